/*
 * Base for stage scene objects, holding an id, a type, an attribute and two enable flags, with
 * template Update and Draw that call the derived OnUpdate and OnDraw. Update does nothing while
 * updating is disabled; after a successful OnUpdate it sets the updated flag. Draw runs OnDraw
 * only when drawing is enabled and that flag is set, so nothing is drawn before the first
 * successful update. InitializeSceneObject resets the fields before calling OnInitialize, while
 * TerminateSceneObject calls OnTerminate first. The shared interpolation helpers map a phase to a
 * blend weight through one of five curves.
 */
package com.quavaren.spiraltempest.stage.scene.object;

import com.quavaren.library.graphic3d.camera.Camera;
import com.quavaren.library.graphic3d.type.Mat44;
import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.library.graphic3d.type.Vec4;
import com.quavaren.spiraltempest.common.GameObject;

/**
  * シーンオブジェクトの基底クラス
*/
abstract public class SceneObject extends GameObject
{
    //--------------------------------------------------
    //  メンバ
    //--------------------------------------------------
    protected String m_strId        = null;     //!< 識別ID (初期値null)
    /**
     * Reset to 0 by both initialize and terminate. Derived classes set it in OnInitialize.
     */
    protected int    m_iType        = 0;        //!< タイプ
    protected int    m_iAttribute   = 0;        //!< 属性   (初期値0)

    protected boolean   m_bEnableUpdate   = false;    //!< 更新有効フラグ (更新するかどうか)
    protected boolean   m_bEnableDraw     = false;    //!< 描画有効フラグ (描画するかどうか)

    /**
     * Once set by a successful Update, this stays true until InitializeSceneObject or
     * TerminateSceneObject clears it.
     */
    protected boolean   m_bIsUpdate       = false;    //!< 更新実行フラグ (Updateが実行済みか)



    //--------------------------------------------------
    //  関数
    //--------------------------------------------------
    //! 初期化
    protected boolean InitializeSceneObject() {
        // The resets come before OnInitialize, so values a derived class sets there (such as its
        // type) survive.
        m_strId        = null;
        m_iType        = 0;

        m_iAttribute   = 0;
        m_bEnableUpdate = false;
        m_bEnableDraw   = false;
        m_bIsUpdate     = false;

        // 派生先の拡張初期化を実行
        if( !OnInitialize() ) { return false; }

        return true;
    }

    //! 派生先の初期化
    abstract protected boolean OnInitialize();

    //! 終了
    protected boolean TerminateSceneObject() {
        // 派生先の拡張終了を実行
        if( !OnTerminate() ) { return false; }

        // OnTerminate runs before these resets. If it fails, the fields keep their values.
        m_strId       = null;
        m_iType       = 0;

        m_iAttribute  = 0;
        m_bEnableUpdate = false;
        m_bEnableDraw   = false;
        m_bIsUpdate     = false;

        return true;
    }

    //! 派生先の終了
    abstract protected boolean OnTerminate();

    //! 更新
    @Override
    public boolean Update() {
        // A disabled object counts as a successful update but does not set the updated flag.
        if( !this.IsEnableUpdate() ) { return true; }

        // 派生先の更新を実行
        if( !OnUpdate() ) { return false; }

        // 更新したフラグを立てる
        m_bIsUpdate = true;

        return true;
    }

    //! 派生先の更新
    abstract protected boolean OnUpdate();

    //! 描画
    @Override
    public boolean Draw() {
        if( !this.IsEnableDraw() ) { return true; }

        // Drawing without a prior successful Update returns true without drawing.
        if( m_bIsUpdate )
        {
            // 派生先の描画を実行
            return OnDraw();
        }
        return true;
    }

    //! 派生先の描画
    protected abstract boolean OnDraw();


    //! カメラ設定
    public abstract void SetCamera(Camera pkCamera);
    //! 座標設定
    public abstract void SetPosition(Vec3 vPosition);
    //! 座標設定
    public abstract void SetPosition(float x, float y, float z);
    //! 回転設定
    public abstract void SetRotation(Vec3 vRotation);
    //! 回転設定
    public abstract void SetRotation(float x, float y, float z);
    //! 拡縮設定
    public abstract void SetScale(Vec3 vScale);
    //! 拡縮設定
    public abstract void SetScale(float x, float y, float z);
    //! ワールド設定
    public abstract void SetWorld(Mat44 mWorld);

