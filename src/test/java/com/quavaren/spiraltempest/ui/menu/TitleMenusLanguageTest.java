/*
 * For each of three languages, this sets the Robolectric resource qualifiers, opens the title menu
 * through the PhaseMenuTitleTest helpers and signs in. It then walks a table of touch paths on
 * that one activity. After each touch it checks the name of the menu now shown, and after each
 * path it presses back until the title returns. The paths share the activity, so each path must
 * end at the title for the next path's first touch to land on the title's rows.
 */
package com.quavaren.spiraltempest.ui.menu;

import static org.junit.Assert.assertEquals;

import android.view.KeyEvent;

import com.quavaren.host.GameHost;
import com.quavaren.spiraltempest.phase.PhaseMenuTitleTest;
import com.quavaren.spiraltempest_standard.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * In English, Korean and Japanese the start reaches the title, and every title menu opens and closes: a
 * missing token, image or sound would stop the game on the way.
 */
@RunWith(RobolectricTestRunner.class)
public class TitleMenusLanguageTest {
    static final float ROW_1 = PhaseMenuTitleTest.ROW_1, ROW_2 = PhaseMenuTitleTest.ROW_2, ROW_3 = PhaseMenuTitleTest.ROW_3,
            ROW_4 = PhaseMenuTitleTest.ROW_4, ROW_5 = PhaseMenuTitleTest.ROW_5;

    @Test
    public void everyMenuOpensAndClosesInEachLanguage() {
        // A new activity is opened for each language, so no menu state carries over from one
        // language to the next.
        for (String strLanguage : new String[] {"en", "ko", "ja"}) {
            // This is set before openTitleMenu so the activity is built with that language's
            // resources; "ko" gives "ko-" followed by the host's qualifiers.
            RuntimeEnvironment.setQualifiers(strLanguage + "-" + GameHost.QUALIFIERS);
            MainActivity kActivity = PhaseMenuTitleTest.openTitleMenu();
            kActivity.SignIn();
            // Each path: the rows touched from the title menu, and the menu each touch opens.
            Object[][] akPath = {
                {new float[] {ROW_1, ROW_3}, new String[] {"eMENU_PLAY_MODE", "eMENU_PLAY_DIFFICULTY"}},
                {new float[] {ROW_2, ROW_3}, new String[] {"eMENU_CUSTOMIZE", "eMENU_CUSTOMIZE_EQUIPMENT"}},
                {new float[] {ROW_2, ROW_4}, new String[] {"eMENU_CUSTOMIZE", "eMENU_CUSTOMIZE_COSTUME"}},
                {new float[] {ROW_2, ROW_5}, new String[] {"eMENU_CUSTOMIZE", "eMENU_CUSTOMIZE_SHAPE"}},
                {new float[] {ROW_3, ROW_3}, new String[] {"eMENU_OPTION", "eMENU_OPTION"}},
                {new float[] {ROW_3, ROW_4}, new String[] {"eMENU_OPTION", "eMENU_OPTION"}},
                {new float[] {ROW_3, ROW_5}, new String[] {"eMENU_OPTION", "eMENU_OPTION"}},
                {new float[] {ROW_4, ROW_3, ROW_3}, new String[] {"eMENU_RECORDS", "eMENU_RECORDS_SCOREBOARD", "eMENU_RECORDS_SCOREBOARD_DIFFICULTY"}},
                {new float[] {ROW_5, ROW_3}, new String[] {"eMENU_SHOP", "eMENU_SHOP"}},
            };
            for (Object[] akStep : akPath) {
                float[] afRow = (float[]) akStep[0];
                String[] astrMenu = (String[]) akStep[1];
                // One index walks both the rows and the expected menus, so a path's two arrays
                // must be the same length: the records path touches ROW_4, ROW_3, ROW_3 and
                // expects three menus in turn.
                for (int i = 0; i < afRow.length; ++i) {
                    PhaseMenuTitleTest.choose(kActivity, afRow[i]);
                    assertEquals(strLanguage, astrMenu[i], PhaseMenuTitleTest.menu(kActivity));
                }
                // This presses back at most four times and stops as soon as the title shows; the
                // deepest path takes three touches.
                for (int i = 0; i < 4 && !"eMENU_TITLE".equals(PhaseMenuTitleTest.menu(kActivity)); ++i) {
                    kActivity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                    kActivity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                    // Lets 300 ms of game run so the press is handled before the menu is read
                    // again.
                    GameHost.run(300);
                }
                // If the presses did not reach the title, the test fails here, with the language
                // as the message.
                assertEquals(strLanguage, "eMENU_TITLE", PhaseMenuTitleTest.menu(kActivity));
            }
        }
    }
}
