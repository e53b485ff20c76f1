/*
 * Drives a laser shot through a fixed phase sequence, ON, then FIRE_BEGIN, then FIRE_END, then
 * OFF, advancing one step on each Update call. In each phase m_iPhaseCount counts down to zero
 * before the next phase begins. Along the way the width scale grows, is clamped to 1, and then
 * shrinks, and collision testing (m_bIsTest) is switched on for the two firing phases only. After
 * the phase step, Update pushes position, rotation, direction and width scale into every
 * ShotLaserObject in m_akObject. Object 0 is updated first, and its current length is copied into
 * the others so they follow it. Subclasses build m_akObject through CreateLaserObject in their
 * Create, set the phase counts and enter ON.
 */
package com.quavaren.spiraltempest.shot.laser;

import com.quavaren.library.audio.Audio2DManager;
import com.quavaren.library.graphic3d.camera.Camera;
import com.quavaren.library.graphic3d.mesh.MeshManager;
import com.quavaren.library.graphic3d.shader.ShaderManager;
import com.quavaren.library.graphic3d.texture.TextureManager;
import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.library.particle.ParticleManager;
import com.quavaren.library.utilities.UtilRandom;
import com.quavaren.spiraltempest.shot.common.ShotBaseLaser;

public abstract class ShotLaser extends ShotBaseLaser {

    // フェイズ
    enum ePhase {
        /**
         * UNKNOWN is the state after Initialize and Terminate. Update's switch has no case for it,
         * so a shot left here never advances, but its width clamp and object updates still run.
         */
        ePHASE_UNKNOWN,     // 不明.
        ePHASE_ON,          // 発射前.
        ePHASE_FIRE_BEGIN,  // 発射開始フェイズ.
        ePHASE_FIRE_END,    // 発射終了フェイズ.
        ePHASE_OFF,         // 発射終了後.
    }

    /**
     * Defaults used by Initialize and Terminate. Subclass Create replaces the three counts with
     * its own scaled arguments.
     */
    public static final int ePHASE_COUNT_ON_TO_FIRE = 1;
    public static final int ePHASE_COUNT_FIRE = 50;
    public static final int ePHASE_COUNT_FIRE_TO_OFF = 10;

    protected ePhase m_ePhase = ePhase.ePHASE_UNKNOWN;            // フェイズ.
    protected int m_iPhaseCountOnToFire = ePHASE_COUNT_ON_TO_FIRE;  // ON→FIRE移行待ちカウント数.
    protected int m_iPhaseCountFire = ePHASE_COUNT_FIRE;            // 発射時間カウント数.
    protected int m_iPhaseCountFireToOff = ePHASE_COUNT_FIRE_TO_OFF;// FIRE→OFF移行待ちカウント数

    /**
     * Countdown within the current phase. When it reads zero at the start of an Update, that call
     * switches phase instead of decrementing.
     */
    protected int m_iPhaseCount = 0;            // カウンタ.

    /**
     * Set by the phase logic, then clamped to the range 0 to 1 at the end of every Update before
     * it is passed to the objects.
     */
    protected float m_fWidthScale = 1.0F;       // 横スケール.
    /**
     * Caps growth only during the ON phase. FIRE_BEGIN adds past it up to the general clamp of 1.
     */
    protected float m_fWidthScaleMaximum = 0.02F;   // 最大横スケール.

    protected Vec3 m_vTempVec3 = null;          // テンポラリVec3.

    // 初期化.
    /* public */
    //==============================================================================================
    @Override
    public boolean Initialize() {
        // If the base initialization fails, false is returned and none of the fields below are
        // reset.
        if (!this.InitializeShotLaser()) {
            return false;
        }
        m_ePhase = ePhase.ePHASE_UNKNOWN;
        m_iPhaseCountOnToFire = ePHASE_COUNT_ON_TO_FIRE;
        m_iPhaseCountFire = ePHASE_COUNT_FIRE;
        m_iPhaseCountFireToOff = ePHASE_COUNT_FIRE_TO_OFF;
        m_iPhaseCount = 0;                  // カウンタ.
        m_fWidthScale = 1.0F;               // 横スケール.
        m_vTempVec3 = null;                 // テンポラリ
        return true;
    }
    //==============================================================================================

