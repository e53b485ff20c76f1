/*
 * Drives one perspective Camera from three target cameras (default, single and multiple) and a
 * selected mode. Create must run before Update, UpdateControl or SetStage, because those methods
 * dereference the target cameras. Each Update refreshes all three targets and then moves the eye
 * and look-at toward the active target. After a mode change it does this by a ratio that restarts
 * at 0 and rises by 0.1 per frame. It then adds any shake offset, updates the camera and derives
 * the stage's FovY from the eye's Z distance.
 */
package com.quavaren.spiraltempest.camera;

import android.content.Context;

import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.library.utilities.UtilFloat;
import com.quavaren.library.utilities.UtilNoise;
import com.quavaren.spiraltempest.common.GameDefine;
import com.quavaren.spiraltempest.common.GameObject;
import com.quavaren.spiraltempest.stage.Stage;

/**
 * バトルカメラクラス.
 */
public class GameCameraBattle extends GameCamera {

    // ターゲット別カメラ.
    private GameCameraBattleTargetDefault   m_kDefault;
    private GameCameraBattleTargetSingle    m_kSingle;
    private GameCameraBattleTargetMultiple  m_kMultiple;

    // ステージ.
    private Stage                                   m_kStage;

    // カメラモード.
    public enum eCameraMode {
        /**
         * No switch case handles this mode, so in it Update leaves the eye and look-at where they
         * were.
         */
        eUNKNOWN,
        eDEFAULT_TARGET,
        eSINGLE_TARGET,
        eMULTIPLE_TARGET,
    };

    // カメラモード補間.
    private float           m_fInterpolationCameraRatio;

    // 振動用.
    public static final float       eUPDATE_SHAKE_TIME  = 0.0006f;                                         // 減衰更新間隔.
    /**
     * A shake is active only while the current time is below the decay time. Each Update advances
     * the current time by eUPDATE_SHAKE_TIME.
     */
    private float                   m_fShakeCurrentTime;                                                    // 減衰現在時間.
    private float                   m_fShakeDecayTime;                                                      // 減衰時間.
    private float                   m_fShakeAmplitude;                                                      // 振幅.
    private float                   m_fShakeFrequency;                                                      // 周波数.
    private float                   m_fShakePhase;                                                          // 位相.

    // カメラズーム率.
    private float                   m_fZoomRatio;

    // カメラモード.
    private eCameraMode             m_eCameraMode;
    /**
     * Holds the mode as it was at the end of the last Update. Comparing it with the current mode
     * is how a mode change is detected.
     */
    private eCameraMode             m_eCameraModeBefore;

    /**
     * コンストラクタ.
     */
    public GameCameraBattle() {

        // 初期化.
        m_kDefault = null;
        m_kSingle = null;
        m_kMultiple = null;

        // ステージ.
        m_kStage = null;

        // カメラモード補間.
        m_fInterpolationCameraRatio = 0.0f;

        // 振動用.
        m_fShakeCurrentTime = 0.0f;
        // The decay time is not set here, so it keeps the Java default of 0.0f, and UpdateShake
        // does nothing until ApplyShake runs.
        m_fShakeAmplitude = 0.0f;
        m_fShakeFrequency = 0.0f;
        m_fShakePhase = 0.0f;

        // カメラズーム率.
        m_fZoomRatio = 1.0f;

        // カメラモード.
        m_eCameraMode = eCameraMode.eUNKNOWN;
        m_eCameraModeBefore = eCameraMode.eUNKNOWN;
    }

