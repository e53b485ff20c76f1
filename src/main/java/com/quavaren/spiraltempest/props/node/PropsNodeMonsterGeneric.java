/*
 * Keeps a set of collision spheres tied to nodes of the monster's 2D model, chosen by id, and
 * answers collision queries against them. CreateCollision builds one sphere per collision entry of
 * the node data and gives it the node's position, rotation, scale and world matrix as targets.
 * DrawCollision copies those targets into each sphere before drawing it. Each Test overload walks
 * the enabled spheres in array order, moves each through TransformCollisionObject and returns the
 * first result that is not eTEST_NONE. TestSlide tests a line along the move and bends the move
 * away from any hit sphere, then runs a point test that can zero the move.
 */
package com.quavaren.spiraltempest.props.node;

import com.quavaren.library.graphic3d.camera.Camera;
import com.quavaren.library.graphic3d.mesh.Mesh;
import com.quavaren.library.graphic3d.shader.Shader;
import com.quavaren.library.graphic3d.type.Mat44;
import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.library.physics3d.Collision;
import com.quavaren.library.physics3d.CollisionSphere;
import com.quavaren.library.scenegraph.Node;
import com.quavaren.library.scenegraph.Node3D;
import com.quavaren.spiraltempest.common.GameDefine;
import com.quavaren.spiraltempest.common.GameObject;
import com.quavaren.spiraltempest.common.GameObjectData;
import com.quavaren.spiraltempest.model.ModelNode2D;
import com.quavaren.spiraltempest.props.node.data.PropsNodeData;
import com.quavaren.spiraltempest.props.node.data.PropsNodeDataCollision;

//============================================================
//============================================================
/////////////////////////////////////////////////////////////
public class PropsNodeMonsterGeneric extends PropsNodeMonster
{
	/////////////////////////////////////////////////////////////
	protected Collision[]	m_akCollision			= null;
	/**
	 * Number of live entries in m_akCollision; every loop runs to this count, not to the array
	 * length, so it must be 0 whenever the array is null.
	 */
	protected int			m_iCollisionNumbers		= 0;


	/////////////////////////////////////////////////////////////
	public	PropsNode	New()	{ return new PropsNodeMonsterGeneric(); }


	/////////////////////////////////////////////////////////////
	protected boolean	InitializeCollision()
	{
		m_akCollision		= null;
		m_iCollisionNumbers	= 0;
		return true;
	}
	/**
	 * Spheres are terminated in order and each slot is cleared; if one Terminate fails, false is
	 * returned at once, with earlier slots cleared and the later slots, the array and the count
	 * left as they were.
	 */
	protected boolean	TerminateCollision()
	{
		int	i;

		if( null != m_akCollision )
		{
			for( i = 0; i < m_iCollisionNumbers; i++ )
			{
				if( false == m_akCollision[i].Terminate() )	{ return false; }
				m_akCollision[i] = null;
			}

			m_akCollision		= null;
			m_iCollisionNumbers	= 0;
		}

		return true;
	}
	/**
	 * Precondition: m_kModel2D must already be built, since each sphere looks up its node under
	 * the model's root node.
	 */
	protected boolean	CreateCollision( GameObjectData p_kData )
	{
		int							i;
		ModelNode2D					kModelNode;
		CollisionSphere				pCollision;
		Node3D						pNode3D;
		PropsNodeDataCollision		pNodeCollision;
		Vec3						vPosition;
		Vec3						vRotation;
		Vec3						vScale;
		Mat44						mWorld;
		PropsNodeData				pData	= (PropsNodeData)p_kData;

		// collision初期化
		m_iCollisionNumbers	= pData.m_iCollisionNumbers;
		// When the data has no nodes, nothing is built even if it lists collisions, and the count
		// is forced back to 0 so that no loop touches the array.
		if( 0 == pData.m_iNodeNumbers )
		{
			m_iCollisionNumbers	= 0;
			return true;
		}

		kModelNode	= m_kModel2D.GetRootNode();
		// The array is sized from the data's collision count, so pData.m_akCollision must hold at
		// least that many entries.
		m_akCollision	= new Collision[m_iCollisionNumbers];

		for( i = 0; i < m_iCollisionNumbers; i++ )
		{
			pNodeCollision	= pData.m_akCollision[i];

			// Collision生成
			pCollision	= new CollisionSphere();
			// A failing Initialize or Create returns false at once, leaving this slot and all
			// later slots empty.
			if( false == pCollision.Initialize() )	{ return false; }

			// 位置情報取得
			pNode3D		= (Node3D)Node.FindNode( kModelNode, pNodeCollision.m_iNodeId );
			// The node found by id is cast to Node3D, so the id must name a 3D node in the model;
			// its transform becomes both the sphere's starting transform and its targets.
			vPosition	= pNode3D.GetPosition();
			vRotation	= pNode3D.GetRotation();
			vScale		= pNode3D.GetScale();
			mWorld		= pNode3D.GetWorld();

			// Collision生成
			if( false == pCollision.Create( vPosition, vRotation, vScale, pNodeCollision.m_fRadius ) )	{ return false; }
			// These targets are what DrawCollision copies into the sphere before each draw.
			pCollision.SetPositionTarget( vPosition );
			pCollision.SetRotationTarget( vRotation );
			pCollision.SetScaleTarget( vScale );
			pCollision.SetWorldTarget( mWorld );
			// A sphere whose test is disabled here is skipped by every Test and slide loop below.
			pCollision.SetEnableTest( pNodeCollision.m_bEnableTest );

			m_akCollision[i] = pCollision;
		}

		return true;
	}
	/**
	 * A false from any sphere's draw ends the loop and is returned, so the spheres after it are
	 * not drawn.
	 */
	public boolean	DrawCollision( Shader p_pShader, Mesh p_pMesh, Mat44 p_pmMtxWorld, Mat44 p_pmMtxView, Mat44 p_pmMtxProjection, Mat44 p_pmMtxInverse, Camera p_pCamera )
	{
		int			i;
		Collision	pCollision;

		for( i = 0; i < m_iCollisionNumbers; i++ )
		{
			pCollision	= m_akCollision[i];
			pCollision.SetPosition( pCollision.GetPositionTarget() );
			pCollision.SetRotation( pCollision.GetRotationTarget() );
			pCollision.SetScale( pCollision.GetScaleTarget() );
			if( false == pCollision.DrawCollision( p_pShader, p_pMesh, p_pmMtxWorld, p_pmMtxView, p_pmMtxProjection, p_pmMtxInverse, p_pCamera ) )
			{
				return false;
			}
		}

		return true;
	}
	/**
	 * No per-frame work is done here; the Test methods call TransformCollisionObject on each
	 * sphere just before testing it.
	 */
	protected boolean	UpdateCollision()
	{
		return true;
	}


