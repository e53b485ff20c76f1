/*
 * Builds the data for one quad: four corner positions, four texture coordinates, four colours and
 * six indices for two triangles. The size-based position methods and CreateVertexTexCoord use one
 * corner order: top-left, top-right, bottom-right, bottom-left in the xy plane. Entries from
 * different methods therefore line up by index, and CreateIndex refers to the corners as 0 to 3.
 * Each array method fills newly allocated vectors, so no returned object is an argument.
 */
package com.quavaren.library.graphic3d.mesh;

import com.quavaren.library.graphic3d.type.Mat44;
import com.quavaren.library.graphic3d.type.Vec2;
import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.library.graphic3d.type.Vec4;
import com.quavaren.library.utilities.UtilFloat;

////////////////////////////////////////////////////////////////////////////////////
//	Class
////////////////////////////////////////////////////////////////////////////////////
/**
 * @brief 3D描画のメッシュテンプレートのクアッドを定義したクラス.
 */
public class MeshTemplateQuad
{
	////////////////////////////////////////////////////////////////////////////////////
	// static public method
	////////////////////////////////////////////////////////////////////////////////////
	/**
	 * @brief 四角形頂点(座標)データを作成する.
	 * @param size   横幅、縦幅を設定.
	 * @param offset オフセット値を設定.
	 */
	static public Vec3[] CreateVertexPosition(final Vec3 size, final Vec3 offset)
	{
		// Half extents, because the corners are placed symmetrically about the origin before the
		// offset. Size (2, 1) gives x = ±1 and y = ±0.5; size's z is ignored since every corner
		// sits at z = 0.
		float width	 = size.GetX() * 0.5f;
		float height = size.GetY() * 0.5f;

		Vec3[] vertex_table	= new Vec3[4];

		//	テーブルを生成
		for(int vertex_index=0; vertex_index<vertex_table.length; vertex_index++)
		{
			vertex_table[vertex_index]	= new Vec3();
		}

		//	四角形の頂点を生成
		vertex_table[0].Set(-width,  height, 0.0f);
		vertex_table[1].Set( width,  height, 0.0f);
		vertex_table[2].Set( width, -height, 0.0f);
		vertex_table[3].Set(-width, -height, 0.0f);

		for(int vertex_index=0; vertex_index<vertex_table.length; vertex_index++)
		{
			// The offset is combined with each corner only after layout, so it marks the quad's
			// centre rather than a corner.
			vertex_table[vertex_index].Add(vertex_table[vertex_index], offset);
		}

		return vertex_table;
	}

	/**
	 * @brief 四角形頂点(座標)データを作成する.
	 * @param size   横幅、縦幅を設定.
	 * @param offset オフセット値を設定.
	 * @param angle	 回転角度.
	 */
	static public Vec3[] CreateVertexPosition(final Vec3 size, final Vec3 offset, float angle)
	{
		float width	 = size.GetX() * 0.5f;
		float height = size.GetY() * 0.5f;

		Vec3[] vertex_table	= new Vec3[4];

		//	テーブルを生成
		for(int vertex_index=0; vertex_index<vertex_table.length; vertex_index++)
		{
			vertex_table[vertex_index]	= new Vec3();
		}

		//	四角形の頂点を生成
		vertex_table[0].Set(-width,  height, 0.0f);
		vertex_table[1].Set( width,  height, 0.0f);
		vertex_table[2].Set( width, -height, 0.0f);
		vertex_table[3].Set(-width, -height, 0.0f);

		for(int vertex_index=0; vertex_index<vertex_table.length; vertex_index++)
		{
			vertex_table[vertex_index].Add(vertex_table[vertex_index], offset);
		}

		// The angle passes through RadianToDegree before Rotate, so Rotate receives the converted
		// value rather than the caller's.
		angle	= UtilFloat.RadianToDegree(angle);

		Mat44 mat_rot = new Mat44();
		Vec4 vec0 = new Vec4();
		Vec4 vec1 = new Vec4();

		mat_rot.Identity();
		mat_rot.Rotate(0.0f, 0.0f, angle);

		for(int vertex_index=0; vertex_index<4; vertex_index++)
		{
			// Rotation runs after the offset was added, so the offset is turned as well and the
			// quad pivots about the origin, not its own centre. w is 1 so that each corner is
			// transformed as a point.
			vec0.Set(vertex_table[vertex_index].GetX(), vertex_table[vertex_index].GetY(), vertex_table[vertex_index].GetZ(), 1.0f);

			mat_rot.Transform(vec1, vec0);

			vertex_table[vertex_index].Set(vec1.GetX(), vec1.GetY(), vec1.GetZ());
		}

		return vertex_table;
	}

