/*
 * Plays whole single-mode runs through the real activity, starting at the title menu. It advances
 * time with GameHost.run and taps the centre of the view, and reads private fields through
 * GameHost.field. where gives the phase name outside the main single-mode phase and the action
 * state inside it. runUntil records each change of that value, so tests can assert the sequence of
 * places a run passed through. Progress is forced by writing script registers, hit points and
 * scores, and results are read back from the credit manager, the saved config and the leaderboard
 * score map. The public helpers are used by other test classes too.
 */
package com.quavaren.spiraltempest.phase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.games.Games;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.quavaren.host.GameHost;
import com.quavaren.host.ShadowGameSurfaceView;
import com.quavaren.spiraltempest.GameManager;
import com.quavaren.spiraltempest.action.Action;
import com.quavaren.spiraltempest.action.ActionSingleModeUI;
import com.quavaren.spiraltempest.actor.common.player.ActorPlayer;
import com.quavaren.spiraltempest.actor.manager.ActorManager;
import com.quavaren.spiraltempest.common.GameDefine.eAction;
import com.quavaren.spiraltempest.config.ConfigManager;
import com.quavaren.spiraltempest.config.ConfigPlayRecordSingle;
import com.quavaren.spiraltempest.credit.CreditManager;
import com.quavaren.spiraltempest.mission.Mission;
import com.quavaren.spiraltempest.mission.script.ScriptMission;
import com.quavaren.spiraltempest.mission.script.ScriptRegisterArrayManager;
import com.quavaren.spiraltempest.network.NClientFrameworkDefine;
import com.quavaren.spiraltempest.ui.dialog.UIDialogActionGameContinue;
import com.quavaren.spiraltempest.ui.dialog.UIDialogActionReportSingleMode;
import com.quavaren.spiraltempest_standard.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** A run from the title to its end: shot down and continuing, game over, chapters cleared, the trial stop. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGameSurfaceView.class, qualifiers = GameHost.QUALIFIERS)
public class MissionFlowTest {
    /**
     * Menu rows used as values: style puts story on row 3 and arcade on row 4, difficulty puts
     * easy on row 3 and normal on row 4, so STORY and EASY share a value.
     */
    public static final float STORY = PhaseMenuTitleTest.ROW_3, ARCADE = PhaseMenuTitleTest.ROW_4;
    public static final float EASY = PhaseMenuTitleTest.ROW_3, NORMAL = PhaseMenuTitleTest.ROW_4;

    public static ActorPlayer player(MainActivity kActivity) {
        return (ActorPlayer) GameHost.field(GameManager.class, "m_kLocalPlayer", GameHost.game(kActivity));
    }

    /**
     * Null whenever the current phase is not PhaseMainSingleMode, as during prolog, epilog and
     * menus, and where then falls back to the phase name.
     */
    public static Action action(MainActivity kActivity) {
        Object kPhase = GameHost.phase(kActivity);
        return kPhase instanceof PhaseMainSingleMode ? (Action) GameHost.field(PhaseMainSingleMode.class, "m_kAction", kPhase) : null;
    }

    /**
     * Gives one comparable string: the phase's name outside single mode, otherwise the action
     * state's enum name such as eACTION_PROGRESS.
     */
    static String where(MainActivity kActivity) {
        Action kAction = action(kActivity);
        return kAction == null ? GameHost.phaseName(kActivity) : kAction.GetActionState().toString();
    }

    /**
     * Follows action, then mission, then script by reflection; only meaningful while action()
     * returns the single-mode action.
     */
    public static ScriptMission script(MainActivity kActivity) {
        return (ScriptMission) GameHost.field(Mission.class, "m_kScript", GameHost.field(Action.class, "m_kMission", action(kActivity)));
    }

    public static ScriptRegisterArrayManager registers(MainActivity kActivity) {
        return (ScriptRegisterArrayManager) GameHost.field(ScriptMission.class, "m_kRegisterArrayManager", script(kActivity));
    }

    /**
     * Read through the title test's mission list; the tests expect 0 for the first chapter.
     */
    public static int chapter(MainActivity kActivity) {
        return PhaseMenuTitleTest.missionList(kActivity).GetCurrentEpisode().GetCurrentChapterCounter();
    }