    /**
     * 初期化.
     *
     * @return true:成功　false:失敗
     */
    @Override
    public boolean Initialize() {

        // カメラ.
        m_kCamera = null;

        // ターゲット追従カメラ.
        m_kDefault = null;

        // ターゲット追従カメラ.
        m_kSingle = null;

        // ターゲット追従カメラ.
        m_kMultiple = null;

        // ステージ.
        m_kStage = null;

        // カメラモード補間.
        m_fInterpolationCameraRatio = 0.0f;

        // 振動用.
        m_fShakeCurrentTime = 0.0f;
        m_fShakeAmplitude = 0.0f;
        m_fShakeFrequency = 0.0f;
        m_fShakePhase = 0.0f;
        m_fShakeDecayTime = 0.0f;

        // カメラズーム率.
        m_fZoomRatio = 1.0f;

        // カメラモード.
        m_eCameraMode = eCameraMode.eUNKNOWN;
        m_eCameraModeBefore = eCameraMode.eUNKNOWN;

        return true;
    }

    /**
     * 終了.
     *
     * @return true:成功　false:失敗
     */
    @Override
    public boolean Terminate() {

        // カメラ.
        if(m_kCamera != null) {
            // Termination stops at the first target camera that fails and returns false. Any
            // cameras after it are left alive.
            if(m_kCamera.Terminate() == false) {
                return false;
            }
            m_kCamera = null;
        }

        // ターゲット追従カメラ.
        if(m_kDefault != null) {
            if(m_kDefault.Terminate() == false) {
                return false;
            }
            m_kDefault = null;
        }

        // ターゲット追従カメラ.
        if(m_kSingle != null) {
            if(m_kSingle.Terminate() == false) {
                return false;
            }
            m_kSingle = null;
        }

        // ターゲット追従カメラ.
        if(m_kMultiple != null) {
            if(m_kMultiple.Terminate() == false) {
                return false;
            }
            m_kMultiple = null;
        }

        // ステージ.
        m_kStage = null;

        // カメラモード補間.
        m_fInterpolationCameraRatio = 0.0f;

        // 振動用.
        m_fShakeCurrentTime = 0.0f;
        m_fShakeAmplitude = 0.0f;
        m_fShakeFrequency = 0.0f;
        m_fShakePhase = 0.0f;
        m_fShakeDecayTime = 0.0f;

        // カメラズーム率.
        m_fZoomRatio = 1.0f;

        // カメラモード.
        m_eCameraMode = eCameraMode.eUNKNOWN;
        m_eCameraModeBefore = eCameraMode.eUNKNOWN;

        return true;
    }

