/*
 * Keeps game options: ranking mode, the chosen joystick layout and two arrays of action-key ids,
 * plus per-play state (style, difficulty, cleared flag). m_aiActionKeyId holds the ids in live use
 * and m_aiActionKeyCustomizeId holds the user's custom layout. ApplyJoystickKeys refills the live
 * array from a fixed preset or from the custom one. Create and BuildData move ranking mode, layout
 * type and the custom ids to and from a ConfigGameData, and Initialize must run first so both
 * arrays exist.
 */
package com.quavaren.spiraltempest.config;

import com.quavaren.spiraltempest.config.data.ConfigGameData;
import com.quavaren.spiraltempest.mission.list.MissionList;

public class ConfigGame
{	
	private boolean                         m_bEnableRankingMode                    = false;
	private int                             m_iJoystickType                         = 0;
	private int[]                           m_aiActionKeyId                         = null;
	private int[]                           m_aiActionKeyCustomizeId                = null;
	/**
	 * Neither Create nor BuildData touches this flag, so it does not survive a save and load.
	 */
	private boolean                         m_bUseJoystick                          = false;
	/**
	 * BuildData does not write these three current-play fields either, and Create resets them to
	 * unknown/false, so they last only for the session.
	 */
	private MissionList.eStyle              m_eCurrentPlayStyle                     = MissionList.eStyle.eUNKNOWN;
	private MissionList.eDifficulty         m_eCurrentPlayDifficulty                = MissionList.eDifficulty.eUNKNOWN;
	private boolean                         m_bCurrentPlayClear                     = false;

	public boolean Initialize()
	{
		m_bEnableRankingMode		= false;
		m_iJoystickType				= 0;
		m_bUseJoystick				= false;
		// Both arrays exist only between Initialize and Terminate. The key setters, getters,
		// Create and BuildData throw NullPointerException outside that span.
		m_aiActionKeyId				= new int[ ConfigDefine.eACTION_KEY_NUMBERS ];
		m_aiActionKeyCustomizeId	= new int[ ConfigDefine.eACTION_KEY_NUMBERS ];

		m_eCurrentPlayStyle			= MissionList.eStyle.eUNKNOWN;
		m_eCurrentPlayDifficulty	= MissionList.eDifficulty.eUNKNOWN;
		m_bCurrentPlayClear			= false;

		return true;
	}

	public boolean Terminate()
	{
		m_bEnableRankingMode		= false;
		m_iJoystickType				= 0;
		m_bUseJoystick				= false;
		m_aiActionKeyId				= null;
		m_aiActionKeyCustomizeId	= null;

		m_eCurrentPlayStyle			= MissionList.eStyle.eUNKNOWN;
		m_eCurrentPlayDifficulty	= MissionList.eDifficulty.eUNKNOWN;
		m_bCurrentPlayClear			= false;

		return true;
	}

	public boolean Create( ConfigGameData _kData )
	{
		m_bEnableRankingMode	= _kData.IsEnableRankingMode();
		m_iJoystickType			= _kData.GetJoystickType();

		for( int iCntKey = 0; iCntKey < ConfigDefine.eACTION_KEY_NUMBERS; ++iCntKey )
		{
			m_aiActionKeyId[ iCntKey ]			= _kData.GetActionKeyId( iCntKey );
			// The loaded ids seed both arrays, so the live keys match the saved layout until
			// ApplyJoystickKeys replaces them with a preset.
			m_aiActionKeyCustomizeId[ iCntKey ]	= m_aiActionKeyId[ iCntKey ];
		}

		m_eCurrentPlayStyle			= MissionList.eStyle.eUNKNOWN;
		m_eCurrentPlayDifficulty	= MissionList.eDifficulty.eUNKNOWN;
		m_bCurrentPlayClear			= false;

		return true;
	}

	public void BuildData( ConfigGameData _kData )
	{
		_kData.SetEnableRankingMode( m_bEnableRankingMode );
		_kData.SetJoystickType( m_iJoystickType );

		// Saving applies the stored layout to the live array as a side effect. The loop below
		// writes the customize array, so a preset layout never reaches the saved ids. For example,
		// with type 1 the live weapon key becomes 8, while the saved weapon id stays whatever the
		// custom array holds.
		ApplyJoystickKeys( m_iJoystickType );

		for( int iCntKey = 0; iCntKey < ConfigDefine.eACTION_KEY_NUMBERS; ++iCntKey )
		{
			_kData.SetActionKeyId( iCntKey, m_aiActionKeyCustomizeId[ iCntKey ] );
		}
	}

	public void ApplyJoystickKeys( int _iJoystickType )
	{
		// A value other than the four eJOYSTICK_TYPE constants matches no case and leaves the live
		// array unchanged.
		switch( _iJoystickType )
		{					
		case ConfigDefine.eJOYSTICK_TYPE_CLASSIC:	ApplyJoystickKeysClassic();		break;
		case ConfigDefine.eJOYSTICK_TYPE_GUNNER:	ApplyJoystickKeysGunner();		break;
		case ConfigDefine.eJOYSTICK_TYPE_DRIVER:	ApplyJoystickKeysDriver();		break;
		case ConfigDefine.eJOYSTICK_TYPE_CUSTOMIZE:	ApplyJoystickKeysCustomize();	break;
		}
	}

