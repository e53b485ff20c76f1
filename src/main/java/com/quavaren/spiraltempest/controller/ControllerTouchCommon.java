/*
 * Holds the shared state of one touch-driven control part: two touch-point slots, a rectangular
 * zone, down/move/up flags and a per-event move vector. The lifecycle runs Initialize (allocates),
 * Create (binds references and the zone, enables operation), Reset (zeroes state, re-enables) and
 * Terminate (releases). Each of these does the shared work and then its subclass hook; Terminate
 * alone calls its hook first. UpdateControl first applies the enable flag and then the subclass's
 * Test. It then records the touch position and updates the touch state, which the subclass's
 * Update reads. RecordReplay forwards control codes, or a targeted actor, to the replay object
 * tagged with m_iReplayActorId.
 */
package com.quavaren.spiraltempest.controller;

import com.quavaren.library.graphic3d.type.Vec2;
import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.spiraltempest.actor.common.Actor;
import com.quavaren.spiraltempest.actor.manager.ActorManager;
import com.quavaren.spiraltempest.camera.GameCamera;
import com.quavaren.spiraltempest.common.GameDefine;
import com.quavaren.spiraltempest.common.GameObject;
import com.quavaren.spiraltempest.ui.common.UserInterface;

/**
 * Subclasses supply the hit area in Test, the per-frame work in Update, and the four Extend hooks.
 */
public abstract class ControllerTouchCommon {
	// 定数
	protected static final float	eRANGE_MOVE			= 0.0f;								// タッチ無効領域

	// インスタンス変数
	protected Vec3[]				m_vPointsNow		= null;								// 現在タッチしている点
	/**
	 * Holds the previous position for each touch slot; a move event copies the current point here
	 * before overwriting it.
	 */
	protected Vec3[]				m_vPointsBefore		= null;								// 移動前にタッチしていた点
	/**
	 * Both zone corners are set by Create; the methods in this class never read them, so any use
	 * is in subclass code.
	 */
	protected Vec2					m_vZoneMinimum		= null;								// 有効エリア領域（最小値）
	protected Vec2					m_vZoneMaximum		= null;								// 有効エリア領域（最大値）
	/**
	 * After a move event it holds a per-axis step in the range -1 to 1, with X negated relative to
	 * the finger motion.
	 */
	protected Vec3					m_vMoveVector		= null;								// 移動ベクトル
	protected float					m_fPx				= 0.0f;								// X座標（位置）
	protected float					m_fPy				= 0.0f;								// Y座標（位置）
	/**
	 * The Down, Up and Move coordinates keep the last in-zone position of each event kind, while
	 * m_fPx and m_fPy keep the latest position of any event.
	 */
	protected float					m_fPxDown			= 0.0f;								// X座標（下方向）
	protected float					m_fPyDown			= 0.0f;								// Y座標（下方向）
	protected float					m_fPxUp				= 0.0f;								// X座標（上方向）
	protected float					m_fPyUp				= 0.0f;								// Y座標（上方向）
	protected float					m_fPxMove			= 0.0f;								// X座標（移動）
	protected float					m_fPyMove			= 0.0f;								// Y座標（移動）
	/**
	 * False after Initialize and true after Create or Reset. An enable-operation event with index
	 * 0 or 1 switches it.
	 */
	protected boolean				m_bIsEnableOperation= false;							// 操作が有効な場合はtrue
	protected boolean				m_bIsEnableDown		= false;							// タッチ処理を継続する場合はtrue
	protected boolean				m_bIsEnableUp		= false;							// タッチ終了の場合はtrue
	/**
	 * While false, the first move event only sets the origin; later moves produce a vector.
	 */
	protected boolean				m_bIsEnableMove		= false;							// 移動処理を継続する場合はtrue
	/**
	 * Set on touch-up only when a slide was in progress at that moment.
	 */
	protected boolean				m_bIsEnableMoveUp	= false;							// ムーブアップの場合はture
	/**
	 * Set on every event that passes the enable check, according to whether the point passed Test.
	 */
	protected boolean				m_bIsTouchInside	= false;							// タッチイベント発生した場合はtrue
	/**
	 * Nothing in this class copies m_bIsTouchInside into this field, so IsChangedTouchInside
	 * depends on a subclass doing so.
	 */
	protected boolean				m_bIsTouchInsideBefore	= false;						// 前回の判定がtrueの場合はtrue
	protected UserInterface			m_kUI				= null;								// ユーザインターフェース
	protected GameCamera			m_kGameCamera		= null;								// 描画カメラ
	protected GameObject			m_kObject			= null;								// オブジェクト
	protected ActorManager			m_kActorEnemyManager= null;								// 敵機マネージャ
	protected ActorManager			m_kActorFriendManager	= null;							// 味方マネージャ
	protected GameObject			m_kReplay			= null;								// リプレイ
	/**
	 * Stays -1 until Create and is sent as the first integer argument of every replay record.
	 */
	protected int					m_iReplayActorId	= -1;								// リプレイ用のアクターID

