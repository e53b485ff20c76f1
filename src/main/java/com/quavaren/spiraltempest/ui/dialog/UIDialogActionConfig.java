/*
 * Builds and runs an options dialog with three volume sliders (master, music, sound effects), a
 * pair of toggle buttons for showing the virtual pad, captions, separator lines, a title bar and
 * quit/return buttons. Create builds the widgets in a fixed order and seeds them from the player's
 * audio and video config. OnUpdateDialog drives a fade state machine, copies the slider values
 * into the audio manager and config on each call, and stores the enable toggle as the virtual pad
 * setting. Touch input in OnUpdateControl goes straight to the widgets, while joystick input moves
 * a section cursor and steps values, with hold-to-repeat advanced in UpdateJoystickMenu.
 */
package com.quavaren.spiraltempest.ui.dialog;

import android.content.Context;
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
import com.quavaren.spiraltempest.actor.common.player.ActorPlayer;
import com.quavaren.spiraltempest.common.GameDefine;
import com.quavaren.spiraltempest.common.GameObject;
import com.quavaren.spiraltempest.config.ConfigAudio;
import com.quavaren.spiraltempest.config.ConfigManager;
import com.quavaren.spiraltempest.config.ConfigVideo;
import com.quavaren.spiraltempest.font.Font3D;
import com.quavaren.spiraltempest.token.TokenLanguageManager;
import com.quavaren.spiraltempest.ui.common.UserInterfaceDialog;
import com.quavaren.spiraltempest.widget.Widget;
import com.quavaren.spiraltempest.widget.WidgetButton;
import com.quavaren.spiraltempest.widget.WidgetButtonDefault;
import com.quavaren.spiraltempest.widget.WidgetButtonSlide;
import com.quavaren.spiraltempest.widget.WidgetButtonSlideDefault;
import com.quavaren.spiraltempest.widget.WidgetButtonToggle;
import com.quavaren.spiraltempest.widget.WidgetDiffuse;
import com.quavaren.spiraltempest.widget.WidgetImage;

/**
 * The fade alpha m_fDiffuseAlpha, the visibility state m_eVisible, the backdrop m_kWidgetBoard,
 * the OK/Cancel buttons, the managers, m_kCamera2D and helpers such as LoopCounter, ClampCounter
 * and IsUseJoystick are not declared here and come from the inherited dialog classes.
 */
public class UIDialogActionConfig extends UserInterfaceDialog	// アクションゲーム設定画面
{
//	UI
	protected Vec4			m_vDiffuse				= null;			// 頂点色
	protected Font3D		m_kFont					= null;			// フォント




	protected WidgetImage				m_kWidgetBoardTitle	= null;			// ボードウィジェット：タイトル
	protected WidgetImage[]				m_akBorderLine		= null;			// ボーダーラインウィジェット
	protected WidgetImage[]				m_akCaption			= null;			// キャプションウィジェット
	/**
	 * Holds the two WidgetButtonToggle instances, indexed by eID_BUTTON_DISPLAY_VIRTUAL_PAD_ENABLE
	 * and eID_BUTTON_DISPLAY_VIRTUAL_PAD_DISABLE. Entries are cast back to WidgetButtonToggle and
	 * to WidgetButton, so storing another widget type here would throw ClassCastException.
	 */
	protected Widget[]					m_akButton			= null;			// ボタンウィジェット（汎用ボタン）
	/**
	 * These counts, not the array lengths, bound every loop over the three arrays, so each count
	 * must change together with its array: the Create* methods set both, and OnTerminateDialog
	 * zeroes both.
	 */
	protected int 						m_iBorderLineNumbers	= 0;			// ボーダーラインウィジェット数
	protected int 						m_iCaptionNumbers		= 0;			// キャプションウィジェット数
	protected int 						m_iButtonNumbers		= 0;			// ボタンウィジェット数
	
	/**
	 * Each slider is created with the range 0 to 1 and a step of 0.01, and OnUpdateDialog copies
	 * its value into the audio manager and the ConfigAudio on every call.
	 */
	protected WidgetButtonSlide		m_kButtonSlideVolumeMaster			= null;					// スライダーボタンウィジェット(マスター音量)
	protected WidgetButtonSlide		m_kButtonSlideVolumeMusic			= null;					// スライダーボタンウィジェット(音楽音量)
	protected WidgetButtonSlide		m_kButtonSlideVolumeSoundEffect		= null;					// スライダーボタンウィジェット(効果音量)


	/**
	 * Supplies the ConfigManager that seeds and receives the audio and video settings, and is
	 * passed to IsUseJoystick to choose between the touch path and the joystick path. Create
	 * stores it before CreateSlideButtons reads its config.
	 */
	protected ActorPlayer	m_kActorPlayer		= null;			// アクタープレイヤー

	/**
	 * Set to true only when the OK button reports a press-up while the dialog is fully visible;
	 * callers read it through IsQuit after the dialog closes.
	 */
	protected boolean		m_bEnableQuit		= false;		// 終了フラグ

//	SE
	protected String		m_strSEClickTag_001	= null;			// 決定音
	/**
	 * Both tags are assigned in CreateAudioClick; while a tag is null, the matching PlayAudioClick
	 * method plays nothing.
	 */
	protected String		m_strSEClickTag_003	= null;			// 選択音


	// Joystick下回りのメニュー番号　選択中のセクション
	protected int 					m_iJoystickSelectSection				= -1;
	// Joystick下回りのメニュー番号　Section1(マスター音量)
	protected float 				m_fJoystickSelectItemMasterVolume	= -1.0f;
	// Joystick下回りのメニュー番号　Section2(音楽音量)
	protected float 				m_fJoystickSelectItemMusicVolume	= -1.0f;
	// Joystick下回りのメニュー番号　Section3(効果音量)
	protected float 				m_fJoystickSelectItemSEVolume		= -1.0f;
	// Joystick下回りのメニュー番号　Section4(バーチャルパッドの表示)
	protected int 					m_iJoystickSelectItemDisplayVirtualPad	= -1;
	
	protected boolean				m_bEnableSlideUpdate				= false;	// スライダーボタンの自動更新フラグ（Joystick使用時のみ）
	
	/**
	 * Holds slide button id 0 (decrease) or 1 (increase) while a hold is active, and -1 when none
	 * is.
	 */
	protected int					m_eSlideButtonId					= -1;		// 自動更新を行うスライダーボタンのID

	protected boolean				m_bSlideDownFirstFrame				= true;		// 自動更新のキー入力押下判定
	/**
	 * Counts the calls to wait after the first step of a hold. The first call steps once and sets
	 * it to 5, the next five calls count it down 4,3,2,1,0, and from the seventh call on a step is
	 * applied on each call; a release sets it back to 5.
	 */
	protected int 					m_iSlideDownCount 					= 5;		// 自動更新のカウンタ
	
	protected static final int		eCLOSE_OK							= 0;		// Primary 強制OK（終了）
	protected static final int		eCLOSE_CANCEL						= eCLOSE_OK + 1;		// Primary キャンセル（終了）
	
	/**
	 * LoopCounter is given eSECTION_MASTER_VOLUME and eSECTION_CLOSE as its bounds, so the
	 * joystick cursor visits the sections in this top-to-bottom order, and a new section must be
	 * placed in this chain for it to be reachable.
	 */
	protected static final int		eSECTION_MASTER_VOLUME				= 0;		// Section マスター音量
	protected static final int		eSECTION_MUSIC_VOLUME				= eSECTION_MASTER_VOLUME + 1;		// Section 音楽音量
	protected static final int		eSECTION_SE_VOLUME					= eSECTION_MUSIC_VOLUME + 1;		// Section 効果音量
	protected static final int		eSECTION_DISPLAY_VIRTUAL_PAD		= eSECTION_SE_VOLUME + 1;		// Section バーチャルパッド表示
	protected static final int		eSECTION_CLOSE						= eSECTION_DISPLAY_VIRTUAL_PAD + 1;		// Section 強制OK
	protected static final int		eSECTION_NUMBERS					= eSECTION_CLOSE + 1;
	
	/**
	 * These values also serve as the bounds passed to ClampCounter when the joystick steps the
	 * virtual pad choice.
	 */
	protected static final int		eDISPLAY_VIRTUAL_PAD_ENABLE						= 0;		// 表示有効
	protected static final int		eDISPLAY_VIRTUAL_PAD_DISABLE					= eDISPLAY_VIRTUAL_PAD_ENABLE + 1;		// 表示無効


	/**
	 * Index into m_akCaption, one caption per settings row; eCAPTION_NUMBERS works out to 4.
	 */
	protected static final int		eID_CAPTION_MASTER_VOLUME			= 0;		// マスター音量キャプション
	protected static final int		eID_CAPTION_MUSIC_VOLUME			= eID_CAPTION_MASTER_VOLUME + 1;		// 音楽音量キャプション
	protected static final int		eID_CAPTION_SE_VOLUME				= eID_CAPTION_MUSIC_VOLUME + 1;		// 効果音量キャプション
	protected static final int		eID_CAPTION_DISPLAY_VIRTUAL_PAD		= eID_CAPTION_SE_VOLUME + 1;		// バーチャルパッド表示キャプション

	protected static final int		eID_BUTTON_DISPLAY_VIRTUAL_PAD_ENABLE		= 0;		// バーチャルパッド表示ON
	protected static final int		eID_BUTTON_DISPLAY_VIRTUAL_PAD_DISABLE		= eID_BUTTON_DISPLAY_VIRTUAL_PAD_ENABLE + 1;		// バーチャルパッド表示OFF


