/*
 * Runs the tutorial by owning one ActionSingleTutorialMode and passing frames, input, packets and
 * drawing to it. Create picks the tutorial script by whether the local player uses a joystick and
 * builds the action. While the phase runs, Update either advances the action or, once the action
 * reports its end, marks the phase ended. On a later Update it resets the player's score to zero
 * and builds the title menu phase. Update, UpdatePacket and Draw call the action directly, so
 * Create must have succeeded before any of them runs.
 */
package com.quavaren.spiraltempest.phase;

import android.content.Context;
import android.opengl.GLSurfaceView;

import com.quavaren.library.audio.Audio2DManager;
import com.quavaren.library.graphic3d.mesh.MeshManager;
import com.quavaren.library.graphic3d.shader.ShaderManager;
import com.quavaren.library.graphic3d.texture.TextureManager;
import com.quavaren.library.particle.ParticleManager;
import com.quavaren.spiraltempest.action.Action;
import com.quavaren.spiraltempest.action.ActionSingleTutorialMode;
import com.quavaren.spiraltempest.actor.common.player.ActorPlayer;
import com.quavaren.spiraltempest.common.GameDefine;
import com.quavaren.spiraltempest.common.GameObject;
import com.quavaren.spiraltempest.mission.list.MissionList;
import com.quavaren.spiraltempest.network.NClientFramework;
import com.quavaren.spiraltempest.phase.data.PhaseData;
import com.quavaren.spiraltempest.phase.data.PhaseLocalData;
import com.quavaren.spiraltempest.phase.data.PhaseMainTutorialModeData;
import com.quavaren.spiraltempest.score.ScoreManager;
import com.quavaren.spiraltempest.token.TokenLanguageManager;

public class PhaseMainTutorialMode extends PhaseMain
{
    /* =============================================================== */
    /* 変数定義                                                         */
    /* =============================================================== */
    private Action	m_kAction	=null;//!<アクション


    /**
     * 初期処理
     *
     * @return 成功すれば true を返却。
     */
    @Override
    public boolean Initialize() {

        //フェーズ初期化
        InitializePhase();

        // Cleared so that Terminate skips releasing an action when Create never ran.
        m_kAction =null;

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

        //アクション破棄
        if(m_kAction != null) {
            // If the action fails to terminate, Terminate returns false and keeps the reference,
            // so the action is not dropped silently.
            if(!m_kAction.Terminate()) {
                return false;
            }
            m_kAction =null;
        }

        return true;
    }

    /**
     * 作成処理
     *
     * @param kPhaseData フェーズデータ
     * @return 成功すれば true を返却。
     */
    @Override
    public boolean Create(PhaseData kPhaseData) {

        // Create requires a PhaseMainTutorialModeData; any other PhaseData subclass makes this
        // cast throw ClassCastException.
        PhaseMainTutorialModeData	kData =(PhaseMainTutorialModeData)kPhaseData;

        //フェーズ作成
        CreatePhase(kPhaseData);

        //プレイヤーアクターを取得
        ActorPlayer pkActorPlayer =kData.GetLocalPlayer();

        //フェーズアクション作成
        String		cStage  ="stage_dbg";
        // A player using a joystick gets "mission_script_tutorial_002"; anyone else gets
        // "mission_script_tutorial_001".
        String		cScript =(pkActorPlayer.IsUseJoystick() != false)?"mission_script_tutorial_002":"mission_script_tutorial_001";
        // The folder, title and subtitle are passed unchanged to the action's Create, together
        // with the fixed stage name above.
        String		cFolder ="raw";
        String		cTitle  ="TUTORIAL MODE";
        String		cSubTitle  ="HOW TO PLAY";
        // The cast keeps only the low 32 bits of the millisecond clock, so the value differs
        // between creations and can be negative. It seeds the action's random numbers.
        int     	iRandomSeed=(int)System.currentTimeMillis();
        // The style and difficulty are both passed as eUNKNOWN, since this action is built from a
        // fixed script and stage rather than from a mission list entry.
        m_kAction =CreatePhaseActionSingleMode(
                kData.GetContext(),
                kData.GetSurfaceView(),
                kData.GetTokenLanguageManager(),
                MissionList.eStyle.eUNKNOWN,
                MissionList.eDifficulty.eUNKNOWN,
                cScript,
                cStage,
                cFolder,
                cTitle,
                cSubTitle,
                iRandomSeed,
                pkActorPlayer,
                kData.GetShaderManager(),
                kData.GetMeshManager(),
                kData.GetTextureManager(),
                kData.GetParticleManager(),
                kData.GetAudio2DManager());
        // The builder returns null on any failure and has already released a partly created
        // action, so Create only reports failure here.
        if(m_kAction == null) {
            return false;
        }

        // Input starts flowing to the action once it exists; Update turns it off again after
        // building the title phase.
        SetEnableUpdateControl(true);

        return true;
    }

