/*
 * Boss unit that builds a body group and dummy weapon groups from UnitData, then drives them on
 * every update. OnCreate passes each record to CreatePropsGroup, which picks what to build from
 * the record's tag id. The body tag builds a PropsGroupMonsterGeneric whose first node becomes
 * m_kPropsNodeKinematics. Later dummy groups are built under that node, and motion, fire and death
 * code act on it, so the body record must come first. Dummies are filed by the running counter
 * m_iWeaponDummyIndex, which CreatePropsGroup and CreatePropsGroupWeaponDummy share. Each update
 * applies the move force, runs a fire state machine for each dummy slot fed by
 * m_aButtonWeaponDummyFire, then runs the death check.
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

public class UnitBossClassJenisCore extends UnitBossClassJenis{

//###################################################################################################
//	■　protected定数
//---------------------------------------------------------------------------------------------------
	protected static final int				eGROUP_BODY			= 0;
	/**
	 * Slot 0 of m_akPropsGroup holds the body. This offset of 1 files dummy weapon k at
	 * m_akPropsGroup[k + 1], just after the body.
	 */
	protected static final int				eGROUP_WEAPON_OFFSET	= 1;

//###################################################################################################
//	■　protected変数

	protected int							m_iWeaponDummyIndex		= 0;

//###################################################################################################
//	■　public定数
//---------------------------------------------------------------------------------------------------

	public static final int					eGROUP_WEAPON_DUMMY_FRONT_CT			= (eGROUP_BODY + 0);
	/**
	 * These tags run from 0 to 18, with no weapon offset added. FRONT_CT therefore equals
	 * eGROUP_BODY (0), and a record with tag 0 is built as the body. Of these tags,
	 * CreatePropsGroup matches only CANARD_RT_01 (11).
	 */
	public static final int					eGROUP_WEAPON_DUMMY_FRONT_RT			= (eGROUP_BODY + 1);
	public static final int					eGROUP_WEAPON_DUMMY_FRONT_LT			= (eGROUP_BODY + 2);
	public static final int					eGROUP_WEAPON_DUMMY_WING_RT_FT		= (eGROUP_BODY + 3);
	public static final int					eGROUP_WEAPON_DUMMY_WING_RT_SD		= (eGROUP_BODY + 4);
	public static final int					eGROUP_WEAPON_DUMMY_WING_RT_BK		= (eGROUP_BODY + 5);
	public static final int					eGROUP_WEAPON_DUMMY_WING_LT_FT		= (eGROUP_BODY + 6);
	public static final int					eGROUP_WEAPON_DUMMY_WING_LT_SD		= (eGROUP_BODY + 7);
	public static final int					eGROUP_WEAPON_DUMMY_WING_LT_BK		= (eGROUP_BODY + 8);
	public static final int					eGROUP_WEAPON_DUMMY_RACK_RT			= (eGROUP_BODY + 9);
	public static final int					eGROUP_WEAPON_DUMMY_RACK_LT			= (eGROUP_BODY + 10);
	public static final int					eGROUP_WEAPON_DUMMY_CANARD_RT_01			= (eGROUP_BODY + 11);
	public static final int					eGROUP_WEAPON_DUMMY_CANARD_RT_02			= (eGROUP_BODY + 12);
	public static final int					eGROUP_WEAPON_DUMMY_CANARD_RT_03			= (eGROUP_BODY + 13);
	public static final int					eGROUP_WEAPON_DUMMY_CANARD_RT_04			= (eGROUP_BODY + 14);
	public static final int					eGROUP_WEAPON_DUMMY_CANARD_LT_01			= (eGROUP_BODY + 15);
	public static final int					eGROUP_WEAPON_DUMMY_CANARD_LT_02			= (eGROUP_BODY + 16);
	public static final int					eGROUP_WEAPON_DUMMY_CANARD_LT_03			= (eGROUP_BODY + 17);
	public static final int					eGROUP_WEAPON_DUMMY_CANARD_LT_04			= (eGROUP_BODY + 18);
	/**
	 * The count is 19, one past the highest tag 18. OnCreate passes it to
	 * CreatePropsGroupWeaponDummy(int) before it reads any record.
	 */
	public static final int					eGROUP_WEAPON_DUMMY_NUMBERS			= (18 + 1);

