/*
 * Mission logic here runs through one ScriptMission held in m_kScript. InitializeMission clears
 * it, LoadMission creates, initializes and loads it, and TerminateMission shuts it down and drops
 * it. UpdateMission, UpdateControlMission, Draw and Preload pass their calls on to the script and
 * return true without doing anything while no script exists. UpdateMission also skips the script's
 * Update while its mission register is 0. The public state methods read or write that register and
 * the script's immortal, event and config flags, so callers see the script's progress as small
 * integers.
 */
package com.quavaren.spiraltempest.mission;

/**
 * Subclasses supply the overridden Initialize, Terminate, Update and UpdateControl, and reach the
 * shared script only through the protected *Mission helpers below.
 */
public abstract class Mission extends com.quavaren.spiraltempest.common.GameObject
{
	/******************************
		メンバ変数
	******************************/
	protected com.quavaren.spiraltempest.mission.script.ScriptMission	m_kScript;
	
	/******************************
		コンストラクタ
	******************************/
	public Mission()
	{
		// 親クラスを呼ぶ
		super();

		// インスタンスを初期化
		m_kScript = null;
	}
	
	/**
	 * After this the reference is null, so Draw, Preload, UpdateMission and UpdateControlMission
	 * all return true with no effect until LoadMission builds a script.
	 */
	protected boolean InitializeMission()
	{
		m_kScript = null;

		// 正常終了
		return true;
	}

	/******************************
		破棄
	******************************/
	protected boolean TerminateMission()
	{
		// そもそも使用されていない場合処理しない
		if(null != m_kScript)
		{
			// When the script's Terminate fails, the method returns false before the reference is
			// cleared, so a later TerminateMission call tries the same script again.
			if(!m_kScript.Terminate()) { return false; }
			// With the reference cleared, further TerminateMission calls skip the block and return
			// true.
			m_kScript = null;
		}
		
		// 正常終了
		return true;
	}

	/******************************
		構築
	******************************/
	protected boolean LoadMission(				android.content.Context								i_context,
												android.opengl.GLSurfaceView						i_view,
												com.quavaren.spiraltempest.token.TokenLanguageManager	i_tokenLanguageManager,
												String												i_strPath,
												String												i_strFileName,
												com.quavaren.spiraltempest.mission.list.MissionList.eDifficulty					i_eDifficulty, 
												com.quavaren.library.graphic3d.camera.Camera						i_camera,
												com.quavaren.library.graphic3d.camera.Camera						i_cameraSub,
												com.quavaren.spiraltempest.font.Font3D											i_font,
												com.quavaren.spiraltempest.font.Font3D											i_fontSub,
												com.quavaren.library.graphic3d.shader.ShaderManager				i_shaderManager,
												com.quavaren.library.graphic3d.mesh.MeshManager					i_meshManager,
												com.quavaren.library.graphic3d.texture.TextureManager			i_textureManager,
												com.quavaren.library.particle.ParticleManager		i_particleManager,
												com.quavaren.library.audio.Audio2DManager						i_audio2DManager,
												com.quavaren.spiraltempest.common.GameObjectDataManager			i_gameObjectDataManager,
												com.quavaren.spiraltempest.actor.manager.ActorBufferManager		i_actorBufferManager,
												com.quavaren.spiraltempest.actor.manager.ActorGroupBufferManager	i_actorGroupBufferManager,
												com.quavaren.spiraltempest.actor.manager.ActorManager				i_actorManager,
												com.quavaren.spiraltempest.actor.manager.ActorManager				i_actorEnemyManager,
												com.quavaren.spiraltempest.shot.ShotManager						i_shotManager,
												com.quavaren.spiraltempest.shot.ShotManager						i_shotEnemyManager,
												com.quavaren.spiraltempest.shot.ShotManager						i_shotEffectManager,
												com.quavaren.spiraltempest.mission.MissionResult					i_missionResult,
												com.quavaren.spiraltempest.stage.Stage							i_stage,
												com.quavaren.spiraltempest.actor.common.Actor					i_actorPlayer,
												com.quavaren.library.utilities.UtilRandom						i_random,
												com.quavaren.spiraltempest.camera.GameCamera									i_gameCamera)
	{
		// スクリプトを生成
		m_kScript = new com.quavaren.spiraltempest.mission.script.ScriptMission();

		// スクリプトを初期化
		if (!m_kScript.Initialize()) { return false; }

		// スクリプトを読み込め
		if(!m_kScript.Load(
			i_context,
			i_view,
			i_tokenLanguageManager, 
			i_strPath,
			i_strFileName,
			i_eDifficulty,
			i_camera,
			i_cameraSub,
			i_font,
			i_fontSub,
			i_shaderManager,
			i_meshManager,
			i_textureManager,
			i_particleManager,
			i_audio2DManager,
			i_gameObjectDataManager,
			i_actorBufferManager,
			i_actorGroupBufferManager,
			i_actorManager,
			i_actorEnemyManager,
			i_shotManager,
			i_shotEnemyManager,
			i_shotEffectManager,
			i_missionResult,
			i_stage,
			i_actorPlayer, 
			i_random,
			i_gameCamera)) { return false; }
		
		// 正常終了
		return true;
	}
	
