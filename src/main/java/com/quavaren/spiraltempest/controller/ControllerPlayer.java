/*
 * Routes a local player's input to either a touch controller or a button controller, chosen on
 * every call by the joystick setting in the player's game config. Initialize builds both
 * sub-controllers, Create binds the player and hands each the same UI, camera, unit and managers,
 * and Update and UpdateControl then dispatch to whichever matches the current setting. A
 * remembered copy of the previous setting lets Update reset the sub-controller being left exactly
 * once when the setting flips. Joystick events arrive as key ids, analog values or a direction
 * code and are turned here into button controller commands.
 */
package com.quavaren.spiraltempest.controller;

import static com.quavaren.spiraltempest.common.GameDefine.eControl.*;

import com.quavaren.spiraltempest.actor.common.player.ActorPlayer;
import com.quavaren.spiraltempest.actor.manager.ActorManager;
import com.quavaren.spiraltempest.camera.GameCamera;
import com.quavaren.spiraltempest.common.GameDefine.eControl;
import com.quavaren.spiraltempest.common.GameDefine.ePacket;
import com.quavaren.spiraltempest.common.GameObject;
import com.quavaren.spiraltempest.config.ConfigGame;
import com.quavaren.spiraltempest.ui.common.UserInterface;

public class ControllerPlayer extends Controller {

	// ----- [ メンバ変数 ] -----
	protected ControllerTouch					m_kControllerTouch = null;
	/**
	 * Both are built in Initialize and cleared in Terminate; Create, Reset and the joystick paths
	 * call them without a null check, so Initialize must run before those.
	 */
	protected ControllerButton					m_kControllerButton = null;

	/**
	 * Null until Create; while it is null, Update and UpdateControl return true and do nothing.
	 */
	protected ActorPlayer						m_kActorPlayer = null;
	protected ActorManager						m_kActorEnemyManager = null;

	/**
	 * Joystick setting as it stood after the last Update or at Create; comparing it with the live
	 * setting detects a change of input mode.
	 */
	protected boolean							m_bIsUseJoystickBefore = false;


	// ----- [ パブリックメンバ関数 ] -----
	/** 初期化 */
	@Override
	public boolean Initialize() {
		// タッチコントローラ
		m_kControllerTouch = new ControllerTouch();
		// On failure the button controller is never created, so the object stays half built.
		if( !m_kControllerTouch.Initialize() )	return false;

		// ボタンコントローラ
		m_kControllerButton = new ControllerButton();
		if( !m_kControllerButton.Initialize() )	return false;

		m_kActorPlayer = null;
		m_kActorEnemyManager = null;

		m_bIsUseJoystickBefore = false;

		return true;
	}

	/** 解放 */
	@Override
	public boolean Terminate() {
		m_kActorPlayer = null;
		m_kActorEnemyManager = null;

		// タッチコントローラ
		if( null != m_kControllerTouch ){
			// Terminate stops at the first sub-controller that fails, leaving it and any later one
			// still referenced.
			if( !m_kControllerTouch.Terminate() )	return false;
			m_kControllerTouch = null;
		}

		// ボタンコントローラ
		if( null != m_kControllerButton ){
			if( !m_kControllerButton.Terminate() )	return false;
			m_kControllerButton = null;
		}

		m_bIsUseJoystickBefore = false;

		return true;
	}

	/** 生成 */
	public boolean Create(
		UserInterface		i_kUI,
		GameCamera			i_kCamera,
		ActorPlayer			i_kActorPlayer,
		int					i_iActorId,
		GameObject			i_kFrameObject,
		ActorManager		i_kActorEnemyManager,
		ActorManager		i_kActorBulletManager )
	{
		// The player must be stored before SetUseJoystickBefore, which reads the config through
		// it; both sub-controllers receive the player's unit rather than the actor.
		m_kActorPlayer = i_kActorPlayer;
		m_kActorEnemyManager = i_kActorEnemyManager;

		// ジョイスティック使用フラグを保存しておく
		SetUseJoystickBefore();

		// タッチコントローラ
		if( !m_kControllerTouch.Create(
						i_kUI,
						i_kCamera,
						i_kActorPlayer.GetUnit(),
						i_iActorId,
						i_kFrameObject,
						i_kActorEnemyManager,
						i_kActorBulletManager ) )
		{
			return false;
		}

		// ボタンコントローラ
		if( !m_kControllerButton.Create(
						i_kUI,
						i_kCamera,
						i_kActorPlayer.GetUnit(),
						i_iActorId,
						i_kFrameObject,
						i_kActorEnemyManager,
						i_kActorBulletManager ) )
		{
			return false;
		}

		return true;
	}

