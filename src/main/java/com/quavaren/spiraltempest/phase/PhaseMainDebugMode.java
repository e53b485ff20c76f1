/*
 * Runs one fixed single-player stage and then hands over to a game-over menu. Create builds an
 * ActionSinglePlayMode with a hard-wired arcade style, easy difficulty, script, stage and names,
 * and a time-based seed, then turns control updates on. While the phase runs, Update,
 * UpdateControl, UpdatePacket and Draw forward to that action. Once the action reports its end,
 * Update marks the phase ended and, on a later call, builds PhaseMenuGameOver as the next phase
 * from a fresh PhaseLocalData carrying the current context, view, language and managers. The
 * forwarding methods use the action without a null check, so Create must succeed before any of
 * them runs.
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
import com.quavaren.spiraltempest.mission.list.MissionList;
import com.quavaren.spiraltempest.phase.data.PhaseData;
import com.quavaren.spiraltempest.phase.data.PhaseLocalData;
import com.quavaren.spiraltempest.replay.Replay;
import com.quavaren.spiraltempest.token.TokenLanguageManager;

/*==========================================================================*/
/**
 * @breif たんなるステージ生成だよ
 */
/*==========================================================================*/
public class PhaseMainDebugMode extends PhaseMain {

    //---------------------------------------------------------------------------
    //  PRIVATE MEMBER VARIABLES
    //---------------------------------------------------------------------------
    private Action m_kAction = null;
    
    

    //---------------------------------------------------------------------------
    //  PUBLIC FUNCTIONS
    //---------------------------------------------------------------------------
    
    /*=========================================================================*/
    /**
     * @brief  初期化
     * @return 成功
     *           @arg true 成功
     *           @arg false 失敗
     */
    /*=========================================================================*/
    @Override
    public boolean Initialize() {
    	// フェイズの初期化を行う
    	InitializePhase();
    	
    	// 本当フェイズ固有
    	m_kAction = null;

    	// InitializePhase resets the shared phase flags and the next phase, and this method drops
    	// any action reference without terminating it, because Terminate is the step that releases
    	// an action.
    	return( true);
    }
    
    
    
    /*=========================================================================*/
    /**
     * @brief  解放
     * @return 成功
     *           @arg true 成功
     *           @arg false 失敗
     */
    /*=========================================================================*/
    @Override
    public boolean Terminate() {
    	// フェイズの解放を行う
    	TerminatePhase();

    	// 本当フェイズ固有
		if( m_kAction != null) {
			// 開放
			if( m_kAction.Terminate() == false) { return( false); }
			// The reference is cleared only after the action terminated successfully, so a
			// repeated Terminate does not terminate it twice. On failure the reference is kept and
			// false is returned, after TerminatePhase has already reset the base flags.
			m_kAction = null;
		}
    	
    	// This is also reached when no action was ever created.
    	return( true);
    }
    
    
    
    /*=========================================================================*/
    /**
     * @brief  生成
     * @param  kPhaseData フェイズデータ
     * @return 成功
     *           @arg true 成功
     *           @arg false 失敗
     */
    /*=========================================================================*/
    @Override
    public boolean Create( PhaseData kPhaseData) {
    	// ローカルデータへキャスト
    	PhaseLocalData kLocalData = (PhaseLocalData)kPhaseData;

    	// 基本データの取得
    	CreatePhase( kPhaseData);
		
		// 本当フェイズ固有
    	int nRandomSeed = (int)System.currentTimeMillis();
    	// The seed is the current time in milliseconds cast to int, which keeps only its low 32
    	// bits, so runs get differing seeds. No replay is passed, and item integration is off.
    	m_kAction = CreatePhaseActionSingleMode(
                kLocalData.GetContext(),
                kLocalData.GetSurfaceView(),
                kLocalData.GetTokenLanguageManager(),
                MissionList.eStyle.eSINGLE_ARCADE,                               // モード
                MissionList.eDifficulty.eEASY,                                   // 難易度
                "script_mission_001",                                   // ミッション開始スクリプト
                "stage_001_001",                                 // ステージのテキスト
                "raw",                                                       // リソースの種類
                "STAGE 1",                                                         // ステージ名
                "SKIRMISH",                                                        // サブタイトル名
                nRandomSeed,                                                            // ランダム値
                false,                                                                  // アイテム統合フラグ
                null,                                                           // リプレイポインタ
                kLocalData.GetLocalPlayer(),                                     // ローカルプレイヤー
                kLocalData.GetShaderManager(),                                   // シェーダーマネージャ
                kLocalData.GetMeshManager(),                                     // メッシュマネージャ
                kLocalData.GetTextureManager(),                                  // テクスチャマネージャ
                kLocalData.GetParticleManager(),                                 // パーティクルマネージャ
                kLocalData.GetAudio2DManager());                                 // サウンドマネージャ
    	// Null means the action failed either to initialize or to create. Create then returns
    	// false before control updates are enabled, so they stay off as InitializePhase left them.
    	if( m_kAction == null) { return( false); }

    	// コントロールアップデートを有効にする
    	SetEnableUpdateControl( true);

    	return( true);
    }



