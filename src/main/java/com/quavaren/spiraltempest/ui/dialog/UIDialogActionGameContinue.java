/*
 * Runs a "CONTINUE?" dialog that counts down from eCOUNTER_MAXIMUM seconds, shown as seconds plus
 * a three-digit millisecond fraction, beside a continue button and a credit widget. OnUpdateDialog
 * moves through the states in m_eVisible. IN grows the board's vertical scale, ON runs the
 * countdown and watches the button, OUT shrinks the board, and OFF sets m_bEnableClose. Releasing
 * the button while credits remain spends one credit and sets the flag that IsContinue reports;
 * letting the seconds fall below zero leaves through OUT with that flag still false, which
 * IsTimeOver then reports. Create must succeed before any update or draw, because it builds the
 * board, button, fonts and credit references that those calls use. Touch releases and joystick
 * buttons can also skip a second at a time.
 */
package com.quavaren.spiraltempest.ui.dialog;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import com.quavaren.library.audio.Audio2DManager;
import com.quavaren.library.graphic3d.camera.Camera;
import com.quavaren.library.graphic3d.mesh.MeshManager;
import com.quavaren.library.graphic3d.shader.ShaderManager;
import com.quavaren.library.graphic3d.texture.TextureManager;
import com.quavaren.library.graphic3d.type.Vec2;
import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.library.graphic3d.type.Vec4;
import com.quavaren.library.particle.ParticleManager;
import com.quavaren.library.utilities.UtilTimer;
import com.quavaren.spiraltempest.actor.common.player.ActorPlayer;
import com.quavaren.spiraltempest.common.GameDefine;
import com.quavaren.spiraltempest.common.GameObject;
import com.quavaren.spiraltempest.credit.CreditManager;
import com.quavaren.spiraltempest.font.Font3D;
import com.quavaren.spiraltempest.token.TokenLanguageManager;
import com.quavaren.spiraltempest.ui.common.UserInterfaceDialog;
import com.quavaren.spiraltempest.widget.WidgetButton;
import com.quavaren.spiraltempest.widget.WidgetButtonDefault;
import com.quavaren.spiraltempest.widget.WidgetCredit;
import com.quavaren.spiraltempest.widget.WidgetDiffuse;

/**
 * ゲームコンテニュー UI クラス.
 */
public class UIDialogActionGameContinue extends UserInterfaceDialog {
	/** 閉じるボタンの項目.  */
	// =========================================================================
	protected static final int eCLOSE_OK = 0;	// OK

	/** カウンター最大値.  */
	// =========================================================================
	protected static final int eCOUNTER_MAXIMUM = 20;

///////////////////////////////////////////////////////////////////////////////
// 宣言
///////////////////////////////////////////////////////////////////////////////
	/** 変数.  */
	// =========================================================================
	protected Vec4 m_vDiffuse = null;

	/**
	 * Both fonts are supplied by the caller and only referenced here. m_kFont draws the title and
	 * the counter.
	 */
	protected Font3D m_kFont = null;
	protected Font3D m_kFontButton = null;

	/**
	 * Whole seconds left. This is allowed to fall below zero, and that negative value is what
	 * marks time over.
	 */
	protected int m_iCounterDotUpper = eCOUNTER_MAXIMUM;
	/**
	 * Milliseconds left within the current second, kept in 0..999 while the countdown runs.
	 */
	protected long m_iCounterDotBottom = 0;

	/**
	 * Set only when a button release spends a credit.
	 */
	protected boolean m_bEnableContinue = false;

	protected String m_strCounter = null;
	/**
	 * Zero-padded text built by PrintCounter and read by DrawCounter, e.g. "20" and ".999".
	 */
	protected String m_strCounterDotUpper = null;
	protected String m_strCounterDotBottom = null;

	/**
	 * Clock readings whose difference is subtracted from the countdown on each UpdateCounter call.
	 */
	protected long m_iCurrentUpdateTime = 0;
	protected long m_iLastUpdateTime = 0;

	/**
	 * Vertical scale of the dialog, animated between 0 and 1 in steps of 0.25.
	 */
	protected float m_fBoardScale = 0;

	/** ゲーム関係.  */
	// =========================================================================
	protected ActorPlayer m_kActorPlayer = null;

