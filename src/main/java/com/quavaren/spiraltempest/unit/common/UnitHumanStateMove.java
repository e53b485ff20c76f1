/*
 * Runs a human unit's movement and dash states each frame, on top of the defense state class.
 * UpdateStateMove dispatches on m_eState: firing and defense states steer at reduced acceleration,
 * resurrection forces a rightward heading with no speed, and dash states go to their own handlers.
 * UpdateStateMoveGeneric uses the force reactor and button edges to enter defense or dash-ready,
 * and otherwise accelerates normally and picks a motion from the change in range to target. A dash
 * runs ApplyStateMoveDashReady, then ApplyStateMoveDash, then the direction or center update until
 * it runs out, then returns to ready or default.
 */
package com.quavaren.spiraltempest.unit.common;

import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.library.utilities.UtilFloat;
import com.quavaren.spiraltempest.common.GameDefine;
import com.quavaren.spiraltempest.props.Props;

/**
 * Abstract; the state, button, props and speed fields it uses come from the superclass chain, and
 * UpdateStateMove overrides the hook declared there.
 */
public abstract class UnitHumanStateMove extends UnitHumanStateDefense
{
	@Override
	protected boolean UpdateStateMove()
	{
		// Runs on every frame before the state dispatch, whatever the current state is.
		CheckEnableMeleeAttack();

		switch( m_eState )
		{
		case eSTATE_STAND :
		case eSTATE_MOVE_GENERIC :

			// A false from the delegate is passed straight up, so the final true is only reached
			// when every called handler succeeded.
			if( UpdateStateDefault() == false ){ return false; }

			break;

		case eSTATE_MOVE_DASH_READY :

			if( UpdateStateMoveDashReady() == false ){ return false; }

			break;

		case eSTATE_MOVE_DASH_DIRECTION : if( UpdateStateMoveDashDirection() == false ){ return false; } break;
		case eSTATE_MOVE_DASH_CENTER :    if( UpdateStateMoveDashCenter()    == false ){ return false; }	break;

		case eSTATE_WEAPON_FIRE_BEGIN :
		case eSTATE_WEAPON_FIRE       :
		case eSTATE_WEAPON_FIRE_END   :
		{
			SetMoveDirection();

			// While firing, movement is held to a quarter of the normal cap with a tenth of the
			// normal step; with max 8 and default 2 that is a cap of 2.0 reached in ten steps of
			// 0.2.
			final float	fMoveAccelSpeedMaximum = m_kPropertyHuman.GetMoveAccelSpeedMaximum()*0.25f;
			final float	fMoveAccelSpeedIntial  = m_kPropertyHuman.GetMoveAccelSpeedDefault() *0.1f;

			UpdateMove( fMoveAccelSpeedIntial, fMoveAccelSpeedMaximum );
		}
		break;


		case eSTATE_WEAPON_FIRE_FULL_AUTO_BEGIN :
		case eSTATE_WEAPON_FIRE_FULL_AUTO       :
		case eSTATE_WEAPON_FIRE_FULL_AUTO_END   :
		{
			SetMoveDirection();

			// Full-auto firing allows more movement than single fire: 75% of the cap and 30% of
			// the step.
			final float	fMoveAccelSpeedMaximum = m_kPropertyHuman.GetMoveAccelSpeedMaximum()*0.75f;
			final float	fMoveAccelSpeedIntial  = m_kPropertyHuman.GetMoveAccelSpeedDefault() *0.3f;

			UpdateMove( fMoveAccelSpeedIntial, fMoveAccelSpeedMaximum );
		}
		break;

		case eSTATE_DEFENSE :
		{
			SetMoveDirection();

			// Defense sits between the two firing groups: half the cap and a fifth of the step.
			final float	fMoveAccelSpeedMaximum = m_kPropertyHuman.GetMoveAccelSpeedMaximum()*0.5f;
			final float	fMoveAccelSpeedIntial  = m_kPropertyHuman.GetMoveAccelSpeedDefault()*0.2f;

			UpdateMove( fMoveAccelSpeedIntial, fMoveAccelSpeedMaximum );
		}
		break;


		case eSTATE_RESURRECTION :

			//	強制
			m_eControlDirection = GameDefine.eDirection.eDIRECTION_RIGHT;
			// Dash direction is made to match the forced heading so SetDashRotation turns the unit
			// right; UpdateMove with a zero step and zero cap then clamps a non-negative speed to
			// zero, leaving a zero move force.
			m_eDashDirection = m_eControlDirection;

			SetMoveDirection();
			SetDashRotation();

			UpdateMove( 0.0f, 0.0f );
			break;


		case eSTATE_RESURRECTION_TO_STAND :

			if( UpdateStateDefault() == false ){ return false; }

			break;

		}

		return true;
	}


