/*
 * Defines the abstract base for one mission-script command. A static factory turns a command word
 * into a concrete subclass, and Load hands the command the shared game managers before the
 * subclass parses its own arguments through LoadScript. Excute records the script counter and then
 * lets the command act through ExcuteScript only if four checks pass: it is not a sub-block
 * command, it has not already run (unless told to ignore that), and its counter matches or it has
 * none. Initialize resets every field before InitializeScript, Terminate runs TerminateScript
 * before clearing, and Clone copies shared references from another command into a freshly reset
 * one. Static lookups map script words to the integer constants declared here, and LoadScriptFrame
 * turns frame numbers from the script into counter values.
 */
package com.quavaren.spiraltempest.mission.script;

import android.content.Context;

import com.quavaren.library.audio.Audio2DManager;
import com.quavaren.library.graphic3d.camera.Camera;
import com.quavaren.library.graphic3d.mesh.MeshManager;
import com.quavaren.library.graphic3d.shader.ShaderManager;
import com.quavaren.library.graphic3d.texture.TextureManager;
import com.quavaren.library.particle.ParticleManager;
import com.quavaren.library.utilities.UtilRandom;
import com.quavaren.spiraltempest.actor.common.Actor;
import com.quavaren.spiraltempest.actor.common.ActorGroup;
import com.quavaren.spiraltempest.actor.manager.ActorBufferManager;
import com.quavaren.spiraltempest.actor.manager.ActorGroupBufferManager;
import com.quavaren.spiraltempest.actor.manager.ActorManager;
import com.quavaren.spiraltempest.camera.GameCamera;
import com.quavaren.spiraltempest.common.GameObjectDataManager;
import com.quavaren.spiraltempest.mission.MissionResult;
import com.quavaren.spiraltempest.shot.ShotManager;
import com.quavaren.spiraltempest.stage.Stage;

/**
 * Subclasses supply the five script hooks plus Preload and New. The base keeps the once-only
 * execution state, the trigger counter and every reference a command may need at run time.
 */
public abstract class ScriptCommand {

	/** コマンド */
	public enum eCommand
	{
		// 不明
		eCOMMAND_UNKNOWN,

		// アクターを生成する
		eCOMMAND_CREATE,

		// 任意のアクターの座標・回転・拡縮を設定する
		eCOMMAND_TRANSFORM,

		// 任意のアクターを移動させる
		eCOMMAND_MOVE,

		// 任意のアクターを追跡させる
		eCOMMAND_CHASE,

		// 任意のアクターに任意の弾を発射させる
		eCOMMAND_SHOT,

		// 指定したショットのスロット番号だけ動作させる
		eCOMMAND_SHOT_SLOT,

		// 任意のアクターをカメラ追従対象として設定する
		eCOMMAND_FOLLOW,

		// 任意のアクターに任意のアクションを行わせる
		eCOMMAND_THEATER,

		// アクターをロードする
		eCOMMAND_LOAD_ACTOR,

		// アクターの死亡処理
		eCOMMAND_DESTROY,

		// ＩＦ分岐
		eCOMMAND_IF,

		// ブロック処理（実際の動作処理）
		eCOMMAND_BLOCK_ACT,

		// ブロック処理（サブ処理）
		eCOMMAND_BLOCK_SUB,

		// カウンタをスキップさせる
		eCOMMAND_SKIP_COUNTER,

		// 次のシーンに進ませる
		eCOMMAND_FORWARD_NEXT_SCENE,

		// ゾーン設定
		eCOMMAND_ZONE,

		// イベントTrue
		eCOMMAND_EVENT,

		// ダイアログ
		eCOMMAND_DIALOG,

		// セリフ読み込み
		eCOMMAND_LOAD_SERIF,

		// セリフ再生
		eCOMMAND_SERIF,

		// 警告表示
		eCOMMAND_WARNING,

		// 音楽再生
		eCOMMAND_MUSIC,

		// ショットの画面クリア
		eCOMMAND_CLEAR_SHOT,

		// プレイヤー
		eCOMMAND_PLAYER,

		// コンフィグ設定
		eCOMMAND_CONFIG,

		// レジスタに配列を作成
		eCOMMAND_REGISTER_CREATE,

		// レジスタに値をセット
		eCOMMAND_REGISTER_SET,

		// レジスタの値を加算
		eCOMMAND_REGISTER_INCREASE,

		// レジスタの値を減算
		eCOMMAND_REGISTER_DECREASE,

		// NOP命令
		eCOMMAND_NOP,
	}

	/** 定数 */
	// コマンド文字列
	public static final int eCOMMAND_NAME_UNKNOWN			= 0;
	/**
	 * These are indices into the word table inside CreateScriptCommand, so each value must equal
	 * the position of its word there; for example "shot_slot" sits at position 6. They are not the
	 * ordinals of eCommand: the enum has one entry per block kind and none for block_end, so from
	 * skip_counter on the numbers differ by one (eCOMMAND_NAME_SKIP_COUNTER is 15 while
	 * eCOMMAND_SKIP_COUNTER.ordinal() is 14).
	 */
	public static final int eCOMMAND_NAME_CREATE			= 1;
	public static final int eCOMMAND_NAME_TRANSFORM			= 2;
	public static final int eCOMMAND_NAME_MOVE				= 3;
	public static final int eCOMMAND_NAME_CHASE				= 4;
	public static final int eCOMMAND_NAME_SHOT				= 5;
	public static final int eCOMMAND_NAME_SHOT_SLOT			= 6;
	public static final int eCOMMAND_NAME_FOLLOW			= 7;
	public static final int eCOMMAND_NAME_THEATER			= 8;
	public static final int eCOMMAND_NAME_LOAD_ACTOR		= 9;
	public static final int eCOMMAND_NAME_DESTROY			= 10;
	public static final int eCOMMAND_NAME_IF				= 11;
	public static final int eCOMMAND_NAME_BLOCK_ACT_BEGIN	= 12;
	public static final int eCOMMAND_NAME_BLOCK_SUB_BEGIN	= 13;
	public static final int eCOMMAND_NAME_BLOCK_END			= 14;
	public static final int eCOMMAND_NAME_SKIP_COUNTER		= 15;
	public static final int eCOMMAND_NAME_FORWARD_NEXT_SCENE= 16;
	public static final int eCOMMAND_NAME_ZONE				= 17;
	public static final int eCOMMAND_NAME_EVENT				= 18;
	public static final int eCOMMAND_NAME_DIALOG			= 19;
	public static final int eCOMMAND_NAME_LOAD_SERIF		= 20;
	public static final int eCOMMAND_NAME_SERIF				= 21;
	public static final int eCOMMAND_NAME_WARNING			= 22;
	public static final int eCOMMAND_NAME_MUSIC				= 23;
	public static final int eCOMMAND_NAME_CLEAR_SHOT		= 24;
	public static final int eCOMMAND_NAME_PLAYER			= 25;
	public static final int eCOMMAND_NAME_CONFIG			= 26;
	public static final int eCOMMAND_NAME_REGISTER_CREATE	= 27;
	public static final int eCOMMAND_NAME_REGISTER_SET		= 28;
	public static final int eCOMMAND_NAME_REGISTER_INCREASE	= 29;
	public static final int eCOMMAND_NAME_REGISTER_DECREASE	= 30;
	public static final int eCOMMAND_NAME_NOP				= 31;

