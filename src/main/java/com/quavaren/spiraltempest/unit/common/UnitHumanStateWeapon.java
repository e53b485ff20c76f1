/*
 * Runs a human unit's attack states as a per-tick state machine on top of the movement states.
 * UpdateStateWeapon reads buttons while the unit stands or moves and starts one of four attacks:
 * primary fire, full-auto secondary fire, force cannon or melee. On later ticks it routes the
 * current state to that attack's update method. Each Apply method sets kinematics and reactor
 * flags and a BEGIN state; each update moves on step by step until it calls ApplyStateDefault.
 * Melee picks reflect, ignore, success or fail from the target, dashes, and scores and damages the
 * target only once the dash has stopped.
 */
package com.quavaren.spiraltempest.unit.common;

import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.spiraltempest.camera.GameCameraBattle;
import com.quavaren.spiraltempest.common.GameDefine;
import com.quavaren.spiraltempest.props.Props;
import com.quavaren.spiraltempest.shield.Shield;
import com.quavaren.spiraltempest.weapon.WeaponMelee;

abstract public class UnitHumanStateWeapon extends UnitHumanStateMove {
	
	/**
	 * Squared melee range, set when a melee begins, so IsEnableCutEffect can compare squared
	 * distances without a square root; for example, a range of 3 is stored as 9.
	 */
	protected float		m_fMeleeRange;
	/**
	 * Set once the slash or reflect effect has played in the current melee, so Cut runs at most
	 * once per attack; cleared when a melee begins.
	 */
	protected boolean	m_bMeleeEffect;
	
	public UnitHumanStateWeapon() {
		m_fMeleeRange   = 0.0f;
		m_bMeleeEffect  = false;
	}

	/**
	 * Returns false only when a delegated update does. With no press while standing or moving,
	 * m_iWeaponChargeCount counts down one per tick and switches full auto on when it reaches
	 * zero; a count of -1 matches neither branch, so the countdown stays idle.
	 */
	@Override
	protected boolean UpdateStateWeapon() {
		switch(m_eState) {
		case eSTATE_STAND:
		case eSTATE_MOVE_GENERIC:
			// Full auto takes precedence over every other button in this branch.
			if(IsButtonOn(m_eButtonWeaponFireFullAuto)) {
				ApplyStateWeaponFireFullAutoMode();
			} else {
				// 근접 공격 가능하다면.
				if(IsButtonOn(m_eButtonWeaponFire) && IsEnableMeleeAttack()) {
					// A fire press becomes a melee press when melee is possible, so the fire block
					// below is skipped and the melee block handles it on this same tick.
					m_eButtonMeleeAttack = GameDefine.eButton.eBUTTON_ON;
					m_eButtonWeaponFire  = GameDefine.eButton.eBUTTON_OFF;
				}
				
				// 기본 사격, 포스 캐논 일반 모드 사격.
				if(IsButtonOn(m_eButtonWeaponFire)) {
					// 일반 사격.
					if(IsButtonOff(m_eButtonForceExtraMode)) {
						ApplyStateWeaponFire();
						// Clearing the button makes one press produce one shot.
						m_eButtonWeaponFire = GameDefine.eButton.eBUTTON_OFF;
					// 특수 사격.
					} else {
						// Special fire first checks that the reactor has the force cost;
						// ApplyStateForceCannonFire then deducts it.
						final int consumption = m_kPropsGroupForceReactor.GetConsumptionForce(2);
						if(m_kPropsGroupForceReactor.IsEnoughForce(consumption)) {
							ApplyStateForceCannonFire();
						}
						// Cleared even when force is short, so a failed cannon attempt is not
						// retried every tick.
						m_eButtonWeaponFire  = GameDefine.eButton.eBUTTON_OFF;
					}
					
					return true;
				}
				
				// 근접 공격.
				if(IsButtonOn(m_eButtonMeleeAttack)) {
					ApplyStateMeleeAttack();
					m_eButtonMeleeAttack = GameDefine.eButton.eBUTTON_OFF;
					return true;
				}
				
				// 발사 모션 인터벌.
				if(0 == m_iWeaponChargeCount)			m_eButtonWeaponFireFullAuto = GameDefine.eButton.eBUTTON_ON;
				else if(0 < m_iWeaponChargeCount)		m_iWeaponChargeCount--;
			}
			break;
			
		case eSTATE_WEAPON_FIRE_BEGIN:
		case eSTATE_WEAPON_FIRE:
		case eSTATE_WEAPON_FIRE_END:
			// Each group of states goes to its own update, which ends the attack through
			// ApplyStateDefault.
			if(UpdateStateWeaponFire() == false)			return false;
			break;
			
		case eSTATE_WEAPON_FIRE_FULL_AUTO_BEGIN:
		case eSTATE_WEAPON_FIRE_FULL_AUTO:
		case eSTATE_WEAPON_FIRE_FULL_AUTO_END:
			if(UpdateStateWeaponFireFullAutoMode() == false)			return false;
			break;
			
		case eSTATE_MELEE_ATTACK_BEGIN:
		case eSTATE_MELEE_ATTACK_PROGRESS:
		case eSTATE_MELEE_ATTACK_SUCCESS:
		case eSTATE_MELEE_ATTACK_IGNORE:
		case eSTATE_MELEE_ATTACK_REFLECT:
		case eSTATE_MELEE_ATTACK_FAIL:
			if(UpdateStateMeleeAttack() == false)			return false;
			break;
			
		case eSTATE_FORCE_CANNON_FIRE_BEGIN:
		case eSTATE_FORCE_CANNON_FIRE:
		case eSTATE_FORCE_CANNON_FIRE_END:
			if(UpdateStateForceCannonFire() == false)		return false;
			break;

		default:
			break;
		}
		
		return true;
	}

