/*
 * Provides the shared base for boss units: each lifecycle step (Initialize, Create, Reload,
 * Resurrection, Update, Draw, Terminate) runs common work and then calls abstract On* hooks that a
 * subclass supplies, stopping at the first step that returns false. Create pulls the camera,
 * particle and audio managers from the unit data, lets OnCreate set the weapon-dummy count, sizes
 * the per-dummy button and state arrays from that count, and builds a boss property. Each Update
 * advances the kinematics node, every weapon dummy and the subclass hook, plays the appearance
 * sound once, and stores the current state and inputs as the previous frame's values.
 * UpdateStateDead runs a frame-counted destruction sequence of explosions, camera shakes and
 * sounds, and ends by flagging the unit as destroyable.
 */
package com.quavaren.spiraltempest.unit.common;

import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.library.physics3d.Collision;
import com.quavaren.spiraltempest.camera.GameCameraBattle;
import com.quavaren.spiraltempest.common.GameDefine;
import com.quavaren.spiraltempest.common.GameObject;
import com.quavaren.spiraltempest.props.Props;
import com.quavaren.spiraltempest.props.group.PropsGroupWeapon;
import com.quavaren.spiraltempest.unit.common.data.UnitData;
import com.quavaren.spiraltempest.unit.common.data.UnitPropertyData;
import com.quavaren.spiraltempest.unit.common.property.UnitBossProperty;

public abstract class UnitBoss extends Unit
{

	public static final int	eMOTION_STAND	 = 0;
	public static final int	eMOTION_MOVE_0		 = 1;
	public static final int	eMOTION_MOVE_1		 = 2;
	public static final int	eMOTION_MOVE_2		 = 3;
	public static final int	eMOTION_FIRE_0	 = 4;
	public static final int	eMOTION_FIRE_1	 = 5;
	public static final int	eMOTION_FIRE_2	 = 6;
	public static final int	eMOTION_EXT_0	 = 7;

	/**
	 * Allocated in Create and zeroed in Resurrection, so Resurrection must not run before Create.
	 */
	protected Vec3			m_vMoveForce							 = null;
	/**
	 * Index of the active weapon dummy, set by a weapon-select control; it indexes the dummy
	 * arrays directly, so it must stay within zero to the dummy count minus one.
	 */
	protected int			m_iUseWeaponDummy						 = 0;
	/**
	 * One entry per weapon dummy, created only when the dummy count is nonzero and starting at
	 * eBUTTON_OFF; a weapon-fire control turns on the entry of the active dummy.
	 */
	protected GameDefine.eButton[]		m_aButtonWeaponDummyFire				 = null;
	protected eState[]		m_aStateWeaponDummy						 = null;
	protected UnitBossProperty	m_kPropertyBoss							= null;

	/**
	 * Stays true until the first Update plays the appearance sound; Initialize, Terminate and
	 * Resurrection set it again.
	 */
	protected boolean m_bIsAppearance = true;

	/**
	 * Frame countdown and phase index for the death sequence; Resurrection sets both to zero.
	 */
	protected int		m_iCounterDestroy			 = 0;
	protected int		m_iDestroyPhase				 = 0;

	protected boolean	m_bEnableDestroyFadeOut		= false;

	public static final int	eAPPEARANCE_MAXIMUM			= 120;
	protected Vec3			m_vParticlevGravitationVelocity	= null;
	/**
	 * Scratch vector reused for every explosion position, so no vector is allocated per effect.
	 */
	protected Vec3			m_vParticlePositionTemp			= null;

	public UnitBoss()
	{

	}

	public boolean Initialize()
	{
		boolean	bResult = true;


		do
		{
			bResult = InitializeCharacter();
			if( !bResult ) break;


			bResult = OnInitialize();
			if( !bResult ) break;

			// Fields are reset only after both initialization steps succeed; on failure they keep
			// their earlier values.
			m_vMoveForce					 = null;
			m_kPropertyBoss						 = null;
			m_iUseWeaponDummy						 = 0;
			m_aButtonWeaponDummyFire				 = null;
			m_aStateWeaponDummy						 = null;
			m_vParticlevGravitationVelocity	 = null;
			m_vParticlePositionTemp			 = null;

			m_bIsAppearance = true;

		} while (false);


		return bResult;
	}