//###################################################################################################
//	■　オーバライド( GameObject )
//---------------------------------------------------------------------------------------------------
	@Override
	protected boolean OnInitialize()
	{
		// Puts the battle phase back to unknown and rewinds the dummy counter, so the next
		// creation files its first dummy at dummy slot 0.
		m_eBossStatePhase = eBossStatePhase.eSTATE_UNKNOWN;

		m_iWeaponDummyIndex = 0;

		return( true );
	}

//---------------------------------------------------------------------------------------------------
	@Override
	protected boolean OnTerminate()
	{
		// Applies the same reset values as OnInitialize, so no phase or dummy count is left over
		// from the last battle.
		m_eBossStatePhase = eBossStatePhase.eSTATE_UNKNOWN;

		m_iWeaponDummyIndex = 0;

		return( true );
	}

//###################################################################################################
//	■　オーバライド( Unit )
//---------------------------------------------------------------------------------------------------
	@Override
	protected boolean OnCreate( UnitData kUnitData )
	{
		// CreatePropsGroup uses this counter as the next dummy slot and raises it once per dummy
		// built. A stale value would shift every dummy along. The 19-slot reservation below runs
		// before any record is read.
		m_iWeaponDummyIndex = 0;

		// クラスに特化(ダミー)
		if( !CreatePropsGroupWeaponDummy( eGROUP_WEAPON_DUMMY_NUMBERS ) ){ return( false ); }

		//------------------------------------------------------------------------------
		// 外部リソースから
		//------------------------------------------------------------------------------
		{
			// 外部コントロールグループ
			m_iPropsGroupNumbers	= kUnitData.GetPropsGroupNumbers();
			// There is one slot per record in the unit data. Which slot a group lands in is set by
			// its tag in CreatePropsGroup, not by the record's position.
			m_akPropsGroup			= new PropsGroup[m_iPropsGroupNumbers];
			// Slots that no tag case fills stay null. Records with a tag other than the body or
			// CANARD_RT_01 are accepted but store nothing.
			for( int i = 0; i < m_iPropsGroupNumbers; i++ ) { m_akPropsGroup[i] = null; }
			{
				// Records are handled in order. The first failed CreatePropsGroup makes OnCreate
				// return false, so later records are never built and the phase does not reach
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
			// Target rotation starts off on both the unit and the body node. This line needs the
			// body record to have set m_kPropsNodeKinematics during the loop.
			m_kPropsNodeKinematics.SetEnableTargetRotation( false );
		}

		// 戦闘開始
		m_eBossStatePhase = eBossStatePhase.eSTATE_PROLOGUE;

		// OnCreate reports success only after every record was built and the phase was set to
		// eSTATE_PROLOGUE.
		return( true );
	}

//---------------------------------------------------------------------------------------------------
	@Override
	protected boolean	OnCreateExtend()
	{
		// The cast holds because the body case of CreatePropsGroup stores a
		// PropsGroupMonsterGeneric in slot 0, so this depends on OnCreate having filled that slot.
		PropsGroupMonsterGeneric	kPropsGroupMonsterGeneric	= (PropsGroupMonsterGeneric)m_akPropsGroup[eGROUP_BODY];

		//-----------------------------------------------------------------------------------------------
		// 設定初期化

		// 反転不可
		kPropsGroupMonsterGeneric.SetLockReversal( true );

		// 角度補正
		kPropsGroupMonsterGeneric.SetEnableChase( true );
		// Chase is switched on with a chase angle of 1, and reversal is locked. Reversal is not
		// enabled in this class.
		kPropsGroupMonsterGeneric.SetChaseAngle( 1 );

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
		// Each update runs movement, then the weapon slots, then the death check. A false from any
		// step skips the steps after it and is passed up through OnUpdate.
		if( !UpdateStateMove() ) { return( false ); }
		if( !UpdateStateWeapon() ) { return( false ); }
		if( !UpdateStateDead() ) { return( false ); }

		return( true );
	}

//---------------------------------------------------------------------------------------------------
	protected boolean UpdateMoveRotation()
	{
		// Always returns true without changing any state.
		return( true );
	}

//---------------------------------------------------------------------------------------------------
	protected boolean UpdateStateMove()
	{
		// 移動方向と基本グループ移動量を算出
		m_vMoveForce.Scale( m_vMoveDirection, m_fMoveForceScaleOffset );		// 移動方向・基準力
		// m_vMoveForce is rebuilt from m_vMoveDirection and m_fMoveForceScaleOffset on each update
		// and handed to UpdateMoveForce. No rotation step follows in this class.
		UpdateMoveForce( m_vMoveForce );										// ユニット・基準力更新

		return( true );
	}

//---------------------------------------------------------------------------------------------------
	protected boolean UpdateStateWeapon()
	{
		// Visits every reserved dummy slot on each update. The button array, the state array and
		// m_akPropsGroupWeaponDummy all share the same slot index i.
		for( int i = 0; i < m_iPropsGroupWeaponDummyNumbers; i++ )
		{
			// 状態遷移
			if( IsButtonOn( m_aButtonWeaponDummyFire[i] ) )
			{
				// A pressed button only arms the slot at FIRE_BEGIN. The state machine call below
				// then fires it in this same update.
				ApplyStateWeaponFire( i );
				// Clearing the button means a single press starts exactly one fire sequence.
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
		// 送り状態
		m_kPropsNodeKinematics.SetEnableTargetRotation( m_bEnableTargetRotation );
		// The body node's target rotation follows the unit's m_bEnableTargetRotation at the moment
		// of firing.
		m_aStateWeaponDummy[iIndex] = Unit.eState.eSTATE_WEAPON_FIRE_BEGIN;
	}

//---------------------------------------------------------------------------------------------------
	protected boolean UpdateStateWeaponFire( int iIndex )
	{
		// FIRE_BEGIN fires and moves to FIRE in one call, and FIRE waits on the weapon. FIRE_END
		// and every other state are left as they are.
		switch( m_aStateWeaponDummy[iIndex] )
		{
		//---------------------------------------------------------------------------------
		case eSTATE_WEAPON_FIRE_BEGIN:				// ボタン発射(開始)
			// The state moves to FIRE before Fire() is called, so the next update waits on the
			// weapon instead of firing again.
			m_aStateWeaponDummy[iIndex] = Unit.eState.eSTATE_WEAPON_FIRE;

			{
				final PropsGroupWeapon	kPropsGroupWeapon	= m_akPropsGroupWeaponDummy[iIndex];
				// An empty slot still moves to FIRE, but nothing is fired.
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
					// The slot ends only when a weapon exists and IsFire() returns false. A null
					// slot, like a weapon that is still firing, keeps the state at FIRE.
					m_aStateWeaponDummy[iIndex] = Unit.eState.eSTATE_WEAPON_FIRE_END;
				}
			}
			break;

		default:
			break;
		}

		// Always returns true, so weapon handling never stops UpdateState early.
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
			// All control handling goes to UpdateControlUnitMonster along with fileName and the
			// owner. A failure there returns false.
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
		// Only the first control is examined, and only eCONTROL_THEATER_MOTION has any effect. Any
		// other control returns true with nothing changed. The second control, values, timers and
		// forces are not read.
		switch( eControlFirst )
		{
		//-----------------------------------------------------------------------------------
		// モーション
		case eCONTROL_THEATER_MOTION:
			{
				// 攻撃モーション
				final int	iPtcMotion	= iPtcHit;
				// iPtcHit is reused as a motion code: 0 stand, 1 move forward, 2 move backward, 4
				// primary fire, 5 secondary fire, 6 force cannon. A value of 3, or any other
				// value, applies no motion.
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
		// Plays the stand motion with true as the second ApplyMotion argument, where theater
		// motions pass false. It then turns shot testing on and sets the unit state to STAND.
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
		// Sets the state to DEAD, starts m_iCounterDestroy at 1 and sets m_iDestroyPhase to 0.
		// OnUpdateStateDead adds no work per update here.
		m_eState			= Unit.eState.eSTATE_DEAD;
		m_iCounterDestroy= 1;
		m_iDestroyPhase	= 0;

		// レーザーショット消去
		m_kShotManager.ClearLaserShot();

		// 追従機能停止
		SetEnableTargetRotation( false );
		// After laser shots are cleared, target rotation is stopped on both the unit and the body
		// node.
		m_kPropsNodeKinematics.SetEnableTargetRotation( false );
	}

//###################################################################################################
//	■　protectedメソッド( UnitBossClassJenisCore )
//---------------------------------------------------------------------------------------------------
	protected boolean CreatePropsGroup( PropsGroupData kPropsGroupData, int iPropsGroupTagId, String strFileName )
	{
		// The tag id picks what to build: 0 builds the body, 11 (CANARD_RT_01) builds one dummy
		// weapon, and any other tag returns true without building or storing a group.
		switch( iPropsGroupTagId )
		{
		//---------------------------------------------------------------------------------
		case eGROUP_BODY:
			{
				// The body is built with null in the argument where dummies pass the body node.
				// Its first node becomes m_kPropsNodeKinematics, which the dummy case below needs.
				PropsGroupMonsterGeneric	kPropsGroupMonsterGeneric	= new PropsGroupMonsterGeneric();
				if( !CreatePropsGroup( kPropsGroupMonsterGeneric, kPropsGroupData, null, iPropsGroupTagId, strFileName ) ) { return( false ); }
				// The body is stored only after a successful build, so a failed body leaves slot 0
				// null and OnCreate returns false.
				m_akPropsGroup[eGROUP_BODY]	= kPropsGroupMonsterGeneric;

				// 外部参照通信
				m_kPropsNodeKinematics	= kPropsGroupMonsterGeneric.GetPropsNode( 0 );
			}
			break;

		//---------------------------------------------------------------------------------
		// クラスに特化(ダミー)
		case eGROUP_WEAPON_DUMMY_CANARD_RT_01:
			{
				// Each dummy is built under the body node, owned by this unit, filed into both
				// arrays and given the unit's camera.
				PropsGroupWeaponDummy	kPropsGroupWeapon	= new PropsGroupWeaponDummy();
				if( !CreatePropsGroup( kPropsGroupWeapon, kPropsGroupData, m_kPropsNodeKinematics, iPropsGroupTagId, strFileName ) ) { return( false ); }

				// オーナー設定
				kPropsGroupWeapon.SetOwnerUnit( this );

				// クラスに特化(ダミー)
				if( !CreatePropsGroupWeaponDummy( kPropsGroupData, kPropsGroupWeapon ) ) { return( false ); }

				// カメラ設定
				kPropsGroupWeapon.SetGameCamera( m_kGameCamera );
				// The counter rises only after filing. The first dummy takes
				// m_akPropsGroupWeaponDummy[0] and m_akPropsGroup[1], the second takes [1] and
				// [2], and so on.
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
		// Example: with m_iWeaponDummyIndex at 2, the slot is 2 + 0 + 1 = 3. That slot must stay
		// below the record count that sized m_akPropsGroup, and m_akPropsGroupWeaponDummy must be
		// long enough for the counter.
		final int	iIndex	= m_iWeaponDummyIndex + eGROUP_BODY + eGROUP_WEAPON_OFFSET;
		m_akPropsGroup[iIndex]			= kPropsGroupWeapon;
		// The same group is reachable both from its general slot and from the dummy slot that the
		// fire state machine walks.
		m_akPropsGroupWeaponDummy[m_iWeaponDummyIndex]	= kPropsGroupWeapon;

		// kPropsGroupData is not read, and the method always returns true.
		return( true );
	}

}