	// 押し出し用
	public Collision.eTest	Test( Collision p_kCollision )
	{
		int					i;
		Collision.eTest		eTest;
		Collision			pCollision;

		// 判定失敗時
		if( false == p_kCollision.IsEnableTest() )	{ return Collision.eTest.eTEST_NONE; }

		// 押し出しオブジェクトをnodeで移動
		eTest	= Collision.eTest.eTEST_NONE;
		// The incoming collision is moved once before the loop, while each of this node's spheres
		// is moved again just before its own test.
		TransformCollisionObject( p_kCollision );
		for( i = 0; i < m_iCollisionNumbers; i++ )
		{
			// 判定失敗時
			pCollision	= m_akCollision[i];
			if( false == pCollision.IsEnableTest() )	{ continue; }

			// 押し出しオブジェクトをnodeで移動し、当たり判定
			TransformCollisionObject( pCollision );
			eTest	= pCollision.Test( p_kCollision );
			// Only the first hit is returned, so later spheres are not tested and the order of
			// m_akCollision decides which hit wins.
			if( Collision.eTest.eTEST_NONE != eTest )	{ return eTest; }
		}

		return eTest;
	}
	/**
	 * Point form of the same first-hit search; with no spheres, or all of them disabled, it
	 * returns eTEST_NONE.
	 */
	public Collision.eTest	Test( Vec3 p_vImpact )
	{
		int					i;
		Collision.eTest		eTest;
		Collision			pCollision;

		eTest	= Collision.eTest.eTEST_NONE;
		for( i = 0; i < m_iCollisionNumbers; i++ )
		{
			// 判定失敗時
			pCollision	= m_akCollision[i];
			if( false == pCollision.IsEnableTest() )	{ continue; }

			// 押し出しオブジェクトをnodeで移動し、当たり判定
			TransformCollisionObject( pCollision );
			eTest	= pCollision.Test( p_vImpact );
			if( Collision.eTest.eTEST_NONE != eTest )	{ return eTest; }
		}

		return eTest;
	}


	//------------------------------------------------------------------------------------------------------------
	//	Shot 用
	//------------------------------------------------------------------------------------------------------------
	public Collision.eTest	Test( Vec3 p_vCenter, float p_fRadius )
	{
		// Same first-hit search, against a sphere with the given center and radius.
		int					i;
		Collision.eTest		eTest;
		Collision			pCollision;

		eTest	= Collision.eTest.eTEST_NONE;
		for( i = 0; i < m_iCollisionNumbers; i++ )
		{
			// 判定失敗時
			pCollision	= m_akCollision[i];
			if( false == pCollision.IsEnableTest() )	{ continue; }

			// 押し出しオブジェクトをnodeで移動し、当たり判定
			TransformCollisionObject( pCollision );
			eTest	= pCollision.Test( p_vCenter, p_fRadius );
			if( Collision.eTest.eTEST_NONE != eTest )	{ return eTest; }
		}

		return eTest;
	}