	protected static final int		eCAPTION_NUMBERS					= eID_CAPTION_DISPLAY_VIRTUAL_PAD + 1;		// キャプション数

	protected static final int		eBUTTON_NUMBERS					= eID_BUTTON_DISPLAY_VIRTUAL_PAD_DISABLE + 1;

	/**
	 * The fade-in stops at 0.5, which is the final backdrop alpha; the title bar is drawn with
	 * twice the alpha, so it reaches 1.0.
	 */
	protected static final float	eALPHA_MAXIMUM		= 0.5f;			// アルファ値：最大値

	/**
	 * Base y for the layout, multiplied by the camera width ratio: the title bar sits at this
	 * height, and the slider rows, separator lines and captions are placed downward from it in
	 * steps of 120 scaled units.
	 */
	protected static final float	eTITLE_HEIGHT				= 278.0f;

	protected static final float	ePY_MASTER_VOLUME					= 200.0f;		// マスター音量キャプションY座標
	protected static final float	ePY_MUSIC_VOLUME					= 80.0f;		// 音楽音量キャプションY座標
	protected static final float	ePY_SOUND_VOLUME					= -40.0f;		// 効果音量キャプションY座標
	
	public UIDialogActionConfig()																	// コンストラクタ
	{
	}

	/**
	 * Clears the widget references and counts, and sets the state to eVISIBLE_IN with alpha 0, so
	 * the next OnUpdateDialog starts the fade-in. The joystick section and item fields are left
	 * alone here; InitializeValue sets them.
	 */
	protected boolean OnInitializeDialog()	// ダイアログの初期化
	{
		m_eVisible				= eVisible.eVISIBLE_IN;

//		UI
		m_vDiffuse				= null;					// 頂点色
		m_kFont					= null;

		m_kWidgetBoardTitle		= null;
		m_akBorderLine			= null;					// ボーダーラインウィジェット
		m_akCaption				= null;					// キャプションウィジェット
		m_akButton				= null;					// ボタンウィジェット（汎用ボタン）
		m_iBorderLineNumbers	= 0;					// ボーダーラインウィジェット数
		m_iCaptionNumbers		= 0;					// キャプションウィジェット数
		m_iButtonNumbers		= 0;					// ボタンウィジェット数



		m_kButtonSlideVolumeMaster	= null;
		m_kButtonSlideVolumeMusic	= null;
		m_kButtonSlideVolumeSoundEffect	= null;


		m_kActorPlayer		= null;					// アクタープレイヤー

		m_bEnableQuit		= false;				// 終了フラグ
		
//		Diffuse
		m_fDiffuseAlpha			= 0.0f;					// 透明度：アルファ値

//		SE
		m_strSEClickTag_001		= null;
		m_strSEClickTag_003		= null;

		// Joystick用
		m_bEnableSlideUpdate			= false; // スライダーボタンの自動更新フラグ（Joystick使用時のみ）
		m_eSlideButtonId				= -1;	// 自動更新を行うスライダーボタンのID
		m_bSlideDownFirstFrame			= true;	// 自動更新のキー入力押下判定
		m_iSlideDownCount 				= 5;	// 自動更新のカウンタ
		
		return true;
	}
	/**
	 * Releases the toggle buttons, captions, separator lines, title bar and sliders, in that
	 * order. On the first Terminate that fails it returns false at once: earlier entries are
	 * already nulled, while the current array and every later widget keep their references.
	 */
	protected boolean OnTerminateDialog()	// ダイアログの解放
	{
//		UI
		m_vDiffuse			= null;															// 頂点色
		m_kFont				= null;

		if(m_akButton != null)
		{
			for(int i = 0; i < m_iButtonNumbers; i++)
			{
				if(!m_akButton[i].Terminate())						// ボタンウィジェットの廃棄が失敗
				{
					return false;
				}
				m_akButton[i] = null;
			}
			m_akButton = null;
			m_iButtonNumbers = 0;
		}

		if(m_akCaption != null)
		{
			for(int i = 0; i < m_iCaptionNumbers; i++)
			{
				if(!m_akCaption[i].Terminate())					// キャプションウィジェットの廃棄が失敗
				{
					return false;
				}
				m_akCaption[i] = null;
			}
			m_akCaption = null;
			m_iCaptionNumbers = 0;
		}

		if(m_akBorderLine != null)
		{
			for(int i = 0; i < m_iBorderLineNumbers; i++)
			{
				if(!m_akBorderLine[i].Terminate())				// ボーダーラインウィジェットの廃棄が失敗
				{
					return false;
				}
				m_akBorderLine[i] = null;
			}
			m_akBorderLine = null;
			m_iBorderLineNumbers = 0;
		}


		if(!TerimateWidget(m_kWidgetBoardTitle))				// ボードウィジェット：タイトルの廃棄が失敗
		{
			return false;
		}
		m_kWidgetBoardTitle = null;


		if(!TerminateWidgetVolume())
		{
			return false;
		}

		m_kActorPlayer			= null;

		m_bEnableQuit			= false;

//		Diffuse
		m_fDiffuseAlpha			= 0.0f;
//		SE
		m_strSEClickTag_001		= null;															// 決定音
		m_strSEClickTag_003		= null;															// 選択音
		return true;
	}

	/**
	 * The three fields are nulled only after all three sliders terminate. If a later slider fails,
	 * the earlier ones have been terminated but are still referenced.
	 */
	protected boolean TerminateWidgetVolume()
	{
		
		if(!TerimateWidget(m_kButtonSlideVolumeMaster))			// スライダーボタン(マスター音量)の廃棄が失敗
		{
			return false;
		}
		if(!TerimateWidget(m_kButtonSlideVolumeMusic))			// スライダーボタン(音楽音量)の廃棄が失敗
		{
			return false;
		}
		if(!TerimateWidget(m_kButtonSlideVolumeSoundEffect))		// スライダーボタン(効果音量)の廃棄が失敗
		{
			return false;
		}
		
		m_kButtonSlideVolumeMaster = null;
		m_kButtonSlideVolumeMusic = null;
		m_kButtonSlideVolumeSoundEffect = null;
		return true;
	}

	/**
	 * The order of steps matters. CreateUI runs first, m_kActorPlayer is stored before
	 * CreateSlideButtons reads its config, CreateBorderLine and CreateCaption read m_kCamera2D
	 * rather than the camera argument, and InitializeValue runs last because it dereferences the
	 * sliders and the toggle array.
	 */
	public boolean Create(Context context,		// コンテキスト
						GLSurfaceView kGLSurfaceView,
						TokenLanguageManager kTokenLanguageManager,
						ActorPlayer kActorPlayer,
						Vec3 vPos,
						Font3D kFont,
						Camera kCamera,
						Camera kCamera2D,
						ShaderManager kShaderManager,
						MeshManager kMeshManager,
						TextureManager kTextureManager,
						ParticleManager kParticleManager,
						Audio2DManager kAudio2DManager)
	{
		if(!CreateUI(context,
				kGLSurfaceView,
				kTokenLanguageManager,
				kCamera,
				kCamera2D,
				kShaderManager,
				kMeshManager,
				kTextureManager,
				kParticleManager,
				kAudio2DManager))									// 基底クラスの作成が失敗
		{
			return false;
		}


		m_kActorPlayer			= kActorPlayer;

		SetScale(1.0f, 1.0f, 1.0f);

		SetPosition(vPos);
//		-------------------------------------------------------------------UI

		m_vDiffuse = new Vec4();
		m_vDiffuse.Set(1.0f, 1.0f, 1.0f, 1.0f);										// 頂点色

		m_kFont			= kFont;

		if(!CreateBoard(kCamera2D))														// ボードウィジェットの作成が失敗
		{
			return false;
		}

		if(!CreateButtons(kCamera2D))
		{
			return false;
		}
		
		if(!CreateSlideButtons(kCamera2D))
		{
			return false;
		}

		if(!CreateBoardTitle(kCamera2D))
		{
			return false;
		}

		// The four lines give one separator under each of the four settings rows. The worked y
		// values are in CreateBorderLine.
		final int iBoderLineNum = 4;
		if(!CreateBorderLine(iBoderLineNum))												// ボーダーラインの作成が失敗
		{
			return false;
		}

		if(!CreateCaption())
		{
			return false;
		}

		// Only assigns the sound tags. The sounds are played later by name through
		// PlayOnLoadSound.
		CreateAudioClick();															// SEの作成

		// Besides filling the widgets, this also re-applies the configured volumes to the audio
		// manager and places the joystick cursor on the master volume section.
		InitializeValue();

//		-------------------------------------------------------------------Flag
		m_bEnableQuit			= false;
//		Diffuse
		m_fDiffuseAlpha			= 0.0f;
		// Resets the flags on every Create, so a dialog that is created again fades in from alpha
		// 0.
		m_eVisible				= eVisible.eVISIBLE_IN;

		return true;
	}

	/**
	 * Builds a backdrop as large as the real screen, with an all-zero color. OnUpdateDialog keeps
	 * its RGB and overwrites only its alpha on each call, so it shows as black at up to 0.5 alpha.
	 */
	protected boolean CreateBoard(Camera kCamera)												// ボードウィジェットの作成
	{
		float fScreenWidth = kCamera.GetRealScreenWidth();
		float fScreenHeight = kCamera.GetRealScreenHeight();

		Vec4 vDiffuse = new Vec4();
		vDiffuse.Set(0.0f, 0.0f, 0.0f, 0.0f);										// 頂点色


//		ボードウィジェット：背景
		m_kWidgetBoard = CreateBoardDefault(kCamera,
											m_kShaderManager,
											m_kMeshManager,
											m_kTextureManager,
											m_kAudio2DManager,
											fScreenWidth,
											fScreenHeight,
											0.0f, 0.0f,
											1, 1, 1,
											vDiffuse.GetX(), vDiffuse.GetY(), vDiffuse.GetZ(), vDiffuse.GetW(),
											"raw", "png_ui_white");


		if(m_kWidgetBoard == null)																// ボードウィジェットの作成が失敗
		{
			return false;
		}



		m_kWidgetBoard.SetPositionLocal(0.0f, 0.0f, 0.0f);									// 座標を設定
		m_kWidgetBoard.SetPosition(GetPosition());
		return true;
	}

