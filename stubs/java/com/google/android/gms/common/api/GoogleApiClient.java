/*
 * Stand-in for com.google.android.gms.common.api.GoogleApiClient (Google Play services), which no
 * registry serves as a jar. There is no sign-in service: connecting signs the player in locally at
 * once, and disconnecting signs out. Only the members the game's NClientHelper calls.
 */
package com.google.android.gms.common.api;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;

public class GoogleApiClient {
    private boolean m_bConnected = false;

    private GoogleApiClient() {}

    public ConnectionResult blockingConnect() {
        m_bConnected = true;
        return new ConnectionResult(ConnectionResult.SUCCESS);
    }

    public void disconnect() {
        m_bConnected = false;
    }

    public boolean isConnected() {
        return m_bConnected;
    }

    public static final class Builder {
        public Builder(Context context) {}

        public GoogleApiClient build() {
            return new GoogleApiClient();
        }
    }
}
