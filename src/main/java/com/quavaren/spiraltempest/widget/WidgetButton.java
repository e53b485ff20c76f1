/*
 * Adds button behaviour on top of Widget: a current and a previous state, a flag that marks the
 * update in which the state changed, per-state diffuse colours, and bounds for a centroid.
 * Subclasses set the state from input, through SetButtonState, UpdateControlJoystickButton or
 * direct assignment. They then call UpdateButtonState once per update, so that
 * IsChangedButtonState reports only the transition. The Initialize, Create and Terminate helpers
 * are called from the subclass's own hooks, and the colour setters and getters need
 * CreateButtonDiffuse to have run first. Hit testing is left to the subclass through Test.
 */
package com.quavaren.spiraltempest.widget;

import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.library.graphic3d.type.Vec4;
import com.quavaren.library.physics3d.Collision;
import com.quavaren.library.utilities.UtilFloat;
import com.quavaren.spiraltempest.common.GameDefine;

//---------------------------------------------------------------------------------------------
// ボタンの基底クラスとなるクラス
//---------------------------------------------------------------------------------------------
public abstract class WidgetButton extends Widget
{
	//-----------------------------------------------------------------------------------------
	// ボタンの状態
	//-----------------------------------------------------------------------------------------
	public enum eButtonState
	{
		/**
		 * UNKNOWN is the state before CreateButtonState and after termination. Reset also uses it
		 * as the previous state to force a change.
		 */
		eSTATE_UNKNOWN,	// 不明

			eSTATE_DEFAULT,	// 通常状態
			eSTATE_DOWN,	// ボタンを押した時
			eSTATE_UP,		// ボタンを押した後
			eSTATE_MOVE,	// ボタンを押したまま動かしている
	}

	/**
	 * These are indices into m_avDiffuse, and eDIFFUSE_NUMBERS is its length. A new colour slot
	 * needs an index below NUMBERS, and NUMBERS raised to match.
	 */
	public static final int eDIFFUSE_DEFAULT			= 0;				// 通常時のディヒューズカラー
	public static final int eDIFFUSE_DOWN				= 1;				// ボタンを押した時のディヒューズカラー
	public static final int eDIFFUSE_UP					= 2;				// ボタンを押した後のディヒューズカラー
	public static final int eDIFFUSE_NUMBERS			= 3;				// 最大数

	// ボタンの状態
	protected eButtonState							m_eButtonState = eButtonState.eSTATE_UNKNOWN;		// ボタン状態
	protected eButtonState							m_eButtonStateBefore = eButtonState.eSTATE_UNKNOWN;	// 前のボタン状態
	/**
	 * True only for the UpdateButtonState call in which the state differed from the one recorded
	 * at the previous call, and right after Reset.
	 */
	protected boolean								m_IsChangedButtonState;			// ボタン状態が切り替わったか

	// 矩形の座標系
	protected Vec3									m_vMinimumLocal;
	/**
	 * CalcCentroid returns null while either world bound is unset; the X, Y and Z variants do not
	 * check.
	 */
	protected Vec3									m_vMaximumLocal;
	protected Vec3									m_vMinimum;
	protected Vec3									m_vMaximum;

	// ボタンモードのディヒューズカラー
	protected Vec4[]								m_avDiffuse;

	//-----------------------------------------------------------------------------------------
	// ボタンの状態の初期設定
	//-----------------------------------------------------------------------------------------
	protected void InitializeButtonState()
	{
		// ボタンの状態
		m_eButtonState = eButtonState.eSTATE_UNKNOWN;
		m_eButtonStateBefore = eButtonState.eSTATE_UNKNOWN;
		m_IsChangedButtonState = false;
	}

	//-----------------------------------------------------------------------------------------
	// ボタンのディヒューズカラーの初期設定
	//-----------------------------------------------------------------------------------------
	protected void InitializeButtonDiffuse()
	{
		// ボタンモードのディヒューズカラー
		m_avDiffuse = null;
	}

