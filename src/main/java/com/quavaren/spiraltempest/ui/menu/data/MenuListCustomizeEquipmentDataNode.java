/*
 * One equipment entry read from ten tokens, in which labels alternate with the name, weapon type
 * tag, power, rate of fire and file. The type tag is turned into one of the eTYPE constants by
 * TagWeaponTypeToId.
 */
package com.quavaren.spiraltempest.ui.menu.data;

public class MenuListCustomizeEquipmentDataNode extends MenuListCustomizeDataNode
{

	public final static int	eTYPE_UNKNOWN			= -1;
	public final static int	eTYPE_RIFLE				= 0;
	public final static int	eTYPE_SUBMACHINE_GUN	= 1;

	protected int	m_eType;
	protected int	m_iPower;
	protected int	m_iRateOfFire;

	public MenuListCustomizeEquipmentDataNode()
	{
		m_eType			= eTYPE_UNKNOWN;
		m_iPower		= 0;
		m_iRateOfFire	= 0;
	}

	@Override
	protected boolean OnInitialize()
	{
		m_eType			= eTYPE_UNKNOWN;
		m_iPower		= 0;
		m_iRateOfFire	= 0;

		return true;
	}

	@Override
	protected boolean OnTerminate()
	{
		m_eType			= eTYPE_UNKNOWN;
		m_iPower		= 0;
		m_iRateOfFire	= 0;

		return true;
	}

	@Override
	public int Load( String[] strTokenList, int iIndex )
	{
		// Each value is preceded by a label token, which is skipped //
		m_strName = strTokenList[++iIndex];
		++iIndex;
		// A tag not in the table yields -1, equal to eTYPE_UNKNOWN.
		m_eType = TagWeaponTypeToId(strTokenList[++iIndex]);
		++iIndex;
		// A non-numeric token throws NumberFormatException, which MenuListData.Load does not
		// catch.
		m_iPower = Integer.parseInt(strTokenList[++iIndex]);
		++iIndex;
		m_iRateOfFire = Integer.parseInt(strTokenList[++iIndex]);
		++iIndex;
		m_strFile = strTokenList[++iIndex];

		// Called with 2, the name is token 3, the file is token 11, and 12 is returned.
		return iIndex + 1;
	}

	protected int TagWeaponTypeToId( String strType )
	{
		// Array position is the id, matching eTYPE_RIFLE and eTYPE_SUBMACHINE_GUN.
		String[] astrType	= { "rifle"			// 0
							  , "submachine_gun"// 1
							  };

		for( int i=0, i_max=astrType.length; i<i_max; i++ )
		{
			if( strType.compareTo(astrType[i])==0 )
			{
				return i;
			}
		}

		return -1;
	}

	public int GetType()
	{
		return m_eType;
	}

	public int GetPower()
	{
		return m_iPower;
	}

	public int GetRateOfFire()
	{
		return m_iRateOfFire;
	}

}
