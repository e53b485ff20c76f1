/*
 * Builds and runs a title-screen customization menu: two border lines, a black back board, a
 * header caption, a call-sign caption, four buttons and a call-sign edit box. Create lays them out
 * from the 2D camera scale and copies the player's call sign into the edit box. OnUpdate fades
 * everything in, writes the edited call sign back to the player and records which choice button
 * was released, which callers read through GetSelected. UpdateControl ignores input until the fade
 * reaches 1.0. It then forwards input to the widgets and moves joystick focus between the button
 * list and the edit box.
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
import com.quavaren.spiraltempest.props.Props;
import com.quavaren.spiraltempest.token.TokenLanguageManager;
import com.quavaren.spiraltempest.ui.common.UserInterfaceMenu;
import com.quavaren.spiraltempest.widget.Widget;
import com.quavaren.spiraltempest.widget.WidgetButton;
import com.quavaren.spiraltempest.widget.WidgetDiffuse;
import com.quavaren.spiraltempest.widget.WidgetEdit;
import com.quavaren.spiraltempest.widget.WidgetEditDefault;
import com.quavaren.spiraltempest.widget.WidgetFadeQuad;
import com.quavaren.spiraltempest.widget.WidgetImage;

/**
 * m_akWidget is indexed by the eID constants, with the four buttons at 0 to 3 and the edit box at
 * eID_PLAYER_CALL_SIGN (4). m_akButton holds the same four button objects. m_fAlphaCount runs from
 * 0 to 1 as the fade level, and m_bJoystickUpdateSecondaryMenu is true while the joystick drives
 * the edit box rather than the button list.
 */
public class UIMenuTitleCustomize extends UserInterfaceMenu {
  // キャプション数定義
  protected static final int eCAPTION_NUMBERS = 1;
    // ウィジェット数
  protected static final int eWIDGET_NUMBERS = 5;
  // ボタン数定義
  protected static final int eBUTTON_NUMBERS = 4;

  // 未選択
  public static final int eID_UNKNOWN = -1;
    // 装備
  public static final int eID_EQUIPMENT = 0;
    // コスチューム
  public static final int eID_COSTUME = 1;
    // 形態
  public static final int eID_SHAPE = 2;
    // 戻る
  public static final int eID_BACK = 3;
    // 自機識別番号キャプション
  public static final int eID_CAPTION_CALL_SIGN = 0;
    // 自機識別番号
  public static final int eID_PLAYER_CALL_SIGN = 4;

  // 背景板
  protected WidgetFadeQuad m_kBoard = null;
  // ボーダーライン
  protected WidgetImage[] m_akBorderLine = null;

  // キャプション
  protected WidgetImage m_kCaption = null;
    // キャプション(複数)
  protected WidgetImage[] m_akCaption = null;

  // ウィジェット
  protected Widget[] m_akWidget = null;

  // ボタン
  protected WidgetButton[] m_akButton = null;

  // ラインの数
  protected int m_iBorderLineNumbers = 0;
    // キャプションの数
  protected int m_iCaptionNumbers = 0;

    // 選択済み
  protected int m_iSelected = UIMenuTitleCustomize.eID_UNKNOWN;

    // スティックによるセカンダリメニューアップを許可するフラグ
  protected boolean m_bJoystickUpdateSecondaryMenu = false;

    // アルファカウント
  protected float m_fAlphaCount;

  // プレイヤー
  protected ActorPlayer m_kActorPlayer = null;

  //--------------------------------------------------------
  // 概要 : コンストラクタ
  //--------------------------------------------------------
  public UIMenuTitleCustomize() {
    super();

    // Starts at zero; Create applies this value to the caption and widgets, so they begin fully
    // transparent.
    m_fAlphaCount = 0.0F;
  }

  //--------------------------------------------------------
  // 概要 : 初期化処理
  //--------------------------------------------------------
  protected boolean OnInitialize() {
    // 基本クラス初期化
    if (!this.InitializeMenu()) {
      // On failure the fields below are left as they were.
      return false;
    }

    //------------------------------------------------------
    // メンバ変数初期化

    // キャプション
    m_kCaption = null;
    // 背景板
    m_kBoard = null;
    // ボーダーライン
    m_akBorderLine = null;
    // キャプション
    m_akCaption = null;
    // オプションウィジェット
    m_akWidget = null;
    // ボタン
    m_akButton = null;

    // 選択済み
    m_iSelected = UIMenuTitleCustomize.eID_UNKNOWN;

    // スティックによるセカンダリメニューアップを許可するフラグ
    m_bJoystickUpdateSecondaryMenu = false;

    // アルファカウント
    m_fAlphaCount = 0.0F;

    // プレイヤー
    m_kActorPlayer = null;

    return true;
  }