	/**
	 * Returns true on every path; it either hands off to defense or dash-ready, or ends the frame
	 * early, or falls through to normal movement, and with a null force reactor it goes straight
	 * to normal movement.
	 */
	protected boolean UpdateStateMoveGeneric()
	{
		if (m_kPropsGroupForceReactor != null)
		{
			//	ロックモードができるか(フォースが足りているか)
			if( IsButtonOff( m_eButtonDefenseLockMode ) )
			{
				// Cost index 1 is priced for lock mode, while the dash code below asks for index
				// 0.
				int iConsumptionForce = m_kPropsGroupForceReactor.GetConsumptionForce( 1 );

				if( m_kPropsGroupForceReactor.IsEnoughForce( iConsumptionForce ) == true )
				{
					//	ロックモードに移行しているか
					if( IsButtonOn( m_eButtonDefenseMode ) )
					{
						//	復活
						if( ( IsResurrectionState()       == true )
							|| ( IsForceCannonState()     == true )
							|| ( IsMeleeAttackState()     == true )
						)
						{
							// Resurrection, force-cannon and melee states keep the countdown full
							// and let force regenerate, so defense can't start from them.
							m_iShieldCount = 6;
							m_kPropsGroupForceReactor.SetEnableIncreaseForce( true );
						}
						else
						{
							m_kPropsGroupForceReactor.SetEnableIncreaseForce( false );

							// Holding the defense button counts m_iShieldCount down one per frame
							// from 6 and enters defense when it reads zero: six held frames bring
							// it to 0 and the seventh calls ApplyStateDefense, with regeneration
							// off during the hold.
							if( m_iShieldCount == 0 )
							{
								//	ロックモードへ移行
								ApplyStateDefense();
								return true;
							}
							else
							{
								m_iShieldCount--;
								m_iShieldCount = Math.max( 0, m_iShieldCount );
							}
						}
					}
					else
					{
						// Letting go of the defense button restarts the seven-frame countdown and
						// turns regeneration back on.
						m_iShieldCount = 6;
						m_kPropsGroupForceReactor.SetEnableIncreaseForce( true );
					}
				}
				else
				{
					//	不発
					m_eButtonDefenseLockMode = GameDefine.eButton.eBUTTON_ON;
				}
			}

			//	ダッシュモードができるか(フォースが1以上あるか)
			if( m_kPropsGroupForceReactor.IsEnoughForce( 1 ) )
			{
				//	ダッシュモードに移行しているか
				if( IsButtonOn( m_eButtonDash ) )
				{
					//	復活
					if( ( IsResurrectionState()       == true )
						|| ( IsForceCannonState()     == true )
						|| ( IsMeleeAttackState()     == true )
					)
					{
						//	不発
					}
					else
					{
						//	ダッシュモードへ移行
						m_iDashCount = 0;
						// Zeroing the dash count first makes the first dash-button release in the
						// ready state count as the initial dash.
						ApplyStateMoveDashReady();
					}
					// Returns whether or not dash-ready was entered, so with the dash button held
					// during a blocked state no movement is applied this frame.
					return true;
				}
			}
			else
			{
				//	ダッシュ停止に移行しているか
				if( IsButtonOff( m_eButtonDash ) )
				{
					//	フォースの回復を有効にする
					m_kPropsGroupForceReactor.SetEnableIncreaseForce( true );
					// Once force is under 1 and the dash button is released, regeneration resumes
					// and the frame ends without moving.
					return true;
				}
			}
		}

		SetMoveDirection();

		final float	fMoveAccelSpeedMaximum = m_kPropertyHuman.GetMoveAccelSpeedMaximum();
		final float	fMoveAccelSpeedIntial  = m_kPropertyHuman.GetMoveAccelSpeedDefault();

		UpdateMove( fMoveAccelSpeedIntial, fMoveAccelSpeedMaximum );

		// Runs after UpdateMove so the motion reflects the range change the new move force
		// produces.
		UpdateMoveMotion();

		return true;
	}