	/**
	 * @brief 四角形頂点(座標)データを作成する.
	 * @param v0	頂点0.
	 * @param v1	頂点1.
	 * @param v2	頂点2.
	 * @param v3	頂点3.
	 */
	static public Vec3[] CreateVertexPosition(final Vec3 v0, final Vec3 v1, final Vec3 v2, final Vec3 v3)
	{
		Vec3[] vertex_table	= new Vec3[4];

		//	テーブルを生成
		for(int vertex_index=0; vertex_index<vertex_table.length; vertex_index++)
		{
			// The corners are copied into new objects, so the result never aliases v0 to v3.
			// Supply them in the order CreateIndex expects, with 0 and 2 on the shared diagonal.
			vertex_table[vertex_index]	= new Vec3();
		}

		//	四角形の頂点を生成
		vertex_table[0].Set(v0);
		vertex_table[1].Set(v1);
		vertex_table[2].Set(v2);
		vertex_table[3].Set(v3);

		return vertex_table;
	}

	/**
	 * @brief 四角形頂点(UV座標)データを作成する.
	 * @param size		テクスチャサイズを設定.
	 * @param offset	オフセット値を設定.
	 */
	static public Vec2[] CreateVertexTexCoord(Vec2 size, Vec2 offset)
	{
		Vec2[] texcoord_table	= new Vec2[4];
		Vec2 vec0				= new Vec2();
		Vec2 vec1				= new Vec2();

		//	テーブルを生成
		for(int vertex_index=0; vertex_index<texcoord_table.length; vertex_index++)
		{
			texcoord_table[vertex_index]	= new Vec2();
		}

		//	UV座標を生成
		vec0.Set(0.0f, 0.0f);
		// vec0 is the near UV corner at offset, and vec1 is the far corner at offset plus size.
		// Size (0.5, 1) with offset (0.5, 0) samples u from 0.5 to 1 and v from 0 to 1.
		vec0.Add(vec0, offset);

		vec1.Set(size.GetX(), size.GetY());
		vec1.Add(vec1, offset);

		//	UV座標をセット
		texcoord_table[0].Set(vec0.GetX(), vec0.GetY());
		// Corner 0 takes the near u and v, corner 2 the far pair, and corners 1 and 3 mix them.
		// This matches the size-based position order, so v grows as y falls.
		texcoord_table[1].Set(vec1.GetX(), vec0.GetY());
		texcoord_table[2].Set(vec1.GetX(), vec1.GetY());
		texcoord_table[3].Set(vec0.GetX(), vec1.GetY());


		return texcoord_table;
	}

	/**
	 * @brief 四角形頂点(UV座標)データを作成する.
	 * @param t0	頂点uv0.
	 * @param t1	頂点uv1.
	 * @param t2	頂点uv2.
	 * @param t3	頂点uv3.
	 */
	static public Vec2[] CreateVertexTexCoord(final Vec2 t0, final Vec2 t1, final Vec2 t2, final Vec2 t3)
	{
		Vec2[] uv_table	= new Vec2[4];

		//	テーブルを生成
		for(int vertex_index=0; vertex_index<uv_table.length; vertex_index++)
		{
			uv_table[vertex_index]	= new Vec2();
		}

		//	UV座標をセット
		uv_table[0].Set(t0);
		uv_table[1].Set(t1);
		uv_table[2].Set(t2);
		uv_table[3].Set(t3);

		return uv_table;
	}

	/**
	 * @brief 四角形頂点(色)データを作成する.
	 * @param color		ピクセルカラー.
	 */
	static public Vec4[] CreateVertexColor(final Vec4 color)
	{
		Vec4[] col_table = new Vec4[4];

		//	テーブルを生成
		for(int vertex_index=0; vertex_index<col_table.length; vertex_index++)
		{
			col_table[vertex_index]	= new Vec4();
			// Each vertex gets its own Vec4, so editing one entry later does not reach the others
			// or color.
			col_table[vertex_index].Set(color);
		}

		return col_table;
	}

	/**
	 * @brief 四角形頂点インデックスデフォルトデータを作成する.
	 * @param backface	バックフェイスを作成、無しで作成.
	 */
	static public short[] CreateIndex(boolean backface)
	{
		short[] idx = new short[6];

		// Both branches split the quad along the 0-2 diagonal. This branch winds counter-clockwise
		// seen from +z for the size-based corner layout, and the else branch lists the same
		// triangles clockwise.
		if(backface == false)
		{
			idx[0] = 0;		idx[1] = 2;		idx[2] = 1;
			idx[3] = 2;		idx[4] = 0;		idx[5] = 3;
		}
		else
		{
			idx[0] = 0;		idx[1] = 1;		idx[2] = 2;
			idx[3] = 0;		idx[4] = 2;		idx[5] = 3;
		}

		return idx;
	}
}