    /**
     * 生成.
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
    public boolean Create(Context kContext, Vec3 vEyePosition, Vec3 vLookAt, Vec3 vUp, float fFovY, float fZNear, float fZFar) {

        // カメラの生成.
        if(CreatePerspectiveCamera(kContext, vEyePosition, vLookAt, vUp, fFovY, fZNear, fZFar) == false) {
            // The base camera is built first, because the setters below forward to m_kCamera and
            // would fail if it were null.
            return false;
        }

        // 視点.
        SetEyePosition(vEyePosition);

        // 注視点.
        SetLookAt(vLookAt);

        // アップベクトル.
        SetUpVector(vUp);

        // FovYを設定.
        SetProjectionFovY(fFovY);

        // 深度を設定.
        SetProjectionDepth(fZNear, fZFar);

        // デフォルトカメラの生成.
        if(CreateDefaultCamera(kContext, vEyePosition, vLookAt, vUp, fFovY, fZNear, fZFar) == false) {
            // All three target cameras start from the same eye, look-at, up vector and projection
            // as the base camera.
            return false;
        }

        // ターゲットカメラの生成.
        if(CreateSingleCamera(kContext, vEyePosition, vLookAt, vUp, fFovY, fZNear, fZFar) == false) {
            return false;
        }

        // 複数ターゲットカメラの生成.
        if(CreateMultipleCamera(kContext, vEyePosition, vLookAt, vUp, fFovY, fZNear, fZFar) == false) {
            return false;
        }

        // ステージ.
        m_kStage = null;

        // カメラモード補間.
        m_fInterpolationCameraRatio = 0.0f;

        // 振動用.
        m_fShakeCurrentTime = 0.0f;
        m_fShakeAmplitude = 0.0f;
        m_fShakeFrequency = 0.0f;
        m_fShakePhase = 0.0f;
        m_fShakeDecayTime = 0.0f;

        // カメラズーム率.
        m_fZoomRatio = 1.0f;

        // カメラモード.
        m_eCameraMode = eCameraMode.eSINGLE_TARGET;
        // Both mode fields start equal, so the first Update is not treated as a mode change. The
        // blend ratio therefore goes from 0 to 0.1 on that first Update.
        m_eCameraModeBefore = eCameraMode.eSINGLE_TARGET;

        return true;
    }

    /**
     * デフォルトカメラの作成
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
    protected boolean CreateDefaultCamera(Context kContext, Vec3 vEyePosition, Vec3 vLookAt, Vec3 vUp, float fFovY, float fZNear, float fZFar) {

        // デフォルトカメラの生成.
        GameCameraBattleTargetDefault kDefault = new GameCameraBattleTargetDefault();

        // デフォルトカメラの初期化.
        if(kDefault.Initialize() == false) {
            // The new camera is stored only after both Initialize and Create succeed. On failure,
            // the field keeps its previous value.
            return false;
        }

        // デフォルトカメラの生成.
        if(kDefault.Create(kContext, vEyePosition, vLookAt, vUp, fFovY, fZNear, fZFar) == false) {
            return false;
        }

        // 生成したカメラを使う.
        m_kDefault = kDefault;

        return true;
    }

    /**
     * ターゲットカメラの作成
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
    protected boolean CreateSingleCamera(Context kContext, Vec3 vEyePosition, Vec3 vLookAt, Vec3 vUp, float fFovY, float fZNear, float fZFar) {

        // ターゲットカメラの生成.
        GameCameraBattleTargetSingle kSingle = new GameCameraBattleTargetSingle();

        // ターゲットカメラの初期化.
        if(kSingle.Initialize() == false) {
            return false;
        }

        // ターゲットカメラの生成.
        if(kSingle.Create(kContext, vEyePosition, vLookAt, vUp, fFovY, fZNear, fZFar) == false) {
            return false;
        }

        // 生成したカメラを使う.
        m_kSingle = kSingle;

        return true;
    }

    /**
     * 複数ターゲットカメラの作成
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
    protected boolean CreateMultipleCamera(Context kContext, Vec3 vEyePosition, Vec3 vLookAt, Vec3 vUp, float fFovY, float fZNear, float fZFar) {

        // 複数ターゲットカメラの生成.
        GameCameraBattleTargetMultiple kMultiple = new GameCameraBattleTargetMultiple();

        // 複数ターゲットカメラの初期化.
        if(kMultiple.Initialize() == false) {
            return false;
        }

        // 複数ターゲットカメラの生成.
        if(kMultiple.Create(kContext, vEyePosition, vLookAt, vUp, fFovY, fZNear, fZFar) == false) {
            return false;
        }

        // 生成したカメラを使う.
        m_kMultiple = kMultiple;

        return true;
    }

    /**
     * 更新.
     *
     * @return true:成功　false:失敗
     */
    @Override
    public boolean Update() {

        float   fRatio;

        // カメラ更新.
        if(m_kDefault.Update() == false) {
            // All three targets update every frame, even when inactive, so a newly selected mode
            // already has a current target to move toward.
            return false;
        }
        if(m_kSingle.Update() == false) {
            return false;
        }
        if(m_kMultiple.Update() == false) {
            return false;
        }

        // カメラのモードで補間の仕方は違う.
        if(IsChangeCameraMode() == true) {

            // After a reset, the blend in that frame uses ratio 0, so the eye does not move yet.
            m_fInterpolationCameraRatio = 0.0f;

        } else {

            // Because each blend starts from the already moved position, the remaining gap shrinks
            // by the current ratio each frame. For example, a gap of 100 becomes 90, then 72, then
            // 50.4, and so on, and closes fully when the ratio reaches 1.0 on the tenth frame.
            m_fInterpolationCameraRatio += 0.1f;
            m_fInterpolationCameraRatio = Math.min(1.0f, m_fInterpolationCameraRatio);
        }

        // 最終のカメラへの補間レート.
        fRatio = m_fInterpolationCameraRatio;

        // カメラの補間.
        switch(m_eCameraMode) {

            // Default mode copies its target directly, with no blending.
            case eDEFAULT_TARGET: {
                m_vEyePosition.Set(m_kDefault.GetEyePosition());
                m_vLookAt.Set(m_kDefault.GetLookAt());
                break;
            }

            case eSINGLE_TARGET: {
                // The stored eye is both the start point and the result, so the camera eases
                // toward the single-target camera over successive frames.
                m_vEyePosition.InterpolationLinear(m_vEyePosition, m_kSingle.GetEyePosition(), fRatio);
                m_vLookAt.InterpolationLinear(m_vLookAt, m_kSingle.GetLookAt(), fRatio);
                break;
            }

            case eMULTIPLE_TARGET: {
                m_vEyePosition.InterpolationLinear(m_vEyePosition, m_kMultiple.GetEyePosition(), fRatio);
                m_vLookAt.InterpolationLinear(m_vLookAt, m_kMultiple.GetLookAt(), fRatio);
                break;
            }
        }

        // 各カメラの更新終わったら設定する.
        m_kCamera.SetViewEyePosition(m_vEyePosition);
        // The blended positions are written before the shake is added, so the shake offset never
        // enters the stored eye and look-at used for the next frame's blend.
        m_kCamera.SetViewLookAtPosition(m_vLookAt);

        // 振動中の場合.
        UpdateShake();

        // カメラの更新.
        m_kCamera.Update();

        // FovYの計算.
        UpdateStageFovY();

        // カメラモードを記憶.
        m_eCameraModeBefore = m_eCameraMode;

        return true;
    }

