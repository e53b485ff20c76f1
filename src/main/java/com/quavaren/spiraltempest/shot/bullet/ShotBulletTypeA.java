package com.quavaren.spiraltempest.shot.bullet;

import com.quavaren.library.graphic3d.camera.Camera;
import com.quavaren.library.graphic3d.mesh.Mesh;
import com.quavaren.library.graphic3d.mesh.MeshManager;
import com.quavaren.library.graphic3d.shader.Shader;
import com.quavaren.library.graphic3d.shader.ShaderManager;
import com.quavaren.library.graphic3d.shape.ShapeSprite;
import com.quavaren.library.graphic3d.texture.Texture;
import com.quavaren.library.graphic3d.texture.TextureManager;
import com.quavaren.library.graphic3d.type.Mat44;
import com.quavaren.library.graphic3d.type.Vec4;
import com.quavaren.library.particle.ParticleManager;
import com.quavaren.library.physics3d.Collision;
import com.quavaren.library.physics3d.Collision.eTest;
import com.quavaren.library.physics3d.CollisionSphere;
import com.quavaren.library.utilities.UtilRandom;
import com.quavaren.spiraltempest.actor.common.Actor;
import com.quavaren.spiraltempest.actor.manager.ActorManager;
import com.quavaren.spiraltempest.props.Props;
import com.quavaren.spiraltempest.shot.common.ShotBaseBullet;
import com.quavaren.spiraltempest.unit.common.Unit;

/**
 * Round bullet with one collision sphere of radius 0.25 centred on the bullet position.
 */
public class ShotBulletTypeA extends ShotBaseBullet {
	// メッシュ
	protected Mesh m_kMesh = null;

	// テクスチャ
	protected Texture m_kTexture = null;

	// 当たり判定
	protected CollisionSphere	m_kCollision = null;

	/**
	 * 初期化
	 *
	 * @return	true = 成功  false = 失敗
	 */
	@Override
	public boolean Initialize() {
		if (!InitializeShotBullet() ) {
			return false;
		}

		// 初期化
		m_kMesh = null;
		m_kTexture = null;

		return true;
	}

	/**
	 * 当たり判定初期化
	 *
	 * @return	true = 成功  false = 失敗
	 */
	@Override
	protected boolean InitializeCollision() {
		// 当たり判定球を作成
		CollisionSphere kCollision = new CollisionSphere();
		if (!kCollision.Initialize() ) {
			return false;
		}
		m_kCollision = kCollision;

		return true;
	}

	/**
	 * 終了
	 *
	 * @return	true = 成功  false = 失敗
	 */
	@Override
	public boolean Terminate() {
		// If base termination fails, this returns before releasing mesh and texture, so their
		// references are kept.
		if (!TerminateShotBullet() ) {
			return false;
		}

		// 解放
		if (null != m_kMesh) {
			// Drops the reference taken in Create. Setting null prevents a second decrease on a
			// repeated Terminate.
			m_kMesh.DecreaseReference();
			m_kMesh = null;
		}
		if (null != m_kTexture) {
			m_kTexture.DecreaseReference();
			m_kTexture = null;
		}

		return true;
	}

	/**
	 * 当たり判定終了
	 *
	 * @return	true = 成功  false = 失敗
	 */
	@Override
	protected boolean TerminateCollision() {
		// 当たり判定球を破棄
		if (!m_kCollision.Terminate() ) {
			// On failure the sphere stays referenced.
			return false;
		}
		m_kCollision = null;

		return true;
	}

