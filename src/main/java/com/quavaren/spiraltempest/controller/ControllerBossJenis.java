/*
 * Drives one boss enemy frame by frame: Create binds the first unit of an actor group, builds a
 * six-point movement path and ten weapon-dummy counter slots, and starts the prolog phase. Each
 * Update runs the current phase's movement handler and, only in the progress phase, advances a
 * chain of weapon patterns, then updates the timer and the mission result. Each pattern is an
 * Apply method that loads count and delay defaults into the slots, paired with an Update method
 * that counts them down and fires where the pattern has shots. It returns true once its lead slot
 * runs out. UpdateStateWeapon waits 24 ticks between patterns and picks the next one, taking a
 * separate chain once hit points fall below half. When the timer ends the boss retreats toward x =
 * 20, and each of the three movement phases switches to destroy when the unit can be destroyed.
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

public class ControllerBossJenis extends ControllerBoss
{
	/**
	 * Slot indices 0 to 9 serve both as indexes into the six per-slot counter arrays and as the
	 * dummy argument passed to the fire helpers; several fire calls pass bare numbers above 9
	 * instead of these names.
	 */
	protected final static int	eWEAPON_DUMMY_FRONT_DOUBLE	= 0;
	protected final static int	eWEAPON_DUMMY_FRONT_CENTER	= 1;
	protected final static int	eWEAPON_DUMMY_RACK_DOUBLE	= 2;
	protected final static int	eWEAPON_DUMMY_WING_FRONT	= 3;
	protected final static int	eWEAPON_DUMMY_WING_SIDE		= 4;
	protected final static int	eWEAPON_DUMMY_WING_BACK		= 5;
	protected final static int	eWEAPON_DUMMY_CANARD_01		= 6;
	protected final static int	eWEAPON_DUMMY_CANARD_02		= 7;
	protected final static int	eWEAPON_DUMMY_CANARD_03		= 8;
	protected final static int	eWEAPON_DUMMY_CANARD_04		= 9;
	/**
	 * Length of every per-slot array allocated in Create; each slot loop runs j from 0 to 9.
	 */
	protected final static int	eWEAPON_DUMMY_NUMBERS		= 10;

	/**
	 * Number of Update ticks UpdateStateWeapon idles between one pattern ending and the next
	 * starting; pattern 05 also uses it as its delay, so its laser pairs fire at delay values 24,
	 * 16 and 8.
	 */
	protected final static int	eTIME_FIRE_MAXIMUM			= 24;
	protected final static int	eTIME_STAY_MAXIMUM			= 0;
	/**
	 * Loaded into the timer by Create; the progress phase turns to retreat once IsEndTime reports
	 * true.
	 */
	protected final static int	eTIME_MOVE_MAXIMUM			= 999;

	/**
	 * Selects the active Apply/Update pair; UNKNOWN matches no case in UpdateStateWeapon, so
	 * nothing fires until an Apply method sets a real value.
	 */
	enum eWeaponPattern
	{
		eWEAPON_PATTERN_UNKNOWN,
		eWEAPON_PATTERN_00,
		eWEAPON_PATTERN_01,
		eWEAPON_PATTERN_015,
		eWEAPON_PATTERN_02,
		eWEAPON_PATTERN_025,
		eWEAPON_PATTERN_03,
		eWEAPON_PATTERN_035,
		eWEAPON_PATTERN_039,
		eWEAPON_PATTERN_04,
		eWEAPON_PATTERN_05,
		eWEAPON_PATTERN_051,
	};

	/**
	 * The unit being driven, taken from the first actor of the group passed to Create; it is null
	 * before Create and after Terminate, which makes Update return at once.
	 */
	protected GameObject				m_kObject							= null;

	protected eWeaponPattern			m_eWeaponPattern					= eWeaponPattern.eWEAPON_PATTERN_UNKNOWN;
	/**
	 * False while the gap between patterns is counted down, true while the active pattern's Update
	 * method runs each tick.
	 */
	protected boolean					m_bWeaponFire						= false;
	/**
	 * Runs left for the current pattern before the next is applied; every Apply method sets it to
	 * 1.
	 */
	protected int						m_iWeaponFireLoop					= 0;
	protected int						m_iWeaponFireCount					= eTIME_FIRE_MAXIMUM;
	/**
	 * Reload values written by the Apply methods; InitializeWeaponPattern and each pattern's
	 * exhausted branch copy them into the live arrays. Values left by earlier patterns stay in
	 * other slots, and each Update method reads only its own lead slot.
	 */
	protected int[]						m_aiWeaponFireCountDefault			= null;
	protected int[]						m_aiWeaponFireDelayCountDefault		= null;
	/**
	 * Never written after allocation, so every entry stays 0 and InitializeWeaponPattern copies
	 * zeros into the live angle array.
	 */
	protected int[]						m_aiWeaponFireAngleDefault			= null;
	/**
	 * Live per-slot counters: shots left, ticks until the next shot, and angle.
	 */
	protected int[]						m_aiWeaponFireCount					= null;
	protected int[]						m_aiWeaponFireDelayCount			= null;
	protected int[]						m_aiWeaponFireAngle					= null;

	protected int						m_iFireRotation						= 0;
	/**
	 * Right and left aim angles passed to the fire calls of patterns 00, 02 and 03 and swept after
	 * each volley.
	 */
	protected int						m_iFireRotationRt					= 0;
	protected int						m_iFireRotationLt					= 0;
	protected int						m_iFireRotationSpeed				= 0;
	/**
	 * Step added to the matching angle per volley; patterns 00 and 03 flip its sign at the bounds
	 * below.
	 */
	protected int						m_iFireRotationSpeedRt				= 0;
	protected int						m_iFireRotationSpeedLt				= 0;
	protected int						m_iFireRotationMin					= 0;
	protected int						m_iFireRotationMax					= 0;
	/**
	 * Bounds for the back-and-forth sweep in patterns 00 and 03.
	 */
	protected int						m_iFireRotationMinRt				= 0;
	protected int						m_iFireRotationMaxRt				= 0;
	protected int						m_iFireRotationMinLt				= 0;
	protected int						m_iFireRotationMaxLt				= 0;

	/**
	 * Leaves m_kObject null and the arrays unallocated, so Update returns at once until Create
	 * binds a unit.
	 */
	public boolean Initialize()
	{
		// コモン初期化
		InitializeCommon();

		m_kObject = null;

		m_bWeaponFire = false;
		m_iWeaponFireLoop = 0;
		m_iWeaponFireCount = eTIME_FIRE_MAXIMUM;
		m_eWeaponPattern = eWeaponPattern.eWEAPON_PATTERN_UNKNOWN;
		m_aiWeaponFireCountDefault = null;
		m_aiWeaponFireDelayCountDefault = null;
		m_aiWeaponFireAngleDefault = null;
		m_aiWeaponFireCount = null;
		m_aiWeaponFireDelayCount = null;
		m_aiWeaponFireAngle = null;

		m_iFireRotation = 0;

		return true;
	}

	/**
	 * Releases the arrays and the unit reference after the common teardown; with m_kObject null,
	 * later Update calls return true without doing anything.
	 */
	public boolean Terminate()
	{
		// コモン終了
		TerminateCommon();

		m_aiWeaponFireCountDefault = null;
		m_aiWeaponFireDelayCountDefault = null;
		m_aiWeaponFireAngleDefault = null;
		m_aiWeaponFireCount = null;
		m_aiWeaponFireDelayCount = null;
		m_aiWeaponFireAngle = null;

		m_kObject = null;

		m_eWeaponPattern = eWeaponPattern.eWEAPON_PATTERN_UNKNOWN;
		m_bWeaponFire = false;
		m_iWeaponFireLoop = 0;
		m_iWeaponFireCount = eTIME_FIRE_MAXIMUM;
		m_iFireRotation = 0;

		return true;
	}

	/**
	 * Order matters here: the counter arrays must exist before ApplyWeaponPattern_00 writes into
	 * them, and CreateSound and CreateMovePoints set the sound tags and path that the phases read.
	 * Pattern 00 is loaded now but only fires after the 24-tick gap, once the progress phase
	 * begins.
	 */
	public boolean Create(GameObject kActor, MissionList.eDifficulty eDifficulty, MissionResult kMissionResult, Audio2DManager kAudio2DManager)
	{
		// Throws ClassCastException unless kActor is an ActorGroup; only actor 0's unit is driven.
		m_kObject = ((ActorGroup) kActor).GetActor(0).GetUnit();
		m_kMissionResult = kMissionResult;
		m_kAudio2DManager = kAudio2DManager;

		m_vMoveVector = new Vec3();
		m_vMoveVector.Set(0.0f, 0.0f, 0.0f);
		m_fMoveForce = 0.0f;
		m_iMoveStayCount = 0;

		//武器情報の初期化
		m_aiWeaponFireCountDefault = new int[eWEAPON_DUMMY_NUMBERS];
		m_aiWeaponFireDelayCountDefault = new int[eWEAPON_DUMMY_NUMBERS];
		m_aiWeaponFireAngleDefault = new int[eWEAPON_DUMMY_NUMBERS];
		m_aiWeaponFireCount = new int[eWEAPON_DUMMY_NUMBERS];
		m_aiWeaponFireDelayCount = new int[eWEAPON_DUMMY_NUMBERS];
		m_aiWeaponFireAngle = new int[eWEAPON_DUMMY_NUMBERS];

		m_bWeaponFire = false;
		m_iWeaponFireLoop = 0;
		m_iWeaponFireCount = eTIME_FIRE_MAXIMUM;
		m_eWeaponPattern = eWeaponPattern.eWEAPON_PATTERN_UNKNOWN;
		// Needs the arrays allocated above; it loads slot defaults, sets the loop to 1 and marks
		// pattern 00 current, while m_bWeaponFire stays false so the gap runs first.
		ApplyWeaponPattern_00();

		InitializePower(eDifficulty);

		// サウンド生成
		CreateSound();

		// 移動リスト生成
		CreateMovePoints();

		// フェイズ設定
		m_ePhase = ePhase.ePHASE_PROLOG;

		// 初期座標を設定
		m_kObject.UpdateControl(GameDefine.eControl.eCONTROL_TRANSFORM_POSITION, 14.0f, 0.0f, 0.0f, GameDefine.eControl.eCONTROL_NONE, 0.0f, 0.0f, 0.0f, 0, 0, 0, 0, null, null);
		// Spawn transform sent straight to the unit: position (14, 0, 0), then rotation values (0,
		// 0, 180).
		m_kObject.UpdateControl(GameDefine.eControl.eCONTROL_TRANSFORM_ROTATION, 0.0f, 0.0f, 180.0f, GameDefine.eControl.eCONTROL_NONE, 0.0f, 0.0f, 0.0f, 0, 0, 0, 0, null, null);

		//	タイマー設定
		SetTimeMaximum(eTIME_MOVE_MAXIMUM);
		// The timer starts full at 999 but stays disabled until UpdatePhaseProlog sees the boss
		// reach its first target.
		SetTime(eTIME_MOVE_MAXIMUM);
		SetEnableUpdateTime(false);

		//	ボスモーション初期化
		m_iUnitBossMotionCurrent = 0;

		return true;
	}

	/**
	 * Loads the common weapon sounds plus both laser sound sets, and names the frame sound that
	 * pattern 039 plays when applied and pattern 051 plays when it ends.
	 */
	private void CreateSound()
	{
		Unit kObject = (Unit) m_kObject;

		// サウンドを取得
		CreateSoundCommonWeapon(kObject);

		CreateSoundWeaponLaserSmall(kObject);
		CreateSoundWeaponLaserBig(kObject);

		//  固定音サウンド
		m_strFrameSoundTag_01 = "wav_se_boss_sound_003";
	}

	/**
	 * Builds six path points and a parallel speed buffer that shares their indices, then aims the
	 * first leg from point 0 to point 1. A point's speed is read when that point becomes the end
	 * target, as with point 1 here, so speed [0] is not read by this method.
	 */
	private void CreateMovePoints()
	{
		float	fPosX, fPosY, fPosZ;
		float	fSpeed;

		m_vMovePositionBegin = new Vec3();
		m_vMovePositionEnd = new Vec3();
		m_vMovePositionCurrent = new Vec3();

		m_kMovePosition = new BufferVec3();
		m_kMovePosition.Initialize();
		// Capacity 6 matches the six AddData calls below.
		m_kMovePosition.Create(6);
		m_kMovePositionSpeed = new BufferFloat();
		m_kMovePositionSpeed.Initialize();
		m_kMovePositionSpeed.Create(6);

		fPosX = -14.0f;
		fPosY = 9.0f;
		fPosZ = 0.0f;
		fSpeed = 0.025f;
		m_kMovePosition.AddData(fPosX, fPosY, fPosZ);			// [0]
		m_kMovePositionSpeed.AddData(fSpeed);

		fPosX = 5.0f;
		fPosY = 0.0f;
		fPosZ = 0.0f;
		fSpeed = 0.025f;
		m_kMovePosition.AddData(fPosX, fPosY, fPosZ);			// [1]
		m_kMovePositionSpeed.AddData(fSpeed);

		fPosX = 5.0f;
		fPosY = 1.5f;
		fPosZ = 0.0f;
		fSpeed = 0.01f;
		m_kMovePosition.AddData(fPosX, fPosY, fPosZ);			// [2]
		m_kMovePositionSpeed.AddData(fSpeed);

		fPosX = 6.0f;
		fPosY = -1.5f;
		fPosZ = 0.0f;
		fSpeed = 0.01f;
		m_kMovePosition.AddData(fPosX, fPosY, fPosZ);			// [3]
		m_kMovePositionSpeed.AddData(fSpeed);

		fPosX = 6.0f;
		fPosY = 1.5f;
		fPosZ = 0.0f;
		fSpeed = 0.01f;
		m_kMovePosition.AddData(fPosX, fPosY, fPosZ);			// [4]
		m_kMovePositionSpeed.AddData(fSpeed);

		fPosX = 5.0f;
		fPosY = -1.5f;
		fPosZ = 0.0f;
		fSpeed = 0.01f;
		m_kMovePosition.AddData(fPosX, fPosY, fPosZ);			// [5]
		m_kMovePositionSpeed.AddData(fSpeed);

		m_iMovePositionCurrent = 0;
		// First leg: begin (-14, 9, 0), end (5, 0, 0), speed 0.025 taken from index 1, ratio
		// starting at 0.
		Vec3 kPos = m_kMovePosition.GetData(m_iMovePositionCurrent);
		ApplyMovePositionBegin(kPos.GetX(), kPos.GetY(), kPos.GetZ());
		m_iMovePositionCurrent++;
		kPos = m_kMovePosition.GetData(m_iMovePositionCurrent);
		ApplyMovePositionEnd(kPos.GetX(), kPos.GetY(), kPos.GetZ());
		m_fMovePositionSpeed = m_kMovePositionSpeed.GetData(m_iMovePositionCurrent);
		m_fMovePositionRatio = 0.0f;

		// The loop range covers indices 2 to 5 (six points minus one); points 0 and 1 fall outside
		// it and serve only as the entry leg.
		m_iMovePositionLoopBegin = 2;
		m_iMovePositionLoopEnd = m_kMovePosition.GetDataNumbers() - 1;
	}

	/**
	 * Per tick: phase movement and weapons, then the timer, then damage bookkeeping; it returns
	 * false only if UpdatePhase does, and the UpdatePhase shown always returns true.
	 */
	public boolean Update()
	{
		if (m_kObject == null)
		{
			return true;
		}

		// フェイズ別の処理
		if (UpdatePhase() == false)
		{
			return false;
		}

		// タイム更新
		UpdateTime();

		// ダメージなどの反映
		UpdateMissionResult((Unit) m_kObject);

		return true;
	}

	/**
	 * The second switch reads m_ePhase after the first may have changed it, so weapons already
	 * tick on the frame the prolog ends, and they stop on the frame a handler sets destroy.
	 */
	protected boolean UpdatePhase()
	{
		// フェイズ別の更新
		switch (m_ePhase)
		{
		// プロローグ
		case ePHASE_PROLOG:
			UpdatePhaseProlog();
			break;
		// 攻撃
		case ePHASE_PROGRESS:
			UpdatePhaseProgress();
			break;
		// 撤退
		case ePHASE_RETREAT:
			UpdatePhaseRetreat();
			break;
		default:
			break;
		}

		//本体の武器は別処理
		switch (m_ePhase)
		{
		case ePHASE_PROGRESS:
			UpdateStateWeapon();

			//	撤退開始
			if (IsEndTime() == true)
			{
				m_ePhase = ePhase.ePHASE_RETREAT;
				Vec3 kPos = ((Unit) m_kObject).GetPosition();
				ApplyMovePositionBegin(kPos.GetX(), kPos.GetY(), kPos.GetZ());
				ApplyMovePositionEnd(20.0f, 0.0f, 0.0f);
				m_fMovePositionSpeed = 0.005f;
				m_fMovePositionRatio = 0.0f;
			}
			break;
		default:
			break;
		}

		return true;
	}

	/**
	 * Returns hit points as a fraction of the maximum, or 0 when hit points are zero or below; for
	 * example 300 of 1000 gives 0.3, which is under 0.5 and sends the chain to pattern 03.
	 */
	protected float UpdateHpPattern()
	{
		Unit kUnit = (Unit) m_kObject;

		float fHp = 0.0f;
		if (kUnit.GetHp() > 0)
		{
			fHp = (float) kUnit.GetHp() / (float) kUnit.GetHpMaximum();
		}

		return fHp;
	}

	/**
	 * While idle it counts m_iWeaponFireCount down from 24, and the call that reaches 0 sets
	 * firing and reloads 24, so the pattern's Update first runs on the next call. While firing it
	 * calls the active pattern each tick; when that returns true, firing stops, the loop drops,
	 * and at 0 the next pattern is applied. Normal chain: 00, 01, 015, 02, 025, then 00 again; at
	 * the end of any of these, health under half diverts to 03, 035, 039, 04, 05, 051, then 02.
	 */
	private boolean UpdateStateWeapon()
	{
		if (m_bWeaponFire == false)
		{
			m_iWeaponFireCount--;
			// Only an exact 0 is tested, so the count must start positive; 24 idle calls pass, and
			// the last of them sets m_bWeaponFire.
			if (m_iWeaponFireCount == 0)
			{
				m_bWeaponFire = true;
				m_iWeaponFireCount = eTIME_FIRE_MAXIMUM;
			}
			return true;
		}

		switch (m_eWeaponPattern)
		{
		case eWEAPON_PATTERN_00:
		{
			if (UpdateWeaponPattern_00() == true)
			{
				m_bWeaponFire = false;
				m_iWeaponFireLoop--;
				// Each Apply method sets the loop to 1, so every pattern runs once before this
				// transition.
				if (m_iWeaponFireLoop == 0)
				{
					//	HP パターンにより変更
					if (UpdateHpPattern() < 0.5f)
					{
						// Below half health the boss leaves the normal chain for the 03 chain.
						ApplyWeaponPattern_03();
					}
					else
					{
						ApplyWeaponPattern_01();
					}

				}
			}
		}
		break;
		case eWEAPON_PATTERN_01:
		{
			if (UpdateWeaponPattern_01() == true)
			{
				m_bWeaponFire = false;
				m_iWeaponFireLoop--;
				if (m_iWeaponFireLoop == 0)
				{
					//	HP パターンにより変更
					if (UpdateHpPattern() < 0.5f)
					{
						ApplyWeaponPattern_03();
					}
					else
					{
						ApplyWeaponPattern_015();
					}
				}
			}
		}
		break;
		case eWEAPON_PATTERN_015:
		{
			if (UpdateWeaponPattern_015() == true)
			{
				m_bWeaponFire = false;
				m_iWeaponFireLoop--;
				if (m_iWeaponFireLoop == 0)
				{
					//	HP パターンにより変更
					if (UpdateHpPattern() < 0.5f)
					{
						ApplyWeaponPattern_03();
					}
					else
					{
						ApplyWeaponPattern_02();
					}
				}
			}
		}
		break;
		case eWEAPON_PATTERN_02:
		{
			if (UpdateWeaponPattern_02() == true)
			{
				m_bWeaponFire = false;
				m_iWeaponFireLoop--;
				if (m_iWeaponFireLoop == 0)
				{
					//	HP パターンにより変更
					if (UpdateHpPattern() < 0.5f)
					{
						ApplyWeaponPattern_03();
					}
					else
					{
						ApplyWeaponPattern_025();
					}
				}
			}
		}
		break;
		case eWEAPON_PATTERN_025:
		{
			if (UpdateWeaponPattern_025() == true)
			{
				m_bWeaponFire = false;
				m_iWeaponFireLoop--;
				if (m_iWeaponFireLoop == 0)
				{
					//	HP パターンにより変更
					if (UpdateHpPattern() < 0.5f)
					{
						ApplyWeaponPattern_03();
					}
					else
					{
						ApplyWeaponPattern_00();
					}
				}
			}
		}
		break;
		case eWEAPON_PATTERN_03:
		{
			if (UpdateWeaponPattern_03() == true)
			{
				m_bWeaponFire = false;
				m_iWeaponFireLoop--;
				if (m_iWeaponFireLoop == 0)
				{
					// The 03 chain has no health check and always advances 03, 035, 039, 04, 05,
					// 051.
					ApplyWeaponPattern_035();
				}
			}
		}
		break;
		case eWEAPON_PATTERN_035:
		{
			if (UpdateWeaponPattern_035() == true)
			{
				m_bWeaponFire = false;
				m_iWeaponFireLoop--;
				if (m_iWeaponFireLoop == 0)
				{
					ApplyWeaponPattern_039();
				}
			}
		}
		break;
		case eWEAPON_PATTERN_039:
		{
			if (UpdateWeaponPattern_039() == true)
			{
				m_bWeaponFire = false;
				m_iWeaponFireLoop--;
				if (m_iWeaponFireLoop == 0)
				{
					ApplyWeaponPattern_04();
				}
			}
		}
		break;
		case eWEAPON_PATTERN_04:
		{
			if (UpdateWeaponPattern_04() == true)
			{
				m_bWeaponFire = false;
				m_iWeaponFireLoop--;
				if (m_iWeaponFireLoop == 0)
				{
					ApplyWeaponPattern_05();
				}
			}
		}
		break;
		case eWEAPON_PATTERN_05:
		{
			if (UpdateWeaponPattern_05() == true)
			{
				m_bWeaponFire = false;
				m_iWeaponFireLoop--;
				if (m_iWeaponFireLoop == 0)
				{
					ApplyWeaponPattern_051();
				}
			}
		}
		break;
		case eWEAPON_PATTERN_051:
		{
			if (UpdateWeaponPattern_051() == true)
			{
				m_bWeaponFire = false;
				m_iWeaponFireLoop--;
				if (m_iWeaponFireLoop == 0)
				{
					// After 051 the chain rejoins the normal order at 02, so the health check at
					// the end of 02 or 025 decides again whether to enter 03.
					ApplyWeaponPattern_02();
				}
			}
		}
		break;
		default:
			break;
		}
		return true;
	}

	/**
	 * Moves the boss along the entry leg; on arrival it advances to the next path point, enters
	 * the progress phase and starts the timer. The transform control is pushed every tick whether
	 * or not the boss has arrived, and destroy is checked last, so it overrides the progress
	 * switch made on the same tick.
	 */
	private boolean UpdatePhaseProlog()
	{
		// 目的地に到着したらレイドを開始させる
		if (UpdateMovePositionSmooth() == true)
		{
			//	移動先更新
			ApplyNextMovePoint(m_kObject);
			// フェイズ設定
			m_ePhase = ePhase.ePHASE_PROGRESS;
			//	位置パラメータリセット
			m_iMoveStayCount = 0;
			//	タイム更新開始
			SetEnableUpdateTime(true);
		}

		// 移動用のコントロールを更新
		UpdateControlTransform(m_kObject);

		//	破棄判定
		if (IsEnableDestroyUnit(m_kObject) == true)
		{
			// 破棄フェイズに設定
			m_ePhase = ePhase.ePHASE_DESTROY;
		}

		return true;
	}

	/**
	 * Waits on the stay count, then moves toward the current point and on arrival advances to the
	 * next one and resets the stay count; the transform is pushed each tick, and a destroyable
	 * unit moves the phase to destroy.
	 */
	private boolean UpdatePhaseProgress()
	{
		// 待機状態の処理
		if (UpdateStayCount() == true)
		{
			if (UpdateMovePositionSmooth() == true)
			{
				//	移動先更新
				ApplyNextMovePoint(m_kObject);
				//	位置パラメータリセット
				m_iMoveStayCount = 0;
				//	タイム更新開始
				SetEnableUpdateTime(true);
			}
		}

		// 移動用のコントロールを更新
		UpdateControlTransform(m_kObject);

		//	破棄判定
		if (IsEnableDestroyUnit(m_kObject) == true)
		{
			// 破棄フェイズに設定
			m_ePhase = ePhase.ePHASE_DESTROY;
		}

		return true;
	}

	/**
	 * Same steps as the progress phase, but UpdatePhase no longer runs weapons here, and the
	 * target was set to (20, 0, 0) when the retreat began.
	 */
	private boolean UpdatePhaseRetreat()
	{
		if (UpdateStayCount() == true)
		{
			if (UpdateMovePositionSmooth() == true)
			{
				//	移動先更新
				ApplyNextMovePoint(m_kObject);
				//	位置パラメータリセット
				m_iMoveStayCount = 0;
				//	タイム更新開始
				SetEnableUpdateTime(true);
			}
		}

		// 移動用のコントロールを更新
		UpdateControlTransform(m_kObject);

		//	破棄判定
		if (IsEnableDestroyUnit(m_kObject) == true)
		{
			// 破棄フェイズに設定
			m_ePhase = ePhase.ePHASE_DESTROY;
		}

		return true;
	}

	/**
	 * Pattern 00 timing: RACK_DOUBLE reloads to 41 shots with delay 3, so its single shots fire on
	 * calls 4, 8 and so on up to 164, and call 165 ends the pattern. WING_SIDE's 9999 count with
	 * delay 40 means it fires only on calls 41, 82, 123 and 164 in that time.
	 */
	private void ApplyWeaponPattern_00()
	{
		for (int j = 0; j < eWEAPON_DUMMY_NUMBERS; j++)
		{
			m_aiWeaponFireCount[j] = 0;				// 発射数カウンタ
			m_aiWeaponFireDelayCount[j] = 0;		// 発射タイミングカウンタ
			m_aiWeaponFireAngle[j] = 0;				// 発射角度カウンタ
		}
		m_iFireRotation = 0;

		m_iFireRotationMin = 0;
		m_iFireRotationMax = 0;
		// The right angle starts at -100 stepping down within -190 to -100; the left starts at -80
		// stepping up within -80 to 10.
		m_iFireRotationRt = -100;
		m_iFireRotationMinRt = -190;
		m_iFireRotationMaxRt = -100;
		m_iFireRotationLt = -80;
		m_iFireRotationMinLt = -80;
		m_iFireRotationMaxLt = 10;
		m_iFireRotationSpeed = 10;
		m_iFireRotationSpeedRt = -10;
		m_iFireRotationSpeedLt = 10;

		//	広域散弾
		m_aiWeaponFireCountDefault[eWEAPON_DUMMY_WING_SIDE] = 9999;
		m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_WING_SIDE] = 40;

		//	収束散弾
		m_aiWeaponFireCountDefault[eWEAPON_DUMMY_RACK_DOUBLE] = 41;
		m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_RACK_DOUBLE] = 3;

		//	武器ダミーの初期化
		for (int j = 0; j < eWEAPON_DUMMY_NUMBERS; j++)
		{
			InitializeWeaponPattern(j);
		}
		// パターンループ回数
		m_iWeaponFireLoop = 1;
		// パターン設定
		m_eWeaponPattern = eWeaponPattern.eWEAPON_PATTERN_00;
	}
	//	パターン00
	//	広域散弾＋収束拡散弾
	protected boolean UpdateWeaponPattern_00()
	{
		int iFireCount;
		int iFireDelayCount;
		boolean bPatternEnd = false;

		iFireCount = m_aiWeaponFireCount[eWEAPON_DUMMY_WING_SIDE];
		iFireDelayCount = m_aiWeaponFireDelayCount[eWEAPON_DUMMY_WING_SIDE];
		if (iFireCount != 0)
		{
			// Counting rule shared by the patterns: a shot waits for the delay to reach 0, then
			// the delay reloads and the count drops. With delay d and count n the lead slot fires
			// on calls d+1, 2(d+1), up to n(d+1), and call n(d+1)+1 finds the count at 0, reloads
			// both values and reports the end.
			if (iFireDelayCount == 0)
			{
				//	追尾散弾
				FireShotPatternChaseSpread(m_kObject, eWEAPON_DUMMY_CANARD_02, 1, m_iPowerMiddle, 5, m_strWeaponSoundTagFireBullet, 0.3f, 2, 20, 1);
				FireShotPatternChaseSpread(m_kObject, eWEAPON_DUMMY_WING_SIDE, 1, m_iPowerMiddle, 5, m_strWeaponSoundTagFireBullet, 0.3f, 2, 20, 1);
				iFireDelayCount = m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_WING_SIDE];
				iFireCount--;

				//	回転させる
				if (m_iFireRotationRt > m_iFireRotationMaxRt || m_iFireRotationRt < m_iFireRotationMinRt)
				{
					m_iFireRotationSpeedRt *= -1;
				}
				m_iFireRotationRt += m_iFireRotationSpeedRt;

				// The left angle likewise turns at 20 and -90.
				if (m_iFireRotationLt > m_iFireRotationMaxLt || m_iFireRotationLt < m_iFireRotationMinLt)
				{
					m_iFireRotationSpeedLt *= -1;
				}
				m_iFireRotationLt += m_iFireRotationSpeedLt;
			}
			else
			{
				iFireDelayCount--;
			}
		}
		else
		{
			// An exhausted WING_SIDE only reloads here; it never ends pattern 00.
			iFireCount = m_aiWeaponFireCountDefault[eWEAPON_DUMMY_WING_SIDE];
			iFireDelayCount = m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_WING_SIDE];
		}
		m_aiWeaponFireCount[eWEAPON_DUMMY_WING_SIDE] = iFireCount;
		m_aiWeaponFireDelayCount[eWEAPON_DUMMY_WING_SIDE] = iFireDelayCount;

		//	単発弾
		iFireCount = m_aiWeaponFireCount[eWEAPON_DUMMY_RACK_DOUBLE];
		iFireDelayCount = m_aiWeaponFireDelayCount[eWEAPON_DUMMY_RACK_DOUBLE];
		if (iFireCount != 0)
		{
			if (iFireDelayCount == 0)
			{
				//	回転角度へ単発弾
				FireShotPatternSingle(m_kObject, 10, 0, m_iPowerMiddle, 0, m_strWeaponSoundTagFireBullet, 0.5f, m_iFireRotationLt);
				FireShotPatternSingle(m_kObject, eWEAPON_DUMMY_CANARD_04, 0, m_iPowerMiddle, 0, m_strWeaponSoundTagFireBullet, 0.5f, m_iFireRotationRt);

				iFireDelayCount = m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_RACK_DOUBLE];
				iFireCount--;

				//	範囲外なら回転方向を逆転
				if (m_iFireRotationRt > m_iFireRotationMaxRt || m_iFireRotationRt < m_iFireRotationMinRt)
				{
					m_iFireRotationSpeedRt *= -1;
				}
				m_iFireRotationRt += m_iFireRotationSpeedRt;

				if (m_iFireRotationLt > m_iFireRotationMaxLt || m_iFireRotationLt < m_iFireRotationMinLt)
				{
					m_iFireRotationSpeedLt *= -1;
				}
				m_iFireRotationLt += m_iFireRotationSpeedLt;
			}
			else
			{
				iFireDelayCount--;
			}
		}
		else
		{
			iFireCount = m_aiWeaponFireCountDefault[eWEAPON_DUMMY_RACK_DOUBLE];
			iFireDelayCount = m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_RACK_DOUBLE];
			// Only this slot's exhaustion ends pattern 00.
			bPatternEnd = true;
		}
		m_aiWeaponFireCount[eWEAPON_DUMMY_RACK_DOUBLE] = iFireCount;
		m_aiWeaponFireDelayCount[eWEAPON_DUMMY_RACK_DOUBLE] = iFireDelayCount;

		return bPatternEnd;
	}

	//	パターン01
	//	２方向４ペア散弾
	private void ApplyWeaponPattern_01()
	{
		for (int j = 0; j < eWEAPON_DUMMY_NUMBERS; j++)
		{
			m_aiWeaponFireCount[j] = 0;				// 発射数カウンタ
			m_aiWeaponFireDelayCount[j] = 0;		// 発射タイミングカウンタ
			m_aiWeaponFireAngle[j] = 0;				// 発射角度カウンタ
		}

		m_aiWeaponFireCountDefault[eWEAPON_DUMMY_FRONT_DOUBLE] = 4;
		m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_FRONT_DOUBLE] = 12;

		//	武器ダミーの初期化
		for (int j = 0; j < eWEAPON_DUMMY_NUMBERS; j++)
		{
			InitializeWeaponPattern(j);
		}
		// パターンループ回数
		m_iWeaponFireLoop = 1;
		// パターン設定
		m_eWeaponPattern = eWeaponPattern.eWEAPON_PATTERN_01;
	}

	/**
	 * Each volley fires two three-way spreads with the same settings, one from RACK_DOUBLE and one
	 * from FRONT_CENTER, while the count is kept on FRONT_DOUBLE.
	 */
	protected boolean UpdateWeaponPattern_01()
	{
		int iFireCount;
		int iFireDelayCount;
		boolean bPatternEnd = false;

		iFireCount = m_aiWeaponFireCount[eWEAPON_DUMMY_FRONT_DOUBLE];
		iFireDelayCount = m_aiWeaponFireDelayCount[eWEAPON_DUMMY_FRONT_DOUBLE];
		if (iFireCount != 0)
		{
			if (iFireDelayCount == 0)
			{
				//	三方向
				FireShotPatternDirectionNWay(m_kObject, eWEAPON_DUMMY_RACK_DOUBLE, 0, m_iPowerMiddle, 0, m_strWeaponSoundTagFireBullet, 0.5f, 3, 30);
				FireShotPatternDirectionNWay(m_kObject, eWEAPON_DUMMY_FRONT_CENTER, 0, m_iPowerMiddle, 0, m_strWeaponSoundTagFireBullet, 0.5f, 3, 30);

				iFireDelayCount = m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_FRONT_DOUBLE];
				iFireCount--;
			}
			else
			{
				iFireDelayCount--;
			}
		}
		else
		{
			iFireCount = m_aiWeaponFireCountDefault[eWEAPON_DUMMY_FRONT_DOUBLE];
			iFireDelayCount = m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_FRONT_DOUBLE];
			bPatternEnd = true;
		}
		m_aiWeaponFireCount[eWEAPON_DUMMY_FRONT_DOUBLE] = iFireCount;
		m_aiWeaponFireDelayCount[eWEAPON_DUMMY_FRONT_DOUBLE] = iFireDelayCount;

		return bPatternEnd;
	}

	//	パターン015
	//	追尾拡散弾
	private void ApplyWeaponPattern_015()
	{
		for (int j = 0; j < eWEAPON_DUMMY_NUMBERS; j++)
		{
			m_aiWeaponFireCount[j] = 0;				// 発射数カウンタ
			m_aiWeaponFireDelayCount[j] = 0;		// 発射タイミングカウンタ
			m_aiWeaponFireAngle[j] = 0;				// 発射角度カウンタ
		}

		m_aiWeaponFireCountDefault[eWEAPON_DUMMY_WING_FRONT] = 4;
		m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_WING_FRONT] = 15;

		//	武器ダミーの初期化
		for (int j = 0; j < eWEAPON_DUMMY_NUMBERS; j++)
		{
			InitializeWeaponPattern(j);
		}
		// パターンループ回数
		m_iWeaponFireLoop = 1;
		// パターン設定
		m_eWeaponPattern = eWeaponPattern.eWEAPON_PATTERN_015;
	}

	/**
	 * Fires from CANARD_01 and WING_FRONT together, with the count kept on WING_FRONT.
	 */
	protected boolean UpdateWeaponPattern_015()
	{
		int iFireCount;
		int iFireDelayCount;
		boolean bPatternEnd = false;

		iFireCount = m_aiWeaponFireCount[eWEAPON_DUMMY_WING_FRONT];
		iFireDelayCount = m_aiWeaponFireDelayCount[eWEAPON_DUMMY_WING_FRONT];
		if (iFireCount != 0)
		{
			if (iFireDelayCount == 0)
			{
				//	四方向追尾拡散
				FireShotPatternChaseSpread(m_kObject, eWEAPON_DUMMY_CANARD_01, 2, m_iPowerMiddle, 0, m_strWeaponSoundTagFireBullet, 0.3f, 4, 40, 1);
				FireShotPatternChaseSpread(m_kObject, eWEAPON_DUMMY_WING_FRONT, 2, m_iPowerMiddle, 0, m_strWeaponSoundTagFireBullet, 0.3f, 4, 40, 1);

				iFireDelayCount = m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_WING_FRONT];
				iFireCount--;
			}
			else
			{
				iFireDelayCount--;
			}
		}
		else
		{
			iFireCount = m_aiWeaponFireCountDefault[eWEAPON_DUMMY_WING_FRONT];
			iFireDelayCount = m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_WING_FRONT];
			bPatternEnd = true;
		}
		m_aiWeaponFireCount[eWEAPON_DUMMY_WING_FRONT] = iFireCount;
		m_aiWeaponFireDelayCount[eWEAPON_DUMMY_WING_FRONT] = iFireDelayCount;

		return bPatternEnd;
	}

	//	パターン02
	//	環状弾幕
	private void ApplyWeaponPattern_02()
	{
		for (int j = 0; j < eWEAPON_DUMMY_NUMBERS; j++)
		{
			m_aiWeaponFireCount[j] = 0;				// 発射数カウンタ
			m_aiWeaponFireDelayCount[j] = 0;		// 発射タイミングカウンタ
			m_aiWeaponFireAngle[j] = 0;				// 発射角度カウンタ
		}
		m_iFireRotation = 0;
		m_iFireRotationRt = 0;
		m_iFireRotationLt = 180;

		m_aiWeaponFireCountDefault[eWEAPON_DUMMY_WING_FRONT] = 24;
		m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_WING_FRONT] = 3;

		//	武器ダミーの初期化
		for (int j = 0; j < eWEAPON_DUMMY_NUMBERS; j++)
		{
			InitializeWeaponPattern(j);
		}
		// パターンループ回数
		m_iWeaponFireLoop = 1;
		// パターン設定
		m_eWeaponPattern = eWeaponPattern.eWEAPON_PATTERN_02;
	}

	/**
	 * Each volley steps the right angle down 20 and the left up 20, so after 24 volleys they stand
	 * at -480 and 660; the values are not wrapped.
	 */
	protected boolean UpdateWeaponPattern_02()
	{
		int iFireCount;
		int iFireDelayCount;
		boolean bPatternEnd = false;

		iFireCount = m_aiWeaponFireCount[eWEAPON_DUMMY_WING_FRONT];
		iFireDelayCount = m_aiWeaponFireDelayCount[eWEAPON_DUMMY_WING_FRONT];
		if (iFireCount != 0)
		{
			if (iFireDelayCount == 0)
			{
				FireShotPatternCircle(m_kObject, eWEAPON_DUMMY_CANARD_01, 0, m_iPowerMiddle, 0, m_strWeaponSoundTagFireBullet, 0.5f, 3, m_iFireRotationRt);
				FireShotPatternCircle(m_kObject, eWEAPON_DUMMY_WING_FRONT, 0, m_iPowerMiddle, 0, m_strWeaponSoundTagFireBullet, 0.5f, 3, m_iFireRotationLt);

				iFireDelayCount = m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_WING_FRONT];
				iFireCount--;

				//	回転させる
				m_iFireRotationRt -= 20;
				m_iFireRotationLt += 20;
			}
			else
			{
				iFireDelayCount--;
			}
		}
		else
		{
			iFireCount = m_aiWeaponFireCountDefault[eWEAPON_DUMMY_WING_FRONT];
			iFireDelayCount = m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_WING_FRONT];
			bPatternEnd = true;
		}
		m_aiWeaponFireCount[eWEAPON_DUMMY_WING_FRONT] = iFireCount;
		m_aiWeaponFireDelayCount[eWEAPON_DUMMY_WING_FRONT] = iFireDelayCount;

		return bPatternEnd;
	}

	//	パターン025
	//	方向拡散
	private void ApplyWeaponPattern_025()
	{
		for (int j = 0; j < eWEAPON_DUMMY_NUMBERS; j++)
		{
			m_aiWeaponFireCount[j] = 0;				// 発射数カウンタ
			m_aiWeaponFireDelayCount[j] = 0;		// 発射タイミングカウンタ
			m_aiWeaponFireAngle[j] = 0;				// 発射角度カウンタ
		}
		m_iFireRotation = 0;
		m_iFireRotationRt = 0;
		m_iFireRotationLt = 180;

		m_aiWeaponFireCountDefault[eWEAPON_DUMMY_CANARD_01] = 4;
		m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_CANARD_01] = 15;

		//	武器ダミーの初期化
		for (int j = 0; j < eWEAPON_DUMMY_NUMBERS; j++)
		{
			InitializeWeaponPattern(j);
		}
		// パターンループ回数
		m_iWeaponFireLoop = 1;
		// パターン設定
		m_eWeaponPattern = eWeaponPattern.eWEAPON_PATTERN_025;
	}
	protected boolean UpdateWeaponPattern_025()
	{
		int iFireCount;
		int iFireDelayCount;
		boolean bPatternEnd = false;

		iFireCount = m_aiWeaponFireCount[eWEAPON_DUMMY_CANARD_01];
		iFireDelayCount = m_aiWeaponFireDelayCount[eWEAPON_DUMMY_CANARD_01];
		if (iFireCount != 0)
		{
			if (iFireDelayCount == 0)
			{
				// Dummy numbers 15 and 11 go straight to the fire helper and are outside the ten
				// counter slots.
				FireShotPatternDirectionSpread(m_kObject, 15, 2, m_iPowerMiddle, 0, m_strWeaponSoundTagFireBullet, 0.5f, 5, 30, 1);
				FireShotPatternDirectionSpread(m_kObject, 11, 2, m_iPowerMiddle, 0, m_strWeaponSoundTagFireBullet, 0.5f, 5, 30, 1);

				iFireDelayCount = m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_CANARD_01];
				iFireCount--;

				//	回転させる
				m_iFireRotationRt -= 20;
				m_iFireRotationLt += 20;
			}
			else
			{
				iFireDelayCount--;
			}
		}
		else
		{
			iFireCount = m_aiWeaponFireCountDefault[eWEAPON_DUMMY_CANARD_01];
			iFireDelayCount = m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_CANARD_01];
			bPatternEnd = true;
		}
		m_aiWeaponFireCount[eWEAPON_DUMMY_CANARD_01] = iFireCount;
		m_aiWeaponFireDelayCount[eWEAPON_DUMMY_CANARD_01] = iFireDelayCount;

		return bPatternEnd;
	}

	//	パターン03
	//	拡散散弾
	private void ApplyWeaponPattern_03()
	{
		for (int j = 0; j < eWEAPON_DUMMY_NUMBERS; j++)
		{
			m_aiWeaponFireCount[j] = 0;				// 発射数カウンタ
			m_aiWeaponFireDelayCount[j] = 0;		// 発射タイミングカウンタ
			m_aiWeaponFireAngle[j] = 0;				// 発射角度カウンタ
		}
		m_iFireRotation = 0;

		m_iFireRotationMin = 0;
		m_iFireRotationMax = 0;
		m_iFireRotationRt = 180;
		m_iFireRotationMinRt = 150;
		m_iFireRotationMaxRt = 210;
		m_iFireRotationLt = 0;
		m_iFireRotationMinLt = -30;
		m_iFireRotationMaxLt = 30;
		m_iFireRotationSpeed = 10;
		m_iFireRotationSpeedRt = -10;
		m_iFireRotationSpeedLt = 10;

		//	広域散弾
		m_aiWeaponFireCountDefault[eWEAPON_DUMMY_WING_SIDE] = 15;
		m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_WING_SIDE] = 5;

		//	武器ダミーの初期化
		for (int j = 0; j < eWEAPON_DUMMY_NUMBERS; j++)
		{
			InitializeWeaponPattern(j);
		}
		// パターンループ回数
		m_iWeaponFireLoop = 1;
		// パターン設定
		m_eWeaponPattern = eWeaponPattern.eWEAPON_PATTERN_03;
	}

	/**
	 * Two four-way fans per volley, from CANARD_02 at the left angle and WING_SIDE at the right
	 * angle; both angles then sweep as in pattern 00.
	 */
	protected boolean UpdateWeaponPattern_03()
	{
		int iFireCount;
		int iFireDelayCount;
		boolean bPatternEnd = false;

		iFireCount = m_aiWeaponFireCount[eWEAPON_DUMMY_WING_SIDE];
		iFireDelayCount = m_aiWeaponFireDelayCount[eWEAPON_DUMMY_WING_SIDE];
		if (iFireCount != 0)
		{
			if (iFireDelayCount == 0)
			{
				FireShotPatternNWay(m_kObject, eWEAPON_DUMMY_CANARD_02, 0, m_iPowerMiddle, 0, m_strWeaponSoundTagFireBullet, 0.5f, 4, 50, m_iFireRotationLt);
				FireShotPatternNWay(m_kObject, eWEAPON_DUMMY_WING_SIDE, 0, m_iPowerMiddle, 0, m_strWeaponSoundTagFireBullet, 0.5f, 4, 50, m_iFireRotationRt);

				iFireDelayCount = m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_WING_SIDE];
				iFireCount--;

				//	回転させる
				if (m_iFireRotationRt > m_iFireRotationMaxRt || m_iFireRotationRt < m_iFireRotationMinRt)
				{
					m_iFireRotationSpeedRt *= -1;
				}
				m_iFireRotationRt += m_iFireRotationSpeedRt;

				if (m_iFireRotationLt > m_iFireRotationMaxLt || m_iFireRotationLt < m_iFireRotationMinLt)
				{
					m_iFireRotationSpeedLt *= -1;
				}
				m_iFireRotationLt += m_iFireRotationSpeedLt;
			}
			else
			{
				iFireDelayCount--;
			}
		}
		else
		{
			iFireCount = m_aiWeaponFireCountDefault[eWEAPON_DUMMY_WING_SIDE];
			iFireDelayCount = m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_WING_SIDE];
			bPatternEnd = true;
		}
		m_aiWeaponFireCount[eWEAPON_DUMMY_WING_SIDE] = iFireCount;
		m_aiWeaponFireDelayCount[eWEAPON_DUMMY_WING_SIDE] = iFireDelayCount;

		return bPatternEnd;
	}

	//	パターン035
	//	ミサイル（斜め発射）
	private void ApplyWeaponPattern_035()
	{
		for (int j = 0; j < eWEAPON_DUMMY_NUMBERS; j++)
		{
			m_aiWeaponFireCount[j] = 0;				// 発射数カウンタ
			m_aiWeaponFireDelayCount[j] = 0;		// 発射タイミングカウンタ
			m_aiWeaponFireAngle[j] = 0;				// 発射角度カウンタ
		}

		//	ミサイル
		m_aiWeaponFireCountDefault[eWEAPON_DUMMY_WING_BACK] = 3;
		m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_WING_BACK] = 7;

		//	武器ダミーの初期化
		for (int j = 0; j < eWEAPON_DUMMY_NUMBERS; j++)
		{
			InitializeWeaponPattern(j);
		}
		// パターンループ回数
		m_iWeaponFireLoop = 1;
		// パターン設定
		m_eWeaponPattern = eWeaponPattern.eWEAPON_PATTERN_035;
	}

	/**
	 * Each volley launches one missile from CANARD_03 with 135 and one from WING_BACK with 225,
	 * using the missile fire sound.
	 */
	protected boolean UpdateWeaponPattern_035()
	{
		int iFireCount;
		int iFireDelayCount;
		boolean bPatternEnd = false;

		iFireCount = m_aiWeaponFireCount[eWEAPON_DUMMY_WING_BACK];
		iFireDelayCount = m_aiWeaponFireDelayCount[eWEAPON_DUMMY_WING_BACK];
		if (iFireCount != 0)
		{
			if (iFireDelayCount == 0)
			{
				//	ミサイル
				FireMissilePatternDirectionSingle(m_kObject, eWEAPON_DUMMY_CANARD_03, 0, m_iPowerMiddle, 0, m_strWeaponSoundTagFireMissile, 0.7f, 1.0f, 135, 12, 30);
				FireMissilePatternDirectionSingle(m_kObject, eWEAPON_DUMMY_WING_BACK, 0, m_iPowerMiddle, 0, m_strWeaponSoundTagFireMissile, 0.7f, 1.0f, 225, 12, 30);

				iFireDelayCount = m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_WING_BACK];
				iFireCount--;
			}
			else
			{
				iFireDelayCount--;
			}
		}
		else
		{
			iFireCount = m_aiWeaponFireCountDefault[eWEAPON_DUMMY_WING_BACK];
			iFireDelayCount = m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_WING_BACK];
			bPatternEnd = true;
		}
		m_aiWeaponFireCount[eWEAPON_DUMMY_WING_BACK] = iFireCount;
		m_aiWeaponFireDelayCount[eWEAPON_DUMMY_WING_BACK] = iFireDelayCount;

		return bPatternEnd;
	}

	//	パターン039
	//	ミサイル発射準備モーション
	private void ApplyWeaponPattern_039()
	{
		for (int j = 0; j < eWEAPON_DUMMY_NUMBERS; j++)
		{
			m_aiWeaponFireCount[j] = 0;				// 発射数カウンタ
			m_aiWeaponFireDelayCount[j] = 0;		// 発射タイミングカウンタ
			m_aiWeaponFireAngle[j] = 0;				// 発射角度カウンタ
		}

		//	発射準備モーション（ディレイのみ）
		m_aiWeaponFireCountDefault[eWEAPON_DUMMY_FRONT_CENTER] = 1;
		m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_FRONT_CENTER] = 10;

		//	武器ダミーの初期化
		for (int j = 0; j < eWEAPON_DUMMY_NUMBERS; j++)
		{
			InitializeWeaponPattern(j);
		}
		// パターンループ回数
		m_iWeaponFireLoop = 1;

		//	モーション再生
		ApplyMotion(m_kObject, 4);
		PlaySound(m_strFrameSoundTag_01, 60);

		// パターン設定
		m_eWeaponPattern = eWeaponPattern.eWEAPON_PATTERN_039;
	}

	/**
	 * Counts like the other patterns but calls no fire helper, so it only spends time.
	 */
	protected boolean UpdateWeaponPattern_039()
	{
		int iFireCount;
		int iFireDelayCount;
		boolean bPatternEnd = false;

		iFireCount = m_aiWeaponFireCount[eWEAPON_DUMMY_FRONT_CENTER];
		iFireDelayCount = m_aiWeaponFireDelayCount[eWEAPON_DUMMY_FRONT_CENTER];
		if (iFireCount != 0)
		{
			if (iFireDelayCount == 0)
			{
				iFireDelayCount = m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_FRONT_CENTER];
				iFireCount--;
			}
			else
			{
				iFireDelayCount--;
			}
		}
		else
		{
			iFireCount = m_aiWeaponFireCountDefault[eWEAPON_DUMMY_FRONT_CENTER];
			iFireDelayCount = m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_FRONT_CENTER];
			bPatternEnd = true;
		}
		m_aiWeaponFireCount[eWEAPON_DUMMY_FRONT_CENTER] = iFireCount;
		m_aiWeaponFireDelayCount[eWEAPON_DUMMY_FRONT_CENTER] = iFireDelayCount;

		return bPatternEnd;
	}

	//	パターン04
	//	ビーム砲
	private void ApplyWeaponPattern_04()
	{
		for (int j = 0; j < eWEAPON_DUMMY_NUMBERS; j++)
		{
			m_aiWeaponFireCount[j] = 0;				// 発射数カウンタ
			m_aiWeaponFireDelayCount[j] = 0;		// 発射タイミングカウンタ
			m_aiWeaponFireAngle[j] = 0;				// 発射角度カウンタ
		}

		//	ビーム砲
		m_aiWeaponFireCountDefault[eWEAPON_DUMMY_FRONT_CENTER] = 1;
		m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_FRONT_CENTER] = 5;

		//	武器ダミーの初期化
		for (int j = 0; j < eWEAPON_DUMMY_NUMBERS; j++)
		{
			InitializeWeaponPattern(j);
		}
		// パターンループ回数
		m_iWeaponFireLoop = 1;
		// パターン設定
		m_eWeaponPattern = eWeaponPattern.eWEAPON_PATTERN_04;
	}

	/**
	 * The count is kept on FRONT_CENTER while the laser fires from FRONT_DOUBLE with the big laser
	 * sound.
	 */
	protected boolean UpdateWeaponPattern_04()
	{
		int iFireCount;
		int iFireDelayCount;
		boolean bPatternEnd = false;

		iFireCount = m_aiWeaponFireCount[eWEAPON_DUMMY_FRONT_CENTER];
		iFireDelayCount = m_aiWeaponFireDelayCount[eWEAPON_DUMMY_FRONT_CENTER];
		if (iFireCount != 0)
		{
			if (iFireDelayCount == 0)
			{
				//	ビーム発射
				FireLaserPatternDirection(m_kObject, eWEAPON_DUMMY_FRONT_DOUBLE, 5, m_iPowerMiddle, 0, m_strWeaponSoundTagAimLaserBig, 0.5f, 20, 60, 20);
				iFireCount--;
				iFireDelayCount = m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_FRONT_CENTER];
			}
			else
			{
				iFireDelayCount--;
			}
		}
		else
		{
			iFireCount = m_aiWeaponFireCountDefault[eWEAPON_DUMMY_FRONT_CENTER];
			iFireDelayCount = m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_FRONT_CENTER];
			bPatternEnd = true;
		}
		m_aiWeaponFireCount[eWEAPON_DUMMY_FRONT_CENTER] = iFireCount;
		m_aiWeaponFireDelayCount[eWEAPON_DUMMY_FRONT_CENTER] = iFireDelayCount;

		return bPatternEnd;
	}

	//	パターン05
	//	追尾レーザー
	private void ApplyWeaponPattern_05()
	{
		for (int j = 0; j < eWEAPON_DUMMY_NUMBERS; j++)
		{
			m_aiWeaponFireCount[j] = 0;				// 発射数カウンタ
			m_aiWeaponFireDelayCount[j] = 0;		// 発射タイミングカウンタ
			m_aiWeaponFireAngle[j] = 0;				// 発射角度カウンタ
		}

		//	アイムレーザー
		m_aiWeaponFireCountDefault[eWEAPON_DUMMY_CANARD_02] = 2;
		m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_CANARD_02] = eTIME_FIRE_MAXIMUM;			//	初回発射までの時間も含むので注意

		//	武器ダミーの初期化
		for (int j = 0; j < eWEAPON_DUMMY_NUMBERS; j++)
		{
			InitializeWeaponPattern(j);
		}
		// パターンループ回数
		m_iWeaponFireLoop = 1;
		// パターン設定
		m_eWeaponPattern = eWeaponPattern.eWEAPON_PATTERN_05;
	}

	/**
	 * Fires on delay values before counting them down, so the first pair comes at once: call 1
	 * fires 12/16, call 9 fires 13/17, call 17 fires 14/18, call 25 sees 0 and reloads 24, and
	 * call 26 fires 12/16 again. Call 50 drops the count to 0 and call 51 ends the pattern, six
	 * pairs in all.
	 */
	protected boolean UpdateWeaponPattern_05()
	{
		int iFireCount;
		int iFireDelayCount;
		boolean bPatternEnd = false;

		iFireCount = m_aiWeaponFireCount[eWEAPON_DUMMY_CANARD_02];		// 発射数
		iFireDelayCount = m_aiWeaponFireDelayCount[eWEAPON_DUMMY_CANARD_02];
		if (iFireCount != 0)
		{
			//	発射までの時間制御
			switch (iFireDelayCount)
			{
				case 8:
					FireLaserPatternChase(m_kObject, 14, 2, m_iPowerMiddle, 0, m_strWeaponSoundTagAimLaserSmall, 0.5f, 5, 6, 5);
					FireLaserPatternChase(m_kObject, 18, 2, m_iPowerMiddle, 0, m_strWeaponSoundTagAimLaserSmall, 0.5f, 5, 6, 5);
					break;
				case 16:
					FireLaserPatternChase(m_kObject, 13, 2, m_iPowerMiddle, 0, m_strWeaponSoundTagAimLaserSmall, 0.5f, 5, 6, 5);
					FireLaserPatternChase(m_kObject, 17, 2, m_iPowerMiddle, 0, m_strWeaponSoundTagAimLaserSmall, 0.5f, 5, 6, 5);
					break;
				case 24:
					FireLaserPatternChase(m_kObject, 12, 2, m_iPowerMiddle, 0, m_strWeaponSoundTagAimLaserSmall, 0.5f, 5, 6, 5);
					FireLaserPatternChase(m_kObject, 16, 2, m_iPowerMiddle, 0, m_strWeaponSoundTagAimLaserSmall, 0.5f, 5, 6, 5);
					break;
			}

			if (iFireDelayCount == 0)
			{
				iFireCount--;
				iFireDelayCount = m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_CANARD_02];
			}
			else
			{
				iFireDelayCount--;
			}
		}
		else
		{
			iFireCount = m_aiWeaponFireCountDefault[eWEAPON_DUMMY_CANARD_02];
			iFireDelayCount = m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_CANARD_02];
			bPatternEnd = true;
		}
		m_aiWeaponFireCount[eWEAPON_DUMMY_CANARD_02] = iFireCount;
		m_aiWeaponFireDelayCount[eWEAPON_DUMMY_CANARD_02] = iFireDelayCount;

		return bPatternEnd;
	}

	//	パターン051
	//	ミサイル発射準備終了モーション
	private void ApplyWeaponPattern_051()
	{
		for (int j = 0; j < eWEAPON_DUMMY_NUMBERS; j++)
		{
			m_aiWeaponFireCount[j] = 0;				// 発射数カウンタ
			m_aiWeaponFireDelayCount[j] = 0;		// 発射タイミングカウンタ
			m_aiWeaponFireAngle[j] = 0;				// 発射角度カウンタ
		}

		//	発射準備モーション（ディレイのみ）
		m_aiWeaponFireCountDefault[eWEAPON_DUMMY_FRONT_CENTER] = 1;
		m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_FRONT_CENTER] = 30;

		//	武器ダミーの初期化
		for (int j = 0; j < eWEAPON_DUMMY_NUMBERS; j++)
		{
			InitializeWeaponPattern(j);
		}
		// パターンループ回数
		m_iWeaponFireLoop = 1;
		// パターン設定
		m_eWeaponPattern = eWeaponPattern.eWEAPON_PATTERN_051;
	}

	/**
	 * Unlike 039, the motion and sound start at the end, in the exhausted branch, just before
	 * returning true.
	 */
	protected boolean UpdateWeaponPattern_051()
	{
		int iFireCount;
		int iFireDelayCount;
		boolean bPatternEnd = false;

		iFireCount = m_aiWeaponFireCount[eWEAPON_DUMMY_FRONT_CENTER];
		iFireDelayCount = m_aiWeaponFireDelayCount[eWEAPON_DUMMY_FRONT_CENTER];
		if (iFireCount != 0)
		{
			if (iFireDelayCount == 0)
			{
				iFireDelayCount = m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_FRONT_CENTER];
				iFireCount--;
			}
			else
			{
				iFireDelayCount--;
			}
		}
		else
		{
			iFireCount = m_aiWeaponFireCountDefault[eWEAPON_DUMMY_FRONT_CENTER];
			iFireDelayCount = m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_FRONT_CENTER];

			//	モーション再生
			ApplyMotion(m_kObject, 1);
			PlaySound(m_strFrameSoundTag_01, 60);

			bPatternEnd = true;
		}
		m_aiWeaponFireCount[eWEAPON_DUMMY_FRONT_CENTER] = iFireCount;
		m_aiWeaponFireDelayCount[eWEAPON_DUMMY_FRONT_CENTER] = iFireDelayCount;

		return bPatternEnd;
	}

	/**
	 * Relays control requests to the unit: transform keys pass only the three values, weapon fire
	 * passes only the sound tag, and the four shot-data keys pass everything except the second
	 * control, which is forced to NONE. Other keys are dropped, and it returns true.
	 */
	public boolean UpdateControl(GameDefine.eControl eControlKey, float fValue0, float fValue1, float fValue2, GameDefine.eControl eControlSecond, float fSecondValue0, float fSecondValue1,
		float fSecondValue2, int iSaveIndex, int iState, int iHP, int iShield, String strSoundTag, GameObject kObject)
	{
		//	コントロールキーによって処理を変える
		switch (eControlKey)
		{
		case eCONTROL_TRANSFORM_POSITION:
		case eCONTROL_TRANSFORM_ROTATION:
		case eCONTROL_TRANSFORM_SCALE:
			m_kObject.UpdateControl(eControlKey, fValue0, fValue1, fValue2, GameDefine.eControl.eCONTROL_NONE, 0.0f, 0.0f, 0.0f, 0, 0, 0, 0, null, null);
			break;
		case eCONTROL_WEAPON_FIRE:
			//	発射している間の処理
			m_kObject.UpdateControl(eControlKey, 0.0f, 0.0f, 0.0f, GameDefine.eControl.eCONTROL_NONE, 0.0f, 0.0f, 0.0f, 0, 0, 0, 0, strSoundTag, null);
			break;
		case eCONTROL_WEAPON_DATA_SHOT_LAUNCH:
		case eCONTROL_WEAPON_DATA_SHOT_BULLET:
		case eCONTROL_WEAPON_DATA_SHOT_MISSILE:
		case eCONTROL_WEAPON_DATA_SHOT_LASER:
			m_kObject.UpdateControl(eControlKey, fValue0, fValue1, fValue2, GameDefine.eControl.eCONTROL_NONE, fSecondValue0, fSecondValue1, fSecondValue2, iSaveIndex, iState, iHP,
				iShield, strSoundTag, kObject);
			break;
		default:
			break;
		}

		return true;
	}

	/**
	 * Copies one slot's defaults into its live counters; the Apply methods call it for all ten
	 * slots after writing their own defaults, so the defaults must be set first.
	 */
	private void InitializeWeaponPattern(int iIndex)
	{
		m_aiWeaponFireCount[iIndex] = m_aiWeaponFireCountDefault[iIndex];						// 発射数カウンタ
		m_aiWeaponFireDelayCount[iIndex] = m_aiWeaponFireDelayCountDefault[iIndex];		// 発射タイミングカウンタ
		m_aiWeaponFireAngle[iIndex] = m_aiWeaponFireAngleDefault[iIndex];
	}

	/**
	 * Does nothing and reports success; counter state is rebuilt only by the Apply methods.
	 */
	public boolean Reset()
	{
		return true;
	}
}
