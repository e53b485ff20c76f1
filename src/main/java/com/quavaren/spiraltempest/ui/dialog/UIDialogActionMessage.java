/*
 * A confirmation dialog that shows a caption string drawn into a texture on a quad, over a
 * warning-tinted board, with OK and Cancel buttons beneath it. Create builds the inherited UI
 * first, then the caption quad, caption texture, board, buttons and click sound tag, and finally
 * runs one Update. Each frame OnUpdateDialog moves the visibility through IN, ON, OUT and OFF; a
 * button press or a back touch records the choice in m_eButton and starts the OUT step, and OFF
 * sets m_bEnableClose. Callers read the choice through IsOk, IsCancel, IsAccept or GetButtonState.
 * With a joystick in use, m_iJoystickSelectItemClose picks which close button is highlighted and
 * pressed.
 */
package com.quavaren.spiraltempest.ui.dialog;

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
import com.quavaren.spiraltempest.token.TokenLanguageManager;
import com.quavaren.spiraltempest.ui.common.UserInterfaceDialog;
import com.quavaren.spiraltempest.widget.WidgetButton;
import com.quavaren.spiraltempest.widget.WidgetButtonDefault;
import com.quavaren.spiraltempest.widget.WidgetDiffuse;
import com.quavaren.spiraltempest.widget.WidgetImage;

public class UIDialogActionMessage extends UserInterfaceDialog
{
	protected static final int	eCOUNTER_MAXIMUM	= 0x00000014;
	/**
	 * Values of m_iJoystickSelectItemClose; UpdateControlItemClose passes them to ClampCounter as
	 * the bounds of the selection.
	 */
	protected static final int	eCLOSE_OK			= 0x00000000;
	protected static final int	eCLOSE_CANCEL		= 0x00000001;

	/**
	 * The dialog's result: UNKNOWN until a press, and ACCEPT is recorded without leaving the ON
	 * state.
	 */
	protected eButton				m_eButton				= eButton.eBUTTON_UNKNOWN;
	protected Vec4					m_vDiffuse				= null;
	protected String				m_strCaption			= null;
	/**
	 * Owned by this dialog and released in OnTerminateDialog after the caption widget.
	 */
	protected TextureText			m_kTextureCaption		= null;
	protected WidgetImage			m_kWidgetCaption		= null;
	protected ActorPlayer			m_kActorPlayer			= null;
	/**
	 * Set by CreateAudioClick; PlayAudioClick_001 passes it as both of its first two arguments, so
	 * it must be set before any press.
	 */
	protected String				m_strSEClickTag_001	= null;
	
	@Override
	protected boolean OnInitializeDialog()
	{
		m_kTextureCaption	= null;
		m_kWidgetCaption	= null;
		
		m_eVisible				= eVisible.eVISIBLE_IN;
		m_eButton					= eButton.eBUTTON_UNKNOWN;
		m_vDiffuse				= null;
		m_strCaption			= null;
		m_kActorPlayer		= null;
		
		m_strSEClickTag_001 = null;
		
		return true;
	}
	
	@Override
	protected boolean OnTerminateDialog()
	{
		m_eButton	= eButton.eBUTTON_UNKNOWN;
		
		m_kActorPlayer	= null;
		
		m_vDiffuse	= null;
		m_strCaption= null;

		if ( null != m_kWidgetCaption )
		{
			if ( !m_kWidgetCaption.Terminate() )
			{
				return false;
			}

			m_kWidgetCaption	= null;
		}
		
		if ( null != m_kTextureCaption )
		{
			if ( !m_kTextureCaption.Terminate() )
			{
				return false;
			}
			
			m_kTextureCaption	= null;
		}
		
		m_strSEClickTag_001 = null;
		
		return true;
	}

