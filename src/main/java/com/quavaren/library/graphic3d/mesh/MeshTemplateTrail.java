/*
 * Builds vertex and index arrays for a flat ribbon mesh that follows a polyline of points. Every
 * vertex array has 3·numPoint entries in three blocks of numPoint: center points, then left
 * offsets, then right offsets, so entry k of each block belongs to point k. CreateVertexPosition
 * fills the positions. The two CreateVertexTexCoord overloads map the blocks to u = 0.5, 0.0 and
 * 1.0, and CreateVertexColor fills one color. CreateIndex emits a center-to-left strip and a
 * center-to-right strip that index into the same block layout, so every call must use the same
 * numPoint.
 */
package com.quavaren.library.graphic3d.mesh;

import com.quavaren.library.graphic3d.type.Vec2;
import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.library.graphic3d.type.Vec4;

public class MeshTemplateTrail
{
	/**
	 * Needs at least two points, because the first and last points read index i+1 or i-1 to take
	 * their tangent from the one adjacent segment. Example: points (0,0,0),(1,0,0) with width 2
	 * give tangent (1,0,0), left vertices (0,1,0),(1,1,0) and right vertices (0,-1,0),(1,-1,0).
	 */
	public static Vec3[] CreateVertexPosition( Vec3[] _point, short _numPoint, float _width, boolean _isLoop, boolean _isLoopEnd )
	{
		float halfWidth = _width * 0.5f;

		Vec3[] vec = new Vec3[ _numPoint * 3 ];

		for( short i = 0; i < vec.length; i++ )
		{
			vec[i] = new Vec3();
		}

		// Scratch vectors reused by both loops; posRadL and posRadR hold the normalized incoming
		// and outgoing segments.
		Vec3 posRadL	= new Vec3();
		Vec3 posRadR	= new Vec3();
		Vec3 tangent	= new Vec3();
		Vec3 normal		= new Vec3();

		// --------------------------------------------------------------------
		// 中心の座標を設定
		// --------------------------------------------------------------------
		short vecCenterStart = 0;
		for( short i = 0; i < _numPoint; i++ )
		{
			vec[ vecCenterStart + i ].Set( _point[i] );
		}

		// --------------------------------------------------------------------
		// 左方向の座標を設定（辺の法線と中心の座標から計算）
		// --------------------------------------------------------------------
		short vecLeftStart = (short)( vecCenterStart + _numPoint );
		for( short i = 0; i < _numPoint; i++ )
		{
			if( i == 0 )
			{
				// 始点の接線
				tangent.Subtract( _point[i+1], _point[i] );
			}
			else if( ( _numPoint - 1 ) == i )
			{
				// 終点の接線
				tangent.Subtract( _point[i], _point[i-1] );
			}
			else
			{
				// 中間の接線
				posRadL.Subtract( _point[i], _point[i-1] );	// 前の線分
				posRadL.Normalize( posRadL );
				posRadR.Subtract( _point[i+1], _point[i] );	// 後の線分
				posRadR.Normalize( posRadR );

				// Adding the two unit segment directions gives the corner's bisecting direction,
				// so the offset leans evenly between both segments; segments (1,0,0) and (0,1,0)
				// sum to (1,1,0), about (0.707,0.707,0) after normalizing.
				tangent.Add( posRadL, posRadR );
			}

			// 接線からベクトルを計算
			tangent.Normalize( tangent );	// 正規化してベクトルにする

			// 接線をXY平面上で左へ90度回転させて法線を求める（Zはそのまま）
			float tangentX = tangent.GetX();
			// (tx,ty) becomes (-ty,tx), which points left of travel seen from +Z; Z is copied, so
			// a tangent with a Z part also shifts the vertex by halfWidth·tz in Z.
			normal.Set( -tangent.GetY(), tangentX, tangent.GetZ() );

			// 幅の大きさに応じて法線を調整
			normal.Scale( normal, halfWidth );

			// 中心の座標から法線のベクトル方向に応じて線の中心をずらす（内部関数を利用）
			vec[ vecLeftStart + i ].Add( _point[i], normal );
		}

		// --------------------------------------------------------------------
		// 右方向の座標を設定（辺の法線と中心の座標から計算）
		// --------------------------------------------------------------------
		short vecRightStart = (short)( vecLeftStart + _numPoint );
		// Repeats the left loop's tangent rules, and only the rotation differs, so a change to the
		// tangent must be made in both loops.
		for( short i = 0; i < _numPoint; i++ )
		{
			if( i == 0 )
			{
				// 始点の接線
				tangent.Subtract( _point[i+1], _point[i] );
			}
			else if( ( _numPoint - 1 ) == i )
			{
				// 終点の接線
				tangent.Subtract( _point[i], _point[i-1] );
			}
			else
			{
				// 中間の接線
				posRadL.Subtract( _point[i], _point[i-1] );	// 前の線分
				posRadL.Normalize( posRadL );
				posRadR.Subtract( _point[i+1], _point[i] );	// 後の線分
				posRadR.Normalize( posRadR );

				tangent.Add( posRadL, posRadR );
			}

			// 接線からベクトルを計算
			tangent.Normalize( tangent );	// 正規化してベクトルにする

			// 接線をXY平面上で右へ90度回転させて法線を求める（Zはそのまま）
			float tangentX = tangent.GetX();
			// (tx,ty) becomes (ty,-tx), the mirror of the left normal, so the side vertices sit
			// symmetrically halfWidth from the center.
			normal.Set( tangent.GetY(), -tangentX, tangent.GetZ() );

			// 幅の大きさに応じて法線を調整
			normal.Scale( normal, halfWidth );

			// 中心の座標から法線のベクトル方向に応じて線の中心をずらす（内部関数を利用）
			vec[ vecRightStart + i ].Add( _point[i], normal );
		}

		// --------------------------------------------------------------------
		// ループの場合は最初の値を座標の頭（左と右）に設定
		// --------------------------------------------------------------------
		if( _isLoop )
		{
			// For a loop, the first left and right vertices collapse onto the first center point,
			// giving the ribbon zero width at its start.
			vec[ vecLeftStart	].Set( vec[ vecCenterStart ] );
			vec[ vecRightStart	].Set( vec[ vecCenterStart ] );
		}

		// 終端を閉じる場合は最後の値を座標の末尾（左と右）に設定
		if( _isLoopEnd )
		{
			// vecRightStart - 1 is the last left vertex (index 2n-1), so both last side vertices
			// collapse onto the last center point.
			vec[ vecRightStart + _numPoint - 1	].Set( vec[ vecCenterStart + _numPoint - 1 ] );
			vec[ vecRightStart - 1				].Set( vec[ vecCenterStart + _numPoint - 1 ] );	
		}

		return vec;
	}

