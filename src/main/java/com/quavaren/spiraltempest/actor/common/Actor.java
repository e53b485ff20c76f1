package com.quavaren.spiraltempest.actor.common;

import com.quavaren.library.graphic3d.camera.Camera;
import com.quavaren.library.graphic3d.mesh.Mesh;
import com.quavaren.library.graphic3d.shader.Shader;
import com.quavaren.library.graphic3d.type.Mat44;
import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.library.graphic3d.type.Vec4;
import com.quavaren.library.physics3d.Collision;
import com.quavaren.library.utilities.UtilRandom;
import com.quavaren.spiraltempest.actor.data.ActorData;
import com.quavaren.spiraltempest.camera.GameCamera;
import com.quavaren.spiraltempest.common.GameDefine;
import com.quavaren.spiraltempest.common.GameObject;
import com.quavaren.spiraltempest.controller.Controller;
import com.quavaren.spiraltempest.props.Props;
import com.quavaren.spiraltempest.score.ScoreManager;
import com.quavaren.spiraltempest.shot.ShotManager;
import com.quavaren.spiraltempest.unit.common.Unit;

/**
 * Game object that hands most state, tests and drawing to its Unit. Subclasses must assign m_kUnit
 * and m_kProperty before InitializeActor runs. Methods without a null check throw
 * NullPointerException once TerminateCharacter has cleared m_kUnit.
 */
public abstract class Actor extends GameObject
{
	// メンバ変数.
	protected String					m_strId 			= null;						// ID.
	protected ActorDefine.eType			m_eActorType		= ActorDefine.eType.eUNKNOWN;	// Actor種別.

	protected boolean				m_bEnableDistribute	= true;						// 分散処理有効フラグ.
	protected boolean				m_bEnableUpdate		= true;						// 更新有効フラグ.
	protected boolean				m_bEnableDraw		= true;						// 描画有効フラグ.

	protected Unit				m_kUnit				= null;						// 基底クラス.
	protected ActorProperty			m_kProperty			= null;						// プロパティクラス.

	protected Controller 			m_kController		= null;						// コントローラー.

	// メンバ関数.
	/*! 初期化
		@param void.
		@return 初期化の成否.
	*/
	protected boolean InitializeActor()
	{
		m_eActorType = ActorDefine.eType.eUNKNOWN;

		// 更新フラグを設定.
		m_bEnableDistribute	= true;
		m_bEnableUpdate		= true;
		m_bEnableDraw		= true;

		// キャラクタークラス初期化.
		if (this.InitializeCharacter() == false)
		{
			// Stops at the first failing step. Steps that already succeeded are not undone.
			return false;
		}

		// プロパティ初期化.
		if (this.InitializeProperty() == false)
		{
			return false;
		}

		// コントローラー初期化.
		if (this.InitializeController() == false)
		{
			return false;
		}

		return true;
	}

	/*! キャラクター初期化
		@param void.
		@return 初期化の成否.
	*/
	private boolean InitializeCharacter()
	{
		// 生成.
		if (m_kUnit.Initialize() == false)
		{
			return false;
		}

		return true;
	}

	/*! プロパティ初期化
		@param void.
		@return 初期化の成否.
	*/
	private boolean InitializeProperty()
	{
		if (m_kProperty.Initialize() == false)
		{
			return false;
		}

		return true;
	}

	/*! コントローラ初期化
		@param void.
		@return 初期化の成否.
	*/
	public boolean InitializeController()
	{
		// Any current controller is dropped without Terminate being called. SetController attaches
		// a new one.
		m_kController = null;

		return true;
	}

