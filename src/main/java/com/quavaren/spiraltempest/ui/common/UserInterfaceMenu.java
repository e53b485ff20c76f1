package com.quavaren.spiraltempest.ui.common;

import com.quavaren.library.graphic3d.camera.Camera;
import com.quavaren.library.graphic3d.texture.TextureText;
import com.quavaren.library.graphic3d.type.Vec4;
import com.quavaren.spiraltempest.actor.common.player.ActorPlayer;
import com.quavaren.spiraltempest.common.GameDefine;
import com.quavaren.spiraltempest.widget.WidgetButton;
import com.quavaren.spiraltempest.widget.WidgetButtonDefault;
import com.quavaren.spiraltempest.widget.WidgetButtonSlide;
import com.quavaren.spiraltempest.widget.WidgetButtonSlideDefault;
import com.quavaren.spiraltempest.widget.WidgetButtonToggle;
import com.quavaren.spiraltempest.widget.WidgetDiffuse;
import com.quavaren.spiraltempest.widget.WidgetEditDefault;
import com.quavaren.spiraltempest.widget.WidgetImage;
import com.quavaren.spiraltempest.widget.WidgetText;

/**
 * ユーザインターフェースメニュークラス
 * 
 */
public abstract class UserInterfaceMenu extends UserInterface {

	// 更新有効フラグ
	protected boolean m_bEnableUpdate = false;
	// 閉じる有効フラグ
	protected boolean m_bEnableClose = false;

	/**
	 * @brief 初期化
	 * 
	 * @return true:初期化成功, false:初期化失敗
	 */
	protected boolean InitializeMenu () {
		// The flags are cleared here and on terminate, so a menu that is set up again does not
		// report a close left over from its previous use.
		this.m_bEnableUpdate = false;
		this.m_bEnableClose = false;
		return true;
	}

	/**
	 * @brief 破棄
	 * 
	 * @return true:破棄成功, false破棄:失敗
	 */
	protected boolean TerminateMenu () {
		this.m_bEnableUpdate = false;
		this.m_bEnableClose = false;
		return true;
	}

	/**
	 * @brief WidgetImage作成
	 * 
	 * @param  xPos          X座標
	 * @param  yPos          Y座標
	 * @param  width         幅
	 * @param  height        高さ
	 * @param  texture       テクスチャ名称
	 * @param  shader        シェーダ名称
	 * @param  kDiffuse      カラー
	 * @param  camera        カメラインスタンス
	 * 
	 * @return 成功：WidgetImageインスタンス, 失敗：null
	 */
	protected WidgetImage CreateWidgetImage (
		final float xPos, final float yPos, final float width, final float height, 
		final String texture, final String shader, Vec4 kDiffuse, final Camera camera
	) {

		// WidgetImageインスタンス作成
		WidgetImage kWidgetImage = new WidgetImage();
		// null is returned only when Initialize fails. The result of CreateQuad is not checked.
		if ( !kWidgetImage.Initialize() ) {
			return null;
		}

		// 画像作成
		kWidgetImage.CreateQuad( 
			1, 1, 1, xPos, yPos, width, height, 
			texture, shader, kDiffuse, camera, 
			this.m_kShaderManager, this.m_kMeshManager, this.m_kTextureManager, this.m_kAudio2DManager
		);

		return kWidgetImage;
	}

	/**
	 * @brief キャプション画像作成
	 * 
	 * @param  xPos          X座標
	 * @param  yPos          Y座標
	 * @param  texture       テクスチャ名称
	 * @param  shader        シェーダ名称
	 * @param  kDiffuse      カラー
	 * @param  camera        カメラインスタンス
	 * 
	 * @return 成功：WidgetImageインスタンス, 失敗：null
	 */
	protected WidgetImage CreateCaption ( final float xPos, final float yPos, final String texture, final String shader, Vec4 kDiffuse, final Camera camera ) {

		// WidgetImageインスタンス作成
		WidgetImage kWidgetImage = new WidgetImage();
		// As in CreateWidgetImage, only a failed Initialize returns null.
		if ( !kWidgetImage.Initialize() ) {
			return null;
		}

		// 画像作成
		kWidgetImage.CreateQuad( 
			1, 1, 1, xPos, yPos, 0, 0, 
			texture, shader, kDiffuse, camera, 
			this.m_kShaderManager, this.m_kMeshManager, this.m_kTextureManager, this.m_kAudio2DManager
		);

		return kWidgetImage;
	}

