/*
 * Draws a thin ring sprite on a model node and, while the state is on, leaves a trail of fading
 * guide clones at the node's world position. Create builds the ring mesh from the radius and the
 * managers held by a BodyData, then a guide manager sized 14. Update moves the sprite to the root
 * node's world position each frame and, every sixth frame in the on state, adds a guide there.
 * Draw renders the guides, passing the ring sprite, with additive blending and no depth test.
 * Reset clears the guides and turns the state off; SetRadius affects the ring only if called
 * before Create.
 */
package com.quavaren.spiraltempest.body;

import android.opengl.GLES20;

import com.quavaren.library.graphic3d.mesh.MeshManager;
import com.quavaren.library.graphic3d.shader.ShaderManager;
import com.quavaren.library.graphic3d.texture.TextureManager;
import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.library.graphic3d.type.Vec4;
import com.quavaren.library.particle.ParticleManager;
import com.quavaren.library.utilities.UtilGraphic3D;
import com.quavaren.spiraltempest.body.data.BodyData;
import com.quavaren.spiraltempest.common.GameDefine;
import com.quavaren.spiraltempest.common.GameObject;
import com.quavaren.spiraltempest.common.GameObjectData;
import com.quavaren.spiraltempest.common.GameSpriteObject;
import com.quavaren.spiraltempest.model.ModelNode2D;

/**
 * プレイヤー・エネミーのボディ.
 */
public class Body extends GameObject
{
    //  固定値.
    protected static final int      eDELAY_FRAME    = 5;            //  遅延フレーム.
    /**
     * Default radius; Create derives the ring's thickness and size from it.
     */
    protected static final float    eRADIUS_RANGE   = 0.5f;         //  ボディ半径.

    //  列挙型.
    public enum eState
    {
        eSTATE_OFF,         //  オフ.
        eSTATE_ON,          //  オン.
    }

    //  データ
    protected DamageGuideObjectManager  m_kDamageGuideObjectManager;    //  ダメージガイドオブジェクトマネージャー.
    protected GameSpriteObject          m_kGameSprite;                  //  スプライト オブジェクト.
    /**
     * Only eSTATE_ON adds guides; Create and Reset both force the state off, so
     * SetState(eSTATE_ON) must come after them.
     */
    protected eState                    m_eState        = eState.eSTATE_OFF;   //  オフ/オン.
    protected boolean                   m_bIsReversal;                  //  反転ボディ.
    /**
     * Frames left before the next guide is added; at 0 a guide is added and the count reloads to
     * eDELAY_FRAME.
     */
    protected int                       m_iDelayFrame;                  //  遅延フレーム用.
    protected float                     m_fRadius       = eRADIUS_RANGE;       //  半径.


    //  参照.
    protected ShaderManager             m_kShaderManager;
    protected MeshManager               m_kMeshManager;
    protected TextureManager            m_kTextureManager;
    protected ParticleManager           m_kParticleManager;
    protected ModelNode2D               m_kRootNode;                    //	ツリーのルートノード.

    //  一時保存.
    protected Vec3                      m_vPosition;
    protected Vec3                      m_vRotation;
    protected Vec3                      m_vScale;

    /**
     * Returns a fresh Body that still needs Initialize and Create before Update or Draw.
     */
    public Body New()
    {
        return  new Body();
    }

    /**
     * 初期化.
     */
    @Override
    public boolean Initialize()
    {
        // Leaves m_fRadius and m_iDelayFrame untouched, so a radius set earlier survives.
        this.m_vPosition = null;
        this.m_vRotation = null;
        this.m_vScale = null;
        this.m_kDamageGuideObjectManager = null;
        this.m_kGameSprite = null;
        this.m_kRootNode = null;
        this.m_bIsReversal = false;
        this.m_eState = eState.eSTATE_OFF;
        this.m_kShaderManager = null;
        this.m_kMeshManager = null;
        this.m_kTextureManager = null;
        this.m_kParticleManager = null;
        return true;
    }

    /**
     * 破棄.
     */
    @Override
    public boolean Terminate()
    {
        // Stops at the first owned object whose Terminate fails, returning false with the
        // remaining fields still set.
        if( m_kDamageGuideObjectManager != null )
        {
            if( m_kDamageGuideObjectManager.Terminate() == false )
            {
                return false;
            }
            m_kDamageGuideObjectManager = null;
        }
        if( m_kGameSprite != null )
        {
            if( m_kGameSprite.Terminate() == false )
            {
                return false;
            }
            m_kGameSprite = null;
        }
        m_vPosition = null;
        m_vRotation = null;
        m_vScale = null;
        m_kRootNode = null;
        m_bIsReversal = false;
        m_eState = eState.eSTATE_OFF;
        m_kShaderManager = null;
        m_kMeshManager = null;
        m_kTextureManager = null;
        m_kParticleManager = null;
        return true;
    }

