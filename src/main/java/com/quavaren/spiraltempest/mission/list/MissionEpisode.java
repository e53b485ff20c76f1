/*
 * Holds one episode as five parallel string buffers, where index i in each buffer belongs to
 * chapter i, plus a cursor over the chapters. Callers run Initialize to allocate the buffers, then
 * Create to size them, then AddChapter once per chapter, and optionally Optimize; Terminate
 * releases them. Create, AddChapter and the getters call methods on the buffers, so they need
 * Initialize first. The chapter count and the cursor's upper bound both come from the
 * script-file-name buffer alone.
 */
package com.quavaren.spiraltempest.mission.list;

import com.quavaren.library.buffer.BufferString;

public class MissionEpisode
{
	/**
	 * Cursor into the chapter buffers; the increase and decrease methods keep it from 0 up to the
	 * chapter count inclusive, but SetCurrentChapterCounter writes it unchecked.
	 */
	protected int				m_iCurrentChapter;

	protected BufferString		m_kScriptFileName;		//!< チャプター毎のスクリプトファイル名
	protected BufferString		m_kStageFileName;		//!< チャプター毎のステージファイル名
	protected BufferString		m_kFilePath;			//!< ファイルパス
	protected BufferString		m_kStage;				//!< ステージ
	protected BufferString		m_kTitle;				//!< タイトル
	
	public MissionEpisode()
	{
		m_iCurrentChapter = 0;					//チャプター現在位置を初期化

		//スクリプトファイル名を構築
		m_kScriptFileName = null;
		//ステージファイル名を構築
		m_kStageFileName = null;
		//ファイルパスを構築
		m_kFilePath = null;
		//ステージを構築
		m_kStage = null;
		//エピソード名を構築
		m_kTitle = null;
	}
	
	//初期化
	public boolean Initialize()
	{
		// Each buffer is allocated and initialized in turn; if one fails, false is returned at
		// once and the buffers already made stay assigned, which Terminate can still release since
		// it skips only null fields.
		m_iCurrentChapter = 0;					//チャプター現在位置を初期化

		//スクリプトファイル名を構築
		m_kScriptFileName = new BufferString();
		if(!m_kScriptFileName.Initialize())
		{
			return false;
		}
		//ステージファイル名を構築
		m_kStageFileName = new BufferString();
		if(!m_kStageFileName.Initialize())
		{
			return false;
		}
		//ファイルパスを構築
		m_kFilePath = new BufferString();
		if(!m_kFilePath.Initialize())
		{
			return false;
		}
		//ステージを構築
		m_kStage = new BufferString();
		if(!m_kStage.Initialize())
		{
			return false;
		}
		//エピソード名を構築
		m_kTitle = new BufferString();
		if(!m_kTitle.Initialize())
		{
			return false;
		}
		
		return true;
	}

	//解放
	public boolean Terminate()
	{
		// Buffers are released in the order they were made; a failing Terminate returns false at
		// once, leaving that buffer and the later ones in place.
		m_iCurrentChapter = 0;					//チャプター現在位置を初期化

		//スクリプトファイル名を解放
		if(m_kScriptFileName != null)
		{
			if(!m_kScriptFileName.Terminate())
			{
				return false;
			}
			m_kScriptFileName = null;
		}
		//ステージファイル名を解放
		if(m_kStageFileName != null)
		{
			if(!m_kStageFileName.Terminate())
			{
				return false;
			}
			m_kStageFileName = null;
		}
		//ファイルパスを解放
		if(m_kFilePath != null)
		{
			if(!m_kFilePath.Terminate())
			{
				return false;
			}
			m_kFilePath = null;
		}
		//ステージを解放
		if(m_kStage != null)
		{
			if(!m_kStage.Terminate())
			{
				return false;
			}
			m_kStage = null;
		}
		//エピソード名を解放
		if(m_kTitle != null)
		{
			if(!m_kTitle.Terminate())
			{
				return false;
			}
			m_kTitle = null;
		}
	
		return true;
	}
	
	//生成
	public boolean Create(int iChapterMaximum)
	{
		// The same maximum goes to all five buffers so each can hold one entry per chapter.
		m_iCurrentChapter = 0;						//チャプター現在位置を初期化
		
		if(!m_kScriptFileName.Create(iChapterMaximum))
		{
			return false;
		}
		if(!m_kStageFileName.Create(iChapterMaximum))
		{
			return false;
		}
		if(!m_kFilePath.Create(iChapterMaximum))
		{
			return false;
		}
		if(!m_kStage.Create(iChapterMaximum))
		{
			return false;
		}
		if(!m_kTitle.Create(iChapterMaximum))
		{
			return false;
		}
		
		return true;
	}
	
