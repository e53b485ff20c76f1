/*
 * Runs a boss enemy built from one main unit and four satellite sub units, where each sub unit is
 * a separate enemy actor that the controller spawns and steers. Create links the managers and
 * spawns the sub units. It then finds the model nodes they orbit, builds a waypoint list and sets
 * the first weapon patterns, and the boss starts in the prolog phase. Each Update runs, in order,
 * the melee reaction, the main-unit phase step, the sub-unit phase step, the time step and the
 * mission-result write. Weapons are per-slot state machines: an Apply method loads defaults, an
 * Update method counts frames and fires, and a dispatcher picks the next pattern from HP
 * thresholds of 0.66 and 0.33. All slots share the m_aiWeaponFire arrays and the scratch vector
 * m_vTemp.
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
import com.quavaren.spiraltempest.actor.common.enemy.ActorEnemy;
import com.quavaren.spiraltempest.actor.data.ActorData;
import com.quavaren.spiraltempest.actor.manager.ActorBufferManager;
import com.quavaren.spiraltempest.actor.manager.ActorManager;
import com.quavaren.spiraltempest.common.GameDefine;
import com.quavaren.spiraltempest.common.GameDefine.eControl;
import com.quavaren.spiraltempest.common.GameObject;
import com.quavaren.spiraltempest.common.GameObjectDataManager;
import com.quavaren.spiraltempest.mission.MissionResult;
import com.quavaren.spiraltempest.mission.list.MissionList;
import com.quavaren.spiraltempest.model.ModelNode2D;
import com.quavaren.spiraltempest.props.node.PropsNode;
import com.quavaren.spiraltempest.props.node.PropsNodeDefine;
import com.quavaren.spiraltempest.unit.common.Unit;
import com.quavaren.spiraltempest.unit.common.UnitBoss;
import com.quavaren.spiraltempest.unit.common.UnitMonster;

/**
 * Extends ControllerBoss, which supplies the members this class uses without declaring them, such
 * as m_ePhase, the move-point fields, the power values, the time functions and the Fire helpers.
 */
public class ControllerBossTyphoonB extends ControllerBoss
{
	///////////////////////////////////////////////////////////
	//	DEFINE
	///////////////////////////////////////////////////////////
	protected static final int		eTIME_FIRE_MAXIMUM		= 24;
	/**
	 * Passed to SetTimeMaximum and SetTime in Create. When IsEndTime reports true during the
	 * progress phase, UpdatePhaseMainUnit switches the boss to retreat.
	 */
	protected static final int		eTIME_MOVE_MAXIMUM		= 999;
	
	/**
	 * Progress-phase calls to wait before a destroyed sub unit slot is refilled. Because the
	 * counter is tested for zero before it is decremented, a slot stays empty for 181 progress
	 * calls after the call that cleared it.
	 */
	protected static final int		eTIME_REGEN_MAXIMUM		= 180;
	/**
	 * Sizes every per-sub-unit array and bounds every sub-unit loop, so it must match the four
	 * anchor node ids and the four sub dummy slots.
	 */
	protected static final int		eOBJECT_SUB_NUMBERS		= 4;
	
	/**
	 * Reloads m_iMoveStayCount each time the main unit arrives at a move point. The progress and
	 * retreat steps only advance movement when UpdateStayCount lets them through.
	 */
	protected static final int		eTIME_STAY_MAXIMUM		= 30;
	
	/**
	 * Weapon slot indexes into the seven-entry m_aiWeaponFire arrays. The main-unit Apply methods
	 * reset slots 0 to 2 together but give defaults only to slot 0, so slots 1 and 2 keep the
	 * zeros from allocation.
	 */
	protected static final int		eWEAPON_DUMMY_FRONT_0	= 0;
	protected static final int		eWEAPON_DUMMY_FRONT_1	= 1;
	protected static final int		eWEAPON_DUMMY_FRONT_2	= 2;
	
	/**
	 * Slots 3 to 6 belong to sub units 0 to 3, and GetSubDummyId maps each sub index to its slot.
	 * This keeps the counters of each sub unit apart from the main unit and from each other.
	 */
	protected static final int		eWEAPON_DUMMY_SUB_0		= 3;
	protected static final int		eWEAPON_DUMMY_SUB_1		= 4;
	protected static final int		eWEAPON_DUMMY_SUB_2		= 5;
	protected static final int		eWEAPON_DUMMY_SUB_3		= 6;
	
	/**
	 * Length of all six m_aiWeaponFire arrays, covering the three front slots plus the four sub
	 * slots.
	 */
	protected static final int		eWEAPON_DUMMY_NUMBERS	= 7;
	
	/**
	 * Weapon state of the main unit or of one sub unit. UNKNOWN means no pattern is active. SUB_10
	 * to SUB_13 form a sequence: SUB_10 picks a point near the player, SUB_11 travels there,
	 * SUB_12 loads the laser, and SUB_13 fires it before the sub returns to SUB_04.
	 */
	enum eWeaponPattern
	{
		eWEAPON_PATTERN_UNKNOWN,
		
		eWEAPON_PATTERN_00,
		eWEAPON_PATTERN_01,
		eWEAPON_PATTERN_02,
		eWEAPON_PATTERN_03,
		eWEAPON_PATTERN_04,
		eWEAPON_PATTERN_05,
		eWEAPON_PATTERN_06,
		eWEAPON_PATTERN_07,
		eWEAPON_PATTERN_08,
		eWEAPON_PATTERN_09,
		eWEAPON_PATTERN_10,
		
		eWEAPON_PATTERN_SUB_00,
		eWEAPON_PATTERN_SUB_01,
		eWEAPON_PATTERN_SUB_02,
		eWEAPON_PATTERN_SUB_03,
		eWEAPON_PATTERN_SUB_04,
		eWEAPON_PATTERN_SUB_10,
		eWEAPON_PATTERN_SUB_11,
		eWEAPON_PATTERN_SUB_12,
		eWEAPON_PATTERN_SUB_13,
	};
	
	///////////////////////////////////////////////////////////
	//	VARIABLE
	///////////////////////////////////////////////////////////
	protected Unit					m_kMainUnit				= null;

	/**
	 * One slot per sub unit. A null entry means that sub unit is dead or could not be spawned, and
	 * the progress phase refills such slots through the regen counter.
	 */
	protected UnitMonster[]			m_akSubUnit				= null;
	/**
	 * World position each sub unit is steered toward. Each Vec3 is allocated once in CreateSubUnit
	 * and overwritten in place every frame by UpdateSubUnitTargetPosition.
	 */
	protected Vec3[]				m_avSubUnitTargetPosition = null;
	/**
	 * Per-slot respawn countdown. It only runs while the slot is null during the progress phase,
	 * and it is reloaded to 180 after each respawn.
	 */
	protected int[]					m_aiSubUnitRegenCount	= null;
	
	/**
	 * Scratch vector shared by UpdateSubUnitTargetPosition and UpdateSubUnitMoveVector. Each
	 * method fills it before reading it, so neither depends on what the other left behind.
	 */
	protected Vec3					m_vTemp					= null;

	/**
	 * First actor of the group passed to Create. It lends its random source and shot managers to
	 * each spawned sub unit, and its HP reaching zero kills all sub units.
	 */
	protected Actor					m_kMainActor			= null;
	/**
	 * Body node of the main model. The progress step asks whether this node's motion has ended
	 * before it leaves the melee-attack state.
	 */
	protected ModelNode2D			m_kNodeBody				= null;
	/**
	 * Actor data table searched by tag in CreateSubActor to build each sub unit.
	 */
	protected GameObjectDataManager	m_kActorDataManager		= null;
	/**
	 * Hands out the enemy actor object for each spawned sub unit.
	 */
	protected ActorBufferManager	m_kActorBufferManager	= null;
	/**
	 * Each new sub actor is registered here. If registration fails, CreateSubActor returns null
	 * and the slot stays empty.
	 */
	protected ActorManager			m_kActorEnemyManager	= null;
	protected Camera				m_kCamera				= null;
	
	/**
	 * Active main-unit pattern, which selects the branch in UpdateStateMainUnitWeapon.
	 */
	protected eWeaponPattern		m_eWeaponPatternMainUnit= eWeaponPattern.eWEAPON_PATTERN_UNKNOWN;
	/**
	 * Main weapon gate. The progress step sets it on each arrival at a move point, and it is
	 * cleared when a pattern cycle completes, so the main unit runs one cycle per arrival.
	 */
	protected boolean				m_bWeaponFireMainUnit		= false;
	/**
	 * Cycles left in the current main pattern. When it reaches zero the dispatcher applies the
	 * next pattern, and an Update method can force it to zero to end the pattern early on low HP.
	 */
	protected int					m_iWeaponFireLoopMainUnit	= 0;

	/**
	 * Active pattern per sub unit. It drives both weapon dispatch and the movement branch in
	 * UpdatePhaseSubUnitProgress.
	 */
	protected eWeaponPattern[]		m_aeWeaponPatternSubUnit	= null;
	/**
	 * False while the sub unit counts down between cycles and true while a cycle runs. It is
	 * cleared when a cycle reports completion.
	 */
	protected boolean[]				m_abWeaponFireSubUnit		= null;
	/**
	 * Cycles left in the sub unit's current pattern. This follows the same rules as the main-unit
	 * loop counter.
	 */
	protected int[]					m_aiWeaponFireLoopSubUnit	= null;
	/**
	 * Countdown between sub-unit weapon cycles. It starts at 24 and is reloaded to 24 each time it
	 * fires.
	 */
	protected int[]					m_aiWeaponFireCountSubUnit	= null;
	/**
	 * Set the first time a sub unit comes within 0.5 of its target position, and cleared when it
	 * dies. Sub patterns still run their timing while it is false but skip the actual shot.
	 */
	protected boolean[]				m_abWeaponFireEnableSubUnit	= null;
	
	/**
	 * Nodes under the main model with tag ids 10000 to 10003. Their world translations are the
	 * points the sub units follow, so the sub units move with the main model.
	 */
	protected ModelNode2D[]			akSubUnitNode			= null;
	
	/**
	 * Per-slot values that InitializeWeaponPattern and each cycle reload copy into the live
	 * counters. Main patterns 00, 01 and 03 never set the angle default, so slot 0 keeps the angle
	 * left by the previous pattern, for example -90 after pattern 02.
	 */
	protected int[]					m_aiWeaponFireCountDefault		= null;
	protected int[]					m_aiWeaponFireDelayCountDefault	= null;
	/**
	 * Starting angle per slot. Pattern 06 passes the live angle to its circle shot and raises it
	 * by 10 per volley, and pattern 07 passes it to its missile shot.
	 */
	protected int[]					m_aiWeaponFireAngleDefault		= null;
	
	/**
	 * Live per-slot counters that the Update methods read at the start of a call and write back at
	 * the end, so state carries from one frame to the next.
	 */
	protected int[]					m_aiWeaponFireCount			= null;
	protected int[]					m_aiWeaponFireDelayCount	= null;
	protected int[]					m_aiWeaponFireAngle			= null;
	
	/**
	 * During progress, true means a player melee attack makes the boss take the melee-attack state
	 * and motion 7, and false means it only drops to standing. It is cleared on each move-point
	 * arrival and set again while the boss travels.
	 */
	protected boolean				m_bEnableMeleeReflect		= true;
	
	///////////////////////////////////////////////////////////
	//	INITIALIZE AND TERMINATE
	///////////////////////////////////////////////////////////
	///////////////////////////////////////////////////////////
	//	FUNCTION	: Initialize
	//	ARGUMENT 	: void
	//	RETURN 		: bool
	//	DESCRIPTION	: 初期化
	///////////////////////////////////////////////////////////
	public boolean Initialize()
	{
		// Initialize only nulls references and resets flags, and the arrays are built in Create.
		// Create must therefore run before Update, whose only guard is the null check on
		// m_kMainUnit.
		InitializeCommon();
		
		// Null here makes Update a no-op until Create assigns the main unit.
		m_kMainUnit				= null;
		
		/////////////////////////////////////
		InitializeSubUnit();
		/////////////////////////////////////
		
		m_vTemp					= null;
		
		// The manager references are dropped here and taken again in Create, so Create must be
		// given them each time.
		m_kMainActor			= null;
		m_kActorDataManager		= null;
		m_kActorBufferManager	= null;
		m_kActorEnemyManager	= null;
		m_kCamera				= null;
		
		// Clears the main weapon state so that no pattern runs before Create applies pattern 00.
		m_bWeaponFireMainUnit		= false;
		m_iWeaponFireLoopMainUnit	= 0;
		m_eWeaponPatternMainUnit	= eWeaponPattern.eWEAPON_PATTERN_UNKNOWN;
		
		// The weapon arrays are released, and Create allocates fresh arrays sized to
		// eWEAPON_DUMMY_NUMBERS.
		m_aiWeaponFireCountDefault		= null;
		m_aiWeaponFireDelayCountDefault	= null;
		m_aiWeaponFireAngleDefault		= null;
				
		m_aiWeaponFireCount			= null;
		m_aiWeaponFireDelayCount	= null;
		m_aiWeaponFireAngle			= null;
		
		// Starts with melee reflection on, matching its state while the boss travels.
		m_bEnableMeleeReflect		= true;
		
		// Always reports success.
		return true;
	}
	/** サブユニット関連初期化 */
	private boolean InitializeSubUnit()
	{
		// Leaves every sub-unit array null, and CreateSubUnit allocates them again.
		m_akSubUnit 				= null;
		m_avSubUnitTargetPosition 	= null;
		m_aiSubUnitRegenCount		= null;
		
		m_aeWeaponPatternSubUnit	= null;
		m_abWeaponFireSubUnit		= null;
		m_aiWeaponFireLoopSubUnit 	= null;
		m_aiWeaponFireCountSubUnit 	= null;
		m_abWeaponFireEnableSubUnit	= null;
		
		akSubUnitNode = null;
		
		return true;
	}

	///////////////////////////////////////////////////////////
	//	FUNCTION	: Terminate
	//	ARGUMENT 	: void
	//	RETURN 		: bool
	//	DESCRIPTION	: 終了処理
	///////////////////////////////////////////////////////////
	public boolean Terminate()
	{
		// Releases the common base state first, then clears this class's references.
		TerminateCommon();
		
		m_aiWeaponFireCountDefault 		= null;
		m_aiWeaponFireDelayCountDefault = null;
		m_aiWeaponFireAngleDefault 		= null;
		
		m_aiWeaponFireCount 		= null;
		m_aiWeaponFireDelayCount 	= null;
		m_aiWeaponFireAngle 		= null;

		m_kCamera					= null;
		
		m_kMainActor				= null;
		m_kMainUnit					= null;
		
		/////////////////////////////////////
		TerminateSubUnit();
		/////////////////////////////////////

		m_vTemp						= null;
		
		m_kActorDataManager			= null;
		m_kActorBufferManager		= null;
		m_kActorEnemyManager		= null;
		
		m_eWeaponPatternMainUnit	= eWeaponPattern.eWEAPON_PATTERN_UNKNOWN;
		m_bWeaponFireMainUnit		= false;
		m_iWeaponFireLoopMainUnit	= 0;
		
		return true;
	}
	
	/** サブユニット関連終了処理 */
	private boolean TerminateSubUnit()
	{
		// Indexes m_akSubUnit and m_avSubUnitTargetPosition directly, so both must still hold the
		// arrays from CreateSubUnit when Terminate runs.
		for( int i = 0; i < eOBJECT_SUB_NUMBERS; i++ )
		{
			m_akSubUnit[ i ]					= null;
			m_avSubUnitTargetPosition[ i ]		= null;
		}
		
		// After the per-slot references are cleared, the arrays themselves are dropped.
		m_akSubUnit 				= null;
		m_avSubUnitTargetPosition	= null;
		m_aiSubUnitRegenCount		= null;
		
		m_aeWeaponPatternSubUnit	= null;
		m_abWeaponFireSubUnit		= null;
		m_aiWeaponFireLoopSubUnit 	= null;
		m_aiWeaponFireCountSubUnit 	= null;
		m_abWeaponFireEnableSubUnit	= null;
		
		akSubUnitNode = null;
		
		return true;
	}
	
