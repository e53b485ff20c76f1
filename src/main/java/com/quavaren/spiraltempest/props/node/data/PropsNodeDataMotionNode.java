/*
 * Pairs a node id with that node's keyframe track, both parsed from the token array. Load accepts
 * the id either as a name known to PropsNodeDefine.TagNameToId or as a plain integer. It then
 * creates a PropsNodeDataMotionFrame and passes it the same token index, so frame parsing
 * continues where the id ended.
 */
package com.quavaren.spiraltempest.props.node.data;

import com.quavaren.spiraltempest.common.GameObjectData;
import com.quavaren.spiraltempest.props.node.PropsNodeDefine;

//==============================================================================
//	多了な分 0 に初期化してくれる class を単純な class に処理させる
//==============================================================================
public class PropsNodeDataMotionNode extends GameObjectData
{
	//----------------------------------------------------------------------
	//	member
	//----------------------------------------------------------------------
	public int							m_iNodeId	= -1;
	public PropsNodeDataMotionFrame		m_kFrame	= null;


	//----------------------------------------------------------------------
	//	method
	//----------------------------------------------------------------------
	public String GetDataName()
	{
		return null;
	}

	public boolean Initialize()
	{
		m_iNodeId	= -1;
		m_kFrame	= null;
		return true;
	}

	public boolean Terminate()
	{
		m_iNodeId = -1;
		if( m_kFrame != null )
		{
			if( m_kFrame.Terminate()  == false ) return false;
		}
		return true;
	}

	public int Load( String[] astrToken , int i )
	{
		// node id
		i++;	i++;	// for offset tag and blanks
		m_iNodeId =  PropsNodeDefine.TagNameToId( astrToken[i] );
		// -1 means the token is not a known name, so it is parsed as a number; a token that is
		// neither throws NumberFormatException.
		if( m_iNodeId == -1 )
		{
			m_iNodeId = Integer.parseInt( astrToken[i] );
		}

		// frame
		m_kFrame = new PropsNodeDataMotionFrame();
		// -1 reports failure to the caller in place of a token index.
		if( m_kFrame.Initialize() == false ) return -1;
		i = m_kFrame.Load( astrToken , i );

		return i;
	}
}
