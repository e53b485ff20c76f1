/*
 * Hailstone variant whose body group is locked and enabled for reversal, and which marks every
 * weapon group as reversed on each rotation update. HP is cut to 70 percent when it is created. It
 * switches between standing and moving on the move-force magnitude.
 */
package com.quavaren.spiraltempest.unit.enemy;

import com.quavaren.spiraltempest.props.Props;
import com.quavaren.spiraltempest.props.group.PropsGroupMonsterGeneric;
import com.quavaren.spiraltempest.props.group.PropsGroupWeapon;
import com.quavaren.spiraltempest.unit.common.Unit;

/* ヘイルストーン移動クラス.*/
public class UnitEnemyClassHailstoneReversal extends UnitEnemyClassHailstone
{
    @Override
    protected boolean CreateExtend()
    {
        /* 背後追従.*/
        PropsGroupMonsterGeneric  kPropsGroup  = (PropsGroupMonsterGeneric)m_akPropsGroup[ 0 ] ;
        // Reversal is both locked and enabled on the body group, while chase stays off.
        kPropsGroup.SetLockReversal( true ) ;
        kPropsGroup.SetEnableReversal( true ) ;

        /* 状態更新.*/
        int  iHp  = (int)( m_kProperty.GetHpMaximum() * 0.70f ) ;
        m_kProperty.SetHpMaximum( iHp ) ;

        iHp  = (int)( m_kProperty.GetHp() * 0.70f ) ;
        m_kProperty.SetHp( iHp ) ;

        /* 初期ステート.*/
        m_bFirstState  = true ;

        return  true  ;
    }

    /**
     * This runs on every rotation update and reapplies the same flags each time, which keeps any
     * group added later reversed as well.
     */
    @Override
    protected boolean UpdateMoveRotation()
    {
        PropsGroupWeapon kPropsGroup ;

        // Starts at 1 to skip the body group in slot 0. Every slot from 1 up to the group count
        // must hold a PropsGroupWeapon, because otherwise the cast throws.
        for( int i  = 1 ; i < m_iPropsGroupNumbers ; i++ )
        {
            kPropsGroup = (PropsGroupWeapon)m_akPropsGroup[ i ] ;

            /* 逆向き.*/
            kPropsGroup.SetReversal( true ) ;
            kPropsGroup.SetEnableReversal( true ) ;
        }

        return true;
    }

    /**
     * The unit moves once the squared force exceeds 0.01 (a length of 0.1).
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

    /**
     * The unit stands once the squared force falls below 0.01.
     */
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

    /**
     * Target rotation is disabled only on the kinematics node.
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
