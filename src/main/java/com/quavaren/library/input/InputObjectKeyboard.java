/*
 * Tracks one input device's digital buttons, analog axes, last key and eight-way cross direction,
 * keeping each as a current value plus a copy taken at the last update so callers can detect
 * changes. Key events map Android key codes onto digital slots 0 to 15, where 0 means pressed and
 * 1 means released, and then recompute the cross direction. Joystick motion events fill analog
 * slots 0 to 7 and turn the triggers into digital slots. OnUpdate copies every current value into
 * its "Before" copy, so each change query compares against the last update. Create must run before
 * any event, reset or query, because it allocates the arrays those methods index.
 */
package com.quavaren.library.input;

import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;

//---------------------------------------------------------------------------
// Name     : InputObjectKeyboard
// Overview : キーボード(ボタン)入力クラス
//---------------------------------------------------------------------------
public class InputObjectKeyboard extends InputObject{
	//--------------------------------------------------------------------------------
	// protected 初期化/終了メソッド
	//--------------------------------------------------------------------------------
	// 初期化
	@Override
	protected void OnInitialize(){
		// The class uses 1 for released, so the key starts out not pressed. The button arrays stay
		// null until Create allocates them.
		m_iKeyCode            = 0;
		m_iKeyState           = 1;
		m_iKeyStateBefore     = 1;
		m_bEnableUseJoystick  = false;
		
		// From here until Create, any key, motion or query call that indexes these arrays throws a
		// NullPointerException.
		m_aeDigitalButtons      = null;
		m_aeDigitalButtonsBefore= null;
		m_afAnalogButtons       = null;
		m_afAnalogButtonsBefore = null;
		
		// 十字
		m_iDigitalCrossDirection      = 0;
		m_iDigitalCrossDirectionBefore= 0;
	}
	// 終了
	@Override
	protected void OnTerminate(){
		m_iKeyCode             = 0;
		m_iKeyState            = 1;
		m_iKeyStateBefore      = 1;
		m_bEnableUseJoystick   = false;
		
		// 十字
		m_iDigitalCrossDirection      = 0;
		m_iDigitalCrossDirectionBefore= 0;
		
		m_aeDigitalButtons      = null;
		m_aeDigitalButtonsBefore= null;
		m_afAnalogButtons       = null;
		m_afAnalogButtonsBefore = null;
	}
	
	
	// 生成
	public void Create(InputDevice p_kDevice, int p_iDeviceId){
		// IsEnableUse rejects a device id of -1 or a null device, so OnUpdate does nothing until
		// Create has set both.
		m_kDevice   = p_kDevice;
		m_iDeviceId = p_iDeviceId;
		
		// バッファを生成
		CreateDigitalButtonsBuffer();
		CreateAnalogButtonsBuffer();
		
		// 十字
		m_iDigitalCrossDirection      = 0;
		m_iDigitalCrossDirectionBefore= 0;
	}
	
	// デジタルボタンのバッファを生成(状態 0:押下 1:離す)
	private void CreateDigitalButtonsBuffer(){
		// Every slot starts at 1 (released) in both copies, so no button reads as down or changed
		// until a key event arrives.
		m_aeDigitalButtons      = new int[eBUTTON_DIGITAL_NUMBERS];
		m_aeDigitalButtonsBefore= new int[eBUTTON_DIGITAL_NUMBERS];
		
		for( int l_iCount = 0; l_iCount < eBUTTON_DIGITAL_NUMBERS; l_iCount++ ) {
			m_aeDigitalButtons[l_iCount]      = 1;
			m_aeDigitalButtonsBefore[l_iCount]= 1;
		}
	}
	
