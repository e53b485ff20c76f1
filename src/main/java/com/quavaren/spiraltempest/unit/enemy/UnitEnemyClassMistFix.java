/*
 * Configures a fixed variant: the movement group is locked against reversal. The stand, move and
 * rotation hooks return true without acting, so the movement state never changes here.
 * ApplyStateDefault replays the stand motion on every call, turns target rotation off and sets
 * STAND.
 */
package com.quavaren.spiraltempest.unit.enemy;

import com.quavaren.spiraltempest.props.Props;
import com.quavaren.spiraltempest.props.group.PropsGroupMonsterGeneric;
import com.quavaren.spiraltempest.unit.common.Unit;

public class UnitEnemyClassMistFix	extends	UnitEnemyClassMist
{
	
	@Override
	protected boolean CreateExtend()
	{
		//	移動ロック
		((PropsGroupMonsterGeneric)m_akPropsGroup[0]).SetLockReversal( true );
		
		return	true;
	}
	
	
	@Override
	protected boolean UpdateMonsterStateStand()
	{
		return	true;
	}
	
	
	@Override
	protected boolean UpdateMonsterStateMove()
	{
		return	true;
	}
	
	
	@Override
	protected void ApplyStateDefault()
	{
		m_kPropsNodeKinematics.ApplyMotion( Props.eMotion.eMOTION_STAND , true );
		
		//	回転をゼロ化
		SetEnableTargetRotation( false );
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
