/*
 * Shows a startup logo that fades in and out over a full-screen background, then hands over to the
 * title menu. Create builds the background and logo quads on the UI 2D camera and enters the main
 * state. Each Update tints the logo from a counter and steps a small state machine; once the phase
 * is marked ended, it builds a PhaseMenuTitle fed by new local data that shares the current
 * context and managers. A touch release or some digital joystick buttons shorten the sequence
 * through SkipLogo. Update and Draw use both quads without null checks, so Create must have
 * succeeded first.
 */
package com.quavaren.spiraltempest.phase;

import android.opengl.GLES20;

import com.quavaren.library.graphic3d.camera.Camera;
import com.quavaren.library.graphic3d.type.Vec4;
import com.quavaren.library.utilities.UtilGraphic3D;
import com.quavaren.library.utilities.UtilMath;
import com.quavaren.spiraltempest.actor.common.player.ActorPlayer;
import com.quavaren.spiraltempest.common.GameDefine;
import com.quavaren.spiraltempest.common.GameObject;
import com.quavaren.spiraltempest.config.ConfigManager;
import com.quavaren.spiraltempest.config.ConfigShop;
import com.quavaren.spiraltempest.phase.data.PhaseData;
import com.quavaren.spiraltempest.phase.data.PhaseLocalData;
import com.quavaren.spiraltempest.shop.ShopManager;
import com.quavaren.spiraltempest.widget.WidgetFadeQuad;

/*
 *******************************************************************
 *
 * @class           PhaseMenuLogo
 *
 * @brief           ロゴ＠メニューフェイズ
 *
 *******************************************************************
 */
public class PhaseMenuLogo extends PhaseMenu {

	/*----------------------------------------------------------------------------*/
	/*===== Defined =====*/
	/*----------------------------------------------------------------------------*/
	private static final int eCOUNTER_MAXIMUM = 180;
	/**
	 * Midpoint of the fade; SkipLogo jumps the counter here (90) on the first skip while the logo
	 * is still coming in.
	 */
	private static final int eCOUNTER_HALF    = (eCOUNTER_MAXIMUM/2);
	/**
	 * Step added to or taken from m_iCount per Update: 90 updates to climb from 0 to 180, and 5 to
	 * drain the end counter from 10.
	 */
	private static final int eCOUNTER_SPEED   = 2;

	/*----------------------------------------------------------------------------*/
	/*===== 変数 =====*/
	/*----------------------------------------------------------------------------*/

	// 背景,ロゴ
	private WidgetFadeQuad m_kBackGround = null;
	private WidgetFadeQuad m_kLogo       = null;

	// カラー
	private float          m_fColor = 0.0f;

	// カウンタ
	private int            m_iCount = 0;

	// 状態
	enum eState
	{
		eSTATE_UNKNOWN,
		eSTATE_MAIN,
		eSTATE_END
	}

	/**
	 * Stays UNKNOWN until Create finishes, and Update's switch has no case for it, so nothing
	 * advances before then.
	 */
	private eState         m_eStateType = eState.eSTATE_UNKNOWN;

	/*-------------------------------------------------------------------*/
	/**
	 * @brief	初期化
	 *
     */
	/*-------------------------------------------------------------------*/
	public boolean Initialize() {
		// フェイズの初期化
		InitializePhase();

		// カメラの初期化
		if( InitializeCamera() == false ) return false;

		// メンバの初期化
		m_kBackGround = null;
		m_kLogo       = null;
		m_fColor      = 0.0f;
		m_iCount      = 0;
		// Only resets fields; the quads are built later in Create.
		m_eStateType  = eState.eSTATE_UNKNOWN;

		return true;
	}

	/*-------------------------------------------------------------------*/
	/**
	 * @brief	解放
	 *
     */
	/*-------------------------------------------------------------------*/
	public boolean Terminate() {
		// フェイズの解放
		TerminatePhase();

		// カメラの解放
		if( TerminateCamera() == false ) return false;

		// 背景の解放
		if( TerminateWidgetQuad( m_kBackGround ) == false ) return false;

		// ロゴの解放
		if( TerminateWidgetQuad( m_kLogo ) == false ) return false;

		// メンバの解放
		m_kBackGround = null;
		m_kLogo       = null;
		m_fColor      = 0.0f;
		m_iCount      = 0;
		m_eStateType  = eState.eSTATE_UNKNOWN;

		return true;
	}
	
