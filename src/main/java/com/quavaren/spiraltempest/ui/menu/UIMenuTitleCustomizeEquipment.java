/*
 * Runs the title-screen equipment customization screen. It shows a caption and three stacked
 * buttons: a primary/secondary weapon toggle pair and a back button that requests close. Call
 * Initialize before Create. Create lays out the widgets, turns the primary toggle on, loads the
 * click sound and enables updating. Each OnUpdate polls the buttons into m_iSelected. UpdateMenu
 * then compares that with m_iSelectedBefore, and on a change it terminates the child
 * UIMenuTitleCustomizeMenuEquipment and builds a new one for the chosen weapon list, also
 * switching which weapon props group the player draws and its figure motion. UpdateControl passes
 * input to the child menu and buttons only after the fade-in reaches full alpha, routing it
 * differently when a gamepad is in use.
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
import com.quavaren.spiraltempest.ui.menu.data.MenuListCustomizeEquipmentData;
import com.quavaren.spiraltempest.widget.WidgetButton;
import com.quavaren.spiraltempest.widget.WidgetButtonToggle;
import com.quavaren.spiraltempest.widget.WidgetDiffuse;
import com.quavaren.spiraltempest.widget.WidgetImage;

/**
 * タイトル画面装備品カスタマイズメニュー.
 * 
 */
public class UIMenuTitleCustomizeEquipment extends UserInterfaceMenu
{
	/**
	 * Sizes m_akButton and bounds every loop over it; the eID_ constants index into that array, so
	 * this count and the IDs must change together.
	 */
	protected static final int	eBUTTON_NUMBERS		= 3;			// ボタンの数(プライマリ/セカンダリ/戻る).

	/** 項目ID.*/
	public static final int		eID_UNKNOWN			= -1;
	/**
	 * IDs double as array indices; primary and secondary must remain 0 and 1 because Create copies
	 * the first two slots into the toggle array with a cast.
	 */
	public static final int		eID_WEAPON_PRIMARY	= 0;
	public static final int		eID_WEAPON_SECONDARY= 1;
	public static final int		eID_BACK			= 2;

	// メンバ変数.
	protected Font3D			m_kFont;						// フォント.
	/**
	 * Caption widget created in Create; owned here and terminated in OnTerminate.
	 */
	protected WidgetImage		m_kCaption;						// キャプション.
	/**
	 * Indexed by the eID_ constants; null before Create and after OnTerminate, and loops check the
	 * array for null but not its elements.
	 */
	protected WidgetButton[]	m_akButton;						// ボタン types.
	/**
	 * Holds the same objects as m_akButton slots 0 and 1, cast to toggles; it does not own them,
	 * so OnTerminate only drops the reference.
	 */
	protected WidgetButtonToggle[]	m_akButtonToggle;			// ボタン切り替え用.
	/**
	 * Child list menu for the current weapon; owned here, terminated whenever the selection
	 * changes and in OnTerminate.
	 */
	protected UserInterfaceMenu	m_kMenu;						// メニュー.
	/**
	 * Which weapon list should be shown; eID_UNKNOWN until Create sets it to primary.
	 */
	protected int				m_iSelected;					// 選択項目.
	/**
	 * Value of m_iSelected after the last UpdateMenu; because Create leaves this at eID_UNKNOWN
	 * while setting m_iSelected to primary, the first update builds the primary list.
	 */
	protected int				m_iSelectedBefore;				// 選択項目前回.
	/**
	 * Fade value from 0 to 1 written into every widget's diffuse alpha each update; UpdateControl
	 * ignores input until it reaches 1.
	 */
	protected float				m_fAlphaCount;					// フェード用Alpha値.
	/**
	 * Player passed to Create; not owned, so teardown only clears the reference.
	 */
	protected ActorPlayer		m_kActorPlayer;					// プレイヤー.
	/**
	 * Sound tag that PlayAudioClick plays; null until Create loads it.
	 */
	protected String			m_strSEClickTag;				// クリックSEタグ.

	/**
	 * コンストラクタ.
	 * 
	 */
	public UIMenuTitleCustomizeEquipment()
	{
		// メンバ変数初期化.
		m_kFont				= null;
		m_kCaption			= null;
		m_akButton			= null;
		m_akButtonToggle	= null;
		m_kMenu				= null;
		// Both selection fields start equal, so IsChangedSelect is false until Create changes
		// m_iSelected.
		m_iSelected			= eID_UNKNOWN;
		m_iSelectedBefore	= eID_UNKNOWN;
		m_fAlphaCount		= 0.0f;
		m_kActorPlayer		= null;
		m_strSEClickTag		= null;
	}

