package com.quavaren.spiraltempest.action;

import android.content.Context;
import android.opengl.GLSurfaceView;

import com.quavaren.library.audio.Audio2DManager;
import com.quavaren.library.graphic3d.camera.Camera;
import com.quavaren.library.graphic3d.mesh.MeshManager;
import com.quavaren.library.graphic3d.shader.ShaderManager;
import com.quavaren.library.graphic3d.texture.TextureManager;
import com.quavaren.library.particle.ParticleManager;
import com.quavaren.spiraltempest.actor.common.player.ActorPlayer;
import com.quavaren.spiraltempest.common.GameDefine;
import com.quavaren.spiraltempest.controller.ControllerPlayer;
import com.quavaren.spiraltempest.controller.ControllerReplay;
import com.quavaren.spiraltempest.mission.list.MissionList;
import com.quavaren.spiraltempest.replay.Replay;
import com.quavaren.spiraltempest.token.TokenLanguageManager;

/**
 * @brief シングルプレイモードアクション
 */
public class ActionSinglePlayMode extends ActionSingleMode
{
	/**
	 * @brief コンストラクタ
	 */
	public ActionSinglePlayMode()
	{
		super();
	}

	/**
	 * @brief 生成
	 * @param pkContext						コンテキスト
	 * @param pkGLSurfaceView				GLサーフェイス
	 * @param kTokenLanguageManager			言語データ
	 * @param eStyle						ミッションスタイル
	 * @param eDifficulty					ミッション難易度
	 * @param strScriptFile					ミッションスクリプトファイル
	 * @param strStageFile					ステージファイル
	 * @param strFilePath					データファイルパス
	 * @param strStageText					ステージテキスト
	 * @param strTitleText					タイトルテキスト
	 * @param nRandomSeed					乱数Seed
	 * @param bReplayMode					リプレイモード
	 * @param pkReplay						リプレイ
	 * @param pkActorPlayer					アクタープレイヤー
	 * @param pkShaderManager				シェーダマネージャ
	 * @param pkMeshManager					メッシュマネージャ
	 * @param pkTextureManager				テクスチャマネージャ
	 * @param pkParticleManager				パーティクルマネージャ
	 * @param pkAudio2DManager				サウンドマネージャ
	 * @return  true=成功/false=失敗
	 */
	public boolean Create(Context					pkContext,				//コンテキスト
						  GLSurfaceView				pkGLSurfaceView,		//GLサーフェイス
						  TokenLanguageManager		kTokenLanguageManager,	//言語データ
						  MissionList.eStyle		eStyle,					//ミッションスタイル
						  MissionList.eDifficulty	eDifficulty,			//ミッション難易度
						  String					strScriptFile,			//ミッションスクリプトファイル
						  String					strStageFile,			//ステージファイル
						  String					strFilePath,			//データファイルパス
						  String					strStageText,			//ステージテキスト
						  String					strTitleText,			//タイトルテキスト
						  int						nRandomSeed,			//乱数Seed
						  boolean					bReplayMode,			//リプレイモード
						  Replay					pkReplay,				//リプレイ
						  ActorPlayer				pkActorPlayer,			//アクタープレイヤー
						  ShaderManager				pkShaderManager,		//シェーダマネージャ
						  MeshManager 				pkMeshManager,			//メッシュマネージャ
						  TextureManager 			pkTextureManager,		//テクスチャマネージャ
						  ParticleManager 			pkParticleManager,		//パーティクルマネージャ
						  Audio2DManager			pkAudio2DManager		//オーディオマネージャ
						)
	{
		boolean bResult;

		//リプレイモード設定
		m_bReplayMode	= bReplayMode;
		// m_kReplay may be null when recording, and CreateController checks it in that case. In
		// replay mode it is dereferenced unchecked, so it must be set.
		m_kReplay		= pkReplay;

		//乱数を生成
		CreateRandom(nRandomSeed);

		m_kContext					= pkContext;				//コンテキスト
		m_kTokenLanguageManager		= kTokenLanguageManager;	//言語データ
		m_eMissionStyle				= eStyle;					//ミッションスタイル
		m_eMissionDifficulty		= eDifficulty;				//ミッション難易度
		m_strScriptMissionFile		= strScriptFile;			//ミッションスクリプトファイル
		m_strStageFile				= strStageFile;				//ステージファイル
		m_strFilePath				= strFilePath;				//データファイルパス
		m_strStageText				= strStageText;				//ステージテキスト
		m_strTitleText				= strTitleText;				//タイトルテキスト
		// pkActorPlayer must not be null: its credit manager is read below and it is handed to
		// CreateUI.
		m_kActorPlayer				= pkActorPlayer;			//アクタープレイヤー

		//カメラを作成
		bResult = CreateCamera(pkContext);
		// Cameras must exist before GetCamera() is read below; a failure returns before any
		// manager is stored.
		if (bResult == false) { return false; }

		m_kShaderManager		= pkShaderManager;			//シェーダマネージャ
		m_kMeshManager			= pkMeshManager;			//メッシュマネージャ
		m_kTextureManager		= pkTextureManager;			//テクスチャマネージャ
		m_kParticleManager		= pkParticleManager;		//パーティクルマネージャ
		m_kAudio2DManager		= pkAudio2DManager;			//オーディオマネージャ

		//マネージャの取得
		m_kCreditManager			= pkActorPlayer.GetCreditManager();		//クレジットマネージャー

		//パーティクルのデータを全削除
		bResult = m_kParticleManager.DeleteData();
		// Old particle data is cleared before the UI is built; a failed clear aborts creation.
		if (bResult == false) { return false; }

		//パーティクルの更新を有効
		m_kParticleManager.SetEnableUpdate(true);

		//カメラの実体を取得
		Camera pkCamera3D	= m_kGameCamera3D.GetCamera();
		Camera pkCamera2D	= m_kGameCameraUI2D.GetCamera();

		//UIの作成
		bResult = CreateUI(
			pkContext,						//コンテキスト
			pkGLSurfaceView,				//GLサーフェイスビュー
			kTokenLanguageManager,			//言語データ
			m_bReplayMode,					//リプレイモード
			m_kActorPlayer,					//アクタープレイヤー
			m_strStageText,					//ステージT
			m_strTitleText,					//タイトルT
			pkCamera3D,						//カメラ3D
			pkCamera2D,						//カメラ2D
			m_kShaderManager,				//シェーダマネージャ
			m_kMeshManager,					//メッシュマネージャ
			m_kTextureManager,				//テクスチャマネージャ
			m_kParticleManager,				//パーティクルマネージャ
			m_kAudio2DManager,				//サウンドマネージャ
			m_kCreditManager				//クレジットマネージャ
		);
		if (bResult == false) { return false; }

		//アクション状態を作成遷移
		m_eActionState = GameDefine.eAction.eACTION_CREATE_BEGIN;

		//更新可能
		m_bEnableUpdate = true;

		// The state and the update flag are set only after every step succeeded, so a failed
		// Create leaves both unchanged.
		return true;
	}

