/*
 * Configures a watching variant. The movement group is locked against reversal and set to chase,
 * and the chase angle is sent again on every rotation update rather than once at creation. The
 * unit switches between STAND and MOVE_GENERIC on the 0.01 squared-length test. ApplyStateDefault
 * plays the stand motion only on its first call, turns target rotation on for the unit and its
 * kinematics node, and sets STAND.
 */
package com.quavaren.spiraltempest.unit.enemy;

import com.quavaren.spiraltempest.props.Props;
import com.quavaren.spiraltempest.props.group.PropsGroupMonsterGeneric;
import com.quavaren.spiraltempest.unit.common.Unit;

public class UnitEnemyClassMistWatch	extends	UnitEnemyClassMist
{
	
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
		
		
		//	初回フラグ
		m_bFirstState	= true;
		
		return	true;
	}
	
	
	/**
	 * Sends the current m_iRotationAngle on each update, so a change to the field is passed along
	 * on the next update.
	 */
	@Override
	protected boolean UpdateMoveRotation()
	{
		//	詮さく角度を登録
		((PropsGroupMonsterGeneric)m_akPropsGroup[0]).SetChaseAngle( m_iRotationAngle );
		
		return	true;
	}
	
	
	@Override
	protected boolean UpdateMonsterStateStand()
	{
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
		// Stops once the scaled squared length falls below 0.01. For example, a unit direction
		// with acceleration 2 and offset 0.04 gives length 0.08, squared 0.0064, so the unit goes
		// back to STAND.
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
	 * Unlike the chasing and fixed variants, this one turns target rotation on instead of off.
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
		
		//	視点をアクティブ化
		SetEnableTargetRotation( true );
		m_kPropsNodeKinematics.SetEnableTargetRotation( true );
		
		//	当たり用つかる
		m_bEnableShotTest = true;
		
		m_eState	= Unit.eState.eSTATE_STAND;
	}
	
}
