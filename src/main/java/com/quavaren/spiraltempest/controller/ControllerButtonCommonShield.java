package com.quavaren.spiraltempest.controller;

import com.quavaren.spiraltempest.common.GameDefine;
import com.quavaren.spiraltempest.ui.common.UserInterfaceAction;
import com.quavaren.spiraltempest.unit.common.Unit;
import com.quavaren.spiraltempest.widget.WidgetButton;
import com.quavaren.spiraltempest.widget.WidgetButtonActionMove;

/**
 * Drives the button at index 3 of the action UI and turns its touch flags into shield and force
 * extra mode commands for the unit. Each unit command is recorded for replay.
 */
public class ControllerButtonCommonShield extends ControllerButtonCommon
{
	protected UserInterfaceAction m_kUiAction = null;
	WidgetButton m_kButton = null;
	Unit m_kUnit = null;
	
	protected boolean m_bIsEnableUse = false;

	protected boolean m_bForceExtraGaugeFull = false;
	protected boolean m_bIsEnableShiftExtraMode = false;
	
	
	
	@Override
	protected boolean InitializeExtend()
	{
		m_kUiAction = null;
		m_kButton = null;
		m_kUnit = null;

		m_bIsEnableUse = false;
		m_bForceExtraGaugeFull = false;
		m_bIsEnableShiftExtraMode = false;
		
		return true;
	}
	
	
	@Override
	protected boolean TerminateExtend()
	{
		m_kUiAction = null;
		m_kButton = null;
		m_kUnit = null;

		m_bIsEnableUse = false;
		m_bForceExtraGaugeFull = false;
		m_bIsEnableShiftExtraMode = false;
		
		return true;
	}
	
	
	@Override
	protected boolean CreateExtend()
	{
		// These casts assume the UI is a UserInterfaceAction and the object is a Unit; any other
		// type throws ClassCastException.
		m_kUiAction = (UserInterfaceAction)m_kUI;
		m_kButton = m_kUiAction.GetButton( 3 );
		m_kUnit = (Unit)m_kObject;
		
		m_bForceExtraGaugeFull = false;
		m_bIsEnableShiftExtraMode = false;
		
		return true;
	}
	
	
	
	@Override
	protected boolean ResetExtend()
	{
		m_bForceExtraGaugeFull = false;
		m_bIsEnableShiftExtraMode = false;
		
		return true;
	}
	
	
	
