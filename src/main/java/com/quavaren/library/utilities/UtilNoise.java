package com.quavaren.library.utilities;

/** Noiseユーティリティ. */
public class UtilNoise {
    /**
     * 振動処理.
     * @param time : 現在時間
     * @param amplitude : 振動幅
     * @param speed : 振動スピード
     * @param phase : 位相
     * @return 振動値
     */
    public static float Shake(float time, float amplitude, float speed, float phase) {
        // The time is scaled by 2π and then by 360 before truncation toward zero. For example,
        // time 1, speed 1 and phase 0 give index 2261, which looks up 101 degrees.
        final float seconds = (time * speed) * Defines.eMATH_PI2 + phase;
        return UtilMath.Sin((int) (seconds * 360.0f)) * amplitude;
    }
}