	//------------------------------------------------------------------------------------------------------------
	//	ライン 用
	//------------------------------------------------------------------------------------------------------------
	public Collision.eTest	Test( Vec3 p_vPointA, Vec3 p_vPointB )
	{
		int					i;
		Collision.eTest		eTest;
		Collision			pCollision;

		// Same first-hit search, against the segment from p_vPointA to p_vPointB.
		eTest	= Collision.eTest.eTEST_NONE;
		for( i = 0; i < m_iCollisionNumbers; i++ )
		{
			// 判定失敗時
			pCollision	= m_akCollision[i];
			if( false == pCollision.IsEnableTest() )	{ continue; }

			// 押し出しオブジェクトをnodeで移動し、当たり判定
			TransformCollisionObject( pCollision );
			eTest	= pCollision.Test( p_vPointA, p_vPointB );
			if( Collision.eTest.eTEST_NONE != eTest )	{ return eTest; }
		}

		return eTest;
	}


	//------------------------------------------------------------------------------------------------------------
	//	移動 用
	//	移動方向に対して壁向きの動きに補正する
	//------------------------------------------------------------------------------------------------------------
	public Collision.eTest	TestSlide( Vec3 p_vCollisionPoint, Vec3 p_vPosition, Vec3 p_vMove )
	{
		Collision.eTest	eTest	= Collision.eTest.eTEST_NONE;
		// With no spheres it returns before p_vMove or p_vCollisionPoint is touched.
		if( 0 == m_iCollisionNumbers )	{ return eTest; }

		// The move stage may rewrite both p_vMove and p_vCollisionPoint.
		eTest	= TestSlideStateMove( p_vCollisionPoint, p_vPosition, p_vMove );
		if( Collision.eTest.eTEST_NONE != eTest )
		{
			// The stop stage gets the collision point found above both as the point to test and as
			// its output, and may zero p_vMove. Its result is not used; TestSlide returns the move
			// stage's result.
			TestSlideStateStop( p_vCollisionPoint, p_vCollisionPoint, p_vMove );
		}

		return eTest;
	}
	/**
	 * Tests the segment from p_vPosition to p_vPosition + p_vMove against each enabled sphere. The
	 * segment is built once from the original move, so every sphere is tested along it, but each
	 * bend starts from p_vMove as earlier hits left it. Returns eTEST_COLLISION if any sphere was
	 * hit.
	 */
	protected Collision.eTest	TestSlideStateMove( Vec3 p_vCollisionPoint, Vec3 p_vPosition, Vec3 p_vMove )
	{
		int					i;
		float				fVectorMoveLength;
		float				fDist0;
		float				fDist1;
		boolean				bHit;
		Collision.eTest		eTest;
		Vec3				vLinePoint;
		Vec3				vLinePointB;
		Vec3				vCrossPoint0;
		Vec3				vCrossPoint1;
		Collision			pCollision;

		// Scratch fields reused across calls. CalcBoundVector also writes m_vTemp_0 (vCrossPoint0
		// here) and m_vTemp_4, which works only because the crossing points are read before it
		// runs.
		vCrossPoint0	= m_vTemp_0;
		vCrossPoint1	= m_vTemp_1;
		vLinePoint		= m_vTemp_2;
		vLinePointB		= m_vTemp_3;

		// 衝突判定
		bHit			= false;
		// Length of the original move, used as the scale of every new move vector; a move
		// of (3, 4, 0) gives 5.
		fVectorMoveLength	= p_vMove.Length( p_vMove );
		vLinePoint.Set( p_vPosition );
		vLinePointB.Add( vLinePoint, p_vMove );
		for( i = 0; i < m_iCollisionNumbers; i++ )
		{
			// 判定失敗時
			pCollision	= m_akCollision[i];
			if( false == pCollision.IsEnableTest() )	{ continue; }

			// 押し出しオブジェクトをnodeで移動し、当たり判定
			TransformCollisionObject( pCollision );

			eTest	= pCollision.TestLine( vLinePoint, vLinePointB );
			if( Collision.eTest.eTEST_NONE != eTest )
			{
				// CalcImpactPoints returns the number of crossings it found. With one, that point
				// is taken. With two, the one nearer the segment start by squared distance is
				// kept. Any other count leaves p_vCollisionPoint unchanged.
				switch( pCollision.CalcImpactPoints( vCrossPoint0, vCrossPoint1, vLinePoint, vLinePointB ) )
				{
				case	1:	p_vCollisionPoint.Set( vCrossPoint0 );	break;
				case	2:
					// 近い要素をセット
					m_vTemp_4.Subtract( vCrossPoint0, vLinePoint );
					fDist0	= m_vTemp_4.LengthSquared( m_vTemp_4 );
					m_vTemp_4.Subtract( vCrossPoint1, vLinePoint );
					fDist1	= m_vTemp_4.LengthSquared( m_vTemp_4 );
					if( fDist0 < fDist1 )	{ p_vCollisionPoint.Set( vCrossPoint0 ); }
					else																			{ p_vCollisionPoint.Set( vCrossPoint1 ); }
					break;
				}

				// The bend uses the sphere center, not the crossing point. Example: position
				// (0,0,0), center (10,0,0) and move (0,5,0) give (0,1,0)+(-1,0,0) scaled by 5,
				// that is (-5,5,0). A move straight at the center, (5,0,0), gives zero.
				CalcBoundVector( p_vMove, p_vPosition, pCollision.GetPosition(), p_vMove, fVectorMoveLength );

				bHit	= true;
			}
		}

		if( bHit )
		{
			return Collision.eTest.eTEST_COLLISION;
		}

		// 障害物なし
		return Collision.eTest.eTEST_NONE;
	}
	/**
	 * Sets p_vOut to (unit p_vMove + unit vector from p_vCollisionPoint to p_vPosition) *
	 * p_fScale. p_vOut may be p_vMove itself, because p_vMove is read into vN first. The sum is
	 * not normalized, so its length runs from 0 to twice p_fScale.
	 */
	protected void	CalcBoundVector( Vec3 p_vOut, Vec3 p_vPosition, Vec3 p_vCollisionPoint, Vec3 p_vMove, float p_fScale )
	{
		Vec3	vV, vN;
		vV	= m_vTemp_0;
		vV.Subtract( p_vPosition, p_vCollisionPoint );
		vV.Normalize( vV );
		vN	= m_vTemp_4;
		vN.Normalize( p_vMove );
		p_vOut.Add( vN, vV );
		p_vOut.Scale( p_vOut, p_fScale );
	}
	/**
	 * Point-tests p_vPosition against every enabled sphere without stopping at a hit, so with
	 * several hits p_vCollisionPoint ends as the last one's impact point. Any hit other than
	 * eTEST_CONTACT zeroes p_vMove; contact alone leaves the move as it was.
	 */
	protected Collision.eTest	TestSlideStateStop( Vec3 p_vCollisionPoint, Vec3 p_vPosition, Vec3 p_vMove )
	{
		int					i;
		Collision.eTest		eTest;
		boolean				bStop;
		boolean				bHit;
		Collision			pCollision;

		// とりあえず衝突判定
		bStop	= false;
		bHit	= false;
		for( i = 0; i < m_iCollisionNumbers; i++ )
		{
			// 判定失敗時
			pCollision	= m_akCollision[i];
			if( false == pCollision.IsEnableTest() )	{ continue; }

			// オブジェクトをnodeで移動し、当たり判定
			TransformCollisionObject( pCollision );
			eTest	= pCollision.Test( p_vPosition );
			if( Collision.eTest.eTEST_NONE != eTest )
			{
				if( Collision.eTest.eTEST_CONTACT != eTest )
				{
					bStop	= true;
				}

				pCollision.CalcImpactPoint( p_vCollisionPoint, p_vPosition );

				bHit	= true;
			}
		}

		if( bHit )
		{
			if( bStop )
			{
				p_vMove.Set( 0.0f, 0.0f, 0.0f );
			}
			return Collision.eTest.eTEST_COLLISION;
		}
		else
		{
			return Collision.eTest.eTEST_NONE;
		}
	}


	/////////////////////////////////////////////////////////////
	public boolean	CreateObject( GameObjectData p_kData, PropsNode p_pParent )
	{
		// Nothing beyond the node itself is created.
		return true;
	}


	/////////////////////////////////////////////////////////////
	public boolean	Reset()
	{
		// Nothing to reset or reload; both report success.
		return true;
	}
	public boolean	Reload()
	{
		return true;
	}


	/////////////////////////////////////////////////////////////
	public boolean	UpdateControl( GameDefine.eControl p_eControlP, float p_fControlPX, float p_fControlPY, float p_fControlPZ, GameDefine.eControl p_eControlV, float p_fControlVX, float p_fControlVY, float p_fControlVZ, int p_iState, int p_iSub, int p_iGauge0, int p_iGauge1, String p_szMessage, GameObject p_pSubject )
	{
		// Control and packet input is ignored and reported as handled.
		return true;
	}
	public boolean	UpdatePacket( GameDefine.ePacket p_ePacket )
	{
		return true;
	}
}
