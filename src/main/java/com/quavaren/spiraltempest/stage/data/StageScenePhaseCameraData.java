/*
 * Holds the camera settings for one scene phase: an eye position, a look-at position and an up
 * vector, each with an interpolation type, begin value, speed and begin/end vectors, plus an orbit
 * flag, radius and speed for the eye and the look-at. Load allocates fresh vectors, zeroes the
 * scalars and clears the flags. It then reads the eye, look-at and up sections in that fixed order
 * from a token array, and each reader takes the start index and returns where it stopped so the
 * next section continues from there. Initialize and Terminate clear everything to zero, false or
 * null, and the getters expose the loaded values.
 */
package com.quavaren.spiraltempest.stage.data;

import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.spiraltempest.stage.StageDefine;

public class StageScenePhaseCameraData
{
    // 関数
    public boolean Initialize()
    {
        // Leaves every vector null, so each vector getter returns null until Load runs; the result
        // is always true.
        m_vCameraEyePosition = null;
        m_iCameraEyePositionInterploationType = 0;
        m_fCameraEyePositionInterpolationBegin = 0.0f;
        m_fCameraEyePositionInterpolationSpeed = 0.0f;
        m_iCameraEyePositionInterpolationCount = 0;
        m_vCameraEyePositionBegin = null;
        m_vCameraEyePositionEnd = null;
        m_bCameraEyeRotation = false;
        m_fCameraEyeRotationRadius = 0.0f;
        m_fCameraEyeRotationSpeed  = 0.0f;
        m_vCameraLookAtPosition = null;
        m_iCameraLookAtPositionInterploationType = 0;
        m_fCameraLookAtPositionInterpolationBegin = 0.0f;
        m_fCameraLookAtPositionInterpolationSpeed = 0.0f;
        m_iCameraLookAtPositionInterpolationCount = 0;
        m_vCameraLookAtPositionBegin = null;
        m_vCameraLookAtPositionEnd = null;
        m_bCameraLookAtRotation = false;
        m_fCameraLookAtRotationRadius = 0.0f;
        m_fCameraLookAtRotationSpeed = 0.0f;
        m_vCameraUpVector  = null;
        m_iCameraUpVectorInterploationType = 0;
        m_fCameraUpVectorInterpolationBegin = 0.0f;
        m_fCameraUpVectorInterpolationSpeed = 0.0f;
        m_iCameraUpVectorInterpolationCount = 0;
        m_vCameraUpVectorBegin = null;
        m_vCameraUpVectorEnd = null;

        return true;
    }

    /**
     * Clears the same fields as Initialize and always returns true; Load must run again before the
     * vector getters return anything but null.
     */
    public boolean Terminate()
    {
        m_vCameraEyePosition = null;
        m_iCameraEyePositionInterploationType = 0;
        m_fCameraEyePositionInterpolationBegin = 0.0f;
        m_fCameraEyePositionInterpolationSpeed = 0.0f;
        m_iCameraEyePositionInterpolationCount = 0;
        m_vCameraEyePositionBegin = null;
        m_vCameraEyePositionEnd = null;
        m_bCameraEyeRotation = false;
        m_fCameraEyeRotationRadius = 0.0f;
        m_fCameraEyeRotationSpeed  = 0.0f;
        m_vCameraLookAtPosition = null;
        m_iCameraLookAtPositionInterploationType = 0;
        m_fCameraLookAtPositionInterpolationBegin = 0.0f;
        m_fCameraLookAtPositionInterpolationSpeed = 0.0f;
        m_iCameraLookAtPositionInterpolationCount = 0;
        m_vCameraLookAtPositionBegin = null;
        m_vCameraLookAtPositionEnd = null;
        m_bCameraLookAtRotation = false;
        m_fCameraLookAtRotationRadius = 0.0f;
        m_fCameraLookAtRotationSpeed = 0.0f;
        m_vCameraUpVector  = null;
        m_iCameraUpVectorInterploationType = 0;
        m_fCameraUpVectorInterpolationBegin = 0.0f;
        m_fCameraUpVectorInterpolationSpeed = 0.0f;
        m_iCameraUpVectorInterpolationCount = 0;
        m_vCameraUpVectorBegin = null;
        m_vCameraUpVectorEnd = null;

        return true;
    }