    /** Title ▸ Play ▸ style ▸ difficulty, then waits until the mission is under way. */
    public static void startRun(MainActivity kActivity, float fStyle, float fDifficulty) {
        // Row 1 is Play; the run must reach the phase and then eACTION_PROGRESS, each within 3 s,
        // or the test fails.
        PhaseMenuTitleTest.choose(kActivity, PhaseMenuTitleTest.ROW_1);
        PhaseMenuTitleTest.choose(kActivity, fStyle);
        PhaseMenuTitleTest.choose(kActivity, fDifficulty);
        assertTrue(GameHost.runUntil(kActivity, "PhaseMainSingleMode", 3000));
        assertTrue(runUntil(kActivity, eAction.eACTION_PROGRESS.toString(), 3000, false).contains("eACTION_PROGRESS"));
    }

    /** Runs in 10 ms steps (tapping the centre every 300 ms if asked) until where() is strTarget; returns every place passed. */
    public static List<String> runUntil(MainActivity kActivity, String strTarget, long lMaxMillis, boolean bTap) {
        // An entry is added only when the place differs from the last one recorded, so each
        // stretch is listed once; a place that is left and entered again is listed again.
        List<String> kSeen = new ArrayList<>();
        for (long l = 0; l <= lMaxMillis; l += 10) {
            String strWhere = where(kActivity);
            if (kSeen.isEmpty() || !strWhere.equals(kSeen.get(kSeen.size() - 1)))
                kSeen.add(strWhere);
            // The target is recorded before the break, so callers test contains(target) to learn
            // whether it was reached; on timeout the list ends at the last place seen.
            if (strWhere.equals(strTarget))
                break;
            // With 10 ms steps this taps at 290, 590, 890 ms and so on, just before each 300 ms
            // boundary.
            if (bTap && l % 300 == 290)
                GameHost.tap(kActivity, 640, 360);
            GameHost.run(10);
        }
        return kSeen;
    }

    /** Keeps the player alive, sends the waves on to the boss and destroys it; the mission is won. */
    static void winChapter(MainActivity kActivity) {
        // The immortal register keeps the player alive. Each pass clears the actors register, taps
        // and runs 200 ms, for up to 30 passes (6 s), until the wave register reaches 7.
        registers(kActivity).SetRegisterImmortalValue(1);
        for (int i = 0; i < 30 && registers(kActivity).GetRegisterValue("wave") < 7; ++i) {
            registers(kActivity).SetRegisterActorsValue(0);
            GameHost.tap(kActivity, 640, 360);   // moves story dialogue on
            GameHost.run(200);
        }
        assertEquals(7, registers(kActivity).GetRegisterValue("wave"));
        ActorManager kEnemies = (ActorManager) GameHost.field(Action.class, "m_kActorManagerEnemy", action(kActivity));
        // Actor 0 of enemy group 0 has its hp set to 0, and the win then follows from the game's
        // own updates.
        kEnemies.GetDataActorGroup(0).GetActor(0).GetUnit().SetHp(0);
    }

    static void shootDown(MainActivity kActivity) {
        player(kActivity).GetUnit().SetHp(0);
    }

    /** The config as config.inf holds it. */
    public static ConfigManager saved(MainActivity kActivity) {
        // A new manager loaded from storage, so it shows what was written rather than the live
        // config the player holds.
        ConfigManager kSaved = new ConfigManager();
        assertTrue(kSaved.Initialize() && kSaved.Load(kActivity));
        return kSaved;
    }

    /** The scores the stand-in games service holds for a board, oldest first. */
    static List<?> scores(String strBoard) {
        // Keyed by board id; a board with no entries gives an empty list, so counts taken before
        // and after can be compared.
        Map<?, ?> kScores = (Map<?, ?>) GameHost.field(Leaderboards.class, "m_kScores", Games.Leaderboards);
        return kScores.containsKey(strBoard) ? (List<?>) kScores.get(strBoard) : List.of();
    }

    static UIDialogActionGameContinue continueDialog(MainActivity kActivity) {
        return (UIDialogActionGameContinue) GameHost.field(ActionSingleModeUI.class, "m_kDialogGameContinue", action(kActivity));
    }