	protected void ApplyStateWeaponFire() {
		// Primary fire keeps turning toward the target and pauses force regeneration; the update
		// fires through m_kPropsGroupWeaponUse after ApplyWeapon is given the primary group.
		m_kPropsNodeKinematics.SetEnableTargetRotation(true);
		m_kPropsGroupForceReactor.SetEnableIncreaseForce(false);
		
		ApplyWeapon(m_kPropsGroupWeaponPrimary);
		
		m_eState = eState.eSTATE_WEAPON_FIRE_BEGIN;
	}

	protected boolean UpdateStateWeaponFire() {
		// One step per tick: BEGIN fires and starts the motion, FIRE waits until the weapon stops
		// reporting IsFire, and END returns to the default state.
		switch(m_eState) {
		case eSTATE_WEAPON_FIRE_BEGIN:
			m_eState = eState.eSTATE_WEAPON_FIRE;
			if(null != m_kPropsGroupWeaponUse)		m_kPropsGroupWeaponUse.Fire();
			m_kPropsNodeKinematics.ApplyMotion(Props.eMotion.eMOTION_FIRE_PRIMARY, false);
			break;
			
		case eSTATE_WEAPON_FIRE:
			if(false == m_kPropsGroupWeaponUse.IsFire()) {
				m_eState = eState.eSTATE_WEAPON_FIRE_END;
			}
			break;
			
		case eSTATE_WEAPON_FIRE_END:
			ApplyStateDefault();
			break;
		
		default:
			break;
		}
		
		return true;
	}

	protected void ApplyStateWeaponFireFullAutoMode() {
		// Unlike single fire, full auto turns off target rotation; the secondary weapon is applied
		// on the next tick, in the BEGIN state.
		m_kPropsNodeKinematics.SetEnableTargetRotation(false);
		m_kPropsGroupForceReactor.SetEnableIncreaseForce(false);
		
		m_eState = eState.eSTATE_WEAPON_FIRE_FULL_AUTO_BEGIN;
	}