	/** サウンド関係.  */
	// =========================================================================
	protected String m_strSEClickTag = null;

	private WidgetCredit m_kWidgetCredit = null;

	/**
	 * Read and decreased in the ON state without a null check, so Create must have received a
	 * non-null manager before updates reach that state.
	 */
	protected CreditManager m_kCreditManager = null;

///////////////////////////////////////////////////////////////////////////////
// オーバーライド関数：初期化・開放
///////////////////////////////////////////////////////////////////////////////
	/** 全ての変数を無効化.
	 */
	@Override
	protected boolean OnInitializeDialog() {
		// この段階では作成されていない環境が多いのでデストラクタと同じように処理
		m_kFont = null;
		m_kFontButton = null;

		m_iCounterDotUpper = eCOUNTER_MAXIMUM;
		// Starting the fraction at 999 makes the first display 20.999 rather than 20.000.
		m_iCounterDotBottom = 999;

		m_bEnableContinue = false;

		m_strCounter = null;
		m_strCounterDotUpper = null;
		m_strCounterDotBottom = null;

		m_iCurrentUpdateTime = 0;
		m_iLastUpdateTime = 0;

		// A freshly reset dialog starts in the grow-in animation.
		m_eVisible = eVisible.eVISIBLE_IN;

		m_fBoardScale = 0;

		m_vDiffuse = null;

		m_kActorPlayer = null;

		m_strSEClickTag = null;

		m_kWidgetCredit = null;

		m_kCreditManager = null;

		return	true;
	}

	/** 有効化されている変数やポインタを無効化.
	 */
	@Override
	protected boolean OnTerminateDialog() {
		m_vDiffuse = null;

		m_kFont = null;
		m_kFontButton = null;

		// Termination zeroes the counters, unlike initialization, which restores the starting
		// values.
		m_iCounterDotUpper = 0;
		m_iCounterDotBottom = 0;

		m_bEnableContinue = false;

		m_strCounter = null;
		m_strCounterDotUpper = null;
		m_strCounterDotBottom = null;

		m_iCurrentUpdateTime = 0;
		m_iLastUpdateTime = 0;

		m_kActorPlayer = null;

		// サウンドデータの開放
		m_strSEClickTag = null;

		// If the widget cannot be terminated, the method returns before clearing m_kWidgetCredit
		// and m_kCreditManager, so both references remain.
		if (TerimateWidget(m_kWidgetCredit) == false) {
			return	false;
		}
		m_kWidgetCredit = null;

		m_kCreditManager = null;

		return	true;
	}

