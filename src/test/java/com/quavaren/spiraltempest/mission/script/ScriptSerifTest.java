/*
 * Starts a story run on easy from the title menu and watches the text the serif manager currently
 * holds, read by reflection. The first test checks that touches on the game view move the opening
 * lines on. The locale tests check which serif file supplies those lines. The helpers reach
 * private fields through GameHost.field. runUntilShown advances the host in 10 ms steps and polls
 * the shown text before each step. The locale check loads both the locale file and the default
 * file into separate array managers to prove their first lines differ, then waits for the locale's
 * line on screen.
 */
package com.quavaren.spiraltempest.mission.script;

import static com.quavaren.spiraltempest.phase.MissionFlowTest.EASY;
import static com.quavaren.spiraltempest.phase.MissionFlowTest.STORY;
import static com.quavaren.spiraltempest.phase.MissionFlowTest.player;
import static com.quavaren.spiraltempest.phase.MissionFlowTest.script;
import static com.quavaren.spiraltempest.phase.MissionFlowTest.startRun;
import static com.quavaren.spiraltempest.phase.PhaseMenuTitleTest.openTitleMenu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.quavaren.host.GameHost;
import com.quavaren.host.ShadowGameSurfaceView;
import com.quavaren.spiraltempest.actor.common.player.ActorPlayer;
import com.quavaren.spiraltempest_standard.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Chapter 1's opening dialogue (script_mission_001_001: serifs m001_01..03 in event mode, then dialog false
 * and event false), driven by touches on the game view.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGameSurfaceView.class, qualifiers = GameHost.QUALIFIERS)
public class ScriptSerifTest {
    /**
     * Reads the mission script's private serif manager by reflection; the cast fails the test if
     * the field holds another type.
     */
    static ScriptSerifManager serif(ScriptMission kScript) {
        return (ScriptSerifManager) GameHost.field(ScriptMission.class, "m_kSerifManager", kScript);
    }

    /**
     * The text currently held by the serif manager; runUntilShown compares it by value with
     * equals.
     */
    static String shown(ScriptMission kScript) {
        return (String) GameHost.field(ScriptSerifManager.class, "m_strText", serif(kScript));
    }

    /**
     * Fails with the id as the message when FindData returns -1, so an unknown id is reported
     * instead of being used as an index.
     */
    static String line(ScriptSerifArrayManager kSerif, String strId) {
        int iId = kSerif.FindData(strId);
        assertTrue(strId, -1 != iId);
        return kSerif.GetDataText(iId);
    }

    /** Runs in 10 ms steps until the line is shown; returns the time it took, -1 if not within lMaxMillis. */
    static long runUntilShown(MainActivity kActivity, String strText, long lMaxMillis) {
        // The text is checked before each 10 ms run, so a line already shown returns 0, and a
        // limit of 2000 gives 201 checks, the last at 2000 ms.
        for (long l = 0; l <= lMaxMillis; l += 10) {
            if (strText.equals(shown(script(kActivity))))
                return l;
            GameHost.run(10);
        }
        return -1;
    }

    @Test
    public void aTouchShowsTheNextLineAndAfterTheLastTheScriptGoesOn() {
        MainActivity kActivity = openTitleMenu();
        startRun(kActivity, STORY, EASY);
        ScriptMission kScript = script(kActivity);
        ScriptSerifManager kSerif = serif(kScript);
        assertTrue(kScript.IsEventMode());
        // The first line must appear within 2 s of the mission reaching progress.
        assertTrue(runUntilShown(kActivity, line(kSerif, "m001_01"), 2000) >= 0);
        String[] astrNext = {"m001_02", "m001_03"};
        for (String strId : astrNext) {
            GameHost.run(200);      // touches are taken 12 updates after a line starts
            GameHost.tap(kActivity, 640, 360);
            // By the script's ticks the next line is 120 updates (1.2 s) later; the touch brings it at once.
            assertTrue(strId + " after the touch", runUntilShown(kActivity, line(kSerif, strId), 300) >= 0);
        }
        // After the third line the serif manager is still in dialog.
        assertTrue((Boolean) GameHost.field(ScriptSerifManager.class, "m_bDialog", kSerif));
        GameHost.run(200);
        GameHost.tap(kActivity, 640, 360);
        // The touch on the last line jumps to the script's next commands: dialog false, then event false.
        assertFalse((Boolean) GameHost.field(ScriptSerifManager.class, "m_bDialog", kSerif));
        // 300 ms lets the script reach event false; the shown text is not cleared and stays the
        // last line.
        GameHost.run(300);
        assertFalse(kScript.IsEventMode());
        assertEquals(line(kSerif, "m001_03"), shown(kScript));
    }

    @Test
    @Config(qualifiers = "ko-" + GameHost.QUALIFIERS)
    public void koreanReadsTheKoreanSerifFile() {
        assertTheLineComesFrom("serif_mission_001_kr");
    }

    @Test
    @Config(qualifiers = "ja-" + GameHost.QUALIFIERS)
    public void japaneseReadsTheJapaneseSerifFile() {
        assertTheLineComesFrom("serif_mission_001_jp");
    }

    /**
     * Both managers are created against the running player and read from the raw resources. The
     * default file serif_mission_001 is loaded only to show that its m001_01 differs from the
     * locale file's. The final wait therefore proves the game picked the locale file.
     */
    static void assertTheLineComesFrom(String strFile) {
        MainActivity kActivity = openTitleMenu();
        startRun(kActivity, STORY, EASY);
        ActorPlayer kPlayer = player(kActivity);
        ScriptSerifArrayManager kExpected = new ScriptSerifArrayManager();
        kExpected.Initialize();
        kExpected.Create(kPlayer);
        kExpected.Load(kActivity, "raw", strFile);
        ScriptSerifArrayManager kDefault = new ScriptSerifArrayManager();
        kDefault.Initialize();
        kDefault.Create(kPlayer);
        kDefault.Load(kActivity, "raw", "serif_mission_001");
        assertNotEquals(line(kDefault, "m001_01"), line(kExpected, "m001_01"));
        assertTrue(runUntilShown(kActivity, line(kExpected, "m001_01"), 2000) >= 0);
    }
}
