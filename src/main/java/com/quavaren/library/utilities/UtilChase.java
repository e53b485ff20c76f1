/*
 * Computes a movement step or facing direction toward a target while limiting how far it may turn
 * away from a forward vector. Both public methods use the same steps: build the vector to the
 * target, rotate forward by plus and minus maxAngle about the Z axis, and keep the target vector
 * if it lies within that cone; otherwise pick whichever rotated bound is nearer the target. The
 * static matrix and vector are scratch space shared by every call, so each call overwrites what
 * the previous one left there. The caller supplies three more scratch vectors and gets them back
 * overwritten.
 */
package com.quavaren.library.utilities;

import com.quavaren.library.graphic3d.type.Mat44;
import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.library.graphic3d.type.Vec4;

/** 追従. */
public class UtilChase {
    /** 回転行列. */
    private static Mat44 m_mRotation = new Mat44();

    /** 回転ベクトル. */
    private static Vec4 m_vRotation = new Vec4();

    /**
     * 追従することができるベクトルを計算する.
     * @param move        : 移動ベクトル
     * @param origin      : 原点
     * @param forward     : 前方ベクトル
     * @param target      : ターゲット座標
     * @param speed       : 移動量
     * @param maxAngle    : 最大追従角度
     * @param calcDelta   : 計算に使用する変量
     * @param calcPlus    : 計算に使用する変量
     * @param calcMinus   : 計算に使用する変量
     * @return ターゲットが追従角度内か
     */
    public static boolean CalculateChaseMoveVector(
            final Vec3 move,
            final Vec3 origin,
            final Vec3 forward,
            final Vec3 target,
            final float speed,
            final int maxAngle,
            Vec3 calcDelta,
            Vec3 calcPlus,
            Vec3 calcMinus
    ) {
        // Stays false on the early exits, so a zero forward or zero distance is reported as
        // outside the angle.
        boolean angleLimit = false;

        // 追従先へのベクトル求める
        calcDelta.Subtract(target, origin);

        // 前方ベクトルが未定の場合は直進
        if (0.0f == forward.LengthSquared(forward)) {
            // An exact zero length is checked because normalizing a zero vector cannot give a
            // direction.
            if (0.0f == calcDelta.LengthSquared(calcDelta)) {
                calcDelta.Set(0.0f, 0.0f, 0.0f);
            } else {
                calcDelta.Normalize(calcDelta);
                calcDelta.Scale(calcDelta, speed);
            }
            // With no forward direction there is no angle limit, so the full speed-scaled vector
            // toward the target is used.
            move.Set(calcDelta);
            return angleLimit;
        }

        // 移動量を考慮しベクトルを正規化
        calcDelta.Normalize(calcDelta);
        // The target vector and both bounds are scaled by the same speed so that their dot
        // products with forward can be compared directly.
        calcDelta.Scale(calcDelta, speed);

        // 前方ベクトルを正回転
        m_mRotation.Identity();
        // Only Z is the rotation axis, so the limit works in the XY plane and leaves any Z
        // component of forward unturned.
        m_mRotation.Rotate(0.0f, 0.0f, 1.0f, maxAngle);
        // 回転した前方ベクトル
        m_vRotation.Set(forward.GetX(), forward.GetY(), forward.GetZ(), 0.0f);
        // W is 0, so the transform treats the vector as a direction and any translation in the
        // matrix has no effect.
        m_mRotation.Transform(m_vRotation, m_vRotation);
        calcPlus.Set(m_vRotation.GetX(), m_vRotation.GetY(), m_vRotation.GetZ());
        // 移動量を考慮しベクトルを正規化
        calcPlus.Normalize(calcPlus);
        calcPlus.Scale(calcPlus, speed);

        // 前方ベクトルを逆回転
        m_mRotation.Identity();
        m_mRotation.Rotate(0.0f, 0.0f, 1.0f, 0 - maxAngle);
        // 回転した前方ベクトル
        m_vRotation.Set(forward.GetX(), forward.GetY(), forward.GetZ(), 0.0f);
        m_mRotation.Transform(m_vRotation, m_vRotation);
        calcMinus.Set(m_vRotation.GetX(), m_vRotation.GetY(), m_vRotation.GetZ());
        // 移動量を考慮しベクトルを正規化
        calcMinus.Normalize(calcMinus);
        calcMinus.Scale(calcMinus, speed);

        // 前方ベクトルとターゲットまでの間に追従範囲が存在するか?
        if (true == IsTargetInAngle(forward, calcDelta, calcPlus)) {
            // ターゲットへのベクトルをそのまま使う
            angleLimit = true;
        } else {
            // Example: forward (1,0,0), maxAngle 30, target straight along +Y, speed 2. Delta is
            // (0,2,0) and plus is about (1.73,1,0), so forward·delta 0 < forward·plus 1.73 fails
            // the cone test. Delta·plus 2 ≥ delta·minus -2, so move becomes (1.73,1,0).
            if (true == IsClockAngle(calcDelta, calcPlus, calcMinus)) {
                // 回転後(正)のベクトルを正とする
                calcDelta = calcPlus;
            } else {
                // 回転後(逆)のベクトルを正とする
                calcDelta = calcMinus;
            }
            // Reassigning calcDelta changes only the local reference. The caller's calcDelta
            // object still holds the scaled vector toward the target.
            angleLimit = false;
        }
        // 決定された方向にベクトルを進める
        move.Set(calcDelta);
        // True means the target itself was reachable within maxAngle, false means the output was
        // clamped to a bound or was zero.
        return angleLimit;
    }

