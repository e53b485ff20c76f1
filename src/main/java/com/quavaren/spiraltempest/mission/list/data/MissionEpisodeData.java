/*
 * Reads a raw resource whose name gets a "bin_" prefix and decrypts its bytes with
 * Decryption.DecryptionDataBINFormat. It then splits the resulting text on '|' into the string
 * array that GetBuffer returns. Initialize and Terminate only drop the kept Context and the
 * buffer, so GetBuffer stays null until a Load reaches the split.
 */
package com.quavaren.spiraltempest.mission.list.data;

import android.content.Context;

import com.quavaren.library.decryption.Decryption;
import com.quavaren.spiraltempest.common.GameObjectData;

import java.io.IOException;
import java.io.InputStream;

public class MissionEpisodeData extends GameObjectData
{
	protected Context m_kContext = null;
	protected String[] m_akBuffer = null;

	public boolean Initialize()
	{
		this.m_kContext = null;
		this.m_akBuffer = null;
		return true;
	}

	public boolean Terminate()
	{
		this.m_kContext = null;
		this.m_akBuffer = null;
		return true;
	}

	public boolean Load( Context kContext, String fileName, String resourceType )
	{
		// For a fileName of "episode", the lookup is for resource "bin_episode" of resourceType in
		// the app's own package.
		String sFileName = "bin_" + fileName;
		this.m_kContext = kContext;
		int iResId = this.m_kContext.getResources().getIdentifier( sFileName, resourceType, this.m_kContext.getPackageName() );
		InputStream kInputStream = null;

		try
		{
			kInputStream = this.m_kContext.getResources().openRawResource( iResId );
			byte[] abyData = new byte[ kInputStream.available() ];
			int iReadDataSize = kInputStream.read( abyData );
			// Decryption and splitting happen only when read does not report end of stream;
			// otherwise Load still returns true and leaves m_akBuffer as it was.
			if( -1 != iReadDataSize )
			{
				kInputStream.close();
				String pkDecryptionData = Decryption.DecryptionDataBINFormat(
					"xw#r&e%^$y^"
					,"Ff@#%$iuWic"
					,"%tifh*drt%$"
					,"sdxrt%kjful"
					,abyData );
				// split takes a regular expression, so the pipe must be escaped; a bare "|" would
				// match the empty string and split between every character.
				this.m_akBuffer = pkDecryptionData.split( "\\|" );
			}
		}
		catch( IOException exception )
		{
			// Any IOException from opening or reading makes Load return false, and the finally
			// block still closes the stream.
			return false;
		}
		finally
		{
			if( null != kInputStream )
			{
				try
				{
					kInputStream.close();
				}
				catch( IOException exception )
				{
				}
			}
		}

		return true;
	}

	public String GetDataName()
	{
		return null;
	}
	public Context GetContext()
	{
		return this.m_kContext;
	}
	public String[] GetBuffer()
	{
		return this.m_akBuffer;
	}
}
