/*
 * Abstract base for a battle scene that owns its actor, shot, stage, screen-grid, dummy, camera,
 * replay and random subsystems and drives them through matching Initialize, Create, Update, Draw
 * and Terminate helpers. Initialize builds and initializes the subsystems in a fixed order and
 * then calls the subclass hooks InitializeCommon and InitializeUI. Terminate runs those hooks'
 * counterparts first and then releases the base subsystems, stopping at the first step that fails.
 * Rendering, audio, credit and mission objects are never built here; they are only cleared or
 * released. Subclasses combine the per-frame helpers with the action state and a delay counter
 * that never drops below zero.
 */
package com.quavaren.spiraltempest.action;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import com.quavaren.library.audio.Audio2DManager;
import com.quavaren.library.graphic3d.camera.Camera;
import com.quavaren.library.graphic3d.mesh.MeshManager;
import com.quavaren.library.graphic3d.shader.ShaderManager;
import com.quavaren.library.graphic3d.texture.TextureManager;
import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.library.particle.ParticleManager;
import com.quavaren.library.utilities.UtilGraphic3D;
import com.quavaren.library.utilities.UtilRandom;
import com.quavaren.spiraltempest.actor.common.Actor;
import com.quavaren.spiraltempest.actor.manager.ActorBufferManager;
import com.quavaren.spiraltempest.actor.manager.ActorGroupBufferManager;
import com.quavaren.spiraltempest.actor.manager.ActorManager;
import com.quavaren.spiraltempest.camera.GameCamera;
import com.quavaren.spiraltempest.camera.GameCameraBattle;
import com.quavaren.spiraltempest.camera.GameCameraUI2DBattle;
import com.quavaren.spiraltempest.common.GameDefine.eAction;
import com.quavaren.spiraltempest.common.GameDefine.eControl;
import com.quavaren.spiraltempest.common.GameDefine.ePacket;
import com.quavaren.spiraltempest.common.GameObject;
import com.quavaren.spiraltempest.common.GameObjectDataManager;
import com.quavaren.spiraltempest.credit.CreditManager;
import com.quavaren.spiraltempest.dummy.DummyManager;
import com.quavaren.spiraltempest.mission.Mission;
import com.quavaren.spiraltempest.mission.MissionResult;
import com.quavaren.spiraltempest.props.Props;
import com.quavaren.spiraltempest.replay.Replay;
import com.quavaren.spiraltempest.shot.ShotManager;
import com.quavaren.spiraltempest.stage.Stage;
import com.quavaren.spiraltempest.stage.data.StageData;
import com.quavaren.spiraltempest.token.TokenLanguageManager;
import com.quavaren.spiraltempest.widget.WidgetScreenGrid;

/**
 * Every subsystem field is protected so subclasses can use it in their own steps, and any of them
 * may be null before Initialize or after Terminate, which is why most helpers check for null
 * before calling through.
 */
