/*
 * Hailstone variant whose body group is locked reversed and chases at a fixed turn angle of 2,
 * with HP cut to 70 percent when it is created. On each rotation update it faces its movement
 * direction in the XY plane. It switches between standing and moving according to the strength of
 * the move force, and its default state disables target rotation.
 */
package com.quavaren.spiraltempest.unit.enemy;

import com.quavaren.library.utilities.UtilFloat;
import com.quavaren.spiraltempest.props.Props;
import com.quavaren.spiraltempest.props.group.PropsGroupMonsterGeneric;
import com.quavaren.spiraltempest.unit.common.Unit;

/* ヘイルストーン移動クラス(追尾).*/
public class UnitEnemyClassHailstoneChase extends UnitEnemyClassHailstone
{
    /**
     * Runs after m_akPropsGroup[0] holds a PropsGroupMonsterGeneric, because the cast would fail
     * otherwise.
     */
    @Override
    protected boolean CreateExtend()
    {
        /* 角度.*/
        m_iRotationAngle  = 2  ;

        /* 背後に固定.*/
        PropsGroupMonsterGeneric  kPropsGroup  = (PropsGroupMonsterGeneric)m_akPropsGroup[ 0 ] ;
        kPropsGroup.SetLockReversal( true ) ;
        kPropsGroup.SetEnableChase( true ) ;
        kPropsGroup.SetChaseAngle( m_iRotationAngle ) ;

        /* 状態更新.*/
        int  iHp  = (int)( m_kProperty.GetHpMaximum() * 0.70f ) ;
        // The int cast truncates, so a maximum of 333 becomes 233 (from 233.1). Current HP gets
        // the same cut separately.
        m_kProperty.SetHpMaximum( iHp ) ;

        iHp  = (int)( m_kProperty.GetHp() * 0.70f ) ;
        m_kProperty.SetHp( iHp ) ;

        /* 初期ステート.*/
        m_bFirstState  = true ;

        return  true  ;
    }

    @Override
    protected boolean UpdateMoveRotation()
    {
        /* 移動方向に向き変更.*/
        m_vTemp.Set( 1.0f , 0.0f , 0.0f ) ;
        // For a unit-length direction, the dot product with +X is its X component, and acos of
        // that gives an unsigned angle from 0 to π.
        float fRadian = (float)Math.acos( m_vMoveDirection.Dot( m_vTemp , m_vMoveDirection ) ) ;

        // acos cannot tell up from down, so a negative Y flips the sign. For example, direction
        // (0, -1, 0) gives acos(0) = π/2, which becomes -90°.
        float  fAngle  = UtilFloat.RadianToDegree( 0.0f  > m_vMoveDirection.GetY() ? -1.0f * fRadian : fRadian ) ;
        this.SetRotation( 0.0f , 0.0f,  fAngle ) ;

        return true;
    }

    @Override
    protected boolean UpdateMonsterStateStand()
    {
        /* 移動力チェック.*/
        m_vTemp.Scale( m_vMoveDirection , m_kPropertyMonster.GetMoveAccelSpeedDefault() * m_fMoveForceScaleOffset ) ;
        // The squared length is compared, so the unit starts moving once the force length exceeds
        // 0.1.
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
        // Below 0.01 squared the unit stands again. A value exactly at 0.01 keeps whichever state
        // it is in.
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
            // The first-state flag makes the looping stand motion start only on the first default
            // entry.
            m_bFirstState = false ;
        }

        /* 角度追従無効.*/
        this.SetEnableTargetRotation( false ) ;
        m_kPropsNodeKinematics.SetEnableTargetRotation( false ) ;

        // Shot testing is turned on each time the unit returns to the default state.
        m_bEnableShotTest = true;

        m_eState = Unit.eState.eSTATE_STAND;
    }
}
