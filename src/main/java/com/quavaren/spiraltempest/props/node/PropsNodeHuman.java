/*
 * An abstract base for human-like props nodes, pairing base-node setup and teardown with object
 * hooks that subclasses supply. Initialize runs the node step then the object step, and Terminate
 * runs them in reverse. Update runs UpdateProps then UpdateObject, and afterwards resets the
 * accumulated movement. UpdateTransform runs collision, adds the movement to the model position,
 * and optionally turns the model toward a target or based on its own position. It then copies the
 * model's transform onto the node. Each turn also records the current and previous distance to the
 * target or origin.
 */
package com.quavaren.spiraltempest.props.node;

import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.library.utilities.UtilFloat;
import com.quavaren.spiraltempest.props.Props;
import com.quavaren.spiraltempest.props.node.data.PropsNodeData;

/*****************************/
/*  プロップスノード人間系の基底 */
/*****************************/
public abstract class PropsNodeHuman extends PropsNode
{
    /**
     * The base node must initialize before the subclass object hook. A failure in either stops the
     * chain.
     */
    @Override
    public boolean Initialize()
    {
        /* プロップスノード初期化 */
        if ( !InitializePropsNode() )
        {
            return false;
        }

        /* オブジェクト初期化 */
        if ( !InitializeObject() )
        {
            return false;
        }

        return true;
    }

    /**
     * Teardown runs in reverse of Initialize: the object first, then the base node.
     */
    @Override
    public boolean Terminate()
    {
        /* オブジェクト終了 */
        if ( !TerminateObject() )
        {
            return false;
        }

        /* プロップスノード終了 */
        if ( !TerminatePropsNode() )
        {
            return false;
        }

        return true;
    }

    @Override
    public boolean Create( final PropsNodeData kInfo )
    {
        /* プロップスノード作成 */
        if ( !CreatePropsNode( kInfo ) )
        {
            return false;
        }

        /* キャラクターモーション開始 */
        ApplyMotion( Props.eMotion.eMOTION_STAND, true );

        return true;
    }

    /**
     * The props step runs before the object step, so subclass updates see the props state of this
     * frame.
     */
    @Override
    public boolean Update()
    {
        /* プロップス更新 */
        if ( !UpdateProps() )
        {
            return false;
        }

        /* オブジェクト更新 */
        if ( !UpdateObject() )
        {
            return false;
        }

        /* 移動量クリア */
        m_vMoveForce.Set( 0.0f, 0.0f, 0.0f );

        // Movement is reset after both updates so the next frame starts from zero displacement.
        return true;
    }

    /**
     * Passes m_vMoveForce, which the overload overwrites with the resulting position.
     */
    @Override
    public boolean UpdateTransform()
    {
        /* 位置更新 */
        if ( !UpdateTransform( m_vMoveForce ) )
        {
            return false;
        }

        return true;
    }

    @Override
    protected boolean InitializeCollision()
    {
        return true;
    }

    @Override
    protected boolean TerminateCollision()
    {
        return true;
    }

    /**
     * Subclass hooks called from Initialize, Terminate and Update. A false return aborts the
     * calling step.
     */
    protected abstract boolean DrawObject();
    protected abstract boolean InitializeObject();
    protected abstract boolean TerminateObject();
    protected abstract boolean UpdateObject();

    /**********************************/
    // 位置更新
    /**********************************/
    protected boolean UpdateTransform( final Vec3 vMove )
    {
        /* コリジョン処理 */
        if ( !UpdateCollision() )
        {
            // Collision runs before movement is applied, so any collision update can still see the
            // pre-move position.
            return false;
        }

        /* 位置補正 */
        vMove.Add( vMove, m_kModel2D.GetPosition() );       // 移動量を適用
        // vMove now holds the old position plus the displacement, for example (1,2,0) plus
        // (10,0,0) gives (11,2,0). The caller's vector no longer holds a displacement after this
        // call.
        m_kModel2D.SetPosition( vMove );

        /* 向き更新 */
        if ( m_bEnableTargetRotation )
        {
            // ターゲット設定時
            if ( null != m_kTargetPosition )
            {
                // With a target set, the model faces it. Without one, facing is derived from its
                // own position relative to the origin.
                if ( !UpdateTransformForTargetPosition() )
                {
                    return false;
                }
            }
            else
            {
                if ( !UpdateTransformForNonTargetPosition() )
                {
                    return false;
                }
            }
        }

        /* 自身の更新 */
        SetPosition( m_kModel2D.GetPosition() );
        // Copies the model's final position, rotation and scale onto this node so both stay in
        // step.
        SetRotation( m_kModel2D.GetRotation() );
        SetScale( m_kModel2D.GetScale() );

        return true;
    }

