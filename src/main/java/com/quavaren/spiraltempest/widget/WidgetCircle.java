/*
 * A ring-shaped sprite that marks the locked-on unit. It draws only while locked, follows that
 * unit's position, spins by a fixed step per transform update and eases its scale and alpha.
 * UpdateControl sets the target, the force-extra mode and the lock mode, picks the scales to blend
 * from and to for each combination, and restarts m_fLerpRatio at 0. OnUpdate advances that shared
 * ratio, which LerpDiffuseAlpha and LerpScale both read, so alpha and scale move together toward
 * their end values.
 */
package com.quavaren.spiraltempest.widget;

import com.quavaren.library.audio.Audio2DManager;
import com.quavaren.library.graphic3d.camera.Camera;
import com.quavaren.library.graphic3d.mesh.MeshManager;
import com.quavaren.library.graphic3d.shader.Shader;
import com.quavaren.library.graphic3d.shader.ShaderManager;
import com.quavaren.library.graphic3d.texture.Texture;
import com.quavaren.library.graphic3d.texture.TextureManager;
import com.quavaren.library.graphic3d.type.Vec4;
import com.quavaren.library.utilities.UtilFloat;
import com.quavaren.spiraltempest.common.GameDefine;
import com.quavaren.spiraltempest.common.GameObject;
import com.quavaren.spiraltempest.unit.common.Unit;

//-------------------------------------------------------------------------------------------------
//!	@file      WidgetCircle.java
//!	@brief     円コントロール.
//-------------------------------------------------------------------------------------------------
public class WidgetCircle extends WidgetSprite {
	//#region メンバ変数

	protected float       m_fRotationSpeed = 0;        //!< 回転速度.
	/**
	 * Added to m_fLerpRatio on each locked OnUpdate; e.g. 0.1 reaches the end of a blend after 10
	 * updates.
	 */
	protected float       m_fLerpSpeed     = 0;        //!< 線形補間速度.
	/**
	 * Shared blend position, clamped to at most 1 and reset to 0 whenever the scale endpoints
	 * change.
	 */
	protected float       m_fLerpRatio     = 0;        //!< 線形補間割合.
	protected float       m_fScaleBegin    = 1;        //!< 適応前スケール.
	protected float       m_fScaleEnd      = 1;        //!< 適応後スケール.
	protected float       m_fScaleLockTarget  = 1;        //!< ロックオンしているときのスケール.
	/**
	 * Base scale, fixed to 1 by Create.
	 */
	protected float       m_fScaleLockRange   = 1;        //!< 射程のロックオン状態になったときのスケール.
	protected float       m_fScaleLockMelee   = 1;        //!< 近接武器のロックオン状態になったときのスケール.
	protected float       m_fScaleForceBoost  = 1;        //!< フォースブースト状態になったときのスケール.
	/**
	 * Alpha blends from 0, set by Create, to the alpha given to Create, so each restart of the
	 * ratio fades the ring in again.
	 */
	protected float       m_fAlphaBegin = 1;      //!< 適応前アルファ.
	protected float       m_fAlphaEnd   = 1;      //!< 適応後アルファ.

	protected boolean     m_bIsLock     = false;  //!< ロックオン状態かどうか.
	/**
	 * Target unit; OnUpdate derives m_bIsLock from whether this is set.
	 */
	protected Unit       m_kUnit       = null;	  //!< ロックオン対象のコピー.

	/**
	 * Only 0 and 1 select scale endpoints in UpdateControl; 1 uses the force-boost scale.
	 */
	protected int     m_iForceExtraMode = 0;         //!< フォース時のエクストラモード. (0は無し状態)
	/**
	 * 0 and 1 pick the range and melee scales; any other value leaves the scale endpoints
	 * unchanged.
	 */
	protected int     m_iLockMode       = 0;         //!< ロック時のモード. (0は射程状態, 1は近接状態)

	//#endregion メンバ変数

	//#region 基本関数
	//-------------------------------------------------------------------------------------------------
	//!	@brief		初期化.
	//-------------------------------------------------------------------------------------------------
	@Override protected boolean OnInitialize() {
		// Only nulls the sprite, mesh and texture; their release happens in OnTerminate.
		m_kShapeSprite = null;
		m_kMesh        = null;
		m_kTexture     = null;

		m_fRotationSpeed = 0;

		m_bIsLock     = false;
		m_kUnit       = null;

		m_iForceExtraMode = 0;
		m_iLockMode       = 0;
		return true; 
	}

