/*
 * Builds and runs a two-button menu: a sign-in button and a back button under a caption, over a
 * dark board with a notice text and two warning-coloured border lines. Create must first call
 * CreateUI, then the border lines, then the board, because the board is placed from the last
 * border line's position. OnUpdate refreshes every widget and records button releases. It also
 * raises a shared alpha counter that fades the caption and buttons in. UpdateControl ignores input
 * until that counter reaches 1, then feeds events to the buttons and handles sign-in results,
 * which can rewrite the notice text.
 */
package com.quavaren.spiraltempest.ui.menu;

import android.content.Context;
import android.opengl.GLSurfaceView;

import com.quavaren.library.audio.Audio2DManager;
import com.quavaren.library.graphic3d.camera.Camera;
import com.quavaren.library.graphic3d.mesh.MeshManager;
import com.quavaren.library.graphic3d.shader.ShaderManager;
import com.quavaren.library.graphic3d.texture.TextureManager;
import com.quavaren.library.graphic3d.texture.TextureText;
import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.library.graphic3d.type.Vec4;
import com.quavaren.library.particle.ParticleManager;
import com.quavaren.spiraltempest.actor.common.player.ActorPlayer;
import com.quavaren.spiraltempest.common.GameDefine;
import com.quavaren.spiraltempest.common.GameObject;
import com.quavaren.spiraltempest.font.Font3D;
import com.quavaren.spiraltempest.token.TokenLanguageManager;
import com.quavaren.spiraltempest.ui.common.UserInterfaceMenu;
import com.quavaren.spiraltempest.widget.WidgetButton;
import com.quavaren.spiraltempest.widget.WidgetDiffuse;
import com.quavaren.spiraltempest.widget.WidgetFadeQuad;
import com.quavaren.spiraltempest.widget.WidgetImage;
import com.quavaren.spiraltempest.widget.WidgetText;

/**
 * Menu page that reports a sign-in request through GetSelected and closes itself through
 * m_bEnableClose.
 */
public class UIMenuTitleRecordsSignIn extends UserInterfaceMenu
{
	/**
	 * Button IDs double as indices into m_akButton and as the values GetSelected returns.
	 */
	public static final int eID_UNKNOWN		= -1;
	public static final int	eID_SIGNIN		=  0;
	public static final int	eID_BACK		=  1;
	
	/**
	 * Length of m_akButton; every button loop counts to this constant rather than to the array
	 * length.
	 */
	protected static final int	eBUTTON_NUMBERS	= 2;
	
	protected WidgetImage				m_kCaption				= null;
	protected WidgetFadeQuad			m_kBoard				= null;
	protected WidgetText				m_kText					= null;
	protected WidgetImage[]				m_akBorderLine			= null;
	/**
	 * Set by CreateBorderLine; the terminate, update and draw loops use it as the border line
	 * count.
	 */
	protected int						m_iBorderLineNumbers	= 0;
	protected WidgetButton[]			m_akButton				= null;
	
	/**
	 * Becomes eID_SIGNIN when the sign-in button is released, and returns to eID_UNKNOWN after a
	 * failed sign-in.
	 */
	protected int						m_iSelected				= eID_UNKNOWN;
	/**
	 * Alpha shared by the caption and buttons, raised by 0.2 per update and clamped at 1 (0, 0.2,
	 * 0.4 … 1.0); input is ignored until it reaches 1.
	 */
	protected float						m_fAlphaCount			= 0.0f;
	
	/**
	 * Written only by UpdateControlSignIn from sign-in result events.
	 */
	protected eSignInState				m_eSignInState			= eSignInState.eSIGN_IN_UNKNOWN;
	
	/**
	 * Player passed to the joystick helpers to decide whether controller navigation applies.
	 */
	protected ActorPlayer 				m_kActorPlayer			= null;
	
	@Override
	protected boolean	OnInitialize()
	{
		// If the base initialization fails, the method returns before any field is reset.
		if( ! InitializeMenu()										){	return false;	}
		
		m_kCaption				= null;
		m_kBoard				= null;
		m_kText					= null;
		m_akBorderLine			= null;
		m_akButton				= null;
		m_iSelected				= eID_UNKNOWN;
		m_fAlphaCount			= 0.0f;
		m_eSignInState			= eSignInState.eSIGN_IN_UNKNOWN;
		m_kActorPlayer			= null;
		
		return true;
	}
	
