/*
 * Runs the title phase as a state machine that Update advances each frame, through fade-in, the
 * start prompt, menu handling and fade-out, while UpdateControl moves from the prompt to the menu
 * state and passes input to whichever menu is open. Create must run before Update and Draw,
 * because it builds the fonts that OpenMenu reads, the fade board, the logo widgets and the scene
 * that holds the local player. In the menu state each Update calls UpdateMenuState, which reads
 * the open menu's close flag or selection and calls OpenMenu; OpenMenu always releases the current
 * menu before it builds the next one. m_eMenuType records which class m_kMenu holds, so the casts
 * in the UpdateMenu methods depend on the two being kept in step. Starting play leaves the menu
 * state, so the selection is not read again while the board turns black. The phase ends one Update
 * after the fade finishes, and the next Update builds the following phase from the same managers
 * and player.
 */
package com.quavaren.spiraltempest.phase;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import com.quavaren.library.audio.Audio2DManager;
import com.quavaren.library.graphic3d.camera.Camera;
import com.quavaren.library.graphic3d.mesh.MeshManager;
import com.quavaren.library.graphic3d.shader.ShaderManager;
import com.quavaren.library.graphic3d.texture.Texture;
import com.quavaren.library.graphic3d.texture.TextureManager;
import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.library.graphic3d.type.Vec4;
import com.quavaren.library.particle.ParticleManager;
import com.quavaren.library.utilities.UtilGraphic3D;
import com.quavaren.spiraltempest.actor.common.player.ActorPlayer;
import com.quavaren.spiraltempest.common.GameDefine;
import com.quavaren.spiraltempest.common.GameObject;
import com.quavaren.spiraltempest.config.ConfigGame;
import com.quavaren.spiraltempest.config.ConfigManager;
import com.quavaren.spiraltempest.font.Font3D;
import com.quavaren.spiraltempest.mission.list.MissionList;
import com.quavaren.spiraltempest.network.NClientFramework;
import com.quavaren.spiraltempest.network.NClientFrameworkDefine;
import com.quavaren.spiraltempest.phase.data.PhaseData;
import com.quavaren.spiraltempest.phase.data.PhaseLocalData;
import com.quavaren.spiraltempest.props.Props;
import com.quavaren.spiraltempest.stage.scene.SceneMenuTitle;
import com.quavaren.spiraltempest.token.TokenLanguageManager;
import com.quavaren.spiraltempest.ui.common.UserInterfaceMenu;
import com.quavaren.spiraltempest.ui.menu.UIMenuTitle;
import com.quavaren.spiraltempest.ui.menu.UIMenuTitleCustomize;
import com.quavaren.spiraltempest.ui.menu.UIMenuTitleCustomizeCostume;
import com.quavaren.spiraltempest.ui.menu.UIMenuTitleCustomizeEquipment;
import com.quavaren.spiraltempest.ui.menu.UIMenuTitleCustomizeShape;
import com.quavaren.spiraltempest.ui.menu.UIMenuTitleOption;
import com.quavaren.spiraltempest.ui.menu.UIMenuTitlePlayDifficulty;
import com.quavaren.spiraltempest.ui.menu.UIMenuTitlePlayMode;
import com.quavaren.spiraltempest.ui.menu.UIMenuTitleRecords;
import com.quavaren.spiraltempest.ui.menu.UIMenuTitleRecordsScoreboard;
import com.quavaren.spiraltempest.ui.menu.UIMenuTitleRecordsScoreboardDifficulty;
import com.quavaren.spiraltempest.ui.menu.UIMenuTitleRecordsSignIn;
import com.quavaren.spiraltempest.ui.menu.UIMenuTitleShop;
import com.quavaren.spiraltempest.widget.WidgetFadeQuad;

/**
 * Title hub. It shows the hangar scene with the player's figure, the title logo and a start prompt.
 * A touch (or a pad button) opens UIMenuTitle; every entry opens its own menu, and a menu's back
 * returns to its parent. Only one menu is open at a time: it is built when opened and released
 * when left. Starting play sets up the mission list and credits, fades out and hands over to the
 * single-mode or tutorial prolog. Back on the start prompt ends the app (m_bIsEnableEndGame).
 */
public class PhaseMenuTitle extends PhaseMenu {

	/**
	 * Phase steps. Update changes them when a fade ends, and ApplyStartPlay, UpdateMenuTitle and
	 * UpdateControl change them too. UpdateControl acts only in eSTATE_START and eSTATE_MENU, so
	 * input that arrives during either fade is dropped.
	 */
	enum eState
	{
		eSTATE_UNKNOWN,				// 未知
		eSTATE_FADE_IN,				// FadeIn
		/**
		 * The only state in which a touch release or a pad button moves on to eSTATE_MENU, and the
		 * only one in which a start prompt is drawn.
		 */
		eSTATE_START,				// 開始待ち
		/**
		 * Each Update calls UpdateMenuState in this state. When no menu is open, the next Update
		 * opens the title menu.
		 */
		eSTATE_MENU,				// メニュー操作
		/**
		 * Entered only through ApplyFadeOut. The open menu stays alive, updated and drawn until
		 * the phase ends.
		 */
		eSTATE_FADE_OUT,			// FadeOut
	}

	/**
	 * Names the menu class that m_kMenu holds. Each UpdateMenu method casts m_kMenu to the class
	 * named here, so both must be set together, as OpenMenu does.
	 */
	enum eMenu
	{
		/**
		 * No menu is open. This is the case at the start prompt, and briefly inside OpenMenu after
		 * the old menu has been released.
		 */
		eMENU_NONE,
		eMENU_TITLE,
		eMENU_PLAY_MODE,
		eMENU_PLAY_DIFFICULTY,
		eMENU_CUSTOMIZE,
		eMENU_CUSTOMIZE_EQUIPMENT,
		eMENU_CUSTOMIZE_COSTUME,
		eMENU_CUSTOMIZE_SHAPE,
		eMENU_OPTION,
		eMENU_RECORDS_SIGN_IN,
		eMENU_RECORDS,
		eMENU_RECORDS_SCOREBOARD,
		/**
		 * Built with m_eRecordsStyle, which is set when the story or arcade scoreboard is picked.
		 */
		eMENU_RECORDS_SCOREBOARD_DIFFICULTY,
		eMENU_SHOP,
	}



	/////////////////////////////////////////////////////////////////////
	// 定数
	/////////////////////////////////////////////////////////////////////
	// Font
	protected static final int eFONT_IMPACT				= 0;
	protected static final int eFONT_IMPACT_ITALIC		= 1;
	/**
	 * Number of slots in m_akFont, used for the array size and the release loop rather than as an
	 * index.
	 */
	protected static final int eFONT_NUMBERS			= 2;



	/////////////////////////////////////////////////////////////////////
	// フィールド
	/////////////////////////////////////////////////////////////////////
	protected eState		m_eStateType	= eState.eSTATE_UNKNOWN;

	// モデルデータ
	protected Font3D[]				m_akFont				= null;
	/**
	 * Black quad over the whole screen, drawn last in Draw. It is interpolated from 1.0 to 0.0
	 * (black to clear) for the fade-in and from 0.0 to 1.0 for the fade-out, and its IsEnd drives
	 * both state changes.
	 */
	private   WidgetFadeQuad		m_kWidgetFadeBoard		= null;	// FadeBoard
	private   WidgetFadeQuad		m_kLogo					= null;	// タイトルロゴ
	/**
	 * Only one of the two start prompts is drawn, chosen each frame by IsUseJoystick, but both are
	 * updated every frame.
	 */
	private   WidgetFadeQuad		m_kStartTouch			= null;	// 開始案内(タッチ)
	private   WidgetFadeQuad		m_kStartKey				= null;	// 開始案内(キー)

