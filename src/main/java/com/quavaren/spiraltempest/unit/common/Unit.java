/*
 * Provides the abstract base for a combat unit. It holds the unit's action state, the per-frame
 * input buttons with previous-frame copies, a set of props groups, and a kinematics props node.
 * Transform, drawing and collision queries are delegated to that node. InitializeCharacter must
 * run before the rest because it allocates the scratch vectors that ResurrectionCharacter,
 * TestMove and LaunchCounterShot write into; ResurrectionCharacter later resets the same objects
 * in place, and TerminateCharacter releases them. Control input arrives through the UpdateControl*
 * methods, the IsEnable* gates decide from m_eState which actions are allowed, and CalculateDamage
 * splits damage between hit points and the force reactor depending on that same state.
 */
package com.quavaren.spiraltempest.unit.common;

import com.quavaren.library.audio.Audio2DManager;
import com.quavaren.library.graphic3d.camera.Camera;
import com.quavaren.library.graphic3d.mesh.Mesh;
import com.quavaren.library.graphic3d.shader.Shader;
import com.quavaren.library.graphic3d.type.Mat44;
import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.library.graphic3d.type.Vec4;
import com.quavaren.library.particle.ParticleManager;
import com.quavaren.library.physics3d.Collision;
import com.quavaren.library.physics3d.Collision.eTest;
import com.quavaren.library.utilities.UtilFloat;
import com.quavaren.library.utilities.UtilRandom;
import com.quavaren.spiraltempest.camera.GameCamera;
import com.quavaren.spiraltempest.common.GameDefine.eButton;
import com.quavaren.spiraltempest.common.GameDefine.eControl;
import com.quavaren.spiraltempest.common.GameDefine.eDirection;
import com.quavaren.spiraltempest.common.GameObject;
import com.quavaren.spiraltempest.emotion.Emotion;
import com.quavaren.spiraltempest.mission.list.MissionList;
import com.quavaren.spiraltempest.props.Props;
import com.quavaren.spiraltempest.props.group.PropsGroup;
import com.quavaren.spiraltempest.props.group.PropsGroupForceReactor;
import com.quavaren.spiraltempest.props.group.PropsGroupHumanBody;
import com.quavaren.spiraltempest.props.group.PropsGroupShield;
import com.quavaren.spiraltempest.props.group.PropsGroupWeapon;
import com.quavaren.spiraltempest.props.group.PropsGroupWeaponMelee;
import com.quavaren.spiraltempest.props.group.data.PropsGroupData;
import com.quavaren.spiraltempest.props.node.PropsNode;
import com.quavaren.spiraltempest.score.ScoreManager;
import com.quavaren.spiraltempest.shot.ShotLauncher;
import com.quavaren.spiraltempest.shot.ShotManager;
import com.quavaren.spiraltempest.unit.common.data.UnitData;
import com.quavaren.spiraltempest.unit.common.property.UnitProperty;

/**
 * Subclasses supply creation, resurrection, melee collision, reloading, figure mode and the state
 * handlers through the abstract methods. This class supplies the shared bookkeeping and delegation
 * around them.
 */
public abstract class Unit extends GameObject
{
	/**
	 * Every state here is consulted by at least one switch in this class: the IsEnable* gates,
	 * DrawCharacter and CalculateDamage all branch on m_eState. A state that has no case falls to
	 * each switch's default.
	 */
	public enum	eState
	{
		eSTATE_UNKNOWN,
		eSTATE_STAND,
		eSTATE_MOVE_GENERIC,
		eSTATE_MOVE_DASH_READY,
		eSTATE_MOVE_DASH_DIRECTION,
		eSTATE_MOVE_DASH_CENTER,
		eSTATE_WEAPON_FIRE_BEGIN,
		eSTATE_WEAPON_FIRE,
		eSTATE_WEAPON_FIRE_END,
		eSTATE_WEAPON_FIRE_FULL_AUTO_BEGIN,
		eSTATE_WEAPON_FIRE_FULL_AUTO,
		eSTATE_WEAPON_FIRE_FULL_AUTO_END,
		eSTATE_MELEE_ATTACK_BEGIN,
		eSTATE_MELEE_ATTACK_PROGRESS,
		eSTATE_MELEE_ATTACK_SUCCESS,
		eSTATE_MELEE_ATTACK_IGNORE,
		eSTATE_MELEE_ATTACK_REFLECT,
		eSTATE_MELEE_ATTACK_FAIL,
		eSTATE_FORCE_CANNON_FIRE_BEGIN,
		eSTATE_FORCE_CANNON_FIRE,
		eSTATE_FORCE_CANNON_FIRE_END,
		eSTATE_DEFENSE,
		eSTATE_DEAD,
		eSTATE_RESURRECTION,
		eSTATE_RESURRECTION_TO_STAND,
		eSTATE_FIGURE_MODE,
	};

	/**
	 * Only stored and compared by IsChangedMove in this class.
	 */
	public enum	eMove
	{
		eMOVE_CENTER,
		eMOVE_FORWARD,
		eMOVE_BACKWARD,
	};

	/**
	 * Starting value of m_iAreaCount. UpdateTargetCount counts it down once per call while the
	 * unit is inside the area, so a unit becomes targetable after 13 consecutive in-area calls (13
	 * → 0).
	 */
	protected static final int		eENTER_BATTLE_AREA_COUNT_MAXIMUM	= 13;

	protected static final int		eRESURRECTION_COUNT_MAXIMUM			= 119;

	/**
	 * Nothing in this class copies m_eState into m_eStateBefore, so IsChangedState only reports a
	 * difference against whatever value was last stored there.
	 */
	protected eState			m_eState					= eState.eSTATE_UNKNOWN;
	protected eState			m_eStateBefore				= eState.eSTATE_UNKNOWN;
	protected eMove				m_eMove						= eMove.eMOVE_CENTER;
	protected eMove				m_eMoveBefore				= eMove.eMOVE_CENTER;

	/**
	 * Holds the last direction chosen by UpdateControlMove. SetMoveDirection turns it into the
	 * m_vMoveDirection vector.
	 */
	protected eDirection		m_eControlDirection			= eDirection.eDIRECTION_CENTER;
	protected eDirection		m_eControlDirectionBefore	= eDirection.eDIRECTION_CENTER;

	/**
	 * Each button has a previous-frame copy so that IsChangedButton* can detect a press or release
	 * edge by comparing the pair.
	 */
	protected eButton			m_eButtonWeaponPrimary			= eButton.eBUTTON_OFF;
	protected eButton			m_eButtonWeaponPrimaryBefore	= eButton.eBUTTON_OFF;
	protected eButton			m_eButtonWeaponSecondary		= eButton.eBUTTON_OFF;
	protected eButton			m_eButtonWeaponSecondaryBefore	= eButton.eBUTTON_OFF;
	protected eButton			m_eButtonDash					= eButton.eBUTTON_OFF;
	protected eButton			m_eButtonDashBefore				= eButton.eBUTTON_OFF;

	/**
	 * These buttons have no previous-frame copy, so no edge test exists for them here.
	 */
	protected eButton			m_eButtonWeaponFire				= eButton.eBUTTON_OFF;
	protected eButton			m_eButtonWeaponFireFullAuto		= eButton.eBUTTON_OFF;
	protected eButton			m_eButtonMeleeAttack			= eButton.eBUTTON_OFF;

	/**
	 * IsDefenseMode and IsForceExtraMode treat only eBUTTON_ON as active, so a button in
	 * eBUTTON_SLIDE counts as off.
	 */
	protected eButton			m_eButtonWeaponCharge			= eButton.eBUTTON_OFF;
	protected eButton			m_eButtonDefenseMode			= eButton.eBUTTON_OFF;
	protected eButton			m_eButtonDefenseLockMode		= eButton.eBUTTON_OFF;
	protected eButton			m_eButtonForceExtraMode			= eButton.eBUTTON_OFF;

	/**
	 * TerminateCharacter calls Terminate only on entries of this array; the named group fields
	 * below are merely nulled. A group that needs terminating therefore has to be stored here. The
	 * count is the loop bound everywhere, so a non-zero count requires an allocated array.
	 */
	protected PropsGroup[]				m_akPropsGroup						= null;
	protected int						m_iPropsGroupNumbers				= 0;

	/**
	 * Transform, collision, drawing and camera access go through this node. The setters and
	 * getters that use it do not check for null, so it must be assigned before they are called.
	 */
	protected PropsNode					m_kPropsNodeKinematics				= null;
	protected PropsGroupHumanBody		m_kPropsGroupHumanBody				= null;

	protected PropsGroupForceReactor	m_kPropsGroupForceReactor			= null;
	protected PropsGroupShield			m_kPropsGroupShield					= null;
	protected PropsGroupWeapon			m_kPropsGroupWeaponPrimary			= null;
	protected PropsGroupWeapon			m_kPropsGroupWeaponSecondary		= null;
	protected PropsGroupWeaponMelee		m_kPropsGroupWeaponMelee			= null;
	protected PropsGroupWeapon			m_kPropsGroupWeaponForceCannon		= null;
	protected PropsGroupWeapon			m_kPropsGroupWeaponUse				= null;
	/**
	 * Sized by CreatePropsGroupWeaponDummy, with its slots filled elsewhere. DrawCharacter draws
	 * the non-null slots. TerminateCharacter drops the references without terminating the entries.
	 */
	protected PropsGroupWeapon[]		m_akPropsGroupWeaponDummy			= null;

	protected int 						m_iPropsGroupWeaponDummyNumbers		= 0;

	
	/**
	 * UpdateEmotion hands it the current random generator and updates it each call.
	 * ResurrectionCharacter resets it and TerminateCharacter terminates it.
	 */
	protected Emotion			m_kEmotion				= null;

