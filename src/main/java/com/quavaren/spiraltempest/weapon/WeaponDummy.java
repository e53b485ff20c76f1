/*
 * Drives a configurable weapon that launches bullets, missiles or lasers through ShotLauncher and
 * shows a muzzle flash at the muzzle. UpdateControl stores the launch pattern and shot properties.
 * Fire arms a fire order and captures the target position. Each Update call first runs UpdateFire,
 * which turns the order into shots through FireShot and FireGenericShot, then refreshes the muzzle
 * position, rotation and laser direction. Initialize allocates the vectors, and Create binds the
 * nodes and managers and builds the flash; both must run before Update or Draw, which use these
 * fields without null checks.
 */
package com.quavaren.spiraltempest.weapon;

import android.opengl.GLES20;

import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.library.graphic3d.type.Vec4;
import com.quavaren.library.utilities.UtilFloat;
import com.quavaren.library.utilities.UtilMath;
import com.quavaren.spiraltempest.common.GameDefine;
import com.quavaren.spiraltempest.common.GameObject;
import com.quavaren.spiraltempest.common.GameObjectData;
import com.quavaren.spiraltempest.effector.EffectorExplosion;
import com.quavaren.spiraltempest.model.ModelNode2D;
import com.quavaren.spiraltempest.props.node.PropsNode;
import com.quavaren.spiraltempest.props.node.PropsNodeDefine;
import com.quavaren.spiraltempest.shot.ShotLauncher;
import com.quavaren.spiraltempest.weapon.data.WeaponData;

public class WeaponDummy extends Weapon
{
	protected ModelNode2D			m_kDirectionNode;			// 方向ノード.
	protected EffectorExplosion		m_kMuzzleFlash;				// マズルフラッシュ.

	/**
	 * Pending fire order. Fire sets it and UpdateFire clears it once the shot or the whole spread
	 * burst has gone out; while it is set, Fire refuses new orders.
	 */
	protected boolean				m_bFire;					// 射撃総指令のON/OFF.
	protected boolean				m_bCameraShake;				// カメラ振動.

	protected int					m_iId = 1;					// ショットID.
	/**
	 * Launch pattern code shared by the bullet and missile dispatchers, in groups of four (Single,
	 * NWay, Spread, Circle). Codes 0-3 call the plain launchers with an angle derived from
	 * m_iRotationOffset, 4-7 the Direction launchers without it, and 8-11 the Chase launchers,
	 * which also take m_vTargetPosition. The default 3 picks the Circle launchers.
	 */
	protected int					m_iLaunchType = 3;			// 発射パターン種類.
	protected int					m_iShotType;				// ショットタイプ.
	protected int					m_iShotAttribute;			// ショット属性.
	protected int					m_iPower;					// パワー.
	protected int					m_iExtraEnergy;				// 技効果追加量.
	/**
	 * Shot count for N-way and circle launches; for spread types it is also the number of delayed
	 * shots UpdateFire releases before clearing m_bFire.
	 */
	protected int					m_iSegmentNumbers = 4;		// N_WAY等の分裂数.
	protected int					m_iRangeAngle;				// N_WAY等分裂時のレンジ角度.
	/**
	 * Used as m_iRotationOffset - 90 for launch types 0-3, so the default 45 becomes -45.
	 */
	protected int					m_iRotationOffset = 45;		// 角度オフセット.
	protected float					m_fMissilePositionOffset = 1.0f;	// ミサイル発射位置オフセット.
	protected float					m_fMoveForce = 0.1f;		// 移動速度.
	/**
	 * Spread burst progress: shots fired so far and updates waited since the last shot, both
	 * zeroed by Fire. m_iSpreadDelay is compared with == against a counter that starts at 0, so it
	 * must be non-negative for any burst shot to fire.
	 */
	protected int					m_iSpreadShot;				// 拡散弾の時の発射数カウンタ.
	protected int					m_iSpreadDelayCount;		// 弾幕の時のディレイカウンタ.
	protected int					m_iSpreadDelay = 5;			// 弾幕の時のディレイ設定値.

	/**
	 * Unit laser direction, rebuilt every Update from the holder's Z rotation and mirrored in X
	 * when the holder is reversed.
	 */
	protected Vec3					m_vLaserDirection;			// レーザー方向.
	/**
	 * Scratch rotation and direction that laser launch type 8 fills when it aims at
	 * m_vTargetPosition.
	 */
	protected Vec3					m_vLaserChaseRotation;		// レーザー追尾角.
	protected Vec3					m_vLaserChaseDirection;		// レーザー追尾方向.

	protected int					m_iMissileChaseRotation;	// ミサイル旋回角.
	protected int					m_iMissileChaseAngle;		// ミサイル追尾補正角.
	protected int					m_iMissileChaseFrame = -1;	// ミサイル追尾をするフレーム数.

	/**
	 * Target position captured by Fire and passed to the Chase launchers and the aimed laser. Each
	 * Fire resets it to (0, 0, 0) and overwrites it only when a target unit exists and its
	 * IsEnableDestroy is false.
	 */
	protected Vec3					m_vTargetPosition;			// 追尾用攻撃位置送信用ベクター.
	/**
	 * Rotation handed to the bullet and missile launchers, recomputed by CalculateRotationReversal
	 * at the start of every UpdateFire.
	 */
	protected Vec3					m_vRotationReversal;		// 反転時の回転値送信用ベクター.
	/**
	 * Shared scratch vector: the laser aim stores the normalized target offset in it, and the
	 * Chase launchers receive it as a work vector.
	 */
	protected Vec3					m_vTemp;					// 汎用ベクター.

	protected String				m_strSoundTagFire;			// ロードする射撃音.

	//========================================.
	// コンストラクタ.
	//========================================.
	public WeaponDummy()
	{
		super();
	}