	@Override
	protected boolean	OnTerminate()
	{
		// Base teardown runs first; if any widget fails Terminate, the method returns false at
		// once and later widgets keep their references.
		if( ! TerminateMenu()										){	return false;	}
		
		if( null != m_kCaption )
		{
			if( ! m_kCaption.Terminate()							){	return false;	}
			m_kCaption			= null;
		}
		
		if( null != m_kBoard )
		{
			if( ! m_kBoard.Terminate()								){	return false;	}
			m_kBoard			= null;
		}
		
		if( null != m_kText )
		{
			if( ! m_kText.Terminate()								){	return false;	}
			m_kText				= null;
		}
		
		if( null != m_akBorderLine )
		{
			// Counts to m_iBorderLineNumbers, so the count must still match the array built by
			// CreateBorderLine.
			for( int i=0; i<m_iBorderLineNumbers; ++i )
			{
				if( ! m_akBorderLine[i].Terminate()					){	return false;	}
				m_akBorderLine[i] =	null;
			}
			
			m_akBorderLine =	null;
		}
		
		if( null != m_akButton )
		{
			for( int i=0; i<eBUTTON_NUMBERS; ++i )
			{
				if( ! m_akButton[i].Terminate()						){	return false;	}
				m_akButton[i] =		null;
			}
			
			m_akButton =	null;
		}
		
		m_iSelected				= eID_UNKNOWN;
		m_fAlphaCount			= 0.0f;
		m_eSignInState			= eSignInState.eSIGN_IN_UNKNOWN;
		m_kActorPlayer			= null;
		
		return true;
	}
	
