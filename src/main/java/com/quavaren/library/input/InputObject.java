package com.quavaren.library.input;

import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;

//==================================================================================================
//【class定義】入力オブジェクトクラス
//==================================================================================================
public abstract class InputObject
	extends InputDefine{
//==================================================================================================
//【定義】
//==================================================================================================
	
	//デバイス表記
	public static final int		eDEVICE_JOYSTICK		= 0;
	/**
	 * GetType of each subclass returns one of these values. The manager casts on them, so each
	 * value must match its concrete class.
	 */
	public static final int		eDEVICE_KEYBOARD		= 1;
	
//==================================================================================================
//【変数】
//==================================================================================================
	protected InputDevice		m_kDevice;			//デバイス
	/**
	 * -1 means no device and is the value that Initialize and Terminate restore.
	 */
	protected int				m_iDeviceId			= -1;	//デバイスid
	protected int				m_iEtcButtonCode	= -1;	//その他ボタン
	
	/**
	 * A positive value holds the object back from use. It is lowered by UpdateConnectCount.
	 */
	protected int				m_iConnectReadyCount;	//初期化時や接続時など正しい入力を受け入れるまでのカウント数

//==================================================================================================
//【関数】
//==================================================================================================
	//----------------------------------------------------------------------
	//@brief	初期化処理
	//@param	none
	//@return	none
	//----------------------------------------------------------------------
	public void Initialize(){
		// Base fields are reset before OnInitialize, so a subclass sees a clean state and may
		// overwrite it.
		m_kDevice				= null;
		m_iDeviceId				= -1;
		m_iEtcButtonCode		= -1;
		
		m_iConnectReadyCount	= 0;
		OnInitialize();
	}//Initialize()
	protected abstract void OnInitialize();//  override
	//----------------------------------------------------------------------
	//@brief	終了処理
	//@param	none
	//@return	none
	//----------------------------------------------------------------------
	public void Terminate(){
		// Subclass cleanup runs first, while the device and id are still set.
		OnTerminate();
		
		m_iConnectReadyCount	= 0;
		
		m_iEtcButtonCode		= -1;
		m_iDeviceId				= -1;
		m_kDevice				= null;
	}//Terminate()
	protected abstract void OnTerminate();//  override
	
	//----------------------------------------------------------------------
	//@brief	更新処理
	//@param	none
	//@return	none
	//----------------------------------------------------------------------
	public void Update(){
		OnUpdate();
	}//Update()
	protected abstract void OnUpdate();//  override
	
	//----------------------------------------------------------------------
	//@brief	接続カウント更新
	//@param	none
	//@return	true=カウント終了
	//----------------------------------------------------------------------
	protected boolean UpdateConnectCount(){
		m_iConnectReadyCount--;
		// Clamped so the count never goes below 0. For example, 120 reaches 0 after 120 calls and
		// stays there. A count already at 0 returns true on the first call.
		m_iConnectReadyCount	= Math.max(0, m_iConnectReadyCount);
		return (0 == m_iConnectReadyCount);
	}//UpdateConnectCount()
	
	//----------------------------------------------------------------------
	//@brief	キーが押されていることを通知
	//@param	iKeyCode		:キーコード
	//			kEvent			:イベント
	//@return	none
	//----------------------------------------------------------------------
	public void KeyDown(int iKeyCode, KeyEvent kEvent){
		OnKeyDown(iKeyCode, kEvent);
	}//KeyDown()
	//----------------------------------------------------------------------
	//@brief	キーが離されたことを通知
	//@param	iKeyCode		:キーコード
	//			kEvent			:イベント
	//@return	none
	//----------------------------------------------------------------------
	public void KeyUp(int iKeyCode, KeyEvent kEvent){
		OnKeyUp(iKeyCode, kEvent);
	}//KeyUp()
	protected abstract void OnKeyDown(int iKeyCode, KeyEvent kEvent);// override
	protected abstract void OnKeyUp(int iKeyCode, KeyEvent kEvent);// override
	
	//----------------------------------------------------------------------
	//@brief	キーが移動されたことを通知
	//@param	kEvent			:モーションイベント
	//@return	bool
	//----------------------------------------------------------------------
	public abstract boolean GenericMotionEvent(MotionEvent kEvent);// override
	
	//----------------------------------------------------------------------
	//@brief	値初期化
	//@param	none
	//@return	none
	//----------------------------------------------------------------------
	public abstract void InitializeValue();// override
	
	//----------------------------------------------------------------------
	//@brief	入力が有効かどうか
	//@param	none
	//@return	bool
	//----------------------------------------------------------------------
	public abstract boolean IsEnableUse();// override
	
	//----------------------------------------------------------------------
	//@brief	接続カウントチェック
	//@param	none
	//@return	bool
	//----------------------------------------------------------------------
	public abstract boolean CheckConnectCount();// override
	
	//----------------------------------------------------------------------
	//@brief	デバイス種別取得
	//@param	none
	//@return	デバイス種別
	//----------------------------------------------------------------------
	public abstract int GetType();// override
	
	//----------------------------------------------------------------------
	//@brief	デバイス取得
	//@param	none
	//@return	デバイス
	//----------------------------------------------------------------------
	public InputDevice GetDevice(){
		return m_kDevice;
	}//GetDevice()
	//----------------------------------------------------------------------
	//@brief	デバイスid取得
	//@param	none
	//@return	id
	//----------------------------------------------------------------------
	public int GetDeviceId(){
		return m_iDeviceId;
	}//GetDeviceId()
	//----------------------------------------------------------------------
	//@brief	その他コード取得
	//@param	none
	//@return	コード
	//----------------------------------------------------------------------
	public int GetEtcCode(){
		return m_iEtcButtonCode;
	}//GetEtcCode()
	//----------------------------------------------------------------------
	//@brief	接続カウント設定
	//@param	iCount		:カウント
	//@return	none
	//----------------------------------------------------------------------
	public void SetConnectCount(int iCount){
		// Overwrites any countdown in progress rather than adding to it.
		m_iConnectReadyCount	= iCount;
	}//SetConnectCount()

}
