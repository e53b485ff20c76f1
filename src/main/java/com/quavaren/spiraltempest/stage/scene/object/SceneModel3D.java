/*
 * Drives one 3D model built from props node data and animates its position, rotation and scale
 * every update. Each channel has its own curve type, speed, begin and end vectors, and a count
 * that acts as a phase in [0,1). OnUpdate reads the model's current value, overwrites it with the
 * interpolated value when a curve is set, writes it back, then advances the count. Every transform
 * getter and setter is forwarded to the wrapped model, so it must be created before any of them,
 * Update or Draw is called. Initialize clears everything, Create builds the model, and Terminate
 * releases it.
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
import com.quavaren.spiraltempest.model.Model3D;
import com.quavaren.spiraltempest.props.PropsModel3D;
import com.quavaren.spiraltempest.props.node.data.PropsNodeData;

/**
  * シーンオブジェクト3Dクラス
  *
*/
public class SceneModel3D extends SceneObject {

    //--------------------------------------------------
    //  メンバ変数
    //--------------------------------------------------
    // オブジェクト
    protected Model3D  m_kObject   = null;

    // 動作設定
    protected int      m_iPositionInterploationType = 0;       //!< 座標 補完形状
    protected float    m_fPositionInterpolationSpeed = 0.0f;   //!< 座標 補完速度
    /**
     * The begin and end vectors of every channel are only allocated by Create when that channel's
     * curve type is nonzero. Otherwise they stay null, which is harmless because curve type 0
     * never reads them.
     */
    protected Vec3     m_vPositionBegin = null;                //!< 座標 補完開始
    protected Vec3     m_vPositionEnd = null;                  //!< 座標 補完終了

    protected int      m_iRotationInterploationType = 0;       //!< 回転 補完形状
    protected float    m_fRotationInterpolationSpeed = 0.0f;   //!< 回転 補完速度
    protected Vec3     m_vRotationBegin = null;                //!< 回転 補完開始
    protected Vec3     m_vRotationEnd = null;                  //!< 回転 補完終了

    protected int      m_iScaleInterploationType = 0;          //!< 拡縮 補完形状
    protected float    m_fScaleInterpolationSpeed = 0.0f;      //!< 拡縮 補完速度
    protected Vec3     m_vScaleBegin = null;                   //!< 拡縮 補完開始
    protected Vec3     m_vScaleEnd = null;                     //!< 拡縮 補完終了


    /**
     * Per-channel phase. It is evaluated first and then advanced by the channel's speed in each
     * OnUpdate.
     */
    protected float    m_fPositionCount = 0.0f;
    protected float    m_fRotationCount = 0.0f;
    protected float    m_fScaleCount = 0.0f;


    //--------------------------------------------------
    //  公開関数
    //--------------------------------------------------
    @Override
    public boolean Initialize() {
        // Resets the base id, type, attribute and flags and then calls OnInitialize, which leaves
        // the type at 7.
        InitializeSceneObject();

        // The previous model reference is dropped here without calling its Terminate. Only
        // Terminate releases a model.
        m_kObject = null;

        m_iPositionInterploationType = 0;
        m_fPositionInterpolationSpeed = 0.0f;
        m_vPositionBegin = null;
        m_vPositionEnd = null;

        m_iRotationInterploationType = 0;
        m_fRotationInterpolationSpeed = 0.0f;
        m_vRotationBegin = null;
        m_vRotationEnd = null;

        m_iScaleInterploationType = 0;
        m_fScaleInterpolationSpeed = 0.0f;
        m_vScaleBegin = null;
        m_vScaleEnd = null;


        m_fPositionCount = 0.0f;
        m_fRotationCount = 0.0f;
        m_fScaleCount = 0.0f;

        return true;
    }

    //! 派生先の初期化
    @Override
    protected boolean OnInitialize() {
        m_iType   = 7;
        return true;
    }

