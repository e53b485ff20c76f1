/*
 * Parses one node definition from the token array in a fixed order: id, a property that selects a
 * shape mesh, a sprite image or nothing, then flutter data, the parent id and linker data. A
 * single token index is threaded through the child loaders, and each returns the last index it
 * consumed. Terminate tears the children down in the order shape, image, flutter, linker. It stops
 * at the first child that fails and leaves the later children in place.
 */
package com.quavaren.spiraltempest.props.node.data;

import android.content.Context;

import com.quavaren.library.graphic3d.mesh.MeshManager;
import com.quavaren.library.graphic3d.texture.TextureManager;
import com.quavaren.spiraltempest.common.GameObjectData;
import com.quavaren.spiraltempest.props.node.PropsNodeDefine;

//==============================================================================
//	多了な分 0 に初期化してくれる class を単純な class に処理させる
//==============================================================================
public class PropsNodeDataNode extends GameObjectData
{
	//----------------------------------------------------------------------
	//	constant
	//----------------------------------------------------------------------
	public static final int		ePROPERTY_DUMMY		= 0;
	/**
	 * These values equal the positions in TagPropertyToId's table, so a parsed index selects the
	 * matching switch case directly.
	 */
	public static final int		ePROPERTY_SHAPE		= 1;
	public static final int		ePROPERTY_SPRITE	= 2;


	//----------------------------------------------------------------------
	//	member
	//----------------------------------------------------------------------
	public int						m_iId				= -1;
	public int						m_iParentId			= -1;
	/**
	 * Set only for sprite nodes; for every other property it stays 0.
	 */
	public int						m_iDrawDepthFlag	= 0;
	public int						m_iProperty			= 0;
	/**
	 * Load creates at most one of m_kShape and m_kImage, chosen by m_iProperty.
	 */
	public PropsNodeDataShape		m_kShape			= null;
	public PropsNodeDataImage		m_kImage			= null;
	public PropsNodeDataFlutter		m_kFlutter			= null;
	public PropsNodeDataLinker		m_kLinker			= null;


	//----------------------------------------------------------------------
	//	method
	//----------------------------------------------------------------------
	public String GetDataName()
	{
		return null;
	}

	public boolean Initialize()
	{
		m_iId				= -1;
		m_iParentId			= -1;
		m_iDrawDepthFlag	= 0;
		m_iProperty			= 0;
		m_kShape			= null;
		m_kImage			= null;
		m_kFlutter			= null;
		m_kLinker			= null;
		return true;
	}

	public boolean Terminate()
	{
		m_iId				= -1;
		m_iParentId			= -1;
		m_iDrawDepthFlag	= 0;
		m_iProperty			= 0;
		if( m_kShape != null )
		{
			if( m_kShape.Terminate()  == false ) return false;
			m_kShape = null;
		}
		if( m_kImage != null )
		{
			if( m_kImage.Terminate() == false ) return false;
			m_kImage = null;
		}
		if( m_kFlutter != null )
		{
			if( m_kFlutter.Terminate() == false ) return false;
			m_kFlutter = null;
		}
		if( m_kLinker != null )
		{
			if( m_kLinker.Terminate() == false ) return false;
			m_kLinker = null;
		}

		return true;
	}

	public int Load( String[] astrToken , int i , Context kContext , String strPackageName , MeshManager kMeshManager , TextureManager kTextureManager , float fScale )
	{
		// node id
		i++;	i++;	// for offset tag and blanks
		m_iId =  PropsNodeDefine.TagNameToId( astrToken[i] );
		if( m_iId == -1 )
		{
			m_iId = Integer.parseInt( astrToken[i] );
		}

		// property
		i++;	i++;	// for prop tag and blanks
		// An unknown property name yields -1, which matches no case, so no property data is read
		// and parsing moves straight on to flutter.
		m_iProperty = TagPropertyToId( astrToken[i] );
		switch( m_iProperty )
		{
			case ePROPERTY_DUMMY:	// do nothing
				break;

			case ePROPERTY_SHAPE:
				i = LoadShape( astrToken , i , kContext , fScale );
				break;

			case ePROPERTY_SPRITE:
				i = LoadImage( astrToken , i , kContext , fScale );
				break;
		}

		// flutter
		m_kFlutter = new PropsNodeDataFlutter();
		if( m_kFlutter.Initialize() == false ) return -1;
		i = m_kFlutter.Load( astrToken , i );

		// parent node id
		i++;	i++;	// for offset tag and blanks
		// The parent id comes after the flutter block and uses the same name-or-number rule as the
		// node id.
		m_iParentId =  PropsNodeDefine.TagNameToId( astrToken[i] );
		if( m_iParentId == -1 )
		{
			m_iParentId = Integer.parseInt( astrToken[i] );
		}

		// linker
		m_kLinker = new PropsNodeDataLinker();
		if( m_kLinker.Initialize() == false ) return -1;
		// fScale is passed to the shape, image and linker loaders but not to flutter.
		i = m_kLinker.Load( astrToken , i , fScale );
		
		return i;
	}

	protected int LoadShape( String[] astrToken , int i , Context kContext , float fScale  )
	{
		// shape
		m_kShape = new PropsNodeDataShape();
		if( m_kShape.Initialize() == false ) return -1;
		i = m_kShape.Load( astrToken , i , fScale );

		return i;
	}

	protected int LoadImage( String[] astrToken , int i , Context kContext , float fScale )
	{
		// image
		m_kImage = new PropsNodeDataImage();
		if( m_kImage.Initialize() == false ) return -1;
		i = m_kImage.Load( astrToken , i , fScale );

		// draw depth flag
		i++;	i++;	// for draw depth flag tag and blanks
		// The draw depth flag follows only sprite data, so shape and dummy nodes have no such
		// tokens.
		m_iDrawDepthFlag = Integer.parseInt( astrToken[i] );
		
		return i;
	}

	/**
	 * Performs a linear, case-sensitive exact match against the table, so "sprite" gives 2 and
	 * "Sprite" gives -1.
	 */
	protected int TagPropertyToId( String strTagPropId )
	{
		final String[]	astrTag =
		{
			"dummy",
			"shape",
			"sprite",
		};
		final int			siMax = astrTag.length;

		for( int i = 0; i < siMax; i++ )
		{
			if( strTagPropId.compareTo( astrTag[i] ) == 0 )
			{
				return i;
			}
		}

		return -1;
	}

	public boolean IsDummyProperty()
	{
		// This is also true for a freshly initialized node, because 0 is both the default and the
		// dummy value.
		return (m_iProperty == ePROPERTY_DUMMY);
	}
}