	/** リセット */
	@Override
	public boolean Reset() {
		// タッチコントローラ
		if( !m_kControllerTouch.Reset() )	return false;

		// ボタンコントローラ
		if( !m_kControllerButton.Reset() )	return false;

		return true;
	}

	/** 更新 */
	@Override
	public boolean Update() {
		if( null == m_kActorPlayer )	return true;

		// 操作方法の設定でタッチパッドと十字キーを使い分ける
		if( !m_kActorPlayer.GetConfigManager().GetGame().IsUseJoystick() ){
			// True only on the first Update after switching from joystick to touch, so the button
			// controller is reset once, not every frame.
			if( m_bIsUseJoystickBefore ){
				// ボタンのリセット
				if( !m_kControllerButton.Reset() )	return false;
			}
			// タッチパッド
			if( null != m_kControllerTouch &&
				!m_kControllerTouch.Update() )	return false;
		}
		else{
			// タッチパネルのリセット
			if( !m_bIsUseJoystickBefore ){
				// Mirror case: reset the touch controller once on the first Update after switching
				// from touch to joystick.
				if( !m_kControllerTouch.Reset() )	return false;
			}
			// ボタン
			if( null != m_kControllerButton &&
				!m_kControllerButton.Update() )	return false;
		}

		// Recorded after dispatch so the next Update compares against the mode used this time.
		SetUseJoystickBefore();

		return true;
	}

	/** 操作の更新 */
	@Override
	public boolean UpdateControl(
		eControl		i_kControl,
		float			i_fControlValue1,
		float			i_fControlValue2,
		float			i_fControlValue3,
		eControl		i_kSubControl,
		float			i_fSubControlValue1,
		float			i_fSubControlValue2,
		float			i_fSubControlValue3,
		int				i_iIntValue1,
		int				i_iIntValue2,
		int				i_iIntValue3,
		int				i_iIntValue4,
		String			i_kStringValue,
		GameObject		i_kObjectValue)
	{
		if( null == m_kActorPlayer )	return true;

		// 操作方法の設定でタッチパッドと十字キーを使い分ける
		if( !m_kActorPlayer.GetConfigManager().GetGame().IsUseJoystick() ){
			// タッチパッド
			UpdateControlTouch(
									i_kControl,
									i_fControlValue1,
									i_fControlValue2,
									i_fControlValue3,
									i_kSubControl,
									i_fSubControlValue1,
									i_fSubControlValue2,
									i_fSubControlValue3,
									i_iIntValue1,
									i_iIntValue2,
									i_iIntValue3,
									i_iIntValue4,
									i_kStringValue,
									i_kObjectValue );
		}
		else{
			// ボタン
			switch( i_kControl ){
			// In joystick mode only these four controls reach the button path and every other
			// control is dropped; in touch mode everything is forwarded. The result of either path
			// is ignored, so this returns true whenever a player is bound.
			case eCONTROL_ENABLE_OPERATION:
			case eCONTROL_JOYSITCK_DIGITAL:
			case eCONTROL_JOYSITCK_ANALOG:
			case eCONTROL_JOYSITCK_CROSS_DIRECTION:
				UpdateControlButton(
									i_kControl,
									i_fControlValue1,
									i_fControlValue2,
									i_fControlValue3,
									i_kSubControl,
									i_fSubControlValue1,
									i_fSubControlValue2,
									i_fSubControlValue3,
									i_iIntValue1,
									i_iIntValue2,
									i_iIntValue3,
									i_iIntValue4,
									i_kStringValue,
									i_kObjectValue );
				break;
			}
		}


		return true;
	}

	/** 操作の更新(タッチパネル) */
	public boolean UpdateControlTouch(
		eControl		i_kControl,
		float			i_fControlValue1,
		float			i_fControlValue2,
		float			i_fControlValue3,
		eControl		i_kSubControl,
		float			i_fSubControlValue1,
		float			i_fSubControlValue2,
		float			i_fSubControlValue3,
		int				i_iIntValue1,
		int				i_iIntValue2,
		int				i_iIntValue3,
		int				i_iIntValue4,
		String			i_kStringValue,
		GameObject		i_kObjectValue)
	{
		if( null == m_kControllerTouch )	return true;

		// タッチコントローラ
		return m_kControllerTouch.UpdateControl(
									i_kControl,
									i_fControlValue1,
									i_fControlValue2,
									i_fControlValue3,
									i_kSubControl,
									i_fSubControlValue1,
									i_fSubControlValue2,
									i_fSubControlValue3,
									i_iIntValue1,
									i_iIntValue2,
									i_iIntValue3,
									i_iIntValue4,
									i_kStringValue,
									i_kObjectValue );
	}

