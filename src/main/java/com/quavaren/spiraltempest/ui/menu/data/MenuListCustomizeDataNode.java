/*
 * Base for one menu entry holding a name, description and file string. Initialize clears these and
 * then runs the subclass OnInitialize; Terminate runs OnTerminate first and clears them only if it
 * succeeds.
 */
package com.quavaren.spiraltempest.ui.menu.data;

public abstract class MenuListCustomizeDataNode
{

	protected String	m_strName;
	protected String	m_strDescription;
	protected String	m_strFile;

	public boolean Initialize()
	{
		m_strName			= null;
		m_strDescription	= null;
		m_strFile			= null;

		if( OnInitialize()==false )
		{
			return false;
		}

		return true;
	}

	public boolean Terminate()
	{
		if( OnTerminate()==false )
		{
			return false;
		}

		m_strName			= null;
		m_strDescription	= null;
		m_strFile			= null;

		return true;
	}

	public String GetName()
	{
		return m_strName;
	}

	public String GetDescription()
	{
		return m_strDescription;
	}

	public String GetFile()
	{
		return m_strFile;
	}

	/**
	 * Reads this node from the tokens after iIndex and returns the index where the next node
	 * begins.
	 */
	public abstract int Load( String[] strTokenList, int iIndex );

	protected abstract boolean OnInitialize();
	protected abstract boolean OnTerminate();



}
