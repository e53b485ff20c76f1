/*
 * Loads motion data from the raw resource "bin_" plus the given name, decrypted and split on '|'.
 * It reads a maximum tick at token 1 and a node count at token 3, then hands the same token array
 * to one motion node per count, passing the running index from one node to the next. Terminate
 * clears the maximum tick and terminates each node up to the stored count.
 */
package com.quavaren.spiraltempest.props.node.data;

import android.content.Context;

import com.quavaren.library.decryption.Decryption;
import com.quavaren.library.graphic3d.mesh.MeshManager;
import com.quavaren.library.graphic3d.texture.TextureManager;
import com.quavaren.spiraltempest.common.GameObjectData;

import java.io.IOException;
import java.io.InputStream;

public class PropsNodeDataMotion extends GameObjectData {
	/**
	 * Read from token 1 of the motion file and reset to 0 by Terminate.
	 */
	public int						m_iTickMaximum			=	0;
	public int						m_iNodeNumbers			=	0;
	public PropsNodeDataMotionNode[]	m_akNode				=	null;
	
	public boolean Initialize() {
		m_iTickMaximum				=	0;
		m_iNodeNumbers				=	0;
		m_akNode					=	null;
		return true;
	}
	
	@SuppressWarnings("resource")
	public boolean Load(Context _kContext, String _strInputStream, String _strFilePath, MeshManager _kMeshManager, TextureManager _kTextureManager) {
		//  Make Resources References ID.
		String _strResourcesFile	=	"bin_" + _strInputStream;
		// A zero identifier for a missing resource makes openRawResource throw
		// Resources.NotFoundException, which reaches the caller because only IOException is
		// caught.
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
				
				//  Decryption and Load Data
				String _strLoadData 				=	Decryption.DecryptionDataBINFormat("xw#r&e%^$y^", "Ff@#%$iuWic", "%tifh*drt%$", "sdxrt%kjful", _abByteBuffer);
				String[] _astrMotionData			=	_strLoadData.split("\\|");
				
				// Token 0 is not read; the maximum tick follows it, and the node count follows its
				// own label at token 3.
				int _iIndex															=	1;
				m_iTickMaximum														=	Integer.parseInt(_astrMotionData[_iIndex]);
				
				_iIndex																+=	1;
				_iIndex																+=	1;
				m_iNodeNumbers														=	Integer.parseInt(_astrMotionData[_iIndex]);
				// The array is created even for a count of 0, so it is empty rather than null.
				m_akNode															=	new PropsNodeDataMotionNode[m_iNodeNumbers];
				for (int iCount = 0; iCount < m_iNodeNumbers; iCount++)				{
					PropsNodeDataMotionNode _kNode = new PropsNodeDataMotionNode();
					if (!_kNode.Initialize())	{
						return false;
					}
					
					// Each motion node reads from the running index and returns the index of the
					// last token it used; the next node starts from there.
					_iIndex	=	_kNode.Load(_astrMotionData, _iIndex);
					
					m_akNode[iCount] = _kNode;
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
	
	@Override
	public String GetDataName() {
		return null;
	}

	@Override
	public boolean Terminate()	{
		m_iTickMaximum			=	0;
		// A count of 0 skips the loop; otherwise the method stops and returns false at the first
		// node whose Terminate fails, leaving the count and array in place.
		if (m_iNodeNumbers != 0) {
			for (int iCount = 0; iCount < m_iNodeNumbers; ++iCount) {
				if (!m_akNode[iCount].Terminate()) {
					return false;
				}
			}
			
			m_iNodeNumbers		=	0;
			m_akNode			=	null;
		}
		
		return true;
	}

}
