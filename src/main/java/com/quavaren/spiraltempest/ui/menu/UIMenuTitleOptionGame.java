/*
 * Builds and runs the game-options page of the title menu: a ranking-mode on/off pair, four
 * game-pad layout toggles, a picture of the pad with movable key labels, and a prompt board shown
 * while the player remaps keys. Create lays out every widget and InitializeValue copies the
 * player's ConfigGame into the toggles, after which OnUpdate, UpdateControl and the joystick
 * handlers read the toggles back into ConfigGame. Touch events reach the buttons only when no
 * joystick is in use, while joystick key releases move between the two sections, pick items, and
 * drive a five-stage remapping sequence (weapon, dash, shield, target 1, target 2) that writes the
 * chosen keys to ConfigGame when the last one is taken. m_iCustomizeState and m_iGamePadKeyStep
 * are shared by that sequence, by OnDraw and DrawMessage, and by IsEnableOut, which reports the
 * page may be left only while no remapping stage or fail prompt is active.
 */
package com.quavaren.spiraltempest.ui.menu;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.KeyEvent;

import com.quavaren.library.audio.Audio2DManager;
import com.quavaren.library.graphic3d.camera.Camera;
import com.quavaren.library.graphic3d.mesh.MeshManager;
import com.quavaren.library.graphic3d.shader.ShaderManager;
import com.quavaren.library.graphic3d.texture.TextureManager;
import com.quavaren.library.graphic3d.texture.TextureText;
import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.library.graphic3d.type.Vec4;
import com.quavaren.library.particle.ParticleManager;
import com.quavaren.spiraltempest.actor.common.player.ActorPlayer;
import com.quavaren.spiraltempest.common.GameDefine;
import com.quavaren.spiraltempest.common.GameObject;
import com.quavaren.spiraltempest.config.ConfigDefine;
import com.quavaren.spiraltempest.config.ConfigGame;
import com.quavaren.spiraltempest.token.TokenLanguageManager;
import com.quavaren.spiraltempest.widget.Widget;
import com.quavaren.spiraltempest.widget.WidgetButton;
import com.quavaren.spiraltempest.widget.WidgetButtonToggle;
import com.quavaren.spiraltempest.widget.WidgetDiffuse;
import com.quavaren.spiraltempest.widget.WidgetImage;
import com.quavaren.spiraltempest.widget.WidgetText;

public class UIMenuTitleOptionGame extends UIMenuTitleOptionBase
{
	/**
	 * Slots in m_akCaption; CreateCaption sizes that array to eCAPTION_NUMBERS, so any new caption
	 * id must stay below that count.
	 */
	protected static final int	eID_CAPTION_RANKING_MODE			= 0;
	protected static final int	eID_CAPTION_GAME_PAD				= 1;

	/**
	 * Slots in the flat m_akButton array that the base class loops over. The two section arrays
	 * below hold the same objects under their own indexes, so an id change has to be matched in
	 * CreateButton, in the alias arrays and in every cast that reads m_akButton by id.
	 */
	protected static final int	eID_BUTTON_RANKING_MODE_ENABLE		= 0;
	protected static final int	eID_BUTTON_RANKING_MODE_DISABLE		= 1;
	protected static final int	eID_BUTTON_GAME_PAD_TYPE_CLASSIC	= 2;
	protected static final int	eID_BUTTON_GAME_PAD_TYPE_GUNNER		= 3;
	protected static final int	eID_BUTTON_GAME_PAD_TYPE_DRIVER		= 4;
	protected static final int	eID_BUTTON_GAME_PAD_TYPE_CUSTOMIZE	= 5;

	/**
	 * Indexes into m_akButtonToggleRanking and values of m_iJoystickSelectItemRankingMode;
	 * joystick key 0 moves the index toward ENABLE and key 1 toward DISABLE.
	 */
	protected static final int	eRANKING_MODE_ENABLE		= 0;
	protected static final int	eRANKING_MODE_DISABLE		= 1;
	protected static final int	eRANKING_MODE_NUMBERS		= 2;

	/**
	 * Layout ids written to ConfigGame.SetJoystickType by UpdateGamePad and read back through
	 * GetJoystickType; the same numbers index m_akButtonToggleGamePadType and
	 * m_iJoystickSelectItemGamePadType, which is why InitializeValue can copy the config type
	 * straight into the item cursor.
	 */
	protected static final int	eGAME_PAD_TYPE_CLASSIC		= 0;
	protected static final int	eGAME_PAD_TYPE_GUNNER		= 1;
	protected static final int	eGAME_PAD_TYPE_DRIVER		= 2;
	protected static final int	eGAME_PAD_TYPE_CUSTOMIZE	= 3;
	protected static final int	eGAME_PAD_TYPE_NUMBERS		= 4;

	protected static final int	eCAPTION_NUMBERS		= 2;
	protected static final int	eBUTTON_NUMBERS			= 6;

	/**
	 * Joystick sections; m_iJoystickSelectSection holds one of these and UpdateJoystickMenu
	 * highlights only that section's buttons.
	 */
	protected static final int	eSECTION_RANKING	= 0;
	protected static final int	eSECTION_GAME_PAD	= 1;
	protected static final int	eSECTION_NUMBERS	= 2;

	/**
	 * Remapping states. WEAPON through TARGET_2 (0 to 4) are also the slots of
	 * m_aiGamePadKeyCustomize and m_akImageGamePadKey that each stage fills, and every value from
	 * WEAPON to TRY_AGAIN indexes m_akMessageText, which has eSTATE_CUSTOMIZE_NUMBERS entries.
	 * NONE (-1) means no prompt is drawn.
	 */
	protected static final int	eSTATE_CUSTOMIZE_NONE		= -1;
	protected static final int	eSTATE_CUSTOMIZE_WEAPON		= 0;
	protected static final int	eSTATE_CUSTOMIZE_DASH		= 1;
	protected static final int	eSTATE_CUSTOMIZE_SHIELD		= 2;
	protected static final int	eSTATE_CUSTOMIZE_TARGET_1	= 3;
	protected static final int	eSTATE_CUSTOMIZE_TARGET_2	= 4;
	protected static final int	eSTATE_CUSTOMIZE_FAIL		= 5;
	protected static final int	eSTATE_CUSTOMIZE_TRY_AGAIN	= 6;
	protected static final int	eSTATE_CUSTOMIZE_NUMBERS	= 7;

	/**
	 * Picture of the pad, centred on m_vGamePadCenterPosition; the key labels are placed relative
	 * to that centre.
	 */
	private WidgetImage					m_kImageGamePad						= null;
	private WidgetImage[]				m_akImageGamePadKey					= null;
	/**
	 * Keys chosen in the current remapping session, slot i for action i; only the first
	 * m_iGamePadKeyStep entries count as taken.
	 */
	private int[]						m_aiGamePadKeyCustomize				= null;
	/**
	 * Serves both as the next slot to fill while remapping and as the number of key labels OnDraw
	 * shows. At its resting value eSTATE_CUSTOMIZE_FAIL (5) labels 0 to 4 are drawn; a new session
	 * sets it to 0 so labels reappear one by one as keys are assigned.
	 */
	private int							m_iGamePadKeyStep					= eSTATE_CUSTOMIZE_FAIL;
	/**
	 * Current remapping stage, NONE or FAIL; it selects the prompt in DrawMessage and decides
	 * IsEnableOut.
	 */
	private int							m_iCustomizeState					= eSTATE_CUSTOMIZE_NONE;
	/**
	 * Set when the last key offered was already taken in this session, making DrawMessage show the
	 * try-again prompt instead of the stage prompt; cleared by the next accepted key or a new
	 * session.
	 */
	private boolean						m_bCustomizeTryAgain				= false;
	private WidgetImage					m_kMessageBoard						= null;
	private WidgetText[]				m_akMessageText						= null;

	private Vec3						m_vGamePadCenterPosition			= null;
	/**
	 * Section views over m_akButton holding the same toggle objects, handed to UpdateSwitchButtons
	 * so each group is processed as a set.
	 */
	private WidgetButtonToggle[]		m_akButtonToggleRanking				= null;
	private WidgetButtonToggle[]		m_akButtonToggleGamePadType			= null;

	/**
	 * Joystick cursor: the selected section and the selected item inside each section; they stay
	 * -1 until InitializeValue fills them from ConfigGame.
	 */
	private int							m_iJoystickSelectSection			= -1;
	private int							m_iJoystickSelectItemRankingMode	= -1;
	private int							m_iJoystickSelectItemGamePadType	= -1;

	//##################################################
	//
	//------------------------
	// 初期化処理/終了処理
	//------------------------
	//
	//##################################################

	//==================================================
	// 初期化処理
	//==================================================
	@Override
	protected boolean InitializeOption()
	{
		// Only clears references; the widgets themselves are built later by Create.
		m_kImageGamePad						= null;
		m_akImageGamePadKey					= null;
		m_aiGamePadKeyCustomize				= null;
		m_iGamePadKeyStep					= eSTATE_CUSTOMIZE_FAIL;
		m_iCustomizeState					= eSTATE_CUSTOMIZE_NONE;
		m_bCustomizeTryAgain				= false;
		m_kMessageBoard						= null;
		m_akMessageText						= null;

		m_vGamePadCenterPosition			= null;

		m_akButtonToggleRanking				= null;
		m_akButtonToggleGamePadType			= null;

		return true;
	}