	/**
	 * 作成
	 *
	 * @param	kCamera			: カメラクラス
	 * @param	kRandom			: ランダム
	 * @param	kMeshManager	: メッシュ管理
	 * @param	kShaderManager	: シェーダ管理
	 * @param	kTextureManager	: テクスチャ管理
	 * @param	kParticleManager: パーティクル管理
	 * @return	true = 成功  false = 失敗
	 */
	@Override
	public boolean Create(
			Camera kCamera,
			UtilRandom kRandom,
			MeshManager kMeshManager,
			ShaderManager kShaderManager,
			TextureManager kTextureManager,
			ParticleManager kParticleManager) {
		// スプライトを生成
		ShapeSprite kShape = new ShapeSprite();
		if (!kShape.Initialize() ) {
			return false;
		}
		// Four frames, matching the four kShape.Create calls and m_iFrameEnd = 4.
		kShape.CreateFrames(4, 0);

		// メッシュを生成
		m_kMesh = kMeshManager.CreateMeshQuad(
				2.0f,
				2.0f,
				0.0f,
				0.0f);

		// シェーダを取得
		Shader kShader = kShaderManager.GetShader(Shader.eShader.eSHADER_PX3T0X2MX1_CRD);

		// テクスチャを生成
		Vec4 vUV = new Vec4();
		// CreateTexture returns null when the texture manager cannot add the texture.
		m_kTexture = CreateTexture(kTextureManager);
		// Each frame is a 0.5 by 0.5 region, and offsets 0 and 0.5 pick the four quadrants of a
		// 2x2 sheet.
		vUV.Set(0.5f, 0.5f, 0.0f, 0.0f);
		kShape.Create(0, m_kMesh, kShader, m_kTexture, vUV, m_vDiffuse);
		vUV.Set(0.5f, 0.5f, 0.5f, 0.0f);
		kShape.Create(1, m_kMesh, kShader, m_kTexture, vUV, m_vDiffuse);
		vUV.Set(0.5f, 0.5f, 0.0f, 0.5f);
		kShape.Create(2, m_kMesh, kShader, m_kTexture, vUV, m_vDiffuse);
		vUV.Set(0.5f, 0.5f, 0.5f, 0.5f);
		kShape.Create(3, m_kMesh, kShader, m_kTexture, vUV, m_vDiffuse);

		// 弾丸を作成
		if (!CreateShotBullet(
				kShape,
				kCamera,
				kRandom,
				5,
				kParticleManager) ) {
			return false;
		}

		// 弾丸設定
		m_vDiffuse.Set(
				1.0f,
				1.0f,
				1.0f,
				1.0f);
		m_iFrameNow = 0;
		m_iFrameBegin = 0;
		m_iFrameEnd = 4;
		m_iFrameIncrease = 1;
		m_iFrameDelay = 1;
		m_iFrameCounter = 0;
		m_bPlayRepeat = true;
		m_bPlayReverse = true;

		return true;
	}

	/**
	 * テクスチャを生成
	 *
	 * @param kTextureManager	: テクスチャ管理
	 * @return	テクスチャクラスのポインタ
	 */
	protected Texture	CreateTexture(TextureManager kTextureManager) {
		Texture	kTexture;

		// テクスチャを追加
		kTexture = kTextureManager.Add(Texture.eTexture.eTEXTURE_2D, "png_shot_001", "raw");
		if (null == kTexture) {
			return null;
		}

		return kTexture;
	}

	/**
	 * 当たり判定作成
	 *
	 * @return	true = 成功  false = 失敗
	 */
	@Override
	protected boolean CreateCollision() {
		// 当たり判定球を作成
		if (!m_kCollision.Create(
				m_vPosition,
				m_vRotation,
				m_vScale,
				0.25f) ) {
			return false;
		}

		return true;
	}

	/**
	 * 更新
	 *
	 * @return	true = 成功  false = 失敗
	 */
	@Override
	public boolean Update() {
		// 力を更新
		m_vMoveForce.Scale(m_vMoveVector, m_fMoveForce);

		if (!UpdateShotBullet() ) {
			return false;
		}

		return true;
	}

	/**
	 * 当たり判定更新
	 *
	 * @return	true = 成功  false = 失敗
	 */
	@Override
	protected boolean UpdateCollision() {
		// 当たり判定を更新
		m_kCollision.SetPosition(m_vPosition);
		// The sphere tracks m_vPosition with no offset, so position and target are both the
		// bullet's current position.
		m_kCollision.SetPositionTarget(m_vPosition);

		return true;
	}

