/*
 * Holds one collision sphere for a node: the node id, a radius scaled by the scale offset, and a
 * flag that turns the test on. The Context overload reads the resource "bin_" plus the given name,
 * decrypts it, splits it on '|' and hands the tokens to the array overload. The array overload
 * reads the node at token 1, the radius at token 3 and the flag at token 5.
 */
package com.quavaren.spiraltempest.props.node.data;

import android.content.Context;

import com.quavaren.library.decryption.Decryption;
import com.quavaren.spiraltempest.common.GameObjectData;
import com.quavaren.spiraltempest.props.node.PropsNodeDefine;

import java.io.IOException;
import java.io.InputStream;

public class PropsNodeDataCollision extends GameObjectData {
	/**
	 * -1 marks no node assigned, the same value TagNameToId uses for an unknown name.
	 */
	public int			m_iNodeId				=	-1;
	public float		m_fRadius				=	0.0f;
	public boolean		m_bEnableTest			=	false;
	
	public boolean Initialize() {
		m_iNodeId		=	-1;
		m_fRadius		=	0.0f;
		m_bEnableTest	=	false;
		return true;
	}
	
	@Override
	public String GetDataName() {
		return null;
	}

	/**
	 * A read that reports end of stream skips parsing but still returns true, leaving the defaults
	 * from Initialize.
	 */
	@SuppressWarnings("resource")
	public boolean Load(Context _kContext, String _strInputStream, String _strFilePath, float _fScaleOffset)
	{
		//  Make Resources References ID.
		String _strResourcesFile	=	"bin_" + _strInputStream;
		int _iResourcesID			=	_kContext.getResources().getIdentifier(_strResourcesFile, _strFilePath, _kContext.getPackageName());
		InputStream	_kInputStream	=	null;
		
		//  Read File.
		try	{
			//  Open InputStream.
			_kInputStream	=	_kContext.getResources().openRawResource(_iResourcesID);
			
			//  Allocate ByteBuffer.
			byte[] _abByteBuffer		= new byte[_kInputStream.available()];
			
			//  Read Stream to ByteBuffer.
			if (_kInputStream.read(_abByteBuffer) != -1) {
				//  Close InputStream.
				_kInputStream.close();
				
				//  Decryption and Load Data.
				String _strLoadData 				=	Decryption.DecryptionDataBINFormat("xw#r&e%^$y^", "Ff@#%$iuWic", "%tifh*drt%$", "sdxrt%kjful", _abByteBuffer); 
				String[] _astrCoordinateData		=	_strLoadData.split("\\|");
				if (!Load(_astrCoordinateData, _fScaleOffset))	{
					return false;
				}
			}
		} catch (IOException _kException) {
			return false;
		} finally	{
			if (_kInputStream != null)	{
				try	{
					_kInputStream.close();
				} catch (IOException _kException) {
				}
			}
		}
		return true;
	}
	
	public boolean Load(String[] _astrData, float _fScaleOffset) {
		//1.NodeName(ID)      3.Radius                 5.Enable
		//  int/string          float:Mesh::Size         boolean
		
		int _iIndex				=	0;
		
		//  Node Id
		_iIndex					+=	1;
		// The token is first looked up as a tag name; only when that gives -1 is it parsed as a
		// number, and text that is neither throws NumberFormatException.
		m_iNodeId				=	PropsNodeDefine.TagNameToId(_astrData[_iIndex]);
		if (m_iNodeId == -1) {
			m_iNodeId			=	Integer.parseInt(_astrData[_iIndex]);
		}
		
		//  Collision Radius
		_iIndex					+=	1;
		_iIndex					+=	1;
		// The file value is scaled here, so for example 10 with an offset of 1.5 becomes a radius
		// of 15.
		m_fRadius				=	Float.parseFloat(_astrData[_iIndex]) * _fScaleOffset;
		
		//  Enable     
		_iIndex					+=	1;
		_iIndex					+=	1;
		// Boolean.parseBoolean is true only for "true" in any letter case; any other text,
		// including a typo, turns the test off.
		m_bEnableTest			=	Boolean.parseBoolean(_astrData[_iIndex]);
		return true;
	}

	@Override
	public boolean Terminate() {
		m_iNodeId		=	-1;
		m_fRadius		=	0.0f;
		m_bEnableTest	=	false;
		return true;
	}

}
