/*
 * Tracks single-player results for story and arcade modes: a cleared flag, the best clear rank and
 * the best score for each, plus a no-continue clear flag. Create and BuildData copy all seven
 * fields to and from a ConfigPlayRecordSingleData. The Renewal methods only ever raise a score or
 * rank, while the plain setters overwrite. A best-so-far record therefore holds only if callers
 * update it through the Renewal methods.
 */
package com.quavaren.spiraltempest.config;

import com.quavaren.spiraltempest.config.data.ConfigPlayRecordSingleData;

public class ConfigPlayRecordSingle
{
	//========================================================================
	//	定義
	//========================================================================
	public static final int      eRANK_NONAME                                                   = 0;
	public static final int      eRANK_FAIRY                                                    = 1;
	public static final int      eRANK_BERSERKER                                                = 2;
	public static final int      eRANK_VALKYRIE                                                 = 3;

	/**
	 * Display names, one for each rank id above, matched by the same suffix.
	 */
	public static final String   eRANK_NAME_NONAME                                              = "NONAME";
	public static final String   eRANK_NAME_FAIRY                                               = "FAIRY";
	public static final String   eRANK_NAME_BERSERKER                                           = "BERSERKER";
	public static final String   eRANK_NAME_VALKYRIE                                            = "VALKYRIE";

	//========================================================================
	//	メンバ変数
	//========================================================================
	private boolean					m_bClearStoryMode				= false;
	/**
	 * Rank fields start at eRANK_NONAME, the lowest id, so a renewal with any rank from 0 to 3 is
	 * kept.
	 */
	private int						m_iClearRankStoryMode			= eRANK_NONAME;
	private long					m_iBestScoreStoryMode			= 0;
	private boolean					m_bClearArcadeMode				= false;
	private int						m_iClearRankArcadeMode			= eRANK_NONAME;
	private long					m_iBestScoreArcadeMode			= 0;
	private boolean					m_bClearNoContinue				= false;

	public boolean Initialize()
	{
		m_bClearStoryMode		= false;
		m_iClearRankStoryMode	= eRANK_NONAME;
		m_iBestScoreStoryMode	= 0;
		m_bClearArcadeMode		= false;
		m_iClearRankArcadeMode	= eRANK_NONAME;
		m_iBestScoreArcadeMode	= 0;
		m_bClearNoContinue		= false;

		return true;
	}

	public boolean Terminate()
	{
		m_bClearStoryMode		= false;
		m_iClearRankStoryMode	= eRANK_NONAME;
		m_iBestScoreStoryMode	= 0;
		m_bClearArcadeMode		= false;
		m_iClearRankArcadeMode	= eRANK_NONAME;
		m_iBestScoreArcadeMode	= 0;
		m_bClearNoContinue		= false;

		return true;
	}

	public boolean Create( ConfigPlayRecordSingleData _kData )
	{
		m_bClearStoryMode		= _kData.IsClearStoryMode();
		m_iClearRankStoryMode	= _kData.GetClearRankStoryMode();
		m_iBestScoreStoryMode	= _kData.GetBestScoreStoryMode();

		m_bClearArcadeMode		= _kData.IsClearArcadeMode();
		m_iClearRankArcadeMode	= _kData.GetClearRankArcadeMode();
		m_iBestScoreArcadeMode	= _kData.GetBestScoreArcadeMode();

		m_bClearNoContinue		= _kData.IsClearNoContinue();

		return true;
	}

	public void BuildData( ConfigPlayRecordSingleData _kData )
	{
		_kData.SetClearStoryMode( m_bClearStoryMode );
		_kData.SetClearRankStoryMode( m_iClearRankStoryMode );
		_kData.SetBestScoreStoryMode( m_iBestScoreStoryMode );

		_kData.SetClearArcadeMode( m_bClearArcadeMode );
		_kData.SetClearRankArcadeMode( m_iClearRankArcadeMode );
		_kData.SetBestScoreArcadeMode( m_iBestScoreArcadeMode );

		_kData.SetClearNoContinue( m_bClearNoContinue );
	}

	/**
	 * Keeps the larger of the stored score and the new one. With a stored 12000, passing 9000
	 * leaves 12000 and passing 15000 stores 15000. The write goes through SetBestScoreStoryMode,
	 * the same path as a direct set.
	 */
	public void RenewalBestScoreStoryMode( long _iScore )
	{
		SetBestScoreStoryMode( Math.max( m_iBestScoreStoryMode, _iScore ) );
	}

	public void RenewalClearRankStoryMode( int _iRank )
	{
		// Ranks follow the same max rule: a stored eRANK_BERSERKER (2) is not lowered by a later
		// eRANK_FAIRY (1) clear. Apart from Create, Initialize and Terminate, only this method and
		// its arcade version change a rank, so during play a rank can only rise.
		m_iClearRankStoryMode		= Math.max( m_iClearRankStoryMode, _iRank );
	}

	public void RenewalBestScoreArcadeMode( long _iScore )
	{
		SetBestScoreArcadeMode( Math.max( m_iBestScoreArcadeMode, _iScore ) );
	}

	/**
	 * This is the arcade version of the rule above. Ids are not range-checked, so any int larger
	 * than the stored one replaces it.
	 */
	public void RenewalClearRankArcadeMode( int _iRank )
	{
		m_iClearRankArcadeMode		= Math.max( m_iClearRankArcadeMode, _iRank );
	}

	//================================================================================
	//	状態取得
	//================================================================================

	public boolean IsClearStoryMode()
	{
		return m_bClearStoryMode;
	}

	public boolean IsClearArcadeMode()
	{
		return m_bClearArcadeMode;
	}

	public boolean IsClearNoContinue()
	{
		return m_bClearNoContinue;
	}

	//================================================================================
	//	設定
	//================================================================================

	public void SetClearStoryMode( boolean _bValue )
	{
		m_bClearStoryMode				= _bValue;
	}

	/**
	 * Overwrites without comparing, so this can lower the best score; RenewalBestScoreStoryMode is
	 * the path that only raises it.
	 */
	public void SetBestScoreStoryMode( long _iValue )
	{
		m_iBestScoreStoryMode			= _iValue;
	}

	public void SetClearArcadeMode( boolean _bValue )
	{
		m_bClearArcadeMode				= _bValue;
	}

	/**
	 * Like the story setter, this can lower the arcade best score, unlike
	 * RenewalBestScoreArcadeMode.
	 */
	public void SetBestScoreArcadeMode( long _iValue )
	{
		m_iBestScoreArcadeMode			= _iValue;
	}

	public void SetClearNoContinue( boolean _bValue )
	{
		m_bClearNoContinue				= _bValue;
	}

	//================================================================================
	//	取得
	//================================================================================
	
	public int GetClearRankStoryMode()
	{
		return m_iClearRankStoryMode;
	}

	public long GetBestScoreStoryMode()
	{
		return m_iBestScoreStoryMode;
	}

	public int GetClearRankArcadeMode()
	{
		return m_iClearRankArcadeMode;
	}

	public long GetBestScoreArcadeMode()
	{
		return m_iBestScoreArcadeMode;
	}
}
