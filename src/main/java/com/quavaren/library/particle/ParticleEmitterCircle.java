/*
 * Fires circular bursts of particles. Each shot places a drawn number of mesh particles around a
 * ring in the XY plane, and each particle's position, rotation, scale, speed and lifetime come
 * from this emitter's ranges before it is handed to the particle manager. Create copies every
 * setting into fields and sets up the shot counter and the delay counter. Update, called once per
 * step, counts steps until the delay is reached and then calls LaunchParticle, which runs
 * BuildTransform, BuildVelocity and BuildEnergy for each particle. Instance fills a pooled emitter
 * of the same kind with these settings and flags it as an instance, so its Terminate leaves the
 * shared mesh and texture references alone.
 */
package com.quavaren.library.particle;

import com.quavaren.library.graphic3d.camera.Camera;
import com.quavaren.library.graphic3d.mesh.Mesh;
import com.quavaren.library.graphic3d.shader.Shader;
import com.quavaren.library.graphic3d.texture.Texture;
import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.library.utilities.Defines;
import com.quavaren.library.utilities.UtilFloat;
import com.quavaren.library.utilities.UtilRandom;

/**
 * Most Minimum/Maximum field pairs are passed to CalculateLerpNoise each time a value is needed,
 * so fresh values are drawn per burst or per particle rather than once.
 */
public class ParticleEmitterCircle extends ParticleEmitter
{
	/**
	 * Calls InitializeParticle before resetting this class's own ranges. The force range defaults
	 * to 1.0 rather than 0, so a particle with untouched force settings moves at the unit length
	 * of its ring direction.
	 */
	@Override
	public boolean Initialize()
	{
		InitializeParticle();

		m_kRandom							= null;
		m_kParticleManager					= null;
		m_fSizeMinimum						= 0.0f;
		m_fSizeMaximum						= 0.0f;
		m_iEnergyMinimum					= 0;
		m_iEnergyMaximum					= 0;
		m_fTransformScaleMinimum			= 0.0f;
		m_fTransformScaleMaximum			= 0.0f;
		m_iTransformRotationMinimum			= 0;
		m_iTransformRotationMaximum			= 0;
		m_iEmissionMinimum					= 0;
		m_iEmissionMaximum					= 0;
		m_iEmissionNoiseMinimum				= 0;
		m_iEmissionNoiseMaximum				= 0;
		m_fEmitterRangeMinimum				= 0.0f;
		m_fEmitterRangeMaximum				= 0.0f;
		m_fEmitterVelocityForceMinimum		= 1.0f;
		m_fEmitterVelocityForceMaximum		= 1.0f;
		m_iEmitterVelocityRotationMinimum	= 0;
		m_iEmitterVelocityRotationMaximum	= 0;
		m_fEmitterVelocityScaleMinimum		= 0.0f;
		m_fEmitterVelocityScaleMaximum		= 0.0f;
		m_iRepeatShotMaximum				= -1; // イミッターの場合無限ループ
		m_iRepeatShot						= 0;
		m_iShotDelayMaximum					= 0;
		m_iShotDelay						= 0;
		return true;
	}

