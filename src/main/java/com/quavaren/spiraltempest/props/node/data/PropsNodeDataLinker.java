/*
 * Parses a node's list of link points from a shared token array at a running index: a count
 * followed by that many entries of node id and position. The values are kept in three parallel
 * arrays indexed by entry. Load returns the index of the last token read so the caller can
 * continue from it.
 */
package com.quavaren.spiraltempest.props.node.data;

import com.quavaren.spiraltempest.common.GameObjectData;
import com.quavaren.spiraltempest.props.node.PropsNodeDefine;

public class PropsNodeDataLinker extends GameObjectData {
	public int			m_iLinkerNumbers				=	0;
	/**
	 * All three arrays have m_iLinkerNumbers elements, and element k of each describes the same
	 * link.
	 */
	public int[]		m_aiLinkerId					=	null;
	public float[]		m_afLinkerPositionWidth			=	null;
	public float[]		m_afLinkerPositionHeight		=	null;
	
	public boolean Initialize() {
		m_iLinkerNumbers				=	0;
		m_aiLinkerId					=	null;
		m_afLinkerPositionWidth			=	null;
		m_afLinkerPositionHeight		=	null;
		return true;
	}
	
	public int Load(String[] _astrData, int _iIndex, float _fScaleOffset) {
		//#Linker/       Numbers/ NodeName(ID)/ LinkPositionWidth,Height
		//Linker         3
		//   Numbers     NodeName/LinkPositionWidth/LinkPositionHeight
		//  int         int:Mesh::Direct         float:Mesh::Size, float:Mesh::Size
		_iIndex							+=	1;
		_iIndex							+=	1;
		// A count of 0 leaves the arrays null, skips the loop and returns the index of the count
		// token.
		m_iLinkerNumbers				=	Integer.parseInt(_astrData[_iIndex]);
		if (m_iLinkerNumbers != 0)	{
			m_aiLinkerId				=	new int[m_iLinkerNumbers];
			m_afLinkerPositionWidth		=	new float[m_iLinkerNumbers];
			m_afLinkerPositionHeight	=	new float[m_iLinkerNumbers];
		}
		
		for (int iCount = 0; iCount < m_iLinkerNumbers; ++iCount) {
			// Skips the label token at the start of each entry, so each entry uses five tokens:
			// the label, the id label, the id, the position label, the width and the height.
			_iIndex						+=	1;
			
			//  Link Node
			_iIndex						+=	1;
			// A tag name maps to its id; if TagNameToId gives -1, the token is parsed as a number
			// instead.
			m_aiLinkerId[iCount]		=	PropsNodeDefine.TagNameToId(_astrData[_iIndex]);
			if (m_aiLinkerId[iCount] == -1)	{
				m_aiLinkerId[iCount]	=	Integer.parseInt(_astrData[_iIndex]);
			}
			
			//  Link Position Width
			_iIndex							+=	1;
			_iIndex							+=	1;
			// The integer from the file is scaled and kept as a float without truncation, so 20 at
			// 1.5 stays 30.0 and 3 at 0.5 stays 1.5.
			m_afLinkerPositionWidth[iCount]	=	_fScaleOffset * Integer.parseInt(_astrData[_iIndex]);
			
			//  Link Position Height
			_iIndex							+=	1;
			m_afLinkerPositionHeight[iCount]=	_fScaleOffset * Integer.parseInt(_astrData[_iIndex]);
		}
		
		return _iIndex;
	}
	
	@Override
	public String GetDataName() {
		return null;
	}

	@Override
	public boolean Terminate() {
		m_iLinkerNumbers				=	0;
		m_aiLinkerId					=	null;
		m_afLinkerPositionWidth			=	null;
		m_afLinkerPositionHeight		=	null;
		return true;
	}

}