    /**
     * Replaces all vectors with new Vec3 objects before reading, so vectors handed out by an
     * earlier Load are not changed. After Load no vector getter returns null, even for channels
     * whose begin and end vectors the data omits.
     */
    public int Load( final String[] strData , int iIndex )
    {
        // 初期化
        m_vCameraEyePosition = new Vec3();
        m_iCameraEyePositionInterploationType = 0;
        m_fCameraEyePositionInterpolationBegin = 0.0f;
        m_fCameraEyePositionInterpolationSpeed = 0.0f;
        m_iCameraEyePositionInterpolationCount = 0;
        m_vCameraEyePositionBegin = new Vec3();
        m_vCameraEyePositionEnd = new Vec3();
        m_bCameraEyeRotation = false;
        m_fCameraEyeRotationRadius = 0.0f;
        m_fCameraEyeRotationSpeed = 0.0f;
        m_vCameraLookAtPosition = new Vec3();
        m_iCameraLookAtPositionInterploationType = 0;
        m_fCameraLookAtPositionInterpolationBegin = 0.0f;
        m_fCameraLookAtPositionInterpolationSpeed = 0.0f;
        m_iCameraLookAtPositionInterpolationCount = 0;
        m_vCameraLookAtPositionBegin = new Vec3();
        m_vCameraLookAtPositionEnd = new Vec3();
        m_bCameraLookAtRotation = false;
        m_fCameraLookAtRotationRadius = 0.0f;
        m_fCameraLookAtRotationSpeed = 0.0f;
        m_vCameraUpVector  = new Vec3();
        m_iCameraUpVectorInterploationType = 0;
        m_fCameraUpVectorInterpolationBegin = 0.0f;
        m_fCameraUpVectorInterpolationSpeed = 0.0f;
        m_iCameraUpVectorInterpolationCount = 0;
        m_vCameraUpVectorBegin = new Vec3();
        m_vCameraUpVectorEnd = new Vec3();

                                    // The three sections must appear in the data in this order,
                                    // since each reader starts counting from the index the
                                    // previous one returned.
                                    iIndex = LoadCameraEye( strData , iIndex );
                                    iIndex = LoadCameraLookAt( strData , iIndex );
                                    iIndex = LoadCameraUp( strData , iIndex );

        return iIndex;
    }

    /**
     * Reads one eye section: four tokens are skipped, then come the position vector, the type tag,
     * begin and speed, the optional begin/end vectors, and the orbit flag, radius and speed. If
     * the entry index is 0 and the position load returns 6, the type is at 8, begin at 9 and speed
     * at 10; with type 0 the flag is at 12, the radius at 13, and the returned index is 14, the
     * orbit speed token.
     */
    protected int LoadCameraEye( final String[] strData , int iIndex )
    {
        // 見出しを読み飛ばす
        iIndex++;
        iIndex++;
        iIndex++;
        iIndex++;
        iIndex   = m_vCameraEyePosition.Load( m_vCameraEyePosition , strData , iIndex ) + 1 + 1;
                  // The type tag sits two tokens past where the position load stopped.
                  m_iCameraEyePositionInterploationType = StageDefine.TagInterpolationToId( strData[ iIndex ] );
        iIndex++; m_fCameraEyePositionInterpolationBegin = Float.parseFloat( strData[ iIndex ] );
        iIndex++; m_fCameraEyePositionInterpolationSpeed = Float.parseFloat( strData[ iIndex ] );
        // LoadInterpolation is entered at the speed token, so for a nonzero type the begin vector
        // starts two tokens after it, and the flag two tokens after where the end vector stopped.
        iIndex   = LoadInterpolation( m_vCameraEyePositionBegin , m_vCameraEyePositionEnd , m_iCameraEyePositionInterploationType , strData , iIndex ) + 1 + 1;
                  m_bCameraEyeRotation = StageDefine.TagBooleanToId( strData[ iIndex ] );
        iIndex++; m_fCameraEyeRotationRadius = Float.parseFloat( strData[ iIndex ] );
        // The orbit speed's own index is returned, and the next reader's four skipped tokens are
        // counted from it.
        iIndex++; m_fCameraEyeRotationSpeed = Float.parseFloat( strData[ iIndex ] );

        return iIndex;
    }