	/**
	 * @brief エディタ作成
	 * 
	 * @param  xPos              X座標
	 * @param  yPos              Y座標
	 * @param  bg_width          BGW
	 * @param  bg_height         BGH
	 * @param  edit_width        EW
	 * @param  edit_height       EH
	 * @param  bg_diffuse        BGカラー
	 * @param  cursor_diffuse    カーソルカラー
	 * @param  font_diffuse      フォントカラー
	 * @param  edit_diffuse      エディットカラー
	 * @param  bg_texture        BGテクスチャ名称
	 * @param  shader            シェーダ名称
	 * @param  camera            カメラインスタンス
	 * 
	 * @return 成功：WidgetEditDefaultインスタンス, 失敗：null
	 */
	protected WidgetEditDefault CreateEdit (
		final float xPos, final float yPos, 
		final int bg_width, final int bg_height, 
		final int edit_width, final int edit_height, 
		Vec4 bg_diffuse, Vec4 cursor_diffuse, Vec4 font_diffuse, Vec4 edit_diffuse, 
		final String bg_texture, final String shader, final Camera camera 
	) {

		// WidgetEditDefaultインスタンス作成
		WidgetEditDefault kWidgetEditDefault = new WidgetEditDefault();
		if ( !kWidgetEditDefault.Initialize() ) {
			return null;
		}

		// 作成
		kWidgetEditDefault.Create( 
			this.m_kContext , this.m_kSurfaceView , 
			xPos, yPos, 
			bg_width, bg_height, edit_width, edit_height, 
			bg_diffuse, cursor_diffuse, font_diffuse, edit_diffuse, 
			bg_texture, shader , 
			camera, 
			this.m_kShaderManager, this.m_kMeshManager, this.m_kTextureManager, this.m_kAudio2DManager 
		);

		return kWidgetEditDefault;
	}

	/**
	 * @brief 通常ボタンインスタンス作成
	 * 
	 * @param  xPos                X座標
	 * @param  yPos                Y座標
	 * @param  diffuse_default     基本色
	 * @param  diffuse_puch        プッシュ色
	 * @param  diffuse_disable     無効色
	 * @param  texture             テクスチャ名称
	 * @param  shader              シェーダ名称
	 * @param  camera              カメラインスタンス
	 * 
	 * @return WidgetButtonDefaultインスタンス
	 */
	protected WidgetButton CreateButtonDefault ( 
		final float xPos, final float yPos, 
		final Vec4 diffuse_default, final Vec4 diffuse_puch, final Vec4 diffuse_disable, 
		final String texture, final String shader, Camera camera 
	) {

		// WidgetButtonDefaultインスタンス作成
		WidgetButtonDefault kWidgetButtonDefault = new WidgetButtonDefault();
		if ( !kWidgetButtonDefault.Initialize() ) {
			return null;
		}

		// 作成
		kWidgetButtonDefault.Create( 
			xPos, yPos, diffuse_default, diffuse_puch, diffuse_disable, // 座標・カラー
			texture, shader, camera, 
			this.m_kShaderManager, this.m_kMeshManager, this.m_kTextureManager, this.m_kAudio2DManager 
		);

		return kWidgetButtonDefault;
	}

	/**
	 * @brief トグルボタンインスタンス作成
	 * 
	 * @param  xPos                X座標
	 * @param  yPos                Y座標
	 * @param  diffuse_default     基本色
	 * @param  diffuse_puch        プッシュ色
	 * @param  diffuse_disable     無効色
	 * @param  texture             テクスチャ名称
	 * @param  shader              シェーダ名称
	 * @param  camera              カメラインスタンス
	 * 
	 * @return WidgetButtonToggleインスタンス
	 */
	protected WidgetButtonToggle CreateButtonToggle ( 
		final float xPos, final float yPos, 
		final Vec4 diffuse_default, final Vec4 diffuse_puch, final Vec4 diffuse_disable, 
		final String texture, final String shader, Camera camera 
	) {

		// WidgetButtonToggleインスタンス作成
		WidgetButtonToggle kWidgetButtonToggle = new WidgetButtonToggle();
		if ( !kWidgetButtonToggle.Initialize() ) {
			return null;
		}

		// 作成
		kWidgetButtonToggle.Create( 
			false, false, // 表面かどうか
			xPos, yPos, diffuse_default, diffuse_puch, diffuse_disable, // 座標・カラー
			texture, shader, camera, 
			this.m_kShaderManager, this.m_kMeshManager, this.m_kTextureManager, this.m_kAudio2DManager 
		);

		return kWidgetButtonToggle;
	}

