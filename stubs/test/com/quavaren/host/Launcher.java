/*
 * The start: runs MainActivity under Robolectric (the device stand-in) for a number of seconds of device
 * time, hands it the touches and keys given, and prints what the screen would show as far as it can tell:
 * the phase each time it changes.
 *   mvn -q -B test -Dtest=Launcher -Dlaunch.seconds=20 -Dlaunch.input="640,360@3;back@12" [-Dlaunch.locale=ko]
 * launch.input: ';'-separated events, "x,y@s" a tap at screen pixel (x, y) of 1280x720 at second s,
 * "back@s" the back key.
 */
package com.quavaren.host;

import android.view.KeyEvent;

import com.quavaren.spiraltempest_standard.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGameSurfaceView.class, qualifiers = GameHost.QUALIFIERS)
public class Launcher {
    @Test
    public void run() {
        String strLocale = System.getProperty("launch.locale", "");
        if (!strLocale.isEmpty())
            RuntimeEnvironment.setQualifiers("+" + strLocale);
        long lMillis = (long) (Float.parseFloat(System.getProperty("launch.seconds", "20")) * 1000);
        String[] astrInput = System.getProperty("launch.input", "").split(";");
        MainActivity kActivity = GameHost.start().get();
        String strShown = "";
        for (long l = 0; l <= lMillis && !kActivity.isFinishing(); l += 10) {
            for (String strEvent : astrInput) {
                if (strEvent.isEmpty() || (long) (Float.parseFloat(strEvent.split("@")[1]) * 1000) != l)
                    continue;
                String strWhat = strEvent.split("@")[0];
                System.out.printf("%7.2fs input %s%n", l / 1000f, strWhat);
                if (strWhat.equals("back")) {
                    kActivity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                    kActivity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                } else {
                    String[] astrXY = strWhat.split(",");
                    GameHost.tap(kActivity, Float.parseFloat(astrXY[0]), Float.parseFloat(astrXY[1]));
                    l += 100;   // the device time the tap lets pass
                }
            }
            String strPhase = GameHost.phaseName(kActivity);
            if (!strPhase.equals(strShown))
                System.out.printf("%7.2fs phase %s%n", l / 1000f, strShown = strPhase);
            GameHost.run(10);
        }
        System.out.println(kActivity.isFinishing() ? "the activity finished" : "still running: " + strShown);
    }
}