	/*-------------------------------------------------------------------*/
	/**
	 * @brief	生成
	 *
     * @param	kPhaseData ：フェイズデータ
     * @return	true:成功/false:失敗
     */
	/*-------------------------------------------------------------------*/
	public boolean Create( PhaseData kPhaseData ) {
		// ローカルデータの取得
		PhaseLocalData kPhaseLocalData = (PhaseLocalData)kPhaseData;
		
		// フェイズの生成
		CreatePhase( kPhaseData );

		// カメラの生成
		if( CreateCamera( kPhaseLocalData.GetContext() ) == false ) return false;

		{
			// One Vec4 is reused, so it is set again before each quad is created.
			Vec4 kScale = new Vec4();
			Camera kCamera = m_kGameCameraUI2D.GetCamera();

			// 背景の生成
			{
				kScale.Set( 0.0f, 0.0f, 0.0f, 1.0f );
				// Background spans the scaled screen size of the UI camera, placed at the origin.
				m_kBackGround = CreateWidgetQuad( kCamera.GetScaledScreenWidth(), kCamera.GetScaledScreenHeight(), 0.0f, 0.0f, "raw", "png_ui_white", kScale, kCamera, kPhaseLocalData.GetShaderManager(), kPhaseLocalData.GetMeshManager(), kPhaseLocalData.GetTextureManager(), kPhaseLocalData.GetAudio2DManager() );
			}
			// ロゴの生成
			{
				kScale.Set( 0.0f, 0.0f, 0.0f, 1.0f );
				// Logo is a fixed 400 by 400 quad at the same position, drawn above the
				// background.
				m_kLogo = CreateWidgetQuad( 400.0f, 400.0f, 0.0f, 0.0f, "raw", "png_logo_quavaren", kScale, kCamera, kPhaseLocalData.GetShaderManager(), kPhaseLocalData.GetMeshManager(), kPhaseLocalData.GetTextureManager(), kPhaseLocalData.GetAudio2DManager() );
			}
		}

		// 操作更新を可能にする
		SetEnableUpdateControl( true );
		
		// フェイズを終えることが出来るようにする
		m_bIsEnableEndGame = true;
		
		// 開始状態にする
		m_eStateType = eState.eSTATE_MAIN;
		
		return true;
	}