	//-------------------------------------------------------------------------------------------------
	//!	@brief		破棄.
	//-------------------------------------------------------------------------------------------------
	@Override protected boolean OnTerminate() {
		if( m_kShapeSprite != null ) {
			// If the sprite fails to terminate, returns false before the mesh and texture are
			// released.
			if( !m_kShapeSprite.Terminate() ) {
				return false;
			}

			m_kShapeSprite = null;
		}

		if( m_kMesh != null ) {
			// The mesh and texture go back through DecreaseReference instead of being terminated
			// here.
			m_kMesh.DecreaseReference();
			m_kMesh = null;
		}

		if( m_kTexture != null ) {
			m_kTexture.DecreaseReference();
			m_kTexture = null;
		}

		m_fRotationSpeed = 0;

		m_bIsLock     = false;
		m_kUnit       = null;

		m_iForceExtraMode = 0;
		m_iLockMode       = 0;
		return true; 
	}

	//-------------------------------------------------------------------------------------------------
	//!	@brief     作成.
	//-------------------------------------------------------------------------------------------------
	public boolean Create(
			float                fRingInner,
			float                fRingOuter,
		short                sSliceCount,
		String pcTextureName,
		String pcTextureFile,
		Unit                 cTarget,
		float                fRotationSpeed,
		float                fLerpSpeed,
		float                fScaleLockTarget,
		float	                fScaleLockMelee,
		float                fScaleForceBoost,
		Vec4                 vDiffuse,
		Camera               kCamera,
		ShaderManager        kShaderManager,
		MeshManager          kMeshManager,
		TextureManager       kTextureManager,
		Audio2DManager        kAudioManager) {
		// CreateSprite reads the shader, mesh and texture manager fields, so the base is set up
		// with them first.
		CreateWidgetBase(kCamera, vDiffuse, kShaderManager, kMeshManager, kTextureManager, kAudioManager);

		// Returns false if the texture cannot be added; the rest of the setup is then skipped.
		if( !CreateSprite(fRingInner, fRingOuter, sSliceCount, pcTextureName, pcTextureFile) ) {
			return false;
		}

		// 回転速度.
		m_fRotationSpeed = fRotationSpeed;

		// 線形補間.
		m_fLerpRatio = 0;
		m_fLerpSpeed = fLerpSpeed;

		m_fScaleLockTarget = fScaleLockTarget;
		m_fScaleLockMelee  = fScaleLockMelee;
		m_fScaleForceBoost = fScaleForceBoost;

		// 基本スケール.
		m_fScaleLockRange = 1;

		// スケール補間.
		m_fScaleBegin = m_fScaleLockTarget;
		// The first blend goes from the lock-target scale to the base scale, e.g. from 2 down to
		// 1, while alpha rises from 0 to the diffuse alpha.
		m_fScaleEnd   = m_fScaleLockRange;

		// アルファ補間.
		m_fAlphaBegin = 0;
		m_fAlphaEnd   = vDiffuse.GetW();

		// ロックオン対象の設定.
		m_kUnit = cTarget;

		// Not locked yet, even with a target; OnUpdate sets the lock from m_kUnit.
		m_bIsLock = false;

		m_iForceExtraMode = 0;
		m_iLockMode       = 0;

		return true; 
	}

	//-------------------------------------------------------------------------------------------------
	//!	@brief     スプライト作成.
	//-------------------------------------------------------------------------------------------------
	protected boolean CreateSprite(
			float        fRingInner,
			float        fRingOuter,
		short        sSliceCount,
		String pcTextureName,
		String pcTextureFile) {
		// Ring mesh built from the inner and outer radius and the slice count, drawn with one
		// fixed shader; only a missing texture counts as failure.
		m_kShapeSprite= CreateSprite(1, 1, 1, m_kShaderManager.GetShader(Shader.eShader.eSHADER_PX3T0X2MX1_CRD));
		m_kMesh        = m_kMeshManager.CreateMeshRing(fRingInner, fRingOuter, sSliceCount, 0, 0, 0, null);
		m_kTexture     = m_kTextureManager.Add(Texture.eTexture.eTEXTURE_BITMAP, pcTextureFile, pcTextureName);
		if( m_kTexture==null ) {
			return false;
		}

		m_kShapeSprite.SetMesh(0, m_kMesh);
		m_kShapeSprite.SetTexture(0, m_kTexture);

		return true; 
	}

