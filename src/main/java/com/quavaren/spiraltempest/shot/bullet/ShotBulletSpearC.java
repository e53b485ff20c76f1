/*
 * Defines a spear-shaped bullet drawn as a long, thin four-frame sprite whose hit area is three
 * small spheres spaced along its length. InitializeCollision allocates the sphere and vector
 * arrays that CreateCollision, UpdateCollision, DrawCollision and the Test methods all index, so
 * it has to run before any of them. Create builds the quad mesh, texture and sprite frames and
 * hands them to the base bullet, and each update then places the spheres through the bullet's
 * world matrix. Hits against other collisions, actors, actor managers and shields return the first
 * result that is not eTEST_NONE.
 */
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
import com.quavaren.library.graphic3d.type.Vec3;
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

/**
 * Every per-sphere array has eCOLLISION_NUMBERS entries, and every loop over spheres in this class
 * runs to the same count, so changing the constant resizes the hit area consistently.
 */
public class ShotBulletSpearC extends ShotBaseBullet {
	// 当たり判定球数
	public static final int eCOLLISION_NUMBERS = 3;

	// メッシュ
	protected Mesh m_kMesh = null;

	// テクスチャ
	protected Texture m_kTexture = null;

	// 当たり判定
	protected CollisionSphere[]	m_akCollision = null;
	/**
	 * Parallel to m_akCollision by index; UpdateCollision rewrites the position entry each frame
	 * and hands it to the sphere in the same slot.
	 */
	protected Vec3[] m_avCollisionPosition = null;
	protected Vec3[] m_avCollisionRotation = null;
	protected Vec3[] m_avCollisionScale = null;

	// 作業用
	protected Vec4 m_vDir = new Vec4();
	/**
	 * Scratch vectors reused by UpdateCollision: m_vDir holds the local point and m_vTemp receives
	 * its transformed world position.
	 */
	protected Vec4 m_vTemp = new Vec4();

	// 中心からのオフセット
	protected float m_fCenterOffsetWidth = 0.0f;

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
		// Until Create sets this to 1.25, UpdateCollision would place the spheres at local x of
		// -0.25, 0 and 0.25.
		m_fCenterOffsetWidth = 0.0f;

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
		m_akCollision = new CollisionSphere[eCOLLISION_NUMBERS];
		m_avCollisionPosition = new Vec3[eCOLLISION_NUMBERS];
		m_avCollisionRotation = new Vec3[eCOLLISION_NUMBERS];
		m_avCollisionScale = new Vec3[eCOLLISION_NUMBERS];

		// Each slot gets its own sphere and vectors; a failed sphere Initialize returns false at
		// once, leaving the later slots null.
		for (int i = 0; i < eCOLLISION_NUMBERS; i++) {
			CollisionSphere kCollision = new CollisionSphere();
			Vec3 vPosition = new Vec3();
			Vec3 vRotation = new Vec3();
			Vec3 vScale = new Vec3();

			if (!kCollision.Initialize() ) {
				return false;
			}

			vPosition.Set(
					0.0f,
					0.0f,
					0.0f);
			vRotation.Set(
					0.0f,
					0.0f,
					0.0f);
			vScale.Set(
					1.0f,
					1.0f,
					1.0f);

			m_akCollision[i] = kCollision;
			m_avCollisionPosition[i] = vPosition;
			m_avCollisionRotation[i] = vRotation;
			m_avCollisionScale[i] = vScale;
		}
		// Recreated here because TerminateCollision sets both scratch vectors to null, so a bullet
		// initialized again after termination needs them back.
		m_vDir = new Vec4();
		m_vTemp = new Vec4();