	/**
	 * 初期化処理を行います.
	 * 
	 */
	@Override
	protected boolean OnInitialize()
	{
		// ユーザーインターフェースの初期化.
		if(!InitializeMenu())	return(false);

		// メンバ変数初期化.
		m_kFont				= null;
		// Repeats the constructor reset after InitializeMenu succeeds, so an instance reused after
		// Terminate starts from the same state as a new one.
		m_kCaption			= null;
		m_akButton			= null;
		m_akButtonToggle	= null;
		m_kMenu				= null;
		m_iSelected			= eID_UNKNOWN;
		m_iSelectedBefore	= eID_UNKNOWN;
		m_fAlphaCount		= 0.0f;
		m_kActorPlayer		= null;
		m_strSEClickTag		= null;

		return(true);
	}

	/**
	 * 終了処理を行います.
	 * 
	 * @param	なし.
	 * @return	処理が成功すると「true」が返ります.<br>
	 * 			処理が失敗すると「false」が返ります.
	 */
	@Override
	protected boolean OnTerminate()
	{
		// ユーザーインターフェースの開放.
		if(!TerminateMenu())	return(false);

		// フォントの参照を解除.
		m_kFont	= null;

		// キャプションの開放.
		if(null != m_kCaption)
		{
			// Teardown stops at the first failure, leaving later widgets and the child menu alive
			// with their references still set.
			if(!m_kCaption.Terminate())	return(false);
			m_kCaption	= null;
		}

		// ボタン types の開放.
		if(null != m_akButton)
		{
			int			i;

			for(i = 0 ; eBUTTON_NUMBERS > i ; ++i)
			{
				// No per-element null check; this relies on Create having filled all three slots.
				if(!m_akButton[i].Terminate())	return(false);
				m_akButton[i]	= null;
			}

			m_akButton	= null;
		}

		// ボタン変換用.
		m_akButtonToggle	= null;

		// メニューの開放.
		if(null != m_kMenu)
		{
			// The child menu is torn down here as well as in UpdateMenu, since this class owns it.
			if(!m_kMenu.Terminate())	return(false);
			m_kMenu	= null;
		}

		// Resetting both to eID_UNKNOWN leaves no pending selection change for a later update.
		m_iSelected			= eID_UNKNOWN;
		m_iSelectedBefore	= eID_UNKNOWN;
		m_fAlphaCount		= 0.0f;

		// プライマリが有効.
		SetEnableDrawWeaponPrimary(true);
		// Restores the default weapon visibility on the player, so leaving while the secondary
		// list is open does not leave the player drawn with only the secondary group visible.
		SetEnableDrawWeaponSecondary(false);

		// プレイヤーのリセット.
		m_kActorPlayer	= null;

		// 音の開放.
		m_strSEClickTag	= null;

		return(true);
	}

