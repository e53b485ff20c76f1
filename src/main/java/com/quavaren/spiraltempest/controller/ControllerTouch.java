/*
 * Splits touch input among five parts (movement, lock-on, boost dash, weapon and shield) and
 * drives their shared lifecycle. The parts must be called in this order: Initialize builds them,
 * Create binds them to the unit, camera and managers and sets their screen zones, then Reset and
 * Update run per play. UpdateControl receives up to two touch points per event and offers them to
 * the four non-lock parts. Only when fewer than two parts take a point is the lock-on part given a
 * touch that lies outside every other part's zone. A failing step stops at the first part that
 * returns false.
 */
package com.quavaren.spiraltempest.controller;

import com.quavaren.library.graphic3d.camera.Camera;
import com.quavaren.spiraltempest.actor.manager.ActorManager;
import com.quavaren.spiraltempest.camera.GameCamera;
import com.quavaren.spiraltempest.common.GameDefine;
import com.quavaren.spiraltempest.common.GameObject;
import com.quavaren.spiraltempest.ui.common.UserInterface;
import com.quavaren.spiraltempest.unit.common.Unit;

// タッチデバイスコントローラ
public class ControllerTouch extends Controller {
	// インスタンス変数
	protected ControllerTouchCommonMove		m_kMove;						// 移動
	protected ControllerTouchCommonLock		m_kLock;						// ロックオン
	protected ControllerTouchCommonDash		m_kDash;						// ブーストダッシュ
	protected ControllerTouchCommonWeapon	m_kWeapon;						// 武器発射
	protected ControllerTouchCommonShield	m_kShield;						// シールド

	/**
	 * Set only by Create, by casting kObject to Unit. UpdateControl calls IsEnableChangeTarget on
	 * it, so touch input before Create throws a NullPointerException.
	 */
	protected Unit							m_kUnit;						// アクター


	// コンストラクタ
	public ControllerTouch() {
		// インスタンス変数を初期化
		m_kMove					= null;
		// The parts stay null until Initialize. Update, UpdateControl and Terminate skip null
		// parts, but Create and Reset dereference them directly.
		m_kLock					= null;
		m_kDash					= null;
		m_kWeapon				= null;
		m_kShield				= null;

		m_kUnit					= null;
	}

	// 初期化
	@Override
	public boolean Initialize() {
		// 移動
		m_kMove	= new ControllerTouchCommonMove();
		// Initialization stops at the first part that fails, so later parts stay null. Terminate
		// copes with that because it checks each part for null.
		if(!m_kMove.Initialize()) {
			// 失敗
			return false;
		}
		// ロックオン
		m_kLock	= new ControllerTouchCommonLock();
		if(!m_kLock.Initialize()) {
			// 失敗
			return false;
		}
		// ブーストダッシュ
		m_kDash	= new ControllerTouchCommonDash();
		if(!m_kDash.Initialize()) {
			// 失敗
			return false;
		}
		// 武器発射
		m_kWeapon	= new ControllerTouchCommonWeapon();
		if(!m_kWeapon.Initialize()) {
			// 失敗
			return false;
		}
		// シールド
		m_kShield	= new ControllerTouchCommonShield();
		if(!m_kShield.Initialize()) {
			// 失敗
			return false;
		}

		// パラメータを初期化
		m_kUnit	= null;

		// 成功
		return true;
	}

	// 解放
	@Override
	public boolean Terminate() {
		// パラメータを破棄
		m_kUnit	= null;

		// 移動
		if(m_kMove != null) {
			// On a failure Terminate returns at once. The failing part and every later part keep
			// their references, so a second Terminate call tries that part again.
			if(!m_kMove.Terminate()) {
				// 失敗
				return false;
			}
			// Clearing the field after a successful Terminate means a repeated Terminate skips
			// this part.
			m_kMove	= null;
		}
		// ロックオン
		if(m_kLock != null) {
			if(!m_kLock.Terminate()) {
				// 失敗
				return false;
			}
			m_kLock	= null;
		}
		// ブーストダッシュ
		if(m_kDash != null) {
			if(!m_kDash.Terminate()) {
				// 失敗
				return false;
			}
			m_kDash	= null;
		}
		// 武器発射
		if(m_kWeapon != null) {
			if(!m_kWeapon.Terminate()) {
				// 失敗
				return false;
			}
			m_kWeapon	= null;
		}
		// シールド
		if(m_kShield != null) {
			if(!m_kShield.Terminate()) {
				// 失敗
				return false;
			}
			m_kShield	= null;
		}

		// 成功
		return true;
	}

