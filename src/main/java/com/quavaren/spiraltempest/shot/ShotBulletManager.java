/*
 * Manages the live bullets of one shooter: a fixed pool of 512 ShotDataBullet records that share
 * eight bullet behaviour objects created once. Create must run before anything else; it gets the
 * dummy mesh and texture, the scratch vector, the eight ShotBaseBullet instances and the record
 * pool. Add fills the next free record and points it at one of the shared bullets. Update compacts
 * out unused records, advances the rest and flags those the stage culls. Draw, DrawCollision, the
 * Test overloads and the distance queries then walk only the first m_iDataNumbers records, and
 * Terminate releases shots, records and dummy references in that order.
 */
package com.quavaren.spiraltempest.shot;

import android.opengl.GLES20;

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
import com.quavaren.library.utilities.UtilGraphic3D;
import com.quavaren.library.utilities.UtilRandom;
import com.quavaren.spiraltempest.actor.common.Actor;
import com.quavaren.spiraltempest.actor.manager.ActorManager;
import com.quavaren.spiraltempest.shot.bullet.ShotBulletSpearA;
import com.quavaren.spiraltempest.shot.bullet.ShotBulletSpearB;
import com.quavaren.spiraltempest.shot.bullet.ShotBulletSpearC;
import com.quavaren.spiraltempest.shot.bullet.ShotBulletTypeA;
import com.quavaren.spiraltempest.shot.bullet.ShotBulletTypeB;
import com.quavaren.spiraltempest.shot.bullet.ShotBulletTypeC;
import com.quavaren.spiraltempest.shot.bullet.ShotBulletTypeD;
import com.quavaren.spiraltempest.shot.bullet.ShotBulletTypeE;
import com.quavaren.spiraltempest.shot.common.ShotBaseBullet;
import com.quavaren.spiraltempest.shot.common.ShotData;
import com.quavaren.spiraltempest.shot.common.ShotDataBullet;
import com.quavaren.spiraltempest.shot.common.ShotDefine;
import com.quavaren.spiraltempest.stage.Stage;
import com.quavaren.spiraltempest.unit.common.Unit;

/**
 * Records 0 to m_iDataNumbers-1 are the active ones; slots past that are idle but already
 * allocated, so Add never allocates during play.
 */
public class ShotBulletManager{
    //******************************************************************************
    // 定数
    //******************************************************************************

    /** データ最大数 */
    private static final int eDATA_MAXIMUM = 512;

    //******************************************************************************
    // メンバ変数
    //******************************************************************************

    //******************************************************
    // リソース関係
    //******************************************************

    /** ショットのリスト（配列） */
    private ShotBaseBullet[] m_akShots = null;
    /** ショットデータ（配列） */
    private ShotData[] m_akData = null;
    /** データ最大数 */
    private int m_iDataMaximum = 0;
    /** データ数 */
    private int m_iDataNumbers = 0;

    /** カメラ */
    private Camera m_kCamera = null;
    /**  ステージ */
    private Stage m_kStage = null;

    /** ダミーMesh（円） */
    private Mesh m_kDummyMeshCircle = null;
    /** ダミーTexture */
    private Texture m_kDummyTexture = null;

    //******************************************************
    // 汎用関係
    //******************************************************

    /** 計算用：一時ベクトル */
    private Vec3 m_vTemp = null;

    //******************************************************************************
    // メンバ関数
    //******************************************************************************

    /**************************************************************************************
     * 初期化.
     **************************************************************************************/
    public boolean Initialize() {
        //******************************************************
        // メンバ変数の初期化
        //******************************************************

        //ショット
        m_akShots = null;

        //データ数の配列（データ）
        m_akData = null;
        //データ数最大数
        m_iDataMaximum = 0;
        //データ数
        m_iDataNumbers = 0;

        //カメラ
        m_kCamera = null;
        //ステージ
        m_kStage = null;

        //ダミーMesh（円）
        m_kDummyMeshCircle = null;

        //ダミーTexture
        m_kDummyTexture = null;

        //計算用：一時ベクトル
        m_vTemp = null;

        // Initialize only clears references. Create must follow before Update, Draw, Add or any
        // query, since they all read the arrays and m_vTemp.
        return true;
    }

