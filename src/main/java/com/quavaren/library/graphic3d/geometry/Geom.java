/*
 * Holds the mesh, shader, texture, UV coordinate and diffuse colour of one drawable object and
 * turns them into shader calls. Subclasses call InitializeCommon to clear the fields, CreateCommon
 * to fill them through the public setters, a DrawCommon overload per draw, and TerminateCommon to
 * drop the references. Each DrawCommon begins an upload, sends diffuse, texture id, an optional UV
 * coordinate, the transform and the vertex buffer, then draws one index buffer of the mesh. The
 * three overloads differ only in whether texture and mesh come from the fields or from the
 * arguments; the shader always comes from the field.
 */
package com.quavaren.library.graphic3d.geometry;

import com.quavaren.library.graphic3d.mesh.Mesh;
import com.quavaren.library.graphic3d.shader.Shader;
import com.quavaren.library.graphic3d.texture.Texture;
import com.quavaren.library.graphic3d.type.Mat44;
import com.quavaren.library.graphic3d.type.Vec4;

public abstract class Geom
{
	/************** field ****************************************************************************/

	protected Mesh m_kMesh;					// メッシュ
	protected Shader m_kShader;				// シェーダ
	protected Texture m_kTexture;			// テクスチャ
	/**
	 * Set only through the setters, which allocate this object themselves and copy values into it,
	 * so a caller's Vec4 is never stored here.
	 */
	protected Vec4 m_vTextureCoord;			// UV座標
	/**
	 * Drawing does not read this field; every DrawCommon takes its diffuse colour from the
	 * argument.
	 */
	protected Vec4 m_vDiffuse;				// 拡散光

	/************** linear method ********************************************************************/

	// 初期化
	protected boolean InitializeCommon()
	{
		// メンバ変数の初期化
		m_kMesh = null;
		m_kShader = null;
		m_kTexture = null;
		m_vTextureCoord = null;
		m_vDiffuse = null;

		// Always true, so the failure branch in each subclass Initialize is never taken.
		return true;
	}

	// 終了
	protected boolean TerminateCommon()
	{
		// 無効化
		m_kMesh = null;
		// Only references are dropped; nothing is called on the mesh, shader or texture, so their
		// own cleanup must happen elsewhere.
		m_kShader = null;
		m_kTexture = null;
		m_vTextureCoord = null;
		m_vDiffuse = null;

		return true;
	}

	// 生成
	protected boolean CreateCommon(Mesh kMesh, Shader kShader, Texture kTexture, Vec4 vTextureCoord, Vec4 vDiffuse)
	{
		// メッシュ
		this.SetMesh(kMesh);
		// シェーダ
		this.SetShader(kShader);
		// テクスチャ
		this.SetTexture(kTexture);
		// UV座標
		this.SetTextureCoord(vTextureCoord);
		// 拡散光
		this.SetDiffuse(vDiffuse);

		// Through the setters, a null texture coordinate keeps any earlier value and a null
		// diffuse becomes opaque white (1, 1, 1, 1), while a null mesh, shader or texture is
		// stored as null.
		return true;
	}

	// 描画
	protected boolean DrawCommon(int iIndexBufferType, Vec4 vDiffuse, Mat44 mTransform)
	{
		// If any of these is null nothing is drawn and the method still returns true.
		// iIndexBufferType is used directly as an array index into the mesh, so it must name a
		// slot that Mesh.CreateIndexBuffer has filled.
		if (m_kShader != null && m_kTexture != null && m_kMesh != null && vDiffuse != null && mTransform != null)
		{
			// 開始
			m_kShader.UploadBegin();

			// 拡散光
			m_kShader.UploadMaterialDiffuse(vDiffuse);
			// テクスチャ
			m_kShader.UploadMaterialTexture(m_kTexture.GetTextureId());

			// UV座標
			if (m_kShader.IsControlTextureCoord())
			{
				// The UV coordinate is uploaded only when the shader reports that it controls
				// texture coordinates and a coordinate was set; otherwise no coordinate is sent
				// for this draw.
				if (m_vTextureCoord != null)
				{
					m_kShader.UploadMaterialTextureCoord(m_vTextureCoord);
				}
			}

			// 変換行列
			m_kShader.UploadTransform(mTransform);

			// 頂点
			m_kShader.UploadVertex(m_kMesh.GetVertex().GetBuffer());

			// インデックス
			m_kShader.DrawIndex(m_kMesh.GetIndex(iIndexBufferType).GetBuffer(), m_kMesh.GetIndex(iIndexBufferType).GetBufferNumbers());
		}

		return true;
	}

