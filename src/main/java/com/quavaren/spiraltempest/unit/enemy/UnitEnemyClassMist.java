/*
 * Runs a monster unit's weapon-fire cycle and its death on top of UnitMonster, for a body that
 * carries three weapon dummy groups. Each weapon dummy group is stored twice: in the shared props
 * group array, one slot past its dummy index, and in the weapon dummy array. Firing moves from
 * FIRE_BEGIN, which fires every present dummy and plays the fire motion, to FIRE, which polls the
 * dummies, and then to FIRE_END, which hands control to the subclass's ApplyStateDefault.
 * UpdateStateDead enters death once HP reaches zero, and the DEAD state it sets makes later calls
 * return without acting.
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

public abstract class UnitEnemyClassMist extends UnitMonster
{
	
	/**
	 * Count handed to the base overload, so three weapon dummy groups are requested at creation.
	 */
	protected static final int eGROUP_WEAPON_DUMMY_NUMBERS = 3;
	
	
	@Override
	protected boolean CreatePropsGroupWeaponDummy()
	{
		//	プロップスグループ追加
		if( !CreatePropsGroupWeaponDummy( eGROUP_WEAPON_DUMMY_NUMBERS ) )					return false;
		
		return	true;
	}
	
	
	/**
	 * The group goes to props slot m_iWeaponDummyIndex + 1, so slot 0 is never written; the
	 * subclasses cast slot 0 to PropsGroupMonsterGeneric. For dummy index 2 the group lands in
	 * props slot 3 and weapon dummy slot 2.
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
	 * Passes every argument to UpdateControlUnitMonster and returns false only when that call
	 * does.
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
	
	
	@Override
	protected boolean UpdateStateWeaponFire()
	{
		switch( m_eState )
		{
		// The state is set to FIRE before the weapons fire, so the next update polls them instead
		// of firing a second time.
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
				// Null slots are skipped, and the state leaves FIRE as soon as any present weapon
				// answers false from IsFire. If every slot is null, it leaves FIRE at once.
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
			
		// The subclass's ApplyStateDefault sets the next state, which ends the fire cycle.
		case	eSTATE_WEAPON_FIRE_END:
			
				//	攻撃終了時にデフォルト状態に戻る
				ApplyStateDefault();
			
				return	true;
		
		default:
			
				return	true;
		}
		
	}
	
	
	/**
	 * DEAD and the destroy flag are set first, then every movement vector and the force offset are
	 * zeroed so the unit stops. If either particle cannot be added, the method returns at that
	 * point and skips the counter shot and the dead sound, but the state and the destroy flag stay
	 * set.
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
		
		//	消滅パーティクル
		if( !m_kParticleManager.AddParticle( GetPosition() , GetRotation() , GetScale() , null , null , null , null , 14	, m_kRandom , m_kPropsNodeKinematics.GetCamera() ) )		return;
		
		//	消滅パーティクル
		if( !m_kParticleManager.AddParticle( GetPosition() , GetRotation() , GetScale() , null , null , null , null , 10		, m_kRandom , m_kPropsNodeKinematics.GetCamera() ) )		return;

		LaunchCounterShot( 1 ,  0 );
		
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
				
		
		// Any other state moves to DEAD only when HP is at or below zero. Otherwise the unit keeps
		// its state and the call still returns true.
		default:						//	敵は問答無用で削除
				
				if( m_kPropertyMonster.GetHp() <= 0 )		{	ApplyStateDead();						}
				
				return	true;
		}
		
	}
	
	
	/**
	 * Accepts every packet type without acting and always reports success.
	 */
	@Override
	public boolean UpdatePacket( GameDefine.ePacket ePacketUpdate )
	{
		return	true;
	}
	
}
