/*
 * Shared constants for NClientFramework: two enums that FindAchievementId and FindBoardId switch
 * on, and the stems of the two resource files, which LoadFile prefixes with bin_.
 */
package com.quavaren.spiraltempest.network;

/*==========================================================================*/
/**
 * @breif ニッククライアントフレームワークの定義クラス
 */
/*==========================================================================*/
public abstract class NClientFrameworkDefine {

    //---------------------------------------------------------------------------
    //  PUBLIC ENUM
    //---------------------------------------------------------------------------

    /*==========================================================================*/
    /**
     * @brief  実績定義
     */
    /*==========================================================================*/
    public enum eAchievement {
        /**
         * Each constant is matched by name, not by ordinal, in FindAchievementId, and points to a
         * field filled from the achievement file's segments 0 to 4 in this order.
         */
        eFAIRY,             // フェアリー
        eBERSERKER,         // バーサーカー
        eVALKYRIE,          // ヴァルキリー
        eTEMPEST_SURVIVOR,  // テンペストサバイバー
        eINFINITE_AMMO,     // インフィニットアモ
    }



    /*==========================================================================*/
    /**
     * @brief  ボードモード定義
     */
    /*==========================================================================*/
    public enum eBoard {
        /**
         * Each constant maps by name to one board field, and those fields come from the board
         * file's segments 0 to 5 in this order.
         */
        eSTORY_EASY,
        eSTORY_NORMAL,
        eSTORY_HARD,
        eARCADE_EASY,
        eARCADE_NORMAL,
        eARCADE_HARD,
    }



    //---------------------------------------------------------------------------
    //  PUBLIC STATIC CONSTANT VARIABLES
    //---------------------------------------------------------------------------
    public static final String eFILE_ACHIEVEMENT = "nclient_001";
    public static final String eFILE_BOARD = "nclient_002";

}