	//========================================.
	// 生成.
	//========================================.
	@Override
	public Weapon New()
	{
		return new WeaponDummy();
	}

	//========================================.
	// 初期化.
	//========================================.
	@Override
	public boolean Initialize()
	{
		// Configuration fields such as m_iLaunchType, m_iSegmentNumbers, m_iRotationOffset and
		// m_iShotType are not reset here, so a reused instance keeps its last pattern.
		m_kDirectionNode	= null;
		m_kMuzzleFlash		= null;

		m_kWeaponRootNode	= null;
		m_kPropsNodeHolder	= null;
		m_kShotManager		= null;
		m_kOwnerUnit		= null;
		m_kTargetUnit		= null;

		m_kShaderManager	= null;
		m_kMeshManager		= null;
		m_kTextureManager	= null;
		m_kParticleManager	= null;
		m_kAudio2DManager	= null;

		m_bEnableUse	= true;
		m_bFire			= false;
		m_bCameraShake	= false;

		m_iShotScore	= 0;
		m_vShotPosition	= new Vec3();
		m_vShotRotation	= new Vec3();

		m_vShotRotateForce		= new Vec3();
		// The laser phase lengths restart at 10/50/10, and the phase counter stays at -1 until a
		// laser fires or UpdateControl configures one.
		m_iShotPhaseCountOnToFire		= 10;
		m_iShotPhaseCountFire			= 50;
		m_iShotPhaseCountFireToOff		= 10;
		m_iShotPhaseCount				= -1;

		m_vLaserDirection			= new Vec3();
		m_vLaserChaseRotation		= new Vec3();
		m_vLaserChaseDirection		= new Vec3();

		m_iMissileChaseRotation	= 0;
		m_iMissileChaseAngle	= 0;
		m_iMissileChaseFrame	= -1;

		m_vTargetPosition		= new Vec3();
		m_vRotationReversal		= new Vec3();
		m_vTemp					= new Vec3();

		m_strSoundTagFire	= null;

		return true;
	}

	//========================================.
	// 解放.
	//========================================.
	@Override
	public boolean Terminate()
	{
		if( null != m_kMuzzleFlash )
		{
			// If the flash fails to terminate, the method returns false before clearing anything
			// and leaves the weapon as it was.
			if( !m_kMuzzleFlash.Terminate() ){ return false; }
			m_kMuzzleFlash	= null;
		}

		m_kDirectionNode	= null;

		m_iMissileChaseRotation	= 0;
		m_iMissileChaseAngle	= 0;
		m_iMissileChaseFrame	= -1;

		m_iShotPhaseCountOnToFire		= 10;
		m_iShotPhaseCountFire			= 50;
		m_iShotPhaseCountFireToOff		= 10;
		m_iShotPhaseCount				= -1;

		// The vectors are nulled here, so Initialize must run again before this instance is
		// reused.
		m_vLaserDirection			= null;
		m_vLaserChaseRotation		= null;
		m_vLaserChaseDirection		= null;

		m_vShotPosition		= null;
		m_vShotRotation		= null;
		m_vShotRotateForce	= null;

		m_bEnableUse	= false;
		m_bFire			= false;

		m_kWeaponRootNode	= null;
		m_kPropsNodeHolder	= null;
		m_kShotManager		= null;
		m_kOwnerUnit		= null;
		m_kTargetUnit		= null;

		m_kShaderManager	= null;
		m_kMeshManager		= null;
		m_kTextureManager	= null;
		m_kParticleManager	= null;
		m_kAudio2DManager	= null;

		m_vTargetPosition		= null;
		m_vRotationReversal		= null;
		m_vTemp					= null;

		m_strSoundTagFire	= null;

		return true;
	}

	//========================================.
	// 生成.
	//========================================.
	@Override
	public boolean Create(
		GameObjectData					kGameObjectData
		,PropsNode						kPropsNodeHolder
		,ModelNode2D					kWeaponRootNode)
	{
		// The data must be a WeaponData; any other GameObjectData fails this cast with a
		// ClassCastException.
		WeaponData kData	= (WeaponData)kGameObjectData;

		m_kPropsNodeHolder	= kPropsNodeHolder;
		m_kWeaponRootNode	= kWeaponRootNode;

		m_kShaderManager	= kData.GetShaderManager();
		m_kMeshManager		= kData.GetMeshManager();
		m_kTextureManager	= kData.GetTextureManager();
		m_kParticleManager	= kData.GetParticleManager();
		m_kAudio2DManager	= kData.GetAudio2DManager();
		m_kRandom			= kData.GetUtilRandom();

		// Looks up the node tagged "direction" under the root of the holder's 2D model.
		int iTagId	= PropsNodeDefine.TagNameToId("direction");
		m_kDirectionNode	= (ModelNode2D)ModelNode2D.FindNode(m_kPropsNodeHolder.GetModel2D().GetRootNode(), iTagId);

		m_bEnableUse	= true;
		m_bFire			= false;

		m_iShotScore	= 0;

		m_strSoundTagFire	= null;

		// Built last because the flash needs the camera of m_kWeaponRootNode and the managers
		// stored above.
		CreateMuzzleFlash();

		return true;
	}

	//========================================.
	// マズルフラッシュの生成.
	//========================================.
	protected boolean CreateMuzzleFlash()
	{
		EffectorExplosion kObj	= new EffectorExplosion();
		if( !kObj.Initialize() ){ return false; }

		// The flash fades from opaque white to fully transparent white.
		Vec4 diffuseBegin	= new Vec4();
		diffuseBegin.Set( 1.0f, 1.0f, 1.0f, 1.0f );

		Vec4 diffuseEnd		= new Vec4();
		diffuseEnd.Set( 1.0f, 1.0f, 1.0f, 0.0f );

		kObj.Create(
			m_kWeaponRootNode.GetCamera()
			,(short)24
			,0.2f
			,0.5f
			,1.0f
			,diffuseBegin
			,diffuseEnd
			,"png_texture_1d_008"
			,"raw"
			,m_kShaderManager
			,m_kMeshManager
			,m_kTextureManager );

		m_kMuzzleFlash	= kObj;
		// Starts disabled; FireShot rewinds and enables it for each shot.
		m_kMuzzleFlash.SetEnableUse( false );

		return true;
	}