	/*! 終了
		@param void.
		@return 終了の成否.
	*/
	protected boolean TerminateActor()
	{
		// コントローラの終了.
		if (this.TerminateController() == false)
		{
			// Teardown runs in the reverse order of InitializeActor: controller, then property,
			// then unit. A failure stops here and leaves the later parts alive.
			return false;
		}

		// プロパティの終了.
		if (this.TerminateProperty() == false)
		{
			return false;
		}

		// キャラクタークラス終了.
		if (this.TerminateCharacter() == false)
		{
			return false;
		}

		// フラグを解除.
		m_bEnableDistribute	= false;
		m_bEnableUpdate		= true;
		m_bEnableDraw		= true;

		// Actor種別を設定.
		m_eActorType = ActorDefine.eType.eUNKNOWN;

		return true;
	}

	/*! キャラクター終了
		@param void.
		@return 終了の成否.
	*/
	protected boolean TerminateCharacter()
	{
		// 生成されている場合.
		if (m_kUnit != null)
		{
			if (m_kUnit.Terminate() == false)
			{
				return false;
			}

			// The reference is cleared only after Terminate succeeds, so a failed teardown can be
			// called again.
			m_kUnit = null;
		}

		return true;
	}

	/*! プロパティ終了
		@param void.
		@return 終了の成否.
	*/
	protected boolean TerminateProperty()
	{
		if (m_kProperty != null)
		{
			if (m_kProperty.Terminate() == false)
			{
				return false;
			}

			m_kProperty = null;
		}

		return true;
	}

	/*! コントローラ終了
		@param void.
		@return 終了の成否.
	*/
	public boolean TerminateController()
	{
		if (m_kController != null)
		{
			if (m_kController.Terminate() == false)
			{
				return false;
			}

			m_kController = null;
		}

		return true;
	}

	/*! データ再読み込み
		@param void.
		@return 再読み込みの成否.
	*/
	public boolean Reload()
	{
		// Without a unit there is nothing to reload, and the call succeeds.
		if (m_kUnit != null)
		{
			if (m_kUnit.Reload() == false)
			{
				return false;
			}
		}

		return true;
	}

	/*! 作成
		@param[in] kActorData Actor基本データ.
		@return 作成の成否.
	*/
	public abstract boolean Create(ActorData kActorData);

	/*! 復活
		@param[in] kPosition    座標.
		@param[in] kRotation    回転.
		@return void.
	*/
	protected void ResurrectionActor(Vec3 kPosition, Vec3 kRotation)
	{
		// アクティブ化.
		m_bEnableUpdate = true;
		// Requires a unit. Any controller is reset only after the unit has been placed.
		m_bEnableDraw = true;

		// キャラクターに委託.
		m_kUnit.Resurrection(kPosition, kRotation);

		// コントローラー.
		if (m_kController != null)
		{
			m_kController.Reset();
		}

	}

	/*! 復活
		@param[in] kPosition    座標.
		@param[in] kRotation    回転.
		@return void.
	*/
	public abstract void Resurrection(Vec3 kPosition, Vec3 kRotation);

	/*! フィギュアモード
		@param[in] eMotion モーション.
		@return void.
	*/
	protected void FigureModeActor(Props.eMotion eMotion)
	{
		// キャラクターに委託.
		m_kUnit.FigureMode(eMotion);
	}

	/*! フィギュアモード
		@param[in] eMotion モーション.
		@return void.
	*/
	public abstract void FigureMode(Props.eMotion eMotion);

	/*! 複製
		@param void.
		@return 複製したActor.
	*/
	public abstract Actor New();

	/*! トランスフォーム更新
		@param void.
		@return 更新の成否.
	*/
	public boolean UpdateTransform()
	{
		// ユニットが存在しない場合.
		if (m_kUnit == null)
		{
			// Having no unit counts as success.
			return true;
		}

		if (m_kUnit.UpdateTransform() == false)
		{
			return false;
		}

		return true;
	}

	/*! 更新
		@param void.
		@return 更新の成否.
	*/
	public boolean UpdateController()
	{
		if (m_kController == null)
		{
			return true;
		}

		// コントローラ.
		if (m_kController.Update() == false)
		{
			return false;
		}

		return true;
	}

