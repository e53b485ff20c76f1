/*
 * Builds and runs a boss unit from unit data. The body props group drives a skeleton whose "eye"
 * and "direction" nodes anchor core particle effects. Up to three weapon dummy groups are slotted
 * after the body and fired through a per-dummy state machine. OnCreate must succeed before any
 * update, because it fills the node and vector fields that UpdateEffect reads. Each OnUpdate runs
 * movement, weapon and death handling and then effects, and a false result from any step skips the
 * remaining steps.
 */
package com.quavaren.spiraltempest.unit.boss;

import com.quavaren.library.graphic3d.camera.Camera;
import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.library.scenegraph.Node;
import com.quavaren.spiraltempest.common.GameDefine;
import com.quavaren.spiraltempest.common.GameObject;
import com.quavaren.spiraltempest.model.ModelNode2D;
import com.quavaren.spiraltempest.props.Props;
import com.quavaren.spiraltempest.props.group.PropsGroup;
import com.quavaren.spiraltempest.props.group.PropsGroupMonsterGeneric;
import com.quavaren.spiraltempest.props.group.PropsGroupWeapon;
import com.quavaren.spiraltempest.props.group.PropsGroupWeaponDummy;
import com.quavaren.spiraltempest.props.group.data.PropsGroupData;
import com.quavaren.spiraltempest.props.node.PropsNodeDefine;
import com.quavaren.spiraltempest.unit.common.data.UnitData;
import com.quavaren.spiraltempest.unit.common.data.UnitPropsGroupData;

public class UnitBossClassTyphoonACore extends UnitBossClassTyphoonA
{
	//// 定数
	// プロパスグループインデックス
	// 武器
	public static final int						eGROUP_WEAPON_DUMMY_FRONT_0					= 0;

	public static final int						eGROUP_WEAPON_DUMMY_FRONT_1					= eGROUP_WEAPON_DUMMY_FRONT_0 + 1;

	public static final int						eGROUP_WEAPON_DUMMY_FRONT_2					= eGROUP_WEAPON_DUMMY_FRONT_1 + 1;

	/**
	 * Three dummy slots with indices 0 to 2, so this count is 3.
	 */
	public static final int						eGROUP_WEAPON_DUMMY_NUMBERS					= eGROUP_WEAPON_DUMMY_FRONT_2 + 1;

	// [] プライベート定数
	// 破棄のディレイカウント
	protected static final int					eDELAY_DESTROY								= 18 * 3;

	// グループのオフセット位置
	protected static final int					eGROUP_BODY									= 0;

	/**
	 * Slot 0 of m_akPropsGroup holds the body, so weapon dummy i is stored at i + 1; for example,
	 * the third dummy (index 2) lands in slot 3.
	 */
	protected static final int					eGROUP_WEAPON_OFFSET						= 1;

	// エフェクトのカウンター
	protected static final int					eDELAY_CORE_PARTICLE						= 1;

	/**
	 * A delay of 1 emits the core particle every second update, while a delay of 0 emits the point
	 * particle on every update.
	 */
	protected static final int					eDELAY_CORE_POINT_PARTICLE					= 0;

	// [] プライベート変数
	// メンバー変数
	protected int								m_iCounterCore = eDELAY_CORE_PARTICLE;					// コア

	protected int								m_iCounterCorePoint;										// コアのポイント

	/**
	 * Number of weapon dummies registered so far, which is also the slot the next dummy takes.
	 */
	protected int								m_iWeaponDummyIndex;										// 武器ダミー・オブジェクトのインデックス

	// ノード
	protected ModelNode2D						m_kNodeCore;											// コア

	/**
	 * The world position of this node, taken relative to the unit position, sets the drift
	 * direction of the core particles.
	 */
	protected ModelNode2D						m_kNodeDirection;										// 方向

	// パーティクル
	protected Vec3								m_vCoreParticlePosition;									// コアのパーティクルの位置

	protected Vec3								m_vCoreParticlevGravitationVelocity;						// 上方向の重力方向

	protected Vec3								m_vParticlePositionTemp;									// パーティクルの位置テンポラリ

