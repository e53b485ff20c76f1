/*
 * Tracks the credits left in one play session and how many have been used. SupplyCredit refills
 * the count to a maximum that CalculateCreditMaximum derives from the play record, read through a
 * ConfigManager that SetConfigManager must supply first. DecreaseCredit spends one credit per
 * call. A derived maximum above 12 becomes the free-credit value -1; after that the maximum is no
 * longer recalculated and the count is no longer decreased. Any change in the maximum raises a
 * flag that stays set until SetChangedCreditMaximum clears it.
 */
package com.quavaren.spiraltempest.credit;

import com.quavaren.spiraltempest.config.ConfigManager;
import com.quavaren.spiraltempest.config.ConfigPlayRecord;
import com.quavaren.spiraltempest.config.ConfigPlayRecordSingle;
import com.quavaren.spiraltempest.config.ConfigPlayRecordTime;

// クレジット管理クラス
public class CreditManager
{
	/**
	 * The base maximum before any record bonus, and the maximum right after Initialize.
	 */
	public static final int eCREDIT_MINIMUM	= 3;
	public static final int eCREDIT_MAXIMUM	= 12;
	/**
	 * Stored in both the maximum and the credit count once free credit is reached; since it is not
	 * 0, IsEmptyCredit stays false.
	 */
	public static final int eCREDIT_FREE		= -1;

	private int		m_iCredit				= 0;
	/**
	 * Counts DecreaseCredit calls since the last SupplyCredit, in free credit too, capped at
	 * 0xffff.
	 */
	private int		m_iCreditConsumption	= 0;
	private int		m_iCreditMaximum		= eCREDIT_MINIMUM;
	private boolean	m_bIsChangedCreditMaximum	= false;

	// 設定
	ConfigManager m_kConfigManager = null;

	// 初期化
	public boolean Initialize()
	{
		m_iCredit				= 0;
		m_iCreditConsumption	= 0;
		m_iCreditMaximum		= eCREDIT_MINIMUM;
		m_bIsChangedCreditMaximum	= false;

		// 設定
		m_kConfigManager = null;

		return true;
	}

	// 解放
	public boolean Terminate()
	{
		m_iCredit				= 0;
		m_iCreditConsumption	= 0;
		m_bIsChangedCreditMaximum	= false;

		// 設定
		m_kConfigManager = null;

		return true;
	}

	// クレジットがない
	public boolean IsEmptyCredit()
	{
		return (0 == m_iCredit);
	}

	// フリークレジットか
	public boolean IsFreeCredit()
	{
		return (eCREDIT_FREE == m_iCreditMaximum);
	}

	// クレジットを入れる
	public void SupplyCredit()
	{
		// フリークレジットではない
		if (false == IsFreeCredit())
		{
			// クレジットの最大値を算出する
			CalculateCreditMaximum();
		}

		// クレジットを入れる
		m_iCredit			= m_iCreditMaximum;
		m_iCreditConsumption	= 0;
	}