	public boolean Terminate()
	{
		boolean	bResult = true;


		do
		{
			// The dummy arrays are dropped before character teardown, so they are null even when
			// TerminateCharacter or OnTerminate fails.
			if( m_aButtonWeaponDummyFire != null )
			{
				for( int i=0; i<m_iPropsGroupWeaponDummyNumbers; ++i )
				{
					m_aButtonWeaponDummyFire[ i ] = null;
					m_aStateWeaponDummy[ i ] = null;
				}

				m_aButtonWeaponDummyFire = null;
				m_aStateWeaponDummy = null;
			}


			bResult = TerminateCharacter();
			if( !bResult ) break;


			bResult = OnTerminate();
			if( !bResult ) break;

			m_vMoveForce					 = null;
			m_kPropertyBoss						 = null;
			m_iUseWeaponDummy						 = 0;
			m_vParticlevGravitationVelocity	 = null;
			m_vParticlePositionTemp			 = null;

			m_bIsAppearance = true;

		} while (false);


		return bResult;
	}

	/**
	 *	作成.
	 *	@param	kUnitData	ユニットデータ
	 *	@return	TRUE:成功 / FALSE:失敗
	 */
	public boolean Create( UnitData kUnitData )
	{
		boolean	bResult = true;


		do
		{
			m_kGameCamera					 = kUnitData.GetGameCamera();
			m_kParticleManager				 = kUnitData.GetParticleManager();
			m_kAudio2DManager				 = kUnitData.GetAudio2DManager();

			// Working vectors are allocated before OnCreate runs, so the subclass hook can already
			// use them.
			m_vMoveForce						 = new Vec3();
			m_vParticlevGravitationVelocity	 = new Vec3();
			m_vParticlePositionTemp			 = new Vec3();

			m_iUseWeaponDummy						 = 0;


			bResult = OnCreate( kUnitData );
			if( !bResult ) break;


			// OnCreate must set m_iPropsGroupWeaponDummyNumbers before this point; with a count of
			// zero both arrays stay null, and any weapon-fire control would then fail.
			if( m_iPropsGroupWeaponDummyNumbers != 0 )
			{
				m_aButtonWeaponDummyFire = new GameDefine.eButton[ m_iPropsGroupWeaponDummyNumbers ];
				for( int i=0; i<m_iPropsGroupWeaponDummyNumbers; ++i ){ m_aButtonWeaponDummyFire[ i ] = GameDefine.eButton.eBUTTON_OFF; }

				m_aStateWeaponDummy = new eState[ m_iPropsGroupWeaponDummyNumbers ];
				for( int i=0; i<m_iPropsGroupWeaponDummyNumbers; ++i ){ m_aStateWeaponDummy[ i ] = eState.eSTATE_UNKNOWN; }
			}


			// The property is built after the dummies, and ApplyStateDefault runs only when every
			// earlier step has succeeded.
			bResult = CreateProperty( kUnitData.GetPropertyData() );
			if( !bResult ) break;


			bResult = OnCreateExtend();
			if( !bResult ) break;


			ApplyStateDefault();
		} while (false);

		return bResult;
	}

	protected boolean CreateProperty( UnitPropertyData kPropertyData )
	{
		boolean		bResult		 = false;
		UnitBossProperty	kUnitProperty = null;


		do
		{
			// The new property replaces m_kProperty and m_kPropertyBoss only if both its
			// Initialize and Create succeed; otherwise the previous references stay.
			kUnitProperty = new UnitBossProperty();

			bResult = kUnitProperty.Initialize();
			if( !bResult ) break;

			bResult = kUnitProperty.Create( kPropertyData );
			if( !bResult ) break;

			m_kProperty = kUnitProperty;
			m_kPropertyBoss = kUnitProperty;
		} while (false);

		return bResult;
	}