    /**************************************************************************************
     * 開放.
     **************************************************************************************/
    public boolean Terminate() {
        // Shots are terminated before the records that refer to them, then the dummy references.
        // The first failing step stops Terminate and leaves the later resources unreleased.
        if(!TerminateShots()) {
            return false;
        }

        if(!TerminateData()) {
            return false;
        }

        if(!TerminateDummy()) {
            return false;
        }

        //******************************************************
        // メンバ変数開放
        //******************************************************

        m_kCamera = null;
        m_kStage  = null;

        m_vTemp = null;

        return true;
    }

    /**************************************************************************************
     * 開放：ショットの開放.
     **************************************************************************************/
    protected boolean TerminateShots() {
        //ショットの開放（配列）
        if(null != m_akShots) {
            // A slot can be null if a bullet's creation failed in CreateShots, so each slot is
            // checked before Terminate is called on it.
            final int iShotMakimum = m_akShots.length;
            for(int iShot = 0; iShot < iShotMakimum; iShot++) {
                //ショット開放
                if(null != m_akShots[iShot] && !m_akShots[iShot].Terminate()) {
                    // A failing bullet stops the loop and leaves this slot and the ones after it
                    // in the array.
                    return false;
                }
                //ショット削除
                m_akShots[iShot] = null;
            }

            //配列を解放
            m_akShots = null;
        }

        return true;
    }

    /**************************************************************************************
     * 開放：ショットデータの開放.
     **************************************************************************************/
    protected boolean TerminateData() {
        //データの開放
        if(null != m_akData) {
            // Walks the full allocated length rather than m_iDataNumbers, because every pool slot
            // holds its own ShotData built in CreateData.
            final int iDataMaximum = m_akData.length;
            for(int iData = 0; iData < iDataMaximum; iData++) {
                //ショットデータ開放
                if(!m_akData[iData].Terminate()) {
                    return false;
                }
                //ショットデータ削除
                m_akData[iData] = null;
            }

            //配列を解放
            m_akData = null;
            //データ数最大数
            m_iDataMaximum = 0;
            //データ数
            m_iDataNumbers = 0;
        }

        return true;
    }

    /**************************************************************************************
     * 開放：ダミーの開放.
     **************************************************************************************/
    protected boolean TerminateDummy() {
        //ダミーMesh（円）
        if(null != m_kDummyMeshCircle) {
            //参照カウントを下げる
            m_kDummyMeshCircle.DecreaseReference();
            // The mesh came from the MeshManager, so this manager only lowers its reference count
            // and forgets it.
            m_kDummyMeshCircle = null;
        }

        //ダミーTexture
        if(null != m_kDummyTexture) {
            //参照カウントを下げる
            m_kDummyTexture.DecreaseReference();
            // Same for the texture obtained from the TextureManager.
            m_kDummyTexture = null;
        }

        return true;
    }

    /**************************************************************************************
     * 作成.
     **************************************************************************************/
    public boolean Create(Camera         kCamera,
                          UtilRandom     kUtilRandom,
                          ShaderManager  kShaderManager,
                          MeshManager    kMeshManager,
                          TextureManager kTextureManager,
                          ParticleManager kParticleManager) {
        //******************************************************
        // 登録
        //******************************************************

        m_kStage  = null;
        // The stage is cleared on every Create, so culling in Update stays off until SetStage
        // supplies one.
        m_kCamera = kCamera;

        //******************************************************
        // ダミー作成
        //******************************************************

        if(!CreateDummy(kShaderManager, kMeshManager, kTextureManager) ) {
            return false;
        }

        //******************************************************
        // 計算用：一時変数生成
        //******************************************************

        m_vTemp = new Vec3();
        // Shared scratch vector for CalcShotLengthSqared; it must exist before any distance query,
        // and each query overwrites its contents.
        m_vTemp.Set(0.0f, 0.0f, 0.0f);

        //******************************************************
        // ショット作成
        //******************************************************

        if(!CreateShots(kUtilRandom, kShaderManager, kMeshManager, kTextureManager, kParticleManager)) {
            // The shared bullets are created here and the record pool afterwards; a record is
            // linked to a bullet only later, in Add.
            return false;
        }

        //******************************************************
        // ショットデータ作成
        //******************************************************

        if(!CreateData()) {
            return false;
        }

        return true;
    }

