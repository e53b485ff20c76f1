/*
 * Groups three sub-managers, for bullets, missiles and lasers, behind one interface and passes
 * lifecycle, per-frame, drawing, collision and query calls to each of them in a fixed order.
 * Initialize must build the sub-managers before Create hands them the shared camera, random,
 * shader, mesh, texture, particle and audio resources. Terminate, Update, ClearShot, Draw and
 * DrawCollision skip a null sub-manager. Create, the Add, Delete and Test methods,
 * CheckNearestShot, SetStage and the data getters dereference the sub-managers directly. Collision
 * results are merged into a single hit or no-hit, nearest-shot distances are merged with -1
 * meaning none, and one flag can switch all collision tests off.
 */
package com.quavaren.spiraltempest.shot;

import android.opengl.GLES20;

import com.quavaren.library.audio.Audio2DManager;
import com.quavaren.library.graphic3d.camera.Camera;
import com.quavaren.library.graphic3d.mesh.Mesh;
import com.quavaren.library.graphic3d.mesh.MeshManager;
import com.quavaren.library.graphic3d.shader.Shader;
import com.quavaren.library.graphic3d.shader.ShaderManager;
import com.quavaren.library.graphic3d.texture.Texture;
import com.quavaren.library.graphic3d.texture.TextureManager;
import com.quavaren.library.graphic3d.type.Mat44;
import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.library.graphic3d.type.Vec4;
import com.quavaren.library.particle.ParticleManager;
import com.quavaren.library.physics3d.Collision;
import com.quavaren.library.utilities.UtilRandom;
import com.quavaren.spiraltempest.actor.common.Actor;
import com.quavaren.spiraltempest.actor.manager.ActorManager;
import com.quavaren.spiraltempest.shot.common.Shot;
import com.quavaren.spiraltempest.shot.common.ShotData;
import com.quavaren.spiraltempest.stage.Stage;
import com.quavaren.spiraltempest.unit.common.Unit;

/**
 * ShotManager
 */
public class ShotManager {

    //======================================================================
    //
    // Paramater
    //
    //======================================================================
    private ShotBulletManager  m_kBullet  = null;
    /**
     * Each sub-manager stays null until Initialize and is set back to null by Terminate; methods
     * without a null check throw NullPointerException in that window.
     */
    private ShotMissileManager m_kMissile = null;
    private ShotLaserManager   m_kLaser   = null;

    // Debug
    private boolean m_bEnableTest = true;


    //======================================================================
    //
    // Public Method
    //
    //======================================================================
    /**
     * 初期化
     */
    public boolean Initialize()
    {
        // Bullet
        {
            // Each field is assigned before its Initialize runs, so on failure the failing
            // sub-manager and those before it stay assigned and Terminate can still release them;
            // those after it are never built.
            m_kBullet = new ShotBulletManager();
            if( !m_kBullet.Initialize() ){ return false; }
        }

        // Missile
        {
            m_kMissile = new ShotMissileManager();
            if( !m_kMissile.Initialize() ){ return false; }
        }

        // Laser
        {
            m_kLaser = new ShotLaserManager();
            if( !m_kLaser.Initialize() ){ return false; }
        }

        // Collision testing starts enabled; Create and Terminate also reset the flag to true, so a
        // SetEnableTest(false) does not survive those calls.
        m_bEnableTest = true;

        return true;
    }

    /**
     * 破棄
     */
    public boolean Terminate()
    {
        // Bullet
        if( null != m_kBullet ){
            // A failing Terminate returns false before this field is cleared and leaves the later
            // sub-managers untouched, so calling Terminate again retries from this one.
            if( !m_kBullet.Terminate() ){ return false; }
            m_kBullet = null;
        }

        // Missile
        if( null != m_kMissile ){
            if( !m_kMissile.Terminate() ){ return false; }
            m_kMissile = null;
        }

        // Laser
        if( null != m_kLaser ){
            if( !m_kLaser.Terminate() ){ return false; }
            m_kLaser = null;
        }

        m_bEnableTest = true;

        return true;
    }