	/**
	 * @brief スライドボタンインスタンス作成
	 * 
	 * @param  minX                 移動制限 MinX
	 * @param  minY                 移動制限 MinY
	 * @param  maxX                 移動制限 MaxX
	 * @param  maxY                 移動制限 MaxY
	 * @param  width                幅
	 * @param  height               高さ
	 * @param  left_size_x          表示サイズX Left
	 * @param  left_size_y          表示サイズY Left
	 * @param  diffuse              基本色
	 * @param  camera               カメラインスタンス
	 * 
	 * @return WidgetButtonSlideDefaultインスタンス
	 */
	protected WidgetButtonSlide CreateButtonSlide ( 
		final float minX, final float minY, 
		final float maxX, final float maxY, 
		final float width, final float height, 
		final float left_size_x, final float left_size_y, 
		final float diffuse, 
		Camera camera
	) {

		// WidgetButtonSlideDefaultインスタンス作成
		WidgetButtonSlideDefault kWidgetButtonSlideDefault = new WidgetButtonSlideDefault();
		// Unlike the other factories, this one also returns null when Create fails, as checked
		// below.
		if ( !kWidgetButtonSlideDefault.Initialize() ) {
			return null;
		}

		// カラー作成
		Vec4 kDefaultCursor = new Vec4();
		WidgetDiffuse.SetDiffuseWarning( kDefaultCursor, 0.5f );
		Vec4 kDefaultLine = new Vec4();
		kDefaultLine.Set( 1, 1, 1, 1 );

		Vec4 kDefaultLineOutline = new Vec4();
		kDefaultLineOutline.Set( 0.5f, 0.5f, 0.5f, 1 );

		Vec4 kSlideLeftColor = new Vec4();
		WidgetDiffuse.SetDiffuseWarning( kSlideLeftColor, 1.0f );

		Vec4 kSlideRightColor = new Vec4();
		kSlideRightColor.Set( 0.5f, 0.5f, 0.5f, 1 );

		// 作成
		if ( !kWidgetButtonSlideDefault.Create( 
			// 各座標・サイズデータ
			minX, minY, maxX, maxY, width, height, left_size_x, left_size_y, diffuse, 
			// 各カラーデータ
			kDefaultCursor, kDefaultLine, kDefaultLineOutline, kSlideLeftColor, kSlideRightColor, 
			// 表示系データ
			camera, 
			// マネージャー群
			this.m_kShaderManager, this.m_kMeshManager, this.m_kTextureManager, this.m_kAudio2DManager 
		) ) {
			return null;
		}

		return kWidgetButtonSlideDefault;
	}

