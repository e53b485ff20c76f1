package com.quavaren.spiraltempest.action;

import android.content.Context;
import android.opengl.GLSurfaceView;

import com.quavaren.library.audio.Audio2DManager;
import com.quavaren.library.graphic3d.camera.Camera;
import com.quavaren.library.graphic3d.mesh.MeshManager;
import com.quavaren.library.graphic3d.shader.ShaderManager;
import com.quavaren.library.graphic3d.texture.TextureManager;
import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.library.particle.ParticleManager;
import com.quavaren.library.utilities.Defines;
import com.quavaren.library.utilities.UtilRandom;
import com.quavaren.spiraltempest.actor.common.Actor;
import com.quavaren.spiraltempest.actor.common.player.ActorPlayer;
import com.quavaren.spiraltempest.camera.GameCamera;
import com.quavaren.spiraltempest.common.GameDefine;
import com.quavaren.spiraltempest.common.GameObject;
import com.quavaren.spiraltempest.font.Font3D;
import com.quavaren.spiraltempest.mission.MissionResult;
import com.quavaren.spiraltempest.mission.MissionSingle;
import com.quavaren.spiraltempest.mission.list.MissionList;
import com.quavaren.spiraltempest.shot.ShotManager;
import com.quavaren.spiraltempest.token.TokenLanguageManager;
import com.quavaren.spiraltempest.unit.common.Unit;

/**
 * @brief シングルモードアクション(共通)
 */
public abstract class ActionSingleModeCommon extends Action
{
	//メンバ変数
	protected MissionList.eStyle 			m_eMissionStyle;		//ミッションスタイル
	protected MissionList.eDifficulty		m_eMissionDifficulty;	//ミッション難易度
	protected ActorPlayer					m_kActorPlayer;			//プレイヤーアクター
	/**
	 * Only gates player input in UpdateControlProgress; the stage and mission updates run
	 * regardless of it.
	 */
	protected boolean						m_bEnablePlayerControl;	//プレイヤー操作許可フラグ
	protected boolean						m_bEnableQuitAction;	//アクション終了フラグ

	/**
	 * @brief コンストラクタ
	 */
	public ActionSingleModeCommon()
	{
		super();

		// Style stays eUNKNOWN until a subclass Create assigns it; difficulty defaults to eEASY.
		m_eMissionStyle			= MissionList.eStyle.eUNKNOWN;
		m_eMissionDifficulty	= MissionList.eDifficulty.eEASY;

		// Null until BuildActor or a subclass Create sets it. ResurrectionActor,
		// UpdateControlProgress and DrawCommon dereference it unchecked, so it must be set before
		// any of them runs.
		m_kActorPlayer			= null;
		m_bEnablePlayerControl	= true;
		m_bEnableQuitAction		= false;
	}

	/**
	 * @brief 初期化
	 */
	protected boolean InitializeCommon()
	{
		//値の初期化
		m_kActorPlayer			= null;		//プレイヤーインスタンス
		// Resets control to enabled, so a subclass that disables player control must do so after
		// this call, or the setting is lost.
		m_bEnablePlayerControl	= true;		//プレイヤー操作許可フラグ
		m_bEnableQuitAction		= false;	//アクション終了判定

		return true;
	}

	/**
	 * @brief 終了
	 */
	protected boolean TerminateCommon()
	{
		// The player outlives the action, so it lets go of its lock on an enemy released with it
		if (m_kActorPlayer != null) SetTarget(m_kActorPlayer, null);
		//値の終了
		m_kActorPlayer			= null;		//プレイヤーインスタンス
		// Style and difficulty are left untouched; only the player reference and the two flags go
		// back to their constructor values.
		m_bEnablePlayerControl	= true;		//プレイヤー操作許可フラグ
		m_bEnableQuitAction		= false;	//アクション終了判定

		return true;
	}

	/**
	 * @brief アクターの実体を作成
	 */
	protected void BuildActor(
					ActorPlayer			kActorPlayer,			//プレイヤーアクター
					Camera				pkCamera3D,				//カメラ3D
					GameCamera			kGameCamera3D,			//カメラ
					ShotManager			kShotManagerFriend,		//弾丸マネージャー
					ShotManager			kShotManagerEnemy,		//弾丸マネージャー
					UtilRandom			kRandom					//乱数
							   )
	{
		// Keeps the caller's actor object and wires it in place; the friend shot manager becomes
		// the actor's local one. kActorPlayer must not be null.
		m_kActorPlayer = kActorPlayer;
		m_kActorPlayer.SetCamera(pkCamera3D);						//カメラ3D
		m_kActorPlayer.SetGameCamera(kGameCamera3D);				//カメラ
		m_kActorPlayer.SetShotManagerLocal(kShotManagerFriend);		//弾丸マネージャー
		m_kActorPlayer.SetShotManagerEnemy(kShotManagerEnemy);		//弾丸マネージャー
		m_kActorPlayer.SetRandom(kRandom);							//乱数
	}