    /**************************************************************************************
     * 作成：ショット作成.
     **************************************************************************************/
    protected boolean CreateShots(UtilRandom     kUtilRandom,
                                  ShaderManager  kShaderManager,
                                  MeshManager    kMeshManager,
                                  TextureManager kTextureManager,
                                  ParticleManager kParticleManager) {

        //******************************************************
        // ショット（配列：8種類）
        // ※ Data側では、ここで作成したShotを使用する
        //******************************************************

        m_akShots = new ShotBaseBullet[ShotDefine.eSHOT_BULLET_MAXIMUM];

        // One local is reused for each new instance; each is handed to CreateShotBullet, which
        // returns that same object or null.
        ShotBaseBullet kShotTemp = null;

        /// ショット：タイプA
        kShotTemp = new ShotBulletTypeA();
        // Slot order is the shot index Add takes: 0 to 4 hold types A to E and 5 to 7 hold spear
        // types A to C, so iShot 5 selects ShotBulletSpearA.
        m_akShots[0] = CreateShotBullet(
                kShotTemp,
                kUtilRandom,
                kShaderManager, kMeshManager, kTextureManager, kParticleManager);

        /// ショット：タイプB
        kShotTemp = new ShotBulletTypeB();
        m_akShots[1] = CreateShotBullet(
                kShotTemp,
                kUtilRandom,
                kShaderManager, kMeshManager, kTextureManager, kParticleManager);

        /// ショット：タイプC
        kShotTemp = new ShotBulletTypeC();
        m_akShots[2] = CreateShotBullet(
                kShotTemp,
                kUtilRandom,
                kShaderManager, kMeshManager, kTextureManager, kParticleManager);

        /// ショット：タイプD
        kShotTemp = new ShotBulletTypeD();
        m_akShots[3] = CreateShotBullet(
                kShotTemp,
                kUtilRandom,
                kShaderManager, kMeshManager, kTextureManager, kParticleManager);

        /// ショット：タイプE
        kShotTemp = new ShotBulletTypeE();
        m_akShots[4] = CreateShotBullet(
                kShotTemp,
                kUtilRandom,
                kShaderManager, kMeshManager, kTextureManager, kParticleManager);

        /// ショット：破槍タイプA
        kShotTemp = new ShotBulletSpearA();
        m_akShots[5] = CreateShotBullet(
                kShotTemp,
                kUtilRandom,
                kShaderManager, kMeshManager, kTextureManager, kParticleManager);

        /// ショット：破槍タイプB
        kShotTemp = new ShotBulletSpearB();
        m_akShots[6] = CreateShotBullet(
                kShotTemp,
                kUtilRandom,
                kShaderManager, kMeshManager, kTextureManager, kParticleManager);

        /// ショット：破槍タイプC
        kShotTemp = new ShotBulletSpearC();
        m_akShots[7] = CreateShotBullet(
                kShotTemp,
                kUtilRandom,
                kShaderManager, kMeshManager, kTextureManager, kParticleManager);

        // All eight creations run even if one fails; this pass then makes CreateShots fail on any
        // null slot, whether from a failed creation or one not assigned above.
        for(int iShot = 0; iShot < m_akShots.length; iShot++) {
            if(null == m_akShots[iShot]) {
                return false;
            }
        }

        return true;
    }