	// フレームモード
	public static final int eFRAME_ABSOLUTE	= 0;
	/**
	 * These are the values GetFrameType returns for "frame_abs" and "frame_rel", and the cases
	 * LoadScriptFrame switches on.
	 */
	public static final int eFRAME_RELATIVE	= 1;

	// 登録タイプ
	public static final int eTYPE_REGISTER_MISSION	= 0;
	/**
	 * These are the positions of "mission", "immortal" and "actors" in GetTypeRegister's table, so
	 * reordering that table changes these meanings.
	 */
	public static final int eTYPE_REGISTER_IMMORTAL	= 1;
	public static final int eTYPE_REGISTER_ACTORS	= 2;

	// 値のタイプ
	public static final int eVALUE_TYPE_UNKNOWN		= 0;
	/**
	 * Positions 0 to 5 match the words in GetValueType's table; for example "destroy" returns 4,
	 * eVALUE_TYPE_DESTROY.
	 */
	public static final int eVALUE_TYPE_COUNTER		= 1;
	public static final int eVALUE_TYPE_MISSION		= 2;
	public static final int eVALUE_TYPE_ACTORS		= 3;
	public static final int eVALUE_TYPE_DESTROY		= 4;
	public static final int eVALUE_TYPE_DISAPPEAR	= 5;
	public static final int eVALUE_TYPE_REGISTER	= 6;

	// ミッションステート
	public static final int eSTATE_MISSION_UNKNOWN					= 0;
	/**
	 * These match GetStateMission's table, so "play" maps to 1 and "complete_skip_result" to 4. An
	 * unmatched word yields -1, which is none of these values.
	 */
	public static final int eSTATE_MISSION_PLAYABLE					= 1;
	public static final int eSTATE_MISSION_EVENT					= 2;
	public static final int eSTATE_MISSION_COMPLETE					= 3;
	public static final int eSTATE_MISSION_COMPLETE_SKIP_RESULT		= 4;
	public static final int eSTATE_MISSION_FAIL						= 5;
	public static final int eSTATE_MISSION_STOP						= 6;

	// アクター生成タイプ
	public static final int eTYPE_ACTOR_ENEMY_TYPE_MIST_A_FIX		= 0;
	/**
	 * These are positions 0 to 48 in GetTypeActor's table, in the same order. Inserting a type
	 * means inserting its word at the same place in that table and renumbering every later
	 * constant here.
	 */
	public static final int eTYPE_ACTOR_ENEMY_TYPE_MIST_A_CHASE		= 1;
	public static final int eTYPE_ACTOR_ENEMY_TYPE_MIST_A_WATCH		= 2;
	public static final int eTYPE_ACTOR_ENEMY_TYPE_MIST_B_FIX		= 3;
	public static final int eTYPE_ACTOR_ENEMY_TYPE_MIST_B_CHASE		= 4;
	public static final int eTYPE_ACTOR_ENEMY_TYPE_MIST_B_WATCH		= 5;
	public static final int eTYPE_ACTOR_ENEMY_TYPE_MIST_C_FIX		= 6;
	public static final int eTYPE_ACTOR_ENEMY_TYPE_MIST_C_CHASE		= 7;
	public static final int eTYPE_ACTOR_ENEMY_TYPE_MIST_C_WATCH		= 8;
	public static final int eTYPE_ACTOR_ENEMY_TYPE_RAINDROP_A		= 9;
	public static final int eTYPE_ACTOR_ENEMY_TYPE_RAINDROP_B_FIX	= 10;
	public static final int eTYPE_ACTOR_ENEMY_TYPE_RAINDROP_B_CHASE	= 11;
	public static final int eTYPE_ACTOR_ENEMY_TYPE_RAINDROP_C_FIX	= 12;
	public static final int eTYPE_ACTOR_ENEMY_TYPE_RAINDROP_D_FIX	= 13;
	public static final int eTYPE_ACTOR_ENEMY_TYPE_RAINDROP_D_REVERSAL	= 14;
	public static final int eTYPE_ACTOR_ENEMY_TYPE_RAINDROP_E_FIX	= 15;
	public static final int eTYPE_ACTOR_ENEMY_TYPE_RAINDROP_E_REVERSAL = 16;
	public static final int eTYPE_ACTOR_ENEMY_TYPE_RAINDROP_F		= 17;
	public static final int eTYPE_ACTOR_ENEMY_TYPE_RAINDROP_G_FIX	= 18;
	public static final int eTYPE_ACTOR_ENEMY_TYPE_RAINDROP_G_REVERSAL = 19;
	public static final int eTYPE_ACTOR_ENEMY_TYPE_RAINDROP_G_CHASE	= 20;
	public static final int eTYPE_ACTOR_ENEMY_TYPE_RAINDROP_G_WATCH	= 21;
	public static final int eTYPE_ACTOR_ENEMY_TYPE_RAINDROP_H_FIX	= 22;
	public static final int eTYPE_ACTOR_ENEMY_TYPE_RAINDROP_H_REVERSAL = 23;
	public static final int eTYPE_ACTOR_ENEMY_TYPE_RAINDROP_H_CHASE	= 24;
	public static final int eTYPE_ACTOR_ENEMY_TYPE_RAINDROP_H_WATCH	= 25;
	public static final int eTYPE_ACTOR_ENEMY_TYPE_HAILSTONE_A_FIX		= 26;
	public static final int eTYPE_ACTOR_ENEMY_TYPE_HAILSTONE_A_CHASE	= 27;
	public static final int eTYPE_ACTOR_ENEMY_TYPE_HAILSTONE_A_WATCH	= 28;
	public static final int eTYPE_ACTOR_ENEMY_TYPE_HAILSTONE_B_FIX		= 29;
	public static final int eTYPE_ACTOR_ENEMY_TYPE_HAILSTONE_B_CHASE = 30;
	public static final int eTYPE_ACTOR_ENEMY_TYPE_HAILSTONE_B_WATCH	= 31;
	public static final int eTYPE_ACTOR_ENEMY_TYPE_HAILSTONE_C_FIX		= 32;
	public static final int eTYPE_ACTOR_ENEMY_TYPE_HAILSTONE_C_REVERSAL = 33;
	public static final int eTYPE_ACTOR_ENEMY_TYPE_HAILSTONE_D_FIX		= 34;
	public static final int eTYPE_ACTOR_ENEMY_TYPE_HAILSTONE_D_REVERSAL = 35;
	public static final int eTYPE_ACTOR_ENEMY_TYPE_HAILSTONE_E_FIX		= 36;
	public static final int eTYPE_ACTOR_ENEMY_TYPE_HAILSTONE_E_REVERSAL = 37;
	public static final int eTYPE_ACTOR_ENEMY_TYPE_HAILSTONE_F_FIX		= 38;
	public static final int eTYPE_ACTOR_ENEMY_TYPE_HAILSTONE_F_REVERSAL = 39;
	public static final int eTYPE_ACTOR_ENEMY_TYPE_BOSS_SEILA			= 40;
	public static final int eTYPE_ACTOR_ENEMY_TYPE_BOSS_JENIS			= 41;
	public static final int eTYPE_ACTOR_ENEMY_TYPE_BOSS_HELIO			= 42;
	public static final int eTYPE_ACTOR_ENEMY_TYPE_BOSS_KENTUS		= 43;
	public static final int eTYPE_ACTOR_ENEMY_TYPE_BOSS_DEMONIC		= 44;
	public static final int eTYPE_ACTOR_ENEMY_TYPE_BOSS_FALKE			= 45;
	public static final int eTYPE_ACTOR_ENEMY_TYPE_BOSS_TYPHOON_A		= 46;
	public static final int eTYPE_ACTOR_ENEMY_TYPE_BOSS_TYPHOON_B		= 47;
	public static final int eTYPE_ACTOR_FRIEND_TYPE_HUMAN			= 48;