	/**
	 * m_iDashCount is reset only by TerminateCharacter; InitializeCharacter and
	 * ResurrectionCharacter leave it unchanged.
	 */
	protected float				m_fDashSpeed				= 0.0f;
	protected int				m_iDashCount				= 0;
	protected eDirection		m_eDashDirection			= eDirection.eDIRECTION_CENTER;
	protected boolean			m_bDashLock					= false;
	/**
	 * When set, IsEnableDashReady allows a new dash while a directional dash is still running.
	 */
	protected boolean			m_bDashCancel				= false;

	protected boolean			m_bEnableTargetRotation		= false;
	/**
	 * Set by UpdateControlTarget. LaunchCounterShot aims at it and does nothing while it is null.
	 */
	protected Unit				m_kUnitTarget				= null;
	/**
	 * Destination used by SetDashDirection for a centre dash, where the move vector is computed
	 * toward this point instead of snapped to an axis.
	 */
	protected Vec3				m_vDashTargetPosition		= null;

	/**
	 * Aim point handed to the kinematics node when UpdateControlTarget receives no target.
	 */
	protected Vec3				m_vDummyTargetPosition		= null;

	/**
	 * SetRandom spreads this generator to the props groups and the property. The emotion receives
	 * it separately in UpdateEmotion.
	 */
	protected UtilRandom		m_kRandom					= null;

	/**
	 * LaunchCounterShot fires through the local manager; the enemy manager is only stored and
	 * returned here.
	 */
	protected ShotManager		m_kShotManager				= null;
	protected ShotManager		m_kShotManagerEnemy			= null;

	protected ParticleManager	m_kParticleManager			= null;

	protected Audio2DManager	m_kAudio2DManager			= null;

	/**
	 * Written by SetMoveDirection and SetDashDirection from an enum, or directly by
	 * UpdateControlMove when the control type is a raw direction vector. The scale offset comes
	 * from that same control call.
	 */
	protected Vec3				m_vMoveDirection			= null;
	protected float				m_fMoveForceScaleOffset		= 0.0f;
	protected float				m_fMoveSpeed				= 0.0f;

	protected boolean			m_bEnableTestMove			= true;
	protected boolean			m_bEnableImmortal			= false;
	/**
	 * When set, DrawCharacter draws nothing and IsEnableShotTest and IsEnableMeleeAttack both
	 * return false.
	 */
	protected boolean			m_bEnableDestroy			= false;
	protected boolean			m_bEnableShotTest			= false;
	protected boolean			m_bEnableMeleeAttack		= false;

	/**
	 * Drives UpdateTargetCount: while true, the area countdown is held at its maximum.
	 */
	protected boolean			m_bOutOfArea				= false;
	protected boolean			m_bCull						= false;
	/**
	 * Updated only by the centre-dash case of SetDashDirection, where it holds the distance to the
	 * dash target.
	 */
	protected float				m_fDashLength				= 0.0f;
	protected int				m_iAreaCount				= eENTER_BATTLE_AREA_COUNT_MAXIMUM;

	protected int				m_iResurrectionCount		= 0;

	/**
	 * Chooses the bullet motion type in LaunchCounterShot.
	 */
	protected MissionList.eDifficulty m_eMissionDifficulty	= MissionList.eDifficulty.eUNKNOWN;

	protected ScoreManager		m_kScoreManager				= null;

	protected UnitProperty		m_kProperty					= null;

	protected GameCamera		m_kGameCamera				= null;

	/**
	 * Scratch vectors reused across calls instead of allocating a new Vec3 each time.
	 * m_vTestMoveTemp is used by TestMove and passed to the shot launcher, and m_vMeleeTemp serves
	 * as the zero adjustment vector in LaunchCounterShot. They are null until InitializeCharacter
	 * runs.
	 */
	protected Vec3				m_vTestMoveTemp				= null;
	protected Vec3				m_vMeleeTemp				= null;

	/**
	 * Puts every field back to its default and allocates the dash-target, dummy-target,
	 * move-direction and scratch vectors. Props, emotion, score and property references are nulled
	 * without being terminated, so calling this on a live unit drops them without cleanup. It
	 * always returns true.
	 */
	protected boolean InitializeCharacter()
	{
		m_akPropsGroup						= null;
		m_iPropsGroupNumbers				= 0;

		m_kPropsNodeKinematics				= null;
		m_kPropsGroupHumanBody				= null;

		m_kPropsGroupForceReactor			= null;
		m_kPropsGroupShield					= null;

		m_kPropsGroupWeaponPrimary			= null;
		m_kPropsGroupWeaponSecondary		= null;
		m_kPropsGroupWeaponMelee			= null;
		m_kPropsGroupWeaponForceCannon		= null;
		m_kPropsGroupWeaponUse				= null;

		m_akPropsGroupWeaponDummy			= null;
		m_iPropsGroupWeaponDummyNumbers		= 0;

		m_kEmotion					= null;

		m_kRandom					= null;

		m_kShotManager				= null;
		m_kShotManagerEnemy			= null;

		m_kParticleManager			= null;

		m_kAudio2DManager			= null;

		m_eState			= eState.eSTATE_UNKNOWN;
		m_eStateBefore		= eState.eSTATE_UNKNOWN;
		m_eMove				= eMove.eMOVE_CENTER;
		m_eMoveBefore		= eMove.eMOVE_CENTER;

		m_eControlDirection			= eDirection.eDIRECTION_CENTER;
		m_eControlDirectionBefore	= eDirection.eDIRECTION_CENTER;

		m_eButtonWeaponPrimary		= eButton.eBUTTON_OFF;
		m_eButtonWeaponPrimaryBefore= eButton.eBUTTON_OFF;
		m_eButtonWeaponSecondary	= eButton.eBUTTON_OFF;
		m_eButtonWeaponSecondaryBefore= eButton.eBUTTON_OFF;
		m_eButtonDash				= eButton.eBUTTON_OFF;
		m_eButtonDashBefore			= eButton.eBUTTON_OFF;

		m_eButtonWeaponFire			= eButton.eBUTTON_OFF;
		m_eButtonWeaponFireFullAuto	= eButton.eBUTTON_OFF;
		m_eButtonMeleeAttack		= eButton.eBUTTON_OFF;

		m_eButtonWeaponCharge		= eButton.eBUTTON_OFF;
		m_eButtonDefenseMode		= eButton.eBUTTON_OFF;
		m_eButtonDefenseLockMode	= eButton.eBUTTON_OFF;
		m_eButtonForceExtraMode		= eButton.eBUTTON_OFF;

		m_fDashSpeed				= 0.0f;
		m_eDashDirection			= eDirection.eDIRECTION_CENTER;
		m_bDashLock					= false;
		m_bDashCancel				= false;

		m_bEnableTargetRotation		= false;
		m_kUnitTarget				= null;
		m_vDashTargetPosition		= new Vec3( );
		m_vDashTargetPosition.Set( 0.0f, 0.0f, 0.0f );

		m_vDummyTargetPosition		= new Vec3( );
		m_vDummyTargetPosition.Set( 0.0f, 0.0f, 0.0f );

		m_vMoveDirection			= new Vec3( );
		m_fMoveForceScaleOffset		= 0.0f;
		m_fMoveSpeed				= 0.0f;

		m_bEnableTestMove			= true;
		m_bEnableImmortal			= false;
		m_bEnableDestroy			= false;
		m_bEnableShotTest			= false;
		m_bEnableMeleeAttack		= false;

		m_bOutOfArea				= false;
		m_bCull						= false;
		m_fDashLength				= 0.0f;
		m_iAreaCount				= eENTER_BATTLE_AREA_COUNT_MAXIMUM;

		m_iResurrectionCount		= 0;

		m_eMissionDifficulty		= MissionList.eDifficulty.eUNKNOWN;

		m_kScoreManager				= null;

		m_kProperty					= null;

		m_kGameCamera				= null;


		m_vTestMoveTemp				= new Vec3( );
		m_vMeleeTemp				= new Vec3( );


		return true;
	}

