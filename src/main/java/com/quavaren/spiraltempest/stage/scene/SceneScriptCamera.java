package com.quavaren.spiraltempest.stage.scene;

import android.content.Context;

import com.quavaren.library.audio.Audio2DManager;
import com.quavaren.library.graphic3d.camera.Camera;
import com.quavaren.library.graphic3d.mesh.MeshManager;
import com.quavaren.library.graphic3d.shader.ShaderManager;
import com.quavaren.library.graphic3d.texture.TextureManager;
import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.library.particle.ParticleManager;
import com.quavaren.library.utilities.UtilFloat;
import com.quavaren.spiraltempest.common.GameDefine;
import com.quavaren.spiraltempest.common.GameObject;
import com.quavaren.spiraltempest.common.GameObjectData;
import com.quavaren.spiraltempest.stage.data.StageScenePhaseCameraData;
import com.quavaren.spiraltempest.stage.data.StageScenePhaseData;
import com.quavaren.spiraltempest.stage.scene.object.SceneObjectManager;

/**
 * Moves the view camera on each update using StageScenePhaseCameraData. The eye, look-at and up
 * vector are each either fixed to their Source value (type 0) or interpolated from Begin to End.
 * The interpolation ratio advances by Speed per update and is clamped to [0, 1]. The eye and
 * look-at can also orbit around that point in the XZ plane.
 */
public class SceneScriptCamera extends Scene
{
	// カメラの補間パラメータ(目の位置)
	protected int		m_iEyePositionInterploationType;		// 【種類】(0:補間しない 1:線形補間 2:正弦波補間 3:正弦波補間(LOOP) 4:円形補間 　5:二次関数)
	/**
	 * First ratio used by the interpolation. Create copies it unclamped into the running ratio, so
	 * the first update uses it exactly as given.
	 */
	protected float		m_fEyePositionInterpolationBegin;		// 【開始】(0.0〜1.0)(補間比率(開始))
	/**
	 * Added to the ratio after each update. A negative value runs from End back to Begin, and 0
	 * keeps the value at the Begin ratio.
	 */
	protected float		m_fEyePositionInterpolationSpeed;		// 【速度】(補間スピード)
	protected int		m_iEyePositionInterpolationCount;		// 回数
	/**
	 * Used only when the type is 0; Begin and End are then ignored.
	 */
	protected Vec3		m_vEyePositionSource;					// 【始点(固定値)】(補間に使用しない値)
	protected Vec3		m_vEyePositionBegin;					// 始点
	protected Vec3		m_vEyePositionEnd;						// 終点
	protected boolean	m_bEyeRotation;							// 【目の位置回転フラグ】(false:しない true:する)
	/**
	 * Distance of the orbit from the point produced by the fixed or interpolated step.
	 */
	protected float		m_fEyeRotationRadius;					// 【目の位置回転半径】
	/**
	 * Fraction of a turn per update: 0.01 gives one turn every 100 updates. The magnitude must
	 * stay at or below 1.0 for the wrap in UpdateRotation to keep the angle in range.
	 */
	protected float		m_fEyeRotationSpeed;					// 【目の位置回転スピード】(1.0で1回転)

	// カメラの補間パラメータ(見つめている位置)
	protected int		m_iLookAtPositionInterploationType;		// 【種類】(0:補間しない 1:線形補間 2:正弦波補間 3:正弦波補間(LOOP) 4:円形補間 　5:二次関数)
	protected float		m_fLookAtPositionInterpolationBegin;	// 【開始】(0.0〜1.0)(補間比率(開始))
	protected float		m_fLookAtPositionInterpolationSpeed;	// 【速度】(補間スピード)
	protected int		m_iLookAtPositionInterpolationCount;	// 回数
	protected Vec3		m_vLookAtPositionSource;				// 【始点(固定値)】(補間に使用しない値)
	protected Vec3		m_vLookAtPositionBegin;					// 始点
	protected Vec3		m_vLookAtPositionEnd;					// 終点
	protected boolean	m_bLookAtRotation;						// 【見つめている位置回転フラグ】(false:しない true:する)
	protected float		m_fLookAtRotationRadius;				// 【見つめている位置回転半径】
	protected float		m_fLookAtRotationSpeed;					// 【見つめている位置回転スピード】(1.0で1回転)

