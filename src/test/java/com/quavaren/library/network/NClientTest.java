package com.quavaren.library.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.android.gms.games.Games;
import com.quavaren.host.GameHost;
import com.quavaren.host.ShadowGameSurfaceView;
import com.quavaren.spiraltempest.network.NClientFrameworkDefine;
import com.quavaren.spiraltempest_standard.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Sign-in, leaderboards and achievements through MainActivity's NClient methods. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGameSurfaceView.class, qualifiers = GameHost.QUALIFIERS)
public class NClientTest {
    @Test
    public void signedInScoresAndAchievementsLandAndSignOutStopsThem() {
        MainActivity kActivity = GameHost.start().get();
        kActivity.SignIn();
        assertTrue(kActivity.IsSignConnectedResult());
        assertTrue(kActivity.IsSignConnectedSuccess());
        assertFalse(kActivity.IsSignConnectedFail());

        String strBoard = kActivity.FindBoardId(NClientFrameworkDefine.eBoard.eSTORY_NORMAL);
        kActivity.SubmitLeaderboard(strBoard, 424242L);
        assertTrue(Games.Leaderboards.getScores(strBoard).contains(424242L));

        String strAchievement = kActivity.FindAchievementId(NClientFrameworkDefine.eAchievement.eVALKYRIE);
        kActivity.UnlockAchievement(strAchievement);
        assertTrue(Games.Achievements.isUnlocked(strAchievement));

        kActivity.ShowLeaderboard(strBoard);
        Intent kIntent = shadowOf(kActivity).getNextStartedActivityForResult().intent;
        assertEquals(Games.ACTION_SHOW_LEADERBOARD, kIntent.getAction());
        assertEquals(strBoard, kIntent.getStringExtra(Games.EXTRA_LEADERBOARD_ID));

        kActivity.SignOut();
        assertFalse(kActivity.IsSignedInNClient());
        kActivity.SubmitLeaderboard(strBoard, 525252L);
        assertFalse(Games.Leaderboards.getScores(strBoard).contains(525252L));
    }
}