	/**
	 * Releases the unit in a fixed order: scalar state first, then dummy weapons, emotion, props
	 * groups, score manager and property. On the first Terminate that fails, it returns false
	 * immediately. The failed object stays referenced and every later resource is left untouched,
	 * so a second call retries from that object.
	 */
	protected boolean TerminateCharacter( )
	{
		m_eState					= eState.eSTATE_UNKNOWN;
		m_eStateBefore				= eState.eSTATE_UNKNOWN;
		m_eMove						= eMove.eMOVE_CENTER;
		m_eMoveBefore				= eMove.eMOVE_CENTER;

		m_eControlDirection			= eDirection.eDIRECTION_CENTER;
		m_eControlDirectionBefore	= eDirection.eDIRECTION_CENTER;

		m_eButtonWeaponPrimary		= eButton.eBUTTON_OFF;
		m_eButtonWeaponPrimaryBefore= eButton.eBUTTON_OFF;
		m_eButtonWeaponSecondary	= eButton.eBUTTON_OFF;
		m_eButtonWeaponSecondaryBefore= eButton.eBUTTON_OFF;
		m_eButtonDash				= eButton.eBUTTON_OFF;
		m_eButtonDashBefore			= eButton.eBUTTON_OFF;

		m_eButtonWeaponFire			= eButton.eBUTTON_OFF;
		m_eButtonWeaponFireFullAuto	= eButton.eBUTTON_OFF;
		m_eButtonMeleeAttack		= eButton.eBUTTON_OFF;

		m_eButtonWeaponCharge		= eButton.eBUTTON_OFF;
		m_eButtonDefenseMode		= eButton.eBUTTON_OFF;
		m_eButtonDefenseLockMode	= eButton.eBUTTON_OFF;
		m_eButtonForceExtraMode		= eButton.eBUTTON_OFF;

		m_fDashSpeed				= 0.0f;
		m_iDashCount				= 0;
		m_eDashDirection			= eDirection.eDIRECTION_CENTER;
		m_bDashLock					= false;
		m_bDashCancel				= false;

		m_bEnableTargetRotation		= false;
		m_kUnitTarget				= null;
		m_vDashTargetPosition		= null;

		m_vDummyTargetPosition		= null;

		m_kRandom					= null;

		m_kShotManager				= null;
		m_kShotManagerEnemy			= null;

		m_kParticleManager			= null;

		m_kAudio2DManager			= null;

		m_vMoveDirection			= null;
		m_fMoveForceScaleOffset		= 0.0f;
		m_fMoveSpeed				= 0.0f;

		m_bEnableTestMove			= true;
		m_bEnableImmortal			= false;
		m_bEnableDestroy			= false;
		m_bEnableShotTest			= false;
		m_bEnableMeleeAttack		= false;

		m_bOutOfArea				= false;
		m_bCull						= false;
		m_fDashLength				= 0.0f;
		m_iAreaCount				= eENTER_BATTLE_AREA_COUNT_MAXIMUM;

		m_iResurrectionCount		= 0;

		m_eMissionDifficulty		= MissionList.eDifficulty.eUNKNOWN;

		m_kPropsGroupHumanBody				= null;
		m_kPropsGroupForceReactor			= null;
		m_kPropsGroupShield					= null;
		m_kPropsGroupWeaponPrimary			= null;
		m_kPropsGroupWeaponSecondary		= null;
		m_kPropsGroupWeaponMelee			= null;
		m_kPropsGroupWeaponForceCannon		= null;
		m_kPropsGroupWeaponUse				= null;

		// Dummy slots are only dereferenced here; their groups are not terminated by this loop.
		if( m_akPropsGroupWeaponDummy != null )
		{
			for( int i = 0; i < m_iPropsGroupWeaponDummyNumbers; i++ )
			{
				if( m_akPropsGroupWeaponDummy[ i ] != null )
				{
					m_akPropsGroupWeaponDummy[ i ]	= null;
				}
			}
			m_akPropsGroupWeaponDummy			= null;
			m_iPropsGroupWeaponDummyNumbers		= 0;
		}

		// The reference is cleared only after a successful Terminate, so a failure leaves the
		// emotion in place.
		if( m_kEmotion != null )
		{
			if( m_kEmotion.Terminate( ) == false )
			{
				return false;
			}
			m_kEmotion			= null;
		}

		// All groups have DetatchPropsNodeLink called in the first pass before any group is
		// terminated in the second pass. As a result, no group is terminated while another still
		// holds its node links.
		if( m_akPropsGroup != null )
		{
			for( int i = 0; i < m_iPropsGroupNumbers; i++ )
			{
				if( m_akPropsGroup[ i ] != null )
				{
					m_akPropsGroup[ i ].DetatchPropsNodeLink( );
				}
			}

			for( int i = 0; i < m_iPropsGroupNumbers; i++ )
			{
				if( m_akPropsGroup[ i ] != null )
				{
					if( m_akPropsGroup[ i ].Terminate( ) == false )
					{
						return false;
					}
					m_akPropsGroup[ i ]	= null;
				}
			}

			m_akPropsGroup					= null;
			m_iPropsGroupNumbers			= 0;
		}

		// The kinematics node is only dereferenced here, not terminated.
		m_kPropsNodeKinematics				= null;

		if( m_kScoreManager != null )
		{
			if( m_kScoreManager.Terminate( ) == false )
			{
				return false;
			}
			m_kScoreManager		= null;
		}
		m_kScoreManager			= null;

		if( m_kProperty != null )
		{
			if( m_kProperty.Terminate( ) == false )
			{
				return false;
			}
			m_kProperty			= null;
		}

		m_kGameCamera			= null;

		m_vTestMoveTemp			= null;
		m_vMeleeTemp			= null;


		return true;
	}

	/**
	 * Resets the unit for reuse without reallocating anything. It calls Set on the vectors created
	 * by InitializeCharacter, so it must not run before that or after TerminateCharacter. Target
	 * and props group references are kept. m_eState ends at eSTATE_UNKNOWN, where
	 * IsEnableChangeTarget returns false until a subclass changes the state.
	 */
	protected void ResurrectionCharacter( )
	{
		m_eState					= eState.eSTATE_UNKNOWN;
		m_eStateBefore				= eState.eSTATE_UNKNOWN;
		m_eMove						= eMove.eMOVE_CENTER;
		m_eMoveBefore				= eMove.eMOVE_CENTER;

		m_eControlDirection			= eDirection.eDIRECTION_CENTER;
		m_eControlDirectionBefore	= eDirection.eDIRECTION_CENTER;

		m_eButtonWeaponPrimary		= eButton.eBUTTON_OFF;
		m_eButtonWeaponPrimaryBefore= eButton.eBUTTON_OFF;
		m_eButtonWeaponSecondary	= eButton.eBUTTON_OFF;
		m_eButtonWeaponSecondaryBefore= eButton.eBUTTON_OFF;
		m_eButtonDash				= eButton.eBUTTON_OFF;
		m_eButtonDashBefore			= eButton.eBUTTON_OFF;

		m_eButtonWeaponFire			= eButton.eBUTTON_OFF;
		m_eButtonWeaponFireFullAuto	= eButton.eBUTTON_OFF;
		m_eButtonMeleeAttack		= eButton.eBUTTON_OFF;

		m_eButtonWeaponCharge		= eButton.eBUTTON_OFF;
		m_eButtonDefenseMode		= eButton.eBUTTON_OFF;
		m_eButtonDefenseLockMode	= eButton.eBUTTON_OFF;
		m_eButtonForceExtraMode		= eButton.eBUTTON_OFF;

		m_fDashSpeed				= 0.0f;
		m_eDashDirection			= eDirection.eDIRECTION_CENTER;
		m_bDashLock					= false;
		m_bDashCancel				= false;

		m_bEnableTargetRotation		= false;
		m_kUnitTarget				= null;
		m_vDashTargetPosition.Set( 0.0f, 0.0f, 0.0f );

		m_vDummyTargetPosition.Set( 0.0f, 0.0f, 0.0f );

		m_vMoveDirection.Set( 0.0f, 0.0f, 0.0f );
		m_fMoveForceScaleOffset		= 0.0f;
		m_fMoveSpeed				= 0.0f;

		m_bEnableTestMove			= true;
		m_bEnableImmortal			= false;
		m_bEnableDestroy			= false;
		m_bEnableShotTest			= false;
		m_bEnableMeleeAttack		= false;

		m_bOutOfArea				= false;
		m_bCull						= false;
		m_fDashLength				= 0.0f;
		m_iAreaCount				= eENTER_BATTLE_AREA_COUNT_MAXIMUM;


		m_iResurrectionCount		= 0;

		// These setters dereference the kinematics node directly, so the node must exist for
		// resurrection to get past this point.
		SetPosition( 0.0f, 0.0f, 0.0f );
		SetRotation( 0.0f, 0.0f, 0.0f );
		SetScale( 1.0f, 1.0f, 1.0f );

		// The array is not null-checked, relying on the rule that a non-zero group count implies
		// an allocated array.
		for( int i = 0; i < m_iPropsGroupNumbers; i++ )
		{
			if( m_akPropsGroup[ i ] != null )
			{
				m_akPropsGroup[ i ].Reset( );
			}
		}


		if( m_kEmotion != null )
		{
			m_kEmotion.Reset( );
		}

		// Only the score manager's score is cleared. The separate score held by the property is
		// left to m_kProperty.Resurrection.
		if( m_kScoreManager != null )
		{
			m_kScoreManager.SetScore( 0 );
		}

		if( m_kProperty != null )
		{
			m_kProperty.Resurrection( );
		}

		if( m_kPropsNodeKinematics != null )
		{
			m_kPropsNodeKinematics.SetMoveForce( 0.0f, 0.0f, 0.0f );

		}
	}

	/**
	 * Runs the group's Initialize and then Create with the data, its object data and the aspect
	 * node, then applies the tag and file name. It returns false at the first failing step,
	 * leaving the group partly set up. It does not add the group to m_akPropsGroup or to any named
	 * field; the caller stores it.
	 */
	protected boolean CreatePropsGroup( PropsGroup kPropsGroup, PropsGroupData kData, PropsNode kAspect, int iTagId, String kFileName )
	{
		if( kPropsGroup.Initialize( ) == false )
		{
			return false;
		}

		if( kPropsGroup.Create( kData, kData.m_kObjectData, kAspect ) == false )
		{
			return false;
		}

		kPropsGroup.SetTagId( iTagId );

		kPropsGroup.SetFileName( kFileName );

		return true;
	}

	/**
	 * The count is stored before the zero test. A count of zero therefore leaves the array null
	 * with count 0, which the draw and terminate loops handle through their null checks. A
	 * negative count makes the array allocation throw NegativeArraySizeException after the count
	 * has already been stored. Slots start empty and are filled by the caller.
	 */
	protected boolean CreatePropsGroupWeaponDummy( int iPropsGroupWeaponDummyNumbers )
	{
		m_iPropsGroupWeaponDummyNumbers		= iPropsGroupWeaponDummyNumbers;
		if( m_iPropsGroupWeaponDummyNumbers == 0 )
		{
			return true;
		}

		m_akPropsGroupWeaponDummy			= new PropsGroupWeapon[ m_iPropsGroupWeaponDummyNumbers ];
		if( m_akPropsGroupWeaponDummy == null )
		{
			return false;
		}

		for( int i = 0; i < m_iPropsGroupWeaponDummyNumbers; i++ )
		{
			m_akPropsGroupWeaponDummy[ i ]	= null;
		}

		return true;
	}

	/**
	 * Without a kinematics node there is nothing to update, and it reports success; otherwise the
	 * node's result is returned unchanged.
	 */
	public boolean UpdateTransform( )
	{
		if( m_kPropsNodeKinematics == null )
		{
			return true;
		}

		if( m_kPropsNodeKinematics.UpdateTransform( ) == false )
		{
			return false;
		}

		return true;
	}

