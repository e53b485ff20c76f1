/*
 * Runs a boss made of one main unit and two escort units, each tick steering them, choosing how
 * the main unit answers a melee attack, and stepping their firing schedules. Create wires the
 * managers, spawns the escorts, builds the waypoint path and starts the prolog phase; Create must
 * run before Update or Terminate, since both read the objects it builds. Update runs melee
 * handling first, then main-unit phase logic (prolog, then progress, then retreat once the clock
 * runs out), then escort logic, then the inherited time and result updates. All weapon schedules
 * share per-dummy counter arrays: indices 0 to 2 belong to the main unit and 3 and 4 to the
 * escorts. Each Apply method writes defaults and copies them into the live counters, and each
 * Update method consumes those counters one call at a time.
 */
package com.quavaren.spiraltempest.controller;

import com.quavaren.library.audio.Audio2DManager;
import com.quavaren.library.buffer.BufferFloat;
import com.quavaren.library.buffer.BufferVec3;
import com.quavaren.library.graphic3d.camera.Camera;
import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.library.scenegraph.Node;
import com.quavaren.spiraltempest.actor.common.Actor;
import com.quavaren.spiraltempest.actor.common.ActorDefine;
import com.quavaren.spiraltempest.actor.common.ActorGroup;
import com.quavaren.spiraltempest.actor.data.ActorData;
import com.quavaren.spiraltempest.actor.manager.ActorBufferManager;
import com.quavaren.spiraltempest.actor.manager.ActorManager;
import com.quavaren.spiraltempest.common.GameDefine;
import com.quavaren.spiraltempest.common.GameObject;
import com.quavaren.spiraltempest.common.GameObjectDataManager;
import com.quavaren.spiraltempest.mission.MissionResult;
import com.quavaren.spiraltempest.mission.list.MissionList;
import com.quavaren.spiraltempest.model.ModelNode2D;
import com.quavaren.spiraltempest.props.node.PropsNode;
import com.quavaren.spiraltempest.props.node.PropsNodeDefine;
import com.quavaren.spiraltempest.unit.common.Unit;

/**
 * Boss controller holding one main unit and eOBJECT_SUB_NUMBERS escorts; path following, stay
 * counting, timing, destruction checks and the fire helpers are inherited, while this class
 * supplies the path, the phase handling and the weapon schedules.
 */
public class ControllerBossTyphoonA extends ControllerBoss
{
	// 定数定義　*************************************************************
	// 台風A時間最大値
	protected static final int	eTIME_MOVE_MAXIMUM			= 999;
	/**
	 * Ticks the main unit waits at each reached waypoint; loaded into m_iMoveStayCount on every
	 * arrival.
	 */
	protected static final int	eTIME_STAY_MAXIMUM			= 30;
	/**
	 * Update ticks, 3 * 60 = 180, that an empty escort slot counts down during the progress phase
	 * before the escort is rebuilt.
	 */
	protected static final int	eTIME_REGEN_MAXIMUM			= 3 * 60;
	/**
	 * Idle ticks, 8 * 3 = 24, between escort bursts; UpdateStateSubUnitWeapon counts down from
	 * this and arms a burst when the count reaches 0.
	 */
	protected static final int	eTIME_FIRE_MAXIMUM			= 8 * 3;
	
	// 台風A子機個数
	protected static final int	eOBJECT_SUB_NUMBERS			= 2;
	
	// 台風A武器番号
	protected static final int	eWEAPON_DUMMY_FRONT_0		= 0;
	/**
	 * Each index is the previous one plus one, giving front dummies 0, 1 and 2 for the main unit
	 * and 3 and 4 for the two escorts; they index the weapon counter arrays, and the front ones
	 * also name the main unit's firing dummy.
	 */
	protected static final int	eWEAPON_DUMMY_FRONT_1		= eWEAPON_DUMMY_FRONT_0 + 1;
	protected static final int	eWEAPON_DUMMY_FRONT_2		= eWEAPON_DUMMY_FRONT_1 + 1;
	protected static final int	eWEAPON_DUMMY_SUB_0			= eWEAPON_DUMMY_FRONT_2 + 1;
	protected static final int	eWEAPON_DUMMY_SUB_1			= eWEAPON_DUMMY_SUB_0 + 1;
	/**
	 * Five, the length of every per-dummy weapon array allocated in Create.
	 */
	protected static final int	eWEAPON_DUMMY_NUMBERS		= eWEAPON_DUMMY_SUB_1 + 1;
	
	// メンバ変数宣言 *******************************************************
	// ユニット
	protected Unit			m_kMainUnit;							// メインユニット
	/**
	 * Slot i is null while escort i is dead or waiting to regenerate; every loop checks for null
	 * before using it.
	 */
	protected Unit[]		m_akSubUnit;							// サブユニット
	
	/**
	 * Per escort, its own position, copied each tick in UpdateSubUnitMoveVector before the offset
	 * to its anchor node is taken.
	 */
	protected Vec3[]		m_avSubUnitTargetPosition;
	/**
	 * Per-escort regeneration countdown, reset to eTIME_REGEN_MAXIMUM whenever an escort is built.
	 */
	protected int[]			m_aiSubUnitRegenCount;
	
	// テンポラリ
	protected Vec3			m_vTemp;								// テンポラリ
		
	// アクター
	protected Actor			m_kMainActor;							// メインアクター
	
	// ノード
	protected ModelNode2D	m_kNodeBody;							// ボディノード
		
	// データ
	protected GameObjectDataManager	m_kActorDataManager;			// アクターデータマネージャ
	protected ActorBufferManager			m_kActorBufferManager;	// アクターバッファマネージャ
	protected ActorManager			m_kActorEnemyManager;			// アクターマネージャ
	
	protected Camera		m_kCamera;								// カメラ
	
	// 台風Aメインユニット武器状態
	protected boolean			m_bWeaponFireMainUnit;
	/**
	 * Bursts left in the current main pattern; each Apply method sets 5, but every pattern update
	 * zeroes it when a burst ends, so the cycle moves to the next pattern after each burst.
	 */
	protected int				m_iWeaponFireLoopMainUnit;
	
	// 台風A武器パターン
	enum eWeaponPattern
	{
		/**
		 * UNKNOWN matches no case in the weapon switches, so a unit left in it fires nothing.
		 */
		eWEAPON_PATTERN_UNKNOWN,
		eWEAPON_PATTERN_00,
		eWEAPON_PATTERN_01,
		eWEAPON_PATTERN_02,
		eWEAPON_PATTERN_03,
		eWEAPON_PATTERN_04,
	};
	
	// 台風Aメインユニット武器パターン
	protected eWeaponPattern	m_eWeaponPatternMainUnit = eWeaponPattern.eWEAPON_PATTERN_UNKNOWN;
	
	// 台風A子機武器状態
	protected boolean[]			m_abWeaponFireSubUnit;
	/**
	 * Bursts left before an escort switches pattern; both escort Apply methods set 1, so escorts
	 * swap pattern after every burst.
	 */
	protected int[]				m_aiWeaponFireLoopSubUnit;
	/**
	 * Per-escort idle countdown before the next burst is armed.
	 */
	protected int[]				m_aiWeaponFireCountSubUnit;
	
	/**
	 * Set once the escort comes within 0.5 of its anchor node; cleared when it dies. While false,
	 * the escort pattern still advances its counters but skips the shot.
	 */
	protected boolean[]			m_abWeaponFireEnableSubUnit;
	
	// 台風A子機武器パターン
	protected eWeaponPattern[]	m_aeWeaponPatternSubUnit;
	
	/**
	 * Model nodes of the main unit that the escorts steer toward, indexed like m_akSubUnit.
	 */
	protected ModelNode2D[]		akSubUnitNode;
	
	// 武器データ
	protected int[]			m_aiWeaponFireCountDefault;				// 台風A武器発射数
	/**
	 * Per-dummy starting values written by the Apply methods; InitializeWeaponPattern and each
	 * burst end copy them back into the live counters.
	 */
	protected int[]			m_aiWeaponFireDelayCountDefault;		// 台風A武器発射間隔
	protected int[]			m_aiWeaponFireAngleDefault;				// 台風A武器発射角度
	
	/**
	 * Live per-dummy counters: shots left in the burst, calls until the next shot, and the angle
	 * of the next shot.
	 */
	protected int[]			m_aiWeaponFireCount;					// 台風A武器発射数カウント
	protected int[]			m_aiWeaponFireDelayCount;				// 台風A武器発射間隔カウント
	protected int[]			m_aiWeaponFireAngle;					// 台風A武器発射角度
	
	/**
	 * When true, a melee attack by the target makes the main unit counter during progress; cleared
	 * on reaching a waypoint and set again once the unit is moving.
	 */
	protected boolean		m_bEnableMeleeReflect = true;
	
