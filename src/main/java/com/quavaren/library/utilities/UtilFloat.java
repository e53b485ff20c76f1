package com.quavaren.library.utilities;

/** Float便利関数. */
public class UtilFloat {
    /**
     * 数値のクランプ.
     * @param calc              計算値
     * @param boundaryOverlap   オーバーラップ境界
     * @param boundaryDrop      ドロップ境界
     */
    public static float Clamp(final float calc, final float boundaryOverlap, final float boundaryDrop) {
        // boundaryOverlap is the lower bound and boundaryDrop the upper. If lower exceeds upper,
        // the result is always the upper bound; for example, Clamp(5, 4, 3) gives 3.
        return Math.min(Math.max(calc, boundaryOverlap), boundaryDrop);
    }

    /**
     * ベクトルから回転値を求める.<br>
     * 右方向を0とする.
     * @param x X座標
     * @param y Y座標
     * @return 回転値(ラジアン)
     */
    public static float VecToRotationRadian(final float x, final float y) {
        // Range is (-π, π]. (1, 0) gives 0, (0, 1) gives π/2, and (0, 0) gives 0.
        return (float) Math.atan2(y, x);
    }

    /**
     * ベクトルから回転値を求める.<br>
     * 右方向を0とする.
     * @param x X座標
     * @param y Y座標
     * @return 回転値(度)
     */
    public static float VecToRotationDegree(final float x, final float y) {
        return UtilFloat.RadianToDegree(VecToRotationRadian(x, y));
    }

    /**
     * 補完.<br>
     * S(T) = SIN(πT)
     * @param t 補完時間
     * @return 補完値
     */
    public static float InterpolationSin(final float t) {
        // t is not clamped here. Over 0..1 the value rises from 0 to 1 at t = 0.5 and falls back
        // to about 0.
        return (float) Math.sin(Defines.eMATH_PI * t);
    }

    /**
     * 補完.<br>
     * S(T) = 1 - (COS(πT) / 2 + 1 / 2)
     * @param t 補完時間
     * @return 補完値
     */
    public static float InterpolationCos(final float t) {
        // Ease in and out from 0 to 1. t = 0.5 gives 0.5.
        return 1.0f - (((float) Math.cos(Defines.eMATH_PI * t) * 0.5f) + 0.5f);
    }

    /**
     * 補完.<br>
     * S(T) = SIN(πT/2)
     * @param t 補完時間
     * @return 補完値
     */
    public static float InterpolationSinHalf(final float t) {
        // Ease out from 0 to 1 over t = 0..1. The cosine version below eases in.
        return (float) Math.sin(Defines.eMATH_PIHALF * t);
    }

    /**
     * 補完.<br>
     * S(T) = 1 - COS(πT/2)
     * @param t 補完時間
     * @return 補完値
     */
    public static float InterpolationCosHalf(final float t) {
        return 1.0f - (float) Math.cos(Defines.eMATH_PIHALF * t);
    }

    /**
     * 補完.<br>
     * V(T) = (goal - start) SIN(πT) + start
     * @param start 始点
     * @param goal  終点
     * @param t 補完時間(0-1に制限)
     * @return 補完値
     */
    public static float InterpolationSin(final float start, final float goal, final float t) {
        // Because of the sine, goal is reached at t = 0.5 and the value returns to about start at
        // t = 1. For example, start 0, goal 10, t 0.5 gives 10.
        return InterpolationSin(Math.max(0.0f, Math.min(1.0f, t))) * (goal - start) + start;
    }

    /**
     * 補完.<br>
     * V(T) = (goal - start) (1 - (COS(πT) / 2 + 1 / 2)) + start
     * @param start 始点
     * @param goal  終点
     * @param t     補完時間(0-1に制限)
     * @return 補完値
     */
    public static float InterpolationCos(final float start, final float goal, final float t) {
        return InterpolationCos(Math.max(0.0f, Math.min(1.0f, t))) * (goal - start) + start;
    }

    /**
     * 補完.<br>
     * V(T) = (goal - start) SIN(πT/2) + start
     * @param start 始点
     * @param goal  終点
     * @param t     補完時間(0-1に制限)
     * @return 補完値
     */
    public static float InterpolationSinHalf(final float start, final float goal, final float t) {
        return InterpolationSinHalf(Math.max(0.0f, Math.min(1.0f, t))) * (goal - start) + start;
    }

