/*
 * Runs the title screen's costume customization menu: a caption over nine stacked buttons, eight
 * category toggles and a back button, with the chosen category's item list opened as a submenu
 * beside them. Create builds the widgets, hides the primary weapon and switches the player figure
 * to costume mode. Each OnUpdate then fades everything in and records a touch or joystick choice
 * in m_iSelected. UpdateMenu compares that choice with m_iSelectedBefore and rebuilds the submenu
 * when they differ. Initialize must run before Create, and OnTerminate releases the widgets and
 * shows the weapon again.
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
import com.quavaren.spiraltempest.props.Props;
import com.quavaren.spiraltempest.token.TokenLanguageManager;
import com.quavaren.spiraltempest.ui.common.UserInterfaceMenu;
import com.quavaren.spiraltempest.ui.menu.data.MenuListCustomizeGenericData;
import com.quavaren.spiraltempest.widget.WidgetButton;
import com.quavaren.spiraltempest.widget.WidgetButtonToggle;
import com.quavaren.spiraltempest.widget.WidgetDiffuse;
import com.quavaren.spiraltempest.widget.WidgetImage;

/**
 * Shares the close, update and joystick flags of UserInterfaceMenu, and uses the base class's
 * managers, cameras and language table, which CreateUI stores.
 */
public class UIMenuTitleCustomizeCostume extends UserInterfaceMenu
{
	// 定数定義.
	public static final int eID_SHIRTS		= 0;
	public static final int eID_TIE			= 1;
	public static final int eID_JACKET		= 2;
	public static final int eID_SKIRT		= 3;
	public static final int eID_PANTS		= 4;
	public static final int eID_SOCKS		= 5;
	public static final int eID_SHOES		= 6;
	public static final int eID_ACCESSORIES	= 7;
	/**
	 * Doubles as the count of category toggles, so m_akButtonToggle has this length and every
	 * category id must stay below it.
	 */
	public static final int eID_BACK		= 8;

	/**
	 * Means "nothing selected"; it is also the sentinel for the joystick primary-menu index.
	 */
	public static final int eID_UNKNOWN		= -1;

	/**
	 * Every loop over m_akButton runs to this count, so it must equal eID_BACK + 1.
	 */
	protected static final int eBUTTON_NUMBERS = 9;
	
	// オブジェクト.
	protected Font3D					m_kFont           = null; // フォント.
	protected WidgetImage				m_kCaption        = null; // キャプション.
	/**
	 * Holds all nine buttons, indexed by the eID constants; slots 0 to 7 are toggles and slot 8 is
	 * a plain button.
	 */
	protected WidgetButton[]			m_akButton        = null; // ボタン.
	/**
	 * Holds the same objects as the first eight m_akButton slots, cast to the toggle type, so it
	 * owns nothing of its own.
	 */
	protected WidgetButtonToggle[]		m_akButtonToggle  = null; // ボタンその２.
	/**
	 * The submenu for the current category, replaced whenever the selection changes; it is null
	 * when its data or creation failed.
	 */
	protected UserInterfaceMenu			m_kMenu           = null; // メニュー.
	protected int                       m_iSelected       = eID_UNKNOWN; // 選択.
	/**
	 * Compared with m_iSelected in IsChangedSelect, and copied from it only after UpdateMenu has
	 * run.
	 */
	protected int						m_iSelectedBefore = eID_UNKNOWN; // 選択（前回更新時）.
	/**
	 * Runs from 0 to 1 and is written into every widget's alpha each update; input is ignored
	 * while it is below 1.
	 */
	protected float 					m_fAlphaCount     = 0.0f; // 透明度カウンタ.
	protected ActorPlayer				m_kActorPlayer    = null; // 操作キャラクター.
	/**
	 * Holds the sound tag loaded in Create, so PlayAudioClick is only meaningful after Create.
	 */
	protected String					m_strSEClickTag   = null; // ＳＥ（クリック音）.
	
	//----------------------------------------------
	/**
	 * 初期化.
	 * @return 正常終了なら true.
	 */
	//----------------------------------------------
	@Override protected boolean OnInitialize()
	{
		// The base menu is set up first; if that fails, the fields are left as they were.
		if( false == InitializeMenu() ){ return( false ); }

		// ポインタ類の初期化.
		m_kFont            = null;
		m_kCaption         = null;
		m_akButton         = null;
		m_akButtonToggle   = null;
		m_kMenu            = null;
		m_iSelected        = eID_UNKNOWN;
		m_iSelectedBefore  = eID_UNKNOWN;
		m_fAlphaCount      = 0.0f;
		m_kActorPlayer     = null;
		m_strSEClickTag    = null;

		return( true );
	}