	//==================================================
	// 終了処理
	//==================================================
	@Override
	protected boolean TerminateOption()
	{
		// Releases every widget this page owns and clears the remapping state, stopping with false
		// at the first widget whose Terminate fails.
		m_vGamePadCenterPosition	= null;

		// メッセージ情報の破棄
		if( !TerminateMessage() )	{ return false; }

		// ゲームパッド情報の破棄
		if( null != m_kImageGamePad )
		{
			if( !m_kImageGamePad.Terminate() )	{ return false; }
			m_kImageGamePad = null;
		}

		// ゲームパッドキー情報の破棄
		if( null != m_akImageGamePadKey )
		{
			// A failing Terminate returns early and leaves later entries alive.
			for( int iCounter = 0; iCounter < ConfigDefine.eACTION_KEY_NUMBERS; iCounter++ )
			{
				if( !m_akImageGamePadKey[iCounter].Terminate() )	{ return false; }
				m_akImageGamePadKey[iCounter] = null;
			}
			m_akImageGamePadKey = null;
		}

		// ゲームパッドキーカスタマイズ情報の破棄
		m_aiGamePadKeyCustomize	= null;
		// Back to the resting step, the same value CreateGamePadKeyDescription starts from.
		m_iGamePadKeyStep		= eSTATE_CUSTOMIZE_FAIL;
		m_bCustomizeTryAgain	= false;

		// ボタンの破棄
		m_akButtonToggleRanking		= null;
		// These arrays only alias entries of m_akButton, so here the references are dropped
		// without terminating the buttons.
		m_akButtonToggleGamePadType	= null;

		return true;
	}

	//==================================================
	// メッセージの破棄
	//==================================================
	private boolean TerminateMessage()
	{
		// カスタムステータスの変更
		m_iCustomizeState = eSTATE_CUSTOMIZE_NONE;

		// メッセージボードの破棄
		if( null != m_kMessageBoard )
		{
			// m_iCustomizeState is already NONE at this point, so even when a Terminate here fails
			// and the method returns early, DrawMessage will not try to draw a prompt and
			// IsEnableOut reports true.
			if( !m_kMessageBoard.Terminate() )	{ return false; }
			m_kMessageBoard = null;
		}

		// メッセージテキストの破棄
		if( null != m_akMessageText )
		{
			// Walks all eSTATE_CUSTOMIZE_NUMBERS slots that CreateMessage filled, one per prompt
			// from WEAPON to TRY_AGAIN.
			for( int iCounter = 0; iCounter < eSTATE_CUSTOMIZE_NUMBERS; iCounter++ )
			{
				if( !m_akMessageText[iCounter].Terminate() )	{ return false; }
				m_akMessageText[iCounter] = null;
			}
			m_akMessageText = null;
		}

		return true;
	}

	//##################################################
	//
	//----------------
	// 作成処理
	//----------------
	//
	//##################################################

	//==================================================
	// 作成処理
	//==================================================
	public boolean Create(
		Context						kContext,
		GLSurfaceView				kOpenGL,
		TokenLanguageManager		kTokenLanguageManager,
		Camera						kCamera3D,
		Camera						kCamera2D,
		ShaderManager				kShaderManager,
		MeshManager					kMeshManager,
		TextureManager				kTextureManager,
		ParticleManager				kParticleManager,
		Audio2DManager				kAudio2DManager,
		ActorPlayer					kActorPlayer
	)
	{
		// If CreateUI fails, nothing of this page is built and false is returned.
		if( !CreateUI(
			kContext, 
			kOpenGL, 
			kTokenLanguageManager, 
			kCamera3D, 
			kCamera2D, 
			kShaderManager, 
			kMeshManager, 
			kTextureManager, 
			kParticleManager, 
			kAudio2DManager
			)
		)
		{
			return false;
		}

		// 情報の設定
		m_kActorPlayer		= kActorPlayer;

		// フラグの設定
		m_bEnableClose		= false;

		// 各種項目の作成
		CreateBackBoard();
		CreateBorderLine( 3 );
		// Order matters: CreateButton fills m_akButton and CreateGamePad fills
		// m_vGamePadCenterPosition and the key labels, all of which InitializeValue reads, and
		// m_kActorPlayer is set before InitializeValue runs.
		CreateCaption();
		CreateButton();
		CreateGamePad();
		CreateMessage();
		CreateAudioClick();

		// 値の初期化
		InitializeValue();

		// 情報のリセット
		m_iSelected			= -1;
		// The fade counter starts at 0; OnUpdate raises it by 0.2 per call and UpdateControl
		// ignores input until it reaches 1.0, so input opens after about five updates.
		m_fAlphaCount		= 0.0f;
		m_bEnableInput		= false;
		m_bEnableUpdate		= true;

		return true;
	}

	//==================================================
	// キャプション
	//==================================================
	protected boolean CreateCaption()
	{
		// 各種変数宣言
		WidgetImage		kCaption;
		Vec4			kDiffuse;
		float			fWidth;
		float			fInterval;
		float			fPosY;
		float			fLabelWidth;
		float			fLabelHeight;
		String			kLabel;

		// 項目数の設定
		m_iCaptionNumbers = eCAPTION_NUMBERS;

		// メモリの確保
		m_akCaption = new WidgetImage[m_iCaptionNumbers];

		// 情報の取得
		fWidth			= m_kCamera2D.GetScaledWidth();
		// Sizes are reference units multiplied by GetScaledWidth, so 120 is the vertical step
		// between rows at any screen size.
		fInterval		= fWidth * 120.0f;
		// The first caption sits half a step below the top half-height and the second one a full
		// step lower; CreateButton uses the same interval, so each button row lands half a step
		// below its caption (ranking row at top minus 120, pad row at top minus 240 units).
		fPosY			= m_kCamera2D.GetScaledScreenHeightHalf() - fInterval * 0.5f;

		kDiffuse = new Vec4();
		{
			kDiffuse.Set( 0.75f, 0.75f, 0.75f, 1.0f );
		}

		// ランキングモードの設定項目の作成
		{
			kLabel			= m_kTokenLanguageManager.GetString( "option_game_menu_cap_ranking" );
			fLabelWidth		= fWidth * 300.0f;
			fLabelHeight	= fWidth * 32.0f;

			kCaption	= CreateCaption( fLabelWidth, fLabelHeight, "raw", kLabel, kDiffuse, m_kCamera2D );

			kCaption.SetPosition( 0.0f, fPosY, 0.0f );
			m_akCaption[eID_CAPTION_RANKING_MODE] = kCaption;
		}

		// ゲームパッドの設定項目の作成
		{
			kLabel			= m_kTokenLanguageManager.GetString( "option_game_menu_cap_game_pad" );
			fLabelWidth		= fWidth * 300.0f;
			fLabelHeight	= fWidth * 32.0f;

			kCaption	= CreateCaption( fLabelWidth, fLabelHeight, "raw", kLabel, kDiffuse, m_kCamera2D );

			kCaption.SetPosition( 0.0f, fPosY - fInterval, 0.0f );
			m_akCaption[eID_CAPTION_GAME_PAD] = kCaption;
		}

		return true;
	}

	//==================================================
	// ボタンの作成
	//==================================================
	protected boolean CreateButton()
	{
		// 各種変数宣言
		final float						fLABEL_WIDTH	= 200.0f;
		final float						fLABEL_HEIGHT	= 32.0f;

		WidgetButtonToggle				kButton;
		Vec4							kDiffuseUpper;
		Vec4							kDiffuseLower;
		Vec4							kDiffuseWarning;
		float							fWidth;
		float							fHeightHalf;
		float							fMargin;
		float							fInterval;
		float							fPosX;
		float							fPosY;

		// 項目数の設定
		m_iButtonNumbers = eBUTTON_NUMBERS;

		// メモリの確保
		m_akButton = new Widget[m_iButtonNumbers];

		// 情報の取得
		fWidth			= m_kCamera2D.GetScaledWidth();
		fHeightHalf		= m_kCamera2D.GetScaledScreenHeightHalf();
		fMargin			= fWidth * 210.0f;
		fInterval		= fWidth * 120.0f;
		fPosX			= 0.0f;
		fPosY			= 0.0f;

		kDiffuseUpper = new Vec4();
		{
			kDiffuseUpper.Set( 0.5f, 0.5f, 0.5f, 1.0f );
		}

		kDiffuseLower = new Vec4();
		{
			kDiffuseLower.Set( 1.0f, 1.0f, 1.0f, 1.0f );
		}

		kDiffuseWarning = new Vec4();
		{
			// Warning colour filled by WidgetDiffuse at intensity 1.0 and passed to every toggle
			// as its third colour.
			WidgetDiffuse.SetDiffuseWarning( kDiffuseWarning, 1.0f );
		}

		// ランキングモード
		fPosX = m_kCamera2D.GetScaledScreenWidthHalf() / 3.0f;
		fPosY = fHeightHalf - fInterval;

		// ランキングモード有効切り替えボタンの作成
		{
			kButton = CreateButtonToggle(
				fLABEL_WIDTH, 
				fLABEL_HEIGHT, 
				kDiffuseUpper, 
				kDiffuseLower, 
				kDiffuseWarning, 
				"raw", 
				m_kTokenLanguageManager.GetString( "dialog_btn_enable" ), 
				m_kCamera2D
			);
			kButton.SetPosition( fPosX, fPosY, 0.0f );
			m_akButton[eID_BUTTON_RANKING_MODE_ENABLE] = kButton;
		}

		// ランキングモード無効切り替えボタンの作成
		{
			kButton = CreateButtonToggle( 
				fLABEL_WIDTH, 
				fLABEL_HEIGHT, 
				kDiffuseUpper, 
				kDiffuseLower, 
				kDiffuseWarning, 
				"raw", 
				m_kTokenLanguageManager.GetString( "dialog_btn_disable" ), 
				m_kCamera2D
			);
			kButton.SetPosition( fMargin + fPosX, fPosY , 0.0f );
			m_akButton[eID_BUTTON_RANKING_MODE_DISABLE] = kButton;
		}

		// ゲームパッド
		fPosX	= -m_kCamera2D.GetScaledScreenWidthHalf() / 10.0f;
		fMargin	= fWidth * 200.0f;
		fPosY	-= fInterval;

		// クラシックタイプの作成
		{
			kButton = CreateButtonToggle(
				fLABEL_WIDTH, 
				fLABEL_HEIGHT, 
				kDiffuseUpper, 
				kDiffuseLower, 
				kDiffuseWarning, 
				"raw", 
				m_kTokenLanguageManager.GetString( "option_game_menu_btn_game_pad_type_classic" ), 
				m_kCamera2D
			);
			kButton.SetPosition( fPosX, fPosY, 0.0f );
			m_akButton[eID_BUTTON_GAME_PAD_TYPE_CLASSIC] = kButton;
		}

		// ガンナータイプの作成
		{
			// fPosX is advanced in place here and for the driver button; the customize button adds
			// one more margin without storing it.
			fPosX += fMargin;
			kButton = CreateButtonToggle( 
				fLABEL_WIDTH, 
				fLABEL_HEIGHT, 
				kDiffuseUpper, 
				kDiffuseLower, 
				kDiffuseWarning, 
				"raw", 
				m_kTokenLanguageManager.GetString( "option_game_menu_btn_game_pad_type_gunner" ), 
				m_kCamera2D
			);
			kButton.SetPosition( fPosX, fPosY, 0.0f );
			m_akButton[eID_BUTTON_GAME_PAD_TYPE_GUNNER] = kButton;
		}

		// ドライバータイプの作成
		{
			fPosX += fMargin;
			kButton = CreateButtonToggle( 
				fLABEL_WIDTH, 
				fLABEL_HEIGHT, 
				kDiffuseUpper, 
				kDiffuseLower, 
				kDiffuseWarning, 
				"raw", 
				m_kTokenLanguageManager.GetString( "option_game_menu_btn_game_pad_type_driver" ), 
				m_kCamera2D
			);
			kButton.SetPosition( fPosX, fPosY, 0.0f );
			m_akButton[eID_BUTTON_GAME_PAD_TYPE_DRIVER] = kButton;
		}

		// カスタマイズタイプの作成
		{
			kButton = CreateButtonToggle( 
				fLABEL_WIDTH, 
				fLABEL_HEIGHT, 
				kDiffuseUpper, 
				kDiffuseLower, 
				kDiffuseWarning, 
				"raw", 
				m_kTokenLanguageManager.GetString( "option_game_menu_btn_game_pad_type_customize" ), 
				m_kCamera2D
			);
			kButton.SetPosition( fPosX + fMargin, fPosY, 0.0f );
			m_akButton[eID_BUTTON_GAME_PAD_TYPE_CUSTOMIZE] = kButton;
		}

		// カテゴリ分けされたボタンの作成
		// ランキングモード
		m_akButtonToggleRanking = new WidgetButtonToggle[eRANKING_MODE_NUMBERS];
		// The section arrays reuse the very objects stored in m_akButton, so a change made through
		// either view affects the same widget.
		m_akButtonToggleRanking[eRANKING_MODE_ENABLE]	= (WidgetButtonToggle)m_akButton[eID_BUTTON_RANKING_MODE_ENABLE];
		m_akButtonToggleRanking[eRANKING_MODE_DISABLE]	= (WidgetButtonToggle)m_akButton[eID_BUTTON_RANKING_MODE_DISABLE];

		// ゲームパッドタイプ
		m_akButtonToggleGamePadType = new WidgetButtonToggle[eGAME_PAD_TYPE_NUMBERS];
		m_akButtonToggleGamePadType[eGAME_PAD_TYPE_CLASSIC]		= (WidgetButtonToggle)m_akButton[eID_BUTTON_GAME_PAD_TYPE_CLASSIC];
		m_akButtonToggleGamePadType[eGAME_PAD_TYPE_GUNNER]		= (WidgetButtonToggle)m_akButton[eID_BUTTON_GAME_PAD_TYPE_GUNNER];
		m_akButtonToggleGamePadType[eGAME_PAD_TYPE_DRIVER]		= (WidgetButtonToggle)m_akButton[eID_BUTTON_GAME_PAD_TYPE_DRIVER];
		m_akButtonToggleGamePadType[eGAME_PAD_TYPE_CUSTOMIZE]	= (WidgetButtonToggle)m_akButton[eID_BUTTON_GAME_PAD_TYPE_CUSTOMIZE];

		return true;
	}