	// コンストラクタ
	public ControllerTouchCommon() {
	}

	// 初期化
	public boolean Initialize() {
		// 点を生成
		m_vPointsNow	= new Vec3[2];
		// Slot 0 is the first touch and slot 1 the second. UpdateControl indexes these arrays
		// directly, so an index outside 0..1 throws ArrayIndexOutOfBoundsException.
		m_vPointsNow[0]	= new Vec3();
		m_vPointsNow[1]	= new Vec3();

		// 移動前の点を生成
		m_vPointsBefore		= new Vec3[2];
		m_vPointsBefore[0]	= new Vec3();
		m_vPointsBefore[1]	= new Vec3();

		// These zone vectors are replaced by new ones in Create.
		m_vZoneMinimum		= new Vec2();						// 有効エリア領域（最小値）
		m_vZoneMaximum		= new Vec2();						// 有効エリア領域（最大値）
		m_vMoveVector		= new Vec3();						// 移動ベクトル
		m_fPx				= 0.0f;								// X座標（位置）
		m_fPy				= 0.0f;								// Y座標（位置）
		m_fPxDown			= 0.0f;								// X座標（下方向）
		m_fPyDown			= 0.0f;								// Y座標（下方向）
		m_fPxUp				= 0.0f;								// X座標（上方向）
		m_fPyUp				= 0.0f;								// Y座標（上方向）
		m_fPxMove			= 0.0f;								// X座標（移動）
		m_fPyMove			= 0.0f;								// Y座標（移動）
		// A part starts disabled until Create switches operation on.
		m_bIsEnableOperation= false;							// デバイスが有効な場合はtrue
		m_bIsEnableDown		= false;							// タッチ処理を継続する場合はtrue
		m_bIsEnableUp		= false;							// タッチ終了の場合はtrue
		m_bIsEnableMove		= false;							// 移動処理を継続する場合はtrue
		m_bIsEnableMoveUp	= false;							// ムーブアップの場合はture
		m_bIsTouchInside	= false;							// タッチイベント発生した場合はtrue
		m_bIsTouchInsideBefore	= false;						// 前回の判定がtrueの場合はtrue
		m_kUI				= null;								// ユーザインターフェース
		m_kGameCamera		= null;								// 描画カメラ
		m_kObject			= null;								// オブジェクト
		m_kActorEnemyManager	= null;							// 敵機マネージャ
		m_kActorFriendManager	= null;							// 味方マネージャ
		m_kReplay			= null;								// リプレイ
		m_iReplayActorId	= -1;								// リプレイ用のアクターID

		// 拡張初期化
		if(!InitializeExtend()) {
			// 失敗
			return false;
		}

		// 成功
		return true;
	}

