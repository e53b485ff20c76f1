/*
 * Base for boss controllers that drives one boss object each frame through shared helpers. The
 * helpers count down a battle timer, scale weapon power by difficulty, move the boss smoothly
 * between stored waypoints, manage sound tags, and fire weapons. Every action reaches the boss as
 * calls to GameObject.UpdateControl, each with a control code and a fixed-length list of numeric
 * and string slots. InitializeCommon and TerminateCommon set the shared fields to the same
 * defaults. The waypoint buffers, begin/end/current vectors and the audio manager start out null,
 * so they must be assigned before the movement, transform or sound-loading helpers run.
 */
package com.quavaren.spiraltempest.controller;

import com.quavaren.library.audio.Audio2DManager;
import com.quavaren.library.buffer.BufferFloat;
import com.quavaren.library.buffer.BufferVec3;
import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.library.utilities.UtilFloat;
import com.quavaren.spiraltempest.common.GameDefine;
import com.quavaren.spiraltempest.common.GameObject;
import com.quavaren.spiraltempest.mission.MissionResult;
import com.quavaren.spiraltempest.mission.list.MissionList;
import com.quavaren.spiraltempest.unit.common.Unit;

/**
 * The per-frame behaviour and phase changes are left to subclasses; this class only keeps shared
 * state and gives them helpers to call.
 */
public abstract class ControllerBoss extends Controller
{
	// const
	protected static enum ePhase
	{
		/**
		 * Value held after InitializeCommon or TerminateCommon, until a subclass picks a real
		 * phase.
		 */
		ePHASE_UNKNOWN,

		ePHASE_PROLOG,
		ePHASE_PROGRESS,
		ePHASE_DESTROY,
		ePHASE_RETREAT,
	}

	/**
	 * Number of UpdateTime calls that make up one unit of m_iTime; with 18, a time of 60 needs
	 * 1080 calls to reach zero.
	 */
	public static final int eTIME_FRAME_MAXIMUM = 18;



	/**
	 * Gate for UpdateTime; while false the countdown stays frozen, whatever m_iTime holds.
	 */
	protected boolean								m_bEnableUpdateTime;
	/**
	 * Copied into the mission result with m_iTime when the boss survives; -1 means no limit has
	 * been set.
	 */
	protected int									m_iTimeMaximum = -1;
	/**
	 * Remaining battle time in units of eTIME_FRAME_MAXIMUM calls; -1 never counts down and does
	 * not satisfy IsEndTime, which checks for exactly 0.
	 */
	protected int									m_iTime = -1;
	/**
	 * Counts down from eTIME_FRAME_MAXIMUM to zero, and m_iTime drops by one each time it reaches
	 * zero.
	 */
	protected int									m_iTimeFrameCount = eTIME_FRAME_MAXIMUM;
	protected ePhase								m_ePhase = ePhase.ePHASE_UNKNOWN;
	protected MissionResult							m_kMissionResult;
	protected Audio2DManager						m_kAudio2DManager;
	protected MissionList.eDifficulty				m_eDifficulty = MissionList.eDifficulty.eEASY;
	/**
	 * The three power values are filled by InitializePower; in these helpers none of them is read.
	 */
	protected int									m_iPowerSmall;
	protected int									m_iPowerMiddle;
	protected int									m_iPowerBig;
	/**
	 * Added to the search-range argument of every missile helper.
	 */
	protected int									m_iMissileChaseAngleOffsetDifficulty;
	/**
	 * Added to the chase-limit argument of every missile helper.
	 */
	protected int									m_iMissileChaseFrameOffsetDifficulty;
	/**
	 * Factor that CalculateMoveForce applies to a base force when the level argument is nonzero.
	 */
	protected float									m_fShotMoveForceOffsetDifficulty = 1.0f;
	/**
	 * Start point of the current smooth move; ApplyNextMovePoint sets it to the boss's own
	 * position.
	 */
	protected Vec3									m_vMovePositionBegin;
	protected Vec3									m_vMovePositionEnd;
	/**
	 * Written by UpdateMovePositionSmooth and sent to the boss by UpdateControlTransform.
	 */
	protected Vec3									m_vMovePositionCurrent;
	protected float									m_fMovePositionSpeed;
	/**
	 * Progress of the current move, from 0 up to 1; UpdateMovePositionSmooth clamps it at 1.
	 */
	protected float									m_fMovePositionRatio;
	/**
	 * Waypoint positions indexed by m_iMovePositionCurrent; m_kMovePositionSpeed must hold a speed
	 * at the same index.
	 */
	protected BufferVec3							m_kMovePosition;
	protected BufferFloat							m_kMovePositionSpeed;
	protected int									m_iMovePositionCurrent;
	/**
	 * Index range that ApplyNextMovePoint cycles through after the first waypoints are used.
	 */
	protected int									m_iMovePositionLoopBegin;
	protected int									m_iMovePositionLoopEnd;
	protected Vec3									m_vMoveVector;
	protected float									m_fMoveForce;
	/**
	 * Frames to wait before the next move; UpdateStayCount decrements it.
	 */
	protected int									m_iMoveStayCount;
	protected String								m_strWeaponSoundTagFireBullet;
	protected String								m_strWeaponSoundTagFireMissile;
	protected String								m_strWeaponSoundTagAimLaserSmall;
	protected String								m_strWeaponSoundTagAimLaserBig;
	protected String								m_strFrameSoundTag_01;
	protected String								m_strFrameSoundTag_02;
	protected String								m_strFrameSoundTag_03;
	/**
	 * Last motion index sent to the boss, so that ApplyMotion can skip repeated requests.
	 */
	protected int									m_iUnitBossMotionCurrent;