  //--------------------------------------------------------
  // 概要 : 終了処理
  //--------------------------------------------------------
  protected boolean OnTerminate() {
    // UI共通終了処理
    if (!this.TerminateMenu()) {
      // Base teardown runs first; if it fails, none of this menu's widgets are terminated and
      // every field keeps its reference.
      return false;
    }

    //------------------------------------------------------
    // UI個別終了処理

    // キャプション
    if (null != m_kCaption) {
      // 終了処理
      if (!m_kCaption.Terminate()) {
        return false;
      }
      // 解放
      m_kCaption = null;
    }

    // 背景板
    if (null != m_kBoard) {
      if (!m_kBoard.Terminate()) {
        return false;
      }
      m_kBoard = null;
    }

    // キャプション
    if (null != m_akCaption) {
      // Loops to m_iCaptionNumbers rather than the array length; CreateCaption sets both together,
      // so they match.
      for (int i = 0; i < m_iCaptionNumbers; ++i) {
        // 終了処理
        if (!m_akCaption[i].Terminate()) {
          return false;
        }
        // 解放
        m_akCaption[i] = null;
      }
      // 解放
      m_akCaption = null;
    }

    // ボーダーライン
    if (null != m_akBorderLine) {
      for (int i = 0; i < m_iBorderLineNumbers; ++i) {
        // 終了処理
        if (!m_akBorderLine[i].Terminate()) {
          return false;
        }
        // 解放
        m_akBorderLine[i] = null;
      }
      // 解放
      m_akBorderLine = null;
    }

    // ウィジェット
    if (null != m_akWidget) {
      // Terminates all five widgets, the edit box included; a failure part way returns at once and
      // leaves the later entries and the array in place.
      for (int i = 0; i < UIMenuTitleCustomize.eWIDGET_NUMBERS; ++i) {
        // 終了処理
        if (!m_akWidget[i].Terminate()) {
          return false;
        }
        // 解放
        m_akWidget[i] = null;
      }
      // 解放
      m_akWidget = null;
    }

    // ボタン
    if (null != m_akButton) {
      // Buttons are only dropped, not terminated, because each entry is the same object as
      // m_akWidget[i] for i 0 to 3, which the loop above already terminated.
      for (int i = 0; i < UIMenuTitleCustomize.eBUTTON_NUMBERS; ++i) {
        // 解放
        m_akButton[i] = null;
      }
      m_akButton = null;
    }

    // ラインの数
    m_iBorderLineNumbers = 0;
    // キャプションの数
    m_iCaptionNumbers = 0;

    // 選択済み
    m_iSelected = UIMenuTitleCustomize.eID_UNKNOWN;

    // スティックによるセカンダリメニューアップを許可するフラグ
    m_bJoystickUpdateSecondaryMenu = false;

    // アルファカウント
    m_fAlphaCount = 0.0F;

    // プレイヤー
    m_kActorPlayer = null;

    return true;
  }

  //--------------------------------------------------------
  // 概要 : 作成処理
  //--------------------------------------------------------
  public boolean Create(Context context, GLSurfaceView view, TokenLanguageManager str,
                        Vec3 position, Camera camera, Camera camera2D, ShaderManager shader,
                        MeshManager mesh, TextureManager texture, ParticleManager particle,
                        Audio2DManager audio, ActorPlayer ap) {
    // 生成
    if (!this.CreateUI(context, view, str, camera, camera2D, shader, mesh, texture, particle,
        audio)) {
      // When this fails, nothing below runs and no widgets exist. CreateBorderLine must run before
      // CreateBackBoard, because the board is placed from the last border line's y.
      return false;
    }

    // プレイヤー
    m_kActorPlayer = ap;

    // 自身生成時はまだ閉じれない
    m_bEnableClose = false;

    //------------------------------------------------------
    // ボーダーライン作成

    this.CreateBorderLine(2);

    //------------------------------------------------------
    // 背景板作成

    this.CreateBackBoard();

    // 中心位置
    float x = position.GetX();

    // 幅取得
    float scale = camera2D.GetScaledWidth();

    //------------------------------------------------------
    // カスタマイズ メニューロゴ設定
    Vec4 diffuse0 = new Vec4();
    Vec4 diffuse1 = new Vec4();
    Vec4 diffuse2 = new Vec4();
    diffuse0.Set(0.75F, 0.75F, 0.75F, 1.0F);
    diffuse1.Set(1.00F, 1.00F, 1.00F, 1.0F);
    diffuse2.Set(0.75F, 0.75F, 0.75F, 1.0F);

    // The header size is 480 by 50 times the camera width scale, for example 720 by 75 at a scale
    // of 1.5.
    m_kCaption = this.CreateCaption(480.0F * scale, 50.0F * scale, "raw",
        str.GetString("customize_menu_cap"), diffuse0, camera2D);
    // The header sits at the given x with y 0. CreateButton takes the same x and y 0 as its
    // reference, so the buttons stack below the header.
    m_kCaption.SetPosition(x, 0.0F, 0.0F);
    // カスタマイズボタン作成
    this.CreateButton(x, 0.0F);

    // キャプション作成
    this.CreateCaption();

    // アルファ値
    Vec4 diffuse = m_kCaption.GetDiffuse();
    // Applies the current alpha count to the header and all five widgets while keeping their RGB,
    // so they start hidden until OnUpdate raises the count. This count is zero after construction,
    // OnInitialize or OnTerminate.
    m_kCaption.SetDiffuse(diffuse.GetX(), diffuse.GetY(), diffuse.GetZ(), m_fAlphaCount);
    for (int i = 0; i < UIMenuTitleCustomize.eWIDGET_NUMBERS; ++i) {
      diffuse = m_akWidget[i].GetDiffuse();
      m_akWidget[i].SetDiffuse(diffuse.GetX(), diffuse.GetY(), diffuse.GetZ(), m_fAlphaCount);
    }

    // 選択済み
    m_iSelected = UIMenuTitleCustomize.eID_UNKNOWN;

    // 値設定
    this.InitializeValue();

    // アルファカウント
    m_fAlphaCount = 0.0F;

    // カスタマイズ用モーション
    m_kActorPlayer.FigureMode(Props.eMotion.eMOTION_FIGURE_CUSTOMIZE);

    // 操作するメニューなし
    m_iJoystickSelectPrimaryMenu = -1;
    // 操作状態
    m_bJoystickSelectPrimaryMenu = false;
    // スティックによるセカンダリメニューアップを許可するフラグ
    m_bJoystickUpdateSecondaryMenu = false;

    // 自身更新許可
    m_bEnableUpdate = true;

    return true;
  }

