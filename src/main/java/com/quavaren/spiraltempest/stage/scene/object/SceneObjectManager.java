/*
 * Owns a growable array of scene objects and drives them through each frame. Create stores the
 * shared managers and two cameras and allocates 32 slots, and Add appends objects, doubling the
 * array when it is full. Update gives each object a camera chosen by its attribute before updating
 * it, and Draw renders only the objects whose attribute matches the chosen draw attribute,
 * switching the blend mode by object type. Lookups and enable toggles search by id in insertion
 * order. Create must run before Add, since only Create allocates the array.
 */
package com.quavaren.spiraltempest.stage.scene.object;

import android.content.Context;
import android.opengl.GLES20;

import com.quavaren.library.audio.Audio2DManager;
import com.quavaren.library.graphic3d.camera.Camera;
import com.quavaren.library.graphic3d.mesh.MeshManager;
import com.quavaren.library.graphic3d.shader.ShaderManager;
import com.quavaren.library.graphic3d.texture.TextureManager;
import com.quavaren.library.particle.ParticleManager;
import com.quavaren.library.utilities.UtilRandom;
import com.quavaren.spiraltempest.common.GameDefine;
import com.quavaren.spiraltempest.common.GameObject;

public class SceneObjectManager extends GameObject
{
    protected Context m_kContext = null;
    protected ShaderManager m_kShaderManager = null;
    protected MeshManager m_kMeshManager = null;
    protected TextureManager m_kTextureManager = null;
    protected ParticleManager m_kParticleManager = null;
    protected Audio2DManager m_kAudio2DManager = null;
    protected UtilRandom m_kRandom = null;

    protected Camera m_kCamera = null;
    protected Camera m_kCameraFront = null;

    /**
     * Capacity of m_akObject; it starts at 32 in CreateSceneObject and doubles in Increase.
     */
    protected int m_iSceneObjectMaximum = 0;
    /**
     * Number of filled slots. Slots below this count are live, every loop stops here, and slots
     * beyond it are null.
     */
    protected int m_iSceneObjectNumbers = 0;
    protected SceneObject[] m_akObject = null;
    /**
     * Attribute an object must have to be drawn in the next Draw pass; Create resets it to 0.
     */
    protected int m_iDrawAttribute = 0;

    /**
     * Only clears fields to their defaults; it calls Terminate on nothing, so any objects still
     * held are simply dropped.
     */
    public boolean Initialize()
    {
        m_kContext = null;
        m_kShaderManager = null;
        m_kMeshManager = null;
        m_kTextureManager = null;
        m_kParticleManager = null;
        m_kAudio2DManager = null;
        m_kRandom = null;

        m_kCamera = null;
        m_kCameraFront = null;

        m_iSceneObjectMaximum = 0;
        m_iSceneObjectNumbers = 0;
        m_akObject = null;
        m_iDrawAttribute = 0;

        return true;
    }

    /**
     * Terminates objects in insertion order and nulls each slot once that object succeeds. On the
     * first failure it returns false at once, leaving that slot, the later slots, the counters and
     * all manager references in place.
     */
    public boolean Terminate()
    {
        if (null != m_akObject)
        {
            for (int i = 0; i < m_iSceneObjectNumbers; i++)
            {
                if (!m_akObject[i].Terminate())
                {
                    return false;
                }

                m_akObject[i] = null;
            }

            m_iSceneObjectMaximum = 0;
            m_iSceneObjectNumbers = 0;
            m_akObject = null;
        }

        m_kContext = null;
        m_kShaderManager = null;
        m_kMeshManager = null;
        m_kTextureManager = null;
        m_kParticleManager = null;
        m_kAudio2DManager = null;
        m_kRandom = null;

        m_kCamera = null;
        m_kCameraFront = null;
        m_iDrawAttribute = 0;

        return true;
    }

    /**
     * Stores the managers and cameras as given, then allocates the array; a_kCameraUI becomes the
     * front camera for attribute-2 objects.
     */
    public boolean Create(Context a_kContext, Camera a_kCamera, Camera a_kCameraUI, ShaderManager a_kShaderManager, MeshManager a_kMeshManager, TextureManager a_kTextureManager, ParticleManager a_kParticleManager, Audio2DManager a_kAudioManager, UtilRandom a_kRandom)
    {
        m_kContext = a_kContext;
        m_kCamera = a_kCamera;
        m_kCameraFront = a_kCameraUI;
        m_kShaderManager = a_kShaderManager;
        m_kMeshManager = a_kMeshManager;
        m_kTextureManager = a_kTextureManager;
        m_kParticleManager = a_kParticleManager;
        m_kAudio2DManager = a_kAudioManager;
        m_kRandom = a_kRandom;

        if (!CreateSceneObject())
        {
            return false;
        }

        m_iDrawAttribute = 0;

        return true;
    }