	/**
	 * Same sequence as above, but the texture argument is used for this draw only: m_kTexture is
	 * neither changed nor required to be non-null.
	 */
	protected boolean DrawCommon(int iIndexBufferType, Vec4 vDiffuse, Texture kTexture, Mat44 mTransform)
	{
		if (m_kShader != null && kTexture != null && m_kMesh != null && vDiffuse != null && mTransform != null)
		{
			// 開始
			m_kShader.UploadBegin();

			// 拡散光
			m_kShader.UploadMaterialDiffuse(vDiffuse);
			// テクスチャ
			m_kShader.UploadMaterialTexture(kTexture.GetTextureId());

			// UV座標
			if (m_kShader.IsControlTextureCoord())
			{
				if (m_vTextureCoord != null)
				{
					m_kShader.UploadMaterialTextureCoord(m_vTextureCoord);
				}
			}

			// 変換行列
			m_kShader.UploadTransform(mTransform);

			// 頂点
			m_kShader.UploadVertex(m_kMesh.GetVertex().GetBuffer());

			// インデックス
			m_kShader.DrawIndex(m_kMesh.GetIndex(iIndexBufferType).GetBuffer(), m_kMesh.GetIndex(iIndexBufferType).GetBufferNumbers());
		}

		return true;
	}

	/**
	 * Texture and mesh both come from the arguments, so one shader and UV setup can draw another
	 * mesh; m_kMesh is neither checked nor used.
	 */
	protected boolean DrawCommon(int iIndexBufferType, Vec4 vDiffuse, Texture kTexture, Mesh kMesh, Mat44 mTransform)
	{
		if (m_kShader != null && kTexture != null && kMesh != null && vDiffuse != null && mTransform != null)
		{
			// 開始
			m_kShader.UploadBegin();

			// 拡散光
			m_kShader.UploadMaterialDiffuse(vDiffuse);
			// テクスチャ
			m_kShader.UploadMaterialTexture(kTexture.GetTextureId());

			// UV座標
			if (m_kShader.IsControlTextureCoord())
			{
				if (m_vTextureCoord != null)
				{
					m_kShader.UploadMaterialTextureCoord(m_vTextureCoord);
				}
			}

			// 変換行列
			m_kShader.UploadTransform(mTransform);

			// 頂点
			m_kShader.UploadVertex(kMesh.GetVertex().GetBuffer());

			// インデックス
			m_kShader.DrawIndex(kMesh.GetIndex(iIndexBufferType).GetBuffer(), kMesh.GetIndex(iIndexBufferType).GetBufferNumbers());
		}

		return true;
	}

	/************** accessor *************************************************************************/

	// メッシュ
	public void SetMesh(Mesh kMesh)
	{
		m_kMesh = kMesh;
	}

	// シェーダ
	public void SetShader(Shader kShader)
	{
		m_kShader = kShader;
	}

	// テクスチャ
	public void SetTexture(Texture kTexture)
	{
		m_kTexture = kTexture;
	}

	// UV座標
	public void SetTextureCoord(Vec4 vTextureCoord)
	{
		// A null argument is ignored, keeping the previous coordinate, or null if none was ever
		// set.
		if (vTextureCoord == null)
		{
			return;
		}

		if (m_vTextureCoord == null)
		{
			// Allocated on the first set and then reused, so a Vec4 returned earlier by
			// GetTextureCoord sees later changes.
			m_vTextureCoord = new Vec4();
		}

		m_vTextureCoord.Set(vTextureCoord);
	}

	// UV座標
	public void SetTextureCoord(float _0, float _1, float _2, float _3)
	{
		if (m_vTextureCoord == null)
		{
			m_vTextureCoord = new Vec4();
		}

		m_vTextureCoord.Set(_0, _1, _2, _3);
	}

	// 拡散光
	public void SetDiffuse(Vec4 vDiffuse)
	{
		if (m_vDiffuse == null)
		{
			m_vDiffuse = new Vec4();
		}

		if (vDiffuse != null)
		{
			m_vDiffuse.Set(vDiffuse);
		}
		else
		{
			// A null diffuse falls back to opaque white.
			m_vDiffuse.Set(1.0f, 1.0f, 1.0f, 1.0f);
		}
	}

	// 拡散光
	public void SetDiffuse(float _0, float _1, float _2, float _3)
	{
		if (m_vDiffuse == null)
		{
			m_vDiffuse = new Vec4();
		}

		m_vDiffuse.Set(_0, _1, _2, _3);
	}

	// メッシュ
	public Mesh GetMesh()
	{
		return m_kMesh;
	}

	// シェーダ
	public Shader GetShader()
	{
		return m_kShader;
	}

	// テクスチャ
	public Texture GetTexture()
	{
		return m_kTexture;
	}

	// UV座標
	public Vec4 GetTextureCoord()
	{
		// Returns the stored object itself, so changing it changes what the next draw uploads.
		return m_vTextureCoord;
	}

	// 拡散光
	public Vec4 GetDiffuse()
	{
		return m_vDiffuse;
	}

	/************** interface ************************************************************************/

	// 初期化
	public abstract boolean Initialize();

	// 終了
	public abstract boolean Terminate();

	// 描画
	public abstract boolean Draw(int iIndexBufferType, Vec4 vDiffuse, Mat44 mTransform);

	// 描画
	public abstract boolean Draw(int iIndexBufferType, Vec4 vDiffuse, Texture kTexture, Mat44 mTransform);

	// 描画
	public abstract boolean Draw(int iIndexBufferType, Vec4 vDiffuse, Texture kTexture, Mesh kMesh, Mat44 mTransform);
}