	/** 初期化.
	 * @param[in] kContext コンテキスト
	 * @param[in] kGLSurfaceView OpenGL サーフェイス
	 * @param[in] kTokenLanguageManager 言語トークン マネージャ
	 * @param[in] kActorPlayer 操作キャラ情報
	 * @param[in] kPos ポジション
	 * @param[in] kFont UI用フォント
	 * @param[in] kFontButton ボタン用フォント
	 * @param[in] kCamera 描画カメラ
	 * @param[in] kCamera2D 描画カメラ(2D用)
	 * @param[in] kShaderManager シェーダー マネージャ
	 * @param[in] kMeshManager メッシュ マネージャ
	 * @param[in] kTextureManager テクスチャ マネージャ
	 * @param[in] kParticleManager パーティクル マネージャ
	 * @param[in] kAudio2DManager オーディオ マネージャ
	 * @param[in] kCreditManager クレジット マネージャ.
	 * @retval true 成功.
	 * @retval false 失敗.
	 */
	public boolean	Create(Context kContext, GLSurfaceView kGLSurfaceView, TokenLanguageManager	kTokenLanguageManager,
				ActorPlayer kActorPlayer, Vec3 kPos, Font3D kFont, Font3D kFontButton, Camera kCamera, Camera kCamera2D,
				ShaderManager kShaderManager, MeshManager kMeshManager, TextureManager kTextureManager, ParticleManager kParticleManager, Audio2DManager	kAudio2DManager, CreditManager kCreditManager) {
					
		// Base UI setup runs first because the board and button steps read inherited fields such
		// as m_kShaderManager and m_kMeshManager.
		if (CreateUI(kContext, kGLSurfaceView, kTokenLanguageManager, kCamera, kCamera2D, kShaderManager, kMeshManager, kTextureManager, kParticleManager, kAudio2DManager) == false) {
			return	false;
		}

		m_kActorPlayer = kActorPlayer;

		// ポジション登録
		SetPosition(kPos);

		// 色の初期値
		m_vDiffuse = new Vec4();
		// Plain white is only a starting value; DrawCounter rewrites this vector with the warning
		// colour on every draw.
		m_vDiffuse.Set(1, 1, 1, 1);

		// フォントの登録
		m_kFont = kFont;
		m_kFontButton = kFontButton;

		// ボード作成
		if (CreateBoard(kCamera2D) == false) {
			// Any failed step returns at once, so the counter, audio tag and credit widget are
			// left unset.
			return	false;
		}

		// ボタン作成
		if (CreateButtonOk(kCamera2D) == false) {
			return	false;
		}

		// カウンター
		m_iCounterDotUpper = eCOUNTER_MAXIMUM;
		// Twenty whole seconds plus 999 ms.
		m_iCounterDotBottom = 999;

		m_strCounter = null;
		m_strCounterDotUpper = null;
		m_strCounterDotBottom = null;

		// Filling the strings now lets DrawCounter show text before the first countdown update.
		PrintCounter();

		// サウンド作成
		CreateAudioSound();

		// 初期表示
		InitializeValue();

		m_bEnableContinue = false;

		// 全体設定
		m_eVisible = eVisible.eVISIBLE_IN;	// 作成直後は表示
		// The board starts flat (Y scale 0) and is opened by the IN state.
		m_fBoardScale = 0.0f;

		SetScale(1, m_fBoardScale, 1);

		m_iCurrentUpdateTime = UtilTimer.CurrentTime();
		m_iLastUpdateTime = m_iCurrentUpdateTime;

		// クレジットUI作成
		WidgetCredit	kWidgetCredit = new WidgetCredit();
		// The credit widget is built last, after the board and button have been created.
		kWidgetCredit.Initialize();

		kWidgetCredit.Create(kContext, kCreditManager, kCamera2D, kShaderManager, kMeshManager, kTextureManager);
		m_kWidgetCredit = kWidgetCredit;
		m_kCreditManager = kCreditManager;

		return	true;
	}

	/** ボードを作成する.
	 * @param[in] kCamera カメラ
	 *	@retval true 成功.
	 *	@retval false 失敗.
	 */
	protected boolean	CreateBoard(Camera kCamera) {
		// The board is made 1.5 times the real screen width and 100 units high, tinted with the
		// warning colour at full alpha.
		float	fScale = kCamera.GetRealScreenWidth() * 1.5f;

		Vec4	kDiffuse = new Vec4();
		WidgetDiffuse.SetDiffuseWarning(kDiffuse, 1);

		m_kWidgetBoard = CreateBoardDefault(kCamera, m_kShaderManager, m_kMeshManager, m_kTextureManager, m_kAudio2DManager,
					fScale, 100.0f, 0, 0, 1,1, 1, kDiffuse.GetX(), kDiffuse.GetY(), kDiffuse.GetZ(), kDiffuse.GetW(),
					"raw", "png_ui_base_001");
		if (m_kWidgetBoard == null) {
			return	false;
		}
		// A zero local offset centres the board on the dialog position.
		m_kWidgetBoard.SetPositionLocal(0, 0, 0);
		m_kWidgetBoard.SetPosition(GetPosition());

		return	true;
	}

	/** 復帰ボタンを作成する.
	 * @param[in] kCamera カメラ
	 *	@retval true 成功.
	 *	@retval false 失敗.
	 */
	protected boolean	CreateButtonOk(Camera kCamera) {
		float	fScale = kCamera.GetScaledWidth();

		m_kButtonOk = CreateButtonContinue(kCamera);
		if (m_kButtonOk == null) {
			return	false;
		}
		// Places the button 200 scaled units below centre; for example, a scaled width of 1.5
		// gives an offset of -300.
		m_kButtonOk.SetPositionLocal(0, 200.0f * -fScale, 0);
		m_kButtonOk.SetPosition(GetPosition());

		return	true;
	}