	/**
	 *	再生成.
	 *	@return	TRUE:成功 / FALSE:失敗
	 */
	public boolean Reload()
	{
		boolean	bResult = true;


		do
		{

			// Reloads the property, then each props group, then each non-null weapon dummy, then
			// the subclass; the first failure stops the chain.
			if( m_kProperty != null )
			{
				bResult = m_kProperty.Reload();
				if( !bResult ) break;
			}

			if( m_akPropsGroup != null )
			{
				for( int i=0; i<m_iPropsGroupNumbers; ++i )
				{
					bResult = m_akPropsGroup[ i ].Reload();
					if( !bResult )break;
				}
				// The inner break leaves only the for loop, so this second check is what carries a
				// group failure out of the do block.
				if( !bResult ) break;
			}

			if( m_akPropsGroupWeaponDummy != null )
			{
				for( int i=0; i<m_iPropsGroupWeaponDummyNumbers; ++i )
				{
					if( m_akPropsGroupWeaponDummy[ i ] == null ) continue;
					bResult = m_akPropsGroupWeaponDummy[ i ].Reload();
					if( !bResult ) break;
				}
				if( !bResult ) break;
			}

			bResult = OnReload();
			if( !bResult ) break;

		} while (false);

		return bResult;
	}

	/**
	 *	リセット.
	 */
	public void Resurrection( Vec3 v3EnterPosition, Vec3 v3EnterRotation )
	{
		// Character state is restored first, then the subclass places the unit at the entry
		// position and rotation, and only then are force, death counters and appearance reset.
		ResurrectionCharacter();

		OnResurrection( v3EnterPosition, v3EnterRotation );
		m_vMoveForce.Set( 0.0f, 0.0f, 0.0f );

		m_iCounterDestroy	= 0;
		m_iDestroyPhase		= 0;

		m_bIsAppearance = true;

		ApplyStateDefault();
	}

	/**
	 *	更新
	 *	@return	TRUE:成功 / FALSE:失敗
	 */
	public boolean Update()
	{
		// Without a kinematics node nothing is updated, but the frame still counts as a success.
		if( m_kPropsNodeKinematics == null ) return true;


		if( !m_kPropsNodeKinematics.Update() )
		{
			return false;
		}

		// Every frame, each non-null dummy is given the current shot manager, target and reversal
		// before it updates, so changes to these reach the weapons at once.
		for( int i=0; i<m_iPropsGroupWeaponDummyNumbers; ++i )
		{
			PropsGroupWeapon	kPropsGroupWeapon = m_akPropsGroupWeaponDummy[ i ];
			if( kPropsGroupWeapon != null )
			{
				kPropsGroupWeapon.SetShotManager( m_kShotManager );
				kPropsGroupWeapon.SetTargetUnit( m_kUnitTarget );
				kPropsGroupWeapon.SetReversal( IsReversal() );

				if( !kPropsGroupWeapon.Update() )
				{
					return false;
				}
			}
		}

		if( !OnUpdate() )
		{
			return false;
		}

		UpdateTargetCount();
		UpdateAppearance();

		// Remembers this frame's state, move, direction and button values as the previous ones;
		// this runs only when every earlier update succeeded.
		m_eStateBefore					 = m_eState;
		m_eMoveBefore					 = m_eMove;
		m_eControlDirectionBefore		 = m_eControlDirection;
		m_eButtonWeaponPrimaryBefore	 = m_eButtonWeaponPrimary;
		m_eButtonWeaponSecondaryBefore	 = m_eButtonWeaponSecondary;
		m_eButtonDashBefore			     = m_eButtonDash;

		return true;
	}

