package com.quavaren.spiraltempest.stage.object.sky;

import com.quavaren.library.graphic3d.mesh.Mesh;
import com.quavaren.library.graphic3d.mesh.MeshManager;
import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.spiraltempest.stage.object.sky.data.SkyData;

/**
 * Sky cylinder: an open wall around the vertical axis with one texture wrapped once around it,
 * the image's top at the top rim.
 */
public class SkyCylinder extends Sky
{
	// 半径と高さ. 縁までの距離 (約707) がステージカメラの遠クリップ 1500 に収まる.
	final private static float cRADIUS  = 500.0f;
	final private static float cHEIGHT  = 1000.0f;
	// 分割数
	final private static short cSEGMENT = 32;


	/*
	* @brief メッシュ生成
	* @details 円柱を内側向きで生成する
	*
	* @param [in] a_rkMeshManager : メッシュマネージャ
	*
	* @retval メッシュ null:失敗
	*/
	@Override
	protected Mesh CreateMesh( MeshManager a_rkMeshManager )
	{
		// 位置と回転は無し
		Vec3 vOffset   = new Vec3();
		vOffset.Set( 0.0f, 0.0f, 0.0f );
		Vec3 vRotation = new Vec3();
		vRotation.Set( 0.0f, 0.0f, 0.0f );

		// This template's unreversed winding is the one that faces the axis, so the inside is
		// drawn with the reverse flag off.
		return( a_rkMeshManager.CreateMeshCylinder( cRADIUS, cHEIGHT, cSEGMENT, vOffset, vRotation, 0.0f, false ) );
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