	//----------------------------------------------
	/**
	 * 終了.
	 * @return 正常終了なら true.
	 */
	//----------------------------------------------
	@Override protected boolean OnTerminate()
	{
		// Returns false at the first release that fails, and members after it keep their
		// references.
		if( false == TerminateMenu() ){ return( false ); }

		m_kFont = null;
		if( null != m_kCaption )
		{
			if( false == m_kCaption.Terminate() ){ return( false ); }
			m_kCaption = null;
		}

		// ボタン.
		if( null != m_akButton )
		{
			// Assumes every slot is filled once the array exists, which Create ensures.
			for( int i=0; i<eBUTTON_NUMBERS; ++i )
			{
				if( false == m_akButton[i].Terminate() ){ return( false ); }
				m_akButton[i] = null;
			}
			m_akButton = null;
		}
		// Only the reference is dropped, because these objects were already terminated through
		// m_akButton above.
		m_akButtonToggle = null;
		if( null != m_kMenu )
		{
			if( false == m_kMenu.Terminate() ){ return( false ); }
			m_kMenu = null;
		}
		m_iSelected = eID_UNKNOWN;

		// 終了設定.
		m_iSelectedBefore = eID_UNKNOWN;
		m_fAlphaCount = 0.0f;

		// 武器を描画するをＯＮに.
		SetEnableDrawWeaponPrimary( true );

		// Cleared only after the weapon-draw restore above, since SetEnableDrawWeaponPrimary
		// dereferences the player.
		m_kActorPlayer = null;
		m_strSEClickTag = null;

		return( true );
	}

