/*
 * Holds the ranking-mode flag, the joystick type and an array of action key IDs, and converts them
 * to and from newline-separated text tokens. Initialize allocates the key array with
 * ConfigDefine.eACTION_KEY_NUMBERS slots and fills the first five with defaults. Load writes into
 * that array, so it must follow Initialize. Load reads the flag, the joystick type, then one token
 * per key, in the same order Save appends them, and returns the index after the last key.
 */
package com.quavaren.spiraltempest.config.data;

import com.quavaren.library.file.FileDataString;
import com.quavaren.spiraltempest.common.GameObjectData;
import com.quavaren.spiraltempest.config.ConfigDefine;

public class ConfigGameData extends GameObjectData
{
	private boolean m_bEnableRankingMode;	//ランキングモード有効フラグ
	private int m_iJoystickType;				//ジョイスティック種別
	private int[] m_aiActionKeyId;			//アクションキーID

	//コンストラクタ
	public ConfigGameData () {
		//ランキングモード有効フラグ
		m_bEnableRankingMode = false;
		//ジョイスティック種別
		m_iJoystickType = 0;
		//アクションボタンID
		m_aiActionKeyId = null;
	}

	//初期化関数
	@Override
	public boolean Initialize () {
		//ランキングモード有効フラグ
		m_bEnableRankingMode = false;
		//ジョイスティック種別
		m_iJoystickType = 0;
		//アクションボタンID（５個分の初期値）
		m_aiActionKeyId = new int[ConfigDefine.eACTION_KEY_NUMBERS];
		// Defaults fill slots 0 to 4 only, so eACTION_KEY_NUMBERS must be at least 5; any further
		// slots stay 0.
		m_aiActionKeyId[0] = 4;
		m_aiActionKeyId[1] = 5;
		m_aiActionKeyId[2] = 7;
		m_aiActionKeyId[3] = 9;
		m_aiActionKeyId[4] = 12;

		return true;
	}

	//解放関数
	@Override
	public boolean Terminate () {
		//ランキングモード有効フラグ
		m_bEnableRankingMode = false;
		//ジョイスティック種別
		m_iJoystickType = 0;
		//アクションボタンID
		m_aiActionKeyId = null;

		return true;
	}

	//取得関数
	public int Load(final String[] i_pszData, int i_iStartIndex) {
		// The returned index is the start plus 2 plus eACTION_KEY_NUMBERS. Boolean.parseBoolean
		// yields false for any token other than true (case ignored), while a non-numeric joystick
		// or key token throws NumberFormatException.
		int iIndex = i_iStartIndex;

		//Androidの取得データは文字列なのでパースを行う
		//ランキングモード有効フラグ
		m_bEnableRankingMode = Boolean.parseBoolean(i_pszData[iIndex]);
		iIndex++;

		//ジョイスティック種別
		m_iJoystickType = Integer.parseInt(i_pszData[iIndex]);
		iIndex++;

		//アクションボタンID
		for (int i = 0; i < ConfigDefine.eACTION_KEY_NUMBERS; i++) {
			// Overwrites the array Initialize allocated; after Terminate the array is null and
			// this throws.
			m_aiActionKeyId[i] = Integer.parseInt(i_pszData[iIndex]);
			iIndex++;
		}

		return iIndex;
	}

	//保存関数
	public void Save(FileDataString io_pkData) {
		//Androidの保存データは文字列なのでフォーマットを変える
		//ランキングモード有効フラグ
		final String f_pszName00 = Boolean.toString(m_bEnableRankingMode);
		io_pkData.SetData(f_pszName00);
		io_pkData.SetData("\n");

		//ジョイスティック種別
		final String f_pszName01 = Integer.toString(m_iJoystickType);
		io_pkData.SetData(f_pszName01);
		io_pkData.SetData("\n");

		//アクションボタンID
		for (int i = 0; i < ConfigDefine.eACTION_KEY_NUMBERS; i++) {
			final String f_pszName02_00 = Integer.toString(m_aiActionKeyId[i]);
			io_pkData.SetData(f_pszName02_00);
			io_pkData.SetData("\n");
		}
	}

	//ランキングモード有効フラグ取得関数
	public boolean IsEnableRankingMode() {
		return m_bEnableRankingMode;
	}

	//ランキングモード有効フラグ設定関数
	public void SetEnableRankingMode(boolean i_bEnable) {
		m_bEnableRankingMode = i_bEnable;
	}

	//ジョイスティック種別設定関数
	public void SetJoystickType(int i_iJoystickType) {
		m_iJoystickType = i_iJoystickType;
	}

	//アクションキーID設定関数
	public void SetActionKeyId(int i_iActionKeyId, int i_iKeyId) {
		// The first argument selects the action slot and must be below eACTION_KEY_NUMBERS; the
		// second is the key ID stored there.
		m_aiActionKeyId[i_iActionKeyId] = i_iKeyId;
	}

	//ジョイスティック種別取得関数
	public int GetJoystickType() {
		return m_iJoystickType;
	}

	//アクションキーID取得関数
	public int GetActionKeyId(int i_iActionKeyId) {
		return m_aiActionKeyId[i_iActionKeyId];
	}

	//データ名取得関数
	@Override
	public String GetDataName() {
		return null;
	}
}
