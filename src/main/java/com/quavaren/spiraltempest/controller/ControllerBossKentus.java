/*
 * Drives one boss unit through an entry flight, a timed fight and a retreat, and runs a chain of
 * twelve firing patterns during the fight. Create takes the unit from the group's first actor,
 * allocates the per-slot counter arrays, loads the move path and starts pattern 00; each call to
 * Update then runs UpdatePhase, the base timer and the mission-result check. The patterns form
 * three loops of four (00 to 03, 04 to 07, 08 to 11). The boss leaves the first loop once its HP
 * ratio drops below 0.66 and the second once it drops below 0.33; the third loop repeats with no
 * HP check. Each pattern pairs an Apply method, which loads counts and delays into the shared
 * arrays, with an Update method that counts them down and returns true when a round ends.
 */
package com.quavaren.spiraltempest.controller;

import com.quavaren.library.audio.Audio2DManager;
import com.quavaren.library.buffer.BufferFloat;
import com.quavaren.library.buffer.BufferVec3;
import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.spiraltempest.actor.common.ActorGroup;
import com.quavaren.spiraltempest.common.GameDefine;
import com.quavaren.spiraltempest.common.GameObject;
import com.quavaren.spiraltempest.mission.MissionResult;
import com.quavaren.spiraltempest.mission.list.MissionList;
import com.quavaren.spiraltempest.unit.common.Unit;

/**
 * Builds on ControllerBoss, whose phase, move-path, timer, power and sound fields this class fills
 * in and whose fire, motion and sound helpers it calls.
 */
public class ControllerBossKentus extends ControllerBoss {
	
	/**
	 * UNKNOWN holds only until Create applies pattern 00, and UpdateStateWeapon has no case for
	 * it, so nothing fires in that state; each other value pairs one ApplyWeaponPattern method
	 * with its UpdateWeaponPattern method.
	 */
	enum eWeaponPattern {
		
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
		eWEAPON_PATTERN_11,
	};
	
	// 正面
	protected static final int eWEAPON_DUMMY_HEAD				= 0;
	/**
	 * Slot indices into the 15-entry counter arrays, also passed as the dummy argument of the fire
	 * helpers; an Update method may keep its counter under one index while firing from another, as
	 * pattern 02 counts under ARM_BIG but fires from BODY_SLOT.
	 */
	protected static final int eWEAPON_DUMMY_BODY_FRONT			= 1;
	protected static final int eWEAPON_DUMMY_BODY_UP			= 2;
	protected static final int eWEAPON_DUMMY_BODY_DOWN			= 3;
	protected static final int eWEAPON_DUMMY_BODY_TRIPPLE		= 4;
	protected static final int eWEAPON_DUMMY_BODY_SLOT			= 5;
	protected static final int eWEAPON_DUMMY_ARM_BIG			= 6;
	
	// 側面
	protected static final int eWEAPON_DUMMY_ARM_SMALL_UP		= 7;
	protected static final int eWEAPON_DUMMY_ARM_SMALL_FRONT	= 8;
	protected static final int eWEAPON_DUMMY_ARM_SMALL_DOWN		= 9;
	protected static final int eWEAPON_DUMMY_ARM_SMALL_TRIPPLE	= 10;
	
	// 尻尾
	protected static final int eWEAPON_DUMMY_ARM_SKIRT_END		= 11;
	protected static final int eWEAPON_DUMMY_ARM_SKIRT_BACK		= 12;
	protected static final int eWEAPON_DUMMY_ARM_SKIRT_FRONT	= 13;
	protected static final int eWEAPON_DUMMY_ARM_SKIRT_DOUBLE	= 14;
	
	/**
	 * Length of every per-slot array, one more than the highest index, 14.
	 */
	protected static final int eWEAPON_DUMMY_NUMBERS			= 15;
	/**
	 * Stay count given to the base class in Create.
	 */
	protected static final int eTIME_STAY_MAXIMUM				= 0;
	/**
	 * Fight length: Create sets both the timer maximum and the current time to 999 and keeps the
	 * timer stopped until the entry flight ends; IsEndTime then starts the retreat.
	 */
	protected static final int eTIME_MOVE_MAXIMUM				= 999;
	/**
	 * Idle calls between rounds: UpdateStateWeapon counts this down and resumes firing when it
	 * reaches 0, on the 24th call.
	 */
	protected static final int eTIME_FIRE_MAXIMUM				= 24;
	
	/**
	 * The unit being driven, taken from actor 0 of the group in Create; while it is null, Update
	 * returns at once.
	 */
	protected GameObject	m_kObject					= null;
	protected eWeaponPattern		m_eWeaponPattern	= eWeaponPattern.eWEAPON_PATTERN_UNKNOWN;
	
	/**
	 * False during the pause between rounds, true while the current pattern's Update method runs.
	 */
	protected boolean		m_bWeaponFire				= false;
	/**
	 * Rounds left in the current pattern; a value of 0 after a round picks the next pattern, and
	 * Update methods set it to 0 to cut a pattern short when HP falls.
	 */
	protected int			m_iWeaponFireLoop			= 0;
	protected int			m_iWeaponFireCount			= eTIME_FIRE_MAXIMUM;
	/**
	 * Apply methods write per-slot defaults here, and InitializeWeaponPattern copies them into the
	 * live arrays below, which the Update methods count down and reload from these defaults at the
	 * end of each round. Defaults are not cleared between patterns, so entries from earlier
	 * patterns stay.
	 */
	protected int[]			m_aiWeaponFireCountDefault			= null;
	protected int[]			m_aiWeaponFireDelayCountDefault		= null;
	protected int[]			m_aiWeaponFireAngleDefault			= null;
	protected int[]			m_aiWeaponFireCount					= null;
	protected int[]			m_aiWeaponFireDelayCount			= null;
	protected int[]			m_aiWeaponFireAngle					= null;
	
	/**
	 * Angle for the rotating circles of patterns 00 and 06; it rises by 10 after each volley and
	 * is not reset between rounds of the same pattern.
	 */
	protected int	m_iFireRotation					= 0;
	/**
	 * Separate start angles for the two rotating circle emitters of pattern 08; one rises by 10
	 * per volley and the other falls by 10.
	 */
	protected int	m_iFireRotationUp				= 0;
	protected int	m_iFireRotationDn				= 0;
	protected int	m_iFireRotationSpeed			= 0;
	protected int	m_iFireRotationSpeedUp			= 0;
	protected int	m_iFireRotationSpeedDn			= 0;
	protected int	m_iFireRotationMin				= 0;
	protected int	m_iFireRotationMax				= 0;
	protected int	m_iFireRotationMinUp			= 0;
	protected int	m_iFireRotationMaxUp			= 0;
	protected int	m_iFireRotationMinDn			= 0;
	protected int	m_iFireRotationMaxDn			= 0;

	public ControllerBossKentus() {	
	}
		
	/**
	 * Returns the controller to its pre-Create state. With the unit null, Update does nothing, and
	 * the pattern methods need Create to allocate the arrays again.
	 */
	@Override
	public boolean Initialize() {
		
		this.InitializeCommon();

		this.m_kObject				= null;
		this.m_bWeaponFire			= false;
		this.m_iWeaponFireLoop		= 0;
		this.m_iWeaponFireCount		= eTIME_FIRE_MAXIMUM;
		this.m_eWeaponPattern		= eWeaponPattern.eWEAPON_PATTERN_UNKNOWN;
		m_aiWeaponFireCountDefault			= null;
		m_aiWeaponFireDelayCountDefault		= null;
		m_aiWeaponFireAngleDefault			= null;
		m_aiWeaponFireCount					= null;
		m_aiWeaponFireDelayCount			= null;
		m_aiWeaponFireAngle					= null;
		m_iFireRotation				= 0;
		
		return (true);
	}

	/**
	 * Undoes Create after the base-class teardown and leaves the same null and default state as
	 * Initialize.
	 */
	@Override
	public boolean Terminate() {

		this.TerminateCommon();
		
		m_aiWeaponFireCountDefault			= null;
		m_aiWeaponFireDelayCountDefault		= null;
		m_aiWeaponFireAngleDefault			= null;
		m_aiWeaponFireCount					= null;
		m_aiWeaponFireDelayCount			= null;
		m_aiWeaponFireAngle					= null;

		this.m_kObject				= null;
		this.m_eWeaponPattern		= eWeaponPattern.eWEAPON_PATTERN_UNKNOWN;

		this.m_bWeaponFire			= false;
		this.m_iWeaponFireLoop		= 0;
		this.m_iWeaponFireCount		= eTIME_FIRE_MAXIMUM;
		this.m_iFireRotation		= 0;
		
		return (true);
	}
	
