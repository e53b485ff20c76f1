/*
 * Parses a textured triangle mesh from the token array; Load reads a texture file name, then
 * vertex positions scaled by fScale, then texture coordinates with the vertical axis flipped, then
 * triangle indices. Each sub-loader reads its element count, creates a library buffer of that size
 * and appends the elements one at a time. It returns the index of the last token consumed, or -1
 * if buffer setup or an append fails. The getters return the buffers themselves to the caller.
 */
package com.quavaren.spiraltempest.props.node.data;

import com.quavaren.library.buffer.BufferShort;
import com.quavaren.library.buffer.BufferVec2;
import com.quavaren.library.buffer.BufferVec3;
import com.quavaren.spiraltempest.common.GameObjectData;

//==============================================================================
//	多了な分 0 に初期化してくれる class を単純な class に処理させる
//==============================================================================
public class PropsNodeDataShape extends GameObjectData
{

	//----------------------------------------------------------------------
	//	member
	//----------------------------------------------------------------------
	protected String			m_strTextureFileName	= "";
	protected BufferVec3		m_kVtxPosition			= null;
	protected BufferVec2		m_kVtxTextureCoord		= null;
	protected BufferShort		m_kIdx					= null;


	//----------------------------------------------------------------------
	//	method
	//----------------------------------------------------------------------
	public String GetDataName()
	{
		return null;
	}

	public boolean Initialize()
	{
		m_strTextureFileName	= "";
		m_kVtxPosition			= null;
		m_kVtxTextureCoord		= null;
		m_kIdx					= null;
		return true;
	}

	public boolean Terminate()
	{
		// Terminate sets the name to null, whereas Initialize uses the empty string.
		m_strTextureFileName = null;
		if( m_kVtxPosition != null )
		{
			if( m_kVtxPosition.Terminate() == false ) return false;
			m_kVtxPosition = null;
		}
		if( m_kVtxTextureCoord != null )
		{
			if( m_kVtxTextureCoord.Terminate() == false ) return false;
			m_kVtxTextureCoord = null;
		}
		if( m_kIdx != null )
		{
			if( m_kIdx.Terminate() == false ) return false;
			m_kIdx = null;
		}
		return true;
	}

	public int Load( String[] astrToken , int i , float fScale )
	{
		// texture file name
		i++;	i++;	// for image file tag and blanks
		// The file name is stored exactly as the token appears; no path or extension handling
		// happens here.
		m_strTextureFileName = astrToken[i];

		// vertex position
		i = LoadVtxPosition( astrToken , i , fScale );
		// vertex texture coord
		i = LoadVtxTextureCoord( astrToken , i );
		// index
		i = LoadIdx( astrToken , i );

		return i;
	}

	public int LoadVtxPosition( String[] astrToken , int i , float fScale )
	{
		float	x , y , z;

		i++;	i++;	// for vtx tag and blank
		// Each vertex occupies 5 tokens (tag, blank, x, y, z), so the index advances by 4 per
		// vertex after the count.
		int siVtxNumbers = Integer.parseInt( astrToken[i] );

		// create
		m_kVtxPosition = new BufferVec3();
		if( m_kVtxPosition.Initialize() == false ) return -1;
		if( m_kVtxPosition.Create( siVtxNumbers ) == false ) return -1;

		// load
		for( int j = 0; j < siVtxNumbers; j++ )
		{
			i++;	i++;	// for vec3 tag and blank
			// Only positions are multiplied by fScale; with fScale 2, a token of 0.5 becomes 1.0.
			x = Float.parseFloat( astrToken[i] ) * fScale;
			i++;
			y = Float.parseFloat( astrToken[i] ) * fScale;
			i++;
			z = Float.parseFloat( astrToken[i] ) * fScale;
			if( m_kVtxPosition.AddData( x , y , z ) == false ) return -1;
		}

		return i;
	}

	public int LoadVtxTextureCoord( String[] astrToken , int i )
	{
		float	s , t;

		i++;	i++;	// for texture coord tag and blanck
		// This count is read separately from the position count, and nothing here checks that the
		// two agree.
		int siVtxNumbers = Integer.parseInt( astrToken[i] );

		// create
		m_kVtxTextureCoord = new BufferVec2();
		if( m_kVtxTextureCoord.Initialize() == false ) return -1;
		if( m_kVtxTextureCoord.Create( siVtxNumbers ) == false ) return -1;

		// load
		for( int j = 0; j < siVtxNumbers; j++ )
		{
			i++;	i++;	// for vec2 tag and blanks
			s = Float.parseFloat( astrToken[i] );
			i++;
			// For example, t = 0.25 is stored as 0.75 by the flip below.
			t = Float.parseFloat( astrToken[i] );

			// View Coord と DirectX のテクスチャ座標のＹ軸は逆
			// OpenGL は原点がデフォルトで左下なので、Y 軸を 1.0 から引いて対応させる
			if( m_kVtxTextureCoord.AddData( s , 1.0f - t ) == false ) return -1;
		}

		return i;
	}

	public int LoadIdx( String[] astrToken , int i )
	{
		i++;	i++;	// for idx tag and blank
		// The count is in triangles and the buffer holds three shorts per triangle, so 4 triangles
		// give a 12-entry buffer.
		int siTriangleNumbers = Integer.parseInt( astrToken[i] );

		// create
		m_kIdx = new BufferShort();
		if( m_kIdx.Initialize() == false ) return -1;
		if( m_kIdx.Create( siTriangleNumbers * 3 ) == false ) return -1;

		// load
		for( int j = 0; j < siTriangleNumbers; j++ )
		{
			short	siIdx;

			// Each triangle occupies 5 tokens, a tag and a blank followed by three indices with no
			// separators, so the index advances by 4 per triangle.
			i++;	// for idx tag
			i++;	// for index tag
			// Short.parseShort throws NumberFormatException for values above 32767, which limits
			// the vertex indices that can be referenced.
			siIdx = Short.parseShort( astrToken[i] );
			if( m_kIdx.AddData( siIdx ) == false ) return -1;

			i++;	// for index tag
			siIdx = Short.parseShort( astrToken[i] );
			if( m_kIdx.AddData( siIdx ) == false ) return -1;

			i++;	// for index tag
			siIdx = Short.parseShort( astrToken[i] );
			if( m_kIdx.AddData( siIdx ) == false ) return -1;
		}

		return i;
	}

	public String GetTextureFileName()
	{
		return m_strTextureFileName;
	}

	public BufferVec3 GetVtxPosition()
	{
		// These getters return null before Load and after Terminate.
		return m_kVtxPosition;
	}

	public BufferVec2 GetVtxTextureCoord()
	{
		return m_kVtxTextureCoord;
	}

	public BufferShort GetIdx()
	{
		return m_kIdx;
	}
}
