/*
 * Runs a single-player battle. Creation is split into steps, one step per frame, which build the
 * stage, the managers, the player, the controller and the mission. After that, each frame runs a
 * state-dependent pipeline: cameras, simulation, the state machine, then UI. The state machine
 * reacts to mission and player outcomes, waits out a delay counter, and then opens the complete,
 * fail or continue UI. Input and drawing are also routed by the current m_eActionState. That
 * state, the delay counter and every manager are fields shared through ActionSingleModeUI.
 */
package com.quavaren.spiraltempest.action;

import com.quavaren.library.graphic3d.camera.Camera;
import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.spiraltempest.actor.common.Actor;
import com.quavaren.spiraltempest.actor.common.ActorGroup;
import com.quavaren.spiraltempest.camera.GameCameraBattle;
import com.quavaren.spiraltempest.common.GameDefine;
import com.quavaren.spiraltempest.common.GameObject;
import com.quavaren.spiraltempest.ui.dialog.UIDialogActionReportSingleMode;
import com.quavaren.spiraltempest.unit.common.Unit;

/**
 * Subclasses supply only CreateController. Creation step 2 calls it after the player has been
 * built and resurrected.
 */
public abstract class ActionSingleMode extends ActionSingleModeUI
{
	// Property
	protected	String				m_strScriptMissionFile	= null;
	/**
	 * Passed with m_strFilePath to CreateStage in eACTION_CREATE_BEGIN to build m_kStage.
	 */
	protected	String				m_strStageFile			= null;
	/**
	 * Shared by CreateStage in the begin step and by CreateMission in step 3, together with
	 * m_strScriptMissionFile.
	 */
	protected	String				m_strFilePath			= null;
	protected	String				m_strStageText			= null;
	protected	String				m_strTitleText			= null;


	// Method
	@Override
	protected boolean CreateUIReport()
	{
		// Variable
		UIDialogActionReportSingleMode	kReport			= null;


		// Report
		kReport	= new UIDialogActionReportSingleMode();
		// Initialize runs before Create. The report is then built for the player actor, its unit
		// and m_kMissionResult, placed at the origin.
		kReport.Initialize( );

		// Create
		{
			// Variable
			Vec3					kPosition			= new Vec3();
			Camera					p2CameraPerspective	= null;
			Camera					p2CameraOrthograph	= null;


			// Setup
			kPosition.Set( 0, 0, 0.0f );

			// Setup
			p2CameraPerspective	= m_kGameCamera3D.GetCamera( );
			// Both game cameras are passed in so the report renders with the same perspective and
			// orthographic projections as the battle.
			p2CameraOrthograph	= m_kGameCameraUI2D.GetCamera( );
			kReport.Create(
					m_kContext, m_kSurfaceView,
					m_kTokenLanguageManager,
					m_kActorPlayer, m_kActorPlayer.GetUnit(), m_kMissionResult,
					kPosition,
					m_akFont[0],
					m_akFont[1],
					m_akFont[3],
					p2CameraPerspective, p2CameraOrthograph,
					m_kShaderManager, m_kMeshManager,
					m_kTextureManager,
					m_kParticleManager, m_kAudio2DManager, m_kCreditManager );
		}

		// Attach
		m_kDialogReport	= kReport;


		// Succeed
		return true;
	}

	@Override
	public boolean Update()
	{
		// Try
		{
			// Check
			if( m_bEnableUpdate == false )
			{
				// When updates are disabled the frame counts as a success but nothing advances,
				// not even the state machine.
				return true;
			}

			// Check
			switch( m_eActionState )
			{
				// ------------------------------------------------------------------------------------------------
				// プログレス状態
				// ------------------------------------------------------------------------------------------------
				default:
				{
					// 3Dカメラ更新
					if( m_kGameCamera3D.Update( ) == false )
					{
						// The default branch covers progress and every state not listed below,
						// including preload, the delay and ready states, complete, fail and
						// skip-result. Those states therefore keep the cameras and the whole
						// simulation running. A false from any stage ends the frame early and is
						// passed to the caller.
						return false;
					}

					// UIカメラ更新
					if( m_kGameCameraUI2D.Update( ) == false )
					{
						return false;
					}

					// 更新
					if( UpdateAction( ) == false )
					{
						return false;
					}

					// The state update comes after the simulation so transitions see this frame's
					// mission and player results. Its result is not checked.
					UpdateActionState( );

					// UI更新
					if( UpdateUI( ) == false )
					{
						return false;
					}
				}	break;

				// ------------------------------------------------------------------------------------------------
				// ===== 誕生状態 =====
				// ------------------------------------------------------------------------------------------------
				case eACTION_CREATE_BEGIN:
				// During creation only the state machine and UI run, because the stage, actors and
				// cameras are not ready yet. UpdateActionStateCreate's false result is discarded
				// here. A failed step leaves m_eActionState unchanged and is retried on the next
				// frame.
				case eACTION_CREATE_STEP_1:
				case eACTION_CREATE_STEP_2:
				case eACTION_CREATE_STEP_3:
				case eACTION_CREATE_STEP_4:
				case eACTION_CREATE_STEP_5:
				case eACTION_CREATE_END:
				{
					// 更新
					UpdateActionState( );

					// UI更新
					if( UpdateUI( ) == false )
					{
						return false;
					}
				}	break;

				// ------------------------------------------------------------------------------------------------
				// 結果状態
				// ------------------------------------------------------------------------------------------------
				case eACTION_RESULT_FADE_IN:
				// Result states update the cameras and the stage only, through UpdateActionResult.
				// Actors, shots and replay stay frozen.
				case eACTION_RESULT:
				case eACTION_RESULT_FADE_OUT:
				{
					// 3Dカメラ更新
					if( m_kGameCamera3D.Update( ) == false )
					{
						return false;
					}

					// UIカメラ更新
					if( m_kGameCameraUI2D.Update( ) == false )
					{
						return false;
					}

					// 更新
					if( UpdateActionResult( ) == false )
					{
						return false;
					}

					UpdateActionState( );

					// UI更新
					if( UpdateUI( ) == false )
					{
						return false;
					}
				}	break;

				// ------------------------------------------------------------------------------------------------
				// コンティニュー状態
				case eACTION_CONTINUE:
				// ------------------------------------------------------------------------------------------------
				// エンド状態
				case eACTION_END:
				// ------------------------------------------------------------------------------------------------
				// コンフィグ状態
				case eACTION_CONFIG:
				// ------------------------------------------------------------------------------------------------
				// コンフィグメッセージ終了状態
				case eACTION_CONFIG_MESSAGE_QUIT:
				{
					// UI更新
					if( UpdateUI( ) == false )
					{
						// Continue, end, config and config-quit run UI only. The simulation and
						// the state machine are both halted, so leaving these states has to come
						// from UI-side code.
						return false;
					}
				}	break;
			}
		}

		// Succeed
		return true;
	}