	/**
	 * Copies the force components into the node, which must exist.
	 */
	protected void UpdateMoveForce( Vec3 vForce )
	{
		m_kPropsNodeKinematics.SetMoveForce( vForce.GetX( ), vForce.GetY( ), vForce.GetZ( ) );
	}

	/**
	 * The generator is re-handed every call, so a change made through SetRandom, which does not
	 * touch the emotion, takes effect here on the next update.
	 */
	protected boolean UpdateEmotion( )
	{
		if( m_kEmotion != null )
		{
			m_kEmotion.SetRandom( m_kRandom );

			if( m_kEmotion.Update( ) == false )
			{
				return false;
			}
		}

		return true;
	}

	/**
	 * Inside the area the count drops by one per call and is clamped at 0. For example, 1 → 0 → 0
	 * → 0. Leaving the area restores it to 13, so IsEnableTargeted becomes true only after 13
	 * uninterrupted in-area calls.
	 */
	protected void UpdateTargetCount( )
	{
		if( m_bOutOfArea == true )
		{
			m_iAreaCount		= eENTER_BATTLE_AREA_COUNT_MAXIMUM;
		}
		else
		{
			--m_iAreaCount;
			m_iAreaCount			= Math.max( 0, m_iAreaCount );
		}
	}

	/**
	 * Applies only the first control type and its three values. The second type and fValue4 to
	 * fValue6 are not read, and other control types change nothing. It returns true in every case,
	 * including when there is no kinematics node.
	 */
	protected boolean UpdateControlTransform( eControl eType1, float fValue1, float fValue2, float fValue3,
											eControl eType2, float fValue4, float fValue5, float fValue6 )
	{
		if( m_kPropsNodeKinematics == null )
		{
			return true;
		}

		switch( eType1 )
		{
		case eCONTROL_TRANSFORM_POSITION:
			{
				SetPosition( fValue1, fValue2, fValue3 );
			}
			break;
		case eCONTROL_TRANSFORM_ROTATION:
			{
				SetRotation( fValue1, fValue2, fValue3 );
			}
			break;
		case eCONTROL_TRANSFORM_SCALE:
			{
				SetScale( fValue1, fValue2, fValue3 );
			}
			break;
		}

		return true;
	}
	/**
	 * Direction controls only record the enum here. The vector is produced later by
	 * SetMoveDirection, which also overwrites any raw vector stored by the direction-vector case.
	 * Unmatched control types leave everything unchanged, and the method always returns true.
	 */
	protected boolean UpdateControlMove( eControl eType1, float fValue1, float fValue2, float fValue3,
										eControl eType2, float fValue4, float fValue5, float fValue6 )
	{

		switch( eType1 )
		{
		case eCONTROL_MOVE_CENTER:
			m_eControlDirection		= eDirection.eDIRECTION_CENTER;
			break;
		case eCONTROL_MOVE_RIGHT:
			m_eControlDirection		= eDirection.eDIRECTION_RIGHT;
			break;
		case eCONTROL_MOVE_LEFT:
			m_eControlDirection		= eDirection.eDIRECTION_LEFT;
			break;
		case eCONTROL_MOVE_UP:
			m_eControlDirection		= eDirection.eDIRECTION_UP;
			break;
		case eCONTROL_MOVE_DOWN:
			m_eControlDirection		= eDirection.eDIRECTION_DOWN;
			break;

		case eCONTROL_MOVE_RIGHT_UP_RIGHT:
			m_eControlDirection		= eDirection.eDIRECTION_RIGHT_UP_RIGHT;
			break;
		case eCONTROL_MOVE_RIGHT_UP_UP:
			m_eControlDirection		= eDirection.eDIRECTION_RIGHT_UP_UP;
			break;
		case eCONTROL_MOVE_RIGHT_DOWN_RIGHT:
			m_eControlDirection		= eDirection.eDIRECTION_RIGHT_DOWN_RIGHT;
			break;
		case eCONTROL_MOVE_RIGHT_DOWN_DOWN:
			m_eControlDirection		= eDirection.eDIRECTION_RIGHT_DOWN_DOWN;
			break;

		case eCONTROL_MOVE_LEFT_UP_LEFT:
			m_eControlDirection		= eDirection.eDIRECTION_LEFT_UP_LEFT;
			break;
		case eCONTROL_MOVE_LEFT_UP_UP:
			m_eControlDirection		= eDirection.eDIRECTION_LEFT_UP_UP;
			break;
		case eCONTROL_MOVE_LEFT_DOWN_LEFT:
			m_eControlDirection		= eDirection.eDIRECTION_LEFT_DOWN_LEFT;
			break;
		case eCONTROL_MOVE_LEFT_DOWN_DOWN:
			m_eControlDirection		= eDirection.eDIRECTION_LEFT_DOWN_DOWN;
			break;
		// The raw vector case writes m_vMoveDirection directly and takes the scale offset from
		// fValue4 without touching m_eControlDirection.
		case eCONTROL_MOVE_DIRECTION_VECTOR:
			if( m_vMoveDirection != null )
			{
				m_vMoveDirection.Set( fValue1, fValue2, fValue3 );
				m_fMoveForceScaleOffset	= fValue4;
			}
			break;
		}

		return true;
	}

	/**
	 * The object is cast to Unit, so passing a GameObject of another type throws
	 * ClassCastException. The stored target is always replaced, but the node's aim point moves to
	 * it only when IsEnableChangeTarget allows. During a locked state the stored target and the
	 * aimed position can therefore differ. A null target aims at the dummy position. Both paths
	 * need the kinematics node.
	 */
	protected boolean UpdateControlTarget( eControl eType1, GameObject kObject )
	{
		switch( eType1 )
		{
		case eCONTROL_TARGET:
			m_kUnitTarget	= ( Unit )kObject;
			if( m_kUnitTarget != null )
			{
				if( IsEnableChangeTarget( ) == true )
				{
					m_kPropsNodeKinematics.SetTargetPosition( m_kUnitTarget.GetPosition( ) );
				}
			}
			else
			{
				m_kPropsNodeKinematics.SetTargetPosition( m_vDummyTargetPosition );
			}
			break;
		}

		return true;
	}

	/**
	 * Draws in a fixed order: force reactor, the node's 2D model, melee weapon, cannon, primary,
	 * secondary, dummy weapons, shield, and the body last. It stops and returns false at the first
	 * failed draw. A unit flagged for destruction draws nothing and reports success.
	 */
	protected boolean DrawCharacter( )
	{
		if( IsEnableDestroy( ) == true )
		{
			return true;
		}

		if( m_kPropsGroupForceReactor != null )
		{
			if( m_kPropsGroupForceReactor.Draw( ) == false )
			{
				return false;
			}
		}

		if( m_kPropsNodeKinematics != null )
		{
			if( m_kPropsNodeKinematics.GetModel2D().Draw( ) == false )
			{
				return false;
			}
		}

		if( m_kPropsGroupWeaponMelee != null )
		{
			if( m_kPropsGroupWeaponMelee.Draw( ) == false )
			{
				return false;
			}
		}

		if( m_kPropsGroupWeaponForceCannon != null )
		{
			if( m_kPropsGroupWeaponForceCannon.Draw( ) == false )
			{
				return false;
			}
		}

		if( m_kPropsGroupWeaponPrimary != null )
		{
			if( m_kPropsGroupWeaponPrimary.Draw( ) == false )
			{
				return false;
			}
		}

		if( m_kPropsGroupWeaponSecondary != null )
		{
			if( m_kPropsGroupWeaponSecondary.Draw( ) == false )
			{
				return false;
			}
		}

		if( m_akPropsGroupWeaponDummy != null )
		{
			for( int i = 0; i < m_iPropsGroupWeaponDummyNumbers; i++ )
			{
				if( m_akPropsGroupWeaponDummy[ i ] != null )
				{
					if( m_akPropsGroupWeaponDummy[ i ].Draw( ) == false )
					{
						return false;
					}
				}
			}
		}

		if( m_kPropsGroupShield != null )
		{
			if( m_kPropsGroupShield.Draw( ) == false )
			{
				return false;
			}
		}

		// The body group is skipped in all six melee states; every other state draws it.
		switch( m_eState )
		{
		case	eSTATE_MELEE_ATTACK_BEGIN:
		case	eSTATE_MELEE_ATTACK_PROGRESS:
		case	eSTATE_MELEE_ATTACK_SUCCESS:
		case	eSTATE_MELEE_ATTACK_IGNORE:
		case	eSTATE_MELEE_ATTACK_REFLECT:
		case	eSTATE_MELEE_ATTACK_FAIL:
			break;
		default:
			{
				if( m_kPropsGroupHumanBody != null )
				{
					if( m_kPropsGroupHumanBody.Draw( ) == false )
					{
						return false;
					}
				}
			}
			break;
		}

		return true;
	}

	/**
	 * Delegates to the kinematics node, which must exist.
	 */
	public boolean DrawCollision( Shader kShader, Mesh kMesh, Mat44 kMatrix, Mat44 kNormalMatrix, Mat44 kViewMatrix, Mat44 kProjectionMatirx, Camera kCamera )
	{
		if( m_kPropsNodeKinematics.DrawCollision( kShader, kMesh, kMatrix, kNormalMatrix, kViewMatrix, kProjectionMatirx, kCamera ) == false )
		{
			return false;
		}

		return true;
	}

	/**
	 * When there is no kinematics node, this and the three overloads below report eTEST_NONE.
	 */
	public eTest TestNodeKinematics( Collision kCollision )
	{
		eTest eResult	= eTest.eTEST_NONE;

		if( m_kPropsNodeKinematics != null )
		{
			eResult		= m_kPropsNodeKinematics.Test( kCollision );
		}

		return eResult;
	}

	public eTest TestNodeKinematics( Vec3 vTestPosition )
	{
		eTest eResult	= eTest.eTEST_NONE;

		if( m_kPropsNodeKinematics != null )
		{
			eResult		= m_kPropsNodeKinematics.Test( vTestPosition );
		}

		return eResult;
	}