	/**
	 * Returns false only when CreateUI fails; the widget helpers after it read m_kCamera2D and the
	 * manager members instead of these parameters.
	 */
	public boolean	Create(
			final Context			kContext,
			final GLSurfaceView		kGLSurfaceView,
			final TokenLanguageManager	kTokenLanguageManager,
			final Vec3				kOffsetPosition,
			final Font3D			kFont3DPng,
			final Font3D			kFont3DFnt,
			final Camera			kCamera,
			final Camera			kCamera2D,
			final ShaderManager		kShaderManager,
			final MeshManager		kMeshManager,
			final TextureManager		kTextureManager,
			final ParticleManager	kParticleManager,
			final Audio2DManager	kAudio2DManager,
			final ActorPlayer		kActorPlayer
	)
	{
		if( ! CreateUI(
				kContext,
				kGLSurfaceView,
				kTokenLanguageManager,
				kCamera,
				kCamera2D,
				kShaderManager,
				kMeshManager,
				kTextureManager,
				kParticleManager,
				kAudio2DManager
		)																			){	return false;	}
		
		m_kActorPlayer											=	kActorPlayer;
		
		// Closing stays off until the back button is released or a touch-back event arrives.
		m_bEnableClose											= false;
		
		final int					ciButtonHeight	= 50;
		// Row spacing before scaling: 50 * 1.35 = 67.5, so with a scaled width of 2 each row sits
		// 135 units below the previous one.
		final float					cfIntervalY		= ciButtonHeight * 1.35f;
		float						fScale			= kCamera2D.GetScaledWidth();
		float						fY				= 0.0f;
		Vec4						kCaptionColor	= new Vec4();
		Vec4						kTextColor		= new Vec4();
		Vec4						kDefaultColor	= new Vec4();
		Vec4						kFocusColor		= new Vec4();
		Vec4						kPressColor		= new Vec4();
		
		// ボーダーライン生成.
		CreateBorderLine( 2 );
		
		// 背景ボード生成.
		CreateBackBoard();
		
		// テキスト作成.
		CreateText();
		
		// ボタン配列生成.
		m_akButton				= new WidgetButton[ eBUTTON_NUMBERS ];
		
		// Y位置を調整.
		fY	= 0.0f;
		// Caption sits at Y 0, the sign-in button at -step and the back button at -2 * step, all
		// at the offset's X.
		float kNextImagePositionY = fScale*cfIntervalY;
		
		// 色を設定.
		kCaptionColor.Set(	0.75f, 0.75f, 0.75f, 1.0f );
		kDefaultColor.Set(	0.75f, 0.75f, 0.75f, 1.0f );
		kFocusColor.Set(	1.00f, 1.00f, 1.00f, 1.0f );
		kPressColor.Set(	0.75f, 0.75f, 0.75f, 1.0f );
		
		// メニュー表題生成.
		m_kCaption = CreateCaption( 480*fScale, 50*fScale, "raw", kTokenLanguageManager.GetString("record_menu_cap"), kCaptionColor, kCamera2D );
		m_kCaption.SetPosition( kOffsetPosition.GetX(), fY, 0 );
		fY	-= kNextImagePositionY;
		
		// ボタン生成.
		// サインイン.
		{
			// 色を設定.
			kCaptionColor.Set(	0.75f, 0.75f, 0.75f, 1.0f );
			kDefaultColor.Set(	0.75f, 0.75f, 0.75f, 1.0f );
			kFocusColor.Set(	1.00f, 1.00f, 1.00f, 1.0f );
			kPressColor.Set(	0.75f, 0.75f, 0.75f, 1.0f );
			
			m_akButton[ eID_SIGNIN ] = CreateButtonDefault( 480, 50, kDefaultColor, kFocusColor, kPressColor, "raw", kTokenLanguageManager.GetString("record_menu_btn_signin"), kCamera2D );
			// 位置設定.
			m_akButton[ eID_SIGNIN ].SetPosition( kOffsetPosition.GetX(), fY, 0 );
			fY	-= kNextImagePositionY;
		}
		
		//	戻る.
		{
			// 色を設定.
			kCaptionColor.Set(	0.75f, 0.75f, 0.75f, 1.0f );
			kDefaultColor.Set(	0.75f, 0.75f, 0.75f, 1.0f );
			kFocusColor.Set(	1.00f, 1.00f, 1.00f, 1.0f );
			kPressColor.Set(	0.75f, 0.75f, 0.75f, 1.0f );
			
			WidgetButton kButton = CreateButtonDefault( 480, 50, kDefaultColor, kFocusColor, kPressColor, "raw", kTokenLanguageManager.GetString("title_menu_btn_back"), kCamera2D );
			
			// 位置設定.
			kButton.SetPosition( kOffsetPosition.GetX(), fY, 0 );
			m_akButton[ eID_BACK ] =	kButton;
		}
		
		// 色を設定.
		kCaptionColor =		m_kCaption.GetDiffuse();
		// m_fAlphaCount is still 0 from initialization, so the caption starts fully transparent
		// and keeps only its RGB.
		m_kCaption.SetDiffuse( kCaptionColor.GetX(), kCaptionColor.GetY(), kCaptionColor.GetZ(), m_fAlphaCount );
		
		// 色を設定.
		for( int i=0; i<eBUTTON_NUMBERS; ++i )
		{
			// Buttons also start transparent; OnUpdate fades them in with the caption.
			kTextColor =		m_akButton[i].GetDiffuse();
			m_akButton[i].SetDiffuse( kTextColor.GetX(), kTextColor.GetY(), kTextColor.GetZ(), m_fAlphaCount );
		}
		
		// パラメータ初期化.
		m_iSelected				= -1;
		m_fAlphaCount			= 0.0f;
		
		// コントローラ情報を初期化.
		m_iJoystickSelectPrimaryMenu	= -1;
		m_bJoystickSelectPrimaryMenu	= false;
		
		// 稼動状態に.
		m_bEnableUpdate			= true;
		
		return true;
	}
	
	///	@brief	背景ボード生成.
	protected boolean	CreateBackBoard()
	{
		// The board spans 800 * scale wide and half the real screen height; its -400 * scale X
		// offset centres it on the screen's horizontal middle.
		float fScale			= m_kCamera2D.GetScaledWidth();
		float	fY				= 0.0f;
		WidgetFadeQuad			kBackBoard = null;
		Vec4					kColor;
		
		// 色を設定.
		kColor =	new Vec4();
		kColor.Set(	0.0f, 0.0f, 0.0f, 1.0f );
		
		// 背景ボード生成.
		fY	= m_kCamera2D.GetRealScreenHeight() * 0.5f;
		final float fPositionX = m_kCamera2D.GetRealScreenWidthHalf();
		
		kBackBoard = CreateWidgetQuad( 800*fScale, fY, -400*fScale, fY*0.5f, "raw", "png_ui_white", kColor, m_kCamera2D );
		m_kBoard = kBackBoard;
		{
			// Board top is 12 * scale below the last border line, e.g. line at Y 484 with scale 1
			// gives 472.
			float fBoardPositionY =	m_akBorderLine[m_iBorderLineNumbers-1].GetPosition().GetY()-2*fScale - 10*fScale;
			kBackBoard.SetPosition( fPositionX, fBoardPositionY, 0 );
		}
		
		// 背景の透明度を設定.
		m_kBoard.UpdateControl( GameDefine.eControl.eCONTROL_INTERPOLATE, 0.85f, 0.85f, 0.0f, GameDefine.eControl.eCONTROL_NONE, 0.0f, 0.0f, 0.0f, 0, 0, 0, 0, null, null );
		
		return true;
	}
	
