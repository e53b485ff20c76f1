/*
 * Shows a timed warning banner that stretches open vertically, holds for a caller-given number of
 * updates, then collapses and lets the dialog close. Create builds two full-width quads sized from
 * the camera's scaled width and stores the sound tag. Each OnUpdateDialog moves the inherited
 * visibility state from IN to ON to OUT to OFF. While it is ON, UpdateWarningState steps a second
 * machine: grow the Y scale, play the sound, ramp the text alpha up, count down, ramp it down,
 * then shrink. The dialog's position and scale are pushed to the warning quad, and OnDrawDialog
 * draws only that quad.
 */
package com.quavaren.spiraltempest.ui.dialog;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import com.quavaren.library.audio.Audio2DManager;
import com.quavaren.library.graphic3d.camera.Camera;
import com.quavaren.library.graphic3d.mesh.MeshManager;
import com.quavaren.library.graphic3d.shader.ShaderManager;
import com.quavaren.library.graphic3d.texture.TextureManager;
import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.library.graphic3d.type.Vec4;
import com.quavaren.library.particle.ParticleManager;
import com.quavaren.spiraltempest.common.GameDefine;
import com.quavaren.spiraltempest.common.GameObject;
import com.quavaren.spiraltempest.font.Font3D;
import com.quavaren.spiraltempest.token.TokenLanguageManager;
import com.quavaren.spiraltempest.ui.common.UserInterfaceDialog;
import com.quavaren.spiraltempest.widget.WidgetDiffuse;
import com.quavaren.spiraltempest.widget.WidgetImage;

public class UIDialogActionWarning extends UserInterfaceDialog
{
	protected					WidgetImage		m_kWidgetBoardWarning	= null;
	/**
	 * Colour object shared by the warning quad: passed to CreateQuad and then to SetDiffuse, so it
	 * must exist before CreateBoardWarning runs.
	 */
	protected					Vec4				m_vDiffuseWarning			= null;
	protected					Font3D					m_kFontPrimary			= null;
	protected					Font3D					m_kFontSecondary		= null;
	/**
	 * Updates left in the PROGRESS phase, decremented once per update while the dialog is ON.
	 */
	protected					long						m_iCounter					= 0;
	/**
	 * Vertical scale applied to the whole dialog; it moves in steps of 0.3 between 0 and 1.
	 */
	protected					float						m_fScaleY						= 0.0f;
	protected					float						m_fTextAlpha				= 0.0f;
	/**
	 * Phases are visited in declaration order. UNKNOWN does nothing in UpdateWarningState until
	 * OnUpdateDialog moves it to ON_STEP_1.
	 */
	protected enum eWarning
	{
		eWARNING_UNKNOWN,
		eWARNING_ON_STEP_1,
		eWARNING_ON_STEP_2,
		eWARNING_PROGRESS,
		eWARNING_OFF_STEP_1,
		eWARNING_OFF_STEP_2,
	}
	protected					eWarning					m_eWarning					= eWarning.eWARNING_UNKNOWN;
	private						String						m_strSoundTag				= null;
	
	/**
	 * Default hold count set by OnInitializeDialog; Create replaces it with the caller's count.
	 */
	protected static final int	eCOUNTER_MAXIMUM	= 60;
	
	@Override
	protected boolean OnInitializeDialog()
	{
		m_eVisible						= eVisible.eVISIBLE_IN;
		m_eWarning						= eWarning.eWARNING_UNKNOWN;
		m_kWidgetBoardWarning	= null;
		m_kFontPrimary				= null;
		m_kFontSecondary			= null;
		m_iCounter						= eCOUNTER_MAXIMUM;
		m_vDiffuseWarning			= null;
		m_fScaleY							= 0.0f;
		m_fTextAlpha					= 0.0f;
		m_fDiffuseAlpha				= 0.0f;
		// Y scale 0 keeps the banner collapsed until ON_STEP_1 grows it.
		m_vScale.Set( 1.0f, 0.0f, 1.0f );
		m_strSoundTag					= null;
		return true;
	}

