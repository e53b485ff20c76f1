/*
 * Sets a register to a value from a script line. The value is either a mission-state name or a
 * literal integer. The type returned by GetTypeRegister picks between the fixed mission, immortal
 * and actors registers and a register stored by name.
 */
package com.quavaren.spiraltempest.mission.script;

public class ScriptCommandRegisterSet extends ScriptCommandRegister
{
	public ScriptCommandRegisterSet() {}

	@Override public ScriptCommand New()
	{
		return new ScriptCommandRegisterSet();
	}

	@Override protected void CloneScript( final ScriptCommand src )
	{
		CloneScriptRegister( src );

		return;
	}

	@Override protected boolean InitializeScript()
	{
		m_eCommand		= ScriptCommand.eCommand.eCOMMAND_REGISTER_SET;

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
		// レジスタ値(数値 / 文字列(ミッション値) )
		String strValue = list[ 6 ];
		// ミッション値を取得する
		m_iValue = GetStateMission( strValue );
		// ミッション値が取れなかった場合は文字列を変換して取得する
		if( -1 == m_iValue )
		{
			m_iValue = Integer.parseInt( strValue );
		}

		// space brace
		int iBrace = 7;
		// frame brace
		m_iCount = LoadScriptFrame( list[ iBrace ], list[ iBrace + 2 ], kScriptProperty );

		return -1;
	}
	@Override protected boolean ExcuteScript()
	{
		// Types 0, 1 and 2 each set their fixed register without checking a result; every other
		// type goes to SetRegisterValue by id.
		switch( GetTypeRegister( m_strRegisterId ) )
		{
		//ミッションレジスタ
		case 0:
			m_kRegisterArrayManager.SetRegisterMissionValue( m_iValue );
			break;
		//Immortalレジスタ
		case 1:
			m_kRegisterArrayManager.SetRegisterImmortalValue( m_iValue );
			break;
		//Actorsレジスタ
		case 2:
			m_kRegisterArrayManager.SetRegisterActorsValue( m_iValue );
			break;
		default:
			// Setting a named register can fail, and that failure fails the command.
			if( false == m_kRegisterArrayManager.SetRegisterValue( m_strRegisterId, m_iValue ) ) { return false; }
			break;
		}

		return true;
	}
}