	/**
	 * True only for the two resurrection states.
	 */
	protected boolean IsResurrectionState()
	{
		boolean result = false;

		switch( m_eState )
		{
		case eSTATE_RESURRECTION :
		case eSTATE_RESURRECTION_TO_STAND :

			result = true;
			break;
		}

		return result;
	}


	protected boolean IsForceCannonState()
	{
		boolean result = false;

		switch( m_eState )
		{
		case eSTATE_FORCE_CANNON_FIRE_BEGIN :
		case eSTATE_FORCE_CANNON_FIRE       :
		case eSTATE_FORCE_CANNON_FIRE_END :

			result = true;
			break;
		}

		return result;
	}


	protected boolean IsMeleeAttackState()
	{
		boolean result = false;

		switch( m_eState )
		{
		case eSTATE_MELEE_ATTACK_BEGIN    :
		case eSTATE_MELEE_ATTACK_PROGRESS :
		case eSTATE_MELEE_ATTACK_SUCCESS :
		case eSTATE_MELEE_ATTACK_IGNORE :
		case eSTATE_MELEE_ATTACK_REFLECT :
		case eSTATE_MELEE_ATTACK_FAIL :

			result = true;
			break;
		}

		return result;
	}


	/**
	 * Accelerates m_fMoveSpeed by the step and caps it, allowing 1.2 times the cap on the eight
	 * off-axis directions; with cap 5 and speed 4.5, a step of 1 gives 5 straight but 5.5
	 * off-axis. Any other direction, such as center, decays force and speed by 0.75 a frame (4, 3,
	 * 2.25). A null move force skips everything, including UpdateMoveForce.
	 */
	protected void UpdateMove( float fMoveAccelSpeedIntial, float fMoveAccelSpeedMaximum )
	{
		if( m_vMoveForce == null ){ return; }

		switch( m_eControlDirection )
		{
		case eDIRECTION_RIGHT :
		case eDIRECTION_LEFT :
		case eDIRECTION_UP :
		case eDIRECTION_DOWN :

			// A reversal or a start from center drops speed to zero so acceleration restarts from
			// the first step.
			if( IsChangedReverseDirection() )
			{
				m_fMoveSpeed = 0.0f;
			}

			m_fMoveSpeed  += fMoveAccelSpeedIntial;
			m_fMoveSpeed   = Math.min( m_fMoveSpeed, fMoveAccelSpeedMaximum );
			m_vMoveForce.Scale( m_vMoveDirection, m_fMoveSpeed );
			break;

		case eDIRECTION_RIGHT_UP_RIGHT :
		case eDIRECTION_RIGHT_UP_UP :
		case eDIRECTION_RIGHT_DOWN_RIGHT :
		case eDIRECTION_RIGHT_DOWN_DOWN :
		case eDIRECTION_LEFT_UP_LEFT :
		case eDIRECTION_LEFT_UP_UP :
		case eDIRECTION_LEFT_DOWN_LEFT :
		case eDIRECTION_LEFT_DOWN_DOWN :

			if( IsChangedReverseDirection() )
			{
				m_fMoveSpeed = 0.0f;
			}

			m_fMoveSpeed  += fMoveAccelSpeedIntial;
			m_fMoveSpeed   = Math.min( m_fMoveSpeed, fMoveAccelSpeedMaximum*1.2f );
			m_vMoveForce.Scale( m_vMoveDirection, m_fMoveSpeed );
			break;

		default :

			m_vMoveForce.Scale( m_vMoveForce, 0.75f );
			m_fMoveSpeed *= 0.75f;
			break;
		}

		// The resulting force is applied on every branch.
		UpdateMoveForce( m_vMoveForce );

		return;
	}

