/*
 * Changes settings through taps on the title's option and customize menus. It checks that the
 * player's ConfigManager, the audio manager and the unit's props groups change at once. It then
 * ends the activity and starts a new one to check that the values come back. start keeps the
 * ActivityController in m_kController, so restart can take that same activity through pause, stop
 * and destroy before starting again. The menu rows and helpers come from PhaseMenuTitleTest, and
 * the player comes from MissionFlowTest.
 */
package com.quavaren.spiraltempest.ui.menu;

import static com.quavaren.spiraltempest.phase.MissionFlowTest.player;
import static com.quavaren.spiraltempest.phase.PhaseMenuTitleTest.ROW_2;
import static com.quavaren.spiraltempest.phase.PhaseMenuTitleTest.ROW_3;
import static com.quavaren.spiraltempest.phase.PhaseMenuTitleTest.ROW_4;
import static com.quavaren.spiraltempest.phase.PhaseMenuTitleTest.ROW_5;
import static com.quavaren.spiraltempest.phase.PhaseMenuTitleTest.ROW_6;
import static com.quavaren.spiraltempest.phase.PhaseMenuTitleTest.choose;
import static com.quavaren.spiraltempest.phase.PhaseMenuTitleTest.menu;
import static com.quavaren.spiraltempest.phase.PhaseMenuTitleTest.openTitleMenu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.quavaren.host.GameHost;
import com.quavaren.host.ShadowGameSurfaceView;
import com.quavaren.library.audio.Audio2DManager;
import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.spiraltempest.Game;
import com.quavaren.spiraltempest.config.ConfigDefine;
import com.quavaren.spiraltempest.config.ConfigManager;
import com.quavaren.spiraltempest.phase.PhaseMenuTitle;
import com.quavaren.spiraltempest.widget.WidgetButton;
import com.quavaren.spiraltempest_standard.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** What the player sets in the title's options and customize menus is heard and seen at once, and is still there when the app is started again. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGameSurfaceView.class, qualifiers = GameHost.QUALIFIERS)
public class OptionCustomizeTest {
    // Menu buttons are centred at x 240; rows from the top of the 1280x720 screen.
    static final float ROW_CUSTOMIZE = ROW_2, ROW_OPTION = ROW_3;
    /**
     * Inside customize, costume and shape sit on rows 4 and 5 and back on row 6, while the costume
     * page's back button sits lower, at 657.5.
     */
    static final float ROW_COSTUME = ROW_4, ROW_SHAPE = ROW_5, ROW_BACK = ROW_6, ROW_COSTUME_BACK = 657.5f;
    /**
     * The option menu's video and audio pages are chosen from rows 4 and 5.
     */
    static final float ROW_VIDEO = ROW_4, ROW_AUDIO = ROW_5;

    private ActivityController<MainActivity> m_kController;

    /** Starts the game and opens the title menu from the start screen. */
    private MainActivity start() {
        m_kController = GameHost.start();
        // Also opens the title menu, so every restart lands on it too.
        return openTitleMenu(m_kController);
    }

    /** The app ended and started again; the private files stay. */
    private MainActivity restart() {
        // The old activity is taken down fully before the new one starts.
        m_kController.pause().stop().destroy();
        return start();
    }

    private static Audio2DManager audio(MainActivity kActivity) {
        return (Audio2DManager) GameHost.field(Game.class, "m_kAudio2DManager", GameHost.game(kActivity));
    }

    /** Taps entry iIndex of the list the open costume or shape menu shows. */
    private static void chooseFromList(MainActivity kActivity, Class<?> kMenuClass, int iIndex) {
        // PhaseMenuTitle's m_kMenu holds the open customize page, and that page's own m_kMenu
        // holds its list menu. kMenuClass must therefore be the page class that declares that
        // field.
        Object kMenu = GameHost.field(PhaseMenuTitle.class, "m_kMenu", GameHost.phase(kActivity));
        UIMenuTitleCustomizeMenu kList = (UIMenuTitleCustomizeMenu) GameHost.field(kMenuClass, "m_kMenu", kMenu);
        WidgetButton kButton = kList.GetList().GetButton(iIndex);
        Vec3 vPosition = kButton.GetPosition(), vLocal = kButton.GetPositionLocal();
        // The button's position plus its local offset is measured from the screen centre with y
        // up. The tap converts this to pixels of the 1280x720 screen, so a button at (-400, 100)
        // is tapped at (240, 260).
        GameHost.tap(kActivity, 640 + vPosition.GetX() + vLocal.GetX(), 360 - vPosition.GetY() - vLocal.GetY());
        GameHost.run(100);
    }