	//----------------------------------------------
	/**
	 * 作成.
	 * @param kContext 実行場所のコンテキスト.
	 * @param kSurfaceView サーフェスビュー.
	 * @param kTokenLanguageManager 言語管理.
	 * @param kPos 位置.
	 * @param kFont フォント.
	 * @param pkFontColor フォントの色.
	 * @param kCamera3D 三次元カメラ.
	 * @param kCamera2D 二次元カメラ.
	 * @param kShaderMng シェーダー管理.
	 * @param kMeshMng メッシュ管理.
	 * @param kTextureMng テクスチャ管理.
	 * @param kParticleMng パーティクル管理.
	 * @param kSoundMng 音楽管理.
	 * @param kActorPlayer 操作キャラクター.
	 * @return 正常終了なら true.
	 */
	//----------------------------------------------
	public boolean Create
	(
		Context				kContext,
		GLSurfaceView		kSurfaceView,
		TokenLanguageManager kTokenLanguageManager,
		Vec3				kPos,
		Font3D				kFont,
		Font3D				pkFontColor,
		Camera				kCamera3D,
		Camera				kCamera2D,
		ShaderManager		kShaderMng,
		MeshManager			kMeshMng,
		TextureManager		kTextureMng,
		ParticleManager		kParticleMng,
		Audio2DManager		kSoundMng,
		ActorPlayer			kActorPlayer
	)
	{
		// ＵＩの作成.
		if( false == CreateUI( kContext, kSurfaceView, kTokenLanguageManager, kCamera3D, kCamera2D, kShaderMng, kMeshMng, kTextureMng, kParticleMng, kSoundMng ) ){ return( false ); }

		// The player is stored before any widget code, because the figure-mode change, the weapon
		// toggle and every submenu use it.
		m_kActorPlayer = kActorPlayer;

		// フラグ設定.
		m_bEnableClose = false;	// 閉じるを不許可に.

		// フォント保持.
		m_kFont = kFont;

		// メモリ確保.
		m_akButton = new WidgetButton[eBUTTON_NUMBERS];

		// キャプション作成.
		{
			// The caption's size and all vertical positions scale with the 2D camera width. With a
			// scaled width of 1.0, the caption sits at y 310, shirts at 242.5 (310 - 67.5) and
			// back at -297.5 (310 - 67.5 * 9).
			float fScaledWidth = kCamera2D.GetScaledWidth();	// スケーリング後の画面幅.
			float fBasePosY = (310.0f*fScaledWidth);	// 位置.
			float fSpaceY = (67.5f *fScaledWidth);	// 間.

			// 色の確保.
			Vec4 kDiffuse = new Vec4();
			// The three colour vectors are shared by every button below, so each block sets them
			// again before creating its button.
			Vec4 kDiffuseHilight = new Vec4();
			Vec4 kDiffuseWarning = new Vec4();

			// 色設定.
			kDiffuse.Set( 0.75f, 0.75f, 0.75f, 1.0f );
			kDiffuseHilight.Set( 1.0f, 1.0f, 1.0f, 1.0f );
			kDiffuseWarning.Set( 0.75f, 0.75f, 0.75f, 1.0f );

			// 形状の読み込み.
			m_kCaption = CreateCaption( (480.0f*fScaledWidth),(50.0f*fScaledWidth),"raw",kTokenLanguageManager.GetString( "customize_costume_menu_cap" ),kDiffuse,kCamera2D );

			// 座標を設定.
			m_kCaption.SetPosition( kPos.GetX(),fBasePosY,0.0f );

			// ボタン作成.
			{
				// シャツ.
				{
					// All eight category toggles use the same 0.5 grey, the same white highlight
					// and the same warning colour setup.
					kDiffuse.Set( 0.5f, 0.5f, 0.5f, 1.0f );
					kDiffuseHilight.Set( 1.0f, 1.0f, 1.0f, 1.0f );
					WidgetDiffuse.SetDiffuseWarning( kDiffuseWarning, 1.0f );

					// Created as a toggle but stored in the WidgetButton array; the cast to
					// WidgetButtonToggle later depends on this.
					m_akButton[eID_SHIRTS] = CreateButtonToggle( 480.0f,50.0f,kDiffuse,kDiffuseHilight,kDiffuseWarning,"raw",kTokenLanguageManager.GetString( "customize_costume_menu_btn_shirt" ),kCamera2D );
					m_akButton[eID_SHIRTS].SetPosition( kPos.GetX(),fBasePosY-(fSpaceY*1),0.0f );
				}

				// ネクタイ.
				{
					kDiffuse.Set( 0.5f, 0.5f, 0.5f, 1.0f );
					kDiffuseHilight.Set( 1.0f, 1.0f, 1.0f, 1.0f );
					WidgetDiffuse.SetDiffuseWarning( kDiffuseWarning, 1.0f );

					m_akButton[eID_TIE] = CreateButtonToggle( 480.0f,50.0f,kDiffuse,kDiffuseHilight,kDiffuseWarning,"raw",kTokenLanguageManager.GetString( "customize_costume_menu_btn_tie" ),kCamera2D );
					m_akButton[eID_TIE].SetPosition( kPos.GetX(),fBasePosY-(fSpaceY*2),0.0f );
				}

				// ジャケット.
				{
					kDiffuse.Set( 0.5f, 0.5f, 0.5f, 1.0f );
					kDiffuseHilight.Set( 1.0f, 1.0f, 1.0f, 1.0f );
					WidgetDiffuse.SetDiffuseWarning( kDiffuseWarning, 1.0f );

					m_akButton[eID_JACKET] = CreateButtonToggle( 480.0f,50.0f,kDiffuse,kDiffuseHilight,kDiffuseWarning,"raw",kTokenLanguageManager.GetString( "customize_costume_menu_btn_jacket" ),kCamera2D );
					m_akButton[eID_JACKET].SetPosition( kPos.GetX(),fBasePosY-(fSpaceY*3),0.0f );
				}

				// スカート.
				{
					kDiffuse.Set( 0.5f, 0.5f, 0.5f, 1.0f );
					kDiffuseHilight.Set( 1.0f, 1.0f, 1.0f, 1.0f );
					WidgetDiffuse.SetDiffuseWarning( kDiffuseWarning, 1.0f );

					m_akButton[eID_SKIRT] = CreateButtonToggle( 480.0f,50.0f,kDiffuse,kDiffuseHilight,kDiffuseWarning,"raw",kTokenLanguageManager.GetString( "customize_costume_menu_btn_skirt" ),kCamera2D );
					m_akButton[eID_SKIRT].SetPosition( kPos.GetX(),fBasePosY-(fSpaceY*4),0.0f );
				}

				// パンツ.
				{
					kDiffuse.Set( 0.5f, 0.5f, 0.5f, 1.0f );
					kDiffuseHilight.Set( 1.0f, 1.0f, 1.0f, 1.0f );
					WidgetDiffuse.SetDiffuseWarning( kDiffuseWarning, 1.0f );

					m_akButton[eID_PANTS] = CreateButtonToggle( 480.0f,50.0f,kDiffuse,kDiffuseHilight,kDiffuseWarning,"raw",kTokenLanguageManager.GetString( "customize_costume_menu_btn_pants" ),kCamera2D );
					m_akButton[eID_PANTS].SetPosition( kPos.GetX(),fBasePosY-(fSpaceY*5),0.0f );
				}

				// 靴下.
				{
					kDiffuse.Set( 0.5f, 0.5f, 0.5f, 1.0f );
					kDiffuseHilight.Set( 1.0f, 1.0f, 1.0f, 1.0f );
					WidgetDiffuse.SetDiffuseWarning( kDiffuseWarning, 1.0f );

					m_akButton[eID_SOCKS] = CreateButtonToggle( 480.0f,50.0f,kDiffuse,kDiffuseHilight,kDiffuseWarning,"raw",kTokenLanguageManager.GetString( "customize_costume_menu_btn_socks" ),kCamera2D );
					m_akButton[eID_SOCKS].SetPosition( kPos.GetX(),fBasePosY-(fSpaceY*6),0.0f );
				}

				// 靴.
				{
					kDiffuse.Set( 0.5f, 0.5f, 0.5f, 1.0f );
					kDiffuseHilight.Set( 1.0f, 1.0f, 1.0f, 1.0f );
					WidgetDiffuse.SetDiffuseWarning( kDiffuseWarning, 1.0f );

					m_akButton[eID_SHOES] = CreateButtonToggle( 480.0f,50.0f,kDiffuse,kDiffuseHilight,kDiffuseWarning,"raw",kTokenLanguageManager.GetString( "customize_costume_menu_btn_shoes" ),kCamera2D );
					m_akButton[eID_SHOES].SetPosition( kPos.GetX(),fBasePosY-(fSpaceY*7),0.0f );
				}

				// アクセサリー.
				{
					kDiffuse.Set( 0.5f, 0.5f, 0.5f, 1.0f );
					kDiffuseHilight.Set( 1.0f, 1.0f, 1.0f, 1.0f );
					WidgetDiffuse.SetDiffuseWarning( kDiffuseWarning, 1.0f );

					m_akButton[eID_ACCESSORIES] = CreateButtonToggle( 480.0f,50.0f,kDiffuse,kDiffuseHilight,kDiffuseWarning,"raw",kTokenLanguageManager.GetString( "customize_costume_menu_btn_accessories" ),kCamera2D );
					m_akButton[eID_ACCESSORIES].SetPosition( kPos.GetX(),fBasePosY-(fSpaceY*8),0.0f );
				}

				// 戻る.
				{
					kDiffuse.Set( 0.75f, 0.75f, 0.75f, 1.0f );
					kDiffuseHilight.Set( 1.0f, 1.0f, 1.0f, 1.0f );
					kDiffuseWarning.Set( 0.75f, 0.75f, 0.75f, 1.0f );

					// Back is a plain button, which is why it is left out of the toggle array and
					// the category loops.
					m_akButton[eID_BACK] = CreateButtonDefault( 480.0f,50.0f,kDiffuse,kDiffuseHilight,kDiffuseWarning,"raw",kTokenLanguageManager.GetString( "title_menu_btn_back" ),kCamera2D );
					m_akButton[eID_BACK].SetPosition( kPos.GetX(),fBasePosY-(fSpaceY*9),0.0f );
				}
			}
		}

		// アルファ値を設定.
		Vec4 kDiffuse = m_kCaption.GetDiffuse();
		// The alpha is still 0 here, so the caption and buttons start invisible and fade in
		// through OnUpdate.
		m_kCaption.SetDiffuse( kDiffuse.GetX(),kDiffuse.GetY(),kDiffuse.GetZ(),m_fAlphaCount );

		for( int i=0; i<eBUTTON_NUMBERS; ++i )
		{
			// アルファ値を設定.
			kDiffuse = m_akButton[i].GetDiffuse();
			m_akButton[i].SetDiffuse( kDiffuse.GetX(),kDiffuse.GetY(),kDiffuse.GetZ(),m_fAlphaCount );
		}

		// 選択肢を拾う.
		m_iSelected = 0;
		{
			// メモリを作る.
			m_akButtonToggle = new WidgetButtonToggle[eID_BACK];

			// トグルボタンに変換.
			for( int i=0; i<eID_BACK; ++i )
			{
				// The cast throws ClassCastException if any of slots 0 to 7 was not created with
				// CreateButtonToggle.
				m_akButtonToggle[i] = (WidgetButtonToggle)m_akButton[i];
			}

			// 特定の選択肢をＯＮに.
			((WidgetButtonToggle)m_akButton[eID_SHIRTS]).SetToggle( true );

			// ボタン切り替え.
			UpdateSwitchButtons( m_akButtonToggle, eID_BACK );
		}

		// The selection is now 0 (shirts) while m_iSelectedBefore is still eID_UNKNOWN, so the
		// first OnUpdate sees a change and builds the shirt submenu.
		m_fAlphaCount = 0.0f;

		// 武器を描画するをＯＦＦに.
		SetEnableDrawWeaponPrimary( false );

		// パーツモード変更.
		m_kActorPlayer.FigureMode( Props.eMotion.eMOTION_FIGURE_CUSTOMIZE_COSTUME );

		// The same string serves as the tag passed to LoadSound here and to PlaySound in
		// PlayAudioClick.
		m_strSEClickTag = "wav_se_ui_click_002";
		kSoundMng.LoadSound( "wav_se_ui_click_002", "wav_se_ui_click_002", "raw" );
		
		// ジョイスティック選択の初期化.
		m_iJoystickSelectPrimaryMenu = eID_UNKNOWN;
		// No joystick primary index is set, so UpdateConnectStatusJoystickPrimaryMenu may force
		// the shirt selection on the first update.
		m_bJoystickSelectPrimaryMenu = false;

		// 更新を許可.
		m_bEnableUpdate = true;

		// Update is enabled only at the very end, so OnUpdate, OnDraw and UpdateControl stay inert
		// if any earlier step returned false.
		return( true );
	}

