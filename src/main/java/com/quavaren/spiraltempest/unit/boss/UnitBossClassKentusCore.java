/*
 * Boss unit that builds a body group and dummy weapon groups from UnitData, then drives them on
 * every update. OnCreate passes each record to CreatePropsGroup, which makes the body a
 * PropsGroupMonsterGeneric. That body's first node, m_kPropsNodeKinematics, parents the dummies
 * and takes motion and death commands. Dummies are filed by the shared counter
 * m_iWeaponDummyIndex. Each update applies the move force, sets reversal on every group after the
 * body, runs the fire state machine for each slot from m_aButtonWeaponDummyFire, then runs the
 * death check. The body record must come before the dummy records.
 */
package com.quavaren.spiraltempest.unit.boss;

import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.spiraltempest.common.GameDefine;
import com.quavaren.spiraltempest.common.GameObject;
import com.quavaren.spiraltempest.props.Props;
import com.quavaren.spiraltempest.props.group.PropsGroup;
import com.quavaren.spiraltempest.props.group.PropsGroupMonsterGeneric;
import com.quavaren.spiraltempest.props.group.PropsGroupWeapon;
import com.quavaren.spiraltempest.props.group.PropsGroupWeaponDummy;
import com.quavaren.spiraltempest.props.group.data.PropsGroupData;
import com.quavaren.spiraltempest.unit.common.Unit;
import com.quavaren.spiraltempest.unit.common.data.UnitData;
import com.quavaren.spiraltempest.unit.common.data.UnitPropsGroupData;

public class UnitBossClassKentusCore extends UnitBossClassKentus{

//###################################################################################################
//	■　protected定数
	protected static final int				eGROUP_BODY			= 0;
	/**
	 * Slot 0 of m_akPropsGroup holds the body, so this offset files dummy k at m_akPropsGroup[k +
	 * 1].
	 */
	protected static final int				eGROUP_WEAPON_OFFSET	= 1;

//###################################################################################################
//	■　protected変数

