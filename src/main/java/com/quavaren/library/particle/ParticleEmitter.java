/*
 * Abstract particle that spawns other particles. It holds a random source, a parent manager and
 * minimum/maximum ranges for size, lifetime energy, transform change, emission count and noise,
 * emitter range and emitter velocity, plus repeat-shot and delay counters. CalculateLerpNoise
 * picks a value between two bounds using the random source, for the subclasses to use. The emitter
 * itself draws nothing and reports no world matrix.
 */
package com.quavaren.library.particle;

import com.quavaren.library.graphic3d.type.Mat44;
import com.quavaren.library.utilities.UtilRandom;

// abstract
abstract public class ParticleEmitter extends Particle{


//-------------------------------------------------------------------------------------------------
//
// [ 変数 ]
//
//-------------------------------------------------------------------------------------------------
	protected UtilRandom		m_kRandom					= null;							// 乱数

	protected ParticleManager	m_kParticleManager				= null;							// 紐付け(親)
	protected float				m_fSizeMinimum				= 0;							// 生成するパーティクル最小サイズ
	protected float				m_fSizeMaximum				= 0;							// 生成するパーティクル最大サイズ
	protected int				m_iEnergyMinimum			= 0;							// 生成するパーティクル最小エネルギー(寿命)
	/**
	 * This int field hides Particle's long m_iEnergyMaximum inside this class and its subclasses,
	 * while the inherited SetEnergyMaximum and GetEnergyMaximum still work on the long one.
	 */
	protected int				m_iEnergyMaximum			= 0;							// 生成するパーティクル最大エネルギー(寿命)

	protected float				m_fTransformScaleMinimum			= 0;							// 生成するパーティクル最小縮尺値(変化値)
	protected float				m_fTransformScaleMaximum			= 0;							// 生成するパーティクル最大縮尺値(変化値)
	protected int				m_iTransformRotationMinimum			= 0;							// 生成するパーティクル最小回転値(変化値)
	protected int				m_iTransformRotationMaximum			= 0;							// 生成するパーティクル最大回転値(変化値)

	protected int				m_iEmissionMinimum			= 0;							// 放出数最小値
	protected int				m_iEmissionMaximum			= 0;							// 放出数最大値
	protected int				m_iEmissionNoiseMinimum		= 0;							// 放出数ノイズ最小値
	protected int				m_iEmissionNoiseMaximum		= 0;							// 放出数ノイズ最大値

	protected float				m_fEmitterRangeMinimum		= 0;							// Emitterの範囲最小値
	protected float				m_fEmitterRangeMaximum		= 0;							// Emitterの範囲最大値

	protected float				m_fEmitterVelocityForceMinimum		= 1;							// Emitterの速度の強さ最小値
	protected float				m_fEmitterVelocityForceMaximum		= 1;							// Emitterの速度の強さ最大値
	protected int				m_iEmitterVelocityRotationMinimum	= 0;							// Emitterの速度の回転最小値
	protected int				m_iEmitterVelocityRotationMaximum	= 0;							// Emitterの速度の回転最大値
	protected float				m_fEmitterVelocityScaleMinimum		= 0;							// Emitterの速度の縮尺最小値
	protected float				m_fEmitterVelocityScaleMaximum		= 0;							// Emitterの速度の縮尺最大値

	// 放出ベクトルを回転させる
	protected boolean			m_bVectorRotation			= false;

	protected int				m_iRepeatShotMaximum		= -1;							// リピート数
	protected int				m_iRepeatShot				= 0;							// リピート数

	protected int				m_iShotDelayMaximum			= 0;							// リピートのディレイ(猶予)時間
	protected int				m_iShotDelay				= 0;							// リピートのディレイ(猶予)時間


//-------------------------------------------------------------------------------------------------
//
// [ メンバ関数 ]
//
//-------------------------------------------------------------------------------------------------


	//////////////////////////////////////////////////////
	// 概要：iVal から iNoise の間を乱数で補間
	// 引数：...
	// 戻値：...
	// メモ：...
	//////////////////////////////////////////////////////
	protected int CalculateLerpNoise( int iVal, int iNoise ){
		// The draw is reduced modulo 101 and scaled by 0.01, so a non-negative draw gives a rate
		// from 0.00 to 1.00 in steps of 0.01. Example: iVal 10, iNoise 20, draw 257 gives 257 %
		// 101 = 55, a rate of 0.55, and 10 + (int)5.5 = 15. It needs m_kRandom set first.
		float fRate = m_kRandom.Random() % 101 *0.01f;
		return iVal + (int)(fRate * (iNoise - iVal));
	}
	protected float CalculateLerpNoise( float fVal, float fNoise ){
		// Same rate as the int version but with no truncation, so the example above gives 15.5.
		float fSubVal = m_kRandom.Random() % 101 *0.01f;
		return fVal + fSubVal * (fNoise - fVal);
	}



	//////////////////////////////////////////////////////
	// 概要：実装せずに通す
	// 引数：...
	// 戻値：...
	// メモ：...
	//////////////////////////////////////////////////////
	@Override
	public boolean Draw(){return true;}

	@Override
	public void SetWorld( Mat44 matWF ){}

	/**
	 * Always returns null, so callers must not dereference the world matrix of an emitter.
	 */
	@Override
	public Mat44 GetWorld(){return null;}

}