	//----------------------------------------------
	/**
	 * 更新.
	 * @return 正常終了なら true.
	 */
	//----------------------------------------------
	@Override protected boolean OnUpdate()
	{
		// Skipping returns true, so an inactive or closing menu is not treated as a failure.
		if( false == IsUpdate() ){ return( true ); }
		if( true == IsClose() ){ return( true ); }

		if( null != m_kCaption )
		{
			if( false == m_kCaption.Update() ) return( false );
		}
		if( null != m_akButton )
		{
			// ボタン.
			for( int i=0; i<eBUTTON_NUMBERS; ++i )
			{
				if( false == m_akButton[i].Update() ){ return( false ); }
			}
		}

		// 戻る.
		if( true == IsSelectButton( eID_BACK ) )
		{
			// Only raises the close flag; the rest of this update still runs.
			m_bEnableClose = true;
		}

		// タイプ.
		for( int i=0; i<eID_BACK; ++i )
		{
			if( true == IsSelectButton( i ) )
			{
				PlayAudioClick();

				// The loop does not stop at the first match, so if several categories report a
				// release in the same update, the highest index wins.
				m_iSelected = i;
			}
		}

		// アルファ値を設定.
		Vec4 kDiffuse = m_kCaption.GetDiffuse();
		// The alpha applied here is last update's value; the increment at the end takes effect on
		// the next frame.
		m_kCaption.SetDiffuse( kDiffuse.GetX(),kDiffuse.GetY(),kDiffuse.GetZ(),m_fAlphaCount );

		for( int i=0; i<eBUTTON_NUMBERS; ++i )
		{
			// アルファ値を設定.
			kDiffuse = m_akButton[i].GetDiffuse();
			m_akButton[i].SetDiffuse( kDiffuse.GetX(),kDiffuse.GetY(),kDiffuse.GetZ(),m_fAlphaCount );
		}
		
		// 選択肢のも更新する.
		if( false == UpdateMenu() ){ return( false ); }

		// 前回値更新.
		m_iSelectedBefore = m_iSelected;
		
		// The copy into m_iSelectedBefore above must come after UpdateMenu, or IsChangedSelect
		// would never see a change. A selection this call makes after that copy is picked up on
		// the next update.
		UpdateConnectStatusJoystickPrimaryMenu();
		
		// トグルボタンのIndex更新.
		UpdateJoystickPrimaryToggleButtonDiffuse( m_kActorPlayer, m_akButtonToggle, eID_BACK, eID_BACK );

		// アルファ値更新.
		m_fAlphaCount += 0.2f;
		// Each update adds 0.2, so full opacity comes after roughly five updates; the clamp
		// absorbs float rounding so the value ends at exactly 1.
		if( 1.0f <= m_fAlphaCount ) { m_fAlphaCount = 1.0f; }	// 完全表示.

		return( true );
	}
	
