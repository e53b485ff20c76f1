/*
 * Four-beam laser variant in which object 0 leads and objects 1 to 3 are layered on it. The base
 * Update forces their length to follow object 0 each frame. Create wires the owner and managers,
 * then builds each ShotLaserObject with its own shift, hook, texture, rectangle-count and movement
 * settings. It scales the phase counts by 1.33 and enters ON. Draw uses additive blending and
 * draws the four objects in index order, so later ones are drawn over earlier ones.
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

// タイプCannon.
public class ShotLaserCannon extends ShotLaser {

    /**
     * Left empty; Create sets everything.
     */
    public ShotLaserCannon() {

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

        // This variant plays a different fire sound tag from types A, B and C at the ON to
        // FIRE_BEGIN switch.
        m_strSoundTagFire = "wav_se_wp_laser_002";

        // 本数.
        m_iObjectNumbers = 4;

        // オブジェクト用意.
        m_akObject = new ShotLaserObject[m_iObjectNumbers];

        // 専用エフェクト.
        float fScaleX = 0.5F;
        // Object 0 uses half X and Y scale with unit Z.
        float fScaleY = 0.5F;
        float fScaleZ = 1.0F;
        float fWidth = 1.0F;

        // Both front and back shift are on for the leading object.
        boolean bShiftFront = true;
        boolean bShiftBack = true;
        // Only object 0's maximum length governs the beam, since the base Update copies object 0's
        // current length into objects 1 to 3.
        float fLengthMaximum = 1.2F;
        float fLengthExpansion = 30.0F;
        boolean bHook = true;

        // 各ファイル名.
        String strTextureLeft = "png_texture_1d_003";               // 左テクスチャ名.
        String strTextureRight = "png_texture_1d_008";              // 右テクスチャ名.
        String strTextureMiddle = "png_texture_1d_007";             // 中央テクスチャ名.

        // Object 0 is the leader. Its 32 rectangles and 2.5 move range differ from types A, B and
        // C, and its length is the one the other three copy.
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
                2.5F,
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
        fScaleY = 0.5F;
        fScaleZ = 1.0F;
        fWidth = 1.0F;

        bShiftFront = false;
        bShiftBack = false;
        // This 2.25 maximum is overwritten on every Update with object 0's current length.
        fLengthMaximum = 2.25F;
        fLengthExpansion = 30.0F;
        // Hook is off for this object only among the four.
        bHook = false;

        // 各ファイル名.
        strTextureLeft = "png_glow_001";                         // 左テクスチャ名.
        // Right and middle textures are left null for objects 1 to 3. Only a left texture is
        // named.
        strTextureRight = null;                                 // 右テクスチャ名.
        strTextureMiddle = null;                                // 中央テクスチャ名.

        // Object 1 is created with zero rectangles, a move cycle of 1.0 and both corrections at
        // zero.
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
                2.5F,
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

        // メイン.
        fScaleX = 0.5F;
        fScaleY = 0.5F;
        fScaleZ = 1.0F;
        fWidth = 1.0F;

        bShiftFront = true;
        bShiftBack = true;
        // This maximum of 1.0 is also replaced each Update by object 0's current length.
        fLengthMaximum = 1.0F;
        fLengthExpansion = 30.0F;
        bHook = true;

        // 各ファイル名.
        strTextureLeft = "png_shot_101";                         // 左テクスチャ名.
        strTextureRight = null;                                 // 右テクスチャ名.
        strTextureMiddle = null;                                // 中央テクスチャ名.

        // Object 2 shares object 0's move cycle and corrections but has no rectangles and a
        // different left texture.
        m_akObject[2] = this.CreateLaserObject(kCamera,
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
                2.5F,
                0.25F,
                0.0F,
                -0.25F,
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

        // サブ.
        fScaleX = 0.5F;
        fScaleY = 0.5F;
        fScaleZ = 1.0F;
        fWidth = 1.0F;

        bShiftFront = true;
        bShiftBack = true;
        fLengthMaximum = 1.0F;
        fLengthExpansion = 30.0F;
        bHook = true;

        // 各ファイル名.
        strTextureLeft = "png_shot_101";                         // 左テクスチャ名.
        strTextureRight = null;                                 // 右テクスチャ名.
        strTextureMiddle = null;                                // 中央テクスチャ名.

        // Object 3 matches object 2 except for a move cycle of 0.5 and corrections of 0.5 and
        // -0.3.
        m_akObject[3] = this.CreateLaserObject(kCamera,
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
                2.5F,
                0.5F,
                0.5F,
                -0.3F,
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
        // Each phase count is the input times 1.33, truncated. An input of 30 becomes 39.
        m_iPhaseCountOnToFire = (int)((float)iPhaseCountOnToFire * 1.33F);
        // フェーズ時間設定.
        m_iPhaseCountFire = (int)((float)iPhaseCountFire * 1.33F);
        m_iPhaseCountFireToOff = (int)((float)iPhaseCountFireToOff * 1.33F);
        // The first updates run the ON wait before any hit test.
        m_iPhaseCount = m_iPhaseCountOnToFire;

        // 当たり判定OFF.
        m_bIsTest = false;

        // 各パラメータ初期セット.
        m_fWidthScale = 0.05F;
        // The starting width is shared by all four objects, since Update passes one width scale to
        // each of them.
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
        // A destroyed owner skips drawing and returns true.
        if (m_kOwnerUnit.IsEnableDestroy()) {
            return true;
        }

        // ブレンド設定.
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);

        // 描画.
        for (int i = 0; i < m_iObjectNumbers; i++) {
            // Objects are drawn from 0 to 3 under additive blending, which stays set afterward. A
            // failing object stops the loop, so later objects are not drawn that frame.
            if (m_akObject[i].Draw() == false) {
                return false;
            }
        }

        // True is returned once all four objects have drawn.
        return true;
    }
    //==============================================================================================
}
