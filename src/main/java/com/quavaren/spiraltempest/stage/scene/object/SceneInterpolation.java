/*
 * Holds a scene object's interpolation settings for four channels: diffuse color, position,
 * rotation and scale. Each channel has a curve type, a speed, loop counts, begin and end values,
 * and a float phase counter. InitializeInterpolation and TerminateInterpolation reset every
 * channel to type 0 with null end points. The Update*Count methods advance the position, rotation
 * and scale phases by their speed on each call. The remaining loop count decides whether a phase
 * wraps, counts down or is pinned at 1.0.
 */
package com.quavaren.spiraltempest.stage.scene.object;

import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.library.graphic3d.type.Vec4;

//***************************************************************************************************************************************************
//! @brief  シーンオブジェクト(補完処理).
//***************************************************************************************************************************************************
abstract public class SceneInterpolation extends SceneObject
{
	protected int	m_iDiffuseInterploationType;		//!< 拡散色の補完タイプ.
	protected float	m_fDiffuseInterpolationSpeed;		//!< 拡散色の補完切り替えスピード.
	protected int	m_iDiffuseInterpolationCountMaximum;	//!< 拡散色の補完タイプ切り替え回数(-1の場合は無限ループ).
	protected int	m_iDiffuseInterpolationCount;		//!< 拡散色の補完タイプ切り替え回数カウンタ.
	protected Vec4	m_vDiffuseBegin;					//!< 拡散色の補完開始値.
	protected Vec4	m_vDiffuseEnd;						//!< 拡散色の補完終端値.

	protected int	m_iPositionInterploationType;		//!< 座標の補完タイプ.
	protected float	m_fPositionInterpolationSpeed;		//!< 座標の補完切り替えスピード.
	protected int	m_iPositionInterpolationCountMaximum;	//!< 座標の補完タイプ切り替え回数(-1の場合は無限ループ).
	protected int	m_iPositionInterpolationCount;		//!< 座標の補完タイプ切り替え回数カウンタ.
	protected Vec3	m_vPositionBegin;					//!< 座標の補完開始値.
	protected Vec3	m_vPositionEnd;						//!< 座標の補完終端値.

	protected int	m_iRotationInterploationType;		//!< 回転の補完タイプ.
	protected float	m_fRotationInterpolationSpeed;		//!< 回転の補完切り替えスピード.
	protected int	m_iRotationInterpolationCountMaximum;	//!< 回転の補完タイプ切り替え回数(-1の場合は無限ループ).
	protected int	m_iRotationInterpolationCount;		//!< 回転の補完タイプ切り替え回数カウンタ.
	protected Vec3	m_vRotationBegin;					//!< 回転の補完開始値.
	protected Vec3	m_vRotationEnd;						//!< 回転の補完終端値.

	protected int	m_iScaleInterploationType;			//!< 拡縮の補完タイプ.
	protected float	m_fScaleInterpolationSpeed;			//!< 拡縮の補完切り替えスピード.
	protected int	m_iScaleInterpolationCountMaximum;	//!< 拡縮の補完タイプ切り替え回数(-1の場合は無限ループ).
	protected int	m_iScaleInterpolationCount;			//!< 拡縮の補完タイプ切り替え回数カウンタ.
	protected Vec3	m_vScaleBegin;						//!< 拡縮の補完開始値.
	protected Vec3	m_vScaleEnd;						//!< 拡縮の補完終端値.

	/**
	 * Each channel's phase. The Update*Count methods subtract 1.0 when it reaches 1.0 and pin it
	 * at 1.0 once looping ends.
	 */
	protected float	m_fDiffuseCount;					//!< 補完カウンタ.
	protected float	m_fPositionCount;					//!< 補完カウンタ.
	protected float	m_fRotationCount;					//!< 補完カウンタ.
	protected float	m_fScaleCount;						//!< 補完カウンタ.

	//===============================================================================================================
	// @brief  初期化.
	//===============================================================================================================
	protected boolean InitializeInterpolation()
	{
		// Vectors start null and counts start at 0. With a count of 0, the Update*Count methods
		// pin the phase at 1.0 from the first call.
		m_iDiffuseInterploationType = 0;
		m_fDiffuseInterpolationSpeed = 0.0f;
		m_iDiffuseInterpolationCountMaximum = 0;
		m_iDiffuseInterpolationCount = 0;
		m_vDiffuseBegin = null;
		m_vDiffuseEnd = null;

		m_iPositionInterploationType = 0;
		m_fPositionInterpolationSpeed = 0.0f;
		m_iPositionInterpolationCountMaximum = 0;
		m_iPositionInterpolationCount = 0;
		m_vPositionBegin = null;
		m_vPositionEnd = null;

		m_iRotationInterploationType = 0;
		m_fRotationInterpolationSpeed = 0.0f;
		m_iRotationInterpolationCountMaximum = 0;
		m_iRotationInterpolationCount = 0;
		m_vRotationBegin = null;
		m_vRotationEnd = null;

		m_iScaleInterploationType = 0;
		m_fScaleInterpolationSpeed = 0.0f;
		m_iScaleInterpolationCountMaximum = 0;
		m_iScaleInterpolationCount = 0;
		m_vScaleBegin = null;
		m_vScaleEnd = null;

		m_fDiffuseCount = 0.0f;
		m_fPositionCount = 0.0f;
		m_fRotationCount = 0.0f;
		m_fScaleCount = 0.0f;
		
		return true;
	}
	