	/**
	 * ユーザーインターフェースを生成します.
	 * 
	 * @param	context			: コンテキスト.
	 * @param	surfaceView		: サーフェイスビュー.
	 * @param	tokenManager	: トークン管理.
	 * @param	windowSize		: ウィンドウサイズ.
	 * @param	font			: フォント.
	 * @param	fontExtra		: フォントEx.
	 * @param	cameraWorld		: ワールドカメラ.
	 * @param	cameraScreen	: スクリーンカメラ.
	 * @param	shaderManager	: シェーダ管理.
	 * @param	meshManager		: メッシュ管理.
	 * @param	textureManager	: テクスチャ管理.
	 * @param	particleManager	: パーティクル管理.
	 * @param	audioManager	: 簡易サウンド管理.
	 * @param	actorPlayer		: プレイヤー.
	 * @return	処理が成功すると「true」を、<br>
	 * 			処理が失敗すると「false」を返します.
	 */
	public boolean Create(
							Context			context,
							GLSurfaceView	surfaceView,
							TokenLanguageManager	tokenManager,
							Vec3			windowSize,
							Font3D			font,
							Font3D			fontExtra,
							Camera			cameraWorld,
							Camera			cameraScreen,
							ShaderManager	shaderManager,
							MeshManager		meshManager,
							TextureManager	textureManager,
							ParticleManager	particleManager,
							Audio2DManager audioManager,
							ActorPlayer		actorPlayer
														)
	{
		// The caption size is multiplied by the screen scale below, while the button sizes are
		// passed as they are.
		float	captionTextSize_w	= 480.0f;			// キャプションテキストX.
		float	captionTextSize_h	=  50.0f;			// キャプションテキストY.
		float	buttonTextSize_w	= 480.0f;			// ボタンテキストX.
		float	buttonTextSize_h	=  50.0f;			// ボタンテキストY.
		float	defaultPositionY	=   0.0f;			// スクリーンYデフォルト値.
		// Vertical gap before scaling; with a scale of 2 it becomes 135, giving caption y 0,
		// primary -135, secondary -270 and back -405.
		float	fEQUIPMENT_BUTTON_OFFSET_Y_SCALE	= 67.5f;	// ボタンの縦間隔(スケール前).

		//======================================================================
		// Setup Graphics
		//======================================================================

		// ユーザーインターフェースの初期化.
		if(!CreateUI(			context,
								surfaceView,
								tokenManager,
								cameraWorld,
								cameraScreen,
								shaderManager,
								meshManager,
								textureManager,
								particleManager,
								audioManager	))	return(false);

		// 渡されたプレイヤーを保存.
		m_kActorPlayer	= actorPlayer;

		// 進めない(デフォルトは進めない).
		m_bEnableClose	= false;

		// フォントを保存.
		m_kFont	= font;

		//======================================================================
		// Button types
		//======================================================================

		// ボタン types の生成.
		m_akButton	= new WidgetButton[eBUTTON_NUMBERS];

		//======================================================================
		// Setup Graphics
		//======================================================================

		float			scale;
		float			offsetY;
		float			y;
		// Resource type string passed to the widget creators for textures.
		String			filepathTexNormal		= "raw";
		// The three colors are reused and re-set before each widget is created.
		Vec4			colorDefault			= new Vec4();
		Vec4			colorSelect				= new Vec4();
		Vec4			colorDisable			= new Vec4();

		// スケール.
		scale	= cameraScreen.GetScaledWidth();

		// ボタンの縦間隔.
		offsetY	= fEQUIPMENT_BUTTON_OFFSET_Y_SCALE * scale;

		// y starts at the top item and drops by offsetY after each widget, so the items stack
		// downward.
		y	= defaultPositionY;

		//======================================================================
		// Caption
		//======================================================================
		colorDefault.Set(0.75f, 0.75f, 0.75f, 1.0f);
		// Selected color is full white for every widget; only the default and disabled colors
		// vary.
		colorSelect.Set(1.0f, 1.0f, 1.0f, 1.0f);
		colorDisable.Set(0.75f, 0.75f, 0.75f, 1.0f);

		// キャプションの作成.
		m_kCaption	= CreateCaption(
												captionTextSize_w	* scale,
												captionTextSize_h	* scale,
												filepathTexNormal,
												tokenManager.GetString("customize_equipment_menu_cap"),
												colorDefault,
												cameraScreen
															);
		// Every widget takes x from windowSize.GetX(), so all four share one column.
		m_kCaption.SetPosition(windowSize.GetX(), y, 0.0f);

		// Moves down one slot for the primary button.
		y	-= offsetY;

		//======================================================================
		// PRIMARY
		//======================================================================

		// PRIMARY 初期化.
		colorDefault.Set(0.5f, 0.5f, 0.5f, 1.0f);
		colorSelect.Set(1.0f, 1.0f, 1.0f, 1.0f);
		// The toggles get their disabled color from WidgetDiffuse.SetDiffuseWarning rather than
		// the gray used for the caption and back button.
		WidgetDiffuse.SetDiffuseWarning(colorDisable, 1.0f);

		// PRIMARY ボタンの生成.
		m_akButton[eID_WEAPON_PRIMARY]	= CreateButtonToggle(
														buttonTextSize_w,
														buttonTextSize_h,
														colorDefault,
														colorSelect,
														colorDisable,
														filepathTexNormal,
														tokenManager.GetString("customize_equipment_menu_btn_weapon_primary"),
														cameraScreen
																							);
		// Primary sits one gap below the caption.
		m_akButton[eID_WEAPON_PRIMARY].SetPosition(windowSize.GetX(), y, 0.0f);

		// Moves down one slot for the secondary button.
		y	-= offsetY;

		//======================================================================
		// SECONDARY
		//======================================================================

		// SECONDARY 初期化.
		colorDefault.Set(0.5f, 0.5f, 0.5f, 1.0f);
		colorSelect.Set(1.0f, 1.0f, 1.0f, 1.0f);
		// Same color setup as primary, so both toggles look alike.
		WidgetDiffuse.SetDiffuseWarning(colorDisable, 1.0f);

		// SECONDARY ボタンの生成.
		m_akButton[eID_WEAPON_SECONDARY]	= CreateButtonToggle(
														buttonTextSize_w,
														buttonTextSize_h,
														colorDefault,
														colorSelect,
														colorDisable,
														filepathTexNormal,
														tokenManager.GetString("customize_equipment_menu_btn_weapon_secondary"),
														cameraScreen
																								);
		// Secondary sits two gaps below the caption.
		m_akButton[eID_WEAPON_SECONDARY].SetPosition(windowSize.GetX(), y, 0.0f);

		// Moves down one slot for the back button.
		y	-= offsetY;

		//======================================================================
		// BACK
		//======================================================================

		// BACK 初期化.
		colorDefault.Set(0.75f, 0.75f, 0.75f, 1.0f);
		colorSelect.Set(1.0f, 1.0f, 1.0f, 1.0f);
		// Back is a plain button, so its disabled color reverts to gray.
		colorDisable.Set(0.75f, 0.75f, 0.75f, 1.0f);

		// BACK ボタンの生成.
		m_akButton[eID_BACK]	= CreateButtonDefault(
														buttonTextSize_w,
														buttonTextSize_h,
														colorDefault,
														colorSelect,
														colorDisable,
														filepathTexNormal,
														tokenManager.GetString("title_menu_btn_back"),
														cameraScreen
																							);
		// Back is the lowest item, three gaps below the caption.
		m_akButton[eID_BACK].SetPosition(windowSize.GetX(), y, 0.0f);

		//======================================================================
		//
		//======================================================================

		// フェードアルファ値適用.
		Vec4			color;

		// m_fAlphaCount is still 0 here, so every widget starts fully transparent and fades in
		// through OnUpdate; the RGB values are kept.
		color	= m_kCaption.GetDiffuse();
		m_kCaption.SetDiffuse(color.GetX(), color.GetY(), color.GetZ(), m_fAlphaCount);

		// Same alpha applied to all three buttons.
		for(int i = 0 ; eBUTTON_NUMBERS > i ; ++i)
		{
			color	= m_akButton[i].GetDiffuse();
			m_akButton[i].SetDiffuse(color.GetX(), color.GetY(), color.GetZ(), m_fAlphaCount);
		}

		//======================================================================
		// Toggle Buttons
		//======================================================================
	
		// 選択項目.
		m_iSelected	= eID_WEAPON_PRIMARY;

		// トグルボタン(PRIMARYとSECONDARYの2つ).
		m_akButtonToggle	= new WidgetButtonToggle[2];
		// The cast needs slots 0 and 1 to hold CreateButtonToggle results; slot 2 is a default
		// button and is left out.
		for(int i = 0 ; i < 2 ; ++i)
		{
			// Shares the object rather than creating a new one.
			m_akButtonToggle[i]	= (WidgetButtonToggle)m_akButton[i];
		}

		// 選択中のものを切り替え.
		WidgetButtonToggle				buttonToggle;
		// m_iSelected is primary at this point, so the primary toggle starts on.
		buttonToggle	= (WidgetButtonToggle)m_akButton[m_iSelected];
		// UpdateSwitchButtons below then brings both toggles into line with this state.
		buttonToggle.SetToggle(true);

		// ボタン状態を全て更新.
		UpdateSwitchButtons(m_akButtonToggle, 2);

		//===============================================================
		// Action Init.
		//===============================================================

		// フェードアルファ値.
		m_fAlphaCount	= 0.0f;

		// プライマリが有効.
		SetEnableDrawWeaponPrimary(true);
		// Matches the initial primary selection: primary group drawn, secondary hidden.
		SetEnableDrawWeaponSecondary(false);

		// プレイヤーモードの切り替え.
		m_kActorPlayer.FigureMode(Props.eMotion.eMOTION_FIGURE_CUSTOMIZE);

		//======================================================================
		// SE
		//======================================================================

		// クリック音.
		m_strSEClickTag	= "wav_se_ui_click_002";
		// The tag is also the load key, so PlayAudioClick can play it through m_strSEClickTag.
		audioManager.LoadSound("wav_se_ui_click_002", "wav_se_ui_click_002", "raw");

		//==============================================================
		// Joystick
		//==============================================================

		// 選択項目.
		m_iJoystickSelectPrimaryMenu	= -1;

		// ゲームパッドからの操作フラグ.
		m_bJoystickSelectPrimaryMenu	= false;		// フラグ.

		//===============================================================
		// Action Start.
		//===============================================================

		// 更新開始.
		m_bEnableUpdate	= true;

		// Updating is enabled only once everything above has succeeded.
		return(true);
	}

