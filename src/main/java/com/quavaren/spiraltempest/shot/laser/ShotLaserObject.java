/*
 * Drives one laser beam: it positions the beam, muzzle and impact effects each frame, keeps a row
 * of collision spheres spread along the beam, and uses hits on those spheres to cut the beam short
 * and apply damage and score to actors. Create builds the three effectors and then the spheres.
 * Update re-lays the spheres and moves the effects from the position, rotation and direction the
 * caller has set. The Test methods reset the beam to full length, shorten it to the nearest sphere
 * that hits something, apply shield or body damage, and spawn shot-hole particles at the impact
 * point. The shared state is the beam length held by the laser effector and the sphere distances
 * in m_afCollisionPosition, which every collision step reads and rewrites.
 */
package com.quavaren.spiraltempest.shot.laser;

import com.quavaren.library.graphic3d.camera.Camera;
import com.quavaren.library.graphic3d.mesh.Mesh;
import com.quavaren.library.graphic3d.mesh.MeshManager;
import com.quavaren.library.graphic3d.shader.Shader;
import com.quavaren.library.graphic3d.shader.ShaderManager;
import com.quavaren.library.graphic3d.texture.Texture;
import com.quavaren.library.graphic3d.texture.TextureManager;
import com.quavaren.library.graphic3d.type.Mat44;
import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.library.graphic3d.type.Vec4;
import com.quavaren.library.particle.Particle;
import com.quavaren.library.particle.ParticleManager;
import com.quavaren.library.physics3d.Collision;
import com.quavaren.library.physics3d.CollisionSphere;
import com.quavaren.library.utilities.UtilRandom;
import com.quavaren.spiraltempest.actor.common.Actor;
import com.quavaren.spiraltempest.actor.manager.ActorManager;
import com.quavaren.spiraltempest.effector.EffectorLaser;
import com.quavaren.spiraltempest.effector.EffectorUnitCircle;
import com.quavaren.spiraltempest.effector.common.Effector;
import com.quavaren.spiraltempest.props.Props;
import com.quavaren.spiraltempest.shot.common.Shot;
import com.quavaren.spiraltempest.unit.common.Unit;

/**
 * Call order is Initialize, Create, then SetPosition, SetRotation and SetDirection before the
 * first Update or Test, because those vectors are only referenced and are read without null
 * checks.
 */
public class ShotLaserObject {
	/**
	 * These three are borrowed references that are handed to each particle instance when shot
	 * holes are spawned.
	 */
	protected Camera					m_kCamera;											//!< カメラ
	protected UtilRandom				m_kRandom;											//!< 乱数
	protected ParticleManager			m_kParticleManager;									//!< パーティクル管理

	/**
	 * Damage passed to DecreaseShieldDamage on a shield hit and to CalculateDamage on a body hit.
	 */
	protected int						m_iPower;											//!< 威力
	/**
	 * When nonzero, a shield hit feeds this amount to IncreaseExtraForce instead of damaging the
	 * shield.
	 */
	protected int						m_iExtraEnergy;										//!< エクストラエネルギー
	/**
	 * Added to the unit's score for every body hit on an actor that is not immortal.
	 */
	protected int						m_iScore;											//!< スコア
	/**
	 * A value of -1 turns off every shot-hole particle.
	 */
	protected int						m_iShotHoleParticle;								//!< 着弾跡パーティクルID

	protected EffectorLaser				m_kEffectorLaser;									//!< レーザーエフェクト
	protected Effector					m_kEffectorMuzzle;									//!< 銃口エフェクト
	protected Effector					m_kEffectorImpact;									//!< 着弾エフェクト

	/**
	 * The three collision arrays run in parallel with m_iCollisionNumbers entries each; index i of
	 * m_afCollisionPosition is sphere i's distance from m_vPosition along m_vDirection.
	 */
	protected CollisionSphere[]			m_akCollision;										//!< 衝突範囲
	protected Vec3[]					m_avCollisionPosition;								//!< 衝突位置
	protected float[]					m_afCollisionPosition;								//!< 衝突地点
	protected int						m_iCollisionNumbers;								//!< 衝突範囲数
	protected float						m_fCollisionRadius;									//!< 衝突範囲の半径
	/**
	 * Lies in [-1, 1) and, multiplied by the maximum, shifts the interior spheres by up to one
	 * slot spacing.
	 */
	protected float						m_fCollisionPositionOffset;							//!< 衝突地点のオフセット
	/**
	 * The spacing between evenly spaced sphere slots, recomputed by SortCollisionPosition from the
	 * current beam length.
	 */
	protected float						m_fCollisionPositionOffsetMaximum;					//!< 衝突地点のオフセット最大値
	/**
	 * Added to the offset on each Update, so it sets how fast the interior spheres sweep along the
	 * beam.
	 */
	protected float						m_fCollisionPositionRatioSpeed;						//!< 衝突地点の割合速度
	protected Vec3						m_vCollisionRotation;								//!< 衝突範囲回転量
	protected Vec3						m_vCollisionScale;									//!< 衝突範囲拡縮

	/**
	 * Position, rotation and direction keep the caller's objects, so later changes to them show up
	 * at the next Update; m_vScale is instead copied into by SetScale.
	 */
	protected Vec3						m_vPosition;										//!< 座標
	protected Vec3						m_vRotation;										//!< 回転量
	protected Vec3						m_vScale;											//!< 拡縮
	protected Vec3						m_vDirection;										//!< 方向

