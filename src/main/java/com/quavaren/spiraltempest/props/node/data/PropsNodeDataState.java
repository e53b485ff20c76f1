/*
 * Parses one state, consisting of a key-frame id and a list of motions. Each motion is named by a
 * single token, which PropsNodeDataMotion.Load resolves using the Android context, package name
 * and mesh and texture managers. Load fills m_akMotion in order. It returns the index of the last
 * motion token, or -1 as soon as a motion fails to initialize or load.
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
public class PropsNodeDataState extends GameObjectData
{
	//----------------------------------------------------------------------
	//	member
	//----------------------------------------------------------------------
	public int						m_iStateId			= -1;
	public int						m_iMotionNumbers	= 0;
	public PropsNodeDataMotion[]	m_akMotion			= null;


	//----------------------------------------------------------------------
	//	method
	//----------------------------------------------------------------------
	public String GetDataName()
	{
		return null;
	}

	public boolean Initialize()
	{
		m_iStateId			= -1;
		m_iMotionNumbers	= 0;
		m_akMotion			= null;
		return true;
	}

	public boolean Terminate()
	{
		m_iStateId = -1;
		// Only the first m_iMotionNumbers slots are visited; null slots left by a partly failed
		// Load are skipped, and the loop stops at the first motion that fails to terminate.
		if( m_iMotionNumbers != 0 )
		{
			int				i;
			for( i = 0; i < m_iMotionNumbers; i++ )
			{
				if( m_akMotion[i] != null && m_akMotion[i].Terminate() == false ) return false;
			}

			m_iMotionNumbers= 0;
			m_akMotion		= null;
		}

		return true;
	}

	public int Load( String[] astrToken , int i , Context kContext , String strPackageName , MeshManager kMeshManager , TextureManager kTextureManager )
	{
		// key frame
		i++;	i++;	// for offset tag and blanks
		// Key-frame names are resolved through TagKeyFrameToId rather than TagNameToId, and -1
		// falls back to a numeric parse.
		m_iStateId =  PropsNodeDefine.TagKeyFrameToId( astrToken[i] );
		if( m_iStateId == -1 )
		{
			m_iStateId = Integer.parseInt( astrToken[i] );
		}

		// motion numbers
		i++;	i++;	// for motion tag and blanks
		m_iMotionNumbers = Integer.parseInt( astrToken[i] );
		// The array is sized before any motion loads, so if one motion fails, the later slots
		// remain null.
		m_akMotion = new PropsNodeDataMotion[m_iMotionNumbers];

		// motion
		for( int j = 0; j < m_iMotionNumbers; j++ )
		{
			PropsNodeDataMotion	kMotion = new PropsNodeDataMotion();
			if( kMotion.Initialize() == false ) return -1;

			i++;	// for motion
			i++;	// for motion tag
			// Each motion advances the index by 2 and uses only the token after the skip; with 3
			// motions and the count at index 10, Load returns 16.
			if( kMotion.Load( kContext , astrToken[i] , strPackageName , kMeshManager , kTextureManager ) == false ) return -1;

			m_akMotion[j] = kMotion;
		}

		return i;
	}

}