	/**
	 * Resets base state first, then clears every reference so nothing is held until Create.
	 */
	public boolean Initialize()
	{
		// 基底の初期化
		InitializeCommon();
		
		// メンバ変数の初期化
		// ユニット
		m_kMainUnit = null;
		InitializeSubUnit();
		
		// テンポラリ
		m_vTemp = null;
		
		// アクター
		m_kMainActor = null;
		
		// アクターデータ
		m_kActorDataManager = null;
		m_kActorBufferManager = null;
		m_kActorEnemyManager = null;
		
		m_kCamera = null;
		
		m_bWeaponFireMainUnit = false;
		m_iWeaponFireLoopMainUnit = 0;
		
		m_eWeaponPatternMainUnit = eWeaponPattern.eWEAPON_PATTERN_UNKNOWN;
		
		m_aiWeaponFireCountDefault = null;
		m_aiWeaponFireDelayCountDefault = null;
		m_aiWeaponFireAngleDefault = null;
		
		m_aiWeaponFireCount = null;
		m_aiWeaponFireDelayCount = null;
		m_aiWeaponFireAngle = null;
		
		m_bEnableMeleeReflect = true;
		
		return true;
	}
	
	private boolean InitializeSubUnit()
	{
		// ユニット
		m_akSubUnit = null;
		
		m_avSubUnitTargetPosition = null;
		m_aiSubUnitRegenCount = null;
		
		m_aeWeaponPatternSubUnit = null;
		m_abWeaponFireSubUnit = null;
		m_aiWeaponFireLoopSubUnit = null;
		m_aiWeaponFireCountSubUnit = null;
		
		m_abWeaponFireEnableSubUnit = null;
		
		akSubUnitNode = null;
		
		return true;
	}
	
	/**
	 * Drops all references after TerminateCommon; Create must have run first, because
	 * TerminateSubUnit indexes the escort arrays directly.
	 */
	public boolean Terminate()
	{
		// 基底の終了処理
		TerminateCommon();
		
		// メンバ変数の初期化
		// 武器データ
		m_aiWeaponFireCountDefault = null;
		m_aiWeaponFireDelayCountDefault = null;
		m_aiWeaponFireAngleDefault = null;
		
		m_aiWeaponFireCount = null;
		m_aiWeaponFireDelayCount = null;
		m_aiWeaponFireAngle = null;
		
		// カメラ
		m_kCamera = null;
		
		// アクター
		m_kMainActor = null;
		m_kMainUnit = null;
		
		TerminateSubUnit();
		
		// テンポラリ
		m_vTemp = null;
		
		// アクターデータ
		m_kActorDataManager = null;
		m_kActorBufferManager = null;
		m_kActorEnemyManager = null;
		
		m_eWeaponPatternMainUnit = eWeaponPattern.eWEAPON_PATTERN_UNKNOWN;
		
		m_bWeaponFireMainUnit = false;
		m_iWeaponFireLoopMainUnit = 0;
		
		
		return true;
	}
	
	/**
	 * Empties each escort slot and target vector, then drops the arrays themselves.
	 */
	private boolean TerminateSubUnit()
	{
		for( int i = 0; i < eOBJECT_SUB_NUMBERS; i++ )
		{
			m_akSubUnit[i] = null;
			
			m_avSubUnitTargetPosition[i] = null;
		}
		
		m_akSubUnit = null;
		
		m_avSubUnitTargetPosition = null;
		m_aiSubUnitRegenCount = null;
		
		m_aeWeaponPatternSubUnit = null;
		m_abWeaponFireSubUnit = null;
		m_aiWeaponFireLoopSubUnit = null;
		m_aiWeaponFireCountSubUnit = null;
		
		m_abWeaponFireEnableSubUnit = null;
		
		akSubUnitNode = null;
		
		return true;
	}
	
	/**
	 * The managers and camera are stored first because CreateSubActor reads them, and entry 0 of
	 * the actor group becomes the main actor. The weapon arrays must be allocated before the Apply
	 * calls below, which write into them.
	 */
	public boolean Create(
		GameObject				pkActorGroup,
		MissionList.eDifficulty	eDifficulty,
		MissionResult			pkMissionResult,
		Audio2DManager			pkAudio2DManager,
		GameObjectDataManager	pkActorDataManager,
		ActorBufferManager		pkActorBufferManager,
		ActorManager			pkActorEnemyManager,
		Camera					pkCamera )
	{
		// アクターグループ解析
		ActorGroup kActorGroup =		(ActorGroup)pkActorGroup;
		
		// アクターデータの設定
		m_kActorDataManager =			pkActorDataManager;
		m_kActorBufferManager =			pkActorBufferManager;
		m_kActorEnemyManager =			pkActorEnemyManager;
		m_kCamera =						pkCamera;
		
		// アクター取得
		m_kMainActor = kActorGroup.GetActor( 0 );
		
		// メインユニット取得
		m_kMainUnit =				m_kMainActor.GetUnit();
		
		// Needs m_kMainActor and the managers set above; it also builds the escort state arrays
		// that ApplySubUnitWeaponPattern_00 writes later in this method.
		CreateSubUnit();
		
		// ノード取得
		int iTagId =				PropsNodeDefine.TagNameToId( "body" );
		// Body node of the main model, found by the tag id of "body"; the progress phase checks it
		// to see when the melee motion has finished.
		m_kNodeBody =				(ModelNode2D)Node.FindNode( ((PropsNode)m_kMainUnit.GetPropsNodeKinematics()).GetModel2D().GetRootNode(), iTagId );
		
		// テンポラリ作成
		m_vTemp =					new Vec3();
		
		// ミッションリザルト設定
		m_kMissionResult =			pkMissionResult;
		
		// 音設定
		m_kAudio2DManager =			pkAudio2DManager;
		
		// 移動データ設定
		m_vMoveVector =				new Vec3();
		m_vMoveVector.Set( 0.0f, 0.0f, 0.0f );
		
		m_fMoveForce =		0.0f;
		m_iMoveStayCount =	0;
		
		// 武器設定
		m_aiWeaponFireCountDefault =		new int[eWEAPON_DUMMY_NUMBERS];
		m_aiWeaponFireDelayCountDefault =	new int[eWEAPON_DUMMY_NUMBERS];
		m_aiWeaponFireAngleDefault =		new int[eWEAPON_DUMMY_NUMBERS];
		
		m_aiWeaponFireCount =		new int[eWEAPON_DUMMY_NUMBERS];		
		m_aiWeaponFireDelayCount =	new int[eWEAPON_DUMMY_NUMBERS];
		m_aiWeaponFireAngle =		new int[eWEAPON_DUMMY_NUMBERS];
		
		// メインユニット武器状態設定
		m_bWeaponFireMainUnit =			false;
		
		m_iWeaponFireLoopMainUnit =		0;
		
		m_eWeaponPatternMainUnit =		eWeaponPattern.eWEAPON_PATTERN_UNKNOWN;
		
		// Starts the main cycle at pattern 00; no shot fires until m_bWeaponFireMainUnit is set on
		// reaching a waypoint.
		ApplyMainUnitWeaponPattern_00();
		
		// 子機武器パターン設定
		ApplySubUnitWeaponPattern_00( 0 );
		// Both escorts start on pattern 00, but each waits its full 24-tick idle countdown before
		// its first burst.
		ApplySubUnitWeaponPattern_00( 1 );
		
		// 難易度初期化
		InitializePower( eDifficulty );
		
		// 音作成
		CreateSound();
		
		// 作成移動データ
		CreateMovePoints();
		
		// フェーズ変更
		m_ePhase = ePhase.ePHASE_PROLOG;
		
		// Places the main unit at (14, 0, 0), the same point as waypoint 0, so the prolog glide
		// starts without a jump.
		m_kMainUnit.UpdateControl(	GameDefine.eControl.eCONTROL_TRANSFORM_POSITION,
									14.0f, 0.0f, 0.0f,
									GameDefine.eControl.eCONTROL_NONE, 0.0f, 0.0f, 0.0f, 0, 0, 0, 0, null,
									null );
		m_kMainUnit.UpdateControl(	GameDefine.eControl.eCONTROL_TRANSFORM_ROTATION,
									0.0f, 0.0f, 180.0f,
									GameDefine.eControl.eCONTROL_NONE, 0.0f, 0.0f, 0.0f, 0, 0, 0, 0, null,
									null );
		
		// 時間設定
		SetTimeMaximum( eTIME_MOVE_MAXIMUM );
		// The clock starts full at eTIME_MOVE_MAXIMUM but stays frozen until the prolog ends and
		// enables it.
		SetTime( eTIME_MOVE_MAXIMUM );
		SetEnableUpdateTime( false );
		
		// ボスモーションデフォルトに変更
		m_iUnitBossMotionCurrent = 0;
		
		return true;
	}
	
