/*
 * Integer codes for shot category, type within each category, power, extra energy, difficulty
 * offsets, attribute and launch pattern, plus lookups that turn tag strings into those codes. Each
 * lookup walks a fixed array in code order and returns the position of the first exact,
 * case-sensitive match. The array order must therefore stay in step with the constants, and an
 * unknown tag yields -1.
 */
package com.quavaren.spiraltempest.shot.common;

public class ShotDefine
{
	/** ショットカテゴリ. */
	public static final int                     eSHOT_CATEGORY_BULLET                       = 0;                                                //!< バレット.
	/**
	 * Category codes follow the order of the array in TagNameToShotCategory, with bullet first at
	 * 0.
	 */
	public static final int                     eSHOT_CATEGORY_MISSILE                      = 1;                                                //!< ミサイル.
	public static final int                     eSHOT_CATEGORY_LASER                        = 2;                                                //!< レーザー.
	public static final int                     eSHOT_CATEGORY_MELEE                        = 3;                                                //!< 近接.


	/** ショットタイプ：バレット. */
	public static final int						eSHOT_BULLET_TYPE_A							= 0;								//!< 通常バレットA.
	public static final int						eSHOT_BULLET_TYPE_B							= 1;								//!< 通常バレットB.
	public static final int						eSHOT_BULLET_TYPE_C							= 2;								//!< 通常バレットC.
	public static final int						eSHOT_BULLET_TYPE_D							= 3;								//!< 通常バレットD.
	public static final int						eSHOT_BULLET_TYPE_E							= 4;								//!< 通常バレットE.
	public static final int						eSHOT_BULLET_SPEAR_TYPE_A					= 5;								//!< スピアバレットA.
	public static final int						eSHOT_BULLET_SPEAR_TYPE_B					= 6;								//!< スピアバレットB.
	public static final int						eSHOT_BULLET_SPEAR_TYPE_C					= 7;								//!< スピアバレットC.
	/**
	 * Also the number of bullet types: the lookup array holds exactly eight tags, one for each
	 * code from 0 to 7.
	 */
	public static final int						eSHOT_BULLET_MAXIMUM						= 8;								//!< ショットバレット最大.

	/** ショットタイプ：ミサイル. */
	public static final int						eSHOT_MISSILE_TYPE_A						= 0;								//!< 通常ミサイルA.
	/**
	 * There is one missile type, so only code 0 exists and the lookup accepts a single tag.
	 */
	public static final int						eSHOT_MISSILE_MAXIMUM						= 1;								//!< ミサイル最大.

	/** ショットタイプ：レーザー. */
	public static final int						eSHOT_LASER_TYPE_A							= 0;								//!< 通常レーザーA.
	public static final int						eSHOT_LASER_TYPE_B							= 1;								//!< 通常レーザーB.
	public static final int						eSHOT_LASER_TYPE_C							= 2;								//!< 通常レーザーC.
	public static final int						eSHOT_LASER_TYPE_D							= 3;								//!< 通常レーザーD.
	public static final int						eSHOT_LASER_TYPE_E							= 4;								//!< 通常レーザーE.
	public static final int						eSHOT_LASER_TYPE_CANNON						= 5;								//!< 巨大レーザーcannon.
	/**
	 * Six laser tags map to codes 0 to 5, with the cannon last.
	 */
	public static final int						eSHOT_LASER_MAXIMUM							= 6;								//!< レーザー最大.

	public static final int						eSHOT_POWER_SMALL							= 2;
	public static final int						eSHOT_POWER_MIDDLE							= 7;
	public static final int						eSHOT_POWER_BIG								= 20;


	/** エクストラエネルギ総量. */
	public static final int						eSHOT_EXTRA_ENERGY							= 5;
	public static final int						eSHOT_EXTRA_ENERGY_SMALL					= 2;


	/** 難易度補正. */
	public static final int						eSHOT_DIFFICULTY_POWER_OFFSET_NORMAL		= 2;
	public static final int						eSHOT_DIFFICULTY_POWER_OFFSET_HARD			= 3;

	public static final float					eSHOT_DIFFICULTY_MOVE_FORCE_OFFSET_NORMAL	= 1.2f;
	public static final float					eSHOT_DIFFICULTY_MOVE_FORCE_OFFSET_HARD		= 1.3f;

	public static final int						eSHOT_DIFFICULTY_MISSILE_CHASE_ANGLE_OFFSET_NORMAL	 = 1;
	public static final int						eSHOT_DIFFICULTY_MISSILE_CHASE_ANGLE_OFFSET_HARD 	 = 2;

	public static final int						eSHOT_DIFFICULTY_MISSILE_CHASE_FRAME_OFFSET_NORMAL	 = 2;
	public static final int						eSHOT_DIFFICULTY_MISSILE_CHASE_FRAME_OFFSET_HARD 	 = 2;


	/** ショット属性. */
	public static final int						eSHOT_ATTRIBUTE_UNKNOWN						= 0;								//!< 不明.
	/**
	 * Attribute codes start with UNKNOWN at 0, so they are one higher than the category codes:
	 * bullet is 1 here but 0 as a category.
	 */
	public static final int						eSHOT_ATTRIBUTE_BULLET						= 1;								//!< バレット.
	public static final int						eSHOT_ATTRIBUTE_MISSILE						= 2;								//!< ミサイル.
	public static final int						eSHOT_ATTRIBUTE_LASER						= 3;								//!< レーザー.


