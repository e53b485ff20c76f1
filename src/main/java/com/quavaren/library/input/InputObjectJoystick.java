/*
 * Tracks the live state of one Android gamepad or joystick. Key events and axis motion events
 * write into current digital and analog button arrays. OnUpdate copies those arrays into the
 * "before" arrays, so the IsChanged queries report changes made since the last OnUpdate. Digital
 * slots hold 0 for pressed and 1 for released, and D-pad slots 0 to 3 are also folded into one
 * cross direction code. The left and right analog triggers also drive digital slots 11 and 8.
 * Create must run before any event or query, because OnInitialize leaves the buffers null.
 */
package com.quavaren.library.input;

import android.os.Build;
import android.os.Vibrator;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;

/* 入力デバイス：ジョイスティック */
public class InputObjectJoystick extends InputObject
{
	/**
	 * Indexed by the button numbers 0 to 15 assigned in InputDigitalButtonState; 0 means pressed
	 * and 1 means released, which is why every reset fills it with 1.
	 */
	private int[] m_aeDigitalButtons		= null;		/* デジタルボタン状態 */
	private int[] m_aeDigitalButtonsBefore	= null;		/* デジタルボタン状態（前） */
	/**
	 * Slots 0 to 7 hold hat X, hat Y, left stick X and Y, right stick (AXIS_Z, AXIS_RZ), left
	 * trigger and right trigger, as written by GenericMotionEvent.
	 */
	private float[] m_afAnalogButtons			= null;		/* アナログボタン状態 */
	private float[] m_afAnalogButtonsBefore	= null;		/* アナログボタン状態（前） */
	/**
	 * Holds a code from 0 to 8 computed by UpdateDigitalCrossDirection from digital slots 0 to 3.
	 */
	private int m_iDigitalCrossDirection			= 0;		/* 十字方向（0=なし） */
	private int m_iDigitalCrossDirectionBefore	= 0;		/* 十字方向（前） */

	protected void OnInitialize()
	{
		// Buffers stay null until Create runs, so querying or feeding events before then throws
		// NullPointerException.
		this.m_aeDigitalButtons			= null;
		this.m_aeDigitalButtonsBefore	= null;
		this.m_afAnalogButtons			= null;
		this.m_afAnalogButtonsBefore	= null;
		this.m_iDigitalCrossDirection			= 0;
		this.m_iDigitalCrossDirectionBefore	= 0;
	}

	protected void OnTerminate()
	{
		this.m_iDigitalCrossDirection			= 0;
		this.m_iDigitalCrossDirectionBefore	= 0;

		this.m_aeDigitalButtons = null;
		this.m_aeDigitalButtonsBefore = null;

		this.m_afAnalogButtons = null;
		this.m_afAnalogButtonsBefore = null;

	}

	/* 生成 */
	public void Create(InputDevice kDevice, int iDeviceID)
	{
		// IsEnableUse treats an ID of -1 or a null device as unusable, so both must be set here
		// for OnUpdate to do anything.
		this.m_kDevice = kDevice;
		this.m_iDeviceId	= iDeviceID;

		this.CreateDigitalButtonsBuffer();
		this.CreateAnalogButtonsBuffer();

		this.m_iDigitalCrossDirection			= 0;
		this.m_iDigitalCrossDirectionBefore	= 0;
	}

	/* ボタンの状態を保持するバッファの生成 */
	private void CreateDigitalButtonsBuffer()
	{
		this.m_aeDigitalButtons = new int[eBUTTON_DIGITAL_NUMBERS];
		this.m_aeDigitalButtonsBefore = new int[eBUTTON_DIGITAL_NUMBERS];

		for (int i = 0; i < eBUTTON_DIGITAL_NUMBERS; i++)
		{
			// 1 is the released state, so a new controller starts with nothing held.
			this.m_aeDigitalButtons[i] = 1;
			this.m_aeDigitalButtonsBefore[i] = 1;
		}
	}

	private void CreateAnalogButtonsBuffer()
	{
		this.m_afAnalogButtons = new float[eBUTTON_ANALOG_NUMBERS];
		this.m_afAnalogButtonsBefore = new float[eBUTTON_ANALOG_NUMBERS];

		for (int i = 0; i < eBUTTON_ANALOG_NUMBERS; i++)
		{
			this.m_afAnalogButtons[i] = 0.0f;
			this.m_afAnalogButtonsBefore[i] = 0.0f;
		}
	}

