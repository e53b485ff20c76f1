/*
 * Represents a single point at the position held by the Collision base and answers overlap queries
 * against points, spheres and boxes. It passes that position, together with the other shape's
 * data, to base-class helpers. The Collision overloads switch on the other object's type, cast it
 * to the matching subclass and, for boxes, first build world corners from the box's offsets plus
 * its position. Rotation and scale given to Create are stored but the queries don't use them.
 */
package com.quavaren.library.physics3d;

import com.quavaren.library.graphic3d.camera.Camera;
import com.quavaren.library.graphic3d.mesh.Mesh;
import com.quavaren.library.graphic3d.shader.Shader;
import com.quavaren.library.graphic3d.type.Mat44;
import com.quavaren.library.graphic3d.type.Vec3;

public class CollisionPoint extends Collision {

    /**
     * Scratch corners for a box argument, reused across calls, so concurrent queries on one
     * instance would overwrite each other's values.
     */
    Vec3            m_vTempMinimumA             = new Vec3();
    Vec3            m_vTempMaximumA             = new Vec3();
    /**
     * Intermediate vector handed to the point and sphere helpers.
     */
    Vec3            m_vTemp                     = new Vec3();

    public CollisionPoint() {
        // Nothing...
    }

    @Override
    public Collision New() {
        return new CollisionPoint();
    }

    @Override
    public boolean Initialize() {
        // Tags this instance as a point, so other shapes' switches test against its position
        // alone.
        InitializeBase(eCollisionType.eCOLLISION_POINT);
        return true;
    }

    @Override
    public boolean Terminate() {
        InitializeBase(eCollisionType.eCOLLISION_UNKNOWN);
        return true;
    }

    public boolean Create(Vec3 vPos, Vec3 vRot, Vec3 vScale) {
        SetPosition(vPos);
        SetRotation(vRot);
        SetScale(vScale);

        return true;
    }

    @Override
    public boolean Update() {
        UpdateTransform();
        return true;
    }

    /**
     * Unlisted types give eTEST_NONE. The casts depend on each subclass's Initialize having set
     * the matching type.
     */
    public eTest TestFast(Collision c) {
        eTest eRet = eTest.eTEST_NONE;

        switch (c.GetCollisionType()) {
            case eCOLLISION_POINT: {
                eRet = TestFast(c.GetPosition());
            }   break;

            case eCOLLISION_SPHERE: {
                CollisionSphere cs = (CollisionSphere) c;
                eRet = TestFast(cs.GetPosition(), cs.GetRadius());
            }   break;

            case eCOLLISION_BOX: {
                CollisionBox cb = (CollisionBox) c;
                // Box offsets become world corners by adding the box's position; e.g. offsets
                // (-1,-1,-1) and (1,1,1) at (0,2,0) give (-1,1,-1) and (1,3,1).
                m_vTempMinimumA.Add(cb.GetSizeMinimum(), cb.GetPosition());
                m_vTempMaximumA.Add(cb.GetSizeMaximum(), cb.GetPosition());
                eRet = TestFast(m_vTempMinimumA, m_vTempMaximumA);
            }   break;
        }

        return eRet;
    }
    @Override
    public eTest Test(Collision c) {
        eTest eRet = eTest.eTEST_NONE;

        switch (c.GetCollisionType()) {
            case eCOLLISION_POINT: {
                eRet = Test(c.GetPosition());
            }   break;

            case eCOLLISION_SPHERE: {
                CollisionSphere cs = (CollisionSphere) c;
                eRet = Test(cs.GetPosition(), cs.GetRadius());
            }   break;

            case eCOLLISION_BOX: {
                CollisionBox cb = (CollisionBox) c;
                m_vTempMinimumA.Add(cb.GetSizeMinimum(), cb.GetPosition());
                m_vTempMaximumA.Add(cb.GetSizeMaximum(), cb.GetPosition());
                eRet = Test(m_vTempMinimumA, m_vTempMaximumA);
            }   break;
        }

        return eRet;
    }

    @Override
    public eTest TestFast(Vec3 v) {
        return TestFastPoints(GetPosition(), v, m_vTemp);
    }
    @Override
    public eTest Test(Vec3 v) {
        return TestPoints(GetPosition(), v, m_vTemp);
    }

    @Override
    public eTest TestFast(Vec3 vPos, float fRadius) {
        // Puts the sphere first and this point second, the same helper and order CollisionSphere
        // uses for its own point test, so both directions reach one computation.
        return TestFastSphereWithPoint(vPos, fRadius, GetPosition(), m_vTemp);
    }
    @Override
    public eTest Test(Vec3 vPos, float fRadius) {
        return TestSphereWithPoint(vPos, fRadius, GetPosition(), m_vTemp);
    }

    @Override
    public eTest TestFast(Vec3 vMin, Vec3 vMax) {
        // The corners are used as given, so callers must pass world corners, as the Collision
        // overloads do.
        return TestFastBoxWithPoint(vMin, vMax, GetPosition());
    }
    @Override
    public eTest Test(Vec3 vMin, Vec3 vMax) {
        return TestBoxWithPoint(vMin, vMax, GetPosition());
    }

    @Override
    public eTest TestLine(Vec3 vStart, Vec3 vEnd) {
        return eTest.eTEST_NONE;
    }

    @Override
    public int CalcImpactPoint(Vec3 vImpact, Vec3 vStart) {
        return 1;
    }

    @Override
    public int CalcImpactPoints(Vec3 vImpactA, Vec3 vImpactB, Vec3 vStart, Vec3 vEnd) {
        return -1;
    }

    @Override
    public boolean DrawCollision(Shader pShader, Mesh pMesh, Mat44 mWorldUnit, Mat44 mScale, Mat44 mTransformWorld, Mat44 mTransformMVP, Camera pCam) {
        return true;
    }
}
