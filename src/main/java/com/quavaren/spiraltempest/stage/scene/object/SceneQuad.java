/*
 * Abstract scene object that wraps one BoardQuad and animates its diffuse colour, position,
 * rotation and scale. Create builds the quad, then records interpolation settings for each
 * channel: a type, a speed, a loop limit, optional begin and end values and a starting count. Each
 * OnUpdate reads a channel from the quad, interpolates it with the current count, writes it back
 * and advances the count, then updates the quad; OnDraw draws it. Transform, camera and getter or
 * setter calls pass straight to the quad, so Create must succeed before any of them.
 */
package com.quavaren.spiraltempest.stage.scene.object;

import android.content.Context;

import com.quavaren.library.graphic3d.camera.Camera;
import com.quavaren.library.graphic3d.mesh.MeshManager;
import com.quavaren.library.graphic3d.shader.ShaderManager;
import com.quavaren.library.graphic3d.texture.TextureManager;
import com.quavaren.library.graphic3d.type.Mat44;
import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.library.graphic3d.type.Vec4;
import com.quavaren.spiraltempest.common.GameDefine;
import com.quavaren.spiraltempest.common.GameObject;
import com.quavaren.spiraltempest.stage.object.board.BoardQuad;

public abstract class SceneQuad extends SceneInterpolation
{
    /**
     * The single quad that every transform, colour and camera call delegates to; it is null until
     * Create and after Terminate.
     */
    protected BoardQuad m_kObject = null;

    public boolean Initialize()
    {
        InitializeSceneObject();

        m_kObject = null;

        InitializeInterpolation();

        return  true;
    }

    /**
     * Returns false as soon as the quad fails to terminate, leaving the reference set and skipping
     * TerminateInterpolation.
     */
    public boolean Terminate()
    {
        TerminateSceneObject();

        if (null != m_kObject)
        {
            if (!m_kObject.Terminate())
            {
                return false;
            }

            m_kObject = null;
        }

        TerminateInterpolation();

        return true;
    }

