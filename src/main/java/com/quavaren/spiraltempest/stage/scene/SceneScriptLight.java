/*
 * Drives a scene's light color from stage phase data. Create copies the phase's light color,
 * interpolation type, start ratio, speed and begin and end colors into this object, and each
 * OnUpdate writes the resulting color into the inherited m_vLightColor. Type 0 holds the source
 * color fixed. Any other type blends from the begin color toward the end color, with a ratio that
 * starts at the stored begin value, advances by the speed on every update and is clamped to 0..1.
 * Create must run before the first update, because the color vectors stay null until then.
 */
package com.quavaren.spiraltempest.stage.scene;

import android.content.Context;

import com.quavaren.library.audio.Audio2DManager;
import com.quavaren.library.graphic3d.camera.Camera;
import com.quavaren.library.graphic3d.mesh.MeshManager;
import com.quavaren.library.graphic3d.shader.ShaderManager;
import com.quavaren.library.graphic3d.texture.TextureManager;
import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.library.particle.ParticleManager;
import com.quavaren.spiraltempest.common.GameDefine;
import com.quavaren.spiraltempest.common.GameObject;
import com.quavaren.spiraltempest.common.GameObjectData;
import com.quavaren.spiraltempest.stage.data.StageScenePhaseData;
import com.quavaren.spiraltempest.stage.data.StageScenePhaseLightData;
import com.quavaren.spiraltempest.stage.scene.object.SceneObjectManager;

//***************************************************************************************************************************************************
//! @brief  シーンの処理(ライトデータ)
//***************************************************************************************************************************************************
public class SceneScriptLight extends Scene
{
	/**
	 * Curve selector read from the light data: 0 means no interpolation, 1 to 5 pick the curves in
	 * UpdateInterpolation, and any other nonzero value advances the ratio without changing the
	 * color.
	 */
	protected int	m_iLightInterploationType;
	/**
	 * Ratio the blend starts from; Create copies it into m_fLightInterpolationRatio.
	 */
	protected float	m_fLightInterpolationBegin;
	protected float m_fLightInterpolationSpeed;
	protected int	m_iLightInterpolationCount;
	
	/**
	 * Fixed color that is applied whenever the interpolation type is 0.
	 */
	protected Vec3	m_vLightColorSource;
	protected Vec3	m_vLightColorBegin;
	protected Vec3	m_vLightColorEnd;
	protected Vec3 	m_vTemp;	
	/**
	 * Current blend position in 0..1. Each update feeds it into the curve and then advances it by
	 * the speed.
	 */
	protected float m_fLightInterpolationRatio;

	
	//===============================================================================================================
	// @brief  初期化.
	//===============================================================================================================
	protected boolean OnInitialize()
	{
		// Settings are zeroed and the vectors left null here; Create allocates the vectors.
		m_iLightInterploationType	= 0;
		m_fLightInterpolationBegin	= 0.0f;
		m_fLightInterpolationSpeed	= 0.0f;
		m_iLightInterpolationCount	= 0;
		
		m_vLightColorSource = null;
		m_vLightColorBegin	= null;
		m_vLightColorEnd	= null;
		m_vTemp 			= null;
		m_fLightInterpolationRatio	= 0.0f;
		
		return true;
	}

	//===============================================================================================================
	// @brief  解放.
	//===============================================================================================================
	protected boolean OnTerminate()
	{
		// Drops the vectors and zeroes the settings, leaving the same state as after OnInitialize.
		m_iLightInterploationType	= 0;
		m_fLightInterpolationBegin	= 0.0f;
		m_fLightInterpolationSpeed	= 0.0f;
		m_iLightInterpolationCount	= 0;
		
		m_vLightColorSource = null;
		m_vLightColorBegin	= null;
		m_vLightColorEnd	= null;
		m_vTemp 			= null;
		m_fLightInterpolationRatio	= 0.0f;
		
		return true;
	}

	//===============================================================================================================
	// @brief  生成.
	//===============================================================================================================
	public boolean Create( GameObjectData _kData , Context context , Camera pkLegacyCamera , Camera pkCamera , 
						   ShaderManager pkShaderManager , MeshManager pkMeshManager , TextureManager pkTextureManager , ParticleManager pkParticleManager , 
						   Audio2DManager pkAudio , SceneObjectManager pkSceneObjectManager )
	{
		// Shared setup runs first; if it fails, nothing is read from the light data.
		if( false == CreateCommon( context , pkLegacyCamera , pkShaderManager , pkMeshManager , pkTextureManager , pkParticleManager , pkAudio , pkSceneObjectManager ) ){
			return false;
		}
		
		// データの取得.
		StageScenePhaseData kData = (StageScenePhaseData)_kData;
		StageScenePhaseLightData pkLightData = kData.GetLightData();
		
		// Each color gets its own Vec3 allocated here.
		m_vLightColorSource = new Vec3();
		m_vLightColorSource.Set( pkLightData.GetLightColor() );
		
		// The light takes the source color at creation, before any update has run.
		m_vLightColor.Set( m_vLightColorSource );
		
		m_iLightInterploationType = pkLightData.GetLightInterpolationType();
		m_fLightInterpolationBegin = pkLightData.GetLightInterpolationBegin();
		m_fLightInterpolationSpeed = pkLightData.GetLightInterpolationSpeed();
		m_iLightInterpolationCount = pkLightData.GetLightInterpolationCount();
		
		m_vLightColorBegin = new Vec3();
		m_vLightColorBegin.Set( pkLightData.GetLightColorBegin() );
		m_vLightColorEnd = new Vec3();
		m_vLightColorEnd.Set( pkLightData.GetLightColorEnd() );
		m_vTemp = new Vec3();
		
		// Example: a begin of 0.0 with a speed of 0.1 reaches a ratio of 1.0 after ten updates. It
		// then stays at 1.0, holding the curve's end value.
		m_fLightInterpolationRatio = m_fLightInterpolationBegin;
		return true;
	}