	//----------------------------------------------------------------------//
	// public メソッド
	//----------------------------------------------------------------------//

	//----------------------------------------------------------------------//
	// protected メソッド
	//----------------------------------------------------------------------//

	// 初期化 / 解放

	// ユニットの初期化
	@Override
	protected boolean OnInitialize()
	{
		// ステート
		m_eBossStatePhase = UnitBossClassTyphoonA.eBossStatePhase.eSTATE_UNKNOWN;

		// プロパスグループ
		m_iWeaponDummyIndex = 0;

		// ノード
		m_kNodeCore = null;
		m_kNodeDirection = null;

		// パーティクル
		m_vCoreParticlePosition = null;
		m_vCoreParticlevGravitationVelocity = null;
		m_vParticlePositionTemp = null;

		// カウンター
		m_iCounterCore = eDELAY_CORE_PARTICLE;
		m_iCounterCorePoint = eDELAY_CORE_POINT_PARTICLE;

		return true;
	}

	// ユニットの解放
	@Override
	protected boolean OnTerminate()
	{
		// ステート
		m_eBossStatePhase = UnitBossClassTyphoonA.eBossStatePhase.eSTATE_UNKNOWN;

		// プロパスノード
		m_iWeaponDummyIndex = 0;

		// ノード
		m_kNodeCore = null;
		m_kNodeDirection = null;

		// パーティクル
		m_vCoreParticlePosition = null;
		m_vCoreParticlevGravitationVelocity = null;
		m_vParticlePositionTemp = null;

		// カウンター
		m_iCounterCore = eDELAY_CORE_PARTICLE;
		m_iCounterCorePoint = eDELAY_CORE_POINT_PARTICLE;

		return true;
	}

	// ユニットの生成
	@Override
	protected boolean OnCreate( UnitData kUnitData )
	{
		// プロパスグループの武器ダミー数設定
		m_iWeaponDummyIndex = 0;

		// Called with 3 before the group loop, which later writes dummies into
		// m_akPropsGroupWeaponDummy by index; a failure aborts creation.
		if	( CreatePropsGroupWeaponDummy( eGROUP_WEAPON_DUMMY_NUMBERS ) == false )
		{
			return false;
		}

		// プロパスグループ数を取得
		m_iPropsGroupNumbers = kUnitData.GetPropsGroupNumbers();

		// プロパスグループ設定
		m_akPropsGroup = new PropsGroup[m_iPropsGroupNumbers];

		// プロパスグループ初期化
		for	( int iLoop = 0; iLoop < m_iPropsGroupNumbers; iLoop++ )
		{
			// Dummies are stored from slot 1 upward, so the group count from the data must exceed
			// the number of dummies it lists.
			m_akPropsGroup[iLoop] = null;
		}

		// プロパスグループ設定
		for	( int iLoop = 0; iLoop < m_iPropsGroupNumbers; iLoop++ )
		{
			// ユニットのプロパスグループの取得
			UnitPropsGroupData kPropsGroupData = kUnitData.GetPropsGroup( iLoop );

			// プロパスグループの生成
			if	( CreatePropsGroup( kPropsGroupData.GetPropsGroupData(), kPropsGroupData.GetPropsGroupTagId(), kPropsGroupData.GetFileName() ) == false )
			{
				// Any failing group aborts creation. The body (tag 0) must come before tag 11
				// entries in the data, because dummies are parented to m_kPropsNodeKinematics and
				// only the body case sets it.
				return false;
			}
		}

		// 本体のスケルトンを取得
		ModelNode2D kNodeRoot = m_akPropsGroup[eGROUP_BODY].GetPropsNode( 0 ).GetModel2D().GetRootNode();

		// 不要部品の非表示
		( ( ModelNode2D )Node.FindNode( kNodeRoot, PropsNodeDefine.TagNameToId( "leg_front_up" ) ) ).SetEnableDraw( false, false );
		( ( ModelNode2D )Node.FindNode( kNodeRoot, PropsNodeDefine.TagNameToId( "leg_back_up" ) ) ).SetEnableDraw( false, false );

		// ノードの取得
		m_kNodeCore = ( ModelNode2D )Node.FindNode( kNodeRoot, PropsNodeDefine.TagNameToId( "eye" ) );
		// These two tag nodes and the two hidden above must exist in the body skeleton, since each
		// result is cast and used without a null check.
		m_kNodeDirection = ( ModelNode2D )Node.FindNode( kNodeRoot, PropsNodeDefine.TagNameToId( "direction" ) );

		// パーティクル
		m_vCoreParticlePosition = new Vec3();

		// 重力方向
		m_vCoreParticlevGravitationVelocity = new Vec3();

		// パーティクル用のテンポラリ・ベクトル
		m_vParticlePositionTemp = new Vec3();

		// スケルトン用プロパスノード
		m_kPropsNodeKinematics.ApplyMotion( Props.eMotion.eMOTION_STAND, true );

		// カウンター
		m_iCounterCore = eDELAY_CORE_PARTICLE;
		m_iCounterCorePoint = eDELAY_CORE_POINT_PARTICLE;

		// 登場演出
		m_eBossStatePhase = UnitBossClassTyphoonA.eBossStatePhase.eSTATE_PROLOGUE;

		// The prologue phase is set only after every group has been created and every node found.
		return true;
	}