public abstract class Action extends GameObject {
	/*
	 * 定数
	 */	
	//進軍制御ディレイカウンタ定数
	public static final int eDELAY_COUNTER_DEAD_PLAYER					= 15;
	/**
	 * Values meant for SetDelayCounter; each DecreaseDelayCounter call lowers the counter by one,
	 * so a value of 25 reaches zero after 25 calls.
	 */
	public static final int eDELAY_COUNTER_ACTION_FAIL					= 25;
	public static final int eDELAY_COUNTER_ACTION_COMPLETE				= 25;
	public static final int eDELAY_COUNTER_ACTION_COMPLETE_SKIP_RESULT	= 20;
	//フェードイン・アウト定数
	protected static final float eFADE_SPEED = 0.05f;
	/*
	 * メンバ変数
	 */
	//システム系
	protected Context			m_kContext				= null;
	protected GLSurfaceView		m_kSurfaceView			= null;
	protected TokenLanguageManager	m_kTokenLanguageManager	= null;
	protected UtilRandom		m_kRandom				= null;			//ランダム制御クラス
	protected GameCameraBattle	m_kGameCamera3D			= null;			//3Dカメラクラス
	protected GameCamera		m_kGameCameraUI2D		= null;	//2Dカメラクラス
	//アクター系
	protected GameObjectDataManager		m_kActorDataManager					= null;
	protected ActorBufferManager		m_kActorBufferManager				= null;
	protected ActorGroupBufferManager	m_kActorGroupBufferManager			= null;
	protected ActorManager				m_kActorManagerEnemy				= null;	//敵管理クラス
	protected ActorManager				m_kActorManagerFriend				= null;
	//弾クラス
	protected ShotManager		m_kShotManagerPlayer		= null;
	protected ShotManager		m_kShotManagerFriend		= null;
	protected ShotManager		m_kShotManagerEnemy			= null;
	//ステージ系
	protected Stage				m_kStage					= null;			//ステージクラス
	protected WidgetScreenGrid	m_kWidgetScreenGrid			= null;			//スクリーングリットクラス
	//描画用マネージャー
	protected ShaderManager		m_kShaderManager		= null;					//シェーダーマネージャー
	protected MeshManager		m_kMeshManager			= null;					//メッシュマネージャー
	protected TextureManager	m_kTextureManager		= null;					//テクスチャマネージャー
	protected ParticleManager	m_kParticleManager		= null;					//パーティクルマネージャー
	protected Audio2DManager	m_kAudio2DManager		= null;					//サウンドマネージャー
	//クレジットクラス
	protected CreditManager		m_kCreditManager		= null;
	//ダミー系
	protected DummyManager		m_kDummyManager			= null;
	//ミッションクラス
	protected Mission			m_kMission				= null;
	protected MissionResult		m_kMissionResult		= null;
	//リプレイクラス
	protected boolean			m_bEnableSaveReplay		= false;
	protected boolean			m_bReplayMode			= false;
	protected Replay			m_kReplay				= null;
	//状態系
	protected boolean			m_bEnableUpdate			= false;
	protected int				m_iDelayCounter			= 0;
	
	/**
	 * Both states start as eACTION_UNKNOWN. Preload moves the current state to eACTION_FADE_IN,
	 * and IsEndAction is true only for eACTION_END.
	 */
	protected eAction	m_eActionState 			= eAction.eACTION_UNKNOWN;
	protected eAction	m_eActionStateBackup	= eAction.eACTION_UNKNOWN;	

	/*
	 * メンバ関数
	 */
	@Override
	public boolean Initialize(){
		// State flags are reset first so a reused instance starts with updates disabled and an
		// unknown state.
		m_bEnableUpdate = false;
		m_eActionState = eAction.eACTION_UNKNOWN;
		m_eActionStateBackup = eAction.eACTION_UNKNOWN;
		m_kContext = null;
		m_kSurfaceView = null;
		m_kActorGroupBufferManager = null;


		// The random generator must exist before CreateShotManager, which hands m_kRandom to every
		// shot manager; the replay and camera steps here only clear fields.
		InitializeRandom();
		InitializeReplay();
		InitializeCamera();
		
		// Each step returns false at its first failing sub-initialize; objects already built stay
		// in their fields, and Terminate's null checks are what release them.
		if(!InitializeActorManager()){
			return false;
		}
		
		if(!InitializeShotManager()){
			return false;
		}
		
		if(!InitializeDummyManager()){
			return false;
		}
		
		if(!InitializeStage()){
			return false;
		}
		
		//メンバ変数初期化
		m_kShaderManager	= null;
		m_kMeshManager		= null;
		m_kTextureManager	= null;
		m_kParticleManager	= null;
		m_kAudio2DManager	= null;
		m_kCreditManager    = null;
		m_kMission			= null;
		m_kMissionResult	= null;
		
		// The subclass hooks run last, so every base subsystem already exists when they execute.
		if(!InitializeCommon()){
			return false;
		}
		
		if(!InitializeUI()){
			return false;
		}
		return true;
	}
	/**
	 * CreateRandom later reseeds this object, so this must run first or that call throws
	 * NullPointerException.
	 */
	protected void InitializeRandom(){
		m_kRandom = new UtilRandom();
	}
	
	protected void InitializeCamera(){
		m_kGameCamera3D = null;
		m_kGameCameraUI2D = null;
	}
	/**
	 * Replay starts disabled with no replay object, so TerminateReplay saves nothing unless
	 * m_kReplay is set and saving is enabled.
	 */
	protected boolean InitializeReplay(){
		//メンバ変数
		m_bEnableSaveReplay = false;
		m_bReplayMode = false;
		m_kReplay = null;
		return true;
	}
	