	/**
	 * Compares m_eControlDirection with m_eControlDirectionBefore per axis: true when the stick is
	 * now centered, or when it now points to one side of an axis after being centered or on the
	 * other side. LEFT to RIGHT_UP_UP is true through the right-hand test; RIGHT to UP is false
	 * because RIGHT is in no "before" list of the up test, so speed carries over on a quarter
	 * turn.
	 */
	protected boolean IsChangedReverseDirection()
	{
		boolean result = false;

		//	センター
		if (m_eControlDirection == GameDefine.eDirection.eDIRECTION_CENTER)
		{
			result = true;
		}

		//	左移動から右への反転のチェック
		else if( ( ( m_eControlDirection == GameDefine.eDirection.eDIRECTION_RIGHT )
				|| ( m_eControlDirection == GameDefine.eDirection.eDIRECTION_RIGHT_UP_RIGHT )
				|| ( m_eControlDirection == GameDefine.eDirection.eDIRECTION_RIGHT_UP_UP )
				|| ( m_eControlDirection == GameDefine.eDirection.eDIRECTION_RIGHT_DOWN_RIGHT )
				|| ( m_eControlDirection == GameDefine.eDirection.eDIRECTION_RIGHT_DOWN_DOWN ) ) == true
			&&
			( ( m_eControlDirectionBefore == GameDefine.eDirection.eDIRECTION_CENTER )
				|| ( m_eControlDirectionBefore == GameDefine.eDirection.eDIRECTION_LEFT )
				|| ( m_eControlDirectionBefore == GameDefine.eDirection.eDIRECTION_LEFT_UP_LEFT )
				|| ( m_eControlDirectionBefore == GameDefine.eDirection.eDIRECTION_LEFT_UP_UP )
				|| ( m_eControlDirectionBefore == GameDefine.eDirection.eDIRECTION_LEFT_DOWN_LEFT )
				|| ( m_eControlDirectionBefore == GameDefine.eDirection.eDIRECTION_LEFT_DOWN_DOWN ) ) == true
		)
		{
			result = true;
		}


		//	右移動から左への反転のチェック
		else if( ( ( m_eControlDirection == GameDefine.eDirection.eDIRECTION_LEFT )
				|| ( m_eControlDirection == GameDefine.eDirection.eDIRECTION_LEFT_UP_LEFT )
				|| ( m_eControlDirection == GameDefine.eDirection.eDIRECTION_LEFT_UP_UP )
				|| ( m_eControlDirection == GameDefine.eDirection.eDIRECTION_LEFT_DOWN_LEFT )
				|| ( m_eControlDirection == GameDefine.eDirection.eDIRECTION_LEFT_DOWN_DOWN ) ) == true
			&&
			( ( m_eControlDirectionBefore == GameDefine.eDirection.eDIRECTION_CENTER )
				|| ( m_eControlDirectionBefore == GameDefine.eDirection.eDIRECTION_RIGHT )
				|| ( m_eControlDirectionBefore == GameDefine.eDirection.eDIRECTION_RIGHT_UP_RIGHT )
				|| ( m_eControlDirectionBefore == GameDefine.eDirection.eDIRECTION_RIGHT_UP_UP )
				|| ( m_eControlDirectionBefore == GameDefine.eDirection.eDIRECTION_RIGHT_DOWN_RIGHT )
				|| ( m_eControlDirectionBefore == GameDefine.eDirection.eDIRECTION_RIGHT_DOWN_DOWN ) ) == true
		)
		{
			result = true;
		}


		//	下移動から上への反転のチェック
		else if( ( ( m_eControlDirection == GameDefine.eDirection.eDIRECTION_UP )
				|| ( m_eControlDirection == GameDefine.eDirection.eDIRECTION_RIGHT_UP_RIGHT )
				|| ( m_eControlDirection == GameDefine.eDirection.eDIRECTION_RIGHT_UP_UP )
				|| ( m_eControlDirection == GameDefine.eDirection.eDIRECTION_LEFT_UP_LEFT )
				|| ( m_eControlDirection == GameDefine.eDirection.eDIRECTION_LEFT_UP_UP ) ) == true
			&&
			( ( m_eControlDirectionBefore == GameDefine.eDirection.eDIRECTION_CENTER )
				|| ( m_eControlDirectionBefore == GameDefine.eDirection.eDIRECTION_DOWN )
				|| ( m_eControlDirectionBefore == GameDefine.eDirection.eDIRECTION_RIGHT_DOWN_RIGHT )
				|| ( m_eControlDirectionBefore == GameDefine.eDirection.eDIRECTION_RIGHT_DOWN_DOWN )
				|| ( m_eControlDirectionBefore == GameDefine.eDirection.eDIRECTION_LEFT_DOWN_LEFT )
				|| ( m_eControlDirectionBefore == GameDefine.eDirection.eDIRECTION_LEFT_DOWN_DOWN ) ) == true
		)
		{
			result = true;
		}


		//	上移動から下への反転のチェック
		else if( ( ( m_eControlDirection == GameDefine.eDirection.eDIRECTION_DOWN )
				|| ( m_eControlDirection == GameDefine.eDirection.eDIRECTION_RIGHT_DOWN_RIGHT )
				|| ( m_eControlDirection == GameDefine.eDirection.eDIRECTION_RIGHT_DOWN_DOWN )
				|| ( m_eControlDirection == GameDefine.eDirection.eDIRECTION_LEFT_DOWN_LEFT )
				|| ( m_eControlDirection == GameDefine.eDirection.eDIRECTION_LEFT_DOWN_DOWN ) ) == true
			&&
			( ( m_eControlDirectionBefore == GameDefine.eDirection.eDIRECTION_CENTER )
				|| ( m_eControlDirectionBefore == GameDefine.eDirection.eDIRECTION_UP )
				|| ( m_eControlDirectionBefore == GameDefine.eDirection.eDIRECTION_RIGHT_UP_RIGHT )
				|| ( m_eControlDirectionBefore == GameDefine.eDirection.eDIRECTION_RIGHT_UP_UP )
				|| ( m_eControlDirectionBefore == GameDefine.eDirection.eDIRECTION_LEFT_UP_LEFT )
				|| ( m_eControlDirectionBefore == GameDefine.eDirection.eDIRECTION_LEFT_UP_UP ) ) == true
		)
		{
			result = true;
		}

		return result;
	}