	//----------------------------------------------
	/**
	 * プライマリメニューの接続状態更新.
	 */
	//----------------------------------------------
	protected void UpdateConnectStatusJoystickPrimaryMenu()
	{
		// Forcing shirts applies only while no joystick primary index is set, and only when the
		// player is using a joystick.
		if( eID_UNKNOWN == m_iJoystickSelectPrimaryMenu )
		{
			if( true == IsUseJoystick( m_kActorPlayer ) )
			{
				m_iSelected = eID_SHIRTS;
			}
		}
		// リストを繋げる.
		UpdateConnectStatusJoystickPrimaryMenuToggle( m_kActorPlayer, m_akButton, eBUTTON_NUMBERS, m_iSelected, eID_UNKNOWN, m_fAlphaCount, m_kMenu, m_akButtonToggle );
	}
	
	//----------------------------------------------
	/**
	 * 更新.
	 * */
	//----------------------------------------------
	protected boolean UpdateMenu()
	{
		// The submenu is rebuilt only on the update where the selection differs from the previous
		// one, and not every frame.
		if( true == IsChangedSelect() )
		{
			// 破棄.
			if( null != m_kMenu )
			{
				// The old submenu is released before its replacement is built, so only one
				// category list is ever alive.
				if( false == m_kMenu.Terminate() ){ return( false ); }
				m_kMenu = null;
			}

			// Selections outside 0 to 7 match no case, which leaves m_kMenu null after the release
			// above.
			switch( m_iSelected )
			{
			case eID_SHIRTS:
				{
					// The first argument is passed on as the submenu's type. The boolean
					// (bInitial) is false for shirts and pants and true for the other categories.
					m_kMenu = CreateMenuGenericSingle( 14, false, m_kTokenLanguageManager.GetString( "customize_costume_menu_dat_shirt" ), "raw" );
				}
				break;
			case eID_TIE:
				{
					m_kMenu = CreateMenuGenericSingle( 15, true, m_kTokenLanguageManager.GetString( "customize_costume_menu_dat_tie" ), "raw" );
				}
				break;
			case eID_JACKET:
				{
					m_kMenu = CreateMenuGenericSingle( 16, true, m_kTokenLanguageManager.GetString( "customize_costume_menu_dat_jacket" ), "raw" );
				}
				break;
			case eID_SKIRT:
				{
					m_kMenu = CreateMenuGenericSingle( 13, true, m_kTokenLanguageManager.GetString( "customize_costume_menu_dat_skirt" ), "raw" );
				}
				break;
			case eID_PANTS:
				{
					m_kMenu = CreateMenuGenericSingle( 12, false, m_kTokenLanguageManager.GetString( "customize_costume_menu_dat_pants" ), "raw" );
				}
				break;
			case eID_SOCKS:
				{
					m_kMenu = CreateMenuGenericSingle( 17, true, m_kTokenLanguageManager.GetString( "customize_costume_menu_dat_socks" ), "raw" );
				}
				break;
			case eID_SHOES:
				{
					m_kMenu = CreateMenuGenericSingle( 18, true, m_kTokenLanguageManager.GetString( "customize_costume_menu_dat_shoes" ), "raw" );
				}
				break;
			case eID_ACCESSORIES:
				{
					// Accessories use their own menu class and pass type -1; the data is loaded
					// the same way as in the generic builder.
					m_kMenu = CreateMenuCostumeAccessories( -1, true, m_kTokenLanguageManager.GetString( "customize_costume_menu_dat_accessories" ), "raw" );
				}
				break;
			}
		}

		// A helper that returned null leaves no submenu to update, and UpdateMenu still reports
		// success.
		if( null != m_kMenu )
		{
			if( false == m_kMenu.Update() ){ return( false ); }
		}

		return( true );
	}

