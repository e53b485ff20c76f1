/*
 * Stores master, music and sound-effect volumes, each defaulting to 1.0, and reads or writes them
 * as three newline-separated text tokens. Load consumes the tokens in the order master, music,
 * effects, starting at a given index, and returns the index after them. Save appends them in the
 * same order, so both must change together. ConfigData calls these in sequence with its other
 * sections, all sharing one token array.
 */
package com.quavaren.spiraltempest.config.data;

import com.quavaren.library.file.FileDataString;
import com.quavaren.spiraltempest.common.GameObjectData;

public class ConfigAudioData extends GameObjectData
{
	private float m_fVolumeMaster;	//マスター音量
	private float m_fVolumeMusic;		//BGM音量
	private float m_fVolumeSE;			//SE音量

	//コンストラクタ
	public ConfigAudioData () {
		//マスター音量
		m_fVolumeMaster = 1.0f;
		//BGM音量
		m_fVolumeMusic = 1.0f;
		//SE音量
		m_fVolumeSE = 1.0f;
	}

	//初期化関数
	@Override
	public boolean Initialize () {
		//マスター音量
		m_fVolumeMaster = 1.0f;
		//BGM音量
		m_fVolumeMusic = 1.0f;
		//SE音量
		m_fVolumeSE = 1.0f;

		return true;
	}

	//解放関数
	@Override
	public boolean Terminate () {
		//マスター音量
		m_fVolumeMaster = 1.0f;
		//BGM音量
		m_fVolumeMusic = 1.0f;
		//SE音量
		m_fVolumeSE = 1.0f;

		return true;
	}

	//取得関数
	public int Load(final String[] i_pszData, int i_iStartIndex) {
		// The returned index is the start plus 3; for example, 5 in gives 8 out, which the caller
		// passes to the next section. A missing token throws ArrayIndexOutOfBoundsException, and a
		// non-numeric one throws NumberFormatException from Float.parseFloat.
		int iIndex = i_iStartIndex;

		//Androidの取得データは文字列なのでパースを行う
		//マスター音量
		m_fVolumeMaster = Float.parseFloat(i_pszData[iIndex]);
		iIndex++;

		//BGM音量
		m_fVolumeMusic = Float.parseFloat(i_pszData[iIndex]);
		iIndex++;

		//SE音量
		m_fVolumeSE = Float.parseFloat(i_pszData[iIndex]);
		iIndex++;

		return iIndex;
	}

	//保存関数
	public void Save(FileDataString io_pkData) {
		//Androidの保存データは文字列なのでフォーマットを変える
		//マスター音量
		final String f_pszName00 = Float.toString(m_fVolumeMaster);
		// Each value is followed by its own newline, so it becomes one token when ConfigData.Load
		// splits the file on newlines.
		io_pkData.SetData(f_pszName00);
		io_pkData.SetData("\n");

		//BGM音量
		final String f_pszName01 = Float.toString(m_fVolumeMusic);
		io_pkData.SetData(f_pszName01);
		io_pkData.SetData("\n");

		//SE音量
		final String f_pszName02 = Float.toString(m_fVolumeSE);
		io_pkData.SetData(f_pszName02);
		io_pkData.SetData("\n");
	}

	//マスター音量設定関数
	public void SetVolumeMaster(float i_fVolume) {
		m_fVolumeMaster = i_fVolume;
	}

	//BGM音量設定関数
	public void SetVolumeMusic(float i_fVolume) {
		m_fVolumeMusic = i_fVolume;
	}

	//SE音量設定関数
	public void SetVolumeSE(float i_fVolume) {
		m_fVolumeSE = i_fVolume;
	}

	//マスター音量取得関数
	public float GetVolumeMaster() {
		return m_fVolumeMaster;
	}

	//BGM音量取得関数
	public float GetVolumeMusic() {
		return m_fVolumeMusic;
	}

	//SE音量取得関数
	public float GetVolumeSE() {
		return m_fVolumeSE;
	}

	//データ名取得関数
	@Override
	public String GetDataName() {
		// Returns no name; this section is found by its token position in the file.
		return null;
	}
}