	/**
	 * The data, buffer and group-buffer managers are built before the enemy and friend actor
	 * managers. A failure leaves the managers built before it in place for TerminateActorManager
	 * to release.
	 */
	protected boolean InitializeActorManager(){
		//データ管理初期化
		m_kActorDataManager = new GameObjectDataManager();
		if(m_kActorDataManager.Initialize() == false){
			return false;
		}
		m_kActorBufferManager = new ActorBufferManager();
		if(m_kActorBufferManager.Initialize() == false){
			return false;
		}
		m_kActorGroupBufferManager = new ActorGroupBufferManager();
		if(m_kActorGroupBufferManager.Initialize() == false){
			return false;
		}		
		//敵管理初期化
		m_kActorManagerEnemy = new ActorManager();
		if(m_kActorManagerEnemy.Initialize() == false){
			return false;
		}
		//仲間管理
		m_kActorManagerFriend = new ActorManager();
		if(m_kActorManagerFriend.Initialize() == false){
			return false;
		}
		return true;
	}
	
	/**
	 * Player, friend and enemy shots each get their own manager, and every later step treats the
	 * three the same way.
	 */
	protected boolean InitializeShotManager(){
		//プレイヤーの弾管理
		m_kShotManagerPlayer = new ShotManager();
		if(m_kShotManagerPlayer.Initialize() == false){
			return false;
		}
		//フレンドの弾管理
		m_kShotManagerFriend = new ShotManager();
		if(m_kShotManagerFriend.Initialize() == false){
			return false;
		}
		//敵弾管理
		m_kShotManagerEnemy = new ShotManager();
		if(m_kShotManagerEnemy.Initialize() == false){
			return false;
		}
		return true;
	}
	
	/**
	 * The stage is built before the screen grid, and TerminateStage releases them in the same
	 * order.
	 */
	protected boolean InitializeStage(){
		//ステージ初期化
		m_kStage = new Stage();
		if(m_kStage.Initialize() == false){
			return false;
		}
		
		m_kWidgetScreenGrid = new WidgetScreenGrid();
		if(m_kWidgetScreenGrid.Initialize() == false){
			return false;
		}
		return true;
	}
	
	protected boolean InitializeDummyManager(){
		m_kDummyManager = new DummyManager();
		
		if(m_kDummyManager.Initialize() == false){
			return false;
		}
		return true;
	}
	
	@Override
	public boolean Terminate(){
		//状態初期化・無効化
		m_bEnableUpdate = false;
		m_eActionState = eAction.eACTION_UNKNOWN;

		// Teardown starts with the subclass UI and common hooks, which is the reverse of
		// Initialize, so subclass objects go before the base managers.
		if(TerminateUI() == false){
			return false;
		}
	
		if(TerminateCommon() == false){
			return false;
		}
		
		//パーティクルマネージャー終了・再生中のパーティクルを削除		
		if(m_kParticleManager != null && m_kParticleManager.DeleteData() == false){
			return false;
		}

		//ポインター型変数解放
		m_kShaderManager	= null;
		m_kMeshManager		= null;
		m_kTextureManager	= null;
		// Before the reference is dropped, the particle manager is cleared again and its updating
		// switched on, so the shared instance is left with no particle data and updates enabled.
		if(m_kParticleManager != null){
			m_kParticleManager.DeleteData();
			m_kParticleManager.SetEnableUpdate(true);
		}
		m_kParticleManager	= null;
		m_kAudio2DManager	= null;
		m_kCreditManager    = null;
		
		// Base subsystems are released in this order: stage, dummy, actors, shots, mission result,
		// mission, cameras, replay and random.
		if(TerminateStage() == false)
		{
			return false;
		}	
		
		if(TerminateDummyManager() == false)
		{
			return false;
		}
		
		if(TerminateActorManager() == false)
		{
			return false;
		}
		
		if(TerminateShotManager() == false)
		{
			return false;
		}
				
		// The mission result goes before the mission. Each reference is nulled only after its
		// Terminate succeeds, so a failure leaves it set.
		if(m_kMissionResult != null){
			if(m_kMissionResult.Terminate() == false){
				return false;
			}
			m_kMissionResult = null;
		}
		if(m_kMission != null){
			if(m_kMission.Terminate() == false){
				return false;
			}
			m_kMission = null;
		}
		
		if(TerminateCamera() == false)
		{
			return false;
		}
		
		// TerminateReplay runs after the cameras, and its return value does not change what
		// Terminate returns.
		TerminateReplay();
		
		TerminateRandom();
				
		// Context, surface view and group buffer are cleared last; the group buffer is normally
		// already null by then, from TerminateActorManager.
		m_kContext = null;
		m_kSurfaceView = null;
		m_kActorGroupBufferManager = null;
		
		return true;
	}
	