	//=============================================================
	// public function
	//=============================================================
	// initialize
	protected void InitializeCommon()
	{
		// Both InitializeCommon and TerminateCommon restore the declared defaults, so the
		// controller can be reused after either. The timer starts disabled with time -1.
		m_bEnableUpdateTime = false;
		m_iTimeMaximum = -1;
		m_iTime = -1;
		m_iTimeFrameCount = eTIME_FRAME_MAXIMUM;
		m_ePhase = ePhase.ePHASE_UNKNOWN;
		m_kMissionResult = null;
		m_kAudio2DManager = null;
		m_eDifficulty = MissionList.eDifficulty.eEASY;
		m_iPowerSmall = 0;
		m_iPowerMiddle = 0;
		m_iPowerBig = 0;
		m_iMissileChaseAngleOffsetDifficulty = 0;
		m_iMissileChaseFrameOffsetDifficulty = 0;
		m_fShotMoveForceOffsetDifficulty = 1.0f;
		m_vMovePositionBegin = null;
		m_vMovePositionEnd = null;
		m_vMovePositionCurrent = null;
		m_fMovePositionSpeed = 0.0f;
		m_fMovePositionRatio = 0.0f;
		// Unlike TerminateCommon, this drops the buffer references without calling Terminate on
		// them.
		InitializeMovePoints();
		m_vMoveVector = null;
		m_fMoveForce = 0.0f;
		m_iMoveStayCount = 0;
		m_strWeaponSoundTagFireBullet = null;
		m_strWeaponSoundTagFireMissile = null;
		m_strWeaponSoundTagAimLaserSmall = null;
		m_strWeaponSoundTagAimLaserBig = null;
		m_strFrameSoundTag_01 = null;
		m_strFrameSoundTag_02 = null;
		m_strFrameSoundTag_03 = null;
		m_iUnitBossMotionCurrent = 0;
	}

	private void InitializeMovePoints()
	{
		// The same resets as TerminateMovePoints, but without releasing the buffers.
		m_kMovePosition = null;
		m_kMovePositionSpeed = null;
		m_iMovePositionCurrent = 0;
		m_iMovePositionLoopBegin = 0;
		m_iMovePositionLoopEnd = 0;
	}

	// terminate
	protected void TerminateCommon()
	{
		// The motion index is reset first, so the next ApplyMotion with any nonzero index is sent
		// again.
		m_iUnitBossMotionCurrent = 0;
		m_ePhase = ePhase.ePHASE_UNKNOWN;
		m_bEnableUpdateTime = false;
		m_iTimeMaximum = -1;
		m_iTime = -1;
		m_iTimeFrameCount = eTIME_FRAME_MAXIMUM;
		m_kMissionResult = null;
		m_kAudio2DManager = null;
		m_eDifficulty = MissionList.eDifficulty.eEASY;
		m_iPowerSmall = 0;
		m_iPowerMiddle = 0;
		m_iPowerBig = 0;
		m_iMissileChaseAngleOffsetDifficulty = 0;
		m_iMissileChaseFrameOffsetDifficulty = 0;
		m_fShotMoveForceOffsetDifficulty = 1.0f;
		m_vMovePositionBegin = null;
		m_vMovePositionEnd = null;
		m_vMovePositionCurrent = null;
		m_fMovePositionSpeed = 0.0f;
		m_fMovePositionRatio = 0.0f;
		// Releases the waypoint buffers before dropping them, which InitializeCommon does not do.
		TerminateMovePoints();
		m_vMoveVector = null;
		m_fMoveForce = 0.0f;
		m_iMoveStayCount = 0;
		m_strWeaponSoundTagFireBullet = null;
		m_strWeaponSoundTagFireMissile = null;
		m_strWeaponSoundTagAimLaserSmall = null;
		m_strWeaponSoundTagAimLaserBig = null;
		m_strFrameSoundTag_01 = null;
		m_strFrameSoundTag_02 = null;
		m_strFrameSoundTag_03 = null;
	}

	private void TerminateMovePoints()
	{
		// Each buffer is released only if it was assigned, so calling this twice, or before any
		// buffers were made, is harmless.
		if ( null != m_kMovePosition )
		{
			m_kMovePosition.Terminate();
		}
		m_kMovePosition = null;
		if ( null != m_kMovePositionSpeed )
		{
			m_kMovePositionSpeed.Terminate();
		}
		m_kMovePositionSpeed = null;
		m_iMovePositionCurrent = 0;
		m_iMovePositionLoopBegin = 0;
		m_iMovePositionLoopEnd = 0;
	}

	// 難易度別のパワー
	protected void InitializePower(final MissionList.eDifficulty eDifficulty)
	{
		// Stores the difficulty and fills all six difficulty fields from one case.
		m_eDifficulty = eDifficulty;

		switch(m_eDifficulty)
		{
		// An unlisted difficulty falls through to the easy values, so the fields are never left
		// from a previous call.
		default:
		case eEASY:
			m_iPowerSmall = 2;
			m_iPowerMiddle = 7;
			m_iPowerBig = 20;
			m_iMissileChaseAngleOffsetDifficulty = 0;
			m_iMissileChaseFrameOffsetDifficulty = 0;
			m_fShotMoveForceOffsetDifficulty = 1.0f;
			break;

		case eNORMAL:
			// Normal doubles the easy power values (2, 7, 20 become 4, 14, 40), and hard triples
			// them (6, 21, 60).
			m_iPowerSmall = 4;
			m_iPowerMiddle = 14;
			m_iPowerBig = 40;
			m_iMissileChaseAngleOffsetDifficulty = 1;
			m_iMissileChaseFrameOffsetDifficulty = 2;
			m_fShotMoveForceOffsetDifficulty = 1.2f;
			break;

		case eHARD:
			m_iPowerSmall = 6;
			m_iPowerMiddle = 21;
			m_iPowerBig = 60;
			m_iMissileChaseAngleOffsetDifficulty = 2;
			m_iMissileChaseFrameOffsetDifficulty = 2;
			m_fShotMoveForceOffsetDifficulty = 1.3f;
			break;
		}
	}

