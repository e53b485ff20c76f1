/*
 * Per-shot state for a homing missile: it keeps frame counters and chase settings, steers its move
 * vector toward m_kTargetUnit, and drives the ShotBaseMissile given by SetShot for animation,
 * drawing and collision. Before each update, collision draw and test, it pushes its own transform
 * into that missile with SetTransformMissile and then lets the missile do the work. Create must
 * run before Update, because it allocates the scratch vectors. SetShot must run before Update,
 * Draw or Test, because Initialize leaves m_kShotMissile null. The frame counters are written into
 * the missile before its Update and read back after it, so they are kept here between frames.
 */
package com.quavaren.spiraltempest.shot.common;

import com.quavaren.library.graphic3d.mesh.Mesh;
import com.quavaren.library.graphic3d.shader.Shader;
import com.quavaren.library.graphic3d.type.Mat44;
import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.library.physics3d.Collision;
import com.quavaren.library.utilities.UtilChase;
import com.quavaren.library.utilities.UtilFloat;
import com.quavaren.spiraltempest.actor.common.Actor;

public class ShotDataMissile extends ShotData
{
	/**
	 * Animation frame; it is written into the missile before its Update and Draw and read back
	 * after Update.
	 */
	private int									m_iFrameNow;				/// フレーム.
	/**
	 * Frame counter; Update passes it through the missile and reads it back in the same way as
	 * m_iFrameNow.
	 */
	private int									m_iFrameCounter;			/// フレームカウンター.
    /**
     * Passed unchanged to UtilChase.CalculateChaseMoveVector on every steering frame.
     */
    private int									m_iChaseAngle;				/// 追跡角.
	/**
	 * Only ever compared with -1. At -1 the missile steers every frame with no limit; any other
	 * value leaves steering to the countdown in m_iChaseFrameCount.
	 */
	private int									m_iChaseFrameMaximum;		/// 追跡フレーム最大.
    /**
     * Steering frames left when m_iChaseFrameMaximum is not -1. Each steering update takes one
     * off, and at 0 the move vector is left alone. Example: 3 gives three steered updates, then
     * straight flight.
     */
    private int									m_iChaseFrameCount;			/// 追跡フレーム数.

	/**
	 * Scratch vectors shared by UtilChase and UpdateChaseRotation. They are allocated once in
	 * Create, so steering allocates nothing per frame, and they are null until Create runs.
	 */
	private Vec3								m_vTemp_0;					/// 作業用.
	private	Vec3								m_vTemp_1;					/// 作業用.
	private Vec3								m_vTemp_2;					/// 作業用.

    /**
     * The same object as m_kShot, cast to ShotBaseMissile by SetShot; every update, draw and test
     * goes through it.
     */
    private ShotBaseMissile                     m_kShotMissile;             /// ミサイルバレット.


    public ShotDataMissile()
    {
		m_iFrameNow           	= 0;
		m_iFrameCounter       	= 0;
    	m_iChaseAngle			= 0;
		m_iChaseFrameMaximum  	= 0;
	    m_iChaseFrameCount    	= 0;

		m_vTemp_0 	    		= null;
		m_vTemp_1     			= null;
		m_vTemp_2     			= null;

        m_kShotMissile   		= null;
    }


    /**
     * @brief 初期化.
     */
	public boolean Initialize()
	{
		// Resets the shared state first, then returns the missile fields to zero and null, so
		// Create and SetShot are needed again before Update.
		InitializeCommon();

		m_iFrameNow           	= 0;
		m_iFrameCounter       	= 0;
    	m_iChaseAngle			= 0;
		m_iChaseFrameMaximum  	= 0;
	    m_iChaseFrameCount    	= 0;

		m_vTemp_0 	    		= null;
		m_vTemp_1     			= null;
		m_vTemp_2     			= null;

		m_kShotMissile   		= null;

		return true;
	}