	// アナログボタンのバッファを生成
	private void CreateAnalogButtonsBuffer(){
		// Analog slots start at 0.0, which IsAnalogButtonUp treats as released.
		m_afAnalogButtons       = new float[eBUTTON_ANALOG_NUMBERS];
		m_afAnalogButtonsBefore = new float[eBUTTON_ANALOG_NUMBERS];
		
		for( int l_iCount = 0; l_iCount < eBUTTON_ANALOG_NUMBERS; l_iCount++ ) {
			m_afAnalogButtons[l_iCount]      = 0.0f;
			m_afAnalogButtonsBefore[l_iCount]= 0.0f;
		}
	}
	
	//--------------------------------------------------------------------------------
	// public initializeメソッド
	//--------------------------------------------------------------------------------
	// 値の初期化
	@Override
	public void InitializeValue(){
		// Resets key, button and axis state to released or zero, but leaves the cross direction
		// values and the joystick flag unchanged.
		m_iKeyCode        = 0;
		m_iKeyState       = 1;
		m_iKeyStateBefore = 1;
		
		for( int l_iCount = 0; l_iCount < eBUTTON_DIGITAL_NUMBERS; l_iCount++ ) {
			m_aeDigitalButtons[l_iCount]      = 1;
			m_aeDigitalButtonsBefore[l_iCount]= 1;
		}
		
		for( int l_iCount = 0; l_iCount < eBUTTON_ANALOG_NUMBERS; l_iCount++ ) {
			m_afAnalogButtons[l_iCount]      = 0.0f;
			m_afAnalogButtonsBefore[l_iCount]= 0.0f;
		}
	}
	
	//--------------------------------------------------------------------------------
	// public updateメソッド
	//--------------------------------------------------------------------------------
	// 更新
	@Override
	protected void OnUpdate(){
		// If the device is missing or disconnected, nothing is copied. IsEnableUse has already
		// cleared the buffers in the disconnected case.
		if( IsEnableUse() != true ) { return; }
		
		// Events write only the current values between updates, so a change query is true from an
		// event until the next OnUpdate. For example, pressing slot 4 gives current 0 and before
		// 1, so the slot reads as changed; after OnUpdate both are 0 and it does not.
		m_iKeyStateBefore = m_iKeyState;
		
		// ボタンの状態を更新
		for( int l_iCount = 0; l_iCount < eBUTTON_DIGITAL_NUMBERS; l_iCount++ ) {
			m_aeDigitalButtonsBefore[l_iCount] = m_aeDigitalButtons[l_iCount];
		}
		
		for( int l_iCount = 0; l_iCount < eBUTTON_ANALOG_NUMBERS; l_iCount++ ) {
			m_afAnalogButtonsBefore[l_iCount] = m_afAnalogButtons[l_iCount];
		}
		
		// The cross direction is copied along with the buttons so IsChangedDigitalCrossDirection
		// follows the same per-update rule.
		m_iDigitalCrossDirectionBefore = m_iDigitalCrossDirection;
	}
	
	// 十字の設定(ボタン 0:左 1:右 2:上 3:下)
	protected void UpdateDigitalCrossDirection(){
		// Result codes are 0 none, 1 left, 2 right, 3 up, 4 down, 5 left+up, 6 left+down, 7
		// right+up and 8 right+down. Left beats right and up beats down, so with left, right and
		// down all held the result is 6.
		m_iDigitalCrossDirection = 0;
		
		if( IsDigitalButtonDown(0) ) {
			// 左 + 上下
			if( IsDigitalButtonDown(2) ) {
				m_iDigitalCrossDirection = 5;
			}
			else if( IsDigitalButtonDown(3) ) {
				m_iDigitalCrossDirection = 6;
			}
			else {
				m_iDigitalCrossDirection = 1;
			}
		}
		else if( IsDigitalButtonDown(1) ) {
			// 右 + 上下
			if( IsDigitalButtonDown(2) ) {
				m_iDigitalCrossDirection = 7;
			}
			else if( IsDigitalButtonDown(3) ) {
				m_iDigitalCrossDirection = 8;
			}
			else {
				m_iDigitalCrossDirection = 2;
			}
		}
		else if( IsDigitalButtonDown(2) ) {
			m_iDigitalCrossDirection = 3;
		}
		else if( IsDigitalButtonDown(3) ) {
			m_iDigitalCrossDirection = 4;
		}
	}
	
