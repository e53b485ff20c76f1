/*
 * Shield barrier effect tied to a root motion node. Create builds a ring sprite, a pool of 14
 * pulsing ShieldObject effects and a collision sphere, all sized or anchored from that node. Each
 * frame, Update moves the sprite and collision to the node, emits pooled effects while ON and
 * starts a particle when the state changes. Draw renders the pool additively. The Test overloads
 * report hits only while ON. The expected order is Initialize, optional SetRadius, SetRandom and
 * SetState, then Create, per-frame Update and Draw, and finally Terminate.
 */
package com.quavaren.spiraltempest.shield;

import android.opengl.GLES20;

import com.quavaren.library.graphic3d.mesh.MeshManager;
import com.quavaren.library.graphic3d.shader.ShaderManager;
import com.quavaren.library.graphic3d.texture.TextureManager;
import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.library.graphic3d.type.Vec4;
import com.quavaren.library.particle.ParticleManager;
import com.quavaren.library.physics3d.Collision;
import com.quavaren.library.physics3d.CollisionSphere;
import com.quavaren.library.utilities.UtilGraphic3D;
import com.quavaren.library.utilities.UtilRandom;
import com.quavaren.spiraltempest.common.GameDefine;
import com.quavaren.spiraltempest.common.GameObject;
import com.quavaren.spiraltempest.common.GameObjectData;
import com.quavaren.spiraltempest.common.GameSpriteObject;
import com.quavaren.spiraltempest.model.ModelNode2D;
import com.quavaren.spiraltempest.shield.data.ShieldData;
import com.quavaren.spiraltempest.shot.ShotManager;

public class Shield extends GameObject
{
    /**
     * Update acts on OFF and ON. CRASH reaches the default branch, so it emits no effects and
     * starts no particle.
     */
    public enum eState
    {
        eSTATE_OFF,
        eSTATE_ON,          // バリアOn
        eSTATE_CRASH,       // 高衝撃を受ける
    }

    /**
     * Frames skipped between effect emissions. With 2, an effect is added on every third ON frame.
     */
    protected static final int eDELAY_FRAME = 2;
    /**
     * Default shield radius. It sizes both the ring mesh and the collision sphere at Create time.
     */
    protected static final float eRADIUS_RANGE = 2.25f;

    /**
     * Transform reused every frame as the spawn point for pooled effects and particles. Update
     * pins it to the node position with zero rotation and unit scale.
     */
    protected Vec3 m_vPosition = null;
    protected Vec3 m_vRotation = null;
    protected Vec3 m_vScale = null;

    protected ShieldObjectManager m_kShieldObjectManager = null;
    protected GameSpriteObject m_kGameSprite = null;
    protected eState m_eState = eState.eSTATE_OFF;
    /**
     * State seen at the end of the last Update. Comparing it with m_eState detects a transition
     * exactly once.
     */
    protected eState m_eStateBefore = eState.eSTATE_OFF;
    /**
     * Countdown to the next effect emission while ON. At 0 an effect is added at once and the
     * counter is reloaded.
     */
    protected int m_iDelayFrame = 0;

    protected ModelNode2D m_kRootNode = null;   // ルートモーション
    protected boolean m_bIsReversal = false;    // 反転状態

    protected float m_fRadius = eRADIUS_RANGE;          // 当たり判定状態の射程
    protected Collision m_kCollision = null;   // 当たり判定

    protected ShaderManager  m_kShaderManager   = null; // シェーダー管理
    protected MeshManager    m_kMeshManager     = null; // メッシュ管理
    protected TextureManager m_kTextureManager  = null; // テクスチャ管理
    protected ParticleManager m_kParticleManager    = null; // パーティクルエフェクト管理
    protected ShotManager m_kShotManager = null;      // ショット管理

    protected UtilRandom m_kRandom      = null; // 乱数

    // ■ コンストラクタ
    public Shield()
    {
    }

    // ■ 生成
    public Shield New()
    {
        // Returns a fresh, uninitialized instance. The caller must still run Initialize and Create
        // on it.
        return new Shield();
    }

    // ■ 初期化
    // @overried
    public boolean Initialize()
    {
        // データ消去
        {
            m_vPosition = null;
            m_vRotation = null;
            m_vScale = null;

            m_kShieldObjectManager = null;
            m_kGameSprite = null;

            m_kRootNode = null;
            m_bIsReversal = false;

            // Restores the default radius, so any SetRadius call must come after Initialize and
            // before Create to affect the mesh and collision.
            m_fRadius = eRADIUS_RANGE;
            m_kCollision = null;

            m_eState = eState.eSTATE_OFF;
            m_eStateBefore = eState.eSTATE_OFF;

            m_kShaderManager    = null;
            m_kMeshManager      = null;
            m_kTextureManager   = null;
            m_kParticleManager  = null;
            m_kShotManager      = null;

            m_kRandom = null;
        }

        return true;
    }