  //--------------------------------------------------------
  // 概要 : 背景板
  //--------------------------------------------------------
  protected boolean CreateBackBoard() {
    //------------------------------------------------------
    // ウィジェット生成

    Camera iCamera = m_kCamera2D;
    // Every size here is a design unit multiplied by the 2D camera's width scale. The y below
    // reads m_akBorderLine[m_iBorderLineNumbers - 1], so the border lines must already exist.
    float scale = iCamera.GetScaledWidth();
    
    // 色指定
    Vec4 Diffuse = new Vec4();
    Diffuse.Set(0.0F, 0.0F, 0.0F, 1.0F);
    // 高さは実画面の半分
    float Height = iCamera.GetRealScreenHeight() * 0.5F;
    // The quad is built with a local offset of minus half its width, so its horizontal center
    // lands on this x, half the real screen width.
    float x = iCamera.GetRealScreenWidthHalf();
    // For example, at scale 1 with the last border line at y 484, the board's y becomes 484 - 2 -
    // 10 = 472.
    float width = 800.0F * scale;
    // ウィジェット生成
    m_kBoard = this.CreateWidgetQuad(width, Height, -width * 0.5F, Height * 0.5F, "raw",
        "png_ui_white", Diffuse, iCamera);

    //------------------------------------------------------
    // 各コントロール構築

    // y = 一番下のボーダーライン - 線の太さ分 - 空き
    float y = m_akBorderLine[m_iBorderLineNumbers - 1].GetPosition().GetY() - (2.0F * scale) - (10.0F * scale);
    // 座標指定
    m_kBoard.SetPosition(x, y, 0.0F);
    // モーションコントロール設定
    m_kBoard.UpdateControl(GameDefine.eControl.eCONTROL_INTERPOLATE, 0.85F, 0.85F, 0.0F,
        GameDefine.eControl.eCONTROL_NONE, 0.0F, 0.0F, 0.0F, 0, 0, 0, 0, null, null);

    return true;
  }

  //--------------------------------------------------------
  // 概要 : 矩形ウィジェット生成
  //--------------------------------------------------------
  protected WidgetFadeQuad CreateWidgetQuad(float width, float height, float x, float y,
                                            String vs, String fs, Vec4 diffuse, Camera iCamera) {
    // メモリ確保
    WidgetFadeQuad pWidgetQuad = new WidgetFadeQuad();

    // 初期化
    if (!pWidgetQuad.Initialize()) {
      // Callers receive null when either Initialize or Create fails.
      return null;
    }
    
    // 生成
    if (!pWidgetQuad.Create(width, height, x, y, vs, fs, diffuse, iCamera, m_kShaderManager,
        m_kMeshManager, m_kTextureManager, m_kAudio2DManager)) {
      return null;
    }

    return pWidgetQuad;
  }

  //--------------------------------------------------------
  // 概要 : 矩形生成(ボーダーライン)
  //--------------------------------------------------------
  protected boolean CreateBorderLine(int iNumbers) {
    // 数記憶
    m_iBorderLineNumbers = iNumbers;
    // メモリ確保
    m_akBorderLine = new WidgetImage[m_iBorderLineNumbers];

    //------------------------------------------------------
    // ウィジェット生成

    // 2Dカメラ
    Camera camera = m_kCamera2D;

    // 画面の倍率を表す
    float scale = camera.GetScaledWidth();

    // ライン間隔
    float locationY = 120.0F * scale;

    Vec4 diffuse = new Vec4();
    // Every border line takes the warning color from WidgetDiffuse at full alpha.
    WidgetDiffuse.SetDiffuseWarning(diffuse, 1.0F);

    float x = camera.GetScaledScreenWidthHalf();
    float y = camera.GetScaledScreenHeightHalf() - 0.3F * (locationY);
    float width;
    // Lines are 4 scaled units thick and, below, 785 long. Each is centered on x by the
    // minus-half-width offset.
    float height = 4.0F * scale;

    // 線の長さ
    width = 785.0F * scale;
    WidgetImage border;
    for (int i = 0; i < m_iBorderLineNumbers; ++i) {
      // 横画像(中心基準になるよう幅の半分だけずらす)
      border = this.CreateWidgetImage(width, height, -(width * 0.5F), 0.0F, "raw", "png_ui_white",
          diffuse, camera);
      // 横方向のセンターと、上方向の数値をちょい上にあげているだけ
      border.SetPosition(x, y, 0.0F);
      m_akBorderLine[i] = border;

      // 次のラインは下へずらす
      y -= locationY;
    }

    return true;
  }