	///////////////////////////////////////////////////////////
	//	CREATE
	///////////////////////////////////////////////////////////
	///////////////////////////////////////////////////////////
	//	FUNCTION	: Create
	//	ARGUMENT 	: GameObject GAME_OBJECT*
	//	RETURN 		: bool
	//	DESCRIPTION	: 作成
	///////////////////////////////////////////////////////////
	public boolean Create
	(
		GameObject				pkGameObject,
		MissionList.eDifficulty	eDifficulty,
		MissionResult			pkMissionResult,
		Audio2DManager			pkAudio2DManager,
		GameObjectDataManager	kActorDataManager,
		ActorBufferManager		kActorBufferManager,
		ActorManager			kActorEnemyManager,
		Camera					kCamera
	)
	{
		// Index 0 selects the group's first actor as the main body.
		int iIndex			= 0;
		
		// pkGameObject must be an ActorGroup, otherwise the cast throws ClassCastException.
		ActorGroup kActorGroup 	= (ActorGroup)pkGameObject;
		
		// The managers and camera are stored before CreateSubUnit runs, because CreateSubActor
		// reads them to look up data, distribute the actor, register it and give it a camera.
		m_kActorDataManager 	= kActorDataManager;
		m_kActorBufferManager	= kActorBufferManager;
		m_kActorEnemyManager	= kActorEnemyManager;
		m_kCamera				= kCamera;
		
		// The main actor and unit must be set before CreateSubUnit, which reads the main model
		// root and passes this actor to each sub actor.
		m_kMainActor			= kActorGroup.GetActor( iIndex );
		// Later code reaches position, state, motion, target and HP through this unit.
		m_kMainUnit 			= m_kMainActor.GetUnit();
		
		/////////////////////////////////////
		CreateSubUnit();
		/////////////////////////////////////
		
		String		strTagBody	= "body";
		// Converts the tag name to the numeric id that Node.FindNode searches for.
		int			iTagIdBody	= PropsNodeDefine.TagNameToId( strTagBody );
		// The search starts at the root node of the main unit's kinematic model, and the found
		// node is cast to ModelNode2D.
		m_kNodeBody				= (ModelNode2D)Node.FindNode( ((PropsNode)m_kMainUnit.GetPropsNodeKinematics()).GetModel2D().GetRootNode(), iTagIdBody );
		
		// Allocated here because the sub-unit steering methods write into it every frame.
		m_vTemp					= new Vec3();
		
		// Stored for the UpdateMissionResult call at the end of each Update.
		m_kMissionResult				= pkMissionResult;
		m_kAudio2DManager			= pkAudio2DManager;
		
		// The movement state is cleared so the prolog begins with zero move vector, zero force and
		// no stay countdown.
		m_vMoveVector = new Vec3();
		m_vMoveVector.Set(0,0,0);
		m_fMoveForce = 0.0f;
		m_iMoveStayCount = 0;
		
		//最大弾コート数を設定する
		m_aiWeaponFireCountDefault		= new int[ eWEAPON_DUMMY_NUMBERS ];
		// Defaults and live counters each get one entry per weapon slot, which is seven.
		m_aiWeaponFireDelayCountDefault	= new int[ eWEAPON_DUMMY_NUMBERS ];
		m_aiWeaponFireAngleDefault		= new int[ eWEAPON_DUMMY_NUMBERS ];
		
		// These are allocated before the Apply calls below, which write into them.
		m_aiWeaponFireCount			= new int[ eWEAPON_DUMMY_NUMBERS ];
		m_aiWeaponFireDelayCount	= new int[ eWEAPON_DUMMY_NUMBERS ];
		m_aiWeaponFireAngle			= new int[ eWEAPON_DUMMY_NUMBERS ];
		
		// The main pattern call that follows overwrites the UNKNOWN pattern set here with pattern
		// 00.
		m_bWeaponFireMainUnit		= false;
		m_iWeaponFireLoopMainUnit	= 0;
		m_eWeaponPatternMainUnit	= eWeaponPattern.eWEAPON_PATTERN_UNKNOWN;
		
		//初期状態をいれる
		ApplyMainUnitWeaponPattern_00();
		
		// Every sub slot starts in SUB_00, and this loop runs after the main pattern because both
		// write the shared arrays, though at different slots.
		for( int i = 0; i < eOBJECT_SUB_NUMBERS; i++ )
		{
			// Writes slot GetSubDummyId(i), which is 3 to 6, and sets a single cycle.
			ApplySubUnitWeaponPattern_00( i );
		}
		
		//レベルによってPOWERを決める
		InitializePower( eDifficulty );
		
		// Registers the common weapon sounds and the big laser sound on the main unit, which the
		// Fire calls use through the m_strWeaponSoundTag fields.
		CreateSound();
		
		// Builds the waypoint list and primes the first segment from point 0 to point 1.
		CreateMovePoints();
		
		//フェイズをプロローグ
		m_ePhase				= ePhase.ePHASE_PROLOG;
		
		// Places the main unit at (14, 0, 0), the same point as waypoint 0, so the first segment
		// starts where the unit stands.
		m_kMainUnit.UpdateControl( eControl.eCONTROL_TRANSFORM_POSITION,	14.0f,	0.0f, 	0.0f,		eControl.eCONTROL_NONE, 0.0f, 0.0f, 0.0f, 0, 0, 0, 0, null, null );
		// Turns the unit 180 degrees about Z.
		m_kMainUnit.UpdateControl( eControl.eCONTROL_TRANSFORM_ROTATION,	0.0f,	0.0f,	180.0f,		eControl.eCONTROL_NONE, 0.0f, 0.0f, 0.0f, 0, 0, 0, 0, null, null );
		
		// Sets the time budget to 999 and fills it, but leaves the timer stopped until the prolog
		// reaches its first waypoint.
		SetTimeMaximum( eTIME_MOVE_MAXIMUM );
		SetTime( eTIME_MOVE_MAXIMUM );
		// UpdatePhaseMainUnitProlog turns the timer on.
		SetEnableUpdateTime( false );
		
		// Starts the motion index at 0.
		m_iUnitBossMotionCurrent = 0;
		
		return true;
	}
	/** サブユニット作成 */
	private boolean CreateSubUnit()
	{
		// Both arrays have one slot per sub unit, so slot i of the nodes anchors slot i of the
		// units.
		m_akSubUnit			= new UnitMonster[ eOBJECT_SUB_NUMBERS ];
		akSubUnitNode		= new ModelNode2D[ eOBJECT_SUB_NUMBERS ];
		// The anchor nodes are children of the main model's root, so each sub unit's target
		// follows the main model's world transform.
		ModelNode2D	kNodeRoot	= m_kMainActor.GetUnit().GetPropsNodeKinematics().GetModel2D().GetRootNode();
		
		// The ids 10000 to 10003 are node tags in the model, and a missing node leaves that entry
		// null.
		akSubUnitNode[ 0 ]	= (ModelNode2D)Node.FindNode( kNodeRoot, 10000 );
		akSubUnitNode[ 1 ]	= (ModelNode2D)Node.FindNode( kNodeRoot, 10001 );
		akSubUnitNode[ 2 ]	= (ModelNode2D)Node.FindNode( kNodeRoot, 10002 );
		akSubUnitNode[ 3 ]	= (ModelNode2D)Node.FindNode( kNodeRoot, 10003 );
		
		// Each sub unit gets the ID "id_boss_sub_" plus its index and uses the same data tag and
		// actor type. A null return leaves the slot empty, and the slot is refilled during
		// progress.
		m_akSubUnit[ 0 ]	= (UnitMonster)CreateSubActor( m_kMainActor, "id_boss_sub_0", "inf_enm_mist_b_acr", ActorDefine.eType.eENEMY_MIST_B_WATCH );
		m_akSubUnit[ 1 ]	= (UnitMonster)CreateSubActor( m_kMainActor, "id_boss_sub_1", "inf_enm_mist_b_acr", ActorDefine.eType.eENEMY_MIST_B_WATCH );
		m_akSubUnit[ 2 ]	= (UnitMonster)CreateSubActor( m_kMainActor, "id_boss_sub_2", "inf_enm_mist_b_acr", ActorDefine.eType.eENEMY_MIST_B_WATCH );
		m_akSubUnit[ 3 ]	= (UnitMonster)CreateSubActor( m_kMainActor, "id_boss_sub_3", "inf_enm_mist_b_acr", ActorDefine.eType.eENEMY_MIST_B_WATCH );
		
		// Each sub unit gets a reusable target vector and a regen counter starting at 180.
		m_avSubUnitTargetPosition	= new Vec3[ eOBJECT_SUB_NUMBERS ];
		m_aiSubUnitRegenCount		= new int[ eOBJECT_SUB_NUMBERS ];
		
		// This loop covers all four slots even where the spawn failed, so a failed slot still
		// counts down normally.
		for( int i = 0; i < eOBJECT_SUB_NUMBERS; i++ )
		{
			m_avSubUnitTargetPosition[ i ]	= new Vec3();
			m_aiSubUnitRegenCount[ i ]		= eTIME_REGEN_MAXIMUM;
		}
		
		// The per-sub weapon state starts idle, and the pattern is set by the Apply call in
		// Create.
		m_aeWeaponPatternSubUnit 	= new eWeaponPattern[ eOBJECT_SUB_NUMBERS ];
		m_abWeaponFireSubUnit 		= new boolean[ eOBJECT_SUB_NUMBERS ];
		m_aiWeaponFireLoopSubUnit	= new int[ eOBJECT_SUB_NUMBERS ];
		m_aiWeaponFireCountSubUnit	= new int[ eOBJECT_SUB_NUMBERS ];
		
		m_abWeaponFireEnableSubUnit	= new boolean[ eOBJECT_SUB_NUMBERS ];
		
		for( int i = 0; i < eOBJECT_SUB_NUMBERS; i++ )
		{
			m_aeWeaponPatternSubUnit[ i ]	= eWeaponPattern.eWEAPON_PATTERN_UNKNOWN;
			m_abWeaponFireSubUnit[ i ]		= false;
			m_aiWeaponFireLoopSubUnit[ i ]	= 0;
			// The first cycle of each sub unit begins 24 calls after the progress phase starts.
			m_aiWeaponFireCountSubUnit[ i ]	= eTIME_FIRE_MAXIMUM;
			
			// No sub unit fires until it first reaches its target, which UpdateSubUnitMoveVector
			// detects.
			m_abWeaponFireEnableSubUnit[ i ] = false;
		}
		
		return true;
	}
	/**
	 * Builds one sub-unit enemy actor and returns its unit, or null if registration or the
	 * controller reset fails. It finds data by tag, takes an actor from the buffer, gives it an
	 * ID, camera, random source and shot managers from the base actor, revives it, registers it,
	 * and resets its controller.
	 */
	private Unit CreateSubActor( Actor pkBaseActor, String strId, String strDataTag, ActorDefine.eType eActorType )
	{
		// Resolves the data tag to an index and then fetches the ActorData at that index.
		int		iActorDataIndex	= m_kActorDataManager.Find( strDataTag );
		ActorData	kActorData		= (ActorData)m_kActorDataManager.GetData( iActorDataIndex );
		// The returned object is cast to ActorEnemy, so the type given must produce an enemy
		// actor.
		ActorEnemy	kActorEnemy		= (ActorEnemy)m_kActorBufferManager.Distribute( eActorType , kActorData );
		
		//IDを設定
		kActorEnemy.SetId( strId );

		//カメラを設定
		kActorEnemy.SetCamera( m_kCamera );
		
		//乱数を設定
		kActorEnemy.SetRandom( pkBaseActor.GetRandom() );
		
		//アクターを復活させる
		kActorEnemy.Resurrection( null, null );
		
		//ショットマネージャ設定
		kActorEnemy.SetShotManagerLocal( pkBaseActor.GetShotManagerLocal() );
		// The sub actor shares both shot managers with the base actor, so its shots are handled
		// alongside the main body's.
		kActorEnemy.SetShotManagerEnemy( pkBaseActor.GetShotManagerEnemy() );
		
		//マネージャに追加
		if( m_kActorEnemyManager.Add( kActorEnemy ) == false )
		{
			// Registration failed, and the caller stores this null, which leaves the slot empty.
			return null;
		}
		
		// The controller is terminated and then initialized again, so a reused actor starts from a
		// fresh controller.
		if( kActorEnemy.TerminateController() == false )
		{
			return null;
		}
		
		// If re-initialization fails, the actor is left registered but is not returned.
		if( kActorEnemy.InitializeController() == false )
		{
			return null;
		}
		
		// Faces the sub unit the same way as the main body, by 180.
		kActorEnemy.SetRotationAngle( 180 );
		
		// The caller casts the return value to UnitMonster, and this cast must succeed.
		UnitMonster	kUnitMonster	= (UnitMonster)kActorEnemy.GetUnit();
		
		// Spawns the sub unit at (14, 0, 0), the main unit's start point, from where it moves
		// toward its anchor node.
		kUnitMonster.UpdateControl( eControl.eCONTROL_TRANSFORM_POSITION, 14.0f, 0.0f, 0.0f, eControl.eCONTROL_NONE, 0.0f, 0.0f, 0.0f, 0, 0, 0, 0, null, null );
		// A zero move vector keeps the new unit still until the first steering update.
		kUnitMonster.UpdateControl( eControl.eCONTROL_MOVE_DIRECTION_VECTOR, 0.0f, 0.0f, 0.0f ,eControl.eCONTROL_NONE, 0.0f, 0.0f, 0.0f, 0, 0, 0, 0, null, null );
		// Applies the position and move controls immediately.
		kUnitMonster.Update();
		
		return kUnitMonster;
	}
	/**
	 * Registers weapon sounds against the main unit.
	 */
	private void CreateSound()
	{
		// A local copy of the main unit is passed to both creator calls.
		Unit	kMainUnitTemp	= m_kMainUnit;
		
		// The common weapon sounds include the bullet and missile tags used by the Fire calls.
		CreateSoundCommonWeapon( kMainUnitTemp );
		
		// Registers the big laser sound used by main pattern 08.
		CreateSoundWeaponLaserBig( kMainUnitTemp );
	}
	
	/**
	 * Fills an 18-entry waypoint and speed table. Entry 0 is the start point, entry 1 is where the
	 * prolog ends, and entries 2 to 17 form the range given to the base class as the loop bounds.
	 */
	private void CreateMovePoints()
	{
		// The begin, end and current vectors are filled by ApplyMovePositionBegin and
		// ApplyMovePositionEnd below and updated by the base-class movement.
		m_vMovePositionBegin	= new Vec3();
		m_vMovePositionEnd		= new Vec3();
		m_vMovePositionCurrent	= new Vec3();
		
		// The capacity of 18 matches the 18 points added below.
		m_kMovePosition			= new BufferVec3();
		m_kMovePosition.Initialize();
		// Create(18) sets the capacity for the 18 waypoints.
		m_kMovePosition.Create( 18 );
		
		// One speed is stored per waypoint, and each speed applies to the segment that ends at
		// that waypoint.
		m_kMovePositionSpeed	= new BufferFloat();
		m_kMovePositionSpeed.Initialize();
		m_kMovePositionSpeed.Create( 18 );
		
		// Waypoint 0 is the spawn point set in Create.
		m_kMovePosition.AddData( 14.0f, 0.0f, 0.0f );
		m_kMovePositionSpeed.AddData( 0.02f );
		
		// Waypoint 1 ends the prolog at speed 0.02, slower than the 0.03 of the looping points.
		m_kMovePosition.AddData( 1.0f, 0.0f, 0.0f );
		m_kMovePositionSpeed.AddData( 0.02f );
		
		// Waypoint 2 is where the loop range begins, as set by m_iMovePositionLoopBegin.
		m_kMovePosition.AddData( 5.5f, 0.0f, 0.0f );
		m_kMovePositionSpeed.AddData( 0.03f );

		// From here on every point moves at 0.03.
		m_kMovePosition.AddData( 3.5f, -0.5f, 0.0f );
		m_kMovePositionSpeed.AddData( 0.03f );
		m_kMovePosition.AddData( 1.5f, 1.7f, 0.0f );
		m_kMovePositionSpeed.AddData( 0.03f );
		m_kMovePosition.AddData( 0.0f, 0.0f, 0.0f );
		m_kMovePositionSpeed.AddData( 0.03f );
		m_kMovePosition.AddData( 2.0f, -1.7f, 0.0f );
		m_kMovePositionSpeed.AddData( 0.03f );
		m_kMovePosition.AddData( -2.0f, -1.5f, 0.0f );
		m_kMovePositionSpeed.AddData( 0.03f );
		m_kMovePosition.AddData( 0.0f, 0.0f, 0.0f );
		m_kMovePositionSpeed.AddData( 0.03f );
		m_kMovePosition.AddData( -2.7f, 1.7f, 0.0f );
		m_kMovePositionSpeed.AddData( 0.03f );
		m_kMovePosition.AddData( -5.0f, -0.5f, 0.0f );
		m_kMovePositionSpeed.AddData( 0.03f );
		
		// The last group keeps the same speed, and waypoint 17 at (5.5, 2.0) is the loop end.
		m_kMovePosition.AddData( -5.5f, 3.5f, 0.0f );
		m_kMovePositionSpeed.AddData( 0.03f );		
		m_kMovePosition.AddData( -2.5f, -0.2f, 0.0f );
		m_kMovePositionSpeed.AddData( 0.03f );		
		m_kMovePosition.AddData( -5.1f, -3.0f, 0.0f );
		m_kMovePositionSpeed.AddData( 0.03f );		
		m_kMovePosition.AddData( -1.7f, -3.5f, 0.0f );
		m_kMovePositionSpeed.AddData( 0.03f );		
		m_kMovePosition.AddData( -0.5f, 0.3f, 0.0f );
		m_kMovePositionSpeed.AddData( 0.03f );		
		m_kMovePosition.AddData( 2.7f, 3.5f, 0.0f );
		m_kMovePositionSpeed.AddData( 0.03f );		
		m_kMovePosition.AddData( 5.5f, 2.0f, 0.0f );
		m_kMovePositionSpeed.AddData( 0.03f );
		
		// The first segment is primed from point 0 to point 1.
		m_iMovePositionCurrent	= 0;
		
		// Waypoint 0 is copied into the segment's begin position.
		Vec3	vValue	= m_kMovePosition.GetData( m_iMovePositionCurrent );
		ApplyMovePositionBegin( vValue.GetX(), vValue.GetY(), vValue.GetZ() );
		
		// Waypoint 1 becomes the target.
		m_iMovePositionCurrent++;
		
		// The segment end is set to waypoint 1.
		vValue	= m_kMovePosition.GetData( m_iMovePositionCurrent );
		ApplyMovePositionEnd( vValue.GetX(), vValue.GetY(), vValue.GetZ() );
		
		// Takes the speed of waypoint 1, which is 0.02, and starts the blend ratio at zero.
		m_fMovePositionSpeed	= m_kMovePositionSpeed.GetData( m_iMovePositionCurrent );
		m_fMovePositionRatio	= 0.0f;
		
		// The loop range runs from 2 to GetDataNumbers() - 1, which is 17, so points 0 and 1 are
		// used only once.
		m_iMovePositionLoopBegin	= 2;
		// Computed from the buffer count, so adding points extends the loop without further
		// changes.
		m_iMovePositionLoopEnd		= m_kMovePosition.GetDataNumbers() - 1;
	}
	
