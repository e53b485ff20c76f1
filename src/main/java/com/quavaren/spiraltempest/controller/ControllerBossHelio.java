/*
 * Runs one boss unit through its fight. Create takes the unit of the first actor in the given
 * group and sets up the weapon counters, power, sounds and a six-point move path, then places the
 * unit at (17, 0, 0). Each Update first runs the movement step for the current phase. Only in the
 * progress phase does it also advance the weapon state machine, and it switches to retreat when
 * the inherited timer ends. The weapon machine alternates a 24-tick pause with one round of the
 * current attack pattern. When a pattern's loop count runs out, the HP ratio picks the next one:
 * patterns 00–03 run while the ratio is at or above 0.66, 04–07 while it is at or above 0.33, and
 * 08–11 cycle after that.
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
 * Boss controller built on ControllerBoss. It supplies the move path, the sound tags and the
 * twelve-pattern attack cycle, and uses inherited helpers for phase, timer, movement, firing,
 * motion and sound.
 */
public class ControllerBossHelio extends ControllerBoss
{
	/** 定数宣言 */
	protected static final int eTIME_FIRE_MAXIMUM				= (60 - 6 - 30);
	/**
	 * Create uses this as both the maximum and the starting value of the timer whose end sends the
	 * boss into retreat.
	 */
	protected static final int eTIME_MOVE_MAXIMUM				= 999;
	protected static final int eTIME_STAY_MAXIMUM				= 0;

	/** ウェポンダミーID */
	protected static final int eWEAPON_DUMMY_HEAD				= 0;
	protected static final int eWEAPON_DUMMY_TAIL				= 1;
	protected static final int eWEAPON_DUMMY_ARM_FRONT			= 2;
	protected static final int eWEAPON_DUMMY_ARM_UP				= 3;
	protected static final int eWEAPON_DUMMY_ARM_DOWN			= 4;
	protected static final int eWEAPON_DUMMY_ARM_DOUBLE			= 5;
	/**
	 * Length of every per-slot weapon array. It also equals the count of IDs above, so any new ID
	 * must stay below it. It is also the size passed when the move-point buffers are created.
	 */
	protected static final int eWEAPON_DUMMY_NUMBERS			= 6;

	/** 攻撃パターン定義 */
	enum eWeaponPattern
	{
		/**
		 * Held only before a pattern is applied. UpdateStateWeapon has no case for it, so a
		 * controller left in this state never fires; Create applies pattern 00 straight away.
		 */
		eWEAPON_PATTERN_UNKNOWN,

		/**
		 * Patterns 00 to 03 run in order and wrap from 03 back to 00 while the HP ratio stays at
		 * or above 0.66.
		 */
		eWEAPON_PATTERN_00,			//!< フェーズ１開始
		eWEAPON_PATTERN_01,
		eWEAPON_PATTERN_02,
		eWEAPON_PATTERN_03,

		/**
		 * Patterns 04 to 07 cycle the same way while the ratio stays at or above 0.33; pattern 07
		 * leads back to 04.
		 */
		eWEAPON_PATTERN_04,			//!< フェーズ２開始
		eWEAPON_PATTERN_05,
		eWEAPON_PATTERN_06,
		eWEAPON_PATTERN_07,

		/**
		 * Patterns 08 to 11 cycle with no HP check, so once the boss reaches this group it never
		 * leaves it.
		 */
		eWEAPON_PATTERN_08,			//!< フェーズ３開始
		eWEAPON_PATTERN_09,
		eWEAPON_PATTERN_10,
		eWEAPON_PATTERN_11
	};


	/** 対象ユニット */
	protected GameObject							m_kObject = null;

	/** 攻撃管理 */
	protected ControllerBossHelio.eWeaponPattern	m_eWeaponPattern = eWeaponPattern.eWEAPON_PATTERN_UNKNOWN;

	/** ウェポン関連Params */
	protected boolean								m_bWeaponFire = false;
	/**
	 * Rounds left in the current pattern. It is decremented after each finished round and clamped
	 * at zero. Because of the clamp, patterns that force it to zero on low HP still reach the zero
	 * check and switch.
	 */
	protected int									m_iWeaponFireLoop = 0;
	/**
	 * Pause ticks before the next round fires. It starts at eTIME_FIRE_MAXIMUM, which is 60 - 6 -
	 * 30 = 24, and is set back to 24 once it reaches zero. So every round is preceded by 24
	 * progress ticks without firing.
	 */
	protected int									m_iWeaponFireCount = eTIME_FIRE_MAXIMUM;

	/**
	 * Per-slot reload values. Each Apply method overwrites only the slots it uses, so other slots
	 * keep values from earlier patterns. InitializeWeaponPattern copies all six slots into the
	 * live arrays.
	 */
	protected int[]									m_aiWeaponFireCountDefault = null;
	protected int[]									m_aiWeaponFireDelayCountDefault = null;
	protected int[]									m_aiWeaponFireAngleDefault = null;

	/**
	 * Live per-slot counters: shots left in the round and ticks until the next shot. A slot with
	 * zero shots left is refilled from its defaults on the next tick, and that refill tick is also
	 * the one that ends a round.
	 */
	protected int[]									m_aiWeaponFireCount = null;
	protected int[]									m_aiWeaponFireDelayCount = null;
	protected int[]									m_aiWeaponFireAngle = null;


	/** 攻撃用Params */
	protected int									m_iFireRotation = 0;
	/**
	 * Separate angles for the upper and lower arm emitters. Patterns 03, 04, 05 and 10 step them
	 * in opposite directions by 10 per shot, and pattern 06 steps them the opposite way round.
	 */
	protected int									m_iFireRotationUp = 0;
	protected int									m_iFireRotationDn = 0;

	/**
	 * Step added to m_iFireRotation after each shot in pattern 00, where ApplyWeaponPattern_00
	 * sets it to 45.
	 */
	protected int									m_iFireRotationSpeed = 0;
	protected int									m_iFireRotationSpeedUp = 0;
	protected int									m_iFireRotationSpeedDn = 0;

	protected int									m_iFireRotationMin = 0;
	protected int									m_iFireRotationMax = 0;
	protected int									m_iFireRotationMinUp = 0;
	protected int									m_iFireRotationMaxUp = 0;
	protected int									m_iFireRotationMinDn = 0;
	protected int									m_iFireRotationMaxDn = 0;


	/**
	 * Leaves the fields at their declared values; Initialize and Create do the setup.
	 */
	public ControllerBossHelio()
	{}

	/**
	 * Resets shared state through InitializeCommon and sets the weapon arrays to null. Create must
	 * run before any weapon update, because every pattern method indexes those arrays.
	 */
	public boolean Initialize()
	{
		InitializeCommon();
		m_kObject					= null;
		m_bWeaponFire				= false;
		m_iWeaponFireLoop			= 0;
		m_iWeaponFireCount			= eTIME_FIRE_MAXIMUM;
		m_eWeaponPattern			= eWeaponPattern.eWEAPON_PATTERN_UNKNOWN;
		m_aiWeaponFireCountDefault			= null;
		m_aiWeaponFireDelayCountDefault	= null;
		m_aiWeaponFireAngleDefault			= null;
		m_aiWeaponFireCount			= null;
		m_aiWeaponFireDelayCount	= null;
		m_aiWeaponFireAngle			= null;
		m_iFireRotation				= 0;
		return true;
	}

	/**
	 * Mirrors Initialize, after calling TerminateCommon. Because m_kObject is cleared, later
	 * Update calls return true without doing anything.
	 */
	public boolean Terminate()
	{
		TerminateCommon();
		m_aiWeaponFireCountDefault			= null;
		m_aiWeaponFireDelayCountDefault	= null;
		m_aiWeaponFireAngleDefault			= null;
		m_aiWeaponFireCount			= null;
		m_aiWeaponFireDelayCount	= null;
		m_aiWeaponFireAngle			= null;
		m_kObject					= null;
		m_eWeaponPattern			= eWeaponPattern.eWEAPON_PATTERN_UNKNOWN;
		m_bWeaponFire				= false;
		m_iWeaponFireLoop			= 0;
		m_iWeaponFireCount			= eTIME_FIRE_MAXIMUM;
		m_iFireRotation				= 0;
		return true;
	}

