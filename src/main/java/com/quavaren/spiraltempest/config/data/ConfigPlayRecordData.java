/*
 * Groups the single-play record, the arena record and the play-time record, creating them in
 * Initialize and releasing them in Terminate. Load and Save pass the shared token array or output
 * through the three parts in the fixed order single, arena, time. Each Load returns the index
 * where the next part starts, so the order in both methods must match. The getters return null
 * before Initialize and after Terminate.
 */
package com.quavaren.spiraltempest.config.data;

import com.quavaren.library.file.FileDataString;
import com.quavaren.spiraltempest.common.GameObjectData;

public class ConfigPlayRecordData extends GameObjectData
{
	//シングルプレイデータ
	private ConfigPlayRecordSingleData m_kSingle;

	//アリーナプレイデータ
	private ConfigPlayRecordArenaData m_kArena;

	//時間のデータ
	private ConfigPlayRecordTimeData m_kTime;
	
	//コンストラクタ
	public ConfigPlayRecordData() {
		
	}

	//初期化関数
	@Override
	public boolean Initialize() {
		//シングルプレイデータの生成
		m_kSingle = new ConfigPlayRecordSingleData();
		//生成の初期化
		if (!m_kSingle.Initialize()) {
			// Returns false at the first failing part, leaving later parts null.
			return false;
		}

		//アリーナプレイデータの生成
		m_kArena = new ConfigPlayRecordArenaData();
		//生成の初期化
		if (!m_kArena.Initialize()) {
			return false;
		}

		//時間のデータの生成
		m_kTime = new ConfigPlayRecordTimeData();
		//生成の初期化
		if (!m_kTime.Initialize()) {
			return false;
		}

		return true;
	}

	//解放関数
	@Override
	public boolean Terminate() {
		// Null checks allow Terminate to run after a partial Initialize.
		if (null != m_kSingle) {
			if (!m_kSingle.Terminate()) {
				return false;
			}
			m_kSingle = null;
		}
		if (null != m_kArena) {
			if (!m_kArena.Terminate()) {
				return false;
			}
			m_kArena = null;
		}
		if (null != m_kTime) {
			if (!m_kTime.Terminate()) {
				return false;
			}
			m_kTime = null;
		}
		return true;
	}

	//取得関数
	public int Load(final String[] i_pszData, int i_iStartIndex) {
		// The index advances by 7 for the single data and 3 for the arena data, then by whatever
		// the time data reads. For example, a start of 12 gives 19 before arena and 22 before
		// time.
		int iIndex = i_iStartIndex;

		//シングルプレイデータの情報読み込み
		iIndex = m_kSingle.Load(i_pszData, iIndex);

		//アリーナプレイデータの情報読み込み
		iIndex = m_kArena.Load(i_pszData, iIndex);

		//時間のデータの読み込み
		iIndex = m_kTime.Load(i_pszData, iIndex);

		return iIndex;
	}

	//保存関数
	public void Save(FileDataString io_pkData) {
		//シングルプレイデータの保存
		m_kSingle.Save(io_pkData);

		//アリーナプレイデータの保存
		m_kArena.Save(io_pkData);

		//時間のデータの保存
		m_kTime.Save(io_pkData);
	}

	//シングルプレイデータ取得関数
	public ConfigPlayRecordSingleData GetSingleData() {
		return m_kSingle;
	}

	//アリーナプレイデータ取得関数
	public ConfigPlayRecordArenaData GetArenaData() {
		return m_kArena;
	}

	//時間のデータ取得関数
	public ConfigPlayRecordTimeData GetTime() {
		return m_kTime;
	}

	//データ名取得関数
	@Override
	public String GetDataName() {
		return null;
	}
}
