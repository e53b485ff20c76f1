/*
 * A weapon that fires a laser. Create takes the managers, shot parameters and sound names from a
 * WeaponForceCannonData and finds the muzzle node tagged "weapon_muzzle" under the weapon's model
 * root. Each Update clears the firing flag once the muzzle motion has ended and rebuilds the
 * muzzle's world-view-projection matrix. It then recomputes the laser direction from the holder's
 * position toward its "direction" node, sets the shot rotation and the muzzle position, and steps
 * the camera-shake countdown. Fire launches one laser through ShotLauncher with the values from
 * the latest Update, sets the firing flag and plays the fire sound; a second Fire is refused until
 * the motion ends.
 */
package com.quavaren.spiraltempest.weapon;

import com.quavaren.library.graphic3d.type.Mat44;
import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.library.scenegraph.Node;
import com.quavaren.spiraltempest.common.GameDefine;
import com.quavaren.spiraltempest.common.GameObject;
import com.quavaren.spiraltempest.common.GameObjectData;
import com.quavaren.spiraltempest.model.ModelNode2D;
import com.quavaren.spiraltempest.props.node.PropsNode;
import com.quavaren.spiraltempest.props.node.PropsNodeDefine;
import com.quavaren.spiraltempest.shot.ShotLauncher;
import com.quavaren.spiraltempest.shot.common.Shot;
import com.quavaren.spiraltempest.weapon.data.WeaponForceCannonData;

public class WeaponForceCannon extends Weapon
{
	/* メンバ変数 */
	protected ModelNode2D m_kMuzzleNode = null;				// 銃口.
	/**
	 * Set by Fire and cleared by UpdateFire when the muzzle motion ends, or by Reset, Initialize
	 * or Terminate; while it is true, Fire refuses to shoot.
	 */
	protected boolean m_bFire = false;						// 発射のフラグ.
	/**
	 * Holds the shot returned by the most recent launch.
	 */
	protected Shot m_kShot = null;							// ショット.
	
	private Vec3 m_vLaserDirection = null;					// レーザーの方向.
	/**
	 * Set to the camera's view-projection times the muzzle world matrix, rebuilt on every
	 * UpdateFire call.
	 */
	protected Mat44 m_mWorldViewProjection = null;			// ワールド・ビュー・プロジェクション.
	
	protected String m_strSoundFileFire = null;				// 発射音の名前.
	protected String m_strSoundFilePath = null;				// 発射音のパス.
	
	
	@Override
	public Weapon New()
	{
		return new WeaponForceCannon();
	}
	
	
	/************************************************************************//**
	 * 初期化処理.
	 *
	 * @return 成否
	 ***************************************************************************/
	@Override
	public boolean Initialize()
	{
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
		
		// A freshly initialised cannon counts as usable and not firing.
		m_bEnableUse = true;
		m_bFire = false;
		m_kShot = null;
		
		// These objects are allocated here and later written into in place by Create and Update,
		// so Initialize must run before either of them.
		m_vShotPosition = new Vec3();
		m_vShotRotation = new Vec3();
		m_vShotRotateForce = new Vec3();
		m_vLaserDirection = new Vec3();
		m_mWorldViewProjection = new Mat44();
		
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
		// Every reference is dropped, so the object needs Initialize and Create again before it
		// can be reused.
		m_vLaserDirection = null;
		m_mWorldViewProjection = null;
		
		m_vShotPosition = null;
		m_vShotRotation = null;
		m_vShotRotateForce = null;
		
		m_bEnableUse = false;
		m_bFire = false;
		
		m_kShot = null;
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
		// kData must be a WeaponForceCannonData; any other GameObjectData subtype makes this cast
		// throw ClassCastException.
		WeaponForceCannonData kWeaponForceCannonData = (WeaponForceCannonData)kData;
		
		/* プロパティ情報のホルダーの設定 */
		m_kPropsNodeHolder = kPropsNodeHolder;
		
		/* 武器のルートモデルの設定 */
		m_kWeaponRootNode = kWeponRootNode;
		
		/* 各種管理ポインタの取得 */
		m_kShaderManager = kWeaponForceCannonData.GetShaderManager();
		m_kMeshManager = kWeaponForceCannonData.GetMeshManager();
		m_kTextureManager = kWeaponForceCannonData.GetTextureManager();
		m_kParticleManager = kWeaponForceCannonData.GetParticleManager();
		m_kAudio2DManager = kWeaponForceCannonData.GetAudio2DManager();
		
		/* 乱数ポインタ設定 */
		m_kRandom = kWeaponForceCannonData.GetUtilRandom();

		/* 武器の銃口ノードを取得 */ 
		int iMuzzleTagId = PropsNodeDefine.TagNameToId("weapon_muzzle");
		// The muzzle must be found under the root node passed in, because Update and UpdateFire
		// use the result without checking it.
		m_kMuzzleNode = (ModelNode2D)ModelNode2D.FindNode(
			m_kWeaponRootNode,
			iMuzzleTagId);
			
		/* 弾の発射などに関する情報の設定 */
		{
			/* 各種パラメータ */
			m_iShotType = kWeaponForceCannonData.GetShotType();
			m_iShotPower = kWeaponForceCannonData.GetShotPower();
			m_iShotExtraEnergy = kWeaponForceCannonData.GetShotExtraEnergy();
			m_iShotScore = kWeaponForceCannonData.GetShotScore();
			m_iShotPhaseCountOnToFire = kWeaponForceCannonData.GetShotPhaseCountOnToFire();
			m_iShotPhaseCountFire = kWeaponForceCannonData.GetShotPhaseCountFire();
			// These values replace the base-class defaults; m_iShotId and the move and scale
			// fields are not read from the data and keep their base values.
			m_iShotPhaseCountFireToOff = kWeaponForceCannonData.GetShotPhaseCountFireToOff();
		}
		
		/* 有効/無効 */
		m_bEnableUse = true;
		
		/* 発射中か否か */
		m_bFire = false;
		m_kShot = null;
		
		/* 効果音の設定 */
		m_strSoundFileFire = kWeaponForceCannonData.GetSoundFireFileName();
		m_strSoundFilePath = kWeaponForceCannonData.GetSoundFireFilePath();
		
		/* 効果音の生成 */
		if( !CreateAudio() )
		{
			// In this class CreateAudio always returns true, so Create does not fail at this step.
			return false;
		}
		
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
			// Only the audio step is run again; the parameters, nodes and flags set by Create are
			// kept.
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
		
		// m_iShotPhaseCount is left alone, so a camera shake that is already counting down still
		// fires after a reset.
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
			// UpdateFire runs first so that the firing flag and the matrix are current before the
			// shot values are refreshed.
			return false;
		}
		
