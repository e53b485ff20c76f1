/*
 * Base for a sprite-drawn projectile that grows, drifts and spins by fixed amounts on each update
 * while it plays a frame animation. CreateShotMissile stores the sprite, camera, random source and
 * particle manager, resets the transform and animation state, builds the collision and marks the
 * shot in use. UpdateShotMissile then advances the shot and calls UpdateFrame, and DrawShotMissile
 * draws the current frame with the stored world-view-projection matrix. Create leaves position,
 * rotation, scale, scale force, scale maximum and rotate force null, and every update after the
 * first dereferences them, so they must be assigned between Create and the second update. On a
 * hit, AddShotHole spawns two particles from the particle manager's templates.
 */
package com.quavaren.spiraltempest.shot.common;

import com.quavaren.library.graphic3d.camera.Camera;
import com.quavaren.library.graphic3d.mesh.MeshManager;
import com.quavaren.library.graphic3d.shader.ShaderManager;
import com.quavaren.library.graphic3d.shape.ShapeSprite;
import com.quavaren.library.graphic3d.texture.TextureManager;
import com.quavaren.library.graphic3d.type.Mat44;
import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.library.graphic3d.type.Vec4;
import com.quavaren.library.particle.Particle;
import com.quavaren.library.particle.ParticleManager;
import com.quavaren.library.utilities.UtilRandom;

/**
 * Holds the per-shot motion and animation state that UpdateShotMissile consumes; the abstract
 * Create receives the resource managers, while CreateShotMissile takes a sprite that already
 * exists.
 */
public abstract class ShotBaseMissile extends Shot
{
	/**
	 * Drawn by DrawShotMissile and asked for its frame count by UpdateFrame; TerminateShotBullet
	 * calls Terminate on it, so the sprite handed to CreateShotMissile is ended together with this
	 * shot.
	 */
	protected ShapeSprite				m_kShapeSprite			= null;		//!< スプライトクラス.

	/**
	 * Set by CreateShotMissile and read only by AttachHoleParticle, which takes the hole-particle
	 * templates from it.
	 */
	protected ParticleManager			m_kParticleManager		= null;		//!< パーティクルマネージャ.

	//!< 移動を一定で続けるためのデータ.
	protected boolean					m_bFirstUpdate			= true;		//!< 弾が生成されてから初めてのアップデートか.
	/**
	 * Per-axis upper bound for the scale; each update keeps the smaller of the grown scale and
	 * this value, so growth on an axis stops once it reaches the bound.
	 */
	protected Vec3						m_vScaleMaximum			= null;		//!< 最大サイズ.
	/**
	 * Added to the scale on every update after the first; only an upper cap applies, so a negative
	 * component keeps shrinking that axis with no floor.
	 */
	protected Vec3						m_vScaleForce			= null;		//!< 変化量.

	//!< 生成位置からのベクターで移動するパターン.
	protected Vec3						m_vMoveVector			= null;		//!< 目標座標から生成位置を引いたベクター.
	protected float						m_fMoveForce			= 0.0f;		//!< 移動時間.

	//!< 二次元的な動き.
	protected Vec3						m_vMoveForce			= null;		//!< 直線的に移動するパターン.
	/**
	 * Added to the rotation on every update after the first; CreateShotMissile leaves it null, so
	 * it must be set before that second update.
	 */
	protected Vec3						m_vRotateForce			= null;		//!< 回転量.

	//!< スプライトアニメーション.
	protected int						m_iFrameNow				= 0;
	/**
	 * The playable frames form the half-open range from begin up to end minus one; ClampFrameNow
	 * and IsPlayEnd treat end minus one as the last frame.
	 */
	protected int						m_iFrameBegin			= 0;
	protected int						m_iFrameEnd				= 0;
	/**
	 * Step applied to the frame each time the delay elapses; a negative step plays backwards, and
	 * bounce mode flips its sign at each edge.
	 */
	protected int						m_iFrameIncrease		= 1;
	/**
	 * Number of extra update calls for which a frame is held: the frame advances once the counter
	 * exceeds this value, so a delay of 2 advances it on every third call.
	 */
	protected int						m_iFrameDelay			= 0;
	protected int						m_iFrameCounter			= 0;
	/**
	 * When false, the animation stops at the edge of the range and IsPlayEnd can report true; when
	 * true, it wraps or bounces and never ends.
	 */
	protected boolean					m_bPlayRepeat			= false;
	/**
	 * Read only while repeating: true bounces back and forth between the edges instead of wrapping
	 * to the start.
	 */
	protected boolean					m_bPlayReverse			= false;