  //--------------------------------------------------------
  // 概要 : キャプション生成
  //--------------------------------------------------------
  protected boolean CreateCaption() {
    // 数記憶
    m_iCaptionNumbers = UIMenuTitleCustomize.eCAPTION_NUMBERS;
    // メモリ確保
    m_akCaption = new WidgetImage[m_iCaptionNumbers];

    //------------------------------------------------------
    // ウィジェット生成

    // 2Dカメラ
    Camera camera = m_kCamera2D;

    // 画面の倍率
    float scale = camera.GetScaledWidth();

    // ライン間隔
    float locationY = 120.0F * scale;

    // 色指定
    Vec4 diffuse = new Vec4();
    diffuse.Set(0.75F, 0.75F, 0.75F, 1.0F);

    // 位置
    float x = 0.0F;
    // The caption uses x 0 and sits half a line spacing below the scaled half height: 640 - 60 =
    // 580 at scale 1 with a half height of 640.
    float y = camera.GetScaledScreenHeightHalf();

    // ライン間隔の半分だけ下げる
    y -= (locationY * 0.5F);

    // キャプションサイズ
    float width = 300.0F * scale;
    float height = 32.0F * scale;
    WidgetImage border = this.CreateCaption(width, height, "raw",
        m_kTokenLanguageManager.GetString("option_game_menu_cap_player_call_sign"),
        diffuse, camera);
    border.SetPosition(x, y, 0.0F);
    // Index 0 matches eID_CAPTION_CALL_SIGN. With m_iCaptionNumbers at 1, Terminate, Update and
    // Draw only ever visit this entry.
    m_akCaption[0] = border;

    return true;
  }

  //--------------------------------------------------------
  // 概要 : ボタン生成
  //--------------------------------------------------  
  protected boolean CreateButton(float x, float y) {
    // メモリ確保
    m_akWidget = new Widget[UIMenuTitleCustomize.eWIDGET_NUMBERS];

    //------------------------------------------------------
    // ウィジェット生成
    TokenLanguageManager str = m_kTokenLanguageManager;
    Camera camera = m_kCamera2D;
    float scale = camera.GetScaledWidth();
    // Buttons are spaced 67.5 scaled units apart and start one step below y. With y 0 and scale 1
    // they sit at -67.5, -135, -202.5 and -270.
    float locationY = 67.5F * scale;

    Vec4 NormalDiffuse = new Vec4();
    Vec4 HighlightDiffuse = new Vec4();
    Vec4 FrameDiffuse = new Vec4();

    // 0
    NormalDiffuse.Set(0.75F, 0.75F, 0.75F, 1.0F);
    HighlightDiffuse.Set(1.0F, 1.0F, 1.0F, 1.0F);
    FrameDiffuse.Set(0.75F, 0.75F, 0.75F, 1.0F);

    // 装備
    WidgetButton pWidget = this.CreateButtonDefault(480.0F, 50.0F,
        NormalDiffuse, HighlightDiffuse, FrameDiffuse,
        "raw", str.GetString("customize_menu_btn_equipment"), camera);
    pWidget.SetPosition(x, y - (locationY), 0.0F);
    // Each button is stored at the index of its eID constant, so IsSelectButton and the joystick
    // code can look it up by id.
    m_akWidget[UIMenuTitleCustomize.eID_EQUIPMENT] = pWidget;

    // 1
    NormalDiffuse.Set(0.75F, 0.75F, 0.75F, 1.0F);
    HighlightDiffuse.Set(1.0F, 1.0F, 1.0F, 1.0F);
    FrameDiffuse.Set(0.75F, 0.75F, 0.75F, 1.0F);
    // コスチューム
    pWidget = this.CreateButtonDefault(480.0F, 50.0F,
        NormalDiffuse, HighlightDiffuse, FrameDiffuse,
        "raw", str.GetString("customize_menu_btn_costume"), camera);
    pWidget.SetPosition(x, (y - (locationY * 2.0F)), 0.0F);
    m_akWidget[UIMenuTitleCustomize.eID_COSTUME] = pWidget;

    // 2
    NormalDiffuse.Set(0.75F, 0.75F, 0.75F, 1.0F);
    HighlightDiffuse.Set(1.0F, 1.0F, 1.0F, 1.0F);
    FrameDiffuse.Set(0.75F, 0.75F, 0.75F, 1.0F);
    String text = str.GetString("customize_menu_btn_shape");
    // 形態
    pWidget = this.CreateButtonDefault(480.0F, 50.0F,
        NormalDiffuse, HighlightDiffuse, FrameDiffuse,
        "raw", text, camera);
    pWidget.SetPosition(x, (y - (locationY * 3.0F)), 0.0F);
    m_akWidget[UIMenuTitleCustomize.eID_SHAPE] = pWidget;

    // 3
    NormalDiffuse.Set(0.75F, 0.75F, 0.75F, 1.0F);
    HighlightDiffuse.Set(1.00F, 1.00F, 1.00F, 1.0F);
    FrameDiffuse.Set(0.75F, 0.75F, 0.75F, 1.0F);
    // 戻る
    pWidget = this.CreateButtonDefault(480.0F, 50.0F,
        NormalDiffuse, HighlightDiffuse, FrameDiffuse,
        "raw", str.GetString("title_menu_btn_back"), camera);
    pWidget.SetPosition(x, (y - (locationY * 4.0F)), 0.0F);
    m_akWidget[UIMenuTitleCustomize.eID_BACK] = pWidget;

    // 4
    Vec4 d1 = new Vec4();
    Vec4 d2 = new Vec4();
    // The edit box gets a dark, nearly transparent normal color and a lighter, half-transparent
    // highlight. d1 and d2 fill the next two color arguments of CreateEdit.
    NormalDiffuse.Set(0.10F, 0.10F, 0.10F, 0.1F);
    HighlightDiffuse.Set(0.25F, 0.25F, 0.25F, 0.5F);
    d1.Set(0.75F, 0.75F, 0.75F, 1.0F);
    d2.Set(1.00F, 1.00F, 1.00F, 1.0F);
    // 画面幅半分のさらに半分
    float width = m_kCamera2D.GetScaledScreenWidthHalf() * 0.5F;

    // 画面高さ半分 + (12.5F * 倍率) - (ライン間隔 * 倍率)
    y = m_kCamera2D.GetScaledScreenHeightHalf() + (12.5F * scale) - (120.0F * scale);
    // The edit box x is a quarter of the scaled screen width. Its y is the scaled half height
    // minus 107.5 scaled units, for example 532.5 at scale 1 with a half height of 640.
    WidgetEditDefault pWidgetEdit = this.CreateEdit(320.0F, 50.0F,
        320, 50, 
        24, 14,
        NormalDiffuse, HighlightDiffuse,
        d1, d2, 
        "raw", "png_ui_white", camera);
    pWidgetEdit.SetPosition(width, y, 0.0F);
    m_akWidget[UIMenuTitleCustomize.eID_PLAYER_CALL_SIGN] = pWidgetEdit;

    // ボタン参照
    m_akButton = new WidgetButton[UIMenuTitleCustomize.eBUTTON_NUMBERS];
    // Only the first four entries are copied, because index 4 holds the edit box. m_akButton
    // refers to the same objects as m_akWidget.
    for (int i = 0; i < UIMenuTitleCustomize.eBUTTON_NUMBERS; ++i) {
      m_akButton[i] = (WidgetButton)m_akWidget[i];
    }

    return true;
  }