	protected boolean UpdateAppearance()
	{
		if( m_bIsAppearance )
		{
			if( m_kAudio2DManager != null )
			{
				// Runs on the first Update after creation or resurrection, provided an audio
				// manager is present.
				m_kAudio2DManager.PlayOnLoadSound(
					"wav_se_sonicboom_001",
					"wav_se_sonicboom_001",
					"raw",
					120 );
			}
			m_bIsAppearance= false;
		}


		return true;
	}

	/**
	 *	死亡状態更新.
	 *	@return	TRUE:成功 / FALSE:失敗
	 */
	protected boolean UpdateStateDead()
	{
		// Each phase counts m_iCounterDestroy down once per frame and spends one more frame at
		// zero to load the next count; for example, phase 1 gets 15, which gives 15 frames of
		// bursts and one frame to switch.
		switch( m_eState )
		{
		case eSTATE_DEAD:

			switch( m_iDestroyPhase )
			{
			case 0:

				// After Resurrection the counter is zero, so phase 0 usually moves straight on
				// without adding effect 26.
				if( m_iCounterDestroy == 0 )
				{
					m_iCounterDestroy = 15;
					++m_iDestroyPhase;
				}
				else
				{
					AddDestroyEffect( 26 );
					--m_iCounterDestroy;
				}
				break;

			//	連続爆発
			case 1:

				if( m_iCounterDestroy == 0 )
				{
					m_iCounterDestroy = 39;
					++m_iDestroyPhase;
				}
				else
				{
					// With the counter at 15 down to 1 and an interval of 4, bursts fire at 12, 8
					// and 4, with offsets of up to half a unit.
					UpdateDestroyEffectExplosion_001( 4, 50 );
					--m_iCounterDestroy;
				}
				break;

			//	連続爆発
			case 2:

				if( m_iCounterDestroy == 0 )
				{
					m_iCounterDestroy = 26;
					++m_iDestroyPhase;
				}
				else
				{
					UpdateDestroyEffectExplosion_001( 2, 150 );
					--m_iCounterDestroy;
				}
				break;

			//	連続爆発
			case 3:

				// Phase 3 adds effect 24 and a burst on each of its 26 frames, then shakes the
				// camera and gives phase 4 a count of 3.
				if( m_iCounterDestroy == 0 )
				{
					if( m_kGameCamera != null )
					{
						( (GameCameraBattle)m_kGameCamera ).ApplyShake(
							0.0f,
							0.04f,
							0.3f,
							130.0f,
							0.0f );
					}

					m_iCounterDestroy = 3;
					++m_iDestroyPhase;
				}
				else
				{
					AddDestroyEffect( 24 );
					UpdateDestroyEffectExplosion_001( 1, 200 );
					--m_iCounterDestroy;
				}
				break;

			case 4:

				// Phase 4 lasts four frames: at count 3 it adds effects 27, 21 and 22; at counts 2
				// and 1 it adds effect 22 and falls through to the default decrement; at 0 it
				// plays the dead sound and gives phase 5 a count of 13.
				switch( m_iCounterDestroy )
				{
				case 0:
					{
						PlayDeadSound( 3 );

						m_iCounterDestroy = 13;
						++m_iDestroyPhase;
					}
					break;

				case 3:
					{
						AddDestroyEffect( 27 );
						AddDestroyEffect( 21 );
						AddDestroyEffect( 22 );
					}
					--m_iCounterDestroy;
					break;

				case 2:
				case 1:

					AddDestroyEffect( 22 );

				default:

					--m_iCounterDestroy;
					break;
				}
				break;

			case 5:

				if( m_iCounterDestroy == 0 )
				{
					if( m_bEnableDestroyFadeOut )
					{
						AddDestroyEffect( 30 );
					}

					++m_iDestroyPhase;
				}
				else
				{
					UpdateDestroyEffectExplosion_001( 1, 200 );
					// With the counter at 12 down to 1 and an interval of 3, the centred burst
					// fires at 12, 9, 6 and 3.
					UpdateDestroyEffectExplosion_002( 3 );
					--m_iCounterDestroy;
				}
				break;

			//	破壊可能に
			case 6:

				// The last phase sets the flag on every frame from here on; the phase does not
				// advance further.
				m_bEnableDestroy = true;
				break;
			}

			// The subclass hook runs on every dead frame, after that frame's phase step.
			OnUpdateStateDead();
			break;

		case eSTATE_UNKNOWN:

			break;

		default:

			// Any state other than dead or unknown checks hit points, so m_kPropertyBoss must be
			// set by then; reaching zero starts the death sequence at whatever phase and counter
			// Resurrection left, normally zero.
			if( m_kPropertyBoss.GetHp() <= 0 )
			{
				ApplyStateDead();
				PlayDeadSound( 1 );

				if( m_kGameCamera != null )
				{
					( (GameCameraBattle)m_kGameCamera ).ApplyShake(
						0.0f,
						0.2f,
						0.0125f,
						130.0f,
						0.0f );
				}
			}
			break;
		}

		return true;
	}

