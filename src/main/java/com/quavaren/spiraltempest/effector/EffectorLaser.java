/*
 * Draws a beam as a trail mesh laid along local -Y, whose drawn size and texture scroll are
 * rebuilt on every transform update. Create runs CreateEffector, then CreateLaser builds the mesh,
 * gets the shader and texture, and records the width, maximum length and texture settings.
 * OnUpdateTransform scales the mesh to width times width scale by the current length and rewrites
 * the texture coordinate with a length repeat and a scrolling offset. OnUpdate saves the length
 * into m_fLengthNow and restores the maximum, so a shorter length set through SetLength lasts only
 * until the next OnUpdate.
 */
package com.quavaren.spiraltempest.effector;

import com.quavaren.library.graphic3d.camera.Camera;
import com.quavaren.library.graphic3d.mesh.MeshManager;
import com.quavaren.library.graphic3d.shader.Shader;
import com.quavaren.library.graphic3d.shader.ShaderManager;
import com.quavaren.library.graphic3d.texture.TextureManager;
import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.library.graphic3d.type.Vec4;
import com.quavaren.spiraltempest.common.GameDefine;
import com.quavaren.spiraltempest.common.GameObject;
import com.quavaren.spiraltempest.effector.common.EffectorModelMesh;

public class EffectorLaser extends EffectorModelMesh
{
	/**
	 * Base width; the drawn width is this times m_fWidthScale.
	 */
	protected float		m_fWidth						= 0.0f;			// 横幅
	protected float		m_fWidthScale					= 1.0f;			// 横幅スケール
	protected float		m_fLength						= 0.0f;			// 縦幅
	/**
	 * The length as it stood just before OnUpdate reset it to the maximum.
	 */
	protected float		m_fLengthNow					= 0.0f;			// 縦幅：計算結果
	protected float		m_fLengthMaximum				= 0.0f;			// 縦幅・最大

	/**
	 * When true the texture repeat grows with length, so the pattern keeps its size; when false
	 * the repeat stays fixed.
	 */
	protected boolean	m_bEnableLengthScale			= false;		// スケール有効化
	protected float		m_fTextureCoordLengthScale		= 1.0f;			// テクスチャ座標：長さ
	protected float		m_fTextureCoordLengthOffset		= 0.0f;			// テクスチャ座標：長さオフセット
	/**
	 * Added to the offset on each transform update; its sign sets the scroll direction.
	 */
	protected float		m_fTextureCoordLengthOffsetSpeed= 0.0f;			// テクスチャ座標：長さオフセット速度

	// 初期化
	protected boolean OnInitialize()
	{
		// メッシュ初期化
		if (InitializeMesh() == false)
		{
			return false;
		}

		m_fWidth						= 0.0f;
		m_fWidthScale					= 1.0f;
		m_fLength						= 0.0f;
		m_fLengthNow					= 0.0f;
		m_fLengthMaximum				= 0.0f;

		m_bEnableLengthScale			= false;
		m_fTextureCoordLengthScale		= 1.0f;
		m_fTextureCoordLengthOffset		= 0.0f;
		m_fTextureCoordLengthOffsetSpeed= 0.0f;

		return true;
	}

	// 解放
	protected boolean OnTerminate()
	{
		// メッシュ解放
		if (TerminateMesh() == false)
		{
			return false;
		}

		m_fWidth						= 0.0f;
		m_fWidthScale					= 1.0f;
		m_fLength						= 0.0f;
		m_fLengthNow					= 0.0f;
		m_fLengthMaximum				= 0.0f;

		m_bEnableLengthScale			= false;
		m_fTextureCoordLengthScale		= 1.0f;
		m_fTextureCoordLengthOffset		= 0.0f;
		m_fTextureCoordLengthOffsetSpeed= 0.0f;

		return true;
	}