	protected boolean UpdateStateWeaponFireFullAutoMode() {
		// BEGIN aims and fires the secondary weapon and locks rotation and reversal.
		// FIRE_FULL_AUTO fires again each time a burst ends while the button stays on. END
		// releases the locks.
		switch(m_eState) {
		case eSTATE_WEAPON_FIRE_FULL_AUTO_BEGIN:
			m_eState = eState.eSTATE_WEAPON_FIRE_FULL_AUTO;
			
			ApplyWeapon(m_kPropsGroupWeaponSecondary);
			
			if(null != m_kPropsGroupWeaponUse) {
				m_kPropsGroupWeaponUse.Aiming();
				m_kPropsGroupWeaponUse.Fire();
			}
			
			m_kPropsNodeKinematics.SetLockRotation(true);
			m_kPropsNodeKinematics.SetLockReversal(true);
			m_kPropsNodeKinematics.ApplyMotion(Props.eMotion.eMOTION_FIRE_SECONDARY, false);
			break;
			
		case eSTATE_WEAPON_FIRE_FULL_AUTO:
			if(false == m_kPropsGroupWeaponUse.IsFire()) {
				if(IsButtonOn(m_eButtonWeaponFireFullAuto)) {
					m_kPropsGroupWeaponUse.Fire();
					m_kPropsNodeKinematics.ApplyMotion(Props.eMotion.eMOTION_FIRE_SECONDARY, false);
				} else if(IsButtonOff(m_eButtonWeaponFireFullAuto)) {
					m_eState = eState.eSTATE_WEAPON_FIRE_FULL_AUTO_END;
				}
			}
			break;
		
		case eSTATE_WEAPON_FIRE_FULL_AUTO_END:			
			// The locks set in BEGIN are released here before returning to the default state.
			m_kPropsNodeKinematics.SetLockRotation(false);
			m_kPropsNodeKinematics.SetLockReversal(false);
			ApplyStateDefault();
			break;
			
		default:
			break;
		}
		
		return true;
	}

	protected void ApplyStateMeleeAttack() {
		m_kPropsGroupForceReactor.SetEnableIncreaseForce(false);
		m_bEnableTestMove = false;
		
		m_eState = eState.eSTATE_MELEE_ATTACK_BEGIN;
	}

	protected boolean UpdateStateMeleeAttack() {
		// The melee collision volume follows the unit on every tick of every melee sub-state.
		m_kCollisionMelee.SetPosition(GetPosition());
		
		switch(m_eState) {
		case eSTATE_MELEE_ATTACK_BEGIN:
			UpdateStateMeleeAttackBegin();
			break;
		case eSTATE_MELEE_ATTACK_PROGRESS:
			UpdateStateMeleeAttackProgress();
			break;
			
		case eSTATE_MELEE_ATTACK_SUCCESS:
			UpdateStateMeleeAttackSuccess(false);
			break;
			
		case eSTATE_MELEE_ATTACK_IGNORE:
			UpdateStateMeleeAttackSuccess(true);
			break;
			
		case eSTATE_MELEE_ATTACK_REFLECT:
			UpdateStateMeleeAttackReflect();
			break;
			
		case eSTATE_MELEE_ATTACK_FAIL:
			UpdateStateMeleeAttackFail();
			break;
		default:
			break;
		}
		
		return true;
	}

	protected boolean UpdateStateMeleeAttackBegin() {
		// Scaling by zero zeroes the move force, so the unit halts while the ready motion plays.
		m_vMoveForce.Scale(m_vMoveDirection, 0.0f);
		UpdateMoveForce(m_vMoveForce);
		
		m_fDashSpeed = 0.0f;
		
		// Stored squared to match LengthSquared in IsEnableCutEffect; for example, a range of 2.5
		// gives 6.25.
		m_fMeleeRange  = m_kPropertyHuman.GetMeleeRange() * m_kPropertyHuman.GetMeleeRange();
		m_bMeleeEffect = false;
		
		m_kPropsNodeKinematics.ApplyMotion(Props.eMotion.eMOTION_MELEE_READY, false);
		
		m_eState = eState.eSTATE_MELEE_ATTACK_PROGRESS;
		
		return true;
	}