	/**
	 * 爆破エフェクトを設定.
	 */
	protected boolean UpdateDestroyEffectExplosion_001( int iInterval, int iRange )
	{
		boolean	bUpdate = false;

		// Returns false both on frames skipped by the interval and when adding a particle fails,
		// and the callers ignore the result.
		if( ( m_iCounterDestroy % iInterval ) == 0 )
		{
			// For a non-negative random value the offset lies between -iRange and iRange
			// hundredths; iRange 150 gives up to plus or minus 1.5 on X and Y, with no offset on
			// Z.
			float	fEffectOffsetX = ((float)( ( m_kRandom.Random() % ( iRange * 2 + 1 ) ) - iRange )) * 0.01f;
			float	fEffectOffsetY = ((float)( ( m_kRandom.Random() % ( iRange * 2 + 1 ) ) - iRange )) * 0.01f;
			m_vParticlePositionTemp.Set( fEffectOffsetX, fEffectOffsetY, 0.0f );
			m_vParticlePositionTemp.Add( m_vParticlePositionTemp, GetPosition() );

			do
			{
				// Adds effects 17, 18 and 9 at the same spot, and stops at the first one the
				// manager rejects.
				bUpdate = m_kParticleManager.AddParticle(
					m_vParticlePositionTemp,
					GetRotation(),
					GetScale(),
					null,
					null,
					null,
					null,
					17,
					m_kRandom,
					m_kPropsNodeKinematics.GetCamera() );
				if( !bUpdate ) break;

				bUpdate = m_kParticleManager.AddParticle(
					m_vParticlePositionTemp,
					GetRotation(),
					GetScale(),
					null,
					null,
					null,
					null,
					18,
					m_kRandom,
					m_kPropsNodeKinematics.GetCamera() );
				if( !bUpdate ) break;

				bUpdate = m_kParticleManager.AddParticle(
					m_vParticlePositionTemp,
					GetRotation(),
					GetScale(),
					null,
					null,
					null,
					null,
					 9,
					m_kRandom,
					m_kPropsNodeKinematics.GetCamera() );
				if( !bUpdate ) break;

			} while (false);

			if( !bUpdate ) return false;
		}

		return bUpdate;
	}

