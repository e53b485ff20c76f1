/*
 * Drives a boss unit through entry, attack and retreat phases and forwards control commands to it.
 * Create binds the unit of the first actor in an ActorGroup, allocates the per-slot weapon
 * counters, loads the first weapon pattern, places the unit at the start of a six-point route and
 * enters the prolog phase. Update does nothing until Create has bound a unit. Each Update advances
 * the phase (movement and the destruction check), runs the weapon state machine while in progress,
 * and then updates the shared timer and the mission result. The weapon state machine waits a fixed
 * count before each volley and cycles through patterns 00 to 04 using a per-pattern loop count;
 * all patterns share the counter arrays, which each Apply method reloads from its defaults.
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
 * Movement, timing, firing, sound and motion come from inherited helpers; this class supplies the
 * route, the pattern sequence and the control forwarding.
 */
public class ControllerBossSeila extends ControllerBoss
{
	/**
	 * Update calls spent waiting before each volley. UpdateStateWeapon counts m_iWeaponFireCount
	 * down from this and arms the weapon when it reaches zero, so the 24th waiting call arms it.
	 */
	protected static final int eTIME_FIRE_MAXIMUM = 24;
	/**
	 * Create loads this as both the maximum and the current value of the inherited timer;
	 * IsEndTime on that timer is what moves the progress phase into retreat.
	 */
	protected static final int eTIME_MOVE_MAXIMUM = 999;
	protected static final int eTIME_STAY_MAXIMUM = 0;

	/**
	 * Slot indices into the per-slot counter arrays: pattern 04 uses HEAD_CENTER, 00 uses HEAD, 01
	 * uses TOP_COVER, and 02 and 03 share TAIL. The fire calls pass their own literal numbers, not
	 * these constants.
	 */
	protected static final int eWEAPON_DUMMY_HEAD_CENTER	= 0;
	protected static final int eWEAPON_DUMMY_HEAD			= 1;
	protected static final int eWEAPON_DUMMY_TOP_COVER		= 2;
	protected static final int eWEAPON_DUMMY_TAIL_CENTER	= 3;
	protected static final int eWEAPON_DUMMY_TAIL			= 4;
	/**
	 * Length of all six weapon arrays; every per-slot loop runs from 0 to this minus one.
	 */
	protected static final int eWEAPON_DUMMY_NUMBERS		= 5;

	/**
	 * Bound unit, set by Create from actor 0 of the group; while it is null, Update returns at
	 * once.
	 */
	protected GameObject        m_kObject                = null;
	/**
	 * Selects the case in UpdateStateWeapon; each Apply method sets it as its last step.
	 */
	protected eWeaponPattern    m_eWeaponPattern         = eWeaponPattern.eWEAPON_PATTERN_UNKNOWN;
	/**
	 * False while m_iWeaponFireCount is being waited out, true while the current pattern's volley
	 * runs.
	 */
	protected boolean           m_bWeaponFire            = false;
	/**
	 * Volleys left before switching pattern: 5 for pattern 00, 2 for 03 and 1 for the others.
	 */
	protected int               m_iWeaponFireLoop        = 0; 
	/**
	 * Wait counter for the gap before each volley; it is reloaded to eTIME_FIRE_MAXIMUM every time
	 * it arms the weapon.
	 */
	protected int               m_iWeaponFireCount       = eTIME_FIRE_MAXIMUM;  
	/**
	 * Per-slot defaults written by the Apply methods. Each Apply writes only its own slot, so the
	 * other slots keep earlier values; a finished volley reloads count and delay from here.
	 */
	protected int []        	m_aiWeaponFireCountDefault      = null;
	protected int []        	m_aiWeaponFireDelayCountDefault = null;
	protected int []        	m_aiWeaponFireAngleDefault      = null;
	/**
	 * Live per-slot counters: shots left and update calls until the next shot.
	 */
	protected int []        	m_aiWeaponFireCount             = null;
	protected int []        	m_aiWeaponFireDelayCount        = null;
	protected int []        	m_aiWeaponFireAngle             = null;
	/**
	 * Spin offset for pattern 01. It is reset to 0 when pattern 01 is applied and grows by 10 per
	 * shot, so the 8 shots use 0, 10, ..., 70.
	 */
	protected int               m_iFireRotation          = 0;

	/**
	 * Returns fields to the unbound state without allocating; the arrays stay null until Create,
	 * so Update stays inert.
	 */
	@Override
	public boolean Initialize()
	{
		InitializeCommon();

		m_kObject                = null;
		m_bWeaponFire            = false;
		m_iWeaponFireLoop        = 0; 
		m_iWeaponFireCount       = eTIME_FIRE_MAXIMUM;  
		m_eWeaponPattern         = eWeaponPattern.eWEAPON_PATTERN_UNKNOWN;
		m_aiWeaponFireCountDefault      = null;	
		m_aiWeaponFireDelayCountDefault = null;
		m_aiWeaponFireAngleDefault      = null;
		m_aiWeaponFireCount             = null;
		m_aiWeaponFireDelayCount        = null;
		m_aiWeaponFireAngle             = null;
		m_iFireRotation          = 0;

		return true;
	}

