/*
 * Runs a monster unit with one weapon dummy group on top of UnitMonster: switching between STAND
 * and MOVE_GENERIC, a weapon-fire cycle, and death. The movement state comes from the squared
 * length of the move direction scaled by default acceleration and the force offset, and a forward
 * or backward motion plays on each switch. Firing goes through FIRE_BEGIN, FIRE and FIRE_END, and
 * the last step hands control to the subclass's ApplyStateDefault. UpdateStateDead enters death
 * once HP reaches zero; death stops movement, spawns two particles and launches a counter shot
 * whose count depends on maximum HP.
 */
package com.quavaren.spiraltempest.unit.enemy;

import com.quavaren.spiraltempest.common.GameDefine;
import com.quavaren.spiraltempest.common.GameObject;
import com.quavaren.spiraltempest.props.Props;
import com.quavaren.spiraltempest.props.group.PropsGroupWeapon;
import com.quavaren.spiraltempest.props.group.PropsGroupWeaponDummy;
import com.quavaren.spiraltempest.props.group.data.PropsGroupData;
import com.quavaren.spiraltempest.unit.common.Unit;
import com.quavaren.spiraltempest.unit.common.UnitMonster;

public abstract class UnitEnemyClassRaindrop	extends	UnitMonster
{
	
	/**
	 * Count handed to the base overload, so a single weapon dummy group is requested.
	 */
	protected static final int eGROUP_WEAPON_DUMMY_NUMBERS = 1;
	
	
	@Override
	protected boolean CreatePropsGroupWeaponDummy()
	{
		//	プロップスグループ追加
		if( !CreatePropsGroupWeaponDummy( eGROUP_WEAPON_DUMMY_NUMBERS ) )					return false;

		return	true;
	}
	
	
	/**
	 * Uses props slot m_iWeaponDummyIndex + 1 so slot 0 is left to the group the subclasses cast
	 * to PropsGroupMonsterGeneric. Dummy index 0 goes to props slot 1 and weapon dummy slot 0.
	 */
	@Override
	protected boolean CreatePropsGroupWeaponDummy( PropsGroupData kData , PropsGroupWeaponDummy kPropsGroup )
	{
		int	iGroupIndex = m_iWeaponDummyIndex + 1;
		m_akPropsGroup[iGroupIndex]						= kPropsGroup;
		
		m_akPropsGroupWeaponDummy[m_iWeaponDummyIndex]	= kPropsGroup;
		
		return true;
	}
	
	
	/**
	 * Delegates to UpdateControlUnitMonster and returns false only when it does.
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
	 * Switches to MOVE_GENERIC when the squared length of direction times default acceleration
	 * times force offset is above 0.01. For example, a unit direction with acceleration 5 and
	 * offset 0.1 gives length 0.5, squared 0.25, so the unit starts moving.
	 */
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
	
	
	/**
	 * Switches back to STAND when the same squared length drops below 0.01. A value of exactly
	 * 0.01 passes neither this test nor the start test, so the unit keeps its current state.
	 */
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

	
	@Override
	protected boolean UpdateStateWeaponFire()
	{
		switch( m_eState )
		{
		// FIRE is set before the weapons fire, so the next update polls them instead of firing
		// again.
		case	eSTATE_WEAPON_FIRE_BEGIN:
				
				m_eState	= Unit.eState.eSTATE_WEAPON_FIRE;
				
				//	武器発射
				for( int i = 0 ; i < m_iPropsGroupWeaponDummyNumbers ; i++ )
				{
					PropsGroupWeapon kPropsWeapon = m_akPropsGroupWeaponDummy[i];
					if( kPropsWeapon != null ) {	kPropsWeapon.Fire();							}		
					//	武器のアニメーション発射
				}
				m_kPropsNodeKinematics.ApplyMotion( Props.eMotion.eMOTION_FIRE_PRIMARY , false );
				
				return	true;
				
				
		case	eSTATE_WEAPON_FIRE:
			
				//	攻撃中
				//	武器攻撃中か判定
				boolean	bEnd = true;
				boolean	bWeapon = false;
				// Null slots are skipped, and FIRE ends as soon as any present weapon answers
				// false from IsFire. If every slot is null, it ends at once.
				for( int i = 0 ; i < m_iPropsGroupWeaponDummyNumbers ; i++ )
				{
					PropsGroupWeapon kPropsWeapon = m_akPropsGroupWeaponDummy[i];
					if( kPropsWeapon != null )
					{
						bWeapon = true;
						if( !kPropsWeapon.IsFire() )	{	bEnd = false;					}
					}
				}
			
				//	攻撃終了時の処理
				if( !bEnd || !bWeapon )
				{
					m_eState = Unit.eState.eSTATE_WEAPON_FIRE_END;
				}
				return	true;
			
		// The subclass's ApplyStateDefault sets the next state and ends the cycle.
		case	eSTATE_WEAPON_FIRE_END:
			
				//	攻撃終了時にデフォルト状態に戻る
				ApplyStateDefault();
			
				return	true;
		
		default:
			
				return	true;
		}
		
	}
	
	
	/**
	 * DEAD and the destroy flag are set first. The zeroed force is then pushed through
	 * UpdateMoveForce, so the unit stops moving at once. If either particle fails to add, the
	 * method returns early and skips the counter shot and the sound.
	 */
	@Override
	protected void ApplyStateDead()
	{
		m_eState					= Unit.eState.eSTATE_DEAD;
		
		//	削除可能
		m_bEnableDestroy				= true;
		
		//	移動関係無効化
		m_vMoveDirection.Set( 0.0f , 0.0f , 0.0f );
		m_fMoveForceScaleOffset			= 0.0f;	
		m_vMoveForce.Set( 0.0f , 0.0f , 0.0f );
		m_vTemp.Set( 0.0f , 0.0f , 0.0f );
		UpdateMoveForce( m_vMoveForce );
		
		//	消滅パーティクル
		if( !m_kParticleManager.AddParticle( GetPosition() , GetRotation() , GetScale() , null , null , null , null , 15 		, m_kRandom , m_kPropsNodeKinematics.GetCamera() ) )		return;
		
		//	消滅パーティクル
		if( !m_kParticleManager.AddParticle( GetPosition() , GetRotation() , GetScale() , null , null , null , null , 9		, m_kRandom , m_kPropsNodeKinematics.GetCamera() ) )		return;

		//	小隕石
		int		iCounterMax		= 0;
		
		//	HPで隕石消費量変化
		iCounterMax	= ( 150 > m_kProperty.GetHpMaximum() )? 3 : 6;
		
		// Maximum HP below 150 gives 3 shots and anything else gives 6. For example, maximum HP
		// 120 launches 3 and maximum HP 150 launches 6.
		LaunchCounterShot( iCounterMax , 10 );
		
		//	撃破サウンド
		PlayDeadSound();

		return;
	}
	
	
	@Override
	protected boolean UpdateStateDead()
	{
		switch( m_eState )
		{
		case	eSTATE_UNKNOWN:			//	ありえない状態
				return	true;
				
				
		case	eSTATE_DEAD:			//	終了
				
				return	true;
				
		
		// Any other state moves to DEAD only when HP is at or below zero. After that the DEAD case
		// makes further calls do nothing, so the death effects are not repeated.
		default:						//	敵は問答無用で削除
				
				if( m_kPropertyMonster.GetHp() <= 0 )		{	ApplyStateDead();						}
				
				return	true;
		}
		
	}
	
	
	/**
	 * Accepts every packet type without acting and always returns true.
	 */
	@Override
	public boolean UpdatePacket( GameDefine.ePacket ePacketUpdate )
	{
		return	true;
	}
	
}
