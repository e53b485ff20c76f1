/*
 * Script command that, when run, loads a data file through the serif manager, picking a
 * language-specific file name. LoadScript keeps the base name from token 1 and reads the frame
 * from tokens 2 and 4. ExcuteScript adds a suffix based on the player's configured language.
 */
package com.quavaren.spiraltempest.mission.script;

import com.quavaren.library.graphic3d.camera.Camera;
import com.quavaren.spiraltempest.actor.common.player.ActorPlayer;
import com.quavaren.spiraltempest.config.ConfigManager;

public class ScriptCommandLoadSerif extends ScriptCommand
{
	private String m_strSerifDataFileName	= null;

	@Override
	public ScriptCommand New()
	{
		return new ScriptCommandLoadSerif();
	}
	@Override
	protected void CloneScript( ScriptCommand pBase )
	{
		ScriptCommandLoadSerif	pScriptCommand = (ScriptCommandLoadSerif)pBase;

		m_strSerifDataFileName	= pScriptCommand.GetSerifDataFileName();
	}

	@Override
	protected boolean	InitializeScript()
	{
		m_eCommand				= eCommand.eCOMMAND_LOAD_SERIF;
		m_strSerifDataFileName	= null;

		return true;
	}

	@Override
	protected boolean TerminateScript()
	{
		m_strSerifDataFileName	= null;

		return true;
	}

	@Override
	protected int LoadScript( String[] aStrTokens, int iLineNumber, ScriptProperty kScriptProperty )
	{
		// A line with fewer than five tokens throws ArrayIndexOutOfBoundsException here or in the
		// frame read.
		m_strSerifDataFileName	= aStrTokens[ 1 ];

		// フレームの読み込み
		m_iCount	= LoadScriptFrame( aStrTokens[ 2 ], aStrTokens[ 4 ], kScriptProperty );

		return -1;
	}
	@Override
	protected boolean ExcuteScript()
	{
		// With no serif manager, nothing is loaded and the command still reports success.
		if( m_kSerifManager != null )
		{
			// Requires m_kActorPlayer to be an ActorPlayer; the language setting comes from its
			// ConfigManager.
			ConfigManager pConfigManager = ((ActorPlayer)m_kActorPlayer).GetConfigManager();
			String strSerif = new String();

			// 言語に応じたセリフファイル名
			switch( pConfigManager.GetLanguage() )
			{
			case eLANGUAGE_KOREA:	strSerif = m_strSerifDataFileName + "_kr";	break;
			case eLANGUAGE_JAPAN:	strSerif = m_strSerifDataFileName + "_jp";	break;

			// Other languages use the base name unchanged; for example, "stage1" becomes
			// "stage1_kr" for Korean, "stage1_jp" for Japanese and "stage1" for anything else.
			default:	strSerif	= m_strSerifDataFileName;
			}

			if( m_kSerifManager.Load( m_kContext, m_strFilePath, strSerif ) == false ) return false;
		}

		return true;
	}

	public String	GetSerifDataFileName(){ return m_strSerifDataFileName; }

	@Override
	public boolean	Preload( Camera pCamera )
	{
		//		事前読み込みには未対応
		return true;
	}
}