	/**
	 * Gives back mesh and texture references only for a non-instance emitter, tears down by the
	 * buffer or the normal path, then restores the same defaults as Initialize so a pooled object
	 * can be reused.
	 */
	@Override
	public boolean Terminate()
	{
		// Create takes no reference of its own, and Instance passes the same mesh and texture
		// objects on to each copy. Releasing from copies as well would decrease the count once
		// more for every copy.
		if( !m_bInstance )
		{
			// インスタンス以外は明示的に解放
			if( null != m_kMesh )
			{
				m_kMesh.DecreaseReference();
			}

			if( null != m_kTexture )
			{
				m_kTexture.DecreaseReference();
			}
		}

		if( IsUseBuffer() )
		{
			TerminateParticleForParticleBuffer();
		}
		else
		{
			TerminateParticle();
		}

		m_kRandom							= null;
		m_kParticleManager					= null;
		m_fSizeMinimum						= 0.0f;
		m_fSizeMaximum						= 0.0f;
		m_iEnergyMinimum					= 0;
		m_iEnergyMaximum					= 0;
		m_fTransformScaleMinimum			= 0.0f;
		m_fTransformScaleMaximum			= 0.0f;
		m_iTransformRotationMinimum			= 0;
		m_iTransformRotationMaximum			= 0;
		m_iEmissionMinimum					= 0;
		m_iEmissionMaximum					= 0;
		m_iEmissionNoiseMinimum				= 0;
		m_iEmissionNoiseMaximum				= 0;
		m_fEmitterRangeMinimum				= 0.0f;
		m_fEmitterRangeMaximum				= 0.0f;
		m_fEmitterVelocityForceMinimum		= 1.0f;
		m_fEmitterVelocityForceMaximum		= 1.0f;
		m_iEmitterVelocityRotationMinimum	= 0;
		m_iEmitterVelocityRotationMaximum	= 0;
		m_fEmitterVelocityScaleMinimum		= 0.0f;
		m_fEmitterVelocityScaleMaximum		= 0.0f;
		m_iRepeatShotMaximum				= -1; // イミッターの場合無限ループ
		m_iRepeatShot						= 0;
		m_iShotDelayMaximum					= 0;
		m_iShotDelay						= 0;
		return true;
	}