	//========================================.
	// リセット.
	//========================================.
	@Override
	public boolean Reset()
	{
		// Only the enable and fire flags change. The pattern, shot properties, spread counters and
		// target position keep their values.
		m_bEnableUse	= true;
		m_bFire			= false;

		return true;
	}

	//========================================.
	// 更新.
	//========================================.
	@Override
	public boolean Update()
	{
		do
		{
			// This runs before the position, rotation and laser direction below are refreshed.
			// A laser fired here keeps m_vShotPosition, m_vShotRotation and m_vLaserDirection by
			// reference, so it is drawn and tested with the values refreshed below.
			if( !UpdateFire() ){ return false; }

			// Refreshed after firing. FireGenericShot reads the world translate itself, so shots
			// launched above still start from the current muzzle position.
			m_kWeaponRootNode.GetWorld().GetTranslate(m_vShotPosition);

			m_vShotRotation.Set( m_kPropsNodeHolder.GetRotation() );

			int iRotationZ		= (int)m_vShotRotation.GetZ();
			float fDirectionX	= UtilMath.Cos( iRotationZ );
			float fDirectionY	= UtilMath.Sin( iRotationZ );

			// Reversal mirrors only the X component, so a rotation of 0 gives direction (1, 0)
			// normally and (-1, 0) when reversed.
			if( m_kPropsNodeHolder.IsReversal() ){ fDirectionX *= -1.00f; }

			m_vLaserDirection.Set( fDirectionX, fDirectionY, 0.0f );

			// レーザー時の角度は90度加算する.
			m_vShotRotation.Set
			(
				m_vShotRotation.GetX()
				,m_vShotRotation.GetY()
				,m_vShotRotation.GetZ() + 90.0f
			);

		}while( false );

		// マズルフラッシュの更新.
		m_kMuzzleFlash.SetCamera( m_kWeaponRootNode.GetCamera() );
		// The flash position is copied from the muzzle every frame, so a running flash follows a
		// moving weapon.
		m_kMuzzleFlash.SetPosition( m_vShotPosition );
		m_kMuzzleFlash.Update();

		// カメラ振動が終わったら無効にする.
		if( m_bCameraShake && UpdateCameraShake() )
		{
			m_bCameraShake	= false;
		}

		return true;
	}

	/**
	 * 発射状態の更新.
	 */
	protected boolean UpdateFire()
	{
		// Computed before any launch so that bullets and missiles fired in this update use the
		// current facing and reversal.
		CalculateRotationReversal();

		switch( m_iLaunchType )
		{
		// 拡散系はディレイを挟んで分裂数だけ連続発射.
		case 2:
		case 6:
		case 10:
			// With delay 5 and 4 segments, Fire zeroes both counters. Updates 1-5 raise the delay
			// count to 5, and update 6 fires and resets it, so shots go out on updates 6, 12, 18
			// and 24, and update 25 clears m_bFire. A segment count of 0 ends the burst without a
			// shot. While the owner is null or has 0 HP, the counters stay still and m_bFire stays
			// set.
			if( null != m_kOwnerUnit )
			{
				if( 0 != m_kOwnerUnit.GetHp() )
				{
					if( m_bFire )
					{
						// 最後まで発射してれば打ち止め.
						if( m_iSpreadShot == m_iSegmentNumbers ){ m_bFire = false; break; }

						// ディレイカウントが閾値に達してれば発射.
						if( m_iSpreadDelayCount == m_iSpreadDelay )
						{
							if( !FireShot() ){ return false; }
							m_iSpreadShot++;

							m_iSpreadDelayCount = 0;
						}
						else
						{
							// 足りない場合はカウントアップ.
							m_iSpreadDelayCount++;
						}
					}
				}
			}
			break;

		default:
			if( m_bFire )
			{
				if( !FireShot() ){ return false; }
			}

			// Non-spread types fire at most once per order and clear the flag even when nothing
			// was launched.
			m_bFire = false;
			break;
		}

		return true;
	}

	/**
	 * 回転値と反転状態からオブジェクトに送信する角度を計算する.
	 */
	private void CalculateRotationReversal()
	{
		// 向き算出.
		int iRotationZ		= (int)m_kPropsNodeHolder.GetRotation().GetZ();
		float fDirectionX	= UtilMath.Cos( iRotationZ );
		float fDirectionY	= UtilMath.Sin( iRotationZ );

		if( m_kPropsNodeHolder.IsReversal() ){ fDirectionX *= -1.0f; }

		// 逆正接で角度を算出.
		float fAtan			= (float)Math.atan2( fDirectionX, -fDirectionY );
		// atan2(x, -y) minus 90 degrees gives the angle of the possibly mirrored direction. (1, 0)
		// gives 90 - 90 = 0, (0, 1) gives 180 - 90 = 90, and the reversed (-1, 0) gives -90 - 90 =
		// -180.
		float fDegree		= UtilFloat.RadianToDegree(fAtan);

		// 横方向が初期値になるようにマイナスオフセット.
		fDegree				-= 90.0f;

		m_vRotationReversal.Set
		(
			0.0f
			,0.0f
			,fDegree
		);
	}

