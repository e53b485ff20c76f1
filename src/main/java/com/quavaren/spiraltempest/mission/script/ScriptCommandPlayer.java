/*
 * Reads an on/off flag from a script and, on execution, applies it to both the update switch and
 * the draw switch of the shared player actor, so the two always receive the same value. The script
 * property passed to LoadScript is kept and handed on to clones.
 */
package com.quavaren.spiraltempest.mission.script;

import com.quavaren.library.graphic3d.camera.Camera;

public class ScriptCommandPlayer extends ScriptCommand
{
	private boolean				m_bEnable			= false;
	private ScriptProperty		m_kScriptProperty	= null;

	public ScriptCommandPlayer() {}

	@Override public ScriptCommand New()
	{
		return new ScriptCommandPlayer();
	}

	@Override protected void CloneScript( final ScriptCommand src )
	{
		final ScriptCommandPlayer	p	= (ScriptCommandPlayer)src;
		m_bEnable						= p.IsEnable();
		// The clone shares the same ScriptProperty object instead of receiving a new one.
		m_kScriptProperty				= p.GetScriptProperty();

		return;
	}

	@Override protected boolean InitializeScript()
	{
		m_eCommand			= ScriptCommand.eCommand.eCOMMAND_PLAYER;
		m_bEnable			= false;
		m_kScriptProperty	= null;

		return true;
	}
	@Override protected boolean TerminateScript()
	{
		m_bEnable			= false;
		m_kScriptProperty	= null;

		return true;
	}
	@Override protected int LoadScript( final String list[], final int iReadN, final ScriptProperty kScriptProperty )
	{
		// parseBoolean yields false for any token other than "true" in any letter case, so a
		// misspelt value passes false to both switches.
		m_bEnable = Boolean.parseBoolean( list[ 1 ] );

		// space brace
		int iBrace = 2;
		// frame brace
		m_iCount = LoadScriptFrame( list[ iBrace ], list[ iBrace + 2 ], kScriptProperty );
		m_kScriptProperty = kScriptProperty;

		return -1;
	}
	@Override protected boolean ExcuteScript()
	{
		m_kActorPlayer.SetEnableUpdate( m_bEnable );
		m_kActorPlayer.SetEnableDraw( m_bEnable );

		return true;
	}

	@Override public boolean Preload( final Camera p ) { return true; }

	public boolean IsEnable() { return m_bEnable; }
	public ScriptProperty GetScriptProperty() { return m_kScriptProperty; }
}
