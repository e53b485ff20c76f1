/*
 * A concrete human node that owns a Body, a set of sphere collisions tied to model nodes, and four
 * scratch vectors. CreateObject builds the Body on the model root and allocates the scratch
 * vectors. CreateCollision builds one sphere per collision entry in the node data, taking each
 * sphere's placement from the model node it names. Every point, sphere and direction query walks
 * the spheres in order, skips disabled ones, transforms each one, and returns the first hit. The
 * slide query differs: it tests every enabled sphere and reports whether any hit. A damage-guide
 * control command switches the Body on or off, and Terminate releases the Body and the spheres.
 */
package com.quavaren.spiraltempest.props.node;

import com.quavaren.library.graphic3d.camera.Camera;
import com.quavaren.library.graphic3d.mesh.Mesh;
import com.quavaren.library.graphic3d.shader.Shader;
import com.quavaren.library.graphic3d.type.Mat44;
import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.library.physics3d.Collision;
import com.quavaren.library.physics3d.CollisionSphere;
import com.quavaren.library.scenegraph.Node;
import com.quavaren.library.scenegraph.Node3D;
import com.quavaren.spiraltempest.body.Body;
import com.quavaren.spiraltempest.common.GameDefine;
import com.quavaren.spiraltempest.common.GameObject;
import com.quavaren.spiraltempest.common.GameObjectData;
import com.quavaren.spiraltempest.model.ModelNode2D;
import com.quavaren.spiraltempest.props.node.data.PropsNodeData;
import com.quavaren.spiraltempest.props.node.data.PropsNodeDataCollision;

/****************************************/
/*  プロップスノード人間系体付の基底               */
/*  モデル,コリジョン,体付を保有する */
/****************************************/
public class PropsNodeHumanBody extends PropsNodeHuman
{


    /**
     * Owned body. It is null until CreateObject succeeds and is terminated and cleared in
     * TerminateObject.
     */
    protected Body m_kBody = null;

    /**
     * Spheres built by CreateCollision. Every loop bounds itself by m_iCollisionNumbers, not by
     * the array length.
     */
    protected Collision[] m_akCollision = null;             // コリジョン
    protected int m_iCollisionNumbers = 0;                  // コリジョン数

    /**
     * Scratch vectors allocated in CreateObject and cleared on initialize and terminate, so they
     * are null outside a created object.
     */
    protected Vec3 m_vTemp_0 = null;                             // 汎用変数 0
    protected Vec3 m_vTemp_1 = null;                             // 汎用変数 1
    protected Vec3 m_vTemp_2 = null;                             // 汎用変数 2
    protected Vec3 m_vTemp_3 = null;                             // 汎用変数 3

    // コンストラクタ

    public PropsNodeHumanBody()
    {

    }

    /**
     * Returns a fresh, uninitialized instance of this type. No state is carried over.
     */
    @Override
    public PropsNode New()
    {
        return new PropsNodeHumanBody();
    }

    /************************/
    /*  コリジョン初期化  */
    /************************/
    @Override
    protected boolean InitializeCollision()
    {
        /* メンバ初期化 */
        m_akCollision = null;
        m_iCollisionNumbers = 0;

        return true;
    }

    /********************/
    /*  オブジェクト初期化  */
    /********************/
    @Override
    protected boolean InitializeObject()
    {
        /* メンバ初期化 */
        m_kBody = null;
        m_vTemp_0 = null;
        m_vTemp_1 = null;
        m_vTemp_2 = null;
        m_vTemp_3 = null;

        return true;
    }

    /************************/
    /*  コリジョン終了  */
    /************************/
    @Override
    protected boolean TerminateCollision()
    {
        /* コリジョン終了 */
        if ( null != m_akCollision )
        {
            // Each sphere is terminated and its slot cleared in index order. A failure returns
            // early, leaving the array and count still set.
            for ( int iCollisionCount = 0; iCollisionCount < m_iCollisionNumbers; ++iCollisionCount )
            {
                if ( !m_akCollision[ iCollisionCount ].Terminate() )
                {
                    return false;
                }

                m_akCollision[ iCollisionCount ] = null;
            }
            m_akCollision = null;
            m_iCollisionNumbers = 0;
        }

        return true;
    }

    /********************/
    /*  オブジェクト終了  */
    /********************/
    @Override
    protected boolean TerminateObject()
    {
        /* ボディ終了 */
        if ( null != m_kBody )
        {
            if ( !m_kBody.Terminate() )
            {
                return false;
            }
            m_kBody = null;
        }


        /* メンバ終了 */
        m_vTemp_0 = null;
        m_vTemp_1 = null;
        m_vTemp_2 = null;
        m_vTemp_3 = null;

        return true;
    }