	/**
	 * Drops the arrays and unbinds the unit; afterwards Update returns at its null check, so
	 * Create must run again before reuse.
	 */
	@Override
	public boolean Terminate()
	{
		TerminateCommon();

		// 武器発射数
		m_aiWeaponFireCountDefault      = null;
		m_aiWeaponFireDelayCountDefault = null;
		m_aiWeaponFireAngleDefault      = null;
		m_aiWeaponFireCount             = null;
		m_aiWeaponFireDelayCount        = null;
		m_aiWeaponFireAngle             = null;	

		m_kObject         = null;
		m_eWeaponPattern  = eWeaponPattern.eWEAPON_PATTERN_UNKNOWN;
		m_bWeaponFire     = false;
		m_iWeaponFireLoop = 0; 
		m_iWeaponFireCount          = eTIME_FIRE_MAXIMUM;
		m_iFireRotation   = 0;

		return true;
	}

	// 基本構築
	public boolean Create
	(
		GameObject				object,
		MissionList.eDifficulty	eDifficulty,
		MissionResult			pkMissionResult,
		Audio2DManager			pkAudio2DManager
	)
	{
		// オブジェクトの登録
		m_kObject = ((ActorGroup)object).GetActor(0).GetUnit();

		//--------------------------------------------------------
		// ミッションリザルトの登録
		m_kMissionResult = pkMissionResult;

		// オーディオ
		m_kAudio2DManager = pkAudio2DManager;

		//--------------------------------------------------------
		// 移動ベクタ
		m_vMoveVector = new Vec3();
		m_vMoveVector.Set(0.0f, 0.0f, 0.0f);

		// 移動力
		m_fMoveForce = 0.0f;

		// 停止時間
		m_iMoveStayCount = 0;

		//--------------------------------------------------------
		// 武器発射数
		m_aiWeaponFireCountDefault      = new int[eWEAPON_DUMMY_NUMBERS];
		// All six arrays must exist before ApplyWeaponPattern_00 below writes into them; every
		// array holds one entry per slot.
		m_aiWeaponFireDelayCountDefault = new int[eWEAPON_DUMMY_NUMBERS];
		m_aiWeaponFireAngleDefault      = new int[eWEAPON_DUMMY_NUMBERS];
		m_aiWeaponFireCount             = new int[eWEAPON_DUMMY_NUMBERS]; 
		m_aiWeaponFireDelayCount        = new int[eWEAPON_DUMMY_NUMBERS];
		m_aiWeaponFireAngle             = new int[eWEAPON_DUMMY_NUMBERS];

		m_bWeaponFire            = false;
		m_iWeaponFireLoop        = 0; 
		m_iWeaponFireCount       = eTIME_FIRE_MAXIMUM; 
		m_eWeaponPattern         = eWeaponPattern.eWEAPON_PATTERN_UNKNOWN;

		// 武器の設定
		this.ApplyWeaponPattern_00();

		// 武器の動作回数
		m_iWeaponFireLoop = 5;

		// 発射の回転角
		m_iFireRotation = 0; 

		//--------------------------------------------------------
		// パワーの初期化
		InitializePower(eDifficulty);

		//--------------------------------------------------------
		// サウンド
		this.CreateSound();

		//--------------------------------------------------------
		// 移動ポイントの構築
		this.CreateMovePoints();

		//--------------------------------------------------------
		// フェーズの変更
		m_ePhase = ControllerBoss.ePhase.ePHASE_PROLOG;
		
		// The starting position equals route point 0 built in CreateMovePoints, so the first
		// smooth move begins exactly where the unit is placed.
		m_kObject.UpdateControl(GameDefine.eControl.eCONTROL_TRANSFORM_POSITION, 14.0f, 0.0f, 0.0f, GameDefine.eControl.eCONTROL_NONE, 0.0f, 0.0f, 0.0f, 0, 0, 0, 0, null, null);
		m_kObject.UpdateControl(GameDefine.eControl.eCONTROL_TRANSFORM_ROTATION, 0.0f, 0.0f, 180.0f, GameDefine.eControl.eCONTROL_NONE, 0.0f, 0.0f, 0.0f, 0, 0, 0, 0, null, null);

		// 一定時間管理
		this.SetTimeMaximum(eTIME_MOVE_MAXIMUM);
		// The timer is loaded with 999 but disabled through the prolog; UpdatePhaseProlog enables
		// it when the entry move ends, so the attack time counts from arrival.
		this.SetTime(eTIME_MOVE_MAXIMUM);
		this.SetEnableUpdateTime(false);

		//--------------------------------------------------------
		//パターンの設定
		m_iUnitBossMotionCurrent = 0;

		return true;
	}

	// サウンドの構築
	private void CreateSound()
	{
		// This needs m_kObject already bound, which is why Create assigns it before calling here.
		this.CreateSoundCommonWeapon((Unit)m_kObject);

		// Tag 01 plays on the switches into patterns 03 and 04, and tag 02 plays on the return to
		// pattern 00.
		m_strFrameSoundTag_01 = "wav_se_boss_sound_004";
		m_strFrameSoundTag_02 = "wav_se_boss_sound_009";
	}

