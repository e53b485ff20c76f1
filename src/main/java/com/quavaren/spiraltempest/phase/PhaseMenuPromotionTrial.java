/*
 * Runs a full-screen trial-promotion menu phase: Create builds fonts, a black background quad,
 * three localized text lines and a black fade quad, then enters the fade-in state. Update advances
 * every widget, moves the state from fade-in to progress to fade-out as the fade quad reports
 * IsEnd, and builds the next phase once the phase is marked ended. Touch or joystick input
 * received through UpdateControl starts the fade-out only while in progress. Draw renders the
 * background, the texts, a blinking prompt and the fade quad on top. Initialize must run before
 * Create, and Terminate releases what Create built.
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
import com.quavaren.library.graphic3d.texture.TextureText;
import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.library.graphic3d.type.Vec4;
import com.quavaren.library.particle.ParticleManager;
import com.quavaren.library.utilities.UtilFloat;
import com.quavaren.library.utilities.UtilGraphic3D;
import com.quavaren.spiraltempest.actor.common.player.ActorPlayer;
import com.quavaren.spiraltempest.common.GameDefine;
import com.quavaren.spiraltempest.common.GameObject;
import com.quavaren.spiraltempest.font.Font3D;
import com.quavaren.spiraltempest.mission.list.MissionList;
import com.quavaren.spiraltempest.network.NClientFramework;
import com.quavaren.spiraltempest.phase.data.PhaseData;
import com.quavaren.spiraltempest.phase.data.PhaseLocalData;
import com.quavaren.spiraltempest.token.TokenLanguageManager;
import com.quavaren.spiraltempest.widget.WidgetFadeQuad;
import com.quavaren.spiraltempest.widget.WidgetText;

/**
 * Shows three promotion messages and waits for any input before handing off to a PhaseMenuGameOver
 * phase.
 */
