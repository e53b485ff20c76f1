package com.quavaren.spiraltempest.phase;

import static com.quavaren.spiraltempest.phase.PhaseMenuTitleTest.ROW_1;
import static com.quavaren.spiraltempest.phase.PhaseMenuTitleTest.ROW_5;
import static com.quavaren.spiraltempest.phase.PhaseMenuTitleTest.choose;
import static com.quavaren.spiraltempest.phase.PhaseMenuTitleTest.openTitleMenu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.input.InputManager;
import android.view.InputDevice;

import com.quavaren.host.GameHost;
import com.quavaren.host.ShadowGameSurfaceView;
import com.quavaren.spiraltempest.action.ActionSingleMode;
import com.quavaren.spiraltempest_standard.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Play, Tutorial from the title: the tutorial script plays to its end and the title comes back. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGameSurfaceView.class, qualifiers = GameHost.QUALIFIERS)
public class TutorialTest {
    @Test
    public void theTouchTutorialRunsToItsEndAndReturnsToTheTitle() {
        MainActivity kActivity = startTutorial();
        assertEquals("mission_script_tutorial_001", script(kActivity));
        // Touches step through the dialogue; the demonstrations in between run by themselves.
        for (int i = 0; i < 400 && GameHost.phaseName(kActivity).equals("PhaseMainTutorialMode"); ++i)
            GameHost.tap(kActivity, 640, 200);
        assertEquals("PhaseMenuTitle", GameHost.phaseName(kActivity));
    }

    @Test
    public void withAGamePadTheJoystickScriptIsPlayed() {
        // A game pad plugged in before the start: the game then runs with its joystick flag on.
        InputManager kInput = RuntimeEnvironment.getApplication().getSystemService(InputManager.class);
        shadowOf(kInput).addInputDevice(new InputDevice.Builder().setId(10).setName("pad")
                .setSources(InputDevice.SOURCE_KEYBOARD | InputDevice.SOURCE_GAMEPAD | InputDevice.SOURCE_JOYSTICK)
                .setKeyboardType(InputDevice.KEYBOARD_TYPE_NON_ALPHABETIC).build());
        MainActivity kActivity = startTutorial();
        assertEquals("mission_script_tutorial_002", script(kActivity));
        assertTrue(GameHost.runUntil(kActivity, "PhaseMenuTitle", 40000));
    }

    /** Start, touch to open the menu, PLAY (first entry), TUTORIAL (third entry of the play menu). */
    private static MainActivity startTutorial() {
        MainActivity kActivity = openTitleMenu();
        choose(kActivity, ROW_1);
        choose(kActivity, ROW_5);
        assertTrue(GameHost.runUntil(kActivity, "PhaseMainTutorialMode", 5000));
        return kActivity;
    }

    private static String script(MainActivity kActivity) {
        Object kAction = GameHost.field(PhaseMainTutorialMode.class, "m_kAction", GameHost.phase(kActivity));
        return (String) GameHost.field(ActionSingleMode.class, "m_strScriptMissionFile", kAction);
    }
}