	@Override
	protected boolean OnTerminateDialog()
	{
		// A failed Terminate returns at once and leaves every other field unchanged.
		if( null != m_kWidgetBoardWarning )
		{
			if( !m_kWidgetBoardWarning.Terminate() )
			{
				return false;
			}
			m_kWidgetBoardWarning	= null;
		}
		m_vDiffuseWarning			= null;
		m_kFontPrimary				= null;
		m_kFontSecondary			= null;
		m_iCounter						= 0;
		m_fScaleY							= 0.0f;
		m_fTextAlpha					= 0.0f;
		m_fDiffuseAlpha				= 0.0f;
		m_strSoundTag					= null;
		m_eWarning						= eWarning.eWARNING_UNKNOWN;
		return true;
	}
	
	/**
	 * Builds the banner at in_vPosition and holds it for in_iCounter updates. Returns false on the
	 * first failing step, which can leave earlier parts already created.
	 */
	public boolean Create
	(
		Context								in_context,
		GLSurfaceView			in_goSurfaceView,
		TokenLanguageManager			in_tokenLanguageManager,
		Vec3								in_vPosition,
		int									in_iCounter,
		Font3D								in_kFontPrimary,
		Font3D								in_kFontSecondary,
		Camera							in_kCamera,
		Camera							in_kCameraUI,
		ShaderManager				in_kShaderManager,
		MeshManager					in_kMeshManager,
		TextureManager				in_kTextureManager,
		ParticleManager							in_kParticleManager,
		Audio2DManager				in_kAudio2DManager
	)
	{
		// Runs before the board builders, which read the manager fields rather than the arguments
		// passed here.
		if( !CreateUI
			(
				in_context,
				in_goSurfaceView,
				in_tokenLanguageManager,
				in_kCamera,
				in_kCameraUI,
				in_kShaderManager,
				in_kMeshManager,
				in_kTextureManager,
				in_kParticleManager,
				in_kAudio2DManager
			)
		)
		{
			return false;
		}
		
		SetPosition( in_vPosition );
		m_vDiffuseWarning		= new Vec4();
		m_vDiffuseWarning.Set( 1.0f, 1.0f, 1.0f, 1.0f );
		
		m_kFontPrimary			= in_kFontPrimary;
		m_kFontSecondary		= in_kFontSecondary;
		// The hold lasts in_iCounter + 1 PROGRESS updates: with 60 the counter reaches 0 after 60
		// updates, and the next update switches phase. Zero or a negative count switches on the
		// first update.
		m_iCounter					= in_iCounter;
		m_fDiffuseAlpha			= 0.0f;
		if( !CreateBoard( in_kCamera, in_kCameraUI ) )
		{
			return false;
		}
		if( !CreateBoardWarning( in_kCamera, in_kCameraUI ) )
		{
			return false;
		}
		CreateAudio();
		
		m_fScaleY							= 0.0f;
		m_fTextAlpha					= 0.0f;
		m_fDiffuseAlpha				= 0.0f;
		// Starts fully collapsed with Y scale 0.
		SetScale( 1.0f, m_fScaleY, 1.0f );
		m_eWarning						= eWarning.eWARNING_UNKNOWN;
		m_eVisible							= eVisible.eVISIBLE_IN;
		
		return true;
	}
	
