/*
 * Groups force-reactor nodes and passes each setter to every node as one UpdateControl call, with
 * a control code and a single int argument (a float as well for the dash). Each yes/no check is
 * true only when every node agrees. A group with no nodes passes every check. The getters read
 * node 0 alone. They rely on the setters having sent the same value to every node. A subclass such
 * as PropsGroupForceReactorSingle must fill m_akPropsNodeForceReactor with at least
 * m_iPropsNodeNumbers entries before any method here runs.
 */
package com.quavaren.spiraltempest.props.group;

import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.library.physics3d.Collision;
import com.quavaren.spiraltempest.common.GameDefine;
import com.quavaren.spiraltempest.props.node.PropsNodeForceReactor;

// エネルギー反映プロップスグループクラス.////////////////////////////////////////
abstract public class PropsGroupForceReactor extends PropsGroup
{
	// ﾌﾟﾛﾊﾟﾃｨ.////////////////////////////////////////////////////////////////////
	protected PropsNodeForceReactor[] m_akPropsNodeForceReactor = null;

	// 操作系メソッド./////////////////////////////////////////////////////////////
	@Override
	public Collision.eTest Test( Collision xkCollision )					// 衝突検査.
	{
		// All three collision tests report no contact whatever the input, so a reactor group never
		// blocks or is hit.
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
	
	// 操作系メソッド./////////////////////////////////////////////////////////////
	public void DecreaseForce( int iStatus )		// エネルギー減少.
	{
		for ( int ii = 0; ii < m_iPropsNodeNumbers; ii++ )
		{
			// Only the control code and the first int slot carry data: iStatus goes in that slot,
			// and the vector slots get zeros and nulls.
			m_akPropsNodeForceReactor[ii].UpdateControl( GameDefine.eControl.eCONTROL_FORCE_DECREASE, 0.0f,0.0f,0.0f, GameDefine.eControl.eCONTROL_NONE, 0.0f,0.0f,0.0f, iStatus, 0,0,0, null, null );
		}
	}
	public void IncreaseExtra( int iStatus )		// 余剰エネルギー増加.
	{
		for ( int ii = 0; ii < m_iPropsNodeNumbers; ii++ )
		{
			m_akPropsNodeForceReactor[ii].UpdateControl( GameDefine.eControl.eCONTROL_EXTRA_INCREASE, 0.0f,0.0f,0.0f, GameDefine.eControl.eCONTROL_NONE, 0.0f,0.0f,0.0f, iStatus, 0,0,0, null, null );
		}
	}
	public void DecreaseExtra( int iStatus )		// 余剰エネルギー減少.
	{
		for ( int ii = 0; ii < m_iPropsNodeNumbers; ii++ )
		{
			m_akPropsNodeForceReactor[ii].UpdateControl( GameDefine.eControl.eCONTROL_EXTRA_DECREASE, 0.0f,0.0f,0.0f, GameDefine.eControl.eCONTROL_NONE, 0.0f,0.0f,0.0f, iStatus, 0,0,0, null, null );
		}
	}
	public boolean IsEnoughForce( int iStatus )		// エネルギー充足検査.
	{
		for ( int ii = 0; ii < m_iPropsNodeNumbers; ii++ )
		{
			// This works as an AND over the nodes: it returns false at the first node that lacks
			// force, and true only after all of them pass.
			if ( m_akPropsNodeForceReactor[ii].IsEnoughForce( iStatus ) == false )
			{
				return false;
			}
		}
		return true;
	}
	public boolean IsEnoughForce()				// エネルギー充足検査.
	{
		for ( int ii = 0; ii < m_iPropsNodeNumbers; ii++ )
		{
			if ( m_akPropsNodeForceReactor[ii].IsEnoughForce() == false )
			{
				return false;
			}
		}
		return true;
	}
	public boolean IsEnableIncreaseForce() 			// エネルギー増加許可検査.
	{
		for ( int ii = 0; ii < m_iPropsNodeNumbers; ii++ )
		{
			if ( m_akPropsNodeForceReactor[ii].IsEnableIncreaseForce() == false )
			{
				return false;
			}
		}
		return true;
	}
	public boolean IsEnoughExtra( int iStatus )		// 余剰エネルギー充足検査.
	{
		for ( int ii = 0; ii < m_iPropsNodeNumbers; ii++ )
		{
			if ( m_akPropsNodeForceReactor[ii].IsEnoughExtra( iStatus ) == false )
			{
				return false;
			}
		}
		return true;
	}
	public boolean IsEnoughExtra()					// 余剰エネルギー充足検査.
	{
		for ( int ii = 0; ii < m_iPropsNodeNumbers; ii++ )
		{
			if ( m_akPropsNodeForceReactor[ii].IsEnoughExtra() == false )
			{
				return false;
			}
		}
		return true;
	}
	public void SetMode( int iStatus )				// 状態設定.
	{
		for ( int ii = 0; ii < m_iPropsNodeNumbers; ii++ )
		{
			m_akPropsNodeForceReactor[ii].UpdateControl( GameDefine.eControl.eCONTROL_FORCE_MODE, 0.0f,0.0f,0.0f, GameDefine.eControl.eCONTROL_NONE, 0.0f,0.0f,0.0f, iStatus, 0,0,0, null, null );
		}
	}	
	public void SetEnableIncreaseForce( boolean bValue )	// エネルギー増加状態設定.
	{
		for ( int ii = 0; ii < m_iPropsNodeNumbers; ii++ )
		{
			// The boolean travels in the int slot as 1 for true and 0 for false.
			m_akPropsNodeForceReactor[ii].UpdateControl( GameDefine.eControl.eCONTROL_FORCE_INCREASE_ENABLE, 0.0f,0.0f,0.0f, GameDefine.eControl.eCONTROL_NONE, 0.0f,0.0f,0.0f, bValue ? 1 : 0, 0,0,0, null, null );
		}
	}
	public void SetForce( int iValue )				// エネルギー設定.
	{
		for ( int ii = 0; ii < m_iPropsNodeNumbers; ii++ )
		{
			m_akPropsNodeForceReactor[ii].UpdateControl( GameDefine.eControl.eCONTROL_FORCE_VALUE, 0.0f,0.0f,0.0f, GameDefine.eControl.eCONTROL_NONE, 0.0f,0.0f,0.0f, iValue, 0,0,0, null, null );
		}
	}
	public void SetForceMaximum( int iValue )		// エネルギー最大値設定.
	{
		for ( int ii = 0; ii < m_iPropsNodeNumbers; ii++ )
		{
			m_akPropsNodeForceReactor[ii].UpdateControl( GameDefine.eControl.eCONTROL_FORCE_MAXIMUM, 0.0f,0.0f,0.0f, GameDefine.eControl.eCONTROL_NONE, 0.0f,0.0f,0.0f, iValue, 0,0,0, null, null );
		}
	}
	public void SetIncreaseForce( int iValue )		// エネルギー増加量設定.
	{
		for ( int ii = 0; ii < m_iPropsNodeNumbers; ii++ )
		{
			m_akPropsNodeForceReactor[ii].UpdateControl( GameDefine.eControl.eCONTROL_FORCE_INCREASE, 0.0f,0.0f,0.0f, GameDefine.eControl.eCONTROL_NONE, 0.0f,0.0f,0.0f, iValue, 0,0,0, null, null );
		}
	}

	public void SetDash( int iValue, float fDash )				// ダッシュ係数設定.
	{
		for ( int ii = 0; ii < m_iPropsNodeNumbers; ii++ )
		{
			// fDash goes in the first float slot and iValue in the first int slot, so this is the
			// one control here that uses a float argument.
			m_akPropsNodeForceReactor[ii].UpdateControl( GameDefine.eControl.eCONTROL_DASH, fDash,0.0f,0.0f, GameDefine.eControl.eCONTROL_NONE, 0.0f,0.0f,0.0f, iValue, 0,0,0, null, null );
		}
	}
	
	// 情報取得メソッド.///////////////////////////////////////////////////////////
	public PropsNodeForceReactor GetPropsNodeForceReactor( int iPropsNode )	// エネルギー反映ノード取得.
	{
		// There is no bounds check, so iPropsNode must be below the array length or Java raises
		// ArrayIndexOutOfBoundsException.
		return m_akPropsNodeForceReactor[ iPropsNode ];
	}
	public int GetMode()							// 状態設定取得.
	{
		// Only node 0 is read. With an empty array this raises ArrayIndexOutOfBoundsException, and
		// before Create it raises NullPointerException.
		return m_akPropsNodeForceReactor[0].GetMode();
	}	
	public int GetForce()							// エネルギー取得.
	{
		return m_akPropsNodeForceReactor[0].GetForce();
	}
	public int GetForceMaximum()					// エネルギー最大値取得.
	{
		return m_akPropsNodeForceReactor[0].GetForceMaximum();
	}
	public int GetIncreaseForce()					// エネルギー増加量取得.
	{
		return m_akPropsNodeForceReactor[0].GetIncreaseForce();
	}
	public int GetConsumptionForce( int iStatus )	// エネルギー消費量取得.
	{
		return m_akPropsNodeForceReactor[0].GetConsumptionForce( iStatus );
	}
	public int GetExtra()							// 余剰エネルギー取得.
	{
		return m_akPropsNodeForceReactor[0].GetExtra();
	}
	public int GetExtraMaximum()					// 余剰エネルギー最大値取得.
	{
		return m_akPropsNodeForceReactor[0].GetExtraMaximum();
	}
	public int GetConsumptionExtra()				// 余剰エネルギー消費量取得.
	{
		return m_akPropsNodeForceReactor[0].GetConsumptionExtra();
	}
}
////////////////////////////////////////////////////////////////////////////////
