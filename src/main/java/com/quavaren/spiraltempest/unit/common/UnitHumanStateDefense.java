/*
 * Keeps a human unit in the shielded defense state while force lasts. ApplyStateDefense enters the
 * state with the defense motion, target rotation on, the enemy shot manager handed to the shield
 * and the shield on. UpdateStateDefense then drains force on each update and returns to the
 * default state once the defense button is off or force runs short.
 */
package com.quavaren.spiraltempest.unit.common;

import com.quavaren.spiraltempest.common.GameDefine;
import com.quavaren.spiraltempest.props.Props;
import com.quavaren.spiraltempest.shield.Shield;

/********************************************************************/
/**
 <P>
 ユニット/人/抽象/ステート/防御
 </P>
 */
/********************************************************************/
abstract public class UnitHumanStateDefense extends UnitHumanStateDamage
{
    /****************************************************************/
    /**
     <P>
     ステート/防御
     </P>
     @retval    false    異常終了
     @retval    true    正常終了
     */
    /****************************************************************/
    @Override
    protected boolean UpdateStateDefense()
    {
        switch( m_eState )
        {
            case eSTATE_DEFENSE:
            {
                // The level-1 consumption is subtracted before the continue check, so the update
                // that ends defense still costs force.
                int iForce = m_kPropsGroupForceReactor.GetConsumptionForce( 1 );
                m_kPropsGroupForceReactor.DecreaseForce( iForce );

                // 防御押下中かつ出力が足りる場合は継続
                if( ( !IsButtonOff( m_eButtonDefenseMode ) ) && m_kPropsGroupForceReactor.IsEnoughForce( 1 ) ) break;

                // シールドオフ音再生
                m_kAudio2DManager.PlayOnLoadSound( m_kPropertyHuman.GetSoundFileShieldOff(), m_kPropertyHuman.GetSoundFileShieldOff(), "raw", 60 );

                m_eButtonDefenseMode = GameDefine.eButton.eBUTTON_OFF;
                m_eButtonDefenseLockMode = GameDefine.eButton.eBUTTON_OFF;
                // Both defense flags are cleared first, since ApplyStateDefault leaves
                // m_eButtonDefenseMode alone. ApplyStateDefault also turns force regeneration back
                // on, so the shortage check below must come after it to turn regeneration off
                // again.
                ApplyStateDefault();

                // 出力不足の場合は出力上昇を停止
                if( !m_kPropsGroupForceReactor.IsEnoughForce( 1 ) ) m_kPropsGroupForceReactor.SetEnableIncreaseForce( false );
            }
            break;
        }

        return true;
    }

    /****************************************************************/
    /**
     <P>
     ステート/防御の適応
     </P>
     */
    /****************************************************************/
    protected void ApplyStateDefense()
    {
        m_kPropsNodeKinematics.ApplyMotion( Props.eMotion.eMOTION_DEFENSE, true );
        m_kPropsGroupForceReactor.ApplyMotion( Props.eMotion.eMOTION_FORCE_STAND, true );

        // Target rotation is on while defending, unlike the resurrection and figure-mode entries,
        // which turn it off.
        m_kPropsNodeKinematics.SetEnableTargetRotation( true );
        // 出力上昇を設定
        m_kPropsGroupForceReactor.SetEnableIncreaseForce( false );

        // The shield is handed m_kShotManagerEnemy on every entry, before it is switched on.
        m_kPropsGroupShield.SetShotManager( m_kShotManagerEnemy );

        m_kPropsGroupShield.SetShieldState( Shield.eState.eSTATE_ON );
        m_eState = Unit.eState.eSTATE_DEFENSE;

        // 効果音を再生
        m_kAudio2DManager.PlayOnLoadSound( m_kPropertyHuman.GetSoundFileShieldOn(), m_kPropertyHuman.GetSoundFileShieldOn(), "raw", 60 );
    }
}