	/** コンテニューボタンを作成する.
	 * @param[in] kCamera カメラ
	 * @return ボタン
	 */
	protected WidgetButton	CreateButtonContinue(Camera kCamera) {
		// Builds a 200 by 75 button labelled with the localized "menu_btn_yes" text.
		return CreateButton( 200.0f, 75.0f,  "raw",
							 m_kTokenLanguageManager.GetString("menu_btn_yes"), kCamera,
							 m_kShaderManager, m_kMeshManager, m_kTextureManager, m_kAudio2DManager);
	}

	/** ボタンを作成する.
	 * @param[in] fSizeX 幅
	 * @param[in] fSizeY 高さ
	 * @param[in] strType タイプ
	 * @param[in] strTokenText テキスト
	 * @param[in] kCamera カメラ
	 * @param[in] kShaderManager シェーダー マネージャ
	 * @param[in] kMeshManager メッシュ マネージャ
	 * @param[in] kTextureManager テクスチャ マネージャ
	 * @param[in] kAudio2DManager オーディオ マネージャ
	 * @return ボタン
	 */
	protected WidgetButton	CreateButton(float fSizeX, float fSizeY, String strType, String strTokenText,
						 Camera kCamera, ShaderManager	kShaderManager, MeshManager kMeshManager, TextureManager kTextureManager, Audio2DManager	kAudio2DManager) {
		WidgetButtonDefault	kWidget = new WidgetButtonDefault();
		// A null return signals failure, and CreateButtonOk treats null that way.
		if (kWidget.Initialize() == false) {
			return	null;
		}

		// 色設定
		Vec4	kDiffuseNormal = new Vec4();
		// The normal and pressed colours are the same 0.75 grey; the warning colour comes from
		// WidgetDiffuse. All three are passed to the button's Create in that order.
		kDiffuseNormal.Set(0.75f, 0.75f, 0.75f, 1.0f);

		Vec4	kDiffuseWarning = new Vec4();
		WidgetDiffuse.SetDiffuseWarning(kDiffuseWarning, 1);

		Vec4	kDiffusePress = new Vec4();
		kDiffusePress.Set(0.75f, 0.75f, 0.75f, 1);

		// ボタンの作成
		if (kWidget.Create(fSizeX, fSizeY, kDiffuseNormal, kDiffuseWarning, kDiffusePress, strType, strTokenText, kCamera,
							kShaderManager, kMeshManager, kTextureManager, kAudio2DManager) == false) {
			return	null;
		}

		return	kWidget;		
	}

	/** 読み込み済みサウンドを作成する
	 */
	protected void	CreateAudioSound() {
		// This tag is passed as both name arguments when the click is played.
		m_strSEClickTag = "wav_se_ui_click_001";
	}

	/** 変数の初期化.
	 */
	protected void	InitializeValue() {
		// OK is the only item, so resetting always selects it.
		m_iJoystickSelectItemClose = eCLOSE_OK;
	}


///////////////////////////////////////////////////////////////////////////////
// オーバーライド関数：更新
///////////////////////////////////////////////////////////////////////////////
	/** 更新.
	 * @retval true 成功.
	 * @retval false 失敗.
	 */
	@Override
	protected boolean OnUpdateDialog() {
		switch (m_eVisible) {
			case eVISIBLE_ON:
			{
				// 復帰ボタンを押されたら
				if ((m_kButtonOk != null) && (m_kCreditManager.IsEmptyCredit() == false) && (m_kButtonOk.IsPressUp() == true)) {

					m_kCreditManager.DecreaseCredit();
					PlayAudioClick();
					m_bEnableContinue = true;
					m_eVisible = eVisible.eVISIBLE_OUT;
					// Returning here skips the timeout check, the counter update and the joystick
					// updates for this frame.
					return	true;
				}

				// Timing out starts the shrink animation but leaves m_bEnableContinue false.
				if (IsTimeOver() == true) {
					m_eVisible = eVisible.eVISIBLE_OUT;
				}

				UpdateCredit();
				UpdateCounter();
			}
			break;
			case eVISIBLE_OFF:
			{
				m_bEnableClose = true;
			}
			break;
			case eVISIBLE_IN:
			{
				// Starting from 0, the scale goes 0.25, 0.5, 0.75, 1.0, then 1.25, which is
				// clamped to 1. The switch to ON therefore happens on the fifth update.
				m_fBoardScale += 0.25f;
				if (1 < m_fBoardScale) {
					m_fBoardScale = 1.0f;
					m_eVisible = eVisible.eVISIBLE_ON;

					// Resetting both timestamps keeps the time spent animating from being
					// subtracted from the countdown.
					m_iCurrentUpdateTime = UtilTimer.CurrentTime();
					m_iLastUpdateTime = m_iCurrentUpdateTime;
				}
				SetScale(1, m_fBoardScale, 1);
			}
			break;
			case eVISIBLE_OUT:
			{
				// Starting from 1, the scale reaches 0 on the fourth update and -0.25 on the
				// fifth, which is clamped to 0 and switches to OFF.
				m_fBoardScale -= 0.25f;
				if (0 > m_fBoardScale) {
					m_fBoardScale = 0.0f;
					m_eVisible = eVisible.eVISIBLE_OFF;
				}
				SetScale(1, m_fBoardScale, 1);
			}
			break;
		}

		// The joystick checks run in every state, after the switch.
		UpdateConnectStatusJoystickMenu();
		UpdateJoystickMenu();

		return	true;
	}