	/**
	 * Recomputed each Update as the beam tip and used as the spawn point for shot holes.
	 */
	protected Vec3						m_vImpactPosition;									//!< 衝突点
	/**
	 * Scratch matrices that DrawCollision overwrites for every sphere.
	 */
	protected Mat44						m_mTranslate;										//!< 位置行列
	protected Mat44						m_mScale;											//!< 拡縮行列

	/**
	 * Multiplier on the scaled beam width that gives the impact effect's size.
	 */
	protected float						m_fImpactScale;										//!< 着弾の拡縮

	/**
	 * Scratch objects reused by UpdateCollision and the particle helpers so those calls create no
	 * new vectors or matrices.
	 */
	protected Vec3						m_vTempVec3;										//!< Vec3型のテンポラリ
	protected Vec4						m_vTempVec4;										//!< Vec4型のテンポラリ
	protected Mat44						m_mTempMat44;										//!< mat44型のテンポラリ

	//!< コンストラクタ
	public ShotLaserObject() {
		// Only the scratch objects are allocated here; everything else waits for Create.
		m_kCamera				= null;
		m_kRandom				= null;
		m_kParticleManager		= null;

		m_iPower				= 1;
		m_iExtraEnergy			= 0;
		m_iScore				= 0;
		m_iShotHoleParticle		= -1;

		m_kEffectorLaser		= null;
		m_kEffectorMuzzle		= null;
		m_kEffectorImpact		= null;

		m_akCollision			= null;
		m_avCollisionPosition	= null;
		m_afCollisionPosition	= null;

		m_iCollisionNumbers				= 0;
		m_fCollisionRadius				= 0.0f;
		m_fCollisionPositionOffset		= 0.0f;
		m_fCollisionPositionOffsetMaximum	= 0.0f;
		m_fCollisionPositionRatioSpeed	= 0.0f;
		m_vCollisionRotation			= null;
		m_vCollisionScale				= null;

		m_vPosition						= null;
		m_vRotation						= null;
		m_vScale						= null;
		m_vDirection					= null;

		m_vImpactPosition		= null;
		m_mTranslate			= null;
		m_mScale				= null;

		m_fImpactScale			= 1.0f;

		m_vTempVec3				= new Vec3();
		m_vTempVec4				= new Vec4();
		m_mTempMat44			= new Mat44();
	}

	//!< 初期化
	public boolean
	Initialize() {
		// Effectors held from an earlier Create are dropped here without calling their Terminate.
		m_kCamera				= null;
		m_kRandom				= null;
		m_kParticleManager		= null;

		m_iPower				= 1;
		m_iExtraEnergy			= 0;
		m_iScore				= 0;
		m_iShotHoleParticle		= -1;

		m_kEffectorLaser		= null;
		m_kEffectorMuzzle		= null;
		m_kEffectorImpact		= null;

		m_vPosition				= null;
		m_vRotation				= null;
		m_vScale				= null;
		m_vDirection			= null;

		m_vImpactPosition		= null;
		m_mTranslate			= null;
		m_mScale				= null;

		m_fImpactScale			= 1.0f;

		if (!this.InitializeCollision()) return false;

		return true;
	}
	//!< 初期化(衝突)
	protected boolean
	InitializeCollision() {
		// Spheres are not terminated here, only their references are cleared.
		m_iCollisionNumbers				= 0;
		m_akCollision					= null;
		m_avCollisionPosition			= null;
		m_afCollisionPosition			= null;
		m_fCollisionPositionOffset		= 0.0f;
		m_fCollisionPositionOffsetMaximum	= 0.0f;
		m_fCollisionPositionRatioSpeed	= 0.0f;
		m_vCollisionRotation			= null;
		m_vCollisionScale				= null;
		m_fCollisionRadius				= 0.0f;

		return true;
	}

	//!< 解放
	public boolean
	Terminate() {
		// Returns false at the first effector whose Terminate fails, leaving the later effectors
		// and the spheres untouched.
		m_kCamera				= null;
		m_kRandom				= null;
		m_kParticleManager		= null;

		m_iPower				= 1;
		m_iExtraEnergy			= 0;
		m_iScore				= 0;
		m_iShotHoleParticle		= -1;

		if (null != m_kEffectorLaser) {
			if (!m_kEffectorLaser.Terminate()) return false;
			m_kEffectorLaser = null;
		}
		if (null != m_kEffectorMuzzle) {
			if (!m_kEffectorMuzzle.Terminate()) return false;
			m_kEffectorMuzzle = null;
		}
		if (null != m_kEffectorImpact) {
			if (!m_kEffectorImpact.Terminate()) return false;
			m_kEffectorImpact = null;
		}

		m_vDirection	= null;
		m_vPosition		= null;
		m_vRotation		= null;
		m_vScale		= null;
		m_vDirection	= null;

		m_vImpactPosition		= null;
		m_mTranslate			= null;
		m_mScale				= null;

		m_fImpactScale			= 1.0f;

		if (!this.TerminateCollision()) return false;

		return true;
	}
	//!< 解放(衝突)
	protected boolean
	TerminateCollision() {
		// The loop trusts m_iCollisionNumbers to match the array lengths; when it is zero the
		// arrays are null and the loop never runs.
		for (int i = 0; i < m_iCollisionNumbers; i++) {
			if (!m_akCollision[i].Terminate()) return false;
			m_akCollision[i] = null;
			m_avCollisionPosition[i] = null;
		}

		m_akCollision			= null;
		m_avCollisionPosition	= null;
		m_afCollisionPosition	= null;

		m_fCollisionPositionOffset		= 0.0f;
		m_fCollisionPositionOffsetMaximum	= 0.0f;
		m_fCollisionPositionRatioSpeed	= 0.0f;

		m_vCollisionRotation		= null;
		m_vCollisionScale			= null;
		m_fCollisionRadius			= 0.0f;

		// The count is cleared last because the loop above needed the old value.
		m_iCollisionNumbers			= 0;
		return true;
	}