    //! 終了
    @Override
    public boolean Terminate() {
        // Runs OnTerminate (always true here) and then clears the base fields, including the
        // update flag, so Draw does nothing until the next successful Update.
        TerminateSceneObject();

        m_iPositionInterploationType = 0;
        m_fPositionInterpolationSpeed = 0.0f;
        m_vPositionBegin = null;
        m_vPositionEnd = null;

        m_iRotationInterploationType = 0;
        m_fRotationInterpolationSpeed = 0.0f;
        m_vRotationBegin = null;
        m_vRotationEnd = null;

        m_iScaleInterploationType = 0;
        m_fScaleInterpolationSpeed = 0.0f;
        m_vScaleBegin = null;
        m_vScaleEnd = null;


        // If the model's Terminate fails, this returns false before the model reference and counts
        // are cleared, so the model is still held.
        if( null != m_kObject )
        {
            if( !m_kObject.Terminate() ) { return false; }
            m_kObject = null;
        }

        m_fPositionCount = 0.0f;
        m_fRotationCount = 0.0f;
        m_fScaleCount = 0.0f;

        return true;
    }

    //! 生成
    public boolean Create(Context      kContext,
                          Camera       pkCamera,
                          PropsNodeData pkData,
                          int          iPositionInterploationType,
                          float        fPositionCount,
                          float        fPositionInterpolationSpeed,
                          Vec3         vPositionBegin,
                          Vec3         vPositionEnd,
                          int          iRotationInterploationType,
                          float        fRotationCount,
                          float        fRotationInterpolationSpeed,
                          Vec3         vRotationBegin,
                          Vec3         vRotationEnd,
                          int          iScaleInterploationType,
                          float        fScaleCount,
                          float        fScaleInterpolationSpeed,
                          Vec3         vScaleBegin,
                          Vec3         vScaleEnd)
    {
        // The type is set again here because Create does not pass through Initialize or
        // OnInitialize.
        m_iType = 7;

        // The model is initialized and then built from pkData. On either failure this returns
        // false before m_kObject or any interpolation setting is changed.
        PropsModel3D kZAKObject = new PropsModel3D();
        if( !kZAKObject.Initialize() )
        {
            return false;
        }

        if( !kZAKObject.Create(pkData) )
        {
            return false;
        }

        m_kObject  = kZAKObject;
        m_iPositionInterploationType = iPositionInterploationType;

        // 座標
        m_fPositionInterpolationSpeed = fPositionInterpolationSpeed;
        // (補間形状が設定されていたら)
        if( 0 != m_iPositionInterploationType )
        {
            // A curve of type 0 leaves this channel alone, so its vectors are only needed for
            // types 1 to 5.
            m_vPositionBegin = new Vec3();
            m_vPositionBegin.Set(vPositionBegin);
            m_vPositionEnd = new Vec3();
            m_vPositionEnd.Set(vPositionEnd);
        }

        m_iRotationInterploationType = iRotationInterploationType;

        // 回転
        m_fRotationInterpolationSpeed = fRotationInterpolationSpeed;
        // (補間形状が設定されていたら)
        if( 0 != m_iRotationInterploationType )
        {
            m_vRotationBegin = new Vec3();
            m_vRotationBegin.Set(vRotationBegin);
            m_vRotationEnd = new Vec3();
            m_vRotationEnd.Set(vRotationEnd);
        }

        m_iScaleInterploationType = iScaleInterploationType;

        // 拡縮
        m_fScaleInterpolationSpeed = fScaleInterpolationSpeed;
        // (補間形状が設定されていたら)
        if( 0 != m_iScaleInterploationType )
        {
            m_vScaleBegin = new Vec3();
            m_vScaleBegin.Set(vScaleBegin);
            m_vScaleEnd = new Vec3();
            m_vScaleEnd.Set(vScaleEnd);
        }


        // The counts are the starting phases. For example, a position count of 0.5 with linear
        // type 1 starts the model halfway between begin and end.
        m_fPositionCount = fPositionCount;
        m_fRotationCount = fRotationCount;
        m_fScaleCount = fScaleCount;

        return true;
    }

