/*
 * Abstract base for props nodes that carry a Weapon. Subclasses build m_kWeapon in CreateObject,
 * and this class forwards update, draw, fire, aim and setter calls to it. The node has no
 * collision: its collision hooks do nothing and every Test returns eTEST_NONE. Terminate frees the
 * weapon before the node, and Update clears the node's move force after the weapon has updated.
 */
package com.quavaren.spiraltempest.props.node;

import com.quavaren.library.graphic3d.camera.Camera;
import com.quavaren.library.graphic3d.mesh.Mesh;
import com.quavaren.library.graphic3d.shader.Shader;
import com.quavaren.library.graphic3d.type.Mat44;
import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.library.physics3d.Collision;
import com.quavaren.spiraltempest.camera.GameCamera;
import com.quavaren.spiraltempest.common.GameObjectData;
import com.quavaren.spiraltempest.props.Props;
import com.quavaren.spiraltempest.props.node.data.PropsNodeData;
import com.quavaren.spiraltempest.shot.ShotManager;
import com.quavaren.spiraltempest.unit.common.Unit;
import com.quavaren.spiraltempest.weapon.Weapon;

//============================================================
//============================================================
/////////////////////////////////////////////////////////////
abstract public class PropsNodeWeapon extends PropsNode
{
	/////////////////////////////////////////////////////////////
	protected Weapon			m_kWeapon	= null;


	/////////////////////////////////////////////////////////////
	public boolean	Initialize()
	{
		// 親初期化
		if( false == InitializePropsNode() )	{ return false; }

		// 変数初期化
		m_kWeapon	= null;

		return true;
	}
	/**
	 * The weapon is terminated first; if that fails, the node is not terminated and false is
	 * returned.
	 */
	public boolean	Terminate()
	{
		// weapon破棄
		if( m_kWeapon != null )
		{
			if( false == m_kWeapon.Terminate() )	{ return false; }
			m_kWeapon = null;
		}

		// 親破棄
		if( false == TerminatePropsNode() )	{ return false; }

		return true;
	}
	/**
	 * The stand motion is applied only after the node data has been created successfully.
	 */
	public boolean	Create( PropsNodeData p_kData )
	{
		if( false == CreatePropsNode( p_kData ) )	{ return false; }

		ApplyMotion( Props.eMotion.eMOTION_STAND, true );

		return true;
	}
	/**
	 * No collision is built for weapon nodes, so all three hooks just report success.
	 */
	protected boolean	InitializeCollision()
	{
		return true;
	}
	protected boolean	TerminateCollision()
	{
		return true;
	}
	protected boolean	CreateCollision( GameObjectData p_kData )
	{
		return true;
	}


	/////////////////////////////////////////////////////////////
	public boolean	Reload()
	{
		// Unlike the other forwards, this one handles a missing weapon: with none, reload counts
		// as success; otherwise the weapon's own result is returned.
		return ( null == m_kWeapon || m_kWeapon.Reload() );
	}
	/**
	 * Update, Draw, Fire, IsFire and the accessors below dereference m_kWeapon directly, so a
	 * subclass's CreateObject must have set it first.
	 */
	public boolean	Update()
	{
		// random割り当て
		m_kWeapon.SetRandom( m_kRandom );

		// A failed weapon update returns false before the move force is cleared.
		if( false == m_kWeapon.Update() )	{ return false; }

		// 移動ベクトル消す
		m_vMoveForce.Set( 0.0f, 0.0f, 0.0f );

		return true;
	}
	protected boolean	UpdateCollision()
	{
		return true;
	}
	/**
	 * Transform updates are a no-op for this node.
	 */
	public boolean	UpdateTransform()
	{
		return true;
	}


	/////////////////////////////////////////////////////////////
	public boolean	Draw()
	{
		if( false == m_kWeapon.Draw() )	{ return false; }

		return true;
	}
	public boolean	DrawCollision( Shader p_pShader, Mesh p_pMesh, Mat44 p_pmMtxWorld, Mat44 p_pmMtxView, Mat44 p_pmMtxProjection, Mat44 p_pmMtxInverse, Camera p_pCamera )
	{
		return true;
	}


	/////////////////////////////////////////////////////////////
	//	押し出し用
	public Collision.eTest	Test( Collision p_kCollision )						{ return Collision.eTest.eTEST_NONE; }
	/**
	 * Every test reports no hit, so collision queries never hit this node.
	 */
	public Collision.eTest	Test( Vec3 p_vImpact )								{ return Collision.eTest.eTEST_NONE; }
	public Collision.eTest	Test( Vec3 p_vPosition, float p_fRadius )			{ return Collision.eTest.eTEST_NONE; }
	// ライン
	public Collision.eTest	Test( Vec3 p_vPointA, Vec3 p_vPointB )				{ return Collision.eTest.eTEST_NONE; }
	public Collision.eTest	TestSlide( Vec3 p_vCollisionPoint, Vec3 p_vPosition, Vec3 p_vMove )	{ return Collision.eTest.eTEST_NONE; }


	/////////////////////////////////////////////////////////////
	public boolean	Fire()
	{
		return m_kWeapon.Fire();
	}
	public boolean	IsFire()
	{
		return m_kWeapon.IsFire();
	}
	public void		Aiming()
	{
		// Aiming is skipped while the weapon is not enabled for use.
		if( IsEnableUse() )
		{
			m_kWeapon.Aiming();
		}
	}


	//------------------------------------------------------------------------------------------------------------
	public boolean	IsEnableUse()								{ return m_kWeapon.IsEnableUse(); }
	/**
	 * These setters only forward to the weapon; the node keeps no copy of the values.
	 */
	public void		SetEnableUse( boolean p_bEnableUse )		{ m_kWeapon.SetEnableUse( p_bEnableUse ); }
	public void		SetShotManager( ShotManager p_pShotManager ){ m_kWeapon.SetShotManager( p_pShotManager ); }
	public void		SetOwnerUnit( Unit p_pUnit )				{ m_kWeapon.SetOwnerUnit( p_pUnit ); }
	public void		SetTargetUnit( Unit p_pUnit )				{ m_kWeapon.SetTargetUnit( p_pUnit ); }
	public void		SetCamera( Camera p_pCamera )				{ m_kWeapon.SetCamera( p_pCamera ); }
	public void		SetGameCamera( GameCamera p_pCamera )		{ m_kWeapon.SetGameCamera( p_pCamera ); }
	public void		SetPropsNodeHolder( PropsNode p_pNode )		{ m_kWeapon.SetPropsNodeHolder( p_pNode ); }
	public void		SetReversal( boolean p_bReversal )			{ m_kWeapon.SetReversal( p_bReversal ); }

	public int		GetShotPower()								{ return m_kWeapon.GetShotPower(); }
	public int		GetShotScore()								{ return m_kWeapon.GetShotScore(); }
	/**
	 * Null until a subclass's CreateObject succeeds.
	 */
	public Weapon	GetWeapon()									{ return m_kWeapon; }
}
