package com.quavaren.spiraltempest.shield;

import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.library.utilities.UtilFloat;
import com.quavaren.spiraltempest.clone.CloneObject;

/**
 * Single pooled ring effect. Each update fades it in to full alpha, then fades it out until it is
 * released, while spinning it about Z and growing it uniformly.
 */
public class ShieldObject extends CloneObject
{
    // ■ コンストラクタ
    public ShieldObject()
    {
    }

    // ■ 更新
    // @override
    public boolean Update()
    {
        // 無効状態
        if( !m_bUse ) { return true; }

        // 透明度更新
        {
            // 透明度を増減
            m_fAlpha += m_fAlphaSpeed;

            // 透明度にクランプ
            m_fAlpha = Math.min( 1.0f, m_fAlpha );
            // Clamping before the equality checks makes them exact. With alpha 0.95 and a speed of
            // 0.1, the sum 1.05 becomes 1.0 and the speed flips.
            m_fAlpha = Math.max( 0.0f, m_fAlpha );

            // 透明度がなくなれば消滅
            if( 0.0f == m_fAlpha )
            { m_bUse = false; }

            // 透明度が最大に達すれば透明度を減衰させる
            if( 1.0f == m_fAlpha )
            {
                // Reverses the fade only once, because alpha then falls and cannot hit 1 again.
                m_fAlphaSpeed *= -1.0f;                
            }

            // 透明度をカラーに上書き
            m_vDiffuse.Set(
                    m_vDiffuse.GetX(), m_vDiffuse.GetY(), m_vDiffuse.GetZ(), m_fAlpha );
        }

        // 回転更新
        {
            Vec3 vRotation = GetRotation();

            // Z軸に回転を加える
            float fRotation = UtilFloat.RescaleAngleDegree( vRotation.GetZ() + m_fRotationSpeed );

            SetRotation( vRotation.GetX(), vRotation.GetY(), fRotation );
        }

        // 拡縮更新
        {
            Vec3 vScale = GetScale();

            // All three axes grow by the same amount each update, with no upper limit.
            SetScale(
                vScale.GetX() + m_fScaleSpeed,
                vScale.GetY() + m_fScaleSpeed,
                vScale.GetZ() + m_fScaleSpeed );
        }

        return true;
    }
}
