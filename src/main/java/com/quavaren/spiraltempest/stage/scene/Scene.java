package com.quavaren.spiraltempest.stage.scene;

import android.content.Context;

import com.quavaren.library.audio.Audio2DManager;
import com.quavaren.library.graphic3d.camera.Camera;
import com.quavaren.library.graphic3d.mesh.MeshManager;
import com.quavaren.library.graphic3d.shader.ShaderManager;
import com.quavaren.library.graphic3d.texture.TextureManager;
import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.library.particle.ParticleManager;
import com.quavaren.spiraltempest.common.GameObject;
import com.quavaren.spiraltempest.common.GameObjectData;
import com.quavaren.spiraltempest.stage.scene.object.SceneObjectManager;

//===============================================
//!	@file		Scene.java
//!	@brief		シーンクラス.
//===============================================
public abstract class Scene extends GameObject
{
	//========== 変数 ==========
	protected Context				m_kContext				= null;
	/**
	 * Held by reference only. Terminate clears these fields but never terminates the managers.
	 */
	protected ShaderManager			m_kShaderManager		= null;
	protected MeshManager			m_kMeshManager			= null;
	protected TextureManager		m_kTextureManager		= null;
	protected ParticleManager		m_kParticleManager		= null;
	protected Audio2DManager		m_kAudio2DManager		= null;
	protected SceneObjectManager	m_kSceneObjectManager	= null;

	protected Camera				m_kCamera			= null;
	protected Vec3					m_vEyePosition		= null;
	protected Vec3					m_vLookAtPosition	= null;
	protected Vec3					m_vUpVector			= null;
	/**
	 * Stored by SetCameraFovY and reset to 30 on Initialize, Terminate and CreateCommon.
	 */
	protected float					m_fFovY				= 30.0f;

	/**
	 * Set to pure red (1, 0, 0) by CreateCommon. Stays null before it.
	 */
	protected Vec3		m_vLightColor			= null;			//!	ライト色:(RED)

	protected boolean	m_bEndScene				= false;		//!	シーン終了.

	//===============================================
	//!	@brief	初期化
	//!	@param	なし
	//!	@retval	true	初期化成功
	//!			false	初期化失敗
	//===============================================
	public boolean Initialize()
	{
		// Fields are cleared before OnInitialize, so the subclass starts from an empty state.
		m_kContext				= null;
		m_kShaderManager		= null;
		m_kMeshManager			= null;
		m_kTextureManager		= null;
		m_kParticleManager		= null;
		m_kAudio2DManager		= null;
		m_kSceneObjectManager	= null;

		m_kCamera		= null;
		m_vEyePosition	= null;
		m_vLookAtPosition	= null;
		m_vUpVector			= null;
		m_fFovY				= 30.0f;

		m_vLightColor			= null;

		m_bEndScene				= false;

		if( !OnInitialize() )
		{
			return false;
		}

		return true;
	}

	//===============================================
	//!	@brief	終了
	//!	@param	なし
	//!	@retval	true	終了成功
	//!			false	終了失敗
	//===============================================
	public boolean Terminate()
	{
		// OnTerminate runs first, while the references are still set. On failure nothing is
		// cleared.
		if( !OnTerminate() )
		{
			return false;
		}

		m_kCamera		= null;
		m_vEyePosition	= null;
		m_vLookAtPosition	= null;
		m_vUpVector			= null;
		m_fFovY				= 30.0f;

		m_vLightColor	= null;
		m_kSceneObjectManager	= null;

		m_kContext			= null;
		m_kShaderManager	= null;
		m_kMeshManager		= null;
		m_kTextureManager	= null;
		m_kParticleManager	= null;
		m_kAudio2DManager	= null;

		m_bEndScene			= false;

		return true;
	}

