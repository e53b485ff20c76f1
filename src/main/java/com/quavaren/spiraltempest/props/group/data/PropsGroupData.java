/*
 * Loads a props group definition. Load(Context, ...) reads an encrypted raw resource, decrypts it
 * and splits the text on '|' into tokens. The token overload then builds one PropsGroupDataNode
 * per listed node and, if a known parameter type follows, one typed data object through
 * LoadParameterData. The context, resource path and managers given to the first Load are kept in
 * fields and passed on to every node and to the parameter data, so the token overload depends on
 * those fields being set first. Terminate tears down the nodes first, then the parameter data, and
 * then drops the borrowed references.
 */
package com.quavaren.spiraltempest.props.group.data;

import android.content.Context;

import com.quavaren.library.audio.Audio2DManager;
import com.quavaren.library.decryption.Decryption;
import com.quavaren.library.graphic3d.mesh.MeshManager;
import com.quavaren.library.graphic3d.shader.ShaderManager;
import com.quavaren.library.graphic3d.texture.TextureManager;
import com.quavaren.library.particle.ParticleManager;
import com.quavaren.library.utilities.UtilRandom;
import com.quavaren.spiraltempest.body.data.BodyData;
import com.quavaren.spiraltempest.common.GameObjectData;
import com.quavaren.spiraltempest.force.data.ForceReactorSingleData;
import com.quavaren.spiraltempest.props.group.PropsGroupDefine;
import com.quavaren.spiraltempest.shield.data.ShieldData;
import com.quavaren.spiraltempest.weapon.data.WeaponForceCannonData;
import com.quavaren.spiraltempest.weapon.data.WeaponGunData;
import com.quavaren.spiraltempest.weapon.data.WeaponMeleeData;

import java.io.IOException;
import java.io.InputStream;

public class PropsGroupData extends GameObjectData
{
	/**
	 * The constructor and Initialize set the same empty state, with strings as empty text, while
	 * Terminate sets those strings to null instead.
	 */
	public PropsGroupData()
	{
		m_kContext							= null;
		m_strFileName						= "";
		m_strFilePath						= "";
		m_kShaderManager					= null;
		m_kMeshManager						= null;
		m_kTextureManager					= null;
		m_kParticleManager					= null;
		m_kAudio2DManager					= null;
		m_kRandom							= null;
		m_iPropsNodeNumbers					= 0;
		m_akPropsNode						= null;
		m_strParameterFileName				= "";
		m_kObjectData						= null;
	}
	
	@Override
	public boolean Initialize()
	{
		m_kContext							= null;
		m_strFileName						= "";
		m_strFilePath						= "";
		m_iPropsNodeNumbers					= 0;
		m_akPropsNode						= null;
		
		m_kShaderManager					= null;
		m_kMeshManager						= null;
		m_kTextureManager					= null;
		m_kParticleManager					= null;
		m_kAudio2DManager					= null;
		m_kRandom							= null;
		m_strParameterFileName				= "";
		m_kObjectData						= null;
		
		return true;
	}
	
	/**
	 * Terminates the nodes in array order, then the parameter data. The first child that returns
	 * false stops the teardown and returns false, leaving later nodes, the count and the parameter
	 * data untouched. The managers and context are only dropped, never terminated, because they
	 * belong to the caller.
	 */
	@Override
	public boolean Terminate()
	{
		m_kContext							= null;
		m_strFileName						= null;
		m_strFilePath						= null;
		
		if(0 != m_iPropsNodeNumbers)
		{
			for(int i = 0; i < m_iPropsNodeNumbers; i += 1)
			{
				// The null check covers slots left empty when a token load stopped part way
				// through the node list.
				if(null != m_akPropsNode[i] && !m_akPropsNode[i].Terminate())
				{
					return false;
				}
			}
			
			m_iPropsNodeNumbers				= 0;
			m_akPropsNode					= null;
		}
		
		m_strParameterFileName				= null;
		
		if(null != m_kObjectData)
		{
			if(!m_kObjectData.Terminate())
			{
				return false;
			}
			
			m_kObjectData					= null;
		}
		
		m_kShaderManager					= null;
		m_kMeshManager						= null;
		m_kTextureManager					= null;
		m_kParticleManager					= null;
		m_kAudio2DManager					= null;
		m_kRandom							= null;
		
		return true;
	}
	
