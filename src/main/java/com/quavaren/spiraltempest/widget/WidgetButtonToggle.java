/*
 * A touch button with an ON/OFF state, drawn as a textured quad held in a WidgetImage. Create
 * sizes the quad and a local hit box. OnUpdateTransform moves the image and rebuilds the hit box
 * in screen coordinates. UpdateControl feeds touch, button and joystick events into the inherited
 * button state, and flips m_bToggleOn when a press that began inside the box is released inside
 * it. OnUpdate then picks the image colour from the toggle and press state and copies m_bToggleOn
 * into m_bToggleOnBefore, so IsChangedToggleState reports a change only until that copy runs.
 */
package com.quavaren.spiraltempest.widget;

import com.quavaren.library.audio.Audio2DManager;
import com.quavaren.library.graphic3d.camera.Camera;
import com.quavaren.library.graphic3d.mesh.MeshManager;
import com.quavaren.library.graphic3d.shader.ShaderManager;
import com.quavaren.library.graphic3d.texture.TextureManager;
import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.library.graphic3d.type.Vec4;
import com.quavaren.library.physics3d.Collision;
import com.quavaren.spiraltempest.common.GameDefine;
import com.quavaren.spiraltempest.common.GameObject;

//-------------------------------------------------------------------------------------------------
//!	@file		WidgetButtonToggle.java
//!	@brief		タッチするとON/OFF状態が切り替わるボタンコントロール.
//-------------------------------------------------------------------------------------------------
public class WidgetButtonToggle extends WidgetButton {
	//#region メンバ変数

	protected WidgetImage m_kImage = null;	//!< イメージ.

	/**
	 * Current ON/OFF value; UpdateToggle changes it on a completed press, and SetToggle sets it
	 * directly.
	 */
	protected boolean     m_bToggleOn             = false; //!< 切り替わる状態.
	/**
	 * Snapshot of m_bToggleOn taken at the end of each OnUpdate; IsChangedToggleState compares
	 * against it.
	 */
	protected boolean     m_bToggleOnBefore       = false; //!< 前回切り替わる状態.
	/**
	 * When false, a touch can only turn the toggle ON; turning it OFF then needs SetToggle(false).
	 */
	protected boolean     m_bEnableToggleOffByTouch = false; //!< タッチで切り替わりの解除が可能にするかどうか.

	//#endregion メンバ変数

	//#region 基本関数
	//-------------------------------------------------------------------------------------------------
	//!	@brief		初期化.
	//-------------------------------------------------------------------------------------------------
	@Override protected boolean OnInitialize() {
		// Resets the inherited button state and colour slots before the fields of this class; no
		// image exists until Create builds one.
		InitializeButtonState();
		InitializeButtonDiffuse();

		m_kImage = null;

		m_bToggleOn               = false;
		m_bToggleOnBefore         = false;
		m_bEnableToggleOffByTouch = false;

		return true;
	}

	//-------------------------------------------------------------------------------------------------
	//!	@brief		破棄.
	//-------------------------------------------------------------------------------------------------
	@Override protected boolean OnTerminate() {
		if( m_kImage != null ) {
			// If the image fails to terminate, returns false at once and keeps m_kImage, so the
			// flags and the inherited state are not torn down.
			if( !m_kImage.Terminate() ) {
				return false;
			}

			m_kImage = null;
		}

		m_bToggleOn               = false;
		m_bToggleOnBefore         = false;
		m_bEnableToggleOffByTouch = false;

		// Inherited state and colours are released only after the image is gone.
		TerminateButtonState();
		TerminateButtonDiffuse();

		return true;
	}

