/*
 * Builds and runs a boss core unit. OnCreate builds a body group and weapon dummy groups from unit
 * data, hides two leg nodes and caches the eye and direction nodes. Each update applies the move
 * force, steps each dummy's fire state and emits particles at the eye node. The body group must be
 * created before any dummy, because dummies are attached to the body's kinematics node. The work
 * vectors allocated in OnCreate are reused every update, and theater-motion controls switch the
 * body's motion.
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

public class UnitBossClassTyphoonBCore extends UnitBossClassTyphoonA {

	//-------------------------------------------------------------------------
	// 定数
	//-------------------------------------------------------------------------
	// プロパティグループ
	protected static final int eGROUP_BODY			= 0;
	/**
	 * Dummy number n is stored at group slot n + 1, leaving slot 0 to the body; for example, the
	 * third dummy (index 2) lands in slot 3.
	 */
	protected static final int eGROUP_WEAPON_OFFSET	= 1;
	public static final int eGROUP_WEAPON_DUMMY_FRONT_0	= 0;
	public static final int eGROUP_WEAPON_DUMMY_FRONT_1	= 1;
	public static final int eGROUP_WEAPON_DUMMY_FRONT_2	= 2;
	// ディレイ
	protected static final int eDELAY_CORE_PARTICLE			= 1;
	/**
	 * With a delay of 0 the point counter is reset to 0 each time it emits, so a point particle is
	 * emitted on every UpdateEffect call.
	 */
	protected static final int eDELAY_CORE_POINT_PARTICLE	= 0;
	protected static final int eDELAY_DESTROY 				= 54;
	// ウェポン
	public static final int eGROUP_WEAPON_DUMMY_NUMBERS = eGROUP_WEAPON_DUMMY_FRONT_2 + 1;
	
	
	//-------------------------------------------------------------------------
	// 変数
	//-------------------------------------------------------------------------
	// カウンター
	protected int m_iCounterCore			= eDELAY_CORE_PARTICLE;
	protected int m_iCounterCorePoint		= eDELAY_CORE_POINT_PARTICLE;
	// ウェポンダミー
	protected int m_iWeaponDummyIndex		= 0;
	
	// ノード
	protected ModelNode2D m_kNodeCore		= null;
	/**
	 * Both nodes are cached in OnCreate from the body model's "eye" and "direction" tags and are
	 * dereferenced every update, so the model must contain both tags.
	 */
	protected ModelNode2D m_kNodeDirection	= null;
	
	// 作業用
	protected Vec3 m_vCoreParticlePosition				= null;
	/**
	 * Holds a vector of length 0.15, recomputed every update by UpdateGravitationVelocity and
	 * handed to each core particle.
	 */
	protected Vec3 m_vCoreParticlevGravitationVelocity	= null;
	protected Vec3 m_vParticlePositionTemp				= null;
	
	
	//=========================================================================
	// オブジェクト関数
	//=========================================================================
	
	//-------------------------------------------------------------------------
	// GameObjectの仮想関数
	//-------------------------------------------------------------------------

	/// 初期化
	@Override
	protected boolean OnInitialize()
	{
		// Node references and work vectors are left null here and are filled only by OnCreate, so
		// the update paths that dereference them rely on OnCreate having succeeded.
		m_eBossStatePhase = eBossStatePhase.eSTATE_UNKNOWN;
		
		// ウェポンダミー
		m_iWeaponDummyIndex	= 0;
		
		// ノード
		m_kNodeCore			= null;
		m_kNodeDirection	= null;
		
		// 作業用
		m_vCoreParticlePosition				= null;
		m_vCoreParticlevGravitationVelocity	= null;
		m_vParticlePositionTemp				= null;
		
		// カウンター
		m_iCounterCore			= eDELAY_CORE_PARTICLE;
		m_iCounterCorePoint		= eDELAY_CORE_POINT_PARTICLE;
		
		return true;
	}

	/// 終了
	@Override
	protected boolean OnTerminate()
	{
		// Resets the same fields to the same values as OnInitialize, so a terminated unit is back
		// in its pre-create state.
		m_eBossStatePhase = eBossStatePhase.eSTATE_UNKNOWN;
		
		// ウェポンダミー
		m_iWeaponDummyIndex	= 0;
		
		// ノード
		m_kNodeCore			= null;
		m_kNodeDirection	= null;
		
		// 作業用
		m_vCoreParticlePosition				= null;
		m_vCoreParticlevGravitationVelocity	= null;
		m_vParticlePositionTemp				= null;
		
		// カウンター
		m_iCounterCore			= eDELAY_CORE_PARTICLE;
		m_iCounterCorePoint		= eDELAY_CORE_POINT_PARTICLE;

		return true;
	}

	/// 生成
	@Override
	protected boolean OnCreate( UnitData kUnitData )
	{
		// Dummy slots are assigned by this running count, not by the group's position in the unit
		// data.
		m_iWeaponDummyIndex	= 0;
		// Asks for all three dummy slots before any group is built, because the tag 11
		// case writes dummies by index.
		boolean bIsResult = CreatePropsGroupWeaponDummy( eGROUP_WEAPON_DUMMY_NUMBERS );
		if ( bIsResult == false )
		{
			return false;
		}
		
		// The array is sized from the data, so it must have room for the body at slot 0 plus one
		// slot per dummy from eGROUP_WEAPON_OFFSET onward.
		m_iPropsGroupNumbers	= kUnitData.GetPropsGroupNumbers();
		m_akPropsGroup			= new PropsGroup[m_iPropsGroupNumbers];
		for ( int i = 0; i < m_iPropsGroupNumbers; ++i )
		{
			m_akPropsGroup[i]	= null;
		}
		
		// Groups are built in data order. The body group must come before any tag-11 group,
		// because a dummy is parented to m_kPropsNodeKinematics, which only the body case sets.
		for ( int i = 0; i < m_iPropsGroupNumbers; ++i )
		{
			UnitPropsGroupData my_kUnitPropsGroupData = kUnitData.GetPropsGroup( i
				);
			PropsGroupData my_kPropsGroupData =
				my_kUnitPropsGroupData.GetPropsGroupData();
			bIsResult = CreatePropsGroup( my_kPropsGroupData,
										my_kUnitPropsGroupData.GetPropsGroupTagId(),
										my_kUnitPropsGroupData.GetFileName() );
			// Any group failure aborts creation at once, leaving the later slots null.
			if ( bIsResult == false )
			{
				return false;
			}
		}
		
		// Requires the body group in slot 0; the model of its first props node supplies every node
		// looked up below.
		ModelNode2D my_kRootNode = m_akPropsGroup[0].GetPropsNode( 0 ).GetModel2D().GetRootNode();
		ModelNode2D my_kNode = (ModelNode2D) Node.FindNode( my_kRootNode, PropsNodeDefine.TagNameToId(
			"leg_front_up" ) );
		// The front and back upper leg nodes are hidden by turning drawing off on each.
		my_kNode.SetEnableDraw( false, false );
		my_kNode = (ModelNode2D) Node.FindNode( my_kRootNode, PropsNodeDefine.TagNameToId( "leg_back_up" ) );
		my_kNode.SetEnableDraw( false, false );
		
		m_kNodeCore			= (ModelNode2D) Node.FindNode( my_kRootNode, PropsNodeDefine.TagNameToId( "eye" ) );
		m_kNodeDirection	= (ModelNode2D) Node.FindNode( my_kRootNode, PropsNodeDefine.TagNameToId( "direction" ) );
		m_vCoreParticlePosition				= new Vec3();
		m_vCoreParticlevGravitationVelocity	= new Vec3();
		m_vParticlePositionTemp				= new Vec3();
		
		m_kPropsNodeKinematics.ApplyMotion( Props.eMotion.eMOTION_STAND, true );
		
		m_iCounterCore		= eDELAY_CORE_PARTICLE;
		m_iCounterCorePoint	= eDELAY_CORE_POINT_PARTICLE;
		
		// The phase moves to prologue only after every step above has succeeded.
		m_eBossStatePhase = eBossStatePhase.eSTATE_PROLOGUE;
		
		return true;
	}
	
	/// 生成
	protected boolean CreatePropsGroup( PropsGroupData kPropsGroupData,
									 final int iPropsGroupTagId, final String kPropsGroupModelFileName )
	{
		boolean bIsResult = true;
		
		// Tags other than 0 and 11 match no case, so nothing is created, true is returned and
		// their slot stays null.
		switch( iPropsGroupTagId )
		{
		// グループ
		case eGROUP_BODY:
			{
				// 作成
				PropsGroupMonsterGeneric kPropsGroup = new PropsGroupMonsterGeneric();
				bIsResult = CreatePropsGroup( kPropsGroup, kPropsGroupData,
											  null, iPropsGroupTagId, kPropsGroupModelFileName );
				if ( bIsResult == false )
				{
					return false;
				}
				
				m_akPropsGroup[eGROUP_BODY]	= kPropsGroup;
				// The first node of the body group becomes the kinematics node used for motions,
				// target rotation and the camera lookup in the particle helpers.
				m_kPropsNodeKinematics	= m_akPropsGroup[eGROUP_BODY].GetPropsNode( 0 );
			}
			
			break;
			
		// ウェポンダミー
		case 11:
			{
				// 作成
				PropsGroupWeaponDummy kPropsGroupWeaponDummy = new PropsGroupWeaponDummy();
				bIsResult = CreatePropsGroup( kPropsGroupWeaponDummy, kPropsGroupData, m_kPropsNodeKinematics,
											  iPropsGroupTagId, kPropsGroupModelFileName );
				if ( bIsResult == false )
				{
					return false;
				}
				
				// ユニット登録
				kPropsGroupWeaponDummy.SetOwnerUnit( this );
				
				// ダミー登録
				bIsResult = CreatePropsGroupWeaponDummy( kPropsGroupData, kPropsGroupWeaponDummy );
				if ( bIsResult == false )
				{
					return false;
				}
				kPropsGroupWeaponDummy.SetGameCamera( m_kGameCamera );
				// The index is advanced only after the dummy is registered, so the next tag-11
				// group gets the following slot.
				++m_iWeaponDummyIndex;
			}
			
			break;
		}
		
		return bIsResult;
	}
	
	protected boolean CreatePropsGroupWeaponDummy( PropsGroupData kPropsGroupData,
												PropsGroupWeaponDummy kPropsGroup )
	{
		// Writes the dummy into both arrays at the current index; for example, with index 1 it
		// fills m_akPropsGroup[2] and m_akPropsGroupWeaponDummy[1].
		m_akPropsGroup[m_iWeaponDummyIndex + eGROUP_WEAPON_OFFSET] = kPropsGroup;
		m_akPropsGroupWeaponDummy[m_iWeaponDummyIndex]	= kPropsGroup;
		return true;
	}

	//-------------------------------------------------------------------------
	// Unitの仮想関数
	//-------------------------------------------------------------------------

	@Override
	protected boolean OnCreateExtend()
	{
		return true;
	}

	@Override
	protected boolean OnReload()
	{
		return true;
	}

	@Override
	protected void OnResurrection( Vec3 vPosition, Vec3 vDirection )
	{
		// Only the core counter is restored; the point counter's delay is 0, so it is already 0
		// after any update.
		m_iCounterCore		= eDELAY_CORE_PARTICLE;

	}

	@Override
	protected boolean OnUpdate()
	{
		// 状態更新
		boolean bIsResult = UpdateState();
		if ( bIsResult == false )
		{
			return false;
		}
		
		// エフェクト更新
		bIsResult = UpdateEffect();
		if ( bIsResult == false )
		{
			return false;
		}
		
		return true;
	}

	protected boolean UpdateMoveRotation()
	{
		// 移動回転しない
		return true;
	}
	
	protected boolean UpdateEffect()
	{
		// The vector is recomputed before emission, so the core particle in this update uses the
		// current direction node position.
		UpdateGravitationVelocity();
		// With eDELAY_CORE_PARTICLE at 1 the counter runs 1, then 0 (emit and reset to 1), then 1,
		// then 0, so a core particle is attached every second update. The helpers' results are not
		// passed on; this method returns true.
		if ( m_iCounterCore == 0 )
		{
			m_iCounterCore = eDELAY_CORE_PARTICLE;
			AttachCoreParticleToNode();
		}
		else
		{
			--m_iCounterCore;
		}
		if ( m_iCounterCorePoint == 0 )
		{
			m_iCounterCorePoint = eDELAY_CORE_POINT_PARTICLE;
			AttachCorePointParticleToNode();
		}
		else
		{
			--m_iCounterCorePoint;
		}
		
		return true;
	}

	protected boolean UpdateState()
	{
		// 移動
		boolean bIsResult = UpdateStateMove();
		if ( bIsResult == false )
		{
			return false;
		}
			
		// 武器
		bIsResult = UpdateStateWeapon();
		if ( bIsResult == false )
		{
			return false;
		}
		
		// 死亡
		bIsResult = UpdateStateDead();
		if ( bIsResult == false )
		{
			return false;
		}
		return true;
	}

	protected boolean UpdateStateMove()
	{
		// The force is the move direction scaled by m_fMoveForceScaleOffset; for example,
		// direction (0,1,0) with scale 2 gives (0,2,0), which is then handed to UpdateMoveForce.
		m_vMoveForce.Scale( m_vMoveDirection, m_fMoveForceScaleOffset );
		UpdateMoveForce( m_vMoveForce );
		return true;
	}
	
	protected boolean UpdateStateWeapon()
	{
		for ( int i = 0; i < m_iPropsGroupWeaponDummyNumbers; ++i )
		{
			// The button is cleared right after it is handled, so one press starts one fire
			// sequence rather than restarting it on every update.
			if ( IsButtonOn( m_aButtonWeaponDummyFire[i] ) != false )
			{
				ApplyStateWeaponFire( i );
				m_aButtonWeaponDummyFire[i]	= GameDefine.eButton.eBUTTON_OFF;
			}
			
			// This runs for every dummy on every update, so a sequence started just above advances
			// within the same call.
			boolean bIsResult = UpdateStateWeaponFire( i );
			if ( bIsResult == false )
			{
				return false;
			}
		}
		return true;
	}
	
	protected void ApplyStateWeaponFire( int i )
	{
		m_kPropsNodeKinematics.SetEnableTargetRotation( m_bEnableTargetRotation );
		m_aStateWeaponDummy[i] = eState.eSTATE_WEAPON_FIRE_BEGIN;
	}
	
	protected boolean UpdateStateWeaponFire( int i )
	{
		switch( m_aStateWeaponDummy[i] )
		{
		// BEGIN lasts a single step: it switches to FIRE and calls Fire once.
		case eSTATE_WEAPON_FIRE_BEGIN:
			{
				m_aStateWeaponDummy[i] = eState.eSTATE_WEAPON_FIRE;
				
				PropsGroupWeapon kPropsGroupWeapon = m_akPropsGroupWeaponDummy[i];
				if ( kPropsGroupWeapon != null )
				{
					kPropsGroupWeapon.Fire();
				}
			}
			break;
		case eSTATE_WEAPON_FIRE:
			{
				PropsGroupWeapon kPropsGroupWeapon = m_akPropsGroupWeaponDummy[i];
				boolean bIsFire = false;
				// A null dummy counts as still firing, so its state stays in FIRE; only a non-null
				// dummy whose IsFire returns false moves to FIRE_END.
				if ( kPropsGroupWeapon != null )
				{
					bIsFire	= kPropsGroupWeapon.IsFire();
				}
				else
				{
					bIsFire = true;
				}
				
				if ( bIsFire == false )
				{
					m_aStateWeaponDummy[i] = eState.eSTATE_WEAPON_FIRE_END;
				}
			}
			break;
		}
		return true;
	}
	
	@Override
	protected void OnUpdateStateDead()
	{
	}
	
	protected void UpdateGravitationVelocity()
	{
		// Example: a direction node at (10,0,0) and a unit position of (0,0,0) give (10,0,0),
		// which is normalized to (1,0,0) and scaled to (-0.15,0,0). The result points from the
		// direction node back toward the unit and has length 0.15.
		m_kNodeDirection.GetWorld().GetTranslate( this.m_vCoreParticlevGravitationVelocity );
		Vec3 vVec = this.m_vCoreParticlevGravitationVelocity;
		vVec.Subtract( vVec, GetPosition() );
		vVec.Normalize( vVec );
		vVec.Scale( vVec, -0.15f );
	}
	
	@Override
	protected boolean OnDraw()
	{
		if ( DrawCharacter() == false )
		{
			return false;
		}
		return true;
	}

	@Override
	public boolean UpdateControl( final GameDefine.eControl eMainControl, final float fMainControlX, final float fMainControlY, final float fMainControlZ,
								  final GameDefine.eControl eSubControl, final float fSubControlX, final float fSubControlY, final float fSubControlZ,
								  final int lMainControlData0, final int lMainControlData1, final int lSubControlData0, final int lSubControlData1,
								  final String kString, final GameObject kParricipant )
	{
		// All control handling is passed to UpdateControlUnitMonster, and its failure is returned
		// as false.
		boolean bIsResult = UpdateControlUnitMonster( eMainControl, fMainControlX, fMainControlY, fMainControlZ,
													  eSubControl, fSubControlX, fSubControlY, fSubControlZ,
													  lMainControlData0, lMainControlData1, lSubControlData0, lSubControlData1,
													  kString, kParricipant );
		if ( bIsResult == false )
		{
			return false;
		}
		return true;
	}

	@Override
	protected boolean OnUpdateControl( final GameDefine.eControl eMainControl, final float fMainControlX, final float fMainControlY, final float fMainControlZ,
									   final GameDefine.eControl eSubControl, final float fSubControlX, final float fSubControlY, final float fSubControlZ,
									   final int lMainControlData0, final int lMainControlData1, final int lSubControlData0, final int lSubControlData1,
									   final GameObject kParricipant )
	{
		switch( eMainControl )
		{
		// シアターモーション
		case eCONTROL_THEATER_MOTION:
			{
				// Values 0 to 2 pass true to ApplyMotion and values 4 to 7 pass false; 3 and any
				// other value leave the motion unchanged.
				switch( lMainControlData0 )
				{
				// スタンド
				case 0:
					{
						Props.eMotion eMotionType = Props.eMotion.eMOTION_STAND;
						m_kPropsNodeKinematics.ApplyMotion( eMotionType, true );
					}
					break;
				// 前進
				case 1:
					{
						Props.eMotion eMotionType = Props.eMotion.eMOTION_MOVE_FORWARD;
						m_kPropsNodeKinematics.ApplyMotion( eMotionType, true );
					}
					break;
				// 後退
				case 2:
					{
						Props.eMotion eMotionType = Props.eMotion.eMOTION_MOVE_BACKWARD;
						m_kPropsNodeKinematics.ApplyMotion( eMotionType, true );
					}
					break;
				// プライマリ
				case 4:
					{
						Props.eMotion eMotionType = Props.eMotion.eMOTION_FIRE_PRIMARY;
						m_kPropsNodeKinematics.ApplyMotion( eMotionType, false );
					}
					break;
				// セカンダリ
				case 5:
					{
						Props.eMotion eMotionType = Props.eMotion.eMOTION_FIRE_SECONDARY;
						m_kPropsNodeKinematics.ApplyMotion( eMotionType, false );
					}
					break;
				// フォースキャノン
				case 6:
					{
						Props.eMotion eMotionType = Props.eMotion.eMOTION_FORCE_CANNON_FIRE;
						m_kPropsNodeKinematics.ApplyMotion( eMotionType, false );
					}
					break;
				// メレーリフレクト
				case 7:
					{
						Props.eMotion eMotionType = Props.eMotion.eMOTION_MELEE_REFLECT;
						m_kPropsNodeKinematics.ApplyMotion( eMotionType, false );
					}
					break;
				}
			}
			break;
		}
		return true;
	}

	@Override
	public boolean UpdatePacket( GameDefine.ePacket ePacketId )
	{
		return true;
	}
	
	@Override
	protected void ApplyStateDefault()
	{
		// Target rotation is enabled on both the unit and its kinematics node; ApplyStateDead
		// turns both off.
		SetEnableTargetRotation( true );
		m_kPropsNodeKinematics.SetEnableTargetRotation( true );
		m_bEnableShotTest = true;
		
		m_eState = eState.eSTATE_STAND;
	}
	
	@Override
	protected void ApplyStateDead()
	{
		m_eState = eState.eSTATE_DEAD;
		// Destruction starts at phase 0 with counter 1 and fade-out enabled, and laser shots are
		// cleared at the same time.
		m_iCounterDestroy	= 1;
		m_iDestroyPhase	= 0;
		m_bEnableDestroyFadeOut	= true;
		m_kShotManager.ClearLaserShot();
		SetEnableTargetRotation( false );
		m_kPropsNodeKinematics.SetEnableTargetRotation( false );
	}
	
	private boolean AttachCoreParticleToNode()
	{
		Camera kGameCamera = m_kPropsNodeKinematics.GetCamera();
		// Without a camera no particle is added and true is returned, so a missing camera is not
		// treated as an error.
		if ( kGameCamera == null )
		{
			return true;
		}
		
		m_kNodeCore.GetWorld().GetTranslate( m_vCoreParticlePosition );
		// The particle starts at the eye node's world position and receives the gravitation
		// vector, whereas the point particle below passes null in that place.
		boolean bIsResult = m_kParticleManager.AddParticle( m_vCoreParticlePosition,
			null, null, null, null, null,
			m_vCoreParticlevGravitationVelocity,
			6, m_kRandom,
			kGameCamera );
		if ( bIsResult == false )
		{
			return false;
		}
		return true;
	}
	
	private boolean AttachCorePointParticleToNode()
	{
		Camera kGameCamera = m_kPropsNodeKinematics.GetCamera();
		if ( kGameCamera == null )
		{
			return true;
		}
		
		// The same position vector as the core particle is reused and overwritten here with the
		// eye node's current world position.
		m_kNodeCore.GetWorld().GetTranslate( m_vCoreParticlePosition );
		boolean bIsResult = m_kParticleManager.AddParticle( m_vCoreParticlePosition,
			null, null, null, null, null, null,
			8, m_kRandom,
			kGameCamera );
		if ( bIsResult == false )
		{
			return false;
		}
		return true;
	}
	
}