	protected boolean UpdateStateMeleeAttackProgress() {
		boolean bValidTarget = false;
		
		// Returns true and waits until the ready motion ends; only then is the melee weapon drawn
		// and the target checked.
		if(false == m_kPropsNodeKinematics.IsPlayEndMotion(m_kNodeBody))			return true;
		m_kPropsGroupWeaponMelee.SetEnableDraw(true);
		
		final Vec3 targetPosition = m_kPropsNodeKinematics.GetTargetPosition();
		bValidTarget = (null != targetPosition && IsEnableMeleeAttackTarget());
		
		if(bValidTarget) {
			// 대쉬 공격 방향 설정.
			m_vDashTargetPosition.Set(targetPosition);
			m_eDashDirection = GameDefine.eDirection.eDIRECTION_CENTER;
			
			// A target that is not close gets a dash direction from SetDashDirection; a close
			// target makes the dash use the current facing.
			if(!m_vDashTargetPosition.IsClosed(GetPosition())) {
				SetDashDirection();
			} else {
				m_vMoveDirection.Set(m_vDirection);
			}
			
			// The kinematics target is the dummy position during the dash; the end states set it
			// back to the real target's position, or to the dummy when there is no target.
			m_kPropsNodeKinematics.SetTargetPosition(m_vDummyTargetPosition);
			
			// 반격.
			Unit.eState eTargetState = Unit.eState.eSTATE_UNKNOWN;
			if(null != m_kUnitTarget)			eTargetState = m_kUnitTarget.GetState();
			
			// The branch depends on the target state's ordinal: 12 and 13 lead to reflect, 18 to
			// 20 to ignore, and anything else to success.
			switch(eTargetState.ordinal()) {
			case 12:
			case 13:
				// The reflect dash starts at 1.3 times the maximum speed and is applied backward
				// in UpdateStateMeleeAttackReflect.
				m_fDashSpeed = m_kPropertyHuman.GetDashSpeedMaximum() * 1.3f;
				
				m_kPropsNodeKinematics.SetEnableTargetRotation(false);
				m_kPropsNodeKinematics.ApplyMotion(Props.eMotion.eMOTION_MELEE_REFLECT, false);
				if(null != m_kGameCamera) {
					((GameCameraBattle)m_kGameCamera).ApplyShake(0.0f, 0.005f, 1.0f, 260, 0.0f);
				}
			
				m_eState = eState.eSTATE_MELEE_ATTACK_REFLECT;
				break;
				
			// 무적 상태일때에는.
			case 18:
			case 19:
			case 20:
				// Same dash and motion as success, but the IGNORE state later skips score and
				// damage.
				m_fDashSpeed = m_kPropertyHuman.GetDashSpeedMaximum() * 1.5f;
				
				m_kPropsNodeKinematics.SetEnableTargetRotation(false);
				m_kPropsNodeKinematics.ApplyMotion(Props.eMotion.eMOTION_MELEE_SUCCESS, false);
				m_kPropsGroupForceReactor.SetDash(1, 0.0f);
				m_bEnableImmortal = true;
				m_eState = eState.eSTATE_MELEE_ATTACK_IGNORE;
				break;
				
			default:
				m_fDashSpeed = m_kPropertyHuman.GetDashSpeedMaximum() * 1.5f;
				
				m_kPropsNodeKinematics.SetEnableTargetRotation(false);
				m_kPropsNodeKinematics.ApplyMotion(Props.eMotion.eMOTION_MELEE_SUCCESS, false);
				m_kPropsGroupForceReactor.SetDash(1, 0.0f);
				m_bEnableImmortal = true;
				
				if(null != m_kGameCamera) {
					((GameCameraBattle)m_kGameCamera).ApplyShake(0.0f, 0.004f, 1.0f, 130, 0.0f);
				}
		
				m_eState = eState.eSTATE_MELEE_ATTACK_SUCCESS;
				break;
			}
			
		} else {
			// With no valid target, the fail motion plays without a dash, and
			// UpdateStateMeleeAttackFail waits for it to end.
			m_kPropsNodeKinematics.SetEnableTargetRotation(false);
			m_kPropsNodeKinematics.ApplyMotion(Props.eMotion.eMOTION_MELEE_FAIL, false);
			m_eState = eState.eSTATE_MELEE_ATTACK_FAIL;
		}
		
		return true;
	}