	// シーン
	private SceneMenuTitle			m_kScene				= null;

	// メニュー
	private UserInterfaceMenu		m_kMenu					= null;
	private eMenu					m_eMenuType				= eMenu.eMENU_NONE;
	/**
	 * Shared by every menu that OpenMenu builds; set once in Create.
	 */
	private Vec3					m_vMenuPosition			= null;

	// 記録
	private MissionList.eStyle		m_eRecordsStyle			= MissionList.eStyle.eUNKNOWN;
	/**
	 * True from the SignIn call until its result arrives, so SignIn is sent once per press and not
	 * on every Update while the sign-in entry stays selected.
	 */
	private boolean					m_bSignInRequest		= false;

	// 遷移管理
	protected boolean	m_bCompleteFadeOut		= false;
	/**
	 * Set in ApplyStartPlay and read by CreateNextPhase to choose between the tutorial prolog and
	 * the single-mode prolog.
	 */
	protected boolean	m_bStartTutorial		= false;


	// サウンド
	protected String	m_strSEClickTag			= null;



	/**
	 * Only resets fields and runs InitializeCamera. Nothing is built until Create, so Update and
	 * Draw need Create to have run first.
	 */
	@Override
	public boolean Initialize()
	{
		// 条件初期化
		m_eStateType = eState.eSTATE_UNKNOWN;


		// 親処理
		InitializePhase();


		// カメラ
		if( InitializeCamera() == false ) return false;


		// オブジェクトの初期化
		m_akFont				= null;
		m_kWidgetFadeBoard		= null;
		m_kLogo					= null;
		m_kStartTouch			= null;
		m_kStartKey				= null;
		m_kScene				= null;
		m_kMenu					= null;
		m_eMenuType				= eMenu.eMENU_NONE;
		m_vMenuPosition			= null;
		m_eRecordsStyle			= MissionList.eStyle.eUNKNOWN;
		m_bSignInRequest		= false;


		// 遷移管理
		m_bCompleteFadeOut		= false;
		m_bStartTutorial		= false;


		// サウンド初期化
		m_strSEClickTag	= null;

		return true;
	}

	/**
	 * Releases the phase, camera, open menu, scene, widgets and fonts in that order, and stops at
	 * the first failure, which leaves the later ones in place. The local player and the managers
	 * come from the phase data and are not released here.
	 */
	@Override
	public boolean Terminate()
	{
		// 条件初期化
		m_eStateType = eState.eSTATE_UNKNOWN;


		// 親処理
		TerminatePhase();


		// カメラ
		if( TerminateCamera() == false ) return false;


		// Menu
		if( TerimateMenu( m_kMenu ) == false ) return false;
		m_kMenu			= null;
		m_eMenuType		= eMenu.eMENU_NONE;


		// Scene
		if( m_kScene != null )
		{
			if( m_kScene.Terminate() == false ) return false;
			m_kScene = null;
		}


		// Widget
		if( TerminateWidgetQuad( m_kWidgetFadeBoard ) == false ) return false;
		if( TerminateWidgetQuad( m_kLogo ) == false ) return false;
		if( TerminateWidgetQuad( m_kStartTouch ) == false ) return false;
		if( TerminateWidgetQuad( m_kStartKey ) == false ) return false;
		m_kWidgetFadeBoard	= null;
		m_kLogo				= null;
		m_kStartTouch		= null;
		m_kStartKey			= null;


		// Font3D
		if( TerminateFont() == false ) return false;


		// 遷移管理
		m_vMenuPosition			= null;
		m_eRecordsStyle			= MissionList.eStyle.eUNKNOWN;
		m_bSignInRequest		= false;
		m_bCompleteFadeOut		= false;
		m_bStartTutorial		= false;


		// サウンド解放
		m_strSEClickTag		= null;

		return true;
	}

	/**
	 * Releases both font slots. The overload below skips a null slot, and a null array, left when
	 * Create never reached CreateFont, does nothing.
	 */
	private boolean TerminateFont()
	{
		if( m_akFont != null )
		{
			for( int i = 0; i < eFONT_NUMBERS; i ++ )
			{
				if( TerminateFont( m_akFont[i] ) == false ) return false;
				m_akFont[i] = null;
			}
			m_akFont = null;
		}

		return true;
	}

	/**
	 * A null font counts as already released.
	 */
	private boolean TerminateFont( Font3D _kFont )
	{
		if( _kFont != null ) if( _kFont.Terminate() == false ) return false;
		return true;
	}

	/**
	 * The order matters. CreateCamera must run before m_kGameCameraUI2D is read, and the fonts
	 * must exist before the first OpenMenu reads them. The phase then starts in eSTATE_FADE_IN
	 * with controls enabled and ending allowed.
	 */
	@Override
	public boolean Create( PhaseData _kPhaseData )
	{
		PhaseLocalData kPhaseData = (PhaseLocalData)_kPhaseData;


		// 親処理
		CreatePhase( _kPhaseData );


		// カメラ
		if( CreateCamera( kPhaseData.GetContext() ) == false ) return false;


		// 参照の作成
		Context					kContext			= kPhaseData.GetContext();
		ShaderManager			kShaderManager		= kPhaseData.GetShaderManager();
		MeshManager				kMeshManager		= kPhaseData.GetMeshManager();
		TextureManager			kTextureManager		= kPhaseData.GetTextureManager();
		Audio2DManager			kAudio2DManager		= kPhaseData.GetAudio2DManager();
		// UI camera used by the fonts, widgets and menus. Its scaled width sizes every 2D layout
		// below.
		Camera					kCameraUI2D			= m_kGameCameraUI2D.GetCamera();


		// Font3D
		if( CreateFont( kContext, kCameraUI2D, kTextureManager ) == false ) return false;


		// WidgetFadeBoard
		CreateWidgetFadeQuad( kCameraUI2D, kShaderManager, kMeshManager, kTextureManager, kAudio2DManager );

		// Logo
		CreateLogo( kPhaseData.GetTokenLanguageManager(), kCameraUI2D, kShaderManager, kMeshManager, kTextureManager, kAudio2DManager );


		// Scene
		if( CreateScene() == false ) return false;


		// メニュー位置(画面左側。右側はプレイヤーとサブメニューの表示板)
		m_vMenuPosition = new Vec3();
		// Example: at a scaled width of 1.0 the menu column sits at X = -400, the same X as the
		// logo and the start prompts, so they line up.
		m_vMenuPosition.Set( -400.0f * kCameraUI2D.GetScaledWidth(), 0.0f, 0.0f );


		// タッチコントロールの有効化
		SetEnableUpdateControl( true );

		// フェイズを終えることが出来るようにする
		m_bIsEnableEndGame = true;


		// サウンドの作成
		CreateAudioSound();

		// BGMの再生
		PlayAudioMusic();

		// ステート
		m_eStateType	= eState.eSTATE_FADE_IN;

		return true;
	}


	/**
	 * Builds the black board from the scaled screen width and the real screen height so that it
	 * covers the view, and starts it fading at once from 1.0 to 0.0 with 0.05 as the step
	 * argument. If that step is applied once per Update, the fade takes 1.0 / 0.05 = 20 updates.
	 * The FADE_IN state ends when the board reports IsEnd.
	 */
	private boolean CreateWidgetFadeQuad( Camera _kCamera2D, ShaderManager _kShaderManager, MeshManager _kMeshManager, TextureManager _kTextureManager, Audio2DManager _kAudio2DManager )
	{
		float		fW		= _kCamera2D.GetScaledScreenWidth();
		float		fH		= _kCamera2D.GetRealScreenHeight();
		Vec4		vRGBA	= new Vec4();
		vRGBA.Set( 0.0f, 0.0f, 0.0f, 1.0f );

		// 作成
		m_kWidgetFadeBoard = CreateWidgetQuad
		(
			fW, fH,
			0.0f, 0.0f,
			"raw", "png_ui_white",
			vRGBA,
			_kCamera2D,
			_kShaderManager, _kMeshManager, _kTextureManager, _kAudio2DManager
		);

		// 黒から透明へ
		m_kWidgetFadeBoard.UpdateControl
		(
			GameDefine.eControl.eCONTROL_INTERPOLATE,
			1.0f, 0.0f, 0.05f,
			GameDefine.eControl.eCONTROL_NONE,
			0.0f, 0.0f, 0.0f,
			0, 0, 0, 0,
			null, null
		);

		return true;
	}