    /*=========================================================================*/
    /**
     * @brief  アクションシングルモードを生成する
     * @return 生成したアクション
     */
    /*=========================================================================*/
    private Action CreatePhaseActionSingleMode(
            Context context,
            GLSurfaceView view,
            TokenLanguageManager tokenLang,
            MissionList.eStyle missionStyle,
            MissionList.eDifficulty missionDifficulty,
            String strScriptName,
            String strStageFileName,
            String strStageFileType,
            String strStageName,
            String strSubtitleName,
            int nRandomSeed,
            boolean bIntegrateItem,
            Replay replay,
            ActorPlayer localPlayer,
            ShaderManager shaderManager,
            MeshManager meshManager,
            TextureManager textureManager,
            ParticleManager particleManager,
            Audio2DManager audioManager) {

        // アクションアクションシングルモードの生成
        ActionSinglePlayMode kAction = new ActionSinglePlayMode();
        // An Initialize failure returns null at once, while a Create failure below first calls
        // Terminate on the half-built action, so the caller never receives an action that failed
        // either step.
        if( kAction.Initialize() == false) { return( null); }

        // 生成
        if( kAction.Create(
                context,
                view,
                tokenLang,
                missionStyle,
                missionDifficulty,
                strScriptName,
                strStageFileName,
                strStageFileType,
                strStageName,
                strSubtitleName,
                nRandomSeed,
                bIntegrateItem,
                replay,
                localPlayer,
                shaderManager,
                meshManager,
                textureManager,
                particleManager,
                audioManager) == false) { kAction.Terminate(); return( null); }

        // The action is returned only after both Initialize and Create returned true.
        return( kAction);
    }
    
    
    /*=========================================================================*/
    /**
     * @brief  更新
     * @return 成功
     *           @arg true 成功
     *           @arg false 失敗
     */
    /*=========================================================================*/
    @Override
    public boolean Update() {
    	// アクション中
    	if( IsEndPhase() == false) {
    		// 終了
    		if( m_kAction.IsEndAction() == true) {
    			// フェイズの終了を行う
    			SetEndPhase( true);
    		}
    		// 更新
    		else if( m_kAction.Update() == false) {
    			// This branch is reached only while the action has not ended, because IsEndAction
    			// is tested first. In the call where the action reports its end, it is not updated
    			// again and the phase is only marked ended, so the next phase is built on the
    			// following call. A failed action update is passed up as false.
    			return( false);
    		}
    	}
    	// アクション終了
    	else {
    		// ネクストフェイズが生成済みで無ければ
    		if( GetNextPhase() == null) {
                // フェイズローカルデータ
    			PhaseLocalData kLocalData = (PhaseLocalData)m_kPhaseData;

                // ネクストフェイズに渡すフェイズローカルデータ
    			PhaseLocalData kNextLocalData = new PhaseLocalData();
    			// The next phase receives its own new PhaseLocalData, which is initialized before
    			// Create fills it.
    			kNextLocalData.Initialize();
    			// The new data is filled from the current data's getters, so the game-over phase
    			// works with the same context, view, NClientFramework, language, token manager,
    			// mission list, local player and managers.
    			kNextLocalData.Create(
    					kLocalData.GetContext(),
    					kLocalData.GetSurfaceView(),
                        kLocalData.GetNClientFramework(),
                        kLocalData.GetLanguage(),
                        kLocalData.GetTokenLanguageManager(),
                        kLocalData.GetMissionList(),
                        kLocalData.GetLocalPlayer(),
    					kLocalData.GetShaderManager(),
    					kLocalData.GetMeshManager(),
    					kLocalData.GetTextureManager(),
    					kLocalData.GetParticleManager(),
    					kLocalData.GetAudio2DManager());

                // ネクストフェイズの生成
            	m_kNextPhase = new PhaseMenuGameOver();
    			// m_kNextPhase is assigned before these calls, so the null check above keeps any
    			// later Update from building a second next phase.
    			if( m_kNextPhase.Initialize() == false) { return( false); }
    			// After a successful Create, control updates are switched off below, so
    			// UpdateControl stops forwarding input to the finished action.
    			if( m_kNextPhase.Create( kNextLocalData) == false) { return( false); }
    			
    			// コントロールアップデートを無効にする
    			SetEnableUpdateControl( false);
    		}
    	}
    	
    	// True is also returned on every call made after the next phase exists, when Update does
    	// nothing.
    	return( true);
    }
    
    
    
