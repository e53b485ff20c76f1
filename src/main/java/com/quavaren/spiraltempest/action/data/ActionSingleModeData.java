package com.quavaren.spiraltempest.action.data;

import android.content.Context;

import com.quavaren.library.audio.Audio2DManager;
import com.quavaren.library.graphic3d.mesh.MeshManager;
import com.quavaren.library.graphic3d.shader.ShaderManager;
import com.quavaren.library.graphic3d.texture.TextureManager;
import com.quavaren.library.particle.ParticleManager;
import com.quavaren.spiraltempest.actor.common.player.ActorPlayer;

/**
 * Action data for single mode. It keeps the player actor and reads no extra tokens from the
 * resource.
 */
public class ActionSingleModeData extends ActionData
{
	/**
	 * Set by Load before LoadCommon runs, so it is already available while LoadExtend parses. Both
	 * InitializeExtend and TerminateExtend clear it.
	 */
	public ActorPlayer	m_kPlayer	= null;	// プレイヤー.

	/*! 外部から読み込み
		@param[in] kContext         コンテキスト.
		@param[in] iRandomSeed      乱数生成用シード値.
		@param[in] kActorPlayer     プレイヤーアクター.
		@param[in] strIdName        リソース名.
		@param[in] strIdType        リソース種別.
		@param[in] kShaderManager   Shaderマネージャー.
		@param[in] kMeshManager     Meshマネージャー.
		@param[in] kTextureManager  Textureマネージャー.
		@param[in] kParticleManager パーティクル.
		@param[in] kAudio2DManager  オーディオマネージャー.
		@return 読み込みの成否.
	*/
	public boolean Load
	(
		Context			kContext,
		int				iRandomSeed,
		ActorPlayer		kActorPlayer,
		String			strIdName,
		String			strIdType,
		ShaderManager	kShaderManager,
		MeshManager		kMeshManager,
		TextureManager	kTextureManager,
		ParticleManager kParticleManager,
		Audio2DManager  kAudio2DManager
	)
	{
		// データを設定.
		m_kPlayer = kActorPlayer;

		// 読み込み.
		if (this.LoadCommon(kContext, iRandomSeed, strIdName, strIdType, kShaderManager, kMeshManager, kTextureManager, kParticleManager, kAudio2DManager) == false)
		{
			return false;
		}

		return true;
	}

	/*! 初期化
		@param void.
		@return 初期化の成否.
	*/
	protected boolean InitializeExtend()
	{
		// Called from ActionData.Initialize after the base fields are cleared.
		m_kPlayer = null;

		return true;
	}

	/*! 終了
		@param void.
		@return 終了の成否.
	*/
	protected boolean TerminateExtend()
	{
		m_kPlayer = null;

		return true;
	}

	/*! オプションデータ読込
		@param[in] astData  データ.
		@param[in] iReadPos 読込位置.
		@param[in] kContext コンテキスト.
		@return 読み込み位置.
	*/
	protected int LoadExtend(String astData[], int iReadPos, Context kContext)
	{
		// Consumes no tokens, so the read position is returned unchanged.
		return iReadPos;
	}

}