	protected void UpdateMoveMotion()
	{
		// Forward and backward are judged from how the distance to the target changed since the
		// previous frame, not from the stick direction.
		final float fRangeToTarget       = m_kPropsNodeKinematics.GetRangeToTarget();
		final float fRangeToTargetBefore = m_kPropsNodeKinematics.GetRangeToTargetBefore();

		// A negative previous range sets center without applying any motion.
		if( 0.0f > fRangeToTargetBefore )
		{
			m_eMove = Unit.eMove.eMOVE_CENTER;
		}
		else
		{
			//	移動
			if( GameDefine.eDirection.eDIRECTION_CENTER != m_eControlDirection )
			{
				//	移動なし
				if( UtilFloat.IsAlmostZero( fRangeToTarget - fRangeToTargetBefore ) )
				{
					// Each branch applies its motion only when m_eMove differs from m_eMoveBefore,
					// so an animation is not restarted every frame; only the stand branches also
					// set the reactor's stand motion.
					m_eMove = Unit.eMove.eMOVE_CENTER;

					if( m_eMove != m_eMoveBefore )
					{
						m_kPropsNodeKinematics.ApplyMotion( Props.eMotion.eMOTION_STAND, true );
						if( m_kPropsGroupForceReactor != null ){ m_kPropsGroupForceReactor.ApplyMotion( Props.eMotion.eMOTION_FORCE_STAND, true ); }
					}
				}
				else
				{
					//	後進
					if( fRangeToTarget > fRangeToTargetBefore )
					{
						// The range grew, so the unit is moving away from its target.
						m_eMove = Unit.eMove.eMOVE_BACKWARD;

						if( m_eMove != m_eMoveBefore )
						{
							m_kPropsNodeKinematics.ApplyMotion( Props.eMotion.eMOTION_MOVE_BACKWARD, true );
						}
					}
					//	前進
					else if( fRangeToTarget < fRangeToTargetBefore )
					{
						m_eMove = Unit.eMove.eMOVE_FORWARD;

						if( m_eMove != m_eMoveBefore )
						{
							m_kPropsNodeKinematics.ApplyMotion( Props.eMotion.eMOTION_MOVE_FORWARD, true );
						}
					}
				}
			}
			//	移動以外
			else
			{
				m_eMove = Unit.eMove.eMOVE_CENTER;

				if( m_eMove != m_eMoveBefore )
				{
					m_kPropsNodeKinematics.ApplyMotion( Props.eMotion.eMOTION_STAND, true );
					if( m_kPropsGroupForceReactor != null ){ m_kPropsGroupForceReactor.ApplyMotion( Props.eMotion.eMOTION_FORCE_STAND, true ); }
				}
			}
		}
	}