	/*! コントロール更新
		@param[in] eControl コントロール種別.
		@param[in] fMoveX   X移動量.
		@param[in] fMoveY   Y移動量.
		@param[in] fMoveZ   Z移動量.
		@param[in] eControl コントロール種別2.
		@param[in] fRotateX X回転量.
		@param[in] fRotateY Y回転量.
		@param[in] fRotateZ Z回転量.
		@param[in] iTapX    ダメージガイドX座標.
		@param[in] iTapY    ダメージガイドY座標.
		@param[in] iWidth   ダメージガイド幅.
		@param[in] iHeight  ダメージガイド高さ.
		@param[in] strName  ターゲット名.
		@param[in] kTarget  ターゲット.
		@return 更新の成否.
	*/
	public boolean UpdateController
	(
		GameDefine.eControl eControl,
		float fMoveX, float fMoveY, float fMoveZ,
		GameDefine.eControl eControl2,
		float fRotateX, float fRotateY, float fRotateZ,
		int  iTapX,
		int  iTapY,
		int  iWidth,
		int  iHeight,
		String  strName,
		GameObject kTarget
	)
	{
		// Target changes go straight to the unit with movement, rotation and tap values zeroed.
		// Only the name and the target pass through. Every other control goes to the controller. A
		// null eControl throws NullPointerException at the switch.
		switch (eControl)
		{
			// 標的を設定.
			case eCONTROL_TARGET:
			{
				// キャラクターに委託.
				if (m_kUnit.UpdateControl(eControl, 0.0f, 0.0f, 0.0f, GameDefine.eControl.eCONTROL_NONE, 0.0f, 0.0f, 0.0f, 0, 0, 0, 0, strName, kTarget) == false)
				{
					return false;
				}
			}
			break;

			// コントローラーに委託.
			default:
			{
				// コントローラ.
				if (m_kController == null)
				{
					// Without a controller the input is dropped and the call still succeeds.
					return true;
				}

				if (m_kController.UpdateControl(eControl, fMoveX, fMoveY, fMoveZ, eControl2, fRotateX, fRotateY, fRotateZ, iTapX, iTapY, iWidth, iHeight, strName, kTarget) == false)
				{
					return false;
				}
			}
			break;
		}

		return true;
	}

	/*! ダミーターゲット座標更新
		@param void.
		@return void.
	*/
	protected void UpdateDummyTarget()
	{
		Unit kUnit = this.GetTargetUnit();

		// 対象が存在しない.
		if (kUnit == null)
		{
			// With no target the dummy position is left unchanged. A destroyed target also leaves
			// it unchanged, so it keeps the last live position.
			return;
		}

		// 死亡していない.
		if (kUnit.IsEnableDestroy() == false)
		{
			// 対象の座標にダミーをセットする.
			this.SetDummyTargetPosition(kUnit.GetPosition());
		}

	}

	/*! コリジョン描画
		@param[in] kShader            シェーダー.
		@param[in] kMesh              メッシュ.
		@param[in] kModelViewProjMat  合成行列.
		@param[in] kViewMat           ビュー行列.
		@param[in] kProjMat           プロジェクション行列.
		@param[in] kWorldMat          ワールド行列.
		@param[in] kCamera            カメラ.
		@return 描画の成否.
	*/
	public boolean DrawCollision
	(
		Shader kShader,
		Mesh kMesh,
		Mat44 kModelViewProjMat,
		Mat44 kViewMat,
		Mat44 kProjMat,
		Mat44 kWorldMat,
		Camera kCamera
	)
	{
		// キャラクターに委託.
		if (m_kUnit.DrawCollision(kShader, kMesh, kModelViewProjMat, kViewMat, kProjMat, kWorldMat, kCamera) == false)
		{
			return false;
		}

		return true;
	}

	/*! 引数を参照
		@param[in] kCollision 判定用クラス.
		@return 判定の結果.
	*/
	public Collision.eTest TestNodeKinematics(Collision kCollision)
	{
		// With no unit every collision test reports eTEST_NONE.
		Collision.eTest eResult = Collision.eTest.eTEST_NONE;

		// キャラが生成されている場合.
		if (m_kUnit != null)
		{
			// 当たり判定.
			eResult = m_kUnit.TestNodeKinematics(kCollision);
		}

		return eResult;
	}