    /**
     * 作成.
     */
    public boolean Create( GameObjectData a_kGameObjectData, ModelNode2D a_ModelNode2D )
    {
        //  生成.
        {
            m_vPosition = new Vec3();
            m_vRotation = new Vec3();
            m_vScale = new Vec3();
        }

        //  初期化.
        Vec4                            vDiffuse        = new Vec4();
        Vec4                            vUv             = new Vec4();
        float                           fThicknessTemp  = 0.0f;
        float                           fRadiusTemp     = 0.0f;
        BodyData                        kBodyData       = null;
        {
            vDiffuse.Set( 1.0f, 1.0f, 1.0f, 1.0f );
            // With the default radius 0.5 this gives a thickness of 0.01 and a ring radius of
            // 0.25.
            fThicknessTemp  = m_fRadius * 0.02f;
            fRadiusTemp     = m_fRadius * 0.5f;

            // The data must be a BodyData, otherwise the cast throws ClassCastException; its
            // managers supply the mesh, shader and texture.
            kBodyData       = (BodyData)a_kGameObjectData;
        }

        //  作成.
        {
            // The root node is stored first because both the sprite's Create and the guide manager
            // receive it.
            this.m_kRootNode = a_ModelNode2D;

            m_kGameSprite = new GameSpriteObject();
            if( m_kGameSprite.Initialize() == false )
            {
                return false;
            }


                    vUv.Set( 1.0f, 1.0f, 0.0f, 0.0f );
            if
                    (
                    m_kGameSprite.CreateMeshRing
                            (
                                    kBodyData.GetMeshManager(),
                                    fThicknessTemp,
                                    fRadiusTemp,
                                    (short)36
                            ) == false
            )
            {
                return false;
            }

            if
                    (
                    m_kGameSprite.Create
                            (
                                    "raw",
                                    "png_texture_1d_005",
                                    vDiffuse,
                                    vUv,
                                    kBodyData.GetShaderManager(),
                                    kBodyData.GetMeshManager(),
                                    kBodyData.GetTextureManager(),
                                    this.m_kRootNode
                            ) == false  )
            {
                return false;
            }

        }

        //  ダメージガイドオブジェクトマネージャー作成.
        if( this.CreateShieldObjectManager() == false )
        {
            return false;
        }

        //	状態.
        this.m_eState = eState.eSTATE_OFF;

        return true;
    }
    /**
     *	ダメージガイドオブジェクトマネージャー作成.
     */
    protected boolean CreateShieldObjectManager()
    {
        //  生成.
        this.m_kDamageGuideObjectManager = new DamageGuideObjectManager();

        //  初期化.
        if( this.m_kDamageGuideObjectManager.Initialize() == false )
        {
            return false;
        }

        //  作成.
        if( this.m_kDamageGuideObjectManager.Create( this.m_kRootNode, eDELAY_FRAME * 2 + 4 ) == false )
        {
            return false;
        }

        return true;
    }

    /**
     *	リセット.
     */
    public boolean Reset()
    {
        this.ClearDamageGuide();

        //	状態.
        this.m_eState = eState.eSTATE_OFF;

        //  遅延フレーム用.
        this.m_iDelayFrame              = 0;

        return true;
    }