	//=========================================================
	// UPDATE
	//=========================================================
	//=========================================================
	//
	// 関数名	: Update
	// 引数		: void
	// 戻り値	: bool
	// 説明		: 更新
	//
	//=========================================================
	public boolean Update()
	{
		// Create has not run, so there is nothing to drive yet.
		if( m_kMainUnit == null )
		{
			return true;
		}
		///////////////////////////////////////////////////////////////
		//	近接攻撃更新
		///////////////////////////////////////////////////////////////
		if( UpdateMeleeState() == false )
		{
			// The melee update runs first, so any state it sets is seen by the phase steps in the
			// same frame.
			return false;
		}
		///////////////////////////////////////////////////////////////
		//	メインユニットのフェイズ更新
		///////////////////////////////////////////////////////////////
		if( UpdatePhaseMainUnit() == false )
		{
			// The main unit runs before the sub units, so a phase change made here, such as to
			// retreat or destroy, already selects the sub-unit branch.
			return false;
		}
		///////////////////////////////////////////////////////////////
		//	サブユニットのフェイズ更新
		///////////////////////////////////////////////////////////////
		if( UpdatePhaseSubUnit() == false )
		{
			// Each step returns true in the shown code, so these early returns are reached only if
			// a step reports failure.
			return false;
		}
		///////////////////////////////////////////////////////////////
		//	タイム更新
		///////////////////////////////////////////////////////////////	
		UpdateTime();
		///////////////////////////////////////////////////////////////
		//	ミッションリザルトに結果を保存
		///////////////////////////////////////////////////////////////
		UpdateMissionResult( m_kMainUnit );
		
		// Time and mission result are updated only after both phase steps succeed.
		return true;
	}
	/** 近接攻撃時処理 */
	private boolean UpdateMeleeState()
	{
		// Without a target unit there is no player melee state to react to.
		Unit			kUnitPlayer	= m_kMainUnit.GetTargetUnit();
		if( kUnitPlayer == null )
		{
			return true;
		}
		
		// Only the player's state is checked here, and the distance is not.
		Unit.eState	eStatePlayer	= kUnitPlayer.GetState();
		
		// The destroy phase and any other phase fall through, so the boss does not react to melee
		// there.
		switch( m_ePhase )
		{
			// Before and after the fight the boss always reflects melee.
			case ePHASE_PROLOG:
			case ePHASE_RETREAT:
			{
				UpdateMeleeStateNonProgress( eStatePlayer );
			}
			break;
			
			// In the fight, m_bEnableMeleeReflect decides whether it reflects.
			case ePHASE_PROGRESS:
			{
				UpdateMeleeStateProgress( eStatePlayer );
			}
			break;
		}
		
		return true;
	}
	/** 近接攻撃時処理： 攻撃無効状態 */
	private boolean UpdateMeleeStateNonProgress( Unit.eState eStatePlayer )
	{
		// Only the player's melee begin and progress states trigger a reaction, and other player
		// states leave the boss unchanged.
		switch( eStatePlayer )
		{
			case eSTATE_MELEE_ATTACK_BEGIN:
			case eSTATE_MELEE_ATTACK_PROGRESS:
			{
				// A dead boss keeps its dead state.
				if( Unit.eState.eSTATE_DEAD != m_kMainUnit.GetState() )
				{
					// The boss enters its own melee-attack state, which the progress step later
					// clears once the body motion ends.
					m_kMainUnit.SetState( Unit.eState.eSTATE_MELEE_ATTACK_BEGIN );
					// Motion 7 is the reaction motion used in both melee handlers.
					ApplyMotion( m_kMainUnit, 7 );
				}
			}
			break;
		}
		
		return true;
	}
	/** 近接攻撃時処理： 攻撃有効状態 */
	private boolean UpdateMeleeStateProgress( Unit.eState eStatePlayer )
	{
		// Same trigger states as the non-progress handler.
		switch( eStatePlayer )
		{
			case eSTATE_MELEE_ATTACK_BEGIN:
			case eSTATE_MELEE_ATTACK_PROGRESS:
			{
				// A dead boss is left alone.
				if( Unit.eState.eSTATE_DEAD != m_kMainUnit.GetState() )
				{
					// True while travelling between points and false right after an arrival, so
					// the boss reflects melee only while moving.
					if( m_bEnableMeleeReflect )
					{
						//状態変更
						m_kMainUnit.SetState( Unit.eState.eSTATE_MELEE_ATTACK_BEGIN );
						//モーション変更
						ApplyMotion( m_kMainUnit, 7 );
					}
					else
					{
						//待機状態に変更
						m_kMainUnit.SetState( Unit.eState.eSTATE_STAND );
					}
				}
			}
			break;
		}
		
		return true;
	}

	///////////////////////////////////////////////////////////
	//	FUNCTION	: UpdatePhaseMainUnit
	//	ARGUMENT 	: void
	//	RETURN 		: bool
	//	DESCRIPTION	: 更新 : メインユニット
	///////////////////////////////////////////////////////////
	protected boolean UpdatePhaseMainUnit()
	{
		// Runs the step for the current phase, and that step may change m_ePhase.
		switch( m_ePhase )
		{
			case ePHASE_PROLOG: 	{ UpdatePhaseMainUnitProlog(); }break;
			case ePHASE_RETREAT: 	{ UpdatePhaseMainUnitRetreat(); }break;
			case ePHASE_PROGRESS:	{ UpdatePhaseMainUnitProgress(); }break;
		}
		
		// Reads m_ePhase again, so if the prolog step just switched to progress, weapons and the
		// end-time check already run in that same frame.
		switch( m_ePhase )
		{
			case ePHASE_PROGRESS:
			{
				// The weapon step does nothing unless an arrival set m_bWeaponFireMainUnit.
				UpdateStateMainUnitWeapon();
				
				// Once the 999-unit timer runs out, the boss leaves the fight.
				if( IsEndTime() )
				{
					// The switch to retreat takes effect from the next frame's dispatch, which
					// calls UpdatePhaseMainUnitRetreat.
					m_ePhase	= ePhase.ePHASE_RETREAT;
					
					// The retreat segment starts from where the unit is now, not from a waypoint.
					Vec3	vPosition	= m_kMainUnit.GetPosition();
					ApplyMovePositionBegin( vPosition.GetX(), vPosition.GetY(), vPosition.GetZ() );
					
					// Retreats to (20, 0, 0), beyond the spawn point at x = 14.
					ApplyMovePositionEnd( 20.0f, 0.0f, 0.0f );
					
					// A speed of 0.005 is six times slower than the 0.03 of the loop, and the
					// ratio restarts at zero for the new segment.
					this.m_fMovePositionSpeed	= 0.005f;
					this.m_fMovePositionRatio	= 0.0f;
				}
			}
			break;
		}
		
		return true;
	}
	
	/** 更新 : サブユニット */
	private boolean UpdatePhaseSubUnit()
	{
		// Sub-unit movement follows the same phase dispatch as the main unit.
		switch( m_ePhase )
		{
			case ePHASE_PROLOG: 	{ UpdatePhaseSubUnitProlog(); }break;
			case ePHASE_RETREAT: 	{ UpdatePhaseSubUnitRetreat(); }break;
			case ePHASE_PROGRESS:	{ UpdatePhaseSubUnitProgress(); }break;
		}
		
		// Weapons are checked only in the progress phase, after movement, so a sub unit freed by
		// death this frame is skipped.
		switch( m_ePhase )
		{
			case ePHASE_PROGRESS:
			{
				// Empty slots are skipped, so dead sub units do not fire.
				for( int i = 0; i < eOBJECT_SUB_NUMBERS; i++ )
				{
					if( m_akSubUnit[ i ] != null )
					{
						UpdateStateSubUnitWeapon( i );
					}
				}
			}
			break;
		}
		
		// When the main actor's HP is zero, every live sub unit is killed and its slot emptied.
		// Since the destroy phase does not reach the regen code, the slots stay empty.
		if( m_kMainActor.GetHp() == 0 )
		{
			for( int i = 0; i < eOBJECT_SUB_NUMBERS; i++ )
			{
				if( m_akSubUnit[ i ] != null )
				{
					// Setting the HP to 0 kills the sub actor through its own logic.
					m_akSubUnit[ i ].SetHp( 0 );
					// The slot is emptied only after the HP is set, so the actor is still
					// reachable for SetHp.
					m_akSubUnit[ i ] = null;
				}
			}
		}
		
		return true;
	}
	/**
	 * In the prolog, each live sub unit follows its anchor node at up to 1 unit of move force and
	 * is dropped on death. No regen happens here.
	 */
	private void UpdatePhaseSubUnitProlog()
	{
		for( int i = 0; i < eOBJECT_SUB_NUMBERS; i++ )
		{
			if( m_akSubUnit[ i ] != null )
			{
				// Target and move updates use the plain anchor position, not the point near the
				// player.
				UpdateSubUnitTargetPosition( i, false );
				
				UpdateSubUnitMoveVector( i, false );
				
				// Death is checked after movement, so a sub unit killed this frame still received
				// this frame's control update.
				if( m_akSubUnit[ i ].GetHp() == 0 )
				{
					m_akSubUnit[ i ]	= null;
					this.m_abWeaponFireEnableSubUnit[ i ]	= false;
				}
			}
		}
	}
	/**
	 * In the fight, each live sub unit moves according to its pattern, and each empty slot counts
	 * down toward a respawn.
	 */
	private void UpdatePhaseSubUnitProgress()
	{
		for( int i = 0; i < eOBJECT_SUB_NUMBERS; i++ )
		{
			if( m_akSubUnit[ i ] != null )
			{
				// Patterns without their own case, including SUB_00 to SUB_04 and UNKNOWN, use the
				// default branch, which makes the sub unit follow its anchor node.
				switch( m_aeWeaponPatternSubUnit[ i ] )
				{
					// Travels toward the point fixed during SUB_10 without recomputing it, with
					// move force capped at 3.
					case eWEAPON_PATTERN_SUB_11:
					{
						// Rotation angle 1 is used while the sub unit charges the player, compared
						// with 180 when it follows its anchor.
						m_akSubUnit[ i ].SetRotationAngle( 1 );
						
						// Returns true once the sub unit is within 0.5, and at that point the move
						// force drops to 0.01.
						boolean	bTarget	= UpdateSubUnitMoveVector( i, true );
						
						if( bTarget )
						{
							m_aeWeaponPatternSubUnit[ i ]	= eWeaponPattern.eWEAPON_PATTERN_SUB_12;
						}
					}
					break;
					
					// Once the sub unit has arrived, no further move control is sent while it
					// loads and fires the laser.
					case eWEAPON_PATTERN_SUB_12:
					case eWEAPON_PATTERN_SUB_13:
					{
					}
					break;
					
					// Runs for a single frame: it picks a point 3 units from the player on the
					// side of the anchor node, starts moving there, and hands over to SUB_11.
					case eWEAPON_PATTERN_SUB_10:
					{
						// true makes the target the point offset from the player instead of the
						// anchor itself.
						UpdateSubUnitTargetPosition( i, true );
						
						UpdateSubUnitMoveVector( i, false );
						
						// From the next frame the SUB_11 branch steers toward the stored point.
						m_aeWeaponPatternSubUnit[ i ]	= eWeaponPattern.eWEAPON_PATTERN_SUB_11;
					}
					break;
					
					// The default branch follows the anchor node at the normal facing of 180.
					default:
					{
						// Restores the facing that SUB_11 changed to 1.
						m_akSubUnit[ i ].SetRotationAngle( 180 );
						
						UpdateSubUnitTargetPosition( i, false );
						
						UpdateSubUnitMoveVector( i, false );
					}
					break;
				}
				
				// On death the pattern also resets to UNKNOWN, unlike in the prolog and retreat.
				// The respawn code then picks a fresh pattern.
				if( m_akSubUnit[ i ].GetHp() == 0 )
				{
					m_akSubUnit[ i ]	= null;
					m_abWeaponFireEnableSubUnit[ i ]	= false;
					// Fire flag and fire countdown keep their last values, so a respawned sub unit
					// resumes whatever fire state its slot had.
					m_aeWeaponPatternSubUnit[ i ]		= ControllerBossTyphoonB.eWeaponPattern.eWEAPON_PATTERN_UNKNOWN;
				}
			}
			else
			{
				// The counter is tested before it is decremented, so it reaches zero and respawns
				// on the 181st empty call after the previous reload to 180.
				if( m_aiSubUnitRegenCount[ i ] == 0 )
				{
					// The sub unit respawns with the same ID pattern as at creation. A null return
					// leaves the slot empty, and the counter is reloaded to 180 below.
					m_akSubUnit[ i ]	= (UnitMonster)CreateSubActor( m_kMainActor, "id_boss_sub_" + Integer.toString( i ), "inf_enm_mist_b_acr", ActorDefine.eType.eENEMY_MIST_B_WATCH );
					
					// The pattern depends on the main unit's HP. For example, a ratio of 0.5 fails
					// the 0.33 test and passes the 0.66 test, so the sub unit starts in SUB_02.
					if( 0.33f > CalculateHpRatio( m_kMainUnit ) )
					{
						ApplySubUnitWeaponPattern_04( i );
					}
					else if( 0.66f > CalculateHpRatio( m_kMainUnit ) )
					{
						ApplySubUnitWeaponPattern_02( i );
					}
					else
					{
						ApplySubUnitWeaponPattern_00( i );
					}
					
					// The reload happens whether or not the respawn succeeded.
					m_aiSubUnitRegenCount[ i ]	= eTIME_REGEN_MAXIMUM;
				}
				else
				{
					// Counts one progress frame toward a respawn.
					--m_aiSubUnitRegenCount[ i ];
				}
			}
		}
	}
	/**
	 * Same as the prolog step: the sub units follow their anchors, and dead ones are dropped
	 * without regen.
	 */
	private void UpdatePhaseSubUnitRetreat()
	{
		for( int i = 0; i < eOBJECT_SUB_NUMBERS; i++ )
		{
			if( m_akSubUnit[ i ] != null )
			{
				UpdateSubUnitTargetPosition( i, false );
				
				UpdateSubUnitMoveVector( i, false );
				
				if( m_akSubUnit[ i ].GetHp() == 0 )
				{
					m_akSubUnit[ i ]	= null;
					this.m_abWeaponFireEnableSubUnit[ i ]	= false;
				}
			}
		}
	}
	/**
	 * Steers sub unit i toward its stored target. The direction is the normalized offset and the
	 * force is min(distance, cap), where the cap is 3 when bTarget is true and 1 otherwise. It
	 * returns true once the distance is below 0.5, which also enables firing.
	 */
	private boolean UpdateSubUnitMoveVector( int i, boolean bTarget )
	{
		// m_vTemp becomes target minus current position.
		m_vTemp.Subtract( m_avSubUnitTargetPosition[ i ], m_akSubUnit[ i ].GetPosition() );
		
		// The length is taken before normalizing, since normalizing would make it 1.
		float	fLength	= m_vTemp.Length( m_vTemp );
		// Normalizing gives a direction with length 1, so the force below alone sets the step
		// size.
		m_vTemp.Normalize( m_vTemp );
		
		// For example, at distance 2 with bTarget false the force is 1, and with bTarget true it
		// is 2. Both caps are at least 1, so the test below depends only on the true distance.
		float	fMin	= Math.min( fLength, bTarget ? 3.0f : 1.0f );
		
		boolean	bTargetFinish	= false;
		// Inside 0.5 the sub unit counts as arrived.
		if( 0.5f > fMin )
		{
			// The flag is only ever set here and is cleared when the sub unit dies.
			if( !this.m_abWeaponFireEnableSubUnit[ i ] )
			{
				this.m_abWeaponFireEnableSubUnit[ i ]	= true;
			}
			
			// When charging, the force drops to 0.01 at arrival, and otherwise the small remaining
			// distance is used as the force.
			fMin	= bTarget ? 0.01f : fMin;
			
			bTargetFinish	= true;
		}
		
		// The direction and force are sent as a move-direction control, with the force in the
		// first detail value.
		m_akSubUnit[ i ].UpdateControl( eControl.eCONTROL_MOVE_DIRECTION_VECTOR, this.m_vTemp.GetX(), this.m_vTemp.GetY(), this.m_vTemp.GetZ(), eControl.eCONTROL_NONE, fMin, 0.0f, 0.0f, 0, 0, 0, 0, null, null );
		
		// Only the SUB_11 branch uses the result.
		return bTargetFinish;
	}
	/**
	 * Writes sub unit i's target: the world translation of its anchor node, or with bTarget the
	 * point 3 units from the player toward that anchor. For example, anchor (5, 0, 0) and player
	 * (0, 0, 0) give (3, 0, 0).
	 */
	private void UpdateSubUnitTargetPosition( int i, boolean bTarget )
	{
		// The anchor's world position is copied into the reused target vector.
		akSubUnitNode[ i ].GetWorld().GetTranslate( this.m_avSubUnitTargetPosition[ i ] );
		
		// With no player target, the anchor position stands even when bTarget is true.
		if( bTarget )
		{
			Unit	kUnitPlayer	= m_kMainUnit.GetTargetUnit();
			if( kUnitPlayer != null )
			{
				// m_vTemp becomes anchor minus player, the direction from the player toward the
				// anchor.
				m_vTemp.Subtract( this.m_avSubUnitTargetPosition[ i ], kUnitPlayer.GetPosition() );
				m_vTemp.Normalize( m_vTemp );
				
				// Scaling the unit direction by 3 gives an offset of length 3.
				m_vTemp.Scale( m_vTemp, 3.0f );
				
				// Target = player + offset, a point on the circle of radius 3 around the player.
				m_avSubUnitTargetPosition[ i ].Add( m_vTemp, kUnitPlayer.GetPosition() );
			}
		}
	}
	