	/*! 引数を参照
		@param[in] kLocalPoint 参照点.
		@return 当たり判定の結果.
	*/
	public Collision.eTest TestNodeKinematics(Vec3 kLocalPoint)
	{
		Collision.eTest eResult = Collision.eTest.eTEST_NONE;

		// キャラが生成されている場合.
		if (m_kUnit != null)
		{
			eResult = m_kUnit.TestNodeKinematics(kLocalPoint);
		}

		return eResult;
	}

	/*! 引数を参照
		@param[in] kLocalPoint 参照点.
		@param[in] fRadius     半径.
		@return 当たり判定の結果.
	*/
	public Collision.eTest TestNodeKinematics(Vec3 kLocalPoint, float fRadius)
	{
		Collision.eTest eResult = Collision.eTest.eTEST_NONE;

		// キャラが生成されている場合.
		if (m_kUnit != null)
		{
			eResult = m_kUnit.TestNodeKinematics(kLocalPoint, fRadius);
		}

		return eResult;
	}

	/*! 引数を参照
		@param[in] kSrcPosition 自身.
		@param[in] kDstPosition 対象.
		@return 当たり判定の結果.
	*/
	public Collision.eTest TestNodeKinematics(Vec3 kSrcPosition, Vec3 kDstPosition)
	{
		Collision.eTest eResult = Collision.eTest.eTEST_NONE;

		// キャラが生成されている場合.
		if (m_kUnit != null)
		{
			eResult = m_kUnit.TestNodeKinematics(kSrcPosition, kDstPosition);
		}

		return eResult;
	}

	/*! コリジョン計算
		@param[in] kCollision 判定基準.
		@return 当たり判定の結果.
	*/
	public Collision.eTest TestShield(Collision kCollision)
	{
		Collision.eTest eResult = Collision.eTest.eTEST_NONE;

		// キャラが生成されている場合.
		if (m_kUnit != null)
		{
			eResult = m_kUnit.TestShield(kCollision);
		}

		return eResult;
	}

	/*! コリジョン計算
		@param[in] kLocalPoint 参照点.
		@return 当たり判定の結果.
	*/
	public Collision.eTest TestShield(Vec3 kLocalPoint)
	{
		Collision.eTest eResult = Collision.eTest.eTEST_NONE;

		// キャラが生成されている場合.
		if (m_kUnit != null)
		{
			eResult = m_kUnit.TestShield(kLocalPoint);
		}

		return eResult;
	}

	/*! コリジョン移動計算
		@param[in] kSrcPoint 移動前の座標
		@param[in] kMovePoint 移動先の座標.
		@param[in] kDstPoint  計算先の座標.
		@return 当たり判定の結果.
	*/
	public Collision.eTest TestMove(Vec3 kSrcPoint, Vec3 kMovePoint, Vec3 kDstPoint)
	{
		Collision.eTest eResult = Collision.eTest.eTEST_NONE;

		// キャラが生成されている場合.
		if (m_kUnit != null)
		{
			eResult = m_kUnit.TestMove(kSrcPoint, kMovePoint, kDstPoint);
		}

		return eResult;
	}

	/*! ダメージ計算
		@param[in] iDamage ダメージ量.
		@return ダメージ消費の成否.
	*/
	public boolean CalculateDamage(int iDamage)
	{
		return m_kUnit.CalculateDamage(iDamage);
	}

	/*! シールドダメージ計算
		@param[in] iDamage ダメージ量.
		@return なし.
	*/
	public void DecreaseShieldDamage(int iDamage)
	{
		// The shield takes half the damage, truncated toward zero: 7 gives 3 and -7 gives -3.
		m_kUnit.DecreaseShieldDamage((int)(iDamage * 0.5f));
	}

