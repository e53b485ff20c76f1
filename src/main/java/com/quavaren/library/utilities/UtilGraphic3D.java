package com.quavaren.library.utilities;

import android.opengl.GLES20;

/** 3Dグラフィック便利関数. */
public class UtilGraphic3D {
    /** デプスバッファ 有効. */
    static public void EnableDepthTest() {
        GLES20.glEnable(GLES20.GL_DEPTH_TEST);
    }

    /** デプスバッファ 無効. */
    static public void DisableDepthTest() {
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);
    }

    /** カリングの有効. */
    static public void EnableCullFace() {
        GLES20.glEnable(GLES20.GL_CULL_FACE);
    }

    /** カリングの無効. */
    static public void DisableCullFace() {
        GLES20.glDisable(GLES20.GL_CULL_FACE);
    }

    /** ブレンドの有効. */
    static public void EnableBlend() {
        GLES20.glEnable(GLES20.GL_BLEND);
    }

    /** ブレンドの無効. */
    static public void DisableBlend() {
        GLES20.glDisable(GLES20.GL_BLEND);
    }

    /** スクリーンブレンド. */
    static public void BlendScreen() {
        // Destination plus source scaled by source alpha, so drawing only brightens. This takes
        // effect only while blending is enabled.
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
    }

    /** 乗算ブレンド. */
    static public void BlendMultiply() {
        // Destination color multiplied by source color, so drawing only darkens. A current GL
        // context on the calling thread is required.
        GLES20.glBlendFunc(GLES20.GL_DST_COLOR, GLES20.GL_ZERO);
    }
}