    /**
     * @brief 終了.
     */
	public boolean Terminate()
	{
		// Drops the scratch vectors and the missile reference, so this object holds no graphics
		// objects after termination.
		TerminateCommon();

		m_iFrameNow           	= 0;
		m_iFrameCounter       	= 0;
    	m_iChaseAngle			= 0;
		m_iChaseFrameMaximum  	= 0;
	    m_iChaseFrameCount    	= 0;

		m_vTemp_0 	    		= null;
		m_vTemp_1     			= null;
		m_vTemp_2     			= null;

		m_kShotMissile   		= null;

		return true;
	}


    /**
     * @brief 生成.
     */
	public boolean Create()
	{
		CreateCommon();

		m_iFrameNow           	= 0;
		m_iFrameCounter       	= 0;
    	m_iChaseAngle			= 0;
		m_iChaseFrameMaximum  	= 0;
	    m_iChaseFrameCount    	= 0;

		// Allocated here and not in Initialize. Create leaves m_kShotMissile alone, so it keeps
		// whatever SetShot gave it.
		m_vTemp_0 				= new Vec3();
		m_vTemp_1 				= new Vec3();
		m_vTemp_2 				= new Vec3();

		return true;
	}


    /**
     * @brief 更新.
     */
	public boolean Update()
	{
        // 使用していなければ来なくてOK.
		if (false == m_bUse) { return true; }

		// Steering runs first, so the new move vector and rotation reach the missile through
		// SetTransformMissile on the next line.
		UpdateChase();

		SetTransformMissile(m_kShotMissile);

		// ミサイルはフレームを持っているのでセットしないといけない.
		m_kShotMissile.SetFrameNow(m_iFrameNow);
		m_kShotMissile.SetFrameCounter(m_iFrameCounter);
        m_kShotMissile.Update();
		// Read back so the frames the missile advanced stay here for the next Update and for Draw.
		m_iFrameNow = m_kShotMissile.GetFrameNow();
		m_iFrameCounter = m_kShotMissile.GetFrameCounter();

		// Cleared only after the first full update. Until then both Test overloads report no hit,
		// so a new shot cannot collide before it has been moved once.
		m_bFirstUpdate = false;

		return true;
	}


    /**
     * @brief 追跡.
     */
	private boolean UpdateChase()
	{
		// With no target, the shot keeps its current move vector and rotation.
		if (null == m_kTargetUnit) { return true; }

		// Steering comes before the destroy check, so on the frame the target is flagged the shot
		// still aims at it once. After that the target is dropped and the shot flies straight.
		UpdateChaseTarget();

		// 目標が破棄されたら追跡をやめる.
		if (m_kTargetUnit.IsEnableDestroy())
		{
			m_kTargetUnit = null;
		}

		return true;
	}


    /**
     * @brief ターゲット追跡.
     */
	private boolean UpdateChaseTarget()
	{
		// There are two modes. At -1 the shot steers every frame forever; otherwise it steers only
		// while m_iChaseFrameCount is nonzero and counts it down. Both branches build the new
		// vector from the old one, normalize it and turn the model to match.
		if (-1 == m_iChaseFrameMaximum)
		{
			// 毎フレーム、目標調整.
			UtilChase.CalculateChaseMoveVector(m_vMoveVector,
												GetPosition(),
												m_vMoveVector,
												m_kTargetUnit.GetPosition(),
												m_fMoveForce,
												m_iChaseAngle,
												m_vTemp_0,
												m_vTemp_1,
												m_vTemp_2);

			// 念のため.
			m_vMoveVector.Normalize(m_vMoveVector);

			// 移動ベクトルを.
			m_kShotMissile.SetMoveVector(m_vMoveVector);

			UpdateChaseRotation();
		}
		else
		if (0 != m_iChaseFrameCount)
		{
			// 毎フレーム、目標調整.
			UtilChase.CalculateChaseMoveVector(m_vMoveVector,
												GetPosition(),
												m_vMoveVector,
												m_kTargetUnit.GetPosition(),
												m_fMoveForce,
												m_iChaseAngle,
												m_vTemp_0,
												m_vTemp_1,
												m_vTemp_2);

			// 念のため.
			m_vMoveVector.Normalize(m_vMoveVector);

			// 移動ベクトルを.
			m_kShotMissile.SetMoveVector(m_vMoveVector);

			UpdateChaseRotation();

			// フレームカウンタを減少.
			m_iChaseFrameCount--;
		}

		return true;
	}


