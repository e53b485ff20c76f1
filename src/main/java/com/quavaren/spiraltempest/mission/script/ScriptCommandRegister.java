/*
 * Abstract base for register commands that holds the register id and an integer value. Subclasses
 * call the three helper methods below from their own clone, initialize and terminate overrides,
 * and Preload always succeeds.
 */
package com.quavaren.spiraltempest.mission.script;

import com.quavaren.library.graphic3d.camera.Camera;

public abstract class ScriptCommandRegister extends ScriptCommand
{
	// レジスタID
	protected String	m_strRegisterId = null;
	// レジスタ値
	protected int	m_iValue	= 0;

	protected void CloneScriptRegister( final ScriptCommand src )
	{
		// The cast requires src to be a register command as well.
		final ScriptCommandRegister	p	= (ScriptCommandRegister)src;
		m_strRegisterId	= p.GetRegisterId();
		m_iValue		= p.GetValue();

		return;
	}

	protected boolean InitializeScriptRegister()
	{
		m_strRegisterId	= null;
		m_iValue		= 0;

		return true;
	}
	protected boolean TerminateScriptRegister()
	{
		m_strRegisterId	= null;
		m_iValue		= 0;

		return true;
	}

	public String GetRegisterId() { return m_strRegisterId; }
	public int GetValue() { return m_iValue; }

	@Override public boolean Preload( final Camera p ) { return true; }
}