	protected boolean UpdateStateMeleeAttackSuccess(boolean bIgnoreScore) {
		m_vMoveForce.Scale(m_vMoveDirection, m_fDashSpeed);
		UpdateMoveForce(m_vMoveForce);
		
		// Speed drops by a quarter of the maximum per tick, after force has been applied. A start
		// of 1.5 times the maximum reaches zero after six ticks. The hit resolves only when speed
		// is zero and the motion has ended.
		if(0.0f < m_fDashSpeed || !m_kPropsNodeKinematics.IsPlayEndMotion(m_kNodeBody)) {
			m_fDashSpeed -= m_kPropertyHuman.GetDashSpeedMaximum() * 0.25f;
			m_fDashSpeed  = Math.max(0.0f, m_fDashSpeed);

		} else {
			if(null != m_kUnitTarget) {
				m_kPropsNodeKinematics.SetTargetPosition(m_kUnitTarget.GetPosition());
				
				if(!bIgnoreScore) {
					// The melee shot score is added first; the target's own score is added only if
					// CalculateDamage returns true and leaves HP at exactly zero.
					IncreaseScore(m_kPropsGroupWeaponMelee.GetShotScore());
					
					final int power = m_kPropsGroupWeaponMelee.GetShotPower();
					if(m_kUnitTarget.CalculateDamage(power) &&
						0 == m_kUnitTarget.GetHp()) {
						IncreaseScore(m_kUnitTarget.GetScore());
					}
				}
			} else {
				m_kPropsNodeKinematics.SetTargetPosition(m_vDummyTargetPosition);
			}
			
			// The immortality granted when the dash began ends with the attack.
			m_bEnableImmortal = false;
			ApplyStateDefault();
		}
		
		// Checked on every success or ignore tick, including the resolving tick; the slash plays
		// once, when the distance test first passes.
		if(IsEnableCutEffect()) {
			if(null != m_kUnitTarget) {
				m_kPropsGroupWeaponMelee.Cut(WeaponMelee.eMelee.eMELEE_SUCCESS);
			}
		}
		
		return true;
	}

	protected boolean IsEnableCutEffect() {
		// True at most once per melee: on the first tick where the squared distance to the
		// kinematics target exceeds m_fMeleeRange. For example, a range of 2 is stored as 4, and a
		// distance of 3 gives 9, so the test passes.
		if(!m_bMeleeEffect) {
			final Vec3 position = m_kPropsNodeKinematics.GetPosition();
			final Vec3 targetPosition = m_kPropsNodeKinematics.GetTargetPosition();
			
			this.m_vMeleeTemp.Subtract(position, targetPosition);
			float length = this.m_vMeleeTemp.LengthSquared(this.m_vMeleeTemp);
			if(this.m_fMeleeRange < length) {
				this.m_bMeleeEffect = true;
				return true;
			}
		}
		
		return false;
	}

	protected boolean UpdateStateMeleeAttackReflect() {
		// The negated speed pushes the unit opposite to its dash direction.
		m_vMoveForce.Scale(m_vMoveDirection, -m_fDashSpeed);
		UpdateMoveForce(m_vMoveForce);
		
		if(0.0f < m_fDashSpeed || !m_kPropsNodeKinematics.IsPlayEndMotion(m_kNodeBody)) {
			m_fDashSpeed -= m_kPropertyHuman.GetDashSpeedMaximum() * 0.25f;
			m_fDashSpeed  = Math.max(0.0f, m_fDashSpeed);
		} else {
			if(null != m_kUnitTarget) {
				m_kPropsNodeKinematics.SetTargetPosition(m_kUnitTarget.GetPosition());
			} else {
				m_kPropsNodeKinematics.SetTargetPosition(m_vDummyTargetPosition);
			}
			
			ApplyStateDefault();
		}
		
		if(IsEnableReflectEffect()) {
			if(null != m_kUnitTarget) {
				m_kPropsGroupWeaponMelee.Cut(WeaponMelee.eMelee.eMELEE_REFLECT);
			}
		}

		return true;
	}