	/**
	 * @brief ジョイスティックプライマリメニュー選択状態ボタン切り替え
	 * 
	 * @param  kActorPlayer               プレイヤーアクター
	 * @param  kButtons                   ボタン群
	 * @param  iButtonNum                 ボタン数
	 * @param  iLimitButtonIndex          制限一覧
	 * @param  iJoystickSelectPrimaryMenu 選択プライマリメニュー
	 * @param  fAlpha                     透明度
	 * @param  kUserInterfaceX            ユーザインターフェースX
	 * @param  kButtonToggleX             ボタントグルX
	 * 
	 * @return none
	 */
	protected void UpdateConnectStatusJoystickPrimaryMenuToggle ( 
		ActorPlayer kActorPlayer, 
		WidgetButton[] kButtons, final int iButtonNum, 
		final int iLimitButtonIndex, final int iJoystickSelectPrimaryMenu, 
		final float fAlpha, 
		UserInterface kUserInterfaceX, WidgetButtonToggle[] kButtonToggleX 
	) {

		// プライマリメニューの場合
		if ( iJoystickSelectPrimaryMenu == this.m_iJoystickSelectPrimaryMenu ) {

			// Runs only while the current selection already equals the given menu and a joystick
			// is in use. Entries 0 to iButtonNum - 2 must be WidgetButtonToggle or the casts throw
			// ClassCastException; the last entry is the back button and may be any WidgetButton.
			// Each toggle is recoloured to the cursor colour, keeping fAlpha, and the selection
			// returns to 0.
			if ( IsUseJoystick( kActorPlayer ) ) {
				// ジョイスティックキー操作の場合

				for ( int i = 0 ; i < iButtonNum - 1 ; i ++ ) {

					// ボタン取得
					WidgetButtonToggle kButtonToggle = (WidgetButtonToggle)kButtons[i];

					// 基本色取得
					Vec4 kColor = kButtonToggle.GetDiffuseUp();

					// 色操作 ※カーソル色へ
					WidgetDiffuse.SetDiffuseJoystickCursor01( kColor, 1.0f );

					// 基本色再設定
					kButtonToggle.SetDiffuseUp( kColor.GetX(), kColor.GetY(), kColor.GetZ(), fAlpha );

				}

				// 選択ボタンインデックス初期化
				this.m_iJoystickSelectPrimaryMenu = 0;

				// 選択メニューバックアップが存在する時
				if ( m_iJoystickSelectPrimaryMenuBackup != 0 ) {

					// 戻るボタンの場合
					if ( m_iJoystickSelectPrimaryMenuBackup == iButtonNum - 1 ) {
						// トグル用はオフにする
						WidgetButtonToggle kWidgetButtonToggle = (WidgetButtonToggle)kButtons[0];
						// Only reached when the backup selection is nonzero. Toggle 0 is always
						// turned off and released. The back button is pressed back to its default
						// state only when the backup was the last entry, iButtonNum - 1.
						kWidgetButtonToggle.SetToggle( false );
						kWidgetButtonToggle.UpdateControl( 
							GameDefine.eControl.eCONTROL_JOYSITCK_DIGITAL , 
							0, 0, 0, 
							GameDefine.eControl.eCONTROL_BUTTON_UP, 
							0, 0, 0, 
							0, 0, 0, 0, null, null 
						);
						// 切り替え
						UpdateSwitchButtons( kButtonToggleX, iButtonNum-1 );
						// 戻るボタン選択
						kButtons[ iButtonNum-1 ].UpdateControl( 
							GameDefine.eControl.eCONTROL_JOYSITCK_DIGITAL , 
							0, 0, 0, 
							GameDefine.eControl.eCONTROL_BUTTON_DEFAULT, 
							0, 0, 0, 
							0, 0, 0, 0, null, null 
						);
					}
					else {
						// 全てオフ
						WidgetButtonToggle kWidgetButtonToggle = (WidgetButtonToggle)kButtons[0];
						kWidgetButtonToggle.SetToggle( false );
						kWidgetButtonToggle.UpdateControl( 
							GameDefine.eControl.eCONTROL_JOYSITCK_DIGITAL , 
							0, 0, 0, 
							GameDefine.eControl.eCONTROL_BUTTON_UP, 
							0, 0, 0, 
							0, 0, 0, 0, null, null 
						);
						// 切り替え
						UpdateSwitchButtons( kButtonToggleX, iButtonNum-1 );
					}

				}

				// 選択プライマリメニューフラグ初期化
				m_bJoystickSelectPrimaryMenu = false;
				// 更新有効化
				m_bJoystickUpdatePrimaryMenu = true;

			}

		}
		else {

			// This is the reverse transition, for when input no longer comes from a joystick. The
			// toggles take the warning colour, the last button takes its default colour, a cancel
			// release (key 5) is sent to kUserInterfaceX, and the given menu becomes the current
			// selection. kButtons[iButtonNum - 1] is read here, so iButtonNum must be at least 1.
			if ( ! IsUseJoystick( kActorPlayer ) ) {
				// ジョイスティックキー操作以外の場合

				for ( int i = 0 ; i < iButtonNum - 1 ; i ++ ) {

					// ボタン取得
					WidgetButtonToggle kButtonToggle = (WidgetButtonToggle)kButtons[i];

					// 基本色取得
					Vec4 kColor = kButtonToggle.GetDiffuseUp();

					// 色操作 ※警告色へ
					WidgetDiffuse.SetDiffuseWarning( kColor, 1.0f );

					// 基本色再設定
					kButtonToggle.SetDiffuseUp( kColor.GetX(), kColor.GetY(), kColor.GetZ(), fAlpha );

				}

				// 選択ボタン取得
				WidgetButton kWidgetButton = kButtons[ iButtonNum-1 ];
				// 基本色取得
				Vec4 kColor = kWidgetButton.GetDiffuseDefault();
				// 基本色再設定
				kWidgetButton.SetDiffuse( kColor.GetX(), kColor.GetY(), kColor.GetZ(), fAlpha );

				// 選択ボタン
				kWidgetButton.UpdateControl( 
					GameDefine.eControl.eCONTROL_JOYSITCK_DIGITAL , 
					0, 0, 0, 
					GameDefine.eControl.eCONTROL_BUTTON_DEFAULT, 
					0, 0, 0, 
					0, 0, 0, 0, null, null 
				);

				// ユーザインターフェース
				kUserInterfaceX.UpdateControl( 
					GameDefine.eControl.eCONTROL_JOYSITCK_DIGITAL , 
					0, 0, 0, 
					GameDefine.eControl.eCONTROL_BUTTON_UP, 
					0, 0, 0, 
					5, 0, 0, 0, null, null 
				);

				// 選択プライマリメニュー更新
				this.m_iJoystickSelectPrimaryMenu = iJoystickSelectPrimaryMenu;
				// 選択プライマリメニューフラグ更新
				m_bJoystickSelectPrimaryMenu = false;
				// 更新有効化
				m_bJoystickUpdatePrimaryMenu = true;

			}

		}

	}

