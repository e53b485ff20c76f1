/*
 * Runs the game-over screen as a phase. Create loads fonts, an opaque black background quad, a
 * black full-screen fade quad, a "GAME OVER" dialog, a figure and the game-over music. Update then
 * drives a small state machine from fade-in, through waiting for input, to fade-out. Touch-up,
 * back or certain digital joystick buttons advance the state; in ranking mode the first press
 * shows a records message and the second submits scores and achievements when signed in. Once the
 * fade-out finishes, the phase is marked ended and later updates build a PhaseMenuTitle that
 * shares the same managers, while Draw layers everything with the fade quad on top.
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
import com.quavaren.library.utilities.UtilFloat;
import com.quavaren.library.utilities.UtilGraphic3D;
import com.quavaren.spiraltempest.actor.common.player.ActorPlayer;
import com.quavaren.spiraltempest.common.GameDefine;
import com.quavaren.spiraltempest.common.GameObject;
import com.quavaren.spiraltempest.config.ConfigGame;
import com.quavaren.spiraltempest.credit.CreditManager;
import com.quavaren.spiraltempest.figure.FigurePatchForce;
import com.quavaren.spiraltempest.font.Font3D;
import com.quavaren.spiraltempest.mission.list.MissionList;
import com.quavaren.spiraltempest.network.NClientFramework;
import com.quavaren.spiraltempest.network.NClientFrameworkDefine;
import com.quavaren.spiraltempest.phase.data.PhaseData;
import com.quavaren.spiraltempest.phase.data.PhaseLocalData;
import com.quavaren.spiraltempest.score.ScoreManager;
import com.quavaren.spiraltempest.token.TokenLanguageManager;
import com.quavaren.spiraltempest.ui.dialog.UIDialogActionResultMessage;
import com.quavaren.spiraltempest.widget.WidgetFadeQuad;

public class PhaseMenuGameOver extends PhaseMenu {

	/**
	 * States of the screen. Update and UpdateControlState advance them in the order FADE_IN,
	 * PROGRESS, optionally SUBMIT_RECORDS, then FADE_OUT. UNKNOWN is set only by Initialize and
	 * Terminate.
	 */
	enum eState
	{
		eSTATE_UNKNOWN,				// 未知
		eSTATE_FADE_IN,				// FadeIn
		eSTATE_PROGRESS,			// 進行処理
		eSTATE_SUBMIT_RECORDS,		// 記録の申請
		eSTATE_FADE_OUT,			// FadeOut
	}



	/////////////////////////////////////////////////////////////////////
	// 定数
	/////////////////////////////////////////////////////////////////////
	// Font
	protected static final int eFONT_IMPACT				= 0;
	protected static final int eFONT_IMPACT_ITALIC		= 1;
	protected static final int eFONT_FIXEDSYS			= 2;
	protected static final int eFONT_COURIER			= 3;
	/**
	 * Slot count for m_akFont and the bound of the release loop; CreateFont fills slots 0 through
	 * 3.
	 */
	protected static final int eFONT_NUMBERS			= 4;



	/////////////////////////////////////////////////////////////////////
	// フィールド
	/////////////////////////////////////////////////////////////////////
	protected eState		m_eStateType	= eState.eSTATE_UNKNOWN;
	
	// モデルデータ
	protected Font3D[]				m_akFont				= null;
	/**
	 * Drawn last over everything. Its IsEnd result moves the state out of FADE_IN and ends the
	 * phase during FADE_OUT.
	 */
	private   WidgetFadeQuad		m_kWidgetFadeBoard		= null;	// FadeBoard
	private   WidgetFadeQuad		m_kBackGround			= null;	// BackGround

	// ダイアログ
	private UIDialogActionResultMessage m_kDialogGameOver	= null;			// GameOver文言
	
	// Figure
	private FigurePatchForce			m_kFigure			= null;			// Figure


	// 遷移管理
	protected float 	m_fCounter				= 0.0f;
	/**
	 * Set on the first Update that sees the fade-out finished. The phase is marked ended only on a
	 * later Update that sees it finished again.
	 */
	protected boolean	m_bCompleteFadeOut		= false;
	
	
	// サウンド
	protected String	m_strSEClickTag			= null;
	

	
	/**
	 * Only resets references, counters and the camera. Create must follow before Update or Draw,
	 * which use these fields without null checks.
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
		m_kBackGround			= null;
		m_kDialogGameOver		= null;
		m_kFigure				= null;


		// 遷移管理
		m_fCounter				= 0.0f;
		m_bCompleteFadeOut		= false;
		
		
		// サウンド初期化
		m_strSEClickTag	= null;

		return true;
	}
	
	/**
	 * Stops at the first failing release and returns false, leaving the resources after it still
	 * referenced. A null dialog, null figure or null font entry is skipped.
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


		// WidgetFadeBoard
		if( TerminateWidgetQuad( m_kWidgetFadeBoard ) == false ) return false;
		
		// WidgetBackGround
		if( TerminateWidgetQuad( m_kBackGround ) == false ) return false;
		// Both quad fields are cleared only after both quads have terminated successfully.
		m_kWidgetFadeBoard = null;
		m_kBackGround = null;


		// Dialog GameOver
		if( m_kDialogGameOver != null )
		{
			if( m_kDialogGameOver.Terminate() == false ) return false;
			m_kDialogGameOver = null;
		}

		
		// Figure
		if( m_kFigure != null )
		{
			if( m_kFigure.Terminate() == false ) return false;
			m_kFigure = null;
		}


		// Font3D
		if( TerminateFont() == false ) return false;

		
		// 遷移管理
		m_fCounter					= 0.0f;
		m_bCompleteFadeOut			= false;
		
		
		// サウンド解放
		m_strSEClickTag		= null;

		return true;
	}
	
	/**
	 * Releases each of the four slots, tolerating null entries that a failed font helper call
	 * leaves behind, then drops the array itself.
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
	
	private boolean TerminateFont( Font3D _kFont )
	{
		if( _kFont != null ) if( _kFont.Terminate() == false ) return false;
		return true;
	}
	
	/**
	 * Order matters: the camera must exist before the UI camera is read, and the fonts must exist
	 * before the dialog, which takes the italic Impact font. Only a camera failure can make this
	 * return false, since the font and figure helpers always return true and the other results are
	 * ignored.
	 */
	@Override
	public boolean Create( PhaseData _kPhaseData )
	{
		// The cast requires the phase data to be a PhaseLocalData; any other subtype throws
		// ClassCastException.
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
		Camera					kCameraUI2D			= m_kGameCameraUI2D.GetCamera();


		// Font3D
		if( CreateFont( kContext, kCameraUI2D, kTextureManager ) == false ) return false;
		

		// WidgetFadeBoard
		CreateWidgetFadeQuad( kCameraUI2D, kShaderManager, kMeshManager, kTextureManager, kAudio2DManager );

		// WidgetBackGround
		CreateBackground( kCameraUI2D, kShaderManager, kMeshManager, kTextureManager, kAudio2DManager );


		// Dialog GameOver
		CreateUIGameOver();
		

		// Figure
		if( CreateFigure() == false ) return false;
		
		// タッチコントロールの有効化
		m_fCounter		=  0.0f;
		// Input is enabled from the start, but UpdateControlState ignores it until the fade-in has
		// moved the state to PROGRESS.
		SetEnableUpdateControl( true );

		
		// サウンドの作成
		CreateAudioSound();

		// BGMの再生
		PlayAudioMusic();
		
		// ステート
		m_eStateType	= eState.eSTATE_FADE_IN;

		return true;
	}

	
	/**
	 * Sized to the scaled screen width but the real screen height, unlike the background, which
	 * uses the scaled height for both. Always returns true.
	 */
	private boolean CreateWidgetFadeQuad( Camera _kCamera2D, ShaderManager _kShaderManager, MeshManager _kMeshManager, TextureManager _kTextureManager, Audio2DManager _kAudio2DManager )
	{
		float		fX;
		float		fY;
		float		fW		= _kCamera2D.GetScaledScreenWidth();
		float		fH		= _kCamera2D.GetRealScreenHeight();
		Vec4		vRGBA	= new Vec4();
		vRGBA.Set( 0.0f, 0.0f, 0.0f, 1.0f );

		fX					= 0.0f;
		fY					= 0.0f;

		// 作成
		m_kWidgetFadeBoard = CreateWidgetQuad
		(
			fW, fH,
			fX, fY,
			"raw", "png_ui_white",
			vRGBA,
			_kCamera2D,
			_kShaderManager, _kMeshManager, _kTextureManager, _kAudio2DManager
		);


		// Starts the quad interpolating from 1.0 to 0.0 with rate 0.05. ApplyFadeOut later runs
		// the same call from 0.0 to 1.0.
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
	 * Opaque black base layer. Draw renders it before blending is enabled.
	 */
	private boolean CreateBackground( Camera _kCamera2D, ShaderManager _kShaderManager, MeshManager _kMeshManager, TextureManager _kTextureManager, Audio2DManager _kAudio2DManager )
	{
		float		fX;
		float		fY;
		float		fW		= _kCamera2D.GetScaledScreenWidth();
		float		fH		= _kCamera2D.GetScaledScreenHeight();
		Vec4		vRGBA	= new Vec4();
		vRGBA.Set( 0.0f, 0.0f, 0.0f, 1.0f );

		fX					= 0.0f;
		fY					= 0.0f;

		// 作成
		m_kBackGround = CreateWidgetQuad
		(
			fW, fH,
			fX, fY,
			"raw", "png_ui_white",
			vRGBA,
			_kCamera2D,
			_kShaderManager, _kMeshManager, _kTextureManager, _kAudio2DManager
		);

		
		return true;
	}

	/**
	 * A failed helper call stores null in its slot without aborting, so this always returns true.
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
		// The Impact fonts use a 16 by 16 glyph grid at 64 by 64 per character. The Courier and
		// FixedSys fonts below use a 16 by 8 grid at 16 by 32.
		m_akFont[eFONT_IMPACT] = kFont;
		
		// [ Impact Italic ]
		kFont = CreateFont( _kContext, _kCamera2D, _kTextureManager,
							16, 16,
							64.0f, 64.0f,
							0.5f,
							"raw",
							"png_font_eng_impact_002" );
		m_akFont[eFONT_IMPACT_ITALIC] = kFont;
		
		// [ Courier ]
		kFont = CreateFont( _kContext, _kCamera2D, _kTextureManager,
							16, 8,
							16.0f, 32.0f,
							0.5f,
							"raw",
							"png_font_eng_courier_001" );
		m_akFont[eFONT_COURIER] = kFont;
		
		// [ TinyFont: FixedSys ]
		kFont = CreateFont( _kContext, _kCamera2D, _kTextureManager,
							16, 8,
							16.0f, 32.0f,
							0.5f,
							"raw",
							"png_font_eng_fixedsys_001" );
		m_akFont[eFONT_FIXEDSYS] = kFont;
		
		return true;
	}
	
	/**
	 * Returns null if Font3D initialization, the texture lookup through TextureManager.Add or
	 * Font3D creation fails. Callers here pass the UI camera as _kCamera3D.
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
		
		// The string lists the characters the font is created with, ending in a space.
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
	 * Builds the dialog at zero offset with the italic Impact font. Initialize and Create results
	 * are not checked, so this always returns true.
	 */
	protected boolean CreateUIGameOver()
	{
		UIDialogActionResultMessage		kDialog	= new UIDialogActionResultMessage();

		kDialog.Initialize();

		Vec3		vOffset	= new Vec3();
		vOffset.Set( 0.0f, 0.0f, 0.0f );
		
		Camera		kCameraUI2D			= m_kGameCameraUI2D.GetCamera();
		
		kDialog.Create
		(
			m_kPhaseData.GetContext(),
			m_kPhaseData.GetSurfaceView(),
			
			m_kPhaseData.GetTokenLanguageManager(),
			
			"GAME OVER",
			vOffset,
			m_akFont[eFONT_IMPACT_ITALIC],
			null,
			
			kCameraUI2D,
			
			m_kPhaseData.GetShaderManager(),
			m_kPhaseData.GetMeshManager(),
			m_kPhaseData.GetTextureManager(),
			m_kPhaseData.GetParticleManager(),
			m_kPhaseData.GetAudio2DManager()
		);

		// 参照設定
		m_kDialogGameOver = kDialog;

		return true;
	}

	/**
	 * Uses the 3D camera rather than the UI camera. Results are not checked, so this always
	 * returns true.
	 */
	protected boolean CreateFigure()
	{
		FigurePatchForce	kFigure	= new FigurePatchForce();
		
		// 初期化
		kFigure.Initialize();
		kFigure.Create
		(
			m_kPhaseData.GetContext(),
			m_kCamera3D,
			
			m_kPhaseData.GetShaderManager(),
			m_kPhaseData.GetMeshManager(),
			m_kPhaseData.GetTextureManager(),
			m_kPhaseData.GetParticleManager()
		);

		// 参照設定
		m_kFigure = kFigure;

		return true;
	}

	/**
	 * Reads the current master, music and sound volumes and replaces any earlier fade with one
	 * whose arguments are all 1.0. It then re-applies the volumes read just before and loads the
	 * click sound.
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
	 * Loads the game-over track, passes false to PlayMusic, and loads the click sound again under
	 * the same tag used by CreateAudioSound.
	 */
	protected void PlayAudioMusic()
	{
		Audio2DManager		kAudio2DManager	= m_kPhaseData.GetAudio2DManager();

	
		// BGMロード
		kAudio2DManager.LoadMusic( "ogg_bgm_game_over_001",		 "raw" );

		// BGM再生
		kAudio2DManager.PlayMusic( false );

		
		// SE タグ
		m_strSEClickTag	= "wav_se_ui_click_001";


		// SEロード
		kAudio2DManager.LoadSound( "wav_se_ui_click_001", m_strSEClickTag,		 "raw" );
	}


	/**
	 * Updates the camera, background, figure, dialog and fade quad in that order, returning false
	 * as soon as one fails. Only after all of them succeed do the transition switches run.
	 */
	@Override
	public boolean Update()
	{
		// カメラUpdate
		if( UpdateCamera() == false ) return false;
		
		
		// Update WidgetBackGround
		if( m_kBackGround.Update() == false ) return false;

		
		// Update Figure
		if( m_kFigure.Update() == false ) return false;
		
		
		// Update DialogGameOver
		if( m_kDialogGameOver.Update() == false ) return false;
		
		
		// Update WidgetFadeBoard
		if( m_kWidgetFadeBoard.Update() == false ) return false;

		
		// 遷移
		if( IsEndPhase() == false )
		{
			// PROGRESS and SUBMIT_RECORDS are not handled in this switch; they advance only
			// through input in UpdateControlState.
			switch( m_eStateType )
			{
				case eSTATE_FADE_IN:

					// The quad has finished its run from 1.0 to 0.0.
					if( m_kWidgetFadeBoard.IsEnd() == true )
					{
						m_eStateType = eState.eSTATE_PROGRESS;
					}
				
					break;
	
				case eSTATE_FADE_OUT:
	
					if( m_kWidgetFadeBoard.IsEnd() == true )
					{
						// Needs two updates with the fade finished: the first sets the flag and
						// the second marks the phase ended. The Update after that takes the else
						// branch and builds the next phase.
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
		else
		{
			// Runs on every Update while the phase is marked ended, assigning m_kNextPhase each
			// time, which is null if title creation failed. It also disables input, so
			// UpdateControl returns immediately from then on.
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
		

		// 遷移
		switch( m_eStateType )
		{
			// Advances the blink counter by 0.025 per update and wraps it to 0.0 once it exceeds
			// 1.0. Starting from 0.0, it reaches about 1.0 after 40 updates and resets on the
			// next, so a cycle lasts about 41 updates.
			case eSTATE_PROGRESS:
			case eSTATE_SUBMIT_RECORDS:
	
				// メッセージの透過制御
				m_fCounter += 0.025f;
				if( 1.0f < m_fCounter ) m_fCounter = 0.0f;

				break;
		}

		
		// 正常終了
		return true;
	}

	/**
	 * Builds a fresh PhaseLocalData from the current context, network client, language, missions,
	 * player and managers, then initializes and creates a PhaseMenuTitle on it. Returns null if
	 * either title step fails.
	 */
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
		

		// タイトル画面フェーズの作成
		kNextPhase = new PhaseMenuTitle();
		if( kNextPhase.Initialize() == false ) return null;
		if( kNextPhase.Create( (PhaseData)kPhaseData ) == false ) return null;
		
		
		// 次フェーズの作成
		return kNextPhase;
	}
	
	
	
	/**
	 * Touch-up and back both go through UpdateControlState, and every event is also offered to the
	 * joystick handler. That handler receives _iDeviceId and _iIndex, which it reads as its own
	 * _iIndex and _iSubId parameters.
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
		

		switch( _eControlInput0 )
		{
			case eCONTROL_TOUCH_UP :
			case eCONTROL_TOUCH_BACK :

				UpdateControlState();

				break;
			
			default:
				break;
		}


		// ジョイスティック
		UpdateControlJoystick( _eControlInput0, _iDeviceId, _iIndex );


		// 正常終了
		return true;
	}
	
	/*============================================================================
	 * void UpdateControlJoystick( _eControlInput1, _iIndex, _iSubId )
	 * --------------------------------------------------------------------------*/
	protected void UpdateControlJoystick( GameDefine.eControl _eControlInput1, int _iIndex, int _iSubId )
	{
		// Only digital joystick events with sub id 1 and index 4 through 15 count as a press. Any
		// other event is ignored here.
		switch( _eControlInput1 )
		{
			// デジタル
			case eCONTROL_JOYSITCK_DIGITAL:

				if( 1 == _iSubId )
				{
					switch( _iIndex )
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
						case 15:

							UpdateControlState();
						
							break;
					}
				}
				
				break;
		}
	}

	/**
	 * Input has an effect only in PROGRESS and SUBMIT_RECORDS. In FADE_IN, FADE_OUT or UNKNOWN it
	 * is ignored, so presses during a fade cannot restart one.
	 */
	private void UpdateControlState()
	{
		// モードの取得
		switch( m_eStateType )
		{
			case eSTATE_PROGRESS:

				// 状態管理
				{
					PhaseLocalData		kPhaseLocalData	= (PhaseLocalData)m_kPhaseData;
					ActorPlayer			kPlayer			= kPhaseLocalData.GetLocalPlayer();
					ConfigGame			kConfigGame		= kPlayer.GetConfigManager().GetGame();
	
					// ランキングモードの場合
					if( kConfigGame.IsRankingMode() == true )
					{
						// ログイン確認
						NClientFramework		kNClinet	= kPlayer.GetNClientFramework();
						// Requests sign-in only when not already connected. Submission waits for
						// the next press and happens only if the client is connected by then.
						if( kNClinet.IsSignConnectedSuccess() == false )
						{
							kNClinet.SignIn();
						}

						// 記録の申請画面へ
						m_kDialogGameOver.SetMessage( "RANKING RECORDS" );
						// A second press is needed before anything is submitted and the fade-out
						// starts.
						m_eStateType = eState.eSTATE_SUBMIT_RECORDS;
					}
					// 通常モードの場合
					else
					{
						ApplyFadeOut();
					}
				}

				break;

			case eSTATE_SUBMIT_RECORDS:

				// 各種記録の申請
				{
					PhaseLocalData		kPhaseLocalData	= (PhaseLocalData)m_kPhaseData;
					ActorPlayer			kPlayer			= kPhaseLocalData.GetLocalPlayer();
					
					// ログイン確認
					NClientFramework		kNClinet	= kPlayer.GetNClientFramework();
					// When still not signed in, records are skipped but the fade-out below still
					// runs.
					if( kNClinet.IsSignConnectedSuccess() == true )
					{
						ApplyRecordsLeaderboard( kPlayer );
						ApplyRecordsAchievement( kPlayer );
					}
				}

				ApplyFadeOut();

				break;
		}
	}
	
	
	/*============================================================================
	 * Leaderboard 記録の申請
	 * --------------------------------------------------------------------------*/
	private void ApplyRecordsLeaderboard( ActorPlayer _kActorPlayer )
	{
		// Picks one board from the play style and difficulty and submits the current score; for
		// example, arcade on hard goes to eARCADE_HARD. Any other style or difficulty submits
		// nothing.
		ConfigGame			kConfigGame		= _kActorPlayer.GetConfigManager().GetGame();
		ScoreManager 		kScoreManager	= _kActorPlayer.GetUnit().GetScoreManager();
		NClientFramework	kNClinet		= _kActorPlayer.GetNClientFramework();
		
		
		// スコアのサブミット
		switch( kConfigGame.GetCurrentPlayStyle() )
		{
			// ストーリー
			case eSINGLE_STORY:
				
				switch( kConfigGame.GetCurrentPlayDifficulty() )
				{
					case eEASY:
						kNClinet.SubmitLeaderboard( kNClinet.FindBoardId( NClientFrameworkDefine.eBoard.eSTORY_EASY ), kScoreManager.GetScore() );
						break;
						
					case eNORMAL:
						kNClinet.SubmitLeaderboard( kNClinet.FindBoardId( NClientFrameworkDefine.eBoard.eSTORY_NORMAL ), kScoreManager.GetScore() );
						break;
						
					case eHARD:
						kNClinet.SubmitLeaderboard( kNClinet.FindBoardId( NClientFrameworkDefine.eBoard.eSTORY_HARD ), kScoreManager.GetScore() );
						break;
				}
				
				break;
				
			// アーケード
			case eSINGLE_ARCADE:

				switch( kConfigGame.GetCurrentPlayDifficulty() )
				{
					case eEASY:
						kNClinet.SubmitLeaderboard( kNClinet.FindBoardId( NClientFrameworkDefine.eBoard.eARCADE_EASY ), kScoreManager.GetScore() );
						break;
						
					case eNORMAL:
						kNClinet.SubmitLeaderboard( kNClinet.FindBoardId( NClientFrameworkDefine.eBoard.eARCADE_NORMAL ), kScoreManager.GetScore() );
						break;
						
					case eHARD:
						kNClinet.SubmitLeaderboard( kNClinet.FindBoardId( NClientFrameworkDefine.eBoard.eARCADE_HARD ), kScoreManager.GetScore() );
						break;
				}

				break;
		}
	}
	
	/*============================================================================
	 * Achievement 記録の申請
	 * --------------------------------------------------------------------------*/
	private void ApplyRecordsAchievement( ActorPlayer _kActorPlayer )
	{
		// Difficulty achievements are cumulative for a cleared play: hard unlocks FAIRY, BERSERKER
		// and VALKYRIE, normal the first two, and easy only FAIRY. TEMPEST_SURVIVOR also needs a
		// clear with zero credit consumption, while INFINITE_AMMO depends only on free credit,
		// cleared or not.
		ConfigGame			kConfigGame	= _kActorPlayer.GetConfigManager().GetGame();
		CreditManager		kGetCredit	= _kActorPlayer.GetCreditManager();
		NClientFramework	kNClinet	= _kActorPlayer.GetNClientFramework();
		

		// ゲームクリアボーナス
		if( kConfigGame.IsClearCurrentPlay() == true )
		{
			// Difficulty
			switch( kConfigGame.GetCurrentPlayDifficulty() )
			{
				case eEASY:
					
					kNClinet.UnlockAchievement( kNClinet.FindAchievementId( NClientFrameworkDefine.eAchievement.eFAIRY ) );
					
					break;
				
				case eNORMAL:
					
					kNClinet.UnlockAchievement( kNClinet.FindAchievementId( NClientFrameworkDefine.eAchievement.eFAIRY ) );
					kNClinet.UnlockAchievement( kNClinet.FindAchievementId( NClientFrameworkDefine.eAchievement.eBERSERKER ) );
					
					break;

				case eHARD:
					
					kNClinet.UnlockAchievement( kNClinet.FindAchievementId( NClientFrameworkDefine.eAchievement.eFAIRY ) );
					kNClinet.UnlockAchievement( kNClinet.FindAchievementId( NClientFrameworkDefine.eAchievement.eBERSERKER ) );
					kNClinet.UnlockAchievement( kNClinet.FindAchievementId( NClientFrameworkDefine.eAchievement.eVALKYRIE ) );
					
					break;
			}

			
			// [クレジット消費なし]
			if( kGetCredit.GetCreditConsumption() == 0 )
			{
				kNClinet.UnlockAchievement( kNClinet.FindAchievementId( NClientFrameworkDefine.eAchievement.eTEMPEST_SURVIVOR ) );
			}
		}
		

		// [フリークレジット]
		if( kGetCredit.IsFreeCredit() == true )
		{
			kNClinet.UnlockAchievement( kNClinet.FindAchievementId( NClientFrameworkDefine.eAchievement.eINFINITE_AMMO ) );
		}
	}
	
	
	
	/**
	 * Disables depth testing and culls back faces with counter-clockwise fronts. It draws the
	 * opaque background before blending is on, then the figure, dialog, prompt and finally the
	 * fade quad with standard alpha blending. Blending is turned off and depth testing back on
	 * afterwards, but an early false return skips that restore.
	 */
	@Override
	public boolean Draw()
	{
		// ZBufferの無効化
		GLES20.glDisable(GLES20.GL_DEPTH_TEST);
		
		// カルモードとフロントフェイスの設定
		UtilGraphic3D.EnableCullFace();
		GLES20.glFrontFace( GLES20.GL_CCW );
		GLES20.glCullFace( GLES20.GL_BACK );


		// Draw WidgetBackGround
		if( m_kBackGround.Draw() == false ) return false;

		
		// アルファブレンド
		GLES20.glEnable(GLES20.GL_BLEND);
		GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

		
		// Draw Figure
		if( m_kFigure.Draw() == false ) return false;
		
		
		// Draw Dialog GameOver
		if( m_kDialogGameOver.Draw() == false ) return false;

		
		// Draw MessageTouchScreen
		DrawMessageTouchScreen();
		
		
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
	 * Chooses the prompt text by whether the player uses a joystick and draws it right-sorted in
	 * dark gray. It is drawn in every state, not only while waiting for input.
	 */
	protected void DrawMessageTouchScreen()
	{
		Camera		kCameraUI2D	= m_kGameCameraUI2D.GetCamera();
		Font3D		kFont		= m_akFont[eFONT_IMPACT_ITALIC];

		float		fPosX, fPosY, fPosZ;
		float		fScale;
		float		fR, fG, fB, fA;
		float		fHeightHalf;
		
		// ゲーム情報の取得
		PhaseLocalData	kPhaseData				= (PhaseLocalData)m_kPhaseData;
		ActorPlayer		kActorPlayer			= kPhaseData.GetLocalPlayer();
		
		String		strMessage				= null;
		
		// メッセージの設定
		if( kActorPlayer.IsUseJoystick() == false )
		{
			strMessage = "TOUCH SCREEN TO THE NEXT";
		}
		else
		{
			strMessage = "PRESS ANY KEY TO THE NEXT";
		}


		fHeightHalf = kCameraUI2D.GetRealScreenHeightHalf();
		
		
		// Scale
		fScale = kCameraUI2D.GetScaledWidth();

		// Position
		fPosX  = kCameraUI2D.GetRealScreenWidthHalf() - 102.0f * fScale;
		// Offsets come from the UI camera's positive half width and negative half height. For
		// example, with half height 360 and scale 1.0, y is -360 + 25 = -335 and x is the half
		// width minus 102.
		fPosY  = -fHeightHalf + 25.0f * fScale;
		fPosZ  = +0.0f;
		// Alpha follows the blink counter, which advances only in PROGRESS and SUBMIT_RECORDS and
		// is reset to 0.0 by ApplyFadeOut.
		fA     = UtilFloat.InterpolationSin( m_fCounter );

		// Sort
		kFont.SetSortType( Font3D.eSort.eSORT_RIGHT );
		kFont.SetTrackScale( 0.7f );
		
		// Rotation
		kFont.SetRotation( 0.0f, 0.0f, 0.0f );
		// The 0.35 factor is applied only after the position offsets used the unscaled factor. For
		// example, with a factor of 2.0 the offsets use 2.0 while the glyphs are scaled by 0.7.
		fScale *= 0.35f;
		kFont.SetScale( fScale, fScale, 1.0f );
		
		// Diffuse
		fR = 0.25f; fG = 0.25f; fB = 0.25f;
		kFont.SetDiffuse( fR, fG, fB, fA );

		// Position
		kFont.SetPosition( fPosX, fPosY, fPosZ );

		// Draw
		kFont.Draw( strMessage );
	}



	/**
	 * Plays the click loaded earlier under m_strSEClickTag, passing 1.0 and false.
	 */
	protected void PlayAudioClick()
	{
		Audio2DManager		kAudio2DManager	= m_kPhaseData.GetAudio2DManager();


		// SE - Click
		kAudio2DManager.PlaySound( m_strSEClickTag, 1.0f, false );
	}
	
	/**
	 * Reverses the fade quad to run from 0.0 to 1.0 at 0.05, resets the blink counter, enters
	 * FADE_OUT, plays the click and fades the music. Update then ends the phase once the quad has
	 * reported IsEnd on two updates.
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
		
		// カウンタのリセット
		m_fCounter	= 0.0f;
		
		
		// ステート
		m_eStateType	= eState.eSTATE_FADE_OUT;
		
		
		// サウンド
		PlayAudioClick();
		FadeOutAudioMusic();
	}

	/**
	 * Passes 1.0, 0.0 and 0.08 to the music fade, a larger third value than the 0.05 given to the
	 * fade quad.
	 */
	protected void FadeOutAudioMusic()
	{
		Audio2DManager		kAudio2DManager	= m_kPhaseData.GetAudio2DManager();

		kAudio2DManager.ApplyFadeMusicVolume( 1.0f, 0.0f, 0.08f );
	}



	/*============================================================================
	 * パケット解析・転送
	 * --------------------------------------------------------------------------*/
	@Override
    public boolean UpdatePacket( GameDefine.ePacket _eTypePacket )
	{
		// No packets are handled on this screen; every packet type is accepted with true.
		return true;
	}
}