	//-----------------------------------------------------------------------------------------
	// ボタンの状態の終了
	//-----------------------------------------------------------------------------------------
	protected void TerminateButtonState()
	{
		// ボタンの状態
		m_eButtonState = eButtonState.eSTATE_UNKNOWN;
		m_eButtonStateBefore = eButtonState.eSTATE_UNKNOWN;
		m_IsChangedButtonState = false;
	}

	//-----------------------------------------------------------------------------------------
	// ボタンのディヒューズカラーの終了
	//-----------------------------------------------------------------------------------------
	protected void TerminateButtonDiffuse()
	{
		// ボタン用のディヒューズカラー
		if( m_avDiffuse != null )
		{
			// The loop assumes an array of eDIFFUSE_NUMBERS entries, the size CreateButtonDiffuse
			// allocates.
			for( int i = 0; i < eDIFFUSE_NUMBERS; i++ )
			{
				// 解放して
				m_avDiffuse[i] = null;
			}
			m_avDiffuse = null;
		}
	}

	//-----------------------------------------------------------------------------------------
	// ボタンの状態の生成
	//-----------------------------------------------------------------------------------------
	protected void CreateButtonState()
	{
		// ボタンの状態
		m_eButtonState = eButtonState.eSTATE_DEFAULT;
		// Current and previous both start at DEFAULT, so the first UpdateButtonState reports no
		// change.
		m_eButtonStateBefore = eButtonState.eSTATE_DEFAULT;
		m_IsChangedButtonState = false;
	}

	//-----------------------------------------------------------------------------------------
	// ボタンモード用のディヒューズカラーの生成
	//-----------------------------------------------------------------------------------------
	protected void CreateButtonDiffuse( Vec4 vDiffuseDefault, Vec4 vDiffuseDown, Vec4 vDiffuseUp )
	{
		// ボタンモード用のディヒューズカラー
		m_avDiffuse = new Vec4[eDIFFUSE_NUMBERS];
		for( int i = 0; i < eDIFFUSE_NUMBERS; i++ )
		{
			m_avDiffuse[i] = new Vec4();
			// Every slot starts white, so a null argument below leaves that colour at (1,1,1,1).
			m_avDiffuse[i].Set( 1.0f, 1.0f, 1.0f, 1.0f );
		}

		// 各カラーをセットする
		// 通常カラー
		if( vDiffuseDefault != null )
		{
			m_avDiffuse[eDIFFUSE_DEFAULT].Set( vDiffuseDefault );
		}
		// ボタンを押した時のカラー
		if( vDiffuseDown != null )
		{
			m_avDiffuse[eDIFFUSE_DOWN].Set( vDiffuseDown );
		}
		// ボタンを押した後のカラー
		if( vDiffuseUp != null )
		{
			m_avDiffuse[eDIFFUSE_UP].Set( vDiffuseUp );
		}
	}

	//-----------------------------------------------------------------------------------------
	// リセット処理
	//-----------------------------------------------------------------------------------------
	public boolean Reset()
	{
		// ボタンの状態の初期化
		m_eButtonState = eButtonState.eSTATE_DEFAULT;
		// Previous is set to UNKNOWN and the flag to true. The next UpdateButtonState then sees
		// DEFAULT differ from UNKNOWN and reports a change, which reapplies any state-driven
		// colouring once.
		m_eButtonStateBefore = eButtonState.eSTATE_UNKNOWN;
		m_IsChangedButtonState = true;

		// 子供の処理
		if( OnReset() == false )
		{
			// The subclass hook's result is returned as is, after the state has already been
			// reset.
			return false;
		}

		// 正常終了
		return true;
	}

	//-----------------------------------------------------------------------------------------
	// ボタン状態の更新
	//-----------------------------------------------------------------------------------------
	protected void UpdateButtonState()
	{
		// ボタン状態が切り替わったか
		m_IsChangedButtonState = false;
		// Edge detection: if the state goes from DEFAULT to DOWN between calls, this call sets the
		// flag. The next call, with DOWN still current, clears it.
		if( m_eButtonStateBefore != m_eButtonState )
		{
			// 切り替わった
			m_IsChangedButtonState = true;
		}

		// 現在のボタンの状態を、前回の状態にする
		m_eButtonStateBefore = m_eButtonState;
	}

