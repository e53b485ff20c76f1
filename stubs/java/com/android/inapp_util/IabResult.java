/*
 * Stand-in for the in-app billing sample helper (com.android.inapp_util), which no registry serves.
 * Only the members the game calls. The result of one billing operation.
 */
package com.android.inapp_util;

public class IabResult {
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;

    private final int m_iResponse;
    private final String m_strMessage;

    public IabResult(int response, String message) {
        m_iResponse = response;
        m_strMessage = message;
    }

    public String getMessage() { return m_strMessage; }
    public boolean isSuccess() { return m_iResponse == BILLING_RESPONSE_RESULT_OK; }
}
