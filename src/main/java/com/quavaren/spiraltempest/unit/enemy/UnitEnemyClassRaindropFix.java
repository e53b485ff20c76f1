/*
 * Configures a fixed variant: the movement group is locked against reversal and rotation updates
 * do nothing, while the switching between STAND and MOVE_GENERIC comes from the parent class.
 * ApplyStateDefault plays the stand motion only on its first call, turns target rotation off on
 * the kinematics node alone and sets STAND.
 */
package com.quavaren.spiraltempest.unit.enemy;

import com.quavaren.spiraltempest.props.Props;
import com.quavaren.spiraltempest.props.group.PropsGroupMonsterGeneric;
import com.quavaren.spiraltempest.unit.common.Unit;

public class UnitEnemyClassRaindropFix	extends	UnitEnemyClassRaindrop
{
	
	@Override
	protected boolean CreateExtend()
	{
		//	移動ロック
		((PropsGroupMonsterGeneric)m_akPropsGroup[0]).SetLockReversal( true );
		
		//	初回フラグ
		m_bFirstState	= true;
		
		return	true;
	}
	
	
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
		m_kPropsNodeKinematics.SetEnableTargetRotation( false );
		
		//	当たり用つかる
		m_bEnableShotTest = true;
		
		m_eState	= Unit.eState.eSTATE_STAND;
	}
	
	
	@Override
	protected boolean UpdateMoveRotation()
	{
		return	true;
	}
	
}
