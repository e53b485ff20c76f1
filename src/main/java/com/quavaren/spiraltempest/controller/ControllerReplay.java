/*
 * Plays back recorded controls for one actor: each Update consumes the buffer entries stamped with
 * the replay's current frame count, applies those matching the actor id given at Create to the
 * unit, camera and UI, then reapplies the last recorded move direction. The buffer cursor only
 * moves forward, so entries must be stored in frame order. Live input through UpdateControl and
 * UpdatePacket is ignored. Melee and extra-mode flags are remembered between frames so the UI is
 * told only when they change.
 */
package com.quavaren.spiraltempest.controller;

import static com.quavaren.spiraltempest.common.GameDefine.eControl.*;

import com.quavaren.spiraltempest.actor.common.Actor;
import com.quavaren.spiraltempest.actor.manager.ActorManager;
import com.quavaren.spiraltempest.camera.GameCamera;
import com.quavaren.spiraltempest.common.GameDefine.eControl;
import com.quavaren.spiraltempest.common.GameDefine.ePacket;
import com.quavaren.spiraltempest.common.GameObject;
import com.quavaren.spiraltempest.replay.Replay;
import com.quavaren.spiraltempest.replay.ReplayBuffer;
import com.quavaren.spiraltempest.ui.common.UserInterface;
import com.quavaren.spiraltempest.unit.common.Unit;

public class ControllerReplay extends Controller {

	// ----- [ メンバ変数 ] -----
	private Replay							m_kReplay = null;
	/**
	 * -1 until Create; compared against the actor id of each buffer entry.
	 */
	private int								m_iReplayActorId = -1;
	/**
	 * Index of the next unread buffer entry; Create, Initialize and Terminate set it to 0, but
	 * Reset leaves it.
	 */
	private int								m_iCurrentIndex = 0;

	/**
	 * Last recorded move control, reapplied to the unit every frame even when no new entry
	 * arrives.
	 */
	private eControl						m_kControlMoveDirection = eCONTROL_MOVE_CENTER;

	// ユニット
	private UserInterface					m_kUI = null;
	private GameCamera						m_kGameCamera = null;
	private ActorManager					m_kActorEnemyManager = null;
	private Unit							m_kUnit = null;

	/**
	 * Unit flags as of the end of the previous Update; Reset clears them, so the next frame
	 * notifies the UI if the unit's flag is set.
	 */
	private boolean							m_bIsMeleeMode = false;
	private boolean							m_bIsForceExtraMode = false;

	// ----- [ パブリックメンバ関数 ] -----
	/** 初期化 */
	@Override
	public boolean Initialize() {
		m_kReplay = null;
		m_iReplayActorId = -1;
		m_iCurrentIndex = 0;
		m_kUI = null;
		m_kGameCamera = null;
		m_kActorEnemyManager = null;
		m_kUnit = null;
		m_kControlMoveDirection = eCONTROL_MOVE_CENTER;
		m_bIsMeleeMode = false;
		m_bIsForceExtraMode = false;

		return true;
	}

	/** 解放 */
	@Override
	public boolean Terminate() {
		m_kReplay = null;
		m_iReplayActorId = -1;
		m_iCurrentIndex = 0;
		m_kUI = null;
		m_kGameCamera = null;
		m_kActorEnemyManager = null;
		m_iCurrentIndex =0;
		m_kUnit = null;
		m_bIsMeleeMode = false;
		m_bIsForceExtraMode = false;

		return true;
	}

	/** 生成 */
	public boolean Create(
		UserInterface		i_kUI,
		GameCamera			i_kCamera,
		GameObject			i_kUnitObject,
		int					i_iActorId,
		GameObject			i_kFrameObject,
		ActorManager		i_kActorEnemyManager,
		ActorManager		i_kActorBulletManager )
	{
		m_kUI = i_kUI;
		m_kGameCamera = i_kCamera;
		// The casts throw ClassCastException unless the objects passed are a Unit and a Replay.
		m_kUnit = (Unit)i_kUnitObject;

		m_iReplayActorId = i_iActorId;
		m_kReplay = (Replay)i_kFrameObject;

		m_iCurrentIndex = 0;
		m_kControlMoveDirection = eCONTROL_MOVE_CENTER;

		m_kActorEnemyManager = i_kActorEnemyManager;

		m_bIsMeleeMode = false;
		m_bIsForceExtraMode = false;

		return true;
	}

	/** リセット */
	@Override
	public boolean Reset() {
		m_bIsMeleeMode = false;
		m_bIsForceExtraMode = false;

		return true;
	}

	/** 更新 */
	@Override
	public boolean Update() {
		// リプレイが無い
		if( null == m_kReplay )	return true;

		// インデックス範囲外
		if( IsRangeOverReplayBuffer() )	return true;

		// リプレイフレームデータの更新
		UpdateReplayDataFrame();

		// 格闘フラグ
		m_bIsMeleeMode = m_kUnit.IsEnableMeleeAttack();
		// エクストラフラグ
		m_bIsForceExtraMode = m_kUnit.IsForceExtraMode();

		return true;
	}

	/** 操作の更新 */
	@Override
	public boolean UpdateControl(
		eControl		i_kControl,
		float			i_fControlValue1,
		float			i_fControlValue2,
		float			i_fControlValue3,
		eControl		i_kSubControl,
		float			i_fSubControlValue1,
		float			i_fSubControlValue2,
		float			i_fSubControlValue3,
		int				i_iIntValue1,
		int				i_iIntValue2,
		int				i_iIntValue3,
		int				i_iIntValue4,
		String			i_kStringValue,
		GameObject		i_kObjectValue)
	{
		return true;
	}

	/** 操作パケット情報の更新 */
	@Override
	public boolean UpdatePacket( ePacket i_kPacket ) {
		return true;
	}

