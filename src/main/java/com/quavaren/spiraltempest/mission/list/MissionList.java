/*
 * Holds the ordered episodes of a mission run together with its style, difficulty and trial flag,
 * and a cursor over the episodes. Episodes are added either ready-made or parsed from a file
 * through MissionEpisodeData and MissionEpisodeFile, and are stored in an array that doubles when
 * full; Optimize trims it to the episode count. ResetCurrentCounter rewinds both the episode
 * cursor and each episode's chapter cursor. Initialize, Create and Terminate all set style to
 * eUNKNOWN, difficulty to eEASY and the trial flag off.
 */
package com.quavaren.spiraltempest.mission.list;

import android.content.Context;

import com.quavaren.spiraltempest.mission.list.data.MissionEpisodeData;

public class MissionList
{
	//!< コントロールスタイル
	public enum eStyle
	{
		eUNKNOWN,
		
		eSINGLE_STORY,			//!< シングルストーリーモード
		eSINGLE_ARCADE,			//!< シングルアーケードモード
	};

	//!< 難易度
	public enum eDifficulty
	{
		eUNKNOWN,
		
		eEASY,					//!< EASY
		eNORMAL,				//!< NORMAL
		eHARD,					//!< HARD

	};
	
	private eStyle					m_eStyle;					//!< ミッションスタイル
	private eDifficulty				m_eDifficulty;				//!< 難易度
	private boolean					m_bTrialVersion;			//!< 体験版
	
	/**
	 * Array capacity, which can exceed m_iEpisodeNumbers; slots from m_iEpisodeNumbers up to it
	 * hold null.
	 */
	private int						m_iEpisodeMaximum;			//!< エピソードの最大数
	private int						m_iEpisodeNumbers;			//!< エピソードの数
	private int						m_iCurrentEpisode;			//!< エピソードの現在位置
	private MissionEpisode[]		m_akEpisode;				//!< エピソードのリスト
	
	public MissionList()
	{
		m_eStyle				= eStyle.eUNKNOWN;
		// The default difficulty is eEASY, not eUNKNOWN, here and in every reset path.
		m_eDifficulty			= eDifficulty.eEASY;
		m_bTrialVersion			= false;
		
		m_iEpisodeMaximum		= 0;
		m_iEpisodeNumbers		= 0;
		m_iCurrentEpisode		= 0;
		m_akEpisode				= null;
	}
	
	//初期化
	public boolean Initialize()
	{
		m_eStyle				= eStyle.eUNKNOWN;
		m_eDifficulty			= eDifficulty.eEASY;
		m_bTrialVersion			= false;

		m_iEpisodeMaximum		= 0;
		m_iEpisodeNumbers		= 0;
		m_iCurrentEpisode		= 0;
		m_akEpisode				= null;
		
		return true;
	}
	
	//解放
	public boolean Terminate()
	{
		m_iCurrentEpisode		= 0;
		
		//エピソードの配列を解放
		if(m_akEpisode != null)
		{
			// Walks the full capacity rather than the count, with the null check skipping the
			// empty slots; a failing episode Terminate returns false and leaves later episodes and
			// the array in place.
			for(int i = 0; i < m_iEpisodeMaximum; ++i)
			{
				if(m_akEpisode[i] != null)
				{
					if(!m_akEpisode[i].Terminate())
					{
						return false;
					}
					m_akEpisode[i] = null;
				}
			}
			
			m_akEpisode = null;
		}
		
		m_iEpisodeMaximum		= 0;
		m_iEpisodeNumbers		= 0;
		
		m_eStyle				= eStyle.eUNKNOWN;
		m_eDifficulty			= eDifficulty.eEASY;
		m_bTrialVersion			= false;
		
		return true;
	}
	
	//生成
	public boolean Create(int iMaximum)
	{
		m_iEpisodeNumbers		= 0;						//エピソード数を初期化
		m_iCurrentEpisode		= 0;						//エピソード現在位置を初期化

		//エピソードの配列を初期化
		m_iEpisodeMaximum		= iMaximum;					//エピソードの最大数を設定
		// Sets the capacity only; the episode count stays 0 until AddEpisode fills slots.
		m_akEpisode				= new MissionEpisode[m_iEpisodeMaximum];					//エピソードの配列を確保
		for(int i = 0; i < m_iEpisodeMaximum; ++i)
		{
			m_akEpisode[i] = null;
		}
		
		m_eStyle				= eStyle.eUNKNOWN;
		m_eDifficulty			= eDifficulty.eEASY;
		m_bTrialVersion			= false;
		
		return true;
	}
	
	//エピソードを追加
	public boolean AddEpisode(MissionEpisode kEpisode)
	{
		// Also covers use without Create: capacity 0 equals count 0, so the first add grows the
		// null array to size 1.
		if(m_iEpisodeMaximum == m_iEpisodeNumbers)
		{
			IncreaseEpisode();							//エピソードの配列を拡張
		}
		
		//エピソードを追加
		m_akEpisode[m_iEpisodeNumbers] = kEpisode;
		m_iEpisodeNumbers++;							//エピソード数を進める
		
		return true;
	}

