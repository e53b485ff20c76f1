/*
 * Holds one node entry of a props group: Load reads the entry's file name from the group's shared
 * token array and loads a PropsNodeData for it, and Terminate releases that data.
 */
package com.quavaren.spiraltempest.props.group.data;

import android.content.Context;

import com.quavaren.library.audio.Audio2DManager;
import com.quavaren.library.graphic3d.mesh.MeshManager;
import com.quavaren.library.graphic3d.shader.ShaderManager;
import com.quavaren.library.graphic3d.texture.TextureManager;
import com.quavaren.library.particle.ParticleManager;
import com.quavaren.spiraltempest.common.GameObjectData;
import com.quavaren.spiraltempest.props.node.data.PropsNodeData;

public class PropsGroupDataNode extends GameObjectData
{
	public PropsGroupDataNode()
	{
		m_strPropsNodeFileName			= "";
		m_kPropsNodeData				= null;
	}
	
	@Override
	public boolean Initialize()
	{
		m_strPropsNodeFileName			= "";
		m_kPropsNodeData				= null;
		
		return true;
	}
	
	@Override
	public boolean Terminate()
	{
		// If the child data fails to terminate, this returns false and keeps the reference, so the
		// caller can see what is still held.
		m_strPropsNodeFileName			= null;
		
		if(null != m_kPropsNodeData)
		{
			if(!m_kPropsNodeData.Terminate())
			{
				return false;
			}
			
			m_kPropsNodeData			= null;
		}
		
		return true;
	}
	
	/**
	 * Skips one token and reads the next as the node file name, then returns that index so the
	 * group continues from it. For iCurrentIndex 1 it reads astrSplit[3] and returns 3. Any
	 * Initialize or Load failure returns -1 instead.
	 */
	public int Load(String[] astrSplit, int iCurrentIndex, Context kContext, String strFilePath, ShaderManager kShaderManager, MeshManager kMeshManager, TextureManager kTextureManager, ParticleManager kParticleManager, Audio2DManager kAudio2DManager)
	{
		++iCurrentIndex;
		++iCurrentIndex;
		
		m_strPropsNodeFileName			= astrSplit[iCurrentIndex];
		m_kPropsNodeData				= new PropsNodeData();
		if(m_kPropsNodeData.Initialize())
		{
			if(!m_kPropsNodeData.Load(kContext, m_strPropsNodeFileName, strFilePath, kShaderManager, kMeshManager, kTextureManager, kAudio2DManager))
			{
				return -1;
			}
		}
		else
		{
			return -1;
		}
		
		return iCurrentIndex;
	}
	
	@Override
	public String GetDataName()
	{
		return null;
	}
	
	public String			m_strPropsNodeFileName;
	public PropsNodeData	m_kPropsNodeData;
}