	//===============================================================================================================
	// @brief  入力更新.
	//===============================================================================================================
	public boolean UpdateControl( GameDefine.eControl eStickType0 , float fStickX0 , float fStickY0 , float fStickLen0 , GameDefine.eControl eStickType1 , float fStickX1 , float fStickY1 , float fStickLen1 ,
								  int iTouch0 , int iTouch1 , int flickX , int flickY , String szKeyCode , GameObject pkPlayer )
	{
		return true;
	}

	//===============================================================================================================
	// @brief  通信更新.
	//===============================================================================================================
	public boolean UpdatePacket( GameDefine.ePacket eType )
	{
		return true;
	}

	//===============================================================================================================
	// @brief  更新.
	//===============================================================================================================
	protected boolean OnUpdate()
	{
		// Type 0 reapplies the fixed source color on every update. Otherwise the returned ratio
		// replaces the stored one, so the next call continues from it.
		if( false == IsInterpolation( m_iLightInterploationType ) ){
			m_vLightColor.Set( m_vLightColorSource );
		}else{
			m_fLightInterpolationRatio = UpdateInterpolation( m_vLightColor , m_vLightColorBegin , m_vLightColorEnd , m_iLightInterploationType , m_fLightInterpolationRatio , m_fLightInterpolationSpeed );
		}
		
		return true;
	}
	
	//===============================================================================================================
	// @brief  補完更新.
	//===============================================================================================================
	protected float UpdateInterpolation( Vec3 pvDst , Vec3 pvSrc0 , Vec3 pvSrc1 , int iInterpolationType , float fRatio , float fSpeed )
	{
		// This stays 0 for type 0, so a non-interpolating call also resets the caller's ratio to
		// 0.
		float	fResult = 0.0f;
		if( true == IsInterpolation( iInterpolationType ) ){
			// 上記以外のタイプでは補完先を変更しない.
			switch( iInterpolationType ){
				// 線形補完.
				case 1 :
					// The ratio is used as is: 0 gives pvSrc0 and 1 gives pvSrc1.
					pvDst.InterpolationLinear( pvSrc0 , pvSrc1 , fRatio );
					break;
					
				//半円(上).
				case 2 :
					// This blend rises and falls. Ratios 0 and 1 both give pvSrc0, while 0.5 gives
					// sin(pi/2) = 1, the full pvSrc1, so the color returns to where it started.
					pvDst.InterpolationLinear( pvSrc0 , pvSrc1 , (float)Math.sin( (float)Math.PI * fRatio ) );
					break;
					
				// COS(下).
				case 3 :
					// This simplifies to 0.5 - 0.5*cos(pi*ratio), which is slow at both ends:
					// ratio 0 gives 0, 0.5 gives 0.5 and 1 gives 1.
					pvDst.InterpolationLinear( pvSrc0 , pvSrc1 , 1.0f - (0.5f + (float)Math.cos( (float)Math.PI * fRatio) * 0.5f ) ); 
					break;
					
				// SINΘ.
				case 4 :
					// Quarter sine, fast at the start and slow at the finish: a ratio of 0.5 gives
					// about 0.707.
					pvDst.InterpolationLinear( pvSrc0 , pvSrc1 , (float)Math.sin( (float)Math.PI * 0.5f * fRatio ) );
					break;
					
				// COSΘ.
				case 5 :
					// Quarter cosine complement, slow at the start and fast at the finish: a ratio
					// of 0.5 gives about 0.293.
					pvDst.InterpolationLinear( pvSrc0 , pvSrc1 , 1.0f - (float)Math.cos( (float)Math.PI * 0.5f * fRatio ) );
					break;
			}
			
			// 補完率の更新.
			fResult = fRatio + fSpeed;
			fResult = Math.max( 0.0f , fResult );
			fResult = Math.min( 1.0f , fResult );
		}else{
			// Type 0 copies the first source and returns a ratio of 0.
			pvDst.Set( pvSrc0 );
		}
		return fResult;
	}
	
	//===============================================================================================================
	// @brief  インタポレーションの有無を判定.
	//===============================================================================================================
	protected boolean IsInterpolation( int iInterpolationType )
	{
		if( 0 == iInterpolationType ){	return false;	}
		return true;
	}
	
	//===============================================================================================================
	// @brief  描画.
	//===============================================================================================================
	protected boolean OnDraw()
	{
		return true;
	}

}