    /**
     * Same layout and index arithmetic as LoadCameraEye, applied to the look-at position and its
     * orbit fields.
     */
    protected int LoadCameraLookAt( final String[] strData , int iIndex )
    {
        // 見出しを読み飛ばす
        iIndex++;
        iIndex++;
        iIndex++;
        iIndex++;
        iIndex   = m_vCameraLookAtPosition.Load( m_vCameraLookAtPosition , strData , iIndex ) + 1 + 1;
                  m_iCameraLookAtPositionInterploationType = StageDefine.TagInterpolationToId( strData[ iIndex ] );
        iIndex++; m_fCameraLookAtPositionInterpolationBegin = Float.parseFloat( strData[ iIndex ] );
        iIndex++; m_fCameraLookAtPositionInterpolationSpeed = Float.parseFloat( strData[ iIndex ] );
        iIndex   = LoadInterpolation( m_vCameraLookAtPositionBegin , m_vCameraLookAtPositionEnd , m_iCameraLookAtPositionInterploationType , strData , iIndex ) + 1 + 1;
                  m_bCameraLookAtRotation = StageDefine.TagBooleanToId( strData[ iIndex ] );
        iIndex++; m_fCameraLookAtRotationRadius = Float.parseFloat( strData[ iIndex ] );
        iIndex++; m_fCameraLookAtRotationSpeed = Float.parseFloat( strData[ iIndex ] );

        return iIndex;
    }

    /**
     * Same layout as the other readers up to the interpolation vectors, but with no orbit fields.
     * The index from LoadInterpolation is therefore returned as is: the speed token for type 0,
     * otherwise the point where the end vector load stopped.
     */
    protected int LoadCameraUp( final String[] strData , int iIndex )
    {
        // 見出しを読み飛ばす
        iIndex++;
        iIndex++;
        iIndex++;
        iIndex++;
        iIndex   = m_vCameraUpVector.Load( m_vCameraUpVector , strData , iIndex ) + 1 + 1;
                  m_iCameraUpVectorInterploationType = StageDefine.TagInterpolationToId( strData[ iIndex ] );
        iIndex++; m_fCameraUpVectorInterpolationBegin = Float.parseFloat( strData[ iIndex ] );
        iIndex++; m_fCameraUpVectorInterpolationSpeed = Float.parseFloat( strData[ iIndex ] );
        iIndex = LoadInterpolation( m_vCameraUpVectorBegin , m_vCameraUpVectorEnd , m_iCameraUpVectorInterploationType , strData , iIndex );

        return iIndex;
    }

    /**
     * Reads begin and end vectors only for a nonzero type, skipping two tokens before each. For
     * type 0 the index is returned unchanged and the vectors already created by Load stay as
     * constructed, so the data must omit them for that channel.
     */
    public int LoadInterpolation( Vec3 vBegin , Vec3 vEnd , int iType , final String[] strData , int iIndex )
    {
        // 補間なしの場合は読み込まない
        if ( iType != 0 )
        {
            iIndex++;
            iIndex++;
            iIndex = vBegin.Load( vBegin , strData , iIndex ) + 1 + 1;
            iIndex = vEnd.Load( vEnd , strData , iIndex );
        }

        return iIndex;
    }

    /**
     * Report the orbit flags as converted by StageDefine.TagBooleanToId; both stay false until
     * Load reads them.
     */
    public boolean IsEyeRotation(){ return m_bCameraEyeRotation; }
    public boolean IsLookAtRotation(){ return m_bCameraLookAtRotation; }

    /**
     * Vector getters return the stored objects, so a caller that modifies one changes this data.
     */
    public Vec3 GetEyePosition(){ return m_vCameraEyePosition; }
    public int GetEyePositionInterpolationType(){ return m_iCameraEyePositionInterploationType; }
    public float GetEyePositionInterpolationBegin(){ return m_fCameraEyePositionInterpolationBegin; }
    public float GetEyePositionInterpolationSpeed(){ return m_fCameraEyePositionInterpolationSpeed; }
    public int GetEyePositionInterpolationCount(){ return m_iCameraEyePositionInterpolationCount; }
    public Vec3 GetEyePositionBegin(){ return m_vCameraEyePositionBegin; }
    public Vec3 GetEyePositionEnd(){ return m_vCameraEyePositionEnd; }
    public float GetEyeRotationRadius(){ return m_fCameraEyeRotationRadius; }
    public float GetEyeRotationSpeed(){ return m_fCameraEyeRotationSpeed; }