	/**
	 * Builds a plain quad 1280 by 110 times the main camera's scaled width, so a scaled width of
	 * 0.5 gives 640 by 55. The quad is placed in UI camera space and stored in the inherited
	 * m_kWidgetBoard.
	 */
	protected boolean CreateBoard( Camera in_kCamera, Camera in_kCameraUI )
	{
		// 幅
		float fScaledDensity = in_kCamera.GetScaledWidth();
		float fW	= 1280.0f * fScaledDensity;
		float fH	= 110.0f * fScaledDensity;
		String strTetxureName = "png_ui_white";
		Vec4 vDiffuse = new Vec4();
		WidgetDiffuse.SetDiffuseWarning( vDiffuse, 0.0f );
		
		WidgetImage kImage = new WidgetImage();
		if( !kImage.Initialize() ){ return false; }
		if( !kImage.CreateQuad
				(
					1,
					1,
					1,				// 座標タイプ
					fW,					// 横幅
					fH,					// 高さ
					0.0f,					// テクスチャＵ座標
					0.0f,					// テクスチャＶ座標
					"raw",
					strTetxureName,		// テクスチャ名
					vDiffuse,			// Diffuseカラー
					in_kCameraUI,			// カメラ
					m_kShaderManager,	// シェーダーマネージャ
					m_kMeshManager,		// Meshマネージャ
					m_kTextureManager,	// テクスチャーマネージャ
					m_kAudio2DManager	// オーディオ(2D)
				)
		){	return false; }
		kImage.SetDiffuse( vDiffuse );
		kImage.SetPositionLocal( 0.0f, 0.0f, 0.0f );
		kImage.SetPosition( 0.0f, 0.0f, 0.0f );
		
		m_kWidgetBoard	= kImage;
		return true;
	}
	
	protected boolean CreateBoardWarning( Camera in_kCamera, Camera in_kCameraUI )
	{
		// 幅
		float fScaledDensity	= in_kCamera.GetScaledWidth();
		float fW							= 1280.0f * fScaledDensity;
		float fH							= 110.0f * fScaledDensity;
		// The texture name comes from a language token lookup instead of a fixed asset name.
		String strTetxureName	= m_kTokenLanguageManager.GetString( "warning_cap" );
		
		WidgetImage kImage = new WidgetImage();
		if( !kImage.Initialize() ){ return false; }
		if( !kImage.CreateQuad
				(
					1,
					1,
					1,				// 座標タイプ
					fW,					// 横幅
					fH,					// 高さ
					0.0f,					// テクスチャＵ座標
					0.0f,					// テクスチャＶ座標
					"raw",
					strTetxureName,		// テクスチャ名
					m_vDiffuseWarning,			// Diffuseカラー
					in_kCameraUI,			// カメラ
					m_kShaderManager,	// シェーダーマネージャ
					m_kMeshManager,		// Meshマネージャ
					m_kTextureManager,	// テクスチャーマネージャ
					m_kAudio2DManager	// オーディオ(2D)
				)
		){	return false; }
		kImage.SetDiffuse( m_vDiffuseWarning );
		kImage.SetPositionLocal( 0.0f, 0.0f, 0.0f );
		kImage.SetPosition( 0.0f, 0.0f, 0.0f );
		
		m_kWidgetBoardWarning	= kImage;
		return true;
	}
	
	/**
	 * The tag is played once when the banner first reaches full height; a null tag skips the
	 * sound.
	 */
	private void CreateAudio()
	{
		m_strSoundTag = "wav_se_warning_001";
	}

	/**
	 * The alpha override runs every tick, even after the dialog has closed. The switch then
	 * advances visibility, and the warning quad takes the current position and scale.
	 */
	@Override
	protected boolean OnUpdateDialog()
	{
		//	Diffuse
		Vec4 vColor = m_kWidgetBoard.GetDiffuse();
		// Forces both quads' alpha to 0.5 every update while keeping their RGB, overriding
		// whatever alpha they had.
		m_kWidgetBoard.SetDiffuse( vColor.GetX(), vColor.GetY(), vColor.GetZ(), 0.5f );
		vColor = m_kWidgetBoardWarning.GetDiffuse();
		m_kWidgetBoardWarning.SetDiffuse
		( 
			vColor.GetX(), 
			vColor.GetY(),
			vColor.GetZ(),
			0.5f
		);
		
		// IN only primes state and becomes ON, so the animation starts on the next update. After
		// OFF_STEP_2 sets OUT, one update turns it OFF and the next sets m_bEnableClose.
		switch( m_eVisible )
		{
			case	eVISIBLE_OFF:
			{
				m_bEnableClose	= true;
			}
			break;			
			case	eVISIBLE_ON:
			{
				// 警告処理更新
				if( !UpdateWarningState() ){ return false; }
			}
			break;
			case	eVISIBLE_IN:
			{
				m_fDiffuseAlpha		= 0.5f;
				m_eWarning				= eWarning.eWARNING_ON_STEP_1;
				m_eVisible					= eVisible.eVISIBLE_ON;
			}
			break;
			case	eVISIBLE_OUT:
			{
				m_eVisible					= eVisible.eVISIBLE_OFF;
			}
			break;
		}
		
		//	ウィジェット更新	
		Vec3 vPosition	= GetPosition();
		Vec3 vScale			= GetScale();

		if( !UpdateWidget( m_kWidgetBoardWarning, vPosition, vScale ) ){ return false; }

		return true;
	}
	
