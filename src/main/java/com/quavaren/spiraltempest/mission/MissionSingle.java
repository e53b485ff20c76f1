/*
 * MissionSingle runs a mission for one player on the shared script machinery. Load hands every
 * resource to LoadMission and keeps the player actor only if that call succeeds. Update runs the
 * script only while a player is stored, so it does nothing before Load, after Terminate, or after
 * a failed load. If LoadMission fails after creating the script, m_kScript stays set, so Draw and
 * Preload still reach that script. UpdateControl forwards input whether or not a player is stored.
 * Packets are ignored.
 */
package com.quavaren.spiraltempest.mission;

/**
 * The player actor field is separate from the one passed to the script. It serves only as the gate
 * in Update: a null player holds back UpdateMission, and the script's mission register then
 * decides whether the script's Update runs. Terminate clears it only after TerminateMission
 * succeeds, so a failed script shutdown leaves the player stored.
 */
public class MissionSingle extends Mission
{
	/******************************
		メンバ変数
	******************************/
	protected com.quavaren.spiraltempest.actor.common.Actor	m_kActorPlayer;
	
	/******************************
		コンストラクタ
	******************************/
	public MissionSingle()
	{
		// 親クラスを呼ぶ
		super();

		// インスタンスを初期化
		m_kActorPlayer = null;
	}
	
	/******************************
		初期化
	******************************/
	@Override
	public boolean Initialize()
	{
		// 親クラスを呼ぶ
		if(!InitializeMission()) { return false; }

		// インスタンスを初期化
		m_kActorPlayer = null;
		
		// 正常終了
		return true;
	}

	/******************************
		破棄
	******************************/
	@Override
	public boolean Terminate()
	{
		// 親クラスを呼ぶ
		if(!TerminateMission()) { return false; }

		// インスタンスを解放
		m_kActorPlayer = null;

		// 正常終了
		return true;
	}
	
	/******************************
		構築
	******************************/
	public boolean Load(
		android.content.Context												i_context,
		android.opengl.GLSurfaceView										i_view,
		com.quavaren.spiraltempest.token.TokenLanguageManager										i_tokenLanguageManager,
		String																i_strPath,
		String																i_strFileName,
		com.quavaren.spiraltempest.mission.list.MissionList.eDifficulty 									i_eDifficulty,
		com.quavaren.library.graphic3d.camera.Camera															i_camera,
		com.quavaren.library.graphic3d.camera.Camera															i_cameraSub,
		com.quavaren.spiraltempest.font.Font3D																i_font,
		com.quavaren.spiraltempest.font.Font3D																i_fontSub,
		com.quavaren.library.graphic3d.shader.ShaderManager													i_shaderManager,
		com.quavaren.library.graphic3d.mesh.MeshManager														i_meshManager,
		com.quavaren.library.graphic3d.texture.TextureManager													i_textureManager,
		com.quavaren.library.particle.ParticleManager								i_particleManager,
		com.quavaren.library.audio.Audio2DManager															i_audio2DManager,
		com.quavaren.spiraltempest.common.GameObjectDataManager 												i_gameObjectDataManager,
		com.quavaren.spiraltempest.actor.manager.ActorBufferManager 											i_actorBufferManager,
		com.quavaren.spiraltempest.actor.manager.ActorGroupBufferManager										i_actorGroupBufferManager,
		com.quavaren.spiraltempest.actor.manager.ActorManager													i_actorManager,
		com.quavaren.spiraltempest.actor.manager.ActorManager													i_actorEnemyManager,
		com.quavaren.spiraltempest.shot.ShotManager															i_shotManager,
		com.quavaren.spiraltempest.shot.ShotManager															i_shotEnemyManager,
		com.quavaren.spiraltempest.shot.ShotManager															i_shotEffectManager,
		com.quavaren.spiraltempest.mission.MissionResult														i_missionResult,
		com.quavaren.spiraltempest.stage.Stage	i_stage,										
		com.quavaren.spiraltempest.actor.common.Actor					i_actorPlayer,
		com.quavaren.library.utilities.UtilRandom						i_random,
		com.quavaren.spiraltempest.camera.GameCamera									i_gameCamera)
	{
		// 親クラスを呼ぶ
		if(!LoadMission(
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
			i_actorPlayer, i_random,i_gameCamera)) { return false; }

		// プレイヤーを設定
		m_kActorPlayer = i_actorPlayer;

		// 正常終了
		return true;
	}

	/******************************
		更新
	******************************/
	@Override
	public boolean Update()
	{
		// プレイヤーが存在しないときは動作させない
		if(null == m_kActorPlayer) { return true; }

		// 親クラスを呼ぶ
		if(!UpdateMission()) { return false; }

		// 正常終了
		return true;
	}

	/******************************
		制御更新
	******************************/
	@Override
	public boolean UpdateControl(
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
		// 親クラスを呼ぶ
		if(!UpdateControlMission(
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
			i_object)){return false;}
		// 正常終了
		return true;
	}

	/**
	 * Packets have no effect in single play. The method always returns true, so callers treat any
	 * packet as handled.
	 */
	public boolean UpdatePacket(com.quavaren.spiraltempest.common.GameDefine.ePacket i_ePacket)
	{
		// 正常終了
		return true;
	}
}
