package com.quavaren.library.graphic3d.mesh;

import com.quavaren.library.graphic3d.type.Vec2;
import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.library.graphic3d.type.Vec4;

////////////////////////////////////////////////////////////////////////////////////
//	Class
////////////////////////////////////////////////////////////////////////////////////
/**
 * @brief 3D描画のメッシュテンプレートのジオスフィアを定義したクラス.
 * The sphere of MeshTemplateSphere at a fixed segment count, since CreateMeshGeoSphere passes
 * none and its mesh id holds none. Every builder uses the same count, so positions, colours,
 * coordinates and indices agree.
 */
public class MeshTemplateGeoSphere
{
	////////////////////////////////////////////////////////////////////////////////////
	// static member
	////////////////////////////////////////////////////////////////////////////////////
	//	面の分割数
	static private final short SEGMENT_COUNT	= 32;

	////////////////////////////////////////////////////////////////////////////////////
	// static method
	////////////////////////////////////////////////////////////////////////////////////
	/**
	 * @brief ジオスフィア頂点(座標)データを作成する.
	 * @param radius		半径を設定.
	 * @param offset		オフセット値を設定.
	 * @param rotate		回転を設定 (MeshTemplateSphere と同じ).
	 */
	static public Vec3[] CreateVertexPosition(float radius, final Vec3 offset, final Vec3 rotate)
	{
		return MeshTemplateSphere.CreateVertexPosition(radius, SEGMENT_COUNT, offset, rotate);
	}

	/**
	 * @brief ジオスフィア頂点(UV座標)データを作成する.
	 */
	static public Vec2[] CreateVertexTexCoord()
	{
		return MeshTemplateSphere.CreateVertexTexCoord(SEGMENT_COUNT);
	}

	/**
	 * @brief ジオスフィア頂点(色)データを作成する.
	 * @param color			ピクセルカラー.
	 */
	static public Vec4[] CreateVertexColor(final Vec4 color)
	{
		return MeshTemplateSphere.CreateVertexColor(SEGMENT_COUNT, color);
	}

	/**
	 * @brief ジオスフィア頂点インデックスデフォルトデータを作成する.
	 * @param backface		バックフェイスを作成、無しで作成.
	 */
	static public short[] CreateIndex(boolean backface)
	{
		return MeshTemplateSphere.CreateIndex(SEGMENT_COUNT, backface);
	}
}