	/**
	 * 爆破エフェクトを設定.
	 */
	protected boolean UpdateDestroyEffectExplosion_002( int iInterval )
	{
		boolean	bUpdate = false;

		if( ( m_iCounterDestroy % iInterval ) == 0 )
		{
			// Unlike the first explosion, this burst sits at the unit's own position with no
			// random offset.
			m_vParticlePositionTemp.Set( 0.0f, 0.0f, 0.0f );
			m_vParticlePositionTemp.Add( m_vParticlePositionTemp, GetPosition() );

			do
			{
				bUpdate = m_kParticleManager.AddParticle(
					m_vParticlePositionTemp,
					GetRotation(),
					GetScale(),
					null,
					null,
					null,
					null,
					19,
					m_kRandom,
					m_kPropsNodeKinematics.GetCamera() );
				if( !bUpdate ) break;

				bUpdate = m_kParticleManager.AddParticle(
					m_vParticlePositionTemp,
					GetRotation(),
					GetScale(),
					null,
					null,
					null,
					null,
					23,
					m_kRandom,
					m_kPropsNodeKinematics.GetCamera() );
				if( !bUpdate ) break;

				bUpdate = m_kParticleManager.AddParticle(
					m_vParticlePositionTemp,
					GetRotation(),
					GetScale(),
					null,
					null,
					null,
					null,
					12,
					m_kRandom,
					m_kPropsNodeKinematics.GetCamera() );
				if( !bUpdate ) break;

				bUpdate = true;

			} while (false);

			if( !bUpdate ) return false;
		}

		return bUpdate;
	}

	/**
	 * コントロール更新.
	 */
	protected boolean UpdateControlUnitMonster(
		GameDefine.eControl	eControlDirect, float fValueUp, float fValueRight, float fValueAim,
		GameDefine.eControl	eControlArrow,  float fValueArrowUp, float fValueArrowRight, float fValueDash,
		int			iControlId,
		int			iControlQuickslot,
		int			iControlHotKey,
		int			iControlWeapon,
		String		strControlJoystick,
		GameObject	kGameObject )
	{
		boolean	bResult = true;

		do
		{
			// If the kinematics node has no move force, no control is handled and the call still
			// reports success.
			if( m_kPropsNodeKinematics.GetMoveForce() == null )
			{
				break;
			}

			// Transform is handled before movement, movement before weapons and target, and the
			// subclass hook runs last.
			bResult = UpdateControlTransform(
						  eControlDirect, fValueUp, fValueRight, fValueAim,
						  eControlArrow,  fValueArrowUp, fValueArrowRight, fValueDash );
			if( !bResult ) break;

			bResult = UpdateControlMove(
						  eControlDirect, fValueUp, fValueRight, fValueAim,
						  eControlArrow,  fValueArrowUp, fValueArrowRight, fValueDash );
			if( !bResult ) break;

			bResult = UpdateControlWeapon(
						  eControlDirect, fValueUp, fValueRight, fValueAim,
						  eControlArrow,  fValueArrowUp, fValueArrowRight, fValueDash,
						  iControlId,
						  iControlQuickslot,
						  iControlHotKey,
						  iControlWeapon,
						  strControlJoystick,
						  kGameObject );
			if( !bResult ) break;

			bResult = UpdateControlTarget( eControlDirect, kGameObject );
			if( !bResult ) break;

			bResult = OnUpdateControl(
						  eControlDirect, fValueUp, fValueRight, fValueAim,
						  eControlArrow,  fValueArrowUp, fValueArrowRight, fValueDash,
						  iControlId,
						  iControlQuickslot,
						  iControlHotKey,
						  iControlWeapon,
						  kGameObject );
			if( !bResult ) break;

		} while (false);

		return bResult;
	}