	//===============================================================================================================
	// @brief  終了.
	//===============================================================================================================
	public boolean TerminateInterpolation()
	{
		// Leaves exactly the state that InitializeInterpolation sets.
		m_iDiffuseInterploationType = 0;
		m_fDiffuseInterpolationSpeed = 0.0f;
		m_iDiffuseInterpolationCountMaximum = 0;
		m_iDiffuseInterpolationCount = 0;
		m_vDiffuseBegin = null;
		m_vDiffuseEnd = null;

		m_iPositionInterploationType = 0;
		m_fPositionInterpolationSpeed = 0.0f;
		m_iPositionInterpolationCountMaximum = 0;
		m_iPositionInterpolationCount = 0;
		m_vPositionBegin = null;
		m_vPositionEnd = null;

		m_iRotationInterploationType = 0;
		m_fRotationInterpolationSpeed = 0.0f;
		m_iRotationInterpolationCountMaximum = 0;
		m_iRotationInterpolationCount = 0;
		m_vRotationBegin = null;
		m_vRotationEnd = null;

		m_iScaleInterploationType = 0;
		m_fScaleInterpolationSpeed = 0.0f;
		m_iScaleInterpolationCountMaximum = 0;
		m_iScaleInterpolationCount = 0;
		m_vScaleBegin = null;
		m_vScaleEnd = null;

		m_fDiffuseCount = 0.0f;
		m_fPositionCount = 0.0f;
		m_fRotationCount = 0.0f;
		m_fScaleCount = 0.0f;
		
		return true;
	}
	

	
	//===============================================================================================================
	// @brief  座標補完カウンタの更新.
	//===============================================================================================================
	protected void UpdatePositionCount()
	{
		// 無限ループの場合.
		if( -1 == m_iPositionInterpolationCount ){
			// A count of -1 loops forever: the phase advances by the speed and drops by 1.0 each
			// time it reaches 1.0. For example, a speed of 0.25 gives 0.25, 0.5, 0.75, then 1.0
			// wraps to 0.0.
			m_fPositionCount += m_fPositionInterpolationSpeed;
			if( 1.0f <= m_fPositionCount ){
				m_fPositionCount -= 1.0f;
			}
			
		// ループ無し.
		}else if( 0 == m_iPositionInterpolationCount ){
			// A count of 0 holds the phase at 1.0 on every call. This is also the state left once
			// a counted loop has finished.
			m_fPositionCount = 1.0f;
			
		// 規定回数切り替え.
		}else{
			// A positive count uses up one loop on each wrap. Example: count 2 with speed 0.5
			// gives 0.5, then 1.0 wraps to 0.0 with count 1, then 0.5, then 1.0 wraps again, the
			// count reaches 0 and the phase is set to 1.0.
			m_fPositionCount += m_fPositionInterpolationSpeed;
			if( 1.0f <= m_fPositionCount ){
				m_fPositionCount -= 1.0f;
				
				// This decrements the working counter, not m_iPositionInterpolationCountMaximum,
				// so the configured maximum stays unchanged.
				--m_iPositionInterpolationCount;
				// カウントが0になったら,規定回数切り替えを終了.
				if( 0 == m_iPositionInterpolationCount ){
					// The phase ends on 1.0 rather than the wrapped 0.0, so the final state is the
					// end of the cycle. Later calls fall into the count 0 branch and keep it
					// there.
					m_fPositionCount = 1.0f;
				}
			}
		}
	}
	
	//===============================================================================================================
	// @brief  回転補完カウンタの更新.
	//===============================================================================================================
	protected void UpdateRotationCount()
	{
		// 無限ループの場合.
		if( -1 == m_iRotationInterpolationCount ){
			// Rotation follows the same scheme as UpdatePositionCount: a count of -1 wraps
			// forever, 0 pins the phase at 1.0, and a positive count is decremented on each wrap
			// down to 0.
			m_fRotationCount += m_fRotationInterpolationSpeed;
			if( 1.0f <= m_fRotationCount ){
				m_fRotationCount -= 1.0f;
			}
			
		// ループ無し.
		}else if( 0 == m_iRotationInterpolationCount ){
			m_fRotationCount = 1.0f;
			
		// 規定回数切り替え.
		}else{
			m_fRotationCount += m_fRotationInterpolationSpeed;
			if( 1.0f <= m_fRotationCount ){
				m_fRotationCount -= 1.0f;
				
				--m_iRotationInterpolationCount;
				// カウントが0になったら,規定回数切り替えを終了.
				if( 0 == m_iRotationInterpolationCount ){
					m_fRotationCount = 1.0f;
				}
			}
		}
	}

	//===============================================================================================================
	// @brief  拡縮補完カウンタの更新.
	//===============================================================================================================
	protected void UpdateScaleCount()
	{
		// 無限ループの場合.
		if( -1 == m_iScaleInterpolationCount ){
			// Scale follows the same rules. The three methods share no state, so each channel
			// loops independently of the others.
			m_fScaleCount += m_fScaleInterpolationSpeed;
			if( 1.0f <= m_fScaleCount ){
				m_fScaleCount -= 1.0f;
			}
			
		// ループ無し.
		}else if( 0 == m_iScaleInterpolationCount ){
			m_fScaleCount = 1.0f;
			
		// 規定回数切り替え.
		}else{
			m_fScaleCount += m_fScaleInterpolationSpeed;
			if( 1.0f <= m_fScaleCount ){
				m_fScaleCount -= 1.0f;
				
				--m_iScaleInterpolationCount;
				// カウントが0になったら,規定回数切り替えを終了.
				if( 0 == m_iScaleInterpolationCount ){
					m_fScaleCount = 1.0f;
				}
			}
		}
	}
}