	/**
	 * Copies every setting and arms the emitter. The delay counter starts at 0 and the shot
	 * counter starts at the repeat maximum, where -1 keeps the emitter firing forever.
	 */
	public boolean Create(
		int					p_iId,							// ＩＤ(グループ制御用)
		ParticleManager		p_kParticleManager,				// パーティクル管理
		UtilRandom			p_kRandom,						// 乱数
		Camera				p_kCamera,						// 描画に使用するカメラ
		Shader				p_kShader,						// 描画に使用するシェーダ
		Mesh				p_kMesh,						// 描画に使用するメッシュ
		Texture				p_kTexture,						// 描画に使用するテクスチャ
		int					p_iTextureFrameWidth,			// テクスチャ 分割幅
		int					p_iTextureFrameHeight,			// テクスチャ 分割高さ
		int					p_iTextureFrameDelay,			// テクスチャ アニメーション更新周期
		boolean				p_bTextureFrameRepeat,			// テクスチャ アニメーション繰り返し有無
		float				p_fDiffuseBeginX,				// 発生時拡散色
		float				p_fDiffuseBeginY,				// 発生時拡散色
		float				p_fDiffuseBeginZ,				// 発生時拡散色
		float				p_fDiffuseBeginW,				// 発生時拡散色
		float				p_fDiffuseEndX,					// 消滅時拡散色
		float				p_fDiffuseEndY,					// 消滅時拡散色
		float				p_fDiffuseEndZ,					// 消滅時拡散色
		float				p_fDiffuseEndW,					// 消滅時拡散色
		int					p_eBlendType,					// ブレンドタイプ
		float				p_fSizeMinimum,					// 大きさ 最小値
		float				p_fSizeMaximum,					// 大きさ 最大値
		int					p_iEnergyMinimum,				// 寿命 最小値
		int					p_iEnergyMaximum,				// 寿命 最大値
		float				p_fTransformScaleMinimum,		// スケール 最小値
		float				p_fTransformScaleMaximum,		// スケール 最大値
		int					p_iTransformRotationMinimum,	// 角度 最小値
		int					p_iTransformRotationMaximum,	// 角度 最大値
		int					p_iEmissionMinimum,				// 発射数 最小値
		int					p_iEmissionMaximum,				// 発射数 最大値
		int					p_iEmissionNoiseMinimum,		// 発射角度ノイズ 最小値
		int					p_iEmissionNoiseMaximum,		// 発射角度ノイズ 最大値
		float				p_fEmitterRangeMinimum,			// 発生範囲 最小値
		float				p_fEmitterRangeMaximum,			// 発生範囲 最大値
		float				p_fEmitterVelocityForceMinimum,		// 基準速度 最小値
		float				p_fEmitterVelocityForceMaximum,		// 基準速度 最大値
		int					p_iEmitterVelocityRotationMinimum,	// 移動単位回転 最小値
		int					p_iEmitterVelocityRotationMaximum,	// 移動単位回転 最大値
		float				p_fEmitterVelocityScaleMinimum,		// 移動単位拡大縮小 最小値
		float				p_fEmitterVelocityScaleMaximum,		// 移動単位拡大縮小 最大値
		boolean				p_bVectorRotation,					// 移動ベクトルによる回転有無
		int					p_iRepeatShotMaximum,			// 発生回数 -1:無限
		int					p_iShotDelayMaximum				// 発生周期（フレーム数）
	)
	{
		m_iId					= p_iId;
		m_bUse					= true;
		// Cleared here because Instance calls Create on a pooled object and only sets the flag
		// afterwards. Setting it before Create would see it reset to false.
		m_bInstance				= false;
		m_kRandom				= p_kRandom;
		m_kParticleManager		= p_kParticleManager;
		m_kCamera				= p_kCamera;
		m_kShader				= p_kShader;
		m_kMesh					= p_kMesh;
		m_kTexture				= p_kTexture;
		m_iTextureFrameWidth	= p_iTextureFrameWidth;
		m_iTextureFrameHeight	= p_iTextureFrameHeight;
		m_iTextureFrameDelay	= p_iTextureFrameDelay;
		m_bTextureFrameRepeat	= p_bTextureFrameRepeat;
		m_vDiffuseBegin.Set( p_fDiffuseBeginX, p_fDiffuseBeginY, p_fDiffuseBeginZ, p_fDiffuseBeginW );
		m_vDiffuseEnd.Set( p_fDiffuseEndX, p_fDiffuseEndY, p_fDiffuseEndZ, p_fDiffuseEndW );
		m_eBlendType					= p_eBlendType;
		m_fSizeMinimum					= p_fSizeMinimum;
		m_fSizeMaximum					= p_fSizeMaximum;
		m_iEnergyMinimum				= p_iEnergyMinimum;
		m_iEnergyMaximum				= p_iEnergyMaximum;
		m_fTransformScaleMinimum		= p_fTransformScaleMinimum;
		m_fTransformScaleMaximum		= p_fTransformScaleMaximum;
		m_iTransformRotationMinimum		= p_iTransformRotationMinimum;
		m_iTransformRotationMaximum		= p_iTransformRotationMaximum;
		m_iEmissionMinimum				= p_iEmissionMinimum;
		m_iEmissionMaximum				= p_iEmissionMaximum;
		m_iEmissionNoiseMinimum			= p_iEmissionNoiseMinimum;
		m_iEmissionNoiseMaximum			= p_iEmissionNoiseMaximum;
		m_fEmitterRangeMinimum			= p_fEmitterRangeMinimum;
		m_fEmitterRangeMaximum			= p_fEmitterRangeMaximum;
		m_fEmitterVelocityForceMinimum		= p_fEmitterVelocityForceMinimum;
		m_fEmitterVelocityForceMaximum		= p_fEmitterVelocityForceMaximum;
		m_iEmitterVelocityRotationMinimum	= p_iEmitterVelocityRotationMinimum;
		m_iEmitterVelocityRotationMaximum	= p_iEmitterVelocityRotationMaximum;
		m_fEmitterVelocityScaleMinimum		= p_fEmitterVelocityScaleMinimum;
		m_fEmitterVelocityScaleMaximum		= p_fEmitterVelocityScaleMaximum;
		m_bVectorRotation				= p_bVectorRotation;
		m_iRepeatShotMaximum			= p_iRepeatShotMaximum;
		m_iShotDelayMaximum				= p_iShotDelayMaximum;
		m_iShotDelay					= 0;
		// Counted down by Update. A maximum of 0 means the first Update retires the emitter
		// without firing.
		m_iRepeatShot					= m_iRepeatShotMaximum;
		return true;
	}