    // ■ 終了
    // @overried
    public boolean Terminate()
    {
        // 盾エフェクト管理
        if( null != m_kShieldObjectManager )
        {
            if( !m_kShieldObjectManager.Terminate() )
            { return false; }

            m_kShieldObjectManager = null;
        }

        // スプライト
        if( null != m_kGameSprite )
        {
            if( !m_kGameSprite.Terminate() )
            { return false; }

            m_kGameSprite = null;
        }

        // 当たり判定
        if( null != m_kCollision )
        {
            if( !m_kCollision.Terminate() )
            { return false; }

            m_kCollision = null;
        }

        // データ消去
        {
            m_vPosition = null;
            m_vRotation = null;
            m_vScale = null;

            m_kRootNode = null;
            m_bIsReversal = false;

            m_eState = eState.eSTATE_OFF;
            m_eStateBefore = eState.eSTATE_OFF;

            m_kShaderManager    = null;
            m_kMeshManager      = null;
            m_kTextureManager   = null;
            m_kParticleManager  = null;
            m_kShotManager      = null;

            m_kRandom = null;
        }

        return true;
    }

    // ■ オブジェクト生成
    public boolean Create(
            GameObjectData tObjectData,    // オブジェクト共通データ
            ModelNode2D kRootNode,                      // ルートモーション
            ModelNode2D kEmitterNode )                  // バリア発射口モーション
    {
        // データ生成
        m_vPosition = new Vec3();
        m_vRotation = new Vec3();
        m_vScale = new Vec3();

        // Two colours handed to the sprite: opaque white, and a second value with an alpha of
        // zero.
        Vec4 vDiffuse0 = new Vec4();
        Vec4 vDiffuse1 = new Vec4();

        // 初期化
        {
            vDiffuse0.Set(1.0f, 1.0f, 1.0f, 1.0f);
            // The ring is a thin band around the radius. With the default 2.25 it spans 2.1375 to
            // 2.3625.
            float fInnerRadius 	= m_fRadius * 0.95f;
            float fOuterRadius 	= m_fRadius * 1.05f;

            // The cast requires callers to pass ShieldData. Any other GameObjectData subtype
            // throws ClassCastException.
            ShieldData tShieldData = (ShieldData)tObjectData;

            m_kShaderManager    = tShieldData.m_kShaderManager;
            m_kMeshManager      = tShieldData.m_kMeshManager;
            m_kTextureManager   = tShieldData.m_kTextureManager;
            m_kParticleManager  = tShieldData.m_kParticleManager;

            // バリアの基盤となるモーションノードを登録
            m_kRootNode = kRootNode;

            // データ生成
            m_kGameSprite = new GameSpriteObject();

            // 初期化
            if( !m_kGameSprite.Initialize() )
            { return false; }

            // メッシュ作成
            {
                vDiffuse1.Set(1.0f, 1.0f, 0.0f, 0.0f);

                // Ring mesh built with 36 segments between the inner and outer radius.
                if( !m_kGameSprite.CreateMeshRing(
                        tShieldData.m_kMeshManager,
                        fInnerRadius,
                        fOuterRadius,
                        (short)36 ) )
                { return false; }

                // スプライトオブジェクト作成
                if( !m_kGameSprite.Create( "raw", "png_texture_1d_005", vDiffuse0, vDiffuse1,
                        tShieldData.m_kShaderManager, tShieldData.m_kMeshManager, tShieldData.m_kTextureManager, m_kRootNode ) )
                { return false; }
            }

            // 盾オブジェクト作成
            if( !CreateShieldObjectManager() )
            { return false; }

            // 当たり判定作成
            if( !CreateCollision() )
            { return false; }

            // 初期化
            {
                // The shield always starts OFF, so nothing is emitted or detected until SetState
                // switches it on.
                m_eState 		= eState.eSTATE_OFF;
                m_eStateBefore 	= eState.eSTATE_OFF;
            }
        }

        return true;
    }

    // ★ 盾エフェクトオブジェクト管理作成
    protected boolean CreateShieldObjectManager()
    {
        // データ生成
        m_kShieldObjectManager = new ShieldObjectManager();

        // 初期化
        if( !m_kShieldObjectManager.Initialize() )
        { return false; }

        // 作成
        final int iStockCount = 14;

        if( !m_kShieldObjectManager.Create( m_kRootNode, iStockCount ) )
        { return false; }

        return true;
    }

