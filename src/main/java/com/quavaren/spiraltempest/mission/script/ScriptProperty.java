/*
 * Holds the per-script runtime settings: whether updates run, event mode, config mode, difficulty,
 * a frame-style counter with a stored length, a touch counter and a linked GameObject. The
 * constructor, Initialize and Terminate all restore the same defaults, so an instance can be
 * reused after Terminate by calling Initialize again. The counter only advances through
 * IncreaseCounter while updates are enabled. The touch counter counts down from
 * eTOUCH_COUNT_MAXIMUM and stops at zero.
 */
package com.quavaren.spiraltempest.mission.script;

import com.quavaren.spiraltempest.common.GameObject;
import com.quavaren.spiraltempest.mission.list.MissionList;

public class ScriptProperty
{
	/**
	 * Gates IncreaseCounter; while false, the counter keeps its value but SetCounter and
	 * ResetCounter still change it.
	 */
	protected boolean			m_bEnableUpdate;

	protected boolean			m_bEventMode;

	protected	boolean				m_bEnableConfigMode;
	protected	MissionList.eDifficulty		m_eDifficulty;

	protected	long				m_iCounter;
	/**
	 * Only stored and returned here; nothing in this class compares the counter against it.
	 */
	protected	long				m_iCounterLength;

	protected	int					m_iTouchCounter;

	protected	GameObject	m_kScriptMission;

	/**
	 * Start and reset value of the touch counter, which DecreaseTouchCounter lowers one step per
	 * call.
	 */
	public	static	final	int	eTOUCH_COUNT_MAXIMUM	= 12;

	public				ScriptProperty()
	{
		m_bEnableUpdate		= true;

		m_bEventMode		= false;

		m_bEnableConfigMode	= true;
		m_eDifficulty		= MissionList.eDifficulty.eEASY;

		m_iCounter			= 0;
		m_iCounterLength	= 0;

		m_iTouchCounter		= eTOUCH_COUNT_MAXIMUM;

		m_kScriptMission	= null;
	}

	/**
	 * Always returns true, and also drops the mission reference, so callers must set it again with
	 * SetScriptMission.
	 */
	public	boolean	Initialize()
	{
		m_bEnableUpdate		= true;

		m_bEventMode		= false;

		m_bEnableConfigMode	= true;
		m_eDifficulty		= MissionList.eDifficulty.eEASY;

		m_iCounter			= 0;
		m_iCounterLength	= 0;

		m_iTouchCounter		= eTOUCH_COUNT_MAXIMUM;

		m_kScriptMission	= null;

		return	true;
	}

	public	boolean	Terminate()
	{
		m_bEnableUpdate		= true;

		m_bEventMode		= false;

		m_bEnableConfigMode	= true;
		m_eDifficulty		= MissionList.eDifficulty.eEASY;

		m_iCounter			= 0;
		m_iCounterLength	= 0;

		m_iTouchCounter		= eTOUCH_COUNT_MAXIMUM;

		m_kScriptMission	= null;

		return	true;
	}
	public				void					ResetCounter()
	{
		m_iCounter	= 0;
	}
	public				void					IncreaseCounter()
	{
		// With updates disabled, a counter at 5 stays at 5 however often this is called.
		if( m_bEnableUpdate )
			m_iCounter++;
	}
	public				void					ResetTouchCounter()
	{
		m_iTouchCounter	= eTOUCH_COUNT_MAXIMUM;
	}
	public				void					DecreaseTouchCounter()
	{
		m_iTouchCounter--;
		// Clamps at zero, so from 1 the first call gives 0 and any later call leaves it at 0.
		m_iTouchCounter	= Math.max( 0, m_iTouchCounter );
	}
	public				void					SetEnableUpdate( boolean bEnable )
	{
		m_bEnableUpdate	= bEnable;
	}
	public				void					SetEventMode( boolean bEventMode )
	{
		m_bEventMode	= bEventMode;
	}

	public				void					SetEnableConfigMode( boolean bEnable )
	{
		m_bEnableConfigMode	= bEnable;
	}
	public				void					SetDifficulty( MissionList.eDifficulty iDifficulty )
	{
		m_eDifficulty	= iDifficulty;
	}

	public				void					SetCounter( long iCounter )
	{
		m_iCounter	= iCounter;
	}
	public				void					SetCounterLength( long iLength )
	{
		m_iCounterLength	= iLength;
	}

	public				void					SetScriptMission( GameObject sprite )
	{
		m_kScriptMission	= sprite;
	}

	public				boolean					IsEventMode()
	{
		return	m_bEventMode;
	}

	public				boolean					IsEnableConfigMode()
	{
		return	m_bEnableConfigMode;
	}

	public				MissionList.eDifficulty	GetDifficulty()
	{
		return	m_eDifficulty;
	}

	public				long					GetCounter()
	{
		return	m_iCounter;
	}

	public				long					GetTouchCounter()
	{
		return	m_iTouchCounter;
	}

	public				boolean					GetEnableUpdate()
	{
		return	m_bEnableUpdate;
	}

	public				long					GetCounterLength()
	{
		return	m_iCounterLength;
	}

	public				GameObject				GetScriptMission()
	{
		return	m_kScriptMission;
	}
}