	/**
	 * 弾の生成処理.
	 */
	private boolean FireShot()
	{
		// Without a shot manager, nothing launches and no flash or sound plays, yet the call
		// reports success, so a spread burst still counts the shot and advances.
		if( null == m_kShotManager ){ return true; }

		if( !FireGenericShot() ){ return false; }

		// マズルフラッシュをON.
		m_kMuzzleFlash.SetCount(0.0f);
		// Rewinds the flash to its starting scale and colour so that each shot restarts the effect
		// from the beginning.
		m_kMuzzleFlash.SetScale( m_kMuzzleFlash.GetScaleBegin() );
		m_kMuzzleFlash.SetDiffuse( m_kMuzzleFlash.GetDiffuseBegin() );

		m_kMuzzleFlash.SetEnableUse( true );

		// SE.
		final int MAX_VOLUME	= 180;
		// The fire sound tag serves as both the sound key and the resource name under "raw"; with
		// no tag set by UpdateControl, the shot is silent.
		if( null != m_strSoundTagFire )
		{
			m_kAudio2DManager.PlayOnLoadSound(
					m_strSoundTagFire
					,m_strSoundTagFire
					,"raw"
					,MAX_VOLUME );
		}

		return true;
	}

	/**
	 * 汎用弾生成.
	 */
	private boolean FireGenericShot()
	{
		// 座標を更新.
		m_kWeaponRootNode.GetWorld().GetTranslate( m_vShotPosition );

		// Cleared for every shot so that only bullets get the spin set below; missiles launch with
		// zero rotate force.
		m_vShotRotateForce.Set( 0.0f, 0.0f, 0.0f );

		// Attribute 1 selects bullets, 2 missiles and 3 lasers; any other value launches nothing
		// and still returns true.
		switch( m_iShotAttribute )
		{
		// 弾.
		case 1:
			switch( m_iShotType )
			{
			// Shot types 5-7 fly without spin; every other bullet type spins at -30 around Z.
			case 5:
			case 6:
			case 7:
				break;

			default:
				// 自回転.
				m_vShotRotateForce.Set( 0.0f, 0.0f, -30.0f );

				break;
			}

			FireGenericShotBullet();
			break;

		// ミサイル.
		case 2:
			FireGenericShotMissile();
			break;

		// レーザー.
		case 3:
			FireGenericShotLaser();
			// Starts the laser phase counter at its on-to-fire length, the same value
			// UpdateControl sets when a laser is configured.
			m_iShotPhaseCount	= m_iShotPhaseCountOnToFire;	// ON.
			break;

		default:
			break;
		}

		return true;
	}