    //! カメラ取得
    public abstract Camera GetCamera();
    //! 座標取得
    public abstract Vec3 GetPosition();
    //! 回転取得
    public abstract Vec3 GetRotation();
    //! 拡縮取得
    public abstract Vec3 GetScale();
    //! ワールド取得
    public abstract Mat44 GetWorld();

    //! ワールド行列更新
    public abstract void UpdateTransform();


    //! 更新有効ならtrueを返す
    public boolean IsEnableUpdate() {
        return m_bEnableUpdate;
    }
    //! 描画有効ならtrueを返す
    public boolean IsEnableDraw() {
        return m_bEnableDraw;
    }

    //! ID設定
    public String SetId(final String strId) { m_strId = strId; return m_strId; }
    //! 属性設定
    public void SetAttribute(final int iAttribute) {  m_iAttribute = iAttribute; }
    //! 更新設定
    public void SetEnableUpdate(final boolean bEnable) {  m_bEnableUpdate = bEnable; }
    //! 描画設定
    public void SetEnableDraw(final boolean bEnable) {  m_bEnableDraw = bEnable; }

    //! ID取得
    public String GetId() { return m_strId; }
    //! タイプ取得
    public int GetType() { return m_iType; }
    //! 属性取得
    public int GetAttribute() { return m_iAttribute; }


    /**
     * Treats fCount as a phase and passes a curve-shaped weight to InterpolationLinear. It returns
     * the same vDst instance that was passed in.
     */
    protected Vec4 CalculateInterpolation(Vec4 vDst, Vec4 v1, Vec4 v2, int iType, float fCount)
    {
        switch(iType)
        {
            // Type 1: the weight equals the count, for example 0.25 at count 0.25.
            case 1: vDst.InterpolationLinear(v1, v2, fCount); break;
            // Type 2: the weight goes 0, 1, 0 as the count goes 0, 0.5, 1, so the value reaches v2
            // at mid-phase and returns.
            case 2: vDst.InterpolationLinear(v1, v2, (float)Math.sin(fCount * (float)Math.PI)); break;
            // Type 3 reduces to 0.5 - 0.5cos(πt): the weight is 0 at 0, 0.5 at 0.5 and 1 at 1,
            // slow at both ends.
            case 3: vDst.InterpolationLinear(v1, v2, 1.0f - (0.5f + ((float)Math.cos(fCount * (float)Math.PI) * 0.5f))); break;
            // Type 4: sin(πt/2) starts fast and slows, giving about 0.707 at count 0.5.
            case 4: vDst.InterpolationLinear(v1, v2, (float)Math.sin(fCount * ((float)Math.PI * 0.5f))); break;
            // Type 5: 1 - cos(πt/2) starts slow and speeds up, giving about 0.293 at count 0.5.
            case 5: vDst.InterpolationLinear(v1, v2, 1.0f - (float)(Math.cos(fCount * ((float)Math.PI * 0.5f)))); break;
            // Any other type, including 0, leaves vDst untouched.
            default: break;
        };
        return vDst;
    }
    /**
     * Same five curves as the Vec4 overload, applied to three-component vectors.
     */
    protected Vec3 CalculateInterpolation(Vec3 vDst, Vec3 v1, Vec3 v2, int iType, float fCount)
    {
        switch(iType)
        {
            case 1: vDst.InterpolationLinear(v1, v2, fCount); break;
            case 2: vDst.InterpolationLinear(v1, v2, (float)Math.sin(fCount * (float)Math.PI)); break;
            case 3: vDst.InterpolationLinear(v1, v2, 1.0f - (0.5f + ((float)Math.cos(fCount * (float)Math.PI) * 0.5f))); break;
            case 4: vDst.InterpolationLinear(v1, v2, (float)Math.sin(fCount * ((float)Math.PI * 0.5f))); break;
            case 5: vDst.InterpolationLinear(v1, v2, 1.0f - (float)(Math.cos(fCount * ((float)Math.PI * 0.5f)))); break;
            default: break;
        };
        return vDst;
    }
}
