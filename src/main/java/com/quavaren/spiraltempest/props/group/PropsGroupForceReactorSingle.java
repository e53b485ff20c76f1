/*
 * Builds one PropsNodeForceReactorSingle for each entry in the group data, creating it through
 * CreatePropsNode and linking it under the root. Each node is stored in both the base node array
 * and the typed reactor array, so base-class loops and the inherited control methods reach the
 * same objects. Initialize and Terminate run the parent step first and then clear the typed array.
 * Create must run before Reset or any inherited control method.
 */
package com.quavaren.spiraltempest.props.group;

import com.quavaren.spiraltempest.common.GameObjectData;
import com.quavaren.spiraltempest.props.group.data.PropsGroupData;
import com.quavaren.spiraltempest.props.node.PropsNode;
import com.quavaren.spiraltempest.props.node.PropsNodeForceReactor;
import com.quavaren.spiraltempest.props.node.PropsNodeForceReactorSingle;

// シングルエネルギー反映プロップスグループクラス.////////////////////////////////
public class PropsGroupForceReactorSingle extends PropsGroupForceReactor
{

	// リソース管理メソッド.///////////////////////////////////////////////////////
	public PropsGroup New()
	{
		return new PropsGroupForceReactorSingle();
	}
	public boolean Initialize()
	{
		// 親の初期化.
		if ( !InitializePropsGroup() )
		{
			return false;
		}
		
		// The typed array stays null until Create allocates it.
		m_akPropsNodeForceReactor = null;
		
		return true;
	}
	public boolean Terminate()
	{
		// 親の解放.
		if ( TerminatePropsGroup() == false )
		{
			return false;
		}
		
		m_akPropsNodeForceReactor = null;
		
		return true;
	}
	public boolean Create( PropsGroupData xkPropsGroupData, GameObjectData xkObjectData, PropsNode xkPropsNodeRoot )			// 生成.
	{
		// ﾌﾟﾛﾊﾟﾃｨ設定.
		m_iPropsNodeNumbers = xkPropsGroupData.m_iPropsNodeNumbers;
		m_akPropsNode = new PropsNode[m_iPropsNodeNumbers];	
		// Both arrays are sized from the data's count, so xkPropsGroupData.m_akPropsNode must hold
		// at least that many entries.
		m_akPropsNodeForceReactor = new PropsNodeForceReactor[m_iPropsNodeNumbers];
		
		// ﾌﾟﾛｸﾞﾗﾑ.
		int ii;
		for ( ii = 0; ii < m_iPropsNodeNumbers; ii++ )
		{
			// 生成.
			PropsNodeForceReactorSingle xkPropsNodeForceReactor = new PropsNodeForceReactorSingle();
			if ( CreatePropsNode( xkPropsNodeForceReactor, xkPropsGroupData.m_akPropsNode[ii].m_kPropsNodeData, xkObjectData, xkPropsNodeRoot ) == false )
			{
				// A failure returns at once, which leaves earlier nodes created and linked and
				// later slots null.
				return false;
			}
			if ( AttachPropsNodeLink( xkPropsNodeRoot, xkPropsNodeForceReactor ) == false )
			{
				return false;
			}
			
			m_akPropsNode[ii]             = xkPropsNodeForceReactor;
			// Both arrays hold the same object at index ii.
			m_akPropsNodeForceReactor[ii] = xkPropsNodeForceReactor;
		}
		
		return true;
	}
	public boolean Reset()							// 環境リソース初期化.
	{
		for ( int ii = 0; ii < m_iPropsNodeNumbers; ii++ )
		{
			// Resetting stops at the first node that fails, so later nodes are left as they were.
			if ( m_akPropsNodeForceReactor[ii].Reset() == false )
			{
				return false;
			}
		}
		return true;
	}
}
////////////////////////////////////////////////////////////////////////////////
