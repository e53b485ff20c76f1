/*
 * Provides integer-degree sine, cosine and tangent by table lookup. Initialize must run before
 * Sin, Cos or Tan, because the tables are null until then. Terminate drops them, and a later
 * Initialize rebuilds them.
 */
package com.quavaren.library.utilities;

/** 数学ユーティリティ. */
public class UtilMath {
    /** SIN/COS/TANテーブルの要素数. */
    private static final int eTABLE_NUMBERS = 361;

    /** SINテーブル. */
    private static float[] m_afSinTable = null;

    /** COSテーブル. */
    private static float[] m_afCosTable = null;

    /** TANテーブル. */
    private static float[] m_afTanTable = null;

    /** 初期化. */
    public static void Initialize() {
        // The sine table serves as the built flag, so repeated calls do nothing.
        if (null != UtilMath.m_afSinTable)
            return;

        // 361 entries cover 0 through 360 inclusive, so index 360 is valid.
        UtilMath.m_afSinTable = new float[eTABLE_NUMBERS];
        UtilMath.m_afCosTable = new float[eTABLE_NUMBERS];
        UtilMath.m_afTanTable = new float[eTABLE_NUMBERS];

        double calcRadian = 0.0;
        // A float one-degree step, widened to double and added once per entry, so entry i holds
        // the value for i degrees.
        final double addRadian = UtilFloat.DegreeToRadian(1.0f);
        for (int i = 0; i < eTABLE_NUMBERS; i++) {
            UtilMath.m_afSinTable[i] = (float) Math.sin(calcRadian);
            UtilMath.m_afCosTable[i] = (float) Math.cos(calcRadian);
            UtilMath.m_afTanTable[i] = (float) Math.tan(calcRadian);
            calcRadian += addRadian;
        }
    }

    /** 後始末. */
    public static void Terminate() {
        m_afSinTable = null;
        m_afCosTable = null;
        m_afTanTable = null;
    }

    /** SIN. */
    public static float Sin(int degree) {
        degree = RescaleDegree(degree);
        return m_afSinTable[degree];
    }

    /** COS. */
    public static float Cos(int degree) {
        degree = RescaleDegree(degree);
        return m_afCosTable[degree];
    }

    /** TAN. */
    public static float Tan(int degree) {
        degree = RescaleDegree(degree);
        return m_afTanTable[degree];
    }

    /** 角度のスケール調整. */
    private static int RescaleDegree(int degree) {
        if (degree < 0) {
            // Example: -370 becomes -10, then 350.
            while (degree < 0) {
                degree += 360;
            }
            return degree;
        }

        // 360 itself is left as is, and 361 or more is wrapped, so 725 gives 5.
        if (eTABLE_NUMBERS <= degree)
            degree %= 360;

        return degree;
    }
}
