/*
 * Holds one object reference of a scene phase, made of an object ID and a switch flag parsed from
 * consecutive tokens.
 */
package com.quavaren.spiraltempest.stage.data;

import com.quavaren.spiraltempest.stage.StageDefine;

public class StageScenePhaseObjectData
{
	
	protected String						m_strObjectId		= null;				//!< オブジェクトＩＤ
	/**
	 * Defaults to 0x01, which Initialize and Terminate both restore. Load replaces it with the
	 * value TagSwitchToId maps from the switch token.
	 */
	protected int							m_iFlag				= 0x01;				//!< スイッチ



	public boolean Initialize()
	{
		m_strObjectId	= null;
		m_iFlag			= 0x01;
		return true;
	}

	public boolean Terminate()
	{
		m_strObjectId = null;
		m_iFlag = 0x01;
		return true;
	}

	/**
	 * With start i, reads the ID at i+2 and the switch at i+3, and returns i+3.
	 */
	public int Load( String[] astrToken, int iIndex )
	{
		iIndex++;	//!< {

		iIndex++;	//!< ID
		m_strObjectId = astrToken[ iIndex ];

		iIndex++;	//!< SWITCH
		m_iFlag = StageDefine.TagSwitchToId( astrToken[ iIndex ] );

		return iIndex;
	}

	////////////////////////////////////////////////////////////////////////////////////
	//!< データアクセス
	////////////////////////////////////////////////////////////////////////////////////
	public String GetObjectId(){ return m_strObjectId; }
	public int GetFlag(){ return m_iFlag; }
}