	/**
	 * 作成 (画像.)
	 * 
	 * @param bToggleOn		 切り替わり状態にするかどうか.
	 * @param bEnableToggleOffByTouch タッチで切り替わりの解除を可能にするかどうか.
	 * @param fWidth         幅.
	 * @param fHeight        高さ.
	 * @param vDiffuse       基本色.
	 * @param vDiffuseDown   押下時色.
	 * @param vDiffuseOther  非選択時色.
	 * @param pcTextureName  テクスチャ名.
	 * @param pcTextureFile  テクスチャファイル.
	 * @param kCamera        使用するカメラ.
	 * @param kShaderManager 使用するシェーダ管理クラス.
	 * @param kMeshManager   使用するメッシュ管理クラス.
	 * @param kTextureManager  使用するテクスチャ管理クラス.
	 * @param kAudioManager   使用するオーディオ管理クラス.
	 */
	public boolean Create(
			boolean                   bToggleOn,
			boolean                   bEnableToggleOffByTouch,
			float                     fWidth,
			float                     fHeight,
			Vec4                      vDiffuse,
			Vec4                      vDiffuseDown,
			Vec4                      vDiffuseOther,
			String pcTextureName,
			String pcTextureFile,
			Camera                    kCamera,
			ShaderManager             kShaderManager,
			MeshManager               kMeshManager,
			TextureManager            kTextureManager,
			Audio2DManager             kAudioManager) {
		// The base, the inherited press state and the three colour slots are set up before the
		// image, since OnUpdate and OnReset read those slots.
		CreateWidgetBase(kCamera, vDiffuse, kShaderManager, kMeshManager, kTextureManager, kAudioManager);
		CreateButtonState();
		CreateButtonDiffuse(vDiffuse, vDiffuseDown, vDiffuseOther);

		// Width and height are both multiplied by this factor, so the quad and the hit box share
		// one size; e.g. fWidth 0.5 with fF 800 gives a quad 400 wide.
		float fF = kCamera.GetScaledWidth();

		m_kImage = new WidgetImage();
		// On failure the partly built image stays in m_kImage, and the hit box and toggle fields
		// are not set.
		if( !m_kImage.Initialize() ) {
			return false;
		}

		// A single quad of the scaled size, tinted with the base colour.
		if( !m_kImage.CreateQuad(1, 1, 1, fWidth*fF, fHeight*fF, 0, 0, pcTextureName, pcTextureFile, vDiffuse, kCamera, kShaderManager, kMeshManager, kTextureManager, kAudioManager) ) {
			return false;
		}

		m_kImage.SetDiffuse(vDiffuse);

		m_vMinimumLocal = new Vec3();
		// Local hit box centred on the widget origin: a scaled size of 400 by 100 gives a box from
		// (-200,-50) to (200,50).
		m_vMinimumLocal.Set(-fWidth*fF*0.5f, -fHeight*fF*0.5f, 0);
		m_vMaximumLocal = new Vec3();
		m_vMaximumLocal.Set(fWidth*fF*0.5f, fHeight*fF*0.5f, 0);

		// The screen-space box starts at zero and is rewritten by UpdateButtonArea on each
		// transform update.
		m_vMinimum = new Vec3();
		m_vMinimum.Set(0, 0, 0);
		m_vMaximum = new Vec3();
		m_vMaximum.Set(0, 0, 0);

		m_bToggleOn               = bToggleOn;
		// Before equals current, so creating the widget ON does not count as a toggle change.
		m_bToggleOnBefore       = m_bToggleOn;
		m_bEnableToggleOffByTouch = bEnableToggleOffByTouch;

		return true;
	}

	//#endregion 基本関数

	//#region 状態変更

	//-------------------------------------------------------------------------------------------------
	//!	@brief     リセット.
	//-------------------------------------------------------------------------------------------------
	@Override protected boolean OnReset() {
		// Marks the state as changed, with UNKNOWN as the previous value so that it differs from
		// DEFAULT.
		m_eButtonState       = eButtonState.eSTATE_DEFAULT;
		m_eButtonStateBefore = eButtonState.eSTATE_UNKNOWN;
		m_IsChangedButtonState    = true;

		// Restores the RGB of colour slot 0 but keeps the current alpha; needs Create to have
		// built m_kImage, which is used here without a null check.
		float fR = m_avDiffuse[0].GetX();
		float fG = m_avDiffuse[0].GetY();
		float fB = m_avDiffuse[0].GetZ();
		float fA = m_vDiffuse.GetW();
		m_vDiffuse.Set(fR, fG, fB, fA);

		m_kImage.SetDiffuse(m_vDiffuse);

		return true;
	}

	//#endregion 状態変更

	//#region 更新

	//-------------------------------------------------------------------------------------------------
	//!	@brief    変換更新.
	//-------------------------------------------------------------------------------------------------
	@Override protected boolean OnUpdateTransform() {
		if( m_kImage == null ) {
			return true;
		}

		// The image is placed at the local offset plus the widget position in X and Y, with Z,
		// rotation and scale fixed.
		Vec3 vP = GetPositionLocal();
		Vec3 vT = GetPosition();

		float fX = vP.GetX()+vT.GetX();
		float fY = vP.GetY()+vT.GetY();

		m_kImage.SetPosition(fX, fY, 0);
		m_kImage.SetRotation(0, 0, 0);
		m_kImage.SetScale(1, 1, 1);

		// Passes this widget's current camera on to the image on every transform update.
		m_kImage.SetCamera(GetCamera());

		// The hit box is rebuilt after the position is set here, so Test uses the same placement
		// as the image.
		UpdateButtonArea();

		return true;
	}

