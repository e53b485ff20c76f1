/*
 * Integer ids for the five action keys, which index the key arrays in ConfigGame, and for the four
 * joystick layouts that ConfigGame.ApplyJoystickKeys switches on.
 */
package com.quavaren.spiraltempest.config;

public class ConfigDefine
{
	//========================================================================
	//	アクションキーIDリスト
	//========================================================================
	public static final int		eACTION_KEY_WEAPON				= 0;
	public static final int		eACTION_KEY_DASH				= 1;
	public static final int		eACTION_KEY_SHIELD				= 2;
	public static final int		eACTION_KEY_LOCK_RT				= 3;
	public static final int		eACTION_KEY_LOCK_LT				= 4;
	/**
	 * Count of the action keys above, ids 0 to 4.
	 */
	public static final int		eACTION_KEY_NUMBERS				= 5;

	/**
	 * Lies outside 0 to 4, so it can never be a valid index into arrays sized by
	 * eACTION_KEY_NUMBERS.
	 */
	public static final int		eACTION_KEY_UNKNOWN				= -1;

	//========================================================================
	//	ジョイスティック種類リスト
	//========================================================================
	public static final int		eJOYSTICK_TYPE_CLASSIC			= 0;
	public static final int		eJOYSTICK_TYPE_GUNNER			= 1;
	public static final int		eJOYSTICK_TYPE_DRIVER			= 2;
	/**
	 * Only this layout takes its ids from the customize array; the other three write fixed
	 * presets.
	 */
	public static final int		eJOYSTICK_TYPE_CUSTOMIZE		= 3;
}
