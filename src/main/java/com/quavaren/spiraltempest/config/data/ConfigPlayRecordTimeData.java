/*
 * Keeps an elapsed play time as four separate counters (second, minute, hour, day) and converts
 * them to and from a line-based text store. Load reads four consecutive entries in the order
 * second, minute, hour, day, which is the order Save writes them, so any change to one method must
 * be matched in the other. Neither the setters nor Load carry overflow between units or check
 * ranges, so a value such as 75 seconds is kept as it is.
 */
package com.quavaren.spiraltempest.config.data;

import com.quavaren.library.file.FileDataString;
import com.quavaren.spiraltempest.common.GameObjectData;


/**
 * プレイ時間記録
 *
 */
public class ConfigPlayRecordTimeData extends GameObjectData{

	//-- フィールド --//
	/** プレイ時間 */
	private	int	m_iSecond	= 0;
	private	int	m_iMinute	= 0;
	private	int	m_iHour		= 0;
	private	int	m_iDay		= 0;


	//-- メソッド --//
	/** 初期化 */
	@Override
	public boolean Initialize( ){
		m_iSecond	= 0;
		m_iMinute	= 0;
		m_iHour		= 0;
		m_iDay		= 0;

		return true;
	}
	@Override
	public boolean Terminate( ){
		m_iSecond	= 0;
		m_iMinute	= 0;
		m_iHour		= 0;
		m_iDay		= 0;

		return true;
	}
	public int	Load( String data[], int i ){

		// Integer.parseInt throws NumberFormatException on non-numeric text, and data must hold at
		// least i+4 entries or the array access throws.
		m_iSecond	= Integer.parseInt( data[i] );
		i++;
		m_iMinute	= Integer.parseInt( data[i] );
		i++;
		m_iHour		= Integer.parseInt( data[i] );
		i++;
		m_iDay		= Integer.parseInt( data[i] );
		i++;

		// Returns the index just past the four consumed entries, e.g. a call with i=10 reads
		// entries 10 to 13 and returns 14, so the caller can pass that index on to the next
		// section's Load.
		return i;
	}
	public void Save( FileDataString data ){

		data.SetData( Integer.toString(m_iSecond) );
		data.SetData( "\n" );
		data.SetData( Integer.toString(m_iMinute) );
		data.SetData( "\n" );
		data.SetData( Integer.toString(m_iHour) );
		data.SetData( "\n" );
		data.SetData( Integer.toString(m_iDay) );
		data.SetData( "\n" );

		return ;
	}
	@Override
	public String	GetDataName(){
		return null;
	}

	/** パラメータセット */
	public void		SetSecond( int second ){
		m_iSecond	= second;

		return ;
	}
	public void		SetMinute( int minute ){
		m_iMinute	= minute;

		return ;
	}
	public void		SetHour( int hour ){
		m_iHour		= hour;

		return ;
	}
	public void		SetDay( int day ){
		m_iDay		= day;

		return ;
	}

	/** パラメータゲット */
	public int		GetSecond( ){
		return m_iSecond;
	}
	public int		GetMinute( ){
		return m_iMinute;
	}
	public int		GetHour( ){
		return m_iHour;
	}
	public int		GetDay( ){
		return m_iDay;
	}

}


//** EOF **//
