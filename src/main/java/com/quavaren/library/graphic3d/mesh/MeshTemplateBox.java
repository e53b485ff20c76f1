/*
 * Builds the arrays for a box: 24 positions, 24 texture coordinates, 24 colours and 36 indices.
 * Corners are repeated once per face, four vertices each, so every face carries its own texture
 * coordinates. All four methods share the same numbering, where each group of four (0-3, 4-7, and
 * so on) is one face, so their results can be passed together to Mesh.Create and
 * Mesh.CreateIndexBuffer. Face order is +z, -z, +y, -y, +x, -x.
 */
package com.quavaren.library.graphic3d.mesh;

import com.quavaren.library.graphic3d.type.Vec2;
import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.library.graphic3d.type.Vec4;

public class MeshTemplateBox
{
	/************** linear method ********************************************************************/

	// 頂点座標を生成
	public static Vec3[] CreateVertexPosition(Vec3 vSize, Vec3 vOffset)
	{
		// サイズ
		float fSizeX = vSize.GetX() * 0.5f;
		// Half extents, so the box spans minus half to plus half on each axis; for example, vSize
		// (2, 4, 6) gives corners at ±1, ±2 and ±3.
		float fSizeY = vSize.GetY() * 0.5f;
		float fSizeZ = vSize.GetZ() * 0.5f;

		// 頂点座標
		Vec3[] vaVertexPosition = new Vec3[24];

		for (short i = 0; i < vaVertexPosition.length; i++)
		{
			vaVertexPosition[i] = new Vec3();
		}

		// Face at +z. In every face, the second and third vertices lie on opposite corners, which
		// is the diagonal that both triangles from CreateIndex share.
		vaVertexPosition[0].Set(-(fSizeX), -(fSizeY), (fSizeZ));
		vaVertexPosition[1].Set(-(fSizeX), (fSizeY), (fSizeZ));
		vaVertexPosition[2].Set((fSizeX), -(fSizeY), (fSizeZ));
		vaVertexPosition[3].Set((fSizeX), (fSizeY), (fSizeZ));

		// Face at -z, with the same x and y order as the +z face.
		vaVertexPosition[4].Set(-(fSizeX), -(fSizeY), -(fSizeZ));
		vaVertexPosition[5].Set(-(fSizeX), (fSizeY), -(fSizeZ));
		vaVertexPosition[6].Set((fSizeX), -(fSizeY), -(fSizeZ));
		vaVertexPosition[7].Set((fSizeX), (fSizeY), -(fSizeZ));

		// Face at +y, with x and z varying.
		vaVertexPosition[8].Set(-(fSizeX), (fSizeY), -(fSizeZ));
		vaVertexPosition[9].Set(-(fSizeX), (fSizeY), (fSizeZ));
		vaVertexPosition[10].Set((fSizeX), (fSizeY), -(fSizeZ));
		vaVertexPosition[11].Set((fSizeX), (fSizeY), (fSizeZ));

		// Face at -y.
		vaVertexPosition[12].Set(-(fSizeX), -(fSizeY), -(fSizeZ));
		vaVertexPosition[13].Set(-(fSizeX), -(fSizeY), (fSizeZ));
		vaVertexPosition[14].Set((fSizeX), -(fSizeY), -(fSizeZ));
		vaVertexPosition[15].Set((fSizeX), -(fSizeY), (fSizeZ));

		// Face at +x, with y and z varying.
		vaVertexPosition[16].Set((fSizeX), -(fSizeY), -(fSizeZ));
		vaVertexPosition[17].Set((fSizeX), -(fSizeY), (fSizeZ));
		vaVertexPosition[18].Set((fSizeX), (fSizeY), -(fSizeZ));
		vaVertexPosition[19].Set((fSizeX), (fSizeY), (fSizeZ));

		// Face at -x.
		vaVertexPosition[20].Set(-(fSizeX), -(fSizeY), -(fSizeZ));
		vaVertexPosition[21].Set(-(fSizeX), -(fSizeY), (fSizeZ));
		vaVertexPosition[22].Set(-(fSizeX), (fSizeY), -(fSizeZ));
		vaVertexPosition[23].Set(-(fSizeX), (fSizeY), (fSizeZ));

		// オフセット
		for (short i = 0; i < vaVertexPosition.length; i++)
		{
			// Each corner is shifted by vOffset, so the box is centred on it; for example, size 2
			// with offset (0, 1, 0) puts y in the range 0 to 2.
			vaVertexPosition[i].Add(vaVertexPosition[i], vOffset);
		}

		return vaVertexPosition;
	}