    /**
     *	メイン更新処理.
     */
    @Override
    public boolean Update()
    {
        // Returns early until Create has built both the sprite and the guide manager, so an Update
        // before Create does nothing.
        if( this.m_kGameSprite == null || this.m_kDamageGuideObjectManager == null )
        {
            return true;
        }

        //  位置設定.
        {
            // Rotation and scale are reset to zero each frame before being handed to the guide
            // manager.
            this.m_kRootNode.GetWorld().GetTranslate( this.m_vPosition );
            this.m_vRotation.Set( 0.0f, 0.0f, 0.0f );
            this.m_vScale.Set( 0.0f, 0.0f, 0.0f );

            //  スプライト設定.
            this.m_kGameSprite.SetCamera( this.m_kRootNode.GetCamera() );
            // Camera, position and scale are set before UpdateTransform, so the sprite's transform
            // uses this frame's values.
            this.m_kGameSprite.SetPosition( this.m_vPosition );
            this.m_kGameSprite.SetScale( 1.0f, 1.0f, 1.0f );
            this.m_kGameSprite.UpdateTransform();
            if( this.m_kGameSprite.Update() == false )
            {
                return false;
            }
        }

        //  ダメージガイドオブジェクトマネージャー更新.
        {
            // Existing guides advance before a new one is added, so a guide added this frame first
            // changes on the next Update.
            this.m_kDamageGuideObjectManager.SetCamera( this.m_kRootNode.GetCamera() );
            if( this.m_kDamageGuideObjectManager.Update() == false )
            {
                return false;
            }
        }

        //  状態.
        switch( this.m_eState )
        {
            case eSTATE_ON:
            {
                //  遅延.
                if( this.m_iDelayFrame == 0 )
                {
                    //  ダメージガイド追加.
                    this.m_kDamageGuideObjectManager.Add
                            (
                                    this.m_vPosition, this.m_vRotation,  this.m_vScale,
                                    0.0f, 0.12f, 0.15f,
                                    0.1093f, 0.7226f, 0.8906f, 0.0f
                            );

                    // Reloading to 5 and counting down to 0 adds a guide every 6 frames while the
                    // state is on; turning the state off and on resumes from whatever count was
                    // left.
                    this.m_iDelayFrame = eDELAY_FRAME;
                }
                else
                {
                    this.m_iDelayFrame--;
                }
            }
            break;
            default:
                break;
        }
        return true;
    }

    /**
     *	描画処理.
     */
    @Override
    public boolean Draw()
    {
        //  ステートチェック.
        if( this.m_kDamageGuideObjectManager == null || this.m_kGameSprite == null )
        {
            return true;
        }

        //  ライティング・Z.
        GLES20.glDisable( GLES20.GL_DEPTH_TEST );
        // With the depth test and face culling off and blending additive (source alpha, one),
        // overlapping guides brighten each other regardless of draw order; the three states are
        // restored afterward.
        UtilGraphic3D.DisableCullFace();
        GLES20.glEnable( GLES20.GL_BLEND );
        GLES20.glBlendFunc( GLES20.GL_SRC_ALPHA, GLES20.GL_ONE );

        //  ダメージガイドオブジェクトマネージャー描画
        if( this.m_kDamageGuideObjectManager.Draw( this.m_kGameSprite ) == false )
        {
            return false;
        }

        //  ライティング・Z.
        GLES20.glDisable( GLES20.GL_BLEND );
        GLES20.glEnable( GLES20.GL_DEPTH_TEST );
        UtilGraphic3D.EnableCullFace();

        return true;
    }


    /**
     * ［制御］.
     */
    @Override
    public boolean UpdateControl
    (
        GameDefine.eControl a_eControl0,
        float a_fControl0,
        float a_fControlX0,
        float a_fControlY0,
        GameDefine.eControl a_eControl1,
        float a_fControl1,
        float a_fControlX1,
        float a_fControlY1,
        int a_iInt0,
        int a_iInt1,
        int a_iInt2,
        int a_iInt3,
        String a_strString0,
        GameObject a_kGameObject0
    )
    {
        // Body ignores control input and packets; both overrides just report success.
        return true;
    }

    /**
     * ［パケット］.
     */
    @Override
    public boolean UpdatePacket( GameDefine.ePacket a_ePacket )
    {
        return true;
    }


    /**
     * ダメージガイドクリア.
     */
    public void ClearDamageGuide()
    {
        if( this.m_kDamageGuideObjectManager != null )
        {
            // Does nothing before Create has made the guide manager.
            this.m_kDamageGuideObjectManager.Clear();
        }
    }

    /**
     * ［反転ボディ状態設定］.
     */
    public void SetReversal( boolean a_bIsReversal )
    {
        this.m_bIsReversal = a_bIsReversal;
    }

    /**
     * ［状態設定］.
     */
    public void SetState( eState a_eState )
    {
        this.m_eState = a_eState;
    }

    /**
     * ［半径設定］.
     */
    public void SetRadius( float  a_fRadius )
    {
        // Read only by Create, so a new value changes the ring only when Create runs afterward.
        this.m_fRadius = a_fRadius;
    }

    /**
     * ［半径取得］.
     */
    public float GetRadius()
    {
        return  this.m_fRadius;
    }
}