	/*! エクストラフォース計算
		@param[in] iCount 溜め具合.
		@return なし.
	*/
	public void IncreaseExtraForce(int iCount)
	{
		m_kUnit.IncreaseExtraForce(iCount);
	}

	/*! スコアインクリメント.
		@param[in]  lScore 加算素点.
		@return void.
	*/
	public void IncreaseScore(long lScore)
	{
		// Points are discarded when there is no unit.
		if (m_kUnit != null)
		{
			m_kUnit.IncreaseScore(lScore);
		}
	}

	/*! ダメージガイド範囲チェック
		@param[in] fRadius 半径.
		@return void.
	*/
	public abstract void CheckDamageGuideRange(float fRadius);

	/*! 分散処理有効判定
		@param void.
		@return 分散処理有効ならtrue.
	*/
	public boolean IsEnableDistribute()
	{
		return m_bEnableDistribute;
	}

	/*! 移動テスト可能判定
		@param void.
		@return 移動テスト可能ならtrue.
	*/
	public boolean IsEnableTestMove()
	{
		// Without a unit, moves count as testable.
		boolean bResult = true;

		// 生成されている場合.
		if (m_kUnit != null)
		{
			bResult = m_kUnit.IsEnableTestMove();
		}

		return bResult;
	}

	/*! 一時無敵承認.
		@param void.
		@return 一時無敵時ならtrue.
	*/
	public boolean IsEnableImmortal()
	{
		return m_kUnit.IsEnableImmortal();
	}

	/*! 死亡判定
		@param void.
		@return 死亡時ならtrue.
	*/
	public boolean IsEnableDestroy()
	{
		return m_kUnit.IsEnableDestroy();
	}

	/*! エリア外チェック
		@param void.
		@return エリア外ならtrue.
	*/
	public boolean IsOutOfArea()
	{
		return m_kUnit.IsOutOfArea();
	}

	/*! カリング状態チェック
		@param void.
		@return カリング状態か.
	*/
	public boolean IsCull()
	{
		return m_kUnit.IsCull();
	}

	/*! 着弾テスト判定
		@param void.
		@return 着弾テストを許可するならtrue.
	*/
	public boolean IsEnableShotTest()
	{
		return m_kUnit.IsEnableShotTest();
	}

	/*! ターゲット対象判定
		@param void.
		@return ターゲット対象ならtrue.
	*/
	public boolean IsEnableTargeted()
	{
		return m_kUnit.IsEnableTargeted();
	}

	/*! ターゲット変更有効判定
		@param void.
		@return ターゲット変更が有効ならtrue.
	*/
	public boolean IsEnableChangeTarget()
	{
		return m_kUnit.IsEnableChangeTarget();
	}

	/*! ID設定
		@param[in] strId ID.
		@return void
	*/
	public void SetId(String strId)
	{
		m_strId = strId;
	}

	/*! Actor種別設定
		@param[in] eActorType Actor種別.
		@return void.
	*/
	public void SetActorType(ActorDefine.eType eActorType)
	{
		m_eActorType = eActorType;
	}

	/*! 分散処理有効設定
		@param[in] bFlag 有効フラグ.
		@return void
	*/
	public void SetEnableDistribute(boolean bFlag)
	{
		m_bEnableDistribute = bFlag;
	}

	/*! 更新有効設定
		@param[in] bFlag 有効フラグ.
		@return void
	*/
	public void SetEnableUpdate(boolean bFlag)
	{
		m_bEnableUpdate = bFlag;
	}

	/*! 描画有効設定
		@param[in] bFlag 描画フラグ.
		@return void
	*/
	public void SetEnableDraw(boolean bFlag)
	{
		m_bEnableDraw = bFlag;
	}

	/*! 移動テスト可能設定
		@param[in] bFlag フラグ.
		@return void.
	*/
	public void SetEnableTestMove(boolean bFlag)
	{
		m_kUnit.SetEnableTestMove(bFlag);
	}

