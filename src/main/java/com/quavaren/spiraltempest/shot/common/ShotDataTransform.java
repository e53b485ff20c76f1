/*
 * Holds a shot's spatial state (placement, scale limits and forces, motion, target, matrices and
 * camera) and hands it to a ShotBaseBullet or ShotBaseMissile through SetTransformBullet and
 * SetTransformMissile. Vectors and matrices are allocated only in CreateTransform;
 * InitializeTransform and TerminateTransform set them back to null. The vector setters write into
 * the existing objects with Set instead of replacing them, so they and CopyTransform need
 * CreateTransform to have run first. Getters hand out the field objects themselves.
 */
package com.quavaren.spiraltempest.shot.common;

import com.quavaren.library.graphic3d.camera.Camera;
import com.quavaren.library.graphic3d.type.Mat44;
import com.quavaren.library.graphic3d.type.Vec3;

public class ShotDataTransform
{
	/**
	 * Starts true and is set to true again by all three lifecycle methods; ShotDataMissile.Update
	 * clears it after its first pass.
	 */
	protected boolean						m_bFirstUpdate = true;		/// 初回アップデート.
	protected Vec3							m_vPosition;				/// 座標.
	protected Vec3							m_vRotation;				/// 回転.
	protected Vec3							m_vScale;					/// スケール.
	protected Vec3							m_vScaleMaximum;			/// スケール最大.
	protected Vec3							m_vScaleForce;				/// スケールフォース.
	/**
	 * Direction of travel. ShotDataMissile normalizes it to unit length on every steering frame.
	 */
	protected Vec3							m_vMoveVector;				/// 移動ベクトル.
	protected float						    m_fMoveForce;				/// 移動フォース.
	protected Vec3							m_vRotateForce;				/// 回転フォース.
	/**
	 * Changed only through SetTargetPosition, which ignores null and keeps the old value.
	 */
	protected Vec3							m_vTargetPosition;			/// 目標座標.

	/**
	 * Both matrices are identity after CreateTransform. CopyTransform does not copy either one;
	 * they are only handed on by the SetTransform methods.
	 */
	protected Mat44							m_mWorld;					/// オブジェクトワールド行列.
	protected Mat44							m_mWorldViewProjection;		/// オブジェクトワールドビュープロジェクション行列.
		
	/** カメラ情報クラス. */
	protected Camera						m_kCamera;


    /**
     * @brief 初期化.
     */
	protected boolean InitializeTransform()
	{
		// 初回アップデート.
		m_bFirstUpdate		= true;

		// 座標.
		m_vPosition			= null;

		// 回転.
		m_vRotation			= null;

		// スケール.
		m_vScale			= null;

		// スケール最大.
		m_vScaleMaximum		= null;

		// スケールフォース.
		m_vScaleForce		= null;

		// 移動ベクトル.
		m_vMoveVector		= null;

		// 移動フォース.
		m_fMoveForce		= 0.0f;

		// 回転フォース.
		m_vRotateForce		= null;

		// 目標座標.
		m_vTargetPosition	= null;

		// オブジェクトワールド行列.
		m_mWorld			= null;

		// オブジェクトワールドビュープロジェクション行列.
		m_mWorldViewProjection = null;

		// カメラ情報クラス（参照のみ）.
		m_kCamera			= null;

		// Every vector and matrix is now null, so the setters and SetTransform methods must wait
		// for CreateTransform.
		return true;
	}


    /**
     * @brief 終了.
     */
	protected boolean TerminateTransform()
	{
		// 初回アップデート.
		m_bFirstUpdate		= true;

		// 座標.
		m_vPosition			= null;

		// 回転.
		m_vRotation			= null;

		// スケール.
		m_vScale			= null;

		// スケール最大.
		m_vScaleMaximum		= null;

		// スケールフォース.
		m_vScaleForce		= null;

		// 移動ベクトル.
		m_vMoveVector		= null;

		// 移動フォース.
		m_fMoveForce		= 0.0f;

		// 回転フォース.
		m_vRotateForce		= null;

		// 目標座標.
		m_vTargetPosition	= null;

		// オブジェクトワールド行列.
		m_mWorld			= null;

		// オブジェクトワールドビュープロジェクション行列.
		m_mWorldViewProjection = null;

		// カメラ情報クラス（参照のみ）.
		m_kCamera			= null;

		// The references are dropped, not cleared, so anything still holding a vector returned by
		// a getter keeps its values.
		return true;
	}


