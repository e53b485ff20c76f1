/*
 * Builds and runs the shop's top menu: a caption, a toggle button that opens the shop contents and
 * a back button, stacked down the screen at the x of the given position. Create must run after
 * Initialize. It lays out the widgets fully transparent and selects the contents entry while the
 * previous selection is still eID_UNKNOWN, so the first OnUpdate sees a changed selection and
 * UpdateMenu builds a MenuListShopItemData and a UIMenuTitleShopMenuContents submenu for it. Each
 * update fades every widget in by 0.2 alpha, and UpdateControl ignores input until the alpha
 * reaches 1. Input goes first to the submenu, then to the buttons, then to the joystick helpers.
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
import com.quavaren.spiraltempest.ui.menu.data.MenuListShopItemData;
import com.quavaren.spiraltempest.widget.WidgetButton;
import com.quavaren.spiraltempest.widget.WidgetButtonToggle;
import com.quavaren.spiraltempest.widget.WidgetDiffuse;
import com.quavaren.spiraltempest.widget.WidgetImage;

/**
 * Owns the submenu held in m_kMenu, and terminating that submenu also terminates the shop data it
 * was created with.
 */
public class UIMenuTitleShop extends UserInterfaceMenu {
	/**
	 * eID_SHOP_CONTENTS and eID_BACK serve both as indexes into m_akButton and as values of
	 * m_iSelected, while eID_UNKNOWN marks no selection.
	 */
	public static final int	eID_UNKNOWN		= -1;
	public static final int	eID_SHOP_CONTENTS	= 0;
	public static final int	eID_BACK			= 1;

	/**
	 * Size of m_akButton; every loop over the buttons assumes all of these entries were created.
	 */
	protected static final int	eBUTTON_NUMBERS		= 2;

	protected Font3D				m_kFont				= null;
	protected WidgetImage			m_kCaption			= null;
	protected WidgetButton			m_akButton[]		= null;
	protected WidgetButtonToggle	m_akButtonToggle[]	= null;
	/**
	 * Submenu shown for the current selection, rebuilt by UpdateMenu whenever m_iSelected changes.
	 */
	protected UserInterfaceMenu		m_kMenu				= null;

	protected int	m_iSelected				= eID_UNKNOWN;
	/**
	 * Selection as it stood at the end of the previous update; UpdateMenu detects a change by
	 * comparing it with m_iSelected.
	 */
	protected int	m_iSelectedBefore		= eID_UNKNOWN;
	/**
	 * Fade-in alpha from 0 to 1 applied to the caption and buttons; input is ignored until it
	 * reaches 1.
	 */
	protected float	m_fAlphaCount			= 0.0f;

	protected ActorPlayer	m_kActorPlayer		= null;

	protected String	m_strSEClickTag		= null;



	// ============================================================================
	//
	// 破棄関係の処理
	//
	// ============================================================================

	@Override
	protected boolean OnInitialize() {
		// Resets every field to its unset state so that Create and the first-update selection
		// check start from eID_UNKNOWN.
		if( !InitializeMenu() ) {
			return false;
		}

		m_kFont				= null;
		m_kCaption			= null;
		m_akButton			= null;
		m_akButtonToggle	= null;
		m_kMenu				= null;

		m_iSelected				= eID_UNKNOWN;
		m_iSelectedBefore		= eID_UNKNOWN;
		m_fAlphaCount			= 0.0f;

		m_kActorPlayer		= null;

		m_strSEClickTag		= null;

		return	true;
	}

	@Override
	protected boolean OnTerminate() {
		// Tears down the base menu first, then the caption, each button and the submenu, and
		// returns false at the first widget that fails, leaving the later ones untouched.
		if( !TerminateMenu() ) {
			return false;
		}

		m_kFont				= null;

		if( m_kCaption != null ) {
			if( !m_kCaption.Terminate() ) {
				return false;
			}
			m_kCaption = null;
		}

		if( m_akButton != null ) {
			for( int i = 0; i < eBUTTON_NUMBERS; ++i ) {
				if( !m_akButton[ i ].Terminate() ) {
					return false;
				}

				m_akButton[ i ] = null;
			}
			m_akButton = null;
		}

		// The toggle array only aliases entries of m_akButton, which were terminated above, so it
		// is just dropped.
		m_akButtonToggle	= null;

		// Terminating the submenu also terminates the shop data that UpdateMenu handed to it.
		if( m_kMenu != null ) {
			if( !m_kMenu.Terminate() ) {
				return false;
			}
			m_kMenu = null;
		}

		m_iSelected				= eID_UNKNOWN;
		m_iSelectedBefore		= eID_UNKNOWN;
		m_fAlphaCount			= 0.0f;

		m_kActorPlayer		= null;

		m_strSEClickTag		= null;

		return	true;
	}

