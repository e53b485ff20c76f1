/*
 * Implements a triangular touch button drawn as one additive-blended sprite. Create attaches the
 * base resources, builds the triangle corners from three fixed origins scaled by the camera width,
 * and creates the sprite. UpdateControl maps touch events to a button state, and OnUpdate turns a
 * state change into a new sprite colour. Test rebuilds the screen-space corners from the origins
 * and checks a pointer against them. Initialize must run before Create, and Create before Update,
 * Draw or Test, because the sprite, corners and colour are allocated there; the update and draw
 * hooks skip their work while the sprite array is null.
 */
package com.quavaren.spiraltempest.widget;

import android.opengl.GLES20;

import com.quavaren.library.audio.Audio2DManager;
import com.quavaren.library.graphic3d.camera.Camera;
import com.quavaren.library.graphic3d.mesh.MeshManager;
import com.quavaren.library.graphic3d.shader.ShaderManager;
import com.quavaren.library.graphic3d.texture.TextureManager;
import com.quavaren.library.graphic3d.type.Vec2;
import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.library.graphic3d.type.Vec4;
import com.quavaren.library.physics3d.Collision;
import com.quavaren.spiraltempest.common.GameDefine;
import com.quavaren.spiraltempest.common.GameObject;

//---------------------------------------------------------------------------------------------
// ダッシュボタン
//---------------------------------------------------------------------------------------------
public class WidgetButtonActionDash extends WidgetButtonAction
{
	/**
	 * This is the only sprite index; eBUTTON_NUMBERS is one past it and matches the single sprite
	 * that Create allocates.
	 */
	protected static final int				eBUTTON_BASE						= 0;						// ベース
	protected static final int				eBUTTON_NUMBERS						= eBUTTON_BASE + 1;		// 最大数

	// オブジェクト
	protected GameObject					m_kObject;

	// スプライト
	protected WidgetSprite[]				m_akSprite;									// スプライト
	protected int							m_iSpriteNumbers;							// 最大数

	// 座標系
	protected Vec3							m_vAOrigin;									// Point　Aの座標系
	/**
	 * Unscaled corner positions, fixed in Create; every recomputation of A, B and C starts from
	 * these.
	 */
	protected Vec3							m_vBOrigin;									// Point　Bの座標系
	protected Vec3							m_vCOrigin;									// Point　Cの座標系

	protected Vec3							m_vA;										// Point　A
	protected Vec3							m_vB;										// Point　B
	/**
	 * These are the working corners. Create first fills them scaled only, for the sprite's
	 * vertices; UpdateProjectionPoint then overwrites them with the flipped and shifted values
	 * that Test uses.
	 */
	protected Vec3							m_vC;										// Point　C

	//-----------------------------------------------------------------------------------------
	// 初期化処理
	//-----------------------------------------------------------------------------------------
	@Override
	protected boolean OnInitialize()
	{
		// ボタンモードの初期化
		InitializeButtonState();

		// オブジェクト
		m_kObject = null;

		// スプライト
		m_akSprite = null;
		// A null sprite array makes OnTerminate and the update and draw hooks skip sprite work for
		// a widget that was never created.
		m_iSpriteNumbers = 0;

		// 座標系
		m_vAOrigin = null;
		m_vBOrigin = null;
		m_vCOrigin = null;

		m_vA = null;
		m_vB = null;
		m_vC = null;

		// 正常終了
		return true;
	}

	//-----------------------------------------------------------------------------------------
	// 終了処理
	//-----------------------------------------------------------------------------------------
	@Override
	protected boolean OnTerminate()
	{
		// スプライトの解放
		if( m_akSprite != null )
		{
			// Termination stops at the first sprite that fails and returns false, leaving the
			// remaining sprites and the array still held.
			for( int i = 0; i < m_iSpriteNumbers; i++ )
			{
				// スプライトの解放
				if( m_akSprite[i].Terminate() == false )
				{
					return false;
				}
				m_akSprite[i] = null;
			}
			m_akSprite = null;
		}
		m_iSpriteNumbers = 0;

		// 座標系
		m_vAOrigin = null;
		m_vBOrigin = null;
		m_vCOrigin = null;

		m_vA = null;
		m_vB = null;
		m_vC = null;

		// オブジェクト
		m_kObject = null;

		// ボタンモードの終了
		TerminateButtonState();

		// 正常終了
		return true;
	}

