/*
 * One generic entry read from twelve tokens: a name, three diffuse colour values, a group tag
 * converted by UnitPropsGroupData.TagGroupToId, a description and a file, with a label token
 * before each group. The values -1 and zero mark a node that has not been loaded.
 */
package com.quavaren.spiraltempest.ui.menu.data;

import com.quavaren.spiraltempest.unit.common.data.UnitPropsGroupData;

public class MenuListCustomizeGenericDataNode extends MenuListCustomizeDataNode
{

	protected int	m_eTagType;
	protected int	m_iDiffuseR;
	protected int	m_iDiffuseG;
	protected int	m_iDiffuseB;

	public MenuListCustomizeGenericDataNode()
	{
		m_eTagType		= -1;
		m_iDiffuseR		= 0;
		m_iDiffuseG		= 0;
		m_iDiffuseB		= 0;
	}

	@Override
	protected boolean OnInitialize()
	{
		m_eTagType		= -1;
		m_iDiffuseR		= 0;
		m_iDiffuseG		= 0;
		m_iDiffuseB		= 0;
		return true;
	}

	@Override
	protected boolean OnTerminate()
	{
		m_eTagType		= -1;
		m_iDiffuseR		= 0;
		m_iDiffuseG		= 0;
		m_iDiffuseB		= 0;
		return true;
	}

	@Override
	public int Load( String[] strTokenList, int iIndex )
	{
		// Each value group is preceded by a label token, which is skipped //
		m_strName = strTokenList[++iIndex];
		++iIndex;
		// The three colour components sit in consecutive tokens with no label between them.
		m_iDiffuseR = Integer.parseInt(strTokenList[++iIndex]);
		m_iDiffuseG = Integer.parseInt(strTokenList[++iIndex]);
		m_iDiffuseB = Integer.parseInt(strTokenList[++iIndex]);
		++iIndex;
		m_eTagType = UnitPropsGroupData.TagGroupToId(strTokenList[++iIndex]);
		++iIndex;
		m_strDescription = strTokenList[++iIndex];
		++iIndex;
		m_strFile = strTokenList[++iIndex];

		// Called with 2, the name is token 3, the RGB values are tokens 5 to 7, the file is token
		// 13, and 14 is returned.
		return iIndex + 1;
	}

	public int GetTagType()
	{
		return m_eTagType;
	}

	public int GetDiffuseR()
	{
		return m_iDiffuseR;
	}

	public int GetDiffuseG()
	{
		return m_iDiffuseG;
	}

	public int GetDiffuseB()
	{
		return m_iDiffuseB;
	}

}