	protected int							m_iWeaponDummyIndex		= 0;

//###################################################################################################
//	■　public定数
	public static final int					eGROUP_WEAPON_DUMMY_BODY_FRONT		= (eGROUP_BODY + eGROUP_WEAPON_OFFSET + 0);
	/**
	 * With the offset included, BODY_FRONT to SKIRT_FRONT run from 1 to 11, matching group slots 1
	 * to 11 where dummies 0 to 10 are filed. Of these tags, CreatePropsGroup matches only
	 * SKIRT_FRONT (11).
	 */
	public static final int					eGROUP_WEAPON_DUMMY_BODY_UP		= (eGROUP_BODY + eGROUP_WEAPON_OFFSET + 1);
	public static final int					eGROUP_WEAPON_DUMMY_BODY_DOWN		= (eGROUP_BODY + eGROUP_WEAPON_OFFSET + 2);
	public static final int					eGROUP_WEAPON_DUMMY_BODY_SLOT		= (eGROUP_BODY + eGROUP_WEAPON_OFFSET + 3);
	public static final int					eGROUP_WEAPON_DUMMY_ARM_BIG			= (eGROUP_BODY + eGROUP_WEAPON_OFFSET + 4);
	public static final int					eGROUP_WEAPON_DUMMY_ARM_SMALL_UP	= (eGROUP_BODY + eGROUP_WEAPON_OFFSET + 5);
	public static final int					eGROUP_WEAPON_DUMMY_ARM_SMALL_FRONT	= (eGROUP_BODY + eGROUP_WEAPON_OFFSET + 6);
	public static final int					eGROUP_WEAPON_DUMMY_ARM_SMALL_DOWN	= (eGROUP_BODY + eGROUP_WEAPON_OFFSET + 7);
	public static final int					eGROUP_WEAPON_DUMMY_SKIRT_END		= (eGROUP_BODY + eGROUP_WEAPON_OFFSET + 8);
	public static final int					eGROUP_WEAPON_DUMMY_SKIRT_BACK		= (eGROUP_BODY + eGROUP_WEAPON_OFFSET + 9);
	public static final int					eGROUP_WEAPON_DUMMY_SKIRT_FRONT		= (eGROUP_BODY + eGROUP_WEAPON_OFFSET + 10);
	/**
	 * HEAD carries no offset and equals 0, the body tag, so a record with this tag is built as the
	 * body.
	 */
	public static final int					eGROUP_WEAPON_DUMMY_HEAD			= (eGROUP_BODY + 0);
	/**
	 * The count is 12, one past the highest dummy tag 11. OnCreate passes it to
	 * CreatePropsGroupWeaponDummy(int) before it reads any record.
	 */
	public static final int					eGROUP_WEAPON_DUMMY_NUMBERS			= (11 + 1);

//###################################################################################################
//	■　オーバライド( GameObject )
//---------------------------------------------------------------------------------------------------
	@Override
	protected boolean OnInitialize()
	{
		// Resets the phase to unknown and the dummy counter to 0. OnTerminate applies the same
		// values.
		m_eBossStatePhase	= eBossStatePhase.eSTATE_UNKNOWN;
		m_iWeaponDummyIndex	= 0;

		return( true );
	}

//---------------------------------------------------------------------------------------------------
	@Override
	protected boolean OnTerminate()
	{
		// Applies the same reset as OnInitialize, so a unit created again later starts with no
		// dummies counted.
		m_eBossStatePhase	= eBossStatePhase.eSTATE_UNKNOWN;
		m_iWeaponDummyIndex	= 0;

		return( true );
	}

//###################################################################################################
//	■　オーバライド( Unit )
//---------------------------------------------------------------------------------------------------
	@Override
	protected boolean OnCreate( UnitData kUnitData )
	{
		// The counter restarts so the first dummy record lands in dummy slot 0 and group slot 1.
		// The 12-slot reservation follows.
		m_iWeaponDummyIndex	= 0;

		// クラスに特化(ダミー)
		if( !CreatePropsGroupWeaponDummy( eGROUP_WEAPON_DUMMY_NUMBERS ) ){ return( false ); }

		//------------------------------------------------------------------------------
		// 外部リソースから
		//------------------------------------------------------------------------------
		{
			// 外部コントロールグループ
			m_iPropsGroupNumbers	= kUnitData.GetPropsGroupNumbers();
			// The array is sized by the record count. Which slot a group lands in is chosen by its
			// tag, not by its record position.
			m_akPropsGroup			= new PropsGroup[m_iPropsGroupNumbers];
			// Any slot whose tag has no case in CreatePropsGroup stays null.
			for( int i = 0; i < m_iPropsGroupNumbers; i++ ) { m_akPropsGroup[i] = null; }
			{
				// The first failed record makes OnCreate return false before the phase reaches
				// prologue.
				for( int i = 0; i < m_iPropsGroupNumbers; i++ )
				{
					// グループデータ
					final UnitPropsGroupData	kUnitPropsGroupData	= kUnitData.GetPropsGroup( i );

					// 個々に生成
					if( !CreatePropsGroup( kUnitPropsGroupData.GetPropsGroupData(), kUnitPropsGroupData.GetPropsGroupTagId(), kUnitPropsGroupData.GetFileName() ) )
					{
						return( false );
					}
				}
			}

			// 内部コントロール・グループ取得
			SetEnableTargetRotation( false );
			// This needs m_kPropsNodeKinematics from the body record. Target rotation starts off
			// on both the unit and the node.
			m_kPropsNodeKinematics.SetEnableTargetRotation( false );
		}

		// 戦闘開始
		m_eBossStatePhase = eBossStatePhase.eSTATE_PROLOGUE;

		// OnCreate reports success only after all records were built and the phase was set to
		// prologue.
		return( true );
	}

//---------------------------------------------------------------------------------------------------
	@Override
	protected boolean	OnCreateExtend()
	{
		// 挙動設定
		final PropsGroupMonsterGeneric	kPropsGroupMonsterGeneric	= (PropsGroupMonsterGeneric)m_akPropsGroup[eGROUP_BODY];
		// The cast depends on slot 0 holding the PropsGroupMonsterGeneric stored by the body case
		// of CreatePropsGroup.
		kPropsGroupMonsterGeneric.SetLockReversal( true );
		// Reversal is both locked and enabled on the body, and no chase settings are made.
		kPropsGroupMonsterGeneric.SetEnableReversal( true );

		return( true );
	}

//---------------------------------------------------------------------------------------------------
	@Override
	protected boolean OnUpdate()
	{
		// 戦闘処理
		if( !UpdateState() ) { return( false ); }

		return( true );
	}

//---------------------------------------------------------------------------------------------------
	protected boolean UpdateState()
	{
		// Each update runs movement, weapons, then death. A false from any step skips the rest of
		// this update.
		if( !UpdateStateMove() ) { return( false ); }
		if( !UpdateStateWeapon() ) { return( false ); }
		if( !UpdateStateDead() ) { return( false ); }

		return( true );
	}

//---------------------------------------------------------------------------------------------------
	protected boolean UpdateStateMove()
	{
		//-----------------------------------------------------------------------------------------------
		// 回転処理

		// 移動方向と基本グループ移動量を算出
		m_vMoveForce.Scale( m_vMoveDirection, m_fMoveForceScaleOffset );		// 移動方向・基準力
		// The force is rebuilt from direction and scale and passed to UpdateMoveForce before the
		// rotation step runs.
		UpdateMoveForce( m_vMoveForce );										// ユニット・基準力更新

		// 移動回転
		if( !UpdateMoveRotation() ) { return( false ); }

		return( true );
	}


//---------------------------------------------------------------------------------------------------
	protected boolean UpdateMoveRotation()
	{
		// Every slot from 1 to m_iPropsGroupNumbers - 1 is cast to PropsGroupWeapon, so each of
		// those slots must hold a weapon group. With only one record, the loop does nothing.
		for( int i = (eGROUP_BODY + 1); i < m_iPropsGroupNumbers; i++ )
		{
			final PropsGroupWeapon		kPropsGroupWeapon	= (PropsGroupWeapon)m_akPropsGroup[i];
			// Reversal is set and enabled again on every update, not only once at creation.
			kPropsGroupWeapon.SetReversal( true );
			kPropsGroupWeapon.SetEnableReversal( true );
		}

		// Always returns true, so UpdateStateMove continues after it.
		return( true );
	}

//---------------------------------------------------------------------------------------------------
	protected boolean UpdateStateWeapon()
	{
		// For each reserved slot, a pending press arms the slot, and then the state machine runs
		// for it in the same update.
		for( int i = 0; i < m_iPropsGroupWeaponDummyNumbers; i++ )
		{
			// 状態遷移
			if( IsButtonOn( m_aButtonWeaponDummyFire[i] ) )
			{
				ApplyStateWeaponFire( i );
				// Clearing the button means one press gives exactly one fire sequence.
				m_aButtonWeaponDummyFire[i] = GameDefine.eButton.eBUTTON_OFF;
			}

			// ボタン処理
			if( !UpdateStateWeaponFire( i ) ) { return( false ); }
		}

		return( true );
	}

//---------------------------------------------------------------------------------------------------
	protected void ApplyStateWeaponFire( int iIndex )
	{
		// 固定
		m_kPropsNodeKinematics.SetEnableTargetRotation( false );
		// The body node's target rotation is switched off whenever any slot fires, whatever
		// m_bEnableTargetRotation holds.
		m_aStateWeaponDummy[iIndex] = Unit.eState.eSTATE_WEAPON_FIRE_BEGIN;
	}

//---------------------------------------------------------------------------------------------------
	protected boolean UpdateStateWeaponFire( int iIndex )
	{
		// FIRE_BEGIN fires and moves to FIRE within one call, and FIRE waits on the weapon.
		// FIRE_END and all other states are left untouched.
		switch( m_aStateWeaponDummy[iIndex] )
		{
		//---------------------------------------------------------------------------------
		case eSTATE_WEAPON_FIRE_BEGIN:				// ボタン発射(開始)
			// The state advances before firing, so the next update waits on the weapon instead of
			// firing again.
			m_aStateWeaponDummy[iIndex] = Unit.eState.eSTATE_WEAPON_FIRE;

			{
				final PropsGroupWeapon	kPropsGroupWeapon	= m_akPropsGroupWeaponDummy[iIndex];
				// A null slot moves to FIRE without firing.
				if( kPropsGroupWeapon != null ){ kPropsGroupWeapon.Fire(); }
			}
			break;

		//---------------------------------------------------------------------------------
		case eSTATE_WEAPON_FIRE:					// ボタン発射
			{
				// 待機待ち
				final PropsGroupWeapon	kPropsGroupWeapon	= m_akPropsGroupWeaponDummy[iIndex];

				// 修了
				if( !((kPropsGroupWeapon == null) || kPropsGroupWeapon.IsFire()) )
				{
					// The slot ends once a weapon exists and IsFire() returns false. A null slot,
					// or a weapon still firing, stays at FIRE.
					m_aStateWeaponDummy[iIndex] = Unit.eState.eSTATE_WEAPON_FIRE_END;
				}
			}
			break;

		default:
			break;
		}

		// Always returns true, so this never stops UpdateStateWeapon early.
		return( true );
	}

//---------------------------------------------------------------------------------------------------
	@Override
	protected boolean OnDraw()
	{
		if( !DrawCharacter() ) { return( false ); }

		return( true );
	}

//###################################################################################################
//	■　オーバライド( IControlNode )
//---------------------------------------------------------------------------------------------------
	@Override
	public boolean UpdateControl( GameDefine.eControl eControlFirst, float fControlFirstValue, float fControlFirstTimer, float fControlFirstForce,
			                      GameDefine.eControl eControlSecond, float fControlSecondValue, float fControlSecondTimer, float fControlSecondForce,
			                      int iPtcHit, int iPtcDamage, int iPtcDestory, int iPtcMissile,
			                      String fileName, GameObject kGameObjectOwner )
	{
		// 内部処理
		if( !UpdateControlUnitMonster( eControlFirst, fControlFirstValue, fControlFirstTimer, fControlFirstForce,
									   eControlSecond, fControlSecondValue, fControlSecondTimer, fControlSecondForce,
									   iPtcHit, iPtcDamage, iPtcDestory, iPtcMissile,
									   fileName, kGameObjectOwner ) )
		{
			// Controls go to UpdateControlUnitMonster along with fileName and the owner. A failure
			// there returns false.
			return( false );
		}

		return( true );
	}

//---------------------------------------------------------------------------------------------------
	@Override
	protected boolean OnUpdateControl( GameDefine.eControl eControlFirst, float fControlFirstValue, float fControlFirstTimer, float fControlFrstForce,
                                       GameDefine.eControl eControlSecond, float fControlSecondValue, float fControlSecondTimer, float fControlSecondForce,
                                       int iPtcHit, int iPtcDamage, int iPtcDestory, int iPtcMissile, GameObject kGameObjectOwner )
	{
		// Only the first control is read, and only THEATER_MOTION acts. Every other value returns
		// true with nothing changed.
		switch( eControlFirst )
		{
		case eCONTROL_THEATER_MOTION:
			{
				// 攻撃モーション
				final int	iPtcMotion	= iPtcHit;
				// iPtcHit carries the motion code: 0 stand, 1 forward, 2 backward, 4 primary fire,
				// 5 secondary fire, 6 force cannon. A value of 3, or any other value, applies
				// nothing.
				switch( iPtcMotion )
				{
				case 1:	m_kPropsNodeKinematics.ApplyMotion( Props.eMotion.eMOTION_MOVE_FORWARD,  false ); break;
				case 2:	m_kPropsNodeKinematics.ApplyMotion( Props.eMotion.eMOTION_MOVE_BACKWARD, false ); break;
				case 4:	m_kPropsNodeKinematics.ApplyMotion( Props.eMotion.eMOTION_FIRE_PRIMARY,  false ); break;
				case 5:	m_kPropsNodeKinematics.ApplyMotion( Props.eMotion.eMOTION_FIRE_SECONDARY, false ); break;
				case 6:	m_kPropsNodeKinematics.ApplyMotion( Props.eMotion.eMOTION_FORCE_CANNON_FIRE, false ); break;
				case 0:	m_kPropsNodeKinematics.ApplyMotion( Props.eMotion.eMOTION_STAND, false ); break;
				}
			}
			break;

		default:
			break;
		}

		return( true );
	}

//---------------------------------------------------------------------------------------------------
	@Override
	public boolean UpdatePacket( GameDefine.ePacket ePtcPacket )
	{
		// Packets are ignored and always reported as handled.
		return( true );
	}

//###################################################################################################
//	■　protectedメソッド( Unit )
//---------------------------------------------------------------------------------------------------
	@Override
	protected void OnResurrection( Vec3 vPosition, Vec3 vDirection )
	{}

//---------------------------------------------------------------------------------------------------
	@Override
	protected void ApplyStateDefault()
	{
		// Plays the stand motion with true as the second argument, unlike the false passed for
		// theater motions. It then enables shot testing and sets the state to STAND.
		m_kPropsNodeKinematics.ApplyMotion( Props.eMotion.eMOTION_STAND, true );
		m_bEnableShotTest	= true;
		m_eState				= Unit.eState.eSTATE_STAND;
	}

//---------------------------------------------------------------------------------------------------
	@Override
	protected boolean OnReload(){ return( true ); }

//---------------------------------------------------------------------------------------------------
	@Override
	protected void OnUpdateStateDead(){}

//---------------------------------------------------------------------------------------------------
	@Override
	protected void ApplyStateDead()
	{
		// Sets the state to DEAD, m_iCounterDestroy to 1 and m_iDestroyPhase to 0. The per-update
		// dead hook in this class is empty.
		m_eState			= Unit.eState.eSTATE_DEAD;
		m_iCounterDestroy= 1;
		m_iDestroyPhase	= 0;

		// レーザーショット消去
		m_kShotManager.ClearLaserShot();

		// 追従機能停止
		SetEnableTargetRotation( false );
		// Once laser shots are cleared, tracking is stopped on both the unit and the body node.
		m_kPropsNodeKinematics.SetEnableTargetRotation( false );
	}

//###################################################################################################
//	■　protectedメソッド( UnitBossClassKentusCore )
//---------------------------------------------------------------------------------------------------
	protected boolean CreatePropsGroup( PropsGroupData kPropsGroupData, int iPropsGroupTagId, String strFileName )
	{
		// Tag 0 builds the body and tag 11 builds one dummy weapon. Any other tag, including dummy
		// tags 1 to 10, returns true without storing anything.
		switch( iPropsGroupTagId )
		{
		//---------------------------------------------------------------------------------
		case eGROUP_BODY:
			{
				PropsGroupMonsterGeneric	kPropsGroupMonsterGeneric	= new PropsGroupMonsterGeneric();
				// The body gets null in the argument where dummies pass the body node. Its node 0
				// then becomes m_kPropsNodeKinematics, which the dummies and the motions use.
				if( !CreatePropsGroup( kPropsGroupMonsterGeneric, kPropsGroupData, null, iPropsGroupTagId, strFileName ) ) { return( false ); }
				m_akPropsGroup[eGROUP_BODY]	= kPropsGroupMonsterGeneric;

				// 外部参照通信
				m_kPropsNodeKinematics	= kPropsGroupMonsterGeneric.GetPropsNode( 0 );
			}
			break;

		//---------------------------------------------------------------------------------
		// クラスに特化(ダミー)
		case eGROUP_WEAPON_DUMMY_SKIRT_FRONT:
			{
				PropsGroupWeaponDummy	kPropsGroupWeapon	= new PropsGroupWeaponDummy();
				// Dummies are built under m_kPropsNodeKinematics, so a dummy record placed before
				// the body record gets whatever value that field held earlier.
				if( !CreatePropsGroup( kPropsGroupWeapon, kPropsGroupData, m_kPropsNodeKinematics, iPropsGroupTagId, strFileName ) ) { return( false ); }

				// オーナー設定
				kPropsGroupWeapon.SetOwnerUnit( this );

				// クラスに特化(ダミー)
				if( !CreatePropsGroupWeaponDummy( kPropsGroupData, kPropsGroupWeapon ) ) { return( false ); }

				// カメラ設定
				kPropsGroupWeapon.SetGameCamera( m_kGameCamera );
				// The counter rises after filing, so dummy 0 goes to group slot 1 and dummy 1 to
				// slot 2.
				m_iWeaponDummyIndex++;
			}
			break;
		}

		return( true );
	}

//---------------------------------------------------------------------------------------------------
	// クラスに特化
	protected boolean	CreatePropsGroupWeaponDummy( final PropsGroupData kPropsGroupData, PropsGroupWeaponDummy kPropsGroupWeapon )
	{
		// Example: a counter of 0 gives slot 0 + 0 + 1 = 1. The slot must lie below the record
		// count that sized m_akPropsGroup.
		final int	iIndex	= m_iWeaponDummyIndex + eGROUP_BODY + eGROUP_WEAPON_OFFSET;
		m_akPropsGroup[iIndex]			= kPropsGroupWeapon;
		// The dummy slot equals the counter, which is the same index used for the fire buttons and
		// fire states.
		m_akPropsGroupWeaponDummy[m_iWeaponDummyIndex]	= kPropsGroupWeapon;

		// kPropsGroupData is not read, and the method always returns true.
		return( true );
	}

}