	//ランダムの終了
	protected void TerminateRandom(){
		if(m_kRandom != null){
			m_kRandom = null;
		}
	}
	
	//リプレイクラスの終了
	protected boolean TerminateReplay(){
		// The replay is written under the fixed name "replay_default" only when one exists and
		// saving is enabled. If Save fails, the method returns false before clearing anything, so
		// the replay and its flags remain.
		if(m_kReplay != null){
			if(m_bEnableSaveReplay != false){
				if(m_kReplay.Save("replay_default") == false){
					return false;
				}
			}
		}
		m_bEnableSaveReplay = false;
		m_bReplayMode = false;
		m_kReplay = null;
		return true;
	}
	
	//カメラの終了
	protected boolean TerminateCamera(){
		//3Dカメラ終了
		if(m_kGameCamera3D != null){
			// Each camera is nulled only after its own Terminate succeeds, and the 3D camera goes
			// first.
			if(m_kGameCamera3D.Terminate() == false){
				return false;
			}
			m_kGameCamera3D = null;
		}
		//2Dカメラ終了
		if(m_kGameCameraUI2D != null){
			if(m_kGameCameraUI2D.Terminate() == false){
				return false;
			}
			m_kGameCameraUI2D = null;		
		}
		return true;
	}
	
	//アクター管理のオブジェクトの終了処理
	protected boolean  TerminateActorManager(){
		//敵破棄
		if(m_kActorManagerEnemy != null){
			// The enemy and friend managers are released before the group-buffer, buffer and data
			// managers that were built ahead of them.
			if(m_kActorManagerEnemy.Terminate() == false)
			{
				return false;
			}
			m_kActorManagerEnemy = null;
		}	
				
		//フレンド破棄
		if(m_kActorManagerFriend != null)
		{
			if(m_kActorManagerFriend.Terminate() == false){
				return false;
			}
			m_kActorManagerFriend = null;
		}
				
		if(m_kActorGroupBufferManager != null){
			if(m_kActorGroupBufferManager.Terminate() == false){
				return false;
			}
			m_kActorGroupBufferManager = null;
		}
		
		//アクターバッファマネージャー破棄
		if(m_kActorBufferManager != null){
			if(m_kActorBufferManager.Terminate() == false){
				return false;
			}
			m_kActorBufferManager = null;
		}		
		
		//キャラクターデータ管理の終了
		if(m_kActorDataManager != null){
			if(m_kActorDataManager.Terminate() == false){
				return false;
			}
			m_kActorDataManager = null;
		}		
		return true;
	}
	
	//弾クラスの破棄
	protected boolean TerminateShotManager(){
		//プレイヤーの弾破棄
		if(m_kShotManagerPlayer != null){
			// Pools are released in the order player, friend, enemy, and each is nulled only after
			// its Terminate succeeds.
			if(m_kShotManagerPlayer.Terminate() == false){
				return false;
			}
			m_kShotManagerPlayer = null;
		}

		//フレンドの弾破棄
		if(m_kShotManagerFriend != null){
			if(m_kShotManagerFriend.Terminate() == false){
				return false;
			}
			m_kShotManagerFriend = null;
		}
		
		if(m_kShotManagerEnemy != null){
			if(m_kShotManagerEnemy.Terminate() == false){
				return false;
			}
			m_kShotManagerEnemy = null;
		}
		return true;
	}
	