	public eTest TestNodeKinematics( Vec3 vTestPosition, float fTestRadius )
	{
		eTest eResult	= eTest.eTEST_NONE;

		if( m_kPropsNodeKinematics != null )
		{
			eResult		= m_kPropsNodeKinematics.Test( vTestPosition, fTestRadius );
		}

		return eResult;
	}

	public eTest TestNodeKinematics( Vec3 vStartPosition, Vec3 vEndPosition )
	{
		eTest eResult	= eTest.eTEST_NONE;

		if( m_kPropsNodeKinematics != null )
		{
			eResult		= m_kPropsNodeKinematics.Test( vStartPosition, vEndPosition );
		}

		return eResult;
	}

	/**
	 * A unit without a shield group always reports eTEST_NONE, so shots pass straight to the other
	 * tests.
	 */
	public eTest TestShield( Collision kCollision )
	{
		eTest eResult	= eTest.eTEST_NONE;

		if( m_kPropsGroupShield != null )
		{
			eResult		= m_kPropsGroupShield.Test( kCollision );
		}

		return eResult;
	}

	public eTest TestShield( Vec3 vTestPosition )
	{
		eTest eResult	= eTest.eTEST_NONE;

		if( m_kPropsGroupShield != null )
		{
			eResult		= m_kPropsGroupShield.Test( vTestPosition );
		}

		return eResult;
	}

	public abstract Collision GetCollisionMelee( int index );

	public abstract int GetCollisionMeleeNumbers( );

	public abstract eTest TestMelee( Collision kCollision );

	/**
	 * The caller's vTestPosition is first overwritten with vPosition. TestSlide then receives it
	 * alongside a separate copy held in m_vTestMoveTemp, so the caller's vPosition object itself
	 * is not passed. Without a kinematics node neither vector is touched and eTEST_NONE is
	 * returned.
	 */
	public eTest TestMove( Vec3 vTestPosition, Vec3 vPosition, Vec3 vSlide )
	{
		eTest eResult	= eTest.eTEST_NONE;
		if( m_kPropsNodeKinematics != null )
		{
			m_vTestMoveTemp.Set( vPosition );
			vTestPosition.Set( vPosition );
			eResult		= m_kPropsNodeKinematics.TestSlide( vTestPosition, m_vTestMoveTemp, vSlide );
		}

		return eResult;
	}


	public abstract boolean Reload( );

	public abstract void FigureMode( Props.eMotion eMotionType );

	/**
	 * Immortal units take nothing and report true. A missing property or hit points already at
	 * zero report false. In every other case damage is applied by state and true is returned, even
	 * when this hit brings hit points to zero. Cannon-firing and dead states take no damage.
	 */
	public boolean CalculateDamage( int iDamage )
	{
		boolean	bSurvive			= true;

		int		iShieldDamage		= 0;

		if( m_bEnableImmortal == true )
		{
			return true;
		}
		if( m_kProperty == null )
		{
			return false;
		}

		if( m_kProperty.GetHp( ) == 0 )
		{
			return false;
		}

		switch( m_eState )
		{
		case	eSTATE_DEFENSE:
			{
				// Defending multiplies damage by 1.25 and truncates the result. For example, 10 →
				// 12.5 → 12.
				m_kProperty.DecreaseHp( ( int )( iDamage * 1.25f ) );
			}
			break;
		case	eSTATE_MOVE_DASH_DIRECTION:
		case	eSTATE_MOVE_DASH_CENTER:
			{
				// During a dash the force reactor absorbs the hit when it has enough force; this
				// case needs the reactor to exist.
				if( m_kPropsGroupForceReactor.IsEnoughForce( iDamage ) == true )
				{
					m_kPropsGroupForceReactor.DecreaseForce( iDamage );
				}
				else
				{
					// Any excess over the current force goes to hit points and the rest drains the
					// force. For example, damage 30 with force 20 gives iShieldDamage 10 taken
					// from hit points and 30 − 10 = 20 taken from force.
					iShieldDamage	= iDamage - m_kPropsGroupForceReactor.GetForce( );
					m_kProperty.DecreaseHp( iShieldDamage );
					m_kPropsGroupForceReactor.DecreaseForce( iDamage - iShieldDamage );
				}
			}
			break;
		case	eSTATE_FORCE_CANNON_FIRE_BEGIN:
		case	eSTATE_FORCE_CANNON_FIRE:
		case	eSTATE_FORCE_CANNON_FIRE_END:
		case	eSTATE_DEAD:
			{
			}
			break;
		default:
			{
				m_kProperty.DecreaseHp( iDamage );
			}
			break;
		}

		return bSurvive;
	}

	/**
	 * Only a defending unit loses force here; any other state, an immortal unit or a missing
	 * reactor leaves everything unchanged.
	 */
	public void DecreaseShieldDamage( int iShieldDamage )
	{
		if( m_kPropsGroupForceReactor == null )
		{
			return;
		}

		if( m_bEnableImmortal == true )
		{
			return;
		}

		switch( m_eState )
		{
		case	eSTATE_DEFENSE:
			{
				m_kPropsGroupForceReactor.DecreaseForce( iShieldDamage );
			}
			break;
		}

		return;
	}

	/**
	 * Always returns true. Immortal units and units without a reactor gain nothing.
	 */
	public boolean IncreaseExtraForce( int iExtraForce )
	{
		boolean	bHealed		= true;

		if( m_bEnableImmortal == false )
		{
			if( m_kPropsGroupForceReactor != null )
			{
				m_kPropsGroupForceReactor.IncreaseExtra( iExtraForce );
			}
		}

		return bHealed;
	}

	public void IncreaseScore( long iIncreaseScore )
	{
		if( m_kScoreManager != null )
		{
			// Adds the base amount plus a scaled bonus, with the bonus truncated toward zero. For
			// example, 1000 with scale 0.5 adds 1000 + 500 = 1500. The bonus goes through float,
			// so very large scores lose precision in it.
			long	iAdd	= iIncreaseScore + ( long )( ( ( float )iIncreaseScore * m_kScoreManager.GetScoreScale( ) ) );

			m_kScoreManager.IncreaseScore( iAdd );
		}
	}

	public abstract void CheckDamageGuideRange( float fDistance );

	/**
	 * Passes the property's dead-sound tag as both of the first two arguments, together with fixed
	 * values. This class only ever nulls m_kAudio2DManager, so it must be assigned before either
	 * overload runs.
	 */
	protected void PlayDeadSound( )
	{
		String pSoundName = m_kProperty.GetSoundTagDead();
		m_kAudio2DManager.PlayOnLoadSound(pSoundName, pSoundName, "raw", 180);
	}

	protected void PlayDeadSound(int iIndex)
	{
		String pSoundName = m_kProperty.GetSoundTagDead(iIndex);
		m_kAudio2DManager.PlayOnLoadSound(pSoundName, pSoundName, "raw", 180);
	}

	/**
	 * These change tests compare a current value with its stored previous copy. They report a
	 * change only for as long as the two differ.
	 */
	protected boolean IsChangedState( )
	{
		if( m_eState != m_eStateBefore )
		{
			return true;
		}

		return false;
	}

	protected boolean IsChangedMove( )
	{
		if( m_eMove != m_eMoveBefore )
		{
			return true;
		}

		return false;
	}

	protected boolean IsChangedControlDirection( )
	{
		if( m_eControlDirection != m_eControlDirectionBefore )
		{
			return true;
		}

		return false;
	}

	protected boolean IsChangedButtonWeaponPrimary( )
	{
		if( m_eButtonWeaponPrimary != m_eButtonWeaponPrimaryBefore )
		{
			return true;
		}

		return false;
	}

	protected boolean IsChangedButtonWeaponSecondary( )
	{
		if( m_eButtonWeaponSecondary != m_eButtonWeaponSecondaryBefore )
		{
			return true;
		}

		return false;
	}

	protected boolean IsChangedButtonDash( )
	{
		if( m_eButtonDash != m_eButtonDashBefore )
		{
			return true;
		}

		return false;
	}

	/**
	 * Each helper matches exactly one button value, so a button in eBUTTON_SLIDE is neither on nor
	 * off to these tests.
	 */
	protected boolean IsButtonOn( eButton eStatusArg )
	{
		if( eButton.eBUTTON_ON == eStatusArg )
		{
			return true;
		}

		return false;
	}

	protected boolean IsButtonOff( eButton eStatusArg )
	{
		if( eButton.eBUTTON_OFF == eStatusArg )
		{
			return true;
		}

		return false;
	}

	protected boolean IsButtonSlide( eButton eStatusArg )
	{
		if( eButton.eBUTTON_SLIDE == eStatusArg )
		{
			return true;
		}

		return false;
	}

	/**
	 * Without a kinematics node the unit is treated as not reversed.
	 */
	protected boolean IsReversal( )
	{
		if( m_kPropsNodeKinematics == null )
		{
			return false;
		}

		return m_kPropsNodeKinematics.IsReversal( );
	}

	/**
	 * True only once UpdateTargetCount has run the area countdown to zero.
	 */
	public boolean IsEnableTargeted( )
	{
		if( m_iAreaCount == 0 )
		{
			return true;
		}

		return false;
	}

	/**
	 * Locks the target in the listed states, including eSTATE_UNKNOWN. Melee success, ignore and
	 * fail, the directional dash and every unlisted state allow a change.
	 */
	public boolean IsEnableChangeTarget( )
	{
		switch( m_eState )
		{
		case		eSTATE_MELEE_ATTACK_BEGIN:
			return false;

		case		eSTATE_MELEE_ATTACK_PROGRESS:
			return false;

		case		eSTATE_MELEE_ATTACK_REFLECT:
			return false;

		case		eSTATE_MOVE_DASH_CENTER:
			return false;

		case		eSTATE_FORCE_CANNON_FIRE_BEGIN:
			return false;

		case		eSTATE_FORCE_CANNON_FIRE:
			return false;

		case		eSTATE_FORCE_CANNON_FIRE_END:
			return false;

		case		eSTATE_DEAD:
			return false;

		case		eSTATE_UNKNOWN:
			return false;

		case		eSTATE_WEAPON_FIRE_BEGIN:
			return false;

		case		eSTATE_WEAPON_FIRE_FULL_AUTO_BEGIN:
			return false;
		}

		return true;
	}