    // 解放.
    /* public */
    //==============================================================================================
    @Override
    public boolean Terminate() {
        // As in Initialize: a failed base termination leaves the phase, counts and width scale
        // untouched.
        if (!this.TerminateShotLaser()) {
            return false;
        }
        m_ePhase = ePhase.ePHASE_UNKNOWN;
        m_iPhaseCountOnToFire = ePHASE_COUNT_ON_TO_FIRE;
        m_iPhaseCountFire = ePHASE_COUNT_FIRE;
        m_iPhaseCountFireToOff = ePHASE_COUNT_FIRE_TO_OFF;
        m_iPhaseCount = 0;                  // カウンタ.
        m_fWidthScale = 1.0F;               // 横スケール.
        m_vTempVec3 = null;                 // テンポラリ
        return true;
    }
    //==============================================================================================

    // 生成.
    /* protected */
    //==============================================================================================
    protected ShotLaserObject CreateLaserObject(
            Camera kCamera,
            UtilRandom kRandom,
            float fScaleX,
            float fScaleY,
            float fScaleZ,
            float fWidth,
            boolean bShiftFront,
            boolean bShiftBack,
            float fLengthMaximum,
            float fLengthExpansion,
            boolean bHook,
            float fMoveRange,
            float fMoveCycle,
            float fCorrectLeft,
            float fCorrectRight,
            int iNumbersRectangle,
            float fMoveTexcoordV,
            float fWidthTexcoordV,
            String strTextureLeft,
            String strTextureRight,
            String strTextureMiddle,
            String strSeTagHit,
            int iSeLevelHit,
            MeshManager kMeshManager,
            ShaderManager kShaderManager,
            TextureManager kTextureManager,
            ParticleManager kParticleManager,
            Audio2DManager kAudio2DManager) {

        // Audio2DManager.
        m_kAudio2DManager = kAudio2DManager;

        // New ShotLaserObject.

        ShotLaserObject kObject = new ShotLaserObject();
        // The new object must be initialized before Create. A failure in either step returns null
        // instead of a partially built object.
        if (kObject.Initialize() == false) {
            return null;
        }

        // ShotLaserObject生成.
        if (kObject.Create(kCamera, kRandom, fScaleX, fScaleY, fScaleZ, fWidth, bShiftFront, bShiftBack,
                fLengthMaximum, fLengthExpansion, bHook, fMoveRange, fMoveCycle,
                fCorrectLeft, fCorrectRight, iNumbersRectangle, fMoveTexcoordV, fWidthTexcoordV,
                strTextureLeft, strTextureRight, strTextureMiddle,
                strSeTagHit, iSeLevelHit,
                kMeshManager, kShaderManager, kTextureManager, kParticleManager) == false) {
            return null;
        }

        // リターン.
        return kObject;
    }
    //==============================================================================================


