/*
 * Keeps the list of customize-menu nodes that subclasses fill, either by parsing tokens in
 * LoadMenuList or by building nodes directly. m_iNodeNumbers and m_akNode are the shared state:
 * subclasses set both, and the index accessors here read node name, description and file from
 * them. Initialize resets the base fields through InitializeMenuList and then drops the node
 * array, while Terminate resets the base fields first and then terminates and clears each node.
 */
package com.quavaren.spiraltempest.ui.menu.data;

/////////////////////////////////////////////////////////////////////////////////////
/// MenuListCustomizeData
/////////////////////////////////////////////////////////////////////////////////////
public abstract class MenuListCustomizeData extends MenuListData
{
	/**
	 * Count of nodes; every slot of m_akNode below this count must hold a node, since Terminate
	 * calls into each one.
	 */
	protected int							m_iNodeNumbers;
	protected MenuListCustomizeDataNode[]	m_akNode;

///////////////////////////////////////////////////////////////
// Begin MenuListCustomizeData()
///////////////////////////////////////////////////////////////
	public MenuListCustomizeData()
	{
		m_iNodeNumbers		= 0;
		m_akNode			= null;
	}
	// End MenuListCustomizeData()

///////////////////////////////////////////////////////////////
// Initialize()
///////////////////////////////////////////////////////////////
	@Override
	public boolean Initialize()
	{
		if( InitializeMenuList()==false )
		{
			return false;
		}

		m_iNodeNumbers		= 0;
		m_akNode			= null;

		return true;
	}

///////////////////////////////////////////////////////////////
// Terminate()
///////////////////////////////////////////////////////////////
	@Override
	public boolean Terminate()
	{
		if( TerminateMenuList()==false )
		{
			return false;
		}

		if( m_akNode!=null )
		{
			for( int i=0; i<m_iNodeNumbers; i++ )
			{
				m_akNode[i].Terminate();
				m_akNode[i] = null;
			}
			m_iNodeNumbers = 0;
			m_akNode = null;
		}

		return true;
	}

///////////////////////////////////////////////////////////////
// GetNodeNumbers()
///////////////////////////////////////////////////////////////
	public int GetNodeNumbers()
	{
		return m_iNodeNumbers;
	}

	/**
	 * iNodeNo must lie in 0 to GetNodeNumbers()-1; there is no bounds check.
	 */
	public String GetNodeName( int iNodeNo )
	{
		return m_akNode[iNodeNo].GetName();
	}

	public String GetNodeDescription( int iNodeNo )
	{
		return m_akNode[iNodeNo].GetDescription();
	}

	public String GetNodeFile( int iNodeNo )
	{
		return m_akNode[iNodeNo].GetFile();
	}

}
// End MenuListCustomizeData