	//メインウェポン
	private boolean UpdateStateMainUnitWeapon()
	{
		//弾を発射しない
		if( !m_bWeaponFireMainUnit )
		{
			// The weapon waits until the next waypoint arrival sets this flag.
			return true;
		}
		
		// Chains: 00 to 01 to 02 to 00 while main HP is at least 0.66; 00, 01 and 02 jump to 03
		// below 0.66; 03 to 04 to 05 to 03 while HP is at least 0.33; 03, 04 and 05 jump to 06
		// below 0.33; then 06 to 07 to 08 to 06 with no way back.
		switch( m_eWeaponPatternMainUnit )
		{
			case eWEAPON_PATTERN_00:
			{
				// A true result means one cycle finished, or the pattern ended early by setting
				// the loop count to 0.
				if( UpdateMainUnitWeaponPattern_00() )
				{
					//次の状態に変更する
					m_bWeaponFireMainUnit	= false;
					// Each completed cycle closes the gate, so the next cycle waits for another
					// waypoint arrival.
					m_iWeaponFireLoopMainUnit--;
					
					// The clamp keeps an early exit at 0, since 0 - 1 becomes 0, so the test below
					// still passes.
					m_iWeaponFireLoopMainUnit	= Math.max( m_iWeaponFireLoopMainUnit, 0 );
					
					// For example, a fresh pattern with loop 5 switches after five cycles, which
					// takes five arrivals.
					if( m_iWeaponFireLoopMainUnit == 0 )
					{
						// At HP 0.66 or more the normal chain continues, and below it the second
						// tier starts.
						if( 0.66f > CalculateHpRatio( m_kMainUnit ) )
						{
							ApplyMainUnitWeaponPattern_03();
						}
						else
						{
							ApplyMainUnitWeaponPattern_01();
						}
					}
				}
			}
			break;
			
			case eWEAPON_PATTERN_01:
			{
				if( UpdateMainUnitWeaponPattern_01() )
				{
					//次の状態に変更する
					m_bWeaponFireMainUnit	= false;
					m_iWeaponFireLoopMainUnit--;
					
					m_iWeaponFireLoopMainUnit	= Math.max( m_iWeaponFireLoopMainUnit, 0 );
					
					if( m_iWeaponFireLoopMainUnit == 0 )
					{
						if( 0.66f > CalculateHpRatio( m_kMainUnit ) )
						{
							ApplyMainUnitWeaponPattern_03();
						}
						else
						{
							ApplyMainUnitWeaponPattern_02();
						}
					}
				}
			}
			break;
			
			case eWEAPON_PATTERN_02:
			{
				if( UpdateMainUnitWeaponPattern_02() )
				{
					//次の状態に変更する
					m_bWeaponFireMainUnit	= false;
					m_iWeaponFireLoopMainUnit--;
					
					m_iWeaponFireLoopMainUnit	= Math.max( m_iWeaponFireLoopMainUnit, 0 );
					
					if( m_iWeaponFireLoopMainUnit == 0 )
					{
						//0.66未満なら
						if( 0.66f > CalculateHpRatio( m_kMainUnit ) )
						{
							ApplyMainUnitWeaponPattern_03();
						}
						else
						{
							ApplyMainUnitWeaponPattern_00();
						}
					}
				}
			}
			break;
			
			case eWEAPON_PATTERN_03:
			{
				if( UpdateMainUnitWeaponPattern_03() )
				{
					//次の状態に変更する
					m_bWeaponFireMainUnit	= false;
					m_iWeaponFireLoopMainUnit--;
					
					m_iWeaponFireLoopMainUnit	= Math.max( m_iWeaponFireLoopMainUnit, 0 );
					
					if( m_iWeaponFireLoopMainUnit == 0 )
					{
						// Patterns 03, 04 and 05 check the lower threshold, so below 0.33 the boss
						// enters the final tier.
						if( 0.33f > CalculateHpRatio( m_kMainUnit ) )
						{
							ApplyMainUnitWeaponPattern_06();
						}
						else
						{
							ApplyMainUnitWeaponPattern_04();
						}
					}
				}
			}
			break;
			
			case eWEAPON_PATTERN_04:
			{
				if( UpdateMainUnitWeaponPattern_04() )
				{
					//次の状態に変更する
					m_bWeaponFireMainUnit	= false;
					m_iWeaponFireLoopMainUnit--;
					
					m_iWeaponFireLoopMainUnit	= Math.max( m_iWeaponFireLoopMainUnit, 0 );
					
					if( m_iWeaponFireLoopMainUnit == 0 )
					{
						if( 0.33f > CalculateHpRatio( m_kMainUnit ) )
						{
							ApplyMainUnitWeaponPattern_06();
						}
						else
						{
							ApplyMainUnitWeaponPattern_05();
						}
					}
				}
			}
			break;
			
			case eWEAPON_PATTERN_05:
			{
				if( UpdateMainUnitWeaponPattern_05() )
				{
					//次の状態に変更する
					m_bWeaponFireMainUnit	= false;
					m_iWeaponFireLoopMainUnit--;
					
					m_iWeaponFireLoopMainUnit	= Math.max( m_iWeaponFireLoopMainUnit, 0 );
					
					if( m_iWeaponFireLoopMainUnit == 0 )
					{
						if( 0.33f > CalculateHpRatio( m_kMainUnit ) )
						{
							ApplyMainUnitWeaponPattern_06();
						}
						else
						{
							ApplyMainUnitWeaponPattern_03();
						}
					}
				}
			}
			break;
			
			// The final tier uses no HP checks, so once entered it repeats 06, 07 and 08 without
			// end.
			case eWEAPON_PATTERN_06:
			{
				if( UpdateMainUnitWeaponPattern_06() )
				{
					//次の状態に変更する
					m_bWeaponFireMainUnit	= false;
					m_iWeaponFireLoopMainUnit--;
					
					m_iWeaponFireLoopMainUnit	= Math.max( m_iWeaponFireLoopMainUnit, 0 );
					
					if( m_iWeaponFireLoopMainUnit == 0 )
					{
						// Pattern 06 has no early exit, so it leaves only after all 5 of its
						// cycles.
						ApplyMainUnitWeaponPattern_07();
					}
				}
			}
			break;
			
			// Missile pattern, set to 3 cycles by its Apply method.
			case eWEAPON_PATTERN_07:
			{
				if( UpdateMainUnitWeaponPattern_07() )
				{
					//次の状態に変更する
					m_bWeaponFireMainUnit	= false;
					m_iWeaponFireLoopMainUnit--;
					
					m_iWeaponFireLoopMainUnit	= Math.max( m_iWeaponFireLoopMainUnit, 0 );
					
					if( m_iWeaponFireLoopMainUnit == 0 )
					{
						// Then the laser pattern, set to 4 cycles by its Apply method.
						ApplyMainUnitWeaponPattern_08();
					}
				}
			}
			break;
			
			// The laser cycles alternate power through the parity of the loop count.
			case eWEAPON_PATTERN_08:
			{
				if( UpdateMainUnitWeaponPattern_08() )
				{
					//次の状態に変更する
					m_bWeaponFireMainUnit	= false;
					m_iWeaponFireLoopMainUnit--;
					
					m_iWeaponFireLoopMainUnit	= Math.max( m_iWeaponFireLoopMainUnit, 0 );
					
					if( m_iWeaponFireLoopMainUnit == 0 )
					{
						// Returns to 06 to repeat the final tier.
						ApplyMainUnitWeaponPattern_06();
					}
				}
			}
			break;
		}
		
		return true;
	}
	
	//サブユニットのウェポン更新
	private boolean UpdateStateSubUnitWeapon( int i )
	{
		// Between cycles, counts down 24 calls, then arms the next cycle.
		if( !m_abWeaponFireSubUnit[ i ] )
		{
			// The counter is decremented before it is tested, so starting from 24 the flag is
			// armed on the 24th call.
			--m_aiWeaponFireCountSubUnit[ i ];
			
			// The counter is reloaded at the moment the flag is armed, ready for the gap after
			// this cycle.
			if( m_aiWeaponFireCountSubUnit[ i ] == 0 )
			{
				m_abWeaponFireSubUnit[ i ]		= true;
				
				// Ready for the next gap.
				m_aiWeaponFireCountSubUnit[ i ]	= eTIME_FIRE_MAXIMUM;
			}
			
			return true;
		}
		
		// Chains use the main unit's HP: SUB_00 and SUB_01 alternate until main HP drops below
		// 0.66, then go to SUB_02; SUB_02 and SUB_03 alternate until it drops below 0.33, then go
		// to SUB_04; SUB_04 leads to the charge and laser sequence and back to SUB_04. SUB_10 and
		// SUB_11 have no case because movement moves them on.
		switch( m_aeWeaponPatternSubUnit[ i ] )
		{
			case eWEAPON_PATTERN_SUB_00:
			{
				// The early exits inside the sub Update methods check the sub unit's own HP, while
				// the choice made here uses the main unit's HP.
				if( UpdateSubUnitWeaponPattern_00( i ) )
				{
					this.m_abWeaponFireSubUnit[ i ]	= false;
					// The decrement and clamp work as in the main dispatcher, so an early exit at
					// 0 still switches pattern.
					--this.m_aiWeaponFireLoopSubUnit[ i ];
					this.m_aiWeaponFireLoopSubUnit[ i ]	= Math.max( m_aiWeaponFireLoopSubUnit[ i ], 0 );
					
					if( this.m_aiWeaponFireLoopSubUnit[ i ] == 0 )
					{
						// Below 0.66 main HP, the sub unit moves to its second tier.
						if( 0.66f > CalculateHpRatio( m_kMainUnit ) )
						{
							ApplySubUnitWeaponPattern_02( i );
						}
						else
						{
							ApplySubUnitWeaponPattern_01( i );
						}
					}
				}
			}
			break;
			
			case eWEAPON_PATTERN_SUB_01:
			{
				if( UpdateSubUnitWeaponPattern_01( i ) )
				{
					this.m_abWeaponFireSubUnit[ i ]	= false;
					--this.m_aiWeaponFireLoopSubUnit[ i ];
					this.m_aiWeaponFireLoopSubUnit[ i ]	= Math.max( m_aiWeaponFireLoopSubUnit[ i ], 0 );
					
					if( this.m_aiWeaponFireLoopSubUnit[ i ] == 0 )
					{
						if( 0.66f > CalculateHpRatio( m_kMainUnit ) )
						{
							ApplySubUnitWeaponPattern_02( i );
						}
						else
						{
							ApplySubUnitWeaponPattern_00( i );
						}
					}
				}
			}
			break;
			
			case eWEAPON_PATTERN_SUB_02:
			{
				if( UpdateSubUnitWeaponPattern_02( i ) )
				{
					this.m_abWeaponFireSubUnit[ i ]	= false;
					--this.m_aiWeaponFireLoopSubUnit[ i ];
					this.m_aiWeaponFireLoopSubUnit[ i ]	= Math.max( m_aiWeaponFireLoopSubUnit[ i ], 0 );
					
					if( this.m_aiWeaponFireLoopSubUnit[ i ] == 0 )
					{
						// Below 0.33 main HP, it moves to SUB_04, which leads into the charge.
						if( 0.33f > CalculateHpRatio( m_kMainUnit ) )
						{
							ApplySubUnitWeaponPattern_04( i );
						}
						else
						{
							ApplySubUnitWeaponPattern_03( i );
						}							
					}
				}
			}
			break;
			
			case eWEAPON_PATTERN_SUB_03:
			{
				if( UpdateSubUnitWeaponPattern_03( i ) )
				{
					this.m_abWeaponFireSubUnit[ i ]	= false;
					--this.m_aiWeaponFireLoopSubUnit[ i ];
					this.m_aiWeaponFireLoopSubUnit[ i ]	= Math.max( m_aiWeaponFireLoopSubUnit[ i ], 0 );
					
					if( this.m_aiWeaponFireLoopSubUnit[ i ] == 0 )
					{
						if( 0.33f > CalculateHpRatio( m_kMainUnit ) )
						{
							ApplySubUnitWeaponPattern_04( i );
						}
						else
						{
							ApplySubUnitWeaponPattern_02( i );
						}
					}
				}
			}
			break;
			
			// SUB_04 ends only after its cycle completes, because it has no HP exit.
			case eWEAPON_PATTERN_SUB_04:
			{
				if( UpdateSubUnitWeaponPattern_04( i ) )
				{
					this.m_abWeaponFireSubUnit[ i ]	= false;
					--this.m_aiWeaponFireLoopSubUnit[ i ];
					this.m_aiWeaponFireLoopSubUnit[ i ]	= Math.max( m_aiWeaponFireLoopSubUnit[ i ], 0 );
					
					if( this.m_aiWeaponFireLoopSubUnit[ i ] == 0 )
					{
						// SUB_10 sends the sub unit toward the player. UpdatePhaseSubUnitProgress
						// then runs SUB_10 and SUB_11 until arrival sets SUB_12.
						ApplySubUnitWeaponPattern_10( i );
					}
				}
			}
			break;
			
			// Reached after the charge arrives and the 24-call countdown has armed the flag.
			case eWEAPON_PATTERN_SUB_12:
			{
				// Loads the laser timings, and the laser fires from the next armed call.
				ApplySubUnitWeaponPattern_13( i );
			}
			break;
			
			// Fires a small laser, then returns to SUB_04 once its single cycle completes.
			case eWEAPON_PATTERN_SUB_13:
			{
				if( UpdateSubUnitWeaponPattern_13( i ) )
				{
					this.m_abWeaponFireSubUnit[ i ]	= false;
					--this.m_aiWeaponFireLoopSubUnit[ i ];
					this.m_aiWeaponFireLoopSubUnit[ i ]	= Math.max( m_aiWeaponFireLoopSubUnit[ i ], 0 );
					
					if( this.m_aiWeaponFireLoopSubUnit[ i ] == 0 )
					{
						// Going back to SUB_04 repeats the cycle of chase-circle, charge and
						// laser.
						ApplySubUnitWeaponPattern_04( i );
					}
				}
			}
			break;
		}
		
		return true;
	}
	
	/**
	 * Moves the main unit along the first segment. When the move step reports true, it advances
	 * the waypoint and switches to the fight with the timer running.
	 */
	private boolean UpdatePhaseMainUnitProlog()
	{
		// The result of the base-class move step decides when the segment is done.
		if( UpdateMovePositionSmooth() )
		{
			ApplyNextMovePoint( m_kMainUnit );
			
			// From the next check onward, UpdatePhaseMainUnit treats the boss as in the fight.
			m_ePhase				= ePhase.ePHASE_PROGRESS ;
			// The boss waits 30 stay-count steps at the first waypoint before moving on.
			this.m_iMoveStayCount	= eTIME_STAY_MAXIMUM;
			
			// The fight timer starts only now, so the prolog does not use up the 999 budget.
			SetEnableUpdateTime( true );
		}
		
		// Sends the current transform to the unit every frame, whether or not it arrived.
		UpdateControlTransform( m_kMainUnit );
		
		// This check runs in every phase step, so any phase can switch to destroy.
		if( IsEnableDestroyUnit( m_kMainUnit ) )
		{
			m_ePhase	= ePhase.ePHASE_DESTROY ;
		}
		
		return true;
	}
	