  //--------------------------------------------------------
  // 概要 : 値初期化
  //--------------------------------------------------------
  protected void InitializeValue() {
    // Needs m_kActorPlayer set and CreateButton already run, since it reads the edit box at
    // eID_PLAYER_CALL_SIGN; Create does both first.
    WidgetEditDefault wed = (WidgetEditDefault)
        m_akWidget[UIMenuTitleCustomize.eID_PLAYER_CALL_SIGN];
    wed.SetText(m_kActorPlayer.GetCallsign());
  }

  //--------------------------------------------------------
  // 概要 : 更新処理
  //--------------------------------------------------------
  protected boolean OnUpdate() {
    // 自身更新許可ならば
    if (!this.IsUpdate() || this.IsClose()) {
      // Nothing updates while updating is disabled or the menu is closed, and true is returned so
      // the caller sees success.
      return true;
    }

    // ウィジェット更新
    if (null != m_kCaption) {
      // Any failed widget Update returns false at once. Later widgets, the call-sign sync,
      // selection and the alpha step are then skipped for this call.
      if (!m_kCaption.Update()) {
        return false;
      }
    }

    // ウィジェット更新
    if (null != m_kBoard) {
      if (!m_kBoard.Update()) {
        return false;
      }
    }

    // ウィジェット更新(ボーダーライン)
    if (null != m_akBorderLine) {
      for (int i = 0; i < m_iBorderLineNumbers; ++i) {
        if (!m_akBorderLine[i].Update()) {
          return false;
        }
      }
    }

    // ウィジェット更新(キャプション)
    if (null != m_akCaption) {
      for (int i = 0; i < m_iCaptionNumbers; ++i) {
        if (!m_akCaption[i].Update()) {
          return false;
        }
      }
    }

    // ウィジェット更新(ボタン)
    if (null != m_akWidget) {
      // Once all five widgets have updated, UpdateCallsign pushes the edit box text to the player.
      for (int i = 0; i < UIMenuTitleCustomize.eWIDGET_NUMBERS; ++i) {
        if (!m_akWidget[i].Update()) {
          return false;
        }
      }
      // 自機呼称
      this.UpdateCallsign();
    }

    //------------------------------------------------------
    // 状態判定

    // 閉じる
    if (this.IsSelectButton(UIMenuTitleCustomize.eID_BACK)) {
      // 入力できない状態だったら
      WidgetEdit pWidgetEdit = (WidgetEdit)m_akWidget[UIMenuTitleCustomize.eID_PLAYER_CALL_SIGN];
      // Back only enables closing while the edit box is not active; a back release during text
      // entry is ignored.
      if (!pWidgetEdit.IsOn()) {
        // 閉じれる
        m_bEnableClose = true;
      }
    }

    // 選択
    if (this.IsSelectButton(UIMenuTitleCustomize.eID_EQUIPMENT)) {
      // The choices are checked in order, so if several report a release in one update, the later
      // one wins (shape over costume over equipment). m_iSelected is not cleared here and keeps
      // the last choice until Create, OnInitialize or OnTerminate resets it.
      m_iSelected = UIMenuTitleCustomize.eID_EQUIPMENT;
    }
    if (this.IsSelectButton(UIMenuTitleCustomize.eID_COSTUME)) {
      m_iSelected = UIMenuTitleCustomize.eID_COSTUME;
    }
    if (this.IsSelectButton(UIMenuTitleCustomize.eID_SHAPE)) {
      m_iSelected = UIMenuTitleCustomize.eID_SHAPE;
    }

    // α値設定(キャプション)
    Vec4 diffuse = m_kCaption.GetDiffuse();
    // The header and each widget keep their RGB and take the current alpha count.
    m_kCaption.SetDiffuse(diffuse.GetX(), diffuse.GetY(), diffuse.GetZ(), m_fAlphaCount);
    // α値設定(ウィジェット)
    for (int i = 0; i < UIMenuTitleCustomize.eWIDGET_NUMBERS; ++i) {
      // 各色成分取り出し
      diffuse = m_akWidget[i].GetDiffuse();
      // 編集ボックスは半透明
      float alpha;
      if (UIMenuTitleCustomize.eID_PLAYER_CALL_SIGN == i) {
        // The edit box stays half transparent, so an alpha count of 0.6 gives it 0.3 and the
        // finished fade gives it 0.5.
        alpha = m_fAlphaCount * 0.5F;
      } else {
        alpha = m_fAlphaCount;
      }
      // 再設定
      m_akWidget[i].SetDiffuse(diffuse.GetX(), diffuse.GetY(), diffuse.GetZ(), alpha);
    }

    // ジョイスティック接続時
    if (this.IsUseJoystick(m_kActorPlayer)) {
      WidgetEdit pWidgetEdit = (WidgetEdit)m_akWidget[UIMenuTitleCustomize.eID_PLAYER_CALL_SIGN];
      // Runs when the edit box has just left its active state. Focus returns to the button list,
      // the edit box returns to its default state, and the button under the joystick cursor is
      // repainted in the cursor color.
      if (pWidgetEdit.IsChangedEditState() && !pWidgetEdit.IsOn()) {
        m_bJoystickUpdatePrimaryMenu = true;
        m_bJoystickUpdateSecondaryMenu = false;
        // 編集状態を変更
        this.SelectedEditJoystick(pWidgetEdit, GameDefine.eControl.eCONTROL_BUTTON_DEFAULT);
        //----------------------------------------------------
        // 有効なケースがある場合
        if (-1 != m_iJoystickSelectPrimaryMenu) {
          // A cursor value of -1 means no button is under the joystick cursor, so nothing is
          // repainted.
          WidgetButton button = m_akButton[m_iJoystickSelectPrimaryMenu];
          Vec4 diffuseJCU = button.GetDiffuse();
          WidgetDiffuse.SetDiffuseJoystickCursor01(diffuseJCU, 1.0F);
          button.SetDiffuse(diffuseJCU.GetX(), diffuseJCU.GetY(), diffuseJCU.GetZ(), m_fAlphaCount);
        }
      }
    }

    // ジョイスティック接続状態更新
    this.UpdateConnectStatusJoystickPrimaryMenuSimple(m_kActorPlayer, m_akButton,
        0, -1);

    //------------------------------------------------------
    // アルファ値増加

    // アルファ値増加
    m_fAlphaCount += 0.2F;
    // 範囲補正
    m_fAlphaCount = Math.min(1.0F, m_fAlphaCount);

    // The alpha count above grows by 0.2 per update and is capped at 1.0. It runs 0.2, 0.4, 0.6,
    // 0.8 and reaches 1.0 on the fifth update, after which UpdateControl starts taking input.
    return true;
  }