	/**
	 * _t must hold at least _numPoint v values. u runs 0.0 at the left edge, 0.5 at the center and
	 * 1.0 at the right, so the texture spans the ribbon's width.
	 */
	public static Vec2[] CreateVertexTexCoord( float[] _t, short _numPoint )
	{
		Vec2[] t = new Vec2[ _numPoint * 3 ];

		for( short i = 0; i < t.length; i++ )
		{
			t[i] = new Vec2();
		}

		// --------------------------------------------------------------------
		// 中心の座標を設定
		// --------------------------------------------------------------------
		short vecCenterStart = 0;
		for( short i = 0; i < _numPoint; i++ )
		{
			t[ vecCenterStart + i ].Set( 0.5f, _t[i] );
		}

		// --------------------------------------------------------------------
		// 左方向の座標を設定
		// --------------------------------------------------------------------
		short vecLeftStart = (short)( vecCenterStart + _numPoint );
		for( short i = 0; i < _numPoint; i++ )
		{
			// 線の経過の値だけ設定
			t[ vecLeftStart + i ].Set( 0.0f, _t[i] );
		}

		// --------------------------------------------------------------------
		// 右方向の座標を設定
		// --------------------------------------------------------------------
		short vecRightStart = (short)( vecLeftStart + _numPoint );
		for( short i = 0; i < _numPoint; i++ )
		{
			// 線の経過の値だけ設定
			t[ vecRightStart + i ].Set( 1.0f, _t[i] );
		}

		return t;
	}

