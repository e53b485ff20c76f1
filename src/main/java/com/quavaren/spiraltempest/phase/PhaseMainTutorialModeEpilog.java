/*
 * Shows a full-screen black quad for a short count of frames after the tutorial and then builds
 * the tutorial prolog phase. Initialize must run before Create. Create builds the UI camera and
 * the quad, sets m_iSkipCount to 1 and enables control. Update counts down and marks the phase
 * ended at zero, then builds the next phase once from the same PhaseLocalData. A touch release
 * sets the count back to 1, and no score is read or changed here.
 */
package com.quavaren.spiraltempest.phase;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import com.quavaren.library.audio.Audio2DManager;
import com.quavaren.library.graphic3d.camera.Camera;
import com.quavaren.library.graphic3d.mesh.MeshManager;
import com.quavaren.library.graphic3d.shader.ShaderManager;
import com.quavaren.library.graphic3d.texture.TextureManager;
import com.quavaren.library.graphic3d.type.Vec4;
import com.quavaren.library.particle.ParticleManager;
import com.quavaren.library.utilities.UtilGraphic3D;
import com.quavaren.spiraltempest.actor.common.player.ActorPlayer;
import com.quavaren.spiraltempest.common.GameDefine;
import com.quavaren.spiraltempest.common.GameObject;
import com.quavaren.spiraltempest.mission.list.MissionList;
import com.quavaren.spiraltempest.network.NClientFramework;
import com.quavaren.spiraltempest.phase.data.PhaseData;
import com.quavaren.spiraltempest.phase.data.PhaseLocalData;
import com.quavaren.spiraltempest.token.TokenLanguageManager;
import com.quavaren.spiraltempest.widget.WidgetFadeQuad;

public class PhaseMainTutorialModeEpilog extends PhaseMenu
{
    /* =============================================================== */
    /* 変数定義                                                         */
    /* =============================================================== */
    private WidgetFadeQuad  m_pkBackGround  =null;          //!< バックグランド
    /**
     * Frames left before the phase ends. At -1 it is idle and Update never ends the phase; Create
     * and touch releases set it to 1.
     */
    private int	            m_iSkipCount    =-1;            //!< スキップカウント


    /**
     * 初期処理
     *
     * @return 成功すれば true を返却。
     */
    @Override
    public boolean Initialize() {

        //フェーズ初期化
        InitializePhase();

        //カメラ初期化
        if(!InitializeCamera()) {
            return false;
        }

        // Starting idle means only Create can start the countdown.
        m_pkBackGround =null;
        m_iSkipCount   =-1;

        return true;
    }

    /**
     * 終了処理
     *
     * @return 成功すれば true を返却。
     */
    @Override
    public boolean Terminate() {

        //フェーズ終了
        TerminatePhase();

        //カメラ終了
        if(!TerminateCamera()) {
            return false;
        }

        //バックグランド解放
        if(!TerminateWidgetQuad(m_pkBackGround)) {
            return false;
        }

        // The reference is cleared only after the quad has been released without error.
        m_pkBackGround =null;
        m_iSkipCount   =-1;

        return true;
    }

    /**
     * 作成処理
     *
     * @param pkPhaseData フェーズデータ
     * @return 成功すれば true を返却。
     */
    @Override
    public boolean Create(PhaseData pkPhaseData) {

        // Create requires a PhaseLocalData; any other PhaseData subclass makes this cast throw
        // ClassCastException.
        PhaseLocalData  pkData  =(PhaseLocalData)pkPhaseData;

        //フェーズ作成
        CreatePhase(pkPhaseData);

        //カメラ作成
        if(!CreateCamera(pkData.GetContext())) {
            return false;
        }

        // The UI 2D camera exists only after CreateCamera succeeds, so the quad has to be created
        // after it.
        Camera kCamera =m_kGameCameraUI2D.GetCamera();
        Vec4 kBackColor =new Vec4();

        //バックグランド作成
        kBackColor.Set(0.0f,0.0f,0.0f,1.0f);
        // Opaque black quad the size of the scaled screen, placed at offset 0,0. Update and Draw
        // use it on every frame.
        m_pkBackGround =CreateWidgetQuad(
                kCamera.GetScaledScreenWidth(),kCamera.GetScaledScreenHeight(),
                0.0f,0.0f,
                "raw","png_grid",kBackColor,kCamera,
                pkData.GetShaderManager(),
                pkData.GetMeshManager(),
                pkData.GetTextureManager(),
                pkData.GetAudio2DManager());
        // With 1: the first Update makes it 0, the second marks the phase ended, and the third
        // builds the prolog phase.
        m_iSkipCount =1;

        // Touch releases are accepted from here until the prolog phase has been built.
        SetEnableUpdateControl(true);

        return true;
    }