    /**********************************/
    // 位置を更新( ターゲット位置無指定時 )
    /**********************************/
    protected boolean UpdateTransformForNonTargetPosition()
    {
        // Without a model there is nothing to rotate. Success is returned and the stored ranges
        // are left unchanged.
        if ( null == m_kModel2D )
        {
            return true;
        }

        /* 座標を元に向き更新 */
        float fAngleX = 0.0f;
        float fAngleY = 0.0f;
        float fAngleZ = 0.0f;
        final Vec3 vPosition = m_kModel2D.GetPosition();
        if ( false == IsReversal() )
        {
            float x = vPosition.GetX();
            float y = vPosition.GetY();
            // The guard skips the update only when both x and y are near zero, so a position at
            // the origin keeps its previous rotation.
            if ( false == ( UtilFloat.IsAlmostZero( x ) && UtilFloat.IsAlmostZero( y ) ) )
            {   /* x, y がともにほぼゼロの場合は向きを更新しない */
                fAngleX = 0.0f;
                fAngleY = 0.0f;
                // Unreversed, the Z angle is atan2(-x, y) in degrees minus 90. For example,
                // position (1,0) gives -90 - 90 = -180, and (0,1) gives 0 - 90 = -90.
                fAngleZ = UtilFloat.RadianToDegree((float) Math.atan2( -x, y )) - 90.0f;
                m_kModel2D.SetRotation( fAngleX, fAngleY, fAngleZ );
            }
        }
        else
        {
            float x = vPosition.GetX();
            float y = vPosition.GetY();
            if ( false == ( UtilFloat.IsAlmostZero( x ) && UtilFloat.IsAlmostZero( y ) ) )
            {   /* x, y がともにほぼゼロの場合は向きを更新しない */
                fAngleX = 0.0f;
                fAngleY = 180.0f;
                // Reversed, the model is flipped by 180 degrees on Y and the X sign is not
                // negated. For example, (1,0) gives 90 - 90 = 0.
                fAngleZ = UtilFloat.RadianToDegree((float) Math.atan2( x, y )) - 90.0f;
                m_kModel2D.SetRotation( fAngleX, fAngleY, fAngleZ );
            }
        }

        /* 原点との距離を保存 */
        float fRangeToTarget = vPosition.Length( vPosition );
        // Keeps a two-slot history: the previous range moves to m_fRangeToTargetBefore before the
        // new one is stored.
        m_fRangeToTargetBefore = m_fRangeToTarget;
        m_fRangeToTarget = fRangeToTarget;

        return true;
    }

    /**********************************/
    // 位置を更新(ターゲット位置有り時)
    /**********************************/
    protected boolean UpdateTransformForTargetPosition()
    {
        if ( null == m_kModel2D )
        {
            return true;
        }

        // ターゲット位置へ向く
        float fAngleX = 0.0f;
        float fAngleY = 0.0f;
        float fAngleZ = 0.0f;
        // Reuses the shared m_vTemp as scratch for the difference between the model position and
        // the target, so no vector is allocated per frame.
        m_vTemp.Subtract( m_kModel2D.GetPosition(), m_kTargetPosition );
        final Vec3 vToTarget = m_vTemp;
        if ( false == IsReversal() )
        {
            if ( false == vToTarget.IsAlmostZero() )
            {   /* ベクトルがほぼゼロの場合は向きを更新しない */
                fAngleX = 0.0f;
                fAngleY = 0.0f;
                fAngleZ = UtilFloat.RadianToDegree((float) Math.atan2( -vToTarget.GetX(), vToTarget.GetY() )) - 90.0f;
                m_kModel2D.SetRotation( fAngleX, fAngleY, fAngleZ );
            }
        }
        else
        {
            if ( false == vToTarget.IsAlmostZero() )
            {   /* ベクトルがほぼゼロの場合は向きを更新しない */
                fAngleX = 0.0f;
                fAngleY = 180.0f;
                fAngleZ =UtilFloat.RadianToDegree((float) Math.atan2( vToTarget.GetX(), vToTarget.GetY() )) - 90.0f;
                m_kModel2D.SetRotation( fAngleX, fAngleY, fAngleZ );
            }
        }

        /* ターゲット座標との距離を保存 */
        float fRangeToTarget = vToTarget.Length( vToTarget );
        m_fRangeToTargetBefore = m_fRangeToTarget;
        m_fRangeToTarget = fRangeToTarget;

        return true;
    }
}