    // 更新.
    /* public */
    //==============================================================================================
    @Override
    public boolean Update() {
        // 更新.
        // 死んでたらTrue RETURN.
        if (m_kOwnerUnit.IsEnableDestroy()) {
            // A destroyed owner ends the shot at once. The shot is marked unused and Update
            // returns true without advancing the phase or touching any object.
            m_bUse = false;
            return true;
        }
        switch (m_ePhase) {

            // 発射待ち.
            case ePHASE_ON:
                // ON waits m_iPhaseCountOnToFire updates while the beam widens. For example, with
                // a count of 1 the first Update decrements to 0 and the second switches to
                // FIRE_BEGIN.
                if (m_iPhaseCount == 0) {
                    // フェイズ変更(→ON→FIRE).
                    m_ePhase = ePhase.ePHASE_FIRE_BEGIN;
                    // The firing length is loaded here, so FIRE_BEGIN lasts m_iPhaseCountFire
                    // further updates plus the switching one.
                    m_iPhaseCount = m_iPhaseCountFire;
                    // 当たり判定ON.
                    m_bIsTest = true;
                    // The sound is played only when a subclass has set a fire tag.
                    if (m_strSoundTagFire != null) {
                        m_kAudio2DManager.PlayOnLoadSound(m_strSoundTagFire, m_strSoundTagFire, "raw", 180);
                    }
                } else {
                    // Adds 0.01 per update, capped at the ON maximum. Starting at 0.05 with a
                    // maximum of 0.1, the scale reaches 0.1 after five updates and then holds.
                    m_fWidthScale += 0.01;
                    m_fWidthScale = Math.min(m_fWidthScale, m_fWidthScaleMaximum);
                    m_iPhaseCount--;
                }
                break;

            // 発射開始.
            case ePHASE_FIRE_BEGIN:
                if (m_iPhaseCount == 0) {
                    // フェイズ変更(→FIRE→FIRE_END).
                    m_ePhase = ePhase.ePHASE_FIRE_END;
                    m_iPhaseCount = m_iPhaseCountFireToOff;
                } else {
                    // Grows fast. From 0.1 it goes to 0.6, then to 1.1, which the clamp below cuts
                    // to 1.0, so full width is reached on the second firing update.
                    m_fWidthScale += 0.5F;
                    m_iPhaseCount--;
                }
                break;

            // 発射終了.
            case ePHASE_FIRE_END:
                // FIRE_END narrows the beam over m_iPhaseCountFireToOff updates while hits are
                // still tested.
                if (m_iPhaseCount == 0) {
                    // フェイズ変更(→OFF).
                    m_ePhase = ePhase.ePHASE_OFF;
                    // Hits stop being tested from here on, and the count stays at zero in OFF.
                    m_iPhaseCount = 0;
                    // 当たり判定OFF.
                    m_bIsTest = false;
                } else {
                    // Each step removes 1/N of full width. From 1.0 with N = 13, about 0.077 is
                    // taken per update, reaching roughly 0 after 13 updates. If N is 0, the count
                    // is already 0 on entry, so this division is never reached.
                    m_fWidthScale -= (1.0F / (float) m_iPhaseCountFireToOff);
                    m_iPhaseCount--;
                }
                break;

            // 終了.
            case ePHASE_OFF:
                // OFF only marks the shot unused. The object updates below still run on this call.
                m_bUse = false;
                break;
        }
        // Keeps the scale within 0 to 1 whatever the phase step produced, including slight
        // negatives left by the float steps in FIRE_END.
        m_fWidthScale = Math.min(m_fWidthScale, 1.0F);
        m_fWidthScale = Math.max(m_fWidthScale, 0.0F);

        // 先頭更新.
        ShotLaserObject kObject = m_akObject[0];

        // Object種類数による処理振り分け.
        switch (1) {

            // Objectが一つの場合 or Numbers別処理未定義.
            default:
                // The constant switch always takes the default branch, so object 0 is always
                // updated first. Its length for this frame is then ready before the loop below
                // copies it.
                kObject = m_akObject[0];

                // トランス値セット.
                kObject.SetPosition(m_vPosition);
                kObject.SetRotation(m_vRotation);
                kObject.SetDirection(m_vDirection);

                // 横幅スケールセット.
                kObject.SetWidthScale(m_fWidthScale);

                // 更新.
                if (kObject.Update() == false) {
                    // A failure here returns false before any other object is updated.
                    return false;
                }

                break;
        }

        // NOT 1 ? 残りObjectが存在する.
        if (1 < m_iObjectNumbers) {
            // ShotLaserトランス値セット.
            for (int i = 1; i < m_iObjectNumbers; i++) {
                // Objects 1 and up get the same transform and width as object 0.
                kObject = m_akObject[i];

                // トランス値セット.
                kObject.SetPosition(m_vPosition);
                kObject.SetRotation(m_vRotation);
                kObject.SetDirection(m_vDirection);

                // 横幅スケールセット.
                kObject.SetWidthScale(m_fWidthScale);

                // 長さセット.
                kObject.SetLength(m_akObject[0].GetLengthNow());
                // Both current and maximum length are overwritten with object 0's current length
                // on every update. Any maximum given to these objects at creation is therefore
                // replaced, and they stretch in step with object 0.
                kObject.SetLengthMaximum(m_akObject[0].GetLengthNow());

                // 更新.
                if (kObject.Update() == false) {
                    return false;
                }
            }
        }
        // True is returned only when every object's Update succeeded.
        return true;
    }
    //==============================================================================================
}