	// 移動経路の構築
	private void CreateMovePoints()
	{
		m_vMovePositionBegin = new Vec3();
		m_vMovePositionEnd   = new Vec3();
		m_vMovePositionCurrent = new Vec3();

		// 移動ポイントの登録
		m_kMovePosition = new BufferVec3(); 
		m_kMovePosition.Initialize();
		// A capacity of 6 matches the six AddData calls below, for both the positions and the
		// speeds.
		m_kMovePosition.Create(6);

		// 移動ポイントのスピードの登録
		m_kMovePositionSpeed = new BufferFloat(); 
		m_kMovePositionSpeed.Initialize();
		m_kMovePositionSpeed.Create(6);

		//------------------------------------------------------------------------------
		// 移動ポイントの登録
		m_kMovePosition.AddData(14.0f,    0.0f,    0.0f); m_kMovePositionSpeed.AddData(0.035f);
		// Index 0 is the entry start, 1 the arrival point and 2 to 5 the combat loop (loop begin
		// 2, loop end 6-1=5). Each speed sits at the same index as its point; the first segment
		// takes the speed of its end point, 0.035.
		m_kMovePosition.AddData(2.0f,     0.0f,    0.0f); m_kMovePositionSpeed.AddData(0.035f);
		m_kMovePosition.AddData(2.0f,     2.5f,    0.0f); m_kMovePositionSpeed.AddData(0.010f);
		m_kMovePosition.AddData(3.0f,    -2.5f,    0.0f); m_kMovePositionSpeed.AddData(0.010f);
		m_kMovePosition.AddData(3.0f,     2.5f,    0.0f); m_kMovePositionSpeed.AddData(0.010f);
		m_kMovePosition.AddData(2.0f,    -2.5f,    0.0f); m_kMovePositionSpeed.AddData(0.010f);

		// 先頭リスト要素
		m_iMovePositionCurrent = 0;

		// 初期の目標座標
		Vec3 vPosition = m_kMovePosition.GetData(m_iMovePositionCurrent);
		// The route starts at index 0, (14,0,0), the same place Create puts the unit.
		this.ApplyMovePositionBegin(vPosition.GetX(), vPosition.GetY(), vPosition.GetZ());

		// 次の目標座標
		m_iMovePositionCurrent++;
		// Advancing to index 1 makes the first segment run from (14,0,0) to (2,0,0).
		vPosition = m_kMovePosition.GetData(m_iMovePositionCurrent);
		this.ApplyMovePositionEnd(vPosition.GetX(), vPosition.GetY(), vPosition.GetZ());

		// 移動スピード
		m_fMovePositionSpeed = m_kMovePositionSpeed.GetData(m_iMovePositionCurrent);

		// 移動比率
		m_fMovePositionRatio = 0.0f;

		// 戦闘開始位置
		m_iMovePositionLoopBegin = 2;

		// 戦闘終了位置
		m_iMovePositionLoopEnd = m_kMovePosition.GetDataNumbers() - 1;
	}

	/**
	 * Order per tick: phase step, then timer, then mission result. UpdatePhase as written returns
	 * only true, so the later steps run every tick once a unit is bound.
	 */
	@Override
	public boolean Update()
	{
		// null チェック
		if(m_kObject == null)
		{
			// Before Create or after Terminate there is no unit; report success and do nothing.
			return true;
		}

		// フェーズ管理
		if(!UpdatePhase())
		{
			return false;
		}

		// 一定時間管理
		UpdateTime();

		// ミッションリザルトの更新
		this.UpdateMissionResult((Unit)m_kObject);

		return true;
	}

