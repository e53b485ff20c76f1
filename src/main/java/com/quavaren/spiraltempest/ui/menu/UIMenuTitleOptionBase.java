/*
 * Shared base for the title screen's option pages. It holds the backboard, border lines, captions
 * and buttons that a page builds, along with selection, fade-in and input state. OnInitialize
 * clears every field and then calls the subclass hook InitializeOption. OnTerminate releases the
 * subclass first, then the menu, then each widget group. Subclasses fill the arrays and their
 * counts through the Create helpers, and CreateAudioClick has to run before either PlayAudioClick
 * method so that the sound tags are set.
 */
package com.quavaren.spiraltempest.ui.menu;

import com.quavaren.library.graphic3d.camera.Camera;
import com.quavaren.library.graphic3d.type.Vec4;
import com.quavaren.spiraltempest.actor.common.player.ActorPlayer;
import com.quavaren.spiraltempest.common.GameDefine;
import com.quavaren.spiraltempest.ui.common.UserInterfaceMenu;
import com.quavaren.spiraltempest.widget.Widget;
import com.quavaren.spiraltempest.widget.WidgetDiffuse;
import com.quavaren.spiraltempest.widget.WidgetFadeQuad;
import com.quavaren.spiraltempest.widget.WidgetImage;

public abstract class UIMenuTitleOptionBase extends UserInterfaceMenu
{
	/*
	** Define
	*/
// Static
	public static final int		eID_UNKNOWN	= -1;	// 不明.

/*
** Variable
*/
	protected WidgetFadeQuad	m_kBoard;			// Backboard.
	/**
	 * Each array is paired with the count field below it, and the terminate loops walk the count
	 * rather than the array length, so the count must never exceed the filled slots.
	 */
	protected WidgetImage[]	m_akBorderLine;		// 境界線.
	protected WidgetImage[]	m_akCaption;		// Caption.
	protected Widget[]		m_akButton;			// Button.

	protected int		m_iBorderLineNumbers;
	protected int		m_iCaptionNumbers;		// Caption number.
	protected int		m_iButtonNumbers;		// Button number.

	/**
	 * Read back through GetSelected, which hides it while the menu is not updating or is closing.
	 */
	protected int		m_iSelected			= eID_UNKNOWN;
	protected int		m_iSelectedSection	= eID_UNKNOWN;

	/**
	 * Fade-in progress; the video page raises it by 0.2 per update up to 1.0 and ignores control
	 * input until it reaches 1.0.
	 */
	protected float				m_fAlphaCount;		// Alpha count.

	protected ActorPlayer	m_kActorPlayer;

	protected String		m_strSEClickTag_002;
	protected String		m_strSEClickTag_003;