	/**
	 * @brief コントローラーの作成
	 */
	@Override
	protected boolean CreateController()
	{
		ControllerPlayer	pkContPlayer;				//プレイヤーコントローラー
		ControllerReplay	pkContReplay;				//リプレイコントローラー
		String			strId;						//ID
		// Stays -1 when recording without a replay, and that value is passed to the controller.
		int				nActorId = -1;				//アクターID

		//リプレイ判定
		if (m_bReplayMode == false)
		{
			//リプレイ撮影
			strId = m_kActorPlayer.GetId();
			//リプレイ設定
			if (m_kReplay != null)
			{
				//アクターIDを登録
				m_kReplay.RegistActorId(strId);
				// The id is registered before it is looked up, so the lookup has an entry to find.
				nActorId = m_kReplay.AccessActorId(strId);
			}

			//コントローラーを作成
			pkContPlayer = new ControllerPlayer();
			if (pkContPlayer.Initialize() == false) { return false; }
			// The recording controller receives the whole actor; the playback controller below
			// gets only its unit.
			if (pkContPlayer.Create(
							m_kUIWidget,				//UIウィジェット
							m_kGameCamera3D,			//カメラ
							m_kActorPlayer,				//アクタープレイヤー
							nActorId,					//アクタID
							m_kReplay,					//リプレイ
							m_kActorManagerEnemy,		//敵ユニットマネージャ
							m_kActorManagerFriend 		//味方ユニットマネージャ
							) == false) { return false; }

			//プレイヤーの動作を撮影するコントローラーを設定
			m_kActorPlayer.SetController(pkContPlayer);
		}
		else
		{
			//プレイ再生
			nActorId = m_kReplay.AccessActorId(m_kActorPlayer.GetId());

			//コントローラーを作成
			pkContReplay = new ControllerReplay();
			if (pkContReplay.Initialize() == false) { return false; }
			// Playback only looks the id up; unlike recording, it registers nothing.
			if (pkContReplay.Create(
							m_kUIWidget,				//UIウィジェット
							m_kGameCamera3D,			//カメラ
							m_kActorPlayer.GetUnit(),	//アクタープレイヤー
							nActorId,					//アクタID
							m_kReplay,					//リプレイ
							m_kActorManagerEnemy,		//敵ユニットマネージャ
							m_kActorManagerFriend 		//味方ユニットマネージャ
							) == false) { return false; }

			//リプレイを再生するコントローラーを設定
			m_kActorPlayer.SetController(pkContReplay);
		}
		return true;
	}
}
