/*
 * Loads a props node description from an Android raw resource named "bin_" plus the given name,
 * decrypts it and splits it into '|'-separated tokens. The tokens are read by position: the node
 * file name and scale offset first, then the diffuse color, a collision count with one collision
 * file per entry, and a state count with state records. The node file and each collision file are
 * read from their own resources, and each state parses its share of the same token array. Each
 * child array is paired with a count, and Terminate walks the arrays by those counts.
 */
package com.quavaren.spiraltempest.props.node.data;

import android.content.Context;

import com.quavaren.library.audio.Audio2DManager;
import com.quavaren.library.decryption.Decryption;
import com.quavaren.library.graphic3d.mesh.MeshManager;
import com.quavaren.library.graphic3d.shader.Shader;
import com.quavaren.library.graphic3d.shader.ShaderManager;
import com.quavaren.library.graphic3d.texture.TextureManager;
import com.quavaren.library.graphic3d.type.Vec4;
import com.quavaren.spiraltempest.common.GameObjectData;

import java.io.IOException;
import java.io.InputStream;

public class PropsNodeData extends GameObjectData {
	/**
	 * The context, file names and managers are kept from the last Load call; Initialize and
	 * Terminate leave them as they are.
	 */
	public Context				m_kContext				=	null;
	public String				m_strFileName			=	"";
	public String				m_strFilePath			=	"";
	public ShaderManager		m_kShaderManager		=	null;
	public MeshManager			m_kMeshManager			=	null;
	public TextureManager		m_kTextureManager		=	null;
	public Audio2DManager		m_kAudio2DManager		=	null;
	
	public Shader				m_kShader				=	null;
	public Vec4					m_vDiffuse				=	null;
	
	/**
	 * Multiplies sizes read for nodes and collision radii; 1.0 leaves them unchanged.
	 */
	public float				m_fScaleOffset			=	1.0f;
	/**
	 * Terminate loops up to this count, so it must never exceed the number of filled slots in
	 * m_akNode.
	 */
	public int					m_iNodeNumbers			=	0;
	public PropsNodeDataNode[]	m_akNode				=	null;
	
	public int							m_iCollisionNumbers		=	0;
	public PropsNodeDataCollision[]		m_akCollision			=	null;
	
	public int					m_iStateNumbers			=	0;
	public PropsNodeDataState[]	m_akState				=	null;
	
	public boolean Initialize() {
		m_kShader			=	null;
		m_vDiffuse			=	null;
		m_fScaleOffset		=	1.0f;
		m_iNodeNumbers		=	0;
		m_akNode			=	null;
		
		m_iCollisionNumbers	=	0;
		m_akCollision		=	null;
		
		m_iStateNumbers		=	0;
		m_akState			=	null;
		return true;
	}

	@Override
	public boolean Terminate() {
		m_kShader		=	null;
		m_vDiffuse		=	null;
		m_fScaleOffset	=	1.0f;
		if (m_iNodeNumbers != 0) {
			for (int iCount = 0; iCount < m_iNodeNumbers; ++iCount)	{
				if (!m_akNode[iCount].Terminate()) {
					return false;
				}
			}
			
			m_iNodeNumbers	=	0;
			m_akNode		=	null;
		}
		
		if (m_iCollisionNumbers != 0)	{
			for (int iCount = 0; iCount < m_iCollisionNumbers; ++iCount) {
				if (!m_akCollision[iCount].Terminate())	{
					return false;
				}
			}
			
			m_iCollisionNumbers	=	0;
			m_akCollision		=	null;
		}
		
		if (m_iStateNumbers != 0) {
			for (int iCount = 0; iCount < m_iStateNumbers; ++iCount) {
				if (!m_akState[iCount].Terminate()) {
					return false;
				}
			}
			
			m_iStateNumbers	=	0;
			m_akState		=	null;
		}
		return true;
	}
	
	@Override
	public String GetDataName() {
		return m_strFileName;
	}