	/**
	 * While the stay count allows movement, it advances along the waypoints. On arrival it starts
	 * a weapon cycle and disables melee reflection. While travelling it keeps the stand motion and
	 * re-enables reflection.
	 */
	private boolean UpdatePhaseMainUnitProgress()
	{
		// Nothing moves or changes motion while UpdateStayCount reports false.
		if( UpdateStayCount() )
		{
			// The block below runs once per arrival.
			if( UpdateMovePositionSmooth() )
			{
				ApplyNextMovePoint( m_kMainUnit );
				
				this.m_iMoveStayCount	= eTIME_STAY_MAXIMUM;
				
				// Motion 4 plays at each arrival, which is when the weapon is armed.
				ApplyMotion( m_kMainUnit, 4 );
				
				// Arms one weapon cycle, which UpdateStateMainUnitWeapon runs later in this same
				// frame.
				m_bWeaponFireMainUnit = true;
				
				// With reflection off, a player melee attack while firing only sets the boss to
				// standing.
				m_bEnableMeleeReflect	= false;
				
				SetEnableUpdateTime( true );
			}
			else
			{
				// The kinematic props node is used to ask whether the body's motion has ended.
				PropsNode	kPropsNode	= (PropsNode)m_kMainUnit.GetPropsNodeKinematics();
				
				// This state check decides whether the current motion may be replaced.
				switch( m_kMainUnit.GetState() )
				{
					case eSTATE_MELEE_ATTACK_BEGIN:
					{
						// Waits for the melee reaction motion to finish before returning to stand
						// with motion 0.
						if( kPropsNode.IsPlayEndMotion( m_kNodeBody ) )
						{
							m_kMainUnit.SetState( Unit.eState.eSTATE_STAND );
							ApplyMotion( m_kMainUnit, 0 );
						}
					}
					break;
					
					// Any other state gets motion 0 each travelling frame.
					default:
					{
						ApplyMotion( m_kMainUnit, 0 );
					}
					break;
				}
				
				// Reflection is back on while travelling.
				m_bEnableMeleeReflect	= true;
			}
		}
		
		// Sent every frame, including frames held by the stay count.
		UpdateControlTransform( m_kMainUnit );
		
		if( IsEnableDestroyUnit( m_kMainUnit ) )
		{
			m_ePhase	= ePhase.ePHASE_DESTROY ;
		}
		
		return true;
	}
	
	/**
	 * Travels the retreat segment set up by UpdatePhaseMainUnit. Arrival arms the fire flag and
	 * timer as in the fight, but the weapon dispatcher runs only in the progress phase.
	 */
	private boolean UpdatePhaseMainUnitRetreat()
	{
		if( UpdateStayCount() )
		{
			if( UpdateMovePositionSmooth() )
			{
				ApplyNextMovePoint( m_kMainUnit );
				
				this.m_iMoveStayCount	= eTIME_STAY_MAXIMUM;
				
				// Only UpdateStateMainUnitWeapon reads this flag, and it is called only in the
				// progress phase.
				m_bWeaponFireMainUnit = true;
				
				SetEnableUpdateTime( true );
			}
		}
		
		UpdateControlTransform( m_kMainUnit );
		
		if( IsEnableDestroyUnit( m_kMainUnit ) )
		{
			m_ePhase	= ePhase.ePHASE_DESTROY ;
		}
		
		return true;
	}
	
	//=========================================================
	//
	// 関数名	: UpdateControl{}
	// 引数		: 制御種別と各パラメータ
	// 戻り値	: bool
	// 説明		: 制御更新
	//
	//=========================================================
	public boolean UpdateControl
	(
		eControl	eControlState,
		float		fValueX,
		float		fValueY,
		float		fValueZ,
		eControl	eControlDetail,
		float		fValueDetailX,
		float		fValueDetailY,
		float		fValueDetailZ,
		int			iEffectIndex,
		int			iBoneIndex,
		int			iSoundIndex,
		int			iTimeEvent,
		String		strParameter,
		GameObject	pkGameObject
	)
	{
		// Forwards a chosen subset of control types to the main unit and ignores the rest. It
		// always returns true.
		switch( eControlState )
		{
			case eCONTROL_TRANSFORM_POSITION	:
			case eCONTROL_TRANSFORM_ROTATION	:
			case eCONTROL_TRANSFORM_SCALE		:
			{
				// Transform controls pass only X, Y and Z, with the detail and index values
				// cleared.
				m_kMainUnit.UpdateControl( eControlState, fValueX, fValueY, fValueZ, GameDefine.eControl.eCONTROL_NONE, 0.0f, 0.0f, 0.0f, 0, 0, 0, 0, null, null );
			}
			break;
			
			// A weapon-fire control passes only its parameter string.
			case eCONTROL_WEAPON_FIRE : { m_kMainUnit.UpdateControl( eControlState, 0.0f, 0.0f, 0.0f, eControl.eCONTROL_NONE, 0.0f, 0.0f, 0.0f, 0, 0, 0, 0, strParameter, null ); }break;
			
			// Weapon-data controls pass every argument except the detail type, which is replaced
			// by NONE.
			case eCONTROL_WEAPON_DATA_SHOT_LAUNCH:
			case eCONTROL_WEAPON_DATA_SHOT_BULLET:
			case eCONTROL_WEAPON_DATA_SHOT_MISSILE:
			case eCONTROL_WEAPON_DATA_SHOT_LASER:
			{
				m_kMainUnit.UpdateControl( eControlState, fValueX, fValueY, fValueZ, eControl.eCONTROL_NONE, fValueDetailX, fValueDetailY, fValueDetailZ, iEffectIndex, iBoneIndex, iSoundIndex, iTimeEvent, strParameter, pkGameObject );
			}
			break;
		}
		
		return true;
	}
	
	//=========================================================
	// ATTACK PATTERN
	//=========================================================
	private void ApplyMainUnitWeaponPattern_00()
	{
		// Sets up slot 0 for one shot per cycle with a 12-call window. The first call of the
		// window fires the spread.
		final int	DUMMY_INDEX	= eWEAPON_DUMMY_FRONT_0;
		
		// Clears the live counters of front slots 0 to 2.
		for( int i = 0; i < 3; i++ )
		{
			this.m_aiWeaponFireCount[ i ]		= 0;
			this.m_aiWeaponFireDelayCount[ i ]	= 0;
			this.m_aiWeaponFireAngle[ i ]		= 0;
		}
		
		// The angle default is not set, so slot 0 keeps whatever angle the previous pattern left.
		this.m_aiWeaponFireCountDefault[ DUMMY_INDEX ]			= 1;
		this.m_aiWeaponFireDelayCountDefault[ DUMMY_INDEX ]		= 12;
		
		// Copies defaults into live counters for slots 0 to 2, replacing the zeros written above.
		for( int i = 0; i < 3; i++ )
		{
			InitializeWeaponPattern( i );
		}
		
		// Five cycles, which take five waypoint arrivals, before the dispatcher picks the next
		// pattern.
		m_iWeaponFireLoopMainUnit	= 5;
		m_eWeaponPatternMainUnit	= eWeaponPattern.eWEAPON_PATTERN_00;
	}
	/**
	 * Spread-shot cycle. Starting from count 1 and delay 12, call 1 fires, calls 2 to 12 count
	 * down, call 13 uses up the count, and call 14 reloads and returns true, so one cycle is 14
	 * calls. It returns true at once, with no shot, if main HP is below 0.66.
	 */
	private boolean UpdateMainUnitWeaponPattern_00()
	{
		final int	DUMMY_FRONT_00		= eWEAPON_DUMMY_FRONT_0;
		
		//パラメータ取得
		int	iWeaponFireCount			= this.m_aiWeaponFireCount[ DUMMY_FRONT_00 ];
		int	iWeaponFireDelayCount		= this.m_aiWeaponFireDelayCount[ DUMMY_FRONT_00 ];
		
		UnitBoss kUnitBoss	= (UnitBoss)this.m_kMainUnit;
		
		//実行
		boolean	bTarget	= true;
		// A count of zero means the previous call finished the cycle, so this call reloads.
		if( iWeaponFireCount != 0 )
		{
			//ディレイがなければ次の発射へ
			if( iWeaponFireDelayCount == 0 )
			{
				// The delay window is used up, so one shot is spent and a new window begins.
				iWeaponFireDelayCount	= this.m_aiWeaponFireDelayCountDefault[ DUMMY_FRONT_00 ];
				iWeaponFireCount--;
				
				bTarget	= false;
			}
			else
			{
				// Called with (false, true) on frames inside the delay window and with (true,
				// false) on the completing frame.
				kUnitBoss.ApplyTargetRotation( false, true );
				
				//弾を打つ
				if( this.m_aiWeaponFireDelayCountDefault[ DUMMY_FRONT_00 ] == iWeaponFireDelayCount )
				{
					// Checked only on the firing frame: below 0.66 the shot is skipped, bTarget
					// stays true, and the loop count is set to 0, which ends the pattern.
					if( 0.66f > CalculateHpRatio( this.m_kMainUnit ) )
					{
						// Loop 0 makes the dispatcher switch to pattern 03 this same frame.
						this.m_iWeaponFireLoopMainUnit	= 0;
					}
					else
					{
						int iPower	= m_iPowerMiddle;
						// A 5-way spread at 45, from dummy 0 with argument 2, at middle power.
						this.FireShotPatternDirectionSpread( kUnitBoss, 0, 2, iPower, 0, this.m_strWeaponSoundTagFireBullet, 0.5f, 5, 45, 1 );
						bTarget	= false;
					}
				}
				else
				{
					bTarget	= false;
				}
				
				iWeaponFireDelayCount--;
			}
		}
		else
		{
			// Reloading returns true, which tells the dispatcher the cycle is complete.
			iWeaponFireCount		= this.m_aiWeaponFireCountDefault[ DUMMY_FRONT_00 ];
			iWeaponFireDelayCount	= this.m_aiWeaponFireDelayCountDefault[ DUMMY_FRONT_00 ];
		}
		
		// Only a completing or early-exit frame reaches this call.
		if( bTarget )
		{
			kUnitBoss.ApplyTargetRotation( true, false );
		}
		
		//パラメータ保存
		this.m_aiWeaponFireCount[ DUMMY_FRONT_00 ]			= iWeaponFireCount;
		this.m_aiWeaponFireDelayCount[ DUMMY_FRONT_00 ]		= iWeaponFireDelayCount;
		
		// True ends a cycle.
		return bTarget;
	}
	//ダミーインデックス: 0
	//カウント : 3,
	//時間 : 1,
	//回転: 0
	private void ApplyMainUnitWeaponPattern_01()
	{
		// Three rapid volleys from slot 0 with a 1-call gap between them.
		final int	DUMMY_INDEX	= eWEAPON_DUMMY_FRONT_0;
		
		for( int i = 0; i < 3; i++ )
		{
			this.m_aiWeaponFireCount[ i ]		= 0;
			this.m_aiWeaponFireDelayCount[ i ]	= 0;
			this.m_aiWeaponFireAngle[ i ]		= 0;
		}
		
		// The angle default is not set, so the previous pattern's angle stays in slot 0.
		this.m_aiWeaponFireCountDefault[ DUMMY_INDEX ]				= 3;
		this.m_aiWeaponFireDelayCountDefault[ DUMMY_INDEX ]			= 1;
		
		for( int i = 0; i < 3; i++ )
		{
			InitializeWeaponPattern( i );
		}
		
		m_iWeaponFireLoopMainUnit	= 5;
		m_eWeaponPatternMainUnit	= eWeaponPattern.eWEAPON_PATTERN_01;
	}
	/**
	 * Alternating N-way burst. From count 3 and delay 1, volleys fire on calls 2, 4 and 6 as
	 * 2-way, 3-way and 2-way, and call 7 reloads and returns true. The HP test after saving forces
	 * true on any call where main HP is below 0.66.
	 */
	private boolean UpdateMainUnitWeaponPattern_01()
	{
		final int	DUMMY_FRONT_00		= eWEAPON_DUMMY_FRONT_0;
		
		//パラメータ取得
		int	iWeaponFireCount			= this.m_aiWeaponFireCount[ DUMMY_FRONT_00 ];
		int	iWeaponFireDelayCount		= this.m_aiWeaponFireDelayCount[ DUMMY_FRONT_00 ];
		
		UnitBoss kUnitBoss	= (UnitBoss)this.m_kMainUnit;
		
		//実行
		boolean	bTarget	= true;
		// The rotation call with (false, true) runs on every frame of the burst.
		if( iWeaponFireCount != 0 )
		{
			kUnitBoss.ApplyTargetRotation( false, true );
			
			//ディレイがなければ弾を発射する
			if( iWeaponFireDelayCount == 0 )
			{
				int	iPower		= this.m_iPowerMiddle;
				int	iNumberWay	= 0;
				int	iAngle		= 0;
				
				// Count parity picks the spread: even counts give 3 ways at 20 and odd counts give
				// 2 ways at 10. Counts 3, 2, 1 give 2-way, 3-way, 2-way.
				if( iWeaponFireCount % 2 == 0 )
				{
					iNumberWay	= 3;
					iAngle		= 20;
				}
				else
				{
					iNumberWay	= 2;
					iAngle		= 10;
				}
				
				// All volleys come from dummy 0, index 0, at middle power.
				FireShotPatternDirectionNWay( kUnitBoss, 0, 0, iPower, 0, this.m_strWeaponSoundTagFireBullet, 0.5f, iNumberWay, iAngle );
				
				// Reloading the delay of 1 leaves one idle call between volleys.
				iWeaponFireDelayCount	= this.m_aiWeaponFireDelayCountDefault[ DUMMY_FRONT_00 ];
				iWeaponFireCount--;
				
				bTarget	= false;
			}
			else
			{
				iWeaponFireDelayCount--;
				
				bTarget	= false;
			}
		}
		else
		{
			// Reload frame, which keeps bTarget true to report completion.
			iWeaponFireCount		= this.m_aiWeaponFireCountDefault[ DUMMY_FRONT_00 ];
			iWeaponFireDelayCount	= this.m_aiWeaponFireDelayCountDefault[ DUMMY_FRONT_00 ];
		}
		
		//パラメータ保存
		this.m_aiWeaponFireCount[ DUMMY_FRONT_00 ]			= iWeaponFireCount;
		this.m_aiWeaponFireDelayCount[ DUMMY_FRONT_00 ]		= iWeaponFireDelayCount;
		
		// Evaluated after the save on every call, so low HP ends the pattern even in the middle of
		// a burst.
		if( 0.66f > CalculateHpRatio( this.m_kMainUnit ) )
		{
			bTarget	= true;
			this.m_iWeaponFireLoopMainUnit	= 0;
		}
		
		if( bTarget )
		{
			kUnitBoss.ApplyTargetRotation( true, false );
		}
		
		return bTarget;
	}
	
