/*
 * Defines a sprite bullet with a sphere collider on top of ShotBaseBullet; its Initialize, Create,
 * Update, Draw and Terminate entry points call the matching base routines and fill in the mesh,
 * texture, collision and hit-test hooks. Create builds a four-frame sprite on a 1 by 1 quad and
 * hands it to CreateShotBullet, and Update derives the move force before the base update runs.
 * Actor and shield tests pass through IsEnableTest and record a shot hole on a hit, while the
 * plain collision test checks layers only. Terminate releases the mesh and texture references the
 * bullet holds.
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
import com.quavaren.library.graphic3d.type.Vec4;
import com.quavaren.library.particle.ParticleManager;
import com.quavaren.library.physics3d.Collision;
import com.quavaren.library.physics3d.CollisionSphere;
import com.quavaren.library.utilities.UtilRandom;
import com.quavaren.spiraltempest.actor.common.Actor;
import com.quavaren.spiraltempest.actor.manager.ActorManager;
import com.quavaren.spiraltempest.props.Props;
import com.quavaren.spiraltempest.shot.common.ShotBaseBullet;
import com.quavaren.spiraltempest.unit.common.Unit;

public class ShotBulletTypeB extends ShotBaseBullet
{
	/**
	 * Quad mesh and texture obtained in Create; the bullet holds a reference to each and releases
	 * it in Terminate.
	 */
	protected Mesh					m_kMesh;
	protected Texture				m_kTexture;

	/**
	 * Sphere collider built by InitializeCollision; the create, update, draw and most hit-test
	 * methods dereference it without a null check, so it must exist before they run.
	 */
	protected	CollisionSphere		m_kCollision;

	public ShotBulletTypeB()
	{
        //! NULL 初期化.
		m_kMesh         = null;
		m_kTexture      = null;

		m_kCollision	= null;
	}

    /**
     * Base initialization runs first and a failure returns before any field is touched; the mesh
     * and texture are then cleared so Create starts with no held references.
     */
    @Override
    public boolean Initialize()
    {
        //! 初期化.
        if (!InitializeShotBullet()) {	return	false;	}

        //! NULL 初期化.
        m_kMesh			= null;
        m_kTexture		= null;

        return	true;
    }

	/**
	 * The new sphere is stored in m_kCollision only after its own Initialize succeeds, so a
	 * failure leaves the field as it was.
	 */
	@Override
	protected boolean InitializeCollision()
	{
		CollisionSphere		kCollisionSphere;

		//! 作成.
		kCollisionSphere	= new CollisionSphere();
		if(!kCollisionSphere.Initialize())						{	return	false;	}

		m_kCollision	= kCollisionSphere;

		return	true;
	}

	/**
	 * Base teardown runs first, and if it fails the mesh and texture references are kept; each
	 * reference is released and then nulled, so a second Terminate does not release it again.
	 */
	@Override
	public boolean Terminate()
	{
		//! ショット弾の削除.
		if(!TerminateShotBullet())	{	return	false;	}

		//! メッシュの削除.
		if (m_kMesh != null) { m_kMesh.DecreaseReference(); m_kMesh = null; }
		if (m_kTexture != null) { m_kTexture.DecreaseReference(); m_kTexture = null; }

		return	true;
	}

	/**
	 * m_kCollision is dereferenced directly, so InitializeCollision must have succeeded; the field
	 * is cleared only after the sphere terminates successfully.
	 */
	@Override
	protected boolean TerminateCollision()
	{
		if(!m_kCollision.Terminate())	{	return	false;	}

		m_kCollision	= null;

		return	true;
	}

	@Override
	public boolean Create(
			    Camera				pkCamera,
			    UtilRandom          pkUtilRandom,
				MeshManager			pkMeshManager,
				ShaderManager		pkShaderManager,
				TextureManager		pkTextureManager,
				ParticleManager		pkParticleManager
	)
	{
		ShapeSprite		kShapeSprite;

		Shader			pkShaderSprite;
		Vec4			vFrameRect	=	new Vec4();

		//! アニメーションスプライトを作成.
		kShapeSprite = new ShapeSprite();
		if(!kShapeSprite.Initialize())	{	return	false;	}
		// Reserves four frames, filled below as indices 0 to 3.
		kShapeSprite.CreateFrames(4, 0);

		//! メッシュの作成.
		m_kMesh = pkMeshManager.CreateMeshQuad(1.0f, 1.0f, 0.0f, 0.0f);

		//! シェーダーを取得.
		pkShaderSprite = pkShaderManager.GetShader(Shader.eShader.eSHADER_PX3T0X2MX1_CRD);

		//! テクスチャの作成.
		m_kTexture = CreateTexture(pkTextureManager);

		//! フレームを作成.
		vFrameRect.Set(0.5f, 0.5f, 0.0f, 0.0f);
		kShapeSprite.Create(0, m_kMesh, pkShaderSprite, m_kTexture, vFrameRect, m_vDiffuse);
		vFrameRect.Set(0.5f, 0.5f, 0.5f, 0.0f);
		kShapeSprite.Create(1, m_kMesh, pkShaderSprite, m_kTexture, vFrameRect, m_vDiffuse);
		vFrameRect.Set(0.5f, 0.5f, 0.0f, 0.5f);
		kShapeSprite.Create(2, m_kMesh, pkShaderSprite, m_kTexture, vFrameRect, m_vDiffuse);
		vFrameRect.Set(0.5f, 0.5f, 0.5f, 0.5f);
		kShapeSprite.Create(3, m_kMesh, pkShaderSprite, m_kTexture, vFrameRect, m_vDiffuse);

		// The sprite goes to the base class only after all four frames are filled; a failure here
		// returns before the animation state is set.
		if(!CreateShotBullet(kShapeSprite, pkCamera, pkUtilRandom, 5, pkParticleManager))	{	return	false;	}

		m_vDiffuse.Set(1.0f, 1.0f, 1.0f, 1.0f);

		// The range 0 to 4 covers the four frames built above, stepping by 1 with a delay of 1,
		// with repeat and reverse both on.
		m_iFrameNow			=	0;
		m_iFrameBegin		=	0;
		m_iFrameEnd			=	4;
		m_iFrameIncrease	=	1;
		m_iFrameDelay		=	1;
		m_iFrameCounter		=	0;
		m_bPlayRepeat		=	true;
		m_bPlayReverse		=	true;

		return	true;
	}

	/**
	 * Gets the 2D texture from the manager by resource name and returns null when the manager
	 * returns null.
	 */
	protected Texture CreateTexture(TextureManager pkTextureManager)
	{
		Texture			pkTexture;

		//! テクスチャを作成.
		pkTexture = pkTextureManager.Add(Texture.eTexture.eTEXTURE_2D, "png_shot_002", "raw");

		if(pkTexture == null)	{	return	null;	}

		return	pkTexture;
	}

	@Override
	protected boolean CreateCollision()
	{

		// Binds the sphere to the bullet's position, rotation and scale vectors with a size
		// argument of 0.25.
		if(!m_kCollision.Create(m_vPosition, m_vRotation, m_vScale, 0.25f))
		{	return	false;	}

		return	true;
	}

	@Override
	public boolean Update()
	{
		// The force for this step is derived from the direction vector and its magnitude before
		// UpdateShotBullet runs, so a change to either field takes effect on this call.
		m_vMoveForce.Scale(m_vMoveVector, m_fMoveForce);

		if(!UpdateShotBullet())	{	return	false;	}

		return	true;
	}

	@Override
	protected boolean UpdateCollision()
	{
		// Start and target are both set to the current position, so the two coincide.
		m_kCollision.SetPosition(m_vPosition);
		m_kCollision.SetPositionTarget(m_vPosition);

		return	true;
	}

	@Override
	public boolean Draw()
	{
		if(!DrawShotBullet())	{	return	false;	}

		return	true;
	}

	@Override
	public boolean DrawCollision(
		Shader pkShader,
		Mesh pkMesh,
		Mat44 kMatrixWorld, Mat44 kMatrixTransform	//! ワーク用ワールド行列と変換行列.
	)
	{
		//! 識別単位行列全部リセット.
		kMatrixWorld.Identity();
		// The shared matrices are reset so each call starts from identity, not from what an
		// earlier draw left in them.
		m_mTranslate.Identity();
		m_mScale.Identity();
		kMatrixWorld.Identity();

		//! 平行移動(位置ベクトル).
		m_mTranslate.Translate(m_kCollision.GetPosition());

		//! スケール(半径).
		float	fScale = m_kCollision.GetRadius();
		m_mScale.Scale(fScale);

		// The world matrix combines the translation with the radius scale, and the transform is
		// view-projection times world; for example, a radius of 0.25 at (3, 0, 1) draws the mesh
		// at a quarter of its size, centred on that point.
		kMatrixWorld.Set(m_mTranslate);
		kMatrixWorld.Multiply(kMatrixWorld, m_mScale);

		//! 変換行列を計算.
		kMatrixTransform.Multiply(m_kCamera.GetViewProjection(), kMatrixWorld);

		//! シェーダーに設定.
		pkShader.UploadTransform(kMatrixTransform);

		//! 描画.
		pkShader.DrawIndex(pkMesh.GetIndex(0).GetBuffer(), pkMesh.GetIndex(0).GetBufferNumbers());

		return	true;
	}

	//! 引数と判定.
	@Override
	public Collision.eTest Test(Collision pkTarget)
	{
		//! 変数.
		Collision.eTest				eTest	= Collision.eTest.eTEST_NONE;

		//! 有効なヒットレイヤーかどうか.
		if(
			   (IsOnLayer(GetPosition())
			&& IsOnLayer(pkTarget.GetPosition())))
		{
			//! 判定.
			eTest = m_kCollision.Test(pkTarget);
		}

		// eTEST_NONE unless both this bullet's position and the target's are on layer; otherwise
		// the result of the sphere-against-target test.
		return	eTest;
	}

	//! アクターと判定.
	@Override
	public Collision.eTest Test(Actor pkTargetActor)
	{
		//! 変数.
		Collision.eTest		eTest		= Collision.eTest.eTEST_NONE;
		Unit			pkTargetUnit;
		Props	pkTargetPropsNodeKinematics;

		// Only the unit's kinematics props node is tested, and a unit without one gives
		// eTEST_NONE.
		pkTargetUnit		= pkTargetActor.GetUnit();

		//! 有効なヒットレイヤーかどうか.
		if(!IsEnableTest(pkTargetActor))	{	return	eTest;	}

		//! TEST.
		pkTargetPropsNodeKinematics = pkTargetUnit.GetPropsNodeKinematics();
		if(pkTargetPropsNodeKinematics != null)
		{	eTest	= pkTargetPropsNodeKinematics.Test(m_kCollision);	}

		// Any result other than eTEST_NONE records a shot hole at the sphere's centre.
		if(Collision.eTest.eTEST_NONE != eTest)
		{	AddShotHole(m_kCollision.GetPosition());	}

		return	eTest;
	}

	/**
	 * Manager-wide tests report no hit; hits come only from the collision, actor and shield
	 * overloads.
	 */
	@Override
	public Collision.eTest Test(ActorManager m_pkActorManager) {
		return	Collision.eTest.eTEST_NONE;
	}

	//! アクターとシールドの判定.
	@Override
	public Collision.eTest TestShield(Actor kTargetActor)
	{
		//! 変数.
		Collision.eTest					eTest	= Collision.eTest.eTEST_NONE;
		Collision.eTest					eTestNow;

		//! 有効なヒットレイヤーかどうか.
		if(!IsEnableTest(kTargetActor))	{	return	eTest;	}

		//! TEST.
		eTestNow = kTargetActor.TestShield(m_kCollision);
		// The shield result replaces eTEST_NONE only on a hit, and that hit also records a shot
		// hole at the sphere position.
		if(Collision.eTest.eTEST_NONE != eTestNow)
		{
			eTest	= eTestNow;
			AddShotHole(m_kCollision.GetPosition());
		}

		return	eTest;
	}
}
