/*
 * Holds the parsed description of one object in a stage scene: type and attribute codes, an id
 * string, a position, rotation and scale, and for each of those three channels an interpolation
 * type, begin value, speed, count and begin/end vectors. Subclasses supply Initialize, Terminate,
 * Load and SetType, while the protected helpers here reset the fields and read them from a token
 * array. Each reading helper takes the index to start at and returns the index where it stopped,
 * so a subclass can chain them over one array. The getters then hand the stored values to callers.
 */
package com.quavaren.spiraltempest.stage.data;

import android.content.Context;

import com.quavaren.library.audio.Audio2DManager;
import com.quavaren.library.graphic3d.mesh.MeshManager;
import com.quavaren.library.graphic3d.shader.ShaderManager;
import com.quavaren.library.graphic3d.texture.TextureManager;
import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.library.graphic3d.type.Vec4;
import com.quavaren.spiraltempest.common.GameObjectData;
import com.quavaren.spiraltempest.stage.StageDefine;

public abstract class StageSceneObjectData extends GameObjectData
{
    //////////////////////////////////////////////////
    // 関数
    //////////////////////////////////////////////////
    @Override
    public abstract boolean Initialize();
    @Override
    public abstract boolean Terminate();
    public abstract int Load( String[] strData , int iIndex , Context con , ShaderManager pShaderManager , MeshManager pMeshManager , TextureManager pTextureManager , Audio2DManager pAudioManager , int iOption );

    /**
     * Puts every field back to zero or null and only then calls SetType, so whatever SetType
     * writes survives the reset instead of being cleared by it.
     */
    protected void InitializeSceneObject()
    {
        m_iType = 0;
        m_iAttribute = 0;
        m_strId = null;
        m_vPosition = null;
        m_vRotation = null;
        m_vScale = null;
        m_iPositionInterploationType = 0;
        m_fPositionInterpolationBegin = 0.0f;
        m_fPositionInterpolationSpeed = 0.0f;
        m_iPositionInterpolationCount = 0;
        m_vPositionBegin = null;
        m_vPositionEnd = null;
        m_iRotationInterploationType = 0;
        m_fRotationInterpolationBegin = 0.0f;
        m_fRotationInterpolationSpeed = 0.0f;
        m_iRotationInterpolationCount = 0;
        m_vRotationBegin = null;
        m_vRotationEnd = null;
        m_iScaleInterploationType = 0;
        m_fScaleInterpolationBegin = 0.0f;
        m_fScaleInterpolationSpeed = 0.0f;
        m_iScaleInterpolationCount = 0;
        m_vScaleBegin = null;
        m_vScaleEnd = null;

        SetType();
    }

    /**
     * Clears the same fields as InitializeSceneObject but does not call SetType, so GetType
     * returns 0 and every vector getter returns null until the object is initialized and loaded
     * again.
     */
    protected void TerminateSceneObject()
    {
        m_iType = 0;
        m_iAttribute = 0;
        m_strId = null;
        m_vPosition = null;
        m_vRotation = null;
        m_vScale = null;
        m_iPositionInterploationType = 0;
        m_fPositionInterpolationBegin = 0.0f;
        m_fPositionInterpolationSpeed = 0.0f;
        m_iPositionInterpolationCount = 0;
        m_vPositionBegin = null;
        m_vPositionEnd = null;
        m_iRotationInterploationType = 0;
        m_fRotationInterpolationBegin = 0.0f;
        m_fRotationInterpolationSpeed = 0.0f;
        m_iRotationInterpolationCount = 0;
        m_vRotationBegin = null;
        m_vRotationEnd = null;
        m_iScaleInterploationType = 0;
        m_fScaleInterpolationBegin = 0.0f;
        m_fScaleInterpolationSpeed = 0.0f;
        m_iScaleInterpolationCount = 0;
        m_vScaleBegin = null;
        m_vScaleEnd = null;
    }