	/**
	 * The order matters: CreateUI runs ahead of the steps that read inherited fields such as
	 * m_kContext and m_kShaderManager, and any failing step returns false with the parts built so
	 * far left in place for OnTerminateDialog.
	 */
	public boolean Create( Context kContext,
						   GLSurfaceView kGLSurfaceView,
						   TokenLanguageManager kTokenLanguageManager,
						   ActorPlayer kActorPlayer,
						   String strCaption,
						   int iCaptionWidth,
						   int iCaptionHeight,
						   int iCaptionFontSize,
						   int iCaptionOutlineWidth,
						   int iCaptionRed,
						   int iCaptionGreen,
						   int iCaptionBlue,
						   int iCaptionAlpha,
						   Vec3 vPosition,
						   Camera kCameraWorld,
						   Camera kCameraUserInterface,
						   ShaderManager kShaderManager,
						   MeshManager kMeshManager,
						   TextureManager kTextureManager,
						   ParticleManager kParticleManager,
						   Audio2DManager kAudio2DManager )
	{
		if ( !CreateUI( kContext,
						kGLSurfaceView,
						kTokenLanguageManager,
						kCameraWorld,
						kCameraUserInterface,
						kShaderManager,
						kMeshManager,
						kTextureManager,
						kParticleManager,
						kAudio2DManager ) )
		{
			return false;
		}

		m_kActorPlayer	= kActorPlayer;
		
		SetScale( 1.0f, 1.0f, 1.0f );
		
		// Set before the widgets are built, because the caption, board and buttons each copy
		// GetPosition() when they are created.
		SetPosition( vPosition );

		m_strCaption	= strCaption;
		m_vDiffuse		= new Vec4();
		m_vDiffuse.Set( 1.0f, 1.0f, 1.0f, 1.0f );

		// The caption's pixel size is also passed as CreateCaption's width and height ratios, so
		// the quad scales with the camera's scaled width; for example, a scaled width of 0.5 with
		// a 512 by 128 caption gives a 256 by 64 quad.
		if ( !CreateCaption( kCameraUserInterface, iCaptionWidth, iCaptionHeight ) )
		{
			return false;
		}

		if ( !CreateTextureCaption( strCaption, iCaptionWidth, iCaptionHeight, iCaptionFontSize, iCaptionOutlineWidth, iCaptionRed, iCaptionGreen, iCaptionBlue, iCaptionAlpha ) )
		{
			return false;
		}
		
		if ( !CreateBoard( kCameraUserInterface ) )
		{
			return false;
		}
		
		if ( !CreateButtons( kCameraUserInterface ) )
		{
			return false;
		}
		
		CreateAudioClick();

		// Selects the OK button for the joystick before the first Update, and the next two lines
		// clear any result so the dialog opens fresh.
		InitializeValue();
		
		m_eButton			= eButton.eBUTTON_UNKNOWN;
		m_eVisible			= eVisible.eVISIBLE_IN;
		
		Update();
		
		return true;
	}

	protected boolean CreateTextureCaption( String strCaption,
											int iWidth,
											int iHeight,
											int iFontSize,
											int iOutlineWidth,
											int iRed,
											int iGreen,
											int iBlue,
											int iAlpha )
	{
		m_kTextureCaption	= new TextureText();

		if ( !m_kTextureCaption.Initialize() )
		{
			return false;
		}
		
		if ( !m_kTextureCaption.Create( m_kContext, iWidth, iHeight ) )
		{
			return false;
		}
		
		m_kTextureCaption.ClearImage();

		TextureText.eAlign eAlign	= TextureText.eAlign.eALIGN_CENTER;
		// Integer division happens before the float cast: width 512, height 128 and font 32 give x
		// 256 and y 64 + 16 = 80, and an odd width such as 15 gives 7.
		float fCaptionX	= (float)( iWidth / 0x00000002 );
		float fCaptionY	= (float)( iHeight / 0x00000002 + iFontSize / 0x00000002 );

		m_kTextureCaption.DrawTextOutLine( strCaption,
										   iFontSize,
										   1.0f,
										   true,
										   eAlign,
										   true,
										   iRed,
										   iGreen,
										   iBlue,
										   iAlpha,
										   0x00000000,
										   0x00000000,
										   0x00000000,
										   iOutlineWidth,
										   fCaptionX,
										   fCaptionY );
		
		m_kTextureCaption.ApplyImage();
		
		return true;
	}