	/**
	 * Anchor nodes are found under the main model's root by two fixed numeric tags, one per
	 * escort. The escorts get the ids "id_boss_sub_0" and "id_boss_sub_1", the same ids the
	 * regeneration path builds from the slot index.
	 */
	private boolean CreateSubUnit()
	{
		// ノード登録
		akSubUnitNode = new ModelNode2D[eOBJECT_SUB_NUMBERS];
		
		ModelNode2D kNodeRoot = m_kMainActor.GetUnit().GetPropsNodeKinematics().GetModel2D().GetRootNode();
		
		akSubUnitNode[ 0 ] =
			(ModelNode2D)Node.FindNode( kNodeRoot, 0x2710 );
		akSubUnitNode[ 1 ] =
			(ModelNode2D)Node.FindNode( kNodeRoot, 0x2711 );
		
		// 台風A子機作成
		m_akSubUnit = new Unit[eOBJECT_SUB_NUMBERS];
		
		// Either call can return null if registration or controller setup fails; the prolog update
		// rebuilds a null slot on its next tick.
		m_akSubUnit[ 0 ] = CreateSubActor(	m_kMainActor,
													"id_boss_sub_0",
													"inf_enm_raindrop_c_acr",
													ActorDefine.eType.eENEMY_RAINDROP_C_FIX );
		m_akSubUnit[ 1 ] = CreateSubActor(	m_kMainActor,
												"id_boss_sub_1",
												"inf_enm_raindrop_c_acr",
												ActorDefine.eType.eENEMY_RAINDROP_C_FIX );
		
		m_avSubUnitTargetPosition = new Vec3[eOBJECT_SUB_NUMBERS];
		m_aiSubUnitRegenCount = new int[eOBJECT_SUB_NUMBERS];
		
		for( int i = 0; i < eOBJECT_SUB_NUMBERS; i++ )
		{
			m_avSubUnitTargetPosition[i] = new Vec3();
			// Regeneration counters start full; they only count down in the progress phase.
			m_aiSubUnitRegenCount[i] = eTIME_REGEN_MAXIMUM;
		}
		
		m_aeWeaponPatternSubUnit = new eWeaponPattern[ eOBJECT_SUB_NUMBERS ];
		m_abWeaponFireSubUnit = new boolean[ eOBJECT_SUB_NUMBERS ];
		m_aiWeaponFireLoopSubUnit = new int[ eOBJECT_SUB_NUMBERS ];
		m_aiWeaponFireCountSubUnit = new int[ eOBJECT_SUB_NUMBERS ];
		
		m_abWeaponFireEnableSubUnit = new boolean[ eOBJECT_SUB_NUMBERS ];
		
		for( int i = 0; i < eOBJECT_SUB_NUMBERS; i++ )
		{
			m_aeWeaponPatternSubUnit[i] = eWeaponPattern.eWEAPON_PATTERN_UNKNOWN;
			m_abWeaponFireSubUnit[i] = false;
			m_aiWeaponFireLoopSubUnit[i] = 0;
			m_aiWeaponFireCountSubUnit[i] = eTIME_FIRE_MAXIMUM;
			
			m_abWeaponFireEnableSubUnit[i] = false;
		}
		
		return true;
	}
	
	/**
	 * Builds an escort from the named actor data. It takes an actor from the buffer manager and
	 * gives it the main actor's random source and both shot managers. It then resurrects the
	 * actor, registers it with the enemy manager and restarts its controller. Returns null,
	 * leaving the slot empty, if registration or either controller step fails; otherwise the unit
	 * is placed at (14, 0, 0), the boss's entry point.
	 */
	private Unit CreateSubActor(
	Actor pkMainActor,
	String	strId,
	String	strDataName,
	ActorDefine.eType	eType )
	{
		Actor			pkActor;
		ActorData		pkActorData;
		Unit			pkUnit;
		
		int iIndex =	m_kActorDataManager.Find( strDataName );
		
		pkActorData = (ActorData)m_kActorDataManager.GetData( iIndex );
		
		// アクター作成
		pkActor = m_kActorBufferManager.Distribute( eType, pkActorData );
		
		// ID設定
		pkActor.SetId( strId );
		
		// カメラ設定
		pkActor.SetCamera( m_kCamera );
		
		// 乱数設定
		pkActor.SetRandom( pkMainActor.GetRandom() );
		
		// アクター蘇生
		pkActor.Resurrection( null, null );
		
		// 発射マネージャ設定
		pkActor.SetShotManagerLocal( pkMainActor.GetShotManagerLocal() );
		pkActor.SetShotManagerEnemy( pkMainActor.GetShotManagerEnemy() );
		
		// アクターマネージャに登録
		if( m_kActorEnemyManager.Add( pkActor ) == false )
		{
			return null;
		}
		
		// アクターコントローラ終了
		if( pkActor.TerminateController() != true )
		{
			return null;
		}
		
		// コントローラ初期化
		if( pkActor.InitializeController() != true )
		{
			return null;
		}
		
		// ユニット設定
		pkUnit = pkActor.GetUnit();
		
		pkUnit.UpdateControl(	GameDefine.eControl.eCONTROL_TRANSFORM_POSITION,
								14.0f, 0.0f, 0.0f,
								GameDefine.eControl.eCONTROL_NONE, 0.0f, 0.0f, 0.0f, 0, 0, 0, 0,
								null, null );
		
		return pkUnit;
	}
	
	/**
	 * Sound setup is done on the main unit only.
	 */
	private void CreateSound()
	{
		CreateSoundCommonWeapon( m_kMainUnit );
	}
	
	/**
	 * Builds a ten-point path, all at speed 0.02. Point 0 is the entry at (14, 0, 0) and point 1
	 * is (1, 0, 0); points 2 to 9 zigzag between right and left of centre. The first leg, point 0
	 * to point 1, is armed here, and the loop bounds tell the inherited path code which points to
	 * cycle through.
	 */
	private void CreateMovePoints()
	{
		m_vMovePositionBegin =	new Vec3();
		m_vMovePositionEnd =	new Vec3();
		m_vMovePositionCurrent =	new Vec3();
		
		m_kMovePosition =		new BufferVec3();
		m_kMovePosition.Initialize();
		// Capacity 10 matches the ten AddData calls below.
		m_kMovePosition.Create( 10 );
		
		m_kMovePositionSpeed =	new BufferFloat();
		m_kMovePositionSpeed.Initialize();
		m_kMovePositionSpeed.Create( 10 );
		
		m_kMovePosition.AddData( 14.0f, 0.0f, 0.0f );
		m_kMovePositionSpeed.AddData( 0.02f );
		
		m_kMovePosition.AddData( 1.0f, 0.0f, 0.0f );
		m_kMovePositionSpeed.AddData( 0.02f );
		
		m_kMovePosition.AddData( 2.0f, 2.0f, 0.0f );
		m_kMovePositionSpeed.AddData( 0.02f );
		
		m_kMovePosition.AddData( 4.0f, -2.5f, 0.0f );
		m_kMovePositionSpeed.AddData( 0.02f );
		
		m_kMovePosition.AddData( 5.5f, 3.5f, 0.0f );
		m_kMovePositionSpeed.AddData( 0.02f );
		
		m_kMovePosition.AddData( 0.0f, -3.0f, 0.0f );
		m_kMovePositionSpeed.AddData( 0.02f );
		
		m_kMovePosition.AddData( -2.0f, 2.0f, 0.0f );
		m_kMovePositionSpeed.AddData( 0.02f );
		
		m_kMovePosition.AddData( -4.0f, -2.0f, 0.0f );
		m_kMovePositionSpeed.AddData( 0.02f );
		
		m_kMovePosition.AddData( -5.5f, 3.0f, 0.0f );
		m_kMovePositionSpeed.AddData( 0.02f );
		
		m_kMovePosition.AddData( 0.0f, -3.0f, 0.0f );
		m_kMovePositionSpeed.AddData( 0.02f );
		
		
		m_iMovePositionCurrent = 0;
		
		Vec3 kCurrentPosition;
		Vec3 kNextPosition;
		
		kCurrentPosition = m_kMovePosition.GetData( m_iMovePositionCurrent );
		ApplyMovePositionBegin( kCurrentPosition.GetX(), kCurrentPosition.GetY(), kCurrentPosition.GetZ() );
		
		// Advancing to index 1 makes the current point the end of the leg, so the speed read next
		// is the speed of point 1.
		m_iMovePositionCurrent++;
		kNextPosition = m_kMovePosition.GetData( m_iMovePositionCurrent );
		ApplyMovePositionEnd( kNextPosition.GetX(), kNextPosition.GetY(), kNextPosition.GetZ() );
		
		m_fMovePositionSpeed = m_kMovePositionSpeed.GetData( m_iMovePositionCurrent );
		m_fMovePositionRatio = 0.0f;
		
		m_iMovePositionLoopBegin =		2;
		// GetDataNumbers() is 10 here, so the loop ends at index 9, the last point.
		m_iMovePositionLoopEnd =		m_kMovePosition.GetDataNumbers() - 1;
		
		return;
	}
	