	//-----------------------------------------------------------------------------------------
	// 作成処理
	//-----------------------------------------------------------------------------------------
	public boolean Create( GameObject kObject, Vec4 vDiffuse, float fAlpha, Camera kCamera, ShaderManager kShaderManager, MeshManager kMeshMnager, TextureManager  kTextureManager,Audio2DManager kAudio2DManager)
	{
		// 親オブジェクトの作成
		CreateWidgetBase(kCamera, vDiffuse, kShaderManager, kMeshMnager, kTextureManager, kAudio2DManager );

		// ボタンモードの作成
		CreateButtonState();

		// オブジェクト
		m_kObject = kObject;

		// スプライト
		m_iSpriteNumbers = 1;
		m_akSprite = new WidgetSprite[m_iSpriteNumbers];

		// 座標系
		m_vAOrigin = new Vec3();
		m_vBOrigin = new Vec3();
		m_vCOrigin = new Vec3();

		m_vA = new Vec3();
		m_vB = new Vec3();
		m_vC = new Vec3();

		m_vAOrigin.Set( -120.0f, -120.0f, 0.0f );
		m_vBOrigin.Set( -200.0f, 200.0f, 0.0f );
		m_vCOrigin.Set( 120.0f, 120.0f, 0.0f );

		float fScaledWidth = kCamera.GetScaledWidth();
		float fScaleWidth = fScaledWidth * eBUTTON_SCALE;
		// The sprite's vertices come from these values: each origin times the scaled width times
		// 0.9, with no Y flip and no screen shift. At a scaled width of 1.0, A becomes
		// (-108,-108,0), B (-180,180,0) and C (108,108,0).
		m_vA.Scale( m_vAOrigin, fScaleWidth );
		m_vB.Scale( m_vBOrigin, fScaleWidth );
		m_vC.Scale( m_vCOrigin, fScaleWidth );

		// スプライトの作成

		// ボタンのベース画像
		m_akSprite[eBUTTON_BASE] = CreateSpriteBase( "raw", "png_ui_white", kCamera, kShaderManager, kMeshMnager, kTextureManager, kAudio2DManager );
		// The sprite's colour starts from the widget's alpha, which is 1.0 when Create received a
		// null colour.
		SetDiffuseDefault( m_akSprite[eBUTTON_BASE], m_vDiffuse.GetW() );

		// 変形させる
		UpdateProjectionPoint();

		// By this point the corners already hold the screen-space values Test needs, while the
		// sprite keeps the separate vertex vectors it was built from.
		return	true;
	}

	//-----------------------------------------------------------------------------------------
	// 点の作成と格納
	//-----------------------------------------------------------------------------------------
	protected void UpdateProjectionPoint()
	{
		// Recomputing from the origins on every call keeps repeated calls from compounding the
		// scale and the shift.
		float fScaledWidth = m_kCamera.GetScaledWidth() * eBUTTON_SCALE;

		// 座標系
		m_vA.Set( m_vAOrigin.GetX(), - m_vAOrigin.GetY(), m_vAOrigin.GetZ() );
		// Y is negated before scaling. The B origin (-200,200,0) becomes (-200,-200,0) and then,
		// at a combined scale of 0.9, (-180,-180,0).
		m_vB.Set( m_vBOrigin.GetX(), - m_vBOrigin.GetY(), m_vBOrigin.GetZ() );
		m_vC.Set( m_vCOrigin.GetX(), - m_vCOrigin.GetY(), m_vCOrigin.GetZ() );

		m_vA.Scale( m_vA, fScaledWidth );
		m_vB.Scale( m_vB, fScaledWidth );
		m_vC.Scale( m_vC, fScaledWidth );

		float fRealScreenWidth = m_kCamera.GetRealScreenWidth();
		float fLetterSize = m_kCamera.GetLetterBoxSize();
		float fRealScreenHeight = m_kCamera.GetRealScreenHeight();
		// X shifts by the full real screen width and Y by the height minus the letterbox. With
		// 1080x1920, no letterbox and a combined scale of 1.0, A ends at (960,2040).
		float fMoveY = fRealScreenHeight - fLetterSize;

		// スクリーンの矩形の中心座標にあわす
		ProjectionPoint( m_vA, fRealScreenWidth, fMoveY, 0.0f );
		ProjectionPoint( m_vB, fRealScreenWidth, fMoveY, 0.0f );
		ProjectionPoint( m_vC, fRealScreenWidth, fMoveY, 0.0f );
	}

