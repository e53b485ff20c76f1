/*
 * MissionVersus is a versus-mode mission whose methods all return true without touching anything.
 * Because it never calls LoadMission, m_kScript keeps the null set by the implicit Mission
 * constructor, so the inherited Draw and Preload return true at once.
 */
package com.quavaren.spiraltempest.mission;

/**
 * Create accepts the four resource managers but does not use or store them.
 */
public class MissionVersus extends Mission
{
	/******************************
		コンストラクタ
	******************************/
	public MissionVersus()
	{
	}

	/******************************
		初期化
	******************************/
	@Override
	public boolean Initialize()
	{
		// 正常終了
		return true;
	}

	/******************************
		破棄
	******************************/
	@Override
	public boolean Terminate()
	{
		// 正常終了
		return true;
	}
	
	/******************************
		構築
	******************************/
	public boolean Create(
		com.quavaren.library.graphic3d.shader.ShaderManager shaderManager,
		com.quavaren.library.graphic3d.mesh.MeshManager meshManager,
		com.quavaren.library.graphic3d.texture.TextureManager textureManager,
		com.quavaren.library.particle.ParticleManager particleManager)
	{
		// 正常終了
		return true;
	}

	/******************************
		更新
	******************************/
	@Override
	public boolean Update()
	{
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

		// 正常終了
		return true;
	}

	/**
	 * Packets are ignored, and every call reports success.
	 */
	public boolean UpdatePacket(com.quavaren.spiraltempest.common.GameDefine.ePacket i_ePacket)
	{
		// 正常終了
		return true;
	}
}
