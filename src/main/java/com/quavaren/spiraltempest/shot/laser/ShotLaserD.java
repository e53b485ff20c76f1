/*
 * Two-beam laser variant. Object 0 leads, and object 1 is layered on it with its length copied
 * from object 0 by the base Update on every frame. Create wires the owner and managers, builds the
 * two ShotLaserObjects, scales the phase counts by 1.33 and enters ON. The base Update then drives
 * the phases, and Draw renders both objects with additive blending in index order.
 */
package com.quavaren.spiraltempest.shot.laser;

import android.opengl.GLES20;

import com.quavaren.library.audio.Audio2DManager;
import com.quavaren.library.graphic3d.camera.Camera;
import com.quavaren.library.graphic3d.mesh.MeshManager;
import com.quavaren.library.graphic3d.shader.ShaderManager;
import com.quavaren.library.graphic3d.texture.TextureManager;
import com.quavaren.library.particle.ParticleManager;
import com.quavaren.library.utilities.UtilRandom;
import com.quavaren.spiraltempest.unit.common.Unit;

// タイプD.
public class ShotLaserD extends ShotLaser {

    /**
     * Empty; setup is deferred to Create.
     */
    public ShotLaserD() {

    }

    // 生成.
    /* public */
    //==============================================================================================
    @Override
    public boolean Create(
            Camera kCamera,
            UtilRandom kRandom,
            int iPhaseCountOnToFire,
            int iPhaseCountFire,
            int iPhaseCountFireToOff,
            Unit kUnit,
            MeshManager kMeshManager,
            ShaderManager kShaderManager,
            TextureManager kTextureManager,
            ParticleManager kParticleManager,
            Audio2DManager kAudio2DManager) {

        // カメラセット.
        m_kCamera = kCamera;

        // UtilRandomセット.
        m_kRandom = kRandom;

        // オーナーをセット.
        m_kOwnerUnit = kUnit;

        // ParticleManager.
        m_kParticleManager = kParticleManager;

        // Audio2DManager.
        m_kAudio2DManager = kAudio2DManager;

        // This variant uses its own fire sound tag, played by the base Update when firing begins.
        m_strSoundTagFire = "wav_se_wp_laser_001";

        // 本数.
        m_iObjectNumbers = 2;

        // オブジェクト用意.
        m_akObject = new ShotLaserObject[m_iObjectNumbers];

        // 専用エフェクト.
        float fScaleX = 0.5F;
        // The leading object uses half X and Y scale with unit Z.
        float fScaleY = 0.5F;
        float fScaleZ = 1.0F;
        float fWidth = 1.0F;

        // Neither shift is on for object 0. Object 1 below turns both on.
        boolean bShiftFront = false;
        boolean bShiftBack = false;
        // Only object 0 keeps this maximum. Object 1's maximum is overwritten each Update.
        float fLengthMaximum = 1.2F;
        float fLengthExpansion = 30.0F;
        boolean bHook = true;

        // 各ファイル名.
        String strTextureLeft = "png_shot_101";                    // 左テクスチャ名.
        // Object 0 combines the left texture of type B with the right and middle textures of types
        // A, B and C.
        String strTextureRight = "png_texture_1d_008";             // 右テクスチャ名.
        String strTextureMiddle = "png_texture_1d_007";            // 中央テクスチャ名.

        // The leader has 32 rectangles, a move range of 1.0 and a texcoord V width of 0.75.
        m_akObject[0] = this.CreateLaserObject(kCamera,
                kRandom,
                fScaleX,
                fScaleY,
                fScaleZ,
                fWidth,
                bShiftFront,
                bShiftBack,
                fLengthMaximum,
                fLengthExpansion,
                bHook,
                1.0F,
                0.25F,
                0.0F,
                -0.25F,
                32,
                0.25F,
                0.75F,
                strTextureLeft,
                strTextureRight,
                strTextureMiddle,
                "raw",
                5,
                kMeshManager,
                kShaderManager,
                kTextureManager,
                kParticleManager,
                kAudio2DManager);

        // 中央エフェクト.
        fScaleX = 0.5F;
        // Object 1 uses the same scale as object 0.
        fScaleY = 0.5F;
        fScaleZ = 1.0F;
        fWidth = 1.0F;

        // Both shifts are enabled and hook is disabled for the second object.
        bShiftFront = true;
        bShiftBack = true;
        fLengthMaximum = 1.2F;
        fLengthExpansion = 30.0F;
        bHook = false;

        // 各ファイル名.
        strTextureLeft = "png_texture_1d_003";                               // 左テクスチャ名.
        // Only a left texture is given to object 1. Its right and middle textures are null.
        strTextureRight = null;                                 // 右テクスチャ名.
        strTextureMiddle = null;                                // 中央テクスチャ名.

        // Object 1 is created with zero rectangles, a move cycle of 1.0 and both corrections at
        // zero. Its length is then forced to follow object 0 in every Update.
        m_akObject[1] = this.CreateLaserObject(kCamera,
                kRandom,
                fScaleX,
                fScaleY,
                fScaleZ,
                fWidth,
                bShiftFront,
                bShiftBack,
                fLengthMaximum,
                fLengthExpansion,
                bHook,
                1.0F,
                1.0F,
                0.0F,
                0.0F,
                0,
                0.25F,
                0.75F,
                strTextureLeft,
                strTextureRight,
                strTextureMiddle,
                "raw",
                5,
                kMeshManager,
                kShaderManager,
                kTextureManager,
                kParticleManager,
                kAudio2DManager);

        // フェイズ変更(OFF→ON).
        m_ePhase = ePhase.ePHASE_ON;
        // Each count is scaled by 1.33 and truncated toward zero. An input of 3 gives 3.99, which
        // becomes 3.
        m_iPhaseCountOnToFire = (int)((float)iPhaseCountOnToFire * 1.33F);
        // フェーズ時間設定.
        m_iPhaseCountFire = (int)((float)iPhaseCountFire * 1.33F);
        m_iPhaseCountFireToOff = (int)((float)iPhaseCountFireToOff * 1.33F);
        // The countdown starts in the ON phase, before any hit test.
        m_iPhaseCount = m_iPhaseCountOnToFire;

        // 当たり判定OFF.
        m_bIsTest = false;

        // 各パラメータ初期セット.
        m_fWidthScale = 0.05F;
        // Both objects receive the same width scale, which starts at 0.05 and may reach 0.1 during
        // ON.
        m_fWidthScaleMaximum = 0.1F;
        // 使用.
        m_bUse = true;
        return true;
    }
    //==============================================================================================

    // 描画.
    /* public */
    //==============================================================================================
    @Override
    public boolean Draw() {
        // While the owner is destroyed, drawing is skipped and true is returned.
        if (m_kOwnerUnit.IsEnableDestroy()) {
            return true;
        }

        // ブレンド設定.
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);

        // 描画.
        for (int i = 0; i < m_iObjectNumbers; i++) {
            // Object 0 is drawn first and object 1 over it, both under the additive blend set
            // above, which is not reset afterward.
            if (m_akObject[i].Draw() == false) {
                return false;
            }
        }

        // Both objects drew successfully.
        return true;
    }
    //==============================================================================================
}