	// 作成
	public boolean Create(UserInterface kUI, GameCamera kCamera, GameObject kObject, int iReplayActorId, GameObject kReplay,
						  ActorManager kActorEnemyManager, ActorManager kActorFriendManager) {
		// アクター
		m_kUnit	= (Unit)kObject;

		// 解像度
		Camera	kRenderCamera	= kCamera.GetCamera();
		// The real screen size becomes the maximum corner of the move and lock zones, so those
		// zones span up to the full screen. Dash, weapon and shield get a zero zone, so where they
		// respond depends on their own Test.
		int iWidth				= kRenderCamera.GetRealScreenWidth();
		int iHeight				= kRenderCamera.GetRealScreenHeight();

		// 移動
		if(!m_kMove.Create(kUI, kCamera, kObject, iReplayActorId, kReplay, kActorEnemyManager, kActorFriendManager,
						   ControllerTouchCommonMove.eRANGE_MOVE, ControllerTouchCommonMove.eRANGE_MOVE, iWidth, iHeight)) {
			// 失敗
			return false;
		}

		// ロックオン
		if(!m_kLock.Create(kUI, kCamera, kObject, iReplayActorId, kReplay, kActorEnemyManager, kActorFriendManager,
				   ControllerTouchCommonLock.eRANGE_MOVE, ControllerTouchCommonLock.eRANGE_MOVE, iWidth, iHeight)) {
			// 失敗
			return false;
		}

		// ブーストダッシュ
		if(!m_kDash.Create(kUI, kCamera, kObject, iReplayActorId, kReplay, kActorEnemyManager, kActorFriendManager,
						   0, 0, 0, 0)) {
			// 失敗
			return false;
		}

		// 武器発射
		if(!m_kWeapon.Create(kUI, kCamera, kObject, iReplayActorId, kReplay, kActorEnemyManager, kActorFriendManager,
							 0, 0, 0, 0)) {
			// 失敗
			return false;
		}

		// シールド
		if(!m_kShield.Create(kUI, kCamera, kObject, iReplayActorId, kReplay, kActorEnemyManager, kActorFriendManager,
							 0, 0, 0, 0)) {
			// 失敗
			return false;
		}

		// 成功
		return true;
	}

	// 再開
	@Override
	public boolean Reset() {
		// 移動
		if(!m_kMove.Reset()) {
			// 失敗
			return false;
		}

		// ロックオン
		if(!m_kLock.Reset()) {
			// 失敗
			return false;
		}

		// ブーストダッシュ
		if(!m_kDash.Reset()) {
			// 失敗
			return false;
		}

		// 武器発射
		if(!m_kWeapon.Reset()) {
			// 失敗
			return false;
		}

		// シールド
		if(!m_kShield.Reset()) {
			// 失敗
			return false;
		}

		// 成功
		return true;
	}

	// 更新
	@Override
	public boolean Update() {
		// 移動
		if(m_kMove != null) {
			// Parts update in the fixed order move, lock, dash, weapon, shield. A false result
			// stops the frame, and the remaining parts are not updated.
			if(!m_kMove.Update()) {
				// 失敗
				return false;
			}
		}

		// ロックオン
		if(m_kLock != null) {
			if(!m_kLock.Update()) {
				// 失敗
				return false;
			}
		}

		// ブーストダッシュ
		if(m_kDash != null) {
			if(!m_kDash.Update()) {
				// 失敗
				return false;
			}
		}

		// 武器発射
		if(m_kWeapon != null) {
			if(!m_kWeapon.Update()) {
				// 失敗
				return false;
			}
		}

		// シールド
		if(m_kShield != null) {
			if(!m_kShield.Update()) {
				// 失敗
				return false;
			}
		}

		// 成功
		return true;
	}

