/*
 * Dash button controller: Create binds it to button 1 of the action UI and to the controlled Unit.
 * UpdateControl latches touch events through the base helpers. Update turns the latched flags into
 * a dash command for the unit, a visual state for the button and a replay record: 1 when pressed,
 * and 0 when released or when the touch slides out of the area.
 */
package com.quavaren.spiraltempest.controller;

import com.quavaren.spiraltempest.common.GameDefine;
import com.quavaren.spiraltempest.ui.common.UserInterfaceAction;
import com.quavaren.spiraltempest.unit.common.Unit;
import com.quavaren.spiraltempest.widget.WidgetButton;
import com.quavaren.spiraltempest.widget.WidgetButtonActionMove;

public class ControllerButtonCommonDash extends ControllerButtonCommon
{

	protected UserInterfaceAction m_kUiAction = null;		// ユーザインターフェース
	protected WidgetButton m_kButton = null;				// ボタン
	protected Unit m_kUnit = null;							// コントロールギミック

	@Override
    protected boolean InitializeExtend()
	{
		// 変数初期化
		m_kUiAction = null;							// ユーザインターフェース
		m_kButton = null;							// ボタン
		m_kUnit = null;								// コントロールギミック

		return true;
	}

	@Override
    protected boolean TerminateExtend()
	{
		m_kUiAction = null;
		m_kButton = null;
		m_kUnit = null;

		return true;
	}

	/**
	 * Throws ClassCastException unless the UI is a UserInterfaceAction and the object is a Unit;
	 * the dash widget is the button at index 1.
	 */
	@Override
    protected boolean CreateExtend()
	{
		// 変数が入れ替え
		m_kUiAction = (UserInterfaceAction)m_kUI;
		// ダッシュ用のボタン
		m_kButton = m_kUiAction.GetButton( 1 );
		m_kUnit = (Unit)m_kObject;

		return true;
	}

	@Override
    protected boolean ResetExtend()
	{
		return true;
	}

	@Override
    public boolean Update()
	{
		// Once the unit can be destroyed, all flags are cleared, including the previous touch
		// state, and nothing is sent, so no dash release is issued for a pending touch.
		if( null != m_kUnit && m_kUnit.IsEnableDestroy() )
		{
			// 押下状態
			m_bIsEnableDown = false;
			// 上げ状態
			m_bIsEnableUp = false;
			// スライド状態
			m_bIsEnableMove = false;
			// スライド状態の時に離した
			m_bIsEnableMoveUp = false;

			m_bIsTouchInside = false;
			m_bIsTouchInsideBefore = false;

			return true;
		}

		// The touch has just left the area, so a release is sent once if the button was sliding or
		// a release was pending. A press latched in the same step is dropped without a dash on:
		// for example, DOWN and then an outside touch sends nothing.
		if( IsChangedTouchInside() && !m_bIsTouchInside )
		{
			if( m_bIsEnableMove )
			{
				UpdateStateEnableUp();
			}
			else if( m_bIsEnableUp || m_bIsEnableMoveUp )
			{
				UpdateStateEnableUp();
			}
			// 押下状態
			m_bIsEnableDown = false;
			// 上げ状態
			m_bIsEnableUp = false;
			// スライド状態
			m_bIsEnableMove = false;
			// スライド状態の時に離した
			m_bIsEnableMoveUp = false;
		}
		else
		{
			// A press and a release latched between two Updates are both sent, press first, so the
			// dash turns on and off again in a single Update.
			if( m_bIsEnableDown )
			{
				UpdateStateEnableDown();
				// 状態変数初期化
				m_bIsEnableDown = false;
			}
			if( m_bIsEnableUp || m_bIsEnableMoveUp )
			{
				UpdateStateEnableUp();
				// 状態変数初期化
				m_bIsEnableUp = false;
				m_bIsEnableMoveUp = false;
			}
			// A slide that stays inside keeps the dash on; it is released only once the touch is
			// outside, here when it was already outside on the previous Update.
			if( m_bIsEnableMove )
			{
				if( !m_bIsTouchInside )
				{
					UpdateStateEnableUp();

					// 状態変数初期化
					m_bIsEnableMove = false;
				}
			}
		}
		// Saved for the next call's IsChangedTouchInside check.
		m_bIsTouchInsideBefore = m_bIsTouchInside;

		return true;
	}

	/**
	 * Sends dash 1 to the unit, DOWN to the button and a replay record, in that order; m_kObject
	 * and m_kButton must have been set by Create.
	 */
	private void UpdateStateEnableDown()
	{

		m_kObject.UpdateControl(
			GameDefine.eControl.eCONTROL_DASH,
			0.0f,0.0f,0.0f,				// 位置情報
			GameDefine.eControl.eCONTROL_NONE,
			0.0f,0.0f,0.0f,
			1,					// ボタンON
			0,
			0,
			0,
			null,
			null );
		// ボタンの状態ONに変更
		m_kButton.UpdateControl(
			GameDefine.eControl.eCONTROL_BUTTON_DOWN,
			0.0f,0.0f,0.0f,				// 位置情報
			GameDefine.eControl.eCONTROL_NONE,
			0.0f,0.0f,0.0f,
			0,
			0,
			0,
			0,
			null,
			null );

		// リプレイ用レコードを記録
		RecordReplay( GameDefine.eControl.eCONTROL_DASH, 1 );
	}

	/**
	 * Mirror of UpdateStateEnableDown that sends dash 0, UP to the button and a replay record of
	 * 0.
	 */
	private void UpdateStateEnableUp()
	{

		// プレイヤー状態の変更
		m_kObject.UpdateControl(
			GameDefine.eControl.eCONTROL_DASH,
			0.0f,0.0f,0.0f,				// 位置情報
			GameDefine.eControl.eCONTROL_NONE,
			0.0f,0.0f,0.0f,
			0,					// ボタンOFF
			0,
			0,
			0,
			null,
			null );
		// ボタンの状態OFFに変更
		m_kButton.UpdateControl(
			GameDefine.eControl.eCONTROL_BUTTON_UP,
			0.0f,0.0f,0.0f,				// 位置情報
			GameDefine.eControl.eCONTROL_NONE,
			0.0f,0.0f,0.0f,
			0,
			0,
			0,
			0,
			null,
			null );

		// リプレイ用レコードを記録
		RecordReplay( GameDefine.eControl.eCONTROL_DASH, 0 );
	}

	/**
	 * While operation is disabled the event is ignored and true is returned; a touch outside
	 * returns false after only clearing the inside flag.
	 */
	@Override
    public boolean UpdateControl( GameDefine.eControl eCmd, boolean bIsTouchInside,int iNum,int iTap )
	{
		// 操作受付可能か否か
		if( !UpdateControlOperation( eCmd, iNum ) )
		{
			return true;
		}
		// 範囲内にタッチしているか否か
		if( !UpdateControlButton( eCmd, bIsTouchInside ) )
		{
			return false;
		}

		return true;
	}

	/**
	 * Dash takes no direction input, so move state events are accepted and ignored.
	 */
	@Override
    public boolean UpdateControl(
		GameDefine.eControl eCmd,
		WidgetButtonActionMove.eState eState,
		boolean bIsTouchInside,
		int iNum )
	{
		return true;
	}

	/**
	 * Returns false when Create has not yet bound a button; otherwise returns the argument
	 * unchanged.
	 */
	@Override
    public boolean Test( boolean bIsUpdate )
	{
		if( null == m_kButton )
		{
			return false;
		}
		return bIsUpdate;
	}

	public WidgetButton GetButton()
	{
		return m_kButton;
	}

}
