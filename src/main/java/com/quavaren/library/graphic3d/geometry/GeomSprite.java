/*
 * Concrete Geom with the same forwarding as GeomGeneric: each method calls the matching Common
 * method of the base class and passes its boolean back. The two classes therefore behave
 * identically in this code, and they differ only in type. Call Initialize, then Create, then Draw
 * as often as needed, and finally Terminate.
 */
package com.quavaren.library.graphic3d.geometry;

import com.quavaren.library.graphic3d.mesh.Mesh;
import com.quavaren.library.graphic3d.shader.Shader;
import com.quavaren.library.graphic3d.texture.Texture;
import com.quavaren.library.graphic3d.type.Mat44;
import com.quavaren.library.graphic3d.type.Vec4;

public class GeomSprite extends Geom
{
	/************** linear method ********************************************************************/

	// 初期化
	@Override
	public boolean Initialize()
	{
		// 共通
		if (InitializeCommon() == false)
		{
			return false;
		}

		return true;
	}

	// 終了
	@Override
	public boolean Terminate()
	{
		// 共通
		if (TerminateCommon() == false)
		{
			return false;
		}

		return true;
	}

	// 生成
	public boolean Create(Mesh kMesh, Shader kShader, Texture kTexture, Vec4 vTextureCoord, Vec4 vDiffuse)
	{
		// 共通
		if (CreateCommon(kMesh, kShader, kTexture, vTextureCoord, vDiffuse) == false)
		{
			// CreateCommon always returns true, so this branch is not taken.
			return false;
		}

		return true;
	}

	// 描画
	@Override
	public boolean Draw(int iIndexBufferType, Vec4 vDiffuse, Mat44 mTransform)
	{
		// 共通
		if (DrawCommon(iIndexBufferType, vDiffuse, mTransform) == false)
		{
			return false;
		}

		return true;
	}

	// 描画
	@Override
	public boolean Draw(int iIndexBufferType, Vec4 vDiffuse, Texture kTexture, Mat44 mTransform)
	{
		// 共通
		if (DrawCommon(iIndexBufferType, vDiffuse, kTexture, mTransform) == false)
		{
			return false;
		}

		return true;
	}

	// 描画
	@Override
	public boolean Draw(int iIndexBufferType, Vec4 vDiffuse, Texture kTextute, Mesh kMesh, Mat44 mTransform)
	{
		// 共通
		if (DrawCommon(iIndexBufferType, vDiffuse, kTextute, kMesh, mTransform) == false)
		{
			// A skipped draw because of a null argument or field still returns true, so this
			// branch is not taken either.
			return false;
		}

		return true;
	}
}