	//------------------------------------------------------------------------------
	// protected 関数
	//------------------------------------------------------------------------------
	// キーが押された時にコールされる
	@Override
	protected void OnKeyDown(int keyCode, KeyEvent event){
		// Auto-repeat events, which have a repeat count above 0, do not rewrite button or key
		// state, so a held key keeps the state set by its first event.
		if( event.getRepeatCount() == 0 ) {
			// 入力キーを設定
			InputDigitalButtonState(keyCode, 0);
			// The check that follows runs on every key down, repeats included. If slot 15
			// (Back/Select) and slot 5 (B) are both down, slot 15 is forced back to released.
			InputKeyState(keyCode, 0);
		}
		
		// ボタン15とボタン5が同時に押されている場合
		if( m_aeDigitalButtons[15] == 0 &&
			m_aeDigitalButtons[5 ] == 0 ) {
			// ボタン15を離す
			m_aeDigitalButtons[15] = 1;
		}
	}
	
	// キーが離された時にコールされる
	@Override
	protected void OnKeyUp(int keyCode, KeyEvent event){
		// 入力キーを設定
		InputDigitalButtonState(keyCode, 1);
		// Key up is applied on every event, so a release always clears the slot.
		InputKeyState(keyCode, 1);
	}
	
	// キーの状態を入力
	protected void InputKeyState(int p_iEtcButtonCode, int p_iKeyState){
		// Stores a single key code and state for all keys, so the key queries reflect only the
		// most recent key event.
		m_iEtcButtonCode = p_iEtcButtonCode;
		m_iKeyCode       = p_iEtcButtonCode;
		m_iKeyState      = p_iKeyState;
	}
	
	// コントローラデジタルボタンを入力
	protected void InputDigitalButtonState(int p_iEtcButtonCode, int p_iButtonState){
		// -1 means the key code has no slot. Unmapped keys only record their code and leave the
		// button arrays untouched.
		int l_iButtonIdx = -1;
		// コントローラボタンを設定
		switch(p_iEtcButtonCode){
		// D-pad keys fill slots 0 to 3, in the left, right, up, down order that
		// UpdateDigitalCrossDirection reads. Each named gamepad button shares a slot with one
		// numbered generic button.
		case KeyEvent.KEYCODE_DPAD_LEFT      :
			l_iButtonIdx = 0;
			break;
		case KeyEvent.KEYCODE_DPAD_RIGHT     :
			l_iButtonIdx = 1;
			break;
		case KeyEvent.KEYCODE_DPAD_UP        :
			l_iButtonIdx = 2;
			break;
		case KeyEvent.KEYCODE_DPAD_DOWN      :
			l_iButtonIdx = 3;
			break;
		case KeyEvent.KEYCODE_BUTTON_A       :
		case KeyEvent.KEYCODE_BUTTON_3       :
			l_iButtonIdx = 4;
			break;
		case KeyEvent.KEYCODE_BUTTON_B       :
		case KeyEvent.KEYCODE_BUTTON_4       :
			l_iButtonIdx = 5;
			break;
		case KeyEvent.KEYCODE_BUTTON_X       :
		case KeyEvent.KEYCODE_BUTTON_1       :
			l_iButtonIdx = 6;
			break;
		case KeyEvent.KEYCODE_BUTTON_Y       :
		case KeyEvent.KEYCODE_BUTTON_2       :
			l_iButtonIdx = 7;
			break;
		case KeyEvent.KEYCODE_BUTTON_R2      :
		case KeyEvent.KEYCODE_BUTTON_8       :
			l_iButtonIdx = 8;
			break;
		case KeyEvent.KEYCODE_BUTTON_R1      :
		case KeyEvent.KEYCODE_BUTTON_7       :
			l_iButtonIdx = 9;
			break;
		case KeyEvent.KEYCODE_BUTTON_THUMBR  :
		case KeyEvent.KEYCODE_BUTTON_12      :
			l_iButtonIdx = 10;
			break;
		case KeyEvent.KEYCODE_BUTTON_L2      :
		case KeyEvent.KEYCODE_BUTTON_6       :
			l_iButtonIdx = 11;
			break;
		case KeyEvent.KEYCODE_BUTTON_L1      :
		case KeyEvent.KEYCODE_BUTTON_5       :
			l_iButtonIdx = 12;
			break;
		case KeyEvent.KEYCODE_BUTTON_THUMBL  :
		case KeyEvent.KEYCODE_BUTTON_11      :
			l_iButtonIdx = 13;
			break;
		case KeyEvent.KEYCODE_BUTTON_START   :
		case KeyEvent.KEYCODE_BUTTON_10      :
			l_iButtonIdx = 14;
			break;
		// The Back key shares slot 15 with Select, so either one presses or releases the same
		// slot.
		case KeyEvent.KEYCODE_BACK           :
		case KeyEvent.KEYCODE_BUTTON_SELECT  :
		case KeyEvent.KEYCODE_BUTTON_9       :
			l_iButtonIdx = 15;
			break;
		default :
			this.m_iEtcButtonCode = p_iEtcButtonCode;
			l_iButtonIdx = -1;
			break;
		}
		
		if( -1 != l_iButtonIdx ) {
			m_aeDigitalButtons[l_iButtonIdx] = p_iButtonState;
		}
		
		// The cross direction is recomputed after every key event, including unmapped keys and
		// releases, so letting go of a D-pad key updates it at once.
		UpdateDigitalCrossDirection();
	}