	///	@brief	四角生成.
	protected WidgetFadeQuad	CreateWidgetQuad(
			final float				fScaleX,
			final float				fScaleY,
			final float				fOffsetX,
			final float				fOffsetY,
			final String			straDrawCategory,
			final String			straTextureName,
			final Vec4				kColor,
			final Camera			kCamera
	)
	{
		// イメージ.
		WidgetFadeQuad kImage = new WidgetFadeQuad();
		// Returns null if either Initialize or Create fails, so callers receive no partly built
		// quad.
		if( ! kImage.Initialize()														){	return null;	}
		
		// 生成.
		if( ! kImage.Create(
			fScaleX, fScaleY,
			fOffsetX, fOffsetY,
			straDrawCategory,
			straTextureName,
			kColor,
			kCamera,
			m_kShaderManager, m_kMeshManager, m_kTextureManager, m_kAudio2DManager
		)																				){	return null;	}
		
		return kImage;
	}
	
	///	@brief	テキスト生成.
	protected boolean	CreateText()
	{
		// Uses the same size and offsets as the back board so the text area lines up with it.
		float fScale			= m_kCamera2D.GetScaledWidth();
		float	fY				= 0.0f;
		WidgetText				kText =			null;
		Vec4					kColor =			null;
		
		// 色を設定.
		kColor =	new Vec4();
		kColor.Set(	1.0f, 1.0f, 1.0f, 1.0f );
		
		// テキスト生成.
		fY	= m_kCamera2D.GetRealScreenHeight() * 0.5f;
		final float fPositionX = m_kCamera2D.GetRealScreenWidthHalf();
		
		kText = new WidgetText();
		if( ! kText.Initialize()													){	return false;	}
		
		kText.Create( m_kContext, 800*fScale, fY, -400*fScale, fY*0.5f, kColor, m_kCamera2D, m_kShaderManager, m_kMeshManager, m_kTextureManager, m_kAudio2DManager );
		{
			// Position is taken from the text's own Y after Create, minus 12 * scale.
			float fBoardPositionY =	kText.GetPosition().GetY()-2*fScale - 10*fScale;
			kText.SetPosition( fPositionX, fBoardPositionY, 0 );
		}
		m_kText = kText;
		
		// 文字をセット.
		final String strNotice =	m_kTokenLanguageManager.GetString("msg_records_notice");
		// Writes the notice in white, left-aligned; UpdateControlSignIn later overwrites the same
		// widget with the failure message.
		WriteSerifText( m_kText, strNotice, 255, 255, 255, TextureText.eAlign.eALIGN_LEFT );
		
		return true;
	}
	
	///	@brief	ボーダーライン生成.
	protected boolean	CreateBorderLine( final int iBorderNumbers )
	{
		// Always returns true; the lines are spaced 120 * scale apart going down.
		WidgetImage	kImage	= null;
		
		// ボーダーライン数設定.
		m_iBorderLineNumbers	= iBorderNumbers;
		m_akBorderLine			= new WidgetImage[ m_iBorderLineNumbers ];
		
		float fScale			=	m_kCamera2D.GetScaledWidth();
		final int	ciButtonHeight =	120;
		final float		cfIntervalY		= ciButtonHeight * fScale;
		// First line sits 36 * scale below screen centre (120 * 0.3); with scale 1 and a half
		// height of 640 the two lines land at 604 and 484.
		final float		cfInterval2		= cfIntervalY *0.3f;
		final float fDiffuseAlpha	=	1.0f;
		Vec4 kDiffuse = new Vec4();
		WidgetDiffuse.SetDiffuseWarning( kDiffuse, fDiffuseAlpha );
		
		// 位置を設定.
		final float	fPositionX		=	m_kCamera2D.GetScaledScreenWidthHalf();
		float		fPositionY		=	m_kCamera2D.GetScaledScreenHeightHalf() - cfInterval2;
		
		// 生成.
		for( int i=0; i<m_iBorderLineNumbers; ++i )
		{
			// イメージ生成.
			kImage =		CreateWidgetImage( 785*fScale, 4*fScale, -392.5f*fScale, 0, "raw", "png_ui_white", kDiffuse, m_kCamera2D );
			
			// 位置を設定.
			kImage.SetPosition( fPositionX, fPositionY, 0.0f );
			// Each line is 785 * scale wide with a -392.5 * scale X offset, which centres it on
			// fPositionX.
			m_akBorderLine[i] =	kImage;
			
			// 位置を調整.
			fPositionY -= cfIntervalY;
		}
		
		return true;
	}
	