	/*! 一時無敵承認.
		@param[in] bFlag フラグ.
		@return void.
	*/
	public void SetEnableImmortal(boolean bFlag)
	{
		m_kUnit.SetEnableImmortal(bFlag);
	}

	/*! 死亡設定
		@param[in] bFlag フラグ.
		@return void.
	*/
	public void SetEnableDestroy(boolean bFlag)
	{
		m_kUnit.SetEnableDestroy(bFlag);
	}

	/*! エリア外設定
		@param[in] bFlag フラグ.
		@return void.
	*/
	public void SetOutOfArea(boolean bFlag)
	{
		m_kUnit.SetOutOfArea(bFlag);
	}

	/*! カリング状態反映
		@param[in] bFlag カリングフラグ.
		@return void.
	*/
	public void SetCull(boolean bFlag)
	{
		m_kUnit.SetCull(bFlag);
	}

	/*! コントローラー設定
		@param[in] pCntroller    コントローラー.
		@return void.
	*/
	public void SetController(Controller pCntroller)
	{
		// Replaces the controller without terminating the previous one.
		m_kController = pCntroller;
	}

	/*! 現在スコア設定
		@param[in] lCurrentScore 現在スコア.
		@return void.
	*/
	public void SetCurrentScore(long lCurrentScore)
	{
		if (m_kUnit != null)
		{
			m_kUnit.SetScoreManager(lCurrentScore);
		}
	}

	/*! ダミーターゲット座標設定
		@param[in] kPosition 座標.
		@return void.
	*/
	public void SetDummyTargetPosition(Vec3 kPosition)
	{
		m_kUnit.SetDummyTargetPosition(kPosition);
	}

	/*! ダミーターゲット座標設定
		@param[in] fX X.
		@param[in] fY Y.
		@param[in] fZ Z.
		@return void.
	*/
	public void SetDummyTargetPosition(float fX, float fY, float fZ)
	{
		m_kUnit.SetDummyTargetPosition(fX, fY, fZ);
	}

	/*! 乱数クラス設定
		@param[in] kRandom 乱数クラス.
		@return void.
	*/
	public void SetRandom(UtilRandom kRandom)
	{
		m_kUnit.SetRandom(kRandom);
	}

	/*! ショットマネージャ設定（味方）
		@param[in] kShotManager ショットマネージャ.
		@return void.
	*/
	public void SetShotManagerLocal(ShotManager kShotManager)
	{
		m_kUnit.SetShotManagerLocal(kShotManager);
	}

	/*! ショットマネージャ設定（敵）
		@param[in] kShotManager ショットマネージャ.
		@return void.
	*/
	public void SetShotManagerEnemy(ShotManager kShotManager)
	{
		m_kUnit.SetShotManagerEnemy(kShotManager);
	}

	/*! カメラ設定
		@param[in] kCamera カメラクラス.
		@return void.
	*/
	public void SetCamera(Camera kCamera)
	{
		m_kUnit.SetCamera(kCamera);
	}

	/*! ゲームカメラ設定
		@param[in] kGameCamera カメラクラス.
		@return void.
	*/
	public void SetGameCamera(GameCamera kGameCamera)
	{
		m_kUnit.SetGameCamera(kGameCamera);
	}

	/*! 環境光色設定
		@param[in] kDiffuse ディフューズカラー.
		@return void.
	*/
	public void SetDiffuseLight(Vec4 kDiffuse)
	{
		m_kUnit.SetDiffuseLight(kDiffuse);
	}

	/*! 環境光色設定
		@param[in] fDiffuseR ディフューズカラーR.
		@param[in] fDiffuseG ディフューズカラーG.
		@param[in] fDiffuseB ディフューズカラーB.
		@param[in] fDiffuseA ディフューズカラーA.
		@return void.
	*/
	public void SetDiffuseLight(float fDiffuseR, float fDiffuseG, float fDiffuseB, float fDiffuseA)
	{
		m_kUnit.SetDiffuseLight(fDiffuseR, fDiffuseG, fDiffuseB, fDiffuseA);
	}

