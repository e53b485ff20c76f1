package com.quavaren.library.utilities;

import android.os.SystemClock;

/** FPS計測. */
public class FpsCounter {
    /** FPS: 前回計測時間. */
    private long m_iLastFpsTime = 0;
    /** FPS: フレーム数. */
    private int m_iFrameCounter = 0;
    /** FPS: 直前の計測値. */
    private double m_fFPS = 0.0;

    /** 更新. */
    public void Update() {
        // フレーム数カウントアップ
        this.m_iFrameCounter++;
        // elapsedRealtime is monotonic milliseconds since boot, so wall clock changes do not
        // affect the interval.
        long currentTime = SystemClock.elapsedRealtime();
        // 1秒間経過した場合FPSを更新
        if ((currentTime - this.m_iLastFpsTime) >= 1000) {
            // Frames counted since the last reset, over at least 1000 ms. For example, 60 frames
            // over 1100 ms reports 60. The first call already reports 1, because the last time
            // starts at 0.
            this.m_fFPS = this.m_iFrameCounter;
            // フレームカウンタをリセット
            this.m_iFrameCounter = 0;
            this.m_iLastFpsTime = currentTime;
        }
    }

    /**
     * 1秒当たりのフレーム数である FPS の取得.
     * @return FPS値
     */
    public double GetFps() {
        return this.m_fFPS;
    }
}