	/** 操作の更新(ボタン) */
	public boolean UpdateControlButton(
		eControl		i_kControl,
		float			i_fControlValue1,
		float			i_fControlValue2,
		float			i_fControlValue3,
		eControl		i_kSubControl,
		float			i_fSubControlValue1,
		float			i_fSubControlValue2,
		float			i_fSubControlValue3,
		int				i_iIntValue1,
		int				i_iIntValue2,
		int				i_iIntValue3,
		int				i_iIntValue4,
		String			i_kStringValue,
		GameObject		i_kObjectValue)
	{
		// Raw joystick events are translated into button controller commands; any other control
		// passes straight to the button controller, whose result is ignored.
		switch( i_kControl ){
		case eCONTROL_JOYSITCK_DIGITAL:
			UpdateControlButtonJoystickDigital( i_iIntValue1, i_iIntValue2 );
			break;
		case eCONTROL_JOYSITCK_ANALOG:
			UpdateControlButtonJoystickAnalog(
								i_fControlValue1,
								i_fControlValue2,
								i_fControlValue3,
								i_fSubControlValue1,
								i_fSubControlValue2,
								i_fSubControlValue3 );
			break;
		case eCONTROL_JOYSITCK_CROSS_DIRECTION:
			UpdateControlButtonJoystickDirection( i_iIntValue1 );
			break;
		// その他
		default:
			// ボタンコントローラ
			m_kControllerButton.UpdateControl(
									i_kControl,
									i_fControlValue1,
									i_fControlValue2,
									i_fControlValue3,
									i_kSubControl,
									i_fSubControlValue1,
									i_fSubControlValue2,
									i_fSubControlValue3,
									i_iIntValue1,
									i_iIntValue2,
									i_iIntValue3,
									i_iIntValue4,
									i_kStringValue,
									i_kObjectValue );
			break;
		}

		return true;
	}

	/**
	 * Compares the key id against the five action key slots of the game config and sends one
	 * command for each slot holding it, so a key bound to two slots fires both. Slots 3 and 4 both
	 * send the lock button, differing only in the second int value: 1 for slot 3, 2 for slot 4.
	 */
	private void UpdateControlButtonJoystickDigital(
		int			i_iConfigId,
		int			i_iType )
	{
		ConfigGame kConfig = m_kActorPlayer.GetConfigManager().GetGame();

		int	iWeapon		= kConfig.GetActionKeyId( 0 );
		int	iDash		= kConfig.GetActionKeyId( 1 );
		int	iShield		= kConfig.GetActionKeyId( 2 );
		int iLock		= kConfig.GetActionKeyId( 4 );
		int iMelee		= kConfig.GetActionKeyId( 3 );

		eControl eMove = eCONTROL_NONE;
		eControl ePressed = eCONTROL_NONE;

		// Type 0 means pressed and 1 released; any other type leaves the sub control as none, yet
		// the matching commands are still sent.
		switch( i_iType ){
		case 0:
			ePressed = eCONTROL_CONTROLLER_BUTTON_DOWN;
			break;
		case 1:
			ePressed = eCONTROL_CONTROLLER_BUTTON_UP;
			break;
		}

		// メイン
		if( iWeapon == i_iConfigId ){
			eControl eAction = eCONTROL_CONTROLLER_WEAPON_BUTTON;
			m_kControllerButton.UpdateControl(
										eAction, 0.0f, 0.0f, 0.0f, ePressed, 0.0f, 0.0f, 0.0f, 0, 0, 0, 0, null, null );
		}

		// ダッシュ
		if( iDash == i_iConfigId ){
			eControl eAction = eCONTROL_CONTROLLER_DASH_BUTTON;
			m_kControllerButton.UpdateControl(
									eAction, 0.0f, 0.0f, 0.0f, ePressed, 0.0f, 0.0f, 0.0f, 0, 0, 0, 0, null, null );
		}

		// シールド
		if( iShield == i_iConfigId ){
			eControl eAction = eCONTROL_CONTROLLER_SHIELD_BUTTON;
			m_kControllerButton.UpdateControl(
										eAction, 0.0f, 0.0f, 0.0f, ePressed, 0.0f, 0.0f, 0.0f, 0, 0, 0, 0, null, null );
		}

		// ロック
		if( iLock == i_iConfigId ){
			eControl eAction = eCONTROL_CONTROLLER_LOCK_BUTTON;
			m_kControllerButton.UpdateControl(
								eAction, 0.0f, 0.0f, 0.0f, ePressed, 0.0f, 0.0f, 0.0f, 0, 2, 0, 0, null, null );
		}

		// 格闘
		if( iMelee == i_iConfigId ){
			eControl eAction = eCONTROL_CONTROLLER_LOCK_BUTTON;
			m_kControllerButton.UpdateControl(
								eAction, 0.0f, 0.0f, 0.0f, ePressed, 0.0f, 0.0f, 0.0f, 0, 1, 0, 0, null, null );
		}
	}