	/**
	 * Runs in this order: mission, enemies, friends, targeting, player, push-out, the nearest-shot
	 * check, enemy shots against the player, actor-to-stage work, stage, shot managers, replay.
	 * The first false stops the rest of the frame.
	 */
	private boolean UpdateAction( )
	{
		// Mission
		if( m_kMission != null )
		{
			// 更新
			if( m_kMission.Update( ) == false )
			{
				// The widget's event mode follows the mission's every frame, so it switches back
				// as soon as the mission leaves event mode.
				return false;
			}

			// タッチイベント
			m_kUIWidget.SetEventMode( m_kMission.IsEventMode( ) );
		}

		// Actor Enemy
		if( m_kActorManagerEnemy != null )
		{
			// 更新
			if( m_kActorManagerEnemy.Update( ) == false )
			{
				return false;
			}
			// After its own update, the enemy manager is given the player's shot manager.
			m_kActorManagerEnemy.UpdateTest( m_kShotManagerPlayer );
		}

		// ActorManager
		if( m_kActorManagerFriend != null )
		{
			// 更新
			if( m_kActorManagerFriend.Update( ) == false )
			{
				return false;
			}
		}

		// ターゲット更新
		if( UpdateTarget( ) == false )
		{
			// The current UpdateTarget always returns true, but its result is still checked.
			return false;
		}

		// プレイヤー
		{
			// コントローラ更新
			if( m_kActorPlayer.UpdateController( ) == false )
			{
				// The controller is updated before the transform, so this frame's input is applied
				// before the player's transform is recomputed.
				return false;
			}

			// 変換更新
			if( m_kActorPlayer.UpdateTransform( ) == false )
			{
				return false;
			}

			// 撃墜演出中の場合
			if( m_kActorPlayer.IsEnableDestroy( ) == true )
			{
				// プレイヤーを追いかける
				m_kGameCamera3D.UpdateControl(
						GameDefine.eControl.eCONTROL_TARGET_MAIN,
						0.0f, 0.0f, 0.0f,
						GameDefine.eControl.eCONTROL_NONE,
						0.0f, 0.0f, 0.0f,
						0, 0, 0, 0,
						null,
						null );
			}

			// ステージからライトの色を設定する
			if( m_kStage != null )
			{
				// The stage light's X, Y and Z are applied as the player's diffuse RGB with alpha
				// 1.0. This happens before the player's Update, so the new colour is in place for
				// that update.
				Vec3	kLightColor	= m_kStage.GetLightColor( );

				// 設定
				m_kActorPlayer.SetDiffuseLight( kLightColor.GetX( ), kLightColor.GetY( ), kLightColor.GetZ( ), 1.0f );
			}

			// 更新
			if( m_kActorPlayer.Update( ) == false )
			{
				return false;
			}

			// Actor 押し出し判定
			{
				// 衝突判定
				{
					// Push-out runs after the player update. Enemies are tested first, then stage
					// geometry, and the stage test only runs when IsEnableTestMoveStage allows it.
					// The enemy manager is used here without a null check, so it must already
					// exist from creation step 1. Next, the distance to the nearest enemy shot is
					// handed to the player's damage-guide range check.
					m_kActorManagerEnemy.TestMove( m_kActorPlayer );
				}

				// ステージとの衝突判定
				if( IsEnableTestMoveStage( ) == true )
				{
					// ActorとStageの押し出し判定
					TestMoveStage( m_kActorPlayer.GetPropsNodeKinematics( ) );
				}
			}

			// 攻撃範囲の判定
			{
				// Variable
				float	fDistance	= 0.0f;


				// 距離チェック
				fDistance = m_kShotManagerEnemy.CheckNearestShot( m_kActorPlayer );

				// 一定範囲接近中に次ロックオンガイドを無効化
				m_kActorPlayer.CheckDamageGuideRange( fDistance );
			}
		}

		// 攻撃 vs プレイヤー
		m_kShotManagerEnemy.Test( m_kActorPlayer );

		// Actor <=> ステージとの処理
		UpdateActorToStage( );

		// ステージ更新
		if( UpdateStage( ) == false )
		{
			// The stage is updated after actor-to-stage processing, so it sees this frame's
			// positions.
			return false;
		}

		// 攻撃 更新
		if( UpdateShotManager( ) == false )
		{
			return false;
		}

		// リプレイ
		if( UpdateReplay( ) == false )
		{
			// Replay comes last, after every other part of the frame has been updated.
			return false;
		}


		// Succeed
		return true;
	}

