/*
 * Shows a full-screen opaque black quad for a short countdown between chapters, then hands over to
 * the chapter prolog. Create builds the UI camera and the quad and sets the countdown to 1. Each
 * Update before the end lowers a positive countdown and ends the phase once it reaches 0. So with
 * no input, Create is followed by one Update that goes 1 to 0, one that ends the phase, and one
 * that builds the next phase. A touch release resets the countdown to 1. After the end, Update
 * builds PhaseMainSingleModeProlog from fresh phase data only while no next phase exists.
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

//! シングルモードメインフェイズ後日談
public class PhaseMainSingleModeEpilog extends PhaseMenu {

    private WidgetFadeQuad m_kBackGround = null;    //!< 背景
    /**
     * A value of -1 means the countdown is idle and the phase never ends by itself. 0 means it
     * ends on the next Update, and a positive value counts down one per Update.
     */
    private int m_iSkipCount = -1;                  //!< 接触するとスキップする(-1の時は無視する)

    /**
     * Initialize must run before Create, because it sets up the camera that Create and Update use.
     */
    @Override
    public boolean Initialize() {

        // 親クラスの初期化
        this.InitializePhase();

        // カメラ
        if(!this.InitializeCamera()){

            return false;
        }

        // 背景
        m_kBackGround = null;

        // スキップカウント
        m_iSkipCount = -1;

        return true;
    }

    /**
     * Releases the camera first and then the background quad, stopping at the first failure. The
     * countdown is reset to idle.
     */
    @Override
    public boolean Terminate() {
        this.TerminatePhase();

        // カメラ
        if(!this.TerminateCamera()){

            return false;
        }

        // 背景
        if(!this.TerminateWidgetQuad(m_kBackGround)) {

            return false;
        }
        m_kBackGround = null;

        // スキップカウント
        m_iSkipCount = -1;

        return true;
    }

    /**
     * The cast requires a PhaseLocalData. Update and Draw use m_kBackGround without a null check,
     * so this must succeed before they run.
     */
    @Override
    public boolean Create(PhaseData data) {
        PhaseLocalData phaseData = (PhaseLocalData)data;

        // 親クラスを実行する
        this.CreatePhase(data);

        Context context = phaseData.GetContext();

        // カメラの生成
        if (!this.CreateCamera(context)) {
            return false;
        }

        Vec4 basisColor = new Vec4();
        Camera camera = m_kGameCameraUI2D.GetCamera();

        // RGBA black at full alpha, used as the quad's base colour.
        basisColor.Set(0.0f, 0.0f, 0.0f, 1.0f);

        // 背景
        m_kBackGround = this.CreateWidgetQuad(
                camera.GetScaledScreenWidth(),
                camera.GetScaledScreenHeight(),
                0.0f,
                0.0f,
                "raw",
                "png_grid",
                basisColor,
                camera,
                phaseData.GetShaderManager(),
                phaseData.GetMeshManager(),
                phaseData.GetTextureManager(),
                phaseData.GetAudio2DManager());

        // スキップカウントを再設定(実行完了までの時間)
        m_iSkipCount = 1;

        // UI操作を有効にする
        this.SetEnableUpdateControl(true);

        // The countdown was set to 1 just before, so the phase ends after two Update calls unless
        // a touch resets it.
        return true;
    }

    /**
     * The camera and background update on every call, even after the phase has ended. A failure in
     * either returns before the countdown is checked.
     */
    @Override
    public boolean Update() {
        // カメラの更新
        if (!this.UpdateCamera()) {
            return false;
        }

        // 背景の更新
        if(!m_kBackGround.Update()){

            return false;
        }

        // フェイズが終了しているか
        if (!this.IsEndPhase()) {

            // At -1 the phase waits forever, because only Create and a touch release make the
            // count non-negative.
            if(m_iSkipCount>=0){
                if(m_iSkipCount>0){
                    --m_iSkipCount;
                    // The max keeps the count at or above 0.
                    m_iSkipCount = Math.max(0,m_iSkipCount);
                }else{
                    // フェイズの実行を完了する
                    this.SetEndPhase(true);
                }
            }
        } else {

            // The cast assumes the stored phase data is the PhaseLocalData given to Create.
            PhaseLocalData kData = (PhaseLocalData) m_kPhaseData;

            // フェイズ生成(自身のフェイズ終了時に一回だけ)
            if (null == this.GetNextPhase()) {
                // The prolog receives the same mission list, with the chapter counter the previous
                // phase already advanced.
                m_kNextPhase = CreatePhaseMainSingleModeProlog(
                        kData.GetContext(),
                        kData.GetSurfaceView(),
                        kData.GetNClientFramework(),
                        kData.GetLanguage(),
                        kData.GetTokenLanguageManager(),
                        kData.GetMissionList(),
                        kData.GetLocalPlayer(),
                        kData.GetShaderManager(),
                        kData.GetMeshManager(),
                        kData.GetTextureManager(),
                        kData.GetParticleManager(),
                        kData.GetAudio2DManager());

                // UI操作を無効にする
                this.SetEnableUpdateControl(false);
            }
        }

        return true;
    }

    // 序章生成
    private Phase CreatePhaseMainSingleModeProlog(
            Context context,
            GLSurfaceView surfaceView,
            NClientFramework nClientFramework,
            GameDefine.eLanguage language,
            TokenLanguageManager tokenLanguageManager,
            MissionList missionList,
            ActorPlayer actorPlayer,
            ShaderManager shaderManager,
            MeshManager meshManager,
            TextureManager textureManager,
            ParticleManager particleManager,
            Audio2DManager audio2DManager){

        // Builds fresh PhaseLocalData from the shared managers, then runs Initialize and Create on
        // a new prolog.
        PhaseMainSingleModeProlog phase = null;

        // フェイズデータ
        PhaseLocalData phaseData = new PhaseLocalData();
        phaseData.Initialize();

        // 初期化
        phaseData.Create(
                context,
                surfaceView,
                nClientFramework,
                language,
                tokenLanguageManager,
                missionList,
                actorPlayer,
                shaderManager,
                meshManager,
                textureManager,
                particleManager,
                audio2DManager);

        // フェイズ
        phase = new PhaseMainSingleModeProlog();
        // Failure returns null without calling Terminate on the new phase.
        if (!phase.Initialize()) {
            return null;
        }

        // A null result reaches m_kNextPhase.
        if (!phase.Create(phaseData)) {
            return null;
        }

        return phase;
    }

    /**
     * Input is checked only against the enable flag. A touch release after the end therefore still
     * resets the countdown, but the countdown is no longer read once the phase has ended.
     */
    @Override
    public boolean UpdateControl(
            GameDefine.eControl control0,    //!< 空間0
            float x0,                           //!< 空間0 - 座標X
            float y0,                           //!< 空間0 - 座標Y
            float z0,                           //!< 空間0 - 座標Z
            GameDefine.eControl control1,    //!< 空間1
            float x1,                           //!< 空間1 - 座標X
            float y1,                           //!< 空間1 - 座標Y
            float z1,                           //!< 空間1 - 座標Z
            int key,                            //!< 仮想キーボード
            int deviceID,                       //!< デバイスID
            int scanCode,
            int metaState,
            String aChar,                       //!< 文字入力
            GameObject target)                  //!< 制御対象ゲームオブジェクト
    {
        // 操作可能か
        if (!this.IsEnableUpdateControl()) {
            return true;
        }

        switch (control0) {
            case eCONTROL_TOUCH_UP:{
                // Resetting to 1 restarts the wait, so repeated releases keep postponing the end.
                m_iSkipCount = 1;
            }break;
            default:
                break;
        }

        return true;
    }

    /**
     * Turns off depth testing so the 2D quad is not hidden by depth values, and culls back faces
     * with counter-clockwise winding as the front. Depth testing is turned back on afterward for
     * later drawing.
     */
    @Override
    public boolean Draw() {

        GLES20.glDisable(GLES20.GL_DEPTH_TEST);
        UtilGraphic3D.EnableCullFace();

        GLES20.glFrontFace(GLES20.GL_CCW);
        GLES20.glCullFace(GLES20.GL_BACK);

        // 背景
        if (!m_kBackGround.Draw()) {
            return false;
        }

        UtilGraphic3D.EnableCullFace();
        GLES20.glEnable(GLES20.GL_DEPTH_TEST);

        return true;
    }

    /**
     * Network packets have no effect in this phase.
     */
    @Override
    public boolean UpdatePacket(GameDefine.ePacket packet) {
        return true;
    }
}
