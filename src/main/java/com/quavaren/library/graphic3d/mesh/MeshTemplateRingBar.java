/*
 * Builds a flat ring from two concentric vertex circles in the xy plane. The inner circle fills
 * indices 0 to subdivision and the outer circle follows, each closed by a copy of its first
 * vertex. Vertices always start at angle 0, and the texture coordinates span a fixed 0 to 1 range
 * in v with no caller-given size or offset. All four arrays follow this layout, so CreateIndex's
 * indices address positions, UVs and colours alike as long as every call uses the same
 * subdivision.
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
public class MeshTemplateRingBar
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
	 */
	static public Vec3[] CreateVertexPosition(
		float inner_radius, float outer_radius, short subdivision, final Vec3 offset
	){
		// Two circles of subdivision+1 vertices each: subdivision 6 gives 14 entries, with the
		// inner circle at 0 to 6 and the outer at 7 to 13.
		short vertex_count	= (short)((subdivision+1)*2);

		Vec3[] vec3_pos		= new Vec3[vertex_count];

		// Starting at 0 puts inner vertex 0 at (inner_radius, 0) before the offset. start_angle
		// keeps growing through the outer loop after one full turn, so outer vertices repeat the
		// inner angles up to rounding.
		float start_angle	= 0.0f;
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
			float px	= (inner_radius * (float)Math.cos((double)start_angle));
			float py	= (inner_radius * (float)Math.sin((double)start_angle));

			vec3_pos[vertex_index].Set(px, py, 0.0f);
			vec3_pos[vertex_index].Add(vec3_pos[vertex_index], offset);


			start_angle	+= angle_inc;
			vertex_index++;
		}

		//	一周したら先頭のベクトルを同じに
		vec3_pos[vertex_index].Set(vec3_pos[0]);

		//	アウター座標を作成
		vertex_index++;
		// outer_vertex is subdivision+1. Copying entries 0 and outer_vertex into the closing slots
		// makes each seam vertex identical to its circle's first vertex instead of depending on
		// accumulated angle rounding.
		short outer_vertex	= vertex_index;

		//	アウター座標を作成
		for(short i=0; i<subdivision; i++)
		{
			float px	= (outer_radius * (float)Math.cos((double)start_angle));
			float py	= (outer_radius * (float)Math.sin((double)start_angle));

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
	 * @param subdivision	xy面の分割数を設定.
	 */
	static public Vec2[] CreateVertexTexCoord(short subdivision)
	{
		short vertex_count	= (short)((subdivision+1)*2);

		Vec2[] tex_coord	= new Vec2[vertex_count];
		Vec2 vec0			= new Vec2();
		Vec2 vec1			= new Vec2();

		short vertex_index	= 0;

		//	uvの分割数を求める
		float uv_inc = 1.0f / (float)subdivision;
		// Both circles get u = 0, and v steps by 1/subdivision. For subdivision 4, v runs 0, 0.25,
		// 0.5, 0.75, and each closing vertex is set to exactly 1.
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
			vec0.Set(0.0f, v1);
			tex_coord[vertex_index].Set(vec0);

			//	インクリメント
			v1 += uv_inc;
			vertex_index++;
		}

		//	最後を合わせる
		vec0.Set(0.0f, 1.0f);
		tex_coord[vertex_index].Set(vec0);

		//	アウターを生成
		vertex_index++;
		// Outer entries use a separate counter starting at subdivision+1, so inner and outer
		// vertex k carry the same v.
		short outer_vertex_index	= vertex_index;
		for(short i=0; i<subdivision; i++)
		{
			vec1.Set(0.0f, v0);
			tex_coord[outer_vertex_index].Set(vec1);

			//	インクリメント
			v0 += uv_inc;
			outer_vertex_index++;
		}

		//	最後を合わせる
		vec1.Set(0.0f, 1.0f);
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
			// Each of the (subdivision+1)*2 entries receives its own copy of color.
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
		// vertex_divide is the first outer index. Segment i joins inner i and i+1 with outer
		// vertex_divide+i and vertex_divide+i+1. Subdivision 3 yields 18 indices: 0,4,1,1,4,5,
		// then 1,5,2,2,5,6, then 2,6,3,3,6,7, ending at the last vertex, 7.
		short vertex_divide	= (short)(subdivision+1);

		short i;

		//	面数を設定
		short face_index	= 0;

		// The else branch emits the same triangles with reversed winding, swapping which side
		// counts as the front face.
		if(backface == false)
		{
			for(i=0; i<subdivision; i++)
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
			for(i=0; i<subdivision; i++)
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