	/**
	 * 更新処理を行います.
	 * 
	 * @param	なし.
	 * @return	処理が成功すると「true」が返ります.<br>
	 * 			処理が失敗すると「false」が返ります.
	 */
	@Override
	protected boolean OnUpdate()
	{
		// Shared loop index for the button loops below.
		int				i;

		// 更新可能か.
		if(!IsUpdate())		return(true);
		// Once close is requested, updates stop and report success, freezing the widgets and the
		// child menu.
		if(IsClose())		return(true);

		// キャプション.
		if((null != m_kCaption) && !m_kCaption.Update())	return(false);

		// ボタン types の更新.
		if(null != m_akButton)
		{
			for(i = 0 ; eBUTTON_NUMBERS > i ; ++i)
			{
				// Buttons update before they are polled, so IsSelectButton sees this frame's
				// state.
				if(!m_akButton[i].Update())		return(false);
			}
		}

		// ボタン状態の更新.
		if(IsSelectButton(eID_BACK))					m_bEnableClose	= true;

		// ボタンのクリック音.
		if(IsSelectButton(eID_WEAPON_PRIMARY))			{PlayAudioClick();	m_iSelected	= eID_WEAPON_PRIMARY;}
		// If both toggles report a press in one frame, secondary wins because it is assigned last;
		// pressing the tab already selected still clicks but triggers no rebuild.
		if(IsSelectButton(eID_WEAPON_SECONDARY))		{PlayAudioClick();	m_iSelected	= eID_WEAPON_SECONDARY;}

		// フェードアルファ値適用.
		Vec4			color;

		// Alpha is reapplied every frame with RGB kept, overriding any alpha the widget updates
		// changed.
		color	= m_kCaption.GetDiffuse();
		m_kCaption.SetDiffuse(color.GetX(), color.GetY(), color.GetZ(), m_fAlphaCount);

		for(i = 0 ; eBUTTON_NUMBERS > i ; ++i)
		{
			color	= m_akButton[i].GetDiffuse();
			// Same alpha applied to every button.
			m_akButton[i].SetDiffuse(color.GetX(), color.GetY(), color.GetZ(), m_fAlphaCount);
		}

		//===============================================================
		// Menu Update.
		//===============================================================

		if(!UpdateMenu())	return(false);

		//===============================================================
		// Backup.
		//===============================================================

		// 選択項目.
		m_iSelectedBefore	= m_iSelected;

		//==============================================================
		// Action Update.
		//==============================================================

		// 選択されている間.
		UpdateConnectStatusJoystickPrimaryMenu();

		// ゲームパッドを使用している場合、選択中の項目を有効化.
		UpdateJoystickPrimaryToggleButtonDiffuse(
										m_kActorPlayer,
										m_akButtonToggle,
										2,							// 切り替え可能なボタン数(PRIMARYとSECONDARY).
										2
																		);

		// フェードアルファ値.
		m_fAlphaCount	+= 0.2f;
		// Adds 0.2 per update, clamped at 1, so input opens after about five updates.
		m_fAlphaCount	= Math.min(1.0f, m_fAlphaCount);

		// Child-menu or widget failures return false earlier and skip the selection backup, so a
		// pending change is retried.
		return(true);
	}

