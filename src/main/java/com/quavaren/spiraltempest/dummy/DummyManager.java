/*
 * Draws the collision areas of enemy shots and actors as translucent white circles. Create first
 * fetches a shader, builds a 12-segment circle mesh and loads a texture. It then allocates the
 * color vector and scratch matrices that every DrawCollision call receives and fills per object.
 * The camera and shader are borrowed and only unreferenced on release, while the mesh and texture
 * are released through DecreaseReference. Both actor paths turn off depth testing and face culling
 * and turn on additive blending around the draw, then undo those changes.
 */
package com.quavaren.spiraltempest.dummy;

import android.opengl.GLES20;

import com.quavaren.library.graphic3d.camera.Camera;
import com.quavaren.library.graphic3d.mesh.Mesh;
import com.quavaren.library.graphic3d.mesh.MeshManager;
import com.quavaren.library.graphic3d.shader.Shader;
import com.quavaren.library.graphic3d.shader.ShaderManager;
import com.quavaren.library.graphic3d.texture.Texture;
import com.quavaren.library.graphic3d.texture.TextureManager;
import com.quavaren.library.graphic3d.type.Mat44;
import com.quavaren.library.graphic3d.type.Vec4;
import com.quavaren.library.utilities.UtilGraphic3D;
import com.quavaren.spiraltempest.actor.common.Actor;
import com.quavaren.spiraltempest.actor.manager.ActorManager;
import com.quavaren.spiraltempest.shot.ShotManager;

public class DummyManager
{
	private Shader		m_kDummyShader						= null;	// ダミーシェーダー
	private Mesh			m_kDummyMeshCircle					= null;	// ダミーメッシュ
	private Texture		m_kDummyTexture						= null;	// ダミーテクスチャ
	private Camera		m_kCamera								= null;	// カメラ
	private Vec4			m_vDiffuse							= null;	// ディフューズ
	private Mat44			m_mTranslate							= null;	// オブジェクト(平行移動)
	private Mat44			m_mScale								= null;	// オブジェクト(拡大縮小)
	private Mat44			m_mWorld								= null;	// ワールドマトリックス
	private Mat44			m_mWorldViewProjection				= null;	// ワールド * ビュー * プロジェクションマトリックス

	// 初期化
	public boolean Initialize()
	{
		m_kDummyShader		= null;
		m_kDummyMeshCircle	= null;
		m_kDummyTexture		= null;
		m_kCamera			= null;
		m_vDiffuse			= null;
		m_mTranslate		= null;
		m_mScale			= null;
		m_mWorld			= null;
		m_mWorldViewProjection	= null;

		return true;
	}

	// 解放
	public boolean Terminate()
	{
		// ダミーを解放
		if (TerminateDummy() == false)
		{
			return false;
		}

		m_vDiffuse			= null;
		m_mTranslate		= null;
		m_mScale			= null;
		m_mWorld			= null;
		m_mWorldViewProjection	= null;

		return true;
	}

	// ダミーを解放
	protected boolean TerminateDummy()
	{
		// 他のクラスから与えられているものなので参照を外す
		m_kCamera			= null;
		// Camera and shader belong to the callers' managers, so they are dropped without any
		// release call.
		m_kDummyShader		= null;

		// 自分で生成したのでオブジェクトを解放
		if (m_kDummyMeshCircle != null)
		{
			m_kDummyMeshCircle.DecreaseReference();
			// Nulling after DecreaseReference keeps a second Terminate from releasing the same
			// mesh again.
			m_kDummyMeshCircle = null;
		}

		// 自分で生成したのでオブジェクトを解放
		if (m_kDummyTexture != null)
		{
			m_kDummyTexture.DecreaseReference();
			m_kDummyTexture = null;
		}

		return true;
	}

	// 生成
	public boolean Create(Camera kCamera, ShaderManager kShaderManager, MeshManager kMeshManager, TextureManager kTextureManager)
	{
		// ダミーの生成
		if (CreateDummy(kCamera, kShaderManager, kMeshManager, kTextureManager) == false)
		{
			return false;
		}

		// Allocated only after CreateDummy succeeds, so drawing must not follow a failed Create.
		m_vDiffuse			= new Vec4();
		m_mTranslate		= new Mat44();
		m_mScale			= new Mat44();
		m_mWorld			= new Mat44();
		m_mWorldViewProjection	= new Mat44();

		return true;
	}

