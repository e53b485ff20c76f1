package com.quavaren.spiraltempest.stage.object.sky;

/*
  空定義クラス
 */
public class SkyDefine {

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
		// The table index is the id Stage.CreateSkyObject switches on, so the order must stay
		// box, cylinder, sphere.
		final String l_aTypeTag[] = {
			"box",			//0 ボックス (6面)
			"cylinder",		//1 シリンダー
			"sphere"		//2 球
		};

		//Tagの数分で判定
		for( i = 0 ; i < l_aTypeTag.length ; i++ )
		{
			if( p_strTag.compareTo( l_aTypeTag[ i ] ) == 0 )return i;
		}

		// -1 matches no sky, so the stage creates none.
		return (-1);
	}
}