	protected boolean		m_bEnableInput;		// Input enable flag.

/*
** Function
*/

//! Initialize
	protected boolean OnInitialize()
	{
		// If the menu layer fails, nothing below runs, so the fields keep their old values and
		// InitializeOption is never called.
		if( !InitializeMenu() ) 	// Initialize Menu.
		{	return false;	}

		m_kBoard			= null;

		m_akBorderLine		= null;
		m_akCaption			= null;
		m_akButton			= null;

		m_iBorderLineNumbers= 0;
		m_iCaptionNumbers	= 0;		// Caption number.
		m_iButtonNumbers	= 0;		// Button number.

		m_iSelected			= eID_UNKNOWN;
		m_iSelectedSection	= eID_UNKNOWN;

		m_fAlphaCount		= 0.0f;

		m_kActorPlayer		= null;

		m_strSEClickTag_002	= null;
		m_strSEClickTag_003	= null;

		m_bEnableInput		= false;

		// The subclass hook runs last, so it can rely on every base field already being cleared.
		if( !InitializeOption() ) {	return false;	}

		return true;
	}

//! Terminate
	protected boolean OnTerminate()
	{
		// The subclass is released before the base widgets, and the first failing step returns
		// false, which leaves every later group still alive.
		if( !TerminateOption() ) 	// Terminate Option.
		{	return false;	}

		if( !TerminateMenu() ) 		// Terminate Menu.
		{	return false;	}

		if( null != m_kBoard )
		{// 存在. 
			if( !m_kBoard.Terminate() ) 	// Terminate.
			{	return false;	}
			m_kBoard	= null;
		}

		// Caption.
		if( null != m_akCaption )
		{
			// Every slot below the count must hold a widget, because a null element is
			// dereferenced here.
			for( int ii = 0; ii < m_iCaptionNumbers; ii++ )
			{// Caption number.
				if( !m_akCaption[ii].Terminate() )	// Terminate.
				{	return false;	}
				m_akCaption[ii]	= null;
			}
			m_akCaption	= null;
		}

		// Border line.
		if( null != m_akBorderLine )
		{
			for( int ii = 0; ii < m_iBorderLineNumbers; ii++ )
			{// Border line number.
				if( !m_akBorderLine[ii].Terminate() )	// Terminate.
				{	return false;	}
				m_akBorderLine[ii]	= null;
			}
			m_akBorderLine	= null;
		}

		// Button.
		if( null != m_akButton )
		{
			for( int ii = 0; ii < m_iButtonNumbers; ii++ )
			{// Button number.
				if( !m_akButton[ii].Terminate() ) 	// Terminate.
				{	return false;	}
				m_akButton[ii]	= null;
			}
			m_akButton	= null;
		}

		// The counts are reset only after the arrays are dropped, and because the arrays are now
		// null, a second OnTerminate skips the loops.
		m_iBorderLineNumbers= 0;
		m_iCaptionNumbers	= 0;		// Caption number.
		m_iButtonNumbers	= 0;		// Button number.

		m_iSelected			= eID_UNKNOWN;
		m_iSelectedSection	= eID_UNKNOWN;

		m_fAlphaCount		= 0.0f;

		m_kActorPlayer		= null;

		m_strSEClickTag_002	= null;
		m_strSEClickTag_003	= null;

		return true;
	}

//! 初期化.
	protected abstract boolean InitializeOption();

//! 解放.
	protected abstract boolean TerminateOption();