	//!< 生成
	public boolean
	Create(
		final Camera					pkCamera,
		final UtilRandom				pkRandom,
		float							fColorR,
		float							fColorG,
		float							fColorB,
		float							fColorA,
		boolean							bEnableStart,
		boolean							bAdjust,
		float							fWidth,
		float							fLength,
		boolean							bTexture,
		float							fImpactScale,
		float							fNoiseOffsetRatio,
		float							fNoiseFrequencyRatio,
		float							fNoiseAmplitudeRatio,
		int								iCollisionNumbers,
		float							fCollisionPositionRatioSpeed,
		float							fCollisionRadius,
		final String					strPathLaserObject,
		final String					strPathMuzzleObject,
		final String					strPathImpactObject,
		final String					strPathTexture,
		int								iShotHoleParticle,
		MeshManager						pkMeshManager,
		ShaderManager					pkShaderManager,
		TextureManager					pkTextureManager,
		ParticleManager					pkParticleManager
	) {
		// Steps run in a fixed order: laser, optional muzzle, optional impact, then spheres.
		m_kCamera				= pkCamera;
		m_kRandom				= pkRandom;
		m_kParticleManager		= pkParticleManager;
		m_iShotHoleParticle		= iShotHoleParticle;

		m_fImpactScale			= fImpactScale;

		// One colour is shared by all three effectors.
		Vec4							vColor	= new Vec4();
		vColor.Set(fColorR, fColorG, fColorB, fColorA);

		// Width and length become X and Y; a later SetScale call overwrites them.
		m_vScale = new Vec3();
		m_vScale.Set(fWidth, fLength, 1.0f);

		m_mTranslate	= new Mat44();
		m_mScale		= new Mat44();

		m_vImpactPosition	= new Vec3();
		m_vImpactPosition.Set(0.0f, 0.0f, 0.0f);

		m_kEffectorLaser = CreateLaser(
			pkCamera,
			vColor,
			bEnableStart,
			bAdjust,
			fWidth,
			fLength,
			bTexture,
			fNoiseOffsetRatio,
			fNoiseFrequencyRatio,
			fNoiseAmplitudeRatio,
			strPathLaserObject,
			strPathTexture,
			pkMeshManager,
			pkShaderManager,
			pkTextureManager
		);
		// The laser is mandatory because Update, Draw and every collision method call it without a
		// null check.
		if (null == m_kEffectorLaser) return false;
		// A null path skips the muzzle; if creating it fails, the field stays null and Create
		// still succeeds.
		if (null != strPathMuzzleObject) {
			m_kEffectorMuzzle = CreateUnitCircle(
				pkCamera,
				(short)36,
				vColor,
				strPathMuzzleObject,
				strPathTexture,
				pkMeshManager,
				pkShaderManager,
				pkTextureManager
			);
		}
		if (null != strPathImpactObject) {
			m_kEffectorImpact = CreateUnitCircle(
				pkCamera,
				(short)36,
				vColor,
				strPathImpactObject,
				strPathTexture,
				pkMeshManager,
				pkShaderManager,
				pkTextureManager
			);
			// The impact effect's diffuse is forced to white, whatever colour was given.
			if (null != m_kEffectorImpact) m_kEffectorImpact.SetDiffuse(1.0f, 1.0f, 1.0f, 1.0f);
		}

		// Spheres must come after the laser because laying them out reads the laser's length.
		if (!CreateCollision(
			iCollisionNumbers,
			fCollisionPositionRatioSpeed,
			fCollisionRadius
		)) return false;

		return true;
	}
	//!< 生成(レーザー)
	protected EffectorLaser
	CreateLaser(
		final Camera					pkCamera,
		final Vec4						vColor,
		boolean							bEnableStart,
		boolean							bAdjust,
		float							fWidth,
		float							fLength,
		boolean							bTexture,
		float							fNoiseOffsetRatio,
		float							fNoiseFrequencyRatio,
		float							fNoiseAmplitudeRatio,
		final String					strPathMesh,
		final String					strPathTexture,
		MeshManager						pkMeshManager,
		ShaderManager					pkShaderManager,
		TextureManager					pkTextureManager
	) {
		// Returns null if either Initialize or Create fails, and Create then reports failure. The
		// effector's Create takes the shader manager before the mesh manager.
		EffectorLaser					pkEffectorLaser;

		pkEffectorLaser = new EffectorLaser();

		if (!pkEffectorLaser.Initialize()) return null;

		if (!pkEffectorLaser.Create(
			pkCamera,
			vColor,
			bEnableStart,
			bAdjust,
			fWidth,
			fLength,
			bTexture,
			fNoiseOffsetRatio,
			fNoiseFrequencyRatio,
			fNoiseAmplitudeRatio,
			strPathMesh,
			strPathTexture,
			pkShaderManager,
			pkMeshManager,
			pkTextureManager
		)) return null;

		return pkEffectorLaser;
	}
	//!< 生成(ユニットサークル)
	protected Effector
	CreateUnitCircle(
		final Camera					pkCamera,
		short							sDivide,
		final Vec4						vColor,
		final String					strPathMesh,
		final String					strPathTexture,
		MeshManager						pkMeshManager,
		ShaderManager					pkShaderManager,
		TextureManager					pkTextureManager
	) {
		// Same two-step build as CreateLaser, returning null on failure; the caller treats null as
		// an absent effect.
		EffectorUnitCircle				pkEffector;

		pkEffector = new EffectorUnitCircle();

		if (!pkEffector.Initialize()) return null;
		if (!pkEffector.Create(
			pkCamera,
			sDivide,
			vColor,
			strPathMesh,
			strPathTexture,
			pkShaderManager,
			pkMeshManager,
			pkTextureManager
		)) return null;

		return pkEffector;
	}
	/**
	 * Registers a 2D texture under the given name with the manager and returns what the manager
	 * returns, including null.
	 */
	protected Texture
	CreateTexture(
		TextureManager					pkTextureManager,
		final String					strPathTexture,
		final String					strTextureName
	) {
		Texture							pkTexture;

		pkTexture = pkTextureManager.Add(
			Texture.eTexture.eTEXTURE_2D,
			strPathTexture,
			strTextureName
		);

		if (null == pkTexture) return null;

		return pkTexture;
	}
	//!< 生成(衝突)
	protected boolean
	CreateCollision(
		int							iNumbers,
		float						fPositionSpeedRatio,
		float						fRadius
	) {
		// A count of zero returns success with null arrays; every collision loop is bounded by the
		// count, so they all skip.
		m_iCollisionNumbers = iNumbers;
		if (0 == m_iCollisionNumbers) return true;

		m_akCollision = new CollisionSphere[m_iCollisionNumbers];
		m_avCollisionPosition = new Vec3[m_iCollisionNumbers];
		m_afCollisionPosition = new float[m_iCollisionNumbers];

		m_fCollisionPositionOffset			= 0.0f;
		m_fCollisionPositionOffsetMaximum	= 0.0f;
		m_fCollisionPositionRatioSpeed	= fPositionSpeedRatio;
		m_fCollisionRadius				= fRadius;

		m_vCollisionRotation				= new Vec3();

		m_vCollisionScale					= new Vec3();


		for (int i = 0; i < m_iCollisionNumbers; i++) {
			CollisionSphere				pkCollision;
			Vec3						vPosition;
			Vec3						vRotation;
			Vec3						vScale;

			pkCollision = new CollisionSphere();

			vPosition = new Vec3();

			vRotation = new Vec3();

			vScale = new Vec3();

			if (!pkCollision.Initialize()) return false;
			// Each sphere starts with null arguments and zero radius; UpdateCollision later sets
			// its real position and radius.
			if (!pkCollision.Create(null, null, null, 0.0f)) return false;

			vPosition.Set(0.0f, 0.0f, 0.0f);
			vRotation.Set(0.0f, 0.0f, 0.0f);
			vScale.Set(1.0f, 1.0f, 1.0f);

			m_akCollision[i] = pkCollision;
			m_avCollisionPosition[i] = vPosition;
			m_afCollisionPosition[i] = 0.0f;
		}

		// This first layout runs with offset 0, so the spheres sit exactly on their even slots.
		this.SortCollisionPosition();

		// Starting at -1 places each interior sphere one spacing behind its slot on the next
		// layout; with spacing 25, sphere 1 moves from 25 to 0.
		m_fCollisionPositionOffset = -1.0f;
		return true;
	}