	//ステージの終了
	protected boolean TerminateStage()
	{
		//ステージ破棄
		if(m_kStage != null){
			// Stage first, then screen grid, each nulled only on success.
			if(m_kStage.Terminate() == false){
				return false;
			}
			m_kStage = null;
		}	
		if(m_kWidgetScreenGrid != null){
			if(m_kWidgetScreenGrid.Terminate() == false){
				return false;
			}
			m_kWidgetScreenGrid = null;
		}
		
		return true;
	}
		
	//ダミーの破棄
	protected boolean TerminateDummyManager()
	{
		// Missing dummy manager counts as already released.
		if(m_kDummyManager != null){
			if(m_kDummyManager.Terminate() == false){
				return false;
			}
			m_kDummyManager = null;
		}
		return true;
	}
	
	protected void CreateRandom(int uiSeed){
		// Requires InitializeRandom to have run. The shot managers hold this same generator
		// object, so reseeding it also changes their random input.
		m_kRandom.SetSeed(uiSeed);
	}
	
	/**
	 * Builds a battle 3D camera at (0,0,80) looking at the origin with +Y up, a vertical field of
	 * view of PI/2 (90 degrees) and a depth range of 0.01 to 1000. It then builds a UI 2D camera
	 * at (0,0,1) with the same look point, up vector and depth range.
	 */
	protected boolean CreateCamera(Context context){
		//カメラ作成
		Vec3 vEye		= new Vec3();
		Vec3 vLook		= new Vec3();
		Vec3 vUp		= new Vec3();
		vUp.Set(0.0f, 1.0f, 0.0f);
		float	fFovY	= (float)(Math.PI / 2.0);
		float	fNear	= 0.01f;
		float	fFar;
		//クラス生成
		GameCameraBattle gameCamera = new GameCameraBattle();
		if(gameCamera.Initialize() == false){
			return false;
		}
		fFar = 1000.0f;
		vEye.Set(0.0f, 0.0f, 80.0f);
	    vLook.Set(0.0f, 0.0f, 0.0f);
		if(gameCamera.Create(context, vEye, vLook, vUp, fFovY, fNear, fFar) == false){
			return false;
		}
		// Each camera is stored only after its Create succeeds, so if the 2D camera fails, the 3D
		// camera has already been kept.
		m_kGameCamera3D = gameCamera;
		
		//2Dカメラ作成
		GameCameraUI2DBattle gameCameraUI2D = new GameCameraUI2DBattle();
		if(gameCameraUI2D.Initialize() == false){
			return false;
		}
		fNear = 0.01f;
		fFar = 1000.0f;
		vEye.Set(0.0f, 0.0f, 1.0f);
	    vLook.Set(0.0f, 0.0f, 0.0f);
		if(gameCameraUI2D.Create(context, vEye, vLook, vUp, fNear, fFar) == false){
			return false;
		}
		m_kGameCameraUI2D = gameCameraUI2D;
		return true;
	}
	
	/**
	 * Requires InitializeActorManager and InitializeStage. The data manager is created first, then
	 * each actor manager is created and linked to the stage; the buffer managers are not created
	 * here.
	 */
	protected boolean CreateActorManager(){
		//アクターデータ生成
		if(m_kActorDataManager.Create() == false){
			return false;
		}
		//敵生成
		if(m_kActorManagerEnemy.Create() == false){
			return false;
		}
		m_kActorManagerEnemy.SetStage(m_kStage);

		//味方生成
		if(m_kActorManagerFriend.Create() == false){
			return false;
		}
		//ステージへ味方を登録
		m_kActorManagerFriend.SetStage(m_kStage);
		return true;
	}
	
