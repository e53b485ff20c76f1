/*
 * Holds three volume levels (master, music and sound effects) as floats, which Create copies in
 * from a ConfigAudioData and BuildData writes back out, so ConfigManager can load and save them.
 * Initialize and Terminate both put every level back to 1.0f and always report success. The
 * setters store whatever value they get with no clamping, so any range check has to happen in the
 * caller.
 */
package com.quavaren.spiraltempest.config;

import com.quavaren.spiraltempest.config.data.ConfigAudioData;

public class ConfigAudio
{
	private float                   m_fVolumeMaster                             = 1.0f;
	private float                   m_fVolumeMusic                              = 1.0f;
	private float                   m_fVolumeSE                                 = 1.0f;

	public boolean Initialize()
	{
		m_fVolumeMaster		= 1.0f;
		m_fVolumeMusic		= 1.0f;
		m_fVolumeSE			= 1.0f;

		return true;
	}

	public boolean Terminate()
	{
		m_fVolumeMaster		= 1.0f;
		m_fVolumeMusic		= 1.0f;
		m_fVolumeSE			= 1.0f;

		return true;
	}

	public boolean Create( ConfigAudioData _kData )
	{
		// Each level is taken from the data object exactly as stored, so a loaded value outside
		// the expected range stays in effect.
		m_fVolumeMaster	= _kData.GetVolumeMaster();
		m_fVolumeMusic	= _kData.GetVolumeMusic();
		m_fVolumeSE		= _kData.GetVolumeSE();

		return true;
	}

	public void BuildData( ConfigAudioData _kData )
	{
		_kData.SetVolumeMaster( m_fVolumeMaster );
		_kData.SetVolumeMusic( m_fVolumeMusic );
		_kData.SetVolumeSE( m_fVolumeSE );
	}

	//================================================================================
	//	設定
	//================================================================================

	public void SetVolumeMaster( float _fValue )
	{
		m_fVolumeMaster	= _fValue;
	}

	public void SetVolumeMusic( float _fValue )
	{
		m_fVolumeMusic	= _fValue;
	}

	public void SetVolumeSE( float _fValue )
	{
		m_fVolumeSE	= _fValue;
	}
	
	//================================================================================
	//	取得
	//================================================================================

	public float GetVolumeMaster()
	{
		return m_fVolumeMaster;
	}

	public float GetVolumeMusic()
	{
		return m_fVolumeMusic;
	}

	public float GetVolumeSE()
	{
		return m_fVolumeSE;
	}
}
