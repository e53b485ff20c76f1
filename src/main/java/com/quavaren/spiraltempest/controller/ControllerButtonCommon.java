/*
 * Base class for a single on-screen button controller, holding its touch and press flags plus the
 * references supplied by Create. Initialize, Terminate, Create and Reset set the shared state and
 * then call the matching abstract Extend hook so a subclass can set up its own fields. A subclass
 * passes each touch event first through UpdateControlOperation and then through
 * UpdateControlButton, which latch the down, up and move flags. Its Update acts on and clears
 * those flags, using IsChangedTouchInside to detect the touch leaving the area and RecordReplay to
 * report actions. Operation stays disabled from Initialize until Create or Reset enables it.
 */
package com.quavaren.spiraltempest.controller;

import com.quavaren.spiraltempest.actor.common.Actor;
import com.quavaren.spiraltempest.actor.manager.ActorManager;
import com.quavaren.spiraltempest.camera.GameCamera;
import com.quavaren.spiraltempest.common.GameDefine;
import com.quavaren.spiraltempest.common.GameObject;
import com.quavaren.spiraltempest.ui.common.UserInterface;
import com.quavaren.spiraltempest.widget.WidgetButtonActionMove;

public abstract class ControllerButtonCommon
{

	/**
	 * Latched by UpdateControlButton and cleared by the subclass Update once acted on; all of them
	 * are cleared together when operation is disabled.
	 */
	protected boolean m_bIsEnableOperation = false;					// 操作可能フラグ
	protected boolean m_bIsEnableDown = false;						// 押下状態
	protected boolean m_bIsEnableUp = false;						// 上げ状態
	protected boolean m_bIsEnableMove = false;						// スライド状態
	/**
	 * Set only when an UP arrives while a slide was active, so Update can still tell that a
	 * release happened after the move flag is cleared.
	 */
	protected boolean m_bIsEnableMoveUp = false;					// スライド状態の時に離した
	protected boolean m_bIsTouchInside = false;						// タッチ状態がフォーカスのエリアか否か
	/**
	 * Value of m_bIsTouchInside at the end of the previous Update; the subclass must copy it
	 * across after each Update for IsChangedTouchInside to work.
	 */
	protected boolean m_bIsTouchInsideBefore = false;				// タッチ状態がフォーカスのエリアから過去否か

	protected UserInterface m_kUI = null;							// ユーザインターフェース
	protected GameCamera m_kGameCamera = null;						// ゲームカメラ
	protected GameObject m_kObject = null;							// コントロールキャラクタ

	protected ActorManager m_kActorEnemyManager = null;				// ロックオン用の敵のリスト
	protected ActorManager m_kActorFriendManager = null;			// 味方のリスト

	/**
	 * When this is null, every RecordReplay overload does nothing.
	 */
	protected GameObject m_kReplay = null;							// リプレイ用レコーダー
	/**
	 * -1 until Create supplies the id that is sent with every replay record.
	 */
	protected int m_iReplayActorId = -1;							// リプレイ用アクターID

	/**
	 * Leaves operation disabled and every reference null until Create.
	 */
	public boolean Initialize()
	{
		// 変数初期化
		m_bIsEnableOperation = false;						// 操作可能フラグ
		m_bIsEnableDown = false;							// 押下状態
		m_bIsEnableUp = false;								// 上げ状態
		m_bIsEnableMove = false;							// スライド状態
		m_bIsEnableMoveUp = false;							// スライド状態の時に離した
		m_bIsTouchInside = false;							// タッチ状態がフォーカスのエリアか否か
		m_bIsTouchInsideBefore = false;						// タッチ状態がフォーカスのエリアから過去否か

		m_kUI = null;										// ユーザインターフェース
		m_kGameCamera = null;								// ゲームカメラ
		m_kObject = null;									// コントロールキャラクタ
		m_kActorEnemyManager = null;						// ロックオン用の敵リスト
		m_kActorFriendManager = null;						// 味方リスト
		m_kReplay = null;									// リプレイ用レコーダー
		m_iReplayActorId = -1;								// リプレイ用アクターID

		// 拡張用初期化
		if( !InitializeExtend() )
		{
			return false;
		}

		return true;
	}