	/**
	 * コントロール更新(武器).
	 */
	public boolean UpdateControlWeapon(
		GameDefine.eControl		eControlDirect,
		float					fValueUp,
		float					fValueRight,
		float					fValueAim,
		GameDefine.eControl		eControlArrow,
		float					fValueArrowUp,
		float					fValueArrowRight,
		float					fValueDash,
		int						iControlId,
		int						iControlQuickslot,
		int						iControlHotKey,
		int						iControlWeapon,
		String					strControlJoystick,
		GameObject				kGameObject )
	{
		boolean	bResult = true;

		switch( eControlDirect )
		{
		case eCONTROL_WEAPON_SELECT:

			// The control id becomes the active dummy index for later fire and shot-data controls.
			m_iUseWeaponDummy = iControlId;
			break;

		case eCONTROL_WEAPON_FIRE:

			m_aButtonWeaponDummyFire[ m_iUseWeaponDummy ] = GameDefine.eButton.eBUTTON_ON;
			break;
		}


		switch( eControlDirect )
		{
		// Shot-data controls go only to the active dummy's weapon group; a null slot ignores them
		// and the call still succeeds.
		case eCONTROL_WEAPON_DATA_SHOT_LAUNCH:
		case eCONTROL_WEAPON_DATA_SHOT_BULLET:
		case eCONTROL_WEAPON_DATA_SHOT_MISSILE:
		case eCONTROL_WEAPON_DATA_SHOT_LASER:
			{
				PropsGroupWeapon	kPropsGroupWeapon = m_akPropsGroupWeaponDummy[ m_iUseWeaponDummy ];
				if( kPropsGroupWeapon != null )
				{
					bResult = kPropsGroupWeapon.UpdateControl(
						eControlDirect,
						fValueUp,
						fValueRight,
						fValueAim,
						eControlArrow,
						fValueArrowUp,
						fValueArrowRight,
						fValueDash,
						iControlId,
						iControlQuickslot,
						iControlHotKey,
						iControlWeapon,
						strControlJoystick,
						kGameObject );
					if( !bResult ) return false;
				}
			}
			break;
		}

		return true;
	}

	/**
	 *	描画
	 *	@return	TRUE:成功 / FALSE:失敗
	 */
	public boolean Draw()
	{
		boolean	bResult = true;


		do
		{
			bResult = OnDraw();
			if( !bResult ) break;

		} while( false );

		return bResult;
	}

	/**
	 * 近接判定.
	 */
	public Collision.eTest TestMelee( Collision kCollisionWeapon )
	{
		return Collision.eTest.eTEST_NONE;	//	TODO:衝突判定.
	}

	public Collision GetCollisionMelee( int iIndex )
	{
		return null;	//	TODO:衝突判定.
	}

	public int GetCollisionMeleeNumbers()
	{
		return 0;		//	TODO:衝突判定.
	}

	public void FigureMode( Props.eMotion eMotion )
	{
		//	運動機構状態変更.無視.
	}

	/**
	 * ターゲット回転を制御.
	 */
	public void  ApplyTargetRotation( boolean bEnable, boolean bEnableFrip )
	{
		// Passes both switches to the kinematics node, so the node must exist when this is called.
		m_kPropsNodeKinematics.SetEnableTargetRotation( bEnable );
		m_kPropsNodeKinematics.SetLockReversal( bEnableFrip );
	}

	/**
	 * ダメージガイド範囲の確認(何もしない).
	 */
	public void CheckDamageGuideRange( float fRange )
	{

	}

	/**
	 * スコアマネージャ作成
	 */
	protected boolean CreateScoreManager()
	{
		// No score manager is created for bosses; the call reports success.
		return true;
	}


	/**
	 * Create calls OnCreate before the dummy arrays and property exist, and OnCreateExtend after
	 * both.
	 */
	protected abstract boolean OnCreate( UnitData kUnitData );

	protected abstract boolean OnCreateExtend();

	protected abstract boolean OnInitialize();

	protected abstract boolean OnTerminate();

	protected abstract boolean OnUpdate();

	/**
	 * Called once per frame while the unit is dead, whatever the destruction phase.
	 */
	protected abstract void	OnUpdateStateDead();

	protected abstract boolean OnUpdateControl(
		GameDefine.eControl	eControlDirect, float fValueUp, float fValueRight, float fValueAim,
		GameDefine.eControl	eControlArrow,  float fValueArrowUp, float fValueArrowRight, float fValueDash,
		int			iControlId,
		int			iControlQuickslot,
		int			iControlHotKey,
		int			iControlWeapon,
		GameObject	kGameObject );

	protected abstract boolean  OnDraw();

	protected abstract boolean OnReload();

	protected abstract void OnResurrection( Vec3 v3EnterPosition, Vec3 v3EnterRotation );

}