    /**
     * PhaseActionSingleMode作成処理
     * @param context				コンテキスト
     * @param surface_view			サーフェースビュー
     * @param token_language_manage	言語トークンマネージャー
     * @param style_id				ミッションスタイルID
     * @param difficutty_id			ミッション難易度ID
     * @param script_name			スクリプト名
     * @param stage_name			ステージ名
     * @param title					タイトル
     * @param sub_title				サブタイトル
     * @param random_seed			乱数Seed
     * @param player				プレイヤーアクター
     * @param shader_manager		シェーダーマネージャー
     * @return
     */
    private Action CreatePhaseActionSingleMode(
            Context context,
            GLSurfaceView surface_view,
            TokenLanguageManager token_language_manage,
            MissionList.eStyle style_id,
            MissionList.eDifficulty difficutty_id,
            String script_name,
            String stage_name,
            String folder_name,
            String title,
            String sub_title,
            int random_seed,
            ActorPlayer player,
            ShaderManager shader_manager,
            MeshManager mesh_manager,
            TextureManager texture_manager,
            ParticleManager particle_manager,
            Audio2DManager audio_2d_manager)
    {
        // The action is created fresh for each tutorial phase, and this phase owns it through
        // m_kAction.
        ActionSingleTutorialMode action =new ActionSingleTutorialMode();

        if(!action.Initialize()) {
            // If Initialize fails, null is returned without calling Terminate on the action.
            return null;
        }

        if(!action.Create(context,
                surface_view,
                token_language_manage,
                style_id,
                difficutty_id,
                script_name,
                stage_name,
                folder_name,
                title,
                sub_title,
                random_seed,
                player,
                shader_manager,
                mesh_manager,
                texture_manager,
                particle_manager,
                audio_2d_manager)) {
            // If Create fails, the partly created action is terminated before null is returned.
            action.Terminate();
            return null;
        }

        return action;
    }

    /**
     * 更新処理
     *
     * @return 成功すれば true を返却。
     */
    @Override
    public boolean Update() {

        // While running, each frame either ends the phase or advances the action, never both. On
        // the frame the action reports its end, it is not updated.
        if(!IsEndPhase()) {

            //フェーズの終了を確認する

            //アクションの終了取得
            if(m_kAction.IsEndAction()) {
                //フェーズ終了
                SetEndPhase(true);

            } else {
                // A failed action update is passed on as a failed phase update.
                if(!m_kAction.Update()) {
                    return false;
                }
            }

        } else { // 遷移フェーズを作る

            // The next phase is built only while none is set, so later ended frames do not build
            // it twice. A null result lets a later frame try again.
            if(GetNextPhase() == null) {

                // The phase data is read back as the tutorial data type that Create required.
                PhaseMainTutorialModeData pkData =(PhaseMainTutorialModeData)m_kPhaseData;

                //次フェーズを作成
                m_kNextPhase =CreateNextPhase(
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

                //GUI操作無効
                SetEnableUpdateControl(false);
            }
        }

        return true;
    }

    /**
     * PhaseMenuTitle作成処理
     *
     * @param context	コンテキスト
     * @param surface_view			サーフェースビュー
     * @param n_client_framework      ネットフレームワーク
     * @param language	言語
     * @param token_language_manager  言語トークンマネージャー
     * @param missionList	ミッションリスト
     * @param player	プレイヤーアクター
     * @param shader_managerシェーダーマネージャー
     * @return
     */
    private Phase CreateNextPhase(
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

        //プレイヤースコアをリセット
        ScoreManager kScorePlayer =player.GetUnit().GetScoreManager();
        // The score is set to zero before going to the title screen, so scores from the tutorial
        // do not carry into the next game.
        kScorePlayer.SetScore(0);

        //↓タイトル画面に飛ぶ
        return CreatePhaseMenuTitle(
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
    }

    /**
     * PhaseMenuTitle作成処理
     *
     * @param context	コンテキスト
     * @param surface_view			サーフェースビュー
     * @param n_client_framework      ネットフレームワーク
     * @param language	言語
     * @param token_language_manager  言語トークンマネージャー
     * @param missionList	ミッションリスト
     * @param player	プレイヤーアクター
     * @param shader_managerシェーダーマネージャー
     * @return
     */
    private Phase CreatePhaseMenuTitle(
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

        // The title phase gets a new PhaseLocalData filled with the same shared objects that this
        // phase holds.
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
        Phase kNewPhase =new PhaseMenuTitle();

        // Initialize and then Create must both succeed; either failure returns null.
        if(!kNewPhase.Initialize())
        { return null; }

        if(!kNewPhase.Create(kLocalData))
        { return null; }

        return kNewPhase;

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
        // Input is dropped while control is disabled and reports success, so the caller sees no
        // error.
        if(!IsEnableUpdateControl())
        { return true; }

        //フェーズの終了を確認
        if(!IsEndPhase()) {

            //アクションの操作
            if(!m_kAction.UpdateControl(control,
                    fPower,fDirX,fDirY,controlSub,
                    fPowerSub,fDirXSub,fDirYSub,
                    iTouchID,iTouchSubID,iButton,iButtonOld,pkKeyCode,pkGameObjectTop)) {
                // Input reaches the action only while the phase is running. A failure inside the
                // action is returned as a failure of this method.
                return false;
            }
        }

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

//アクションのパケット更新
        if(!m_kAction.UpdatePacket(ePacket)) {
            // Packets go to the action whether or not the phase has ended.
            return false;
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

        //アクションの描画
        if(!m_kAction.Draw()) {
            // Drawing is done entirely by the action, which keeps drawing after the phase has
            // ended until this phase is replaced.
            return false;
        }

        return true;
    }
}
