/*
 * Abstract base for shots that holds their common state: an in-use flag, power, extra energy,
 * score, transform vectors, scratch matrices, owner unit, target, colour, camera and random
 * source. InitializeShot clears every field and then calls the subclass's InitializeCollision.
 * TerminateShot zeroes the counters, calls TerminateCollision and only then drops the references.
 * CalculateTransform turns position, rotation and scale into world and world-view-projection
 * matrices, which requires the matrices, vectors and camera to have been assigned, since nothing
 * here allocates them. IsOnLayer and IsEnableTest hold the shared rule that only objects at z≈0
 * take part in collision tests.
 */
package com.quavaren.spiraltempest.shot.common;

import com.quavaren.library.graphic3d.camera.Camera;
import com.quavaren.library.graphic3d.mesh.Mesh;
import com.quavaren.library.graphic3d.shader.Shader;
import com.quavaren.library.graphic3d.type.Mat44;
import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.library.graphic3d.type.Vec4;
import com.quavaren.library.physics3d.Collision;
import com.quavaren.library.utilities.UtilFloat;
import com.quavaren.library.utilities.UtilRandom;
import com.quavaren.spiraltempest.actor.common.Actor;
import com.quavaren.spiraltempest.actor.manager.ActorManager;
import com.quavaren.spiraltempest.unit.common.Unit;

public abstract class  Shot
{
  /**
   * CalculateTransform reads the camera's view-projection, so the camera must be set before that
   * runs.
   */
  protected Camera  m_kCamera = null;
  protected UtilRandom   m_kRandom = null;

  //! 状態フラグ
  protected boolean m_bUse = false;
  
  //! 行動パラメータ
  protected int     m_iPower = 0;
  protected int     m_iExtraEnergy = 0;

  //! スコア
  protected int     m_iScore = 0;

  //! トランスフォーム
  protected Vec3 m_vPosition = null;
  protected Vec3 m_vRotation = null;
  protected Vec3 m_vScale    = null;

  /**
   * These are overwritten on each CalculateTransform call. InitializeShot leaves them null, so
   * something must allocate them before the first call.
   */
  protected Mat44 m_mTranslate = null;
  protected Mat44 m_mRotateX = null;
  protected Mat44 m_mRotateY = null;
  protected Mat44 m_mRotateZ = null;
  protected Mat44 m_mRotate = null;
  protected Mat44 m_mScale = null;
  protected Mat44 m_mWorld = null;
  protected Mat44 m_mWorldViewProjection = null;

  //! ユニット情報
  protected Unit  m_kOwnerUnit      = null;
  protected Vec3  m_vTargetPosition = null;

  /**
   * SetDiffuse writes into this existing vector, so it must be allocated before either overload is
   * called.
   */
  protected Vec4  m_vDiffuse = null;

  public Shot()
  {
    ;
  }

  public abstract boolean  Initialize();

  /**
   * Fields are cleared before the collision hook runs; on failure it returns false with those
   * fields already reset.
   */
  protected boolean InitializeShot()
  {
    this.m_kCamera  = null;
    this.m_kRandom  = null;

    this.m_bUse     = false;

    this.m_iPower        = 0;
    this.m_iExtraEnergy  = 0;

    this.m_iScore = 0;

    this.m_vPosition = null;
    this.m_vRotation = null;
    this.m_vScale    = null;

    this.m_mTranslate = null;
    this.m_mRotateX = null;
    this.m_mRotateY = null;
    this.m_mRotateZ = null;
    this.m_mRotate = null;
    this. m_mScale = null;
    this. m_mWorld = null;
    this. m_mWorldViewProjection = null;

    this.m_kOwnerUnit      = null;
    this.m_vTargetPosition = null;

    this.m_vDiffuse  = null;

    if (!this.InitializeCollision())
    {
      return false;
    }

    return  true;
  }

  protected abstract boolean InitializeCollision();

  public abstract boolean Terminate();

  /**
   * Collision teardown comes before the references are dropped; if it fails, the counters are
   * already zero but the references remain.
   */
  protected boolean TerminateShot()
  {
    this.m_bUse     = false;
    this.m_iPower        = 0;
    this.m_iExtraEnergy  = 0;
    this.m_iScore        = 0;

    if (!this.TerminateCollision())
    {
      return false;
    }

    this.m_kCamera = null;
    this.m_kRandom = null;

    this.m_vPosition = null;
    this.m_vRotation = null;
    this.m_vScale    = null;

    this.m_mTranslate = null;
    this.m_mRotateX = null;
    this.m_mRotateY = null;
    this.m_mRotateZ = null;
    this.m_mRotate = null;
    this.m_mScale = null;
    this.m_mWorld = null;
    this.m_mWorldViewProjection = null;

    this.m_kOwnerUnit      = null;
    this.m_vTargetPosition = null;

    this.m_vDiffuse = null;

    return true;
  }

  protected abstract boolean TerminateCollision();

  protected abstract boolean CreateCollision();