	/**
	 * Builds one props group from its tag id: 0 becomes the body and 11 becomes a weapon dummy.
	 * Any other id is skipped and still returns true.
	 */
	protected boolean CreatePropsGroup( PropsGroupData kPropsGroupData, int iPropsGroupId, String acFileName )
	{
		switch ( iPropsGroupId )
		{
			case eGROUP_BODY:
			{
				PropsGroupMonsterGeneric kNewPropsGroup;

				kNewPropsGroup = new PropsGroupMonsterGeneric();

				if	( CreatePropsGroup( kNewPropsGroup,		kPropsGroupData, null, iPropsGroupId, acFileName ) == false )
				{
					return false;
				}

				// オブジェクト追加
				m_akPropsGroup[eGROUP_BODY] = kNewPropsGroup;
				// Node 0 of the body becomes the kinematics node, which this class later uses for
				// motions, target rotation and camera lookup.
				m_kPropsNodeKinematics = kNewPropsGroup.GetPropsNode( 0 );
			}
			break;

			// 武器ダミー
			case 11:
			{
				PropsGroupWeaponDummy kNewPropsGroup;

				kNewPropsGroup = new PropsGroupWeaponDummy();

				// The dummy is attached to the body's kinematics node, so the body must already
				// have been created.
				if	( CreatePropsGroup( kNewPropsGroup,		kPropsGroupData, m_kPropsNodeKinematics, iPropsGroupId, acFileName ) == false )
				{
					return false;
				}

				// 親を登録
				kNewPropsGroup.SetOwnerUnit( this );

				// ダミーに登録
				if	( CreatePropsGroupWeaponDummy( kPropsGroupData, kNewPropsGroup ) == false )
				{
					return false;
				}

				// ゲームカメラ設定
				kNewPropsGroup.SetGameCamera( m_kGameCamera );

				// インデックス
				m_iWeaponDummyIndex++;
			}
			// The index advances only after a successful registration, so the first dummy takes
			// slot 1, the second slot 2, and so on.
			break;
		}

		return true;
	}

	// 武器ダミーの登録
	protected boolean CreatePropsGroupWeaponDummy( PropsGroupData kPropsGroupData, PropsGroupWeaponDummy kPropsGroup )
	{
		// Stores the same group twice: in the general list at the dummy index plus one, and in the
		// dummy list at the dummy index. It always returns true.
		int	iPaletteGroupIndex;

		// プロパスグループに武器ダミーを追加
		iPaletteGroupIndex = m_iWeaponDummyIndex + eGROUP_WEAPON_OFFSET;
		m_akPropsGroup[iPaletteGroupIndex] = kPropsGroup;
		m_akPropsGroupWeaponDummy[m_iWeaponDummyIndex] = kPropsGroup;

		return true;
	}

	// 再生成
	@Override
	protected void OnResurrection( Vec3 vGeneratePosition, Vec3 vGenerateDirection )
	{
		// カウンター
		m_iCounterCore = eDELAY_CORE_PARTICLE;
	}