    /**
     * 生成
     */
    public boolean Create(
        Camera             pCamera,
        UtilRandom         pRandom,
        ShaderManager      pShaderManager,
        MeshManager        pMeshManager,
        TextureManager     pTextureManager,
        ParticleManager    pParticleManager,
        Audio2DManager     pAudioManager )
    {
        // Bullet
        if( !m_kBullet.Create(
            pCamera,
            pRandom,
            pShaderManager,
            pMeshManager,
            pTextureManager,
            pParticleManager) ){
            // A failure here stops the chain, leaving the missile and laser managers uncreated; of
            // the three, only the laser manager also receives the audio manager.
            return false;
        }

        // Missile
        if( !m_kMissile.Create(
            pCamera,
            pRandom,
            pShaderManager,
            pMeshManager,
            pTextureManager,
            pParticleManager) ){
            return false;
        }

        // Laser
        if( !m_kLaser.Create(
            pCamera,
            pRandom,
            pShaderManager,
            pMeshManager,
            pTextureManager,
            pParticleManager,
            pAudioManager) ){
            return false;
        }

        m_bEnableTest = true;

        return true;
    }

    /**
     * 更新
     */
    public boolean Update()
    {
        // Bullet
        if( null != m_kBullet ){
            // Update order is bullets, missiles, lasers; the first false return skips the
            // remaining sub-managers for this call.
            if( false == m_kBullet.Update() ){ return false; }
        }

        // Missile
        if( null != m_kMissile ){
            if( false == m_kMissile.Update() ){ return false; }
        }

        // Laser
        if( null != m_kLaser ){
            if( false == m_kLaser.Update() ){ return false; }
        }


        return true;
    }

    /**
     * ショットを全て除外
     */
    public void ClearShot()
    {
        // Bullet
        if( null != m_kBullet ){
            // Clears every kind at once; the per-kind Clear methods below call the same ClearShot
            // on just one sub-manager.
            m_kBullet.ClearShot();
        }

        // Missile
        if( null != m_kMissile ){
            m_kMissile.ClearShot();
        }

        // Laser
        if( null != m_kLaser ){
            m_kLaser.ClearShot();
        }
    }

    /**
     * バレットショットを全て除外
     */
    public void ClearBulletShot()
    {
        // Bullet
        if( null != m_kBullet ){
            m_kBullet.ClearShot();
        }
    }

    /**
     * ミサイルショットを全て除外
     */
    public void ClearMissileShot()
    {
        // Missile
        if( null != m_kMissile ){
            m_kMissile.ClearShot();
        }
    }

    /**
     * レーザーショットを全て除外
     */
    public void ClearLaserShot()
    {
        // Laser
        if( null != m_kLaser ){
            m_kLaser.ClearShot();
        }
    }

    /**
     * 描画
     */
    public boolean Draw()
    {
        // ブレンド有効
        GLES20.glEnable( GLES20.GL_BLEND );

        // Laser
        if( null != m_kLaser ){
            // Lasers are drawn with blending enabled but before this method sets a blend function,
            // so they use whatever function the GL context already holds or their own Draw sets.
            if( !m_kLaser.Draw() ){ return false; }
        }

        // Standard alpha blending, source times alpha plus destination times one minus alpha, is
        // set for missiles and bullets and stays set after Draw returns, because only GL_BLEND is
        // disabled; if any Draw returns false, glDisable is skipped and GL_BLEND stays on.
        GLES20.glBlendFunc( GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA );

        // Missile
        if( null != m_kMissile ){
            if( !m_kMissile.Draw() ){ return false; }
        }

        // Bullet
        if( null != m_kBullet ){
            if( !m_kBullet.Draw() ){ return false; }
        }

        // ブレンド無効
        GLES20.glDisable( GLES20.GL_BLEND );


        return true;
    }

