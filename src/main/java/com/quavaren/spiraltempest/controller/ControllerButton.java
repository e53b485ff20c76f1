/*
 * Groups five button sub-controllers (move, lock, dash, weapon, shield) behind one Controller and
 * forwards every lifecycle call to each of them in that fixed order. Initialize constructs them,
 * Create binds them all to the same UI, camera, controlled object, replay recorder and actor
 * managers, and Reset, Update and Terminate are passed on in turn. Each lifecycle method stops at
 * the first sub-controller that returns false, so later ones are skipped. UpdateControl routes
 * each incoming command to one sub-controller, with eSrcCmd carrying the actual button event.
 * Initialize must run before Create and Reset, which call the fields without null checks.
 */
package com.quavaren.spiraltempest.controller;

import com.quavaren.spiraltempest.actor.manager.ActorManager;
import com.quavaren.spiraltempest.camera.GameCamera;
import com.quavaren.spiraltempest.common.GameDefine;
import com.quavaren.spiraltempest.common.GameObject;
import com.quavaren.spiraltempest.ui.common.UserInterface;
import com.quavaren.spiraltempest.unit.common.Unit;
import com.quavaren.spiraltempest.widget.WidgetButtonActionMove;

public class ControllerButton extends Controller
{

	/**
	 * Sub-controllers stay null until Initialize and become null again after Terminate; Update and
	 * UpdateControl check for null, but Create and Reset do not.
	 */
	protected ControllerButtonCommonMove m_kMove = null;
	protected ControllerButtonCommonLock m_kLock = null;
	protected ControllerButtonCommonDash m_kDash = null;
	protected ControllerButtonCommonWeapon m_kWeapon = null;
	protected ControllerButtonCommonShield m_kShield = null;
	/**
	 * Holds the controlled object as a Unit; it is read only when a lock button event arrives, to
	 * ask whether the target may be changed.
	 */
	protected Unit m_kUnit = null;

	@Override
    public boolean Initialize()
	{
		// 欲しい機能のコントローラを生成
		m_kMove = new ControllerButtonCommonMove();
		// A failing Initialize returns at once, so controllers created earlier stay allocated and
		// the later fields stay null.
		if( !m_kMove.Initialize() ) return false;
		m_kLock = new ControllerButtonCommonLock();
		if( !m_kLock.Initialize() ) return false;
		m_kDash = new ControllerButtonCommonDash();
		if( !m_kDash.Initialize() ) return false;
		m_kWeapon = new ControllerButtonCommonWeapon();
		if( !m_kWeapon.Initialize() ) return false;
		m_kShield = new ControllerButtonCommonShield();
		if( !m_kShield.Initialize() ) return false;

		m_kUnit = null;
		return true;
	}

	@Override
    public boolean Terminate()
	{
		// Each field is set to null only after its own Terminate succeeds, so after a failure a
		// second call resumes with the controller that failed.
		m_kUnit = null;

		// コントローラの解放
		if( null != m_kMove )
		{
			if( !m_kMove.Terminate() )
			{
				return false;
			}
			m_kMove = null;
		}
		if( null != m_kLock )
		{
			if( !m_kLock.Terminate() )
			{
				return false;
			}
			m_kLock = null;
		}
		if( null != m_kDash )
		{
			if( !m_kDash.Terminate() )
			{
				return false;
			}
			m_kDash = null;
		}
		if( null != m_kWeapon )
		{
			if( !m_kWeapon.Terminate() )
			{
				return false;
			}
			m_kWeapon = null;
		}
		if( null != m_kShield )
		{
			if( !m_kShield.Terminate() )
			{
				return false;
			}
			m_kShield = null;
		}
		return true;
	}

	/**
	 * Casts po to Unit, which throws ClassCastException if it is not one, then hands the same
	 * seven arguments to every sub-controller in order. The first false result stops the chain,
	 * and the remaining controllers keep whatever state they had.
	 */
	public boolean Create(
		UserInterface pui,
		GameCamera pgc,
		GameObject po,
		int iReplayActorId,
		GameObject pkReplay,
		ActorManager pam,
		ActorManager pamFriend )
	{
		// ユニットを保持
		m_kUnit = (Unit)po;

		// コントローラの生成
		// UIの必要なコントローラの生成
		if( !m_kMove.Create(
			pui,
			pgc,
			po,
			iReplayActorId,
			pkReplay,
			pam,
			pamFriend ) )
		{
			return false;
		}

		if( !m_kLock.Create(
			pui,
			pgc,
			po,
			iReplayActorId,
			pkReplay,
			pam,
			pamFriend ) )
		{
			return false;
		}
		if( !m_kDash.Create(
			pui,
			pgc,
			po,
			iReplayActorId,
			pkReplay,
			pam,
			pamFriend ) )
		{
			return false;
		}
		if( !m_kWeapon.Create(
			pui,
			pgc,
			po,
			iReplayActorId,
			pkReplay,
			pam,
			pamFriend ) )
		{
			return false;
		}
		if( !m_kShield.Create(
			pui,
			pgc,
			po,
			iReplayActorId,
			pkReplay,
			pam,
			pamFriend ) )
		{
			return false;
		}

		return true;
	}