    public boolean Create(Context a_kContext, Camera a_kCamera, float a_fWidth, float a_fHeight, float a_fU, float a_fV, Vec4 a_vDiffuse,
                          int a_iDiffuseInterploationType, float a_fDiffuseCount, float a_fDiffuseInterpolationSpeed, int a_iDiffuseInterpolationCountMaximum, Vec4 a_vDiffuseBegin, Vec4 a_vDiffuseEnd,
                          Vec4 a_vTextureOffset, Vec4 a_vTextureScale,
                          String a_kMeshType, String a_kFileName,
                          int a_iPositionInterploationType, float a_fPositionCount, float a_fPositionInterpolationSpeed, int a_iPositionInterplatonCountMaximum, Vec3 a_vPositionBegin, Vec3 a_vPositionEnd,
                          int a_iRotationInterploationType, float a_fRotationCount, float a_fRotationInterpolationSpeed, int a_iRotationInterplatonCountMaximum, Vec3 a_vRotationBegin, Vec3 a_vRotationEnd,
                          int a_iScaleInterploationType, float a_fScaleCount, float a_fScaleInterpolationSpeed, int a_iScaleInterplatonCountMaximum, Vec3 a_vScaleBegin, Vec3 a_vScaleEnd,
                          ShaderManager a_kShaderManager, MeshManager a_kMeshManager, TextureManager a_kTextureManager)
    {
        // The quad is assigned before its Initialize and Create run, so even after a failed Create
        // a later Terminate still calls its Terminate.
        m_kObject = new BoardQuad();
        if (!m_kObject.Initialize())
        {
            return false;
        }

        if (!m_kObject.Create(a_kContext, a_kCamera, a_fWidth, a_fHeight, a_fU, a_fV, a_vDiffuse, a_vTextureOffset, a_vTextureScale, a_kMeshType, a_kFileName, a_kShaderManager, a_kMeshManager, a_kTextureManager))
        {
            return false;
        }

        m_iDiffuseInterploationType = a_iDiffuseInterploationType;
        m_fDiffuseInterpolationSpeed = a_fDiffuseInterpolationSpeed;
        m_iDiffuseInterpolationCountMaximum = a_iDiffuseInterpolationCountMaximum;
        // The remaining-loop counter starts at the limit and counts down in UpdateDiffuseCount; a
        // limit of 3 allows three completed cycles.
        m_iDiffuseInterpolationCount = m_iDiffuseInterpolationCountMaximum;
        // The begin and end vectors are created only for a nonzero type; for type 0 these fields
        // are left as they were.
        if (0 != m_iDiffuseInterploationType)
        {
            m_vDiffuseBegin = new Vec4();
            m_vDiffuseBegin.Set(a_vDiffuseBegin);

            m_vDiffuseEnd = new Vec4();
            m_vDiffuseEnd.Set(a_vDiffuseEnd);
        }

        // Position, rotation and scale follow the same pattern as diffuse: the limit is copied
        // into the counter, and vectors are created only for a nonzero type.
        m_iPositionInterploationType = a_iPositionInterploationType;
        m_fPositionInterpolationSpeed = a_fPositionInterpolationSpeed;
        m_iPositionInterpolationCountMaximum = a_iPositionInterplatonCountMaximum;
        m_iPositionInterpolationCount = m_iPositionInterpolationCountMaximum;
        if (0 != m_iPositionInterploationType)
        {
            m_vPositionBegin = new Vec3();
            m_vPositionBegin.Set(a_vPositionBegin);

            m_vPositionEnd = new Vec3();
            m_vPositionEnd.Set(a_vPositionEnd);
        }

        m_iRotationInterploationType = a_iRotationInterploationType;
        m_fRotationInterpolationSpeed = a_fRotationInterpolationSpeed;
        m_iRotationInterpolationCountMaximum = a_iRotationInterplatonCountMaximum;
        m_iRotationInterpolationCount = m_iRotationInterpolationCountMaximum;
        if (0 != m_iRotationInterploationType)
        {
            m_vRotationBegin = new Vec3();
            m_vRotationBegin.Set(a_vRotationBegin);

            m_vRotationEnd = new Vec3();
            m_vRotationEnd.Set(a_vRotationEnd);
        }

        m_iScaleInterploationType = a_iScaleInterploationType;
        m_fScaleInterpolationSpeed = a_fScaleInterpolationSpeed;
        m_iScaleInterpolationCountMaximum = a_iScaleInterplatonCountMaximum;
        m_iScaleInterpolationCount = m_iScaleInterpolationCountMaximum;
        if (0 != m_iScaleInterploationType)
        {
            m_vScaleBegin = new Vec3();
            m_vScaleBegin.Set(a_vScaleBegin);

            m_vScaleEnd = new Vec3();
            m_vScaleEnd.Set(a_vScaleEnd);
        }

        // The starting counts are set last; each is a channel's count before the first OnUpdate
        // advances it.
        m_fDiffuseCount = a_fDiffuseCount;
        m_fPositionCount = a_fPositionCount;
        m_fRotationCount = a_fRotationCount;
        m_fScaleCount = a_fScaleCount;

        return true;
    }

    /**
     * The manager calls this each frame after setting the camera and before Update.
     */
    public void UpdateTransform()
    {
        m_kObject.UpdateTransform();
    }

    /**
     * Each channel is interpolated with the count from before this frame's step and then advanced,
     * so the first frame uses the starting count exactly. The quad is updated last, so it sees all
     * four new values.
     */
    protected boolean OnUpdate()
    {
        final Vec4 l_vDiffuse = m_kObject.GetDiffuse();
        CalculateInterpolation(l_vDiffuse, m_vDiffuseBegin, m_vDiffuseEnd, m_iDiffuseInterploationType, m_fDiffuseCount);
        m_kObject.SetDiffuse(l_vDiffuse);
        UpdateDiffuseCount();

        final Vec3 l_vPosition = m_kObject.GetPosition();
        CalculateInterpolation(l_vPosition, m_vPositionBegin, m_vPositionEnd, m_iPositionInterploationType, m_fPositionCount);
        m_kObject.SetPosition(l_vPosition);
        UpdatePositionCount();

        final Vec3 l_vRotation = m_kObject.GetRotation();
        CalculateInterpolation(l_vRotation, m_vRotationBegin, m_vRotationEnd, m_iRotationInterploationType, m_fRotationCount);
        m_kObject.SetRotation(l_vRotation);
        UpdateRotationCount();

        final Vec3 l_vScale = m_kObject.GetScale();
        CalculateInterpolation(l_vScale, m_vScaleBegin, m_vScaleEnd, m_iScaleInterploationType, m_fScaleCount);
        m_kObject.SetScale(l_vScale);
        UpdateScaleCount();

        if (!m_kObject.Update())
        {
            return false;
        }

        return true;
    }