    /**
     * Reads position, rotation and scale as three Vec3 values in that order, each freshly
     * allocated so vectors from an earlier load are not overwritten. After each of the first two,
     * the index returned by Vec3.Load is advanced by two, skipping two tokens before the next
     * vector; for example, if the position load returns 2, the rotation load starts at 4.
     */
    protected int LoadTransform( final String[] strData , int iIndex )
    {
        m_vPosition = new Vec3();
                                    iIndex = m_vPosition.Load( m_vPosition , strData , iIndex ) + 1 + 1;
        m_vRotation = new Vec3();
                                    iIndex = m_vRotation.Load( m_vRotation , strData , iIndex ) + 1 + 1;
        m_vScale = new Vec3();
                                    // The scale result is returned without the two-token skip,
                                    // leaving the caller to step past whatever follows it.
                                    iIndex = m_vScale.Load( m_vScale , strData , iIndex );

        return iIndex;
    }

    /**
     * Reads three interpolation blocks for position, rotation and scale, each laid out as type
     * tag, begin, speed, count and then, only for a nonzero type, begin and end vectors. Tracing
     * an entry index of 10: the position type is read at 12, begin at 13, speed at 14 and count at
     * 15; with a nonzero type the begin vector starts at 17, and with type 0 the rotation type is
     * read at 17 instead. A malformed number throws NumberFormatException, and a short array
     * throws ArrayIndexOutOfBoundsException.
     */
    protected int LoadTransformInterpolation( final String[] strData , int iIndex )
    {
        iIndex++;
        iIndex++; m_iPositionInterploationType = StageDefine.TagInterpolationToId( strData[ iIndex ] );
        iIndex++; m_fPositionInterpolationBegin = Float.parseFloat( strData[ iIndex ] );
        iIndex++; m_fPositionInterpolationSpeed = Float.parseFloat( strData[ iIndex ] );
        iIndex++; m_iPositionInterpolationCount = Integer.parseInt( strData[ iIndex ] );
        m_vPositionBegin = new Vec3();
        m_vPositionEnd = new Vec3();
                                    iIndex = LoadInterpolation( m_vPositionBegin , m_vPositionEnd , m_iPositionInterploationType , strData , iIndex ) + 1 + 1;

                  // No increment precedes this read because the previous line already added two to
                  // the index.
                  m_iRotationInterploationType = StageDefine.TagInterpolationToId( strData[ iIndex ] );
        iIndex++; m_fRotationInterpolationBegin = Float.parseFloat( strData[ iIndex ] );
        iIndex++; m_fRotationInterpolationSpeed = Float.parseFloat( strData[ iIndex ] );
        iIndex++; m_iRotationInterpolationCount = Integer.parseInt( strData[ iIndex ] );
        m_vRotationBegin = new Vec3();
        m_vRotationEnd = new Vec3();
                                    iIndex = LoadInterpolation( m_vRotationBegin , m_vRotationEnd , m_iRotationInterploationType , strData , iIndex ) + 1 + 1;

                  m_iScaleInterploationType = StageDefine.TagInterpolationToId( strData[ iIndex ] );
        iIndex++; m_fScaleInterpolationBegin = Float.parseFloat( strData[ iIndex ] );
        iIndex++; m_fScaleInterpolationSpeed = Float.parseFloat( strData[ iIndex ] );
        iIndex++; m_iScaleInterpolationCount = Integer.parseInt( strData[ iIndex ] );
        m_vScaleBegin = new Vec3();
        m_vScaleEnd = new Vec3();
                                    iIndex = LoadInterpolation( m_vScaleBegin , m_vScaleEnd , m_iScaleInterploationType , strData , iIndex );

        return iIndex;
    }

    /**
     * Reads a begin and end vector only for a nonzero interpolation type. For type 0 the index
     * comes back unchanged and both vectors keep their constructed contents, so the data must
     * leave those vectors out for such a channel, or every later field will be read from the wrong
     * token.
     */
    protected int LoadInterpolation( Vec3 vBegin , Vec3 vEnd , int iType , final String[] strData , int iIndex )
    {
        // 補間なしの場合は読み込まない
        if ( iType != 0 )
        {
            // The begin vector starts two tokens past the index received, and the end vector
            // starts two tokens past where the begin load stopped.
            iIndex++;
            iIndex++;
            iIndex = vBegin.Load( vBegin , strData , iIndex ) + 1 + 1;
            iIndex = vEnd.Load( vEnd , strData , iIndex );
        }

        return iIndex;
    }

