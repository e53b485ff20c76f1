/*
 * One shop entry holding an id, title, description, price and owned flag, all set together by
 * Create. Initialize and Terminate clear them through OnInitialize and OnTerminate.
 */
package com.quavaren.spiraltempest.ui.menu.data;

public class MenuListShopItemDataNode extends MenuListCustomizeDataNode
{

	protected String			m_strId;
	/**
	 * These hide the base fields of the same name. GetName and GetDescription are overridden to
	 * return these, while GetFile still reads the base m_strFile, which this class never sets.
	 */
	protected String			m_strName;
	protected String			m_strDescription;
	protected String			m_strPrice;
	protected boolean			m_bIsMyItem;

	public MenuListShopItemDataNode()
	{
		m_strId				= null;
		m_strName			= null;
		m_strDescription	= null;
		m_strPrice			= null;
		m_bIsMyItem			= false;
	}

	@Override
	protected boolean OnInitialize()
	{
		m_strId				= null;
		m_strName			= null;
		m_strDescription	= null;
		m_strPrice			= null;
		m_bIsMyItem			= false;
		return true;
	}

	@Override
	protected boolean OnTerminate()
	{
		m_strId				= null;
		m_strName			= null;
		m_strDescription	= null;
		m_strPrice			= null;
		m_bIsMyItem			= false;
		return true;
	}

	public void Create( String strId, String strName, String strDescription, String strPrice, boolean bIsMyItem )
	{
		m_strId				= strId;
		m_strName			= strName;
		m_strDescription	= strDescription;
		m_strPrice			= strPrice;
		m_bIsMyItem			= bIsMyItem;
	}

	public boolean IsMyItem()
	{
		return m_bIsMyItem;
	}

	public String GetId()
	{
		return m_strId;
	}

	@Override
	public String GetName()
	{
		return m_strName;
	}

	@Override
	public String GetDescription()
	{
		return m_strDescription;
	}

	public String GetPrice()
	{
		return m_strPrice;
	}

	@Override
	public int Load(String[] strTokenList, int iIndex)
	{
		// Reads no tokens and returns iIndex unchanged.
		return iIndex;
	}


}