    /**
     * Adds the speed and completes a cycle once the count reaches 1. Example with speed 0.25 and
     * limit 2: counts 0.25, 0.5, 0.75 and 1.0 end the first cycle, leaving 1 remaining and the
     * count back at 0.0. The next 1.0 leaves 0 remaining and pins the count at 1.0, where every
     * later call keeps it.
     */
    protected void UpdateDiffuseCount()
    {
        m_fDiffuseCount += m_fDiffuseInterpolationSpeed;
        if (1.0f <= m_fDiffuseCount)
        {
            // -1 means the interpolation loops forever
            if (-1 != m_iDiffuseInterpolationCountMaximum)
            {
                if (0 != m_iDiffuseInterpolationCount)
                {
                    m_iDiffuseInterpolationCount--;
                    // The clamp matters only for a negative limit other than -1: for example -2
                    // decrements to -3, clamps to 0 and ends after one cycle.
                    m_iDiffuseInterpolationCount = Math.max(0, m_iDiffuseInterpolationCount);
                    m_fDiffuseCount -= 1.0f;
                    if (0 == m_iDiffuseInterpolationCount)
                    {
                        m_fDiffuseCount = 1.0f;
                    }
                }
                else
                {
                    m_fDiffuseCount = 1.0f;
                }
            }
            else
            {
                // Subtracting instead of resetting keeps the overshoot, so 0.8 plus a speed of 0.3
                // reaches 1.1 and wraps to about 0.1.
                m_fDiffuseCount -= 1.0f;
            }
        }
    }

    protected boolean OnDraw()
    {
        if (!m_kObject.Draw())
        {
            return false;
        }

        return true;
    }

    /**
     * The manager calls this on every update with the main or front camera, chosen by attribute,
     * replacing any camera set elsewhere.
     */
    public void SetCamera(Camera a_pkCamera)
    {
        m_kObject.SetCamera(a_pkCamera);
    }

    /**
     * Writes straight to the quad; the next OnUpdate reads this value back as the input to
     * position interpolation.
     */
    public void SetPosition(Vec3 a_vPosition)
    {
        m_kObject.SetPosition(a_vPosition);
    }

    public void SetPosition(float a_fX, float a_fY, float a_fZ)
    {
        m_kObject.SetPosition(a_fX, a_fY, a_fZ);
    }

    public void SetRotation(Vec3 a_vRotation)
    {
        m_kObject.SetRotation(a_vRotation);
    }

    public void SetRotation(float a_fX, float a_fY, float a_fZ)
    {
        m_kObject.SetRotation(a_fX, a_fY, a_fZ);
    }

    public void SetScale(Vec3 a_vScale)
    {
        m_kObject.SetScale(a_vScale);
    }

    public void SetScale(float a_fX, float a_fY, float a_fZ)
    {
        m_kObject.SetScale(a_fX, a_fY, a_fZ);
    }

    public void SetWorld(Mat44 a_mWorld)
    {
        m_kObject.SetWorld(a_mWorld);
    }

    public void SetDiffuse(Vec4 a_vDiffuse)
    {
        m_kObject.SetDiffuse(a_vDiffuse);
    }

    public void SetDiffuse(float a_fR, float a_fG, float a_fB, float a_fA)
    {
        m_kObject.SetDiffuse(a_fR, a_fG, a_fB, a_fA);
    }

    public Camera GetCamera()
    {
        return m_kObject.GetCamera();
    }

    public Vec3 GetPosition()
    {
        return m_kObject.GetPosition();
    }

    public Vec3 GetRotation()
    {
        return m_kObject.GetRotation();
    }

    public Vec3 GetScale()
    {
        return m_kObject.GetScale();
    }

    public Mat44 GetWorld()
    {
        return m_kObject.GetWorld();
    }

    public Vec4 GetDiffuse()
    {
        return m_kObject.GetDiffuse();
    }

    /**
     * Ignores its input and always returns true.
     */
    public boolean UpdateControl(GameDefine.eControl a_kControlL1, float a_fAxisL1X, float a_fAxisL1Y, float a_fAxisL1D, GameDefine.eControl a_kControlL2, float a_fAxisL2X, float a_fAxisL2Y, float a_fAxisL2D, int a_iR, int a_iG, int a_iB, int a_iA, String a_kString, GameObject a_kSender)
    {
        return true;
    }

    public boolean UpdatePacket(GameDefine.ePacket a_kPacket)
    {
        return true;
    }
}
