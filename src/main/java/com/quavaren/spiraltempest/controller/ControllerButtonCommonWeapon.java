package com.quavaren.spiraltempest.controller;

import com.quavaren.spiraltempest.common.GameDefine;
import com.quavaren.spiraltempest.ui.common.UserInterfaceAction;
import com.quavaren.spiraltempest.unit.common.Unit;
import com.quavaren.spiraltempest.widget.WidgetButton;
import com.quavaren.spiraltempest.widget.WidgetButtonActionMove;

/**
 * Drives the button at index 2: a press charges the weapon, and a release or touch leaving the
 * button fires. Each unit command is recorded for replay.
 */
public class ControllerButtonCommonWeapon extends ControllerButtonCommon
{
	protected UserInterfaceAction m_kUiAction = null;
	WidgetButton m_kButton = null;
	Unit m_kUnit = null;

	protected boolean m_bForceExtraMode = false;
	
	
	@Override
	protected boolean InitializeExtend()
	{
		m_kUiAction = null;
		m_kButton = null;
		m_kUnit = null;

		m_bForceExtraMode = false;
		
		return true;
	}
	
	
	@Override
	protected boolean TerminateExtend()
	{
		m_kUiAction = null;
		m_kButton = null;
		m_kUnit = null;

		m_bForceExtraMode = false;
		
		return true;
	}
	
	
	
	@Override
	protected boolean CreateExtend()
	{
		m_kUiAction = (UserInterfaceAction)m_kUI;
		m_kButton = m_kUiAction.GetButton( 2 );
		m_kUnit = (Unit)m_kObject;
		
		m_bForceExtraMode = false;
		
		return true;
	}
	
	
	@Override
	protected boolean ResetExtend()
	{
		m_bForceExtraMode = false;
		
		return true;
	}
	
	
	
	@Override
	public boolean Update()
	{
		// 유닛이 사망했으면..
		if( m_kUnit != null && m_kUnit.IsEnableDestroy() ) 
		{
			// While the unit can be destroyed, the touch flags are dropped and nothing is sent.
			// m_bForceExtraMode is kept, so a mode change in this time is sent once Update gets
			// past this check.
			m_bIsEnableDown = false;
			m_bIsEnableUp = false;
			m_bIsEnableMove = false;
			m_bIsEnableMoveUp = false;
			
			m_bIsTouchInside = false;
			m_bIsTouchInsideBefore = false;
			
			return true;
		}
		
		// 강화 모드 업데이트..
		UpdateForceExtraMode();
		
		// 정책에 따라 업데이트..
		if( IsChangedTouchInside() == true && m_bIsTouchInside == false )
		{
			// Leaving the button fires just like a release. The flags are then cleared so the else
			// branch cannot fire a second time this frame.
			UpdateStateEnableUp();
			
			m_kObject.UpdateControl( GameDefine.eControl.eCONTROL_WEAPON_FIRE, 		// 컨트롤 명령..
									 0.0f, 0.0f, 0.0f, 									// 컨트롤 타입에 따른 수치1~3..
									 GameDefine.eControl.eCONTROL_NONE, 	// 디랙시스 타입..
									 0.0f, 0.0f, 0.0f, 									// 디랙시스 타입에 따른 수치1~3..
									 0, 0, 0, 0,										// 범용 인자(그대로 전송..)..
									 null, null );										// 강화 이펙트 객체..	
			
			RecordReplay( GameDefine.eControl.eCONTROL_WEAPON_FIRE );
			
			m_bIsEnableDown = false;
			m_bIsEnableUp = false;
			m_bIsEnableMove = false;
		}
		else
		{
			// Down is handled before up, so a press that sets both flags in one frame charges and
			// then fires.
			if( m_bIsEnableDown == true )
			{
				UpdateStateEnableDown();
				
				m_kObject.UpdateControl( GameDefine.eControl.eCONTROL_WEAPON_CHARGE,	// 컨트롤 명령..
										 0.0f, 0.0f, 0.0f, 										// 컨트롤 타입에 따른 수치1~3..
										 GameDefine.eControl.eCONTROL_NONE, 	// 디랙시스 타입..
										 0.0f, 0.0f, 0.0f, 										// 디랙시스 타입에 따른 수치1~3..
										 0, 0, 0, 0,											// 범용 인자(그대로 전송..)..
										 null, null );											// 강화 이펙트 객체..	
				
				RecordReplay( GameDefine.eControl.eCONTROL_WEAPON_CHARGE );
				
				m_bIsEnableDown = false;
			}
			
			if( m_bIsEnableUp == true )
			{
				UpdateStateEnableUp();
				
				m_kObject.UpdateControl( GameDefine.eControl.eCONTROL_WEAPON_FIRE, 		// 컨트롤 명령..
										 0.0f, 0.0f, 0.0f, 									// 컨트롤 타입에 따른 수치1~3..
										 GameDefine.eControl.eCONTROL_NONE, 	// 디랙시스 타입..
										 0.0f, 0.0f, 0.0f, 									// 디랙시스 타입에 따른 수치1~3..
										 0, 0, 0, 0,										// 범용 인자(그대로 전송..)..
										 null, null );										// 강화 이펙트 객체..	
				
				RecordReplay( GameDefine.eControl.eCONTROL_WEAPON_FIRE );
				
				m_bIsEnableUp = false;
				m_bIsTouchInside = false;
			}
			
			// A move ending outside only lifts the button visually; no fire command is sent here.
			if( m_bIsEnableMove == true && m_bIsTouchInside == false )
			{
				UpdateStateEnableUp();
				
				m_bIsEnableMove = false;
			}
		}
		
		// 상태 기억..
		m_bIsTouchInsideBefore = m_bIsTouchInside;
		
		return true;
	}
	
	
	