	/**
	 * @brief プレイヤーアクターの再生成
	 */
	protected void ResurrectionActor()
	{
		Vec3 kPosL = new Vec3();
		Vec3 kPosE = new Vec3();

		//座標を設定
		kPosL.Set(-15.0f, -1.5f, 0.0f);
		// The two positions differ only in x, -15 and 1, so they sit 16 units apart at the same
		// height of -1.5.
		kPosE.Set(1.0f, -1.5f, 0.0f);

		//アクターの情報を更新
		m_kActorPlayer.Resurrection(kPosL, kPosE);

		//ゲームカメラの更新
		m_kGameCamera3D.SetStage(m_kStage);
		// Runs after Resurrection and reads GetUnit() then, so both cameras target the unit the
		// player holds after resurrection. The stage is set on the 3D camera first.
		m_kGameCamera3D.UpdateControl(
				GameDefine.eControl.eCONTROL_TARGET_MAIN,
				0.0f, 0.0f, 0.0f,
				GameDefine.eControl.eCONTROL_NONE,
				0.0f, 0.0f, 0.0f,
				0, 0, 0, 0, null,
				m_kActorPlayer.GetUnit()	//アクターのユニットを参照
									);
		// The UI camera follows the same unit but is given no stage.
		m_kGameCameraUI2D.UpdateControl(
				GameDefine.eControl.eCONTROL_TARGET_MAIN,
				0.0f, 0.0f, 0.0f,
				GameDefine.eControl.eCONTROL_NONE,
				0.0f, 0.0f, 0.0f,
				0, 0, 0, 0, null,
				m_kActorPlayer.GetUnit()	//アクターのユニットを参照
									  );
	}

	/**
	 * @brief ミッションを作成
	 */
	protected boolean CreateMission(
					Context					pkContext,						//コンテキスト
					GLSurfaceView			pkGLSurfaceView,				//GLサーフェイス
					TokenLanguageManager	kTokenLanguageManager,			//言語データ
					String					strScriptMissionFile,			//ミッションスクリプトファイルパス
					String					strStageFile,					//ステージファイルパス
					MissionList.eDifficulty	nMissionDifficulty,				//ミッション難易度
					Camera					pkCamera3D,						//カメラ3D
					Camera					pkCamera2D,						//カメラ2D
					Font3D					pkFontStage,					//フォント3D
					Font3D					pkFontUI,						//UIフォント3D
					ShaderManager			pkShaderManager,				//シェーダマネージャ
					MeshManager 			pkMeshManager,					//メッシュマネージャ
					TextureManager 			pkTextureManager,				//テクスチャマネージャ
					ParticleManager 		pkParticleManager,				//パーティクルマネージャ
					Audio2DManager			pkAudio2DManager				//サウンドマネージャ
							  )
	{
		//リザルトの作成
		MissionResult kMissionResult = new MissionResult();
		// If the result fails to initialize, the current result and mission both stay as they
		// were.
		if (kMissionResult.Initialize() == false) { return false; }

		//リザルトを入れ替え
		m_kMissionResult = kMissionResult;

		//ミッションの作成
		MissionSingle kMission = new MissionSingle();
		// The result field is already replaced at this point, because Load is handed
		// m_kMissionResult rather than the local.
		if (kMission.Initialize() == false) { return false; }

		//ミッションのロード
		if (kMission.Load(
					pkContext,						//コンテキスト
					pkGLSurfaceView,				//GLサーフェイス
					kTokenLanguageManager,			//言語データ
					strScriptMissionFile,			//ミッションスクリプトファイルパス
					strStageFile,					//ステージファイルパス
					nMissionDifficulty,				//ミッション難易度
					pkCamera3D,						//カメラ3D
					pkCamera2D,						//カメラ2D
					pkFontStage,					//フォント3D
					pkFontUI,						//UIフォント3D
					pkShaderManager,				//シェーダマネージャ
					pkMeshManager,					//メッシュマネージャ
					pkTextureManager,				//テクスチャマネージャ
					pkParticleManager,				//パーティクルマネージャ
					pkAudio2DManager,				//サウンドマネージャ
					m_kActorDataManager,			//アクターデータマネージャ
					m_kActorBufferManager,			//アクターバッファマネージャ
					m_kActorGroupBufferManager,		//アクターグループバッファマネージャ
					m_kActorManagerEnemy,			//アクターマネージャー
					m_kActorManagerFriend,			//アクターマネージャー
					m_kShotManagerEnemy,			//弾丸マネージャー
					m_kShotManagerFriend,			//弾丸マネージャー
					m_kShotManagerPlayer,			//弾丸マネージャー
					m_kMissionResult,				//ミッション結果
					m_kStage,						//ステージ
					m_kActorPlayer,					//プレイヤーアクター
					m_kRandom,						//乱数
					m_kGameCamera3D					//ゲームカメラ(3D)
			) == false)
		{
			// A failed Load leaves m_kMission unchanged; only a successful load replaces it.
			return false;
		}

		//ミッションを入れ替え
		m_kMission = kMission;

		return true;
	}

