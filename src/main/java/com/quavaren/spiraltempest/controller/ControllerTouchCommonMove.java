/*
 * Turns touches on the directional move button into a move command sent to the controlled unit on
 * every Update. Test asks the button which region the touch is in and stores that state. While the
 * touch is down or moving, Update maps the stored state to one of twelve directional controls, and
 * otherwise it uses the centre control; it also updates the widget's pressed state. Replay gets an
 * entry only when the control differs from the one sent in the previous Update.
 */
package com.quavaren.spiraltempest.controller;

import com.quavaren.spiraltempest.common.GameDefine;
import com.quavaren.spiraltempest.ui.common.UserInterfaceAction;
import com.quavaren.spiraltempest.widget.WidgetButton;
import com.quavaren.spiraltempest.widget.WidgetButtonActionMove;

//移動コントローラークラス
public class ControllerTouchCommonMove extends ControllerTouchCommon
{
	//******************************
	//プロテクト変数
	//******************************
	//ユーザーインターフェース
	protected UserInterfaceAction							m_kUiAction;
	//ボタン.
	protected WidgetButtonActionMove							m_kButton;				//!< ボタン
	/**
	 * Holds the region reported by the last Test call. Update reads it, so it matches the touch
	 * only if Test has been called for that touch.
	 */
	protected WidgetButtonActionMove.eState						m_eStateType = WidgetButtonActionMove.eState.eSTATE_NONE;			//!< ボタンの状態
	//移動タイプ.
	protected GameDefine.eControl									m_eMoveControlType = GameDefine.eControl.eCONTROL_MOVE_CENTER;
	/**
	 * Holds the control sent in the previous Update; it is compared with the new control to decide
	 * whether to record for replay.
	 */
	protected GameDefine.eControl									m_eMoveControlTypeBefore = GameDefine.eControl.eCONTROL_MOVE_CENTER;

	@Override protected boolean InitializeExtend()
	{
		//ユーザーインターフェース
		m_kUiAction					= null;
		//ボタン.
		m_kButton					= null;
		m_eStateType				= WidgetButtonActionMove.eState.eSTATE_NONE;
		//移動タイプ.
		m_eMoveControlType			= GameDefine.eControl.eCONTROL_MOVE_CENTER;
		m_eMoveControlTypeBefore	= GameDefine.eControl.eCONTROL_MOVE_CENTER;

		return true;
	}
	
	@Override protected boolean TerminateExtend()
	{
		//ユーザーインターフェース
		m_kUiAction					= null;
		//ボタン.
		m_kButton					= null;
		m_eStateType				= WidgetButtonActionMove.eState.eSTATE_NONE;
		//移動タイプ.
		m_eMoveControlType			= GameDefine.eControl.eCONTROL_MOVE_CENTER;
		m_eMoveControlTypeBefore	= GameDefine.eControl.eCONTROL_MOVE_CENTER;

		return true;
	}

	/**
	 * The button at index 0 must be a WidgetButtonActionMove, or this cast throws.
	 */
	@Override protected boolean CreateExtend()
	{
		//ユーザーインターフェース
		m_kUiAction					= (UserInterfaceAction)m_kUI;
		//ボタン.
		m_kButton					= (WidgetButtonActionMove)m_kUiAction.GetButton( 0 );
		m_eStateType				= WidgetButtonActionMove.eState.eSTATE_NONE;
		//移動タイプ.
		m_eMoveControlType			= GameDefine.eControl.eCONTROL_MOVE_CENTER;
		m_eMoveControlTypeBefore	= GameDefine.eControl.eCONTROL_MOVE_CENTER;

		return true;
	}

	@Override protected boolean ResetExtend()
	{
		m_eStateType				= WidgetButtonActionMove.eState.eSTATE_NONE;
		//移動タイプ.
		m_eMoveControlType			= GameDefine.eControl.eCONTROL_MOVE_CENTER;
		m_eMoveControlTypeBefore	= GameDefine.eControl.eCONTROL_MOVE_CENTER;

		return true;
	}
	

