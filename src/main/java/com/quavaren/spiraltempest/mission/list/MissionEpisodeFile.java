/*
 * Fills an episode from the lines of a MissionEpisodeData buffer: a header line, a blank line, a
 * chapter-count line, then six lines per chapter, a chapter header followed by script file, stage
 * file, path, stage and title. Load sizes the buffers with Create before LoadChapter appends each
 * chapter, so the inherited Initialize must run first.
 */
package com.quavaren.spiraltempest.mission.list;

import com.quavaren.spiraltempest.mission.list.data.MissionEpisodeData;

public class MissionEpisodeFile
	extends MissionEpisode
{
	public boolean Load(MissionEpisodeData kEpisodeData)
	{
		String[]	apcBuffer	= kEpisodeData.GetBuffer();
		int			iBuffer		= 0;
		
		//エピソードヘッダーを読み込む
		iBuffer = LoadEpisodeHeader(apcBuffer, iBuffer);
		// With the header at index 0 and the blank line at 1, the chapter count is read from index
		// 2.
		iBuffer++;		//空白行を抜かす
		
		//チャプター数を読み込む
		int iChapterMaximum = Integer.parseInt(apcBuffer[iBuffer]);
		//チャプターを構築
		if(!Create(iChapterMaximum))
		{
			return false;
		}
		
		//チャプター毎に読み込んで追加してゆく
		for(int iChapter = 0; iChapter < iChapterMaximum; ++iChapter)
		{
			//チャプターを読み込む
			iBuffer = LoadChapter(apcBuffer, iBuffer);
			if(-1 == iBuffer)
			{
				return false;
			}
		}
		
		return true;
	}

	// =========================================================================
	//	非公開関数
	// =========================================================================

	//エピソードヘッダーを読み込む
	private int LoadEpisodeHeader(String[] apcBuffer, int iBuffer)
	{
		iBuffer++;	//エピソードヘッダーを飛ばす
		
		return iBuffer;
	}
	
	//チャプターを読み込む（戻り値は最後に読み込んだ行の位置）
	private int LoadChapter(String[] apcBuffer, int iBuffer)
	{
		iBuffer++;	//チャプターヘッダーを飛ばす

		//スクリプトファイル名を読み込む
		iBuffer++;
		String kScriptFileName = apcBuffer[iBuffer];
		
		//ステージファイル名を読み込む
		iBuffer++;
		String kStageFileName = apcBuffer[iBuffer];
		
		//ファイルパスを読み込む
		iBuffer++;
		String kFilePath = apcBuffer[iBuffer];
		
		//ステージを読み込む
		iBuffer++;
		String kStage = apcBuffer[iBuffer];
		
		//エピソード名を読み込む
		iBuffer++;
		String kTitle = apcBuffer[iBuffer];

		//チャプターを追加
		if(!AddChapter(kScriptFileName, kStageFileName, kFilePath, kStage, kTitle))
		{
			return -1;
		}

		return iBuffer;
	}
}