	// カメラの補間パラメータ(上方向ベクトル)
	protected int		m_iUpVectorInterploationType;			// 【種類】(0:補間しない 1:線形補間 2:正弦波補間 3:正弦波補間(LOOP) 4:円形補間 　5:二次関数)
	/**
	 * Same roles as the eye fields above; the up vector has no orbit.
	 */
	protected Vec3		m_vUpVectorSource;						// 【始点(固定値)】(補間に使用しない値)
	protected float		m_fUpVectorInterpolationBegin;			// 【開始】(0.0〜1.0)(補間比率(開始))
	protected float		m_fUpVectorInterpolationSpeed;			// 【速度】(補間スピード)
	protected int		m_iUpVectorInterpolationCount;			// 回数
	protected Vec3		m_vUpVectorBegin;						// 始点
	protected Vec3		m_vUpVectorEnd;							// 終点

	// 保存用
	protected Vec3		m_vTemp;

	// 補完比率
	protected float m_fEyePositionInterpolationRatio;			// 目の位置の補完比率
	/**
	 * Running ratio, in [0, 1] from the second update on.
	 */
	protected float m_fLookAtPositionInterpolationRatio;		// 見つめる位置の補完比率
	protected float m_fUpVectorInterpolationRatio;				// 上方向ベクトルの補完比率

	// 回転
	protected float m_fEyeRotation;						// 【目の位置回転量】(1.0で1回転)
	/**
	 * Kept in [0, 1] by UpdateRotation.
	 */
	protected float m_fLookAtRotation;					// 【見つめている位置回転量】(1.0で1回転)