    static int countdown(MainActivity kActivity) {
        return (Integer) GameHost.field(UIDialogActionGameContinue.class, "m_iCounterDotUpper", continueDialog(kActivity));
    }

    @Test
    public void shotDownTheContinueOfferCountsDownAndUsesACreditThenTimeOverEndsInGameOver() {
        MainActivity kActivity = PhaseMenuTitleTest.openTitleMenu();
        kActivity.SignIn();
        // Submissions to the arcade easy board are counted before the run, to show later that none
        // was added.
        String strBoard = kActivity.FindBoardId(NClientFrameworkDefine.eBoard.eARCADE_EASY);
        int iSubmitted = scores(strBoard).size();
        // 6 min 59 s played so far: one more second of play earns a credit
        ConfigManager kConfig = player(kActivity).GetConfigManager();
        kConfig.GetPlayRecord().GetTime().SetMinute(6);
        kConfig.GetPlayRecord().GetTime().SetSecond(59);
        startRun(kActivity, ARCADE, EASY);
        CreditManager kCredit = player(kActivity).GetCreditManager();
        // The credit maximum and the credit both start at eCREDIT_MINIMUM.
        assertEquals(CreditManager.eCREDIT_MINIMUM, kCredit.GetCreditMaximum());
        assertEquals(CreditManager.eCREDIT_MINIMUM, kCredit.GetCredit());
        GameHost.run(500);

        shootDown(kActivity);
        // The continue state must be reached by way of its delay state.
        assertTrue(runUntil(kActivity, "eACTION_CONTINUE", 1000, false).contains("eACTION_CONTINUE_DELAY"));
        assertEquals(20, countdown(kActivity));
        // The count is read after 1 s; 3 s more must take exactly 3 off, so it drops once a
        // second.
        GameHost.run(1000);
        int iCount = countdown(kActivity);
        GameHost.run(3000);
        assertEquals(iCount - 3, countdown(kActivity));
        GameHost.tap(kActivity, 640, 560);   // Yes
        runUntil(kActivity, "eACTION_PROGRESS", 1000, false);
        assertEquals("eACTION_PROGRESS", where(kActivity));
        // The continued player is no longer destroyed, and one credit has been spent.
        assertFalse(player(kActivity).IsEnableDestroy());
        assertEquals(CreditManager.eCREDIT_MINIMUM - 1, kCredit.GetCredit());
        assertEquals(1, kCredit.GetCreditConsumption());

        // On the second shoot-down the offer is left to time out; 23 s covers the countdown that
        // starts at 20 plus its delay.
        shootDown(kActivity);
        runUntil(kActivity, "eACTION_CONTINUE", 1000, false);
        List<String> kSeen = runUntil(kActivity, "eACTION_FAIL", 23000, false);
        assertTrue(kSeen.toString(), kSeen.contains("eACTION_FAIL"));
        // Once the action has failed the dialog field is null, and the timeout took no credit.
        assertNull(continueDialog(kActivity));
        assertEquals(CreditManager.eCREDIT_MINIMUM - 1, kCredit.GetCredit());
        // The taps every 300 ms move the game over screen on and then return to the title.
        assertTrue(runUntil(kActivity, "PhaseMenuGameOver", 3000, true).contains("PhaseMenuGameOver"));
        assertTrue(runUntil(kActivity, "PhaseMenuTitle", 3000, true).contains("PhaseMenuTitle"));
        assertEquals("nothing is submitted outside ranking mode", iSubmitted, scores(strBoard).size());

        // the next run is supplied with one credit more for the time played
        GameHost.run(500);
        GameHost.tap(kActivity, 640, 360);
        GameHost.run(300);
        PhaseMenuTitleTest.choose(kActivity, PhaseMenuTitleTest.ROW_1);
        PhaseMenuTitleTest.choose(kActivity, ARCADE);
        // kCredit, fetched during the first run, shows eCREDIT_MINIMUM + 1 as the maximum before
        // the difficulty is chosen.
        assertEquals("the difficulty page shows the raised maximum", CreditManager.eCREDIT_MINIMUM + 1, kCredit.GetCreditMaximum());
        PhaseMenuTitleTest.choose(kActivity, EASY);
        assertTrue(GameHost.runUntil(kActivity, "PhaseMainSingleMode", 3000));
        assertEquals(CreditManager.eCREDIT_MINIMUM + 1, kCredit.GetCredit());
        // Consumption starts again at 0 for the new run.
        assertEquals(0, kCredit.GetCreditConsumption());
    }

