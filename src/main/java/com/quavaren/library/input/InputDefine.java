/*
 * Holds the shared integer codes for directions, button states and button and axis indices, which
 * the manager and the wrappers inherit by extending this class.
 */
package com.quavaren.library.input;

//==================================================================================================
//【class定義】入力定義クラス
//==================================================================================================
public class InputDefine{
//==================================================================================================
//【定義】
//==================================================================================================
	public static final int		eDIRECTION_CENTER			= 0;	//十字類方向
	/**
	 * Diagonals follow the four straight directions, so the values 0 to 8 cover center plus eight
	 * directions.
	 */
	public static final int		eDIRECTION_LEFT				= 1;
	public static final int		eDIRECTION_RIGHT			= 2;
	public static final int		eDIRECTION_UP				= 3;
	public static final int		eDIRECTION_DOWN				= 4;
	public static final int		eDIRECTION_LEFT_UP			= 5;
	public static final int		eDIRECTION_LEFT_DOWN		= 6;
	public static final int		eDIRECTION_RIGHT_UP			= 7;
	public static final int		eDIRECTION_RIGHT_DOWN		= 8;

	/**
	 * Down is 0 and up is 1, so a zero state means pressed; the manager returns eSTATE_UP when it
	 * has no device.
	 */
	public static final int		eSTATE_UP					= 1;	//状態
	public static final int		eSTATE_DOWN					= 0;
	public static final int		eSTATE_MOVE					= 2;

	//共通ボタンコード 場所が合っているとわかりやすいので理想配置にしておきます
	public static final int		eBUTTON_DIGITAL_CROSS_LEFT	= 0;	//十字ボタン上下左右
	/**
	 * Digital codes run from 0 to 15 without gaps, so each one can index an array.
	 */
	public static final int		eBUTTON_DIGITAL_CROSS_RIGHT	= 1;
	public static final int		eBUTTON_DIGITAL_CROSS_UP	= 2;
	public static final int		eBUTTON_DIGITAL_CROSS_DOWN	= 3;

	public static final int		eBUTTON_DIGITAL_A			= 4;	//アクションボタン
	public static final int		eBUTTON_DIGITAL_B			= 5;
	public static final int		eBUTTON_DIGITAL_X			= 6;
	public static final int		eBUTTON_DIGITAL_Y			= 7;

	public static final int		eBUTTON_DIGITAL_RT			= 8;	//上部ボタン(L,R)ボタン
	public static final int		eBUTTON_DIGITAL_RB			= 9;
	public static final int		eBUTTON_DIGITAL_R3			= 10;
	public static final int		eBUTTON_DIGITAL_LT			= 11;
	public static final int		eBUTTON_DIGITAL_LB			= 12;
	public static final int		eBUTTON_DIGITAL_L3			= 13;

	public static final int		eBUTTON_DIGITAL_START		= 14;	//起動Exit等
	public static final int		eBUTTON_DIGITAL_BACK		= 15;	
	/**
	 * One past eBUTTON_DIGITAL_BACK, so it fits as an array length for the digital codes.
	 */
	public static final int		eBUTTON_DIGITAL_NUMBERS		= 16;

	//ジョイスティックボタンコード
	public static final int		eBUTTON_ANALOG_CROSS_LEFT_X	= 2;	//左スティック左右上下
	public static final int		eBUTTON_ANALOG_CROSS_LEFT_Y	= 3;
	public static final int		eBUTTON_ANALOG_TRIGGER_LEFT	= 6;

	public static final int		eBUTTON_ANALOG_CROSS_RIGHT_X= 4;	//右スティック左右上下
	public static final int		eBUTTON_ANALOG_CROSS_RIGHT_Y= 5;
	public static final int		eBUTTON_ANALOG_TRIGGER_RIGHT= 7;

	public static final int		eBUTTON_ANALOG_CROSS_HAT_X	= 0;	//十字左右上下
	public static final int		eBUTTON_ANALOG_CROSS_HAT_Y	= 1;
	
	/**
	 * Covers the indices 0 to 7 above.
	 */
	public static final int		eBUTTON_ANALOG_NUMBERS		= 8;

}