	//-----------------------------------------------------------------------------------------
	// リセット処理
	//-----------------------------------------------------------------------------------------
	@Override
	protected boolean OnReset()
	{
		// ボタンの状態の初期化
		m_eButtonState = WidgetButton.eButtonState.eSTATE_DEFAULT;
		// Reset has already set these same values before calling this hook. The default colour
		// below is applied at once, and the forced change flag makes OnUpdate apply it again at
		// the next update unless input changes the state first.
		m_eButtonStateBefore = WidgetButton.eButtonState.eSTATE_UNKNOWN;
		m_IsChangedButtonState = true;

		// 通常状態のディヒューズカラーの設定
		SetDiffuseDefault( m_akSprite[eBUTTON_BASE], m_vDiffuse.GetW() );

		// 正常終了
		return	true;
	}

	//-----------------------------------------------------------------------------------------
	// スプライトの作成
	//-----------------------------------------------------------------------------------------
	protected WidgetImage CreateSpriteBase( String pszMeshName, String pszTextureName,Camera kCamera, ShaderManager kShaderManager, MeshManager kMeshMnager,TextureManager kTextureManager,Audio2DManager kAudio2DManager )
	{
		// スプライトを作成する。
		WidgetImage kSprite = new WidgetImage();
		// Create calls this before its own UpdateProjectionPoint, so the corners copied below are
		// the scaled-only values.
		kSprite.Initialize();

		// ローカル座標系
		Vec3 vPosition1 = new Vec3();
		Vec3 vPosition2 = new Vec3();
		Vec3 vPosition3 = new Vec3();
		vPosition1.Set(m_vA);
		vPosition2.Set(m_vB);
		vPosition3.Set(m_vC);

		// UV
		Vec2	vUV1 = new Vec2();
		Vec2	vUV2 = new Vec2();
		Vec2	vUV3 = new Vec2();
		vUV1.Set( 1.0f, 1.0f );
		vUV2.Set( 0.0f, 1.0f );
		// A maps to texture corner (1,1), B to (0,1) and C to (1,0).
		vUV3.Set( 1.0f, 0.0f );

		// 半透明にしておく
		Vec4	vDiffuse = new Vec4();
		// This 0.75 alpha is only the sprite's starting colour; Create replaces it straight
		// afterwards through SetDiffuseDefault with the widget's alpha.
		vDiffuse.Set( 1.0f, 1.0f, 1.0f,0.75f  );

		kSprite.CreateTri(1,1,1, "Action_button_weapon_base", vPosition1,vPosition2,vPosition3, vUV1,vUV2,vUV3, pszMeshName, pszTextureName, vDiffuse, kCamera, kShaderManager, kMeshMnager, kTextureManager, kAudio2DManager  );

		// Create stores the result in the WidgetSprite array, which compiles only because
		// WidgetImage is a WidgetSprite subtype.
		return	kSprite;
	}

	//-----------------------------------------------------------------------------------------
	// 自身のワールド変換行列設定(これ以降お子さんたちのトランスフォームをセットする
	//-----------------------------------------------------------------------------------------
	@Override
	protected boolean OnUpdateTransform()
	{
		// スプライトがない
		if( m_akSprite == null )
		{
			return	true;
		}

		// カメラ
		Camera kCamera = GetCamera();

		// 画面の横サイズは本来の大きさ
		int iRealScreenWidth = kCamera.GetRealScreenWidthHalf();

		// 画面の縦サイズは本来の座標系
		int iRealScreenHeight = kCamera.GetRealScreenHeightHalf();
		int iLetterBoxSize = kCamera.GetLetterBoxSize();
		// The sprite sits at half the real width across, and at minus half the real height plus
		// the letterbox. With half sizes of 540 and 960 and a letterbox of 40, that is
		// (540,-920,0).
		int iMoveHeight = -iRealScreenHeight + iLetterBoxSize;


		// 配置する
		for( int i = 0; i < m_iSpriteNumbers; i++ )
		{
			// 座標位置
			m_akSprite[i].SetPosition( iRealScreenWidth, iMoveHeight, 0.0f );

			// 回転相
			m_akSprite[i].SetRotation( 0.0f, 0.0f, 0.0f );

			// 拡大縮小
			m_akSprite[i].SetScale( 1.0f, 1.0f, 1.0f );

			// カメラ
			m_akSprite[i].SetCamera( GetCamera() );
		}

		// Position, rotation, scale and camera are all rewritten on every update, so changes made
		// to the sprite elsewhere last only until the next frame.
		return	true;
	}

