/*
 * Create reads the gun data, finds the muzzle node under the weapon root and builds a hidden
 * muzzle flash. Each Update clears the firing flag once the muzzle motion has ended. It then
 * recomputes the aim from the holder toward its "direction" node and takes the muzzle's world
 * position. FireGenericShot launches the shot from those values, so a Fire call uses the aim from
 * the most recent Update. Draw renders only the flash, using additive blending with depth testing
 * off.
 */
package com.quavaren.spiraltempest.weapon;

import android.opengl.GLES20;

import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.library.graphic3d.type.Vec4;
import com.quavaren.library.scenegraph.Node;
import com.quavaren.library.utilities.UtilFloat;
import com.quavaren.spiraltempest.common.GameDefine;
import com.quavaren.spiraltempest.common.GameObject;
import com.quavaren.spiraltempest.common.GameObjectData;
import com.quavaren.spiraltempest.effector.EffectorExplosion;
import com.quavaren.spiraltempest.model.ModelNode2D;
import com.quavaren.spiraltempest.props.node.PropsNode;
import com.quavaren.spiraltempest.props.node.PropsNodeDefine;
import com.quavaren.spiraltempest.shot.ShotLauncher;
import com.quavaren.spiraltempest.shot.common.ShotDefine;
import com.quavaren.spiraltempest.weapon.data.WeaponGunData;

/**
 * Gun of the human units. Fire launches one shot of the data's category (bullet, missile or laser)
 * from the muzzle toward the direction node, shows the muzzle flash and plays the fire sound. It
 * blocks refire until the muzzle motion ends.
 */
public class WeaponGun extends Weapon
{
	/* メンバ変数 */
	protected ModelNode2D m_kMuzzleNode = null;				// 銃口.
	/**
	 * Stays null when the data gives no flash file name; otherwise it is created disabled and is
	 * re-enabled on each successful shot.
	 */
	protected EffectorExplosion m_kMuzzleFlash = null;		// マズルフラッシュ.
	/**
	 * Set by Fire after a launch and cleared by UpdateFire once the muzzle node's motion ends;
	 * while it is set, Fire refuses to shoot.
	 */
	protected boolean m_bFire = false;						// 発射のフラグ.
	/**
	 * Stays -1 until Create; a category other than bullet, missile or laser makes FireGenericShot
	 * launch nothing but still report success.
	 */
	protected int m_iShotCategory = -1;						// 弾種別.
	
	/**
	 * Unit vector from the holder's position to the direction node's world position, rebuilt every
	 * Update; the laser takes it as is.
	 */
	private Vec3 m_vLaserDirection = null;					// レーザーの方向.
	/**
	 * Only Z is used: the aim angle in degrees, derived from the X and Y of the laser direction.
	 */
	private Vec3 m_vShotDirection = null;					// 弾・ミサイルの方向(Zが角度).
	
