/*
 * Holds one virtual-pad display flag, copied in from a ConfigVideoData by Create and written back
 * by BuildData. The flag defaults to true, and Initialize and Terminate both restore that default
 * rather than clearing it.
 */
package com.quavaren.spiraltempest.config;

import com.quavaren.spiraltempest.config.data.ConfigVideoData;

public class ConfigVideo
{
	private boolean m_bEnableDisplayVirtualPad;	//バーチャルパッド表示フラグ

	//コンストラクタ
	public ConfigVideo() {
		//バーチャルパッド表示
		m_bEnableDisplayVirtualPad = true;
	}

	//初期化関数
	public boolean Initialize() {
		//バーチャルパッド表示
		m_bEnableDisplayVirtualPad = true;

		return true;
	}

	//解放関数
	public boolean Terminate() {
		//バーチャルパッド表示
		m_bEnableDisplayVirtualPad = true;

		return true;
	}

	//生成関数
	public boolean Create(ConfigVideoData i_pkData) {
		//データを引き継ぐ
		m_bEnableDisplayVirtualPad = i_pkData.IsDisplayVirtualPad();

		return true;
	}

	//設定データ作成関数
	public void BuildData(ConfigVideoData o_pkData) {
		//データの作成
		o_pkData.SetDisplayVirtualPad(m_bEnableDisplayVirtualPad);
	}

	//バーチャルパッド表示取得関数
	public boolean IsDisplayVirtualPad() {
		return m_bEnableDisplayVirtualPad;
	}

	//バーチャルパッド表示設定関数
	public void SetDisplayVirtualPad(boolean i_bDisplay) {
		// Changes made here reach the saved data only after BuildData copies them into a
		// ConfigVideoData.
		m_bEnableDisplayVirtualPad = i_bDisplay;
	}
}