	/**
	 * Thresholds each stick axis strictly at ±0.4, builds a direction code 0 to 8 and passes it to
	 * the direction path, so analog and cross-key input share one mapping; the Z and gyro values
	 * are unused. For example X=0.7, Y=-0.1 sets only right, giving code 2 and a right move, while
	 * X=0.4 exactly counts as centred.
	 */
	private void UpdateControlButtonJoystickAnalog(
		float			i_fAnalogX,
		float			i_fAnalogY,
		float			i_fAnalogZ,
		float			i_fGyroX,
		float			i_fGyroY,
		float			i_fGyroZ )
	{
		boolean bLeft = false;
		boolean bRight = false;
		boolean bUp = false;
		boolean bDown = false;

		int iDirection = 0;

		float fAllow = 0.4f;

		if( fAllow < i_fAnalogX )			bRight = true;
		else if( -fAllow > i_fAnalogX )		bLeft = true;
		if( fAllow < i_fAnalogY )			bUp = true;
		else if( -fAllow > i_fAnalogY )		bDown = true;

		// The horizontal flag decides the branch first; a diagonal code needs both axes past the
		// threshold.
		if( bLeft ){
			if( bUp )			iDirection = 6;
			else if( bDown )	iDirection = 5;
			else				iDirection = 1;
		}
		else if( bRight ){
			if( bUp )			iDirection = 8;
			else if( bDown )	iDirection = 7;
			else				iDirection = 2;
		}
		else if( bUp )			iDirection = 4;
		else if( bDown )		iDirection = 3;
		else					iDirection = 0;

		UpdateControlButtonJoystickDirection( iDirection );
	}

	/**
	 * Converts a direction code into a move control sent as the sub control of a move button
	 * command; a code outside 0 to 8 sends nothing.
	 */
	private void UpdateControlButtonJoystickDirection(
		int		i_iDirection )
	{
		eControl eMove = eCONTROL_NONE;

		switch( i_iDirection ){
		case 0:
			eMove = eCONTROL_MOVE_CENTER;
			break;
		case 1:
			eMove = eCONTROL_MOVE_LEFT;
			break;
		case 2:
			eMove = eCONTROL_MOVE_RIGHT;
			break;
		case 3:
			eMove = eCONTROL_MOVE_UP;
			break;
		case 4:
			eMove = eCONTROL_MOVE_DOWN;
			break;
		case 5:
			eMove = eCONTROL_MOVE_LEFT_UP_UP;
			break;
		case 6:
			eMove = eCONTROL_MOVE_LEFT_DOWN_DOWN;
			break;
		case 7:
			eMove = eCONTROL_MOVE_RIGHT_UP_UP;
			break;
		case 8:
			eMove = eCONTROL_MOVE_RIGHT_DOWN_DOWN;
			break;
		default:
			break;
		}

		if( eCONTROL_NONE != eMove ){
			m_kControllerButton.UpdateControl(eCONTROL_CONTROLLER_MOVE_BUTTON,
										0.0f, 0.0f, 0.0f,
										eMove, 0.0f, 0.0f, 0.0f, 0, 0, 0, 0, null, null );
		}
	}

	/** 操作パケット情報の更新 */
	@Override
	public boolean UpdatePacket( ePacket i_kPacket ) {
		return true;
	}

	/**
	 * Dereferences m_kActorPlayer, so it must not run before Create has stored a player.
	 */
	private void SetUseJoystickBefore() {
		m_bIsUseJoystickBefore = m_kActorPlayer.GetConfigManager().GetGame().IsUseJoystick();
	}
}