	//#endregion 基本関数

	//#region 更新

	//-------------------------------------------------------------------------------------------------
	//!	@brief     変換更新.
	//-------------------------------------------------------------------------------------------------
	@Override protected boolean OnUpdateTransform() {
		// Skipped unless the sprite exists and a target is both set and marked locked; otherwise
		// scale, spin and the unit's position are applied from the current ratio.
		if( !((m_kShapeSprite != null) && m_bIsLock && (m_kUnit!=null)) ) {
			return true;
		}

		// スケール補間.
		LerpScale();

		// 回転更新.
		UpdateRotation();

		// 位置更新.
		SetPosition(m_kUnit.GetPosition());

		return true;
	}

	//-------------------------------------------------------------------------------------------------
	//!	@brief     回転更新.
	//-------------------------------------------------------------------------------------------------
	protected void UpdateRotation() {
		// Adds the per-update step to the Z angle in degrees and passes the sum through
		// RescaleAngleDegree; X and Y rotation are set to 0.
		float fRotationZ = UtilFloat.RescaleAngleDegree(m_vRotation.GetZ()+m_fRotationSpeed);
		SetRotation(0, 0, fRotationZ);
	}

	//-------------------------------------------------------------------------------------------------
	//!	@brief     更新.
	//-------------------------------------------------------------------------------------------------
	@Override protected boolean OnUpdate() {
		// The lock follows the target reference on every update, overriding what UpdateControl
		// set.
		if( m_kUnit != null ) {
			m_bIsLock = true;
		} else {
			m_bIsLock = false;
		}

		// Alpha is blended before the ratio advances, so the first update after a reset uses the
		// start alpha of 0.
		if( (m_kShapeSprite != null) && m_bIsLock ) {
			// 透明度補間.
			LerpDiffuseAlpha();
			m_kShapeSprite.Update();

			// 線形補間進行.
			m_fLerpRatio += m_fLerpSpeed; 
			// The ratio advances only while locked and stops at 1; e.g. a speed of 0.3 gives 0.3,
			// 0.6, 0.9, then 1.0.
			m_fLerpRatio  = Math.min(1.0f, m_fLerpRatio);
		}

		return true; 
	}

	/**
	 * スケール補間処理.
	 */
	private void LerpScale() {
		// 線形補間
		float fScale = UtilFloat.InterpolationLinear(m_fScaleBegin, m_fScaleEnd, m_fLerpRatio);
		// The same value goes on all three axes, so the ring scales uniformly.
		SetScale(fScale, fScale, fScale);
	}

	/**
	 * アルファ補間処理.
	 */
	private void LerpDiffuseAlpha() {
		// 色情報の取得.
		float fR = m_vDiffuse.GetX();
		// Only alpha is blended; RGB keeps whatever UpdateControl last set.
		float fG = m_vDiffuse.GetY();
		float fB = m_vDiffuse.GetZ();

		// アルファ補間
		float fA = UtilFloat.InterpolationLinear(m_fAlphaBegin, m_fAlphaEnd, m_fLerpRatio);

		// 再設定.
		m_vDiffuse.Set(fR, fG, fB, fA);
	}

	//#endregion 更新

	//#region 描画

	//-------------------------------------------------------------------------------------------------
	//!	@brief     描画.
	//-------------------------------------------------------------------------------------------------
	@Override protected boolean OnDraw() {
		// Returns true without drawing when there is no sprite or no lock; otherwise returns the
		// sprite's draw result using the current colour, texture, mesh and world-view-projection
		// matrix.
		return  (m_kShapeSprite == null) || !m_bIsLock
		|| m_kShapeSprite.Draw(m_vDiffuse, m_kTexture, m_kMesh, m_mWorldViewProjection);
	}

	//#endregion 描画

	//#region コントロール更新