	public	boolean	Create(
		Context						context,
		GLSurfaceView				kSurfaceView,
		TokenLanguageManager		kTokenLanguageManager,
		Vec3						pos3d,
		Font3D						kFont3D,
		Font3D						kFont2D,
		Camera						camera3d,
		Camera						camera2d,
		ShaderManager				shaderManager,
		MeshManager					meshManager,
		TextureManager				textureManager,
		ParticleManager				particleManager,
		Audio2DManager				audio2DManager,
		ActorPlayer					kActorPlayer
	)
	{
		// Registers the context, cameras and managers with the base menu; nothing else is built if
		// that fails.
		if( !CreateUI(
			context,
			kSurfaceView,
			kTokenLanguageManager,
			camera3d,
			camera2d,
			shaderManager,
			meshManager,
			textureManager,
			particleManager,
			audio2DManager )
		)
		{
			return	false;
		}

		m_kActorPlayer = kActorPlayer;

		// The menu starts open, and only the back button or the back control set this flag.
		m_bEnableClose		= false;

		// フォント設定.
		m_kFont = kFont3D;

		//  項目配列生成.
		m_akButton = new WidgetButton[ eBUTTON_NUMBERS ];

		// 平面ボタンの設置.
		final float h = camera2d.GetScaledWidth();
		// Row spacing scaled by the 2D camera width: the caption sits at y 0, the contents button
		// one step below at -y and the back button two steps below at -2y.
		final float	y = h * 67.5f;

		Vec4	diffuseLt = new Vec4();
		Vec4	diffuseDk = new Vec4();
		Vec4	diffuseAl = new Vec4();
		diffuseLt.Set( 0.75f, 0.75f, 0.75f, 1.00f );
		diffuseDk.Set( 1.00f, 1.00f, 1.00f, 1.00f );
		diffuseAl.Set( 0.75f, 0.75f, 0.75f, 1.0f );

		// タイトルバー.
		m_kCaption = CreateCaption(
			h * 480.0f, h * 50.0f,
			"raw", kTokenLanguageManager.GetString( "shop_menu_cap" ), diffuseLt, camera2d );

		// Only the x of pos3d is used for placement.
		m_kCaption.SetPosition( pos3d.GetX(), 0.0f, 0.0f );

		// ボタン：コンテンツ.
		diffuseLt.Set( 0.5f, 0.5f, 0.5f, 1.0f );
		diffuseDk.Set( 1.0f, 1.0f, 1.0f, 1.0f );
		// The contents button takes its alert colour from WidgetDiffuse instead of the fixed grey.
		WidgetDiffuse.SetDiffuseWarning( diffuseAl, 1.0f );

		String	str = kTokenLanguageManager.GetString( "shop_menu_btn_contents" );

		WidgetButton	kItem;
		kItem = CreateButtonToggle(	// メニュー.
			480.0f, 50.0f,
			diffuseLt, diffuseDk, diffuseAl,
			"raw", str, camera2d );
		kItem.SetPosition( pos3d.GetX(), 0.0f - y, 0.0f );
		m_akButton[ eID_SHOP_CONTENTS ] = kItem;

		// ボタン：バック.
		diffuseLt.Set( 0.75f, 0.75f, 0.75f, 1.0f );
		diffuseDk.Set( 1.00f, 1.00f, 1.00f, 1.00f );
		diffuseAl.Set( 0.75f, 0.75f, 0.75f, 1.0f );

		str 	= kTokenLanguageManager.GetString( "title_menu_btn_back" );

		kItem = CreateButtonDefault(
			480.0f, 50.0f,
			diffuseLt, diffuseDk, diffuseAl,
			"raw", str, camera2d );

		kItem.SetPosition( pos3d.GetX(), 0.0f - ( y * 2.0f ), 0.0f );
		m_akButton[ eID_BACK ] =  kItem;

		// 全コントロールのアルファ.
		Vec4	col = m_kCaption.GetDiffuse();
		// m_fAlphaCount is 0 here, so every widget starts fully transparent and OnUpdate fades it
		// in.
		m_kCaption.SetDiffuse( col.GetX(), col.GetY(), col.GetZ(), m_fAlphaCount );

		for( int i = 0; i < eBUTTON_NUMBERS; ++i ) {
			col = m_akButton[ i ].GetDiffuse();
			m_akButton[ i ].SetDiffuse( col.GetX(), col.GetY(), col.GetZ(), m_fAlphaCount );
		}

		// 初期選択.
		m_iSelected = eID_SHOP_CONTENTS;

		//  ボタン切替処理用.
		//  0:コンテンツ.
		//  1:-----.
		final int	iBUTTON_NUMBERS	= 1;

		// Only the first entry is a toggle: the cast works because slot eID_SHOP_CONTENTS was made
		// by CreateButtonToggle, and the count of 1 keeps the plain back button in slot 1 out of
		// the cast.
		m_akButtonToggle = new WidgetButtonToggle[ iBUTTON_NUMBERS ];
		for( int i = 0; i < iBUTTON_NUMBERS; ++i ) {
			m_akButtonToggle[ i ] = ( WidgetButtonToggle )m_akButton[ i ];
		}

		( ( WidgetButtonToggle )m_akButton[ eID_SHOP_CONTENTS ] ).SetToggle( true );
		UpdateSwitchButtons( m_akButtonToggle, iBUTTON_NUMBERS );

		// フェードを設定.
		m_fAlphaCount = 0.0f;

		// SE.
		m_strSEClickTag = "wav_se_ui_click_002";
		// The click sound is loaded here once under its tag, which PlayAudioClick later plays.
		audio2DManager.LoadSound( m_strSEClickTag, m_strSEClickTag, "raw" );

		// ジョイスティックを初期化.
		m_iJoystickSelectPrimaryMenu		= -1;
		// -1 means no primary button holds joystick focus yet, and
		// UpdateConnectStatusJoystickPrimaryMenu checks for that value.
		m_bJoystickSelectPrimaryMenu		= false;

		// 更新可.
		m_bEnableUpdate = true;

		return	true;
	}