    // ★ 当たり判定作成
    protected boolean CreateCollision()
    {
        // 当たり判定データ生成
        CollisionSphere kCollisionSphere = new CollisionSphere();

        // 初期化
        if( !kCollisionSphere.Initialize() )
        { return false; }

        // 作成
        if( !kCollisionSphere.Create(
                m_kRootNode.GetPosition(),
                m_kRootNode.GetRotation(),
                m_kRootNode.GetScale(),
                m_fRadius ) )
        { return false; }

        // 当たり判定管理
        m_kCollision = kCollisionSphere;

        return true;
    }

    // ■ リセット
    public boolean Reset()
    {
        // Sets both fields so the next Update sees no transition and starts no particle.
        m_eState 		= eState.eSTATE_OFF;
        m_eStateBefore 	= eState.eSTATE_OFF;

        return true;
    }

    // ■ 更新
    public boolean Update()
    {
        // 無視
        if( null == m_kGameSprite || null == m_kShieldObjectManager )
        { return true; }

        // トランスフォームを固定してエフェクトを発光しつづける
        m_vPosition.Set( m_kRootNode.GetPosition() );
        // Rotation and scale are fixed, so every emitted effect starts upright at unit scale,
        // whatever the node's own rotation.
        m_vRotation.Set( 0.0f, 0.0f, 0.0f );
        m_vScale.Set( 1.0f, 1.0f, 1.0f );

        // スプライト更新
        {
            m_kGameSprite.SetCamera( m_kRootNode.GetCamera() );
            m_kGameSprite.SetPosition( m_kRootNode.GetPosition() );
            // The sprite scale is forced to 1 each frame, and the collision below copies that
            // scale.
            m_kGameSprite.SetScale( 1.0f, 1.0f, 1.0f );

            m_kGameSprite.UpdateTransform();

            if( !m_kGameSprite.Update() )
            { return false; }

            // 当たり判定更新
            {
                // Keeps the collision sphere on the sprite, which was just placed at the root
                // node.
                m_kCollision.SetPosition( m_kGameSprite.GetPosition() );
                m_kCollision.SetScale( m_kGameSprite.GetScale() );
            }
        }

        // 盾エフェクト更新
        {
            m_kShieldObjectManager.SetCamera( m_kRootNode.GetCamera() );

            // The pool is advanced before any new effect is added, so a new effect gets its first
            // Update on the next frame.
            if( !m_kShieldObjectManager.Update() )
            { return false; }

            switch( m_eState )
            {
                case eSTATE_OFF:
                {
                    // Only on the frame OFF is entered: existing effects are removed at once and
                    // particle index 3 plays. The result of AttachParticle is not checked.
                    if( IsChangeState() )
                    {
                        // 盾エフェクト消去
                        m_kShieldObjectManager.Clear();

                        AttachParticle( 3 );
                    }
                }
                break;

                case eSTATE_ON:
                {
                    // Counter trace: 0 emits and sets 2, then 2 becomes 1, then 1 becomes 0, then
                    // it emits again.
                    if( 0 == m_iDelayFrame )
                    {
                        // 盾エフェクト追加
                        m_kShieldObjectManager.Add(
                                m_vPosition,
                                m_vRotation,
                                m_vScale,
                                0, 0.01f, 0.40f,
                                1.0f, 1.0f, 1.0f, 0.0f );

                        m_iDelayFrame = eDELAY_FRAME;
                    }
                    else
                    {
                        --m_iDelayFrame;
                    }

                    if( IsChangeState() )
                    {
                        // Particle index 2 marks the switch into ON.
                        AttachParticle( 2 );
                    }
                }
                break;

                default: break;
            }

            // Must come after the switch, so IsChangeState reports each SetState change on exactly
            // one Update.
            m_eStateBefore = m_eState;
        }

        return true;
    }

    // 状態の変化があるかどうか
    protected boolean IsChangeState()
    {
        if( m_eStateBefore != m_eState )
        { return true; }
        else
        { return false; }
    }

    // パーティクルをアタッチする
    protected boolean AttachParticle( int iAttachIndex )
    {
        // Spawns the effect at the shield's pinned transform, using the random source from
        // SetRandom and the node's camera.
        if( !m_kParticleManager.AddParticle(
                m_vPosition, m_vRotation, m_vScale,
                null, null,
                null, null,
                iAttachIndex, m_kRandom, m_kRootNode.GetCamera() ) )
        { return false; }

        return true;
    }

