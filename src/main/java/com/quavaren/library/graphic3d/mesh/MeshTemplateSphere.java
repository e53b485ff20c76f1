/*
 * Builds a UV sphere as a row-major grid of (segment_count+1) by (segment_count+1) vertices.
 * Before rotation, rows run from the +y pole to the -y pole and columns sweep one full turn of
 * longitude; the last column repeats the first angle, so the texture seam has its own vertices.
 * Each method first raises segment_count to at least 3, so positions, UVs and colours agree in
 * length. CreateIndex walks segment_count squared grid cells with a row stride of segment_count+1
 * to address them. Positions are offset and then turned by an optional per-axis rotation.
 */
package com.quavaren.library.graphic3d.mesh;

import com.quavaren.library.graphic3d.type.Mat44;
import com.quavaren.library.graphic3d.type.Vec2;
import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.library.graphic3d.type.Vec4;

////////////////////////////////////////////////////////////////////////////////////
//	Class
////////////////////////////////////////////////////////////////////////////////////
/**
 * @brief 3D描画のメッシュテンプレートのスフィアを定義したクラス.
 */
public class MeshTemplateSphere
{
	////////////////////////////////////////////////////////////////////////////////////
	// static method
	////////////////////////////////////////////////////////////////////////////////////
	/**
	 * @brief スフィア頂点(座標)データを作成する.
	 * @param radius		半径を設定.
	 * @param segment_count	面の分割数を設定.
	 * @param offset		オフセット値を設定.
	 * @param rotate		回転を設定.
	 */
	static public Vec3[] CreateVertexPosition(
		float radius, short segment_count, final Vec3 offset, final Vec3 rotate
	){
		Vec4 vec4_pos	= new Vec4();
		Mat44 mat_rot	= new Mat44();

		//	回転行列を設定
		mat_rot.Identity();
		// A null rotate leaves the identity matrix, so the positions are only offset.
		if(rotate != null)
		{
			mat_rot.Rotate(rotate.GetX(), rotate.GetY(), rotate.GetZ());
		}

		//	面の分割数は持ち点に+1の数値を用いる
		segment_count	= (short)Math.max(3, segment_count);
		short col	= (short)(segment_count+1);
		short row	= (short)(segment_count+1);

		//	頂点数を求める
		short vertex_count	= (short)(col * row);

		// (segment_count+1) squared must fit in a short, which holds up to segment_count 180.
		// Segment_count 4 gives 25 vertices.
		int vertex_index	= 0;
		float px, py, pz;
		float vertical_index_angle	= 0.0f;
		float horizon_index_angle	= 0.0f;

		//	頂点のインデックスの角度（ラジアン）の差分
		float horizon_angle_diff	= (float)Math.PI*2.0f / (float)segment_count;	//	経度

		//	テーブルを生成
		Vec3[] vec3_table	= new Vec3[vertex_count];
		for(int index=0; index<vec3_table.length; index++)
		{
			vec3_table[index]	= new Vec3();
		}

		//	基本の頂点座標を求める
		for(int row_index=0; row_index<row; row_index++)
		{
			horizon_index_angle	= 0.0f;

			for(int col_index=0; col_index<col; col_index++)
			{
				// x = r·cos h·sin v, y = r·cos v and z = r·sin h·sin v, with longitude h and
				// latitude v measured from the top. The first row collapses onto (0, r, 0) and the
				// last, with v near π, onto (0, -r, 0), so each pole is a ring of coincident
				// vertices.
				px	= radius * (float)Math.cos(horizon_index_angle);
				py	= radius * (float)Math.cos(vertical_index_angle);
				pz	= radius * (float)Math.sin(horizon_index_angle);

				px	*= (float)Math.sin(vertical_index_angle);
				pz	*= (float)Math.sin(vertical_index_angle);

				vec3_table[vertex_index].Set(px, py, pz);
				vec3_table[vertex_index].Add(vec3_table[vertex_index], offset);

				//	位置を回転
				vec4_pos.Set(
					vec3_table[vertex_index].GetX(), vec3_table[vertex_index].GetY(), vec3_table[vertex_index].GetZ(), 0.0f
				);

				// Rotation is applied after the offset was added, so the offset turns as well and
				// the sphere pivots about the origin rather than its centre.
				mat_rot.Transform(vec4_pos, vec4_pos);

				//	ベクトルを同期
				vec3_table[vertex_index].Set(vec4_pos.GetX(), vec4_pos.GetY(), vec4_pos.GetZ());

				// Columns step by 2π/segment_count, and the last column lands on a full turn,
				// repeating column 0's position up to rounding.
				horizon_index_angle	+= horizon_angle_diff;
				vertex_index++;
			}

			// Rows step by half the longitude step, π/segment_count, so the rows span 0 to π.
			// Segment_count 4 gives latitudes 0, π/4, π/2, 3π/4 and π.
			vertical_index_angle	+= 0.5f*horizon_angle_diff;
		}

		return vec3_table;
	}

