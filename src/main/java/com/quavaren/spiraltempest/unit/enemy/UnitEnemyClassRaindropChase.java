/*
 * Configures a chasing variant with chase angle 2, set once at creation on the locked movement
 * group. Each rotation update faces the unit along its move direction, using the arccosine against
 * the X axis with the sign taken from Y. ApplyStateDefault plays the stand motion only on its
 * first call, turns target rotation off and sets STAND.
 */
package com.quavaren.spiraltempest.unit.enemy;

import com.quavaren.library.utilities.UtilFloat;
import com.quavaren.spiraltempest.props.Props;
import com.quavaren.spiraltempest.props.group.PropsGroupMonsterGeneric;
import com.quavaren.spiraltempest.unit.common.Unit;

public class UnitEnemyClassRaindropChase	extends	UnitEnemyClassRaindrop
{
	
	@Override
	protected boolean CreateExtend()
	{
		
		//	プロペラ回転角度
		m_iRotationAngle	= 2;
		
		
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
		// For direction (-1,0,0) the dot is -1 and acos gives pi, so the rotation is 180 degrees.
		// For direction (0,1,0) the dot is 0 and Y is positive, so the rotation is +90 degrees.
		float fDeg		= (float)Math.acos(m_vMoveDirection.Dot( m_vTemp , m_vMoveDirection ));					//	角度を求める
		SetRotation( 0.0f , 0.0f , UtilFloat.RadianToDegree( (m_vMoveDirection.GetY() < 0.0f)? -fDeg:fDeg ) );		//	回転を設定する
		
		return	true;
	}
	
	
	/**
	 * m_bFirstState comes from CreateExtend, so later fire cycles return to STAND without
	 * replaying the stand motion.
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