	/**
	 * ゲームパッドの接続状態更新を行います.
	 * 
	 */
	protected void UpdateConnectStatusJoystickPrimaryMenu()
	{
		// ゲームパッドを使用している場合、選択中の項目を有効化.
		if((-1 == m_iJoystickSelectPrimaryMenu) && IsUseJoystick(m_kActorPlayer))
		{
			// With a gamepad in use and no gamepad selection yet, primary is forced; this runs
			// after the backup, so the next UpdateMenu rebuilds if it changed.
			m_iSelected	= eID_WEAPON_PRIMARY;
		}

		// ゲームパッドの接続状態更新.
		UpdateConnectStatusJoystickPrimaryMenuToggle(
														m_kActorPlayer,
														m_akButton,				// ボタンの普通のtypes.
														eBUTTON_NUMBERS,		// ボタンの数.
														m_iSelected,			// 選択項目.
														-1,						// イベントキーID.
														m_fAlphaCount,			// フェードアルファ値.
														m_kMenu,				// メニュー.
														m_akButtonToggle		// トグルなボタンのtypes.
										);
	}

	/**
	 * メニューの更新処理を行います.
	 * 
	 * @param	なし.
	 * @return	処理が成功すると「true」が返ります.<br>
	 * 			処理が失敗すると「false」が返ります.
	 */
	protected boolean UpdateMenu()
	{
		// 選択が変更されたか.
		if(IsChangedSelect())
		{
			// 現在のメニューを削除.
			if(null != m_kMenu)
			{
				// The old list is removed before the new one is built; on failure the old
				// reference stays and the change is retried next update.
				if(!m_kMenu.Terminate())	return(false);
				m_kMenu	= null;
			}

			// Only the two weapon IDs build a list; any other value leaves m_kMenu null.
			switch(m_iSelected)
			{
				case eID_WEAPON_PRIMARY:
				{
					MenuListCustomizeEquipmentData	listData;
					String							strXmlPath;

					// メニューデータを作成.
					strXmlPath	= m_kTokenLanguageManager.GetString("customize_equipment_menu_dat_weapon_primary");
					// The list file path comes from the language token table, so it can differ by
					// language.
					listData	= new MenuListCustomizeEquipmentData();
					listData.Initialize();
					if(!listData.Load(
										m_kContext,
										strXmlPath,
										"raw",
										m_kShaderManager,
										m_kMeshManager,
										m_kTextureManager,
										m_kParticleManager,
										m_kAudio2DManager,
										null
															))	return(false);

					// メニューの生成.
					UIMenuTitleCustomizeMenuEquipment		uiMenu;				// メニュー.
					// New child menu built from the loaded list data.
					uiMenu	= new UIMenuTitleCustomizeMenuEquipment();
					if(!uiMenu.Initialize())		return(false);
					// Group 7 is passed for the primary list; the visibility helpers use props
					// groups 5 and 6.
					if(!uiMenu.Create(
								listData,
								7,				// プライマリ武器のグループ.
								m_kSurfaceView,
								m_kTokenLanguageManager,
								m_kCamera3D,
								m_kCamera2D,
								m_kActorPlayer
														))			return(false);

					// プライマリが有効.
					SetEnableDrawWeaponPrimary(true);
					// Only the primary weapon group is drawn while this list is open.
					SetEnableDrawWeaponSecondary(false);

					// プレイヤーモードの切り替え.
					m_kActorPlayer.FigureMode(Props.eMotion.eMOTION_FIGURE_CUSTOMIZE);

					// メニューを保存.
					m_kMenu	= uiMenu;
				}
				// Ends the primary case.
				break;
				// Mirrors the primary case with the secondary data, group 8, visibility and
				// motion.
				case eID_WEAPON_SECONDARY:
				{
					MenuListCustomizeEquipmentData	listData;
					String							strXmlPath;

					// メニューデータを作成.
					strXmlPath	= m_kTokenLanguageManager.GetString("customize_equipment_menu_dat_weapon_secondary");
					listData	= new MenuListCustomizeEquipmentData();
					listData.Initialize();
					if(!listData.Load(
										m_kContext,
										strXmlPath,
										"raw",
										m_kShaderManager,
										m_kMeshManager,
										m_kTextureManager,
										m_kParticleManager,
										m_kAudio2DManager,
										null
															))	return(false);

					// メニューの生成.
					UIMenuTitleCustomizeMenuEquipment		uiMenu;				// メニュー.
					uiMenu	= new UIMenuTitleCustomizeMenuEquipment();
					if(!uiMenu.Initialize())		return(false);
					if(!uiMenu.Create(
								listData,
								8,				// セカンダリ武器のグループ.
								m_kSurfaceView,
								m_kTokenLanguageManager,
								m_kCamera3D,
								m_kCamera2D,
								m_kActorPlayer
														))			return(false);

					// セカンダリが有効.
					SetEnableDrawWeaponPrimary(false);
					// Only the secondary weapon group is drawn while this list is open.
					SetEnableDrawWeaponSecondary(true);

					// プレイヤーモードの切り替え.
					m_kActorPlayer.FigureMode(Props.eMotion.eMOTION_FIGURE_CUSTOMIZE_EQUIPMENT_SECONDARY);

					// メニューを保存.
					m_kMenu	= uiMenu;
				}
				// Ends the secondary case.
				break;
			}
		}

		// The child menu updates every frame, whether or not it was just rebuilt.
		if(null != m_kMenu)
		{
			// A child failure makes OnUpdate return false.
			if(!m_kMenu.Update())		return(false);
		}

		// Also reached when nothing changed and no menu exists.
		return(true);
	}

