/*
 * Runs one single-player chapter and then picks the screen that follows it. Create reads the
 * current chapter of the mission list's current episode. It fills a Replay with that chapter's
 * style, difficulty, script name, stage, texts and a seed, and passes the same values and the
 * replay to a new ActionSinglePlayMode. Update, Draw, UpdateControl and UpdatePacket then forward
 * to that action until it reports it has ended. After that, Update builds the next phase a single
 * time: game over, a trial promotion screen or the epilog. Building game over or promotion also
 * saves the best score. Initialize must run before Create, and Create must succeed before the
 * per-frame methods run, because they use m_kAction without a null check.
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
import com.quavaren.spiraltempest.action.ActionSinglePlayMode;
import com.quavaren.spiraltempest.actor.common.player.ActorPlayer;
import com.quavaren.spiraltempest.common.GameDefine;
import com.quavaren.spiraltempest.common.GameObject;
import com.quavaren.spiraltempest.config.ConfigManager;
import com.quavaren.spiraltempest.config.ConfigPlayRecordSingle;
import com.quavaren.spiraltempest.mission.list.MissionEpisode;
import com.quavaren.spiraltempest.mission.list.MissionList;
import com.quavaren.spiraltempest.network.NClientFramework;
import com.quavaren.spiraltempest.phase.data.PhaseData;
import com.quavaren.spiraltempest.phase.data.PhaseLocalData;
import com.quavaren.spiraltempest.phase.data.PhaseMainSingleModeData;
import com.quavaren.spiraltempest.replay.Replay;
import com.quavaren.spiraltempest.score.ScoreManager;
import com.quavaren.spiraltempest.token.TokenLanguageManager;

//! シングルモードメインフェイズ
public class PhaseMainSingleMode extends PhaseMain {

    /**
     * Null until Create succeeds, and null again after Terminate releases it.
     */
    private Action m_kAction = null;    //!< アクション
    /**
     * Created in Initialize and filled in Create. The action receives this same object, so it must
     * outlive m_kAction.
     */
    private Replay m_kReplay = null;    //!< リプレイ

    /**
     * Clears the action and builds a fresh Replay. It returns false only when the replay fails to
     * initialize. Create cannot be called before this, because CreateReplay uses m_kReplay without
     * a null check.
     */
    @Override
    public boolean Initialize() {
        this.InitializePhase();

        // アクション
        m_kAction = null;

        // リプレイ
        if (!this.InitializeReplay()) {

            return false;
        }

        return true;
    }

    // リプレイ初期化処理
    protected boolean InitializeReplay() {

        // リプレイ
        m_kReplay = new Replay();
        // On failure m_kReplay still holds the uninitialized object, and TerminateReplay will
        // still call Terminate on it.
        if (!m_kReplay.Initialize()) {

            return false;
        }

        return true;
    }

    /**
     * Releases the action first, then the replay, and stops at the first failure. A failed action
     * Terminate leaves both fields set, so a later call tries again.
     */
    @Override
    public boolean Terminate() {
        this.TerminatePhase();

        // アクション
        if (null != m_kAction) {
            if (!m_kAction.Terminate()) {

                return false;
            }
            // The field is cleared only after a successful Terminate, so a second Terminate call
            // skips the action.
            m_kAction = null;
        }

        // リプレイ
        if (!this.TerminateReplay()) {

            return false;
        }

        return true;
    }

    // リプレイ解放処理
    protected boolean TerminateReplay() {
        // リプレイ
        if (null != m_kReplay) {
            if (!m_kReplay.Terminate()) {

                return false;
            }
            // The null check above makes this method a no-op after a successful release or when
            // InitializeReplay was never run.
            m_kReplay = null;
        }

        return true;
    }

    @Override
    public boolean Create(PhaseData data) {

        // The cast throws ClassCastException unless the caller passes a PhaseMainSingleModeData.
        PhaseMainSingleModeData phaseData = (PhaseMainSingleModeData)data;

        // 親クラスを実行する
        this.CreatePhase(data);

        MissionList missionList = phaseData.GetMissionList();

        // 難易度
        MissionList.eDifficulty difficulty = missionList.GetDifficulty();

        // ゲームスタイル
        MissionList.eStyle style = missionList.GetStyle();

        // ミッションステージ
        MissionEpisode episode = missionList.GetCurrentEpisode();

        // ステージファイル名
        String stageFileName = episode.GetCurrentChapterStageFileName();

        // ファイルパス
        String filePath = episode.GetCurrentChapterFilePath();

        // ステージテキスト
        String stageText = episode.GetCurrentChapterStageText();

        // タイトルテキスト
        String titleText = episode.GetCurrentChapterTitleText();

        // Maps the style to a digit for the script name: 0 for story, 1 for arcade. Any other
        // style keeps 0.
        int currentStyle = 0;

        switch (style) {
            case eSINGLE_STORY:
                currentStyle = 0;   // ストーリーモード
                break;
            case eSINGLE_ARCADE:
                currentStyle = 1;   // アーケードモード
                break;
        }

        // The script name is the chapter's script file name followed by "_0", the style digit and
        // "1". For a chapter script "ch" this gives "ch_001" in story and "ch_011" in arcade. The
        // replay and the action receive the same string.
        String replayScriptName = "";

        // スクリプト名
        String scriptMissionFile = episode.GetCurrentChapterScriptFileName()
                + "_" + "0" + String.valueOf(currentStyle) + "1";
        replayScriptName = scriptMissionFile;

        // ランダムシード
        int randomSeed = (int)System.currentTimeMillis();

        // リプレイ初期化
        if (!this.CreateReplay(
                phaseData.GetContext(),
                style,
                difficulty,
                replayScriptName,
                stageFileName,
                filePath,
                stageText,
                titleText,
                randomSeed)) {

            // Returns before the action is built, so m_kAction stays null and Update must not be
            // called after this failure.
            return false;
        }

        // アクション
        m_kAction =this.CreatePhaseActionSingleMode(
                phaseData.GetContext(),
                phaseData.GetSurfaceView(),
                phaseData.GetTokenLanguageManager(),
                style,
                difficulty,
                scriptMissionFile,
                stageFileName,
                filePath,
                stageText,
                titleText,
                randomSeed,
                false,
                m_kReplay,
                phaseData.GetLocalPlayer(),
                phaseData.GetShaderManager(),
                phaseData.GetMeshManager(),
                phaseData.GetTextureManager(),
                phaseData.GetParticleManager(),
                phaseData.GetAudio2DManager());

        // A null result means the helper failed to initialize or create the action. The replay
        // built above stays allocated until Terminate.
        if (null == m_kAction) {

            return false;
        }

        // UI操作を有効にする
        this.SetEnableUpdateControl(true);

        return true;
    }

    // アクション生成
    private Action CreatePhaseActionSingleMode(
            Context context,
            GLSurfaceView surfaceView,
            TokenLanguageManager tokenLanguageManager,
            MissionList.eStyle style,
            MissionList.eDifficulty difficulty,
            String scriptMissionFile,
            String stageFile,
            String filePath,
            String stageText,
            String titleText,
            int randomSeed,
            boolean isPlayReplay,
            Replay replay,
            ActorPlayer actorPlayer,
            ShaderManager shaderManager,
            MeshManager meshManager,
            TextureManager textureManager,
            ParticleManager particleManager,
            Audio2DManager audio2DManager)
    {
        // アクション
        ActionSinglePlayMode action = new ActionSinglePlayMode();
        // Runs Initialize and then Create on a new ActionSinglePlayMode. A failed Initialize
        // returns null directly. A failed Create first calls Terminate on the half-built action,
        // so the caller only needs to check for null.
        if (!action.Initialize()) {

            return null;
        }

        if (!action.Create(
                context,
                surfaceView,
                tokenLanguageManager,
                style,
                difficulty,
                scriptMissionFile,
                stageFile,
                filePath,
                stageText,
                titleText,
                randomSeed,
                isPlayReplay,
                replay,
                actorPlayer,
                shaderManager,
                meshManager,
                textureManager,
                particleManager,
                audio2DManager))
        {
            action.Terminate();
            return null;
        }

        return action;
    }

    // リプレイ生成
    protected boolean CreateReplay(Context context,
                                   MissionList.eStyle style,
                                   MissionList.eDifficulty difficulty,
                                   String scriptMissionFile,
                                   String stageFile,
                                   String filePath,
                                   String stageText,
                                   String titleText,
                                   int randomSeed){
        // リプレイ
        if (!m_kReplay.Create(context)) {

            // If the replay's own Create fails, none of the chapter settings below are stored.
            // This method relies on InitializeReplay having set m_kReplay.
            return false;
        }

        // シングスタイル
        m_kReplay.SetScriptMissionStyle(style);

        // 難易度
        m_kReplay.SetScriptMissionDifficulty(difficulty);

        // スクリプト
        m_kReplay.SetScriptMissionFile(scriptMissionFile);

        // ステージ
        m_kReplay.SetStageFile(stageFile);

        // ファイルパス
        m_kReplay.SetFilePath(filePath);

        // ステージテキスト
        m_kReplay.SetStageText(stageText);

        // タイトルテキスト
        m_kReplay.SetTitleText(titleText);

        // ランダムシード
        m_kReplay.SetRandomSeed(randomSeed);

        return true;
    }

    // リプレイ読み込み
    protected boolean LoadReplay(Context context, String replayDataFileName){
        // リプレイ読み込み
        if (!m_kReplay.Load(context,replayDataFileName)) {

            // Loads stored replay data into the existing m_kReplay, so InitializeReplay must have
            // run first.
            return false;
        }

        return true;
    }

    /**
     * Before the phase ends, each call either marks the end (when the action reports it has ended)
     * or advances the action one step. Those two never happen in the same call. Once ended, the
     * action is no longer updated, and the next phase is built only while GetNextPhase returns
     * null.
     */
    @Override
    public boolean Update() {
        if (!this.IsEndPhase()) {

            // The end check comes before the update, so an action that has ended is not updated
            // again.
            if (m_kAction.IsEndAction()) {

                // フェイズの実行を完了する
                this.SetEndPhase(true);
            } else {

                // アクション更新処理を実行する
                if(!m_kAction.Update()){

                    // A failed action update is passed up at once, and the phase stays unended.
                    return false;
                }
            }
        } else {

            // The cast assumes the stored phase data is the PhaseMainSingleModeData given to
            // Create.
            PhaseMainSingleModeData kData = (PhaseMainSingleModeData) m_kPhaseData;

            // フェイズ生成(自身のフェイズ終了時に一回だけ)
            if (null == this.GetNextPhase()) {
                // Input forwarding is switched off right after this, so no touch reaches the
                // finished action while the next phase takes over.
                m_kNextPhase = this.CreateNextPhase(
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

    // 次のフェイズ生成
    private Phase CreateNextPhase(Context context,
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
                                  Audio2DManager audio2DManager) {
        // A failed mission leads to game over. A completed mission first increments the episode's
        // chapter counter. Then the last chapter records the clear and leads to game over. A trial
        // license with a counter of 2 leads to the promotion screen, and anything else leads to
        // the epilog. The counter is incremented before IsLastChapter and the trial test, so both
        // see the advanced value.
        Phase nextPhase = null;

        // 次のフェイズ判断
        // ミッションを達成したか
        if (!m_kAction.IsMissionComplete()) {

            // ゲームオーバー画面に遷移する
            nextPhase = this.CreatePhaseMenuGameOver(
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
        } else {

            // ミッションエピソード
            MissionEpisode missionEpisode = missionList.GetCurrentEpisode();

            // チャプター数カウントインクリメント
            missionEpisode.IncreaseChapterCounter();

            // 最終チャプターか
            if (missionEpisode.IsLastChapter()) {

                // プレイ記録適用
                this.ApplyPlayRecordClear();

                // クリアしたのでゲームオーバー画面に遷移する
                nextPhase = this.CreatePhaseMenuGameOver(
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
            } else {

                // Trial here means the player has not bought the standard license (see
                // IsTrialVersion). The promotion screen is chosen only when the incremented
                // counter is exactly 2, so higher counters fall through to the epilog.
                boolean isTrialVersion = false;

                // トライアル版か
                isTrialVersion = this.IsTrialVersion(actorPlayer);

                // 2章突破か
                if (isTrialVersion
                        && 2 == missionEpisode.GetCurrentChapterCounter()) {

                    // 購入を促す画面に遷移する
                    nextPhase = this.CreatePhaseMenuPromotionTrial(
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

                } else {

                    // The epilog is built for every completed non-final chapter outside the trial
                    // case. No score is saved on this path.
                    nextPhase = this.CreatePhaseMainSingleModeEpilog(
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
                }
            }
        }

        // The result can be null when the chosen phase fails to initialize or create.
        return nextPhase;
    }

    // 後日譚生成
    private Phase CreatePhaseMainSingleModeEpilog(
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
        // フェイズデータ
        PhaseLocalData phaseLocalData = new PhaseLocalData();
        // Builds a fresh PhaseLocalData from the same context and shared managers, so the epilog
        // reuses this phase's player, mission list and resources.
        phaseLocalData.Initialize();

        // 初期化
        phaseLocalData.Create(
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
        PhaseMainSingleModeEpilog phase = new PhaseMainSingleModeEpilog();
        // On a failed Initialize or Create the new phase is dropped and null is returned, without
        // calling its Terminate.
        if (!phase.Initialize()) {
            return null;
        }

        if (!phase.Create(phaseLocalData)) {
            return null;
        }

        // The epilog receives the mission list after its chapter counter was incremented.
        return phase;
    }

    // ゲームオーバー画面生成
    private Phase CreatePhaseMenuGameOver(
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
        // フェイズデータ
        PhaseLocalData phaseLocalData = new PhaseLocalData();
        // This phase data is built the same way as for the epilog.
        phaseLocalData.Initialize();

        // 初期化
        phaseLocalData.Create(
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
        PhaseMenuGameOver phase = new PhaseMenuGameOver();
        // Both failure returns happen before the score is saved.
        if (!phase.Initialize()) {
            return null;
        }

        // The best score is saved only when both Initialize and Create succeed. On a final clear,
        // ApplyPlayRecordClear has already run and saved, so the config is saved twice.
        if (!phase.Create(phaseLocalData)) {
            return null;
        }

        // プレイ記録適用
        this.ApplyPlayRecordScore();

        // The same method serves mission failure and full clear, so both end on this screen.
        return phase;
    }

    // 購入を促す画面生成
    private Phase CreatePhaseMenuPromotionTrial(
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
        // フェイズデータ
        PhaseLocalData phaseLocalData = new PhaseLocalData();
        // This phase data is built the same way as for the game over screen.
        phaseLocalData.Initialize();

        // 初期化
        phaseLocalData.Create(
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
        PhaseMenuPromotionTrial phase = new PhaseMenuPromotionTrial();
        // Failure here returns null before any score is recorded.
        if (!phase.Initialize()) {
            return null;
        }

        // When Create succeeds, the score is saved just as on the game over path.
        if (!phase.Create(phaseLocalData)) {
            return null;
        }

        // プレイ記録適用
        this.ApplyPlayRecordScore();

        // Returned only for a trial player whose incremented chapter counter equals 2.
        return phase;
    }

    // プレイ記録適用
    protected void ApplyPlayRecordScore() {
        // Reads the current score from the local player's unit and hands it to the renewal method
        // for the current style. Other styles skip the renewal, but config.Save still runs.
        PhaseMainSingleModeData kData = (PhaseMainSingleModeData) m_kPhaseData;

        // スコア
        ActorPlayer player = kData.GetLocalPlayer();
        ConfigManager config = player.GetConfigManager();
        ConfigPlayRecordSingle playRecord = config.GetPlayRecord().GetSingle();

        // スコアマネージャー
        ScoreManager scoreManager = player.GetUnit().GetScoreManager();

        // ミッション取得
        MissionList missionList = kData.GetMissionList();

        // スタイル
        MissionList.eStyle style = missionList.GetStyle();

        // Only story and arcade have best-score slots.
        switch (style) {
            case eSINGLE_STORY:
                playRecord.RenewalBestScoreStoryMode(scoreManager.GetScore());  // スコアの更新
                break;
            case eSINGLE_ARCADE:
                playRecord.RenewalBestScoreArcadeMode(scoreManager.GetScore());
                break;
        }

        // 保存
        config.Save();
    }

    // プレイ記録適用
    protected void ApplyPlayRecordClear(){
        // Marks the current play as cleared and sets the clear flag for the style. It then records
        // a clear rank from the difficulty (easy 1, normal 2, hard 3) and a no-continue flag, and
        // saves once at the end.
        PhaseMainSingleModeData kData = (PhaseMainSingleModeData) m_kPhaseData;

        // 設定
        ActorPlayer player = kData.GetLocalPlayer();
        ConfigManager config = player.GetConfigManager();
        // This flag is set before the style switch, so it is recorded for every style.
        config.GetGame().SetClearCurrentPlay(true);
        ConfigPlayRecordSingle playRecord = config.GetPlayRecord().GetSingle();

        // ミッション取得
        MissionList missionList = kData.GetMissionList();

        // スタイル
        MissionList.eStyle style = missionList.GetStyle();

        switch (style) {
            case eSINGLE_STORY:
                playRecord.SetClearStoryMode(true);
                // 難易度
                MissionList.eDifficulty difficulty = missionList.GetDifficulty();
                // Any difficulty other than the three listed records no rank.
                switch (difficulty) {
                    case eEASY:
                        playRecord.RenewalClearRankStoryMode(1);
                        break;
                    case eNORMAL:
                        playRecord.RenewalClearRankStoryMode(2);
                        break;
                    case eHARD:
                        playRecord.RenewalClearRankStoryMode(3);
                        break;
                }
                break;
            case eSINGLE_ARCADE:
                playRecord.SetClearArcadeMode(true);
                // 難易度
                difficulty = missionList.GetDifficulty();
                // Arcade uses the same 1 to 3 rank mapping as story.
                switch (difficulty) {
                    case eEASY:
                        playRecord.RenewalClearRankArcadeMode(1);
                        break;
                    case eNORMAL:
                        playRecord.RenewalClearRankArcadeMode(2);
                        break;
                    case eHARD:
                        playRecord.RenewalClearRankArcadeMode(3);
                        break;
                }
                break;
        }

        // コンティニュー回数
        int continueCount = player.GetCreditManager().GetCreditConsumption();
        // No-continue is set only when no credits were consumed. It is never cleared here, so an
        // earlier true value stays.
        if (continueCount == 0) {
            playRecord.SetClearNoContinue(true);
        }

        // 保存
        config.Save();
    }

    /**
     * Ignores input, returning true, while control is disabled or the phase has ended. Otherwise
     * it passes every argument unchanged to the action, and a false result from the action is
     * passed up.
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
        if (!this.IsEnableUpdateControl()
                || this.IsEndPhase()) {
            // Returning true means ignored input is not reported as an error.
            return true;
        }

        // アクション
        if(!m_kAction.UpdateControl(
                control0,   //!< 空間0
                x0,         //!< 空間0 - 座標X
                y0,         //!< 空間0 - 座標Y
                z0,         //!< 空間0 - 座標Z
                control1,   //!< 空間1
                x1,         //!< 空間1 - 座標X
                y1,         //!< 空間1 - 座標Y
                z1,         //!< 空間1 - 座標Z
                key,        //!< 仮想キーボード
                deviceID,   //!< デバイスID
                scanCode,
                metaState,
                aChar,      //!< 文字入力
                target))     //!< 制御対象ゲームオブジェクト
        {
            return false;
        }

        return true;
    }

    /**
     * Forwards network packets to the action, so Create must have succeeded first.
     */
    @Override
    public boolean UpdatePacket(GameDefine.ePacket packet) {
        // アクション
        if(!m_kAction.UpdatePacket(packet)){
            return false;
        }

        return true;
    }

    /**
     * Draws only the action, and a failed draw is passed up.
     */
    @Override
    public boolean Draw() {
        // アクション
        if(!m_kAction.Draw()){
            return false;
        }

        return true;
    }

    // トライアル判定
    protected boolean IsTrialVersion(ActorPlayer player) {
        // スタンダードライセンスを持っているか
        return !player.GetConfigManager().GetShop().IsPurchaseStandardLicense();
    }
}
