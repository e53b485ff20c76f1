/*
 * Stand-in for com.google.android.gms.games.leaderboard.Leaderboards, the type of Games.Leaderboards
 * (see Games): scores submitted from a connected client are kept in memory, per board.
 */
package com.google.android.gms.games.leaderboard;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Leaderboards {
    private final Map<String, List<Long>> m_kScores = new HashMap<>();

    public void submitScore(GoogleApiClient apiClient, String leaderboardId, long score) {
        if (apiClient.isConnected())
            m_kScores.computeIfAbsent(leaderboardId, k -> new ArrayList<>()).add(score);
    }

    public Intent getAllLeaderboardsIntent(GoogleApiClient apiClient) {
        return new Intent(Games.ACTION_SHOW_ALL_LEADERBOARDS);
    }

    public Intent getLeaderboardIntent(GoogleApiClient apiClient, String leaderboardId) {
        return new Intent(Games.ACTION_SHOW_LEADERBOARD).putExtra(Games.EXTRA_LEADERBOARD_ID, leaderboardId);
    }

    /**
     * This stub loads nothing and returns void, unlike Play Games, where this call returns a
     * PendingResult carrying the board's metadata.
     */
    public void loadLeaderboardMetadata(GoogleApiClient apiClient, String leaderboardId, boolean forceReload) {}
}