    /**
     * Vec4 counterpart of the method above, with the same index arithmetic, for channels holding
     * four components.
     */
    protected int LoadInterpolation( Vec4 vBegin , Vec4 vEnd , int iType , final String[] strData , int iIndex )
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

    protected abstract void SetType();

    /**
     * The vector getters return the stored Vec3 objects themselves, so changing a returned vector
     * changes this data. They return null before the load helpers have run and after
     * TerminateSceneObject.
     */
    public int GetType(){ return m_iType; }
    public int GetAttribute(){ return m_iAttribute; }
    public String GetId(){ return m_strId; }
    public Vec3 GetPosition(){ return m_vPosition; }
    public Vec3 GetRotation(){ return m_vRotation; }
    public Vec3 GetScale(){ return m_vScale; }
    public int GetPositionInterpolationType(){ return m_iPositionInterploationType; }
    public int GetRotationInterpolationType(){ return m_iRotationInterploationType; }
    public int GetScaleInterpolationType(){ return m_iScaleInterploationType; }
    public float GetPositionInterpolationBegin(){ return m_fPositionInterpolationBegin; }
    public float GetRotationInterpolationBegin(){ return m_fRotationInterpolationBegin; }
    public float GetScaleInterpolationBegin(){ return m_fScaleInterpolationBegin; }
    public float GetPositionInterpolationSpeed(){ return m_fPositionInterpolationSpeed; }
    public float GetRotationInterpolationSpeed(){ return m_fRotationInterpolationSpeed; }
    public float GetScaleInterpolationSpeed(){ return m_fScaleInterpolationSpeed; }
    public int GetPositionInterpolationCount(){ return m_iPositionInterpolationCount; }
    public int GetRotationInterpolationCount(){ return m_iRotationInterpolationCount; }
    public int GetScaleInterpolationCount(){ return m_iScaleInterpolationCount; }
    public Vec3 GetPositionBegin(){ return m_vPositionBegin; }
    public Vec3 GetRotationBegin(){ return m_vRotationBegin; }
    public Vec3 GetScaleBegin(){ return m_vScaleBegin; }
    public Vec3 GetPositionEnd(){ return m_vPositionEnd; }
    public Vec3 GetRotationEnd(){ return m_vRotationEnd; }
    public Vec3 GetScaleEnd(){ return m_vScaleEnd; }

    //////////////////////////////////////////////////
    // 変数
    //////////////////////////////////////////////////
    // 基本
    protected int   m_iType;            // オブジェクトタイプ
    protected int   m_iAttribute;       // オブジェクトアトリビュート
    protected String   m_strId;           // id

    // 位置
    protected Vec3 m_vPosition;
    protected Vec3 m_vRotation;
    protected Vec3 m_vScale;

    // 位置補間
    protected int     m_iPositionInterploationType;
    protected float   m_fPositionInterpolationBegin;
    protected float   m_fPositionInterpolationSpeed;
    protected int     m_iPositionInterpolationCount;
    /**
     * Begin and end vectors are allocated on every load even when the position type is 0, in which
     * case nothing is read into them.
     */
    protected Vec3    m_vPositionBegin;
    protected Vec3    m_vPositionEnd;

    // 回転補間
    protected int     m_iRotationInterploationType;
    protected float   m_fRotationInterpolationBegin;
    protected float   m_fRotationInterpolationSpeed;
    protected int     m_iRotationInterpolationCount;
    protected Vec3    m_vRotationBegin;
    protected Vec3    m_vRotationEnd;

    // 拡縮補間
    protected int     m_iScaleInterploationType;
    protected float   m_fScaleInterpolationBegin;
    protected float   m_fScaleInterpolationSpeed;
    protected int     m_iScaleInterpolationCount;
    protected Vec3    m_vScaleBegin;
    protected Vec3    m_vScaleEnd;
}
