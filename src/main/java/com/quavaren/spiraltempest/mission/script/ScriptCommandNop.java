/*
 * Defines a command that reads only its frame data and, when executed, does nothing except report
 * success.
 */
package com.quavaren.spiraltempest.mission.script;

import com.quavaren.library.graphic3d.camera.Camera;

public class ScriptCommandNop extends ScriptCommand
{
	public ScriptCommandNop() {}

	@Override public ScriptCommand New()
	{
		return new ScriptCommandNop();
	}

	@Override protected void CloneScript( final ScriptCommand src )
	{
		return;
	}

	@Override protected boolean InitializeScript()
	{
		m_eCommand		= ScriptCommand.eCommand.eCOMMAND_NOP;

		return true;
	}
	@Override protected boolean TerminateScript()
	{
		return true;
	}
	@Override protected int LoadScript( final String list[], final int iReadN, final ScriptProperty kScriptProperty )
	{
		// space brace
		int iBrace = 3;
		// frame brace
		m_iCount = LoadScriptFrame( list[ 1 ], list[ iBrace ], kScriptProperty );

		return -1;
	}
	@Override protected boolean ExcuteScript()
	{
		return true;
	}

	@Override public boolean Preload( final Camera p ) { return true; }
}
