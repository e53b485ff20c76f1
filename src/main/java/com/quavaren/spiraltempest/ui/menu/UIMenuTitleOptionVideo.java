/*
 * Video options page of the title menu, with one section that chooses whether the virtual pad is
 * shown, offered as an Enable/Disable pair of toggle buttons under one caption. Create builds the
 * widgets through the base helpers, then InitializeValue copies the player's ConfigVideo setting
 * onto the toggles. Each OnUpdate writes the Enable toggle's state back to that config. Touch
 * input reaches the buttons through UpdateControl once the fade-in count reaches 1.0, while
 * joystick input moves the selection through UpdateControlJoystickMenu and its helpers. Gaining or
 * losing a joystick resyncs the toggles from config.
 */
package com.quavaren.spiraltempest.ui.menu;

import android.content.Context;
import android.opengl.GLSurfaceView;

import com.quavaren.library.audio.Audio2DManager;
import com.quavaren.library.graphic3d.camera.Camera;
import com.quavaren.library.graphic3d.mesh.MeshManager;
import com.quavaren.library.graphic3d.shader.ShaderManager;
import com.quavaren.library.graphic3d.texture.TextureManager;
import com.quavaren.library.graphic3d.type.Vec4;
import com.quavaren.library.particle.ParticleManager;
import com.quavaren.spiraltempest.actor.common.player.ActorPlayer;
import com.quavaren.spiraltempest.common.GameDefine;
import com.quavaren.spiraltempest.common.GameObject;
import com.quavaren.spiraltempest.config.ConfigVideo;
import com.quavaren.spiraltempest.token.TokenLanguageManager;
import com.quavaren.spiraltempest.widget.WidgetButton;
import com.quavaren.spiraltempest.widget.WidgetButtonToggle;
import com.quavaren.spiraltempest.widget.WidgetDiffuse;
import com.quavaren.spiraltempest.widget.WidgetImage;

public class UIMenuTitleOptionVideo extends UIMenuTitleOptionBase
{
	/*
	** Define
	*/
// Static Define
	protected	static final	int	eBUTTON_NUMBERS	= 2;	// ボタン数.
	protected	static final	int	eCAPTION_NUMBERS= 1;	// キャプション数.

// Enum
	public static final int eSECTION_DISPLAY_VIRTUAL_PAD = 0;
	public static final int eSECTION_NUMBERS = 1;

	public static final int eID_CAPTION_DISPLAY_VIRTUAL_PAD = 0;					// 仮想パッド表示キャプションID.
	/**
	 * Button IDs also serve as indices into m_akButton and m_akButtonToggleDisplayVirtualPad,
	 * matching the order in which CreateButton fills them; UpdateControlJoystickDisplayVirtualPad
	 * depends on that match.
	 */
	public static final int eID_BUTTON_DISPLAY_VIRTUAL_PAD_ENABLE = 0;				// 仮想パッド表示ボタンID.
	public static final int eID_BUTTON_DISPLAY_VIRTUAL_PAD_DISABLE = 1;				// 非表示ボタンID.

	public static final int eDISPLAY_VIRTUAL_PAD_ENABLE = 0;						// 仮想パッド表示.
	public static final int eDISPLAY_VIRTUAL_PAD_DISABLE = 1;						// 仮想パッド非表示.
	public static final int eDISPLAY_VIRTUAL_PAD_NUMBERS = 2;						// 仮想パッド表示設定数.

/*
** Variable
*/
	protected	int	m_iJoystickSelectSection = -1;

	/**
	 * Holds ENABLE or DISABLE. InitializeValue sets it from config, and joystick IDs 0 and 1 step
	 * it.
	 */
	protected int	m_iJoystickSelectItemDisplayVirtualPad = -1;