	//ダミーインデックス: 0
	//カウント : 6
	//時間 : 3
	//角度 : -90
	private void ApplyMainUnitWeaponPattern_02()
	{
		// Six circle volleys 3 calls apart from slot 0, with an angle default of -90.
		final int	DUMMY_INDEX	= eWEAPON_DUMMY_FRONT_0;
		
		//共通
		for( int i = 0; i < 3; i++ )
		{
			this.m_aiWeaponFireCount[ i ]		= 0;
			this.m_aiWeaponFireDelayCount[ i ]	= 0;
			this.m_aiWeaponFireAngle[ i ]		= 0;
		}
		
		// Count 6 and delay 3 give four calls per volley.
		this.m_aiWeaponFireCountDefault[ DUMMY_INDEX ]				= 6;
		this.m_aiWeaponFireDelayCountDefault[ DUMMY_INDEX ]			= 3;
		// The live angle is not used by the update, but this -90 carries over to patterns 03 and
		// later that do not set their own default.
		this.m_aiWeaponFireAngleDefault[ DUMMY_INDEX ]				= -90;
		
		for( int i = 0; i < 3; i++ )
		{
			InitializeWeaponPattern( i );
		}
		
		m_iWeaponFireLoopMainUnit	= 5;
		m_eWeaponPatternMainUnit	= eWeaponPattern.eWEAPON_PATTERN_02;
	}
	/**
	 * Circle bursts: the delay runs 3 to 0 before each volley, so volleys fire on calls 4, 8 and
	 * so on up to 24, and call 25 reloads and returns true. No rotation call is made. Main HP
	 * below 0.66 forces true.
	 */
	private boolean UpdateMainUnitWeaponPattern_02()
	{
		final int	DUMMY_FRONT_00		= eWEAPON_DUMMY_FRONT_0;
		
		//パラメータ取得
		int	iWeaponFireCount			= this.m_aiWeaponFireCount[ DUMMY_FRONT_00 ];
		int	iWeaponFireDelayCount		= this.m_aiWeaponFireDelayCount[ DUMMY_FRONT_00 ];
		
		//実行
		boolean	bTarget	= true;
		// A count of zero means reload.
		if( iWeaponFireCount != 0 )
		{
			//ディレイがなければ弾を発射する
			if( iWeaponFireDelayCount == 0 )
			{
				final int iPower	= m_iPowerMiddle;
				
				int	iAngle		= 0;
				// The angle alternates, -90 for even counts and -60 for odd, starting with -90
				// since the count starts at 6.
				if( iWeaponFireCount % 2 == 0 )
				{
					iAngle	= -90;
				}
				else
				{
					iAngle	= -60;
				}
				
				// Six bullets per volley from the main unit, with the alternating angle.
				FireShotPatternCircle( this.m_kMainUnit, 0, 3, iPower, 0, this.m_strWeaponSoundTagFireBullet, 0.5f, 6, iAngle );
				
				iWeaponFireDelayCount	= this.m_aiWeaponFireDelayCountDefault[ DUMMY_FRONT_00 ];
				iWeaponFireCount--;
				
				bTarget	= false;
			}
			else
			{
				iWeaponFireDelayCount--;
				
				//キャンセル
				bTarget	= false;
			}
		}
		else
		{
			iWeaponFireCount		= this.m_aiWeaponFireCountDefault[ DUMMY_FRONT_00 ];
			iWeaponFireDelayCount	= this.m_aiWeaponFireDelayCountDefault[ DUMMY_FRONT_00 ];
		}
		
		//パラメータ保存
		this.m_aiWeaponFireCount[ DUMMY_FRONT_00 ]			= iWeaponFireCount;
		this.m_aiWeaponFireDelayCount[ DUMMY_FRONT_00 ]		= iWeaponFireDelayCount;
		
		// Early exit, as in pattern 01.
		if( 0.66f > CalculateHpRatio( this.m_kMainUnit ) )
		{
			bTarget	= true;
			this.m_iWeaponFireLoopMainUnit	= 0;
		}
		
		return bTarget;
	}
	//ダミーインデックス: 0
	//カウント : 5,
	//時間 : 2,
	//回転: 0
	private void ApplyMainUnitWeaponPattern_03()
	{
		// Five single shots from slot 0, two calls apart.
		final int	DUMMY_INDEX	= eWEAPON_DUMMY_FRONT_0;
		
		for( int i = 0; i < 3; i++ )
		{
			this.m_aiWeaponFireCount[ i ]		= 0;
			this.m_aiWeaponFireDelayCount[ i ]	= 0;
			this.m_aiWeaponFireAngle[ i ]		= 0;
		}
		
		// The angle default is not set, so the angle reloads with whatever value the previous
		// pattern stored.
		this.m_aiWeaponFireCountDefault[ DUMMY_INDEX ]			= 5;
		this.m_aiWeaponFireDelayCountDefault[ DUMMY_INDEX ]		= 2;
		
		for( int i = 0; i < 3; i++ )
		{
			InitializeWeaponPattern( i );
		}
		
		m_iWeaponFireLoopMainUnit	= 5;
		m_eWeaponPatternMainUnit	= eWeaponPattern.eWEAPON_PATTERN_03;
	}
	/**
	 * Single shots: the delay runs 2 to 0 before each shot, so five shots fire on calls 3, 6, 9,
	 * 12 and 15, and call 16 completes. Main HP below 0.33 forces true.
	 */
	private boolean UpdateMainUnitWeaponPattern_03()
	{
		final int	DUMMY_FRONT_00		= eWEAPON_DUMMY_FRONT_0;
		
		//パラメータ取得
		int	iWeaponFireCount			= this.m_aiWeaponFireCount[ DUMMY_FRONT_00 ];
		int	iWeaponFireDelayCount		= this.m_aiWeaponFireDelayCount[ DUMMY_FRONT_00 ];
		// The angle is read and saved so the +10 per shot carries across calls. The shot call does
		// not take it.
		int	iWeaponFireAngle			= this.m_aiWeaponFireAngle[ DUMMY_FRONT_00 ];
		
		UnitBoss kUnitBoss	= (UnitBoss)this.m_kMainUnit;
		
		//実行
		boolean	bTarget	= true;
		if( iWeaponFireCount != 0 )
		{
			kUnitBoss.ApplyTargetRotation( false, true );
			
			//ディレイがなければ弾を発射する
			if( iWeaponFireDelayCount == 0 )
			{
				int	iPower		= this.m_iPowerMiddle;
				
				FireShotPatternDirectionSingle( this.m_kMainUnit, 0, 2, iPower, 0, this.m_strWeaponSoundTagFireBullet, 0.6f );
				
				iWeaponFireDelayCount	= this.m_aiWeaponFireDelayCountDefault[ DUMMY_FRONT_00 ];
				iWeaponFireCount--;
				// Raises the stored angle by 10 per shot, for example from -90 to -40 after five
				// shots.
				iWeaponFireAngle		+= 10;
				
				bTarget	= false;
			}
			else
			{
				iWeaponFireDelayCount--;
				
				bTarget	= false;
			}
		}
		else
		{
			iWeaponFireCount		= this.m_aiWeaponFireCountDefault[ DUMMY_FRONT_00 ];
			iWeaponFireDelayCount	= this.m_aiWeaponFireDelayCountDefault[ DUMMY_FRONT_00 ];
			// The reload restores the angle default along with count and delay.
			iWeaponFireAngle		= this.m_aiWeaponFireAngleDefault[ DUMMY_FRONT_00 ];
		}
		
		//パラメータ保存
		this.m_aiWeaponFireCount[ DUMMY_FRONT_00 ]			= iWeaponFireCount;
		this.m_aiWeaponFireDelayCount[ DUMMY_FRONT_00 ]		= iWeaponFireDelayCount;
		this.m_aiWeaponFireAngle[ DUMMY_FRONT_00 ]			= iWeaponFireAngle;
		
		//発射をやめる
		if( 0.33f > CalculateHpRatio( this.m_kMainUnit ) )
		{
			// Below 0.33 the pattern ends, and the dispatcher switches to 06.
			bTarget	= true;
			this.m_iWeaponFireLoopMainUnit	= 0;
		}
		
		if( bTarget )
		{
			kUnitBoss.ApplyTargetRotation( true, false );
		}
		
		return bTarget;
	}
	//ダミーインデックス: 0
	//カウント : 1,
	//時間 : 20,
	//角度 : -90
	private void ApplyMainUnitWeaponPattern_04()
	{
		// One double spread per cycle with a 20-call window.
		final int	DUMMY_INDEX	= eWEAPON_DUMMY_FRONT_0;
		
		for( int i = 0; i < 3; i++ )
		{
			this.m_aiWeaponFireCount[ i ]		= 0;
			this.m_aiWeaponFireDelayCount[ i ]	= 0;
			this.m_aiWeaponFireAngle[ i ]		= 0;
		}
		
		// Count 1 and delay 20 give 22 calls per cycle: call 1 fires, calls 2 to 20 count down,
		// call 21 uses up the count, and call 22 reloads.
		this.m_aiWeaponFireCountDefault[ DUMMY_INDEX ]			= 1;
		this.m_aiWeaponFireDelayCountDefault[ DUMMY_INDEX ]		= 20;
		this.m_aiWeaponFireAngleDefault[ DUMMY_INDEX ]			= -90;
		
		for( int i = 0; i < 3; i++ )
		{
			InitializeWeaponPattern( i );
		}
		
		m_iWeaponFireLoopMainUnit	= 5;
		m_eWeaponPatternMainUnit	= eWeaponPattern.eWEAPON_PATTERN_04;
	}
	/**
	 * Double spread with the same timing as pattern 00: one firing frame at the start of each
	 * window. Below 0.33 main HP that frame skips the shots and ends the pattern.
	 */
	private boolean UpdateMainUnitWeaponPattern_04()
	{
		final int	DUMMY_FRONT_00		= eWEAPON_DUMMY_FRONT_0;
		
		//パラメータ取得
		int	iWeaponFireCount			= this.m_aiWeaponFireCount[ DUMMY_FRONT_00 ];
		int	iWeaponFireDelayCount		= this.m_aiWeaponFireDelayCount[ DUMMY_FRONT_00 ];
		int	iWeaponFireAngle			= this.m_aiWeaponFireAngle[ DUMMY_FRONT_00 ];
		
		//実行
		boolean	bTarget	= true;
		if( iWeaponFireCount != 0 )
		{
			//ディレイがなければ次の発射へ
			if( iWeaponFireDelayCount == 0 )
			{
				iWeaponFireDelayCount	= this.m_aiWeaponFireDelayCountDefault[ DUMMY_FRONT_00 ];
				iWeaponFireCount--;
				
				bTarget	= false;
			}
			else
			{
				// Firing happens only on the first call of the window, when the delay still equals
				// its default.
				if( this.m_aiWeaponFireDelayCountDefault[ DUMMY_FRONT_00 ] == iWeaponFireDelayCount )
				{
					// Low HP is tested only on this frame, and no shot is made when the pattern
					// exits.
					if( 0.33f > CalculateHpRatio( this.m_kMainUnit ) )
					{
						this.m_iWeaponFireLoopMainUnit	= 0;
					}
					else
					{
						int	iPower	= m_iPowerMiddle;
						// Two 9-way spreads over 359 degrees, from dummy 0 with argument 7 and
						// dummy 1 with argument 6.
						FireShotPatternDirectionSpread( this.m_kMainUnit, 0, 7, iPower, 0, this.m_strWeaponSoundTagFireBullet, 0.9f, 9, 359, 1 );
						FireShotPatternDirectionSpread( this.m_kMainUnit, 1, 6, iPower, 0, this.m_strWeaponSoundTagFireBullet, 1.0f, 9, 359, 1 );
						
						bTarget	= false;
					}
				}
				else
				{
					bTarget	= false;
				}
				
				iWeaponFireDelayCount--;
			}
		}
		else
		{
			iWeaponFireCount		= this.m_aiWeaponFireCountDefault[ DUMMY_FRONT_00 ];
			iWeaponFireDelayCount	= this.m_aiWeaponFireDelayCountDefault[ DUMMY_FRONT_00 ];
			iWeaponFireAngle		= this.m_aiWeaponFireAngleDefault[ DUMMY_FRONT_00 ];
		}
		
		//パラメータ保存
		this.m_aiWeaponFireCount[ DUMMY_FRONT_00 ]			= iWeaponFireCount;
		this.m_aiWeaponFireDelayCount[ DUMMY_FRONT_00 ]		= iWeaponFireDelayCount;
		this.m_aiWeaponFireAngle[ DUMMY_FRONT_00 ]			= iWeaponFireAngle;
		
		return bTarget;
	}
	//ダミーインデックス: 0
	//カウント : 1,
	//時間 : 0,
	//角度 : -90
	private void ApplyMainUnitWeaponPattern_05()
	{
		// One volley with no delay, so each cycle is two calls.
		final int	DUMMY_INDEX	= eWEAPON_DUMMY_FRONT_0;
		
		for( int i = 0; i < 3; i++ )
		{
			this.m_aiWeaponFireCount[ i ]		= 0;
			this.m_aiWeaponFireDelayCount[ i ]	= 0;
			this.m_aiWeaponFireAngle[ i ]		= 0;
		}
		
		this.m_aiWeaponFireCountDefault[ DUMMY_INDEX ]			= 1;
		// A delay default of 0 means the first call fires at once.
		this.m_aiWeaponFireDelayCountDefault[ DUMMY_INDEX ]		= 0;
		this.m_aiWeaponFireAngleDefault[ DUMMY_INDEX ]			= -90;
		
		for( int i = 0; i < 3; i++ )
		{
			InitializeWeaponPattern( i );
		}
		
		m_iWeaponFireLoopMainUnit	= 5;
		m_eWeaponPatternMainUnit	= eWeaponPattern.eWEAPON_PATTERN_05;
	}
	/**
	 * Triple N-way volley: call 1 fires all three, call 2 reloads and returns true. Main HP below
	 * 0.33 forces true, which skips the volley if it happens on call 1.
	 */
	private boolean UpdateMainUnitWeaponPattern_05()
	{
		final int	DUMMY_FRONT_00		= eWEAPON_DUMMY_FRONT_0;
		
		//パラメータ取得
		int	iWeaponFireCount			= this.m_aiWeaponFireCount[ DUMMY_FRONT_00 ];
		int	iWeaponFireDelayCount		= this.m_aiWeaponFireDelayCount[ DUMMY_FRONT_00 ];
		int	iWeaponFireAngle			= this.m_aiWeaponFireAngle[ DUMMY_FRONT_00 ];
		
		//実行
		boolean	bTarget	= true;
		// With a delay of 0 the firing branch runs on the first call of each cycle.
		if( iWeaponFireCount != 0 )
		{
			//ディレイがなければ弾を発射する
			if( iWeaponFireDelayCount == 0 )
			{
				final int dIPower	= this.m_iPowerMiddle;
				
				{
					// Fired from dummies 0, 1 and 2 as 3 ways at 30, 4 at 40 and 5 at 50, each
					// with a larger value in the next argument.
					FireShotPatternDirectionNWay( this.m_kMainUnit, 0, 0, dIPower, 0, this.m_strWeaponSoundTagFireBullet, 0.5f, 3, 30 );
					FireShotPatternDirectionNWay( this.m_kMainUnit, 1, 0, dIPower, 0, this.m_strWeaponSoundTagFireBullet, 0.6f, 4, 40 );
					FireShotPatternDirectionNWay( this.m_kMainUnit, 2, 0, dIPower, 0, this.m_strWeaponSoundTagFireBullet, 0.7f, 5, 50 );
				}
				
				iWeaponFireDelayCount	= this.m_aiWeaponFireDelayCountDefault[ DUMMY_FRONT_00 ];
				iWeaponFireCount--;
				
				bTarget	= false;
			}
			else
			{
				iWeaponFireDelayCount--;
				
				bTarget	= false;
			}
		}
		else
		{
			iWeaponFireCount		= this.m_aiWeaponFireCountDefault[ DUMMY_FRONT_00 ];
			iWeaponFireDelayCount	= this.m_aiWeaponFireDelayCountDefault[ DUMMY_FRONT_00 ];
			iWeaponFireAngle		= this.m_aiWeaponFireAngleDefault[ DUMMY_FRONT_00 ];
		}
		
		//パラメータ保存
		this.m_aiWeaponFireCount[ DUMMY_FRONT_00 ]			= iWeaponFireCount;
		this.m_aiWeaponFireDelayCount[ DUMMY_FRONT_00 ]		= iWeaponFireDelayCount;
		this.m_aiWeaponFireAngle[ DUMMY_FRONT_00 ]			= iWeaponFireAngle;
		
		// This test runs after the shots are saved, so on the firing call the volley has already
		// gone out.
		if( 0.33f > CalculateHpRatio( this.m_kMainUnit ) )
		{
			bTarget	= true;
			this.m_iWeaponFireLoopMainUnit	= 0;
		}
		
		return bTarget;
	}
	//ダミーインデックス: 0
	//カウント : 6,
	//時間 : 3,
	//角度 : -90
	private void ApplyMainUnitWeaponPattern_06()
	{
		// Six circle volleys with a rotating start angle beginning at -90.
		final int	DUMMY_INDEX	= eWEAPON_DUMMY_FRONT_0;
		
		for( int i = 0; i < 3; i++ )
		{
			this.m_aiWeaponFireCount[ i ]		= 0;
			this.m_aiWeaponFireDelayCount[ i ]	= 0;
			this.m_aiWeaponFireAngle[ i ]		= 0;
		}
		
		// Count 6 and delay 3 give four calls per volley and 25 per cycle, the same timing as
		// pattern 02.
		this.m_aiWeaponFireCountDefault[ DUMMY_INDEX ]			= 6;
		this.m_aiWeaponFireDelayCountDefault[ DUMMY_INDEX ]		= 3;
		this.m_aiWeaponFireAngleDefault[ DUMMY_INDEX ]			= -90;
		
		for( int i = 0; i < 3; i++ )
		{
			InitializeWeaponPattern( i );
		}
		
		m_iWeaponFireLoopMainUnit	= 5;
		m_eWeaponPatternMainUnit	= eWeaponPattern.eWEAPON_PATTERN_06;
	}
	/**
	 * Rotating circles: each volley passes the stored angle and raises it by 10, so the six
	 * volleys start at -90, -80, -70, -60, -50 and -40. There is no HP exit, so all five cycles
	 * always run.
	 */
	private boolean UpdateMainUnitWeaponPattern_06()
	{
		final int	DUMMY_FRONT_00		= eWEAPON_DUMMY_FRONT_0;
		
		//パラメータ取得
		int	iWeaponFireCount			= this.m_aiWeaponFireCount[ DUMMY_FRONT_00 ];
		int	iWeaponFireDelayCount		= this.m_aiWeaponFireDelayCount[ DUMMY_FRONT_00 ];
		int	iWeaponFireAngle			= this.m_aiWeaponFireAngle[ DUMMY_FRONT_00 ];
		
		//実行
		boolean	bTarget	= true;
		if( iWeaponFireCount != 0 )
		{
			//ディレイがなければ弾を発射する
			if( iWeaponFireDelayCount == 0 )
			{
				final int	iPower		= this.m_iPowerMiddle;
				int			iAngle		= iWeaponFireAngle;
				
				int	iNum	= 0;
				int	iStep	= 0;
				
				// Parity alternates between settings 1 and 5 on even counts and 3 and 0 on odd
				// counts, starting with the even pair since the count begins at 6.
				if( iWeaponFireCount % 2 == 0 )
				{
					iNum	= 1;
					iStep	= 5;
				}
				else
				{
					iNum	= 3;
					iStep	= 0;
				}
				
				// Circle of 5 from dummy 0 at the current angle.
				FireShotPatternCircle( this.m_kMainUnit, 0, iNum, iPower, iStep, this.m_strWeaponSoundTagFireBullet, 0.5f, 5, iAngle );
				
				iWeaponFireDelayCount	= this.m_aiWeaponFireDelayCountDefault[ DUMMY_FRONT_00 ];
				iWeaponFireCount--;
				// The new angle is saved with the other counters below.
				iWeaponFireAngle		+= 10;
				
				bTarget	= false;
			}
			else
			{
				iWeaponFireDelayCount--;
				
				bTarget	= false;
			}
		}
		else
		{
			iWeaponFireCount		= this.m_aiWeaponFireCountDefault[ DUMMY_FRONT_00 ];
			iWeaponFireDelayCount	= this.m_aiWeaponFireDelayCountDefault[ DUMMY_FRONT_00 ];
			iWeaponFireAngle		= this.m_aiWeaponFireAngleDefault[ DUMMY_FRONT_00 ];
		}
		
		//パラメータ保存
		this.m_aiWeaponFireCount[ DUMMY_FRONT_00 ]			= iWeaponFireCount;
		this.m_aiWeaponFireDelayCount[ DUMMY_FRONT_00 ]		= iWeaponFireDelayCount;
		this.m_aiWeaponFireAngle[ DUMMY_FRONT_00 ]			= iWeaponFireAngle;
			
		return bTarget;
	}
	//ダミーインデックス: 0
	//カウント : 1,
	//時間 : 20,
	//角度 : 180
	private void ApplyMainUnitWeaponPattern_07()
	{
		// One missile spread per cycle with a 20-call window and a starting angle of 180.
		final int	DUMMY_INDEX	= eWEAPON_DUMMY_FRONT_0;
		
		for( int i = 0; i < 3; i++ )
		{
			this.m_aiWeaponFireCount[ i ]		= 0;
			this.m_aiWeaponFireDelayCount[ i ]	= 0;
			this.m_aiWeaponFireAngle[ i ]		= 0;
		}
		
		this.m_aiWeaponFireCountDefault[ DUMMY_INDEX ]			= 1;
		this.m_aiWeaponFireDelayCountDefault[ DUMMY_INDEX ]		= 20;
		// The angle is passed to the missile call and is not changed by the update.
		this.m_aiWeaponFireAngleDefault[ DUMMY_INDEX ]			= 180;
		
		for( int i = 0; i < 3; i++ )
		{
			InitializeWeaponPattern( i );
		}
		
		// Three cycles, fewer than the usual five.
		m_iWeaponFireLoopMainUnit	= 3;
		m_eWeaponPatternMainUnit	= eWeaponPattern.eWEAPON_PATTERN_07;
	}
	/**
	 * Missile spread, with the same 22-call window timing as pattern 04. The rotation call runs
	 * with (false, true) on every frame of the window, and there is no HP exit.
	 */
	private boolean UpdateMainUnitWeaponPattern_07()
	{
		final int	DUMMY_FRONT_00		= eWEAPON_DUMMY_FRONT_0;
		
		//パラメータ取得
		int	iWeaponFireCount			= this.m_aiWeaponFireCount[ DUMMY_FRONT_00 ];
		int	iWeaponFireDelayCount		= this.m_aiWeaponFireDelayCount[ DUMMY_FRONT_00 ];
		int	iWeaponFireAngle			= this.m_aiWeaponFireAngle[ DUMMY_FRONT_00 ];
		
		UnitBoss kUnitBoss	= (UnitBoss)this.m_kMainUnit;
		
		//実行
		boolean	bTarget	= true;
		if( iWeaponFireCount != 0 )
		{
			// Runs before the delay test, so it covers the firing frame as well.
			kUnitBoss.ApplyTargetRotation( false, true );
			
			//ディレイがなければ次の発射へ
			if( iWeaponFireDelayCount == 0 )
			{
				iWeaponFireDelayCount	= this.m_aiWeaponFireDelayCountDefault[ DUMMY_FRONT_00 ];
				iWeaponFireCount--;
				
				bTarget	= false;
			}
			else
			{
				// Fires once, at the start of the window.
				if( iWeaponFireDelayCount == this.m_aiWeaponFireDelayCountDefault[ DUMMY_FRONT_00 ] )
				{
					int	iPower		= this.m_iPowerMiddle;
					// Eight missiles spread over 90 from dummy 0, using the stored angle of 180
					// and the values 12 and 22.
					FireMissilePatternDirectionSpread( this.m_kMainUnit, 0, 0, iPower, 0, this.m_strWeaponSoundTagFireMissile, 0.75f, 3.0f, 8, 90, 1, iWeaponFireAngle, 12, 22 );
				}
				
				iWeaponFireDelayCount--;
				
				bTarget	= false;
			}
		}
		else
		{
			iWeaponFireCount		= this.m_aiWeaponFireCountDefault[ DUMMY_FRONT_00 ];
			iWeaponFireDelayCount	= this.m_aiWeaponFireDelayCountDefault[ DUMMY_FRONT_00 ];
			iWeaponFireAngle		= this.m_aiWeaponFireAngleDefault[ DUMMY_FRONT_00 ];
		}
		
		if( bTarget )
		{
			kUnitBoss.ApplyTargetRotation( true, false );
		}
		
		this.m_aiWeaponFireCount[ DUMMY_FRONT_00 ]			= iWeaponFireCount;
		this.m_aiWeaponFireDelayCount[ DUMMY_FRONT_00 ]		= iWeaponFireDelayCount;
		this.m_aiWeaponFireAngle[ DUMMY_FRONT_00 ]			= iWeaponFireAngle;
		
		return bTarget;
	}
	//ダミーインデックス: 0
	//カウント : 1,
	//時間 : 30,
	//回転 : -90
	private void ApplyMainUnitWeaponPattern_08()
	{
		// One laser per cycle with a 30-call window, over four cycles.
		final int	DUMMY_INDEX	= eWEAPON_DUMMY_FRONT_0;
		
		for( int i = 0; i < 3; i++ )
		{
			this.m_aiWeaponFireCount[ i ]		= 0;
			this.m_aiWeaponFireDelayCount[ i ]	= 0;
			this.m_aiWeaponFireAngle[ i ]		= 0;
		}
		
		this.m_aiWeaponFireCountDefault[ DUMMY_INDEX ]			= 1;
		this.m_aiWeaponFireDelayCountDefault[ DUMMY_INDEX ]		= 30;
		this.m_aiWeaponFireAngleDefault[ DUMMY_INDEX ]			= -90;
		
		for( int i = 0; i < 3; i++ )
		{
			InitializeWeaponPattern( i );
		}
		
		// Four cycles, which the update's parity test alternates between two laser settings.
		m_iWeaponFireLoopMainUnit	= 4;
		m_eWeaponPatternMainUnit	= eWeaponPattern.eWEAPON_PATTERN_08;
	}
	/**
	 * Laser volley with the 1-count window timing, here 32 calls per cycle. The laser settings
	 * depend on the parity of the remaining loop count, which is 4, 3, 2, 1 across the cycles.
	 */
	private boolean UpdateMainUnitWeaponPattern_08()
	{
		final int	DUMMY_FRONT_00		= eWEAPON_DUMMY_FRONT_0;
		
		//パラメータ取得
		int	iWeaponFireCount			= this.m_aiWeaponFireCount[ DUMMY_FRONT_00 ];
		int	iWeaponFireDelayCount		= this.m_aiWeaponFireDelayCount[ DUMMY_FRONT_00 ];
		int	iWeaponFireAngle			= this.m_aiWeaponFireAngle[ DUMMY_FRONT_00 ];
		
		UnitBoss kUnitBoss	= (UnitBoss)this.m_kMainUnit;
		
		//実行
		boolean	bTarget	= true;
		if( iWeaponFireCount != 0 )
		{
			kUnitBoss.ApplyTargetRotation( false, true );
			
			//ディレイがなければ次の発射へ
			if( iWeaponFireDelayCount == 0 )
			{
				iWeaponFireDelayCount	= this.m_aiWeaponFireDelayCountDefault[ DUMMY_FRONT_00 ];
				iWeaponFireCount--;
				
				bTarget	= false;
			}
			else
			{
				if( this.m_aiWeaponFireDelayCountDefault[ DUMMY_FRONT_00 ] == iWeaponFireDelayCount )
				{
					// Starts at big power, which odd loop counts keep.
					int	iPower		= this.m_iPowerBig;
					int	iWayCount	= 0;
					int	iWayAngle	= 0;
								
					// Even loop counts (4 and 2) give middle power with 5 ways at 0, and odd
					// counts (3 and 1) give big power with 4 ways at 2.
					if( this.m_iWeaponFireLoopMainUnit % 2 == 0 )
					{
						iPower		= this.m_iPowerMiddle;
						iWayCount	= 5;
						iWayAngle	= 0;
					}
					else
					{
						iWayCount	= 4;
						iWayAngle	= 2;
					}
					
					// Uses the big-laser sound tag that CreateSound registered.
					FireLaserPatternDirection( this.m_kMainUnit, 0, iWayCount, iPower, iWayAngle, this.m_strWeaponSoundTagAimLaserBig, 0.5f, 5, 15, 5 );
				}
				
				iWeaponFireDelayCount--;
				
				bTarget	= false;
			}
		}
		else
		{
			iWeaponFireCount		= this.m_aiWeaponFireCountDefault[ DUMMY_FRONT_00 ];
			iWeaponFireDelayCount	= this.m_aiWeaponFireDelayCountDefault[ DUMMY_FRONT_00 ];
			
			// On this reload frame the (true, false) rotation call is made directly, since bTarget
			// is not rechecked afterwards.
			kUnitBoss.ApplyTargetRotation( true, false );
		}
		
		this.m_aiWeaponFireCount[ DUMMY_FRONT_00 ]			= iWeaponFireCount;
		this.m_aiWeaponFireDelayCount[ DUMMY_FRONT_00 ]		= iWeaponFireDelayCount;
		this.m_aiWeaponFireAngle[ DUMMY_FRONT_00 ]			= iWeaponFireAngle;
		
		return bTarget;
	}
	/**
	 * Sub pattern: four single shots per cycle with 30-call windows, and one cycle.
	 */
	private void ApplySubUnitWeaponPattern_00( int i )
	{
		// Maps sub index i to its own slot, 3 to 6, so that sub units do not share counters.
		final int	DUMMY_INDEX	= GetSubDummyId( i );
		
		this.m_aiWeaponFireCount[ DUMMY_INDEX ]			= 0;
		this.m_aiWeaponFireDelayCount[ DUMMY_INDEX ]	= 0;
		this.m_aiWeaponFireAngle[ DUMMY_INDEX ]			= 0;
		
		// The angle default is not set here or in any other sub Apply method, so sub slots keep
		// the zero from allocation.
		this.m_aiWeaponFireCountDefault[ DUMMY_INDEX ]			= 4;
		this.m_aiWeaponFireDelayCountDefault[ DUMMY_INDEX ]		= 30;
		
		InitializeWeaponPattern( DUMMY_INDEX );
		
		// One cycle, after which the dispatcher chooses the next pattern.
		m_aiWeaponFireLoopSubUnit[ i ]	= 1;
		m_aeWeaponPatternSubUnit[ i ]	= eWeaponPattern.eWEAPON_PATTERN_SUB_00;
	}
	/**
	 * Each window is 31 calls: the first call fires if the sub unit has reached its target, calls
	 * 2 to 30 count down, and call 31 uses up one count. After four windows, call 125 reloads and
	 * returns true. The sub unit's own HP below 0.66 forces true.
	 */
	private boolean UpdateSubUnitWeaponPattern_00( int i )
	{
		int	DUMMY_SUB_00		= GetSubDummyId( i );
		int	iWeaponFireCount		= this.m_aiWeaponFireCount[ DUMMY_SUB_00 ];
		int	iWeaponFireDelayCount	= this.m_aiWeaponFireDelayCount[ DUMMY_SUB_00 ];
		
		//実行
		boolean	bTarget	= true;
		// A count of zero means reload.
		if( iWeaponFireCount != 0 )
		{
			//ディレイがなければ次の発射へ
			if( iWeaponFireDelayCount == 0 )
			{
				iWeaponFireDelayCount	= this.m_aiWeaponFireDelayCountDefault[ DUMMY_SUB_00 ];
				iWeaponFireCount--;
				
				bTarget	= false;
			}
			else
			{
				// Only the first call of each window can fire.
				if( this.m_aiWeaponFireDelayCountDefault[ DUMMY_SUB_00 ] == iWeaponFireDelayCount )
				{
					// Until the sub unit reaches its target, the timing runs but the shot is
					// skipped.
					if( this.m_abWeaponFireEnableSubUnit[ i ] )
					{
						int	iPower	= this.m_iPowerMiddle;
						
						int	iNumberWay	= 0;
						int	iAngle		= 0;
						// Even counts pass 0 and 0, and odd counts pass 1 and 5, for dummy number
						// and angle.
						if( iWeaponFireCount % 2 == 0 )
						{
							iNumberWay	= 0;
							iAngle		= 0;
						}
						else
						{
							iNumberWay	= 1;
							iAngle		= 5;
						}

						this.FireShotPatternDirectionSingle( this.m_akSubUnit[ i ], 0, iNumberWay, iPower, iAngle, this.m_strWeaponSoundTagFireBullet, 0.5f );
					}
				}
				
				iWeaponFireDelayCount--;
				
				bTarget	= false;
			}
		}
		else
		{
			iWeaponFireCount		= this.m_aiWeaponFireCountDefault[ DUMMY_SUB_00 ];
			iWeaponFireDelayCount	= this.m_aiWeaponFireDelayCountDefault[ DUMMY_SUB_00 ];
		}
		
		this.m_aiWeaponFireCount[ DUMMY_SUB_00 ]			= iWeaponFireCount;
		this.m_aiWeaponFireDelayCount[ DUMMY_SUB_00 ]		= iWeaponFireDelayCount;
		
		// The HP tested here is the sub unit's own, not the main unit's.
		if( 0.66f > CalculateHpRatio( this.m_akSubUnit[ i ] ) )
		{
			bTarget	= true;
			this.m_aiWeaponFireLoopSubUnit[ i ]	= 0;
		}
		
		return bTarget;
	}
	/**
	 * Same timing as SUB_00, but the update fires chase circles.
	 */
	private void ApplySubUnitWeaponPattern_01( int i )
	{
		final int	DUMMY_INDEX	= GetSubDummyId( i );
		
		this.m_aiWeaponFireCount[ DUMMY_INDEX ]			= 0;
		this.m_aiWeaponFireDelayCount[ DUMMY_INDEX ]	= 0;
		this.m_aiWeaponFireAngle[ DUMMY_INDEX ]			= 0;
		
		this.m_aiWeaponFireCountDefault[ DUMMY_INDEX ]			= 4;
		this.m_aiWeaponFireDelayCountDefault[ DUMMY_INDEX ]		= 30;
		
		InitializeWeaponPattern( DUMMY_INDEX );
		
		m_aiWeaponFireLoopSubUnit[ i ]	= 1;
		m_aeWeaponPatternSubUnit[ i ]	= eWeaponPattern.eWEAPON_PATTERN_SUB_01;
	}
	/**
	 * Chase-circle volleys with the same 31-call windows. This method starts with bTarget false
	 * and sets it true only on the reload or the HP exit.
	 */
	private boolean UpdateSubUnitWeaponPattern_01( int i )
	{
		int	DUMMY_SUB_00		= GetSubDummyId( i );
		int	iWeaponFireCount		= this.m_aiWeaponFireCount[ DUMMY_SUB_00 ];
		int	iWeaponFireDelayCount	= this.m_aiWeaponFireDelayCount[ DUMMY_SUB_00 ];
		
		//実行
		boolean	bTarget	= false;
		// Because bTarget starts false, the in-window branches need not clear it.
		if( iWeaponFireCount != 0 )
		{
			//ディレイがなければ次の発射へ
			if( iWeaponFireDelayCount == 0 )
			{
				iWeaponFireDelayCount	= this.m_aiWeaponFireDelayCountDefault[ DUMMY_SUB_00 ];
				iWeaponFireCount--;
			}
			else
			{
				if( this.m_aiWeaponFireDelayCountDefault[ DUMMY_SUB_00 ] == iWeaponFireDelayCount )
				{
					if( this.m_abWeaponFireEnableSubUnit[ i ] )
					{
						int	iPower	= this.m_iPowerMiddle;
						
						this.FireShotPatternChaseCircle( this.m_akSubUnit[ i ], 0, 0, iPower, 0, this.m_strWeaponSoundTagFireBullet, 0.5f, 3 );
					}
				}
				
				iWeaponFireDelayCount--;
			}
		}
		else
		{
			iWeaponFireCount		= this.m_aiWeaponFireCountDefault[ DUMMY_SUB_00 ];
			iWeaponFireDelayCount	= this.m_aiWeaponFireDelayCountDefault[ DUMMY_SUB_00 ];
			
			// The reload completes the cycle.
			bTarget	= true;
		}
		
		this.m_aiWeaponFireCount[ DUMMY_SUB_00 ]			= iWeaponFireCount;
		this.m_aiWeaponFireDelayCount[ DUMMY_SUB_00 ]		= iWeaponFireDelayCount;
		
		// The sub unit's own HP below 0.66 ends the pattern.
		if( 0.66f > CalculateHpRatio( this.m_akSubUnit[ i ] ) )
		{
			bTarget		= true;
			this.m_aiWeaponFireLoopSubUnit[ i ]	= 0;
		}
		
		return bTarget;
	}
	/**
	 * Same timing as SUB_00, but the update fires chase N-way volleys.
	 */
	private void ApplySubUnitWeaponPattern_02( int i )
	{
		final int	DUMMY_INDEX	= GetSubDummyId( i );
		
		this.m_aiWeaponFireCount[ DUMMY_INDEX ]			= 0;
		this.m_aiWeaponFireDelayCount[ DUMMY_INDEX ]	= 0;
		this.m_aiWeaponFireAngle[ DUMMY_INDEX ]			= 0;
		
		this.m_aiWeaponFireCountDefault[ DUMMY_INDEX ]			= 4;
		this.m_aiWeaponFireDelayCountDefault[ DUMMY_INDEX ]		= 30;
		
		InitializeWeaponPattern( DUMMY_INDEX );
		
		m_aiWeaponFireLoopSubUnit[ i ]	= 1;
		m_aeWeaponPatternSubUnit[ i ]	= eWeaponPattern.eWEAPON_PATTERN_SUB_02;
	}
	/**
	 * Chase N-way volleys with 31-call windows. It exits early when the sub unit's own HP is below
	 * 0.33.
	 */
	private boolean UpdateSubUnitWeaponPattern_02( int i )
	{
		int	DUMMY_SUB_00		= GetSubDummyId( i );
		int	iWeaponFireCount		= this.m_aiWeaponFireCount[ DUMMY_SUB_00 ];
		int	iWeaponFireDelayCount	= this.m_aiWeaponFireDelayCount[ DUMMY_SUB_00 ];
		
		//実行
		boolean	bTarget	= false;
		if( iWeaponFireCount != 0 )
		{
			//ディレイがなければ次の発射へ
			if( iWeaponFireDelayCount == 0 )
			{
				iWeaponFireDelayCount	= this.m_aiWeaponFireDelayCountDefault[ DUMMY_SUB_00 ];
				iWeaponFireCount--;
			}
			else
			{
				if( this.m_aiWeaponFireDelayCountDefault[ DUMMY_SUB_00 ] == iWeaponFireDelayCount )
				{
					if( this.m_abWeaponFireEnableSubUnit[ i ] )
					{
						int	iPower	= this.m_iPowerMiddle;

						// A 3-way chase volley at 20.
						this.FireShotPatternChaseNWay( this.m_akSubUnit[ i ], 0, 0, iPower, 0, this.m_strWeaponSoundTagFireBullet, 0.5f, 3, 20 );
					}
				}
				
				iWeaponFireDelayCount--;
			}
		}
		else
		{
			iWeaponFireCount		= this.m_aiWeaponFireCountDefault[ DUMMY_SUB_00 ];
			iWeaponFireDelayCount	= this.m_aiWeaponFireDelayCountDefault[ DUMMY_SUB_00 ];
			
			bTarget	= true;
		}
		
		this.m_aiWeaponFireCount[ DUMMY_SUB_00 ]			= iWeaponFireCount;
		this.m_aiWeaponFireDelayCount[ DUMMY_SUB_00 ]		= iWeaponFireDelayCount;
		
		// The lower threshold is used here, because this is the second-tier pattern.
		if( 0.33f > CalculateHpRatio( this.m_akSubUnit[ i ] ) )
		{
			bTarget		= true;
			this.m_aiWeaponFireLoopSubUnit[ i ]	= 0;
		}
		
		return bTarget;
	}
	/**
	 * One shot per cycle over four cycles, instead of four shots in one cycle.
	 */
	private void ApplySubUnitWeaponPattern_03( int i )
	{
		final int	DUMMY_INDEX	= GetSubDummyId( i );
		
		this.m_aiWeaponFireCount[ DUMMY_INDEX ]			= 0;
		this.m_aiWeaponFireDelayCount[ DUMMY_INDEX ]	= 0;
		this.m_aiWeaponFireAngle[ DUMMY_INDEX ]			= 0;
		
		this.m_aiWeaponFireCountDefault[ DUMMY_INDEX ]			= 1;
		this.m_aiWeaponFireDelayCountDefault[ DUMMY_INDEX ]		= 30;
		
		InitializeWeaponPattern( DUMMY_INDEX );
		
		// Four cycles, each separated by the 24-call gap in the dispatcher.
		m_aiWeaponFireLoopSubUnit[ i ]	= 4;
		m_aeWeaponPatternSubUnit[ i ]	= eWeaponPattern.eWEAPON_PATTERN_SUB_03;
	}
	/**
	 * Single spread per 32-call cycle, with an early exit when the sub unit's own HP is below
	 * 0.33.
	 */
	private boolean UpdateSubUnitWeaponPattern_03( int i )
	{
		int	DUMMY_SUB_00		= GetSubDummyId( i );
		int	iWeaponFireCount		= this.m_aiWeaponFireCount[ DUMMY_SUB_00 ];
		int	iWeaponFireDelayCount	= this.m_aiWeaponFireDelayCount[ DUMMY_SUB_00 ];
		
		//実行
		boolean	bTarget	= true;
		if( iWeaponFireCount != 0 )
		{	
			//ディレイがなければ次の発射へ
			if( iWeaponFireDelayCount == 0 )
			{
				iWeaponFireDelayCount	= this.m_aiWeaponFireDelayCountDefault[ DUMMY_SUB_00 ];
				iWeaponFireCount--;
				
				bTarget	= false;
			}
			else
			{
				if( this.m_aiWeaponFireDelayCountDefault[ DUMMY_SUB_00 ] == iWeaponFireDelayCount )
				{
					if( this.m_abWeaponFireEnableSubUnit[ i ] )
					{
						final int	iPower			= this.m_iPowerMiddle;
						final int	iDummyIndex		= 1;
						final int	iRotation		= 5;
						final int	iWayCount		= 2;
						final int	iWayAngle	= 10;
						
						// From dummy 1, with rotation 5 and 2 ways at 10, at middle power.
						this.FireShotPatternDirectionSpread( this.m_akSubUnit[ i ], 0, iDummyIndex, iPower, iRotation, this.m_strWeaponSoundTagFireBullet, 0.5f, iWayCount, iWayAngle, 1 );
					}
				}
				
				iWeaponFireDelayCount--;
								
				bTarget	= false;
			}
		}
		else
		{
			iWeaponFireCount		= this.m_aiWeaponFireCountDefault[ DUMMY_SUB_00 ];
			iWeaponFireDelayCount	= this.m_aiWeaponFireDelayCountDefault[ DUMMY_SUB_00 ];
			
			bTarget	= true;
		}
		
		this.m_aiWeaponFireCount[ DUMMY_SUB_00 ]			= iWeaponFireCount;
		this.m_aiWeaponFireDelayCount[ DUMMY_SUB_00 ]		= iWeaponFireDelayCount;
		
		if( 0.33f > CalculateHpRatio( this.m_akSubUnit[ i ] ) )
		{
			bTarget		= true;
			this.m_aiWeaponFireLoopSubUnit[ i ]	= 0;
		}
		
		return bTarget;
	}
	/**
	 * Same timing as SUB_00, with six-bullet chase circles.
	 */
	private void ApplySubUnitWeaponPattern_04( int i )
	{
		final int	DUMMY_INDEX	= GetSubDummyId( i );
		
		this.m_aiWeaponFireCount[ DUMMY_INDEX ]			= 0;
		this.m_aiWeaponFireDelayCount[ DUMMY_INDEX ]	= 0;
		this.m_aiWeaponFireAngle[ DUMMY_INDEX ]			= 0;
		
		this.m_aiWeaponFireCountDefault[ DUMMY_INDEX ]			= 4;
		this.m_aiWeaponFireDelayCountDefault[ DUMMY_INDEX ]		= 30;
		
		InitializeWeaponPattern( DUMMY_INDEX );
		
		m_aiWeaponFireLoopSubUnit[ i ]	= 1;
		m_aeWeaponPatternSubUnit[ i ]	= eWeaponPattern.eWEAPON_PATTERN_SUB_04;
	}
	/**
	 * Chase-circle volleys of 6. There is no HP exit, so SUB_04 always runs its full cycle before
	 * the charge.
	 */
	private boolean UpdateSubUnitWeaponPattern_04( int i )
	{
		int	DUMMY_SUB_00		= GetSubDummyId( i );
		int	iWeaponFireCount		= this.m_aiWeaponFireCount[ DUMMY_SUB_00 ];
		int	iWeaponFireDelayCount	= this.m_aiWeaponFireDelayCount[ DUMMY_SUB_00 ];
		
		//実行
		boolean	bTarget	= false;
		if( iWeaponFireCount != 0 )
		{
			//ディレイがなければ次の発射へ
			if( iWeaponFireDelayCount == 0 )
			{
				iWeaponFireDelayCount	= this.m_aiWeaponFireDelayCountDefault[ DUMMY_SUB_00 ];
				iWeaponFireCount--;
			}
			else
			{
				if( this.m_aiWeaponFireDelayCountDefault[ DUMMY_SUB_00 ] == iWeaponFireDelayCount )
				{
					if( this.m_abWeaponFireEnableSubUnit[ i ] )
					{
						int	iPower	= this.m_iPowerMiddle;
						
						// Six bullets, compared with three in SUB_01.
						this.FireShotPatternChaseCircle( this.m_akSubUnit[ i ], 0, 0, iPower, 0, this.m_strWeaponSoundTagFireBullet, 0.5f, 6 );
					}
				}
				
				iWeaponFireDelayCount--;
			}
		}
		else
		{
			iWeaponFireCount		= this.m_aiWeaponFireCountDefault[ DUMMY_SUB_00 ];
			iWeaponFireDelayCount	= this.m_aiWeaponFireDelayCountDefault[ DUMMY_SUB_00 ];
			
			// The reload completes the cycle, and the dispatcher then applies SUB_10.
			bTarget	= true;
		}
		
		this.m_aiWeaponFireCount[ DUMMY_SUB_00 ]			= iWeaponFireCount;
		this.m_aiWeaponFireDelayCount[ DUMMY_SUB_00 ]		= iWeaponFireDelayCount;
		
		// False inside the windows and true only on the reload call.
		return bTarget;
	}
	/**
	 * Clears the sub slot and sets SUB_10. This pattern has no timing and only marks the start of
	 * the charge movement.
	 */
	private void ApplySubUnitWeaponPattern_10( int i )
	{
		final int	DUMMY_INDEX	= GetSubDummyId( i );
		
		this.m_aiWeaponFireCount[ DUMMY_INDEX ]			= 0;
		this.m_aiWeaponFireDelayCount[ DUMMY_INDEX ]	= 0;
		this.m_aiWeaponFireAngle[ DUMMY_INDEX ]			= 0;
		
		// Zero defaults, since this pattern never fires.
		this.m_aiWeaponFireCountDefault[ DUMMY_INDEX ]			= 0;
		this.m_aiWeaponFireDelayCountDefault[ DUMMY_INDEX ]		= 0;
		
		InitializeWeaponPattern( DUMMY_INDEX );
		
		// A loop count of 0 means nothing is left to count down until SUB_13 is applied.
		m_aiWeaponFireLoopSubUnit[ i ]	= 0;
		m_aeWeaponPatternSubUnit[ i ]	= eWeaponPattern.eWEAPON_PATTERN_SUB_10;
	}
	/**
	 * Loads a single laser cycle with a 15-call window for sub unit i and sets SUB_13.
	 */
	private void ApplySubUnitWeaponPattern_13( int i )
	{
		final int	DUMMY_INDEX	= GetSubDummyId( i );
		
		this.m_aiWeaponFireCount[ DUMMY_INDEX ]			= 0;
		this.m_aiWeaponFireDelayCount[ DUMMY_INDEX ]	= 0;
		this.m_aiWeaponFireAngle[ DUMMY_INDEX ]			= 0;
		
		this.m_aiWeaponFireCountDefault[ DUMMY_INDEX ]			= 1;
		// Count 1 and delay 15 give 17 calls per cycle.
		this.m_aiWeaponFireDelayCountDefault[ DUMMY_INDEX ]		= 15;
		
		InitializeWeaponPattern( DUMMY_INDEX );
		
		m_aiWeaponFireLoopSubUnit[ i ]	= 1;
		m_aeWeaponPatternSubUnit[ i ]	= eWeaponPattern.eWEAPON_PATTERN_SUB_13;
	}
	/**
	 * Small-laser cycle with the 1-count window timing. It returns true only on the reload call,
	 * and has no HP exit.
	 */
	private boolean UpdateSubUnitWeaponPattern_13( int i )
	{
		int	DUMMY_SUB_00		= GetSubDummyId( i );
		int	iWeaponFireCount		= this.m_aiWeaponFireCount[ DUMMY_SUB_00 ];
		int	iWeaponFireDelayCount	= this.m_aiWeaponFireDelayCount[ DUMMY_SUB_00 ];
		
		//実行
		boolean	bTarget	= false;
		if( iWeaponFireCount != 0 )
		{
			//ディレイがなければ次の発射へ
			if( iWeaponFireDelayCount == 0 )
			{
				iWeaponFireDelayCount	= this.m_aiWeaponFireDelayCountDefault[ DUMMY_SUB_00 ];
				iWeaponFireCount--;
			}
			else
			{
				if( this.m_aiWeaponFireDelayCountDefault[ DUMMY_SUB_00 ] == iWeaponFireDelayCount )
				{
					if( this.m_abWeaponFireEnableSubUnit[ i ] )
					{
						// Small power, fired from dummy 5, which is the argument passed where the
						// other patterns pass the dummy index.
						final int	iPower			= this.m_iPowerSmall;
						final int	iDummyIndex		= 5;
						final int	iRotation		= 2;
						final int	iWayCount		= 3;
						final int	iWayAngle		= 5;
						final int	iWayAngleChange	= 2;
						
						// Rotation 2 goes in the argument that SUB_00 uses for its way number.
						// Three ways at 5 with an angle change of 2 use the small-laser sound tag.
						this.FireLaserPatternDirection( this.m_akSubUnit[ i ], iDummyIndex, iRotation, iPower, 0, this.m_strWeaponSoundTagAimLaserSmall, 0.5f, iWayCount, iWayAngle, iWayAngleChange );
					}
				}
				
				iWeaponFireDelayCount--;
			}
		}
		else
		{
			iWeaponFireCount		= this.m_aiWeaponFireCountDefault[ DUMMY_SUB_00 ];
			iWeaponFireDelayCount	= this.m_aiWeaponFireDelayCountDefault[ DUMMY_SUB_00 ];
			
			bTarget	= true;
		}
		
		this.m_aiWeaponFireCount[ DUMMY_SUB_00 ]			= iWeaponFireCount;
		this.m_aiWeaponFireDelayCount[ DUMMY_SUB_00 ]		= iWeaponFireDelayCount;
		
		return bTarget;
	}
	
