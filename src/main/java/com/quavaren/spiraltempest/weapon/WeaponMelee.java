/*
 * Implements a melee weapon whose hit area is a collision sphere that follows the weapon root node
 * and only tests once Fire is called. Other code reports a hit through Cut. The next Update turns
 * a SUCCESS or REFLECT result into one glowing quad effect and a sound, then resets the state to
 * NONE. The expected order is New, Initialize (allocates work objects), Create (wires managers
 * from WeaponMeleeData and builds the sphere and effector manager), then Update and Draw each
 * frame, and Terminate at the end. m_eMeleeState is shared between Cut and Update, and
 * m_eMeleeStateBefore records it at the end of each Update for IsChangedMeleeState.
 */
package com.quavaren.spiraltempest.weapon;

import android.opengl.GLES20;

import com.quavaren.library.graphic3d.camera.Camera;
import com.quavaren.library.graphic3d.type.Mat44;
import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.library.graphic3d.type.Vec4;
import com.quavaren.library.physics3d.Collision;
import com.quavaren.library.physics3d.CollisionSphere;
import com.quavaren.library.utilities.UtilFloat;
import com.quavaren.library.utilities.UtilGraphic3D;
import com.quavaren.spiraltempest.common.GameDefine;
import com.quavaren.spiraltempest.common.GameObject;
import com.quavaren.spiraltempest.common.GameObjectData;
import com.quavaren.spiraltempest.effector.EffectorUnitQuadManager;
import com.quavaren.spiraltempest.model.ModelNode2D;
import com.quavaren.spiraltempest.props.node.PropsNode;
import com.quavaren.spiraltempest.unit.common.Unit;
import com.quavaren.spiraltempest.weapon.data.WeaponMeleeData;