	/**
	 * Places the logo and the start prompts in the left column at X = -400 times the scale.
	 * Example at a scale of 1.0: the logo is 480 x 120 at Y 230, and both prompts are 480 x 50 at
	 * Y -135. The texture names come from the language tokens, so each language can use its own
	 * images.
	 */
	private boolean CreateLogo( TokenLanguageManager _kTokenLanguageManager, Camera _kCamera2D, ShaderManager _kShaderManager, MeshManager _kMeshManager, TextureManager _kTextureManager, Audio2DManager _kAudio2DManager )
	{
		float		fScale	= _kCamera2D.GetScaledWidth();
		float		fX		= -400.0f * fScale;
		Vec4		vRGBA	= new Vec4();
		vRGBA.Set( 1.0f, 1.0f, 1.0f, 1.0f );

		// タイトルロゴ
		m_kLogo = CreateWidgetQuad( 480.0f * fScale, 120.0f * fScale, 0.0f, 0.0f, "raw", _kTokenLanguageManager.GetString( "title_logo" ), vRGBA, _kCamera2D, _kShaderManager, _kMeshManager, _kTextureManager, _kAudio2DManager );
		m_kLogo.SetPosition( fX, 230.0f * fScale, 0.0f );

		// 開始案内(タッチ、キー)は点滅させる
		m_kStartTouch = CreateWidgetQuad( 480.0f * fScale, 50.0f * fScale, 0.0f, 0.0f, "raw", _kTokenLanguageManager.GetString( "title_start_touch" ), vRGBA, _kCamera2D, _kShaderManager, _kMeshManager, _kTextureManager, _kAudio2DManager );
		m_kStartTouch.SetPosition( fX, -135.0f * fScale, 0.0f );
		// The prompts interpolate from 0.0 to 1.0 with 0.025, half the fade board's step, and pass
		// 1 where the fade board passes 0 as the first integer argument.
		m_kStartTouch.UpdateControl( GameDefine.eControl.eCONTROL_INTERPOLATE, 0.0f, 1.0f, 0.025f, GameDefine.eControl.eCONTROL_NONE, 0.0f, 0.0f, 0.0f, 1, 0, 0, 0, null, null );

		m_kStartKey = CreateWidgetQuad( 480.0f * fScale, 50.0f * fScale, 0.0f, 0.0f, "raw", _kTokenLanguageManager.GetString( "title_start_key" ), vRGBA, _kCamera2D, _kShaderManager, _kMeshManager, _kTextureManager, _kAudio2DManager );
		m_kStartKey.SetPosition( fX, -135.0f * fScale, 0.0f );
		m_kStartKey.UpdateControl( GameDefine.eControl.eCONTROL_INTERPOLATE, 0.0f, 1.0f, 0.025f, GameDefine.eControl.eCONTROL_NONE, 0.0f, 0.0f, 0.0f, 1, 0, 0, 0, null, null );

		return true;
	}

	/**
	 * Builds the background scene, hands it the local player and switches the player to its title
	 * motion. m_kScene is set only after Create has succeeded, so after a failure Terminate finds
	 * null.
	 */
	private boolean CreateScene()
	{
		PhaseLocalData		kPhaseData	= (PhaseLocalData)m_kPhaseData;
		ActorPlayer			kPlayer		= kPhaseData.GetLocalPlayer();
		SceneMenuTitle		kScene		= new SceneMenuTitle();

		if( kScene.Initialize() == false ) return false;
		if( kScene.Create
			(
				null,
				kPhaseData.GetContext(),
				m_kCamera3D,
				m_kGameCameraUI2D.GetCamera(),
				kPhaseData.GetShaderManager(),
				kPhaseData.GetMeshManager(),
				kPhaseData.GetTextureManager(),
				kPhaseData.GetParticleManager(),
				kPhaseData.GetAudio2DManager(),
				null
			) == false ) return false;

		// プレイヤーの人形
		kScene.ApplyActorPlayer( kPlayer );
		// The player draws with the phase's 3D camera, and Update pushes that camera again every
		// frame.
		kPlayer.SetCamera( m_kCamera3D );
		kPlayer.FigureMode( Props.eMotion.eMOTION_FIGURE_TITLE );

		// 参照設定
		m_kScene = kScene;

		return true;
	}

	/**
	 * Both fonts use a grid of 16 columns by 16 rows (256 cells) of 64 x 64 characters with a
	 * spacing of 0.5. Only the atlas texture differs between them.
	 */
	private boolean CreateFont( Context _kContext, Camera _kCamera2D, TextureManager _kTextureManager )
	{
		Font3D	kFont;

		m_akFont = new Font3D[eFONT_NUMBERS];

		// [ Impact ]
		kFont = CreateFont( _kContext, _kCamera2D, _kTextureManager,
							16, 16,
							64.0f, 64.0f,
							0.5f,
							"raw",
							"png_font_eng_impact_001" );
		// CreateFont returns null on failure; the slot then holds null, and TerminateFont skips
		// it.
		m_akFont[eFONT_IMPACT] = kFont;

		// [ Impact Italic ]
		kFont = CreateFont( _kContext, _kCamera2D, _kTextureManager,
							16, 16,
							64.0f, 64.0f,
							0.5f,
							"raw",
							"png_font_eng_impact_002" );
		m_akFont[eFONT_IMPACT_ITALIC] = kFont;

		return true;
	}

	/**
	 * Registers the atlas texture with the texture manager and builds a Font3D over it. Returns
	 * null when Initialize, the texture load or Create fails. The character list holds 92
	 * characters: the printable ASCII set without the double quote, the single quote and the
	 * backslash.
	 */
	protected Font3D CreateFont
	(
		Context			_kContext,
		Camera			_kCamera3D,
		TextureManager	_kTextureManager,
		int				_iColumnNumbers,
		int				_iRowNumbers,
		float			_fCharWidth,
		float			_fCharHeight,
		float			_fCharSpace,
		String			_strRawFolder,
		String			_strTextureTag
	)
	{
		Texture		kTexture;
		Font3D		kFont			= new Font3D();

		if( kFont.Initialize() == false ) return null;


		kTexture = _kTextureManager.Add( Texture.eTexture.eTEXTURE_BITMAP, // _eTexture,
										 _strTextureTag,                // _strTag,
										 _strRawFolder );               // _strFolderType

		if( kTexture == null ) return null;

		if( kFont.Create( _kContext,
						  _kCamera3D,
						  kTexture,
						  _iColumnNumbers,
						  _iRowNumbers,
						  _fCharWidth,
						  _fCharHeight,
						  _fCharSpace,
						  "!#$%&()*+,-./0123456789:;<=>?@ABCDEFGHIJKLMNOPQRSTUVWXYZ[]^_`abcdefghijklmnopqrstuvwxyz{|}~ " ) == false ) return null;

		return kFont;
	}

