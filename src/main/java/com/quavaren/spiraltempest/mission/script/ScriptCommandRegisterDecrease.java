/*
 * Decrements a register named in a script line. GetTypeRegister chooses between the fixed mission,
 * immortal and actors registers and a register looked up by name.
 */
package com.quavaren.spiraltempest.mission.script;

public class ScriptCommandRegisterDecrease extends ScriptCommandRegister
{
	public ScriptCommandRegisterDecrease() {}

	@Override public ScriptCommand New()
	{
		return new ScriptCommandRegisterDecrease();
	}

	@Override protected void CloneScript( final ScriptCommand src )
	{
		CloneScriptRegister( src );

		return;
	}

	@Override protected boolean InitializeScript()
	{
		m_eCommand		= ScriptCommand.eCommand.eCOMMAND_REGISTER_DECREASE;

		if( false == InitializeScriptRegister() ) { return false; }

		return true;
	}
	@Override protected boolean TerminateScript()
	{
		if( false == TerminateScriptRegister() ) { return false; }

		return true;
	}
	@Override protected int LoadScript( final String list[], final int iReadN, final ScriptProperty kScriptProperty )
	{
		// レジスタID
		m_strRegisterId = list[ 3 ];

		// space brace
		int iBrace = 4;
		// frame brace
		m_iCount = LoadScriptFrame( list[ iBrace ], list[ iBrace + 2 ], kScriptProperty );

		return -1;
	}
	@Override protected boolean ExcuteScript()
	{
		switch( GetTypeRegister( m_strRegisterId ) )
		{
		//ミッションレジスタ
		case 0:
			m_kRegisterArrayManager.DecreaseRegisterMission();
			break;
		//Immortalレジスタ
		case 1:
			m_kRegisterArrayManager.DecreaseRegisterImmortal();
			break;
		//Actorsレジスタ
		case 2:
			m_kRegisterArrayManager.DecreaseRegisterActors();
			break;
		default:
			// Only the named-register path can fail the command; the three fixed cases report
			// success without checking any result.
			if( false == m_kRegisterArrayManager.DecreaseRegister( m_strRegisterId ) ) { return false; }
			break;
		}

		return true;
	}
}