//==========================================================
// <T>近接攻撃武器クラス。</T>
//==========================================================
public class WeaponMelee extends Weapon
//=======================
{
    // 近接武器の状態
    public enum eMelee
    {
        /**
         * Cut writes one of these into m_eMeleeState; Update consumes SUCCESS and REFLECT once and
         * returns to NONE, while NONE and FAIL are left as they are.
         */
        eMELEE_NONE,    // あたってない状態
        eMELEE_SUCCESS, // 正面から攻撃が当たった。ダメージが与えられる状態。
        eMELEE_REFLECT, // 正面以外から攻撃が当たった。お隣の武器で相殺する状態。
        eMELEE_FAIL,    // 近接武器が何かとぶつかり、破壊される状態。
    };
    
    ///////////////////////////////////////////
    // メンバー変数
    ///////////////////////////////////////////
    //====================================
    //====================================
    protected EffectorUnitQuadManager m_kEffectorManager = null;//エフェクトマネージャ

    /**
     * Work objects reused as arguments for every EffectorUnitQuadManager.Add call, so a hit
     * allocates nothing; allocated in CreateEffectorManager and nulled in
     * TerminateEffectorManager.
     */
    protected Vec3 m_vEffectorPosition = null;  // エフェクト用ワーク
    protected Vec3 m_vEffectorRotation = null;
    protected Vec3 m_vEffectorScale    = null;
    /**
     * Set to identity in CreateEffectorManager and not changed anywhere here.
     */
    protected Mat44 m_mEffectorWorldParent = null;

    //====================================
    //====================================
    protected Collision m_kCollision = null;        // 近接武器の当たり判定

    /**
     * Default only; Create replaces it with the data's melee range before CreateCollision reads
     * it.
     */
    protected float m_fMeleeRadius    = 7.5f;       // 近接武器の半径

    /**
     * Set by Fire and cleared by Initialize, Create and Reset; while set, Fire refuses and returns
     * false.
     */
    protected boolean m_bFire = false;              // 撃ったかフラフ

    /**
     * Written by Cut and read and reset by Update.
     */
    protected eMelee m_eMeleeState       = eMelee.eMELEE_NONE;   // 今の状態
    /**
     * Copied from m_eMeleeState at the end of every Update; IsChangedMeleeState compares the two.
     */
    protected eMelee m_eMeleeStateBefore = eMelee.eMELEE_NONE;   // 過去の状態

    /**
     * Update plays the success and reflect names, each passed as both the sound key and the file
     * name.
     */
    protected String m_strSoundFileSuccess = null;  // 成功した時のサウンドファイル名。
    protected String m_strSoundFileReflect = null;  // 防がれた時のサウンドファイル名。
    protected String m_strSoundFileFail    = null;  // 失敗した時のサウンドファイル名。
    protected String m_strSoundFilePath    = null;
    
    protected Mat44 m_mWorldViewProjection = null;  // ワールドワーク

    ///////////////////////////////////////////
    // プロトタイプ関数
    ///////////////////////////////////////////
    //============================
    // <T>生成関数</T>
    //============================
    public Weapon New()
    //=================
    {
        // Returns a bare instance; Initialize must run before Update, because the REFLECT branch
        // uses m_vTemp_0, which is allocated there.
        return new WeaponMelee();
    }

    //============================
    // <T>初期化。</T>
    //============================
    public boolean Initialize()
    //=========================
    {
        ///////////////////////////////////////////
        // Weapon用
        ///////////////////////////////////////////
        m_kWeaponRootNode = null;
        m_kPropsNodeHolder = null;
        m_kShotManager = null;
        m_kShaderManager    = null;
        m_kMeshManager      = null;
        m_kTextureManager   = null;
        m_kParticleManager  = null;
        m_kAudio2DManager   = null;

        ///////////////////////////////////////////
        // WeaponMelee用
        ///////////////////////////////////////////
        m_kEffectorManager = null;
        m_vEffectorPosition = null;
        m_vEffectorRotation = null;
        m_vEffectorScale    = null;
        m_mEffectorWorldParent = null;

        m_kCollision = null;

        m_fMeleeRadius = 7.5f;

        // The weapon counts as usable right after Initialize, before Create has supplied any
        // managers.
        m_bEnableUse = true;

        m_bFire = false;

        m_eMeleeState = eMelee.eMELEE_NONE;
        m_eMeleeStateBefore = eMelee.eMELEE_NONE;

        m_strSoundFileSuccess = null;
        m_strSoundFileReflect = null;
        m_strSoundFileFail    = null;
        m_strSoundFilePath = null;

        // Allocated here rather than in Create, so Initialize must come first; Terminate nulls
        // them again.
        m_mWorldViewProjection = new Mat44();

        m_vTemp_0 = new Vec3();
        m_vTemp_1 = new Vec3();

        return true;
    }

    //============================
    // <T>破棄。</T>
    //============================
    public boolean Terminate()
    //========================
    {
        // エフェクトマネージャ破棄
        if( !TerminateEffectorManager() ){ return false; }

        // Reached only if the effector manager shut down; on failure Terminate has already
        // returned false with every field below still set.
        m_mWorldViewProjection = null;

        m_vTemp_0 = null;
        m_vTemp_1 = null;

        m_bEnableUse = false;
        
        m_bFire = false;
    
        m_eMeleeState = eMelee.eMELEE_NONE;
        m_eMeleeStateBefore = eMelee.eMELEE_NONE;

        m_strSoundFileSuccess = null;
        m_strSoundFileReflect = null;
        m_strSoundFileFail    = null;
        m_strSoundFilePath = null;

        // If the sphere fails to terminate, Terminate returns false and keeps the reference and
        // all Weapon fields.
        if( m_kCollision != null )
        {
            if( !m_kCollision.Terminate() ){ return false; }
            
            m_kCollision = null;
        }
        // Back to the same default that Initialize uses.
        m_fMeleeRadius = 7.5f;

        ///////////////////////////////////////////
        // Weapon用
        ///////////////////////////////////////////
        m_kWeaponRootNode   = null;
        m_kPropsNodeHolder = null;

        m_kShotManager    = null;
        m_kShaderManager    = null;
        m_kMeshManager      = null;
        m_kTextureManager   = null;
        m_kParticleManager  = null;
        m_kAudio2DManager   = null;

        return true;
    }
    /**
     * A null manager is skipped, so a repeated call still returns true; the work vectors and
     * parent matrix are cleared either way.
     */
    protected boolean TerminateEffectorManager()
    //==========================================
    {
        if( m_kEffectorManager != null )
        {
            if( !m_kEffectorManager.Terminate() ){ return false; }
            
            m_kEffectorManager = null;
        }

        m_vEffectorPosition = null;
        m_vEffectorRotation = null;
        m_vEffectorScale    = null;
        m_mEffectorWorldParent = null;

        return true;
    }

    //============================
    // <T>作成。</T>
    //============================
    public boolean Create(GameObjectData in_kObjectData,
                            PropsNode in_kPropsNode,
                            ModelNode2D in_kWeaponRootNode)
    //=============================================================
    {
        // in_kObjectData must really be a WeaponMeleeData, or this cast throws ClassCastException.
        WeaponMeleeData kWeaponMeleeData = (WeaponMeleeData)in_kObjectData;

        // Supplies the camera that CreateEffectorManager and UpdateEffect read, so it is assigned
        // before CreateEffectorManager runs.
        m_kPropsNodeHolder = in_kPropsNode;

        m_kWeaponRootNode = in_kWeaponRootNode;

        // 各種ゲットワークポインタ
        m_kShaderManager    = kWeaponMeleeData.GetShaderManager();
        m_kMeshManager      = kWeaponMeleeData.GetMeshManager();
        m_kTextureManager   = kWeaponMeleeData.GetTextureManager();
        m_kParticleManager  = kWeaponMeleeData.GetParticleManager();
        m_kAudio2DManager   = kWeaponMeleeData.GetAudio2DManager();

        m_kRandom       = kWeaponMeleeData.GetUtilRandom();

        // 近接武器の半径セット
        m_fMeleeRadius = kWeaponMeleeData.GetMeleeRange();

        // 近接武器のパワーセット
        m_iShotPower = kWeaponMeleeData.GetShotPower();

        // 近接武器のスコアセット
        m_iShotScore = kWeaponMeleeData.GetShotScore();

        // 当たり判定作成
        if( !CreateCollision() ){ return false; }

        // 使用可能
        m_bEnableUse = true;

        m_bFire = false;

        // Only the success and reflect names are read back, in Update.
        m_strSoundFileSuccess = kWeaponMeleeData.GetSoundSuccessFileName();
        m_strSoundFileReflect = kWeaponMeleeData.GetSoundReflectFileName();
        m_strSoundFileFail    = kWeaponMeleeData.GetSoundFailFileName();
        m_strSoundFilePath = kWeaponMeleeData.GetSoundFilePath();

        // Both states start equal, so IsChangedMeleeState reports false until Cut changes the
        // current one.
        m_eMeleeState       = eMelee.eMELEE_NONE;
        m_eMeleeStateBefore = eMelee.eMELEE_NONE;

        // エフェクターマネージャ作成
        if( !CreateEffectorManager() ){ return false; }

        // CreateAudio is a hook that returns true here; Reload calls it as well.
        if( !CreateAudio() ){ return false; }

        return true;
    }
    /**
     * Reads m_fMeleeRadius, so a data range of 10 gives a sphere of radius 10 instead of 7.5;
     * testing starts off, so the sphere reports no hits until Fire.
     */
    private boolean CreateCollision()
    //===============================
    {
        // 球形の当たり判定作成
        CollisionSphere kCollSphere = new CollisionSphere();
        if( !kCollSphere.Initialize() ){ return false; }
        
        // 当たり判定をOFF
        kCollSphere.SetEnableTest( false );

        // 半径セット
        kCollSphere.SetRadius( m_fMeleeRadius );

        // 当たり判定クラスセット
        m_kCollision = kCollSphere;

        return true;
    }
    protected boolean CreateEffectorManager()
    //======================================
    {
        // エフェクトマネージャ作成
        m_kEffectorManager = new EffectorUnitQuadManager();
        if( !m_kEffectorManager.Initialize() ){ return false; }

        // Needs m_kPropsNodeHolder, which Create assigns before calling this method.
        Camera kCamera = m_kPropsNodeHolder.GetCamera();

        // The start and end colours differ only in alpha (1 to 0), so each quad fades from opaque
        // white to transparent.
        Vec4 vStartColor = new Vec4();
        vStartColor.Set( 1.0f, 1.0f, 1.0f, 1.0f );
        
        Vec4 vFinColor = new Vec4();
        vFinColor.Set( 1.0f, 1.0f, 1.0f, 0.0f );
        
        if( !m_kEffectorManager.Create( kCamera, 0.15f, vStartColor, vFinColor, "png_glow_001", "raw", m_kShaderManager, m_kMeshManager, m_kTextureManager, 8 ) ){ return false; }

        // Allocated only after the manager was created; if creation fails these stay null and
        // Create returns false.
        m_vEffectorPosition = new Vec3();
        m_vEffectorRotation = new Vec3();

        m_vEffectorScale = new Vec3();

        m_mEffectorWorldParent = new Mat44();
        m_mEffectorWorldParent.Identity();

        return true;
    }
    /**
     * The result of CreateAudio is ignored; Reload always returns true.
     */
    public boolean Reload()
    //=====================
    {
        CreateAudio();
        
        return true;
    }
    /**
     * If the effector Reset fails, the method returns false before the flags below are reset;
     * m_eMeleeState and the sphere's test switch are not touched.
     */
    public boolean Reset()
    //====================
    {
        // エフェクトマネージャ
        if( m_kEffectorManager != null )
        {
            if( !m_kEffectorManager.Reset() ){ return false; }
        }

        // 使用可能
        m_bEnableUse = true;

        // 射撃に成ってない
        m_bFire = false;

        return true;
    }

    //============================
    // <P>更新。</P>
    //============================
    public boolean Update()
    //=====================
    {
        // The previous state is recorded after this switch, so after a SUCCESS or REFLECT frame
        // both the current and previous states are NONE.
        switch( m_eMeleeState )
        {
        case eMELEE_NONE:
            {
            }
            break;
            
        case eMELEE_SUCCESS:
            {
                // With no target the effect and sound are skipped, but the state still returns to
                // NONE below.
                if( m_kTargetUnit != null )
                {
                    // 当たりエフェクトを表示
                    Vec3 vUnitPosition = m_kTargetUnit.GetPosition();

                    // エフェクトワーク
                    m_vEffectorPosition.Set( vUnitPosition );
                    // The effect is centred on the target and takes the owner's rotation, so
                    // m_kOwnerUnit must be set.
                    m_vEffectorRotation.Set( m_kOwnerUnit.GetRotation() );
                    m_vEffectorScale.Set( 8.0f, 0.15f, 0.0f );

                    m_kEffectorManager.Add( m_vEffectorPosition, m_vEffectorRotation, m_vEffectorScale, m_mEffectorWorldParent );

                    m_kEffectorManager.GetData( 0 );

                    // SE再生
                    m_kAudio2DManager.PlayOnLoadSound( m_strSoundFileSuccess, m_strSoundFileSuccess, "raw", 60 );
                }

                // Resetting here makes each Cut produce exactly one effect and one sound.
                m_eMeleeState = eMelee.eMELEE_NONE;
            }
            break;

        case eMELEE_REFLECT:
            {
                if( m_kTargetUnit != null )
                {
                    Vec3 vOwnerPosition = m_kOwnerUnit.GetPosition();
                    Vec3 vUnitPosition = m_kTargetUnit.GetPosition();

                    // Only the X and Y difference counts; Z is ignored when computing the angle.
                    float fDirX = vUnitPosition.GetX() - vOwnerPosition.GetX();
                    float fDirY = vUnitPosition.GetY() - vOwnerPosition.GetY();

                    // Example: a target 10 units right and 10 units up from the owner gives
                    // atan2(10,10), which is 45 degrees, so the quad's Z rotation becomes 135.
                    float fAngle = (float)Math.atan2( fDirY, fDirX );

                    fAngle = UtilFloat.RadianToDegree( fAngle );

                    // 当たりエフェクトを表示（自分と相手の中間点）
                    m_vTemp_0.Subtract( vUnitPosition, vOwnerPosition );
                    // Example: with the owner at (0,0,0) and the target at (10,4,0), the
                    // difference (10,4,0) halves to (5,2,0), and adding the owner back places the
                    // effect at the midpoint (5,2,0).
                    m_vTemp_0.Scale( m_vTemp_0, 0.5f );
                    m_vTemp_0.Add( m_vTemp_0, vOwnerPosition );

                    // エフェクトワーク
                    m_vEffectorPosition.Set( m_vTemp_0 );
                    m_vEffectorRotation.Set( 0.0f, 0.0f, fAngle + 90.0f );
                    m_vEffectorScale.Set( 8.0f, 0.15f, 0.0f );

                    // The scale matches the SUCCESS branch; only the position and rotation differ.
                    m_kEffectorManager.Add( m_vEffectorPosition, m_vEffectorRotation, m_vEffectorScale, m_mEffectorWorldParent );

                    // SE再生
                    m_kAudio2DManager.PlayOnLoadSound( m_strSoundFileReflect, m_strSoundFileReflect, "raw", 60 );
                }
                m_eMeleeState = eMelee.eMELEE_NONE;
            }
            break;

        // FAIL has no handling in Update, so it stays FAIL until Cut sets another value.
        case eMELEE_FAIL:
            {
            }
            break;
        }

        // Effect更新
        if( !UpdateEffect() ){ return false; }

        // 過去の状態を保存。
        m_eMeleeStateBefore = m_eMeleeState;

        return true;
    }

    /**
     * With no camera the effects are not advanced, but this still returns true; the camera is
     * handed to the manager again on every frame.
     */
    private boolean UpdateEffect()
    //============================
    {
        Camera kCamera = m_kPropsNodeHolder.GetCamera();
        if( kCamera == null ){ return true; }

        // エフェクトマネージャ更新
        if( m_kEffectorManager != null )
        {
            m_kEffectorManager.SetCamera( kCamera );
            if( !m_kEffectorManager.Update() ){ return false; }
        }

        return true;
    }

    //============================
    // <P>描画。</P>
    //============================
    public boolean Draw()
    //===================
    {
        // Depth testing and culling are switched off so the quads draw over geometry and show from
        // either side; both are switched back on after the effects are drawn.
        GLES20.glDisable( GLES20.GL_DEPTH_TEST );
        UtilGraphic3D.DisableCullFace();

        // 加算合成
        GLES20.glEnable( GLES20.GL_BLEND );
        // Additive blending: the result is destination plus source colour times source alpha, so a
        // quad whose alpha has faded to 0 adds nothing.
        GLES20.glBlendFunc( GLES20.GL_SRC_ALPHA, GLES20.GL_ONE );

        if( m_kEffectorManager != null )
        {
            if( !m_kEffectorManager.Draw() ){ return false; }
        }

        GLES20.glDisable( GLES20.GL_BLEND );

        UtilGraphic3D.EnableCullFace();
        GLES20.glEnable( GLES20.GL_DEPTH_TEST );

        return true;
    }

    // 自分と敵の当たり判定。
    public Collision.eTest Test( Unit in_kUnit )
    //=========================================
    {
        // 取り合えずこれを使用。
        Collision.eTest eTest = Collision.eTest.eTEST_NONE;

        // 当たり判定行列更新。
        Vec3 vWeaponPosition = m_kWeaponRootNode.GetPosition();
        // The sphere is moved to the weapon root node's current position on each test, so it
        // follows the weapon without any separate update.
        m_kCollision.SetPosition( vWeaponPosition );

        eTest = in_kUnit.TestNodeKinematics( m_kCollision );

        return eTest;
    }

    // 自分と敵の当たり判定。
    public Collision.eTest Test( Collision in_Collision )
    //=========================================
    {
        // 取り合えずこれを使用。
        Collision.eTest eTest = Collision.eTest.eTEST_NONE;

        // 当たり判定行列更新。
        Vec3 vWeaponPosition = m_kWeaponRootNode.GetPosition();
        m_kCollision.SetPosition( vWeaponPosition );

        // Same placement as the unit overload, but the given collision tests itself against this
        // sphere.
        eTest = in_Collision.Test( m_kCollision );

        return eTest;
    }

    public boolean Fire()
    //===================
    {
        // A second Fire fails until Reset or Create clears the flag.
        if( m_bFire )
        {
            return false;
        }
    //==================
        m_bFire = true;
    //=============
        // 当たり判定ON
        m_kCollision.SetEnableTest( true );

        return true;
    }

    public boolean IsFire()
    //=================
    {
        return m_bFire;
    }

    public void Aiming()
    {
        // 照準補正しない。
    }
    /**
     * Only records the state; the effect and sound come from the next Update.
     */
    public void Cut( eMelee in_eMeleeState )
    //======================================
    {
        m_eMeleeState = in_eMeleeState;
    }

    /**
     * Compares against the value Update recorded on its last call.
     */
    protected boolean IsChangedMeleeState()
    //=======================================
    {
        // 過去と今の近接武器の状態から、状態が変わったかを判断。
        if( m_eMeleeState != m_eMeleeStateBefore )
        {
            return true;
        }

        return false;
    }

    /**
     * The index is ignored because the weapon has a single sphere, which matches
     * GetCollisionNumbers returning 1.
     */
    public Collision GetCollision( int in_iIndex )
    //============================================
    {
        return m_kCollision;
    }

    public int GetCollisionNumbers(){ return 1; }

    protected boolean CreateAudio()
    //=============================
    {
        return true;
    }

    // パケット再生。
    public boolean UpdatePacket( GameDefine.ePacket in_ePacket )
    //==========================================================
    {
        // Packets cause no change for this weapon; the method always returns true.
        return true;
    }

    public boolean UpdateControl(
        GameDefine.eControl in_eControl0,
        float in_fMoveX, float in_fMoveY, float in_fMoveZ,
        GameDefine.eControl in_eControl1,
        float in_fPointX, float in_fPointY, float in_fPointZ,
        int in_iParam0, int in_iParam1, int in_iParam2, int in_iParam3,
        String in_strWord,
        GameObject in_kTarget )
    //=========================================================
    {
        // Control input is ignored; the method always returns true.
        return true;
    }
}