	/**
	 * Resets the music and sound fade levels to 1.0 and then applies the master, music and sound
	 * volumes read just before, so an earlier fade, such as the one FadeOutAudioMusic starts, does
	 * not keep the sound down. It then loads the click effect under the tag that PlayAudioClick
	 * plays.
	 */
	protected void CreateAudioSound()
	{
		Audio2DManager		kAudio2DManager	= m_kPhaseData.GetAudio2DManager();


		// ボリュームの取得
		float	fMasterVolume	= kAudio2DManager.GetMasterVolume();
		float	fMusicVolume	= kAudio2DManager.GetMusicVolume();
		float	fSoundVolume	= kAudio2DManager.GetSoundVolume();

		// フェードの初期化
		kAudio2DManager.ApplyFadeMusicVolume( 1.0f, 1.0f, 1.0f );
		kAudio2DManager.ApplyFadeSoundVolume( 1.0f, 1.0f, 1.0f );

		// ボリュームの適用
		kAudio2DManager.ApplyMasterVolume( fMasterVolume );
		kAudio2DManager.ApplyMusicVolume( fMusicVolume );
		kAudio2DManager.ApplySoundVolume( fSoundVolume );


		// SE タグ
		m_strSEClickTag	= "wav_se_ui_click_001";


		// SEロード
		kAudio2DManager.LoadSound( "wav_se_ui_click_001", m_strSEClickTag,		 "raw" );
	}

	/**
	 * Loads the title track and plays it after CreateAudioSound has reset the music fade level to
	 * 1.0.
	 */
	protected void PlayAudioMusic()
	{
		Audio2DManager		kAudio2DManager	= m_kPhaseData.GetAudio2DManager();


		// BGMロード
		kAudio2DManager.LoadMusic( "ogg_bgm_title_001",		 "raw" );

		// BGM再生
		kAudio2DManager.PlayMusic( true );
	}


	/**
	 * Updates every part each frame in a fixed order and only then advances the state. Because the
	 * fade board is updated first, the IsEnd checked below reflects this frame. Once the phase is
	 * marked ended, the next Update builds the next phase a single time, while GetNextPhase still
	 * returns null.
	 */
	@Override
	public boolean Update()
	{
		// カメラUpdate
		if( UpdateCamera() == false ) return false;


		// Update Scene
		if( m_kScene.Update() == false ) return false;


		// Update Player : the camera is pushed each frame, so parts the customize menus attach get it too.
		((PhaseLocalData)m_kPhaseData).GetLocalPlayer().SetCamera( m_kCamera3D );
		if( ((PhaseLocalData)m_kPhaseData).GetLocalPlayer().Update() == false ) return false;


		// Update Logo
		if( m_kLogo.Update() == false ) return false;
		if( m_kStartTouch.Update() == false ) return false;
		if( m_kStartKey.Update() == false ) return false;


		// Update Menu
		if( UpdateMenu( m_kMenu ) == false ) return false;


		// Update WidgetFadeBoard
		if( m_kWidgetFadeBoard.Update() == false ) return false;


		// 遷移
		if( IsEndPhase() == false )
		{
			switch( m_eStateType )
			{
				case eSTATE_FADE_IN:

					// The fade-in is done. The start prompt becomes visible and input starts to
					// count.
					if( m_kWidgetFadeBoard.IsEnd() == true )
					{
						m_eStateType = eState.eSTATE_START;
					}

					break;

				// UpdateMenuState runs only in this state, so a selection is never acted on during
				// a fade.
				case eSTATE_MENU:

					// メニューの遷移
					if( UpdateMenuState() == false ) return false;

					break;

				case eSTATE_FADE_OUT:

					if( m_kWidgetFadeBoard.IsEnd() == true )
					{
						// The first Update after the board reports IsEnd only sets
						// m_bCompleteFadeOut, so the fully faded board stays for one more Update
						// before SetEndPhase is called.
						if( m_bCompleteFadeOut == true )
						{
							SetEndPhase( true );
						}

						m_bCompleteFadeOut			= true;
					}

					break;
			}
		}
		// フェーズ終了時
		else if( GetNextPhase() == null )
		{
			// Builds the next phase from the same context, network client, language, mission list,
			// player and manager objects this phase was given, then turns controls off, which
			// makes UpdateControl return at once.
			PhaseLocalData				kPhaseData	= (PhaseLocalData)m_kPhaseData;

			// 次フェーズの作成
			m_kNextPhase = CreateNextPhase
			(
				kPhaseData.GetContext(),
				kPhaseData.GetSurfaceView(),

				kPhaseData.GetNClientFramework(),

				kPhaseData.GetLanguage(),
				kPhaseData.GetTokenLanguageManager(),

				kPhaseData.GetMissionList(),

				kPhaseData.GetLocalPlayer(),

				kPhaseData.GetShaderManager(),
				kPhaseData.GetMeshManager(),
				kPhaseData.GetTextureManager(),
				kPhaseData.GetParticleManager(),
				kPhaseData.GetAudio2DManager()
			);

			// タッチコントロールの無効化
			SetEnableUpdateControl( false );
		}


		// 正常終了
		return true;
	}

	/*============================================================================
	 * メニューの遷移 : 開いているメニューの選択と終了を見て、次のメニューを開く
	 * --------------------------------------------------------------------------*/
	private boolean UpdateMenuState()
	{
		// Example: in eSTATE_MENU with eMENU_NONE, the first Update opens the title menu. The
		// three customize sub-menus and the shop only watch for close and return to customize and
		// title respectively.
		switch( m_eMenuType )
		{
			// 開始案内から
			case eMENU_NONE:							return OpenMenu( eMenu.eMENU_TITLE );
			case eMENU_TITLE:							return UpdateMenuTitle();
			case eMENU_PLAY_MODE:						return UpdateMenuPlayMode();
			case eMENU_PLAY_DIFFICULTY:					return UpdateMenuPlayDifficulty();
			case eMENU_CUSTOMIZE:						return UpdateMenuCustomize();
			case eMENU_CUSTOMIZE_EQUIPMENT:
			case eMENU_CUSTOMIZE_COSTUME:
			case eMENU_CUSTOMIZE_SHAPE:

				// カスタマイズへ戻る
				if( m_kMenu.IsClose() == true ) return OpenMenu( eMenu.eMENU_CUSTOMIZE );

				break;

			case eMENU_OPTION:							return UpdateMenuOption();
			case eMENU_RECORDS_SIGN_IN:					return UpdateMenuRecordsSignIn();
			case eMENU_RECORDS:							return UpdateMenuRecords();
			case eMENU_RECORDS_SCOREBOARD:				return UpdateMenuRecordsScoreboard();
			case eMENU_RECORDS_SCOREBOARD_DIFFICULTY:	return UpdateMenuRecordsScoreboardDifficulty();
			case eMENU_SHOP:

				// タイトルへ戻る
				if( m_kMenu.IsClose() == true ) return OpenMenu( eMenu.eMENU_TITLE );

				break;
		}

		return true;
	}

	/**
	 * A close goes back to the prompt instead of opening another menu. The menu is released here,
	 * the state returns to eSTATE_START, and ending the game is allowed again.
	 */
	private boolean UpdateMenuTitle()
	{
		UIMenuTitle			kMenu	= (UIMenuTitle)m_kMenu;

		// 開始案内へ戻る
		if( kMenu.IsClose() == true )
		{
			if( TerimateMenu( m_kMenu ) == false ) return false;
			m_kMenu			= null;
			m_eMenuType		= eMenu.eMENU_NONE;

			m_eStateType		= eState.eSTATE_START;
			m_bIsEnableEndGame	= true;

			return true;
		}

		// Any other value, including no selection yet, leaves the menu open. Records checks the
		// sign-in state so that the sign-in menu is skipped when already connected.
		switch( kMenu.GetSelected() )
		{
			case UIMenuTitle.eID_PLAY:			return OpenMenu( eMenu.eMENU_PLAY_MODE );
			case UIMenuTitle.eID_CUSTOMIZE:		return OpenMenu( eMenu.eMENU_CUSTOMIZE );
			case UIMenuTitle.eID_OPTION:		return OpenMenu( eMenu.eMENU_OPTION );
			case UIMenuTitle.eID_SHOP:			return OpenMenu( eMenu.eMENU_SHOP );

			case UIMenuTitle.eID_RECORDS:
			{
				NClientFramework	kNClient	= ((PhaseLocalData)m_kPhaseData).GetLocalPlayer().GetNClientFramework();

				// ログインしていなければ、先にログイン画面
				if( kNClient.IsSignConnectedSuccess() == true )		return OpenMenu( eMenu.eMENU_RECORDS );
				return OpenMenu( eMenu.eMENU_RECORDS_SIGN_IN );
			}
		}

		return true;
	}