	/* 各値の初期化 */
	public void InitializeValue()
	{
		/* デジタルボタンを初期化 */
		for (int i = 0; i < eBUTTON_DIGITAL_NUMBERS; i++)
		{
			// Current and before arrays are both cleared, so the next change queries report no
			// change.
			this.m_aeDigitalButtons[i] = 1;
			this.m_aeDigitalButtonsBefore[i] = 1;
		}

		/* アナログボタンを初期化 */
		for (int i = 0; i < eBUTTON_ANALOG_NUMBERS; i++)
		{
			this.m_afAnalogButtons[i] = 0.0f;
			this.m_afAnalogButtonsBefore[i] = 0.0f;
		}
	}

	/* 更新 */
	protected void OnUpdate()
	{
		// When the device is unusable the snapshot is skipped, and IsEnableUse may already have
		// cleared every buffer.
		if(!this.IsEnableUse())
		{
			return;
		}

		/* 保存 */
		for (int i = 0; i < eBUTTON_DIGITAL_NUMBERS; i++)
		{
			// This snapshot is the baseline for every IsChanged query and for the trigger change
			// checks in GenericMotionEvent, so it should run once per frame after that frame's
			// queries.
			this.m_aeDigitalButtonsBefore[i] = this.m_aeDigitalButtons[i];
		}
		for (int i = 0; i < eBUTTON_ANALOG_NUMBERS; i++)
		{
			this.m_afAnalogButtonsBefore[i] = this.m_afAnalogButtons[i];
		}

		this.m_iDigitalCrossDirectionBefore = this.m_iDigitalCrossDirection;
	}

	/* 十字の方向を更新（1=左、2=右、3=上、4=下、5=左上、6=左下、7=右上、8=右下） */
	protected void UpdateDigitalCrossDirection()
	{
		// Left is tested before right and up before down, so opposing presses resolve by that
		// order; for example left, right and down held gives 6.
		this.m_iDigitalCrossDirection = 0;

		if (this.IsDigitalButtonDown(0))			/* 左 */
		{
			if (this.IsDigitalButtonDown(2))		/* 上 */
			{
				this.m_iDigitalCrossDirection = 5;
			}
			else if (this.IsDigitalButtonDown(3))	/* 下 */
			{
				this.m_iDigitalCrossDirection = 6;
			}
			else
			{
				this.m_iDigitalCrossDirection = 1;
			}
		}
		else if (this.IsDigitalButtonDown(1))		/* 右 */
		{
			if (this.IsDigitalButtonDown(2))		/* 上 */
			{
				this.m_iDigitalCrossDirection = 7;
			}
			else if (this.IsDigitalButtonDown(3))	/* 下 */
			{
				this.m_iDigitalCrossDirection = 8;
			}
			else
			{
				this.m_iDigitalCrossDirection = 2;
			}
		}
		else if (this.IsDigitalButtonDown(2))		/* 上 */
		{
			this.m_iDigitalCrossDirection = 3;
		}
		else if (this.IsDigitalButtonDown(3))		/* 下 */
		{
			this.m_iDigitalCrossDirection = 4;
		}
	}

	/* キーの押下イベント */
	protected void OnKeyDown(int iKeyCode, KeyEvent kEvent)
	{
		// Auto-repeat key downs are ignored, because the slot is already pressed from the first
		// event.
		if (kEvent.getRepeatCount() == 0)
		{
			InputDigitalButtonState(iKeyCode, 0);
		}

		/* BACK（15）とB（5）が同時に押されている場合はBACKを離した扱いにする */
		if(0 == this.m_aeDigitalButtons[15] &&
				0 == this.m_aeDigitalButtons[5])
		{
			// This runs on every key down, including repeats, so pressing B while BACK is held
			// also clears BACK, and releasing B later does not restore it.
			this.m_aeDigitalButtons[15] = 1;
		}
	}

	/* キーの解放イベント */
	protected void OnKeyUp(int iKeyCode, KeyEvent kEvent)
	{
		InputDigitalButtonState(iKeyCode, 1);
	}

