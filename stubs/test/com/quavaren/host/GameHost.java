/*
 * Stand-in for the device around the game: starts MainActivity under Robolectric (landscape 1280x720,
 * with ShadowGameSurfaceView for the GL thread, ShadowGameSoundPool and media players that play), lets device time pass so that MainActivity's own 10 ms
 * tick drives the game, touches the game view, and reads which phase the game is in.
 */
package com.quavaren.host;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.quavaren.spiraltempest.GameManager;
import com.quavaren.spiraltempest_standard.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.time.Duration;

public final class GameHost {
    public static final String QUALIFIERS = "w1280dp-h720dp-land-mdpi";

    private GameHost() {}

    public static ActivityController<MainActivity> start() {
        // A device knows each sound's length; every sound here is a second long at most.
        ShadowMediaPlayer.setMediaInfoProvider(kSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** Lets this much device time pass on the main looper. */
    public static void run(long lMillis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(lMillis));
    }

    public static GameManager game(MainActivity kActivity) {
        return (GameManager) field(MainActivity.class, "m_kGame", kActivity);
    }

    public static Object phase(MainActivity kActivity) {
        GameManager kGame = game(kActivity);
        return kGame == null ? null : field(GameManager.class, "m_kPhase", kGame);
    }

    public static String phaseName(MainActivity kActivity) {
        Object kPhase = phase(kActivity);
        return kPhase == null ? "none" : kPhase.getClass().getSimpleName();
    }

    /** Runs until the game is in the named phase; false when it is not within lMaxMillis. */
    public static boolean runUntil(MainActivity kActivity, String strPhase, long lMaxMillis) {
        for (long l = 0; l < lMaxMillis; l += 10) {
            if (strPhase.equals(phaseName(kActivity)))
                return true;
            run(10);
        }
        return strPhase.equals(phaseName(kActivity));
    }

    public static View view(MainActivity kActivity) {
        return ((ViewGroup) kActivity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** A finger put down at (x, y) in screen pixels and lifted 50 ms later. */
    public static void tap(MainActivity kActivity, float fX, float fY) {
        touch(kActivity, MotionEvent.ACTION_DOWN, fX, fY);
        run(50);
        touch(kActivity, MotionEvent.ACTION_UP, fX, fY);
        run(50);
    }

    public static void touch(MainActivity kActivity, int iAction, float fX, float fY) {
        long lNow = SystemClock.uptimeMillis();
        MotionEvent kEvent = MotionEvent.obtain(lNow, lNow, iAction, fX, fY, 0);
        view(kActivity).dispatchTouchEvent(kEvent);
        kEvent.recycle();
    }

    public static Object field(Class<?> kClass, String strName, Object kObject) {
        try {
            Field kField = kClass.getDeclaredField(strName);
            kField.setAccessible(true);
            return kField.get(kObject);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