	/******************************************************
	 * Shotミサイル初期化.
	 ******************************************************/
	protected boolean InitializeShotBullet()
	{
		// The base shot is initialized first; if that fails, the method returns false before any
		// field here is reset.
		if( false == InitializeShot() )	{ return false; }
		m_kShapeSprite			= null;
		m_kParticleManager		= null;
		m_bFirstUpdate			= true;
		m_vScaleMaximum			= null;
		m_vScaleForce			= null;
		m_vMoveVector			= null;
		m_fMoveForce			= 0.0f;
		m_vMoveForce			= null;
		m_vRotateForce			= null;
		m_iFrameNow				= 0;
		m_iFrameBegin			= 0;
		m_iFrameEnd				= 0;
		m_iFrameIncrease		= 1;
		m_iFrameDelay			= 0;
		m_iFrameCounter			= 0;
		m_bPlayRepeat			= false;
		m_bPlayReverse			= false;

		return true;
	}

	/******************************************************
	 * Shot基本終了処理.
	 ******************************************************/
	protected boolean TerminateShotBullet()
	{
		// The sprite is terminated before its reference is dropped; the fields then return to the
		// same defaults that InitializeShotBullet uses.
		if( null != m_kShapeSprite )	{ m_kShapeSprite.Terminate(); }
		m_kShapeSprite			= null;
		m_kParticleManager		= null;
		m_bFirstUpdate			= true;
		m_vScaleMaximum			= null;
		m_vScaleForce			= null;
		m_vMoveVector			= null;
		m_fMoveForce			= 0.0f;
		m_vMoveForce			= null;
		m_vRotateForce			= null;
		m_iFrameNow				= 0;
		m_iFrameBegin			= 0;
		m_iFrameEnd				= 0;
		m_iFrameIncrease		= 1;
		m_iFrameDelay			= 0;
		m_iFrameCounter			= 0;
		m_bPlayRepeat			= false;
		m_bPlayReverse			= false;

		// The base shot is torn down last, after this class's state, and its failure is the only
		// way this method returns false.
		if( false == TerminateShot() )	{ return false; }

		return true;
	}

	/******************************************************
	 * Shot基本生成処理.
	 ******************************************************/
	protected boolean CreateShotMissile(
		ShapeSprite			a_kShapeSprite,
		Camera				a_kCamera,
		UtilRandom			a_kRandom,
		ParticleManager		a_kParticleManager
	)
	{
		//
		m_kShapeSprite			= a_kShapeSprite;
		// Camera and random source are base-shot fields that AttachHoleParticle later passes to
		// each hole particle instance.
		m_kCamera				= a_kCamera;
		m_kRandom				= a_kRandom;
		m_kParticleManager		= a_kParticleManager;

		//
		m_bFirstUpdate			= true;

		// 各種設定.
		m_vPosition				= null;
		m_vRotation				= null;
		m_vScale				= null;
		m_vScaleMaximum			= null;
		m_vScaleForce			= null;
		m_vMoveVector			= null;
		m_fMoveForce			= 0.0f;

		//
		m_vMoveForce			= new Vec3();
		m_vMoveForce.Set( 0.0f, 0.0f, 0.0f );
		m_vRotateForce			= null;

		// メトリクス.
		m_mTranslate			= new Mat44();
		m_mTranslate.Identity();
		m_mRotateX				= new Mat44();
		m_mRotateX.Identity();
		m_mRotateY				= new Mat44();
		m_mRotateY.Identity();
		m_mRotateZ				= new Mat44();
		m_mRotateZ.Identity();
		m_mRotate				= new Mat44();
		m_mRotate.Identity();
		m_mScale				= new Mat44();
		m_mScale.Identity();

		// The world-view-projection matrix stays null until it is set, and DrawShotMissile draws
		// nothing while it is null.
		m_mWorld				= null;
		m_mWorldViewProjection	= null;

		//
		m_vTargetPosition		= null;

		//
		m_vDiffuse				= new Vec4();
		m_vDiffuse.Set( 1.0f, 1.0f, 1.0f, 1.0f );

		//
		m_iFrameNow				= 0;
		m_iFrameBegin			= 0;
		m_iFrameEnd				= 0;
		m_iFrameIncrease		= 1;
		m_iFrameDelay			= 0;
		m_iFrameCounter			= 0;
		m_bPlayRepeat			= false;
		m_bPlayReverse			= false;

		// コリジョン生成.
		if( false == CreateCollision() )	{ return false; }

		//
		m_bUse = true;

		return true;
	}