    /**
     * Protected so a subclass can choose another starting capacity; the count is reset so the
     * array starts empty.
     */
    protected boolean CreateSceneObject()
    {
        final int l_iSceneObjectMaximum = 32;

        m_iSceneObjectMaximum = l_iSceneObjectMaximum;
        m_akObject = new SceneObject[m_iSceneObjectMaximum];

        for (int i = 0; i < m_iSceneObjectMaximum; i++)
        {
            m_akObject[i] = null;
        }

        m_iSceneObjectNumbers = 0;

        return true;
    }

    /**
     * Appends in insertion order, which is also the update and draw order; duplicates are not
     * checked and the result is always true. With 32 slots full, the 33rd call doubles the
     * capacity to 64 before storing.
     */
    public boolean Add(SceneObject a_kObject)
    {
        if (m_iSceneObjectMaximum == m_iSceneObjectNumbers)
        {
            Increase();
        }

        m_akObject[m_iSceneObjectNumbers] = a_kObject;
        m_iSceneObjectNumbers++;

        return true;
    }

    /**
     * Copies the live references into an array twice the size and nulls the old slots, so capacity
     * 32 becomes 64 with slots 32 to 63 null. It depends on CreateSceneObject having set a nonzero
     * capacity.
     */
    protected void Increase()
    {
        final int l_iSceneObjectMaximum = m_iSceneObjectMaximum * 2;
        int i;

        SceneObject[] l_akObject = new SceneObject[l_iSceneObjectMaximum];

        for (i = 0; i < m_iSceneObjectMaximum; i++)
        {
            l_akObject[i] = m_akObject[i];
            m_akObject[i] = null;
        }

        for (i = m_iSceneObjectMaximum; i < l_iSceneObjectMaximum; i++)
        {
            l_akObject[i] = null;
        }

        m_akObject = null;
        m_akObject = l_akObject;

        m_iSceneObjectMaximum = l_iSceneObjectMaximum;
    }

    /**
     * Linear search by exact string match: with duplicate ids the earliest one added wins, and -1
     * means no match. The id must be non-null, because compareTo is called on it.
     */
    public int FindIndex(String a_kId)
    {
        for (int i = 0; i < m_iSceneObjectNumbers; i++)
        {
            if (0 == a_kId.compareTo(m_akObject[i].GetId()))
            {
                return i;
            }
        }

        return -1;
    }

    public com.quavaren.spiraltempest.stage.scene.object.SceneObject Find(String a_kId)
    {
        for (int i = 0; i < m_iSceneObjectNumbers; i++)
        {
            final com.quavaren.spiraltempest.stage.scene.object.SceneObject l_kObject = m_akObject[i];
            if (0 == a_kId.compareTo(l_kObject.GetId()))
            {
                return l_kObject;
            }
        }

        return null;
    }

    /**
     * Returns null for an index at or past the live count, for example 5 when exactly 5 objects
     * exist.
     */
    public com.quavaren.spiraltempest.stage.scene.object.SceneObject Find(int a_iIndex)
    {
        if (a_iIndex < m_iSceneObjectNumbers)
        {
            return m_akObject[a_iIndex];
        }

        return null;
    }

    public boolean Update()
    {
        if (!UpdateSceneObject())
        {
            return false;
        }

        return true;
    }

    /**
     * Attribute 2 gets the front camera and every other attribute the main camera, reassigned
     * every frame so an attribute change takes effect on the next update. The transform is
     * refreshed before Update, and the first failing object stops the loop, so later objects miss
     * this frame.
     */
    protected boolean UpdateSceneObject()
    {
        for (int i = 0; i < m_iSceneObjectNumbers; i++)
        {
            final com.quavaren.spiraltempest.stage.scene.object.SceneObject l_kObject = m_akObject[i];

            if (2 != l_kObject.GetAttribute())
            {
                l_kObject.SetCamera(m_kCamera);
            }
            else
            {
                l_kObject.SetCamera(m_kCameraFront);
            }

            l_kObject.UpdateTransform();

            if (!l_kObject.Update())
            {
                return false;
            }
        }

        return true;
    }