	/**
	 * Returns null if the pool yields nothing or Create fails. Otherwise the copy shares this
	 * emitter's shader, mesh, texture, colors and ranges but uses the given random source and
	 * camera.
	 */
	@Override
	public Particle Instance(
		UtilRandom		p_kRandom,		// 乱数
		Camera			p_kCamera		// 描画に使用するカメラ
	)
	{
		ParticleEmitterCircle kInstance;
		kInstance = (ParticleEmitterCircle)m_kParticleManager.DistributeParticle( ParticleBuffer.eType.eTYPE_EMITTER_CIRCLE );
		if( null == kInstance )
		{
			return null;
		}
		if( !kInstance.Create(
				m_iId,
				m_kParticleManager,
				p_kRandom,
				p_kCamera,
				m_kShader,
				m_kMesh,
				m_kTexture,
				m_iTextureFrameWidth,
				m_iTextureFrameHeight,
				m_iTextureFrameDelay,
				m_bTextureFrameRepeat,
				m_vDiffuseBegin.GetX(),
				m_vDiffuseBegin.GetY(),
				m_vDiffuseBegin.GetZ(),
				m_vDiffuseBegin.GetW(),
				m_vDiffuseEnd.GetX(),
				m_vDiffuseEnd.GetY(),
				m_vDiffuseEnd.GetZ(),
				m_vDiffuseEnd.GetW(),
				m_eBlendType,
				m_fSizeMinimum,
				m_fSizeMaximum,
				m_iEnergyMinimum,
				m_iEnergyMaximum,
				m_fTransformScaleMinimum,
				m_fTransformScaleMaximum,
				m_iTransformRotationMinimum,
				m_iTransformRotationMaximum,
				m_iEmissionMinimum,
				m_iEmissionMaximum,
				m_iEmissionNoiseMinimum,
				m_iEmissionNoiseMaximum,
				m_fEmitterRangeMinimum,
				m_fEmitterRangeMaximum,
				m_fEmitterVelocityForceMinimum,
				m_fEmitterVelocityForceMaximum,
				m_iEmitterVelocityRotationMinimum,
				m_iEmitterVelocityRotationMaximum,
				m_fEmitterVelocityScaleMinimum,
				m_fEmitterVelocityScaleMaximum,
				m_bVectorRotation,
				m_iRepeatShotMaximum,
				m_iShotDelayMaximum
		) )
		{
			return null;
		}
		// Must come after Create, which clears the flag. With the flag set, Terminate on the copy
		// skips releasing the shared mesh and texture.
		kInstance.SetInstance( true );
		return kInstance;
	}

	/**
	 * With a delay maximum of 3, the counter reads 0, 1 and 2 over the first three calls, and the
	 * fourth call fires. After a firing the counter is reset to 0 and raised to 1 on that same
	 * call, so later bursts come every third call. A maximum of 0 fires on every call. Returns
	 * false only when a launch fails.
	 */
	@Override
	public boolean Update()
	{
		// With a repeat maximum of 2 the emitter fires twice. The next call then clears m_bUse and
		// reports success instead of firing.
		if( 0 == m_iRepeatShot )
		{
			m_bUse = false;
			return true;
		}

		// 遅延処理
		if( m_iShotDelay >= m_iShotDelayMaximum )
		{
			// On failure the method returns before the delay is reset or the count is lowered. The
			// delay stays at or above its maximum, so the next call tries to fire again.
			if( !LaunchParticle() )
			{
				return false;
			}
			m_iShotDelay = 0;

			// 無限ループではない
			if( -1 != m_iRepeatShot )
			{
				// -1 is left untouched, so an endless emitter never reaches the zero check above.
				--m_iRepeatShot;
			}
		}
		++m_iShotDelay;
		return true;
	}