    /**
     * 振動更新.
     *
     * @return true:成功　false:失敗
     */
    protected boolean UpdateShake() {

        float       fWeightX, fWeightY;
        Vec3        vCamera;
        Vec3        vLookAt;

        // 振動していない場合は飛ばす.
        if(m_fShakeCurrentTime >= m_fShakeDecayTime) {
            // This check also covers a decay time of 0, so a shake that was never applied costs
            // nothing.
            return true;
        }

        // 振動の位相を行う.
        fWeightX = CalculateShakeWeight(0.5f);
        // The horizontal offset uses half the amplitude and frequency of the vertical offset.
        fWeightY = CalculateShakeWeight(1.0f);

        // 計算した位相をカメラ視点に適用.
        vCamera = m_kCamera.GetViewEyePosition();
        // The eye and the look-at are shifted by the same amount, so the camera moves sideways
        // without changing its viewing direction.
        vCamera.Set(vCamera.GetX() + fWeightX, vCamera.GetY() + fWeightY, vCamera.GetZ());
        m_kCamera.SetViewEyePosition(vCamera);

        // 計算した位相をカメラ注視座標に適用.
        vLookAt = m_kCamera.GetViewLookAtPosition();
        vLookAt.Set(vLookAt.GetX() + fWeightX, vLookAt.GetY() + fWeightY, vLookAt.GetZ());
        m_kCamera.SetViewLookAtPosition(vLookAt);

        // 時間を更新.
        m_fShakeCurrentTime += eUPDATE_SHAKE_TIME;

        return true;
    }