	/**
	 * Places both close buttons in the lower right corner, with 50-unit gaps scaled by the camera
	 * width ratio.
	 */
	protected boolean CreateButtons(Camera kCamera)
	{
		float fRatio = kCamera.GetScaledWidth();
		float fHalfWidth = kCamera.GetRealScreenWidthHalf();
		float fHalfHeight = kCamera.GetRealScreenHeightHalf();
		
		// ボタンのY軸位置
		float fGap = 50.0f;
		// 37.5 is half the 75-unit button height. For example, with a ratio of 1, a half height of
		// 360 and no letterbox: fY = -360 + 37.5 + 50 = -272.5.
		float fY = -fHalfHeight + 37.5f * fRatio + fGap*fRatio + kCamera.GetLetterBoxSize();
		
		m_kButtonOk = CreateButton(200.0f,
				75.0f,
				"raw",
				m_kTokenLanguageManager.GetString("menu_btn_quit"),
				kCamera,
				m_kShaderManager,
				m_kMeshManager,
				m_kTextureManager,
				m_kAudio2DManager);
		if(m_kButtonOk == null)
		{
			return false;
		}
		m_kButtonOk.SetScale(1.0f, 1.0f, 1.0f);
		// With a ratio of 1 and a half width of 640, OK sits at x = 640 - 400 = 240 and Cancel at
		// x = 640 - 150 = 490. The centers are 250 apart, which is two 100-unit half widths plus
		// the 50 gap.
		m_kButtonOk.SetPositionLocal(fHalfWidth - 200.0f*fRatio - fGap*fRatio - 100.0f*fRatio - fGap*fRatio, fY, 0.0f);
		m_kButtonOk.SetPosition(GetPosition());
		
		m_kButtonCancel = CreateButton(200.0f,
				75.0f,
				"raw",
				m_kTokenLanguageManager.GetString("menu_btn_return"),
				kCamera,
				m_kShaderManager,
				m_kMeshManager,
				m_kTextureManager,
				m_kAudio2DManager);
		if(m_kButtonCancel == null)
		{
			return false;
		}
		m_kButtonCancel.SetScale(1.0f, 1.0f, 1.0f);
		m_kButtonCancel.SetPositionLocal(fHalfWidth - 100.0f*fRatio - fGap*fRatio, fY, 0.0f);
		m_kButtonCancel.SetPosition(GetPosition());
		
		return true;
	}
	
	
	/**
	 * Builds a text button whose normal and pressed colors are the same 0.75 grey and whose hover
	 * color is the warning color. It returns null if Initialize or Create fails, so callers must
	 * null-check.
	 */
	protected WidgetButton CreateButton(float width,				// テキストボタンの作成
            float height,
            String pCaptionGroupTag,
            String pCaptionTag,
            Camera kCamera,
            ShaderManager kShaderManager,
            MeshManager kMeshManager,
            TextureManager kTextureManager,
            Audio2DManager kAudio2DManager)
	{
		WidgetButtonDefault kButtonDefault = new WidgetButtonDefault();
		if(!kButtonDefault.Initialize())												// 標準テキストボタンの初期化が失敗
		{
			return null;
		}

		float brightness = 0.75f;
		Vec4 vDiffuseDefault = new Vec4();
		vDiffuseDefault.Set(brightness, brightness, brightness, 1.0f);											// 基準色
		Vec4 vDiffuseHover = new Vec4();
		WidgetDiffuse.SetDiffuseWarning(vDiffuseHover, 1.0f);				// 注意色
		Vec4 vDiffusePress = new Vec4();
		vDiffusePress.Set(brightness, brightness, brightness, 1.0f);											// 選択色

		if(!kButtonDefault.Create(width,
				height,
				vDiffuseDefault,
				vDiffuseHover,
				vDiffusePress,
				pCaptionGroupTag,
				pCaptionTag,
				kCamera,
				kShaderManager,
				kMeshManager,
				kTextureManager,
				kAudio2DManager))
		{
			return null;
		}
		return kButtonDefault;
	}

	/**
	 * Builds the three volume sliders from the current ConfigAudio values and the two virtual pad
	 * toggles below them, then sets the toggle pair from ConfigVideo.
	 */
	protected boolean CreateSlideButtons(Camera kCamera)							// スライダーボタンウィジェットの作成
	{

		m_iButtonNumbers = eBUTTON_NUMBERS;
		// The array is declared Widget[] but its runtime type is WidgetButtonToggle[], so the
		// casts elsewhere succeed.
		m_akButton = new WidgetButtonToggle[m_iButtonNumbers];

		// The sliders sit a quarter of the scaled half width to the right of the center; with a
		// scaled half width of 640, px = 160.
		float px = kCamera.GetScaledScreenWidthHalf() * 0.25f;

		final float eRatio= kCamera.GetScaledWidth();
		final float sizeSlideGapY = 120.0f * eRatio;
		final float eSLIDER_WIDTH				= 300.0f;						// スライダーの横幅
		final float eSLIDER_HEIGHT				= 100.0f;						// バーの縦幅
		final float eINDICATOR_WIDTH			= 100.0f;						// インジケーターの横幅
		final float eINDICATOR_HEIGHT			= 100.0f;						// インジケーターの縦幅
		final float eSLIDER_PIXEL				= 40.0f;						// スライダーピクセル数

		ConfigManager kConfigManager = m_kActorPlayer.GetConfigManager();
		ConfigAudio kConfigAudio = kConfigManager.GetAudio();

		float fSlideValueMaster = kConfigAudio.GetVolumeMaster();

		

		// py ;マスター音量
		float py = eTITLE_HEIGHT * eRatio - sizeSlideGapY * 0.5f;
		// The first row is py = 278r - 60r = 218r, where r is the width ratio. Each row then drops
		// 120r, so with r = 1 the rows are 218, 98 and -22, and the toggle row below them is -142.
		m_kButtonSlideVolumeMaster = CreateButtonSlide(eSLIDER_WIDTH,
				eSLIDER_HEIGHT,
				eINDICATOR_WIDTH,
				eINDICATOR_HEIGHT,
				eSLIDER_PIXEL,
				fSlideValueMaster,
				0.0f,
				1.0f,
				0.01f,
				kCamera);
		m_kButtonSlideVolumeMaster.SetPositionLocal(px, py, 0.0f);
		py -= sizeSlideGapY;
		float fSlideValueMusic = kConfigAudio.GetVolumeMusic();
		m_kButtonSlideVolumeMusic = CreateButtonSlide(eSLIDER_WIDTH,
				eSLIDER_HEIGHT,
				eINDICATOR_WIDTH,
				eINDICATOR_HEIGHT,
				eSLIDER_PIXEL,
				fSlideValueMusic,
				0.0f,
				1.0f,
				0.01f,
				kCamera);
		m_kButtonSlideVolumeMusic.SetPositionLocal(px, py, 0.0f);
		py -= sizeSlideGapY;
		float fSlideValueSE = kConfigAudio.GetVolumeSE();
		m_kButtonSlideVolumeSoundEffect = CreateButtonSlide(eSLIDER_WIDTH,
				eSLIDER_HEIGHT,
				eINDICATOR_WIDTH,
				eINDICATOR_HEIGHT,
				eSLIDER_PIXEL,
				fSlideValueSE,
				0.0f,
				1.0f,
				0.01f,
				kCamera);
		m_kButtonSlideVolumeSoundEffect.SetPositionLocal(px, py, 0.0f);


		m_kButtonSlideVolumeMaster.SetPosition(GetPosition());
		m_kButtonSlideVolumeMusic.SetPosition(GetPosition());
		m_kButtonSlideVolumeSoundEffect.SetPosition(GetPosition());
		
		
		// With a scaled half width of 640, the enable toggle sits at x ≈ 213.3. The disable toggle
		// is 210r to its right, which leaves 10r between the two 200-wide buttons.
		float px1 = kCamera.GetScaledScreenWidthHalf() / 3.0f;
		
		Vec4 vDiffuse = new Vec4();
		Vec4 vDiffusePress = new Vec4();
		Vec4 vDiffuseHover = new Vec4();
		vDiffuse.Set(0.5f, 0.5f, 0.5f, 1.0f);										// 非選択色
		vDiffusePress.Set(1.0f, 1.0f, 1.0f, 1.0f);											// 選択色
		WidgetDiffuse.SetDiffuseWarning(vDiffuseHover, 1.0f);				// 押下色
		
		py -= sizeSlideGapY;
		WidgetButtonToggle kButtonEnable = CreateButtonToggle(200.0f,
															  32.0f,
															  vDiffuse,
															  vDiffusePress,
															  vDiffuseHover,
															  "raw",
															  m_kTokenLanguageManager.GetString("dialog_btn_enable"),
															  kCamera);
		kButtonEnable.SetPosition(px1, py, 0.0f);
		m_akButton[eID_BUTTON_DISPLAY_VIRTUAL_PAD_ENABLE] = kButtonEnable;
		WidgetButtonToggle kButtonDisable = CreateButtonToggle(200.0f,
															   32.0f,
															   vDiffuse,
															   vDiffusePress,
															   vDiffuseHover,
															   "raw",
															   m_kTokenLanguageManager.GetString("dialog_btn_disable"),
															   kCamera);
		kButtonDisable.SetPosition(px1 + 210.0f * eRatio, py, 0.0f);
		m_akButton[eID_BUTTON_DISPLAY_VIRTUAL_PAD_DISABLE] = kButtonDisable;
		
		
		
		
		
		
		ConfigVideo kConfigVideo = kConfigManager.GetVideo();

		WidgetButtonToggle kToggleEnable = (WidgetButtonToggle)m_akButton[eID_BUTTON_DISPLAY_VIRTUAL_PAD_ENABLE];
		WidgetButtonToggle kToggleDisable = (WidgetButtonToggle)m_akButton[eID_BUTTON_DISPLAY_VIRTUAL_PAD_DISABLE];

		// Exactly one toggle is switched on, chosen from the stored setting. The joystick item is
		// matched to it, so the cursor and the buttons agree from the start; InitializeValue
		// repeats this logic.
		if(kConfigVideo.IsDisplayVirtualPad())
		{
			ApplyButtonToggle(kToggleEnable, true);
			ApplyButtonToggle(kToggleDisable, false);
			m_iJoystickSelectItemDisplayVirtualPad = eDISPLAY_VIRTUAL_PAD_ENABLE;
		}
		else
		{
			ApplyButtonToggle(kToggleEnable, false);
			ApplyButtonToggle(kToggleDisable, true);
			m_iJoystickSelectItemDisplayVirtualPad = eDISPLAY_VIRTUAL_PAD_DISABLE;
		}
		
		return true;
	}
	
