package com.quavaren.spiraltempest.unit.common;

/********************************************************************/
/**
 <P>
 ユニット/人/抽象/定義
 </P>
 */
/********************************************************************/
abstract public class UnitHumanDefine extends Unit
{
	/** 肌の色 */
	public static final int eGROUP_BODY = 0;
	/** 顔 */
	public static final int eGROUP_FACE = eGROUP_BODY + 1;
	/** 髪 */
	public static final int eGROUP_HAIR = eGROUP_FACE + 1;
	/** フォースリアクター */
	public static final int eGROUP_FORCE_REACTOR = eGROUP_HAIR + 1;
	/** シールド */
	public static final int eGROUP_SHIELD = eGROUP_FORCE_REACTOR + 1;
	/** 武器 */
	public static final int eGROUP_WEAPON_PRIMARY = eGROUP_SHIELD + 1;
	/** 武器2 */
	public static final int eGROUP_WEAPON_SECONDARY = eGROUP_WEAPON_PRIMARY + 1;
	/** 近接武器 */
	public static final int eGROUP_WEAPON_MELEE = eGROUP_WEAPON_SECONDARY + 1;
	/** 武器 フォースキャノン */
	public static final int eGROUP_WEAPON_FORCE_CANNON = eGROUP_WEAPON_MELEE + 1;

	/** 服 水着 */
	public static final int eGROUP_DRESS_SHORTS = eGROUP_WEAPON_FORCE_CANNON + 1;
	/** 服 スカート */
	public static final int eGROUP_DRESS_SKIRT = eGROUP_DRESS_SHORTS + 1;
	/** 服 シャツ */
	public static final int eGROUP_DRESS_SHIRTS = eGROUP_DRESS_SKIRT + 1;
	/** 服 ネクタイ */
	public static final int eGROUP_DRESS_TIE = eGROUP_DRESS_SHIRTS + 1;
	/** 服 ジャケット */
	public static final int eGROUP_DRESS_JACKET = eGROUP_DRESS_TIE + 1;
	/** 服 靴下 */
	public static final int eGROUP_DRESS_SOCKS = eGROUP_DRESS_JACKET + 1;
	/** 服 靴 */
	public static final int eGROUP_DRESS_SHOES = eGROUP_DRESS_SOCKS + 1;
	/** 服 プロテクター */
	public static final int eGROUP_DRESS_PROTECTOR = eGROUP_DRESS_SHOES + 1;
	/** 服 グローブ */
	public static final int eGROUP_DRESS_GLOVE = eGROUP_DRESS_PROTECTOR + 1;

	/** アドオン 0 */
	public static final int eGROUP_ADDON_0 = eGROUP_DRESS_GLOVE + 1;
	/** アドオン 1 */
	public static final int eGROUP_ADDON_1 = eGROUP_ADDON_0 + 1;
	/** アドオン 2 */
	public static final int eGROUP_ADDON_2 = eGROUP_ADDON_1 + 1;

	/** グループ数 */
	public static final int eGROUP_NUMBERS = eGROUP_ADDON_2 + 1;

	/** シールドの持続時間 */
	public static final int eSHIELD_FRAME = 6;
	/** 武器のチャージ時間 */
	protected static final int eWEAPON_CHARGE_FRAME = 5;
	/** 復活から立ちへの時間 */
	protected static final int eRESURRECTION_TO_STAND_FRAME = 39;
	/** 近接攻撃の攻撃判定範囲 */
	public static final float eMELEE_RANGE = 1.5f;
	/** シールドクラッシュフレーム */
	protected static final int eDEFENSE_CRASH_FRAME = 15;
	/** シールドノーマルであるときのフレーム */
	protected static final int eDEFENSE_DAMAGE_FRAME = 5;
	/** ダメージ誘導範囲 */
	protected static final float eDAMAGE_GUIDE_RANGE_SQUARED = 70.0f;
}