	// 解放
	public boolean Terminate() {
		// 拡張解放
		if(!TerminateExtend()) {
			// 失敗
			return false;
		}

		// The subclass hook runs before any field is cleared, so it can still read them. After
		// this the point arrays are null, and Reset or UpdateControl would throw until Initialize
		// runs again.
		m_vZoneMinimum		= null;				// 有効エリア領域（最小値）
		m_vZoneMaximum		= null;				// 有効エリア領域（最大値）
		m_vMoveVector		= null;				// 移動ベクトル
		m_fPx				= 0.0f;				// X座標（位置）
		m_fPy				= 0.0f;				// Y座標（位置）
		m_fPxDown			= 0.0f;				// X座標（下方向）
		m_fPyDown			= 0.0f;				// Y座標（下方向）
		m_fPxUp				= 0.0f;				// X座標（上方向）
		m_fPyUp				= 0.0f;				// Y座標（上方向）
		m_fPxMove			= 0.0f;				// X座標（移動）
		m_fPyMove			= 0.0f;				// Y座標（移動）

		// 移動前の点
		m_vPointsBefore[0]	= null;
		m_vPointsBefore[1]	= null;
		m_vPointsBefore		= null;

		// タッチ点
		m_vPointsNow[0]	= null;
		m_vPointsNow[1]	= null;
		m_vPointsNow	= null;

		m_bIsEnableOperation= false;							// デバイスが有効な場合はtrue
		m_bIsEnableDown		= false;							// タッチ処理を継続する場合はtrue
		m_bIsEnableUp		= false;							// タッチ終了の場合はtrue
		m_bIsEnableMove		= false;							// 移動処理を継続する場合はtrue
		m_bIsEnableMoveUp	= false;							// ムーブアップの場合はture
		m_bIsTouchInside	= false;							// タッチイベント発生した場合はtrue
		m_bIsTouchInsideBefore	= false;						// 前回の判定がtrueの場合はtrue
		m_kUI				= null;								// ユーザインターフェース
		m_kGameCamera		= null;								// 描画カメラ
		m_kObject			= null;								// オブジェクト
		m_kActorEnemyManager	= null;							// 敵機マネージャ
		m_kActorFriendManager	= null;							// 味方マネージャ
		m_kReplay			= null;								// リプレイ
		m_iReplayActorId	= -1;								// リプレイ用のアクターID

		// 成功
		return true;
	}

	// 作成
	public boolean Create(UserInterface kUI, GameCamera kGameCamera, GameObject kObject, int iReplayActorId, GameObject kReplay,
			  			  ActorManager kActorEnemyManager, ActorManager kActorFriendManager,
			  			  float fMinX, float fMinY, float fMaxX, float fMaxY) {
		// Only references are stored here; the objects themselves stay owned by the caller.
		m_kUI					= kUI;						// ユーザインターフェース
		m_kGameCamera			= kGameCamera;				// 描画カメラ
		m_kObject				= kObject;					// オブジェクト
		m_kActorEnemyManager	= kActorEnemyManager;		// 敵機マネージャ
		m_kActorFriendManager	= kActorFriendManager;		// 味方マネージャ
		m_iReplayActorId		= iReplayActorId;			// リプレイ用のアクターID
		m_kReplay				= kReplay;					// リプレイ

		// 有効エリアを設定
		m_vZoneMinimum		= new Vec2();
		m_vZoneMaximum		= new Vec2();
		// ControllerTouch passes either the full screen size or all zeros here.
		m_vZoneMinimum.Set(fMinX, fMinY);
		m_vZoneMaximum.Set(fMaxX, fMaxY);

		// 変数を初期化
		m_vMoveVector.Set(0.0f, 0.0f, 0.0f);	// 移動ベクトル
		m_fPx				= 0.0f;							// X座標（位置）
		m_fPy				= 0.0f;							// Y座標（位置）
		m_fPxDown			= 0.0f;							// X座標（下方向）
		m_fPyDown			= 0.0f;							// Y座標（下方向）
		m_fPxUp				= 0.0f;							// X座標（上方向）
		m_fPyUp				= 0.0f;							// Y座標（上方向）
		m_fPxMove			= 0.0f;							// X座標（移動）
		m_fPyMove			= 0.0f;							// Y座標（移動）
		// Create turns operation on and reuses the move vector allocated by Initialize, so it must
		// come after Initialize.
		m_bIsEnableOperation= true;							// デバイスが有効な場合はtrue
		m_bIsEnableDown		= false;						// タッチ処理を継続する場合はtrue
		m_bIsEnableUp		= false;						// タッチ終了の場合はtrue
		m_bIsEnableMove		= false;						// 移動処理を継続する場合はtrue
		m_bIsEnableMoveUp	= false;						// ムーブアップの場合はture
		m_bIsTouchInside	= false;						// タッチイベント発生した場合はtrue
		m_bIsTouchInsideBefore	= false;					// 前回の判定がtrueの場合はtrue

		// 拡張作成処理を実行
		if(!CreateExtend()) {
			// 失敗
			return false;
		}

		// 成功
		return true;
	}

