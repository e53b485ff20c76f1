/*
 * Configures a chasing variant. At creation the movement group in props slot 0 is locked against
 * reversal, set to chase and given its chase angle once, and each rotation update turns the unit
 * to face its move direction. The unit switches between STAND and MOVE_GENERIC on a 0.01
 * squared-length test. ApplyStateDefault plays the stand motion only on its first call, turns
 * target rotation off and returns to STAND.
 */
package com.quavaren.spiraltempest.unit.enemy;

import com.quavaren.library.utilities.UtilFloat;
import com.quavaren.spiraltempest.props.Props;
import com.quavaren.spiraltempest.props.group.PropsGroupMonsterGeneric;
import com.quavaren.spiraltempest.unit.common.Unit;

public class UnitEnemyClassMistChase	extends	UnitEnemyClassMist
{
	
	/**
	 * In this class m_iRotationAngle reaches SetChaseAngle only here, so the chase group gets the
	 * value 1 once.
	 */
	@Override
	protected boolean CreateExtend()
	{
		
		//	プロペラ回転角度
		m_iRotationAngle	= 1;
		
		
		//	サンプルの移動処理を追加
		//	移動ロック
		((PropsGroupMonsterGeneric)m_akPropsGroup[0]).SetLockReversal( true );
		//	追尾状態化
		((PropsGroupMonsterGeneric)m_akPropsGroup[0]).SetEnableChase( true );
		//	追尾角度設定
		((PropsGroupMonsterGeneric)m_akPropsGroup[0]).SetChaseAngle( m_iRotationAngle );
		
		//	初回フラグ
		m_bFirstState	= true;
		
		return	true;
	}
	
	
	@Override
	protected boolean UpdateMoveRotation()
	{
		//	移動方向に回転
		m_vTemp.Set( 1.0f , 0.0f , 0.0f );
		// acos of the dot product with the X axis gives 0 to pi whichever side the direction is
		// on, and the Y sign below extends this to negative angles. For direction (0,-1,0) the dot
		// is 0 and acos gives pi/2; Y is negative, so the result is -pi/2, which is -90 degrees
		// about Z.
		float fDeg		= (float)Math.acos(m_vMoveDirection.Dot( m_vTemp , m_vMoveDirection ));					//	角度を求める
		SetRotation( 0.0f , 0.0f , UtilFloat.RadianToDegree( (m_vMoveDirection.GetY() < 0.0f)? -fDeg:fDeg ) );		//	回転を設定する
		
		return	true;
	}
	
	
	@Override
	protected boolean UpdateMonsterStateStand()
	{
		// Starts moving once the squared length of direction times default acceleration times
		// force offset is above 0.01. A value of exactly 0.01 fails this test and the stop test
		// alike, so the state stays as it is.
		m_vTemp.Scale( m_vMoveDirection , m_kPropertyMonster.GetMoveAccelSpeedDefault() * m_fMoveForceScaleOffset );
		//	移動開始
		if( 0.01f < m_vTemp.LengthSquared( m_vTemp) )
		{
			m_kPropsNodeKinematics.ApplyMotion( Props.eMotion.eMOTION_MOVE_FORWARD , false );
			m_eState = Unit.eState.eSTATE_MOVE_GENERIC;
		}
		
		return	true;
	}
	
	
	@Override
	protected boolean UpdateMonsterStateMove()
	{
		m_vTemp.Scale( m_vMoveDirection , m_kPropertyMonster.GetMoveAccelSpeedDefault() * m_fMoveForceScaleOffset );
		//	移動停止
		if( 0.01f > m_vTemp.LengthSquared( m_vTemp) )
		{
			m_kPropsNodeKinematics.ApplyMotion( Props.eMotion.eMOTION_MOVE_BACKWARD , false );
			m_eState = Unit.eState.eSTATE_STAND;
		}
		
		return	true;
	}
	
	
	/**
	 * m_bFirstState is set in CreateExtend, so only the first call plays the stand motion; later
	 * fire cycles return to STAND without replaying it.
	 */
	@Override
	protected void ApplyStateDefault()
	{
		//	初回のみアニメーション発動
		if( m_bFirstState )
		{
			m_kPropsNodeKinematics.ApplyMotion( Props.eMotion.eMOTION_STAND , true );
			m_bFirstState = false;
		}
		
		//	回転をゼロ化
		SetEnableTargetRotation( false );
		m_kPropsNodeKinematics.SetEnableTargetRotation( false );
		
		//	当たり用つかる
		m_bEnableShotTest = true;
		
		m_eState	= Unit.eState.eSTATE_STAND;
	}
	
}