	//-------------------------------------------------------------------------------------------------
	//!	@brief		ボタン当たり判定領域更新.
	//-------------------------------------------------------------------------------------------------
	private void UpdateButtonArea() {
		// 当たり判定領域更新.
		m_vMinimum.Add(m_vMinimumLocal, m_vPositionLocal);
		// Each corner becomes local extent plus local position plus position, the same sum used to
		// place the image.
		m_vMinimum.Add(m_vMinimum, m_vPosition);
		m_vMaximum.Add(m_vMaximumLocal, m_vPositionLocal);
		m_vMaximum.Add(m_vMaximum, m_vPosition);

		// Yをひっくり返す.
		float fMinimum = -m_vMaximum.GetY();
		// Negating Y swaps which corner is lower, so the new minimum comes from the old maximum
		// and min <= max still holds: Y from 50..150 becomes -150..-50.
		float fMaximum = -m_vMinimum.GetY();
		m_vMinimum.Set(m_vMinimum.GetX(), fMinimum, m_vMinimum.GetZ());
		m_vMaximum.Set(m_vMaximum.GetX(), fMaximum, m_vMaximum.GetZ());

		// スクリーン座標系に座標を入れ替える.
		float fW2 = m_kCamera.GetRealScreenWidthHalf();
		// ProjectionPoint receives half the real screen width and the screen height minus half the
		// height as offsets, mapping the box into the screen coordinates that touch positions are
		// tested in.
		float fH2 = m_kCamera.GetRealScreenHeightHalf();
		float fH  = m_kCamera.GetRealScreenHeight()-fH2;  // ひっくり返すため.
		ProjectionPoint(m_vMinimum, fW2, fH, 0);
		ProjectionPoint(m_vMaximum, fW2, fH, 0);

	}

	//-------------------------------------------------------------------------------------------------
	//!	@brief   更新.
	//-------------------------------------------------------------------------------------------------
	@Override protected boolean OnUpdate() {
		if( m_kImage == null ) {
			return true;
		}

		// The inherited logic advances the press state before the colour is chosen from it.
		UpdateButtonState();

		// 基本色を反映.
		float fR = m_vDiffuse.GetX();
		float fG = m_vDiffuse.GetY();
		float fB = m_vDiffuse.GetZ();
		float fA = m_vDiffuse.GetW();

		Vec4 vDiffuse = null;
		if( m_bToggleOn ) {
			// ON状態.

			switch( m_eButtonState ) {
			//--------------------------------------------------------------------------
			// タッチダウン中.
			//--------------------------------------------------------------------------
			case eSTATE_DOWN: {
				// While pressed, slot 1 is used whether the toggle is ON or OFF.
				vDiffuse = m_avDiffuse[1];
			}
			break;

			//--------------------------------------------------------------------------
			// 通常.
			//--------------------------------------------------------------------------
			default: {
				// Any other state while ON, including UP, uses slot 2, and the state is not reset
				// here.
				vDiffuse = m_avDiffuse[2];
			}
			break;
			}
		} else {
			// OFF状態.

			switch( m_eButtonState ) {
			//--------------------------------------------------------------------------
			// タッチダウン中.
			//--------------------------------------------------------------------------
			case eSTATE_DOWN: {
				vDiffuse = m_avDiffuse[1];
			}
			break;

			//--------------------------------------------------------------------------
			// 通常.
			//--------------------------------------------------------------------------
			case eSTATE_DEFAULT: {
				// OFF and idle uses slot 0, the same slot that OnReset restores.
				vDiffuse = m_avDiffuse[0];
			}
			break;

			//--------------------------------------------------------------------------
			// タッチアップ.
			//--------------------------------------------------------------------------
			case eSTATE_UP: {
				vDiffuse = m_avDiffuse[0];
				// OFF after a release: the UP state is consumed and returned to DEFAULT.
				m_eButtonState = eButtonState.eSTATE_DEFAULT;
			}
			break;
			}
		}

		// 基本色+色を反映.
		if( vDiffuse != null ) {
			fR = vDiffuse.GetX();
			fG = vDiffuse.GetY();
			fB = vDiffuse.GetZ();
		}
		m_vDiffuse.Set(fR, fG, fB, fA);

		m_kImage.SetDiffuse(m_vDiffuse);

		// The image update runs before the snapshot below, which ends the window in which
		// IsChangedToggleState reports a toggle.
		m_kImage.Update();

		//--------------------------------------------------------------------------
		// 更新後処理.
		//--------------------------------------------------------------------------

		// 前回状態の保存.
		m_bToggleOnBefore = m_bToggleOn;

		return true;
	}