    @Test
    public void rankingModeShotDownHasNoContinueAndGameOverSubmitsTheScore() {
        MainActivity kActivity = PhaseMenuTitleTest.openTitleMenu();
        // Ranking mode is switched on in the live config before the run starts.
        player(kActivity).GetConfigManager().GetGame().SetRankingMode(true);
        startRun(kActivity, ARCADE, EASY);
        // The score set here is looked for later in the best arcade record and in the board entry.
        player(kActivity).GetUnit().GetScoreManager().SetScore(31337);
        shootDown(kActivity);
        List<String> kSeen = runUntil(kActivity, "PhaseMenuGameOver", 5000, true);
        assertTrue(kSeen.toString(), kSeen.contains("eACTION_FAIL") && kSeen.contains("PhaseMenuGameOver"));
        // Ranking mode shows no continue delay and spends no credit.
        assertFalse(kSeen.toString(), kSeen.contains("eACTION_CONTINUE_DELAY"));
        assertEquals(CreditManager.eCREDIT_MINIMUM, player(kActivity).GetCreditManager().GetCredit());
        assertEquals(31337, player(kActivity).GetConfigManager().GetPlayRecord().GetSingle().GetBestScoreArcadeMode());

        // Sign-in comes only after the game over, and the count is taken before the submit tap.
        kActivity.SignIn();
        String strBoard = kActivity.FindBoardId(NClientFrameworkDefine.eBoard.eARCADE_EASY);
        int iSubmitted = scores(strBoard).size();
        GameHost.run(1000);
        GameHost.tap(kActivity, 640, 360);   // "RANKING RECORDS"
        GameHost.run(300);
        assertEquals("PhaseMenuGameOver", GameHost.phaseName(kActivity));
        GameHost.tap(kActivity, 640, 360);   // submit
        List<?> kScores = scores(strBoard);
        assertEquals(iSubmitted + 1, kScores.size());
        // The new entry is appended at index iSubmitted, as a Long.
        assertEquals(Long.valueOf(31337), kScores.get(iSubmitted));
        assertTrue(GameHost.runUntil(kActivity, "PhaseMenuTitle", 3000));
    }

    @Test
    public void licensedRunClearsEveryChapterThenTheRecordsAreKeptAndEarnCredits() {
        MainActivity kActivity = PhaseMenuTitleTest.openTitleMenu();
        // Shop item 0 is set as owned; the trial test, which does not set it, stops after chapter
        // two.
        player(kActivity).GetConfigManager().GetShop().SetItem(0, true);
        startRun(kActivity, ARCADE, NORMAL);
        // After each of the first two chapters the run passes through epilog and prolog into the
        // next chapter's progress; after the third it goes to game over and the records are saved.
        for (int iChapter = 0; iChapter < 3; ++iChapter) {
            assertEquals(iChapter, chapter(kActivity));
            winChapter(kActivity);
            List<String> kSeen = runUntil(kActivity, "eACTION_RESULT", 5000, true);
            assertTrue(kSeen.toString(), kSeen.contains("eACTION_COMPLETE") && kSeen.contains("eACTION_RESULT"));
            UIDialogActionReportSingleMode kReport = (UIDialogActionReportSingleMode) GameHost.field(ActionSingleModeUI.class, "m_kDialogReport", action(kActivity));
            assertNotNull(kReport);
            // The report's total must be positive, and it is compared with the score carried on or
            // saved.
            long lTotal = (Long) GameHost.field(UIDialogActionReportSingleMode.class, "m_iTotalScore", kReport);
            assertTrue(lTotal > 0);
            if (iChapter < 2) {
                kSeen = runUntil(kActivity, "eACTION_PROGRESS", 5000, true);
                assertTrue(kSeen.toString(), kSeen.containsAll(List.of("PhaseMainSingleModeEpilog", "PhaseMainSingleModeProlog", "eACTION_PROGRESS")));
                assertFalse(kSeen.toString(), kSeen.contains("PhaseMenuPromotionTrial"));
                assertEquals("the score is carried into the next chapter", lTotal, player(kActivity).GetUnit().GetScoreManager().GetScore());
            } else {
                kSeen = runUntil(kActivity, "PhaseMenuGameOver", 5000, true);
                assertTrue(kSeen.toString(), kSeen.contains("PhaseMenuGameOver"));
                ConfigPlayRecordSingle kRecord = saved(kActivity).GetPlayRecord().GetSingle();
                assertTrue(kRecord.IsClearArcadeMode());
                assertFalse(kRecord.IsClearStoryMode());
                // Only arcade is marked cleared, with the eRANK_BERSERKER rank and no continue
                // used.
                assertEquals(ConfigPlayRecordSingle.eRANK_BERSERKER, kRecord.GetClearRankArcadeMode());
                assertTrue(kRecord.IsClearNoContinue());
                assertEquals(lTotal, kRecord.GetBestScoreArcadeMode());
            }
        }
        assertTrue(runUntil(kActivity, "PhaseMenuTitle", 3000, true).contains("PhaseMenuTitle"));

        // an arcade clear above rank 1 gives two credits more
        GameHost.run(500);
        GameHost.tap(kActivity, 640, 360);
        GameHost.run(300);
        startRun(kActivity, STORY, EASY);
        // The story run started afterwards begins again at chapter 0.
        assertEquals(0, chapter(kActivity));
        assertEquals(CreditManager.eCREDIT_MINIMUM + 2, player(kActivity).GetCreditManager().GetCredit());
    }

