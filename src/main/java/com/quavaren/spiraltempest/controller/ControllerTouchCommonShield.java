package com.quavaren.spiraltempest.controller;

import com.quavaren.spiraltempest.common.GameDefine.eControl;
import com.quavaren.spiraltempest.ui.common.UserInterfaceAction;
import com.quavaren.spiraltempest.unit.common.Unit;
import com.quavaren.spiraltempest.widget.WidgetButton;

/**
 * Touch controller for the shield button, button 3 of the action UI. A press raises the shield, or
 * arms the extra-mode shift when the gauge is full. The release lowers the shield or sends the
 * extra-mode request.
 */
public class ControllerTouchCommonShield extends ControllerTouchCommon {

	protected UserInterfaceAction	m_kUiAction		= null;	// 사용자 인터페이스
	WidgetButton					m_kButton		= null;	// 버튼
	Unit							m_kUnit			= null;	// 유닛
	protected boolean				m_bIsEnableUse	= false;// 사용 여부
	protected boolean		m_bForceExtraGaugeFull	= false;// 어윈 기어 상태
	protected boolean		m_bIsEnableShiftExtraMode	= false;// 어윈 기어 모드 여부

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
		this.m_bIsEnableUse		= false;
		this.m_bForceExtraGaugeFull	= false;
		this.m_bIsEnableShiftExtraMode	= false;
		
