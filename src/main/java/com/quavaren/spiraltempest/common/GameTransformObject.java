/*
 * Holds position, rotation and scale for a game object and turns them into a world matrix.
 * InitializeTransform allocates the vectors and matrices with position zero, rotation zero and
 * scale one. TerminateTransform nulls them, after which UpdateTransform returns at once. The
 * setters write into the stored vectors unless the matching lock flag is set, and UpdateTransform
 * rebuilds the world matrix from those vectors as translation times rotation times scale.
 * Subclasses read the result through GetWorld together with the camera given to SetCamera.
 */
package com.quavaren.spiraltempest.common;

import com.quavaren.library.graphic3d.camera.Camera;
import com.quavaren.library.graphic3d.type.Mat44;
import com.quavaren.library.graphic3d.type.Vec3;

public abstract class GameTransformObject extends GameObject
{
	//////////////////
	// ----- variable
	//////////////////
	
	protected Camera    m_kCamera           = null; // camera pointer.

	/**
	 * While a flag is set, the matching SetPosition, SetRotation or SetScale overloads return
	 * without change. SetWorld and the three-argument UpdateTransform do not check these flags.
	 */
	protected boolean   m_bEnableLockPosition = false;  // transform property.
	protected boolean   m_bEnableLockRotation = false;
	protected boolean   m_bEnableLockScale    = false;

	protected Vec3      m_vPosition         = null; // shape transform datas.
	protected Vec3      m_vRotation         = null;
	protected Vec3      m_vScale            = null;

	/**
	 * Working matrices rebuilt by every UpdateTransform. Only m_mWorld is exposed, through
	 * GetWorld.
	 */
	protected Mat44     m_mTranslate        = null; // shape transform matrix.
	protected Mat44     m_mRotateX          = null;
	protected Mat44     m_mRotateY          = null;
	protected Mat44     m_mRotateZ          = null;
	protected Mat44     m_mRotate           = null;
	protected Mat44     m_mScale            = null;
	protected Mat44     m_mWorld            = null;

	
	////////////////
	// ----- method
	////////////////

	protected void InitializeTransform()
	{
		m_kCamera             = null;

		m_bEnableLockPosition = false;
		m_bEnableLockRotation = false;
		m_bEnableLockScale    = false;
		
		m_vPosition           = new Vec3();
		m_vPosition.Set( 0.0f, 0.0f, 0.0f );
		m_vRotation           = new Vec3();
		m_vRotation.Set( 0.0f, 0.0f, 0.0f );
		m_vScale              = new Vec3();
		// Scale starts at one on each axis, so together with zero position and rotation the first
		// computed world matrix leaves a shape where and as it is.
		m_vScale.Set( 1.0f, 1.0f, 1.0f );

		m_mTranslate          = new Mat44();
		m_mTranslate.Identity();

		m_mRotateX            = new Mat44();
		m_mRotateX.Identity();
		m_mRotateY            = new Mat44();
		m_mRotateY.Identity();
		m_mRotateZ            = new Mat44();
		m_mRotateZ.Identity();
		m_mRotate             = new Mat44();
		m_mRotate.Identity();

		m_mScale              = new Mat44();
		m_mScale.Identity();
		m_mWorld              = new Mat44();
		m_mWorld.Identity();
	}

	protected void TerminateTransform()
	{
		m_kCamera             = null;

		m_bEnableLockPosition = false;
		m_bEnableLockRotation = false;
		m_bEnableLockScale    = false;

		m_vPosition           = null;
		m_vRotation           = null;
		m_vScale              = null;

		m_mTranslate          = null;
		m_mRotateX            = null;
		m_mRotateY            = null;
		m_mRotateZ            = null;
		m_mRotate             = null;
		m_mScale              = null;
		m_mWorld              = null;
	}

	public void UpdateTransform()
	{
		// use default transform data.
		UpdateTransform( m_vPosition, m_vRotation, m_vScale );
	}