	/**
	 * Back returns to the title menu. Story and arcade both lead to the difficulty menu, while
	 * tutorial starts play at once without a difficulty.
	 */
	private boolean UpdateMenuPlayMode()
	{
		UIMenuTitlePlayMode		kMenu	= (UIMenuTitlePlayMode)m_kMenu;

		if( kMenu.IsClose() == true ) return OpenMenu( eMenu.eMENU_TITLE );

		switch( kMenu.GetSelected() )
		{
			case UIMenuTitlePlayMode.eID_STORY:
			case UIMenuTitlePlayMode.eID_ARCADE:		return OpenMenu( eMenu.eMENU_PLAY_DIFFICULTY );

			// ApplyStartPlay moves the state to eSTATE_FADE_OUT, so neither UpdateMenuState nor
			// this selection is read again.
			case UIMenuTitlePlayMode.eID_TUTORIAL:		ApplyStartPlay( true );		break;
		}

		return true;
	}

	/**
	 * The difficulty is not read from the menu here; ApplyStartPlay takes it, together with the
	 * style, from ConfigGame. Back returns to play mode, not to the title.
	 */
	private boolean UpdateMenuPlayDifficulty()
	{
		UIMenuTitlePlayDifficulty	kMenu	= (UIMenuTitlePlayDifficulty)m_kMenu;

		if( kMenu.IsClose() == true ) return OpenMenu( eMenu.eMENU_PLAY_MODE );

		switch( kMenu.GetSelected() )
		{
			case UIMenuTitlePlayDifficulty.eID_EASY:
			case UIMenuTitlePlayDifficulty.eID_NORMAL:
			case UIMenuTitlePlayDifficulty.eID_HARD:	ApplyStartPlay( false );	break;
		}

		return true;
	}

	/**
	 * A close exports the actor and the unit customize data first, and if either export fails,
	 * Update fails. The title motion is applied again before the title menu opens.
	 */
	private boolean UpdateMenuCustomize()
	{
		UIMenuTitleCustomize	kMenu	= (UIMenuTitleCustomize)m_kMenu;

		// カスタマイズを保存してタイトルへ
		if( kMenu.IsClose() == true )
		{
			PhaseLocalData		kPhaseData	= (PhaseLocalData)m_kPhaseData;
			ActorPlayer			kPlayer		= kPhaseData.GetLocalPlayer();

			if( kPlayer.ExportCustomizeActorData( kPhaseData.GetContext() ) == false ) return false;
			if( kPlayer.ExportCustomizeUnitData( kPhaseData.GetContext() ) == false ) return false;

			// タイトル用モーション
			kPlayer.FigureMode( Props.eMotion.eMOTION_FIGURE_TITLE );

			return OpenMenu( eMenu.eMENU_TITLE );
		}

		switch( kMenu.GetSelected() )
		{
			case UIMenuTitleCustomize.eID_EQUIPMENT:	return OpenMenu( eMenu.eMENU_CUSTOMIZE_EQUIPMENT );
			case UIMenuTitleCustomize.eID_COSTUME:		return OpenMenu( eMenu.eMENU_CUSTOMIZE_COSTUME );
			case UIMenuTitleCustomize.eID_SHAPE:		return OpenMenu( eMenu.eMENU_CUSTOMIZE_SHAPE );
		}

		return true;
	}

	/**
	 * Any close saves the config through the player's ConfigManager before the title menu opens.
	 */
	private boolean UpdateMenuOption()
	{
		// 設定を保存してタイトルへ
		if( m_kMenu.IsClose() == true )
		{
			((PhaseLocalData)m_kPhaseData).GetLocalPlayer().GetConfigManager().Save();

			return OpenMenu( eMenu.eMENU_TITLE );
		}

		return true;
	}

	/**
	 * Sign-in runs over several Updates while the sign-in entry stays selected. The first Update
	 * sends SignIn, and later ones poll IsSignConnectedResult until a result arrives.
	 */
	private boolean UpdateMenuRecordsSignIn()
	{
		UIMenuTitleRecordsSignIn	kMenu		= (UIMenuTitleRecordsSignIn)m_kMenu;
		NClientFramework			kNClient	= ((PhaseLocalData)m_kPhaseData).GetLocalPlayer().GetNClientFramework();

		if( kMenu.IsClose() == true )
		{
			// Clears the pending flag so that the next visit starts a new SignIn.
			m_bSignInRequest = false;
			return OpenMenu( eMenu.eMENU_TITLE );
		}

		if( kMenu.GetSelected() == UIMenuTitleRecordsSignIn.eID_SIGNIN )
		{
			// ログイン開始
			if( m_bSignInRequest == false )
			{
				kNClient.SignIn();
				m_bSignInRequest = true;
			}
			// ログイン結果
			else if( kNClient.IsSignConnectedResult() == true )
			{
				m_bSignInRequest = false;

				if( kNClient.IsSignConnectedSuccess() == true )
				{
					// Sent to the sign-in menu just before OpenMenu releases it.
					kMenu.UpdateControl( GameDefine.eControl.eCONTROL_SIGN_IN_SUCCESS, 0.0f, 0.0f, 0.0f, GameDefine.eControl.eCONTROL_NONE, 0.0f, 0.0f, 0.0f, 0, 0, 0, 0, null, null );

					return OpenMenu( eMenu.eMENU_RECORDS );
				}

				// 失敗の表示(選択は解除される)
				kMenu.UpdateControl( GameDefine.eControl.eCONTROL_SIGN_IN_FAIL, 0.0f, 0.0f, 0.0f, GameDefine.eControl.eCONTROL_NONE, 0.0f, 0.0f, 0.0f, 0, 0, 0, 0, null, null );
				// With m_bSignInRequest already false, the next press starts a new SignIn instead
				// of waiting on this result.
				kNClient.ResetSignInResult();
			}
		}

		return true;
	}

	private boolean UpdateMenuRecords()
	{
		UIMenuTitleRecords		kMenu	= (UIMenuTitleRecords)m_kMenu;

		if( kMenu.IsClose() == true ) return OpenMenu( eMenu.eMENU_TITLE );

		switch( kMenu.GetSelected() )
		{
			case UIMenuTitleRecords.eID_SCOREBOARD:		return OpenMenu( eMenu.eMENU_RECORDS_SCOREBOARD );

			case UIMenuTitleRecords.eID_ACHIEVEMENT:

				// 実績の表示
				((PhaseLocalData)m_kPhaseData).GetLocalPlayer().GetNClientFramework().ShowAchievement();
				// Resetting the selection shows the achievements once per press, not on every
				// Update.
				kMenu.ResetSelected();

				break;
		}

		return true;
	}