  //--------------------------------------------------------
  // 概要 : 自機呼称更新処理
  //--------------------------------------------------------
  private void UpdateCallsign() {
    WidgetEditDefault wed = (WidgetEditDefault)
        m_akWidget[UIMenuTitleCustomize.eID_PLAYER_CALL_SIGN];

    // 初期化仕切れていない
    if (null == wed) {
      // Guards the case where the edit box has not been stored yet.
      return;
    }

    // 状態中は処理をしない
    if (wed.IsOn()) {
      // While the user is editing, the player's call sign is left alone, so partial text is not
      // copied.
      return;
    }

    // 文字数0の場合
    if (0 == wed.GetText().length()) {
      // Empty text is replaced by the localized default call sign before saving, so this method
      // never hands the player an empty string.
      wed.SetText(m_kTokenLanguageManager.GetString("callsign"));
    }

    // Runs on every update while the box is not active, so the player's call sign follows the box
    // text.
    m_kActorPlayer.SetCallsign(wed.GetText());
  }

  //--------------------------------------------------------
  // 概要 : ボタン選択判定
  //--------------------------------------------------------
  protected boolean IsSelectButton(int code)
  {
    //------------------------------------------------------
    // 状態判定

    WidgetButton pWidgetButton = (WidgetButton)m_akWidget[code];
    // ボタンの状態がかわっていたら
    if (pWidgetButton.IsChangedButtonState()) {
      // 離したら
      if (pWidgetButton.IsPressUp()) {
        // True only on the update where the button's state changed and it is now up, i.e. on
        // release. Holding the button or an unchanged state gives false. code must index one of
        // the four buttons.
        return true;
      }
    }

    return false;
  }

