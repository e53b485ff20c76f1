/*
 * An abstract props node whose behaviour is handed to a ForceReactor held in m_kForceReactor,
 * which a subclass creates. Create starts the first model child's sprite looping over all of its
 * frames and applies the force-stand motion. Update, Reload, Draw and the getters all call into
 * that reactor, so it must be set before any of them runs. The node never collides: every Test
 * overload returns no hit, and the collision and transform hooks succeed without doing anything.
 */
package com.quavaren.spiraltempest.props.node;

import com.quavaren.library.graphic3d.camera.Camera;
import com.quavaren.library.graphic3d.mesh.Mesh;
import com.quavaren.library.graphic3d.shader.Shader;
import com.quavaren.library.graphic3d.shape.ShapeSprite;
import com.quavaren.library.graphic3d.type.Mat44;
import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.library.physics3d.Collision;
import com.quavaren.spiraltempest.common.GameObjectData;
import com.quavaren.spiraltempest.force.ForceReactor;
import com.quavaren.spiraltempest.model.ModelNode2D;
import com.quavaren.spiraltempest.props.Props;
import com.quavaren.spiraltempest.props.node.data.PropsNodeData;

/***************************/
/*  プロップスノード戦闘力リアクター  */
/***************************/
public abstract class PropsNodeForceReactor extends PropsNode
{
    /**
     * Owned reactor. It is null after Initialize until a subclass assigns it, and Terminate shuts
     * it down and clears it.
     */
    protected ForceReactor          m_kForceReactor         = null;         // 戦闘力リアクター

    /**
     * Initializes the base node first. The reactor is only cleared here, so a later CreateObject
     * is what supplies it.
     */
    @Override
    public boolean Initialize()
    {
        /* プロップスノード初期化 */
        if ( !InitializePropsNode() )
        {
            return false;
        }

        /* メンバ初期化 */
        m_kForceReactor = null;

        return true;
    }

    /**
     * The reactor is terminated before the base node. If the reactor fails, the method returns at
     * once, the field keeps its reference and the node itself is not terminated.
     */
    @Override
    public boolean Terminate()
    {
        /* 戦闘力リアクター終了 */
        if ( null != m_kForceReactor )
        {
            if ( !m_kForceReactor.Terminate() )
            {
                return false;
            }
            m_kForceReactor = null;
        }

        /* プロップスノード終了 */
        if ( !TerminatePropsNode() )
        {
            return false;
        }

        return true;
    }

    /**
     * Base creation must succeed before the sprite loop and the stand motion are applied, because
     * both read the model built by CreatePropsNode.
     */
    @Override
    public boolean Create( final PropsNodeData kInfo )
    {
        /* プロップスノード作成 */
        if ( !CreatePropsNode( kInfo ) )
        {
            return false;
        }

        /* キャラクター動作開始 */
        ApplySpriteMotion();
        ApplyMotion( Props.eMotion.eMOTION_FORCE_STAND, true );

        return true;
    }

    // モーションを設定する
    private void ApplySpriteMotion()
    {
        // Assumes the model root has a ModelNode2D at child index 0 that carries a ShapeSprite.
        // The cast fails for any other node type.
        final ShapeSprite kShape = ( (ModelNode2D)m_kModel2D.GetRootNode().GetNode( 0 ) ).GetShape();
        final int iFrameNumber = kShape.GetFrameNumbers();
        
        kShape.SetFrameBegin( 0 );
        // The frame range spans the sprite's full frame count. For example, 8 frames gives begin 0
        // and end 8, stepped by 1 with no delay, repeating forward from counter 0.
        kShape.SetFrameEnd( iFrameNumber );
        kShape.SetFrameCounter( 0 );
        kShape.SetFrameIncrease( 1 );
        kShape.SetFrameDelay( 0 );
        kShape.SetPlayRepeat( true );
        kShape.SetPlayReverse( false );
    }

    /**
     * Reload only forwards to the reactor and passes its failure straight back.
     */
    @Override
    public boolean Reload()
    {
        if ( !m_kForceReactor.Reload() )
        {
            return false;
        }

        return true;
    }