	/**
	 * Holds the same two button objects as m_akButton, typed as toggles so that
	 * UpdateSwitchButtons can take them.
	 */
	protected WidgetButtonToggle[]	m_akButtonToggleDisplayVirtualPad;
/*
** Function
*/

//! 初期化.
	protected boolean InitializeOption()
	{
		m_akButtonToggleDisplayVirtualPad	= null;

		return true;
	}

//! 解放.
	protected boolean TerminateOption() 
	{
		// Only the reference is dropped here; the buttons themselves are terminated by the base
		// OnTerminate through m_akButton.
		m_akButtonToggleDisplayVirtualPad	= null;

		return true;
	}

//! 作成.
	public boolean Create( Context pContext, GLSurfaceView pView,
						   TokenLanguageManager pTokenLanguageManager,
						   Camera pCamera2D, Camera pCamera3D,
						   ShaderManager pShaderManager, MeshManager pMeshManager,
						   TextureManager pTextureManager, ParticleManager pParticleManager,
						   Audio2DManager pAudio2DManager,
						   ActorPlayer pActorPlayer )
	{
		// UI作成.
		if( !CreateUI( pContext, pView,
				       pTokenLanguageManager,
					   pCamera2D, pCamera3D,
					   pShaderManager, pMeshManager,
					   pTextureManager, pParticleManager,
					   pAudio2DManager ) )
		{	return false;	}

		// 設定.
		m_kActorPlayer		= pActorPlayer;

		// 閉じる許可設定.
		m_bEnableClose	= false;

		// InitializeValue comes after CreateButton and after m_kActorPlayer is set, because it
		// reads the player's config and casts both buttons. The boolean results of these calls are
		// not checked.
		CreateBackBoard();							// Backboard作成.
		CreateBorderLine( 2 );						// Border line.
		CreateCaption();							// Caption.
		CreateButton();								// Button.
		CreateAudioClick();							// 音.
		InitializeValue();

		m_iSelected		= eID_UNKNOWN;				// 選択ID.

		m_fAlphaCount	= 0.0f;					// Alpha count.

		m_bEnableInput	= false;					// Input enable flag.

		// 更新許可設定.
		m_bEnableUpdate	= true;

		return true;
	}

//! Caption作成.
	protected boolean CreateCaption()
	{
		// 設定.
		m_iCaptionNumbers	= eCAPTION_NUMBERS;

		// Caption作成.
		m_akCaption			= new WidgetImage[m_iCaptionNumbers];

		// The caption is centred at x 0 and placed at half the scaled height minus 60 times the
		// scale. With scale 1 and a half height of 400 that is y 340, between the first border
		// line at 364 and the buttons at 280.
		Camera	pCamera2D	= m_kCamera2D;

		float	fScale;
		fScale				= pCamera2D.GetScaledWidth();

		float	fWidth;
		fWidth				= 300.0f*fScale;
		float	fHeight;
		fHeight				= 32.0f*fScale;

		Vec4	kColor	= new Vec4();
		kColor.Set( 0.75f, 0.75f, 0.75f, 1.0f );			// 頂点カラー.

		float	fOffsetX;
		fOffsetX			= 0.0f;
		float	fOffsetY;
		fOffsetY			= pCamera2D.GetScaledScreenHeightHalf() - (120.0f*fScale*0.5f);


		// Widget Image Caption.
		WidgetImage	pImageCaption= CreateCaption( fWidth, fHeight, "raw", m_kTokenLanguageManager.GetString("option_video_menu_cap_display_virtual_pad"), kColor, pCamera2D );

		// 位置設定.
		pImageCaption.SetPosition( fOffsetX, fOffsetY, 0.0f );

		// Add Widget Image Caption.
		m_akCaption[0]	= pImageCaption;

		return true;
	}

//! Button作成.
	protected boolean CreateButton()
	{
		// 設定.
		m_iButtonNumbers	= eBUTTON_NUMBERS;

		// Button作成.
		m_akButton	= new WidgetButtonToggle[m_iButtonNumbers];

		// Enable sits at a third of the scaled half width, and Disable sits 210 times the scale to
		// its right. Both sit at half the scaled height minus 120 times the scale. For example,
		// with a half width of 640, a half height of 400 and scale 1, they land at x 213.3 and
		// 423.3 with y 280.
		Camera	pCamera2D	= m_kCamera2D;

		float	fScale;
	 	fScale				= pCamera2D.GetScaledWidth();
		float	fGap;
	 	fGap				= 210.0f*fScale;

		float	fWidth;
	 	fWidth				= 200.0f;
		float	fHeight;
	 	fHeight				= 32.0f;

		Vec4	kNormal;	// 通常頂点カラー.
		kNormal	= new Vec4();
		kNormal.Set( 0.5f, 0.5f, 0.5f, 1.0f );
		Vec4	kSelect;	// 選択頂点カラー.
		kSelect	= new Vec4();
		kSelect.Set( 1.0f, 1.0f, 1.0f, 1.0f );
		Vec4	kWarning;	// 注意頂点カラー.
		kWarning= new Vec4();
		WidgetDiffuse.SetDiffuseWarning( kWarning, 1.0f );

		float	fOffsetX;
		fOffsetX			= (pCamera2D.GetScaledScreenWidthHalf()/3.0f);
		float	fOffsetY;
		fOffsetY			= pCamera2D.GetScaledScreenHeightHalf() - (fScale*120.0f);

		// Widget Button Enable.
		WidgetButtonToggle	pButton	= CreateButtonToggle( fWidth, fHeight, kNormal, kSelect, kWarning, "raw", m_kTokenLanguageManager.GetString("dialog_btn_enable"), pCamera2D );
		// 位置設定.
		pButton.SetPosition( fOffsetX, fOffsetY, 0.0f );
		// Add Widget Button Enable.
		m_akButton[0]	= pButton;

		// Widget Button Disable.
		pButton	= CreateButtonToggle( fWidth, fHeight, kNormal, kSelect, kWarning, "raw", m_kTokenLanguageManager.GetString("dialog_btn_disable"), pCamera2D );
		// 位置設定.
		pButton.SetPosition( fOffsetX+fGap, fOffsetY, 0.0f );
		// Add Widget Button Disable.
		m_akButton[1]	= pButton;

		// 仮想パッド表示タンクルボタン登録
		m_akButtonToggleDisplayVirtualPad	= new WidgetButtonToggle[eDISPLAY_VIRTUAL_PAD_NUMBERS];
		// These casts hold because m_akButton was allocated as a WidgetButtonToggle array above.
		m_akButtonToggleDisplayVirtualPad[0]	= (WidgetButtonToggle)m_akButton[0];
		m_akButtonToggleDisplayVirtualPad[1]	= (WidgetButtonToggle)m_akButton[1];

		return true;
	}

//! 値初期化.
	protected void InitializeValue()
	{
		// コンフィグ.
		ConfigVideo	pConfig	= m_kActorPlayer.GetConfigManager().GetVideo();

		// Enableボタン.
		WidgetButtonToggle	pButtonEnable	= (WidgetButtonToggle)m_akButton[0];
		// Disableボタン.
		WidgetButtonToggle	pButtonDisable	= (WidgetButtonToggle)m_akButton[1];

		// 仮想パッド表示.
		m_iJoystickSelectSection	= eSECTION_DISPLAY_VIRTUAL_PAD;
		// Exactly one toggle ends up on, and the joystick item is set to match it, so joystick
		// stepping starts from the stored setting.
		if( pConfig.IsDisplayVirtualPad() )
		{// 仮想パッド表示ON.
			// ボタンON設定.
			ApplyButtonToggle( pButtonEnable, true );
			// ボタンOFF設定.
			ApplyButtonToggle( pButtonDisable, false );
			// 選択アイテム項目設定.
			m_iJoystickSelectItemDisplayVirtualPad	= eID_BUTTON_DISPLAY_VIRTUAL_PAD_ENABLE;
		}
		else
		{// 仮想パッド表示OFF.
			// ボタンOFF設定.
			ApplyButtonToggle( pButtonEnable, false );
			// ボタンON設定.
			ApplyButtonToggle( pButtonDisable, true );
			// 選択アイテム項目設定.
			m_iJoystickSelectItemDisplayVirtualPad	= eID_BUTTON_DISPLAY_VIRTUAL_PAD_DISABLE;
		}
	}

//! 更新.
	protected boolean OnUpdate()
	{
		// Widgets are only updated while the menu is updating and not closing, which is the same
		// gate that OnDraw and GetButton use.
		if( IsUpdate() )
		{
			if( !IsClose() )
			{
				// Backboard.
				if( null != m_kBoard )
				{
					if( !m_kBoard.Update() )					// 更新.
					{	return false;	}
				}

				// Border line.
				if( null != m_akBorderLine )
				{
					for( int ii = 0; ii < m_iBorderLineNumbers; ii++ )
					{// Border line number.
						if( !m_akBorderLine[ii].Update() )		// 更新.
						{	return false;	}
					}
				}

				// Caption.
				if( null != m_akCaption )
				{
					for( int ii = 0; ii < m_iCaptionNumbers; ii++ )
					{// Caption number.
						if( !m_akCaption[ii].Update() )			// 更新.
						{	return false;	}
					}
				}

				// Button.
				if( null != m_akButton )
				{
					for( int ii = 0; ii < m_iButtonNumbers; ii++ )
					{// Button number.
						if( !m_akButton[ii].Update() )			// 更新.
						{	return false;	}
					}

					for( int ii = 0; ii < m_iButtonNumbers; ii++ )
					{// Button number.
						// A click plays for each button whose state changed and was released, so
						// two such buttons in one frame play the sound twice.
						if( IsSelectButton( ii ) )
						{// 選択ボタンが有る.
							PlayAudioClick_003();
						}
					}

					// コンフィグ.
					ConfigVideo	pConfig	= m_kActorPlayer.GetConfigManager().GetVideo();

					// 仮想パッド表示.
					WidgetButtonToggle	pButton	= (WidgetButtonToggle)m_akButton[0];
					if( null != pButton )
					{// ON.
						// The config is written on every update, not only on change. Only the
						// Enable toggle is read, so the Disable toggle must stay its opposite.
						pConfig.SetDisplayVirtualPad( pButton.IsToggleOn() );
					}
				}

				// The connection check runs first, so a resync through InitializeValue happens
				// before the diffuse colours are chosen.
				UpdateConnectStatusJoystickPrimaryMenu();
				UpdateJoystickMenu();

				// Alpha count.
				m_fAlphaCount	+= 0.2f;
				m_fAlphaCount	= Math.min( 1.0f, m_fAlphaCount );
			}
		}

		return true;
	}