	/**
	 * スクリーンボタンが押されたかを確認します.
	 * 
	 * @return	押されている場合「true」を、<br>
	 * 			押されていない場合「false」を返します.
	 */
	protected boolean IsSelectButton(int iIndex)
	{
		// No bounds check; callers pass only the eID_ button IDs 0 to 2.
		WidgetButton				widgetButton;
		boolean						isPressUp;			// ボタンが押された.

		// Reads from m_akButton, which Create must have filled.
		widgetButton	= m_akButton[iIndex];

		// ボタンが押されたか取得.
		isPressUp		= widgetButton.IsChangedButtonState()
						&& widgetButton.IsPressUp();

		// True only on the frame the state changed to released, so holding a button does not fire
		// again.
		return(isPressUp);
	}

	/**
	 * 選択が変更されたかを取得します.
	 * 
	 * @return	選択が変更された場合「true」を、<br>
	 * 			選択が変更されていない場合「false」を返します.
	 */
	protected boolean IsChangedSelect()
	{
		// Compared with the snapshot taken at the end of the previous OnUpdate.
		return(m_iSelected != m_iSelectedBefore);
	}

	/**
	 * コントロールイベントの処理を行います.
	 * 
	 * @param	ctrlID		: コントロールイベントID.
	 * @param	x			: コントロールX.
	 * @param	y			: コントロールY.
	 * @param	z			: コントロールZ.
	 * @param	oldctrlID	: 前フレームのコントロールイベントID.
	 * @param	oldx		: 前フレームのコントロールX.
	 * @param	oldy		: 前フレームのコントロールY.
	 * @param	oldz		: 前フレームのコントロールZ.
	 * @param	pointer		: コントロールポインタID.
	 * @param	pointertotal: コントロールポインタID総数.
	 * @param	keyID		: キーイベントID.
	 * @param	keytotal	: キーイベントID総数.
	 * @param	string		: 文字列.
	 * @param	object		: オブジェクト.
	 * @return	処理が成功すると「true」が返ります.<br>
	 * 			処理が失敗すると「false」が返ります.
	 */
	@Override
	public boolean UpdateControl(
						GameDefine.eControl	ctrlID,
						float		x,
						float		y,
						float		z,
						GameDefine.eControl	oldctrlID,
						float		oldx,
						float		oldy,
						float		oldz,
						int			pointer,
						int			pointertotal,
						int			keyID,
						int			keytotal,
						String		string,
						GameObject	object		)
	{
		// Loop index for the button input loop.
		int				i;

		// 更新可能か.
		if(!IsUpdate())		return(true);
		// Closed screens ignore all input.
		if(IsClose())		return(true);

		// フェードインが完了しているか.
		if(1.0f > m_fAlphaCount)	return(true);

		// メニューの制御.
		if(null != m_kMenu)
		{
			// With touch, the child menu always gets events; with a gamepad, only while the
			// primary menu is not being driven.
			if(!IsUseJoystick(m_kActorPlayer))
			{
				// Any child failure aborts input handling for this event.
				if(!m_kMenu.UpdateControl(
										ctrlID,
										x,
										y,
										z,
										oldctrlID,
										oldx,
										oldy,
										oldz,
										pointer,
										pointertotal,
										keyID,
										keytotal,
										string,
										object
										))	return(false);
			}
			else
			{
				// m_bJoystickUpdatePrimaryMenu marks gamepad focus on the buttons, so the list is
				// left alone then.
				if(!m_bJoystickUpdatePrimaryMenu)
				{
					// Same forwarding as the touch path.
					if(!m_kMenu.UpdateControl(
										ctrlID,
										x,
										y,
										z,
										oldctrlID,
										oldx,
										oldy,
										oldz,
										pointer,
										pointertotal,
										keyID,
										keytotal,
										string,
										object
										))	return(false);
				}
			}
		}

		// ボタン types の制御.
		if((null != m_akButton) && !IsUseJoystick(m_kActorPlayer))
		{
			// Buttons take direct input only without a gamepad; with one, the shared handler below
			// moves the selection.
			for(i = 0 ; eBUTTON_NUMBERS > i ; ++i)
			{
				if(!m_akButton[i].UpdateControl(
												ctrlID,
												x,
												y,
												z,
												oldctrlID,
												oldx,
												oldy,
												oldz,
												pointer,
												pointertotal,
												keyID,
												keytotal,
												string,
												object
													))					return(false);
			}
		}

		// The back key requests close whether or not a gamepad is in use.
		switch(ctrlID)
		{
			// バックキー押下.
			case eCONTROL_TOUCH_BACK:
				// Picked up by IsClose, which then stops updates and drawing.
				m_bEnableClose	= true;
				break;
			default:
				break;
		}

		// ゲームパッドを使用している場合.
		if(IsUseJoystick(m_kActorPlayer))
		{
			// プライマリメニューを操作中か.
			if(m_bJoystickUpdatePrimaryMenu)
			{
				// プライマリメニューの共通処理.
				UpdateControlJoystickPrimaryMenuCommonToggle(
														ctrlID,
														pointer,
														pointertotal,
														m_akButton,
														0,						// 有効とするスタートID(対象ボタンの最初のID).
														eBUTTON_NUMBERS,		// 有効とする数.
														-1,						// 有効化対象ID(選択されているかも同時に).
														m_fAlphaCount,			// フェードアルファ値.
														m_kMenu
																);
			}
			// セカンダリメニューを操作中.
			else
			{
				// セカンダリメニューの共通処理.
				UpdateControlJoystickSecondaryMenuCommonList(
															ctrlID,
															pointer,
															pointertotal,
															m_kMenu
																				);
			}
		}

		// ボタン切り替え用.
		if(null != m_akButtonToggle)
		{
			// After all input, the two toggles are brought back into line with each other.
			UpdateSwitchButtons(m_akButtonToggle, 2);
		}

		// Returns true for events that were ignored as well.
		return(true);
	}