	//=============================================================================
	//【 関数 】コンストラクタ
	//
	//【 引数 】無し
	//
	//【 戻値 】無し
	//=============================================================================
	public SceneScriptCamera()
	{
		// カメラの補間パラメータ(目の位置)
		m_iEyePositionInterploationType		= 0;			// 【種類】(0:補間しない 1:線形補間 2:正弦波補間 3:正弦波補間(LOOP) 4:円形補間 　5:二次関数)
		m_fEyePositionInterpolationBegin	= 0.0f;		// 【開始】(0.0〜1.0)(補間比率(開始))
		m_fEyePositionInterpolationSpeed	= 0.0f;		// 【速度】(補間スピード)
		m_iEyePositionInterpolationCount	= 0;			// 回数
		m_vEyePositionSource					= null;       // 【始点(固定値)】(補間に使用しない値)
		m_vEyePositionBegin					= null;       // 始点
		m_vEyePositionEnd					= null;       // 終点
		m_bEyeRotation						= false;		// 【目の位置回転フラグ】(false:しない true:する)
		m_fEyeRotationRadius				= 0.0f;						// 【目の位置回転半径】
		m_fEyeRotationSpeed				= 0.0f;						// 【目の位置回転スピード】(1.0で1回転)

		// カメラの補間パラメータ(見つめている位置)
		m_iLookAtPositionInterploationType			= 0;			// 【種類】(0:補間しない 1:線形補間 2:正弦波補間 3:正弦波補間(LOOP) 4:円形補間 　5:二次関数)
		m_fLookAtPositionInterpolationBegin		= 0.0f;		// 【開始】(0.0〜1.0)(補間比率(開始))
		m_fLookAtPositionInterpolationSpeed		= 0.0f;		// 【速度】(補間スピード)
		m_iLookAtPositionInterpolationCount		= 0;			// 回数
		m_vLookAtPositionSource						= null;       // 【始点(固定値)】(補間に使用しない値)
		m_vLookAtPositionBegin						= null;       // 始点
		m_vLookAtPositionEnd						= null;       // 終点
		m_bLookAtRotation							= false;		// 【見つめている位置回転フラグ】(false:しない true:する)
		m_fLookAtRotationRadius					= 0.0f;						// 【見つめている位置回転半径】
		m_fLookAtRotationSpeed						= 0.0f;						// 【見つめている位置回転スピード】(1.0で1回転)

		// カメラの補間パラメータ(上方向ベクトル)
		m_iUpVectorInterploationType			= 0;			// 【種類】(0:補間しない 1:線形補間 2:正弦波補間 3:正弦波補間(LOOP) 4:円形補間 　5:二次関数)
		m_vUpVectorSource							= null;       // 【始点(固定値)】(補間に使用しない値)
		m_fUpVectorInterpolationBegin				= 0.0f;		// 【開始】(0.0〜1.0)(補間比率(開始))
		m_fUpVectorInterpolationSpeed				= 0.0f;		// 【速度】(補間スピード)
		m_iUpVectorInterpolationCount				= 0;			// 回数
		m_vUpVectorBegin							= null;       // 始点
		m_vUpVectorEnd								= null;       // 終点

		// 保存用
		m_vTemp		= null;

		// 補完比率
		m_fEyePositionInterpolationRatio		= 0.0f;		// 目の位置の補完比率
		m_fLookAtPositionInterpolationRatio	= 0.0f;		// 見つめる位置の補完比率
		m_fUpVectorInterpolationRatio			= 0.0f;		// 上方向ベクトルの補完比率

		// 回転
		m_fEyeRotation		= 0.0f;		// 【目の位置回転量】(1.0で1回転)
		m_fLookAtRotation	= 0.0f;		// 【見つめている位置回転量】(1.0で1回転)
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
		// カメラの補間パラメータ(目の位置)
		m_iEyePositionInterploationType			= 0;			// 【種類】(0:補間しない 1:線形補間 2:正弦波補間 3:正弦波補間(LOOP) 4:円形補間 　5:二次関数)
		// Vectors are left null here, so OnUpdate must not run before Create.
		m_fEyePositionInterpolationBegin		= 0.0f;		// 【開始】(0.0〜1.0)(補間比率(開始))
		m_fEyePositionInterpolationSpeed		= 0.0f;		// 【速度】(補間スピード)
		m_iEyePositionInterpolationCount		= 0;			// 回数
		m_vEyePositionSource						= null;       // 【始点(固定値)】(補間に使用しない値)
		m_vEyePositionBegin							= null;       // 始点
		m_vEyePositionEnd							= null;       // 終点
		m_bEyeRotation								= false;		// 【目の位置回転フラグ】(false:しない true:する)
		m_fEyeRotationRadius					= 0.0f;						// 【目の位置回転半径】
		m_fEyeRotationSpeed					= 0.0f;						// 【目の位置回転スピード】(1.0で1回転)

		// カメラの補間パラメータ(見つめている位置)
		m_iLookAtPositionInterploationType			= 0;			// 【種類】(0:補間しない 1:線形補間 2:正弦波補間 3:正弦波補間(LOOP) 4:円形補間 　5:二次関数)
		m_fLookAtPositionInterpolationBegin		= 0.0f;		// 【開始】(0.0〜1.0)(補間比率(開始))
		m_fLookAtPositionInterpolationSpeed		= 0.0f;		// 【速度】(補間スピード)
		m_iLookAtPositionInterpolationCount		= 0;			// 回数
		m_vLookAtPositionSource					= null;       // 【始点(固定値)】(補間に使用しない値)
		m_vLookAtPositionBegin					= null;       // 始点
		m_vLookAtPositionEnd						= null;       // 終点
		m_bLookAtRotation							= false;		// 【見つめている位置回転フラグ】(false:しない true:する)
		m_fLookAtRotationRadius					= 0.0f;						// 【見つめている位置回転半径】
		m_fLookAtRotationSpeed					= 0.0f;						// 【見つめている位置回転スピード】(1.0で1回転)

		// カメラの補間パラメータ(上方向ベクトル)
		m_iUpVectorInterploationType			= 0;			// 【種類】(0:補間しない 1:線形補間 2:正弦波補間 3:正弦波補間(LOOP) 4:円形補間 　5:二次関数)
		m_vUpVectorSource						= null;       // 【始点(固定値)】(補間に使用しない値)
		m_fUpVectorInterpolationBegin			= 0.0f;		// 【開始】(0.0〜1.0)(補間比率(開始))
		m_fUpVectorInterpolationSpeed			= 0.0f;		// 【速度】(補間スピード)
		m_iUpVectorInterpolationCount			= 0;			// 回数
		m_vUpVectorBegin						= null;       // 始点
		m_vUpVectorEnd							= null;       // 終点

		// 保存用
		m_vTemp		= null;

		// 補完比率
		m_fEyePositionInterpolationRatio		= 0.0f;		// 目の位置の補完比率
		m_fLookAtPositionInterpolationRatio		= 0.0f;		// 見つめる位置の補完比率
		m_fUpVectorInterpolationRatio			= 0.0f;		// 上方向ベクトルの補完比率

		// 回転
		m_fEyeRotation		= 0.0f;		// 【目の位置回転量】(1.0で1回転)
		m_fLookAtRotation	= 0.0f;		// 【見つめている位置回転量】(1.0で1回転)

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
		// カメラの補間パラメータ(目の位置)
		m_iEyePositionInterploationType			= 0;			// 【種類】(0:補間しない 1:線形補間 2:正弦波補間 3:正弦波補間(LOOP) 4:円形補間 　5:二次関数)
		// Leaves the same state as OnInitialize, so Create must run again before the next update.
		m_fEyePositionInterpolationBegin		= 0.0f;		// 【開始】(0.0〜1.0)(補間比率(開始))
		m_fEyePositionInterpolationSpeed		= 0.0f;		// 【速度】(補間スピード)
		m_iEyePositionInterpolationCount		= 0;			// 回数
		m_vEyePositionSource						= null;       // 【始点(固定値)】(補間に使用しない値)
		m_vEyePositionBegin							= null;       // 始点
		m_vEyePositionEnd							= null;       // 終点
		m_bEyeRotation								= false;		// 【目の位置回転フラグ】(false:しない true:する)
		m_fEyeRotationRadius					= 0.0f;						// 【目の位置回転半径】
		m_fEyeRotationSpeed					= 0.0f;						// 【目の位置回転スピード】(1.0で1回転)

		// カメラの補間パラメータ(見つめている位置)
		m_iLookAtPositionInterploationType			= 0;			// 【種類】(0:補間しない 1:線形補間 2:正弦波補間 3:正弦波補間(LOOP) 4:円形補間 　5:二次関数)
		m_fLookAtPositionInterpolationBegin		= 0.0f;		// 【開始】(0.0〜1.0)(補間比率(開始))
		m_fLookAtPositionInterpolationSpeed		= 0.0f;		// 【速度】(補間スピード)
		m_iLookAtPositionInterpolationCount		= 0;			// 回数
		m_vLookAtPositionSource					= null;       // 【始点(固定値)】(補間に使用しない値)
		m_vLookAtPositionBegin					= null;       // 始点
		m_vLookAtPositionEnd						= null;       // 終点
		m_bLookAtRotation							= false;		// 【見つめている位置回転フラグ】(false:しない true:する)
		m_fLookAtRotationRadius					= 0.0f;						// 【見つめている位置回転半径】
		m_fLookAtRotationSpeed					= 0.0f;						// 【見つめている位置回転スピード】(1.0で1回転)

		// カメラの補間パラメータ(上方向ベクトル)
		m_iUpVectorInterploationType			= 0;			// 【種類】(0:補間しない 1:線形補間 2:正弦波補間 3:正弦波補間(LOOP) 4:円形補間 　5:二次関数)
		m_vUpVectorSource						= null;       // 【始点(固定値)】(補間に使用しない値)
		m_fUpVectorInterpolationBegin			= 0.0f;		// 【開始】(0.0〜1.0)(補間比率(開始))
		m_fUpVectorInterpolationSpeed			= 0.0f;		// 【速度】(補間スピード)
		m_iUpVectorInterpolationCount			= 0;			// 回数
		m_vUpVectorBegin						= null;       // 始点
		m_vUpVectorEnd							= null;       // 終点

		// 保存用
		m_vTemp		= null;

		// 補完比率
		m_fEyePositionInterpolationRatio		= 0.0f;		// 目の位置の補完比率
		m_fLookAtPositionInterpolationRatio		= 0.0f;		// 見つめる位置の補完比率
		m_fUpVectorInterpolationRatio			= 0.0f;		// 上方向ベクトルの補完比率

		// 回転
		m_fEyeRotation		= 0.0f;		// 【目の位置回転量】(1.0で1回転)
		m_fLookAtRotation	= 0.0f;		// 【見つめている位置回転量】(1.0で1回転)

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
		// On failure no camera data is read and the vectors stay null.
		if (!CreateCommon(context, eyeCamera, shaderManager, meshManager, textureManager, particleManager, audio2DManager, sceneObjectManager))
		{
			return false;
		}

		// stageData must be a StageScenePhaseData, otherwise the cast throws ClassCastException.
		StageScenePhaseData sceneData = (StageScenePhaseData)stageData;

		//----------------------------
		// カメラの補間パラメータ
		//----------------------------
		////////////////////////////////
		// カメラ
		StageScenePhaseCameraData cameraData = sceneData.GetCameraData();

		// 固定値
		m_vEyePositionSource = new Vec3();
		// Each vector gets its own new Vec3, so the fields do not hold the data object's Vec3
		// instances.
		m_vEyePositionSource.Set(cameraData.GetEyePosition());

		// 固定値
		m_vLookAtPositionSource = new Vec3();
		m_vLookAtPositionSource.Set(cameraData.GetLookAtPosition());

		// 固定値
		m_vUpVectorSource = new Vec3();
		m_vUpVectorSource.Set(cameraData.GetUpVector());

		////////////////////////////////
		// カメラの補間パラメータ(目の位置)
		m_iEyePositionInterploationType		= cameraData.GetEyePositionInterpolationType();
		m_fEyePositionInterpolationBegin	= cameraData.GetEyePositionInterpolationBegin();
		m_fEyePositionInterpolationSpeed	= cameraData.GetEyePositionInterpolationSpeed();
		m_iEyePositionInterpolationCount	= cameraData.GetEyePositionInterpolationCount();

		m_vEyePositionBegin = new Vec3();
		m_vEyePositionBegin.Set(cameraData.GetEyePositionBegin());

		m_vEyePositionEnd = new Vec3();
		m_vEyePositionEnd.Set(cameraData.GetEyePositionEnd());

		m_bEyeRotation			= cameraData.IsEyeRotation();
		m_fEyeRotationRadius	= cameraData.GetEyeRotationRadius();
		m_fEyeRotationSpeed		= cameraData.GetEyeRotationSpeed();

		////////////////////////////////
		// カメラの補間パラメータ(見つめている位置)
		m_iLookAtPositionInterploationType		= cameraData.GetLookAtPositionInterpolationType();
		m_fLookAtPositionInterpolationBegin		= cameraData.GetLookAtPositionInterpolationBegin();
		m_fLookAtPositionInterpolationSpeed		= cameraData.GetLookAtPositionInterpolationSpeed();
		m_iLookAtPositionInterpolationCount		= cameraData.GetLookAtPositionInterpolationCount();

		m_vLookAtPositionBegin = new Vec3();
		m_vLookAtPositionBegin.Set(cameraData.GetLookAtPositionBegin());

		m_vLookAtPositionEnd = new Vec3();
		m_vLookAtPositionEnd.Set(cameraData.GetLookAtPositionEnd());

		m_bLookAtRotation			= cameraData.IsLookAtRotation();
		m_fLookAtRotationRadius		= cameraData.GetLookAtRotationRadius();
		m_fLookAtRotationSpeed		= cameraData.GetLookAtRotationSpeed();

		////////////////////////////////
		// カメラの補間パラメータ(上方向ベクトル)
		m_iUpVectorInterploationType		= cameraData.GetUpVectorInterpolationType();
		m_fUpVectorInterpolationBegin		= cameraData.GetUpVectorInterpolationBegin();
		m_fUpVectorInterpolationSpeed		= cameraData.GetUpVectorInterpolationSpeed();
		m_iUpVectorInterpolationCount		= cameraData.GetUpVectorInterpolationCount();

		m_vUpVectorBegin = new Vec3();
		m_vUpVectorBegin.Set(cameraData.GetUpVectorBegin());

		m_vUpVectorEnd = new Vec3();
		m_vUpVectorEnd.Set(cameraData.GetUpVectorEnd());

		////////////////////////////////
		// 保存用
		m_vTemp = new Vec3();

		////////////////////////////////
		// 補完比率
		m_fEyePositionInterpolationRatio		= m_fEyePositionInterpolationBegin;
		// Ratios restart from their configured Begin each time Create runs.
		m_fLookAtPositionInterpolationRatio		= m_fLookAtPositionInterpolationBegin;
		m_fUpVectorInterpolationRatio			= m_fUpVectorInterpolationBegin;

		// 回転
		m_fEyeRotation		= 0.0f;		// 【目の位置回転量】(1.0で1回転)
		// Angle 0 puts the first orbit offset at (0, 0, +radius).
		m_fLookAtRotation	= 0.0f;		// 【見つめている位置回転量】(1.0で1回転)

		// 成功
		return true;
	}