	@SuppressWarnings("resource")
	public boolean Load(Context _kContext, String _strFileName, String _strFilePath,
						ShaderManager _kShaderManager, MeshManager _kMeshManager, TextureManager _kTextureManager, Audio2DManager _kAudio2DManager) {
		m_kContext			=	_kContext;
		m_strFileName		=	_strFileName;
		m_strFilePath		=	_strFilePath;
		m_kShaderManager	=	_kShaderManager;
		m_kMeshManager		=	_kMeshManager;
		m_kTextureManager	=	_kTextureManager;
		m_kAudio2DManager	=	_kAudio2DManager;
		
		//  Make File Name
		String _strInputStream	=	"bin_" + _strFileName;
		// getIdentifier treats _strFilePath as the resource type and returns 0 when no resource
		// matches; openRawResource then throws Resources.NotFoundException, which is not an
		// IOException and so reaches the caller.
		int _iResourcesID		=	_kContext.getResources().getIdentifier(_strInputStream, _strFilePath, _kContext.getPackageName());
		InputStream	_kInputStream	=	null;
		
		//  Read File
		try	{
			//  Open Stream File
			_kInputStream	=	_kContext.getResources().openRawResource(_iResourcesID);
			
			//  Create Buffer Memory
			byte[] _abByteBuffer		=	new byte[_kInputStream.available()];
			
			//  Read File
			if (_kInputStream.read(_abByteBuffer) != -1)	{
				//  Close Stream File
				_kInputStream.close();
				
				//  Decryption and Load Data
				String _strLoadData = Decryption.DecryptionDataBINFormat("xw#r&e%^$y^", "Ff@#%$iuWic", "%tifh*drt%$", "sdxrt%kjful", _abByteBuffer); 
				// split takes a regular expression, so the pipe has to be escaped; a bare "|"
				// would split between every character.
				String[] _astrData	=	_strLoadData.split("\\|");
				if (!Load(_astrData, _kContext, _strFilePath, _kShaderManager, _kMeshManager, _kTextureManager)) {
					return false;
				}
			}
		} catch (IOException _kException) {
			return false;
		} finally	{
			// Also closes the stream when an exception is thrown before the explicit close; errors
			// from this close are ignored.
			if (_kInputStream != null)	{
				try	{
					_kInputStream.close();
				} catch (IOException _kException) {
				}
			}
		}
		return true;
	}
	