	/******************************************************
	 * Shot基本更新処理.
	 ******************************************************/
	protected boolean UpdateShotMissile()
	{
		//
		if( false == m_bFirstUpdate )
		{
			//
			if( false == UpdateCollision() )	{ return false; }

			//
			float	fScaleX	= Math.min( m_vScale.GetX() + m_vScaleForce.GetX(), m_vScaleMaximum.GetX() );
			float	fScaleY	= Math.min( m_vScale.GetY() + m_vScaleForce.GetY(), m_vScaleMaximum.GetY() );
			float	fScaleZ	= Math.min( m_vScale.GetZ() + m_vScaleForce.GetZ(), m_vScaleMaximum.GetZ() );
			// Set writes into the same vector object that SetScale stored, so the caller's vector
			// changes along with it.
			m_vScale.Set( fScaleX, fScaleY, fScaleZ );

			//
			m_vPosition.Add( m_vPosition, m_vMoveForce );
			m_vRotation.Add( m_vRotation, m_vRotateForce );

			// 更新.
			CalculateTransform();
		}
		else
		{
			//
			CalculateTransform();

			//
			if( false == UpdateCollision() )	{ return false; }

			//
			m_bFirstUpdate = false;
		}

		// The animation advances on every call, including the first, after the transform work of
		// either branch.
		UpdateFrame();

		return true;
	}

	/******************************************************
	 * フレーム更新.
	 ******************************************************/
	protected void UpdateFrame()
	{
		// アニメーションOFFなら更新しない.
		if( 1 == m_kShapeSprite.GetFrameNumbers() ) { m_iFrameNow = 0; return; }

		//
		++m_iFrameCounter;
		// The counter runs 1, 2, ... per call, and the frame steps once the counter exceeds the
		// delay: with delay 0 every call steps, with delay 2 every third call steps.
		if( m_iFrameCounter > m_iFrameDelay )
		{
			m_iFrameCounter = 0;
			m_iFrameNow += m_iFrameIncrease;
		}

		//
		if( m_iFrameNow >= m_iFrameEnd || m_iFrameNow < m_iFrameBegin )
		{
			// Only a value at or past m_iFrameEnd or below m_iFrameBegin is handled here.
			// Frames inside the range pass through unchanged.
			if( true == m_bPlayRepeat )
			{
				// Wrap mode: stepping forward past the end restarts at begin, and stepping
				// backward below begin restarts at end minus one; with begin 0 and end 4 the
				// frames run 0, 1, 2, 3, 0.
				if( false == m_bPlayReverse )
				{
					if( m_iFrameNow >= m_iFrameEnd )		{ m_iFrameNow = m_iFrameBegin; }
					else if( m_iFrameNow < m_iFrameBegin )	{ m_iFrameNow = m_iFrameEnd - 1; }
				}
				else
				{
					// Bounce mode: the overshoot is pulled back to the edge, the step's sign is
					// flipped and one step is taken inward; with begin 0, end 4 and step 1 the
					// frames run 0, 1, 2, 3, 2, 1, 0, 1, so neither edge frame repeats.
					ClampFrameNow();
					m_iFrameIncrease = -m_iFrameIncrease;
					m_iFrameNow += m_iFrameIncrease;
					// The second clamp keeps a one-frame range in place: with begin 0 and end 1,
					// the inward step would reach -1 and is pulled back to 0.
					ClampFrameNow();
				}
			}
			else
			{
				// Without repeat, the frame rests on the edge it crossed, which is the state
				// IsPlayEnd reports as finished.
				ClampFrameNow();
			}
		}
	}

	/**
	 * Pulls the frame into the range from begin to end minus one, changing only a value that lies
	 * outside it.
	 */
	private void ClampFrameNow()
	{
		if( m_iFrameNow >= m_iFrameEnd )
		{
			m_iFrameNow = m_iFrameEnd - 1;
		}
		else if( m_iFrameNow < m_iFrameBegin )
		{
			m_iFrameNow = m_iFrameBegin;
		}
	}