	protected boolean CreateCaption( Camera kCamera,
									 float fWidthRatio,
									 float fHeightRatio )
	{
		m_kWidgetCaption	= new WidgetImage();

		if ( !m_kWidgetCaption.Initialize() )
		{
			return false;
		}

		float fWidth	= kCamera.GetScaledWidth();
		float fHeight	= fWidth;

		fWidth				*= fWidthRatio;
		fHeight				*= fHeightRatio;

		Vec4 vDiffuse					= new Vec4();
		vDiffuse.Set( 1.0f, 1.0f, 1.0f, 1.0f );

		if ( !m_kWidgetCaption.CreateQuad( 0x00000001,
										   0x00000001,
										   0x00000001,
										   fWidth,
										   fHeight,
										   0.0f,
										   0.0f,
										   "raw",
										   "png_ui_base_001",
										   vDiffuse,
										   kCamera,
										   m_kShaderManager,
										   m_kMeshManager,
										   m_kTextureManager,
										   m_kAudio2DManager ) )
		{
			return false;
		}
		
		// The same white diffuse is applied again after the quad exists.
		m_kWidgetCaption.SetDiffuse( vDiffuse );
		
		m_kWidgetCaption.SetPositionLocal( 0.0f, 0.0f, 0.0f );
		
		m_kWidgetCaption.SetPosition( GetPosition() );
		
		return true;
	}
	
	/**
	 * The board is 1.5 times the real screen width and a fixed 100 units high, tinted with the
	 * warning colour; m_kWidgetBoard comes from the base class, and a null result from
	 * CreateBoardDefault fails creation.
	 */
	protected boolean CreateBoard( Camera kCamera )
	{
		float fWidth	= kCamera.GetRealScreenWidth();
		float fHeight	= 100.0f;

		fWidth	*= 1.5f;

		Vec4 vDiffuse	= new Vec4();
		
		WidgetDiffuse.SetDiffuseWarning( vDiffuse, 1.0f );
		
		m_kWidgetBoard	= CreateBoardDefault(	kCamera,
												m_kShaderManager,
												m_kMeshManager,
												m_kTextureManager,
												m_kAudio2DManager,
												fWidth,
												fHeight,
												0.0f,
												0.0f,
												0x00000001,
												0x00000001,
												0x00000001,
												vDiffuse.GetX(),
												vDiffuse.GetY(),
												vDiffuse.GetZ(),
												vDiffuse.GetW(),
												"raw",
												"png_ui_base_001" );
		if ( null == m_kWidgetBoard )
		{
			return false;
		}
		
		m_kWidgetBoard.SetPositionLocal( 0.0f, 0.0f, 0.0f );
		
		m_kWidgetBoard.SetPosition( GetPosition() );
		
		return true;
	}

	protected boolean CreateButtons( Camera kCamera )
	{
		float fScaledWidth	= kCamera.GetScaledWidth();
		
		float fX	= -150.0f * fScaledWidth;
		float fY	= -150.0f * fScaledWidth;
		
		m_kButtonOk	= CreateButton( 200.0f,
									75.0f,
									"raw",
									m_kTokenLanguageManager.GetString( "menu_btn_yes" ),
									kCamera,
									m_kShaderManager,
									m_kMeshManager,
									m_kTextureManager,
									m_kAudio2DManager );
		
		if ( null == m_kButtonOk )
		{
			return false;
		}
		
		m_kButtonOk.SetScale( 1.0f, 1.0f, 1.0f );
		
		m_kButtonOk.SetPositionLocal( fX, fY, 0.0f );
		
		m_kButtonOk.SetPosition( GetPosition() );
		
		m_kButtonCancel	= CreateButton( 200.0f,
										75.0f,
										"raw",
										m_kTokenLanguageManager.GetString( "menu_btn_no" ),
										kCamera,
										m_kShaderManager,
										m_kMeshManager,
										m_kTextureManager,
										m_kAudio2DManager );
		
		if ( null == m_kButtonCancel )
		{
			return false;
		}
		
		m_kButtonCancel.SetScale( 1.0f, 1.0f, 1.0f );
		
		m_kButtonCancel.SetPositionLocal( 150.0f * fScaledWidth, fY, 0.0f );
		
		m_kButtonCancel.SetPosition( GetPosition() );
		
		return true;
	}
	