  //--------------------------------------------------------
  // 概要 : コントロール更新処理
  //--------------------------------------------------------
  public boolean UpdateControl(GameDefine.eControl code0, float param0,float param1, float param2,
                               GameDefine.eControl code1, float param3,float param4,float param5,
                               int argb0,
                               int stick0, int stick1,
                               int code,
                               String key, GameObject object) {
    // 自身更新許可ならば
    if (!this.IsUpdate() || this.IsClose()) {
      // Same gate as OnUpdate: input is dropped, reporting success, while updating is disabled or
      // the menu is closed.
      return true;
    }

    // α値がたっていなければ処理をとおさない
    if (1.0F > m_fAlphaCount) {
      // Input is ignored until the fade-in completes, so nothing can be pressed during the first
      // five updates after Create.
      return true;
    }

    //------------------------------------------------------
    // UI共通

    // ウィジェット更新(ボタン)
    if (null != m_akWidget) {
      for (int i = 0; i < UIMenuTitleCustomize.eWIDGET_NUMBERS; ++i) {
        // All five widgets, edit box included, get the same input. A failure returns false before
        // the touch-back and joystick handling below.
        if (!m_akWidget[i].UpdateControl(
            code0,param0,param1,param2,
            code1,param3,param4,param5,
            argb0,
            stick0,stick1,
            code,
            key,object)) {
          return false;
        }
      }
    }

    //------------------------------------------------------
    // コントロール コード判定

    switch (code0) {
      //------------------------------------------------
      // タッチ
      case eCONTROL_TOUCH_BACK: {
        // 編集ボックス取得
        WidgetEdit pWidgetEdit = (WidgetEdit)m_akWidget[UIMenuTitleCustomize.eID_PLAYER_CALL_SIGN];
        // 入力できない状態だったら
        if (!pWidgetEdit.IsOn()) {
          // 閉じれる
          m_bEnableClose = true;
        }
        break;
      }
      default: {
        // 何もない
        break;
      }
    }

    //------------------------------------------------------
    // ジョイスティック更新

    if (this.IsUseJoystick(m_kActorPlayer)) {
      // プライマリメニュー処理
      this.UpdateControlJoystickPrimaryMenuCommon(code0, argb0, stick0,
          m_akButton, UIMenuTitleCustomize.eID_EQUIPMENT, UIMenuTitleCustomize.eBUTTON_NUMBERS,
          -1, m_fAlphaCount);
      // セカンダリメニュー処理
      this.UpdateControlJoystickSecondaryMenu(code0, argb0, stick0);

      // Primary handling moves the cursor over the four buttons starting at eID_EQUIPMENT, and the
      // secondary handler may then switch focus. ApplyPrimaryButtons repaints the cursor button to
      // match whichever side ends up with focus.
      this.ApplyPrimaryButtons();
    }

    return true;
  }

  //--------------------------------------------------------
  // 概要 : プライマリメニューのボタン色反映
  //--------------------------------------------------------
  private void ApplyPrimaryButtons() {
    // Repaints only the button under the joystick cursor. When the button list lacks focus, that
    // button goes back to its default color and alpha; otherwise it takes the cursor color at the
    // current alpha.
    if (!this.IsUseJoystick(m_kActorPlayer)) {
      return;
    }
    if (!m_bJoystickUpdatePrimaryMenu) {
      if (-1 != m_iJoystickSelectPrimaryMenu) {
        WidgetButton button = m_akButton[m_iJoystickSelectPrimaryMenu];
        // Uses the button's default diffuse including its own alpha, not m_fAlphaCount.
        Vec4 diffuseJCU = button.GetDiffuseDefault();
        button.SetDiffuse(diffuseJCU.GetX(), diffuseJCU.GetY(), diffuseJCU.GetZ(), diffuseJCU.GetW());
      }
    } else {
      if (-1 != m_iJoystickSelectPrimaryMenu) {
        WidgetButton button = m_akButton[m_iJoystickSelectPrimaryMenu];
        Vec4 diffuseJCU = button.GetDiffuse();
        WidgetDiffuse.SetDiffuseJoystickCursor01(diffuseJCU, 1.0F);
        button.SetDiffuse(diffuseJCU.GetX(), diffuseJCU.GetY(), diffuseJCU.GetZ(), m_fAlphaCount);
      }
    }
  }