	/******************************************************
	 * Shotミサイル描画.
	 ******************************************************/
	protected boolean DrawShotMissile()
	{
		// A missing sprite, matrix or color skips drawing but still reports success, so only a
		// failed sprite draw returns false.
		if( null == m_kShapeSprite )			{ return true; }
		if( null == m_mWorldViewProjection )	{ return true; }
		if( null == m_vDiffuse )				{ return true; }

		if( false == m_kShapeSprite.Draw(
			m_iFrameNow,
			m_vDiffuse,
			m_mWorldViewProjection
		) ) { return false; }

		return true;
	}

	/******************************************************
	 * 再生終了判定.
	 ******************************************************/
	public boolean IsPlayEnd()
	{
		// Repeating animations never end; otherwise the end is the last frame in the direction of
		// travel.
		if( true == m_bPlayRepeat )		{ return false; }

		// With a forward step the last frame is end minus one, and with a backward step it is
		// begin; a zero step never reports an end. The method reports true as soon as the frame
		// reaches that edge, even while the delay still holds it there.
		if( m_iFrameIncrease > 0 )
		{
			//
			if( m_iFrameNow == m_iFrameEnd - 1 )	{ return true; }
		}
		else if( m_iFrameIncrease < 0 )
		{
			//
			if( m_iFrameNow == m_iFrameBegin )	{ return true; }
		}

		return false;
	}

	/******************************************************
	 * 弾が当たった時に追加する穴.
	 ******************************************************/
	@Override
	protected void AddShotHole( final Vec3 a_vPosition )
	{
		// 底の穴.
		AttachHoleParticle( a_vPosition, 14 );

		// オーバーレイの穴.
		AttachHoleParticle( a_vPosition, 10 );
	}

	/******************************************************
	 * 穴のパーティクルを追加.
	 * @param a_vPosition	追加する位置.
	 * @param a_iIndex		パーティクルテンプレートへのインデックス.
	 ******************************************************/
	private void AttachHoleParticle(
		final Vec3	a_vPosition,
		int			a_iIndex
	)
	{
		//
		Particle	kParticle	= m_kParticleManager.GetTemplate( a_iIndex );
		// A template index with no template adds nothing and raises no error.
		if( null == kParticle )	{ return; }
		// The instance is built from the template with the shot's random source and camera, placed
		// at the hit point and turned to the shot's current rotation.
		Particle	kInstance	= kParticle.Instance( m_kRandom, m_kCamera );
		kInstance.SetPosition( a_vPosition );
		kInstance.SetRotation( GetRotation() );
		// The outcome of AddData does not change what this method does.
		if( false == m_kParticleManager.AddData( kInstance ) ) { }
	}

	/******************************************************
	 * 最初の更新フラグを設定.
	 ******************************************************/
	public void	SetFirstUpdate( boolean a_bFirstUpdate )				{ m_bFirstUpdate = a_bFirstUpdate; }

	/******************************************************
	 * サイズを設定.
	 ******************************************************/
	@Override
	public void	SetScale( final Vec3 a_vScale )							{ m_vScale = a_vScale; }

	/******************************************************
	 * 最大サイズを設定.
	 ******************************************************/
	public void	SetScaleMaximum( final Vec3 a_vScaleMaximum )			{ m_vScaleMaximum = a_vScaleMaximum; }

	/******************************************************
	 * サイズ変更量を設定.
	 ******************************************************/
	public void	SetScaleForce( final Vec3 a_vScaleForce )				{ m_vScaleForce = a_vScaleForce; }

	/******************************************************
	 * 生成座標からのベクターを設定.
	 ******************************************************/
	public void SetMoveVector( final Vec3 a_vMoveVector )				{ m_vMoveVector = a_vMoveVector; }

	/******************************************************
	 * 移動時間を設定.
	 ******************************************************/
	public void SetMoveForce( float a_fMoveForce )						{ m_fMoveForce = a_fMoveForce; }

	/******************************************************
	 * 回転力を設定.
	 ******************************************************/
	public void	SetRotateForce( final Vec3 a_vRotateForce )				{ m_vRotateForce = a_vRotateForce; }

	/******************************************************
	 * ワールドマトリックスを設定.
	 ******************************************************/
	@Override
	public void	SetWorld( final Mat44 a_mWorld )						{ m_mWorld = a_mWorld; }

	/******************************************************
	 * ワールドビュープロジェクションマトリックスを設定.
	 ******************************************************/
	@Override
	public void	SetWorldViewProjection( final Mat44 a_mWorldViewProjection ) { m_mWorldViewProjection = a_mWorldViewProjection; }