	// ロジック更新
	public boolean Update()
	{
		// Before Create the main unit is null, so the tick does nothing and still reports success.
		if( m_kMainUnit == null )
		{
			return true;
		}
		// 近接判定更新
		if( UpdateMeleeState() == false )
		{
			return false;
		}
		// フェーズ別メインユニット更新処理
		if( UpdatePhaseMainUnit() == false )
		{
			// Main-unit logic runs before the escorts, so a phase change made this tick, such as
			// the switch to retreat, already applies to the escort update.
			return false;
		}
		
		// フェーズ別サブユニット更新処理
		if( UpdatePhaseSubUnit() == false )
		{
			return false;
		}
		
		// 時間更新
		UpdateTime();
		// リザルト更新
		UpdateMissionResult( m_kMainUnit );
		
		return true;
	}
	
	/**
	 * Reacts when the main unit's target starts or continues a melee attack; with no target
	 * nothing happens. Prolog and retreat always counter, progress defers to
	 * m_bEnableMeleeReflect, and any other phase is ignored.
	 */
	private boolean UpdateMeleeState()
	{
		Unit.eState			eTargetUnitState;
		Unit				kTargetUnit;
		
		kTargetUnit = m_kMainUnit.GetTargetUnit();
		
		if( kTargetUnit == null )
		{
			return true;
		}
		
		eTargetUnitState =	kTargetUnit.GetState();
		
		switch( m_ePhase )
		{
		case ePHASE_PROLOG:
		case ePHASE_RETREAT:
			
			UpdateMeleeStateNonProgress( eTargetUnitState );
			
			break;
		case ePHASE_PROGRESS:
			
			UpdateMeleeStateProgress( eTargetUnitState );
			
			break;
		}
		
		return true;
	}
	
	/**
	 * Unless the main unit is dead, a target in melee attack begin or progress puts the main unit
	 * into melee attack begin and plays motion 7; other target states change nothing.
	 */
	private boolean UpdateMeleeStateNonProgress( Unit.eState eTargetUnitState )
	{
		switch( eTargetUnitState )
		{
		case eSTATE_MELEE_ATTACK_BEGIN:
		case eSTATE_MELEE_ATTACK_PROGRESS:
			
			if( Unit.eState.eSTATE_DEAD != m_kMainUnit.GetState() )
			{
				m_kMainUnit.SetState( Unit.eState.eSTATE_MELEE_ATTACK_BEGIN );
				ApplyMotion( m_kMainUnit, 7 );
			}
			
			break;
			
		default:
			
			break;
		}
		
		return true;
	}
	
	private boolean UpdateMeleeStateProgress( Unit.eState eTargetUnitState )
	{
		switch( eTargetUnitState )
		{
		case eSTATE_MELEE_ATTACK_BEGIN:
		case eSTATE_MELEE_ATTACK_PROGRESS:
			
			if( Unit.eState.eSTATE_DEAD != m_kMainUnit.GetState() )
			{
				// After a waypoint arrival the flag stays false until the moving branch sets it
				// again, and in that span the unit is held in stand instead of countering.
				if( m_bEnableMeleeReflect )
				{
					m_kMainUnit.SetState( Unit.eState.eSTATE_MELEE_ATTACK_BEGIN );
					ApplyMotion( m_kMainUnit, 7 );
				}
				else
				{
					m_kMainUnit.SetState( Unit.eState.eSTATE_STAND );
				}
			}
			
			break;
			
		default:
			
			break;
		}
		
		return true;
	}
	
	// フェーズ別メインユニット更新処理
	protected boolean UpdatePhaseMainUnit()
	{
		// 各フェーズの処理
		switch( m_ePhase )
		{
		// Phases other than these three, including destroy, get no main-unit update here.
		case ePHASE_PROLOG:
			
			UpdatePhaseMainUnitProlog();
			
			break;
		case ePHASE_RETREAT:
			
			UpdatePhaseMainUnitRetreat();
			
			break;
		case ePHASE_PROGRESS:
			
			UpdatePhaseMainUnitProgress();
			
			break;
		}
		
		// 次のフェーズの決定処理
		
		switch( m_ePhase )
		{
		// Weapons only advance in progress. When the clock runs out the boss turns to retreat,
		// gliding from its current position to (20, 0, 0) at speed 0.005, a quarter of the path
		// speed.
		case ePHASE_PROGRESS:
			
			// 武器状態更新
			UpdateStateMainUnitWeapon();
			
			// フェーズ終了判定（制限時間終了）
			if( IsEndTime() )
			{
				m_ePhase = ePhase.ePHASE_RETREAT;
				
				// 移動セット
				Vec3 vPosition = m_kMainUnit.GetPosition();
				
				ApplyMovePositionBegin( vPosition.GetX(), vPosition.GetY(), vPosition.GetZ() );
				ApplyMovePositionEnd( 20.0f, 0.0f, 0.0f );
				m_fMovePositionSpeed = 0.005f;
				m_fMovePositionRatio = 0.0f;
			}
			
			break;
		}
		
		return true;
	}
	
	/**
	 * Escort movement and regeneration depend on the phase, escort weapons only run in progress,
	 * and once the main actor's HP is 0 each live escort is set to 0 HP and its slot emptied.
	 */
	private boolean UpdatePhaseSubUnit()
	{
		switch( m_ePhase )
		{
		case ePHASE_PROLOG:
			
			UpdatePhaseSubUnitProlog();
			
			break;
		case ePHASE_RETREAT:
			
			UpdatePhaseSubUnitRetreat();
			
			break;
		case ePHASE_PROGRESS:
			
			UpdatePhaseSubUnitProgress();
			
			break;
		}
		
		// プログレス時処理
		switch( m_ePhase )
		{
		case ePHASE_PROGRESS:
			
			for( int i = 0; i < eOBJECT_SUB_NUMBERS; i++ )
			{
				if( m_akSubUnit[i] != null )
				{
					// 武器更新
					UpdateStateSubUnitWeapon( i );
				}
			}
			
			break;
		}
		
		// メインユニットが死亡したら子機も殺す
		if( m_kMainActor.GetHp() == 0 )
		{
			// Emptying the slot means later loops skip that escort.
			for( int i = 0; i < eOBJECT_SUB_NUMBERS; i++ )
			{
				if( m_akSubUnit[i] != null )
				{
					// 破壊
					m_akSubUnit[i].SetHp( 0 );
					
					m_akSubUnit[i] = null;
				}
			}
		}
		
		return true;
	}
	
	/**
	 * In the prolog an empty slot is rebuilt on the same tick, with no countdown, and goes back to
	 * pattern 00; a live escort at 0 HP is dropped and loses its fire permission.
	 */
	private void UpdatePhaseSubUnitProlog()
	{
		for( int i = 0; i < eOBJECT_SUB_NUMBERS; i++ )
		{
			if( m_akSubUnit[i] != null )
			{
				// 移動処理
				UpdateSubUnitMoveVector( i );
				
				if( m_akSubUnit[i].GetHp() <= 0 )
				{
					m_akSubUnit[i] = null;
					
					m_abWeaponFireEnableSubUnit[i] = false;
				}
			}
			else
			{
				// リジェネ処理
				
				m_akSubUnit[i] = CreateSubActor(	m_kMainActor,
													"id_boss_sub_" + Integer.toString( i ),
													"inf_enm_raindrop_c_acr",
													ActorDefine.eType.eENEMY_RAINDROP_C_FIX );
				ApplySubUnitWeaponPattern_00( i );
				
				m_aiSubUnitRegenCount[i] = eTIME_REGEN_MAXIMUM;
			}
		}
		
		return;
	}
	
	/**
	 * In progress an empty slot counts down: starting from 180, the escort is rebuilt on the 180th
	 * tick, put back on pattern 00, and given a fresh countdown.
	 */
	private void UpdatePhaseSubUnitProgress()
	{
		for( int i = 0; i < eOBJECT_SUB_NUMBERS; i++ )
		{
			if( m_akSubUnit[i] != null )
			{
				// 子機移動処理
				UpdateSubUnitMoveVector( i );
				
				if( m_akSubUnit[i].GetHp() <= 0 )
				{
					m_akSubUnit[i] = null;
					
					m_abWeaponFireEnableSubUnit[i] = false;
				}
			}
			else
			{
				// 子機リジェネ
				m_aiSubUnitRegenCount[i]--;
				
				if( m_aiSubUnitRegenCount[i] <= 0 )
				{
					// If CreateSubActor returns null the slot stays empty for another full
					// countdown, because the counter is reset regardless.
					m_akSubUnit[i] = CreateSubActor(	m_kMainActor,
														"id_boss_sub_" + Integer.toString( i ),
														"inf_enm_raindrop_c_acr",
														ActorDefine.eType.eENEMY_RAINDROP_C_FIX );
					ApplySubUnitWeaponPattern_00( i );
					
					m_aiSubUnitRegenCount[i] = eTIME_REGEN_MAXIMUM;
				}
			}
		}
		return;
	}
	
