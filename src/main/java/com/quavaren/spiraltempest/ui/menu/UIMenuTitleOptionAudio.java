/*
 * Runs the audio page of the title options menu: three volume sliders (master, music, sound
 * effects), each with a caption. Create builds the board, border lines, captions and sliders, then
 * InitializeValue loads the player's ConfigAudio into the sliders, the Audio2DManager and the
 * joystick copies of each volume. While the page is active and not closing, OnUpdate updates every
 * part, copies each slider value back into ConfigAudio, applies it to the audio manager, then
 * handles joystick connection changes and held-direction repeats. UpdateControl sends touch input
 * to the sliders when no joystick is used, and sends digital joystick events to section selection
 * and slide-hold state. Those events are applied later by UpdateJoystickMenu.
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
import com.quavaren.spiraltempest.config.ConfigAudio;
import com.quavaren.spiraltempest.token.TokenLanguageManager;
import com.quavaren.spiraltempest.widget.Widget;
import com.quavaren.spiraltempest.widget.WidgetButton;
import com.quavaren.spiraltempest.widget.WidgetButtonSlide;
import com.quavaren.spiraltempest.widget.WidgetDiffuse;
import com.quavaren.spiraltempest.widget.WidgetImage;

//////////////////////////////////////////////////
// オーディオ設定.
//////////////////////////////////////////////////
public class UIMenuTitleOptionAudio extends UIMenuTitleOptionBase
{
	/*
	** 定数.
	*/
	// 識別ID.
	public static final int eID_CAPTION_MASTER_VOLUME		= 0;
	public static final int eID_CAPTION_MUSIC_VOLUME		= 1;
	public static final int eID_CAPTION_SE_VOLUME			= 2;
	protected static final int eCAPTION_NUMBERS				= 3;
	/**
	 * Button ids match the caption ids and the section ids, and OnUpdate, UpdateJoystickMenu and
	 * the per-item methods index m_akButton with the literals 0, 1 and 2, so these values must
	 * stay 0, 1 and 2.
	 */
	public static final int eID_BUTTON_MASTER_VOLUME		= 0;
	public static final int eID_BUTTON_MUSIC_VOLUME			= 1;
	public static final int eID_BUTTON_SE_VOLUME			= 2;
	protected static final int eBUTTON_NUMBERS				= 3;

	// 表示位置.
	public static final int eSECTION_MASTER_VOLUME			= 0;
	public static final int eSECTION_MUSIC_VOLUME			= 1;
	public static final int eSECTION_SE_VOLUME				= 2;
	public static final int eSECTION_NUMBERS				= 3;


	/*
	** 変数.
	*/
	protected int m_iJoystickSelectSection;
	/**
	 * Joystick-side copies of each volume, stepped in 0.05 increments and pushed into the matching
	 * slider; -1 until InitializeValue copies the config value in.
	 */
	protected float m_fJoystickSelectItemMasterVolume;
	protected float m_fJoystickSelectItemMusicVolume;
	protected float m_fJoystickSelectItemSEVolume;

	/**
	 * Hold state for a joystick slide. It is set when slide button 0 or 1 is pressed and cleared
	 * on release. m_eSlideButtonId is later passed as the direction (0 left, 1 right).
	 */
	protected boolean m_bEnableSlideUpdate;
	protected int m_eSlideButtonId;
	protected boolean m_bSlideDownFirstFrame;
	protected int m_iSlideDownCount;


	/*
	** メソッド.
	*/
	//----------------------------------------
	// コンストラクタ.
	//----------------------------------------
	public UIMenuTitleOptionAudio()
	{
		// 継承クラスのコンストラクタ.
		super();

		// 各種初期化.
		m_iJoystickSelectSection		= -1;
		m_fJoystickSelectItemMasterVolume		= -1.0f;
		m_fJoystickSelectItemMusicVolume		= -1.0f;
		m_fJoystickSelectItemSEVolume			= -1.0f;

		m_bEnableSlideUpdate	= false;
		m_eSlideButtonId		= -1;
		m_bSlideDownFirstFrame	= true;
		// Number of quiet updates between the first step of a held slide and the start of
		// per-update repeating.
		m_iSlideDownCount		= 5;
	}


	//----------------------------------------
	// 開始処理(Public継承).
	//
	// 引数 context : Android Context.
	// 引数 view    : Android GLSurfaceView.
    // 引数 tokenLanguageManager : 言語トークン.
	// 引数 camera  : カメラ(3D).
    // 引数 camera2D : カメラ(2D).
	// 引数 shader  : シェーダマネージャ.
	// 引数 mesh    : メッシュマネージャ.
	// 引数 texture : テクスチャマネージャ.
	// 引数 kParticleMgr : パーティクルマネージャ.
    // 引数 audio   : オーディオマネージャ2D.
    // 引数 gamePlayer : 使用するプレイヤークラス.
	//
	// 戻り値 成功 : true.
	//        失敗 : false.
	//----------------------------------------
    public boolean Create(Context context, GLSurfaceView view, TokenLanguageManager tokenLanguageManager, Camera camera, Camera camera2D,
                          ShaderManager shader, MeshManager mesh, TextureManager texture, ParticleManager kParticleMgr, Audio2DManager audio, ActorPlayer gamePlayer)
    {
		// On failure, returns before any part exists; every later step relies on the cameras and
		// managers that CreateUI stores.
		if (false == CreateUI(context, view, tokenLanguageManager, camera, camera2D, shader, mesh, texture, kParticleMgr, audio))
		{
            return false;
        }

        // 使用するプレイヤーの設定.
        m_kActorPlayer = gamePlayer;

		m_bEnableClose = false;

        // パーツ生成.
		CreateBackBoard();
		CreateBorderLine(4);
		CreateCaption();
		CreateButton();

		// オーディオのクリックは複数あるので初回に作っておく.
		CreateAudioClick();

		// Must run after CreateButton, because it casts the m_akButton entries, and after
		// m_kActorPlayer is assigned, because it reads that player's ConfigAudio.
		InitializeValue();

		// 選択を無効にする.
		m_iSelected = -1;

		// 開始アルファを制御.
		m_fAlphaCount = 0.0f;

		// 更新可能に変更.
		m_bEnableUpdate = true;
	
        // 成功.
		return true;
    }


	//----------------------------------------
	// Captionの生成(Protected継承).
	//
	// 戻り値 成功 : true.
	//        失敗 : false.
	//----------------------------------------
	protected boolean CreateCaption()
    {
		// Captionの数.
		m_iCaptionNumbers = eCAPTION_NUMBERS;

		// メモリ確保.
		m_akCaption = new WidgetImage[m_iCaptionNumbers];

		 // 横幅.
		Camera camera = m_kCamera2D;
		float fWidth = camera.GetScaledWidth();
		// Row spacing is 120 scaled units. For example, if GetScaledWidth returned 0.01, rows
		// would be 1.2 apart and the captions would sit at half-height minus 0.6, 1.8 and 3.0.
		float fOffset = fWidth * 120.0f;
		// カラー.
		Vec4 color = new Vec4();
		color.Set(0.75f, 0.75f, 0.75f, 1.0f);

		float fPosX = 0.0f;
		// The first caption is centred half a row below the top edge.
		float fPosY = camera.GetScaledScreenHeightHalf() - (fOffset * 0.5f);

		WidgetImage kWidgetImage = null;
		// Captionの座標を指定.
		{
			// マスター音量テキスト.
			String str = m_kTokenLanguageManager.GetString("option_audio_menu_cap_volume_master");
			// Caption box of 300 by 32 scaled units, holding the localized text looked up just
			// above.
			kWidgetImage = CreateCaption(fWidth * 300.0f, fWidth * 32.0f, "raw", str, color, camera);
			kWidgetImage.SetPosition(fPosX, fPosY, 0.0f);
			m_akCaption[eID_CAPTION_MASTER_VOLUME] = kWidgetImage;
			kWidgetImage = null;
			// Move down one row for the next caption.
			fPosY = fPosY - fOffset;
		}

		{
			// 音楽音量テキスト.
			String str = m_kTokenLanguageManager.GetString("option_audio_menu_cap_volume_music");
			kWidgetImage = CreateCaption(fWidth * 300.0f, fWidth * 32.0f, "raw", str, color, camera);
			kWidgetImage.SetPosition(fPosX, fPosY, 0.0f);
			m_akCaption[eID_CAPTION_MUSIC_VOLUME] = kWidgetImage;
			kWidgetImage = null;
			fPosY = fPosY - fOffset;
		}

		{
			// 効果音量テキスト.
			String str = m_kTokenLanguageManager.GetString("option_audio_menu_cap_volume_se");
			kWidgetImage = CreateCaption(fWidth * 300.0f, fWidth * 32.0f, "raw", str, color, camera);
			kWidgetImage.SetPosition(fPosX, fPosY, 0.0f);
			m_akCaption[eID_CAPTION_SE_VOLUME] = kWidgetImage;
			kWidgetImage = null;
			fPosY = fPosY - fOffset;
		}

		// 成功.
		return true;
	}


	//----------------------------------------
	// ボタンの生成(Protected継承).
	//
	// 戻り値 成功 : true.
	//        失敗 : false.
	//----------------------------------------
	protected boolean CreateButton()
    {
        WidgetButtonSlide kButtonSlide = null;
		// ボタンの数.
		m_iButtonNumbers = eBUTTON_NUMBERS;

		// メモリ確保.
		m_akButton = new Widget[m_iButtonNumbers];


		// 横幅.
		Camera camera = m_kCamera2D;
		float fHalf = camera.GetScaledScreenWidthHalf();
		float fWidth = camera.GetScaledWidth();
		float fOffset = fWidth * 120.0f;

		// Sliders sit right of centre at a quarter of the half screen width; captions sit at x 0.
		float fPosX = fHalf  / 4.0f;
		// The first slider is at half-height plus 10 units minus 120 units, which is 50 units
		// below the first caption. With a width factor of 0.01, the caption is at H-0.6 and the
		// slider at H-1.1.
		float fPosY = camera.GetScaledScreenHeightHalf() + (fWidth * 10.0f) - fOffset;

		// マスター音量.
		{
			// スライダー.
			kButtonSlide = CreateButtonSlide(300.0f, 100.0f, 100.0f, 100.0f, 40.0f, 0.0f, 0.0f, 1.0f, 0.01f, camera);
			kButtonSlide.SetPosition(fPosX, fPosY, 0.0f);
			m_akButton[eID_BUTTON_MASTER_VOLUME] = kButtonSlide;
			kButtonSlide = null;

			fPosY = fPosY - fOffset;
		}

		// 音楽音量.
		{
			// スライダー.
			kButtonSlide = CreateButtonSlide(300.0f, 100.0f, 100.0f, 100.0f, 40.0f, 0.0f, 0.0f, 1.0f, 0.01f, camera);
			kButtonSlide.SetPosition(fPosX, fPosY, 0.0f);
			m_akButton[eID_BUTTON_MUSIC_VOLUME] = kButtonSlide;
			kButtonSlide = null;

			fPosY = fPosY - fOffset;
		}

		// 効果音量.
		{
			// スライダー.
			kButtonSlide = CreateButtonSlide(300.0f, 100.0f, 100.0f, 100.0f, 40.0f, 0.0f, 0.0f, 1.0f, 0.01f, camera);
			kButtonSlide.SetPosition(fPosX, fPosY, 0.0f);
			m_akButton[eID_BUTTON_SE_VOLUME] = kButtonSlide;
			kButtonSlide = null;

			fPosY = fPosY - fOffset;
		}
	
		// 成功.
		return true;
    }


	//----------------------------------------
	// 値の初期化(protected継承).
	//----------------------------------------
    protected void InitializeValue()
    {
        // ConfigAudio is the source of the starting values here, and OnUpdate keeps it in step
        // with the sliders.
        ConfigAudio kConfigAudio = m_kActorPlayer.GetConfigManager().GetAudio();

		// Selection restarts on the first (master volume) section.
		m_iJoystickSelectSection	= 0;

		{
			WidgetButtonSlide kButtonSlide = (WidgetButtonSlide)m_akButton[eID_BUTTON_MASTER_VOLUME];
            if (null != kButtonSlide)
            {
                float fValue = kConfigAudio.GetVolumeMaster();
                // The slider, the audio output and the joystick copy all start from the same
                // stored value, so joystick steps begin from what the slider shows.
                kButtonSlide.SetValue(fValue);

                m_kAudio2DManager.ApplyMasterVolume(fValue);

				m_fJoystickSelectItemMasterVolume = fValue;
			}
		}

		{
			WidgetButtonSlide kButtonSlide = (WidgetButtonSlide)m_akButton[eID_BUTTON_MUSIC_VOLUME];
            if (null != kButtonSlide)
            {
                float fValue = kConfigAudio.GetVolumeMusic();
                kButtonSlide.SetValue(fValue);

                m_kAudio2DManager.ApplyMusicVolume(fValue);

				m_fJoystickSelectItemMusicVolume = fValue;
			}
		}

		{
			WidgetButtonSlide kButtonSlide = (WidgetButtonSlide)m_akButton[eID_BUTTON_SE_VOLUME];
            if (null != kButtonSlide)
            {
                float fValue = kConfigAudio.GetVolumeSE();
                kButtonSlide.SetValue(fValue);

                // エフェクト音量を設定.
                m_kAudio2DManager.ApplySoundVolume(fValue);

				m_fJoystickSelectItemSEVolume = fValue;
			}
		}

		// Clearing the hold state stops a held direction from continuing to step after a reset.
		m_bEnableSlideUpdate = false;
		m_eSlideButtonId = -1;
		m_bSlideDownFirstFrame	= true;
		m_iSlideDownCount		= 5;
	}


	//----------------------------------------
	// 更新(Protect継承).
	//
	// 戻り値 成功 : true.
	//        失敗 : false.
	//----------------------------------------
    protected boolean OnUpdate()
    {
        // Returning true on an inactive or closing page lets the caller treat the skip as success.
        if (false == IsUpdate() || true == IsClose())
        {
	        return true;
        }
		boolean bResult = false;

		// パーツ更新.
		if (null != m_kBoard)
        {
			// Any part that fails ends the update with false, which also skips the volume sync,
			// joystick handling and fade below.
			bResult = m_kBoard.Update();
			if (false == bResult)
            {
				return false;
			}
		}
		if (null != m_akBorderLine)
        {
			for (int i = 0; i < m_iBorderLineNumbers; i++)
            {
				bResult =  m_akBorderLine[i].Update();
				if (false == bResult)
                {
					return false;
				}
			}
		}
		if (null != m_akCaption)
        {
			for (int i = 0; i < m_iCaptionNumbers; i++)
            {
				bResult = m_akCaption[i].Update();
				if (false == bResult)
                {
					return false;
				}
			}
		}
		if (null != m_akButton)
        {
			for (int i = 0; i < m_iButtonNumbers; i++)
            {
				bResult = m_akButton[i].Update();
				if (false == bResult)
                {
					return false;
				}
			}
			{
                // Each update writes every slider value into ConfigAudio and applies it to the
                // audio manager. Touch drags and joystick SetValue calls therefore reach the audio
                // output on the next update.
                ConfigAudio config = m_kActorPlayer.GetConfigManager().GetAudio();

				// ボリューム更新.
				{
					// The literal indices 0, 1 and 2 correspond to eID_BUTTON_MASTER_VOLUME,
					// MUSIC_VOLUME and SE_VOLUME.
					WidgetButtonSlide kButtonSlide = (WidgetButtonSlide)m_akButton[0];
                    if (null != kButtonSlide)
                    {
						float fValue = kButtonSlide.GetValue();
						config.SetVolumeMaster(fValue);

						// マスター音量を設定.
						m_kAudio2DManager.ApplyMasterVolume(fValue);
					}
				}

				{
					WidgetButtonSlide kButtonSlide = (WidgetButtonSlide)m_akButton[1];
                    if (null != kButtonSlide)
                    {
						float fValue = kButtonSlide.GetValue();
						config.SetVolumeMusic(fValue);

						// 音楽音量を設定.
						m_kAudio2DManager.ApplyMusicVolume(fValue);
					}
				}

				{
					WidgetButtonSlide kButtonSlide = (WidgetButtonSlide)m_akButton[2];
                    if (null != kButtonSlide)
                    {
						float fValue = kButtonSlide.GetValue();
						config.SetVolumeSE(fValue);

						// 効果音量を設定.
						m_kAudio2DManager.ApplySoundVolume(fValue);
					}
				}
			}
		}

		// 接続状況更新(プライマリーメニュー).
		UpdateConnectStatusJoystickPrimaryMenu();
		// ジョイステック入力.
		UpdateJoystickMenu();


		// アルファ値制御.
		m_fAlphaCount += 0.20f;
		// Fade-in runs 0.2, 0.4, 0.6, 0.8, 1.0 over five updates and is then held at 1.0;
		// UpdateControl ignores input until this reaches 1.0.
		m_fAlphaCount = Math.min(1.0f, m_fAlphaCount);

		// 成功.
        return true;
	}
	//----------------------------------------
	// ジョイスティック入力.
	//----------------------------------------
	protected void UpdateJoystickMenu()
    {
		// While input is disabled, every indicator returns to white with its alpha kept, and held
		// slides are not processed.
		if (false == IsEnableInput())
        {
			ApplySelectDiffuseDefault((WidgetButtonSlide)m_akButton[0]);
			ApplySelectDiffuseDefault((WidgetButtonSlide)m_akButton[1]);
			ApplySelectDiffuseDefault((WidgetButtonSlide)m_akButton[2]);
			return;
		}

		if (true == IsUseJoystick(m_kActorPlayer))
        {
			for (int i = 0; i < eBUTTON_NUMBERS; i++)
            {
				// Only the indicator of the selected section gets the joystick cursor colour.
				ApplySelectDiffuseJoystick((WidgetButtonSlide)m_akButton[i], (i == m_iJoystickSelectSection));
			}

			if (m_bEnableSlideUpdate)
            {
				// A held slide steps at once, then counts 5 down to 0 over five quiet updates,
				// then steps on every update. For a hold of eight updates: step, 4, 3, 2, 1, 0,
				// step, step.
				if (m_bSlideDownFirstFrame)
                {
					// The held button id (0 or 1) is used as the direction: 0 lowers the selected
					// volume and 1 raises it.
					UpdateControlSection(m_eSlideButtonId);
					m_bSlideDownFirstFrame = false;
					m_iSlideDownCount = 5;
				}
				else
                {
					if (0 == m_iSlideDownCount)
                    {
						UpdateControlSection(m_eSlideButtonId);
					}
					else
                    {
						m_iSlideDownCount = m_iSlideDownCount - 1;
					}
				}
			}
		}
		else
        {
			// 選択ボタンのアルファ値変更.
			ApplySelectDiffuseDefault((WidgetButtonSlide)m_akButton[0]);
			ApplySelectDiffuseDefault((WidgetButtonSlide)m_akButton[1]);
			ApplySelectDiffuseDefault((WidgetButtonSlide)m_akButton[2]);

			// With no joystick in use, the inherited primary-menu flag is set on every update.
			m_bJoystickUpdatePrimaryMenu = true;
		}
	}

	//----------------------------------------
	// 選択ボタンのアルファ値変更(Joystick).
	//----------------------------------------
	protected void ApplySelectDiffuseJoystick(WidgetButtonSlide kButtonSlide, boolean bActive)
    {
	    if (false == bActive)
        {
		    // Unselected indicator: colour forced to white, current alpha kept.
		    Vec4 kDiffuse = kButtonSlide.GetDiffuseSeekerIndicator();        // 拡散色.
		    kButtonSlide.SetDiffuseSeekerIndicator(1.0f, 1.0f, 1.0f, kDiffuse.GetW());
	    }
	    else
        {
		    // 拡散色のアルファ値制御(選択中).
		    Vec4 kDiffuse = kButtonSlide.GetDiffuseSeekerIndicator();        // 拡散色.
		    // Alpha is read before the cursor helper runs and is reapplied afterwards, so only the
		    // helper's colour channels reach the indicator.
		    float fAlpha  = kDiffuse.GetW();

		    WidgetDiffuse.SetDiffuseJoystickCursor01(kDiffuse, 1.0f);

		    // 拡散色の設定.
		    kButtonSlide.SetDiffuseSeekerIndicator(kDiffuse.GetX(), kDiffuse.GetY(), kDiffuse.GetZ(), fAlpha);
    	}
    }


	//----------------------------------------
	// 選択ボタンのアルファ値変更(Default).
	//----------------------------------------
	protected void ApplySelectDiffuseDefault(WidgetButtonSlide kButtonSlide)
    {
	    // Same white reset as the unselected joystick case, used when input is off or no joystick
	    // is used.
	    Vec4 kDiffuse = kButtonSlide.GetDiffuseSeekerIndicator();        // 拡散色.
	    kButtonSlide.SetDiffuseSeekerIndicator(1.0f, 1.0f, 1.0f, kDiffuse.GetW());
    }


	//----------------------------------------
	// 接続状況更新(プライマリーメニュー)(protected継承).
	//----------------------------------------
	protected void UpdateConnectStatusJoystickPrimaryMenu()
    {
		// ジョイステック接続状況更新.
		if (-1 == m_iJoystickSelectPrimaryMenu)
        {
			// A joystick starting to be used while the cursor is inactive reloads values and
			// activates the cursor at the first entry.
			if (true == IsUseJoystick(m_kActorPlayer))
            {
				// 初回値初期化.
				InitializeValue();
				m_iJoystickSelectPrimaryMenu = 0;
			}
		}
		else
        {
			// When the joystick stops being used, InitializeValue rereads ConfigAudio, which
			// OnUpdate has already overwritten with the slider values. The sliders therefore keep
			// their last synced values, while the section, joystick copies and hold state are
			// reset.
			if (false == IsUseJoystick(m_kActorPlayer))
            {
				// 値初期化(元の値に戻す).
				InitializeValue();
				// 入力無効.
				m_bEnableInput = false;
				// ジョイステックカーソル非アクティブ.
				m_iJoystickSelectPrimaryMenu = -1;
			}
		}
	}


	//----------------------------------------
	// 操作通知(Public継承).
	//
	// 引数 type : 操作タイプ.
	// 引数 fX : x.
	// 引数 fY : y.
	// 引数 fZ : z.
	//
	// 戻り値 成功 : true.
	//        失敗 : false.
	//----------------------------------------
	public boolean UpdateControl
    (
		GameDefine.eControl type, float fX, float fY, float fZ,			// (Touch/Joystick analog/Accel).
		GameDefine.eControl sub_type, float fSubX, float fSubY, float fSubZ,
		 int iSlideButtonId, int iDirection,		// (Joystick digital, KeyTemplate(Template)).
		 int iButtonId, int iIntensity, String id,		// (KeyTemplate(Template)).
        GameObject owner
    )
    {
		boolean bResult = false;
        if (false == IsUpdate() || true == IsClose())
        {
	        return true;
        }
		// フェードインが完了してる時だけチェック.
		if (1.0f > m_fAlphaCount)
        {
            return true;
		}

		// ジョイスティック以外.
		if ((null != m_akButton) && (false == IsUseJoystick(m_kActorPlayer)))
        {
            switch (type)
            {
                case eCONTROL_JOYSITCK_DIGITAL:            // ジョイスティック(digital).
                case eCONTROL_JOYSITCK_ANALOG:            // ジョイスティック(analog).
                case eCONTROL_JOYSITCK_CROSS_DIRECTION:    // ジョイスティック(analog).
                {
                    break;
                }
                default:
                {
                    for (int i = 0; i < m_iButtonNumbers; i++)
                    {
                        bResult = m_akButton[i].UpdateControl
                                (
                                        type, fX, fY, fZ,
                                        sub_type, fSubX, fSubY, fSubZ,
                                        iSlideButtonId, iDirection,
                                        iButtonId, iIntensity, id,
                                        owner
                                );
                        // A slider rejecting the event ends the call with false before the
                        // back-touch check runs.
                        if (false == bResult)
                        {
                            return false;
                        }
                    }
                }
            }
        }

        switch (type)
        {
            // The back touch is handled whether or not a joystick is in use.
            case eCONTROL_TOUCH_BACK:
            {
                // 閉じる.
                m_bEnableClose = true;
                break;
            }
        }

		// ジョイスティック.
		if (true == IsUseJoystick(m_kActorPlayer))
        {
			// Joystick events only change selection or hold state here; the volume steps
			// themselves happen in UpdateJoystickMenu during OnUpdate.
			UpdateControlJoystickMenu(type, iSlideButtonId, iDirection);
		}
	
	    // 成功.
		return true;
    }


	//----------------------------------------
	// 操作通知(ジョイスティックメニュー).
	//
	// 引数 type : 操作タイプ.
	// 引数 iSlideButtonId : digitalボタンID.
	// 引数 iDirection : digital方向.
	//----------------------------------------
	protected void UpdateControlJoystickMenu(GameDefine.eControl type, int iSlideButtonId, int iDirection)
    {
		// Only digital joystick events are acted on; analog and cross-direction events fall
		// through unchanged.
		switch (type)
        {
			case eCONTROL_JOYSITCK_DIGITAL:            // ジョイスティック(digital).
			{
				switch (iDirection)
                {
					// A press of slide button 0 or 1 starts the hold; any other button pressed is
					// ignored.
					case 0:    // down.
					{
						switch (iSlideButtonId)
                        {
							case 0:
							case 1:
							{
								m_bEnableSlideUpdate = true;
								m_eSlideButtonId = iSlideButtonId;
								break;
							}
						}
						break;
					}
					// On release, slide buttons 0 and 1 end the hold and re-arm the immediate
					// first step for the next press.
					case 1:    // up.
					{
						switch (iSlideButtonId)
                        {
							case 0:
							case 1:
							{
								m_bEnableSlideUpdate = false;
								m_eSlideButtonId = -1;
								m_bSlideDownFirstFrame	= true;
								m_iSlideDownCount		= 5;
								break;
							}
							// Buttons 2 and 3 move the selection through sections 0 to 2. This
							// only happens while no slide is held, so a held slide cannot switch
							// to another volume partway through.
							case 2:
							{
								// 値を制御.
								if (false == m_bEnableSlideUpdate)
                                {
									m_iJoystickSelectSection = LoopCounter(0, 2, m_iJoystickSelectSection, -1);
								}
								break;
							}
							case 3:
							{
								// 値を制御.
								if (false == m_bEnableSlideUpdate)
                                {
									m_iJoystickSelectSection = LoopCounter(0, 2, m_iJoystickSelectSection, 1);
								}
								break;
							}
							// Releasing button 5 or 15 turns input off; the next
							// UpdateJoystickMenu then resets all three indicators.
							case 5:
							case 15:
							{
								SetEnableInput(false);
								break;
							}
						}
						break;
					}
				}

				break;
			}
		}
	}


	//----------------------------------------
	// セクションで見られる場所を変更.
	//----------------------------------------
	private void UpdateControlSection(int iDirection)
    {
		// A section of -1 or any out-of-range value matches no case, so nothing changes.
		switch (m_iJoystickSelectSection)
        {
			case eSECTION_MASTER_VOLUME:
			{
				UpdateControlItemMasterVolume(iDirection);
				break;
			}
			case eSECTION_MUSIC_VOLUME:
			{
				UpdateControlItemMusicVolume(iDirection);
				break;
			}
			case eSECTION_SE_VOLUME:
			{
				UpdateControlItemSEVolume(iDirection);
				break;
			}
		}
	}


	//----------------------------------------
	// Item(Master音量の設定).
	//----------------------------------------
	private void UpdateControlItemMasterVolume(int iDirection)
    {
		// Each step moves the volume by 0.05 within the 0.0 and 1.0 arguments, so twenty steps
		// cover the whole range. The slider is then set from the copy, and OnUpdate syncs it to
		// config and audio.
		float fValue = 0.05f;

		switch (iDirection)
        {
			case 0:    // left
			{
				m_fJoystickSelectItemMasterVolume = ClampCounter(0.0f, 1.0f, m_fJoystickSelectItemMasterVolume, -fValue);
				break;
			}
			case 1:    // right
			{
				m_fJoystickSelectItemMasterVolume = ClampCounter(0.0f, 1.0f, m_fJoystickSelectItemMasterVolume, fValue);
				break;
			}
		}

		((WidgetButtonSlide)m_akButton[0]).SetValue(m_fJoystickSelectItemMasterVolume);
	}


	//----------------------------------------
	// Item(BGM音量の設定).
	//----------------------------------------
	private void UpdateControlItemMusicVolume(int iDirection)
    {
		// Same 0.05 stepping as master volume, applied to slider 1.
		float fValue = 0.05f;

		switch (iDirection)
        {
			case 0:    // left
			{
				m_fJoystickSelectItemMusicVolume = ClampCounter(0.0f, 1.0f, m_fJoystickSelectItemMusicVolume, -fValue);
				break;
			}
			case 1:    // right
			{
				m_fJoystickSelectItemMusicVolume = ClampCounter(0.0f, 1.0f, m_fJoystickSelectItemMusicVolume, fValue);
				break;
			}
		}

		((WidgetButtonSlide)m_akButton[1]).SetValue(m_fJoystickSelectItemMusicVolume);
	}


	//----------------------------------------
	// Item(SE音量の設定).
	//----------------------------------------
	private void UpdateControlItemSEVolume(int iDirection)
    {
		// Same 0.05 stepping as master volume, applied to slider 2.
		float fValue = 0.05f;

		switch (iDirection)
        {
			case 0:    // left
			{
				m_fJoystickSelectItemSEVolume = ClampCounter(0.0f, 1.0f, m_fJoystickSelectItemSEVolume, -fValue);
				break;
			}
			case 1:    // right
			{
				m_fJoystickSelectItemSEVolume = ClampCounter(0.0f, 1.0f, m_fJoystickSelectItemSEVolume, fValue);
				break;
			}
		}

		((WidgetButtonSlide)m_akButton[2]).SetValue(m_fJoystickSelectItemSEVolume);
	}


	//----------------------------------------
	// 描画(Protect継承).
	//
	// 戻り値 成功 : true.
	//        失敗 : false.
	//----------------------------------------
    protected boolean OnDraw()
    {
        // Uses the same guard and part order as OnUpdate: board, border lines, captions, sliders.
        // The first part that fails to draw ends the call with false.
        if (false == IsUpdate() || true == IsClose())
       {
	        return true;
        }
		boolean bResult = false;

		// パーツ描画.
		if (null != m_kBoard)
        {
			bResult = m_kBoard.Draw();
			if (false == bResult)
            {
				return false;
			}
		}
		if (null != m_akBorderLine)
        {
			for (int i = 0; i < m_iBorderLineNumbers; i++)
            {
				bResult = m_akBorderLine[i].Draw();
				if (false == bResult)
                {
					return false;
				}
			}
		}
		if (null != m_akCaption)
        {
			for (int i = 0; i < m_iCaptionNumbers; i++)
            {
				bResult = m_akCaption[i].Draw();
				if (false == bResult)
                {
					return false;
				}
			}
		}
		if (null != m_akButton)
        {
			for (int i = 0; i < m_iButtonNumbers; i++)
            {
				bResult = m_akButton[i].Draw();
				if (false == bResult)
                {
					return false;
				}
			}
		}

		return true;
	}
	

	//----------------------------------------
	// WidgetButtonSlide(スライドボタン)の取得(Public継承).
	//
	// 引数 iIndex : ボタンのインデックス.
	//
	// 戻り値 ボタンクラス.
	//----------------------------------------
	public WidgetButtonSlide GetButtonSlide(int iIndex)
    {
        // Returns null while the page is inactive or closing, or when the index is outside 0 to
        // m_iButtonNumbers-1.
        if (false == IsUpdate() || true == IsClose())
        {
	        return null;
        }
		if ((0 > iIndex)|| (m_iButtonNumbers <= iIndex))
        {
			return null;
		}
		return (WidgetButtonSlide) (m_akButton[iIndex]);
	}
	

	//----------------------------------------
	// ボタンが選択されているか(Protected継承).
	//----------------------------------------
	protected boolean IsSelectButton(int iIndex)
    {
		// Always reports no button as selected, for every index.
		return false;
	}


	//----------------------------------------
	// 終了処理(Protected継承).
	//
	// 戻り値 成功 : true.
	//        失敗 : false.
	//----------------------------------------
    protected boolean TerminateOption()
    {
        // Nothing to release for this page; always reports success.
        return true;
    }


	//----------------------------------------
	// 開始処理(Protected継承).
	//----------------------------------------
	@Override
	protected boolean InitializeOption() {
		// No extra setup for this page; always reports success.
		return true;
	}

	//----------------------------------------
	// Buttonの取得(Public継承).
	//
	// 引数 iIndex : ボタンのインデックス.
	//
	// 戻り値 ボタンクラス.
	//----------------------------------------
	public WidgetButton GetButton(int iIndex) {
		// This page has no plain WidgetButton; the sliders are reachable through GetButtonSlide.
		return null;
	}

	/**
	 * Always reports true.
	 */
	@Override
	public boolean IsEnableOut() {
		return true;
	}
}
