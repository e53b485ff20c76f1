/*
 * A pooled sprite instance that a manager reuses. A slot counts as free until SetUse(true), and
 * Initialize resets the transform, alpha, speeds and diffuse colour before each reuse. The setters
 * only store values, and nothing in this class reads the speeds. Draw, UpdatePacket and
 * UpdateControl do nothing here, while the manager draws clones using GetDiffuse and the world
 * transform.
 */
package com.quavaren.spiraltempest.clone;

import com.quavaren.library.graphic3d.type.Vec4;
import com.quavaren.spiraltempest.common.GameDefine;
import com.quavaren.spiraltempest.common.GameObject;
import com.quavaren.spiraltempest.common.GameTransformObject;

public abstract class CloneObject extends GameTransformObject {

	//==========================================================================
	/* ● 변수 */
	//==========================================================================
	protected boolean m_bUse = false;
	/**
	 * Holds a separate alpha value that Add sets to the colour's alpha component.
	 */
	protected float   m_fAlpha = 0;

	/**
	 * Stored per-frame rates; this class only records them.
	 */
	protected float m_fAlphaSpeed = 0;
	protected float m_fRotationSpeed = 0;
	protected float m_fScaleSpeed = 0;

	/**
	 * The colour handed to the sprite draw, held as one object for the clone's whole life.
	 */
	protected Vec4 m_vDiffuse = new Vec4();


	//==========================================================================
	/* ● 시스템 */
	//==========================================================================
	@Override
	public boolean Initialize(){

		InitializeTransform();

		m_bUse = false;
		m_fAlpha = 0;

		m_fAlphaSpeed    = 0;
		m_fRotationSpeed = 0;
		// Scale speed resets to 1, not to 0 as the field's declared default is.
		m_fScaleSpeed    = 1;

		// The reset colour has alpha 0, and Add replaces the whole colour through SetDiffuse.
		m_vDiffuse.Set( 1, 1, 1, 0 );
		
		return true;

	} // end Initialize()

	@Override
	public boolean Terminate(){

		TerminateTransform();

		// Terminate leaves m_vDiffuse unchanged.
		m_bUse = false;
		m_fAlpha = 0;

		m_fAlphaSpeed    = 0;
		m_fRotationSpeed = 0;
		m_fScaleSpeed    = 1;

		return true;

	} // end Terminate()


	//==========================================================================
	/* ● 설정 */
	//==========================================================================
	public boolean IsUse(){

		return m_bUse;

	} // end IsUse()

	public void SetUse( boolean bUse ){

		m_bUse = bUse;

	} // end SetUse()

	public void SetDiffuse( float fR, float fG, float fB, float fA ){

		m_vDiffuse.Set( fR, fG, fB, fA );

	} // end SetDiffuse()

	public void SetAlpha( float fAlpha ){

		m_fAlpha = fAlpha;

	} // end SetAlpha()

	public void SetAlphaSpeed( float fAlpha ){

		m_fAlphaSpeed = fAlpha;

	} // end SetAlphaSpeed()

	public void SetRotationSpeed( float fRotation ){

		m_fRotationSpeed = fRotation;

	} // end SetRotationSpeed()

	public void SetScaleSpeed( float fScale ){

		m_fScaleSpeed = fScale;

	} // end SetScaleSpeed()

	/**
	 * Returns the stored vector itself, so a caller that edits it changes this clone's colour.
	 */
	public Vec4 GetDiffuse(){

		return m_vDiffuse;

	} // end GetDiffuse()

	public float GetAlpha(){

		return m_fAlpha;

	} // end GetAlpha()


	//==========================================================================
	/* ● 패킷 */
	//==========================================================================
	@Override
	public boolean UpdatePacket( GameDefine.ePacket ePacket ){

		return true;

	} // end UpdatePacket()


	//==========================================================================
	/* ● 제어 */
	//==========================================================================
	@Override
	public boolean Draw(){

		return true;

	} // end Draw()

	@Override
	public boolean UpdateControl( GameDefine.eControl kMainControl, float fMainValue0, float fMainValue1, float fMainValue2,
								  GameDefine.eControl kSubControl, float fSubValue0, float fSubValue1, float fSubValue2,
								  int nValue0, int nValue1, int nValue2, int nValue3,
								  String kString, GameObject kCaller ) {

		return true;

	} // end UpdateControl()

}