	//!< 以降計算(衝突位置)
	protected void
	SortCollisionPosition() {
		// Spreads the spheres evenly from the muzzle (0) to the current length. For example, 5
		// spheres on length 100 give 0, 25, 50, 75, 100 with spacing 25, and an offset of 0.5
		// moves the interior ones to 37.5, 62.5 and 87.5.
		float				fLength;

		fLength = m_kEffectorLaser.GetLength();

		for (int i = 0; i < m_iCollisionNumbers; i++) {
			float						fRatio;
			float						fPosition;

			// With a single sphere the ratio is 0, so that sphere sits at the muzzle.
			fRatio = (1 < m_iCollisionNumbers) ? ((float)i / (float)(m_iCollisionNumbers - 1)) : 0.0f;
			fPosition = fRatio * fLength;

			m_afCollisionPosition[i] = fPosition;
		}

		float						fRefine;
		fRefine = 1.0f / ((float)m_iCollisionNumbers - 1);
		m_fCollisionPositionOffsetMaximum = fRefine * fLength;

		// 両端を除いた衝突地点をオフセット分ずらす
		for (int i = 1; i < m_iCollisionNumbers - 1; i++) {
			float						fOffset;

			// Only interior spheres move; the ends stay at the muzzle and the tip so both ends of
			// the beam are always covered.
			fOffset = m_fCollisionPositionOffset * m_fCollisionPositionOffsetMaximum;
			m_afCollisionPosition[i] += fOffset;
		}
	}