	// フェーズ管理
	protected boolean UpdatePhase()
	{
		// フェーズの更新
		switch(m_ePhase)
		{
			// There is no case for DESTROY, so once the unit is destroyed neither switch acts, and
			// Update only refreshes the timer and the mission result.
			case ePHASE_PROLOG:
			{
				UpdatePhaseProlog();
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

		// フェーズの更新処理
		switch(m_ePhase)
		{
			// 攻撃中
			case ePHASE_PROGRESS:
			{
				// The second switch reads m_ePhase after the first may have changed it. The tick
				// on which the prolog ends already runs the weapon step, and a tick that sets
				// DESTROY skips it.
				this. UpdateStateWeapon();

				// 一定時間チェック
				if(this.IsEndTime())
				{
					// 撤退フェーズへ
					m_ePhase = ControllerBoss.ePhase.ePHASE_RETREAT;

					// 現在の座標から画面外へ移動
					Vec3 vPosition = ((Unit)m_kObject).GetPosition();
					// Retreat runs from the unit's current position to (20,0,0), beyond the entry
					// point at x=14. It uses speed 0.005, slower than any route segment, and the
					// ratio restarts at 0.
					this.ApplyMovePositionBegin(vPosition.GetX(), vPosition.GetY(), vPosition.GetZ());
					this.ApplyMovePositionEnd(20.0f, 0.0f, 0.0f);

					m_fMovePositionSpeed = 0.005f;
					m_fMovePositionRatio = 0.0f;
				}

				break;
			}
		}

		return true;
	}

	// ステート管理
	private boolean UpdateStateWeapon()
	{
		// 発射待機
		if(m_bWeaponFire == false)
		{
			// 可能になるまでチェックする
			m_iWeaponFireCount--;
			// Starting from 24, calls 1 to 23 leave the counter positive and call 24 reaches 0,
			// which arms the weapon and reloads 24 for the next wait. This gap comes before every
			// volley, including the first one after Create.
			if(m_iWeaponFireCount == 0)
			{
				m_bWeaponFire = true;
				m_iWeaponFireCount = eTIME_FIRE_MAXIMUM;
			}

			return true;
		}

		// UNKNOWN has no case, so nothing fires until a pattern is applied; Create applies pattern
		// 00 before any Update.
		switch(m_eWeaponPattern)
		{
			// Each case keeps firing until its Update method reports a finished volley, then falls
			// back to waiting. When the loop count hits zero it applies the next pattern and loads
			// that pattern's loop count. The cycle is 00 five times, 01 once, 02 once, 03 twice,
			// 04 once, then back to 00.
			case eWEAPON_PATTERN_00:
			{
				// 前方発射
				if(UpdateWeaponPattern_00(eWEAPON_DUMMY_HEAD, 0.5f))
				{
					m_bWeaponFire = false;

					m_iWeaponFireLoop--;
					if(m_iWeaponFireLoop == 0)
					{
						this.ApplyWeaponPattern_01();
						m_iWeaponFireLoop = 1;
					}
				}

				break;
			}

			case eWEAPON_PATTERN_01:
			{
				// 拡散
				if(UpdateWeaponPattern_01(eWEAPON_DUMMY_TOP_COVER, 0.5f, 10))
				{
					m_bWeaponFire = false;

					m_iWeaponFireLoop--;
					if(m_iWeaponFireLoop == 0)
					{
						this.ApplyWeaponPattern_02();
						m_iWeaponFireLoop = 1;
					}
				}

				break;
			}

			case eWEAPON_PATTERN_02:
			{
				// Nウェイ発射
				if(UpdateWeaponPattern_02(eWEAPON_DUMMY_TAIL, m_strWeaponSoundTagFireBullet, 0.5f, 3, 30))
				{
					m_bWeaponFire = false;

					m_iWeaponFireLoop--;
					if(m_iWeaponFireLoop == 0)
					{
						// モーション
						this.ApplyMotion(m_kObject, 4);
						this.PlaySound(m_strFrameSoundTag_01, 90);

						// パターンの変更
						this.ApplyWeaponPattern_03();

						// 発射回数
						m_iWeaponFireLoop = 2;

					}
				}

				break;
			}

			case eWEAPON_PATTERN_03:
			{
				// Passes 10 and 20 through as iTargetSearchRange and iCountChaseLimit, with the
				// missile sound tag as strLoopSound.
				if(UpdateWeaponPattern_03(eWEAPON_DUMMY_TAIL, m_strWeaponSoundTagFireMissile, 0.5f, 10, 20))
				{
					m_bWeaponFire = false;

					m_iWeaponFireLoop--;
					if(m_iWeaponFireLoop == 0)
					{
						// モーション
						this.ApplyMotion(m_kObject, 5);
						this.PlaySound(m_strFrameSoundTag_01, 90);

						// パターンの変更
						this.ApplyWeaponPattern_04();

						// 発射回数
						m_iWeaponFireLoop = 1;
					}
				}

				break;
			}

			case eWEAPON_PATTERN_04:
			{
				// Passes 10, 60 and 1 through as iCount, iSpace and iRotate.
				if(UpdateWeaponPattern_04(eWEAPON_DUMMY_HEAD_CENTER, m_strWeaponSoundTagFireBullet, 0.3f, 10, 60, 1))
				{
					m_bWeaponFire = false;

					m_iWeaponFireLoop--;
					if(m_iWeaponFireLoop == 0)
					{
						// モーション
						this.ApplyMotion(m_kObject, 1);
						this.PlaySound(m_strFrameSoundTag_02, 90);

						// 攻撃パターンの変更
						this.ApplyWeaponPattern_00();

						// 発射回数
						m_iWeaponFireLoop = 5;
					}
				}

				break;
			}

		}

		return true;
	}

	// 戦闘前
	private boolean UpdatePhaseProlog()
	{
		// 移動処理
		if(UpdateMovePositionSmooth())
		{
			// When UpdateMovePositionSmooth returns true the entry segment is over.
			// ApplyNextMovePoint then takes the next target, and only now does the attack start,
			// with the stay count cleared and the timer enabled.
			this.ApplyNextMovePoint(m_kObject);

			// 戦闘の設定
			m_ePhase = ControllerBoss.ePhase.ePHASE_PROGRESS;
			m_iMoveStayCount = 0;
			this.SetEnableUpdateTime(true);
		}

		// 座標の更新
		UpdateControlTransform(m_kObject);

		// 撃墜された
		if(IsEnableDestroyUnit(m_kObject))
		{
			// The destroy check runs after the transform push, so a destroyed unit still gets its
			// final position this tick.
			m_ePhase = ControllerBoss.ePhase.ePHASE_DESTROY;
		}

		return true;
	}

	// 戦闘中
	private boolean UpdatePhaseProgress()
	{
		// UpdateStayCount gates movement. While it is false the unit holds its place, but the
		// transform is still pushed and the destroy check still runs.
		if(UpdateStayCount())
		{
			// 移動
			if(UpdateMovePositionSmooth())
			{
				this.ApplyNextMovePoint(m_kObject);

				// 停止時間のリセット
				m_iMoveStayCount = 0;

				this.SetEnableUpdateTime(true);
			}
		}

		// 座標の更新
		UpdateControlTransform(m_kObject);

		// 撃墜された
		if(IsEnableDestroyUnit(m_kObject))
		{
			m_ePhase = ControllerBoss.ePhase.ePHASE_DESTROY;
		}

		return true;
	}

	// 撤退
	private boolean UpdatePhaseRetreat()
	{
		// Same steps as the progress phase, but moving along the retreat segment set up in
		// UpdatePhase.
		if(UpdateStayCount())
		{
			// 移動
			if(UpdateMovePositionSmooth())
			{
				this.ApplyNextMovePoint(m_kObject);

				// 停止時間のリセット
				m_iMoveStayCount = 0;

				this.SetEnableUpdateTime(true);
			}
		}

		// 座標の更新
		UpdateControlTransform(m_kObject);

		// 撃墜された
		if(IsEnableDestroyUnit(m_kObject))
		{
			m_ePhase = ControllerBoss.ePhase.ePHASE_DESTROY;
		}

		return true;
	}

	/**
	 * Every slot is zeroed and then reloaded from the defaults by InitializeWeaponPattern, so only
	 * the defaults decide the starting state. Pattern 00 gives HEAD 3 shots 3 calls apart.
	 */
	private void ApplyWeaponPattern_00()
	{
		// 初期化
		for(int i = 0; i < eWEAPON_DUMMY_NUMBERS; i++)
		{
			m_aiWeaponFireCount[i] = 0;
			m_aiWeaponFireDelayCount[i] = 0;
			m_aiWeaponFireAngle[i] = 0;
		}

		// 発射カウント
		m_aiWeaponFireCountDefault[eWEAPON_DUMMY_HEAD] = 3;
		m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_HEAD] = 3;

		// 発射の更新
		for(int i = 0; i < eWEAPON_DUMMY_NUMBERS; i++)
		{
			// 初期化
			InitializeWeaponPattern(i);
		}

		// 武器パターンの変更
		m_eWeaponPattern = eWeaponPattern.eWEAPON_PATTERN_00;
	}

	/**
	 * Runs one tick of a count/delay volley on one slot. While shots remain, a zero delay fires
	 * and reloads the delay; otherwise the delay counts down. With no shots left it reloads both
	 * values and returns true. With 3 and 3, calls 1 to 3 count down, calls 4, 8 and 12 fire, and
	 * call 13 returns true; in general a volley takes count×(delay+1)+1 calls.
	 */
	protected boolean UpdateWeaponPattern_00
	(
		int				iWeaponPrimaryIndex,
		float			fPower
	)
	{
		int iWeaponFireCount      = m_aiWeaponFireCount[iWeaponPrimaryIndex];
		int iWeaponFireDelayCount = m_aiWeaponFireDelayCount[iWeaponPrimaryIndex];

		boolean bReturn = false;

		// If the default count is 0, every call lands in the else branch and reports completion at
		// once without firing.
		if(iWeaponFireCount != 0)
		{
			if(iWeaponFireDelayCount == 0)
			{
				// 中心
				FireShotPatternDirectionSingle
				(
					m_kObject,
					4,
					0,
					m_iPowerMiddle,
					0,
					m_strWeaponSoundTagFireBullet,
					fPower
				);

				// 直角
				FireShotPatternDirectionSingle
				(
					m_kObject,
					5,
					0,
					m_iPowerMiddle,
					0,
					m_strWeaponSoundTagFireBullet,
					fPower
				);

				iWeaponFireDelayCount = m_aiWeaponFireDelayCountDefault[iWeaponPrimaryIndex];

				iWeaponFireCount--;
			}
			else
			{
				iWeaponFireDelayCount--;
			}
		}
		else
		{
			// カウントを戻す
			iWeaponFireCount      = m_aiWeaponFireCountDefault[iWeaponPrimaryIndex];
			iWeaponFireDelayCount = m_aiWeaponFireDelayCountDefault[iWeaponPrimaryIndex];

			// Reloading here leaves the slot ready for the next volley of the same pattern without
			// another Apply call.
			bReturn = true;
		}

		// 値の更新
		m_aiWeaponFireCount[iWeaponPrimaryIndex]      = iWeaponFireCount;
		// Writes the local copies back, so the slot state carries over to the next call.
		m_aiWeaponFireDelayCount[iWeaponPrimaryIndex] = iWeaponFireDelayCount;	

		return bReturn;
	}

	private void ApplyWeaponPattern_01()
	{
		// 初期化
		for(int i = 0; i < eWEAPON_DUMMY_NUMBERS; i++)
		{
			m_aiWeaponFireCount[i] = 0;
			m_aiWeaponFireDelayCount[i] = 0;
			m_aiWeaponFireAngle[i] = 0;
		}

		// 発射カウント
		m_aiWeaponFireCountDefault[eWEAPON_DUMMY_TOP_COVER] = 8;
		// Pattern 01 fires 8 shots 15 calls apart on TOP_COVER, which is 8×16+1 = 129 calls per
		// volley.
		m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_TOP_COVER] = 15;

		// 発射の更新
		for(int i = 0; i < eWEAPON_DUMMY_NUMBERS; i++)
		{
			// 初期化
			InitializeWeaponPattern(i);
		}

		// 発射の回転角
		m_iFireRotation = 0; 

		// 武器パターンの変更
		m_eWeaponPattern = eWeaponPattern.eWEAPON_PATTERN_01;
	}