	/**
	 * Builds the world matrix from the vectors passed in rather than the stored ones, so the lock
	 * flags play no part. A null m_mWorld means InitializeTransform has not run or
	 * TerminateTransform has, and nothing is computed.
	 */
	public void UpdateTransform( Vec3 vPosition, Vec3 vRotation, Vec3 vScale )
	{
		// not created world matrix.
		if( m_mWorld == null ) return;

		//-----------------------------------------------------------
		//  local space   -(T*R*S)->   world space
		//  Translate( T ), Rotate( R ), Scale( S )
		//-----------------------------------------------------------

		// translate.
		m_mTranslate.Identity();
		m_mTranslate.Translate( vPosition );

		// rotate.
		m_mRotateX.Identity();
		// One rotation per axis, each about the X, Y or Z unit axis by the matching component of
		// vRotation.
		m_mRotateX.Rotate( 1.0f, 0.0f, 0.0f, vRotation.GetX() );
		m_mRotateY.Identity();
		m_mRotateY.Rotate( 0.0f, 1.0f, 0.0f, vRotation.GetY() );
		m_mRotateZ.Identity();
		m_mRotateZ.Rotate( 0.0f, 0.0f, 1.0f, vRotation.GetZ() );
		m_mRotate.Identity();
		// Rz times Rx first, then Ry on the left, giving R = Ry * Rz * Rx.
		m_mRotate.Multiply( m_mRotateZ, m_mRotateX );
		m_mRotate.Multiply( m_mRotateY, m_mRotate  );

		// scale.
		m_mScale.Identity();
		m_mScale.Scale( vScale );

		// world matrix calculated object matrix.
		m_mWorld.Identity();
		// World = (T * R) * S, as the note above states. With zero rotation this reduces to
		// translation times scale.
		m_mWorld.Multiply( m_mTranslate, m_mRotate );
		m_mWorld.Multiply( m_mWorld, m_mScale );
	}

	////////////////
	// ----- access.
	////////////////
	public void SetCamera( Camera pkCamera )
	{
		m_kCamera = pkCamera;
	}

	public void SetLockPosition( boolean bEnable )
	{
		m_bEnableLockPosition = bEnable;
	}

	public void SetLockRotation( boolean bEnable )
	{
		m_bEnableLockRotation = bEnable;
	}

	public void SetLockScale( boolean bEnable )
	{
		m_bEnableLockScale = bEnable;
	}

	public void SetPosition( Vec3 vPosition )
	{
		if( m_bEnableLockPosition ) return;
		m_vPosition.Set( vPosition );
	}

	public void SetPosition( float fPosX, float fPosY, float fPosZ )
	{
		if( m_bEnableLockPosition ) return;
		m_vPosition.Set( fPosX, fPosY, fPosZ );
	}

	public void SetRotation( Vec3 vRotation )
	{
		if( m_bEnableLockRotation ) return;
		m_vRotation.Set( vRotation );
	}

	public void SetRotation( float fRotaX, float fRotaY, float fRotaZ )
	{
		if( m_bEnableLockRotation ) return;
		m_vRotation.Set( fRotaX, fRotaY, fRotaZ );
	}

	public void SetScale( Vec3 vScale )
	{
		if( m_bEnableLockScale ) return;
		m_vScale.Set( vScale );
	}

	public void SetScale( float fScaleX, float fScaleY, float fScaleZ )
	{
		if( m_bEnableLockScale ) return;
		m_vScale.Set( fScaleX, fScaleY, fScaleZ );
	}

	public void SetWorld( Mat44 mWorld )
	{
		// Copies a ready-made matrix into m_mWorld. The next UpdateTransform overwrites it, and
		// InitializeTransform must have run first.
		m_mWorld.Set( mWorld );
	}

	///////////////////////////
	//  ----- access.
	///////////////////////////

	public Camera GetCamera()
	{
		return m_kCamera;
	}

	/**
	 * These getters return the stored vector itself, so changes made through the returned object
	 * take effect without the lock check.
	 */
	public Vec3 GetPosition()
	{
		return m_vPosition;
	}

	public Vec3 GetRotation()
	{
		return m_vRotation;
	}
	
	public Vec3 GetScale()
	{
		return m_vScale;
	}

	public Mat44 GetWorld()
	{
		return m_mWorld;
	}
}
