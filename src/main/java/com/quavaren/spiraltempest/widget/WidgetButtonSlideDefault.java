/*
 * Concrete slider that creates its three child buttons and lays them out in a row from the
 * creation arguments. Create first sets up the base widget and empty slots, then stores the value
 * and range so the seeker can be given normalized values. It then builds the minimum stepper,
 * seeker and maximum stepper through two helpers, and each helper initializes a child before
 * creating it with this widget's camera and managers. The lifecycle hooks delegate to the base
 * class helpers, and the reset hook adds nothing.
 */
package com.quavaren.spiraltempest.widget;

import com.quavaren.library.audio.Audio2DManager;
import com.quavaren.library.graphic3d.camera.Camera;
import com.quavaren.library.graphic3d.mesh.MeshManager;
import com.quavaren.library.graphic3d.shader.ShaderManager;
import com.quavaren.library.graphic3d.texture.TextureManager;
import com.quavaren.library.graphic3d.type.Vec4;

public class WidgetButtonSlideDefault extends WidgetButtonSlide
{
	// *************************************************************************
	// Protected method
	// *************************************************************************
	public WidgetButtonSlideDefault()
	{
	}
	/**
	 * Clears slots and values through the base helper, before Create fills them.
	 */
	protected boolean OnInitialize()
	{
		// 初期化
		InitializeButton();

		return	true;
	}
	protected boolean OnTerminate()
	{
		// 破棄
		TerminateButton();

		return	true;
	}
	public boolean Create( float fWidthEdge, float fHeightEdge, float fMinimumWidth, float fMinimumHeight, float fSeekerDepth, float fValue, float fValueMinimum, float fValueMaximum, float fValueStep, Vec4 vDiffuseSeeker, Vec4 vDiffuseSeekerIndicator, Vec4 vDiffuseStepperDefault, Vec4 vDiffuseStepperDown, Vec4 vDiffuseStepperUp, Camera pkCamera, ShaderManager pkShaderManager, MeshManager pkMeshManager, TextureManager pkTextureManager, Audio2DManager pkAudio2DManager )
	{
		// 生成
		CreateWidgetBase( pkCamera, vDiffuseStepperDefault, pkShaderManager, pkMeshManager, pkTextureManager, pkAudio2DManager );
		// Calls the inherited no-argument CreateButton, not the helper below. It zeroes the value
		// and range, so they are assigned afterwards and CalcSeekerValue further down sees the
		// real bounds.
		CreateButton();

		// 値
		m_fValue		= fValue;
		m_fValueMinimum	= fValueMinimum;
		m_fValueMaximum	= fValueMaximum;

		// 変換
		float	fScaledWidth	= pkCamera.GetScaledWidth();

		// 補正
		float	fStepperWidthMinimum	= fMinimumWidth * 0.5F * fScaledWidth;
		float	fPositionCenter			= 0.0F;
		// Half widths in camera-scaled units, used to place button centers side by side.
		float	fSeekerWidthEdge		= fWidthEdge * 0.5F * fScaledWidth;
		float	fX 						= fPositionCenter;

		// ------------------
		// Minimum ボタン
		// ------------------
		// 構築
		WidgetButton	pkButtonMinimum	= CreateButton( fMinimumWidth, fMinimumHeight, vDiffuseStepperDefault, vDiffuseStepperDown, vDiffuseStepperUp, "raw", "png_ui_slide_min_001" );

		// 設定
		pkButtonMinimum.SetPositionLocal( 0.0F, 0.0F, 0.0F );
		// Starts from the widget's current position; OnUpdateTransform later sets every child's
		// position again.
		pkButtonMinimum.SetPosition( GetPosition() );

		// 追加
		m_akButton[ eBUTTON_ID_STEPPER_MINIMUM ]	= pkButtonMinimum;

		// ------------------
		// Seeker ボタン
		// ------------------
		// マッピング
		float	fValueSeeker		= CalcSeekerValue( m_fValue );
		// The seeker receives normalized numbers, for example value 30 with step 5 in range 0..100
		// become 0.3 and 0.05.
		float	fValueStepSeeker	= CalcSeekerValueStep( fValueStep );

		// 補正
		fX	= fStepperWidthMinimum + fX + fSeekerWidthEdge;

		// 構築
		WidgetButton	pkButtonSeeker	= CreateButtonSeeker( fWidthEdge, fHeightEdge, fSeekerDepth, fValueSeeker, fValueStepSeeker, vDiffuseSeeker, vDiffuseSeekerIndicator, vDiffuseSeekerIndicator, vDiffuseStepperDown, vDiffuseSeekerIndicator, "raw", "png_ui_base_002", "png_ui_white" );

		// 設定
		pkButtonSeeker.SetPositionLocal( fX, 0.0F, 0.0F );
		pkButtonSeeker.SetPosition( GetPosition() );

		// 追加
		m_akButton[ eBUTTON_ID_SEEKER ]	= pkButtonSeeker;
		// Typed reference to the same seeker object, used for value calls in the base class.
		m_kButtonSeeker					= ( WidgetButtonSeekerSlide )pkButtonSeeker;

		// ------------------
		// Maximum ボタン
		// ------------------
		// 補正
		fX	+= fSeekerWidthEdge;
		// Layout example: scaled width 2, fMinimumWidth 10 and fWidthEdge 100 give half widths 10
		// and 100. The minimum stepper sits at x 0, the seeker at 110 and the maximum stepper at
		// 220.
		fX	+= fStepperWidthMinimum;

		// 構築
		WidgetButton	pkButtonMaximum	= CreateButton( fMinimumWidth, fMinimumHeight, vDiffuseStepperDefault, vDiffuseStepperDown, vDiffuseStepperUp, "raw", "png_ui_slide_max_001" );

		// 設定
		pkButtonMaximum.SetPositionLocal( fX, 0.0F, 0.0F );
		pkButtonMaximum.SetPosition( GetPosition() );

		// 追加
		m_akButton[ eBUTTON_ID_STEPPER_MAXIMUM ]	= pkButtonMaximum;

		return	true;
	}
	/**
	 * Overloads the inherited no-argument CreateButton. Returns null when either initialization or
	 * creation of the child fails.
	 */
	protected WidgetButton CreateButton( float fWidth, float fHeight, Vec4 vDiffuseDefault, Vec4 vDiffuseDown, Vec4 vDiffuseUp, String kDirectoryType, String kFileName )
	{
		// 構築
		WidgetButtonDefault	pkButton	= new WidgetButtonDefault();

		// 初期化
		if( !pkButton.Initialize() )
		{
			return	null;
		}

		// 生成
		if( !pkButton.Create( fWidth, fHeight, vDiffuseDefault, vDiffuseDown, vDiffuseUp, kDirectoryType, kFileName, m_kCamera, m_kShaderManager, m_kMeshManager, m_kTextureManager, m_kAudio2DManager ) )
		{
			return	null;
		}

		return	pkButton;
	}
	/**
	 * Same two-step pattern as CreateButton, for the seeker type with its edge and indicator
	 * textures.
	 */
	protected WidgetButton CreateButtonSeeker( float fEdgeWidth, float fEdgeHeight, float fEdgeDepth, float fValue, float fValueStep, Vec4 vDiffuseDefault, Vec4 vDiffuseDown, Vec4 vDiffuseUp, Vec4 vDiffuseBorder, Vec4 vDiffuseIndicator, String kDirectoryType, String kEdgeFileName, String kIndicatorFileName )
	{
		// 構築
		WidgetButtonSeekerSlide	pkButton	= new WidgetButtonSeekerSlide();

		// 初期化
		if( !pkButton.Initialize() )
		{
			return	null;
		}

		// 生成
		if( !pkButton.Create( fEdgeWidth, fEdgeHeight, fEdgeDepth, fValue, fValueStep, vDiffuseDefault, vDiffuseDown, vDiffuseUp, vDiffuseBorder, vDiffuseIndicator, kDirectoryType, kEdgeFileName, kIndicatorFileName, m_kCamera, m_kShaderManager, m_kMeshManager, m_kTextureManager, m_kAudio2DManager ) )
		{
			return	null;
		}

		return	pkButton;
	}
	/**
	 * No state beyond the children, which the base Reset already resets.
	 */
	protected boolean OnReset()
	{
		 return	true;
	}
}