	// 再開
	public boolean Reset() {
		// Points are zeroed in place rather than reallocated, so Reset requires Initialize. The
		// zone and the stored references are left unchanged.
		m_vPointsNow[0].Set(0.0f, 0.0f, 0.0f);
		m_vPointsNow[1].Set(0.0f, 0.0f, 0.0f);
		m_vPointsBefore[0].Set(0.0f, 0.0f, 0.0f);
		m_vPointsBefore[1].Set(0.0f, 0.0f, 0.0f);

		// 変数を初期化
		m_vMoveVector.Set(0.0f, 0.0f, 0.0f);	// 移動ベクトル
		m_fPx				= 0.0f;							// X座標（位置）
		m_fPy				= 0.0f;							// Y座標（位置）
		m_fPxDown			= 0.0f;							// X座標（下方向）
		m_fPyDown			= 0.0f;							// Y座標（下方向）
		m_fPxUp				= 0.0f;							// X座標（上方向）
		m_fPyUp				= 0.0f;							// Y座標（上方向）
		m_fPxMove			= 0.0f;							// X座標（移動）
		m_fPyMove			= 0.0f;							// Y座標（移動）
		m_bIsEnableOperation= true;							// 操作が可能な場合はtrue
		m_bIsEnableDown		= false;						// タッチ処理を継続する場合はtrue
		m_bIsEnableUp		= false;						// タッチ終了の場合はtrue
		m_bIsEnableMove		= false;						// 移動処理を継続する場合はtrue
		m_bIsEnableMoveUp	= false;						// ムーブアップの場合はture
		m_bIsTouchInside	= false;						// タッチイベント発生した場合はtrue
		m_bIsTouchInsideBefore	= false;					// 前回の判定がtrueの場合はtrue

		// 拡張再開処理を実行
		if(!ResetExtend()) {
			// 失敗
			return false;
		}

		// 成功
		return true;
	}

	// 更新
	abstract public boolean Update();