	/**
	 * Each shot manager that exists is created with the shared camera, the random generator and
	 * the given managers, switched on with SetEnableTest(true) and linked to the stage. A null
	 * manager is skipped and does not count as a failure.
	 */
	protected boolean CreateShotManager(Camera kCamera, ShaderManager kShaderManager, MeshManager kMeshManager, TextureManager kTextureManager,
			ParticleManager kParticleManager, Audio2DManager kAudio2DManager){	
		
		//プレイヤーの弾生成
		if(m_kShotManagerPlayer != null){
			if(m_kShotManagerPlayer.Create(kCamera, m_kRandom, kShaderManager, kMeshManager, kTextureManager, kParticleManager, kAudio2DManager) == false){
				return false;
			}
			m_kShotManagerPlayer.SetEnableTest(true);
			m_kShotManagerPlayer.SetStage(m_kStage);
		}
		//フレンドの弾生成
		if(m_kShotManagerFriend != null){
			if(m_kShotManagerFriend.Create(kCamera, m_kRandom, kShaderManager, kMeshManager, kTextureManager, kParticleManager, kAudio2DManager) == false){
				return false;
			}
			m_kShotManagerFriend.SetEnableTest(true);
			//ステージへ友軍の弾を登録
			m_kShotManagerFriend.SetStage(m_kStage);
		}
				
		//敵弾生成
		if(m_kShotManagerEnemy != null){
			if(m_kShotManagerEnemy.Create(kCamera, m_kRandom, kShaderManager, kMeshManager, kTextureManager, kParticleManager, kAudio2DManager) == false){
				return false;
			}
			m_kShotManagerEnemy.SetEnableTest(true);
			//ステージへ敵の弾を登録
			m_kShotManagerEnemy.SetStage(m_kStage);
		}

		return true;
	}
	
	protected boolean CreateStage(
		Context		kContext, String strFilePath, String strFileName, Camera kCamera, ShaderManager kShaderManager, MeshManager kMeshManager,
		TextureManager kTextureManager, ParticleManager kParticleManager, Audio2DManager kAudio2DManager,
		UtilRandom kRandom
	){
		// StageData is a temporary object that lives only for this call: it is loaded, passed to
		// Stage.Create, then terminated. On a Load or Create failure it is terminated before
		// returning false.
		StageData kStageData;
		if(m_kStage != null){
			kStageData = new StageData();
			if(kStageData.Initialize() == false){
				return false;
			}
			if(kStageData.Load(
				kContext,
				strFilePath,
				strFileName,
				kShaderManager,
				kMeshManager,
				kTextureManager,
				kParticleManager,
				kAudio2DManager,
				kRandom
			) == false){
				kStageData.Terminate();
				return false;
			}
			if(m_kStage.Create(kStageData, kCamera) == false){
				kStageData.Terminate();
				return false;
			}
			if(kStageData.Terminate() == false){
				return false;
			}
		}
		
		// A failed grid Create makes the method return false.
		if(m_kWidgetScreenGrid != null){
			if(m_kWidgetScreenGrid.Create(
				kCamera,
				kShaderManager,
				kMeshManager,
				kTextureManager,
				kAudio2DManager
			) == false){
				return false;
			}
		}
		return true;
	}
	
	protected boolean CreateDummyManager(
		Camera kCamera, ShaderManager kShaderManager,
		MeshManager kMeshManager, TextureManager kTextureManager
	)
	{
		// With no dummy manager there is nothing to create, and the result is success.
		if(m_kDummyManager == null){
			return true;
		}
		
		if(m_kDummyManager.Create(kCamera, kShaderManager, kMeshManager, kTextureManager) == false){
			return false;
		}
		
		return true;
	}
	
	protected boolean UpdateReplay(){
		// A missing replay counts as a successful update.
		if(m_kReplay != null){
			if(m_kReplay.Update() == false){
				return false;
			}
		}		
		return true;
	}

	/**
	 * Pools update in the order player, friend, enemy. The first failure returns at once, so any
	 * pools after it are skipped that frame.
	 */
	protected boolean UpdateShotManager(){
		//プレイヤーの弾更新
		if(m_kShotManagerPlayer != null){
			if(m_kShotManagerPlayer.Update() == false){
				return false;
			}
		}
		//フレンドの弾更新
		if(m_kShotManagerFriend != null){
			if(m_kShotManagerFriend.Update() == false){
				return false;
			}
		}
		//敵弾更新
		if(m_kShotManagerEnemy != null){
			if(m_kShotManagerEnemy.Update() == false){
				return false;
			}
		}
		return true;
	}

	/**
	 * The stage updates before the grid, and a stage failure skips the grid update.
	 */
	protected boolean UpdateStage(){
		if(m_kStage != null){
			if(m_kStage.Update() == false){
				return false;
			}
		}

		if(m_kWidgetScreenGrid != null){
			if(m_kWidgetScreenGrid.Update() == false){
				return false;
			}
		}	
		return true;
	}
	
