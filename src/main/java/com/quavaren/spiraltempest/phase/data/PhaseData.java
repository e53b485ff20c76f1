/*
 * Holds the shared context a game phase needs: the Android context and GL surface view, the
 * network client framework, the language setting, the token language manager, the mission list,
 * and the shader, mesh, texture, particle and 2D audio managers. Subclasses fill these in through
 * CreateCommon, and callers read them through the getters. Initialize and Terminate first clear
 * the base fields and then hand control to the subclass hooks InitializeExtend and
 * TerminateExtend, returning false when a hook fails. The subclasses shown set their own extra
 * state in their Create method and then call CreateCommon. Until that runs, the getters return
 * null or eLANGUAGE_UNKNOWN.
 */
package com.quavaren.spiraltempest.phase.data;

import android.content.Context;
import android.opengl.GLSurfaceView;

import com.quavaren.library.audio.Audio2DManager;
import com.quavaren.library.graphic3d.mesh.MeshManager;
import com.quavaren.library.graphic3d.shader.ShaderManager;
import com.quavaren.library.graphic3d.texture.TextureManager;
import com.quavaren.library.particle.ParticleManager;
import com.quavaren.spiraltempest.common.GameDefine;
import com.quavaren.spiraltempest.common.GameObjectData;
import com.quavaren.spiraltempest.mission.list.MissionList;
import com.quavaren.spiraltempest.network.NClientFramework;
import com.quavaren.spiraltempest.token.TokenLanguageManager;

//******************************************************************************
//!	@brief	フェイズデータ
//******************************************************************************
public abstract class PhaseData extends GameObjectData {
	/**
	 * These are plain references to objects created elsewhere. This class only stores them, hands
	 * them out and drops them, and nothing here checks them for null.
	 */
	protected Context							m_kContext				= null;
	protected GLSurfaceView						m_kSurfaceView			= null;
	protected NClientFramework					m_kNClientFramework		= null;
	/**
	 * The language starts at eLANGUAGE_UNKNOWN rather than null and goes back to it on Initialize
	 * or Terminate, so GetLanguage yields a real enum value before CreateCommon runs.
	 */
	protected GameDefine.eLanguage				m_eLanguageType			= GameDefine.eLanguage.eLANGUAGE_UNKNOWN;
	protected TokenLanguageManager				m_kTokenLanguageManager	= null;
	protected MissionList						m_kMissionList			= null;
	
	/**
	 * The rendering and audio managers follow the same lifecycle as the context fields above: set
	 * in CreateCommon and set to null in Initialize and Terminate.
	 */
	protected ShaderManager						m_kShaderManager		= null;
	protected MeshManager						m_kMeshManager			= null;
	protected TextureManager					m_kTextureManager		= null;
	protected ParticleManager					m_kParticleManager		= null;
	protected Audio2DManager					m_kAudio2DManager		= null;
	
	//**************************************************************************
	//!	@brief	初期化
	//**************************************************************************
	@Override
	public boolean Initialize() {
		// Base fields are cleared before the subclass hook runs, so an InitializeExtend override
		// sees the base state already reset. The token language manager is not among the fields
		// reset here and keeps whatever value it held.
		this.m_kContext					= null;
		this.m_kSurfaceView				= null;
		this.m_kNClientFramework		= null;
		this.m_eLanguageType			= GameDefine.eLanguage.eLANGUAGE_UNKNOWN;
		this.m_kMissionList				= null;
		
		this.m_kShaderManager			= null;
		this.m_kMeshManager				= null;
		this.m_kTextureManager			= null;
		this.m_kParticleManager			= null;
		this.m_kAudio2DManager			= null;
	
		//	本クラス内の初期化
		if ( !this.InitializeExtend() ) return false;
		
		return true;
	}
	
	//**************************************************************************
	//!	@brief	終了
	//**************************************************************************
	@Override
	public boolean Terminate() {
		// Only the references are dropped; no method is called on the managers or views, so they
		// go on existing for any other holder.
		this.m_kContext					= null;
		this.m_kSurfaceView				= null;
		this.m_kNClientFramework		= null;
		this.m_eLanguageType			= GameDefine.eLanguage.eLANGUAGE_UNKNOWN;
		this.m_kTokenLanguageManager	= null;
		this.m_kMissionList				= null;
		
		this.m_kShaderManager			= null;
		this.m_kMeshManager				= null;
		this.m_kTextureManager			= null;
		this.m_kParticleManager			= null;
		this.m_kAudio2DManager			= null;
		
		//	本クラス内の終了
		if ( !this.TerminateExtend() ) return false;
		
		return true;
	}
	