	/** フィールド */
	protected eCommand	m_eCommand = eCommand.eCOMMAND_UNKNOWN;	// コマンド
	/**
	 * Excute clears this just before ExcuteScript, so a command runs once unless
	 * m_bIgnoreEnableExcute is set. Initialize sets it back to true and Terminate sets it to
	 * false.
	 */
	protected boolean		m_bEnableExcute = true;			// 有効フラグ
	/**
	 * When true, IsEnableExcute disregards m_bEnableExcute, so the command fires again on every
	 * Excute whose counter matches.
	 */
	protected boolean		m_bIgnoreEnableExcute = false;	// 有効フラグ無視する
	protected String		m_strId = null;					// 識別名
	/**
	 * This is the counter value at which the command fires. -1 means no counter, and IsMatchCount
	 * then treats every counter as a match.
	 */
	protected long			m_iCount = -1;					// カウンタ値
	/**
	 * This is the last counter passed in through Excute. It is recorded on every call, even when
	 * the command ends up not running.
	 */
	protected long			m_iCountNow = -1;				// 現在カウンタ値

	/**
	 * These references are filled by Load or copied by Clone, never created here. FindActor and
	 * FindActorGroup dereference the two actor managers, so those must be set before either is
	 * called.
	 */
	protected Context						m_kContext = null;					// コンテキスト
	protected String						m_strFilePath = null;				// ファイルパス
	protected Camera						m_kCamera = null;					// カメラ
	protected ShaderManager				m_kShaderManager = null;			// シェーダーデータ管理
	protected MeshManager					m_kMeshManager = null;				// メッシュデータ管理
	protected TextureManager				m_kTextureManager = null;			// テクスチャーデータ管理
	protected ParticleManager				m_kParticleManager = null;			// パーティクルデータ管理
	protected Audio2DManager				m_kAudio2DManager = null;			// オーディオ制御
	protected GameObjectDataManager	m_kActorDataManager = null;		// アクターデータ管理
	protected ActorBufferManager			m_kActorBufferManager = null;		// アクター管理
	protected ActorGroupBufferManager		m_kActorGroupBufferManager = null;	// アクターグループ管理
	protected ActorManager				m_kActorEnemyManager = null;		// 敵アクター管理
	protected ActorManager				m_kActorFriendManager = null;		// 友好アクター管理
	protected ShotManager					m_kShotEnemyManager = null;		// 敵ショット管理
	protected ShotManager					m_kShotFriendManager = null;		// 友好ショット管理
	protected ShotManager					m_kShotPlayerManager = null;		// プレイヤーショット管理
	protected MissionResult				m_kMissionResult = null;			// ミッション結果
	protected Stage						m_kStage = null;					// ステージ管理
	protected Actor						m_kActorPlayer = null;				// プレイヤー
	protected UtilRandom					m_kRandom = null;					// 乱数
	protected GameCamera					m_kGameCamera = null;				// ゲームカメラ管理
	protected ScriptRegisterArrayManager	m_kRegisterArrayManager = null;	// スクリプトレジスター配列管理
	protected ScriptSerifManager			m_kSerifManager = null;			// スクリプトセリフ管理

	/// 初期化処理
	public boolean Initialize()
	{
		// フィールド初期化
		m_eCommand = eCommand.eCOMMAND_UNKNOWN;
		// These are the same values as the field declarations, so a reused instance starts
		// enabled, with no counter and no references. InitializeScript runs only after this reset.
		m_bEnableExcute				= true;
		m_bIgnoreEnableExcute		= false;
		m_strId						= null;
		m_iCount					= -1;			// 無効値
		m_iCountNow					= -1;			// 無効値
		m_kContext					= null;
		m_strFilePath				= null;
		m_kCamera					= null;
		m_kShaderManager			= null;
		m_kMeshManager				= null;
		m_kTextureManager			= null;
		m_kParticleManager			= null;
		m_kAudio2DManager			= null;
		m_kActorDataManager			= null;
		m_kActorBufferManager		= null;
		m_kActorGroupBufferManager	= null;
		m_kActorEnemyManager		= null;
		m_kActorFriendManager		= null;
		m_kShotEnemyManager			= null;
		m_kShotFriendManager		= null;
		m_kShotPlayerManager		= null;
		m_kMissionResult			= null;
		m_kStage					= null;
		m_kActorPlayer				= null;
		m_kRandom					= null;
		m_kGameCamera				= null;
		m_kRegisterArrayManager		= null;
		m_kSerifManager				= null;

		// スクリプト依存初期化
		if( false == this.InitializeScript() )
		{
			// If InitializeScript fails, Initialize returns false with the base fields already
			// reset.
			return false;
		}

		return true;
	}

