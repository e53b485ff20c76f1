/*
 * Builds a four-layer laser weapon and draws it as one additive-blended beam. Create stores the
 * shared references, registers the firing sound and builds the layers with CreateLaserObject into
 * m_akObject: an inner beam with animated offset and width, a static outer glow, and tip and tail
 * pieces. It then scales the three phase counts by 1.33 and starts the shot in ePHASE_ON. Draw
 * does nothing while the owner unit reports IsEnableDestroy(). Otherwise it switches to additive
 * blending and draws the layers in array order, stopping at the first one that fails.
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

//****************************************************
/** ショット兵器レーザーE級クラス.
 */
//****************************************************
public class ShotLaserE extends ShotLaser
{
    //===============================================
    // 公開メソッド
    //===============================================

    /** 作成
    *   @param m_kCamera カメラの参照
    *   @param m_kRandom 乱数の参照
    *   @param phaseCountOn 出現フェーズのカウント
    *   @param phaseCountFire 発射フェーズのカウント
    *   @param phaseCountFireToOff 発射してから消えるまでのカウント
    *   @param m_kOwnerUnit オーナーのユニットの参照
    *   @param meshManager メッシュ管理の参照
    *   @param shaderManager シェーダー管理の参照
    *   @param textureManager テクスチャ管理の参照
    *   @param m_kParticleManager パーティクル管理の参照
    *   @param m_kAudio2DManager オーディオ管理の参照
    *   @retval true 成功
    *   @retval false 失敗
    */
    @Override
    public boolean Create
    (
        Camera m_kCamera,
        UtilRandom m_kRandom,
        int phaseCountOn,
        int phaseCountFire,
        int phaseCountFireToOff,
        Unit m_kOwnerUnit,
        MeshManager meshManager,
        ShaderManager shaderManager,
        TextureManager textureManager,
        ParticleManager m_kParticleManager,
        Audio2DManager m_kAudio2DManager
    )
    {
        //---------------------------------------
        // メンバ変数の初期化
        //---------------------------------------
        this.m_kCamera   = m_kCamera;
        // The parameters have the same names as the inherited fields, so the this. prefix is what
        // makes these real assignments; without it each line would assign a parameter to itself
        // and leave the field unset.
        this.m_kRandom   = m_kRandom;
        this.m_kOwnerUnit = m_kOwnerUnit;
        this.m_kParticleManager = m_kParticleManager;
        this.m_kAudio2DManager = m_kAudio2DManager;

        //---------------------------------------
        // サウンドを登録
        //---------------------------------------
        m_kAudio2DManager.LoadSound( "wav_se_wp_laser_002", "wav_se_wp_laser_002", "raw" );
        // The fire tag is the same name just registered with LoadSound, so the two strings must be
        // changed together.
        m_strSoundTagFire = "wav_se_wp_laser_002";

        //---------------------------------------
        // レーザー部分を作成
        //---------------------------------------
        m_iObjectNumbers = 4;
        // Draw loops from 0 to m_iObjectNumbers - 1 and calls Draw on every slot, so each of the
        // four slots must be filled below or Draw would dereference null.
        m_akObject = new ShotLaserObject[m_iObjectNumbers];

        //---------------------------------------
        // 内部レーザーを作成
        //---------------------------------------
        m_akObject[0] = CreateLaserObject
        (
            m_kCamera,
            m_kRandom,

            // デフォールトの色
            1.0f,
            0.5f,
            0.5f,

            // 輝度 (大)
            1.0f,

            // (X座標)レーザーのオフセットをアニメーションさせるか?
            true,

            // フラグ
            true,

            // (X座標)レーザーのオフセット速度
            2.0f,

            // (X座標)レーザーの移動する掛け率
            30.0f,

            // (X座標)レーザーの幅をアニメーションさせるか?
            true,
            
            // (X座標)レーザーのスケール
            2.5f,

            // (X座標)レーザーの最小スケール
            0.25f,

            // (X座標)レーザーの最大スケール
            0.0f,

            // (X座標)レーザーのオフセットの範囲
            -0.25f,

            // (X座標)レーザーのオフセットの掛け数
            32,

            // (Y座標)元の位置・接地
            0.25f,

            // (Y座標)
            0.75f,

            // テクスチャ 0
            "png_texture_1d_003",

            // テクスチャ 1
            "png_texture_1d_008",

            // テクスチャ 2
            "png_texture_1d_007",

            // テクスチャの形式
            "raw",

            // ミップマップの段数
            5,

            // メッシュ管理
            meshManager,

            // シェーダー管理
            shaderManager,

            // テクスチャ管理
            textureManager,

            // パーティクル管理
            m_kParticleManager,

            // オーディオ管理
            m_kAudio2DManager
        );

        // 外部レーザー
        m_akObject[1] = CreateLaserObject
        (
            m_kCamera,
            m_kRandom,

            // デフォールトの色
            1.0f,
            0.5f,
            0.5f,

            // 輝度 (大)
            1.0f,

            // (X座標)レーザーのオフセットをアニメーションさせるか?
            false,

            // フラグ
            false,

            // (X座標)レーザーのオフセット速度
            2.25f,

            // (X座標)レーザーの移動する掛け率
            30.0f,

            // (X座標)レーザーの幅をアニメーションさせるか?
            false,
            
            // (X座標)レーザーのスケール
            2.5f,

            // (X座標)レーザーの最小スケール
            1.0f,

            // (X座標)レーザーの最大スケール
            0.0f,

            // (X座標)レーザーのオフセットの範囲
            0.0f,

            // (X座標)レーザーのオフセットの掛け数
            0,

            // (Y座標)元の位置・接地
            0.25f,

            // (Y座標)
            0.75f,

            // テクスチャ 0
            "png_glow_001",

            // テクスチャ 1
            null,

            // テクスチャ 2
            null,

            // テクスチャの形式
            "raw",

            // ミップマップの段数
            5,

            // メッシュ管理
            meshManager,

            // シェーダー管理
            shaderManager,

            // テクスチャ管理
            textureManager,

            // パーティクル管理
            m_kParticleManager,

            // オーディオ管理
            m_kAudio2DManager
        );

        // 先端部分
        m_akObject[2] = CreateLaserObject
        (
            m_kCamera,
            m_kRandom,

            // デフォールトの色
            1.0f,
            0.5f,
            0.5f,

            // 輝度 (大)
            1.0f,

            // (X座標)レーザーのオフセットをアニメーションさせるか?
            true,

            // フラグ
            true,

            // (X座標)レーザーのオフセット速度
            1.0f,

            // (X座標)レーザーの移動する掛け率
            30.0f,

            // (X座標)レーザーの幅をアニメーションさせるか?
            true,
            
            // (X座標)レーザーのスケール
            2.5f,

            // (X座標)レーザーの最小スケール
            0.25f,

            // (X座標)レーザーの最大スケール
            0.0f,

            // (X座標)レーザーのオフセットの範囲
            -0.25f,

            // (X座標)レーザーのオフセットの掛け数
            0,

            // (Y座標)元の位置・接地
            0.25f,

            // (Y座標)
            0.75f,

            // テクスチャ 0
            "png_shot_101",

            // テクスチャ 1
            null,

            // テクスチャ 2
            null,

            // テクスチャの形式
            "raw",

            // ミップマップの段数
            5,

            // メッシュ管理
            meshManager,

            // シェーダー管理
            shaderManager,

            // テクスチャ管理
            textureManager,

            // パーティクル管理
            m_kParticleManager,

            // オーディオ管理
            m_kAudio2DManager
        );

        // 後端部
        m_akObject[3] = CreateLaserObject
        (
            m_kCamera,
            m_kRandom,

            // デフォールトの色
            1.0f,
            0.5f,
            0.5f,

            // 輝度 (大)
            1.0f,

            // (X座標)レーザーのオフセットをアニメーションさせるか?
            true,

            // フラグ
            true,

            // (X座標)レーザーのオフセット速度
            1.0f,

            // (X座標)レーザーの移動する掛け率
            30.0f,

            // (X座標)レーザーの幅をアニメーションさせるか?
            true,
            
            // (X座標)レーザーのスケール
            2.5f,

            // (X座標)レーザーの最小スケール
            0.5f,

            // (X座標)レーザーの最大スケール
            0.5f,

            // (X座標)レーザーのオフセットの範囲
            -0.3f,

            // (X座標)レーザーのオフセットの掛け数
            0,

            // (Y座標)元の位置・接地
            0.25f,

            // (Y座標)
            0.75f,

            // テクスチャ 0
            "png_shot_101",

            // テクスチャ 1
            null,

            // テクスチャ 2
            null,

            // テクスチャの形式
            "raw",

            // ミップマップの段数
            5,

            // メッシュ管理
            meshManager,

            // シェーダー管理
            shaderManager,

            // テクスチャ管理
            textureManager,

            // パーティクル管理
            m_kParticleManager,

            // オーディオ管理
            m_kAudio2DManager
        );

        //---------------------------------------
        // ショットを初期化
        //---------------------------------------
        this.m_ePhase              = ePhase.ePHASE_ON;
        // Each count is scaled by 1.33 and then truncated by the int cast, so for example
        // phaseCountOn 30 gives 39.9 and stores 39, and a count of 0 stays 0.
        this.m_iPhaseCountOnToFire = (int)( (float)phaseCountOn * 1.33f );
        this.m_iPhaseCountFire   = (int)( (float)phaseCountFire * 1.33f );
        this.m_iPhaseCountFireToOff = (int)( (float)phaseCountFireToOff * 1.33f );
        // The running count starts from the scaled on-phase length, which matches the ePHASE_ON
        // state set just above.
        this.m_iPhaseCount        = m_iPhaseCountOnToFire;
        // The test flag and width scale are reset on every Create, so a reused shot does not carry
        // them over from an earlier use.
        this.m_bIsTest            = false;
        this.m_fWidthScale        = 0.05f;
        m_bUse                  = true;

        // 完了
        return true;
    }

    //----------------------------------------------
    /** 描画
    *   @retval true 成功
    *   @retval false 失敗
    */
    //----------------------------------------------
    @Override
    public boolean Draw()
    {
        //---------------------------------------
        // オーナーが破棄可能である場合は描画を行わない
        //---------------------------------------
        if( m_kOwnerUnit.IsEnableDestroy() )
        {
            // The skip is reported as success, so callers see no error while the owner is being
            // removed.
            return true;
        }

        //---------------------------------------
        // ブレンド機能を設定
        //---------------------------------------
        GLES20.glBlendFunc( GLES20.GL_SRC_ALPHA, GLES20.GL_ONE );

        //---------------------------------------
        // 各レーザーを描画
        //---------------------------------------
        for( int obj_number = 0; obj_number < m_iObjectNumbers; obj_number ++ )
        {
            // All layers share the GL_SRC_ALPHA/GL_ONE blend set above, so overlapping layers add
            // their colour instead of hiding each other. Index 0 (inner) is drawn first and index
            // 3 (tail) last. A failing layer returns false at once and leaves the later layers
            // undrawn for this frame.
            if( !m_akObject[obj_number].Draw() )
            {
                // 描画に失敗
                return false;
            }
        }
    
        // 成功
        return true;
    }
}