	// 打ち出し処理
	protected boolean LaunchParticle()
	{
		// The count is drawn once per burst, and the angular step in degrees is derived from it,
		// so larger counts give smaller steps. With a step of 90, particles leave at 0, 90, 180
		// and so on degrees before noise.
		int iEmission = CalculateLerpNoise( m_iEmissionMinimum, m_iEmissionMaximum );
		// 放出間隔（度）
		float fEmission = UtilFloat.RadianToDegree( Defines.eMATH_PI2 / iEmission );

		ParticleMesh kParticle;
		int iEmissionRotation;
		float fEmissionAngle = 0.0f;
		float fX,fY,fZ;

		double dRadian;

		// A count of 0 or less skips the loop, so the burst adds nothing and still reports
		// success.
		for( int i=0; i<iEmission; ++i )
		{
			// A pool or setup failure ends the burst early and returns false. Particles from
			// earlier passes have already been added to the manager.
			kParticle = (ParticleMesh)m_kParticleManager.DistributeParticle( ParticleBuffer.eType.eTYPE_MESH );
			if( null == kParticle )
			{
				return false;
			}
			if( !kParticle.Create( this ) )
			{
				return false;
			}

			// Noise is drawn per particle and added to its slot angle, so a noise of 5 turns a
			// particle planned at 90 degrees to 95.
			iEmissionRotation = CalculateLerpNoise( m_iEmissionNoiseMinimum, m_iEmissionNoiseMaximum );
			dRadian = UtilFloat.DegreeToRadian( iEmissionRotation+fEmissionAngle );
			// cos and sin give a unit-length direction with Z fixed at 0, which both position and
			// velocity then scale.
			fX = (float)Math.cos( dRadian );
			fY = (float)Math.sin( dRadian );
			fZ = 0.0f;
			// The slot angle, without noise, is truncated to whole degrees. A step of 22.5 gives
			// 22 for the second particle and 45 for the third.
			BuildTransform( kParticle, fX, fY, fZ, (int)fEmissionAngle, GetPositionOffset(), GetRotationOffset(), GetScaleOffset() );
			BuildVelocity( kParticle, fX, fY, fZ );
			BuildEnergy( kParticle );

			if( !m_kParticleManager.AddData( kParticle ) )
			{
				return false;
			}

			// The angle is accumulated in float, so each slot is the running sum of the previous
			// steps.
			fEmissionAngle += fEmission;
		}
		return true;
	}

	// 位置情報　セットアップ
	protected void BuildTransform(
		ParticleMesh	p_kParticle,	// パーティクル
		float			p_fX,			// 放出方向ベクトルＸ要素
		float			p_fY,			// 放出方向ベクトルＹ要素
		float			p_fZ,			// 放出方向ベクトルＺ要素
		int				p_iAngle,		// 放出角度
		Vec3			p_vPositionOffset,	// 位置補正値 本来発射位置からのオフセット
		Vec3			p_vRotationOffset,	// 手動回転は角度
		Vec3			p_vScaleOffset		// スケール補正
	)
	{
		// 発生範囲
		float fRange = CalculateLerpNoise( m_fEmitterRangeMinimum, m_fEmitterRangeMaximum );
		
		// 移動ベクトルから位置情報セットアップ
		Vec3 vPosition = p_kParticle.GetPosition();
		// Position is the direction times a drawn range, plus the emitter position, plus the
		// optional offset. Direction (0,1,0), range 2 and emitter position (10,0,0) give (10,2,0).
		vPosition.Set( p_fX, p_fY, p_fZ );
		vPosition.Scale( vPosition, fRange );
		vPosition.Add( vPosition, GetPosition() );
		if( null != p_vPositionOffset )
		{
			vPosition.Add( vPosition, p_vPositionOffset );
		}
		p_kParticle.SetPosition( vPosition );

		// ランダムな回転角
		int iRotation = CalculateLerpNoise( m_iTransformRotationMinimum, m_iTransformRotationMaximum );
		// Adding the slot angle makes the Z rotation turn with each particle's place on the ring.
		iRotation = iRotation + p_iAngle;
		// With an offset, its X and Y replace the rotation on those axes. Its Z is added to the
		// computed angle and the sum is truncated to an int.
		if( null != p_vRotationOffset )
		{
			// 絶対角度で指定
			p_kParticle.SetRotation( p_vRotationOffset.GetX(), p_vRotationOffset.GetY(), (int)( iRotation + p_vRotationOffset.GetZ() ) );
		}
		else
		{
			// ランダムな回転をセット
			p_kParticle.SetRotation( 0.0f, 0.0f, iRotation );
		}

		// 拡大率　ランダム倍率のみ
		float fScale = CalculateLerpNoise( m_fTransformScaleMinimum, m_fTransformScaleMaximum );
		// One factor is drawn and used on all three axes, either alone or multiplied into each
		// offset component. Offset (2,1,1) with factor 0.5 gives (1,0.5,0.5).
		if( null != p_vScaleOffset )
		{
			// スケール補正にランダム倍率を掛ける
			p_kParticle.SetScale( p_vScaleOffset.GetX() * fScale, p_vScaleOffset.GetY() * fScale, p_vScaleOffset.GetZ() * fScale );
		}
		else
		{
			// ランダム倍率をセット
			p_kParticle.SetScale( fScale, fScale, fScale );
		}
	}

