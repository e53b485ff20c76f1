/*
 * Drives the title menu through taps on the game view and checks where each tap lands by reading
 * the title phase's private m_eMenuType through GameHost reflection. Other menu tests share the
 * static helpers. openTitleMenu must come first, since it waits for the title phase and taps past
 * the start screen. choose then taps a row of the button column at x 240 and lets the game run, so
 * the menu handles the touch before the next read.
 */
package com.quavaren.spiraltempest.phase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.quavaren.host.GameHost;
import com.quavaren.host.ShadowGameSurfaceView;
import com.quavaren.spiraltempest.GameManager;
import com.quavaren.spiraltempest.mission.list.MissionList;
import com.quavaren.spiraltempest_standard.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The title menu, driven by touches on the game view: the way into play (through its prolog) and each sub-menu's way back. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGameSurfaceView.class, qualifiers = GameHost.QUALIFIERS)
public class PhaseMenuTitleTest {
    // Menu buttons are centred at x 240; rows from the top of the 1280x720 screen.
    public static final float ROW_1 = 292.5f, ROW_2 = 360f, ROW_3 = 427.5f, ROW_4 = 495f, ROW_5 = 562.5f, ROW_6 = 630f;

    /** Starts the game and opens the title menu from the start screen. */
    public static MainActivity openTitleMenu() {
        return openTitleMenu(GameHost.start());
    }

    /** Opens the title menu of a game started by kController, which a test keeps to end the app. */
    public static MainActivity openTitleMenu(ActivityController<MainActivity> kController) {
        MainActivity kActivity = kController.get();
        // Fails the test unless the current phase becomes PhaseMenuTitle within the budget of 3000
        // passed to GameHost.
        assertTrue(GameHost.runUntil(kActivity, "PhaseMenuTitle", 3000));
        GameHost.run(500);
        // One tap at the centre of the 1280x720 screen leaves the start screen; the assert below
        // shows the menu type is then eMENU_TITLE.
        GameHost.tap(kActivity, 640, 360);
        GameHost.run(300);
        assertEquals("eMENU_TITLE", menu(kActivity));
        return kActivity;
    }

    /**
     * Returns the open menu's enum name, such as "eMENU_TITLE", read from the current phase as a
     * PhaseMenuTitle.
     */
    public static String menu(MainActivity kActivity) {
        return GameHost.field(PhaseMenuTitle.class, "m_eMenuType", GameHost.phase(kActivity)).toString();
    }

    public static void choose(MainActivity kActivity, float fRow) {
        GameHost.tap(kActivity, 240, fRow);
        GameHost.run(300);
    }

    /**
     * Reads GameManager's private mission list, which the play menu's choices fill in.
     */
    public static MissionList missionList(MainActivity kActivity) {
        return (MissionList) GameHost.field(GameManager.class, "m_kMissionList", GameHost.game(kActivity));
    }

    @Test
    public void storyEasyStartsTheSingleMode() {
        MainActivity kActivity = openTitleMenu();
        choose(kActivity, ROW_1);   // Play
        choose(kActivity, ROW_3);   // Story
        choose(kActivity, ROW_3);   // Easy
        assertTrue(GameHost.runUntil(kActivity, "PhaseMainSingleMode", 3000));
        // Story and Easy, chosen in the menus, show up as the mission list's style and difficulty.
        assertEquals(MissionList.eStyle.eSINGLE_STORY, missionList(kActivity).GetStyle());
        assertEquals(MissionList.eDifficulty.eEASY, missionList(kActivity).GetDifficulty());
    }

    @Test
    public void eachSubMenuGoesBackToTheTitle() {
        MainActivity kActivity = openTitleMenu();
        // These are parallel arrays: entry i opens menu astrMenu[i] from row afEntry[i] and leaves
        // it from row afBack[i]. The back row is 6 for the first three menus and 4 for records
        // sign-in and shop.
        float[] afEntry = {ROW_1, ROW_2, ROW_3, ROW_4, ROW_5};
        String[] astrMenu = {"eMENU_PLAY_MODE", "eMENU_CUSTOMIZE", "eMENU_OPTION", "eMENU_RECORDS_SIGN_IN", "eMENU_SHOP"};
        float[] afBack = {ROW_6, ROW_6, ROW_6, ROW_4, ROW_4};
        for (int i = 0; i < afEntry.length; ++i) {
            choose(kActivity, afEntry[i]);
            assertEquals(astrMenu[i], menu(kActivity));
            choose(kActivity, afBack[i]);
            // Each pass must end on the title, so the next entry row is tapped on the title menu.
            assertEquals(astrMenu[i] + " back", "eMENU_TITLE", menu(kActivity));
        }
    }

    @Test
    public void backOnTheTitleEndsTheApp() {
        MainActivity kActivity = openTitleMenu();
        // The assert at the top of the second pass shows that one back press leaves the app
        // running; only the second press makes it finish.
        for (int i = 0; i < 2; ++i) {
            assertFalse(kActivity.isFinishing());
            // Both the down and the up event are sent, as a real key press delivers them.
            kActivity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            kActivity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            GameHost.run(300);
        }
        assertTrue(kActivity.isFinishing());
    }
}