    /**
     * 振動値の計算.
     *
     * @param fScale スケール.
     * @return 振動値.
     */
    protected float CalculateShakeWeight(float fScale) {

        float   fAmplitude;
        float   fFrequency;
        float   fPhaseX, fPhaseY, fPhaseZ;
        float   fPhase;

        // 振動成分1.
        fAmplitude = m_fShakeAmplitude * fScale;
        fFrequency = m_fShakeFrequency * fScale;
        // Three shake components are summed. Relative to the stored amplitude and frequency they
        // use multipliers of (1, 1), (1.3, 0.5) and (0.3, 1.2), each also scaled by fScale.
        fPhaseX = UtilNoise.Shake(m_fShakeCurrentTime, fAmplitude, fFrequency, m_fShakePhase);

        // 振動成分2.
        fAmplitude = m_fShakeAmplitude * 1.3f * fScale;
        fFrequency = m_fShakeFrequency * 0.5f * fScale;
        fPhaseY = UtilNoise.Shake(m_fShakeCurrentTime, fAmplitude, fFrequency, m_fShakePhase);

        // 振動成分3.
        fAmplitude = m_fShakeAmplitude * 0.3f * fScale;
        fFrequency = m_fShakeFrequency * 1.2f * fScale;
        fPhaseZ = UtilNoise.Shake(m_fShakeCurrentTime, fAmplitude, fFrequency, m_fShakePhase);

        // 合成して残り時間で減衰させる.
        fPhase = fPhaseX + fPhaseY + fPhaseZ;
        // The shake fades linearly with the remaining time. For example, with decay 0.006 and
        // current 0.003 the factor is 0.5. Since each update adds 0.0006, this shake lasts 10
        // updates. UpdateShake calls this only while the current time is below the decay time.
        fPhase = fPhase * (m_fShakeDecayTime - m_fShakeCurrentTime) / m_fShakeDecayTime;

        return fPhase;
    }

    /**
     * ステージのFovYを更新.
     */
    private void UpdateStageFovY() {

        Vec3    vEyePosition;
        float   fFovY;

        // ステージ.
        if(m_kStage == null) {
            // Without a stage, the zoom ratio keeps its last value, which is 1.0 after Create.
            return;
        }

        // カメラの距離にて.
        vEyePosition = m_kCamera.GetViewEyePosition();
        // Eye Z of 200 maps to 0 and 420 maps to 1, and values outside that range are not clamped
        // here. For example, Z 310 gives 0.5, which becomes a FovY of 22.5.
        m_fZoomRatio = (vEyePosition.GetZ() - eCAMERA_LENGTH_MINIMUM) / (eCAMERA_LENGTH_MAXIMUM - eCAMERA_LENGTH_MINIMUM);

        // FovY.
        fFovY = UtilFloat.InterpolationLinear(15.0f, 30.0f, m_fZoomRatio);

        // ステージに適用.
        m_kStage.SetCameraFovY(fFovY);
    }

    /**
     * 更新.
     *
     * @param eControl1Mode     第一指のモード.
     * @param fControl1MoveX    第一指の移動距離X.
     * @param fControl1MoveY    第一指の移動距離Y.
     * @param fControl1Time     第一指の判定時間.
     * @param eControl2Mode     第二指のモード.
     * @param fControl2MoveX    第二指の移動距離X.
     * @param fControl2MoveY    第二指の移動距離Y.
     * @param fControl2Time     第二指の判定時間.
     * @param iLeftJoyStickCode  左ジョイスティックコード.
     * @param iLeftButtonCode    左コントローラーコード.
     * @param iRightJoyStickCode  右ジョイスティックコード.
     * @param iRightButtonCode    右コントローラーコード.
     * @param strPacket         パケットの値.
     * @param kLockOnObject     ロックしているゲームオブジェクト.
     * @return true:成功 false:失敗.
     */
    @Override
    public boolean UpdateControl(GameDefine.eControl eControl1Mode, float fControl1MoveX, float fControl1MoveY, float fControl1Time, GameDefine.eControl eControl2Mode, float fControl2MoveX, float fControl2MoveY, float fControl2Time, int iLeftJoyStickCode, int iLeftButtonCode, int iRightJoyStickCode, int iRightButtonCode, String strPacket, GameObject kLockOnObject) {

        // 各カメラにコントロールを渡す.
        if(m_kDefault.UpdateControl(eControl1Mode, fControl1MoveX, fControl1MoveY, fControl1Time, eControl2Mode, fControl2MoveX, fControl2MoveY, fControl2Time, iLeftJoyStickCode, iLeftButtonCode, iRightJoyStickCode, iRightButtonCode, strPacket, kLockOnObject) == false) {
            // Input goes to all three target cameras whatever the active mode is, and the first
            // failure stops the rest.
            return false;
        }
        if(m_kSingle.UpdateControl(eControl1Mode, fControl1MoveX, fControl1MoveY, fControl1Time, eControl2Mode, fControl2MoveX, fControl2MoveY, fControl2Time, iLeftJoyStickCode, iLeftButtonCode, iRightJoyStickCode, iRightButtonCode, strPacket, kLockOnObject) == false) {
            return false;
        }
        if(m_kMultiple.UpdateControl(eControl1Mode, fControl1MoveX, fControl1MoveY, fControl1Time, eControl2Mode, fControl2MoveX, fControl2MoveY, fControl2Time, iLeftJoyStickCode, iLeftButtonCode, iRightJoyStickCode, iRightButtonCode, strPacket, kLockOnObject) == false) {
            return false;
        }

        return true;
    }

