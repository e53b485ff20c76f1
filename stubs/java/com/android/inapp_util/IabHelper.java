/*
 * Stand-in for the in-app billing sample helper (com.android.inapp_util), which no registry serves.
 * There is no store here: setup succeeds, the store lists each item the game asks about, the player owns
 * none, and every purchase flow (a purchase screen started for a result) ends unpaid. Only the members the
 * game calls.
 */
package com.android.inapp_util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.List;

public class IabHelper {
    public static final int BILLING_RESPONSE_RESULT_ERROR = 6;
    public static final String ACTION_PURCHASE = "com.android.inapp_util.standin.PURCHASE";

    /** What the store holds; nothing is ever paid for. */
    static Inventory s_kStore = new Inventory();

    private boolean m_bSetupDone = false;
    private int m_iPurchaseRequestCode = -1;
    private String m_strPurchaseSku = null;
    private OnIabPurchaseFinishedListener m_kPurchaseListener = null;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public IabHelper(Context ctx, String base64PublicKey) {}

    public void enableDebugLogging(boolean enable, String tag) {}

    public void startSetup(OnIabSetupFinishedListener listener) {
        m_bSetupDone = true;
        listener.onIabSetupFinished(new IabResult(IabResult.BILLING_RESPONSE_RESULT_OK, "Setup successful."));
    }

    public void dispose() {
        m_bSetupDone = false;
    }

    public Inventory queryInventory(boolean querySkuDetails, List<String> moreSkus) throws IabException {
        if (!m_bSetupDone)
            throw new IabException(BILLING_RESPONSE_RESULT_ERROR, "Billing is not set up.");
        if (querySkuDetails && moreSkus != null)
            for (String strSku : moreSkus)
                if (!s_kStore.m_kSkuMap.containsKey(strSku))
                    s_kStore.m_kSkuMap.put(strSku, new SkuDetails(strSku + " (store stand-in)", strSku, "0"));
        return s_kStore;
    }

    public void launchPurchaseFlow(Activity act, String sku, int requestCode,
                                   OnIabPurchaseFinishedListener listener, String extraData) {
        m_iPurchaseRequestCode = requestCode;
        m_strPurchaseSku = sku;
        m_kPurchaseListener = listener;
        act.startActivityForResult(new Intent(ACTION_PURCHASE).putExtra("sku", sku), requestCode);
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != m_iPurchaseRequestCode || m_kPurchaseListener == null)
            return false;
        Purchase kPurchase = s_kStore.m_kPurchaseMap.get(m_strPurchaseSku);
        OnIabPurchaseFinishedListener kListener = m_kPurchaseListener;
        m_kPurchaseListener = null;
        if (kPurchase == null)
            kListener.onIabPurchaseFinished(new IabResult(IabResult.BILLING_RESPONSE_RESULT_USER_CANCELED, "Not paid."), null);
        else
            kListener.onIabPurchaseFinished(new IabResult(IabResult.BILLING_RESPONSE_RESULT_OK, "Paid."), kPurchase);
        return true;
    }
}