	/** ショット発射方式. */
	//!< 通常発射式.
	public static final int						eLAUNCH_SINGLE								= 0;								//!< 単発式.
	/**
	 * Launch codes come in three blocks of four, and each block is ordered single, N way, spread,
	 * circle. For example, 10 is the spread entry of the third block.
	 */
	public static final int						eLAUNCH_N_WAY								= 1;								//!< 発射方向から N way式.
	public static final int						eLAUNCH_SPREAD								= 2;								//!< 発射方向から 広がる式.
	public static final int						eLAUNCH_CIRCLE								= 3;								//!< 発射方向から 全方向発射.
	//!< Direction からの発射方向式.
	public static final int						eLAUNCH_DIRECTION_SINGLE					= 4;								//!< 単発式.
	public static final int						eLAUNCH_DIRECTION_N_WAY						= 5;								//!< 発射方向から N way式.
	public static final int						eLAUNCH_DIRECTION_SPREAD					= 6;								//!< 発射方向から 広がる式.
	public static final int						eLAUNCH_DIRECTION_CIRCLE					= 7;								//!< 発射方向から 全方向発射.
	//!< Chase からの追跡発射方向式
	public static final int						eLAUNCH_CHASE_SINGLE						= 8;								//!< 単発式.
	public static final int						eLAUNCH_CHASE_N_WAY							= 9;								//!< 発射方向から N way式.
	public static final int						eLAUNCH_CHASE_SPREAD						= 10;								//!< 発射方向から 広がる式.
	public static final int						eLAUNCH_CHASE_CIRCLE						= 11;								//!< 発射方向から 全方向発射.


    /**
     * @brief テキスト→ショットカテゴリ.
     */
    static public int TagNameToShotCategory(String szTagName)
    {
		// The array index is the category code; "shot_melee" at index 3 gives
		// eSHOT_CATEGORY_MELEE.
		String[] aszShotCategory =
		{
			"shot_bullet",
			"shot_missile",
			"shot_laser",
			"shot_melee",
		};

		// カテゴリチェック.
		int iShotCategory = 0;
		for (String szShotCategory : aszShotCategory)
        {
			// compareTo returns 0 only for equal strings. A null tag throws NullPointerException
			// here, because compareTo is called on it.
			if (0 == szTagName.compareTo(szShotCategory))
            {
            	return iShotCategory;
            }

			iShotCategory++;
        }

		// -1 falls outside every code range defined above, so it cannot be mistaken for a valid
		// category.
		return -1;
    }


    /**
     * @brief テキスト→ショットタイプバレット.
     */
    static public int TagNameToShotTypeBullet(String szTagName)
    {
		// Order matches eSHOT_BULLET_TYPE_A through eSHOT_BULLET_SPEAR_TYPE_C;
		// "shot_bullet_spear_type_a" is the sixth entry and returns 5.
		String[] aszShotType =
		{
			"shot_bullet_type_a",
			"shot_bullet_type_b",
			"shot_bullet_type_c",
			"shot_bullet_type_d",
			"shot_bullet_type_e",
			"shot_bullet_spear_type_a",
			"shot_bullet_spear_type_b",
			"shot_bullet_spear_type_c",
		};

		// ショットタイプチェック.
		int iShotType = eSHOT_BULLET_TYPE_A;
		// Counting starts at eSHOT_BULLET_TYPE_A, which is 0, so the result equals the array
		// index.
		for (String szShotType : aszShotType)
        {
			if (0 == szTagName.compareTo(szShotType))
            {
            	return iShotType;
            }

			iShotType++;
        }

		return -1;
    }


    /**
     * @brief テキスト→ショットタイプレーザー.
     */
    static public int TagNameToShotTypeLaser(String szTagName)
    {
		// Order matches the laser constants; "shot_laser_type_cannon", the sixth entry, returns 5,
		// which is eSHOT_LASER_TYPE_CANNON.
		String[] aszShotType =
		{
			"shot_laser_type_a",
			"shot_laser_type_b",
			"shot_laser_type_c",
			"shot_laser_type_d",
			"shot_laser_type_e",
			"shot_laser_type_cannon",
		};

		// ショットタイプチェック.
		int iShotType = eSHOT_LASER_TYPE_A;
		for (String szShotType : aszShotType)
        {
			if (0 == szTagName.compareTo(szShotType))
            {
            	return iShotType;
            }

			iShotType++;
        }

		// Unknown laser tags, including any bullet or missile tag, return -1.
		return -1;
    }


    /**
     * @brief テキスト→ショットタイプミサイル.
     */
    static public int TagNameToShotTypeMissile(String szTagName)
    {
		// With a single entry, any tag other than "shot_missile_type_a" returns -1.
		String[] aszShotType =
		{
			"shot_missile_type_a",
		};

		// ショットタイプチェック.
		int iShotType = eSHOT_MISSILE_TYPE_A;
		for (String szShotType : aszShotType)
        {
			if (0 == szTagName.compareTo(szShotType))
            {
            	return iShotType;
            }

			iShotType++;
        }

		return -1;
    }


    /**
     * @brief テキスト→発射タイプ.
     */
    static public int GetTypeLaunch(String szTagName)
    {
		// Twelve tags in launch-code order; "launch_chase_single", the ninth entry, returns 8,
		// which is eLAUNCH_CHASE_SINGLE.
		String[] aszLaunch =
		{
			"launch_single",
			"launch_n_way",
			"launch_spread",
			"launch_circle",
			"launch_direction_single",
			"launch_direction_n_way",
			"launch_direction_spread",
			"launch_direction_circle",
			"launch_chase_single",
			"launch_chase_n_way",
			"launch_chase_spread",
			"launch_chase_circle",
		};

		// 発射タイプチェック.
		int iLaunch = 0;
		for (String szLaunch : aszLaunch)
        {
			if (0 == szTagName.compareTo(szLaunch))
            {
            	return iLaunch;
            }

			iLaunch++;
        }

		// -1 marks a tag not in the list, since valid launch codes run from 0 to 11.
		return -1;
    }
}