	// ============================================================================
	//
	// 更新関係の処理
	//
	// ============================================================================

	@Override
	protected boolean OnUpdate() {
		// Nothing runs while updates are disabled or the menu is closing, and that case still
		// counts as success.
		if( IsUpdate() == false || IsClose() == true ) {
			return	true;
		}

		// タイトル.
		if( m_kCaption != null ) {
			if( !m_kCaption.Update() ) {
				return	false;
			}
		}

		// ボタン.
		if( m_akButton != null ) {
			for( int i = 0; i < eBUTTON_NUMBERS; ++i ) {
				if( !m_akButton[ i ].Update() ) {
					return	false;
				}
			}
		}

		// 選択 : バック.
		if( IsSelectButton( eID_BACK ) ) {
			// Releasing the back button only sets the close flag; the rest of this update still
			// runs.
			m_bEnableClose = true;
		}

		// Pressing contents again leaves m_iSelected unchanged, so it plays the click but does not
		// rebuild the submenu.
		if( IsSelectButton( eID_SHOP_CONTENTS ) ) {
			// コンテンツ.
			PlayAudioClick();

			m_iSelected = eID_SHOP_CONTENTS;
		}

		// フェード処理.
		Vec4	col;
		col = m_kCaption.GetDiffuse();
		// The alpha applied here is the value from before this update's increment, so each fade
		// step shows one frame later.
		m_kCaption.SetDiffuse( col.GetX(), col.GetY(), col.GetZ(), m_fAlphaCount );

		for( int i = 0; i < eBUTTON_NUMBERS; i ++ ) {
			col = m_akButton[ i ].GetDiffuse();
			m_akButton[ i ].SetDiffuse( col.GetX(), col.GetY(), col.GetZ(), m_fAlphaCount );
		}

		// メニュー.
		if( !UpdateMenu() ) {
			return	false;
		}

		// Recording the selection after UpdateMenu makes each change get acted on exactly once.
		m_iSelectedBefore = m_iSelected;

		UpdateConnectStatusJoystickPrimaryMenu();
		UpdateJoystickPrimaryToggleButtonDiffuse(
			m_kActorPlayer,
			m_akButtonToggle,
			1,
			1
		);

		// フェードカウント加算.
		final float	fFADE_RATE = 0.2f;

		// At a rate of 0.2 the alpha reaches 1 after about five updates; Math.min then holds it at
		// exactly 1 so the check in UpdateControl passes.
		m_fAlphaCount += fFADE_RATE;

		// 完了すれば終了.
		m_fAlphaCount = Math.min( 1.0f, m_fAlphaCount );

		return	true;
	}