    /**
     * @brief 生成.
     */
	protected boolean CreateTransform()
	{
		// 初回アップデート.
		m_bFirstUpdate		= true;

		// 座標.
		m_vPosition			= new Vec3();
		// Position, rotation, move vector, rotate force and target start at zero. Scale, its
		// maximum and its force start at (1,1,1).
		m_vPosition.Set(0.0f, 0.0f, 0.0f);

		// 回転.
		m_vRotation			= new Vec3();
		m_vRotation.Set(0.0f, 0.0f, 0.0f);

		// スケール.
		m_vScale			= new Vec3();
		m_vScale.Set(1.0f, 1.0f, 1.0f);

		// スケール最大.
		m_vScaleMaximum		= new Vec3();
		m_vScaleMaximum.Set(1.0f, 1.0f, 1.0f);

		// スケールフォース.
		m_vScaleForce		= new Vec3();
		m_vScaleForce.Set(1.0f, 1.0f, 1.0f);

		// 移動ベクトル.
		m_vMoveVector		= new Vec3();
		m_vMoveVector.Set(0.0f, 0.0f, 0.0f);

		// 移動フォース.
		m_fMoveForce		= 0.0f;

		// 回転フォース.
		m_vRotateForce		= new Vec3();
		m_vRotateForce.Set(0.0f, 0.0f, 0.0f);

		// 目標座標.
		m_vTargetPosition	= new Vec3();
		m_vTargetPosition.Set(0.0f, 0.0f, 0.0f);

		// オブジェクトワールド行列.
		m_mWorld			= new Mat44();
		// Both matrices start as identity, so the state is untransformed until real matrices are
		// written.
		m_mWorld.Identity();

		// オブジェクトワールドビュープロジェクション行列.
		m_mWorldViewProjection = new Mat44();
		m_mWorldViewProjection.Identity();

		// カメラ情報クラス（参照のみ）.
		m_kCamera			= null;

		return true;
	}


    /**
     * @brief コピー.
     */
	protected void CopyTransform(ShotDataTransform kOriginal)
	{
		// 初回アップデート.
		SetFirstUpdate(kOriginal.GetFirstUpdate());

		// 座標.
		SetPosition(kOriginal.GetPosition());

		// 回転.
		SetRotation(kOriginal.GetRotation());

		// スケール.
		SetScale(kOriginal.GetScale());

		// スケール最大.
		SetScaleMaximum(kOriginal.GetScaleMaximum());

		// スケールフォース.
		SetScaleForce(kOriginal.GetScaleForce());

		// 移動ベクトル.
		SetMoveVector(kOriginal.GetMoveVector());

		// 移動フォース.
		SetMoveForce(kOriginal.GetMoveForce());

		// 回転フォース.
		SetRotateForce(kOriginal.GetRotateForce());

		// 目標座標.
		SetTargetPosition(kOriginal.GetTargetPosition());

		// カメラ情報クラス.
		SetCamera(kOriginal.GetCamera());

// Values go through the setters into this object's own vectors, so both shots keep separate vector
// objects. The world matrices are left as they were.
return;
	}


    /**
     * @brief バレットへセット.
     */
	protected boolean SetTransformBullet(ShotBaseBullet kBullet)
	{
		// 初回アップデート.
		kBullet.SetFirstUpdate(m_bFirstUpdate);

		// 座標.
		kBullet.SetPosition(m_vPosition);

		// 回転.
		kBullet.SetRotation(m_vRotation);

		// スケール.
		kBullet.SetScale(m_vScale);

		// スケール最大.
		kBullet.SetScaleMaximum(m_vScaleMaximum);

		// スケールフォース.
		kBullet.SetScaleForce(m_vScaleForce);

		// 移動ベクトル.
		kBullet.SetMoveVector(m_vMoveVector);

		// 移動フォース.
		kBullet.SetMoveForce(m_fMoveForce);

		// 回転フォース.
		kBullet.SetRotateForce(m_vRotateForce);

		// 目標座標.
		kBullet.SetTargetPosition(m_vTargetPosition);

		// オブジェクトワールド行列.
		kBullet.SetWorld(m_mWorld);

		// オブジェクトワールドビュープロジェクション行列.
		kBullet.SetWorldViewProjection(m_mWorldViewProjection);

		// カメラ情報クラス.
		kBullet.SetCamera(m_kCamera);

		// Passes this object's own vector and matrix objects. Whether the bullet keeps or copies
		// them depends on its setters, so call this again after a change here before the bullet is
		// used.
		return true;
	}