	// 基準速度　セットアップ
	protected void BuildVelocity(
		ParticleMesh	p_kParticle,	// パーティクル
		float			p_fX,			// 放出方向ベクトルＸ要素
		float			p_fY,			// 放出方向ベクトルＹ要素
		float			p_fZ			// 放出方向ベクトルＺ要素
	)
	{
		// 等速運動用の移動ベクトル
		Vec3 vVelocity = p_kParticle.GetLocalVelocity();
		// The length of the velocity equals the drawn force, because the direction has unit
		// length. Force 3 at 0 degrees gives (3,0,0).
		vVelocity.Set( p_fX, p_fY, p_fZ );
		float fForce = CalculateLerpNoise( m_fEmitterVelocityForceMinimum, m_fEmitterVelocityForceMaximum );
		vVelocity.Scale( vVelocity, fForce );
		p_kParticle.SetLocalVelocity( vVelocity );

		// Velocity rotation and velocity scale are drawn independently for each particle.
		p_kParticle.SetVelocityRotation(
				CalculateLerpNoise(
						m_iEmitterVelocityRotationMinimum,
						m_iEmitterVelocityRotationMaximum
				)
		);

		// Only force, velocity rotation and velocity scale vary per particle here. The
		// vector-rotation flag and m_vGravitationVelocity are the same for every particle from
		// this emitter.
		float fScale = CalculateLerpNoise( m_fEmitterVelocityScaleMinimum, m_fEmitterVelocityScaleMaximum );
		p_kParticle.SetVelocityScale( fScale );

		// 進行方向による回転をセット
		p_kParticle.SetVectorRotation( m_bVectorRotation );

		// 引力ベクトルをセット
		p_kParticle.SetGravitationVelocity( m_vGravitationVelocity );
	}

	// エネルギー初期化
	protected void BuildEnergy(
		ParticleMesh	p_kParticle	// パーティクル
	)
	{
		// One draw sets both the current and the maximum energy, so every particle starts at its
		// full lifetime.
		int iEnergy = CalculateLerpNoise( m_iEnergyMinimum, m_iEnergyMaximum );
		p_kParticle.SetEnergy( iEnergy );
		p_kParticle.SetEnergyMaximum( iEnergy );
		// The reciprocal of the energy, so the steps add up to 1 over the full lifetime. Energy 60
		// gives about 0.0167, and sixty of those make 1.
		p_kParticle.SetDiffuseSpeed( 1.0f / (float)iEnergy ); // 色変化処理用に必要
	}
}