	protected WidgetButtonToggle CreateButtonToggle(float width,				// トグルボタンウィジェットの作成
			float height,
			Vec4 mDiffuseDefault,
			Vec4 mDiffuseToggle,
			Vec4 mDiffuseHover,
			String pCaptionGroupTag,
			String pCaptionTag,
			Camera kCamera)
	{
		WidgetButtonToggle kButton = new WidgetButtonToggle();
		
		if(!kButton.Initialize())
		{
			return null;
		}
		
		kButton.Create(false,
						false,
						width,
						height,
						mDiffuseDefault,
						mDiffuseToggle,
						mDiffuseHover,
						pCaptionGroupTag,
						pCaptionTag,
						kCamera,
						m_kShaderManager,
						m_kMeshManager,
						m_kTextureManager,
						m_kAudio2DManager);
		return kButton;
	}

	/**
	 * Builds a slider with a half-strength warning-colored bar, a white seeker, grey dim colors
	 * and a full warning color when held. The value, bounds and step are passed through unchanged,
	 * and it returns null if Initialize or Create fails.
	 */
	protected WidgetButtonSlide CreateButtonSlide(float fWidth,					// スライダーボタンウィジェットの作成
			float fHeight,
			float fIndicatorWidth,
			float fIndicatorHeight,
			float fSliderPixel,
			float fValue,
			float fMinimum,
			float fMaximum,
			float fStep,
			Camera kCamera)
	{
		WidgetButtonSlideDefault kButtonDefault = new WidgetButtonSlideDefault();

		if(!kButtonDefault.Initialize())										// 標準スライダーボタンの初期化が失敗
		{
			return null;
		}

		Vec4 mDiffuseBar = new Vec4();
		WidgetDiffuse.SetDiffuseWarning(mDiffuseBar, 0.5f);												// バーの頂点色設定

		Vec4 mDiffuseSeeker = new Vec4();
		mDiffuseSeeker.Set(1.0f, 1.0f, 1.0f, 1.0f);														// インジケーターの基準色設定

		Vec4 mDiffuseSeekerDim = new Vec4();
		mDiffuseSeekerDim.Set(0.5f, 0.5f, 0.5f, 1.0f);														// インジケータの減光色設定

		Vec4 mDiffuseSeekerDown = new Vec4();
		WidgetDiffuse.SetDiffuseWarning(mDiffuseSeekerDown, 1.0f);	// インジケーターの押下時色設定

		Vec4 mDiffuseSeekerIndicatorDim = new Vec4();
		mDiffuseSeekerIndicatorDim.Set(0.5f, 0.5f, 0.5f, 1.0f);

		boolean bRet = kButtonDefault.Create(fWidth,														// ボタンウィジェットの作成
				fHeight,
				fIndicatorWidth,
				fIndicatorHeight,
				fSliderPixel,
				fValue,
				fMinimum,
				fMaximum,
				fStep,
				mDiffuseBar,
				mDiffuseSeeker,
				mDiffuseSeekerDim,
				mDiffuseSeekerDown,
				mDiffuseSeekerIndicatorDim,
				kCamera,
				m_kShaderManager,
				m_kMeshManager,
				m_kTextureManager,
				m_kAudio2DManager);
		if(!bRet)
		{
			return null;
		}
		return kButtonDefault;
	}

	protected boolean CreateBoardTitle(Camera kCamera)											// ボードウィジェット：タイトルの作成
	{
		// The bar is 1.5 times the real screen width and 4 units high, and uses the warning color.
		// Its alpha is driven at twice the backdrop alpha in OnUpdateDialog.
		float width = kCamera.GetRealScreenWidth() * 1.5f;										// 横幅
		float height = 4.0f;																			// 縦幅

		Vec4 mDiffusePress = new Vec4();
		WidgetDiffuse.SetDiffuseWarning(mDiffusePress, 1.0f);

		int numX = 1;
		int numY = 1;
		int sort = 1;
		m_kWidgetBoardTitle = CreateBoardDefault(kCamera,
											m_kShaderManager,
											m_kMeshManager,
											m_kTextureManager,
											m_kAudio2DManager,
											width,
											height,
											0.0f, 0.0f,
											numX, numY, sort,
											mDiffusePress.GetX(), mDiffusePress.GetY(), mDiffusePress.GetZ(), mDiffusePress.GetW(),
											"raw", "png_ui_white");
		if(m_kWidgetBoardTitle == null)																// ボードウィジェット：タイトルの作成が失敗
		{
			return false;
		}

		float ratio = kCamera.GetScaledWidth();
		float py = eTITLE_HEIGHT * ratio;

		m_kWidgetBoardTitle.SetPositionLocal(0.0f, py, 0.0f);
		m_kWidgetBoardTitle.SetPosition(GetPosition());

		return true;
	}


	/**
	 * Lays out iBorderLineNumbers horizontal lines, each 785r wide and 4r high, stepping down 120r
	 * from base_y.
	 */
	protected boolean CreateBorderLine(int iBorderLineNumbers)													// ボーダーラインウィジェットの作成
	{
		m_iBorderLineNumbers = iBorderLineNumbers;
		m_akBorderLine = new WidgetImage[m_iBorderLineNumbers];
		
		Camera kCamera = m_kCamera2D;

		float eRatio= kCamera.GetScaledWidth();

		// ボタン間のY軸差
		float beep_buttonY = 120.0f * eRatio;

		//ベースのY軸の位置
		final float base_y = eTITLE_HEIGHT * eRatio - beep_buttonY;
		// With r = 1, base_y = 278 - 120 = 158, and the lines fall at 158, 38, -82 and -202. Each
		// line sits midway between two consecutive rows (218/98, 98/-22, -22/-142), and the last
		// one is 60 below the toggle row.
		float base_border_x = 785;
		float border_x = base_border_x * eRatio ;
		float border_y = 4.0f * eRatio;
		// The pivot x is minus half the line width (-392.5 with r = 1), while the position x is
		// the scaled half width.
		float pos_border_x = - base_border_x * 0.5f * eRatio;
		float py = base_y;
		
		Vec4 vDiffuse = new Vec4();
		WidgetDiffuse.SetDiffuseWarning(vDiffuse, 1.0f);
		
		float pos_x = kCamera.GetScaledScreenWidthHalf();
		
		for (int i = 0; i < m_iBorderLineNumbers; ++i){
			WidgetImage bl = CreateWidgetImage(border_x,
					border_y,
					pos_border_x,
					0.0f,
					"raw",
					"png_ui_white",
					vDiffuse,
					kCamera);
			bl.SetPosition(pos_x, py, 0.0f);
			
			m_akBorderLine[i] = bl;
			
			py -= beep_buttonY;
		}
		
		return true;
	}
	