	/**
	 * Retreat only steers escorts and drops dead ones; nothing is rebuilt.
	 */
	private void UpdatePhaseSubUnitRetreat()
	{
		for( int i = 0; i < eOBJECT_SUB_NUMBERS; i++ )
		{
			if( m_akSubUnit[i] != null )
			{
				// 移動処理
				UpdateSubUnitMoveVector( i );
				
				if( m_akSubUnit[i].GetHp() <= 0 )
				{
					m_akSubUnit[i] = null;
					
					m_abWeaponFireEnableSubUnit[i] = false;
				}
			}
		}
		
		return;
	}
	
	/**
	 * Steers escort i toward its anchor node. The direction is the node's world position minus the
	 * escort position, and the offset's length, capped at 1, is passed as the move amount.
	 * Example: 3 units away gives amount 1.0; 0.3 units gives 0.3 and, being under 0.5, grants
	 * fire permission.
	 */
	private void UpdateSubUnitMoveVector( int iUnitSubIndex )
	{
		ModelNode2D pkNode = akSubUnitNode[iUnitSubIndex];
		
		m_avSubUnitTargetPosition[iUnitSubIndex].Set( m_akSubUnit[iUnitSubIndex].GetPosition() );
		
		// m_vTemp is shared scratch, overwritten on every call.
		pkNode.GetWorld().GetTranslate( m_vTemp );
		
		m_vTemp.Subtract( m_vTemp, m_avSubUnitTargetPosition[iUnitSubIndex] );
		
		// 移動方向の決定
		float fTargetDistance =			m_vTemp.Length( m_vTemp );
		
		// The length is read before normalizing, because after normalizing it would no longer be
		// the distance.
		m_vTemp.Normalize( m_vTemp );
		fTargetDistance = Math.min( fTargetDistance, 1.0f );
		
		// ノード位置に近づいたら射撃許可
		if( ( m_abWeaponFireEnableSubUnit[iUnitSubIndex] == false ) &&
			( 0.5f > fTargetDistance ) )
		{
			// Permission is granted only here; it is cleared only when the escort dies or the
			// arrays are built.
			m_abWeaponFireEnableSubUnit[iUnitSubIndex] = true;
		}
		
		// 移動
		m_akSubUnit[iUnitSubIndex].UpdateControl(	GameDefine.eControl.eCONTROL_MOVE_DIRECTION_VECTOR,
													m_vTemp.GetX(), m_vTemp.GetY(), m_vTemp.GetZ(),
													GameDefine.eControl.eCONTROL_NONE, fTargetDistance, 0.0f, 0.0f, 0, 0, 0, 0,
													null, null );
	}
	
	/**
	 * Runs one step of the current main pattern while m_bWeaponFireMainUnit is set. When a step
	 * reports the burst finished, firing stops until the next waypoint arrival. The pattern's
	 * update has already zeroed the loop count, so the decrement and clamp leave it at 0 and the
	 * next pattern in the cycle 00, 01, 02, 03, 04, 00 is applied.
	 */
	private boolean UpdateStateMainUnitWeapon()
	{
		if( m_bWeaponFireMainUnit == false )
		{
			return true;
		}
		
		switch( m_eWeaponPatternMainUnit )
		{
		case eWEAPON_PATTERN_00:
			
			if( UpdateMainUnitWeaponPattern_00() )
			{
				m_bWeaponFireMainUnit = false;
				
				m_iWeaponFireLoopMainUnit--;
				m_iWeaponFireLoopMainUnit = Math.max( m_iWeaponFireLoopMainUnit, 0 );
				
				if( m_iWeaponFireLoopMainUnit == 0 )
				{
					ApplyMainUnitWeaponPattern_01();
				}
			}
			
			break;
			
		case eWEAPON_PATTERN_01:
			
			if( UpdateMainUnitWeaponPattern_01() )
			{
				m_bWeaponFireMainUnit = false;
				
				m_iWeaponFireLoopMainUnit--;
				m_iWeaponFireLoopMainUnit = Math.max( m_iWeaponFireLoopMainUnit, 0 );
				
				if( m_iWeaponFireLoopMainUnit == 0 )
				{
					ApplyMainUnitWeaponPattern_02();
				}
			}
			
			break;
			
		case eWEAPON_PATTERN_02:
			
			if( UpdateMainUnitWeaponPattern_02() )
			{
				m_bWeaponFireMainUnit = false;
				
				m_iWeaponFireLoopMainUnit--;
				m_iWeaponFireLoopMainUnit = Math.max( m_iWeaponFireLoopMainUnit, 0 );
				
				if( m_iWeaponFireLoopMainUnit == 0 )
				{
					ApplyMainUnitWeaponPattern_03();
				}
			}
			
			break;
			
			
		case eWEAPON_PATTERN_03:
			
			if( UpdateMainUnitWeaponPattern_03() )
			{
				m_bWeaponFireMainUnit = false;
				
				m_iWeaponFireLoopMainUnit--;
				m_iWeaponFireLoopMainUnit = Math.max( m_iWeaponFireLoopMainUnit, 0 );
				
				if( m_iWeaponFireLoopMainUnit == 0 )
				{
					ApplyMainUnitWeaponPattern_04();
				}
			}
			
			break;
			
		case eWEAPON_PATTERN_04:
			
			if( UpdateMainUnitWeaponPattern_04() )
			{
				m_bWeaponFireMainUnit = false;
				
				m_iWeaponFireLoopMainUnit--;
				m_iWeaponFireLoopMainUnit = Math.max( m_iWeaponFireLoopMainUnit, 0 );
				
				if( m_iWeaponFireLoopMainUnit == 0 )
				{
					ApplyMainUnitWeaponPattern_00();
				}
			}
			
			break;
			
		}
		
		return true;
	}
		
	/**
	 * Idle: counts down from 24 and, on reaching 0, arms a burst and reloads 24. Armed: steps the
	 * escort pattern each tick until it reports done, then returns to idle; with loop counts of 1,
	 * each finished burst swaps between patterns 00 and 01.
	 */
	private boolean UpdateStateSubUnitWeapon( int iUnitSubIndex )
	{
		if( m_abWeaponFireSubUnit[iUnitSubIndex] == false )
		{
			m_aiWeaponFireCountSubUnit[iUnitSubIndex]--;
			
			// The exact test against 0 works because the counter starts at 24 and is only
			// decremented here.
			if( m_aiWeaponFireCountSubUnit[iUnitSubIndex] == 0 )
			{
				m_abWeaponFireSubUnit[iUnitSubIndex] = true;
				m_aiWeaponFireCountSubUnit[iUnitSubIndex] = eTIME_FIRE_MAXIMUM;
			}
			
			return true;
		}
		
		switch( m_aeWeaponPatternSubUnit[iUnitSubIndex] )
		{
		case eWEAPON_PATTERN_00:
			
			if( UpdateSubUnitWeaponPattern_00( iUnitSubIndex ) )
			{
				m_abWeaponFireSubUnit[iUnitSubIndex] = false;
				
				m_aiWeaponFireLoopSubUnit[iUnitSubIndex]--;
				
				if( m_aiWeaponFireLoopSubUnit[iUnitSubIndex] == 0 )
				{
					ApplySubUnitWeaponPattern_01( iUnitSubIndex );
				}
			}
			
			break;
			
		case eWEAPON_PATTERN_01:
			
			if( UpdateSubUnitWeaponPattern_01( iUnitSubIndex ) )
			{
				m_abWeaponFireSubUnit[iUnitSubIndex] = false;
				
				m_aiWeaponFireLoopSubUnit[iUnitSubIndex]--;
				
				if( m_aiWeaponFireLoopSubUnit[iUnitSubIndex] == 0 )
				{
					ApplySubUnitWeaponPattern_00( iUnitSubIndex );
				}
			}
			break;
		}
		
		return true;
	}
	
	/**
	 * Glides the main unit along the entry leg. On arrival it takes the next path point, enters
	 * progress with a full stay count and starts the clock. The transform is pushed to the unit
	 * every tick, and the inherited destroy check can move the boss straight to the destroy phase.
	 */
	private boolean UpdatePhaseMainUnitProlog()
	{
		if( UpdateMovePositionSmooth() )
		{
			ApplyNextMovePoint( m_kMainUnit );
			
			m_ePhase = ePhase.ePHASE_PROGRESS;
			
			// 停止
			m_iMoveStayCount = eTIME_STAY_MAXIMUM;
			
			// 時間をセット
			SetEnableUpdateTime( true );
		}
		
		// ユニット更新
		UpdateControlTransform( m_kMainUnit );
		if( IsEnableDestroyUnit( m_kMainUnit ) )
		{
			m_ePhase = ePhase.ePHASE_DESTROY;
		}
		return true;
	}
	