	/**
	 * Looks up a resource named "bin_" plus strFileName in the app's own package, with strFilePath
	 * as the resource type. For example, "group01" with "raw" resolves to the raw resource
	 * bin_group01. The raw bytes are decrypted and then handed to the token overload.
	 */
	public boolean Load(Context kContext, String strFileName, String strFilePath, ShaderManager kShaderManager, MeshManager kMeshManager, TextureManager kTextureManager, ParticleManager kParticleManager, Audio2DManager kAudio2DManager, UtilRandom kRandom)
	{
		int					iResID;
		String				strFileNameTemp;
		InputStream			kInput = null;
		
		m_kContext							= kContext;
		m_strFileName						= strFileName;
		m_strFilePath						= strFilePath;
		
		m_kShaderManager					= kShaderManager;
		m_kMeshManager						= kMeshManager;
		m_kTextureManager					= kTextureManager;
		m_kParticleManager					= kParticleManager;
		m_kAudio2DManager					= kAudio2DManager;
		m_kRandom							= kRandom;
		
		strFileNameTemp						= "bin_" + strFileName;
		// getIdentifier returns 0 when nothing matches, and openRawResource(0) then throws
		// Resources.NotFoundException, a RuntimeException that the IOException handler below does
		// not catch.
		iResID								= kContext.getResources().getIdentifier(strFileNameTemp, strFilePath, kContext.getPackageName());
		
		try
		{
			kInput							= kContext.getResources().openRawResource(iResID);
			// The buffer is sized by available() and filled by a single read. A read of -1 (end of
			// stream) skips parsing, and the method still returns true.
			byte[] abVertexData				= new byte[kInput.available()];
			long lSize						= kInput.read(abVertexData);
			if(-1 != lSize)
			{
				kInput.close();
				// split takes a regex, so the pipe is escaped to mean a literal '|' separator
				// rather than alternation.
				String[] strSplit			= Decryption.DecryptionDataBINFormat("xw#r&e%^$y^", "Ff@#%$iuWic", "%tifh*drt%$", "sdxrt%kjful", abVertexData).split("\\|");
				if(!Load(strSplit, kContext))
				{
					return false;
				}
			}
		}
		catch(IOException kException)
		{
			return false;
		}
		finally
		{
			// The finally block closes the stream on every path, including when read or the token
			// load throws; on the normal path the stream was already closed above.
			if(null != kInput)
			{
				try
				{
					kInput.close();
				}
				catch(IOException kException)
				{
				}
			}
		}
		
		return true;
	}
	
	/**
	 * Token layout, traced from the index steps: index 1 holds the node count N, and each node
	 * skips one token and reads the next, so node file names sit at 3, 5, ..., 2N+1. The parameter
	 * name follows at 2N+3 and its file name at 2N+5. For N = 2 that gives the count at [1], nodes
	 * at [3] and [5], the parameter name at [7] and the parameter file at [9]. Context, path and
	 * managers come from fields, not from kContext.
	 */
	public boolean Load(String[] astrSplit, Context kContext)
	{
		int			iCurrentIndex;
		int			iPropsGroupParameter;
		
		iCurrentIndex						= 1;
		
		// parseInt throws NumberFormatException on non-numeric text, which nothing here catches. A
		// count of 0 gives an empty array and skips the loop.
		m_iPropsNodeNumbers					= Integer.parseInt(astrSplit[iCurrentIndex]);
		m_akPropsNode						= new PropsGroupDataNode[m_iPropsNodeNumbers];
		
		for(int i = 0; i < m_iPropsNodeNumbers; i += 1)
		{
			PropsGroupDataNode kNode		= new PropsGroupDataNode();
			if(kNode.Initialize())
			{
				// The node returns the index of the token it consumed, and the next node continues
				// from that index.
				iCurrentIndex				= kNode.Load(astrSplit, iCurrentIndex, m_kContext, m_strFilePath, m_kShaderManager, m_kMeshManager, m_kTextureManager, m_kParticleManager, m_kAudio2DManager);
			}
			else
			{
				return false;
			}
			
			m_akPropsNode[i]				= kNode;
		}
		
		++iCurrentIndex;
		++iCurrentIndex;
		
		iPropsGroupParameter				= PropsGroupDefine.parameterNameToId(astrSplit[iCurrentIndex]);
		// -1 means no recognised parameter type: the group keeps no parameter data and the load
		// still counts as successful.
		if(-1 == iPropsGroupParameter)
		{
			return true;
		}
		
		++iCurrentIndex;
		++iCurrentIndex;
		
		m_strParameterFileName				= astrSplit[iCurrentIndex];
		// A null result, from an unhandled type id or a failed child load, is stored as is.
		m_kObjectData						= LoadParameterData(iPropsGroupParameter, m_kContext, m_strParameterFileName, m_strFilePath, m_kShaderManager, m_kMeshManager, m_kTextureManager, m_kParticleManager, m_kAudio2DManager, m_kRandom);
		
		return true;
	}
	