public class PhaseMenuPromotionTrial
	extends PhaseMenu
{
	// ###################################################################
	// ## 定数定義 ##
	// ###################################################################
	protected	static	final	int				eFONT_IMPACT				= 0;				///< インパクトフォント
	protected	static	final	int				eFONT_IMPACT_ITALIC			= 1;				///< インパクトイタリックフォント
	protected	static	final	int				eFONT_FIXEDSYS				= 2;				///< フィクストシステムフォント
	protected	static	final	int				eFONT_COURIER				= 3;				///< 	コリアーフォント
	/**
	 * Used both as the length of m_akFont and as the loop bound in TerminateFont, so it must stay
	 * one above the highest font index.
	 */
	protected	static	final	int				eFONT_NUMBERS				= 4;				///< フォント数

	// ###################################################################
	// ## 列挙型定義 ##
	// ###################################################################
	/**
	*	@brief	 State
	*/
	enum    eState
	{
		/**
		 * Create sets FADE_IN, Update moves FADE_IN to PROGRESS and FADE_OUT to phase end when the
		 * fade quad finishes, and ApplyFadeOut sets FADE_OUT; Initialize and Terminate put it back
		 * to UNKNOWN.
		 */
		eSTATE_UNKNOWN,						///< 不明
		eSTATE_FADE_IN,						///< フェードイン
		eSTATE_PROGRESS,					///< 処理中
		eSTATE_FADE_OUT						///< フェードアウト
	};

	// ###################################################################
	// ## メンバ変数 ##
	// ###################################################################
	// Enum
	protected   eState              m_eStateType                = eState.eSTATE_UNKNOWN;
	// Font
	protected   Font3D[]			m_akFont					= null;
	// Sprite
	private		WidgetFadeQuad		m_kWidgetFadeBoard			= null;			///< ウィジェットフェードボード
	private		WidgetFadeQuad		m_kBackGround				= null;			///< 背景
	// Text
	private		WidgetText			m_kPromotionText_0			= null;
	private		WidgetText			m_kPromotionText_1			= null;
	private		WidgetText			m_kPromotionText_2			= null;
	// Data
	protected	float				m_fCounter					= 0;			///< カウンタ(SIN期間)
	// Audio
	protected   String              m_strSEClickTag             = null;



	// ###################################################################
	// ## メソッド ##
	// ###################################################################
	// ===========================================================
	/**
	*	@brief	Phase生成前に実行する初期化処理
	*/
	// ===========================================================
	@Override
	public boolean Initialize()
	{
		// Enum
		m_eStateType                = eState.eSTATE_UNKNOWN;

		// Parent
		InitializePhase();

		// Camera
		if( InitializeCamera() == false )		return false;

		// Font
		m_akFont				    = null;

		// Sprite
		m_kWidgetFadeBoard          = null;
		// These fields are only set to null here and are not released; anything built by an
		// earlier Create must be released through Terminate first.
		m_kBackGround			    = null;

		// Text
		m_kPromotionText_0			= null;
		m_kPromotionText_1			= null;
		m_kPromotionText_2			= null;

		// Audio
		m_strSEClickTag			    = null;

		// Data
		m_fCounter                  = 0;

		return true;
	}
	
	// ===========================================================
	/**
	*	@brief	Phase生成後に実行する終了処理
	*/
	// ===========================================================
	@Override
	public boolean Terminate()
	{
		// Enum
		m_eStateType = eState.eSTATE_UNKNOWN;
		// Parent
		TerminatePhase();
		// Camera
		if( TerminateCamera() == false )					return false;

		// Sprite
		if( TerminateWidgetQuad( m_kWidgetFadeBoard ) == false )		return false;
		if( TerminateWidgetQuad( m_kBackGround ) == false )				return false;
		// The quads are nulled only after both terminations succeed; a failure returns false at
		// once and leaves the later members still set.
		m_kWidgetFadeBoard	= null;
		m_kBackGround		= null;

		// Text
		if( m_kPromotionText_0 != null )
		{
			// Each text is terminated only if present, so Terminate also works after a Create that
			// failed before the texts were built.
			if( m_kPromotionText_0.Terminate() == false )		return false;
			m_kPromotionText_0 = null;
		}
		// Text
		if( m_kPromotionText_1 != null )
		{
			if( m_kPromotionText_1.Terminate() == false )		return false;
			m_kPromotionText_1 = null;
		}
		// Text
		if( m_kPromotionText_2 != null )
		{
			if( m_kPromotionText_2.Terminate() == false )		return false;
			m_kPromotionText_2 = null;
		}

		// Font
		if( TerminateFont() == false )					return false;

		// Data
		m_fCounter = 0;

		// Audio
		m_strSEClickTag = null;

		// A Terminate that completes leaves the same field state as Initialize, so the phase can
		// be initialized and created again.
		return true;
	}

	// ===========================================================
	/**
	*	@brief	索引したフォントを終了します。
	*	@return True = Success. False = Error.
	*/
	// ===========================================================
	private boolean TerminateFont()
	{
		// A null array means no fonts were created, and that counts as success.
		if( m_akFont != null )
		{
			// １つずつ削除
			for( int i = 0; i < eFONT_NUMBERS; ++i )
			{
				// Slots are cleared one by one, so after a failure the slots already released are
				// null while later ones keep their fonts.
				if( TerminateFont( m_akFont[i] ) == false )	return false;
				m_akFont[i] = null;
			}

			// 配列削除
			m_akFont = null;
		}

		return true;			
	}

	// ===========================================================
	/**
	*	@brief	フォントを終了します。
	*/
	// ===========================================================
	private boolean TerminateFont( Font3D a_kFont )
	{
		// A null slot counts as success, because the font factory returns null on failure and
		// CreateFont stores that result without checking it.
		if( a_kFont == null )		return true;
		return a_kFont.Terminate();
	}

	// ===========================================================
	/**
	*	@brief	Phase生成後に実行する生成処理
	*/
	// ===========================================================
	@Override
	public boolean Create( PhaseData a_kData )
	{
		// Create assumes the data is a PhaseLocalData; any other PhaseData subtype throws
		// ClassCastException here.
		PhaseLocalData			kPhaseData		    = (PhaseLocalData)a_kData;
		Context         		kContext          	= null;
		ShaderManager   		kShaderManager    	= null;
		MeshManager     		kMeshManager      	= null;
		TextureManager  		kTextureManager   	= null;
		Audio2DManager          kAudioManager       = null;
		Camera					pkCamera			= null;

		// Parent
		CreatePhase( a_kData );
		// The camera has to exist before m_kGameCameraUI2D is read below and before CreateUIText,
		// which reads the same camera.
		if( CreateCamera( kPhaseData.GetContext() ) == false )        return false;

		// Get Resource
		kContext        = kPhaseData.GetContext();
		kShaderManager  = kPhaseData.GetShaderManager();
		kMeshManager    = kPhaseData.GetMeshManager();
		kTextureManager = kPhaseData.GetTextureManager();
		kAudioManager   = kPhaseData.GetAudio2DManager();
		pkCamera		= m_kGameCameraUI2D.GetCamera();

		// Font
		if( CreateFont( kContext, pkCamera, kTextureManager ) == false )		    return false;

		// Sprite
        CreateWidgetFadeQuad( pkCamera, kShaderManager, kMeshManager, kTextureManager, kAudioManager );
		// The boolean results of both quad builders are ignored; both currently always return
		// true.
		CreateBackground( pkCamera, kShaderManager, kMeshManager, kTextureManager, kAudioManager );

		// Text
        TokenLanguageManager kTokenLanguageManager  = kPhaseData.GetTokenLanguageManager();
		// The three strings come from the language token table, so their text depends on the
		// language that is loaded.
		String message_0 = kTokenLanguageManager.GetString( "msg_promotion_trial_01" );
		String message_1 = kTokenLanguageManager.GetString( "msg_promotion_trial_02" );
		String message_2 = kTokenLanguageManager.GetString( "msg_promotion_trial_03" );

        // Each line box is 80% of the scaled screen width and 15% of half the scaled height; for
        // example, a half height of 640 gives a height of 96.
        float width = pkCamera.GetScaledScreenWidth() * 0.8f;
        float height = pkCamera.GetScaledScreenHeightHalf() * 0.15f;
		// Starting one box height above zero places the three lines at y = height, 0 and -height,
		// for example 96, 0 and -96, centred on the origin.
		float top = height;

        m_kPromotionText_0 = CreateUIText( message_0, width, height );
		m_kPromotionText_0.SetPosition( 0, top, 0 );
		top -= height;

		m_kPromotionText_1 = CreateUIText( message_1, width, height );
		m_kPromotionText_1.SetPosition( 0, top, 0 );
		top -= height;

		m_kPromotionText_2 = CreateUIText( message_2, width, height );
		m_kPromotionText_2.SetPosition( 0, top, 0 );

		// Input
		SetEnableUpdateControl( true );

		// Data
		m_fCounter = 0;

		// Sets m_strSEClickTag, which PlayAudioClick needs before the first input can start a
		// fade-out.
		CreateAudioSound();

		// 状態を設定
		m_eStateType = eState.eSTATE_FADE_IN;

		return true;
	}

	// ===========================================================
	/**
	*	@brief	フェードクワッドを生成します。
	*/
	// ===========================================================
	private boolean CreateWidgetFadeQuad( Camera a_pkCamera,
										  ShaderManager a_pkShaderManager, MeshManager a_pkMeshManager, TextureManager a_pkTextureManager, Audio2DManager a_pkAudioManager )
	{
		float			fWidth		= a_pkCamera.GetScaledScreenWidth();
		// Unlike the background, the fade quad takes the real screen height rather than the scaled
		// one, and the full scaled width.
		float			fHeight		= a_pkCamera.GetRealScreenHeight();
		float			fCenterX	= 0.0f;
		float			fCenterY	= 0.0f;
		float			fAlpha		= 1.0f;
		String			strMesh		= "raw";
		String			strTexture  = "png_ui_white";
		
		// 色
		Vec4  kColor = new Vec4();
		// An opaque black colour; the following interpolate call passes 1.0 then 0.0 at rate 0.05,
		// ApplyFadeOut passes the same values swapped, and Update watches IsEnd on this board to
		// change state.
		kColor.Set( 0.0f, 0.0f, 0.0f, fAlpha );

		// 生成
		m_kWidgetFadeBoard = CreateWidgetQuad( fWidth, fHeight, fCenterX, fCenterY, strMesh, strTexture, kColor, a_pkCamera, a_pkShaderManager, a_pkMeshManager, a_pkTextureManager, a_pkAudioManager );
				// Update : 番号を0にすることで、状態変化用として使用
		m_kWidgetFadeBoard.UpdateControl(   GameDefine.eControl.eCONTROL_INTERPOLATE,  							// Diffuse制御
											fAlpha, 0.0f, 0.05f,																// 新パラメータ, 現在のパラメータ, 適用パラメータ
											GameDefine.eControl.eCONTROL_NONE, 0.0f, 0.0f, 0.00f,							// Dummy
											0, 0, 0, 0,																		// Attribute値, 終了状態値, 状態の開始(0を設定すると、全ての状態を制御), 状態の終了値(同上)
											null, null );																	// 終了後に実行するハンドラ, 実行対象オブジェクト
		

		return true;
	}

	// ===========================================================
	/**
	*	@brief	背景を生成します。
	*/
	// ===========================================================
	private boolean CreateBackground( Camera a_pkCamera,
			 						  ShaderManager a_pkShaderManager, MeshManager a_pkMeshManager, TextureManager a_pkTextureManager, Audio2DManager a_pkAudioManager )
	{
		float			fWidth		= a_pkCamera.GetScaledScreenWidth();
		// The background covers the scaled screen in opaque black, is drawn first, and gets no
		// interpolation control.
		float			fHeight		= a_pkCamera.GetScaledScreenHeight();
		float			fCenterX	= 0.0f;
		float			fCenterY	= 0.0f;
		float			fAlpha		= 1.0f;
		String			strMesh		= "raw";
		String			strTexture  = "png_ui_white";
		
		// 色
		Vec4  kColor = new Vec4();
		kColor.Set( 0.0f, 0.0f, 0.0f, fAlpha );

		// 生成
		m_kBackGround = CreateWidgetQuad( fWidth, fHeight, fCenterX, fCenterY, strMesh, strTexture, kColor, a_pkCamera, a_pkShaderManager, a_pkMeshManager, a_pkTextureManager, a_pkAudioManager );

		return true;
	}

	// ===========================================================
	/**
	*	@brief	索引したフォントを生成します。
	*/
	// ===========================================================
	private boolean CreateFont(    Context			a_pkContext,
								   Camera			a_pkCamera,
								   TextureManager	a_pkTextureManager )
	{
		// Every slot is filled below; a slot stays null only if its font factory call fails,
		// because results are stored without checks.
		m_akFont = new Font3D[eFONT_NUMBERS];

		// Impact = 0
		m_akFont[eFONT_IMPACT] = CreateFont( a_pkContext, a_pkCamera, a_pkTextureManager, 16, 16, 64.0f, 64.0f, 0.5f, "raw", "png_font_eng_impact_001" );
		// Italic = 1
		m_akFont[eFONT_IMPACT_ITALIC] = CreateFont( a_pkContext, a_pkCamera, a_pkTextureManager, 16, 16, 64.0f, 64.0f, 0.5f, "raw", "png_font_eng_impact_002" );
		// Courier = 3
		m_akFont[eFONT_COURIER] = CreateFont( a_pkContext, a_pkCamera, a_pkTextureManager, 16, 8, 16.0f, 32.0f, 0.5f, "raw", "png_font_eng_courier_001" );
		// FixedSys = 2
		m_akFont[eFONT_FIXEDSYS] = CreateFont( a_pkContext, a_pkCamera, a_pkTextureManager, 16, 8, 16.0f, 32.0f, 0.5f, "raw", "png_font_eng_fixedsys_001" );

		return true;
	}

	// ===========================================================
	/**
	*	@brief	フォントを生成します。
	*/
	// ===========================================================
	protected  Font3D CreateFont(	Context			a_pkContext,
									Camera			a_pkCamera,
									TextureManager	a_pkTextureManager,
									int				a_iSpriteNumber_W,
									int				a_iSpriteNumber_H,
									float			a_fTextureWidth_W,
									float			a_fTextureHeight_H,
									float			a_fScale,
									String          a_strFolderTag,
									String			a_strTextureTag )
	{
		Font3D      kFont        = null;
		Texture     kTexture     = null;

		// Create
		kFont = new Font3D();
		// Returns null on any failure; the Font3D from a failed step is discarded without calling
		// Terminate.
		if( kFont.Initialize() == false )                           return null;

		// Texture
		kTexture = a_pkTextureManager.Add( Texture.eTexture.eTEXTURE_BITMAP, a_strTextureTag, a_strFolderTag );
		// The texture is loaded through the shared TextureManager by tag from the given folder,
		// and null from Add aborts font creation.
		if( kTexture == null )                                      return null;

		// Font
		String strFont = "";
		// The glyph list is passed to Font3D.Create together with the grid counts; it contains no
		// double quote, apostrophe or backslash.
		strFont += "!";
		strFont += "#$%&()*+,-./0123456789:;<=>?";
		strFont += "@ABCDEFGHIJKLMNOPQRSTUVWXYZ[]";
		strFont += "^_`";
		strFont += "abcdefghijklmnopqrstuvwxyz";
		strFont += "{|}~ ";
		// Create
		if( kFont.Create( a_pkContext, a_pkCamera, kTexture, a_iSpriteNumber_W, a_iSpriteNumber_H, a_fTextureWidth_W, a_fTextureHeight_H, a_fScale, strFont ) == false )		return null;

		return kFont;
	}

	// ===========================================================
	/**
	*	@brief	テクスチャテキストを生成します。
	*/
	// ===========================================================
	protected WidgetText CreateUIText(	String	a_strMessage,
										float	a_fWidth,
										float	a_fHeight )
	{
		// The result of Initialize is not checked, unlike the Font3D path.
		WidgetText		pkText = new WidgetText();
		pkText.Initialize();

		// 座標を決定
		Vec3			kPosition = new Vec3();
		kPosition.Set( 0, 0, 0 );

		float		fShadowingOffsetPixelX	= 1.0f;
		float		fShadowingOffsetPixelY	= 1.0f;
		Camera      pkCamera                = null;

		// カメラ取得
		pkCamera = m_kGameCameraUI2D.GetCamera();
		// The glyph size scales with the camera width factor; for example, a factor of 1.5 gives
		// 45.0, which is truncated to 45.
		float      fSize = 30.0f * pkCamera.GetScaledWidth();
		int        iSize = (int)fSize;
		// 生成
		float      fWidth = a_fWidth;
		float      fHeight = a_fHeight;
		pkText.Create( m_kPhaseData.GetContext(), fWidth, fHeight, 0, 0, null, pkCamera, m_kPhaseData.GetShaderManager(), m_kPhaseData.GetMeshManager(), m_kPhaseData.GetTextureManager(), m_kPhaseData.GetAudio2DManager() );
		// テキスト設定
		float      fTextSize = 40.0f * pkCamera.GetScaledWidth();
		// Half of the widget width is passed as the line pixel value.
		float	   fLinePixel = pkText.GetWidth() / 2;
		pkText.DrawTextShadow(   a_strMessage, iSize,
							1.0f,								// Alpha
							true, TextureText.eAlign.eALIGN_CENTER,
							true,								// Bold 太字
							255, 255, 255, 255,
							16, 16, 16,
							fShadowingOffsetPixelX, fShadowingOffsetPixelY,
							fLinePixel, fTextSize );

		// The shadowed text is drawn first and then applied to the widget's image in one step.
		pkText.ApplyImage();

		return pkText;
	}
	
	// ===========================================================
	/**
	*	@brief	オーディオを生成します。
	*/
	// ===========================================================
	protected void CreateAudioSound()
	{
		Audio2DManager	pkAudioManager  = null;
		float			fVolume_Master  = 1.0f;
		float			fVolume_Music   = 1.0f;
		float			fVolume_Sound   = 1.0f;

		// 取得
		pkAudioManager = m_kPhaseData.GetAudio2DManager();

		// ボリュームを取得
		fVolume_Master  =  pkAudioManager.GetMasterVolume();
		// The current volumes are read before the fades are reset, so the reapplication below
		// restores the same levels.
		fVolume_Music   =  pkAudioManager.GetMusicVolume();
		fVolume_Sound   =  pkAudioManager.GetSoundVolume();

		// 音楽、音声フェードを初期値へ(RESETSTATE)
		pkAudioManager.ApplyFadeMusicVolume( 1.0f, 1.0f, 1.0f );
		// Both fade channels are reset to 1.0, so a music fade-out left by the previous phase does
		// not carry over.
		pkAudioManager.ApplyFadeSoundVolume( 1.0f, 1.0f, 1.0f );

		// ボリューム適用
		pkAudioManager.ApplyMasterVolume( fVolume_Master );
		pkAudioManager.ApplyMusicVolume( fVolume_Music );
		pkAudioManager.ApplySoundVolume( fVolume_Sound );

		// SE
		m_strSEClickTag = "wav_se_ui_click_001";
		// The tag serves as both the sound name and its key, loaded from the raw folder;
		// PlayAudioClick plays it under the same tag.
		pkAudioManager.LoadSound( m_strSEClickTag, m_strSEClickTag, "raw" );
	}

	// ===========================================================
	/**
	*	@brief	Phaseを更新します。
	*/
	// ===========================================================
	@Override
	public boolean Update()
	{
		// Parent
		if( UpdateCamera() == false )			return false;
		// Background
		if( m_kBackGround.Update() == false )			return false;

		// Text
		if( m_kPromotionText_0.Update() == false )			return false;
		// Any widget update failure aborts the whole Update with false, before the state machine
		// runs.
		if( m_kPromotionText_1.Update() == false )			return false;
		if( m_kPromotionText_2.Update() == false )			return false;

		// Fade : UI
		if( m_kWidgetFadeBoard.Update() == false )				return false;
		// The fade board is updated before its IsEnd is read below, so a state change sees this
		// frame's fade progress.
		if( IsEndPhase() == false )
		{
			// PROGRESS does nothing here; leaving it depends on input reaching
			// UpdateControlFadeOut.
			switch( m_eStateType )
			{
			case eSTATE_UNKNOWN:
				break;

			// The same board and IsEnd test serve both fades; the interpolate call that was set
			// most recently decides which direction has finished.
			case eSTATE_FADE_IN:
				{
					// フェードボードの状態がEnd == 完全透明になったら、Phase状態へ移行
					if( m_kWidgetFadeBoard.IsEnd() )			    m_eStateType = eState.eSTATE_PROGRESS;
				}
				break;

			case eSTATE_PROGRESS:
				break;

			// Reaching this sets the end flag, and the else branch below handles the handoff on a
			// later Update.
			case eSTATE_FADE_OUT:
				{
					// フェードボードの状態がEnd == 完全不透明になったら、Phase End
					if( m_kWidgetFadeBoard.IsEnd() )			SetEndPhase( true );
				}
				break;
			}
		}
		else
		{
			// The next phase reuses every shared manager, the player, the network and the language
			// objects from this phase's data.
			PhaseLocalData	kPhaseData  = (PhaseLocalData)m_kPhaseData;
			// CreateNextPhase can return null on failure, and that null is stored in m_kNextPhase
			// without a check.
			m_kNextPhase = CreateNextPhase( kPhaseData.GetContext(), kPhaseData.GetSurfaceView(), kPhaseData.GetNClientFramework(), kPhaseData.GetLanguage(), kPhaseData.GetTokenLanguageManager(), kPhaseData.GetMissionList(), kPhaseData.GetLocalPlayer(), kPhaseData.GetShaderManager(), kPhaseData.GetMeshManager(), kPhaseData.GetTextureManager(), kPhaseData.GetParticleManager(), kPhaseData.GetAudio2DManager() );

			// Input is disabled so that no further touch can call UpdateControlFadeOut once the
			// handoff has started.
			SetEnableUpdateControl( false );
		}

		// Data
		switch( m_eStateType )
		{
		// The counter only advances in PROGRESS; it stays at 0 during both fades because Create
		// and ApplyFadeOut reset it.
		case eSTATE_PROGRESS:
			{
				// 数値を進める
				m_fCounter += 0.025f;
				// Steps of 0.025 make one cycle of roughly 40 updates before the counter passes
				// 1.0 and wraps to 0, which drives the prompt blink.
				if( 1.0f < m_fCounter )		m_fCounter = 0;
			}
			break;
		}

		return true;
	}

	// ===========================================================
	/**
	 *	@brief	次のPhaseを生成します。
	 *	@return	次のPhaseを返します。
	 */
	// ===========================================================
	private Phase CreateNextPhase( Context                  a_pkContext,
								   GLSurfaceView            a_pkSurfaceView,
								   NClientFramework         a_pkNetwork,
								   GameDefine.eLanguage		a_eLanguage,
                                   TokenLanguageManager     a_pkTokenLanguageManager,
								   MissionList				a_pkMissionList,
								   ActorPlayer				a_pkPlayer,
								   ShaderManager			a_pkShaderManager,
								   MeshManager				a_pkMeshManager,
								   TextureManager			a_pkTextureManager,
								   ParticleManager			a_pkParticleManager,
								   Audio2DManager			a_pkAudioManager )
	{
		// A fresh data object is filled with the given shared objects, so no state specific to
		// this phase passes to the next one.
		PhaseLocalData			pkPhaseData			= null;
		Phase					kNextPhase			= null;
		
		// Create
		{
			// Data
			pkPhaseData = new PhaseLocalData();
			// Initialize
			pkPhaseData.Initialize();
			// Create
			pkPhaseData.Create(  a_pkContext, a_pkSurfaceView, a_pkNetwork, a_eLanguage, a_pkTokenLanguageManager, a_pkMissionList, a_pkPlayer, a_pkShaderManager, a_pkMeshManager, a_pkTextureManager, a_pkParticleManager, a_pkAudioManager );
		}
		// Phaseを生成
		kNextPhase	= new PhaseMenuGameOver();
		// 生成
		if( kNextPhase.Initialize() == false )			return null;
		// Initialize and then Create on the new phase, in that order, the same sequence this phase
		// needs; a failure in either returns null.
		if( kNextPhase.Create( pkPhaseData ) == false )					return null;

		return kNextPhase;
	}
	
	// ===========================================================
	/**
	*	@brief	入力に従い、Widget内の制御を更新します。
	*/
	// ===========================================================
	@Override
	public boolean UpdateControl(	GameDefine.eControl a_eControl1, float a_fX1, float a_fY1, float a_fZ1,
									GameDefine.eControl a_eControl2, float a_fX2, float a_fY2, float a_fZ2,
									int a_iKeyCode, int a_iKeyState, int a_iKeyRepeatCount, int a_iKeyEvent,
									String strString,
									GameObject a_pkEventObject )
	{
		// While input is disabled the event is accepted with true but ignored.
		if( IsEnableUpdateControl() == false )		return true;

		switch( a_eControl1 )
		{
		// Both touch release and back trigger the same fade-out, and joystick handling still runs
		// afterwards for every event.
		case eCONTROL_TOUCH_UP:
		case eCONTROL_TOUCH_BACK:
			{
				// This only acts in PROGRESS, so touches during fade-in are dropped.
				UpdateControlFadeOut();
			}
			break;

		default:
			break;
		}

		// ジョイスティック
		UpdateControlJoystick( a_eControl1, a_iKeyCode, a_iKeyState );

		return true;
	}
	
	// ===========================================================
	/**
	 *	@brief	 ジョイスティック制御
	 */
	// ===========================================================
	protected void UpdateControlJoystick( GameDefine.eControl a_eControlType, int a_iKeyCode, int a_iKeyState )
	{
		// The analog case is accepted and does nothing.
		switch( a_eControlType )
		{
		case eCONTROL_JOYSITCK_ANALOG:
			{
			}
			break;

		case eCONTROL_JOYSITCK_DIGITAL:
			{
				// Only events whose key state equals 1 are acted on.
				if( 1 == a_iKeyState )
				{
					switch( a_iKeyCode )
					{
					// Key codes 4 through 15 all start the fade-out, and any other code is
					// ignored.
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
					case 15:
						UpdateControlFadeOut();
						break;

					default:
						break;
					}
				}
			}
			break;
		}
	}

	// ===========================================================
	/**
	*	@brief	処理中であればフェードアウトを開始します。
	*/
	// ===========================================================
	private void UpdateControlFadeOut()
	{
		// Only PROGRESS starts a fade-out, so repeated input cannot restart the fade or replay the
		// click sound once FADE_OUT is set.
		switch( m_eStateType )
		{
		case eSTATE_UNKNOWN:
		case eSTATE_FADE_IN:			break;

		case eSTATE_PROGRESS:
			{
				// フェードアウト
				ApplyFadeOut();
			}
			break;

		case eSTATE_FADE_OUT:			break;
		}
	}

	// ===========================================================
	/**
	*	@brief	Phase生成後に実行する描画処理
	*/
	// ===========================================================
	@Override
	public boolean Draw()
	{
		// 深度
		GLES20.glDisable( GLES20.GL_DEPTH_TEST );
		// カリング
		UtilGraphic3D.EnableCullFace();
		// Counter-clockwise faces count as front and back faces are culled, which the quads and
		// text are expected to match.
		GLES20.glFrontFace( GLES20.GL_CCW );
		GLES20.glCullFace( GLES20.GL_BACK );

		// Background
		if( m_kBackGround.Draw() == false )			return false;

		// アルファブレンド
		GLES20.glEnable( GLES20.GL_BLEND );
		// Blending stays off for the opaque background and is turned on only for the texts, the
		// prompt and the fade board.
		GLES20.glBlendFunc( GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA );

		// Text
		if( m_kPromotionText_0.Draw() == false )			return false;
		// All three texts are drawn before the prompt and the fade board, so the fade board drawn
		// last darkens everything beneath it.
		if( m_kPromotionText_1.Draw() == false )			return false;
		if( m_kPromotionText_2.Draw() == false )			return false;

		// 画面タッチメッセージ
		DrawMessageTouchScreen();

		// Fade : UI
		if( m_kWidgetFadeBoard.Draw() == false )			return false;

		// アルファブレンド
		GLES20.glDisable( GLES20.GL_BLEND );
		// カリング
		UtilGraphic3D.EnableCullFace();
		// 深度
		GLES20.glEnable( GLES20.GL_DEPTH_TEST );

		// The end of Draw re-enables culling and depth testing and turns blending off again for
		// whatever draws next.
		return true;
	}

	// ===========================================================
	/**
	*	@brief	画面タッチMSG
	*/
	// ===========================================================
	protected void DrawMessageTouchScreen()
	{
		Camera		    	kCamera			= null;
		// Only the italic impact font is read in this class; if its creation failed the slot is
		// null and Draw would throw.
		Font3D				kFont			= m_akFont[eFONT_IMPACT_ITALIC];

		String				strMessage      = "";

		// カメラ
		kCamera = m_kGameCameraUI2D.GetCamera();

		// Message
		if( ((PhaseLocalData)m_kPhaseData).GetLocalPlayer().IsUseJoystick() == false )			strMessage = "TOUCH SCREEN TO THE NEXT";
		else																					strMessage = "PRESS ANY KEY TO THE NEXT";

		// Position
		float					fMagnification  = kCamera.GetScaledWidth();
		// The prompt sits near the bottom-right corner; for example, with a factor of 1.0, a half
		// width of 540 and a half height of 960, the position is (438, -935).
		float					fX              = kCamera.GetRealScreenWidthHalf() - (102.0f * fMagnification);
		float					fY				= -kCamera.GetRealScreenHeightHalf() + (25.0f * fMagnification);

		// Alpha
		float					fAlpha          = 0.0f;
		// The alpha follows the counter through a sine interpolation, so the prompt pulses during
		// PROGRESS and holds the value for 0 during the fades.
		fAlpha = UtilFloat.InterpolationSin( m_fCounter );

		// 描画
		kFont.SetSortType( Font3D.eSort.eSORT_RIGHT );
		// Right sorting aligns the prompt's right edge with fX, so the two messages of different
		// length end at the same point.
		kFont.SetTrackScale( 0.7f );
		kFont.SetRotation( 0, 0, 0 );
		// The scale factor 0.35 is multiplied by the camera factor, so the prompt scales with the
		// screen the same way as its offsets.
		kFont.SetScale( fMagnification * 0.35f, fMagnification * 0.35f, 1.0f );
		// Every attribute of the shared font is set again on each call, because other draws could
		// have changed them.
		kFont.SetDiffuse( 0.25f, 0.25f, 0.25f, fAlpha );
		kFont.SetPosition( fX, fY, 0 );
		kFont.Draw( strMessage );
	}
	
	// ===========================================================
	/**
	*	@brief	決定時、SEを再生します。
	*/
	// ===========================================================
	protected void PlayAudioClick()
	{
		// Needs CreateAudioSound to have set and loaded m_strSEClickTag; the sound plays at full
		// volume without looping.
		m_kPhaseData.GetAudio2DManager().PlaySound( m_strSEClickTag, 1.0f, false );
	}

	// ===========================================================
	/**
	*	@brief	FadeOutを適用します。
	*/
	// ===========================================================
	protected void ApplyFadeOut()
	{
		// Update : 番号を0にすることで、状態変化用として使用

		float			fAlpha		= 1.0f;
		// The arguments mirror the fade-in call in CreateWidgetFadeQuad, with the first two values
		// swapped (0 and 1.0) at the same rate of 0.05.
		m_kWidgetFadeBoard.UpdateControl( GameDefine.eControl.eCONTROL_INTERPOLATE,      // Diffuse制御
				0, fAlpha, 0.05f,                            									// 新パラメータ, 現在のパラメータ, 適用パラメータ
				GameDefine.eControl.eCONTROL_NONE, 0.0f, 0.0f, 0.00f,       					// Dummy
				0, 0, 0, 0,                                           							// Attribute値, 終了状態値, 状態の開始(0を設定すると、全ての状態を制御), 状態の終了値(同上)
				null, null );                                         							// 終了後に実行するハンドラ, 実行対象オブジェクト

		// Data
		m_fCounter = 0;

		// 状態を設定
		m_eStateType = eState.eSTATE_FADE_OUT;

		// Audio
		PlayAudioClick();
		// The click is played before the music fade starts, so it is heard even as the music
		// channel fades down.
		FadeOutAudioMusic();
	}

	// ===========================================================
	/**
	*	@brief	 音楽をフェードアウトします。
	*/
	// ===========================================================
	protected void FadeOutAudioMusic()
	{
		// Fades the music channel from 1.0 to 0.0 at rate 0.08; CreateAudioSound resets it to 1.0
		// in a later phase.
		m_kPhaseData.GetAudio2DManager().ApplyFadeMusicVolume( 1.0f, 0.0f, 0.08f );
	}

	// ===========================================================
	/**
	*	@brief	パケットを処理します。
	*/
	// ===========================================================
	@Override
	public boolean UpdatePacket( GameDefine.ePacket a_ePacket )
	{
		// No packet type is handled, and every packet is accepted with true.
		switch( a_ePacket )
		{
		default:
			break;
		}

		return true;
	}
}