	protected boolean IsEnableReflectEffect() {
		// Unlike the cut effect, there is no distance test, so the reflect effect plays on the
		// first reflect tick.
		if(!m_bMeleeEffect) {
			m_bMeleeEffect = true;
			return true;
		}
		
		return false;
	}

	protected boolean UpdateStateMeleeAttackFail() {
		// Fail only waits for its motion to end; it adds no damage and no score.
		if(m_kPropsNodeKinematics.IsPlayEndMotion(m_kNodeBody)) {
			if(null != m_kUnitTarget) {
				m_kPropsNodeKinematics.SetTargetPosition(m_kUnitTarget.GetPosition());
			} else {
				m_kPropsNodeKinematics.SetTargetPosition(m_vDummyTargetPosition);
			}
			
			ApplyStateDefault();
		}

		return true;
	}

	protected void ApplyStateForceCannonFire() {
		// 에너지 소모.
		int consumption = m_kPropsGroupForceReactor.GetConsumptionExtra();
		m_kPropsGroupForceReactor.DecreaseExtra(consumption);
		consumption = m_kPropsGroupForceReactor.GetConsumptionForce(2);
		m_kPropsGroupForceReactor.DecreaseForce(consumption);
		
		m_kPropsNodeKinematics.SetEnableTargetRotation(false);
		m_kPropsGroupForceReactor.SetEnableIncreaseForce(false);
		
		// 방어막 펼침.
		m_bEnableImmortal = true;
		// Shield and immortality stay on for the whole cannon sequence and are cleared together in
		// FORCE_CANNON_FIRE_END.
		m_kPropsGroupShield.SetShieldState(Shield.eState.eSTATE_ON);
		
		// -1 keeps the idle countdown in UpdateStateWeapon from switching full auto on.
		m_iWeaponChargeCount = -1;
		
		m_eState = eState.eSTATE_FORCE_CANNON_FIRE_BEGIN;
	}

	protected boolean UpdateStateForceCannonFire() {
		switch(m_eState) {
		case eSTATE_FORCE_CANNON_FIRE_BEGIN:
			m_eState = eState.eSTATE_FORCE_CANNON_FIRE;
			// Extra mode is cleared, so the next fire press gives a normal shot.
			m_eButtonForceExtraMode = GameDefine.eButton.eBUTTON_OFF;
		
			if(m_kPropsGroupWeaponForceCannon != null) {
				m_kPropsGroupWeaponForceCannon.Fire();
			}
			
			// 모션 재생.
			m_kPropsNodeKinematics.SetLockReversal(true);
			m_kPropsNodeKinematics.ApplyMotion(Props.eMotion.eMOTION_FORCE_CANNON_FIRE, false);
			
			m_kPropsGroupForceReactor.SetMode(3);
			break;
			
		case eSTATE_FORCE_CANNON_FIRE:
			if(null != m_kPropsGroupWeaponForceCannon &&
			   false == m_kPropsGroupWeaponForceCannon.IsFire()) {
				m_eState = eState.eSTATE_FORCE_CANNON_FIRE_END;
				// The reactor mode goes back to 0 once the cannon stops firing.
				m_kPropsGroupForceReactor.SetMode(0);
			}
			break;
			
		case eSTATE_FORCE_CANNON_FIRE_END:
			m_kPropsNodeKinematics.SetLockReversal(false);
			
			// A held dash button chains straight into a dash instead of the default state.
			if(IsButtonOn(m_eButtonDash)) {
				ApplyStateMoveDashReady();
			} else {
				ApplyStateDefault();
			}
			
			// The shield-off sound file name is passed as both of the first two arguments.
			m_kAudio2DManager.PlayOnLoadSound(m_kPropertyHuman.GetSoundFileShieldOff(),
											  m_kPropertyHuman.GetSoundFileShieldOff(),
											  "raw",
											  60);
			
			m_bEnableImmortal = false;
			m_kPropsGroupShield.SetShieldState(Shield.eState.eSTATE_OFF);
			break;
		
		default:
			break;
		}
		
		return true;
	}
}
