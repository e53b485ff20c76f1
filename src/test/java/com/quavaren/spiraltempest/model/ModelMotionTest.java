/*
 * Starts the game to the title and takes the local player's kinematics props node and the 2D model
 * node tagged body. It plays motions on the props node and compares that node's offset position
 * with positions computed independently from the motion file's key frames. motion reads the body
 * file again with the game's managers to get the key data, keyPosition interpolates it, and update
 * advances the props node directly, one call per update. Each test must call startWithThePlayer
 * first, since it sets the three fields the other helpers read.
 */
package com.quavaren.spiraltempest.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.quavaren.host.GameHost;
import com.quavaren.host.ShadowGameSurfaceView;
import com.quavaren.library.graphic3d.mesh.MeshManager;
import com.quavaren.library.graphic3d.shader.ShaderManager;
import com.quavaren.library.graphic3d.texture.TextureManager;
import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.library.scenegraph.Node;
import com.quavaren.library.utilities.Defines;
import com.quavaren.spiraltempest.Game;
import com.quavaren.spiraltempest.GameManager;
import com.quavaren.spiraltempest.actor.common.player.ActorPlayer;
import com.quavaren.spiraltempest.props.Props;
import com.quavaren.spiraltempest.props.node.PropsNode;
import com.quavaren.spiraltempest.props.node.PropsNodeDefine;
import com.quavaren.spiraltempest.props.node.data.PropsNodeData;
import com.quavaren.spiraltempest.props.node.data.PropsNodeDataMotion;
import com.quavaren.spiraltempest.props.node.data.PropsNodeDataMotionFrame;
import com.quavaren.spiraltempest_standard.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The default player's body node (inf_player_body_001_nod) as the game builds it (on the title, which gives it its camera): a motion played on it
 * poses the "body" node where the motion file's key frames say (key ticks x 0.6, 33 ticks per update).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGameSurfaceView.class, qualifiers = GameHost.QUALIFIERS)
public class ModelMotionTest {
    /**
     * Raw resource read by motion; the expected positions only match if the player's body was
     * built from this same file.
     */
    static final String BODY_FILE = "inf_player_body_001_nod";

    MainActivity m_kActivity;
    PropsNode m_kBody;
    ModelNode2D m_kBodyNode;

    void startWithThePlayer() {
        m_kActivity = GameHost.start().get();
        assertTrue(GameHost.runUntil(m_kActivity, "PhaseMenuTitle", 3000));
        GameHost.run(100);     // the title hands the player its camera
        ActorPlayer kPlayer = (ActorPlayer) GameHost.field(GameManager.class, "m_kLocalPlayer", GameHost.game(m_kActivity));
        // ApplyMotion and Update are called on this props node; the cast assumes the kinematics
        // node is a PropsNode.
        m_kBody = (PropsNode) kPlayer.GetUnit().GetPropsNodeKinematics();
        // Searches from the 2D model's root for the node whose id matches the body tag;
        // assertPosition reads its offset position.
        m_kBodyNode = (ModelNode2D) Node.FindNode(m_kBody.GetModel2D().GetRootNode(), PropsNodeDefine.TagNameToId("body"));
    }

    /** The body motion file of one state, read with the game's own loader. */
    PropsNodeDataMotion motion(String strState) {
        Game kGame = (Game) GameHost.game(m_kActivity);
        PropsNodeData kData = new PropsNodeData();
        kData.Initialize();
        // The game's own shader, mesh and texture managers, taken by reflection, are passed so the
        // file is read as the game reads it.
        kData.Load(m_kActivity, BODY_FILE, "raw", (ShaderManager) GameHost.field(Game.class, "m_kShaderManager", kGame),
                (MeshManager) GameHost.field(Game.class, "m_kMeshManager", kGame),
                (TextureManager) GameHost.field(Game.class, "m_kTextureManager", kGame), null);
        // Scans the loaded states for the id the state tag maps to and returns that state's first
        // motion; a state not in the file fails the test.
        for (int i = 0; i < kData.m_iStateNumbers; ++i)
            if (kData.m_akState[i].m_iStateId == PropsNodeDefine.TagKeyFrameToId(strState))
                return kData.m_akState[i].m_akMotion[0];
        throw new AssertionError("no state " + strState + " in " + BODY_FILE);
    }

