/*
 * Stand-in for the in-app billing sample helper (com.android.inapp_util), which no registry serves.
 * There is no store here: setup succeeds, the store lists no item, the player owns none, and every
 * purchase flow ends unpaid. Only the members the game calls.
 */
package com.android.inapp_util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.List;

public class IabHelper {
    public static final int BILLING_RESPONSE_RESULT_ERROR = 6;

    /** What the store holds; nothing is ever paid for. */
    static Inventory s_kStore = new Inventory();

    private boolean m_bSetupDone = false;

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
        return s_kStore;
    }

    public void launchPurchaseFlow(Activity act, String sku, int requestCode,
                                   OnIabPurchaseFinishedListener listener, String extraData) {
        Purchase kPurchase = s_kStore.m_kPurchaseMap.get(sku);
        if (kPurchase == null)
            listener.onIabPurchaseFinished(new IabResult(IabResult.BILLING_RESPONSE_RESULT_USER_CANCELED, "Not paid."), null);
        else
            listener.onIabPurchaseFinished(new IabResult(IabResult.BILLING_RESPONSE_RESULT_OK, "Paid."), kPurchase);
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