	//エピソードを追加
	public boolean AddEpisode(Context kContext, String kFolderName, String kFileName)
	{
		// The data is loaded, parsed into a new MissionEpisodeFile, released, then appended; any
		// failing step returns false and nothing is added to the list.
		MissionEpisodeData kEpisodeData = new MissionEpisodeData();
		if(!kEpisodeData.Initialize())
		{
			return false;
		}
		if(!kEpisodeData.Load(kContext, kFolderName, kFileName))	//エピソード情報を取得
		{
			return false;
		}
		MissionEpisodeFile kEpisodeFile = new MissionEpisodeFile();
		if(!kEpisodeFile.Initialize())
		{
			return false;
		}
		if(!kEpisodeFile.Load(kEpisodeData))			//ファイルを読み込む
		{
			return false;
		}
		if(!kEpisodeData.Terminate())
		{
			return false;
		}
		
		if(!AddEpisode(kEpisodeFile))					//エピソードを追加
		{
			return false;
		}
		
		return true;
	}

	//エピソードを拡張
	private boolean IncreaseEpisode()
	{
		// Doubles capacity, starting at 1 when empty: 0 becomes 1, then 2, 4, 8.
		int						iNewMaximum			= Math.max(m_iEpisodeMaximum * 2, 1);		//新しい最大数
		MissionEpisode[]		akNewEpisode;
		
		akNewEpisode = new MissionEpisode[iNewMaximum];				//エピソードの配列
		
		//コピー
		for(int i = 0; i < m_iEpisodeMaximum; ++i)
		{
			akNewEpisode[i] = m_akEpisode[i];
		}
		for(int i = m_iEpisodeMaximum; i < iNewMaximum; ++i)
		{
			akNewEpisode[i] = null;
		}
		
		m_akEpisode = null;									//旧データ
		
		//新データと入れ替える
		m_akEpisode = akNewEpisode;							//新データ
		m_iEpisodeMaximum = iNewMaximum;					//最大数を更新
		
		return true;
	}
	
	//最適化
	public boolean Optimize()
	{
		MissionEpisode[]			akNewEpisode;
		
		// Sized to the exact count; each kept episode is optimized too, and a failure returns
		// false before the array is swapped.
		akNewEpisode = new MissionEpisode[m_iEpisodeNumbers];
		
		for(int i = 0; i < m_iEpisodeNumbers; ++i)
		{
			akNewEpisode[i] = m_akEpisode[i];
			if(!akNewEpisode[i].Optimize())
			{
				return false;
			}
		}
		
		m_akEpisode = null;									//旧データ
		
		//新データと入れ替える
		m_akEpisode = akNewEpisode;							//新データ
		m_iEpisodeMaximum = m_iEpisodeNumbers;				//最大数を更新
		
		return true;
	}
	
	//エピソード現在位置リセット
	public void ResetCurrentCounter()
	{
		m_iCurrentEpisode = 0;
		
		for(int i = 0; i < m_iEpisodeNumbers; ++i)
		{
			if(m_akEpisode[i] != null)
			{
				m_akEpisode[i].ResetCurrentCounter();
			}
		}
	}
	
	//エピソード現在位置を進める
	public void IncreaseEpisodeCounter()
	{
		m_iCurrentEpisode++;
		// Stops at the episode count, one past the last index, which is the value IsLastEpisode
		// checks for.
		m_iCurrentEpisode = Math.min(m_iCurrentEpisode, m_iEpisodeNumbers);
	}
	
	//エピソード現在位置を戻す
	public void DecreaseEpisodeCounter()
	{
		m_iCurrentEpisode--;
		m_iCurrentEpisode = Math.max(m_iCurrentEpisode, 0);
	}
	
	//最終エピソードか
	public boolean IsLastEpisode()
	{
		// True once the cursor has moved past the final episode, e.g. 2 after two increases with
		// two episodes.
		return (m_iCurrentEpisode == m_iEpisodeNumbers);
	}

	//体験版か
	public boolean IsTrialVersion()
	{
		return m_bTrialVersion;
	}


	//! エピソード現在位置を設定
	public void SetCurrentEpisodeCounter(int iCurrentEpisode)
	{
		this.m_iCurrentEpisode = iCurrentEpisode;
	}

	//コントロールスタイルを設定
	public void SetStyle(eStyle kStyle)
	{
		m_eStyle = kStyle;
	}
	//難易度を設定
	public void SetDifficulty(eDifficulty kDifficulty)
	{
		m_eDifficulty = kDifficulty;
	}
	//体験版かどうかを設定
	public void SetTrialVersion(boolean bTrial)
	{
		m_bTrialVersion = bTrial;
	}

	//現在のエピソードを取得
	public MissionEpisode GetCurrentEpisode()
	{
		// Indexes the array directly with the cursor, so the result depends on where
		// SetCurrentEpisodeCounter or the increase and decrease methods left it.
		return m_akEpisode[m_iCurrentEpisode];
	}
	//エピソードを取得
	public MissionEpisode GetEpisode(int iEpisode)
	{
		return m_akEpisode[iEpisode];
	}
	//エピソード現在位置を取得
	public int GetCurrentEpisodeCounter()
	{
		return m_iCurrentEpisode;
	}
	//エピソード数を取得
	public int GetEpisodeNumbers()
	{
		return m_iEpisodeNumbers;
	}
	//コントロールスタイルを取得
	public eStyle GetStyle()
	{
		return m_eStyle;
	}
	//難易度を取得
	public eDifficulty GetDifficulty()
	{
		return m_eDifficulty;
	}
}