	/**
	 * 描画
	 *
	 * @return	true = 成功  false = 失敗
	 */
	@Override
	public boolean Draw() {
		if (!DrawShotBullet() ) {
			return false;
		}

		return true;
	}

	/**
	 * 当たり判定描画
	 *
	 * @param kShader	: シェーダ
	 * @param kMesh		: メッシュ
	 * @param mModel	: 行列
	 * @param mTransform: 行列
	 * @return	true = 成功  false = 失敗
	 */
	@Override
	public boolean DrawCollision(
			Shader kShader,
			Mesh kMesh,
			Mat44 mModel,
			Mat44 mTransform) {

		// Model = translate x scale: the unit mesh is sized by the radius, then moved to the
		// sphere centre.
		mModel.Identity();
		m_mTranslate.Identity();
		m_mScale.Identity();

		// 当たり判定の行列を作成
		mModel.Identity();
		m_mTranslate.Translate(m_kCollision.GetPosition());
		float fRadius = m_kCollision.GetRadius();
		m_mScale.Scale(fRadius);

		mModel.Set(m_mTranslate);
		mModel.Multiply(mModel, m_mScale);
		// mModel and mTransform are caller-owned and are overwritten here.
		mTransform.Multiply(
				m_kCamera.GetViewProjection(),
				mModel);

		// 行列
		kShader.UploadTransform(mTransform);

		// 描画
		kShader.DrawIndex(
				kMesh.GetIndex(0).GetBuffer(),
				kMesh.GetIndex(0).GetBufferNumbers() );

		return true;
	}

	/**
	 * 判定
	 *
	 * @param kOther	: 自身以外の当たり判定
	 * @return	eTEST の値
	 */
	@Override
	public eTest Test(Collision kOther) {
		eTest eRet = eTest.eTEST_NONE;

		// レイヤーをチェック
		if (false == IsOnLayer(GetPosition() ) ) {
			return eRet;
		}
		// Both this bullet and the other object must be on the layer. The bullet centre is used
		// for its own check.
		if (false == IsOnLayer(kOther.GetPosition() ) ) {
			return eRet;
		}

		// 当たり判定球で判定
		eRet = m_kCollision.Test(kOther);

		return eRet;
	}

	/**
	 * 判定
	 *
	 * @param kActor	: 判定するアクタークラス
	 * @return	eTEST の値
	 */
	@Override
	public eTest Test(Actor kActor) {
		eTest	eRet = eTest.eTEST_NONE;
		Unit	kUnit = kActor.GetUnit();

		// 判定可能かチェック
		if (!IsEnableTest(kActor) ) {
			return eRet;
		}

		// テストのプロップスを取得し判定
		Props kProps = kUnit.GetPropsNodeKinematics();
		// With no kinematic props there is no hit and no shot hole.
		if (null != kProps) {
			// プロップスで判定
			eRet = kProps.Test(m_kCollision);
		}

		// 被弾位置追加
		if (eTest.eTEST_NONE != eRet) {
			// The hole is recorded at the sphere centre as set by the last UpdateCollision.
			AddShotHole(m_kCollision.GetPosition() );
		}

		return eRet;
	}

	/**
	 * 判定
	 *
	 * @param kActorManager	: アクターマネージャークラス
	 * @return	eTEST の値
	 */
	@Override
	public eTest Test(ActorManager kActorManager) {
		// 使用しない
		return eTest.eTEST_NONE;
	}

	/**
	 * 判定（シールド用）
	 *
	 * @param kActor	: 判定するアクタークラス
	 * @return	eTEST の値
	 */
	@Override
	public eTest TestShield(Actor kActor) {
		eTest eRet = eTest.eTEST_NONE;

		// 判定可能かチェック
		if (!IsEnableTest(kActor) ) {
			// A rejected actor returns eTEST_NONE without its shield being tested.
			return eRet;
		}

		// シールドで判定
		eRet = kActor.TestShield(m_kCollision);

		// 被弾位置追加
		if (eTest.eTEST_NONE != eRet) {
			// A shield hit also leaves a shot hole at the sphere centre.
			AddShotHole(m_kCollision.GetPosition() );
		}

		return eRet;
	}
}
