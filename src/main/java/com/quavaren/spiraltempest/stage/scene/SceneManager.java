package com.quavaren.spiraltempest.stage.scene;

import android.content.Context;
import android.opengl.GLES20;

import com.quavaren.library.audio.Audio2DManager;
import com.quavaren.library.graphic3d.camera.Camera;
import com.quavaren.library.graphic3d.mesh.MeshManager;
import com.quavaren.library.graphic3d.shader.ShaderManager;
import com.quavaren.library.graphic3d.texture.TextureManager;
import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.library.particle.ParticleManager;
import com.quavaren.library.utilities.UtilGraphic3D;
import com.quavaren.spiraltempest.common.GameDefine;
import com.quavaren.spiraltempest.common.GameObject;
import com.quavaren.spiraltempest.common.GameObjectData;
import com.quavaren.spiraltempest.stage.data.StageData;
import com.quavaren.spiraltempest.stage.data.StageScenePhaseData;
import com.quavaren.spiraltempest.stage.scene.object.SceneObjectManager;

/**
 * Creates one script scene per stage phase and runs only the current one, advancing when it
 * reports its end.
 */
public class SceneManager extends GameObject
{
	//========== 変数 ==========
	private Camera			m_kCamera		= null;		//!	カメラ
	private Camera			m_kCameraFront	= null;		//!	カメラ
	private Scene[]			m_akScene		= null;		//!	シーン配列
	private int				m_iSceneNumbers	= 0;		//!	シーン数
	private int				m_iCurrentScene	= 0;		//!	カレントシーン


	//===============================================
	//!	@brief	初期化
	//!	@param	なし
	//!	@retval	true	初期化成功
	//===============================================
	@Override
	public boolean Initialize()
	{
		m_kCamera			= null;
		m_kCameraFront		= null;
		m_akScene			= null;
		m_iSceneNumbers		= 0;
		m_iCurrentScene		= 0;

		return true;
	}

	//===============================================
	//!	@brief	終了
	//!	@param	なし
	//!	@retval	true	終了成功
	//!			false	終了失敗
	//===============================================
	@Override
	public boolean Terminate()
	{
		if( null != m_akScene )
		{
			for( int iCnt = 0 ; iCnt < m_iSceneNumbers ; iCnt++ )
			{
				// Stops at the first failed scene. That scene, the later ones and the array are
				// left in place.
				if( null != m_akScene[iCnt] && !m_akScene[iCnt].Terminate() )		{ return false; }

				m_akScene[iCnt]	= null;
			}

			m_akScene	= null;
		}

		m_iSceneNumbers	= 0;
		m_iCurrentScene	= 0;
		m_kCamera		= null;
		m_kCameraFront	= null;

		return true;
	}

	//===============================================
	//!	@brief	生成：シーン
	//!	@param	sceneData				[i ]	シーンデータ.
	//!	@param	camera					[i ]	カメラ.
	//!	@param	cameraFront				[i ]	前面カメラ.
	//!	@param	sceneObjectManager			[i ]	シーンオブジェクトマネージャー.
	//!	@retval	true	生成成功
	//!			false	生成失敗
	//===============================================
	public boolean Create( GameObjectData sceneData, Camera camera, Camera cameraFront, SceneObjectManager sceneObjectManager  )
	{
		// Throws ClassCastException unless sceneData is a StageData.
		StageData	stageData	= (StageData)sceneData;

		//---------- 受け取り ----------
		Context					context				= stageData.m_kContext;
		ShaderManager			shaderManager		= stageData.m_kShaderManager;
		MeshManager				meshManager			= stageData.m_kMeshManager;
		TextureManager			textureManager		= stageData.m_kTextureManager;
		ParticleManager			particleManager		= stageData.m_kParticleManager;
		Audio2DManager			audio2DManager		= stageData.m_kAudio2DManager;

		m_kCamera		= camera;
		m_kCameraFront	= cameraFront;

		//------------------------------------------
		//	シーン生成
		//------------------------------------------
		m_iSceneNumbers	= stageData.GetScenePhaseNumbers();
		// Scenes are built in phase order. A failure returns false with that slot and later slots
		// still null.
		m_akScene		= new Scene[m_iSceneNumbers];

		for( int iCnt = 0 ; iCnt < stageData.GetScenePhaseNumbers() ; iCnt++ )
		{
			StageScenePhaseData	scenePhaseData	= stageData.GetScenePhase( iCnt );
			SceneScript			sceneScript	= new SceneScript();

			if( !sceneScript.Initialize() )		{ return false; }
			if( !sceneScript.Create( scenePhaseData, context, m_kCamera, m_kCameraFront, shaderManager, meshManager, textureManager, particleManager, audio2DManager, sceneObjectManager )  )
			{
				return false;
			}

			// A scene is stored only after both Initialize and Create succeed.
			m_akScene[iCnt]	= (Scene)sceneScript;
		}

		m_iCurrentScene	= 0;

		return true;
	}

