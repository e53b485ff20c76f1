/*
 * Title menu with six stacked buttons that fade in together and record which one was released.
 * Create builds the buttons from language tokens, going down the screen in creation order, which
 * must match the eID_ indices. Each OnUpdate updates the buttons, records a release in
 * m_iSelected, and applies the shared fade alpha. It then runs the joystick connection helper and
 * raises the alpha by 0.12 up to 1. UpdateControl ignores input until the fade reaches 1, then
 * forwards it to the buttons and handles back and joystick control. Callers poll GetSelected,
 * while pressing BACK or the back touch only enables closing.
 */
package com.quavaren.spiraltempest.ui.menu;

import android.content.Context;
import android.opengl.GLSurfaceView;

import com.quavaren.library.audio.Audio2DManager;
import com.quavaren.library.graphic3d.camera.Camera;
import com.quavaren.library.graphic3d.mesh.MeshManager;
import com.quavaren.library.graphic3d.shader.ShaderManager;
import com.quavaren.library.graphic3d.texture.TextureManager;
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

public class UIMenuTitle extends UserInterfaceMenu
{
	protected					Font3D				m_kFont									= null;
	/**
	 * Indexed by the eID_ constants; Create fills every slot, and OnTerminate relies on all
	 * eBUTTON_NUMBERS slots being non-null.
	 */
	protected					WidgetButton[]		m_akButton								= null;
	/**
	 * IDs double as array indices, PLAY 0 through BACK 5, so eBUTTON_NUMBERS is 6. UNKNOWN, -1,
	 * means nothing is selected.
	 */
	public static final int		eID_UNKNOWN								= -1;
	public static final int		eID_PLAY									= 0;
	public static final int		eID_CUSTOMIZE							= eID_PLAY + 1;
	public static final int		eID_OPTION								= eID_CUSTOMIZE + 1;
	public static final int		eID_RECORDS								= eID_OPTION + 1;
	public static final int		eID_SHOP									= eID_RECORDS + 1;
	public static final int		eID_BACK									= eID_SHOP + 1;
	protected static final int	eBUTTON_NUMBERS						= eID_BACK + 1;
	/**
	 * Keeps the last released non-BACK button; OnUpdate never clears it, so it stays set until the
	 * menu is recreated.
	 */
	protected					int					m_iSelected							= eID_UNKNOWN;
	/**
	 * Shared fade alpha from 0 to 1 for all buttons, and the gate that lets input through.
	 */
	protected				float				m_fAlphaCount						= 0.0f;
	ActorPlayer					m_kActorPlayer							= null;
	
	@Override
	protected boolean OnInitialize()
	{
		if( !InitializeMenu() ) { return false; }
		
		m_kFont									= null;
		m_akButton							= null;
		m_iSelected								= eID_UNKNOWN;
		m_fAlphaCount						= 0.0f;
		m_kActorPlayer						= null;
		return true;
	}

	@Override
	protected boolean OnTerminate()
	{
		if( !TerminateMenu() ){ return false; }
		
		m_kFont									= null;		
		if( null != m_akButton )
		{
			// A failing Terminate returns at once, leaving later buttons and the array in place.
			for( int iCnt = 0; iCnt < eBUTTON_NUMBERS; ++iCnt )
			{
				WidgetButton kButton = m_akButton[iCnt];
				if( !kButton.Terminate() ){ return false; }
				m_akButton[iCnt]		= null;
			}
			m_akButton			= null;
		}
		m_iSelected					= eID_UNKNOWN;
		m_fAlphaCount				= 0.0f;
		m_kActorPlayer			= null;
		return true;
	}
	
	public boolean Create
	( 
		Context										in_context,
		GLSurfaceView				in_goSurfaceView,
		TokenLanguageManager		in_tokenLanguageManager,
		Vec3										in_vPosition,
		Font3D										in_kFont,
		Font3D										in_kFontOutLine,
		Camera									in_kCamera,
		Camera									in_kCameraUI,
		ShaderManager							in_kShaderManager,
		MeshManager								in_kMeshManager,
		TextureManager							in_kTextureManager,
		ParticleManager							in_kParticleManager,
		Audio2DManager						in_kAudio2DManager,
		ActorPlayer								in_kActorPlayer
	)
	{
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
		) { return false; }
		