	//!< 更新
	public boolean
	Update() {
		// With no spheres there is nothing to lay out or move.
		if (0 != m_iCollisionNumbers) {
			this.SortCollisionPosition();

			// For example, with a speed of 0.25 the offset runs -1, -0.75, … 0.75; it then reaches
			// 1.0 and wraps to -1. The layout above used the old value, so this step shows on the
			// next frame.
			m_fCollisionPositionOffset += m_fCollisionPositionRatioSpeed;
			if (m_fCollisionPositionOffset >= 1.0f) m_fCollisionPositionOffset = -1.0f;

			if (!this.UpdateCollision()) return false;
		}

		// レーザー更新
		m_kEffectorLaser.SetPosition(m_vPosition);
		// The beam reads the caller's position and rotation each frame; both must be set before
		// the first Update.
		m_kEffectorLaser.SetRotation(m_vRotation);
		if (!m_kEffectorLaser.Update()) return false;
		// 銃口更新
		if (null != m_kEffectorMuzzle) {
			m_kEffectorMuzzle.SetPosition(m_vPosition);
			m_kEffectorMuzzle.SetRotation(m_vRotation);

			float							fMuzzleSize;

			// The muzzle size is half the scaled width, and Y is flattened to a quarter of that:
			// width 8 at scale 1 gives 4, 1, 4.
			fMuzzleSize = m_kEffectorLaser.GetWidth();
			fMuzzleSize *= m_kEffectorLaser.GetWidthScale();
			fMuzzleSize *= 0.5f;

			Vec3							vMuzzleScale;
			// The effector's own scale vector is edited and then handed back.
			vMuzzleScale = m_kEffectorMuzzle.GetScale();
			vMuzzleScale.Set(fMuzzleSize, fMuzzleSize * 0.25f, fMuzzleSize);
			m_kEffectorMuzzle.SetScale(vMuzzleScale);

			if (!m_kEffectorMuzzle.Update()) return false;
		}
		// 着弾更新
		if (null != m_kEffectorImpact) {

			// The impact point is position + direction × current length; for example (0,0,0),
			// (0,1,0) and 50 give (0,50,0). It is a true distance only when the direction has unit
			// length.
			m_vImpactPosition.Set(m_vDirection);
			m_vImpactPosition.Scale(m_vImpactPosition, m_kEffectorLaser.GetLengthNow());
			m_vImpactPosition.Add(m_vImpactPosition, m_vPosition);
			m_kEffectorImpact.SetPosition(m_vImpactPosition);

			m_kEffectorImpact.SetRotation(m_vRotation);

			float							fImpactSize;
			// The impact is scaled uniformly by width × width scale × m_fImpactScale.
			fImpactSize = m_kEffectorLaser.GetWidth() * m_kEffectorLaser.GetWidthScale() * m_fImpactScale;

			Vec3							vImpactScale;
			vImpactScale = m_kEffectorImpact.GetScale();
			vImpactScale.Set(fImpactSize, fImpactSize, fImpactSize);
			m_kEffectorImpact.SetScale(vImpactScale);

			if (!m_kEffectorImpact.Update()) return false;
		}

		return true;
	}
	//!< 更新(衝突)
	protected boolean
	UpdateCollision() {
		float					fLengthNow;

		// Uses the beam's set length, which the Calc methods may have shortened.
		fLengthNow = m_kEffectorLaser.GetLength();

		for (int i = 0; i < m_iCollisionNumbers; i++) {
			// Spheres beyond a shortened beam snap back to the muzzle, so nothing tests past the
			// blocking point.
			if (fLengthNow < m_afCollisionPosition[i]) {
				m_afCollisionPosition[i] = 0.0f;
			}

			// World position of sphere i = m_vPosition + m_vDirection × its distance, written into
			// the sphere's reused vector.
			m_vTempVec3.Scale(m_vDirection, m_afCollisionPosition[i]);
			m_avCollisionPosition[i].Add(m_vTempVec3, m_vPosition);

			m_akCollision[i].SetPosition(m_avCollisionPosition[i]);
			// Position and target are set to the same point, so each sphere stands still within
			// this step.
			m_akCollision[i].SetPositionTarget(m_avCollisionPosition[i]);
			m_akCollision[i].SetRadius(m_fCollisionRadius);
		}

		return true;
	}

	//!< 描画
	public boolean
	Draw() {
		// Draws the laser, then the muzzle, then the impact, and stops at the first failure.
		if (!m_kEffectorLaser.Draw()) return false;
		if (m_kEffectorMuzzle != null) {
			if (!m_kEffectorMuzzle.Draw()) return false;
		}
		if (m_kEffectorImpact != null) {
			if (!m_kEffectorImpact.Draw()) return false;
		}

		return true;
	}