	//マップの移動のテスト実装
	protected void TestMoveStage(Props props)
	{
		//ステージの移動実行
		if(m_kStage == null){
			return;
		}
		
		// Forwards the props to Stage.Test; with no stage the call does nothing.
		m_kStage.Test(props);
	}
	
	protected boolean UpdateControlStage(
		eControl			eState,
		float				fForceVelocity,
		float				fTargetAngleZX,
		float				fTargetAngleYZ,
		eControl			eControlArm,
		float				fForceVelocityArm,
		float				fTargetAngleZXArm,
		float				fTargetAngleYZArm,
		int					iColorFlag,
		int					iGunSkip,
		int					iArmSkip,
		int					iEraseCount,
		String				strPropsName,
		GameObject			kData		
	){
		// With no stage the control input is dropped and success is returned. Otherwise the body
		// and arm inputs pass unchanged to Stage.UpdateControl.
		if(m_kStage == null){
			return true;
		}
		if(
			m_kStage.UpdateControl(
				eState,
				fForceVelocity,
				fTargetAngleZX,
				fTargetAngleYZ,
				eControlArm,
				fForceVelocityArm,
				fTargetAngleZXArm,
				fTargetAngleYZArm,
				iColorFlag,
				iGunSkip,
				iArmSkip,
				iEraseCount,
				strPropsName,
				kData
			) == false
		){
			return false;
		}
		return true;
	}
	
	protected boolean UpdatePacketStage(ePacket ePacket){
		// Like UpdateControlStage, a missing stage makes the packet a successful no-op.
		if(m_kStage == null){
			return true;
		}
		
		if(m_kStage.UpdatePacket(ePacket) == false){
			return false;
		}
		return true;
	}
		
	protected boolean DrawShotManager(){
		// Depth testing and face culling are switched off so shots draw regardless of depth and
		// facing, and both are switched back on after all three pools have drawn.
		GLES20.glDisable(GLES20.GL_DEPTH_TEST);
		UtilGraphic3D.DisableCullFace();
		
		//プレイヤーの弾描画
		if(m_kShotManagerPlayer != null){
			if(m_kShotManagerPlayer.Draw() == false){
				return false;
			}
		}

		//フレンドの弾描画
		if(m_kShotManagerFriend != null){
			if(m_kShotManagerFriend.Draw() == false){
				return false;
			}
		}
		
		//敵弾描画
		if(m_kShotManagerEnemy != null){
			if(m_kShotManagerEnemy.Draw() == false){
				return false;
			}
		}
		GLES20.glEnable(GLES20.GL_DEPTH_TEST);
		UtilGraphic3D.EnableCullFace();
		return true;
	}
	
	protected boolean DrawCollision(){
		// Collision shapes are drawn only when a dummy manager exists, for each shot pool and for
		// the enemy actors; friend actors are not drawn.
		if(m_kDummyManager == null){
			return true;
		}
		
		//プレイヤーの弾描画
		if(m_kShotManagerPlayer != null){
			if(m_kDummyManager.DrawCollisionShot(m_kShotManagerPlayer) == false){
				return false;
			}
		}
		//フレンドの弾描画
		if(m_kShotManagerFriend != null){
			if(m_kDummyManager.DrawCollisionShot(m_kShotManagerFriend) == false){
				return false;
			}
		}
		
		//敵弾描画
		if(m_kShotManagerEnemy != null){
			if(m_kDummyManager.DrawCollisionShot(m_kShotManagerEnemy) == false){
				return false;
			}
		}
		
		//敵描画
		if(m_kActorManagerEnemy != null){
			if(m_kDummyManager.DrawCollisionActor(m_kActorManagerEnemy) == false){
				return false;
			}
		}
		return true;
	}
	
	protected boolean DrawStage(){
		if(m_kStage != null){
			if(m_kStage.Draw() == false){
				return false;
			}
		}	
		return true;
	}
	
	protected boolean DrawStageBack(){
		// Back and front stage layers are separate calls, so a subclass can draw other objects
		// between them.
		if(m_kStage != null){
			if(m_kStage.DrawBack() == false){
				return false;
			}
		}
		return true;
	}
	