	/**
	 * Dash speed, direction and lock are cleared before the force check, so they stay cleared even
	 * when it falls back to the default state. The reactor is used without a null check, so it
	 * must be set.
	 */
	protected void ApplyStateMoveDashReady()
	{
		m_fDashSpeed  = 0.0f;
		m_eDashDirection = GameDefine.eDirection.eDIRECTION_CENTER;
		m_bDashLock = false;

		//	フォースが1以上あるか
		if( m_kPropsGroupForceReactor.IsEnoughForce( 1 ) == false )
		{
			ApplyStateDefault();
			return;
		}

		m_kPropsNodeKinematics.ApplyMotion( Props.eMotion.eMOTION_STAND, true );
		m_kPropsGroupForceReactor.ApplyMotion( Props.eMotion.eMOTION_FORCE_STAND, true );

		m_kPropsNodeKinematics.SetEnableTargetRotation( true );
		m_kPropsGroupForceReactor.SetEnableIncreaseForce( false );

		m_bEnableShotTest = true;

		// Entering dash-ready clears the weapon charge count and the full-auto button.
		m_iWeaponChargeCount = -1;
		m_eButtonWeaponFireFullAuto = GameDefine.eButton.eBUTTON_OFF;

		m_eState = Unit.eState.eSTATE_MOVE_DASH_READY;

		return;
	}


	/**
	 * Halves the move force every frame (4, 2, 1). A dash-button release edge either starts a
	 * center dash, when no dash has happened since ready, or ends in the default state; returning
	 * the stick to center dashes toward the direction held just before.
	 */
	protected boolean UpdateStateMoveDashReady()
	{
		m_vMoveForce.Scale( m_vMoveForce, 0.5f );
		UpdateMoveForce( m_vMoveForce );

		int iUseForce = m_kPropsGroupForceReactor.GetConsumptionForce( 0 );

		//	連打する
		if( IsChangedButtonDash() && IsButtonOff( m_eButtonDash ) )
		{
			//	初期ダッシュ
			if( m_iDashCount == 0 )
			{
				final Unit kTargetUnit = GetTargetUnit();
				if( kTargetUnit != null )
				{
					if( kTargetUnit.IsEnableDestroy() == false )
					{
						final Vec3 vTargetPosition = m_kPropsNodeKinematics.GetTargetPosition();
						// Stores where the center dash aims: the kinematics target position while
						// the target unit reports IsEnableDestroy false, and the dummy position
						// otherwise or with no target.
						m_vDashTargetPosition.Set( vTargetPosition );
					}
					else
					{
						m_vDashTargetPosition.Set( m_vDummyTargetPosition );
					}
				}
				else
				{
					m_vDashTargetPosition.Set( m_vDummyTargetPosition );
				}


				if( m_kPropsGroupForceReactor.IsEnoughForce( iUseForce ) )
				{
					//	ダッシュ
					ApplyStateMoveDash( GameDefine.eDirection.eDIRECTION_CENTER );
				}
			}
			//	連打ダッシュ失敗
			else
			{
				// A release after a dash has already been made from this ready state ends the dash
				// sequence.
				ApplyStateDefault();
			}

			return true;
		}

		//	方向をきめる
		if( IsChangedControlDirection() && ( GameDefine.eDirection.eDIRECTION_CENTER == m_eControlDirection ) )
		{
			if( m_kPropsGroupForceReactor.IsEnoughForce( iUseForce ) )
			{
				//	ダッシュ
				ApplyStateMoveDash( m_eControlDirectionBefore );
			}
		}

		//	解除
		if( IsButtonOff( m_eButtonDash ) )
		{
			// Releasing the dash button leaves the ready state.
			ApplyStateDefault();
		}

		return true;
	}