	/// 解放処理
	public boolean Terminate()
	{
		// スクリプト依存解放
		if( false == this.TerminateScript() )
		{
			// If TerminateScript fails, the method returns here and every base field and reference
			// stays in place.
			return false;
		}

		// フィールド解放
		m_eCommand = eCommand.eCOMMAND_UNKNOWN;
		// Unlike Initialize, this leaves the command disabled, so Excute skips it unless the
		// ignore flag is set again later.
		m_bEnableExcute				= false;
		m_bIgnoreEnableExcute		= false;
		m_strId						= null;
		m_iCount					= -1;			// 無効値
		m_iCountNow					= -1;			// 無効値
		m_kContext					= null;
		m_strFilePath				= null;
		m_kCamera					= null;
		m_kShaderManager			= null;
		m_kMeshManager				= null;
		m_kTextureManager			= null;
		m_kParticleManager			= null;
		m_kAudio2DManager			= null;
		m_kActorDataManager			= null;
		m_kActorBufferManager		= null;
		m_kActorGroupBufferManager	= null;
		m_kActorEnemyManager		= null;
		m_kActorFriendManager		= null;
		m_kShotEnemyManager			= null;
		m_kShotFriendManager		= null;
		m_kShotPlayerManager		= null;
		m_kMissionResult			= null;
		m_kStage					= null;
		m_kActorPlayer				= null;
		m_kRandom					= null;
		m_kGameCamera				= null;
		m_kRegisterArrayManager		= null;
		m_kSerifManager				= null;

		return true;
	}

	/** ロード */
	public int Load(
		// コマンド文字列、開始インデックス
		String[] read,
		int index,
		// コンテキスト
		Context kContext,
		// スクリプトのパス
		String strFilePath,
		// カメラクラス
		Camera kCamera,
		// シェーダ管理
		ShaderManager kShaderManager,
		// メッシュ管理
		MeshManager kMeshManager,
		// テクスチャ管理
		TextureManager kTextureManager,
		// パーティクル管理
		ParticleManager kParticleManager,
		// オーディオ管理
		Audio2DManager kAudio2DManager,
		// アクターデータ管理
		GameObjectDataManager kActorDataManager,
		// アクター管理
		ActorBufferManager kActorBufferManager,
		// アクター管理
		ActorGroupBufferManager kActorGroupBufferManager,
		// 敵アクター管理
		ActorManager kActorEnemyManager,
		// 友好アクター管理
		ActorManager kActorFriendManager,
		// 敵ショット管理
		ShotManager kShotEnemyManager,
		// 友好ショット管理
		ShotManager kShotFriendManager,
		// プレイヤーショット管理
		ShotManager kShotPlayerManager,
		// ミッションの結果
		MissionResult kMissionResult,
		// ステージ
		Stage kStage,
		// プレイヤーアクター
		Actor kActorPlayer,
		// ランダム
		UtilRandom kRandom,
		// ゲームカメラ
		GameCamera kGameCamera,
		// スクリプトレジスター配列管理
		ScriptRegisterArrayManager kRegisterArrayManager,
		// スクリプトセリフ管理
		ScriptSerifManager kSerifManager,
		// プロパティ
		ScriptProperty kProperty )
	{
		// 各種フィールド取得
		m_kContext					= kContext;
		// The references are stored before LoadScript is called so the subclass can use them while
		// parsing. The int returned is whatever LoadScript returns for read starting at index.
		m_strFilePath				= strFilePath;
		m_kCamera					= kCamera;
		m_kShaderManager			= kShaderManager;
		m_kMeshManager				= kMeshManager;
		m_kTextureManager			= kTextureManager;
		m_kParticleManager			= kParticleManager;
		m_kAudio2DManager			= kAudio2DManager;
		m_kActorDataManager			= kActorDataManager;
		m_kActorBufferManager		= kActorBufferManager;
		m_kActorGroupBufferManager	= kActorGroupBufferManager;
		m_kActorEnemyManager		= kActorEnemyManager;
		m_kActorFriendManager		= kActorFriendManager;
		m_kShotEnemyManager			= kShotEnemyManager;
		m_kShotFriendManager		= kShotFriendManager;
		m_kShotPlayerManager		= kShotPlayerManager;
		m_kMissionResult			= kMissionResult;
		m_kStage					= kStage;
		m_kActorPlayer				= kActorPlayer;
		m_kRandom					= kRandom;
		m_kGameCamera				= kGameCamera;
		m_kRegisterArrayManager		= kRegisterArrayManager;
		m_kSerifManager				= kSerifManager;

		// スクリプト毎のロード
		return LoadScript( read, index, kProperty );
	}

	/** コピー */
	public void Clone( ScriptCommand pkCommand )
	{
		// 各種フィールド初期化
		this.Initialize();

		// 各種フィールド取得
		m_strId						= pkCommand.GetId();
		// The Initialize call above already set the enable flag to true and the current counter to
		// -1, and neither is copied, so a clone starts ready to run even if the source has already
		// run. m_eCommand also stays eCOMMAND_UNKNOWN here. Only references are assigned, so both
		// commands share the same manager, actor and random objects.
		m_iCount					= pkCommand.GetCount();
		m_bIgnoreEnableExcute		= pkCommand.GetIgnoreEnableExcute();
		m_kContext					= pkCommand.GetContext();
		m_strFilePath				= pkCommand.GetFilePath();
		m_kCamera					= pkCommand.GetCamera();
		m_kShaderManager			= pkCommand.GetShaderManager();
		m_kMeshManager				= pkCommand.GetMeshManager();
		m_kTextureManager			= pkCommand.GetTextureManager();
		m_kParticleManager			= pkCommand.GetParticleManager();
		m_kAudio2DManager			= pkCommand.GetAudio2DManager();
		m_kActorDataManager			= pkCommand.GetActorDataManager();
		m_kActorBufferManager		= pkCommand.GetActorBufferManager();
		m_kActorGroupBufferManager	= pkCommand.GetActorGroupBufferManager();
		m_kActorEnemyManager		= pkCommand.GetActorEnemyManager();
		m_kActorFriendManager		= pkCommand.GetActorFriendManager();
		m_kShotEnemyManager			= pkCommand.GetShotEnemyManager();
		m_kShotFriendManager		= pkCommand.GetShotFriendManager();
		m_kShotPlayerManager		= pkCommand.GetShotPlayerManager();
		m_kMissionResult			= pkCommand.GetMissionResult();
		m_kStage					= pkCommand.GetStage();
		m_kActorPlayer				= pkCommand.GetActorPlayer();
		m_kRandom					= pkCommand.GetRandom();
		m_kGameCamera				= pkCommand.GetGameCamera();
		m_kRegisterArrayManager		= pkCommand.GetRegisterArrayManager();
		// CloneScript runs last, after every base field is in place, so subclass copying can read
		// them.
		m_kSerifManager				= pkCommand.GetSerifManager();

		// スクリプト毎のコピー
		this.CloneScript( pkCommand );
	}

