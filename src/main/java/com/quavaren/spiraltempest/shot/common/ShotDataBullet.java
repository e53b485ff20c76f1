/*
 * Record for a single bullet that drives a ShotBaseBullet behavior object. Before updating,
 * drawing or testing, the record loads its own transform into the behavior with
 * SetTransformBullet, and for updates and drawing it also loads its animation frame. After the
 * behavior updates, the frame and counter are read back into the record so they last until the
 * next call. Hit tests against an actor apply shield or body effects, credit score to the owner
 * and clear the in-use flag; tests are skipped until the record has been updated once.
 */
package com.quavaren.spiraltempest.shot.common;

import com.quavaren.library.graphic3d.mesh.Mesh;
import com.quavaren.library.graphic3d.shader.Shader;
import com.quavaren.library.graphic3d.type.Mat44;
import com.quavaren.library.physics3d.Collision;
import com.quavaren.spiraltempest.actor.common.Actor;

/**
 * SetShot must have been called with a ShotBaseBullet before Update, Draw, DrawCollision or the
 * tests run on a live record, because they dereference m_kShotBullet.
 */
public class ShotDataBullet extends ShotData
{
	//!< バレットの特殊データ.
	private int				m_iFrameNow			= 0;				//!< 現在再生中のフレーム.
	/**
	 * Animation state is kept here and swapped into the behavior around each update, so the
	 * record, not the behavior, owns it between calls.
	 */
	private int				m_iFrameCounter		= 0;				//!< フレーム更新カウンタ.

	//!< データ参照用.
	private ShotBaseBullet	m_kShotBullet		= null;				//!< データが参照するビヘイビア.

	/******************************************************
	 * Shot初期化.
	 ******************************************************/
	@Override
	public boolean Initialize()
	{
		//
		InitializeCommon();

		//
		m_iFrameNow = 0;
		m_iFrameCounter = 0;

		//
		m_kShotBullet = null;

		return true;
	}

	/******************************************************
	 * Shot終了処理.
	 ******************************************************/
	@Override
	public boolean Terminate()
	{
		//
		TerminateCommon();

		//
		m_iFrameNow = 0;
		m_iFrameCounter = 0;

		//
		m_kShotBullet = null;

		return true;
	}

	/******************************************************
	 * 生成.
	 ******************************************************/
	public boolean Create()
	{
		//
		CreateCommon();

		//
		m_iFrameNow = 0;
		m_iFrameCounter = 0;

		//
		return true;
	}

	/******************************************************
	 * 更新処理.
	 ******************************************************/
	@Override
	public boolean Update()
	{
		//
		if( false == m_bUse ) { return true; }

		//
		SetTransformBullet( m_kShotBullet );

		//
		m_kShotBullet.SetFrameNow( m_iFrameNow );
		m_kShotBullet.SetFrameCounter( m_iFrameCounter );

		// 更新.
		m_kShotBullet.Update();

		// 最初の更新フラグをOFF&データ更新.
		m_iFrameNow = m_kShotBullet.GetFrameNow();
		m_iFrameCounter = m_kShotBullet.GetFrameCounter();
		// Clearing the flag after the first update lets the hit tests act from the next call on.
		m_bFirstUpdate = false;

		return true;
	}

	/******************************************************
	 * 描画処理.
	 ******************************************************/
	@Override
	public boolean Draw()
	{
		if( false == m_bUse ) { return true; }

		//
		m_kShotBullet.SetFrameNow( m_iFrameNow );
		// Drawing uses this record's matrix and frame, not whatever the behavior last held.
		m_kShotBullet.SetWorldViewProjection( m_mWorldViewProjection );

		//
		if( false == m_kShotBullet.Draw() ) { return false; }

		return true;
	}

	/******************************************************
	 * コリジョン描画.
	 ******************************************************/
	@Override
	public boolean DrawCollision(
		Shader	a_kShader,
		Mesh	a_kQuad,
		Mat44	a_mProjection,
		Mat44	a_mView
	)
	{
		if( false == m_bUse ) { return true; }

		//
		SetTransformBullet( m_kShotBullet );

		//
		if( false == m_kShotBullet.UpdateCollision() ) { return false; }

		// The behavior's collision is rebuilt from this record's transform before drawing, so the
		// shape shown belongs to this bullet.
		if( false == m_kShotBullet.DrawCollision(
			a_kShader,
			a_kQuad,
			a_mProjection,
			a_mView
		) ) { return false; }

		return true;
	}

	/******************************************************
	 * ショットデータをコピー.
	 ******************************************************/
	@Override
	public void Copy( ShotData a_pkTarget )
	{
		//
		CopyCommon( a_pkTarget );

		//
		SetFrameNow( ( ( ShotDataBullet )a_pkTarget ).GetFrameNow() );
		SetFrameCounter( ( ( ShotDataBullet )a_pkTarget ).GetFrameCounter() );
	}

