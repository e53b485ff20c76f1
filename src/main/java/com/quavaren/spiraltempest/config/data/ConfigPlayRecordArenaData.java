/*
 * Counts arena wins, losses and draws as long values, all starting at 0, and converts them to and
 * from three newline-separated text tokens. Load reads win, lose and draw in that order from a
 * shared token array and returns the index after them. Save appends them in the same order, so the
 * two must stay in step. Initialize and Terminate both reset the counts to 0.
 */
package com.quavaren.spiraltempest.config.data;

import com.quavaren.library.file.FileDataString;
import com.quavaren.spiraltempest.common.GameObjectData;

public class ConfigPlayRecordArenaData extends GameObjectData
{
	private long m_iWin;	//勝利数
	private long m_iLose;	//敗北数
	private long m_iDraw;	//引き分け数

	//コンストラクタ
	public ConfigPlayRecordArenaData() {
		//勝利数
		m_iWin = 0;
		//敗北数
		m_iLose = 0;
		//引き分け数
		m_iDraw = 0;
	}

	//初期化関数
	@Override
	public boolean Initialize() {
		//勝利数
		m_iWin = 0;
		//敗北数
		m_iLose = 0;
		//引き分け数
		m_iDraw = 0;

		return true;
	}

	//解放関数
	@Override
	public boolean Terminate() {
		//勝利数
		m_iWin = 0;
		//敗北数
		m_iLose = 0;
		//引き分け数
		m_iDraw = 0;

		return true;
	}

	//取得関数
	public int Load(final String[] i_pszData, int i_iStartIndex) {
		// Consumes exactly three tokens; for example, starting at 10 returns 13. Long.parseLong
		// throws NumberFormatException on a token that is not a whole number, such as an empty
		// line.
		int iIndex = i_iStartIndex;

		//Androidの取得データは文字列なのでパースを行う
		//勝利数
		m_iWin = Long.parseLong(i_pszData[iIndex]);
		iIndex++;

		//敗北数
		m_iLose = Long.parseLong(i_pszData[iIndex]);
		iIndex++;

		//引き分け数
		m_iDraw = Long.parseLong(i_pszData[iIndex]);
		iIndex++;

		return iIndex;
	}

	//保存関数
	public void Save(FileDataString io_pkData) {
		//Androidの保存データは文字列なのでフォーマットを変える
		//勝利数
		final String f_pszName00 = Long.toString(m_iWin);
		// Each count is followed by its own newline, so it becomes one token when ConfigData
		// splits the file.
		io_pkData.SetData(f_pszName00);
		io_pkData.SetData("\n");

		//敗北数
		final String f_pszName01 = Long.toString(m_iLose);
		io_pkData.SetData(f_pszName01);
		io_pkData.SetData("\n");

		//引き分け数
		final String f_pszName02 = Long.toString(m_iDraw);
		io_pkData.SetData(f_pszName02);
		io_pkData.SetData("\n");
	}

	//勝利数設定関数
	public void SetWin(long i_iWin) {
		m_iWin = i_iWin;
	}

	//敗北数設定関数
	public void SetLose(long i_iLose) {
		m_iLose = i_iLose;
	}

	//引き分け数設定関数
	public void SetDraw(long i_iDraw) {
		m_iDraw = i_iDraw;
	}

	//勝利数取得関数
	public long GetWin() {
		return m_iWin;
	}

	//敗北数取得関数
	public long GetLose() {
		return m_iLose;
	}

	//引き分け数取得関数
	public long GetDraw() {
		return m_iDraw;
	}

	//データ名取得関数
	@Override
	public String GetDataName() {
		return null;
	}
}