    /**
     * 更新処理
     *
     * @return 成功すれば true を返却。
     */
    @Override
    public boolean Update() {

        //カメラ更新
        if(!UpdateCamera()) {
            return false;
        }

        //バックグランド更新
        if(!m_pkBackGround.Update()) {
            return false;
        }

        // The countdown runs only before the phase ends; after that, each frame goes to the
        // transition branch.
        if(IsEndPhase() == false) { //ブランク時間を消化する

            if(m_iSkipCount >= 0) { //ﾌｪｰﾄﾞｱｳﾄ状態

                if(m_iSkipCount > 0) {  //ｶｳﾝﾄ消化
                    m_iSkipCount--;
                    // The count stays at zero or above, so the end branch is taken on the next
                    // frame.
                    m_iSkipCount =Math.max(0,m_iSkipCount);

                } else {
                    //ﾌｪｰｽﾞ終了
                    SetEndPhase(true);
                }
            }

        } else { //遷移フェーズを作る

            // The data is read back as the PhaseLocalData type that Create required.
            PhaseLocalData	pkData =(PhaseLocalData)m_kPhaseData;

            // The prolog phase is built only while no next phase is set, and a null result leaves
            // room to retry on a later frame.
            if(GetNextPhase() == null) {

                //チュートリアルプロローグ
                m_kNextPhase =CreatePhaseMainTutorialModeProlog(
                        pkData.GetContext(),
                        pkData.GetSurfaceView(),
                        pkData.GetNClientFramework(),
                        pkData.GetLanguage(),
                        pkData.GetTokenLanguageManager(),
                        pkData.GetMissionList(),
                        pkData.GetLocalPlayer(),
                        pkData.GetShaderManager(),
                        pkData.GetMeshManager(),
                        pkData.GetTextureManager(),
                        pkData.GetParticleManager(),
                        pkData.GetAudio2DManager());

                //GUIの操作は無効化
                SetEnableUpdateControl(false);
            }
        }

        return true;
    }

    /**
     * PhaseMainTutorialModeProlog作成処理
     *
     * @param context 　　　　　　　コンテキスト
     * @param surface_view　　　　　サーフェースビュー
     * @param n_client_framework      ネットフレームワーク
     * @param language　　　　　　　言語
     * @param token_language_manager 言語トークンマネージャー
     * @param missionList　　　　　　ミッションリスト
     * @param player　　　　　　　　プレイヤーアクター
     * @param shader_manager　　　　シェーダーマネージャー
     * @return
     */
    private Phase CreatePhaseMainTutorialModeProlog(
            Context context,
            GLSurfaceView surface_view,
            NClientFramework n_client_framework,
            GameDefine.eLanguage language,
            TokenLanguageManager token_language_manager,
            MissionList missionList,
            ActorPlayer player,
            ShaderManager shader_manager,
            MeshManager mesh_manager,
            TextureManager texture_manager,
            ParticleManager particle_manager,
            Audio2DManager audio_2d_manager) {

        //フェーズデータ作成
        PhaseLocalData kLocalData =new PhaseLocalData();

        // The prolog phase gets a new PhaseLocalData that carries over every shared object from
        // this phase.
        kLocalData.Initialize();
        kLocalData.Create(
                context,
                surface_view,
                n_client_framework,
                language,
                token_language_manager,
                missionList,
                player,
                shader_manager,
                mesh_manager,
                texture_manager,
                particle_manager,
                audio_2d_manager);

        //次フェーズ準備
        PhaseMainTutorialModeProlog pkNewPhase =new PhaseMainTutorialModeProlog();

        // Either step failing returns null, which leaves the next phase unset.
        if(!pkNewPhase.Initialize()){
            return null;
        }

        if(!pkNewPhase.Create(kLocalData)){
            return null;
        }

        return pkNewPhase;
    }

    /**
     * 操作更新
     *
     * @param eControl	操作系
     * @param fPower	操作パワー
     * @param fDirX	操作方向
     * @param fDirY	操作方向
     * @param eControlSub	操作系(サブ)
     * @param fPowerSub		操作パワー(サブ)
     * @param fDirXSub  	操作方向(サブ)
     * @param fDirYSub  	操作方向(サブ)
     * @param iTouchID		ﾀｯﾁID
     * @param iTouchSubID	ﾀｯﾁID(サブ)
     * @param iButton	ﾎﾞﾀﾝﾋﾞｯﾄ
     * @param iButtonOld ﾎﾞﾀﾝﾋﾞｯﾄ(過去)
     * @param pkKeyCode	ｷｰｺｰﾄﾞ
     * @return 成功すれば true を返却。
     */
    @Override
    public boolean UpdateControl(
            GameDefine.eControl control,
            float fPower,float fDirX,float fDirY,
            GameDefine.eControl controlSub,
            float fPowerSub,float fDirXSub,float fDirYSub,
            int iTouchID,int iTouchSubID,int iButton,int iButtonOld,
            String pkKeyCode,GameObject pkGameObjectTop) {
        // Once the prolog phase has been built, control is disabled and touches are ignored.
        if(IsEnableUpdateControl() == false) {
            return true;
        }

        //操作系確認
        switch(control) {
            case eCONTROL_TOUCH_UP://離す
                // Each release sets the count back to 1, so repeated taps keep the black screen up
                // until one frame passes with no release.
                m_iSkipCount =1;
                break;
            default:
                break;
        }

        return true;
    }

    /**
     * 描画処理
     *
     * @return 成功すれば true を返却。
     */
    @Override
    public boolean Draw() {

        //深度テストOFF
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);
        UtilGraphic3D.EnableCullFace();
        // Back faces are culled with counter-clockwise fronts, so the quad shows only when it
        // winds counter-clockwise.
        GLES20.glFrontFace(GLES20.GL_CCW);
        GLES20.glCullFace(GLES20.GL_BACK);

        //バックグランドを描画
        if(!m_pkBackGround.Draw()) {
            // A failed quad draw returns before depth testing is turned back on.
            return false;
        }

        //カリング復帰
        UtilGraphic3D.EnableCullFace();
        // Depth testing, turned off only for the flat background, is switched back on for later
        // drawing.
        GLES20.glEnable(GLES20.GL_DEPTH_TEST);

        return true;
    }

    /**
     * パケット更新処理
     *
     * @param ePacket
     * @return 成功すれば true を返却。
     */
    @Override
    public boolean UpdatePacket(GameDefine.ePacket ePacket) {

        // This phase ignores packets and always reports success.
        return true;
    }
}
