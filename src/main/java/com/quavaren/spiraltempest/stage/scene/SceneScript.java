/*
 * Runs one scripted phase of a stage through three child scenes: a camera, a light and an object.
 * All three are built from the same phase data and stepped in a fixed order. Create must run
 * first. It reads the frame limit and builds the camera, then the light, then the object, and
 * copies the light's colour into the inherited m_vLightColor. Each update steps camera, light and
 * object, refreshes that colour, then counts frames until the limit sets the end-of-scene flag.
 * Control input, packets and drawing go to the camera and the object only; field-of-view changes
 * go to the camera alone.
 */
package com.quavaren.spiraltempest.stage.scene;

import android.content.Context;

import com.quavaren.library.audio.Audio2DManager;
import com.quavaren.library.graphic3d.camera.Camera;
import com.quavaren.library.graphic3d.mesh.MeshManager;
import com.quavaren.library.graphic3d.shader.ShaderManager;
import com.quavaren.library.graphic3d.texture.TextureManager;
import com.quavaren.library.particle.ParticleManager;
import com.quavaren.spiraltempest.common.GameDefine;
import com.quavaren.spiraltempest.common.GameObject;
import com.quavaren.spiraltempest.common.GameObjectData;
import com.quavaren.spiraltempest.stage.data.StageScenePhaseData;
import com.quavaren.spiraltempest.stage.scene.object.SceneObjectManager;

/**
 * m_vLightColor and m_bEndScene are inherited, not declared here. The three child fields stay null
 * until Create has built them, so OnUpdate, OnDraw, UpdateControl, UpdatePacket and SetCameraFovY
 * throw NullPointerException if called before a successful Create.
 */
public class SceneScript extends Scene
{
	// フレーム数
	protected int m_iFrameMaximum;
	/**
	 * Counts updates since Create or since the last next-scene control; a maximum of -1 turns the
	 * limit off.
	 */
	protected int m_iFrame;

	// シーンカメラ
	protected SceneScriptCamera m_kSceneCamera;
	// シーンライト
	protected SceneScriptLight m_kSceneLight;
	// シーンオブジェクト
	protected SceneScriptObject m_kSceneObject;

	//=============================================================================
	//【 関数 】
	//
	//=============================================================================
	public SceneScript()
	{
		// フレーム数
		m_iFrameMaximum = 0;
		m_iFrame		= 0;

		// シーンカメラ
		m_kSceneCamera = null;
		// シーンライト
		m_kSceneLight = null;
		// シーンオブジェクト
		m_kSceneObject  = null;
	}

	//=============================================================================
	//【 関数 】初期化
	//
	//【 引数 】無し
	//
	//【 戻値 】true:成功  false:失敗
	//=============================================================================
	protected boolean OnInitialize()
	{
		// フレーム数
		m_iFrameMaximum = 0;
		// Dropping the child references here does not call their Terminate; children are only shut
		// down in OnTerminate.
		m_iFrame		= 0;

		// シーンカメラ
		m_kSceneCamera = null;
		// シーンライト
		m_kSceneLight = null;
		// シーンオブジェクト
		m_kSceneObject = null;

		// 成功
		return true;
	}


	//=============================================================================
	//【 関数 】終了
	//
	//【 引数 】無し
	//
	//【 戻値 】true:成功  false:失敗
	//=============================================================================
	protected boolean OnTerminate()
	{
		//----------------------------
		// オブジェクト終了
		//----------------------------
		// シーンカメラ
		if (null != m_kSceneCamera)
		{
			// Children are terminated in camera, light, object order. The first failure returns at
			// once, leaving that child and any later ones referenced and the frame counters
			// untouched.
			if (!m_kSceneCamera.Terminate())
			{
				return false;
			}
			// Clearing the field only after a successful Terminate means a second OnTerminate
			// skips this child and retries from the one that failed.
			m_kSceneCamera = null;
		}

		// シーンライト
		if (null != m_kSceneLight)
		{
			if (!m_kSceneLight.Terminate())
			{
				return false;
			}
			m_kSceneLight = null;
		}

		// シーンオブジェクト
		if (null != m_kSceneObject)
		{
			if (!m_kSceneObject.Terminate())
			{
				return false;
			}
			m_kSceneObject = null;
		}


		// フレーム数
		m_iFrameMaximum = 0;
		// Counters are reset only once every stored child has terminated.
		m_iFrame		= 0;

		// 成功
		return true;
	}