	/**
	 * Binds the controller to its unit and builds all per-fight state. It returns true on every
	 * path.
	 */
	public boolean Create(GameObject _kObject,
						  MissionList.eDifficulty _eDifficulty,
						  MissionResult _kMissionResult,
						  Audio2DManager _kAudio2DManager)
	{
		// _kObject must be an ActorGroup or this cast throws ClassCastException. Only actor 0's
		// unit is controlled.
		m_kObject					= ((ActorGroup)_kObject).GetActor(0).GetUnit();
		m_kMissionResult			= _kMissionResult;
		m_kAudio2DManager			= _kAudio2DManager;

		// 移動関連初期化
		m_vMoveVector				= new Vec3();
		m_vMoveVector.Set(0.0f, 0.0f, 0.0f);
		m_fMoveForce				= 0;
		m_iMoveStayCount			= 0;

		// The arrays must exist before ApplyWeaponPattern_00 below, which writes into them. The
		// angle defaults stay zero as created, because no Apply method writes them.
		m_aiWeaponFireCountDefault			= new int[eWEAPON_DUMMY_NUMBERS];
		m_aiWeaponFireDelayCountDefault	= new int[eWEAPON_DUMMY_NUMBERS];
		m_aiWeaponFireAngleDefault			= new int[eWEAPON_DUMMY_NUMBERS];
		m_aiWeaponFireCount			= new int[eWEAPON_DUMMY_NUMBERS];
		m_aiWeaponFireDelayCount	= new int[eWEAPON_DUMMY_NUMBERS];
		m_aiWeaponFireAngle			= new int[eWEAPON_DUMMY_NUMBERS];

		// 攻撃関連初期化
		m_bWeaponFire				= false;
		// Weapons start paused with a 24-tick countdown and pattern 00 loaded. m_iPowerMiddle and
		// m_iPowerBig are read only when shots fire, which happens after Create returns, so
		// InitializePower can run after this.
		m_iWeaponFireLoop			= 0;
		m_iWeaponFireCount			= eTIME_FIRE_MAXIMUM;
		m_eWeaponPattern			= eWeaponPattern.eWEAPON_PATTERN_UNKNOWN;
		ApplyWeaponPattern_00();

		// パワー設定
		InitializePower(_eDifficulty);

		// サウンド設定
		CreateSound();

		// 移動点初期化
		CreateMovePoints();

		// フェーズ初期化
		m_ePhase					= ePhase.ePHASE_PROLOG;
		// Puts the unit at x = 17 with zero rotation. CreateMovePoints has already set the prolog
		// leg from point 0 to point 1.
		m_kObject.UpdateControl(GameDefine.eControl.eCONTROL_TRANSFORM_POSITION, 17.0f, 0.0f, 0.0f,
								GameDefine.eControl.eCONTROL_NONE, 0.0f, 0.0f, 0.0f, 0, 0, 0, 0, null, null);
		m_kObject.UpdateControl(GameDefine.eControl.eCONTROL_TRANSFORM_ROTATION, 0.0f, 0.0f, 0.0f,
								GameDefine.eControl.eCONTROL_NONE, 0.0f, 0.0f, 0.0f, 0, 0, 0, 0, null, null);

		// タイム設定
		SetTimeMaximum(eTIME_MOVE_MAXIMUM);
		// The timer is filled now but its updates stay disabled until UpdatePhaseProlog finishes
		// the entry move and turns them on.
		SetTime(eTIME_MOVE_MAXIMUM);
		SetEnableUpdateTime(false);

		// モーション設定
		m_iUnitBossMotionCurrent	= 0;
		return true;
	}

	/**
	 * Registers sounds on the unit, so m_kObject must already be a Unit, and stores the two frame
	 * sound tags.
	 */
	private void CreateSound()
	{
		Unit _kUnit = (Unit)m_kObject;

		// 一般武器サウンド生成
		CreateSoundCommonWeapon(_kUnit);

		// Unit固有サウンド生成
		CreateSoundWeaponLaserSmall(_kUnit);
		CreateSoundWeaponLaserBig(_kUnit);
		// Tag 01 plays when patterns 07 and 11 are applied. Tag 02 plays when their final round
		// ends.
		m_strFrameSoundTag_01	= "wav_se_boss_sound_007";
		m_strFrameSoundTag_02	= "wav_se_boss_sound_004";
	}

	private void CreateMovePoints()
	{
		// 移動点作成
		m_vMovePositionBegin		= new Vec3();
		m_vMovePositionEnd			= new Vec3();
		m_vMovePositionCurrent		= new Vec3();
		m_kMovePosition				= new BufferVec3();
		m_kMovePosition.Initialize();
		// Both buffers are given eWEAPON_DUMMY_NUMBERS, which equals the six points added below.
		m_kMovePosition.Create(eWEAPON_DUMMY_NUMBERS);
		m_kMovePositionSpeed		= new BufferFloat();
		m_kMovePositionSpeed.Initialize();
		m_kMovePositionSpeed.Create(eWEAPON_DUMMY_NUMBERS);
		// Point 0 is the entry start and point 1 the first stop, both at speed 0.025. Points 2 to
		// 5 form a slower zigzag at speed 0.01, between x 5 and 6 and y -1.5 and 1.5.
		m_kMovePosition.AddData		(14.0f, 9.0f, 0.0f);
		m_kMovePositionSpeed.AddData(0.025f);
		m_kMovePosition.AddData		(5.0f, 0.0f, 0.0f);
		m_kMovePositionSpeed.AddData(0.025f);
		m_kMovePosition.AddData		(5.0f, 1.5f, 0.0f);
		m_kMovePositionSpeed.AddData(0.01f);
		m_kMovePosition.AddData		(6.0f, -1.5f, 0.0f);
		m_kMovePositionSpeed.AddData(0.01f);
		m_kMovePosition.AddData		(6.0f, 1.5f, 0.0f);
		m_kMovePositionSpeed.AddData(0.01f);
		m_kMovePosition.AddData		(5.0f, -1.5f, 0.0f);
		m_kMovePositionSpeed.AddData(0.01f);
		// Sets up the prolog leg: it begins at point 0 and ends at point 1, uses point 1's speed
		// and starts at ratio 0. The index is left at 1 for the next advance.
		m_iMovePositionCurrent		= 0;
		Vec3 _vPositionBegin		= m_kMovePosition.GetData(m_iMovePositionCurrent);
		ApplyMovePositionBegin		(_vPositionBegin.GetX(), _vPositionBegin.GetY(), _vPositionBegin.GetZ());
		m_iMovePositionCurrent++;
		Vec3 _vPositionEnd			= m_kMovePosition.GetData(m_iMovePositionCurrent);
		ApplyMovePositionEnd		(_vPositionEnd.GetX(), _vPositionEnd.GetY(), _vPositionEnd.GetZ());
		m_fMovePositionSpeed		= m_kMovePositionSpeed.GetData(m_iMovePositionCurrent);
		m_fMovePositionRatio		= 0.0f;
		// The loop range runs from point 2 to GetDataNumbers() - 1, which is 5 with six points.
		// The entry points 0 and 1 lie outside it.
		m_iMovePositionLoopBegin	= 2;
		m_iMovePositionLoopEnd		= m_kMovePosition.GetDataNumbers() - 1;
	}

	/**
	 * Returns true without doing any work until Create has set m_kObject. It returns false only if
	 * UpdatePhase does, and UpdatePhase returns true on every path.
	 */
	public boolean Update()
	{
		if (null == m_kObject) { return true; }

		if (!UpdatePhase()) { return false; }

		// The timer and mission-result updates run on every tick after the phase step, in every
		// phase, including destroy.
		UpdateTime();
		UpdateMissionResult((Unit)m_kObject);
		return true;
	}

	protected boolean UpdatePhase()
	{
		// 移動
		switch (m_ePhase)
		{
			// Movement runs only for prolog, progress and retreat; any other phase, such as
			// destroy, skips it.
			case ePHASE_PROLOG:		{ UpdatePhaseProlog		(); break; }
			case ePHASE_PROGRESS:	{ UpdatePhaseProgress	(); break; }
			case ePHASE_RETREAT:	{ UpdatePhaseRetreat	(); break; }
		}

		// 攻撃
		switch (m_ePhase)
		{
			// Weapons fire only in the progress phase, so neither the entry move nor the retreat
			// shoots. The phase is read after the movement step, so a unit marked for destruction
			// on this tick does not fire.
			case ePHASE_PROGRESS:
			{
				// ステート更新
				UpdateStateWeapon();

				// 時間で移動制御
				if (IsEndTime())
				{
					// When the timer ends, the retreat leg starts interpolating from the unit's
					// current position toward (20, 0, 0). Its speed is 0.005, a fifth of the entry
					// speed of 0.025.
					m_ePhase = ePhase.ePHASE_RETREAT;
					Vec3 _vPosition = ((Unit)m_kObject).GetPosition();
					ApplyMovePositionBegin	(_vPosition.GetX(), _vPosition.GetY(), _vPosition.GetZ());
					ApplyMovePositionEnd	(20.0f, 0.0f, 0.0f);
					m_fMovePositionSpeed	= 0.005f;
					m_fMovePositionRatio	= 0.0f;
				}
				break;
			}
		}
		return true;
	}