	@Override
	public String GetDataName()
	{
		return null;
	}
	
	/**
	 * Maps the parameter type id to a concrete data class, then initializes it and loads it from
	 * strFileName. Ids 0, 1, 4, 5, 6 and 7 are handled; any other id, or any Initialize or Load
	 * failure, yields null. Body and shield data receive no audio manager, and only the three
	 * weapon types receive kRandom.
	 */
	protected GameObjectData LoadParameterData(int iPropsGroupParameter, Context kContext, String strFileName, String strFilePath, ShaderManager kShaderManager, MeshManager kMeshManager, TextureManager kTextureManager, ParticleManager kParticleManager, Audio2DManager kAudio2DManager, UtilRandom kRandom)
	{
		GameObjectData					kObjData;
		
		switch(iPropsGroupParameter)
		{
			case 0:
			{
				BodyData kBodyData		= new BodyData();
				kObjData				= kBodyData;
				if(kBodyData.Initialize())
				{
					if(!kBodyData.Load(kContext, strFileName, strFilePath, kShaderManager, kMeshManager, kTextureManager, kParticleManager))
					{
						return null;
					}
				}
				else
				{
					return null;
				}
				
			} break;
			
			case 1:
			{
				ForceReactorSingleData kForceReactorData	= new ForceReactorSingleData();
				kObjData				= kForceReactorData;
				if(kForceReactorData.Initialize())
				{
					if(!kForceReactorData.Load(kContext, strFileName, strFilePath, kShaderManager, kMeshManager, kTextureManager, kParticleManager, kAudio2DManager))
					{
						return null;
					}
				}
				else
				{
					return null;
				}
				
			} break;
			
			case 4:
			{
				ShieldData kShieldData	= new ShieldData();
				kObjData				= kShieldData;
				if(kShieldData.Initialize())
				{
					if(!kShieldData.Load(kContext, strFileName, strFilePath, kShaderManager, kMeshManager, kTextureManager, kParticleManager))
					{
						return null;
					}
				}
				else
				{
					return null;
				}
				
			} break;
			
			case 5:
			{
				WeaponForceCannonData kForceCannonData	= new WeaponForceCannonData();
				kObjData				= kForceCannonData;
				if(kForceCannonData.Initialize())
				{
					if(!kForceCannonData.Load(kContext, strFileName, strFilePath, kShaderManager, kMeshManager, kTextureManager, kParticleManager, kAudio2DManager, kRandom))
					{
						return null;
					}
				}
				else
				{
					return null;
				}
				
			} break;
			
			case 7:
			{
				WeaponMeleeData kMeleeData	= new WeaponMeleeData();
				kObjData				= kMeleeData;
				if(kMeleeData.Initialize())
				{
					if(!kMeleeData.Load(kContext, strFileName, strFilePath, kShaderManager, kMeshManager, kTextureManager, kParticleManager, kAudio2DManager, kRandom))
					{
						return null;
					}
				}
				else
				{
					return null;
				}
				
			} break;
			
			case 6:
			{
				WeaponGunData kGunData	= new WeaponGunData();
				kObjData				= kGunData;
				if(kGunData.Initialize())
				{
					if(!kGunData.Load(kContext, strFileName, strFilePath, kShaderManager, kMeshManager, kTextureManager, kParticleManager, kAudio2DManager, kRandom))
					{
						return null;
					}
				}
				else
				{
					return null;
				}
				
			} break;
			
			default:
			{
				kObjData				= null;
				
			} break;
		}
		
		return kObjData;
	}
	
	/**
	 * Borrowed from the caller of Load and forwarded to the nodes and parameter data; this class
	 * never terminates them.
	 */
	public Context			m_kContext;
	public String			m_strFileName;
	public String			m_strFilePath;
	
	public ShaderManager	m_kShaderManager;
	public MeshManager		m_kMeshManager;
	public TextureManager	m_kTextureManager;
	public ParticleManager	m_kParticleManager;
	public Audio2DManager	m_kAudio2DManager;
	public UtilRandom		m_kRandom;
	
	/**
	 * After a load this equals m_akPropsNode.length, and Terminate uses it to walk the array.
	 */
	public int				m_iPropsNodeNumbers;
	public PropsGroupDataNode[]
							m_akPropsNode;
	
	public String			m_strParameterFileName;
	public GameObjectData	m_kObjectData;
}