	//**************************************************************************
	//!	@brief	コモン作成
	//**************************************************************************
	protected boolean CreateCommon(
			Context						kContext,
			GLSurfaceView				kSurfaceView,
			NClientFramework			kNClientFramework,
			GameDefine.eLanguage		eLanguageType,
			TokenLanguageManager		kTokenLanguageManager,
			MissionList					kMissionList,
			ShaderManager				kShaderManager,
			MeshManager					kMeshManager,
			TextureManager				kTextureManager,
			ParticleManager				kParticleManager,
			Audio2DManager				kAudio2DManager
	) {
		// Each argument is stored by reference with no null check, so a null passed here surfaces
		// later as a null getter result. This method has no failing path and returns true in every
		// case, though the subclasses shown still test its result.
		this.m_kContext					= kContext;
		this.m_kSurfaceView				= kSurfaceView;
		this.m_kNClientFramework		= kNClientFramework;
		this.m_eLanguageType			= eLanguageType;
		this.m_kTokenLanguageManager	= kTokenLanguageManager;
		this.m_kMissionList				= kMissionList;
		
		this.m_kShaderManager			= kShaderManager;
		this.m_kMeshManager				= kMeshManager;
		this.m_kTextureManager			= kTextureManager;
		this.m_kParticleManager			= kParticleManager;
		this.m_kAudio2DManager			= kAudio2DManager;
		
		return true;
	}
	
	//**************************************************************************
	//!	@brief	コンテキストの取得
	//**************************************************************************
	public Context GetContext() {
		// Returns null before CreateCommon has run, and again after Initialize or Terminate. The
		// same holds for the other reference getters below.
		return this.m_kContext;
	}
	
	//**************************************************************************
	//!	@brief	サーフェスビューの取得
	//**************************************************************************
	public GLSurfaceView GetSurfaceView() {
		return this.m_kSurfaceView;
	}
	
	//**************************************************************************
	//!	@brief	ネットワークフレームワークの取得
	//**************************************************************************
	public NClientFramework GetNClientFramework() {
		return this.m_kNClientFramework;
	}
	
	//**************************************************************************
	//!	@brief	言語タイプの取得
	//**************************************************************************
	public GameDefine.eLanguage GetLanguage() {
		// Returns eLANGUAGE_UNKNOWN outside the span between CreateCommon and the next Initialize
		// or Terminate, unless CreateCommon was given another value.
		return this.m_eLanguageType;
	}
	
	//**************************************************************************
	//!	@brief	トークン言語マネージャの取得
	//**************************************************************************
	public TokenLanguageManager GetTokenLanguageManager() {
		return this.m_kTokenLanguageManager;
	}
	
	//**************************************************************************
	//!	@brief	ミッションリストの取得
	//**************************************************************************
	public MissionList GetMissionList() {
		return this.m_kMissionList;
	}
	
	//**************************************************************************
	//!	@brief	シェーダマネージャの取得
	//**************************************************************************
	public ShaderManager GetShaderManager() {
		return this.m_kShaderManager;
	}
	
	//**************************************************************************
	//!	@brief	メッシュマネージャの取得
	//**************************************************************************
	public MeshManager GetMeshManager() {
		return this.m_kMeshManager;
	}
	
	//**************************************************************************
	//!	@brief	テクスチャマネージャの取得
	//**************************************************************************
	public TextureManager GetTextureManager() {
		return this.m_kTextureManager;
	}
	
	//**************************************************************************
	//!	@brief	パーティクルマネージャの取得
	//**************************************************************************
	public ParticleManager GetParticleManager() {
		return this.m_kParticleManager;
	}
	
	//**************************************************************************
	//!	@brief	オーディオマネージャの取得
	//**************************************************************************
	public Audio2DManager GetAudio2DManager() {
		return this.m_kAudio2DManager;
	}
	
	//**************************************************************************
	//!	@brief	データ名取得
	//!	@param	none
	//!	@retval	データ名
	//**************************************************************************
	@Override
	public String GetDataName() {
		// No data name is supplied at this level, so callers get null unless a subclass overrides
		// this method; none of the subclasses shown do.
		return null;
	}
	
	//**************************************************************************
	//!	@brief	本クラス内での初期化
	//**************************************************************************
	protected abstract boolean InitializeExtend();
	
	//**************************************************************************
	//!	@brief	本クラス内での終了
	//**************************************************************************
	protected abstract boolean TerminateExtend();
}