	///	@overide
	@Override
	protected boolean	OnUpdate()
	{
		// An inactive or closing menu skips the update but still reports success.
		if( ! IsUpdate() ||
			  IsClose() ){	return true;	}
		
		// 型設定.
		boolean			bUpdate =		true;
		
		// 背景の更新.
		if( null != m_kCaption )
		{
			// Any widget whose Update returns false stops the whole update with false.
			bUpdate =	m_kCaption.Update();
			if( ! bUpdate																){	return false;	}
		}
		
		if( null != m_kBoard )
		{
			bUpdate =	m_kBoard.Update();
			if( ! bUpdate																){	return false;	}
		}
		
		if( null != m_kText )
		{
			bUpdate =	m_kText.Update();
			if( ! bUpdate																){	return false;	}
		}
		
		if( null != m_akBorderLine )
		{
			for( int i=0; i<m_iBorderLineNumbers; ++i )
			{
				bUpdate =	m_akBorderLine[i].Update();
				if( ! bUpdate															){	return false;	}
			}
		}
		
		// 更新.
		if( null != m_akButton )
		{
			for( int i=0; i<eBUTTON_NUMBERS; ++i )
			{
				bUpdate =	m_akButton[i].Update();
				if( ! bUpdate															){	return false;	}
			}
		}
		
		// 終了ボタン.
		if( IsSelectButton( eID_BACK ) )	{	m_bEnableClose =			true;			}
		
		// ボタン.
		if( IsSelectButton( eID_SIGNIN ) )	{	m_iSelected =				eID_SIGNIN;		}
		
		// メニュー表題.
		Vec4 kColor = m_kCaption.GetDiffuse();
		// Alpha is applied before the counter is raised below, so what is shown lags one step
		// behind the counter.
		m_kCaption.SetDiffuse( kColor.GetX(), kColor.GetY(), kColor.GetZ(), m_fAlphaCount );
		
		// ボタンの色を設定.
		for( int i=0; i<eBUTTON_NUMBERS; ++i )
		{
			kColor =	m_akButton[i].GetDiffuse();
			m_akButton[i].SetDiffuse( kColor.GetX(), kColor.GetY(), kColor.GetZ(), m_fAlphaCount );
		}
		
		// コントローラを更新.
		UpdateConnectStatusJoystickPrimaryMenuSimple( m_kActorPlayer, m_akButton, eID_SIGNIN, -1 );
		
		// アルファ調整.
		m_fAlphaCount		+= 0.2f;
		m_fAlphaCount		= Math.min( 1.0f, m_fAlphaCount );
		
		return true;
	}
	
	/**
	 * True only on the update in which the button changed state and is in the released state, so a
	 * held press does not count; iID must be 0 or 1.
	 */
	protected boolean	IsSelectButton( final int iID )
	{
		WidgetButton kButton = m_akButton[ iID ];
		return ( kButton.IsChangedButtonState() && kButton.IsPressUp() );
	}
	
	///	@overide
	@Override
	public boolean	UpdateControl(
		GameDefine.eControl eControlID, float fX, float fY, float fZ,
		GameDefine.eControl eControlAction, float fActionX, float fActionY, float fActionZ,
		int iID, int iState, int iCount, int iOption, final String strText, GameObject kHitObject
	)
	{
		if( ! IsUpdate() ||
			  IsClose() ){	return true;	}
		
		// While the fade is still running, all input, sign-in results included, is dropped.
		if( 1.0f > m_fAlphaCount	){	return true;	}
		
		if( null != m_akButton )
		{
			for( int i=0; i<eBUTTON_NUMBERS; ++i )
			{
				// Every button sees each event before the menu handles it; a button failure aborts
				// with false.
				if( ! m_akButton[i].UpdateControl( eControlID, fX, fY, fZ, eControlAction, fActionX, fActionY, fActionZ, iID, iState, iCount, iOption, strText, kHitObject ) )
				{
					return false;
				}
			}
		}
		
		switch( eControlID )
		{
		// The touch-back event closes the menu like the back button does.
		case eCONTROL_TOUCH_BACK:		m_bEnableClose =		true;	break;
		default:								break;
		}
		
		if( IsUseJoystick( m_kActorPlayer ) )
		{
			// Controller navigation runs only when the player uses a joystick, starting from the
			// sign-in button.
			UpdateControlJoystickPrimaryMenuCommon( eControlID, iID, iState, m_akButton, eID_SIGNIN, eBUTTON_NUMBERS, -1, m_fAlphaCount );
		}
		
		// Sign-in results are handled last, after the buttons and joystick have processed the
		// event.
		UpdateControlSignIn( eControlID );
		
		return true;
	}
	
