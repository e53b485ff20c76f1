package com.quavaren.library.graphic3d.mesh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.quavaren.library.graphic3d.type.Vec2;
import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.library.graphic3d.type.Vec4;

import org.junit.Test;

/** Meshes and the vector types they are built from. */
public class MeshTest {
    /** A mesh given normals (which its one vertex layout does not keep) still builds its vertices. */
    @Test
    public void aMeshGivenNormalsIsBuilt() {
        Vec3 vMin = new Vec3(); vMin.Set(1.0f, 1.0f, 0.0f);
        Vec3 vMax = new Vec3(); vMax.Set(0.0f, 0.0f, 0.0f);
        Vec3[] avPosition = MeshTemplateQuad.CreateVertexPosition(vMin, vMax);
        Vec3[] avNormal = MeshTemplateQuad.CreateVertexPosition(vMin, vMax);
        Vec4 vColor = new Vec4(); vColor.Set(1.0f, 1.0f, 1.0f, 1.0f);
        Vec4[] avColor = MeshTemplateQuad.CreateVertexColor(vColor);
        Vec2 vUvMin = new Vec2(); vUvMin.Set(1.0f, 1.0f);
        Vec2 vUvMax = new Vec2(); vUvMax.Set(0.0f, 0.0f);
        Vec2[] avUv = MeshTemplateQuad.CreateVertexTexCoord(vUvMin, vUvMax);
        Mesh kMesh = new Mesh();
        assertTrue(kMesh.Initialize());
        assertTrue(kMesh.Create(avPosition, avNormal, avColor, avUv, 1));
        assertEquals(4, kMesh.GetVertex().GetBufferNumbers());
        Mesh kNamed = new Mesh();
        assertTrue(kNamed.Initialize());
        assertTrue(kNamed.Create(avPosition, avNormal, avColor, avUv, 1, "quad"));
        assertEquals(4, kNamed.GetVertex().GetBufferNumbers());
    }

    /** A point is out of a Vec2 range only when outside it on both axes. */
    @Test
    public void aPointInsideAVec2RangeIsNotOutOfIt() {
        Vec2 vMin = new Vec2(); vMin.Set(0.0f, 0.0f);
        Vec2 vMax = new Vec2(); vMax.Set(10.0f, 10.0f);
        Vec2 vCheck = new Vec2(); vCheck.Set(5.0f, 5.0f);
        assertFalse(vCheck.IsOutOfRange(vMin, vMax, vCheck));
        vCheck.Set(20.0f, -1.0f);
        assertTrue(vCheck.IsOutOfRange(vMin, vMax, vCheck));
    }
}
