/*
 * A menu that shows a caption and four stacked buttons (Easy, Normal, Hard, Back), fades them in,
 * and reports which difficulty button the user released. Create stores the player and a mission
 * style, builds the widgets and turns updating on. Each OnUpdate call advances the widgets,
 * records a difficulty release in m_iSelected, sets the close flag on Back, and raises the alpha
 * by 0.2 up to 1. UpdateControl forwards touch and pad input only when the alpha is fully 1. The
 * caller polls GetSelected and can call ResetSelected to clear a choice while the menu stays open.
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
import com.quavaren.spiraltempest.mission.list.MissionList;
import com.quavaren.spiraltempest.token.TokenLanguageManager;
import com.quavaren.spiraltempest.ui.common.UserInterfaceMenu;
import com.quavaren.spiraltempest.widget.WidgetButton;
import com.quavaren.spiraltempest.widget.WidgetImage;

public class UIMenuTitleRecordsScoreboardDifficulty extends UserInterfaceMenu
{
  public static final int eID_UNKNOWN = -1;

  /**
   * These IDs are the indices of m_akButton, so they must stay within 0 to eBUTTON_NUMBERS-1 and
   * match the order in which Create fills the array.
   */
  public static final int eID_EASY = 0;
  public static final int eID_NORMAL = 1;
  public static final int eID_HARD = 2;
  public static final int eID_BACK = 3;

  /**
   * The loops in every method and the GetButton range check rely on this count, so every slot up
   * to it must hold a button.
   */
  protected static final int eBUTTON_NUMBERS = 4;

  // コンストラクタ
  public UIMenuTitleRecordsScoreboardDifficulty()
  {
  }

  // 初期化
  @Override
  protected boolean OnInitialize()
  {
    // Base menu state comes first; if it fails, the fields below are not reset.
    if(!InitializeMenu()) {
      return false;
    }

    m_kCaption = null;
    m_akButton = null;
    m_iSelected = -1;
    m_fAlphaCount = 0.0f;
    m_kActorPlayer = null;
    // The mission style stays eUNKNOWN until Create supplies one.
    m_eMissionStyle = MissionList.eStyle.eUNKNOWN;

    return true;
  }

  // 終了
  @Override
  protected boolean OnTerminate()
  {
    // Base teardown comes first. Any failing Terminate returns immediately and leaves the
    // remaining widgets and fields untouched.
    if(!TerminateMenu()) {
      return false;
    }

    if(null != m_kCaption) {
      if(!m_kCaption.Terminate()) {
        return false;
      }
      m_kCaption = null;
    }
    if(null != m_akButton) {
      for(int i = 0; i < eBUTTON_NUMBERS; i++) {
        if(!m_akButton[i].Terminate()) {
          return false;
        }
        m_akButton[i] = null;
      }
      m_akButton = null;
    }
    m_iSelected = -1;
    m_fAlphaCount = 0.0f;
    m_kActorPlayer = null;
    m_eMissionStyle = MissionList.eStyle.eUNKNOWN;

    return true;
  }

  // 作成
  public boolean Create(Context pkContext, GLSurfaceView pkGLSurfaceView,
                        TokenLanguageManager pkLanguageManager, Vec3 kScreenTopLeft,
                        Font3D pkTouchReticleFont, Font3D kSoftKeyMenuFont,
                        Camera p3DCamera, Camera pkCamera2D, ShaderManager pkShaderManager,
                        MeshManager pkMeshManager, TextureManager pkTextureManager,
                        ParticleManager pkParticleManager, Audio2DManager pkAudioManager,
                        ActorPlayer pkActorPlayer, MissionList.eStyle eMissionStyle)
  {
    // 基底クラスの作成
    if(!CreateUI(pkContext, pkGLSurfaceView, pkLanguageManager, p3DCamera, pkCamera2D,
                 pkShaderManager, pkMeshManager, pkTextureManager, pkParticleManager, pkAudioManager)) {
      return false;
    }

    m_kActorPlayer = pkActorPlayer;
    // The style given to Create is kept until OnTerminate or OnInitialize sets it back to
    // eUNKNOWN.
    m_eMissionStyle = eMissionStyle;

    // 初期値設定
    m_bEnableClose = false;

    // ボタンの作成
    m_akButton = new WidgetButton[eBUTTON_NUMBERS];

    // ボタンのデフォルトオフセット
    float fButtonOffset = pkCamera2D.GetScaledWidth() * 67.5f;

    // ボタンに設定するカラー
    Vec4 kColorDefault = new Vec4();
    Vec4 kColorHighlight = new Vec4();
    Vec4 kColorPushed = new Vec4();

    // キャプションの作成
    kColorDefault.Set(0.75f, 0.75f, 0.75f, 1.0f);
    kColorHighlight.Set(1.0f, 1.0f, 1.0f, 1.0f);
    kColorPushed.Set(0.75f, 0.75f, 0.75f, 1.0f);

    // The caption size scales with the camera's scaled width; for example, a scaled width of 2
    // gives a 960 by 100 caption.
    float fCap_SizeX = 480.0f * pkCamera2D.GetScaledWidth();
    float fCap_SizeY = 50.0f * pkCamera2D.GetScaledWidth();

    m_kCaption = CreateCaption(fCap_SizeX, fCap_SizeY, "raw",
                               pkLanguageManager.GetString("difficulty_menu_cap"),
                               kColorDefault, pkCamera2D);
    m_kCaption.SetPosition(kScreenTopLeft.GetX(), kScreenTopLeft.GetY(), 0.0f);
    // Rows are one fButtonOffset apart: the caption sits at the Y of kScreenTopLeft and each
    // button one offset lower, so Easy, Normal, Hard and Back land 1 to 4 offsets below it.
    float fPositionY = kScreenTopLeft.GetY() - fButtonOffset;

    // イージーボタンの作成
    String kEasyText = pkLanguageManager.GetString("difficulty_menu_btn_easy");
    // All four buttons share the same three Vec4 objects, which are set back to 0.75 grey, white
    // and 0.75 grey before each button is created.
    WidgetButton kButton_Easy = CreateButtonDefault(480.0f, 50.0f,
                                                    kColorDefault, kColorHighlight, kColorPushed,
                                                    "raw", kEasyText, pkCamera2D);
    kButton_Easy.SetPosition(kScreenTopLeft.GetX(), fPositionY, 0.0f);
    m_akButton[eID_EASY] = kButton_Easy;
    fPositionY -= fButtonOffset;

    // ノーマルボタンの作成
    kColorDefault.Set(0.75f, 0.75f, 0.75f, 1.0f);
    kColorHighlight.Set(1.0f, 1.0f, 1.0f, 1.0f);
    kColorPushed.Set(0.75f, 0.75f, 0.75f, 1.0f);
    WidgetButton kButton_Normal = CreateButtonDefault(480.0f, 50.0f,
                                                      kColorDefault, kColorHighlight, kColorPushed,
                                                      "raw", pkLanguageManager.GetString("difficulty_menu_btn_normal"),
                                                      pkCamera2D);
    kButton_Normal.SetPosition(kScreenTopLeft.GetX(), fPositionY, 0.0f);
    m_akButton[eID_NORMAL] = kButton_Normal;
    fPositionY -= fButtonOffset;

    // ハードボタンの作成
    kColorDefault.Set(0.75f, 0.75f, 0.75f, 1.0f);
    kColorHighlight.Set(1.0f, 1.0f, 1.0f, 1.0f);
    kColorPushed.Set(0.75f, 0.75f, 0.75f, 1.0f);
    WidgetButton kButton_Hard = CreateButtonDefault(480.0f, 50.0f,
                                                    kColorDefault, kColorHighlight, kColorPushed,
                                                    "raw", pkLanguageManager.GetString("difficulty_menu_btn_hard"), pkCamera2D);
    kButton_Hard.SetPosition(kScreenTopLeft.GetX(), fPositionY, 0.0f);
    m_akButton[eID_HARD] = kButton_Hard;
    fPositionY -= fButtonOffset;

    // もどるボタンの作成
    kColorDefault.Set(0.75f, 0.75f, 0.75f, 1.0f);
    kColorHighlight.Set(1.0f, 1.0f, 1.0f, 1.0f);
    kColorPushed.Set(0.75f, 0.75f, 0.75f, 1.0f);
    WidgetButton kButton_Back = CreateButtonDefault(480.0f, 50.0f,
                                                    kColorDefault, kColorHighlight, kColorPushed,
                                                    "raw", pkLanguageManager.GetString("title_menu_btn_back"), pkCamera2D);
    kButton_Back.SetPosition(kScreenTopLeft.GetX(), fPositionY, 0.0f);
    m_akButton[eID_BACK] = kButton_Back;

    // 描画OFF
    Vec4 kDiffuse = m_kCaption.GetDiffuse();
    // Gives the caption and every button the current alpha while keeping their RGB. The counter is
    // zeroed just after this, and OnUpdate applies it before raising it, so the first drawn frame
    // is transparent.
    m_kCaption.SetDiffuse(kDiffuse.GetX(), kDiffuse.GetY(), kDiffuse.GetZ(), m_fAlphaCount);
    for(int i = 0; i < eBUTTON_NUMBERS; i++) {
      kDiffuse = m_akButton[i].GetDiffuse();
      m_akButton[i].SetDiffuse(kDiffuse.GetX(), kDiffuse.GetY(), kDiffuse.GetZ() , m_fAlphaCount);
    }

    // 選択情報リセット
    m_iSelected = -1;
    m_fAlphaCount = 0.0f;

    // 選択された主メニュー情報
    m_iJoystickSelectPrimaryMenu = -1;
    // Together with m_iSelected, this clears the base class's joystick selection fields, so a
    // fresh Create starts with no choice.
    m_bJoystickSelectPrimaryMenu = false;

    // 更新許可
    m_bEnableUpdate = true;

    return true;
  }

  // 更新
  @Override
  protected boolean OnUpdate()
  {
    // 更新中か
    if(IsUpdate()) {
      // Once the menu is closed or updating is off, neither the selection nor the alpha changes.
      if(!IsClose()) {
        // キャプションの更新
        if(null != m_kCaption) {
          if(!m_kCaption.Update()) {
            return false;
          }
        }

        // ボタンの更新
        if(null != m_akButton) {
          for(int i = 0; i < eBUTTON_NUMBERS; i++) {
            if(!m_akButton[i].Update()) {
              return false;
            }
          }
        }

        // 戻るボタンが押された
        if(IsSelectButton(eID_BACK)) {
          // Back only sets the close flag. The difficulty checks follow in the order Easy, Normal,
          // Hard, so when several release in the same call, the last one wins (Hard over Normal
          // over Easy). A recorded choice stays until ResetSelected, Create or OnTerminate clears
          // it.
          m_bEnableClose = true;
        }

        // 易しいが押された
        if(IsSelectButton(eID_EASY)) {
          m_iSelected = eID_EASY;
        }

        // 普通が押された
        if(IsSelectButton(eID_NORMAL)) {
          m_iSelected = eID_NORMAL;
        }

        // 難しいが押された
        if(IsSelectButton(eID_HARD)) {
          m_iSelected = eID_HARD;
        }

        // アルファ値設定
        Vec4 kDiffuse = m_kCaption.GetDiffuse();
        // The alpha is applied before it grows, so successive calls display 0, 0.2, 0.4 and so on.
        m_kCaption.SetDiffuse(kDiffuse.GetX(), kDiffuse.GetY(), kDiffuse.GetZ(), m_fAlphaCount);
        for(int i = 0; i < eBUTTON_NUMBERS; i++) {
          kDiffuse = m_akButton[i].GetDiffuse();
          m_akButton[i].SetDiffuse(kDiffuse.GetX(), kDiffuse.GetY(), kDiffuse.GetZ(), m_fAlphaCount) ;
        }

        // コントローラ更新
        UpdateConnectStatusJoystickPrimaryMenuSimple(m_kActorPlayer, m_akButton, 0, -1);

        // アルファ値加算
        m_fAlphaCount += 0.2f;
        // Capped at 1.0. After about five updates it stays there, which is the point where
        // UpdateControl begins passing input to the buttons.
        m_fAlphaCount = Math.min(1.0f, m_fAlphaCount);
      }
    }

    return true;
  }

  // ボタンが選択されたか
  protected boolean IsSelectButton(int iID)
  {
    // True only when the button state has just changed and the button is in the press-up state, so
    // a selection registers when the button is released, not while it is held down.
    WidgetButton pkButton = m_akButton[iID];
    if(pkButton.IsChangedButtonState() && pkButton.IsPressUp()) {
      return true;
    }
    return false;
  }

  // 制御更新
  @Override
  public boolean UpdateControl(GameDefine.eControl eType_0, float fX_0, float fY_0, float fZ_0,
                               GameDefine.eControl eType_1, float fX_1, float fY_1, float fZ_1,
                               int iPadNo, int iPadButton_0, int iPadButton_1, int iPadButton_2, String kName,
                               GameObject pkObject)
  {
    // 更新中か
    if(IsUpdate()) {
      if(!IsClose()) {
        // 半透明状態
        if(1.0f > m_fAlphaCount) {
          // While the widgets are still fading in, input is dropped and success is returned, so a
          // press cannot hit a button that is not yet fully shown.
          return true;
        }

        // ボタンの更新
        if(null != m_akButton) {
          for(int i = 0; i < eBUTTON_NUMBERS; i++) {
            if(!m_akButton[i].UpdateControl(eType_0, fX_0, fY_0, fZ_0, eType_1, fX_1, fY_1, fZ_1,
                                            iPadNo, iPadButton_0, iPadButton_1, iPadButton_2, kName, pkObject)) {
              return false;
            }
          }
        }

        // 入力状態
        switch(eType_0) {
        // The touch-back event sets the same close flag as the Back button.
        case eCONTROL_TOUCH_BACK:
          m_bEnableClose = true;
          break;

        default:
          break;
        }

        // コントローラを使用している場合
        if(IsUseJoystick(m_kActorPlayer)) {
          // Pad input uses the shared base helper over all four buttons and receives the current
          // alpha.
          UpdateControlJoystickPrimaryMenuCommon(eType_0, iPadNo, iPadButton_0, m_akButton,
                                                 0, eBUTTON_NUMBERS, -1, m_fAlphaCount);
        }
      }
    }

    return true;
  }

  // 描画
  @Override
  protected boolean OnDraw()
  {
    // 更新中か
    if(IsUpdate()) {
      // 終了しているか
      if(!IsClose()) {
        // 描画
        if(null != m_kCaption) {
          if(!m_kCaption.Draw()) {
            return false;
          }
        }
        if(null != m_akButton) {
          for(int i = 0; i < eBUTTON_NUMBERS; i++) {
            if(!m_akButton[i].Draw()) {
              return false;
            }
          }
        }
      }
    }

    return true;
  }

  // 選択情報をリセットする
  public void ResetSelected()
  {
    // Clears the recorded difficulty and the base class's joystick selection fields without
    // rebuilding the widgets. Until the next release, GetSelected returns -1.
    m_iSelected = -1;
    m_iJoystickSelectPrimaryMenu = -1;
    m_bJoystickSelectPrimaryMenu = false;
  }

  // ボタンの取得
  @Override
  public WidgetButton GetButton(int iType)
  {
    // 更新中か
    if(IsUpdate()) {
      // 終了しているか
      if(!IsClose()) {
        // Returns null for an ID outside 0 to 3, for a closed menu or when updating is disabled.
        if(0 <= iType && eBUTTON_NUMBERS > iType) {
          return m_akButton[iType];
        }
      }
    }

    return null;
  }

  // 選択しているボタンの取得
  public int GetSelected()
  {
    // 更新中でない、または、終了している
    if(!IsUpdate() || IsClose()) {
      // Any recorded choice is hidden while the menu is inactive.
      return eID_UNKNOWN;
    }

    return m_iSelected;
  }

  //----------------------------------------------------------------------
  // 変数郡
  //----------------------------------------------------------------------

  protected WidgetImage m_kCaption = null;
  protected WidgetButton[] m_akButton = null;

  /**
   * -1 until Easy, Normal or Hard is released. OnUpdate sets it; ResetSelected, Create and
   * OnTerminate clear it.
   */
  protected int m_iSelected = -1;

  /**
   * The fade-in alpha for the caption and all buttons, from 0 to 1. It also gates UpdateControl,
   * which acts only at exactly 1.
   */
  protected float m_fAlphaCount = 0.0f;

  protected ActorPlayer m_kActorPlayer = null;

  /**
   * The style passed to Create; OnInitialize and OnTerminate set it to eUNKNOWN.
   */
  protected MissionList.eStyle m_eMissionStyle = MissionList.eStyle.eUNKNOWN;
};