	// クレジットの最大値を算出する
	private void CalculateCreditMaximum()
	{
		// クレジットを上げる時間
		final long atCreditTable[] =
		{
			(60* 7),		// 7分
			(60*10),		// 10分
			(60*14),		// 14分
			(60*19),		// 19分
			(60*25),		// 25分
			(60*32),		// 32分
			(60*40),		// 40分
			(60*49),		// 49分
			(60*60),		// 60分
			(60*75),		// 75分
		};

		// プレイレコードの読み込み
		ConfigPlayRecord kConfigPlayRecord = m_kConfigManager.GetPlayRecord();

		// Needs m_kConfigManager set, since Initialize leaves it null. Bonuses: a story clear
		// gives +1, or +2 above rank 1; an arcade clear gives +1, plus 1 more above rank 1; then
		// each table step covered by the play time gives +1 and uses up its seconds. E.g. 20 min =
		// 1200 s with no clears: 1200≥420 leaves 780, 780≥600 leaves 180, 180<840 adds nothing
		// more, so the maximum is 3+2 = 5.
		ConfigPlayRecordSingle	kConfigPlayRecordSingle	= kConfigPlayRecord.GetSingle();
		ConfigPlayRecordTime		kConfigPlayRecordTime	= kConfigPlayRecord.GetTime();

		// プレイレコードから時間を計算する
		long atTotalPlayedTime = (kConfigPlayRecordTime.GetHour() * 60L * 60L) + (kConfigPlayRecordTime.GetMinute() * 60L) + kConfigPlayRecordTime.GetSecond();

		// 最初の最大値
		int iCreditMaximum = CreditManager.eCREDIT_MINIMUM;

		// クレジットを上げる時間の数を取得する
		int iNumber = atCreditTable.length;

		// 領域を制覇しているか
		if (true == kConfigPlayRecordSingle.IsClearStoryMode())
		{
			// 高ランクか
			if (1 < kConfigPlayRecordSingle.GetClearRankStoryMode())
			{
				// 最初にクレジット + 2
				iCreditMaximum = CreditManager.eCREDIT_MINIMUM + 2;
			}
			else
			{
				// 最初にクレジット + 1
				iCreditMaximum = CreditManager.eCREDIT_MINIMUM + 1;
			}
		}

		// アーケードを制覇しているか
		if (true == kConfigPlayRecordSingle.IsClearArcadeMode())
		{
			// 最初にクレジット + 1
			iCreditMaximum += 1;

			// 高ランクか
			if (1 < kConfigPlayRecordSingle.GetClearRankArcadeMode())
			{
				// 初期クレジット + 1
				iCreditMaximum += 1;
			}
		}

		// 残プレイ時間が続く限り
		for (int iLoop = 0; iLoop < iNumber; iLoop++)
		{
			// クレジットを上げる時間か？
			if (atTotalPlayedTime >= atCreditTable[iLoop])
			{
				// クレジットを増やす
				iCreditMaximum++;

				// 時間の差分を計算
				atTotalPlayedTime	= Math.max(0, atTotalPlayedTime - atCreditTable[iLoop]);

				// 残プレイ時間がなくなった
				if (0 == atTotalPlayedTime)
				{
					// The steps only grow, so once the time left falls short no later step
					// matches; the cumulative thresholds are 7, 17, 31, 50, 75, 107, 147, 196, 256
					// and 331 minutes. The top total, 3+2+2+10 = 17, exceeds 12 and so gives free
					// credit.
					break;
				}
			}
		}

		// フリークレジットか
		if (eCREDIT_MAXIMUM < iCreditMaximum)
		{
			// フリークレジットにする
			iCreditMaximum = CreditManager.eCREDIT_FREE;
		}

		// 今までとクレジットが異なる
		if (m_iCreditMaximum != iCreditMaximum)
		{
			// クレジットの最大値が変更された
			m_bIsChangedCreditMaximum = true;
		}

		// クレジットの最大値を設定
		m_iCreditMaximum = iCreditMaximum;
	}

	// クレジットを減らす
	public void DecreaseCredit()
	{
		// フリークレジットではない
		if (false == IsFreeCredit())
		{
			// クレジットを減らす
			m_iCredit--;

			// 0以下にはなってはいけない
			m_iCredit = Math.max(0, m_iCredit);
		}

		// クレジット消費数を増やす
		m_iCreditConsumption++;

		// 最大数を超えてはいけない
		m_iCreditConsumption = Math.min(0xffff, m_iCreditConsumption);
	}

	// クレジットの最大値が変更されたか
	public boolean IsChangedCreditMaximum()
	{
		return m_bIsChangedCreditMaximum;
	}

	// 設定
	public void SetConfigManager(ConfigManager kConfigManager)
	{
		m_kConfigManager = kConfigManager;
	}

	/**
	 * Lets callers acknowledge a reported change; CalculateCreditMaximum only ever sets the flag
	 * to true.
	 */
	public void SetChangedCreditMaximum(boolean bFlag)
	{
		m_bIsChangedCreditMaximum = bFlag;
	}

	public int GetCredit()
	{
		return m_iCredit;
	}

	public int GetCreditConsumption()
	{
		return m_iCreditConsumption;
	}

	public int GetCreditMaximum()
	{
		return m_iCreditMaximum;
	}
}
