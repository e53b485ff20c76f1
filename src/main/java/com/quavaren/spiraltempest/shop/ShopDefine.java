package com.quavaren.spiraltempest.shop;

/********************************************************************************************************
 * ショップの定数.
 ********************************************************************************************************/
public class ShopDefine {
    /** 課金状態：デフォルト */
    public static final int eBILLING_DEFAULT  = 0;
    /** 課金状態：開始 */
    public static final int eBILLING_BEGIN    = 1;
    /** 課金状態：完了 */
    public static final int eBILLING_COMPLETE = 2;

    /** ストアのベースキー：暗号用のキーファイル名 */
    public static final String eFILE_KEY_PUBLIC  = "bin_stamp_001";
    /** ストアのベースキー：課金用のキーファイル名 */
    public static final String eFILE_KEY_DEVELOPER_PAYLOAD = "bin_stamp_002";

    /** 商品ID：基本ライセンス */
    public static final int eITEM_ID_STANDARD_LICENSE    = 0;
    /** 商品ID：コスチュームパック */
    public static final int eITEM_ID_COSTUME_PACK_FAIRY_BASE_I = 1;
    /** 商品ID：数量 */
    public static final int eITEM_ID_NUMBERS             = 2;

    /** 商品名：基本ライセンス */
    public static final String eITEM_NAME_STANDARD_LICENSE     = "id_item_0_0001";
}