	/**
	 * While the unit can be destroyed, every touch flag is dropped and the method returns before
	 * the button or gauge effect is driven, so a held press does not carry over.
	 */
	@Override
	public boolean Update()
	{
		// 유닛이 사망했으면..
		if( m_kUnit != null && m_kUnit.IsEnableDestroy() ) 
		{
			// 상태 초기화..
			m_bIsEnableUse = false;
			// Cleared so the full-gauge effect is sent again once Update gets past the destroyed
			// check with a full gauge.
			if( m_bForceExtraGaugeFull == true )
			{
				// 버튼의 강화 이펙트 끔..
				m_kButton.UpdateControl( GameDefine.eControl.eCONTROL_FORCE_EXTRA_GAUGE_FULL, 		// 컨트롤 명령..
									 	 0.0f, 0.0f, 0.0f, 										// 컨트롤 타입에 따른 수치1~3..
									 	 GameDefine.eControl.eCONTROL_NONE, 		// 디랙시스 타입..
									 	 0.0f, 0.0f, 0.0f, 										// 디랙시스 타입에 따른 수치1~3..
									 	 0, 0, 0, 0,											// 범용 인자(그대로 전송..)..
									 	 null, null );											// 강화 이펙트 객체..	
			}
			m_bForceExtraGaugeFull = false;
			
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
			// Touch that has just left the button counts as a release. The flags are then cleared
			// so no later branch repeats it this frame.
			UpdateStateEnableUp();
			
			// 상태 초기화..
			m_bIsEnableDown = false;
			m_bIsEnableUp = false;
			m_bIsEnableMove = false;
		}
		else
		{
			// Down is handled before up, so a press that sets both flags in one frame goes down
			// first and then up.
			if( m_bIsEnableDown == true )
			{
				UpdateStateEnableDown();
				m_bIsEnableDown = false;
			}
			
			if( m_bIsEnableUp == true )
			{
				UpdateStateEnableUp();
				m_bIsEnableUp = false;
				m_bIsTouchInside = false;
			}
			
			// A move that ends outside the button only runs the release path.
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
	
	
	
	/**
	 * Shield-on is sent only on the first down after a release; m_bIsEnableUse blocks repeats
	 * until UpdateStateEnableUp clears it. With a full gauge no shield is raised; instead the
	 * press is marked so the release may enter force extra mode.
	 */
	private void UpdateStateEnableDown()
	{
		if( m_bIsEnableUse == false )
		{
			if( m_kUnit.IsEnoughForceExtraGauge() == false )
			{
				m_bIsEnableShiftExtraMode = false;
				
				if( m_kUnit.IsDefenseMode() == false && m_kUnit.IsEnableDefense() == true )
				{
					m_kObject.UpdateControl( GameDefine.eControl.eCONTROL_SHIELD, 			// 컨트롤 명령..
											 0.0f, 0.0f, 0.0f, 								// 컨트롤 타입에 따른 수치1~3..
											 GameDefine.eControl.eCONTROL_NONE, 	// 디랙시스 타입..
											 0.0f, 0.0f, 0.0f, 								// 디랙시스 타입에 따른 수치1~3..
											 1, 0, 0, 0,									// 범용 인자(그대로 전송..)..
											 null, null );									// 강화 이펙트 객체..
					
					// 리플레이 녹화
					RecordReplay( GameDefine.eControl.eCONTROL_SHIELD, 1 );
				}
			}
			else
			{
				m_bIsEnableShiftExtraMode = true;
			}
			
			m_bIsEnableUse = true;
		}
		
		// The button press effect is sent on every down, repeated ones included.
		m_kButton.UpdateControl( GameDefine.eControl.eCONTROL_BUTTON_DOWN, 			// 컨트롤 명령..
								 0.0f, 0.0f, 0.0f, 									// 컨트롤 타입에 따른 수치1~3..
								 GameDefine.eControl.eCONTROL_NONE, 			// 디랙시스 타입..
								 0.0f, 0.0f, 0.0f, 									// 디랙시스 타입에 따른 수치1~3..
								 0, 0, 0, 0,										// 범용 인자(그대로 전송..)..
								 null, null );										// 강화 이펙트 객체..	
	}
	
	
	
	/**
	 * On release with a full gauge, force extra mode is turned on only if the last first-down
	 * found the gauge full, or turned off if the mode is already on. Otherwise the shield is
	 * lowered when the unit is in defense mode. The button up effect is always sent.
	 */
	private void UpdateStateEnableUp()
	{
		m_bIsEnableUse = false;
		
		// 강화 게이지가 있는지?
		if( m_kUnit.IsEnoughForceExtraGauge() == true )
		{
			// 강화 모드가 있는지?
			if( m_kUnit.IsForceExtraMode() == false )
			{
				// 강화 모드로 전환이 가능한지?
				if( m_kUnit.IsEnableForceExtraModeOn() == true && m_bIsEnableShiftExtraMode == true )
				{
					m_kObject.UpdateControl( GameDefine.eControl.eCONTROL_FORCE_EXTRA_MODE_READY, 	// 컨트롤 명령..
											 0.0f, 0.0f, 0.0f, 											// 컨트롤 타입에 따른 수치1~3..
											 GameDefine.eControl.eCONTROL_NONE, 			// 디랙시스 타입..
											 0.0f, 0.0f, 0.0f, 											// 디랙시스 타입에 따른 수치1~3..
											 1, 0, 0, 0,												// 범용 인자(그대로 전송..)..
											 null, null );												// 강화 이펙트 객체..

					// 리플레이 녹화
					RecordReplay( GameDefine.eControl.eCONTROL_FORCE_EXTRA_MODE_READY, 1 );
				}
				// 디펜스 모드면..
				else if( m_kUnit.IsDefenseMode() == true )
				{
					m_kObject.UpdateControl( GameDefine.eControl.eCONTROL_SHIELD, 		// 컨트롤 명령..
											 0.0f, 0.0f, 0.0f, 									// 컨트롤 타입에 따른 수치1~3..
											 GameDefine.eControl.eCONTROL_NONE, 	// 디랙시스 타입..
											 0.0f, 0.0f, 0.0f, 									// 디랙시스 타입에 따른 수치1~3..
											 0, 0, 0, 0,											// 범용 인자(그대로 전송..)..
											 null, null );										// 강화 이펙트 객체..
					
					// 리플레이 녹화
					RecordReplay( GameDefine.eControl.eCONTROL_SHIELD, 0 );
				}	
			}
			else
			{
				// 강화 모드 오프 가능한지?
				if( m_kUnit.IsEnableForceExtraModeOff() == true )
				{
					m_kObject.UpdateControl( GameDefine.eControl.eCONTROL_FORCE_EXTRA_MODE_READY, 	// 컨트롤 명령..
							 				 0.0f, 0.0f, 0.0f, 											// 컨트롤 타입에 따른 수치1~3..
							 				 GameDefine.eControl.eCONTROL_NONE, 			// 디랙시스 타입..
							 				 0.0f, 0.0f, 0.0f, 											// 디랙시스 타입에 따른 수치1~3..
							 				 0, 0, 0, 0,												// 범용 인자(그대로 전송..)..
							 				 null, null );												// 강화 이펙트 객체..
					
					// 리플레이 녹화
					RecordReplay( GameDefine.eControl.eCONTROL_FORCE_EXTRA_MODE_READY, 0 );
				}	
			}
		}
		else 
		{
			// 디펜스 모드면..
			if( m_kUnit.IsDefenseMode() == true )
			{
				m_kObject.UpdateControl( GameDefine.eControl.eCONTROL_SHIELD, 		// 컨트롤 명령..
										 0.0f, 0.0f, 0.0f, 									// 컨트롤 타입에 따른 수치1~3..
										 GameDefine.eControl.eCONTROL_NONE, 	// 디랙시스 타입..
										 0.0f, 0.0f, 0.0f, 									// 디랙시스 타입에 따른 수치1~3..
										 0, 0, 0, 0,											// 범용 인자(그대로 전송..)..
										 null, null );										// 강화 이펙트 객체..
				
				// 리플레이 녹화
				RecordReplay( GameDefine.eControl.eCONTROL_SHIELD, 0 );
			}	
		}
		
		m_kButton.UpdateControl( GameDefine.eControl.eCONTROL_BUTTON_UP, 			// 컨트롤 명령..
							 	 0.0f, 0.0f, 0.0f, 									// 컨트롤 타입에 따른 수치1~3..
							 	 GameDefine.eControl.eCONTROL_NONE, 	// 디랙시스 타입..
							 	 0.0f, 0.0f, 0.0f, 									// 디랙시스 타입에 따른 수치1~3..
							 	 0, 0, 0, 0,										// 범용 인자(그대로 전송..)..
							 	 null, null );										// 강화 이펙트 객체..
	}
	
	
	
	/**
	 * Edge-triggered: the full-gauge effect is sent with 1 once when the gauge becomes enough, and
	 * with 0 once when it falls short. m_bForceExtraGaugeFull holds the last state sent.
	 */
	protected void UpdateForceExtraMode()
	{
		if( m_kUnit == null )
		{
			return;
		}
		
		// 아직 업데이트 전이면..
		if( !m_bForceExtraGaugeFull )
		{
			// 강화 게이지가 가득차면..
			if( m_kUnit.IsEnoughForceExtraGauge() == true )
			{
				// 버튼의 강화 이펙트 켬..
				m_kButton.UpdateControl( GameDefine.eControl.eCONTROL_FORCE_EXTRA_GAUGE_FULL, 	// 컨트롤 명령..
									 	 0.0f, 0.0f, 0.0f, 										// 컨트롤 타입에 따른 수치1~3..
									 	 GameDefine.eControl.eCONTROL_NONE, 		// 디랙시스 타입..
									 	 0.0f, 0.0f, 0.0f, 										// 디랙시스 타입에 따른 수치1~3..
									 	 1, 0, 0, 0,											// 범용 인자(그대로 전송..)..
									 	 null, null );											// 강화 이펙트 객체..	
				
				m_bForceExtraGaugeFull = true;
			}	
		}
		// 업데이트 했다면..
		else 
		{
			// 강화 게이지가 부족하면..
			if( !m_kUnit.IsEnoughForceExtraGauge() )
			{
				// 버튼의 강화 이펙트 끔..
				m_kButton.UpdateControl( GameDefine.eControl.eCONTROL_FORCE_EXTRA_GAUGE_FULL, 		// 컨트롤 명령..
									 	 0.0f, 0.0f, 0.0f, 										// 컨트롤 타입에 따른 수치1~3..
									 	 GameDefine.eControl.eCONTROL_NONE, 		// 디랙시스 타입..
									 	 0.0f, 0.0f, 0.0f, 										// 디랙시스 타입에 따른 수치1~3..
									 	 0, 0, 0, 0,											// 범용 인자(그대로 전송..)..
									 	 null, null );											// 강화 이펙트 객체..	
				
				m_bForceExtraGaugeFull = false;
			}
		}
	}
	
	
	
	@Override	
	public boolean UpdateControl( GameDefine.eControl a_eControl, boolean a_bIsOn, int a_nValue1, int a_nValue2 )	
	{
		// A rejected operation returns true; only a failed button update reports false.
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
			// Without operation mode a single press also flags release, so the next Update runs
			// down and up together.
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
	
	
	
	/**
	 * Move-state input is ignored and reported as handled.
	 */
	@Override
	public boolean UpdateControl( GameDefine.eControl a_eControl, WidgetButtonActionMove.eState a_eState, boolean a_bIsOn, int a_nValue ) { return true; }	// 실행 안함..	
}