	//----------------------------------------------
	/**
	 * 作成（単体）.
	 * @param iType タイプ.
	 * @param bInitial 初期アイテムを付ける場合.
	 * @param kDataPath データパス.
	 * @param kPath パス（リソース）.
	 * @return 単体アイテム.
	 */
	//----------------------------------------------
	protected UIMenuTitleCustomizeMenuCostumeGeneric CreateMenuGenericSingle( int iType ,boolean bInitial ,String kDataPath ,String kPath )
	{
		// The data is loaded before the menu exists; if loading fails, null is returned and no
		// menu object is made.
		MenuListCustomizeGenericData kData = new MenuListCustomizeGenericData();
		kData.Initialize();
		if( false == kData.Load( m_kContext, kDataPath, kPath, m_kShaderManager, m_kMeshManager, m_kTextureManager, m_kParticleManager, m_kAudio2DManager, null ) ){ return( null ); }

		// Initialize must succeed before Create, matching the order this class itself requires.
		UIMenuTitleCustomizeMenuCostumeGeneric pkMenu = new UIMenuTitleCustomizeMenuCostumeGeneric();
		if( false == pkMenu.Initialize() ){ return( null ); }
		if( false == pkMenu.Create(kData,iType,bInitial,m_kSurfaceView,m_kTokenLanguageManager,m_kCamera3D,m_kCamera2D,m_kActorPlayer) ){ return( null ); }

		return( pkMenu );
	}