    /**
     * コリジョン矩形描画
     */
    public boolean DrawCollision(
        Shader  pShader,
        Mesh    pSphere,
        Vec4    kColor,
        Texture pTexture,
        Mat44   kMatProjection,
        Mat44   kMatCamera )
    {
        // Bullet
        if( null != m_kBullet ){
            // The same shader, sphere mesh, colour, texture and matrices go to each sub-manager
            // for drawing its collision volumes; the order here is bullet, missile, laser, unlike
            // Draw.
            if( !m_kBullet.DrawCollision(
                pShader,
                pSphere,
                kColor,
                pTexture,
                kMatProjection,
                kMatCamera ) ){
                return false;
            }
        }

        // Missile
        if( null != m_kMissile ){
            if( !m_kMissile.DrawCollision(
                pShader,
                pSphere,
                kColor,
                pTexture,
                kMatProjection,
                kMatCamera ) ){
                return false;
            }
        }

        // Laser
        if( null != m_kLaser ){
            if( !m_kLaser.DrawCollision(
                pShader,
                pSphere,
                kColor,
                pTexture,
                kMatProjection,
                kMatCamera ) ){
                return false;
            }
        }

        return true;
    }

    /**
     * バレット追加
     */
    public boolean AddBullet(
        Unit   pOwner,
        int    iKind,
        int    iPattern,
        int    iPtn,
        int    iInterval,
        int    iGroup,
        float  fVelocity,
        float  fAngle,
        float  fAccele,
        float  fLife,
        float  fWidth,
        float  fHeight,
        float  fDamage,
        float  fPatParam1,
        float  fPatParam2,
        float  fPatParam3,
        float  fPatParam4,
        float  fPatParam5,
        float  fPatParam6,
        float  fScale,
        float  fStartScale,
        float  fEndScale,
        float  fAlpha,
        float  fGrav,
        float  fWav,
        float  fHoming,
        float  fCurve,
        float  fStopParam,
        Vec3   kPlayerPosition )
    {
        // The owner moves from the first parameter to the second-to-last argument of the bullet
        // manager's Add; the rest are forwarded in order and the boolean result is passed through.
        if( !m_kBullet.Add(
            iKind,
            iPattern,
            iPtn,
            iInterval,
            iGroup,
            fVelocity,
            fAngle,
            fAccele,
            fLife,
            fWidth,
            fHeight,
            fDamage,
            fPatParam1,
            fPatParam2,
            fPatParam3,
            fPatParam4,
            fPatParam5,
            fPatParam6,
            fScale,
            fStartScale,
            fEndScale,
            fAlpha,
            fGrav,
            fWav,
            fHoming,
            fCurve,
            fStopParam,
            pOwner,
            kPlayerPosition ) ){
            return false;
        }

        return true;
    }

    /**
     * ミサイル追加
     */
    public boolean AddMissile(
        Unit   pOwner,
        Unit   pTarget,
        int    iKind,
        int    iPattern,
        int    iPtn,
        int    iInterval,
        int    iGroup,
        int    iTransKind,
        int    iTransData,
        float  fVelocity,
        float  fAngle,
        float  fAccele,
        float  fLife,
        float  fWidth,
        float  fHeight,
        float  fDamage,
        float  fPatParam1,
        float  fPatParam2,
        float  fPatParam3,
        float  fPatParam4,
        float  fPatParam5,
        float  fPatParam6,
        float  fScale,
        float  fStartScale,
        float  fEndScale,
        float  fAlpha,
        float  fGrav,
        float  fWav,
        float  fHoming,
        float  fCurve,
        float  fStopParam,
        Vec3   kPlayerPosition )
    {
        // iTransKind and iTransData move from after iGroup to after fStopParam, and owner and
        // target go just before the player position; many arguments share a type, so a swap would
        // still compile, and both orders must be kept in step.
        if( !m_kMissile.Add(
            iKind,
            iPattern,
            iPtn,
            iInterval,
            iGroup,
            fVelocity,
            fAngle,
            fAccele,
            fLife,
            fWidth,
            fHeight,
            fDamage,
            fPatParam1,
            fPatParam2,
            fPatParam3,
            fPatParam4,
            fPatParam5,
            fPatParam6,
            fScale,
            fStartScale,
            fEndScale,
            fAlpha,
            fGrav,
            fWav,
            fHoming,
            fCurve,
            fStopParam,
            iTransKind,
            iTransData,
            pOwner,
            pTarget,
            kPlayerPosition ) ){
            return false;
        }

        return true;
    }