		return true;
	}

	/**
	 * 終了
	 *
	 * @return	true = 成功  false = 失敗
	 */
	@Override
	public boolean Terminate() {
		if (!TerminateShotBullet() ) {
			return false;
		}

		// 解放
		if (null != m_kMesh) {
			// The null checks let Terminate run even when Create never assigned the mesh or
			// texture.
			m_kMesh.DecreaseReference();
			m_kMesh = null;
		}
		if (null != m_kTexture) {
			m_kTexture.DecreaseReference();
			m_kTexture = null;
		}
		m_fCenterOffsetWidth = 0.0f;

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
		for (int i = 0; i < eCOLLISION_NUMBERS; i++) {
			// A failing Terminate returns immediately, so spheres after it keep their references
			// and the arrays are not cleared.
			if (!m_akCollision[i].Terminate() ) {
				return false;
			}
			m_akCollision[i] = null;
			m_avCollisionPosition[i] = null;
			m_avCollisionRotation[i] = null;
			m_avCollisionScale[i] = null;
		}
		m_akCollision = null;
		m_avCollisionPosition = null;
		m_avCollisionRotation = null;
		m_avCollisionScale = null;
		m_vDir = null;
		m_vTemp = null;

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
		// Four frames, matching the four shape slots filled below and the m_iFrameEnd of 4.
		kShape.CreateFrames(4, 0);
		// Half of the 2.5 width passed to CreateMeshQuad; UpdateCollision adds it to each sphere's
		// local x offset.
		m_fCenterOffsetWidth = 1.25f;

		// メッシュを生成
		m_kMesh = kMeshManager.CreateMeshQuad(
				2.5f,
				0.15f,
				1.0f,
				0.0f);

		// シェーダを取得
		Shader kShader = kShaderManager.GetShader(Shader.eShader.eSHADER_PX3T0X2MX1_CRD);

		// テクスチャを生成
		Vec4 vUV = new Vec4();
		m_kTexture = CreateTexture(kTextureManager);
		// The first two values stay 0.5 while the last two step through each combination of 0 and
		// 0.5, giving each frame a different setting on the same texture.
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
		// Set after CreateShotBullet, so these animation values override anything that call may
		// have left.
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
		kTexture = kTextureManager.Add(Texture.eTexture.eTEXTURE_2D, "png_shot_spear_003", "raw");
		// Returns null when the manager's Add returns null; Create stores the result as it is.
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
		for (int i = 0; i < eCOLLISION_NUMBERS; i++) {
			// All three spheres start from the bullet's own position, rotation and scale with
			// radius 0.125; UpdateCollision spreads them out afterwards.
			if (!m_akCollision[i].Create(
					m_vPosition,
					m_vRotation,
					m_vScale,
					0.125f) ) {
				return false;
			}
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

		// The move force is refreshed from m_vMoveVector times m_fMoveForce before
		// UpdateShotBullet runs, so that call sees this frame's value.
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
		// Works in the bullet's local space: each sphere sits on the local x axis at
		// m_fCenterOffsetWidth plus an offset that starts at -0.25 and grows by 0.25 per sphere.
		// With the 1.25 set in Create, the points are x = 1.0, 1.25 and 1.5.
		Mat44 mWorld = GetWorld();
		float fOffsetY = -0.25f;

		// 当たり判定を更新
		for (int i = 0; i < eCOLLISION_NUMBERS; i++) {
			// w is 1 so the world matrix's translation applies, turning the local point into a
			// world position rather than a direction.
			m_vDir.Set(
					m_fCenterOffsetWidth + fOffsetY,
					0.0f,
					0.0f,
					1.0f);
			mWorld.Transform(m_vTemp, m_vDir);
			m_avCollisionPosition[i].Set(
					m_vTemp.GetX(),
					m_vTemp.GetY(),
					m_vTemp.GetZ());
			m_akCollision[i].SetPosition(m_avCollisionPosition[i]);
			m_akCollision[i].SetPositionTarget(m_avCollisionPosition[i]);
			fOffsetY += 0.25f;
		}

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
		// 当たり判定球を描画
		for (int i = 0; i < eCOLLISION_NUMBERS; i++) {
			// For each sphere the model matrix is a translation to its position times a uniform
			// scale by its radius, and the camera's view-projection is applied on top before the
			// first index buffer of the mesh passed in is drawn.
			mModel.Identity();
			m_mTranslate.Identity();
			m_mScale.Identity();

			// 当たり判定の行列を作成
			mModel.Identity();
			m_mTranslate.Translate(m_akCollision[i].GetPosition());
			float fRadius = m_akCollision[i].GetRadius();
			m_mScale.Scale(fRadius);

			mModel.Set(m_mTranslate);
			mModel.Multiply(mModel, m_mScale);
			mTransform.Multiply(
					m_kCamera.GetViewProjection(),
					mModel);

			// 行列
			kShader.UploadTransform(mTransform);

			// 描画
			kShader.DrawIndex(
					kMesh.GetIndex(0).GetBuffer(),
					kMesh.GetIndex(0).GetBufferNumbers() );
		}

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
			// When either this bullet or the other collision is off the layer, no sphere is tested
			// at all.
			return eRet;
		}
		if (false == IsOnLayer(kOther.GetPosition() ) ) {
			return eRet;
		}

		// 当たり判定球で判定
		for (int i = 0; i < eCOLLISION_NUMBERS; i++) {
			// Spheres are tried in index order and the first result other than eTEST_NONE is
			// returned; if none hit, the last sphere's eTEST_NONE comes back.
			eRet = m_akCollision[i].Test(kOther);
			if (eTest.eTEST_NONE != eRet) {
				return eRet;
			}
		}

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

		// 判定可能かチェック
		if (!IsEnableTest(kActor) ) {
			return eRet;
		}

		// テストのプロップスを取得し判定
		Props kProps = kActor.GetUnit().GetPropsNodeKinematics();
		// An actor whose unit has no kinematics props is never hit here and gets no shot hole.
		if (null != kProps) {
			// プロップスで判定
			for (int i = 0; i < eCOLLISION_NUMBERS; i++) {
				eRet = kProps.Test(m_akCollision[i]);
				// Only the first sphere that hits records a shot hole, at that sphere's world
				// position.
				if (eTest.eTEST_NONE != eRet) {
					// 被弾位置追加
					AddShotHole(m_akCollision[i].GetPosition() );

					return eRet;
				}
			}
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
		eTest	eRet = eTest.eTEST_NONE;

		// 全てのアクターマネージャーの子供を判定
		for (int i = 0; i < kActorManager.GetDataActorNumbers(); i++) {
			eRet = Test(kActorManager.GetDataActor(i) );
			if (eTest.eTEST_NONE != eRet) {
				break;
			}
		}

		return eRet;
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
			return eRet;
		}

		// シールドで判定
		for (int i = 0; i < eCOLLISION_NUMBERS; i++) {
			// Same order as the props test: the first sphere the shield reports returns at once
			// and marks a shot hole there.
			eRet = kActor.TestShield(m_akCollision[i]);
			if (eTest.eTEST_NONE != eRet) {
				// 被弾位置追加
				AddShotHole(m_akCollision[i].GetPosition() );

				return eRet;
			}
		}

		return eRet;
	}
}