	/**
	 * The result-phase counterpart of UpdateAction: only the stage keeps animating.
	 */
	private boolean UpdateActionResult( )
	{
		// ステージ更新
		if( UpdateStage( ) == false )
		{
			return false;
		}


		// Succeed
		return true;
	}

	/**
	 * Returns false for the unknown, dead and resurrection states, so the player is not pushed out
	 * of stage geometry then. Every other unit state returns true. The player's unit must be
	 * non-null.
	 */
	protected boolean IsEnableTestMoveStage( )
	{
		// Variable
		Unit	kOwner	= m_kActorPlayer.GetUnit( );


		// Check
		switch( kOwner.GetState( ) )
		{
			case eSTATE_UNKNOWN:
			case eSTATE_DEAD:
			case eSTATE_RESURRECTION:
			{
				return false;
			}

			default:
			{
			}	break;
		}


		// Succeed
		return true;
	}

	/**
	 * Dispatches to the handler for the current state. UpdatePlayRecordTime runs after every
	 * dispatch, including the creation and result states. It does not run in continue, end or
	 * config, because Update never calls this method there.
	 */
	private void UpdateActionState( )
	{
		// Check
		switch( m_eActionState )
		{
			// ------------------------------------------------------------------------------------------------
			// 誕生状態
			// ------------------------------------------------------------------------------------------------
			case eACTION_CREATE_BEGIN:
			case eACTION_CREATE_STEP_1:
			case eACTION_CREATE_STEP_2:
			case eACTION_CREATE_STEP_3:
			case eACTION_CREATE_STEP_4:
			case eACTION_CREATE_STEP_5:
			case eACTION_CREATE_END:
			{
				// 更新
				UpdateActionStateCreate( );
			}	break;

			// ------------------------------------------------------------------------------------------------
			// プリロード状態
			// ------------------------------------------------------------------------------------------------
			case eACTION_PRELOAD:
			{
				// 更新
				UpdateActionStatePreload( );
			}	break;

			// ------------------------------------------------------------------------------------------------
			// プログレス状態
			// ------------------------------------------------------------------------------------------------
			case eACTION_PROGRESS:
			{
				// 更新
				UpdateActionStateProgress( );
			}	break;

			// ------------------------------------------------------------------------------------------------
			// コンティニュー遅延状態
			// ------------------------------------------------------------------------------------------------
			case eACTION_CONTINUE_DELAY:
			{
				// 更新
				UpdateActionStateContinueDelay( );
			}	break;

			// ------------------------------------------------------------------------------------------------
			// コンプリート　準備完了状態
			// ------------------------------------------------------------------------------------------------
			case eACTION_COMPLETE_READY:
			{
				// 更新
				UpdateActionStateCompleteReady( );
			}	break;

			// ------------------------------------------------------------------------------------------------
			// コンプリートリザルトスキップ　準備完了状態
			// ------------------------------------------------------------------------------------------------
			case eACTION_COMPLETE_SKIP_RESULT_READY:
			{
				// 更新
				UpdateActionStateCompleteSkipResultReady( );
			}	break;

			// ------------------------------------------------------------------------------------------------
			// 失敗　準備完了状態
			// ------------------------------------------------------------------------------------------------
			case eACTION_FAIL_READY:
			{
				// 更新
				UpdateActionStateFailReady( );
			}	break;

			// States with no handler, such as complete, fail, continue and result, change nothing
			// here. Only the record time moves.
			default:
			{
				// 無視
			}	break;
		}

		// Update
		UpdatePlayRecordTime( );
	}