	/**
	 * Same count/delay loop, firing two circle patterns per shot; iCount is passed straight
	 * through to both.
	 */
	protected boolean UpdateWeaponPattern_01
	(
		int				iWeaponPrimaryIndex,
		float			fPower,
		int				iCount
	)
	{
		int iWeaponFireCount      = m_aiWeaponFireCount[iWeaponPrimaryIndex];
		int iWeaponFireDelayCount = m_aiWeaponFireDelayCount[iWeaponPrimaryIndex];

		boolean bReturn = false;

		if(iWeaponFireCount != 0)
		{
			// The two circles turn in opposite senses, +m_iFireRotation and -m_iFireRotation, so
			// their offsets mirror each other.
			if(iWeaponFireDelayCount == 0)
			{
				// 中間左
				FireShotPatternCircle
				(
					m_kObject,
					2,
					0,
					m_iPowerMiddle,
					0,
					m_strWeaponSoundTagFireBullet,
					fPower,
					iCount,
					m_iFireRotation
				);

				// 中間右
				FireShotPatternCircle
				(
					m_kObject,
					3,
					0,
					m_iPowerMiddle,
					0,
					m_strWeaponSoundTagFireBullet,
					fPower,
					iCount,
					-m_iFireRotation
				);

				iWeaponFireDelayCount = m_aiWeaponFireDelayCountDefault[iWeaponPrimaryIndex];

				iWeaponFireCount--;

				// The rotation grows only on tick calls that fire, by 10 each time; after a full
				// volley it stands at 80 until pattern 01 is applied again.
				m_iFireRotation += 10;
			}
			else
			{
				iWeaponFireDelayCount--;
			}
		}
		else
		{
			// カウントを戻す
			iWeaponFireCount      = m_aiWeaponFireCountDefault[iWeaponPrimaryIndex];
			iWeaponFireDelayCount = m_aiWeaponFireDelayCountDefault[iWeaponPrimaryIndex];

			bReturn = true;	
		}

		// 値の更新
		m_aiWeaponFireCount[iWeaponPrimaryIndex]      = iWeaponFireCount;
		m_aiWeaponFireDelayCount[iWeaponPrimaryIndex] = iWeaponFireDelayCount;	

		return bReturn;
	}