	/**
	 * @brief 管理ユーザインターフェースでの選択動作の共通処理
	 * 
	 * @param  eControl                     コントロール種別
	 * @param  iControlKeyCode              キーコード
	 * @param  iControlEvent                キーイベント 0:押下, 1:離す
	 * @param  kButtons                     ボタン群
	 * @param  iButtonNum                   ボタン数
	 * @param  iLimitButtonIndex            制限一覧
	 * @param  iJoystickSelectPrimaryMenu   選択プライマリメニュー
	 * @param  fAlpha                       透明度
	 * 
	 * @return none
	 */
	protected void UpdateControlJoystickPrimaryMenuCommon ( 
		GameDefine.eControl eControl, 
		final int iControlKeyCode, final int iControlEvent, 
		WidgetButton[] kButtons, 
		final int iButtonNum, 
		final int iLimitButtonIndex, final int iJoystickSelectPrimaryMenu, 
		final float fAlpha 
	) {

		// 更新なしの場合
		if ( ! m_bJoystickUpdatePrimaryMenu ) {
			return;
		}

		// Key codes used here are 2 up, 3 down, 4 decide, and 5 or 15 cancel. Event 0 is press and
		// 1 is release. Any other control, event or key code is ignored.
		switch ( eControl ) {
			// デジタルキー押下時
		case eCONTROL_JOYSITCK_DIGITAL:

			switch ( iControlEvent ) {
				// 押下
			case 0:

				switch ( iControlKeyCode ) {
					// 決定
				case 4:

					// ボタン
					m_bJoystickSelectPrimaryMenu = true;
					// The flag is raised before the press is sent, so up and down stay blocked
					// until decide is released. Nothing in this method lowers it again.
					SelectedButtonJoystickPrimaryMenu( kButtons, GameDefine.eControl.eCONTROL_BUTTON_DOWN );

					break;

				}
				break;

			// 離す
			case 1:

				switch ( iControlKeyCode ) {

					// DPAD 上
				case 2:
						// Up and down are ignored while decide is held, so the selection cannot
						// move between the press and the release of decide.
						if ( ! m_bJoystickSelectPrimaryMenu ) {
							DecreaseSelectJoystickPrimaryMenu( 
								kButtons, 
								iButtonNum, iLimitButtonIndex, iJoystickSelectPrimaryMenu, fAlpha
							);
						}
						break;

					// DPAD 下
				case 3:
						if ( ! m_bJoystickSelectPrimaryMenu ) {
							IncreaseSelectJoystickPrimaryMenu( 
								kButtons, 
								iButtonNum, iLimitButtonIndex, iJoystickSelectPrimaryMenu, fAlpha 
							);
						}
						break;

					// 決定
				case 4:

					// ボタン
					SelectedButtonJoystickPrimaryMenu( kButtons, GameDefine.eControl.eCONTROL_BUTTON_UP );
					break;

					// キャンセル
				case 5:
				// Cancel only raises the close flag. IsClose reports it and the caller decides
				// when to close.
				case 15:
					// メニューを閉じる
					m_bEnableClose = true;
					break;
				}
				break;
			}
			break;
		}
	}