	/*-------------------------------------------------------------------*/
	/**
	 * @brief	更新
	 *
	 * @return	true:成功/false:失敗
     */
	/*-------------------------------------------------------------------*/
	public boolean Update() {
		// カメラの更新
		if( UpdateCamera() == false ) return false;
		
		// 背景の更新
		if( m_kBackGround.Update() == false ) return false;

		// ロゴの設定
		m_kLogo.SetDiffuse( m_fColor, m_fColor, m_fColor, 1.0f );
		
		// ロゴの更新
		if( m_kLogo.Update() == false ) return false;

		// 状態別の処理
		switch( m_eStateType ) {
			// Example from 0: color takes UtilMath.Sin of 0, 2, 4 … 178 and finally 180 as the
			// counter rises; at 180 the next Update forces black and moves on.
			case eSTATE_MAIN:
				// カウンタ上限チェック
				if( eCOUNTER_MAXIMUM <= m_iCount ) {
					// カラー設定
					m_fColor = 0.0f;

					// 次の状態にする
					m_iCount     = 10;
					m_eStateType = eState.eSTATE_END;

					break;
				}

				// カラー設定
				m_fColor = UtilMath.Sin( m_iCount );

				// カウンタ加算
				m_iCount += eCOUNTER_SPEED;
				// Clamp keeps the counter exactly at 180 so the upper check above triggers.
				m_iCount = Math.min( eCOUNTER_MAXIMUM, m_iCount );
				break;
		
			case eSTATE_END:
				// 終了
				if( m_iCount == 0 ) {
					// ショップアイテム確認
					CheckShopItems();
					
					// フェイズ終了
					SetEndPhase( true );
					break;
				}

				// カウンタ減算
				m_iCount -= eCOUNTER_SPEED;
				// Clamp stops a step larger than the remainder from going below 0 and skipping the
				// equality test.
				m_iCount = Math.max( 0, m_iCount );
				break;
		}
		
		// ゲーム工程終了時の処理
		if( IsEndPhase() == true && GetNextPhase() == null ) {
			// ローカルデータの取得
			PhaseLocalData kPhaseLocalData = (PhaseLocalData)m_kPhaseData;
			
			// ローカルデータの生成
			PhaseLocalData kPhaseLocalData2 = new PhaseLocalData();
			kPhaseLocalData2.Initialize();
			// The new local data reuses every service of the current one, so the title phase
			// shares context, player and managers.
			kPhaseLocalData2.Create( kPhaseLocalData.GetContext(),
					                 kPhaseLocalData.GetSurfaceView(),
					                 kPhaseLocalData.GetNClientFramework(),
					                 kPhaseLocalData.GetLanguage(),
					                 kPhaseLocalData.GetTokenLanguageManager(),
					                 kPhaseLocalData.GetMissionList(),
					                 kPhaseLocalData.GetLocalPlayer(),
					                 kPhaseLocalData.GetShaderManager(),
					                 kPhaseLocalData.GetMeshManager(),
					                 kPhaseLocalData.GetTextureManager(),
					                 kPhaseLocalData.GetParticleManager(),
					                 kPhaseLocalData.GetAudio2DManager()
					 			   );

			// 次フェイズの設定
			m_kNextPhase = new PhaseMenuTitle();

			// 次ゲーム工程の初期化
			if( m_kNextPhase.Initialize() == false ) return false;

			// 次ゲーム工程の生成
			if( m_kNextPhase.Create( kPhaseLocalData2 ) == false ) return false;
			
			// 操作更新を無効にする
			SetEnableUpdateControl( false );
		}
		
		return true;
	}
	
	/*-------------------------------------------------------------------*/
	/**
	 * @brief	ショップアイテムのチェック
	 *
	 * @return	なし
     */
	/*-------------------------------------------------------------------*/
	private void CheckShopItems() {
		// プレイヤーの取得
		ActorPlayer kLocalPlayer = ((PhaseLocalData)m_kPhaseData).GetLocalPlayer();

		// ショップの取得
		ShopManager  kShopManager  = kLocalPlayer.GetShopManager();
		ConfigManager kConfigManager = kLocalPlayer.GetConfigManager();
		ConfigShop    kConfigShop    = kConfigManager.GetShop();

		// 購入接続チェック
		kShopManager.CheckConnection();

		// アイテム情報を取得できる
		if( kShopManager.IsEnableConnection() == true ) 
		{
			// 所持アイテムへのアクセス
			kShopManager.AccessMyItems();

			// 所持アイテムの受け取り
			kConfigShop.ReceiveMyItems( kShopManager );

			// セーブ
			kConfigManager.Save();
		}
	}
	
	/*-------------------------------------------------------------------*/
	/**
	 * @brief	操作更新
	 *
	 * @param	eControlType ：コントロールタイプ
     * @param	fTouchX      ：タッチ座標X
     * @param	fTouchY      ：タッチ座標Y
     * @param	fTouchZ      ：タッチ座標Z
     * @param	eMouseButton ：マウスボタン
     * @param	fMouseX      ：マウス座標X
     * @param	fMouseY      ：マウス座標Y
     * @param	fMouseZ      ：マウス座標Z
     * @param	iJoyState    ：ジョイスティック状態
     * @param	iButton      ：ボタン
     * @param	iKey         ：キー
     * @param	iTextPos     ：文字位置
     * @param	spText       ：文字データ
     * @param	pkGameObject ：ゲームオブジェクト
     * @return	true:成功/false:失敗
     */
	/*-------------------------------------------------------------------*/
	public boolean UpdateControl( GameDefine.eControl eControlType,
			                      float fTouchX, float fTouchY, float fTouchZ,
			                      GameDefine.eControl eMouseButton, float fMouseX, float fMouseY, float fMouseZ,
			                      int iJoyState, int iButton, int iKey,
			                      int iTextPos, String spText,
			                      GameObject pkGameObject
			                    ) {
		// Returns true rather than false so that disabled input is not treated as a failure.
		if( IsEnableUpdateControl() == false ) return true;

		switch( eControlType ) {
			// Only a touch release skips the logo; other touch events fall through to the joystick
			// handler, which ignores them.
			case eCONTROL_TOUCH_UP:
				// ロゴをスキップ
				SkipLogo();
				break;
		}

		// ジョイスティック操作更新
		UpdateControlJoystick( eControlType, iJoyState, iButton );		
		
		return true;
	}