	// -----------------------------------
	//	ジョイスティックの接続状態更新
	// -----------------------------------
	protected void UpdateConnectStatusJoystickMenu() {
		// A value of -1 means no joystick is in use. A change in either direction resets the
		// selection to OK.
		if (-1 == m_iJoystickSelectPrimaryMenu) {
			if (IsUseJoystick(m_kActorPlayer) == true) {
				InitializeValue();	// 接続した
				m_iJoystickSelectPrimaryMenu = 0;
			}
		} else {
			if (IsUseJoystick(m_kActorPlayer) == false) {
				InitializeValue();	// 切断した
				m_iJoystickSelectPrimaryMenu = -1;
			}
		}
	}

	// -----------------------------------
	//	ジョイスティックメニュー更新
	// -----------------------------------
	protected void UpdateJoystickMenu() {
		// With a joystick, the OK button gets the joystick highlight colours; otherwise it gets
		// the default colours and the primary-menu update flag is set.
		if (IsUseJoystick(m_kActorPlayer) == true) {
			if (m_iJoystickSelectItemClose == eCLOSE_OK) {
				ApplyJoystickDiffuseDialogCloseButton(m_kButtonOk);
			}
		} else {
			ApplyDefaultDiffuseDialogCloseButton(m_kButtonOk);
			m_bJoystickUpdatePrimaryMenu = true;
		}
	}

	/** カウンター更新.
	 */
	private void	UpdateCounter() {
		m_iCurrentUpdateTime = UtilTimer.CurrentTime();
		// Once the seconds are negative the countdown is frozen, and only the text is rebuilt.
		if (0 <= m_iCounterDotUpper) {
			// Elapsed milliseconds are taken from the fraction. A borrow takes one whole second
			// and adds 1000 to the fraction. Example: 12 s and 30 ms with 50 ms elapsed becomes 11
			// s and 980 ms. Seconds are borrowed until the fraction is no longer negative.
			long	iTime = m_iCurrentUpdateTime - m_iLastUpdateTime;
			// When a borrow drives the seconds negative, the fraction is set to 0, which ends the
			// loop. For example, 0 s 20 ms with 50 ms elapsed becomes -1 s and 0 ms, which is time
			// over.
			m_iCounterDotBottom -= iTime;
			while (0 > m_iCounterDotBottom) {
				--m_iCounterDotUpper;
				if (0 <= m_iCounterDotUpper) {
					m_iCounterDotBottom += 1000;
				} else {
					m_iCounterDotBottom = 0;
				}
			}
		}

		PrintCounter();

		// The clock is read again rather than reusing m_iCurrentUpdateTime, so time spent in this
		// method is not counted next call.
		m_iLastUpdateTime = UtilTimer.CurrentTime();
	}

	/** カウンター書き出し.
	 */
	private void PrintCounter() {
		// Negative seconds show as zero. The check below pads to two digits, so 5 becomes "05" and
		// -1 becomes "00".
		m_strCounterDotUpper = Integer.toString(Math.max(0, m_iCounterDotUpper));
		if (10 > m_iCounterDotUpper) {
			m_strCounterDotUpper = "0" + m_strCounterDotUpper;
		}

		// The fraction is padded to three digits and prefixed with a dot; for example, 7 becomes
		// ".007" and 45 becomes ".045".
		m_strCounterDotBottom = Long.toString(m_iCounterDotBottom);
		if (100 > m_iCounterDotBottom) {
			m_strCounterDotBottom = "0" + m_strCounterDotBottom;
		}
		if (10 > m_iCounterDotBottom) {
			m_strCounterDotBottom = "0" + m_strCounterDotBottom;
		}
		m_strCounterDotBottom = "." + m_strCounterDotBottom;
	}

