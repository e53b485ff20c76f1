/*
 * Represents an axis-aligned box given by minimum and maximum corner offsets around a position,
 * and answers overlap queries against points, spheres and other boxes. Each query first turns the
 * offsets into world corners by adding the position held by the Collision base, then hands the
 * corners to base-class helpers. The Collision overloads switch on the other object's type and
 * cast it to the matching subclass. Rotation and scale passed to Create are stored but never enter
 * the corners. Scratch vectors are kept as fields, so queries allocate nothing and every call on
 * one instance shares them.
 */
package com.quavaren.library.physics3d;

import com.quavaren.library.graphic3d.camera.Camera;
import com.quavaren.library.graphic3d.mesh.Mesh;
import com.quavaren.library.graphic3d.shader.Shader;
import com.quavaren.library.graphic3d.type.Mat44;
import com.quavaren.library.graphic3d.type.Vec3;

public class CollisionBox extends Collision{

    /**
     * Corner offsets relative to the position, as given to SetSize; e.g. min (-1,-1,-1) and max
     * (1,1,1) at position (5,0,0) give world corners (4,-1,-1) and (6,1,1).
     */
    Vec3            m_vMinimum                  = new Vec3();
    Vec3            m_vMaximum                  = new Vec3();

    /**
     * The A pair holds this box's world corners and the B pair holds the other box's in the
     * Collision overloads. They are kept separate because TestFast(Vec3,Vec3) and Test(Vec3,Vec3)
     * overwrite the A pair while the B pair is still being read as their arguments.
     */
    Vec3            m_vTempMinimumA             = new Vec3();
    Vec3            m_vTempMaximumA             = new Vec3();
    Vec3            m_vTempMinimumB             = new Vec3();
    Vec3            m_vTempMaximumB             = new Vec3();
    /**
     * Scratch space passed to base helpers that need intermediate vectors; its contents after a
     * call have no meaning.
     */
    Vec3            m_vTempA                    = new Vec3();
    Vec3            m_vTempB                    = new Vec3();

    public CollisionBox() {
        // Nothing...
    }

    @Override
    public Collision New() {
        return new CollisionBox();
    }

    @Override
    public boolean Initialize() {
        // Tags this instance as a box, so the other shapes' Collision overloads cast it to
        // CollisionBox and read its offsets.
        InitializeBase(eCollisionType.eCOLLISION_BOX);
        return true;
    }

    @Override
    public boolean Terminate() {
        // Resets the type to unknown through the same base initializer, so the type switches no
        // longer match this instance.
        InitializeBase(eCollisionType.eCOLLISION_UNKNOWN);
        return true;
    }

    /**
     * Sets the transform, then the size; later queries read only the position and the min/max
     * offsets.
     */
    public boolean Create(Vec3 vPos, Vec3 vRot, Vec3 vScale, Vec3 vMin, Vec3 vMax) {
        SetPosition(vPos);
        SetRotation(vRot);
        SetScale(vScale);

        SetSize(vMin, vMax);

        return true;
    }

    @Override
    public boolean Update() {
        UpdateTransform();
        return true;
    }