	//==================================================
	// ゲームパッド情報の作成
	//==================================================
	private boolean CreateGamePad()
	{
		// 各種変数宣言
		WidgetImage		kImage;
		Vec4			kDiffuse;
		float			fWidth;
		float			fWidthImage;
		float			fHeightImage;

		// ゲームパッド表示位置の作成
		CreateGamePadPosition();

		// 情報の取得
		fWidth				= m_kCamera2D.GetScaledWidth();
		// The picture is 512 by 325 reference units; ApplyPosition reads label coordinates as
		// points on that same grid, offset from (256, 162) near its centre. CreateGamePadPosition
		// runs first because SetPosition below needs the centre it computes.
		fWidthImage			= fWidth * 512.0f;
		fHeightImage		= fWidth * 325.0f;

		// 色情報の設定
		kDiffuse = new Vec4();
		{
			kDiffuse.Set( 1.0f, 1.0f, 1.0f, 1.0f );
		}

		// ゲームパッド画像の作成
		kImage = CreateCaption( fWidthImage, fHeightImage, "raw", "png_ui_game_pad", kDiffuse, m_kCamera2D );
		kImage.SetPosition( m_vGamePadCenterPosition );
		m_kImageGamePad = kImage;

		// ゲームパッドのキー説明の作成
		CreateGamePadKeyDescription();

		return true;
	}

	//==================================================
	// ゲームパッド表示位置の設定
	//==================================================
	private void CreateGamePadPosition()
	{
		// 各種変数宣言
		float		fPosX;
		float		fPosY;

		// 情報の取得
		fPosX = m_kCamera2D.GetScaledScreenWidthHalf() / 20.0f;
		// Centre = (halfW/3 + halfW/20, -halfH/3 - halfH/9). For halfW 600 and halfH 360: x = 200
		// + 30 = 230 and y = -120 - 40 = -160.
		fPosY = m_kCamera2D.GetScaledScreenHeightHalf() / 9.0f;

		// 位置の設定
		m_vGamePadCenterPosition = new Vec3();
		m_vGamePadCenterPosition.Set(
			m_kCamera2D.GetScaledScreenWidthHalf() / 3.0f + fPosX, 
			-m_kCamera2D.GetScaledScreenHeightHalf() / 3.0f - fPosY, 
			0.0f
		);
	}

	//==================================================
	// ゲームパッドキーの作成
	//==================================================
	private boolean CreateGamePadKeyDescription()
	{
		// 各種変数宣言
		WidgetImage		kImage;
		Vec4			kDiffuse;
		float			fWidth;
		float			fWidthImage;
		float			fHeightImage;
		String			kLabel;

		// カメラの取得
		Camera kCamera = m_kCamera2D;

		// メモリの確保
		m_akImageGamePadKey = new WidgetImage[ConfigDefine.eACTION_KEY_NUMBERS];

		// 情報の取得
		fWidth			= kCamera.GetScaledWidth();
		// Labels are 100 by 16 units and are created without a position; ApplyGamePadKeyPosition
		// places them. Slots 0 to 4 follow the remapping order weapon, dash, shield, target 1,
		// target 2, the same order in which ConfigGame.GetActionKeyId is read.
		fWidthImage		= fWidth * 100.0f;
		fHeightImage	= fWidth * 16.0f;

		// 色情報の設定
		kDiffuse = new Vec4();
		{
			kDiffuse.Set( 1.0f, 1.0f, 1.0f, 1.0f );
		}

		// 武器のキーの作成
		{
			kLabel	= m_kTokenLanguageManager.GetString( "game_pad_key_weapon" );
			kImage	= CreateCaption( fWidthImage, fHeightImage, "raw", kLabel, kDiffuse, kCamera );
			m_akImageGamePadKey[0] = kImage;
		}

		// ダッシュのキーの作成
		{
			kLabel	= m_kTokenLanguageManager.GetString( "game_pad_key_dash" );
			kImage	= CreateCaption( fWidthImage, fHeightImage, "raw", kLabel, kDiffuse, kCamera );
			m_akImageGamePadKey[1] = kImage;
		}

		// シールドのキーの作成
		{
			kLabel	= m_kTokenLanguageManager.GetString( "game_pad_key_shield" );
			kImage	= CreateCaption( fWidthImage, fHeightImage, "raw", kLabel, kDiffuse, kCamera );
			m_akImageGamePadKey[2] = kImage;
		}

		// ロックオン1のキーの作成
		{
			kLabel	= m_kTokenLanguageManager.GetString( "game_pad_key_target_1" );
			kImage	= CreateCaption( fWidthImage, fHeightImage, "raw", kLabel, kDiffuse, kCamera );
			m_akImageGamePadKey[3] = kImage;
		}

		// ロックオン2のキーの作成
		{
			kLabel	= m_kTokenLanguageManager.GetString( "game_pad_key_target_2" );
			kImage	= CreateCaption( fWidthImage, fHeightImage, "raw", kLabel, kDiffuse, kCamera );
			m_akImageGamePadKey[4] = kImage;
		}

		// カスタマイズ情報の作成
		m_aiGamePadKeyCustomize	= new int[ConfigDefine.eACTION_KEY_NUMBERS];
		// The resting step makes OnDraw draw labels 0 to 4; the customize array keeps zeros until
		// a remapping session writes to it.
		m_iGamePadKeyStep		= eSTATE_CUSTOMIZE_FAIL;

		return true;
	}

