/*
 * Represents a sphere of radius m_fRadius centred on the position held by the Collision base. It
 * answers overlap queries against points, spheres and boxes, tests line segments, computes where a
 * point or segment meets its surface, and draws itself. The queries pass the centre and radius to
 * base-class helpers, while the Collision overloads switch on the other shape's type. Segment
 * methods work in sphere-local coordinates, take up to two ray parameters from
 * CalcDistanceRayWithSphere, keep only impacts that lie on the segment, and add the centre back
 * for world results. Scratch vectors are fields shared by every call on an instance.
 */
package com.quavaren.library.physics3d;

import com.quavaren.library.graphic3d.camera.Camera;
import com.quavaren.library.graphic3d.mesh.Mesh;
import com.quavaren.library.graphic3d.shader.Shader;
import com.quavaren.library.graphic3d.type.Mat44;
import com.quavaren.library.graphic3d.type.Vec3;

public class CollisionSphere extends Collision {

    /**
     * Zero after Initialize and Terminate; set by Create or SetRadius.
     */
    float           m_fRadius                    = 0f;

    Vec3            m_vTempMinimumA              = new Vec3();
    Vec3            m_vTempMaximumA              = new Vec3();
    /**
     * Scratch vectors; the segment methods rename them locally as vStart0 through vDirection.
     */
    Vec3            m_vTempA                     = new Vec3();
    Vec3            m_vTempB                     = new Vec3();
    Vec3            m_vTempC                     = new Vec3();
    Vec3            m_vTempD                     = new Vec3();
    Vec3            m_vTempE                     = new Vec3();
    Vec3            m_vTempF                     = new Vec3();

    public CollisionSphere() {
        // Nothing...
    }

    @Override
    public Collision New() {
        return new CollisionSphere();
    }

    @Override
    public boolean Initialize() {
        InitializeBase(eCollisionType.eCOLLISION_SPHERE);
        m_fRadius = 0f;
        return true;
    }

    @Override
    public boolean Terminate() {
        TerminateBase();
        m_fRadius = 0f;
        return true;
    }

    public boolean Create(Vec3 vPos, Vec3 vRot, Vec3 vScale, float fRadius) {
        SetPosition(vPos);
        SetRotation(vRot);
        SetScale(vScale);
        m_fRadius = fRadius;
        return true;
    }

    @Override
    public boolean Update() {
        UpdateTransform();
        return true;
    }

    @Override
    public boolean DrawCollision(Shader pShader, Mesh pMesh, Mat44 mWorldUnit, Mat44 mScale, Mat44 mTransformWorld, Mat44 mTransformMVP, Camera pCam) {
        // Each matrix is reset so nothing from a previous use carries into this draw.
        mTransformWorld.Identity();
        mWorldUnit.Identity();
        mScale.Identity();

        // Follows the world target's translation when one is attached; otherwise uses the
        // collision's own position.
        if (GetWorldTarget() == null) {
            mWorldUnit.Translate(GetPosition());
        } else {
            GetWorldTarget().GetTranslate(m_vTempA);
            mWorldUnit.Translate(m_vTempA);
        }
        // Uniform scale by the radius, e.g. radius 2 doubles every mesh coordinate.
        mScale.Scale(m_fRadius);

        mTransformWorld.Set(mWorldUnit);
        // The world matrix combines the translation with the radius scale.
        mTransformWorld.Multiply(mTransformWorld, mScale);

        // Combines the camera's view-projection with the world matrix to get the transform
        // uploaded to the shader.
        mTransformMVP.Multiply(pCam.GetViewProjection(), mTransformWorld);

        pShader.UploadTransform(mTransformMVP);

        // Draws only the mesh's first index buffer.
        pShader.DrawIndex(pMesh.GetIndex(0).GetBuffer(), pMesh.GetIndex(0).GetBufferNumbers());

        return true;
    }

