package com.quavaren.spiraltempest.stage.object.sky;

import com.quavaren.library.graphic3d.mesh.Mesh;
import com.quavaren.library.graphic3d.mesh.MeshManager;
import com.quavaren.spiraltempest.stage.object.sky.data.SkyData;

/**
 * Sky box: six faces, each with its own texture from the sky data in the order +X, -X, +Y, -Y,
 * +Z, -Z, which is also the order of the face index buffers.
 */
public class SkyBox extends Sky
{
	// 一辺の長さ. 角までの距離 (約866) がステージカメラの遠クリップ 1500 に収まる.
	final private static float cSIZE = 1000.0f;


	/*
	* @brief メッシュ生成
	* @details 6面の箱を内側向きで生成する
	*
	* @param [in] a_rkMeshManager : メッシュマネージャ
	*
	* @retval メッシュ null:失敗
	*/
	@Override
	protected Mesh CreateMesh( MeshManager a_rkMeshManager )
	{
		// The first three values are the box size and the next three its offset. The reverse
		// flag makes every face front-facing from inside and keeps its image unmirrored there.
		return( a_rkMeshManager.CreateMeshBoxFace( cSIZE, cSIZE, cSIZE, 0.0f, 0.0f, 0.0f, null, 0.0f, true ) );
	}


	/*
	* @brief テクスチャファイル名取得
	*
	* @param [in] a_rkParam : 空データ
	* @param [in] a_iIndex : 面番号 (0-5)
	*
	* @retval テクスチャファイル名
	*/
	@Override
	protected String GetTextureFileName( SkyData a_rkParam, int a_iIndex )
	{
		return( a_rkParam.GetTextureFileName( a_iIndex ) );
	}
}