	/**
	 * Two-state machine. While m_bWeaponFire is false it only counts the pause down. Once it is
	 * true, it runs one tick of the current pattern, whose update method returns true when its
	 * round ends. Every round end goes back to the pause, and when m_iWeaponFireLoop reaches zero
	 * the next pattern is applied. It always returns true.
	 */
	private boolean UpdateStateWeapon()
	{
		if (!m_bWeaponFire)
		{
			m_iWeaponFireCount--;
			// Example: starting from 24, the 24th call brings the count to zero, which arms firing
			// and reloads 24 for the next pause.
			if (0 == m_iWeaponFireCount) { m_bWeaponFire = true; m_iWeaponFireCount = eTIME_FIRE_MAXIMUM; }
			return true;
		}

		switch (m_eWeaponPattern)
		{
			case eWEAPON_PATTERN_00:
			{
				if (UpdateWeaponPattern_00())
				{
					m_bWeaponFire = false;
					m_iWeaponFireLoop--;
					// The clamp keeps a loop count that the pattern forced to zero at zero after
					// the decrement, so the check below still switches patterns.
					m_iWeaponFireLoop = Math.max(m_iWeaponFireLoop, 0);
					if (0 == m_iWeaponFireLoop)
					{
						// Below a 0.66 HP ratio the boss plays motion 1 and jumps to pattern 04
						// instead of moving on to the next phase-one pattern.
						if (0.66f > CalculateHpRatio(m_kObject))
						{
							ApplyMotion(m_kObject, 1);
							ApplyWeaponPattern_04();
						}
						else
						{
							ApplyWeaponPattern_01();
						}
					}
				}
				break;
			}

			case eWEAPON_PATTERN_01:
			{
				if (UpdateWeaponPattern_01())
				{
					m_bWeaponFire = false;
					m_iWeaponFireLoop--;
					m_iWeaponFireLoop = Math.max(m_iWeaponFireLoop, 0);
					if (0 == m_iWeaponFireLoop)
					{
						if (0.66f > CalculateHpRatio(m_kObject))
						{
							ApplyMotion(m_kObject, 1);
							ApplyWeaponPattern_04();
						}
						else
						{
							ApplyWeaponPattern_02();
						}
					}
				}
				break;
			}

			case eWEAPON_PATTERN_02:
			{
				if (UpdateWeaponPattern_02())
				{
					m_bWeaponFire = false;
					m_iWeaponFireLoop--;
					m_iWeaponFireLoop = Math.max(m_iWeaponFireLoop, 0);
					if (0 == m_iWeaponFireLoop)
					{
						if (0.66f > CalculateHpRatio(m_kObject))
						{
							ApplyMotion(m_kObject, 1);
							ApplyWeaponPattern_04();
						}
						else
						{
							ApplyWeaponPattern_03();
						}
					}
				}
				break;
			}

			case eWEAPON_PATTERN_03:
			{
				if (UpdateWeaponPattern_03())
				{
					m_bWeaponFire = false;
					m_iWeaponFireLoop--;
					m_iWeaponFireLoop = Math.max(m_iWeaponFireLoop, 0);
					if (0 == m_iWeaponFireLoop)
					{
						if (0.66f > CalculateHpRatio(m_kObject))
						{
							ApplyMotion(m_kObject, 1);
							ApplyWeaponPattern_04();
						}
						else
						{
							ApplyWeaponPattern_00();
						}
					}
				}
				break;
			}

			case eWEAPON_PATTERN_04:
			{
				if (UpdateWeaponPattern_04())
				{
					m_bWeaponFire = false;
					m_iWeaponFireLoop--;
					m_iWeaponFireLoop = Math.max(m_iWeaponFireLoop, 0);
					if (0 == m_iWeaponFireLoop)
					{
						// Below 0.33 the boss goes to pattern 08, without the motion change used
						// at the 0.66 threshold.
						if (0.33f > CalculateHpRatio(m_kObject))
						{
							ApplyWeaponPattern_08();
						}
						else
						{
							ApplyWeaponPattern_05();
						}
					}
				}
				break;
			}

			case eWEAPON_PATTERN_05:
			{
				if (UpdateWeaponPattern_05())
				{
					m_bWeaponFire = false;
					m_iWeaponFireLoop--;
					m_iWeaponFireLoop = Math.max(m_iWeaponFireLoop, 0);
					if (0 == m_iWeaponFireLoop)
					{
						if (0.33f > CalculateHpRatio(m_kObject))
						{
							ApplyWeaponPattern_08();
						}
						else
						{
							ApplyWeaponPattern_06();
						}
					}
				}
				break;
			}

			case eWEAPON_PATTERN_06:
			{
				if (UpdateWeaponPattern_06())
				{
					m_bWeaponFire = false;
					m_iWeaponFireLoop--;
					m_iWeaponFireLoop = Math.max(m_iWeaponFireLoop, 0);
					if (0 == m_iWeaponFireLoop)
					{
						if (0.33f > CalculateHpRatio(m_kObject))
						{
							ApplyWeaponPattern_08();
						}
						else
						{
							ApplyWeaponPattern_07();
						}
					}
				}
				break;
			}

			case eWEAPON_PATTERN_07:
			{
				if (UpdateWeaponPattern_07())
				{
					m_bWeaponFire = false;
					m_iWeaponFireLoop--;
					m_iWeaponFireLoop = Math.max(m_iWeaponFireLoop, 0);
					if (0 == m_iWeaponFireLoop)
					{
						// When pattern 07's last round ends, motion 2 and frame sound 02 play,
						// whichever pattern comes next.
						ApplyMotion(m_kObject, 2);
						PlaySound(m_strFrameSoundTag_02, 60);

						if (0.33f > CalculateHpRatio(m_kObject))
						{
							ApplyWeaponPattern_08();
						}
						else
						{
							ApplyWeaponPattern_04();
						}
					}
				}
				break;
			}

			case eWEAPON_PATTERN_08:
			{
				if (UpdateWeaponPattern_08())
				{
					m_bWeaponFire = false;
					m_iWeaponFireLoop--;
					m_iWeaponFireLoop = Math.max(m_iWeaponFireLoop, 0);
					if (0 == m_iWeaponFireLoop)
					{
						// Phase three has no HP check: it runs 08, 09, 10 and 11, then returns to
						// 08.
						ApplyWeaponPattern_09();
					}
				}
				break;
			}

			case eWEAPON_PATTERN_09:
			{
				if (UpdateWeaponPattern_09())
				{
					m_bWeaponFire = false;
					m_iWeaponFireLoop--;
					m_iWeaponFireLoop = Math.max(m_iWeaponFireLoop, 0);
					if (0 == m_iWeaponFireLoop)
					{
						ApplyWeaponPattern_10();
					}
				}
				break;
			}

			case eWEAPON_PATTERN_10:
			{
				if (UpdateWeaponPattern_10())
				{
					m_bWeaponFire = false;
					m_iWeaponFireLoop--;
					m_iWeaponFireLoop = Math.max(m_iWeaponFireLoop, 0);
					if (0 == m_iWeaponFireLoop)
					{
						ApplyWeaponPattern_11();
					}
				}
				break;
			}

			case eWEAPON_PATTERN_11:
			{
				if (UpdateWeaponPattern_11())
				{
					m_bWeaponFire = false;
					m_iWeaponFireLoop--;
					m_iWeaponFireLoop = Math.max(m_iWeaponFireLoop, 0);
					if (0 == m_iWeaponFireLoop)
					{
						// Same closing motion and sound as pattern 07, played before looping back
						// to 08.
						ApplyMotion(m_kObject, 2);
						PlaySound(m_strFrameSoundTag_02, 60);
						ApplyWeaponPattern_08();
					}
				}
				break;
			}
		}
		return true;
	}

	/**
	 * Follows the entry leg. On arrival it advances to the next move point, switches to progress,
	 * clears the stay counter and enables the timer. The transform update and the destroy check
	 * run on every tick either way.
	 */
	private boolean UpdatePhaseProlog()
	{
		if (UpdateMovePositionSmooth())
		{
			ApplyNextMovePoint(m_kObject);
			m_ePhase		= ePhase.ePHASE_PROGRESS;
			m_iMoveStayCount = 0;
			SetEnableUpdateTime(true);
		}

		UpdateControlTransform(m_kObject);
		// The destroy check comes after the transform update, so the phase change is visible to
		// the weapon switch in UpdatePhase on the same tick.
		if (IsEnableDestroyUnit(m_kObject)) { m_ePhase = ePhase.ePHASE_DESTROY; }
		return true;
	}

	/**
	 * Waits out the stay count, then interpolates toward the current target. On arrival it
	 * advances to the next point and restarts the stay counter. Repeating
	 * SetEnableUpdateTime(true) keeps the timer on.
	 */
	private boolean UpdatePhaseProgress()
	{
		if (UpdateStayCount())
		{
			if (UpdateMovePositionSmooth())
			{
				ApplyNextMovePoint(m_kObject);
				m_iMoveStayCount = 0;
				SetEnableUpdateTime(true);
			}
		}

		UpdateControlTransform(m_kObject);
		if (IsEnableDestroyUnit(m_kObject)) { m_ePhase = ePhase.ePHASE_DESTROY; }
		return true;
	}

	/**
	 * Same steps as progress, applied to the retreat leg set up in UpdatePhase. No firing happens
	 * in this phase.
	 */
	private boolean UpdatePhaseRetreat()
	{
		if (UpdateStayCount())
		{
			if (UpdateMovePositionSmooth())
			{
				ApplyNextMovePoint(m_kObject);
				m_iMoveStayCount = 0;
				SetEnableUpdateTime(true);
			}
		}

		UpdateControlTransform(m_kObject);
		if (IsEnableDestroyUnit(m_kObject)) { m_ePhase = ePhase.ePHASE_DESTROY; }
		return true;
	}

