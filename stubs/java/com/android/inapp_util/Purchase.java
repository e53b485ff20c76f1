/*
 * Stand-in for the in-app billing sample helper (com.android.inapp_util): one owned item.
 */
package com.android.inapp_util;

public class Purchase {
    private final String m_strDeveloperPayload;

    Purchase(String developerPayload) {
        m_strDeveloperPayload = developerPayload;
    }

    public String getDeveloperPayload() { return m_strDeveloperPayload; }
}