	//=============================================================================
	//【 関数 】更新
	//
	//【 戻値 】true:成功  false:失敗
	//=============================================================================
	protected boolean OnUpdate()
	{
		////////////////////////////////
		// カメラの位置の補間処理
		//----------------------------
		// 目の位置
		if (!IsInterpolation(m_iEyePositionInterploationType))
		{
			// 補間しない
			m_vEyePosition.Set(m_vEyePositionSource);
		}
		else
		{
			// 補間
			m_fEyePositionInterpolationRatio = UpdateInterpolation(m_vEyePosition, m_vEyePositionBegin, m_vEyePositionEnd, m_iEyePositionInterploationType, m_fEyePositionInterpolationRatio, m_fEyePositionInterpolationSpeed);
		}

		// 見つめている位置
		if (!IsInterpolation(m_iLookAtPositionInterploationType))
		{
			// 補間しない
			m_vLookAtPosition.Set(m_vLookAtPositionSource);
		}
		else
		{
			// 補間
			m_fLookAtPositionInterpolationRatio = UpdateInterpolation(m_vLookAtPosition, m_vLookAtPositionBegin, m_vLookAtPositionEnd, m_iLookAtPositionInterploationType, m_fLookAtPositionInterpolationRatio, m_fLookAtPositionInterpolationSpeed);
		}

		// 上方向ベクトル
		if (!IsInterpolation(m_iUpVectorInterploationType))
		{
			// 補間しない
			m_vUpVector.Set(m_vUpVectorSource);
		}
		else
		{
			// 補間
			m_fUpVectorInterpolationRatio = UpdateInterpolation(m_vUpVector, m_vUpVectorBegin, m_vUpVectorEnd, m_iUpVectorInterploationType, m_fUpVectorInterpolationRatio, m_fUpVectorInterpolationSpeed);
		}

		// 上方向ベクトルの更新
		m_vUpVector.Set(m_vUpVector);

		//----------------------------
		// 円形補間
		//----------------------------
		// 目の位置
		if (m_bEyeRotation)
		{
			// For types 0 to 5, the steps above rewrite the base point every frame, so the orbit
			// offsets do not pile up. For other types the interpolated value is left as it was,
			// and the offset is then added again on each frame.
			m_vTemp.Set(m_vEyePosition);
			UpdateRotation(m_vEyePosition, m_vTemp, m_fEyeRotationRadius, m_fEyeRotation);
			// The angle advances after it is used, so the first update uses angle 0.
			m_fEyeRotation = UpdateRotation(m_fEyeRotation, m_fEyeRotationSpeed);
		}

		// 見つめている位置
		if (m_bLookAtRotation)
		{
			m_vTemp.Set(m_vLookAtPosition);
			UpdateRotation(m_vLookAtPosition, m_vTemp, m_fLookAtRotationRadius, m_fLookAtRotation);
			m_fLookAtRotation = UpdateRotation(m_fLookAtRotation, m_fLookAtRotationSpeed);
		}

		////////////////////////////////
		// カメラの設定
		m_kCamera.SetViewEyePosition(m_vEyePosition);
		// All view values and m_fFovY are pushed to the camera on every update, even when nothing
		// changed.
		m_kCamera.SetViewLookAtPosition(m_vLookAtPosition);
		m_kCamera.SetViewUpVector(m_vUpVector);
		m_kCamera.SetProjectionFovY(m_fFovY);

		// 成功
		return true;
	}