	//-----------------------------------------------------------------------------------------
	// 更新処理
	//-----------------------------------------------------------------------------------------
	@Override
	protected boolean OnUpdate()
	{
		// スプライトがない
		if( m_akSprite == null )
		{
			return	true;
		}

		// ステート
		// ボタンの状態を更新する
		UpdateButtonState();

		// ボタンの状態が切り替わった瞬間のみ更新する
		if( IsChangedButtonState() )
		{
			// ボタンの状態を調べる
			switch( m_eButtonState )
			{
			// 通常状態の時
			case eSTATE_DEFAULT:
				// The colour changes only on the update where UpdateButtonState saw a change, so a
				// held state does not rewrite the sprite every frame.
				SetDiffuseDefault( m_akSprite[eBUTTON_BASE], m_vDiffuse.GetW() );
				break;

				// 押した時
			case eSTATE_DOWN:
				SetDiffuseDefaultDown( m_akSprite[eBUTTON_BASE], m_vDiffuse.GetW() );
				break;

				// 押した後
			case eSTATE_UP:
				SetDiffuseDefaultUp( m_akSprite[eBUTTON_BASE], m_vDiffuse.GetW() );
				break;

			// MOVE and UNKNOWN fall here and keep the colour last applied.
			default:
				break;
			}
		}

		// スプライトの更新する
		for( int i = 0; i < m_iSpriteNumbers; i++ )
		{
			// Sprites update after the recolouring, so this frame's sprite update already carries
			// the new colour.
			m_akSprite[i].Update();
		}

		return	true;
	}

	//-----------------------------------------------------------------------------------------
	// 描画処理
	//-----------------------------------------------------------------------------------------
	@Override
	protected boolean OnDraw()
	{
		// スプライトがない
		if( m_akSprite == null )
		{
			return	true;
		}

		// 加算で描画
		GLES20.glBlendFunc( GLES20.GL_SRC_ALPHA, GLES20.GL_ONE );

		// The blend function set just above adds the source colour times its alpha to what is
		// already drawn, so the base brightens the background instead of covering it. This GL
		// state stays in effect for later draws until something changes it.
		m_akSprite[eBUTTON_BASE].Draw();

		return true;
	}

	//-----------------------------------------------------------------------------------------
	// 制御状態を設定する
	//-----------------------------------------------------------------------------------------
	@Override
	public boolean UpdateControl(
			GameDefine.eControl eControl1, float fX1, float fY1, float fZ1,
			GameDefine.eControl eControl2, float fX2, float fY2, float fZ2,
			int iPressTime, int iCount, int iPointerIndex, int iAction,
			String pszName, GameObject kObject )
	{
		// イベントを調べる
		switch( eControl1 )
		{
		// ボタンから手が離れた
		case eCONTROL_BUTTON_NONE:
			// Only the first control event is read. The second event, the coordinates, timing,
			// counts, name and object are ignored.
			m_eButtonState = eButtonState.eSTATE_DEFAULT;
			break;

			// ボタンを押した上昇時
		case eCONTROL_BUTTON_UP:
			m_eButtonState = eButtonState.eSTATE_UP;
			break;

			// ボタンを押した下降時
		case eCONTROL_BUTTON_DOWN:
			m_eButtonState = eButtonState.eSTATE_DOWN;
			break;

			// ボタンを押したまま移動
		case eCONTROL_BUTTON_MOVE:
			m_eButtonState = eButtonState.eSTATE_MOVE;
			break;

		// Unlisted events leave the state unchanged, and the method reports success in every case.
		default:
			break;
		}

		return true;
	}

	//-----------------------------------------------------------------------------------------
	// 三角形の当たり判定
	//-----------------------------------------------------------------------------------------
	@Override
	public Collision.eTest Test( float fPointerX, float fPointerY )
	{
		// 座標系を変更する
		UpdateProjectionPoint();

		// 三角形とポイントのテストをする
		Collision.eTest eResult = Collision.TestPointWithTriangle2D( fPointerX, fPointerY, m_vA.GetX(), m_vA.GetY(), m_vB.GetX(), m_vB.GetY(), m_vC.GetX(), m_vC.GetY() );

		// テスト結果
		return	eResult;
	}

	/**
	 * Packet handling does nothing for this button and always reports success.
	 */
	@Override
	public boolean UpdatePacket(GameDefine.ePacket ePacketID) {
		return true;
	}
}
