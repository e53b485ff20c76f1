/*
 * Creates a named register, or sets the mission register, from a script line that gives an id and
 * a value. The value may be a mission-state name or a literal integer.
 */
package com.quavaren.spiraltempest.mission.script;

public class ScriptCommandRegisterCreate extends ScriptCommandRegister
{
	public ScriptCommandRegisterCreate() {}

	@Override public ScriptCommand New()
	{
		return new ScriptCommandRegisterCreate();
	}

	@Override protected void CloneScript( final ScriptCommand src )
	{
		CloneScriptRegister( src );

		return;
	}

	@Override protected boolean InitializeScript()
	{
		m_eCommand		= ScriptCommand.eCommand.eCOMMAND_REGISTER_CREATE;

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
		// Every non-zero register type goes to AddRegister by name, including types 1 and 2, which
		// the other register commands route to fixed registers. A failed AddRegister fails the
		// command.
		if( 0 != GetTypeRegister( m_strRegisterId ) )
		{
			if( false == m_kRegisterArrayManager.AddRegister( m_strRegisterId, m_iValue ) ) { return false; }
		}
		//ミッションレジスタ
		else
		{
			m_kRegisterArrayManager.SetRegisterMissionValue( m_iValue );
		}

		return true;
	}
}
