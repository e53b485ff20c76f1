package com.quavaren.library.network;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

/**
 * Base Activity that wraps an {@link NClientHelper} for sign-in, achievements and leaderboards.
 *
 * <p>To use this class, simply extend it instead of {@link android.app.Activity}
 */
public abstract class NClientActivity extends Activity implements NClientHelper.NClientHelperListener {
    // Constants
    private static final String TAG = "NClientActivity";

    /** Request code when invoking Activities whose result we don't care about. */
    private static final int RC_UNUSED = 9002;

    // NClient types to use when connecting to the Google Play services
    // To use more than one NClient API, specify the NClient types using the
    // bit OR "|" operator
    public static final int CLIENT_GAMES = 0x01;
    public static final int CLIENT_PLUS = 0x02;
    public static final int CLIENT_APPSTATE = 0x04;
    /**
     * 15 sets bits 0x01 through 0x08, one bit beyond the three named flags.
     */
    public static final int CLIENT_ALL = 15;

    // What clients we want to connect to when this Activity starts.
    // This variable defaults to CLIENT_GAMES only.
    protected int mRequestedClients = CLIENT_GAMES;


    // Fields
    protected NClientHelper mHelper;

    protected boolean mDebugLog = false;

    // Member
    protected boolean   m_bIsSignInResult;
    protected boolean   m_bIsSignInSucceeded;
    protected boolean   m_bIsSignInFailed;

    /**
     * Sets the requested clients. Only has an effect on the helper if called
     * before the helper is created.
     *
     * @param requestedClients A combination of the flags CLIENT_GAMES, CLIENT_PLUS
     *                         and CLIENT_APPSTATE, or CLIENT_ALL to request all available clients.
     */
    protected void setRequestedClientsNClient(int requestedClients) {
        mRequestedClients = requestedClients;
    }


    /**
     * Returns an instance of
     * {@link com.quavaren.library.network.NClientHelper NClientHelper}
     * class.
     * If the helper object does not exist yet, this creates one and returns it.
     *
     * @return {@link com.quavaren.library.network.NClientHelper NClientHelper}
     */
    public NClientHelper getNClientHelper() {
        if (mHelper == null) {
            mHelper = new NClientHelper(this, mRequestedClients);
            mHelper.enableDebugLog(mDebugLog);
        }
        return mHelper;
    }

    /**
     * Must run before any other method here that uses mHelper, because they dereference it without
     * a null check.
     */
    protected void onCreateNClient(Bundle b, int requestedClient) {
        // Has to come before the helper is built, since the flags reach the helper only through
        // its constructor.
        setRequestedClientsNClient(requestedClient);

        // Create the helper if needed.
        if (mHelper == null)
        {
            getNClientHelper();
        }

        mHelper.setup(this);
        // Turns logging off after setup regardless of mDebugLog.
        enableDebugLogNClient(false);

        // The result flags are cleared on create, start, stop and sign-out, so polling
        // IsSignConnected* reports only the current attempt.
        m_bIsSignInResult = false;
        m_bIsSignInSucceeded = false;
        m_bIsSignInFailed = false;
    }

    protected void onStartNClient() {
        m_bIsSignInResult = false;
        m_bIsSignInSucceeded = false;
        m_bIsSignInFailed = false;
        mHelper.onStart(this);
    }

    protected void onStopNClient() {
        m_bIsSignInResult = false;
        m_bIsSignInSucceeded = false;
        m_bIsSignInFailed = false;
        mHelper.onStop();
    }

    /**
     * Leaves m_bIsSignInFailed as it is. Only the resets clear it, so success and fail can both
     * read true.
     */
    public void onSignInSucceeded() {
        m_bIsSignInResult = true;
        m_bIsSignInSucceeded = true;
    }

    public void onSignInFailed() {
        m_bIsSignInResult = true;
        m_bIsSignInFailed = true;
    }

