/*
 * Builds a single-triangle mesh: three positions, three texture coordinates and three copies of
 * one color at indices 0–2, plus a three-entry index array whose order sets which winding is the
 * front face.
 */
package com.quavaren.library.graphic3d.mesh;

import com.quavaren.library.graphic3d.type.Vec2;
import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.library.graphic3d.type.Vec4;

public class MeshTemplateTri
{
	public static Vec3[] CreateVertexPosition( Vec3 _v0, Vec3 _v1, Vec3 _v2 )
	{
		Vec3[] vec = new Vec3[ 3 ];

		for( short i = 0; i < vec.length; i++ )
		{
			vec[i] = new Vec3();
		}

		vec[0].Set( _v0 );
		vec[1].Set( _v1 );
		vec[2].Set( _v2 );

		return vec;
	}

	public static Vec2[] CreateVertexTexCoord( Vec2 _v0, Vec2 _v1, Vec2 _v2 )
	{
		Vec2[] vec = new Vec2[ 3 ];

		for( short i = 0; i < vec.length; i++ )
		{
			vec[i] = new Vec2();
		}

		vec[0].Set( _v0 );
		vec[1].Set( _v1 );
		vec[2].Set( _v2 );

		return vec;
	}

	public static Vec4[] CreateVertexColor( Vec4 _color )
	{
		Vec4[] vec = new Vec4[ 3 ];

		for( short i = 0; i < vec.length; i++ )
		{
			vec[i] = new Vec4();
		}

		vec[0].Set( _color );
		vec[1].Set( _color );
		vec[2].Set( _color );

		return vec;
	}

	/**
	 * With a counter-clockwise front face the vertices keep their order 0,1,2; otherwise 0,2,1
	 * reverses the winding of the same three vertices.
	 */
	public static short[] CreateIndex( boolean _isCcwFrontFace )
	{
		short[] index = new short[ 3 ];

		if( !_isCcwFrontFace )
		{
			// 時計回りが表面なので反時計回りの逆で頂点をインデックス化
			index[0] = 0;
			index[1] = 2;
			index[2] = 1;
		}
		else
		{
			// 反時計回りが表面なので反時計回りの順で頂点をインデックス化
			index[0] = 0;
			index[1] = 1;
			index[2] = 2;
		}

		return index;
	}
}
