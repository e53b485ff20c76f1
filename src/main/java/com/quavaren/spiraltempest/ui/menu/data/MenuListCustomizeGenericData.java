/*
 * Parses the generic customize list in the same layout as the equipment list, a count and then
 * that many nodes. It builds MenuListCustomizeGenericDataNode entries that hold a tag type and RGB
 * diffuse values. Accessors cast stored nodes back to that class to read those values.
 */
package com.quavaren.spiraltempest.ui.menu.data;

/////////////////////////////////////////////////////////////////////////////////////
/// MenuListCustomizeGenericData
/////////////////////////////////////////////////////////////////////////////////////
public class MenuListCustomizeGenericData extends MenuListCustomizeData
{

///////////////////////////////////////////////////////////////
// LoadMenuList()
///////////////////////////////////////////////////////////////
	@Override
	protected boolean LoadMenuList( String[] strTokenList )
	{
		// Token 0 is skipped; token 1 is the node count.
		int iIndex = 0;

		// Always master data load //
		m_iNodeNumbers = Integer.parseInt( strTokenList[++iIndex] );
		// Zero nodes is a success that leaves m_akNode null.
		if( m_iNodeNumbers==0 )
		{
			return true;
		}
		m_akNode = new MenuListCustomizeDataNode[m_iNodeNumbers];

		// Node data starts at the next token //
		++iIndex;

		for( int i=0; i<m_iNodeNumbers; i++ )
		{
			MenuListCustomizeGenericDataNode	kNode;

			kNode = new MenuListCustomizeGenericDataNode();
			kNode.Initialize();
			// Each generic node spans twelve tokens, so with the first at 2 the second begins at
			// 14.
			iIndex = kNode.Load( strTokenList, iIndex );
			m_akNode[i] = kNode;
		}

		return true;
	}

///////////////////////////////////////////////////////////////
// GetNodeTagType()
///////////////////////////////////////////////////////////////
	public int GetNodeTagType( int iNodeNo )
	{
		return ((MenuListCustomizeGenericDataNode)m_akNode[iNodeNo]).GetTagType();
	}

	public int GetNodeDiffuseR( int iNodeNo )
	{
		return ((MenuListCustomizeGenericDataNode)m_akNode[iNodeNo]).GetDiffuseR();
	}

	public int GetNodeDiffuseG( int iNodeNo )
	{
		return ((MenuListCustomizeGenericDataNode)m_akNode[iNodeNo]).GetDiffuseG();
	}

	public int GetNodeDiffuseB( int iNodeNo )
	{
		return ((MenuListCustomizeGenericDataNode)m_akNode[iNodeNo]).GetDiffuseB();
	}


}
// End MenuListCustomizeGenericData
