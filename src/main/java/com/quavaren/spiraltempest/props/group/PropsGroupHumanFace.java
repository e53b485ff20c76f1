/*
 * Builds a face from four fixed-role nodes in order: face, eyebrow, eye and mouth, taken from data
 * entries 0 to 3, each created and linked under the root. The eye's index is kept in
 * m_iPropsNodeEye so the eye can be swapped. DeletePropsNodeEye detaches and deletes the eye at
 * that index and sets -1. AddPropsNodeEye creates a new eye, appends it and records its index. The
 * collision tests always report none, and Reset does nothing.
 */
package com.quavaren.spiraltempest.props.group;

import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.library.physics3d.Collision;
import com.quavaren.spiraltempest.common.GameObjectData;
import com.quavaren.spiraltempest.props.group.data.PropsGroupData;
import com.quavaren.spiraltempest.props.node.PropsNode;
import com.quavaren.spiraltempest.props.node.PropsNodeHumanEye;
import com.quavaren.spiraltempest.props.node.PropsNodeHumanEyebrow;
import com.quavaren.spiraltempest.props.node.PropsNodeHumanFace;
import com.quavaren.spiraltempest.props.node.PropsNodeHumanMouth;
import com.quavaren.spiraltempest.props.node.data.PropsNodeData;

// 人類顔プロップスクラス.//////////////////////////////////////////////////////////
public class PropsGroupHumanFace extends PropsGroupHuman
{
	// プロパティ.
	protected int m_iPropsNodeEye = -1;