	/**
	 * Maps a key code to a slot number and stores iState there. The generic BUTTON_1 to BUTTON_12
	 * codes share slots with the named buttons; for example BUTTON_3 and BUTTON_A both write slot
	 * 4. The cross direction is recomputed even for unmapped codes.
	 */
	protected void InputDigitalButtonState(int iEtcButtonCode, int iState)
	{
		int iKeyNo = -1;

		/* キーコードからボタン番号へ変換 */
		switch (iEtcButtonCode)
		{
			case KeyEvent.KEYCODE_DPAD_LEFT:
				iKeyNo = 0;
				break;
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				iKeyNo = 1;
				break;
			case KeyEvent.KEYCODE_DPAD_UP:
				iKeyNo = 2;
				break;
			case KeyEvent.KEYCODE_DPAD_DOWN:
				iKeyNo = 3;
				break;
			case KeyEvent.KEYCODE_BUTTON_A:
				iKeyNo = 4;
				break;
			case KeyEvent.KEYCODE_BUTTON_B:
				iKeyNo = 5;
				break;
			case KeyEvent.KEYCODE_BUTTON_X:
				iKeyNo = 6;
				break;
			case KeyEvent.KEYCODE_BUTTON_Y:
				iKeyNo = 7;
				break;
			case KeyEvent.KEYCODE_BUTTON_R2:
				iKeyNo = 8;
				break;
			case KeyEvent.KEYCODE_BUTTON_R1:
				iKeyNo = 9;
				break;
			case KeyEvent.KEYCODE_BUTTON_THUMBR:
				iKeyNo = 10;
				break;
			case KeyEvent.KEYCODE_BUTTON_L2:
				iKeyNo = 11;
				break;
			case KeyEvent.KEYCODE_BUTTON_L1:
				iKeyNo = 12;
				break;
			case KeyEvent.KEYCODE_BUTTON_THUMBL:
				iKeyNo = 13;
				break;
			case KeyEvent.KEYCODE_BUTTON_START:
				iKeyNo = 14;
				break;
			case KeyEvent.KEYCODE_BACK:
				iKeyNo = 15;
				break;
			case KeyEvent.KEYCODE_BUTTON_1:
				iKeyNo = 6;
				break;
			case KeyEvent.KEYCODE_BUTTON_2:
				iKeyNo = 7;
				break;
			case KeyEvent.KEYCODE_BUTTON_3:
				iKeyNo = 4;
				break;
			case KeyEvent.KEYCODE_BUTTON_4:
				iKeyNo = 5;
				break;
			case KeyEvent.KEYCODE_BUTTON_5:
				iKeyNo = 12;
				break;
			case KeyEvent.KEYCODE_BUTTON_6:
				iKeyNo = 11;
				break;
			case KeyEvent.KEYCODE_BUTTON_7:
				iKeyNo = 9;
				break;
			case KeyEvent.KEYCODE_BUTTON_8:
				iKeyNo = 8;
				break;
			case KeyEvent.KEYCODE_BUTTON_9:
				iKeyNo = 15;
				break;
			case KeyEvent.KEYCODE_BUTTON_10:
				iKeyNo = 14;
				break;
			case KeyEvent.KEYCODE_BUTTON_11:
				iKeyNo = 13;
				break;
			case KeyEvent.KEYCODE_BUTTON_12:
				iKeyNo = 10;
				break;
			default:		/* その他：キーコードを保持 */
				// Unmapped codes change no slot and are only remembered in the inherited field.
				this.m_iEtcButtonCode = iEtcButtonCode;
				iKeyNo = -1;
				break;
		}

		/* ボタン番号が-1ではない場合のみ通過（デフォルトの場合など） */
		if (-1 != iKeyNo)
		{
			this.m_aeDigitalButtons[iKeyNo] = iState;
		}

		/* 十字の上下左右の状態を更新 */
		this.UpdateDigitalCrossDirection();
	}