	/**
	 * Each call performs one step and then advances m_eActionState. A failing step returns before
	 * that assignment, so it repeats on the next call. Example: from eACTION_CREATE_BEGIN it takes
	 * seven successful calls to reach eACTION_PRELOAD: begin, steps 1 to 5, then end.
	 */
	protected boolean UpdateActionStateCreate( )
	{
		// Variable
		Camera	p2CameraPerspective	= null;
		Camera	p2CameraOrthograph	= null;


		// カメラ取得
		p2CameraPerspective	= m_kGameCamera3D.GetCamera( );
		// Both cameras are fetched on every call, even though only some steps use them.
		p2CameraOrthograph	= m_kGameCameraUI2D.GetCamera( );

		// 状態に応じた処理
		switch( m_eActionState )
		{
			// -----------------------------------------------------------------------------------------------------------------------
			// 開始状態
			// -----------------------------------------------------------------------------------------------------------------------
			case eACTION_CREATE_BEGIN:
			{
				// ステージ作成
				if( CreateStage(
						m_kContext, m_strStageFile, m_strFilePath, p2CameraPerspective,
						m_kShaderManager, m_kMeshManager,
						m_kTextureManager,
						m_kParticleManager, m_kAudio2DManager, m_kRandom ) == false )
				{
					// The stage is built first. Step 4 hands m_kStage to the 3D camera, and
					// UpdateCameraMode and UpdateAction later read it.
					return false;
				}

				// 状態更新
				m_eActionState	= GameDefine.eAction.eACTION_CREATE_STEP_1;
			}	break;

			// -----------------------------------------------------------------------------------------------------------------------
			// ステップ 1
			// -----------------------------------------------------------------------------------------------------------------------
			case eACTION_CREATE_STEP_1:
			{
				// Actor Manager
				if( CreateActorManager( ) == false )
				{
					// The shot managers must exist before step 2, because BuildActor receives the
					// player and enemy shot managers.
					return false;
				}

				// 攻撃
				if( CreateShotManager(
						p2CameraPerspective, m_kShaderManager, m_kMeshManager,
						m_kTextureManager,
						m_kParticleManager, m_kAudio2DManager ) == false )
				{
					return false;
				}

				// ダミー
				if( CreateDummyManager(
						p2CameraPerspective,
						m_kShaderManager, m_kMeshManager, m_kTextureManager ) == false )
				{
					// The chapter board's phase is raised here and again in the end step.
					return false;
				}

				// 章表示更新
				m_kDialogChapterBoard.IncreasePhase( );

				// 状態更新
				m_eActionState	= GameDefine.eAction.eACTION_CREATE_STEP_2;
			}	break;

			// -----------------------------------------------------------------------------------------------------------------------
			// ステップ 2
			// -----------------------------------------------------------------------------------------------------------------------
			case eACTION_CREATE_STEP_2:
			{
				// Variable
				long	lScore	= 0;


				// ユニット ビルド
				BuildActor(
						m_kActorPlayer,
						p2CameraPerspective,
						m_kGameCamera3D,
						m_kShotManagerPlayer, m_kShotManagerEnemy,
						m_kRandom );

				// 取得
				lScore		= m_kActorPlayer.GetCurrentScore( );

				// ユニット 復活
				ResurrectionActor( );

				// 設定
				m_kActorPlayer.SetCurrentScore( lScore );

				// コントローラ作成
				if( CreateController( ) == false )
				{
					// The score is read before ResurrectionActor and written back afterwards, so
					// resurrection keeps the player's current score. If CreateController fails,
					// the whole step repeats next call, which builds, resurrects and restores the
					// score again.
					return false;
				}

				// 状態更新
				m_eActionState	= GameDefine.eAction.eACTION_CREATE_STEP_3;
			}	break;

			// -----------------------------------------------------------------------------------------------------------------------
			// ステップ 3
			// -----------------------------------------------------------------------------------------------------------------------
			case eACTION_CREATE_STEP_3:
			{
				// The mission comes after the actors and controller and reads the script file, the
				// difficulty, and fonts 0 and 3.
				if( CreateMission(
						m_kContext, m_kSurfaceView, m_kTokenLanguageManager, m_strScriptMissionFile, m_strFilePath, m_eMissionDifficulty,
						p2CameraPerspective, p2CameraOrthograph,
						m_akFont[0], m_akFont[3],
						m_kShaderManager, m_kMeshManager, m_kTextureManager,
						m_kParticleManager, m_kAudio2DManager ) == false )
				{
					return false;
				}

				// 状態更新
				m_eActionState	= GameDefine.eAction.eACTION_CREATE_STEP_4;
			}	break;

			// -----------------------------------------------------------------------------------------------------------------------
			// ステップ 4
			// -----------------------------------------------------------------------------------------------------------------------
			case eACTION_CREATE_STEP_4:
			{
				// 3D カメラ設定
				m_kGameCamera3D.SetStage( m_kStage );
				// The camera gets the stage first, then locks onto the player unit as its main
				// target. The UI camera is locked onto the same unit so both views follow the
				// player.
				m_kGameCamera3D.UpdateControl(
						GameDefine.eControl.eCONTROL_TARGET_MAIN,
						0.0f, 0.0f, 0.0f,
						GameDefine.eControl.eCONTROL_NONE,
						0.0f, 0.0f, 0.0f,
						0, 0, 0, 0,
						null,
						m_kActorPlayer.GetUnit( ) );

				// UI カメラ設定
				m_kGameCameraUI2D.UpdateControl(
						GameDefine.eControl.eCONTROL_TARGET_MAIN,
						0.0f, 0.0f, 0.0f,
						GameDefine.eControl.eCONTROL_NONE,
						0.0f, 0.0f, 0.0f,
						0, 0, 0, 0,
						null,
						m_kActorPlayer.GetUnit( ) );

				// ミッション開始
				m_kMission.SetState( 1 );

				// フェード Widget 開始
				m_kWidgetFadeBoard.SetDiffuse( 0.0f, 0.0f, 0.0f, 1.0f );
				// The fade board is first set to opaque black, then given an interpolate control
				// with 1.0, 0.0 and 0.05. The mission is started before this step ends, after both
				// cameras have been aimed at the player.
				m_kWidgetFadeBoard.UpdateControl(
						GameDefine.eControl.eCONTROL_INTERPOLATE,
						1.0f,
						0.0f,
						0.05f,
						GameDefine.eControl.eCONTROL_NONE,
						0.0f,
						0.0f,
						0.0f,
						0, 0, 0, 0,
						null,
						null );


				// 状態更新
				m_eActionState	= GameDefine.eAction.eACTION_CREATE_STEP_5;
			}	break;

			// -----------------------------------------------------------------------------------------------------------------------
			// ステップ 5
			// -----------------------------------------------------------------------------------------------------------------------
			case eACTION_CREATE_STEP_5:
			{
				// 武器リロード
				m_kActorPlayer.Reload( );

				// 状態更新
				m_eActionState	= GameDefine.eAction.eACTION_CREATE_END;
			}	break;

			// -----------------------------------------------------------------------------------------------------------------------
			// 終了状態
			// -----------------------------------------------------------------------------------------------------------------------
			case eACTION_CREATE_END:
			{
				// 章表示更新
				m_kDialogChapterBoard.IncreasePhase( );

				// 状態更新
				m_eActionState	= GameDefine.eAction.eACTION_PRELOAD;
			}	break;

			default:
			{
				// 無視
			}	break;
		}


		// Succeed
		return true;
	}

