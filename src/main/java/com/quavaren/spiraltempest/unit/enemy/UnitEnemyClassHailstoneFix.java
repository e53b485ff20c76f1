/*
 * Hailstone variant that keeps its body group locked reversed but turns neither by chasing nor by
 * movement, since its rotation update does nothing. HP is cut to 70 percent when it is created. It
 * switches between standing and moving with the same force thresholds as the other variants.
 */
package com.quavaren.spiraltempest.unit.enemy;

import com.quavaren.spiraltempest.props.Props;
import com.quavaren.spiraltempest.props.group.PropsGroupMonsterGeneric;
import com.quavaren.spiraltempest.unit.common.Unit;

/* ヘイルストーン移動クラス.*/
public class UnitEnemyClassHailstoneFix extends UnitEnemyClassHailstone
{
    /**
     * The cast requires slot 0 to hold a PropsGroupMonsterGeneric. Only the reversal lock is set,
     * and chase stays off.
     */
    @Override
    protected boolean CreateExtend()
    {
        /* 背後に固定.*/
        PropsGroupMonsterGeneric  kPropsGroup  = (PropsGroupMonsterGeneric)m_akPropsGroup[ 0 ] ;
        kPropsGroup.SetLockReversal( true ) ;

        /* 状態更新.*/
        int  iHp  = (int)( m_kProperty.GetHpMaximum() * 0.70f ) ;
        // The truncating int cast turns a maximum of 100 into 70. Current HP is cut separately.
        m_kProperty.SetHpMaximum( iHp ) ;

        iHp  = (int)( m_kProperty.GetHp() * 0.70f ) ;
        m_kProperty.SetHp( iHp ) ;

        /* 初期ステート.*/
        m_bFirstState  = true ;

        return  true  ;
    }

    /**
     * The facing stays as it is.
     */
    @Override
    protected boolean UpdateMoveRotation()
    {
        return true;
    }

    @Override
    protected boolean UpdateMonsterStateStand()
    {
        /* 移動力チェック.*/
        m_vTemp.Scale( m_vMoveDirection , m_kPropertyMonster.GetMoveAccelSpeedDefault() * m_fMoveForceScaleOffset ) ;
        // The force length must be greater than 0.1, which is 0.01 squared, to start moving.
        if( 0.01f < m_vTemp.LengthSquared( m_vTemp ) )
        {
            /* モーション変更.*/
            m_kPropsNodeKinematics.ApplyMotion(Props.eMotion.eMOTION_MOVE_FORWARD, false);

            /* ステート変更.*/
            m_eState = Unit.eState.eSTATE_MOVE_GENERIC;
        }
        return true;
    }

    @Override
    protected boolean UpdateMonsterStateMove()
    {
        /* 移動力チェック.*/
        m_vTemp.Scale( m_vMoveDirection , m_kPropertyMonster.GetMoveAccelSpeedDefault() * m_fMoveForceScaleOffset ) ;
        // The force length must drop below 0.1 for the unit to stand again.
        if( 0.01f > m_vTemp.LengthSquared( m_vTemp ) )
        {
            /* モーション変更.*/
            m_kPropsNodeKinematics.ApplyMotion(Props.eMotion.eMOTION_MOVE_BACKWARD, false);

            /* ステート変更.*/
            m_eState = Unit.eState.eSTATE_STAND;
        }
        return true;
    }

    /**
     * Only the kinematics node has its target rotation disabled. The unit's own target-rotation
     * flag is left as it was.
     */
    @Override
    protected void ApplyStateDefault()
    {
        /* ステート適用(DEFAULT).*/
        if( m_bFirstState == true )
        {
            /* 初回モーション.*/
            m_kPropsNodeKinematics.ApplyMotion( Props.eMotion.eMOTION_STAND , true ) ;
            m_bFirstState = false ;
        }

        /* 角度追従無効.*/
        m_kPropsNodeKinematics.SetEnableTargetRotation( false ) ;

        m_bEnableShotTest = true;

        m_eState = Unit.eState.eSTATE_STAND;
    }
}
