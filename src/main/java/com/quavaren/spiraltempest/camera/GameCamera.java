package com.quavaren.spiraltempest.camera;

import android.content.Context;

import com.quavaren.library.graphic3d.camera.Camera;
import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.spiraltempest.common.GameDefine;
import com.quavaren.spiraltempest.common.GameObject;

/**
 * カメラクラス.
 */
public abstract class GameCamera extends GameObject {

    // カメラ長さ.
    protected static final float        eCAMERA_LENGTH_MINIMUM = 200.0f;
    /**
     * In GameCameraBattle, eye Z is mapped over this range to a zoom ratio: 200 gives 0 and 420
     * gives 1.
     */
    protected static final float        eCAMERA_LENGTH_MAXIMUM = 420.0f;

    // 拡大率.
    protected static final float        eRANGE_MINIMUM     = 1.2f;
    protected static final float        eRANGE_MAXIMUM     = 10.0f;

    // スクロール距離.
    protected static final float        eRANGE_SCROLL_X    = 5.5f;
    protected static final float        eRANGE_SCROLL_Y    = 3.5f;

    // データ.
    protected Camera            m_kCamera;
    /**
     * These are the instances held by this camera. The getters return them directly, not copies.
     */
    protected Vec3              m_vEyePosition;     // 視点座標
    protected Vec3              m_vLookAt;          // 注視座標
    protected Vec3              m_vUp;              // アップベクトル

    /**
     * コンストラクタ.
     */
    public GameCamera() {

        // 初期化.
        m_kCamera = null;

        // 視点座標.
        m_vEyePosition = new Vec3();

        // 注視座標.
        m_vLookAt = new Vec3();

        // アップベクトル.
        m_vUp = new Vec3();
    }

    /**
     * 平行投影カメラ生成.
     *
     * @param kContext          カメラコンテキスト クラス.
     * @param vEyePosition      カメラ視点.
     * @param vLookAt           カメラ注視座標.
     * @param vUp               カメラのアップベクトル.
     * @param fZNear            クリップ距離(近距離).
     * @param fZFar             クリップ距離(遠距離).
     * @return true:成功　false:失敗
     */
    protected boolean CreateOrthoCamera(Context kContext, Vec3 vEyePosition, Vec3 vLookAt, Vec3 vUp, float fZNear, float fZFar) {

        // カメラの生成.
        m_kCamera = new Camera();

        // カメラの初期化.
        if(m_kCamera.Initialize() == false) {
            // When this returns false, m_kCamera already holds the new, unfinished instance.
            return false;
        }

        // 平行投影カメラの生成.
        if(m_kCamera.Create(kContext, vEyePosition, vLookAt, vUp, fZNear, fZFar, Camera.eProject.ePROJECT_ORTHO) == false) {
            return false;
        }

        // 更新.
        m_kCamera.Update();

        return true;
    }

    /**
     * 透視投影カメラ生成.
     *
     * @param kContext          カメラコンテキスト クラス.
     * @param vEyePosition      カメラ視点.
     * @param vLookAt           カメラ注視座標.
     * @param vUp               カメラのアップベクトル.
     * @param fFovY             Y方向の視野角.
     * @param fZNear            クリップ距離(近距離).
     * @param fZFar             クリップ距離(遠距離).
     * @return true:成功　false:失敗
     */
    protected boolean CreatePerspectiveCamera(Context kContext, Vec3 vEyePosition, Vec3 vLookAt, Vec3 vUp, float fFovY, float fZNear, float fZFar) {

        // カメラの生成.
        m_kCamera = new Camera();

        // カメラの初期化.
        if(m_kCamera.Initialize() == false) {
            return false;
        }

        // カメラの生成.
        if(m_kCamera.Create(kContext, vEyePosition, vLookAt, vUp, fZNear, fZFar, Camera.eProject.ePROJECT_PERSPECTIVE) == false) {
            // Create takes no view angle, so on success FovY is set next, before the first Update
            // runs.
            return false;
        }

        // 視界のY角の設定.
        m_kCamera.SetProjectionFovY(fFovY);

        // 更新(初回は必ずする).
        m_kCamera.Update();

        return true;
    }

    /**
     * 視点の設定.
     *
     * @param vEyePosition  視点座標.
     */
    public void SetEyePosition(Vec3 vEyePosition) {
        m_vEyePosition.Set(vEyePosition);
        // This needs m_kCamera, which stays null until CreateOrthoCamera or
        // CreatePerspectiveCamera has run.
        m_kCamera.SetViewEyePosition(m_vEyePosition);
    }

    /**
     * 注視点の設定.
     *
     * @param vLookAt 注視座標.
     */
    public void SetLookAt(Vec3 vLookAt) {
        m_vLookAt.Set(vLookAt);
        m_kCamera.SetViewLookAtPosition(m_vLookAt);
    }

    /**
     * アップベクトルの設定.
     *
     * @param vUp  アップベクトル.
     */
    public void SetUpVector(Vec3 vUp) {
        m_vUp.Set(vUp);
        m_kCamera.SetViewUpVector(m_vUp);
    }

    /**
     * FovYの設定.
     *
     * @param fFovY Fov値.
     */
    public void SetProjectionFovY(float fFovY) {
        // No local copy is kept. FovY and depth live only in m_kCamera.
        m_kCamera.SetProjectionFovY(fFovY);
    }

    /**
     * 深度範囲の設定.
     *
     * @param fZNear    近
     * @param fZFar     遠
     */
    public void SetProjectionDepth(float fZNear, float fZFar) {
        m_kCamera.SetProjectionDepth(fZNear, fZFar);
    }

    /**
     * 視点位置を取得.
     *
     * @return  視点位置.
     */
    public Vec3 GetEyePosition() {
        // This returns the held instance, so changing it changes this camera's state without
        // passing it to m_kCamera.
        return m_vEyePosition;
    }

    /**
     * 注視座標を取得.
     *
     * @return  注視座標.
     */
    public Vec3 GetLookAt() {
        return m_vLookAt;
    }

    /**
     * アップベクトルを取得.
     *
     * @return  アップベクトル.
     */
    public Vec3 GetUpVector() {
        return m_vUp;
    }

    /**
     * カメラを取得.
     *
     * @return  カメラ.
     */
    public Camera GetCamera() {
        return m_kCamera;
    }

    @Override
    public boolean Draw() {
        // Nothing is drawn here. The view only feeds other drawing.
        return true;
    }

    /**
     * メインターゲットを設定.
     *
     * @param vTarget 座標.
     * @param vDir 前方向ベクトル.
     */
    public abstract void SetMainTarget(Vec3 vTarget, Vec3 vDir);

    /**
     * サブターゲットを設定.
     *
     * @param iIndex 番号.
     * @param vTarget 座標.
     * @param vDir 前方向ベクトル.
     */
    public abstract void SetSubTarget(int iIndex, Vec3 vTarget, Vec3 vDir);

    /**
     * パケットの更新.
     *
     * @param ePacket パケットデータ.
     * @return true:成功 false:失敗.
     */
    @Override
    public boolean UpdatePacket(GameDefine.ePacket ePacket) {
        // Packets are ignored and this always returns true.
        return true;
    }
}
