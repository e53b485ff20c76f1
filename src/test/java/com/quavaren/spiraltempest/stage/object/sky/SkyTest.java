/*
 * Loads each sky data file from raw resources with real shader, mesh and texture managers, builds
 * the Sky subclass that the file's type calls for, and checks it against a perspective camera.
 * setUp makes fresh managers and a camera before each test. build runs the shared path: load,
 * create, texture and winding checks, update, draw and terminate. assertFacesInward reads the
 * mesh's vertex and index buffers directly to test each triangle's winding.
 */
package com.quavaren.spiraltempest.stage.object.sky;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.quavaren.library.graphic3d.camera.Camera;
import com.quavaren.library.graphic3d.mesh.MeshManager;
import com.quavaren.library.graphic3d.shader.Shader;
import com.quavaren.library.graphic3d.shader.ShaderManager;
import com.quavaren.library.graphic3d.texture.TextureManager;
import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.spiraltempest.stage.object.sky.data.SkyData;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Each sky data file builds its sky: mesh seen from inside, one texture per index buffer, centred on the eye. */
@RunWith(RobolectricTestRunner.class)
public class SkyTest {
    private Context m_kContext;
    private ShaderManager m_kShaderManager;
    private MeshManager m_kMeshManager;
    private TextureManager m_kTextureManager;
    private Camera m_kCamera;

    @Before
    public void setUp() {
        m_kContext = RuntimeEnvironment.getApplication();
        m_kShaderManager = new ShaderManager();
        // The && lets Create run only after Initialize succeeds; the same pattern guards the other
        // managers and the camera.
        assertTrue(m_kShaderManager.Initialize() && m_kShaderManager.Create(m_kContext, 2));
        assertTrue(m_kShaderManager.Add(Shader.eShader.eSHADER_PX3T0X2MX1));
        m_kMeshManager = new MeshManager();
        assertTrue(m_kMeshManager.Initialize() && m_kMeshManager.Create(4));
        m_kTextureManager = new TextureManager();
        assertTrue(m_kTextureManager.Initialize() && m_kTextureManager.Create(m_kContext, 4));
        // The eye sits off the origin at z 30 and looks along +z, so the later z check can tell a
        // sky that follows the eye from one left at the origin.
        Vec3 vEye = new Vec3(); vEye.Set(10.0f, 20.0f, 30.0f);
        Vec3 vAt = new Vec3(); vAt.Set(10.0f, 20.0f, 31.0f);
        Vec3 vUp = new Vec3(); vUp.Set(0.0f, 1.0f, 0.0f);
        m_kCamera = new Camera();
        assertTrue(m_kCamera.Initialize());
        assertTrue(m_kCamera.Create(m_kContext, vEye, vAt, vUp, 0.01f, 1500.0f, Camera.eProject.ePROJECT_PERSPECTIVE));
        m_kCamera.Update();
    }

    /**
     * iType is the type code the file must declare. astrTexture lists the expected texture names
     * in index-buffer order, so its length must equal the mesh's count of index buffers.
     */
    private void build(String strFile, int iType, Sky kSky, String... astrTexture) {
        SkyData kData = new SkyData();
        assertTrue(kData.Initialize());
        assertTrue(kData.Load(m_kContext, strFile, "raw", m_kShaderManager, m_kMeshManager, m_kTextureManager));
        assertEquals(iType, kData.GetType());
        assertTrue(kSky.Initialize());
        assertTrue(kSky.Create(kData, m_kCamera));
        assertEquals(astrTexture.length, kSky.m_kMesh.GetIndexNumbers());
        for (int i = 0; i < astrTexture.length; i++) {
            assertEquals(astrTexture[i], kSky.m_akTexture[i].GetTextureName());
            assertFacesInward(kSky, i);
        }
        assertTrue(kSky.Update());
        assertEquals(30.0f, kSky.GetWorld().GetTranslateZ(), 0.0f);   // follows the eye
        assertTrue(kSky.Draw());
        assertTrue(kSky.Terminate());
    }

    /** Stage culls back faces with CCW front faces, so every triangle must wind toward the centre. */
    private static void assertFacesInward(Sky kSky, int iIndex) {
        FloatBuffer kVertex = kSky.m_kMesh.GetVertex().GetBuffer();
        ShortBuffer kIndexBuffer = kSky.m_kMesh.GetIndex(iIndex).GetBuffer();
        int iFaces = 0;
        for (int t = 0; t < kSky.m_kMesh.GetIndex(iIndex).GetBufferNumbers(); t += 3) {
            float[][] p = new float[3][];
            for (int k = 0; k < 3; k++) {
                // Vertices are 5 floats apart, and the first three of each are taken as the
                // position.
                int v = kIndexBuffer.get(t + k) * 5;
                p[k] = new float[] { kVertex.get(v), kVertex.get(v + 1), kVertex.get(v + 2) };
            }
            float[] e1 = { p[1][0] - p[0][0], p[1][1] - p[0][1], p[1][2] - p[0][2] };
            float[] e2 = { p[2][0] - p[0][0], p[2][1] - p[0][1], p[2][2] - p[0][2] };
            // n is the cross product e1 x e2, the normal that a counter-clockwise front face has.
            float[] n = { e1[1] * e2[2] - e1[2] * e2[1], e1[2] * e2[0] - e1[0] * e2[2], e1[0] * e2[1] - e1[1] * e2[0] };
            // This is the sine of the angle between the two edges, |e1 x e2| / (|e1| |e2|): 1 for
            // a right angle, near 0 for a sliver, and NaN when an edge has zero length. The
            // negated test below skips NaN too, because NaN > 1.0e-3 is false.
            double fSine = Math.sqrt(n[0] * n[0] + n[1] * n[1] + n[2] * n[2])
                    / Math.sqrt((e1[0] * e1[0] + e1[1] * e1[1] + e1[2] * e1[2]) * (e2[0] * e2[0] + e2[1] * e2[1] + e2[2] * e2[2]));
            if (!(fSine > 1.0e-3)) continue;   // the sphere's pole triangles collapse to lines
            // This is minus n dotted with three times the centroid; with positions around the
            // origin it is positive when the normal points back toward the centre. For example, a
            // triangle at z 1 with n (0, 0, -1) gives -(-3) = 3.
            float fToCentre = -(n[0] * (p[0][0] + p[1][0] + p[2][0]) + n[1] * (p[0][1] + p[1][1] + p[2][1]) + n[2] * (p[0][2] + p[1][2] + p[2][2]));
            assertTrue("triangle " + t / 3 + " of index buffer " + iIndex + " faces outward", fToCentre > 0.0f);
            iFaces++;
        }
        // At least one triangle must survive the degenerate skip, so the check is never vacuous.
        assertTrue(iFaces > 0);
    }

    @Test
    public void sphereFileBuildsSkySphere() {
        build("stage_sky_001", 2, new SkySphere(), "png_stage_sky_001");
    }

    @Test
    public void cylinderFileBuildsSkyCylinder() {
        build("stage_sky_002", 1, new SkyCylinder(), "png_stage_sky_002");
    }

    @Test
    public void boxFileBuildsSkyBoxWithOneTexturePerFace() {
        // Six textures go to six index buffers, one per face, in the order px, nx, py, ny, pz, nz.
        build("stage_sky_003", 0, new SkyBox(),
                "png_stage_sky_003_px", "png_stage_sky_003_nx", "png_stage_sky_003_py",
                "png_stage_sky_003_ny", "png_stage_sky_003_pz", "png_stage_sky_003_nz");
    }
}