	/**
	 * 切り替わり状態変更判定.
	 * @return 切り替わり状態が変化した場合は true , 変化していない場合は false. 
	 */
	public boolean IsChangedToggleState() {
		// True only between a change of m_bToggleOn, by a completed press or SetToggle, and the
		// end of the next OnUpdate; e.g. a release inside the box while OFF makes this true until
		// OnUpdate copies ON into the snapshot.
		return (m_bToggleOnBefore!=m_bToggleOn)? true : false;
	}

	//#endregion 更新

	//#region 描画

	//-------------------------------------------------------------------------------------------------
	//!	@brief   描画.
	//-------------------------------------------------------------------------------------------------
	@Override protected boolean OnDraw() {
		if( m_kImage == null ) {
			return true;
		}

		// Only the image is drawn; the hit box has no visual.
		m_kImage.Draw();

		return true;
	}

	//#endregion 描画

	//#region コントロール更新

	//-------------------------------------------------------------------------------------------------
	//!	@brief     コントロール更新.
	//-------------------------------------------------------------------------------------------------
	@Override public boolean UpdateControl(
			GameDefine.eControl  eControl,
			float vfX, float vfY, float vfZ,
			GameDefine.eControl  eCommand,
			float fCommandX, float fCommandY, float fCommandZ,
			int            iWeaponId,
			int            iIndex,
			int            iPositionX,
			int            iPositionY,
			String pcValue,
			GameObject     kTarget) {

		// Touch and button events of the same kind share a handler; any other control value leaves
		// the press state alone here.
		switch( eControl ) {
		//--------------------------------------------------------------------------
		// ボタン状態無し.
		//--------------------------------------------------------------------------
		case eCONTROL_BUTTON_NONE: {
			// A no-button event cancels any press without toggling.
			m_eButtonState = eButtonState.eSTATE_DEFAULT;
		}
		break;

		//--------------------------------------------------------------------------
		// タッチアップしたどうか.
		//--------------------------------------------------------------------------
		case eCONTROL_BUTTON_UP:
		case eCONTROL_TOUCH_UP: {
			// A release can toggle only if the state is DOWN when it arrives.
			UpdateControlButtonStateUp(vfX, vfY, vfZ);
		}
		break;

		//--------------------------------------------------------------------------
		// タッチダウンしたどうか.
		//--------------------------------------------------------------------------
		case eCONTROL_BUTTON_DOWN:
		case eCONTROL_TOUCH_DOWN: {
			UpdateControlButtonStateDown(vfX, vfY, vfZ);
		}
		break;

		//--------------------------------------------------------------------------
		// 指が領域から外れたかどうか.
		//--------------------------------------------------------------------------
		case eCONTROL_BUTTON_MOVE:
		case eCONTROL_TOUCH_MOVE: {
			UpdateControlButtonStateMove(vfX, vfY, vfZ);
		}
		break;
		}

		// ジョイスティックボタンコントロールの更新.
		if( UpdateControlJoystickButton(eControl, eCommand) ) {
			// When the inherited joystick handling returns true and leaves the state at UP, the
			// toggle flips by the same rules as a touch release.
			switch( m_eButtonState ) {
			case eSTATE_UP: {
				UpdateToggle();
			}
			break;
			}
		}

		return true;
	}

	//-------------------------------------------------------------------------------------------------
	//!	@brief     タッチダウン時の更新.
	//-------------------------------------------------------------------------------------------------
	protected void UpdateControlButtonStateDown(
			float vfX, float vfY, float vfZ) {

		// ボタン領域内でタッチダウンされたかどうか.
		Collision.eTest eTest = Test(vfX, vfY);
		// A press outside the box is ignored; the state does not become DOWN, so a later release
		// cannot toggle.
		if( Collision.eTest.eTEST_NONE==eTest ) {
			// 領域外.
			return;
		}

		// タッチダウン.
		m_eButtonState = eButtonState.eSTATE_DOWN;
	}