    /******************/
    /*  オブジェクト作成  */
    /******************/
    @Override
    public boolean CreateObject( final GameObjectData kInfo, final PropsNode pkParent )
    {
        /* ボディ作成 */
        final Body pkBody = new Body();


        // m_kBody is assigned only after both Initialize and Create succeed. On failure it stays
        // null and the scratch vectors are not allocated.
        if ( !pkBody.Initialize() )
        {
            return false;
        }

 

        // The body is built against the model root, so the model must already exist.
        if ( !pkBody.Create( kInfo, m_kModel2D.GetRootNode() ) )
        {
            return false;
        }
        m_kBody = pkBody;

        /* オブジェクト作成 */
        m_vTemp_0 = new Vec3();
        m_vTemp_1 = new Vec3();
        m_vTemp_2 = new Vec3();
        m_vTemp_3 = new Vec3();

        return true;
    }

    /**************************/
    /*  コリジョン作成     */
    /**************************/
    @Override
    protected boolean CreateCollision( final GameObjectData kInfo )
    {
        // kInfo must be a PropsNodeData, or this cast throws.
        final PropsNodeData pkPropsNodeData = (PropsNodeData)kInfo;
        m_iCollisionNumbers = pkPropsNodeData.m_iCollisionNumbers;
        // The count is taken from the data before this check. With no model nodes, no array or
        // spheres are created and the count is set back to zero.
        if ( 0 == pkPropsNodeData.m_iNodeNumbers )
        {
            /* キャラクターモデルにノードが存在しない場合は処理が出来ないのでここでリターン */
            m_iCollisionNumbers = 0;
            return true;
        }

        /* 変数 */
        final ModelNode2D pkModelNodeRoot = m_kModel2D.GetRootNode();     // ルートノード
        PropsNodeDataCollision pkCollisionInfo = null;          // コリジョン情報
        Vec3 vOfs_position = null;                        // 補正座標
        Vec3 vOfs_rotation = null;                        // 補正角度
        Vec3 vOfs_scale = null;                           // 補正サイズ
        Mat44 mat_world = null;                             // 補正ワールド行列

        /* コリジョン作成 */
        m_akCollision = new Collision[m_iCollisionNumbers];
        // The data's collision array must hold at least m_iCollisionNumbers entries, since it is
        // read by the same index.
        for ( int iCollisionCount = 0; iCollisionCount < m_iCollisionNumbers; ++iCollisionCount )
        {
            pkCollisionInfo = pkPropsNodeData.m_akCollision[iCollisionCount];

            /* 球コリジョン作成 */
            final CollisionSphere pkCollisionSphere = new CollisionSphere();
            if ( !pkCollisionSphere.Initialize() )
            {
                // On failure the method returns at once. Spheres already stored stay in the array
                // with the full count set.
                return false;
            }

            /* 補正値(位置補正・角度補正・拡大補正)を指定してコリジョンを作成 */
            final Node3D pkNode3D = (Node3D)Node.FindNode( pkModelNodeRoot, pkCollisionInfo.m_iNodeId );
            // The named node must exist under the model root and be a Node3D, or the cast or the
            // following calls fail.
            vOfs_position = pkNode3D.GetPosition();
            vOfs_rotation = pkNode3D.GetRotation();
            vOfs_scale = pkNode3D.GetScale();
            mat_world = pkNode3D.GetWorld();

            // The sphere starts from the node's position, rotation and scale with the radius from
            // the data.
            if ( !pkCollisionSphere.Create( vOfs_position, vOfs_rotation, vOfs_scale, pkCollisionInfo.m_fRadius ) )
            {
                return false;
            }

            // The node's transform and world matrix are recorded as targets. DrawCollision copies
            // these targets into the sphere before drawing.
            pkCollisionSphere.SetPositionTarget( vOfs_position );
            pkCollisionSphere.SetRotationTarget( vOfs_rotation );
            pkCollisionSphere.SetScaleTarget( vOfs_scale );
            pkCollisionSphere.SetWorldTarget( mat_world );

            // The per-entry flag decides whether the query loops consider this sphere at all.
            pkCollisionSphere.SetEnableTest( pkCollisionInfo.m_bEnableTest );

            /* コリジョン設定 */
            m_akCollision[iCollisionCount] = pkCollisionSphere;
        }

        return true;
    }

    /********************/
    /*  コリジョン更新  */
    /********************/
    @Override
    protected boolean UpdateCollision()
    {
        // Spheres are not moved here. The queries call TransformCollisionObject on each sphere
        // instead.
        return true;
    }

    /**********************/
    /*  リセット        */
    /**********************/
    @Override
    public boolean Reset()
    {
        // Only the body is reset, and only if it exists. Success is returned either way.
        if ( null != m_kBody )
        {
            m_kBody.Reset();
        }


        return true;
    }