	//----------------------------------------------
	/**
	 * 作成（アクセサリー）.
	 * @param iType タイプ.
	 * @param bInitial 初期アイテムを付ける場合.
	 * @param pkDataPath データパス.
	 * @param pkPath パス（リソース）.
	 * @return アクセサリーアイテム.
	 */
	//----------------------------------------------
	protected UIMenuTitleCustomizeMenuCostumeAccessories CreateMenuCostumeAccessories( int iType ,boolean bInitial ,String pkDataPath ,String pkPath )
	{
		// Follows the same load, Initialize and Create order as CreateMenuGenericSingle, but
		// builds the accessories class.
		MenuListCustomizeGenericData kData = new MenuListCustomizeGenericData();
		kData.Initialize();
		if( false == kData.Load( m_kContext, pkDataPath, pkPath, m_kShaderManager, m_kMeshManager, m_kTextureManager, m_kParticleManager, m_kAudio2DManager, null ) ){ return( null ); }

		UIMenuTitleCustomizeMenuCostumeAccessories pkMenu = new UIMenuTitleCustomizeMenuCostumeAccessories();
		if( false == pkMenu.Initialize() ){ return( null ); }
		if( false == pkMenu.Create(kData,iType,bInitial,m_kSurfaceView,m_kTokenLanguageManager,m_kCamera3D,m_kCamera2D,m_kActorPlayer) ){ return( null ); }

		return( pkMenu );
	}

	//----------------------------------------------
	/**
	 * ボタンが押されたかどうか.
	 * @param iIndex ボタン Index.
	 * @return 押された場合 true.
	 */
	//----------------------------------------------
	protected boolean IsSelectButton( int iIndex )
	{
		// The index is not range-checked, so callers must pass 0 to 8.
		WidgetButton kButton = m_akButton[iIndex];
		// True only on the update where the button changed state and is in the press-up state,
		// which is the release edge, so holding a button does not repeat the action.
		return( (true==kButton.IsChangedButtonState()) && (true==kButton.IsPressUp()) );
	}

	//----------------------------------------------
	/**
	 * 選択を変更したか.
	 * @return 変更した場合 true.
	 */
	//----------------------------------------------
	protected boolean IsChangedSelect()
	{
		// Both values hold eID_UNKNOWN straight after initialization, so no change is reported
		// until Create sets a selection.
		return( m_iSelected != m_iSelectedBefore );
	}

	//----------------------------------------------
	/**
	 * コントロール更新.
	 * @param eType コントロールタイプ.
	 * @param fPosX タッチ位置.
	 * @param fPosY タッチ位置.
	 * @param fPosizeIndex	接触サイズ.
	 * @param eVirtualType 仮想コントロールタイプ.
	 * @param fVelocityX 速度.
	 * @param fVelocityY 速度.
	 * @param fVelocityZ 速度.
	 * @param iIndex	Index.
	 * @param iPointID	接触 ID.
	 * @param iPushKeyCode 押されたキーコード.
	 * @param iActionCode	押されたアクションコード.
	 * @param pkCaller   呼び出し主.
	 * @param kInstance  インスタンス.
	 * @return 正常終了なら true.
	 */
	//----------------------------------------------
	@Override public boolean UpdateControl
	(
		GameDefine.eControl	eType,
		float                   fPosX,
		float                   fPosY,
		float                   fPosizeIndex,
		GameDefine.eControl	eVirtualType,
		float                   fVelocityX,
		float                   fVelocityY,
		float                   fVelocityZ,
		int                     iIndex,
		int                     iPointID,
		int                     iPushKeyCode,
		int                     iActionCode,
		String                  pkCaller,
		GameObject              kInstance
	)
	{
		// Input is ignored while the menu is inactive, closing or still fading in, so buttons
		// cannot be hit while they are invisible.
		if( false == IsUpdate() ){ return( true ); }
		if( true == IsClose() ){ return( true ); }
		if( 1.0f > m_fAlphaCount ){ return( true ); }

		if( null != m_kMenu )
		{
			if( false == IsUseJoystick( m_kActorPlayer ) )
			{
				// With touch input the submenu always gets the event. With a joystick it gets the
				// event only while the primary button column is not focused.
				if( false == m_kMenu.UpdateControl( eType, fPosX, fPosY, fPosizeIndex, eVirtualType, fVelocityX, fVelocityY, fVelocityZ, iIndex, iPointID, iPushKeyCode, iActionCode, pkCaller, kInstance ) ){ return( false ); }
			}
			else if( false == m_bJoystickUpdatePrimaryMenu )
			{
				if( false == m_kMenu.UpdateControl( eType, fPosX, fPosY, fPosizeIndex, eVirtualType, fVelocityX, fVelocityY, fVelocityZ, iIndex, iPointID, iPushKeyCode, iActionCode, pkCaller, kInstance ) ){ return( false ); }
			}
		}
		if( null != m_akButton )
		{
			for( int i=0; i<eBUTTON_NUMBERS; ++i )
			{
				// The buttons get every event after the submenu, and that event state is what
				// IsSelectButton reads in OnUpdate.
				if( false == m_akButton[i].UpdateControl( eType, fPosX, fPosY, fPosizeIndex, eVirtualType, fVelocityX, fVelocityY, fVelocityZ, iIndex, iPointID, iPushKeyCode, iActionCode, pkCaller, kInstance ) ){ return( false ); }
			}
		}

		// コントロール種類でシーケンスを分岐.
		switch( eType )
		{
		// A touch-back event closes the menu just as the back button does.
		case eCONTROL_TOUCH_BACK:	m_bEnableClose = true; break;	// 閉じるを許可に.
		}
		
		// Joystick navigation goes to the button column or to the submenu list, depending on which
		// one has focus.
		if( true == IsUseJoystick( m_kActorPlayer ) )
		{
			if( true == m_bJoystickUpdatePrimaryMenu )
			{
				UpdateControlJoystickPrimaryMenuCommonToggle( eType, iIndex, iPointID, m_akButton, 0, eBUTTON_NUMBERS, eID_UNKNOWN, m_fAlphaCount, m_kMenu );
			}
			else
			{
				UpdateControlJoystickSecondaryMenuCommonList( eType, iIndex, iPointID, m_kMenu );
			}
		}
		
		// ボタン更新. 
		if( null != m_akButtonToggle )
		{
			// The toggle group state is applied to the eight category buttons again after they
			// have processed this event.
			UpdateSwitchButtons( m_akButtonToggle, eID_BACK );
		}

		return( true );
	}