	/**
	 * Does nothing in this class. With no override, the state stays eACTION_PRELOAD; moving to
	 * eACTION_PROGRESS is up to a subclass.
	 */
	protected void UpdateActionStatePreload( )
	{
		// 無視
	}

	/**
	 * Mission outcomes are checked in priority order: complete, then fail, then skip-result. Each
	 * one disables testing in all three shot managers, seals the player, and arms the delay
	 * counter (25, 25 and 20). Immortal mode is applied whether or not a transition happened.
	 */
	protected void UpdateActionStateProgress( )
	{
		// ミッション監視
		if( m_kMission != null)
		{
			// ミッション成功
			if( m_kMission.IsMissionComplete( ) == true )
			{
				// 全攻撃判定無効化
				m_kShotManagerPlayer.SetEnableTest( false );
				m_kShotManagerFriend.SetEnableTest( false );
				m_kShotManagerEnemy.SetEnableTest( false );

				// シール開始
				ApplySealPlayer( m_kActorPlayer );

				// コンプリート準備状態
				m_eActionState	= GameDefine.eAction.eACTION_COMPLETE_READY;
				// The ready handler decreases the counter on each call where it is not zero. It
				// acts on the first call that finds it zero.
				SetDelayCounter( 25 );
			}
			// ミッション失敗
			else if( m_kMission.IsMissionFail( ) == true )
			{
				// 全攻撃判定無効化
				m_kShotManagerPlayer.SetEnableTest( false );
				m_kShotManagerFriend.SetEnableTest( false );
				m_kShotManagerEnemy.SetEnableTest( false );

				// シール開始
				ApplySealPlayer( m_kActorPlayer );

				// 失敗準備状態
				m_eActionState	= GameDefine.eAction.eACTION_FAIL_READY;
				SetDelayCounter( 25 );
			}
			else if( m_kMission.IsMissionCompleteSkipResult( ) == true )
			{
				// リザルトスキップで全攻撃判定無効化
				m_kShotManagerPlayer.SetEnableTest( false );
				m_kShotManagerFriend.SetEnableTest( false );
				m_kShotManagerEnemy.SetEnableTest( false );

				// シール開始
				ApplySealPlayer( m_kActorPlayer );

				// コンプリートスキップリザルト準備状態
				m_eActionState	= GameDefine.eAction.eACTION_COMPLETE_SKIP_RESULT_READY;
				SetDelayCounter( 20 );
			}

			// イモータルモード中はプレイヤーを不死にする
			if( m_kMission.IsImmortalMode( ) )
			{
				m_kActorPlayer.SetEnableImmortal( true );
			}
		}

		// プレイヤー監視
		if( ( m_kActorPlayer != null ) && ( m_eActionState == GameDefine.eAction.eACTION_PROGRESS ) )
		{
			// The player is only checked while the state is still eACTION_PROGRESS. A mission
			// outcome reached in the same call therefore takes priority over the player being
			// destroyed.
			if( m_kActorPlayer.IsEnableDestroy( ) == true )
			{
				// ランキング系は失敗処理に派生する
				if( IsRankingPlayMode( ) == true )
				{
					// In ranking play, losing the player is final: it becomes a failure with the
					// same delay as a mission fail.
					m_eActionState	= GameDefine.eAction.eACTION_FAIL_READY;
					SetDelayCounter( 25 );
				}
				else
				{
					// 非ランキング時
					// コンティニュー 遅延状態
					m_eActionState	= GameDefine.eAction.eACTION_CONTINUE_DELAY;
					// Outside ranking play, the shorter delay of 15 leads into the continue
					// prompt.
					SetDelayCounter( 15 );
				}
			}
		}
	}

	/**
	 * Reads the game config through the player actor, so m_kActorPlayer must be non-null.
	 */
	private boolean IsRankingPlayMode( )
	{
		// Check
		if( m_kActorPlayer.GetConfigManager( ).GetGame( ).IsRankingMode( ) == true )
		{
			return true;
		}


		// Succeed
		return false;
	}