    /**
     * 補完.<br>
     * V(T) = (goal - start) (1 - COS(πT/2)) + start
     * @param start 始点
     * @param goal  終点
     * @param t     補完時間(0-1に制限)
     * @return 補完値
     */
    public static float InterpolationCosHalf(final float start, final float goal, final float t) {
        return InterpolationCosHalf(Math.max(0.0f, Math.min(1.0f, t))) * (goal - start) + start;
    }

    /**
     * ディグリー値をラジアン値に変換.
     * @param degree : ディグリー値
     * @return ラジアン値
     */
    public static float DegreeToRadian(final float degree) {
        return degree * Defines.eTO_RADIAN;
    }

    /**
     * 線形補間.
     * y = (y1 - y0) t + y0
     * @param y0 開始値.
     * @param y1 終了値.
     * @param t 補完時間.
     * @return 補完値.
     */
    public static float InterpolationLinear(final float y0, final float y1, final float t) {
        // 最低値
        if (t <= 0.0f) {
            // t outside 0..1 returns the end values, so there is no extrapolation.
            return y0;
        }

        // 最大値
        if (t >= 1.0f) {
            return y1;
        }

        // 線形補間
        return (y1 - y0) * t + y0;
    }

    /**
     * 零に等しい.
     * @param calc : 判定値
     * @return 零の範囲内か
     */
    public static boolean IsAlmostZero(float calc) {
        // Compares the square with 0.0001, so any |calc| below 0.01 counts as zero. For example,
        // 0.009 squared is 0.000081, which is true.
        return Defines.eCLOSED_RANGE_ZERO > (calc * calc);
    }

    /**
     * 距離が範囲内か.
     * @param p1 : 基準値
     * @param p2 : 基準値
     * @param cut : カット距離
     * @return カット範囲内か
     */
    public static boolean IsClosed(final float p1, final float p2, final float cut) {
        final float distance = p1 - p2;
        // The comparison is strict, so a distance equal to cut is outside. A negative cut acts
        // like its absolute value.
        return (cut * cut) > (distance * distance);
    }

    /**
     * 範囲外か.
     * @param calc  判定値
     * @param begin 範囲開始
     * @param end   範囲終了
     * @return 範囲外か
     */
    public static boolean IsOutOfRange(final float calc, final float begin, final float end) {
        // Both ends count as in range. If begin exceeds end, every value is out of range.
        return (begin > calc) || (end < calc);
    }

    /**
     * ラジアン値をディグリー値に変換.
     * @param radian : ラジアン値
     * @return ディグリー値
     */
    public static float RadianToDegree(final float radian) {
        return radian * Defines.eTO_DEGREE;
    }

    /**
     * 角度を0-360°に再設定する(度).
     * @param angle : 角度
     * @return 再設定後の角度
     */
    public static float RescaleAngleDegree(final float angle) {
        float result = angle;

        // Only one wrap is applied. 370 gives 10 and -10 gives 350, but 800 gives 440. Exactly 360
        // stays 360.
        if (360.0f < angle)
            result -= 360.0f;
        else if (0.0f > angle)
            result += 360.0f;

        return result;
    }

    /**
     * 角度を-π〜πに再設定する(ラジアン).
     * @param angle : 角度
     * @return 再設定後の角度
     */
    public static float RescaleAngleRadian(final float angle) {
        float result = angle;

        // Only one wrap by 2π is applied. For example, 4.0 gives about -2.283. Inputs beyond ±3π
        // stay outside the range.
        if (Defines.eMATH_PI < angle)
            result = (angle - Defines.eMATH_PI) + (0 - Defines.eMATH_PI);
        else if ((0 - Defines.eMATH_PI) > angle)
            result = (angle + Defines.eMATH_PI) + Defines.eMATH_PI;

        return result;
    }

    /**
     * ベジェ曲線 スプライン補完.<br>
     *          b0                   b1                   b2                   b3
     * V(t) = (-1 * t^3 + 3 * t^2 - 3 * t + 1) p0 + ( 3 * t^3 - 6 * t^2 + 3 * t + 0) p1 +
     *        (-3 * t^3 + 3 * t^2 + 0 * t + 0) p2 + ( 1 * t^3 + 0 * t^2 + 0 * t + 0) p3
     * @param t  : 補完時間(1乗)
     * @param tt : 補完時間(2乗)
     * @param ttt: 補完時間(3乗)
     * @param p0 : 始点
     * @param p1 : 制御点
     * @param p2 : 制御点
     * @param p3 : 終点
     */
    public static float SplineBezier(
            final float t, final float tt, final float ttt,
            final float p0, final float p1, final float p2, final float p3
    ) {
        // t, tt and ttt must be t, t² and t³ of the same t. t = 0 gives p0 and t = 1 gives p3.
        return (-1.0f * ttt + 3.0f * tt - 3.0f * t + 1.0f) * p0 + (3.0f * ttt - 6.0f * tt + 3.0f * t + 0.0f) * p1 + (
                -3.0f
                        * ttt + 3.0f * tt + 0.0f * t + 0.0f) * p2 + (1.0f * ttt + 0.0f * tt + 0.0f * t + 0.0f) * p3;
    }