    // ■ 描画
    public boolean Draw()
    {
        if( null != m_kShieldObjectManager )
        {
            if( null != m_kGameSprite )
            {
                // Depth test and face culling are off so the ring shows from both sides and is not
                // hidden by geometry.
                GLES20.glDisable( GLES20.GL_DEPTH_TEST );
                UtilGraphic3D.DisableCullFace();

                GLES20.glEnable( GLES20.GL_BLEND );
                // Additive blending: source times alpha is added to the framebuffer, so
                // overlapping rings brighten.
                GLES20.glBlendFunc( GLES20.GL_SRC_ALPHA, GLES20.GL_ONE ); // 加算合成

                if( !m_kShieldObjectManager.Draw( m_kGameSprite ) )
                { return false; }

                // Restores the GL state that the rest of the scene expects.
                GLES20.glDisable( GLES20.GL_BLEND );
                GLES20.glEnable( GLES20.GL_DEPTH_TEST );
                UtilGraphic3D.EnableCullFace();
            }
        }
        return true;
    }

    // 当たり判定テスト
    public Collision.eTest Test( Collision kCollision )
    {
        // Result when there is no collision yet or the shield is not ON.
        Collision.eTest eRet = Collision.eTest.eTEST_NONE;

        if( null != m_kCollision )
        {
            // バリアON状態でしか検知しない
            if( eState.eSTATE_ON == m_eState )
            {
                // Re-anchors the sphere to the node at test time, since the node may have moved
                // since the last Update.
                m_kCollision.SetPosition( m_kRootNode.GetPosition() );
                eRet = m_kCollision.Test( kCollision );
            }
        }

        return eRet;
    }

    // 当たり判定とのテスト
    public Collision.eTest Test( Vec3 vPosition, float fRadius )
    {
        Collision.eTest eRet = Collision.eTest.eTEST_NONE;

        if( null != m_kCollision )
        {
            // バリアON状態でしか検知しない
            if( eState.eSTATE_ON == m_eState )
            {
                m_kCollision.SetPosition( m_kRootNode.GetPosition() );
                // Sphere-versus-sphere test against a centre and radius.
                eRet = m_kCollision.Test( vPosition, fRadius );
            }
        }

        return eRet;
    }

    // ポイントとのテスト
    public Collision.eTest Test( Vec3 vPosition )
    {
        Collision.eTest eRet = Collision.eTest.eTEST_NONE;

        if( null != m_kCollision )
        {
            // バリアON状態でしか検知しない
            if( eState.eSTATE_ON == m_eState )
            {
                m_kCollision.SetPosition( m_kRootNode.GetPosition() );
                // Point containment test against the shield sphere.
                eRet = m_kCollision.Test( vPosition );
            }
        }

        return eRet;
    }

    // 乱数設定
    public void SetRandom( UtilRandom kRandom )
    {
        m_kRandom = kRandom;
    }

    // 反転状態設定
    public void SetReversal( boolean bIsReversal )
    {
        m_bIsReversal = bIsReversal;
    }

    // 状態設定
    public void SetState( eState eState )
    {
        m_eState = eState;
    }

    // ショットマネージャー設定
    public void SetShotManager( ShotManager kShotManager )
    {
        m_kShotManager = kShotManager;
    }

    // 射程設定
    public void SetRadius( float fRadius )
    {
        // Takes effect only at the next Create. Test and the existing sphere keep their built
        // radius.
        m_fRadius = fRadius;
    }

    // 射程取得
    public float GetRadius()
    {
        return m_fRadius;
    }

    // 当たり判定取得
    public Collision GetCollision()
    {
        return m_kCollision;
    }

    // ■ 更新入力
    // @override
    public boolean UpdateControl(
            GameDefine.eControl ePrevControlA,
            float fControlStickPressBeforeAX,
            float fControlStickPressBeforeAY,
            float fControlStickPressBeforeAZ,
            GameDefine.eControl eControlA,
            float fControlStickPressAX,
            float fControlStickPressAY,
            float fControlStickPressAZ,
            int ePointerNumB,
            int ePointerStatusB,
            int iCenterAngleB,
            int iShiftAngleB,
            String kWord,
            GameObject pkOtherObject )
    {
        // The shield takes no input: every argument is ignored and success is returned.
        return true;
    }

    // ■ 更新パケット
    // @override
    public boolean UpdatePacket( GameDefine.ePacket ePacketName )
    {
        // No packet handling; it always reports success.
        return true;
    }
}
