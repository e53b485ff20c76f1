/*
 * Stand-in for com.google.android.gms.common.api.GoogleApiClient (Google Play services), which no
 * registry serves as a jar. There is no sign-in service: connecting signs the player in locally at
 * once and tells the connection callbacks, and disconnecting signs out. Only the members the game's
 * NClientHelper calls.
 */
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

public class GoogleApiClient {
    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);
        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    private final ConnectionCallbacks m_kCallbacks;
    private boolean m_bConnected = false;

    private GoogleApiClient(ConnectionCallbacks callbacks) {
        m_kCallbacks = callbacks;
    }

    public void connect() {
        m_bConnected = true;
        m_kCallbacks.onConnected(null);
    }

    public void disconnect() {
        m_bConnected = false;
    }

    public boolean isConnected() {
        return m_bConnected;
    }

    public static final class Builder {
        private ConnectionCallbacks m_kCallbacks = null;
        private boolean m_bApiAdded = false;

        public Builder(Context context) {}

        public Builder addApi(Api<?> api) {
            m_bApiAdded = true;
            return this;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks listener) {
            m_kCallbacks = listener;
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            return this;
        }

        public GoogleApiClient build() {
            if (!m_bApiAdded) {
                throw new IllegalStateException("must call addApi() to add at least one API");
            }
            return new GoogleApiClient(m_kCallbacks);
        }
    }
}
