/*
 * Builds and runs a title-screen submenu with a caption and four stacked buttons for story,
 * arcade, tutorial and back. Create lays out the widgets below kInitPosition and only then sets
 * m_bEnableUpdate. Each OnUpdate ticks the widgets, turns a button release into m_iSelected or a
 * close request, writes a play style into the player's game config, and raises a shared fade-in
 * alpha. UpdateControl forwards touch and joystick input to the buttons but ignores everything
 * until that alpha reaches 1.0. GetSelected and GetButton answer only while the menu is updatable
 * and not closing.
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

public class UIMenuTitlePlayMode extends UserInterfaceMenu
{
	/*==============================================
	[define]
	===============================================*/
	public static final int		eID_UNKNOWN		= -1;	//未選択.
	/**
	 * The IDs double as indices into m_akButton, so they must stay within 0 to eBUTTON_NUMBERS-1
	 * and match the slots Create fills.
	 */
	public static final int		eID_STORY		= 0;	//ストーリー.
	public static final int		eID_ARCADE 		= 1;	//アーケード.
	public static final int		eID_TUTORIAL 	= 2;	//チュートリアル
	public static final int		eID_BACK 		= 3;	//戻る.
	
	/*==============================================
	[const]
	===============================================*/
	protected static final int eBUTTON_NUMBERS = 4;	//ボタン数.

	/*==============================================
	[protected variable]
	===============================================*/
	protected Font3D m_kFont = null;	//フォント.
	protected WidgetImage m_kCaption = null;  //キャプション.
	protected WidgetButton[] m_akButton = null;  //ボタン.
	/**
	 * Holds the last released button among story, arcade and tutorial; back never writes it, so on
	 * close it keeps eID_UNKNOWN or the earlier choice.
	 */
	protected int m_iSelected = eID_UNKNOWN;  //選択中のID.
	/**
	 * Fade level used as the alpha of the caption and every button; it rises by 0.2 per OnUpdate
	 * up to 1.0, and UpdateControl drops input below 1.0.
	 */
	protected float m_fAlphaCount = 0.0f;  //α値をカウントするための値.
	/**
	 * Supplies the config manager that receives the play style and is passed to the base class
	 * joystick helpers.
	 */
	protected ActorPlayer m_kActorPlayer = null;	//プレイヤー.

	/*==============================================
	[public function]
	===============================================*/
	
	protected boolean OnInitialize()
	{
		//メニューの初期化.
		if( !this.InitializeMenu() )
		{
			return false;
		}

		//値を初期化.
		m_kFont = null;
		m_kCaption = null;
		m_akButton = null;
		m_iSelected = eID_UNKNOWN;
		m_fAlphaCount = 0.0f;
		m_kActorPlayer = null;
		
		return true;
	}
	
	/**
	 * Tears down the base menu, the caption, then each button; the first failing Terminate returns
	 * false at once, leaving later widgets and fields as they were.
	 */
	protected boolean OnTerminate()
	{
		//メニューの破棄.
		if( !this.TerminateMenu() )
		{
			return false;
		}

		m_kFont = null;

		//キャプションの破棄.
		if( m_kCaption != null )
		{
			if( !m_kCaption.Terminate() )
			{
				return false;
			}
			
			m_kCaption = null;
		}
		
		//ボタンの破棄.
		if( m_akButton != null )
		{
			// Assumes all four slots are filled, as Create stores a button in each before
			// returning true.
			for( int p=0; eBUTTON_NUMBERS>p; p++ )
			{
				if( !m_akButton[p].Terminate() )
				{
					return false;
				}
				
				m_akButton[p] = null;
			}
			
			m_akButton = null;
		}

		m_iSelected = eID_UNKNOWN;
		m_fAlphaCount = 0.0f;
		m_kActorPlayer = null;
		
		return true;
	}
	
	/**
	 * Should follow OnInitialize, since the widgets take alpha m_fAlphaCount, which is 0 after
	 * initialization; returns false only when CreateUI fails, before any widget is made.
	 */
	public boolean Create(
		Context kContext,				//コンテキスト.
		GLSurfaceView kSurfaceView,		//サーフェイスビュー.
		TokenLanguageManager kLanguage,  //言語管理クラス.
		Vec3 kInitPosition,	//開始位置.
		Font3D kFont,		//フォント.
		Font3D kSubFont,	//サブフォント.
		Camera kCamera3D,  //3Dカメラ.
		Camera kCameraUI,  //UIカメラ.
		ShaderManager kShaderManager,  //シェーダー管理クラス.
		MeshManager kMeshManager,  //メッシュ管理クラス.
		TextureManager kTextureManager,  //テクスチャ管理クラス.
		ParticleManager kParticleManager,  //パーティクル管理クラス.
		Audio2DManager kAudioManager,	//サウンド管理クラス.
		ActorPlayer kActorPlayer)	//プレイヤー.
	{
		//UIの生成.
		if( !this.CreateUI(
			kContext,
			kSurfaceView,
			kLanguage,
			kCamera3D,
			kCameraUI,
			kShaderManager,
			kMeshManager,
			kTextureManager,
			kParticleManager,
			kAudioManager) )
		{
			return false;
		}

		//プレイヤー.
		m_kActorPlayer = kActorPlayer;

		//クローズ不可を設定.
		m_bEnableClose = false;
		
		//フォント.
		m_kFont = kFont;

		//ウィジェットの生成.
		{
			//生成.
			m_akButton = new WidgetButton[eBUTTON_NUMBERS];
			
			float fAspect = 1.0f * kCameraUI.GetScaledWidth();
			// The vertical step scales with the UI camera width. With a scaled width of 1.0, the
			// buttons sit 67.5, 135, 202.5 and 270 below the caption at the Y of kInitPosition.
			float fDistance = 67.5f * fAspect;

			// Gray 0.75 for normal and pressed, white for highlight, all opaque; the same three
			// objects are Set again before each later button.
			Vec4 kPrimaryColor = new Vec4();
			Vec4 kHighlightColor = new Vec4();
			Vec4 kPressedColor = new Vec4();
			
			kPrimaryColor.Set( 
				0.75f,
				0.75f,
				0.75f,
				1.0f );
				
			kHighlightColor.Set( 
				1.0f,
				1.0f,
				1.0f,
				1.0f );
				
			kPressedColor.Set( 
				0.75f,
				0.75f,
				0.75f,
				1.0f );

			//キャプション.
			m_kCaption = this.CreateCaption(
				480.0f * fAspect,  //サイズX.
				50.0f * fAspect,  //サイズY.
				"raw",  //テクスチャ名.
				kLanguage.GetString("game_menu_cap"),  //テキスト.
				kPrimaryColor,  //基本カラー.
				kCameraUI);  //UIカメラ.
			
			// The caption sits at the X and Y of kInitPosition; the buttons hang below it at the
			// same X.
			m_kCaption.SetPosition(
				kInitPosition.GetX(),  //位置X.
				kInitPosition.GetY(),  //位置Y.
				0.0f);  //位置Z.

			//ストーリー.
			String vStr = kLanguage.GetString("game_menu_btn_story");
			
			// Y decreases down the list: each later button subtracts one more fDistance from this
			// value.
			float fPositionY = kInitPosition.GetY() - fDistance;
			WidgetButton kWidgetButton = this.CreateButtonDefault(
				480.0f,  //サイズX.
				50.0f,  //サイズY.
				kPrimaryColor, //基本カラー.
				kHighlightColor, //ハイライトカラー.
				kPressedColor, //プレスカラー.
				"raw",  //テクスチャ名.
				vStr,  //テキスト.
				kCameraUI);  //UIカメラ.

			//位置を設定.
			kWidgetButton.SetPosition(
				kInitPosition.GetX(),  //位置X.
				fPositionY,  //位置Y.
				0.0f);  //位置Z.

			//ボタンに設定.
			m_akButton[eID_STORY] = kWidgetButton;

			//アーケード.
			fPositionY = fPositionY - fDistance;
			
			kPrimaryColor.Set( 
				0.75f,
				0.75f,
				0.75f,
				1.0f );
				
			kHighlightColor.Set( 
				1.0f,
				1.0f,
				1.0f,
				1.0f );
				
			kPressedColor.Set( 
				0.75f,
				0.75f,
				0.75f,
				1.0f );

			kWidgetButton = this.CreateButtonDefault(
				480.0f,  //サイズX.
				50.0f,  //サイズY.
				kPrimaryColor, //基本カラー.
				kHighlightColor, //ハイライトカラー.
				kPressedColor, //プレスカラー.
				"raw",  //テクスチャ名.
				kLanguage.GetString("game_menu_btn_arcade"),  //テキスト.
				kCameraUI);  //UIカメラ.

			//位置を設定.
			kWidgetButton.SetPosition(
				kInitPosition.GetX(),  //位置X.
				fPositionY,  //位置Y.
				0.0f);  //位置Z.

			//ボタンに設定.
			m_akButton[eID_ARCADE] = kWidgetButton;

			//チュートリアル
			fPositionY = fPositionY - fDistance;
			
			kPrimaryColor.Set( 
				0.75f,
				0.75f,
				0.75f,
				1.0f );
				
			kHighlightColor.Set( 
				1.0f,
				1.0f,
				1.0f,
				1.0f );
				
			kPressedColor.Set( 
				0.75f,
				0.75f,
				0.75f,
				1.0f );

			kWidgetButton = this.CreateButtonDefault(
				480.0f,  //サイズX.
				50.0f,  //サイズY.
				kPrimaryColor, //基本カラー.
				kHighlightColor, //ハイライトカラー.
				kPressedColor, //プレスカラー.
				"raw",  //テクスチャ名.
				kLanguage.GetString("game_menu_btn_tutorial"),  //テキスト.
				kCameraUI);  //UIカメラ.

			//位置を設定.
			kWidgetButton.SetPosition(
				kInitPosition.GetX(),  //位置X.
				fPositionY,  //位置Y.
				0.0f);  //位置Z.

			//ボタンに設定.
			m_akButton[eID_TUTORIAL] = kWidgetButton;

			//戻る.
			fPositionY = fPositionY - fDistance;
			
			kPrimaryColor.Set( 
				0.75f,
				0.75f,
				0.75f,
				1.0f );
				
			kHighlightColor.Set( 
				1.0f,
				1.0f,
				1.0f,
				1.0f );
				
			kPressedColor.Set( 
				0.75f,
				0.75f,
				0.75f,
				1.0f );

			kWidgetButton = this.CreateButtonDefault(
				480.0f,  //サイズX.
				50.0f,  //サイズY.
				kPrimaryColor, //基本カラー.
				kHighlightColor, //ハイライトカラー.
				kPressedColor, //プレスカラー.
				"raw",  //テクスチャ名.
				kLanguage.GetString("title_menu_btn_back"),  //テキスト.
				kCameraUI);  //UIカメラ.

			//位置を設定.
			kWidgetButton.SetPosition(
				kInitPosition.GetX(),  //位置X.
				fPositionY,  //位置Y.
				0.0f);  //位置Z.

			//ボタンに設定.
			m_akButton[eID_BACK] = kWidgetButton;

			//キャプションのカラーを設定.
			{
				// Keeps each widget's own RGB but applies the current fade alpha, so nothing is
				// visible until OnUpdate raises it.
				Vec4 kDiffuse = m_kCaption.GetDiffuse();
				m_kCaption.SetDiffuse( 
					kDiffuse.GetX(),
					kDiffuse.GetY(),
					kDiffuse.GetZ(),
					m_fAlphaCount );
			}

			//ボタンのカラーを設定.
			for( int p=0; eBUTTON_NUMBERS>p; p++ )
			{
				Vec4 kDiffuse = m_akButton[p].GetDiffuse();

				m_akButton[p].SetDiffuse( 
					kDiffuse.GetX(),
					kDiffuse.GetY(),
					kDiffuse.GetZ(),
					m_fAlphaCount );
			}
		}
		
		// Reset after the colors were applied, so the first OnUpdate still writes alpha 0.
		m_iSelected = eID_UNKNOWN;
		m_fAlphaCount = 0.0f;
		
		//ジョイスティック.
		m_iJoystickSelectPrimaryMenu = -1;
		// Clears the base class joystick index and flag so every Create starts from the same
		// joystick state.
		m_bJoystickSelectPrimaryMenu = false;
		
		//更新可能にする.
		m_bEnableUpdate = true;
		
		return true;
	}

	/**
	 * Per-frame step; returns true without work while not updatable or closing, and false only
	 * when a widget Update fails.
	 */
	protected boolean OnUpdate()
	{
		if( !this.IsUpdate() )
		{
			return true;
		}
		
		if( this.IsClose() )
		{
			return true;
		}
		
		//キャプションの更新.
		if( m_kCaption != null )
		{
			if( !m_kCaption.Update() )
			{
				return false;
			}
		}
				
		//ボタンの更新.
		if( m_akButton != null )
		{
			for( int p=0; eBUTTON_NUMBERS>p; p++ )
			{
				if( !m_akButton[p].Update() )
				{
					return false;
				}
			}
		}
		
		// Checked in back, story, arcade, tutorial order; if several report a release in the same
		// frame, the last one decides both m_iSelected and the play style.
		if( true == this.IsSelectButton(eID_BACK) )
		{
			m_bEnableClose = true;
			
			//現在のプレイスタイルを設定.
			this.SetCurrentPlayStyle( MissionList.eStyle.eUNKNOWN );
		}
		
		if( true == this.IsSelectButton(eID_STORY) )
		{
			m_iSelected = eID_STORY;

			//現在のプレイスタイルを設定.
			this.SetCurrentPlayStyle( MissionList.eStyle.eSINGLE_STORY );
		}
		
		if( true == this.IsSelectButton(eID_ARCADE) )
		{
			m_iSelected = eID_ARCADE;
			
			//現在のプレイスタイルを設定.
			this.SetCurrentPlayStyle( MissionList.eStyle.eSINGLE_ARCADE );
		}

		// Tutorial records its ID but writes the same eUNKNOWN play style as back.
		if( true == this.IsSelectButton(eID_TUTORIAL) )
		{
			m_iSelected = eID_TUTORIAL;
			
			//現在のプレイスタイルを設定.
			this.SetCurrentPlayStyle( MissionList.eStyle.eUNKNOWN );
		}
		
		//キャプションのα値を更新.
		{
			// The alpha written is the value before this frame's increment, giving 0, 0.2, 0.4,
			// 0.6, 0.8, then 1.0 over successive updates.
			Vec4 kDiffuse = m_kCaption.GetDiffuse();
			m_kCaption.SetDiffuse( 
				kDiffuse.GetX(),
				kDiffuse.GetY(),
				kDiffuse.GetZ(),
				m_fAlphaCount );
		}
		
		//ボタンのα値を更新.
		{
			for( int p=0; eBUTTON_NUMBERS>p; p++ )
			{
				Vec4 kDiffuse = m_akButton[p].GetDiffuse();
				m_akButton[p].SetDiffuse( 
					kDiffuse.GetX(),
					kDiffuse.GetY(),
					kDiffuse.GetZ(),
					m_fAlphaCount );
			}
		}
		
		//ジョイスティック.
		this.UpdateConnectStatusJoystickPrimaryMenuSimple( m_kActorPlayer, m_akButton, 
														   0, 
														   -1 );
													   
		//フェードイン.
		{
			// Five steps of 0.2 reach 1.0; Math.min holds it there so later frames stay opaque and
			// UpdateControl accepts input.
			m_fAlphaCount = m_fAlphaCount + 0.2f;
			m_fAlphaCount = Math.min( 1.0f, m_fAlphaCount );
		}
				
		return true;
	}
	
	/**
	 * True only on the frame the button's state changed and it reports a press-up, so a held
	 * button does not repeat; there is no range or null check, so iButtonID must be 0 to 3 and
	 * Create must have run.
	 */
	protected boolean IsSelectButton(
		int iButtonID )	//ボタンID.
	{
		boolean bActive = false;
		WidgetButton kButton = m_akButton[ iButtonID ];
		
		if( true == kButton.IsChangedButtonState() )
		{
			if( true == kButton.IsPressUp() )
			{
				bActive = true;
			}
		}
		
		return( bActive );
	}
	
	/**
	 * Writes into the player's game config, so m_kActorPlayer must have been set by Create before
	 * a press is handled.
	 */
	private void SetCurrentPlayStyle(
		MissionList.eStyle eCurrentPlayStyle )	//プレイスタイル.
	{
		m_kActorPlayer.GetConfigManager().GetGame().SetCurrentPlayStyle( eCurrentPlayStyle );
	}

	/**
	 * Feeds one input event to every button, then handles touch-back and joystick; returns false
	 * only when a button's UpdateControl fails.
	 */
	public boolean UpdateControl(
		GameDefine.eControl eNormalControl, 	//コントロールタイプ.
		float fPositionX, 			//位置座標X.
		float fPositionY, 			//位置座標Y.
		float fPositionZ, 			//位置座標Z.
		GameDefine.eControl eRepeatControl, 	//リピートコントロールタイプ.
		float fRepeatPositionX, 	//リピート位置座標X.
		float fRepeatPositionY, 	//リピート位置座標Y.
		float fRepeatPositionZ, 	//リピート位置座標Z.
		int iPointerX, 				//ポインタX.
		int iPointerY, 				//ポインタY.
		int iActionIndex, 			//アクションインデックス.
		int iPointerIndex, 			//ポインタインデックス.
		String vActorName, 			//アクター名.
		GameObject kParent )		//親ゲームオブジェクト.
	{
		if( !this.IsUpdate() )
		{
			return true;
		}
		
		if( this.IsClose() )
		{
			return true;
		}
		
		//フェードイン中は処理しない.
		if( 1.0f > m_fAlphaCount )
		{
			return true;
		}
		
		//イベント更新.
		{
			if( m_akButton != null )
			{
				for( int p=0; eBUTTON_NUMBERS>p; p++ )
				{
					// Every button sees the event; which one was chosen is read later in OnUpdate
					// through IsSelectButton.
					if( !m_akButton[p].UpdateControl(
						eNormalControl,
						fPositionX, 
						fPositionY, 
						fPositionZ,
						eRepeatControl,
						fRepeatPositionX, 
						fRepeatPositionY, 
						fRepeatPositionZ,
						iPointerX,
						iPointerY,
						iActionIndex,
						iPointerIndex,
						vActorName, 
						kParent) )
					{
						return false;
					}						
				}
			}
		}
		
		//処理するコントロールで分岐.
		switch( eNormalControl )
		{
		// A touch-back event closes the menu like the back button but leaves the stored play style
		// unchanged.
		case eCONTROL_TOUCH_BACK:
			{
				m_bEnableClose = true;
			}
			break;
		default: break;
		}
		
		//ジョイスティック.
		boolean bUseJoystick = this.IsUseJoystick( m_kActorPlayer );

		//ジョイスティック.
		if( bUseJoystick )
		{
			// Passes the full button range 0 to eBUTTON_NUMBERS and the fade alpha to the shared
			// joystick handling in the base class.
			this.UpdateControlJoystickPrimaryMenuCommon(
				eNormalControl,
				iPointerX,
				iPointerY,
				m_akButton,
				0,
				eBUTTON_NUMBERS,
				-1,
				m_fAlphaCount );
		}
		
		return true;
	}

	/**
	 * Draws the caption then the buttons in array order; skipped while not updatable or closing,
	 * false on the first failing Draw.
	 */
	protected boolean OnDraw()
	{
		if( !this.IsUpdate() )
		{
			return true;
		}
		
		if( this.IsClose() )
		{
			return true;
		}
		
		//キャプションの描画.
		if( m_kCaption != null )
		{
			if( !m_kCaption.Draw() )
			{
				return false;
			}
		}
		
		//ボタンの描画.
		if( m_akButton != null )
		{
			for( int p=0; eBUTTON_NUMBERS>p; p++ )
			{
				if( !m_akButton[p].Draw() )
				{
					return false;
				}
			}
		}

		return true;
	}

	/**
	 * Returns null while not updatable or closing, or when iIndex is outside 0 to 3.
	 */
	public WidgetButton GetButton( int iIndex )
	{
		//ボタンを取得.
		WidgetButton kButton = null;

		//利用可能な時の場合.
		if( this.IsUpdate() )
		{
			if( !this.IsClose() )
			{
				if( iIndex >= 0 )
				{
					if( eBUTTON_NUMBERS > iIndex )
					{
						kButton = m_akButton[ iIndex ];
					}
				}
			}
		}

		return( kButton );
	}

	/**
	 * Reports eID_UNKNOWN while not updatable or closing; otherwise the stored choice, which
	 * persists until Create or OnTerminate resets it.
	 */
	public int GetSelected()
	{
		//選択中のボタンIDを取得.
		int iSelectedID = eID_UNKNOWN;

		if( this.IsUpdate() )
		{
			if( !this.IsClose() )
			{
				iSelectedID = m_iSelected;
			}
		}

		return( iSelectedID );
	}
}