	/**
	 * The subclass hook runs before the shared references are cleared, so it can still use them;
	 * if it fails, the shared state is left untouched.
	 */
	public boolean Terminate()
	{
		// 拡張用終了
		if( !TerminateExtend() )
		{
			return false;
		}

		// 変数終了
		m_bIsEnableOperation = false;						// 操作可能フラグ
		m_bIsEnableDown = false;							// 押下状態
		m_bIsEnableUp = false;								// 上げ状態
		m_bIsEnableMove = false;							// スライド状態
		m_bIsEnableMoveUp = false;							// スライド状態の時に離した
		m_bIsTouchInside = false;							// タッチ状態がフォーカスのエリアか否か
		m_bIsTouchInsideBefore = false;						// タッチ状態がフォーカスのエリアから過去否か

		m_kUI = null;										// ユーザインターフェース
		m_kGameCamera = null;								// ゲームカメラ
		m_kObject = null;									// コントロールキャラクタ
		m_kActorEnemyManager = null;						// ロックオン用の敵リスト
		m_kActorFriendManager = null;						// 味方リスト
		m_kReplay = null;									// リプレイ用レコーダー
		m_iReplayActorId = -1;								// リプレイ用アクターID

		return true;
	}

	/**
	 * References are stored as given without checks. The hook runs last so the subclass can cast
	 * and read m_kUI and m_kObject.
	 */
	public boolean Create(
		UserInterface pui,
		GameCamera pgc,
		GameObject po,
		int iReplayActorId,
		GameObject pkReplay,
		ActorManager pam,
		ActorManager pamFriend )
	{
		// 変数入れ替え
		m_kUI = pui;								// ユーザーインターフェース
		m_kGameCamera = pgc;						// ゲームカメラ
		m_kObject = po;								// コントロールオブジェクト
		m_kActorEnemyManager = pam;					// ロックオン用の敵リスト
		m_kActorFriendManager = pamFriend;			// 味方リスト
		m_iReplayActorId = iReplayActorId;
		m_kReplay = pkReplay;

		// 操作可能にする
		m_bIsEnableOperation = true;					// 操作可能フラグ
		m_bIsEnableDown = false;						// 押下状態
		m_bIsEnableUp = false;							// 上げ状態
		m_bIsEnableMove = false;						// スライド状態
		m_bIsEnableMoveUp = false;						// スライド状態の時に離した
		m_bIsTouchInside = false;						// タッチ状態がフォーカスのエリアか否か
		m_bIsTouchInsideBefore = false;					// タッチ状態がフォーカスのエリアから過去否か

		// 拡張用作成
		if( !CreateExtend() )
		{
			return false;
		}

		return true;
	}

	/**
	 * Keeps the references from Create and only re-enables operation and clears the touch state.
	 */
	public boolean Reset()
	{
		// 変数リセット
		m_bIsEnableOperation = true;					// 操作可能フラグ
		m_bIsEnableDown = false;						// 押下状態
		m_bIsEnableUp = false;							// 上げ状態
		m_bIsEnableMove = false;						// スライド状態
		m_bIsEnableMoveUp = false;						// スライド状態の時に離した
		m_bIsTouchInside = false;						// タッチ状態がフォーカスのエリアか否か
		m_bIsTouchInsideBefore = false;					// タッチ状態がフォーカスのエリアから過去否か

		// 拡張用リセット
		if( !ResetExtend() )
		{
			return false;
		}

		return true;
	}

	public abstract boolean Test( boolean bIsUpdate );

	/**
	 * Overload for direction pad events, which carry a move state.
	 */
	public abstract boolean UpdateControl(
		GameDefine.eControl eCmd,
		WidgetButtonActionMove.eState eState,
		boolean bIsTouchInside,
		int iNum );
	/**
	 * Overload for plain button events.
	 */
	public abstract boolean UpdateControl(
		GameDefine.eControl eCmd,
		boolean bIsTouchInside,
		int iNum,
		int iTap );
	public abstract boolean Update();

