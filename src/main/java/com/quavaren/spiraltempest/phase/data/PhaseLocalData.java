/*
 * Phase data that additionally carries the local player actor. Create stores the player, resets
 * the audio manager, and then fills the shared base fields through CreateCommon. The Initialize
 * and Terminate hooks clear the player, so it follows the same lifecycle as the base references.
 */
package com.quavaren.spiraltempest.phase.data;

import android.content.Context;
import android.opengl.GLSurfaceView;

import com.quavaren.library.audio.Audio2DManager;
import com.quavaren.library.graphic3d.mesh.MeshManager;
import com.quavaren.library.graphic3d.shader.ShaderManager;
import com.quavaren.library.graphic3d.texture.TextureManager;
import com.quavaren.library.particle.ParticleManager;
import com.quavaren.spiraltempest.actor.common.player.ActorPlayer;
import com.quavaren.spiraltempest.common.GameDefine;
import com.quavaren.spiraltempest.mission.list.MissionList;
import com.quavaren.spiraltempest.network.NClientFramework;
import com.quavaren.spiraltempest.token.TokenLanguageManager;

//******************************************************************************
//!	@brief	フェイズローカルデータ
//******************************************************************************
public class PhaseLocalData extends PhaseData {
	/**
	 * Besides being read through GetLocalPlayer, this field is public, so other code can replace
	 * the player directly without going through Create.
	 */
	public ActorPlayer		m_kPlayer	= null;
	
	//**************************************************************************
	//!	@brief	作成
	//**************************************************************************
	public boolean Create(
			Context						kContext,
			GLSurfaceView				kSurfaceView,
			NClientFramework			kNClientFramework,
			GameDefine.eLanguage		eLanguageType,
			TokenLanguageManager		kTokenLanguageManager,
			MissionList					kMissionList,
			ActorPlayer					kPlayer,
			ShaderManager				kShaderManager,
			MeshManager					kMeshManager,
			TextureManager				kTextureManager,
			ParticleManager				kParticleManager,
			Audio2DManager				kAudio2DManager
	) {
		// The player is stored before the step that can report failure, so it stays set even when
		// Create returns false.
		this.m_kPlayer = kPlayer;
		
		//	オーディオリセット
		if ( kAudio2DManager != null ) kAudio2DManager.Reset();
		
		//	コモン作成
		if ( !this.CreateCommon(
				kContext, kSurfaceView, kNClientFramework, eLanguageType, kTokenLanguageManager, kMissionList,
				kShaderManager, kMeshManager, kTextureManager, kParticleManager, kAudio2DManager
		) ) {
			// The base CreateCommon shown returns true in every case, so this branch is not
			// reached with it.
			return false;
		}
		
		return true;
	}
	
	@Override
	//**************************************************************************
	//!	@brief	本クラス内での初期化
	//**************************************************************************
	protected boolean InitializeExtend() {
		// PhaseData.Initialize calls this after clearing the base fields; it succeeds in every
		// case.
		this.m_kPlayer = null;
		
		return true;
	}
	
	@Override
	//**************************************************************************
	//!	@brief	本クラス内での終了
	//**************************************************************************
	protected boolean TerminateExtend() {
		// PhaseData.Terminate calls this after dropping the base references, so the player is
		// released last.
		this.m_kPlayer = null;
		
		return true;
	}
	
	//**************************************************************************
	//!	@brief	ローカルプレイヤー
	//**************************************************************************
	public ActorPlayer GetLocalPlayer() {
		// Returns null before Create, and after Initialize or Terminate.
		return this.m_kPlayer;
	}
}
