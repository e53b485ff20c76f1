/*
 * Stand-in for com.google.android.gms.games.Games (Google Play Games services), which no registry
 * serves. There is no server: while the client is connected, unlocked and incremented achievements
 * and submitted scores (per board) are kept in memory; from a client that is not connected they are
 * dropped, as the service's fire-and-forget calls do. The achievement and leaderboard screens are
 * plain Intents with this stand-in's own actions. Only the members the game calls; tests read its
 * fields. loadLeaderboardMetadata returns nothing: the game ignores its result.
 */
package com.google.android.gms.games;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.games.achievement.Achievements;
import com.google.android.gms.games.leaderboard.Leaderboards;

public final class Games {
    public static final String ACTION_SHOW_ACHIEVEMENTS = "com.google.android.gms.games.standin.SHOW_ACHIEVEMENTS";
    public static final String ACTION_SHOW_ALL_LEADERBOARDS = "com.google.android.gms.games.standin.SHOW_ALL_LEADERBOARDS";
    public static final String ACTION_SHOW_LEADERBOARD = "com.google.android.gms.games.standin.SHOW_LEADERBOARD";
    public static final String EXTRA_LEADERBOARD_ID = "com.google.android.gms.games.standin.LEADERBOARD_ID";

    public static final Api<Object> API = new Api<Object>();

    public static final Achievements Achievements = new Achievements();
    public static final Leaderboards Leaderboards = new Leaderboards();

    private Games() {}
}
