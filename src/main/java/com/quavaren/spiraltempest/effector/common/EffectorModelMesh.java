/*
 * Gives an effector one mesh, shader, texture and texture-coordinate rectangle, and draws them.
 * Subclasses call InitializeMesh and TerminateMesh from their lifecycle hooks and set the four
 * fields during creation. DrawMesh then uploads colour, texture, optional texture coordinates, the
 * world-view-projection matrix and the mesh buffers to the shader, in that order.
 */
package com.quavaren.spiraltempest.effector.common;

import com.quavaren.library.graphic3d.mesh.Mesh;
import com.quavaren.library.graphic3d.shader.Shader;
import com.quavaren.library.graphic3d.texture.Texture;
import com.quavaren.library.graphic3d.type.Vec4;

//*****************************************************************************
// クラス
//*****************************************************************************
// エフェクター［メッシュ］
public abstract class EffectorModelMesh extends Effector
{
	//-------------------------------------------------------------------------
	// メンバ変数
	//-------------------------------------------------------------------------
	protected Mesh				m_kMesh = null;	// メッシュ
	protected Shader			m_kShader = null;	// シェーダ
	protected Texture			m_kTexture = null;	// テクスチャ
	protected Vec4				m_vTextureCoord = null;	// テクスチャ座標

	//-----------------------------------------------------------------------------
	// メッシュ
	//-----------------------------------------------------------------------------
	// 初期化
	protected boolean InitializeMesh()
	{
		// メンバ変数初期化
		m_kMesh = null;
		m_kShader = null;
		m_kTexture = null;
		m_vTextureCoord = null;

		return true;
	}

	// 終了
	protected boolean TerminateMesh()
	{
		// テクスチャ座標解放
		m_vTextureCoord = null;

		// マテリアル［色］インスタンス解放
		m_vDiffuse = null;

		// シェーダは管理にて終了するため解放のみ
		m_kShader = null;

		// メッシュの開放
		if( m_kMesh != null )
		{
			// Mesh and texture are given back by decreasing their reference counts rather than
			// being destroyed here.
			m_kMesh.DecreaseReference();
			m_kMesh = null;
		}

		// テクスチャの開放
		if( m_kTexture != null )
		{
			m_kTexture.DecreaseReference();
			m_kTexture = null;
		}

		return true;
	}

	// 描画
	public boolean DrawMesh()
	{
		if( m_mWorldViewProjection == null )
		{ // ワールド * ビュー * プロジェクション未設定
			// Without a world-view-projection matrix there is nothing to place, so it reports
			// success and draws nothing.
			return true;
		}

		// シェーダマテリアルのアップロード［開始］
		m_kShader.UploadBegin();

		// シェーダマテリアルのアップロード［色］
		m_kShader.UploadMaterialDiffuse( m_vDiffuse );

		// シェーダマテリアルのアップロード［テクスチャ］
		m_kShader.UploadMaterialTexture( m_kTexture.GetTextureId() );

		// シェーダマテリアルのアップロード［テクスチャ座標］
		if( m_vTextureCoord != null )
		{
			// Optional; a subclass that set no coordinates uploads none.
			m_kShader.UploadMaterialTextureCoord( m_vTextureCoord );
		}

		// シェーダ変換のアップロード
		m_kShader.UploadTransform( m_mWorldViewProjection );

		// シェーダ描画
		m_kShader.UploadVertex( m_kMesh.GetVertex().GetBuffer() );
		// Only the mesh's first index buffer is drawn, using the vertex buffer uploaded just
		// before.
		m_kShader.DrawIndex( m_kMesh.GetIndex( 0 ).GetBuffer(), m_kMesh.GetIndex( 0 ).GetBufferNumbers() );

		return true;
	}

}
