/*
 * Turns touches on the dash button into dash on and dash off commands for the controlled unit,
 * mirrors them on the button widget, and records them for replay. CreateExtend takes the action UI
 * from m_kUI, the button at index 1 and the unit from m_kObject, so it must run before Update or
 * Test can use them. Each Update consumes the touch flags: a press calls UpdateStateEnableDown,
 * while a release, a slide off the button, or a drag that ends outside it calls
 * UpdateStateEnableUp.
 */
package com.quavaren.spiraltempest.controller;

import com.quavaren.library.physics3d.Collision;
import com.quavaren.spiraltempest.common.GameDefine;
import com.quavaren.spiraltempest.ui.common.UserInterfaceAction;
import com.quavaren.spiraltempest.unit.common.Unit;
import com.quavaren.spiraltempest.widget.WidgetButton;

//ダッシュボタンコントローラークラス
public class ControllerTouchCommonDash extends ControllerTouchCommon
{
	//******************************
	//プロテクト変数
	//******************************
	//ユーザーインターフェース
	protected UserInterfaceAction				m_kUiAction;
	//ボタン
	protected WidgetButton 							m_kButton;	//!< ボタン
	//ユニット
	protected Unit										m_kUnit;	//!< ユニット
	

	@Override
	protected boolean InitializeExtend()
	{
		//ユーザーインターフェース
		m_kUiAction = null;
		//ボタン.
		m_kButton = null;
		//ユニット.
		m_kUnit = null;

		return true;
	}
	
	@Override
	protected boolean TerminateExtend()
	{
		//ユーザーインターフェース
		m_kUiAction = null;
		//ボタン.
		m_kButton = null;
		//ユニット.
		m_kUnit = null;

		return true;
	}

	/**
	 * Both casts require the shared UI to be a UserInterfaceAction and the object to be a Unit;
	 * any other type throws ClassCastException here.
	 */
	@Override
	protected boolean CreateExtend()
	{
		//ユーザーインターフェース
		m_kUiAction = (UserInterfaceAction)m_kUI;
		//ボタン.
		m_kButton = m_kUiAction.GetButton( 1 );
		//ユニット.
		m_kUnit = (Unit)m_kObject;

		return true;
	}
	
	@Override
	public boolean Update()
	{
		//ユニットチェック
		if( m_kUnit != null )
		{	//ユニットが破棄待ちかどうか
			// While the unit is pending destruction, every flag is cleared, including both inside
			// flags, and no command goes out.
			if( m_kUnit.IsEnableDestroy() )	
			{	//フラグを全て落とす
				m_bIsEnableDown			= false;
				m_bIsEnableUp			= false;
				m_bIsEnableMove 		= false;
				m_bIsEnableMoveUp 		= false;
				m_bIsTouchInside		= false;
				m_bIsTouchInsideBefore	= false;
				//成功
				return true;
			}
		}
		
		//ボタンないに入っているかどうかのフラグの変化
		if( IsChangedTouchInside() && !m_bIsTouchInside )
		{	//移動していたら
			// At most one of these two calls runs, because the first needs both release flags
			// false and the second needs one of them true, so sliding off the button sends a
			// single dash off.
			if( m_bIsEnableMove && !m_bIsEnableUp && !m_bIsEnableMoveUp )
			{	//アップの処理へ
				// UpdateStateEnableUp sends the dash control with ID 0 to the unit and BUTTON_UP
				// to the widget, then records dash 0 for replay.
				UpdateStateEnableUp();
			}

			//離されたフラグ.
			if( m_bIsEnableUp || m_bIsEnableMoveUp )  
			{	//状態更新
				UpdateStateEnableUp();
			}

			//全部落とす
			m_bIsEnableDown		= false;
			m_bIsEnableUp		= false;
			m_bIsEnableMove 	= false;
			m_bIsEnableMoveUp 	= false;			
		}
		else
		{	//押されたフラグ.
			if( m_bIsEnableDown )  
			{	//状態更新	
				// UpdateStateEnableDown sends the same control with ID 1 and BUTTON_DOWN, so the
				// unit and the replay tell on from off only by that first ID.
				UpdateStateEnableDown();

				//フラグをオフ
				m_bIsEnableDown = false;
			}
			//離されたフラグ.
			if( m_bIsEnableUp || m_bIsEnableMoveUp )  
			{	//状態更新
				UpdateStateEnableUp();
				
				//フラグをオフ
				m_bIsEnableUp		= false;
				m_bIsEnableMoveUp	= false;				
			}
			//移動終了処理はボタンの範囲内にあるか確認してから行う.
			if( m_bIsEnableMove && !m_bIsTouchInside )
			{	//ボタンの範囲外に指があるので 離された状態に移行
				// A drag whose finger is outside the button ends the dash even without a release.
				// Clearing the move flag makes this fire once.
				UpdateStateEnableUp();
				
				//フラグをオフ
				m_bIsEnableMove = false;
			}
		}

		//各値リセット
		m_vMoveVector.Set( 0.0f, 0.0f, 0.0f );

		//前回のフラグ情報を覚えておく
		m_bIsTouchInsideBefore	= m_bIsTouchInside;
		
		//処理成功
		return true;
	}