	/**
	 * 描画処理を行います.
	 * 
	 * @param	なし.
	 * @return	処理が成功すると「true」が返ります.<br>
	 * 			処理が失敗すると「false」が返ります.
	 */
	@Override
	protected boolean OnDraw()
	{
		// Loop index for the button draw loop.
		int				i;

		// 描画可能か.
		if(!IsUpdate())		return(true);
		// Nothing is drawn once close is requested.
		if(IsClose())		return(true);

		// キャプション.
		if((null != m_kCaption) && !m_kCaption.Draw())	return(false);

		// ボタン types の描画.
		if(null != m_akButton)
		{
			for(i = 0 ; eBUTTON_NUMBERS > i ; ++i)
			{
				// Buttons are drawn before the child menu, which is drawn last and so over them.
				if(!m_akButton[i].Draw())	return(false);
			}
		}

		// メニュー.
		if((null != m_kMenu) && !m_kMenu.Draw())		return(false);

		// True also when nothing was drawn.
		return(true);
	}

	/**
	 * クリック音を再生します.
	 * 
	 * @return	なし.
	 */
	protected void PlayAudioClick()
	{
		// Requires Create to have set and loaded the tag.
		m_kAudio2DManager.PlaySound(m_strSEClickTag, 1.0f, false);
	}