	// ダミーの生成
	protected boolean CreateDummy(Camera kCamera, ShaderManager kShaderManager, MeshManager kMeshManager, TextureManager kTextureManager)
	{
		// カメラ設定
		m_kCamera = kCamera;

		m_kDummyShader		= kShaderManager.GetShader(Shader.eShader.eSHADER_PX3T0X2MX1);
		m_kDummyMeshCircle	= kMeshManager.CreateMeshCircle((float)1.0, (short)12, (float)0.0, (float)0.0);

		// テクスチャ生成
		m_kDummyTexture			= kTextureManager.Add(Texture.eTexture.eTEXTURE_2D, "png_texture_1d_001", "raw");
		// A failed texture load makes Create return false before the color vector and matrices
		// exist.
		if (m_kDummyTexture == null)
		{
			return false;
		}

		return true;
	}

	// 弾の当たり判定描画
	public boolean DrawCollisionShot(ShotManager kShotManagerEnemy)
	{
		// 弾の当たり判定描画
		if (false == kShotManagerEnemy.DrawCollision(m_kDummyShader, m_kDummyMeshCircle, m_vDiffuse, m_kDummyTexture, m_mWorld, m_mWorldViewProjection))
		{
			// No GL state or color is set here; the shared diffuse vector and scratch matrices go
			// to the shot manager, which does the drawing.
			return false;
		}

		return true;
	}

	// アクターマネージャーの当たり判定描画
	public boolean DrawCollisionActor(ActorManager kActorManagerEnemy)
	{
		// ダミー色を設定
		m_vDiffuse.Set(1.0f, 1.0f, 1.0f, 0.5f);

		// デプス感知無効
		GLES20.glDisable(GLES20.GL_DEPTH_TEST);

		// カリングを無効化。
		UtilGraphic3D.DisableCullFace();

		// ブレンド有効
		GLES20.glEnable(GLES20.GL_BLEND);
		// Additive blending: each circle adds its white at alpha 0.5 onto what is already drawn,
		// so overlaps grow brighter instead of hiding one another. With depth testing off the
		// circles show in front of any geometry.
		GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);

		// Color, texture and the circle's vertex buffer are uploaded once, since every actor
		// reuses the same mesh and only the matrices differ.
		m_kDummyShader.UploadBegin();

			// マテリアルアップロード
			m_kDummyShader.UploadMaterialDiffuse(m_vDiffuse);

			// ダミーテクスチャアップロード
			m_kDummyShader.UploadMaterialTexture(m_kDummyTexture.GetTextureId());

			// 頂点アップロード
			m_kDummyShader.UploadVertex(m_kDummyMeshCircle.GetVertex().GetBuffer());

			// The actor count is read again on each pass; each actor writes its own transform into
			// the shared scratch matrices before drawing.
			for (int iLoop = 0; iLoop < kActorManagerEnemy.GetDataActorNumbers(); iLoop++)
			{
				if (kActorManagerEnemy.GetDataActor(iLoop).DrawCollision(m_kDummyShader, m_kDummyMeshCircle, m_mTranslate, m_mScale, m_mWorld, m_mWorldViewProjection, m_kCamera) == false)
				{
					return false;
				}
			}

		// ブレンド無効
		GLES20.glDisable(GLES20.GL_BLEND);

		// デプス感知有効
		GLES20.glEnable(GLES20.GL_DEPTH_TEST);

		// カリングを有効化。
		UtilGraphic3D.EnableCullFace();

		return true;
	}

	// アクター一機の当たり判定描画
	public boolean DrawCollisionActor(Actor kActor)
	{
		// ダミー色を設定
		m_vDiffuse.Set(1.0f, 1.0f, 1.0f, 0.5f);

		// デプス感知無効
		GLES20.glDisable(GLES20.GL_DEPTH_TEST);

		// カリングを無効化。
		UtilGraphic3D.DisableCullFace();

		// ブレンド有効
		GLES20.glEnable(GLES20.GL_BLEND);
		GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);

		// Same state setup as the overload for the whole manager, but for a single actor.
		m_kDummyShader.UploadBegin();

			// マテリアルアップロード
			m_kDummyShader.UploadMaterialDiffuse(m_vDiffuse);

			// ダミーテクスチャアップロード
			m_kDummyShader.UploadMaterialTexture(m_kDummyTexture.GetTextureId());

			// 頂点アップロード
			m_kDummyShader.UploadVertex(m_kDummyMeshCircle.GetVertex().GetBuffer());

			// アクター描画
			if (kActor.DrawCollision(m_kDummyShader, m_kDummyMeshCircle, m_mTranslate, m_mScale, m_mWorld, m_mWorldViewProjection, m_kCamera) == false)
			{
				return false;
			}

		// ブレンド無効
		GLES20.glDisable(GLES20.GL_BLEND);

		// デプス感知有効
		GLES20.glEnable(GLES20.GL_DEPTH_TEST);

		// カリングを有効化。
		UtilGraphic3D.EnableCullFace();

		return true;
	}

}