	private void ApplyWeaponPattern_02()
	{
		// 初期化
		for(int i = 0; i < eWEAPON_DUMMY_NUMBERS; i++)
		{
			m_aiWeaponFireCount[i] = 0;
			m_aiWeaponFireDelayCount[i] = 0;
			m_aiWeaponFireAngle[i] = 0;
		}

		// 発射カウント
		m_aiWeaponFireCountDefault[eWEAPON_DUMMY_TAIL] = 5;
		// Pattern 02 fires 5 shots 15 calls apart on TAIL: 81 calls per volley.
		m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_TAIL] = 15;

		// 発射の更新
		for(int i = 0; i < eWEAPON_DUMMY_NUMBERS; i++)
		{
			// 初期化
			InitializeWeaponPattern(i);
		}

		// 武器パターンの変更
		m_eWeaponPattern = eWeaponPattern.eWEAPON_PATTERN_02;
	}

	/**
	 * Same count/delay loop as pattern 00, firing a pair of N-way patterns, each with the given
	 * count and spacing.
	 */
	protected boolean UpdateWeaponPattern_02
	(
		int				iWeaponPrimaryIndex,
		String			strWeaponSoundTag,
		float			fPower,
		int				iCount,
		int				iSpace
	)
	{
		int iWeaponFireCount      = m_aiWeaponFireCount[iWeaponPrimaryIndex];
		int iWeaponFireDelayCount = m_aiWeaponFireDelayCount[iWeaponPrimaryIndex];

		boolean bReturn = false;

		if(iWeaponFireCount != 0)
		{
			if(iWeaponFireDelayCount == 0)
			{
				// ファンネル左
				FireShotPatternDirectionNWay
				(
					m_kObject,
					6,
					0,
					m_iPowerMiddle,
					0,
					strWeaponSoundTag,
					fPower,
					iCount,
					iSpace
				);

				// ファンネル右
				FireShotPatternDirectionNWay
				(
					m_kObject,
					7,
					0,
					m_iPowerMiddle,
					0,
					strWeaponSoundTag,
					fPower,
					iCount,
					iSpace
				);

				iWeaponFireDelayCount = m_aiWeaponFireDelayCountDefault[iWeaponPrimaryIndex];

				iWeaponFireCount--;
			}
			else
			{
				iWeaponFireDelayCount--;
			}
		}
		else
		{
			// カウントを戻す
			iWeaponFireCount      = m_aiWeaponFireCountDefault[iWeaponPrimaryIndex];
			iWeaponFireDelayCount = m_aiWeaponFireDelayCountDefault[iWeaponPrimaryIndex];

			bReturn = true;
		}

		// 値の更新
		m_aiWeaponFireCount[iWeaponPrimaryIndex]      = iWeaponFireCount;
		m_aiWeaponFireDelayCount[iWeaponPrimaryIndex] = iWeaponFireDelayCount;	

		return bReturn;
	}

	private void ApplyWeaponPattern_03()
	{
		// 初期化
		for(int i = 0; i < eWEAPON_DUMMY_NUMBERS; i++)
		{
			m_aiWeaponFireCount[i] = 0;
			m_aiWeaponFireDelayCount[i] = 0;
			m_aiWeaponFireAngle[i] = 0;
		}

		// 発射カウント
		m_aiWeaponFireCountDefault[eWEAPON_DUMMY_TAIL] = 2;
		// Pattern 03 reuses the TAIL slot with 2 shots 5 calls apart: 13 calls per volley, run
		// twice.
		m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_TAIL] = 5;

		// 発射の更新
		for(int i = 0; i < eWEAPON_DUMMY_NUMBERS; i++)
		{
			// 初期化
			InitializeWeaponPattern(i);
		}

		// 武器パターンの変更
		m_eWeaponPattern = eWeaponPattern.eWEAPON_PATTERN_03;
	}

	/**
	 * Same loop, firing one missile from each side; the fixed headings 45 and 360-45 = 315 lie the
	 * same distance either side of 0.
	 */
	protected boolean UpdateWeaponPattern_03
	(
		int				iWeaponPrimaryIndex,
		String			strLoopSound,
		float			fTargetPower,
		int				iTargetSearchRange,
		int				iCountChaseLimit
	)
	{
		int iWeaponFireCount      = m_aiWeaponFireCount[iWeaponPrimaryIndex];
		int iWeaponFireDelayCount = m_aiWeaponFireDelayCount[iWeaponPrimaryIndex];

		boolean bReturn = false;

		if(iWeaponFireCount != 0)
		{
			if(iWeaponFireDelayCount == 0)
			{
				// ファンネル左
				FireMissilePatternDirectionSingle
				(
					m_kObject,
					6,
					0,
					m_iPowerMiddle,
					0,
					strLoopSound,
					fTargetPower,
					1.0f,
					45,
					iTargetSearchRange,
					iCountChaseLimit
				);

				// ファンネル右
				FireMissilePatternDirectionSingle
				(
					m_kObject,
					7,
					0,
					m_iPowerMiddle,
					0,
					strLoopSound,
					fTargetPower,
					1.0f,
					360 - 45,
					iTargetSearchRange,
					iCountChaseLimit
				);

				iWeaponFireDelayCount = m_aiWeaponFireDelayCountDefault[iWeaponPrimaryIndex];

				iWeaponFireCount--;
			}
			else
			{
				iWeaponFireDelayCount--;
			}
		}
		else
		{
			// カウントを戻す
			iWeaponFireCount      = m_aiWeaponFireCountDefault[iWeaponPrimaryIndex];
			iWeaponFireDelayCount = m_aiWeaponFireDelayCountDefault[iWeaponPrimaryIndex];

			bReturn = true;
		}

		// 値の更新
		m_aiWeaponFireCount[iWeaponPrimaryIndex]      = iWeaponFireCount;
		m_aiWeaponFireDelayCount[iWeaponPrimaryIndex] = iWeaponFireDelayCount;	

		return bReturn;
	}

	private void ApplyWeaponPattern_04()
	{
		// 初期化
		for(int i = 0; i < eWEAPON_DUMMY_NUMBERS; i++)
		{
			m_aiWeaponFireCount[i] = 0;
			m_aiWeaponFireDelayCount[i] = 0;
			m_aiWeaponFireAngle[i] = 0;
		}

		// 発射カウント
		m_aiWeaponFireCountDefault[eWEAPON_DUMMY_HEAD_CENTER] = 1;
		// One shot with no delay: call 1 fires and call 2 reports the end, so this pattern lasts 2
		// calls after its wait.
		m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_HEAD_CENTER] = 0;

		// 発射の更新
		for(int i = 0; i < eWEAPON_DUMMY_NUMBERS; i++)
		{
			// 初期化
			InitializeWeaponPattern(i);
		}

		// 武器パターンの変更
		m_eWeaponPattern = eWeaponPattern.eWEAPON_PATTERN_04;
	}

	/**
	 * Same loop with a single spread shot per fire tick; iCount, iSpace and iRotate are passed
	 * straight through.
	 */
	protected boolean UpdateWeaponPattern_04
	(
		int				iWeaponPrimaryIndex,
		String			strWeaponSoundTag,
		float			fPower,
		int				iCount,
		int				iSpace,
		int				iRotate
	)
	{
		int iWeaponFireCount      = m_aiWeaponFireCount[iWeaponPrimaryIndex];
		int iWeaponFireDelayCount = m_aiWeaponFireDelayCount[iWeaponPrimaryIndex];
		boolean bReturn = false;

		if(iWeaponFireCount != 0)
		{
			if(iWeaponFireDelayCount == 0)
			{
				// 頭
				FireShotPatternDirectionSpread
				(
					m_kObject,
					0,
					1,
					m_iPowerMiddle,
					5,
					strWeaponSoundTag,
					fPower,
					iCount,
					iSpace,
					iRotate
				);

				iWeaponFireDelayCount = m_aiWeaponFireDelayCountDefault[iWeaponPrimaryIndex];

				iWeaponFireCount--;
			}
			else
			{
				iWeaponFireDelayCount--;
			}
		}
		else
		{
			// カウントを戻す
			iWeaponFireCount      = m_aiWeaponFireCountDefault[iWeaponPrimaryIndex];
			iWeaponFireDelayCount = m_aiWeaponFireDelayCountDefault[iWeaponPrimaryIndex];

			bReturn = true;
		}

		// 値の更新
		m_aiWeaponFireCount[iWeaponPrimaryIndex]      = iWeaponFireCount;
		m_aiWeaponFireDelayCount[iWeaponPrimaryIndex] = iWeaponFireDelayCount;	

		return bReturn;
	}

	// コントロールの更新
	@Override
	public boolean UpdateControl
	(
		GameDefine.eControl			eControlCommand0,
		float						fFloatArgument00,
		float						fFloatArgument01,
		float						fFloatArgument02,
		GameDefine.eControl			eControlCommand1,
		float						fFloatArgument10,
		float						fFloatArgument11,
		float						fFloatArgument12,
		int							iIntArgument0,
		int							iIntArgument1,
		int							iIntArgument2,
		int							iIntArgument3,
		String						strStringArgument,
		GameObject					kGameObjectArgument
	)
	{
		// Forwards a subset of commands to the bound unit, trimming the arguments for each group;
		// any other command is dropped and true is still returned. No null check is made, so
		// Create must have bound m_kObject.
		switch(eControlCommand0)
		{
			// 変換コマンド
			case eCONTROL_TRANSFORM_POSITION:
			case eCONTROL_TRANSFORM_ROTATION:
			case eCONTROL_TRANSFORM_SCALE:
			{
				// Transform commands carry only the first three floats, and the second command is
				// forced to NONE.
				m_kObject.UpdateControl
				(
					eControlCommand0,
					fFloatArgument00, fFloatArgument01, fFloatArgument02,
					GameDefine.eControl.eCONTROL_NONE,
					0.0f, 0.0f, 0.0f,
					0, 0, 0, 0,
					null,
					null
				);

				break;
			}

			case eCONTROL_WEAPON_FIRE:
			{
				// Fire passes only the string argument.
				m_kObject.UpdateControl
				(
					eControlCommand0,
					0.0f, 0.0f, 0.0f,
					GameDefine.eControl.eCONTROL_NONE,
					0.0f, 0.0f, 0.0f,
					0, 0, 0, 0,
					strStringArgument,
					null
				);

				break;
			}

			case eCONTROL_WEAPON_DATA_SHOT_LAUNCH:
			case eCONTROL_WEAPON_DATA_SHOT_BULLET:
			case eCONTROL_WEAPON_DATA_SHOT_MISSILE:
			case eCONTROL_WEAPON_DATA_SHOT_LASER:
			{
				// Weapon data passes every argument except the second command, which is still
				// replaced by NONE.
				m_kObject.UpdateControl
				(
					eControlCommand0,
					fFloatArgument00, fFloatArgument01, fFloatArgument02,
					GameDefine.eControl.eCONTROL_NONE,
					fFloatArgument10, fFloatArgument11, fFloatArgument12,
					iIntArgument0, iIntArgument1, iIntArgument2, iIntArgument3,
					strStringArgument,
					kGameObjectArgument
				);

				break;
			}
		}

		return true;
	}

	/**
	 * Copies one slot's three defaults into its live counters. The angle defaults are never
	 * written in this class, so the angles load as Java's default 0.
	 */
	private void InitializeWeaponPattern(int iIndex)
	{
		// 発射カウント
		m_aiWeaponFireCount[iIndex] = m_aiWeaponFireCountDefault[iIndex];

		// 発射ディレイ
		m_aiWeaponFireDelayCount[iIndex] = m_aiWeaponFireDelayCountDefault[iIndex];

		// 発射角度
		m_aiWeaponFireAngle[iIndex] = m_aiWeaponFireAngleDefault[iIndex];
	}

	/**
	 * Reset keeps all state and only reports success.
	 */
	@Override
	public boolean Reset()
	{
		return true;
	}

	/**
	 * Weapon state for UpdateStateWeapon. UNKNOWN is the value after Initialize or Terminate and
	 * before Create applies pattern 00.
	 */
	enum eWeaponPattern
	{
		eWEAPON_PATTERN_UNKNOWN,

		eWEAPON_PATTERN_00,
		eWEAPON_PATTERN_01,
		eWEAPON_PATTERN_02,
		eWEAPON_PATTERN_03,
		eWEAPON_PATTERN_04,
	}

}