	/**
	 * @brief 管理ユーザインターフェースでの選択動作の共通処理 ※ボタントグルが入る場合
	 * 
	 * @param  eControl                     コントロール種別
	 * @param  iControlKeyCode              キーコード
	 * @param  iControlEvent                キーイベント 0:押下, 1:離す
	 * @param  kButtons                     ボタン群
	 * @param  iButtonNum                   ボタン数
	 * @param  iLimitButtonIndex            制限一覧
	 * @param  iJoystickSelectPrimaryMenu   選択プライマリメニュー
	 * @param  fAlpha                       透明度
	 * @param  kUserInterfaceX              ユーザインターフェースインスタンス ※ボタントグル含む
	 * 
	 * @return none
	 */
	protected void UpdateControlJoystickPrimaryMenuCommonToggle ( 
		GameDefine.eControl eControl, 
		final int iControlKeyCode, final int iControlEvent, 
		WidgetButton[] kButtons, 
		final int iButtonNum, 
		final int iLimitButtonIndex, final int iJoystickSelectPrimaryMenu, 
		final float fAlpha, 
		UserInterfaceMenu kUserInterfaceX 
	) {

		// 更新なしの場合
		if ( ! m_bJoystickUpdatePrimaryMenu ) {
			return;
		}

		// 同一メニューの場合は処理をしない
		if ( iJoystickSelectPrimaryMenu == m_iJoystickSelectPrimaryMenu ) {
			// No input is handled while the current selection equals the given menu. That is the
			// state UpdateConnectStatusJoystickPrimaryMenuToggle leaves after input moves away
			// from the joystick.
			return;
		}

		switch ( eControl ) {
			// デジタルキー押下時
		case eCONTROL_JOYSITCK_DIGITAL:

			switch ( iControlEvent ) {
				// 押下
			case 0:

				switch ( iControlKeyCode ) {
					// 決定
				case 4:

					// ボタン
					m_bJoystickSelectPrimaryMenu = true;

					// 一つ上の場合
					if ( iLimitButtonIndex-1 == m_iJoystickSelectPrimaryMenu ) {
						// Only the entry at iLimitButtonIndex - 1 is shown pressed. On other
						// entries, decide acts only on release.
						SelectedButtonJoystickPrimaryMenu( kButtons, GameDefine.eControl.eCONTROL_BUTTON_DOWN );
					}
					break;

				}
				break;

			// 離す
			case 1:

				switch ( iControlKeyCode ) {

					// DPAD 上
				case 2:
						if ( ! m_bJoystickSelectPrimaryMenu ) {
							DecreaseSelectJoystickPrimaryMenu( 
								kButtons, 
								iButtonNum, iLimitButtonIndex, iJoystickSelectPrimaryMenu, fAlpha
							);
							// 一つ上の場合
							if ( iLimitButtonIndex-1 != m_iJoystickSelectPrimaryMenu ) {
								// After moving, the button-up state is applied unless the new
								// selection is the entry at iLimitButtonIndex - 1.
								SelectedButtonJoystickPrimaryMenu( kButtons, GameDefine.eControl.eCONTROL_BUTTON_UP );
							}
						}
						break;

					// DPAD 下
				case 3:
						if ( ! m_bJoystickSelectPrimaryMenu ) {
							IncreaseSelectJoystickPrimaryMenu( 
								kButtons, 
								iButtonNum, iLimitButtonIndex, iJoystickSelectPrimaryMenu, fAlpha 
							);
							// 一つ上の場合
							if ( iLimitButtonIndex-1 != m_iJoystickSelectPrimaryMenu ) {
								SelectedButtonJoystickPrimaryMenu( kButtons, GameDefine.eControl.eCONTROL_BUTTON_UP );
							}
						}
						break;

					// 決定
				case 4:

						// 一つ上の場合
						if ( iLimitButtonIndex-1 == m_iJoystickSelectPrimaryMenu ) {
							// On both paths the decide flag is cleared below, so up and down work
							// again after the release.
							SelectedButtonJoystickPrimaryMenu( kButtons, GameDefine.eControl.eCONTROL_BUTTON_UP );
						}
						else {
							// Releasing decide on any entry other than the one at
							// iLimitButtonIndex - 1 is forwarded to the secondary interface as key
							// 4. Primary updates then stop, so
							// UpdateControlJoystickSecondaryMenuCommonList takes the following
							// input until a cancel turns them back on.
							kUserInterfaceX.UpdateControl( 
								GameDefine.eControl.eCONTROL_JOYSITCK_DIGITAL , 
								0, 0, 0, 
								GameDefine.eControl.eCONTROL_BUTTON_UP, 
								0, 0, 0, 
								4, 0, 0, 0, null, null 
							);

							// 更新無効化
							m_bJoystickUpdatePrimaryMenu = false;
						}

						// ボタン
						m_bJoystickSelectPrimaryMenu = false;
						break;

					// キャンセル
				case 5:
				case 15:

							// メニューを閉じる
							m_bEnableClose = true;
						break;
				}
				break;
			}
			break;
		}
	}