    /**
     * カメラのモードが変更されたか.
     *
     * @return true:した false:してない.
     */
    protected boolean IsChangeCameraMode() {
        boolean bResult = false;

        // 前回のカメラモードと異なるならtrue.
        if(m_eCameraMode != m_eCameraModeBefore) {
            // The mode is compared with the value saved at the end of the previous Update, so a
            // change is reported for exactly one Update.
            bResult = true;
        }

        return bResult;
    }

    /**
     * メインターゲット.
     *
     * @param vTarget 座標.
     * @param vDir 前方向ベクトル.
     */
    @Override
    public void SetMainTarget(Vec3 vTarget, Vec3 vDir) {
    }

    /**
     * サブターゲット.
     *
     * @param iIndex 番号.
     * @param vTarget 座標.
     * @param vDir 前方向ベクトル.
     */
    @Override
    public void SetSubTarget(int iIndex, Vec3 vTarget, Vec3 vDir) {
    }

    /**
     * 振動の設定.
     *
     * @param fTime             振動開始してからの時間.
     * @param fDecayTime        振動減衰時間.
     * @param fAmplitude        振幅.
     * @param fFrequency        周波数.
     * @param fPhase            位相.
     */
    public void ApplyShake(float fTime, float fDecayTime, float fAmplitude, float fFrequency, float fPhase) {
        // This overwrites any shake already running. For example, fTime 0 with decay 0.006 runs
        // for 10 updates.
        m_fShakeCurrentTime = fTime;
        m_fShakeDecayTime = fDecayTime;
        m_fShakeAmplitude = fAmplitude;
        m_fShakeFrequency = fFrequency;
        m_fShakePhase = fPhase;
    }

    /**
     * カメラモードの設定.
     *
     * @param eMode カメラモード.
     */
    public void SetCameraMode(eCameraMode eMode) {
        // The next Update sees this as a change only if the value differs from the previous mode.
        // Setting the same mode again does not restart the blend.
        m_eCameraMode = eMode;
    }

    /**
     * ステージを設定.
     *
     * @param kStage ステージ.
     */
    public void SetStage(Stage kStage) {
        m_kStage = kStage;
        // This requires Create to have run. Only the single-target and multiple-target cameras
        // receive the stage.
        m_kSingle.SetStage(m_kStage);
        m_kMultiple.SetStage(m_kStage);
    }

    /**
     * カメラのズーム率を取得.
     *
     * @return ズーム率.
     */
    public float GetZoomRatio() {
        // Returns the value computed during the last Update that had a stage set, or 1.0 if there
        // has been none.
        return m_fZoomRatio;
    }
}