	//==================================================
	// メッセージの作成
	//==================================================
	private boolean CreateMessage()
	{
		// 各種変数宣言
		WidgetText		kText;
		String			kMessage;

		// メモリの確保
		m_akMessageText = new WidgetText[eSTATE_CUSTOMIZE_NUMBERS];

		// 武装キーパッドの設定メッセージの作成
		{
			// Each prompt is stored at the slot of the state that shows it, so DrawMessage can
			// index m_akMessageText directly by m_iCustomizeState.
			kMessage	= m_kTokenLanguageManager.GetString( "msg_game_pad_customize_weapon" );
			kText		= CreateMessageText( kMessage );
			m_akMessageText[eSTATE_CUSTOMIZE_WEAPON] = kText;
		}

		// ダッシュキーパッドの設定メッセージの作成
		{
			kMessage	= m_kTokenLanguageManager.GetString( "msg_game_pad_customize_dash" );
			kText		= CreateMessageText( kMessage );
			m_akMessageText[eSTATE_CUSTOMIZE_DASH] = kText;
		}

		// シールドキーパッドの設定メッセージの作成
		{
			kMessage	= m_kTokenLanguageManager.GetString( "msg_game_pad_customize_shield" );
			kText		= CreateMessageText( kMessage );
			m_akMessageText[eSTATE_CUSTOMIZE_SHIELD] = kText;
		}

		// ロックオンキーパッド-1の設定メッセージの作成
		{
			kMessage	= m_kTokenLanguageManager.GetString( "msg_game_pad_customize_target_1" );
			kText		= CreateMessageText( kMessage );
			m_akMessageText[eSTATE_CUSTOMIZE_TARGET_1] = kText;
		}

		// ロックオンキーパッド-2の設定メッセージの作成
		{
			kMessage	= m_kTokenLanguageManager.GetString( "msg_game_pad_customize_target_2" );
			kText		= CreateMessageText( kMessage );
			m_akMessageText[eSTATE_CUSTOMIZE_TARGET_2] = kText;
		}

		// ゲームパッドのカスタマイズ不可メッセージの作成
		{
			kMessage	= m_kTokenLanguageManager.GetString( "msg_game_pad_customize_fail" );
			kText		= CreateMessageText( kMessage );
			m_akMessageText[eSTATE_CUSTOMIZE_FAIL] = kText;
		}

		// ゲームパッドのカスタマイズ再試行メッセージの作成
		{
			kMessage	= m_kTokenLanguageManager.GetString( "msg_game_pad_customize_try_again" );
			kText		= CreateMessageText( kMessage );
			m_akMessageText[eSTATE_CUSTOMIZE_TRY_AGAIN] = kText;
		}

		// 各種変数宣言
		WidgetImage		kImage;
		Camera			kCamera;
		Vec4			kDiffuse;
		float			fWidthBoard;
		float			fHeightBoard;
		float			fPosX;
		float			fPosY;

		// カメラの取得
		kCamera = m_kCamera2D;

		// 色情報の設定
		kDiffuse = new Vec4();
		{
			kDiffuse.Set( 1.0f, 1.0f, 1.0f, 1.0f );
		}

		// メッセージボードの作成
		{
			// The board spans 60% of the scaled screen width and takes its height from 11% of the
			// real screen height; CreateWidgetImage receives half that height and -0.32 times it.
			// It is placed at the same point CreateMessageText uses, so each prompt text lies over
			// it.
			fWidthBoard		= kCamera.GetScaledScreenWidth() * 0.6f;
			fHeightBoard	= kCamera.GetRealScreenHeight() * 0.11f;
			fPosX			= kCamera.GetScaledScreenWidthHalf() * 0.38f;
			fPosY			= kCamera.GetScaledScreenHeightHalf() / 5.0f;
			// Dark grey at half alpha, so what is behind the board still shows through.
			kDiffuse.Set( 0.25f, 0.25f, 0.25f, 0.5f );

			// 画像の作成
			kImage = CreateWidgetImage(
				fWidthBoard, 
				fHeightBoard * 0.5f, 
				0.0f, 
				-fHeightBoard * 0.32f, 
				"raw", 
				"png_ui_white", 
				kDiffuse, 
				kCamera
			);

			// 位置の設定
			kImage.SetPosition( fPosX, fPosY, 0.0f );
			m_kMessageBoard = kImage;
		}

		return true;
	}

	//==================================================
	// メッセージテキストの作成
	//==================================================
	private WidgetText CreateMessageText(String kMessage)
	{
		// 各種変数宣言
		WidgetText		kText;
		Camera			kCamera;
		Vec4			kDiffuse;
		float			fWidth;
		float			fHeight;

		// カメラの取得
		kCamera = m_kCamera2D;

		// 色情報の設定
		kDiffuse = new Vec4();
		{
			kDiffuse.Set( 1.0f, 1.0f, 1.0f, 1.0f );
		}

		// テキスト情報の設定
		fWidth	= kCamera.GetScaledScreenWidth() * 0.6f;
		fHeight	= kCamera.GetRealScreenHeight() * 0.11f;

		// テキストの作成
		{
			kText = new WidgetText();

			// Returns null when Initialize reports failure.
			if( !kText.Initialize() )	{ return null; }

			kText.Create( 
				m_kContext, 
				fWidth, 
				fHeight, 
				0.0f, 
				0.0f, 
				kDiffuse, 
				kCamera, 
				m_kShaderManager, 
				m_kMeshManager, 
				m_kTextureManager, 
				m_kAudio2DManager
			);
			{
				// Same point as the message board (0.38 of the half width, a fifth of the half
				// height); the message is written in white, centred.
				kText.SetPosition( kCamera.GetScaledScreenWidthHalf() * 0.38f, kCamera.GetScaledScreenHeightHalf() / 5.0f, 0.0f );
				WriteSerifText( kText, kMessage, fWidth * 0.5f, 255, 255, 255, TextureText.eAlign.eALIGN_CENTER );
			}
		}

		return kText;
	}

	//==================================================
	// 値の初期化
	//==================================================
	protected void InitializeValue()
	{
		ConfigGame kConfigGame;

		// コンフィグの取得
		kConfigGame = m_kActorPlayer.GetConfigManager().GetGame();

		// Puts the cursor on the ranking section and mirrors the saved config on both toggle
		// groups and both item cursors, so the page shows what ConfigGame holds each time this
		// runs: at Create and on every joystick connect or disconnect.
		m_iJoystickSelectSection = eSECTION_RANKING;
		ApplyToggleButtonRanking( kConfigGame.IsRankingMode() );
		ApplyToggleButtonGamePadType( kConfigGame.GetJoystickType() );

		if( kConfigGame.IsRankingMode() )
		{
			m_iJoystickSelectItemRankingMode	= eRANKING_MODE_ENABLE;
		}
		else
		{
			m_iJoystickSelectItemRankingMode	= eRANKING_MODE_DISABLE;
		}
		// The config type is copied straight in as the item index, which works because the
		// eGAME_PAD_TYPE values match the indexes of m_akButtonToggleGamePadType.
		m_iJoystickSelectItemGamePadType	= kConfigGame.GetJoystickType();

		// Labels move to the keys the config currently binds; the following lines then drop any
		// unfinished remapping and restore the full label count.
		ApplyGamePadKeyPosition();
		m_iGamePadKeyStep	= eSTATE_CUSTOMIZE_FAIL;
		m_iCustomizeState	= eSTATE_CUSTOMIZE_NONE;
		m_bCustomizeTryAgain = false;

		// ジョイスティックを使用しておらず、ゲームパッドのタイプがカスタムの場合は
		// カスタム不可メッセージを表示する
		if( !m_kActorPlayer.IsUseJoystick() && eGAME_PAD_TYPE_CUSTOMIZE == kConfigGame.GetJoystickType() )
		{
			// Remapping is only handled on the joystick path, so with no joystick and the custom
			// layout selected the fail prompt shows at once; while it shows, IsEnableOut returns
			// false.
			m_iCustomizeState = eSTATE_CUSTOMIZE_FAIL;
		}
	}

	//##################################################
	//
	//------------------------
	// 更新処理
	//------------------------
	//
	//##################################################

	//==================================================
	// 更新処理
	//==================================================
	@Override
	protected boolean OnUpdate()
	{
		// 更新状態
		if( !IsUpdate() )			{ return true; }
		// Nothing happens while updates are off or the page is closing; false is returned only
		// when a widget's Update fails.
		if( IsClose() )				{ return true; }

		// ボードの更新
		if( null != m_kBoard )
		{
			if( !m_kBoard.Update() )	{ return false; }
		}

		// 境界線の更新
		if( null != m_akBorderLine )
		{
			for( int iCounter = 0; iCounter < m_iBorderLineNumbers; iCounter++ )
			{
				if( !m_akBorderLine[iCounter].Update() )	{ return false; }
			}
		}

		// キャプションの更新
		if( null != m_akCaption )
		{
			for( int iCounter = 0; iCounter < m_iCaptionNumbers; iCounter++ )
			{
				if( !m_akCaption[iCounter].Update() )	{ return false; }
			}
		}

		// ボタンの更新
		if( null != m_akButton )
		{
			// Widgets update first so IsSelectButton, in the next loop, sees this call's state
			// change and plays one click per released button; UpdateRankingMode and UpdateGamePad
			// then copy the toggles into ConfigGame on every update, even without input.
			for( int iCounter = 0; iCounter < m_iButtonNumbers; iCounter++ )
			{
				if( !m_akButton[iCounter].Update() )	{ return false; }
			}

			// 各種ボタンの更新
			for( int iCounter = 0; iCounter < m_iButtonNumbers; iCounter++ )
			{
				// 選択状態の場合
				if( IsSelectButton( iCounter ) )
				{
					// クリック音再生
					PlayAudioClick_003();
				}
			}

			// ランキングモードの更新
			UpdateRankingMode();

			// ゲームパッドの更新
			UpdateGamePad();
		}

		// ジョイスティック接続状態の更新
		UpdateConnectStatusJoystickPrimaryMenu();

		// ジョイスティックメニューの更新
		UpdateJoystickMenu();

		// アルファカウントの更新
		m_fAlphaCount += 0.2f;
		// Caps the fade counter at 1.0, the value UpdateControl waits for.
		m_fAlphaCount = Math.min( 1.0f, m_fAlphaCount );

		return true;
	}

	//==================================================
	// ランキングモードの更新
	//==================================================
	protected void UpdateRankingMode()
	{
		// 各種変数宣言
		ConfigGame			kConfigGame;
		WidgetButtonToggle	kButtonToggle;

		// コンフィグの取得
		kConfigGame = m_kActorPlayer.GetConfigManager().GetGame();

		// ランキングモード有効状態の取得
		kButtonToggle		= (WidgetButtonToggle)m_akButton[eID_BUTTON_RANKING_MODE_ENABLE];

		// 状態の判定
		if( null != kButtonToggle )
		{
			// Only the enable button is read and its toggle state becomes the ranking flag;
			// ApplyToggleButtonRanking always sets the disable button to the opposite state.
			// Nothing is written when that slot is null.
			kConfigGame.SetRankingMode( kButtonToggle.IsToggleOn() );
		}
	}