	//ボタンオン
	private void UpdateStateEnableDown()
	{
		//ボタン更新
		m_kObject.UpdateControl( GameDefine.eControl.eCONTROL_DASH,					//!< コントロールタイプ0
									0.0f, 0.0f, 0.0f,								//!< ベクターポジション0(XYZ)
									GameDefine.eControl.eCONTROL_NONE,			//!< コントロールタイプ1
									0.0f, 0.0f, 0.0f,								//!< ベクターポジション1(XYZ)
									1, 0, 0, 0,										//!< ID
									null, null );									//!< アクタ			

		//コントロール更新ボタンに
		m_kButton.UpdateControl( GameDefine.eControl.eCONTROL_BUTTON_DOWN,			//!< コントロールタイプ0
									0.0f, 0.0f, 0.0f,								//!< ベクターポジション0(XYZ)
									GameDefine.eControl.eCONTROL_NONE,			//!< コントロールタイプ1
									0.0f, 0.0f, 0.0f,								//!< ベクターポジション1(XYZ)
									0, 0, 0, 0,										//!< ID
									null, null );									//!< アクタ

		//リプレイに記録
		RecordReplay( GameDefine.eControl.eCONTROL_DASH, 1 );
	}
	
	//ボタンオフ
	private void UpdateStateEnableUp()
	{
		//ボタン更新
		m_kObject.UpdateControl( GameDefine.eControl.eCONTROL_DASH,					//!< コントロールタイプ0
									0.0f, 0.0f, 0.0f,								//!< ベクターポジション0(XYZ)
									GameDefine.eControl.eCONTROL_NONE,			//!< コントロールタイプ1
									0.0f, 0.0f, 0.0f,								//!< ベクターポジション1(XYZ)
									0, 0, 0, 0,										//!< ID
									null, null );									//!< アクタ

		//コントロール更新ボタンに
		m_kButton.UpdateControl( GameDefine.eControl.eCONTROL_BUTTON_UP,			//!< コントロールタイプ0
									0.0f, 0.0f, 0.0f,								//!< ベクターポジション0(XYZ)
									GameDefine.eControl.eCONTROL_NONE,			//!< コントロールタイプ1
									0.0f, 0.0f, 0.0f,								//!< ベクターポジション1(XYZ)
									0, 0, 0, 0,										//!< ID
									null, null ) ;									//!< アクタ

		//リプレイに記録
		RecordReplay( GameDefine.eControl.eCONTROL_DASH, 0 );
	}
	
	/**
	 * Returns false when CreateExtend has not set the button. Otherwise it returns true for any
	 * result of the button's own test except eTEST_NONE.
	 */
	public boolean Test( float fX, float fY )
	{	//初期化チェック
		if( m_kButton == null )
		{	return false;
		}

		//当たり判定.
		switch( m_kButton.Test( fX, fY ) )
		{
		case eTEST_NONE:	//あたっていない.
			return false;

		default:	//当たっている.
			break;
		}
		
		return true;
	}

	//=============================================================================
	//アクセサ
	//=============================================================================
	//ボタンの取得
	public WidgetButton GetButton()
	{	return m_kButton;
	}

	/**
	 * This class keeps no reset state, so reset always succeeds.
	 */
	@Override
	protected boolean ResetExtend() {
		return true;
	}
}