	/**
	 * Each sub-controller's Reset re-enables its operation and clears its press flags but keeps
	 * the references from Create. Calling this after Terminate dereferences null fields.
	 */
	@Override
    public boolean Reset()
	{
		// コントローラのリセット
		if( !m_kMove.Reset() )
		{
			return false;
		}
		if( !m_kLock.Reset() )
		{
			return false;
		}
		if( !m_kDash.Reset() )
		{
			return false;
		}
		if( !m_kWeapon.Reset() )
		{
			return false;
		}
		if( !m_kShield.Reset() )
		{
			return false;
		}

		return true;
	}

	/**
	 * Each sub-controller consumes the button events latched by UpdateControl since its last
	 * Update, so this must run after the events for a step have been delivered.
	 */
	@Override
    public boolean Update()
	{

		// コントローラの管理
		// コントローラの処理更新
		if( null != m_kMove )
		{
			if( !m_kMove.Update() )
			{
				return false;
			}
		}
		if( null != m_kLock )
		{
			if( !m_kLock.Update() )
			{
				return false;
			}
		}
		if( null != m_kDash )
		{
			if( !m_kDash.Update() )
			{
				return false;
			}
		}
		if( null != m_kWeapon )
		{
			if( !m_kWeapon.Update() )
			{
				return false;
			}
		}
		if( null != m_kShield )
		{
			if( !m_kShield.Update() )
			{
				return false;
			}
		}

		return true;
	}

