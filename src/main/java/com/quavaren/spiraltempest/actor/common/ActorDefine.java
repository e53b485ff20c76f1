package com.quavaren.spiraltempest.actor.common;

/**
 * Holds the actor type enum. Inserting a constant in the middle shifts the ordinal of every later
 * one. This matters wherever ordinal() or the order of values() is relied on.
 */
public class ActorDefine
{
	// 列挙型.
	public enum eType
	{
		/**
		 * Actor resets to this value in InitializeActor and TerminateActor. It marks an actor that
		 * has no type assigned.
		 */
		eUNKNOWN,				// 不明.
		ePLAYER,				// プレイヤー.
		eFRIEND_HUMAN,			// 味方(人間).

		eENEMY_MIST_A_FIX,		// 敵 ミスト小 移動しない.
		eENEMY_MIST_A_CHASE,	// 敵 ミスト小 追ってくる.
		eENEMY_MIST_A_WATCH,	// 敵 ミスト小 見つめる.

		eENEMY_MIST_B_FIX,		// 敵 ミスト中 移動しない.
		eENEMY_MIST_B_CHASE,	// 敵 ミスト中 追ってくる.
		eENEMY_MIST_B_WATCH,	// 敵 ミスト中 見つめる.

		eENEMY_MIST_C_FIX,		// 敵 ミスト大 移動しない.
		eENEMY_MIST_C_CHASE,	// 敵 ミスト大 追ってくる.
		eENEMY_MIST_C_WATCH,	// 敵 ミスト大 見つめる.

		eENEMY_RAINDROP_A,				// 敵 レインドロップ小 飛び回る（ホーミング）.

		eENEMY_RAINDROP_B_FIX,			// 敵 レインドロップ中 フィールドを回る.
		eENEMY_RAINDROP_B_CHASE,		// 敵 レインドロップ大 追いかけてくる.

		eENEMY_RAINDROP_C_FIX,			// 敵 レインドロップ大 大群で突撃.

		eENEMY_RAINDROP_D_FIX,			// 敵 レインドロップ特大 停止して弾母艦.
		eENEMY_RAINDROP_D_REVERSAL,		// 敵 レインドロップ特大 停止.

		eENEMY_RAINDROP_E_FIX,			// 敵 レインドロップ大群 突撃形態.
		eENEMY_RAINDROP_E_REVERSAL,		// 敵 レインドロップ大群 逆行形態.

		eENEMY_RAINDROP_F, // 敵 レインドロップ結集体 突進.

		eENEMY_RAINDROP_G_FIX,			// 敵 レインドロップ大 停止弾連射.
		eENEMY_RAINDROP_G_REVERSAL,		// 敵 レインドロップ大 逆行.
		eENEMY_RAINDROP_G_CHASE,		// 敵 レインドロップ大 追う.
		eENEMY_RAINDROP_G_WATCH,		// 敵 レインドロップ大 砲台.

		eENEMY_RAINDROP_H_FIX,			// 敵 レインドロップ特大 停止弾連射.
		eENEMY_RAINDROP_H_REVERSAL,		// 敵 レインドロップ特大 逆行.
		eENEMY_RAINDROP_H_CHASE,		// 敵 レインドロップ特大 追う.
		eENEMY_RAINDROP_H_WATCH,		// 敵 レインドロップ特大 砲台.

		eENEMY_HAILSTONE_A_FIX,		// 敵 ハイルストーン小 移動しない.
		eENEMY_HAILSTONE_A_CHASE,	// 敵 ハイルストーン小 追ってくる.
		eENEMY_HAILSTONE_A_WATCH,	// 敵 ハイルストーン小 見つめる.

		eENEMY_HAILSTONE_B_FIX,		// 敵 ハイルストーン中 移動しない.
		eENEMY_HAILSTONE_B_CHASE,	// 敵 ハイルストーン中 追ってくる.
		eENEMY_HAILSTONE_B_WATCH,	// 敵 ハイルストーン中 見つめる.

		eENEMY_HAILSTONE_C_FIX,		// 敵 ハイルストーン大 大移動しない.
		eENEMY_HAILSTONE_C_REVERSAL,	//敵 ハイルストーン大 逆行.

		eENEMY_HAILSTONE_D_FIX,		// 敵 ハイルストーン特大 大移動しない.
		eENEMY_HAILSTONE_D_REVERSAL,	// 敵 ハイルストーン特大 逆行.

		eENEMY_HAILSTONE_E_FIX,		// 敵 ハイルストーン特大 大移動する.
		eENEMY_HAILSTONE_E_REVERSAL,	// 敵 ハイルストーン特大 逆行.

		eENEMY_HAILSTONE_F_FIX,		// 敵 ハイルストーン結集体 大移動する.
		eENEMY_HAILSTONE_F_REVERSAL,	// 敵 ハイルストーン結集体 逆行.

		eENEMY_BOSS_SEILA, 			// ボス セイラ.
		eENEMY_BOSS_JENIS, 			// ボス ジェニス.
		eENEMY_BOSS_HELIO, 			// ボス ヘリオ.
		eENEMY_BOSS_KENTUS, 		// ボス ケントゥス.
		eENEMY_BOSS_DEMONIC, 		// ボス デモニック.
		eENEMY_BOSS_FALKE, 			// ボス フォルケ.
		eENEMY_BOSS_TYPHOON_A, 		// ボス タイフォン形態A.
		eENEMY_BOSS_TYPHOON_B, 		// ボス タイフォン形態B.
	};
}