	/******************************
		更新
	******************************/
	protected boolean UpdateMission()
	{
		// 終端もしくはミッションをまだ実行できないなら処理しない
		if((null != m_kScript) && (0 != m_kScript.GetRegisterMissionValue()))
		{
			// ミッションを実行
			if(!m_kScript.Update())
			{
				// 異常終了
				return false;
			}
		}

		// 正常終了
		return true;
	}

	/******************************
		制御更新
	******************************/
	protected boolean UpdateControlMission(
		com.quavaren.spiraltempest.common.GameDefine.eControl	i_eControl1,
		float							i_fAngle1,
		float							i_fPower1,
		float							i_fPower2,
		com.quavaren.spiraltempest.common.GameDefine.eControl	i_eControl2,
		float							i_fAngle2,
		float							i_fPower3,
		float							i_fPower4,
		int								i_iValue1,
		int								i_iValue2,
		int								i_iValue3,
		int								i_iValue4,
		String							i_strText,
		com.quavaren.spiraltempest.common.GameObject					i_object)
	{
		// スクリプトが存在しないなら処理しない
		if(null == m_kScript) { return true; }

		// 制御を更新
		if(!m_kScript.UpdateControl(
			i_eControl1,
			i_fAngle1,
			i_fPower1,
			i_fPower2,
			i_eControl2,
			i_fAngle2,
			i_fPower3,
			i_fPower4,
			i_iValue1,
			i_iValue2,
			i_iValue3,
			i_iValue4,
			i_strText,
			i_object)) { return false; }

		// 正常終了
		return true;
	}

	/******************************
		描画
	******************************/
	public boolean Draw()
	{
		// スクリプトが存在しないなら処理しない
		if(null == m_kScript) { return true; }

		// 描画
		if(!m_kScript.Draw()) { return false; }

		// 正常終了
		return true;
	}
	
	/******************************
		プリロード
	******************************/
	public	boolean Preload(
		com.quavaren.library.graphic3d.camera.Camera	i_camera)
	{
		// スクリプトが存在しないなら処理しない
		if(null == m_kScript) { return true; }

		// プリロード
		if(!m_kScript.Preload(i_camera)) { return false; }

		// 正常終了
		return true;
	}
	
	/******************************
		ミッションが実行可能な状態か調べる Vertical
	******************************/
	public boolean IsMissionPlayable()
	{
		// 実行可能なら真
		return (1==m_kScript.GetRegisterMissionValue());
	}
	
	/******************************
		ミッションがイベント状態か調べる Vertical
	******************************/
	public boolean IsMissionEvent()
	{
		// イベントなら真
		return (2==m_kScript.GetRegisterMissionValue());
	}
	
	/******************************
		ミッションがクリア状態か調べる Vertical
	******************************/
	public boolean IsMissionComplete()
	{
		// クリアできたなら真
		return (3==m_kScript.GetRegisterMissionValue());
	}
	
	/******************************
		ミッションがクリアしたが、リザルトをスキップする状態か調べる Vertical
	******************************/
	public boolean IsMissionCompleteSkipResult()
	{
		// クリア扱いだが、リザルトスキップの場合こっちになる
		return (4==m_kScript.GetRegisterMissionValue());
	}
	
	/******************************
		ミッションが失敗状態か調べる Vertical
	******************************/
	public boolean IsMissionFail()
	{
		// 失敗なら真
		return (5==m_kScript.GetRegisterMissionValue());
	}

	/******************************
		ミッションが無敵状態か調べる Vertical
	******************************/
	public boolean IsImmortalMode()
	{
		// 無敵なら真
		return 0 != m_kScript.GetRegisterImmortalValue();
	}
	
	/******************************
		ミッションがイベント状態か調べる Vertical
	******************************/
	public boolean IsEventMode()
	{
		// イベント状態か調べる
		return m_kScript.IsEventMode();
	}
		
	/******************************
		ミッションが設定可能な状態か調べる Vertical
	******************************/
	public boolean IsEnableConfigMode()
	{
		// 設定可能状態か調べる
		return m_kScript.IsEnableConfigMode();
	}

	/******************************
		状態を設定する
	******************************/
	public void SetState(
		int i_iNumber)
	{
		// The value is stored in the script's mission register unchanged. The predicates above
		// compare it: 1 makes IsMissionPlayable true, 2 IsMissionEvent, 3 IsMissionComplete, 4
		// IsMissionCompleteSkipResult and 5 IsMissionFail. A value of 0 makes UpdateMission stop
		// calling the script's Update. For example, SetState(5) makes IsMissionFail true and
		// GetState return 5.
		m_kScript.SetRegisterMissionValue(i_iNumber);
		return;
	}
	
	/******************************
		セリフ表示設定
	******************************/
	public void SetDrawSerif(
		boolean i_bFlg)
	{
		// The flag goes straight to the script. Like the other public state methods, this expects
		// LoadMission to have created m_kScript already.
		m_kScript.SetDrawSerif(i_bFlg);
	}
	
	/******************************
		状態を取得する
	******************************/
	public int GetState()
	{
		// Returns the raw register that the Is* predicates test, so an unlisted value such as 0 or
		// 6 makes all five of them false.
		return m_kScript.GetRegisterMissionValue();
	}
}
