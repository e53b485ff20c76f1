package com.quavaren.spiraltempest.stage.object.sky;

import com.quavaren.library.graphic3d.mesh.Mesh;
import com.quavaren.library.graphic3d.mesh.MeshManager;
import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.spiraltempest.stage.object.sky.data.SkyData;

/**
 * Sky sphere: one texture wrapped once around in longitude, its top row at the zenith and its
 * bottom row at the nadir.
 */
public class SkySphere extends Sky
{
	// 半径 (ステージカメラの遠クリップ 1500 の内側)
	final private static float cRADIUS = 500.0f;


	/*
	* @brief メッシュ生成
	* @details 球を内側向きで生成する
	*
	* @param [in] a_rkMeshManager : メッシュマネージャ
	*
	* @retval メッシュ null:失敗
	*/
	@Override
	protected Mesh CreateMesh( MeshManager a_rkMeshManager )
	{
		// 中心と回転は無し
		Vec3 vCenter   = new Vec3();
		vCenter.Set( 0.0f, 0.0f, 0.0f );
		Vec3 vRotation = new Vec3();
		vRotation.Set( 0.0f, 0.0f, 0.0f );

		// The reverse flag makes the triangles face the centre.
		return( a_rkMeshManager.CreateMeshGeoSphere( cRADIUS, vCenter, vRotation, true ) );
	}


	/*
	* @brief テクスチャファイル名取得
	*
	* @param [in] a_rkParam : 空データ
	* @param [in] a_iIndex : インデックスバッファ番号 (0のみ)
	*
	* @retval テクスチャファイル名
	*/
	@Override
	protected String GetTextureFileName( SkyData a_rkParam, int a_iIndex )
	{
		return( a_rkParam.GetTextureFileName() );
	}
}