    /**
     * Types not listed in the switch yield eTEST_NONE. The casts rely on GetCollisionType matching
     * the actual subclass, as set by each subclass's Initialize.
     */
    public eTest TestFast(Collision c) {
        eTest eRet = eTest.eTEST_NONE;

        switch (c.GetCollisionType()) {
            case eCOLLISION_POINT: {
                eRet = TestFast(c.GetPosition());
            } break;

            case eCOLLISION_SPHERE: {
                CollisionSphere cs = (CollisionSphere) c;
                eRet = TestFast(cs.GetPosition(), cs.GetRadius());
            } break;

            case eCOLLISION_BOX: {
                CollisionBox cb = (CollisionBox) c;
                // Offsets of the other box plus its own position give its world corners, computed
                // the same way as this box's.
                m_vTempMinimumB.Add(cb.GetSizeMinimum(), cb.GetPosition());
                m_vTempMaximumB.Add(cb.GetSizeMaximum(), cb.GetPosition());
                eRet = TestFast(m_vTempMinimumB, m_vTempMaximumB);
            } break;
        }

        return eRet;
    }
    @Override
    public eTest Test(Collision c) {
        eTest eRet = eTest.eTEST_NONE;

        switch (c.GetCollisionType()) {
            case eCOLLISION_POINT: {
                eRet = Test(c.GetPosition());
            } break;

            case eCOLLISION_SPHERE: {
                CollisionSphere cs = (CollisionSphere) c;
                eRet = Test(cs.GetPosition(), cs.GetRadius());
            } break;

            case eCOLLISION_BOX: {
                CollisionBox cb = (CollisionBox) c;
                m_vTempMinimumB.Add(cb.GetSizeMinimum(), cb.GetPosition());
                m_vTempMaximumB.Add(cb.GetSizeMaximum(), cb.GetPosition());
                eRet = Test(m_vTempMinimumB, m_vTempMaximumB);
            } break;
        }

        return eRet;
    }

    @Override
    public eTest TestFast(Vec3 v) {
        // World corners are recomputed on each call, so a position change since the last query is
        // picked up.
        m_vTempMinimumA.Add(m_vMinimum, GetPosition());
        m_vTempMaximumA.Add(m_vMaximum, GetPosition());

        return TestFastBoxWithPoint(m_vTempMinimumA, m_vTempMaximumA, v);
    }
    @Override
    public eTest Test(Vec3 v) {
        m_vTempMinimumA.Add(m_vMinimum, GetPosition());
        m_vTempMaximumA.Add(m_vMaximum, GetPosition());

        return TestBoxWithPoint(m_vTempMinimumA, m_vTempMaximumA, v);
    }

    @Override
    public eTest TestFast(Vec3 vPos, float fRadius) {
        m_vTempMinimumA.Add(m_vMinimum, GetPosition());
        m_vTempMaximumA.Add(m_vMaximum, GetPosition());

        return TestFastBoxWithSphere(m_vTempMinimumA, m_vTempMaximumA, vPos, fRadius, m_vTempA, m_vTempB);
    }
    @Override
    public eTest Test(Vec3 vPos, float fRadius) {
        m_vTempMinimumA.Add(m_vMinimum, GetPosition());
        m_vTempMaximumA.Add(m_vMaximum, GetPosition());

        return TestBoxWithSphere(m_vTempMinimumA, m_vTempMaximumA, vPos, fRadius, m_vTempA, m_vTempB);
    }

    @Override
    public eTest TestFast(Vec3 vMin, Vec3 vMax) {
        m_vTempMinimumA.Add(m_vMinimum, GetPosition());
        m_vTempMaximumA.Add(m_vMaximum, GetPosition());

        return TestFastBoxes(m_vTempMinimumA, m_vTempMaximumA, vMin, vMax);
    }
    @Override
    public eTest Test(Vec3 vMin, Vec3 vMax) {
        m_vTempMinimumA.Add(m_vMinimum, GetPosition());
        m_vTempMaximumA.Add(m_vMaximum, GetPosition());

        return TestBoxes(m_vTempMinimumA, m_vTempMaximumA, vMin, vMax, m_vTempA);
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

    /**
     * Values are offsets from the position, not world coordinates.
     */
    public void SetSize(Vec3 vMin, Vec3 vMax) {
        m_vMinimum.Set(vMin);
        m_vMaximum.Set(vMax);
    }

    /**
     * Returns the field itself, so changing the returned vector resizes the box.
     */
    public Vec3 GetSizeMinimum() {
        return m_vMinimum;
    }

    public Vec3 GetSizeMaximum() {
        return m_vMaximum;
    }

    @Override
    public boolean DrawCollision(Shader pShader, Mesh pMesh, Mat44 mWorldUnit, Mat44 mScale, Mat44 mTransformWorld, Mat44 mTransformMVP, Camera pCam) {
        return true;
    }

}