	/**
	 * Creates the four row captions at x = 0, from 254r downward in 120r steps; with r = 1 they
	 * sit at 254, 134, 14 and -106, each 36 above its slider or toggle row. The localized string
	 * is passed where CreateWidgetImage takes a texture name.
	 */
	protected boolean CreateCaption()							// キャプションウィジェットの作成
	{
		
		m_iCaptionNumbers = eCAPTION_NUMBERS;
		m_akCaption = new WidgetImage[m_iCaptionNumbers];
		
		Camera kCamera = m_kCamera2D;
		float eRatio= kCamera.GetScaledWidth();
		
		// ボタン間のY軸差
		float beep_buttonY = 120.0f * eRatio;
		
		float pos_x = 0.0f;

		Vec4 vDiffuse = new Vec4();
		vDiffuse.Set(0.75f, 0.75f, 0.75f, 1.0f);
		
		final float ePY							= 254.0f;
		
		float py = ePY * eRatio ;
		
		{
			String c = m_kTokenLanguageManager.GetString("option_audio_menu_cap_volume_master");
			WidgetImage kCaption = CreateWidgetImage(300.0f*eRatio,						// ダイアログキャプションの作成
					32.0f*eRatio,
					0.0f,
					0.0f,
					"raw",
					c,
					vDiffuse,
					kCamera);
			kCaption.SetPosition(pos_x, py, 0.0f);
			
			m_akCaption[eID_CAPTION_MASTER_VOLUME] = kCaption;
		}
		
		{
			py -= beep_buttonY;
			
			WidgetImage kCaption = CreateWidgetImage(300.0f*eRatio,						// ダイアログキャプションの作成
					32.0f*eRatio,
					0.0f,
					0.0f,
					"raw",
					m_kTokenLanguageManager.GetString("option_audio_menu_cap_volume_music"),
					vDiffuse,
					kCamera);
			kCaption.SetPosition(pos_x, py, 0.0f);
			
			m_akCaption[eID_CAPTION_MUSIC_VOLUME] = kCaption;
		}
		
		{
			py -= beep_buttonY;
			
			WidgetImage kCaption = CreateWidgetImage(300.0f*eRatio,						// ダイアログキャプションの作成
					32.0f*eRatio,
					0.0f,
					0.0f,
					"raw",
					m_kTokenLanguageManager.GetString("option_audio_menu_cap_volume_se"),
					vDiffuse,
					kCamera);
			kCaption.SetPosition(pos_x, py, 0.0f);
			
			m_akCaption[eID_CAPTION_SE_VOLUME] = kCaption;
		}

		{
			py -= beep_buttonY;
			
			WidgetImage kCaption = CreateWidgetImage(300.0f*eRatio,						// ダイアログキャプションの作成
					32.0f*eRatio,
					0.0f,
					0.0f,
					"raw",
					m_kTokenLanguageManager.GetString("option_video_menu_cap_display_virtual_pad"),
					vDiffuse,
					kCamera);
			kCaption.SetPosition(pos_x, py, 0.0f);
			
			m_akCaption[eID_CAPTION_DISPLAY_VIRTUAL_PAD] = kCaption;
		}
		
		return true;
	}

	/**
	 * Builds a single 1x1 quad image with the given size, pivot, texture and color, and returns
	 * null if Initialize fails.
	 */
	protected WidgetImage CreateWidgetImage(	float fWidth,									// ダイアログキャプション作成
			float fHeight,
			float fPivotX,
			float fPivotY,
			String pTextureGroup,
			String pTextureName,
			Vec4 vDiffuse,
			Camera kCamera)
	{
		WidgetImage kWidgetImage = new WidgetImage();

		if(!kWidgetImage.Initialize())											// イメージウィジェットの初期化が失敗
		{
			return null;
		}

		int iNumX = 1;
		int iNumY = 1;
		int iSort = 1;

		kWidgetImage.CreateQuad(	iNumX,
										iNumY,
										iSort,
										fWidth,
										fHeight,
										fPivotX,
										fPivotY,
										pTextureGroup,
										pTextureName,
										vDiffuse,
										kCamera,
										m_kShaderManager,
										m_kMeshManager,
										m_kTextureManager,
										m_kAudio2DManager);
		return kWidgetImage;
	}


	protected void CreateAudioClick()														// SEの作成
	{
		m_strSEClickTag_001	= "wav_se_ui_click_001";
		m_strSEClickTag_003	= "wav_se_ui_click_003";
	}



	/**
	 * Copies the config into the sliders, the audio manager and the joystick item fields, sets the
	 * toggle pair from the video config, and resets the cursor to master volume and the close
	 * choice to OK. It is called from Create and whenever the joystick connection changes.
	 */
	protected void InitializeValue()														// 値の初期化
	{
		ConfigManager kConfigManager = m_kActorPlayer.GetConfigManager();
		ConfigAudio kConfigAudio = kConfigManager.GetAudio();
		ConfigVideo kConfigVideo = kConfigManager.GetVideo();
		
		
		m_iJoystickSelectSection = eSECTION_MASTER_VOLUME;
		if(m_kButtonSlideVolumeMaster != null)
		{
			float fValue = kConfigAudio.GetVolumeMaster();
			m_kButtonSlideVolumeMaster.SetValue(fValue);
			m_kAudio2DManager.ApplyMasterVolume(fValue);
			m_fJoystickSelectItemMasterVolume = fValue;
		}
		
		if(m_kButtonSlideVolumeMusic != null)
		{
			float fValue = kConfigAudio.GetVolumeMusic();
			m_kButtonSlideVolumeMusic.SetValue(fValue);
			m_kAudio2DManager.ApplyMusicVolume(fValue);
			m_fJoystickSelectItemMusicVolume = fValue;
		}
		
		if(m_kButtonSlideVolumeSoundEffect != null)
		{
			float fValue = kConfigAudio.GetVolumeSE();
			m_kButtonSlideVolumeSoundEffect.SetValue(fValue);
			m_kAudio2DManager.ApplySoundVolume(fValue);
			m_fJoystickSelectItemSEVolume = fValue;
		}
		
		WidgetButtonToggle kToggleEnable = (WidgetButtonToggle)m_akButton[eID_BUTTON_DISPLAY_VIRTUAL_PAD_ENABLE];
		WidgetButtonToggle kToggleDisable = (WidgetButtonToggle)m_akButton[eID_BUTTON_DISPLAY_VIRTUAL_PAD_DISABLE];
		if(kConfigVideo.IsDisplayVirtualPad())
		{
			ApplyButtonToggle(kToggleEnable, true);
			ApplyButtonToggle(kToggleDisable, false);
			m_iJoystickSelectItemDisplayVirtualPad = eDISPLAY_VIRTUAL_PAD_ENABLE;
		}
		else
		{
			ApplyButtonToggle(kToggleEnable, false);
			ApplyButtonToggle(kToggleDisable, true);
			m_iJoystickSelectItemDisplayVirtualPad = eDISPLAY_VIRTUAL_PAD_DISABLE;
		}
		
		// A reconnect therefore always resets the close choice to OK, so the cursor never starts
		// on Cancel.
		m_iJoystickSelectItemClose = eCLOSE_OK;
	}

	/**
	 * Applies the fade alpha, advances the visibility state, updates the sliders and writes their
	 * values to audio and config, updates the toggles and stores the virtual pad choice, updates
	 * the title, lines and captions, and finally runs the joystick logic. It returns false on the
	 * first widget update that fails.
	 */
	protected boolean OnUpdateDialog()
	{
		{
			Vec4 vDiffuse = m_kWidgetBoard.GetDiffuse();										// ボードの頂点色情報を取得
			// Only alpha changes here; the RGB read back from the widget is written back as it
			// was.
			m_kWidgetBoard.SetDiffuse(vDiffuse.GetX(), vDiffuse.GetY(), vDiffuse.GetZ(), m_fDiffuseAlpha);	// Alpha値の代入
		}

		{
			Vec4 vDiffuse = m_kWidgetBoardTitle.GetDiffuse();
			// At the maximum fade value of 0.5 this gives the title bar an alpha of 1.0.
			m_kWidgetBoardTitle.SetDiffuse(vDiffuse.GetX(), vDiffuse.GetY(), vDiffuse.GetZ(), m_fDiffuseAlpha * 2.0f);
		}

		switch(m_eVisible)
		{
			case eVISIBLE_OFF:
			{
				// ダイアログを閉じる
				m_bEnableClose = true;
			}
			break;
			case eVISIBLE_ON:
			{
				// 更新
				if(m_kButtonOk != null && m_kButtonOk.IsPressUp())
				{
					PlayAudioClick_001();
					m_bEnableQuit = true;
					m_eVisible = eVisible.eVISIBLE_OUT;
				}
				
				if(m_kButtonCancel != null && m_kButtonCancel.IsPressUp())
				{
					PlayAudioClick_001();
					m_eVisible = eVisible.eVISIBLE_OUT;
				}
				
			}
			break;
			case eVISIBLE_IN:
			{
				// 登場アニメーション
				if(eALPHA_MAXIMUM == m_fDiffuseAlpha)
				{
					m_eVisible = eVisible.eVISIBLE_ON;
				}
				else
				{
					m_fDiffuseAlpha += 0.2f;
					m_fDiffuseAlpha = Math.min(m_fDiffuseAlpha, eALPHA_MAXIMUM);
				}
			}
			break;
			case eVISIBLE_OUT:
			{
				// 退場アニメーション
				if(0.0f == m_fDiffuseAlpha)
				{
					m_eVisible = eVisible.eVISIBLE_OFF;
				}
				else
				{
					m_fDiffuseAlpha += -0.2f;
					m_fDiffuseAlpha = Math.max(m_fDiffuseAlpha, 0.0f);
				}
			}
			break;
			default:
			{
				// 処理なし
			}
			break;
		}
		Vec3 vPos = GetPosition();
		Vec3 vScale = GetScale();

		// 音量のスライダー
		if(!UpdateWidget(m_kButtonSlideVolumeMaster, vPos, vScale))		// スライダーボタン(マスター音量)の更新が失敗
		{
			return false;
		}
		if(!UpdateWidget(m_kButtonSlideVolumeMusic, vPos, vScale))		// スライダーボタン(音楽音量)の更新が失敗
		{
			return false;
		}
		if(!UpdateWidget(m_kButtonSlideVolumeSoundEffect, vPos, vScale))		// スライダーボタン(効果音量)の更新が失敗
		{
			return false;
		}
		

		// The slider values are written to both the audio manager and the config on every call,
		// whatever the visibility state, so the volume follows a drag at once and the config holds
		// the latest value.
		ConfigManager kConfigManager = m_kActorPlayer.GetConfigManager();
		ConfigAudio kConfigAudio = kConfigManager.GetAudio();
		
		if(m_kButtonSlideVolumeMaster != null)
		{
			float fValue = m_kButtonSlideVolumeMaster.GetValue();
			m_kAudio2DManager.ApplyMasterVolume(fValue);
			kConfigAudio.SetVolumeMaster(fValue);
		}
		
		if(m_kButtonSlideVolumeMusic != null)
		{
			float fValue = m_kButtonSlideVolumeMusic.GetValue();
			m_kAudio2DManager.ApplyMusicVolume(fValue);
			kConfigAudio.SetVolumeMusic(fValue);
		}

		if(m_kButtonSlideVolumeSoundEffect != null)
		{
			float fValue = m_kButtonSlideVolumeSoundEffect.GetValue();
			m_kAudio2DManager.ApplySoundVolume(fValue);
			kConfigAudio.SetVolumeSE(fValue);
		}
		// バーチャルパッドの表示設定
		if(m_akButton != null)
		{
			// Every toggle is updated first, and IsSelectButton then plays the selection sound on
			// the call where that toggle is released.
			for(int i = 0; i < m_iButtonNumbers; i++)
			{
				if(!m_akButton[i].Update())								// ボタンウィジェットの更新が失敗
				{
					return false;
				}

				if(IsSelectButton(i))
				{
					PlayAudioClick_003();
				}
			}
			ConfigVideo kConfigVideo = kConfigManager.GetVideo();
			// The virtual pad setting is read from the enable toggle alone. The disable toggle
			// affects it only through the mutual switching in UpdateSwitchButtons and
			// UpdateControlJoystickDisplayVirtualPad.
			WidgetButtonToggle kToggle = (WidgetButtonToggle)m_akButton[eID_BUTTON_DISPLAY_VIRTUAL_PAD_ENABLE];
			if(null != kToggle)
			{
				boolean bEnable = kToggle.IsToggleOn();
				kConfigVideo.SetDisplayVirtualPad(bEnable);
			}
		}
		

		if(!UpdateWidget(m_kWidgetBoardTitle, vPos, vScale))			// ボードウィジェット：タイトルの更新が失敗
		{
			return false;
		}

		if(m_akBorderLine != null)
		{
			for(int i = 0; i < m_iBorderLineNumbers; i++)
			{
				if(!m_akBorderLine[i].Update())								// ボーダーラインウィジェットの更新が失敗
				{
					return false;
				}
			}
		}

		if(m_akCaption != null)
		{
			for(int i = 0; i < m_iCaptionNumbers; i++)
			{
				if(!m_akCaption[i].Update())								// キャプションの更新が失敗
				{
					return false;
				}
			}
		}
		// The connection check runs first, so after a controller connects or disconnects, the
		// values and cursor are reset before UpdateJoystickMenu highlights and steps them.
		UpdateConnectStatusJoystickMenu();
		UpdateJoystickMenu();
		return true;
	}
	