  //--------------------------------------------------------
  // 概要 : セカンダリメニュー処理(メイン:Widgetクラス)
  //--------------------------------------------------------
  protected void UpdateControlJoystickSecondaryMenu(GameDefine.eControl code0,
                                                    int i0, int i1)
  {
    // ジョイスティックの入力種類の判定
    switch (code0) {
      // Key up with i0 equal to 0 leaves the edit box only when the edit box has focus, returning
      // it to the default button state.
      case eCONTROL_KEY_UP: {
        // メイン
        if ((0 == i0) && m_bJoystickUpdateSecondaryMenu) {
          m_bJoystickUpdatePrimaryMenu = true;
          m_bJoystickUpdateSecondaryMenu = false;
          // 編集状態を変更
          this.SelectedEditJoystick((WidgetEdit)m_akWidget[UIMenuTitleCustomize.eID_PLAYER_CALL_SIGN],
              GameDefine.eControl.eCONTROL_BUTTON_DEFAULT);
        }
        break;
      }
      case eCONTROL_JOYSITCK_DIGITAL: {
        // 入力状態が 1 の時のみ判定
        if (1 == i1) {
          // Only i1 equal to 1 is handled, and i0 picks the action; any other i1 does nothing.
          switch (i0) {
            case 0: {
              // プライマリメニューへ戻す
              if (m_bJoystickUpdateSecondaryMenu) {
                // Code 0 hands focus back to the button list only if the edit box has it, so
                // repeated inputs do not reset the edit state again.
                m_bJoystickUpdatePrimaryMenu = true;
                m_bJoystickUpdateSecondaryMenu = false;
                // 編集状態を変更
                this.SelectedEditJoystick((WidgetEdit)m_akWidget[UIMenuTitleCustomize.eID_PLAYER_CALL_SIGN],
                    GameDefine.eControl.eCONTROL_BUTTON_DEFAULT);
              }
              break;
            }
            case 1: {
              // セカンダリメニュー(編集ボックス)へ移る
              if (!m_bJoystickUpdateSecondaryMenu) {
                // Code 1 gives the edit box focus in the button-up state, and does nothing if the
                // edit box already has focus.
                m_bJoystickUpdatePrimaryMenu = false;
                m_bJoystickUpdateSecondaryMenu = true;
                // 編集状態を変更
                this.SelectedEditJoystick((WidgetEdit)m_akWidget[UIMenuTitleCustomize.eID_PLAYER_CALL_SIGN],
                    GameDefine.eControl.eCONTROL_BUTTON_UP);
              }
              break;
            }
            case 5:
            case 15: {
              // Codes 5 and 15 return focus to the button list without changing the edit box
              // state.
              m_bJoystickUpdatePrimaryMenu = true;
              m_bJoystickUpdateSecondaryMenu = false;
              break;
            }
            default: {
              break;
            }
          }
        }
        break;
      }
      default: {
        break;
      }
    }
  }

  //--------------------------------------------------------
  // 概要 : 描画処理
  //--------------------------------------------------------
  protected boolean OnDraw()
  {
    // 自身更新許可ならば
    if (!this.IsUpdate() || this.IsClose()) {
      // Drawing is skipped, reporting success, while updating is disabled or the menu is closed.
      return true;
    }

    // ウィジェット描画
    if (null != m_kCaption) {
      // Draws the header, board, border lines, call-sign caption and then the five widgets in that
      // order; a failed draw stops the rest and returns false.
      if (!m_kCaption.Draw()) {
        return false;
      }
    }

    // ウィジェット描画
    if (null != m_kBoard) {
      if (!m_kBoard.Draw()) {
        return false;
      }
    }

    // ウィジェット描画(ボーダーライン)
    if (null != m_akBorderLine) {
      for (int i = 0; i < m_iBorderLineNumbers; ++i) {
        if (!m_akBorderLine[i].Draw()) {
          return false;
        }
      }
    }

    // ウィジェット描画(キャプション)
    if (null != m_akCaption) {
      for (int i = 0; i < m_iCaptionNumbers; ++i) {
        if (!m_akCaption[i].Draw()) {
          return false;
        }
      }
    }

    // ウィジェット描画
    if (null != m_akWidget) {
      for (int i = 0; i < UIMenuTitleCustomize.eWIDGET_NUMBERS; ++i) {
        if (!m_akWidget[i].Draw()) {
          return false;
        }
      }
    }

    return true;
  }

  //--------------------------------------------------------
  // 概要 : ボタン取得処理
  //--------------------------------------------------------
  public WidgetButton GetButton(int code) {
    // 自身更新許可ならば
    if (!this.IsUpdate() || this.IsClose()) {
      // Gives null while the menu cannot update or is closed.
      return null;
    }

    // パラメータチェック
    if ((code < 0) || (UIMenuTitleCustomize.eWIDGET_NUMBERS <= code)) {
      // Accepts codes 0 to 4, the whole m_akWidget range; any other value, such as eID_UNKNOWN,
      // gives null.
      return null;
    }

    // ボタン取得
    return (WidgetButton)m_akWidget[code];
  }

  //--------------------------------------------------------
  // 概要 : 選択取得処理
  //--------------------------------------------------------
  public int GetSelected()
  {
    // 自身更新許可ならば
    if (!this.IsUpdate() || this.IsClose()) {
      // Gives eID_UNKNOWN while the menu is inactive or closed. Otherwise it gives the last
      // released choice among equipment, costume and shape; back is never stored in m_iSelected.
      return UIMenuTitleCustomize.eID_UNKNOWN;
    }

    return m_iSelected;
  }
}