	/**
	 * Head fan pattern: one round of 25 shots, one every 3 ticks, starting at rotation -90 and
	 * stepping 45 per shot. Zeroing the live arrays and then copying the defaults restarts every
	 * slot. UpdateWeaponPattern_00 reads only the head slot.
	 */
	private void ApplyWeaponPattern_00()
	{
		for (int _i = 0; _i < eWEAPON_DUMMY_NUMBERS; _i++)
		{
			m_aiWeaponFireCount[_i]		= 0;
			m_aiWeaponFireDelayCount[_i]= 0;
			m_aiWeaponFireAngle[_i]		= 0;
		}
		m_iFireRotation					= -90;
		m_iFireRotationMin				= 0;
		m_iFireRotationMax				= 0;
		m_iFireRotationUp				= -100;
		m_iFireRotationMinUp			= -190;
		m_iFireRotationMaxUp			= -100;
		m_iFireRotationDn				= -80;
		m_iFireRotationMinDn			= -80;
		m_iFireRotationMaxDn			= 10;
		m_iFireRotationSpeed			= 45;
		m_iFireRotationSpeedUp			= -10;
		m_iFireRotationSpeedDn			= 10;
		// A delay of 2 gives one shot every third tick: two countdown ticks, then a firing tick
		// that reloads the 2.
		m_aiWeaponFireCountDefault[eWEAPON_DUMMY_HEAD]		= 25;
		m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_HEAD]	= 2;
		for (int _i = 0; _i < eWEAPON_DUMMY_NUMBERS; _i++)
		{
			InitializeWeaponPattern(_i);
		}
		m_iWeaponFireLoop			= 1;
		m_eWeaponPattern			= eWeaponPattern.eWEAPON_PATTERN_00;
	}
	/**
	 * Returns false while the head slot has shots left, and true on the tick that refills it. So a
	 * round of 25 shots takes 25 × 3 + 1 = 76 ticks.
	 */
	protected boolean UpdateWeaponPattern_00()
	{
		int _iCount				= m_aiWeaponFireCount[eWEAPON_DUMMY_HEAD];
		int _iDelayCount		= m_aiWeaponFireDelayCount[eWEAPON_DUMMY_HEAD];
		boolean _bReturn		= true;
		if (0 != _iCount)
		{
			if (0 == _iDelayCount)
			{
				int _iPower = m_iPowerMiddle;
				FireShotPatternNWay(m_kObject, eWEAPON_DUMMY_HEAD, 0, _iPower, 0, m_strWeaponSoundTagFireBullet, 0.5f, 3, 45, m_iFireRotation);
				_iDelayCount	= m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_HEAD];
				_iCount			-= 1;
				// The rotation is neither reset nor wrapped, so shots go out at -90, -45, 0, 45
				// and so on, reaching 990 on the 25th shot.
				m_iFireRotation += m_iFireRotationSpeed;

				_bReturn = false;
			}
			else
			{
				_iDelayCount--;
				_bReturn = false;
			}
		}
		else
		{
			_iCount			= m_aiWeaponFireCountDefault[eWEAPON_DUMMY_HEAD];
			_iDelayCount	= m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_HEAD];
			_bReturn		= true;
		}
		m_aiWeaponFireCount[eWEAPON_DUMMY_HEAD]		= _iCount;
		m_aiWeaponFireDelayCount[eWEAPON_DUMMY_HEAD]= _iDelayCount;

		// This check runs on every tick, so a drop below 0.66 ends the round at once. The caller
		// then sees a loop count of zero and applies pattern 04.
		if (0.66f > CalculateHpRatio(m_kObject))
		{
			m_iWeaponFireLoop	= 0;
			_bReturn			= true;
		}

		return _bReturn;
	}

	/**
	 * Arm volley pattern: 3 volleys from the front arm slot, 40 ticks apart. The head defaults
	 * left by pattern 00 are also copied into the live counters, but UpdateWeaponPattern_01 reads
	 * only the front arm slot.
	 */
	private void ApplyWeaponPattern_01()
	{
		for (int _i = 0; _i < eWEAPON_DUMMY_NUMBERS; _i++)
		{
			m_aiWeaponFireCount[_i]		= 0;
			m_aiWeaponFireDelayCount[_i]= 0;
			m_aiWeaponFireAngle[_i]		= 0;
		}
		m_aiWeaponFireCountDefault[eWEAPON_DUMMY_ARM_FRONT]			= 3;
		m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_ARM_FRONT]	= 40;
		for (int _i = 0; _i < eWEAPON_DUMMY_NUMBERS; _i++)
		{
			InitializeWeaponPattern(_i);
		}
		m_iWeaponFireLoop			= 1;
		m_eWeaponPattern			= eWeaponPattern.eWEAPON_PATTERN_01;
	}
	/**
	 * Each volley fires tracking shots from the upper and lower arms and a spread from the front
	 * arm, with motion 4. Motion 1 plays on the tick the countdown reaches zero, one tick before
	 * the next volley. Volleys land on ticks 41, 82 and 123, and the round ends on tick 124.
	 */
	protected boolean UpdateWeaponPattern_01()
	{
		int _iCount				= m_aiWeaponFireCount[eWEAPON_DUMMY_ARM_FRONT];
		int _iDelayCount		= m_aiWeaponFireDelayCount[eWEAPON_DUMMY_ARM_FRONT];
		boolean _bReturn		= true;
		if (0 != _iCount)
		{
			if (0 == _iDelayCount)
			{
				// HP is checked here only on volley ticks, so a drop below 0.66 takes effect at
				// the next volley or at round end. Returning true with the loop count at zero
				// hands over to pattern 04 without firing.
				if (0.66f > CalculateHpRatio(m_kObject))
				{
					m_iWeaponFireLoop	= 0;
					_bReturn			= true;
				}
				else
				{
					int _iPower = m_iPowerMiddle;
					FireShotPatternChaseSingle(m_kObject, eWEAPON_DUMMY_ARM_UP, 2, _iPower, 0, m_strWeaponSoundTagFireBullet, 0.5f);
					FireShotPatternChaseSingle(m_kObject, eWEAPON_DUMMY_ARM_DOWN, 2, _iPower, 0, m_strWeaponSoundTagFireBullet, 0.5f);
					FireShotPatternDirectionSpread(m_kObject, eWEAPON_DUMMY_ARM_FRONT, 7, _iPower, 0, m_strWeaponSoundTagFireBullet, 1.0f, 15, 30, 1);
					_iDelayCount	= m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_ARM_FRONT];
					_iCount			-= 1;
					ApplyMotion(m_kObject, 4);

					_bReturn = false;
				}
			}
			else
			{
				_iDelayCount--;
				if (0 == _iDelayCount) { ApplyMotion(m_kObject, 1); }

				_bReturn = false;
			}
		}
		else
		{
			_iCount			= m_aiWeaponFireCountDefault[eWEAPON_DUMMY_ARM_FRONT];
			_iDelayCount	= m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_ARM_FRONT];
			_bReturn		= true;
		}
		m_aiWeaponFireCount[eWEAPON_DUMMY_ARM_FRONT]	= _iCount;
		m_aiWeaponFireDelayCount[eWEAPON_DUMMY_ARM_FRONT]= _iDelayCount;
		return _bReturn;
	}

	/**
	 * Head ring pattern: three rounds of 10 rings, fired 5 ticks apart starting at -90. The
	 * rotation carries over from one round to the next.
	 */
	private void ApplyWeaponPattern_02()
	{
		for (int _i = 0; _i < eWEAPON_DUMMY_NUMBERS; _i++)
		{
			m_aiWeaponFireCount[_i]		= 0;
			m_aiWeaponFireDelayCount[_i]= 0;
			m_aiWeaponFireAngle[_i]		= 0;
		}
		m_iFireRotation											= -90;
		m_aiWeaponFireCountDefault[eWEAPON_DUMMY_HEAD]			= 10;
		m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_HEAD]		= 4;
		for (int _i = 0; _i < eWEAPON_DUMMY_NUMBERS; _i++)
		{
			InitializeWeaponPattern(_i);
		}
		m_iWeaponFireLoop			= 3;
		m_eWeaponPattern			= eWeaponPattern.eWEAPON_PATTERN_02;
	}
	protected boolean UpdateWeaponPattern_02()
	{
		int _iCount				= m_aiWeaponFireCount[eWEAPON_DUMMY_HEAD];
		int _iDelayCount		= m_aiWeaponFireDelayCount[eWEAPON_DUMMY_HEAD];
		boolean _bReturn		= true;
		if (0 != _iCount)
		{
			if (0 == _iDelayCount)
			{
				int _iPower = m_iPowerMiddle;
				FireShotPatternCircle(m_kObject, eWEAPON_DUMMY_HEAD, 0, _iPower, 0, m_strWeaponSoundTagFireBullet, 0.5f, 9, m_iFireRotation);
				_iDelayCount	= m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_HEAD];
				_iCount			-= 1;
				// Adding a float to an int field compiles because compound assignment narrows the
				// result back to int. Each ring turns 10 further, so the 30 rings across the three
				// rounds span -90 to 200.
				m_iFireRotation += 10.0f;
				_bReturn = false;
			}
			else
			{
				_iDelayCount--;
				_bReturn = false;
			}
		}
		else
		{
			_iCount			= m_aiWeaponFireCountDefault[eWEAPON_DUMMY_HEAD];
			_iDelayCount	= m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_HEAD];
			_bReturn		= true;
		}
		m_aiWeaponFireCount[eWEAPON_DUMMY_HEAD]		= _iCount;
		m_aiWeaponFireDelayCount[eWEAPON_DUMMY_HEAD]= _iDelayCount;

		// Same per-tick HP abort as pattern 00.
		if (0.66f > CalculateHpRatio(m_kObject))
		{
			m_iWeaponFireLoop	= 0;
			_bReturn			= true;
		}

		return _bReturn;
	}

	/**
	 * Two slots run together for two rounds. The head fires every 21 ticks, 10 shots, and the
	 * double arm every 6 ticks, also 10 shots.
	 */
	private void ApplyWeaponPattern_03()
	{
		for (int _i = 0; _i < eWEAPON_DUMMY_NUMBERS; _i++)
		{
			m_aiWeaponFireCount[_i]		= 0;
			m_aiWeaponFireDelayCount[_i]= 0;
			m_aiWeaponFireAngle[_i]		= 0;
		}
		m_iFireRotation					= 0;
		m_iFireRotationMin				= 0;
		m_iFireRotationMax				= 0;
		m_iFireRotationUp				= -90;
		m_iFireRotationMinUp			= 0;
		m_iFireRotationMaxUp			= 0;
		m_iFireRotationDn				= -90;
		m_iFireRotationMinDn			= 0;
		m_iFireRotationMaxDn			= 0;
		m_iFireRotationSpeed			= 0;
		m_iFireRotationSpeedUp			= -10;
		m_iFireRotationSpeedDn			= 10;
		m_aiWeaponFireCountDefault[eWEAPON_DUMMY_HEAD]			= 10;
		m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_HEAD]		= 20;
		m_aiWeaponFireCountDefault[eWEAPON_DUMMY_ARM_DOUBLE]	= 10;
		m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_ARM_DOUBLE]	= 5;
		for (int _i = 0; _i < eWEAPON_DUMMY_NUMBERS; _i++)
		{
			InitializeWeaponPattern(_i);
		}
		m_iWeaponFireLoop			= 2;
		m_eWeaponPattern			= eWeaponPattern.eWEAPON_PATTERN_03;
	}
	/**
	 * Only the double-arm block changes the return value, so a round ends when the arm slot
	 * finishes, after 6 × 10 + 1 = 61 ticks. The head slot is not refilled at round end and
	 * carries its count and delay into the next round. In the first round it fires only on ticks
	 * 21 and 42.
	 */
	protected boolean UpdateWeaponPattern_03()
	{
		boolean _bReturn		= true;

		// ビーム
		{
			int _iCount				= m_aiWeaponFireCount[eWEAPON_DUMMY_HEAD];
			int _iDelayCount		= m_aiWeaponFireDelayCount[eWEAPON_DUMMY_HEAD];
			if (0 != _iCount)
			{
				if (0 == _iDelayCount)
				{
					int _iPower = m_iPowerMiddle;
					FireShotPatternChaseSpread(m_kObject, eWEAPON_DUMMY_HEAD, 1, _iPower, eWEAPON_DUMMY_ARM_DOUBLE, m_strWeaponSoundTagFireBullet, 0.25f, 2, 1, 1);
					_iDelayCount	= m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_HEAD];
					_iCount			-= 1;
				}
				else
				{
					_iDelayCount--;
				}
			}
			else
			{
				_iCount			= m_aiWeaponFireCountDefault[eWEAPON_DUMMY_HEAD];
				_iDelayCount	= m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_HEAD];
			}
			m_aiWeaponFireCount[eWEAPON_DUMMY_HEAD]		= _iCount;
			m_aiWeaponFireDelayCount[eWEAPON_DUMMY_HEAD]= _iDelayCount;
		}

		// 拡散
		{
			int _iCount				= m_aiWeaponFireCount[eWEAPON_DUMMY_ARM_DOUBLE];
			int _iDelayCount		= m_aiWeaponFireDelayCount[eWEAPON_DUMMY_ARM_DOUBLE];
			if (0 != _iCount)
			{
				if (0 == _iDelayCount)
				{
					int _iPower = m_iPowerMiddle;
					// Shots alternate by the parity of the remaining count: with 10 left the upper
					// arm fires, with 9 the lower arm, and so on, giving five rings per arm.
					switch (_iCount % 2)
					{
						case 0:
						{
							FireShotPatternCircle(m_kObject, eWEAPON_DUMMY_ARM_UP, 0, _iPower, 0, m_strWeaponSoundTagFireBullet, 0.5f, 5, m_iFireRotationUp);
							break;
						}
						case 1:
						{
							FireShotPatternCircle(m_kObject, eWEAPON_DUMMY_ARM_DOWN, 0, _iPower, 0, m_strWeaponSoundTagFireBullet, 0.5f, 5, m_iFireRotationDn);
							break;
						}
					}
					_iDelayCount	= m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_ARM_DOUBLE];
					_iCount			-= 1;
					// Both arm angles advance on every shot, including the arm that did not fire
					// this time.
					m_iFireRotationUp += 10.0f;
					m_iFireRotationDn -= 10.0f;

					_bReturn = false;
				}
				else
				{
					_iDelayCount--;
					_bReturn = false;
				}
			}
			else
			{
				_iCount			= m_aiWeaponFireCountDefault[eWEAPON_DUMMY_ARM_DOUBLE];
				_iDelayCount	= m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_ARM_DOUBLE];
				_bReturn		= true;
			}
			m_aiWeaponFireCount[eWEAPON_DUMMY_ARM_DOUBLE]		= _iCount;
			m_aiWeaponFireDelayCount[eWEAPON_DUMMY_ARM_DOUBLE]	= _iDelayCount;
		}

		if (0.66f > CalculateHpRatio(m_kObject))
		{
			m_iWeaponFireLoop	= 0;
			_bReturn			= true;
		}

		return _bReturn;
	}

	/**
	 * Same slot timing as pattern 03 over two rounds. The difference is that both arms fire
	 * directional N-way bursts on every arm shot, and the abort threshold is 0.33.
	 */
	private void ApplyWeaponPattern_04()
	{
		for (int _i = 0; _i < eWEAPON_DUMMY_NUMBERS; _i++)
		{
			m_aiWeaponFireCount[_i]		= 0;
			m_aiWeaponFireDelayCount[_i]= 0;
			m_aiWeaponFireAngle[_i]		= 0;
		}
		m_iFireRotation					= 0;
		m_iFireRotationMin				= 0;
		m_iFireRotationMax				= 0;
		m_iFireRotationUp				= -90;
		m_iFireRotationMinUp			= 0;
		m_iFireRotationMaxUp			= 0;
		m_iFireRotationDn				= -90;
		m_iFireRotationMinDn			= 0;
		m_iFireRotationMaxDn			= 0;
		m_iFireRotationSpeed			= 0;
		m_iFireRotationSpeedUp			= -10;
		m_iFireRotationSpeedDn			= 10;
		m_aiWeaponFireCountDefault[eWEAPON_DUMMY_HEAD]			= 10;
		m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_HEAD]		= 20;
		m_aiWeaponFireCountDefault[eWEAPON_DUMMY_ARM_DOUBLE]	= 10;
		m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_ARM_DOUBLE]= 5;
		for (int _i = 0; _i < eWEAPON_DUMMY_NUMBERS; _i++)
		{
			InitializeWeaponPattern(_i);
		}
		m_iWeaponFireLoop			= 2;
		m_eWeaponPattern			= eWeaponPattern.eWEAPON_PATTERN_04;
	}
	protected boolean UpdateWeaponPattern_04()
	{
		boolean _bReturn		= true;

		// ビーム
		{
			int _iCount				= m_aiWeaponFireCount[eWEAPON_DUMMY_HEAD];
			int _iDelayCount		= m_aiWeaponFireDelayCount[eWEAPON_DUMMY_HEAD];
			if (0 != _iCount)
			{
				if (0 == _iDelayCount)
				{
					int _iPower = m_iPowerMiddle;
					FireShotPatternChaseSpread(m_kObject, eWEAPON_DUMMY_HEAD, 1, _iPower, eWEAPON_DUMMY_ARM_DOUBLE, m_strWeaponSoundTagFireBullet, 0.25f, 2, 1, 1);
					_iDelayCount	= m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_HEAD];
					_iCount			-= 1;
				}
				else
				{
					_iDelayCount--;
				}
			}
			else
			{
				_iCount			= m_aiWeaponFireCountDefault[eWEAPON_DUMMY_HEAD];
				_iDelayCount	= m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_HEAD];
			}
			m_aiWeaponFireCount[eWEAPON_DUMMY_HEAD]		= _iCount;
			m_aiWeaponFireDelayCount[eWEAPON_DUMMY_HEAD]= _iDelayCount;
		}

		// 拡散
		{
			int _iCount				= m_aiWeaponFireCount[eWEAPON_DUMMY_ARM_DOUBLE];
			int _iDelayCount		= m_aiWeaponFireDelayCount[eWEAPON_DUMMY_ARM_DOUBLE];
			if (0 != _iCount)
			{
				if (0 == _iDelayCount)
				{
					int _iPower = m_iPowerMiddle;
					// Both arms fire together here, unlike the alternation in pattern 03.
					FireShotPatternDirectionNWay(m_kObject, eWEAPON_DUMMY_ARM_UP, 0, _iPower, 0, m_strWeaponSoundTagFireBullet, 0.5f, 4, 120);
					FireShotPatternDirectionNWay(m_kObject, eWEAPON_DUMMY_ARM_DOWN, 0, _iPower, 0, m_strWeaponSoundTagFireBullet, 0.5f, 4, 120);
					_iDelayCount	= m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_ARM_DOUBLE];
					_iCount			-= 1;
					m_iFireRotationUp += 10.0f;
					m_iFireRotationDn -= 10.0f;

					_bReturn = false;
				}
				else
				{
					_iDelayCount--;
					_bReturn = false;
				}
			}
			else
			{
				_iCount			= m_aiWeaponFireCountDefault[eWEAPON_DUMMY_ARM_DOUBLE];
				_iDelayCount	= m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_ARM_DOUBLE];
				_bReturn		= true;
			}
			m_aiWeaponFireCount[eWEAPON_DUMMY_ARM_DOUBLE]		= _iCount;
			m_aiWeaponFireDelayCount[eWEAPON_DUMMY_ARM_DOUBLE]	= _iDelayCount;
		}

		// A drop below 0.33 ends the round at once, and the caller then applies pattern 08.
		if (0.33f > CalculateHpRatio(m_kObject))
		{
			m_iWeaponFireLoop	= 0;
			_bReturn			= true;
		}

		return _bReturn;
	}

	/**
	 * A tail missile with a 75-tick lead runs alongside 5 tracking pairs from the arms, one pair
	 * every 16 ticks. The pattern runs for one round.
	 */
	private void ApplyWeaponPattern_05()
	{
		for (int _i = 0; _i < eWEAPON_DUMMY_NUMBERS; _i++)
		{
			m_aiWeaponFireCount[_i]		= 0;
			m_aiWeaponFireDelayCount[_i]= 0;
			m_aiWeaponFireAngle[_i]		= 0;
		}
		m_aiWeaponFireCountDefault[eWEAPON_DUMMY_TAIL]				= 1;
		m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_TAIL]			= 75;
		m_aiWeaponFireCountDefault[eWEAPON_DUMMY_ARM_DOUBLE]		= 5;
		m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_ARM_DOUBLE]	= 15;
		for (int _i = 0; _i < eWEAPON_DUMMY_NUMBERS; _i++)
		{
			InitializeWeaponPattern(_i);
		}
		m_iWeaponFireLoop			= 1;
		m_eWeaponPattern			= eWeaponPattern.eWEAPON_PATTERN_05;
	}
	/**
	 * The round ends with the arm slot after 16 × 5 + 1 = 81 ticks. The tail missile is due on
	 * tick 76, so it fires once per round.
	 */
	protected boolean UpdateWeaponPattern_05()
	{
		boolean _bReturn		= true;

		// ミサイル
		{
			int _iCount				= m_aiWeaponFireCount[eWEAPON_DUMMY_TAIL];
			int _iDelayCount		= m_aiWeaponFireDelayCount[eWEAPON_DUMMY_TAIL];
			if (0 != _iCount)
			{
				if (0 == _iDelayCount)
				{
					int _iPower = m_iPowerMiddle;
					FireMissilePatternDirectionNWay(m_kObject, eWEAPON_DUMMY_TAIL, 0, _iPower, 0, m_strWeaponSoundTagFireMissile, 0.7f, 4, 80, 225, 12, 50);
					_iDelayCount	= m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_TAIL];
					_iCount			-= 1;
				}
				else
				{
					_iDelayCount--;
				}
			}
			else
			{
				_iCount			= m_aiWeaponFireCountDefault[eWEAPON_DUMMY_TAIL];
				_iDelayCount	= m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_TAIL];
			}
			m_aiWeaponFireCount[eWEAPON_DUMMY_TAIL]		= _iCount;
			m_aiWeaponFireDelayCount[eWEAPON_DUMMY_TAIL]= _iDelayCount;
		}

		// ビーム
		{
			int _iCount				= m_aiWeaponFireCount[eWEAPON_DUMMY_ARM_DOUBLE];
			int _iDelayCount		= m_aiWeaponFireDelayCount[eWEAPON_DUMMY_ARM_DOUBLE];
			if (0 != _iCount)
			{
				if (0 == _iDelayCount)
				{
					int _iPower = m_iPowerMiddle;
					FireShotPatternChaseSingle(m_kObject, eWEAPON_DUMMY_ARM_UP, 4, _iPower, 0, m_strWeaponSoundTagFireBullet, 0.5f);
					FireShotPatternChaseSingle(m_kObject, eWEAPON_DUMMY_ARM_DOWN, 4, _iPower, 0, m_strWeaponSoundTagFireBullet, 0.5f);

					_iDelayCount	= m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_ARM_DOUBLE];
					_iCount			-= 1;
					m_iFireRotationUp += 10.0f;
					m_iFireRotationDn -= 10.0f;

					_bReturn = false;
				}
				else
				{
					_iDelayCount--;
					_bReturn = false;
				}
			}
			else
			{
				_iCount			= m_aiWeaponFireCountDefault[eWEAPON_DUMMY_ARM_DOUBLE];
				_iDelayCount	= m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_ARM_DOUBLE];
				_bReturn		= true;
			}
			m_aiWeaponFireCount[eWEAPON_DUMMY_ARM_DOUBLE]		= _iCount;
			m_aiWeaponFireDelayCount[eWEAPON_DUMMY_ARM_DOUBLE]	= _iDelayCount;
		}

		if (0.33f > CalculateHpRatio(m_kObject))
		{
			m_iWeaponFireLoop	= 0;
			_bReturn			= true;
		}

		return _bReturn;
	}

	/**
	 * Arm N-way bursts that sweep apart: the upper arm starts at -150 and turns by -10, the lower
	 * arm starts at -30 and turns by +10. There are 10 shots, 6 ticks apart.
	 */
	private void ApplyWeaponPattern_06()
	{
		for (int _i = 0; _i < eWEAPON_DUMMY_NUMBERS; _i++)
		{
			m_aiWeaponFireCount[_i]		= 0;
			m_aiWeaponFireDelayCount[_i]= 0;
			m_aiWeaponFireAngle[_i]		= 0;
		}
		m_iFireRotation				= 0;
		m_iFireRotationMin			= 0;
		m_iFireRotationMax			= 0;
		m_iFireRotationUp			= -150;
		m_iFireRotationMinUp		= 0;
		m_iFireRotationMaxUp		= 0;
		m_iFireRotationDn			= -30;
		m_iFireRotationMinDn		= 0;
		m_iFireRotationMaxDn		= 0;
		m_iFireRotationSpeed		= 0;
		m_iFireRotationSpeedUp		= -10;
		m_iFireRotationSpeedDn		= 10;
		m_aiWeaponFireCountDefault[eWEAPON_DUMMY_ARM_DOUBLE]		= 10;
		m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_ARM_DOUBLE]	= 5;
		for (int _i = 0; _i < eWEAPON_DUMMY_NUMBERS; _i++)
		{
			InitializeWeaponPattern(_i);
		}
		m_iWeaponFireLoop			= 1;
		m_eWeaponPattern			= eWeaponPattern.eWEAPON_PATTERN_06;
	}
	protected boolean UpdateWeaponPattern_06()
	{
		boolean _bReturn		= true;

		// 回転拡散
		{
			int _iCount				= m_aiWeaponFireCount[eWEAPON_DUMMY_ARM_DOUBLE];
			int _iDelayCount		= m_aiWeaponFireDelayCount[eWEAPON_DUMMY_ARM_DOUBLE];
			if (0 != _iCount)
			{
				if (0 == _iDelayCount)
				{
					int _iPower = m_iPowerMiddle;
					FireShotPatternNWay(m_kObject, eWEAPON_DUMMY_ARM_UP, 0, _iPower, 0, m_strWeaponSoundTagFireBullet, 0.5f, 4, 110, m_iFireRotationUp);
					FireShotPatternNWay(m_kObject, eWEAPON_DUMMY_ARM_DOWN, 0, _iPower, 0, m_strWeaponSoundTagFireBullet, 0.5f, 4, 110, m_iFireRotationDn);

					_iDelayCount	= m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_ARM_DOUBLE];
					_iCount			-= 1;
					m_iFireRotationUp -= 10.0f;
					m_iFireRotationDn += 10.0f;

					_bReturn = false;
				}
				else
				{
					_iDelayCount--;
					_bReturn = false;
				}
			}
			else
			{
				_iCount			= m_aiWeaponFireCountDefault[eWEAPON_DUMMY_ARM_DOUBLE];
				_iDelayCount	= m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_ARM_DOUBLE];
				// The angles go back to their start values when the round ends, unlike patterns 02
				// and 03, whose angles carry on.
				m_iFireRotationUp = -150;
				m_iFireRotationDn = -30;
				_bReturn		= true;
			}
			m_aiWeaponFireCount[eWEAPON_DUMMY_ARM_DOUBLE]		= _iCount;
			m_aiWeaponFireDelayCount[eWEAPON_DUMMY_ARM_DOUBLE]	= _iDelayCount;
		}

		if (0.33f > CalculateHpRatio(m_kObject))
		{
			m_iWeaponFireLoop	= 0;
			_bReturn			= true;
		}

		return _bReturn;
	}

	/**
	 * A single front-arm laser with an 80-tick hold. Motion 6 and frame sound 01 start when the
	 * pattern is applied, before the 24-tick pause.
	 */
	private void ApplyWeaponPattern_07()
	{
		for (int _i = 0; _i < eWEAPON_DUMMY_NUMBERS; _i++)
		{
			m_aiWeaponFireCount[_i]		= 0;
			m_aiWeaponFireDelayCount[_i]= 0;
			m_aiWeaponFireAngle[_i]		= 0;
		}
		m_iFireRotation											= -90;
		m_aiWeaponFireCountDefault[eWEAPON_DUMMY_ARM_FRONT]		= 1;
		m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_ARM_FRONT]= 80;
		for (int _i = 0; _i < eWEAPON_DUMMY_NUMBERS; _i++)
		{
			InitializeWeaponPattern(_i);
		}
		m_iWeaponFireLoop			= 1;
		m_eWeaponPattern			= eWeaponPattern.eWEAPON_PATTERN_07;

		ApplyMotion(m_kObject, 6);
		PlaySound(m_strFrameSoundTag_01, 60);
	}
	/**
	 * The return value starts as false, so only the refill tick returns true. The laser fires on
	 * tick 1, while the delay still equals 80. The delay reaches zero on tick 80, tick 81 spends
	 * the shot, and the refill on tick 82 ends the round.
	 */
	protected boolean UpdateWeaponPattern_07()
	{
		int _iCount				= m_aiWeaponFireCount[eWEAPON_DUMMY_ARM_FRONT];
		int _iDelayCount		= m_aiWeaponFireDelayCount[eWEAPON_DUMMY_ARM_FRONT];
		boolean _bReturn		= false;
		if (0 != _iCount)
		{
			if (0 == _iDelayCount)
			{
				_iDelayCount	= m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_ARM_FRONT];
				_iCount			-= 1;
			}
			else
			{
				// Comparing against the default makes the laser fire at the start of each hold,
				// not at its end.
				if (m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_ARM_FRONT] == _iDelayCount)
				{
					// This is the only pattern that uses m_iPowerBig.
					int _iPower = m_iPowerBig;
					FireLaserPatternDirection(m_kObject, eWEAPON_DUMMY_ARM_FRONT, 4, _iPower, 2, m_strWeaponSoundTagAimLaserSmall, 0.5f, 15, 45, 19);
				}
				_iDelayCount--;
			}
		}
		else
		{
			_iCount			= m_aiWeaponFireCountDefault[eWEAPON_DUMMY_ARM_FRONT];
			_iDelayCount	= m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_ARM_FRONT];
			_bReturn		= true;
		}
		m_aiWeaponFireCount[eWEAPON_DUMMY_ARM_FRONT]	= _iCount;
		m_aiWeaponFireDelayCount[eWEAPON_DUMMY_ARM_FRONT]= _iDelayCount;
		return _bReturn;
	}

	/**
	 * One front-arm spread followed by a 70-tick hold: 72 ticks per round, one round.
	 */
	private void ApplyWeaponPattern_08()
	{
		for (int _i = 0; _i < eWEAPON_DUMMY_NUMBERS; _i++)
		{
			m_aiWeaponFireCount[_i]		= 0;
			m_aiWeaponFireDelayCount[_i]= 0;
			m_aiWeaponFireAngle[_i]		= 0;
		}
		m_aiWeaponFireCountDefault[eWEAPON_DUMMY_ARM_FRONT]			= 1;
		m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_ARM_FRONT]	= 70;
		for (int _i = 0; _i < eWEAPON_DUMMY_NUMBERS; _i++)
		{
			InitializeWeaponPattern(_i);
		}
		m_iWeaponFireLoop			= 1;
		m_eWeaponPattern			= eWeaponPattern.eWEAPON_PATTERN_08;
	}
	protected boolean UpdateWeaponPattern_08()
	{
		int _iCount				= m_aiWeaponFireCount[eWEAPON_DUMMY_ARM_FRONT];
		int _iDelayCount		= m_aiWeaponFireDelayCount[eWEAPON_DUMMY_ARM_FRONT];
		boolean _bReturn		= false;
		if (0 != _iCount)
		{
			if (0 == _iDelayCount)
			{
				// Motion 1 plays when the hold ends; motion 5 started together with the spread on
				// tick 1.
				ApplyMotion(m_kObject, 1);
				_iDelayCount	= m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_ARM_FRONT];
				_iCount			-= 1;
			}
			else
			{
				if (m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_ARM_FRONT] == _iDelayCount)
				{
					int _iPower = m_iPowerMiddle;
					FireShotPatternDirectionSpread(m_kObject, eWEAPON_DUMMY_ARM_FRONT, 2, _iPower, 0, m_strWeaponSoundTagFireBullet, 1.0f, 50, 120, 0);
					ApplyMotion(m_kObject, 5);
				}
				_iDelayCount--;
			}
		}
		else
		{
			_iCount			= m_aiWeaponFireCountDefault[eWEAPON_DUMMY_ARM_FRONT];
			_iDelayCount	= m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_ARM_FRONT];
			_bReturn		= true;
		}
		m_aiWeaponFireCount[eWEAPON_DUMMY_ARM_FRONT]	= _iCount;
		m_aiWeaponFireDelayCount[eWEAPON_DUMMY_ARM_FRONT]= _iDelayCount;
		return _bReturn;
	}

	/**
	 * Two tail missile volleys 75 ticks apart, each paired with head tracking shots. Motion 1 is
	 * set when the pattern is applied.
	 */
	private void ApplyWeaponPattern_09()
	{
		for (int _i = 0; _i < eWEAPON_DUMMY_NUMBERS; _i++)
		{
			m_aiWeaponFireCount[_i]		= 0;
			m_aiWeaponFireDelayCount[_i]= 0;
			m_aiWeaponFireAngle[_i]		= 0;
		}
		m_aiWeaponFireCountDefault[eWEAPON_DUMMY_TAIL]			= 2;
		m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_TAIL]		= 75;
		for (int _i = 0; _i < eWEAPON_DUMMY_NUMBERS; _i++)
		{
			InitializeWeaponPattern(_i);
		}
		m_iWeaponFireLoop			= 1;
		m_eWeaponPattern			= eWeaponPattern.eWEAPON_PATTERN_09;
		ApplyMotion(m_kObject, 1);
	}
	/**
	 * Volleys land on ticks 76 and 152, and the refill on tick 153 ends the round.
	 */
	protected boolean UpdateWeaponPattern_09()
	{
		int _iCount				= m_aiWeaponFireCount[eWEAPON_DUMMY_TAIL];
		int _iDelayCount		= m_aiWeaponFireDelayCount[eWEAPON_DUMMY_TAIL];
		boolean _bReturn		= false;
		if (0 != _iCount)
		{
			if (0 == _iDelayCount)
			{
				int _iPower = m_iPowerMiddle;
				FireMissilePatternDirectionSpread(m_kObject, eWEAPON_DUMMY_TAIL, 0, _iPower, 0, m_strWeaponSoundTagFireMissile, 0.7f, 1.0f, 8, 80, 1, 225, 12, 50);

				_iPower = m_iPowerMiddle;
				FireShotPatternChaseNWay(m_kObject, eWEAPON_DUMMY_HEAD, 4, _iPower, 0, m_strWeaponSoundTagFireBullet, 0.5f, 3, 30);

				_iDelayCount	= m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_TAIL];
				_iCount			-= 1;
			}
			else
			{
				_iDelayCount--;
			}
		}
		else
		{
			_iCount			= m_aiWeaponFireCountDefault[eWEAPON_DUMMY_TAIL];
			_iDelayCount	= m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_TAIL];
			_bReturn		= true;
		}
		m_aiWeaponFireCount[eWEAPON_DUMMY_TAIL]		= _iCount;
		m_aiWeaponFireDelayCount[eWEAPON_DUMMY_TAIL]= _iDelayCount;
		return _bReturn;
	}

	/**
	 * Resets both arm angles to -90 and runs the double-arm slot for 10 shots, 6 ticks apart: 61
	 * ticks, one round.
	 */
	private void ApplyWeaponPattern_10()
	{
		for (int _i = 0; _i < eWEAPON_DUMMY_NUMBERS; _i++)
		{
			m_aiWeaponFireCount[_i]		= 0;
			m_aiWeaponFireDelayCount[_i]= 0;
			m_aiWeaponFireAngle[_i]		= 0;
		}
		m_iFireRotation					= 0;
		m_iFireRotationMin				= 0;
		m_iFireRotationMax				= 0;
		m_iFireRotationUp				= -90;
		m_iFireRotationMinUp			= 0;
		m_iFireRotationMaxUp			= 0;
		m_iFireRotationDn				= -90;
		m_iFireRotationMinDn			= 0;
		m_iFireRotationMaxDn			= 0;
		m_iFireRotationSpeed			= 0;
		m_iFireRotationSpeedUp			= -10;
		m_iFireRotationSpeedDn			= 10;
		m_aiWeaponFireCountDefault[eWEAPON_DUMMY_ARM_DOUBLE]		= 10;
		m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_ARM_DOUBLE]	= 5;
		for (int _i = 0; _i < eWEAPON_DUMMY_NUMBERS; _i++)
		{
			InitializeWeaponPattern(_i);
		}
		m_iWeaponFireLoop			= 1;
		m_eWeaponPattern			= eWeaponPattern.eWEAPON_PATTERN_10;
	}
	/**
	 * Each shot fires a ring from both arms, then turns the upper angle by +10 and the lower by
	 * -10.
	 */
	protected boolean UpdateWeaponPattern_10()
	{
		int _iCount				= m_aiWeaponFireCount[eWEAPON_DUMMY_ARM_DOUBLE];
		int _iDelayCount		= m_aiWeaponFireDelayCount[eWEAPON_DUMMY_ARM_DOUBLE];
		boolean _bReturn		= false;
		if (0 != _iCount)
		{
			if (0 == _iDelayCount)
			{
				int _iPower = m_iPowerMiddle;
				FireShotPatternCircle(m_kObject, eWEAPON_DUMMY_ARM_UP, 4, _iPower, 0, m_strWeaponSoundTagFireBullet, 0.5f, 5, m_iFireRotationUp);
				FireShotPatternCircle(m_kObject, eWEAPON_DUMMY_ARM_DOWN, 4, _iPower, 0, m_strWeaponSoundTagFireBullet, 0.5f, 5, m_iFireRotationDn);
				_iDelayCount	= m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_ARM_DOUBLE];
				_iCount			-= 1;
				m_iFireRotationUp += 10.0f;
				m_iFireRotationDn -= 10.0f;
			}
			else
			{
				_iDelayCount--;
			}
		}
		else
		{
			_iCount			= m_aiWeaponFireCountDefault[eWEAPON_DUMMY_ARM_DOUBLE];
			_iDelayCount	= m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_ARM_DOUBLE];
			_bReturn		= true;
		}
		m_aiWeaponFireCount[eWEAPON_DUMMY_ARM_DOUBLE]		= _iCount;
		m_aiWeaponFireDelayCount[eWEAPON_DUMMY_ARM_DOUBLE]	= _iDelayCount;
		return _bReturn;
	}

	/**
	 * Same timing setup as pattern 07, with motion 6 and frame sound 01 on apply.
	 */
	private void ApplyWeaponPattern_11()
	{
		for (int _i = 0; _i < eWEAPON_DUMMY_NUMBERS; _i++)
		{
			m_aiWeaponFireCount[_i]		= 0;
			m_aiWeaponFireDelayCount[_i]= 0;
			m_aiWeaponFireAngle[_i]		= 0;
		}
		m_iFireRotation												= -90;
		m_aiWeaponFireCountDefault[eWEAPON_DUMMY_ARM_FRONT]			= 1;
		m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_ARM_FRONT]	= 80;
		for (int _i = 0; _i < eWEAPON_DUMMY_NUMBERS; _i++)
		{
			InitializeWeaponPattern(_i);
		}
		m_iWeaponFireLoop			= 1;
		m_eWeaponPattern			= eWeaponPattern.eWEAPON_PATTERN_11;

		ApplyMotion(m_kObject, 6);
		PlaySound(m_strFrameSoundTag_01, 60);
	}
	/**
	 * Same 82-tick timing as pattern 07. On tick 1 the big laser fires from the front arm with
	 * middle power, together with spreads from both arms that differ only in their last argument,
	 * 30 and 150.
	 */
	protected boolean UpdateWeaponPattern_11()
	{
		int _iCount				= m_aiWeaponFireCount[eWEAPON_DUMMY_ARM_FRONT];
		int _iDelayCount		= m_aiWeaponFireDelayCount[eWEAPON_DUMMY_ARM_FRONT];
		boolean _bReturn		= false;
		if (0 != _iCount)
		{
			if (0 == _iDelayCount)
			{
				_iDelayCount	= m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_ARM_FRONT];
				_iCount			-= 1;
			}
			else
			{
				if (m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_ARM_FRONT] == _iDelayCount)
				{
					int _iPower = m_iPowerMiddle;
					FireLaserPatternDirection(m_kObject, eWEAPON_DUMMY_ARM_FRONT, 5, _iPower, 0, m_strWeaponSoundTagAimLaserBig, 0.5f, 15, 50, 14);

					_iPower = m_iPowerMiddle;
					FireShotPatternSpread(m_kObject, eWEAPON_DUMMY_ARM_UP, 4, _iPower, 0, m_strWeaponSoundTagFireBullet, 0.5f, 33, 120, 1, 30);
					_iPower = m_iPowerMiddle;
					FireShotPatternSpread(m_kObject, eWEAPON_DUMMY_ARM_DOWN, 4, _iPower, 0, m_strWeaponSoundTagFireBullet, 0.5f, 33, 120, 1, 150);
				}
				_iDelayCount--;
			}
		}
		else
		{
			_iCount			= m_aiWeaponFireCountDefault[eWEAPON_DUMMY_ARM_FRONT];
			_iDelayCount	= m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_ARM_FRONT];
			_bReturn		= true;
		}
		m_aiWeaponFireCount[eWEAPON_DUMMY_ARM_FRONT]	= _iCount;
		m_aiWeaponFireDelayCount[eWEAPON_DUMMY_ARM_FRONT]= _iDelayCount;
		return _bReturn;
	}

	/**
	 * Forwards a control request to the unit, keeping only the arguments each group needs.
	 * Transforms keep x, y and z, weapon fire keeps only the file name, and weapon data requests
	 * keep everything except the second control, which is forced to NONE. Any other control value
	 * is dropped, and the result is always true.
	 */
	public boolean UpdateControl(GameDefine.eControl _eControl0,
								  float _fX, float _fY, float _fZ,
								  GameDefine.eControl _eControl1,
								  float _fX1, float _fY1, float _fZ1,
								  int _iLayer, int _iPower, int _iMover, int _iHit,
								  String _strFileName,
								  GameObject _kGameObject)
	{
		switch (_eControl0)
		{
			case eCONTROL_TRANSFORM_POSITION:
			case eCONTROL_TRANSFORM_ROTATION:
			case eCONTROL_TRANSFORM_SCALE:
			{
				m_kObject.UpdateControl(_eControl0, _fX, _fY, _fZ, GameDefine.eControl.eCONTROL_NONE, 0.0f, 0.0f, 0.0f, 0, 0, 0, 0, null, null);
				break;
			}
			case eCONTROL_WEAPON_FIRE:
				m_kObject.UpdateControl(_eControl0, 0.0f, 0.0f, 0.0f, GameDefine.eControl.eCONTROL_NONE, 0.0f, 0.0f, 0.0f, 0, 0, 0, 0, _strFileName, null);
				break;

			case eCONTROL_WEAPON_DATA_SHOT_LAUNCH:
			case eCONTROL_WEAPON_DATA_SHOT_BULLET:
			case eCONTROL_WEAPON_DATA_SHOT_MISSILE:
			case eCONTROL_WEAPON_DATA_SHOT_LASER:
			{
				m_kObject.UpdateControl(_eControl0, _fX, _fY, _fZ, GameDefine.eControl.eCONTROL_NONE, _fX1, _fY1, _fZ1, _iLayer, _iPower, _iMover, _iHit, _strFileName, _kGameObject);
				break;
			}
		}
		return true;
	}

	/**
	 * Copies one slot's defaults into the live arrays. _iID must be below eWEAPON_DUMMY_NUMBERS,
	 * or the array access throws.
	 */
	private void InitializeWeaponPattern(int _iID)
	{
		m_aiWeaponFireCount[_iID]		= m_aiWeaponFireCountDefault[_iID];
		m_aiWeaponFireDelayCount[_iID]	= m_aiWeaponFireDelayCountDefault[_iID];
		m_aiWeaponFireAngle[_iID]		= m_aiWeaponFireAngleDefault[_iID];
	}

	/**
	 * Returns true and changes no state.
	 */
	public boolean Reset()
	{
		return true;
	}
}