    @Override
    public boolean Update()
    {
        /* 戦闘力リアクター更新 */
        m_kForceReactor.SetRandom( m_kRandom );
        // The node's random source is handed to the reactor just before each update, so the
        // reactor always draws from the current m_kRandom.
        if ( !m_kForceReactor.Update() )
        {
            return false;
        }

        /* 移動量クリア */
        m_vMoveForce.Set( 0.0f, 0.0f, 0.0f );

        // Movement is reset to zero every frame. UpdateTransform here never applies it, so this
        // node does not move on its own.
        return true;
    }

    @Override
    public boolean Draw()
    {
        if ( !m_kForceReactor.Draw() )
        {
            return false;
        }

        return true;
    }

    /**
     * This and the other Test overloads report no contact for any input, so collision queries pass
     * through this node.
     */
    @Override
    public Collision.eTest Test( final Collision pkOwner )
    {
        /* ヒットなし */
        return Collision.eTest.eTEST_NONE;
    }

    @Override
    public Collision.eTest Test( final Vec3 pkPosition )
    {
        return Collision.eTest.eTEST_NONE;
    }

    @Override
    public Collision.eTest Test( final Vec3 pkPosition, final float fRadius )
    {
        return Collision.eTest.eTEST_NONE;
    }

    @Override
    public Collision.eTest Test( final Vec3 pkPosition, final Vec3 pkDirection )
    {
        return Collision.eTest.eTEST_NONE;
    }

    @Override
    public Collision.eTest TestSlide( final Vec3 pkPosition, final Vec3 pkVelocity, final Vec3 pkSlideVector )
    {
        return Collision.eTest.eTEST_NONE;
    }

    /**
     * Nothing is drawn for collision here. Subclasses are left to handle any coordinate transform.
     */
    @Override
    public boolean DrawCollision( final Shader pkShader, final Mesh pkMesh, final Mat44 mtxView, final Mat44 mtxProjection, final Mat44 mtxParetnt, final Mat44 mtxWorld, final Camera pkCamera )
    {
        /* 継承先により座標変換 */

        return true;
    }

    /**
     * No position or rotation update happens, so the transform stays as creation left it.
     */
    @Override
    public boolean UpdateTransform()
    {

        return true;
    }

    /**
     * Each query below passes straight to the reactor with no null check, so m_kForceReactor must
     * already be set.
     */
    public boolean IsEnoughForce( final int iRate )
    {
        return m_kForceReactor.IsEnoughForce( iRate );
    }

    public boolean IsEnoughForce()
    {
        return m_kForceReactor.IsEnoughForce();
    }

    public boolean IsEnableIncreaseForce()
    {
        return m_kForceReactor.IsEnableIncreaseForce();
    }

    public boolean IsEnoughExtra( final int iRate )
    {
        return m_kForceReactor.IsEnoughExtra( iRate );
    }

    public boolean IsEnoughExtra()
    {
        return m_kForceReactor.IsEnoughExtra();
    }

    public ForceReactor GetForceReactor()
    {
        return m_kForceReactor;
    }

    public int GetMode()
    {
        return m_kForceReactor.GetMode();
    }

    public int GetForce()
    {
        return m_kForceReactor.GetForce();
    }

    public int GetForceMaximum()
    {
        return m_kForceReactor.GetForceMaximum();
    }

    public int GetIncreaseForce()
    {
        return m_kForceReactor.GetIncreaseForce();
    }

    public int GetConsumptionForce( final int iForceCost )
    {
        return m_kForceReactor.GetConsumptionForce( iForceCost );
    }

    public int GetExtra()
    {
        return m_kForceReactor.GetExtra();
    }

    public int GetExtraMaximum()
    {
        return m_kForceReactor.GetExtraMaximum();
    }

    public int GetConsumptionExtra()
    {
        return m_kForceReactor.GetConsumptionExtra();
    }

    /**
     * The collision lifecycle hooks all succeed without creating or updating any collision.
     */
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

    @Override
    protected boolean CreateCollision( final GameObjectData kInfo )
    {
        return true;
    }

    @Override
    protected boolean UpdateCollision()
    {
        return true;
    }
}