	//=============================================================================
	//【 関数 】回転更新
	//
	//【 引数 】result = 結果
	//        : position = 回転させる点(回転の中心点も含める)
	//        : radius   = 半径
	//        : rotation = 回転させる量(1.0で1回転)
	//
	//【 戻値 】無し
	//=============================================================================
	protected void UpdateRotation(Vec3 result, Vec3 position, float radius, float rotation)
	{
		// 角度(ラジアン)
		double radian = UtilFloat.DegreeToRadian(rotation * 360.0f);

		// Orbits in the XZ plane and keeps y. Worked example: rotation 0.25 is 90 degrees, with
		// sin 1 and cos 0, so the result is (x - radius, y, z). Rotation 0 gives (x, y, z +
		// radius).
		float x = position.GetX() + (-radius * (float)Math.sin(radian));
		float y = position.GetY();
		float z = position.GetZ() + (radius * (float)Math.cos(radian));

		// 回転
		result.Set(x, y, z);

	}

	//=============================================================================
	//【 関数 】補間更新
	//
	//【 引数 】value            = 【戻値】結果
	//          begin            = 始点
	//          end              = 終点
	//          type             = 補間の種類
	//          ratio            = 補間比率(現在)
	//          speedRate        = 補間スピード
	//
	//【 戻値 】次の補間比率
	//=============================================================================
	protected float UpdateInterpolation(Vec3 value, Vec3 begin, Vec3 end, int type, float ratio, float speedRate)
	{
		// Curves by type, with ratio r: 1 is linear. 2 is sin(πr), which reaches End at r = 0.5
		// and returns to Begin at r = 1. 3 is (1 - cos(πr)) / 2, which eases in and out. 4 is
		// sin(πr/2), which eases out. 5 is 1 - cos(πr/2), which eases in. At r = 0.5 these give
		// 0.5, 1.0, 0.5, about 0.707 and about 0.293.
		float actRatio = 0.0f;

		// Type 0 copies begin, not the Source vector, and the returned ratio is then 0. OnUpdate
		// never reaches this branch with type 0.
		if (!IsInterpolation(type))
		{
			// 補間しない
			value.Set(begin);
		}
		else
		{
			////////////////////////////////
			// 補間
			switch (type)
			{
				// 線形補間
				case 1:
				{
					// 補間値
					value.InterpolationLinear(begin, end, ratio);

					// 現在のスピードを算出
					actRatio = Math.min(1.0f, Math.max(0.0f, ratio + speedRate));
				} break;

				// 正弦波補間
				case 2:
				{
					// 補間値
					value.InterpolationLinear(begin, end, (float)Math.sin((float)Math.PI * ratio));

					// 現在のスピードを算出
					actRatio = Math.min(1.0f, Math.max(0.0f, ratio + speedRate));
				} break;

				// 正弦波補間(LOOP)
				case 3:
				{
					// 補間値
					value.InterpolationLinear(begin, end, 1.0f - ((((float)Math.cos((float)Math.PI * ratio)) * 0.5f) + 0.5f));

					// 現在のスピードを算出
					actRatio = Math.min(1.0f, Math.max(0.0f, ratio + speedRate));
				} break;

				// 円形補間
				case 4:
				{
					// 補間値
					value.InterpolationLinear(begin, end,        (float)Math.sin(((float)Math.PI * 0.5f) * ratio));

					// 現在のスピードを算出
					actRatio = Math.min(1.0f, Math.max(0.0f, ratio + speedRate));
				} break;

				// 二次関数
				case 5:
				{
					// 補間値
					value.InterpolationLinear(begin, end, 1.0f - (float)Math.cos(((float)Math.PI * 0.5f) * ratio));

					// 現在のスピードを算出
					actRatio = Math.min(1.0f, Math.max(0.0f, ratio + speedRate));
				} break;

				// Unknown types leave value untouched but still advance the ratio.
				default:
				{
					// 値はそのまま、比率のみ進める
					actRatio = Math.min(1.0f, Math.max(0.0f, ratio + speedRate));
				} break;
			}
		}

		// The value is built from the ratio passed in, and the advanced ratio is returned for the
		// next update. Worked example: Begin 0 with Speed 0.1 reaches End on about the 11th
		// update; float rounding can add one more. The clamp applies to every type, type 3
		// included, so nothing wraps: the ratio stays at 1 (or 0) and the value stops changing.
		return actRatio;
	}