	/**
	 * When the counter reaches zero, the continue UI is created. If that fails, the method returns
	 * without decrementing and retries on the next frame. Otherwise music and sound are paused,
	 * particles are frozen, and the state moves to continue, where Update runs UI only.
	 */
	protected void UpdateActionStateContinueDelay( )
	{
		// カウンター更新
		if( IsZeroDelayCounter( ) == true )
		{
			// コンティニューＵＩ作成
			if( CreateUIGameContinue( ) == false )
			{
				return;
			}

			// ミュージック 一時停止
			m_kAudio2DManager.PauseMusic( );
			m_kAudio2DManager.PauseSound( );

			// パーティクル 無効化
			m_kParticleManager.SetEnableUpdate( false );

			// コンティニュー状態
			m_eActionState	= GameDefine.eAction.eACTION_CONTINUE;
		}
		else
		{
			// デクリメント
			DecreaseDelayCounter( );
		}
	}

	/**
	 * Same shape as the continue delay. eACTION_COMPLETE falls into Update's default branch, so
	 * the simulation keeps running behind the complete UI.
	 */
	protected void UpdateActionStateCompleteReady( )
	{
		// カウンター更新
		if( IsZeroDelayCounter( ) == true )
		{
			// ミッション完了ＵＩ作成
			if( CreateUIMissionComplete( ) == false )
			{
				return;
			}

			// コンプリート状態
			m_eActionState	= GameDefine.eAction.eACTION_COMPLETE;
		}
		else
		{
			// デクリメント
			DecreaseDelayCounter( );
		}
	}

	/**
	 * No UI is created. The state simply becomes eACTION_COMPLETE_SKIP_RESULT once the counter
	 * reaches zero.
	 */
	protected void UpdateActionStateCompleteSkipResultReady( )
	{
		// カウンター更新
		if( IsZeroDelayCounter( ) == true )
		{
			// コンプリートスキップリザルト状態　ＵＩ作成が出来ない系
			m_eActionState	= GameDefine.eAction.eACTION_COMPLETE_SKIP_RESULT;
		}
		else
		{
			// デクリメント
			DecreaseDelayCounter( );
		}
	}

	/**
	 * If CreateUIMissionFailed fails, the state stays eACTION_FAIL_READY and creation is retried
	 * on the next frame. eACTION_FAIL also runs through Update's default branch.
	 */
	protected void UpdateActionStateFailReady( )
	{
		// カウンター更新
		if( IsZeroDelayCounter( ) == true )
		{
			// ミッション失敗ＵＩ作成
			if( CreateUIMissionFailed( ) == false )
			{
				return;
			}

			// 失敗状態
			m_eActionState	= GameDefine.eAction.eACTION_FAIL;
		}
		else
		{
			// デクリメント
			DecreaseDelayCounter( );
		}
	}

	/**
	 * Sets the camera mode first, then maintains the player's target. With no target, the nearest
	 * enemy is chosen when changing target is allowed. A locked target that is destroyed or out of
	 * area is dropped and replaced the same way. Finally every enemy targets the player, or
	 * nothing once the player is destroyed. Always returns true.
	 */
	private boolean UpdateTarget( )
	{
		// Variable
		Unit	kActorPlayerTarget	= null;


		// カメラ更新
		UpdateCameraMode( );

		// プレイヤー ターゲット
		{
			// 取得
			kActorPlayerTarget	= m_kActorPlayer.GetTargetUnit( );

			// ロックしていない場合
			if( kActorPlayerTarget == null )
			{
				// ターゲットが変更可能
				if( m_kActorPlayer.IsEnableChangeTarget( ) == true )
				{
					// Variable
					Actor	kActor	= null;


					// ターゲット変更
					{
						// 検索
						kActor = m_kActorManagerEnemy.FindNearest( m_kActorPlayer.GetPosition( ) );

						// 設定
						kActorPlayerTarget	= ( kActor == null ) ? ( null ) : ( kActor.GetUnit( ) );
						// FindNearest may return null, and that null is passed through. The
						// player's target, both cameras' sub-targets and the widget target are
						// always set to the same unit.
						SetTarget( m_kActorPlayer, kActorPlayerTarget );

						// メイン カメラ ターゲット変更
						m_kGameCamera3D.UpdateControl(
								GameDefine.eControl.eCONTROL_TARGET_SUB,
								0.0f, 0.0f, 0.0f,
								GameDefine.eControl.eCONTROL_NONE,
								0.0f, 0.0f, 0.0f,
								0, 0, 0, 0,
								null,
								kActorPlayerTarget );

						// ＵＩ カメラ ターゲット変更
						m_kGameCameraUI2D.UpdateControl(
								GameDefine.eControl.eCONTROL_TARGET_SUB,
								0.0f, 0.0f, 0.0f,
								GameDefine.eControl.eCONTROL_NONE,
								0.0f, 0.0f, 0.0f,
								0, 0, 0, 0,
								null,
								kActorPlayerTarget );

						// ＵＩ
						m_kUIWidget.UpdateControl(
							GameDefine.eControl.eCONTROL_TARGET,
							0.0f, 0.0f, 0.0f,
							GameDefine.eControl.eCONTROL_NONE,
							0.0f, 0.0f, 0.0f,
							0, 0, 0, 0,
							null,
							kActorPlayerTarget );
					}
				}
			}
			// ロック中の場合
			else
			{
				// 撃墜判定
				if( ( kActorPlayerTarget.IsEnableDestroy( ) == true )
				||	( kActorPlayerTarget.IsOutOfArea( ) == true ) )
				{
					// Variable
					Actor	kActor	= null;


					// ターゲット変更
					{
						// 検索
						kActorPlayerTarget	= null;
						// If changing target is not allowed, the target becomes null rather than
						// keeping the destroyed or out-of-area unit.
						if( m_kActorPlayer.IsEnableChangeTarget( ) == true )
						{
							kActor = m_kActorManagerEnemy.FindNearest( m_kActorPlayer.GetPosition( ) );
							if( kActor != null )
							{
								kActorPlayerTarget	= kActor.GetUnit( );
							}
						}

						// 設定
						SetTarget( m_kActorPlayer, kActorPlayerTarget );

						// メイン カメラ ターゲット変更
						m_kGameCamera3D.UpdateControl(
								GameDefine.eControl.eCONTROL_TARGET_SUB,
								0.0f, 0.0f, 0.0f,
								GameDefine.eControl.eCONTROL_NONE,
								0.0f, 0.0f, 0.0f,
								0, 0, 0, 0,
								null,
								kActorPlayerTarget );

						// ＵＩ カメラ ターゲット変更
						m_kGameCameraUI2D.UpdateControl(
								GameDefine.eControl.eCONTROL_TARGET_SUB,
								0.0f, 0.0f, 0.0f,
								GameDefine.eControl.eCONTROL_NONE,
								0.0f, 0.0f, 0.0f,
								0, 0, 0, 0,
								null,
								kActorPlayerTarget );

						// ＵＩ
						m_kUIWidget.UpdateControl(
							GameDefine.eControl.eCONTROL_TARGET,
							0.0f, 0.0f, 0.0f,
							GameDefine.eControl.eCONTROL_NONE,
							0.0f, 0.0f, 0.0f,
							0, 0, 0, 0,
							null,
							kActorPlayerTarget );
					}
				}
			}
		}

		// 敵 ターゲット
		{
			// 取得
			for( int for_i = 0; for_i < m_kActorManagerEnemy.GetDataActorNumbers( ); for_i++ )
			{
				// Variable
				Actor	kActor	= null;


				// 自機未撃墜の場合
				kActor = m_kActorManagerEnemy.GetDataActor( for_i );
				// This runs for every enemy every frame, so enemies let go of the player as soon
				// as it is destroyed.
				if( m_kActorPlayer.IsEnableDestroy( ) == false )
				{
					SetTarget( kActor, m_kActorPlayer.GetUnit( ) );
				}
				// 自機撃墜済みの場合
				else
				{
					SetTarget( kActor, null );
				}
			}
		}


		// Succeed
		return true;
	}

