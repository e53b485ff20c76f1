/*
 * Loads dialogue lines from an encrypted raw resource into a growable array of ScriptSerif and
 * finds them by id. Create sets the capacity and the player actor, and it must come before Load,
 * because each line's callsign substitution uses that actor. Load reads the resource, decrypts it
 * into a string, splits it on '|', and LoadScript turns the fields into lines. Callers then pass
 * the index from FindData to GetDataText or GetDataSoundFile.
 */
package com.quavaren.spiraltempest.mission.script;

import android.content.Context;

import com.quavaren.library.decryption.Decryption;
import com.quavaren.spiraltempest.actor.common.Actor;

import java.io.IOException;
import java.io.InputStream;

//==============================================================================
//ScriptSerifArrayManager
//
//	セリフリファレンスを管理.
//==============================================================================
public class ScriptSerifArrayManager
{
	private	ScriptSerif[]	m_akData;
	private int				m_iDataMaximum;
	private int				m_iDataNumbers;
	private	Actor			m_kActorPlayer;

	private	static	final	int	eDATA_NUMBERS	= 8;

	public	boolean	Initialize()
	{
		m_akData		= null;

		m_iDataMaximum	= 0;
		m_iDataNumbers	= 0;

		m_kActorPlayer	= null;

		return( true );
	}

	public	boolean	Terminate()
	{
		int		i;

		if( m_akData != null )
		{
			for( i = 0; i < m_iDataNumbers; i++ )
			{
				if( !m_akData[i].Terminate() )
					return false;
				m_akData[i] = null;
			}
			m_akData = null;
		}

		m_iDataMaximum	= 0;
		m_iDataNumbers	= 0;

		m_kActorPlayer	= null;

		return( true );
	}

	public	boolean	Create( Actor kActorPlayer )
	{
		int		i;

		m_iDataMaximum = eDATA_NUMBERS;
		m_iDataNumbers = 0;

		m_akData = new ScriptSerif[m_iDataMaximum];
		for( i = 0; i < m_iDataMaximum; i++ )
			m_akData[i] = null;

		m_kActorPlayer	= kActorPlayer;

		return( true );
	}

	public		boolean	Load( Context context, String keyCode, String strFileName )
	{
		int				resID;
		InputStream		resStream = null;
		byte[]			byTemp;
		String			strData;
		String[]		astrData;

		// Resource names carry a "bin_" prefix, so callers pass the bare name.
		strFileName	= "bin_" + strFileName;

		// keyCode is passed as the resource type for the lookup.
		resID		= context.getResources().getIdentifier( strFileName, keyCode, context.getPackageName() );
		try
		{
			resStream	= context.getResources().openRawResource( resID );
			// The buffer is sized from available(), and the whole resource is read into it in one
			// call.
			byTemp		= new byte[ resStream.available() ];
			if( ( resStream.read( byTemp ) ) != -1 )
			{
				resStream.close();
				strData		= Decryption.DecryptionDataBINFormat( "KEY_PART_1", "KEY_PART_2", "KEY_PART_3", "KEY_PART_4", byTemp );
				// The pipe is escaped because split takes a regular expression, in which a bare |
				// means alternation.
				astrData	= strData.split( "\\|" );
				if( !this.LoadScript( astrData, context, keyCode ) )
					return( false );
			}
		}
		catch( IOException kException )
		{
			return( false );
		}
		finally
		{
			if( resStream != null )
			{
				try
				{
					resStream.close();
				}
				catch( IOException kException )
				{
				}
			}
		}

		return	true;
	}
	private		boolean	LoadScript( String[] astrData, Context context, String keyCode )
	{
		int			i;
		int			iDataNumbers;
		String		strId;
		String		strSoundFile;
		String		strText;

		i			= 0;
		iDataNumbers	= astrData.length;
		// Each record spans six fields, with the id at offset 1, the sound at 3 and the text at 5.
		// With 12 fields, the first record leaves i at 6, and since 11 > 6 a second record is
		// read. That leaves i at 12, which ends the loop.
		do
		{
			// 各項目の間にある要素を読み飛ばす.
			i			= i + 1;
			strId		= astrData[ i ];
			i			= i + 2;
			strSoundFile= astrData[ i ];
			i			= i + 2;
			strText		= astrData[ i ];
			i			= i + 1;
			if( !this.AddSerif( strId, strSoundFile, strText ) )
				return false;
		}while( iDataNumbers - 1 > i );

		return true;
	}

	private		boolean		AddSerif( String strId, String strSoundFile, String strText )
	{
		ScriptSerif		kScriptSerif;

		kScriptSerif = this.CreateSerif( strId, strSoundFile, strText );
		if( null == kScriptSerif )
			return false;

		// For example, the ninth line fills past 8 slots, so the capacity is doubled to 16 first.
		if( m_iDataNumbers == m_iDataMaximum )
		{
			if( !this.Increase() )
				return false;
		}
		m_akData[m_iDataNumbers] = kScriptSerif;
		m_iDataNumbers++;

		return true;
	}

	private		ScriptSerif	CreateSerif( String strId, String strSoundFile, String strText )
	{
		ScriptSerif		kScriptSerif;

		kScriptSerif = new ScriptSerif();

		if( !kScriptSerif.Initialize() )
			return null;

		kScriptSerif.Create( m_kActorPlayer, strId, strSoundFile, strText );

		return( kScriptSerif );
	}

	/**
	 * Copies the existing references into an array twice the size; always returns true.
	 */
	private		boolean		Increase()
	{
			int					iDataMaximum;
			ScriptSerif[]		akData;
		int		i;

		iDataMaximum	= m_iDataMaximum * 2;
		akData			= new ScriptSerif[iDataMaximum];

		for( i = 0; i < m_iDataMaximum; i++ )
			akData[i] = m_akData[i];
		for( i = m_iDataMaximum; i < iDataMaximum; i++ )
			akData[i] = null;

		m_akData = null;

		m_akData = akData;
		m_iDataMaximum = iDataMaximum;

		return true;
	}

	public		int		FindData( String strId )
	{
		int		i;

		// An empty array or a null id returns -1 without searching; with duplicate ids, the first
		// one loaded is found.
		if( m_iDataNumbers == 0 )	return -1;
		if( strId == null )			return -1;

		for( i = 0; i < m_iDataNumbers; i++ )
		{
			if( strId.compareTo( m_akData[i].GetId() ) == 0 )
				return i;
		}

		return -1;
	}
	/**
	 * iId must be an index from FindData; -1 or any value beyond the filled count throws.
	 */
	public		String	GetDataText( int iId )
	{
		return m_akData[iId].GetText();
	}

	public		String	GetDataSoundFile( int iId )
	{
		return m_akData[iId].GetSoundFile();
	}
	public		int		GetDataNumbers()
	{
		return m_iDataNumbers;
	}
}
