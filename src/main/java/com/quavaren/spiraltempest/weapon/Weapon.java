/*
 * Abstract base for a weapon held by a unit. It stores the objects a weapon works with (owner and
 * target units, shot manager, props holder, model root node, asset managers, random source and
 * game camera) and the shot parameters that subclasses fill in from their data and pass on when
 * they launch shots. Subclasses implement New, Create, Reload, Reset, Aiming, Fire and IsFire,
 * while the owner calls the setters to connect the weapon. UpdateCameraShake is a countdown
 * stepped once per call: a subclass arms it by setting m_iShotPhaseCount when it fires, and the
 * battle camera shakes once the count reaches zero.
 */
package com.quavaren.spiraltempest.weapon;

import com.quavaren.library.audio.Audio2DManager;
import com.quavaren.library.graphic3d.camera.Camera;
import com.quavaren.library.graphic3d.mesh.MeshManager;
import com.quavaren.library.graphic3d.shader.ShaderManager;
import com.quavaren.library.graphic3d.texture.TextureManager;
import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.library.particle.ParticleManager;
import com.quavaren.library.utilities.UtilRandom;
import com.quavaren.spiraltempest.camera.GameCamera;
import com.quavaren.spiraltempest.camera.GameCameraBattle;
import com.quavaren.spiraltempest.common.GameObject;
import com.quavaren.spiraltempest.common.GameObjectData;
import com.quavaren.spiraltempest.model.ModelNode2D;
import com.quavaren.spiraltempest.props.node.PropsNode;
import com.quavaren.spiraltempest.shot.ShotManager;
import com.quavaren.spiraltempest.unit.common.Unit;

public abstract class Weapon extends GameObject
{
	/* メンバ変数 */
	protected ModelNode2D m_kWeaponRootNode = null;		// 武器のルート情報.
	protected ShotManager m_kShotManager = null;		// 弾管理クラス.
	protected Unit m_kOwnerUnit = null;					// 所持ユニットのポインタ.
	protected Unit m_kTargetUnit = null;				// ターゲットのユニットのポインタ.
	protected PropsNode m_kPropsNodeHolder = null;		// プロパティ管理クラス.
	/**
	 * This flag is stored for subclasses, and nothing in this class reads it.
	 */
	protected boolean m_bIsReversal = false;			// 反転しているか否か.
	protected boolean m_bEnableUse = false;				// 使用できるか否か.
	/**
	 * These managers have only getters here; WeaponForceCannon assigns them in Create from its
	 * data object.
	 */
	protected ShaderManager m_kShaderManager = null;	// シェーダ管理.
	protected MeshManager m_kMeshManager = null;		// メッシュ管理.
	protected TextureManager m_kTextureManager = null;	// テクスチャ管理.
	protected ParticleManager m_kParticleManager = null;	// パーティクル管理.
	protected Audio2DManager m_kAudio2DManager = null;	// サウンド管理.
	protected UtilRandom        m_kRandom = null;		// 乱数クラス.
	
	/**
	 * Declared as GameCamera but cast to GameCameraBattle when a shake fires, so it must hold a
	 * battle camera at that moment; null disables shaking.
	 */
	protected GameCamera m_kGameCamera = null;

	/* 弾に関する変数 */
	protected Vec3 m_vShotPosition = null;		// 弾の位置.
	protected Vec3 m_vShotRotation = null;		// 弾の回転量.
	protected Vec3 m_vShotRotateForce = null;	// 弾の回転移動量.
	protected int m_iShotId = 1;				// 弾のＩＤ.
	protected int m_iShotType = -1;				// 弾の種類.
	protected int m_iShotPower = 0;				// 弾の攻撃力.
	protected int m_iShotExtraEnergy = 0;		// 弾の追加エネルギー.
	protected int m_iShotScore = 0;				// 弾の追加スコア.
	protected float m_fShotMoveForce = 2.5f;	// 弾の移動量.
	protected float m_fShotScale = 0.25f;		// 弾のスケール値.
	protected float m_fShotScaleMaximum = 1.0f;	// 弾のスケール値の最大.
	protected float m_fShotScaleForce = 0.5f;	// 弾のスケーリング移動量.
	/**
	 * Subclasses also use this value to arm the shake countdown after a shot. With the default of
	 * 1, the shake comes on the second UpdateCameraShake call after firing.
	 */
	protected int m_iShotPhaseCountOnToFire = 1;// 発射準備の時間.
	protected int m_iShotPhaseCountFire = 50;	// 発射して消滅までの時間.
	protected int m_iShotPhaseCountFireToOff = 10;// 発射して消滅までの時間(消滅も含む).
	/**
	 * -1 means idle. A value N of 0 or more is reduced by one on each UpdateCameraShake call, and
	 * the shake fires on the call that finds 0.
	 */
	protected int m_iShotPhaseCount = -1;		// 弾の内部カウント.
	
