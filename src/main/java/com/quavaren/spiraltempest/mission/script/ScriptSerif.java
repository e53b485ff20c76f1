/*
 * One line of dialogue, made of an id, a sound file name and the text to show. Create stores the
 * three strings and then replaces every "@callsign" tag in the text with the player's callsign, so
 * the stored text is already personalised.
 */
package com.quavaren.spiraltempest.mission.script;

import com.quavaren.spiraltempest.actor.common.Actor;
import com.quavaren.spiraltempest.actor.common.player.ActorPlayer;

public class ScriptSerif
{
	protected String m_strId;
	protected String m_strSoundFile;
	protected String m_strText;

	private	static	final	String	eTAG_CALLSIGN	= "@callsign";

	public	ScriptSerif()
	{
		m_strId			= null;
		m_strSoundFile	= null;
		m_strText		= null;
	}

	public	boolean	Initialize()
	{
		m_strId			= null;
		m_strSoundFile	= null;
		m_strText		= null;

		return( true );
	}

	public	boolean	Terminate()
	{
		m_strId			= null;
		m_strSoundFile	= null;
		m_strText		= null;

		return( true );
	}

	public				void	Create( Actor kActorPlayer, String strId, String strSoundFile, String strText )
	{
		m_strId			= strId;
		m_strSoundFile	= strSoundFile;
		m_strText		= strText;

		// タグに沿って文字列を書き換える.
		m_strText	= this.ChangeSerifTagCallSign( kActorPlayer, m_strText );
	}

	protected			String	ChangeSerifTagCallSign( Actor kActorPlayer, String strText )
	{
		int		iStartIndex;
		String	strChangeText;
		String	strTag;

		strTag			= ScriptSerif.eTAG_CALLSIGN;
		strChangeText	= ( (ActorPlayer)kActorPlayer ).GetCallsign();

		iStartIndex			= strText.indexOf( strTag );
		while( -1 != iStartIndex )
		{
			strText	= this.ChangeSerifTag( strText, strChangeText, iStartIndex, strTag.length() );

			iStartIndex			= strText.indexOf( strTag );
		}

		return( strText );
	}
	/**
	 * Joins the text before the tag, the replacement, and the text after the tag's iTagLength
	 * characters.
	 */
	protected			String	ChangeSerifTag( String strText, String strChangeText, int iStartIndex, int iTagLength )
	{
		String	strRet1;
		String	strRet2;

		strRet1	= strText.substring( 0, iStartIndex );
		strRet2	= strText.substring( iStartIndex + iTagLength );

		strRet1	= strRet1 + strChangeText;
		strRet1	= strRet1 + strRet2;

		return( strRet1 );
	}

	public				String	GetId()
	{
		return( m_strId );
	}
	public				String	GetSoundFile()
	{
		return( m_strSoundFile );
	}
	public				String	GetText()
	{
		return( m_strText );
	}
}