	/**
	 * @brief 管理ユーザインターフェースでの選択動作の共通処理
	 * 
	 * @param  eControl                     コントロール種別
	 * @param  iControlKeyCode              キーコード
	 * @param  iControlEvent                キーイベント 0:押下, 1:離す
	 * @param  kUserInterface               ユーザインターフェース
	 * 
	 * @return none
	 */
	protected void UpdateControlJoystickSecondaryMenuCommonList ( 
		GameDefine.eControl eControl, 
		final int iControlKeyCode, final int iControlEvent, 
		UserInterfaceMenu kUserInterface 
	) {

		// プライマリメニュー更新中の場合
		if ( m_bJoystickUpdatePrimaryMenu ) {
			// This is the counterpart of the primary handlers. Secondary input is handled only
			// while the primary update flag is off, so the two never act on the same event.
			return;
		}

		switch ( eControl ) {
			// デジタルキー押下時
		case eCONTROL_JOYSITCK_DIGITAL:

			switch ( iControlEvent ) {
				// 押下
			case 0:

				switch ( iControlKeyCode ) {
					// 決定
				case 4:

					// A decide press is passed to the secondary interface as button-down with key
					// 4. Its release, and up and down, are passed on as button-up with the same
					// code.
					kUserInterface.UpdateControl( 
						GameDefine.eControl.eCONTROL_JOYSITCK_DIGITAL , 
						0, 0, 0, 
						GameDefine.eControl.eCONTROL_BUTTON_DOWN, 
						0, 0, 0, 
						4, 0, 0, 0, null, null 
					);
					break;

				}
				break;

			// 離す
			case 1:

				switch ( iControlKeyCode ) {
					// キャンセル
				case 5:
				case 15:

					// ユーザインターフェース
					kUserInterface.UpdateControl( 
						GameDefine.eControl.eCONTROL_JOYSITCK_DIGITAL , 
						0, 0, 0, 
						GameDefine.eControl.eCONTROL_BUTTON_UP, 
						0, 0, 0, 
						5, 0, 0, 0, null, null 
					);

					// ボタンへ更新する
					m_bJoystickUpdatePrimaryMenu = true;
					break;

					// 決定
				case 4:
					kUserInterface.UpdateControl( 
						GameDefine.eControl.eCONTROL_JOYSITCK_DIGITAL , 
						0, 0, 0, 
						GameDefine.eControl.eCONTROL_BUTTON_UP, 
						0, 0, 0, 
						4, 0, 0, 0, null, null 
					);
					break;

					// DPAD 上
				case 2:
					kUserInterface.UpdateControl( 
						GameDefine.eControl.eCONTROL_JOYSITCK_DIGITAL , 
						0, 0, 0, 
						GameDefine.eControl.eCONTROL_BUTTON_UP, 
						0, 0, 0, 
						2, 0, 0, 0, null, null 
					);
					break;

					// DPAD 下
				case 3:
					kUserInterface.UpdateControl( 
						GameDefine.eControl.eCONTROL_JOYSITCK_DIGITAL , 
						0, 0, 0, 
						GameDefine.eControl.eCONTROL_BUTTON_UP, 
						0, 0, 0, 
						3, 0, 0, 0, null, null 
					);
					break;

				}
				break;
			}
			break;
		}
	}

	/**
	 * @brief 更新
	 * 
	 * @return true:成功, false:失敗
	 */
	protected boolean IsUpdate () {
		return m_bEnableUpdate;
	}

	/**
	 * @brief 閉じる
	 * 
	 * @return true:閉じる, false:閉じない
	 */
	public boolean IsClose () {
		return m_bEnableClose;
	}

