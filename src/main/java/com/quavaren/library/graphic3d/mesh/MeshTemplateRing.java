/*
 * Builds a flat ring in the xy plane from two concentric vertex circles. The inner circle fills
 * indices 0 to subdivision and the outer circle the next subdivision+1 entries; each circle ends
 * with a copy of its first vertex, so the texture seam gets its own vertex. Position, UV and
 * colour arrays are all sized (subdivision+1)*2, and CreateIndex addresses the outer circle from
 * subdivision+1 on, so every call must use the same subdivision. Counts and indices are shorts, so
 * (subdivision+1)*2 and subdivision*6 must stay within 32767.
 */
package com.quavaren.library.graphic3d.mesh;

import com.quavaren.library.graphic3d.type.Vec2;
import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.library.graphic3d.type.Vec4;

////////////////////////////////////////////////////////////////////////////////////
//	Class
////////////////////////////////////////////////////////////////////////////////////
/**
 * @brief 3D描画のメッシュテンプレートのリングを定義したクラス.
 */
public class MeshTemplateRing
{
	////////////////////////////////////////////////////////////////////////////////////
	// static method
	////////////////////////////////////////////////////////////////////////////////////
	/**
	 * @brief リング頂点(座標)データを作成する.
	 * @param inner_radius	内径を設定.
	 * @param outer_radius	外径を設定.
	 * @param subdivision	xy面の分割数を設定.
	 * @param offset		オフセット値を設定.
	 * @param start_angle	開始角度.
	 */
	static public Vec3[] CreateVertexPosition(
		float inner_radius, float outer_radius, short subdivision, final Vec3 offset, float start_angle
	){
		// Example: subdivision 4 gives 10 vertices, with the inner circle at 0 to 4 and the outer
		// at 5 to 9.
		short vertex_count	= (short)((subdivision+1)*2);

		Vec3[] vec3_pos	= new Vec3[vertex_count];

		float px, py;
		short vertex_index	= 0;

		//	角度インクリメント
		float angle_inc = (float)Math.PI * 2.0f / (float)subdivision;

		//	テーブルを作成
		for(vertex_index=0; vertex_index<vertex_count; vertex_index++)
		{
			vec3_pos[vertex_index]	= new Vec3();
		}

		//	インナー座標を作成
		vertex_index	= 0;
		for(short i=0; i<subdivision; i++)
		{
			// start_angle turns the whole ring. With start_angle 0 and subdivision 4, the inner
			// vertices sit at 0, 90, 180 and 270 degrees before the offset is added.
			px	= (inner_radius * (float)Math.cos((double)start_angle));
			py	= (inner_radius * (float)Math.sin((double)start_angle));

			vec3_pos[vertex_index].Set(px, py, 0.0f);
			vec3_pos[vertex_index].Add(vec3_pos[vertex_index], offset);


			// start_angle is advanced in place and not reset before the outer loop. After
			// subdivision steps it has moved one full turn, so outer vertex k lies at the same
			// angle as inner vertex k, up to float rounding.
			start_angle	+= angle_inc;
			vertex_index++;
		}

		//	一周したら先頭のベクトルを同じに
		vec3_pos[vertex_index].Set(vec3_pos[0]);

		//	アウター座標を作成
		vertex_index++;
		// outer_vertex is subdivision+1, the first outer index. The closing slots copy entries 0
		// and outer_vertex instead of recomputing the angle, so each seam vertex equals its
		// circle's first vertex exactly, offset included.
		short outer_vertex	= vertex_index;

		//	アウター座標を作成
		for(short i=0; i<subdivision; i++)
		{
			px	= (outer_radius * (float)Math.cos((double)start_angle));
			py	= (outer_radius * (float)Math.sin((double)start_angle));

			vec3_pos[vertex_index].Set(px, py, 0.0f);
			vec3_pos[vertex_index].Add(vec3_pos[vertex_index], offset);

			start_angle	+= angle_inc;
			vertex_index++;
		}

		//	一周したら先頭のベクトルを同じに
		vec3_pos[vertex_index].Set(vec3_pos[outer_vertex]);

		return vec3_pos;
	}