	/* 一時変数 */
	protected Vec3 m_vTemp_0 = null;			// ベクトル演算用一時変数0.
	/**
	 * These scratch vectors stay null in this class; a subclass must allocate them before it uses
	 * them.
	 */
	protected Vec3 m_vTemp_1 = null;			// ベクトル演算用一時変数1.

	
	/**
	 * Returns true only on the call that applies the shake, and false while idle or still counting
	 * down. For example, a count of 2 gives false, false, then true on the third call, after which
	 * the count is back to -1.
	 */
	protected boolean UpdateCameraShake()
	{
		// チャージ中の判定.
		if( m_iShotPhaseCount == -1 )
		{
			return false;
		}
		
		// 発射判定.
		if( m_iShotPhaseCount == 0 )
		{
			// Without a game camera, the countdown still completes and resets; only the shake is
			// skipped.
			if( m_kGameCamera != null )
			{
				((GameCameraBattle)m_kGameCamera).ApplyShake(0.0f, 0.04f, 0.3f, 30.0f, 0.0f );
			}
			// Resetting to -1 makes each armed countdown shake exactly once.
			m_iShotPhaseCount = -1;
			return true;
		}
		
		// カウントダウン.
		m_iShotPhaseCount -= 1;
		
		return false;
	}
	
	
	/************************************************************************//**
	 * 生成.
	 *
	 * @return 武器
	 ***************************************************************************/ 
	public abstract Weapon New();
	
	
	/************************************************************************//**
	 * 生成.
	 *
	 * @return 成否
	 ***************************************************************************/ 
	public abstract boolean Create( GameObjectData kData, PropsNode kPropsNodeHolder, ModelNode2D kWeponRootNode );
	
	
	/************************************************************************//**
	 * リロード.
	 *
	 * @return 成否
	 ***************************************************************************/ 
	public abstract boolean Reload();
	
	
	/************************************************************************//**
	 * リセット.
	 *
	 * @return 成否
	 ***************************************************************************/ 
	public abstract boolean Reset();
	
	
	/************************************************************************//**
	 * エイム.
	 *
	 * @return なし.
	 ***************************************************************************/ 
	public abstract void Aiming();
	
	
	/************************************************************************//**
	 * 発射.
	 *
	 * @return 成否
	 ***************************************************************************/ 
	public abstract boolean Fire();
	
	
	/************************************************************************//**
	 * 発射中か否か.
	 *
	 * @return 発射中か否か
	 ***************************************************************************/ 
	public abstract boolean IsFire();
	
	
	/************************************************************************//**
	 * 有効か否か.
	 *
	 * @return 有効か否か
	 ***************************************************************************/ 
	public boolean IsEnableUse()
	{
		return m_bEnableUse;
	}
	
	
	/************************************************************************//**
	 * 有効か否かの設定.
	 *
	 * @return なし.
	 ***************************************************************************/ 
	public void SetEnableUse( boolean isEnableUse )
	{
		m_bEnableUse = isEnableUse;
	}
	
	
	/************************************************************************//**
	 * 弾の管理ポインタの設定.
	 *
	 * @return なし.
	 ***************************************************************************/ 
	public void SetShotManager(ShotManager pkShotManager )
	{
		// The shot manager can be set or replaced after Create; WeaponForceCannon launches no shot
		// while it is null.
		m_kShotManager = pkShotManager;
	}
	
	
	/************************************************************************//**
	 * 持ち主のユニットの設定.
	 *
	 * @return なし.
	 ***************************************************************************/ 
	public void SetOwnerUnit( Unit pkOwnerUnit )
	{
		m_kOwnerUnit = pkOwnerUnit;
	}
	
	
	/************************************************************************//**
	 * ターゲットのユニットの設定.
	 *
	 * @return なし.
	 ***************************************************************************/ 
	public void SetTargetUnit( Unit pkTargetUnit )
	{
		m_kTargetUnit = pkTargetUnit;
	}
	
	
	/************************************************************************//**
	 * 乱数クラスのポインタの設定.
	 *
	 * @return なし.
	 ***************************************************************************/ 
	public void SetRandom(UtilRandom pkRandom )
	{
		m_kRandom = pkRandom;
	}
	
	
	/************************************************************************//**
	 * カメラのポインタの設定.
	 *
	 * @return なし.
	 ***************************************************************************/ 
	public void SetCamera( Camera pkCamera )
	{
		// The camera is not kept on the weapon but handed to the root model node, so
		// m_kWeaponRootNode must already be set, which Create does.
		m_kWeaponRootNode.SetCamera(pkCamera);
	}
	
	
	/************************************************************************//**
	 * ゲームカメラのポインタの設定.
	 *
	 * @return なし.
	 ***************************************************************************/ 
	public void SetGameCamera( GameCamera pkGameCamera )
	{
		m_kGameCamera = pkGameCamera;
	}
	
	
	/************************************************************************//**
	 * プロパティ情報のホルダーの設定.
	 *
	 * @return なし.
	 ***************************************************************************/ 
	public void SetPropsNodeHolder( PropsNode pkPropsNodeHolder )
	{
		m_kPropsNodeHolder = pkPropsNodeHolder;
	}
	