	protected String m_strMuzzleFlashFileName = null;		// マズルフラッシュの名前.
	protected String m_strMuzzleFlashFilePath = null;		// マズルフラッシュのパス.
	/**
	 * Fire passes this name both as the sound key and as the file to load.
	 */
	protected String m_strSoundFileFire = null;				// 発射音の名前.
	/**
	 * When null, Fire loads the sound from "raw".
	 */
	protected String m_strSoundFilePath = null;				// 発射音のパス.
	
	
	/**
	 * Each call returns a new WeaponGun; nothing is carried over from this instance.
	 */
	@Override
	public Weapon New()
	{
		return new WeaponGun();
	}
	
	
	/************************************************************************//**
	 * 初期化処理.
	 *
	 * @return 成否
	 ***************************************************************************/
	@Override
	public boolean Initialize()
	{
		// Managers and nodes stay null until Create supplies them.
		m_kWeaponRootNode = null;
		m_kPropsNodeHolder = null;
		m_kShotManager = null;
		m_kOwnerUnit = null;
		m_kTargetUnit = null;
		m_kShaderManager = null;
		m_kMeshManager = null;
		m_kTextureManager = null;
		m_kParticleManager = null;
		m_kAudio2DManager = null;

		m_kMuzzleNode = null;
		m_kMuzzleFlash = null;
		
		m_bEnableUse = true;
		m_bFire = false;
		m_iShotCategory = -1;
		m_iShotPhaseCount = -1;
		
		// Update and FireGenericShot write into these vectors instead of allocating new ones, so
		// Initialize must run before Create and Update.
		m_vShotPosition = new Vec3();
		m_vShotRotation = new Vec3();
		m_vShotRotateForce = new Vec3();
		m_vLaserDirection = new Vec3();
		m_vShotDirection = new Vec3();
		
		m_strMuzzleFlashFileName = null;
		m_strMuzzleFlashFilePath = null;
		m_strSoundFileFire = null;
		m_strSoundFilePath = null;

		return true;
	}
	
	
	/************************************************************************//**
	 * 解放処理.
	 *
	 * @return 成否
	 ***************************************************************************/
	@Override
	public boolean Terminate()
	{
		// If the flash fails to terminate, false is returned at once and the rest of the state is
		// left as it was.
		if( m_kMuzzleFlash != null )
		{
			if( !m_kMuzzleFlash.Terminate() )
			{
				return false;
			}
			m_kMuzzleFlash = null;
		}
		
		m_vLaserDirection = null;
		m_vShotDirection = null;
		
		m_vShotPosition = null;
		m_vShotRotation = null;
		m_vShotRotateForce = null;
		
		m_bEnableUse = false;
		m_bFire = false;
		m_iShotCategory = -1;
		m_iShotPhaseCount = -1;
		
		m_kMuzzleNode = null;

		m_kWeaponRootNode = null;
		m_kPropsNodeHolder = null;
		m_kShotManager = null;
		m_kOwnerUnit = null;
		m_kTargetUnit = null;
		m_kShaderManager = null;
		m_kMeshManager = null;
		m_kTextureManager = null;
		m_kParticleManager = null;
		m_kAudio2DManager = null;

		m_strMuzzleFlashFileName = null;
		m_strMuzzleFlashFilePath = null;
		m_strSoundFileFire = null;
		m_strSoundFilePath = null;
		
		return true;
	}
	
	
	/************************************************************************//**
	 * 生成処理.
	 *
	 * @return 成否
	 ***************************************************************************/
	@Override
	public boolean Create( GameObjectData kData, PropsNode kPropsNodeHolder, ModelNode2D kWeponRootNode )
	{
		// The data must be a WeaponGunData; any other type makes this cast throw.
		WeaponGunData kWeaponGunData = (WeaponGunData)kData;
		
		/* プロパティ情報のホルダーの設定 */
		m_kPropsNodeHolder = kPropsNodeHolder;
		
		/* 武器のルートモデルの設定 */
		m_kWeaponRootNode = kWeponRootNode;
		
		/* 各種管理ポインタの取得 */
		m_kShaderManager = kWeaponGunData.GetShaderManager();
		m_kMeshManager = kWeaponGunData.GetMeshManager();
		m_kTextureManager = kWeaponGunData.GetTextureManager();
		m_kParticleManager = kWeaponGunData.GetParticleManager();
		m_kAudio2DManager = kWeaponGunData.GetAudio2DManager();
		
		/* 乱数ポインタ設定 */
		m_kRandom = kWeaponGunData.GetUtilRandom();

		/* 武器の銃口ノードを取得 */ 
		int iMuzzleTagId = PropsNodeDefine.TagNameToId("weapon_muzzle");
		// The node tagged "weapon_muzzle" supplies both the shot position and the motion that
		// UpdateFire polls, so Update and UpdateFire both dereference it.
		m_kMuzzleNode = (ModelNode2D)ModelNode2D.FindNode(
			m_kWeaponRootNode,
			iMuzzleTagId);
			
		/* 弾の発射などに関する情報の設定 */
		{
			/* 各種パラメータ */
			m_iShotCategory = kWeaponGunData.GetShotCategory();
			// These fields, like m_fShotMoveForce and the scale fields, are passed unchanged to
			// the ShotLauncher calls in FireGenericShot.
			m_iShotType = kWeaponGunData.GetShotType();
			m_iShotPower = kWeaponGunData.GetShotPower();
			m_iShotExtraEnergy = kWeaponGunData.GetShotExtraEnergy();
			m_iShotScore = kWeaponGunData.GetShotScore();
			
			/* 弾・ミサイル */
			m_fShotMoveForce = kWeaponGunData.GetShotMoveForce();
			m_fShotScale = kWeaponGunData.GetShotScale();
			m_fShotScaleMaximum = kWeaponGunData.GetShotScaleMaximum();
			m_fShotScaleForce = kWeaponGunData.GetShotScaleForce();
			
			/* レーザー */
			m_iShotPhaseCountOnToFire = kWeaponGunData.GetShotPhaseCountOnToFire();
			// Only the laser branch uses the three phase counts; the on-to-fire count also seeds
			// m_iShotPhaseCount.
			m_iShotPhaseCountFire = kWeaponGunData.GetShotPhaseCountFire();
			m_iShotPhaseCountFireToOff = kWeaponGunData.GetShotPhaseCountFireToOff();
		}
		
		/* 有効/無効 */
		m_bEnableUse = true;
		
		/* 発射中か否か */
		m_bFire = false;
		
		/* マズルフラッシュの設定 */
		m_strMuzzleFlashFileName = kWeaponGunData.GetMuzzleFlashFileName();
		m_strMuzzleFlashFilePath = kWeaponGunData.GetMuzzleFlashFilePath();
		
		/* マズルフラッシュの生成 */
		if( !CreateMuzzleFlash() )
		{
			// When flash creation fails, Create stops here, so the sound names are never read.
			return false;
		}
		
		/* 効果音の設定 */
		m_strSoundFileFire = kWeaponGunData.GetSoundFireFileName();
		m_strSoundFilePath = kWeaponGunData.GetSoundFireFilePath();
		
		/* 効果音の生成 */
		if( !CreateAudio() )
		{
			return false;
		}
		
		return true;
	}
	
	
	/************************************************************************//**
	 * マズルフラッシュの生成.
	 *
	 * @return 成否
	 ***************************************************************************/
	protected boolean CreateMuzzleFlash()
	{
		// Laser data carries no file names, so a laser gun has no muzzle flash.
		if( m_strMuzzleFlashFileName == null )
		{
			return true;
		}
		
		// The flash is created at its own (local) origin; Update moves it to the muzzle every
		// frame.
		EffectorExplosion kObj = new EffectorExplosion();
		if( !kObj.Initialize() ){ return false; }

		// The flash starts opaque white and fades to alpha 0, so it vanishes by the end of its
		// run.
		Vec4 diffuseBegin = new Vec4();
		diffuseBegin.Set( 1.0f, 1.0f, 1.0f, 1.0f );

		Vec4 diffuseEnd = new Vec4();
		diffuseEnd.Set( 1.0f, 1.0f, 1.0f, 0.0f );

		kObj.Create(
			m_kWeaponRootNode.GetCamera(),
			(short)24,
			0.2f,
			0.5f,
			1.0f,
			diffuseBegin,
			diffuseEnd,
			m_strMuzzleFlashFileName,
			m_strMuzzleFlashFilePath,
			m_kShaderManager,
			m_kMeshManager,
			m_kTextureManager );

		m_kMuzzleFlash = kObj;
		// It stays hidden until FireShot restarts and enables it.
		m_kMuzzleFlash.SetEnableUse( false );

		return true;
	}
	
	
	/************************************************************************//**
	 * リロード.
	 *
	 * @return 成否
	 ***************************************************************************/ 
	@Override
	public boolean Reload()
	{
		/* 効果音の生成 */
		if( !CreateAudio() )
		{
			// CreateAudio always succeeds here, so Reload always returns true.
			return false;
		}
		
		return true;
	}
	
	
	/************************************************************************//**
	 * リセット.
	 *
	 * @return 成否
	 ***************************************************************************/ 
	@Override
	public boolean Reset()
	{
		/* 有効/無効 */
		m_bEnableUse = true;
		
		/* 発射中か否か */
		m_bFire = false;
		
		// Only the two flags are reset; the flash and m_iShotPhaseCount keep their current values.
		return true;
	}
	
	
	/************************************************************************//**
	 * 更新.
	 *
	 * @retval true 成功.
	 * @retval false 失敗.
	 ***************************************************************************/ 
	@Override
	public boolean Update()
	{
		/* 発射中か否かの更新 */
		if( !UpdateFire() )
		{
			// UpdateFire runs first, so a motion that has just ended frees the gun within this
			// frame.
			return false;
		}
		
		// 方向ノードの取得.
		int iModelNodeTagId = PropsNodeDefine.TagNameToId("direction");
		// The direction node is searched for from the root of the holder's 2D model on every
		// Update.
		ModelNode2D kNode = (ModelNode2D)Node.FindNode( m_kPropsNodeHolder.GetModel2D().GetRootNode(), iModelNodeTagId );

		// 方向ノードの位置取得.
		kNode.GetWorld().GetTranslate(m_vLaserDirection);

		// 方向を取得する.
		m_vLaserDirection.Subtract(m_vLaserDirection, m_kPropsNodeHolder.GetPosition());
		// Worked example: holder at (0,0,0) and direction node at (3,4,0) give (0.6,0.8,0).
		m_vLaserDirection.Normalize(m_vLaserDirection);
		
		// 弾・ミサイルの方向は角度(度)をZに持つ.
		m_vShotDirection.Set( 0.0f, 0.0f, UtilFloat.VecToRotationDegree( m_vLaserDirection.GetX(), m_vLaserDirection.GetY() ) );
		
		// レーザーの回転を設定する(90度加算).
		m_vShotRotation.Set(m_kPropsNodeHolder.GetRotation());
		// Worked example: a holder rotation Z of 30 gives a laser rotation Z of 120, while X and Y
		// are copied unchanged.
		m_vShotRotation.Set(m_vShotRotation.GetX(),m_vShotRotation.GetY(), m_vShotRotation.GetZ() + 90.0f );
		
		// 弾を発射する位置を取得する.
		m_kMuzzleNode.GetWorld().GetTranslate(m_vShotPosition);
		
		// マズルフラッシュの更新.
		if( m_kMuzzleFlash != null )
		{
			// The camera is set again on every frame, so the flash always uses the weapon root's
			// current camera.
			m_kMuzzleFlash.SetCamera( m_kWeaponRootNode.GetCamera() );
			m_kMuzzleFlash.SetPosition( m_vShotPosition );
			m_kMuzzleFlash.Update();
		}
		
		// カメラを振らす.
		UpdateCameraShake();
		
		return true;
	}
	
	
	/************************************************************************//**
	 * 発射中か否かの更新.
	 *
	 * @retval true 成功.
	 * @retval false 失敗.
	 ***************************************************************************/ 
	protected boolean UpdateFire()
	{
		/* 発射中 */
		if( m_bFire )
		{
			/* モデルがモーション終了しているか否かで発射中か否かを判断 */
			if( m_kMuzzleNode.IsPlayEndMotion() )
			{
				// No timeout exists: while the muzzle motion has not ended, the gun cannot fire
				// again.
				m_bFire = false;
			}
		}

		return true;
	}
	
	
	/************************************************************************//**
	 * 弾の発射.
	 *
	 * @retval true 成功.
	 * @retval false 失敗.
	 ***************************************************************************/ 
	private boolean FireShot()
	{
		// With no shot manager nothing is launched, but the call still counts as a success.
		if( m_kShotManager == null )
		{
			// Fire still sets m_bFire and plays the sound after this early success.
			return true;
		}
		
		/* 汎用弾 */
		if( !FireGenericShot() )
		{
			return false;
		}
		
		/* マズルフラッシュをON */
		if( m_kMuzzleFlash != null )
		{
			// Count, scale and colour return to their begin values, so each shot replays the flash
			// from the start rather than resuming it.
			m_kMuzzleFlash.SetCount( 0.0f );
			m_kMuzzleFlash.SetScale( m_kMuzzleFlash.GetScaleBegin() );
			m_kMuzzleFlash.SetDiffuse( m_kMuzzleFlash.GetDiffuseBegin() );
			m_kMuzzleFlash.SetEnableUse( true );
		}
		
		return true;
	}
	
	
	/************************************************************************//**
	 * 弾の発射.
	 *
	 * @retval true 成功.
	 * @retval false 失敗.
	 ***************************************************************************/ 
	private boolean FireGenericShot()
	{
		// The position and directions come from the last Update.
		m_vShotRotateForce.Set( 0.0f, 0.0f, 0.0f );
		
		// Every branch resets the spin to zero first, so a non-spear bullet's spin never leaks
		// into a later missile shot.
		switch( m_iShotCategory )
		{
		// 弾.
		case ShotDefine.eSHOT_CATEGORY_BULLET:
			switch( m_iShotType )
			{
			// Spear bullets fly without spin; every other bullet type gets a Z rotate force of
			// -30.
			case ShotDefine.eSHOT_BULLET_SPEAR_TYPE_A:
			case ShotDefine.eSHOT_BULLET_SPEAR_TYPE_B:
			case ShotDefine.eSHOT_BULLET_SPEAR_TYPE_C:
				break;
			
			default:
				// 自回転.
				m_vShotRotateForce.Set( 0.0f, 0.0f, -30.0f );
				break;
			}
			
			if( !ShotLauncher.LaunchShotBulletDirectionSingle(
				m_kOwnerUnit,
				m_kShotManager,
				m_iShotId,
				m_iShotType,
				m_iShotPower,
				m_iShotExtraEnergy,
				m_iShotScore,
				m_vShotPosition,
				m_vShotDirection,
				m_fShotMoveForce,
				m_vShotRotateForce,
				m_fShotScale,
				m_fShotScaleMaximum,
				m_fShotScaleForce ) )
			{
				return false;
			}
			break;
		
		// ミサイル.
		case ShotDefine.eSHOT_CATEGORY_MISSILE:
			// The data has no chase values, so the missile flies straight from the muzzle.
			if( !ShotLauncher.LaunchShotMissileDirectionSingle(
				m_kOwnerUnit,
				m_kTargetUnit,
				m_kShotManager,
				m_iShotId,
				m_iShotType,
				m_iShotPower,
				m_iShotExtraEnergy,
				m_iShotScore,
				0,
				0,
				0,
				m_vShotPosition,
				m_vShotDirection,
				0.0f,
				m_fShotMoveForce,
				m_vShotRotateForce,
				m_fShotScale,
				m_fShotScaleMaximum,
				m_fShotScaleForce ) )
			{
				return false;
			}
			break;
		
		// レーザー.
		case ShotDefine.eSHOT_CATEGORY_LASER:
			// The laser gets the muzzle position, the holder rotation plus 90 and the unit aim
			// vector, with null as its last argument. Afterwards m_iShotPhaseCount starts at the
			// on-to-fire count.
			ShotLauncher.LaunchShotLaser(
				m_kOwnerUnit,
				m_kShotManager,
				m_iShotId,
				m_iShotType,
				m_iShotPower,
				m_iShotExtraEnergy,
				m_iShotScore,
				m_iShotPhaseCountOnToFire,
				m_iShotPhaseCountFire,
				m_iShotPhaseCountFireToOff,
				m_vShotPosition,
				m_vShotRotation,
				m_vLaserDirection,
				null );
			
			// 発射準備時間の設定.
			m_iShotPhaseCount = m_iShotPhaseCountOnToFire;
			break;
		
		// An unknown category launches nothing, yet the flash, the firing flag and the sound still
		// follow in FireShot and Fire.
		default:
			break;
		}
		
		return true;
	}
	
	
	/************************************************************************//**
	 * 発射.
	 *
	 * @retval true 成功.
	 * @retval false 失敗.
	 ***************************************************************************/ 
	@Override
	public boolean Fire()
	{
		/* 既に発射中ならば何もしない */
		if( m_bFire )
		{
			// Here false means the gun is still busy; callers cannot tell this apart from a launch
			// failure.
			return false;
		}
		
		/* 弾を発射 */
		if( !FireShot() )
		{
			return false;
		}
		
		/* 発射中フラグ設定 */
		m_bFire = true;
		
		/* 効果音を鳴らす */
		if( m_strSoundFileFire != null )
		{
			// Both calls use volume 90; only the path differs.
			if( m_strSoundFilePath == null )
			{
				m_kAudio2DManager.PlayOnLoadSound( m_strSoundFileFire, m_strSoundFileFire, "raw", 90 );
			}
			else
			{
				m_kAudio2DManager.PlayOnLoadSound( m_strSoundFileFire, m_strSoundFileFire, m_strSoundFilePath, 90 );
			}
		}
		
		return true;
	}
	
	
	/************************************************************************//**
	 * 発射中か否か.
	 *
	 * @return 発射中か否か.
	 ***************************************************************************/
	@Override
	public boolean IsFire()
	{
		// Stays true from a successful Fire until the muzzle motion has ended.
		return m_bFire;
	}
	
	
	/************************************************************************//**
	 * エイム.
	 *
	 * @return なし.
	 ***************************************************************************/
	@Override
	public void Aiming()
	{
		
	}
	
	
	/************************************************************************//**
	 * 効果音の生成.
	 *
	 * @return 成否
	 ***************************************************************************/
	protected boolean CreateAudio()
	{
		// The sound is loaded on its first play, so nothing is prepared here.
		return true;
	}
	
	
	/************************************************************************//**
	 * 描画.
	 *
	 * @retval true 成功.
	 * @retval false 失敗.
	 ***************************************************************************/ 
	@Override
	public boolean Draw()
	{
		// A gun without a flash draws nothing, and the GL state is left as it was.
		if( m_kMuzzleFlash == null )
		{
			return true;
		}
		
		// The flash is drawn additively over everything, as WeaponDummy draws its flash.
		GLES20.glDisable( GLES20.GL_DEPTH_TEST );
		// Source alpha times one adds the flash to the frame, so its fading alpha dims the glow
		// rather than darkening what is behind it.
		GLES20.glEnable( GLES20.GL_BLEND );
		GLES20.glBlendFunc( GLES20.GL_SRC_ALPHA , GLES20.GL_ONE );

		// マズルフラッシュの描画.
		m_kMuzzleFlash.Draw();

		// Blending ends off and depth testing ends on, whatever they were before this call.
		GLES20.glDisable( GLES20.GL_BLEND );
		GLES20.glEnable( GLES20.GL_DEPTH_TEST );
		
		return true;
	}
	
	
	/************************************************************************//**
	 * コントロールを使用して更新.
	 *
	 * @retval true 成功.
	 * @retval false 失敗.
	 ***************************************************************************/ 
	@Override
	public boolean UpdateControl( 
		GameDefine.eControl		eUpError,
		float					fUpErrorX,
		float					fUpErrorY,
		float					fUpErrorZ,
		GameDefine.eControl		eDownError,
		float					fDownErrorX,
		float					fDownErrorY,
		float					fDownErrorZ,
		int						iMoveKey,
		int						iShotKey,
		int						iParam,
		int						iReturnCode,
		String					strCode,
		GameObject				kTagertStageObject )
	{
		/* 何もしない */
		return true;
	}
	
	
	/************************************************************************//**
	 * パケットを使用して更新.
	 *
	 * @retval true 成功.
	 * @retval false 失敗.
	 ***************************************************************************/ 
	@Override
	public boolean UpdatePacket( GameDefine.ePacket eUpPacket )
	{
		/* 何もしない */
		return true;
	}
}