	//==================================================
	// ゲームパッドの更新
	//==================================================
	protected void UpdateGamePad()
	{
		// 各種変数宣言
		ConfigGame			kConfigGame;
		WidgetButtonToggle	kButtonToggle;

		// コンフィグの取得
		kConfigGame = m_kActorPlayer.GetConfigManager().GetGame();

		// クラシックの状態の取得
		kButtonToggle = (WidgetButtonToggle)m_akButton[eID_BUTTON_GAME_PAD_TYPE_CLASSIC];
		// The four checks run in order and each toggled-on button overwrites the type, so if more
		// than one were on, the last of classic, gunner, driver, customize wins; with none on the
		// config keeps its previous type.
		if( null != kButtonToggle )
		{
			if( kButtonToggle.IsToggleOn() )
			{
				kConfigGame.SetJoystickType( eGAME_PAD_TYPE_CLASSIC );
			}
		}
		// ガンナーの状態の取得
		kButtonToggle = (WidgetButtonToggle)m_akButton[eID_BUTTON_GAME_PAD_TYPE_GUNNER];
		if( null != kButtonToggle )
		{
			if( kButtonToggle.IsToggleOn() )
			{
				kConfigGame.SetJoystickType( eGAME_PAD_TYPE_GUNNER );
			}
		}
		// ドライバーの状態の取得
		kButtonToggle = (WidgetButtonToggle)m_akButton[eID_BUTTON_GAME_PAD_TYPE_DRIVER];
		if( null != kButtonToggle )
		{
			if( kButtonToggle.IsToggleOn() )
			{
				kConfigGame.SetJoystickType( eGAME_PAD_TYPE_DRIVER );
			}
		}
		// カスタマイズの状態の取得
		kButtonToggle = (WidgetButtonToggle)m_akButton[eID_BUTTON_GAME_PAD_TYPE_CUSTOMIZE];
		if( null != kButtonToggle )
		{
			if( kButtonToggle.IsToggleOn() )
			{
				kConfigGame.SetJoystickType( eGAME_PAD_TYPE_CUSTOMIZE );
			}
		}

		// イメージの更新
		if( null != m_kImageGamePad )
		{
			m_kImageGamePad.Update();
		}

		// キー説明の更新
		UpdateGamePadKeyDescription();

		// メッセージの更新
		UpdateMessage();
	}

	//==================================================
	// メッセージの更新
	//==================================================
	private void UpdateMessage()
	{
		// ボードの更新
		if( null != m_kMessageBoard )
		{
			m_kMessageBoard.Update();
		}

		// 各種メッセージの更新
		if( null != m_akMessageText )
		{
			// All seven prompts are updated every time, not only the one DrawMessage will show.
			for( int iCounter = 0; iCounter < eSTATE_CUSTOMIZE_NUMBERS; iCounter++ )
			{
				m_akMessageText[iCounter].Update();
			}
		}
	}

	//==================================================
	// ゲームパッドキー説明の更新
	//==================================================
	private void UpdateGamePadKeyDescription()
	{
		// 各種項目の更新
		if( null != m_akImageGamePadKey )
		{
			for( int iCounter = 0; iCounter < ConfigDefine.eACTION_KEY_NUMBERS; iCounter++ )
			{
				m_akImageGamePadKey[iCounter].Update();
			}
		}
	}

	//==================================================
	// ジョイスティックでの1階層目のメニュー選択の更新
	//==================================================
	protected void UpdateConnectStatusJoystickPrimaryMenu()
	{
		// 状態の遷移
		if( -1 == m_iJoystickSelectPrimaryMenu )
		{
			// ジョイスティック未接続→接続
			if( IsUseJoystick( m_kActorPlayer ) )
			{
				// -1 in m_iJoystickSelectPrimaryMenu marks a missing joystick. On connect the page
				// reloads from ConfigGame, which discards any remapping in progress, and the index
				// moves off -1.
				InitializeValue();
				m_iJoystickSelectPrimaryMenu	= 0;
			}
		}
		else
		{
			// ジョイスティック接続→未接続
			if( !IsUseJoystick( m_kActorPlayer ) )
			{
				// On disconnect the page reloads from ConfigGame as well, input is switched off
				// and the index returns to -1, the value the check above treats as disconnected.
				InitializeValue();
				m_bEnableInput					= false;
				m_iJoystickSelectPrimaryMenu	= -1;
			}
		}
	}

	//==================================================
	// ジョイスティックの選択状態の更新
	//==================================================
	protected void UpdateJoystickMenu()
	{
		// 更新判定
		if( !IsEnableInput() )
		{
			// 全てのボタン状態の見た目反映
			ApplyDefaultDiffuseUp();
			// With input off every button gets its default look and no section is highlighted.
			return;
		}

		// ジョイスティック接続判定
		if( IsUseJoystick( m_kActorPlayer ) )
		{
			// 全てのボタン状態の見た目反映
			ApplyDefaultDiffuseUp();

			// 各番号の判定
			switch( m_iJoystickSelectSection )
			{
			// Default looks were applied just before, so only the current section's buttons end up
			// with the joystick highlight.
			case eSECTION_RANKING:
				{
					ApplyJoystickDiffuseUp( (WidgetButton)m_akButton[eID_BUTTON_RANKING_MODE_ENABLE] );
					ApplyJoystickDiffuseUp( (WidgetButton)m_akButton[eID_BUTTON_RANKING_MODE_DISABLE] );
				}
				break;

			case eSECTION_GAME_PAD:
				{
					ApplyJoystickDiffuseUp( (WidgetButton)m_akButton[eID_BUTTON_GAME_PAD_TYPE_CLASSIC] );
					ApplyJoystickDiffuseUp( (WidgetButton)m_akButton[eID_BUTTON_GAME_PAD_TYPE_GUNNER] );
					ApplyJoystickDiffuseUp( (WidgetButton)m_akButton[eID_BUTTON_GAME_PAD_TYPE_DRIVER] );
					ApplyJoystickDiffuseUp( (WidgetButton)m_akButton[eID_BUTTON_GAME_PAD_TYPE_CUSTOMIZE] );
				}
				break;
			}
		}
		else
		{
			// 全てのボタン状態の見た目反映
			ApplyDefaultDiffuseUp();

			// 1階層目のメニューに更新通達
			m_bJoystickUpdatePrimaryMenu = true;
		}
	}

	//==================================================
	// 全てのボタンの見た目の状態適用
	//==================================================
	public void ApplyDefaultDiffuseUp()
	{
		// Covers all six button ids; a new button id must be added here and in UpdateJoystickMenu.
		ApplyDefaultDiffuseUp( (WidgetButton)m_akButton[eID_BUTTON_RANKING_MODE_ENABLE] );
		ApplyDefaultDiffuseUp( (WidgetButton)m_akButton[eID_BUTTON_RANKING_MODE_DISABLE] );
		ApplyDefaultDiffuseUp( (WidgetButton)m_akButton[eID_BUTTON_GAME_PAD_TYPE_CLASSIC] );
		ApplyDefaultDiffuseUp( (WidgetButton)m_akButton[eID_BUTTON_GAME_PAD_TYPE_GUNNER] );
		ApplyDefaultDiffuseUp( (WidgetButton)m_akButton[eID_BUTTON_GAME_PAD_TYPE_DRIVER] );
		ApplyDefaultDiffuseUp( (WidgetButton)m_akButton[eID_BUTTON_GAME_PAD_TYPE_CUSTOMIZE] );
	}


	//==================================================
	// ゲームパッドのキー位置を適用
	//==================================================
	private void ApplyGamePadKeyPosition()
	{
		// 各種変数宣言
		ConfigGame			kConfigGame;

		// コンフィグの取得
		kConfigGame = m_kActorPlayer.GetConfigManager().GetGame();

		// 登録キーに合わせて配置変更
		for( int iCounter = 0; iCounter < ConfigDefine.eACTION_KEY_NUMBERS; iCounter++ )
		{
			// Label i follows the key ConfigGame binds to action i, so after ApplyJoystickKeys or
			// a finished remap the labels move onto the new buttons.
			int iKey = kConfigGame.GetActionKeyId( iCounter );
			ApplyPosition( m_akImageGamePadKey[iCounter], iKey );
		}
	}

	//==================================================
	// 位置の適用
	//==================================================
	private void ApplyPosition( WidgetImage kPosition, int iKey )
	{
		// 各種変数宣言
		float		fWidth;
		float		fX;
		float		fY;

		// 幅の取得
		fWidth = m_kCamera2D.GetScaledWidth();

		// 座標を適する（ゲームパッド画像上の座標）
		switch( iKey )
		{
		// Each case gives a point on the 512 by 325 pad picture in image coordinates; any key not
		// listed falls to the default, the reference point (256, 162), so its label sits on the
		// pad centre.
		case 4:
			{
				fX = 423.0f;
				fY = 202.0f;
			}
			break;

		case 5:
			{
				fX = 474.0f;
				fY = 160.0f;
			}
			break;

		case 6:
			{
				fX = 382.0f;
				fY = 162.0f;
			}
			break;

		case 7:
			{
				fX = 433.0f;
				fY = 121.0f;
			}
			break;

		case 8:
			{
				fX = 398.0f;
				fY = 16.0f;
			}
			break;

		case 9:
			{
				fX = 455.0f;
				fY = 55.0f;
			}
			break;

		case 11:
			{
				fX = 114.0f;
				fY = 16.0f;
			}
			break;

		case 12:
			{
				fX = 57.0f;
				fY = 55.0f;
			}
			break;

		default:
			{
				fX = 256.0f;
				fY = 162.0f;
			}
			break;
		}

		// 座標の計算
		fX = ( fX - 256.0f ) * fWidth;
		fY = -( fY - 162.0f ) * fWidth;

		// 位置の設定
		kPosition.SetPosition(
			fX + m_vGamePadCenterPosition.GetX(), 
			fY + m_vGamePadCenterPosition.GetY(), 
			0.0f
		);
	}

	//##################################################
	//
	//------------------
	// 操作処理
	//------------------
	//
	//##################################################