	//-------------------------------------------------------------------------------------------------
	//!	@brief     コントロール更新.
	//-------------------------------------------------------------------------------------------------
	@Override public boolean UpdateControl(
			GameDefine.eControl  eControl,
			float vfX, float vfY, float vfZ,
			GameDefine.eControl  eCommand,
			float fCommandX, float fCommandY, float fCommandZ,
			int            iMode,
			int            iIndex,
			int            iPositionX,
			int            iPositionY,
			String pcValue,
			GameObject     kTarget) {
		// コントロールチェック.
		switch( eControl ) {
		//--------------------------------------------------------------------------
		// ロックオン対象の設定.
		//--------------------------------------------------------------------------
		case eCONTROL_TARGET: {
			// A null target clears both the target and the lock.
			if( kTarget == null ) {
				// 未ロックオン(ロックオンの解除も含む).
				m_kUnit = null;
				m_bIsLock = false;
			} else {
				// ロックオン追加.

				if( m_kUnit != kTarget ) {
					// A new target must be a Unit, or the cast throws ClassCastException;
					// repeating the current target changes nothing and does not restart the blend.
					m_kUnit = (Unit)kTarget;

					// A new target blends from the lock-target scale to the base scale, or to the
					// force-boost scale in force mode 1; other modes keep the previous endpoints,
					// and lock mode is not consulted here.
					if( m_iForceExtraMode == 0 ) {
						m_fScaleBegin = m_fScaleLockTarget;
						m_fScaleEnd   = m_fScaleLockRange;
					}
					else if( m_iForceExtraMode == 1 ) {
						m_fScaleBegin = m_fScaleLockTarget;
						m_fScaleEnd   = m_fScaleForceBoost;
					}
					m_fLerpRatio = 0;
					m_bIsLock = true;
				}
			}
		} 
		break;

		//--------------------------------------------------------------------------
		// フォースの準備.
		//--------------------------------------------------------------------------
		case eCONTROL_FORCE_EXTRA_MODE_READY : {
			// Mode 0 leaves force boost, going from the boost scale to the range or melee scale by
			// lock mode; mode 1 enters it, going from the range or melee scale to the boost scale.
			m_iForceExtraMode = iMode;

			switch(m_iForceExtraMode) {
			case 0 : {
				m_fScaleBegin = m_fScaleForceBoost;
				switch(m_iLockMode) {
				case 0 : {
					m_fScaleEnd = m_fScaleLockRange;
					break;
				}
				case 1: {
					m_fScaleEnd = m_fScaleLockMelee;
					break;
				}
				}
				break;
			}
			case 1  : {
				switch(m_iLockMode) {
				case 0 : {
					m_fScaleBegin = m_fScaleLockRange;
					break;
				}
				case 1: {
					m_fScaleBegin = m_fScaleLockMelee;
					break;
				}
				}
				m_fScaleEnd = m_fScaleForceBoost;
				break;
			}
			}
			// Restarts the blend and takes RGB from vfX, vfY, vfZ while keeping alpha; needs the
			// sprite from Create, which is used without a null check.
			m_fLerpRatio = 0;

			m_vDiffuse.Set(vfX, vfY, vfZ, m_vDiffuse.GetW());
			m_kShapeSprite.SetDiffuse(m_vDiffuse);

			break; 
		}

		//--------------------------------------------------------------------------
		// ロックオン.
		//--------------------------------------------------------------------------
		case eCONTROL_LOCK: {
			// Lock mode is always stored, but while force mode is not 0 the scale, ratio and
			// colour are left alone, so the boost scale stays.
			m_iLockMode = iMode;

			if(m_iForceExtraMode != 0) break;

			switch(m_iLockMode) {
			case 0 : {
				// Mode 0 goes from the melee scale to the range scale, mode 1 from range to melee.
				m_fScaleBegin = m_fScaleLockMelee;
				m_fScaleEnd   = m_fScaleLockRange;
				break;
			}
			case 1 : {
				m_fScaleBegin = m_fScaleLockRange;
				m_fScaleEnd   = m_fScaleLockMelee;
				break;
			}
			}
			// Restarts the blend and applies the RGB as in the force case.
			m_fLerpRatio = 0;

			m_vDiffuse.Set(vfX, vfY, vfZ, m_vDiffuse.GetW());

			m_kShapeSprite.SetDiffuse(m_vDiffuse);

		} break;
		}

		return true;
	}



	//#endregion コントロール更新

	//#region 通信パケット処理

	//-------------------------------------------------------------------------------------------------
	//!	@brief     更新.
	//-------------------------------------------------------------------------------------------------
	@Override public boolean UpdatePacket(GameDefine.ePacket ePacket) {
		// Accepts every packet type without acting on it.
		return true;
	}

	//#endregion 通信パケット処理
}
