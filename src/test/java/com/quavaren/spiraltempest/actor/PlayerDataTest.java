/*
 * Robolectric tests of how the local player is built on start and kept in two private files. Each
 * test starts the host, and player() runs it to the logo menu phase, then takes the game manager's
 * local player field. describe() turns that player's unit into one comparable string. read() and
 * write() reach the same files dir the game uses, so a test can check the saved bytes or plant bad
 * ones before a start.
 */
package com.quavaren.spiraltempest.actor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.quavaren.host.GameHost;
import com.quavaren.host.ShadowGameSurfaceView;
import com.quavaren.spiraltempest.GameManager;
import com.quavaren.spiraltempest.actor.common.player.ActorPlayer;
import com.quavaren.spiraltempest.props.group.PropsGroup;
import com.quavaren.spiraltempest.unit.common.Unit;
import com.quavaren.spiraltempest.unit.common.data.UnitPropsGroupData;
import com.quavaren.spiraltempest_standard.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

/** The local player: built from the default data on a first start and saved to private files, which later starts build it from. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGameSurfaceView.class, qualifiers = GameHost.QUALIFIERS)
public class PlayerDataTest {
    private static final String ACTOR = "customize_acr_v001.inf";
    private static final String UNIT = "customize_uni_v001.inf";
    /**
     * The expected describe() output for the default player: seven tagged props groups in slot
     * order, then the skin's red, green and blue.
     */
    private static final String DEFAULT_UNIT = "BODY inf_player_body_001_grp|FACE inf_player_face_001_grp|FORCE REACTOR SINGLE inf_player_fr_001_grp|SHIELD inf_player_shield_001_grp|"
            + "PRIMARY WEAPON GUN inf_player_gun_001_grp|SECONDARY WEAPON GUN inf_player_gun_002_grp|MELEE WEAPON inf_player_melee_001_grp|skin 255 224 200";

    @Test
    public void aFirstStartSavesTheDefaultPlayerAndTheNextStartBuildsItFromTheFiles() throws IOException {
        ActivityController<MainActivity> kFirst = GameHost.start();
        ActorPlayer kPlayer = player(kFirst.get());
        assertEquals("PILOT", kPlayer.GetCallsign());
        assertEquals(DEFAULT_UNIT, describe(kPlayer));
        byte[] abActor = read(ACTOR), abUnit = read(UNIT);
        // The actor file names the unit file and holds the call sign, each between bars.
        assertEquals(" |" + UNIT + "| |PILOT|", new String(abActor));
        // The first activity is taken to its end before the second start; the files it wrote stay
        // in the files dir for that start.
        kFirst.pause().stop().destroy();

        // In Japanese the default player would take the call sign パイロット: PILOT shows the saved files were used.
        RuntimeEnvironment.setQualifiers("ja-" + GameHost.QUALIFIERS);
        MainActivity kSecond = GameHost.start().get();
        ActorPlayer kAgain = player(kSecond);
        assertEquals("PILOT", kAgain.GetCallsign());
        assertEquals(DEFAULT_UNIT, describe(kAgain));
        // Exporting the loaded player again must give back the first start's bytes exactly, so a
        // load followed by a save round-trips.
        assertTrue(kAgain.ExportCustomizeActorData(kSecond));
        assertTrue(kAgain.ExportCustomizeUnitData(kSecond));
        assertArrayEquals(abActor, read(ACTOR));
        assertArrayEquals(abUnit, read(UNIT));
    }

    @Test
    public void aCustomizeFileThatFailsToLoadFallsBackToTheDefaultPlayer() throws IOException {
        // An empty file fails to load: the default player is built, with the language's call sign, and both files are written anew.
        RuntimeEnvironment.setQualifiers("ja-" + GameHost.QUALIFIERS);
        write(ACTOR, "");
        // A one-character unit file is planted as well, so neither saved file can be taken as
        // valid.
        write(UNIT, "x");
        ActorPlayer kPlayer = player(GameHost.start().get());
        assertEquals("パイロット", kPlayer.GetCallsign());
        assertEquals(DEFAULT_UNIT, describe(kPlayer));
        assertEquals(" |" + UNIT + "| |パイロット|", new String(read(ACTOR)));
        // Only the start of the rewritten unit file is checked: its header fields and then the
        // BODY group's tag and file name.
        assertTrue(new String(read(UNIT)).startsWith(" |7||BODY|inf_player_body_001_grp|"));
    }

    private static ActorPlayer player(MainActivity kActivity) {
        // The wait is capped at 500 in GameHost's run units. By the logo menu phase the local
        // player is set, and it is read from a private field.
        assertTrue(GameHost.runUntil(kActivity, "PhaseMenuLogo", 500));
        return (ActorPlayer) GameHost.field(GameManager.class, "m_kLocalPlayer", GameHost.game(kActivity));
    }

    /** Each props group's tag and file, then the skin colour. */
    private static String describe(ActorPlayer kPlayer) {
        Unit kUnit = kPlayer.GetUnit();
        StringBuilder kText = new StringBuilder();
        // Slots 0 to 20 are scanned and null slots are skipped, so only the groups present appear,
        // in slot order. The default player gives seven entries.
        for (int i = 0; i < 21; ++i) {
            PropsGroup kGroup = kUnit.GetPropsGroup(i);
            if (kGroup != null)
                kText.append(UnitPropsGroupData.IdToTagGroup(kGroup.GetTagId())).append(' ').append(kGroup.GetFileName()).append('|');
        }
        return kText.append("skin ").append(kUnit.GetDiffuseSkinR()).append(' ').append(kUnit.GetDiffuseSkinG()).append(' ').append(kUnit.GetDiffuseSkinB()).toString();
    }

    private static byte[] read(String strName) throws IOException {
        return Files.readAllBytes(new File(RuntimeEnvironment.getApplication().getFilesDir(), strName).toPath());
    }

    private static void write(String strName, String strText) throws IOException {
        // MODE_PRIVATE replaces any existing file, so the planted text is the whole content. An
        // empty string leaves a zero-byte file.
        try (FileOutputStream kOut = RuntimeEnvironment.getApplication().openFileOutput(strName, Context.MODE_PRIVATE)) {
            kOut.write(strText.getBytes());
        }
    }
}