	/**
	 * UpdateStayCount gates all movement. When it allows, either the unit arrives or it is still
	 * moving. On arrival it takes the next point, reloads the 30-tick stay, stands with motion 4,
	 * arms a weapon burst and disables the melee counter. While moving, a finished melee motion
	 * returns it to stand with motion 0, and any other state replays motion 0.
	 */
	private boolean UpdatePhaseMainUnitProgress()
	{
		if( UpdateStayCount() )
		{
			if( UpdateMovePositionSmooth() )
			{
				ApplyNextMovePoint( m_kMainUnit );
				
				// 停止
				m_iMoveStayCount = eTIME_STAY_MAXIMUM;
				
				m_kMainUnit.SetState( Unit.eState.eSTATE_STAND );
				ApplyMotion( m_kMainUnit, 4 );
				
				m_bWeaponFireMainUnit = true;
				
				// 時間をセット
				m_bEnableMeleeReflect = false;
				SetEnableUpdateTime( true );
			}
			else
			{
				// 移動中モーションなのでモーションの再生
				PropsNode pkPropsNode = (PropsNode)m_kMainUnit.GetPropsNodeKinematics();
				
				switch( m_kMainUnit.GetState() )
				{
				// After a counter attack the unit stays in melee attack begin until the body
				// node's motion has played to its end.
				case eSTATE_MELEE_ATTACK_BEGIN:
					
					// 攻撃準備完了したのでアイドルへ
					if( pkPropsNode.IsPlayEndMotion( m_kNodeBody ) )
					{
						m_kMainUnit.SetState( Unit.eState.eSTATE_STAND );
						ApplyMotion( m_kMainUnit, 0 );
					}
					
					break;
				default:
					
					ApplyMotion( m_kMainUnit, 0 );
					
					break;
				}
				
				m_bEnableMeleeReflect = true;
			}
		}
		
		// ユニット更新
		UpdateControlTransform( m_kMainUnit );
		if( IsEnableDestroyUnit( m_kMainUnit ) )
		{
			m_ePhase = ePhase.ePHASE_DESTROY;
		}
		
		return true;
	}
	
	/**
	 * Follows the retreat leg toward (20, 0, 0) under the same stay gate as progress; on arrival
	 * it takes the next point and reloads the stay count. The destroy check runs every tick, as in
	 * the other phases.
	 */
	private boolean UpdatePhaseMainUnitRetreat()
	{
		if( UpdateStayCount() )
		{
			if( UpdateMovePositionSmooth() )
			{
				ApplyNextMovePoint( m_kMainUnit );
				
				// 停止
				m_iMoveStayCount = eTIME_STAY_MAXIMUM;
				
				m_bWeaponFireMainUnit = true;
				
				// 時間をセット
				SetEnableUpdateTime( true );
			}
		}
		
		// ユニット更新
		UpdateControlTransform( m_kMainUnit );
		if( IsEnableDestroyUnit( m_kMainUnit ) )
		{
			m_ePhase = ePhase.ePHASE_DESTROY;
		}
		
		return true;
	}
	
	// オブジェクト制御更新
	public boolean UpdateControl(	GameDefine.eControl		eControl,
									float			fValueA,
									float			fValueB,
									float			fValueC,
									GameDefine.eControl		eControlSub,
									float			fValueSubA,
									float			fValueSubB,
									float			fValueSubC,
									int				iValueA,
									int				iValueB,
									int				iValueC,
									int				iValueD,
									String			strValueA,
									GameObject		pkValueA )
	{
		// メインユニットへ制御を転送
		switch( eControl )
		{
		// Transform commands reach the main unit with the sub-values zeroed; weapon fire passes
		// only the string argument; weapon data commands pass every argument. Any other command is
		// dropped, and true is still returned.
		case eCONTROL_TRANSFORM_POSITION:
		case eCONTROL_TRANSFORM_ROTATION:
		case eCONTROL_TRANSFORM_SCALE:
			
			m_kMainUnit.UpdateControl(	eControl, fValueA, fValueB, fValueC,
									GameDefine.eControl.eCONTROL_NONE, 0.0f, 0.0f, 0.0f, 0, 0, 0, 0, null,
									null );
			
			break;
		case eCONTROL_WEAPON_FIRE:
			
			m_kMainUnit.UpdateControl(	eControl, 0.0f, 0.0f, 0.0f,
									GameDefine.eControl.eCONTROL_NONE, 0.0f, 0.0f, 0.0f, 0, 0, 0, 0,
									strValueA, null );
			
			break;
			
		case eCONTROL_WEAPON_DATA_SHOT_LAUNCH:
		case eCONTROL_WEAPON_DATA_SHOT_BULLET:
		case eCONTROL_WEAPON_DATA_SHOT_MISSILE:
		case eCONTROL_WEAPON_DATA_SHOT_LASER:
			
			m_kMainUnit.UpdateControl(	eControl, fValueA, fValueB, fValueC,
									GameDefine.eControl.eCONTROL_NONE, fValueSubA, fValueSubB, fValueSubC,
									iValueA, iValueB, iValueC, iValueD,
									strValueA, pkValueA );
			
			break;
			
		}
		
		return true;
	}
	
	/**
	 * Clears the live counters of the three front dummies, sets dummy 0 to one shot with no delay,
	 * copies defaults into the counters and loads the loop count. The angle default of dummy 0 is
	 * not written and keeps whatever an earlier pattern set; this pattern's update does not read
	 * it.
	 */
	private void ApplyMainUnitWeaponPattern_00()
	{
		for( int i = 0; i <3; i++ )
		{
			m_aiWeaponFireCount[i] = 0;
			m_aiWeaponFireDelayCount[i] = 0;
			m_aiWeaponFireAngle[i] = 0;
		}
		
		m_aiWeaponFireCountDefault[eWEAPON_DUMMY_FRONT_0] = 1;
		m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_FRONT_0] = 0;
		
		
		for( int i = 0; i <3; i++ )
		{
			InitializeWeaponPattern( i );
		}
		
		m_iWeaponFireLoopMainUnit = 5;
		
		m_eWeaponPatternMainUnit = eWeaponPattern.eWEAPON_PATTERN_00;
		