	// リソース管理メソッド.///////////////////////////////////////////////////////
	public PropsGroup New()
	{
		return new PropsGroupHumanFace();
	}
	public boolean Initialize()
	{
		// 親の初期化.
		if ( InitializePropsGroup() == false )
		{
			return false;
		}
		
		// プロップスデータ初期化.
		m_iPropsNodeEye = -1;
		
		return true;
	}
	public boolean Terminate()
	{
		// 親の解放.
		if ( !TerminatePropsGroup() )
		{
			return false;
		}
		
		// プロップスデータ初期化.
		m_iPropsNodeEye = -1;
		
		return true;
	}
	public boolean Create( PropsGroupData xkPropsGroupData, GameObjectData xkObjectData, PropsNode xkPropsNodeRoot )			// 生成.
	{
		int ii;
		
		// 値設定.
		m_iPropsNodeNumbers = xkPropsGroupData.m_iPropsNodeNumbers;
		// The data count and its node entries must cover at least four slots, or the fixed indices
		// 1 to 3 run past the array.
		m_akPropsNode       = new PropsNode[m_iPropsNodeNumbers];
		
		// ﾌﾟﾛﾊﾟﾃｨ生成.
		ii = 0;
		PropsNodeHumanFace xkPropsNodeFace = new PropsNodeHumanFace();
		if ( CreatePropsNode( xkPropsNodeFace, xkPropsGroupData.m_akPropsNode[ii].m_kPropsNodeData, xkObjectData, xkPropsNodeRoot ) == false )
		{
			return false;
		}
		if ( AttachPropsNodeLink( xkPropsNodeRoot, xkPropsNodeFace ) == false )
		{
			return false;
		}
		
		// ﾗｯﾌﾟ登録.
		m_akPropsNode[ii] = xkPropsNodeFace;
		
		// ﾌﾟﾛﾊﾟﾃｨ生成.
		ii = 1;
		PropsNodeHumanEyebrow xkPropsNodeEyeBrow = new PropsNodeHumanEyebrow();
		if ( CreatePropsNode( xkPropsNodeEyeBrow, xkPropsGroupData.m_akPropsNode[ii].m_kPropsNodeData, xkObjectData, xkPropsNodeRoot ) == false )
		{
			return false;
		}
		if ( AttachPropsNodeLink( xkPropsNodeRoot, xkPropsNodeEyeBrow ) == false )
		{
			return false;
		}
		
		// ﾗｯﾌﾟ登録.
		m_akPropsNode[ii] = xkPropsNodeEyeBrow;
		
		// ﾌﾟﾛﾊﾟﾃｨ生成.
		ii = 2;
		// The index is recorded before the eye is created, so it holds 2 even if that creation
		// fails.
		m_iPropsNodeEye = ii;
		
		PropsNodeHumanEye xkPropsNodeEye = new PropsNodeHumanEye();
		if ( CreatePropsNode( xkPropsNodeEye, xkPropsGroupData.m_akPropsNode[ii].m_kPropsNodeData, xkObjectData, xkPropsNodeRoot ) == false )
		{
			return false;
		}
		if ( AttachPropsNodeLink( xkPropsNodeRoot, xkPropsNodeEye ) == false )
		{
			return false;
		}
		

		// ﾗｯﾌﾟ登録.
		m_akPropsNode[ii] = xkPropsNodeEye;

		// ﾌﾟﾛﾊﾟﾃｨ生成.
		ii = 3;
		PropsNodeHumanMouth xkPropsNodeMouth = new PropsNodeHumanMouth();
		if ( CreatePropsNode( xkPropsNodeMouth, xkPropsGroupData.m_akPropsNode[ii].m_kPropsNodeData, xkObjectData, xkPropsNodeRoot ) == false )
		{
			return false;
		}
		if ( AttachPropsNodeLink( xkPropsNodeRoot, xkPropsNodeMouth ) == false )
		{
			return false;
		}
		
		// ﾗｯﾌﾟ登録.
		m_akPropsNode[ii] = xkPropsNodeMouth;
		
		return true;
	}	
	public boolean Reset()							// 環境リソース初期化.
	{
		return true;
	}	
	public boolean AddPropsNodeEye( PropsNodeData xkPropsNodeEyeData, PropsNode xkPropsNodeRoot )
	{
		// 目の生成.
		PropsNodeHumanEye xkPropsNodeEye = new PropsNodeHumanEye();
		// Unlike Create, this passes null as the object data.
		if ( CreatePropsNode( xkPropsNodeEye, xkPropsNodeEyeData, null, xkPropsNodeRoot ) == false )
		{
			return false;
		}
		if ( AttachPropsNodeLink( xkPropsNodeRoot, xkPropsNodeEye ) == false )
		{
			return false;
		}
		
		// ﾌﾟﾛｸﾞﾗﾑ.
		m_iPropsNodeEye = m_iPropsNodeNumbers;
		AddPropsNode( xkPropsNodeEye );
		return true;
	}
	public boolean DeletePropsNodeEye()
	{
		// The link is detached before the node is deleted, both at the current index. The index
		// then returns to -1, so GetPropsNodeEye must wait for AddPropsNodeEye.
		DetatchPropsNodeLink( m_iPropsNodeEye );
		DeletePropsNode( m_iPropsNodeEye );
		m_iPropsNodeEye = -1;
		return true;
	}
	
	// 操作系メソッド./////////////////////////////////////////////////////////////
	public Collision.eTest Test( Collision xkCollision )					// 衝突検査.
	{
		return Collision.eTest.eTEST_NONE;
	}
	public Collision.eTest Test( Vec3 xkPosition )							// 位置検査.
	{
		return Collision.eTest.eTEST_NONE;
	}
	public Collision.eTest TestMove( Vec3 xkPosition, Vec3 xkMove, Vec3 xkNormal )	// 移動検査.
	{
		return Collision.eTest.eTEST_NONE;
	}
	
	// 情報取得メソッド.///////////////////////////////////////////////////////////
	public PropsNode GetPropsNodeEye()
	{
		// When m_iPropsNodeEye is -1 this raises ArrayIndexOutOfBoundsException.
		return m_akPropsNode[ m_iPropsNodeEye ];
	}
}
////////////////////////////////////////////////////////////////////////////////