	//チャプターを追加
	public boolean AddChapter(String pcScriptFileName, String pcStageFileName, String pcFilePath, String pcStage, String pcTitle)
	{
		//スクリプトファイル名を追加
		if(!m_kScriptFileName.AddData(pcScriptFileName))
		{
			return false;
		}
		//ステージファイル名を追加
		if(!m_kStageFileName.AddData(pcStageFileName))
		{
			// Reached when a later append fails, after the earlier buffers have already taken this
			// chapter's value, so their entry counts no longer match.
			return false;
		}
		//ファイルパスを追加
		if(!m_kFilePath.AddData(pcFilePath))
		{
			return false;
		}
		//ステージを追加
		if(!m_kStage.AddData(pcStage))
		{
			return false;
		}
		//エピソード名を追加
		if(!m_kTitle.AddData(pcTitle))
		{
			return false;
		}
		
		return true;
	}
	
	//最適化
	public boolean Optimize()
	{
		//スクリプトファイル名を最適化
		m_kScriptFileName.Optimize();
		//ステージファイル名を最適化
		m_kStageFileName.Optimize();
		//ファイルパスを最適化
		m_kFilePath.Optimize();
		//ステージを最適化
		m_kStage.Optimize();
		//エピソード名を最適化
		m_kTitle.Optimize();
		
		// The buffers' Optimize results are not checked; this always returns true.
		return true;
	}
	
	//チャプター現在位置リセット
	public void ResetCurrentCounter()
	{
		m_iCurrentChapter = 0;
	}
	
	//チャプター現在位置を進める
	public void IncreaseChapterCounter()
	{
		m_iCurrentChapter++;
		// Clamped to the chapter count rather than the last index: with 3 chapters, repeated
		// increases stop at 3, the value IsLastChapter checks for.
		m_iCurrentChapter = Math.min(m_iCurrentChapter, m_kScriptFileName.GetDataNumbers());
	}
	
	//チャプター現在位置を戻す
	public void DecreaseChapterCounter()
	{
		m_iCurrentChapter--;
		// Clamped at 0 so repeated decreases never go negative.
		m_iCurrentChapter = Math.max(m_iCurrentChapter, 0);
	}
	
	//最終チャプターか
	public boolean IsLastChapter()
	{
		// True only once the cursor has moved past the final chapter; with 3 chapters that is at
		// 3, not at index 2.
		return (m_iCurrentChapter == m_kScriptFileName.GetDataNumbers());
	}

	//チャプター現在位置を設定
	public void SetCurrentChapterCounter(int iCounter)
	{
		m_iCurrentChapter = iCounter;
	}

	//現在のチャプターのスクリプトファイル名を取得
	public String GetCurrentChapterScriptFileName()
	{
		// Every current-chapter getter reads the same index from its own buffer, so together they
		// return the fields of one chapter as long as the buffers were filled in step.
		return m_kScriptFileName.GetData(m_iCurrentChapter);
	}
	//現在のチャプターのステージファイル名を取得
	public String GetCurrentChapterStageFileName()
	{
		return m_kStageFileName.GetData(m_iCurrentChapter);
	}
	//現在のチャプターのファイルパスを取得
	public String GetCurrentChapterFilePath()
	{
		return m_kFilePath.GetData(m_iCurrentChapter);
	}
	//現在のチャプターのステージを取得
	public String GetCurrentChapterStageText()
	{
		return m_kStage.GetData(m_iCurrentChapter);
	}
	//現在のチャプターのエピソード名を取得
	public String GetCurrentChapterTitleText()
	{
		return m_kTitle.GetData(m_iCurrentChapter);
	}
	
	//任意のチャプターのスクリプトファイル名を取得
	public String GetChapterScriptFileName(int iChapter)
	{
		return m_kScriptFileName.GetData(iChapter);
	}
	//任意のチャプターのステージファイル名を取得
	public String GetChapterStageFileName(int iChapter)
	{
		return m_kStageFileName.GetData(iChapter);
	}
	//任意のチャプターのファイルパスを取得
	public String GetChapterFilePath(int iChapter)
	{
		return m_kFilePath.GetData(iChapter);
	}
	//任意のチャプターのステージを取得
	public String GetChapterStageText(int iChapter)
	{
		return m_kStage.GetData(iChapter);
	}
	//任意のチャプターのエピソード名を取得
	public String GetChapterTitleText(int iChapter)
	{
		return m_kTitle.GetData(iChapter);
	}
	
	//チャプター現在位置を取得
	public int GetCurrentChapterCounter()
	{
		return m_iCurrentChapter;
	}
	//チャプター数を取得
	public int GetChapterNumbers()
	{
		return m_kScriptFileName.GetDataNumbers();
	}
}
