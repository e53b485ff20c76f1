/*
 * Stand-in for com.google.android.gms.games.Games (Google Play Games services), which no registry
 * serves. There is no server: while the client is connected, unlocked and incremented achievements
 * and submitted scores (per board) are kept in memory; from a client that is not connected they are
 * dropped, as the service's fire-and-forget calls do. The achievement and leaderboard screens are
 * plain Intents with this stand-in's own actions. Only the members the game calls; tests read its
 * fields. loadLeaderboardMetadata returns nothing: the game ignores its result.
 */
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class Games {
    public static final String ACTION_SHOW_ACHIEVEMENTS = "com.google.android.gms.games.standin.SHOW_ACHIEVEMENTS";
    public static final String ACTION_SHOW_ALL_LEADERBOARDS = "com.google.android.gms.games.standin.SHOW_ALL_LEADERBOARDS";
    public static final String ACTION_SHOW_LEADERBOARD = "com.google.android.gms.games.standin.SHOW_LEADERBOARD";
    public static final String EXTRA_LEADERBOARD_ID = "com.google.android.gms.games.standin.LEADERBOARD_ID";

    public static final AchievementBook Achievements = new AchievementBook();
    public static final LeaderboardBook Leaderboards = new LeaderboardBook();

    private Games() {}

    public static final class AchievementBook {
        private final Set<String> m_kUnlocked = new HashSet<>();
        private final Map<String, Integer> m_kSteps = new HashMap<>();

        public void unlock(GoogleApiClient apiClient, String id) {
            if (apiClient.isConnected())
                m_kUnlocked.add(id);
        }

        public void increment(GoogleApiClient apiClient, String id, int numSteps) {
            if (apiClient.isConnected())
                m_kSteps.merge(id, numSteps, Integer::sum);
        }

        public Intent getAchievementsIntent(GoogleApiClient apiClient) {
            return new Intent(ACTION_SHOW_ACHIEVEMENTS);
        }
    }

    public static final class LeaderboardBook {
        private final Map<String, List<Long>> m_kScores = new HashMap<>();

        public void submitScore(GoogleApiClient apiClient, String leaderboardId, long score) {
            if (apiClient.isConnected())
                m_kScores.computeIfAbsent(leaderboardId, k -> new ArrayList<>()).add(score);
        }

        public Intent getAllLeaderboardsIntent(GoogleApiClient apiClient) {
            return new Intent(ACTION_SHOW_ALL_LEADERBOARDS);
        }

        public Intent getLeaderboardIntent(GoogleApiClient apiClient, String leaderboardId) {
            return new Intent(ACTION_SHOW_LEADERBOARD).putExtra(EXTRA_LEADERBOARD_ID, leaderboardId);
        }

        public void loadLeaderboardMetadata(GoogleApiClient apiClient, String leaderboardId, boolean forceReload) {}
    }
}