	//=============================================================================
	//【 関数 】作成
	//
	//【 引数 】stageData ステージデータ
	//
	//【 戻値 】true:成功  false:失敗
	//=============================================================================
	public boolean Create(GameObjectData stageData, Context context, Camera eyeCamera, Camera monitorCamera, ShaderManager shaderManager, MeshManager meshManager, TextureManager textureManager, ParticleManager particleManager, Audio2DManager audio2DManager, SceneObjectManager sceneObjectManager)
	{
		// The base setup receives only the eye camera; monitorCamera goes only to the children.
		if (!CreateCommon(context, eyeCamera, shaderManager, meshManager, textureManager, particleManager, audio2DManager, sceneObjectManager))
		{
			return false;
		}

		// Throws ClassCastException unless stageData is a StageScenePhaseData. The same object is
		// also passed whole to each child's Create.
		StageScenePhaseData sceneData = (StageScenePhaseData)stageData;

		// フレーム数
		m_iFrameMaximum = sceneData.GetFrameMaximum();
		// For example, a maximum of 120 lets the counter run 0..120, and the 121st update sets the
		// end flag.
		m_iFrame		= 0;


		//----------------------------
		// オブジェクト生成
		//----------------------------
		//----------------------------
		// シーンカメラ
		SceneScriptCamera sceneCamera = new SceneScriptCamera();
		// オブジェクト初期化
		if (!sceneCamera.Initialize())
		{
			// 失敗
			return false;
		}
		// オブジェクト作成
		if (!sceneCamera.Create(stageData, context, eyeCamera, monitorCamera, shaderManager, meshManager, textureManager, particleManager, audio2DManager, sceneObjectManager))
		{
			// 失敗
			return false;
		}
		// A child is stored only after both its Initialize and Create succeed. If a later child
		// fails, the children already stored stay set, and OnTerminate still shuts them down.
		m_kSceneCamera = sceneCamera;

		//----------------------------
		// シーンライト
		SceneScriptLight sceneLight = new SceneScriptLight();
		// オブジェクト初期化
		if (!sceneLight.Initialize())
		{
			// 失敗
			return false;
		}
		// オブジェクト作成
		if (!sceneLight.Create(stageData, context, eyeCamera, monitorCamera, shaderManager, meshManager, textureManager, particleManager, audio2DManager, sceneObjectManager))
		{
			// 失敗
			return false;
		}
		// The light colour is read immediately after the light is built, so m_vLightColor holds a
		// valid colour before the first update.
		m_kSceneLight = sceneLight;

		//----------------------------
		// ライトの色(取得)
		//----------------------------
		m_vLightColor.Set(m_kSceneLight.GetLightColor());


		//----------------------------
		// シーンオブジェクト
		//----------------------------
		SceneScriptObject sceneObject = new SceneScriptObject();
		// オブジェクト初期化
		if (!sceneObject.Initialize())
		{
			// 失敗
			return false;
		}
		// オブジェクト作成
		if (!sceneObject.Create(stageData, context, eyeCamera, monitorCamera, shaderManager, meshManager, textureManager, particleManager, audio2DManager, sceneObjectManager))
		{
			// 失敗
			return false;
		}
		m_kSceneObject = sceneObject;


		// 成功
		return true;
	}

	//=============================================================================
	//【 関数 】更新
	//
	//【 引数 】無し
	//
	//【 戻値 】true:成功  false:失敗
	//=============================================================================
	protected boolean OnUpdate()
	{
		//----------------------------
		// シーンカメラ
		//----------------------------
		if (!m_kSceneCamera.Update())
		{
			// 失敗
			return false;
		}

		//----------------------------
		// シーンライト
		//----------------------------
		if (!m_kSceneLight.Update())
		{
			// 失敗
			return false;
		}

		//----------------------------
		// ライトの色(取得)
		//----------------------------
		m_vLightColor.Set(m_kSceneLight.GetLightColor());

		//----------------------------
		// シーンオブジェクト
		//----------------------------
		if (!m_kSceneObject.Update())
		{
			// 失敗
			return false;
		}


		//----------------------------
		// フレーム数
		//----------------------------
		// -1は無制限
		if (-1 != m_iFrameMaximum)
		{
			// Counting runs only after all three children have updated. With a maximum of 3,
			// updates move the frame 0→1→2→3. On the fourth update the frame equals the maximum
			// and m_bEndScene is set, and the frame stays at 3, so every later update sets the
			// flag again. A maximum of 0 sets the flag on the very first update.
			if (m_iFrameMaximum == m_iFrame)
			{
				// フラグ(シーン終了)
				m_bEndScene = true;
			}
			else
			{
				m_iFrame++;
			}
		}

		// 成功
		return true;
	}

