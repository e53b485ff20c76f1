/*
 * Animates one pooled guide clone per update. It fades in at m_fAlphaSpeed, turns around at full
 * opacity to fade out at half that speed, and frees its slot when alpha reaches 0. Meanwhile it
 * spins around Z and grows uniformly. Clones not in use are skipped.
 */
package com.quavaren.spiraltempest.body;

import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.library.utilities.UtilFloat;
import com.quavaren.spiraltempest.clone.CloneObject;

/**
 * ダメージガイドオブジェクト.
 */
public class DamageGuideObject extends CloneObject
{
    /**
     *	メイン更新処理.
     */
    @Override
    public boolean Update()
    {
        //  未使用チェック.
        if( this.m_bUse == false )
        {
            return true;
        }

        //  ========================================
        //  透過.
        //  ========================================
        {
            this.m_fAlpha += this.m_fAlphaSpeed;
            // Clamping lands exactly on 0 or 1, which lets the equality checks below match instead
            // of the value overshooting them.
            this.m_fAlpha = Math.min( 1.0f, this.m_fAlpha );
            this.m_fAlpha = Math.max( 0.0f, this.m_fAlpha );
            //  ０以下なら削除.
            {
                if( 0.0f == this.m_fAlpha )
                {
                    // The slot is released, but the alpha of 0 is still written into the diffuse
                    // colour this update.
                    this.m_bUse = false;
                }
            }

            //  乗算.
            this.m_vDiffuse.Set( this.m_vDiffuse.GetX(), this.m_vDiffuse.GetY(), this.m_vDiffuse.GetZ(), this.m_fAlpha );

            //  最大になったら透過速度を反転・減速.
            if( 1.0f == this.m_fAlpha )
            {
                // Example: with alpha starting at 0 and a speed of 0.1, alpha climbs to 1 in about
                // ten updates, then falls by 0.05 per update and is freed about twenty updates
                // later.
                this.m_fAlphaSpeed          *= -0.5f;
            }

        }

        //  ========================================
        //  回転.
        //  ========================================
        {
            Vec3                        vRotation;
            float                       fAxisZ;

            vRotation   = this.GetRotation();
            // The Z angle advances by m_fRotationSpeed degrees per update and is rescaled as a
            // degree angle by UtilFloat.
            fAxisZ      = UtilFloat.RescaleAngleDegree( vRotation.GetZ() + this.m_fRotationSpeed );
            this.SetRotation( vRotation.GetX(), vRotation.GetY(), fAxisZ );
        }

        //  ========================================
        //  大きさ.
        //  ========================================
        {
            Vec3                        vScale;

            vScale  = this.GetScale();
            // All three axes change by the same amount each update, with no limit.
            this.SetScale( vScale.GetX() + this.m_fScaleSpeed, vScale.GetY() + this.m_fScaleSpeed, vScale.GetZ() + this.m_fScaleSpeed );
        }

        return true;
    }
}