	protected void UpdateConnectStatusJoystickPrimaryMenu() {
		// When a joystick is in use but no primary button has focus, the selection falls back to
		// the contents entry.
		if( -1 == m_iJoystickSelectPrimaryMenu && IsUseJoystick( m_kActorPlayer ) ) {
			m_iSelected = eID_SHOP_CONTENTS;
		}

		UpdateConnectStatusJoystickPrimaryMenuToggle(
			m_kActorPlayer,
			m_akButton,
			eBUTTON_NUMBERS,
			m_iSelected,
			-1,
			m_fAlphaCount,
			m_kMenu,
			m_akButtonToggle
		);
	}

	protected boolean UpdateMenu() {
		// On a selection change the old submenu is terminated before a new one is built, so at
		// most one submenu exists at a time.
		if( IsChangedSelect() ) {
			if( m_kMenu != null ) {
				if( !m_kMenu.Terminate() ) {
					return	false;
				}
				m_kMenu = null;
			}

			switch( m_iSelected ) {
			case eID_SHOP_CONTENTS:
				// The shop data is loaded with this menu's managers and filled from the player's
				// shop manager, then handed to the contents submenu, which keeps it and later
				// terminates it.
				MenuListShopItemData	kData = new MenuListShopItemData();

				kData.Initialize();

				if( !kData.Load(
						m_kContext, null, "raw",
						m_kShaderManager, m_kMeshManager, m_kTextureManager, m_kParticleManager, m_kAudio2DManager,
						null
						)
				)
				{
					// After a failed load the data is released here, since no submenu owns it yet.
					kData.Terminate();
					return	false;
				}

				kData.Create( m_kActorPlayer.GetShopManager() );

				UIMenuTitleShopMenuContents kContents = new UIMenuTitleShopMenuContents();
				if( !kContents.Initialize() ) {
					kData.Terminate();
					return	false;
				}

				if( !kContents.Create(
					kData,
					m_kSurfaceView,
					m_kTokenLanguageManager,
					m_kCamera3D,
					m_kCamera2D,
					m_kActorPlayer
				)
				)
				{
					kContents.Terminate();
					kData.Terminate();
					return	false;
				}

				m_kMenu = kContents;
				break;

			default:
				break;
			}
		}

		// The submenu is updated on every frame, not only on the frame it was built.
		if( m_kMenu != null ) {
			if( !m_kMenu.Update() ) {
				return	false;
			}
		}

		return	true;
	}



	// ============================================================================
	//
	// 制御関係の処理
	//
	// ============================================================================

	protected boolean IsSelectButton( final int iID ) {
		// True only on the update where the button's state changed to a release, so holding a
		// button down does not fire it again.
		WidgetButton kItem = m_akButton[ iID ];

		if( kItem.IsChangedButtonState() && kItem.IsPressUp() ) {
			return	true;
		}

		return	false;
	}

	protected	boolean	IsChangedSelect() {
		// True only between a selection change and the end of the next OnUpdate.
		return	m_iSelected != m_iSelectedBefore;
	}

