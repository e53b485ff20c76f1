/*
 * Holds 64 purchased-item flags and moves them to and from a ConfigShopData object by index.
 * Initialize must run first, since it allocates the array that Create, BuildData, ReceiveMyItems
 * and the item queries all index into; Terminate drops it. ReceiveMyItems refreshes items 0 and 1
 * from the ShopManager, and the two purchase checks read those slots.
 */
package com.quavaren.spiraltempest.config;

import com.quavaren.spiraltempest.config.data.ConfigShopData;
import com.quavaren.spiraltempest.shop.ShopManager;

public class ConfigShop
{
	private boolean[] m_abItem = null;	//アイテム所持フラグ

	//コンストラクタ
	public ConfigShop() {

	}

	//初期化関数
	public boolean Initialize() {
		//アイテム数分のフラグを確保
		m_abItem = new boolean[64];

		for (int i = 0; i < 64; i++) {
			m_abItem[i] = false;
		}

		return true;
	}

	//解放関数
	public boolean Terminate() {
		m_abItem = null;

		return true;
	}

	//生成関数
	public boolean Create(ConfigShopData i_pkData) {
		//データを引き継ぐ
		for (int i = 0; i < 64; i++) {
			m_abItem[i] = i_pkData.IsItems(i);
		}

		return true;
	}

	//設定データ作成関数
	public void BuildData(ConfigShopData o_pkData) {
		//データの作成
		for (int i = 0; i < 64; i++) {
			o_pkData.SetItem(i, m_abItem[i]);
		}
	}

	//ショップ所持アイテム受信関数
	public void ReceiveMyItems(ShopManager i_pkMyItems) {
		//アイテム所持フラグを取得（0:スタンダードライセンス、1:コスチュームパック・フェアリーベースその１）
		SetItem(0, i_pkMyItems.IsMyItem(0));
		// Only items 0 and 1 are refreshed; flags 2 to 63 keep their prior values.
		SetItem(1, i_pkMyItems.IsMyItem(1));
	}

	//スタンダードライセンス購入済み確認関数
	public boolean IsPurchaseStandardLicense() {
		boolean bPurchased = true;

		if (!IsExistItem(0)) {
			//購入していない
			bPurchased = false;
		}

		return bPurchased;
	}

	//コスチュームパック・フェアリーベースその１購入済み確認関数
	public boolean IsPurchaseContumePackFairyBase01() {
		return IsExistItem(1);
	}

	//アイテム所持確認関数
	public boolean IsExistItem(int i_iItemId) {
		// The index must be 0 to 63 while the array exists, or Java throws.
		return m_abItem[i_iItemId];
	}

	//アイテム所持設定関数
	public void SetItem(int i_iItemId, boolean i_bExist) {
		m_abItem[i_iItemId] = i_bExist;
	}
}