		m_kActorPlayer			= in_kActorPlayer;
		// Starts closed to closing; only BACK or the back touch enables it.
		m_bEnableClose			= false;
		
		m_kFont						= in_kFont;
		m_akButton					= new WidgetButton[eBUTTON_NUMBERS];
		{
			float fDensity = in_kCameraUI.GetScaledWidth();
			// The first button sits at +67.5 times the UI scaled width, and each later one 67.5
			// lower. With scaled width 1 the Y values are 67.5, 0, -67.5, -135, -202.5 and -270.
			// Only the X of in_vPosition is used.
			float fPositionYOffset = 67.5f * fDensity;

			Vec4 vDiffuseNormal			= new Vec4();
			Vec4 vDiffuseSelect			= new Vec4();
			Vec4 vDiffuseUnselect		= new Vec4();
			int iIndex						= 0;
			WidgetButton kButton			= null;
			String strText					=  null;
			// ボタン生成
			{
				// Colours are normal and unselected grey 0.75 and selected white, reset before
				// each button is created.
				vDiffuseNormal.Set( 0.75f, 0.75f, 0.75f, 1.0f );
				vDiffuseSelect.Set( 1.0f, 1.0f, 1.0f, 1.0f );
				vDiffuseUnselect.Set( 0.75f, 0.75f, 0.75f, 1.0f );
				strText					= in_tokenLanguageManager.GetString( "title_menu_btn_play" );
				kButton					= CreateButtonDefault( 480.0f, 50.0f, vDiffuseNormal, vDiffuseSelect, vDiffuseUnselect, "raw", strText, in_kCameraUI );
				kButton.SetPosition( in_vPosition.GetX(), fPositionYOffset, 0.0f );
				m_akButton[iIndex]		= kButton;
				
				++iIndex;
				vDiffuseNormal.Set( 0.75f, 0.75f, 0.75f, 1.0f );
				vDiffuseSelect.Set( 1.0f, 1.0f, 1.0f, 1.0f );
				vDiffuseUnselect.Set( 0.75f, 0.75f, 0.75f, 1.0f );
				strText					= in_tokenLanguageManager.GetString( "title_menu_btn_customize" );
				fPositionYOffset			-= 67.5f * fDensity;
				kButton					= CreateButtonDefault( 480.0f, 50.0f, vDiffuseNormal, vDiffuseSelect, vDiffuseUnselect, "raw", strText, in_kCameraUI );
				kButton.SetPosition( in_vPosition.GetX(), fPositionYOffset, 0.0f );
				m_akButton[iIndex]		= kButton;
				
				++iIndex;
				vDiffuseNormal.Set( 0.75f, 0.75f, 0.75f, 1.0f );
				vDiffuseSelect.Set( 1.0f, 1.0f, 1.0f, 1.0f );
				vDiffuseUnselect.Set( 0.75f, 0.75f, 0.75f, 1.0f );
				strText					= in_tokenLanguageManager.GetString( "title_menu_btn_option" );
				fPositionYOffset			-= 67.5f * fDensity;
				kButton					= CreateButtonDefault( 480.0f, 50.0f, vDiffuseNormal, vDiffuseSelect, vDiffuseUnselect, "raw", strText, in_kCameraUI );
				kButton.SetPosition( in_vPosition.GetX(), fPositionYOffset, 0.0f );
				m_akButton[iIndex]		= kButton;
				
				++iIndex;
				vDiffuseNormal.Set( 0.75f, 0.75f, 0.75f, 1.0f );
				vDiffuseSelect.Set( 1.0f, 1.0f, 1.0f, 1.0f );
				vDiffuseUnselect.Set( 0.75f, 0.75f, 0.75f, 1.0f );
				strText					= in_tokenLanguageManager.GetString( "title_menu_btn_record" );
				fPositionYOffset			-= 67.5f * fDensity;
				kButton					= CreateButtonDefault( 480.0f, 50.0f, vDiffuseNormal, vDiffuseSelect, vDiffuseUnselect, "raw", strText, in_kCameraUI );
				kButton.SetPosition( in_vPosition.GetX(), fPositionYOffset, 0.0f );
				m_akButton[iIndex]		= kButton;
				
				++iIndex;
				vDiffuseNormal.Set( 0.75f, 0.75f, 0.75f, 1.0f );
				vDiffuseSelect.Set( 1.0f, 1.0f, 1.0f, 1.0f );
				vDiffuseUnselect.Set( 0.75f, 0.75f, 0.75f, 1.0f );
				strText					= in_tokenLanguageManager.GetString( "title_menu_btn_shop" );
				fPositionYOffset			-= 67.5f * fDensity;
				kButton					= CreateButtonDefault( 480.0f, 50.0f, vDiffuseNormal, vDiffuseSelect, vDiffuseUnselect, "raw", strText, in_kCameraUI );
				kButton.SetPosition( in_vPosition.GetX(), fPositionYOffset, 0.0f );
				m_akButton[iIndex]		= kButton;
				
				++iIndex;
				vDiffuseNormal.Set( 0.75f, 0.75f, 0.75f, 1.0f );
				vDiffuseSelect.Set( 1.0f, 1.0f, 1.0f, 1.0f );
				vDiffuseUnselect.Set( 0.75f, 0.75f, 0.75f, 1.0f );
				strText					= in_tokenLanguageManager.GetString( "title_menu_btn_back" );
				fPositionYOffset			-= 67.5f * fDensity;
				kButton					= CreateButtonDefault( 480.0f, 50.0f, vDiffuseNormal, vDiffuseSelect, vDiffuseUnselect, "raw", strText, in_kCameraUI );
				kButton.SetPosition( in_vPosition.GetX(), fPositionYOffset, 0.0f );
				m_akButton[iIndex]		= kButton;
			}
			// Applies the current fade alpha to each button; it is 0 here after OnInitialize, so
			// the buttons start invisible.
			for( int iCnt = 0; iCnt < m_akButton.length; ++iCnt )
			{
				kButton							= m_akButton[iCnt];
				Vec4 vDiffuse					= kButton.GetDiffuse();
				m_akButton[iCnt].SetDiffuse( vDiffuse.GetX(), vDiffuse.GetY(), vDiffuse.GetZ(), m_fAlphaCount );
			}

			m_iSelected					= eID_UNKNOWN;
			m_fAlphaCount				= 0.0f;
			// Clears the inherited joystick selection so no button starts highlighted.
			m_iJoystickSelectPrimaryMenu			= eID_UNKNOWN;
			m_bJoystickSelectPrimaryMenu	= false;
			m_bEnableUpdate				= true;
			
		}
		return true;
	}
	
	@Override
	protected boolean OnUpdate()
	{
		// Nothing moves while updates are off or the menu is closing, so the fade also pauses.
		if( !IsUpdate() ){ return true; }
		if( IsClose() ) { return true; }
		
		if( null != m_akButton )
		{
			for( int iCnt = 0; iCnt < m_akButton.length; ++iCnt )
			{
				WidgetButton kButton = m_akButton[iCnt];
				if( !kButton.Update() )
				{
					return false;
				}
			}
		}
		
		// The checks run in this order, so if several buttons release on the same tick the later
		// one wins, with SHOP last. BACK only enables closing and leaves m_iSelected alone.
		if( IsSelectButton( eID_BACK ) )
		{
			m_bEnableClose	= true;
		}
		if( IsSelectButton( eID_PLAY ) )
		{
			m_iSelected = eID_PLAY;
		}
		if( IsSelectButton( eID_CUSTOMIZE ) )
		{
			m_iSelected = eID_CUSTOMIZE;
		}
		if( IsSelectButton( eID_OPTION ) )
		{
			m_iSelected = eID_OPTION;
		}
		if( IsSelectButton( eID_RECORDS ) )
		{
			m_iSelected = eID_RECORDS;
		}
		if( IsSelectButton( eID_SHOP ) )
		{
			m_iSelected = eID_SHOP;
		}
		
		// アルファセット
		{
			// Reapplied every tick because the fade changes alpha and the buttons keep their own
			// diffuse.
			for( int iCnt = 0; iCnt < m_akButton.length; ++iCnt )
			{
				WidgetButton kButton			= m_akButton[iCnt];
				Vec4 vDiffuse							= kButton.GetDiffuse();
				m_akButton[iCnt].SetDiffuse( vDiffuse.GetX(), vDiffuse.GetY(), vDiffuse.GetZ(), m_fAlphaCount );
			}
		}

		// ジョイスティック接続時処理
		UpdateConnectStatusJoystickPrimaryMenuSimple( m_kActorPlayer, m_akButton, eID_PLAY, eID_UNKNOWN );
		
		// アルファカウントアップ
		{
			// Rises 0.12 per update and is clamped at 1: 0.96 after eight updates, then 1.08
			// clamped to 1.0 on the ninth. The alpha is applied before this step, so the buttons
			// show the previous value.
			m_fAlphaCount	+= 0.120000005f;
			m_fAlphaCount= Math.min( 1.0f, m_fAlphaCount );
		}
		return true;
	}
	
	/**
	 * True only on the update where the button's state changed and it is a press-up, so each
	 * release counts once. The index must be 0 to 5; it is not range-checked.
	 */
	protected boolean IsSelectButton( int in_iIndex )
	{
		WidgetButton kWidgetButton = m_akButton[in_iIndex];
		if( !kWidgetButton.IsChangedButtonState() ) { return false; }
		return kWidgetButton.IsPressUp();
	}
	
	@Override
	public boolean UpdateControl( GameDefine.eControl eControl1st, float fTouchX1st, float fTouchY1st, float fTouch1stDeltaX, GameDefine.eControl eControl2nd, float fTouchX2nd, float fTouchY2nd, float fTouch2ndDeltaX, int iSE_2D, int iSE_3D, int iZeroUILarge, int iZeroUISmall, String strKey, GameObject in_kCharaPlayer )
	{
		if( !IsUpdate() ){ return true; }
		if( IsClose() ) { return true; }
		// Input is ignored until the fade is complete, so partly visible buttons cannot be
		// pressed.
		if( 1.0f > m_fAlphaCount ) { return true; }

		if( null != m_akButton )
		{
			for( int iCnt = 0; iCnt < m_akButton.length; ++iCnt )
			{
				WidgetButton kButton = m_akButton[iCnt];
				if( !kButton.UpdateControl( eControl1st, fTouchX1st, fTouchY1st, fTouch1stDeltaX, eControl2nd, fTouchX2nd, fTouchY2nd, fTouch2ndDeltaX, iSE_2D, iSE_3D, iZeroUILarge, iZeroUISmall, strKey, in_kCharaPlayer ) )
				{
					return false;
				}
			}
		}

		switch( eControl1st )
		{
			case	eCONTROL_TOUCH_BACK:
			{
				// 閉じる許可
				m_bEnableClose	= true;
			}
			break;
			default:
			break;
		}
		
		// ジョイスティック
		if( IsUseJoystick( m_kActorPlayer ) )
		{
			// Joystick navigation covers indices from eID_PLAY across all six buttons, with
			// UNKNOWN as the no-selection value.
			UpdateControlJoystickPrimaryMenuCommon( eControl1st, iSE_2D, iSE_3D, m_akButton, eID_PLAY, eBUTTON_NUMBERS, eID_UNKNOWN, m_fAlphaCount );
		}

		return true;
	}
	
	@Override
	protected boolean OnDraw()
	{
		if( !IsUpdate() ){ return true; }
		if( IsClose() ) { return true; }
		
		if( null != m_akButton )
		{
			for( int iCnt = 0; iCnt < m_akButton.length; ++iCnt )
			{
				WidgetButton kButton = m_akButton[iCnt];
				if( !kButton.Draw() )
				{
					return false;
				}
			}
		}
		
		return true;
	}
	
	/**
	 * Returns null while updates are off or for an out-of-range ID; eID_UNKNOWN, -1, gives null.
	 */
	@Override
	public WidgetButton GetButton( int iButtonID )
	{
		if( !IsUpdate() ){ return null; }
		if( 0 <= iButtonID && eBUTTON_NUMBERS > iButtonID )
		{
			return m_akButton[iButtonID];
		}
		return null;
	}
	
	/**
	 * Reports UNKNOWN while updates are off, even if a button was released earlier.
	 */
	public int GetSelected()
	{
		if( !IsUpdate() ){ return eID_UNKNOWN; }
		return m_iSelected;
	}
}
