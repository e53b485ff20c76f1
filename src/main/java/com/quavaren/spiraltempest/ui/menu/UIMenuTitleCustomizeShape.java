/*
 * Runs a title-screen customize menu with three category toggle buttons (hair, eye, skin) and a
 * back button, and shows a sub-menu for whichever category is selected. Create builds the caption
 * and four buttons stacked downward, hides the player's props group 5 and switches the player to a
 * figure motion; OnTerminate shows that group again. Each OnUpdate turns a button release into
 * m_iSelected, and UpdateMenu rebuilds the sub-menu only when that differs from m_iSelectedBefore.
 * m_fAlphaCount fades the caption and buttons in, and UpdateControl ignores input until it reaches
 * 1.0. Input goes to the buttons and the sub-menu, and the base-class flag
 * m_bJoystickUpdatePrimaryMenu decides which side a joystick drives.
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
import com.quavaren.spiraltempest.props.Props;
import com.quavaren.spiraltempest.token.TokenLanguageManager;
import com.quavaren.spiraltempest.ui.common.UserInterfaceMenu;
import com.quavaren.spiraltempest.ui.menu.data.MenuListCustomizeGenericData;
import com.quavaren.spiraltempest.widget.WidgetButton;
import com.quavaren.spiraltempest.widget.WidgetButtonToggle;
import com.quavaren.spiraltempest.widget.WidgetDiffuse;
import com.quavaren.spiraltempest.widget.WidgetImage;

//==================================================
//
// クラス宣言
//
//==================================================
public class UIMenuTitleCustomizeShape extends UserInterfaceMenu
{
	//==================================================
	//
	// 定数
	//
	//==================================================
	// 選択可能項目
	public static final int	eID_UNKNOWN		= -1;		// 不明
	public static final int eID_HAIR		= 0;		// 髪
	public static final int	eID_EYE			= 1;		// 目
	public static final int eID_SKIN		= 2;		// 肌
	/**
	 * eID_BACK is the last button index and also serves as the toggle-button count (3), because
	 * the three category buttons come before it; changing these values changes both the button
	 * layout and the toggle array length.
	 */
	public static final int eID_BACK		= 3;		// 戻る
	/**
	 * Every loop over m_akButton in terminate, update, control and draw runs this many times and
	 * reads each slot without a null check, so all four slots must be filled.
	 */
	protected static final int eBUTTON_NUMBERS	= 4;	// ボタン数
	
	
	//==================================================
	//
	// 変数
	//	
	//==================================================
	// UI
	protected Font3D m_kFont = null;					// フォント
	protected WidgetImage m_kCaption = null;			// タイトル
	/**
	 * Indexed by the eID constants; Create fills all four slots.
	 */
	protected WidgetButton[] m_akButton = null;			// ボタン
	/**
	 * Holds the same objects as m_akButton[0..2], cast to toggles, which is why OnTerminate only
	 * nulls this array and never terminates its entries a second time.
	 */
	protected WidgetButtonToggle[] m_akButtonToggle = null;	// ボタン
	/**
	 * This class owns the sub-menu: UpdateMenu terminates the old one before replacing it, and
	 * OnTerminate terminates the last one.
	 */
	protected UserInterfaceMenu	m_kMenu = null;			// サブメニュー
	protected int m_iSelected = -1;						// 選択番号
	/**
	 * Copied from m_iSelected at the end of each update. Both start at -1, and Create sets
	 * m_iSelected to eID_HAIR, so the first update sees a change and builds the hair sub-menu.
	 */
	protected int m_iSelectedBefore = -1;				// 選択番号(前回)
	/**
	 * Runs from 0.0 to 1.0. It is used as the alpha of the caption and buttons and as the gate
	 * that decides when input is accepted.
	 */
	protected float m_fAlphaCount = 0.0f;				// 透過カウント
	/**
	 * Player actor whose props group 5 visibility and figure motion this menu changes; it is not
	 * owned here and is only dereferenced, never terminated.
	 */
	protected ActorPlayer m_kActorPlayer = null;		// プレイヤー
	
	// ユーティリティ
	protected String m_strSEClickTag = null;			// 選択サウンドタグ名
	
	
	//==================================================
	//
	// メソッド
	//
	//==================================================
	//--------------------------------------------------
	// 初期化
	//--------------------------------------------------
	@Override protected boolean OnInitialize()
	{
		// UI
		if( !super.InitializeMenu() ){ return false; }
		// Puts every member back to its empty value so that the null checks in OnTerminate and the
		// update and draw methods hold before Create runs.
		this.m_kFont			= null;
		this.m_kCaption 		= null;
		this.m_akButton			= null;
		this.m_akButtonToggle	= null;
		this.m_kMenu			= null;
		this.m_iSelected 		= -1;
		this.m_iSelectedBefore	= -1;
		this.m_fAlphaCount 		= 0.0f;
		this.m_kActorPlayer 	= null;
		
		// ユーティリティ
		this.m_strSEClickTag = null;
		
		return true;
	}
	
	
	//--------------------------------------------------
	// 解放
	//--------------------------------------------------
	@Override protected boolean OnTerminate()
	{
		// UI
		if( !super.TerminateMenu() ){ return false; }
		// The font is only dropped, not terminated, because Create receives it from the caller.
		this.m_kFont = null;
		if( this.m_kCaption != null )
		{
			// Any failing Terminate returns false at once, which leaves the members after it in
			// this method untouched.
			if( !this.m_kCaption.Terminate() ){ return false; }
			this.m_kCaption = null;
		}
		if( this.m_akButton != null )
		{
			for( int i = 0; i < UIMenuTitleCustomizeShape.eBUTTON_NUMBERS; i++ )
			{
				if( !this.m_akButton[i].Terminate() ){ return false; }
				this.m_akButton[i] = null;
			}
			this.m_akButton = null;	
		}
		// These entries were already terminated through m_akButton above.
		this.m_akButtonToggle 	= null;
		if( this.m_kMenu != null )
		{
			if( !this.m_kMenu.Terminate() ){ return false; }
			this.m_kMenu = null;	
		}
		this.m_iSelected 		= -1;
		this.m_iSelectedBefore	= -1;
		this.m_fAlphaCount 		= 0.0f;
		
		// プレイヤーのPrimary Weaponを有効にする
		this.SetEnableDrawWeaponPrimary( true );
		// Cleared only after the weapon drawing was re-enabled above, because
		// SetEnableDrawWeaponPrimary dereferences this field.
		this.m_kActorPlayer = null;
		
		// ユーティリティ
		this.m_strSEClickTag = null;
		
		return true;
	}
	
	
	//--------------------------------------------------
	// 生成
	//--------------------------------------------------
	public boolean Create( Context kContext, GLSurfaceView kSurfaceView, TokenLanguageManager kTokenLanguageManager, Vec3 kPos, Font3D kFont, Font3D kNowLoadingFont,
		Camera kCamera3D, Camera kCamera2D, ShaderManager kShaderManager,
		MeshManager kMeshManager, TextureManager kTextureManager, ParticleManager kParticleManager,
		Audio2DManager kAudio2DManager, ActorPlayer kActorPlayer )
	{
		// Base-class setup must succeed first; the super fields it stores (context, managers,
		// cameras) are what the CreateMenuShape methods use later.
		if( !super.CreateUI( kContext, kSurfaceView, kTokenLanguageManager, kCamera3D, kCamera2D, kShaderManager, kMeshManager, kTextureManager, kParticleManager, kAudio2DManager ) )
		{
			return false;
		}
		
		this.m_kActorPlayer = kActorPlayer;
		// The menu stays open until Back is pressed or a touch-back event arrives; either one sets
		// this flag.
		super.m_bEnableClose = false;
		
		// フォント
		this.m_kFont = kFont;
		
		// ボタン
		this.m_akButton = new WidgetButton[UIMenuTitleCustomizeShape.eBUTTON_NUMBERS];
		
		// スケール
		float fScale	= kCamera2D.GetScaledWidth();	// スケール
		// Spacing between button rows. Example: with a scaled width of 1.0 the four buttons sit at
		// y = -67.5, -135, -202.5 and -270 below the caption at y = 0.
		float fOffsetY	= 67.5f * fScale;				// ボタン間オフセット位置
		
		Vec4 kColor		= new Vec4();	// カラー
		Vec4 kDiffuse 	= new Vec4();	// 拡散光
		Vec4 kWarning	= new Vec4();	// 警告色
		kColor.Set( 0.75f, 0.75f, 0.75f, 1.0f );
		kDiffuse.Set( 1.0f, 1.0f, 1.0f, 1.0f );
		kWarning.Set( 0.75f, 0.75f, 0.75f, 1.0f );
		
		// キャプション
		this.m_kCaption = this.CreateCaption( 480.0f * fScale, 50.0f * fScale, "raw", kTokenLanguageManager.GetString( "customize_shape_menu_cap" ), kColor, kCamera2D );
		// The caption takes the x of kPos and y 0, and the buttons step downward from there.
		m_kCaption.SetPosition( kPos.GetX(), 0.0f, 0.0f );
		
		// 髪
		kColor.Set( 0.5f, 0.5f, 0.5f, 1.0f );
		kDiffuse.Set( 1.0f, 1.0f, 1.0f, 1.0f );
		WidgetDiffuse.SetDiffuseWarning( kWarning, 1.0f );
		WidgetButton kButton = this.CreateButtonToggle( 480.0f, 50.0f, kColor, kDiffuse, kWarning, "raw", kTokenLanguageManager.GetString( "customize_shape_menu_btn_hair" ), kCamera2D );
		// The first button sits one offset below the caption rather than on it.
		float fPosY = 0.0f - fOffsetY;
		kButton.SetPosition( kPos.GetX(), fPosY, 0.0f );
		this.m_akButton[UIMenuTitleCustomizeShape.eID_HAIR] = kButton;
		
		// 目
		kColor.Set( 0.5f, 0.5f, 0.5f, 1.0f );
		kDiffuse.Set( 1.0f, 1.0f, 1.0f, 1.0f );
		WidgetDiffuse.SetDiffuseWarning( kWarning, 1.0f );
		kButton = this.CreateButtonToggle( 480.0f, 50.0f, kColor, kDiffuse, kWarning, "raw", kTokenLanguageManager.GetString( "customize_shape_menu_btn_eye" ), kCamera2D );
		fPosY -= fOffsetY;
		kButton.SetPosition( kPos.GetX(), fPosY, 0.0f );
		this.m_akButton[UIMenuTitleCustomizeShape.eID_EYE] = kButton;
		
		// 肌
		kColor.Set( 0.5f, 0.5f, 0.5f, 1.0f );
		kDiffuse.Set( 1.0f, 1.0f, 1.0f, 1.0f );
		WidgetDiffuse.SetDiffuseWarning( kWarning, 1.0f );
		kButton = this.CreateButtonToggle( 480.0f, 50.0f, kColor, kDiffuse, kWarning, "raw", kTokenLanguageManager.GetString( "customize_shape_menu_btn_skin" ), kCamera2D );
		fPosY -= fOffsetY;
		kButton.SetPosition( kPos.GetX(), fPosY, 0.0f );
		this.m_akButton[UIMenuTitleCustomizeShape.eID_SKIN] = kButton;

		// 戻る
		kColor.Set( 0.75f, 0.75f, 0.75f, 1.0f );
		kDiffuse.Set( 1.0f, 1.0f, 1.0f, 1.0f );
		// kWarning is reset to the grey used for the caption, because the category buttons passed
		// it to SetDiffuseWarning.
		kWarning.Set( 0.75f, 0.75f, 0.75f, 1.0f );
		// Back is a plain button, not a toggle, so it is left out of m_akButtonToggle.
		kButton = this.CreateButtonDefault( 480.0f, 50.0f, kColor, kDiffuse, kWarning, "raw", kTokenLanguageManager.GetString( "title_menu_btn_back" ), kCamera2D );
		fPosY -= fOffsetY;
		kButton.SetPosition( kPos.GetX(), fPosY, 0.0f );
		this.m_akButton[UIMenuTitleCustomizeShape.eID_BACK] = kButton;
		
		// 透過カウントに合わせる
		kDiffuse = this.m_kCaption.GetDiffuse();
		// m_fAlphaCount is still 0 from OnInitialize here, so the caption and buttons start fully
		// transparent and the fade in OnUpdate brings them in.
		this.m_kCaption.SetDiffuse( kDiffuse.GetX(), kDiffuse.GetY(), kDiffuse.GetZ(), this.m_fAlphaCount );
		for( int i = 0; i < UIMenuTitleCustomizeShape.eBUTTON_NUMBERS; i++ )
		{
			kDiffuse = this.m_akButton[i].GetDiffuse();			
			this.m_akButton[i].SetDiffuse( kDiffuse.GetX(), kDiffuse.GetY(), kDiffuse.GetZ(), this.m_fAlphaCount );
		}
		
		// スイッチボタン
		this.m_iSelected = UIMenuTitleCustomizeShape.eID_HAIR;
		// Sized by eID_BACK (3), so only hair, eye and skin take part in switch-button handling.
		this.m_akButtonToggle = new WidgetButtonToggle[UIMenuTitleCustomizeShape.eID_BACK];
		for( int i = 0; i < UIMenuTitleCustomizeShape.eID_BACK; i++ )
		{
			// This cast works only because slots 0 to 2 were made with CreateButtonToggle.
			this.m_akButtonToggle[i] = (WidgetButtonToggle)this.m_akButton[i];
		}
		((WidgetButtonToggle)this.m_akButton[UIMenuTitleCustomizeShape.eID_HAIR]).SetToggle( true );
		
		// スイッチボタンの切替
		this.UpdateSwitchButtons( this.m_akButtonToggle, UIMenuTitleCustomizeShape.eID_BACK );
		
		// Resets the fade again after toggle setup, so the first OnUpdate starts from transparent.
		this.m_fAlphaCount = 0.0f;
		
		// プレイヤーのPrimary Weaponを無効にする
		this.SetEnableDrawWeaponPrimary( false );
		// プレイヤーのモーション設定
		this.m_kActorPlayer.FigureMode( Props.eMotion.eMOTION_FIGURE_CUSTOMIZE_COSTUME );
		
		// 選択サウンド
		this.m_strSEClickTag = "wav_se_ui_click_002";
		// Loaded under the same tag stored in m_strSEClickTag, which PlayAudioClick plays.
		kAudio2DManager.LoadSound( "wav_se_ui_click_002", "wav_se_ui_click_002", "raw" );
		
		// ジョイスティックでプライマリメニューを選択中か
		super.m_iJoystickSelectPrimaryMenu = UIMenuTitleCustomizeShape.eID_UNKNOWN;
		// eID_UNKNOWN means no primary item has been chosen by joystick yet;
		// UpdateConnectStatusJoystickPrimaryMenu tests for it to default the selection.
		super.m_bJoystickSelectPrimaryMenu = false;
		
		// 有効化
		super.m_bEnableUpdate = true;

		return true;
	}
	
	
	//--------------------------------------------------
	// 更新
	//--------------------------------------------------
	@Override protected boolean OnUpdate()
	{
		// Nothing updates once the menu is closing or updating is disabled; this same guard also
		// wraps OnDraw, UpdateControl and the getters.
		if( this.IsUpdate() && !this.IsClose() )
		{
			// キャプション
			if( this.m_kCaption != null )
			{
				if( !this.m_kCaption.Update() ){ return false; }
			}
			
			// ボタン
			if( this.m_akButton != null )
			{
				for( int i = 0; i < UIMenuTitleCustomizeShape.eBUTTON_NUMBERS; i++ )
				{
					// Buttons are updated before the press checks below, so the checks see this
					// frame's button state.
					if( !this.m_akButton[i].Update() ){ return false; }
				}
			}

			// 戻る
			if( this.IsSelectButton( UIMenuTitleCustomizeShape.eID_BACK ) ){ super.m_bEnableClose = true; }
			
			// 選択状態の更新
			for( int i = 0; i < UIMenuTitleCustomizeShape.eID_BACK; i++ )
			{
				// If the same category is clicked again, the click sound still plays, but
				// m_iSelected stays equal to m_iSelectedBefore, so the sub-menu is not rebuilt. If
				// several buttons are released in one frame, the highest index wins.
				if( this.IsSelectButton( i ) )
				{
					// サウンド再生
					this.PlayAudioClick();

					// 選択中の番号を保持
					this.m_iSelected = i;
				}				
			}
			
			// 透過カウントに合わせる
			Vec4 kDiffuse = this.m_kCaption.GetDiffuse();
			// Alpha is applied before the increment at the end, so successive updates draw at 0,
			// 0.2, 0.4 and so on.
			this.m_kCaption.SetDiffuse( kDiffuse.GetX(), kDiffuse.GetY(), kDiffuse.GetZ(), this.m_fAlphaCount );
			for( int i = 0; i < UIMenuTitleCustomizeShape.eBUTTON_NUMBERS; i++ )
			{
				kDiffuse = this.m_akButton[i].GetDiffuse();			
				this.m_akButton[i].SetDiffuse( kDiffuse.GetX(), kDiffuse.GetY(), kDiffuse.GetZ(), this.m_fAlphaCount );
			}
			
			// サブメニュー
			if( !this.UpdateMenu() ){ return false; }
			
			// 選択情報のバックアップ
			this.m_iSelectedBefore = this.m_iSelected;
			
			// ジョイスティック接続状態の更新
			this.UpdateConnectStatusJoystickPrimaryMenu();
			// ジョイスティック接続時のボタン拡散色の更新
			this.UpdateJoystickPrimaryToggleButtonDiffuse( this.m_kActorPlayer, this.m_akButtonToggle, UIMenuTitleCustomizeShape.eID_BACK, UIMenuTitleCustomizeShape.eID_BACK );
			
			// 透過カウントの更新
			this.m_fAlphaCount += 0.2f;
			// After about five updates the count is capped at exactly 1.0, which UpdateControl
			// requires before it accepts input.
			this.m_fAlphaCount = Math.min( 1.0f, this.m_fAlphaCount );
		}

		return true;
	}


	//--------------------------------------------------
	// ジョイスティック接続の状態更新
	//--------------------------------------------------
	protected void UpdateConnectStatusJoystickPrimaryMenu()
	{
		// When a joystick is in use and no primary item has been chosen, the selection is forced
		// to hair (0).
		if( ( UIMenuTitleCustomizeShape.eID_UNKNOWN == super.m_iJoystickSelectPrimaryMenu )
		&&  super.IsUseJoystick( this.m_kActorPlayer ) )
		{
			this.m_iSelected = 0;
		}

		// ジョイスティックボタン表示
		super.UpdateConnectStatusJoystickPrimaryMenuToggle( this.m_kActorPlayer, this.m_akButton, UIMenuTitleCustomizeShape.eBUTTON_NUMBERS, this.m_iSelected, UIMenuTitleCustomizeShape.eID_UNKNOWN, this.m_fAlphaCount, this.m_kMenu, this.m_akButtonToggle );
	}
	
	
	//--------------------------------------------------
	// メニューの更新
	//--------------------------------------------------
	protected boolean UpdateMenu()
	{
		// The sub-menu is rebuilt only on a change of selection; otherwise the existing one just
		// keeps updating.
		if( this.IsChangedSelect() )
		{
			if( this.m_kMenu != null )
			{
				// The old sub-menu is terminated before a new one is built; if that fails, false
				// is returned and the old one stays in m_kMenu.
				if( !this.m_kMenu.Terminate() ){ return false; }
				this.m_kMenu = null;
			}
			
			// OnUpdate only sets 0 to 2, so the default case covers the -1 start and any other
			// value and leaves m_kMenu null.
			switch( this.m_iSelected )
			{
			// 髪
			case UIMenuTitleCustomizeShape.eID_HAIR:
				{
					// The hair sub-menu gets eID_SKIN and false as its back arguments, while eye
					// and skin get eID_UNKNOWN and true; these values are passed unchanged to the
					// sub-menu's Create.
					this.m_kMenu = this.CreateMenuShapeHair( UIMenuTitleCustomizeShape.eID_SKIN, false, super.m_kTokenLanguageManager.GetString( "customize_shape_menu_dat_hair" ), "raw" );
				}			
				break;
				
			// 目
			case UIMenuTitleCustomizeShape.eID_EYE:
				{
					this.m_kMenu = this.CreateMenuShapeEye( UIMenuTitleCustomizeShape.eID_UNKNOWN, true, super.m_kTokenLanguageManager.GetString( "customize_shape_menu_dat_eye" ), "raw" );
				}
				break;
				
			// 肌
			case UIMenuTitleCustomizeShape.eID_SKIN:
				{
					this.m_kMenu = this.CreateMenuShapeSkin( UIMenuTitleCustomizeShape.eID_UNKNOWN, true, super.m_kTokenLanguageManager.GetString( "customize_shape_menu_dat_skin" ), "raw" );
				}
				break;

			default:
				break;
			}
		}
		
		// A creator that failed returns null, so the menu then runs without a sub-menu instead of
		// reporting an error.
		if( this.m_kMenu != null )
		{
			if( !this.m_kMenu.Update() ){ return false; }
		}
		
		return true;
	}
	
	
	//--------------------------------------------------
	// 作成(髪)
	//--------------------------------------------------
	protected UIMenuTitleCustomizeMenuShapeHair CreateMenuShapeHair( int iBack, boolean bEventOwnerBack, String strFilePath, String strType )
	{
		// Loads the list data named by strFilePath, then initializes and creates the sub-menu with
		// it. Any failing step returns null. The eye and skin creators below differ only in the
		// sub-menu class.
		MenuListCustomizeGenericData kData = new MenuListCustomizeGenericData();
		kData.Initialize();
		if( !kData.Load(
			super.m_kContext, strFilePath, strType,
			super.m_kShaderManager, super.m_kMeshManager, super.m_kTextureManager, super.m_kParticleManager, super.m_kAudio2DManager, null ) )
		{
			return null;
		}
		
		UIMenuTitleCustomizeMenuShapeHair kMenu = new UIMenuTitleCustomizeMenuShapeHair(); 
		if( !kMenu.Initialize() ){ return null; }
		if( !kMenu.Create(
			kData, iBack, bEventOwnerBack,		
			super.m_kSurfaceView, super.m_kTokenLanguageManager, super.m_kCamera3D, super.m_kCamera2D,
			this.m_kActorPlayer ) )
		{
			return null;
		}

		return kMenu;
	}

	
	//--------------------------------------------------
	// 作成(目)
	//--------------------------------------------------
	protected UIMenuTitleCustomizeMenuShapeEye CreateMenuShapeEye( int iBack, boolean bEventOwnerBack, String strFilePath, String strType )
	{
		MenuListCustomizeGenericData kData = new MenuListCustomizeGenericData();
		kData.Initialize();
		if( !kData.Load(
			super.m_kContext, strFilePath, strType,
			super.m_kShaderManager, super.m_kMeshManager, super.m_kTextureManager, super.m_kParticleManager, super.m_kAudio2DManager, null ) )
		{
			return null;
		}
		
		UIMenuTitleCustomizeMenuShapeEye kMenu = new UIMenuTitleCustomizeMenuShapeEye(); 
		if( !kMenu.Initialize() ){ return null; }
		if( !kMenu.Create(
			kData, iBack, bEventOwnerBack,		
			super.m_kSurfaceView, super.m_kTokenLanguageManager, super.m_kCamera3D, super.m_kCamera2D,
			this.m_kActorPlayer ) )
		{
			return null;
		}

		return kMenu;
	}
	
	
	//--------------------------------------------------
	// 作成(肌)
	//--------------------------------------------------
	protected UIMenuTitleCustomizeMenuShapeSkin CreateMenuShapeSkin( int iBack, boolean bEventOwnerBack, String strFilePath, String strType )
	{
		MenuListCustomizeGenericData kData = new MenuListCustomizeGenericData();
		kData.Initialize();
		if( !kData.Load(
			super.m_kContext, strFilePath, strType,
			super.m_kShaderManager, super.m_kMeshManager, super.m_kTextureManager, super.m_kParticleManager, super.m_kAudio2DManager, null ) )
		{
			return null;
		}
		
		UIMenuTitleCustomizeMenuShapeSkin kMenu = new UIMenuTitleCustomizeMenuShapeSkin(); 
		if( !kMenu.Initialize() ){ return null; }
		if( !kMenu.Create(
			kData, iBack, bEventOwnerBack,		
			super.m_kSurfaceView, super.m_kTokenLanguageManager, super.m_kCamera3D, super.m_kCamera2D,
			this.m_kActorPlayer ) )
		{
			return null;
		}

		return kMenu;
	}

	
	//--------------------------------------------------
	// ボタン押下の検査
	//--------------------------------------------------
	protected boolean IsSelectButton( int iID )
	{
		// A press counts only on the frame the state changes and ends in a release, so holding a
		// button does not repeat it. iID must be 0 to 3 because it is not range-checked.
		WidgetButton kButton = this.m_akButton[iID];
		return ( kButton.IsChangedButtonState() && kButton.IsPressUp() );
	}
	
	
	//--------------------------------------------------
	// 選択番号変更の検査
	//--------------------------------------------------
	protected boolean IsChangedSelect()
	{ return ( this.m_iSelected != this.m_iSelectedBefore ); }
	
	
	//--------------------------------------------------
	// 操作更新
	//--------------------------------------------------
	@Override public boolean UpdateControl(
		GameDefine.eControl eOperate, float fPosX, float fPosY, float fPosZ,
		GameDefine.eControl eRelease, float fPrePosX, float fPrePosY, float fDeltaTime,
		int iIndex, int iNumber, int iState, int iSubState, String strStr, GameObject kUI )
	{
		// Input is accepted only while the menu is active and the fade has finished, which keeps
		// clicks off half-visible buttons.
		if( this.IsUpdate() && !this.IsClose() )
		{
			// 透過カウントが1.0fでなければ操作できないように
			if( 1.0f > this.m_fAlphaCount ){ return true; }
			
			// コントローラ操作
			if( this.m_kMenu != null )
			{
				// Without a joystick the sub-menu receives every event. With a joystick it
				// receives them only while primary-menu focus is off.
				if( !super.IsUseJoystick( this.m_kActorPlayer ) )
				{
					if( !this.m_kMenu.UpdateControl(
						eOperate, fPosX, fPosY, fPosZ,
						eRelease, fPrePosX, fPrePosY, fDeltaTime,
						iIndex, iNumber, iState, iSubState, strStr, kUI ) )
					{
						return false;
					}
				}
				else
				{
					// ジョイスティック操作
					if( !super.m_bJoystickUpdatePrimaryMenu )
					{
						if( !this.m_kMenu.UpdateControl(
							eOperate, fPosX, fPosY, fPosZ,
							eRelease, fPrePosX, fPrePosY, fDeltaTime,
							iIndex, iNumber, iState, iSubState, strStr, kUI ) )
						{
							return false;
						}
					}
				}
			}
			
			// The buttons receive every event whatever the joystick state, so touch input still
			// reaches them.
			if( this.m_akButton != null )
			{
				for( int i = 0; i < UIMenuTitleCustomizeShape.eBUTTON_NUMBERS; i++ )
				{
					if( !this.m_akButton[i].UpdateControl(
						eOperate, fPosX, fPosY, fPosZ,
						eRelease, fPrePosX, fPrePosY, fDeltaTime,
						iIndex, iNumber, iState, iSubState, strStr, kUI ) )
					{
						return false;
					}
				}
			}
			
			// コントローラー操作
			switch( eOperate )
			{
			// Touch-back closes the menu the same way as the Back button.
			case eCONTROL_TOUCH_BACK:
				{
					super.m_bEnableClose = true;
				}
				break;
				
			default:
				{
				}
				break;
			}
			
			// ジョイスティック操作
			if( super.IsUseJoystick( this.m_kActorPlayer ) )
			{
				// プライマリメニュー選択中
				if( super.m_bJoystickUpdatePrimaryMenu )
				{
					// With primary focus, base-class navigation runs over all four buttons
					// starting at eID_HAIR and gets the sub-menu so it can pass focus to it.
					super.UpdateControlJoystickPrimaryMenuCommonToggle(
						eOperate, iIndex, iNumber,
						this.m_akButton, UIMenuTitleCustomizeShape.eID_HAIR, UIMenuTitleCustomizeShape.eBUTTON_NUMBERS, UIMenuTitleCustomizeShape.eID_UNKNOWN, this.m_fAlphaCount, this.m_kMenu );
				}
				// セカンドメニュー選択中
				else
				{
					super.UpdateControlJoystickSecondaryMenuCommonList(
						eOperate, iIndex, iNumber,
						this.m_kMenu );
				}
			}
			
			// スイッチボタンの切替
			if( this.m_akButtonToggle != null )
			{
				// The same switch-button pass that Create used runs again after the buttons have
				// handled this input.
				this.UpdateSwitchButtons( this.m_akButtonToggle, UIMenuTitleCustomizeShape.eID_BACK );
			}
		}
		
		return true;
	}

	
	//--------------------------------------------------
	// 操作更新(ジョイスティック用)
	//--------------------------------------------------
	protected void UpdateControlJoystickSecondaryMenu( GameDefine.eControl eOperate, int iIndex, int iNumber )
	{
		// プライマリメニュー選択中は何もしない
		if( super.m_bJoystickUpdatePrimaryMenu ){ return; }

		// Turns digital joystick events into button down and up events for the sub-menu: iNumber 0
		// sends index 4 as a press, and iNumber 1 sends indexes 2 to 4 as releases. m_kMenu must
		// not be null here.
		switch( eOperate )
		{
		// ジョイスティック
		case eCONTROL_JOYSITCK_DIGITAL:
			{
				switch( iNumber )
				{
				case 0:
					{
						switch( iIndex )
						{
						case 4:
							{
								// サブメニューへButton Downとして転送
								this.m_kMenu.UpdateControl(
									GameDefine.eControl.eCONTROL_JOYSITCK_DIGITAL, 0.0f, 0.0f, 0.0f,
									GameDefine.eControl.eCONTROL_BUTTON_DOWN, 0.0f, 0.0f, 0.0f,
									4, 0, 0, 0, null, null );
							}
							break;
						}
					}
					break;
					
				case 1:
					{
						switch( iIndex )
						{
						case 2:
						case 3:
						case 4:
							{
								// サブメニューへButton Upとして転送
								this.m_kMenu.UpdateControl(
									GameDefine.eControl.eCONTROL_JOYSITCK_DIGITAL, 0.0f, 0.0f, 0.0f,
									GameDefine.eControl.eCONTROL_BUTTON_UP, 0.0f, 0.0f, 0.0f,
									iIndex, 0, 0, 0, null, null );
							}
							break;
							
						// Indexes 5 and 15 are both sent as index 5, and focus then returns to the
						// primary menu, so these act as the leave-sub-menu input.
						case 5:
						case 15:
							{
								// サブメニューへButton Upとして転送
								this.m_kMenu.UpdateControl(
									GameDefine.eControl.eCONTROL_JOYSITCK_DIGITAL, 0.0f, 0.0f, 0.0f,
									GameDefine.eControl.eCONTROL_BUTTON_UP, 0.0f, 0.0f, 0.0f,
									5, 0, 0, 0, null, null );
								
								// プライマリメニューの更新有効に切替
								super.m_bJoystickUpdatePrimaryMenu = true;
							}
							break;
						}
					}
					break;
				}
			}
			break;
			
		default:
			{
			}
			break;
		}
	}
	

	//--------------------------------------------------
	// 描画
	//--------------------------------------------------
	@Override protected boolean OnDraw()
	{
		// The sub-menu is drawn last, after the caption and buttons.
		if( this.IsUpdate() && !this.IsClose() )
		{
			// キャプション
			if( this.m_kCaption != null )
			{
				if( !this.m_kCaption.Draw() ){ return false; }
			}
			
			// ボタン
			if( this.m_akButton != null )
			{
				for( int i = 0; i < UIMenuTitleCustomizeShape.eBUTTON_NUMBERS; i++ )
				{
					if( !this.m_akButton[i].Draw() ){ return false; }
				}
			}
			
			// サブメニュー
			if( this.m_kMenu != null )
			{
				if( !this.m_kMenu.Draw() ){ return false; }
			}
		}
		
		return true;
	}
	
	
	//--------------------------------------------------
	// サウンド再生(決定音)
	//--------------------------------------------------
	protected void PlayAudioClick()
	{
		// Plays the tag loaded in Create at volume 1.0; before Create the tag is null.
		this.m_kAudio2DManager.PlaySound( this.m_strSEClickTag, 1.0f, false );		
	}
	
	
	//--------------------------------------------------
	// プレイヤーのPrimary Weaponの描画可否を設定する
	//--------------------------------------------------
	protected void SetEnableDrawWeaponPrimary( boolean bEnable )
	{ this.m_kActorPlayer.GetUnit().GetPropsGroup( 5 ).SetEnableDraw( bEnable ); }
	
	
	//--------------------------------------------------
	// ボタン情報の受け渡し
	//--------------------------------------------------
	@Override public WidgetButton GetButton( int iID )
	{
		if( this.IsUpdate() && !this.IsClose() )
		{
			// Returns null for an out-of-range id and for a menu that is closing or not updating.
			if( iID >= 0 && UIMenuTitleCustomizeShape.eBUTTON_NUMBERS > iID )
			{
				return this.m_akButton[iID];
			}
		}

		return null;
	}
	
	
	//--------------------------------------------------
	// 選択項目の受け渡し
	//--------------------------------------------------
	public int GetSelected()
	{
		// Returns 0 to 2 once the first click or joystick default has happened; until then it
		// returns the eID_HAIR set in Create.
		if( this.IsUpdate() && !this.IsClose() ){ return this.m_iSelected; }
		return UIMenuTitleCustomizeShape.eID_UNKNOWN;
	}
}
