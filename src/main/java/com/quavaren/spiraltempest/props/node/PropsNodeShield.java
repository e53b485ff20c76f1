/*
 * Wraps a Shield in a props node so that the node lifecycle drives it. CreateObject builds the
 * shield against the parent's model and this node's own model. Update, Draw, Reset and packet
 * calls forward to it, and Terminate frees it before the node itself. The node takes no part in
 * collision: its collision hooks do nothing and every Test returns eTEST_NONE. Control input only
 * switches the shield's state.
 */
package com.quavaren.spiraltempest.props.node;

import com.quavaren.library.graphic3d.camera.Camera;
import com.quavaren.library.graphic3d.mesh.Mesh;
import com.quavaren.library.graphic3d.shader.Shader;
import com.quavaren.library.graphic3d.type.Mat44;
import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.library.physics3d.Collision;
import com.quavaren.spiraltempest.common.GameDefine;
import com.quavaren.spiraltempest.common.GameObject;
import com.quavaren.spiraltempest.common.GameObjectData;
import com.quavaren.spiraltempest.props.Props;
import com.quavaren.spiraltempest.props.node.data.PropsNodeData;
import com.quavaren.spiraltempest.shield.Shield;
import com.quavaren.spiraltempest.shot.ShotManager;

//============================================================
//============================================================
/////////////////////////////////////////////////////////////
public class PropsNodeShield extends PropsNode
{
	/////////////////////////////////////////////////////////////
	protected Shield		m_kShield	= null;


	/////////////////////////////////////////////////////////////
	public	PropsNode	New()	{ return new PropsNodeShield(); }


	/////////////////////////////////////////////////////////////
	public boolean	Initialize()
	{
		// 親初期化
		if( false == InitializePropsNode() )	{ return false; }

		// 変数初期化
		m_kShield	= null;

		return true;
	}
	/**
	 * The shield goes first; if its Terminate fails, the parent node is left unterminated and
	 * false is returned.
	 */
	public boolean	Terminate()
	{
		// shield破棄
		if( m_kShield != null )
		{
			if( false == m_kShield.Terminate() )	{ return false; }
			m_kShield = null;
		}

		// 親破棄
		if( false == TerminatePropsNode() )	{ return false; }

		return true;
	}
	/**
	 * p_pParent must have a built model, since the shield is created under the parent's model root
	 * and this node's own. m_kShield is set only after both steps succeed, so a failed call leaves
	 * it as it was.
	 */
	public boolean	CreateObject( GameObjectData p_kData, PropsNode p_pParent )
	{
		Shield	pShield;
		pShield	= new Shield();

		if( false == pShield.Initialize() )											{ return false; }
		if( false == pShield.Create( p_kData, p_pParent.GetModel2D().GetRootNode(), m_kModel2D.GetRootNode() ) )	{ return false; }

		m_kShield	= pShield;

		return true;
	}
	public boolean	Create( PropsNodeData p_kData )
	{
		if( false == CreatePropsNode( p_kData ) )	{ return false; }
		// The stand motion is applied only when CreatePropsNode succeeds.
		ApplyMotion( Props.eMotion.eMOTION_STAND, true );

		return true;
	}
	/**
	 * No collision is built for a shield node, so all three hooks just report success.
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
	public boolean	Reset()
	{
		// Reset, Update, UpdatePacket, Draw and the setters below use m_kShield with no null
		// check, so CreateObject must have succeeded first.
		if( false == m_kShield.Reset() )	{ return false; }

		return true;
	}
	public boolean	Reload()
	{
		return true;
	}
	public boolean	Update()
	{
		// random割り当て
		m_kShield.SetRandom( m_kRandom );

		// A failed shield update returns false before the move force is cleared.
		if( false == m_kShield.Update() )	{ return false; }

		// 移動ベクトル消す
		m_vMoveForce.Set( 0.0f, 0.0f, 0.0f );

		return true;
	}
	/**
	 * Collision and transform updates are no-ops for this node.
	 */
	protected boolean	UpdateCollision()
	{
		return true;
	}
	public boolean	UpdateTransform()
	{
		return true;
	}
	public boolean	UpdateControl( GameDefine.eControl p_eControlP, float p_fControlPX, float p_fControlPY, float p_fControlPZ, GameDefine.eControl p_eControlV, float p_fControlVX, float p_fControlVY, float p_fControlVZ, int p_iState, int p_iSub, int p_iGauge0, int p_iGauge1, String p_szMessage, GameObject p_pSubject )
	{
		// Only eCONTROL_SHIELD is handled: state 0 turns the shield off, 1 turns it on and 2
		// crashes it. Any other state or control is ignored and still reported as success.
		switch( p_eControlP )
		{
		case	eCONTROL_SHIELD:
			switch( p_iState )
			{
			case	0:	m_kShield.SetState( Shield.eState.eSTATE_OFF );	break;
			case	1:	m_kShield.SetState( Shield.eState.eSTATE_ON );	break;
			case	2:	m_kShield.SetState( Shield.eState.eSTATE_CRASH );	break;
			}
			break;
		default:
			break;
		}

		return true;
	}
	public boolean	UpdatePacket( GameDefine.ePacket p_ePacket )
	{
		if( false == m_kShield.UpdatePacket( p_ePacket ) )	{ return false; }

		return true;
	}


	/////////////////////////////////////////////////////////////
	public boolean	Draw()
	{
		if( false == m_kShield.Draw() )	{ return false; }

		return true;
	}
	/**
	 * There are no collision shapes, so nothing is drawn.
	 */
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
	public void	SetReversal( boolean p_bReversal )
	{
		m_kShield.SetReversal( p_bReversal );
	}
	public void	SetShotManager( ShotManager p_pShotManager )
	{
		m_kShield.SetShotManager( p_pShotManager );
	}


	/////////////////////////////////////////////////////////////
	public Shield	GetShield()	{ return m_kShield; }
}
