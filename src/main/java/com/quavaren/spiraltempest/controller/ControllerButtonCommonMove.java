/*
 * Converts the directional move button's state into a movement command sent to the controlled
 * object every frame. The UpdateControl overload taking an eState records which direction is
 * pressed and updates the button flags. Update then maps that state to a move control, shows the
 * widget as down or up, and sends the control to m_kObject. A frame without a press sends the
 * centre control, and replays record only frames whose control differs from the previous frame's.
 */
package com.quavaren.spiraltempest.controller;

import com.quavaren.spiraltempest.common.GameDefine.eControl;
import com.quavaren.spiraltempest.ui.common.UserInterfaceAction;
import com.quavaren.spiraltempest.widget.WidgetButton;
import com.quavaren.spiraltempest.widget.WidgetButtonActionMove;
import com.quavaren.spiraltempest.widget.WidgetButtonActionMove.eState;

// 共通移動ボタンコントローラークラス.
public class ControllerButtonCommonMove extends ControllerButtonCommon
{
	protected UserInterfaceAction			m_kUiAction;
	protected WidgetButtonActionMove		m_kButton;
	protected eState	m_eStateType = eState.eSTATE_NONE;			// 状態.

	/**
	 * Rebuilt on each Update and left at eCONTROL_MOVE_CENTER when nothing is pressed.
	 */
	protected eControl	m_eMoveControlType = eControl.eCONTROL_MOVE_CENTER;		//コントローラータイプ.
	/**
	 * Holds the last frame's control so that Update records a replay only on a change.
	 */
	protected eControl	m_eMoveControlTypeBefore = eControl.eCONTROL_MOVE_CENTER;	//1フレーム前のコントローラータイプ.

	/** 初期化.
	 * @return 初期化が成功したらtrue.			 */
	@Override protected boolean InitializeExtend()
	{
		m_kUiAction				= null;
		m_kButton				= null;
		m_eStateType			= eState.eSTATE_NONE;

		m_eMoveControlType		= eControl.eCONTROL_MOVE_CENTER;
		m_eMoveControlTypeBefore= eControl.eCONTROL_MOVE_CENTER;

		return(true);
	}

	/** 終了.
	 * @return 終了が成功したらtrue.			 */
	@Override protected boolean TerminateExtend()
	{
		m_kUiAction				= null;
		m_kButton				= null;
		m_eStateType			= eState.eSTATE_NONE;

		m_eMoveControlType		= eControl.eCONTROL_MOVE_CENTER;
		m_eMoveControlTypeBefore= eControl.eCONTROL_MOVE_CENTER;

		return(true);
	}

	/** 作成.
	 * @return 作成が成功したらtrue.			 */
	@Override protected boolean CreateExtend()
	{
		// m_kUI must be a UserInterfaceAction whose button 0 is a WidgetButtonActionMove.
		m_kUiAction				= (UserInterfaceAction)m_kUI;

		m_kButton				= (WidgetButtonActionMove)m_kUiAction.GetButton(0);
		m_eStateType			= eState.eSTATE_NONE;

		m_eMoveControlType		= eControl.eCONTROL_MOVE_CENTER;
		m_eMoveControlTypeBefore= eControl.eCONTROL_MOVE_CENTER;

		return(true);
	}

	/** リセット.
	 * @return リセットが成功したらtrue.			 */
	@Override protected boolean ResetExtend()
	{
		m_eStateType			= eState.eSTATE_NONE;
		m_eMoveControlType		= eControl.eCONTROL_MOVE_CENTER;
		m_eMoveControlTypeBefore= eControl.eCONTROL_MOVE_CENTER;

		return(true);
	}