	//------------------------------------------------------------------------------
	// public 関数
	//------------------------------------------------------------------------------
	// 外部モーションが発生した時にコールされる
	@Override
	public boolean GenericMotionEvent(MotionEvent event){
		// Only ACTION_MOVE events whose source includes the joystick bit are consumed: sticks, hat
		// and triggers report from there, never from the keyboard source. All others return false
		// and are left to the caller.
		if( (event.getSource() & InputDevice.SOURCE_JOYSTICK) ==
			InputDevice.SOURCE_JOYSTICK &&
			event.getAction() == MotionEvent.ACTION_MOVE )
		{
			// ハット(十字)入力
			m_afAnalogButtons[0] = event.getAxisValue(MotionEvent.AXIS_HAT_X      );
			// Slots 0-1 hold the hat axes, 2-3 the left stick (X/Y), 4-5 the right stick (Z/RZ)
			// and 6-7 the left and right triggers. The raw axis values are stored unchanged.
			m_afAnalogButtons[1] = event.getAxisValue(MotionEvent.AXIS_HAT_Y      );
			
			// 左スティック
			m_afAnalogButtons[2] = event.getAxisValue(MotionEvent.AXIS_X          );
			m_afAnalogButtons[3] = event.getAxisValue(MotionEvent.AXIS_Y          );
			
			// 右スティック
			m_afAnalogButtons[4] = event.getAxisValue(MotionEvent.AXIS_Z          );
			m_afAnalogButtons[5] = event.getAxisValue(MotionEvent.AXIS_RZ         );
			
			// 左トリガー
			m_afAnalogButtons[6] = event.getAxisValue(MotionEvent.AXIS_LTRIGGER   );
			
			// 右トリガー
			m_afAnalogButtons[7] = event.getAxisValue(MotionEvent.AXIS_RTRIGGER   );
			
			// Each trigger is compared with its value at the last OnUpdate, not its previous
			// event. A changed trigger writes digital slot 11 (left, shared with L2) or slot 8
			// (right, shared with R2).
			if( IsChangedAnalogButtonState(m_afAnalogButtons[6], m_afAnalogButtonsBefore[6]) ) {
				// 左トリガーが押されたか
				m_aeDigitalButtons[11] = ConvertAnalogButtonState(m_afAnalogButtons[6]);
			}
			if( IsChangedAnalogButtonState(m_afAnalogButtons[7], m_afAnalogButtonsBefore[7]) ) {
				// 右トリガーが押されたか
				m_aeDigitalButtons[8 ] = ConvertAnalogButtonState(m_afAnalogButtons[7]);
			}

			// Returning true tells the caller the event was consumed.
			return true;
		}
		return false;
	}
	