	protected boolean DrawStageFront(){
		if(m_kStage != null){
			if(m_kStage.DrawFront() == false){
				return false;
			}
		}
		return true;
	}

	protected boolean DrawScreenGrid(){
		if(m_kWidgetScreenGrid != null){
			// The grid draws with no depth test, counter-clockwise front faces with back faces
			// culled, and alpha blending (source alpha over one minus source alpha). Afterwards
			// blending is switched off and depth testing back on.
			GLES20.glDisable(GLES20.GL_DEPTH_TEST);
			UtilGraphic3D.EnableCullFace();
			GLES20.glFrontFace(GLES20.GL_CCW);
			GLES20.glCullFace(GLES20.GL_BACK);
			GLES20.glEnable(GLES20.GL_BLEND);
			GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);		
			if(m_kWidgetScreenGrid.Draw() == false){
				return false;
			}
			GLES20.glDisable(GLES20.GL_BLEND);
			GLES20.glEnable(GLES20.GL_DEPTH_TEST);
			UtilGraphic3D.EnableCullFace();
		}
		return true;
	}
	
	protected boolean Preload(){
		// Requires the 3D camera and the mission to be set, or these calls throw
		// NullPointerException; on success the action moves to eACTION_FADE_IN.
		Camera kCamera = m_kGameCamera3D.GetCamera();
		//ミッションプリロード
		if(m_kMission.Preload(kCamera) == false){
			return false;
		}
		m_eActionState = eAction.eACTION_FADE_IN;
		return true;
	}
	
	protected void ApplySealPlayer(Actor kActor){
		// Sends an enable-operation control with zero force and angles and no arm control, then
		// makes the actor immortal.
		kActor.UpdateControl(
			eControl.eCONTROL_ENABLE_OPERATION,
			0.0f,
			0.0f,
			0.0f,
			eControl.eCONTROL_NONE,
			0.0f,
			0.0f,
			0.0f,
			0,
			0,
			0,
			0,
			null,
			null
		);
		kActor.SetEnableImmortal(true);
	}
		
		
	//更新許可の取得
	protected boolean IsEnableUpdate(){
		return m_bEnableUpdate;
	}
	
	public boolean IsEndAction(){
		// Only eACTION_END yields true; every other state, including eACTION_UNKNOWN, yields
		// false.
		boolean bState = false;
		switch(m_eActionState){
		case eACTION_END:	bState = true;		break;
		}
		return bState;
	}
	public boolean IsEnableSaveReplay(){
		return m_bEnableSaveReplay;
	}
	//リプレイを保存するかの設定
	public void SetEnableSaveReplay(boolean bFlag){
		m_bEnableSaveReplay = bFlag;
	}
	
	//状態の取得
	public eAction GetActionState(){
		return m_eActionState;
	}
	
	//ゲームカメラの取得
	public GameCamera GetGameCamera3D(){
		return m_kGameCamera3D;
	}
	public GameCamera GetGameCameraUI2D(){
		return m_kGameCameraUI2D;
	}
	
	protected boolean IsZeroDelayCounter(){
		// A negative value from SetDelayCounter is not zero, so this stays false until one
		// DecreaseDelayCounter call clamps the value to 0.
		return (m_iDelayCounter==0)? true:false;
	}
	
	//遅延カウンタを減算 ０以下にはならない
	protected void DecreaseDelayCounter(){
		// Example: from 1 it drops to 0, and further calls keep it at 0; from -3 it goes to -4 and
		// is then clamped to 0.
		--m_iDelayCounter;
		m_iDelayCounter = Math.max(0, m_iDelayCounter);
	}
	
	protected void SetDelayCounter(int iDelayCounter){
		m_iDelayCounter = iDelayCounter;
	}

	
	/**
	 * Subclasses supply the mission-complete check plus the common and UI setup and teardown
	 * called from Initialize and Terminate; a false return from any hook aborts that sequence.
	 */
	public abstract boolean IsMissionComplete();
	
	protected abstract boolean InitializeCommon();
	protected abstract boolean TerminateCommon();
	protected abstract boolean InitializeUI();
	protected abstract boolean TerminateUI();

}