	/**
	 * Copies a slot's count, delay and angle defaults into its live counters, which is how each
	 * Apply starts a pattern fresh.
	 */
	private void InitializeWeaponPattern( int iIndex )
	{
		// iIndex must be 0 to 6, the length of the arrays.
		this.m_aiWeaponFireCount[ iIndex ]		= this.m_aiWeaponFireCountDefault[ iIndex ];
		this.m_aiWeaponFireDelayCount[ iIndex ]	= this.m_aiWeaponFireDelayCountDefault[ iIndex ];
		this.m_aiWeaponFireAngle[ iIndex ]		= this.m_aiWeaponFireAngleDefault[ iIndex ];
	}
	
	/**
	 * Maps sub index 0 to 3 onto weapon slots 3 to 6.
	 */
	private int GetSubDummyId( int iIndex )
	{
		switch( iIndex )
		{
			case 0:			return eWEAPON_DUMMY_SUB_0;
			case 1:			return eWEAPON_DUMMY_SUB_1;
			case 2:			return eWEAPON_DUMMY_SUB_2;
			case 3:			return eWEAPON_DUMMY_SUB_3;
		}
		
		// Any other index falls back to slot 3, which is shared with sub unit 0.
		return eWEAPON_DUMMY_SUB_0;
	}
	
	///////////////////////////////////////////////////////////
	//	RESET
	///////////////////////////////////////////////////////////
	///////////////////////////////////////////////////////////
	//	FUNCTION	: Reset
	//	ARGUMENT 	: void
	//	RETURN 		: bool
	//	DESCRIPTION	: リセット
	///////////////////////////////////////////////////////////
	public boolean Reset()
	{
		// Reset changes no state and reports success.
		return true;
	}
}
