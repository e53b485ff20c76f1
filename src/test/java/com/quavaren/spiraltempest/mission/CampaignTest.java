package com.quavaren.spiraltempest.mission;

import static com.quavaren.spiraltempest.phase.MissionFlowTest.EASY;
import static com.quavaren.spiraltempest.phase.MissionFlowTest.STORY;
import static com.quavaren.spiraltempest.phase.MissionFlowTest.action;
import static com.quavaren.spiraltempest.phase.MissionFlowTest.chapter;
import static com.quavaren.spiraltempest.phase.MissionFlowTest.player;
import static com.quavaren.spiraltempest.phase.MissionFlowTest.registers;
import static com.quavaren.spiraltempest.phase.MissionFlowTest.runUntil;
import static com.quavaren.spiraltempest.phase.MissionFlowTest.script;
import static com.quavaren.spiraltempest.phase.MissionFlowTest.startRun;
import static com.quavaren.spiraltempest.phase.PhaseMenuTitleTest.missionList;
import static com.quavaren.spiraltempest.phase.PhaseMenuTitleTest.openTitleMenu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.quavaren.host.GameHost;
import com.quavaren.host.ShadowGameSurfaceView;
import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.spiraltempest.action.Action;
import com.quavaren.spiraltempest.action.ActionSingleMode;
import com.quavaren.spiraltempest.action.ActionSingleModeUI;
import com.quavaren.spiraltempest.actor.common.Actor;
import com.quavaren.spiraltempest.actor.common.ActorGroup;
import com.quavaren.spiraltempest.actor.manager.ActorManager;
import com.quavaren.spiraltempest.mission.list.MissionList;
import com.quavaren.spiraltempest.mission.script.ScriptMission;
import com.quavaren.spiraltempest.ui.action.UIActionWidgetSingleMode;
import com.quavaren.spiraltempest.widget.WidgetButton;
import com.quavaren.spiraltempest_standard.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Story, Easy from the title: chapter 1 plays from its dialogue through its waves to the boss under the player's
 * own fire; the boss falling clears the chapter, the player falling loses it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGameSurfaceView.class, qualifiers = GameHost.QUALIFIERS)
public class CampaignTest {
    @Test
    public void chapterOneIsPlayedThroughItsWavesAndTheBossFallingClearsIt() {
        MainActivity kActivity = startStoryEasy();
        ScriptMission kScript = script(kActivity);
        skipDialogue(kActivity, kScript);

        // Wave 1 flies in while the weapon button is pressed and released: the player's shots hit and destroy one.
        ActorManager kEnemies = enemies(kActivity);
        assertEquals(3, kEnemies.GetDataActorNumbers());
        List<Actor> akWave1 = new ArrayList<>();
        for (int i = 0; i < kEnemies.GetDataActorNumbers(); ++i)
            akWave1.add(kEnemies.GetDataActor(i));
        Actor kPlayer = player(kActivity);
        assertEquals(0, kPlayer.GetCurrentScore());
        for (int i = 0; i < 20 && kScript.GetRegisterActorsValue() == 3; ++i)
            fire(kActivity);
        assertEquals(1, kScript.GetRegisterValue("wave"));
        assertEquals(2, kScript.GetRegisterActorsValue());
        assertEquals(2, kEnemies.GetDataActorNumbers());
        Actor kDestroyed = null;
        for (Actor kActor : akWave1)
            if (kEnemies.FindActor(kActor) < 0)
                kDestroyed = kActor;
        assertEquals("shot down, not flown away", 0, kDestroyed.GetUnit().GetHp());
        assertTrue("hits and the kill score", kPlayer.GetCurrentScore() > kDestroyed.GetScore());

        // Shortcut: the player is kept alive, so that the rest of the waves always come round.
        registers(kActivity).SetRegisterImmortalValue(1);
        List<Integer> aiWaves = new ArrayList<>();
        aiWaves.add(1);
        for (int i = 0; i < 120 && kScript.GetRegisterValue("wave") < 7; ++i) {
            fire(kActivity);
            int iWave = kScript.GetRegisterValue("wave");
            if (iWave != aiWaves.get(aiWaves.size() - 1))
                aiWaves.add(iWave);
        }
        assertEquals(List.of(1, 3, 5, 7), aiWaves);
        ActorGroup kBoss = kEnemies.GetDataActorGroup(0);
        assertEquals("boss", kBoss.GetId());

        // Shortcut: the boss is brought down to its last point; the player's fire takes it.
        kBoss.GetActor(0).GetUnit().SetHp(1);
        for (int i = 0; i < 40 && kScript.GetRegisterMissionValue() == 1; ++i)
            fire(kActivity);
        assertEquals(0, kBoss.GetActor(0).GetUnit().GetHp());
        assertEquals("mission complete", 3, kScript.GetRegisterMissionValue());
        assertTrue(((ActionSingleMode) action(kActivity)).IsMissionComplete());

        // Taps close MISSION COMPLETE and the report; the next chapter is built.
        Object kChapter1 = GameHost.phase(kActivity);
        for (int i = 0; i < 100 && GameHost.phase(kActivity) == kChapter1; ++i)
            GameHost.tap(kActivity, 640, 360);
        assertEquals("PhaseMainSingleModeEpilog", GameHost.phaseName(kActivity));
        assertTrue(GameHost.runUntil(kActivity, "PhaseMainSingleMode", 3000));
        assertNotSame(kChapter1, GameHost.phase(kActivity));
        assertEquals(1, chapter(kActivity));
    }

