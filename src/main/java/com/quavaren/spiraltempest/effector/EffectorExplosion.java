/*
 * Plays a one-shot disc whose uniform scale and diffuse color move linearly from begin to end
 * values while a count runs from 0 to just past 1. Create must come before any update or setter.
 * It runs CreateEffector, copies the two colors and allocates the position, rotation and scale
 * vectors, then CreateUnitCircle builds the mesh and gets the shader and texture. Each OnUpdate
 * applies the current count through UpdateExplosion, then advances the count by the count speed.
 * Once the count exceeds 1, the effect disables itself and resets to its begin state.
 */
package com.quavaren.spiraltempest.effector;

import com.quavaren.library.graphic3d.camera.Camera;
import com.quavaren.library.graphic3d.mesh.MeshManager;
import com.quavaren.library.graphic3d.shader.Shader;
import com.quavaren.library.graphic3d.shader.ShaderManager;
import com.quavaren.library.graphic3d.texture.TextureManager;
import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.library.graphic3d.type.Vec4;
import com.quavaren.library.utilities.UtilFloat;
import com.quavaren.spiraltempest.common.GameDefine;
import com.quavaren.spiraltempest.common.GameObject;
import com.quavaren.spiraltempest.effector.common.EffectorModelMesh;

public class EffectorExplosion extends EffectorModelMesh
{
	/**
	 * Interpolation factor; SetCount can move it to any point of the animation.
	 */
	protected float		m_fCount						= 0.0f;			// カウント
	/**
	 * Added once per OnUpdate; with 0 the count never passes 1 and the effect never disables
	 * itself.
	 */
	protected float		m_fCountSpeed					= 0.0f;			// カウントスピード
	protected float		m_fScale						= 1.0f;			// 拡大縮小
	protected float		m_fScaleBegin					= 1.0f;			// 拡大縮小開始
	protected float		m_fScaleEnd					= 1.0f;			// 拡大縮小終了
	protected Vec4		m_vDiffuseBegin					= null;			// ディフューズ開始
	protected Vec4		m_vDiffuseEnd					= null;			// ディフューズ終了

	// 初期化
	protected boolean OnInitialize()
	{
		// メッシュ初期化
		if (InitializeMesh() == false)
		{
			return false;
		}

		// Reset to the field defaults; Create assigns the real values.
		m_fCount				= 0.0f;
		m_fCountSpeed			= 0.0f;
		m_fScale				= 1.0f;
		m_fScaleBegin			= 1.0f;
		m_fScaleEnd				= 1.0f;

		m_vDiffuseBegin			= null;
		m_vDiffuseEnd			= null;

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

		m_fCount				= 0.0f;
		m_fCountSpeed			= 0.0f;
		m_fScale				= 1.0f;
		m_fScaleBegin			= 1.0f;
		m_fScaleEnd				= 1.0f;

		m_vDiffuseBegin			= null;
		m_vDiffuseEnd			= null;

		return true;
	}

	// 生成
	public boolean Create(Camera kCamera,
						  short sSegments,
						  float fCountSpeed, float fScaleBegin, float fScaleEnd,
						  Vec4 vDiffuseBegin, Vec4 vDiffuseEnd,
						  String strTextureFileName, String strTextureDirectoryName,
						  ShaderManager kShaderManager, MeshManager kMeshManager, TextureManager kTextureManager)
	{
		// エフェクターを生成
		CreateEffector(kCamera, vDiffuseBegin, kShaderManager, kMeshManager, kTextureManager);

		// カウントスピード
		m_fCountSpeed					= fCountSpeed;
		m_fCount						= 0.0f;

		// 拡大縮小
		m_fScaleBegin					= fScaleBegin;
		m_fScaleEnd						= fScaleEnd;
		// Starts at the begin scale, so the scale matches count 0 before the first update.
		m_fScale						= m_fScaleBegin;

		// ディフューズ
		m_vDiffuseBegin					= new Vec4();
		// Written into a new vector, so later edits to the caller's color leave this effect
		// unchanged.
		m_vDiffuseBegin.Set(vDiffuseBegin);

		m_vDiffuseEnd					= new Vec4();
		m_vDiffuseEnd.Set(vDiffuseEnd);

		// 位置
		m_vPosition						= new Vec3();
		m_vPosition.Set(0, 0, 0);

		// 回転
		m_vRotation						= new Vec3();
		m_vRotation.Set(0, 0, 0);

		// 拡大縮小
		m_vScale						= new Vec3();
		// One value on all three axes keeps the disc circular.
		m_vScale.Set(m_fScale, m_fScale, m_fScale);

		// 単位円作成
		if (CreateUnitCircle(sSegments, strTextureFileName, strTextureDirectoryName) == false)
		{
			return false;
		}

		return true;
	}

