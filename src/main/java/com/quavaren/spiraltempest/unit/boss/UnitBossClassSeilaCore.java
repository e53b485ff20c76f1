/*
 * Builds a boss unit's props groups from unit data and then runs it each frame. Entries tagged 0
 * become the body group, whose first node becomes the kinematics node; entries tagged 11 become
 * weapon dummies that receive that node as their parent. Each update runs the move, weapon and
 * dead steps in that order. In the weapon step, a pressed fire button moves a dummy through the
 * states FIRE_BEGIN, FIRE and FIRE_END. m_iWeaponDummyIndex is reset in OnInitialize, OnTerminate
 * and OnCreate, and it places each new dummy in both group arrays.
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

///////////////////////////////////////////////////////////////////////////////
//!
//!	@file	UnitBossClassSeilaCore.java
//!	@brief	ボスユニット クラス
//!
///////////////////////////////////////////////////////////////////////////////

public class UnitBossClassSeilaCore extends UnitBossClassSeila {
	///////////////////////////////////////////////////////////////////////////
	//	固定値Define
	///////////////////////////////////////////////////////////////////////////
	protected static final int eGROUP_BODY				= 0;

	/**
	 * Dummy slot numbers follow creation order, because the counter goes up once for each tag 11
	 * entry, in the order the unit data lists them.
	 */
	public static final int eGROUP_WEAPON_DUMMY_FRONT_HEAD_0	= 0;
	public static final int eGROUP_WEAPON_DUMMY_TAIL_0			= 1;
	public static final int eGROUP_WEAPON_DUMMY_TOP_COVER_0		= 2;
	public static final int eGROUP_WEAPON_DUMMY_TOP_COVER_1		= 3;
	public static final int eGROUP_WEAPON_DUMMY_FRONT_HEAD_1	= 4;
	public static final int eGROUP_WEAPON_DUMMY_FRONT_HEAD_2	= 5;
	public static final int eGROUP_WEAPON_DUMMY_TAIL_1			= 6;
	public static final int eGROUP_WEAPON_DUMMY_TAIL_2			= 7;

	/**
	 * Passed to the dummy setup call at the start of OnCreate before any entry is read.
	 */
	public static final int eGROUP_WEAPON_DUMMY_NUMBERS = 8;

	/**
	 * Slot 0 of m_akPropsGroup holds the body, so dummy n goes to group slot n+1. For example, the
	 * third dummy (counter 2) lands in slot 3.
	 */
	protected static final int eGROUP_WEAPON_OFFSET		= 1;



	///////////////////////////////////////////////////////////////////////////
	//	変数Define
	///////////////////////////////////////////////////////////////////////////
	protected int m_iWeaponDummyIndex = 0;	//!<	武器ダミーの生成カウンター


	///////////////////////////////////////////////////////////////////////////
	//	動作処理
	///////////////////////////////////////////////////////////////////////////
	//
	//	初期化処理
	//
	@Override
	protected boolean OnInitialize( ) {
		// The phase stays unknown until OnCreate finishes without error.
		m_eBossStatePhase = eBossStatePhase.eSTATE_UNKNOWN;

		/*** カウンター・フラグ初期化 ***/
		m_iWeaponDummyIndex	= 0;

		return true;
	}

	//////////////////////////////////////////////////////////////////////////////
	//
	//	破棄処理
	//
	@Override
	protected boolean OnTerminate( ) {
		// Clears the same state as OnInitialize, so a terminated unit starts its next creation
		// from the unknown phase with the counter at zero.
		m_eBossStatePhase = eBossStatePhase.eSTATE_UNKNOWN;

		/*** カウンターリセット ***/
		m_iWeaponDummyIndex = 0;

		return true;
	}

	///////////////////////////////////////////////////////////////////////////
	//
	//	生成処理
	//
	@Override
	protected boolean OnCreate( UnitData kUnitData ) {
		/*** カウンターリセット ***/
		m_iWeaponDummyIndex = 0;

		/*** 武器ダミー生成 ***/
		if( !CreatePropsGroupWeaponDummy( eGROUP_WEAPON_DUMMY_NUMBERS ) ) { return false; }

		/*** プロップスグループ ***/
		m_iPropsGroupNumbers	= kUnitData.GetPropsGroupNumbers( );
		// The group count comes from the data. It must be at least one more than the number of
		// dummies, because the last dummy's slot is its counter plus 1.
		m_akPropsGroup			= new PropsGroup [ m_iPropsGroupNumbers ];
		for( int i = 0; i < m_iPropsGroupNumbers; i++ ) { m_akPropsGroup[ i ] = null; }

		/*** プロップスグループ生成 ***/
		for( int i = 0; i < m_iPropsGroupNumbers; i++ ) {
			// The loop index i only selects the data entry. The array slot is chosen by the tag
			// inside CreatePropsGroup, not by i.
			UnitPropsGroupData kUnitPropsGroupData
				= kUnitData.GetPropsGroup( i );
			// The first entry that fails aborts creation. The phase then never reaches PROLOGUE,
			// and groups built before it stay in the array.
			if( !CreatePropsGroup(
					kUnitPropsGroupData.GetPropsGroupData( ),
					kUnitPropsGroupData.GetPropsGroupTagId( ),
					kUnitPropsGroupData.GetFileName( )
			) ) {
				return false;
			}
		}

		/*** 動作設定 ***/
		m_eBossStatePhase = eBossStatePhase.eSTATE_PROLOGUE;

		return true;
	}

	//
	//	プロプス生成処理
	//
	protected boolean CreatePropsGroup(
			PropsGroupData	rkPropsGroupData,
			int				iPropsGroupTagId,
			String			rkXmlFileName
	) {
		/*** タグ判定 ***/
		switch( iPropsGroupTagId ) {
		/*** 本体 ***/
		case 0:{
				/*** 本体 ***/
				PropsGroupMonsterGeneric kPropsGroupBody
					= new PropsGroupMonsterGeneric( );
				// The body is created with a null parent. Its first node is stored for later
				// dummies, so the body entry has to come before any dummy entry for the dummies to
				// receive it.
				if( !CreatePropsGroup(
						kPropsGroupBody,
						rkPropsGroupData,
						null,
						iPropsGroupTagId,
						rkXmlFileName
				) ) {
					return false;
				}
				// The body always goes to slot 0, wherever its entry sits in the data.
				m_akPropsGroup[ eGROUP_BODY ] = kPropsGroupBody;

				/*** 親の基準ノード ***/
				m_kPropsNodeKinematics
					= kPropsGroupBody.GetPropsNode( 0 );
			} break;

		/*** 武器ダミー ***/
		case 11: {
				/*** プロップスグループ(武器ダミー) ***/
				PropsGroupWeaponDummy kPropsGroupWeaponDummy
					= new PropsGroupWeaponDummy( );
				// The dummy is created with the body's kinematics node as its parent.
				if( !CreatePropsGroup(
						kPropsGroupWeaponDummy,
						rkPropsGroupData,
						m_kPropsNodeKinematics,
						iPropsGroupTagId,
						rkXmlFileName
				) ) {
					return false;
				}
				// Gives the dummy this unit as its owner.
				kPropsGroupWeaponDummy.SetOwnerUnit( this );

				/*** 武器ダミーに追加 ***/
				if( !CreatePropsGroupWeaponDummy(
						rkPropsGroupData,
						kPropsGroupWeaponDummy
				) ) {
					// Registration uses the counter value from before the increment below, so the
					// first dummy gets dummy slot 0 and group slot 1.
					return false;
				}
				// The camera is set only after the dummy is registered in both arrays.
				kPropsGroupWeaponDummy.SetGameCamera( m_kGameCamera );

				/*** カウンタ-更新 ***/
				m_iWeaponDummyIndex++;
			} break;
		}

		// Tags other than 0 and 11 create nothing and still report success. The counter rises only
		// after a dummy is fully set up.
		return true;
	}

	//
	//	武器ダミー生成処理
	//
	protected boolean CreatePropsGroupWeaponDummy(
			PropsGroupData			rkPropsGroupData,
			PropsGroupWeaponDummy	rkPropsGroupWeaponDummy
	) {
		/*** プロップスグループに追加 ***/
		int iPropsGroupIndex = m_iWeaponDummyIndex + eGROUP_WEAPON_OFFSET;
		// The counter must stay below the lengths of both arrays. With counter 7, the group slot
		// is 8 and the dummy slot is 7.
		m_akPropsGroup[ iPropsGroupIndex ] = rkPropsGroupWeaponDummy;

		/*** プロップスグループ(武器ダミー)に追加 ***/
		m_akPropsGroupWeaponDummy[ m_iWeaponDummyIndex ]
			= rkPropsGroupWeaponDummy;

		// Always reports success, so only failures in the group's own creation stop OnCreate.
		return true;
	}

	///////////////////////////////////////////////////////////////////////////
	//
	//	拡張生成処理
	//
	@Override
	protected boolean OnCreateExtend( ) {
		// The cast requires a tag 0 entry to have filled slot 0 during OnCreate.
		PropsGroupMonsterGeneric kPropsGroupBody
			= ( PropsGroupMonsterGeneric )m_akPropsGroup[ eGROUP_BODY ];
		kPropsGroupBody.SetLockReversal( true );	//	反転ロック
		kPropsGroupBody.SetEnableChase( true );		//	追跡設定
		kPropsGroupBody.SetChaseAngle( 1 );			//	追跡速度

		return true;
	}

	///////////////////////////////////////////////////////////////////////////
	//
	//	更新処理
	//
	@Override
	protected boolean OnUpdate( ) {
		/*** 動作処理 ***/
		if( !UpdateState( ) ) { return false; }

		return true;
	}

	///////////////////////////////////////////////////////////////////////////
	//
	//	動作処理Sub
	//
	protected boolean UpdateState( ) {
		/*** 移動処理Sub ***/
		if( !UpdateStateMove( ) ) { return false; }

		/*** 武器処理Sub ***/
		if( !UpdateStateWeapon( ) ) { return false; }

		/*** 死亡処理Sub ***/
		if( !UpdateStateDead( ) ) { return false; }

		// The first step that returns false skips the later steps for this frame.
		return true;
	}

	//
	//	移動処理Sub
	//
	protected boolean UpdateStateMove( ) {
		/*** 力の設定 ***/
		m_vMoveForce.Scale( m_vMoveDirection, m_fMoveForceScaleOffset );
		// The move force is rebuilt each frame from the current direction and scale offset, and
		// then applied.
		UpdateMoveForce( m_vMoveForce );

		return true;
	}

	//
	//	武器処理Sub
	//
	protected boolean UpdateStateWeapon( ) {
		/*** プロップスグループ(武器ダミー)更新 ***/
		for( int i = 0; i < m_iPropsGroupWeaponDummyNumbers; i++ ) {
			/*** ボタン判定 ***/
			if( IsButtonOn( m_aButtonWeaponDummyFire[ i ] ) ) {
				// Copies m_bEnableTargetRotation onto the kinematics node and marks this dummy
				// FIRE_BEGIN. The state machine below acts on it in the same pass.
				ApplyStateWeaponFire( i );
				// Clearing the button makes each press trigger one shot instead of firing again on
				// every frame.
				m_aButtonWeaponDummyFire[ i ] = GameDefine.eButton.eBUTTON_OFF;
			}

			/*** ダミーの動作更新 ***/
			if( !UpdateStateWeaponFire( i ) ) { return false; }
		}

		return true;
	}

	//
	//	発射処理
	//
	protected void ApplyStateWeaponFire( int iWeaponDummyIndex ) {
		/*** 回転 ***/
		m_kPropsNodeKinematics.SetEnableTargetRotation( m_bEnableTargetRotation );

		/*** 状態適用 ***/
		m_aStateWeaponDummy[ iWeaponDummyIndex ] = Unit.eState.eSTATE_WEAPON_FIRE_BEGIN;
	}

	//
	//	攻撃状態更新処理
	//
	protected boolean UpdateStateWeaponFire( int iWeaponDummyIndex ) {
		/*** 状態判定 ***/
		switch( m_aStateWeaponDummy[ iWeaponDummyIndex ] ) {
		// FIRE_BEGIN lasts one update. It switches to FIRE and calls Fire once.
		case eSTATE_WEAPON_FIRE_BEGIN:
			/*** 状態適用 ***/
			m_aStateWeaponDummy[ iWeaponDummyIndex ] = Unit.eState.eSTATE_WEAPON_FIRE;

			/*** 戦術兵器(オフセット指定) ***/
			PropsGroupWeapon kPropsGroupWeaponDummy
					= m_akPropsGroupWeaponDummy[ iWeaponDummyIndex ];
			// A missing dummy is skipped, but its state still advances to FIRE.
			if( kPropsGroupWeaponDummy != null ) {
				kPropsGroupWeaponDummy.Fire( );
			}
			break;

		// FIRE holds while the dummy reports it is still firing. A null dummy counts as firing, so
		// it never leaves this state.
		case eSTATE_WEAPON_FIRE:
			/*** 戦術兵器(オフセット指定) ***/
			kPropsGroupWeaponDummy
					= m_akPropsGroupWeaponDummy[ iWeaponDummyIndex ];

			/*** 攻撃終了判定 ***/
			boolean bFire = ( kPropsGroupWeaponDummy == null )
			||			    ( kPropsGroupWeaponDummy.IsFire( ) );
			// Once in FIRE_END, the default branch leaves the dummy idle until the next button
			// press sets FIRE_BEGIN again.
			if( !bFire ) { m_aStateWeaponDummy[ iWeaponDummyIndex ] = Unit.eState.eSTATE_WEAPON_FIRE_END; }
			break;

		default:
			break;
		}

		return true;
	}

	///////////////////////////////////////////////////////////////////////////
	//
	//	描画処理
	//
	@Override
	protected boolean OnDraw( ) {
		/*** 描画処理Sub ***/
		if( !DrawCharacter( ) ) { return false; }

		return true;
	}

	///////////////////////////////////////////////////////////////////////////
	//
	//	制御処理
	//
	///////////////////////////////////////////////////////////////////////////
	//
	//	制御処理(ユニット個別)
	//

	@Override
	public boolean UpdateControl(
			GameDefine.eControl	eMessage,
			float	fValue0,
			float	fValue1,
			float	fValue2,
			GameDefine.eControl	eTarget,
			float	fTargetValue0,
			float	fTargetValue1,
			float	fTargetValue2,
			int		iValue0,
			int		iValue1,
			int		iValue2,
			int		iValue3,
			String	rkParamString,
			GameObject pkGameObject
	) {
		/*** ユニット個別 ***/
		if( !UpdateControlUnitMonster(
				eMessage,
				fValue0,
				fValue1,
				fValue2,
				eTarget,
				fTargetValue0,
				fTargetValue1,
				fTargetValue2,
				iValue0,
				iValue1,
				iValue2,
				iValue3,
				rkParamString,
				pkGameObject
		) ) {
			// All control messages are handled by UpdateControlUnitMonster. A false result from it
			// is passed on unchanged.
			return false;
		}

		return true;
	}

	//
	//	制御処理(個別)
	//
	@Override
	protected boolean OnUpdateControl(
			GameDefine.eControl	eMessage,
			float	fValue0,
			float	fValue1,
			float	fValue2,
			GameDefine.eControl	eTarget,
			float	fTargetValue0,
			float	fTargetValue1,
			float	fTargetValue2,
			int		iValue0,
			int		iValue1,
			int		iValue2,
			int		iValue3,
			GameObject pkGameObject
	) {
		/*** シナリオモードのモーション処理 ***/
		switch( eMessage ) {
		// Only the theater motion message is handled. Every other message does nothing and still
		// returns true.
		case eCONTROL_THEATER_MOTION:
			// iValue0 picks the motion. Value 3 and any value outside 0, 1, 2, 4, 5 and 6 leave
			// the current motion unchanged.
			switch( iValue0 ) {
			case 0:
				m_kPropsNodeKinematics.ApplyMotion( Props.eMotion.eMOTION_STAND, false );
				break;

			case 1:
				m_kPropsNodeKinematics.ApplyMotion( Props.eMotion.eMOTION_MOVE_FORWARD, false );
				break;

			case 2:
				m_kPropsNodeKinematics.ApplyMotion( Props.eMotion.eMOTION_MOVE_BACKWARD, false );
				break;

			case 4:
				m_kPropsNodeKinematics.ApplyMotion( Props.eMotion.eMOTION_FIRE_PRIMARY, false );
				break;

			case 5:
				m_kPropsNodeKinematics.ApplyMotion( Props.eMotion.eMOTION_FIRE_SECONDARY, false );
				break;

			case 6:
				m_kPropsNodeKinematics.ApplyMotion( Props.eMotion.eMOTION_FORCE_CANNON_FIRE, false );
				break;
			}
			break;
		}

		return true;
	}

	///////////////////////////////////////////////////////////////////////////
	//
	//	状態適用処理
	//
	//
	//	初期状態
	//
	@Override
	protected void ApplyStateDefault( ) {
		// The stand motion here passes true, unlike the theater motions. Target rotation is turned
		// on for both the unit and the kinematics node.
		m_kPropsNodeKinematics.ApplyMotion( Props.eMotion.eMOTION_STAND, true );
		SetEnableTargetRotation( true );
		m_kPropsNodeKinematics.SetEnableTargetRotation( true );
		m_bEnableShotTest	= true;
		m_eState			= Unit.eState.eSTATE_STAND;
	}

	//
	//	死亡状態
	//
	@Override
	protected void ApplyStateDead( ) {
		// Sets up the destroy sequence with counter 1 and phase 0. It clears laser shots and stops
		// target rotation on both the unit and the node.
		m_eState			= Unit.eState.eSTATE_DEAD;
		m_iCounterDestroy	= 1;
		m_iDestroyPhase		= 0;
		m_kShotManager.ClearLaserShot( );
		SetEnableTargetRotation( false );
		m_kPropsNodeKinematics.SetEnableTargetRotation( false );
	}

	///////////////////////////////////////////////////////////////////////////
	//
	//	プロップスグループ更新処理
	//
	@Override
	public boolean UpdatePacket( GameDefine.ePacket eKey ) {
		// Ignores every packet key and reports success.
		return true;
	}

	///////////////////////////////////////////////////////////////////////////
	//
	//	Protected処理
	//
	//
	//	リロード処理
	//
	@Override
	protected boolean OnReload( ) {
		// Reload does no work and always succeeds.
		return true;
	}

	///////////////////////////////////////////////////////////////////////////
	//
	//	復活処理
	//
	@Override
	protected void OnResurrection(
			Vec3	vPosition,
			Vec3	vRotation
	) {

	}

	///////////////////////////////////////////////////////////////////////////
	@Override
	protected void OnUpdateStateDead( ) {

	}

	/**
	 * Reports success without doing any work.
	 */
	protected boolean UpdateMoveRotation( ) {
		return true;
	}
}
