/*
 * Stand-in for com.google.android.gms.common.ConnectionResult (Google Play services), which no
 * registry serves as a jar: the outcome of GoogleApiClient.blockingConnect. Only the members the
 * game's NClientHelper calls.
 */
package com.google.android.gms.common;

public final class ConnectionResult {
    public static final int SUCCESS = 0;

    private final int m_iStatusCode;

    public ConnectionResult(int statusCode) {
        m_iStatusCode = statusCode;
    }

    public boolean isSuccess() {
        return m_iStatusCode == SUCCESS;
    }
}