	/**
	 * Stores the chosen style before opening the difficulty menu, which is built with that style;
	 * the difficulty step reads it again to pick the board.
	 */
	private boolean UpdateMenuRecordsScoreboard()
	{
		UIMenuTitleRecordsScoreboard	kMenu	= (UIMenuTitleRecordsScoreboard)m_kMenu;

		if( kMenu.IsClose() == true ) return OpenMenu( eMenu.eMENU_RECORDS );

		switch( kMenu.GetSelected() )
		{
			case UIMenuTitleRecordsScoreboard.eID_STORY:

				m_eRecordsStyle = MissionList.eStyle.eSINGLE_STORY;
				return OpenMenu( eMenu.eMENU_RECORDS_SCOREBOARD_DIFFICULTY );

			case UIMenuTitleRecordsScoreboard.eID_ARCADE:

				m_eRecordsStyle = MissionList.eStyle.eSINGLE_ARCADE;
				return OpenMenu( eMenu.eMENU_RECORDS_SCOREBOARD_DIFFICULTY );
		}

		return true;
	}

	/**
	 * Example: m_eRecordsStyle eSINGLE_ARCADE and Hard give eARCADE_HARD. Any style other than
	 * story, eUNKNOWN included, picks the arcade boards. eBoard stays null while nothing is
	 * selected, so no board is shown.
	 */
	private boolean UpdateMenuRecordsScoreboardDifficulty()
	{
		UIMenuTitleRecordsScoreboardDifficulty	kMenu		= (UIMenuTitleRecordsScoreboardDifficulty)m_kMenu;
		NClientFramework						kNClient	= ((PhaseLocalData)m_kPhaseData).GetLocalPlayer().GetNClientFramework();
		NClientFrameworkDefine.eBoard			eBoard		= null;
		boolean									bStory		= ( MissionList.eStyle.eSINGLE_STORY == m_eRecordsStyle );

		if( kMenu.IsClose() == true ) return OpenMenu( eMenu.eMENU_RECORDS_SCOREBOARD );

		switch( kMenu.GetSelected() )
		{
			case UIMenuTitleRecordsScoreboardDifficulty.eID_EASY:	eBoard = bStory ? NClientFrameworkDefine.eBoard.eSTORY_EASY   : NClientFrameworkDefine.eBoard.eARCADE_EASY;		break;
			case UIMenuTitleRecordsScoreboardDifficulty.eID_NORMAL:	eBoard = bStory ? NClientFrameworkDefine.eBoard.eSTORY_NORMAL : NClientFrameworkDefine.eBoard.eARCADE_NORMAL;	break;
			case UIMenuTitleRecordsScoreboardDifficulty.eID_HARD:	eBoard = bStory ? NClientFrameworkDefine.eBoard.eSTORY_HARD   : NClientFrameworkDefine.eBoard.eARCADE_HARD;		break;
		}

		// リーダーボードの表示
		if( eBoard != null )
		{
			kNClient.ShowLeaderboard( kNClient.FindBoardId( eBoard ) );
			// Resetting the selection shows the board once per pick.
			kMenu.ResetSelected();
		}

		return true;
	}