    /**
     * Stores the three channels' curve types, speeds, begin/end vectors and starting counts with
     * the same rules as the PropsNodeData overload, and returns true. m_kObject and m_iType are
     * left as they are.
     */
    public boolean Create(Context       kContext,
                          Camera        pkCamera,
                          float         fRadius,
                          float         fAzimuth,
                          float         fAxisCount,
                          float         fGravity,
                          Vec4          vAxis,
                          int           iEntity,
                          float         fScale,
                          float         fAngle,
                          Vec4          vPosition,
                          Vec4          vRotation,
                          Vec4          vScale,
                          Vec4          vColor,
                          String        szModel,
                          String        szTexture,
                          int           iPositionInterploationType,
                          float         fPositionCount,
                          float         fPositionInterpolationSpeed,
                          Vec3          vPositionBegin,
                          Vec3          vPositionEnd,
                          int           iRotationInterploationType,
                          float         fRotationCount,
                          float         fRotationInterpolationSpeed,
                          Vec3          vRotationBegin,
                          Vec3          vRotationEnd,
                          int           iScaleInterploationType,
                          float         fScaleCount,
                          float         fScaleInterpolationSpeed,
                          Vec3          vScaleBegin,
                          Vec3          vScaleEnd,
                          ShaderManager pkShaderManager,
                          MeshManager   pkMeshManager,
                          TextureManager pkTextureManager)
    {
        // 動作設定
        m_iPositionInterploationType = iPositionInterploationType;

        // 座標
        m_fPositionInterpolationSpeed = fPositionInterpolationSpeed;
        // (補間形状が設定されていたら)
        if( 0 != m_iPositionInterploationType )
        {
            // Same rule as the other overload: vectors are stored only for a nonzero curve type.
            m_vPositionBegin = new Vec3();
            m_vPositionBegin.Set(vPositionBegin);
            m_vPositionEnd = new Vec3();
            m_vPositionEnd.Set(vPositionEnd);
        }

        m_iRotationInterploationType = iRotationInterploationType;

        // 回転
        m_fRotationInterpolationSpeed = fRotationInterpolationSpeed;
        // (補間形状が設定されていたら)
        if( 0 != m_iRotationInterploationType )
        {
            m_vRotationBegin = new Vec3();
            m_vRotationBegin.Set(vRotationBegin);
            m_vRotationEnd = new Vec3();
            m_vRotationEnd.Set(vRotationEnd);
        }

        m_iScaleInterploationType = iScaleInterploationType;

        // 拡縮
        m_fScaleInterpolationSpeed = fScaleInterpolationSpeed;
        // (補間形状が設定されていたら)
        if( 0 != m_iScaleInterploationType )
        {
            m_vScaleBegin = new Vec3();
            m_vScaleBegin.Set(vScaleBegin);
            m_vScaleEnd = new Vec3();
            m_vScaleEnd.Set(vScaleEnd);
        }


        // Starting phases, used unchanged by the first OnUpdate.
        m_fPositionCount = fPositionCount;
        m_fRotationCount = fRotationCount;
        m_fScaleCount = fScaleCount;

        return true;
    }

    //! ワールド行列更新
    @Override
    public void UpdateTransform() {
        // Forwards to the model; m_kObject must already be set.
        m_kObject.UpdateTransform();
    }

    //! オブジェクトごとの更新
    @Override
    protected boolean OnUpdate() {
        // Each channel is read from the model, interpolated at the current count, written back,
        // and only then is the count advanced. With curve type 0 the value is written back
        // unchanged, but the count still advances.
        Vec3 vPosition = m_kObject.GetPosition();
        CalculateInterpolation(vPosition,
                               m_vPositionBegin,
                               m_vPositionEnd,
                               m_iPositionInterploationType,
                               m_fPositionCount);
        m_kObject.SetPosition(vPosition);
        // With speed 0 the count never moves, so the channel stays at the phase given to Create.
        m_fPositionCount = UpdateCount(m_fPositionCount,m_fPositionInterpolationSpeed);

        Vec3 vRotation = m_kObject.GetRotation();
        CalculateInterpolation(vRotation,
                m_vRotationBegin,
                m_vRotationEnd,
                m_iRotationInterploationType,
                m_fRotationCount);
        m_kObject.SetRotation(vRotation);
        m_fRotationCount = UpdateCount(m_fRotationCount,m_fRotationInterpolationSpeed);

        // Scale follows the same read, interpolate, write, advance order as position and rotation.
        Vec3 vScale = m_kObject.GetScale();
        CalculateInterpolation(vScale,
                m_vScaleBegin,
                m_vScaleEnd,
                m_iScaleInterploationType,
                m_fScaleCount);
        m_kObject.SetScale(vScale);
        m_fScaleCount = UpdateCount(m_fScaleCount,m_fScaleInterpolationSpeed);

        // オブジェクトの更新
        if( !m_kObject.Update() )
        {
            // A failed model update is passed up, so the base Update does not set the updated flag
            // and Draw keeps skipping.
            return false;
        }

        return true;
    }

