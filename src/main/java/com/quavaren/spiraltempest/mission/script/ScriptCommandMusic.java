/*
 * Holds one music operation read from a script and carries it out on the shared audio manager.
 * LoadScript maps the token after the command word to an operation code. For play it also reads a
 * file name and a repeat flag, which shifts where the frame tokens are read. ExcuteScript restarts
 * music with the new file for play and fades the volume for stop; any other code does nothing and
 * still succeeds.
 */
package com.quavaren.spiraltempest.mission.script;

import com.quavaren.library.graphic3d.camera.Camera;

public class ScriptCommandMusic extends ScriptCommand
{
	/**
	 *	UNKNOWN
	 */
	public static final int eMUSIC_OP_UNKNOWN	= 0x00;

	/**
	 *	PLAY
	 */
	public static final int eMUSIC_OP_PLAY		= 0x01;

	/**
	 *	STOP
	 */
	public static final int eMUSIC_OP_STOP		= 0x02;

	private int				m_iMusicOp			= 0;
	private String			m_strFileName		= null;
	private boolean			m_bEnableRepeat		= true;

	public ScriptCommandMusic() {}

	@Override public ScriptCommand New()
	{
		return new ScriptCommandMusic();
	}

	@Override protected void CloneScript( final ScriptCommand src )
	{
		final ScriptCommandMusic	p	= (ScriptCommandMusic)src;
		m_iMusicOp						= p.GetMusicOp();
		m_strFileName					= p.GetFileName();
		m_bEnableRepeat					= p.IsRepeat();

		return;
	}

	@Override protected boolean InitializeScript()
	{
		m_eCommand			= ScriptCommand.eCommand.eCOMMAND_MUSIC;
		m_iMusicOp			= eMUSIC_OP_UNKNOWN;
		m_strFileName		= null;
		m_bEnableRepeat		= true;

		return true;
	}
	@Override protected boolean TerminateScript()
	{
		m_iMusicOp			= eMUSIC_OP_UNKNOWN;
		m_strFileName		= null;
		m_bEnableRepeat		= true;

		return true;
	}
	@Override protected int LoadScript( final String list[], final int iReadN, final ScriptProperty kScriptProperty )
	{
		// 音楽操作コマンドを取得する
		m_iMusicOp = GetMusicOpType( list[ 1 ] );

		// Index 2 is used for stop and for unrecognised operations, which read no arguments; play
		// moves it to 6, past its file name and flag.
		int	iBrace = 2;

		switch( m_iMusicOp )
		{
		case eMUSIC_OP_PLAY:
			// 音楽データファイル名を取得する
			m_strFileName = list[ 2 ];
			// Boolean.parseBoolean gives true only for "true" in any letter case, so any other
			// token turns repeat off.
			m_bEnableRepeat = Boolean.parseBoolean( list[ 5 ] );

			iBrace = 6;
			break;
		}

		// 波括弧を読み込む
		m_iCount = LoadScriptFrame( list[ iBrace ], list[ iBrace + 2 ], kScriptProperty );

		return -1;
	}
	protected int GetMusicOpType( final String strType )
	{
		// Array positions match the eMUSIC_OP constants, so the index returned is the code: "stop"
		// gives 2. The match is exact and case-sensitive, and an unlisted word gives -1, which no
		// switch case handles.
		final String strList[] = { "unknown", "play", "stop" };

		for( int i = 0, iLoop = strList.length; i < iLoop; i++ )
		{
			if( 0 == strType.compareTo( strList[ i ] ) )
			{
				return i;
			}
		}

		return -1;
	}
	@Override protected boolean ExcuteScript()
	{
		switch( m_iMusicOp )
		{
		case eMUSIC_OP_PLAY:
			// The current music is stopped before loading, so the new file replaces it, and the
			// volume is applied before playback starts.
			m_kAudio2DManager.StopMusic();
			m_kAudio2DManager.LoadMusic( m_strFileName, "raw" );
			m_kAudio2DManager.ApplyFadeMusicVolume( 1.0f, 1.0f, 1.0f );
			m_kAudio2DManager.PlayMusic( m_bEnableRepeat );
			break;
		case eMUSIC_OP_STOP:
			// Stop only applies a volume fade with 1.0, 0.0 and 0.1; it does not call StopMusic.
			m_kAudio2DManager.ApplyFadeMusicVolume( 1.0f, 0.0f, 0.1f );
			break;
		}

		return true;
	}

	@Override public boolean Preload( final Camera p )
	{
		return true;
	}

	public int GetMusicOp() { return m_iMusicOp; }
	public String GetFileName() { return m_strFileName; }
	public boolean IsRepeat() { return m_bEnableRepeat; }
}
