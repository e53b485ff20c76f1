package com.quavaren.spiraltempest.mission.script;

import android.content.Context;
import android.opengl.GLES20;

import com.quavaren.library.audio.Audio2DManager;
import com.quavaren.library.graphic3d.camera.Camera;
import com.quavaren.library.graphic3d.mesh.MeshManager;
import com.quavaren.library.graphic3d.shader.ShaderManager;
import com.quavaren.library.graphic3d.texture.TextureManager;
import com.quavaren.library.graphic3d.texture.TextureText;
import com.quavaren.library.graphic3d.type.Vec4;
import com.quavaren.library.utilities.UtilGraphic3D;
import com.quavaren.spiraltempest.actor.common.Actor;
import com.quavaren.spiraltempest.common.GameDefine;
import com.quavaren.spiraltempest.widget.WidgetFadeQuad;
import com.quavaren.spiraltempest.widget.WidgetText;

//==============================================================================
//ScriptSerifManager
//
//	セリフの表示を管理.
//	The serif data (Load, FindData, GetDataText, GetDataSoundFile) is the inherited
//	ScriptSerifArrayManager; this class adds the dialogue window and the typed text.
//	It does not decide when a serif ends: the script timeline does. The next serif
//	command replaces the line at its tick, and an event touch jumps the tick counter
//	to the next command (ScriptMission.SkipEvent) and calls SkipFrame here.
//==============================================================================
public class ScriptSerifManager extends ScriptSerifArrayManager
{
	private	Camera			m_kCamera2D;
	private	Audio2DManager	m_kAudio2DManager;

	// 会話ウィンドウ
	private	WidgetFadeQuad	m_kWidgetDialog;
	// セリフテキスト
	private	WidgetText		m_kWidgetText;

	// 表示中のセリフ
	private	String			m_strText;
	private	int				m_iTextLength;
	private	int				m_iWaitFrame;
	private	int				m_iFrame;
	private	int				m_iRed;
	private	int				m_iGreen;
	private	int				m_iBlue;

	// 会話ウィンドウのフェード
	private	boolean			m_bDialog;
	private	float			m_fFadeStep;
	private	float			m_fTextAlpha;

	// Window alpha when fully faded in.
	private	static	final	float	eDIALOG_ALPHA	= 0.6f;
	private	static	final	String	eSOUND_NONE		= "none";

	@Override
	public	boolean	Initialize()
	{
		if( !super.Initialize() )
			return false;

		m_kCamera2D			= null;
		m_kAudio2DManager	= null;

		m_kWidgetDialog		= null;
		m_kWidgetText		= null;

		m_strText			= null;
		m_iTextLength		= 0;
		m_iWaitFrame		= 0;
		m_iFrame			= 0;
		m_iRed				= 255;
		m_iGreen			= 255;
		m_iBlue				= 255;

		m_bDialog			= false;
		m_fFadeStep			= 0.0f;
		m_fTextAlpha		= 0.0f;

		return( true );
	}

	@Override
	public	boolean	Terminate()
	{
		if( m_kWidgetText != null )
		{
			if( !m_kWidgetText.Terminate() )
				return false;
			m_kWidgetText = null;
		}

		if( m_kWidgetDialog != null )
		{
			if( !m_kWidgetDialog.Terminate() )
				return false;
			m_kWidgetDialog = null;
		}

		m_kCamera2D			= null;
		m_kAudio2DManager	= null;
		m_strText			= null;

		return( super.Terminate() );
	}

	/**
	 * kCamera2D is the mission's orthographic UI camera (pixels, origin at the screen centre).
	 * kActorPlayer must be an ActorPlayer (callsign substitution in ScriptSerif).
	 */
	public	boolean	Create( Context kContext, Camera kCamera2D, ShaderManager kShaderManager, MeshManager kMeshManager,
							TextureManager kTextureManager, Audio2DManager kAudio2DManager, Actor kActorPlayer )
	{
		float	fScale;
		float	fWidth;
		float	fHeight;
		float	fY;
		Vec4	kColor;

		if( !super.Create( kActorPlayer ) )
			return false;

		m_kCamera2D			= kCamera2D;
		m_kAudio2DManager	= kAudio2DManager;

		// 画面下部に配置
		fScale	= kCamera2D.GetScaledWidth();
		fWidth	= 960.0f * fScale;
		fHeight	= 150.0f * fScale;
		fY		= -kCamera2D.GetRealScreenHeightHalf() + ( 40.0f * fScale ) + ( fHeight * 0.5f );

		// 会話ウィンドウ (PhaseMenu.CreateWidgetQuad と同じ作り)
		kColor	= new Vec4();
		kColor.Set( 0.0f, 0.0f, 0.0f, 0.0f );
		m_kWidgetDialog = new WidgetFadeQuad();
		if( !m_kWidgetDialog.Initialize() )
			return false;
		if( !m_kWidgetDialog.Create( fWidth, fHeight, 0.0f, 0.0f, "raw", "png_ui_white", kColor, kCamera2D,
									 kShaderManager, kMeshManager, kTextureManager, kAudio2DManager ) )
			return false;
		m_kWidgetDialog.SetPosition( 0.0f, fY, 0.0f );
		// Hidden until a dialog command fades it in.
		m_kWidgetDialog.UpdateControl( GameDefine.eControl.eCONTROL_INTERPOLATE, 0.0f, 0.0f, 1.0f,
									   GameDefine.eControl.eCONTROL_NONE, 0.0f, 0.0f, 0.0f, 0, 0, 0, 0, null, null );

		// セリフテキスト
		kColor	= new Vec4();
		kColor.Set( 1.0f, 1.0f, 1.0f, 0.0f );
		m_kWidgetText = new WidgetText();
		if( !m_kWidgetText.Initialize() )
			return false;
		if( !m_kWidgetText.Create( kContext, fWidth, fHeight, 0.0f, 0.0f, kColor, kCamera2D,
								   kShaderManager, kMeshManager, kTextureManager, kAudio2DManager ) )
			return false;
		m_kWidgetText.SetPosition( 0.0f, fY, 0.0f );

		return( true );
	}