    @Test
    public void thePlayerFallingInChapterOneLosesIt() {
        MainActivity kActivity = startStoryEasy();
        ScriptMission kScript = script(kActivity);
        skipDialogue(kActivity, kScript);

        // Shortcut: the player comes in on its last point; wave 1's bullets bring it down.
        Actor kPlayer = player(kActivity);
        kPlayer.GetUnit().SetHp(1);
        Object kChapter1 = GameHost.phase(kActivity);
        for (int i = 0; i < 300 && !kPlayer.IsEnableDestroy(); ++i)
            GameHost.run(10);
        assertTrue(kPlayer.IsEnableDestroy());
        assertEquals(1, kScript.GetRegisterValue("wave"));

        // The continue offer (20 s) runs out untouched; MISSION FAILED, closed by a tap, ends the run.
        assertTrue(runUntil(kActivity, "eACTION_FAIL", 25000, false).contains("eACTION_FAIL"));
        assertFalse(((ActionSingleMode) action(kActivity)).IsMissionComplete());
        for (int i = 0; i < 100 && GameHost.phase(kActivity) == kChapter1; ++i)
            GameHost.tap(kActivity, 640, 360);
        assertEquals("PhaseMenuGameOver", GameHost.phaseName(kActivity));
        assertEquals(0, chapter(kActivity));
    }

    /** Title menu (a touch), Play, Story, Easy: into the first chapter, until its script runs. */
    private static MainActivity startStoryEasy() {
        MainActivity kActivity = openTitleMenu();
        startRun(kActivity, STORY, EASY);
        assertEquals(MissionList.eStyle.eSINGLE_STORY, missionList(kActivity).GetStyle());
        assertEquals(MissionList.eDifficulty.eEASY, missionList(kActivity).GetDifficulty());
        assertEquals("script_mission_001_001",
                GameHost.field(ActionSingleMode.class, "m_strScriptMissionFile", action(kActivity)));
        return kActivity;
    }

    /** The opening dialogue holds wave 1 back until its last line; taps step through the lines. */
    private static void skipDialogue(MainActivity kActivity, ScriptMission kScript) {
        assertTrue(kScript.IsEventMode());
        assertEquals(0, kScript.GetRegisterValue("wave"));
        int iTaps = 0;
        for (; iTaps < 30 && kScript.GetRegisterValue("wave") == 0; ++iTaps)
            GameHost.tap(kActivity, 640, 360);
        assertEquals(1, kScript.GetRegisterValue("wave"));
        assertTrue("taps skip lines: " + iTaps, iTaps < 15);
        assertFalse(kScript.IsEventMode());
    }

    /** A press and release of the weapon button (the lower right triangle), as a thumb would. */
    private static void fire(MainActivity kActivity) {
        WidgetButton kButton = ((UIActionWidgetSingleMode) GameHost.field(ActionSingleModeUI.class, "m_kUIWidget", action(kActivity)))
                .GetButton(UIActionWidgetSingleMode.eBUTTON_WEAPON);
        float fX = 0, fY = 0;
        for (String strPoint : new String[] {"m_vA", "m_vB", "m_vC"}) {
            Vec3 vPoint = (Vec3) GameHost.field(kButton.getClass(), strPoint, kButton);
            fX += vPoint.GetX() / 3;
            fY += vPoint.GetY() / 3;
        }
        GameHost.touch(kActivity, MotionEvent.ACTION_DOWN, fX, fY);
        GameHost.run(150);
        GameHost.touch(kActivity, MotionEvent.ACTION_UP, fX, fY);
        GameHost.run(150);
    }

    private static ActorManager enemies(MainActivity kActivity) {
        return (ActorManager) GameHost.field(Action.class, "m_kActorManagerEnemy", action(kActivity));
    }
}