    /**
     * @brief 移動ベクトルから回転を設定.
     */
    private boolean UpdateChaseRotation()
    {
		// X軸の正面ベクトル.
		m_vTemp_0.Set(1.0f, 0.0f, 0.0f);

		// 内積.
		float fDegree;
		// Since m_vMoveVector is normalized and the other vector is (1,0,0), the dot product is
		// the X component, which is the cosine of the heading in the XY plane.
		fDegree = m_vMoveVector.Dot(m_vTemp_0, m_vMoveVector);

		// アークコサイン.
		float fRotation;
		// acos only returns 0 to π, so the sign of Y below decides which side of the X axis the
		// heading lies on.
		fRotation = (float)Math.acos(fDegree);

		// Y が負なら反転し、ラジアンを角度に変換.
		if (0.0f > m_vMoveVector.GetY()) { fRotation = -fRotation; }
		float fAngle;
		// Example: a move of (0,-1,0) gives dot 0 and acos π/2. Y is negative, so this becomes
		// -π/2, which stores a Z rotation of -90 degrees.
		fAngle = UtilFloat.RadianToDegree(fRotation);

		// 回転組み込み.
		SetRotation(0.0f, 0.0f, fAngle);

		return true;
    }

    /**
     * @brief 描画.
     */
	public boolean Draw()
	{
        // 使用していなければ来なくてOK.
		if (false == m_bUse) { return true; }

		// カウント設定.
		m_kShotMissile.SetFrameNow(m_iFrameNow);

		// 座標移動、回転等の行列.
        m_kShotMissile.SetWorldViewProjection(m_mWorldViewProjection);

		// Only the frame is pushed here, not the full transform, and the matrix is this object's
		// m_mWorldViewProjection as it stands. A failed missile draw is passed up as false.
		if (false == m_kShotMissile.Draw())
		{
			return false;
		}

		return true;
	}


    /**
     * @brief コリジョン描画.
     */
	public boolean DrawCollision(Shader shader, Mesh mesh, Mat44 mWorld, Mat44 mViewProjection)
	{
		if (false == m_bUse) { return true; }

		// The collision shape is rebuilt from this shot's transform before it is drawn, so it
		// shows the current position.
		SetTransformMissile(m_kShotMissile);

		if (false == m_kShotMissile.UpdateCollision())
		{
			return false;
		}

		if (false == m_kShotMissile.DrawCollision(shader, mesh, mWorld, mViewProjection))
		{
			return false;
		}

		return true;
	}


    /**
     * @brief コピー.
     */
	public void Copy(ShotData kOriginal)
	{
		CopyCommon(kOriginal);

		// The original must be a ShotDataMissile, or the cast throws ClassCastException. The
		// missile reference and scratch vectors are not copied, so this object keeps its own.
		ShotDataMissile kShotMissile = (ShotDataMissile)kOriginal;

		SetFrameNow(kShotMissile.GetFrameNow());							// フレーム.
		SetFrameCounter(kShotMissile.GetFrameCounter());					// フレームカウンター.
	    SetChaseAngle(kShotMissile.GetChaseAngle());              			// 追跡角.
		SetChaseFrameMaximum(kShotMissile.GetChaseFrameMaximum());    		// 追跡フレーム最大.
	    SetChaseFrameCount(kShotMissile.GetChaseFrameCount());          	// 追跡フレーム数.

return;
	}


    /**
     * @brief テスト.
     */
	public Collision.eTest Test(Collision kCollision)
	{
		// Inactive shots, and shots not yet updated once, never hit. The shot stays in use
		// whatever the result; only the actor test below consumes it.
		if (false == m_bUse || true == m_bFirstUpdate) { return Collision.eTest.eTEST_NONE; }

		SetTransformMissile(m_kShotMissile);

		m_kShotMissile.UpdateCollision();

		Collision.eTest eRet = m_kShotMissile.Test(kCollision);
		if (Collision.eTest.eTEST_NONE != eRet)
		{
			return eRet;
		}

		return Collision.eTest.eTEST_NONE;
	}