	/**
	 * @brief アクター情報をステージに反映
	 */
	protected boolean UpdateActorToStage()
	{
		//アクターを設定
		m_kStage.UpdateControl(
				GameDefine.eControl.eCONTROL_OBJECT_ACTOR,
				0.0f, 0.0f, 0.0f,
				GameDefine.eControl.eCONTROL_NONE,
				0.0f, 0.0f, 0.0f,
				0, 0, 0, 0, null,
				m_kActorPlayer
							);
		// The stage call's return value is not checked, so this always returns true.
		return true;
	}

	/**
	 * @brief 各アクターにターゲットを設定する
	 */
	protected boolean SetTarget(Actor pkActorSelf, Unit pkActorTarget)
	{
		//ターゲットを設定
		if (pkActorSelf.UpdateControl(
					GameDefine.eControl.eCONTROL_TARGET,
					0.0f, 0.0f, 0.0f,
					GameDefine.eControl.eCONTROL_NONE,
					0.0f, 0.0f, 0.0f,
					0, 0, 0, 0, null,
					pkActorTarget
			) == false)
		{
			return false;
		}

		return true;
	}

	/**
	 * @brief 制御の更新
	 */
	protected boolean UpdateControlCommon(
							GameDefine.eControl		sub_control0,				//制御0
							float			fSubFloat00,				//実数値10
							float			fSubFloat01,				//実数値11
							float			fSubFloat02,				//実数値12
							GameDefine.eControl		sub_control1,				//制御1
							float			fSubFloat10,				//実数値20
							float			fSubFloat11,				//実数値21
							float			fSubFloat12,				//実数値22
							int				nSubInt00,					//整数値10
							int				nSubInt01,					//整数値11
							int				nSubInt02,					//整数値12
							int				nSubInt03,					//整数値13
							String			sub_text,					//文字列
							GameObject		pkObject					//オブジェクト
										 )
	{
		//アクション状態毎に更新
		switch (m_eActionState)
		{
			// Only the progress state forwards control; every other state does nothing and reports
			// success.
			case eACTION_PROGRESS:
				if (UpdateControlProgress(
					sub_control0,			//制御0
					fSubFloat00,			//実数値10
					fSubFloat01,			//実数値11
					fSubFloat02,			//実数値12
					sub_control1,			//制御1
					fSubFloat10,			//実数値20
					fSubFloat11,			//実数値21
					fSubFloat12,			//実数値22
					nSubInt00,				//整数値10
					nSubInt01,				//整数値11
					nSubInt02,				//整数値12
					nSubInt03,				//整数値13
					sub_text,				//文字列
					pkObject				//オブジェクト
				) == false) { return false; }
				break;
		}
		return true;
	}