    /**************************************************************************************
     * 作成：ショット作成（共通処理）.
     **************************************************************************************/
    private ShotBaseBullet CreateShotBullet(
            ShotBaseBullet kShotTemp,
            UtilRandom     kUtilRandom,
            ShaderManager  kShaderManager,
            MeshManager    kMeshManager,
            TextureManager kTextureManager,
            ParticleManager kParticleManager) {
        //初期化
        if(!kShotTemp.Initialize()) {
            // The bullet's own Initialize and Create decide success; a null return is what
            // CreateShots checks for.
            return null;
        }
        //作成
        if(!kShotTemp.Create(
                m_kCamera,
                kUtilRandom,
                kMeshManager, kShaderManager, kTextureManager, kParticleManager)) {
            // The mesh manager goes before the shader manager in this call, the reverse of this
            // method's own parameter order.
            return null;
        }

        return kShotTemp;
    }

    /**************************************************************************************
     * 作成：ショットデータ.
     **************************************************************************************/
    protected boolean CreateData() {
        //******************************************************
        // データ
        //******************************************************

        //データ数分の領域を確保
        m_akData = new ShotData[eDATA_MAXIMUM];
        // m_iDataMaximum mirrors the pool size, 512, and bounds this setup loop; the count of live
        // records starts at zero.
        m_iDataMaximum = eDATA_MAXIMUM;
        m_iDataNumbers = 0;

        //データの初期設定
        for(int iData = 0; iData < m_iDataMaximum; iData++) {
            //データの生成
            ShotDataBullet kShotData = new ShotDataBullet();
            //初期化
            if(!kShotData.Initialize()) {
                // A record that fails to initialize or create stops setup at that slot, and Create
                // reports failure.
                return false;
            }
            //作成
            if(!kShotData.Create() ) {
                return false;
            }
            m_akData[iData] = kShotData;
        }

        return true;
    }

    /**************************************************************************************
     * 作成：ダミーの作成.
     **************************************************************************************/
    protected boolean CreateDummy(ShaderManager  kShaderManager,
                                  MeshManager    kMeshManager,
                                  TextureManager kTextureManager) {
        m_kDummyMeshCircle = kMeshManager.CreateMeshCircle(1.0f, (short)12, 0.0f, 0.0f);
        //******************************************************
        // テクスチャ
        //******************************************************

        m_kDummyTexture = kTextureManager.Add(Texture.eTexture.eTEXTURE_2D,
                "png_texture_1d_001", "raw");
        // The texture is looked up by the raw resource name png_texture_1d_001; a null result
        // makes Create fail.
        if(null == m_kDummyTexture) {
            return false;
        }
        return true;
    }

    /**************************************************************************************
     * 更新.
     **************************************************************************************/
    public boolean Update() {
        //******************************************************
        // 不使用状態のデータは、削除する（Sort）
        //******************************************************

        //複製データ数
        int iDataNumbers = m_iDataNumbers;

        //データのチェック
        for(int iData = 0; iData < m_iDataNumbers; iData++) {
            //使用状態のデータ以外は削除
            if(!m_akData[iData].GetUse()) {
                //データの削除
                if(!Delete(iData)) {
                    // Delete shifts the later records down and lowers m_iDataNumbers itself, which
                    // also shortens this loop's bound.
                    return false;
                }
                //データ数を減らす
                iDataNumbers--;
                // The local count is lowered in step with Delete, and iData is stepped back so the
                // record just moved into this index is checked as well. Example: with five records
                // and index 1 unused, Delete(1) copies records 2 to 4 into 1 to 3, the count
                // becomes 4, and index 1 is examined again.
                iData--;
            }
        }
        //データ数の復元
        m_iDataNumbers = iDataNumbers;

        //******************************************************
        // データの更新
        //******************************************************

        for(int iData = 0; iData < m_iDataNumbers; iData++) {
            //更新
            if(!m_akData[iData].Update()) {
                // A record whose Update fails stops the whole Update with false, and the culling
                // pass below is skipped for that frame.
                return false;
            }
        }

        //******************************************************
        // カリング
        //******************************************************

        if(null != m_kStage) {
            // Culling runs only once SetStage has supplied a stage.
            for(int iData = 0; iData < m_iDataNumbers; iData++) {
                if(!m_akData[iData].GetUse()) {
                    continue;
                }

                //座標取得
                Vec3 vRefPos = m_akData[iData].GetPosition();

                //カリング用チェック
                if(m_kStage.IsCull(vRefPos)) {
                    // Culled records are only flagged here. They are removed by the compaction at
                    // the start of the next Update, and until then they are still counted by
                    // m_iDataNumbers and visited by Draw and the Test overloads.
                    m_akData[iData].SetUse(false);
                }
            }
        }

        return true;
    }

