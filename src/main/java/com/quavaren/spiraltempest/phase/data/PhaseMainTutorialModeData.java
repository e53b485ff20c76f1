/*
 * Phase data for tutorial mode that carries the local player actor alongside the shared base
 * references. Create assigns the player and then hands the rest to CreateCommon without resetting
 * the audio manager. The Initialize and Terminate hooks clear the player after the base class has
 * reset its own fields, keeping all of this state on one lifecycle.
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
//!	@brief	チュートリアルモードのフェイズデータ
//******************************************************************************
public class PhaseMainTutorialModeData extends PhaseData {
	/**
	 * This field is public as well as returned by GetLocalPlayer, so callers can overwrite it
	 * without calling Create.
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
		// Assigned ahead of CreateCommon, so a false result from Create still leaves the player
		// set.
		this.m_kPlayer = kPlayer;
		
		//	コモン作成
		if ( !this.CreateCommon(
			kContext, kSurfaceView, kNClientFramework, eLanguageType, kTokenLanguageManager, kMissionList,
			kShaderManager, kMeshManager, kTextureManager, kParticleManager, kAudio2DManager
		) ) {
			// With the base CreateCommon shown, which returns true on every path, this return is
			// not reached.
			return false;
		}
		
		return true;
	}
	
	@Override
	//**************************************************************************
	//!	@brief	本クラス内での初期化
	//**************************************************************************
	protected boolean InitializeExtend() {
		// Invoked from PhaseData.Initialize once the base fields are null, and returns true in
		// every case.
		this.m_kPlayer = null;
		
		return true;
	}
	
	@Override
	//**************************************************************************
	//!	@brief	本クラス内での終了
	//**************************************************************************
	protected boolean TerminateExtend() {
		// Invoked from PhaseData.Terminate after the base references are dropped, and returns true
		// in every case.
		this.m_kPlayer = null;
		
		return true;
	}
	
	//**************************************************************************
	//!	@brief	ローカルプレイヤー
	//**************************************************************************
	public ActorPlayer GetLocalPlayer() {
		// Returns null until Create runs, and again once Initialize or Terminate has cleared the
		// player.
		return this.m_kPlayer;
	}
}
