/*
 * Builds and runs a records submenu with a caption and three stacked buttons for scoreboard,
 * achievements and back. Create lays out the widgets, then, when the player's network client
 * reports a successful sign-in, unlocks achievements derived from saved single-player results and
 * the credit manager, and only then sets m_bEnableUpdate. OnUpdate ticks the widgets, maps a
 * button release to m_iSelected or a close request, and raises a shared fade-in alpha;
 * UpdateControl ignores input until that alpha reaches 1.0. GetSelected reports the stored choice,
 * and ResetSelected clears it together with the joystick state without rebuilding widgets.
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
import com.quavaren.spiraltempest.config.ConfigPlayRecordSingle;
import com.quavaren.spiraltempest.font.Font3D;
import com.quavaren.spiraltempest.network.NClientFramework;
import com.quavaren.spiraltempest.network.NClientFrameworkDefine;
import com.quavaren.spiraltempest.token.TokenLanguageManager;
import com.quavaren.spiraltempest.ui.common.UserInterfaceMenu;
import com.quavaren.spiraltempest.widget.WidgetButton;
import com.quavaren.spiraltempest.widget.WidgetImage;

public class UIMenuTitleRecords extends UserInterfaceMenu
{
	/*==============================================
	[define]
	===============================================*/
	public static final int		eID_UNKNOWN			= -1;	//未選択.
	/**
	 * The IDs double as indices into m_akButton, so they must stay within 0 to eBUTTON_NUMBERS-1
	 * and match the slots Create fills.
	 */
	public static final int		eID_SCOREBOARD		= 0;	//スコアボード.
	public static final int		eID_ACHIEVEMENT 	= 1;	//アチーブメント.
	public static final int		eID_BACK 			= 2;	//戻る.
	
	/*==============================================
	[const]
	===============================================*/
	protected static final int eBUTTON_NUMBERS = 3;	//ボタン数.

	/*==============================================
	[protected variable]
	===============================================*/
	protected WidgetImage m_kCaption = null;  //キャプション.
	protected WidgetButton[] m_akButton = null;  //ボタン.
	/**
	 * Last released scoreboard or achievement ID; back never writes it, and only ResetSelected,
	 * Create or OnTerminate return it to eID_UNKNOWN.
	 */
	protected int m_iSelected = eID_UNKNOWN;  //選択中のID.
	/**
	 * Fade level used as the alpha of the caption and every button; it rises by 0.2 per OnUpdate
	 * up to 1.0, and UpdateControl drops input below 1.0.
	 */
	protected float m_fAlphaCount = 0.0f;  //α値をカウントするための値.
	/**
	 * Supplies the config, network client and credit manager read by ApplyRecordAchievement, and
	 * is passed to the joystick helpers.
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
			// Assumes all three slots are filled, as Create stores a button in each before
			// returning true.
			for( int p=0; p<eBUTTON_NUMBERS; p++ )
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
	 * Should follow OnInitialize so the widgets start at alpha 0; the player must be usable here
	 * because ApplyRecordAchievement runs inside this call. Returns false only when CreateUI
	 * fails, before any widget is made.
	 */
	public boolean Create(
		Context kContext,  //コンテキスト.
		GLSurfaceView kSurfaceView,  //サーフェイスビュー.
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
		
		//ウィジェットの生成.
		{
			//生成.
			m_akButton = new WidgetButton[eBUTTON_NUMBERS];
			
			float fAspect = 1.0f * kCameraUI.GetScaledWidth();
			// The vertical step scales with the UI camera width. With a scaled width of 1.0, the
			// buttons sit 67.5, 135 and 202.5 below the caption at the Y of kInitPosition.
			float fDistance = 67.5f * fAspect;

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
				kLanguage.GetString("record_menu_cap"),  //テキスト.
				kPrimaryColor,  //基本カラー.
				kCameraUI);  //UIカメラ.
			
			m_kCaption.SetPosition(
				kInitPosition.GetX(),  //位置X.
				kInitPosition.GetY(),  //位置Y.
				0.0f);  //位置Z.

			//スコアボード.
			String vStr = kLanguage.GetString("record_menu_btn_scoreboard");
			
			// The first button is one fDistance below the caption; the achievement button
			// subtracts one more step.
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
			m_akButton[eID_SCOREBOARD] = kWidgetButton;

			//アチーブメント.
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
				kLanguage.GetString("record_menu_btn_achievement"),  //テキスト.
				kCameraUI);  //UIカメラ.

			//位置を設定.
			kWidgetButton.SetPosition(
				kInitPosition.GetX(),  //位置X.
				fPositionY,  //位置Y.
				0.0f);  //位置Z.

			//ボタンに設定.
			m_akButton[eID_ACHIEVEMENT] = kWidgetButton;
			
			//戻る.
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

			// fPositionY is not advanced for back; its offset is subtracted inline in SetPosition,
			// which still places it one step below the achievement button.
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
				fPositionY - fDistance,  //位置Y.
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
			for( int p=0; p<eBUTTON_NUMBERS; p++ )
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
		
		//成績からアチーブメントの取得.
		this.ApplyRecordAchievement();
		
		//更新可能にする.
		m_bEnableUpdate = true;
		
		return true;
	}
	
	/**
	 * Runs on every Create, so achievements already unlocked are requested again; returns without
	 * any request when the network client does not report a successful sign-in.
	 */
	private void ApplyRecordAchievement()
	{
		//ネットワーククライアントフレームワークを取得.
		NClientFramework kNClientFramework = m_kActorPlayer.GetNClientFramework() ;

		//サインインしていない場合は処理しない.
		if( false == kNClientFramework.IsSignConnectedSuccess() )
		{
			return;
		}
		
		// Stays 0 when neither mode is cleared, which matches no case below and so unlocks no rank
		// achievement.
		int iFaceID = 0;
		ConfigPlayRecordSingle	kPlayRecordSingle = m_kActorPlayer.GetConfigManager().GetPlayRecord().GetSingle();
		
		//ストーリー、アーケードクリアランクを取得.
		{
			if( true == kPlayRecordSingle.IsClearStoryMode() )
			{
				iFaceID = kPlayRecordSingle.GetClearRankStoryMode();
			}
			
			if( true == kPlayRecordSingle.IsClearArcadeMode() )
			{
				// Takes the higher rank of the two modes, for example story rank 1 and arcade rank
				// 3 give 3; the rank of an uncleared mode is never read.
				iFaceID = Math.max(
					iFaceID,
					kPlayRecordSingle.GetClearRankArcadeMode() );
			}
		}
		
		//上位ランクでクリアしていれば下位ランクのアチーブメントも解除する.
		switch( iFaceID )
		{
		// Ranks are cumulative: 1 unlocks FAIRY, 2 adds BERSERKER, 3 adds VALKYRIE; any value
		// outside 1 to 3 unlocks none of them.
		case 1:
			{
				kNClientFramework.UnlockAchievement( 
					kNClientFramework.FindAchievementId( NClientFrameworkDefine.eAchievement.eFAIRY ) );
			}
			break;
		case 2:
			{
				kNClientFramework.UnlockAchievement( 
					kNClientFramework.FindAchievementId( NClientFrameworkDefine.eAchievement.eFAIRY ) );
				kNClientFramework.UnlockAchievement( 
					kNClientFramework.FindAchievementId( NClientFrameworkDefine.eAchievement.eBERSERKER ) );
			}
			break;
		case 3:
			{
				kNClientFramework.UnlockAchievement( 
					kNClientFramework.FindAchievementId( NClientFrameworkDefine.eAchievement.eFAIRY ) );
				kNClientFramework.UnlockAchievement( 
					kNClientFramework.FindAchievementId( NClientFrameworkDefine.eAchievement.eBERSERKER ) );
				kNClientFramework.UnlockAchievement( 
					kNClientFramework.FindAchievementId( NClientFrameworkDefine.eAchievement.eVALKYRIE ) );
			}
			break;
		default: break;
		}
		
		//テンペストサバイバー.
		if( true == kPlayRecordSingle.IsClearNoContinue() )		
		{
			// This and the next unlock do not depend on the clear rank and run even when iFaceID
			// is 0.
			kNClientFramework.UnlockAchievement( 
				kNClientFramework.FindAchievementId( NClientFrameworkDefine.eAchievement.eTEMPEST_SURVIVOR ) );
		}

		//インフィニットアモー.
		if( true == m_kActorPlayer.GetCreditManager().IsFreeCredit() )		
		{
			// Read from the credit manager rather than the play record.
			kNClientFramework.UnlockAchievement( 
				kNClientFramework.FindAchievementId( NClientFrameworkDefine.eAchievement.eINFINITE_AMMO ) );
		}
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
			for( int p=0; p<eBUTTON_NUMBERS; p++ )
			{
				if( !m_akButton[p].Update() )
				{
					return false;
				}
			}
		}
		
		// Back only requests close; no config is written here. If scoreboard and achievement both
		// report a release in one frame, achievement is stored because it is checked last.
		if( true == this.IsSelectButton(eID_BACK) )
		{
			m_bEnableClose = true;
		}
		
		if( true == this.IsSelectButton(eID_SCOREBOARD) )
		{
			m_iSelected = eID_SCOREBOARD;
		}
		
		if( true == this.IsSelectButton(eID_ACHIEVEMENT) )
		{
			m_iSelected = eID_ACHIEVEMENT;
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
			for( int p=0; p<eBUTTON_NUMBERS; p++ )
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
	 * button does not repeat; there is no range or null check, so iButtonID must be 0 to 2 and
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
				for( int p=0; p<eBUTTON_NUMBERS; p++ )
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
		// A touch-back event closes the menu the same way the back button does.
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
			for( int p=0; p<eBUTTON_NUMBERS; p++ )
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
	 * After this, GetSelected reports eID_UNKNOWN until another button release, and the joystick
	 * index and flag match their values right after Create; widgets and fade level are left as
	 * they are.
	 */
	public void ResetSelected()
	{
		//選択中のボタンIDを初期化.
		m_iSelected = eID_UNKNOWN;
		
		//ジョイスティック.
		m_iJoystickSelectPrimaryMenu = -1;
		m_bJoystickSelectPrimaryMenu = false;
	}

	/**
	 * Returns null while not updatable or closing, or when iIndex is outside 0 to 2.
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
	 * persists until ResetSelected, Create or OnTerminate clears it.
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