	public	boolean	Update()
	{
		// 文字送り
		if( m_strText != null )
		{
			if( m_iTextLength < m_strText.length() )
			{
				m_iFrame++;
				if( m_iFrame >= m_iWaitFrame )
				{
					m_iFrame = 0;
					m_iTextLength++;
					this.DrawSerifText();
				}
			}
		}

		// テキストはウィンドウと同じ速さでフェードする
		if( m_bDialog )
			m_fTextAlpha = Math.min( 1.0f, m_fTextAlpha + m_fFadeStep );
		else
			m_fTextAlpha = Math.max( 0.0f, m_fTextAlpha - m_fFadeStep );
		m_kWidgetText.SetDiffuse( 1.0f, 1.0f, 1.0f, m_fTextAlpha );

		if( !m_kWidgetDialog.Update() )
			return false;
		if( !m_kWidgetText.Update() )
			return false;

		return( true );
	}

	public	boolean	Draw()
	{
		GLES20.glDisable( GLES20.GL_DEPTH_TEST );
		UtilGraphic3D.EnableCullFace();
		GLES20.glFrontFace( GLES20.GL_CCW );
		GLES20.glCullFace( GLES20.GL_BACK );
		GLES20.glEnable( GLES20.GL_BLEND );
		GLES20.glBlendFunc( GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA );

		if( m_kWidgetDialog.IsEnableDraw() )
		{
			if( !m_kWidgetDialog.Draw() )
				return false;
		}

		if( ( m_strText != null ) && ( 0.0f < m_fTextAlpha ) )
		{
			if( !m_kWidgetText.Draw() )
				return false;
		}

		GLES20.glDisable( GLES20.GL_BLEND );
		GLES20.glEnable( GLES20.GL_DEPTH_TEST );
		UtilGraphic3D.EnableCullFace();

		return( true );
	}

	/**
	 * Event skip: the current line is shown in full at once.
	 */
	public	void	SkipFrame()
	{
		if( m_strText == null )
			return;

		m_iTextLength	= m_strText.length();
		m_iFrame		= 0;
		this.DrawSerifText();
	}

	/**
	 * Fades the window (and the text with it) in or out by fStep per update.
	 */
	public	void	FadeDialog( boolean bIn, float fStep )
	{
		if( bIn )
			m_kWidgetDialog.UpdateControl( GameDefine.eControl.eCONTROL_INTERPOLATE, 0.0f, eDIALOG_ALPHA, fStep,
										   GameDefine.eControl.eCONTROL_NONE, 0.0f, 0.0f, 0.0f, 0, 0, 0, 0, null, null );
		else
			m_kWidgetDialog.UpdateControl( GameDefine.eControl.eCONTROL_INTERPOLATE, eDIALOG_ALPHA, 0.0f, fStep,
										   GameDefine.eControl.eCONTROL_NONE, 0.0f, 0.0f, 0.0f, 0, 0, 0, 0, null, null );

		m_bDialog	= bIn;
		m_fFadeStep	= fStep;
	}

	/**
	 * Starts typing the line with id strTag in colour r,g,b, one character every iWaitFrame updates,
	 * and plays its sound (raw resource) unless the sound field is "none". An unknown id is ignored.
	 */
	public	void	WriteSerifText( String strTag, int iRed, int iGreen, int iBlue, int iWaitFrame )
	{
		int		iId;
		String	strSoundFile;

		iId = this.FindData( strTag );
		if( -1 == iId )
			return;

		// ボイス/効果音
		strSoundFile = this.GetDataSoundFile( iId );
		if( eSOUND_NONE.compareTo( strSoundFile ) != 0 )
			m_kAudio2DManager.PlayOnLoadSound( strSoundFile, strSoundFile, "raw", 90 );

		m_strText		= this.GetDataText( iId );
		m_iTextLength	= 0;
		m_iWaitFrame	= iWaitFrame;
		m_iFrame		= 0;
		m_iRed			= iRed;
		m_iGreen		= iGreen;
		m_iBlue			= iBlue;

		this.DrawSerifText();
	}

	/**
	 * Draws the typed part of the line into the text texture. ':' starts a new line, as in
	 * UserInterfaceMenu.WriteSerifText (e.g. "Name:first line:second line").
	 */
	private	void	DrawSerifText()
	{
		String[]	astrLine;
		int			i;
		float		fScale;
		int			iFontSize;
		float		fX;
		float		fY;

		fScale		= m_kCamera2D.GetScaledWidth();
		iFontSize	= (int)( 24 * fScale );
		fX			= iFontSize;
		fY			= iFontSize * 1.5f;

		m_kWidgetText.ClearImage();

		astrLine = m_strText.substring( 0, m_iTextLength ).split( ":" );
		for( i = 0; i < astrLine.length; i++ )
		{
			m_kWidgetText.DrawTextOutLine( astrLine[i], iFontSize, 1.0f, true, TextureText.eAlign.eALIGN_LEFT,
										   true, m_iRed, m_iGreen, m_iBlue, 255,
										   0, 0, 0, 1.0f, fX, fY );
			fY += (int)( 29 * fScale );
		}

		m_kWidgetText.ApplyImage();
	}
}