    /**
     * @brief アクターとのテスト.
     */
	public Collision.eTest Test(Actor kActor)
	{
		if (false == m_bUse || true == m_bFirstUpdate) { return Collision.eTest.eTEST_NONE; }

		SetTransformMissile(m_kShotMissile);

		m_kShotMissile.UpdateCollision();

		Collision.eTest eRet;
		Collision.eTest eTest = Collision.eTest.eTEST_NONE;

		// シールドとのテスト.
		eRet = m_kShotMissile.TestShield(kActor);
		// A shield hit is handled first and ends the call, so the body is not tested in the same
		// call. The shot is consumed even when the actor is immortal.
		if (Collision.eTest.eTEST_NONE != eRet)
		{
			// 無敵でなければシールドダメージ.
			if (false == kActor.IsEnableImmortal())
			{
				// 拡張エネルギーがあれば加算、なければシールドダメージ.
				if (0 != m_iExtraEnergy)
				{
					// A shot carrying extra energy charges the actor instead of harming it. When
					// m_iExtraEnergy is 0, the else branch applies m_iPower to the shield.
					kActor.IncreaseExtraForce(m_iExtraEnergy);
				}
				else
				{
					kActor.DecreaseShieldDamage(m_iPower);
				}
			}

			// 使用しない.
			m_bUse = false;

			return eRet;
		}

		// アクターとのテスト.
		eRet = m_kShotMissile.Test(kActor);
		// On a body hit against a mortal actor, the owner gets this shot's score. If
		// CalculateDamage returns true and HP is 0, the owner also gets the actor's score, so
		// m_kOwnerUnit must be non-null here.
		if (Collision.eTest.eTEST_NONE != eRet)
		{
			// 無敵でなければダメージ.
			if (false == kActor.IsEnableImmortal())
			{
				// スコア加算を発射元ユニットへ.
				m_kOwnerUnit.IncreaseScore(this.m_iScore);

				// ダメージ計算.
				if (kActor.CalculateDamage(this.m_iPower))
				{
					// 撃破された.
					if (0 == kActor.GetHp())
					{
						// スコア加算を発射元ユニットへ.
						m_kOwnerUnit.IncreaseScore(kActor.GetScore());
					}
				}
			}

			// Consumed on any body hit, immortal target included.
			m_bUse = false;

			return eRet;
		}

		return Collision.eTest.eTEST_NONE;
	}


    /**
     * @brief ショットセット.
     */
	public void SetShot(Shot kShot)
	{
		// 基底のショット設定.
		this.m_kShot = kShot;

		// Shotクラスをキャストして一旦.
		m_kShotMissile = (ShotBaseMissile)m_kShot;
	}


    public void SetFrameNow(int iFrameNow) { m_iFrameNow = iFrameNow; }					// フレーム.
	public void SetFrameCounter(int iFrameCounter) { m_iFrameCounter = iFrameCounter; }	// フレームカウンター.
	public void SetChaseAngle(int iChaseAngle) { m_iChaseAngle = iChaseAngle; }
	/**
	 * Only the value -1 changes behaviour; see UpdateChaseTarget.
	 */
	public void SetChaseFrameMaximum(int iChaseFrameMaximum) { m_iChaseFrameMaximum = iChaseFrameMaximum; }
	/**
	 * Copy carries this value over, so a copied shot goes on with the original's remaining
	 * steering frames.
	 */
	public void SetChaseFrameCount(int iChaseFrameCount) { m_iChaseFrameCount = iChaseFrameCount; }

	public int GetFrameNow() { return m_iFrameNow; }					// フレーム.
	public int GetFrameCounter() { return m_iFrameCounter; }	// フレームカウンター.
	public int GetChaseAngle() { return m_iChaseAngle; }
	public int GetChaseFrameMaximum() { return m_iChaseFrameMaximum; }
	public int GetChaseFrameCount() { return m_iChaseFrameCount; }
}