	/******************************************************
	 * ショットと当たり判定.
	 * 当たったタイプを返却.
	 ******************************************************/
	@Override
	public Collision.eTest	Test( Collision a_pkTarget )
	{
		if( false == m_bUse )			{ return Collision.eTest.eTEST_NONE; }
		// A record that has not yet been updated never reports a hit.
		if( true == m_bFirstUpdate ) 	{ return Collision.eTest.eTEST_NONE; }

		//
		SetTransformBullet( m_kShotBullet );

		//
		m_kShotBullet.UpdateCollision();

		//
		Collision.eTest	eTestBullet = m_kShotBullet.Test( a_pkTarget );
		// The behavior's collision was rebuilt from this record's transform just before this test,
		// so the result belongs to this bullet.
		if( Collision.eTest.eTEST_NONE != eTestBullet ) { return eTestBullet; }

		// 当たっていなかった.
		return Collision.eTest.eTEST_NONE;
	}

	/******************************************************
	 * アクターと当たり判定.
	 * 当たったタイプを返却.
	 ******************************************************/
	@Override
	public Collision.eTest Test( Actor a_kActor )
	{
		if( false == m_bUse ) { return Collision.eTest.eTEST_NONE; }
		if( true == m_bFirstUpdate ) { return Collision.eTest.eTEST_NONE; }

		//
		SetTransformBullet( m_kShotBullet );

		//
		m_kShotBullet.UpdateCollision();

		//
		Collision.eTest	eTest = Collision.eTest.eTEST_NONE;

		// シールド判定.
		eTest = m_kShotBullet.TestShield( a_kActor );
		// The shield is tested before the body, and a shield hit returns at once, so one bullet
		// never hits both in the same test.
		if( Collision.eTest.eTEST_NONE != eTest )
		{
			// 敵の無敵以外.
			if( false == a_kActor.IsEnableImmortal() )
			{
				// 逆パワー処理.
				if( 0 != m_iExtraEnergy )
				{
					// A nonzero extra energy raises the actor's extra force by that amount; power
					// reaches the shield only when extra energy is zero, so power 3 with extra
					// energy 0 calls DecreaseShieldDamage(3).
					a_kActor.IncreaseExtraForce( m_iExtraEnergy );
				}
				else
				{
					a_kActor.DecreaseShieldDamage( m_iPower );
				}
			}

			// 当たったので非活性化.
			m_bUse = false;

			// An immortal actor receives no effect, but the bullet is still spent.
			return eTest;
		}

		// 対アクターコリジョン判定.
		eTest = m_kShotBullet.Test( a_kActor );
		// For a non-immortal actor, the owner first gains m_iScore and then damage is applied; if
		// CalculateDamage returns true and HP is exactly 0, the owner also gains the actor's
		// score, so a score of 10 against a killed actor worth 500 adds 510.
		if( Collision.eTest.eTEST_NONE != eTest )
		{
			// 敵の無敵以外.
			if( false == a_kActor.IsEnableImmortal() )
			{
				//
				m_kOwnerUnit.IncreaseScore( m_iScore );

				// ダメージを与える.
				if( a_kActor.CalculateDamage( m_iPower ) )
				{
					// HPが0.
					if( 0 == a_kActor.GetHp() )
					{
						//
						m_kOwnerUnit.IncreaseScore( a_kActor.GetScore() );
					}
				}
			}

			// 当たったので非活性化.
			m_bUse = false;

			// As with the shield, the bullet is deactivated even when the actor is immortal.
			return eTest;
		}

		// 当たっていなかった.
		return Collision.eTest.eTEST_NONE;
	}

	/******************************************************
	 * 現在表示中のショットを設定.
	 ******************************************************/
	@Override
	public void SetShot( Shot a_pkShot )
	{
		m_kShot = a_pkShot;
		// The cast requires a ShotBaseBullet; afterwards m_kShot and m_kShotBullet refer to the
		// same object.
		m_kShotBullet = ( ShotBaseBullet )m_kShot;
	}

	/******************************************************
	 * 現在表示するフレームを設定.
	 ******************************************************/
	public void SetFrameNow( int a_iFrameNow ) { m_iFrameNow = a_iFrameNow; }

	/******************************************************
	 * フレーム更新カウンタを設定.
	 ******************************************************/
	public void SetFrameCounter( int a_iFrameCounter ) { m_iFrameCounter = a_iFrameCounter; }

	/******************************************************
	 * 現在表示するフレームを取得.
	 ******************************************************/
	public int GetFrameNow() { return m_iFrameNow; }

	/******************************************************
	 * フレーム更新カウンタを取得.
	 ******************************************************/
	public int	GetFrameCounter() { return m_iFrameCounter; }
}
