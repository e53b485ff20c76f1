/*
 * Holds the shared managers and resource names for a force reactor and loads its data file. Load
 * stores its arguments, opens the raw resource named "bin_" plus the file name and decrypts its
 * bytes into text. It splits that text on '|' and hands the pieces to the subclass's LoadForce.
 * InitializeForce resets the strings to empty while TerminateForce sets them to null, so Load, not
 * either of those, supplies the values consumers read.
 */
package com.quavaren.spiraltempest.force.data;

import android.content.Context;

import com.quavaren.library.audio.Audio2DManager;
import com.quavaren.library.decryption.Decryption;
import com.quavaren.library.graphic3d.mesh.MeshManager;
import com.quavaren.library.graphic3d.shader.ShaderManager;
import com.quavaren.library.graphic3d.texture.TextureManager;
import com.quavaren.library.particle.ParticleManager;
import com.quavaren.spiraltempest.common.GameObjectData;

import java.io.IOException;
import java.io.InputStream;

public abstract class ForceReactorData extends GameObjectData
{
	//文字情報
	public Context		m_kContext				= null;
	/**
	 * Base of the resource name: Load prepends "bin_".
	 */
	public String		m_strFileName			= "";
	/**
	 * Passed to getIdentifier as the resource type, for example "raw".
	 */
	public String		m_strFilePath			= "";

	/**
	 * Shared managers copied into the reactor by ForceReactorSingle.Create.
	 */
	public ShaderManager	m_kShaderManager	= null;
	public MeshManager		m_kMeshManager		= null;
	public TextureManager	m_kTextureManager	= null;
	public ParticleManager	m_kParticleManager	= null;
	public Audio2DManager	m_kAudio2DManager	= null;

	//コンストラクタ
	public ForceReactorData()
	{
		super();
	}

	//===================================================================================================
	//【ForceReactorData】
	//　開始(Start)
	//===================================================================================================
	protected boolean InitializeForce()
	{
		m_kContext				= null;
		m_strFileName			= "";
		m_strFilePath			= "";

		m_kShaderManager		= null;
		m_kMeshManager			= null;
		m_kTextureManager		= null;
		m_kParticleManager		= null;
		return	true;
	}

	//===================================================================================================
	//【ForceReactorData】
	//　終了(Stop)
	//===================================================================================================
	protected boolean TerminateForce()
	{
		m_kContext				= null;
		m_strFileName			= null;
		m_strFilePath			= null;

		m_kShaderManager		= null;
		m_kMeshManager			= null;
		m_kTextureManager		= null;
		m_kParticleManager		= null;
		m_kAudio2DManager		= null;
		return	true;
	}

	//===================================================================================================
	//【ForceReactorData】
	//　読込開始(Load)
	//===================================================================================================
	public boolean Load( Context kContext,
						 String strFileName, String strFilePath,
						 ShaderManager kShaderManager, MeshManager kMeshManager, TextureManager kTextureManager, ParticleManager kParticleManager, Audio2DManager kAudio2DManager )
	{
		//文字情報設定
		m_kContext				= kContext;
		m_strFileName			= strFileName;
		m_strFilePath			= strFilePath;

		//管理クラス設定
		m_kShaderManager		= kShaderManager;
		m_kMeshManager			= kMeshManager;
		m_kTextureManager		= kTextureManager;
		m_kParticleManager		= kParticleManager;
		m_kAudio2DManager		= kAudio2DManager;

		//BINファイル読み込み
		String	strBinFileName	= "bin_" + strFileName;
		// getIdentifier returns 0 when no resource matches, and openRawResource then throws
		// Resources.NotFoundException. That is not an IOException, so it is not caught here.
		int iId = kContext.getResources().getIdentifier( strBinFileName, strFilePath, kContext.getPackageName() );
		String str	= null;
		InputStream is	= null;
		try
		{
			is = kContext.getResources().openRawResource( iId );
			// The buffer is sized from available() and filled with a single read.
			byte[] data = new byte[ is.available() ];
			// read returns -1 only at end of stream; in that case nothing is parsed and Load still
			// returns true.
			if( is.read( data ) != -1 )
			{
				is.close();
				// The raw bytes are decrypted with four fixed key strings to give the text form.
				str	= Decryption.DecryptionDataBINFormat(	"xw#r&e%^$y^",
															"Ff@#%$iuWic",
															"%tifh*drt%$",
															"sdxrt%kjful",
															data );			

				//解析
				String	strDivision[]		= str.split( "\\|" );
				if( !( LoadForce( strDivision ) ) )									{	return	false;	}
			}
		}
		catch ( IOException e1 )
		{
			// Read errors report false; the finally block closes the stream on every path.
			return	false;
		}
		finally
		{
			if( is != null )
			{
				try
				{
					is.close();
				}
				catch ( IOException e1 )
				{
				}
			}
		}

		//読み込み完了
		return	true;
	}

	//===================================================================================================
	//【ForceReactorData】
	//　データ解析(LoadForce)
	//===================================================================================================
	protected abstract boolean LoadForce( String strDivision[] );

	//===================================================================================================
	//【ForceReactorData】
	//　データネーム取得(GetDataName)
	//===================================================================================================
	public	String	GetDataName()
	{
		// Always null.
		return	null;
	}

}