    /**
     * @brief ミサイルへセット.
     */
	protected boolean SetTransformMissile(ShotBaseMissile kMissile)
	{
		// 初回アップデート.
		kMissile.SetFirstUpdate(m_bFirstUpdate);

		// 座標.
		kMissile.SetPosition(m_vPosition);

		// 回転.
		kMissile.SetRotation(m_vRotation);

		// スケール.
		kMissile.SetScale(m_vScale);

		// スケール最大.
		kMissile.SetScaleMaximum(m_vScaleMaximum);

		// スケールフォース.
		kMissile.SetScaleForce(m_vScaleForce);

		// 移動ベクトル.
		kMissile.SetMoveVector(m_vMoveVector);

		// 移動フォース.
		kMissile.SetMoveForce(m_fMoveForce);

		// 回転フォース.
		kMissile.SetRotateForce(m_vRotateForce);

		// 目標座標.
		kMissile.SetTargetPosition(m_vTargetPosition);

		// オブジェクトワールド行列.
		kMissile.SetWorld(m_mWorld);

		// オブジェクトワールドビュープロジェクション行列.
		kMissile.SetWorldViewProjection(m_mWorldViewProjection);

		// カメラ情報クラス.
		kMissile.SetCamera(m_kCamera);

		// Same fields in the same order as SetTransformBullet. ShotDataMissile calls it before
		// each update, collision draw and test, so the missile works from this shot's current
		// state.
		return true;
	}


	/**
     * @brief 初回アップデート.
     */
	public void SetFirstUpdate(boolean bFirstUpdate) { m_bFirstUpdate = bFirstUpdate; }


	/**
     * @brief 座標.
     */
	public void SetPosition(float fX, float fY, float fZ) { m_vPosition.Set(fX, fY, fZ); }
	/**
	 * Writes into the existing vector, so it throws NullPointerException before CreateTransform or
	 * after termination; the other vector setters behave the same way.
	 */
	public void SetPosition(Vec3 vPosition) { m_vPosition.Set(vPosition); }


	/**
     * @brief 回転.
     */
	public void SetRotation(float fX, float fY, float fZ) { m_vRotation.Set(fX, fY, fZ); }
	/**
	 * ShotDataMissile uses the float form to store its heading, in degrees, as the Z component.
	 */
	public void SetRotation(Vec3 vRotation) { m_vRotation.Set(vRotation); }


	/**
     * @brief スケール.
     */
	public void SetScale(float fX, float fY, float fZ) { m_vScale.Set(fX, fY, fZ); }
	public void SetScale(Vec3 vScale) { m_vScale.Set(vScale); }


	/**
     * @brief スケール最大.
     */
	public void SetScaleMaximum(float fX, float fY, float fZ) { m_vScaleMaximum.Set(fX, fY, fZ); }
	public void SetScaleMaximum(Vec3 vScaleMaximum) { m_vScaleMaximum.Set(vScaleMaximum); }


	/**
     * @brief スケールフォース.
     */
	public void SetScaleForce(float fX, float fY, float fZ) { m_vScaleForce.Set(fX, fY, fZ); }
	public void SetScaleForce(Vec3 vScaleForce) { m_vScaleForce.Set(vScaleForce); }


	/**
     * @brief 移動ベクトル.
     */
	public void SetMoveVector(float fX, float fY, float fZ) { m_vMoveVector.Set(fX, fY, fZ); }
	/**
	 * Both forms overwrite all three components. ShotDataMissile writes a normalized vector here
	 * while it chases.
	 */
	public void SetMoveVector(Vec3 vMoveVector) { m_vMoveVector.Set(vMoveVector); }


	/**
     * @brief 移動フォース.
     */
	public void SetMoveForce(float fMoveForce) { m_fMoveForce = fMoveForce; }


	/**
     * @brief 回転フォース.
     */
	public void SetRotateForce(float fX, float fY, float fZ) { m_vRotateForce.Set(fX, fY, fZ); }
	public void SetRotateForce(Vec3 vRotateForce) { m_vRotateForce.Set(vRotateForce); }


	/**
     * @brief 目標場所.
     */
	public void SetTargetPosition(Vec3 vTargetPosition) { if (null != vTargetPosition) { m_vTargetPosition.Set(vTargetPosition); } }


	/**
     * @brief カメラ.
     */
	public void SetCamera(Camera kCamera) { m_kCamera = kCamera; }


    /**
     * Each getter returns the field object itself, not a copy, so changing a returned Vec3 changes
     * this shot.
     */
    public boolean GetFirstUpdate() { return m_bFirstUpdate;	}
	public Vec3 GetPosition() { return m_vPosition; }
	public Vec3 GetRotation() { return m_vRotation; }
	public Vec3 GetScale() { return m_vScale; }
	public Vec3 GetScaleMaximum() { return m_vScaleMaximum; }
	public Vec3 GetScaleForce() { return m_vScaleForce; }
	public Vec3 GetMoveVector() { return m_vMoveVector; }
	public float GetMoveForce() { return m_fMoveForce; }
	public Vec3 GetRotateForce() { return m_vRotateForce; }
	public Vec3 GetTargetPosition() { return m_vTargetPosition; }
	/**
	 * Null until SetCamera or CopyTransform supplies one.
	 */
	public Camera GetCamera() { return m_kCamera; }
}
