/*
 * Holds single-player progress for story and arcade modes, each as a cleared flag, a clear rank
 * and a best score, plus a no-continue clear flag. These are converted to and from seven
 * newline-separated text tokens. Load reads them in the order story flag, story rank, story score,
 * arcade flag, arcade rank, arcade score, no-continue flag, and Save appends them in exactly that
 * order, so any field added or moved must change both. The constructor, Initialize and Terminate
 * all set every field to false or 0.
 */
package com.quavaren.spiraltempest.config.data;

import com.quavaren.library.file.FileDataString;
import com.quavaren.spiraltempest.common.GameObjectData;

public class ConfigPlayRecordSingleData extends GameObjectData
{
	private boolean m_bClearStoryMode;		//ストーリーモードをクリアしたかどうか
	/**
	 * Read back with Integer.parseInt, so the saved token must be a whole number within int range.
	 */
	private int m_iClearRankStoryMode;	//ストーリーモードクリア時の階級
	/**
	 * Scores are long and round-trip through Long.toString and Long.parseLong, so any long value
	 * survives a save and load.
	 */
	private long m_iBestScoreStoryMode;		//ストーリーモードハイスコア
	private boolean m_bClearArcadeMode;		//アーケードモードをクリアしたかどうか
	private int m_iClearRankArcadeMode;	//アーケードモードクリア時の階級
	private long m_iBestScoreArcadeMode;		//アーケードモードハイスコア
	private boolean m_bClearNoContinue;	//ノーコンティニュークリアフラグ

	//コンストラクタ
	public ConfigPlayRecordSingleData() {
		//ストーリーモードクリアフラグ
		m_bClearStoryMode = false;
		//ストーリーモードクリア階級
		m_iClearRankStoryMode = 0;
		//ストーリーモードハイスコア
		m_iBestScoreStoryMode = 0;
		//アーケードモードクリアフラグ
		m_bClearArcadeMode = false;
		//アーケードモードクリア階級
		m_iClearRankArcadeMode = 0;
		//アーケードモードハイスコア
		m_iBestScoreArcadeMode = 0;
		//ノーコンティニュークリアフラグ
		m_bClearNoContinue = false;
	}

	//初期化関数
	@Override
	public boolean Initialize() {
		//ストーリーモードクリアフラグ
		m_bClearStoryMode = false;
		//ストーリーモードクリア階級
		m_iClearRankStoryMode = 0;
		//ストーリーモードハイスコア
		m_iBestScoreStoryMode = 0;
		//アーケードモードクリアフラグ
		m_bClearArcadeMode = false;
		//アーケードモードクリア階級
		m_iClearRankArcadeMode = 0;
		//アーケードモードハイスコア
		m_iBestScoreArcadeMode = 0;
		//ノーコンティニュークリアフラグ
		m_bClearNoContinue = false;

		// Leaves the same all-false, all-zero state as the constructor, so calling Initialize
		// again resets a record.
		return true;
	}

	//解放関数
	@Override
	public boolean Terminate() {
		//ストーリーモードクリアフラグ
		m_bClearStoryMode = false;
		//ストーリーモードクリア階級
		m_iClearRankStoryMode = 0;
		//ストーリーモードハイスコア
		m_iBestScoreStoryMode = 0;
		//アーケードモードクリアフラグ
		m_bClearArcadeMode = false;
		//アーケードモードクリア階級
		m_iClearRankArcadeMode = 0;
		//アーケードモードハイスコア
		m_iBestScoreArcadeMode = 0;
		//ノーコンティニュークリアフラグ
		m_bClearNoContinue = false;

		// Resets to the same state rather than dropping anything, since the object holds only
		// primitive fields.
		return true;
	}

	//取得関数
	public int Load(final String[] i_pszData, int i_iStartIndex) {
		// Consumes exactly seven tokens and returns the start plus 7; for example, 2 in gives 9
		// out. Boolean tokens are parsed leniently, so any text other than true (case ignored)
		// becomes false. Rank and score tokens throw NumberFormatException when they are not whole
		// numbers, and a short token array throws ArrayIndexOutOfBoundsException.
		int iIndex = i_iStartIndex;

		//Androidの取得データは文字列なのでパースを行う
		//ストーリーモードクリアフラグ
		m_bClearStoryMode = Boolean.parseBoolean(i_pszData[iIndex]);
		iIndex++;

		//ストーリーモードクリア階級
		m_iClearRankStoryMode = Integer.parseInt(i_pszData[iIndex]);
		iIndex++;

		//ストーリーモードクリアスコア
		m_iBestScoreStoryMode = Long.parseLong(i_pszData[iIndex]);
		iIndex++;

		//アーケードモードクリアフラグ
		m_bClearArcadeMode = Boolean.parseBoolean(i_pszData[iIndex]);
		iIndex++;

		//アーケードモードクリア階級
		m_iClearRankArcadeMode = Integer.parseInt(i_pszData[iIndex]);
		iIndex++;

		//アーケードモードクリアスコア
		m_iBestScoreArcadeMode = Long.parseLong(i_pszData[iIndex]);
		iIndex++;

		//ノーコンティニュークリアフラグ
		m_bClearNoContinue = Boolean.parseBoolean(i_pszData[iIndex]);
		iIndex++;

		return iIndex;
	}