	//-----------------------------------------------------------------------------------------
	// ジョイスティックモードのボタンの更新をする
	//-----------------------------------------------------------------------------------------
	protected boolean UpdateControlJoystickButton( GameDefine.eControl eModeJoystick, GameDefine.eControl eModeButton )
	{
		// ジョイスティックモードを調べる
		switch( eModeJoystick )
		{
		// デジタルモード
		case eCONTROL_JOYSITCK_DIGITAL:
			// ボタンの状態を調べる
			switch( eModeButton )
			{
			// 通常状態
			case eCONTROL_BUTTON_DEFAULT:	// TODO: 本来はNoneにすべじゃない？
				// Only the digital joystick mode maps button events. Any other joystick mode
				// leaves the state untouched and still returns true.
				m_eButtonState = eButtonState.eSTATE_DEFAULT;
				break;

				// ボタンを押した時
			case eCONTROL_BUTTON_DOWN:
				m_eButtonState = eButtonState.eSTATE_DOWN;
				break;

				// ボタンを押した後
			case eCONTROL_BUTTON_UP:
				m_eButtonState = eButtonState.eSTATE_UP;
				break;

				// ボタンを押したまま動かしている
			case eCONTROL_BUTTON_MOVE:
				m_eButtonState = eButtonState.eSTATE_MOVE;
				break;

			default:
				// An unmapped button event in digital mode leaves the state unchanged and reports
				// failure.
				return false;
			}
			break;

		default:
			break;
		}

		// 正常終了
		return true;
	}


	//-----------------------------------------------------------------------------------------
	// ボタン状態が切り替わったか
	//-----------------------------------------------------------------------------------------
	public boolean IsChangedButtonState()
	{
		return m_IsChangedButtonState;
	}

	//-----------------------------------------------------------------------------------------
	// ボタンを押したか
	//-----------------------------------------------------------------------------------------
	public boolean IsPressDown()
	{
		// ボタン状態が押した時のものか
		switch( m_eButtonState )
		{
		// 無視するボタン状態
		case eSTATE_DEFAULT:
		// Only these two states are excluded, so DOWN, MOVE and UNKNOWN all count as pressed.
		case eSTATE_UP:
			return false;
		}

		// 押した
		return	true;
	}

	//-----------------------------------------------------------------------------------------
	// ボタンを押した後か
	//-----------------------------------------------------------------------------------------
	public boolean IsPressUp()
	{
		// ボタン状態が押した後のものか
		switch( m_eButtonState )
		{
		// 無視するボタン状態
		case eSTATE_DEFAULT:
		// Every state other than DEFAULT, DOWN and MOVE counts as released, including UNKNOWN.
		case eSTATE_DOWN:
		case eSTATE_MOVE:
			return false;
		}

		// 後に押された
		return	true;
	}

	//-----------------------------------------------------------------------------------------
	// 点を射影する
	//-----------------------------------------------------------------------------------------
	protected void ProjectionPoint( Vec3 vPoint, float fMoveX, float fMoveY, float fMoveZ )
	{
		// スクリーンの矩形の中心座標にあわす
		vPoint.Set( vPoint.GetX() + fMoveX, vPoint.GetY() + fMoveY, vPoint.GetZ() + fMoveZ );
	}

	//-----------------------------------------------------------------------------------------
	// 重心を算出する
	//-----------------------------------------------------------------------------------------
	public Vec3 CalcCentroid( Vec3 vCentroid )
	{
		// 座標位置があるか
		if( m_vMinimum == null || m_vMaximum == null )
		{
			// Returns null and leaves vCentroid untouched while either bound is unset.
			return null;
		}

		// 中心を算出する
		vCentroid.InterpolationLinear( m_vMinimum, m_vMaximum, 0.5f );

		// The centroid is the midpoint of the box. With minimum (0,0,0) and maximum (100,50,0), it
		// is (50,25,0), written into the caller's vector and returned.
		return vCentroid;
	}
	/**
	 * Unlike CalcCentroid, these read both bounds without a null check, so the bounds must be set
	 * before calling.
	 */
	public float CalcCentroidX()
	{
		return	UtilFloat.InterpolationLinear( m_vMinimum.GetX(), m_vMaximum.GetX(), 0.5f );
	}
	public float CalcCentroidY()
	{
		return	UtilFloat.InterpolationLinear( m_vMinimum.GetY(), m_vMaximum.GetY(), 0.5f );
	}
	public float CalcCentroidZ()
	{
		return	UtilFloat.InterpolationLinear( m_vMinimum.GetZ(), m_vMaximum.GetZ(), 0.5f );
	}