	// 単位円を作成する
	protected boolean CreateUnitCircle(short sSegments, String strTextureFileName, String strTextureDirectoryName)
	{
		// メッシュ作成
		m_kMesh		= m_kMeshManager.CreateMeshCircle(1.0f, sSegments, 0.0f, 0.0f);	// 単位円を作成
		if (m_kMesh == null)
		{
			return false;
		}

		// シェーダー
		m_kShader	= m_kShaderManager.GetShader(Shader.eShader.eSHADER_PX3T0X2MX1_CRD);

		// テクスチャ生成
		m_kTexture	= CreateTexture(m_kTextureManager, strTextureFileName, strTextureDirectoryName);
		if (m_kTexture == null)
		{
			return false;
		}

		// テクスチャ座標作成
		m_vTextureCoord = new Vec4();
		// Set once here; this class never changes it afterwards.
		m_vTextureCoord.Set(1.0f, 1.0f, 0.0f, 0.0f);

		return true;
	}

	// 更新
	protected boolean OnUpdate()
	{
		// カウント満了
		if (m_fCount > 1.0f)
		{
			// 使用を無効にする
			SetEnableUse(false);

			// カウントリセット
			m_fCount = 0.0f;

			// The count is back at 0, so scale and color return to their begin values, ready for
			// reuse.
			UpdateExplosion();
		}
		else
		{
			// Interpolates before advancing, so the end values are reached only if the count lands
			// exactly on 1. E.g. speed 0.25: updates apply 0, 0.25, 0.5, 0.75 and 1.0, the count
			// becomes 1.25, and the sixth update disables the effect.
			UpdateExplosion();

			// カウント更新
			m_fCount += m_fCountSpeed;
		}

		return true;
	}

	// 変形更新
	private void UpdateExplosion()
	{
		// スケール変更
		m_fScale = UtilFloat.InterpolationLinear(m_fScaleBegin, m_fScaleEnd, m_fCount);
		m_vScale.Set(m_fScale, m_fScale, m_fScale);

		// ディフューズ変更
		m_vDiffuse.InterpolationLinear(m_vDiffuseBegin, m_vDiffuseEnd, m_fCount);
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

	// アップデートトランスフォーム
	protected boolean OnUpdateTransform()
	{
		// No transform work is done per frame; scale is set in UpdateExplosion.
		return true;
	}

	// コントロール更新
	public boolean UpdateControl(GameDefine.eControl eControlDiffuse, float fDiffuseRed, float fDiffuseGreen, float fDiffuseBlue,
								 GameDefine.eControl eControlTexture, float fTextureOffsetX, float fTextureOffsetY, float fTextureScale,
								 int iMapSizeX, int iMapSizeZ,
								 int iPositionX, int iPositionY, String strControlDirection, GameObject kGameObject)
	{
		// Every argument is ignored; this effect reacts to no control input.
		return true;
	}

	// パケット更新
	public boolean UpdatePacket(GameDefine.ePacket ePacket)
	{
		return true;
	}

	public void SetCount(float fCount)
	{
		m_fCount = fCount;
	}

	public void SetPosition(Vec3 vPosition)
	{
		// Copies into the vector that Create allocated, so Create must run first and the caller
		// may reuse its own vector.
		m_vPosition.Set(vPosition);
	}

	public void SetRotation(Vec3 vRotation)
	{
		m_vRotation.Set(vRotation);
	}

	public void SetScale(Vec3 vScale)
	{
		m_vScale.Set(vScale);
	}

	public void SetScale(float fScale)
	{
		m_fScale = fScale;
	}

	public void SetDiffuseBegin(Vec4 vDiffuse)
	{
		m_vDiffuseBegin.Set(vDiffuse);
	}

	public void SetDiffuseBegin(float fRed, float fGreen, float fBlue, float fAlpha)
	{
		m_vDiffuseBegin.Set(fRed, fGreen, fBlue, fAlpha);
	}

	public void SetDiffuseEnd(Vec4 vDiffuse)
	{
		m_vDiffuseEnd.Set(vDiffuse);
	}

	public void SetDiffuseEnd(float fRed, float fGreen, float fBlue, float fAlpha)
	{
		m_vDiffuseEnd.Set(fRed, fGreen, fBlue, fAlpha);
	}

	public float GetScaleBegin()
	{
		return m_fScaleBegin;
	}

	public float GetScaleEnd()
	{
		return m_fScaleEnd;
	}

	public Vec4 GetDiffuseBegin()
	{
		// Returns the internal vector itself, so changing it alters the fade that is still to
		// come.
		return m_vDiffuseBegin;
	}

	public Vec4 GetDiffuseEnd()
	{
		return m_vDiffuseEnd;
	}
}