	@Override
    public boolean UpdateControl(
			GameDefine.eControl eCmd,
			float fSx,
			float fSy,
			float fSz,
			GameDefine.eControl eSrcCmd,		// 送信元
			float fDx,
			float fDy,
			float fDz,
			int iActorBefore,
			int iActorId,
			int iEventId,
			int nMode,
			String strText,
			GameObject pObject )
	{
		// The enable-operation command is handled first and returns. iActorBefore is passed as
		// iNum, and the base class reads 0 as disable and 1 as enable. For example, iActorBefore 0
		// turns the dash button off and clears its pending presses. The lock controller does not
		// receive this command.
		switch( eCmd )
		{
			case eCONTROL_ENABLE_OPERATION:		// 操作可能かどうか
				if( null != m_kMove )			m_kMove.UpdateControl( eCmd, true, iActorBefore, iActorId );
				if( null != m_kDash )			m_kDash.UpdateControl( eCmd, true, iActorBefore, iActorId );
				if( null != m_kWeapon )			m_kWeapon.UpdateControl( eCmd, true, iActorBefore, iActorId );
				if( null != m_kShield )			m_kShield.UpdateControl( eCmd, true, iActorBefore, iActorId );
				return true;
		}

		// コントローラの処理管理
		switch( eCmd )
		{
			// ボタンコントロール
			case eCONTROL_CONTROLLER_MOVE_BUTTON:
				if( null != m_kMove )
				{
					// Defaults mean that a source command not listed below is sent as a button
					// press with no direction.
					WidgetButtonActionMove.eState eMoveState = WidgetButtonActionMove.eState.eSTATE_NONE;
					GameDefine.eControl eButtonState = GameDefine.eControl.eCONTROL_CONTROLLER_BUTTON_DOWN;
					switch( eSrcCmd )
					{
						// The centre position is treated as a release, so it is the only case that
						// sends BUTTON_UP.
						case eCONTROL_MOVE_CENTER:
							eMoveState = WidgetButtonActionMove.eState.eSTATE_NONE;
							eButtonState = GameDefine.eControl.eCONTROL_CONTROLLER_BUTTON_UP;
							break;
						case eCONTROL_MOVE_UP:
							eMoveState = WidgetButtonActionMove.eState.eSTATE_UP;
							break;
						case eCONTROL_MOVE_DOWN:
							eMoveState = WidgetButtonActionMove.eState.eSTATE_DOWN;
							break;
						case eCONTROL_MOVE_LEFT:
							eMoveState = WidgetButtonActionMove.eState.eSTATE_LEFT;
							break;
						case eCONTROL_MOVE_RIGHT:
							eMoveState = WidgetButtonActionMove.eState.eSTATE_RIGHT;
							break;
						case eCONTROL_MOVE_LEFT_UP_LEFT:
							eMoveState = WidgetButtonActionMove.eState.eSTATE_LEFT_UP_LEFT;
							break;
						case eCONTROL_MOVE_LEFT_UP_UP:
							eMoveState = WidgetButtonActionMove.eState.eSTATE_LEFT_UP_UP;
							break;
						case eCONTROL_MOVE_RIGHT_UP_RIGHT:
							eMoveState = WidgetButtonActionMove.eState.eSTATE_RIGHT_UP_RIGHT;
							break;
						case eCONTROL_MOVE_RIGHT_UP_UP:
							eMoveState = WidgetButtonActionMove.eState.eSTATE_RIGHT_UP_UP;
							break;
						case eCONTROL_MOVE_LEFT_DOWN_LEFT:
							eMoveState = WidgetButtonActionMove.eState.eSTATE_LEFT_DOWN_LEFT;
							break;
						case eCONTROL_MOVE_LEFT_DOWN_DOWN:
							eMoveState = WidgetButtonActionMove.eState.eSTATE_LEFT_DOWN_DOWN;
							break;
						case eCONTROL_MOVE_RIGHT_DOWN_RIGHT:
							eMoveState = WidgetButtonActionMove.eState.eSTATE_RIGHT_DOWN_RIGHT;
							break;
						case eCONTROL_MOVE_RIGHT_DOWN_DOWN:
							eMoveState = WidgetButtonActionMove.eState.eSTATE_RIGHT_DOWN_DOWN;
							break;
					}
					// The touch is always reported as inside, with iNum 1.
					m_kMove.UpdateControl( eButtonState, eMoveState, true, 1 );
				};
				break;
			case eCONTROL_CONTROLLER_DASH_BUTTON:
				// Only the four button event kinds are forwarded, and any other source command is
				// dropped. The event itself becomes eCmd for the dash controller, so its iNum of 1
				// does not change the enable flag; iActorId arrives as the tap argument.
				switch( eSrcCmd )
				{
					case eCONTROL_CONTROLLER_BUTTON_NONE:
					case eCONTROL_CONTROLLER_BUTTON_UP:
					case eCONTROL_CONTROLLER_BUTTON_DOWN:
					case eCONTROL_CONTROLLER_BUTTON_MOVE:
						if( null != m_kDash )
						{
							m_kDash.UpdateControl( eSrcCmd, true, 1, iActorId );
						};
						break;
				}
				break;
			case eCONTROL_CONTROLLER_WEAPON_BUTTON:
				switch( eSrcCmd )
				{
					case eCONTROL_CONTROLLER_BUTTON_NONE:
					case eCONTROL_CONTROLLER_BUTTON_UP:
					case eCONTROL_CONTROLLER_BUTTON_DOWN:
					case eCONTROL_CONTROLLER_BUTTON_MOVE:
						if( null != m_kWeapon )
						{
							m_kWeapon.UpdateControl( eSrcCmd, true, 1, iActorId );
						}
						break;
				}
				break;
			case eCONTROL_CONTROLLER_SHIELD_BUTTON:
				switch( eSrcCmd )
				{
					case eCONTROL_CONTROLLER_BUTTON_NONE:
					case eCONTROL_CONTROLLER_BUTTON_UP:
					case eCONTROL_CONTROLLER_BUTTON_DOWN:
					case eCONTROL_CONTROLLER_BUTTON_MOVE:
						if( null != m_kShield )
						{
							m_kShield.UpdateControl( eSrcCmd, true, 1, iActorId );
						}
						break;
				}
				break;
			case eCONTROL_CONTROLLER_LOCK_BUTTON:
				switch( eSrcCmd )
				{
					case eCONTROL_CONTROLLER_BUTTON_NONE:
					case eCONTROL_CONTROLLER_BUTTON_UP:
					case eCONTROL_CONTROLLER_BUTTON_DOWN:
					case eCONTROL_CONTROLLER_BUTTON_MOVE:
						// The lock button is forwarded only while the unit set by Create allows a
						// change of target. Unlike the other buttons, it receives iActorBefore and
						// iActorId rather than the fixed 1.
						if( null != m_kLock && m_kUnit.IsEnableChangeTarget() )
						{
							m_kLock.UpdateControl( eSrcCmd, true, iActorBefore, iActorId );
						}
						break;
				}
				break;
			default:
				break;
		}
		// Returns true even when a sub-controller rejected the event, for example when the touch
		// was outside its area.
		return true;
	}

	@Override
    public boolean UpdatePacket( GameDefine.ePacket ePkt )
	{
		// No packet type is handled here; every packet is accepted and returns true.
		switch( ePkt )
		{
			default:
				break;
		}

		return true;
	}

}