	/** 実行 */
	public boolean Excute( ScriptProperty kProperty )
	{
		// 現在のカウント値取得
		m_iCountNow = kProperty.GetCounter();

		// サブブロックの場合は実行しない
		if( true == this.IsSubBlockCommand() )
		{
			// A sub-block command reports success without running, and m_iCountNow was still
			// updated above.
			return true;
		}

		// 有効ではない場合は処理しない
		if( false == this.IsEnableExcute() )
		{
			// An already-run command also returns true, so the result does not tell a skip apart
			// from a successful run.
			return true;
		}

		// 現在のカウント値か判定
		if( false == this.IsMatchCount( kProperty ) )
		{
			// For example, with m_iCount 133 a counter of 132 returns here and the command stays
			// enabled to try again. Once it matches, the flag is cleared before ExcuteScript runs,
			// so a failing ExcuteScript is not retried unless the ignore flag is set.
			return true;
		}

		// 既に実行済みにする
		m_bEnableExcute = false;

		// スクリプト毎の実行
		return this.ExcuteScript();
	}

	/** プリロード */
	protected abstract boolean Preload( Camera kCamera );

	/** サブブロックのコマンド判定 */
	protected boolean IsSubBlockCommand()
	{
		// Only eCOMMAND_BLOCK_SUB counts. m_eCommand is set only through SetCommand in this class,
		// and a command left at eCOMMAND_UNKNOWN is not a sub-block.
		boolean result = false;

		switch( m_eCommand )
		{
			case eCOMMAND_BLOCK_SUB:
				result = true;
				break;
			default:
				// 何もしない
				break;
		}

		return result;
	}

	/** 有効フラグか判定 */
	protected boolean IsEnableExcute()
	{
		// 無視する場合は常に有効
		if( m_bIgnoreEnableExcute == true )
		{
			// With the ignore flag set the once-only rule is skipped, so a command whose counter
			// is -1 would run on every Excute.
			return true;
		}
		
		// 一度実行している場合は処理しない
		return m_bEnableExcute;
	}

	/** 一致カウントか判定 */
	protected boolean IsMatchCount( ScriptProperty kProperty )
	{
		// カウンタ指定なしの場合は常に一致
		if( -1 == m_iCount )
		{
			// -1 is the value set by the declaration and by Initialize, so a command given no
			// counter fires at the first Excute that passes the other checks.
			return true;
		}

		// 現在のカウント値か判定
		if( kProperty.GetCounter() != m_iCount )
		{
			return false;
		}

		return true;
	}

	/** プレイヤーアクター判定 */
	protected boolean IsPlayerActor( String strId )
	{
		// プレイヤーのみ判定
		if( false == strId.equals( "player" ) )
		{
			// This is an exact, case-sensitive match against "player". A null strId throws
			// NullPointerException because equals is called on it.
			return false;
		}

		return true;
	}

	/** アクター検索 */
	protected Actor FindActor( String strId )
	{
		// 敵アクターから検索
		int index = 0;
		// Enemy actors are searched first, so if an id exists in both managers the enemy actor is
		// returned. -1 from the enemy manager means not found and leads to the friend manager, and
		// -1 there as well leads to null.
		index = m_kActorEnemyManager.FindActor( strId );
		if( -1 == index )
		{
			// 友好アクターから検索
			index = m_kActorFriendManager.FindActor( strId );
			if( -1 == index )
			{
				// 見つからなかった
				return null;
			}

			// 友好アクターから取得
			Actor kActor = m_kActorFriendManager.GetDataActor( index );
			return kActor;
		}

		// 敵アクターから取得
		Actor kActor = m_kActorEnemyManager.GetDataActor( index );

		return kActor;
	}

	/** アクターグループ検索 */
	protected ActorGroup FindActorGroup( String strId )
	{
		// 敵アクターグループから検索
		int index = 0;
		// The order is the same as in FindActor: enemy groups first, then friend groups, and null
		// when both managers return -1.
		index = m_kActorEnemyManager.FindActorGroup( strId );
		if( -1 == index )
		{
			// 友好アクターグループから検索
			index = m_kActorFriendManager.FindActorGroup( strId );
			if( -1 == index )
			{
				// 見つからなかった
				return null;
			}

			// 友好アクターグループから取得
			ActorGroup kActorGroup = m_kActorFriendManager.GetDataActorGroup( index );
			return kActorGroup;
		}

		// 敵アクターグループから取得
		ActorGroup kActorGroup = m_kActorEnemyManager.GetDataActorGroup( index );

		return kActorGroup;
	}

	/** コマンド設定 */
	public void SetCommand( eCommand eCommand )
	{
		// This sets the kind that IsSubBlockCommand checks; neither the factory, Load nor Clone
		// sets it.
		m_eCommand = eCommand;
	}

	/** 識別名設定 */
	public void SetId( String strId )
	{
		m_strId = strId;
	}

	/** カウンタ値設定 */
	public void SetCount( long iCount )
	{
		// Pass -1 to make the command fire regardless of the counter. Any other value must equal
		// the script counter exactly, because IsMatchCount compares them with !=.
		m_iCount = iCount;
	}

	/** 有効フラグ無視設定 */
	public void SetIgnoreEnableExcute( boolean bIgnoreEnableExcute )
	{
		// Clone carries this flag over to the new command, unlike the enable flag itself.
		m_bIgnoreEnableExcute = bIgnoreEnableExcute;
	}

	/** コマンド取得 */
	public eCommand GetCommand()
	{
		return m_eCommand;
	}

	/** ID取得 */
	public String GetId()
	{
		return m_strId;
	}

	/** カウンタ値取得 */
	public long GetCount()
	{
		return m_iCount;
	}

	/** 有効フラグ無視取得 */
	protected boolean GetIgnoreEnableExcute()
	{
		// This is protected, yet Clone reads it from another instance, which Java allows within
		// the same class.
		return m_bIgnoreEnableExcute;
	}

	/** コンテキスト取得 */
	public Context GetContext()
	{
		return m_kContext;
	}

	/** スクリプトのパス取得 */
	public String GetFilePath()
	{
		return m_strFilePath;
	}