	// コントロール更新（拡張クラスで実装する場合は、処理を実行しない場合はfalseを返す）
	public boolean UpdateControl(GameDefine.eControl eType, float fX, float fY, float fZ, int index) {
		// コントロール操作
		if(!UpdateControlOperation(eType, index)) {
			// 動作を抜ける
			return true;
		}

		// 位置
		m_fPx	= fX;
		// The position is stored even when Test then rejects it.
		m_fPy	= fY;

		// 領域チェック
		if(!Test(m_fPx, m_fPy)) {
			// A rejected point returns false without changing the down, up or move flags. This
			// lets ControllerTouch offer the other touch to this part.
			m_bIsTouchInside	= false;
			return false;
		}
		m_bIsTouchInside	= true;

		// Only points inside the zone reach this switch, and each case below updates the state of
		// one touch slot.
		switch(eType) {
		case eCONTROL_TOUCH_DOWN:		// 画面をタッチしたとき
			m_fPxDown	= fX;				// X座標（下方向）
			m_fPyDown	= fY;				// Y座標（下方向）
			m_vPointsNow[index].Set(fX, fY, 0.0f);
			// A new press clears any slide or release state left from an earlier touch.
			m_bIsEnableDown			= true;				// タッチ処理を継続する場合はtrue
			m_bIsEnableUp			= false;			// タッチ終了の場合はtrue
			m_bIsEnableMove			= false;			// 移動処理を継続する場合はtrue
			m_bIsEnableMoveUp		= false;			// ムーブアップの場合はture
			break;

		case eCONTROL_TOUCH_MOVE:		// 画面上をスライドしたとき
			m_fPxMove	= fX;				// X座標（移動）
			m_fPyMove	= fY;				// Y座標（移動）
			// 移動前の点を取得
			m_vPointsBefore[index].Set(m_vPointsNow[index]);
			// Before is taken from the previous Now, so the vector below is the step since the
			// last move event, not since touch-down.
			m_vPointsNow[index].Set(fX, fY, 0.0f);

			// 移動判定
			if(m_bIsEnableMove) {
				// ベクトルを求める
				m_vMoveVector.Subtract(m_vPointsNow[index], m_vPointsBefore[index]);

				// 画面中央移動
				float fMoveX	= 0.0f;	// 一時保存（X）
				float fMoveY	= 0.0f;	// 一時保存（Y）

				// X軸（わずかな移動は無視する）
				if(1.5f <= Math.abs(-m_vMoveVector.GetX())) {
					// Steps under 1.5 per axis are dropped, and the rest are scaled by 0.1 and
					// clamped to plus or minus 1. For example, a move from (100,200) to (103,190)
					// gives (3,-10), then fMoveX -0.3 and fMoveY -1.0. A 25-pixel step would clamp
					// to 1.0.
					fMoveX	= -m_vMoveVector.GetX() * 0.1f;
				}
				// Y軸（わずかな移動は無視する）
				if(1.5f <= Math.abs(m_vMoveVector.GetY())) {
					fMoveY	= m_vMoveVector.GetY() * 0.1f;
				}
				// 補正
				fMoveX	= Math.max(-1.0f, Math.min(1.0f, fMoveX));
				fMoveY	= Math.max(-1.0f, Math.min(1.0f, fMoveY));

				// The raw difference is replaced, so Update sees only the scaled, clamped step.
				m_vMoveVector.Set(fMoveX, fMoveY, 0.0f);
			}
			else {
				// スライド開始の場合
				m_bIsEnableMove			= true;					// 移動処理を継続する場合はtrue

				// 原点を設定
				m_vPointsBefore[index].Set(m_vPointsNow[index]);
				// On the first move, Before equals Now, so a slide begins with a zero vector.
				m_vMoveVector.Set(0.0f, 0.0f, 0.0f);
			}
			break;

		case eCONTROL_TOUCH_UP:			// 画面から指を離したとき
			m_fPxUp			= fX;				// X座標（上方向）
			m_fPyUp			= fY;				// Y座標（上方向）
			m_vPointsNow[index].Set(fX, fY, 0.0f);
			m_bIsEnableDown	= false;			// タッチ処理を継続する場合はtrue
			m_bIsEnableUp	= true;				// タッチ終了の場合はtrue
			// This must be read before the next line clears the move flag, or a slide ending in
			// touch-up would not be recorded.
			m_bIsEnableMoveUp	= m_bIsEnableMove;	// ムーブアップの場合はture
			m_bIsEnableMove	= false;			// 移動処理を継続する場合はtrue
			break;

		default:
			// Any other event type clears the touch state but still returns true below.
			m_bIsEnableDown		= false;			// タッチ処理を継続する場合はtrue
			m_bIsEnableUp		= false;			// タッチ終了の場合はtrue
			m_bIsEnableMove		= false;			// 移動処理を継続する場合はtrue
			m_bIsEnableMoveUp	= false;			// ムーブアップの場合はture
			break;
		}

		// 成功
		return true;
	}

