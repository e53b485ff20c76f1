/*
 * Each frame, turns the touch flags kept by the base controller into weapon charge and fire
 * controls on the unit, recorded for replay, and into down and up visuals on the action UI's
 * weapon button. It also mirrors the unit's force extra mode onto that button. CreateExtend must
 * run before Update, since Update uses the button and the unit object without null checks.
 */
package com.quavaren.spiraltempest.controller;

import com.quavaren.spiraltempest.common.GameDefine.eControl;
import com.quavaren.spiraltempest.ui.common.UserInterfaceAction;
import com.quavaren.spiraltempest.unit.common.Unit;
import com.quavaren.spiraltempest.widget.WidgetButton;

public class ControllerTouchCommonWeapon extends ControllerTouchCommon {

	protected UserInterfaceAction	m_kUiAction		= null;
	WidgetButton					m_kButton		= null;
	Unit							m_kUnit			= null;
	protected boolean				m_bForceExtraMode	= false;

	/* ======================================================================================= */
	/*
	/* 추상 함수 */
	/*
	/* ======================================================================================= */

	// 추가 초기화 함수
	@Override
	protected boolean InitializeExtend() {

		this.m_kUiAction		= null;
		this.m_kButton			= null;
		this.m_kUnit			= null;
		this.m_bForceExtraMode	= false;

		return true;
	}

	// 추가 정리 함수
	@Override
	protected boolean TerminateExtend() {

		this.m_kUiAction		= null;
		this.m_kButton			= null;
		this.m_kUnit			= null;
		this.m_bForceExtraMode	= false;

		return true;
	}

	// 추가 생성 함수
	@Override
	protected boolean CreateExtend() {

		this.m_kUiAction		= (UserInterfaceAction)this.m_kUI;
		// Button slot 2 of the action UI; the shield controller takes slot 3.
		this.m_kButton			= this.m_kUiAction.GetButton(2);	
		this.m_kUnit			= (Unit)this.m_kObject;
		this.m_bForceExtraMode	= false;

		return true;
	}

	// 리셋
	@Override
	protected boolean ResetExtend() {

		this.m_bForceExtraMode	= false;
		return true;
	}

	// 업데이트
	@Override
	public boolean Update() {

		// While the unit can be destroyed, all pending touch flags are dropped and nothing is
		// sent, so a touch made then is never replayed on a later frame.
		if( null != this.m_kUnit &&
			true == this.m_kUnit.IsEnableDestroy()) {

			this.m_bIsEnableDown	= false;
			this.m_bIsEnableUp		= false;
			this.m_bIsEnableMove	= false;
			this.m_bIsEnableMoveUp	= false;

			this.m_bIsTouchInside			= false;
			this.m_bIsTouchInsideBefore		= false;

			return true;
		}
		
		// Runs before touch handling, so the button's mode stays in sync even on frames with no
		// touch.
		this.UpdateForceExtraMode();
		
		// 터치 영역 상태 확인
		if( true == this.IsChangedTouchInside() &&
			false == this.m_bIsTouchInside) {

			// The finger slid out of the button since the last frame: restore the button and fire,
			// the same as a lift.
			UpdateStateEnableUp();
			
			// 유닛에 일반 공격 상태 갱신
			this.m_kObject.UpdateControl(
				eControl.eCONTROL_WEAPON_FIRE,
				0.0f,0.0f,0.0f,
				eControl.eCONTROL_NONE,
				0.0f,0.0f,0.0f,
				0, 0, 0, 0, null, null);
			
			// 리플레이를 기록한다.
			RecordReplay( eControl.eCONTROL_WEAPON_FIRE);

			this.m_bIsEnableDown	= false;
			this.m_bIsEnableUp		= false;
			this.m_bIsEnableMove	= false;

		} else {

			// 터치 다운 상태
			if( true == this.m_bIsEnableDown) {

				// A press starts charging; clearing the flag at the end of this block makes each
				// press act once.
				UpdateStateEnableDown();

				// 유닛에 일반 공격 상태 갱신
				this.m_kObject.UpdateControl(
					eControl.eCONTROL_WEAPON_CHARGE,
					0.0f,0.0f,0.0f,
					eControl.eCONTROL_NONE,
					0.0f,0.0f,0.0f,
					0, 0, 0, 0, null, null);

				// 리플레이를 기록한다.
				RecordReplay( eControl.eCONTROL_WEAPON_CHARGE);

				this.m_bIsEnableDown = false;
			}

			// 터치 업 상태
			if( true == this.m_bIsEnableUp) {

				UpdateStateEnableUp();
				
				// 유닛에 일반 공격 상태 갱신
				this.m_kObject.UpdateControl(
					eControl.eCONTROL_WEAPON_FIRE,
					0.0f,0.0f,0.0f,
					eControl.eCONTROL_NONE,
					0.0f,0.0f,0.0f,
					0, 0, 0, 0, null, null);
				
				// 리플레이를 기록한다.
				RecordReplay( eControl.eCONTROL_WEAPON_FIRE);

				this.m_bIsEnableUp = false;
				// Clearing this makes the copy at the end of Update store false, so the next frame
				// sees no inside-to-outside change and does not fire a second time.
				this.m_bIsTouchInside = false;
			}
			
			// 터치 이동 상태
			if( true == this.m_bIsEnableMove &&
				false == this.m_bIsTouchInside) {

				// A move that ends outside only restores the button visual; unlike the exit branch
				// above, no fire control is sent.
				UpdateStateEnableUp();
				this.m_bIsEnableMove = false;
			}
		}

		this.m_vMoveVector.Set( 0f, 0f, 0f);
		this.m_bIsTouchInsideBefore	= this.m_bIsTouchInside;
		
		return true;
	}

