package com.quavaren.spiraltempest.weapon;

import static com.quavaren.spiraltempest.phase.MissionFlowTest.EASY;
import static com.quavaren.spiraltempest.phase.MissionFlowTest.STORY;
import static com.quavaren.spiraltempest.phase.MissionFlowTest.action;
import static com.quavaren.spiraltempest.phase.MissionFlowTest.player;
import static com.quavaren.spiraltempest.phase.MissionFlowTest.script;
import static com.quavaren.spiraltempest.phase.MissionFlowTest.startRun;
import static com.quavaren.spiraltempest.phase.PhaseMenuTitleTest.openTitleMenu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.quavaren.host.GameHost;
import com.quavaren.host.ShadowGameSurfaceView;
import com.quavaren.library.graphic3d.mesh.MeshManager;
import com.quavaren.library.graphic3d.shader.ShaderManager;
import com.quavaren.library.graphic3d.texture.TextureManager;
import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.library.utilities.Defines;
import com.quavaren.spiraltempest.Game;
import com.quavaren.spiraltempest.action.Action;
import com.quavaren.spiraltempest.props.node.PropsNodeDefine;
import com.quavaren.spiraltempest.props.node.data.PropsNodeData;
import com.quavaren.spiraltempest.shot.ShotLauncher;
import com.quavaren.spiraltempest.shot.ShotManager;
import com.quavaren.spiraltempest.shot.laser.ShotLaser;
import com.quavaren.spiraltempest_standard.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The default player's guns in chapter 1, fired with the on-screen weapon button: a tap (charge, then fire)
 * fires the primary gun once; holding it fires the secondary gun full-auto, one shot each time the gun's
 * fire motion ends, until the button is let go.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGameSurfaceView.class, qualifiers = GameHost.QUALIFIERS)
public class WeaponGunTest {
    // Inside the weapon button, the triangle at the bottom right (WidgetButtonActionWeapon).
    static final float BUTTON_X = 1030f, BUTTON_Y = 660f;
    // Just left of the drawn triangle (lower left corner at 920, 720 on the 1280x720 screen).
    static final float BESIDE_X = 895f, BESIDE_Y = 712f;
    // The default player's guns (bin_inf_def_player_acr).
    static final String PRIMARY_GUN = "inf_player_gun_001_nod", SECONDARY_GUN = "inf_player_gun_002_nod";

    MainActivity m_kActivity;
    ShotManager m_kShots;
    List<Vec3> m_kLast = new ArrayList<>();

    /** Title → Play → Story → Easy, then touches through the opening dialogue until the player has control. */
    void startChapter() {
        m_kActivity = openTitleMenu();
        startRun(m_kActivity, STORY, EASY);
        m_kShots = (ShotManager) GameHost.field(Action.class, "m_kShotManagerPlayer", action(m_kActivity));
        for (int i = 0; i < 50 && script(m_kActivity).IsEventMode(); ++i) {
            GameHost.run(200);
            GameHost.tap(m_kActivity, 640, 360);
        }
        GameHost.run(300);
        assertFalse(script(m_kActivity).IsEventMode());
        newShots();
        assertEquals(0, m_kShots.GetBulletDataNumbers());
    }

    /**
     * Bullets in the player's shot manager that are not a bullet of the last look moved on: a bullet flies
     * well under one unit an update, and the manager reuses its slots, so slots cannot tell shots apart.
     */
    int newShots() {
        List<Vec3> kNow = new ArrayList<>();
        int iNew = 0;
        for (int i = 0; i < m_kShots.GetBulletDataNumbers(); ++i) {
            Vec3 vShot = new Vec3();
            vShot.Set(m_kShots.GetBulletData(i).GetPosition());
            kNow.add(vShot);
            boolean bOld = false;
            for (Vec3 vLast : m_kLast)
                bOld |= Math.hypot(vShot.GetX() - vLast.GetX(), vShot.GetY() - vLast.GetY()) < 1.0;
            if (!bOld)
                ++iNew;
        }
        m_kLast = kNow;
        return iNew;
    }

    /** Runs iUpdates game updates (10 ms each) and gives the new shots of each. */
    int[] shotsPerUpdate(int iUpdates) {
        int[] aiShots = new int[iUpdates];
        for (int i = 0; i < iUpdates; ++i) {
            GameHost.run(10);
            aiShots[i] = newShots();
            assertTrue("one shot per Fire", aiShots[i] <= 1);
        }
        return aiShots;
    }

    static int sum(int[] aiShots) {
        int iSum = 0;
        for (int i : aiShots)
            iSum += i;
        return iSum;
    }