	// テクスチャ座標を生成
	public static Vec2[] CreateVertexTexCoord(Vec2 vSize, Vec2 vOffset)
	{
		// テクスチャ座標
		Vec2[] vaVertexTexCoord = new Vec2[24];

		for (short i = 0; i < vaVertexTexCoord.length; i++)
		{
			vaVertexTexCoord[i] = new Vec2();
		}

		// テクスチャ座標生成用
		Vec2 vL = new Vec2();
		Vec2 vR = new Vec2();

		// Multiplying by 1 or 0 picks either the full size or zero for each component. vL and vR
		// therefore become two opposite corners of the rectangle from vOffset to vOffset plus
		// vSize, and each face then mixes their x and y to get all four corners.
		vL.Set(vSize.GetX() * 1.0f, vSize.GetY() * 0.0f);
		vL.Add(vL, vOffset);
		vR.Set(vSize.GetX() * 0.0f, vSize.GetY() * 1.0f);
		vR.Add(vR, vOffset);

		// With size (1, 1) and offset (0, 0), vertices 0 to 3 get (0,1), (0,0), (1,1) and (1,0),
		// so the +y corner of the front face gets v = 0.
		vaVertexTexCoord[0].Set(vR.GetX(), vR.GetY());
		vaVertexTexCoord[1].Set(vR.GetX(), vL.GetY());
		vaVertexTexCoord[2].Set(vL.GetX(), vR.GetY());
		vaVertexTexCoord[3].Set(vL.GetX(), vL.GetY());

		vL.Set(vSize.GetX() * 1.0f, vSize.GetY() * 1.0f);
		vL.Add(vL, vOffset);
		vR.Set(vSize.GetX() * 0.0f, vSize.GetY() * 0.0f);
		vR.Add(vR, vOffset);

		// For the -z face, u is mirrored: vertex 4 at -x gets u = 1 with a unit size, while vertex
		// 0 at -x got u = 0.
		vaVertexTexCoord[4].Set(vL.GetX(), vL.GetY());
		vaVertexTexCoord[5].Set(vL.GetX(), vR.GetY());
		vaVertexTexCoord[6].Set(vR.GetX(), vL.GetY());
		vaVertexTexCoord[7].Set(vR.GetX(), vR.GetY());

		vL.Set(vSize.GetX() * 1.0f, vSize.GetY() * 1.0f);
		vL.Add(vL, vOffset);
		vR.Set(vSize.GetX() * 0.0f, vSize.GetY() * 0.0f);
		vR.Add(vR, vOffset);

		// For the +y face with a unit size, vertices 8 to 11 get (0,0), (0,1), (1,0) and (1,1).
		vaVertexTexCoord[8].Set(vR.GetX(), vR.GetY());
		vaVertexTexCoord[9].Set(vR.GetX(), vL.GetY());
		vaVertexTexCoord[10].Set(vL.GetX(), vR.GetY());
		vaVertexTexCoord[11].Set(vL.GetX(), vL.GetY());

		vL.Set(vSize.GetX() * 0.0f, vSize.GetY() * 1.0f);
		vL.Add(vL, vOffset);
		vR.Set(vSize.GetX() * 1.0f, vSize.GetY() * 0.0f);
		vR.Add(vR, vOffset);

		// For the -y face, vL is (0,1) and vR is (1,0) with a unit size, so vertex 12 gets (1,0)
		// and vertex 15 gets (0,1).
		vaVertexTexCoord[12].Set(vR.GetX(), vR.GetY());
		vaVertexTexCoord[13].Set(vR.GetX(), vL.GetY());
		vaVertexTexCoord[14].Set(vL.GetX(), vR.GetY());
		vaVertexTexCoord[15].Set(vL.GetX(), vL.GetY());

		vL.Set(vSize.GetX() * 0.0f, vSize.GetY() * 1.0f);
		vL.Add(vL, vOffset);
		vR.Set(vSize.GetX() * 1.0f, vSize.GetY() * 0.0f);
		vR.Add(vR, vOffset);

		// For the +x face, x and y are mixed in a different order: with a unit size, vertices 16
		// to 19 get (1,1), (0,1), (1,0) and (0,0).
		vaVertexTexCoord[16].Set(vR.GetX(), vL.GetY());
		vaVertexTexCoord[17].Set(vL.GetX(), vL.GetY());
		vaVertexTexCoord[18].Set(vR.GetX(), vR.GetY());
		vaVertexTexCoord[19].Set(vL.GetX(), vR.GetY());

		vL.Set(vSize.GetX() * 1.0f, vSize.GetY() * 1.0f);
		vL.Add(vL, vOffset);
		vR.Set(vSize.GetX() * 0.0f, vSize.GetY() * 0.0f);
		vR.Add(vR, vOffset);

		// For the -x face with a unit size, vertices 20 to 23 get (0,1), (1,1), (0,0) and (1,0).
		vaVertexTexCoord[20].Set(vR.GetX(), vL.GetY());
		vaVertexTexCoord[21].Set(vL.GetX(), vL.GetY());
		vaVertexTexCoord[22].Set(vR.GetX(), vR.GetY());
		vaVertexTexCoord[23].Set(vL.GetX(), vR.GetY());

		return vaVertexTexCoord;
	}