	/**
	 * Prepares one fight. kObject must be an ActorGroup for the cast to hold. Order matters: the
	 * arrays must exist before ApplyWeaponPattern_00 fills them. Returns true on every path.
	 */
	public boolean Create(GameObject kObject, MissionList.eDifficulty eDifficulty, MissionResult kMissionResult, Audio2DManager kAudio2DManager) {
		
		// The driven object is the unit of the group's first actor, not the group; later casts to
		// Unit depend on this.
		this.m_kObject					= ((ActorGroup)kObject).GetActor(0).GetUnit();
		this.m_kMissionResult			= kMissionResult;
		this.m_kAudio2DManager			= kAudio2DManager;

		m_vMoveVector					= new Vec3();
		this.m_vMoveVector.Set(0.0f, 0.0f, 0.0f);
		this.m_fMoveForce				= 0.0f;

		this.m_iMoveStayCount			= eTIME_STAY_MAXIMUM;

		// One entry per slot, allocated fresh for each fight.
		this.m_aiWeaponFireCountDefault			= new int[eWEAPON_DUMMY_NUMBERS];
		this.m_aiWeaponFireDelayCountDefault	= new int[eWEAPON_DUMMY_NUMBERS];
		this.m_aiWeaponFireAngleDefault			= new int[eWEAPON_DUMMY_NUMBERS];
		this.m_aiWeaponFireCount				= new int[eWEAPON_DUMMY_NUMBERS];
		this.m_aiWeaponFireDelayCount			= new int[eWEAPON_DUMMY_NUMBERS];
		this.m_aiWeaponFireAngle				= new int[eWEAPON_DUMMY_NUMBERS];

		this.m_bWeaponFire		= false;
		this.m_iWeaponFireLoop	= 0;
		this.m_iWeaponFireCount	= eTIME_FIRE_MAXIMUM;
		this.m_eWeaponPattern	= eWeaponPattern.eWEAPON_PATTERN_UNKNOWN;
		
		// Pattern 00 is loaded now but stays idle until the phase becomes PROGRESS, because
		// UpdateStateWeapon runs only in that phase.
		this.ApplyWeaponPattern_00();
		
		this.InitializePower(eDifficulty);

		this.CreateSound();
		this.CreateMovePoints();
				
		// Starts in PROLOG, where the unit flies in along the first path segment.
		this.m_ePhase = ControllerBoss.ePhase.ePHASE_PROLOG;
		
		// Places the unit at (14, 0, 0), the same coordinates as move point 0, so the entry
		// segment starts where the unit already is.
		m_kObject.UpdateControl(GameDefine.eControl.eCONTROL_TRANSFORM_POSITION, 14.0f, 0.0f, 0.0f, GameDefine.eControl.eCONTROL_NONE, 0.0f, 0.0f, 0.0f, 0, 0, 0, 0, null, null);
		m_kObject.UpdateControl(GameDefine.eControl.eCONTROL_TRANSFORM_ROTATION, 0.0f, 0.0f, 0.0f, GameDefine.eControl.eCONTROL_NONE, 0.0f, 0.0f, 0.0f, 0, 0, 0, 0, null, null);
		
		// The timer starts full at 999 but does not run until UpdatePhaseProlog enables it when
		// the entry flight ends.
		this.SetTimeMaximum(eTIME_MOVE_MAXIMUM);
		this.SetTime(eTIME_MOVE_MAXIMUM);
		this.SetEnableUpdateTime(false);
		
		this.m_iUnitBossMotionCurrent = 0;

		return (true);
	}
	
	/**
	 * Loads the shared weapon sounds plus the big-laser set used by pattern 10, then names the two
	 * frame sounds: tag 01 plays when patterns 04 and 11 start, and tag 02 plays when they finish
	 * their last round.
	 */
	private void CreateSound() {
		
		Unit	kUnit	= (Unit)this.m_kObject;
		
		this.CreateSoundCommonWeapon(kUnit);
		
		this.CreateSoundWeaponLaserBig(kUnit);

		this.m_strFrameSoundTag_01 = "wav_se_boss_sound_009";
		this.m_strFrameSoundTag_02 = "wav_se_boss_sound_003";

	}
	
	/**
	 * Builds a six-point path with one speed per point and sets up the first segment from point 0
	 * to point 1.
	 */
	private void CreateMovePoints() {
		
		this.m_vMovePositionBegin			= new Vec3();
		this.m_vMovePositionEnd				= new Vec3();
		this.m_vMovePositionCurrent			= new Vec3();
		this.m_kMovePosition				= new BufferVec3();
		this.m_kMovePosition.Initialize();
		// A capacity of 6 matches the six AddData calls below; each speed sits at the same index
		// as its point.
		this.m_kMovePosition.Create(6);
		this.m_kMovePositionSpeed			= new BufferFloat();
		this.m_kMovePositionSpeed.Initialize();
		this.m_kMovePositionSpeed.Create(6);
		// Point 0 equals the spawn position from Create; point 1 at (5, 0, 0) is where the entry
		// flight ends.
		this.m_kMovePosition.AddData(14.0f, 0.0f, 0.0f);
		this.m_kMovePositionSpeed.AddData(0.03f);
		this.m_kMovePosition.AddData(5.0f, 0.0f, 0.0f);
		this.m_kMovePositionSpeed.AddData(0.03f);
		// Points 2 to 5 zigzag between x 5 and 6 and y ±1.5 at the slower speed of 0.01.
		this.m_kMovePosition.AddData(5.0f, 1.5f, 0.0f);
		this.m_kMovePositionSpeed.AddData(0.01f);
		this.m_kMovePosition.AddData(6.0f, -1.5f, 0.0f);
		this.m_kMovePositionSpeed.AddData(0.01f);
		this.m_kMovePosition.AddData(6.0f, 1.5f, 0.0f);
		this.m_kMovePositionSpeed.AddData(0.01f);
		this.m_kMovePosition.AddData(5.0f, -1.5f, 0.0f);
		this.m_kMovePositionSpeed.AddData(0.01f);
		
		// Begin at point 0 and end at point 1; the speed is read from the end point's index, so
		// the entry flight runs at 0.03.
		this.m_iMovePositionCurrent = 0;
		
		Vec3	vPosition	= this.m_kMovePosition.GetData(this.m_iMovePositionCurrent);
		
		this.ApplyMovePositionBegin(vPosition.GetX(), vPosition.GetY(), vPosition.GetZ());
		
		this.m_iMovePositionCurrent++;
		
		vPosition = this.m_kMovePosition.GetData(this.m_iMovePositionCurrent);
		
		this.ApplyMovePositionEnd(vPosition.GetX(), vPosition.GetY(), vPosition.GetZ());
	
		this.m_fMovePositionSpeed	= this.m_kMovePositionSpeed.GetData(this.m_iMovePositionCurrent);
		this.m_fMovePositionRatio	= 0.0f;
		
		// Loop bounds of 2 and 6 - 1 = 5 cover only the zigzag points and leave out the two entry
		// points.
		this.m_iMovePositionLoopBegin	= 2;
		this.m_iMovePositionLoopEnd		= this.m_kMovePosition.GetDataNumbers() - 1;

	}
	
	/**
	 * Order on each call: phase work (movement, weapons, phase switches), then the base timer,
	 * then the mission-result check on the unit.
	 */
	@Override
	public boolean Update() {
		
		Unit	kUnit = null;

		// Covers the state after Initialize or Terminate and before Create.
		if (null == this.m_kObject) {
			return (true);
		}
		
		if (false == this.UpdatePhase()) {
			return (false);
		}
		
		this.UpdateTime();

		kUnit = (Unit)this.m_kObject;
		super.UpdateMissionResult(kUnit);
				
		return (true);
	}
	
	/**
	 * Two passes. The first runs the current phase's move handler. The second reads the phase
	 * again, so a PROLOG to PROGRESS switch made in the first pass already fires weapons on the
	 * same call. DESTROY has no case in either switch, so once a handler sets it, no movement or
	 * weapon work runs here.
	 */
	protected boolean UpdatePhase() {
		
		switch (this.m_ePhase) {
			case ePHASE_PROLOG:
			{
				this.UpdatePhaseProlog();
				break;
			}
			case ePHASE_PROGRESS:
			{
				this.UpdatePhaseProgress();
				break;
			}
			case ePHASE_RETREAT:
			{
				this.UpdatePhaseRetreat();
				break;
			}
		}
		
		switch (this.m_ePhase) {
			case ePHASE_PROGRESS:
			{
				this.UpdateStateWeapon();
				// When the timer ends, the retreat heads from the unit's current position to (20,
				// 0, 0) at 0.005, slower than any path point. The ratio is reset so the move
				// starts from its beginning.
				if (true == this.IsEndTime()) {
					this.m_ePhase = ControllerBoss.ePhase.ePHASE_RETREAT;
					Vec3	vPosition = ((Unit)this.m_kObject).GetPosition();
					this.ApplyMovePositionBegin(vPosition.GetX(), vPosition.GetY(), vPosition.GetZ());
					this.ApplyMovePositionEnd(20.0f, 0.0f, 0.0f);
					this.m_fMovePositionSpeed = 0.005f;
					this.m_fMovePositionRatio = 0.0f;
				}
				break;
			}
		}
		
		return (true);
	}
	
