/*
 * Hailstone variant whose body group is locked reversed and has chase enabled, but its chase turn
 * angle is applied only while the group reports a lock-on. HP is cut to 70 percent when it is
 * created. Its default state enables target rotation on both the unit and the kinematics node.
 */
package com.quavaren.spiraltempest.unit.enemy;

import com.quavaren.spiraltempest.props.Props;
import com.quavaren.spiraltempest.props.group.PropsGroupMonsterGeneric;
import com.quavaren.spiraltempest.unit.common.Unit;

/* ヘイルストーン移動クラス.*/
public class UnitEnemyClassHailstoneWatch extends UnitEnemyClassHailstone
{
    /**
     * m_iRotationAngle is stored here but is not passed to the group until a lock-on occurs.
     */
    @Override
    protected boolean CreateExtend()
    {
        /* 角度.*/
        m_iRotationAngle  = 2  ;

        /* 背後追従.*/
        PropsGroupMonsterGeneric kPropsGroup = (PropsGroupMonsterGeneric)m_akPropsGroup[ 0 ] ;
        kPropsGroup.SetLockReversal( true ) ;
        kPropsGroup.SetEnableChase( true ) ;

        /* 状態更新.*/
        int  iHp  = (int)( m_kProperty.GetHpMaximum() * 0.70f ) ;
        m_kProperty.SetHpMaximum( iHp ) ;

        iHp  = (int)( m_kProperty.GetHp() * 0.70f ) ;
        // Current HP is cut to 70 percent and truncated, so 50 becomes 35.
        m_kProperty.SetHp( iHp ) ;

        /* 初期ステート.*/
        m_bFirstState = true;

        return  true  ;
    }

    @Override
    protected boolean UpdateMoveRotation()
    {
        PropsGroupMonsterGeneric kPropsGroup = (PropsGroupMonsterGeneric)m_akPropsGroup[ 0 ] ;

        /* ロックオン時のみ旋回角度を設定.*/
        if( kPropsGroup.IsChaseLockOn() == true )
        {
            // The angle is reapplied on every update while locked on. Without a lock-on the group
            // keeps whatever angle it already had.
            kPropsGroup.SetChaseAngle( m_iRotationAngle ) ;
        }

        return  true  ;
    }

    /**
     * The force thresholds match the other variants: moving starts above 0.01 squared, and
     * standing resumes below 0.01 squared.
     */
    @Override
    protected boolean UpdateMonsterStateStand()
    {
        /* 移動力チェック.*/
        m_vTemp.Scale( m_vMoveDirection , m_kPropertyMonster.GetMoveAccelSpeedDefault() * m_fMoveForceScaleOffset ) ;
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
        if( 0.01f > m_vTemp.LengthSquared( m_vTemp ) )
        {
            /* モーション変更.*/
            m_kPropsNodeKinematics.ApplyMotion(Props.eMotion.eMOTION_MOVE_BACKWARD, false);

            /* ステート変更.*/
            m_eState = Unit.eState.eSTATE_STAND;
        }
        return true;
    }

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

        /* 角度追従有効.*/
        this.SetEnableTargetRotation( true ) ;
        // Target rotation is enabled on both the unit and the kinematics node, so this variant
        // keeps turning toward its target while standing.
        m_kPropsNodeKinematics.SetEnableTargetRotation( true ) ;

        m_bEnableShotTest = true;
        m_eState = Unit.eState.eSTATE_STAND;
    }
}
