/*
 * Holds arena win, lose and draw counts as longs, loaded from and written to a
 * ConfigPlayRecordArenaData through Create and BuildData. Initialize and Terminate both set the
 * counts to zero.
 */
package com.quavaren.spiraltempest.config;

import com.quavaren.spiraltempest.config.data.ConfigPlayRecordArenaData;

public class ConfigPlayRecordArena
{
	private long					m_iWin							= 0;
	private long					m_iLose							= 0;
	private long					m_iDraw							= 0;

	public boolean Initialize()
	{
		m_iWin		= 0;
		m_iLose		= 0;
		m_iDraw		= 0;

		return true;
	}

	public boolean Terminate()
	{
		m_iWin		= 0;
		m_iLose		= 0;
		m_iDraw		= 0;

		return true;
	}

	public boolean Create( ConfigPlayRecordArenaData _kData )
	{
		// Create copies the counts without checking them, so a negative value from the data is
		// kept.
		m_iWin		= _kData.GetWin();
		m_iLose		= _kData.GetLose();
		m_iDraw		= _kData.GetDraw();

		return true;
	}

	public void BuildData( ConfigPlayRecordArenaData _kData )
	{
		_kData.SetWin( m_iWin );
		_kData.SetLose( m_iLose );
		_kData.SetDraw( m_iDraw );
	}

	//================================================================================
	//	設定
	//================================================================================

	public void SetWin( long _iValue )
	{
		m_iWin	= _iValue;
	}

	public void SetLose( long _iValue )
	{
		m_iLose		= _iValue;
	}

	public void SetDraw( long _iValue )
	{
		m_iDraw		= _iValue;
	}

	//================================================================================
	//	取得
	//================================================================================

	public long GetWin()
	{
		return m_iWin;
	}

	public long GetLose()
	{
		return m_iLose;
	}

	public long GetDraw()
	{
		return m_iDraw;
	}
}