	//! フレーム
	// フレームの更新
	private boolean UpdateReplayDataFrame() {
		ReplayBuffer kBuffer = m_kReplay.GetReplayBuffer();
		int iNumbers = kBuffer.GetNumbers();

		// i and m_iCurrentIndex advance together, so each entry is consumed once, and entries for
		// other actors are skipped but still consumed. The loop stops at the first entry whose
		// frame differs; with frames 5, 5, 6 and count 5, two entries are consumed and the cursor
		// rests on the frame-6 entry.
		for( int i=m_iCurrentIndex; i<iNumbers; i++ ){
			// 終了判定
			if( m_kReplay.GetFrameCount() != kBuffer.GetFrame( i ) )	break;

			// アクタのリプレイIDの取得
			int iClientId = kBuffer.GetActorId( m_iCurrentIndex );
			if( m_iReplayActorId == iClientId ){
				// パケットを読み込みと実行
				RunReplayData( m_iCurrentIndex );
			}

			m_iCurrentIndex++;

			// 範囲外
			if( IsRangeOverReplayBuffer() )	break;
		}

		// 格闘フラグ
		if( m_bIsMeleeMode != m_kUnit.IsEnableMeleeAttack() ){
			if( !m_kUI.UpdateControl(
						eCONTROL_LOCK,
						0.0f, 0.0f, 0.0f,
						eCONTROL_NONE, 0.0f, 0.0f, 0.0f,
						(m_kUnit.IsEnableMeleeAttack())?1:0, 0, 0, 0, null, null ) )
			{
				return false;
			}
		}
		// エクストラフラグ
		if( m_bIsForceExtraMode != m_kUnit.IsForceExtraMode() ){
			if( !m_kUI.UpdateControl(
						eCONTROL_FORCE_EXTRA_MODE_READY,
						0.0f, 0.0f, 0.0f,
						eCONTROL_NONE, 0.0f, 0.0f, 0.0f,
						(m_kUnit.IsForceExtraMode())?1:0, 0, 0, 0, null, null ) )
			{
				return false;
			}
		}

		// 移動制御
		m_kUnit.UpdateControl(
					m_kControlMoveDirection, 0.0f, 0.0f, 0.0f,
					eCONTROL_NONE, 0.0f, 0.0f, 0.0f, 0, 0, 0, 0, null, null );

		return true;
	}

	// リプレイデータの実行
	private boolean RunReplayData( int i_iIndex ) {
		ReplayBuffer kBuffer = m_kReplay.GetReplayBuffer();

		eControl eControlId = kBuffer.GetControlId( i_iIndex );
		int iSwitchId = kBuffer.GetSwitchId( i_iIndex );

		// コントロールIDの実行
		switch( eControlId ){
		case eCONTROL_MOVE_CENTER:
		case eCONTROL_MOVE_RIGHT:
		case eCONTROL_MOVE_LEFT:
		case eCONTROL_MOVE_UP:
		case eCONTROL_MOVE_DOWN:
		case eCONTROL_MOVE_RIGHT_UP_RIGHT:
		case eCONTROL_MOVE_RIGHT_UP_UP:
		case eCONTROL_MOVE_RIGHT_DOWN_RIGHT:
		case eCONTROL_MOVE_RIGHT_DOWN_DOWN:
		case eCONTROL_MOVE_LEFT_UP_LEFT:
		case eCONTROL_MOVE_LEFT_UP_UP:
		case eCONTROL_MOVE_LEFT_DOWN_LEFT:
		case eCONTROL_MOVE_LEFT_DOWN_DOWN:
			// 移動方向は保持し、フレーム更新時にまとめて適用する
			m_kControlMoveDirection = eControlId;
			break;
		case eCONTROL_TARGET:
			String szTarget = kBuffer.GetTargetId( i_iIndex );
			// Looks up the enemy whose id string equals the recorded one and sends it to the unit,
			// to the camera as a sub target and to the UI; if no enemy matches, the entry has no
			// effect.
			for( int i=0; i<m_kActorEnemyManager.GetDataActorNumbers(); i++ ){
				Actor kTarget = m_kActorEnemyManager.GetDataActor( i );
				if( 0 != szTarget.compareTo( kTarget.GetId() ) )	continue;

				// ターゲットの設定
				m_kUnit.UpdateControl(
							eControlId, 0.0f, 0.0f, 0.0f,
							eCONTROL_NONE, 0.0f, 0.0f, 0.0f, 0, 0, 0, 0,
							null, kTarget.GetUnit() );

				m_kGameCamera.UpdateControl(
						eCONTROL_TARGET_SUB, 0.0f, 0.0f, 0.0f,
						eCONTROL_NONE, 0.0f, 0.0f, 0.0f, 0, 0, 0, 0,
						null, kTarget.GetUnit() );

				m_kUI.UpdateControl(
					eCONTROL_TARGET, 0.0f, 0.0f, 0.0f,
					eCONTROL_NONE, 0.0f, 0.0f, 0.0f, 0, 0, 0, 0,
					null, kTarget.GetUnit() );
				break;
			}
			break;
		// その他のコントロール
		default:
			// The recorded switch id travels as the first int value.
			m_kUnit.UpdateControl(
					eControlId, 0.0f, 0.0f, 0.0f,
					eCONTROL_NONE, 0.0f, 0.0f, 0.0f,
					iSwitchId, 0, 0, 0, null, null );
			break;
		}

		return true;
	}

	// 範囲外
	private boolean IsRangeOverReplayBuffer() {
		// True once the cursor is past the last entry, including when the buffer is empty.
		return m_kReplay.GetReplayBuffer().GetNumbers() <= m_iCurrentIndex;
	}

}