		return true;
	}

	// 추가 정리 함수
	@Override
	protected boolean TerminateExtend() {

		this.m_kUiAction		= null;
		this.m_kButton			= null;
		this.m_kUnit			= null;
		this.m_bIsEnableUse		= false;
		this.m_bForceExtraGaugeFull	= false;
		this.m_bIsEnableShiftExtraMode	= false;
		
		return true;
	}

	// 추가 생성 함수
	@Override
	protected boolean CreateExtend() {

		// Casts the base UI and object; CreateExtend must run before Update,
		// UpdateStateEnableDown/Up or GetButton touch these fields.
		this.m_kUiAction		= (UserInterfaceAction)this.m_kUI;	
		this.m_kButton			= this.m_kUiAction.GetButton(3);	
		this.m_kUnit			= (Unit)this.m_kObject;
		this.m_bForceExtraGaugeFull	= false;
		
		return true;
	}

	// 리셋
	@Override
	protected boolean ResetExtend() {

		// m_bIsEnableUse is not cleared here, only by a release or by the destroy branch in
		// Update.
		this.m_bForceExtraGaugeFull	= false;
		this.m_bIsEnableShiftExtraMode	= false;

		return true;
	}

	// 업데이트
	@Override
	public boolean Update() {

		// A unit that can be destroyed gets no commands. Pending touch flags are dropped so a
		// stale press or release is not replayed on a later frame.
		if( null != this.m_kUnit &&
			true == this.m_kUnit.IsEnableDestroy()) {

			this.m_bIsEnableUse			= false;
			if( true == this.m_bForceExtraGaugeFull) {

				this.m_kButton.UpdateControl(
					eControl.eCONTROL_FORCE_EXTRA_GAUGE_FULL,
					0.0f, 0.0f, 0.0f,
					eControl.eCONTROL_NONE,
					0.0f, 0.0f, 0.0f,
					0, 0, 0, 0, null, null);
			}
			this.m_bForceExtraGaugeFull	= false;

			this.m_bIsEnableDown		= false;
			this.m_bIsEnableUp			= false;
			this.m_bIsEnableMove		= false;
			this.m_bIsEnableMoveUp		= false;

			this.m_bIsTouchInside		= false;
			this.m_bIsTouchInsideBefore	= false;

			return true;
		}
		
		// 어윈 기어 모드 호출
		UpdateForceExtraMode();
		
		// 터치 영역 상태 확인
		if( true == this.IsChangedTouchInside() &&
			false == this.m_bIsTouchInside) {

			UpdateStateEnableUp();

			this.m_bIsEnableDown	= false;
			this.m_bIsEnableUp		= false;
			this.m_bIsEnableMove	= false;

		} else {

			// 터치 다운 상태
			if( true == this.m_bIsEnableDown) {

				UpdateStateEnableDown();
				this.m_bIsEnableDown = false;
			}

			// 터치 업 상태
			if( true == this.m_bIsEnableUp) {

				UpdateStateEnableUp();
				this.m_bIsEnableUp		= false;
				this.m_bIsTouchInside	= false;
			}

			// 터치 이동 상태
			if( true == this.m_bIsEnableMove &&
				false == this.m_bIsTouchInside) {

				UpdateStateEnableUp();
				this.m_bIsEnableMove = false;
			}
		}

		this.m_vMoveVector.Set( 0f, 0f, 0f);
		// Keeps this frame's inside state so IsChangedTouchInside can see the edge next frame.
		this.m_bIsTouchInsideBefore	= this.m_bIsTouchInside;

		return true;
	}

	// 업데이트 ( 터치 다운 )
	private void UpdateStateEnableDown() {

		// 터치 사용되지 않음
		if( false == this.m_bIsEnableUse) {
			
			// The gauge level at press time picks the action. Not full raises the shield now; full
			// defers the choice to release.
			if( false == this.m_kUnit.IsEnoughForceExtraGauge()) {

				this.m_bIsEnableShiftExtraMode = false;
				
				// 방어 모드가 아니고 방어 가능하면 방어 모드 켜기
				if( false == this.m_kUnit.IsDefenseMode() &&
					true == this.m_kUnit.IsEnableDefense()) {
					
					this.m_kObject.UpdateControl(
						eControl.eCONTROL_SHIELD,
						0.0f,0.0f,0.0f,
						eControl.eCONTROL_NONE,
						0.0f,0.0f,0.0f,
						1, 0, 0, 0, null, null);
					
					RecordReplay( eControl.eCONTROL_SHIELD, 1);
				}
				
				
			} else {
				
				this.m_bIsEnableShiftExtraMode = true;
			}
			
			// Repeated down events during one hold do nothing more until a release clears this
			// flag.
			this.m_bIsEnableUse = true;
		}

		// UI 쉴드 모드로 변경
		this.m_kButton.UpdateControl(
			eControl.eCONTROL_BUTTON_DOWN,
			0.0f, 0.0f, 0.0f,
			eControl.eCONTROL_NONE,
			0.0f, 0.0f, 0.0f,
			0, 0, 0, 0, null, null);
	}

	// 업데이트 ( 터치 업 )
	private void UpdateStateEnableUp() {

		this.m_bIsEnableUse = false;
		
		// 어윈 기어 보유 중
		if( true == this.m_kUnit.IsEnoughForceExtraGauge()) {
			
			// 어윈 기어 모드가 아님
			if( false == this.m_kUnit.IsForceExtraMode()) {
				
				// 어윈 기어 모드 온
				// The ready request is sent only if the press began with a full gauge. A press
				// that started before the gauge filled lowers the shield it raised.
				if( true == this.m_kUnit.IsEnableForceExtraModeOn() && true == this.m_bIsEnableShiftExtraMode) {

					this.m_kObject.UpdateControl(
						eControl.eCONTROL_FORCE_EXTRA_MODE_READY,
						0.0f,0.0f,0.0f,
						eControl.eCONTROL_NONE,
						0.0f,0.0f,0.0f,
						1, 0, 0, 0, null, null);
					
					RecordReplay( eControl.eCONTROL_FORCE_EXTRA_MODE_READY, 1);
					
				// 방어 모드 중이면 해제
				} else if( true == this.m_kUnit.IsDefenseMode()) {

					this.m_kObject.UpdateControl(
						eControl.eCONTROL_SHIELD,
						0.0f,0.0f,0.0f,
						eControl.eCONTROL_NONE,
						0.0f,0.0f,0.0f,
						0, 0, 0, 0, null, null);
					
					RecordReplay( eControl.eCONTROL_SHIELD, 0);
				}
				
			// 어윈 기어 모드에서 사용 중
			} else if( true == this.m_kUnit.IsEnableForceExtraModeOff()) {
				
				this.m_kObject.UpdateControl(
					eControl.eCONTROL_FORCE_EXTRA_MODE_READY,
					0.0f, 0.0f, 0.0f,
					eControl.eCONTROL_NONE,
					0.0f, 0.0f, 0.0f,
					0, 0, 0, 0, null, null);
				
				RecordReplay( eControl.eCONTROL_FORCE_EXTRA_MODE_READY, 0);
			}
			
		// 어윈 기어 보유하고 있지 않음
		} else {
			
			// 방어 모드 중이면 해제
			if( true == this.m_kUnit.IsDefenseMode()) {
				
				this.m_kObject.UpdateControl(
						eControl.eCONTROL_SHIELD,
						0.0f,0.0f,0.0f,
						eControl.eCONTROL_NONE,
						0.0f,0.0f,0.0f,
						0, 0, 0, 0, null, null);
				
				RecordReplay( eControl.eCONTROL_SHIELD, 0);
			}
		}
		
		// UI 일반 모드로 변경
		this.m_kButton.UpdateControl(
			eControl.eCONTROL_BUTTON_UP,
			0.0f, 0.0f, 0.0f,
			eControl.eCONTROL_NONE,
			0.0f, 0.0f, 0.0f,
			0, 0, 0, 0, null, null);
	}

	// 어윈 기어 모드
	protected void UpdateForceExtraMode() {

		// m_kUnit is null until CreateExtend has run.
		if( null == this.m_kUnit) {
			
			return;
		}
		
		// 어윈 기어 채워짐 - 활성화로 변경
		if( false == this.m_bForceExtraGaugeFull) {

			if( true == this.m_kUnit.IsEnoughForceExtraGauge()) {
				
				this.m_kButton.UpdateControl(
					eControl.eCONTROL_FORCE_EXTRA_GAUGE_FULL,
					0.0f, 0.0f, 0.0f,
					eControl.eCONTROL_NONE,
					0.0f, 0.0f, 0.0f,
					1, 0, 0, 0, null, null);

				this.m_bForceExtraGaugeFull	= true;
			}
			
		// 어윈 기어 비어 있어지면 - 비활성화로 변경
		} else {
			
			if( false == this.m_kUnit.IsEnoughForceExtraGauge()) {
				
				this.m_kButton.UpdateControl(
					eControl.eCONTROL_FORCE_EXTRA_GAUGE_FULL,
					0.0f, 0.0f, 0.0f,
					eControl.eCONTROL_NONE,
					0.0f, 0.0f, 0.0f,
					0, 0, 0, 0, null, null);
				
				this.m_bForceExtraGaugeFull	= false;
			}
		}
	}

	/* ======================================================================================= */
	/*
	/* 충돌 */
	/*
	/* ======================================================================================= */

	@Override
	public boolean Test( float a_fX, float a_fY) {

		if( null == this.m_kButton) {

			return false;
		}

		// Any hit result other than eTEST_NONE counts as a touch on the button.
		switch( this.m_kButton.Test( a_fX, a_fY)) {

		case eTEST_NONE:
			return false;
		default:
			return true;
		}
	}
	
	public WidgetButton GetButton() { return this.m_kButton; }
}