    public Vec3 GetLookAtPosition(){ return m_vCameraLookAtPosition; }
    public int GetLookAtPositionInterpolationType(){ return m_iCameraLookAtPositionInterploationType; }
    public float GetLookAtPositionInterpolationBegin(){ return m_fCameraLookAtPositionInterpolationBegin; }
    public float GetLookAtPositionInterpolationSpeed(){ return m_fCameraLookAtPositionInterpolationSpeed; }
    public int GetLookAtPositionInterpolationCount(){ return m_iCameraLookAtPositionInterpolationCount; }
    public Vec3 GetLookAtPositionBegin(){ return m_vCameraLookAtPositionBegin; }
    public Vec3 GetLookAtPositionEnd(){ return m_vCameraLookAtPositionEnd; }
    public float GetLookAtRotationRadius(){ return m_fCameraLookAtRotationRadius; }
    public float GetLookAtRotationSpeed(){ return m_fCameraLookAtRotationSpeed; }

    public Vec3 GetUpVector(){ return m_vCameraUpVector; }
    public int GetUpVectorInterpolationType(){ return m_iCameraUpVectorInterploationType; }
    public float GetUpVectorInterpolationBegin(){ return m_fCameraUpVectorInterpolationBegin; }
    public float GetUpVectorInterpolationSpeed(){ return m_fCameraUpVectorInterpolationSpeed; }
    public int GetUpVectorInterpolationCount(){ return m_iCameraUpVectorInterpolationCount; }
    public Vec3 GetUpVectorBegin(){ return m_vCameraUpVectorBegin; }
    public Vec3 GetUpVectorEnd(){ return m_vCameraUpVectorEnd; }

    // 変数
        // カメラ
        // 目線
    protected Vec3    m_vCameraEyePosition;
    /**
     * Interpolation type id from StageDefine.TagInterpolationToId; 0 means no begin or end vector
     * was read for this channel.
     */
    protected int     m_iCameraEyePositionInterploationType;
    protected float   m_fCameraEyePositionInterpolationBegin;
    protected float   m_fCameraEyePositionInterpolationSpeed;
    protected int     m_iCameraEyePositionInterpolationCount;
    protected Vec3    m_vCameraEyePositionBegin;
    protected Vec3    m_vCameraEyePositionEnd;
    /**
     * Orbit settings for the eye: the flag read from the data and the radius and speed that follow
     * it. They stay false and 0 until Load reads them.
     */
    protected boolean m_bCameraEyeRotation;
    protected float   m_fCameraEyeRotationRadius;
    protected float   m_fCameraEyeRotationSpeed;

        // 基点
    protected Vec3    m_vCameraLookAtPosition;
    protected int     m_iCameraLookAtPositionInterploationType;
    protected float   m_fCameraLookAtPositionInterpolationBegin;
    protected float   m_fCameraLookAtPositionInterpolationSpeed;
    protected int     m_iCameraLookAtPositionInterpolationCount;
    protected Vec3    m_vCameraLookAtPositionBegin;
    protected Vec3    m_vCameraLookAtPositionEnd;
    protected boolean m_bCameraLookAtRotation;
    protected float   m_fCameraLookAtRotationRadius;
    protected float   m_fCameraLookAtRotationSpeed;

        // 上方
    protected Vec3    m_vCameraUpVector;
    /**
     * Interpolation fields for the up vector, which has no orbit flag, radius or speed.
     */
    protected int     m_iCameraUpVectorInterploationType;
    protected float   m_fCameraUpVectorInterpolationBegin;
    protected float   m_fCameraUpVectorInterpolationSpeed;
    protected int     m_iCameraUpVectorInterpolationCount;
    protected Vec3    m_vCameraUpVectorBegin;
    protected Vec3    m_vCameraUpVectorEnd;
}