	//!< 描画(衝突)
	public boolean
	DrawCollision(
		Shader						pkShader,
		Mesh						pkDebugSphere,
		Mat44						mMatrix,
		Mat44						mTemp
	) {
		// Debug view of the spheres: each model matrix is translate × uniform scale by the radius,
		// then multiplied by the camera's view-projection and drawn with index buffer 0 of the
		// given mesh. mMatrix and mTemp are the caller's scratch and are overwritten.
		for (int i = 0; i < m_iCollisionNumbers; i++) {
			mMatrix.Identity();

			m_mTranslate.Identity();
			m_mScale.Identity();

			m_mTranslate.Translate(m_akCollision[i].GetPosition());
			float							fRadius;
			fRadius = m_akCollision[i].GetRadius();
			m_mScale.Scale(fRadius);

			mMatrix.Set(m_mTranslate);
			mMatrix.Multiply(mMatrix, m_mScale);

			mTemp.Multiply(m_kCamera.GetViewProjection(), mMatrix);
			pkShader.UploadTransform(mTemp);

			pkShader.DrawIndex(
				pkDebugSphere.GetIndex(0).GetBuffer(),
				pkDebugSphere.GetIndex(0).GetBufferNumbers()
			);
		}

		return true;
	}

	//!< 判定(レイによる盾衝突判定)
	public Collision.eTest
	CalcRangeShield(
		Actor						pkActor
	) {
		// Returns COLLISION if any sphere touches the actor's shield. The beam length is only ever
		// lowered to that sphere's distance, so it ends at the nearest hitting sphere: hits at 50
		// and 75 leave it at 50. The spheres themselves are not moved here.
		Collision.eTest						eTest;

		eTest = Collision.eTest.eTEST_NONE;

		// 範囲外判定
		if (!Shot.IsOnLayer(pkActor.GetPosition())) return eTest;

		// テスト対象外のキャラクター
		if (!pkActor.IsEnableShotTest()) return eTest;

		float						fLengthNext;
		float							fLengthEnd;

		for (int i = 0; i < m_iCollisionNumbers; i++) {
			Collision.eTest						eTestShield;

			eTestShield = pkActor.TestShield(m_akCollision[i]);
			if (Collision.eTest.eTEST_NONE == eTestShield) continue;

			eTest = Collision.eTest.eTEST_COLLISION;

			fLengthEnd = m_kEffectorLaser.GetLength();
			fLengthNext = Math.min(fLengthEnd, m_afCollisionPosition[i]);
			m_kEffectorLaser.SetLength(fLengthNext);
		}

		return eTest;
	}
	//!< 判定(レイとキャラクターの衝突判定)
	public Collision.eTest
	CalcRangeActor(
		Actor		pkActor
	) {
		Collision.eTest						eTest;

		eTest = Collision.eTest.eTEST_NONE;

		// 範囲外判定
		if (!Shot.IsOnLayer(pkActor.GetPosition())) return eTest;

		// テスト対象外のキャラクター
		if (!pkActor.IsEnableShotTest()) return eTest;

		float							fLengthNext;
		float							fLengthEnd;

		Props				pkProps;
		// Body hits are tested against the unit's kinematics props; if those are null, the actor
		// cannot be hit.
		pkProps = pkActor.GetUnit().GetPropsNodeKinematics();
		if (pkProps == null) return eTest;

		for (int i = 0; i < m_iCollisionNumbers; i++) {
			Collision.eTest						eTestRange;

			eTestRange = pkProps.Test(m_akCollision[i]);
			if (Collision.eTest.eTEST_NONE == eTestRange) continue;

			eTest = Collision.eTest.eTEST_COLLISION;

			// Same rule as the shield test: the beam is cut to the nearer of its current length
			// and this sphere's distance.
			fLengthEnd = m_kEffectorLaser.GetLength();
			fLengthNext = Math.min(fLengthEnd, m_afCollisionPosition[i]);
			m_kEffectorLaser.SetLength(fLengthNext);
		}

		return eTest;
	}
	//!< 判定
	public Collision.eTest
	Test(
		Collision					pkCollision
	) {
		// Unlike the actor tests, this does not reset the length first, so repeated calls keep the
		// shortest length found.
		Collision.eTest					eTest;

		eTest = Collision.eTest.eTEST_NONE;

		float						fLengthNext;
		float							fLengthEnd;

		for (int i = 0; i < m_iCollisionNumbers; i++) {
			Collision.eTest						eTestRange;

			eTestRange = m_akCollision[i].Test(pkCollision);
			if (Collision.eTest.eTEST_NONE == eTestRange) continue;

			eTest = Collision.eTest.eTEST_COLLISION;

			fLengthEnd = m_kEffectorLaser.GetLength();
			fLengthNext = Math.min(fLengthEnd, m_afCollisionPosition[i]);
			m_kEffectorLaser.SetLength(fLengthNext);

		}

		return eTest;
	}
	//!< 判定
	public Collision.eTest
	Test(
		Actor						pkActor,
		Unit						pkUnit
	) {
		Collision.eTest						eTest;

		eTest = Collision.eTest.eTEST_NONE;
		// The beam is reset to its maximum and the spheres re-laid before testing, so a cut from
		// an earlier frame does not persist.
		if (!pkActor.IsEnableShotTest()) return eTest;

		// 初期化
		float							fMaximum;
		fMaximum = m_kEffectorLaser.GetLengthMaximum();
		m_kEffectorLaser.SetLength(fMaximum);

		this.SortCollisionPosition();
		this.UpdateCollision();

		// 判定(シールド)
		eTest = CalcRangeShield(pkActor);
		// A shield hit prevents the body test, so the actor takes either shield damage or body
		// damage, never both.
		if (Collision.eTest.eTEST_NONE != eTest) {
			if (!pkActor.IsEnableImmortal()) {
				if (0 != m_iExtraEnergy) {
					pkActor.IncreaseExtraForce(m_iExtraEnergy);
				}
				else {
					pkActor.DecreaseShieldDamage(m_iPower);
				}
			}
		} else {
			// 判定(キャラクター)
			eTest = CalcRangeActor(pkActor);
			if (Collision.eTest.eTEST_NONE != eTest) {
				if (!pkActor.IsEnableImmortal()) {
					// The per-hit score is always added; the actor's own score is added only when
					// CalculateDamage returns true and HP is exactly 0.
					pkUnit.IncreaseScore(m_iScore);
					if (pkActor.CalculateDamage(m_iPower)) {
						if (0 == pkActor.GetHp()) {
							pkUnit.IncreaseScore(pkActor.GetScore());
						}
					}
				}
			}
		}

		// After a hit, the spheres are re-laid on the shortened beam, and a shot hole is aimed at
		// the actor.
		if (Collision.eTest.eTEST_NONE != eTest) {
			this.SortCollisionPosition();
			this.UpdateCollision();

			this.AddShotHole(pkActor.GetPosition());
		}

		return eTest;
	}
	//!< 判定(アクター)
	public Collision.eTest
	Test(
		ActorManager				pkActorManager,
		Unit						pkUnit
	) {
		// With no spheres nothing can hit, and the beam length is left unchanged.
		if (0 == m_iCollisionNumbers) {
			return Collision.eTest.eTEST_NONE;
		}

		// 初期化
		float							fMaximum;
		fMaximum = m_kEffectorLaser.GetLengthMaximum();
		m_kEffectorLaser.SetLength(fMaximum);

		this.SortCollisionPosition();
		this.UpdateCollision();

		Collision.eTest						eTest;
		eTest = Collision.eTest.eTEST_NONE;

		// ヒット範囲判定
		for (int i = 0; i < pkActorManager.GetDataActorNumbers(); i++) {
			Actor							pkActor;
			pkActor = pkActorManager.GetDataActor(i);
			if (!pkActor.IsEnableShotTest()) continue;

			Collision.eTest						eTestHit;
			eTestHit = CalcRangeShield(pkActor);
			if (Collision.eTest.eTEST_NONE != eTestHit) {
				eTest = Collision.eTest.eTEST_COLLISION;
				continue;
			}

			eTestHit = CalcRangeActor(pkActor);
			if (Collision.eTest.eTEST_NONE != eTestHit) {
				eTest = Collision.eTest.eTEST_COLLISION;
				continue;
			}
		}

		// 範囲外の場合のみ
		if (Collision.eTest.eTEST_NONE == eTest) return eTest;

		// 衝突地点計算
		this.SortCollisionPosition();
		// The spheres are re-laid along the beam shortened by the first pass, and those past the
		// cut snap to the muzzle.
		this.UpdateCollision();

		// ヒット判定
		for (int i = 0; i < pkActorManager.GetDataActorNumbers(); i++) {
			// Second pass: actors are tested again against the shortened beam, so only the actors
			// it still reaches take damage, get score applied and receive a shot hole. Any hit
			// here may shorten the beam further.
			Actor							pkActor;
			pkActor = pkActorManager.GetDataActor(i);
			if (!pkActor.IsEnableShotTest()) continue;

			Collision.eTest eTestRef;
			eTestRef = CalcRangeShield(pkActor);
			if (Collision.eTest.eTEST_NONE != eTestRef) {
				this.AddShotHole(pkActor.GetPosition());
				eTest = Collision.eTest.eTEST_COLLISION;

				if (!pkActor.IsEnableImmortal()) {
					if (0 != m_iExtraEnergy) {
						pkActor.IncreaseExtraForce(m_iExtraEnergy);
					}
					else {
						pkActor.DecreaseShieldDamage(m_iPower);
					}
				}

				continue;
			}

			eTestRef = CalcRangeActor(pkActor);
			if (Collision.eTest.eTEST_NONE != eTestRef) {
				this.AddShotHole(pkActor.GetPosition());
				eTest = Collision.eTest.eTEST_COLLISION;
				if (!pkActor.IsEnableImmortal()) {
					pkUnit.IncreaseScore(m_iScore);
					if (pkActor.CalculateDamage(m_iPower)) {
						if (0 == pkActor.GetHp()) {
							pkUnit.IncreaseScore(pkActor.GetScore());
						}
					}
				}
				continue;
			}
		}

		return eTest;
	}
	//!< 判定(盾のみ)
	public Collision.eTest
	TestShield(
		Actor						pkActor
	) {
		Collision.eTest					eTest;

		// Tests the shield only, without resetting the length and without any damage.
		eTest = CalcRangeShield(pkActor);
		if (Collision.eTest.eTEST_NONE != eTest) {
			this.AddShotHole(pkActor.GetPosition());
		}

		return eTest;
	}

