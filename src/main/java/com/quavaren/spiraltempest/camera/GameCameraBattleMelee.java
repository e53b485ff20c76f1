package com.quavaren.spiraltempest.camera;

import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.library.utilities.UtilFloat;

/**
 * 近接バトルカメラクラス.
 */
public class GameCameraBattleMelee {

    // カメラデータ.
    private Vec3        m_vEyePosition;         // 視点.
    private Vec3        m_vLookAtPosition;      // 注視点.

    // 一時.
    private Vec3        m_vTemp;                // 計算用.

    /**
     * コンストラクタ.
     */
    public GameCameraBattleMelee() {

        // カメラデータ.
        m_vEyePosition = null;
        // The fields stay null until Initialize, so Create and the setters must come after it.
        m_vLookAtPosition = null;

        // 一時.
        m_vTemp = null;
    }

    /**
     * 初期化.
     *
     * @return true:成功　false:失敗
     */
    public boolean Initialize() {

        // アロケート.
        m_vEyePosition = new Vec3();

        // 初期化.
        m_vEyePosition.Set(0.0f, 0.0f, 0.0f);

        // アロケート.
        m_vLookAtPosition = new Vec3();

        // 初期化.
        m_vLookAtPosition.Set(0.0f, 0.0f, 0.0f);

        // アロケート.
        m_vTemp = new Vec3();

        // 初期化.
        m_vTemp.Set(0.0f, 0.0f, 0.0f);

        return true;
    }

    /**
     * 終了処理.
     *
     * @return true:成功　false:失敗
     */
    public boolean Terminate() {

        // 解放.
        m_vEyePosition = null;

        // 解放.
        m_vLookAtPosition = null;

        // 解放.
        m_vTemp = null;

        return true;
    }

    /**
     * 生成.
     *
     * @param vEyePosition      カメラ視点.
     * @param vLookAtPosition   カメラ注視座標.
     * @return true:成功　false:失敗
     */
    public boolean Create(Vec3 vEyePosition, Vec3 vLookAtPosition) {

        // データセット.
        SetEyePosition(vEyePosition);
        SetLookAtPosition(vLookAtPosition);

        return true;
    }

    /**
     * 更新.
     *
     * @param vPlayerPosition   プレイヤー座標.
     * @param vNursePosition    ナース座標.
     * @param fRange            カメラの拡大用幅.
     * @param fMinRange         カメラの拡大用最小値.
     * @param fMaxRange         カメラの拡大用最大値.
     * @param fEyeZMin          カメラ視点Zの最小値.
     * @param fEyeZMax          カメラ視点Zの最大値.
     * @return true:成功　false:失敗
     */
    public boolean Update(Vec3 vPlayerPosition, Vec3 vNursePosition, float fRange, float fMinRange, float fMaxRange, float fEyeZMin, float fEyeZMax) {

        // 距離からカメラを計算.
        float   fMulti = (UtilFloat.Clamp(fRange, fMinRange, fMaxRange) - fMinRange) / (fMaxRange - fMinRange);
        // fMulti is the clamped range mapped to 0..1, and fMaxRange must exceed fMinRange. For
        // example, with min 1.2 and max 10, a range of 5.6 gives 0.5, so eye Z lies halfway
        // between fEyeZMin and fEyeZMax.
        float   fEyeZ = UtilFloat.InterpolationLinear(fEyeZMin, fEyeZMax, fMulti);

        // ナースかプレイヤーの中心に注視点をおく.
        if(vNursePosition != null) {
            // The look-at target is the midpoint between vNursePosition and vPlayerPosition.
            m_vTemp.InterpolationLinear(vNursePosition, vPlayerPosition, 0.5f);
        } else {
            // Without vNursePosition, the midpoint is taken between the origin and
            // vPlayerPosition, which is half the player's position.
            m_vTemp.Set(0.0f, 0.0f, 0.0f);
            m_vTemp.InterpolationLinear(m_vTemp, vPlayerPosition, 0.5f);
        }

        // カメラを再計算.
        m_vEyePosition.Set(m_vTemp.GetX(), m_vTemp.GetY(), fEyeZ);
        // The eye shares the look-at's X and Y, so the view axis stays parallel to Z. The look-at
        // keeps the Z given at Create.
        m_vLookAtPosition.Set(m_vTemp.GetX(), m_vTemp.GetY(), m_vLookAtPosition.GetZ());

        return true;
    }

    /**
     * 視点の設定.
     *
     * @param vEyePosition  座標.
     */
    public void SetEyePosition(Vec3 vEyePosition) {
        m_vEyePosition.Set(vEyePosition);
    }

    /**
     * 注視点の設定.
     *
     * @param vLookAtPosition  座標.
     */
    public void SetLookAtPosition(Vec3 vLookAtPosition) {
        m_vLookAtPosition.Set(vLookAtPosition);
    }

    /**
     * 視点の取得.
     *
     * @return  座標.
     */
    public Vec3 GetEyePosition() {
        // This returns the held instance, not a copy.
        return m_vEyePosition;
    }

    /**
     * 注視点の取得.
     *
     * @return  座標.
     */
    public Vec3 GetLookAtPosition() {
        return m_vLookAtPosition;
    }
}