	/**
	 * ショットを汎用発射.
	 */
	private boolean FireGenericShotBullet()
	{
		// 角度オフセット.
		int iRotationZ	= m_iRotationOffset - 90;
		// This is the field's own vector, not a copy, so it holds whatever
		// CalculateRotationReversal last wrote.
		Vec3 vRotation	= m_vRotationReversal;

		// パターン別の処理.
		switch( m_iLaunchType )
		{
		// Any launcher returning false makes this method return false; launch types outside 0-11
		// fire nothing.
		case 0:
			if( !ShotLauncher.LaunchShotBulletSingle
			(
				m_kOwnerUnit
				,m_kShotManager
				,m_iId
				,m_iShotType
				,m_iPower
				,m_iExtraEnergy
				,m_iShotScore
				,m_vShotPosition
				,iRotationZ
				,vRotation
				,m_fMoveForce
				,m_vShotRotateForce
				,1.0f
				,1.0f
				,0.0f
			) )
			{
				return false;
			}
			break;

		case 1:
			if( !ShotLauncher.LaunchShotBulletNWay
			(
				m_kOwnerUnit
				,m_kShotManager
				,m_iId
				,m_iShotType
				,m_iPower
				,m_iExtraEnergy
				,m_iShotScore
				,m_iSegmentNumbers
				,m_iRangeAngle
				,m_vShotPosition
				,iRotationZ
				,vRotation
				,m_fMoveForce
				,m_vShotRotateForce
				,1.0f
				,1.0f
				,0.0f
			) )
			{
				return false;
			}
			break;

		case 2:
			if( !ShotLauncher.LaunchShotBulletSpread
			(
				m_kOwnerUnit
				,m_kShotManager
				,m_iId
				,m_iShotType
				,m_iPower
				,m_iExtraEnergy
				,m_iShotScore
				,m_iRangeAngle
				,m_kRandom
				,m_vShotPosition
				,iRotationZ
				,vRotation
				,m_fMoveForce
				,m_vShotRotateForce
				,1.0f
				,1.0f
				,0.0f
			) )
			{
				return false;
			}
			break;

		case 3:
			if( !ShotLauncher.LaunchShotBulletCircle
			(
				m_kOwnerUnit
				,m_kShotManager
				,m_iId
				,m_iShotType
				,m_iPower
				,m_iExtraEnergy
				,m_iShotScore
				,m_iSegmentNumbers
				,m_vShotPosition
				,iRotationZ
				,vRotation
				,m_fMoveForce
				,m_vShotRotateForce
				,1.0f
				,1.0f
				,0.0f
			) )
			{
				return false;
			}
			break;

		case 4:
			if( !ShotLauncher.LaunchShotBulletDirectionSingle
			(
				m_kOwnerUnit
				,m_kShotManager
				,m_iId
				,m_iShotType
				,m_iPower
				,m_iExtraEnergy
				,m_iShotScore
				,m_vShotPosition
				,vRotation
				,m_fMoveForce
				,m_vShotRotateForce
				,1.0f
				,1.0f
				,0.0f
			) )
			{
				return false;
			}
			break;

		case 5:
			if( !ShotLauncher.LaunchShotBulletDirectionNWay
			(
				m_kOwnerUnit
				,m_kShotManager
				,m_iId
				,m_iShotType
				,m_iPower
				,m_iExtraEnergy
				,m_iShotScore
				,m_iSegmentNumbers
				,m_iRangeAngle
				,m_vShotPosition
				,vRotation
				,m_fMoveForce
				,m_vShotRotateForce
				,1.0f
				,1.0f
				,0.0f
			) )
			{
				return false;
			}
			break;

		case 6:
			if( !ShotLauncher.LaunchShotBulletDirectionSpread
			(
				m_kOwnerUnit
				,m_kShotManager
				,m_iId
				,m_iShotType
				,m_iPower
				,m_iExtraEnergy
				,m_iShotScore
				,m_iRangeAngle
				,m_kRandom
				,m_vShotPosition
				,vRotation
				,m_fMoveForce
				,m_vShotRotateForce
				,1.0f
				,1.0f
				,0.0f
			) )
			{
				return false;
			}
			break;

		case 7:
			if( !ShotLauncher.LaunchShotBulletDirectionCircle
			(
				m_kOwnerUnit
				,m_kShotManager
				,m_iId
				,m_iShotType
				,m_iPower
				,m_iExtraEnergy
				,m_iShotScore
				,m_iSegmentNumbers
				,m_vShotPosition
				,vRotation
				,m_fMoveForce
				,m_vShotRotateForce
				,1.0f
				,1.0f
				,0.0f
			) )
			{
				return false;
			}
			break;

		case 8:
			// Chase launchers also receive the position captured by Fire, plus m_vTemp as scratch.
			if( !ShotLauncher.LaunchShotBulletChaseSingle
			(
				m_kOwnerUnit
				,m_kShotManager
				,m_iId
				,m_iShotType
				,m_iPower
				,m_iExtraEnergy
				,m_iShotScore
				,m_vShotPosition
				,vRotation
				,m_fMoveForce
				,m_vShotRotateForce
				,1.0f
				,1.0f
				,0.0f
				,m_vTargetPosition
				,m_vTemp
			) )
			{
				return false;
			}
			break;

		case 9:
			if( !ShotLauncher.LaunchShotBulletChaseNWay
			(
				m_kOwnerUnit
				,m_kShotManager
				,m_iId
				,m_iShotType
				,m_iPower
				,m_iExtraEnergy
				,m_iShotScore
				,m_iSegmentNumbers
				,m_iRangeAngle
				,m_vShotPosition
				,vRotation
				,m_fMoveForce
				,m_vShotRotateForce
				,1.0f
				,1.0f
				,0.0f
				,m_vTargetPosition
				,m_vTemp
			) )
			{
				return false;
			}
			break;

		case 10:
			if( !ShotLauncher.LaunchShotBulletChaseSpread
			(
				m_kOwnerUnit
				,m_kShotManager
				,m_iId
				,m_iShotType
				,m_iPower
				,m_iExtraEnergy
				,m_iShotScore
				,m_iRangeAngle
				,m_kRandom
				,m_vShotPosition
				,vRotation
				,m_fMoveForce
				,m_vShotRotateForce
				,1.0f
				,1.0f
				,0.0f
				,m_vTargetPosition
				,m_vTemp
			) )
			{
				return false;
			}
			break;

		case 11:
			if( !ShotLauncher.LaunchShotBulletChaseCircle
			(
				m_kOwnerUnit
				,m_kShotManager
				,m_iId
				,m_iShotType
				,m_iPower
				,m_iExtraEnergy
				,m_iShotScore
				,m_iSegmentNumbers
				,m_vShotPosition
				,vRotation
				,m_fMoveForce
				,m_vShotRotateForce
				,1.0f
				,1.0f
				,0.0f
				,m_vTargetPosition
				,m_vTemp
			) )
			{
				return false;
			}
			break;

		default:
			break;
		}

		return true;
	}

