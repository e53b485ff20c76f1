/*
 * Starts MainActivity under Robolectric through GameHost and follows the game's phase by name:
 * first the logo, then the title. Touch, the back key, pause, recreation, the device language and
 * a lost input device each alter or hold that path. GameHost.runUntil advances time until the
 * named phase is current or the limit passes, and the tests assert on its result. Each test starts
 * its own activity, and the language test starts two, one per language.
 */
package com.quavaren.spiraltempest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.hardware.input.InputManager;
import android.view.InputDevice;
import android.view.KeyEvent;

import com.android.inputmanagercompat.InputManagerCompat;
import com.quavaren.host.GameHost;
import com.quavaren.host.ShadowGameSurfaceView;
import com.quavaren.spiraltempest.token.TokenLanguageManager;
import com.quavaren.spiraltempest_standard.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The start: MainActivity builds the game on its first frame, shows the logo and moves on to the title. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGameSurfaceView.class, qualifiers = GameHost.QUALIFIERS)
public class GameStartTest {
    @Test
    public void startShowsTheLogoThenTheTitle() {
        MainActivity kActivity = GameHost.start().get();
        assertTrue(GameHost.runUntil(kActivity, "PhaseMenuLogo", 500));
        // The logo ends by itself, so the title is reached with no input within 5 s.
        assertTrue(GameHost.runUntil(kActivity, "PhaseMenuTitle", 5000));
    }

    @Test
    public void aTouchSkipsTheLogo() {
        MainActivity kActivity = GameHost.start().get();
        assertTrue(GameHost.runUntil(kActivity, "PhaseMenuLogo", 500));
        // A tap at the centre of the 1280x720 screen ends the logo early.
        GameHost.tap(kActivity, 640, 360);
        // 90 frames of logo would take 0.9 s; skipped, it ends sooner.
        assertTrue(GameHost.runUntil(kActivity, "PhaseMenuTitle", 600));
    }

    @Test
    public void theDeviceLanguagePicksTheUiText() {
        // The two arrays pair up by index: a "ko" device must load ui_kr and a "ja" device ui_jp.
        String[] astrLanguage = {"ko", "ja"};
        String[] astrFile = {"ui_kr", "ui_jp"};
        for (int i = 0; i < astrLanguage.length; ++i) {
            // Prefixing the language to the shared qualifiers changes only the device locale
            // before the next activity starts.
            RuntimeEnvironment.setQualifiers(astrLanguage[i] + "-" + GameHost.QUALIFIERS);
            MainActivity kActivity = GameHost.start().get();
            assertTrue(GameHost.runUntil(kActivity, "PhaseMenuLogo", 500));
            // The text manager the game loaded is private in GameManager, so it is read by
            // reflection.
            TokenLanguageManager kLoaded = (TokenLanguageManager) GameHost.field(GameManager.class, "m_kTokenLanguageManager", GameHost.game(kActivity));
            TokenLanguageManager kExpected = new TokenLanguageManager();
            kExpected.Initialize();
            kExpected.Load(kActivity, astrFile[i], "raw");
            // The game's text for a key must match the file for the device language.
            assertEquals(kExpected.GetString("msg_shop_price"), kLoaded.GetString("msg_shop_price"));
            // The same key read again after ui_default is loaded must differ, so a game that fell
            // back to the default text would fail even if the first check passed.
            kExpected.Load(kActivity, "ui_default", "raw");
            assertNotEquals(kExpected.GetString("msg_shop_price"), kLoaded.GetString("msg_shop_price"));
        }
    }

    @Test
    public void pauseStopsTheGameAndResumeGoesOn() {
        ActivityController<MainActivity> kController = GameHost.start();
        assertTrue(GameHost.runUntil(kController.get(), "PhaseMenuLogo", 500));
        // Pausing must stop game time: 3 s is about three times the logo's length, yet the logo
        // must still be current.
        kController.pause();
        // The logo ends by itself in about a second; paused, it stays.
        GameHost.run(3000);
        assertEquals("PhaseMenuLogo", GameHost.phaseName(kController.get()));
        kController.resume();
        // After resume, the logo goes on and ends within 3 s.
        assertTrue(GameHost.runUntil(kController.get(), "PhaseMenuTitle", 3000));
    }

    @Test
    public void aRecreatedActivityKeepsTheLogoForItsFullTime() {
        ActivityController<MainActivity> kController = GameHost.start();
        // Recreating before the first frame makes the game start in the new activity instead.
        kController.recreate();
        assertTrue(GameHost.runUntil(kController.get(), "PhaseMenuLogo", 500));
        // 90 frames of logo take 0.9 s at one frame a tick; a second tick beside it halves that.
        GameHost.run(700);
        assertEquals("PhaseMenuLogo", GameHost.phaseName(kController.get()));
    }

    @Test
    public void aPadLostAsTheAppStopsLeavesTheGameOnReturn() {
        InputManager kInput = RuntimeEnvironment.getApplication().getSystemService(InputManager.class);
        // The pad reports as both keyboard and gamepad, and exists before the activity starts.
        shadowOf(kInput).addInputDevice(new InputDevice.Builder().setId(10).setName("pad")
                .setSources(InputDevice.SOURCE_KEYBOARD | InputDevice.SOURCE_GAMEPAD).build());
        ActivityController<MainActivity> kController = GameHost.start();
        assertTrue(GameHost.runUntil(kController.get(), "PhaseMenuLogo", 500));
        shadowOf(kInput).removeInputDevice(10);
        ((InputManagerCompat.InputDeviceListener) GameHost.view(kController.get())).onInputDeviceRemoved(10);
        kController.pause().stop();
        GameHost.run(1000);
        // After stop and 1 s away, the activity restarts; the view must still be the game's
        // OpenGLSurfaceView and the game must still reach the title.
        kController.restart().resume();
        GameHost.run(10);
        assertTrue(GameHost.view(kController.get()) instanceof MainActivity.OpenGLSurfaceView);
        assertTrue(GameHost.runUntil(kController.get(), "PhaseMenuTitle", 3000));
    }

    @Test
    public void backOnTheLogoEndsTheApp() {
        MainActivity kActivity = GameHost.start().get();
        assertTrue(GameHost.runUntil(kActivity, "PhaseMenuLogo", 500));
        kActivity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        kActivity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Back on the logo finishes the activity at once, with no frames run between the key and
        // the check.
        assertTrue(kActivity.isFinishing());
    }
}
