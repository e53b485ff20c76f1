/*
 * Parses the equipment customize list: a node count followed by that many equipment nodes. Each
 * node is read from the shared token array by MenuListCustomizeEquipmentDataNode.Load, which hands
 * back where the next node starts. Typed accessors cast stored nodes back to the equipment node
 * class.
 */
package com.quavaren.spiraltempest.ui.menu.data;

/////////////////////////////////////////////////////////////////////////////////////
/// MenuListCustomizeEquipmentData
/////////////////////////////////////////////////////////////////////////////////////
public class MenuListCustomizeEquipmentData extends MenuListCustomizeData {

///////////////////////////////////////////////////////////////
// LoadMenuList()
///////////////////////////////////////////////////////////////
	@Override
	protected boolean LoadMenuList(String[] strTokenList)
	{
		// Token 0 is skipped; the count is token 1 and the first node's label is token 2.
		int iIndex = 0;

		// Always master data load //
		m_iNodeNumbers = Integer.parseInt(strTokenList[++iIndex]);
		// A zero count returns success with m_akNode still null.
		if(m_iNodeNumbers==0)
		{
			return true;
		}
		m_akNode = new MenuListCustomizeDataNode[m_iNodeNumbers];

		// Node data starts at the next token //
		++iIndex;

		for(int i=0; i<m_iNodeNumbers; i++)
		{
			MenuListCustomizeEquipmentDataNode kNode = new MenuListCustomizeEquipmentDataNode();
			kNode.Initialize();
			// Each node spans ten tokens, so node 0 covers tokens 2 to 11 and node 1 starts at 12.
			iIndex = kNode.Load( strTokenList, iIndex );
			m_akNode[i] = kNode;
		}

		return true;
	}

///////////////////////////////////////////////////////////////
// GetNodeType()
///////////////////////////////////////////////////////////////
	public int GetNodeType( int iNodeNo )
	{
		return ((MenuListCustomizeEquipmentDataNode)m_akNode[iNodeNo]).GetType();
	}

	public int GetNodePower( int iNodeNo )
	{
		return ((MenuListCustomizeEquipmentDataNode)m_akNode[iNodeNo]).GetPower();
	}

	public int GetNodeRateOfFire( int iNodeNo )
	{
		return ((MenuListCustomizeEquipmentDataNode)m_akNode[iNodeNo]).GetRateOfFire();
	}


}
// End MenuListCustomizeEquipmentData