	/** カメラクラス取得 */
	public Camera GetCamera()
	{
		return m_kCamera;
	}

	/** シェーダ管理 */
	public ShaderManager GetShaderManager()
	{
		return m_kShaderManager;
	}

	/** メッシュ管理 */
	public MeshManager GetMeshManager()
	{
		return m_kMeshManager;
	}

	/** テクスチャ管理 */
	public TextureManager GetTextureManager()
	{
		return m_kTextureManager;
	}

	/** パーティクル管理 */
	public ParticleManager GetParticleManager()
	{
		return m_kParticleManager;
	}

	/** オーディオ管理 */
	public Audio2DManager GetAudio2DManager()
	{
		return m_kAudio2DManager;
	}

	/** アクターデータ管理 */
	public GameObjectDataManager GetActorDataManager()
	{
		return m_kActorDataManager;
	}

	/** アクター管理 */
	public ActorBufferManager GetActorBufferManager()
	{
		return m_kActorBufferManager;
	}

	/** アクターグループ管理 */
	public ActorGroupBufferManager GetActorGroupBufferManager()
	{
		return m_kActorGroupBufferManager;
	}

	/** 敵アクター管理 */
	public ActorManager GetActorEnemyManager()
	{
		return m_kActorEnemyManager;
	}

	/** 友好アクター管理 */
	public ActorManager GetActorFriendManager()
	{
		return m_kActorFriendManager;
	}

	/** 敵ショット管理 */
	public ShotManager GetShotEnemyManager()
	{
		return m_kShotEnemyManager;
	}

	/** 友好ショット管理 */
	public ShotManager GetShotFriendManager()
	{
		return m_kShotFriendManager;
	}

	/** プレイヤーショット管理 */
	public ShotManager GetShotPlayerManager()
	{
		return m_kShotPlayerManager;
	}

	/** ミッションの結果 */
	public MissionResult GetMissionResult()
	{
		return m_kMissionResult;
	}

	/** ステージ */
	public Stage GetStage()
	{
		return m_kStage;
	}

	/** プレイヤーアクター */
	public Actor GetActorPlayer()
	{
		return m_kActorPlayer;
	}

	/** ランダム */
	public UtilRandom GetRandom()
	{
		return m_kRandom;
	}

	/** ゲームカメラ */
	public GameCamera GetGameCamera()
	{
		return m_kGameCamera;
	}

	/** スクリプトレジスター配列管理 */
	public ScriptRegisterArrayManager GetRegisterArrayManager()
	{
		return m_kRegisterArrayManager;
	}

	/** スクリプトセリフ管理 */
	public ScriptSerifManager GetSerifManager()
	{
		return m_kSerifManager;
	}