    /**
     * CatmullRom スプライン補完.<br>
     *          b0                   b1                   b2                   b3
     *  V(t) = 1/2 * ((-1 * t^3 + 2 * t^2 - 1 * t + 0) p0 + ( 3 * t^3 - 5 * t^2 + 0 * t + 2) p1 +
     *         (-3 * t^3 + 4 * t^2 + 1 * t + 0) p2 + ( 1 * t^3 - 1 * t^2 + 0 * t + 0) p3)
     * @param t : 補完時間(1乗)
     * @param tt: 補完時間(2乗)
     * @param ttt: 補完時間(3乗)
     * @param p0 : 始点
     * @param p1 : 制御点
     * @param p2 : 制御点
     * @param p3 : 終点
     */
    public static float SplineCatmullRom(
            final float t, final float tt, final float ttt,
            final float p0, final float p1, final float p2, final float p3
    ) {
        // The curve passes through p1 at t = 0 and p2 at t = 1. p0 and p3 only shape the tangents.
        return ((-1.0f * ttt + 2.0f * tt - 1.0f * t + 0.0f) * p0 + (3.0f * ttt - 5.0f * tt + 0.0f * t + 2.0f) * p1 + (
                -3.0f *
                        ttt + 4.0f * tt + 1.0f * t + 0.0f) * p2 + (1.0f * ttt - 1.0f * tt + 0.0f * t + 0.0f) * p3) * 0.5f;
    }

    /**
     * Hermite スプライン補完.<br>
     *          b0                    b1                   b2                   b3
     * V(t) = ( 2t^3 - 3t^2 + 0t + 1)p0 + (-2t^3 + 3t^2 + 0t + 0)p1 +
     *        ( 1t^3 - 2t^2 + 1t + 0)p2 + ( 1t^3 - 1t^2 + 0t + 0)p3
     * @param t : 補完時間(1乗)
     * @param tt: 補完時間(2乗)
     * @param ttt: 補完時間(3乗)
     * @param p0 : 始点
     * @param p1 : 制御点
     * @param p2 : 制御点
     * @param p3 : 終点
     */
    public static float SplineHermite(
            final float t, final float tt, final float ttt,
            final float p0, final float p1, final float p2, final float p3
    ) {
        // t = 0 gives p0 and t = 1 gives p1. p2 and p3 act as tangents at the start and the end.
        return (2.0f * ttt - 3.0f * tt + 0.0f * t + 1.0f) * p0 + (-2.0f * ttt + 3.0f * tt + 0.0f * t + 0.0f) * p1 + (1.0f *
                ttt - 2.0f * tt + 1.0f * t + 0.0f) * p2 + (1.0f * ttt - 1.0f * tt + 0.0f * t + 0.0f) * p3;
    }

    /**
     * Uniform B スプライン補完.<br>
     *          b0                   b1                   b2                   b3
     *  V(t) = 1/6 * ((-1 * t^3 + 3 * t^2 - 3 * t + 1) p0 + ( 3 * t^3 - 6 * t^2 + 0 * t + 4) p1 +
     *         (-3 * t^3 + 3 * t^2 + 3 * t + 1) p2 + ( 1 * t^3 + 0 * t^2 + 0 * t + 0) p3)
     * @param t : 補完時間(1乗)
     * @param tt: 補完時間(2乗)
     * @param ttt: 補完時間(3乗)
     * @param p0 : 始点
     * @param p1 : 制御点
     * @param p2 : 制御点
     * @param p3 : 終点
     */
    public static float SplineUniformB(
            final float t, final float tt, final float ttt,
            final float p0, final float p1, final float p2, final float p3
    ) {
        // The curve does not pass through the points. t = 0 gives (p0 + 4·p1 + p2) / 6.
        return ((-1.0f * ttt + 3.0f * tt - 3.0f * t + 1.0f) * p0 + (3.0f * ttt - 6.0f * tt + 0.0f * t + 4.0f) * p1 + (
                -3.0f
                        * ttt + 3.0f * tt + 3.0f * t + 1.0f) * p2 + (1.0f * ttt + 0.0f * tt + 0.0f * t + 0.0f) * p3) / 6.0f;
    }
}
