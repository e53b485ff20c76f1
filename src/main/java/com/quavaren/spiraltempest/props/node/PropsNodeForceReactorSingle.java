/*
 * A concrete force-reactor node whose CreateObject builds a ForceReactorSingle on the model root
 * and stores it as the node's reactor. UpdateControl turns each force or extra control command
 * into one reactor call. Apart from dash, which also passes the current time, each of these calls
 * uses iControlState as its value. Reset and UpdatePacket forward to the reactor and report its
 * result.
 */
package com.quavaren.spiraltempest.props.node;

import com.quavaren.spiraltempest.common.GameDefine;
import com.quavaren.spiraltempest.common.GameObject;
import com.quavaren.spiraltempest.common.GameObjectData;
import com.quavaren.spiraltempest.force.ForceReactorSingle;

/*******************************/
/*  プロップスノード戦闘力リアクターシングル  */
/*******************************/
public class PropsNodeForceReactorSingle extends PropsNodeForceReactor
{
    // コンストラクタ
    public PropsNodeForceReactorSingle()
    {

    }

    /**
     * Returns a fresh, uninitialized instance of the same type. No state is copied from this node.
     */
    @Override
    public PropsNode New()
    {
        return new PropsNodeForceReactorSingle();
    }

    /**
     * The reactor is initialized and then created against the parent node and the model root.
     * m_kForceReactor is assigned only after both steps succeed, so on failure it stays as it was.
     */
    @Override
    public boolean CreateObject( final GameObjectData kInfo, final PropsNode pkParent )
    {
        /* 戦闘力リアクターシングル作成 */
        final ForceReactorSingle pkForceReactor = new ForceReactorSingle();
        if ( !pkForceReactor.Initialize() )
        {
            return false;
        }
        if ( !pkForceReactor.Create( kInfo, pkParent, m_kModel2D.GetRootNode() ) )
        {
            return false;
        }
        m_kForceReactor = pkForceReactor;

        return true;
    }

    /**
     * Requires CreateObject to have succeeded, since the reactor is dereferenced without a check.
     */
    @Override
    public boolean Reset()
    {
        /* 戦闘力リアクターリセット */
        if ( !m_kForceReactor.Reset() )
        {
            return false;
        }

        return true;
    }

    @Override
    public boolean UpdateControl( final GameDefine.eControl eFuncNow, final float fTimeNow,
                                  final float fParameterBefore0, final float fParameterBefore1,
                                  final GameDefine.eControl eFunctionNext, final float fTimeNext,
                                  final float fParameterNext0, final float fParameterNext1,
                                  final int iControlState, final int iControlAngle, final int iOption0, final int iOption1,
                                  final String kDialogueEvent,
                                  final GameObject kTarget )
    {
        // Only eFuncNow and iControlState are read (plus fTimeNow for dash). Unknown commands fall
        // to default and the method still reports success.
        switch ( eFuncNow )
        {
        case eCONTROL_FORCE_MODE:                   // 戦闘力制御, モード
            m_kForceReactor.SetMode( iControlState );
            break;

        case eCONTROL_FORCE_VALUE:                  // 戦闘力制御, 戦闘力
            m_kForceReactor.SetForce( iControlState );
            break;

        case eCONTROL_FORCE_MAXIMUM:                // 戦闘力制御, 戦闘力最大値
            m_kForceReactor.SetForceMaximum( iControlState );
            break;

        case eCONTROL_FORCE_INCREASE:               // 戦闘力制御, 戦闘力上昇
            m_kForceReactor.IncreaseForce( iControlState );
            break;

        case eCONTROL_FORCE_DECREASE:               // 戦闘力制御, 戦闘力減少
            m_kForceReactor.DecreaseForce( iControlState );
            break;

        case eCONTROL_DASH:                         // 戦闘力制御, ダッシュ
            // Dash is the only command that also passes the current control time to the reactor.
            m_kForceReactor.ApplyDash( iControlState, fTimeNow );
            break;

        case eCONTROL_FORCE_INCREASE_ENABLE:        // 戦闘力制御, 戦闘力の上昇許可制御
            // Zero disables force increase and any other value enables it. For example, 2 and -1
            // both enable it.
            if ( 0 == iControlState )
            {
                m_kForceReactor.SetEnableIncreaseForce( false );
            }
            else
            {
                m_kForceReactor.SetEnableIncreaseForce( true );
            }
            break;

        case eCONTROL_EXTRA_VALUE:                  // 戦闘力制御, エクストラ
            m_kForceReactor.SetExtra( iControlState );
            break;

        case eCONTROL_EXTRA_MAXIMUM:                // 戦闘力制御, エクストラ最大値
            m_kForceReactor.SetExtraMaximum( iControlState );
            break;

        case eCONTROL_EXTRA_INCREASE:               // 戦闘力制御, エクストラ上昇
            m_kForceReactor.IncreaseExtra( iControlState );
            break;

        case eCONTROL_EXTRA_DECREASE:               // 戦闘力制御, エクストラ減少
            m_kForceReactor.DecreaseExtra( iControlState );
            break;

        default:
            break;
        }

        return true;
    }

    /**
     * A packet failure from the reactor is returned as false.
     */
    @Override
    public boolean UpdatePacket( GameDefine.ePacket eCmdNow )
    {
        /* 戦闘力リアクターパケット更新 */
        if ( !m_kForceReactor.UpdatePacket( eCmdNow ) )
        {
            return false;
        }

        return true;
    }
}