	/**
	 * Spends cost index 0 and sets dash speed to the property maximum. A direction dash plays
	 * DASH_001 the first time after ready and then picks 001 or 003 by whether Random() % 100 is
	 * below 50. A center dash plays DASH_002 and calls SetDash with mode 1. Both clear the defense
	 * buttons and call SetDashDirection last, after m_eDashDirection is set.
	 */
	protected void ApplyStateMoveDash( final GameDefine.eDirection eDashDirection )
	{
		// With no reactor it returns before touching the count, force or state.
		if( m_kPropsGroupForceReactor == null ){ return; }

		m_bDashCancel = false;
		// The count goes up before the motion choice, so the first dash since ready sees 1.
		m_iDashCount ++;

		final int iUseForce = m_kPropsGroupForceReactor.GetConsumptionForce( 0 );

		//	フォースを消費
		m_kPropsGroupForceReactor.DecreaseForce( iUseForce );

		//	ショット有効
		m_bEnableShotTest = true;

		//	ダッシュ
		m_fDashSpeed = m_kPropertyHuman.GetDashSpeedMaximum();

		m_eDashDirection = eDashDirection;

		//	方向ダッシュ
		if( GameDefine.eDirection.eDIRECTION_CENTER != m_eDashDirection )
		{
			//	初期
			if( m_iDashCount == 1 )
			{
				m_kPropsNodeKinematics.ApplyMotion( Props.eMotion.eMOTION_DASH_001, false );
				m_kPropsGroupForceReactor.ApplyMotion( Props.eMotion.eMOTION_FORCE_DASH_001, true );
			}
			else
			{
				//	ランダムでダッシュモーションをかえる
				if( 50 > (m_kRandom.Random() % 100 ) )
				{
					m_kPropsNodeKinematics.ApplyMotion( Props.eMotion.eMOTION_DASH_001, false );
					m_kPropsGroupForceReactor.ApplyMotion( Props.eMotion.eMOTION_FORCE_DASH_001, true );
				}
				else
				{
					m_kPropsNodeKinematics.ApplyMotion( Props.eMotion.eMOTION_DASH_003, false );
					m_kPropsGroupForceReactor.ApplyMotion( Props.eMotion.eMOTION_FORCE_DASH_003, true );
				}
			}

			// Target rotation is turned off so the dash heading comes from SetDashRotation rather
			// than from tracking the target.
			m_kPropsNodeKinematics.SetEnableTargetRotation( false );
			m_kPropsGroupForceReactor.SetDash( 0, CalcDashAngle() );

			m_kAudio2DManager.PlayOnLoadSound( m_kPropertyHuman.GetSoundFileDash(), m_kPropertyHuman.GetSoundFileDash(), "raw", 60 );

			m_eState = Unit.eState.eSTATE_MOVE_DASH_DIRECTION;
		}
		//	センターダッシュ
		else
		{
			//	通常ダッシュモーションへ
			m_kPropsNodeKinematics.ApplyMotion( Props.eMotion.eMOTION_DASH_002, false );
			m_kPropsGroupForceReactor.ApplyMotion( Props.eMotion.eMOTION_FORCE_DASH_002, true );

			m_kPropsNodeKinematics.SetEnableTargetRotation( false );
			m_kPropsGroupForceReactor.SetDash( 1, 0.0f );

			//	サウンド
			m_kAudio2DManager.PlayOnLoadSound( m_kPropertyHuman.GetSoundFileDash(), m_kPropertyHuman.GetSoundFileDash(), "raw", 60 );

			m_eState = Unit.eState.eSTATE_MOVE_DASH_CENTER;
		}


		//	ボタンをリセット
		m_eButtonDefenseMode = GameDefine.eButton.eBUTTON_OFF;
		m_eButtonDefenseLockMode = GameDefine.eButton.eBUTTON_OFF;

		//	方向ベクトルを設定
		SetDashDirection();

		return;
	}