		return;
	}
	
	/**
	 * Trace with count 1 and delay 0: the first call fires FireShotPatternDirectionNWay from each
	 * front dummy, at volumes 0.4, 0.5 and 0.6, and drops the count to 0. The next call sees 0,
	 * restores the defaults, zeroes the loop count and returns true.
	 */
	private boolean UpdateMainUnitWeaponPattern_00()
	{
		int	iFireCount;
		int	iFireDelayCount;
		
		iFireCount = m_aiWeaponFireCount[eWEAPON_DUMMY_FRONT_0];
		iFireDelayCount = m_aiWeaponFireDelayCount[eWEAPON_DUMMY_FRONT_0];
		
		boolean	bEnd;
		
		bEnd = false;
		
		if( iFireCount != 0 )
		{
			if( iFireDelayCount == 0 )
			{
				FireShotPatternDirectionNWay(	m_kMainUnit,
												eWEAPON_DUMMY_FRONT_0,
												2, m_iPowerMiddle, 0, m_strWeaponSoundTagFireBullet, 0.4f,
												3, 60 );
				FireShotPatternDirectionNWay(	m_kMainUnit,
												eWEAPON_DUMMY_FRONT_1,
												2, m_iPowerMiddle, 0, m_strWeaponSoundTagFireBullet, 0.5f,
												3, 60 );
				FireShotPatternDirectionNWay(	m_kMainUnit,
												eWEAPON_DUMMY_FRONT_2,
												2, m_iPowerMiddle, 0, m_strWeaponSoundTagFireBullet, 0.6f,
												3, 60 );
				
				iFireDelayCount = m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_FRONT_0];
				
				iFireCount--;
			}
			else
			{
				iFireDelayCount--;
			}
		}
		else
		{
			// Restoring the defaults leaves the counters ready for another burst, and zeroing the
			// loop count makes the caller advance the cycle.
			iFireCount = m_aiWeaponFireCountDefault[eWEAPON_DUMMY_FRONT_0];
			iFireDelayCount = m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_FRONT_0];
			
			m_iWeaponFireLoopMainUnit = 0;
			
			bEnd = true;
		}
		
		m_aiWeaponFireCount[eWEAPON_DUMMY_FRONT_0] = iFireCount;
		m_aiWeaponFireDelayCount[eWEAPON_DUMMY_FRONT_0] = iFireDelayCount;
		
		return bEnd;
	}
	
	/**
	 * Same one-shot, no-delay setup as pattern 00; only the update differs.
	 */
	private void ApplyMainUnitWeaponPattern_01()
	{
		for( int i = 0; i <3; i++ )
		{
			m_aiWeaponFireCount[i] = 0;
			m_aiWeaponFireDelayCount[i] = 0;
			m_aiWeaponFireAngle[i] = 0;
		}
		
		m_aiWeaponFireCountDefault[eWEAPON_DUMMY_FRONT_0] = 1;
		m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_FRONT_0] = 0;
		
		
		for( int i = 0; i <3; i++ )
		{
			InitializeWeaponPattern( i );
		}
		
		m_iWeaponFireLoopMainUnit = 5;
		
		m_eWeaponPatternMainUnit = eWeaponPattern.eWEAPON_PATTERN_01;
		
		return;
	}
	
	/**
	 * One spread volley from dummy 0 on the first call, then the end is reported on the second, as
	 * in pattern 00.
	 */
	private boolean UpdateMainUnitWeaponPattern_01()
	{
		int	iFireCount;
		int	iFireDelayCount;
		
		iFireCount = m_aiWeaponFireCount[eWEAPON_DUMMY_FRONT_0];
		iFireDelayCount = m_aiWeaponFireDelayCount[eWEAPON_DUMMY_FRONT_0];
		
		boolean	bEnd;
		
		bEnd = false;
		
		if( iFireCount != 0 )
		{
			if( iFireDelayCount == 0 )
			{
				FireShotPatternDirectionSpread(	m_kMainUnit,
												eWEAPON_DUMMY_FRONT_0,
												2, m_iPowerMiddle, 0, m_strWeaponSoundTagFireBullet, 0.75f,
												9, 25, 1 );
				
				iFireDelayCount = m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_FRONT_0];
				
				iFireCount--;
			}
			else
			{
				iFireDelayCount--;
			}
		}
		else
		{
			iFireCount = m_aiWeaponFireCountDefault[eWEAPON_DUMMY_FRONT_0];
			iFireDelayCount = m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_FRONT_0];
			
			m_iWeaponFireLoopMainUnit = 0;
			
			bEnd = true;
		}
		
		m_aiWeaponFireCount[eWEAPON_DUMMY_FRONT_0] = iFireCount;
		m_aiWeaponFireDelayCount[eWEAPON_DUMMY_FRONT_0] = iFireDelayCount;
		
		return bEnd;
	}
	
	/**
	 * Six shots, 3 calls of delay apart, starting at angle -90.
	 */
	private void ApplyMainUnitWeaponPattern_02()
	{
		for( int i = 0; i <3; i++ )
		{
			m_aiWeaponFireCount[i] = 0;
			m_aiWeaponFireDelayCount[i] = 0;
			m_aiWeaponFireAngle[i] = 0;
		}
		
		m_aiWeaponFireCountDefault[eWEAPON_DUMMY_FRONT_0] = 6;
		m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_FRONT_0] = 3;
		m_aiWeaponFireAngleDefault[eWEAPON_DUMMY_FRONT_0] = -90;
		
		
		for( int i = 0; i <3; i++ )
		{
			InitializeWeaponPattern( i );
		}
		
		m_iWeaponFireLoopMainUnit = 5;
		
		m_eWeaponPatternMainUnit = eWeaponPattern.eWEAPON_PATTERN_02;
		
		return;
	}
	
	/**
	 * Each shot fires a circle pattern at the current angle, then adds 30: -90, -60, -30, 0, 30,
	 * 60. With delay 3 the first shot comes on the fourth call and each later shot four calls
	 * after the last, so the burst ends on call 25.
	 */
	private boolean UpdateMainUnitWeaponPattern_02()
	{
		int	iFireCount;
		int	iFireDelayCount;
		int	iFireAngle;
		
		iFireCount = m_aiWeaponFireCount[eWEAPON_DUMMY_FRONT_0];
		iFireDelayCount = m_aiWeaponFireDelayCount[eWEAPON_DUMMY_FRONT_0];
		iFireAngle = m_aiWeaponFireAngle[eWEAPON_DUMMY_FRONT_0];
		
		boolean	bEnd;
		
		bEnd = false;
		
		if( iFireCount != 0 )
		{
			if( iFireDelayCount == 0 )
			{
				FireShotPatternCircle(	m_kMainUnit,
										eWEAPON_DUMMY_FRONT_0,
										2, m_iPowerMiddle, 0, m_strWeaponSoundTagFireBullet, 0.5f,
										3, iFireAngle );
				
				iFireDelayCount = m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_FRONT_0];
				
				iFireCount--;
				iFireAngle += 30;
			}
			else
			{
				iFireDelayCount--;
			}
		}
		else
		{
			iFireCount = m_aiWeaponFireCountDefault[eWEAPON_DUMMY_FRONT_0];
			iFireDelayCount = m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_FRONT_0];
			iFireAngle = m_aiWeaponFireAngleDefault[eWEAPON_DUMMY_FRONT_0];
			
			m_iWeaponFireLoopMainUnit = 0;
			
			bEnd = true;
		}
		
		m_aiWeaponFireCount[eWEAPON_DUMMY_FRONT_0] = iFireCount;
		m_aiWeaponFireDelayCount[eWEAPON_DUMMY_FRONT_0] = iFireDelayCount;
		m_aiWeaponFireAngle[eWEAPON_DUMMY_FRONT_0] = iFireAngle;
		
		return bEnd;
	}
	
	/**
	 * Four missiles, 3 calls of delay apart, starting at 180 - 15 = 165.
	 */
	private void ApplyMainUnitWeaponPattern_03()
	{
		for( int i = 0; i <3; i++ )
		{
			m_aiWeaponFireCount[i] = 0;
			m_aiWeaponFireDelayCount[i] = 0;
			m_aiWeaponFireAngle[i] = 0;
		}
		
		m_aiWeaponFireCountDefault[eWEAPON_DUMMY_FRONT_0] = 4;
		m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_FRONT_0] = 3;
		m_aiWeaponFireAngleDefault[eWEAPON_DUMMY_FRONT_0] = 180 - 15;
		
		
		for( int i = 0; i <3; i++ )
		{
			InitializeWeaponPattern( i );
		}
		
		m_iWeaponFireLoopMainUnit = 5;
		
		m_eWeaponPatternMainUnit = eWeaponPattern.eWEAPON_PATTERN_03;
		
		return;
	}
	
	/**
	 * The angle steps by 10 per missile: 165, 175, 185, 195. The last two arguments are 10 + 2 =
	 * 12 and 10 + 12 = 22.
	 */
	private boolean UpdateMainUnitWeaponPattern_03()
	{
		int iFireCount;
		int iFireDelayCount;
		int iFireAngle;
		
		iFireCount = m_aiWeaponFireCount[eWEAPON_DUMMY_FRONT_0];
		iFireDelayCount = m_aiWeaponFireDelayCount[eWEAPON_DUMMY_FRONT_0];
		iFireAngle = m_aiWeaponFireAngle[eWEAPON_DUMMY_FRONT_0];
		
		boolean	 bEnd;
		
		bEnd = false;
		
		if( iFireCount != 0 )
		{
			if( iFireDelayCount == 0 )
			{
				FireMissilePatternDirectionSingle(	m_kMainUnit,
													eWEAPON_DUMMY_FRONT_0,
													0, m_iPowerMiddle,
													0, m_strWeaponSoundTagFireMissile, 0.7f,
													3.0f,
													iFireAngle,
													10 + 2,
													10 + 12 );
				iFireDelayCount = m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_FRONT_0];
				
				iFireCount--;
				iFireAngle += 10;
			}
			else
			{
				iFireDelayCount--;
			}
		}
		else
		{
			iFireCount = m_aiWeaponFireCountDefault[eWEAPON_DUMMY_FRONT_0];
			iFireDelayCount = m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_FRONT_0];
			iFireAngle = m_aiWeaponFireAngleDefault[eWEAPON_DUMMY_FRONT_0];
			
			m_iWeaponFireLoopMainUnit = 0;
			
			bEnd = true;
		}
		
		m_aiWeaponFireCount[eWEAPON_DUMMY_FRONT_0] = iFireCount;
		m_aiWeaponFireDelayCount[eWEAPON_DUMMY_FRONT_0] = iFireDelayCount;
		m_aiWeaponFireAngle[eWEAPON_DUMMY_FRONT_0] = iFireAngle;
		
		return bEnd;
	}
	
	/**
	 * Three circle volleys, 4 calls of delay apart, starting at angle -90.
	 */
	private void ApplyMainUnitWeaponPattern_04()
	{
		for( int i = 0; i <3; i++ )
		{
			m_aiWeaponFireCount[i] = 0;
			m_aiWeaponFireDelayCount[i] = 0;
			m_aiWeaponFireAngle[i] = 0;
		}
		
		m_aiWeaponFireCountDefault[eWEAPON_DUMMY_FRONT_0] = 3;
		m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_FRONT_0] = 4;
		m_aiWeaponFireAngleDefault[eWEAPON_DUMMY_FRONT_0] = -90;
		
		
		for( int i = 0; i <3; i++ )
		{
			InitializeWeaponPattern( i );
		}
		
		m_iWeaponFireLoopMainUnit = 5;
		
		m_eWeaponPatternMainUnit = eWeaponPattern.eWEAPON_PATTERN_04;
		
		return;
	}
	
	/**
	 * Each volley uses count argument 3 * 4 = 12 and turns by 15: -90, -75, -60. With delay 4 each
	 * shot takes five calls, so the burst ends on call 16.
	 */
	private boolean UpdateMainUnitWeaponPattern_04()
	{
		int	iFireCount;
		int	iFireDelayCount;
		int	iFireAngle;
		
		iFireCount = m_aiWeaponFireCount[eWEAPON_DUMMY_FRONT_0];
		iFireDelayCount = m_aiWeaponFireDelayCount[eWEAPON_DUMMY_FRONT_0];
		iFireAngle = m_aiWeaponFireAngle[eWEAPON_DUMMY_FRONT_0];
		
		boolean	bEnd;
		
		bEnd = false;
		
		if( iFireCount != 0 )
		{
			if( iFireDelayCount == 0 )
			{
				FireShotPatternCircle(	m_kMainUnit,
										eWEAPON_DUMMY_FRONT_0,
										0, m_iPowerMiddle, 0, m_strWeaponSoundTagFireBullet, 0.5f,
										3 * 4, iFireAngle );
				
				iFireDelayCount = m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_FRONT_0];
				
				iFireCount--;
				iFireAngle += 15;
			}
			else
			{
				iFireDelayCount--;
			}
		}
		else
		{
			iFireCount = m_aiWeaponFireCountDefault[eWEAPON_DUMMY_FRONT_0];
			iFireDelayCount = m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_FRONT_0];
			iFireAngle = m_aiWeaponFireAngleDefault[eWEAPON_DUMMY_FRONT_0];
			
			m_iWeaponFireLoopMainUnit = 0;
			
			bEnd = true;
		}
		
		m_aiWeaponFireCount[eWEAPON_DUMMY_FRONT_0] = iFireCount;
		m_aiWeaponFireDelayCount[eWEAPON_DUMMY_FRONT_0] = iFireDelayCount;
		m_aiWeaponFireAngle[eWEAPON_DUMMY_FRONT_0] = iFireAngle;
		
		return bEnd;
	}
	
	/**
	 * Escort 1 uses dummy SUB_1 and any other index uses SUB_0. Sets six shots 3 * 10 = 30 calls
	 * apart and one loop, so a single burst runs before the switch to pattern 01.
	 */
	private void ApplySubUnitWeaponPattern_00( int iUnitSubIndex )
	{
		int iWeaponID;
		
		iWeaponID = ( iUnitSubIndex == 1 )
						? eWEAPON_DUMMY_SUB_1
						: eWEAPON_DUMMY_SUB_0;
		
		m_aiWeaponFireCount[iWeaponID] = 0;
		m_aiWeaponFireDelayCount[iWeaponID] = 0;
		m_aiWeaponFireAngle[iWeaponID] = 0;
		
		m_aiWeaponFireCountDefault[iWeaponID] = 2 * 3;
		m_aiWeaponFireDelayCountDefault[iWeaponID] = 3 * 10;
		
		InitializeWeaponPattern( iWeaponID );
		
		m_aiWeaponFireLoopSubUnit[iUnitSubIndex] = 1;
		
		m_aeWeaponPatternSubUnit[iUnitSubIndex] = eWeaponPattern.eWEAPON_PATTERN_00;
		
		return;
	}
	
	/**
	 * The shot shape follows the parity of shots left: counts 6, 4 and 2 fire with argument 0,
	 * angle 0 and volume 0.5; counts 5, 3 and 1 fire with argument 1, angle 10/2 = 5 and volume
	 * 0.25. Each shot takes 31 calls (30 of delay plus the firing call), and without fire
	 * permission the counters still advance with no shot.
	 */
	private boolean UpdateSubUnitWeaponPattern_00( int iUnitSubIndex )
	{
		int	iFireCount;
		int	iFireDelayCount;
		
		int iWeaponID;
		
		iWeaponID = ( iUnitSubIndex == 1 )
						? eWEAPON_DUMMY_SUB_1
						: eWEAPON_DUMMY_SUB_0;
		
		iFireCount = m_aiWeaponFireCount[iWeaponID];
		iFireDelayCount = m_aiWeaponFireDelayCount[iWeaponID];
		
		boolean	bEnd;
		
		bEnd = false;
		
		if( iFireCount != 0 )
		{
			if( iFireDelayCount == 0 )
			{
				if( m_abWeaponFireEnableSubUnit[iUnitSubIndex] )
				{
					int iFireNWay;
					int iFireAngle;
					float fVolumeScale;
					
					if( ( iFireCount % 2 ) == 0 )
					{
						iFireNWay = 0;
						iFireAngle = 0;
						fVolumeScale = 0.5f;
					}
					else
					{
						iFireNWay = 1;
						iFireAngle = 10/2;
						fVolumeScale = 0.5f / 2.0f;
					}
					
					FireShotPatternChaseNWay(	m_akSubUnit[iUnitSubIndex],
												0,
												iFireNWay, m_iPowerMiddle,
												iFireAngle,
												m_strWeaponSoundTagFireBullet, fVolumeScale,
												3, 20 );
				}
				
				iFireDelayCount = m_aiWeaponFireDelayCountDefault[iWeaponID];
				
				iFireCount--;
			}
			else
			{
				iFireDelayCount--;
			}
		}
		else
		{
			iFireCount = m_aiWeaponFireCountDefault[iWeaponID];
			iFireDelayCount = m_aiWeaponFireDelayCountDefault[iWeaponID];
			
			bEnd = true;
		}
		
		m_aiWeaponFireCount[iWeaponID] = iFireCount;
		m_aiWeaponFireDelayCount[iWeaponID] = iFireDelayCount;
		
		return bEnd;
	}
	
	/**
	 * Four shots 30 calls apart and one loop, after which the escort returns to pattern 00.
	 */
	private void ApplySubUnitWeaponPattern_01( int iUnitSubIndex )
	{
		int iWeaponID;
		
		iWeaponID = ( iUnitSubIndex == 1 )
					? eWEAPON_DUMMY_SUB_1
					: eWEAPON_DUMMY_SUB_0;
		
		m_aiWeaponFireCount[iWeaponID] = 0;
		m_aiWeaponFireDelayCount[iWeaponID] = 0;
		m_aiWeaponFireAngle[iWeaponID] = 0;
		
		m_aiWeaponFireCountDefault[iWeaponID] = 4;
		m_aiWeaponFireDelayCountDefault[iWeaponID] = 3 * 10;
		
		InitializeWeaponPattern( iWeaponID );
		
		m_aiWeaponFireLoopSubUnit[iUnitSubIndex] = 1;
		
		m_aeWeaponPatternSubUnit[iUnitSubIndex] = eWeaponPattern.eWEAPON_PATTERN_01;
		
		return;
	}
	
	/**
	 * Fires a chasing circle from the escort when permitted; the counters advance either way, and
	 * the end is reported one call after the fourth shot.
	 */
	private boolean UpdateSubUnitWeaponPattern_01( int iUnitSubIndex )
	{
		int	iFireCount;
		int	iFireDelayCount;
		
		int iWeaponID;
		
		iWeaponID = ( iUnitSubIndex == 1 )
						? eWEAPON_DUMMY_SUB_1
						: eWEAPON_DUMMY_SUB_0;
		
		iFireCount = m_aiWeaponFireCount[iWeaponID];
		iFireDelayCount = m_aiWeaponFireDelayCount[iWeaponID];
		
		boolean	bEnd;
		
		bEnd = false;
		
		if( iFireCount != 0 )
		{
			if( iFireDelayCount == 0 )
			{
				if( m_abWeaponFireEnableSubUnit[iUnitSubIndex] )
				{
					FireShotPatternChaseCircle(	m_akSubUnit[iUnitSubIndex],
												0,
												0, m_iPowerMiddle, 0, m_strWeaponSoundTagFireBullet, 0.5f,
												3 );
				}
				
				iFireDelayCount = m_aiWeaponFireDelayCountDefault[iWeaponID];
				
				iFireCount--;
			}
			else
			{
				iFireDelayCount--;
			}
		}
		else
		{
			iFireCount = m_aiWeaponFireCountDefault[iWeaponID];
			iFireDelayCount = m_aiWeaponFireDelayCountDefault[iWeaponID];
			
			bEnd = true;
		}
		
		m_aiWeaponFireCount[iWeaponID] = iFireCount;
		m_aiWeaponFireDelayCount[iWeaponID] = iFireDelayCount;
		
		return bEnd;
	}
	
	// ユーティリティ関係
	private void InitializeWeaponPattern( int iWeaponDummyID )
	{
		// Copies the three defaults of one dummy into its live counters; each Apply method calls
		// this only after writing the defaults, so that order must be kept.
		m_aiWeaponFireCount[iWeaponDummyID] =
			m_aiWeaponFireCountDefault[iWeaponDummyID];
		
		m_aiWeaponFireDelayCount[iWeaponDummyID] =
			m_aiWeaponFireDelayCountDefault[iWeaponDummyID];
		
		m_aiWeaponFireAngle[iWeaponDummyID] =
			m_aiWeaponFireAngleDefault[iWeaponDummyID];
		
		return;
	}
	
	// リセット
	public boolean Reset()
	{
		// No state to reset; success is always reported.
		return true;
	}
}