    /**
     * レーザー追加
     */
    public Shot AddLaser(
        int    iKind,
        int    iSegmentW,
        int    iSegmentL,
        int    iLife,
        int    iInterval,
        int    iGroup,
        int    iExtInterval,
        int    iExtGroup,
        Vec3   kFire,
        Vec3   kHoming,
        Vec3   kHomingOffset,
        Unit   pOwner,
        Vec3   kDefaultForward )
    {
        // Unlike bullets and missiles, adding a laser returns the Shot itself, giving the caller a
        // handle to the new laser; the arguments keep this method's order exactly.
        return m_kLaser.Add(
            iKind,
            iSegmentW,
            iSegmentL,
            iLife,
            iInterval,
            iGroup,
            iExtInterval,
            iExtGroup,
            kFire,
            kHoming,
            kHomingOffset,
            pOwner,
            kDefaultForward );
    }

    /**
     * バレット削除
     */
    public boolean DeleteBullet(int iGroup)
    {
        // The group number is forwarded unchanged and the sub-manager's boolean is returned as is.
        if( !m_kBullet.Delete(iGroup) ){ return false; }
        return true;
    }

    /**
     * ミサイル削除
     */
    public boolean DeleteMissile(int iGroup)
    {
        if( !m_kMissile.Delete(iGroup) ){ return false; }
        return true;
    }

    /**
     * レーザー削除
     */
    public boolean DeleteLaser(int iGroup)
    {
        if( !m_kLaser.Delete(iGroup) ){ return false; }
        return true;
    }

    /**
     * あたり判定
     */
    public Collision.eTest Test(Collision pCollision)
    {
        // All three sub-managers are tested even after one reports a hit, so none is skipped; any
        // result other than eTEST_NONE from any of them becomes eTEST_COLLISION.
        Collision.eTest eTest = Collision.eTest.eTEST_NONE;

        // デバック
        if( false == m_bEnableTest ){ return eTest; }

        // Bullet
        {
            if( Collision.eTest.eTEST_NONE != m_kBullet.Test(pCollision) )
            { eTest = Collision.eTest.eTEST_COLLISION; }
        }

        // Missile
        {
            if( Collision.eTest.eTEST_NONE != m_kMissile.Test(pCollision) )
            { eTest = Collision.eTest.eTEST_COLLISION; }
        }

        // Laser
        {
            if( Collision.eTest.eTEST_NONE != m_kLaser.Test(pCollision) )
            { eTest = Collision.eTest.eTEST_COLLISION; }
        }

        return eTest;
    }

    /**
     * あたり判定
     */
    public Collision.eTest Test(Actor pActor)
    {
        // Same merge as the Collision overload, testing a single actor against every kind of shot.
        Collision.eTest eTest = Collision.eTest.eTEST_NONE;

        // デバック
        if( false == m_bEnableTest ){ return eTest; }

        // Bullet
        if( Collision.eTest.eTEST_NONE != m_kBullet.Test(pActor) )
        { eTest = Collision.eTest.eTEST_COLLISION; }

        // Missile
        if( Collision.eTest.eTEST_NONE != m_kMissile.Test(pActor) )
        { eTest = Collision.eTest.eTEST_COLLISION; }

        // Laser
        if( Collision.eTest.eTEST_NONE != m_kLaser.Test(pActor) )
        { eTest = Collision.eTest.eTEST_COLLISION; }

        return eTest;
    }