    /**
     * As in the other shapes, unlisted types give eTEST_NONE, and box offsets become world corners
     * by adding the box's position.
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
                m_vTempMinimumA.Add(cb.GetSizeMinimum(), cb.GetPosition());
                m_vTempMaximumA.Add(cb.GetSizeMaximum(), cb.GetPosition());
                eRet = TestFast(m_vTempMinimumA, m_vTempMaximumA);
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
                m_vTempMinimumA.Add(cb.GetSizeMinimum(), cb.GetPosition());
                m_vTempMaximumA.Add(cb.GetSizeMaximum(), cb.GetPosition());
                eRet = Test(m_vTempMinimumA, m_vTempMaximumA);
            } break;
        }

        return eRet;
    }

    @Override
    public eTest TestFast(Vec3 v) {
        return TestFastSphereWithPoint(GetPosition(), m_fRadius, v, m_vTempA);
    }
    @Override
    public eTest Test(Vec3 v) {
        return TestSphereWithPoint(GetPosition(), m_fRadius, v, m_vTempA);
    }

    @Override
    public eTest TestFast(Vec3 vPos, float fRadius) {
        return TestFastSpheres(GetPosition(), m_fRadius, vPos, fRadius, m_vTempA);
    }
    @Override
    public eTest Test(Vec3 vPos, float fRadius) {
        return TestSpheres(GetPosition(), m_fRadius, vPos, fRadius, m_vTempA);
    }

    @Override
    public eTest TestFast(Vec3 vMin, Vec3 vMax) {
        return TestFastBoxWithSphere(vMin, vMax, GetPosition(), m_fRadius, m_vTempA, m_vTempB);
    }
    @Override
    public eTest Test(Vec3 vMin, Vec3 vMax) {
        return TestBoxWithSphere(vMin, vMax, GetPosition(), m_fRadius, m_vTempA, m_vTempB);
    }

    @Override
    public eTest TestLine(Vec3 vStart, Vec3 vEnd) {
        eTest eRet = eTest.eTEST_NONE;

        // An endpoint inside the sphere settles the result at once and skips the ray math.
        eTest s = Test(vStart);
        if (eTest.eTEST_NONE != s) {
            return s;
        }

        eTest e = Test(vEnd);
        if (eTest.eTEST_NONE != e) {
            return e;
        }

        // Moves into sphere-local space: the start relative to the centre, plus the segment's unit
        // direction.
        m_vTempMinimumA.Subtract(vStart, GetPosition());

        m_vTempMaximumA.Subtract(vEnd, vStart);
        m_vTempMaximumA.Normalize(m_vTempMaximumA);
        // A zero-length segment has no direction, and with both endpoints already outside it
        // cannot hit.
        if (m_vTempMaximumA.IsAlmostZero()) {
            return eTest.eTEST_NONE;
        }

        // The returned count is the number of ray parameters left in m_vTempA's x and y.
        int iCount = CalcDistanceRayWithSphere(m_vTempA, m_vTempMinimumA, m_vTempMaximumA, m_fRadius);
        if (0 == iCount) {
            return eTest.eTEST_NONE;
        }

        // These are read before m_vTempA is reused as vStart0 below, which overwrites them.
        float fTime0 = m_vTempA.GetX();
        float fTime1 = m_vTempA.GetY();

        Vec3 vStart0 = m_vTempA;
        Vec3 vEvent0 = m_vTempB;
        Vec3 vImpact = m_vTempC;
        Vec3 vNormal = m_vTempD;
        Vec3 vReflect = m_vTempE;
        Vec3 vDirection = m_vTempF;

        switch (iCount) {
            case 2: {
                vStart0.Set(m_vTempMinimumA);

                // vEvent0 is the segment end in local space: (end - start) + local start.
                vEvent0.Subtract(vEnd, vStart);
                vEvent0.Add(vEvent0, m_vTempMinimumA);

                // Each impact is the local start plus the direction times a parameter. E.g. with
                // centre at the origin, radius 1 and a segment from (-3,0,0) to (3,0,0), the
                // direction is (1,0,0), and parameters 2 and 4 land on (-1,0,0) and (1,0,0), both
                // on the segment.
                vImpact.Scale(m_vTempMaximumA, fTime0);
                vImpact.Add(vImpact, m_vTempMinimumA);

                // A point on the ray but off the segment, such as beyond the end of a short
                // segment, is dropped from the count.
                if (!IsIncludePointWithLineSegment(vImpact, vStart0, vEvent0, vNormal, vReflect, vDirection)) {
                    --iCount;
                }

                vImpact.Scale(m_vTempMaximumA, fTime1);
                vImpact.Add(vImpact, m_vTempMinimumA);

                if (!IsIncludePointWithLineSegment(vImpact, vStart0, vEvent0, vNormal, vReflect, vDirection)) {
                    --iCount;
                }
            }   break;

            case 1: {
                vStart0.Set(m_vTempMinimumA);

                vEvent0.Subtract(vEnd, vStart);
                vEvent0.Add(vEvent0, m_vTempMinimumA);

                vImpact.Scale(m_vTempMaximumA, fTime0);
                vImpact.Add(vImpact, m_vTempMinimumA);

                if (!IsIncludePointWithLineSegment(vImpact, vStart0, vEvent0, vNormal, vReflect, vDirection)) {
                    --iCount;
                }
            }
        }

        // Reports a collision only if at least one surface crossing lies on the segment.
        if (0 == iCount) {
            return eTest.eTEST_NONE;
        }
        return eTest.eTEST_COLLISION;
    }

    @Override
    public int CalcImpactPoint(Vec3 vImpact, Vec3 vStart) {
        // Projects the point onto the surface along the centre-to-point direction; e.g. centre at
        // the origin, radius 2 and point (1,0,0) give (2,0,0).
        m_vTempMinimumA.Subtract(vStart, GetPosition());
        m_vTempMinimumA.Normalize(m_vTempMinimumA);
        m_vTempMinimumA.Scale(m_vTempMinimumA, m_fRadius);
        vImpact.Add(m_vTempMinimumA, GetPosition());

        return 1;
    }

    @Override
    public int CalcImpactPoints(Vec3 vImpactA, Vec3 vImpactB, Vec3 vStart, Vec3 vEnd) {
        int iRet = 0;

        // If an endpoint is inside, the single result is that endpoint pushed out to the surface
        // by CalcImpactPoint.
        if (eTest.eTEST_NONE != Test(vStart)) {
            return CalcImpactPoint(vImpactA, vStart);
        }

        if (eTest.eTEST_NONE != Test(vEnd)) {
            return CalcImpactPoint(vImpactA, vEnd);
        }

        m_vTempMinimumA.Subtract(vStart, GetPosition());

        m_vTempMaximumA.Subtract(vEnd, vStart);
        m_vTempMaximumA.Normalize(m_vTempMaximumA);

        // Same local-space ray setup as TestLine; the count becomes the number of impacts written.
        iRet = CalcDistanceRayWithSphere(m_vTempA, m_vTempMinimumA, m_vTempMaximumA, m_fRadius);
        if (0 == iRet) {
            return iRet;
        }

        float fTime0 = m_vTempA.GetX();
        float fTime1 = m_vTempA.GetY();

        Vec3 vStart0 = m_vTempA;
        Vec3 vEvent0 = m_vTempB;
        Vec3 vImpact = m_vTempC;
        Vec3 vNormal = m_vTempD;
        Vec3 vReflect = m_vTempE;
        Vec3 vDirection = m_vTempF;

        switch (iRet) {
            case 2: {
                vStart0.Set(m_vTempMinimumA);

                vEvent0.Subtract(vEnd, vStart);
                vEvent0.Add(vEvent0, m_vTempMinimumA);

                vImpact.Scale(m_vTempMaximumA, fTime0);
                vImpact.Add(vImpact, m_vTempMinimumA);

                if (!IsIncludePointWithLineSegment(vImpact, vStart0, vEvent0, vNormal, vReflect, vDirection)) {
                    --iRet;
                } else {
                    // An impact goes back to world space by adding the centre.
                    vImpactA.Add(vImpact, GetPosition());
                }

                vImpact.Scale(m_vTempMaximumA, fTime1);
                vImpact.Add(vImpact, m_vTempMinimumA);

                if (IsIncludePointWithLineSegment(vImpact, vStart0, vEvent0, vNormal, vReflect, vDirection)) {
                    // If the first crossing was dropped, the second goes into vImpactA, so results
                    // fill A before B.
                    if (1 == iRet) {
                        vImpactA.Add(vImpact, GetPosition());
                    } else {
                        vImpactB.Add(vImpact, GetPosition());
                    }
                    return iRet;
                }

                // The second crossing is off the segment, so the count drops and any first impact
                // stays in vImpactA.
                --iRet;
            }   break;

            case 1: {
                vStart0.Set(m_vTempMinimumA);

                vEvent0.Subtract(vEnd, vStart);
                vEvent0.Add(vEvent0, m_vTempMinimumA);

                vImpact.Scale(m_vTempMaximumA, fTime0);
                vImpact.Add(vImpact, m_vTempMinimumA);

                // A single crossing is written only when it lies on the segment; otherwise the
                // result is 0.
                if (IsIncludePointWithLineSegment(vImpact, vStart0, vEvent0, vNormal, vReflect, vDirection)) {
                    vImpactA.Add(vImpact, GetPosition());
                    return iRet;
                }

                --iRet;
            }
        }

        return iRet;
    }

    public void SetRadius(float fRadius) {
        m_fRadius = fRadius;
    }

    public float GetRadius() {
        return m_fRadius;
    }

}
