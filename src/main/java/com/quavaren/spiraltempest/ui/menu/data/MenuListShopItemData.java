/*
 * Builds the shop item list from a ShopManager rather than from a data file, so LoadMenuList
 * accepts any tokens and does nothing. Create fills the shared node array with one
 * MenuListShopItemDataNode per shop item when the manager reports a connection. Otherwise it fills
 * the array with a single blank placeholder node. The accessors cast nodes back to that class to
 * return the id, title, description, price and ownership for each index.
 */
package com.quavaren.spiraltempest.ui.menu.data;

import com.quavaren.spiraltempest.shop.ShopManager;

/////////////////////////////////////////////////////////////////////////////////////
/// MenuListShopItemData
/////////////////////////////////////////////////////////////////////////////////////
public class MenuListShopItemData extends MenuListCustomizeData
{

	ShopManager		m_kShopManager;

///////////////////////////////////////////////////////////////
// Create()
///////////////////////////////////////////////////////////////
	public void Create( ShopManager kShopManager )
	{
		m_kShopManager = kShopManager;

		if( m_kShopManager.IsEnableConnection() )
		{
			m_iNodeNumbers		= m_kShopManager.GetShopItemsNumbers();
			m_akNode			= new MenuListCustomizeDataNode[m_iNodeNumbers];

			for( int i=0; i<m_iNodeNumbers; i++ )
			{
				MenuListShopItemDataNode kMenuListShopItemDataNode = new MenuListShopItemDataNode();
				kMenuListShopItemDataNode.Initialize();

				String strId			= m_kShopManager.GetShopItemsId(i);
				String strName			= m_kShopManager.GetShopItemsName(i);
				String strDescription	= m_kShopManager.GetShopItemsDescription(i);
				String strPrice			= m_kShopManager.GetShopItemsPrice(i);
				// Title is the part of the name before " (" //
				String strTitle			= strName.substring( 0, strName.indexOf('(') - 1 );
				// For a name "Sword (Shop)", indexOf gives 6 and the title is characters 0 to 4,
				// "Sword"; a name without '(' makes substring throw
				// StringIndexOutOfBoundsException. Ownership is looked up by the item id.
				boolean bIsMyItem		= m_kShopManager.IsMyItemByName(strId);

				kMenuListShopItemDataNode.Create( strId, strTitle, strDescription, strPrice, bIsMyItem );
				m_akNode[i] = kMenuListShopItemDataNode;
			}
		}
		else
		{
			// Offline, one placeholder node with blank text and price "0" keeps index 0 readable.
			m_iNodeNumbers		= 1;
			m_akNode			= new MenuListCustomizeDataNode[m_iNodeNumbers];

			for( int i=0; i<m_iNodeNumbers; i++ )
			{
				MenuListShopItemDataNode kMenuListShopItemDataNode = new MenuListShopItemDataNode();
				kMenuListShopItemDataNode.Initialize();
				kMenuListShopItemDataNode.Create( " ", " ", " ", "0", false );

				m_akNode[i] = kMenuListShopItemDataNode;
			}
		}
	}

///////////////////////////////////////////////////////////////
// IsNodeMyItem()
///////////////////////////////////////////////////////////////
	public boolean IsNodeMyItem( int iNodeNo )
	{
		return ((MenuListShopItemDataNode)m_akNode[iNodeNo]).IsMyItem();
	}

	public String GetNodeId( int iNodeNo )
	{
		return ((MenuListShopItemDataNode)m_akNode[iNodeNo]).GetId();
	}

	@Override
	public String GetNodeName( int iNodeNo )
	{
		// Reads the shop node's own name field, which Create sets.
		return ((MenuListShopItemDataNode)m_akNode[iNodeNo]).GetName();
	}

	@Override
	public String GetNodeDescription( int iNodeNo )
	{
		return ((MenuListShopItemDataNode)m_akNode[iNodeNo]).GetDescription();
	}

	public String GetNodePrice( int iNodeNo )
	{
		return ((MenuListShopItemDataNode)m_akNode[iNodeNo]).GetPrice();
	}

	public ShopManager GetShopManager()
	{
		return m_kShopManager;
	}

///////////////////////////////////////////////////////////////
// LoadMenuList()
///////////////////////////////////////////////////////////////
	@Override
	protected boolean LoadMenuList(String[] strTokenList)
	{
		// Consumes no tokens; nodes come only from Create.
		return true;
	}

}
// End MenuListShopItemData