	/**
	 * @brief リング頂点(UV座標)データを作成する.
	 * @param subdivision		xy面の分割数を設定.
	 * @param size				テクスチャサイズを設定.
	 * @param offset			オフセット値を設定.
	 */
	static public Vec2[] CreateVertexTexCoord(short subdivision, Vec2 size, Vec2 offset)
	{
		short vertex_count	= (short)((subdivision+1)*2);

		Vec2[] tex_coord	= new Vec2[vertex_count];
		Vec2 vec0			= new Vec2();
		Vec2 vec1			= new Vec2();

		short vertex_index	= 0;

		//	uvの分割数を求める
		float uv_inc = 1.0f / (float)subdivision;
		// Inner vertices take u = 0 and outer vertices u = size.x, while v steps by
		// size.y/subdivision around the ring. With subdivision 4 and size (1, 2), v runs 0, 0.5,
		// 1, 1.5, and the closing vertex gets 2; offset is added to every entry.
		float v0	 = 0.0f;
		float v1	 = 0.0f;

		//	テーブルを生成
		for(short i=0; i<vertex_count; i++)
		{
			tex_coord[i]	= new Vec2();
		}

		//	UVを生成
		vertex_index	= 0;
		for(short i=0; i<subdivision; i++)
		{
			vec0.Set(0.0f, v1 * size.GetY());
			vec0.Add(vec0, offset);
			tex_coord[vertex_index].Set(vec0);

			//	インクリメント
			v1 += uv_inc;
			vertex_index++;
		}

		//	最後を合わせる
		vec0.Set(0.0f, size.GetY());
		// The closing v is set to size.y directly, so the seam value is exact rather than a sum of
		// subdivision float steps.
		vec0.Add(vec0, offset);
		tex_coord[vertex_index].Set(vec0);

		//	アウターを生成
		vertex_index++;
		// Outer entries use their own counter starting at subdivision+1, matching the position
		// layout.
		short outer_vertex_index	= vertex_index;
		for(short i=0; i<subdivision; i++)
		{
			vec1.Set(size.GetX(), v0 * size.GetY());
			vec1.Add(vec1, offset);
			tex_coord[outer_vertex_index].Set(vec1);

			//	インクリメント
			v0 += uv_inc;
			outer_vertex_index++;
		}

		//	最後を合わせる
		vec1.Set(size.GetX(), size.GetY());
		vec1.Add(vec1, offset);
		tex_coord[outer_vertex_index].Set(vec1);

		return tex_coord;
	}

	/**
	 * @brief リング頂点(色)データを作成する.
	 * @param subdivision	xy面の分割数を設定.
	 * @param color			ピクセルカラー.
	 */
	static public Vec4[] CreateVertexColor(short subdivision, final Vec4 color)
	{
		short vertex_count	= (short)((subdivision+1)*2);

		Vec4[] col_table	= new Vec4[vertex_count];

		short vertex_index	= 0;

		//	テーブルを生成
		for(short i=0; i<vertex_count; i++)
		{
			col_table[i]	= new Vec4();
		}

		//	カラーを設定
		for(short i=0; i<vertex_count; i++)
		{
			// vertex_index tracks i, so each of the (subdivision+1)*2 entries gets a copy of
			// color.
			col_table[vertex_index].Set(color);

			//	インクリメント
			vertex_index++;
		}

		return col_table;
	}

	/**
	 * @brief リング頂点インデックスデフォルトデータを作成する.
	 * @param subdivision	xy面の分割数を設定.
	 * @param backface		バックフェイスを作成、無しで作成.
	 */
	static public short[] CreateIndex(short subdivision, boolean backface)
	{
		//	テーブルサイズを設定
		short[] idx	= new short[(short)(subdivision*3*2)];
		// vertex_divide is the first outer index. Segment i emits two triangles over inner i and
		// i+1 and outer vertex_divide+i and vertex_divide+i+1. For subdivision 4, vertex_divide is
		// 5: segment 0 gives 0,5,1 and 1,5,6, and the last segment reaches the closing vertices 4
		// and 9.
		short vertex_divide	= (short)(subdivision+1);

		//	面数を設定
		short face_index	= 0;

		// When outer_radius exceeds inner_radius and the angle step is positive, this branch winds
		// counter-clockwise seen from +z; the else branch lists the same triangles with the
		// winding reversed.
		if(backface == false)
		{
			for(short i=0; i<subdivision; i++)
			{
				idx[face_index++] = i;
				idx[face_index++] = (short)(vertex_divide + i);
				idx[face_index++] = (short)(i+1);
				idx[face_index++] = (short)(i+1);
				idx[face_index++] = (short)(vertex_divide + i);
				idx[face_index++] = (short)((vertex_divide + i)+1);
			}
		}
		else
		{
			for(short i=0; i<subdivision; i++)
			{
				idx[face_index++] = (short)(vertex_divide + i);
				idx[face_index++] = i;
				idx[face_index++] = (short)((vertex_divide + i)+1);
				idx[face_index++] = (short)((vertex_divide + i)+1);
				idx[face_index++] = i;
				idx[face_index++] = (short)(i+1);
			}
		}

		return idx;
	}
}