	// 生成
	public boolean Create(Camera kCamera, Vec4 vDiffuse,
						  boolean bEnableStart, boolean bEnableEnd, final float fWidth, final float fLengthMaximum, boolean bEnableLengthScale, final float fTextureCoordLengthScale, final float fTextureCoordLengthOffset, final float fTextureCoordLengthOffsetSpeed,
						  String strTextureFileName, String strTextureDirectoryName,
						  ShaderManager kShaderManager, MeshManager kMeshManager, TextureManager kTextureManager)
	{
		// エフェクターを生成
		CreateEffector(kCamera, vDiffuse, kShaderManager, kMeshManager, kTextureManager);

		// 変形設定
		m_vScale							= new Vec3();
		// Only a start value: OnUpdateTransform rebuilds the scale from width and length each
		// time.
		m_vScale.Set(1.0f, 1.0f, 1.0f);

		// テクスチャスケール有効化
		m_bEnableLengthScale				= bEnableLengthScale;

		// レーザー生成
		if (CreateLaser(bEnableStart, bEnableEnd, fWidth, fLengthMaximum, fTextureCoordLengthScale, fTextureCoordLengthOffset, fTextureCoordLengthOffsetSpeed, strTextureFileName, strTextureDirectoryName) == false)
		{
			return false;
		}

		return true;
	}

	// レーザー生成
	protected boolean CreateLaser(boolean bEnableStart, boolean bEnableEnd, final float fWidth, final float fLengthMaximum, final float fTextureCoordLengthScale, final float fTextureCoordLengthOffset, final float fTextureCoordLengthOffsetSpeed, String strTextureFileName, String strTextureDirectoryName)
	{
		// ポイントデータ
		final float	afPoint[]		= { 0.00f, 0.05f, 0.95f, 1.00f };
		// Points run from y=0 to y=-1 at fractions 0, 0.05, 0.95 and 1, and the fractions also go
		// to the trail mesh. The unit span lets the Y scale in OnUpdateTransform stand for the
		// beam length.
		Vec3		akPoint[]		= new Vec3[afPoint.length];
		for (int iLoop = 0; iLoop < akPoint.length; iLoop++)
		{
			Vec3 kVec = new Vec3();
			kVec.Set(0.0f, -afPoint[iLoop], 0.0f);
			akPoint[iLoop] = kVec;
		}

		// メッシュ作成
		m_kMesh				= m_kMeshManager.CreateMeshTrail(akPoint, afPoint, (short)4, fWidth, bEnableStart, bEnableEnd);
		if (m_kMesh == null)
		{
			return false;
		}

		// シェーダー
		m_kShader				= m_kShaderManager.GetShader(Shader.eShader.eSHADER_PX3T0X2MX1_CRD);

		// テクスチャ生成
		m_kTexture				= CreateTexture(m_kTextureManager, strTextureFileName, strTextureDirectoryName);
		if (m_kTexture == null)
		{
			return false;
		}

		// 変形初期設定
		m_fWidth						= fWidth;
		m_fWidthScale					= 1.0f;
		m_fLengthMaximum				= fLengthMaximum;
		// The beam starts at full length.
		m_fLength						= m_fLengthMaximum;
		m_fTextureCoordLengthScale		= fTextureCoordLengthScale;
		m_fTextureCoordLengthOffset		= fTextureCoordLengthOffset;
		m_fTextureCoordLengthOffsetSpeed= fTextureCoordLengthOffsetSpeed;

		// テクスチャ座標作成
		m_vTextureCoord = new Vec4();
		// Rewritten on every OnUpdateTransform.
		m_vTextureCoord.Set(1.0f, 1.0f, 0.0f, 0.0f);

		return true;
	}

