/*
 * Parses a node's flutter settings from a shared token array, starting at a running index and
 * returning the index of the last token it read so the caller can continue from there. The flag
 * comes first; only when it is true are speed, minimum and maximum read, each after its own label
 * token.
 */
package com.quavaren.spiraltempest.props.node.data;

import com.quavaren.spiraltempest.common.GameObjectData;

public class PropsNodeDataFlutter extends GameObjectData {
	public boolean		m_bFlutter			=	false;
	public float		m_fFlutterSpeed		=	0.0f;
	public float		m_fFlutterMinimum	=	0.0f;
	public float		m_fFlutterMaximum	=	0.0f;
	
	public boolean Initialize() {
		m_bFlutter			=	false;
		m_fFlutterSpeed		=	0.0f;
		m_fFlutterMinimum	=	0.0f;
		m_fFlutterMaximum	=	0.0f;
		return true;
	}
	
	public int Load(String[] _astrData, int _iIndex) {
		//#Flutter    is Flutter?
		//Flutter		true/false
		_iIndex			+=	1;
		_iIndex			+=	1;
		m_bFlutter		=	Boolean.parseBoolean(_astrData[_iIndex]);
		// Returning right after the flag means the speed, minimum and maximum tokens must be
		// absent when the flag is false, or the next reader would start on them.
		if (!m_bFlutter) {
			return _iIndex;
		}
		
		//  Flutter
		//_SPEED/_MINIMUM/_MAXIMUM
		//  FlutterSpeed    Min...    Max...
		_iIndex				+=	1;
		_iIndex				+=	1;
		m_fFlutterSpeed		=	Float.parseFloat(_astrData[_iIndex]);
		// Replaces the value read one line above with the file value times 0.6, so 5 in the file
		// becomes a speed of 3.
		m_fFlutterSpeed		=	Float.parseFloat(_astrData[_iIndex]) * 0.6f;
		_iIndex				+=	1;
		_iIndex				+=	1;
		m_fFlutterMinimum	=	Float.parseFloat(_astrData[_iIndex]);
		_iIndex				+=	1;
		_iIndex				+=	1;
		m_fFlutterMaximum	=	Float.parseFloat(_astrData[_iIndex]);
		return _iIndex;
	}
	
	@Override
	public String GetDataName() {
		return null;
	}

	@Override
	public boolean Terminate() {
		m_bFlutter			=	false;
		m_fFlutterSpeed		=	0.0f;
		m_fFlutterMinimum	=	0.0f;
		m_fFlutterMaximum	=	0.0f;
		return true;
	}

}