	//------------------------------------------------------------------------------
	// public 関数
	//------------------------------------------------------------------------------
	// 使用
	@Override
	public boolean IsEnableUse(){
		// デバイスがあるか
		if( -1 == m_iDeviceId || null == m_kDevice ) { return false; }
		
		// デバイスが接続されているか
		if( CheckConnectCount() == false ) {
			// 入力を初期化
			for( int l_iCount = 0; l_iCount < eBUTTON_DIGITAL_NUMBERS; l_iCount++ ) {
				// Clearing here keeps buttons that were down at disconnect from reading as held
				// afterwards.
				m_aeDigitalButtons[l_iCount]      = 1;
				m_aeDigitalButtonsBefore[l_iCount]= 1;
			}
			
			for( int l_iCount = 0; l_iCount < eBUTTON_ANALOG_NUMBERS; l_iCount++ ) {
				m_afAnalogButtons[l_iCount]      = 0.0f;
				m_afAnalogButtonsBefore[l_iCount]= 0.0f;
			}
			return false;
		}
		return true;
	}
	
	//------------------------------------------------------------------------------
	// public 関数
	//------------------------------------------------------------------------------
	// デバイスの接続チェック
	@Override
	public boolean CheckConnectCount(){
		// 接続数の更新
		if( UpdateConnectCount() == false ) {
			// 入力を初期化
			for( int l_iCount = 0; l_iCount < eBUTTON_DIGITAL_NUMBERS; l_iCount++ ) {
				// Returns false and clears all button and axis state when UpdateConnectCount
				// reports false.
				m_aeDigitalButtons[l_iCount]      = 1;
				m_aeDigitalButtonsBefore[l_iCount]= 1;
			}
			
			for( int l_iCount = 0; l_iCount < eBUTTON_ANALOG_NUMBERS; l_iCount++ ) {
				m_afAnalogButtons[l_iCount]      = 0.0f;
				m_afAnalogButtonsBefore[l_iCount]= 0.0f;
			}
			return false;
		}
		return true;
	}
	
	// キーの状態を変更したか
	public boolean IsChangedKey(){
		// This is true between a key event that flips the state and the next OnUpdate.
		return (!(m_iKeyState == m_iKeyStateBefore));
	}
	
	// キーが押されているか
	public boolean IsKeyDown(int keyCode){
		// The argument is not read. The result is the state of the last key event, whichever key
		// it was.
		return (m_iKeyState == 0);
	}
	
	// キーが離されているか
	public boolean IsKeyUp(int keyCode){
		return (1 == m_iKeyState);
	}
	
	// デジタルボタンを変更したか
	public boolean IsChangedDigitalButton(int p_iButtonIndex){
		// The index must lie within the digital array. Mapped keys use 0 to 15.
		return (!(m_aeDigitalButtons[p_iButtonIndex] == m_aeDigitalButtonsBefore[p_iButtonIndex]));
	}
	
	// デジタルボタンが押されているか
	public boolean IsDigitalButtonDown(int p_iButtonIndex){
		return (m_aeDigitalButtons[p_iButtonIndex] == 0);
	}
	
	// デジタルボタンが離されているか
	public boolean IsDigitalButtonUp(int p_iButtonIndex){
		return (1 == m_aeDigitalButtons[p_iButtonIndex]);
	}
	
