/*
 * Boots the game to the logo phase and takes the ParticleManager that Game built. For each id in
 * USED_IDS it checks the template and then spawns one emitter and steps the manager 200 times. Ids
 * are tested one after another against the same manager, so each id's particles must all die
 * within its own 200 updates, since the final check counts every live particle in the shared
 * buffer. The camera and a fixed-seed random source are built once in setUp and passed to every
 * spawn.
 */
package com.quavaren.library.particle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.quavaren.host.GameHost;
import com.quavaren.host.ShadowGameSurfaceView;
import com.quavaren.library.graphic3d.camera.Camera;
import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.library.utilities.UtilRandom;
import com.quavaren.spiraltempest.Game;
import com.quavaren.spiraltempest_standard.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The templates txt_particle_000..030 that Game registers serve every id the game spawns, and their particles die. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGameSurfaceView.class, qualifiers = GameHost.QUALIFIERS)
public class ParticleTemplateTest {
    // Ids the game code spawns: reactor forms 0/1, shield 2/3, shot hole and clear_shot 5, Typhoon core 6/8,
    // wreck 9, missile hole 14/10, missile trail 11, deaths 14/15/9/10, boss and Hailstone destroy effects
    // 12 13 17-27 30, laser impact 28/29.
    private static final int[] USED_IDS = { 0, 1, 2, 3, 5, 6, 8, 9, 10, 11, 12, 13, 14, 15, 17, 18, 19, 20,
            21, 22, 23, 24, 25, 26, 27, 28, 29, 30 };

    private ParticleManager m_kParticleManager;
    private Camera m_kCamera;
    private UtilRandom m_kRandom;

    @Before
    public void setUp() {
        // The manager and its templates exist once the logo phase is reached, so waiting up to 500
        // ms for it is enough before reading the private field.
        MainActivity kActivity = GameHost.start().get();
        assertTrue(GameHost.runUntil(kActivity, "PhaseMenuLogo", 500));
        // The templates Game.CreateParticleTemplate registered.
        m_kParticleManager = (ParticleManager) GameHost.field(Game.class, "m_kParticleManager", GameHost.game(kActivity));
        Vec3 vEye = new Vec3(); vEye.Set(0.0f, 0.0f, -20.0f);
        Vec3 vAt = new Vec3(); vAt.Set(0.0f, 0.0f, 0.0f);
        Vec3 vUp = new Vec3(); vUp.Set(0.0f, 1.0f, 0.0f);
        m_kCamera = new Camera();
        assertTrue(m_kCamera.Initialize());
        // A perspective camera 20 units back on the z axis looking at the origin, given to
        // AddParticle as every spawn needs one.
        assertTrue(m_kCamera.Create(kActivity, vEye, vAt, vUp, 0.01f, 1500.0f, Camera.eProject.ePROJECT_PERSPECTIVE));
        m_kCamera.Update();
        m_kRandom = new UtilRandom();
        // The fixed seed makes the emitters' random choices the same on every run, so the emit and
        // die checks repeat exactly.
        m_kRandom.SetSeed(0x1234567);
    }

    // Spawns as Unit.AddDestroyEffect does.
    private void spawn(int iID) {
        Vec3 vPosition = new Vec3(); vPosition.Set(0.0f, 0.0f, 0.0f);
        Vec3 vRotation = new Vec3(); vRotation.Set(0.0f, 0.0f, 0.0f);
        Vec3 vScale = new Vec3(); vScale.Set(1.0f, 1.0f, 1.0f);
        // The four null arguments are passed as Unit.AddDestroyEffect passes them; a false return
        // means the manager refused the spawn.
        assertTrue(m_kParticleManager.AddParticle(vPosition, vRotation, vScale, null, null, null, null, iID, m_kRandom, m_kCamera));
    }

    /**
     * Scans the whole particle buffer and keeps only the slots in use, so its length is the live
     * particle count at that moment.
     */
    private ParticleMesh[] live() {
        return java.util.Arrays.stream(m_kParticleManager.m_kBufferMesh.m_akParticles)
                .filter(Particle::IsUse).toArray(ParticleMesh[]::new);
    }

    @Test
    public void everyUsedIdHasATemplateWhoseParticlesAppearAndDie() {
        for (int iID : USED_IDS) {
            ParticleEmitterCircle kTemplate = (ParticleEmitterCircle) m_kParticleManager.GetTemplate(iID);
            assertNotNull("template " + iID, kTemplate);
            assertNotNull("mesh of " + iID, kTemplate.GetMesh());
            assertTrue("texture of " + iID, kTemplate.GetTexture().GetTextureName().startsWith("png_particle_"));
            // A repeat maximum of zero or less is rejected because the particles of such a
            // template are expected never to stop.
            assertTrue("finite repeat of " + iID, kTemplate.m_iRepeatShotMaximum > 0);

            spawn(iID);
            int iMost = 0;
            // Each update's live count is kept as a running maximum, so an emitter whose particles
            // appear and die inside the 200 updates still passes the emit check.
            for (int i = 0; i < 200; i++) {
                assertTrue(m_kParticleManager.Update());
                iMost = Math.max(iMost, live().length);
            }
            assertTrue("template " + iID + " emits", iMost > 0);
            assertEquals("particles of " + iID + " still alive", 0, live().length);
        }
    }
}