	/*!
		@brief	着弾跡パーティクルの追加
		@param	vTarget		ターゲットの座標
	*/
	public void
	AddShotHole(
		Vec3						vTarget
	) {
		// Particles spawn at the impact effect's position, so both a particle ID and the impact
		// effect are required.
		if (-1 == m_iShotHoleParticle || null == m_kEffectorImpact) {
			return;
		}

		this.AddShotHole();

		// Besides the main particle, two particles from fixed templates are launched at +70 and
		// -70 degrees about Z from the line toward the target.
		AddShotHole(28, vTarget, 70.0f);
		AddShotHole(29, vTarget, -70.0f);
	}
	private void
	AddShotHole(
		int							iID,
		Vec3						vTarget,
		float						fAngle
	) {
		Particle						pkParticle;

		// A missing template skips the particle silently.
		pkParticle = m_kParticleManager.GetTemplate(iID);
		if (null == pkParticle) return;

		pkParticle = pkParticle.Instance(m_kRandom, m_kCamera);
		pkParticle.SetPosition(m_kEffectorImpact.GetPosition());
		pkParticle.SetRotation(m_kEffectorImpact.GetRotation());
		
		m_mTempMat44.Identity();
		m_mTempMat44.Rotate(0.0f, 0.0f, fAngle);

		// The unit vector from the impact point toward the target is rotated about Z by fAngle and
		// scaled to length 0.4 to give the launch velocity; w = 0 keeps any translation in the
		// matrix from applying.
		m_vTempVec3.Subtract(vTarget, m_kEffectorImpact.GetPosition());
		m_vTempVec3.Normalize(m_vTempVec3);
		m_vTempVec4.Set(m_vTempVec3.GetX(), m_vTempVec3.GetY(), m_vTempVec3.GetZ(), 0.0f);
		m_mTempMat44.Transform(m_vTempVec4,	m_vTempVec4);
		m_vTempVec4.Scale(m_vTempVec4, 0.4f);

		pkParticle.SetGravitationVelocity(
			m_vTempVec4.GetX(),
			m_vTempVec4.GetY(),
			m_vTempVec4.GetZ()
		);
		// If the manager refuses the particle, it is simply lost.
		if (!m_kParticleManager.AddData(pkParticle)) {
			// addfailed
		}
	}
	private void
	AddShotHole() {
		// Spawns the configured particle at the impact point with zero velocity so it stays where
		// the beam hit.
		int							iID;
		iID = m_iShotHoleParticle;
		if (-1 == iID) {
			return;
		}

		Particle						pkParticle;
		pkParticle = m_kParticleManager.GetTemplate(iID);
		if (null == pkParticle) return;

		pkParticle = pkParticle.Instance(m_kRandom, m_kCamera);
		pkParticle.SetPosition(m_kEffectorImpact.GetPosition());
		pkParticle.SetRotation(m_kEffectorImpact.GetRotation());
		pkParticle.SetGravitationVelocity(0.0f, 0.0f, 0.0f);
		if (!m_kParticleManager.AddData(pkParticle)) {
			// addfailed
		}
	}