    private static String worn(MainActivity kActivity, int iGroup) {
        // Returns null when the unit has no props group in that slot, and otherwise the group's
        // file name.
        return player(kActivity).GetUnit().GetPropsGroup(iGroup) == null ? null : player(kActivity).GetUnit().GetPropsGroup(iGroup).GetFileName();
    }

    @Test
    public void optionsApplyAtOnceAndHoldAfterARestart() {
        MainActivity kActivity = start();
        choose(kActivity, ROW_OPTION);              // opens on the game page
        assertEquals("eMENU_OPTION", menu(kActivity));
        GameHost.tap(kActivity, 853, 120);          // ranking mode: enable
        GameHost.tap(kActivity, 776, 240);          // pad layout: gunner
        ConfigManager kConfig = player(kActivity).GetConfigManager();
        assertTrue(kConfig.GetGame().IsRankingMode());
        // The gunner layout leaves 8 as the weapon action key id, the same number that is checked
        // after the restart.
        assertEquals(8, kConfig.GetGame().GetActionKeyId(ConfigDefine.eACTION_KEY_WEAPON));
        choose(kActivity, ROW_VIDEO);
        GameHost.tap(kActivity, 1063, 120);         // virtual pad: disable
        assertFalse(kConfig.GetVideo().IsDisplayVirtualPad());
        choose(kActivity, ROW_AUDIO);
        // The press stays down for a run of 300 before release, so the held "-" lowers the volume;
        // the check only needs it to end below 0.9.
        GameHost.touch(kActivity, MotionEvent.ACTION_DOWN, 800, 230);   // music volume: "-" held
        GameHost.run(300);
        GameHost.touch(kActivity, MotionEvent.ACTION_UP, 800, 230);
        GameHost.run(50);
        float fMusic = kConfig.GetAudio().GetVolumeMusic();
        assertTrue(fMusic < 0.9f);
        // Exact equality shows that the audio manager took the new volume at once.
        assertEquals(fMusic, audio(kActivity).GetMusicVolume(), 0.0f);
        choose(kActivity, ROW_BACK);
        assertEquals("eMENU_TITLE", menu(kActivity));

        // From here on, every value is read from the new activity's objects, which are loaded from
        // the saved settings.
        kActivity = restart();
        kConfig = player(kActivity).GetConfigManager();
        assertTrue(kConfig.GetGame().IsRankingMode());
        assertEquals(ConfigDefine.eJOYSTICK_TYPE_GUNNER, kConfig.GetGame().GetJoystickType());
        assertEquals(8, kConfig.GetGame().GetActionKeyId(ConfigDefine.eACTION_KEY_WEAPON));
        assertFalse(kConfig.GetVideo().IsDisplayVirtualPad());
        // After the round trip through storage, a tolerance of 0.001 is allowed.
        assertEquals(fMusic, kConfig.GetAudio().GetVolumeMusic(), 0.001f);
        assertEquals(fMusic, audio(kActivity).GetMusicVolume(), 0.001f);
    }

    @Test
    public void aCostumeAndAShapeChosenBuildThePlayerAfterARestart() {
        MainActivity kActivity = start();
        choose(kActivity, ROW_CUSTOMIZE);
        choose(kActivity, ROW_COSTUME);             // opens on the shirts
        chooseFromList(kActivity, UIMenuTitleCustomizeCostume.class, 1);
        // Props group 11 must hold a file after the choice, and its name is kept to compare after
        // the restart.
        String strShirt = worn(kActivity, 11);
        assertTrue(strShirt, strShirt != null);
        choose(kActivity, ROW_COSTUME_BACK);
        choose(kActivity, ROW_SHAPE);               // opens on the hair
        chooseFromList(kActivity, UIMenuTitleCustomizeShape.class, 1);
        // The hair choice is read from props group 2 in the same way.
        String strHair = worn(kActivity, 2);
        assertTrue(strHair, strHair != null);
        choose(kActivity, ROW_BACK);
        assertEquals("eMENU_CUSTOMIZE", menu(kActivity));
        choose(kActivity, ROW_BACK);                // leaving customize keeps the player
        assertEquals("eMENU_TITLE", menu(kActivity));

        kActivity = restart();
        // The rebuilt player wears the same files in both slots.
        assertEquals(strShirt, worn(kActivity, 11));
        assertEquals(strHair, worn(kActivity, 2));
    }
}
