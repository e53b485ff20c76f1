/*
 * Stand-in for the in-app billing sample helper (com.android.inapp_util): the items the store knows
 * and the ones the player owns.
 */
package com.android.inapp_util;

import java.util.HashMap;
import java.util.Map;

public class Inventory {
    final Map<String, SkuDetails> m_kSkuMap = new HashMap<>();
    final Map<String, Purchase> m_kPurchaseMap = new HashMap<>();

    public boolean hasPurchase(String sku) { return m_kPurchaseMap.containsKey(sku); }
    public SkuDetails getSkuDetails(String sku) { return m_kSkuMap.get(sku); }
}