	/**
	 * Uses single-target mode when there is exactly one enemy actor that is alive and inside the
	 * area. Otherwise it uses single-target mode when there is exactly one enemy group that is
	 * alive and inside the area. In every other case it uses multiple-target mode. The
	 * do-while(false) acts as a block that break can leave. Example: three actors in one live,
	 * in-area group gives single mode.
	 */
	private void UpdateCameraMode( )
	{
		// Variable
		GameCameraBattle.eCameraMode	eCameraMode	= GameCameraBattle.eCameraMode.eMULTIPLE_TARGET;


		// 判定
		do
		{
			// Variable
			Actor	kActor	= null;


			// 1 者の場合
			if( 1 == m_kActorManagerEnemy.GetDataActorNumbers( ) )
			{
				// 生存中かつエリア内の場合
				kActor = m_kActorManagerEnemy.GetDataActor( 0 );
				// m_kStage must be non-null here, which holds once creation has passed its begin
				// step.
				if( ( kActor.IsEnableDestroy( ) == false )
				&&	( m_kStage.IsOutOfArea( kActor.GetPosition( ) ) == false ) )
				{
					eCameraMode	= GameCameraBattle.eCameraMode.eSINGLE_TARGET;
				}
			}

			// 単体と判定済みの場合
			if( GameCameraBattle.eCameraMode.eMULTIPLE_TARGET != eCameraMode )
			{
				// 強制ループ脱出
				break;
			}

			// 1 部隊の場合
			if( 1 == m_kActorManagerEnemy.GetDataActorGroupNumbers( ) )
			{
				// 撃墜済みまたはエリア外の場合
				{
					// Variable
					ActorGroup		kActorGroup		= null;


					// Actor Group 取得
					kActorGroup	= m_kActorManagerEnemy.GetDataActorGroup( 0 );
					// A single group that is destroyed or outside the area leaves the mode at
					// multiple-target.
					if( ( kActorGroup.IsEnableDestroy( ) == true )
					||	( m_kStage.IsOutOfArea( kActorGroup.GetPosition( ) ) == true ) )
					{
						// 強制ループ脱出
						break;
					}
				}

				// 1 部隊の場合
				eCameraMode	= GameCameraBattle.eCameraMode.eSINGLE_TARGET;
			}
		}
		while( false );


		// カメラ更新
		m_kGameCamera3D.SetCameraMode( eCameraMode );
	}

