/*
 * Stand-in for com.google.android.gms.games.achievement.Achievements, the type of Games.Achievements
 * (see Games): unlocks and increments from a connected client are kept in memory.
 */
package com.google.android.gms.games.achievement;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class Achievements {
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
        return new Intent(Games.ACTION_SHOW_ACHIEVEMENTS);
    }
}