	/**
	 * Spaces v evenly from 0 at the first point to 1 at the last; five points give 0, 0.25, 0.5,
	 * 0.75, 1. With one point, the float division 0/0 yields NaN.
	 */
	public static Vec2[] CreateVertexTexCoord( short _numPoint )
	{
		Vec2[] t = new Vec2[ _numPoint * 3 ];

		for( short i = 0; i < t.length; i++ )
		{
			t[i] = new Vec2();
		}

		// --------------------------------------------------------------------
		// 中心の座標を設定
		// --------------------------------------------------------------------
		short vecCenterStart = 0;
		for( short i = 0; i < _numPoint; i++ )
		{
			t[ vecCenterStart + i ].Set( 0.5f, (float)i / (float)( _numPoint - 1 ) );
		}

		// --------------------------------------------------------------------
		// 左方向の座標を設定
		// --------------------------------------------------------------------
		short vecLeftStart = (short)( vecCenterStart + _numPoint );
		for( short i = 0; i < _numPoint; i++ )
		{
			// 線の経過の値だけ設定
			t[ vecLeftStart + i ].Set( 0.0f, (float)i / (float)( _numPoint - 1 ) );
		}

		// --------------------------------------------------------------------
		// 右方向の座標を設定
		// --------------------------------------------------------------------
		short vecRightStart = (short)( vecLeftStart + _numPoint );
		for( short i = 0; i < _numPoint; i++ )
		{
			// 線の経過の値だけ設定
			t[ vecRightStart + i ].Set( 1.0f, (float)i / (float)( _numPoint - 1 ) );
		}

		return t;
	}

	/**
	 * Fills all 3·numPoint entries with _color, giving the ribbon one uniform color.
	 */
	public static Vec4[] CreateVertexColor( Vec3[] _point, short _numPoint, Vec4 _color )
	{
		Vec4[] col = new Vec4[ _numPoint * 3 ];

		for( short i = 0; i < col.length; i++ )
		{
			col[i] = new Vec4();

			col[i].Set( _color );
		}

		return col;
	}