	/**
	 * Firing is allowed in only seven states: unknown, stand, generic move, the three dash states
	 * and figure mode. Every firing, melee, cannon, defense, dead and resurrection state blocks
	 * it.
	 */
	protected boolean IsEnableWeaponFire( )
	{
		switch( m_eState )
		{
		case		eSTATE_MELEE_ATTACK_BEGIN:
			return false;

		case		eSTATE_MELEE_ATTACK_PROGRESS:
			return false;

		case		eSTATE_MELEE_ATTACK_SUCCESS:
			return false;

		case		eSTATE_MELEE_ATTACK_IGNORE:
			return false;

		case		eSTATE_MELEE_ATTACK_REFLECT:
			return false;

		case		eSTATE_MELEE_ATTACK_FAIL:
			return false;

		case		eSTATE_DEFENSE:
			return false;

		case		eSTATE_FORCE_CANNON_FIRE_BEGIN:
			return false;

		case		eSTATE_FORCE_CANNON_FIRE:
			return false;

		case		eSTATE_FORCE_CANNON_FIRE_END:
			return false;

		case		eSTATE_DEAD:
			return false;

		case		eSTATE_WEAPON_FIRE_BEGIN:
			return false;

		case		eSTATE_WEAPON_FIRE_FULL_AUTO_BEGIN:
			return false;

		case		eSTATE_WEAPON_FIRE:
			return false;

		case		eSTATE_WEAPON_FIRE_END:
			return false;

		case		eSTATE_WEAPON_FIRE_FULL_AUTO:
			return false;

		case		eSTATE_WEAPON_FIRE_FULL_AUTO_END:	
			return false;

		case		eSTATE_RESURRECTION:
			return false;

		case		eSTATE_RESURRECTION_TO_STAND:
			return false;
		}

		return true;
	}

	/**
	 * A dash can be readied from standing, moving, melee, the centre dash, cannon, ongoing or
	 * ending fire, and resurrection. A directional dash allows it only when m_bDashCancel is set.
	 * Unknown, dash-ready, both fire-begin states, defense, dead and figure mode return false.
	 */
	protected boolean IsEnableDashReady( )
	{
		switch( m_eState )
		{
		case		eSTATE_MELEE_ATTACK_BEGIN:
		case		eSTATE_MELEE_ATTACK_PROGRESS:
		case		eSTATE_MELEE_ATTACK_SUCCESS:
		case		eSTATE_MELEE_ATTACK_IGNORE:
		case		eSTATE_MELEE_ATTACK_REFLECT:
		case		eSTATE_MELEE_ATTACK_FAIL:
		case		eSTATE_MOVE_DASH_CENTER:
		case		eSTATE_FORCE_CANNON_FIRE_BEGIN:
		case		eSTATE_FORCE_CANNON_FIRE:
		case		eSTATE_FORCE_CANNON_FIRE_END:
		case		eSTATE_WEAPON_FIRE:
		case		eSTATE_WEAPON_FIRE_END:
		case		eSTATE_WEAPON_FIRE_FULL_AUTO:
		case		eSTATE_WEAPON_FIRE_FULL_AUTO_END:
		case		eSTATE_RESURRECTION:
		case		eSTATE_RESURRECTION_TO_STAND:
		case		eSTATE_STAND:
		case		eSTATE_MOVE_GENERIC:
			break;

		case		eSTATE_MOVE_DASH_DIRECTION:
			if( m_bDashCancel == true )
			{
				break;
			}
			else
			{
				return false;
			}

		default:
			return false;
		}

		return true;
	}

	/**
	 * Charging is refused only while a fire sequence is beginning, while dead and while defending.
	 */
	protected boolean IsEnableWeaponCharge( )
	{
		switch( m_eState )
		{
		case		eSTATE_WEAPON_FIRE_BEGIN:
			return false;

		case		eSTATE_WEAPON_FIRE_FULL_AUTO_BEGIN:
			return false;

		case		eSTATE_DEAD:
			return false;

		case		eSTATE_DEFENSE:
			return false;
		}

		return true;
	}

	/**
	 * Blocks exactly the same states as IsEnableWeaponFire, then also requires enough extra gauge.
	 * The gauge check dereferences the force reactor.
	 */
	public boolean IsEnableForceExtraModeOn( )
	{
		switch( m_eState )
		{
		case		eSTATE_MELEE_ATTACK_BEGIN:
			return false;

		case		eSTATE_MELEE_ATTACK_PROGRESS:
			return false;

		case		eSTATE_MELEE_ATTACK_SUCCESS:
			return false;

		case		eSTATE_MELEE_ATTACK_IGNORE:
			return false;

		case		eSTATE_MELEE_ATTACK_REFLECT:
			return false;

		case		eSTATE_MELEE_ATTACK_FAIL:
			return false;

		case		eSTATE_DEFENSE:
			return false;

		case		eSTATE_FORCE_CANNON_FIRE_BEGIN:
			return false;

		case		eSTATE_FORCE_CANNON_FIRE:
			return false;

		case		eSTATE_FORCE_CANNON_FIRE_END:
			return false;

		case		eSTATE_DEAD:
			return false;

		case		eSTATE_WEAPON_FIRE_BEGIN:
			return false;

		case		eSTATE_WEAPON_FIRE_FULL_AUTO_BEGIN:	
			return false;

		case		eSTATE_WEAPON_FIRE:
			return false;

		case		eSTATE_WEAPON_FIRE_END:
			return false;

		case		eSTATE_WEAPON_FIRE_FULL_AUTO:
			return false;

		case		eSTATE_WEAPON_FIRE_FULL_AUTO_END:
			return false;

		case		eSTATE_RESURRECTION:	
			return false;

		case		eSTATE_RESURRECTION_TO_STAND:
			return false;
		}

		if( IsEnoughForceExtraGauge( ) == false )
		{
			return false;
		}

		return true;
	}

	/**
	 * Uses the same blocked states as IsEnableForceExtraModeOn minus the six melee states, and
	 * needs no gauge. Extra mode can therefore be switched off during melee but not switched on.
	 */
	public boolean IsEnableForceExtraModeOff( )
	{
		switch( m_eState )
		{
		case		eSTATE_DEFENSE:
			return false;

		case		eSTATE_FORCE_CANNON_FIRE_BEGIN:
			return false;

		case		eSTATE_FORCE_CANNON_FIRE:
			return false;

		case		eSTATE_FORCE_CANNON_FIRE_END:
			return false;

		case		eSTATE_DEAD:
			return false;

		case		eSTATE_WEAPON_FIRE_BEGIN:
			return false;

		case		eSTATE_WEAPON_FIRE_FULL_AUTO_BEGIN:	
			return false;

		case		eSTATE_WEAPON_FIRE:
			return false;

		case		eSTATE_WEAPON_FIRE_END:
			return false;

		case		eSTATE_WEAPON_FIRE_FULL_AUTO:
			return false;

		case		eSTATE_WEAPON_FIRE_FULL_AUTO_END:
			return false;

		case		eSTATE_RESURRECTION:	
			return false;

		case		eSTATE_RESURRECTION_TO_STAND:
			return false;
		}

		return true;
	}

	/**
	 * Refuses a unit already defending, beginning a fire sequence, readying a dash or dead.
	 * Otherwise it still needs enough force for the shield.
	 */
	public boolean IsEnableDefense( )
	{
		switch( m_eState )
		{
		case		eSTATE_DEFENSE:
			return false;

		case		eSTATE_WEAPON_FIRE_BEGIN:
			return false;

		case		eSTATE_WEAPON_FIRE_FULL_AUTO_BEGIN:	
			return false;

		case		eSTATE_MOVE_DASH_READY:
			return false;

		case		eSTATE_DEAD:
			return false;

		}

		if( IsEnoughForceShieldGauge( ) == false )
		{
			return false;
		}

		return true;
	}

	/**
	 * Asks the reactor for its extra consumption and whether its extra gauge covers it; the
	 * reactor must exist.
	 */
	public boolean IsEnoughForceExtraGauge( )
	{
		int iConsumption	= m_kPropsGroupForceReactor.GetConsumptionExtra( );
		if( m_kPropsGroupForceReactor.IsEnoughExtra( iConsumption ) == false )
		{
			return false;
		}

		return true;
	}

	/**
	 * Uses the consumption value the reactor reports for argument 1 and checks the reactor's force
	 * against it; the reactor must exist.
	 */
	public boolean IsEnoughForceShieldGauge( )
	{
		int iConsumption	= m_kPropsGroupForceReactor.GetConsumptionForce( 1 );

		if( m_kPropsGroupForceReactor.IsEnoughForce( iConsumption ) == false )
		{
			return false;
		}

		return true;
	}

	public boolean IsEnableTestMove( )
	{
		return m_bEnableTestMove;
	}

	public boolean IsEnableImmortal( )
	{
		return m_bEnableImmortal;
	}

	public boolean IsEnableDestroy( )
	{
		return m_bEnableDestroy;
	}


	public boolean IsOutOfArea( )
	{
		return m_bOutOfArea;
	}

	public boolean IsCull( )
	{
		return m_bCull;
	}

	/**
	 * A unit flagged for destruction never takes part in shot tests, whatever the shot-test flag
	 * says.
	 */
	public boolean IsEnableShotTest( )
	{
		if( m_bEnableDestroy == true )
		{
			return false;
		}

		return m_bEnableShotTest;
	}

	/**
	 * Same rule as IsEnableShotTest: the destruction flag overrides the melee flag.
	 */
	public boolean IsEnableMeleeAttack( )
	{
		if( m_bEnableDestroy == true )
		{
			return false;
		}

		return m_bEnableMeleeAttack;
	}