	/**
	 * Uses m_iJoystickSelectPrimaryMenu as a connected flag (-1 means no joystick). On each change
	 * in IsUseJoystick it calls InitializeValue and flips the flag, so the resync happens once per
	 * transition, not on every call.
	 */
	protected void UpdateConnectStatusJoystickMenu()
	{
		if(-1 == m_iJoystickSelectPrimaryMenu)
		{
			if(IsUseJoystick(m_kActorPlayer))
			{
				InitializeValue();
				m_iJoystickSelectPrimaryMenu = 0;
			}
		}
		else
		{
			if(!IsUseJoystick(m_kActorPlayer))
			{
				InitializeValue();
				m_iJoystickSelectPrimaryMenu = -1;
			}
		}
	}
	
	/**
	 * With a joystick, this highlights the widgets of the selected section and runs the
	 * hold-to-repeat stepping. Without one, it restores every default color and sets
	 * m_bJoystickUpdatePrimaryMenu.
	 */
	protected void UpdateJoystickMenu() {
		if(IsUseJoystick(m_kActorPlayer))
		{
			ApplySelectDiffuseJoystickSlideButton(m_kButtonSlideVolumeMaster, eSECTION_MASTER_VOLUME == m_iJoystickSelectSection);
			ApplySelectDiffuseJoystickSlideButton(m_kButtonSlideVolumeMusic, eSECTION_MUSIC_VOLUME == m_iJoystickSelectSection);
			ApplySelectDiffuseJoystickSlideButton(m_kButtonSlideVolumeSoundEffect, eSECTION_SE_VOLUME == m_iJoystickSelectSection);
			if(eSECTION_DISPLAY_VIRTUAL_PAD == m_iJoystickSelectSection)
			{
				// The two virtual pad toggles are highlighted together as one section; which one
				// is on is shown by its toggle state, not by the highlight.
				ApplyJoystickDiffuseUp((WidgetButton)m_akButton[0]);
				ApplyJoystickDiffuseUp((WidgetButton)m_akButton[1]);
			}
			else
			{
				ApplyDefaultDiffuseUp((WidgetButton)m_akButton[0]);
				ApplyDefaultDiffuseUp((WidgetButton)m_akButton[1]);
			}
			if(eSECTION_CLOSE == m_iJoystickSelectSection)
			{
				// Only the chosen close button, OK or Cancel, gets the joystick cursor color; the
				// other keeps its default color.
				switch(m_iJoystickSelectItemClose)
				{
				case eCLOSE_OK:
					ApplyJoystickDiffuseDialogCloseButton(m_kButtonOk);
					ApplyDefaultDiffuseDialogCloseButton(m_kButtonCancel);
					break;
				case eCLOSE_CANCEL:
					ApplyDefaultDiffuseDialogCloseButton(m_kButtonOk);
					ApplyJoystickDiffuseDialogCloseButton(m_kButtonCancel);
					break;
				default:
					break;
				}
			}
			else
			{
				ApplyDefaultDiffuseDialogCloseButton(m_kButtonOk);
				ApplyDefaultDiffuseDialogCloseButton(m_kButtonCancel);
			}
			
			// ボタン(l p) の長押し検知スライダーの自動更新を検知
			if(m_bEnableSlideUpdate)
			{
				// The first call of a hold steps once and arms the countdown. For example, for a
				// hold that starts on call 1, steps happen on call 1 and on calls 7, 8, 9 and so
				// on, until a release clears m_bEnableSlideUpdate.
				if(m_bSlideDownFirstFrame)
				{
					UpdateControlSection(m_eSlideButtonId);
					m_bSlideDownFirstFrame= false;
					m_iSlideDownCount = 5;
				}
				else
				{
					if( m_iSlideDownCount == 0 )
					{
						UpdateControlSection(m_eSlideButtonId);
					}
					else
					{
						m_iSlideDownCount--;
					}
				}
			}
		}
		else
		{
			ApplySelectDiffuseDefaultSlideButton(m_kButtonSlideVolumeMaster);
			ApplySelectDiffuseDefaultSlideButton(m_kButtonSlideVolumeMusic);
			ApplySelectDiffuseDefaultSlideButton(m_kButtonSlideVolumeSoundEffect);
			ApplyDefaultDiffuseUp((WidgetButton)m_akButton[0]);
			ApplyDefaultDiffuseUp((WidgetButton)m_akButton[1]);
			ApplyDefaultDiffuseDialogCloseButton(m_kButtonOk);
			ApplyDefaultDiffuseDialogCloseButton(m_kButtonCancel);
			m_bJoystickUpdatePrimaryMenu = true;
		}
	}
	
	/**
	 * The seeker color becomes the joystick cursor color when bSelect is true and white otherwise.
	 * The current alpha is saved before SetDiffuseJoystickCursor01 overwrites vDiffuse and is
	 * written back, so the fade state survives.
	 */
	protected void ApplySelectDiffuseJoystickSlideButton(WidgetButtonSlide kButton,
			boolean bSelect)
	{
		if(!bSelect)
		{
			Vec4 vDiffuse = kButton.GetDiffuseSeekerIndicator();
			kButton.SetDiffuseSeekerIndicator(1.0f, 1.0f, 1.0f, vDiffuse.GetW());
		}
		else
		{
			Vec4 vDiffuse = kButton.GetDiffuseSeekerIndicator();
			float fAlpha = vDiffuse.GetW();
			WidgetDiffuse.SetDiffuseJoystickCursor01(vDiffuse, 1.0f);
			kButton.SetDiffuseSeekerIndicator(vDiffuse.GetX(), vDiffuse.GetY(), vDiffuse.GetZ(), fAlpha);
		}
	}
	
	/**
	 * Resets the seeker to white while keeping its current alpha.
	 */
	protected void ApplySelectDiffuseDefaultSlideButton(WidgetButtonSlide kButton)
	{
		kButton.SetDiffuseSeekerIndicator(1.0f, 1.0f, 1.0f, kButton.GetDiffuseSeekerIndicator().GetW());
	}
	