	//==================================================
	// 操作状態の更新
	//==================================================
	@Override
	public boolean UpdateControl( 
		GameDefine.eControl	eStateControl,	float			fTouchX,	float		fTouchY,	float		fTouchPressure, 
		GameDefine.eControl	eStateJoystic,	float			fX,			float		fY,			float		fButton, 
		int					iKey,			int				iPress,
		int					iID,			int				iPointerIndex,
		String				kSerialNumber,	GameObject		kObject
	)
	{
		// 更新状態
		if( !IsUpdate() )			{ return true; }
		// Input is ignored until the fade counter reaches 1.0. Touch routing to the buttons
		// happens only without a joystick, while the back event and the joystick handling below
		// run in either case.
		if( IsClose() )				{ return true; }

		// アルファカウントの状態判定
		if( 1.0f > m_fAlphaCount )	{ return true; }

		// ボタンの状態を判定
		if( null != m_akButton )
		{
			// ジョイスティック使用状態の判定
			if( !IsUseJoystick( m_kActorPlayer ) )
			{
				// Joystick direction events are kept from the buttons on this path; every other
				// event is offered to each button in turn, and a false from any button ends the
				// whole call with false.
				switch( eStateControl )
				{
				case eCONTROL_JOYSITCK_DIGITAL:				// デジタル方向パッド押し込み
				case eCONTROL_JOYSITCK_ANALOG:				// アナログ方向パッド触れ状態
				case eCONTROL_JOYSITCK_CROSS_DIRECTION:		// X方向、Y方向パッド押し込み、触れ状態
					{
						// 処理を抜ける
					}
					break;

				default:
					{
						for( int iCounter = 0; iCounter < m_iButtonNumbers; iCounter++ )
						{
							if( !m_akButton[iCounter].UpdateControl(
								eStateControl, fTouchX, fTouchY, fTouchPressure, 
								eStateJoystic, fX, fY, fButton, 
								iKey, iPress, 
								iID, iPointerIndex, 
								kSerialNumber, kObject ) 
								)	{ return false; }
						}
					}
					break;
				}

				// 切り替えボタンの状態を更新
				UpdateSwitchButtons( m_akButtonToggleRanking, eRANKING_MODE_NUMBERS );
				UpdateSwitchButtons( m_akButtonToggleGamePadType, eGAME_PAD_TYPE_NUMBERS );

				// タッチ操作状態の判定
				switch( eStateControl )
				{
				case eCONTROL_TOUCH_UP:			// マウスボタン押し出し
					{
						// Only a touch release runs the custom-layout check: with the customize
						// toggle on the fail prompt shows, otherwise the remap state is cleared.
						UpdateControlGamePadCustomize();
					}
					break;

				default:
					{
						// 処理を抜ける
					}
					break;
				}

				// ランキングモードの更新
				UpdateRankingMode();

				// ゲームパッドの更新
				UpdateGamePad();

				// コンフィグの更新
				{
					// 各種変数宣言
					ConfigGame		kConfigGame;
					int				iJoystickType;

					// コンフィグの取得
					kConfigGame = m_kActorPlayer.GetConfigManager().GetGame();

					// キー情報の適用
					iJoystickType = kConfigGame.GetJoystickType();
					// ApplyJoystickKeys receives the type just written by UpdateGamePad, then the
					// labels are repositioned from the config's action keys.
					kConfigGame.ApplyJoystickKeys( iJoystickType );
				}

				// ゲームパッドの位置を更新
				ApplyGamePadKeyPosition();
			}
		}

		// タッチ操作状態の判定
		switch( eStateControl )
		{
		case eCONTROL_TOUCH_BACK:
			{
				// A back event sets m_bEnableClose whatever the joystick or remapping state.
				m_bEnableClose = true;
			}
			break;

		default:
			{
				// 処理を抜ける
			}
			break;
		}

		// ジョイスティック接続判定
		if( IsUseJoystick( m_kActorPlayer ) )
		{
			// ジョイスティックの更新
			UpdateControlJoystickMenu( eStateControl, iKey, iPress );
		}

		return true;
	}

	//==================================================
	// ジョイスティック操作状態の更新
	//==================================================
	protected void UpdateControlJoystickMenu( 
		GameDefine.eControl	eStateJoystic,	int				iKey,	int			iPress 
	)
	{
		// Acts only on digital key releases: keys 0 and 1 change the item in the current section,
		// keys 2 and 3 step the section back or forward and cancel remapping, and keys 5 and 15
		// switch input off when IsEnableOut allows leaving. The remapping handler then sees the
		// same event, after any section change made here.
		switch( eStateJoystic )
		{
		case eCONTROL_JOYSITCK_DIGITAL:				// デジタル方向パッド押し込み
			{
				// ボタン入力状態の判定
				switch( iPress )
				{
				case KeyEvent.ACTION_UP:
					{
						switch( iKey )
						{
						case 0:
						case 1:
							{
								// 選択中セクションの項目を変更
								UpdateControlSection( iKey );
							}
							break;

						case 2:
							{
								// LoopCounter moves the section by -1 within 0 to
								// eSECTION_NUMBERS-1; resetting the step to FAIL brings back every
								// label and the positions are reloaded from the config, undoing a
								// partial remap on screen.
								m_iJoystickSelectSection = LoopCounter( 0, eSECTION_NUMBERS - 1, m_iJoystickSelectSection, -1 );
								m_iGamePadKeyStep		= eSTATE_CUSTOMIZE_FAIL;
								m_iCustomizeState		= eSTATE_CUSTOMIZE_NONE;
								ApplyGamePadKeyPosition();
							}
							break;

						case 3:
							{
								m_iJoystickSelectSection = LoopCounter( 0, eSECTION_NUMBERS - 1, m_iJoystickSelectSection, 1 );
								m_iGamePadKeyStep		= eSTATE_CUSTOMIZE_FAIL;
								m_iCustomizeState		= eSTATE_CUSTOMIZE_NONE;
								ApplyGamePadKeyPosition();
							}
							break;

						// While a remap stage or the fail prompt is active IsEnableOut is false,
						// so these keys do not leave; during a stage key 5 is then taken as a
						// binding by UpdateCustomState, and key 15 cancels the remap in the next
						// handler.
						case 5:
						case 15:
							{
								// 閉じることが許可されている場合は親画面に戻る
								if( IsEnableOut() )
								{
									// 処理後の入力禁止
									SetEnableInput( false );
								}
							}
							break;

						default: break;
						}
					}
					break;

				default:
					break;
				}
			}
			break;

		default:
			break;
		}

		// 各種状態の更新
		UpdateControlJoystickGamePadCustomize( eStateJoystic, iKey, iPress );
	}

	//==================================================
	// セクションの更新
	//==================================================
	private void UpdateControlSection( int iKey )
	{
		// 各セクションの判定
		switch( m_iJoystickSelectSection )
		{
		// Sends keys 0 and 1 to whichever section holds the cursor; any other section value
		// ignores them.
		case eSECTION_RANKING:
			{
				UpdateControlItemRankingMode( iKey );
			}
			break;

		case eSECTION_GAME_PAD:
			{
				UpdateControlItemGamePadType( iKey );
			}
			break;

		default:
			break;
		}
	}

	//==================================================
	// 項目の判定
	//==================================================
	private void UpdateControlItemRankingMode( int iKey )
	{
		// キー入力状態の判定
		switch( iKey )
		{
		case 0:
			{
				// Key 0 steps toward ENABLE (0) and key 1 toward DISABLE (1) through ClampCounter
				// within 0 to 1, and the choice is applied to the toggles and the config at once.
				m_iJoystickSelectItemRankingMode = ClampCounter( 
						0, eRANKING_MODE_NUMBERS - 1, m_iJoystickSelectItemRankingMode, -1 );

				// ジョイスティックのモード更新
				UpdateControlJoystickRankingMode();
			}
			break;

		case 1:
			{
				m_iJoystickSelectItemRankingMode = ClampCounter( 
						0, eRANKING_MODE_NUMBERS - 1, m_iJoystickSelectItemRankingMode, 1 );

				// ジョイスティックのモード更新
				UpdateControlJoystickRankingMode();
			}
			break;

		default:
			{
				// 処理を抜ける
			}
			break;
		}
	}

	//==================================================
	// ジョイスティックのランキングモード更新
	//==================================================
	private void UpdateControlJoystickRankingMode()
	{
		// 選択項目の判定
		if( eRANKING_MODE_ENABLE == m_iJoystickSelectItemRankingMode )
		{
			// Shows the choice on both buttons, then UpdateRankingMode copies the enable button's
			// state into ConfigGame.
			ApplyToggleButtonRanking( true );
		}
		else
		{
			ApplyToggleButtonRanking( false );
		}

		// ランキングモードの更新
		UpdateRankingMode();
	}

	//==================================================
	// ボタンの見た目の状態適用
	//==================================================
	private void ApplyToggleButtonRanking( boolean bEnable )
	{
		// 各種変数宣言
		WidgetButtonToggle		kButtonEnable;
		WidgetButtonToggle		kButtonDisable;

		// Always sets the pair to opposite states, which lets UpdateRankingMode read the enable
		// button alone.
		kButtonEnable	= (WidgetButtonToggle)m_akButton[eID_BUTTON_RANKING_MODE_ENABLE];
		kButtonDisable	= (WidgetButtonToggle)m_akButton[eID_BUTTON_RANKING_MODE_DISABLE];

		if( bEnable )
		{
			// ボタンの見た目の状態適用
			ApplyButtonToggle( kButtonEnable, true );
			ApplyButtonToggle( kButtonDisable, false );
		}
		else
		{
			// ボタンの見た目の状態適用
			ApplyButtonToggle( kButtonEnable, false );
			ApplyButtonToggle( kButtonDisable, true );
		}
	}

