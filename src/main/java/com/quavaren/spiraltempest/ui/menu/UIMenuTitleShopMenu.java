/*
 * Abstract base for the shop submenus: it keeps a button list, a fade alpha, the player and a
 * click-sound tag, and hooks subclass steps into the menu lifecycle. OnInitialize resets these
 * fields and then calls InitializeExtend, while OnTerminate calls TerminaeExtend before tearing
 * down the base menu and the list. CreateWidgetQuad and the click-sound helpers use the managers
 * registered by CreateUI, so they work only after a subclass has created its UI.
 */
package com.quavaren.spiraltempest.ui.menu;

import com.quavaren.library.graphic3d.camera.Camera;
import com.quavaren.library.graphic3d.type.Vec4;
import com.quavaren.spiraltempest.actor.common.player.ActorPlayer;
import com.quavaren.spiraltempest.ui.common.UserInterfaceMenu;
import com.quavaren.spiraltempest.widget.WidgetButtonList;
import com.quavaren.spiraltempest.widget.WidgetFadeQuad;

abstract public class UIMenuTitleShopMenu extends UserInterfaceMenu {
	public static final int	eID_UNKNOWN			= -1;

	/**
	 * Set by the subclass during creation, and terminated by OnTerminate.
	 */
	protected WidgetButtonList	m_kList			= null;
	protected float				m_fAlphaCount	= 0.0f;

	protected ActorPlayer	m_kActorPlayer	= null;
	protected String		m_strSEClickTag_003	= null;



	// ============================================================================
	//
	// 破棄関係の処理
	//
	// ============================================================================

	@Override
	protected boolean OnInitialize() {
		if( !InitializeMenu() ) {
			return false;
		}

		m_kList				= null;
		m_fAlphaCount		= 0.0f;

		m_kActorPlayer		= null;
		m_strSEClickTag_003	= null;

		if( !InitializeExtend() ) {
			return	false;
		}

		return	true;
	}

	@Override
	protected boolean OnTerminate() {
		// The subclass hook runs first, while the base menu and the list still exist; a false
		// return stops the rest of the teardown.
		if( !TerminaeExtend() ) {
			return	false;
		}

		if( !TerminateMenu() ) {
			return false;
		}

		if( null != m_kList ) {
			if( !m_kList.Terminate() ) {
				return	false;
			}
			m_kList = null;
		}

		m_fAlphaCount		= 0.0f;

		m_kActorPlayer		= null;
		m_strSEClickTag_003	= null;

		return	true;
	}



	// ============================================================================
	//
	// 生成系の処理
	//
	// ============================================================================

	public WidgetFadeQuad CreateWidgetQuad(
		final float fX, final float fY, final float fW, final float fH,
		String strFileName, String strTextureTag,
		Vec4 kDiffuse,
		Camera kCamera
	)
	{
		// Returns null if either initialization or creation fails, so callers must check the
		// result.
		WidgetFadeQuad kQuad = new WidgetFadeQuad();

		if( !kQuad.Initialize() ) {
			return	null;
		}

		if( !kQuad.Create(
				fX, fY, fW, fH,
				strFileName, strTextureTag,
				kDiffuse,
				kCamera,
				m_kShaderManager,
				m_kMeshManager,
				m_kTextureManager,
				m_kAudio2DManager
		)
		)
		{
			return	null;
		}

		return	kQuad;
	}

	protected	void	CreateAudioClick() {
		// Must run before PlayAudioClick_003, which plays the tag loaded here.
		m_strSEClickTag_003 = "wav_se_ui_click_003";
		m_kAudio2DManager.LoadSound( m_strSEClickTag_003, m_strSEClickTag_003, "raw" );
	}

	protected void PlayAudioClick_003() {
		m_kAudio2DManager.PlaySound( m_strSEClickTag_003, 1.0f, false );
	}



	// ============================================================================
	//
	// その他.
	//
	// ============================================================================

	abstract protected	boolean	InitializeExtend();
	abstract protected	boolean	TerminaeExtend();
}