	/**
	 * While force remains and the dash is not locked, a dash-button release cuts speed to 55% and
	 * skips movement for that frame, and a stick return to center chains a new dash. Movement then
	 * falls through at the current speed, which drops by 8% of the maximum each frame. With a
	 * maximum of 10, the 13th frame moves at 0.4 and leaves -0.4, ending the dash.
	 */
	protected boolean UpdateStateMoveDashDirection()
	{
		int iUseForce = m_kPropsGroupForceReactor.GetConsumptionForce( 0 );

		//	フォースがある
		if( m_kPropsGroupForceReactor.IsEnoughForce( iUseForce ) == true )
		{
			//	ダッシュ停止
			if( ( m_bDashLock == false )
				&& ( IsChangedButtonDash() == true )
				&& ( IsButtonOff( m_eButtonDash ) == true )
			)
			{
				// The lock blocks further cancels and chained dashes until ApplyStateMoveDashReady
				// clears it; ApplyStateMoveDash does not reset it.
				m_bDashLock = true;

				m_fDashSpeed *= 0.55f;
				m_bDashCancel = true;

				return true;
			}
			//	方向ダッシュ
			else if(	( m_bDashLock == false )
					&&	( IsChangedControlDirection() == true )
					&&	( GameDefine.eDirection.eDIRECTION_CENTER == m_eControlDirection )
				)
			{
				//	ダッシュ
				ApplyStateMoveDash( m_eControlDirectionBefore );
			}
		}

		//	ダッシュ方向移動
		{
			SetDashRotation();
			m_vMoveForce.Scale( m_vMoveDirection, m_fDashSpeed );
			UpdateMoveForce( m_vMoveForce );

			m_fDashSpeed  -= m_kPropertyHuman.GetDashSpeedMaximum() * 0.08f;
		}

		//	減速
		if( 0.0f >= m_fDashSpeed )
		{
			// Continues as dash-ready while the button is still held, which lets dashes repeat
			// from a held button.
			m_fDashSpeed = 0.0f;

			if( IsButtonOn( m_eButtonDash ) == true )
			{
				ApplyStateMoveDashReady();
			}
			else
			{
				ApplyStateDefault();
			}
		}

		return true;
	}


	/**
	 * Each frame it moves by m_fDashSpeed and takes that same pre-decrement speed off
	 * m_fDashLength. With a maximum of 10 and a length of 25, the length falls 15, 5.8, -2.6, so
	 * the third frame ends the dash.
	 */
	protected boolean UpdateStateMoveDashCenter()
	{

		//	ダッシュ方向移動
		m_vMoveForce.Scale( m_vMoveDirection, m_fDashSpeed );
		UpdateMoveForce( m_vMoveForce );

		m_fDashLength -= m_fDashSpeed;
		m_fDashSpeed  -= m_kPropertyHuman.GetDashSpeedMaximum() * 0.08f;

		//	ダッシュ距離を消化
		if( 0.0f >= m_fDashLength )
		{
			m_fDashSpeed = 0.0f;

			// Only the length-exhausted exit zeroes the applied force at once; the speed exit
			// leaves the last force as applied.
			m_vMoveForce.Scale( m_vMoveDirection, m_fDashSpeed );
			UpdateMoveForce( m_vMoveForce );

			if( IsButtonOn( m_eButtonDash ) == true )
			{
				ApplyStateMoveDashReady();
			}
			else
			{
				ApplyStateDefault();
			}
		}
		//	減速
		else if( 0.0f >= m_fDashSpeed )
		{
			m_fDashSpeed = 0.0f;

			if( IsButtonOn( m_eButtonDash ) )
			{
				ApplyStateMoveDashReady();
			}
			else
			{
				ApplyStateDefault();
			}
		}

		return true;

	}

}