	/**
	 * Each Update starts from the centre control, so any path that picks no direction sends the
	 * centre control to the unit.
	 */
	@Override
	public boolean Update()
	{
		//リセット
		m_eMoveControlType	= GameDefine.eControl.eCONTROL_MOVE_CENTER;
		
		//ボタンないに入っているかどうかのフラグの変化
		if( IsChangedTouchInside() && !m_bIsTouchInside )
		{	//離された状態へ移行
			// Sliding off the button releases it with the centre control and clears the press,
			// release and move flags.
			m_kButton.UpdateControl(	GameDefine.eControl.eCONTROL_BUTTON_UP,
										0.0f, 0.0f, 0.0f,
										m_eMoveControlType,		//!< 移動タイプ
										0.0f, 0.0f, 0.0f,
										0, 0, 0, 0,
										null, null );

			//フラグを落とす
			m_bIsEnableDown		= false;
			m_bIsEnableUp		= false;
			m_bIsEnableMove		= false;
		}
		else if( m_bIsEnableDown || m_bIsEnableMove )
		{	//移動フラグを判定
			// Each direction state maps to the control of the same name, and any other state keeps
			// the centre control. This branch does not clear the press or move flags, so the
			// direction is worked out from m_eStateType again on every Update while they stay set.
			switch( m_eStateType )
			{
				//方向オンリー.
				case eSTATE_RIGHT:				{ m_eMoveControlType = GameDefine.eControl.eCONTROL_MOVE_RIGHT; }				break;
				case eSTATE_LEFT:				{ m_eMoveControlType = GameDefine.eControl.eCONTROL_MOVE_LEFT; }				break;
				
				case eSTATE_UP:					{ m_eMoveControlType = GameDefine.eControl.eCONTROL_MOVE_UP; }				break;
				case eSTATE_DOWN:				{ m_eMoveControlType = GameDefine.eControl.eCONTROL_MOVE_DOWN; }				break;

				case eSTATE_RIGHT_UP_RIGHT:		{ m_eMoveControlType = GameDefine.eControl.eCONTROL_MOVE_RIGHT_UP_RIGHT; }		break;
				case eSTATE_RIGHT_UP_UP:		{ m_eMoveControlType = GameDefine.eControl.eCONTROL_MOVE_RIGHT_UP_UP; }		break;

				case eSTATE_RIGHT_DOWN_RIGHT:	{ m_eMoveControlType = GameDefine.eControl.eCONTROL_MOVE_RIGHT_DOWN_RIGHT; }	break;
				case eSTATE_RIGHT_DOWN_DOWN:	{ m_eMoveControlType = GameDefine.eControl.eCONTROL_MOVE_RIGHT_DOWN_DOWN; }	break;

				case eSTATE_LEFT_UP_LEFT:		{ m_eMoveControlType = GameDefine.eControl.eCONTROL_MOVE_LEFT_UP_LEFT; }		break;
				case eSTATE_LEFT_UP_UP:			{ m_eMoveControlType = GameDefine.eControl.eCONTROL_MOVE_LEFT_UP_UP; }		break;

				case eSTATE_LEFT_DOWN_LEFT:		{ m_eMoveControlType = GameDefine.eControl.eCONTROL_MOVE_LEFT_DOWN_LEFT; }	break;
				case eSTATE_LEFT_DOWN_DOWN:		{ m_eMoveControlType = GameDefine.eControl.eCONTROL_MOVE_LEFT_DOWN_DOWN; }	break;

				default:	break;
			}

			//コントロール更新ボタンに
			m_kButton.UpdateControl( GameDefine.eControl.eCONTROL_BUTTON_DOWN,
										0.0f, 0.0f, 0.0f,
										m_eMoveControlType,		//!< 移動タイプ
										0.0f, 0.0f, 0.0f,
										0, 0, 0, 0,
										null, null );
		}
		else if( m_bIsEnableUp )
		{	//コントロール更新ボタンに
			// A release inside the button also clears the inside flag, and that value is stored as
			// the previous state at the end of Update.
			m_kButton.UpdateControl( GameDefine.eControl.eCONTROL_BUTTON_UP,
										0.0f, 0.0f, 0.0f,
										m_eMoveControlType,		//!< 移動タイプ
										0.0f, 0.0f, 0.0f,
										0, 0, 0, 0,
										null, null );

			//フラグを落とす
			m_bIsEnableUp		= false;
			m_bIsTouchInside	= false;
		}
		
		//移動
		m_kObject.UpdateControl( m_eMoveControlType,					//!< 移動タイプ
									0.0f, 0.0f, 0.0f,					//!< 移動量(XYZ)
									GameDefine.eControl.eCONTROL_NONE,	//!< コントロールタイプ1
									0.0f, 0.0f, 0.0f,					//!< ベクターポジション1(XYZ)
									0, 0, 0, 0,							//!< ID
									null, null ) ;						//!< アクタ

		//リプレイに登録
		if( IsChangedeMoveControl() )
		{	//リプレイに記録
			// For example, the controls centre, right, right, centre over four Updates are
			// recorded as right at the second Update and centre at the fourth, and at no other
			// Update.
			RecordReplay( m_eMoveControlType );
		}
		
		//タイプ更新
		m_eMoveControlTypeBefore	= m_eMoveControlType;

		//前回のフラグ情報を覚えておく
		m_bIsTouchInsideBefore		= m_bIsTouchInside;
		
		//処理成功
		return true;
	}
	
	/**
	 * Returns false when no button is set or the touch is outside every region. The reported
	 * region is stored even when it is eSTATE_NONE.
	 */
	public boolean Test( float fX, float fY )
	{
		if( m_kButton == null )
		{	return false;
		}

		//当たり判定.
		m_eStateType = m_kButton.CheckState( fX, fY );
		switch( m_eStateType )
		{
		case eSTATE_NONE:	//あたっていない.
			return false;

		default:	//当たっている.
			break;
		}
		
		return true;
	}

	private boolean IsChangedeMoveControl()
	{	//タイプを比較
		if( m_eMoveControlTypeBefore != m_eMoveControlType )
		{	return true;
		}
		return false;
	}
	
	//ボタンの取得.
	public WidgetButton	GetButton()	{	return m_kButton;	}
}