	protected WidgetButton CreateButton( float fWidth,
										 float fHeight,
										 String strAudioGroup,
										 String strTextureTag,
										 Camera kCamera,
										 ShaderManager kShaderManager,
										 MeshManager kMeshManager,
										 TextureManager kTextureManager,
										 Audio2DManager kAudioManager )
	{
		WidgetButtonDefault kButton	= new WidgetButtonDefault();

		if ( !kButton.Initialize() )
		{
			return null;
		}

		Vec4 vDiffuseDefault	= new Vec4();
		vDiffuseDefault.Set( 0.75f, 0.75f, 0.75f, 1.0f );

		Vec4 vDiffuseWarning	= new Vec4();
		
		WidgetDiffuse.SetDiffuseWarning( vDiffuseWarning, 1.0f );

		Vec4 vDiffuseDisable	= new Vec4();
		vDiffuseDisable.Set( 0.75f, 0.75f, 0.75f, 1.0f );

		if ( !kButton.Create( fWidth,
							  fHeight,
							  vDiffuseDefault,
							  vDiffuseWarning,
							  vDiffuseDisable,
							  strAudioGroup,
							  strTextureTag,
							  kCamera,
							  kShaderManager,
							  kMeshManager,
							  kTextureManager,
							  kAudioManager ) )
		{
			return null;
		}
		
		return kButton;
	}
	
	protected void CreateAudioClick()
	{
		m_strSEClickTag_001	= "wav_se_ui_click_001";
	}
	
	/**
	 * Resets the joystick selection to OK; it runs at creation and whenever the joystick
	 * connection changes.
	 */
	protected void InitializeValue()
	{
		// Close
		m_iJoystickSelectItemClose	= 0x00000000;
	}

	@Override
	protected boolean OnUpdateDialog()
	{
		switch ( m_eVisible )
		{
			case eVISIBLE_IN:
				m_eVisible	= eVisible.eVISIBLE_ON;
				break;

			case eVISIBLE_ON:
			{
				if ( null != m_kButtonOk )
				{
					if ( m_kButtonOk.IsPressUp() )
					{
						PlayAudioClick_001();
						
						m_eButton	= eButton.eBUTTON_OK;
						m_eVisible	= eVisible.eVISIBLE_OUT;
					}
				}
				
				if ( null != m_kButtonCancel )
				{
					if ( m_kButtonCancel.IsPressUp() )
					{
						PlayAudioClick_001();
						
						m_eButton	= eButton.eBUTTON_CANCEL;
						m_eVisible	= eVisible.eVISIBLE_OUT;
					}
				}

				if ( null != m_kButtonAccept )
				{
					if ( m_kButtonAccept.IsPressUp() )
					{
						PlayAudioClick_001();
						
						m_eButton	= eButton.eBUTTON_ACCEPT;
					}
				}
				
				// This runs only in the ON state and assumes the caption widget was created.
				m_kWidgetCaption.Update();
			}	break;

			case eVISIBLE_OFF:
				m_bEnableClose	= true;
				break;

			case eVISIBLE_OUT:
				m_eVisible	= eVisible.eVISIBLE_OFF;
				break;
		}
		
		UpdateConnectStatusJoystickMenu();

		UpdateJoystickMenu();
		
		return true;
	}
	
	protected void UpdateConnectStatusJoystickMenu()
	{
		if ( -0x00000001 == m_iJoystickSelectPrimaryMenu )
		{
			if ( IsUseJoystick( m_kActorPlayer ) )
			{
				InitializeValue();

				m_iJoystickSelectPrimaryMenu	= 0x00000000;
			}
		}
		else
		{
			if ( !IsUseJoystick( m_kActorPlayer ) )
			{
				InitializeValue();
				
				m_iJoystickSelectPrimaryMenu	= -0x00000001;
			}
		}
	}
	
	protected void UpdateJoystickMenu()
	{
		if ( IsUseJoystick( m_kActorPlayer ) )
		{
			switch ( m_iJoystickSelectItemClose )
			{
				case eCLOSE_OK:
					ApplyJoystickDiffuseDialogCloseButton( m_kButtonOk );
					ApplyDefaultDiffuseDialogCloseButton( m_kButtonCancel );
					break;
					
				case eCLOSE_CANCEL:
					ApplyDefaultDiffuseDialogCloseButton( m_kButtonOk );
					ApplyJoystickDiffuseDialogCloseButton( m_kButtonCancel );
					break;
			}
		}
		else
		{
			ApplyDefaultDiffuseDialogCloseButton( m_kButtonOk );
			ApplyDefaultDiffuseDialogCloseButton( m_kButtonCancel );
			
			m_bJoystickUpdatePrimaryMenu = true;
		}
	}
	