	/**
	 * ミサイルを汎用発射.
	 */
	private boolean FireGenericShotMissile()
	{
		// 角度オフセット.
		int iRotationZ	= m_iRotationOffset - 90;
		Vec3 vRotation	= m_vRotationReversal;

		// Uses the same pattern codes as bullets. Missiles add the target unit, chase angle, chase
		// frame and position offset. Types 0-3 also get the iRotationZ offset, while types 4-11
		// get m_iMissileChaseRotation instead.
		switch( m_iLaunchType )
		{
		case 0:
			if( !ShotLauncher.LaunchShotMissileSingle
			(
				m_kOwnerUnit
				,m_kTargetUnit
				,m_kShotManager
				,m_iId
				,m_iShotType
				,m_iPower
				,m_iExtraEnergy
				,m_iShotScore
				,m_iMissileChaseAngle
				,m_iMissileChaseFrame
				,m_vShotPosition
				,iRotationZ
				,vRotation
				,m_fMissilePositionOffset
				,m_fMoveForce
				,m_vShotRotateForce
				,1.0f
				,1.0f
				,0.0f
			) )
			{
				return false;
			}
			break;

		case 1:
			if( !ShotLauncher.LaunchShotMissileNWay
			(
				m_kOwnerUnit
				,m_kTargetUnit
				,m_kShotManager
				,m_iId
				,m_iShotType
				,m_iPower
				,m_iExtraEnergy
				,m_iShotScore
				,m_iMissileChaseAngle
				,m_iMissileChaseFrame
				,m_iSegmentNumbers
				,m_iRangeAngle
				,m_vShotPosition
				,iRotationZ
				,vRotation
				,m_fMissilePositionOffset
				,m_fMoveForce
				,m_vShotRotateForce
				,1.0f
				,1.0f
				,0.0f
			) )
			{
				return false;
			}
			break;

		case 2:
			if( !ShotLauncher.LaunchShotMissileSpread
			(
				m_kOwnerUnit
				,m_kTargetUnit
				,m_kShotManager
				,m_iId
				,m_iShotType
				,m_iPower
				,m_iExtraEnergy
				,m_iShotScore
				,m_iMissileChaseAngle
				,m_iMissileChaseFrame
				,m_iRangeAngle
				,m_kRandom
				,m_vShotPosition
				,iRotationZ
				,vRotation
				,m_fMissilePositionOffset
				,m_fMoveForce
				,m_vShotRotateForce
				,1.0f
				,1.0f
				,0.0f
			) )
			{
				return false;
			}
			break;

		case 3:
			if( !ShotLauncher.LaunchShotMissileCircle
			(
				m_kOwnerUnit
				,m_kTargetUnit
				,m_kShotManager
				,m_iId
				,m_iShotType
				,m_iPower
				,m_iExtraEnergy
				,m_iShotScore
				,m_iMissileChaseAngle
				,m_iMissileChaseFrame
				,m_iSegmentNumbers
				,m_vShotPosition
				,iRotationZ
				,vRotation
				,m_fMissilePositionOffset
				,m_fMoveForce
				,m_vShotRotateForce
				,1.0f
				,1.0f
				,0.0f
			) )
			{
				return false;
			}
			break;

		case 4:
			if( !ShotLauncher.LaunchShotMissileDirectionSingle
			(
				m_kOwnerUnit
				,m_kTargetUnit
				,m_kShotManager
				,m_iId
				,m_iShotType
				,m_iPower
				,m_iExtraEnergy
				,m_iShotScore
				,m_iMissileChaseRotation
				,m_iMissileChaseAngle
				,m_iMissileChaseFrame
				,m_vShotPosition
				,vRotation
				,m_fMissilePositionOffset
				,m_fMoveForce
				,m_vShotRotateForce
				,1.0f
				,1.0f
				,0.0f
			) )
			{
				return false;
			}
			break;

		case 5:
			if( !ShotLauncher.LaunchShotMissileDirectionNWay
			(
				m_kOwnerUnit
				,m_kTargetUnit
				,m_kShotManager
				,m_iId
				,m_iShotType
				,m_iPower
				,m_iExtraEnergy
				,m_iShotScore
				,m_iMissileChaseRotation
				,m_iMissileChaseAngle
				,m_iMissileChaseFrame
				,m_iSegmentNumbers
				,m_iRangeAngle
				,m_vShotPosition
				,vRotation
				,m_fMissilePositionOffset
				,m_fMoveForce
				,m_vShotRotateForce
				,1.0f
				,1.0f
				,0.0f
			) )
			{
				return false;
			}
			break;

		case 6:
			if( !ShotLauncher.LaunchShotMissileDirectionSpread
			(
				m_kOwnerUnit
				,m_kTargetUnit
				,m_kShotManager
				,m_iId
				,m_iShotType
				,m_iPower
				,m_iExtraEnergy
				,m_iShotScore
				,m_iMissileChaseRotation
				,m_iMissileChaseAngle
				,m_iMissileChaseFrame
				,m_iRangeAngle
				,m_kRandom
				,m_vShotPosition
				,vRotation
				,m_fMissilePositionOffset
				,m_fMoveForce
				,m_vShotRotateForce
				,1.0f
				,1.0f
				,0.0f
			) )
			{
				return false;
			}
			break;

		case 7:
			if( !ShotLauncher.LaunchShotMissileDirectionCircle
			(
				m_kOwnerUnit
				,m_kTargetUnit
				,m_kShotManager
				,m_iId
				,m_iShotType
				,m_iPower
				,m_iExtraEnergy
				,m_iShotScore
				,m_iMissileChaseRotation
				,m_iMissileChaseAngle
				,m_iMissileChaseFrame
				,m_iSegmentNumbers
				,m_vShotPosition
				,vRotation
				,m_fMissilePositionOffset
				,m_fMoveForce
				,m_vShotRotateForce
				,1.0f
				,1.0f
				,0.0f
			) )
			{
				return false;
			}
			break;

		case 8:
			if( !ShotLauncher.LaunchShotMissileChaseSingle
			(
				m_kOwnerUnit
				,m_kTargetUnit
				,m_kShotManager
				,m_iId
				,m_iShotType
				,m_iPower
				,m_iExtraEnergy
				,m_iShotScore
				,m_iMissileChaseRotation
				,m_iMissileChaseAngle
				,m_iMissileChaseFrame
				,m_vShotPosition
				,vRotation
				,m_fMissilePositionOffset
				,m_fMoveForce
				,m_vShotRotateForce
				,1.0f
				,1.0f
				,0.0f
				,m_vTargetPosition
				,m_vTemp
			) )
			{
				return false;
			}
			break;

		case 9:
			if( !ShotLauncher.LaunchShotMissileChaseNWay
			(
				m_kOwnerUnit
				,m_kTargetUnit
				,m_kShotManager
				,m_iId
				,m_iShotType
				,m_iPower
				,m_iExtraEnergy
				,m_iShotScore
				,m_iMissileChaseRotation
				,m_iMissileChaseAngle
				,m_iMissileChaseFrame
				,m_iSegmentNumbers
				,m_iRangeAngle
				,m_vShotPosition
				,vRotation
				,m_fMissilePositionOffset
				,m_fMoveForce
				,m_vShotRotateForce
				,1.0f
				,1.0f
				,0.0f
				,m_vTargetPosition
				,m_vTemp
			) )
			{
				return false;
			}
			break;

		case 10:
			if( !ShotLauncher.LaunchShotMissileChaseSpread
			(
				m_kOwnerUnit
				,m_kTargetUnit
				,m_kShotManager
				,m_iId
				,m_iShotType
				,m_iPower
				,m_iExtraEnergy
				,m_iShotScore
				,m_iMissileChaseRotation
				,m_iMissileChaseAngle
				,m_iMissileChaseFrame
				,m_iRangeAngle
				,m_kRandom
				,m_vShotPosition
				,vRotation
				,m_fMissilePositionOffset
				,m_fMoveForce
				,m_vShotRotateForce
				,1.0f
				,1.0f
				,0.0f
				,m_vTargetPosition
				,m_vTemp
			) )
			{
				return false;
			}
			break;

		case 11:
			if( !ShotLauncher.LaunchShotMissileChaseCircle
			(
				m_kOwnerUnit
				,m_kTargetUnit
				,m_kShotManager
				,m_iId
				,m_iShotType
				,m_iPower
				,m_iExtraEnergy
				,m_iShotScore
				,m_iMissileChaseRotation
				,m_iMissileChaseAngle
				,m_iMissileChaseFrame
				,m_iSegmentNumbers
				,m_vShotPosition
				,vRotation
				,m_fMissilePositionOffset
				,m_fMoveForce
				,m_vShotRotateForce
				,1.0f
				,1.0f
				,0.0f
				,m_vTargetPosition
				,m_vTemp
			) )
			{
				return false;
			}
			break;

		default:
			break;
		}

		return true;
	}