    //! オブジェクトごとの描画
    @Override
    protected boolean OnDraw() {
        // オブジェクトの描画
        if( !m_kObject.Draw() ) { return false; }

        // The base Draw only calls this once the enable-draw flag is set and an update has
        // succeeded.
        return true;
    }


    //! カメラ設定
    @Override
    public void SetCamera(Camera pkCamera) {
        // All setters and getters below forward to the model and need m_kObject to be non-null.
        m_kObject.SetCamera(pkCamera);
    }

    //! 座標設定
    @Override
    public void SetPosition(Vec3 vPosition) {
        // A position set here is overwritten by the next OnUpdate whenever the position curve type
        // is nonzero. The same holds for rotation and scale.
        m_kObject.SetPosition(vPosition);
    }

    //! 座標設定
    @Override
    public void SetPosition(float x, float y, float z) {
        m_kObject.SetPosition(x, y, z);
    }

    //! 回転設定
    @Override
    public void SetRotation(Vec3 vRotation) {
        m_kObject.SetRotation(vRotation);
    }

    //! 回転設定
    @Override
    public void SetRotation(float x, float y, float z) {
        m_kObject.SetRotation(x, y, z);
    }

    //! 拡縮設定
    @Override
    public void SetScale(Vec3 vScale) {
        m_kObject.SetScale(vScale);
    }

    //! 拡縮設定
    @Override
    public void SetScale(float x, float y, float z) {
        m_kObject.SetScale(x, y, z);
    }

    //! ワールド設定
    @Override
    public void SetWorld(Mat44 mWorld) {
        m_kObject.SetWorld(mWorld);
    }


    //! カメラ取得
    @Override
    public Camera GetCamera() {
        return m_kObject.GetCamera();
    }

    //! 座標取得
    @Override
    public Vec3 GetPosition() {
        // OnUpdate uses this getter's result as the destination vector and then passes it back to
        // SetPosition.
        return m_kObject.GetPosition();
    }

    //! 回転取得
    @Override
    public Vec3 GetRotation() {
        return m_kObject.GetRotation();
    }

    //! 拡縮取得
    @Override
    public Vec3 GetScale() {
        return m_kObject.GetScale();
    }

    //! ワールド取得
    @Override
    public Mat44 GetWorld() {
        return m_kObject.GetWorld();
    }

    //! 終了
    @Override
    protected boolean OnTerminate() {
        // Always succeeds, so TerminateSceneObject always goes on to clear the base fields.
        return true;
    }

    /**
     * Control input is ignored and always reported as handled.
     */
    @Override
    public boolean UpdateControl(final GameDefine.eControl eController, final float fStickLX, final float fStickLY, final float fStickRX, final GameDefine.eControl eTouch, final float fTouchX, final float fTouchY, final float fTouchZ, final int x, final int y, final int iFrameCount, final int iControlCount, final String szMessage, final GameObject parent) {
        return true;
    }

    //! カウント更新
    protected float UpdateCount(float fCount, float fSpeed)
    {
        // Example: a count of 0.9 with speed 0.25 becomes 1.15 and then wraps to 0.15.
        fCount += fSpeed;
        // Only one unit is subtracted and only the upper end is checked. A speed above 1 can leave
        // the count at 1 or more, and a negative speed drives it below 0 without wrapping.
        if( 1.0f <= fCount ) { fCount -= 1.0f; }
        return fCount;
    }


    /**
     * Packets are ignored and always reported as handled.
     */
    @Override
    public boolean UpdatePacket(final GameDefine.ePacket p) {
        return true;
    }
}