	/************************************************************************//**
	 * 反転の設定.
	 *
	 * @return なし.
	 ***************************************************************************/ 
	public void SetReversal( boolean isReversal )
	{
		m_bIsReversal = isReversal;
	}
	
	
	/************************************************************************//**
	 * シェーダ管理ポインタの取得.
	 *
	 * @return シェーダ管理.
	 ***************************************************************************/ 
	public ShaderManager GetShaderManager()
	{
		return m_kShaderManager;
	}
	
	
	/************************************************************************//**
	 * メッシュ管理ポインタの取得.
	 *
	 * @return メッシュ管理.
	 ***************************************************************************/ 
	public MeshManager GetMeshManager()
	{
		return m_kMeshManager;
	}
	
	
	/************************************************************************//**
	 * テクスチャ管理ポインタの取得.
	 *
	 * @return テクスチャ管理.
	 ***************************************************************************/ 
	public TextureManager GetTextureManager()
	{
		return m_kTextureManager;
	}
	
	
	/************************************************************************//**
	 * パーティクル管理ポインタの取得.
	 *
	 * @return パーティクル管理.
	 ***************************************************************************/ 
	public ParticleManager GetParticleManager()
	{
		return m_kParticleManager;
	}
	
	
	/************************************************************************//**
	 * サウンド管理ポインタの取得.
	 *
	 * @return サウンド管理.
	 ***************************************************************************/ 
	public Audio2DManager GetAudio2DManager()
	{
		return m_kAudio2DManager;
	}
	
	
	/************************************************************************//**
	 * ショットのパワーの取得.
	 *
	 * @return ショットのパワー.
	 ***************************************************************************/ 
	public int GetShotPower()
	{
		// Power and score keep their defaults of 0 until a subclass's Create copies them from its
		// data.
		return m_iShotPower;
	}
	
	
	/************************************************************************//**
	 * ショットのスコアの取得.
	 *
	 * @return ショットのスコア.
	 ***************************************************************************/ 
	public int GetShotScore()
	{
		return m_iShotScore;
	}
};
