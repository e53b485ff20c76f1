/*
 * Holds a human body node in slot 0 of both the base node array and a typed body array. Create
 * builds only that node from the first data entry and does not call AttachPropsNodeLink. The
 * collision tests pass queries to the nodes. A position or collision test returns the first result
 * other than none, while a move test asks every node and reduces any hit to a plain collision.
 * SetBodyState turns the ON and OFF states into damage-guide mode 1 or 0 on each body node.
 */
package com.quavaren.spiraltempest.props.group;

import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.library.physics3d.Collision;
import com.quavaren.spiraltempest.body.Body;
import com.quavaren.spiraltempest.common.GameDefine;
import com.quavaren.spiraltempest.common.GameObjectData;
import com.quavaren.spiraltempest.props.group.data.PropsGroupData;
import com.quavaren.spiraltempest.props.node.PropsNode;
import com.quavaren.spiraltempest.props.node.PropsNodeHumanBody;

// 人類肉体プロップスクラス.////////////////////////////////////////////////////////
public class PropsGroupHumanBody extends PropsGroupHuman
{
	// ﾌﾟﾛﾊﾟﾃｨ.////////////////////////////////////////////////////////////////////
	protected PropsNodeHumanBody[] m_akPropsNodeBody = null;

	// リソース管理メソッド.///////////////////////////////////////////////////////
	public PropsGroup New()
	{
		return new PropsGroupHumanBody();
	}
	public boolean Initialize()
	{
		// 親の初期化.
		if ( InitializePropsGroup() == false )
		{
			return false;
		}

		// プロップスデータ初期化.
		m_akPropsNodeBody = null;
	
		return true;
	}
	public boolean Terminate()
	{
		// 親の解放.
		if ( TerminatePropsGroup() == false )
		{
			return false;
		}
	
		// プロップスデータ初期化.
		m_akPropsNodeBody = null;
		
		return true;
	}
	public boolean Create( PropsGroupData xkPropsGroupData, GameObjectData xkObjectData, PropsNode xkPropsNodeRoot )			// 生成.
	{
		// 値設定.
		m_iPropsNodeNumbers = xkPropsGroupData.m_iPropsNodeNumbers;	
		m_akPropsNode       = new PropsNode[m_iPropsNodeNumbers];
		// Both arrays are sized by the data count, but only slot 0 is filled, so any other slots
		// stay null; Reset, the tests and SetBodyState skip those null slots.
		m_akPropsNodeBody   = new PropsNodeHumanBody[m_iPropsNodeNumbers];
	
		// ﾌﾟﾛﾊﾟﾃｨ生成.
		PropsNodeHumanBody xkPropsNodeBody = new PropsNodeHumanBody();
		// Only the first data entry is read, whatever the count.
		if ( CreatePropsNode( xkPropsNodeBody, xkPropsGroupData.m_akPropsNode[0].m_kPropsNodeData, xkObjectData, xkPropsNodeRoot ) == false )
		{
			return false;
		}
	
		// ﾗｯﾌﾟ登録.
		m_akPropsNode[0]     = xkPropsNodeBody;
		m_akPropsNodeBody[0] = xkPropsNodeBody;
	
		return true;
	}
	public boolean Reset()							// 環境リソース初期化.
	{
		// The null checks let Reset run before Create, or when slots past 0 are empty, without
		// failing.
		if ( m_akPropsNode != null )
		{
			for ( int ii = 0; ii < m_iPropsNodeNumbers; ii++ )
			{
				if ( m_akPropsNode[ii] != null )
				{
					if ( m_akPropsNode[ii].Reset() == false )
					{
						return false;
					}
				}
			}
		}

		return true;
	}

	// 操作系メソッド./////////////////////////////////////////////////////////////
	public Collision.eTest Test( Collision xkCollision )					// 衝突検査.
	{
		Collision.eTest eResult = Collision.eTest.eTEST_NONE;
		if ( m_akPropsNode != null )
		{
			for ( int ii = 0; ii < m_iPropsNodeNumbers; ii++ )
			{
				if ( m_akPropsNode[ii] != null )
				{
					// The first node whose result is not eTEST_NONE wins, and the nodes after it
					// are not tested.
					eResult = m_akPropsNode[ii].Test( xkCollision );
					if ( Collision.eTest.eTEST_NONE != eResult )
					{
						break;
					}
				}
			}
		}
		
		return eResult;
	}
	public Collision.eTest Test( Vec3 xkPosition )							// 位置検査.
	{
		Collision.eTest eResult = Collision.eTest.eTEST_NONE;
		if ( m_akPropsNode != null )
		{
			for ( int ii = 0; ii < m_iPropsNodeNumbers; ii++ )
			{
				if ( m_akPropsNode[ii] != null )
				{
					eResult = m_akPropsNode[ii].Test( xkPosition );
					if ( Collision.eTest.eTEST_NONE != eResult )
					{
						break;
					}
				}
			}
		}
		
		return eResult;
	}
	public Collision.eTest TestMove( Vec3 xkPosition, Vec3 xkMove, Vec3 xkNormal )	// 移動検査.
	{
		Collision.eTest eTest;
		Collision.eTest eResult = Collision.eTest.eTEST_NONE;
		if ( m_akPropsNode != null )
		{
			for ( int ii = 0; ii < m_iPropsNodeNumbers; ii++ )
			{
				if ( m_akPropsNode[ii] != null )
				{
					// There is no break here, so every node runs TestSlide. Any result other than
					// none becomes eTEST_COLLISION, and the specific kind is lost.
					eTest = m_akPropsNode[ii].TestSlide( xkPosition, xkMove, xkNormal );
					if ( eTest != Collision.eTest.eTEST_NONE )
					{
						eResult = Collision.eTest.eTEST_COLLISION;
					}
				}
			}
		}
		
		return eResult;
	}
	public void SetReversal( boolean bValue )						// 反転状態設定.
	{
		// Only node 0 is set, so calling this before Create raises NullPointerException.
		m_akPropsNodeBody[0].SetReversal( bValue );
	}
	public void SetBodyState( Body.eState eState )								// 状態設定.
	{
		// 制御状態.
		boolean bUpdate   = false;
		int     iMode     = 0;

		// 制御状態解析.
		switch ( eState )
		{
			case eSTATE_ON:
			{
				bUpdate   = true;
				iMode     = 1;
			}break;
			case eSTATE_OFF:
			{
				bUpdate   = true;
				iMode     = 0;
			}break;
			default: break;
		}

		// 制御状態ﾌﾟﾛｸﾞﾗﾑ.
		if ( bUpdate == true )
		{
			for ( int ii = 0; ii < m_iPropsNodeNumbers; ii++ )
			{
				if ( m_akPropsNodeBody[ii] != null )
				{
					m_akPropsNodeBody[ii].UpdateControl( GameDefine.eControl.eCONTROL_DAMAGE_GUIDE, 0.0f,0.0f,0.0f, GameDefine.eControl.eCONTROL_NONE, 0.0f,0.0f,0.0f, iMode, 0,0,0, null, null );
				}
			}
		}
	}
}
////////////////////////////////////////////////////////////////////////////////