	// 更新 / 描画

	// ユニットの更新
	@Override
	protected boolean OnUpdate()
	{
		// ステートの更新
		if	( UpdateState() == false )
		{
			return false;
		}

		// エフェクトの更新
		if	( UpdateEffect() == false )
		{
			// Effects are updated only once the state step has succeeded.
			return false;
		}
		
		return true;
	}

	// エフェクトの更新
	protected boolean UpdateEffect()
	{
		// 重力の変化の更新
		UpdateGravitationVelocity();

		// Gravity is recomputed first, so particles use this update's direction. The counter goes
		// 1, 0 (emit and reset to 1), 0 (emit), and so on, giving one core particle every two
		// updates. The emit result is ignored.
		if ( m_iCounterCore == 0 )
		{
			m_iCounterCore = eDELAY_CORE_PARTICLE;

			// パーティクルの発生
			AttachCoreParticleToNode();

		}
		else
		{
			m_iCounterCore--;
		}

		// A delay of 0 resets the counter to 0, so a point particle is emitted on every update.
		if ( m_iCounterCorePoint == 0 )
		{
			m_iCounterCorePoint = eDELAY_CORE_POINT_PARTICLE;

			// パーティクルの発生
			AttachCorePointParticleToNode();
		}
		else
		{
			m_iCounterCorePoint--;
		}

		return true;
	}

	// ステートの更新
	protected boolean UpdateState()
	{

		// 移動
		if	( UpdateStateMove() == false )
		{
			// Runs movement, then weapons, then death; a false result from any of them ends the
			// state update.
			return false;
		}

		// 武器
		if	( UpdateStateWeapon() == false )
		{
			return false;
		}

		// 死亡
		if	( UpdateStateDead() == false )
		{
			return false;
		}

		return true;
	}

	// 移動
	protected boolean UpdateStateMove()
	{
		// 移動力の設定
		m_vMoveForce.Scale( m_vMoveDirection, m_fMoveForceScaleOffset );

		// 移動力の更新
		UpdateMoveForce( m_vMoveForce );

		// The move force is the move direction scaled by m_fMoveForceScaleOffset and is handed to
		// UpdateMoveForce; this step always succeeds.
		return true;
	}

	// 武器
	protected boolean UpdateStateWeapon()
	{
		// For each handled dummy, a pressed fire button starts firing and is then cleared so it
		// triggers only once. That dummy's fire state then advances in the same update.
		for	( int iDummyLoop = 0; iDummyLoop < m_iPropsGroupWeaponDummyNumbers; iDummyLoop++ )
		{
			// 発射ボタン
			if	( IsButtonOn( m_aButtonWeaponDummyFire[iDummyLoop] ) == true )
			{
				ApplyStateWeaponFire( iDummyLoop );

				m_aButtonWeaponDummyFire[iDummyLoop] = GameDefine.eButton.eBUTTON_OFF;
			}

			// 武器発射
			if	( UpdateStateWeaponFire( iDummyLoop ) == false )
			{
				return false;
			}
		}

		return true;
	}

	// ステートの設定 ( 武器発射 )
	protected void ApplyStateWeaponFire( int iDummyIndex )
	{
		// 回転を有効
		m_kPropsNodeKinematics.SetEnableTargetRotation( m_bEnableTargetRotation );

		// 武器ダミーのステート変更
		m_aStateWeaponDummy[iDummyIndex] = eState.eSTATE_WEAPON_FIRE_BEGIN;
	}