	public static short[] CreateIndex( Vec3[] _point, short _numPoint, boolean _isLoop )
	{
		// -------------------------------------------------------
		// 頂点数に応じた必要数を設定
		// -------------------------------------------------------
		int numIndex = 12 * (short)( _numPoint - 1 );
		short[] index = new short[ numIndex ];
		// Write cursor shared by all loops; it ends at exactly numIndex.
		short j = 0;

		// 頂点０から数える
		if( !_isLoop )
		{
			// 左側面のインデックスを設定
			for( short i = 0; i < ( _numPoint - 1 ); i++ )
			{
				// 始点とそれ以外でパターンを変更
				if( i == 0 )
				{
					// The first segment splits its quad along the center(1)–left(n) diagonal,
					// giving (0,1,n) and (1,n+1,n); later segments split along
					// center(i)–left(i+1). With points along +X seen from +Z, every triangle in
					// this branch winds counter-clockwise.
					short p0 = i;
					short p1 = (short)( i + _numPoint + 0 );
					short p2 = (short)( i + _numPoint + 1 );
					short p3 = (short)( i + 1 );

					// １つ目のトライアングル
					index[ j ] = p0;
					j++;
					index[ j ] = p3;
					j++;
					index[ j ] = p1;
					j++;
					// ２つ目のトライアングル
					index[ j ] = p3;
					j++;
					index[ j ] = p2;
					j++;
					index[ j ] = p1;
					j++;
				}
				else
				{
					// For i=2 and n=5 this gives (2,8,7) and (2,3,8).
					short p0 = (short)( i + 0 );
					short p1 = (short)( i + _numPoint + 1 );
					short p2 = (short)( i + _numPoint + 0 );
					short p3 = (short)( i + 1 );

					// １つ目のトライアングル
					index[ j ] = p0;
					j++;
					index[ j ] = p1;
					j++;
					index[ j ] = p2;
					j++;
					// ２つ目のトライアングル
					index[ j ] = p0;
					j++;
					index[ j ] = p3;
					j++;
					index[ j ] = p1;
					j++;
				}
			}

			// 右側面のインデックスを設定
			for( short i = 0; i < ( _numPoint - 1 ); i++ )
			{
				// 始点とそれ以外でパターンを変更
				if( i == 0 )
				{
					// Pairs center i with right vertex 2n+i; for n=5 the triangles are (0,10,1)
					// and (1,10,11).
					short p0 = (short)( i + ( _numPoint * 2 ) + 0 );
					short p1 = (short)( i + ( _numPoint * 2 ) + 1 );
					short p2 = (short)( i + 1 );
					short p3 = i;

					// １つ目のトライアングル
					index[ j ] = p3;
					j++;
					index[ j ] = p0;
					j++;
					index[ j ] = p2;
					j++;
					// ２つ目のトライアングル
					index[ j ] = p2;
					j++;
					index[ j ] = p0;
					j++;
					index[ j ] = p1;
					j++;
				}
				else
				{
					short p0 = (short)( i + ( _numPoint * 2 ) );
					short p1 = (short)( i + ( _numPoint * 2 ) + 1 );
					short p2 = (short)( i + 1 );
					short p3 = i;

					// １つ目のトライアングル
					index[ j ] = p3;
					j++;
					index[ j ] = p0;
					j++;
					index[ j ] = p1;
					j++;
					// ２つ目のトライアングル
					index[ j ] = p1;
					j++;
					index[ j ] = p2;
					j++;
					index[ j ] = p3;
					j++;
				}
			}
		}
		else
		{
			// 左側面のインデックスを設定
			for( short i = 0; i < ( _numPoint - 1 ); i++ )
			{
				// 始点とそれ以外でパターンを変更
				if( i == 0 )
				{
					// Lists the same triangles as the non-loop branch with two vertices swapped,
					// e.g. (0,n,1) for (0,1,n), so every triangle winds the opposite way.
					short p0 = i;
					short p1 = (short)( i + _numPoint + 0 );
					short p2 = (short)( i + _numPoint + 1 );
					short p3 = (short)( i + 1 );

					// １つ目のトライアングル
					index[ j ] = p0;
					j++;
					index[ j ] = p1;
					j++;
					index[ j ] = p3;
					j++;
					// ２つ目のトライアングル
					index[ j ] = p3;
					j++;
					index[ j ] = p1;
					j++;
					index[ j ] = p2;
					j++;
				}
				else
				{
					short p0 = (short)( i + 0 );
					short p1 = (short)( i + _numPoint + 1 );
					short p2 = (short)( i + _numPoint + 0 );
					short p3 = (short)( i + 1 );

					// １つ目のトライアングル
					index[ j ] = p0;
					j++;
					index[ j ] = p2;
					j++;
					index[ j ] = p1;
					j++;
					// ２つ目のトライアングル
					index[ j ] = p0;
					j++;
					index[ j ] = p1;
					j++;
					index[ j ] = p3;
					j++;
				}
			}

			// 右側面のインデックスを設定
			for( short i = 0; i < ( _numPoint - 1 ); i++ )
			{
				// 始点とそれ以外でパターンを変更
				if( i == 0 )
				{
					// The same reversal applies here: (0,1,2n) and (1,2n+1,2n) replace (0,2n,1)
					// and (1,2n,2n+1).
					short p0 = (short)( i + ( _numPoint * 2 ) + 0 );
					short p1 = (short)( i + ( _numPoint * 2 ) + 1 );
					short p2 = (short)( i + 1 );
					short p3 = i;

					// １つ目のトライアングル
					index[ j ] = p3;
					j++;
					index[ j ] = p2;
					j++;
					index[ j ] = p0;
					j++;
					// ２つ目のトライアングル
					index[ j ] = p2;
					j++;
					index[ j ] = p1;
					j++;
					index[ j ] = p0;
					j++;
				}
				else
				{
					short p0 = (short)( i + ( _numPoint * 2 ) );
					short p1 = (short)( i + ( _numPoint * 2 ) + 1 );
					short p2 = (short)( i + 1 );
					short p3 = i;

					// １つ目のトライアングル
					index[ j ] = p3;
					j++;
					index[ j ] = p1;
					j++;
					index[ j ] = p0;
					j++;
					// ２つ目のトライアングル
					index[ j ] = p1;
					j++;
					index[ j ] = p3;
					j++;
					index[ j ] = p2;
					j++;
				}
			}
		}

		return index;
	}
}