	/** 更新.
	 * @return 更新が成功したらtrue.			 */
	public boolean Update()
	{
		// Defaulting to centre makes a frame with no press, or a release, send the stop control.
		m_eMoveControlType	= eControl.eCONTROL_MOVE_CENTER;

		// When the touch has just left the button, the press ends: the widget is shown released
		// and all pending flags are dropped, so no direction is sent this frame.
		if(IsChangedTouchInside() && m_bIsTouchInside == false)
		{
			m_kButton.UpdateControl
			(
				eControl.eCONTROL_BUTTON_UP,
				0.0f, 0.0f, 0.0f, m_eMoveControlType, 0.0f, 0.0f, 0.0f, 0, 0, 0, 0, null, null
			);

			m_bIsEnableDown		= false;
			m_bIsEnableUp		= false;
			m_bIsEnableMove		= false;
		}
		else
		{
			// While held or dragged, each direction state maps to the move control of the same
			// name, so eSTATE_LEFT_UP_UP gives eCONTROL_MOVE_LEFT_UP_UP; eSTATE_NONE keeps centre.
			if(m_bIsEnableDown == true || m_bIsEnableMove == true)
			{
				switch(m_eStateType)
				{
				case eSTATE_RIGHT				: m_eMoveControlType = eControl.eCONTROL_MOVE_RIGHT					; break;
				case eSTATE_LEFT				: m_eMoveControlType = eControl.eCONTROL_MOVE_LEFT						; break;
				case eSTATE_UP					: m_eMoveControlType = eControl.eCONTROL_MOVE_UP							; break;
				case eSTATE_DOWN				: m_eMoveControlType = eControl.eCONTROL_MOVE_DOWN						; break;
				case eSTATE_RIGHT_UP_RIGHT		: m_eMoveControlType = eControl.eCONTROL_MOVE_RIGHT_UP_RIGHT	; break;
				case eSTATE_RIGHT_UP_UP			: m_eMoveControlType = eControl.eCONTROL_MOVE_RIGHT_UP_UP		; break;
				case eSTATE_RIGHT_DOWN_RIGHT	: m_eMoveControlType = eControl.eCONTROL_MOVE_RIGHT_DOWN_RIGHT	; break;
				case eSTATE_RIGHT_DOWN_DOWN		: m_eMoveControlType = eControl.eCONTROL_MOVE_RIGHT_DOWN_DOWN	; break;
				case eSTATE_LEFT_UP_LEFT		: m_eMoveControlType = eControl.eCONTROL_MOVE_LEFT_UP_LEFT		; break;
				case eSTATE_LEFT_UP_UP			: m_eMoveControlType = eControl.eCONTROL_MOVE_LEFT_UP_UP		; break;
				case eSTATE_LEFT_DOWN_LEFT		: m_eMoveControlType = eControl.eCONTROL_MOVE_LEFT_DOWN_LEFT	; break;
				case eSTATE_LEFT_DOWN_DOWN		: m_eMoveControlType = eControl.eCONTROL_MOVE_LEFT_DOWN_DOWN	; break;
				case eSTATE_NONE:
				default:
					break;
				}

				m_kButton.UpdateControl
				(
					eControl.eCONTROL_BUTTON_DOWN,
					0.0f, 0.0f, 0.0f, m_eMoveControlType, 0.0f, 0.0f, 0.0f, 0, 0, 0, 0, null, null
				);
			}
			else
			{
				// A release shows the widget up with the centre control and also clears the
				// touch-inside flag.
				if(m_bIsEnableUp == true)
				{
					m_kButton.UpdateControl
					(
						eControl.eCONTROL_BUTTON_UP,
						0.0f, 0.0f, 0.0f, m_eMoveControlType, 0.0f, 0.0f, 0.0f, 0, 0, 0, 0, null, null
					);

					m_bIsEnableUp	= false;
					m_bIsTouchInside= false;
				}
			}
		}

		// Sent every frame, centre included, so the object gets a stop command whenever nothing is
		// pressed.
		m_kObject.UpdateControl
		(
			m_eMoveControlType,
			0.0f, 0.0f, 0.0f, eControl.eCONTROL_NONE, 0.0f, 0.0f, 0.0f, 0, 0, 0, 0, null, null
		);

		if(IsChangedeMoveControl() == true)
		{
			RecordReplay(m_eMoveControlType);
		}

		// Saved after the replay check so that the next frame compares against this one.
		m_eMoveControlTypeBefore = m_eMoveControlType;

		// Keeps this frame's touch-inside state in the field that holds the previous frame's
		// value.
		m_bIsTouchInsideBefore = m_bIsTouchInside;

		return(true);
	}

	//操作ボタンの更新.
	public boolean UpdateControl(eControl eType, boolean bIsPush, int iActorIndex, int iSearchType)
	{
		// This overload never sets a direction; it only clears the stored state when operation is
		// disabled, which makes Update fall back to centre.
		if(UpdateControlOperation(eType, iActorIndex) == false)
		{
			//動作操作できない.
			return(true);
		}
		else
		{
			//操作無効時は状態をリセット.
			if(m_bIsEnableOperation == false)
			{
				m_eStateType = eState.eSTATE_NONE;
			}
		}

		return(true);
	}

	public boolean UpdateControl(eControl eType, eState eStateType, boolean bIsPush, int iCameraNo)
	{
		// The state is stored before the button update, so it is kept even when that update fails
		// and false is returned.
		m_eStateType = eStateType;

		if(UpdateControlButton(eType, bIsPush) == false)
		{
			return(false);
		}

		return(true);
	}

	public boolean Test(boolean bEnable)
	{
		// Reports false while no move button widget is bound.
		if(m_kButton == null)
		{
			bEnable = false;
		}

		return(bEnable);
	}

	private boolean IsChangedeMoveControl()
	{
		return(m_eMoveControlTypeBefore != m_eMoveControlType);
	}

	public WidgetButton GetButton()
	{
		return(m_kButton);
	}
}
