/*
 * A bullet shot that builds a four-frame animated sprite from one 2x2 quad and one texture, and
 * tests hits with a collision sphere of radius 0.25. The sphere is allocated in
 * InitializeCollision, which Shot.InitializeShot calls, and is bound to the shot's position,
 * rotation and scale vectors in CreateCollision. Each Update recomputes the move force before
 * running the shared bullet update. The hit tests do nothing unless both sides lie on the z≈0
 * layer, and each hit records a shot hole at the sphere's centre.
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

public class ShotBulletTypeE extends ShotBaseBullet
{
  /**
   * The mesh and texture are filled by Create and released once each in Terminate through
   * DecreaseReference.
   */
  protected Mesh       m_kMesh          = null;
  protected Texture    m_kTexture       = null;
  protected CollisionSphere m_kCollision = null;

  public ShotBulletTypeE()
  {
    super();
  }

  public boolean Initialize()
  {
    if (!this.InitializeShotBullet())
    {
      return false;
    }

    // Cleared after the base initialization so that a later Terminate with no Create skips
    // releasing them.
    this.m_kMesh     = null;
    this.m_kTexture  = null;

    return true;
  }
  
  /**
   * Only allocates the sphere; its position, radius and transform are set later in
   * CreateCollision. On failure the field keeps its previous value.
   */
  protected boolean InitializeCollision()
  {
    CollisionSphere kCollision = new CollisionSphere();
    if (!kCollision.Initialize())
    {
      return false;
    }
    this.m_kCollision = kCollision;

    return true;
  }
  
  /**
   * Base termination runs first; if it fails, the mesh and texture stay referenced and the method
   * returns false.
   */
  public boolean Terminate()
  {
    if (!this.TerminateShotBullet())
    {
      return false;
    }

    if (null != this.m_kMesh)
    {
      this.m_kMesh.DecreaseReference();
      this.m_kMesh     = null;
    }

    if (null != this.m_kTexture)
    {
      this.m_kTexture.DecreaseReference();
      this.m_kTexture  = null;
    }

    return true;
  }

  /**
   * There is no null check, so this requires a successful InitializeCollision; otherwise it throws
   * NullPointerException.
   */
  protected boolean TerminateCollision()
  {
    if (!this.m_kCollision.Terminate())
    {
      return false;
    }
    this.m_kCollision = null;

    return true;
  }

  public boolean Create(Camera pkCamera, UtilRandom kRandom, MeshManager kMeshManager ,ShaderManager kShaderManager, TextureManager kTextureManager, ParticleManager kParticleManager)
  {
    ShapeSprite pkSprite = new ShapeSprite();
    if (!pkSprite.Initialize())
    {
      return false;
    }
    // Reserves four frames, indexed 0 to 3, which the four Create calls below fill.
    pkSprite.CreateFrames(4,0);

    // All four frames share this single quad, shader and texture.
    this.m_kMesh    = kMeshManager.CreateMeshQuad(2.0f,2.0f, 0.0f, 0.0f);
    Shader kShader  = kShaderManager.GetShader(Shader.eShader.eSHADER_PX3T0X2MX1_CRD);
    // CreateTexture can return null, and that null is passed on to every frame.
    this.m_kTexture = this.CreateTexture(kTextureManager);

    // One Vec4 is reused for every frame. Only the last two components change between frames:
    // (0,0), (0.5,0), (0,0.5), (0.5,0.5).
    Vec4  vTextureData = new Vec4();
    vTextureData.Set(0.5f, 0.5f, 0.0f, 0.0f);
    pkSprite.Create(0,m_kMesh,kShader,m_kTexture,vTextureData,this.m_vDiffuse);

    vTextureData.Set(0.5f, 0.5f, 0.5f, 0.0f);
    pkSprite.Create(1,m_kMesh,kShader,m_kTexture,vTextureData,this.m_vDiffuse);

    vTextureData.Set(0.5f, 0.5f, 0.0f, 0.5f);
    pkSprite.Create(2,m_kMesh,kShader,m_kTexture,vTextureData,this.m_vDiffuse);

    vTextureData.Set(0.5f, 0.5f, 0.5f, 0.5f);
    pkSprite.Create(3,m_kMesh,kShader,m_kTexture,vTextureData,this.m_vDiffuse);

    //! ベース弾の生成
    if (!this.CreateShotBullet(pkSprite, pkCamera, kRandom, 0x05, kParticleManager))
    {
      return false;
    }

    //! 色の設定
    this.m_vDiffuse.Set(1.0f, 1.0f, 1.0f, 1.0f);
    
    //! アニメーション情報の設定
    this.m_iFrameNow      = 0;
    // The range begins at 0 and ends at 4, which matches the four frames created above.
    this.m_iFrameBegin    = 0;
    this.m_iFrameEnd      = 4;
    this.m_iFrameIncrease = 1;
    this.m_iFrameDelay    = 1;
    this.m_iFrameCounter  = 0;
    this.m_bPlayRepeat    = true;
    this.m_bPlayReverse   = true;

    return true;
  }
  
  /**
   * Returns whatever the manager's Add gives for this asset, null included; both branches return
   * that same value.
   */
  protected Texture CreateTexture(TextureManager kTextureManager)
  {
    //! テクスチャのロード
    Texture pkTexture  = kTextureManager.Add(Texture.eTexture.eTEXTURE_2D, "png_shot_005", "raw");
    if (null == pkTexture)
    {
      return null;
    }else
    {
      return pkTexture;
    }
  }
  
  /**
   * Passes the shot's own vectors and a fixed radius of 0.25. It must run after
   * InitializeCollision and after those vectors are assigned.
   */
  protected boolean CreateCollision()
  {
    if (!this.m_kCollision.Create(this.m_vPosition, this.m_vRotation, this.m_vScale, 0.25f))
    {
      return false;
    }

    return true;
  }

  public boolean Update()
  {
    // Recomputed every Update before UpdateShotBullet; for example, a move vector of (1,0,0) with
    // a force of 2 gives (2,0,0).
    this.m_vMoveForce.Scale(this.m_vMoveVector, this.m_fMoveForce);

    if (!this.UpdateShotBullet())
    {
      return false;
    }
    
    return true;
  }

  protected boolean UpdateCollision()
  {
    // Both the position and the target are set to the same point, so each test sees the sphere at
    // this frame's position only.
    this.m_kCollision.SetPosition      ( this.m_vPosition);
    this.m_kCollision.SetPositionTarget( this.m_vPosition);
    
    return true;
  }

  public boolean Draw()
  {
    if (!this.DrawShotBullet())
    {
      return false;
    }

    return true;
  }

  /**
   * コリジョンの形状描画
   * @param pkShader === 使用するシェーダー
   * @param pkMesh === コリジョンモデル
   * @param mWorld === ワールド変換している行列
   * @param mWorldViewProjection === ワールド変換、ビュー変換、プロジェクション変換している行列
   */
  public boolean DrawCollision(Shader pkShader, Mesh pkMesh, Mat44 mWorld, Mat44 mWorldViewProjection)
  {
    mWorld.Identity();
    this.m_mTranslate.Identity();
    this.m_mScale.Identity();
    mWorld.Identity();
    
    /// 変換行列の作成
    this.m_mTranslate.Translate(this.m_kCollision.GetPosition());
    
    // Scaling by the radius sizes the collision mesh to the sphere; a radius of 0.25 shrinks it to
    // a quarter.
    float fRadius = this.m_kCollision.GetRadius();
    this.m_mScale.Scale(fRadius);

    // World is translate × scale, so the mesh is scaled about its origin and then moved to the
    // sphere's centre.
    mWorld.Set(this.m_mTranslate);
    mWorld.Multiply(mWorld, this.m_mScale);
    mWorldViewProjection.Multiply(this.m_kCamera.GetViewProjection(), mWorld);

    pkShader.UploadTransform(mWorldViewProjection);
    // Draws only index buffer 0 of the given mesh.
    pkShader.DrawIndex(pkMesh.GetIndex(0).GetBuffer(), pkMesh.GetIndex(0).GetBufferNumbers());
    return true;
  }

  @Override
  public Collision.eTest Test(Collision pkCollision)
  {
    Collision.eTest  kResult = Collision.eTest.eTEST_NONE;

    // If either position is off the z≈0 layer, the result is NONE without running the sphere test.
    if (!IsOnLayer(this.GetPosition()))            return kResult;
    if (!IsOnLayer(pkCollision.GetPosition()))     return kResult;

    return  this.m_kCollision.Test(pkCollision);
  }

  @Override
  public Collision.eTest Test(Actor pkActor)
  {
    Collision.eTest kResult = Collision.eTest.eTEST_NONE;
    // pkUnit is used without a null check once IsEnableTest passes, so an enabled actor must have
    // a unit.
    Unit  pkUnit  = pkActor.GetUnit();

    if (!this.IsEnableTest(pkActor)) return kResult;

    Props pkProps = pkUnit.GetPropsNodeKinematics();
    if (null != pkProps)
    {
      kResult = pkProps.Test(this.m_kCollision);
    }

    // Any result other than NONE records a shot hole at the sphere's centre.
    if (Collision.eTest.eTEST_NONE !=  kResult)
    {
      this.AddShotHole(this.m_kCollision.GetPosition());
    }

    return kResult;
  }

  @Override
  public Collision.eTest Test(ActorManager pkActorManager)
  {
    // This bullet always reports NONE against an actor manager.
    return Collision.eTest.eTEST_NONE;
  }

  /**
   * Works like Test(Actor) but tests against the actor's shield instead of its kinematic props.
   */
  public Collision.eTest TestShield(Actor pkActor)
  {
    Collision.eTest kResult = Collision.eTest.eTEST_NONE;

    if (!this.IsEnableTest(pkActor)) return kResult;

    kResult = pkActor.TestShield(this.m_kCollision);
    if (Collision.eTest.eTEST_NONE !=  kResult)
    {
      this.AddShotHole(this.m_kCollision.GetPosition());
    }

    return kResult;
  }
}