    /*=========================================================================*/
    /**
     * @breif  コントロールアップデート
     * @param  eTrigger1 トリガー１
     * @param  fX1 Ｘ軸
     * @param  fY1 Ｙ軸
     * @param  fZ1 Ｚ軸
     * @param  eTrigger2 トリガー２
     * @param  fX2 Ｘ軸
     * @param  fY2 Ｙ軸
     * @param  fZ2 Ｚ軸
     * @param  nButton1 ボタン１
     * @param  nButton2 ボタン２
     * @param  nButton3 ボタン３
     * @param  nButton4 ボタン４
     * @param  strInput 入力文字列
     * @param  kKeyEditController キー変更用のコントローラ
     * @return
     *   @retval true 成功
     *   @retval false 失敗
     */
    /*=========================================================================*/
    @Override
    public boolean UpdateControl( GameDefine.eControl eTrigger1, float fX1, float fY1, float fZ1, GameDefine.eControl eTrigger2, float fX2, float fY2, float fZ2, int nButton1, int nButton2, int nButton3, int nButton4, String strInput, GameObject kKeyEditController) {
    	// コントロールアップデートが無効の場合は、アクション処理を行わない
    	if( IsEnableUpdateControl() == false) { return( true); }
    	// Once the phase has ended, input is ignored, even in the call before the next phase is
    	// built and control updates are turned off.
    	if( IsEndPhase() == true) { return( true); }

        // アクションのコントロールを更新
        if( m_kAction.UpdateControl(
                eTrigger1,
                fX1, fY1, fZ1,
                eTrigger2,
                fX2, fY2, fZ2,
                nButton1, nButton2, nButton3, nButton4,
                strInput,
                kKeyEditController) == false) { return( false); }

        return( true);
    }



    /*==========================================================================*/
    /**
     * @brief  パケットをアップデートする
     * @param  ePacket パケット情報
     * @return 処理の成否
     *   @retval true 成功
     *   @retval false 失敗
     */
    /*==========================================================================*/
    @Override
    public boolean UpdatePacket( GameDefine.ePacket ePacket) {

        // アクションの更新
        if( m_kAction.UpdatePacket( ePacket) == false) { return( false); }

        // Unlike UpdateControl, packets are forwarded without checking the end or control flags,
        // so they still reach the action after the phase has ended.
        return( true);
    }



    /*=========================================================================*/
    /**
     * @brief  描画
     * @return 成功
     *           @arg true 成功
     *           @arg false 失敗
     */
    /*=========================================================================*/
    @Override
    public boolean Draw() {
    	// アクションの描画
		if( m_kAction.Draw() == false) { return( false); }

		// Drawing is forwarded in every state, including after the phase has ended, and relies
		// only on Create having set the action.
		return( true);
    }

}