	/**
	 * Worked timing: Y scale goes 0.3, 0.6, 0.9, 1.2 and is clamped to 1 on the fourth update.
	 * Text alpha takes four steps of 0.25 each way. Shrinking goes 0.7, 0.4, 0.1, -0.2 and is
	 * clamped to 0 on the fourth update. Always returns true.
	 */
	protected boolean UpdateWarningState()
	{
		switch( m_eWarning )
		{
			case	eWARNING_ON_STEP_1:
			{
				m_fScaleY			+= 0.3f;
				if( 1.0f <= m_fScaleY )
				{
					// The sound plays only on the update that moves the scale to 1, so it fires
					// once per opening.
					if( null != m_strSoundTag )
					{
						m_kAudio2DManager.PlayOnLoadSound
						( 
							m_strSoundTag,
							m_strSoundTag,
							"raw",
							90
						);
					}
					m_fScaleY				= 1.0f;
					m_fTextAlpha		= 0.0f;
					m_eWarning			= eWarning.eWARNING_ON_STEP_2;
				}
				SetScale( 1.0f, m_fScaleY, 1.0f );
			}
			break;			
			case	eWARNING_ON_STEP_2:
			{
				m_fTextAlpha		+= 0.25f;
				if( 1.0f <= m_fTextAlpha )
				{
					m_fTextAlpha		= 1.0f;
					m_eWarning			= eWarning.eWARNING_PROGRESS;
				}
			}
			break;			
			case	eWARNING_PROGRESS:
			{
				// Clamped to 0 so a negative starting count still leaves PROGRESS on the first
				// update.
				if( 0 >= m_iCounter )
				{
					m_iCounter	= 0;
					m_eWarning		= eWarning.eWARNING_OFF_STEP_1;
				} else {
					--m_iCounter;
				}
			}
			break;			
			case	eWARNING_OFF_STEP_1:
			{
				m_fTextAlpha		-= 0.25f;
				if( 0.0f >= m_fTextAlpha )
				{
					m_fTextAlpha		= 0.0f;
					m_eWarning			= eWarning.eWARNING_OFF_STEP_2;
				}
			}
			break;
			case	eWARNING_OFF_STEP_2:
			{
				m_fScaleY			-= 0.3f;
				if( 0.0f >= m_fScaleY )
				{
					m_fScaleY				= 0.0f;
					m_fTextAlpha		= 0.0f;
					// Hands control back to OnUpdateDialog, whose OUT branch turns the dialog OFF.
					m_eVisible					= eVisible.eVISIBLE_OUT;
				}
				SetScale( 1.0f, m_fScaleY, 1.0f );
			}
			break;
		}

		return true;
	}
	
	@Override
	protected boolean OnDrawDialog()
	{
		// Sets the GL blend equation to add before drawing. It is not restored afterward, so later
		// draws inherit it.
		GLES20.glBlendEquation( GLES20.GL_FUNC_ADD );
		if( !DrawWidget( m_kWidgetBoardWarning ) ){ return false; }
		return true;
	}
	
	/**
	 * Ignores all input and always reports success, so the banner cannot be dismissed by touch.
	 */
	@Override
	public boolean OnUpdateControl( GameDefine.eControl eControl1st, float fTouchX1st, float fTouchY1st, float fTouch1stDeltaX, GameDefine.eControl eControl2nd, float fTouchX2nd, float fTouchY2nd, float fTouch2ndDeltaX, int iSE_2D, int iSE_3D, int iZeroUILarge, int iZeroUISmall, GameObject in_kCharaPlayer )
	{
		return true;
	}
}