	private void UpdateStateEnableDown()
	{
		m_kButton.UpdateControl( GameDefine.eControl.eCONTROL_BUTTON_DOWN, 		// 컨트롤 명령..
								 0.0f, 0.0f, 0.0f, 									// 컨트롤 타입에 따른 수치1~3..
								 GameDefine.eControl.eCONTROL_NONE, 	// 디랙시스 타입..
								 0.0f, 0.0f, 0.0f, 									// 디랙시스 타입에 따른 수치1~3..
								 0, 0, 0, 0,										// 범용 인자(그대로 전송..)..
								 null, null );										// 강화 이펙트 객체..	
	}
	
	
	
	private void UpdateStateEnableUp()
	{
		m_kButton.UpdateControl( GameDefine.eControl.eCONTROL_BUTTON_UP, 		// 컨트롤 명령..
							 	 0.0f, 0.0f, 0.0f, 									// 컨트롤 타입에 따른 수치1~3..
							 	 GameDefine.eControl.eCONTROL_NONE, 	// 디랙시스 타입..
							 	 0.0f, 0.0f, 0.0f, 									// 디랙시스 타입에 따른 수치1~3..
							 	 0, 0, 0, 0,										// 범용 인자(그대로 전송..)..
							 	 null, null );										// 강화 이펙트 객체..	
	}
	
	
	
	/**
	 * The mode-ready effect (1 on, 0 off) is sent only when the unit's force extra mode differs
	 * from the last value sent, which m_bForceExtraMode holds.
	 */
	protected void UpdateForceExtraMode()
	{
		if( m_kUnit == null )
		{
			return;
		}
		
		// 강화 모드 변화가 있는지 체크하여..
		if( m_kUnit.IsForceExtraMode() != m_bForceExtraMode )
		{
			// 트리거 등록..
			m_kButton.UpdateControl( GameDefine.eControl.eCONTROL_FORCE_EXTRA_MODE_READY, 		// 컨트롤 명령..
									 0.0f, 0.0f, 0.0f, 											// 컨트롤 타입에 따른 수치1~3..
									 GameDefine.eControl.eCONTROL_NONE, 			// 디랙시스 타입..
									 0.0f, 0.0f, 0.0f, 											// 디랙시스 타입에 따른 수치1~3..
									 ( m_kUnit.IsForceExtraMode() == true ? 1 : 0 ), 0, 0, 0,	// 범용 인자(그대로 전송..)..
									 null, null );												// 강화 이펙트 객체..	
			
			m_bForceExtraMode = m_kUnit.IsForceExtraMode();
		}	
	}
	
	
	
	@Override	
	public boolean UpdateControl( GameDefine.eControl a_eControl, boolean a_bIsOn, int a_nValue1, int a_nValue2 )	
	{
		if( ( UpdateControlOperation( a_eControl, a_nValue1 ) ) == false )
		{
			return true;
		}
	
		if( ( UpdateControlButton( a_eControl, a_bIsOn ) ) == false )
		{
			return false;
		}
		
		// 작동이 아닌 버튼은 딱 한번 클릭에 끝..
		if( m_bIsEnableOperation == false )
		{
			// Without operation mode a press also flags release, so the next Update charges and
			// fires together.
			m_bIsEnableUp = true ;
		}
		
		return true;
	}	
	
	
	
	@Override
	public boolean Test( boolean a_bTestResult )
	{
		// Fails every test while no button is bound; otherwise the given result passes through
		// unchanged.
		return ( m_kButton == null ) ? ( false ) : ( a_bTestResult );
	}
	
	
	
	public WidgetButton GetButton()
	{
		return m_kButton;
	}
	
	
	
	@Override
	public boolean UpdateControl( GameDefine.eControl a_eControl, WidgetButtonActionMove.eState a_eState, boolean a_bIsOn, int a_nValue ) { return true; }	// 실행 안함..	
}