	//!< カメラのセット
	public void
	SetCamera(
		final Camera					pkCamera
	) {
		m_kCamera = pkCamera;
	}
	//!< 威力のセット
	public void
	SetPower(
		int						iPower
	) {
		m_iPower = iPower;
	}
	//!< エクストラエネルギーのセット
	public void
	SetExtraEnergy(
		int							i
	) {
		m_iExtraEnergy = i;
	}
	//!< スコアのセット
	public void
	SetScore(
		int							iScore
	) {
		m_iScore = iScore;
	}
	//!< 座標のセット
	public void
	SetPosition(
		Vec3						vPosition
	) {
		// Stores the reference itself, not a copy.
		m_vPosition = vPosition;
	}
	//!< 回転のセット
	public void
	SetRotation(
		Vec3						vRotation
	) {
		m_vRotation = vRotation;
	}
	//!< 拡縮のセット
	public void
	SetScale(
		Vec3						vScale
	) {
		// Copies into the vector Create allocated, so it must follow Create.
		m_vScale.Set(vScale);
	}
	//!< 方向のセット
	public void
	SetDirection(
		Vec3						vDirection
	) {
		m_vDirection = vDirection;
	}
	//!< 幅のセット
	public void
	SetWidth(
		float						fWidth
	) {
		// This and the length setters below forward to the laser effector and need Create first.
		m_kEffectorLaser.SetWidth(fWidth);
	}
	//!< 幅スケールのセット
	public void
	SetWidthScale(
		float						fWidthScale
	) {
		m_kEffectorLaser.SetWidthScale(fWidthScale);
	}
	//!< 長さのセット
	public void
	SetLength(
		float fLength
	) {
		m_kEffectorLaser.SetLength(fLength);
	}
	//!< 最大長のセット
	public void
	SetLengthMaximum(
		float						fLengthMaximum
	) {
		m_kEffectorLaser.SetLengthMaximum(fLengthMaximum);
	}

	//!< 威力の取得
	public int
	GetPower() {
		return m_iPower;
	}

	
	//!< エクストラエネルギーの取得
	public int
	GetExtraEnergy() {
		return m_iExtraEnergy;
	}

	//!< スコアの取得
	public int
	GetScore() {
		return m_iScore;
	}
	//!< 現在の長さの取得
	public float
	GetLengthNow() {
		// The effector's current length, the same value Update uses to place the impact effect.
		return m_kEffectorLaser.GetLengthNow();
	}
}