	/* アナログ情報 */
	public boolean GenericMotionEvent(MotionEvent kEvent)
	{

		// The event passes if either the gamepad bits or the joystick bits are fully set;
		// returning false leaves the event to the caller.
		int iSource	= kEvent.getSource();

		/* SOURCE_GAMEPAD・SOURCE_JOYSTICK以外は処理しない */
		if ((iSource & InputDevice.SOURCE_GAMEPAD) !=
			InputDevice.SOURCE_GAMEPAD &&
			(iSource & InputDevice.SOURCE_JOYSTICK) !=
			InputDevice.SOURCE_JOYSTICK)
		{
			return false;
		}

		/* MOVE以外は処理しない */
		if (MotionEvent.ACTION_MOVE != kEvent.getAction())
		{
			// Only ACTION_MOVE carries new axis values here, so other actions are reported as not
			// handled.
			return false;
		}

		/* 十字X */
		this.m_afAnalogButtons[0]	=
			kEvent.getAxisValue(MotionEvent.AXIS_HAT_X);

		/* 十字Y */
		this.m_afAnalogButtons[1]	=
			kEvent.getAxisValue(MotionEvent.AXIS_HAT_Y);

		/* LX */
		this.m_afAnalogButtons[2]	=
			kEvent.getAxisValue(MotionEvent.AXIS_X);

		/* LY */
		this.m_afAnalogButtons[3]	=
			kEvent.getAxisValue(MotionEvent.AXIS_Y);

		/* RX */
		this.m_afAnalogButtons[4]	=
			kEvent.getAxisValue(MotionEvent.AXIS_Z);

		/* RY */
		this.m_afAnalogButtons[5]	=
			kEvent.getAxisValue(MotionEvent.AXIS_RZ);

		/* Lトリガー */
		this.m_afAnalogButtons[6]	=
			kEvent.getAxisValue(MotionEvent.AXIS_LTRIGGER);

		// The left trigger also drives digital slot 11, but only when its value differs from the
		// last OnUpdate snapshot. For example, 0.7 writes 1 (released) and 1.0 writes 0 (pressed).
		float fIntensity = this.m_afAnalogButtons[6];
		if (this.IsChangedAnalogButtonState(
			fIntensity,
			this.m_afAnalogButtonsBefore[6]))
		{
			this.m_aeDigitalButtons[11] =
				this.ConvertAnalogButtonState(fIntensity);
		}

		/* Rトリガー */
		this.m_afAnalogButtons[7]	=
			kEvent.getAxisValue(MotionEvent.AXIS_RTRIGGER);

		// The right trigger feeds digital slot 8 in the same way.
		fIntensity = this.m_afAnalogButtons[7];
		if (this.IsChangedAnalogButtonState(
			fIntensity,
			this.m_afAnalogButtonsBefore[7]))
		{
			this.m_aeDigitalButtons[8] =
				this.ConvertAnalogButtonState(fIntensity);
		}

		// Returning true reports that the axis values were consumed.
		return true;
	}

	/////////////////////////////////////////////////////////////
	// バイブレータ系
	/////////////////////////////////////////////////////////////
	/* 振動（ミリ秒） */
	public void Vibrate(int iMilliseconds)
	{
		// Silently does nothing when GetVibrator yields null.
		Vibrator kVibrator = this.GetVibrator();
		if (null != kVibrator)
		{
			kVibrator.vibrate(iMilliseconds);
		}
	}

	/* 振動（パターン） */
	public void Vibrate(long alPattern[], int iRepeat)
	{
		Vibrator kVibrator = this.GetVibrator();
		if (null != kVibrator)
		{
			kVibrator.vibrate(alPattern, iRepeat);
		}
	}

	/* バイブレータの取得 */
	private final Vibrator GetVibrator()
	{
		// InputDevice.getVibrator exists only from API level 16, so older platforms get no
		// vibrator.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
		{
			return	null;
		}

		Vibrator kVibrator = null;

		if (null != this.m_kDevice)
		{
			kVibrator = this.m_kDevice.getVibrator();
		}

		return	kVibrator;
	}

	/* 使用可能か */
	public boolean	IsEnableUse()
	{
		// This early exit leaves the buffers untouched, unlike the connection check below.
		if(-1 == this.m_iDeviceId || null == this.m_kDevice)
		{
			return	false;
		}

		// A failed connection check has already cleared the buffers inside CheckConnectCount, and
		// this loop clears them again.
		if(!this.CheckConnectCount())
		{
			for (int i = 0; i < eBUTTON_DIGITAL_NUMBERS; i++)
			{
				this.m_aeDigitalButtons[i] = 1;
				this.m_aeDigitalButtonsBefore[i] = 1;
			}

			/* アナログボタンを初期化 */
			for (int i = 0; i < eBUTTON_ANALOG_NUMBERS; i++)
			{
				this.m_afAnalogButtons[i] = 0.0f;
				this.m_afAnalogButtonsBefore[i] = 0.0f;
			}

			return false;
		}

		return true;
	}