	/**
	 * Each preset writes all five live slots with fixed ids and leaves the customize array alone,
	 * so switching back to the customize layout brings the user's ids back.
	 */
	private void ApplyJoystickKeysClassic()
	{
		m_aiActionKeyId[ ConfigDefine.eACTION_KEY_WEAPON ]		= 4;
		m_aiActionKeyId[ ConfigDefine.eACTION_KEY_DASH ]		= 5;
		m_aiActionKeyId[ ConfigDefine.eACTION_KEY_SHIELD ]		= 7;
		m_aiActionKeyId[ ConfigDefine.eACTION_KEY_LOCK_RT ]		= 9;
		m_aiActionKeyId[ ConfigDefine.eACTION_KEY_LOCK_LT ]		= 12;
	}

	private void ApplyJoystickKeysGunner()
	{
		m_aiActionKeyId[ ConfigDefine.eACTION_KEY_WEAPON ]		= 8;
		m_aiActionKeyId[ ConfigDefine.eACTION_KEY_DASH ]		= 4;
		m_aiActionKeyId[ ConfigDefine.eACTION_KEY_SHIELD ]		= 5;
		m_aiActionKeyId[ ConfigDefine.eACTION_KEY_LOCK_RT ]		= 9;
		m_aiActionKeyId[ ConfigDefine.eACTION_KEY_LOCK_LT ]		= 12;
	}

	private void ApplyJoystickKeysDriver()
	{
		m_aiActionKeyId[ ConfigDefine.eACTION_KEY_WEAPON ]		= 4;
		m_aiActionKeyId[ ConfigDefine.eACTION_KEY_DASH ]		= 8;
		m_aiActionKeyId[ ConfigDefine.eACTION_KEY_SHIELD ]		= 11;
		m_aiActionKeyId[ ConfigDefine.eACTION_KEY_LOCK_RT ]		= 9;
		m_aiActionKeyId[ ConfigDefine.eACTION_KEY_LOCK_LT ]		= 12;
	}

	private void ApplyJoystickKeysCustomize()
	{
		// The copy goes element by element, so later edits to one array do not show up in the
		// other.
		for( int iCntKey = 0; iCntKey < ConfigDefine.eACTION_KEY_NUMBERS; ++iCntKey )
		{
			m_aiActionKeyId[ iCntKey ]	= m_aiActionKeyCustomizeId[ iCntKey ];
		}
	}

	//========================================================================
	//	設定
	//========================================================================

	public void SetRankingMode( boolean _bEnable )
	{
		m_bEnableRankingMode				= _bEnable;
	}

	public void SetJoystickType( int _iValue )
	{
		m_iJoystickType						= _iValue;
	}

	public void SetUseJoystick( boolean _bEnable )
	{
		m_bUseJoystick						= _bEnable;
	}

	/**
	 * The index must be 0 to eACTION_KEY_NUMBERS-1; anything else throws
	 * ArrayIndexOutOfBoundsException. The change lasts only until the next ApplyJoystickKeys call,
	 * and BuildData makes that call.
	 */
	public void SetActionKeyId( int _iIndex, int _iValue )
	{
		m_aiActionKeyId[ _iIndex ]			= _iValue;
	}

	/**
	 * Only this array is saved by BuildData, and only this array is copied into the live keys by
	 * the customize layout.
	 */
	public void SetActionKeyCustomizeId( int _iIndex, int _iValue )
	{
		m_aiActionKeyCustomizeId[ _iIndex ]	= _iValue;
	}

	public void SetCurrentPlayStyle( MissionList.eStyle _eType )
	{
		m_eCurrentPlayStyle					= _eType;
	}

	public void SetCurrentPlayDifficulty( MissionList.eDifficulty _eType )
	{
		m_eCurrentPlayDifficulty			= _eType;
	}

	public void SetClearCurrentPlay( boolean _bValue )
	{
		m_bCurrentPlayClear					= _bValue;
	}

	//========================================================================
	//	取得
	//========================================================================

	public boolean IsRankingMode( )
	{
		return m_bEnableRankingMode;
	}

	public int GetJoystickType()
	{
		return m_iJoystickType;
	}

	public int GetActionKeyId( int _iIndex )
	{
		return m_aiActionKeyId[ _iIndex ];
	}

	public int GetActionKeyCustomizeId( int _iIndex )
	{
		return m_aiActionKeyCustomizeId[ _iIndex ];
	}

	public boolean IsUseJoystick()
	{
		return m_bUseJoystick;
	}

	public MissionList.eStyle GetCurrentPlayStyle()
	{
		return m_eCurrentPlayStyle;
	}

	public MissionList.eDifficulty GetCurrentPlayDifficulty()
	{
		return m_eCurrentPlayDifficulty;
	}

	public boolean IsClearCurrentPlay()
	{
		return m_bCurrentPlayClear;
	}
}