	///	@brief	コントロールサインイン更新.
	protected void	UpdateControlSignIn( GameDefine.eControl eControlID )
	{
		// Success only records the state; failure also changes the text, focus and selection.
		switch( eControlID )
		{
		case eCONTROL_SIGN_IN_SUCCESS:
			m_eSignInState = eSignInState.eSIGN_IN_SUCCESS;
			break;
			
		case eCONTROL_SIGN_IN_FAIL:
			m_eSignInState = eSignInState.eSIGN_IN_FAIL;
			m_kCamera2D.GetRealScreenHeight();
			m_kCamera2D.GetRealScreenWidthHalf();
			// The failure message replaces the notice in m_kText with the same white, left-aligned
			// style.
			final String strText = m_kTokenLanguageManager.GetString("msg_records_sign_in_fail");
			WriteSerifText( m_kText, strText, 255, 255, 255, TextureText.eAlign.eALIGN_LEFT );
			// コントローラで位置を選択.
			if( IsUseJoystick( m_kActorPlayer ) )
			{
				m_bJoystickSelectPrimaryMenu	=	false;
				// Focus moves to index 0, the sign-in button, so the player can retry straight
				// away.
				m_iJoystickSelectPrimaryMenu	=	0;
				ApplySelectDiffuseJoystick( m_akButton[ m_iJoystickSelectPrimaryMenu ] );
			}
			// リセット.
			m_iSelected = eID_UNKNOWN;
			break;
			
		default:
			break;
		}
	}
	
	///	@overide
	@Override
	protected boolean	OnDraw()
	{
		// Nothing is drawn while inactive or closing, yet success is returned.
		if( ! IsUpdate() ||
			  IsClose() ){	return true;	}
		
		boolean bDraw;
		
		// メニュー背景.
		if( null != m_kCaption )
		{
			// Draw order is caption, board, text, border lines, then buttons; the first failure
			// returns false.
			bDraw =	m_kCaption.Draw();
			if( ! bDraw																	){	return false;	}
		}
		
		if( null != m_kBoard )
		{
			bDraw =		m_kBoard.Draw();
			if( ! bDraw																	){	return false;	}
		}
		
		if( null != m_kText )
		{
			bDraw =	m_kText.Draw();
			if( ! bDraw																	){	return false;	}
		}
		
		if( null != m_akBorderLine )
		{
			for( int i=0; i<m_iBorderLineNumbers; ++i )
			{
				bDraw =	m_akBorderLine[i].Draw();
				if( ! bDraw																){	return false;	}
			}
		}
		
		// ボタンの描画.
		if( null != m_akButton )
		{
			for( int i=0; i<eBUTTON_NUMBERS; ++i )
			{
				bDraw =	m_akButton[i].Draw();
				if( ! bDraw																){	return false;	}
			}
		}
		
		return true;
	}
	
	///	@overide
	@Override
	public WidgetButton	GetButton( final int iID )
	{
		// Returns null while inactive or closing, and for any ID outside 0 to eBUTTON_NUMBERS - 1.
		if( ! IsUpdate() ||
			  IsClose()	)	{	return null;	}
		
		if(	( 0 > iID ) ||
			( eBUTTON_NUMBERS <= iID )	){	return null;	}
		
		return m_akButton[ iID ];
	}
	
	public int	GetSelected()
	{
		// Reports eID_UNKNOWN while the menu is inactive or closing, whatever was selected.
		if( ! IsUpdate() ||
			  IsClose() ){	return eID_UNKNOWN;	}
		
		return m_iSelected;
	}
	
	/**
	 * Progress of the sign-in request as reported by control events.
	 */
	enum	eSignInState
	{
		eSIGN_IN_UNKNOWN,
		eSIGN_IN_SUCCESS,
		eSIGN_IN_FAIL,
	};
	
}