	// 업데이트 ( 터치 다운 )
	private void UpdateStateEnableDown() {

		this.m_kButton.UpdateControl(
			eControl.eCONTROL_BUTTON_DOWN,
			0.0f, 0.0f, 0.0f,
			eControl.eCONTROL_NONE,
			0.0f, 0.0f, 0.0f,
			0, 0, 0, 0, null, null);
	}

	// 업데이트 ( 터치 업 )
	private void UpdateStateEnableUp() {

		this.m_kButton.UpdateControl(
			eControl.eCONTROL_BUTTON_UP,
			0.0f, 0.0f, 0.0f,
			eControl.eCONTROL_NONE,
			0.0f, 0.0f, 0.0f,
			0, 0, 0, 0, null, null);
	}

	// 어윈 기어 모드
	protected void UpdateForceExtraMode() {

		if( null == this.m_kUnit) {
			
			return;
		}
		
		// Sends only on a change: when the unit enters the mode, 1 goes to the button once, and
		// the stored copy stops repeats; leaving sends 0.
		if( this.m_kUnit.IsForceExtraMode() != this.m_bForceExtraMode) {
			
			eControl eWeaponButtonState = eControl.eCONTROL_FORCE_EXTRA_MODE_READY;
			
			int iForceExtraMode = ( true == this.m_kUnit.IsForceExtraMode() ) ? 1 : 0;

			this.m_kButton.UpdateControl(
				eWeaponButtonState,
				0.0f, 0.0f, 0.0f,
				eControl.eCONTROL_NONE,
				0.0f, 0.0f, 0.0f,
				iForceExtraMode, 0, 0, 0, null, null);
			
			this.m_bForceExtraMode = this.m_kUnit.IsForceExtraMode();
		}
	}

	/* ======================================================================================= */
	/*
	/* 충돌 */
	/*
	/* ======================================================================================= */

	@Override
	public boolean Test( float a_fX, float a_fY) {

		// Before CreateExtend the button is null, so no point counts as a hit.
		if( null == this.m_kButton) {

			return false;
		}

		switch( this.m_kButton.Test( a_fX, a_fY)) {

		// Any result other than eTEST_NONE counts as a hit.
		case eTEST_NONE:
			return false;
		default:
			return true;
		}
	}
	
	public WidgetButton GetButton() { return this.m_kButton; }
}