	/**
	 * レーザーを汎用発射.
	 */
	private boolean FireGenericShotLaser()
	{
		// Only launch types 4 and 8 produce a laser; for any other pattern nothing launches, while
		// the caller still starts the phase counter.
		switch( m_iLaunchType )
		{
		case 4:
			ShotLauncher.LaunchShotLaser
			(
				m_kOwnerUnit
				,m_kShotManager
				,m_iId
				,m_iShotType
				,m_iPower
				,m_iExtraEnergy
				,m_iShotScore
				,m_iShotPhaseCountOnToFire
				,m_iShotPhaseCountFire
				,m_iShotPhaseCountFireToOff
				,m_vShotPosition
				,m_vShotRotation
				,m_vLaserDirection
				,null
			);
			break;

		case 8:
			// 攻撃位置が指定されている場合はそちらを優先する.
			Vec3 vRotation2		= null;
			Vec3 vDirection2	= null;

			// ロックオン攻撃.
			if( null != m_vTargetPosition )
			{
				// Between Initialize and Terminate m_vTargetPosition is non-null, so the laser
				// aims at the position Fire captured, which is the origin when there was no live
				// target.
				vRotation2	= m_vLaserChaseRotation;
				vDirection2	= m_vLaserChaseDirection;

				// 攻撃位置へ向かった時の角度へ変換.
				m_vTemp.Subtract( m_vTargetPosition, m_vShotPosition );
				m_vTemp.Normalize(m_vTemp);

				// 逆正接で角度を算出.
				float fAtan			= (float)Math.atan2( m_vTemp.GetY(), m_vTemp.GetX() );
				float fDegree		= UtilFloat.RadianToDegree(fAtan);
				// Example: shot at (0, 0, 0) and target at (10, 10, 0). The unit offset is about
				// (0.707, 0.707) and atan2 gives 45 degrees, so the laser rotation Z is 135 and
				// its direction uses cosine and sine of 45. The angle is truncated to a whole
				// degree before the lookups.
				int iRotationZ		= (int)fDegree;
				float fDirectionX	= UtilMath.Cos( iRotationZ );
				float fDirectionY	= UtilMath.Sin( iRotationZ );

				// レーザー時は90度加算.
				vRotation2.Set( 0.0f, 0.0f, iRotationZ + 90 );
				vDirection2.Set( fDirectionX, fDirectionY, 0.0f );
			}
			// 後は直接撃つだけ.
			else
			{
				vRotation2		= m_vShotRotation;
				vDirection2		= m_vLaserDirection;
			}

			ShotLauncher.LaunchShotLaser
			(
				m_kOwnerUnit
				,m_kShotManager
				,m_iId
				,m_iShotType
				,m_iPower
				,m_iExtraEnergy
				,m_iShotScore
				,m_iShotPhaseCountOnToFire
				,m_iShotPhaseCountFire
				,m_iShotPhaseCountFireToOff
				,m_vShotPosition
				,vRotation2
				,vDirection2
				,null
			);
			break;

		default:
			break;
		}

		return true;
	}