    /**************************************************************************************
     * ショット消去.
     **************************************************************************************/
    public void ClearShot() {
        for(int iData = 0; iData < m_iDataNumbers; iData++) {
            // Records are only flagged unused; the count drops at the next Update.
            m_akData[iData].SetUse(false);
        }
    }

    /**************************************************************************************
     * 描画.
     **************************************************************************************/
    public boolean Draw()
    {
        //******************************************************
        // 描画設定
        //******************************************************

        //描画に必要な設定
        UtilGraphic3D.DisableCullFace();
        // While the records draw, face culling is off and blending is source alpha over one minus
        // source alpha; both settings are restored after the loop.
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

        //******************************************************
        // データの描画
        //******************************************************

        //データ
        for(int iData = 0; iData < m_iDataNumbers; iData++)
        {
            //描画
            if(!m_akData[iData].Draw() ) {
                return false;
            }
        }

        //******************************************************
        // 描画戻し
        //******************************************************

        GLES20.glDisable(GLES20.GL_BLEND);
        UtilGraphic3D.EnableCullFace();

        return true;
    }

    /**************************************************************************************
     * 判定描画.
     **************************************************************************************/
    public boolean DrawCollision(
            Shader shader,
            Mesh kMeshDraw,
            Vec4 vMaterial,
            Texture texture,
            Mat44 matView, Mat44 matProj
    ) {
        // The caller's vMaterial is overwritten with white at alpha 0.5, and the caller sees that
        // change after the call.
        vMaterial.Set(1.0f, 1.0f, 1.0f, 0.5f);

        //******************************************************
        // 描画設定
        //******************************************************
        //加算ブレンドに設定
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);
        UtilGraphic3D.DisableCullFace();
        GLES20.glEnable(GLES20.GL_BLEND);
        // Additive blending with depth testing off, so overlapping hit areas add up in brightness
        // and are drawn regardless of depth.
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);

        //******************************************************
        // シェーダー設定
        //******************************************************

        //アップロード開始
        shader.UploadBegin();

        //マテリアルのアップロード
        shader.UploadMaterialDiffuse(vMaterial);
        //テクスチャのアップロード
        shader.UploadMaterialTexture(texture.GetTextureId());
        //頂点データのアップロード
        shader.UploadVertex(kMeshDraw.GetVertex().GetBuffer());

        //******************************************************
        // 描画
        // ※ 各データの描画そのものは、ShotDataにより行う
        //******************************************************

        for(int iData = 0; iData < m_iDataNumbers; iData++)
        {
            //判定描画
            if(!m_akData[iData].DrawCollision(
                    shader, kMeshDraw,
                    matView, matProj) ) {
                // Depth test, face culling and blending are put back before the failure is
                // returned, the same as on the normal path below.
                GLES20.glDisable(GLES20.GL_BLEND);
                GLES20.glEnable(GLES20.GL_DEPTH_TEST);
                UtilGraphic3D.EnableCullFace();
                return false;
            }
        }

        //アルファ設定を戻す
        GLES20.glDisable(GLES20.GL_BLEND);
        GLES20.glEnable(GLES20.GL_DEPTH_TEST);
        UtilGraphic3D.EnableCullFace();

        return true;
    }

    /**************************************************************************************
     * 追加.
     * @param iId                   ショットId
     * @param iShot                 ショット（種類）
     * @param iPower                攻撃力
     * @param iExtraEnergy          EXゲージ増加量
     * @param iScore                得点
     * @param fPosX                 座標X
     * @param fPosY                 座標Y
     * @param fPosZ                 座標Z
     * @param fRotX                 回転角X
     * @param fRotY                 回転角Y
     * @param fRotZ                 回転角Z
     * @param fScaleX               拡大率X
     * @param fScaleY               拡大率Y
     * @param fScaleZ               拡大率Z
     * @param fScaleMaxX            拡大率最大X
     * @param fScaleMaxY            拡大率最大Y
     * @param fScaleMaxZ            拡大率最大Z
     * @param fScaleForceX          拡大率変動値X
     * @param fScaleForceY          拡大率変動値Y
     * @param fScaleForceZ          拡大率変動値Z
     * @param fVecMX                移動ベクトルX
     * @param fVecMY                移動ベクトルY
     * @param fVecMZ                移動ベクトルZ
     * @param fForceMove            移動量
     * @param fVecRX                回転ベクトルX
     * @param fVecRY                回転ベクトルY
     * @param fVecRZ                回転ベクトルZ
     * @param kUnitOwner            所有者ユニット
     * @param vTargetPos            ターゲット座標
     *
     * @return                      <true:成功 / false:失敗>
     **************************************************************************************/
    public boolean Add(
            int     iId,
            int     iShot,
            int     iPower,
            int     iExtraEnergy,
            int     iScore,
            float   fPosX,       float fPosY,       float fPosZ,
            float   fRotX,       float fRotY,       float fRotZ,
            float   fScaleX,     float fScaleY,     float fScaleZ,
            float   fScaleMaxX,  float fScaleMaxY,  float fScaleMaxZ,
            float   fScaleForceX,float fScaleForceY,float fScaleForceZ,
            float   fVecMX,      float fVecMY,      float fVecMZ,
            float   fForceMove,
            float   fVecRX,      float fVecRY,      float fVecRZ,
            Unit    kUnitOwner,
            Vec3    vTargetPos) {
        //******************************************************
        // データ数
        //******************************************************

        //最大数チェック
        if(eDATA_MAXIMUM == m_iDataNumbers) {
            //領域が足りない
            //終了
            return true;
        }

        //******************************************************
        // 設定
        //******************************************************

        if(8 == iShot) {
            //******************************************************
            // ショットの種類数と同じ（該当ショットがない）
            //******************************************************
            return false;
        }

        //使用
        m_akData[m_iDataNumbers].SetUse(true); //使用

        //******************************************************
        // 登録
        //******************************************************

        //ショットId
        m_akData[m_iDataNumbers].SetId(iId);
        //ショット
        m_akData[m_iDataNumbers].SetShot(m_akShots[iShot]);
        //所有者
        m_akData[m_iDataNumbers].SetOwnerUnit(kUnitOwner);

        //座標
        m_akData[m_iDataNumbers].SetPosition(fPosX, fPosY, fPosZ);
        //回転角
        m_akData[m_iDataNumbers].SetRotation(fRotX, fRotY, fRotZ);
        //拡大率
        m_akData[m_iDataNumbers].SetScale(fScaleX, fScaleY, fScaleZ);

        //最大拡大率
        m_akData[m_iDataNumbers].SetScaleMaximum(fScaleMaxX, fScaleMaxY, fScaleMaxZ);
        //拡大率変動値
        m_akData[m_iDataNumbers].SetScaleForce(fScaleForceX, fScaleForceY, fScaleForceZ);

        //移動ベクトル
        m_akData[m_iDataNumbers].SetMoveVector(fVecMX, fVecMY, fVecMZ);
        //移動量
        m_akData[m_iDataNumbers].SetMoveForce(fForceMove);
        //回転量
        m_akData[m_iDataNumbers].SetRotateForce(fVecRX, fVecRY, fVecRZ);

        //追尾ショット用のターゲット座標
        m_akData[m_iDataNumbers].SetTargetPosition(vTargetPos);

        //カメラ
        m_akData[m_iDataNumbers].SetCamera(m_kCamera);

        //初回更新
        m_akData[m_iDataNumbers].SetFirstUpdate(true);

        //攻撃力
        m_akData[m_iDataNumbers].SetPower(iPower);
        //EXゲージ増加量
        m_akData[m_iDataNumbers].SetExtraEnergy(iExtraEnergy);
        //スコア
        m_akData[m_iDataNumbers].SetScore(iScore);

        //******************************************************
        // データ数を増やしとく
        //******************************************************

        m_iDataNumbers++;

        // A full pool of 512 records also returns true without adding anything, so true does not
        // prove a shot was created. iShot 8, one past the last slot CreateShots fills, returns
        // false. Each accepted shot takes record m_iDataNumbers, is linked to the shared bullet
        // m_akShots[iShot] and the manager's camera, and is flagged for a first update before the
        // count grows.
        return true;
    }

    /**************************************************************************************
     * 削除.
     * @param iIndex      削除対象のDataIndex
     **************************************************************************************/
    public boolean Delete(int iIndex) {
        //ショットデータ数
        if(0 == m_iDataNumbers) {
            // With no records there is nothing to remove, so the call succeeds without changes.
            return true;
        }

        //使用フラグを落とす
        m_akData[iIndex].SetUse(false);

        //最後尾でなければ、後ろのデータを前に詰める
        if(iIndex != (m_iDataNumbers - 1) && 1 < m_iDataNumbers)
        {
            // Later records are copied one slot down with ShotData.Copy rather than by swapping
            // references, so each slot keeps its own object, and the old last slot keeps a
            // duplicate that falls outside the new count. Example: with count 4, deleting index 1
            // copies slots 2 and 3 into 1 and 2, and the count becomes 3.
            for(int iDataNew = iIndex + 1; iDataNew < m_iDataNumbers; iDataNew++)
            {
                ShotData kRefData = m_akData[iDataNew];
                m_akData[iDataNew - 1].Copy(kRefData);
            }
        }

        m_iDataNumbers--;

        return true;
    }

    /**************************************************************************************
     * 判定処理（通常）.
     **************************************************************************************/
    public Collision.eTest Test(Collision kCollision) {
        // The loop does not stop at the first hit, so the Test of every active record runs; the
        // result only says whether at least one record hit.
        Collision.eTest eResult = Collision.eTest.eTEST_NONE;

        //ショット数分のチェック
        for(int iData = 0; iData < m_iDataNumbers; iData++)
        {
            //衝突判定
            if(Collision.eTest.eTEST_NONE != m_akData[iData].Test(kCollision))
            {
                eResult = Collision.eTest.eTEST_COLLISION;
            }
        }

        return eResult;
    }

    /**************************************************************************************
     * 判定処理.
     * @param kActorEnemy       対象のアクター
     *
     * @return                  <eTEST_NONE:なにもなし / eTEST_COLLISION:当たった>
     **************************************************************************************/
    public Collision.eTest Test(Actor kActorEnemy) {
        Collision.eTest eResult = Collision.eTest.eTEST_NONE;

        // Actors that report shot tests as disabled are skipped entirely and yield eTEST_NONE.
        if(kActorEnemy.IsEnableShotTest()) {
            //ショット数分のチェック
            for (int iData = 0; iData < m_iDataNumbers; iData++) {
                //衝突判定
                if (Collision.eTest.eTEST_NONE != m_akData[iData].Test(kActorEnemy)) {
                    eResult = Collision.eTest.eTEST_COLLISION;
                }
            }
        }

        return eResult;
    }

    /**************************************************************************************
     * 判定処理（アクター管理）.
     * @param kActorEnemyManager       対象のアクター（アクター配列）
     *
     * @return                         <eTEST_NONE:なにもなし / eTEST_COLLISION:当たった>
     **************************************************************************************/
    public Collision.eTest Test(ActorManager kActorEnemyManager) {
        Collision.eTest eResult = Collision.eTest.eTEST_NONE;

        //全体のアクターのループ
        for(int iEnemy = 0; iEnemy < kActorEnemyManager.GetDataActorNumbers(); iEnemy++) {
            //Actor
            Actor kActorEnemy = kActorEnemyManager.GetDataActor(iEnemy);
            //衝突判定
            if(Collision.eTest.eTEST_NONE != Test(kActorEnemy) ) {
                // The result is eTEST_COLLISION if any record hit any actor. The actor count is
                // read again on each iteration.
                eResult = Collision.eTest.eTEST_COLLISION;
            }
        }

        return eResult;
    }

    /**************************************************************************************
     * アクターに一番近いショットとの距離（二乗）を計算.
     * @param kActor        アクター
     **************************************************************************************/
    public float CheckNearestShot(Actor kActor) {
        // -1 means there is no in-use record; a real squared distance is never negative, so the
        // sign tells the two cases apart.
        float fLengthMin = -1.0f;

        //ショットがあれば
        if(0 != m_iDataNumbers) {
            //初期値（先頭のショット）
            fLengthMin = CalcShotLengthSqared(kActor, 0);

            //全ショットの最小値
            for(int iShot = 0; iShot < m_iDataNumbers; iShot++) {
                // The loop starts again at index 0, which only compares the seed with itself;
                // unused records return -1 and are skipped by the 0 <= check. Example: values -1,
                // 9 and 4 give a seed of -1. The 9 replaces it because the minimum is still
                // negative, then 4 replaces 9, so 4 is returned.
                float fLength = CalcShotLengthSqared(kActor, iShot);
                if(0.0f <= fLength && (fLengthMin < 0.0f || fLength < fLengthMin)) {
                    fLengthMin = fLength;
                }
            }
        }

        return fLengthMin;
    }

    /**************************************************************************************
     * アクターとショットの距離（二乗）を計算.
     * @param kActor        アクター
     * @param iShot         ショットインデックス
     **************************************************************************************/
    public float CalcShotLengthSqared(Actor kActor, int iShot) {
        //ショットデータ取得
        ShotData kData = m_akData[iShot];

        //使用されていない
        if(!kData.GetUse()) {
            // -1 marks an unused record, which CheckNearestShot skips.
            return -1.0f;
        }

        //ベクトル途中計算（座標差分）
        m_vTemp.Subtract(kActor.GetPosition(), kData.GetPosition());

        //方向ベクトルの長さを求める
        float fLengthSq = m_vTemp.LengthSquared(m_vTemp);
        // Returned squared, with no square root taken, so callers compare it against squared
        // distances. The value is computed in the shared m_vTemp, so the next query overwrites
        // that vector.
        return fLengthSq;
    }

    /**************************************************************************************
     * ステージ設定.
     * @param  kStage                ステージ（カリング用）
     **************************************************************************************/
    public void SetStage(Stage kStage) {
        // Passing null turns culling in Update off again.
        m_kStage = kStage;
    }

    /**************************************************************************************
     * データ数を取得.
     **************************************************************************************/
    public int GetDataNumbers() {
        return m_iDataNumbers;
    }

    /**************************************************************************************
     * データを取得する.
     * @param iIndex         ショットデータのインデックス
     **************************************************************************************/
    public ShotData GetData(int iIndex) {
        // Indices from GetDataNumbers() up to 511 still return allocated but inactive records.
        return m_akData[iIndex];
    }
}