	protected boolean CreateBackBoard()
	{
		// The board is 800 units wide times the width scale and spans the full real screen height.
		// fX is minus half that width, so the quad is centred on its position, which is the real
		// screen's horizontal centre. For example, with scale 1.5 it is 1200 wide with fX -600.
		Camera	pCamera2D	= m_kCamera2D;

		float	fScale;
		fScale		= pCamera2D.GetScaledWidth();
		float	fWidth	= 800.0f;
		float	fHeight	= pCamera2D.GetRealScreenHeight();
		float	fX		= -(fWidth * fScale * 0.5f);
		float	fY		= 0.0f;

		// 頂点カラー設定.
		Vec4	kColor	= new Vec4();
		kColor.Set( 0.0f, 0.0f, 0.0f, 1.0f );

		// 作成.
		m_kBoard	= CreateWidgetQuad( fWidth * fScale, fHeight, fX, fY, "raw", "png_ui_white", kColor, pCamera2D );
		
		// 位置設定.
		m_kBoard.SetPosition( pCamera2D.GetRealScreenWidthHalf(), 0.0f, 0.0f );
		
		m_kBoard.UpdateControl( GameDefine.eControl.eCONTROL_INTERPOLATE, 0.85f, 0.85f, 0.0f,
				   				GameDefine.eControl.eCONTROL_NONE, 0.0f, 0.0f, 0.0f, 0, 0, 0, 0, null, null );

		return true;
	}

//! Widget Quad.
	public WidgetFadeQuad CreateWidgetQuad( float fWidth, float fHeight, float fX, float fY,
											String strResourceType, String strResourceKey,
											Vec4 avColor, Camera pCamera )
	{
		// Create.
		WidgetFadeQuad	pQuad	= new WidgetFadeQuad();
		// Returns null when either Initialize or Create fails, so callers must check the result
		// before using the widget.
		if( !pQuad.Initialize() )
		{	return null;	}

		if( !pQuad.Create( fWidth, fHeight, fX, fY, strResourceType, strResourceKey,
						   avColor, pCamera, m_kShaderManager, m_kMeshManager, m_kTextureManager, m_kAudio2DManager ) )
		{	return null;	}

		return pQuad;
	}

//! 境界線作成.
	protected boolean CreateBorderLine( int iBorderLineNumbers )
	{
		// 境界線数設定.
		m_iBorderLineNumbers	= iBorderLineNumbers;

		// 境界線作成.
		m_akBorderLine	= new WidgetImage[m_iBorderLineNumbers];

		// The lines are 785 by 4 units times the scale and are centred through fX. The first sits
		// at half the scaled screen height minus 36 times the scale (30% of 120), and each later
		// one sits 120 times the scale lower. With scale 1 and a half height of 400, two lines
		// land at y 364 and 244.
		Camera	pCamera2D	= m_kCamera2D;

		float	fScale;
		fScale				= pCamera2D.GetScaledWidth();
		float	fWidthCaption;
		fWidthCaption		= 120.0f * fScale;

		float	fWidth;
		fWidth				= 785.0f * fScale;
		float	fHeight;
		fHeight				= 4.0f * fScale;
		float	fX;
		fX					= -(fWidth * 0.5f);
		float	fY;
		fY					= 0.0f;

		// 頂点カラー設定.
		Vec4	kColor	= new Vec4();
		WidgetDiffuse.SetDiffuseWarning( kColor, 1.0f );

		float	fPosX;
		fPosX				= pCamera2D.GetScaledScreenWidthHalf();
		float	fPosY;
		fPosY				= pCamera2D.GetScaledScreenHeightHalf() - (fWidthCaption * 0.3f);

		for( int ii = 0; ii < m_iBorderLineNumbers; ii++ )
		{
			// Create.
			WidgetImage	pImage	= CreateWidgetImage( fWidth, fHeight, fX, fY, "raw", "png_ui_white", kColor, pCamera2D );
			pImage.SetPosition( fPosX, fPosY, 0.0f );
			m_akBorderLine[ii]	= pImage;

			// The spacing between lines equals the caption row height of 120 units times the
			// scale.
			fPosY				-= fWidthCaption;
		}

		return true;
	}

	protected void CreateAudioClick()
	{
		// The tag and the resource key are the same string, and the PlayAudioClick methods play by
		// that tag.
		m_strSEClickTag_002	= "wav_se_ui_click_002";
		m_kAudio2DManager.LoadSound( "wav_se_ui_click_002", "wav_se_ui_click_002", "raw" );

		m_strSEClickTag_003	= "wav_se_ui_click_003";
		m_kAudio2DManager.LoadSound( "wav_se_ui_click_003", "wav_se_ui_click_003", "raw" );
	}

	protected void PlayAudioClick_002()
	{
		m_kAudio2DManager.PlaySound( m_strSEClickTag_002, 1.0f, false );
	}

	protected void PlayAudioClick_003()
	{
		m_kAudio2DManager.PlaySound( m_strSEClickTag_003, 1.0f, false );
	}

//! 更新、描画可否か.
	abstract public boolean IsEnableOut();

//! 入力可能か.
	public boolean IsEnableInput()
	{	return m_bEnableInput;	}

//! 入力可能設定.
	public void SetEnableInput( boolean bEnable )
	{	m_bEnableInput	= bEnable;	}

//! 選択ボタン取得.
	public int GetSelected()
	{	return( (IsUpdate()&&!IsClose())?m_iSelected:eID_UNKNOWN );	}
}
