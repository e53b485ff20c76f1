/*
 * Holds the context, resource location, engine managers and random source that menu list data
 * uses, and loads its token stream from a packaged raw resource. Load first stores every argument.
 * When a file name is given, it then opens the resource named "bin_" plus that name, reads it into
 * a byte buffer, decrypts it to text through Decryption, splits it on '|' and passes the tokens to
 * the subclass LoadMenuList. InitializeMenuList and TerminateMenuList reset the stored references,
 * and the getters expose them to menu code. Subclasses decide how the tokens are interpreted.
 */
package com.quavaren.spiraltempest.ui.menu.data;

import android.content.Context;

import com.quavaren.library.audio.Audio2DManager;
import com.quavaren.library.decryption.Decryption;
import com.quavaren.library.graphic3d.mesh.MeshManager;
import com.quavaren.library.graphic3d.shader.ShaderManager;
import com.quavaren.library.graphic3d.texture.TextureManager;
import com.quavaren.library.particle.ParticleManager;
import com.quavaren.library.utilities.UtilRandom;
import com.quavaren.spiraltempest.common.GameObjectData;

import java.io.IOException;
import java.io.InputStream;

/////////////////////////////////////////////////////////////////////////////////////
/// MenuListData
/////////////////////////////////////////////////////////////////////////////////////
public abstract class MenuListData extends GameObjectData
{
	/**
	 * Stored by Load and returned by the getters below.
	 */
	protected Context					m_kContext;
	protected String					m_strFileName;
	protected String					m_strFilePath;

	protected ShaderManager				m_kShaderManager;
	protected MeshManager				m_kMeshManager;
	protected TextureManager			m_kTextureManager;
	protected ParticleManager			m_kParticleManager;
	protected Audio2DManager			m_kAudio2DManager;

	protected UtilRandom				m_kRandom;


///////////////////////////////////////////////////////////////
// Begin MenuListData()
///////////////////////////////////////////////////////////////
	public MenuListData()
	{
		m_kContext				= null;
		m_strFileName			= "";
		m_strFilePath			= "";

		m_kShaderManager		= null;
		m_kMeshManager			= null;
		m_kTextureManager		= null;
		m_kParticleManager		= null;
		m_kAudio2DManager		= null;

		m_kRandom				= null;
	}
	// End MenuListData()

///////////////////////////////////////////////////////////////
// IntializeMenuList()
///////////////////////////////////////////////////////////////
	protected boolean InitializeMenuList()
	{
		m_kContext				= null;
		// These are empty strings after initialize, but TerminateMenuList sets them to null, so
		// GetFileName can return either.
		m_strFileName			= "";
		m_strFilePath			= "";

		m_kShaderManager		= null;
		m_kMeshManager			= null;
		m_kTextureManager		= null;
		m_kParticleManager		= null;
		m_kAudio2DManager		= null;

		m_kRandom				= null;

		return true;
	}
	// End InitializeMenuList()

///////////////////////////////////////////////////////////////
// TerminateMenuList()
///////////////////////////////////////////////////////////////
	protected boolean TerminateMenuList()
	{
		m_kContext				= null;
		m_strFileName			= null;
		m_strFilePath			= null;

		m_kShaderManager		= null;
		m_kMeshManager			= null;
		m_kTextureManager		= null;
		m_kParticleManager		= null;
		m_kAudio2DManager		= null;

		m_kRandom				= null;

		return true;
	}
	// End TerminateMenuList()

///////////////////////////////////////////////////////////////
// Load()
///////////////////////////////////////////////////////////////
	public boolean Load( Context kContext, String strFileName, String strFilePath
					   , ShaderManager kShaderManager
					   , MeshManager kMeshManager
					   , TextureManager kTextureManager
					   , ParticleManager kParticleManager
					   , Audio2DManager kAudio2DManager
					   , UtilRandom kRandom
					   )
	{

		// Stored before the null check, so a null file name still leaves these references set.
		m_kContext				= kContext;
		m_strFileName			= strFileName;
		m_strFilePath			= strFilePath;

		m_kShaderManager		= kShaderManager;
		m_kMeshManager			= kMeshManager;
		m_kTextureManager		= kTextureManager;
		m_kParticleManager		= kParticleManager;
		m_kAudio2DManager		= kAudio2DManager;

		m_kRandom				= kRandom;

		int				iRawFileId;
		InputStream		kInputStream;
		byte[]			strBuffer;

		// No file name means nothing to parse: LoadMenuList is not called and the result is
		// success.
		if( strFileName==null )
		{
			return true;
		}

		iRawFileId		= 0;
		kInputStream	= null;

		// MenuList data file open //
		{
			String strFileNameBin = "bin_" + strFileName;
			// strFilePath is used as the resource type for the lookup. getIdentifier returns 0
			// when nothing matches, and opening id 0 throws Resources.NotFoundException, a runtime
			// exception not caught here.
			iRawFileId = kContext.getResources().getIdentifier( strFileNameBin, strFilePath, kContext.getPackageName() );
			try
			{
				kInputStream = kContext.getResources().openRawResource(iRawFileId);
				// The buffer is sized from available() and filled by one read call.
				int iFileSize = kInputStream.available();
				strBuffer = new byte[iFileSize];

				// End of stream here counts as success with no tokens parsed.
				if( kInputStream.read(strBuffer)==-1 )
				{
					return true;
				}

				// Closed early once the bytes are in memory; the finally block closes it again on
				// every exit path and ignores its IOException.
				kInputStream.close();

				// The four key strings and the raw bytes go to Decryption, which returns the token
				// text.
				String strData = Decryption.DecryptionDataBINFormat( "xw#r&e%^$y^"
																   , "Ff@#%$iuWic"
																   , "%tifh*drt%$"
																   , "sdxrt%kjful"
																   , strBuffer
																   );

				// split takes a regex, so the pipe is escaped. A false from LoadMenuList or an
				// IOException makes Load return false.
				if( LoadMenuList( strData.split("\\|") )==false )
				{
					return false;
				}

			} catch(IOException e)
			{
				// Any IOException from sizing, reading or closing the stream makes Load fail.
				return false;
			} finally
			{
				if( kInputStream!=null )
				{
					try
					{
						kInputStream.close();
					} catch(IOException e)
					{

					}
				}
			}
		}

		// Reached after LoadMenuList succeeds.
		return true;
	}
	// End Load()

///////////////////////////////////////////////////////////////
// LoadMenuList()
///////////////////////////////////////////////////////////////
	protected abstract boolean LoadMenuList( String[] strTokenList );

///////////////////////////////////////////////////////////////
// GetContext()
///////////////////////////////////////////////////////////////
	public Context GetContext()
	{
		return m_kContext;
	}

	public String GetFileName()
	{
		return m_strFileName;
	}

	public String GetFilePath()
	{
		return m_strFilePath;
	}

	public ShaderManager GetShaderManager()
	{
		return m_kShaderManager;
	}

	public MeshManager GetMeshManager()
	{
		return m_kMeshManager;
	}

	public TextureManager GetTextureManager()
	{
		return m_kTextureManager;
	}

	public ParticleManager GetParticleManager()
	{
		return m_kParticleManager;
	}

	public Audio2DManager GetAudio2DManager()
	{
		return m_kAudio2DManager;
	}

	public UtilRandom GetUtilRandom()
	{
		return m_kRandom;
	}

	/**
	 * Menu list data returns no data name.
	 */
	@Override
	public String GetDataName() { return null; }

}
// End MenuListData