    /********************/
    /*  オブジェクト更新  */
    /********************/
    @Override
    protected boolean UpdateObject()
    {
        /* ボディ更新 */
        if ( null != m_kBody )
        {

            if ( !m_kBody.Update() )
            {
                return false;
            }

        }

        return true;
    }

    /**********************/
    /*  操作更新        */
    /**********************/
    @Override
    public boolean UpdateControl( final GameDefine.eControl eFuncNow, final float fTimeNow,
                                  final float fParameterBefore0, final float fParameterBefore1,
                                  final GameDefine.eControl eFunctionNext, final float fTimeNext,
                                  final float fParameterNext0, final float fParameterNext1,
                                  final int iControlState, final int iControlAngle, final int iOption0, final int iOption1,
                                  final String kDialogueEvent,
                                  final GameObject kTarget )
    {
        /* bodyのオンオフ */
        switch ( eFuncNow )
        {
        // State 0 turns the body off and 1 turns it on. Any other value leaves it unchanged. The
        // body must exist, as no null check is made.
        case eCONTROL_DAMAGE_GUIDE:
            if ( 0 == iControlState )
            {
                m_kBody.SetState( Body.eState.eSTATE_OFF );
            }
            else if ( 1 == iControlState )
            {
                m_kBody.SetState( Body.eState.eSTATE_ON );
            }
            break;

        default:
            break;
        }

        return true;
    }

    protected boolean CreateEmotion()
    {
        return true;
    }

    @Override
    public boolean Reload()
    {
        return true;
    }

    @Override
    public boolean UpdatePacket( final GameDefine.ePacket eCmdNow )
    {

        // With no body, packets are ignored and success is returned.
        if ( null != m_kBody )
        {
            if ( !m_kBody.UpdatePacket( eCmdNow ) )
            {
                return false;
            }
        }


        return true;
    }

    /****************/
    /*  描画        */
    /****************/
    @Override
    public boolean Draw()
    {
        if ( !DrawObject() )
        {
            return false;
        }

        return true;
    }

    /********************/
    /*  コリジョン描画  */
    /********************/
    @Override
    public boolean DrawCollision( final Shader pkShader, final Mesh pkMesh, final Mat44 mtxView, final Mat44 mtxProjection, final Mat44 mtxParetnt, final Mat44 mtxWorld, final Camera pkCamera )
    {
        /* ターゲット座標系を適用 */
        for ( int iCollisionCount = 0; iCollisionCount < m_iCollisionNumbers; ++iCollisionCount )
        {
            // The sphere takes its target transform before drawing, so it appears where the model
            // node placed it.
            final Collision pkCollision = m_akCollision[iCollisionCount];
            pkCollision.SetPosition( pkCollision.GetPositionTarget() );
            pkCollision.SetRotation( pkCollision.GetRotationTarget() );
            pkCollision.SetScale( pkCollision.GetScaleTarget() );

            if ( !pkCollision.DrawCollision( pkShader, pkMesh, mtxView, mtxProjection, mtxParetnt, mtxWorld, pkCamera ) )
            {
                return false;
            }
        }

        return true;
    }

    /************************/
    /*  オブジェクト描画  */
    /**********************/
    @Override
    protected boolean DrawObject()
    {
        if ( null != m_kBody )
        {
            if ( !m_kBody.Draw() )
            {
                return false;
            }
        }


        return true;
    }

    /****************/
    /*  判定        */
    /****************/
    @Override
    public Collision.eTest Test( final Collision pkOwner )
    {
        // A disabled owner yields no hit immediately. Otherwise the owner is transformed once, and
        // the enabled spheres are tried in order. For example, with sphere 0 disabled, sphere 1
        // missing and sphere 2 hitting, sphere 2's result is returned and sphere 3 is never
        // tested.
        Collision.eTest eTestRet = Collision.eTest.eTEST_NONE;
        if( !pkOwner.IsEnableTest() )
        {
            return eTestRet;
        }
        TransformCollisionObject( pkOwner );

        for( int iCollisionCount = 0; iCollisionCount < m_iCollisionNumbers; ++iCollisionCount )
        {
            final Collision pkCollisionRoot = m_akCollision[iCollisionCount];
            if ( ! pkCollisionRoot.IsEnableTest() )
            {
                continue;
            }
            TransformCollisionObject( pkCollisionRoot );
            eTestRet = pkCollisionRoot.Test( pkOwner );

            if( Collision.eTest.eTEST_NONE != eTestRet )
            {
                return eTestRet;
            }
        }

        return eTestRet;
    }

