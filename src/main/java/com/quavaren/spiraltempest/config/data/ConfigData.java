/*
 * Owns the five configuration sections (game, video, audio, play record and shop) and stores them
 * together in one text file named config.inf. Initialize must run before Load or Save, because it
 * creates the section objects they call into. Load splits the file on newlines, checks a header
 * token and a kind token, then hands the shared token array to each section in a fixed order, each
 * returning the index where the next begins. Save writes the header, kind and sections in the same
 * order, so the two orders must match or values land in the wrong fields.
 */
package com.quavaren.spiraltempest.config.data;

import android.content.Context;

import com.quavaren.library.file.FileDataString;
import com.quavaren.spiraltempest.common.GameObjectData;

public class ConfigData extends GameObjectData
{
	//ゲーム設定データ
	protected ConfigGameData m_kGame;

	//ビデオ設定データ
	protected ConfigVideoData m_kVideo;

	//オーディオ設定データ
	protected ConfigAudioData m_kAudio;

	//プレイ記録データ
	protected ConfigPlayRecordData m_kPlayRecord;

	//ショップデータ
	protected ConfigShopData m_kShop;

	//コンストラクタ
	public ConfigData () {

	}

	//初期化関数
	@Override
	public boolean Initialize () {
		//ゲーム設定データの生成
		m_kGame = new ConfigGameData();
		// Sections are created in a fixed order, and creation stops at the first one whose
		// Initialize fails, leaving later fields null.
		if (!m_kGame.Initialize()) {
			return false;
		}

		//ビデオ設定データの生成
		m_kVideo = new ConfigVideoData();
		if (!m_kVideo.Initialize()) {
			return false;
		}

		//オーディオ設定データの生成
		m_kAudio = new ConfigAudioData();
		if (!m_kAudio.Initialize()) {
			return false;
		}

		//プレイ記録データの生成
		m_kPlayRecord = new ConfigPlayRecordData();
		if (!m_kPlayRecord.Initialize()) {
			return false;
		}

		//ショップデータの生成
		m_kShop = new ConfigShopData();
		if (!m_kShop.Initialize()) {
			return false;
		}

		return true;
	}

	//解放関数
	@Override
	public boolean Terminate () {
		// Null checks let Terminate run after a partial Initialize. A failing section returns
		// false at once, and later sections keep their references.
		if (null != m_kGame) {
			if (!m_kGame.Terminate()) {
				return false;
			}
			m_kGame = null;
		}

		if (null != m_kVideo) {
			if (!m_kVideo.Terminate()) {
				return false;
			}
			m_kVideo = null;
		}

		if (null != m_kAudio) {
			if (!m_kAudio.Terminate()) {
				return false;
			}
			m_kAudio = null;
		}

		if (null != m_kPlayRecord) {
			if (!m_kPlayRecord.Terminate()) {
				return false;
			}
			m_kPlayRecord = null;
		}

		if (null != m_kShop) {
			if (!m_kShop.Terminate()) {
				return false;
			}
			m_kShop = null;
		}
		return true;
	}

	//ロード関数
	public boolean Load (Context i_pkContext) {

		//設定データの情報読み込み
		{
			//ロード＆セーブクラスの生成
			FileDataString f_pkLoad = new FileDataString ();

			//生成に失敗したなら終了
			if (!f_pkLoad.Initialize ()) {
				return false;
			}

			//設定データのパスの生成
			String f_acRead = "config.inf";

			//読み込みに失敗したなら解放して終了
			if (!f_pkLoad.Load (i_pkContext, f_acRead)) {
				// Releases the file helper before returning false on a failed read.
				f_pkLoad.Terminate ();
				return false;
			}

			//コンフィグデータのトークン作成
			final String[] f_pcToken = f_pkLoad.GetData ().split("\n");

			//バージョンの確認
			String f_acCheck = "/Studio Sample/2015~2016/Project NS.v2/";
			// Token 0 must equal the same header text that Save writes first. Any other value
			// rejects the whole file before any section is touched, so the current settings stay
			// as they were.
			if (0 != f_pcToken[0].compareTo(f_acCheck)) {
				return false;
			}

			//コンフィグデータ種別の確認
			f_acCheck = "0";
			// Token 1 is the kind marker "0", matching the second token Save writes.
			if (0 != f_pcToken[1].compareTo(f_acCheck)) {
				return false;
			}

			// Section data starts after the two header tokens; the game section reads first, from
			// index 2, and returns the index where the video section begins.
			int iIndex = 2;

			//ゲーム設定データの情報読み込み
			iIndex = m_kGame.Load(f_pcToken, iIndex);

			//ビデオ設定データの情報読み込み
			iIndex = m_kVideo.Load(f_pcToken, iIndex);

			//オーディオ設定データの情報読み込み
			iIndex = m_kAudio.Load(f_pcToken, iIndex);

			//プレイ記録の情報読み込み
			iIndex = m_kPlayRecord.Load(f_pcToken, iIndex);

			//ショップデータの読み込み
			m_kShop.Load(f_pcToken, iIndex);

			//解放に失敗したなら終了
			if (!f_pkLoad.Terminate ()) {
				// The shop section's returned index is unused because no section follows it. A
				// failed release of the helper still fails the whole load.
				return false;
			}
		}

		return true;
	}

	//セーブ関数
	public boolean Save (Context i_pkContext) {
		// Holds the file write result, which is returned only if releasing the helper also
		// succeeds.
		boolean f_bFlag = false;

		//ロード＆セーブクラスの初期化
		FileDataString f_pkSave = new FileDataString();
		if (!f_pkSave.Initialize ()) {
			return false;
		}

		//バージョン
		String f_pszName = "/Studio Sample/2015~2016/Project NS.v2/";
		// The header and kind tokens are written first so that Load can check them at indices 0
		// and 1.
		f_pkSave.SetData(f_pszName);
		f_pkSave.SetData("\n");

		//コンフィグデータ種別
		f_pszName = "0";
		f_pkSave.SetData(f_pszName);
		f_pkSave.SetData("\n");

		//ゲーム設定データの保存
		m_kGame.Save(f_pkSave);

		//ビデオ設定データの保存
		m_kVideo.Save(f_pkSave);

		//オーディオ設定データの保存
		m_kAudio.Save(f_pkSave);

		//プレイ記録データの保存
		m_kPlayRecord.Save(f_pkSave);

		//ショップデータの保存
		m_kShop.Save(f_pkSave);

		//セーブ
		{
			//設定データのパスの生成
			String f_acSave = "config.inf";

			//セーブ
			f_bFlag = f_pkSave.Save(i_pkContext, f_acSave);
		}

		//ロード＆セーブクラスの解放
		if (!f_pkSave.Terminate ()) {
			return false;
		}

		return f_bFlag;
	}

	//ゲーム設定データ取得関数
	public ConfigGameData GetConfigGameData() {
		// Returns the live section object held here, so changes made through it are what Save
		// writes. It is null before Initialize and after Terminate.
		return m_kGame;
	}

	//ビデオ設定データ取得関数
	public ConfigVideoData GetConfigVideoData() {
		return m_kVideo;
	}

	//オーディオ設定データ取得関数
	public ConfigAudioData GetConfigAudioData() {
		return m_kAudio;
	}

	//プレイ記録データ取得関数
	public ConfigPlayRecordData GetConfigPlayRecordData()
	{
		return m_kPlayRecord;
	}

	//ショップデータ取得関数
	public ConfigShopData GetConfigShopData() {
		return m_kShop;
	}

	//データ名取得関数
	@Override
	public String GetDataName() {
		return null;
	}
}
