/*
 * Keeps an array of per-device input wrappers, keyboard or joystick, built from the platform's
 * input-device list. It sends key and motion events to the wrapper whose device id matches, and
 * answers button and direction queries by asking those wrappers. Initialize must run first; Create
 * then registers the device listener, scans the devices and enables use. The Add, Change and
 * Remove device methods rebuild the array when devices come and go, giving new wrappers a connect
 * count. Slots may hold null for devices that map to neither type, and every lookup skips them.
 */
package com.quavaren.library.input;

import android.content.Context;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.android.inputmanagercompat.InputManagerCompat;

//==================================================================================================
//【class定義】入力管理クラス
//==================================================================================================
public class InputControllerManager
	extends InputDefine{
	/**
	 * CreateInputObject compares this with the device name using compareTo, so only an exact,
	 * case-sensitive full-name match on an alphabetic keyboard sets the keyboard's joystick flag.
	 */
	private static final String	eDEVICE_TYPE_KEYBOARD_JOYSTICK	= "GAMEPAD";

	/**
	 * Passed to SetConnectCount on wrappers created by AddInputDevice and ChangeInputDevice;
	 * InputObject.UpdateConnectCount lowers it by one per call and clamps it at 0. Wrappers from
	 * the first scan in Create keep the 0 that Initialize gives them.
	 */
	private static final int		eCONNECT_COUNT	= 120;

	/**
	 * Gamepad or joystick devices whose id is below this value get no wrapper; for example, id 6
	 * yields null and id 7 yields an InputObjectJoystick.
	 */
	private static final int		eDEVICE_ID_EXTERNAL	= 7;

//==================================================================================================
//【変数】
//==================================================================================================
	private InputManagerCompat			mInputManager;
	/**
	 * The same listener instance is kept so Terminate can unregister exactly what Create
	 * registered.
	 */
	private InputManagerCompat.InputDeviceListener	m_kInputDeviceListener;
	
	/**
	 * Indexed in parallel with m_iInputObjectNumbers; after each rebuild the array length equals
	 * that count, but slots can be null.
	 */
	private InputObject[]				m_akInputObject;
	/**
	 * Bound for every loop over m_akInputObject, so it must change together with each array swap.
	 */
	private int							m_iInputObjectNumbers;
	
	/**
	 * Checked only by Update and IsEnableUseInputObjectType; key and motion routing and the button
	 * queries ignore it.
	 */
	private boolean						m_bEnableUse;

//==================================================================================================
//【関数】
//==================================================================================================
	//----------------------------------------------------------------------
	//@brief	初期化処理
	//@param	none
	//@return	none
	//----------------------------------------------------------------------
	public void Initialize(){
		// Clears every field so Create starts from an empty device list; m_bEnableUse stays false
		// until Create finishes.
		m_bEnableUse				= false;
		mInputManager				= null;
		m_kInputDeviceListener		= null;
		m_akInputObject				= null;
		m_iInputObjectNumbers		= 0;
	}//Initialize()
	//----------------------------------------------------------------------
	//@brief	終了処理
	//@param	none
	//@return	none
	//----------------------------------------------------------------------
	public void Terminate(){
		m_bEnableUse		= false;
		// Relies on Create having run, since mInputManager is used here without a check.
		mInputManager.unregisterInputDeviceListener(m_kInputDeviceListener);
		mInputManager		= null;
		m_kInputDeviceListener	= null;
		
		//登録していたコントローラー
		if(m_akInputObject != null){
			// Each wrapper is terminated before its slot is dropped, so its own device reference
			// and id are reset too.
			for(int ii=0 ; ii<m_iInputObjectNumbers ; ii++){
				if(m_akInputObject[ii] != null){
					m_akInputObject[ii].Terminate();
					m_akInputObject[ii]	= null;
				}
			}
			m_akInputObject		= null;
			m_iInputObjectNumbers	= 0;
		}
	}//Terminate()
	//----------------------------------------------------------------------
	//@brief	作成処理
	//@param	iContext		:コンテキスト
	//			kListener		:リスナー
	//@return	none
	//----------------------------------------------------------------------
	public void Create(Context iContext, InputManagerCompat.InputDeviceListener kListener){
		// The compat factory picks the input manager implementation for this Context.
		mInputManager			= InputManagerCompat.Factory.getInputManager(iContext);
		// The listener is registered before the first device scan below.
		mInputManager.registerInputDeviceListener(kListener, null);
		m_kInputDeviceListener	= kListener;
		
		// Use is enabled only after the scan has filled the array, so Update never runs over a
		// half-built list.
		FindInputDevice();
		m_bEnableUse			= true;
	}//Create()
	//----------------------------------------------------------------------
	//@brief	デバイス取得
	//@param	none
	//@return	none
	//----------------------------------------------------------------------
	private void FindInputDevice(){
		//全コントローラー取得
		int[]	aiDeviceID		= mInputManager.getInputDeviceIds();
		
		//オブジェクト作成
		m_iInputObjectNumbers	= aiDeviceID.length;
		// Sized to every id the platform reports, including devices that will get no wrapper;
		// their slots stay null.
		m_akInputObject			= new InputObject[m_iInputObjectNumbers];
		for(int ii=0 ; ii<m_iInputObjectNumbers ; ii++){
			m_akInputObject[ii]		= null;
		}
		
		//必要なコントローラー取得
		int	iCount	= 0;
		// The index advances for every id, mapped or not, so slots keep the platform's order and
		// are not compacted: ids [a, b, c] where only c maps give [null, null, wrapper].
		for(int i_iDeviceID : aiDeviceID){
			FindInputDevice(i_iDeviceID, iCount);
			iCount++;
		}
	}//FindInputDevice()
	//----------------------------------------------------------------------
	//@brief	デバイス取得
	//@param	iDeviceID		:デバイスid
	//			iIndex			:インデックス値
	//@return	true=成功,false=失敗
	//----------------------------------------------------------------------
	private boolean FindInputDevice(int iDeviceID, int iIndex){

		// The result is ignored by the scan loop; on failure the slot is simply left null.
		boolean	bResult	= false;
		//オブジェクト作成
		InputObject	kObject	= CreateInputObject(iDeviceID);
		if(kObject != null){
			m_akInputObject[iIndex]	= kObject;
			bResult			= true;
		}
		return bResult;
		
	}//FindInputDevice()
	//----------------------------------------------------------------------
	//@brief	オブジェクト作成
	//@param	iDeviceID		:デバイスid
	//@return	オブジェクト
	//----------------------------------------------------------------------
	private InputObject CreateInputObject(int iDeviceID){
		// Stays null on every break below except the two that build a wrapper, so null means "not
		// mapped".
		InputObject		kObject	= null;
		
		// The do/while(false) lets each rejecting check break out to the single return.
		do{
			// An id of -1 is rejected before any lookup.
			if(-1 == iDeviceID)				{break;}
			
			InputDevice	kDevice		= mInputManager.getInputDevice(iDeviceID);
			// getInputDevice can return null, for example for an id that is no longer connected.
			if(kDevice == null)				{break;}
			
			//入力なし以外でキーボード系かどうか
			int	iSourceForAllKeyboard	= kDevice.getSources();
			//キーボードが使えるかどうか
			if((iSourceForAllKeyboard & InputDevice.SOURCE_KEYBOARD) !=
														InputDevice.SOURCE_KEYBOARD)				{break;}
			// A device whose sources lack the full SOURCE_KEYBOARD bits has already broken out
			// above, before the gamepad test, so only devices that also report keyboard sources
			// reach either branch. Alphabetic keyboards become keyboard wrappers; other keyboard
			// types fall through to the gamepad and joystick test.
			if(InputDevice.KEYBOARD_TYPE_ALPHABETIC == kDevice.getKeyboardType()){
				InputObjectKeyboard	kKeyboard	= new InputObjectKeyboard();
				kObject		= kKeyboard;
				// Initialize resets the wrapper's fields, so it has to come before Create stores
				// the device and id.
				kKeyboard.Initialize();
				kKeyboard.Create(kDevice, iDeviceID);
				
				// The name is compared as a whole, so a device whose name only contains the
				// constant does not set the joystick flag.
				String	i_sDeivceType			= kDevice.getName();
				boolean	bKeyboardForJoystick	= (0 == i_sDeivceType.compareTo(eDEVICE_TYPE_KEYBOARD_JOYSTICK));
				if(bKeyboardForJoystick){
					kKeyboard.SetEnableUseJoystick(true);
				}
				// The keyboard branch ends here even when the device also reports gamepad sources.
				break;
			}
			
			//入力なし以外でコントローラー系のタイプかどうか
			int	iSourceForAllJoystick	= kDevice.getSources();
			// Either full SOURCE_GAMEPAD or full SOURCE_JOYSTICK bits qualify the device.
			if(	((iSourceForAllJoystick & InputDevice.SOURCE_GAMEPAD) ==
														InputDevice.SOURCE_GAMEPAD)	||
				((iSourceForAllJoystick & InputDevice.SOURCE_JOYSTICK) ==
														InputDevice.SOURCE_JOYSTICK)){
				//システムが確保するコントローラーのデバイスリソースを除いて外部コントローラー扱いとします。
				if(iDeviceID >= eDEVICE_ID_EXTERNAL){
					// Built in the same Initialize-then-Create order as the keyboard wrapper.
					InputObjectJoystick	kJoystick	= new InputObjectJoystick();
					kObject		= kJoystick;
					kJoystick.Initialize();
					kJoystick.Create(kDevice, iDeviceID);
				}
				// Breaks with kObject still null when the id is below eDEVICE_ID_EXTERNAL.
				break;
			}
		}while(false);
		
		return kObject;
	}//CreateInputObject()
	//----------------------------------------------------------------------
	//@brief	更新処理
	//@param	none
	//@return	none
	//----------------------------------------------------------------------
	public void Update(){
		// SetEnableUse(false) stops all wrapper updates here without removing any wrapper.
		if(IsEnableUse() == false){return;}
		
		//----------------------------------------
		//スティック値記憶
		//----------------------------------------
		for(int ii=0 ; ii<m_iInputObjectNumbers ; ii++){
			if(m_akInputObject[ii] != null){
				m_akInputObject[ii].Update();
			}
		}
	}//Update()
	
	//----------------------------------------------------------------------
	//@brief	一時停止
	//@param	none
	//@return	none
	//----------------------------------------------------------------------
	public void Pause(){
		// Guarded so Pause is harmless before Create or after Terminate.
		if(mInputManager != null){
			mInputManager.onPause();
		}
	}//Pause()
	//----------------------------------------------------------------------
	//@brief	再開
	//@param	none
	//@return	none
	//----------------------------------------------------------------------
	public void Resume(){
		// Same guard as Pause.
		if(mInputManager != null){
			mInputManager.onResume();
		}
	}//Resume()
	//----------------------------------------------------------------------
	//@brief	キーが押されていることを通知
	//@param	iKeyCode		:キーコード
	//			kEvent			:イベント
	//@return	bool
	//----------------------------------------------------------------------
	public boolean KeyDown(int iKeyCode, KeyEvent kEvent){
		// Events whose device id is -1 return false at once.
		int	iDeviceId	= GetDeviceIdFromKeyEvent(kEvent);
		if(-1 == iDeviceId)			{return false;}
		
		// Only the first wrapper with a matching id receives the key; true is returned once it is
		// delivered, whatever the wrapper does with it.
		for(int ii=0 ; ii<m_iInputObjectNumbers ; ii++){
			if(m_akInputObject[ii] == null)				{continue;}
			if(iDeviceId != m_akInputObject[ii].GetDeviceId())
																{continue;}
			m_akInputObject[ii].KeyDown(iKeyCode, kEvent);
			return true;
		}//for()
		
		// False also covers devices that were filtered out during creation and so have no wrapper.
		return false;
	}//KeyDown()
	//----------------------------------------------------------------------
	//@brief	キーが離されたことを通知
	//@param	iKeyCode		:キーコード
	//			kEvent			:イベント
	//@return	bool
	//----------------------------------------------------------------------
	public boolean KeyUp(int iKeyCode, KeyEvent kEvent){
		// Routed the same way as KeyDown: first matching wrapper, then true.
		int	iDeviceId	= GetDeviceIdFromKeyEvent(kEvent);
		if(-1 == iDeviceId)			{return false;}
		
		for(int ii=0 ; ii<m_iInputObjectNumbers ; ii++){
			if(m_akInputObject[ii] == null)				{continue;}
			if(iDeviceId != m_akInputObject[ii].GetDeviceId())
																{continue;}
			m_akInputObject[ii].KeyUp(iKeyCode, kEvent);
			return true;
		}//for()
		
		return false;
	}//KeyUp()
	//----------------------------------------------------------------------
	//@brief	キーが移動されたことを通知
	//@param	kEvent			:モーションイベント
	//@return	bool
	//----------------------------------------------------------------------
	public boolean GenericMotionEvent(MotionEvent kEvent){
		// Forwarded to the compat manager before the device lookup and without a null check, so
		// Create must have run.
		mInputManager.onGenericMotionEvent(kEvent);
		
		int	iDeviceId	= GetDeviceIdFromMotionEvent(kEvent);
		if(-1 == iDeviceId)			{return false;}
		
		for(int ii=0 ; ii<m_iInputObjectNumbers ; ii++){
			if(m_akInputObject[ii] == null)				{continue;}
			if(iDeviceId != m_akInputObject[ii].GetDeviceId())
																{continue;}
			// Unlike KeyDown, a false result from the wrapper keeps the search going, and true is
			// returned only when a wrapper reports it handled the event.
			if(m_akInputObject[ii].GenericMotionEvent(kEvent) == true){
				return true;
			}
		}//for()
		
		return false;
	}//GenericMotionEvent()
	//----------------------------------------------------------------------
	//@brief	デバイス追加
	//@param	iDeviceId		:デバイスid
	//@return	none
	//----------------------------------------------------------------------
	public void AddInputDevice(int iDeviceId){
		//オブジェクト作成
		InputObject		kObject	= CreateInputObject(iDeviceId);
		// A mapped device gets the connect count; an unmapped one leaves the array unchanged.
		if(kObject != null){
			kObject.SetConnectCount(eCONNECT_COUNT);
		}else{
			//マッピングできないコントローラーの場合
			return;
		}
		
		// The array grows by one and the new wrapper goes last. The id is not looked up first, so
		// adding an id that is already held appends a second wrapper, and key routing stops at the
		// earlier one.
		InputObject[]	kwork	= new InputObject[m_iInputObjectNumbers + 1];
		for(int ii=0 ; ii<m_iInputObjectNumbers ; ii++){
			kwork[ii]		= m_akInputObject[ii];
		}
		kwork[m_iInputObjectNumbers]	= kObject;
		
		//元の配列を消す
		for(int ii=0 ; ii<m_iInputObjectNumbers ; ii++){
			// Old slots are cleared before the swap; the wrappers themselves live on in kwork.
			m_akInputObject[ii]		= null;
		}
		m_akInputObject		= null;
		
		//差し替え
		m_akInputObject		= kwork;
		// The count is raised only after the swap, so it matches the new length.
		m_iInputObjectNumbers++;
	}//AddInputDevice()
	//----------------------------------------------------------------------
	//@brief	デバイス変更
	//@param	iDeviceId		:デバイスid
	//@return	none
	//----------------------------------------------------------------------
	public void ChangeInputDevice(int iDeviceId){
		//コントローラー初期化
		for(int ii=0 ; ii<m_iInputObjectNumbers ; ii++){
			// Every current wrapper is torn down; the iDeviceId argument is not used, and the
			// whole list is rebuilt from a fresh scan.
			if(m_akInputObject[ii] == null)				{continue;}
			m_akInputObject[ii].Terminate();
			m_akInputObject[ii]	= null;
		}//for()
		m_akInputObject		= null;
		m_iInputObjectNumbers	= 0;
		
		//コントローラー取得
		FindInputDevice();
		// Unlike the scan in Create, every rebuilt wrapper gets the connect count here.
		for(int ii=0 ; ii<m_iInputObjectNumbers ; ii++){
			if(m_akInputObject[ii] == null)				{continue;}
			m_akInputObject[ii].SetConnectCount(eCONNECT_COUNT);
		}//for()
		
		
	}//ChangeInputDevice()
	//----------------------------------------------------------------------
	//@brief	デバイス削除
	//@param	iDeviceID		:デバイスid
	//@return	none
	//----------------------------------------------------------------------
	public void RemoveInputDevice(int iDeviceID){
		// The scan runs over all slots first, and the method returns with nothing changed if no
		// wrapper has the id.
		boolean	bFound	= false;
		for(int ii=0 ; ii<m_iInputObjectNumbers ; ii++){
			if(m_akInputObject[ii] == null)						{continue;}
			if(iDeviceID == m_akInputObject[ii].GetDeviceId())	{bFound = true;}
		}//for()
		if(bFound == false)			{return;}
		
		//枠を確保
		InputObject	akwork[]			= new InputObject[m_iInputObjectNumbers-1];
		// The new array is one shorter than the old count.
		for(int ii=0 ; ii<(m_iInputObjectNumbers-1) ; ii++){
			akwork[ii]					= null;
		}
		
		//対象デバイスを消す
		for(int ii=0 ; ii<m_iInputObjectNumbers ; ii++){
			if(m_akInputObject[ii] == null)						{continue;}
			if(iDeviceID != m_akInputObject[ii].GetDeviceId())	{continue;}
			m_akInputObject[ii].Terminate();
			m_akInputObject[ii]			= null;
		}//for()
		
		//データ丸コピ
		int	iIndex						= 0;
		// Survivors are compacted to the front, so existing null slots move to the end. Example:
		// [null, keyboard(5), joystick(9)] with id 9 removed gives [keyboard, null] and a count of
		// 2.
		for(int ii=0 ; ii<m_iInputObjectNumbers ; ii++){
			if(m_akInputObject[ii] == null)						{continue;}
			akwork[iIndex]				= m_akInputObject[ii];
			iIndex++;
		}//for()
		
		//古いのを消す
		for(int ii=0 ; ii<m_iInputObjectNumbers ; ii++){
			m_akInputObject[ii]			= null;
		}//for()
		m_akInputObject					= null;
		
		//差し替え
		m_akInputObject					= akwork;
		// The count drops by one to match the new length.
		m_iInputObjectNumbers--;
	}//RemoveInputDevice()
	
	//----------------------------------------------------------------------
	//@brief	入力が有効かどうか
	//@param	none
	//@return	bool
	//----------------------------------------------------------------------
	public boolean IsEnableUse(){
		return m_bEnableUse;
	}//IsEnableUse()
	//----------------------------------------------------------------------
	//@brief	ジョイスティックを使えるかどうか
	//@param	none
	//@return	bool
	//----------------------------------------------------------------------
	public boolean IsEnableUseJoystick(){
		// True needs a joystick wrapper that passes all the checks in IsEnableUseInputObjectType.
		return IsEnableUseInputObjectType(InputObject.eDEVICE_JOYSTICK);
	}//IsEnableUseJoystick()
	//----------------------------------------------------------------------
	//@brief	キーボードを使えるかどうか
	//@param	none
	//@return	bool
	//----------------------------------------------------------------------
	public boolean IsEnableUseKeyboard(){
		// Same test as above, for keyboard wrappers.
		return IsEnableUseInputObjectType(InputObject.eDEVICE_KEYBOARD);
	}//IsEnableUseKeyboard()
	//----------------------------------------------------------------------
	//@brief	ジョイスティックとしてキーボードを使えるかどうか
	//@param	none
	//@return	bool
	//----------------------------------------------------------------------
	public boolean IsEnableUseKeyboardForJoystick(){
		// Unlike IsEnableUseInputObjectType, this ignores m_bEnableUse, the wrapper's own
		// IsEnableUse and its connect count; any keyboard wrapper with the joystick flag makes it
		// true.
		boolean	bResult	= false;
		
		for(int ii=0 ; ii<m_iInputObjectNumbers ; ii++){
			if(m_akInputObject[ii] == null)										{continue;}
			if(InputObject.eDEVICE_KEYBOARD != m_akInputObject[ii].GetType())	{continue;}
			
			//ジョイスティックとして使えるかどうか
			if(((InputObjectKeyboard)m_akInputObject[ii]).IsEnableUseJoystick()){
				bResult	= true;
			}
		}
		
		return bResult;
	}//IsEnableUseKeyboardForJoystick()
	
	//----------------------------------------------------------------------
	//@brief	入力タイプで使えるかどうか
	//@param	iType			:タイプ
	//@return	bool
	//----------------------------------------------------------------------
	private boolean IsEnableUseInputObjectType(int iType){
		// Returns false while the manager is disabled, whatever devices are present.
		if(m_bEnableUse == false)			{return false;}
		
		boolean	bResult	= false;
		
		for(int ii=0 ; ii<m_iInputObjectNumbers ; ii++){
			if(m_akInputObject[ii] == null)								{continue;}
			if(iType != m_akInputObject[ii].GetType())					{continue;}
			if(m_akInputObject[ii].IsEnableUse() == false)				{continue;}
			// A wrapper counts only if it has the requested type, reports itself usable and passes
			// its connect-count check.
			if(m_akInputObject[ii].CheckConnectCount() == false)		{continue;}
			
			//使えるデバイスあり
			bResult	= true;
		}
		
		return bResult;
	}//IsEnableUseInputObjectType()
	//----------------------------------------------------------------------
	//@brief	デジタルボタンの状態が変わったかどうか
	//@param	iCode			:ボタンcode
	//@return	bool
	//----------------------------------------------------------------------
	public boolean IsChangedDigitalButton(int iCode){
		// True if any wrapper, keyboard or joystick, reports a change for the code; the loop
		// returns at the first one, and wrappers of any other type are skipped.
		for(int ii=0 ; ii<m_iInputObjectNumbers ; ii++){
			if(m_akInputObject[ii] == null)												{continue;}
			if(m_akInputObject[ii].GetType() == InputObject.eDEVICE_JOYSTICK){
				//デジタルボタン判定
				if(((InputObjectJoystick)m_akInputObject[ii]).IsChangedDigitalButton(iCode))
																						{return true;}
			}else if(InputObject.eDEVICE_KEYBOARD == m_akInputObject[ii].GetType()){
				//キーボード判定
				if(((InputObjectKeyboard)m_akInputObject[ii]).IsChangedDigitalButton(iCode))
																						{return true;}
			}
		}
		return false;
	}//IsChangedDigitalButton()
	//----------------------------------------------------------------------
	//@brief	デジタルボタンが押されたかどうか
	//@param	iCode			:ボタンcode
	//@return	bool
	//----------------------------------------------------------------------
	public boolean IsDigitalButtonDown(int iCode){
		// OR across all wrappers, like IsChangedDigitalButton.
		for(int ii=0 ; ii<m_iInputObjectNumbers ; ii++){
			if(m_akInputObject[ii] == null)												{continue;}
			if(m_akInputObject[ii].GetType() == InputObject.eDEVICE_JOYSTICK){
				//デジタルボタン判定
				if(((InputObjectJoystick)m_akInputObject[ii]).IsDigitalButtonDown(iCode))
																						{return true;}
			}else if(InputObject.eDEVICE_KEYBOARD == m_akInputObject[ii].GetType()){
				//キーボード判定
				if(((InputObjectKeyboard)m_akInputObject[ii]).IsDigitalButtonDown(iCode))
																						{return true;}
			}
		}
		return false;
	}//IsDigitalButtonDown()
	//----------------------------------------------------------------------
	//@brief	デジタルボタンが離されたかどうか
	//@param	iCode			:ボタンcode
	//@return	bool
	//----------------------------------------------------------------------
	public boolean IsDigitalButtonUp(int iCode){
		// OR across all wrappers, like IsChangedDigitalButton.
		for(int ii=0 ; ii<m_iInputObjectNumbers ; ii++){
			if(m_akInputObject[ii] == null)												{continue;}
			if(m_akInputObject[ii].GetType() == InputObject.eDEVICE_JOYSTICK){
				//デジタルボタン判定
				if(((InputObjectJoystick)m_akInputObject[ii]).IsDigitalButtonUp(iCode))
																						{return true;}
			}else if(InputObject.eDEVICE_KEYBOARD == m_akInputObject[ii].GetType()){
				//キーボード判定
				if(((InputObjectKeyboard)m_akInputObject[ii]).IsDigitalButtonUp(iCode))
																						{return true;}
			}
		}
		return false;
	}//IsDigitalButtonUp()
	//----------------------------------------------------------------------
	//@brief	アナログボタンの状態が変わったかどうか
	//@param	iCode			:ボタンcode
	//@return	bool
	//----------------------------------------------------------------------
	public boolean IsChangedAnalogButton(int iCode){
		// OR across all wrappers; keyboard wrappers answer analog queries too.
		for(int ii=0 ; ii<m_iInputObjectNumbers ; ii++){
			if(m_akInputObject[ii] == null)												{continue;}
			if(m_akInputObject[ii].GetType() == InputObject.eDEVICE_JOYSTICK){
				//アナログボタン判定
				if(((InputObjectJoystick)m_akInputObject[ii]).IsChangedAnalogButton(iCode))
																						{return true;}
			}else if(InputObject.eDEVICE_KEYBOARD == m_akInputObject[ii].GetType()){
				//キーボード判定
				if(((InputObjectKeyboard)m_akInputObject[ii]).IsChangedAnalogButton(iCode))
																						{return true;}
			}
		}
		return false;
	}//IsChangedAnalogButton()
	//----------------------------------------------------------------------
	//@brief	アナログボタンが押されたかどうか
	//@param	iCode			:ボタンcode
	//@return	bool
	//----------------------------------------------------------------------
	public boolean IsAnalogButtonDown(int iCode){
		// OR across all wrappers, like IsChangedAnalogButton.
		for(int ii=0 ; ii<m_iInputObjectNumbers ; ii++){
			if(m_akInputObject[ii] == null)												{continue;}
			if(m_akInputObject[ii].GetType() == InputObject.eDEVICE_JOYSTICK){
				//アナログボタン判定
				if(((InputObjectJoystick)m_akInputObject[ii]).IsAnalogButtonDown(iCode))
																						{return true;}
			}else if(InputObject.eDEVICE_KEYBOARD == m_akInputObject[ii].GetType()){
				//キーボード判定
				if(((InputObjectKeyboard)m_akInputObject[ii]).IsAnalogButtonDown(iCode))
																						{return true;}
			}
		}
		return false;
	}//IsAnalogButtonDown()
	//----------------------------------------------------------------------
	//@brief	アナログが離されたかどうか
	//@param	iCode			:ボタンcode
	//@return	bool
	//----------------------------------------------------------------------
	public boolean IsAnalogButtonUp(int iCode){
		// OR across all wrappers, like IsChangedAnalogButton.
		for(int ii=0 ; ii<m_iInputObjectNumbers ; ii++){
			if(m_akInputObject[ii] == null)												{continue;}
			if(m_akInputObject[ii].GetType() == InputObject.eDEVICE_JOYSTICK){
				//アナログボタン判定
				if(((InputObjectJoystick)m_akInputObject[ii]).IsAnalogButtonUp(iCode))
																						{return true;}
			}else if(InputObject.eDEVICE_KEYBOARD == m_akInputObject[ii].GetType()){
				//キーボード判定
				if(((InputObjectKeyboard)m_akInputObject[ii]).IsAnalogButtonUp(iCode))
																						{return true;}
			}
		}
		return false;
	}//IsAnalogButtonUp()
	//----------------------------------------------------------------------
	//@brief	十字向きの状態が変わったかどうか
	//@param	none
	//@return	bool
	//----------------------------------------------------------------------
	public boolean IsChangedDigitalCrossDirection(){
		// OR across all wrappers for the cross direction.
		for(int ii=0 ; ii<m_iInputObjectNumbers ; ii++){
			if(m_akInputObject[ii] == null)												{continue;}
			if(m_akInputObject[ii].GetType() == InputObject.eDEVICE_JOYSTICK){
				//十字向き判定
				if(((InputObjectJoystick)m_akInputObject[ii]).IsChangedDigitalCrossDirection())
																						{return true;}
			}else if(InputObject.eDEVICE_KEYBOARD == m_akInputObject[ii].GetType()){
				//キーボード判定
				if(((InputObjectKeyboard)m_akInputObject[ii]).IsChangedDigitalCrossDirection())
																						{return true;}
			}
		}
		return false;
	}//IsChangedDigitalCrossDirection()
	
	//----------------------------------------------------------------------
	//@brief	入力が有効かどうか設定
	//@param	bEnable	:true=有効,false=無効
	//@return	none
	//----------------------------------------------------------------------
	public void SetEnableUse(boolean bEnable){
		// Only Update and the type checks read this flag.
		m_bEnableUse	= bEnable;
	}//SetEnableUse()
	
	//----------------------------------------------------------------------
	//@brief	デジタルボタン取得
	//@param	iCode		:ボタンコード
	//@return	状態
	//----------------------------------------------------------------------
	public int GetDigitalButtonState(int iCode){
		// Unlike the Is queries, this returns the state of the first non-null wrapper, even if
		// that device is idle or still counting down. Later devices are never consulted: with
		// [null, keyboard, joystick] only the keyboard answers.
		for(int ii=0 ; ii<m_iInputObjectNumbers ; ii++){
			if(m_akInputObject[ii] == null)									{continue;}
			if(m_akInputObject[ii].GetType() == InputObject.eDEVICE_JOYSTICK){
				return ((InputObjectJoystick)m_akInputObject[ii]).GetDigitalButtonState(iCode);
			}else if(InputObject.eDEVICE_KEYBOARD == m_akInputObject[ii].GetType()){
				return ((InputObjectKeyboard)m_akInputObject[ii]).GetDigitalButtonState(iCode);
			}
		}
		// With no wrappers the result is eSTATE_UP.
		return eSTATE_UP;
	}//GetDigitalButtonState()
	//----------------------------------------------------------------------
	//@brief	アナログボタン取得
	//@param	iCode		:ボタンコード
	//@return	力
	//----------------------------------------------------------------------
	public float GetAnalogButtonState(int iCode){
		// First non-null wrapper only, as in GetDigitalButtonState; 0.0f when there is none.
		for(int ii=0 ; ii<m_iInputObjectNumbers ; ii++){
			if(m_akInputObject[ii] == null)									{continue;}
			if(m_akInputObject[ii].GetType() == InputObject.eDEVICE_JOYSTICK){
				return ((InputObjectJoystick)m_akInputObject[ii]).GetAnalogButtonState(iCode);
			}else if(InputObject.eDEVICE_KEYBOARD == m_akInputObject[ii].GetType()){
				return ((InputObjectKeyboard)m_akInputObject[ii]).GetAnalogButtonState(iCode);
			}
		}
		return 0.0f;
	}//GetAnalogButtonState()
	//----------------------------------------------------------------------
	//@brief	アナログボタン1フレーム前取得
	//@param	iCode		:ボタンコード
	//@return	力
	//----------------------------------------------------------------------
	public float GetAnalogButtonBeforeState(int iCode){
		// Same first-wrapper rule for the previous value.
		for(int ii=0 ; ii<m_iInputObjectNumbers ; ii++){
			if(m_akInputObject[ii] == null)									{continue;}
			if(m_akInputObject[ii].GetType() == InputObject.eDEVICE_JOYSTICK){
				return ((InputObjectJoystick)m_akInputObject[ii]).GetAnalogButtonBeforeState(iCode);
			}else if(InputObject.eDEVICE_KEYBOARD == m_akInputObject[ii].GetType()){
				return ((InputObjectKeyboard)m_akInputObject[ii]).GetAnalogButtonBeforeState(iCode);
			}
		}
		return 0.0f;
	}//GetAnalogButtonBeforeState()
	
	//----------------------------------------------------------------------
	//@brief	十字類向き取得
	//@param	none
	//@return	向き
	//----------------------------------------------------------------------
	public int GetDigitalCrossDirection(){
		// First non-null wrapper only; eDIRECTION_CENTER when there is none.
		for(int ii=0 ; ii<m_iInputObjectNumbers ; ii++){
			if(m_akInputObject[ii] == null)									{continue;}
			if(m_akInputObject[ii].GetType() == InputObject.eDEVICE_JOYSTICK){
				return ((InputObjectJoystick)m_akInputObject[ii]).GetDigitalCrossDirection();
			}else if(InputObject.eDEVICE_KEYBOARD == m_akInputObject[ii].GetType()){
				return ((InputObjectKeyboard)m_akInputObject[ii]).GetDigitalCrossDirection();
			}
		}
		return eDIRECTION_CENTER;
	}//GetDigitalCrossDirection()
	//----------------------------------------------------------------------
	//@brief	十字類1フレーム前の向き取得
	//@param	none
	//@return	向き
	//----------------------------------------------------------------------
	public int GetDigitalCrossDirectionBefore(){
		// Same first-wrapper rule for the previous direction.
		for(int ii=0 ; ii<m_iInputObjectNumbers ; ii++){
			if(m_akInputObject[ii] == null)									{continue;}
			if(m_akInputObject[ii].GetType() == InputObject.eDEVICE_JOYSTICK){
				return ((InputObjectJoystick)m_akInputObject[ii]).GetDigitalCrossDirectionBefore();
			}else if(InputObject.eDEVICE_KEYBOARD == m_akInputObject[ii].GetType()){
				return ((InputObjectKeyboard)m_akInputObject[ii]).GetDigitalCrossDirectionBefore();
			}
		}
		return eDIRECTION_CENTER;
	}//GetDigitalCrossDirectionBefore()
	
	//----------------------------------------------------------------------
	//@brief	KeyEventからデバイスid取得
	//@param	kEvent	:イベント
	//@return	デバイスid
	//----------------------------------------------------------------------
	public int GetDeviceIdFromKeyEvent(KeyEvent kEvent){
		// KeyDown and KeyUp treat a result of -1 as "no device".
		return kEvent.getDeviceId();
	}//GetDeviceIdFromKeyEvent()
	//----------------------------------------------------------------------
	//@brief	MotionEventからデバイスid取得
	//@param	kEvent	:イベント
	//@return	デバイスid
	//----------------------------------------------------------------------
	public int GetDeviceIdFromMotionEvent(MotionEvent kEvent){
		// GenericMotionEvent treats a result of -1 as "no device".
		return kEvent.getDeviceId();
	}//GetDeviceIdFromMotionEvent()

}