	// 領域チェック（拡張クラスで実装する場合は、処理を実行しない場合はfalseを返す）
	abstract public boolean Test(float fX, float fY);

	// 触っているものが変わったか判定
	protected boolean IsChangedTouchInside() {
		// True whenever the last Test result differs from the value saved as the previous one.
		return m_bIsTouchInsideBefore != m_bIsTouchInside;
	}

	// 初期化（拡張クラスで実装する場合は、処理を実行しない場合はfalseを返す）
	abstract protected boolean InitializeExtend();

	// 解放（拡張クラスで実装する場合は、処理を実行しない場合はfalseを返す）
	abstract protected boolean TerminateExtend();

	// 作成（拡張クラスで実装する場合は、処理を実行しない場合はfalseを返す）
	abstract protected boolean CreateExtend();

	// 再開（拡張クラスで実装する場合は、処理を実行しない場合はfalseを返す）
	abstract protected boolean ResetExtend();

	// コントローラ操作
	protected boolean UpdateControlOperation(GameDefine.eControl eType, int index) {
		// 操作
		if(GameDefine.eControl.eCONTROL_ENABLE_OPERATION == eType) {
			// 識別
			switch(index) {
			// 無効
			case 0:
				// Index 0 disables and 1 enables; any other index leaves the flag as it is.
				m_bIsEnableOperation	= false;
				break;

			// 有効
			case 1:
				m_bIsEnableOperation	= true;
				break;
			}
		}

		// 無効化
		if(!m_bIsEnableOperation) {
			// パラメータ初期化
			m_bIsTouchInside		= false;							// タッチイベント発生した場合はtrue
			// Disabling clears the transient touch state and the move vector, so Update sees no
			// stale touch. UpdateControl then returns true without storing the point.
			m_bIsEnableDown			= false;							// タッチ処理を継続する場合はtrue
			m_bIsEnableUp			= false;							// タッチ終了の場合はtrue
			m_bIsEnableMove			= false;							// 移動処理を継続する場合はtrue
			m_bIsEnableMoveUp		= false;							// ムーブアップの場合はture
			m_vMoveVector.Set(0.0f, 0.0f, 0.0f);
		}

		// 有効状態を返す
		return m_bIsEnableOperation;
	}

	// リプレイの記録
	protected void RecordReplay(Actor pkActor) {
		// チェック
		if(m_kReplay != null) {
			// 記録
			m_kReplay.UpdateControl(GameDefine.eControl.eCONTROL_TARGET, 0.0f, 0.0f, 0.0f,
					GameDefine.eControl.eCONTROL_NONE, 0.0f, 0.0f, 0.0f,
					m_iReplayActorId, 0, 0, 0, null, pkActor);
		}
	}

	// リプレイの記録
	protected void RecordReplay(GameDefine.eControl eSend) {
		// チェック
		if(m_kReplay != null) {
			// 記録
			m_kReplay.UpdateControl(eSend, 0.0f, 0.0f, 0.0f,
					GameDefine.eControl.eCONTROL_NONE, 0.0f, 0.0f, 0.0f,
					m_iReplayActorId, 0, 0, 0, null, null);
		}
	}

	// リプレイの記録
	protected void RecordReplay(GameDefine.eControl eSend, int iValue0) {
		// チェック
		if(m_kReplay != null) {
			// 記録
			m_kReplay.UpdateControl(eSend, 0.0f, 0.0f, 0.0f,
					GameDefine.eControl.eCONTROL_NONE, 0.0f, 0.0f, 0.0f,
					m_iReplayActorId, iValue0, 0, 0, null, null);
		}
	}
}