		// 方向ノードの取得.
		int iModelNodeTagId = PropsNodeDefine.TagNameToId("direction");
		// The "direction" node is looked up again on every update from the root of the holder's 2D
		// model.
		ModelNode2D kNode = (ModelNode2D)Node.FindNode( m_kPropsNodeHolder.GetModel2D().GetRootNode(), iModelNodeTagId );

		// 方向ノードの位置取得.
		kNode.GetWorld().GetTranslate(m_vLaserDirection);

		// レーザーの方向取得をする.
		m_vLaserDirection.Subtract(m_vLaserDirection, m_kPropsNodeHolder.GetPosition());
		// Direction is the direction node's world position minus the holder's position,
		// normalised. For example, a node at (3,4,0) with the holder at the origin gives
		// (0.6,0.8,0).
		m_vLaserDirection.Normalize(m_vLaserDirection);
		
		// 回転を設定する.
		m_vShotRotation.Set(m_kPropsNodeHolder.GetRotation());
		// The shot rotation copies the holder's rotation and adds 90 to Z; for example, a holder Z
		// of 30 gives 120.
		m_vShotRotation.Set(m_vShotRotation.GetX(),m_vShotRotation.GetY(), m_vShotRotation.GetZ() + 90.0f );
		
		// 弾を発射する位置を取得する.
		m_kMuzzleNode.GetWorld().GetTranslate(m_vShotPosition);
		
		// カメラを振らす.
		UpdateCameraShake();
		
		// The shake result is not used, and Update returns true whenever UpdateFire does, which in
		// this class is always.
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
				// Firing ends only when the muzzle model's motion has finished, so the length of
				// that motion sets how often the cannon can fire.
				m_bFire = false;
			}
		}
		
		// カメラを取得.
		Mat44 kViewProjection = m_kWeaponRootNode.GetCamera().GetViewProjection();
		
		// ワールドを取得.
		Mat44 mWorld = m_kMuzzleNode.GetWorld();
		
		// ワールドとビューとの乗算処理を行う.
		m_mWorldViewProjection.Multiply(kViewProjection, mWorld);

		// The matrix is rebuilt on every call whether the cannon is firing or not, and the result
		// is always true.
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
		// Without a shot manager this reports success but launches nothing and does not arm the
		// shake; Fire still sets the firing flag and plays the sound.
		if( m_kShotManager == null )
		{
			return true;
		}
		
		/* 汎用弾 */
		if( !FireGenericShot() )
		{
			return false;
		}
		
		// 発射準備時間の設定.
		m_iShotPhaseCount = m_iShotPhaseCountOnToFire;
		
		// The shake countdown is armed with the same on-to-fire count that is passed to the laser,
		// so the shake fires on the UpdateCameraShake call after that many calls.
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
		// Position, rotation and direction are whatever the last Update computed. The returned
		// shot replaces m_kShot, and this method reports true whatever the launcher returns.
		m_kShot = ShotLauncher.LaunchShotLaser(
			m_kOwnerUnit,
			m_kShotManager,
			m_iShotId,
			5,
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
			// Refusing while m_bFire is set limits the cannon to one laser per muzzle motion.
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
			if( m_strSoundFilePath == null )
			{
				// No sound plays when no fire sound name is set. When no path is set, the location
				// argument falls back to "raw"; both branches pass the file name twice.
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
		// Nothing is created here; sound playback is handled only by the PlayOnLoadSound call in
		// Fire.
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
		/* 何もしない */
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