	//=============================================================================
	//【 関数 】操作の更新
	//
	//【 引数 】control         操作コマンド
	//            x,y,key_lever 左レバーの値
	//            x,y,key_lever 右レバーの値
	//          args            任意引数
	//          sender          送信インスタンスID
	//
	//【 戻値 】true:成功  false:失敗
	//=============================================================================
	public boolean UpdateControl(GameDefine.eControl control, float keyLeaverLX, float keyLeaverLY, float keyLeaverLZ, GameDefine.eControl button1, float keyLeaverRX, float keyLeaverRY, float keyLeaverRZ, int startFrame, int endFrame, int subStartFrame, int subEndFrame, String fileName, GameObject sender)
	{
		// Only a next-scene control changes this object's own state. Every control, including that
		// one, is then forwarded to the camera and the object, and the light never sees it.
		switch (control)
		{
			// 次へ
			case eCONTROL_FORWARD_NEXT_SCENE:
			{
				// フレーム数
				m_iFrameMaximum = startFrame;
				// startFrame becomes the new limit counted from this control; passing -1 lets the
				// scene run with no limit.
				m_iFrame		= 0;
			}
			break;

			default:
			{
			} break;
		}

		//----------------------------
		// オブジェクトの操作の更新
		//----------------------------
		// シーンカメラ
		if (!m_kSceneCamera.UpdateControl(control, keyLeaverLX, keyLeaverLY, keyLeaverLZ, button1, keyLeaverRX, keyLeaverRY, keyLeaverRZ, startFrame, endFrame, subStartFrame, subEndFrame, fileName, sender))
		{
			// 失敗
			return false;
		}

		// シーンオブジェクト
		if (!m_kSceneObject.UpdateControl(control, keyLeaverLX, keyLeaverLY, keyLeaverLZ, button1, keyLeaverRX, keyLeaverRY, keyLeaverRZ, startFrame, endFrame, subStartFrame, subEndFrame, fileName, sender))
		{
			// 失敗
			return false;
		}

		// 成功
		return true;
	}

	//=============================================================================
	//【 関数 】パケットの更新
	//
	//【 引数 】packet         パケットコマンド
	//
	//【 戻値 】true:成功  false:失敗
	//=============================================================================
	public boolean UpdatePacket(GameDefine.ePacket packet)
	{
		//----------------------------
		// オブジェクトの操作の更新
		//----------------------------
		// シーンカメラ
		if (!m_kSceneCamera.UpdatePacket(packet))
		{
			// 失敗
			return false;
		}

		// シーンオブジェクト
		if (!m_kSceneObject.UpdatePacket(packet))
		{
			// 失敗
			return false;
		}

		// 成功
		return true;
	}

	//=============================================================================
	//【 関数 】描画
	//
	//【 引数 】無し
	//
	//【 戻値 】true:成功  false:失敗
	//=============================================================================
	protected boolean OnDraw()
	{
		//----------------------------
		// オブジェクト描画
		//----------------------------
		// シーンカメラ
		if (!m_kSceneCamera.Draw())
		{
			// 失敗
			return false;
		}

		// シーンオブジェクト
		if (!m_kSceneObject.Draw())
		{
			// 失敗
			return false;
		}

		// 成功
		return true;
	}

	//=============================================================================
	//【 関数 】カメラの視野角の設定(Y方向)
	//
	//【 引数 】fovy カメラの視野角
	//
	//【 戻値 】無し
	//=============================================================================
	public void SetCameraFovY(float fovy)
	{
		// カメラ
		m_kSceneCamera.SetCameraFovY(fovy);
	}
};