	@Override
	public	boolean		UpdateControl(
		GameDefine.eControl	control, final float fParam1, final float fParam2, final float fParam3,
		GameDefine.eControl	control2, final float fParam5, final float fParam6, final float fParam7,
		final int iState, final int iPressure, final int iPointerIndex, final int iPointerNumbers,
		String strText,
		GameObject			kGameObject
	) {
		// Returns true without handling input while updates are disabled, while closing, or while
		// still fading in.
		if( IsUpdate() == false || IsClose() == true ) {
			return	true;
		}

		if( 1.0f > m_fAlphaCount ) {
			return	true;
		}

		if( m_kMenu != null ) {
			// With a joystick, the submenu receives input only while focus is not on the primary
			// buttons; touch input always reaches it.
			if( IsUseJoystick( m_kActorPlayer ) ) {
				if( !m_bJoystickUpdatePrimaryMenu ) {
					if( !m_kMenu.UpdateControl(
						control, fParam1, fParam2, fParam3,
						control2, fParam5, fParam6, fParam7,
						iState,	iPressure, iPointerIndex, iPointerNumbers,
						strText,
						kGameObject )
					)
					{
						return	false;
					}
				}
			}
			else {
				if( !m_kMenu.UpdateControl(
					control, fParam1, fParam2, fParam3,
					control2, fParam5, fParam6, fParam7,
					iState,	iPressure, iPointerIndex, iPointerNumbers,
					strText,
					kGameObject )
				)
				{
					return	false;
				}
			}
		}

		// ボタン.
		if( m_akButton != null ) {
			for( int i = 0; i < eBUTTON_NUMBERS; ++i ) {
				if( !m_akButton[ i ].UpdateControl(
					control, fParam1, fParam2, fParam3, control2, fParam5, fParam6, fParam7,
					iState, iPressure, iPointerIndex, iPointerNumbers,
					strText,
					kGameObject )
				)
				{
					return	false;
				}
			}
		}

		switch( control ) {
		// The back control closes the menu the same way as the back button.
		case eCONTROL_TOUCH_BACK	:
			m_bEnableClose		= true;
			break;
		default:
			break;
		}

		if( IsUseJoystick( m_kActorPlayer ) ) {
			// Joystick input either moves focus among the primary buttons or goes to the submenu
			// list, depending on which one holds focus.
			if( m_bJoystickUpdatePrimaryMenu ) {
				UpdateControlJoystickPrimaryMenuCommonToggle(
					control, iState, iPressure,
					m_akButton,
					eID_SHOP_CONTENTS	,
					eBUTTON_NUMBERS,
					-1,
					m_fAlphaCount,
					m_kMenu
				);
			}
			else {
				UpdateControlJoystickSecondaryMenuCommonList(
					control, iState, iPressure,
					m_kMenu
				);
			}
		}

		if( null != m_akButtonToggle ) {
			// Re-syncs the toggle group after the input above may have switched a toggle.
			UpdateSwitchButtons( m_akButtonToggle, m_akButtonToggle.length );
		}

		return	true;
	}



	// ============================================================================
	//
	// 描画関係の処理
	//
	// ============================================================================

	@Override
	protected boolean OnDraw() {
		if( IsUpdate() == false || IsClose() == true ) {
			return	true;
		}

		// Draws the caption, then the buttons, then the submenu, so the submenu is drawn on top.
		if( m_kCaption != null ) {
			if( !m_kCaption.Draw() ) {
				return	false;
			}
		}

		if( m_akButton != null ) {
			for( int i = 0; i < eBUTTON_NUMBERS; ++i ) {
				if( !m_akButton[ i ].Draw() ) {
					return	false;
				}
			}
		}

		if( m_kMenu != null ) {
			if( !m_kMenu.Draw() ) {
				return	false;
			}
		}

		return	true;
	}




	// =====================================================================
	//
	//  その他.
	//
	// =====================================================================

	protected void PlayAudioClick() {
		// Uses the tag loaded in Create, so this must not run before Create.
		m_kAudio2DManager.PlaySound( m_strSEClickTag, 1.0f, false );
	}	

	@Override
	public	WidgetButton	GetButton( final int iID ) {
		// Returns null while disabled or closing, and for any ID outside 0 to eBUTTON_NUMBERS - 1,
		// such as 2.
		if( !IsUpdate() || IsClose() == true ) {
			return	null;
		}

		if( iID < 0 || eBUTTON_NUMBERS <= iID ) {
			return	null;
		}

		return	m_akButton[ iID ];
	}

	public	int		GetSelected() {
		// Reports eID_UNKNOWN while disabled or closing, and otherwise the current selection.
		if( !IsUpdate() || IsClose() == true ) {
			return	eID_UNKNOWN;
		}

		return	m_iSelected;
	}
}