	/**
	 * Alternates a 24-call pause with one round of the current pattern. When a pattern's Update
	 * method returns true, the round is over: the loop count drops, and at 0 the next pattern is
	 * chosen from the HP ratio.
	 */
	private boolean UpdateStateWeapon() {
		
		// During the pause only the countdown runs; it reloads to 24 when it turns on firing.
		if (false == this.m_bWeaponFire) {
			this.m_iWeaponFireCount--;
			if (0 == this.m_iWeaponFireCount) {
				this.m_bWeaponFire = true;
				this.m_iWeaponFireCount = eTIME_FIRE_MAXIMUM;
			}
			return (true);
		}
			
		switch (this.m_eWeaponPattern) {
			case eWEAPON_PATTERN_00:
			{
				if (true == this.UpdateWeaponPattern_00()) {
					this.m_bWeaponFire = false;
					this.m_iWeaponFireLoop--;
					// The clamp matters when an Update method has already set the loop count to 0
					// on low HP: 0 - 1 becomes 0 again, so the pattern switch below still happens.
					this.m_iWeaponFireLoop = Math.max(this.m_iWeaponFireLoop, 0);
					if (0 == this.m_iWeaponFireLoop) {
						// Below 0.66 of HP every pattern from 00 to 03 hands over to 04; otherwise
						// they cycle 00 → 01 → 02 → 03 → 00.
						if (0.66f > CalculateHpRatio(this.m_kObject)) {
							this.ApplyWeaponPattern_04();
						}
						else {
							this.ApplyWeaponPattern_01();
						}
					}
				}
				break;
			}
			case eWEAPON_PATTERN_01:
			{
				if (true == this.UpdateWeaponPattern_01()) {
					this.m_bWeaponFire = false;
					this.m_iWeaponFireLoop--;
					this.m_iWeaponFireLoop = Math.max(this.m_iWeaponFireLoop, 0);
					if (0 == this.m_iWeaponFireLoop) {
						if (0.66f > CalculateHpRatio(this.m_kObject)) {
							this.ApplyWeaponPattern_04();
						}
						else {
							this.ApplyWeaponPattern_02();
						}
					}
				}
				break;
			}
			case eWEAPON_PATTERN_02:
			{
				if (true == this.UpdateWeaponPattern_02()) {
					this.m_bWeaponFire = false;
					this.m_iWeaponFireLoop--;
					this.m_iWeaponFireLoop = Math.max(this.m_iWeaponFireLoop, 0);
					if (0 == this.m_iWeaponFireLoop) {
						if (0.66f > CalculateHpRatio(this.m_kObject)) {
							this.ApplyWeaponPattern_04();
						}
						else {
							this.ApplyWeaponPattern_03();
						}
					}
				}
				break;
			}
			case eWEAPON_PATTERN_03:
			{
				if (true == this.UpdateWeaponPattern_03()) {
					this.m_bWeaponFire = false;
					this.m_iWeaponFireLoop--;
					this.m_iWeaponFireLoop = Math.max(this.m_iWeaponFireLoop, 0);
					if (0 == this.m_iWeaponFireLoop) {
						if (0.66f > CalculateHpRatio(this.m_kObject)) {
							this.ApplyWeaponPattern_04();
						}
						else {
							this.ApplyWeaponPattern_00();
						}
					}
				}
				break;
			}
			case eWEAPON_PATTERN_04:
			{
				if (true == this.UpdateWeaponPattern_04()) {
					this.m_bWeaponFire = false;
					this.m_iWeaponFireLoop--;
					this.m_iWeaponFireLoop = Math.max(this.m_iWeaponFireLoop, 0);
					if (0 == this.m_iWeaponFireLoop) {
						// Leaving 04 puts the unit in motion 1 and plays frame sound 02, against
						// the motion 4 and sound 01 set when 04 began.
						this.ApplyMotion(this.m_kObject, 1);
						this.PlaySound(this.m_strFrameSoundTag_02, 60);
						// Below 0.33 every pattern from 04 to 07 hands over to 08; otherwise they
						// cycle 04 → 05 → 06 → 07 → 04.
						if (0.33f > CalculateHpRatio(this.m_kObject)) {
							this.ApplyWeaponPattern_08();
						}
						else {
							this.ApplyWeaponPattern_05();
						}
					}
				}
				break;
			}
			case eWEAPON_PATTERN_05:
			{
				if (true == this.UpdateWeaponPattern_05()) {
					this.m_bWeaponFire = false;
					this.m_iWeaponFireLoop--;
					this.m_iWeaponFireLoop = Math.max(this.m_iWeaponFireLoop, 0);
					if (0 == this.m_iWeaponFireLoop) {
						// Leaving 05 puts the unit back in motion 0.
						this.ApplyMotion(this.m_kObject, 0);
						if (0.33f > CalculateHpRatio(this.m_kObject)) {
							this.ApplyWeaponPattern_08();
						}
						else {
							this.ApplyWeaponPattern_06();
						}
					}
				}
				break;
			}
			case eWEAPON_PATTERN_06:
			{
				if (true == this.UpdateWeaponPattern_06()) {
					this.m_bWeaponFire = false;
					this.m_iWeaponFireLoop--;
					this.m_iWeaponFireLoop = Math.max(this.m_iWeaponFireLoop, 0);
					if (0 == this.m_iWeaponFireLoop) {
						if (0.33f > CalculateHpRatio(this.m_kObject)) {
							this.ApplyWeaponPattern_08();
						}
						else {
							this.ApplyWeaponPattern_07();
						}
					}
				}
				break;
			}
			case eWEAPON_PATTERN_07:
			{
				if (true == this.UpdateWeaponPattern_07()) {
					this.m_bWeaponFire = false;
					this.m_iWeaponFireLoop--;
					this.m_iWeaponFireLoop = Math.max(this.m_iWeaponFireLoop, 0);
					if (0 == this.m_iWeaponFireLoop) {
						if (0.33f > CalculateHpRatio(this.m_kObject)) {
							this.ApplyWeaponPattern_08();
						}
						else {
							this.ApplyWeaponPattern_04();
						}
					}
				}
				break;
			}
			case eWEAPON_PATTERN_08:
			{
				if (true == this.UpdateWeaponPattern_08()) {
					this.m_bWeaponFire = false;
					this.m_iWeaponFireLoop--;
					this.m_iWeaponFireLoop = Math.max(this.m_iWeaponFireLoop, 0);
					if (0 == this.m_iWeaponFireLoop) {
						// The loop 08 → 09 → 10 → 11 → 08 has no HP check, so it keeps running as
						// long as the phase stays PROGRESS.
						this.ApplyWeaponPattern_09();
					}
				}
				break;
			}
			case eWEAPON_PATTERN_09:
			{
				if (true == this.UpdateWeaponPattern_09()) {
					this.m_bWeaponFire = false;
					this.m_iWeaponFireLoop--;
					this.m_iWeaponFireLoop = Math.max(this.m_iWeaponFireLoop, 0);
					if (0 == this.m_iWeaponFireLoop) {
						this.ApplyWeaponPattern_10();
					}
				}
				break;
			}
			case eWEAPON_PATTERN_10:
			{
				if (true == this.UpdateWeaponPattern_10()) {
					this.m_bWeaponFire = false;
					this.m_iWeaponFireLoop--;
					this.m_iWeaponFireLoop = Math.max(this.m_iWeaponFireLoop, 0);
					if (0 == this.m_iWeaponFireLoop) {
						this.ApplyWeaponPattern_11();
					}
				}
				break;
			}
			case eWEAPON_PATTERN_11:
			{
				if (true == this.UpdateWeaponPattern_11()) {
					this.m_bWeaponFire = false;
					this.m_iWeaponFireLoop--;
					this.m_iWeaponFireLoop = Math.max(this.m_iWeaponFireLoop, 0);
					if (0 == this.m_iWeaponFireLoop) {
						// Ending 11 repeats the end of 04, motion 1 and frame sound 02, before
						// returning to 08.
						this.ApplyMotion(this.m_kObject, 1);
						this.PlaySound(this.m_strFrameSoundTag_02, 60);
						this.ApplyWeaponPattern_08();
					}
				}
				break;
			}
		}

		return (true);
	}
	
	/**
	 * Moves the unit along the entry segment. On arrival it loads the next move point, enters
	 * PROGRESS and starts the fight timer. The transform and the destroy check run on every call.
	 */
	private boolean UpdatePhaseProlog() {
		
		if (true == this.UpdateMovePositionSmooth()) {
			this.ApplyNextMovePoint(this.m_kObject);
			this.m_ePhase = ControllerBoss.ePhase.ePHASE_PROGRESS;
			// Restarts the stay count for the new point.
			this.m_iMoveStayCount = 0;
			this.SetEnableUpdateTime(true);
		}

		this.UpdateControlTransform(this.m_kObject);
		
		if (true == this.IsEnableDestroyUnit(this.m_kObject)) {
			this.m_ePhase = ControllerBoss.ePhase.ePHASE_DESTROY;
		}

		return (true);
	}
	
	/**
	 * Moves only when UpdateStayCount allows. On reaching a point it loads the next one, restarts
	 * the stay count and keeps the timer enabled, then applies the transform and checks for
	 * destruction.
	 */
	private boolean UpdatePhaseProgress() {

		if (true == this.UpdateStayCount()) {
			if (true == this.UpdateMovePositionSmooth()) {
				this.ApplyNextMovePoint(this.m_kObject);
				this.m_iMoveStayCount = 0;
				this.SetEnableUpdateTime(true);
			}
		}

		this.UpdateControlTransform(this.m_kObject);
		
		if (true == this.IsEnableDestroyUnit(this.m_kObject)) {
			this.m_ePhase = ControllerBoss.ePhase.ePHASE_DESTROY;
		}

		return (true);
	}
	