	// サウンド
	protected void CreateSoundCommonWeapon(final Unit kUnit)
	{
		// Only records tag strings; nothing is loaded here, and the unit argument is not read.
		m_strWeaponSoundTagFireBullet = "wav_se_wp_dummy_fire_001";
		m_strWeaponSoundTagFireMissile = "wav_se_wp_missile_fire_001";
	}

	protected void CreateSoundWeaponLaserSmall(final Unit kUnit)
	{
		m_strWeaponSoundTagAimLaserSmall = "wav_se_wp_laser_aim_002";
	}

	protected void CreateSoundWeaponLaserBig(final Unit kUnit)
	{
		m_strWeaponSoundTagAimLaserBig = "wav_se_wp_laser_aim_001";
	}

	protected void CreateSoundTag(final String strSoundTag, final String strSoundName)
	{
		// No null check here, unlike the play and release helpers, so m_kAudio2DManager must be
		// assigned before any tag is created.
		m_kAudio2DManager.LoadSound(
			strSoundTag,
			strSoundName,
			"raw");
	}

	protected void ReleaseSoundTag(final String strSoundTag)
	{
		// A null manager or tag makes release a no-op. Stopping before unloading keeps a playing
		// sound from being unloaded while it plays.
		if (null != m_kAudio2DManager &&
			null != strSoundTag)
		{
			m_kAudio2DManager.StopSound(strSoundTag);
			m_kAudio2DManager.UnloadSound(strSoundTag);
		}
	}

	protected void PlaySoundTag(final String strSoundTag)
	{
		if (null != m_kAudio2DManager &&
			null != strSoundTag)
		{
			// Plays at volume 1.0 with the third argument false; a null manager or tag is ignored.
			m_kAudio2DManager.PlaySound(
				strSoundTag,
				1.0f,
				false);
		}
	}

	// 時間の更新
	protected void UpdateTime()
	{
		// The countdown needs the enable flag and a positive time. An unset time of -1, or one
		// already at 0, is left unchanged.
		if ( IsEnableUpdateTime () )
		{
			if ( m_iTime > 0 )
			{
				// For example, with time 5 the frame count falls from 18 to 0 over 18 calls; time
				// then becomes 4 and the frame count returns to 18.
				m_iTimeFrameCount--;
				if ( m_iTimeFrameCount == 0 )
				{
					m_iTime--;
					// Keeps the time from going negative, so IsEndTime, which checks for exactly
					// 0, still fires.
					m_iTime = Math.max ( 0, m_iTime );
					m_iTimeFrameCount = eTIME_FRAME_MAXIMUM;
				}
			}
		}
	}

	// 結果の更新
	protected void UpdateMissionResult ( final Unit kUnitBoss )
	{
		// The destroy flag comes from the unit itself, not from IsEnableDestroyUnit's HP check.
		final boolean	bResultBossDestory = kUnitBoss.IsEnableDestroy ();

		m_kMissionResult.SetDestructionBoss( bResultBossDestory );

		// The remaining time is written only when the boss survived; m_kMissionResult must be
		// non-null.
		if ( false == bResultBossDestory )
		{
			m_kMissionResult.SetRestTimeOfBossBattleMaximum( m_iTimeMaximum );
			m_kMissionResult.SetRestTimeOfBossBattle( m_iTime );
		}
	}

	protected boolean UpdateStayCount()
	{
		boolean	bNext = false;

		// With a stay count of 2, successive calls return false (2 becomes 1), false (1 becomes
		// 0), then true, and the count stays at 0.
		if ( 0 == m_iMoveStayCount )
		{
			bNext = true;
		}
		else
		{
			--m_iMoveStayCount;
		}

		return bNext;
	}

	/**
	 * Returns true once the move has finished, and false while the boss is still moving.
	 */
	protected boolean UpdateMovePositionSmooth()
	{
		boolean	bMove = true;
		final float		fMovePositionSpeed = m_fMovePositionSpeed;

		// Once the ratio has reached 1 the current position is left unchanged and the move counts
		// as done.
		if ( 1.0f <= m_fMovePositionRatio )
		{
			bMove = true;
		}
		else
		{
			// The cosine-shaped weight is used as the linear blend factor, so the point eases
			// between begin and end instead of moving at a constant rate.
			final float	fInterpolation = UtilFloat.InterpolationCos ( m_fMovePositionRatio );

			m_vMovePositionCurrent.InterpolationLinear (
				m_vMovePositionBegin,
				m_vMovePositionEnd,
				fInterpolation );

			// The blend uses the ratio from before this increment. With speed 0.25 the ratios 0,
			// 0.25, 0.5 and 0.75 are blended, and the fifth call sees 1 and returns true.
			m_fMovePositionRatio += fMovePositionSpeed;

			m_fMovePositionRatio = Math.min ( 1.0f, m_fMovePositionRatio );

			bMove = false;
		}

		return bMove;
	}

	protected void ApplyMovePositionBegin(final float fX, final float fY, final float fZ)
	{
		// Writes into the existing vector, so m_vMovePositionBegin must already be assigned;
		// InitializeCommon leaves it null.
		m_vMovePositionBegin.Set ( fX, fY, fZ );
	}