	//-----------------------------------------------------------------------------------------
	// ボタンの状態を指定する
	//-----------------------------------------------------------------------------------------
	protected void SetButtonState( eButtonState eButtonState )
	{
		// Only the current state changes here; the change flag is computed at the next
		// UpdateButtonState.
		m_eButtonState = eButtonState;
	}

	//-----------------------------------------------------------------------------------------
	// 通常時のディヒューズカラーを指定する
	//-----------------------------------------------------------------------------------------
	public void SetDiffuseDefault( float r, float g, float b, float a )
	{
		// Each colour setter writes into a slot allocated by CreateButtonDiffuse, so that method
		// must have run.
		m_avDiffuse[eDIFFUSE_DEFAULT].Set( r, g, b, a );
	}

	public void SetDiffuseDefault( Vec4 vDiffuse )
	{
		m_avDiffuse[eDIFFUSE_DEFAULT].Set( vDiffuse );
	}

	//-----------------------------------------------------------------------------------------
	// ボタンを押した時のディヒューズカラーを指定する
	//-----------------------------------------------------------------------------------------
	public void SetDiffuseDown( float r, float g, float b, float a )
	{
		m_avDiffuse[eDIFFUSE_DOWN].Set( r, g, b, a );
	}

	public void SetDiffuseDown( Vec4 vDiffuse )
	{
		m_avDiffuse[eDIFFUSE_DOWN].Set( vDiffuse );
	}

	//-----------------------------------------------------------------------------------------
	// ボタンを押した後のディヒューズカラーを指定する
	//-----------------------------------------------------------------------------------------
	public void SetDiffuseUp( float r, float g, float b, float a )
	{
		m_avDiffuse[eDIFFUSE_UP].Set( r, g, b, a );
	}

	public void SetDiffuseUp( Vec4 vDiffuse )
	{
		m_avDiffuse[eDIFFUSE_UP].Set( vDiffuse );
	}

	//-----------------------------------------------------------------------------------------
	// ボタンの状態の取得
	//-----------------------------------------------------------------------------------------
	public eButtonState GetButtonState()
	{
		return m_eButtonState;
	}

	//-----------------------------------------------------------------------------------------
	// 通常時のディヒューズカラーの取得
	//-----------------------------------------------------------------------------------------
	public Vec4 GetDiffuseDefault()
	{
		// Each getter returns the stored vector itself; changing it changes the button's colour
		// for that state.
		return m_avDiffuse[eDIFFUSE_DEFAULT];
	}

	//-----------------------------------------------------------------------------------------
	// ボタンを押した時のディヒューズカラーの取得
	//-----------------------------------------------------------------------------------------
	public Vec4 GetDiffuseDown()
	{
		return m_avDiffuse[eDIFFUSE_DOWN];
	}

	//-----------------------------------------------------------------------------------------
	// ボタンを押した後のディヒューズカラーの取得
	//-----------------------------------------------------------------------------------------
	public Vec4 GetDiffuseUp()
	{
		return m_avDiffuse[eDIFFUSE_UP];
	}

	public Vec3 GetMinimumLocal()
	{
		return m_vMinimumLocal;
	}

	public Vec3 GetMaximumLocal()
	{
		return m_vMaximumLocal;
	}

	public Vec3 GetMinimum()
	{
		return m_vMinimum;
	}

	public Vec3 GetMaximum()
	{
		return m_vMaximum;
	}

	//-----------------------------------------------------------------------------------------
	// テストをする
	//-----------------------------------------------------------------------------------------
	public abstract Collision.eTest Test( float fX, float fY );

	//-----------------------------------------------------------------------------------------
	// リセット処理
	//-----------------------------------------------------------------------------------------
	protected abstract boolean OnReset();

}