	//========================================.
	// プロパティの更新.
	//========================================.
	@Override
	public boolean UpdateControl(
			GameDefine.eControl		eControl
			,float					fMoveForce
			,float					fPositionOffset
			,float					fDummy
			,GameDefine.eControl	eAudioControl
			,float					fFrequency
			,float					fPeriodCount
			,float					fVoice
			,int					iType
			,int					iAttribute
			,int					iPower
			,int					iExtraEnergy
			,String					strSoundTagFire
			,GameObject				kObject )
	{
		// The numeric parameters change meaning with eControl. For the launch pattern, iType is
		// the shot ID, iAttribute the launch type, iPower the segment count, fFrequency the range
		// angle, fPeriodCount the spread delay and iExtraEnergy the rotation offset. For missiles,
		// fFrequency, fPeriodCount and fVoice hold the chase rotation, angle and frame; for lasers
		// they hold the three phase lengths.
		switch( eControl )
		{
		// 発射パターン.
		case eCONTROL_WEAPON_DATA_SHOT_LAUNCH:
			// 弾種別.
			m_iId				= iType;
			m_iLaunchType		= iAttribute;
			m_strSoundTagFire	= strSoundTagFire;

			// N_Way型の場合.
			// 弾幕の場合はディレイも設定.
			switch( m_iLaunchType )
			{
			// N_Way.
			case 1:
			case 5:
			case 9:
				// The casts truncate toward zero, so a range angle of 30.9 becomes 30.
				m_iSegmentNumbers	= iPower;
				m_iRangeAngle		= (int)fFrequency;
				break;

			// 拡散.
			case 2:
			case 6:
			case 10:
				m_iSegmentNumbers	= iPower;
				m_iRangeAngle		= (int)fFrequency;
				m_iSpreadDelay		= (int)fPeriodCount;
				break;

			// 円形.
			case 3:
			case 7:
			case 11:
				m_iSegmentNumbers	= iPower;
				break;

			// その他.
			default:
				break;
			}

			// 角度設定.
			switch( m_iLaunchType )
			{
			// このデータでは角度が変わらない.
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
			case 9:
			case 10:
			case 11:
				break;

			default:
				// Only launch types outside 4-11 take a new rotation offset, because the launchers
				// for 4-11 never receive it.
				m_iRotationOffset	= iExtraEnergy;
				break;
			}
			break;

		// 弾属性.
		case eCONTROL_WEAPON_DATA_SHOT_BULLET:
			// 基本情報を更新.
			m_iShotType			= iType;
			m_iShotAttribute	= iAttribute;
			m_iPower			= iPower;
			m_iExtraEnergy		= iExtraEnergy;
			m_fMoveForce		= fMoveForce;
			// Every shot configuration resets the score value handed to launched shots to 0.
			m_iShotScore		= 0;
			break;

		// ミサイル属性.
		case eCONTROL_WEAPON_DATA_SHOT_MISSILE:
			// 弾属性を更新.
			m_iShotType			= iType;
			m_iShotAttribute	= iAttribute;
			m_iPower			= iPower;
			m_iExtraEnergy		= iExtraEnergy;
			m_fMoveForce		= fMoveForce;

			m_fMissilePositionOffset	= fPositionOffset;

			m_iMissileChaseRotation	= (int)fFrequency;
			m_iMissileChaseAngle	= (int)fPeriodCount;
			m_iMissileChaseFrame	= (int)fVoice;

			m_iShotScore		= 0;
			break;

		// レーザー属性.
		case eCONTROL_WEAPON_DATA_SHOT_LASER:
			// 弾属性を更新.
			m_iShotType			= iType;
			m_iShotAttribute	= iAttribute;
			m_iPower			= iPower;
			m_iExtraEnergy		= iExtraEnergy;
			m_fMoveForce		= fMoveForce;

			m_iShotPhaseCountOnToFire	= (int)fFrequency;
			m_iShotPhaseCountFire		= (int)fPeriodCount;
			m_iShotPhaseCountFireToOff	= (int)fVoice;

			// Configuring a laser also rearms the phase counter at its on-to-fire length.
			m_iShotPhaseCount	= m_iShotPhaseCountOnToFire;	// ON.

			m_iShotScore		= 0;
			break;

		default:
			break;
		}

		return true;
	}

	//========================================.
	// 描画.
	//========================================.
	@Override
	public boolean Draw()
	{
		// Depth testing is off so that scene geometry never hides the flash, and SRC_ALPHA/ONE
		// blending adds its colour onto what is already drawn.
		GLES20.glDisable( GLES20.GL_DEPTH_TEST );
		GLES20.glEnable( GLES20.GL_BLEND );
		GLES20.glBlendFunc( GLES20.GL_SRC_ALPHA , GLES20.GL_ONE );

		// マズルフラッシュの描画.
		m_kMuzzleFlash.Draw();

		// Afterwards, blending is left disabled and depth testing enabled, whatever the state was
		// before the call.
		GLES20.glDisable( GLES20.GL_BLEND );
		GLES20.glEnable( GLES20.GL_DEPTH_TEST );

		return true;
	}


	//========================================.
	// 射撃指示をする.
	//========================================.
	@Override
	public boolean Fire()
	{
		// Refused while an earlier order is still pending, including an unfinished spread burst.
		if( m_bFire ){ return false; }

		// 攻撃位置リセット.
		m_iSpreadShot		= 0;
		m_iSpreadDelayCount	= 0;
		m_vTargetPosition.Set( 0.0f, 0.0f, 0.0f );

		// ターゲットが設定されていれば攻撃位置も設定する.
		if( null != m_kTargetUnit )
		{
			// A target whose IsEnableDestroy is true is skipped, which leaves the target position
			// at the origin.
			if(	!m_kTargetUnit.IsEnableDestroy() )
			{
				m_vTargetPosition.Set( m_kTargetUnit.GetPosition() );
			}
		}

		// カメラ振動.
		CheckEnableCameraShake( m_iShotAttribute, m_iShotType );

		// 射撃指令.
		m_bFire	= true;

		return true;
	}

	/**
	 * カメラの振動が有効な条件化チェック.
	 */
	private void CheckEnableCameraShake( int iShotAttribute, int iShotType )
	{
		// Only attribute 3 with shot types 3, 4 or 5 turns shake on. This method never turns it
		// off; Update does that once UpdateCameraShake returns true.
		switch( iShotAttribute )
		{
		// レーザー.
		case 3:
			switch( iShotType )
			{
			case 3:
			case 4:
			case 5:	m_bCameraShake	= true;	break;
			default:								break;
			}
			break;
		default:			/*何もしない*/			break;
		}
	}

	/**
	 * 射撃指令の判定.
	 */
	@Override
	public boolean IsFire(){ return m_bFire; }

	/**
	 * 狙いを定める.
	 */
	@Override
	public void Aiming()
	{
	}

	/**
	 * 装填する.
	 */
	@Override
	public boolean Reload()
	{
		// No ammunition is tracked, so reloading always succeeds.
		return true;
	}

	//========================================.
	// 更新.
	//========================================.
	@Override
	public boolean UpdatePacket( GameDefine.ePacket ePacket )
	{
		// Packets are ignored, and every packet reports success without changing state.
		return true;
	}
}