	/**
	 * For example, ENABLE_OPERATION with iNum 0 clears the flag and all press flags and returns
	 * false; iNum 1 sets it and returns true; any other iNum leaves it unchanged. Other commands
	 * only report the current flag. m_bIsTouchInsideBefore is not cleared here.
	 */
	protected boolean UpdateControlOperation( GameDefine.eControl eCmd, int iNum )
	{
		switch( eCmd )
		{
			case eCONTROL_ENABLE_OPERATION:
				switch( iNum )
				{
					case 0:
						m_bIsEnableOperation = false;
						break;
					case 1:
						m_bIsEnableOperation = true;
						break;
				}
				break;
			default:
				break;
		}
		// 操作受付可能か否か
		if( !m_bIsEnableOperation )
		{
			m_bIsTouchInside = false;
			m_bIsEnableDown = false;
			m_bIsEnableUp = false;
			m_bIsEnableMove = false;
			m_bIsEnableMoveUp = false;
		}
		return m_bIsEnableOperation;
	}

	/**
	 * A touch outside the area only clears m_bIsTouchInside and keeps any latched press, so Update
	 * sees the change of area and resolves it.
	 */
	protected boolean UpdateControlButton( GameDefine.eControl eCmd, boolean bIsTouchInside )
	{
		// 範囲がタッチしているか否か
		if( !bIsTouchInside )
		{
			m_bIsTouchInside = false;
			return false;
		}
		m_bIsTouchInside = true;

		switch( eCmd )
		{
			case eCONTROL_CONTROLLER_BUTTON_UP:
				m_bIsEnableDown = false;
				m_bIsEnableUp = true;
				// An UP that ends a slide carries the move state into m_bIsEnableMoveUp before the
				// move flag is cleared.
				m_bIsEnableMoveUp = m_bIsEnableMove;
				m_bIsEnableMove = false;
				break;
			case eCONTROL_CONTROLLER_BUTTON_DOWN:
				m_bIsEnableDown = true;
				m_bIsEnableUp = false;
				m_bIsEnableMove = false;
				m_bIsEnableMoveUp = false;
				break;
			case eCONTROL_CONTROLLER_BUTTON_MOVE:
				m_bIsEnableDown = false;;
				m_bIsEnableUp = false;
				m_bIsEnableMove = true;
				m_bIsEnableMoveUp = false;
				break;
			// Any other event, such as BUTTON_NONE, clears the press flags but still counts as a
			// touch inside.
			default:
				m_bIsEnableDown = false;;
				m_bIsEnableUp = false;
				m_bIsEnableMove = false;
				m_bIsEnableMoveUp = false;
				break;
		}

		return true;
	}

	protected boolean IsChangedTouchInside()
	{
		// True only on the Update in which the touch entered or left the area.
		return ( m_bIsTouchInsideBefore != m_bIsTouchInside );
	}

	protected abstract boolean InitializeExtend();
	protected abstract boolean TerminateExtend();
	protected abstract boolean CreateExtend();
	protected abstract boolean ResetExtend();

	/**
	 * Records a target selection by sending eCONTROL_TARGET with the actor as the object and the
	 * replay actor id.
	 */
	protected void RecordReplay( Actor p_kActor )
	{
		if( null != m_kReplay )
		{
			m_kReplay.UpdateControl(
				GameDefine.eControl.eCONTROL_TARGET,
				0.0f,0.0f,0.0f,
				GameDefine.eControl.eCONTROL_NONE,
				0.0f,0.0f,0.0f,
				m_iReplayActorId,
				0,0,
				0,null,
				p_kActor );
		}
	}

	protected void RecordReplay( GameDefine.eControl eCmd )
	{
		if( null != m_kReplay )
		{
			m_kReplay.UpdateControl(
				eCmd,
				0.0f,0.0f,0.0f,
				GameDefine.eControl.eCONTROL_NONE,
				0.0f,0.0f,0.0f,
				m_iReplayActorId,
				0,0,
				0,null,
				null );
		}
	}
	/**
	 * Records a command together with iNum after the replay actor id; the dash button uses it to
	 * store 1 for a press and 0 for a release.
	 */
	protected void RecordReplay( GameDefine.eControl eCmd,int iNum )
	{
		if( null != m_kReplay )
		{
			m_kReplay.UpdateControl(
				eCmd,
				0.0f,0.0f,0.0f,
				GameDefine.eControl.eCONTROL_NONE,
				0.0f,0.0f,0.0f,
				m_iReplayActorId,
				iNum,0,
				0,null,
				null );
		}
	}
}