    /**
     * あたり判定
     */
    public Collision.eTest Test(ActorManager pActorMgr)
    {
        // Same merge again, with the whole actor manager passed to each sub-manager.
        Collision.eTest eTest = Collision.eTest.eTEST_NONE;

        // デバック
        if( false == m_bEnableTest ){ return eTest; }

        // Bullet
        if( Collision.eTest.eTEST_NONE != m_kBullet.Test(pActorMgr) )
        { eTest = Collision.eTest.eTEST_COLLISION; }

        // Missile
        if( Collision.eTest.eTEST_NONE != m_kMissile.Test(pActorMgr) )
        { eTest = Collision.eTest.eTEST_COLLISION; }

        // Laser
        if( Collision.eTest.eTEST_NONE != m_kLaser.Test(pActorMgr) )
        { eTest = Collision.eTest.eTEST_COLLISION; }

        return eTest;
    }

    /**
     * 一番近いショットを調べる
     */
    public float CheckNearestShot(Actor pActor)
    {
        // Returns the smallest non-negative distance any sub-manager reports, or -1 when none
        // reports one; for example bullet -1, missile 5.0 and laser 3.0 give 5.0 after the missile
        // step, then min(5.0, 3.0) = 3.0.
        float fLength  = -1.0f;
        float fLength2 = -1.0f;

        // Bullet
        fLength = m_kBullet.CheckNearestShot(pActor);
        // The negated comparison also turns NaN into -1, since NaN fails 0 <= x, so later steps
        // only see -1 or a real distance.
        if( !(0.0f <= fLength) ){ fLength = -1.0f; }

        // Missile
        fLength2 = m_kMissile.CheckNearestShot(pActor);
        // Zero counts as a real distance here, so a missile at distance 0 replaces a missing
        // bullet result or wins the min.
        if( 0.0f <= fLength2 ){
            // Bulletが無ければ
            if( 0.0f > fLength ){
                fLength = fLength2;
            }
            // Bulletと比べる
            else {
                fLength = Math.min( fLength, fLength2 );
            }
        }

        // Laser
        fLength2 = m_kLaser.CheckNearestShot(pActor);
        // The laser result is merged the same way, against the combined bullet and missile result.
        if( 0.0f <= fLength2 ){
            // 他のショットが無ければ
            if( 0.0f > fLength ){
                fLength = fLength2;
            }
            // 他のショットと比べる
            else {
                fLength = Math.min( fLength, fLength2 );
            }
        }

        return fLength;
    }

    /**
     * ステージ設定
     */
    public void SetStage(Stage pStage)
    {
        // No null check, so this must follow Initialize; each sub-manager receives the same Stage
        // reference.
        m_kBullet.SetStage(pStage);
        m_kMissile.SetStage(pStage);
        m_kLaser.SetStage(pStage);
    }

    /**
     * テスト設定
     */
    public void SetEnableTest(boolean bEnable)
    {
        // With false, every Test overload returns eTEST_NONE without calling any sub-manager;
        // Initialize, Create and Terminate set it back to true.
        m_bEnableTest = bEnable;
    }

    /**
     * 取得データの数
     */
    public int GetBulletDataNumbers()
    { return m_kBullet.GetDataNumbers(); }

    /**
     * データ取得
     */
    public ShotData GetBulletData(int iIdx)
    { return m_kBullet.GetData(iIdx); }

    /**
     * 取得データの数
     */
    public int GetMissileDataNumbers()
    { return m_kMissile.GetDataNumbers(); }

    /**
     * データ取得
     */
    public ShotData GetMissileData(int iIdx)
    { return m_kMissile.GetData(iIdx); }

    /**
     * 取得データの数
     */
    public int GetLaserDataNumbers()
    { return m_kLaser.GetDataNumbers(); }

    /**
     * データ取得
     */
    public Shot GetLaserData(int iIdx)
    { return m_kLaser.GetData(iIdx); }
}