	//
	// このコントローラで利用するために必要なパラメータを取得する
	//
	@Override
	public boolean UpdateControl(GameDefine.eControl eType0, float fValue00, float fValue01, float fValue02,
								 GameDefine.eControl eType1, float fValue10, float fValue11, float fValue12,
								 int iValue0, int iValue1, int iValue2, int iValue3,
								 String strValue, GameObject kObject) {
		// The enable-operation event is handled on its own, and every other event type goes
		// through the simultaneous-touch path below.
		switch(eType0) {
		// 操作の有効化
		case eCONTROL_ENABLE_OPERATION:
			// 移動
			if(m_kMove != null) {
				// Here iValue0 is passed in the index slot. UpdateControlOperation reads 0 as
				// disable and 1 as enable. The lock part is not forwarded this event, so its
				// enable state is not changed here.
				m_kMove.UpdateControl(eType0, fValue00, fValue01, fValue02, iValue0);
			}

			// ブーストダッシュ
			if(m_kDash != null) {
				m_kDash.UpdateControl(eType0, fValue00, fValue01, fValue02, iValue0);
			}

			// 武器発射
			if(m_kWeapon != null) {
				m_kWeapon.UpdateControl(eType0, fValue00, fValue01, fValue02, iValue0);
			}

			// シールド
			if(m_kShield != null) {
				m_kShield.UpdateControl(eType0, fValue00, fValue01, fValue02, iValue0);
			}

			// 処理済み
			return true;

		// その他
		default:
			// 同時タッチ判定
			int iTouchCount = 0;

			// 移動
			if(m_kMove != null) {
				// Touch 0 is offered first, and touch 1 only if this part returns false, so each
				// part adds at most one to iTouchCount. For example, if move takes touch 0 and
				// weapon takes touch 1, the count is 2 and lock-on is skipped.
				if(m_kMove.UpdateControl(eType0, fValue00, fValue01, fValue02, 0)) {
					// タッチした
					iTouchCount++;
				}
				else {
					// Index 1 makes the part store this point in the second slot of its point
					// arrays.
					if(m_kMove.UpdateControl(eType1, fValue10, fValue11, fValue12, 1)) {
						// タッチした
						iTouchCount++;
					}
				}
			}

			// ブーストダッシュ
			if(m_kDash != null) {
				// A part counts whenever its UpdateControl returns true.
				if(m_kDash.UpdateControl(eType0, fValue00, fValue01, fValue02, 0)) {
					// タッチした
					iTouchCount++;
				}
				else {
					if(m_kDash.UpdateControl(eType1, fValue10, fValue11, fValue12, 1)) {
						// タッチした
						iTouchCount++;
					}
				}
			}

			// 武器発射
			if(m_kWeapon != null) {
				if(m_kWeapon.UpdateControl(eType0, fValue00, fValue01, fValue02, 0)) {
					// タッチした
					iTouchCount++;
				}
				else {
					if(m_kWeapon.UpdateControl(eType1, fValue10, fValue11, fValue12, 1)) {
						// タッチした
						iTouchCount++;
					}
				}
			}

			// シールド
			if(m_kShield != null) {
				// The shield is the last part counted before the lock-on decision below.
				if(m_kShield.UpdateControl(eType0, fValue00, fValue01, fValue02, 0)) {
					// タッチした
					iTouchCount++;
				}
				else {
					if(m_kShield.UpdateControl(eType1, fValue10, fValue11, fValue12, 1)) {
						// タッチした
						iTouchCount++;
					}
				}
			}

			// 同時に操作しているかを判定
			if(2 <= iTouchCount) {
				// 処理を中断
				return true;
			}

			// ロックオン
			if(m_kLock != null) {
				// 対象を切り替え可能？
				if(m_kUnit.IsEnableChangeTarget()) {
					// 一点タッチの場合もある
					if(eType1 != GameDefine.eControl.eCONTROL_TOUCH_NONE) {
						// 2点目のタッチ位置が他のコントローラ領域でないかを判定
						if(IsEnableLockTest(fValue10, fValue11, fValue12)) {
							// ロックオン処理へ
							m_kLock.UpdateControl(eType1, fValue10, fValue11, fValue12, 1);
						}
					}
					else {
						// 1点目のタッチを判定
						if(IsEnableLockTest(fValue00, fValue01, fValue02)) {
							// ロックオン処理へ
							m_kLock.UpdateControl(eType0, fValue00, fValue01, fValue02, 0);
						}
					}
				}
			}

			// 処理済み
			return true;
		}
	}

	//
	// ロックオン判定
	//
	protected boolean IsEnableLockTest(float fX, float fY, float fZ) {
		// 移動
		if(m_kMove != null) {
			// 領域判定
			if(m_kMove.Test(fX, fY)) {
				// エリアに含まれている
				return false;
			}
		}

		// ブーストダッシュ
		if(m_kDash != null) {
			// 領域判定
			if(m_kDash.Test(fX, fY)) {
				// エリアに含まれている
				return false;
			}
		}

		// 武器発射
		if(m_kWeapon != null) {
			// 領域判定
			if(m_kWeapon.Test(fX, fY)) {
				// エリアに含まれている
				return false;
			}
		}

		// シールド
		if(m_kShield != null) {
			// 領域判定
			if(m_kShield.Test(fX, fY)) {
				// エリアに含まれている
				return false;
			}
		}

		// エリア外をタッチしている
		return true;
	}

	//
	// コントローラ更新
	//
	@Override
	public boolean UpdatePacket(GameDefine.ePacket eType) {
		// 成功
		return true;
	}
}