	//==================================================
	// 項目の更新
	//==================================================
	private void UpdateControlItemGamePadType( int iKey )
	{
		// キー入力状態の判定
		switch( iKey )
		{
		case 0:
			{
				// Key 0 steps toward CLASSIC (0) and key 1 toward CUSTOMIZE (3), within 0 to 3.
				// Any move cancels a remap, so stepping off customize and back shows every label
				// again.
				m_iJoystickSelectItemGamePadType = ClampCounter( 
						0, eGAME_PAD_TYPE_NUMBERS - 1, m_iJoystickSelectItemGamePadType, -1 );

				// ジョイスティックのモード更新
				UpdateControlJoystickGamePadType();

				// カスタマイズ状態のリセット
				m_iGamePadKeyStep		= eSTATE_CUSTOMIZE_FAIL;
				m_iCustomizeState		= eSTATE_CUSTOMIZE_NONE;
			}
			break;

		case 1:
			{
				m_iJoystickSelectItemGamePadType = ClampCounter( 
						0, eGAME_PAD_TYPE_NUMBERS - 1, m_iJoystickSelectItemGamePadType, 1 );

				// ジョイスティックのモード更新
				UpdateControlJoystickGamePadType();

				// カスタマイズ状態のリセット
				m_iGamePadKeyStep		= eSTATE_CUSTOMIZE_FAIL;
				m_iCustomizeState		= eSTATE_CUSTOMIZE_NONE;
			}
			break;

		default:
			{
				// 処理を抜ける
			}
			break;
		}

		// ゲームパッドカスタマイズの更新
		UpdateControlGamePadCustomize();
	}

	//==================================================
	// ジョイスティックのゲームパッドモード更新
	//==================================================
	private void UpdateControlJoystickGamePadType()
	{
		// ボタンの状態
		ApplyToggleButtonGamePadType( m_iJoystickSelectItemGamePadType );

		// ゲームパッドの更新
		UpdateGamePad();

		// コンフィグの更新
		{
			// 各種変数宣言
			ConfigGame		kConfigGame;
			int				iJoystickType;

			// コンフィグの取得
			kConfigGame = m_kActorPlayer.GetConfigManager().GetGame();

			// キー情報の適用
			iJoystickType = kConfigGame.GetJoystickType();
			// Same sequence as the touch path in UpdateControl: toggles first, then UpdateGamePad
			// writes the type, then ApplyJoystickKeys and label repositioning.
			kConfigGame.ApplyJoystickKeys( iJoystickType );
		}

		// ゲームパッドの位置を更新
		ApplyGamePadKeyPosition();
	}

	//==================================================
	// ボタンの見た目の状態適用
	//==================================================
	protected void ApplyToggleButtonGamePadType( int iGamePadType )
	{
		// 各種変数宣言
		WidgetButtonToggle		kButtonClassic;
		WidgetButtonToggle		kButtonGunner;
		WidgetButtonToggle		kButtonDriver;
		WidgetButtonToggle		kButtonCustomize;

		// 各種情報の取得
		kButtonClassic		= (WidgetButtonToggle)m_akButton[eID_BUTTON_GAME_PAD_TYPE_CLASSIC];
		kButtonGunner		= (WidgetButtonToggle)m_akButton[eID_BUTTON_GAME_PAD_TYPE_GUNNER];
		kButtonDriver		= (WidgetButtonToggle)m_akButton[eID_BUTTON_GAME_PAD_TYPE_DRIVER];
		kButtonCustomize	= (WidgetButtonToggle)m_akButton[eID_BUTTON_GAME_PAD_TYPE_CUSTOMIZE];

		// 選択項目の判定
		switch( iGamePadType )
		{
		// Exactly one button is turned on for a known type; any other value, such as -1, leaves
		// all four as they are.
		case eGAME_PAD_TYPE_CLASSIC:
			{
				// ボタンの見た目の状態適用
				ApplyButtonToggle( kButtonClassic, true );
				ApplyButtonToggle( kButtonGunner, false );
				ApplyButtonToggle( kButtonDriver, false );
				ApplyButtonToggle( kButtonCustomize, false );
			}
			break;

		case eGAME_PAD_TYPE_GUNNER:
			{
				// ボタンの見た目の状態適用
				ApplyButtonToggle( kButtonClassic, false );
				ApplyButtonToggle( kButtonGunner, true );
				ApplyButtonToggle( kButtonDriver, false );
				ApplyButtonToggle( kButtonCustomize, false );
			}
			break;

		case eGAME_PAD_TYPE_DRIVER:
			{
				// ボタンの見た目の状態適用
				ApplyButtonToggle( kButtonClassic, false );
				ApplyButtonToggle( kButtonGunner, false );
				ApplyButtonToggle( kButtonDriver, true );
				ApplyButtonToggle( kButtonCustomize, false );
			}
			break;

		case eGAME_PAD_TYPE_CUSTOMIZE:
			{
				// ボタンの見た目の状態適用
				ApplyButtonToggle( kButtonClassic, false );
				ApplyButtonToggle( kButtonGunner, false );
				ApplyButtonToggle( kButtonDriver, false );
				ApplyButtonToggle( kButtonCustomize, true );
			}
			break;

		default:
			break;
		}
	}

	//==================================================
	// ゲームパッドカスタマイズの更新
	//==================================================
	private void UpdateControlGamePadCustomize()
	{
		// 各種変数宣言
		WidgetButtonToggle		kButtonCustomize;

		// ジョイスティックを使用していない場合
		// ジョイスティックを使用していない場合は、常に非接続なので問答無用で更新
		// ジョイスティックを使用している場合は、選択状態に応じて判定
		if( !m_kActorPlayer.IsUseJoystick() )
		{
			// カスタマイズ情報の取得
			kButtonCustomize = (WidgetButtonToggle)m_akButton[eID_BUTTON_GAME_PAD_TYPE_CUSTOMIZE];
			// Applies only without a joystick: with the customize toggle on the fail prompt stays
			// up, otherwise any remap state is cleared. With a joystick in use nothing changes
			// here.
			if( null != kButtonCustomize )
			{
				// カスタムを選択している場合
				if( kButtonCustomize.IsToggleOn() )
				{
					// カスタム不可メッセージを表示する
					m_iCustomizeState = eSTATE_CUSTOMIZE_FAIL;
				}
				else
				{
					// カスタムの状態を無効化する
					m_iGamePadKeyStep		= eSTATE_CUSTOMIZE_FAIL;
					m_iCustomizeState		= eSTATE_CUSTOMIZE_NONE;
				}
			}
		}
	}

	//==================================================
	// ゲームパッドの判定
	//==================================================
	private void UpdateControlJoystickGamePadCustomize( 
		GameDefine.eControl	eStateJoystic,	int				iKey,	int			iPress
	)
	{
		// 各種変数宣言
		WidgetButtonToggle		kButtonCustomize;

		// ジョイスティックを使用している場合にのみ処理を行う
		if( m_kActorPlayer.IsUseJoystick() )
		{
			// ジョイスティックセクションの状態判定
			if( eSECTION_GAME_PAD == m_iJoystickSelectSection )
			{
				// カスタム項目の判定
				if( eGAME_PAD_TYPE_CUSTOMIZE == m_iJoystickSelectItemGamePadType )
				{
					// カスタマイズ情報の取得
					kButtonCustomize = (WidgetButtonToggle)m_akButton[eID_BUTTON_GAME_PAD_TYPE_CUSTOMIZE];
					// Reached only with a joystick, the cursor on the pad section and the
					// customize item selected.
					if( null != kButtonCustomize )
					{
						// カスタムを選択している場合
						if( kButtonCustomize.IsToggleOn() )
						{
							// 操作の判定
							switch( eStateJoystic )
							{
							case eCONTROL_JOYSITCK_DIGITAL:				// デジタル方向パッド押し込み
								{
									// ボタン入力状態の判定
									switch( iPress )
									{
									case KeyEvent.ACTION_UP:
										{
											switch( iKey )
											{
											// Navigation keys 0 to 3 and keys 14 and 15 cancel the
											// remap and restore the labels from the config, so
											// none of them can be bound.
											case 0:
											case 1:
											case 2:
											case 3:
											case 14:
											case 15:
												{
													// カスタマイズ状態のリセット
													m_iGamePadKeyStep	= eSTATE_CUSTOMIZE_FAIL;
													m_iCustomizeState	= eSTATE_CUSTOMIZE_NONE;
													ApplyGamePadKeyPosition();
												}
												break;

											// Key 4 always reaches UpdateCustomState, so it both
											// starts a session from NONE and can be bound during
											// one.
											case 4:
												{
													// カスタマイズ状態の更新
													UpdateCustomState( iKey );
												}
												break;

											case 5:
												{
													// Key 5 and every other key reach UpdateCustomState
													// only while IsEnableOut is false, that is during a
													// stage or the fail prompt; from NONE they cannot
													// start a session, and key 5 is left to the exit
													// handling in UpdateControlJoystickMenu.
													if( !IsEnableOut() )
													{
														// カスタマイズ状態の更新
														UpdateCustomState( iKey );
													}
												}
												break;

											default:
												{
													if( !IsEnableOut() )
													{
														// カスタマイズ状態の更新
														UpdateCustomState( iKey );
													}
												}
												break;
											}
										}
										break;

									default:
										break;
									}
								}
								break;
								
							default:
								break;
							}
						}
						else
						{
							// カスタムの状態を無効化する
							m_iGamePadKeyStep	= eSTATE_CUSTOMIZE_FAIL;
							m_iCustomizeState	= eSTATE_CUSTOMIZE_NONE;
						}
					}
				}
			}
		}
	}