	protected void UpdateConnectStatusJoystickPrimaryMenu()
	{
		// When unselected and a joystick appears, the toggles resync from config and the primary
		// menu is marked selected. When a joystick disappears, the toggles resync, input is
		// disabled and the selection is cleared.
		if( eID_UNKNOWN == m_iJoystickSelectPrimaryMenu )
		{// 未選択.
			if( IsUseJoystick( m_kActorPlayer ) )
			{// ジョイスティック入力有り.
				InitializeValue();
				m_iJoystickSelectPrimaryMenu	= eID_CAPTION_DISPLAY_VIRTUAL_PAD;
			}
		}
		else
		{// 選択済み.
			if( !IsUseJoystick( m_kActorPlayer ) )
			{// ジョイスティック入力無し.
				InitializeValue();
				m_bEnableInput	= false;
				m_iJoystickSelectPrimaryMenu		= eID_UNKNOWN;
			}
		}
	}

	protected void UpdateJoystickMenu()
	{
		if( !IsEnableInput() )
		{// 入力禁止.
			// With input disabled, both buttons use the default colours whatever the device.
			ApplyDefaultDiffuseUp( (WidgetButton)m_akButton[0] );
			ApplyDefaultDiffuseUp( (WidgetButton)m_akButton[1] );
		}
		else
		{// 入力許可.
			if( IsUseJoystick( m_kActorPlayer ) )
			{// ジョイスティック入力有り.
				ApplyJoystickDiffuseUp( (WidgetButton)m_akButton[0] );
				ApplyJoystickDiffuseUp( (WidgetButton)m_akButton[1] );
			}
			else
			{// ジョイスティック入力無し..
				ApplyDefaultDiffuseUp( (WidgetButton)m_akButton[0] );
				ApplyDefaultDiffuseUp( (WidgetButton)m_akButton[1] );
				m_bJoystickUpdatePrimaryMenu	= true;
			}
		}
	}

//! 情報更新.
	public boolean UpdateControl( GameDefine.eControl eInputType, float fX, float fY, float fZ,
								  GameDefine.eControl eInputType_2, float fX_2, float fY_2, float fZ_2,
								  int iPointerID, int iState, int iKeyCode, int iTime,
								  String strKey, GameObject pGameObject )
	{
		// Ignored input returns true, so skipping an event is not treated as a failure.
		if( !IsUpdate()||IsClose() ) {	return true;	}
		if( (1.0f) > m_fAlphaCount ) {	return true;	}

		// Buttons see events only when no joystick is in use, and joystick event types are
		// filtered out even then. UpdateSwitchButtons runs after every event on this path.
		if( (null != m_akButton) && !IsUseJoystick( m_kActorPlayer ) )
		{// ボタンが有りジョイスティック入力無し.
			switch( eInputType )
			{
			case eCONTROL_JOYSITCK_DIGITAL:				// パッドデジタル入力.
			case eCONTROL_JOYSITCK_ANALOG:				// パッドアナログ入力.
			case eCONTROL_JOYSITCK_CROSS_DIRECTION:		// パッドクロス入力.
				// 処理なし.
				break;
			default:
				for( int ii = 0; ii < m_iButtonNumbers; ii++ )
				{// Button number.
					if( !m_akButton[ii].UpdateControl( eInputType, fX, fY, fZ,
													   eInputType_2, fX_2, fY_2, fZ_2,
													   iPointerID, iState, iKeyCode, iTime,
													   strKey, pGameObject ) )
					{	return false;	}
				}
				break;
			}
			UpdateSwitchButtons( m_akButtonToggleDisplayVirtualPad, eBUTTON_NUMBERS );
		}

		switch( eInputType )
		{
		// A back touch allows closing, which Create had turned off.
		case eCONTROL_TOUCH_BACK:					// タッチ:戻る.
			m_bEnableClose	= true;	// 閉じる許可.
			break;
		default:
			break;
		}
		
		// Joystick handling is the exclusive alternative to the button branch above, since that
		// branch needs the joystick to be unused.
		if( IsUseJoystick( m_kActorPlayer ) )
		{// ジョイスティック入力有り.
			UpdateControlJoystickMenu( eInputType, iPointerID, iState );
		}

		return true;
	}