	@Override
	public boolean OnUpdateControl( GameDefine.eControl eControlTouch,
									float fTouchX,
									float fTouchY,
									float fTouchZ,
									GameDefine.eControl eControlState,
									float fStateX,
									float fStateY,
									float fStateZ,
									int iCode,
									int iGroup,
									int iClientX,
									int iClientY,
									GameObject kSender )
	{
		if ( !IsUseJoystick( m_kActorPlayer ) )
		{
			switch ( eControlTouch )
			{
				case eCONTROL_TOUCH_BACK:
					PlayAudioClick_001();

					m_eButton	= eButton.eBUTTON_CANCEL;
					m_eVisible	= eVisible.eVISIBLE_OUT;
					break;

				default:
					break;
			}
		}
		
		if ( IsUseJoystick( m_kActorPlayer ) )
		{
			UpdateControlJoystickMenu( eControlTouch, iCode, iGroup );
		}

		return true;
	}
	
	protected void UpdateControlJoystickMenu( GameDefine.eControl eControlTouch, int iCode, int iState )
	{
		switch ( eControlTouch )
		{
			case eCONTROL_JOYSITCK_DIGITAL:
				switch ( iState )
				{
					case 0x00000001:
						switch ( iCode )
						{
							//	Section - Switch
							case 0x00000000:
							case 0x00000001:
								UpdateControlSection( iCode );
								break;
								
							// Press the selected close button
							case 0x00000004:
								switch ( m_iJoystickSelectItemClose )
								{
									case eCLOSE_OK:
										ApplyButtonJoystick( m_kButtonOk, GameDefine.eControl.eCONTROL_BUTTON_UP );
										break;
										
									case eCLOSE_CANCEL:
										ApplyButtonJoystick( m_kButtonCancel, GameDefine.eControl.eCONTROL_BUTTON_UP );
										break;
								}
								break;
								
							// Cancel
							case 0x00000005:
							case 0x0000000F:
								ApplyButtonJoystick( m_kButtonCancel, GameDefine.eControl.eCONTROL_BUTTON_UP );
								break;
						}
						break;
				}
				break;
				
			default:
				break;
		}
	}
	
	private void UpdateControlSection( int iCode )
	{
		UpdateControlItemClose( iCode );
	}
	
	private void UpdateControlItemClose( int iCode )
	{
		switch ( iCode )
		{
			case 0x00000000:
				m_iJoystickSelectItemClose = ClampCounter( eCLOSE_OK, eCLOSE_CANCEL, m_iJoystickSelectItemClose, -0x00000001 );
				break;
				
			case 0x00000001:
				m_iJoystickSelectItemClose = ClampCounter( eCLOSE_OK, eCLOSE_CANCEL, m_iJoystickSelectItemClose, 0x00000001 );
				break;
		}
	}

	@Override
	protected boolean OnDrawDialog()
	{
		switch ( m_eVisible )
		{
			case eVISIBLE_IN:
				DrawCaption();
				break;

			case eVISIBLE_OUT:
				DrawCaption();
				break;

			case eVISIBLE_ON:
				DrawCaption();
				break;
		}
		
		return true;
	}

	/**
	 * Needs both the caption widget and its texture from a successful Create.
	 */
	public void DrawCaption()
	{
		m_kWidgetCaption.Draw( m_kTextureCaption );
	}
	
	/**
	 * Stays false until the OK button reports a press-up.
	 */
	public boolean IsOk()
	{
		return ( eButton.eBUTTON_OK == m_eButton );
	}
	
	public boolean IsCancel()
	{
		return ( eButton.eBUTTON_CANCEL == m_eButton );
	}

	public boolean IsAccept()
	{
		return ( eButton.eBUTTON_ACCEPT == m_eButton );
	}

	/**
	 * Plays the click from the "raw" group, using the tag set by CreateAudioClick.
	 */
	protected void PlayAudioClick_001()
	{
		m_kAudio2DManager.PlayOnLoadSound( m_strSEClickTag_001, m_strSEClickTag_001, "raw", 60 );
	}

	public eButton GetButtonState()
	{
	    return m_eButton;
	}
}