	/** スクリプトコマンド作成 */
	public static ScriptCommand CreateScriptCommand( String strCommand )
	{
		// 文字列比較
		final String[] astrTypeCommand =
		{
			"unknown",				//eCOMMAND_NAME_UNKNOWN
			"create",				//eCOMMAND_NAME_CREATE
			"transform",			//eCOMMAND_NAME_TRANSFORM
			"move",					//eCOMMAND_NAME_MOVE
			"chase",				//eCOMMAND_NAME_CHASE
			"shot",					//eCOMMAND_NAME_SHOT
			"shot_slot",			//eCOMMAND_NAME_SHOT_SLOT
			"follow",				//eCOMMAND_NAME_FOLLOW
			"theater",				//eCOMMAND_NAME_THEATER
			"load_actor",			//eCOMMAND_NAME_LOAD_ACTOR
			"destroy",				//eCOMMAND_NAME_DESTROY
			"if",					//eCOMMAND_NAME_IF
			"block_act_begin",		//eCOMMAND_NAME_BLOCK_ACT_BEGIN
			"block_sub_begin",		//eCOMMAND_NAME_BLOCK_SUB_BEGIN
			"block_end",			//eCOMMAND_NAME_BLOCK_END
			"skip_counter",			//eCOMMAND_NAME_SKIP_COUNTER
			"forward_next_scene",	//eCOMMAND_NAME_FORWARD_NEXT_SCENE
			"zone",					//eCOMMAND_NAME_ZONE
			"event",				//eCOMMAND_NAME_EVENT
			"dialog",				//eCOMMAND_NAME_DIALOG
			"load_serif",			//eCOMMAND_NAME_LOAD_SERIF
			"serif",				//eCOMMAND_NAME_SERIF
			"warning",				//eCOMMAND_NAME_WARNING
			"music",				//eCOMMAND_NAME_MUSIC
			"clear_shot",			//eCOMMAND_NAME_CLEAR_SHOT
			"player",				//eCOMMAND_NAME_PLAYER
			"config",				//eCOMMAND_NAME_CONFIG
			"register_create",		//eCOMMAND_NAME_REGISTER_CREATE
			"register_set",			//eCOMMAND_NAME_REGISTER_SET
			"register_increase",	//eCOMMAND_NAME_REGISTER_INCREASE
			"register_decrease",	//eCOMMAND_NAME_REGISTER_DECREASE
			"nop",					//eCOMMAND_NAME_NOP
		};

		// This stays 0, the "unknown" slot, when no word matches, and the switch sends 0 to
		// default, which returns null. The comparison is case-sensitive, so "Create" does not
		// match "create".
		int eCommand = 0;
		int i = 0;
		for( String str : astrTypeCommand )
		{
			// 文字列比較
			if( strCommand.compareTo( str ) == 0 )
			{
				eCommand = i;
				break;
			}

			i++;
		}

		// コマンド別処理
		ScriptCommand pkCommand = null;

		// For example, "shot_slot" stops the loop at i = 6, which selects ScriptCommandShotSlot.
		switch( eCommand )
		{
			case eCOMMAND_NAME_CREATE:				// アクターを生成する
				pkCommand = new ScriptCommandCreate();
				break;
			case eCOMMAND_NAME_TRANSFORM:			// 任意アクターの座標・回転・拡縮を設定する
				pkCommand = new ScriptCommandTransform();
				break;
			case eCOMMAND_NAME_MOVE:				// 任意アクターを移動させる
				pkCommand = new ScriptCommandMove();
				break;
			case eCOMMAND_NAME_CHASE:				// 任意アクターを追跡させる
				pkCommand = new ScriptCommandChase();
				break;
			case eCOMMAND_NAME_SHOT:				// 任意アクターに任意ショットを生成させる
				pkCommand = new ScriptCommandShot();
				break;
			case eCOMMAND_NAME_SHOT_SLOT:			// 指定したショットのスロット番号だけ動作させる
				pkCommand = new ScriptCommandShotSlot();
				break;
			case eCOMMAND_NAME_FOLLOW:				// 任意アクターをカメラ追従対象として設定する
				pkCommand = new ScriptCommandFollow();
				break;
			case eCOMMAND_NAME_THEATER:				// 任意アクターに任意アクションを行わせる
				pkCommand = new ScriptCommandTheater();
				break;
			case eCOMMAND_NAME_LOAD_ACTOR:			// アクターを読み込む
				pkCommand = new ScriptCommandLoadActor();
				break;
			case eCOMMAND_NAME_DESTROY:				// アクターの死亡処理
				pkCommand = new ScriptCommandDestroy();
				break;
			case eCOMMAND_NAME_IF:					// ＩＦ分岐
				pkCommand = new ScriptCommandIf();
				break;
			case eCOMMAND_NAME_BLOCK_ACT_BEGIN:		// ブロック処理（実際の動作処理）
				pkCommand = new ScriptCommandBlockAct();
				break;
			case eCOMMAND_NAME_BLOCK_SUB_BEGIN:		// ブロック処理（サブ処理）
				pkCommand = new ScriptCommandBlockSub();
				break;
			// A block end word produces no object, so null is returned for it just as for an
			// unmatched word or "unknown".
			case eCOMMAND_NAME_BLOCK_END:			// ブロックの終端部分
				// 何もしない
				break;
			case eCOMMAND_NAME_SKIP_COUNTER:		// カウンタをスキップさせる
				pkCommand = new ScriptCommandSkipCounter();
				break;
			case eCOMMAND_NAME_FORWARD_NEXT_SCENE:	// 次のシーンに進ませる
				pkCommand = new ScriptCommandForwardNextScene();
				break;
			case eCOMMAND_NAME_ZONE:				// ゾーン管理を設定
				pkCommand = new ScriptCommandZone();
				break;
			case eCOMMAND_NAME_EVENT:				// イベントフラグをTrueに設定
				pkCommand = new ScriptCommandEvent();
				break;
			case eCOMMAND_NAME_DIALOG:				// ダイアログを開始
				pkCommand = new ScriptCommandDialog();
				break;
			case eCOMMAND_NAME_LOAD_SERIF:			// セリフを読み込む
				pkCommand = new ScriptCommandLoadSerif();
				break;
			case eCOMMAND_NAME_SERIF:				// セリフを表示
				pkCommand = new ScriptCommandSerif();
				break;
			case eCOMMAND_NAME_WARNING:				// 警告を表示
				pkCommand = new ScriptCommandWarning();
				break;
			case eCOMMAND_NAME_MUSIC:				// 音楽を再生
				pkCommand = new ScriptCommandMusic();
				break;
			case eCOMMAND_NAME_CLEAR_SHOT:			// ショットの画面クリア
				pkCommand = new ScriptCommandClearShot();
				break;
			case eCOMMAND_NAME_PLAYER:				// プレイヤーを設定
				pkCommand = new ScriptCommandPlayer();
				break;
			case eCOMMAND_NAME_CONFIG:				// コンフィグを設定
				pkCommand = new ScriptCommandConfig();
				break;
			case eCOMMAND_NAME_REGISTER_CREATE:		// スクリプトレジスター配列を作成
				pkCommand = new ScriptCommandRegisterCreate();
				break;
			case eCOMMAND_NAME_REGISTER_SET:		// スクリプトレジスターに値をセット
				pkCommand = new ScriptCommandRegisterSet();
				break;
			case eCOMMAND_NAME_REGISTER_INCREASE:	// スクリプトレジスターの値を加算
				pkCommand = new ScriptCommandRegisterIncrease();
				break;
			case eCOMMAND_NAME_REGISTER_DECREASE:	// スクリプトレジスターの値を減算
				pkCommand = new ScriptCommandRegisterDecrease();
				break;
			case eCOMMAND_NAME_NOP:					// NOP命令
				pkCommand = new ScriptCommandNop();
				break;
			default:
				// 何もしない
				break;
		}

		// The returned object holds only its field declarations' defaults; nothing here calls
		// Initialize or Load on it.
		return pkCommand;
	}

	/** 補間タイプ取得 */
	protected static int GetTypeInterpolation( String strTypeInterpolation )
	{
		// The result is the table position: none 0, linear 1, sin 2, cos 3, or -1 when unmatched.
		// No constants for these positions are declared in this class.
		final String[] astrTypeInterpolation =
		{
			"none",		// 補間なし
			"linear",	// 直線
			"sin",		// 漸次
			"cos",		// 漸次
		};

		int index = 0;
		for( String str : astrTypeInterpolation )
		{
			// 文字列比較
			if( strTypeInterpolation.compareTo( str ) == 0 )
			{
				// 見つかったら返す
				return index;
			}

			index++;
		}

		// 見つからなかった
		return -1;
	}

	/** 登録タイプ取得 */
	protected static int GetTypeRegister( String strTypeRegister )
	{
		// The positions line up with eTYPE_REGISTER_MISSION, eTYPE_REGISTER_IMMORTAL and
		// eTYPE_REGISTER_ACTORS, and an unknown word gives -1.
		final String[] astrTypeRegister =
		{
			"mission",	// ミッション
			"immortal",	// 不死
			"actors",	// アクター群
		};

		int index = 0;
		for( String str : astrTypeRegister )
		{
			// 文字列比較
			if( strTypeRegister.compareTo( str ) == 0 )
			{
				// 見つかったら返す
				return index;
			}

			index++;
		}

		// 見つからなかった
		return -1;
	}

	/** ミッション状態 */
	protected static int GetStateMission( String strState )
	{
		// The positions line up with the eSTATE_MISSION_* constants; for example "fail" returns 5,
		// eSTATE_MISSION_FAIL.
		final String[] astrState =
		{
			"unknown",					// 不明
			"play",						// プレイ可能
			"event",					// イベント処理
			"complete",					// 完了
			"complete_skip_result",		// 完了（リザルト表示スキップ）
			"fail",						// 失敗
			"stop",						// 停止
		};

		int index = 0;
		for( String str : astrState )
		{
			// 文字列比較
			if( strState.compareTo( str ) == 0 )
			{
				// 見つかったら返す
				return index;
			}

			index++;
		}

		// 見つからなかった
		return -1;
	}