    public boolean Draw()
    {
        if (!DrawSceneObject())
        {
            return false;
        }

        return true;
    }

    /**
     * Draws one attribute group with blending enabled for the whole pass, and each object's type
     * picks the blend function. Example: types 1, 1, 2 in order give additive blending for the
     * first, no state call for the second, then standard alpha blending for the third.
     */
    protected boolean DrawSceneObject()
    {
        // Starts at 0, so a type-0 object drawn first uses the standard alpha blend set below.
        int l_iPriorityType = 0;

        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

        for (int i = 0; i < m_iSceneObjectNumbers; i++)
        {
            final com.quavaren.spiraltempest.stage.scene.object.SceneObject l_kObject = m_akObject[i];

            // Objects of other attributes are skipped, so drawing every group takes one
            // SetDrawAttribute and one Draw per attribute value.
            if (m_iDrawAttribute != l_kObject.GetAttribute())
            {
                continue;
            }

            // Blend state only changes when the object type differs from the previous one
            if (l_iPriorityType != l_kObject.GetType())
            {
                switch (l_kObject.GetType())
                {
                    case 1:
                    case 3:
                    case 5:
                        // additive blending
                        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
                        break;
                        // Types 2, 4, 6 and 7 and any unlisted type all get the same standard
                        // alpha blend; only 1, 3 and 5 are additive.
                        case 2:
                        case 4:
                        case 6:
                        case 7:
                            GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
                            break;

                        default:
                            GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
                            break;
                }

                l_iPriorityType = l_kObject.GetType();
            }

            if (!l_kObject.Draw())
            {
                return false;
            }
        }

        GLES20.glDisable(GLES20.GL_BLEND);

        return true;
    }

    public void SetEnableUpdate(boolean a_bEnable)
    {
        for (int i = 0; i < m_iSceneObjectNumbers; i++)
        {
            m_akObject[i].SetEnableUpdate(a_bEnable);
        }
    }

    public void SetEnableUpdate(String a_kId, boolean a_bEnable)
    {
        final com.quavaren.spiraltempest.stage.scene.object.SceneObject l_kObject = Find(a_kId);

        if (null != l_kObject)
        {
            l_kObject.SetEnableUpdate(a_bEnable);
        }
    }

    /**
     * Each object with a matching id gets a_bEnable and every other object gets its opposite, so
     * (id, false) pauses the objects with that id and resumes the rest. Unlike Find, all
     * duplicates match.
     */
    public void SetEnableUpdateExclusive(String a_kId, boolean a_bEnable)
    {
        for (int i = 0; i < m_iSceneObjectNumbers; i++)
        {
            final com.quavaren.spiraltempest.stage.scene.object.SceneObject l_kObject = m_akObject[i];

            if (0 == a_kId.compareTo(l_kObject.GetId()))
            {
                l_kObject.SetEnableUpdate(a_bEnable);
            }
            else
            {
                l_kObject.SetEnableUpdate(!a_bEnable);
            }
        }
    }

    public void SetEnableDraw(boolean a_bEnable)
    {
        for (int i = 0; i < m_iSceneObjectNumbers; i++)
        {
            m_akObject[i].SetEnableDraw(a_bEnable);
        }
    }

    public void SetEnableDraw(String a_kId, boolean a_bEnable)
    {
        final com.quavaren.spiraltempest.stage.scene.object.SceneObject l_kObject = Find(a_kId);

        if (null != l_kObject)
        {
            l_kObject.SetEnableDraw(a_bEnable);
        }
    }

    public void SetEnableDrawExclusive(String a_kId, boolean a_bEnable)
    {
        for (int i = 0; i < m_iSceneObjectNumbers; i++)
        {
            final com.quavaren.spiraltempest.stage.scene.object.SceneObject l_kObject = m_akObject[i];

            if (0 == a_kId.compareTo(l_kObject.GetId()))
            {
                l_kObject.SetEnableDraw(a_bEnable);
            }
            else
            {
                l_kObject.SetEnableDraw(!a_bEnable);
            }
        }
    }

    public void SetDrawAttribute(int a_iAttribute)
    {
        m_iDrawAttribute = a_iAttribute;
    }

    /**
     * Ignores every argument and always returns true; nothing is forwarded to the objects.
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