	/*-------------------------------------------------------------------*/
	/**
	 * @brief	操作更新
	 *
     * @param	iJoyType : ジョイスティックの種別
     * @param	iButton  : ボタン
     * @param	iState   : 状態
     * @return	なし
     */
	/*-------------------------------------------------------------------*/
	protected void UpdateControlJoystick( GameDefine.eControl iJoyType, int iButton, int iState ) {
		switch( iJoyType ) {
			// Only digital joystick events whose state argument is 1 and whose button value is
			// between 4 and 15 inclusive trigger a skip.
			case eCONTROL_JOYSITCK_DIGITAL:
				// デジタル
				if( 1 == iState ) {
					switch( iButton ) {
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
							// ロゴをスキップ
							SkipLogo();
							break;
					}
				}
				break;
		}
	}
	
	/*-------------------------------------------------------------------*/
	/**
	 * @brief	ロゴのスキップ
	 *
     * @param	なし
     * @return	なし
     */
	/*-------------------------------------------------------------------*/
	private void SkipLogo() {
		// 状態別の処理
		switch( m_eStateType ) {
			// Example: a skip at count 40 jumps to 90 and keeps fading, while a skip at 90 or
			// later goes straight to the black countdown. Skips in the end state are ignored.
			case eSTATE_MAIN:
				// まだ表記中
				if( eCOUNTER_HALF > m_iCount ) {
					// 表示カウンタの設定
					m_iCount = eCOUNTER_HALF;
				}
				// すでにロゴが表記済み
				else {
					// カラー設定
					m_fColor = 0.0f;

					// 次の状態にする
					m_iCount     = 10;
					m_eStateType = eState.eSTATE_END;
				}
				break;
		}
	}

	/*-------------------------------------------------------------------*/
	/**
	 * @brief	描画
	 *
	 * @return	true:成功/false:失敗
     */
	/*-------------------------------------------------------------------*/
	public boolean Draw() {
		// Depth testing is off so the flat UI quads draw purely in call order, background first.
		GLES20.glDisable( GLES20.GL_DEPTH_TEST );
		UtilGraphic3D.EnableCullFace();
		GLES20.glFrontFace( GLES20.GL_CCW );
		GLES20.glCullFace( GLES20.GL_BACK );

		// 背景の描画
		if( m_kBackGround.Draw() == false ) return false;
		
		// 表示設定
		GLES20.glEnable( GLES20.GL_BLEND );
		// Blending is enabled only around the logo so its texture alpha mixes over the opaque
		// background.
		GLES20.glBlendFunc( GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA );

		// ロゴの描画
		if( m_kLogo.Draw() == false ) return false;

		GLES20.glDisable( GLES20.GL_BLEND );
		UtilGraphic3D.EnableCullFace();
		// Blending and depth testing are switched back so later drawing does not inherit this
		// phase's settings.
		GLES20.glEnable( GLES20.GL_DEPTH_TEST );
		
		return true;
	}

	/*-------------------------------------------------------------------*/
	/**
	 * @brief	パケットの更新
	 *
	 * @return	true:成功/false:失敗
     */
	/*-------------------------------------------------------------------*/
	public boolean UpdatePacket( GameDefine.ePacket ePacketType ) {
		// This phase handles no packets and always reports success.
		return true;
	}
}