    @Test
    public void aChapterWonInTheFrameThePlayerIsShotDownIsWon() {
        MainActivity kActivity = PhaseMenuTitleTest.openTitleMenu();
        startRun(kActivity, ARCADE, EASY);
        GameHost.run(500);
        // Shortcut: the player is shot down in the frame that the chapter is won.
        shootDown(kActivity);
        script(kActivity).SetRegisterMissionValue(3);   // complete
        // The result must be reached without the continue offer, so the win outweighs the
        // shoot-down in the same frame.
        List<String> kSeen = runUntil(kActivity, "eACTION_RESULT", 8000, true);
        assertTrue(kSeen.toString(), kSeen.contains("eACTION_COMPLETE") && kSeen.contains("eACTION_RESULT"));
        assertFalse(kSeen.toString(), kSeen.contains("eACTION_CONTINUE_DELAY"));
    }

    @Test
    public void trialRunStopsAfterChapterTwoAtThePromotionThenTheTitle() {
        MainActivity kActivity = PhaseMenuTitleTest.openTitleMenu();
        // No shop item is set here, unlike the licensed test.
        startRun(kActivity, STORY, EASY);
        winChapter(kActivity);
        List<String> kFirst = runUntil(kActivity, "eACTION_RESULT", 8000, true);
        // The first chapter's places are joined with the way into the second, which must pass
        // through its prolog.
        kFirst.addAll(runUntil(kActivity, "eACTION_PROGRESS", 8000, true));
        assertTrue(kFirst.toString(), kFirst.contains("PhaseMainSingleModeProlog"));
        assertEquals(1, chapter(kActivity));
        winChapter(kActivity);
        List<String> kSeen = runUntil(kActivity, "PhaseMenuPromotionTrial", 8000, true);
        assertTrue(kSeen.toString(), kSeen.contains("eACTION_RESULT") && kSeen.contains("PhaseMenuPromotionTrial"));
        // After chapter two the run goes from the result straight to the promotion screen, with no
        // epilog.
        assertFalse(kSeen.toString(), kSeen.contains("PhaseMainSingleModeEpilog"));
        kSeen = runUntil(kActivity, "PhaseMenuTitle", 5000, true);
        assertTrue(kSeen.toString(), kSeen.containsAll(List.of("PhaseMenuGameOver", "PhaseMenuTitle")));
        // 500 ms more confirms the title stays and no later phase follows.
        GameHost.run(500);
        assertEquals("PhaseMenuTitle", GameHost.phaseName(kActivity));
        ConfigPlayRecordSingle kRecord = saved(kActivity).GetPlayRecord().GetSingle();
        // The stopped run does not mark story as cleared, but a best story score is saved.
        assertFalse(kRecord.IsClearStoryMode());
        assertTrue(kRecord.GetBestScoreStoryMode() > 0);
    }
}