	//===============================================
	//!	@brief	生成：共通
	//!	@param	context					[i ]	コンテキスト.
	//!	@param	camera					[i ]	カメラ.
	//!	@param	shaderManager			[i ]	シェーダーマネージャー.
	//!	@param	meshManager				[i ]	メッシュマネージャー.
	//!	@param	textureManager			[i ]	テクスチャーマネージャー.
	//!	@param	particleManager			[i ]	パーティクルマネージャー.
	//!	@param	audioManager			[i ]	2Dオーディオマネージャー.
	//!	@param	sceneObjectManager		[i ]	シーンオブジェクトマネージャー.
	//!	@retval	true	生成成功
	//===============================================
	public boolean CreateCommon( Context context, Camera camera, ShaderManager shaderManager, MeshManager meshManager, TextureManager textureManager, ParticleManager particleManager, Audio2DManager audioManager, SceneObjectManager sceneObjectManager )
	{
		// Replaces every reference and allocates fresh camera and light vectors, so calling it
		// again discards the earlier ones.
		m_kContext				= context;
		m_kCamera				= camera;
		m_kShaderManager		= shaderManager;
		m_kMeshManager			= meshManager;
		m_kTextureManager		= textureManager;
		m_kParticleManager		= particleManager;
		m_kAudio2DManager		= audioManager;
		m_kSceneObjectManager	= sceneObjectManager;

		m_bEndScene	= false;

		m_vEyePosition		= new Vec3();
		m_vLookAtPosition		= new Vec3();
		m_vUpVector				= new Vec3();
		m_fFovY					= 30.0f;

		m_vLightColor		= new Vec3();
		m_vLightColor.Set( 1.0f, 0.0f, 0.0f );

		return true;
	}

	//===============================================
	//!	@brief	生成：オーバーライド
	//!	@param	sceneData		[i ]	シーンデータ.
	//!	@param	context					[i ]	コンテキスト.
	//!	@param	camera					[i ]	カメラ.
	//!	@param	cameraFront				[i ]	前面カメラ.
	//!	@param	shaderManager			[i ]	シェーダーマネージャー.
	//!	@param	meshManager				[i ]	メッシュマネージャー.
	//!	@param	textureManager			[i ]	テクスチャーマネージャー.
	//!	@param	particleManager			[i ]	パーティクルマネージャー.
	//!	@param	audio2DManager			[i ]	2Dオーディオマネージャー.
	//!	@param	sceneObjectManager		[i ]	シーンオブジェクトマネージャー.
	//!	@retval	true	生成成功
	//!			false	生成失敗
	//===============================================
	public abstract boolean Create( GameObjectData sceneData, Context context, Camera camera, Camera cameraFront, ShaderManager shaderManager, MeshManager meshManager, TextureManager textureManager, ParticleManager particleManager, Audio2DManager audio2DManager, SceneObjectManager sceneObjectManager  );

	//===============================================
	//!	@brief	更新
	//!	@param	なし
	//!	@retval	true	更新成功
	//!			false	更新失敗
	//===============================================
	public boolean Update()
	{
		if( !OnUpdate() )
		{
			return false;
		}

		return true;
	}

	//===============================================
	//!	@brief	描画
	//!	@param	なし
	//!	@retval	true	描画成功
	//!			false	描画失敗
	//===============================================
	public boolean Draw()
	{
		if( !OnDraw() )
		{
			return false;
		}

		return true;
	}

	//===============================================
	//!	@brief	設定：カメラ
	//!	@param	camera		[i ]	カメラ.
	//!	@retval	なし
	//===============================================
	public void SetCamera( Camera camera )
	{
		m_kCamera	= camera;
	}

	//===============================================
	//!	@brief	設定：シーン終了
	//!	@param	bEnableEnd	[i ]	true: シーン終了 / false: シーン続行.
	//!	@retval	なし
	//===============================================
	public void SetEndScene( boolean bEnableEnd )
	{
		// SceneManager moves to the next scene after an Update in which this is true.
		m_bEndScene	= bEnableEnd;
	}

	//===============================================
	//!	@brief	取得：シーン終了
	//!	@param	なし
	//!	@retval	true	シーン終了.
	//!			false	シーン続行.
	//===============================================
	public boolean IsEndScene()
	{
		return m_bEndScene;
	}

	public Vec3 GetLightColor()
	{
		// Returns the live vector, so a caller that changes it changes this scene's light.
		return m_vLightColor;
	}

	public void SetCameraFovY( float ft )
	{
		m_fFovY	= ft;
	}

	//===============================================
	//!	@brief	オーバーライド：初期化
	//!	@param	なし
	//!	@retval	true	初期化成功
	//!			false	初期化失敗
	//===============================================
	protected abstract boolean OnInitialize();

	//===============================================
	//!	@brief	オーバーライド：終了
	//!	@param	なし
	//!	@retval	true	終了成功
	//!			false	終了失敗
	//===============================================
	protected abstract boolean OnTerminate();

	//===============================================
	//!	@brief	オーバーライド：更新
	//!	@param	なし
	//!	@retval	true	更新成功
	//!			false	更新失敗
	//===============================================
	protected abstract boolean OnUpdate();

	//===============================================
	//!	@brief	オーバーライド：描画
	//!	@param	なし
	//!	@retval	true	描画成功
	//!			false	描画失敗
	//===============================================
	protected abstract boolean OnDraw();


}