	//===============================================
	//!	@brief	更新
	//!	@param	なし
	//!	@retval	true	更新成功
	//!			false	更新失敗
	//===============================================
	@Override
	public boolean Update()
	{
		if( null != m_akScene )
		{
			// Only the current scene updates. Its end flag is read after its own update in the
			// same frame.
			if( !m_akScene[m_iCurrentScene].Update() )
			{
				return false;
			}

			if( m_akScene[m_iCurrentScene].IsEndScene() )
			{
				m_iCurrentScene++;
				// The index stops at the last scene. Example with 3 scenes: ending scene 2 keeps
				// scene 2 current.
				m_iCurrentScene	= Math.min( m_iSceneNumbers - 1, m_iCurrentScene );
			}
		}

		return true;
	}

	//===============================================
	//!	@brief	制御更新
	//!	@param	eAxisX		[i ]	X軸.
	//!	@param	fAxisY_1	[i ]	Y軸1.
	//!	@param	fAxisY_2	[i ]	Y軸2.
	//!	@param	fAxisZ		[i ]	Z軸.
	//!	@param	eButton		[i ]	ボタン.
	//!	@param	fReserve_1	[i ]	予備1.
	//!	@param	fReserve_2	[i ]	予備2.
	//!	@param	fReserve_3	[i ]	予備3.
	//!	@param	iControlID	[i ]	制御ID.
	//!	@param	iProps		[i ]	小道具種別.
	//!	@param	iPosX		[i ]	配置X.
	//!	@param	iPosY		[i ]	配置Y.
	//!	@param	strFileName	[i ]	ファイル名.
	//!	@param	kObject		[i ]	オブジェクト.
	//!	@retval	true	制御更新成功
	//!			false	制御更新失敗
	//===============================================
	@Override
	public boolean UpdateControl
	(
		GameDefine.eControl		eAxisX,			//	[i ] X軸.
		float			fAxisY_1,		//	[i ] Y軸1.
		float			fAxisY_2,		//	[i ] Y軸2.
		float			fAxisZ,			//	[i ] Z軸.
		GameDefine.eControl		eButton,		//	[i ] ボタン.
		float			fReserve_1,		//	[i ] 予備1.
		float			fReserve_2,		//	[i ] 予備2.
		float			fReserve_3,		//	[i ] 予備3.
		int				iControlID,		//	[i ] 制御ID.
		int				iProps,			//	[i ] 小道具種別.
		int				iPosX,			//	[i ] 配置X.
		int				iPosY,			//	[i ] 配置Y.
		String			strFileName,	//	[i ] ファイル名.
		GameObject		kObject			//	[i ] オブジェクト.
	)
	{
		// Unlike Update and Draw, there is no null check. Create must have run.
		if( !m_akScene[m_iCurrentScene].UpdateControl( eAxisX, fAxisY_1, fAxisY_2, fAxisZ, eButton, fReserve_1, fReserve_2, fReserve_3, iControlID, iProps, iPosX, iPosY, strFileName, kObject ) )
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
	@Override
	public boolean Draw()
	{
		// Depth test and back-face culling, with counter-clockwise front faces, apply only around
		// the scene draw.
		GLES20.glEnable( GLES20.GL_DEPTH_TEST );
		UtilGraphic3D.EnableCullFace();
		GLES20.glFrontFace( GLES20.GL_CCW );
		GLES20.glCullFace( GLES20.GL_BACK );

		if( null != m_akScene )
		{
			if( !m_akScene[m_iCurrentScene].Draw() )
			{
				return false;
			}
		}

		// Culling and depth test are switched off again after a successful draw.
		UtilGraphic3D.DisableCullFace();
		GLES20.glDisable( GLES20.GL_DEPTH_TEST );

		return true;
	}

	/**
	 * Affects only the current scene. Later scenes keep their own field of view.
	 */
	public void		SetCameraFovY( float ft )
	{
		if( null != m_akScene )
		{
			m_akScene[m_iCurrentScene].SetCameraFovY( ft );
		}
	}

	public Vec3 GetLightColor()
	{
		if( null == m_akScene )
		{
			// Null until Create has built the scene array.
			return null;
		}
		
		return m_akScene[m_iCurrentScene].GetLightColor();
	}
	
	//===============================================
	//!	@brief	パケット更新
	//!	@param	ePacket	[i ]	パケット種別.
	//!	@retval	true	パケット更新成功
	//===============================================
	@Override public boolean UpdatePacket( GameDefine.ePacket	ePacket )
	{
		return true;
	}
}