	/**
	 * Without a joystick, a menu input closes the dialog, and any other input is forwarded to the
	 * three sliders and the two toggles, followed by the mutual toggle switching. With a joystick,
	 * the input goes to UpdateControlJoystickMenu instead. It returns false when a widget's
	 * UpdateControl fails.
	 */
	public boolean OnUpdateControl(GameDefine.eControl mInputAQ,												// 更新
			float fPressAQ,
			float fChangeAQDegree,
			float fChangeAQFrame,
			GameDefine.eControl mInputTG,
			float fPressTG,
			float fChangeTGDegree,
			float fChangeTGFrame,
			int iJoystickSlideButton,
			int iJoystickDown,
			int iJoystickPress,
			int iJoystickUp,
			GameObject kTarget)
	{
		if(!IsUseJoystick(m_kActorPlayer))
		{
			switch(mInputAQ)
			{
			case eCONTROL_MENU:
				// A menu input that also carries a slide button id (anything but -1) is ignored.
				// Otherwise it plays the confirm sound and starts the fade-out without setting the
				// quit flag.
				if(-1 != iJoystickSlideButton)
				{
					// 処理なし
				}
				else
				{
					// 終了アニメーション
					PlayAudioClick_001();
					m_eVisible = eVisible.eVISIBLE_OUT;
				}
				break;
				
			default:{
				if(m_kButtonSlideVolumeMaster != null)
				{
					if(!m_kButtonSlideVolumeMaster.UpdateControl(mInputAQ,
							fPressAQ,
							fChangeAQDegree,
							fChangeAQFrame,
							mInputTG,
							fPressTG,
							fChangeTGDegree,
							fChangeTGFrame,
							iJoystickSlideButton,
							iJoystickDown,
							iJoystickPress,
							iJoystickUp,
							null,		// 必要ない処理なので渡さない
							kTarget))						// スライダーボタンの入力設定が失敗
					{
						return false;
					}
				}
				
				if(m_kButtonSlideVolumeMusic != null)
				{
					if(!m_kButtonSlideVolumeMusic.UpdateControl(mInputAQ,
							fPressAQ,
							fChangeAQDegree,
							fChangeAQFrame,
							mInputTG,
							fPressTG,
							fChangeTGDegree,
							fChangeTGFrame,
							iJoystickSlideButton,
							iJoystickDown,
							iJoystickPress,
							iJoystickUp,
							null,		// 必要ない処理なので渡さない
							kTarget))						// スライダーボタンの入力設定が失敗
					{
						return false;
					}
				}
				
				if(m_kButtonSlideVolumeSoundEffect != null)
				{
					
					if(!m_kButtonSlideVolumeSoundEffect.UpdateControl(mInputAQ,
							fPressAQ,
							fChangeAQDegree,
							fChangeAQFrame,
							mInputTG,
							fPressTG,
							fChangeTGDegree,
							fChangeTGFrame,
							iJoystickSlideButton,
							iJoystickDown,
							iJoystickPress,
							iJoystickUp,
							null,		// 必要ない処理なので渡さない
							kTarget))						// スライダーボタンの入力設定が失敗
					{
						return false;
					}
				}
				
				if(m_akButton != null)
				{
					for(int i = 0; i < m_iButtonNumbers; i++)
					{
						if(!m_akButton[i].UpdateControl(mInputAQ,
								fPressAQ,
								fChangeAQDegree,
								fChangeAQFrame,
								mInputTG,
								fPressTG,
								fChangeTGDegree,
								fChangeTGFrame,
								iJoystickSlideButton,
								iJoystickDown,
								iJoystickPress,
								iJoystickUp,
								null,
								kTarget))							// ボタンウィジェットの入力設定が失敗
						{
							return false;
						}
					}
					WidgetButtonToggle kToggleEnable = (WidgetButtonToggle)m_akButton[eID_BUTTON_DISPLAY_VIRTUAL_PAD_ENABLE];
					WidgetButtonToggle kToggleDisabled = (WidgetButtonToggle)m_akButton[eID_BUTTON_DISPLAY_VIRTUAL_PAD_DISABLE];
					// Runs after every toggle has taken its input, so a toggle switched on in this
					// call turns its partner off in the same call.
					UpdateSwitchButtons(kToggleEnable,
							kToggleDisabled);
				}
			}
			break;
			}
		}
		
		if(IsUseJoystick(m_kActorPlayer))
		{
			UpdateControlJoystickMenu(mInputAQ,
									   iJoystickSlideButton,
									   iJoystickDown);
		}
		
		return true;
	}
	