	// アナログボタンを変更したか
	public boolean IsChangedAnalogButton(int p_iButtonIndex){
		// Uses exact float comparison, so any tiny axis movement counts as a change.
		return (!(m_afAnalogButtons[p_iButtonIndex] == m_afAnalogButtonsBefore[ p_iButtonIndex]));
	}
	
	// アナログボタンが押されているか
	public boolean IsAnalogButtonDown(int p_iButtonIndex){
		// Any non-zero value counts as down, including negative stick or hat values.
		return (0.0f != m_afAnalogButtons[p_iButtonIndex]);
	}
	
	// アナログボタンが離されているか
	public boolean IsAnalogButtonUp(int p_iButtonIndex){
		return (0.0f == m_afAnalogButtons[p_iButtonIndex]);
	}
	
	// デジタルクロスを変更したか
	public boolean IsChangedDigitalCrossDirection(){
		return (!(m_iDigitalCrossDirection == m_iDigitalCrossDirectionBefore));
	}
	
	
	//------------------------------------------------------------------------------
	// public 関数
	//------------------------------------------------------------------------------
	// ジョイスティックを使用するか
	public boolean IsEnableUseJoystick(){
		return m_bEnableUseJoystick;
	}
	
	// ジョイスティックを使用するか
	public void SetEnableUseJoystick(boolean p_bFlag){
		m_bEnableUseJoystick = p_bFlag;
	}
	
	// キーコードを取得
	public int GetKeyCode(){
		return m_iKeyCode;
	}
	
	// デジタルボタン
	public int GetDigitalButtonState(int p_iButtonIndex){
		return m_aeDigitalButtons[p_iButtonIndex];
	}
	
	// アナログボタン
	public float GetAnalogButtonState(int p_iButtonIndex){
		return m_afAnalogButtons[p_iButtonIndex];
	}
	// アナログボタン 前フレーム
	public float GetAnalogButtonBeforeState(int p_iButtonIndex){
		return m_afAnalogButtonsBefore[p_iButtonIndex];
	}
	
	// 十字
	public int GetDigitalCrossDirection(){
		return m_iDigitalCrossDirection;
	}
	
	// 十字
	public int GetDigitalCrossDirectionBefore(){
		return m_iDigitalCrossDirectionBefore;
	}
	
	//------------------------------------------------------------------------------
	// private 関数
	//------------------------------------------------------------------------------
	// アナログボタンをデジタルボタンに変換
	private int ConvertAnalogButtonState(float p_fAnalogButton){
		// Only an exact 1.0 counts as pressed. A trigger at 0.8 converts to 1, which is released.
		if( 1.0f == p_fAnalogButton ) { return 0; }
		return 1;
	}
	
	private boolean IsChangedAnalogButtonState(float p_fAnalogButton01, float p_fAnalogButton02){
		return (p_fAnalogButton01 != p_fAnalogButton02);
	}
	
	//------------------------------------------------------------------------------
	// public 関数
	//------------------------------------------------------------------------------
	@Override
	public int GetType(){
		return 1;
	}
	
	//------------------------------------------------------------------------------
	// private 変数
	//------------------------------------------------------------------------------
	private int     m_iKeyCode           = 0;
	/**
	 * 1 is released, matching the initial state of the button slots.
	 */
	private int     m_iKeyState          = 1;
	private int     m_iKeyStateBefore    = 1;
	private boolean m_bEnableUseJoystick = false;
	
	// デジタルボタン
	private int[]   m_aeDigitalButtons       = null;
	/**
	 * Holds the current slot values as of the last OnUpdate; the change queries compare against
	 * it.
	 */
	private int[]   m_aeDigitalButtonsBefore = null;
	
	// アナログボタン
	private float[] m_afAnalogButtons       = null;
	private float[] m_afAnalogButtonsBefore = null;
	
	// 方向十字キー入力
	private int   m_iDigitalCrossDirection       = 0;
	/**
	 * Holds the cross direction as of the last OnUpdate.
	 */
	private int   m_iDigitalCrossDirectionBefore = 0;
}