	//=============================================================================
	//【 関数 】補間するかのチェック
	//
	//【 引数 】type       = 補間の種類
	//
	//【 戻値 】true  = 補間する
	//          false = 補間しない
	//=============================================================================
	protected boolean IsInterpolation(int type)
	{
		// Only 0 means fixed; any other int, including an unknown type, counts as interpolated.
		boolean bRet = false;
		switch (type)
		{
			// 補間しない
			case 0:
			{
				bRet = false;
			} break;

			default:
			{
				bRet = true;
			} break;
		}

		// 補間するか
		return bRet;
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
		// 成功
		return true;
	}

	///////////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * 操作の更新
	 *
	 * @param control       [in] 操作コマンド
	 * @param keyLeaverLX   [in] 左レバーの値
	 * @param keyLeaverLY   [in] 左レバーの値
	 * @param keyLeaverLZ   [in] 左レバーの値
	 * @param button1       [in] 操作コマンド
	 * @param keyLeaverRX   [in] 右レバーの値
	 * @param keyLeaverRY   [in] 右レバーの値
	 * @param keyLeaverRZ   [in] 右レバーの値
	 * @param startFrame    [in] 任意引数
	 * @param endFrame      [in] 任意引数
	 * @param subStartFrame [in] 任意引数
	 * @param subEndFrame   [in] 任意引数
	 * @param fileName      [in] 任意引数
	 * @param sender        [in] 送信インスタンスID
	 *
	 * @return true = 成功
	 *         false= 失敗
	 */
	///////////////////////////////////////////////////////////////////////////////////////////////
	public boolean UpdateControl(GameDefine.eControl control,
								 float keyLeaverLX,
								 float keyLeaverLY,
								 float keyLeaverLZ,
								 GameDefine.eControl button1,
								 float keyLeaverRX,
								 float keyLeaverRY,
								 float keyLeaverRZ,
								 int startFrame,
								 int endFrame,
								 int subStartFrame,
								 int subEndFrame,
								 String fileName,
								 GameObject sender)
	{
		// 成功
		return true;
	}

	///////////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * パケットの更新
	 *
	 * @param packet [in] 更新パケット
	 *
	 * @return true = 成功
	 *         false= 失敗
	 */
	///////////////////////////////////////////////////////////////////////////////////////////////
	public boolean UpdatePacket(GameDefine.ePacket packet)
	{
		// 成功
		return true;
	}

	/**
	 * Advances a rotation amount and wraps it into [0, 1]. Worked example: 0.95 + 0.1 = 1.05
	 * becomes 0.05, and -0.02 becomes 0.98.
	 */
	protected float UpdateRotation(float rotation, float speed)
	{
		////////////////////////////////////////////////////
		// 回転量の加算(0.0〜1.0で循環)
		float work = rotation;
		work += speed;
		// Exactly 1.0 is kept, which is the same angle as 0. A single subtraction only corrects
		// steps with a magnitude up to 1.0.
		if (1.0f < work)
		{
			work -= 1.0f;
		}
		else if (0.0f > work)
		{
			work += 1.0f;
		}

		return work;
	}
};