	public boolean IsDefenseMode( )
	{
		if( eButton.eBUTTON_ON == m_eButtonDefenseMode )
		{
			return true;
		}

		return false;
	}

	public boolean IsForceExtraMode( )
	{
		if( eButton.eBUTTON_ON == m_eButtonForceExtraMode )
		{
			return true;
		}

		return false;
	}

	/**
	 * Maps the dash direction to 0, 90, 180 or 270 degrees (right, up, left, down). Each diagonal
	 * uses the axis named by its last word, so RIGHT_UP_UP gives 90. Centre also gives 0, the same
	 * value as right.
	 */
	protected float CalcDashAngle( )
	{
		float fAngle		= 0.0f;

		switch( m_eDashDirection )
		{
		case eDIRECTION_CENTER:
			{
			}
			break;

		case eDIRECTION_RIGHT:
		case eDIRECTION_RIGHT_UP_RIGHT:
		case eDIRECTION_RIGHT_DOWN_RIGHT:
			{
				fAngle	= 0.0f;
			}
			break;

		case eDIRECTION_LEFT:
		case eDIRECTION_LEFT_UP_LEFT:
		case eDIRECTION_LEFT_DOWN_LEFT:
			{
				fAngle	= 180.0f;
			}
			break;

		case eDIRECTION_UP:
		case eDIRECTION_RIGHT_UP_UP:
		case eDIRECTION_LEFT_UP_UP:
			{
				fAngle	= 90.0f;
			}
			break;

		case eDIRECTION_DOWN:
		case eDIRECTION_RIGHT_DOWN_DOWN:
		case eDIRECTION_LEFT_DOWN_DOWN:
			{
				fAngle	= 270.0f;
			}
			break;
		}

		return fAngle;
	}

	/**
	 * Returns true without firing when there is no target. It returns false only when the launcher
	 * fails.
	 */
	protected boolean LaunchCounterShot( int iBulletNumbers, int iInterval )
	{
		if( m_kUnitTarget == null )
		{
			return true;
		}

		// Shot motion type depends on the mission difficulty
		int		iMotionType;

		// The motion type is 7 for any difficulty other than normal or hard, including eUNKNOWN.
		switch( m_eMissionDifficulty )
		{
		case eNORMAL:
			iMotionType								= 14;
			break;
		case eHARD:
			iMotionType								= 21;
			break;
		default:
			iMotionType								= 7;
			break;
		}

		int iShotSpritAngel						= 0;
		// One zeroed scratch vector is passed in both adjustment slots of either launcher call.
		Vec3	vAdjust							= m_vMeleeTemp;

		vAdjust.Set( 0.0f, 0.0f, 0.0f );

		// Any bullet count other than 1, including 0, takes the n-way path.
		if( iBulletNumbers != 1 )
		{
			if( ShotLauncher.LaunchShotBulletChaseNWay( 
				this, 
				m_kShotManager, 
				m_kRandom,
				1,
				1,
				iMotionType,
				5,
				iShotSpritAngel,
				iBulletNumbers,
				iInterval,
				GetPosition( ), vAdjust, 0.15f, 0.25f,
				vAdjust,
				1.0f,
				1.0f,
				0.0f,
				m_kUnitTarget.GetPosition( ),
				m_vTestMoveTemp
			    ) == false )
			{
				return false;
			}
		}
		else
		{
			// For a non-negative Random() result, % 100 and the 0.01 scale give a factor of 0.00
			// to 0.99, so the interpolation between 0.15 and 0.25 never reaches its upper end. For
			// example, 1234 → 34 → 0.34.
			float		fGroupPowerOffset		= UtilFloat.InterpolationLinear( 0.15f, 0.25f, ( m_kRandom.Random( ) % 100 ) * 0.01f );

			if( ShotLauncher.LaunchShotBulletChaseSingle( 
				this, 
				m_kShotManager, 
				1,
				1,
				iMotionType,
				5,
				iShotSpritAngel,
				GetPosition( ), vAdjust, fGroupPowerOffset, vAdjust,
				1.0f,
				1.0f,
				0.0f,
				m_kUnitTarget.GetPosition( ),
				m_vTestMoveTemp
			    ) == false )
			{
				return false;
			}
		}


		return true;
	}

	/**
	 * Spawns the effect at the unit's position, rotation and scale using the node's camera. This
	 * class only ever nulls m_kParticleManager, so it must be assigned before this call.
	 */
	protected boolean AddDestroyEffect( int iEffectNumber )
	{
		if( m_kParticleManager.AddParticle(
			GetPosition( ), GetRotation( ), GetScale( ),
			null, null,
			null, null,
			iEffectNumber,
			m_kRandom,
			m_kPropsNodeKinematics.GetCamera( )
			) == false )
		{
			return false;
		}

		return true;
	}

	public void SetEnableTestMove( boolean bEnable )
	{
		m_bEnableTestMove	= bEnable;
	}

	public void SetEnableImmortal( boolean bEnable )
	{
		m_bEnableImmortal	= bEnable;
	}

	public void SetEnableDestroy( boolean bEnable )
	{
		m_bEnableDestroy	= bEnable;
	}

	public void SetOutOfArea( boolean bEnable )
	{
		m_bOutOfArea	= bEnable;
	}


	public void SetCull( boolean bEnable )
	{
		m_bCull	= bEnable;
	}

	public void SetEnableShotTest( boolean bEnable )
	{
		m_bEnableShotTest	= bEnable;
	}

	/**
	 * This and SetHp pass straight to the property, which must exist.
	 */
	public void SetHpMaximum( int iHitPointMaximum )
	{
		m_kProperty.SetHpMaximum( iHitPointMaximum );
	}

	public void SetHp( int iHp )
	{
		m_kProperty.SetHp( iHp );
	}

	/**
	 * Diagonal inputs map to (±0.5, ±0.5, 0), whose length is about 0.707 against 1.0 for the four
	 * axis directions. Both diagonal variants of a quadrant give the same vector. Centre gives the
	 * zero vector, and so does any direction without a case.
	 */
	protected void SetMoveDirection( )
	{

		switch( m_eControlDirection )
		{
		case	eDIRECTION_RIGHT:
			{	
				m_vMoveDirection.Set( 1.0f, 0.0f, 0.0f );
			}
			break;

		case	eDIRECTION_RIGHT_UP_RIGHT:
		case	eDIRECTION_RIGHT_UP_UP:
			{	
				m_vMoveDirection.Set( 0.5f, 0.5f, 0.0f );
			}
			break;

		case	eDIRECTION_RIGHT_DOWN_RIGHT:
		case	eDIRECTION_RIGHT_DOWN_DOWN:
			{	
				m_vMoveDirection.Set( 0.5f, -0.5f, 0.0f );
			}
			break;

		case	eDIRECTION_LEFT:
			{
				m_vMoveDirection.Set( -1.0f, 0.0f, 0.0f );
			}
			break;

		case	eDIRECTION_LEFT_UP_LEFT:
		case	eDIRECTION_LEFT_UP_UP:
			{
				m_vMoveDirection.Set( -0.5f, 0.5f, 0.0f );
			}
			break;

		case	eDIRECTION_LEFT_DOWN_LEFT:
		case	eDIRECTION_LEFT_DOWN_DOWN:
			{
				m_vMoveDirection.Set( -0.5f, -0.5f, 0.0f );
			}
			break;

		case	eDIRECTION_UP:
			{
				m_vMoveDirection.Set( 0.0f, 1.0f, 0.0f );
			}
			break;

		case	eDIRECTION_DOWN:
			{
				m_vMoveDirection.Set( 0.0f, -1.0f, 0.0f );
			}
			break;

		case	eDIRECTION_CENTER:
		default:
			{
				m_vMoveDirection.Set( 0.0f, 0.0f, 0.0f );
			}
			break;
		}

	}

	/**
	 * Right and left dashes roll the node by 270, with a yaw of 180 for left. Up and down dashes
	 * keep roll at 0 and take yaw 180 only when the node is reversed, with down also pitching by
	 * 180. Centre leaves all three angles at 0. The angles are passed to SetRotation in pitch,
	 * yaw, roll order.
	 */
	protected void SetDashRotation( )
	{
		float		fRoll		= 0.0f;
		float		fPitch		= 0.0f;
		float		fYaw		= 0.0f;

		switch( m_eDashDirection )
		{
		case	eDIRECTION_RIGHT:
		case	eDIRECTION_RIGHT_UP_RIGHT:
		case	eDIRECTION_RIGHT_DOWN_RIGHT:
			{	
				fYaw			= 0.0f;
				fRoll			= 270.0f;
			}
			break;

		case	eDIRECTION_LEFT:
		case	eDIRECTION_LEFT_UP_LEFT:
		case	eDIRECTION_LEFT_DOWN_LEFT:
			{
				fYaw			= 180.0f;
				fRoll			= 270.0f;
			}
			break;

		case	eDIRECTION_UP:
		case	eDIRECTION_RIGHT_UP_UP:
		case	eDIRECTION_LEFT_UP_UP:
			{
				if( IsReversal( ) == true )
				{
					fYaw		= 180.0f;
				}
				else
				{
					fYaw		= 0.0f;
				}
			}
			break;

		case	eDIRECTION_DOWN:
		case	eDIRECTION_RIGHT_DOWN_DOWN:
		case	eDIRECTION_LEFT_DOWN_DOWN:
			{
				fPitch			= 180.0f;
				if( IsReversal( ) == true )
				{
					fYaw		= 180.0f;
				}
				else
				{
					fYaw		= 0.0f;
				}
			}
			break;
		}

		m_kPropsNodeKinematics.SetRotation( fPitch, fYaw, fRoll );
	}