	// 武器発射
	protected boolean UpdateStateWeaponFire( int iDummyIndex )
	{
		// FIRE_BEGIN moves to FIRE and calls Fire() once. FIRE moves to FIRE_END only after
		// IsFire() returns false. Every other state, FIRE_END included, is left unchanged.
		switch ( m_aStateWeaponDummy[iDummyIndex] )
		{
			case eSTATE_WEAPON_FIRE_BEGIN:
				// ステートの変更
				m_aStateWeaponDummy[iDummyIndex] = eState.eSTATE_WEAPON_FIRE;

				// 発射指令を出す
				PropsGroupWeapon kPropsGroupWeapon = m_akPropsGroupWeaponDummy[iDummyIndex];
				if	( kPropsGroupWeapon != null )
				{
					kPropsGroupWeapon.Fire();
				}

				break;

			case eSTATE_WEAPON_FIRE:
				// 発射が終らない限りステートの遷移を保留
				boolean bFireEnd;
				kPropsGroupWeapon = m_akPropsGroupWeaponDummy[iDummyIndex];
				if	( kPropsGroupWeapon != null )
				{
					bFireEnd = kPropsGroupWeapon.IsFire();
				}
				else
				{
					bFireEnd = true;
				}
				if	( bFireEnd == false )
				{
					m_aStateWeaponDummy[iDummyIndex] = eState.eSTATE_WEAPON_FIRE_END;
				}
                break;
			default:
			    break;
		}

		return true;
	}

	// 重力の変化の更新
	protected void UpdateGravitationVelocity()
	{

		// 上方向の重力方向設定
		m_kNodeDirection.GetWorld().GetTranslate( m_vCoreParticlevGravitationVelocity );
		// Takes the vector from the unit position to the direction node, normalises it, then flips
		// it and scales it to length 0.15. For example, a node at (0,10,0) with the unit at the
		// origin gives (0,10,0), then (0,1,0), then (0,-0.15,0).
		m_vCoreParticlevGravitationVelocity.Subtract( m_vCoreParticlevGravitationVelocity, GetPosition() );
		m_vCoreParticlevGravitationVelocity.Normalize( m_vCoreParticlevGravitationVelocity );
		m_vCoreParticlevGravitationVelocity.Scale( m_vCoreParticlevGravitationVelocity, -0.15f );
	}
	
	// ユニットの描画
	@Override
	protected boolean OnDraw()
	{
		// キャラクターの描画
		if	( DrawCharacter() == false )
		{
			return false;
		}

		return true;
	}

	// 操作
	@Override
	public boolean UpdateControl( GameDefine.eControl eMoveForward, float fDirectionX, float fDirectionY, float fDirectionZ, GameDefine.eControl eRotationY, float fRotationY, float fRotationX, float fRotationZ, int iPandectIndex, int iMotionIndex, int iChangeWeapon, int iAttack, String acOption, GameObject kEventObject )
	{

		// 操作の更新
		if	( UpdateControlUnitMonster( eMoveForward, fDirectionX, fDirectionY, fDirectionZ, eRotationY, fRotationY, fRotationX, fRotationZ, iPandectIndex, iMotionIndex, iChangeWeapon, iAttack, acOption, kEventObject ) == false )
		{
			// All control handling is delegated to the monster control update; its false result is
			// passed on.
			return false;
		}

		return true;
	}

	// 操作の更新
	@Override
	protected boolean OnUpdateControl( GameDefine.eControl eMoveForward, float fDirectionX, float fDirectionY, float fDirectionZ, GameDefine.eControl eRotationY, float fRotationY, float fRotationX, float fRotationZ, int iPandectIndex, int iMotionIndex, int iChangeWeapon, int iAttack, GameObject kEventObject )
	{

		// 操作による分岐
		switch ( eMoveForward )
		{
			// モーション
			case eCONTROL_THEATER_MOTION:
				// モーションコントロールの更新
				switch ( iMotionIndex )
				{
					// Motion indices 0 to 2 pass true to ApplyMotion and 4 to 7 pass false. Index
					// 3 and any other value leave the current motion unchanged.
					case 0:
						m_kPropsNodeKinematics.ApplyMotion( Props.eMotion.eMOTION_STAND, true );
						break;
					case 1:
						m_kPropsNodeKinematics.ApplyMotion( Props.eMotion.eMOTION_MOVE_FORWARD, true );
						break;
					case 2:
						m_kPropsNodeKinematics.ApplyMotion( Props.eMotion.eMOTION_MOVE_BACKWARD, true );
						break;
					case 3:
						break;
					case 4:
						m_kPropsNodeKinematics.ApplyMotion( Props.eMotion.eMOTION_FIRE_PRIMARY, false );
						break;
					case 5:
						m_kPropsNodeKinematics.ApplyMotion( Props.eMotion.eMOTION_FIRE_SECONDARY, false );
						break;
					case 6:
						m_kPropsNodeKinematics.ApplyMotion( Props.eMotion.eMOTION_FORCE_CANNON_FIRE, false );
						break;
					case 7:
						m_kPropsNodeKinematics.ApplyMotion( Props.eMotion.eMOTION_MELEE_REFLECT, false );
						break;
					default:
						break;
				}
				break;

			// Control kinds other than theater motion are ignored.
			default:
				break;
		}

		return true;
	}

