/*
 * Runs the first page of the options menu: a caption, three toggle buttons that pick the game,
 * video or audio sub-page, and a back button. Create lays out the widgets, and each OnUpdate fades
 * them in, reads button releases into m_iSelected, and rebuilds the sub-menu in m_kMenu whenever
 * that choice differs from m_iSelectedBefore. UpdateControl forwards touch and key input to the
 * sub-menu and buttons. Joystick input instead goes to either the button column or the sub-menu,
 * depending on m_bJoystickUpdatePrimaryMenu. Initialize and Create must run before updates,
 * because the update and draw paths index the button array Create allocates.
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
import com.quavaren.spiraltempest.widget.WidgetButtonToggle;
import com.quavaren.spiraltempest.widget.WidgetDiffuse;
import com.quavaren.spiraltempest.widget.WidgetImage;

/**
 * オプション(1枚目)メニュー.
 */
public class UIMenuTitleOption
		extends UserInterfaceMenu {

	/**
	 * ボタン数.
	 */
	protected static final int	eBUTTON_NUMBERS	= 4;

	/**
	 * ID:不明.
	 */
	public static final int	eID_UNKNOWN	= -1;

	/**
	 * ID:ゲームオプション.
	 */
	public static final int	eID_GAME	= 0;

	/**
	 * ID:ビデオオプション.
	 */
	public static final int	eID_VIDEO	= 1;

	/**
	 * ID:オーディオオプション.
	 */
	public static final int	eID_AUDIO	= 2;

	/**
	 * ID:戻る.
	 */
	public static final int	eID_BACK	= 3;

	/**
	 * コンストラクタ.
	 */
	public UIMenuTitleOption() {
		// Puts every field in its empty state: no widgets, no sub-menu, no selection and zero
		// alpha. OnInitialize repeats the same values.
		m_kFont	= null;

		m_kCaption	= null;
		m_akButton	= null;

		m_akButtonToggle	= null;

		m_kMenu	= null;

		m_iSelected			= eID_UNKNOWN;
		m_iSelectedBefore	= eID_UNKNOWN;

		m_fAlphaCount	= 0.0f;

		m_kActorPlayer	= null;

		m_strSEClickTag	= null;
	}

	/**
	 * オブジェクトの初期化.
	 * @return 初期化に成功したらtrue/失敗したらfalse.
	 */
	protected boolean OnInitialize() {
		// Base menu setup runs first; if it fails, false is returned before any field is reset.
		if (!InitializeMenu()) {
			return false;
		}

		m_kFont	= null;

		m_kCaption	= null;
		m_akButton	= null;

		m_akButtonToggle	= null;

		m_kMenu	= null;

		m_iSelected			= eID_UNKNOWN;
		m_iSelectedBefore	= eID_UNKNOWN;

		m_fAlphaCount	= 0.0f;

		m_kActorPlayer	= null;

		m_strSEClickTag	= null;

		return true;
	}

	/**
	 * オブジェクトの解放.
	 * @return 解放に成功したらtrue/失敗したらfalse.
	 */
	protected boolean OnTerminate() {
		// Each teardown step returns false at once on failure, leaving the widgets after it still
		// referenced.
		if (!TerminateMenu()) {
			return false;
		}

		m_kFont	= null;

		if (null != m_kCaption) {
			if (!m_kCaption.Terminate()) {
				return false;
			}
			m_kCaption	= null;
		}

		if (null != m_akButton) {
			int i;

			// Assumes all four slots were filled, as Create does; the array is non-null only after
			// Create.
			for (i = 0; i < eBUTTON_NUMBERS; ++i) {
				if (!m_akButton[i].Terminate()) {
					return false;
				}
				m_akButton[i]	= null;
			}

			m_akButton	= null;
		}

		// The toggle array holds the same objects as the first three button slots, which were cast
		// in Create, so it is only dropped here and not terminated a second time.
		m_akButtonToggle	= null;

		// The sub-menu built by UpdateMenu is released here along with the page.
		if (null != m_kMenu) {
			if (!m_kMenu.Terminate()) {
				return false;
			}
		}
		m_kMenu	= null;

		m_iSelected			= eID_UNKNOWN;
		m_iSelectedBefore	= eID_UNKNOWN;

		m_fAlphaCount	= 0.0f;

		m_kActorPlayer	= null;

		m_strSEClickTag	= null;

		return true;
	}

	/**
	 * オブジェクトの生成.
	 * @param kContext Android実行環境.
	 * @param kSurfaceView サーフェスビュー.
	 * @param kTokenLanguageManager 言語トークンマネージャ.
	 * @param kTopPosition 上部位置.
	 * @param kFont フォント.
	 * @param kSubFont 小フォント.
	 * @param kCamera3D 3Dカメラ.
	 * @param kCamera2D 2Dカメラ.
	 * @param kShaderManager シェーダーマネージャ.
	 * @param kMeshManager メッシュマネージャ.
	 * @param kTextureManager テクスチャマネージャ.
	 * @param kParticleManager パーティクルマネージャ.
	 * @param kAudio2DManager 2Dオーディオマネージャ.
	 * @param kActorPlayer Actor:プレイヤー.
	 * @return 生成に成功したらtrue/失敗したらfalse.
	 */
	public boolean Create(Context kContext, GLSurfaceView kSurfaceView, TokenLanguageManager kTokenLanguageManager, Vec3 kTopPosition,
							Font3D kFont, Font3D kSubFont, Camera kCamera3D, Camera kCamera2D, ShaderManager kShaderManager,
							MeshManager kMeshManager, TextureManager kTextureManager, ParticleManager kParticleManager,
							Audio2DManager kAudio2DManager, ActorPlayer kActorPlayer) {
		// fPositionY tracks the running vertical layout position, and iIndex names the slot being
		// filled.
		float	fScale;

		float	fSpacing;
		float	fPositionY;

		int	iIndex;

		Vec4	kCompositeColor;
		Vec4	kPressColor;
		Vec4	kDiffuseWarning;

		String	strText;

		// If the shared UI setup fails, no widgets are built and false is returned.
		if (!CreateUI(kContext, kSurfaceView, kTokenLanguageManager, kCamera3D, kCamera2D, kShaderManager, kMeshManager, kTextureManager, kParticleManager, kAudio2DManager)) {
			return false;
		}
		m_kActorPlayer	= kActorPlayer;

		// The page stays open until back is released, a touch-back arrives while the sub-menu is
		// closed, or a joystick close direction is read.
		m_bEnableClose	= false;

		m_kFont	= kFont;

		// Four slots, indexed by eID_GAME through eID_BACK (0 to 3).
		m_akButton	= new WidgetButton[eBUTTON_NUMBERS];

		// サイズのスケール値作成
		fScale	= kCamera2D.GetScaledWidth();

		// 間隔設定
		fSpacing	= 75.0f * 0.9f * fScale;

		// 色設定
		kCompositeColor	= new Vec4();
		kPressColor		= new Vec4();
		kDiffuseWarning	= new Vec4();

		kCompositeColor.Set(0.75f, 0.75f, 0.75f, 1.0f);

		kPressColor.Set(1.0f, 1.0f, 1.0f, 1.0f);

		// The caption and back button use a lighter grey (0.75) than the three option buttons
		// (0.5).
		kDiffuseWarning.Set(0.75f, 0.75f, 0.75f, 1.0f);

		// キャプション作成
		m_kCaption	= CreateCaption(480.0f * fScale, 50.0f * fScale, "raw", kTokenLanguageManager.GetString("option_menu_cap"),
									kCompositeColor, kCamera2D);

		// 位置設定
		fPositionY	= kTopPosition.GetY();
		// The caption sits exactly at kTopPosition; each button below moves fPositionY down by one
		// spacing.
		m_kCaption.SetPosition(kTopPosition.GetX(), fPositionY, 0.0f);

		//----------------------------------------
		// ゲーム設定
		//----------------------------------------
		iIndex	= eID_GAME;

		kCompositeColor.Set(0.5f, 0.5f, 0.5f, 1.0f);

		kPressColor.Set(1.0f, 1.0f, 1.0f, 1.0f);

		WidgetDiffuse.SetDiffuseWarning(kDiffuseWarning, 1.0f);

		strText	= kTokenLanguageManager.GetString("option_menu_btn_game");
		// Each button sits one spacing below the previous one, starting from the caption at the
		// Y of kTopPosition. With fScale 1, fSpacing is 75 * 0.9 = 67.5, which places the buttons
		// 67.5, 135, 202.5 and 270 below it. Both X and Y come from kTopPosition.
		fPositionY	-= fSpacing;
		m_akButton[iIndex]	= CreateButtonToggle(480.0f, 50.0f, kCompositeColor, kPressColor, kDiffuseWarning, "raw", strText,
													kCamera2D);
		m_akButton[iIndex].SetPosition(kTopPosition.GetX(), fPositionY, 0.0f);

		//----------------------------------------
		// ビデオ設定
		//----------------------------------------
		iIndex	= eID_VIDEO;

		kCompositeColor.Set(0.5f, 0.5f, 0.5f, 1.0f);

		kPressColor.Set(1.0f, 1.0f, 1.0f, 1.0f);

		WidgetDiffuse.SetDiffuseWarning(kDiffuseWarning, 1.0f);

		strText	= kTokenLanguageManager.GetString("option_menu_btn_video");
		fPositionY	-= fSpacing;
		m_akButton[iIndex]	= CreateButtonToggle(480.0f, 50.0f, kCompositeColor, kPressColor, kDiffuseWarning, "raw", strText,
													kCamera2D);
		m_akButton[iIndex].SetPosition(kTopPosition.GetX(), fPositionY, 0.0f);

		//----------------------------------------
		// オーディオ設定
		//----------------------------------------
		iIndex	= eID_AUDIO;

		kCompositeColor.Set(0.5f, 0.5f, 0.5f, 1.0f);

		kPressColor.Set(1.0f, 1.0f, 1.0f, 1.0f);

		WidgetDiffuse.SetDiffuseWarning(kDiffuseWarning, 1.0f);

		strText	= kTokenLanguageManager.GetString("option_menu_btn_audio");
		fPositionY	-= fSpacing;
		m_akButton[iIndex]	= CreateButtonToggle(480.0f, 50.0f, kCompositeColor, kPressColor, kDiffuseWarning, "raw", strText,
													kCamera2D);
		m_akButton[iIndex].SetPosition(kTopPosition.GetX(), fPositionY, 0.0f);

		//----------------------------------------
		// 戻る
		//----------------------------------------
		iIndex	= eID_BACK;

		kCompositeColor.Set(0.75f, 0.75f, 0.75f, 1.0f);

		kPressColor.Set(1.0f, 1.0f, 1.0f, 1.0f);

		kDiffuseWarning.Set(0.75f, 0.75f, 0.75f, 1.0f);

		strText	= kTokenLanguageManager.GetString("title_menu_btn_back");
		fPositionY	-= fSpacing;
		// Back is built as a default button, not a toggle, so it stays out of the toggle group
		// formed below.
		m_akButton[iIndex]	= CreateButtonDefault(480.0f, 50.0f, kCompositeColor, kPressColor, kDiffuseWarning, "raw", strText,
													kCamera2D);
		m_akButton[iIndex].SetPosition(kTopPosition.GetX(), fPositionY, 0.0f);

		//----------------------------------------
		// 以下、共通
		//----------------------------------------
		// 色設定
		kCompositeColor	= m_kCaption.GetDiffuse();
		// m_fAlphaCount is still 0 here, so the caption and buttons keep their RGB but start fully
		// transparent; OnUpdate then raises the alpha.
		m_kCaption.SetDiffuse(kCompositeColor.GetX(), kCompositeColor.GetY(), kCompositeColor.GetZ(), m_fAlphaCount);

		for (iIndex = 0; iIndex < eBUTTON_NUMBERS; ++iIndex) {
			kCompositeColor	= m_akButton[iIndex].GetDiffuse();
			m_akButton[iIndex].SetDiffuse(kCompositeColor.GetX(), kCompositeColor.GetY(), kCompositeColor.GetZ(), m_fAlphaCount);
		}

		// 選択状態設定
		m_iSelected	= eID_GAME;

		// 切り替えボタン
		m_akButtonToggle	= new WidgetButtonToggle[eID_BACK];
		// The cast relies on slots 0 to 2 being made by CreateButtonToggle; eID_BACK (3) serves as
		// the toggle count, so the back button is excluded.
		for (iIndex = 0; iIndex < eID_BACK; ++iIndex) {
			m_akButtonToggle[iIndex]	= (WidgetButtonToggle)m_akButton[iIndex];
		}

		// ボタン設定
		m_akButtonToggle[eID_GAME].SetToggle(true);
		// The game toggle starts switched on to match the initial selection, and the group is
		// resynced over its three members.
		UpdateSwitchButtons(m_akButtonToggle, eID_BACK);

		// 色設定
		m_fAlphaCount	= 0.0f;

		// SEボタン設定
		m_strSEClickTag	= "wav_se_ui_click_002";

		// ロード
		kAudio2DManager.LoadSound(m_strSEClickTag, m_strSEClickTag, "raw");

		// コントローラー設定
		m_iJoystickSelectPrimaryMenu	= eID_UNKNOWN;
		// No primary entry is chosen by joystick yet, and no joystick press is in progress.
		m_bJoystickSelectPrimaryMenu	= false;

		// 更新フラグ設定
		m_bEnableUpdate	= true;

		return true;
	}

	/**
	 * 更新.
	 * @return 更新に成功したらtrue/失敗したらfalse.
	 */
	protected boolean OnUpdate() {
		// Order per update: widgets update, button releases set the selection, the current alpha
		// is applied, the sub-menu is rebuilt or updated, and then the selection is remembered and
		// alpha advances.
		int			i;

		Vec4	kCompositeColor;

		// An inactive or closed page skips the update but still reports success.
		if (!IsUpdate()) {
			return true;
		}

		if (IsClose()) {
			return true;
		}

		// キャプション更新
		if (null != m_kCaption) {
			if (!m_kCaption.Update()) {
				return false;
			}
		}

		// ボタン更新
		if (null != m_akButton) {
			// Any widget failing its update aborts the rest of this update with false.
			for (i = 0; i < eBUTTON_NUMBERS; ++i) {
				if (!m_akButton[i].Update()) {
					return false;
				}
			}
		}

		// ボタン処理
		if (IsSelectButton(eID_BACK)) {
			// Back only flags the page to close; unlike the three option buttons, it plays no
			// click sound here.
			m_bEnableClose	= true;
		}

		// ゲームオプション作成
		if (IsSelectButton(eID_GAME)) {
			// If several option buttons release in the same update, the last one checked wins:
			// audio over video over game.
			PlayAudioClick();

			m_iSelected	= eID_GAME;
		}

		// ビデオオプション作成
		if (IsSelectButton(eID_VIDEO)) {
			PlayAudioClick();

			m_iSelected	= eID_VIDEO;
		}

		// オーディオオプション作成
		if (IsSelectButton(eID_AUDIO)) {
			PlayAudioClick();

			m_iSelected	= eID_AUDIO;
		}

		// 色設定
		kCompositeColor	= m_kCaption.GetDiffuse();
		// The alpha applied here is the value from before this update's increment, so the drawn
		// fade lags one step behind m_fAlphaCount.
		m_kCaption.SetDiffuse(kCompositeColor.GetX(), kCompositeColor.GetY(), kCompositeColor.GetZ(), m_fAlphaCount);

		for (i = 0; i < eBUTTON_NUMBERS; ++i) {
			kCompositeColor	= m_akButton[i].GetDiffuse();
			m_akButton[i].SetDiffuse(kCompositeColor.GetX(), kCompositeColor.GetY(), kCompositeColor.GetZ(), m_fAlphaCount);
		}

		// オプションメニュー更新
		if (!UpdateMenu()) {
			return false;
		}

		// 前回の選択状態設定
		m_iSelectedBefore	= m_iSelected;

		// コントローラー更新
		UpdateConnectStatusJoystickPrimaryMenu();
		// The joystick helpers run after the selection has been remembered, so a selection they
		// force takes effect through UpdateMenu on the next update.
		UpdateJoystickPrimaryToggleButtonDiffuse(m_kActorPlayer, m_akButtonToggle, eID_BACK, eID_BACK);

		// 色設定
		m_fAlphaCount	+= 0.2f;
		// Alpha rises by 0.2 per update and is held at 1.0. UpdateControl ignores input until it
		// gets there.
		m_fAlphaCount	= Math.min(1.0f, m_fAlphaCount);

		return true;
	}

	/**
	 * ジョイスティックのプライマリメニュー接続更新.
	 */
	protected void UpdateConnectStatusJoystickPrimaryMenu() {
		//----------------------------------------
		// ジョイスティックのプライマリメニューの接続更新
		//----------------------------------------
		if ((-1 == m_iJoystickSelectPrimaryMenu)
			&& (IsUseJoystick(m_kActorPlayer))) {

			// When a joystick is in use and no primary entry is chosen (-1, eID_UNKNOWN), the
			// selection is forced to 0, the game page.
			m_iSelected	= 0;
		}
		UpdateConnectStatusJoystickPrimaryMenuToggle(m_kActorPlayer, m_akButton, eBUTTON_NUMBERS, m_iSelected, -1, m_fAlphaCount, m_kMenu, m_akButtonToggle);
	}

	/**
	 * メニュー更新.
	 * @return 更新に成功したらtrue/失敗したらfalse.
	 */
	protected boolean UpdateMenu() {
		//----------------------------------------
		// 新しいメニューの作成
		//----------------------------------------
		if (IsChangedSelect()) {
			// The old sub-menu is terminated before a new one is built. If termination fails, it
			// stays referenced and false is returned.
			if (null != m_kMenu) {
				if (!m_kMenu.Terminate()) {
					return false;
				}

				m_kMenu	= null;
			}

			// Only the three option IDs build a page; any other value leaves m_kMenu null.
			switch (m_iSelected) {
			case eID_GAME:
				UIMenuTitleOptionGame	kGame;

				kGame	= new UIMenuTitleOptionGame();

				// Each sub-menu is initialized and then created. On either failure the new object
				// is dropped and m_kMenu stays null.
				if (!kGame.Initialize()) {
					return false;
				}

				if (!kGame.Create(m_kContext, m_kSurfaceView, m_kTokenLanguageManager, m_kCamera3D, m_kCamera2D, m_kShaderManager, m_kMeshManager, m_kTextureManager, m_kParticleManager, m_kAudio2DManager, m_kActorPlayer)) {
					return false;
				}

				m_kMenu	= kGame;
				break;

			case eID_VIDEO:
				UIMenuTitleOptionVideo	kVideo;

				kVideo	= new UIMenuTitleOptionVideo();

				if (!kVideo.Initialize()) {
					return false;
				}

				if (!kVideo.Create(m_kContext, m_kSurfaceView, m_kTokenLanguageManager, m_kCamera3D, m_kCamera2D, m_kShaderManager, m_kMeshManager, m_kTextureManager, m_kParticleManager, m_kAudio2DManager, m_kActorPlayer)) {
					return false;
				}

				m_kMenu	= kVideo;
				break;

			case eID_AUDIO:
				UIMenuTitleOptionAudio	kAudio;

				kAudio	= new UIMenuTitleOptionAudio();

				if (!kAudio.Initialize()) {
					return false;
				}

				if (!kAudio.Create(m_kContext, m_kSurfaceView, m_kTokenLanguageManager, m_kCamera3D, m_kCamera2D, m_kShaderManager, m_kMeshManager, m_kTextureManager, m_kParticleManager, m_kAudio2DManager, m_kActorPlayer)) {
					return false;
				}

				m_kMenu	= kAudio;
				break;
			}
		}

		// 各メニュー更新
		if (null != m_kMenu) {
			// The sub-menu is updated on every pass, including the one in which it was just
			// created.
			if (!m_kMenu.Update()) {
				return false;
			}
		}

		return true;
	}

	/**
	 * ボタン選択状態の判定.
	 * @param iIndex ボタンのインデックス.
	 * @return 指定したボタンが選択されている場合はtrue/選択されていないときはfalse.
	 */
	protected boolean IsSelectButton(int iIndex) {
		WidgetButton	kButton;

		kButton	= m_akButton[iIndex];

		// Needs both a state change and a release in the same update, so one tap reports true
		// once, on release, and not while the button is held.
		if (!kButton.IsChangedButtonState()) {
			return false;
		}

		if (!kButton.IsPressUp()) {
			return false;
		}

		return true;
	}

	/**
	 * 選択の変更状態取得.
	 * @return 選択の変更がある場合はtrue/ない場合はfalse.
	 */
	protected boolean IsChangedSelect() {
		// Create sets m_iSelected to eID_GAME (0) while m_iSelectedBefore is still eID_UNKNOWN
		// (-1). The first OnUpdate therefore sees 0 != -1 and builds the game sub-page.
		if (m_iSelected != m_iSelectedBefore) {
			return true;
		}

		return false;
	}

	/**
	 * コントロール更新.
	 * @param eControlX コントロール:X.
	 * @param fValueX 値:X.
	 * @param fValueY 値:Y.
	 * @param fValueZ 値:Z.
	 * @param eControlY コントロール:Y.
	 * @param fValueW 値:W.
	 * @param fValueV 値:V.
	 * @param fValueU 値:U.
	 * @param iDirection 入力方向.
	 * @param iState 入力状態.
	 * @param iPointerIndex ポインタインデックス.
	 * @param iDevice デバイス.
	 * @param kKey キーコード.
	 * @param kGameObject Gameオブジェクト.
	 * @return 更新に成功したらtrue/失敗したらfalse.
	 */
	public boolean UpdateControl(GameDefine.eControl eControlX, float fValueX, float fValueY, float fValueZ, GameDefine.eControl eControlY, float fValueW, float fValueV, float fValueU, int iDirection, int iState, int iPointerIndex, int iDevice, String kKey, GameObject kGameObject) {
		// Input is accepted only on an active, open page that has fully faded in.
		int			i;

		if (!IsUpdate()) {
			return true;
		}

		if (IsClose()) {
			return true;
		}

		// 色設定
		if (1.0f > m_fAlphaCount) {
			// While the fade is below 1.0 (for example 0.6), every event is discarded and success
			// is reported.
			return true;
		}

		// オプションメニュー更新
		if (null != m_kMenu) {
			// Touch and key events reach the sub-menu only when no joystick is in use; joystick
			// events take the path below instead.
			if (!IsUseJoystick(m_kActorPlayer)) {
				if (!m_kMenu.UpdateControl(eControlX, fValueX, fValueY, fValueZ, eControlY, fValueW, fValueV, fValueU, iDirection, iState, iPointerIndex, iDevice, kKey, kGameObject)) {
					return false;
				}
			}
		}

		// 各ボタン更新
		if (null != m_akButton) {
			// The buttons receive the event only without a joystick, and the first button to fail
			// aborts with false.
			if (!IsUseJoystick(m_kActorPlayer)) {
				for (i = 0; i < eBUTTON_NUMBERS; ++i) {
					if (!m_akButton[i].UpdateControl(eControlX, fValueX, fValueY, fValueZ, eControlY, fValueW, fValueV, fValueU, iDirection, iState, iPointerIndex, iDevice, kKey, kGameObject)) {
						return false;
					}
				}
			}
		}

		// ボタン処理
		switch (eControlX) {
		// A touch-back closes this page only when the sub-menu itself reports closed.
		case eCONTROL_TOUCH_BACK:
			if (m_kMenu.IsClose()) {
				m_bEnableClose	= true;
			}
			break;

		default:
			break;
		}

		// m_bJoystickUpdatePrimaryMenu picks the route: true drives the button column, false
		// forwards to the open sub-menu.
		if (IsUseJoystick(m_kActorPlayer)) {
			if (m_bJoystickUpdatePrimaryMenu) {
				// Primaryメニュー(ボタン)用の更新処理
				UpdateControlJoystickPrimaryOptionMenu(eControlX, iDirection, iState, m_akButton, eID_GAME, eBUTTON_NUMBERS, eID_UNKNOWN, m_fAlphaCount, m_kMenu);
			} else {
				// Secondaryメニュー更新
				UpdateControlJoystickSecondaryMenuCommon(eControlX, iDirection, iState, m_kMenu);
			}
		}

		if (null != m_akButtonToggle) {
			// The toggles are resynced after every accepted event, so the on-state follows the
			// latest selection.
			UpdateSwitchButtons(m_akButtonToggle, eID_BACK);
		}

		return true;
	}

	/**
	 * Primaryメニューのコントロール処理更新.
	 * @param eControlX コントロール:X.
	 * @param iDirection 入力方向.
	 * @param iState 入力状態.
	 * @param akButton ボタン配列.
	 * @param iMin 最小選択数.
	 * @param iMax 最大選択数.
	 * @param iOffset 選択オフセット.
	 * @param fAlphaCount アルファ値用パラメータ.
	 * @param kMenu Secondaryメニュー.
	 */
	protected void UpdateControlJoystickPrimaryOptionMenu(GameDefine.eControl eControlX, int iDirection, int iState, WidgetButton[] akButton, int iMin, int iMax, int iOffset, float fAlphaCount, UserInterfaceMenu kMenu) {
		// iLast is the back slot: with iMax 4 it is 3. Nothing happens while the joystick
		// selection equals iOffset (here eID_UNKNOWN, -1).
		int	iLast;

		if ((m_bJoystickUpdatePrimaryMenu)
			&& (iOffset != m_iJoystickSelectPrimaryMenu)) {

			// 最後のボタン(戻る)のインデックス
			iLast	= iMax - 1;

			switch (eControlX) {
			// In state 0, direction 4 marks a press in progress and shows back pressed if it is
			// the current entry. In state 1, directions 2 and 3 move the selection, 5 or 15 closes
			// the page, and 4 acts on the current entry.
			case eCONTROL_JOYSITCK_DIGITAL:
				switch (iState) {
				case 0:
					switch (iDirection) {
					case 4:
						m_bJoystickSelectPrimaryMenu	= true;

						if (iLast == m_iJoystickSelectPrimaryMenu) {
							SelectedButtonJoystickPrimaryMenu(akButton, GameDefine.eControl.eCONTROL_BUTTON_DOWN);
						}
						break;
					}
					break;

				case 1:
					switch (iDirection) {
					case 2:
						// Moving is blocked while a direction-4 press is in progress, that is,
						// between its state-0 and state-1 events.
						if (!m_bJoystickSelectPrimaryMenu) {
							DecreaseSelectJoystickPrimaryMenu(akButton, iMin, iMax, iOffset, fAlphaCount);
							if (iLast != m_iJoystickSelectPrimaryMenu) {
								SelectedButtonJoystickPrimaryMenu(akButton, GameDefine.eControl.eCONTROL_BUTTON_UP);
							}
						}
						break;

					case 3:
						if (!m_bJoystickSelectPrimaryMenu) {
							IncreaseSelectJoystickPrimaryMenu(akButton, iMin, iMax, iOffset, fAlphaCount);
							if (iLast != m_iJoystickSelectPrimaryMenu) {
								SelectedButtonJoystickPrimaryMenu(akButton, GameDefine.eControl.eCONTROL_BUTTON_UP);
							}
						}
						break;

					case 5:
					case 15:
						m_bEnableClose	= true;
						break;

					case 4:
						// On back, the button is released. On any other entry, a direction-4 event
						// is forwarded to the sub-menu, its input is enabled, and control switches
						// to secondary mode. This cast requires every sub-menu to be a
						// UIMenuTitleOptionBase.
						if (iLast == m_iJoystickSelectPrimaryMenu) {
							SelectedButtonJoystickPrimaryMenu(akButton, GameDefine.eControl.eCONTROL_BUTTON_UP);
						} else {
							kMenu.UpdateControl(GameDefine.eControl.eCONTROL_JOYSITCK_DIGITAL, 0.0f, 0.0f, 0.0f, GameDefine.eControl.eCONTROL_BUTTON_UP, 0.0f, 0.0f, 0.0f, 4, 0, 0, 0, null, null);

							((UIMenuTitleOptionBase)kMenu).SetEnableInput(true);
							m_bJoystickUpdatePrimaryMenu	= false;
						}

						// The press flag is cleared on every direction-4 release, re-enabling
						// movement.
						m_bJoystickSelectPrimaryMenu	= false;
						break;
					}
					break;
				}
				break;

			default:
				break;
			}
		}
	}

	/**
	 * Secondaryメニューのコントロール処理更新.
	 * @param eControlX コントロール:X.
	 * @param iDirection 入力方向.
	 * @param iState 入力状態.
	 * @param kMenu Secondaryメニュー.
	 */
	protected void UpdateControlJoystickSecondaryMenuCommon(GameDefine.eControl eControlX, int iDirection, int iState, UserInterfaceMenu kMenu) {
		// Acts only in secondary mode; in primary mode the button column owns joystick input.
		if (m_bJoystickUpdatePrimaryMenu) {
			return;
		}

		switch (eControlX) {
		case eCONTROL_JOYSITCK_DIGITAL:
			switch (iState) {
			case 0:
				switch (iDirection) {
				case 0:
					// The events forwarded carry only the direction and state. In state 0, only
					// directions 0, 1 and 4 are passed on.
					kMenu.UpdateControl(GameDefine.eControl.eCONTROL_JOYSITCK_DIGITAL, 0.0f, 0.0f, 0.0f, GameDefine.eControl.eCONTROL_NONE, 0.0f, 0.0f, 0.0f, 0, 0, 0, 0, null, null);
					break;

				case 1:
					kMenu.UpdateControl(GameDefine.eControl.eCONTROL_JOYSITCK_DIGITAL, 0.0f, 0.0f, 0.0f, GameDefine.eControl.eCONTROL_NONE, 0.0f, 0.0f, 0.0f, 1, 0, 0, 0, null, null);
					break;

				case 4:
					kMenu.UpdateControl(GameDefine.eControl.eCONTROL_JOYSITCK_DIGITAL, 0.0f, 0.0f, 0.0f, GameDefine.eControl.eCONTROL_NONE, 0.0f, 0.0f, 0.0f, 4, 0, 0, 0, null, null);
					break;
				}
				break;

			case 1:
				switch (iDirection) {
				case 0:
					// In state 1, directions 0 to 4 are forwarded as they are. Directions not
					// listed, such as 10, 13 and 14, are dropped.
					kMenu.UpdateControl(GameDefine.eControl.eCONTROL_JOYSITCK_DIGITAL, 0.0f, 0.0f, 0.0f, GameDefine.eControl.eCONTROL_NONE, 0.0f, 0.0f, 0.0f, 0, 1, 0, 0, null, null);
					break;

				case 1:
					kMenu.UpdateControl(GameDefine.eControl.eCONTROL_JOYSITCK_DIGITAL, 0.0f, 0.0f, 0.0f, GameDefine.eControl.eCONTROL_NONE, 0.0f, 0.0f, 0.0f, 1, 1, 0, 0, null, null);
					break;

				case 2:
					kMenu.UpdateControl(GameDefine.eControl.eCONTROL_JOYSITCK_DIGITAL, 0.0f, 0.0f, 0.0f, GameDefine.eControl.eCONTROL_NONE, 0.0f, 0.0f, 0.0f, 2, 1, 0, 0, null, null);
					break;

				case 3:
					kMenu.UpdateControl(GameDefine.eControl.eCONTROL_JOYSITCK_DIGITAL, 0.0f, 0.0f, 0.0f, GameDefine.eControl.eCONTROL_NONE, 0.0f, 0.0f, 0.0f, 3, 1, 0, 0, null, null);
					break;

				case 4:
					kMenu.UpdateControl(GameDefine.eControl.eCONTROL_JOYSITCK_DIGITAL, 0.0f, 0.0f, 0.0f, GameDefine.eControl.eCONTROL_NONE, 0.0f, 0.0f, 0.0f, 4, 1, 0, 0, null, null);
					break;

				case 5:
				case 15:
					// サブメニューから抜けられる場合はPrimaryメニューへ戻す
					if (((UIMenuTitleOptionBase)kMenu).IsEnableOut()) {
						m_bJoystickUpdatePrimaryMenu	= true;
					}

					kMenu.UpdateControl(GameDefine.eControl.eCONTROL_JOYSITCK_DIGITAL, 0.0f, 0.0f, 0.0f, GameDefine.eControl.eCONTROL_NONE, 0.0f, 0.0f, 0.0f, 5, 1, 0, 0, null, null);
					break;

				case 6:
				case 7:
				case 8:
				case 9:
				case 11:
				case 12:
					// These directions pass through with their own value in state 1.
					kMenu.UpdateControl(GameDefine.eControl.eCONTROL_JOYSITCK_DIGITAL, 0.0f, 0.0f, 0.0f, GameDefine.eControl.eCONTROL_NONE, 0.0f, 0.0f, 0.0f, iDirection, 1, 0, 0, null, null);
					break;
				}
				break;
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 描画.
	 * @return 描画に成功したらtrue/失敗したらfalse.
	 */
	protected boolean OnDraw() {
		// Draw order is caption, then buttons, then the sub-menu last, after the first page. An
		// inactive or closed page draws nothing and reports success.
		int		i;

		if (!IsUpdate()) {
			return true;
		}

		if (IsClose()) {
			return true;
		}

		//----------------------------------------
		// キャプション
		//----------------------------------------
		if (null != m_kCaption) {
			if (!m_kCaption.Draw()) {
				return false;
			}
		}

		//----------------------------------------
		// ボタン
		//----------------------------------------
		if (null != m_akButton) {
			for (i = 0; i < eBUTTON_NUMBERS; ++i) {
				if (!m_akButton[i].Draw()) {
					return false;
				}
			}
		}

		//----------------------------------------
		// メニュー
		//----------------------------------------
		if (null != m_kMenu) {
			if (!m_kMenu.Draw()) {
				return false;
			}
		}

		return true;
	}

	/**
	 * クリックSE再生.
	 */
	protected void PlayAudioClick() {
		// Plays the click sound once at full volume; the tag and its sound are set up and loaded
		// in Create.
		m_kAudio2DManager.PlaySound(m_strSEClickTag, 1.0f, false);
	}

	/**
	 * ボタン取得.
	 * @param iIndex ボタンのインデックス.
	 * @return 指定したインデックスに対応するボタンを返す.
	 */
	public WidgetButton GetButton(int iIndex) {
		// Returns null when the page is inactive or closed, or when the index is outside 0 to 3;
		// for example, GetButton(4) gives null.
		if (!IsUpdate()) {
			return null;
		}

		if (IsClose()) {
			return null;
		}

		if ((0 > iIndex) || (eBUTTON_NUMBERS <= iIndex)) {
			return null;
		}

		return m_akButton[iIndex];
	}

	/**
	 * 選択情報取得.
	 * @return 選択位置.
	 */
	public int GetSelected() {
		// Reports eID_UNKNOWN when inactive or closed. Otherwise it returns the current page
		// choice, which the shown code sets only to 0, 1 or 2.
		if (!IsUpdate()) {
			return eID_UNKNOWN;
		}

		if (IsClose()) {
			return eID_UNKNOWN;
		}

		return m_iSelected;
	}

	//----------------------------------------
	// MARK: メンバ変数
	//----------------------------------------

	// フォント
	protected Font3D	m_kFont;

	// キャプション
	protected WidgetImage	m_kCaption;

	// ボタン
	protected WidgetButton[]	m_akButton;

	// 切り替えボタン
	protected WidgetButtonToggle[]	m_akButtonToggle;

	// メニュー
	protected UserInterfaceMenu	m_kMenu;

	// 選択状態
	protected int	m_iSelected;
	/**
	 * m_iSelected as it stood at the end of the previous OnUpdate. UpdateMenu rebuilds the
	 * sub-menu whenever the two differ.
	 */
	protected int	m_iSelectedBefore;

	// 色情報
	protected float	m_fAlphaCount;

	// プレイヤー
	protected ActorPlayer	m_kActorPlayer;

	// ボタンSE
	protected String	m_strSEClickTag;
}