	/**
	 * @brief セリフ用テキスト描画
	 * 
	 * @param txtText      テキストインスタンス
	 * @param strSerif     変更セリフ
	 * @param r            描画色 R
	 * @param g            描画色 G
	 * @param b            描画色 B
	 * @param nAlign       描画方法
	 * 
	 * @return true:成功, false:失敗
	 */
	protected boolean WriteSerifText ( WidgetText txtText, String strSerif, int r, int g, int b, TextureText.eAlign nAlign) {

		// ：で改行する
		String strSplitSerif = new String( strSerif );
		// 文字列分割
		String[] strSLine = strSplitSerif.split( ":" );

		// セリフ行数
		final int iLineNum = strSLine.length;

		// 解像度補正
		final float  fScale = this.m_kCamera2D.GetScaledWidth();

		// フォントサイズ
		final int nFontSize = (int)( 24 * fScale );

		// クリア
		txtText.ClearImage();

		// 行数分描画
		float nWriteX = nFontSize;
		// The first line starts three font sizes below the top, and the left margin equals one
		// font size. At a scaled width of 1.5 the font is (int)(24 * 1.5) = 36, so drawing starts
		// at x 36, y 108.
		float nWriteY = 0.0f + nWriteX + nWriteX + nWriteX;
		// Each segment separated by ':' is drawn as its own line. String.split drops trailing
		// empty segments, so "A:B::" draws two lines. A null serif throws NullPointerException at
		// new String.
		for ( int L = 0 ; L < iLineNum ; L ++ ) {

			txtText.DrawTextOutLine( 
				strSLine[ L ], 
				nFontSize, 1.0f, true, nAlign, 
				true, r, g, b, 255, 
				0, 0, 0, 1.0f, 
				nWriteX, nWriteY 
			);

			// Line spacing is truncated on its own rather than derived from the font size. At
			// scale 1.5 it is (int)43.5 = 43, so lines sit at y 108, 151, 194.
			nWriteY += (int)( 29 * fScale );
		}

		// 画像反映
		txtText.ApplyImage();

		// ClearImage runs before drawing and ApplyImage runs after all lines, so the text from the
		// previous call is gone. There is no failure path, so the result is always true.
		return true;
	}

	/**
	 * @brief セリフ用テキスト描画
	 * 
	 * @param txtText      テキストインスタンス
	 * @param strSerif     変更セリフ
	 * @param fWriteX      描画X座標
	 * @param r            描画色 R
	 * @param g            描画色 G
	 * @param b            描画色 B
	 * @param nAlign       描画方法
	 * 
	 * @return true:成功, false:失敗
	 */
	protected boolean WriteSerifText ( WidgetText txtText, String strSerif, float fWriteX, int r, int g, int b, TextureText.eAlign nAlign) {

		// ：で改行する
		String strSplitSerif = new String( strSerif );
		// 文字列分割
		String[] strSLine = strSplitSerif.split( ":" );

		// セリフ行数
		final int iLineNum = strSLine.length;

		// 解像度補正
		final float  fScale = this.m_kCamera2D.GetScaledWidth();

		// フォントサイズ
		final int nFontSize = (int)( 24 * fScale );
		// The layout matches the first overload except that x comes from fWriteX. The start y is
		// still three font sizes down, for example 108 at scale 1.5.
		float fFontSize = nFontSize;

		// クリア
		txtText.ClearImage();

		// 行数分描画
		float nWriteY = 0.0f + fFontSize + fFontSize + fFontSize;
		for ( int L = 0 ; L < iLineNum ; L ++ ) {

			txtText.DrawTextOutLine( 
				strSLine[ L ], 
				nFontSize, 1.0f, true, nAlign, 
				true, r, g, b, 255, 
				0, 0, 0, 1.0f, 
				fWriteX, nWriteY 
			);

			// The spacing is the same as in the first overload: (int)(29 * scale), which is 43 at
			// scale 1.5.
			nWriteY += (int)( 29 * fScale );
		}

		// 画像反映
		txtText.ApplyImage();

		return true;
	}

	/**
	 * @brief ボタンインスタンス取得
	 * 
	 * @param  iButtonIndex              ボタンインデックス
	 * 
	 * @return ボタンインスタンス
	 */
	public abstract WidgetButton GetButton ( final int iButtonIndex );

	/**
	 * @brief パケット送信
	 * 
	 * @param  ePacketID パケットID
	 * 
	 * @return true:成功, false:失敗
	 */
	@Override
	public boolean UpdatePacket ( GameDefine.ePacket ePacketID ) {
		// Menus send no packets and report success for every packet ID.
		return true;
	}

}
