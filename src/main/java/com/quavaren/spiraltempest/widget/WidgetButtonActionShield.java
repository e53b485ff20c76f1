/*
 * Draws a triangular action button as two triangle sprites, a dark translucent shadow and a tinted
 * base, and tracks its touch state. Create builds the triangle from three fixed origin points
 * scaled by the camera width, makes both sprites from those points, then projects the points into
 * screen space for hit testing. UpdateControl only records touch events and the extra-mode flag,
 * and OnUpdate later turns a change in either into a new base color. OnDraw draws the shadow
 * first, then the base, and Test re-projects the points on every call so the hit triangle follows
 * the current camera.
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

//=============================================================================
// Shieldボタン
//=============================================================================
public class WidgetButtonActionShield	extends	WidgetButtonAction
{

	/**
	 * Indices into m_akSprite: the count is 2, so the shadow takes slot 0 and the base takes slot
	 * 1, and the array is allocated with exactly that length.
	 */
	protected static final int eBUTTON_SHADOW = 0;			//影スプライト
	protected static final int eBUTTON_BASE = 3 - 2;				//ボタンの基本状態スプライト
	protected static final int eBUTTON_NUMBERS = 3 - 1;			//スプライト総数

	//スプライト
	protected WidgetSprite[] m_akSprite;					//スプライト達
	protected int m_iSpriteNumbers;							//スプライト数

	protected GameObject m_kObject;

	//原点
	protected Vec3 m_vAOrigin;
	/**
	 * Triangle corners in design units with Y pointing up; Create fixes them and they are never
	 * changed afterwards.
	 */
	protected Vec3 m_vBOrigin;
	protected Vec3 m_vCOrigin;

	/**
	 * Working points: in Create they first hold the scaled origins that become the sprite
	 * vertices, then UpdateProjectionPoint overwrites them with the projected screen points that
	 * Test uses.
	 */
	protected Vec3 m_vA;
	protected Vec3 m_vB;
	protected Vec3 m_vC;

	/**
	 * Set only by UpdateControl; the Before copy is refreshed at the end of each OnUpdate, so
	 * IsChangedForceExtraMode reports a toggle for exactly one update.
	 */
	protected boolean m_bForceExtraMode;
	protected boolean m_bForceExtraModeBefore;

	//初期化
	@Override
	protected boolean OnInitialize()
	{
		InitializeButtonState();

		m_kObject = null;

		//スプライト
		m_akSprite = null;
		m_iSpriteNumbers = 0;

		//原点
		m_vAOrigin = null;
		m_vBOrigin = null;
		m_vCOrigin = null;

		m_vA = null;
		m_vB = null;
		m_vC = null;

		m_bForceExtraMode = false;
		m_bForceExtraModeBefore = false;


		return(true);
	}

	//終了
	@Override
	protected boolean OnTerminate()
	{
		//スプライト達
		if(m_akSprite != null)
		{
			// Stops at the first sprite whose Terminate fails and returns false, leaving the later
			// sprites, the points and the button state in place; sprites already terminated are
			// nulled.
			for(int ii = 0;ii < m_iSpriteNumbers;ii ++)
			{
				if(m_akSprite[ii].Terminate())
				{
					m_akSprite[ii] = null;
				}
				else
				{
					return(false);
				}
			}

			m_akSprite = null;
		}

		m_iSpriteNumbers = 0;

		//原点
		m_vAOrigin = null;
		m_vBOrigin = null;
		m_vCOrigin = null;

		m_vA = null;
		m_vB = null;
		m_vC = null;

		m_kObject = null;

		m_bForceExtraMode = false;
		m_bForceExtraModeBefore = false;

		TerminateButtonState();

		return(true);
	}

	//作成
	public boolean Create(GameObject kObject, Vec4 vDiffuse, float fPriority, Camera kCamera, ShaderManager kShaderManager, MeshManager kMeshManager, TextureManager kTextureManager, Audio2DManager kAudio2DManager)
	{
		CreateWidgetBase(kCamera, vDiffuse, kShaderManager, kMeshManager, kTextureManager, kAudio2DManager);

		CreateButtonState();

		m_kObject = kObject;

		//スプライト
		m_iSpriteNumbers = eBUTTON_NUMBERS;
		m_akSprite = new WidgetSprite[m_iSpriteNumbers];

		//原点
		m_vAOrigin = new Vec3();	//A点
		m_vBOrigin = new Vec3();	//B点
		m_vCOrigin = new Vec3();	//C点

		m_vA = new Vec3();	//A点
		m_vB = new Vec3();	//B点
		m_vC = new Vec3();	//C点

		//座標の設定
		m_vAOrigin.Set(-200.0f, 220.0f, 0.0f);
		m_vBOrigin.Set(0.0f, 400.0f, 0.0f);
		m_vCOrigin.Set(0.0f, 170.0f, 0.0f);

		// The sprites are built from these points before any Y negation or projection, with
		// OnUpdateTransform supplying their anchor; for example A at (-200, 220) with a factor of
		// 2 becomes (-400, 440).
		float fScreenWidth = kCamera.GetScaledWidth() * eBUTTON_SCALE;	//倍率をかけてる
		m_vA.Scale(m_vAOrigin, fScreenWidth);
		m_vB.Scale(m_vBOrigin, fScreenWidth);
		m_vC.Scale(m_vCOrigin, fScreenWidth);

		//影
		m_akSprite[eBUTTON_SHADOW] = CreateSpriteShadow("raw", "png_ui_white", kCamera, kShaderManager, kMeshManager, kTextureManager, kAudio2DManager);

		//ボタン
		m_akSprite[eBUTTON_BASE] = CreateSpriteBase("raw", "png_ui_white", kCamera, kShaderManager, kMeshManager, kTextureManager, kAudio2DManager);

		SetDiffuseDefault(m_akSprite[eBUTTON_BASE], m_vDiffuse.GetW());

		// Must come after both sprites exist, because it overwrites m_vA to m_vC with projected
		// points that are meant only for hit testing.
		UpdateProjectionPoint();

		m_bForceExtraMode = false;
		m_bForceExtraModeBefore = false;

		return(true);
	}

	protected void UpdateProjectionPoint()
	{
		//コントロールポイント変換
		float fScale = m_kCamera.GetScaledWidth() * eBUTTON_SCALE;
		// Y is negated, then the points are scaled by 0.9 times the scaled width, as the drawn
		// triangle is. For example, B at (0, 400) with a scaled width of 0.5 becomes (0, -180)
		// before projection.
		m_vA.Set(m_vAOrigin.GetX(), -m_vAOrigin.GetY(), m_vAOrigin.GetZ());
		m_vB.Set(m_vBOrigin.GetX(), -m_vBOrigin.GetY(), m_vBOrigin.GetZ());
		m_vC.Set(m_vCOrigin.GetX(), -m_vCOrigin.GetY(), m_vCOrigin.GetZ());
		m_vA.Scale(m_vA, fScale);
		m_vB.Scale(m_vB, fScale);
		m_vC.Scale(m_vC, fScale);

		// Projection uses the real pixel width and the real height with the letterbox band
		// subtracted.
		float fScreenWidth = (float)m_kCamera.GetRealScreenWidth();

		int iLetterBoxSize = m_kCamera.GetLetterBoxSize();
		float fScreenHeight = (float)m_kCamera.GetRealScreenHeight() - (float)iLetterBoxSize;

		ProjectionPoint(m_vA, fScreenWidth, fScreenHeight, 0.0f);
		ProjectionPoint(m_vB, fScreenWidth, fScreenHeight, 0.0f);
		ProjectionPoint(m_vC, fScreenWidth, fScreenHeight, 0.0f);
	}


	protected WidgetImage CreateSpriteBase(String strResGroupName, String strTextureName, Camera kCamera, ShaderManager kShaderManager, MeshManager kMeshManager, TextureManager kTextureManager, Audio2DManager kAudio2DManager)
	{
		//スプライトの作成
		WidgetImage iSprite = new WidgetImage();
		iSprite.Initialize();

		//設定
		Vec3 vA = new Vec3();
		Vec3 vB = new Vec3();
		Vec3 vC = new Vec3();

		vA.Set(m_vA);
		vB.Set(m_vB);
		vC.Set(m_vC);

		//テクスチャ座標
		Vec2 vAUV = new Vec2();
		Vec2 vBUV = new Vec2();
		Vec2 vCUV = new Vec2();
		// Texture corners: A samples (1,1), B samples (0,1) and C samples (1,0).
		vAUV.Set(1.0f, 1.0f);
		vBUV.Set(0.0f, 1.0f);
		vCUV.Set(1.0f, 0.0f);

		Vec4 vColor = new Vec4();
		vColor.Set(1.0f, 1.0f, 1.0f, 0.75f);

		//作成
		iSprite.CreateTri(1, 1, 1, "Action_button_shield_base",
				vA, vB, vC,
				vAUV, vBUV, vCUV,
				strResGroupName,
				strTextureName,
				vColor,
				kCamera,
				kShaderManager, kMeshManager, kTextureManager, kAudio2DManager);

		return(iSprite);
	}

	protected WidgetImage CreateSpriteShadow(String strResGroupName, String strTextureName, Camera kCamera, ShaderManager kShaderManager, MeshManager kMeshManager, TextureManager kTextureManager, Audio2DManager kAudio2DManager)
	{
		//スプライトの作成
		WidgetImage iSprite = new WidgetImage();
		iSprite.Initialize();

		//設定
		Vec3 vA = new Vec3();
		Vec3 vB = new Vec3();
		Vec3 vC = new Vec3();

		// The same triangle shifted 10 units down in Y, so A at (-400, 440) becomes (-400, 430);
		// it is drawn in black at 0.15 alpha so it reads as a drop shadow.
		vA.Set(m_vA.GetX(), m_vA.GetY() - 10.0f, m_vA.GetZ());
		vB.Set(m_vB.GetX(), m_vB.GetY() - 10.0f, m_vB.GetZ());
		vC.Set(m_vC.GetX(), m_vC.GetY() - 10.0f, m_vC.GetZ());

		//テクスチャ座標
		Vec2 vAUV = new Vec2();
		Vec2 vBUV = new Vec2();
		Vec2 vCUV = new Vec2();
		vAUV.Set(1.0f, 1.0f);
		vBUV.Set(0.0f, 1.0f);
		vCUV.Set(1.0f, 0.0f);

		Vec4 vColor = new Vec4();
		vColor.Set(0.0f, 0.0f, 0.0f, 0.15f);

		//作成
		iSprite.CreateTri(1, 1, 1, "Action_button_shield_shadow",
				vA, vB, vC,
				vAUV, vBUV, vCUV,
				strResGroupName,
				strTextureName,
				vColor,
				kCamera,
				kShaderManager, kMeshManager, kTextureManager, kAudio2DManager);

		return(iSprite);
	}

	//リセット
	@Override
	protected boolean OnReset()
	{
		m_eButtonState			= eButtonState.eSTATE_DEFAULT;
		// UNKNOWN differs from every real state and the changed flag is forced, so the next
		// OnUpdate reapplies a color matching the current extra mode.
		m_eButtonStateBefore	= eButtonState.eSTATE_UNKNOWN;		//前と違う状態にする
		m_IsChangedButtonState	= true;				//ステート変更
		SetDiffuseDefault(m_akSprite[eBUTTON_BASE], m_vDiffuse.GetW());

		m_bForceExtraMode = false;
		m_bForceExtraModeBefore = false;

		return(true);
	}

	//トランスフォームの更新
	@Override
	protected boolean OnUpdateTransform()
	{
		// Guard against calls that arrive before Create or after OnTerminate, when there are no
		// sprites.
		if(m_akSprite == null) return(true);

		Camera kCamera = GetCamera();

		// All sprites share one anchor at half the real width in X and minus half the height plus
		// the letterbox in Y; for example, 1080x1920 with no letterbox gives (540, -960).
		int iX = kCamera.GetRealScreenWidthHalf();
		int iY = -kCamera.GetRealScreenHeightHalf() + kCamera.GetLetterBoxSize();

		for(int ii = 0;ii < m_iSpriteNumbers;ii ++)
		{
			m_akSprite[ii].SetPosition((float)iX, (float)iY, 0.0f);	//センタリング
			m_akSprite[ii].SetRotation(0.0f, 0.0f, 0.0f);
			m_akSprite[ii].SetScale(1.0f, 1.0f, 1.0f);
			m_akSprite[ii].SetCamera(GetCamera());
		}

		return(true);
	}

	//更新
	@Override
	protected boolean OnUpdate()
	{
		if(m_akSprite == null) return(true);

		// The color is reassigned only when the button state or the extra mode changed since the
		// last update, not on every frame.
		UpdateButtonState();

		//ボタンステートが変わったか？
		if(IsChangedButtonState() ||
		   IsChangedForceExtraMode())
		{
			// MOVE and UNKNOWN fall through to default, so the base keeps whatever color it had
			// before.
			switch(m_eButtonState)
			{
				case eSTATE_DEFAULT:		//通常状態
					if(m_bForceExtraMode)
					{
						SetDiffuseExtra01(m_akSprite[eBUTTON_BASE], m_vDiffuse.GetW());
					}
					else
					{
						SetDiffuseDefault(m_akSprite[eBUTTON_BASE], m_vDiffuse.GetW());
					}
					break;

				case eSTATE_DOWN:			//押下
					if(m_bForceExtraMode)
					{
						SetDiffuseExtra01Down(m_akSprite[eBUTTON_BASE], m_vDiffuse.GetW());
					}
					else
					{
						SetDiffuseDefaultDown(m_akSprite[eBUTTON_BASE], m_vDiffuse.GetW());
					}
					break;

				case eSTATE_UP:				//離し
					if(m_bForceExtraMode)
					{
						SetDiffuseExtra01Up(m_akSprite[eBUTTON_BASE], m_vDiffuse.GetW());
					}
					else
					{
						SetDiffuseDefaultUp(m_akSprite[eBUTTON_BASE], m_vDiffuse.GetW());
					}
					break;

				default:
					break;
			}
		}

		//更新
		for(int ii = 0;ii < m_iSpriteNumbers;ii ++)
		{
			m_akSprite[ii].Update();
		}

		// Recorded after the color step so that a toggle triggers exactly one recolor.
		m_bForceExtraModeBefore = m_bForceExtraMode;

		return(true);
	}

	//描画
	@Override
	protected boolean OnDraw()
	{
		if(m_akSprite == null) return(true);

		//アルファブレンドの指定
		GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		m_akSprite[eBUTTON_SHADOW].Draw();

		GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);	//加算ブレンド
		m_akSprite[eBUTTON_BASE].Draw();

		return(true);
	}

	//コントロール
	@Override
	public boolean UpdateControl(GameDefine.eControl eControlID, float fX, float fY, float fZ, GameDefine.eControl ePressedControlID, float fPressedX, float fPressedY, float fPressedZ, int iParam0, int iParam1, int iParam2, int iParam3, String strParams, GameObject kObject)
	{
		switch(eControlID)
		{
			case eCONTROL_FORCE_EXTRA_GAUGE_FULL:

				// iParam0 of 1 turns extra mode on and 0 turns it off; any other value leaves it
				// unchanged. The new color appears at the next OnUpdate.
				switch(iParam0)
				{
					case 0:
						m_bForceExtraMode = false;
						break;

					case 1:
						m_bForceExtraMode = true;
						break;

					default:
						break;
				}

				break;

			case eCONTROL_BUTTON_NONE:							//接触なし
				// Only the state is stored here; OnUpdate picks the matching color.
				m_eButtonState = eButtonState.eSTATE_DEFAULT;
				break;

			case eCONTROL_BUTTON_UP:							//押下->接触->離し
				m_eButtonState = eButtonState.eSTATE_UP;
				break;

			case eCONTROL_BUTTON_DOWN:							//接触->押下
				m_eButtonState = eButtonState.eSTATE_DOWN;
				break;

			case eCONTROL_BUTTON_MOVE:							//押下->接触
				m_eButtonState = eButtonState.eSTATE_MOVE;
				break;

			default:
				break;
		}

		return(true);
	}

	@Override
	public boolean UpdatePacket(GameDefine.ePacket ePacketID)
	{
		// Packets have no effect on this button.
		return(true);
	}

	//接触判定
	@Override
	public Collision.eTest Test(float fX, float fY)
	{
		// Re-projected on every test, so a change in camera or screen size since Create is
		// reflected in the hit area.
		UpdateProjectionPoint();

		// Hit test against the projected triangle, in the same screen coordinates as fX and fY.
		return(Collision.TestPointWithTriangle2D(fX, fY, m_vA.GetX(), m_vA.GetY(), m_vB.GetX(), m_vB.GetY(), m_vC.GetX(), m_vC.GetY()));
	}

	public boolean IsChangedForceExtraMode()
	{
		//エクストラモード変更の判定
		if(m_bForceExtraMode != m_bForceExtraModeBefore)
		{
			return true;
		}

		return(false);
	}
}