	protected void ApplyMovePositionEnd(final float fX, final float fY, final float fZ)
	{
		// Same rule as the begin point: m_vMovePositionEnd must already be assigned.
		m_vMovePositionEnd.Set ( fX, fY, fZ );
	}

	/**
	 * Starts a move from the boss's current position to the next waypoint. Call
	 * UpdateMovePositionSmooth afterwards to step the move.
	 */
	protected void ApplyNextMovePoint(final GameObject kGameObject)
	{
		// Wraps back to the loop start after the loop end. With loop 1..3, the indices go 0, 1, 2,
		// 3, 1, 2, 3 and so on. This checks only for equality, so the index must not start past
		// the loop end.
		if ( m_iMovePositionLoopEnd == m_iMovePositionCurrent )
		{
			m_iMovePositionCurrent = m_iMovePositionLoopBegin;
		}
		else
		{
			// ループ最後までいないのでインクリメント
			m_iMovePositionCurrent++;
		}

		// 現在位置を移動開始位置にセット
		{
			// The game object must be a Unit, or this cast throws.
			final Unit	kUnitBoss = (Unit) kGameObject;
			final Vec3	vUnitPosition = kUnitBoss.GetPosition();

			ApplyMovePositionBegin(
				vUnitPosition.GetX(),
				vUnitPosition.GetY(),
				vUnitPosition.GetZ() );
		}

		// Both waypoint buffers must be assigned and must hold an entry at the new index.
		final Vec3	vMovePosition = m_kMovePosition.GetData(m_iMovePositionCurrent);

		ApplyMovePositionEnd(
			vMovePosition.GetX(),
			vMovePosition.GetY(),
			vMovePosition.GetZ() );

		// The stored speed is scaled by 0.6. A stored 0.05 becomes 0.03, and the ratio then
		// reaches 1 after 34 steps.
		m_fMovePositionSpeed = m_kMovePositionSpeed.GetData(m_iMovePositionCurrent) * 0.6f;
		// The ratio is reset so the next smooth step starts at the new begin point.
		m_fMovePositionRatio = 0.0f;
	}

	// 射撃
	protected void FireShot
	(
		final GameObject kGameObject,
		final int iWeaponIndex,
		final int iFrameFire,
		final int iEnableSecondaryWeapon,
		final int iFrameRangeAttackUnit,
		final String strSoundTag,
		final int iPattern,
		final int iPatternFireCount,
		final int iPatternDirectionAngle,
		final float fSecondaryForce,
		final float fForceBullet,
		final int iLaserLengthActivePart,			// for laser
		final int iLaserDensityActivePart,			// for laser
		final int iLaserDensityPassive,				// for laser
		final int iMissileLaunchAngle,				// for missile
		final int iMissileTargetSearchRange,			// for missile
		final int iMissileMaximumChaseCount,		// for missile
		final int iProcurementCost,
		final int iDamageType,
		final int iRateFireNotBusy,
		final int iDamageValue
	)
	{
		// Always sends four kinds of request in order: weapon select, launch data, type-specific
		// data, then fire. Only the type-specific request depends on iDamageType.
		kGameObject.UpdateControl
		(
			GameDefine.eControl.eCONTROL_WEAPON_SELECT,
			0.0f,
			0.0f,
			0.0f,
			GameDefine.eControl.eCONTROL_NONE,
			0.0f,
			0.0f,
			0.0f,
			iWeaponIndex,
			0,
			0,
			0,
			null,
			null
		);

		// Frame, secondary-weapon, range and pattern values fill the first numeric slots, and the
		// sound tag goes in the string slot.
		kGameObject.UpdateControl
		(
			GameDefine.eControl.eCONTROL_WEAPON_DATA_SHOT_LAUNCH,
			0.0f,
			0.0f,
			0.0f,
			GameDefine.eControl.eCONTROL_NONE,
			iFrameFire,
			iEnableSecondaryWeapon,
			0.0f,
			iFrameRangeAttackUnit,
			iPattern,
			iPatternFireCount,
			iPatternDirectionAngle,
			strSoundTag,
			null
		);

		// The cases match the damage types the pattern helpers pass: 1 bullet, 2 missile, 3 laser.
		// Any other value skips the type data but still fires.
		switch(iDamageType)
		{
		default:
			// none
			break;

		case 1:
			// bullet
			kGameObject.UpdateControl
			(
				GameDefine.eControl.eCONTROL_WEAPON_DATA_SHOT_BULLET,
				fForceBullet,
				0.0f,
				0.0f,
				GameDefine.eControl.eCONTROL_NONE,
				0.0f,
				0.0f,
				0.0f,
				iProcurementCost,
				iDamageType,
				iRateFireNotBusy,
				iDamageValue,
				null,
				null
			);
			break;

		case 2:
			// missile
			kGameObject.UpdateControl
			(
				GameDefine.eControl.eCONTROL_WEAPON_DATA_SHOT_MISSILE,
				fForceBullet,
				fSecondaryForce,
				0.0f,
				GameDefine.eControl.eCONTROL_NONE,
				iMissileLaunchAngle,
				iMissileTargetSearchRange,
				iMissileMaximumChaseCount,
				iProcurementCost,
				iDamageType,
				iRateFireNotBusy,
				iDamageValue,
				null,
				null
			);
			break;

		case 3:
			// laser
			kGameObject.UpdateControl
			(
				GameDefine.eControl.eCONTROL_WEAPON_DATA_SHOT_LASER,
				fForceBullet,
				0.0f,
				0.0f,
				GameDefine.eControl.eCONTROL_NONE,
				iLaserLengthActivePart,
				iLaserDensityActivePart,
				iLaserDensityPassive,
				iProcurementCost,
				iDamageType,
				iRateFireNotBusy,
				iDamageValue,
				null,
				null
			);
			break;
		}

		// The fire request goes last, after the select and data requests.
		kGameObject.UpdateControl
		(
			GameDefine.eControl.eCONTROL_WEAPON_FIRE,
			0.0f,
			0.0f,
			0.0f,
			GameDefine.eControl.eCONTROL_NONE,
			0,
			0,
			0,
			0,
			0,
			0,
			0,
			null,
			null
		);
	}