	/**
	 * @brief スフィア頂点(UV座標)データを作成する.
	 * @param segment_count	面の分割数を設定.
	 */
	static public Vec2[] CreateVertexTexCoord(short segment_count)
	{
		segment_count	= (short)Math.max(3, segment_count);
		//	面の分割数は持ち点に+1の数値を用いる
		short col	= (short)(segment_count+1);
		short row	= (short)(segment_count+1);

		//	頂点数を求める
		short vertex_count	= (short)(col * row);

		Vec2[] tex_coord	= new Vec2[vertex_count];

		//	テーブルを作成
		for(int vertex_index=0; vertex_index<vertex_count; vertex_index++)
		{
			tex_coord[vertex_index]	= new Vec2();
		}

		//	ＵＶを設定
		float u, v;
		int vertex_index	= 0;

		for(int row_index=0; row_index<row; row_index++)
		{
			// v = row/segment_count and u = col/segment_count, both running 0 to 1 inclusive. Row
			// 0, the +y pole, gets v 0, and the closing column gets u 1; segment_count 4 steps by
			// 0.25.
			v	= (float)row_index / (float)segment_count;

			for(int col_index=0; col_index<col; col_index++)
			{
				u	= (float)col_index / (float)segment_count;

				//	uvを設定
				tex_coord[vertex_index].Set(u, v);

				vertex_index++;
			}
		}

		return tex_coord;
	}

	/**
	 * @brief スフィア頂点(色)データを作成する.
	 * @param segment_count	面の分割数を設定.
	 * @param color			ピクセルカラー.
	 */
	static public Vec4[] CreateVertexColor(short segment_count, final Vec4 color)
	{
		//	面の分割数は持ち点に+1の数値を用いる
		segment_count	= (short)(Math.max(3, segment_count)+1);
		// segment_count already holds the clamped count plus one here, which is the per-row vertex
		// count of the position and UV grids.
		short col	= segment_count;
		short row	= segment_count;

		//	頂点数を求める
		short vertex_count	= (short)(col * row);

		Vec4[] col_table	= new Vec4[vertex_count];

		//	テーブルを作成
		for(int vertex_index=0; vertex_index<vertex_count; vertex_index++)
		{
			col_table[vertex_index]	= new Vec4();
		}

		//	カラーを設定
		for(int vertex_index=0; vertex_index<vertex_count; vertex_index++)
		{
			col_table[vertex_index].Set(color);
		}

		return col_table;
	}

	/**
	 * @brief スフィア頂点インデックスデフォルトデータを作成する.
	 * @param segment_count	面の分割数を設定.
	 * @param backface		バックフェイスを作成、無しで作成.
	 */
	static public short[] CreateIndex(short segment_count, boolean backface)
	{
		//	テーブルサイズを設定
		segment_count	= (short)Math.max(3, segment_count);
		// Each of the segment_count squared cells yields two triangles. The length is cast to
		// short, so it equals that size only while segment_count·segment_count·6 ≤ 32767, which
		// holds up to segment_count 73.
		short[] idx	= new short[(short)(segment_count*segment_count*2*3)];
		// col and row count cells, one fewer than vertices per row, so the vertex stride used
		// below is col + 1.
		short col	= segment_count;
		short row	= segment_count;

		short vertex_index;
		short face_index	= 0;

		// The else branch lists each triangle's vertices in the opposite order, reversing its
		// winding.
		if(backface == false)
		{
			for(short row_index=0; row_index<row; row_index++)
			{
				for(short col_index=0; col_index<col; col_index++)
				{
					// Cell (r, c) uses top-left vertex (col+1)·r + c, its right neighbour, and the
					// two vertices one row down. With segment_count 3 the stride is 4: cell (0,0)
					// gives 0,1,4 and 4,1,5, and the last cell reaches 15, the final vertex.
					vertex_index = (short)((col + 1) * row_index);

					//	1
					idx[face_index++] = (short)(vertex_index + col_index);
					idx[face_index++] = (short)(vertex_index + col_index + 1);
					idx[face_index++] = (short)((col + 1) * (row_index + 1) + col_index);

					//	2
					idx[face_index++] = (short)((col + 1) * (row_index + 1) + col_index);
					idx[face_index++] = (short)(vertex_index + col_index + 1);
					idx[face_index++] = (short)((col + 1) * (row_index + 1) + col_index + 1);
				}
			}
		}
		else
		{
			for(short row_index=0; row_index<row; row_index++)
			{
				for(short col_index=0; col_index<col; col_index++)
				{
					vertex_index = (short)((col + 1) * row_index);
	
					//	1
					idx[face_index++] = (short)(vertex_index + col_index);
					idx[face_index++] = (short)((col + 1) * (row_index + 1) + col_index);
					idx[face_index++] = (short)(vertex_index + col_index + 1);
	
					//	2
					idx[face_index++] = (short)(vertex_index + col_index + 1);
					idx[face_index++] = (short)((col + 1) * (row_index + 1) + col_index);
					idx[face_index++] = (short)((col + 1) * (row_index + 1) + col_index + 1);
				}
			}
		}

		return idx;
	}
}