	/** クレジット更新.
	 */
	private void UpdateCredit() {
		if (m_kWidgetCredit != null) {
			m_kWidgetCredit.Update();
		}
	}

	/** コントロール更新.
	 * @param[in] eTouch タッチの状態
	 * @param[in] fTouchScaleX タッチのスケール値(x)
	 * @param[in] fTouchScaleY タッチのスケール値(y)
	 * @param[in] fTouchScaleZ タッチのスケール値(z)
	 * @param[in] eJoystick ジョイスティックの状態
	 * @param[in] fJoystickScaleX ジョイスティックのスケール値(x)
	 * @param[in] fJoystickScaleY ジョイスティックのスケール値(y)
	 * @param[in] fJoystickScaleZ ジョイスティックのスケール値(z)
	 * @param[in] iJoystickButtonValue ジョイスティックのボタン値
	 * @param[in] iJoystickActionButtonState ジョイスティックのアクションボタンの状態
	 * @param[in] iPadKeyValue ゲームコントローラーのキー値
	 * @param[in] iPadKeyState ゲームコントローラーのキー状態
	 * @param[in] kGameObject 自身のゲームオブジェクト.
	 * @retval true 成功.
	 * @retval false 失敗.
	 */
	@Override
	public boolean OnUpdateControl(GameDefine.eControl eTouch, float fTouchScaleX, float fTouchScaleY, float fTouchScaleZ, GameDefine.eControl eJoystick, float fJoystickScaleX, float fJoystickScaleY, float fJoystickScaleZ,
							int iJoystickButtonValue, int iJoystickActionButtonState, int iPadKeyValue, int iPadKeyState, GameObject kGameObject) {
		// Touch input counts only when no joystick is in use. A release that did not change the OK
		// button's state skips one second.
		if (IsUseJoystick(m_kActorPlayer) == false) {
			switch (eTouch) {
				case eCONTROL_TOUCH_UP:
				{
					if (m_kButtonOk != null) {
						if (m_kButtonOk.IsChangedButtonState() == false) {
							// カウンターを進める
							SkipCounter();
						}
					}
				}
				break;
			}
		}

		if (IsUseJoystick(m_kActorPlayer) == true) {
			// The touch control value is what UpdateControlJoystickMenu receives as its control
			// state.
			UpdateControlJoystickMenu(eTouch, iJoystickButtonValue, iJoystickActionButtonState);
		}

		return	true;
	}

	// -----------------------------------
	//	コントロールのメニュー
	// -----------------------------------
	protected void UpdateControlJoystickMenu(GameDefine.eControl eJoystick, int iJoystickButtonValue, int iJoystickActionButtonState) {
		// Only digital events with an action state of 1 count. Button value 4 presses OK as a
		// button-up, and values 5 and 15 skip one second.
		switch (eJoystick) {
			case eCONTROL_JOYSITCK_DIGITAL:
			{
				if (iJoystickActionButtonState == 1) {
					switch (iJoystickButtonValue) {
						case 4:
							ApplyButtonJoystick(m_kButtonOk, GameDefine.eControl.eCONTROL_BUTTON_UP);
							break;

						case 5:
						case 15:
							SkipCounter();
							break;
					}
				}
			}
			break;
		}
	}

	/** カウンタースキップ.
	 */
	private void	SkipCounter() {
		// A skip removes a whole second and leaves the fraction as it is, so 20.500 becomes
		// 19.500. A skip at 0 seconds makes the count -1, which IsTimeOver reports on the next
		// update.
		if (0 <= m_iCounterDotUpper) {
			--m_iCounterDotUpper;
		} else {
			m_iCounterDotBottom = 0;
		}
	}