	/** 値タイプ取得 */
	protected static int GetValueType( String strValueType )
	{
		// Positions 0 to 5 line up with eVALUE_TYPE_UNKNOWN through eVALUE_TYPE_DISAPPEAR. An
		// unmatched word returns -1, not eVALUE_TYPE_UNKNOWN; only the literal word "unknown"
		// gives 0.
		final String[] astrValueType =
		{
			"unknown",	// 不明
			"counter",	// カウンター
			"mission",	// ミッション状態
			"actors",	// 読み込んできたアクター群
			"destroy",	// 破壊されたかどうか
			"disappear",// 消滅したかどうか
		};

		int index = 0;
		for( String str : astrValueType )
		{
			// 文字列比較
			if( strValueType.compareTo( str ) == 0 )
			{
				// 見つかったら返す
				return index;
			}

			index++;
		}

		// 見つからなかった
		return -1;
	}

	/** フレーム種別取得 */
	protected static int GetFrameType( String strFrameType )
	{
		// Position 0 is eFRAME_ABSOLUTE and 1 is eFRAME_RELATIVE. An unmatched word returns -1,
		// which LoadScriptFrame handles in its default branch.
		final String[] astrFrameType =
		{
			"frame_abs",	// 絶対フレーム
			"frame_rel",	// 相対フレーム
		};

		int index = 0;
		for( String str : astrFrameType )
		{
			// 文字列比較
			if( strFrameType.compareTo( str ) == 0 )
			{
				// 見つかったら返す
				return index;
			}

			index++;
		}

		// 見つからなかった
		return -1;
	}

	/** アクター生成種別取得 */
	protected static int GetTypeActor( String strType )
	{
		// The order must stay in step with the eTYPE_ACTOR_* constants: "enemy_type_raindrop_f" is
		// position 17, eTYPE_ACTOR_ENEMY_TYPE_RAINDROP_F, and "friend_type_human" is 48. The blank
		// lines between groups do not affect the positions.
		final String[] astrType =
		{
			"enemy_type_mist_a_fix",
			"enemy_type_mist_a_chase",

			"enemy_type_mist_a_watch",
			"enemy_type_mist_b_fix",
			"enemy_type_mist_b_chase",

			"enemy_type_mist_b_watch",
			"enemy_type_mist_c_fix",

			"enemy_type_mist_c_chase",
			"enemy_type_mist_c_watch",

			"enemy_type_raindrop_a",

			"enemy_type_raindrop_b_fix",
			"enemy_type_raindrop_b_chase",

			"enemy_type_raindrop_c_fix",

			"enemy_type_raindrop_d_fix",
			"enemy_type_raindrop_d_reversal",

			"enemy_type_raindrop_e_fix",
			"enemy_type_raindrop_e_reversal",

			"enemy_type_raindrop_f",

			"enemy_type_raindrop_g_fix",
			"enemy_type_raindrop_g_reversal",
			"enemy_type_raindrop_g_chase",
			"enemy_type_raindrop_g_watch",

			"enemy_type_raindrop_h_fix",
			"enemy_type_raindrop_h_reversal",
			"enemy_type_raindrop_h_chase",
			"enemy_type_raindrop_h_watch",

			"enemy_type_hailstone_a_fix",
			"enemy_type_hailstone_a_chase",
			"enemy_type_hailstone_a_watch",

			"enemy_type_hailstone_b_fix",
			"enemy_type_hailstone_b_chase",
			"enemy_type_hailstone_b_watch",

			"enemy_type_hailstone_c_fix",
			"enemy_type_hailstone_c_reversal",

			"enemy_type_hailstone_d_fix",
			"enemy_type_hailstone_d_reversal",

			"enemy_type_hailstone_e_fix",
			"enemy_type_hailstone_e_reversal",

			"enemy_type_hailstone_f_fix",
			"enemy_type_hailstone_f_reversal",

			"enemy_type_boss_seila",			// セイラ

			"enemy_type_boss_jenis",			// ジェニス

			"enemy_type_boss_helio",			// ヘリオ

			"enemy_type_boss_kentus",			// ケンタス

			"enemy_type_boss_demonic",			// デモニック

			"enemy_type_boss_falke",			// ファルケ

			"enemy_type_boss_typhoon_a",		// タイフーンA

			"enemy_type_boss_typhoon_b",		// タイフーンB

			"friend_type_human",				// 友好「プレイヤー」
		};

		// This is a linear scan with compareTo, so matching is exact and case-sensitive, and -1
		// signals no match.
		int index = 0;
		for( String str : astrType )
		{
			// 文字列比較
			if( strType.compareTo( str ) == 0 )
			{
				// 見つかったら返す
				return index;
			}

			index++;
		}

		// 見つからなかった
		return -1;
	}

	/** スクリプトフレーム読み込み */
	protected long LoadScriptFrame( String strType, String strFrame, ScriptProperty kProperty )
	{
		// フレーム種別取得
		int eFrameType = GetFrameType( strType );

		// フレーム別処理
		long iCountNow = 0;

		// Every branch parses strFrame with Long.parseLong, which throws NumberFormatException for
		// text that is not a whole number, and scales the result by 1.33f.
		switch( eFrameType )
		{
			case eFRAME_ABSOLUTE:
				iCountNow = Long.parseLong( strFrame );
				// The compound assignment multiplies in float and casts back to long, which
				// truncates: "100" becomes 133, while "3" gives 3.99 and so 3.
				iCountNow *= 1.33f;
				break;
			case eFRAME_RELATIVE:
				iCountNow = Long.parseLong( strFrame );
				iCountNow *= 1.33f;
				// Relative frames are offsets from the running length kept in kProperty. For
				// example, a length of 200 and "30" give 30 * 1.33f = 39.9, truncated to 39, plus
				// 200 = 239.
				iCountNow += kProperty.GetCounterLength();
				// Storing the result makes the next relative frame count from 239, so the load
				// order of commands changes their counters. Absolute frames leave the stored
				// length untouched.
				kProperty.SetCounterLength( iCountNow );
				break;
			// An unmatched frame word, GetFrameType's -1, is scaled like an absolute frame and
			// does not change the counter length.
			default:
				// 未知のフレームタイプは絶対フレームとして扱う
				iCountNow = Long.parseLong( strFrame );
				iCountNow *= 1.33f;
				break;
		}

		return iCountNow;
	}

	/** スクリプト依存初期化 */
	protected abstract boolean InitializeScript();

	/** スクリプト依存解放 */
	protected abstract boolean TerminateScript();

	/** スクリプト依存ロード */
	protected abstract int LoadScript( String[] read, int index,  ScriptProperty kProperty );

	/** スクリプト依存コピー */
	protected abstract void CloneScript( ScriptCommand pkCommand );

	/** スクリプト依存実行 */
	protected abstract boolean ExcuteScript();

	/** 新しいスクリプトコマンド取得 */
	public abstract ScriptCommand New();
}
