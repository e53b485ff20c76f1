/*
 * Defines integer IDs and string names for the parameter kinds of a props group, and converts a
 * name into its ID. The ID is found by the name's position in a fixed list, so the constants and
 * the list depend on each other's order.
 */
package com.quavaren.spiraltempest.props.group;

/** 共通定義  ------------------------------------------------------------------------------------
 */
public class PropsGroupDefine {
    /** 変数定義  --------------------------------------------------------------------------------
     */
    // メンバ
    public static final int         ePARAMETER_UNKNOWN                  = -1;           // 不明
    /**
     * Values 0 to 8 equal the positions of the matching names in the list inside
     * parameterNameToId, so the two must stay in the same order.
     */
    public static final int         ePARAMETER_BODY                     = 0;            // 本体
    public static final int         ePARAMETER_FORCE_REACTOR_SINGLE     = 1;            // Fr (単層  )
    public static final int         ePARAMETER_FORCE_REACTOR_DOUBLE     = 2;            // Fr (二重層)
    public static final int         ePARAMETER_FORCE_REACTOR_TRIPLE     = 3;            // Fr (三重層)
    public static final int         ePARAMETER_SHIELD                   = 4;            // シールド
    public static final int         ePARAMETER_WEAPON_FORCE_CANNON      = 5;            // 武器 (フォース砲)
    public static final int         ePARAMETER_WEAPON_GUN               = 6;            // 武器 (銃器      )
    public static final int         ePARAMETER_WEAPON_MELEE             = 7;            // 武器 (近接      )
    public static final int         ePARAMETER_DRESS                    = 8;            // ドレス
    // 名称
    public static final String      eNAME_BODY                          = "body";
    /**
     * parameterNameToId matches these names exactly and case-sensitively.
     */
    public static final String      eNAME_FORCE_REACTOR_SINGLE          = "fr_single";
    public static final String      eNAME_FORCE_REACTOR_DOUBLE          = "fr_double";
    public static final String      eNAME_FORCE_REACTOR_TRIPLE          = "fr_tripple";
    public static final String      eNAME_SHIELD                        = "shield";
    public static final String      eNAME_WEAPON_FORCE_CANNON           = "wp_force_cannon";
    public static final String      eNAME_WEAPON_GUN                    = "wp_gun";
    public static final String      eNAME_WEAPON_MELEE                  = "wp_melee";
    public static final String      eNAME_DRESS                         = "dress";


    /** パラメータ名IDへ変換  --------------------------------------------------------------------
     * @param  string name: 名称
     * @return int        : ID
     */
    public static int parameterNameToId(String name) {
        // id follows the index of the entry being compared, so a match returns its position; for
        // example "shield" is the fifth entry and returns 4, equal to ePARAMETER_SHIELD.
        int id = 0;
        // The last entry, "extra", has no constant here, so the name "extra" returns 9.
        String[] parameter = {
            eNAME_BODY,
            eNAME_FORCE_REACTOR_SINGLE,
            eNAME_FORCE_REACTOR_DOUBLE,
            eNAME_FORCE_REACTOR_TRIPLE,
            eNAME_SHIELD,
            eNAME_WEAPON_FORCE_CANNON,
            eNAME_WEAPON_GUN,
            eNAME_WEAPON_MELEE,
            eNAME_DRESS,
            "extra"
        };

        // 識別ID確定
        for (String vName : parameter) {
            // compareTo returns 0 only for equal strings; a null name throws NullPointerException,
            // and a name matching no entry falls through to ePARAMETER_UNKNOWN.
            if (0 == name.compareTo(vName)) {
                // 名称が一致
                return id;
            }

            // 識別IDをインクリメント
            ++id;
        }

        // 不明
        return ePARAMETER_UNKNOWN;
    }
}
