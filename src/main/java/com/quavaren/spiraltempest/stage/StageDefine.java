package com.quavaren.spiraltempest.stage;

/*
  ステージ定義クラス
 */
public class StageDefine {

	//ステージ情報を使用する使用種別
	final public static int eTYPE_UNKNOWN			= 0;//不明
	final public static int eTYPE_QUAD_ADD			= 1;//クワッド追加
	final public static int eTYPE_QUAD_MULTIPLY		= 2;//クワッド乗算
	final public static int eTYPE_TRAIL_ADD			= 3;//トレイル追加
	final public static int eTYPE_TRAIL_MULTIPLY	= 4;//トレイル乗算
	final public static int eTYPE_MASS_ADD			= 5;//マス追加
	final public static int eTYPE_MASS_MULTIPLY		= 6;//マス乗算
	final public static int eTYPE_MODEL3D			= 7;//モデル

	final public static int eATTRIBUTE_UNKNOWN		= 0;
	final public static int eATTRIBUTE_BACK			= 1;
	final public static int eATTRIBUTE_FRONT		= 2;

	final public static int eINTERPOLATION_NONE			= 0;//補間無し
	final public static int eINTERPOLATION_LINEAR		= 1;//線形補間
	final public static int eINTERPOLATION_SIN			= 2;//SIN補間
	final public static int eINTERPOLATION_COS			= 3;//COS補間
	final public static int eINTERPOLATION_SIN_HALF		= 4;//SIN(0 - 1/2)
	final public static int eINTERPOLATION_COS_HALF		= 5;//COS(0 - 1/2)

	/**
	 * eON is 0 and eOFF is 1, the reverse of a boolean mapping; TagSwitchToId returns the table
	 * position, so "on" must stay first.
	 */
	final public static int eON		= 0;//オン
	final public static int eOFF	= 1;//オフ

	//パース
	/**
	 文字列から値に変換
	 @param	p_strTag	文字列
	 @return				種別値
	 */
	public static int TagTypeToId( String p_strTag )
	{
		int i;//カウンタ

		//種別定義テーブル
		final String l_aTypeTag[] = {
			"unknown",		//eTYPE_UNKNOWN
			"quad_add",		//eTYPE_QUAD_ADD
			"quad_mul",		//eTYPE_QUAD_MULTIPLY
			"trail_add",	//eTYPE_TRAIL_ADD
			"trail_mul",	//eTYPE_TRAIL_MULTIPLY
			"mass_add",		//eTYPE_MASS_ADD
			"mass_mul",		//eTYPE_MASS_MULTIPLY
			"model3d"		//eTYPE_MODEL3D
		};

		//Tagの数分で判定
		for( i = 0 ; i < l_aTypeTag.length ; i++ )
		{
			// The table index is returned as the id, so the tags must stay in the same order as
			// the eTYPE_ values. A null tag throws NullPointerException.
			if( p_strTag.compareTo( l_aTypeTag[ i ] ) == 0 )return i;
		}

		// -1 means no tag matched; it is none of the defined constants.
		return (-1);
	}

	/**
	 文字列から値に変換
	 @param	p_strTag	文字列
	 @return				種別値
	 */
	public static int TagAttributeToId( String p_strTag )
	{
		int i;//カウンタ

		//種別定義テーブル
		final String l_aAttribute[] = {
			"unknown",		//eATTRIBUTE_UNKNOWN
			"back",			//eATTRIBUTE_BACK
			"front"			//eATTRIBUTE_FRONT
		};

		//Tagの数分で判定
		for( i = 0 ; i < l_aAttribute.length ; i++ )
		{
			if( p_strTag.compareTo( l_aAttribute[ i ] ) == 0 )return i;
		}

		return (-1);
	}

	/**
	 文字列から値に変換
	 @param	p_strTag	文字列
	 @return				種別値
	 */
	public static int TagInterpolationToId( String p_strTag )
	{
		int i;//カウンタ

		//種別定義テーブル
		final String l_aInterpolation[] = {
			"none",			//eINTERPOLATION_NONE
			"linear",		//eINTERPOLATION_LINEAR
			"sin",			//eINTERPOLATION_SIN
			"cos",			//eINTERPOLATION_COS
			"sin_h",		//eINTERPOLATION_SIN_HALF
			"cos_h"			//eINTERPOLATION_COS_HALF
		};

		//Tagの数分で判定
		for( i = 0 ; i < l_aInterpolation.length ; i++ )
		{
			// "sin_h" and "cos_h" give ids 4 and 5; matching is exact and case-sensitive.
			if( p_strTag.compareTo( l_aInterpolation[ i ] ) == 0 )return i;
		}

		return (-1);
	}

	/**
	 文字列から値に変換
	 @param	p_strTag	文字列
	 @return				種別値
	 */
	public static int TagSwitchToId( String p_strTag )
	{
		int i;//カウンタ

		//種別定義テーブル
		final String l_aSwitch[] = {
			"on",			//eON
			"off",			//eOFF
		};

		//Tagの数分で判定
		for( i = 0 ; i < l_aSwitch.length ; i++ )
		{
			if( p_strTag.compareTo( l_aSwitch[ i ] ) == 0 )return i;
		}

		return (-1);
	}

	/**
	 文字列から値に変換
	 @param	p_strTag	文字列
	 @return				種別値
	 */
	public static boolean TagBooleanToId( String p_strTag )
	{
		//文字列
		if( p_strTag.compareTo( "true" ) == 0 )return true;
		// Only the exact text "true" gives true; "TRUE", "1" or any other text gives false.
		return false;
	}
}
