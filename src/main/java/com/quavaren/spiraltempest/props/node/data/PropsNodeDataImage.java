/*
 * Parses a node's image settings from a shared token array at a running index: the image file
 * name, its size, its frame grid and its pivot. Size and pivot are multiplied by the scale offset
 * and cut to whole numbers, while the frame values are kept as written. The returned index is the
 * last token read, so the caller can chain the next reader from it.
 */
package com.quavaren.spiraltempest.props.node.data;

import com.quavaren.spiraltempest.common.GameObjectData;

public class PropsNodeDataImage extends GameObjectData {
	public String		m_strImageFile			=	"";
	public int			m_iImageSizeWidth		=	0;
	public int			m_iImageSizeHeight		=	0;
	public int			m_iImagePivotWidth		=	0;
	public int			m_iImagePivotHeight		=	0;
	public int			m_iImageFrameWidth		=	1;
	public int			m_iImageFrameHeight		=	1;
	public int			m_iImageFrameNumbers	=	1;
	
	public boolean Initialize() {
		m_strImageFile			=	"";
		m_iImageSizeWidth		=	0;
		m_iImageSizeHeight		=	0;
		m_iImagePivotWidth		=	0;
		m_iImagePivotHeight		=	0;
		m_iImageFrameWidth		=	1;
		m_iImageFrameHeight		=	1;
		m_iImageFrameNumbers	=	1;
		return true;
	}
	
	public int Load(String[] _astrData, int _iIndex, float _fScaleOffset) {
		//#Image        ImageName
		//   ImageName     ImageWidth     ImageHeight           FrameWidth     FrameHeight     FrameNumbers     PivotWidth     PivotHeight
		//  string            float:Mesh::Direct     float:Mesh::Direct    int            int             int              int            int
		_iIndex					+=	1;
		_iIndex					+=	1;
		m_strImageFile			=	_astrData[_iIndex];
		
		//  Image Size
		_iIndex					+=	1;
		_iIndex					+=	1;
		// The scaled value is truncated toward zero, so 100 at 1.5 gives 150, but 33 at 0.5 gives
		// 16 rather than 16.5.
		m_iImageSizeWidth		=	(int) (Integer.parseInt(_astrData[_iIndex]) * _fScaleOffset);
		_iIndex					+=	1;
		m_iImageSizeHeight		=	(int) (Integer.parseInt(_astrData[_iIndex]) * _fScaleOffset);
		
		//  Image Frame Numbers
		_iIndex					+=	1;
		_iIndex					+=	1;
		// The frame values are not multiplied by the scale offset.
		m_iImageFrameWidth		=	Integer.parseInt(_astrData[_iIndex]);
		_iIndex					+=	1;
		m_iImageFrameHeight		=	Integer.parseInt(_astrData[_iIndex]);
		_iIndex					+=	1;
		m_iImageFrameNumbers	=	Integer.parseInt(_astrData[_iIndex]);
		
		//  Image Pivot
		_iIndex					+=	1;
		_iIndex					+=	1;
		m_iImagePivotWidth		=	(int) (Integer.parseInt(_astrData[_iIndex]) * _fScaleOffset);
		_iIndex					+=	1;
		m_iImagePivotHeight		=	(int) (Integer.parseInt(_astrData[_iIndex]) * _fScaleOffset);
		// Starting from index i, the fields are at i+2, i+4, i+5, i+7, i+8, i+9, i+11 and i+12, so
		// i+12 is returned.
		return _iIndex;
	}
	
	@Override
	public String GetDataName() {
		return null;
	}

	@Override
	public boolean Terminate() {
		// Initialize sets an empty name, but this sets null, so code reading the name after
		// Terminate gets null.
		m_strImageFile			=	null;
		m_iImageSizeWidth		=	0;
		m_iImageSizeHeight		=	0;
		m_iImagePivotWidth		=	0;
		m_iImagePivotHeight		=	0;
		m_iImageFrameWidth		=	1;
		m_iImageFrameHeight		=	1;
		m_iImageFrameNumbers	=	1;
		return true;
	}

}