    /**
     * Same first-hit walk as the owner test, using a point. With no spheres the result is no hit.
     */
    @Override
    public Collision.eTest Test( final Vec3 vPosition )
    {
        Collision.eTest eTestRet = Collision.eTest.eTEST_NONE;

        for ( int iCollisionCount = 0; iCollisionCount < m_iCollisionNumbers; ++iCollisionCount )
        {
            final Collision pkCollisionRoot = m_akCollision[iCollisionCount];
            if ( false == pkCollisionRoot.IsEnableTest() )
            {
                continue;
            }
            TransformCollisionObject( pkCollisionRoot );
            eTestRet = pkCollisionRoot.Test( vPosition );

            if ( Collision.eTest.eTEST_NONE != eTestRet )
            {
                return eTestRet;
            }
        }

        return eTestRet;
    }

    /**
     * First-hit walk against a sphere given by centre and radius.
     */
    @Override
    public Collision.eTest Test( final Vec3 vPosition, final float fRadius )
    {
        Collision.eTest eTestRet = Collision.eTest.eTEST_NONE;

        for ( int iCollisionCount = 0; iCollisionCount < m_iCollisionNumbers; ++iCollisionCount )
        {
            final Collision pkCollisionRoot = m_akCollision[iCollisionCount];
            if ( ! pkCollisionRoot.IsEnableTest() )
            {
                continue;
            }
            TransformCollisionObject( pkCollisionRoot );
            eTestRet = pkCollisionRoot.Test( vPosition, fRadius );

            if ( Collision.eTest.eTEST_NONE != eTestRet )
            {
                return eTestRet;
            }
        }

        return eTestRet;
    }

    /**
     * First-hit walk against a position and direction.
     */
    @Override
    public Collision.eTest Test( final Vec3 vPosition, final Vec3 vDirection )
    {
        Collision.eTest eTestRet = Collision.eTest.eTEST_NONE;

        for ( int iCollisionCount = 0; iCollisionCount < m_iCollisionNumbers; ++iCollisionCount )
        {
            final Collision pkCollisionRoot = m_akCollision[iCollisionCount];
            if ( ! pkCollisionRoot.IsEnableTest() )
            {
                continue;
            }
            TransformCollisionObject( pkCollisionRoot );
            eTestRet = pkCollisionRoot.Test( vPosition, vDirection );

            if ( Collision.eTest.eTEST_NONE != eTestRet )
            {
                return eTestRet;
            }
        }

        return eTestRet;
    }

    @Override
    public Collision.eTest TestSlide( final Vec3 vPosition, final Vec3 vVelocity, final Vec3 vSlideVector )
    {
        Collision.eTest eTestRet = Collision.eTest.eTEST_NONE;

        // The slide vector is not used. The result comes entirely from TestSlideStateStop.
        return TestSlideStateStop( vPosition, vVelocity );
    }

    /********************/
    /*  スライド判定    */
    /********************/
    protected Collision.eTest TestSlideStateStop( final Vec3 vPosition, final Vec3 vVelocity )
    {
        // Unlike the other queries, this one does not stop at the first hit. Every enabled sphere
        // is tested, and each one that reports contact computes its impact point. The result only
        // says whether any hit, so two hits still give a single COLLISION.
        int iHit = 0;
        for ( int iCollisionCount = 0; iCollisionCount < m_iCollisionNumbers; ++iCollisionCount )
        {
            final Collision pkCollisionRoot = m_akCollision[iCollisionCount];
            if ( ! pkCollisionRoot.IsEnableTest() )
            {
                continue;
            }
            TransformCollisionObject( pkCollisionRoot );
            if ( Collision.eTest.eTEST_NONE != pkCollisionRoot.Test( vVelocity ) )
            {
                // 衝突地点を求める
                pkCollisionRoot.CalcImpactPoint( vPosition, vVelocity );
                iHit = 1;
            }
        }

        return ( 0 == iHit )
               ? Collision.eTest.eTEST_NONE
               : Collision.eTest.eTEST_COLLISION;
    }
    // パブリック関数

    /**************/
    /*  左右反転  */
    /**************/
    public void SetReversal( final boolean bReversal )
    {
        /* ボディを反転 */
        if ( null != m_kBody )
        {
            // Only the body is flipped. The spheres are not changed here.
            m_kBody.SetReversal( bReversal );

        }
    }

    /**************************/
    /*  コリジョン取得      */
    /**************************/
    public Collision GetCollision( final int iNo )
    {
        // iNo must be below m_iCollisionNumbers, and CreateCollision must have built the array, or
        // the access throws.
        return m_akCollision[iNo];
    }
    /**************************/
    /*  コリジョン数取得    */
    /**************************/
    public int GetCollisionNumbers()
    {
        return this.m_iCollisionNumbers;
    }

}
