package com.quavaren.library.network;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

/**
 * Signs the player in to the games service through a {@link GoogleApiClient} and reports each
 * attempt to an {@link NClientHelperListener}.
 *
 * <p>Call {@link #setup} once, then {@link #onStart} and {@link #onStop} from the Activity.
 * onStart connects while connect-on-start is set (the default); {@link #signOut} clears it, and
 * {@link #beginUserInitiatedSignIn} or {@link #setConnectOnStart} sets it again.
 */
public class NClientHelper implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    // Constants
    private static final String TAG = "NClientHelper";

    /** Told the outcome of every sign-in attempt. */
    public interface NClientHelperListener {
        void onSignInSucceeded();
        void onSignInFailed();
    }

    /** Why the last sign-in attempt failed. */
    public static class SignInFailureReason {
    }

    // Member
    protected Activity              m_kActivity;
    protected GoogleApiClient       m_kApiClient = null;
    protected NClientHelperListener m_kListener = null;
    protected boolean               m_bConnectOnStart = true;
    protected SignInFailureReason   m_kSignInFailureReason = null;
    protected boolean               m_bDebugLog = false;

    /**
     * @param activity     the Activity the dialogs belong to
     * @param clientsToUse the NClientActivity.CLIENT_* flags; the games client is the only one
     *                     this helper connects
     */
    public NClientHelper(Activity activity, int clientsToUse) {
        m_kActivity = activity;
    }

    /** Builds the client. Must run once, before onStart. */
    public void setup(NClientHelperListener listener) {
        m_kListener = listener;
        m_kApiClient = new GoogleApiClient.Builder(m_kActivity).addApi(Games.API)
                .addConnectionCallbacks(this).addOnConnectionFailedListener(this).build();
    }

    public void onStart(Activity act) {
        m_kActivity = act;
        if (m_bConnectOnStart) {
            Connect();
        }
        else {
            DebugLog("onStart: connect-on-start is off, reporting a failed sign-in");
            m_kListener.onSignInFailed();
        }
    }

    public void onStop() {
        m_kApiClient.disconnect();
    }

    /** The helper starts no Activity of its own, so no result is its to handle. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        DebugLog("onActivityResult: request " + requestCode + ", result " + resultCode);
    }

    public void beginUserInitiatedSignIn() {
        m_bConnectOnStart = true;
        Connect();
    }

    /** Disconnects and stays signed out until the next user-initiated sign-in. */
    public void signOut() {
        m_bConnectOnStart = false;
        m_kApiClient.disconnect();
    }

    public boolean isSignedIn() {
        return m_kApiClient.isConnected();
    }

    public GoogleApiClient getApiClient() {
        return m_kApiClient;
    }

    public void enableDebugLog(boolean enabled) {
        m_bDebugLog = enabled;
    }

    public Dialog makeSimpleDialog(String text) {
        return new AlertDialog.Builder(m_kActivity).setMessage(text)
                .setNeutralButton(android.R.string.ok, null).create();
    }

    public Dialog makeSimpleDialog(String title, String text) {
        return new AlertDialog.Builder(m_kActivity).setTitle(title).setMessage(text)
                .setNeutralButton(android.R.string.ok, null).create();
    }

    public void setConnectOnStart(boolean connectOnStart) {
        m_bConnectOnStart = connectOnStart;
    }

    /** The games client here carries no multiplayer invitations. */
    public String getInvitationId() {
        return null;
    }

    public void reconnectClient() {
        m_kApiClient.disconnect();
        Connect();
    }

    public boolean hasSignInError() {
        return m_kSignInFailureReason != null;
    }

    public SignInFailureReason getSignInError() {
        return m_kSignInFailureReason;
    }

    /**
     * Connects without blocking the calling (main) thread; the client's callbacks report the
     * outcome to the listener. A connected client stays connected and is reported at once.
     */
    private void Connect() {
        m_kSignInFailureReason = null;
        if (m_kApiClient.isConnected()) {
            onConnected(null);
        }
        else {
            m_kApiClient.connect();
        }
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        DebugLog("connect: signed in");
        m_kListener.onSignInSucceeded();
    }

    /** The client restores a suspended connection by itself. */
    @Override
    public void onConnectionSuspended(int cause) {
        DebugLog("connect: suspended, cause " + cause);
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        DebugLog("connect: sign-in failed");
        m_kSignInFailureReason = new SignInFailureReason();
        m_kListener.onSignInFailed();
    }

    private void DebugLog(String message) {
        if (m_bDebugLog) {
            Log.d(TAG, message);
        }
    }
}
