/*
 * Owns five settings sections (game, video, audio, play record and shop) plus the language choice,
 * and moves them to and from storage through a temporary ConfigData. Initialize must run before
 * Load or Save, since both call into every section. Load reads stored data into each section
 * through Create; if reading fails, it calls Save so the current default values are written
 * instead. Save gathers every section through BuildData and writes them using the Context that
 * Load remembered.
 */
package com.quavaren.spiraltempest.config;

import android.content.Context;

import com.quavaren.spiraltempest.common.GameDefine;
import com.quavaren.spiraltempest.config.data.ConfigData;

public class ConfigManager
{
	private GameDefine.eLanguage	m_eLanguageType		= GameDefine.eLanguage.eLANGUAGE_UNKNOWN;
	private Context					m_kContext			= null;
	private ConfigGame				m_kGame				= null;
	private ConfigVideo				m_kVideo			= null;
	private ConfigAudio				m_kAudio			= null;
	private ConfigPlayRecord		m_kPlayRecord		= null;
	private ConfigShop				m_kShop				= null;

	public boolean Initialize()
	{
		// The sections are built in a fixed order, and the method returns false at the first one
		// whose Initialize fails, leaving the later fields as they were.
		m_eLanguageType = GameDefine.eLanguage.eLANGUAGE_UNKNOWN;
		m_kContext		= null;
		m_kGame			= new ConfigGame();

		if( false == m_kGame.Initialize() )
		{
			return false;
		}

		m_kVideo = new ConfigVideo();

		if( false == m_kVideo.Initialize() )
		{
			return false;
		}

		m_kAudio = new ConfigAudio();

		if( false == m_kAudio.Initialize() )
		{
			return false;
		}


		m_kPlayRecord = new ConfigPlayRecord();

		if( false == m_kPlayRecord.Initialize() )
		{
			return false;
		}

		m_kShop = new ConfigShop();

		if( false == m_kShop.Initialize() )
		{
			return false;
		}

		return true;
	}

	public boolean Terminate()
	{
		m_eLanguageType		= GameDefine.eLanguage.eLANGUAGE_UNKNOWN;
		m_kContext			= null;

		if( m_kGame != null )
		{
			if( false == m_kGame.Terminate() )
			{
				return false;
			}

			m_kGame = null;
		}

		if( m_kVideo != null )
		{
			if( false == m_kVideo.Terminate() )
			{
				return false;
			}

			m_kVideo = null;
		}

		if( m_kAudio != null )
		{
			if( false == m_kAudio.Terminate() )
			{
				return false;
			}

			m_kAudio = null;
		}

		if( m_kPlayRecord != null )
		{
			if( false == m_kPlayRecord.Terminate() )
			{
				return false;
			}

			m_kPlayRecord = null;
		}

		if( m_kShop != null )
		{
			if( false == m_kShop.Terminate() )
			{
				return false;
			}

			m_kShop = null;
		}

		return true;
	}

	public boolean Load( Context _kContext )
	{
		// The Context is stored before reading so that Save, including the fallback call below,
		// writes through the same Context.
		m_kContext	= _kContext;					

		//	汎用データを作成.
		ConfigData	kData	= new ConfigData();

		if( false == kData.Initialize() )
		{
			return false;
		}

		//	データを読込.
		if( true == kData.Load( m_kContext ) )
		{
			//	読み込み成功.
			m_kGame.Create( kData.GetConfigGameData() );
			m_kVideo.Create( kData.GetConfigVideoData() );
			m_kAudio.Create( kData.GetConfigAudioData() );
			m_kPlayRecord.Create( kData.GetConfigPlayRecordData() );
			m_kShop.Create( kData.GetConfigShopData() );
		}
		else
		{
			//	読み込み失敗.
			if( false == Save() )
			{
				return false;
			}
		}

		//	汎用データを破棄.
		if( false == kData.Terminate() )
		{
			return false;
		}	

		return true;
	}

	public boolean Save()
	{
		//	汎用データを作成.
		ConfigData	kData	= new ConfigData();

		if( false == kData.Initialize() )
		{
			return false;
		}

		//	各設定を取得する.
		m_kGame.BuildData( kData.GetConfigGameData() );
		m_kVideo.BuildData( kData.GetConfigVideoData() );
		m_kAudio.BuildData( kData.GetConfigAudioData() );
		m_kPlayRecord.BuildData( kData.GetConfigPlayRecordData() );
		m_kShop.BuildData( kData.GetConfigShopData() );

		//	データを保存.
		if( false == kData.Save( m_kContext ) )
		{
			return false;
		}

		//	汎用データを破棄.
		if( false == kData.Terminate() )
		{
			return false;
		}	

		return true;
	}

	public void SetLanguage( GameDefine.eLanguage _eType )
	{
		m_eLanguageType = _eType;
	}

	public GameDefine.eLanguage GetLanguage()
	{ 
		return m_eLanguageType;
	}
	
	public ConfigGame GetGame()
	{ 
		return m_kGame;
	}

	public ConfigVideo GetVideo()
	{ 
		return m_kVideo;
	}

	public ConfigAudio GetAudio()
	{ 
		return m_kAudio;
	}

	public ConfigPlayRecord GetPlayRecord()
	{ 
		return m_kPlayRecord;
	}

	public ConfigShop GetShop()
	{
		return m_kShop;
	}
}