	//保存関数
	public void Save(FileDataString io_pkData) {
		//Androidの保存データは文字列なのでフォーマットを変える
		//ストーリーモードクリアフラグ
		final String f_pszName00 = Boolean.toString(m_bClearStoryMode);
		// Boolean.toString writes true or false, which parseBoolean in Load reads back as the same
		// value.
		io_pkData.SetData(f_pszName00);
		io_pkData.SetData("\n");

		//ストーリーモードクリア階級
		final String f_pszName01 = Integer.toString(m_iClearRankStoryMode);
		// Rank and score are written as plain decimal text, matching the parse calls in Load.
		io_pkData.SetData(f_pszName01);
		io_pkData.SetData("\n");

		//ストーリーモードハイスコア
		final String f_pszName02 = Long.toString(m_iBestScoreStoryMode);
		io_pkData.SetData(f_pszName02);
		io_pkData.SetData("\n");

		//アーケードモードクリアフラグ
		final String f_pszName03 = Boolean.toString(m_bClearArcadeMode);
		io_pkData.SetData(f_pszName03);
		io_pkData.SetData("\n");

		//アーケードモードクリア階級
		final String f_pszName04 = Integer.toString(m_iClearRankArcadeMode);
		io_pkData.SetData(f_pszName04);
		io_pkData.SetData("\n");

		//アーケードモードクリアスコア
		final String f_pszName05 = Long.toString(m_iBestScoreArcadeMode);
		io_pkData.SetData(f_pszName05);
		io_pkData.SetData("\n");

		//ノーコンティニュークリアフラグ
		final String f_pszName06 = Boolean.toString(m_bClearNoContinue);
		io_pkData.SetData(f_pszName06);
		io_pkData.SetData("\n");
	}

	//ストーリーモードクリアフラグ取得関数
	public boolean IsClearStoryMode() {
		return m_bClearStoryMode;
	}

	//アーケードモードクリアフラグ取得関数
	public boolean IsClearArcadeMode() {
		return m_bClearArcadeMode;
	}

	//ノーコンティニュークリアフラグ取得関数
	public boolean IsClearNoContinue() {
		return m_bClearNoContinue;
	}

	//ストーリーモードクリア設定関数
	public void SetClearStoryMode(boolean i_bFlag) {
		// Setters only change memory; the values reach the file when ConfigData.Save runs through
		// ConfigPlayRecordData.
		m_bClearStoryMode = i_bFlag;
	}

	//ストーリーモード階級設定関数
	public void SetClearRankStoryMode(int i_iRank) {
		m_iClearRankStoryMode = i_iRank;
	}

	//ストーリーモードハイスコア設定関数
	public void SetBestScoreStoryMode(long i_iBestScore) {
		// Overwrites the best score unconditionally, so the caller decides whether a new score is
		// higher than the stored one.
		m_iBestScoreStoryMode = i_iBestScore;
	}

	//アーケードモードフラグ設定関数
	public void SetClearArcadeMode(boolean i_bFlag) {
		m_bClearArcadeMode = i_bFlag;
	}

	//アーケードモード階級設定関数
	public void SetClearRankArcadeMode(int i_iRank) {
		m_iClearRankArcadeMode = i_iRank;
	}

	//アーケードモードハイスコア設定関数
	public void SetBestScoreArcadeMode(long i_iBestScore) {
		// Like the story setter, this stores the arcade score with no comparison against the
		// current value.
		m_iBestScoreArcadeMode = i_iBestScore;
	}

	//ノーコンティニューフラグ設定関数
	public void SetClearNoContinue(boolean i_bFlag) {
		m_bClearNoContinue = i_bFlag;
	}


	//ストーリーモード階級取得関数
	public int GetClearRankStoryMode() {
		return m_iClearRankStoryMode;
	}

	//ストーリーモードハイスコア取得関数
	public long GetBestScoreStoryMode() {
		return m_iBestScoreStoryMode;
	}

	//アーケードモード階級取得関数
	public int GetClearRankArcadeMode() {
		return m_iClearRankArcadeMode;
	}

	//アーケードモードハイスコア取得関数
	public long GetBestScoreArcadeMode() {
		return m_iBestScoreArcadeMode;
	}

	//データ名取得関数
	@Override
	public String GetDataName() {
		// Returns null; like the other sections here, this one is found by its token position in
		// the file.
		return null;
	}
}