	/******************************************************
	 * 現在表示するフレームを設定.
	 ******************************************************/
	public void	SetFrameNow( int a_iFrameNow )							{ m_iFrameNow = a_iFrameNow; }

	/******************************************************
	 * アニメーション開始フレームを設定.
	 ******************************************************/
	public void	SetFrameBegin( int a_iFrameBegin )						{ m_iFrameBegin = a_iFrameBegin; }

	/******************************************************
	 * アニメーション終了フレームを設定.
	 ******************************************************/
	public void	SetFrameEnd( int a_iFrameEnd )							{ m_iFrameEnd = a_iFrameEnd; }

	/******************************************************
	 * フレーム増加数を設定.
	 ******************************************************/
	public void	SetFrameIncrease( int a_iFrameIncrease )				{ m_iFrameIncrease = a_iFrameIncrease; }

	/******************************************************
	 * フレーム更新ディレイを設定.
	 ******************************************************/
	public void	SetFrameDelay( int a_iFrameDelay )						{ m_iFrameDelay = a_iFrameDelay; }

	/******************************************************
	 * フレーム更新カウンタを設定.
	 ******************************************************/
	public void	SetFrameCounter( int a_iFrameCounter )					{ m_iFrameCounter = a_iFrameCounter; }

	/******************************************************
	 * アニメーションのリピート設定.
	 ******************************************************/
	public void	SetPlayRepeat( boolean a_bPlayRepeat )					{ m_bPlayRepeat  = a_bPlayRepeat; }

	/******************************************************
	 * アニメーションのリバース設定.
	 ******************************************************/
	public void	SetPlayReverse( boolean a_bPlayReverse )				{ m_bPlayReverse  = a_bPlayReverse; }

	/******************************************************
	 * 最初の更新フラグを取得.
	 ******************************************************/
	public boolean	GetFirstUpdate()									{ return m_bFirstUpdate; }

	/******************************************************
	 * 最大サイズを取得.
	 ******************************************************/
	public Vec3		GetScaleMaximum()									{ return m_vScaleMaximum; }

	/******************************************************
	 * サイズ変更速度を取得.
	 ******************************************************/
	public Vec3		GetScaleForce()										{ return m_vScaleForce; }

	/******************************************************
	 * 生成位置からのベクター.
	 ******************************************************/
	public Vec3		GetMoveVector()										{ return m_vMoveVector; }

	/******************************************************
	 * 移動時間を取得.
	 ******************************************************/
	public float GetMoveForce()											{ return m_fMoveForce; }

	/******************************************************
	 * 回転力を取得.
	 ******************************************************/
	public Vec3		GetRotateForce()									{ return m_vRotateForce; }

	/******************************************************
	 * 現在表示するフレームを取得.
	 ******************************************************/
	public int		GetFrameNow()										{ return m_iFrameNow; }

	/******************************************************
	 * アニメーション開始フレームを取得.
	 ******************************************************/
	public int		GetFrameBegin()										{ return m_iFrameBegin; }

	/******************************************************
	 * アニメーション終了フレームを取得.
	 ******************************************************/
	public int		GetFrameEnd()										{ return m_iFrameEnd; }

	/******************************************************
	 * フレーム増加数を取得.
	 ******************************************************/
	public int		GetFrameIncrease()									{ return m_iFrameIncrease; }

	/******************************************************
	 * フレーム更新ディレイを取得.
	 ******************************************************/
	public int		GetFrameDelay()										{ return m_iFrameDelay; }

	/******************************************************
	 * フレーム更新カウンタを取得.
	 ******************************************************/
	public int		GetFrameCounter()									{ return m_iFrameCounter; }

	/******************************************************
	 * アニメーションのリピート取得.
	 ******************************************************/
	public boolean	GetPlayRepeat()										{ return m_bPlayRepeat; }

	/******************************************************
	 * アニメーションのリバース取得.
	 ******************************************************/
	public boolean	GetPlayReverse()									{ return m_bPlayReverse; }

	/******************************************************
	 * 生成.
	 ******************************************************/
	public abstract boolean		Create(
		Camera				a_kCamera,
		UtilRandom			a_kRandom,
		MeshManager			a_kMeshManager,
		ShaderManager		a_kShaderManager,
		TextureManager		a_kTextureManager,
		ParticleManager		a_kParticleManager
	);
}