	/**
	 * Same steps as UpdatePhaseProgress; the path it follows is the segment toward (20, 0, 0) set
	 * when the timer ran out.
	 */
	private boolean UpdatePhaseRetreat() {

		if (true == this.UpdateStayCount()) {
			if (true == this.UpdateMovePositionSmooth()) {
				this.ApplyNextMovePoint(this.m_kObject);
				this.m_iMoveStayCount = 0;
				this.SetEnableUpdateTime(true);
			}
		}

		this.UpdateControlTransform(this.m_kObject);
		
		if (true == this.IsEnableDestroyUnit(this.m_kObject)) {
			this.m_ePhase = ControllerBoss.ePhase.ePHASE_DESTROY;
		}

		return (true);
	}

	/**
	 * Head circle: 8 volleys of 9 shots, 5 calls apart, each turned 10 degrees further, over 3
	 * rounds.
	 */
	private void ApplyWeaponPattern_00() {
		
		for (int i = 0;i < eWEAPON_DUMMY_NUMBERS;i++) {
			this.m_aiWeaponFireCount[i] = 0;
			this.m_aiWeaponFireDelayCount[i] = 0;
			this.m_aiWeaponFireAngle[i] = 0;
		}
		
		// 発射角度
		m_iFireRotation = -90;
						
		// 発射回数
		m_aiWeaponFireCountDefault[eWEAPON_DUMMY_HEAD] = 8;
		// 発射ディレイ
		m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_HEAD] = 4;
		
		// Copies defaults for all 15 slots, including entries left from earlier patterns;
		// UpdateWeaponPattern_00 reads only the head slot.
		for (int i = 0;i < eWEAPON_DUMMY_NUMBERS;i++) {
			InitializeWeaponPattern(i);
		}