	//-------------------------------------------------------------------------------------------------
	//!	@brief     タッチアップ時の更新.
	//-------------------------------------------------------------------------------------------------
	protected void UpdateControlButtonStateUp(
			float vfX, float vfY, float vfZ) {

		// Release events in any state other than DOWN do nothing.
		switch( m_eButtonState ) {
		case eSTATE_DOWN: {
			// ボタン領域内でタッチアップされたかどうか.
			Collision.eTest eTest = Test(vfX, vfY);
			// Releasing outside the box cancels the press: the state returns to DEFAULT and
			// nothing toggles.
			if( Collision.eTest.eTEST_NONE==eTest ) {
				// 領域外.
				m_eButtonState = eButtonState.eSTATE_DEFAULT;
				return;
			}

			// タッチアップ.
			m_eButtonState = eButtonState.eSTATE_UP;

			// The toggle flips at the moment of release, so IsChangedToggleState sees it before
			// the next OnUpdate.
			UpdateToggle();
		}
		break;
		}
	}

	//-------------------------------------------------------------------------------------------------
	//!	@brief     切り替え更新.
	//-------------------------------------------------------------------------------------------------
	private void UpdateToggle() {
		// With touch-off enabled, each completed press flips the value; otherwise OFF becomes ON,
		// and a press on an ON toggle changes nothing.
		if( m_bEnableToggleOffByTouch ) {
			// 切り替え反転.
			m_bToggleOn = !m_bToggleOn;
		} else {
			// タッチによるOFFは無効.
			if( !m_bToggleOn ) {
				m_bToggleOn = !m_bToggleOn;
			}
		}
	}

	//-------------------------------------------------------------------------------------------------
	//!	@brief     タッチ移動時の更新.
	//-------------------------------------------------------------------------------------------------
	protected void UpdateControlButtonStateMove(
			float vfX, float vfY, float vfZ) {

		// Only a press in progress is affected by movement.
		switch( m_eButtonState ) {
		case eSTATE_DOWN: {
			// 指がボタン領域から外れたかどうか.
			Collision.eTest eTest = Test(vfX, vfY);
			// Sliding out of the box cancels the press; a later release, even inside, does not
			// toggle because the state is no longer DOWN.
			if( Collision.eTest.eTEST_NONE==eTest ) {
				// 領域外.
				m_eButtonState = eButtonState.eSTATE_DEFAULT;
				return;
			}
		}
		break;
		}
	}

	//-------------------------------------------------------------------------------------------------
	//!	@brief		当たり判定.
	//-------------------------------------------------------------------------------------------------
	@Override public Collision.eTest Test(float fScreenX, float fScreenY) {
		// No hit is reported while the box vectors are null, as before Create.
		Collision.eTest eTest = Collision.eTest.eTEST_NONE;

		// ボタン領域判定.
		if( (m_vMinimum!=null) && (m_vMaximum!=null) ) {
			// The point is tested at Z 0 against the screen-space box built by UpdateButtonArea.
			eTest = Collision.TestFastBoxWithPoint(m_vMinimum, m_vMaximum, fScreenX, fScreenY, 0);
		}

		return eTest;
	}

	//#endregion コントロール更新

	//#region ゲッタ＆セッタ

	/**
	 * 切り替わり状態の取得.
	 * @return 切り替わり状態.
	 */
	 public boolean IsToggleOn() {
		 return m_bToggleOn;
	 }

	 /**
	  * 切り替わり状態の設定.
	  * @param bToggleOn 有効にするかどうか.
	  */
	 public void SetToggle(boolean bToggleOn) {
		 // Changes m_bToggleOn without touching the snapshot, so IsChangedToggleState reports it
		 // until the next OnUpdate; this is the only way to turn the toggle OFF when touch-off is
		 // disabled.
		 m_bToggleOn = bToggleOn;
	 }

	 //#endregion ゲッタ＆セッタ

	 //#region 通信パケット処理

	 //-------------------------------------------------------------------------------------------------
	 //!	@brief     更新.
	 //-------------------------------------------------------------------------------------------------
	 @Override public boolean UpdatePacket(GameDefine.ePacket ePacket) {
		 // Accepts every packet type without acting on it.
		 return true;
	 }

	 //#endregion 通信パケット処理
}