	/**
	 * Token 0 is not read, and each value sits one step after a label token, which is why most
	 * fields advance the index by two.
	 */
	public boolean Load(String[] _astrData, Context _kContext, String _strFilePath,
						ShaderManager _kShaderManager, MeshManager _kMeshManager, TextureManager _kTextureManager) {
		//  File Data
		//1.NodeFile     2.ScaleOffset
		//4.DiffuseR     5.DiffuseG     6.DiffuseB
		//8.Collision Numbers
		//  Collision Data File (each after a separator)
		//  State Numbers (after a separator)
		//  State Data
		int _iIndex	=	0;
		
		//  Get Shader
		m_kShader	=	_kShaderManager.GetShader(Shader.eShader.eSHADER_PX3T0X2MX1_CRD);
		
		//  Node Data
		_iIndex			+=	1;
		String _strFile	=	_astrData[_iIndex];
		
		//  Scale Offset
		_iIndex			+=	1;
		// Must be parsed before LoadNode on the next step and before the collision files, since
		// both multiply their sizes by m_fScaleOffset.
		m_fScaleOffset	=	Float.parseFloat(_astrData[_iIndex]);
		
		//  Load Node
		LoadNode(_kContext, _strFile, _strFilePath, _kMeshManager, _kTextureManager);
		
		//  Diffuse
		m_vDiffuse 		=	new Vec4();
		_iIndex			+=	1;
		_iIndex			+=	1;
		int _iDiffuseR	=	Integer.parseInt(_astrData[_iIndex]);
		_iIndex			+=	1;
		int _iDiffuseG	=	Integer.parseInt(_astrData[_iIndex]);
		_iIndex			+=	1;
		int _iDiffuseB	=	Integer.parseInt(_astrData[_iIndex]);
		// Each channel is stored as 0 to 255 and scaled to 0 to 1; for example 255, 128, 0 gives
		// 1.0, about 0.502 and 0.0, with alpha fixed at 1.
		m_vDiffuse.Set(((float)_iDiffuseR / 255.0f), ((float)_iDiffuseG / 255.0f), ((float)_iDiffuseB / 255.0f), 1.0f);
		
		//  Collision
		//  Collision Numbers
		_iIndex				+=	1;
		_iIndex				+=	1;
		// A count of 0 skips the block and leaves m_akCollision null.
		m_iCollisionNumbers	=	Integer.parseInt(_astrData[_iIndex]);
		if (m_iCollisionNumbers != 0) {
			//  Create Collision Array
			m_akCollision	=	new PropsNodeDataCollision[m_iCollisionNumbers];
			
			//  Create Each Collision
			for (int iCount = 0; iCount < m_iCollisionNumbers; ++iCount)	{
				//  Create Collision Data
				PropsNodeDataCollision _kCollision = new PropsNodeDataCollision();
				if (!_kCollision.Initialize()) {
					// Shrinking the count to iCount makes Terminate visit only slots 0 to
					// iCount-1, the ones already filled.
					m_iCollisionNumbers	=	iCount;
					return false;
				}
				
				//  Load Splitter
				_iIndex			+=	1;
				// Each collision file name follows its own label, so with the count at token 8 the
				// files are at tokens 10, 12, 14 and so on.
				_iIndex			+=	1;
				
				//  Load Collision Data
				if (!_kCollision.Load(_kContext, _astrData[_iIndex], _strFilePath, m_fScaleOffset)) {
					m_iCollisionNumbers	=	iCount;
					return false;
				}
				
				//  Add Collision to Array
				m_akCollision[iCount] = _kCollision;
			}
		}
		
		//  State
		//  State Numbers
		_iIndex				+=	1;
		// With N collisions the state count sits at token 8 + 2N + 2; for example N = 2 puts it at
		// token 14.
		_iIndex				+=	1;
		m_iStateNumbers		=	Integer.parseInt(_astrData[_iIndex]);
		if (m_iStateNumbers != 0)	{
			//  Create State Array
			m_akState	=	new PropsNodeDataState[m_iStateNumbers];
			
			//  Create Each States
			for (int iCount = 0; iCount < m_iStateNumbers; ++iCount) {
				//  Create State Data
				PropsNodeDataState _kState = new PropsNodeDataState();
				if (!_kState.Initialize())	{
					return false;
				}
				
				//  Load State Data
				_iIndex	=	_kState.Load(_astrData, _iIndex, _kContext, _strFilePath, _kMeshManager, _kTextureManager);
				
				//  Add State to Array
				m_akState[iCount] = _kState;
			}
		}
		return true;
	}
	
	/**
	 * Reads the node file the same way as Load; the node count is at token 1, and each node parses
	 * its tokens from the running index and scales them by m_fScaleOffset.
	 */
	@SuppressWarnings("resource")
	public boolean LoadNode(Context _kContext, String _strInputStream, String _strFilePath,
							MeshManager _kMeshManager, TextureManager _kTextureManager) {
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
				
				//  Decryption and Load Data
				String _strLoadData 				=	Decryption.DecryptionDataBINFormat("xw#r&e%^$y^", "Ff@#%$iuWic", "%tifh*drt%$", "sdxrt%kjful", _abByteBuffer);
				String[] _astrCoordinateData		=	_strLoadData.split("\\|");
				
				int _iIndex															=	1;
				
				m_iNodeNumbers														=	Integer.parseInt(_astrCoordinateData[_iIndex]);
				// A count of 0 yields an empty array rather than null.
				m_akNode															=	new PropsNodeDataNode[m_iNodeNumbers];
				for (int iCount = 0; iCount < m_iNodeNumbers; iCount++)				{
					PropsNodeDataNode _kNode = new PropsNodeDataNode();
					if (!_kNode.Initialize()) {
						return false;
					}
					
					_iIndex	=	_kNode.Load(_astrCoordinateData, _iIndex, _kContext, _strFilePath, _kMeshManager, _kTextureManager, m_fScaleOffset);
					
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

}