	/**
	 * @brief 制御の更新(進行中)
	 */
	private boolean UpdateControlProgress(
							GameDefine.eControl		sub_control0,				//制御0
							float			fSubFloat00,				//実数値10
							float			fSubFloat01,				//実数値11
							float			fSubFloat02,				//実数値12
							GameDefine.eControl		sub_control1,				//制御1
							float			fSubFloat10,				//実数値20
							float			fSubFloat11,				//実数値21
							float			fSubFloat12,				//実数値22
							int				nSubInt00,					//整数値10
							int				nSubInt01,					//整数値11
							int				nSubInt02,					//整数値12
							int				nSubInt03,					//整数値13
							String			sub_text,					//文字列
							GameObject		pkObject					//オブジェクト
										 )
	{
		//ステージ更新(ユニット)
		if (UpdateControlStage(
					sub_control0,			//制御0
					fSubFloat00,			//実数値10
					fSubFloat01,			//実数値11
					fSubFloat02,			//実数値12
					sub_control1,			//制御1
					fSubFloat10,			//実数値20
					fSubFloat11,			//実数値21
					fSubFloat12,			//実数値22
					nSubInt00,				//整数値10
					nSubInt01,				//整数値11
					nSubInt02,				//整数値12
					nSubInt03,				//整数値13
					sub_text,				//文字列
					pkObject				//オブジェクト
				 ) == false) { return false; }
		//イベントモードでない場合
		if (m_kMission.IsEventMode() == false)
		{
			//プレイヤーの更新(操作可能時のみ)
			if (m_bEnablePlayerControl)
			{
				// The stage is always updated first. Outside event mode the input goes to the
				// player, and only while control is enabled; in event mode it goes to the mission
				// instead and the player gets none.
				if (m_kActorPlayer.UpdateController(
							sub_control0,			//制御0
							fSubFloat00,			//実数値10
							fSubFloat01,			//実数値11
							fSubFloat02,			//実数値12
							sub_control1,			//制御1
							fSubFloat10,			//実数値20
							fSubFloat11,			//実数値21
							fSubFloat12,			//実数値22
							nSubInt00,				//整数値10
							nSubInt01,				//整数値11
							nSubInt02,				//整数値12
							nSubInt03,				//整数値13
							sub_text,				//文字列
							pkObject				//オブジェクト
						) == false) { return false; }
			}
		}
		else
		{
			//ミッションの更新
			if (m_kMission.UpdateControl(
							sub_control0,			//制御0
							fSubFloat00,			//実数値10
							fSubFloat01,			//実数値11
							fSubFloat02,			//実数値12
							sub_control1,			//制御1
							fSubFloat10,			//実数値20
							fSubFloat11,			//実数値21
							fSubFloat12,			//実数値22
							nSubInt00,				//整数値10
							nSubInt01,				//整数値11
							nSubInt02,				//整数値12
							nSubInt03,				//整数値13
							sub_text,				//文字列
							pkObject				//オブジェクト
					) == false) { return false; }
		}
		return true;
	}

	/**
	 * @brief プレイ記録の時間更新
	 */
	protected void UpdatePlayRecordTime()
	{
		//アクション状態毎に更新
		switch (m_eActionState)
		{
			case eACTION_PROGRESS:
				// A fixed 33 is added per call rather than measured elapsed time, so 30 calls add
				// 990 however long they took.
				m_kActorPlayer.GetConfigManager().GetPlayRecord().GetTime().IncreaseTime(Defines.eUPDATE_TICK_FRAME);		//プレイ時間の更新(1フレーム)
				break;
		}
	}

	/**
	 * @brief 描画
	 */
	protected boolean DrawCommon()
	{
		//プリロード状態の場合
		if (GameDefine.eAction.eACTION_PRELOAD == m_eActionState)
		{
			// During preload a frame only preloads; nothing else is drawn and success is reported.
			if (Preload() == false) { return false; }	//プリロード
			return true;
		}

		//ステージの背景を描画
		if (DrawStageBack() == false) { return false; }
		//ステージを描画
		if (DrawStage() == false) { return false; }
		//味方アクターマネージャの描画
		if (m_kActorManagerFriend !=  null) { if (m_kActorManagerFriend.Draw() == false) { return false; } }
		//敵アクターマネージャの描画
		if (m_kActorManagerEnemy !=  null) { if (m_kActorManagerEnemy.Draw() == false) { return false; } }
		//プレイヤーアクターの描画
		if (m_kActorPlayer.Draw() == false) { return false; }
		//パーティクルの描画
		if (m_kParticleManager != null) { if (m_kParticleManager.Draw() == false) { return false; } }
		//ステージの前面を描画
		if (DrawStageFront() == false) { return false; }
		//弾丸マネージャの描画
		if (DrawShotManager() == false) { return false; }
		//画面グリッドを描画
		if (DrawScreenGrid() == false) { return false; }
		//ミッションの描画
		if (m_kMission.Draw() == false) { return false; }

		// The calls above run in a fixed order and any failure stops the rest of the frame.
		// Friend, enemy and particle managers may be null and are skipped; the player and mission
		// must exist.
		return true;
	}

	/**
	 * @brief 描画(リザルト)
	 */
	protected boolean DrawCommonResult()
	{
		//プリロード状態の場合
		if (GameDefine.eAction.eACTION_PRELOAD == m_eActionState)
		{
			// The result screen draws only background, particles and stage front; no actors, shots
			// or mission.
			if (Preload() == false) { return false; }	//プリロード
			return true;
		}

		//ステージの背景を描画
		if (DrawStageBack() == false) { return false; }
		//パーティクルの描画
		if (m_kParticleManager != null) { if (m_kParticleManager.Draw() == false) { return false; } }
		//ステージの前面を描画
		if (DrawStageFront() == false) { return false; }

		return true;
	}
}