	/**
	 * Acts only on eCONTROL_JOYSITCK_DIGITAL. An iJoystick value of 0 with slide id 0 or 1 starts
	 * a hold, and a value of 1 handles the ids listed below; any other combination is ignored.
	 */
	protected void UpdateControlJoystickMenu(GameDefine.eControl eMainControl,
			int eSlideButtonId,
			int iJoystick)
	{
		switch(eMainControl)
		{
		case eCONTROL_JOYSITCK_DIGITAL:
			switch(iJoystick)
			{
			case 0:
				// ボタン(l p) の長押し検知スライダーの自動更新を検知
				if(eSlideButtonId == 0 || eSlideButtonId == 1)
				{
					// Only arms the repeat; the value itself is stepped later in
					// UpdateJoystickMenu, which also applies the first step.
					m_bEnableSlideUpdate = true;
					m_eSlideButtonId = eSlideButtonId;
				}
				break;
			case 1:
				switch(eSlideButtonId)
				{
				case 0:
				case 1:
					// Ids 0 and 1 end the hold and restore the first-frame flag and the countdown,
					// so the next hold steps at once.
					m_bEnableSlideUpdate = false;
					m_eSlideButtonId = -1;
					m_bSlideDownFirstFrame= true;
					m_iSlideDownCount = 5;
					break;
				// Ids 3 and 2 move the cursor one section forward or back between
				// eSECTION_MASTER_VOLUME and eSECTION_CLOSE. While a hold is active the move is
				// skipped, so a held value cannot carry over into another section.
				case 3:
					if(!m_bEnableSlideUpdate)
					{
						m_iJoystickSelectSection = LoopCounter(eSECTION_MASTER_VOLUME, eSECTION_CLOSE, m_iJoystickSelectSection, 1);
					}
					break;
				case 2:
					if(!m_bEnableSlideUpdate)
					{
						m_iJoystickSelectSection = LoopCounter(eSECTION_MASTER_VOLUME, eSECTION_CLOSE, m_iJoystickSelectSection, -1);
					}
					break;
				// Id 4 presses the chosen close button only when the cursor is on the close
				// section, by feeding it a button-up input; OnUpdateDialog then sees the press-up
				// and runs the normal OK or Cancel path.
				case 4:
					if(eSECTION_CLOSE == m_iJoystickSelectSection)
					{
						switch(m_iJoystickSelectItemClose)
						{
						case eCLOSE_OK:
							ApplyButtonJoystick(m_kButtonOk, GameDefine.eControl.eCONTROL_BUTTON_UP);
							break;
						case eCLOSE_CANCEL:
							ApplyButtonJoystick(m_kButtonCancel, GameDefine.eControl.eCONTROL_BUTTON_UP);
							break;
						default:
							break;
						}
					}
					break;
				// Ids 5 and 15 press Cancel from any section.
				case 5:
				case 15:
					ApplyButtonJoystick(m_kButtonCancel, GameDefine.eControl.eCONTROL_BUTTON_UP);
					break;
				default:
					break;
				}
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Sends the step to the handler of the section under the cursor; an unexpected section value
	 * does nothing.
	 */
	private void UpdateControlSection(int eSlideButtonId) {
		switch(m_iJoystickSelectSection)
		{
		case eSECTION_MASTER_VOLUME:
			UpdateControlItemMasterVolume(eSlideButtonId);
			break;
		case eSECTION_MUSIC_VOLUME:
			UpdateControlItemMusicVolume(eSlideButtonId);
			break;
		case eSECTION_SE_VOLUME:
			UpdateControlItemSEVolume(eSlideButtonId);
			break;
		case eSECTION_DISPLAY_VIRTUAL_PAD:
			UpdateControlItemDisplayVirtualPad(eSlideButtonId);
			break;
		case eSECTION_CLOSE:
			UpdateControlItemClose(eSlideButtonId);
			break;
		default:
			break;
		}
	}
	/**
	 * Id 0 subtracts 0.05 and id 1 adds 0.05, with 0 and 1 passed as the bounds. For example, 0.50
	 * becomes 0.55 after one step up; any other id leaves the value unchanged but still writes it
	 * to the slider.
	 */
	private void UpdateControlItemMasterVolume(int eSlideButtonId)
	{
		switch(eSlideButtonId)
		{
		case 0:
			m_fJoystickSelectItemMasterVolume = ClampCounter(0.0f, 1.0f, m_fJoystickSelectItemMasterVolume, -0.05f);
			break;
		case 1:
			m_fJoystickSelectItemMasterVolume = ClampCounter(0.0f, 1.0f, m_fJoystickSelectItemMasterVolume, 0.05f);
			break;
		default:
			break;
		}
		// Only the slider is updated here; the next OnUpdateDialog reads the slider and passes the
		// new volume to the audio manager and the config.
		m_kButtonSlideVolumeMaster.SetValue(m_fJoystickSelectItemMasterVolume);
	}
	
	private void UpdateControlItemMusicVolume(int eSlideButtonId)
	{
		switch(eSlideButtonId)
		{
		case 0:
			m_fJoystickSelectItemMusicVolume = ClampCounter(0.0f, 1.0f, m_fJoystickSelectItemMusicVolume, -0.05f);
			break;
		case 1:
			m_fJoystickSelectItemMusicVolume = ClampCounter(0.0f, 1.0f, m_fJoystickSelectItemMusicVolume, 0.05f);
			break;
		default:
			break;
		}
		m_kButtonSlideVolumeMusic.SetValue(m_fJoystickSelectItemMusicVolume);
	}
	
	private void UpdateControlItemSEVolume(int eSlideButtonId)
	{
		switch(eSlideButtonId)
		{
		case 0:
			m_fJoystickSelectItemSEVolume = ClampCounter(0.0f, 1.0f, m_fJoystickSelectItemSEVolume, -0.05f);
			break;
		case 1:
			m_fJoystickSelectItemSEVolume = ClampCounter(0.0f, 1.0f, m_fJoystickSelectItemSEVolume, 0.05f);
			break;
		default:
			break;
		}
		m_kButtonSlideVolumeSoundEffect.SetValue(m_fJoystickSelectItemSEVolume);
	}
	
	/**
	 * Steps the choice between ENABLE (0) and DISABLE (1): id 0 moves toward ENABLE and id 1
	 * toward DISABLE. The toggle buttons are refreshed only when a step was requested.
	 */
	private void UpdateControlItemDisplayVirtualPad(int eSlideButtonId)
	{
		switch(eSlideButtonId)
		{
		case 0:
			m_iJoystickSelectItemDisplayVirtualPad = ClampCounter(eDISPLAY_VIRTUAL_PAD_ENABLE, eDISPLAY_VIRTUAL_PAD_DISABLE, m_iJoystickSelectItemDisplayVirtualPad, -1);
			UpdateControlJoystickDisplayVirtualPad();
			break;
		case 1:
			m_iJoystickSelectItemDisplayVirtualPad = ClampCounter(eDISPLAY_VIRTUAL_PAD_ENABLE, eDISPLAY_VIRTUAL_PAD_DISABLE, m_iJoystickSelectItemDisplayVirtualPad, 1);
			UpdateControlJoystickDisplayVirtualPad();
			break;
		default:
			break;
		}
		
	}
	
	/**
	 * indexEnable names the toggle to switch on, not the enable button. When the choice is DISABLE
	 * the two indices swap, so the disable button is turned on and the enable button off.
	 */
	private void UpdateControlJoystickDisplayVirtualPad()
	{
		int indexEnable;
		int indexDisable;
		if(m_iJoystickSelectItemDisplayVirtualPad == eDISPLAY_VIRTUAL_PAD_ENABLE)
		{
			indexEnable = eID_BUTTON_DISPLAY_VIRTUAL_PAD_ENABLE;
			indexDisable = eID_BUTTON_DISPLAY_VIRTUAL_PAD_DISABLE;
		}
		else
		{
			indexEnable = eID_BUTTON_DISPLAY_VIRTUAL_PAD_DISABLE;
			indexDisable = eID_BUTTON_DISPLAY_VIRTUAL_PAD_ENABLE;
		}
		ApplyButtonToggle((WidgetButtonToggle)m_akButton[indexEnable], true);
		ApplyButtonToggle((WidgetButtonToggle)m_akButton[indexDisable], false);
	}
	
	/**
	 * Moves the close choice between OK (0) and CANCEL (1); nothing is pressed until id 4 arrives
	 * in UpdateControlJoystickMenu.
	 */
	private void UpdateControlItemClose(int eSlideButtonId)
	{
		switch(eSlideButtonId)
		{
		case 0:
			m_iJoystickSelectItemClose = ClampCounter(eCLOSE_OK, eCLOSE_CANCEL, m_iJoystickSelectItemClose, -1);
			break;
		case 1:
			m_iJoystickSelectItemClose = ClampCounter(eCLOSE_OK, eCLOSE_CANCEL, m_iJoystickSelectItemClose, 1);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Keeps at most one of the two toggles on. Only a change to on turns the partner off, and the
	 * first button is checked first, so when both change in the same call only the first button's
	 * change is handled.
	 */
	protected void UpdateSwitchButtons(WidgetButtonToggle kButtonToggle,
			WidgetButtonToggle kButtonToggle2)								// ボタンウィジェットの自動更新
	{
		if(kButtonToggle.IsChangedToggleState())	// ボタン(Row0)のトグル状態に変化
		{
			if(kButtonToggle.IsToggleOn())					// ボタン(Row0)のトグルがTRUE
			{
				kButtonToggle2.SetToggle(!kButtonToggle.IsToggleOn());							// ボタン(Row1)のトグルをFALSE
			}
		}
		else
		{
			if(kButtonToggle2.IsChangedToggleState()) // ボタン(Row1)のトグル状態に変化
			{
				if(kButtonToggle2.IsToggleOn())					// ボタン(Row1)のトグルがTRUEのとき
				{
					kButtonToggle.SetToggle(!kButtonToggle2.IsToggleOn());						// ボタン(Row0)のトグルをFALSE
				}
			}
		}
	}
	
	/**
	 * The title bar is drawn in every state, so it fades with the alpha. The text, sliders,
	 * toggles, lines and captions are drawn only in eVISIBLE_ON, that is after the fade-in
	 * finishes and before the fade-out starts.
	 */
	protected boolean OnDrawDialog()										// 描画
	{

		if(!DrawWidget(m_kWidgetBoardTitle))									// ボードウィジェット：タイトルの描画が失敗
		{
			return false;
		}

		switch(m_eVisible)
		{
			case eVISIBLE_ON:
			{
				DrawText();															// テキストの描画

				if(!DrawWidget(m_kButtonSlideVolumeMaster))								// スライダーボタン(マスター音量)の描画が失敗
				{
					return false;
				}
				if(!DrawWidget(m_kButtonSlideVolumeMusic))								// スライダーボタン(音楽音量)の描画が失敗
				{
					return false;
				}
				if(!DrawWidget(m_kButtonSlideVolumeSoundEffect))								// スライダーボタン(効果音量)の描画が失敗
				{
					return false;
				}

				// トグルボタンウィジェットの描画
				if(m_akButton != null)
				{
					for(int i = 0; i < m_iButtonNumbers; i++)
					{
						if(!m_akButton[i].Draw())									// ボタンウィジェットの描画が失敗
						{
							return false;
						}
					}
				}

				// ボーダーラインウィジェットの描画
				if(m_akBorderLine != null)
				{
					for(int i = 0; i < m_iBorderLineNumbers; i++)
					{
						if(!m_akBorderLine[i].Draw())									// ボーダーラインウィジェットの描画が失敗
						{
							return false;
						}
					}
				}

				// キャプションウィジェットの描画
				if(m_akCaption != null)
				{
					for(int i = 0; i < m_iCaptionNumbers; i++)
					{
						if(!m_akCaption[i].Draw())									// キャプションウィジェットの描画が失敗
						{
							return false;
						}
					}
				}
			}
			break;
			default:
			{
				// 処理なし
			}
		}

		return true;
	}
	
	/**
	 * Draws the fixed "OPTION" heading left-aligned in the upper left corner, 50 scaled units in
	 * from the left and top edges of the real screen.
	 */
	protected void DrawText()												// テキストの描画
	{
		m_kFont.SetSortType(Font3D.eSort.eSORT_LEFT);							// ソートタイプの設定(左寄せ)
		m_kFont.SetTrackScale(0.7f);											// カーニングの設定

		float offset	= m_kCamera2D.GetScaledWidth() * 50.0f;

		float px		= -m_kCamera2D.GetRealScreenWidthHalf() + offset;
		float py		= m_kCamera2D.GetRealScreenHeightHalf() - offset;
		float scale		= 1.0f;
		float r			= 0.9f;
		float g			= 0.9f;
		float b			= 1.0f;
		String s			= "OPTION";
		
		
		DrawTextCaption(px, py, scale, r, g, b, s);


	}

	protected void DrawTextCaption(float px,																// テキストの描画
			float py,
			float scale,
			float r, float g, float b,
			String s)
	{
		float fRatio = m_kCamera2D.GetScaledWidth();

		Vec2 fSize	= m_kFont.GetFontSize();
		scale = scale * fRatio;

		m_kFont.SetRotation(0.0f, 0.0f, 0.0f);

		m_kFont.SetScale(scale, scale, 1.0f);

		// The position moves right by half a scaled glyph and down by one glyph height plus the
		// letterbox. For example, with a ratio of 1, a half width of 640, a half height of 360, a
		// 32x32 glyph and no letterbox: px = -590 + 16 = -574 and py = 310 - 32 = 278.
		px += fSize.GetX() * scale * 0.5f;
		py = py - fSize.GetY() * scale - m_kCamera2D.GetLetterBoxSize();

		m_kFont.SetDiffuse(r, g, b, 1.0f);
		m_kFont.SetPosition(px, py, 0.0f);
		m_kFont.Draw(s);

	}
	
	/**
	 * Returns true only on the call where the button's state changed and it reports a press-up, so
	 * a release plays its sound once rather than on every call.
	 */
	protected boolean IsSelectButton(int iIndex)								// クリックするとtrueを返します
	{
		Widget kWidget = m_akButton[iIndex];
		WidgetButton kButton = (WidgetButton)kWidget;
		if(kButton.IsChangedButtonState() && kButton.IsPressUp())					// ボタンが選択された
		{
			return true;
		}
		return false;
	}

	/**
	 * True whenever the alpha is non-zero, which includes the fade-in and fade-out. It turns false
	 * once the fade-out has clamped the alpha to 0.
	 */
	public boolean IsEnableDraw()											// ダイアログの表示状態を取得
	{
		if(0.0f != m_fDiffuseAlpha)
		{
			return true;
		}
		return false;
	}

	public boolean IsQuit()													// ゲームの終了フラグを取得
	{
		return m_bEnableQuit;
	}

	/**
	 * The tag is passed both as the sound's identifier and as its name, in the "raw" group, with
	 * the value 60. The sound is skipped while the tag is null.
	 */
	protected void PlayAudioClick_001()										// 決定音の再生
	{
		if(m_strSEClickTag_001 != null)
		{
			m_kAudio2DManager.PlayOnLoadSound(m_strSEClickTag_001, m_strSEClickTag_001, "raw", 60);
		}
	}

	protected void PlayAudioClick_003()										// 選択音の再生
	{
		if(m_strSEClickTag_003 != null)
		{
			m_kAudio2DManager.PlayOnLoadSound(m_strSEClickTag_003, m_strSEClickTag_003, "raw", 60);
		}
	}
}