	//----------------------------------------------
	/**
	 * 描画.
	 * @return 正常終了なら true.
	 */
	//----------------------------------------------
	@Override protected boolean OnDraw()
	{
		// Nothing is drawn while the menu is inactive or closing, matching the guards in OnUpdate.
		if( false == IsUpdate() ){ return( true ); }
		if( true == IsClose() ){ return( true ); }

		if( null != m_kCaption )
		{
			// The caption and buttons are drawn first and the submenu last.
			if( false == m_kCaption.Draw() ){ return( false); }
		}
		if( null != m_akButton )
		{
			for( int i=0; i<eBUTTON_NUMBERS; ++i )
			{
				if( false == m_akButton[i].Draw() ){ return( false ); }
			}
		}

		if( null != m_kMenu )
		{
			if( false == m_kMenu.Draw() ){ return( false); }
		}

		return( true );
	}

	//----------------------------------------------
	/**
	 * クリック音の再生.
	 */
	//----------------------------------------------
	protected void PlayAudioClick()
	{
		// クリック音の再生.
		m_kAudio2DManager.PlaySound( m_strSEClickTag, 1.0f, false );
	}

	//----------------------------------------------
	/**
	 * 武器を描画するを設定.
	 * @param bEnable 設定値.
	 */
	//----------------------------------------------
	protected void SetEnableDrawWeaponPrimary( boolean bEnable )
	{
		// Reads the player's unit, so this works only while m_kActorPlayer is set, from Create
		// until the end of OnTerminate.
		m_kActorPlayer.GetUnit().GetPropsGroup( 5 ).SetEnableDraw( bEnable );
	}

	//------ ---------------------------------------
	/**
	 * ボタンを取得.
	 * @param iIndex インデックス.
	 * @return ボタン.
	 */
	//----------------------------------------------
	@Override public WidgetButton GetButton( int iIndex )
	{
		// Returns null while the menu is inactive or closing, and for any index outside 0 to 8,
		// such as 9 or -1.
		if( false == IsUpdate() ){ return( null ); }
		if( true == IsClose() ){ return( null ); }
		if( (eBUTTON_NUMBERS <= iIndex) || (0 > iIndex) ) { return( null ); }

		return( m_akButton[iIndex] );
	}

	//----------------------------------------------
	/**
	 * 選択インデックスを取得.
	 * @return インデックス.
	 */
	//----------------------------------------------
	public int GetSelected()
	{
		// The -1 returned here equals eID_UNKNOWN, so callers see "no selection" while the menu is
		// inactive or closing.
		if( false == IsUpdate() ){ return( -1 ); }
		if( true == IsClose() ){ return( -1 ); }

		return( m_iSelected );
	}

}