	// 更新
	// ユニットの状態を更新
	protected void UpdateControlMotion(final GameObject kGameObject, final int iUnitMotionIndex)
	{
		// Sends the motion index unconditionally; ApplyMotion is the path that skips repeated
		// indices.
		kGameObject.UpdateControl
		(
			GameDefine.eControl.eCONTROL_THEATER_MOTION,
			0.0f,
			0.0f,
			0.0f,
			GameDefine.eControl.eCONTROL_NONE,
			0.0f,
			0.0f,
			0.0f,
			iUnitMotionIndex,
			0,
			0,
			0,
			null,
			null
		);
	}

	protected void UpdateControlTransform(final GameObject kGameObject)
	{
		// Sends the position produced by UpdateMovePositionSmooth, so m_vMovePositionCurrent must
		// be non-null.
		kGameObject.UpdateControl
		(
			GameDefine.eControl.eCONTROL_TRANSFORM_POSITION,
			m_vMovePositionCurrent.GetX(),
			m_vMovePositionCurrent.GetY(),
			m_vMovePositionCurrent.GetZ(),
			GameDefine.eControl.eCONTROL_NONE,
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
	}

	protected void UpdateControlMoveVector(final GameObject kGameObject)
	{
		// Sends the direction vector with m_fMoveForce in the first float slot; m_vMoveVector must
		// be assigned.
		kGameObject.UpdateControl
		(
			GameDefine.eControl.eCONTROL_MOVE_DIRECTION_VECTOR,
			m_vMoveVector.GetX(),
			m_vMoveVector.GetY(),
			m_vMoveVector.GetZ(),
			GameDefine.eControl.eCONTROL_NONE,
			m_fMoveForce,
			0.0f,
			0.0f,
			0,
			0,
			0,
			0,
			null,
			null
		);
	}

	// ステータスフラグ
	protected boolean IsEnableUpdateTime()
	{
		// The flag set by SetEnableUpdateTime, read by UpdateTime.
		return m_bEnableUpdateTime;
	}

	protected boolean IsEndTime()
	{
		boolean	bEnable = false;

		// Only exactly 0 counts as ended, so the unset value -1 does not end the battle.
		if ( 0 == m_iTime )
		{
			bEnable = true;
		}

		return bEnable;
	}

	protected boolean IsEnableDestroyUnit(final GameObject kGameObject)
	{
		boolean	bDestroy = false;

		// The game object must be a Unit, or the cast throws.
		final Unit	kUnitBoss = (Unit) kGameObject;

		// HP at or below zero counts as destroyed.
		if ( 0 < kUnitBoss.GetHp() )
		{
		}
		else
		{
			bDestroy = true;
		}

		return bDestroy;
	}

	protected void ApplyMotion(final GameObject kGameObject, final int iUnitMotionIndex)
	{
		// After init the current index is 0, so a first request for motion 0 sends nothing.
		if ( iUnitMotionIndex != m_iUnitBossMotionCurrent )
		{
			m_iUnitBossMotionCurrent = iUnitMotionIndex;
			UpdateControlMotion ( kGameObject, m_iUnitBossMotionCurrent );
		}
	}

	protected float CalculateHpRatio(final GameObject kGameObject)
	{
		float	fHpRatio = 0.0f;

		final Unit	kUnitBoss = (Unit) kGameObject;

		// For example, HP 30 of 120 gives 0.25. HP at or below zero gives 0.
		if ( 0 < kUnitBoss.GetHp() )
		{
			fHpRatio = (float) kUnitBoss.GetHp() / (float) kUnitBoss.GetHpMaximum();
		}

		return fHpRatio;
	}

	protected float CalculateMoveForce(final int iLevel, final float fForceBase)
	{
		float	fForceResult;

		// The pattern helpers pass the damage value here, so a damage of 0 keeps the base force.
		// On hard, a base of 5.0 with nonzero damage becomes 6.5.
		if ( 0 != iLevel )
		{
			fForceResult = fForceBase * m_fShotMoveForceOffsetDifficulty;
		}
		else
		{
			fForceResult = fForceBase;
		}

		return fForceResult;
	}

	protected void PlaySound(final String strTag, final int iCountLoop)
	{
		if ( null != m_kAudio2DManager &&
			 null != strTag )
		{
			// The tag doubles as the sound name for a load-and-play call with a loop count; a null
			// manager or tag is ignored.
			m_kAudio2DManager.PlayOnLoadSound(
					strTag,
					strTag,
					"raw",
					iCountLoop );
		}
	}

	/**
	 * Fires a bullet (damage type 1) with pattern 0, frame 60 and fire count 3; the caller gives
	 * the direction angle.
	 */
	protected void FireShotPatternSingle
	(
		final GameObject kGameObject,
		final int iActiveWeaponIndex,
		final int iProcurementCost,
		final int iRateFireNotBusy,
		final int iDamageValue,
		final String strSoundTag,
		final float fForceBase,
		final int iAngleShot
	)
	{
		// The launch and laser fields are 0 and the chase count is -1, since the bullet branch of
		// FireShot does not send them.
		FireShot
		(
			kGameObject,
			iActiveWeaponIndex,
			60,
			0,
			9999,
			strSoundTag,
			0,
			3,
			iAngleShot,
			0.0f,
			CalculateMoveForce ( iDamageValue, fForceBase ),
			0,
			0,
			0,
			0,
			0,
			-1,
			iProcurementCost,
			1,												// bullet
			iRateFireNotBusy,
			iDamageValue
		);
	}

	/**
	 * Like FireShotPatternSingle but with pattern 4 and a fixed angle of -90.
	 */
	protected void FireShotPatternDirectionSingle
	(
		final GameObject kGameObject,
		final int iActiveWeaponIndex,
		final int iProcurementCost,
		final int iRateFireNotBusy,
		final int iDamageValue,
		final String strSoundTag,
		final float fForceBase
	)
	{
		FireShot(
			kGameObject,
			iActiveWeaponIndex,
			60,
			0,
			9999,
			strSoundTag,
			4,
			3,
			-90,
			0.0f,
			CalculateMoveForce ( iDamageValue, fForceBase ),
			0,
			0,
			0,
			0,
			0,
			-1,
			iProcurementCost,
			1,												// bullet
			iRateFireNotBusy,
			iDamageValue );
	}

	/**
	 * Bullet variant using pattern 8 with the same fixed values as FireShotPatternDirectionSingle.
	 */
	protected void FireShotPatternChaseSingle
	(
		final GameObject kGameObject,
		final int iActiveWeaponIndex,
		final int iProcurementCost,
		final int iRateFireNotBusy,
		final int iDamageValue,
		final String strSoundTag,
		final float fForceBase
	)
	{
		FireShot(
			kGameObject,
			iActiveWeaponIndex,
			60,
			0,
			9999,
			strSoundTag,
			8,
			3,
			-90,
			0.0f,
			CalculateMoveForce ( iDamageValue, fForceBase ),
			0,
			0,
			0,
			0,
			0,
			-1,
			iProcurementCost,
			1,												// bullet
			iRateFireNotBusy,
			iDamageValue );
	}

	/**
	 * Bullet pattern 3, where the caller sets both the fire count and the angle.
	 */
	protected void FireShotPatternCircle
	(
		final GameObject kGameObject,
		final int iActiveWeaponIndex,
		final int iProcurementCost,
		final int iRateFireNotBusy,
		final int iDamageValue,
		final String strSoundTag,
		final float fForceBase,
		final int iFiweCount,
		final int iAngleShot
	)
	{
		FireShot
		(
			kGameObject,
			iActiveWeaponIndex,
			60,
			0,
			9999,
			strSoundTag,
			3,
			iFiweCount,
			iAngleShot,
			0.0f,
			CalculateMoveForce ( iDamageValue, fForceBase ),
			0,
			0,
			0,
			0,
			0,
			-1,
			iProcurementCost,
			1,												// bullet
			iRateFireNotBusy,
			iDamageValue
		);
	}

	/**
	 * Bullet pattern 11 with a caller-set fire count and the angle fixed at -90.
	 */
	protected void FireShotPatternChaseCircle
	(
		final GameObject kGameObject,
		final int iActiveWeaponIndex,
		final int iProcurementCost,
		final int iRateFireNotBusy,
		final int iDamageValue,
		final String strSoundTag,
		final float fForceBase,
		final int iFireCount
	)
	{
		FireShot
		(
			kGameObject,
			iActiveWeaponIndex,
			60,
			0,
			9999,
			strSoundTag,
			11,
			iFireCount,
			-90,
			0.0f,
			CalculateMoveForce ( iDamageValue, fForceBase ),
			0,
			0,
			0,
			0,
			0,
			-1,
			iProcurementCost,
			1,												// bullet
			iRateFireNotBusy,
			iDamageValue
		);
	}

	/**
	 * Bullet pattern 1. Here the caller's launch count takes the frame slot that the single-shot
	 * helpers fix at 60.
	 */
	protected void FireShotPatternNWay
	(
		final GameObject kGameObject,
		final int iActiveWeaponIndex,
		final int iProcurementCost,
		final int iRateFireNotBusy,
		final int iDamageValue,
		final String strSoundTag,
		final float fForceBase,
		final int iFiweCount,
		final int iLaunchCount,
		final int iAngleShot
	)
	{
		FireShot
		(
			kGameObject,
			iActiveWeaponIndex,
			iLaunchCount,
			0,
			9999,
			strSoundTag,
			1,
			iFiweCount,
			iAngleShot,
			0.0f,
			CalculateMoveForce ( iDamageValue, fForceBase ),
			0,
			0,
			0,
			0,
			0,
			-1,
			iProcurementCost,
			1,												// bullet
			iRateFireNotBusy,
			iDamageValue
		);
	}

	/**
	 * Bullet pattern 5 with a caller-set frame slot and fire count, and the angle fixed at -90.
	 */
	protected void FireShotPatternDirectionNWay
	(
		final GameObject kGameObject,
		final int iActiveWeaponIndex,
		final int iProcurementCost,
		final int iRateFireNotBusy,
		final int iDamageValue,
		final String strSoundTag,
		final float fForceBase,
		final int iFiweCount,
		final int iLaunchCount
	)
	{
		FireShot
		(
			kGameObject,
			iActiveWeaponIndex,
			iLaunchCount,
			0,
			9999,
			strSoundTag,
			5,
			iFiweCount,
			-90,
			0.0f,
			CalculateMoveForce ( iDamageValue, fForceBase ),
			0,
			0,
			0,
			0,
			0,
			-1,
			iProcurementCost,
			1,												// bullet
			iRateFireNotBusy,
			iDamageValue
		);
	}

	/**
	 * Bullet pattern 9, otherwise the same slots as FireShotPatternDirectionNWay.
	 */
	protected void FireShotPatternChaseNWay
	(
		final GameObject kGameObject,
		final int iActiveWeaponIndex,
		final int iProcurementCost,
		final int iRateFireNotBusy,
		final int iDamageValue,
		final String strSoundTag,
		final float fForceBase,
		final int iFiweCount,
		final int iLaunchCount
	)
	{
		FireShot
		(
			kGameObject,
			iActiveWeaponIndex,
			iLaunchCount,
			0,
			9999,
			strSoundTag,
			9,
			iFiweCount,
			-90,
			0.0f,
			CalculateMoveForce ( iDamageValue, fForceBase ),
			0,
			0,
			0,
			0,
			0,
			-1,
			iProcurementCost,
			1,												// bullet
			iRateFireNotBusy,
			iDamageValue
		);
	}

	/**
	 * Bullet pattern 2. The spread count fills the secondary-weapon slot, and the caller also
	 * gives the angle.
	 */
	protected void FireShotPatternSpread
	(
		final GameObject kGameObject,
		final int iActiveWeaponIndex,
		final int iProcurementCost,
		final int iRateFireNotBusy,
		final int iDamageValue,
		final String strSoundTag,
		final float fForceBase,
		final int iFireCount,
		final int iLaunchCount,
		final int iSpreadCount,
		final int iAngleShot
	)
	{
		FireShot
		(
			kGameObject,
			iActiveWeaponIndex,
			iLaunchCount,
			iSpreadCount,
			9999,
			strSoundTag,
			2,
			iFireCount,
			iAngleShot,
			0.0f,
			CalculateMoveForce ( iDamageValue, fForceBase ),
			0,
			0,
			0,
			0,
			0,
			-1,
			iProcurementCost,
			1,												// bullet
			iRateFireNotBusy,
			iDamageValue
		);
	}

	/**
	 * Bullet pattern 10, using the spread layout with the angle fixed at -90.
	 */
	protected void FireShotPatternChaseSpread
	(
		final GameObject kGameObject,
		final int iActiveWeaponIndex,
		final int iProcurementCost,
		final int iRateFireNotBusy,
		final int iDamageValue,
		final String strSoundTag,
		final float fForceBase,
		final int iFireCount,
		final int iLaunchCount,
		final int iSpreadCount
	)
	{
		FireShot
		(
			kGameObject,
			iActiveWeaponIndex,
			iLaunchCount,
			iSpreadCount,
			9999,
			strSoundTag,
			10,
			iFireCount,
			-90,
			0.0f,
			CalculateMoveForce ( iDamageValue, fForceBase ),
			0,
			0,
			0,
			0,
			0,
			-1,
			iProcurementCost,
			1,												// bullet
			iRateFireNotBusy,
			iDamageValue
		);
	}

	/**
	 * Bullet pattern 6, using the same spread layout as FireShotPatternChaseSpread.
	 */
	protected void FireShotPatternDirectionSpread
	(
		final GameObject kGameObject,
		final int iActiveWeaponIndex,
		final int iProcurementCost,
		final int iRateFireNotBusy,
		final int iDamageValue,
		final String strSoundTag,
		final float fForceBase,
		final int iFireCount,
		final int iLaunchCount,
		final int iSpreadCount
	)
	{
		FireShot
		(
			kGameObject,
			iActiveWeaponIndex,
			iLaunchCount,
			iSpreadCount,
			9999,
			strSoundTag,
			6,
			iFireCount,
			-90,
			0.0f,
			CalculateMoveForce ( iDamageValue, fForceBase ),
			0,
			0,
			0,
			0,
			0,
			-1,
			iProcurementCost,
			1,												// bullet
			iRateFireNotBusy,
			iDamageValue
		);
	}

	/**
	 * Missile (damage type 2) with pattern 4 and a fire count of 1. The base force is used as
	 * given, without CalculateMoveForce.
	 */
	protected void FireMissilePatternDirectionSingle
	(
		final GameObject kGameObject,
		final int iActiveWeaponIndex,
		final int iProcurementCost,
		final int iRateFireNotBusy,
		final int iDamageValue,
		final String strSoundTag,
		final float fForceBase,
		final float fForceSecondary,
		final int iLaunchAngle,
		final int iTargetSearchRange,
		final int iCountChaseLimit
	)
	{
		FireShot
		(
			kGameObject,
			iActiveWeaponIndex,
			60,												// iFrameFire,
			1,												// iEnableSecondaryWeapon,
			9999,											// iFrameRangeAttackUnit,
			strSoundTag,
			4,												// iPattern,
			1,												// iPatternFireCount,
			-90,											// iPatternDirectionAngle,
			fForceSecondary,
			fForceBase,
			10,												// iLaserLengthActivePart,
			50,												// iLaserDensityActivePart,
			10,												// iLaserDensityPassive,
			iLaunchAngle,
			iTargetSearchRange + m_iMissileChaseAngleOffsetDifficulty,
			iCountChaseLimit + m_iMissileChaseFrameOffsetDifficulty,
			iProcurementCost,
			2,												// missile
			iRateFireNotBusy,
			iDamageValue
		);
	}

	/**
	 * Missile pattern 5. The secondary force is fixed at 1.0 and the caller's launch count fills
	 * the frame slot.
	 */
	protected void FireMissilePatternDirectionNWay
	(
		final GameObject kGameObject,
		final int iActiveWeaponIndex,
		final int iProcurementCost,
		final int iRateFireNotBusy,
		final int iDamageValue,
		final String strSoundTag,
		final float fForceBase,
		final int iFireCount,
		final int iLaunchCount,
		final int iLaunchAngle,
		final int iTargetSearchRange,
		final int iCountChaseLimit
	)
	{
		FireShot
		(
			kGameObject,
			iActiveWeaponIndex,
			iLaunchCount,									// iFrameFire,
			1,												// iEnableSecondaryWeapon,
			9999,											// iFrameRangeAttackUnit,
			strSoundTag,
			5,												// iPattern,
			iFireCount,										// iPatternFireCount,
			-90,											// iPatternDirectionAngle,
			1.0f,
			fForceBase,
			10,												// iLaserLengthActivePart,
			50,												// iLaserDensityActivePart,
			10,												// iLaserDensityPassive,
			iLaunchAngle,
			iTargetSearchRange + m_iMissileChaseAngleOffsetDifficulty,
			iCountChaseLimit + m_iMissileChaseFrameOffsetDifficulty,
			iProcurementCost,
			2,												// missile
			iRateFireNotBusy,
			iDamageValue
		);
	}

	/**
	 * Missile pattern 6. The caller's launch force goes in the secondary-force slot and the spread
	 * count in the secondary-weapon slot.
	 */
	protected void FireMissilePatternDirectionSpread
	(
		final GameObject kGameObject,
		final int iActiveWeaponIndex,
		final int iProcurementCost,
		final int iRateFireNotBusy,
		final int iDamageValue,
		final String strSoundTag,
		final float fForceBase,
		final float fForceLaunch,
		final int iFireCount,
		final int iLaunchCount,
		final int iSpreadCount,
		final int iLaunchAngle,
		final int iTargetSearchRange,
		final int iCountChaseLimit
	)
	{
		FireShot
		(
			kGameObject,
			iActiveWeaponIndex,
			iLaunchCount,									// iFrameFire,
			iSpreadCount,									// iEnableSecondaryWeapon,
			9999,											// iFrameRangeAttackUnit,
			strSoundTag,
			6,												// iPattern,
			iFireCount,										// iPatternFireCount,
			-90,											// iPatternDirectionAngle,
			fForceLaunch,
			fForceBase,
			10,												// iLaserLengthActivePart,
			50,												// iLaserDensityActivePart,
			10,												// iLaserDensityPassive,
			iLaunchAngle,
			iTargetSearchRange + m_iMissileChaseAngleOffsetDifficulty,
			iCountChaseLimit + m_iMissileChaseFrameOffsetDifficulty,
			iProcurementCost,
			2,												// missile
			iRateFireNotBusy,
			iDamageValue
		);
	}

	/**
	 * Laser (damage type 3) with pattern 4 and a fire count of 10. The three laser arguments fill
	 * the laser slots, and the base force is not scaled.
	 */
	protected void FireLaserPatternDirection
	(
		final GameObject kGameObject,
		final int iActiveWeaponIndex,
		final int iProcurementCost,
		final int iRateFireNotBusy,
		final int iDamageValue,
		final String strSoundTag,
		final float fForceBase,
		final int iLaserActiveLength,
		final int iLaserActiveSparseness,
		final int iLaserPassiveSparseness
	)
	{
		FireShot(
			kGameObject,
			iActiveWeaponIndex,
			60,												// iFrameFire,
			1,												// iEnableSecondaryWeapon,
			9999,											// iFrameRangeAttackUnit,
			strSoundTag,
			4,												// iPattern,
			10,												// iPatternFireCount,
			-90,											// iPatternDirectionAngle,
			0.0f,
			fForceBase,
			iLaserActiveLength,
			iLaserActiveSparseness,
			iLaserPassiveSparseness,
			0,
			0,
			-1,
			iProcurementCost,
			3,												// laser
			iRateFireNotBusy,
			iDamageValue);
	}

	/**
	 * Laser variant with pattern 8, otherwise the same as FireLaserPatternDirection.
	 */
	protected void FireLaserPatternChase
	(
		final GameObject kGameObject,
		final int iActiveWeaponIndex,
		final int iProcurementCost,
		final int iRateFireNotBusy,
		final int iDamageValue,
		final String strSoundTag,
		final float fForceBase,
		final int iLaserActiveLength,
		final int iLaserActiveSparseness,
		final int iLaserPassiveSparseness
	)
	{
		FireShot(
			kGameObject,
			iActiveWeaponIndex,
			60,												// iFrameFire,
			1,												// iEnableSecondaryWeapon,
			9999,											// iFrameRangeAttackUnit,
			strSoundTag,
			8,												// iPattern,
			10,												// iPatternFireCount,
			-90,											// iPatternDirectionAngle,
			0.0f,
			fForceBase,
			iLaserActiveLength,
			iLaserActiveSparseness,
			iLaserPassiveSparseness,
			0,
			0,
			-1,
			iProcurementCost,
			3,												// laser
			iRateFireNotBusy,
			iDamageValue);
	}

	// セッター
	public void SetEnableUpdateTime(final boolean bEnable)
	{
		// Public so code outside the controller can start or pause the countdown in UpdateTime.
		m_bEnableUpdateTime = bEnable;
	}

	protected void SetTimeMaximum(final int iTimeMaximum)
	{
		m_iTimeMaximum = iTimeMaximum;
	}

	protected void SetTime(final int iTime)
	{
		m_iTime = iTime;
	}

	public void SetMissionResultDestructionBoss(final boolean bResultBossDestory)
	{
		// Writes straight to the mission result, which must already be assigned.
		m_kMissionResult.SetDestructionBoss ( bResultBossDestory );
	}

	// ゲッター
	public int GetTimeMaximum()
	{
		return m_iTimeMaximum;
	}

	public int GetTime()
	{
		return m_iTime;
	}

	//=============================================================
	// abstract function
	//=============================================================
	// system
	@Override
	public boolean UpdatePacket(final GameDefine.ePacket ePacketParameter)
	{
		// Always returns true, whatever packet is passed.
		return true;
	}
}