    /** Position the key frames give at tick lTick: linear between the keys around it. */
    static float[] keyPosition(PropsNodeDataMotionFrame kFrame, long lTick) {
        // i ends at the last key whose scaled tick is at or before lTick, but never goes past the
        // second-to-last key, so j = i + 1 stays in range.
        int i = 0;
        // Example: scaled ticks 0, 60 and 120 with lTick 90 advance i to 1, then stop since i + 2
        // is no longer below 3; j is 2 and the rate is (90 - 60) / 60 = 0.5.
        while (i + 2 < kFrame.m_iFrameNumbers && (long) (kFrame.m_aiTick[i + 1] * Defines.eUPDATE_KEYFRAME_SCALE) <= lTick)
            ++i;
        // With a single key, j is clamped to 0, equal to i.
        int j = Math.min(i + 1, kFrame.m_iFrameNumbers - 1);
        // The scaled ticks are truncated to whole ticks by the casts, as the loop's comparison
        // also does.
        long l0 = (long) (kFrame.m_aiTick[i] * Defines.eUPDATE_KEYFRAME_SCALE), l1 = (long) (kFrame.m_aiTick[j] * Defines.eUPDATE_KEYFRAME_SCALE);
        // i == j gives rate 0, the key's own position; clamping at 1 makes any tick past the last
        // key hold the last key, so lTick 200 in the example above gives the third key.
        float fRate = (i == j) ? 0.0f : Math.min(1.0f, (float) (lTick - l0) / (float) (l1 - l0));
        Vec3 v0 = kFrame.m_avPosition[i], v1 = kFrame.m_avPosition[j];
        // Only x and y are interpolated, the two axes assertPosition checks.
        return new float[] {v0.GetX() + (v1.GetX() - v0.GetX()) * fRate, v0.GetY() + (v1.GetY() - v0.GetY()) * fRate};
    }

    /**
     * Calls the props node's Update directly and fails at the first false; no GameHost.run happens
     * here, so the host's own updates add nothing to the count.
     */
    void update(int iUpdates) {
        for (int i = 0; i < iUpdates; ++i)
            assertTrue(m_kBody.Update());
    }

    /**
     * Compares the body node's offset position on x and y, within 1e-5.
     */
    void assertPosition(String strWhat, float[] afExpected) {
        Vec3 vOffset = m_kBodyNode.GetOffsetPosition();
        assertEquals(strWhat + " x", afExpected[0], vOffset.GetX(), 1e-5f);
        assertEquals(strWhat + " y", afExpected[1], vOffset.GetY(), 1e-5f);
    }

    @Test
    public void aRepeatingMotionFollowsItsKeyFramesAndLoops() {
        startWithThePlayer();
        PropsNodeDataMotion kStand = motion("stand");
        PropsNodeDataMotionFrame kFrame = kStand.m_akNode[0].m_kFrame;
        // true asks for a repeating play, which the loop check below relies on.
        m_kBody.ApplyMotion(Props.eMotion.eMOTION_STAND, true);
        int iUpdates = 10;
        update(iUpdates);
        // The test expects the first update to pose tick 0, so after 10 updates the pose is at
        // tick 9 × eUPDATE_TICK_FRAME.
        float[] afAfter10 = keyPosition(kFrame, (long) Defines.eUPDATE_TICK_FRAME * (iUpdates - 1));
        // A zero y would let a motion that never moved pass the later checks.
        assertTrue("the stand motion moves the body", afAfter10[1] != 0.0f);
        assertPosition("after 10 updates", afAfter10);
        // One loop takes every update whose tick is within the maximum, then it starts again.
        int iLoop = kStand.m_iTickMaximum / Defines.eUPDATE_TICK_FRAME + 1;
        // Example: a maximum of 99 with 33 ticks per update gives 99 / 33 + 1 = 4 updates (ticks
        // 0, 33, 66, 99), after which the pose is back where it was.
        update(iLoop);
        assertPosition("one loop later", afAfter10);
        assertFalse(m_kBodyNode.IsPlayEndMotion());
    }

    @Test
    public void aOneShotMotionReportsItsEndAndHoldsItsLastKey() {
        startWithThePlayer();
        PropsNodeDataMotion kReady = motion("melee_ready");
        PropsNodeDataMotionFrame kFrame = kReady.m_akNode[0].m_kFrame;
        m_kBody.ApplyMotion(Props.eMotion.eMOTION_MELEE_READY, false);
        // The same count as a loop: one update for each tick from 0 up to m_iTickMaximum in steps
        // of eUPDATE_TICK_FRAME.
        int iPlaying = kReady.m_iTickMaximum / Defines.eUPDATE_TICK_FRAME + 1;
        update(3);
        // Three updates pose tick 2 × eUPDATE_TICK_FRAME, by the same one-update lag as in the
        // stand test.
        assertPosition("after 3 updates", keyPosition(kFrame, Defines.eUPDATE_TICK_FRAME * 2));
        // After iPlaying updates the last tick within the maximum has been posed, but the end is
        // not reported yet; the next update reports it.
        update(iPlaying - 3);
        assertFalse(m_kBodyNode.IsPlayEndMotion());
        update(1);
        assertTrue(m_kBodyNode.IsPlayEndMotion());
        // A tick far beyond every key makes keyPosition clamp to the last key.
        float[] afLast = keyPosition(kFrame, Long.MAX_VALUE / 2);
        assertPosition("at the end", afLast);
        // Twenty more updates must neither restart the motion nor move the node.
        update(20);
        assertTrue(m_kBodyNode.IsPlayEndMotion());
        assertPosition("stopped", afLast);
    }
}