	/*============================================================================
	 * メニューを開く : 開いているメニューを解放して、指定のメニューを生成する
	 * --------------------------------------------------------------------------*/
	private boolean OpenMenu( eMenu _eMenuType )
	{
		PhaseLocalData			kPhaseData			= (PhaseLocalData)m_kPhaseData;
		Context					kContext			= kPhaseData.GetContext();
		GLSurfaceView			kSurfaceView		= kPhaseData.GetSurfaceView();
		TokenLanguageManager	kToken				= kPhaseData.GetTokenLanguageManager();
		ShaderManager			kShaderManager		= kPhaseData.GetShaderManager();
		MeshManager				kMeshManager		= kPhaseData.GetMeshManager();
		TextureManager			kTextureManager		= kPhaseData.GetTextureManager();
		ParticleManager			kParticleManager	= kPhaseData.GetParticleManager();
		Audio2DManager			kAudio2DManager		= kPhaseData.GetAudio2DManager();
		ActorPlayer				kPlayer				= kPhaseData.GetLocalPlayer();
		Camera					kCameraUI2D			= m_kGameCameraUI2D.GetCamera();
		Font3D					kFont				= m_akFont[eFONT_IMPACT];
		Font3D					kFontSub			= m_akFont[eFONT_IMPACT_ITALIC];
		// Stays null, with bResult false, for eMENU_NONE or any value without a case, so OpenMenu
		// then returns false with no menu open.
		UserInterfaceMenu		kMenu				= null;
		boolean					bResult				= false;

		// 開いているメニューの解放
		if( TerimateMenu( m_kMenu ) == false ) return false;
		// From here on no menu is open. If any step below fails, the phase is left with m_kMenu
		// null and m_eMenuType eMENU_NONE.
		m_kMenu			= null;
		m_eMenuType		= eMenu.eMENU_NONE;

		switch( _eMenuType )
		{
			case eMENU_TITLE:
			{
				UIMenuTitle kMenuTitle = new UIMenuTitle();
				if( kMenuTitle.Initialize() == false ) return false;
				bResult = kMenuTitle.Create( kContext, kSurfaceView, kToken, m_vMenuPosition, kFont, kFontSub, m_kCamera3D, kCameraUI2D, kShaderManager, kMeshManager, kTextureManager, kParticleManager, kAudio2DManager, kPlayer );
				kMenu = kMenuTitle;
			}
			break;

			case eMENU_PLAY_MODE:
			{
				UIMenuTitlePlayMode kMenuPlayMode = new UIMenuTitlePlayMode();
				if( kMenuPlayMode.Initialize() == false ) return false;
				bResult = kMenuPlayMode.Create( kContext, kSurfaceView, kToken, m_vMenuPosition, kFont, kFontSub, m_kCamera3D, kCameraUI2D, kShaderManager, kMeshManager, kTextureManager, kParticleManager, kAudio2DManager, kPlayer );
				kMenu = kMenuPlayMode;
			}
			break;

			case eMENU_PLAY_DIFFICULTY:
			{
				// プレイモードで選んだスタイル
				MissionList.eStyle eStyle = kPlayer.GetConfigManager().GetGame().GetCurrentPlayStyle();

				// 画面に出す最大クレジットを算出する
				kPlayer.GetCreditManager().SupplyCredit();

				// This menu shows the style chosen in play mode and the credits just supplied.
				// SupplyCredit runs again in ApplyStartPlay when play starts.
				UIMenuTitlePlayDifficulty kMenuPlayDifficulty = new UIMenuTitlePlayDifficulty();
				if( kMenuPlayDifficulty.Initialize() == false ) return false;
				bResult = kMenuPlayDifficulty.Create( kContext, kSurfaceView, kToken, m_vMenuPosition, kFont, kFontSub, m_kCamera3D, kCameraUI2D, kShaderManager, kMeshManager, kTextureManager, kParticleManager, kAudio2DManager, kPlayer, eStyle );
				kMenu = kMenuPlayDifficulty;
			}
			break;

			case eMENU_CUSTOMIZE:
			{
				UIMenuTitleCustomize kMenuCustomize = new UIMenuTitleCustomize();
				if( kMenuCustomize.Initialize() == false ) return false;
				// The customize menu is built without the two fonts, unlike the other menus.
				bResult = kMenuCustomize.Create( kContext, kSurfaceView, kToken, m_vMenuPosition, m_kCamera3D, kCameraUI2D, kShaderManager, kMeshManager, kTextureManager, kParticleManager, kAudio2DManager, kPlayer );
				kMenu = kMenuCustomize;
			}
			break;

			case eMENU_CUSTOMIZE_EQUIPMENT:
			{
				UIMenuTitleCustomizeEquipment kMenuEquipment = new UIMenuTitleCustomizeEquipment();
				if( kMenuEquipment.Initialize() == false ) return false;
				bResult = kMenuEquipment.Create( kContext, kSurfaceView, kToken, m_vMenuPosition, kFont, kFontSub, m_kCamera3D, kCameraUI2D, kShaderManager, kMeshManager, kTextureManager, kParticleManager, kAudio2DManager, kPlayer );
				kMenu = kMenuEquipment;
			}
			break;

			case eMENU_CUSTOMIZE_COSTUME:
			{
				UIMenuTitleCustomizeCostume kMenuCostume = new UIMenuTitleCustomizeCostume();
				if( kMenuCostume.Initialize() == false ) return false;
				bResult = kMenuCostume.Create( kContext, kSurfaceView, kToken, m_vMenuPosition, kFont, kFontSub, m_kCamera3D, kCameraUI2D, kShaderManager, kMeshManager, kTextureManager, kParticleManager, kAudio2DManager, kPlayer );
				kMenu = kMenuCostume;
			}
			break;

			case eMENU_CUSTOMIZE_SHAPE:
			{
				UIMenuTitleCustomizeShape kMenuShape = new UIMenuTitleCustomizeShape();
				if( kMenuShape.Initialize() == false ) return false;
				bResult = kMenuShape.Create( kContext, kSurfaceView, kToken, m_vMenuPosition, kFont, kFontSub, m_kCamera3D, kCameraUI2D, kShaderManager, kMeshManager, kTextureManager, kParticleManager, kAudio2DManager, kPlayer );
				kMenu = kMenuShape;
			}
			break;

			case eMENU_OPTION:
			{
				UIMenuTitleOption kMenuOption = new UIMenuTitleOption();
				if( kMenuOption.Initialize() == false ) return false;
				bResult = kMenuOption.Create( kContext, kSurfaceView, kToken, m_vMenuPosition, kFont, kFontSub, m_kCamera3D, kCameraUI2D, kShaderManager, kMeshManager, kTextureManager, kParticleManager, kAudio2DManager, kPlayer );
				kMenu = kMenuOption;
			}
			break;

			case eMENU_RECORDS_SIGN_IN:
			{
				UIMenuTitleRecordsSignIn kMenuSignIn = new UIMenuTitleRecordsSignIn();
				if( kMenuSignIn.Initialize() == false ) return false;
				bResult = kMenuSignIn.Create( kContext, kSurfaceView, kToken, m_vMenuPosition, kFont, kFontSub, m_kCamera3D, kCameraUI2D, kShaderManager, kMeshManager, kTextureManager, kParticleManager, kAudio2DManager, kPlayer );
				kMenu = kMenuSignIn;
			}
			break;

			case eMENU_RECORDS:
			{
				UIMenuTitleRecords kMenuRecords = new UIMenuTitleRecords();
				if( kMenuRecords.Initialize() == false ) return false;
				bResult = kMenuRecords.Create( kContext, kSurfaceView, kToken, m_vMenuPosition, kFont, kFontSub, m_kCamera3D, kCameraUI2D, kShaderManager, kMeshManager, kTextureManager, kParticleManager, kAudio2DManager, kPlayer );
				kMenu = kMenuRecords;
			}
			break;

			case eMENU_RECORDS_SCOREBOARD:
			{
				UIMenuTitleRecordsScoreboard kMenuScoreboard = new UIMenuTitleRecordsScoreboard();
				if( kMenuScoreboard.Initialize() == false ) return false;
				bResult = kMenuScoreboard.Create( kContext, kSurfaceView, kToken, m_vMenuPosition, kFont, kFontSub, m_kCamera3D, kCameraUI2D, kShaderManager, kMeshManager, kTextureManager, kParticleManager, kAudio2DManager, kPlayer );
				kMenu = kMenuScoreboard;
			}
			break;

			case eMENU_RECORDS_SCOREBOARD_DIFFICULTY:
			{
				UIMenuTitleRecordsScoreboardDifficulty kMenuScoreboardDifficulty = new UIMenuTitleRecordsScoreboardDifficulty();
				if( kMenuScoreboardDifficulty.Initialize() == false ) return false;
				// Built with m_eRecordsStyle so that the menu is told whether story or arcade
				// boards are meant.
				bResult = kMenuScoreboardDifficulty.Create( kContext, kSurfaceView, kToken, m_vMenuPosition, kFont, kFontSub, m_kCamera3D, kCameraUI2D, kShaderManager, kMeshManager, kTextureManager, kParticleManager, kAudio2DManager, kPlayer, m_eRecordsStyle );
				kMenu = kMenuScoreboardDifficulty;
			}
			break;

			case eMENU_SHOP:
			{
				UIMenuTitleShop kMenuShop = new UIMenuTitleShop();
				if( kMenuShop.Initialize() == false ) return false;
				bResult = kMenuShop.Create( kContext, kSurfaceView, kToken, m_vMenuPosition, kFont, kFontSub, m_kCamera3D, kCameraUI2D, kShaderManager, kMeshManager, kTextureManager, kParticleManager, kAudio2DManager, kPlayer );
				kMenu = kMenuShop;
			}
			break;
		}

		if( bResult == false ) return false;

		// 参照設定
		m_kMenu			= kMenu;
		// Set only after success, so m_eMenuType names the class held in m_kMenu.
		m_eMenuType		= _eMenuType;

		// メニュー中はゲームを終えない
		m_bIsEnableEndGame = false;

		// サウンド
		PlayAudioClick();

		return true;
	}

	/*============================================================================
	 * プレイ開始 : ミッションリストとクレジットを整えてフェードアウトする
	 * --------------------------------------------------------------------------*/
	private void ApplyStartPlay( boolean _bTutorial )
	{
		// Prepares the shared mission list and the player for a new run, taking style and
		// difficulty from ConfigGame, and then starts the fade-out. The next phase is chosen later
		// from m_bStartTutorial.
		PhaseLocalData		kPhaseData		= (PhaseLocalData)m_kPhaseData;
		ActorPlayer			kPlayer			= kPhaseData.GetLocalPlayer();
		ConfigManager		kConfigManager	= kPlayer.GetConfigManager();
		ConfigGame			kConfigGame		= kConfigManager.GetGame();
		MissionList			kMissionList	= kPhaseData.GetMissionList();

		// メニューで選んだスタイルと難易度
		kMissionList.SetStyle( kConfigGame.GetCurrentPlayStyle() );
		kMissionList.SetDifficulty( kConfigGame.GetCurrentPlayDifficulty() );

		// 最初のエピソード、チャプターから
		kMissionList.ResetCurrentCounter();

		// 体験版か(ライセンスを持っていない)
		kMissionList.SetTrialVersion( !kConfigManager.GetShop().IsPurchaseStandardLicense() );

		// クレジットを入れる
		kPlayer.GetCreditManager().SupplyCredit();

		// スコアを 0 から
		kPlayer.GetUnit().GetScoreManager().SetScore( 0 );

		// 次フェーズ
		m_bStartTutorial = _bTutorial;

		// フェードアウト
		ApplyFadeOut();
	}