	/*! ID取得
		@param void.
		@return ID.
	*/
	public String GetId()
	{
		return m_strId;
	}

	/*! Actor種別取得
		@param void.
		@return Actor種別.
	*/
	public ActorDefine.eType GetActorType()
	{
		return m_eActorType;
	}

	/*! コントローラー取得
		@param void.
		@return コントローラー.
	*/
	public Controller GetController()
	{
		// Null after InitializeController or TerminateController until SetController runs.
		return m_kController;
	}

	/*! 現在スコア取得
		@param void.
		@return 現在スコア.
	*/
	public long GetCurrentScore()
	{
		// Returns 0 when there is no unit or the unit has no score manager. GetScore, by contrast,
		// needs a unit.
		long lResult = 0;
		if (m_kUnit != null)
		{
			ScoreManager kScoreManager = m_kUnit.GetScoreManager();
			if (kScoreManager != null)
			{
				lResult = kScoreManager.GetScore();
			}
		}

		return lResult;
	}

	/*! ショットマネージャ取得
		@param void.
		@return ショットマネージャ.
	*/
	public ShotManager GetShotManagerLocal()
	{
		return m_kUnit.GetShotManagerLocal();
	}

	/*! ショットマネージャ取得
		@param void.
		@return ショットマネージャ.
	*/
	public ShotManager GetShotManagerEnemy()
	{
		return m_kUnit.GetShotManagerEnemy();
	}

	/*! カメラ取得
		@param void.
		@return カメラクラス.
	*/
	public Camera GetCamera()
	{
		return m_kUnit.GetCamera();
	}

	/*! ターゲット取得
		@param void.
		@return ターゲット.
	*/
	public Unit GetTargetUnit()
	{
		return m_kUnit.GetTargetUnit();
	}

	/*! 座標取得
		@param void.
		@return 座標.
	*/
	public Vec3 GetPosition()
	{
		return m_kUnit.GetPosition();
	}

	/*! 回転取得
		@param void.
		@return 回転.
	*/
	public Vec3 GetRotation()
	{
		return m_kUnit.GetRotation();
	}

	/*! スケール取得
		@param void.
		@return スケール.
	*/
	public Vec3 GetScale()
	{
		return m_kUnit.GetScale();
	}

	/*! 移動力取得
		@param void.
		@return 移動力.
	*/
	public Vec3 GetMoveForce()
	{
		return m_kUnit.GetMoveForce();
	}

	/*! Unit取得
		@param void.
		@return Unit.
	*/
	public Unit GetUnit()
	{
		// Null after TerminateCharacter.
		return m_kUnit;
	}

	/*! Props取得
		@param void.
		@return Props.
	*/
	public Props GetPropsNodeKinematics()
	{
		return m_kUnit.GetPropsNodeKinematics();
	}

	/*! Propery取得
		@param void.
		@return 静的プロパティ.
	*/
	public ActorProperty GetProperty()
	{
		// Null after TerminateProperty.
		return m_kProperty;
	}

	/*! HP最大値取得
		@param void.
		@return HP最大値.
	*/
	public int GetHpMaximum()
	{
		return m_kUnit.GetHpMaximum();
	}

	/*! HP現在値取得
		@param void.
		@return 現在HP値.
	*/
	public int GetHp()
	{
		return m_kUnit.GetHp();
	}

	/*! スコア取得
		@param void.
		@return スコア.
	*/
	public long GetScore()
	{
		return m_kUnit.GetScore();
	}

	/*! キャラクター状態取得
		@param void.
		@return キャラクター状態.
	*/
	public Unit.eState GetState()
	{
		return m_kUnit.GetState();
	}

	/*! 乱数クラス取得
		@param void.
		@return 乱数クラス.
	*/
	public UtilRandom GetRandom()
	{
		return m_kUnit.GetRandom();
	}

}
