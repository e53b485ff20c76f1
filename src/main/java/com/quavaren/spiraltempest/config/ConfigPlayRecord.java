/*
 * Groups the single-player, arena and time play records and passes each lifecycle call on to them
 * in the order single, arena, time. Create fills each record from its part of a
 * ConfigPlayRecordData and BuildData writes each one back out, so Initialize must have created all
 * three records first.
 */
package com.quavaren.spiraltempest.config;

import com.quavaren.spiraltempest.config.data.ConfigPlayRecordData;

public class ConfigPlayRecord
{
	private ConfigPlayRecordSingle           m_kSingle                                                      = null;
	private ConfigPlayRecordArena            m_kArena                                                       = null;
	private ConfigPlayRecordTime             m_kTime                                                        = null;

	public boolean Initialize()
	{
		m_kSingle	= new ConfigPlayRecordSingle();

		if( false == m_kSingle.Initialize() )
		{
			return false;
		}

		m_kArena	= new ConfigPlayRecordArena();

		if( false == m_kArena.Initialize() )
		{
			return false;
		}

		m_kTime	= new ConfigPlayRecordTime();

		if( false == m_kTime.Initialize() )
		{
			return false;
		}

		return true;
	}

	/**
	 * Stops at the first record whose Terminate fails and returns false, so later records keep
	 * their objects. The null checks let it run after a partial Initialize.
	 */
	public boolean Terminate()
	{
		if( m_kSingle != null )
		{
			if( false == m_kSingle.Terminate() )
			{
				return false;
			}

			m_kSingle	= null;
		}

		if( m_kArena != null )
		{
			if( false == m_kArena.Terminate() )
			{
				return false;
			}

			m_kArena	= null;
		}

		if( m_kTime != null )
		{
			if( false == m_kTime.Terminate() )
			{
				return false;
			}

			m_kTime	= null;
		}

		return true;
	}

	public boolean Create( ConfigPlayRecordData _kData )
	{
		// A failing Create returns false before the later records are filled, so those records
		// keep the values they had.
		if( false == m_kSingle.Create( _kData.GetSingleData() ) )
		{
			return false;
		}

		if( false == m_kArena.Create( _kData.GetArenaData() ) )
		{
			return false;
		}

		if( false == m_kTime.Create( _kData.GetTime() ) )
		{
			return false;
		}

		return true;
	}

	public void BuildData( ConfigPlayRecordData _kData )
	{
		m_kSingle.BuildData( _kData.GetSingleData() );
		m_kArena.BuildData( _kData.GetArenaData() );
		m_kTime.BuildData( _kData.GetTime() );
	}


	//========================================================================
	//	取得
	//========================================================================
	public ConfigPlayRecordSingle GetSingle()
	{
		return m_kSingle;
	}

	public ConfigPlayRecordArena GetArena()
	{
		return m_kArena;
	}

	public ConfigPlayRecordTime GetTime()
	{
		return m_kTime;
	}
}