	// 変形更新
	protected boolean OnUpdateTransform()
	{
		// 変形更新
		m_vScale.Set(m_fWidth * m_fWidthScale, m_fLength, 1.0f);

		// テクスチャ座標：長さ
		float fTextureCoordLength = 0.0f;

		// E.g. length 3 with scale 2 gives a repeat of 6, so the pattern keeps its size as the
		// beam stretches; without length scaling the repeat stays 2 at any length.
		if (m_bEnableLengthScale == true)
		{
			// 縦幅に合わせてテクスチャ座標を伸ばす
			fTextureCoordLength = m_fLength * m_fTextureCoordLengthScale;			// スケールをかける
		}
		else
		{
			// スケールしない場合は変形を考慮しない
			fTextureCoordLength = m_fTextureCoordLengthScale;
		}

		// テクスチャ座標変形
		m_vTextureCoord.Set(1.0f, fTextureCoordLength, 0.0f, m_fTextureCoordLengthOffset);

		// テクスチャオフセット更新
		m_fTextureCoordLengthOffset += m_fTextureCoordLengthOffsetSpeed;

		// テクスチャオフセット調整
		if (m_fTextureCoordLengthOffset > 1.0f)
		{// テクスチャオフセットが１を超えたら１引く
			// One step of wrapping: offset 0.9 with speed 0.15 becomes 1.05, then 0.05. This keeps
			// the offset within 0..1 only while the speed's magnitude is at most 1, and exactly
			// 1.0 is kept as it is.
			m_fTextureCoordLengthOffset -= 1.0f;
		}
		else if (m_fTextureCoordLengthOffset < 0.0f)
		{// テクスチャオフセットが０未満になったら１足す
			// E.g. 0.1 with speed -0.2 becomes -0.1, then 0.9.
			m_fTextureCoordLengthOffset += 1.0f;
		}

		return true;
	}

	// 更新
	protected boolean OnUpdate()
	{
		// 現在の縦幅を保存
		m_fLengthNow		= m_fLength;

		// 縦幅を最大値に戻す
		m_fLength			= m_fLengthMaximum;

		return true;
	}

	// 描画
	protected boolean OnDraw()
	{
		// メッシュ描画
		if (DrawMesh() == false)
		{
			return false;
		}

		return true;
	}

	// 位置設定
	public void SetPosition(Vec3 vPosition)
	{
		// Keeps the caller's vector itself rather than its values, so later edits to that vector
		// move the beam; SetScale instead copies into m_vScale.
		m_vPosition = vPosition;
	}

	// 回転設定
	public void SetRotation(Vec3 vRotation)
	{
		// Also keeps the caller's vector itself.
		m_vRotation = vRotation;
	}

	// 拡大縮小設定
	public void SetScale(Vec3 vScale)
	{
		// OnUpdateTransform overwrites m_vScale, so this value holds only until the next transform
		// update.
		m_vScale.Set(vScale);
	}

	// 横幅設定
	public void SetWidth(float fWidth)
	{
		m_fWidth = fWidth;
	}

	// 横幅スケール設定
	public void SetWidthScale(float fWidthScale)
	{
		m_fWidthScale = fWidthScale;
	}

	// 縦幅設定
	public void SetLength(float fLength)
	{
		// Undone by the next OnUpdate, which restores the maximum.
		m_fLength = fLength;
	}

	// 縦幅・最大設定
	public void SetLengthMaximum(float fLengthMaximum)
	{
		// The current length stays as it is; the new maximum applies from the next OnUpdate.
		m_fLengthMaximum = fLengthMaximum;
	}

	// 横幅取得
	public float GetWidth()
	{
		return m_fWidth;
	}

	// 横幅スケール取得
	public float GetWidthScale()
	{
		return m_fWidthScale;
	}

	// 縦幅取得
	public float GetLength()
	{
		return m_fLength;
	}

	// 縦幅取得：計算結果
	public float GetLengthNow()
	{
		// The length in effect before the most recent OnUpdate reset it.
		return m_fLengthNow;
	}

	// 縦幅・最大取得
	public float GetLengthMaximum()
	{
		return m_fLengthMaximum;
	}

	// コントロール更新
	public boolean UpdateControl(GameDefine.eControl eControlDiffuse, float fDiffuseRed, float fDiffuseGreen, float fDiffuseBlue,
								 GameDefine.eControl eControlTexture, float fTextureOffsetX, float fTextureOffsetY, float fTextureScale,
								 int iMapSizeX, int iMapSizeZ,
								 int iPositionX, int iPositionY, String strControlDirection, GameObject kGameObject)
	{
		// Every argument is ignored.
		return true;
	}

	// パケット更新
	public boolean UpdatePacket(GameDefine.ePacket ePacket)
	{
		return true;
	}
}