	// 色を生成
	public static Vec4[] CreateVertexColor(Vec4 vColor)
	{
		// 色
		Vec4[] vaVertexColor = new Vec4[24];

		for (short i = 0; i < vaVertexColor.length; i++)
		{
			vaVertexColor[i] = new Vec4();
		}

		for (short i = 0; i < vaVertexColor.length; i++)
		{
			// Every vertex gets the same colour, written into its own new Vec4 rather than sharing
			// vColor.
			vaVertexColor[i].Set(vColor);
		}

		return vaVertexColor;
	}

	// インデックスを生成
	public static short[] CreateIndex(boolean bBack)
	{
		// インデックス
		short[] saIndex = new short[36];

		// Both branches use the same triangles, but the second and third index of each triangle
		// are swapped, which reverses the winding: 0,1,2 here becomes 0,2,1 below. Index values
		// run from 0 to 23 and match the vertex groups above.
		if (bBack == true)
		{
			saIndex[0] = 0; saIndex[1] = 1; saIndex[2] = 2; saIndex[3] = 2; saIndex[4] = 1; saIndex[5] = 3;
			saIndex[6] = 4; saIndex[7] = 6; saIndex[8] = 5; saIndex[9] = 5; saIndex[10] = 6; saIndex[11] = 7;
			saIndex[12] = 8; saIndex[13] = 10; saIndex[14] = 9; saIndex[15] = 9; saIndex[16] = 10; saIndex[17] = 11;
			saIndex[18] = 12; saIndex[19] = 13; saIndex[20] = 14; saIndex[21] = 14; saIndex[22] = 13; saIndex[23] = 15;
			saIndex[24] = 16; saIndex[25] = 17; saIndex[26] = 18; saIndex[27] = 18; saIndex[28] = 17; saIndex[29] = 19;
			saIndex[30] = 20; saIndex[31] = 22; saIndex[32] = 21; saIndex[33] = 21; saIndex[34] = 22; saIndex[35] = 23;
		}
		else
		{
			saIndex[0] = 0; saIndex[1] = 2; saIndex[2] = 1; saIndex[3] = 1; saIndex[4] = 2; saIndex[5] = 3;
			saIndex[6] = 4; saIndex[7] = 5; saIndex[8] = 6; saIndex[9] = 6; saIndex[10] = 5; saIndex[11] = 7;
			saIndex[12] = 8; saIndex[13] = 9; saIndex[14] = 10; saIndex[15] = 10; saIndex[16] = 9; saIndex[17] = 11;
			saIndex[18] = 12; saIndex[19] = 14; saIndex[20] = 13; saIndex[21] = 13; saIndex[22] = 14; saIndex[23] = 15;
			saIndex[24] = 16; saIndex[25] = 18; saIndex[26] = 17; saIndex[27] = 17; saIndex[28] = 18; saIndex[29] = 19;
			saIndex[30] = 20; saIndex[31] = 21; saIndex[32] = 22; saIndex[33] = 22; saIndex[34] = 21; saIndex[35] = 23;
		}

		return saIndex;
	}
}
