/*
 * Configures a watching variant with rotation angle 10. The movement group is locked against
 * reversal and set to chase, and the chase angle is sent only while that group reports a chase
 * lock. Control input goes straight to the monster base. ApplyStateDefault plays the stand motion
 * only on its first call, turns target rotation on for the unit and its kinematics node, and sets
 * STAND.
 */
package com.quavaren.spiraltempest.unit.enemy;

import com.quavaren.spiraltempest.common.GameDefine;
import com.quavaren.spiraltempest.common.GameObject;
import com.quavaren.spiraltempest.props.Props;
import com.quavaren.spiraltempest.props.group.PropsGroupMonsterGeneric;
import com.quavaren.spiraltempest.unit.common.Unit;

public class UnitEnemyClassRaindropWatch	extends	UnitEnemyClassRaindrop
{
	
	@Override
	protected boolean CreateExtend()
	{
		m_iRotationAngle	= 10;
		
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
	 * Same delegation as the parent class: returns false only when UpdateControlUnitMonster does.
	 */
	@Override
	public boolean UpdateControl( GameDefine.eControl eControlMove,  float fControlMoveDeg ,  float fControlMoveRatio , float fControlMoveScale ,
								  GameDefine.eControl eControlTurn , float fControlTurnDeg ,float fControlTurnRatio, float fControlTurnScale,
								  int iPositionXRaw  , int iPositionYRaw , int iPointNumber ,
								  int iState , String sCommand , GameObject kParentObject )
	{
		if( !UpdateControlUnitMonster( eControlMove , fControlMoveDeg , fControlMoveRatio, fControlMoveScale,
				   					   eControlTurn , fControlTurnDeg , fControlTurnRatio, fControlTurnScale,
				   					   iPositionXRaw , iPositionYRaw , iPointNumber ,
				   					   iState , sCommand , kParentObject ) )						return	false;
		
		return	true;
	}
	
	
	/**
	 * Creation never sets a chase angle in this class, so no angle of 10 reaches the group until
	 * IsChaseLockOn reports true. While the lock holds, the angle is sent again on every update.
	 */
	@Override
	protected boolean UpdateMoveRotation()
	{
		//	詮さく角度を登録
		PropsGroupMonsterGeneric	kPropsGenericMonster	= ((PropsGroupMonsterGeneric)m_akPropsGroup[0]);
		
		//	ロック時のみ
		if( kPropsGenericMonster.IsChaseLockOn() )
		{
			((PropsGroupMonsterGeneric)m_akPropsGroup[0]).SetChaseAngle( m_iRotationAngle );			
		}
		
		return	true;
	}
	
	
	/**
	 * Target rotation is turned on, not off, so while it stands the unit keeps the target rotation
	 * that the chase variants disable.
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