  /**
   * Every matrix is reset to identity before use, so the results do not depend on the previous
   * frame.
   */
  protected void CalculateTransform()
  {
    // 平行移動行列の作成
    this.m_mTranslate.Identity();
    this.m_mTranslate.Translate(this.m_vPosition);

    // 回転x移動行列の作成
    this.m_mRotateX.Identity();
    // Each axis rotation takes its angle directly from the matching component of m_vRotation.
    this.m_mRotateX.Rotate(1.0f, 0.0f, 0.0f, this.m_vRotation.GetX());

    // 回転y移動行列の作成
    this.m_mRotateY.Identity();
    this.m_mRotateY.Rotate(0.0f, 1.0f, 0.0f, this.m_vRotation.GetY());

    // 回転z移動行列の作成
    this.m_mRotateZ.Identity();
    this.m_mRotateZ.Rotate(0.0f, 0.0f, 1.0f, this.m_vRotation.GetZ());

    // 回転行列の作成
    this.m_mRotate.Identity();
    // m_mRotate ends as RotateY × (RotateZ × RotateX).
    this.m_mRotate.Multiply(this.m_mRotateZ, this.m_mRotateX);
    this. m_mRotate.Multiply(this.m_mRotateY, this.m_mRotate);

    //! 拡大縮小行列の作成
    m_mScale.Identity();
    m_mScale.Scale(m_vScale);

    // ワールド行列の作成
    this.m_mWorld.Identity();
    // World is translate × rotate × scale, and WVP is view-projection × world.
    this.m_mWorld.Multiply(this.m_mTranslate, this.m_mRotate);
    this.m_mWorld.Multiply(this.m_mWorld, this.m_mScale);

    // ワールド変換、ビュー変換、プロジェクション変換行列の作成
    this.m_mWorldViewProjection.Multiply(
        this.m_kCamera.GetViewProjection(),
        this.m_mWorld);
  }

  public abstract boolean Update();

  protected abstract boolean UpdateCollision();

  public abstract boolean Draw();

  public abstract boolean DrawCollision(Shader pkShader, Mesh pkMesh, Mat44 mWorld, Mat44 mWorldViewProjection);

  public abstract Collision.eTest Test(Collision pkCollision);
  public abstract Collision.eTest Test(Actor pkActor);
  public abstract Collision.eTest Test(ActorManager pkActorManager);

  public abstract Collision.eTest TestShield(Actor pkActor);

  /**
   * Static, so it can be used without a shot instance; for example, a position with z = 0 is on
   * the layer, and one with a clearly nonzero z is not.
   */
  public static boolean IsOnLayer(Vec3 vPosition)
  {
    if (UtilFloat.IsAlmostZero(vPosition.GetZ()))
    {
      return true;
    }

    return false;
  }

  /**
   * Rejects an actor that is out of the area, or a case where either this shot or the actor is off
   * the z≈0 layer.
   */
  protected boolean IsEnableTest(Actor pkActor)
  {
    if (pkActor.IsOutOfArea())                       return false;
    if (!IsOnLayer(this.GetPosition() ))             return false;
    if (!IsOnLayer(pkActor.GetPosition() ))          return false;

    return true;
  }


  protected abstract void AddShotHole(Vec3 vPosition);

  public void SetUse(boolean bUse)
  {
    this.m_bUse = bUse;
  }

  public void SetPower(int iPower)
  {
    this.m_iPower  = iPower;
  }

  public void SetExtraEnergy(int iEnergy)
  {
    this.m_iExtraEnergy  = iEnergy;
  }

  public void SetScore(int iScore)
  {
    this.m_iScore = iScore;
  }

  public abstract void SetScale( Vec3  vScale);

  public void SetPosition( Vec3  v)
  {
    // Stores the caller's vector itself, so later changes to it move the shot, and a collision
    // bound to this field shares it.
    this.m_vPosition = v;
  }

  public void SetRotation( Vec3  v)
  {
    this.m_vRotation = v;
  }

  public abstract void SetWorld(Mat44 pkWorld);

  public abstract void SetWorldViewProjection(Mat44 pkWorldViewProjection);

  public void SetOwnerUnit(Unit pkUnit)
  {
    this.m_kOwnerUnit = pkUnit;
  }

  public void SetTargetPosition(Vec3 vPosition)
  {
    this.m_vTargetPosition = vPosition;
  }

  public void SetCamera(Camera pkCamera)
  {
    this.m_kCamera  = pkCamera;
  }

  public void SetDiffuse(Vec4 vColor)
  {
    // Copies the components into m_vDiffuse rather than keeping vColor.
    this.m_vDiffuse.Set(vColor);
  }

  public void SetDiffuse(float r, float g, float b, float a)
  {
    this.m_vDiffuse.Set(r,g,b,a);
  }

  //! アクセサ
  public boolean GetUse()
  {
    return this.m_bUse;
  }

  public int GetPower()
  {
    return this.m_iPower;
  }

  public int GetExtraEnergy()
  {
    return this.m_iExtraEnergy;
  }

  public int GetScore()
  {
    return this.m_iScore;
  }

  /**
   * Returns the live vector, so the caller can change the shot's position through it.
   */
  public Vec3 GetPosition()
  {
    return this.m_vPosition;
  }

  public Vec3 GetRotation()
  {
    return this.m_vRotation;
  }

  public Vec3 GetScale()
  {
    return this.m_vScale;
  }

  public Mat44 GetWorld()
  {
    return this.m_mWorld;
  }

  public Mat44 GetWorldViewProjection()
  {
    return this.m_mWorldViewProjection;
  }

  public Unit GetOwnerUnit()
  {
    return  this.m_kOwnerUnit;
  }

  public Vec3 GetTargetPosition()
  {
    return this.m_vTargetPosition;
  }

  public Camera GetCamera()
  {
    return this.m_kCamera;
  }

  public Vec4 GetDiffuse()
  {
    return m_vDiffuse;
  }
}