	private Phase CreateNextPhase
	(
		Context				_kContext,
		GLSurfaceView		_kSurfaceView,

		NClientFramework	_kClientFramework,

		GameDefine.eLanguage	_eLanguage,
		TokenLanguageManager	_kTokenLanguageManager,
		MissionList			_kMissionList,

		ActorPlayer			_kActorLocalPlayer,

		ShaderManager		_kShaderManager,
		MeshManager			_kMeshManager,
		TextureManager		_kTextureManager,
		ParticleManager		_kParticleManager,
		Audio2DManager		_kAudio2DManager
	)
	{
		// Returns null if the next phase fails to initialize or create, and Update stores that
		// result as m_kNextPhase.
		Phase			kNextPhase;
		PhaseLocalData	kPhaseData;


		// ローカルデータの作成
		kPhaseData = new PhaseLocalData();
		kPhaseData.Initialize();
		kPhaseData.Create
		(
			_kContext, _kSurfaceView,

			_kClientFramework,

			_eLanguage, _kTokenLanguageManager,

			_kMissionList,

			_kActorLocalPlayer,

			_kShaderManager, _kMeshManager, _kTextureManager, _kParticleManager, _kAudio2DManager
		);


		// チュートリアル、またはシングルモードの開始フェーズの作成
		if( m_bStartTutorial == true )
		{
			kNextPhase = new PhaseMainTutorialModeProlog();
		}
		else
		{
			kNextPhase = new PhaseMainSingleModeProlog();
		}
		if( kNextPhase.Initialize() == false ) return null;
		if( kNextPhase.Create( (PhaseData)kPhaseData ) == false ) return null;


		// 次フェーズの作成
		return kNextPhase;
	}



	/**
	 * Input is ignored while controls are off and in the fade states. In eSTATE_MENU the open
	 * menu's result becomes this method's result.
	 */
	@Override
	public boolean UpdateControl
	(
		GameDefine.eControl	_eControlInput0,
		float		_fX0,
		float		_fY0,
		float		_fPressure,

		GameDefine.eControl	_eControlInput1,
		float		_fX1,
		float		_fY1,
		float		_fDistance,

		int			_iDeviceId,
		int			_iIndex,
		int 		_iSubId,
		int			_iInputMax,
		String		_strDeviceName,

		GameObject	_kExGameObject
	)
	{
		// 操作許可チェック
		if( IsEnableUpdateControl() == false ) return true;


		switch( m_eStateType )
		{
			// 開始案内 : タッチでメニューへ
			case eSTATE_START:

				// Only the release of a touch moves on, and the menu opens on the next Update. The
				// pad check that follows receives the device id as the button number and the index
				// as the button state.
				if( GameDefine.eControl.eCONTROL_TOUCH_UP == _eControlInput0 )
				{
					m_eStateType = eState.eSTATE_MENU;
				}

				// ジョイスティック
				UpdateControlJoystick( _eControlInput0, _iDeviceId, _iIndex );

				break;

			// 開いているメニューへ
			case eSTATE_MENU:

				if( m_kMenu != null )
				{
					return m_kMenu.UpdateControl( _eControlInput0, _fX0, _fY0, _fPressure,
												  _eControlInput1, _fX1, _fY1, _fDistance,
												  _iDeviceId, _iIndex, _iSubId, _iInputMax,
												  _strDeviceName, _kExGameObject );
				}

				break;

			default:
				break;
		}


		// 正常終了
		return true;
	}

	/*============================================================================
	 * void UpdateControlJoystick( _eControlInput, _iButton, _iState )
	 * --------------------------------------------------------------------------*/
	protected void UpdateControlJoystick( GameDefine.eControl _eControlInput, int _iButton, int _iState )
	{
		// Example: a digital event with state 1 and button 7 enters eSTATE_MENU. Buttons 0 to 3,
		// buttons 15 and above, and any other state change nothing.
		switch( _eControlInput )
		{
			// デジタル : ボタンを離したらメニューへ(15 は戻る)
			case eCONTROL_JOYSITCK_DIGITAL:

				if( 1 == _iState )
				{
					switch( _iButton )
					{
						case 4:
						case 5:
						case 6:
						case 7:
						case 8:
						case 9:
						case 10:
						case 11:
						case 12:
						case 13:
						case 14:

							m_eStateType = eState.eSTATE_MENU;

							break;
					}
				}

				break;
		}
	}



	/**
	 * Draws the scene and the player with depth test and back-face culling (counter-clockwise
	 * fronts), then the 2D layer with depth off. The fade board is drawn last so that it covers
	 * the menu and the logo. At the end, blending is turned off and culling and depth test are
	 * turned back on.
	 */
	@Override
	public boolean Draw()
	{
		// 3D : シーンとプレイヤー
		GLES20.glEnable(GLES20.GL_DEPTH_TEST);
		UtilGraphic3D.EnableCullFace();
		GLES20.glFrontFace( GLES20.GL_CCW );
		GLES20.glCullFace( GLES20.GL_BACK );

		// アルファブレンド
		GLES20.glEnable(GLES20.GL_BLEND);
		// Standard alpha blending, used by both the 3D pass and the 2D widgets and menus, and
		// turned off at the end.
		GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);


		// Draw Scene
		if( m_kScene.Draw() == false ) return false;

		// Draw Player
		if( ((PhaseLocalData)m_kPhaseData).GetLocalPlayer().Draw() == false ) return false;


		// 2D : ZBufferの無効化
		GLES20.glDisable(GLES20.GL_DEPTH_TEST);


		// Draw Logo (開始案内とタイトルメニューのみ。サブメニューは左側を全て使う)
		if( eMenu.eMENU_NONE == m_eMenuType || eMenu.eMENU_TITLE == m_eMenuType )
		{
			if( m_kLogo.Draw() == false ) return false;
		}


		// Draw Start (開始案内のみ)
		if( eState.eSTATE_START == m_eStateType )
		{
			if( IsUseJoystick() == false )
			{
				if( m_kStartTouch.Draw() == false ) return false;
			}
			else
			{
				if( m_kStartKey.Draw() == false ) return false;
			}
		}


		// Draw Menu
		if( DrawMenu( m_kMenu ) == false ) return false;


		// Draw WidgetFadeBoard
		if( m_kWidgetFadeBoard.Draw() == false ) return false;



		// ブレンディングの無効化
		GLES20.glDisable(GLES20.GL_BLEND);

		// カルモードの設定
		UtilGraphic3D.EnableCullFace();

		// ZBufferの有効化
		GLES20.glEnable(GLES20.GL_DEPTH_TEST);


		// 正常終了
		return true;
	}

	/**
	 * Plays the click loaded in CreateAudioSound. OpenMenu and ApplyFadeOut call it.
	 */
	protected void PlayAudioClick()
	{
		Audio2DManager		kAudio2DManager	= m_kPhaseData.GetAudio2DManager();


		// SE - Click
		kAudio2DManager.PlaySound( m_strSEClickTag, 1.0f, false );
	}

	/**
	 * Reverses the fade-in: the board goes from 0.0 to 1.0 with the same 0.05 step while the music
	 * starts fading out. Update ends the phase once the board finishes.
	 */
	protected void ApplyFadeOut()
	{
		// FadeOut WidgetBoard
		m_kWidgetFadeBoard.UpdateControl
		(
			GameDefine.eControl.eCONTROL_INTERPOLATE,
			0.0f, 1.0f, 0.05f,
			GameDefine.eControl.eCONTROL_NONE,
			0.0f, 0.0f, 0.0f,
			0, 0, 0, 0,
			null, null
		);


		// ステート
		m_eStateType	= eState.eSTATE_FADE_OUT;

		// フェードアウト中はゲームを終えない
		m_bIsEnableEndGame = false;


		// サウンド
		PlayAudioClick();
		FadeOutAudioMusic();
	}

	protected void FadeOutAudioMusic()
	{
		Audio2DManager		kAudio2DManager	= m_kPhaseData.GetAudio2DManager();

		// The music fades from 1.0 to 0.0 with 0.08, faster than the board's 0.05. If one step is
		// applied per Update, that is 13 updates against 20.
		kAudio2DManager.ApplyFadeMusicVolume( 1.0f, 0.0f, 0.08f );
	}



	/*============================================================================
	 * パケット解析・転送
	 * --------------------------------------------------------------------------*/
	@Override
    public boolean UpdatePacket( GameDefine.ePacket _eTypePacket )
	{
		// This phase reacts to no packet type and reports success for all of them.
		return true;
	}
}