	/**
	 * Input is ignored when updates are disabled or there is no player. Without a joystick, the
	 * three joystick events are dropped and everything else goes to the common handler and then
	 * the UI handler. With a joystick, every event goes to both. A false from the common handler
	 * skips the UI handler.
	 */
	@Override
	public boolean UpdateControl(
			GameDefine.eControl eControl, float fX, float fY, float fRotation,
			GameDefine.eControl eControlSub, float fSubX, float fSubY, float fSubRotation,
			int iPreviousX, int iPreviousY, int iCurrentX, int iCurrentY,
			String strCode, GameObject p2Owner )
	{
		// Check
		if( m_bEnableUpdate == false )
		{
			return true;
		}

		// Check
		if( m_kActorPlayer != null )
		{
			// ジョイスティック未使用時
			if( m_kActorPlayer.IsUseJoystick( ) == false )
			{
				// 判定
				switch( eControl )
				{
					// These three joystick events fall through to an empty block, so they are
					// ignored.
					case eCONTROL_JOYSITCK_DIGITAL:				// not break
	case eCONTROL_JOYSITCK_ANALOG:				// not break
	case eCONTROL_JOYSITCK_CROSS_DIRECTION:		// not break
					// コントロール処理
					{
						// 無視
					}	break;

					default:
					{
						// コントロール処理
						{
							// 判定
							if( UpdateControlCommon(
									eControl,
									fX, fY, fRotation,
									eControlSub,
									fSubX, fSubY, fSubRotation,
									iPreviousX, iPreviousY, iCurrentX, iCurrentY,
									strCode, p2Owner ) == false )
							{
								return false;
							}

							// 判定
							if( UpdateControlUI(
									eControl,
									fX, fY, fRotation,
									eControlSub,
									fSubX, fSubY, fSubRotation,
									iPreviousX, iPreviousY, iCurrentX, iCurrentY,
									strCode, p2Owner ) == false )
							{
								return false;
							}
						}
					}	break;
				}
			}
			// ジョイスティック使用時
			else
			{
				// コントロール処理
				{
					// 判定
					if( UpdateControlCommon(
							eControl,
							fX, fY, fRotation,
							eControlSub,
							fSubX, fSubY, fSubRotation,
							iPreviousX, iPreviousY, iCurrentX, iCurrentY,
							strCode, p2Owner ) == false )
					{
						return false;
					}

					// 判定
					if( UpdateControlUI(
							eControl,
							fX, fY, fRotation,
							eControlSub,
							fSubX, fSubY, fSubRotation,
							iPreviousX, iPreviousY, iCurrentX, iCurrentY,
							strCode, p2Owner ) == false )
					{
						return false;
					}
				}
			}
		}


		// Succeed
		return true;
	}

	/**
	 * Called in creation step 2 after the player has been built. Returning false makes step 2
	 * repeat on the next frame.
	 */
	protected abstract boolean CreateController( );

	/**
	 * Packets are only forwarded to the stage, and its result is passed straight through.
	 */
	@Override
	public boolean UpdatePacket( GameDefine.ePacket ePacket )
	{
		if( UpdatePacketStage( ePacket ) == false )
		{
			return false;
		}
		return true;
	}

	/**
	 * Creation states draw nothing in the switch. Result states draw the common result scene and
	 * the UI. Every other state draws the common scene and the UI. The chapter board is drawn
	 * after the switch in every state, so during creation it is the only thing drawn by this
	 * method.
	 */
	@Override
	public boolean Draw( )
	{
		// Check
		if( m_bEnableUpdate == false )
		{
			return true;
		}

		// Check
		switch( m_eActionState )
		{
			// ------------------------------------------------------------------------------------------------
			// ===== 誕生状態 =====
			// ------------------------------------------------------------------------------------------------
			case eACTION_CREATE_BEGIN:
			case eACTION_CREATE_STEP_1:
			case eACTION_CREATE_STEP_2:
			case eACTION_CREATE_STEP_3:
			case eACTION_CREATE_STEP_4:
			case eACTION_CREATE_STEP_5:
			case eACTION_CREATE_END:
			{
				// 無処理
			}	break;

			// ------------------------------------------------------------------------------------------------
			// 結果状態
			// ------------------------------------------------------------------------------------------------
			case eACTION_RESULT_FADE_IN:	// not break
			case eACTION_RESULT:			// not break
			case eACTION_RESULT_FADE_OUT:
			{
				// Variable
				boolean	bResult	= true;


				// 描画
				bResult	= DrawCommonResult( );
				if( bResult == false )
				{
					return false;
				}

				// ＵＩ描画
				if( DrawUI( ) == false )
				{
					return false;
				}
			}	break;

			default:
			{
				// Variable
				boolean	bResult	= true;


				// 背景描画
				bResult	= DrawCommon( );
				if( bResult == false )
				{
					return false;
				}

				// ＵＩ描画
				if( DrawUI( ) == false )
				{
					return false;
				}
			}	break;
		}

		// Chapter Board Draw Dialog
		{
			if( DrawUIChapterBoard( ) == false )
			{
				return false;
			}
		}

		// Succeed
		return true;
	}

	/**
	 * Reports false whenever m_bEnableQuitAction is set. Otherwise it reports true for either a
	 * normal completion or a skip-result completion. A failed mission is never counted. m_kMission
	 * must be non-null.
	 */
	@Override
	public boolean IsMissionComplete( )
	{
		// 判定
		if( m_bEnableQuitAction == false )
		{
			// Check
			if( m_kMission.IsMissionComplete( ) == true
			||	m_kMission.IsMissionCompleteSkipResult( ) == true )
			{
				return true;
			}
		}


		// Succeed
		return false;
	}

}