	//==================================================
	// ゲームパッドのカスタマイズ状態の更新
	//==================================================
	private void UpdateCustomState( int iKey )
	{
		// カスタマイズ状態の判定
		switch( m_iCustomizeState )
		{
		// Starting a session does not bind the key that started it: step and state both become
		// WEAPON (0), so OnDraw shows no labels and the weapon prompt appears. FAIL and TRY_AGAIN
		// have no case, so keys are ignored in those states.
		case eSTATE_CUSTOMIZE_NONE:		// カスタマイズ状態なし
			{
				// カスタムステータスを武装設定にする
				m_iGamePadKeyStep		= eSTATE_CUSTOMIZE_WEAPON;
				m_iCustomizeState		= eSTATE_CUSTOMIZE_WEAPON;
				m_bCustomizeTryAgain	= false;
			}
			break;

		// Each stage stores an unused key at slot m_iGamePadKeyStep, moves that label onto the
		// key's spot on the pad, then advances both step and state by one; a key already taken in
		// this session only raises the try-again flag and the stage repeats. Example: pressing 6
		// at WEAPON stores slot 0 = 6 and the step becomes 1, so one label is drawn.
		case eSTATE_CUSTOMIZE_WEAPON:
			{
				// 登録済みのキー判定
				if( !IsAlreadyRegisterKey( iKey ) )
				{
					// キーの登録
					m_aiGamePadKeyCustomize[m_iGamePadKeyStep] = iKey;

					ApplyPosition( m_akImageGamePadKey[m_iGamePadKeyStep], iKey );

					// ステップを進める
					m_iGamePadKeyStep++;

					// カスタム状態をダッシュ状態に変更
					m_iCustomizeState		= eSTATE_CUSTOMIZE_DASH;
					m_bCustomizeTryAgain	= false;
				}
				else
				{
					m_bCustomizeTryAgain	= true;
				}
			}
			break;

		case eSTATE_CUSTOMIZE_DASH:
			{
				// 登録済みのキー判定
				if( !IsAlreadyRegisterKey( iKey ) )
				{
					// キーの登録
					m_aiGamePadKeyCustomize[m_iGamePadKeyStep] = iKey;
					ApplyPosition( m_akImageGamePadKey[m_iGamePadKeyStep], iKey );

					// ステップを進める
					m_iGamePadKeyStep++;

					// カスタム状態をシールド状態に変更
					m_iCustomizeState		= eSTATE_CUSTOMIZE_SHIELD;
					m_bCustomizeTryAgain	= false;
				}
				else
				{
					m_bCustomizeTryAgain	= true;
				}
			}
			break;

		case eSTATE_CUSTOMIZE_SHIELD:
			{
				// 登録済みのキー判定
				if( !IsAlreadyRegisterKey( iKey ) )
				{
					// キーの登録
					m_aiGamePadKeyCustomize[m_iGamePadKeyStep] = iKey;
					ApplyPosition( m_akImageGamePadKey[m_iGamePadKeyStep], iKey );

					// ステップを進める
					m_iGamePadKeyStep++;

					// カスタム状態をターゲット-1状態に変更
					m_iCustomizeState		= eSTATE_CUSTOMIZE_TARGET_1;
					m_bCustomizeTryAgain	= false;
				}
				else
				{
					m_bCustomizeTryAgain	= true;
				}
			}
			break;

		case eSTATE_CUSTOMIZE_TARGET_1:
			{
				// 登録済みのキー判定
				if( !IsAlreadyRegisterKey( iKey ) )
				{
					// キーの登録
					m_aiGamePadKeyCustomize[m_iGamePadKeyStep] = iKey;
					ApplyPosition( m_akImageGamePadKey[m_iGamePadKeyStep], iKey );

					// ステップを進める
					m_iGamePadKeyStep++;

					// カスタム状態をターゲット-2状態に変更
					m_iCustomizeState		= eSTATE_CUSTOMIZE_TARGET_2;
					m_bCustomizeTryAgain	= false;
				}
				else
				{
					m_bCustomizeTryAgain	= true;
				}
			}
			break;

		// The last stage commits: every slot up to eACTION_KEY_NUMBERS is written to ConfigGame as
		// both the action key and the customize key, labels are repositioned from the config, the
		// step ends at 5 so every label draws again, and the state returns to NONE. Example: keys
		// 4, 6, 7, 8, 9 entered in order become action keys 0 to 4.
		case eSTATE_CUSTOMIZE_TARGET_2:
			{
				// 登録済みのキー判定
				if( !IsAlreadyRegisterKey( iKey ) )
				{
					// カスタマイズ情報を登録
					{
						// 各種変数宣言
						ConfigGame		kConfigGame;

						// キーの登録
						m_aiGamePadKeyCustomize[m_iGamePadKeyStep] = iKey;
						ApplyPosition( m_akImageGamePadKey[m_iGamePadKeyStep], iKey );

						// コンフィグの取得
						kConfigGame = m_kActorPlayer.GetConfigManager().GetGame();

						// 各キーの情報を登録
						for( int iCounter = 0; iCounter < ConfigDefine.eACTION_KEY_NUMBERS; iCounter++ )
						{
							kConfigGame.SetActionKeyId( iCounter, m_aiGamePadKeyCustomize[iCounter] );
							kConfigGame.SetActionKeyCustomizeId( iCounter, m_aiGamePadKeyCustomize[iCounter] );
						}

						// ゲームパッドのキー位置を適用
						ApplyGamePadKeyPosition();
					}

					// ステップを進める
					m_iGamePadKeyStep++;

					// カスタム状態を解除
					m_iCustomizeState = eSTATE_CUSTOMIZE_NONE;
					m_bCustomizeTryAgain	= false;
				}
				else
				{
					m_bCustomizeTryAgain	= true;
				}
			}
			break;
		}
	}

	//##################################################
	//
	//------------------
	// 描画処理
	//------------------
	//
	//##################################################

	//==================================================
	// 描画処理
	//==================================================
	@Override
	protected boolean OnDraw()
	{
		// 更新状態
		if( !IsUpdate() )			{ return true; }
		if( IsClose() )				{ return true; }

		// ボードの描画
		if( null != m_kBoard )
		{
			if( !m_kBoard.Draw() )	{ return false; }
		}

		// 境界線の描画
		if( null != m_akBorderLine )
		{
			for( int iCounter = 0; iCounter < m_iBorderLineNumbers; iCounter++ )
			{
				if( !m_akBorderLine[iCounter].Draw() )	{ return false; }
			}
		}

		// キャプションの描画
		if( null != m_akCaption )
		{
			for( int iCounter = 0; iCounter < m_iCaptionNumbers; iCounter++ )
			{
				if( !m_akCaption[iCounter].Draw() )	{ return false; }
			}
		}

		// ボタンの描画
		if( null != m_akButton )
		{
			for( int iCounter = 0; iCounter < m_iButtonNumbers; iCounter++ )
			{
				if( !m_akButton[iCounter].Draw() )	{ return false; }
			}
		}
		// ゲームパッド画像の描画
		if( null != m_kImageGamePad )
		{
			// The picture is drawn after the buttons and before the labels, so the labels appear
			// on top of it.
			m_kImageGamePad.Draw();
		}

		// ゲームパッドキーの描画
		if( null != m_akImageGamePadKey )
		{
			// Draws only the first m_iGamePadKeyStep labels: labels 0 to 4 at the resting value 5,
			// none at the start of a session, and one more after each accepted key.
			for( int iCounter = 0; iCounter < m_iGamePadKeyStep; iCounter++ )
			{
				m_akImageGamePadKey[iCounter].Draw();
			}
		}

		// メッセージの描画
		DrawMessage();

		return true;
	}

	//==================================================
	// メッセージの描画
	//==================================================
	private void DrawMessage()
	{
		// カスタマイズ状態の判定
		if( eSTATE_CUSTOMIZE_NONE != m_iCustomizeState )
		{
			// カスタム不可状態の場合
			if( eSTATE_CUSTOMIZE_FAIL == m_iCustomizeState )
			{
				// メッセージボードの描画
				if( null != m_kMessageBoard )
				{
					// The fail state shows the board with the fail prompt.
					m_kMessageBoard.Draw();
				}

				// メッセージテキストの描画
				if( null != m_akMessageText )
				{
					m_akMessageText[eSTATE_CUSTOMIZE_FAIL].Draw();
				}
			}
			// カスタム状態中の場合
			else
			{
				// メッセージボードの描画
				if( null != m_kMessageBoard )
				{
					m_kMessageBoard.Draw();
				}

				// メッセージテキストの描画
				if( null != m_akMessageText )
				{
					// During a stage the board carries that stage's prompt, found by using
					// m_iCustomizeState as the index, or the try-again prompt after a repeated
					// key.
					if( !m_bCustomizeTryAgain )
					{
						m_akMessageText[m_iCustomizeState].Draw();
					}
					else
					{
						m_akMessageText[eSTATE_CUSTOMIZE_TRY_AGAIN].Draw();
					}
				}
			}
		}
	}

	//##################################################
	//
	//------------------
	// 外部用処理
	//------------------
	//
	//##################################################

	//==================================================
	// 登録済みキー判定
	//==================================================
	private boolean IsAlreadyRegisterKey( int iKey )
	{
		// 各種変数宣言
		int		iCounter;

		// Checks only slots filled in this session, below m_iGamePadKeyStep, so keys from an
		// earlier session do not block new choices. Example: with slots 0 and 1 holding 6 and 7
		// and step 2, key 7 returns true and key 8 false.
		for( iCounter = 0; iCounter < m_iGamePadKeyStep; iCounter++ )
		{
			if( m_aiGamePadKeyCustomize[iCounter] == iKey )
			{
				return true;
			}
		}

		return false;
	}

	//==================================================
	// メニューを外に出ても良い状態か判定
	//==================================================
	@Override
	public boolean IsEnableOut()
	{
		// カスタム状態の判定
		if( -1 == m_iCustomizeState )
		{
			// True only when m_iCustomizeState is NONE; the fail prompt and every remap stage keep
			// the page from being left.
			return true;
		}

		return false;
	}

	//==================================================
	// ボタンを選択したか判定
	//==================================================
	protected boolean IsSelectButton( int iNumber )
	{
		// 各種変数宣言
		WidgetButton		kButton;

		kButton = (WidgetButton)m_akButton[iNumber];
		// True only on the update where the button's state changed and it is now pressed up, so
		// holding a button yields one click.
		if( kButton.IsChangedButtonState() )
		{
			if( kButton.IsPressUp() )
			{
				return true;
			}
		}

		return false;
	}

	//==================================================
	// ボタンの取得
	//==================================================
	@Override
	public WidgetButton GetButton( int iNumber )
	{
		// 状態判定
		if( !IsUpdate() )			{ return null; }
		if( IsClose() )				{ return null; }
		// Null while the page is not updating or is closing, and for indexes outside 0 to
		// m_iButtonNumbers-1.
		if( 0 > iNumber )			{ return null; }
		if( m_iButtonNumbers <= iNumber )	{ return null; }

		return (WidgetButton)m_akButton[iNumber];
	}
}
