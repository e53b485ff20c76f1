/*
 * Configures a reversing variant: the movement group is locked and set to reverse, and rotation
 * updates do nothing. The switching between STAND and MOVE_GENERIC comes from the parent class.
 * ApplyStateDefault plays the stand motion only on its first call, turns target rotation off on
 * the kinematics node alone and sets STAND.
 */
package com.quavaren.spiraltempest.unit.enemy;

import com.quavaren.spiraltempest.props.Props;
import com.quavaren.spiraltempest.props.group.PropsGroupMonsterGeneric;
import com.quavaren.spiraltempest.unit.common.Unit;

public class UnitEnemyClassRaindropReversal	extends	UnitEnemyClassRaindrop
{
	
	@Override
	protected boolean CreateExtend()
	{
		//	サンプルの移動処理を追加
		PropsGroupMonsterGeneric	kMonsterGenericPropsGroup = ((PropsGroupMonsterGeneric)m_akPropsGroup[0]);
		//	移動ロック
		kMonsterGenericPropsGroup.SetLockReversal( true );
		//	移動リピート
		kMonsterGenericPropsGroup.SetEnableReversal( true );
		
		//	初回フラグ
		m_bFirstState	= true;
		
		return	true;
	}
	
	
	/**
	 * Only the kinematics node has target rotation turned off; the unit's own setting is left as
	 * it was.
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