    /** Updates a gun's fire motion lasts: every update whose tick (33 a step) is within its maximum, and the one that ends it. */
    int fireMotionUpdates(String strGun, String strState) {
        Game kGame = (Game) GameHost.game(m_kActivity);
        PropsNodeData kData = new PropsNodeData();
        kData.Initialize();
        kData.Load(m_kActivity, strGun, "raw", (ShaderManager) GameHost.field(Game.class, "m_kShaderManager", kGame),
                (MeshManager) GameHost.field(Game.class, "m_kMeshManager", kGame),
                (TextureManager) GameHost.field(Game.class, "m_kTextureManager", kGame), null);
        for (int i = 0; i < kData.m_iStateNumbers; ++i)
            if (kData.m_akState[i].m_iStateId == PropsNodeDefine.TagKeyFrameToId(strState))
                return kData.m_akState[i].m_akMotion[0].m_iTickMaximum / Defines.eUPDATE_TICK_FRAME + 2;
        throw new AssertionError(strGun + " has no " + strState + " motion, so its gun never ends a shot");
    }

    @Test
    public void eachTapFiresOneShot() {
        startChapter();
        // Taps follow each other as soon as the primary gun's fire motion allows, before wave 1 comes
        // within melee range (a tap then becomes a melee attack).
        int iCycle = fireMotionUpdates(PRIMARY_GUN, "fire_primary");
        for (int i = 0; i < 3; ++i) {
            GameHost.touch(m_kActivity, MotionEvent.ACTION_DOWN, BUTTON_X, BUTTON_Y);     // charge
            int iShots = sum(shotsPerUpdate(2));
            GameHost.touch(m_kActivity, MotionEvent.ACTION_UP, BUTTON_X, BUTTON_Y);       // fire
            iShots += sum(shotsPerUpdate(iCycle + 5));
            assertEquals("tap " + (i + 1), 1, iShots);
        }
    }

    @Test
    public void aTapBesideTheDrawnButtonFiresNothing() {
        startChapter();
        GameHost.touch(m_kActivity, MotionEvent.ACTION_DOWN, BESIDE_X, BESIDE_Y);
        int iShots = sum(shotsPerUpdate(2));
        GameHost.touch(m_kActivity, MotionEvent.ACTION_UP, BESIDE_X, BESIDE_Y);
        iShots += sum(shotsPerUpdate(fireMotionUpdates(PRIMARY_GUN, "fire_primary") + 5));
        assertEquals(0, iShots);
    }

    @Test
    public void holdingFiresAtTheFireMotionRateUntilLetGo() {
        startChapter();
        int iCycle = fireMotionUpdates(SECONDARY_GUN, "fire_secondary");
        GameHost.touch(m_kActivity, MotionEvent.ACTION_DOWN, BUTTON_X, BUTTON_Y);
        int[] aiShots = shotsPerUpdate(10 * iCycle);
        List<Integer> kAt = new ArrayList<>();
        for (int i = 0; i < aiShots.length; ++i)
            if (aiShots[i] == 1)
                kAt.add(i);
        assertTrue("full-auto fires while held: " + kAt, kAt.size() >= 8);
        for (int i = 1; i < kAt.size(); ++i) {
            int iGap = kAt.get(i) - kAt.get(i - 1);
            assertTrue("a shot each fire motion (" + iCycle + " updates), got " + iGap, Math.abs(iGap - iCycle) <= 1);
        }
        GameHost.touch(m_kActivity, MotionEvent.ACTION_UP, BUTTON_X, BUTTON_Y);
        assertEquals("no shots after letting go", 0, sum(shotsPerUpdate(iCycle + 50)));
    }

    /**
     * A spent shot (one that left the stage or hit) stays in the manager, unused, until the next update;
     * meanwhile the distance to the nearest shot (the enemies' shots drive the player's damage guide with it)
     * is still that of a shot in flight.
     */
    @Test
    public void shotsLeavingTheStageLeaveTheNearestShotInFlight() {
        startChapter();
        GameHost.touch(m_kActivity, MotionEvent.ACTION_DOWN, BUTTON_X, BUTTON_Y);
        int iSeen = 0;
        for (int i = 0; i < 1500 && iSeen < 3; ++i) {
            GameHost.run(10);
            boolean bLeft = false, bInFlight = false;
            for (int j = 0; j < m_kShots.GetBulletDataNumbers(); ++j) {
                bLeft |= !m_kShots.GetBulletData(j).GetUse();
                bInFlight |= m_kShots.GetBulletData(j).GetUse();
            }
            if (bLeft && bInFlight) {
                ++iSeen;
                assertTrue("a shot in flight is found", 0.0f <= m_kShots.CheckNearestShot(player(m_kActivity)));
            }
        }
        GameHost.touch(m_kActivity, MotionEvent.ACTION_UP, BUTTON_X, BUTTON_Y);
        assertTrue("shots left the stage while others flew", iSeen > 0);
    }

    /** The force cannon's laser (type 5) widens while it charges, from 0.05 up to its cap. */
    @Test
    public void aChargingCannonLaserWidens() {
        startChapter();
        Vec3 vAt = new Vec3();
        vAt.Set(player(m_kActivity).GetUnit().GetPosition());
        ShotLaser kLaser = (ShotLaser) ShotLauncher.LaunchShotLaser(player(m_kActivity).GetUnit(), m_kShots,
                0, 5, 1, 0, 0, 50, 10, 10, vAt, new Vec3(), new Vec3(), null);
        GameHost.run(50);
        assertTrue((Float) GameHost.field(ShotLaser.class, "m_fWidthScale", kLaser) > 0.05f);
    }
}