    /**
     * 追従することができるベクトルを計算する.
     * @param direction   : 追従先ベクトル
     * @param target      : ターゲット座標
     * @param forward     : 前方ベクトル
     * @param origin      : 原点
     * @param maxAngle    : 最大追従角度
     * @param calcDelta   : 計算に使用する変量
     * @param calcPlus    : 計算に使用する変量
     * @param calcMinus   : 計算に使用する変量
     * @return ターゲットが追従角度内か
     */
    public static boolean CalculateChaseDirectonVector(
            final Vec3 direction,
            final Vec3 target,
            final Vec3 forward,
            final Vec3 origin,
            final int maxAngle,
            Vec3 calcDelta,
            Vec3 calcPlus,
            Vec3 calcMinus
    ) {
        // Unlike the move version, this one has no zero-forward shortcut and produces unit vectors
        // rather than speed-scaled ones.
        boolean angleLimit = false;

        // 追従ベクトル
        calcDelta.Subtract(target, origin);

        // ターゲットが原点と重なる場合は零ベクトル
        if (true == calcDelta.IsAlmostZero()) {
            // Uses IsAlmostZero rather than an exact zero, so a target very close to the origin
            // also yields a zero direction and false.
            calcDelta.Set(0.0f, 0.0f, 0.0f);
            direction.Set(calcDelta);
            return angleLimit;
        }

        // 正規化
        calcDelta.Normalize(calcDelta);

        // 前方ベクトルを正回転
        m_mRotation.Identity();
        // The same rotation as the move version, so the two methods clamp to the same cone for the
        // same maxAngle.
        m_mRotation.Rotate(0.0f, 0.0f, 1.0f, maxAngle);
        // 回転した前方ベクトル
        m_vRotation.Set(forward.GetX(), forward.GetY(), forward.GetZ(), 0.0f);
        m_mRotation.Transform(m_vRotation, m_vRotation);
        calcPlus.Set(m_vRotation.GetX(), m_vRotation.GetY(), m_vRotation.GetZ());
        // 正規化
        calcPlus.Normalize(calcPlus);

        // 前方ベクトルを逆回転
        m_mRotation.Identity();
        m_mRotation.Rotate(0.0f, 0.0f, 1.0f, 0 - maxAngle);
        // 回転した前方ベクトル
        m_vRotation.Set(forward.GetX(), forward.GetY(), forward.GetZ(), 0.0f);
        m_mRotation.Transform(m_vRotation, m_vRotation);
        calcMinus.Set(m_vRotation.GetX(), m_vRotation.GetY(), m_vRotation.GetZ());
        // 正規化
        calcMinus.Normalize(calcMinus);

        // 前方ベクトルとターゲットまでの間に追従範囲が存在するか?
        if (true == IsTargetInAngle(forward, calcDelta, calcPlus)) {
            // ターゲットへのベクトルをそのまま使う
            angleLimit = true;
        } else {
            // Both bounds are unit vectors here, so the comparison picks the bound with the
            // smaller angle to the target.
            if (true == IsClockAngle(calcDelta, calcPlus, calcMinus)) {
                // 回転後(正)のベクトルを正とする
                calcDelta = calcPlus;
            } else {
                // 回転後(逆)のベクトルを正とする
                calcDelta = calcMinus;
            }
            angleLimit = false;
        }
        // 決定された方向にベクトルを進める
        direction.Set(calcDelta);
        // Direction holds a unit vector or zero. Callers must scale it themselves.
        return angleLimit;
    }

    /**
     * ターゲットが範囲内に存在するか判定する.
     * @param forward : 前方ベクトル
     * @param targetVector1 : ターゲットベクトル
     * @param targetVector2 : ターゲットベクトル
     * @return ターゲットが範囲内か
     */
    private static boolean IsTargetInAngle(
            Vec3 forward,
            Vec3 targetVector1,
            Vec3 targetVector2
    ) {
        // 1と2の値が近いならば追従終点が範囲内に存在
        return forward.Dot(forward, targetVector1) >= forward.Dot(forward, targetVector2);
    }

    /**
     * 時計/反時計どちらの角度が近いか.
     * @param forward : 基準ベクトル
     * @param targetVectorClock : 時計回りターゲットベクトル
     * @param targetVectorCounterClock : 反時計回りターゲットベクトル
     * @return 時計回りが近いか
     */
    private static boolean IsClockAngle(
            Vec3 forward,
            Vec3 targetVectorClock,
            Vec3 targetVectorCounterClock
    ) {
        // 基準ベクトルとの内積を比べ時計回りが近いか調べる
        return forward.Dot(forward, targetVectorClock) >= forward.Dot(forward, targetVectorCounterClock);
    }
}