	/* 接続数のチェック */
	public boolean	CheckConnectCount()
	{
		// On failure every button is forced to released and every axis to 0.0f, so a disconnected
		// pad reports no held input and no changes.
		if(!this.UpdateConnectCount())
		{
			for (int i = 0; i < eBUTTON_DIGITAL_NUMBERS; i++)
			{
				this.m_aeDigitalButtons[i] = 1;
				this.m_aeDigitalButtonsBefore[i] = 1;
			}

			/* アナログボタンを初期化 */
			for (int i = 0; i < eBUTTON_ANALOG_NUMBERS; i++)
			{
				this.m_afAnalogButtons[i] = 0.0f;
				this.m_afAnalogButtonsBefore[i] = 0.0f;
			}

			return	false;
		}
		return	true;
	}

	/////////////////////////////////////////////////////////////
	// 業務系（番号の方はどれもint型）
	/////////////////////////////////////////////////////////////
	/* ボタンの状態を調べる */
	/* 前フレームで状態に変化があるか？ */
	public boolean IsChangedDigitalButton(int iKeyNo)
	{
		// Stays true from the event that changed the slot until the next OnUpdate copies it.
		return this.m_aeDigitalButtons[iKeyNo] !=
			this.m_aeDigitalButtonsBefore[iKeyNo];
	}

	/* デジタルボタンが押されているか？ */
	public boolean IsDigitalButtonDown(int iKeyNo)
	{
		return (0 == this.m_aeDigitalButtons[iKeyNo]);
	}

	/* デジタルボタンが押されていないか？ */
	public boolean IsDigitalButtonUp(int iKeyNo)
	{
		return (1 == this.m_aeDigitalButtons[iKeyNo]);
	}

	/* アナログボタンの状態を調べる */
	/* 前フレームで状態に変化があるか？ */
	public boolean IsChangedAnalogButton(int iKeyNo)
	{
		return this.m_afAnalogButtons[iKeyNo] !=
			this.m_afAnalogButtonsBefore[iKeyNo];
	}

	/* アナログボタンが押されているか？ */
	public boolean IsAnalogButtonDown(int iKeyNo)
	{
		// Any nonzero value counts as down, including negative stick or hat values such as -1.0
		// for hat left.
		return (0.0f != this.m_afAnalogButtons[iKeyNo]);
	}

	/* アナログボタンが押されていないか？ */
	public boolean IsAnalogButtonUp(int iKeyNo)
	{
		return (0.0f == this.m_afAnalogButtons[iKeyNo]);
	}

	/* デジタル十字の状態に変化があるか？ */
	public boolean IsChangedDigitalCrossDirection()
	{
		// Compares against the code saved at the last OnUpdate, not at the previous key event.
		return (this.m_iDigitalCrossDirection !=
			this.m_iDigitalCrossDirectionBefore);
	}

	/* ボタンのデジタルの状態を取得 0=ON、1=OFF */
	public int GetDigitalButtonState(int iKeyNo)
	{
		// iKeyNo is not range checked; an index outside the buffer throws
		// ArrayIndexOutOfBoundsException.
		return this.m_aeDigitalButtons[iKeyNo];
	}

	/* ボタンのアナログの状態を取得（現状32ビットなのでfloat） */
	public float GetAnalogButtonState(int iKeyNo)
	{
		return this.m_afAnalogButtons[iKeyNo];
	}

	public float GetAnalogButtonBeforeState(int iKeyNo)
	{
		// Returns the value captured at the last OnUpdate, or 0.0f after any reset.
		return this.m_afAnalogButtonsBefore[iKeyNo];
	}

	/* デジタルの押下されている十字方向を取得 */
	public int GetDigitalCrossDirection()
	{
		return this.m_iDigitalCrossDirection;
	}

	/* デジタルの押下されている十字方向を取得（前）*/
	public int GetDigitalCrossDirectionBefore()
	{
		return this.m_iDigitalCrossDirectionBefore;
	}

	/* ボタン状態をANDROIDもの→自作のJAVAものへ変換 */
	private int ConvertAnalogButtonState(float fIntensity)
	{
		// Only an exact 1.0f counts as pressed, so a trigger resting at 0.99 stays released (1).
		return (1.0f == fIntensity ? 0 : 1);
	}

	/* アナログボタンの状態に変化があるか？ */
	private boolean IsChangedAnalogButtonState(
		float fState, float fStateBefore)
	{
		// Exact float comparison, so any tiny axis jitter counts as a change.
		return (fState != fStateBefore);
	}

	@Override
	public int GetType(){
		// Returns the constant 0 for the inherited type query.
		return 0;
	}
}