    /**
     * The achievement and leaderboard display calls do nothing unless the helper reports a
     * signed-in user.
     */
    public void UnlockAchievement(String actId) {
        if (mHelper.isSignedIn()) {
            Games.Achievements.unlock(mHelper.getApiClient(), actId);
        }
    }


    public void IncrementAchievement(String actId, int value) {
        if (mHelper.isSignedIn()) {
            Games.Achievements.increment(mHelper.getApiClient(), actId, value);
        }
    }

    public void ShowAchievement() {
        if (mHelper.isSignedIn()) {
            startActivityForResult(Games.Achievements.getAchievementsIntent(mHelper.getApiClient()), RC_UNUSED);
        }
    }

    public void SubmitLeaderboard(String lbId, long value) {
        Games.Leaderboards.submitScore(mHelper.getApiClient(), lbId, value);
    }

    public void ShowLeaderboardsAll() {
        if (mHelper.isSignedIn()) {
            startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(mHelper.getApiClient()), RC_UNUSED);
        }
    }

    public void ShowLeaderboard(String lbId) {
        if (mHelper.isSignedIn()) {
            startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mHelper.getApiClient(), lbId), RC_UNUSED);
        }
    }

    public void LoadLeaderboardData(String lbId) {
        Games.Leaderboards.loadLeaderboardMetadata(mHelper.getApiClient(), lbId, true);
    }

    protected void showAlertNClient(String message) {
        mHelper.makeSimpleDialog(message).show();
    }

    protected void showAlertNClient(String title, String message) {
        mHelper.makeSimpleDialog(title, message).show();
    }

    protected void onActivityResultNClient(int requestCode, int resultCode, Intent data) {
        mHelper.onActivityResult(requestCode, resultCode, data);
    }


    protected GoogleApiClient getApiClient() {
        return mHelper.getApiClient();
    }

    public boolean IsSignedInNClient() {
        return mHelper.isSignedIn();
    }

    /**
     * Sign-in reuses the start path: it clears the result flags, then calls mHelper.onStart.
     */
    public void SignIn() {
        onStartNClient();
    }

    public void SignOut() {
        onStopNClient();

        // Set after stopping, so the next SignIn calls onStart with connect-on-start already true.
        mHelper.setConnectOnStart(true);
    }

    public boolean IsSignConnectedResult() {
        return m_bIsSignInResult;
    }

    public boolean IsSignConnectedSuccess() {
        return m_bIsSignInSucceeded;
    }

    public boolean IsSignConnectedFail() {
        return m_bIsSignInFailed;
    }

    protected void beginUserInitiatedSignInNClient() {
        mHelper.beginUserInitiatedSignIn();
    }

    /**
     * Unlike SignOut, this goes through the helper's own sign-out before clearing the flags.
     */
    protected void signOutNClient() {
        mHelper.signOut();

        m_bIsSignInResult = false;
        m_bIsSignInSucceeded = false;
        m_bIsSignInFailed = false;
    }

    /**
     * Clears only the result flag. The success and fail flags keep their values until the next
     * full reset.
     */
    public void ResetSignInResult() {
        m_bIsSignInResult = false;
    }


    /** Enables debug logging */
    protected void enableDebugLogNClient(boolean enabled) {
        // Does nothing before the helper exists. getNClientHelper applies mDebugLog when it
        // creates the helper.
        if (mHelper != null) {
            mHelper.enableDebugLog(enabled);
        }
    }

    /** Get the invitation ID if we got invited to the room. */
    protected String getInvitationIdNClient() {
        return mHelper.getInvitationId();
    }

    /** Reconnects the client. */
    protected void reconnectClientNClient() {
        mHelper.reconnectClient();
    }

    /** Return true if we have sign in error */
    protected boolean hasSignInErrorNClient() {
        return mHelper.hasSignInError();
    }

    /** Return sign in error */
    protected NClientHelper.SignInFailureReason getSignInErrorNClient() {
        return mHelper.getSignInError();
    }
}
