/*
 * Builds one PropsNodeHumanGeneric for each entry in the group data and stores them in the base
 * node array. Each node is linked under the root only when a root is given. Initialize and
 * Terminate only run the parent steps. Reset does nothing, and the three collision tests always
 * report none, so these nodes take no part in contact checks.
 */
package com.quavaren.spiraltempest.props.group;

import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.library.physics3d.Collision;
import com.quavaren.spiraltempest.common.GameObjectData;
import com.quavaren.spiraltempest.props.group.data.PropsGroupData;
import com.quavaren.spiraltempest.props.node.PropsNode;
import com.quavaren.spiraltempest.props.node.PropsNodeHumanGeneric;

// 人類汎用プロップスクラス.////////////////////////////////////////////////////////
public class PropsGroupHumanGeneric extends PropsGroupHuman
{

	// リソース管理メソッド.///////////////////////////////////////////////////////
	public PropsGroup New()
	{
		return new PropsGroupHumanGeneric();
	}
	public boolean Initialize()
	{
		// 親の初期化.
		if ( !InitializePropsGroup() )
		{
			return false;
		}
		return true;
	}
	public boolean Terminate()
	{
		// 親の解放.
		if ( !TerminatePropsGroup() )
		{
			return false;
		}
		return true;
	}
	public boolean Create( PropsGroupData xkPropsGroupData, GameObjectData xkObjectData, PropsNode xkPropsNodeRoot )			// 生成.
	{
		// 値設定.
		m_iPropsNodeNumbers = xkPropsGroupData.m_iPropsNodeNumbers;
		m_akPropsNode       = new PropsNode[m_iPropsNodeNumbers];

		// プロップスデータ生成.
		for ( int ii = 0; ii < m_iPropsNodeNumbers; ii++ )
		{
			PropsNodeHumanGeneric xkPropsNode = new PropsNodeHumanGeneric();
			if ( CreatePropsNode( xkPropsNode, xkPropsGroupData.m_akPropsNode[ii].m_kPropsNodeData, xkObjectData, xkPropsNodeRoot ) == false )
			{
				return false;
			}
			// The && short-circuits, so a null root skips linking and the node is still stored
			// unlinked. A failed link returns false.
			if ( ( xkPropsNodeRoot != null ) && ( !AttachPropsNodeLink( xkPropsNodeRoot, xkPropsNode ) ) )
			{
				return false;
			}
	
			// ﾗｯﾌﾟ登録.
			m_akPropsNode[ii] = xkPropsNode;
		}
		return true;
	}	
	public boolean Reset()							// 環境リソース初期化.
	{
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
}
////////////////////////////////////////////////////////////////////////////////