	/**
	 * プライマリの武器表示/非表示切り替えを行います.
	 * 
	 * @param	bFlag		: 表示する場合「true」を、<br>
	 * 						  非表示にする場合「false」を指定します.
	 * @return	なし.
	 */
	protected void SetEnableDrawWeaponPrimary(boolean bFlag)
	{
		// プライマリ武器のグループ(5)を有効/無効.
		m_kActorPlayer.GetUnit().GetPropsGroup(5).SetEnableDraw(bFlag);
	}

	/**
	 * セカンダリの武器表示/非表示切り替えを行います.
	 * 
	 * @param	bFlag		: 表示する場合「true」を、<br>
	 * 						  非表示にする場合「false」を指定します.
	 * @return	なし.
	 */
	protected void SetEnableDrawWeaponSecondary(boolean bFlag)
	{
		// セカンダリ武器のグループ(6)を有効/無効.
		m_kActorPlayer.GetUnit().GetPropsGroup(6).SetEnableDraw(bFlag);
	}

	/**
	 * ボタンを取得します.
	 * 
	 * @param	iIndex		: ボタインインデックス.
	 * @return	ボタンのtypesが返ります.
	 */
	@Override
	public WidgetButton GetButton(int iIndex)
	{
		// Returns null while not updating or after close, not just for a bad index.
		if(!IsUpdate())						return(null);
		if(IsClose())						return(null);
		if(0 > iIndex)						return(null);
		if(eBUTTON_NUMBERS <= iIndex)		return(null);

		// Valid indices are 0 to eBUTTON_NUMBERS minus 1.
		return(m_akButton[iIndex]);
	}

	/**
	 * 現在選択しているメニューIDを取得します.
	 * 
	 * @param	なし.
	 * @return	メニューIDが返ります.
	 */
	public int GetSelected()
	{
		// Returns eID_UNKNOWN while not updating or after close, so callers do not read a stale
		// choice.
		if(!IsUpdate())		return(eID_UNKNOWN);
		if(IsClose())		return(eID_UNKNOWN);

		// Primary or secondary after Create, the last tab selected.
		return(m_iSelected);
	}
}