	protected void UpdateControlJoystickMenu( GameDefine.eControl eInputType, int iPointerID, int iState )
	{
		switch( eInputType )
		{
		case eCONTROL_JOYSITCK_DIGITAL:					// パッド入力.
			// Only state 1 of a digital event is acted on, and every other state is ignored.
			if( 1 == iState )
			{
				// iPointerID: ジョイスティックの入力ID.
				switch( iPointerID )
				{
				// IDs 0 and 1 step the item inside the current section, IDs 2 and 3 step the
				// section with LoopCounter between bounds that are both section 0, and IDs 5 and
				// 15 turn input off.
				case 0:
				case 1:
					UpdateControlSection( iPointerID );
					break;
				case 2:
					m_iJoystickSelectSection	= LoopCounter( eSECTION_DISPLAY_VIRTUAL_PAD, eSECTION_DISPLAY_VIRTUAL_PAD, m_iJoystickSelectSection, -1 );
					break;
				case 3:
					m_iJoystickSelectSection	= LoopCounter( eSECTION_DISPLAY_VIRTUAL_PAD, eSECTION_DISPLAY_VIRTUAL_PAD, m_iJoystickSelectSection, 1 );
					break;
				case 5:
				case 15:
					SetEnableInput(false);
					break;
				default:
					break;
				}
			}
			break;
		default:
			break;
		}
	}
	private void UpdateControlSection( int iPointerID )
	{
		if( eSECTION_DISPLAY_VIRTUAL_PAD == m_iJoystickSelectSection )
		{// 選択セクション.
			UpdateControlItem( iPointerID );
		}
	}
	// オプションセクション.
	private void UpdateControlItem( int iPointerID )
	{
		switch( iPointerID )
		{
		case 0:
			// ClampCounter gets the ENABLE and DISABLE bounds with a step of -1 or +1, and the
			// toggles are then updated to match the new item.
			m_iJoystickSelectItemDisplayVirtualPad	= ClampCounter( eID_BUTTON_DISPLAY_VIRTUAL_PAD_ENABLE, eID_BUTTON_DISPLAY_VIRTUAL_PAD_DISABLE, m_iJoystickSelectItemDisplayVirtualPad, -1 );
			UpdateControlJoystickDisplayVirtualPad();
			break;
		case 1:
			m_iJoystickSelectItemDisplayVirtualPad	= ClampCounter( eID_BUTTON_DISPLAY_VIRTUAL_PAD_ENABLE, eID_BUTTON_DISPLAY_VIRTUAL_PAD_DISABLE, m_iJoystickSelectItemDisplayVirtualPad, 1 );
			UpdateControlJoystickDisplayVirtualPad();
			break;
		default:
			break;
		}
	}
	// バーチャルパッド.
	private void UpdateControlJoystickDisplayVirtualPad()
	{
		int	iSelect;
		int	iNonSelect;
		// Any item value other than ENABLE, including -1, is treated as DISABLE.
		if( eID_BUTTON_DISPLAY_VIRTUAL_PAD_ENABLE == m_iJoystickSelectItemDisplayVirtualPad )
		{// ON選択.
			iSelect		= eID_BUTTON_DISPLAY_VIRTUAL_PAD_ENABLE;	// ON選択.
			iNonSelect	= eID_BUTTON_DISPLAY_VIRTUAL_PAD_DISABLE;	// OFF未選択.
		}
		else
		{// OFF選択.
			iSelect		= eID_BUTTON_DISPLAY_VIRTUAL_PAD_DISABLE;	// OFF選択.
			iNonSelect	= eID_BUTTON_DISPLAY_VIRTUAL_PAD_ENABLE;	// ON未選択.
		}
		// The chosen button is switched on before the other is switched off; OnUpdate later copies
		// the Enable state into config.
		ApplyButtonToggle( (WidgetButtonToggle)m_akButton[iSelect], true );
		ApplyButtonToggle( (WidgetButtonToggle)m_akButton[iNonSelect], false );
	}

//! 描画.
	protected boolean OnDraw()
	{
		// Drawing goes back to front: board, border lines, captions, then buttons, so that the
		// buttons appear over the board.
		if( IsUpdate() && !IsClose() )
		{
			// Backboard.
			if( null != m_kBoard )
			{
				if( !m_kBoard.Draw() ) 						// 描画.
				{	return false;	}
			}

			// Border line.
			if( null != m_akBorderLine )
			{
				for( int ii = 0; ii < m_iBorderLineNumbers; ii++ )
				{// Border line number.
					if( !m_akBorderLine[ii].Draw() ) 		// 描画.
					{	return false;	}
				}
			}

			// Caption.
			if( null != m_akCaption )
			{
				for( int ii = 0; ii < m_iCaptionNumbers; ii++ )
				{// Caption number.
					if( !m_akCaption[ii].Draw() ) 			// 描画.
					{	return false;	}
				}
			}

			// Button.
			if( null != m_akButton )
			{
				for( int ii = 0; ii < m_iButtonNumbers; ii++ )
				{// Button number.
					if( !m_akButton[ii].Draw() ) 			// 描画.
					{	return false;	}
				}
			}
		}

		return true;
	}

//! 選択ボタン.
	protected boolean IsSelectButton( int iNo )
	{
		// Button
		WidgetButton pButton	= (WidgetButton)m_akButton[iNo];

		// 押下状態が変わり、離された.
		return( pButton.IsChangedButtonState() && pButton.IsPressUp() );
	}

//! ボタン取得.
	public WidgetButton GetButton( int iNo )
	{
		// Returns null while the menu is hidden or closing, or when iNo is out of range; with two
		// buttons, iNo 2 gives null.
		if( (IsUpdate()) && (!IsClose()) && (0 <= iNo) && (m_iButtonNumbers > iNo) )
		{// 作成済み.
			return(	(WidgetButton)m_akButton[iNo] );
		}
		return null;
	}

//! 更新、描画可否か.
	public boolean IsEnableOut()
	{
		// This page never blocks update or draw through this check.
		return true;
	}
}