	// 操作データの取得
	@Override
	public boolean UpdatePacket( GameDefine.ePacket ePacket )
	{
		// Sends no packet data and always reports success.
		return true;
	}

    //----------------------------------------------------------------------//
    // private メソッド
    //----------------------------------------------------------------------//

	// ステートの設定 ( 初期 )
	@Override
	protected void ApplyStateDefault()
	{
		// 回転を有効
		SetEnableTargetRotation( true );
		// Target rotation is enabled both on the unit and, separately, on its kinematics node.
		m_kPropsNodeKinematics.SetEnableTargetRotation( true );

		// 射撃テストを有効化
		m_bEnableShotTest = true;

		// ステートの設定
		m_eState = eState.eSTATE_STAND;
	}

    // ステートの更新 ( 死亡 )
	@Override
	protected void OnUpdateStateDead()
	{
	}

	// ステートの設定 ( 死亡 )
	@Override
	protected void ApplyStateDead()
	{
		// ステートの設定
		m_eState = eState.eSTATE_DEAD;

		// カウンタの設定
		m_iCounterDestroy = 1;

		// The destroy counter starts at 1 with phase 0. Laser shots are cleared and target
		// rotation is turned off on both the unit and the node; OnUpdateStateDead adds no
		// per-update work.
		m_iDestroyPhase = 0;

		// 射撃を終了
		m_kShotManager.ClearLaserShot();

		// 回転を無効
		SetEnableTargetRotation( false );
		m_kPropsNodeKinematics.SetEnableTargetRotation( false );
	}

	// パーティクルの生成
	private boolean AttachCoreParticleToNode()
	{

		// ギミックオブジェクトのカメラを取得
		Camera kCamera = m_kPropsNodeKinematics.GetCamera();
		if	( kCamera == null )
		{
			// Without a camera on the kinematics node no particle is made, yet the method still
			// reports success.
			return true;
		}

		// ノードに追従させるために
		// ノードの位置を取得する
		m_kNodeCore.GetWorld().GetTranslate( m_vCoreParticlePosition );

		// パーティクルの生成
		return m_kParticleManager.AddParticle( m_vCoreParticlePosition, null, null, null, null, null, m_vCoreParticlevGravitationVelocity, 6, m_kRandom, kCamera );
	}

	/**
	 * Works like the core particle, but passes 8 instead of 6 and null instead of the drift
	 * vector. It shares the position vector, which is refilled from the eye node on each call.
	 */
	private boolean AttachCorePointParticleToNode()
	{

		// ギミックオブジェクトのカメラを取得
		Camera kCamera = m_kPropsNodeKinematics.GetCamera();
		if	( kCamera == null )
		{
			return true;
		}

		// ノードに追従させるために
		// ノードの位置を取得する
		m_kNodeCore.GetWorld().GetTranslate( m_vCoreParticlePosition );

		// パーティクルの生成
		return m_kParticleManager.AddParticle( m_vCoreParticlePosition, null, null, null, null, null, null, 8, m_kRandom, kCamera );
	}

    // ユニットの生成拡張
	@Override
	protected boolean OnCreateExtend()
	{
		// Creation needs no extra step.
		return true;
	}

   // ユニットの再生成
	@Override
	protected boolean OnReload()
	{
		return true;
	}

    // 旋回と上昇 / 降下
	protected boolean UpdateMoveRotation()
	{
		// Turning and climbing are not handled here; the method always returns true.
		return true;
	}

}