	/** クリック音を鳴らす
	 */
	protected void 	PlayAudioClick() {
		// Plays the clip loaded under the click tag from "raw".
		m_kAudio2DManager.PlayOnLoadSound(m_strSEClickTag, m_strSEClickTag,
						"raw", 60);
	}

///////////////////////////////////////////////////////////////////////////////
// オーバーライド関数：描画
///////////////////////////////////////////////////////////////////////////////
	/** 描画.
	 * @retval true 成功.
	 * @retval false 失敗.
	 */
	@Override
	protected boolean OnDrawDialog() {
		// OFF draws nothing, IN and OUT draw only the title, and the counter and credits appear
		// only once the dialog is fully open.
		switch (m_eVisible) {
			case eVISIBLE_ON:
				DrawTitle();
				DrawCounter();
				DrawCredit();
				break;
			case eVISIBLE_IN:
			case eVISIBLE_OUT:
				DrawTitle();
				break;
		}

		return	true;
	}
	
	/** タイトルを表示する.
	 */
	public void	DrawTitle() {
		float	fScale = m_kCamera2D.GetScaledWidth();
		Vec2	kSize = m_kFont.GetFontSize();
		float	fFontSize = 1.0f * fScale;

		m_kFont.SetRotation(0, 0, 0);
		// The title's Y scale follows the board scale, so it squashes and stretches with the
		// board.
		m_kFont.SetScale(fFontSize, m_fBoardScale * fFontSize, 1);

		float	fTitleOffset = kSize.GetY() * fFontSize * 0.5f - 17.0f * fScale;

		// Because fFontSize equals fScale, the half-height terms cancel and this resolves to 17 ×
		// fScale; for example, a scale of 1 puts the title at y = 17.
		float	fTitlePos5 = kSize.GetY() * 0.5f * fScale - fTitleOffset;

		m_kFont.SetPosition(0, fTitlePos5, 0);
		m_kFont.SetDiffuse(0.9f, 0.9f, 1.0f, 1.0f);
		m_kFont.SetSortType(Font3D.eSort.eSORT_RIGHT);
		m_kFont.SetTrackScale(0.7f);
		m_kFont.Draw("CONTINUE?   ");
	}

	/** カウンターを描画する.
	 */
	public void	DrawCounter() {
		// PrintCounter runs during Create, so the strings stay null only if Create returned early.
		if ((m_strCounterDotUpper == null) || (m_strCounterDotBottom == null)) {
			return;
		}

		// The counter is drawn with additive blending, and the standard alpha blend is restored at
		// the end of the method.
		GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);

		WidgetDiffuse.SetDiffuseWarning(m_vDiffuse, 1.0f);
		m_kFont.SetDiffuse(m_vDiffuse);

		float	fScale = m_kCamera2D.GetScaledWidth();
		Vec2	kSize = m_kFont.GetFontSize();
		float	fFontSize = 1.0f * fScale;
		// The fraction is drawn at 0.75 of the seconds' scale. The seconds are right-sorted and
		// the fraction left-sorted at the same x = 0, so the two meet at the centre.
		float	fTrackScale = 0.75f * fScale;

		float	fPositionDrawY = fFontSize * kSize.GetY() * 0.5f;

		m_kFont.SetScale(fFontSize, fFontSize, 1);
		m_kFont.SetPosition(0, -fPositionDrawY, 0);
		m_kFont.SetSortType(Font3D.eSort.eSORT_RIGHT);
		m_kFont.Draw(m_strCounterDotUpper);

		m_kFont.SetScale(fTrackScale, fTrackScale, 1);
		m_kFont.SetPosition(0, -fPositionDrawY, 0);
		m_kFont.SetSortType(Font3D.eSort.eSORT_LEFT);
		m_kFont.Draw(m_strCounterDotBottom);

		GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
	}

	/** クレジットを描画する.
	 */
	public void DrawCredit() {
		// Skipped when Create never reached the credit step.
		if (m_kWidgetCredit != null) {
			m_kWidgetCredit.Draw();
		}
	}

	// コンテニューの状態取得
	public boolean IsContinue() {
		// Stays false after a time-out, so callers can tell the two ways the dialog closes apart.
		return	m_bEnableContinue;
	}

	// タイムオーバーの状態取得
	public boolean IsTimeOver() {
		// The seconds reach a negative value only through UpdateCounter or SkipCounter.
		if (0 > m_iCounterDotUpper) {
			return	true;
		} else {
			return	false;
		}
	}

}