		// 発射ループ回数
		m_iWeaponFireLoop = 3;
		m_eWeaponPattern = eWeaponPattern.eWEAPON_PATTERN_00;
	}
	
	/**
	 * Returns false while volleys remain. With the count at 0 it reloads count and delay and
	 * returns true, so a round takes one extra call after the last volley: 8 volleys × 5 calls + 1
	 * = 41 calls.
	 */
	private boolean UpdateWeaponPattern_00() {
		
		boolean	bResult	= true;
		int		iCount	= this.m_aiWeaponFireCount[eWEAPON_DUMMY_HEAD];
		int		iDelay	= this.m_aiWeaponFireDelayCount[eWEAPON_DUMMY_HEAD];
		
		if (0 != iCount) {
			if (0 == iDelay) {
				FireShotPatternCircle(
						this.m_kObject,
						eWEAPON_DUMMY_HEAD,
						3,
						m_iPowerMiddle, 0, m_strWeaponSoundTagFireBullet, 0.5f,
						9, m_iFireRotation);
				iDelay = this.m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_HEAD];
				iCount--;
				// int += float narrows back to int. The angle keeps growing across rounds: round 1
				// fires at -90 to -20, and round 2 starts at -10.
				m_iFireRotation += 10.0f;
			}
			else {
				iDelay--;
			}
			bResult = false;
		}
		else {
			iCount = this.m_aiWeaponFireCountDefault[eWEAPON_DUMMY_HEAD];
			iDelay = this.m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_HEAD];
		}
		this.m_aiWeaponFireCount[eWEAPON_DUMMY_HEAD] = iCount;
		this.m_aiWeaponFireDelayCount[eWEAPON_DUMMY_HEAD] = iDelay;
		
		// Checked on every call, even in mid-round: below 0.66 it zeroes the loop count and
		// returns true, which cuts the pattern short.
		if (0.66f > CalculateHpRatio(this.m_kObject)) {
			this.m_iWeaponFireLoop = 0;
			bResult = true;
		}
							
		return (bResult);
	}
	
	/**
	 * Three aimed volleys from the body dummies, 6 calls apart, over 3 rounds, counted under
	 * BODY_TRIPPLE.
	 */
	private void ApplyWeaponPattern_01() {
		
		for (int i = 0;i < eWEAPON_DUMMY_NUMBERS;i++) {
			this.m_aiWeaponFireCount[i] = 0;
			this.m_aiWeaponFireDelayCount[i] = 0;
			this.m_aiWeaponFireAngle[i] = 0;
		}
		
		// 発射角度
		m_iFireRotation = 0;
		m_iFireRotationMin = 0;
		m_iFireRotationMax = 0;
		
		m_iFireRotationUp = -90;
		m_iFireRotationMinUp = 0;
		m_iFireRotationMaxUp = 0;
		
		m_iFireRotationDn = -90;
		m_iFireRotationMinDn = 0;
		m_iFireRotationMaxDn = 0;
		
		m_iFireRotationSpeed = 0;
		m_iFireRotationSpeedUp = -10;
		m_iFireRotationSpeedDn = 10;
						
		m_aiWeaponFireCountDefault[eWEAPON_DUMMY_BODY_TRIPPLE] = 3;
		m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_BODY_TRIPPLE] = 5;
		
		for (int i = 0;i < eWEAPON_DUMMY_NUMBERS;i++) {
			InitializeWeaponPattern(i);
		}

		// 発射ループ回数
		m_iWeaponFireLoop = 3;
		m_eWeaponPattern = eWeaponPattern.eWEAPON_PATTERN_01;
	}
	
	private boolean UpdateWeaponPattern_01() {
		
		boolean	bResult	= true;
		int		iCount	= this.m_aiWeaponFireCount[eWEAPON_DUMMY_BODY_TRIPPLE];
		int		iDelay	= this.m_aiWeaponFireDelayCount[eWEAPON_DUMMY_BODY_TRIPPLE];
		
		if (0 != iCount) {
			if (0 == iDelay) {
				int	iFireWay = 3;
				int	iDummyNumber = 1;
				// The count runs 3, 2, 1, so the order is dummy 1 with 3 ways, then dummy 2 with 4
				// ways, then dummy 3 with 3 ways (the indices of BODY_FRONT, BODY_UP and
				// BODY_DOWN), all with angle argument 45.
				switch (iCount) {
					case 1:
						iDummyNumber = 3;
						break;
					case 2:
						iDummyNumber = 2;
						iFireWay = 4;
						break;
				}
				FireShotPatternChaseNWay(
						this.m_kObject,
						iDummyNumber, 4,
						m_iPowerMiddle, 0, m_strWeaponSoundTagFireBullet, 0.5f,
						iFireWay, 45);
				iDelay = this.m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_BODY_TRIPPLE];
				iCount--;
			}
			else {
				iDelay--;
			}
			bResult = false;
		}
		else {
			iCount = this.m_aiWeaponFireCountDefault[eWEAPON_DUMMY_BODY_TRIPPLE];
			iDelay = this.m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_BODY_TRIPPLE];
		}
		this.m_aiWeaponFireCount[eWEAPON_DUMMY_BODY_TRIPPLE] = iCount;
		this.m_aiWeaponFireDelayCount[eWEAPON_DUMMY_BODY_TRIPPLE] = iDelay;
		
		if (0.66f > CalculateHpRatio(this.m_kObject)) {
			this.m_iWeaponFireLoop = 0;
			bResult = true;
		}
							
		return (bResult);
	}
	
	/**
	 * One round of 8 sixteen-shot circles, 16 calls apart, counted under ARM_BIG: 8 × 16 + 1 = 129
	 * calls.
	 */
	private void ApplyWeaponPattern_02() {
		
		for (int i = 0;i < eWEAPON_DUMMY_NUMBERS;i++) {
			this.m_aiWeaponFireCount[i] = 0;
			this.m_aiWeaponFireDelayCount[i] = 0;
			this.m_aiWeaponFireAngle[i] = 0;
		}
		
		// 発射角度
		m_iFireRotation = 0;
		m_iFireRotationMin = 0;
		m_iFireRotationMax = 0;
		
		m_iFireRotationUp = -90;
		m_iFireRotationMinUp = 0;
		m_iFireRotationMaxUp = 0;
		
		m_iFireRotationDn = -90;
		m_iFireRotationMinDn = 0;
		m_iFireRotationMaxDn = 0;
		
		m_iFireRotationSpeed = 0;
		m_iFireRotationSpeedUp = -10;
		m_iFireRotationSpeedDn = 10;
						
		m_aiWeaponFireCountDefault[eWEAPON_DUMMY_ARM_BIG] = 8;
		m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_ARM_BIG] = 15;
		
		for (int i = 0;i < eWEAPON_DUMMY_NUMBERS;i++) {
			InitializeWeaponPattern(i);
		}

		// 発射ループ回数
		m_iWeaponFireLoop = 1;
		m_eWeaponPattern = eWeaponPattern.eWEAPON_PATTERN_02;
	}
	
	private boolean UpdateWeaponPattern_02() {
		
		boolean	bResult	= true;
		int		iCount	= this.m_aiWeaponFireCount[eWEAPON_DUMMY_ARM_BIG];
		int		iDelay	= this.m_aiWeaponFireDelayCount[eWEAPON_DUMMY_ARM_BIG];
		
		if (0 != iCount) {
			if (0 == iDelay) {
				// Fires from BODY_SLOT even though the counter lives in the ARM_BIG entries, at a
				// fixed -90 with no rotation.
				FireShotPatternCircle(
						this.m_kObject,
						eWEAPON_DUMMY_BODY_SLOT,
						2,
						m_iPowerMiddle, 0, m_strWeaponSoundTagFireBullet, 0.5f,
						16, -90);
				iDelay = this.m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_ARM_BIG];
				iCount--;
			}
			else {
				iDelay--;
			}
			bResult = false;
		}
		else {
			iCount = this.m_aiWeaponFireCountDefault[eWEAPON_DUMMY_ARM_BIG];
			iDelay = this.m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_ARM_BIG];
		}
		this.m_aiWeaponFireCount[eWEAPON_DUMMY_ARM_BIG] = iCount;
		this.m_aiWeaponFireDelayCount[eWEAPON_DUMMY_ARM_BIG] = iDelay;
		
		if (0.66f > CalculateHpRatio(this.m_kObject)) {
			this.m_iWeaponFireLoop = 0;
			bResult = true;
		}
							
		return (bResult);
	}
	
	/**
	 * Three chase circles, 6 calls apart, over 3 rounds, counted under ARM_SMALL_TRIPPLE.
	 */
	private void ApplyWeaponPattern_03() {
		
		for (int i = 0;i < eWEAPON_DUMMY_NUMBERS;i++) {
			this.m_aiWeaponFireCount[i] = 0;
			this.m_aiWeaponFireDelayCount[i] = 0;
			this.m_aiWeaponFireAngle[i] = 0;
		}
		
		// 発射角度
		m_iFireRotation = 0;
		m_iFireRotationMin = 0;
		m_iFireRotationMax = 0;
		
		m_iFireRotationUp = -90;
		m_iFireRotationMinUp = 0;
		m_iFireRotationMaxUp = 0;
		
		m_iFireRotationDn = -90;
		m_iFireRotationMinDn = 0;
		m_iFireRotationMaxDn = 0;
		
		m_iFireRotationSpeed = 0;
		m_iFireRotationSpeedUp = -10;
		m_iFireRotationSpeedDn = 10;
						
		m_aiWeaponFireCountDefault[eWEAPON_DUMMY_ARM_SMALL_TRIPPLE] = 3;
		m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_ARM_SMALL_TRIPPLE] = 5;
		
		for (int i = 0;i < eWEAPON_DUMMY_NUMBERS;i++) {
			InitializeWeaponPattern(i);
		}

		// 発射ループ回数
		m_iWeaponFireLoop = 3;
		m_eWeaponPattern = eWeaponPattern.eWEAPON_PATTERN_03;
	}
	
	private boolean UpdateWeaponPattern_03() {
		
		boolean	bResult	= true;
		int		iCount	= this.m_aiWeaponFireCount[eWEAPON_DUMMY_ARM_SMALL_TRIPPLE];
		int		iDelay	= this.m_aiWeaponFireDelayCount[eWEAPON_DUMMY_ARM_SMALL_TRIPPLE];
		
		if (0 != iCount) {
			if (0 == iDelay) {
				int	iDummyNumber = 7;
				// Counts 3, 2, 1 pick dummies 7, 6, 8 (ARM_SMALL_UP, ARM_BIG, ARM_SMALL_FRONT) in
				// that order, each a 12-shot chase circle.
				switch (iCount) {
					case 1:
						iDummyNumber = 8;
						break;
					case 2:
						iDummyNumber = 6;
						break;
				}
				FireShotPatternChaseCircle(
						this.m_kObject,
						iDummyNumber, 0,
						m_iPowerMiddle, 0, m_strWeaponSoundTagFireBullet, 0.5f,
						12);
				iDelay = this.m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_ARM_SMALL_TRIPPLE];
				iCount--;
			}
			else {
				iDelay--;
			}
			bResult = false;
		}
		else {
			iCount = this.m_aiWeaponFireCountDefault[eWEAPON_DUMMY_ARM_SMALL_TRIPPLE];
			iDelay = this.m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_ARM_SMALL_TRIPPLE];
		}
		this.m_aiWeaponFireCount[eWEAPON_DUMMY_ARM_SMALL_TRIPPLE] = iCount;
		this.m_aiWeaponFireDelayCount[eWEAPON_DUMMY_ARM_SMALL_TRIPPLE] = iDelay;
		
		if (0.66f > CalculateHpRatio(this.m_kObject)) {
			this.m_iWeaponFireLoop = 0;
			bResult = true;
		}
							
		return (bResult);
	}
	
	/**
	 * Three missile volleys with delay 50 in one round, counted under BODY_SLOT; it also switches
	 * the unit to motion 4 and plays frame sound 01 as the pattern starts.
	 */
	private void ApplyWeaponPattern_04() {
		
		for (int i = 0;i < eWEAPON_DUMMY_NUMBERS;i++) {
			this.m_aiWeaponFireCount[i] = 0;
			this.m_aiWeaponFireDelayCount[i] = 0;
			this.m_aiWeaponFireAngle[i] = 0;
		}
		
		// 発射角度
		m_iFireRotation = 0;
		m_iFireRotationMin = 0;
		m_iFireRotationMax = 0;
		
		m_iFireRotationUp = -90;
		m_iFireRotationMinUp = 0;
		m_iFireRotationMaxUp = 0;
		
		m_iFireRotationDn = -90;
		m_iFireRotationMinDn = 0;
		m_iFireRotationMaxDn = 0;
		
		m_iFireRotationSpeed = 0;
		m_iFireRotationSpeedUp = -10;
		m_iFireRotationSpeedDn = 10;
						
		m_aiWeaponFireCountDefault[eWEAPON_DUMMY_BODY_SLOT] = 3;
		m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_BODY_SLOT] = 50;
		
		for (int i = 0;i < eWEAPON_DUMMY_NUMBERS;i++) {
			InitializeWeaponPattern(i);
		}

		// 発射ループ回数
		m_iWeaponFireLoop = 1;
		m_eWeaponPattern = eWeaponPattern.eWEAPON_PATTERN_04;
		this.ApplyMotion(this.m_kObject, 4);
		this.PlaySound(this.m_strFrameSoundTag_01, 90);
	}
	
	/**
	 * Unlike 00 to 03, this fires while the delay still equals its default, so the first volley
	 * comes on the first call. Then the delay counts down to 0, reloads to 50 and drops the count,
	 * and the next call fires again: volleys land on calls 1, 52 and 103.
	 */
	private boolean UpdateWeaponPattern_04() {
		
		boolean	bResult	= true;
		int		iCount	= this.m_aiWeaponFireCount[eWEAPON_DUMMY_BODY_SLOT];
		int		iDelay	= this.m_aiWeaponFireDelayCount[eWEAPON_DUMMY_BODY_SLOT];
		
		if (0 != iCount) {
			if (0 == iDelay) {
				iDelay = m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_BODY_SLOT];
				iCount--;
				bResult = false;
			}
			else if (m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_BODY_SLOT] == iDelay) {
				if (0.33f > CalculateHpRatio(this.m_kObject)) {
					this.m_iWeaponFireLoop = 0;
				}
				else {
					FireMissilePatternDirectionSpread(
							this.m_kObject,
							eWEAPON_DUMMY_BODY_TRIPPLE, 0,
							m_iPowerMiddle, 0, m_strWeaponSoundTagFireMissile, 0.75f, 1.0f,
							16, 20, 3, 310, 12, 20);
					bResult = false;
				}
				iDelay--;
			}
			else {
				bResult = false;
				iDelay--;
			}
		}
		else {
			iCount = this.m_aiWeaponFireCountDefault[eWEAPON_DUMMY_BODY_SLOT];
			iDelay = this.m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_BODY_SLOT];
		}
		this.m_aiWeaponFireCount[eWEAPON_DUMMY_BODY_SLOT] = iCount;
		this.m_aiWeaponFireDelayCount[eWEAPON_DUMMY_BODY_SLOT] = iDelay;
		
		return (bResult);
	}
	
	/**
	 * Six small lasers rotating over the three arm dummies, 5 calls apart, over two rounds,
	 * counted under ARM_SMALL_TRIPPLE.
	 */
	private void ApplyWeaponPattern_05() {
		
		for (int i = 0;i < eWEAPON_DUMMY_NUMBERS;i++) {
			this.m_aiWeaponFireCount[i] = 0;
			this.m_aiWeaponFireDelayCount[i] = 0;
			this.m_aiWeaponFireAngle[i] = 0;
		}
		
		// 発射角度
		m_iFireRotation = -90;
						
		// 発射回数
		m_aiWeaponFireCountDefault[eWEAPON_DUMMY_ARM_SMALL_TRIPPLE] = 6;
		// 発射ディレイ
		m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_ARM_SMALL_TRIPPLE] = 4;
		
		for (int i = 0;i < eWEAPON_DUMMY_NUMBERS;i++) {
			InitializeWeaponPattern(i);
		}

		// 発射ループ回数
		m_iWeaponFireLoop = 2;
		m_eWeaponPattern = eWeaponPattern.eWEAPON_PATTERN_05;
	}
	
	private boolean UpdateWeaponPattern_05() {
		
		boolean	bResult	= true;
		int		iCount	= this.m_aiWeaponFireCount[eWEAPON_DUMMY_ARM_SMALL_TRIPPLE];
		int		iDelay	= this.m_aiWeaponFireDelayCount[eWEAPON_DUMMY_ARM_SMALL_TRIPPLE];
		
		if (0 != iCount) {
			if (0 == iDelay) {
				iDelay = m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_ARM_SMALL_TRIPPLE];
				iCount--;
				bResult = false;
			}
			else if (m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_ARM_SMALL_TRIPPLE] == iDelay) {
				int	iDummyNumber = 7;
				// Counts 6 down to 1 give count % 3 of 0, 2, 1, 0, 2, 1, so dummies 7, 8, 6 each
				// fire twice in that order.
				switch (iCount % 3) {
					case 1:
						iDummyNumber = 6;
						break;
					case 2:
						iDummyNumber = 8;
						break;
				}
				FireLaserPatternChase(
						this.m_kObject,
						iDummyNumber, 2,
						this.m_iPowerSmall, 0,
						this.m_strWeaponSoundTagAimLaserSmall, 0.5f,
						4, 3, 4);
				iDelay--;
				bResult = false;
			}
			else {
				iDelay--;
				bResult = false;
			}
		}
		else {
			iCount = this.m_aiWeaponFireCountDefault[eWEAPON_DUMMY_ARM_SMALL_TRIPPLE];
			iDelay = this.m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_ARM_SMALL_TRIPPLE];
		}
		this.m_aiWeaponFireCount[eWEAPON_DUMMY_ARM_SMALL_TRIPPLE] = iCount;
		this.m_aiWeaponFireDelayCount[eWEAPON_DUMMY_ARM_SMALL_TRIPPLE] = iDelay;
		
		// Checked on every call, so the pattern ends as soon as HP drops below 0.33.
		if (0.33f > CalculateHpRatio(this.m_kObject)) {
			this.m_iWeaponFireLoop = 0;
			bResult = true;
		}
							
		return (bResult);
	}
	
	/**
	 * Ten rotating circles from BODY_SLOT, 5 calls apart, over three rounds. The counter uses the
	 * ARM_BIG entries, and the angle starts at -90.
	 */
	private void ApplyWeaponPattern_06() {
		
		for (int i = 0;i < eWEAPON_DUMMY_NUMBERS;i++) {
			this.m_aiWeaponFireCount[i] = 0;
			this.m_aiWeaponFireDelayCount[i] = 0;
			this.m_aiWeaponFireAngle[i] = 0;
		}
		
		// 発射角度
		m_iFireRotation = -90;
						
		// 発射回数
		m_aiWeaponFireCountDefault[eWEAPON_DUMMY_ARM_BIG] = 10;
		// 発射ディレイ
		m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_ARM_BIG] = 4;
		
		for (int i = 0;i < eWEAPON_DUMMY_NUMBERS;i++) {
			InitializeWeaponPattern(i);
		}

		// 発射ループ回数
		m_iWeaponFireLoop = 3;
		m_eWeaponPattern = eWeaponPattern.eWEAPON_PATTERN_06;
	}
	
	private boolean UpdateWeaponPattern_06() {
		
		boolean	bResult	= true;
		int		iCount	= this.m_aiWeaponFireCount[eWEAPON_DUMMY_ARM_BIG];
		int		iDelay	= this.m_aiWeaponFireDelayCount[eWEAPON_DUMMY_ARM_BIG];
		
		if (0 != iCount) {
			if (0 == iDelay) {
				int	iSlot = 2;
				int	iSlotMode = 0;
				float	fVolume = 0.5f;
				// Even counts use slot 1, mode 5 and half volume; odd counts use slot 2 and mode
				// 0. The count starts at 10, so the first volley takes the even branch and the two
				// alternate after that.
				if (0 == (iCount % 2)) {
					iSlot = 1;
					iSlotMode = 5;
					fVolume = 0.25f;
				}
				FireShotPatternCircle(
						this.m_kObject,
						eWEAPON_DUMMY_BODY_SLOT,
						iSlot,
						m_iPowerMiddle, iSlotMode, m_strWeaponSoundTagFireBullet, fVolume,
						9, m_iFireRotation);
				iDelay = this.m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_ARM_BIG];
				iCount--;
				m_iFireRotation += 10.0f;
			}
			else {
				iDelay--;
			}
			bResult = false;
		}
		else {
			iCount = this.m_aiWeaponFireCountDefault[eWEAPON_DUMMY_ARM_BIG];
			iDelay = this.m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_ARM_BIG];
		}
		this.m_aiWeaponFireCount[eWEAPON_DUMMY_ARM_BIG] = iCount;
		this.m_aiWeaponFireDelayCount[eWEAPON_DUMMY_ARM_BIG] = iDelay;

		if (0.33f > CalculateHpRatio(this.m_kObject)) {
			this.m_iWeaponFireLoop = 0;
			bResult = true;
		}
							
		return (bResult);
	}
	
	/**
	 * Two volleys, 101 calls apart, in one round, counted under BODY_TRIPPLE.
	 */
	private void ApplyWeaponPattern_07() {
		
		for (int i = 0;i < eWEAPON_DUMMY_NUMBERS;i++) {
			this.m_aiWeaponFireCount[i] = 0;
			this.m_aiWeaponFireDelayCount[i] = 0;
			this.m_aiWeaponFireAngle[i] = 0;
		}
		
		// 発射回数
		m_aiWeaponFireCountDefault[eWEAPON_DUMMY_BODY_TRIPPLE] = 2;
		// 発射ディレイ
		m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_BODY_TRIPPLE] = 100;
		
		for (int i = 0;i < eWEAPON_DUMMY_NUMBERS;i++) {
			InitializeWeaponPattern(i);
		}

		// 発射ループ回数
		m_iWeaponFireLoop = 1;
		m_eWeaponPattern = eWeaponPattern.eWEAPON_PATTERN_07;
	}
	
	private boolean UpdateWeaponPattern_07() {
		
		boolean	bResult	= true;
		int		iCount	= this.m_aiWeaponFireCount[eWEAPON_DUMMY_BODY_TRIPPLE];
		int		iDelay	= this.m_aiWeaponFireDelayCount[eWEAPON_DUMMY_BODY_TRIPPLE];
		
		if (0 != iCount) {
			if (0 == iDelay) {
				iDelay = m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_BODY_TRIPPLE];
				iCount--;
				bResult = false;
			}
			else if (m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_BODY_TRIPPLE] == iDelay) {
				if (0.33f > CalculateHpRatio(this.m_kObject)) {
					this.m_iWeaponFireLoop = 0;
				}
				else {
					FireShotPatternDirectionSpread(
							this.m_kObject,
							eWEAPON_DUMMY_BODY_FRONT, eWEAPON_DUMMY_ARM_BIG,
							m_iPowerMiddle, 0, m_strWeaponSoundTagFireBullet, 1.0f,
							24, 60, 2);
					FireShotPatternDirectionSpread(
							this.m_kObject,
							eWEAPON_DUMMY_BODY_UP, eWEAPON_DUMMY_ARM_BIG,
							m_iPowerMiddle, 0, m_strWeaponSoundTagFireBullet, 1.0f,
							24, 60, 2);
					FireShotPatternDirectionSpread(
							this.m_kObject,
							eWEAPON_DUMMY_BODY_DOWN, eWEAPON_DUMMY_ARM_BIG,
							m_iPowerMiddle, 0, m_strWeaponSoundTagFireBullet, 1.0f,
							24, 60, 2);
					bResult = false;
				}
				iDelay--;
			}
			else {
				bResult = false;
				iDelay--;
			}
		}
		else {
			iCount = this.m_aiWeaponFireCountDefault[eWEAPON_DUMMY_BODY_TRIPPLE];
			iDelay = this.m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_BODY_TRIPPLE];
		}
		this.m_aiWeaponFireCount[eWEAPON_DUMMY_BODY_TRIPPLE] = iCount;
		this.m_aiWeaponFireDelayCount[eWEAPON_DUMMY_BODY_TRIPPLE] = iDelay;

		return (bResult);
	}
	
	/**
	 * m_iFireRotation is not set here. The circles fired by UpdateWeaponPattern_08 start from the
	 * up and down angles set below.
	 */
	private void ApplyWeaponPattern_08() {
		
		// Ten volleys, 6 calls apart, over three rounds, counted under ARM_SMALL_TRIPPLE. Both
		// circle angles are reset to -90 only here, so they keep drifting across the three rounds.
		for (int i = 0;i < eWEAPON_DUMMY_NUMBERS;i++) {
			this.m_aiWeaponFireCount[i] = 0;
			this.m_aiWeaponFireDelayCount[i] = 0;
			this.m_aiWeaponFireAngle[i] = 0;
		}
		
		// 発射角度
		this.m_iFireRotationUp = -90;
		this.m_iFireRotationDn = -90;
						
		// 発射回数
		m_aiWeaponFireCountDefault[eWEAPON_DUMMY_ARM_SMALL_TRIPPLE] = 10;
		// 発射ディレイ
		m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_ARM_SMALL_TRIPPLE] = 5;
		
		for (int i = 0;i < eWEAPON_DUMMY_NUMBERS;i++) {
			InitializeWeaponPattern(i);
		}

		// 発射ループ回数
		m_iWeaponFireLoop = 3;
		m_eWeaponPattern = eWeaponPattern.eWEAPON_PATTERN_08;
	}
	
	/**
	 * bResult starts false and turns true only on the reload call; there is no HP check in this
	 * pattern.
	 */
	private boolean UpdateWeaponPattern_08() {
		
		boolean	bResult	= false;
		int		iCount	= this.m_aiWeaponFireCount[eWEAPON_DUMMY_ARM_SMALL_TRIPPLE];
		int		iDelay	= this.m_aiWeaponFireDelayCount[eWEAPON_DUMMY_ARM_SMALL_TRIPPLE];

		if (0 != iCount) {
			if (0 == iDelay) {
				// Counts 10 down to 1 give count % 3 of 1, 0, 2, 1, 0, 2, 1, 0, 2, 1: ARM_BIG
				// fires four times, ARM_SMALL_UP three times and ARM_SMALL_FRONT three times.
				switch (iCount % 3) {
					case 0:
					{
						FireShotPatternChaseCircle(
							this.m_kObject,
							eWEAPON_DUMMY_ARM_SMALL_UP, 2,
							m_iPowerMiddle, 0, m_strWeaponSoundTagFireBullet, 0.5f,
							8);
						break;
					}
					case 1:
					{
						FireShotPatternCircle(
							this.m_kObject,
							eWEAPON_DUMMY_ARM_BIG, 2,
							m_iPowerMiddle, 0, m_strWeaponSoundTagFireBullet, 0.5f,
							8, m_iFireRotationUp);
						// Over one round this angle goes -90, -80, -70, -60 and ends at -50; the
						// down angle goes -90, -100, -110 and ends at -120.
						m_iFireRotationUp += 10.0f;
						break;
					}
					case 2:
					{
						FireShotPatternCircle(
							this.m_kObject,
							eWEAPON_DUMMY_ARM_SMALL_FRONT, 2,
							m_iPowerMiddle, 0, m_strWeaponSoundTagFireBullet, 0.5f,
							8, m_iFireRotationDn);
						m_iFireRotationDn -= 10.0f;
						break;
					}
				}
				iDelay = m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_ARM_SMALL_TRIPPLE];
				iCount--;
			}
			else {
				iDelay--;
			}
		}
		else {
			iCount = this.m_aiWeaponFireCountDefault[eWEAPON_DUMMY_ARM_SMALL_TRIPPLE];
			iDelay = this.m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_ARM_SMALL_TRIPPLE];
			bResult = true;
		}
		this.m_aiWeaponFireCount[eWEAPON_DUMMY_ARM_SMALL_TRIPPLE] = iCount;
		this.m_aiWeaponFireDelayCount[eWEAPON_DUMMY_ARM_SMALL_TRIPPLE] = iDelay;

		return (bResult);
	}
	
	/**
	 * Three mixed volleys from the body dummies, 6 calls apart, over two rounds.
	 */
	private void ApplyWeaponPattern_09() {
		
		for (int i = 0;i < eWEAPON_DUMMY_NUMBERS;i++) {
			this.m_aiWeaponFireCount[i] = 0;
			this.m_aiWeaponFireDelayCount[i] = 0;
			this.m_aiWeaponFireAngle[i] = 0;
		}
		
		// 発射角度
		m_iFireRotation = 0;
		m_iFireRotationMin = 0;
		m_iFireRotationMax = 0;
		
		m_iFireRotationUp = -90;
		m_iFireRotationMinUp = 0;
		m_iFireRotationMaxUp = 0;
		
		m_iFireRotationDn = -90;
		m_iFireRotationMinDn = 0;
		m_iFireRotationMaxDn = 0;
		
		m_iFireRotationSpeed = 0;
		m_iFireRotationSpeedUp = -10;
		m_iFireRotationSpeedDn = 10;
						
		m_aiWeaponFireCountDefault[eWEAPON_DUMMY_BODY_TRIPPLE] = 3;
		m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_BODY_TRIPPLE] = 5;
		
		for (int i = 0;i < eWEAPON_DUMMY_NUMBERS;i++) {
			InitializeWeaponPattern(i);
		}

		// 発射ループ回数
		m_iWeaponFireLoop = 2;
		m_eWeaponPattern = eWeaponPattern.eWEAPON_PATTERN_09;
	}
	
	private boolean UpdateWeaponPattern_09() {
		
		boolean	bResult	= false;
		int		iCount	= this.m_aiWeaponFireCount[eWEAPON_DUMMY_BODY_TRIPPLE];
		int		iDelay	= this.m_aiWeaponFireDelayCount[eWEAPON_DUMMY_BODY_TRIPPLE];

		if (0 != iCount) {
			if (0 == iDelay) {
				iDelay = m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_BODY_TRIPPLE];
				iCount--;
			}
			else if (m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_BODY_TRIPPLE] == iDelay) {
				// Count 3 (3 % 3 = 0) sends a 14-shot spread from the front dummy, count 2 a 4-way
				// chase from the down dummy, and count 1 a 3-way chase from the up dummy.
				switch (iCount % 3) {
					case 1:
						FireShotPatternChaseNWay(
								this.m_kObject,
								eWEAPON_DUMMY_BODY_UP, eWEAPON_DUMMY_ARM_BIG,
								m_iPowerMiddle, 0, m_strWeaponSoundTagFireBullet, 0.5f,
								3, 45);
						break;
					case 2:
						FireShotPatternChaseNWay(
								this.m_kObject,
								eWEAPON_DUMMY_BODY_DOWN, eWEAPON_DUMMY_ARM_BIG,
								m_iPowerMiddle, 0, m_strWeaponSoundTagFireBullet, 0.5f,
								4, 45);
						break;
					case 0:
						FireShotPatternDirectionSpread(
								this.m_kObject,
								eWEAPON_DUMMY_BODY_FRONT, eWEAPON_DUMMY_ARM_BIG,
								m_iPowerMiddle, 0, m_strWeaponSoundTagFireBullet, 1.0f,
								14, 60, 1);
						break;
				}
				iDelay--;
			}
			else {
				iDelay--;
			}
		}
		else {
			iCount = this.m_aiWeaponFireCountDefault[eWEAPON_DUMMY_BODY_TRIPPLE];
			iDelay = this.m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_BODY_TRIPPLE];
			bResult = true;
		}
		this.m_aiWeaponFireCount[eWEAPON_DUMMY_BODY_TRIPPLE] = iCount;
		this.m_aiWeaponFireDelayCount[eWEAPON_DUMMY_BODY_TRIPPLE] = iDelay;

		return (bResult);
	}
	
	/**
	 * Four combined volleys, 41 calls apart, in one round, counted under ARM_SMALL_TRIPPLE.
	 */
	private void ApplyWeaponPattern_10() {
		
		for (int i = 0;i < eWEAPON_DUMMY_NUMBERS;i++) {
			this.m_aiWeaponFireCount[i] = 0;
			this.m_aiWeaponFireDelayCount[i] = 0;
			this.m_aiWeaponFireAngle[i] = 0;
		}
		
		// 発射角度
		m_iFireRotation = 0;
		m_iFireRotationMin = 0;
		m_iFireRotationMax = 0;
		
		m_iFireRotationUp = -90;
		m_iFireRotationMinUp = 0;
		m_iFireRotationMaxUp = 0;
		
		m_iFireRotationDn = -90;
		m_iFireRotationMinDn = 0;
		m_iFireRotationMaxDn = 0;
		
		m_iFireRotationSpeed = 0;
		m_iFireRotationSpeedUp = -10;
		m_iFireRotationSpeedDn = 10;
						
		m_aiWeaponFireCountDefault[eWEAPON_DUMMY_ARM_SMALL_TRIPPLE] = 4;
		m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_ARM_SMALL_TRIPPLE] = 40;
		
		for (int i = 0;i < eWEAPON_DUMMY_NUMBERS;i++) {
			InitializeWeaponPattern(i);
		}

		// 発射ループ回数
		m_iWeaponFireLoop = 1;
		m_eWeaponPattern = eWeaponPattern.eWEAPON_PATTERN_10;
	}
	
	private boolean UpdateWeaponPattern_10() {
		
		boolean	bResult	= false;
		int		iCount	= this.m_aiWeaponFireCount[eWEAPON_DUMMY_ARM_SMALL_TRIPPLE];
		int		iDelay	= this.m_aiWeaponFireDelayCount[eWEAPON_DUMMY_ARM_SMALL_TRIPPLE];

		if (0 != iCount) {
			if (0 == iDelay) {
				iDelay = m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_ARM_SMALL_TRIPPLE];
				iCount--;
			}
			else if (m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_ARM_SMALL_TRIPPLE] == iDelay) {
				// Each firing call sends three small-power spreads from ARM_SMALL_UP, ARM_BIG and
				// ARM_SMALL_FRONT, whose last arguments are 90, 135 and 45, plus a big-power laser
				// chase from BODY_SLOT.
				FireShotPatternSpread(
						this.m_kObject,
						eWEAPON_DUMMY_ARM_SMALL_UP, 2,
						m_iPowerSmall, 0, m_strWeaponSoundTagFireBullet, 0.7f,
						19, 45, 1, 90);
				FireShotPatternSpread(
						this.m_kObject,
						eWEAPON_DUMMY_ARM_BIG, 2,
						m_iPowerSmall, 0, m_strWeaponSoundTagFireBullet, 0.7f,
						19, 45, 1, 135);
				FireShotPatternSpread(
						this.m_kObject,
						eWEAPON_DUMMY_ARM_SMALL_FRONT, 2,
						m_iPowerSmall, 0, m_strWeaponSoundTagFireBullet, 0.7f,
						19, 45, 1, 45);
				FireLaserPatternChase(
					this.m_kObject,
					eWEAPON_DUMMY_BODY_SLOT, 4,
					this.m_iPowerBig, 2,
					this.m_strWeaponSoundTagAimLaserBig, 0.5f,
					10, 20, 10);
				iDelay--;
			}
			else {
				iDelay--;
			}
		}
		else {
			iCount = this.m_aiWeaponFireCountDefault[eWEAPON_DUMMY_ARM_SMALL_TRIPPLE];
			iDelay = this.m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_ARM_SMALL_TRIPPLE];
			bResult = true;
		}
		this.m_aiWeaponFireCount[eWEAPON_DUMMY_ARM_SMALL_TRIPPLE] = iCount;
		this.m_aiWeaponFireDelayCount[eWEAPON_DUMMY_ARM_SMALL_TRIPPLE] = iDelay;

		return (bResult);
	}
	
	/**
	 * Sets up two counters that run together: ARM_BIG (6 volleys, delay 50) for chase shots and
	 * BODY_SLOT (3 volleys, delay 100) for missiles. Like 04, it also sets motion 4 and plays
	 * frame sound 01.
	 */
	private void ApplyWeaponPattern_11() {
		
		for (int i = 0;i < eWEAPON_DUMMY_NUMBERS;i++) {
			this.m_aiWeaponFireCount[i] = 0;
			this.m_aiWeaponFireDelayCount[i] = 0;
			this.m_aiWeaponFireAngle[i] = 0;
		}
		
		// 発射角度
		m_iFireRotation = 0;
		m_iFireRotationMin = 0;
		m_iFireRotationMax = 0;
		
		m_iFireRotationUp = -90;
		m_iFireRotationMinUp = 0;
		m_iFireRotationMaxUp = 0;
		
		m_iFireRotationDn = -90;
		m_iFireRotationMinDn = 0;
		m_iFireRotationMaxDn = 0;
		
		m_iFireRotationSpeed = 0;
		m_iFireRotationSpeedUp = -10;
		m_iFireRotationSpeedDn = 10;
						
		this.m_aiWeaponFireCountDefault[eWEAPON_DUMMY_ARM_BIG] = 6;
		this.m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_ARM_BIG] = 50;
		this.m_aiWeaponFireCountDefault[eWEAPON_DUMMY_BODY_SLOT] = 3;
		this.m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_BODY_SLOT] = 100;
		
		for (int i = 0;i < eWEAPON_DUMMY_NUMBERS;i++) {
			InitializeWeaponPattern(i);
		}

		// 発射ループ回数
		m_iWeaponFireLoop = 1;
		m_eWeaponPattern = eWeaponPattern.eWEAPON_PATTERN_11;
		this.ApplyMotion(this.m_kObject, 4);
		this.PlaySound(this.m_strFrameSoundTag_01, 90);
	}
	
	/**
	 * Both counters advance on each call. Only the missile counter's reload returns true, so the
	 * round ends after 3 × 101 + 1 = 304 calls, while the shot counter, which needs 6 × 51 calls,
	 * is still waiting out the delay after its sixth volley.
	 */
	private boolean UpdateWeaponPattern_11() {
		
		boolean	bResult	= false;
		int		iCount	= this.m_aiWeaponFireCount[eWEAPON_DUMMY_ARM_BIG];
		int		iDelay	= this.m_aiWeaponFireDelayCount[eWEAPON_DUMMY_ARM_BIG];

		if (0 != iCount) {
			if (0 == iDelay) {
				iDelay = m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_ARM_BIG];
				iCount--;
			}
			else if (m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_ARM_BIG] == iDelay) {
				FireShotPatternChaseNWay(
					this.m_kObject,
					eWEAPON_DUMMY_BODY_SLOT, 0,
					m_iPowerMiddle, 0, m_strWeaponSoundTagFireBullet, 0.5f,
					3, 10);
				iDelay--;
			}
			else {
				iDelay--;
			}
		}
		else {
			// Reloading the shot counter does not set bResult; only the missile counter below can
			// end the round.
			iCount = this.m_aiWeaponFireCountDefault[eWEAPON_DUMMY_ARM_BIG];
			iDelay = this.m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_ARM_BIG];
		}
		this.m_aiWeaponFireCount[eWEAPON_DUMMY_ARM_BIG] = iCount;
		this.m_aiWeaponFireDelayCount[eWEAPON_DUMMY_ARM_BIG] = iDelay;

		iCount = this.m_aiWeaponFireCount[eWEAPON_DUMMY_BODY_SLOT];
		iDelay = this.m_aiWeaponFireDelayCount[eWEAPON_DUMMY_BODY_SLOT];
		
		if (0 != iCount) {
			if (0 == iDelay) {
				iDelay = m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_BODY_SLOT];
				iCount--;
			}
			else if (m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_BODY_SLOT] == iDelay) {
				FireMissilePatternDirectionSpread(
						this.m_kObject,
						eWEAPON_DUMMY_BODY_TRIPPLE, 0,
						m_iPowerMiddle, 0, m_strWeaponSoundTagFireMissile, 0.75f, 1.0f,
						25, 90, 2, 310, 12, 22);
				iDelay--;
			}
			else {
				iDelay--;
			}
		}
		else {
			iCount = this.m_aiWeaponFireCountDefault[eWEAPON_DUMMY_BODY_SLOT];
			iDelay = this.m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_BODY_SLOT];
			bResult = true;
		}
		this.m_aiWeaponFireCount[eWEAPON_DUMMY_BODY_SLOT] = iCount;
		this.m_aiWeaponFireDelayCount[eWEAPON_DUMMY_BODY_SLOT] = iDelay;
		
		return (bResult);
	}
	
	@Override
	public boolean Reset() {
		return (true);
	}
	
	/**
	 * Filters commands before they reach the unit. Transforms pass only x, y and z; weapon fire
	 * passes only the mesh string; shot-data commands pass every argument but with the sub-mode
	 * forced to NONE; any other mode is dropped. Returns true in every case.
	 */
	@Override
	public boolean UpdateControl(GameDefine.eControl eMode, float fX, float fY, float fZ, GameDefine.eControl eSub, float fSX, float fSY, float fSZ, int iNumber, int iIndex, int iShot, int iEffect, String szMesh, GameObject kCenter) {
		
		switch (eMode) {
			case eCONTROL_TRANSFORM_POSITION:
			case eCONTROL_TRANSFORM_ROTATION:
			case eCONTROL_TRANSFORM_SCALE:
			{
				this.m_kObject.UpdateControl(eMode, fX, fY, fZ, GameDefine.eControl.eCONTROL_NONE, 0.0f, 0.0f, 0.0f, 0, 0, 0, 0, null, null);
				break;
			}
			case eCONTROL_WEAPON_FIRE:
			{
				this.m_kObject.UpdateControl(eMode, 0.0f, 0.0f, 0.0f, GameDefine.eControl.eCONTROL_NONE, 0.0f, 0.0f, 0.0f, 0, 0, 0, 0, szMesh, null);
				break;
			}
			case eCONTROL_WEAPON_DATA_SHOT_LAUNCH:
			case eCONTROL_WEAPON_DATA_SHOT_BULLET:
			case eCONTROL_WEAPON_DATA_SHOT_MISSILE:
			case eCONTROL_WEAPON_DATA_SHOT_LASER:
			{
				this.m_kObject.UpdateControl(eMode, fX, fY, fZ, GameDefine.eControl.eCONTROL_NONE, fSX, fSY, fSZ, iNumber, iIndex, iShot, iEffect, szMesh, kCenter);
				break;
			}
			default:
				break;
		}

		return (true);
	}
	
	/**
	 * Copies one slot's default count, delay and angle into the live arrays. Each Apply method
	 * calls it for all 15 slots after setting its own defaults, so those assignments must come
	 * first.
	 */
	private void InitializeWeaponPattern(int iIndex) {
		
		m_aiWeaponFireCount[iIndex] = m_aiWeaponFireCountDefault[iIndex];
		m_aiWeaponFireDelayCount[iIndex] = m_aiWeaponFireDelayCountDefault[iIndex];
		m_aiWeaponFireAngle[iIndex] = m_aiWeaponFireAngleDefault[iIndex];
		
	}
}