	/**
	 * Directional dashes snap to a unit axis vector using the same diagonal grouping as
	 * CalcDashAngle. A centre dash instead takes the difference between the dash target and the
	 * node's position, stores its length in m_fDashLength and normalizes it. For example, target
	 * (3, 4, 0) from the origin gives length 5 and direction (0.6, 0.8, 0).
	 */
	protected void SetDashDirection( )
	{
		switch( m_eDashDirection )
		{
		case	eDIRECTION_RIGHT:
		case	eDIRECTION_RIGHT_UP_RIGHT:
		case	eDIRECTION_RIGHT_DOWN_RIGHT:
			{	
				m_vMoveDirection.Set( 1.0f, 0.0f, 0.0f );
			}
			break;

		case	eDIRECTION_LEFT:
		case	eDIRECTION_LEFT_UP_LEFT:
		case	eDIRECTION_LEFT_DOWN_LEFT:
			{
				m_vMoveDirection.Set( -1.0f, 0.0f, 0.0f );
			}
			break;

		case	eDIRECTION_UP:
		case	eDIRECTION_RIGHT_UP_UP:
		case	eDIRECTION_LEFT_UP_UP:
			{	
				m_vMoveDirection.Set( 0.0f, 1.0f, 0.0f );
			}
			break;

		case	eDIRECTION_DOWN:
		case	eDIRECTION_RIGHT_DOWN_DOWN:
		case	eDIRECTION_LEFT_DOWN_DOWN:
			{
				m_vMoveDirection.Set( 0.0f, -1.0f, 0.0f );
			}
			break;

		case	eDIRECTION_CENTER:
			{
				m_vMoveDirection.Subtract( m_vDashTargetPosition, m_kPropsNodeKinematics.GetPosition( ) );
				m_fDashLength		= m_vMoveDirection.Length( m_vMoveDirection );
				m_vMoveDirection.Normalize( m_vMoveDirection );
			}
			break;
		}
	}

	/**
	 * These transform setters forward to the kinematics node and do not check it for null.
	 */
	protected void SetPosition( Vec3 vPosition )
	{
		m_kPropsNodeKinematics.SetPosition( vPosition );
	}

	protected void SetPosition( float fX, float fY, float fZ )
	{
		m_kPropsNodeKinematics.SetPosition( fX, fY, fZ );
	}

	protected void SetRotation( Vec3 vRotation )
	{
		m_kPropsNodeKinematics.SetRotation( vRotation );
	}

	protected void SetRotation( float fX, float fY, float fZ )
	{
		m_kPropsNodeKinematics.SetRotation( fX, fY, fZ );
	}

	protected void SetScale( Vec3 vScale )
	{
		m_kPropsNodeKinematics.SetScale( vScale );
	}

	protected void SetScale( float fX, float fY, float fZ )
	{
		m_kPropsNodeKinematics.SetScale( fX, fY, fZ );
	}

	public void SetDiffuseLight( Vec4 vDiffuse )
	{
		m_kPropsNodeKinematics.SetDiffuseLight( vDiffuse );
	}

	public void SetDiffuseLight( float fR, float fG, float fB, float fA )
	{
		m_kPropsNodeKinematics.SetDiffuseLight( fR, fG, fB, fA );
	}

	protected void SetEnableTargetRotation( boolean bEnable )
	{
		m_bEnableTargetRotation	= bEnable;
	}

	/**
	 * Copies into the vector allocated by InitializeCharacter, so that method must have run.
	 */
	public void SetDummyTargetPosition( Vec3 vDummyTargetPosition )
	{
		m_vDummyTargetPosition.Set( vDummyTargetPosition );
	}

	public void SetDummyTargetPosition( float fX, float fY, float fZ )
	{
		m_vDummyTargetPosition.Set( fX, fY, fZ );
	}

	public void SetCamera( Camera kCamera )
	{
		m_kPropsNodeKinematics.SetCamera( kCamera );
	}

	public void SetGameCamera( GameCamera kGameCamera )
	{
		m_kGameCamera	= kGameCamera;
	}

	/**
	 * Reaches every props group and the property, but not the emotion, which picks up m_kRandom in
	 * UpdateEmotion.
	 */
	public void SetRandom( UtilRandom kRandom )
	{
		m_kRandom			= kRandom;

		if( m_akPropsGroup != null )
		{
			for( int i = 0; i < m_iPropsGroupNumbers; i++ )
			{
				if( m_akPropsGroup[ i ] != null )
				{
					m_akPropsGroup[ i ].SetRandom( kRandom );
				}
			}
		}

		if( m_kProperty != null )
		{
			m_kProperty.SetRandom( kRandom );
		}
	}

	public void SetShotManagerLocal( ShotManager kShotManager )
	{
		m_kShotManager		= kShotManager;
	}

	public void SetShotManagerEnemy( ShotManager kShotManagerEnemy )
	{
		m_kShotManagerEnemy	= kShotManagerEnemy;
	}

	/**
	 * Only m_eState is written; m_eStateBefore is left unchanged, so IsChangedState reports the
	 * switch until something else updates the previous copy.
	 */
	public void SetState( eState eState )
	{
		m_eState			= eState;
	}

	abstract protected boolean CreateScoreManager( );

	/**
	 * Sets the score held by the existing score manager and does nothing when there is none. It
	 * does not replace the manager. SetScore and GetScore work on the property's score, which is a
	 * separate value.
	 */
	public void SetScoreManager( long lScore )
	{
		if( m_kScoreManager != null )
		{
			m_kScoreManager.SetScore( lScore );
		}
	}

	public void SetScore( long lScore )
	{
		m_kProperty.SetScore( lScore );
	}

	public void SetMissionDifficulty( MissionList.eDifficulty eDifficulty )
	{
		m_eMissionDifficulty		= eDifficulty;
	}

	public abstract boolean Create( UnitData kUnitDataInfo );

	abstract public void Resurrection( Vec3 vPosition, Vec3 vRotation );

	/**
	 * These transform getters forward to the kinematics node and require it to exist.
	 */
	public Vec3 GetPosition( )
	{
		return m_kPropsNodeKinematics.GetPosition( );
	}

	public Vec3 GetRotation( )
	{
		return m_kPropsNodeKinematics.GetRotation( );
	}

	public Vec3 GetScale( )
	{
		return m_kPropsNodeKinematics.GetScale( );
	}

	public Unit GetTargetUnit( )
	{
		return m_kUnitTarget;
	}

	public Vec3 GetMoveForce( )
	{
		return m_kPropsNodeKinematics.GetMoveForce( );
	}

	public int GetPropsGroupNumbers( )
	{
		return m_iPropsGroupNumbers;
	}

	/**
	 * Indexes the array directly, so the index must be below GetPropsGroupNumbers and the array
	 * must be allocated.
	 */
	public PropsGroup GetPropsGroup( int iIndex )
	{
		return m_akPropsGroup[ iIndex ];
	}

	public PropsGroup GetPropsGroupForceReactor( )
	{
		return m_kPropsGroupForceReactor;
	}

	public PropsGroup GetPropsGroupShield( )
	{
		return m_kPropsGroupShield;
	}

	public PropsGroup GetPropsGroupWeaponPrimary( )
	{
		return m_kPropsGroupWeaponPrimary;
	}

	public PropsGroup GetPropsGroupWeaponSecondary( )
	{
		return m_kPropsGroupWeaponSecondary;
	}

	public PropsGroup GetPropsGroupWeaponMelee( )
	{
		return m_kPropsGroupWeaponMelee;
	}

	public PropsGroup GetPropsGroupWeaponForceCannon( )
	{
		return m_kPropsGroupWeaponForceCannon;
	}

	public PropsGroup GetPropsGroupWeaponUse( )
	{
		return m_kPropsGroupWeaponUse;
	}

	/**
	 * Slots may be null when they were never filled, and the array is null when the dummy count is
	 * zero.
	 */
	public PropsGroup GetPropsGroupWeaponDummy( int iIndex )
	{
		return m_akPropsGroupWeaponDummy[ iIndex ];
	}

	public int GetPropsGroupWeaponDummyNumbers( )
	{
		return m_iPropsGroupWeaponDummyNumbers;
	}

	public Props GetPropsNodeKinematics( )
	{
		return m_kPropsNodeKinematics;
	}

	public ShotManager GetShotManagerLocal( )
	{
		return m_kShotManager;
	}

	public ShotManager GetShotManagerEnemy( )
	{
		return m_kShotManagerEnemy;
	}

	/**
	 * The camera comes from the kinematics node; the separate GameCamera field has no getter here.
	 */
	public Camera GetCamera( )
	{
		return m_kPropsNodeKinematics.GetCamera( );
	}

	public ParticleManager GetParticleManager( )
	{
		return m_kParticleManager;
	}

	public Audio2DManager GetAudio2DManager( )
	{
		return m_kAudio2DManager;
	}

	public float GetDashSpeed( )
	{
		return m_fDashSpeed;
	}

	public eState GetState( )
	{
		return m_eState;
	}

	/**
	 * This and the other hit-point, skin-colour and score getters read the property, which must
	 * exist.
	 */
	public int GetHpMaximum( )
	{
		return m_kProperty.GetHpMaximum( );
	}

	public int GetHp( )
	{
		return m_kProperty.GetHp( );
	}

	public int GetDiffuseSkinR( )
	{
		return m_kProperty.GetDiffuseSkinR( );
	}

	public int GetDiffuseSkinG( )
	{
		return m_kProperty.GetDiffuseSkinG( );
	}

	public int GetDiffuseSkinB( )
	{
		return m_kProperty.GetDiffuseSkinB( );
	}

	public long GetScore( )
	{
		return m_kProperty.GetScore( );
	}

	public UnitProperty GetUnitProperty( )
	{
		return m_kProperty;
	}

	public ScoreManager GetScoreManager( )
	{
		return m_kScoreManager;
	}

	public UtilRandom GetRandom( )
	{
		return m_kRandom;
	}

	abstract protected void ApplyStateDefault( );

	abstract protected void ApplyStateDead( );
}
