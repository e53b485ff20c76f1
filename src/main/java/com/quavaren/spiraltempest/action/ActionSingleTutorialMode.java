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
import com.quavaren.spiraltempest.controller.ControllerButton;
import com.quavaren.spiraltempest.mission.list.MissionList;
import com.quavaren.spiraltempest.token.TokenLanguageManager;

/**
 * @brief シングルチュートリアルモードアクション
 */
public class ActionSingleTutorialMode extends ActionSingleMode
{
	/**
	 * @brief コンストラクタ
	 */
	public ActionSingleTutorialMode()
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
						  ActorPlayer				pkActorPlayer,			//アクタープレイヤー
						  ShaderManager				pkShaderManager,		//シェーダマネージャ
						  MeshManager 				pkMeshManager,			//メッシュマネージャ
						  TextureManager 			pkTextureManager,		//テクスチャマネージャ
						  ParticleManager 			pkParticleManager,		//パーティクルマネージャ
						  Audio2DManager			pkAudio2DManager		//オーディオマネージャ
						)
	{
		boolean bResult;

		//リプレイモードを非設定
		m_bReplayMode	= false;
		// Replay is off after this Create, so CreateController registers no id and passes -1 with
		// a null replay.
		m_kReplay		= null;

		//プレイヤー操作禁止
		m_bEnablePlayerControl = false;

		//乱数を生成
		CreateRandom(nRandomSeed);

		// Player control was just disabled, so UpdateControlProgress forwards no input to the
		// player. InitializeCommon resets the flag to true, so it must not run after this.
		m_kContext					= pkContext;				//コンテキスト
		m_kTokenLanguageManager		= kTokenLanguageManager;	//言語データ
		m_eMissionStyle				= eStyle;					//ミッションスタイル
		m_eMissionDifficulty		= eDifficulty;				//ミッション難易度
		m_strScriptMissionFile		= strScriptFile;			//ミッションスクリプトファイル
		m_strStageFile				= strStageFile;				//ステージファイル
		m_strFilePath				= strFilePath;				//データファイルパス
		m_strStageText				= strStageText;				//ステージテキスト
		m_strTitleText				= strTitleText;				//タイトルテキスト
		// pkActorPlayer must not be null: its credit manager is read and it is passed to CreateUI.
		m_kActorPlayer				= pkActorPlayer;			//アクタープレイヤー

		//カメラを作成
		bResult = CreateCamera(pkContext);
		// Cameras must exist before GetCamera() is read below.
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
		// A failed particle clear aborts before the UI is built.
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
		// Reached only after CreateUI succeeds, so m_kUIWidget is touched only once the UI has
		// been built.
		if (bResult == false) { return false; }

		//常に絶対描画
		m_kUIWidget.SetAbsoluteDraw(true);

		//アクション状態を作成遷移
		m_eActionState = GameDefine.eAction.eACTION_CREATE_BEGIN;

		//更新可能
		m_bEnableUpdate = true;

		// The state and the update flag are set only once every step succeeded.
		return true;
	}

	/**
	 * @brief コントローラーの作成
	 */
	@Override
	protected boolean CreateController()
	{
		ControllerButton	pkCont;						//ボタンコントローラー
		String			strId;						//ID
		// -1 is what the controller receives whenever there is no replay.
		int				nActorId = -1;				//アクターID

		//リプレイ設定
		strId = m_kActorPlayer.GetId();
		if (m_kReplay != null)
		{
			//アクターIDを登録
			m_kReplay.RegistActorId(strId);
			nActorId = m_kReplay.AccessActorId(strId);
		}

		//コントローラーを作成
		pkCont = new ControllerButton();
		if (pkCont.Initialize() == false) { return false; }
		// Unlike play mode, the tutorial always builds a ControllerButton, and it receives the
		// unit, not the actor.
		if (pkCont.Create(
						m_kUIWidget,						//UIウィジェット
						m_kGameCamera3D,					//カメラ
						m_kActorPlayer.GetUnit(),			//アクターユニット
						nActorId,							//アクタID
						m_kReplay,							//リプレイ
						m_kActorManagerEnemy,				//敵ユニットマネージャ
						m_kActorManagerFriend 				//味方ユニットマネージャ
						) == false) { return false; }

		//コントローラーを設定
		m_kActorPlayer.SetController(pkCont);
		return true;
	}
}
