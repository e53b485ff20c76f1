/*
 * A named integer value that scripts set, step up or step down. The constructor starts the value
 * at 0, while Initialize and Terminate set it to -1, and Create then overwrites both the id and
 * the value.
 */
package com.quavaren.spiraltempest.mission.script;

public class ScriptRegister
{
	protected String		m_strId;
	protected int			m_iValue;

	public	ScriptRegister()
	{
		m_strId		= null;
		m_iValue	= 0;
	}

	public	boolean	Initialize()
	{
		m_strId		= null;
		m_iValue	= -1;

		return	true;
	}

	public	boolean	Terminate()
	{
		m_strId		= null;
		m_iValue	= -1;

		return	true;
	}

	public				void	Create( String strId, int iValue )
	{
		m_strId		= strId;
		m_iValue	= iValue;
	}

	public				void	Increase()
	{
		m_iValue++;
	}
	public				void	Decrease()
	{
		m_iValue--;
	}

	public				void	SetId( String id )
	{
		m_strId	= id;
	}
	public				void	SetValue( int iValue )
	{
		m_iValue	= iValue;
	}

	public				String	GetId()
	{
		return	m_strId;
	}
	public				int		GetValue()
	{
		return	m_iValue;
	}
}
