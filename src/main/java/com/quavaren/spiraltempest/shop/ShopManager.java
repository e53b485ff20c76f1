/*
 * Runs the game's in-app billing on top of BillingManager: it loads the masked store keys,
 * restores them on request, tracks a purchase state and caches which items are owned. Load first
 * creates the Decryption helper and its key, then reads the developer payload file and the store
 * public key file as raw text. BuildPublicKey and BuildDeveloperPayload later unmask and reverse
 * those stored strings with the same helper, so they depend on Load having run. OnInitialize sizes
 * the ownership cache from ShopDefine and resets the state, and OnTerminate releases the helper.
 */
package com.quavaren.spiraltempest.shop;

import android.content.Context;

import com.quavaren.library.billing.BillingManager;
import com.quavaren.library.decryption.Decryption;

import java.io.IOException;
import java.io.InputStream;

/********************************************************************************************************
 * ショップの管理.
 ********************************************************************************************************/
public class ShopManager extends BillingManager {
    //******************************************************************************
    // メンバ変数
    //******************************************************************************

    /**    課金状態
     * @see ShopDefine#eBILLING_DEFAULT
     * @see ShopDefine#eBILLING_BEGIN
     * @see ShopDefine#eBILLING_COMPLETE
     */
    private int m_iBillingState = 0;

    /** 復号化クラス */
    private Decryption m_kDecryption = null;
    /** デベロッパーペイロードキー */
    private String m_strKeyDeveloperPayload = null;
    /** キーパブリック */
    private String m_strKeyPublic = null;

    /** 確認用：所有状況の配列（商品数分） */
    private boolean[] m_abMyItem = null;

    //******************************************************************************
    // メンバ関数
    //******************************************************************************

    /**************************************************************************************
     * 初期化.
     **************************************************************************************/
    @Override
    protected void OnInitialize() {
        //******************************************************
        // 所有状況の設定
        //******************************************************

        m_abMyItem = new boolean[ShopDefine.eITEM_ID_NUMBERS];

        // Every item starts as not owned; the only place an entry turns true is IsMyItem.
        for(int i = 0; i < ShopDefine.eITEM_ID_NUMBERS; i++) {
            m_abMyItem[i] = false;
        }

        // Back to ShopDefine.eBILLING_DEFAULT (0), so a purchase from an earlier run does not read
        // as complete.
        m_iBillingState = ShopDefine.eBILLING_DEFAULT;
    }

    /**************************************************************************************
     * 開放.
     **************************************************************************************/
    @Override
    protected void OnTerminate() {
        m_abMyItem = null;

        // The helper is terminated and dropped here, so the Build methods cannot decode keys after
        // OnTerminate until Load runs again.
        if(null != m_kDecryption) {
            m_kDecryption.TerminateDecryption();
            m_kDecryption = null;
        }

        m_iBillingState = ShopDefine.eBILLING_DEFAULT;
    }

    /**************************************************************************************
     * アプリ設定：読み込み.
     * 課金に使う鍵の取得.
     **************************************************************************************/
    @Override
    protected boolean Load(Context kContext) {
        //******************************************************
        // 復号化用のキーの読み込み
        //******************************************************

        if(!LoadKeyDecryption(kContext)) {
            // Load stops at the first failing step. The helper is created first because the two
            // key files are only read and stored as-is, and decoding them later needs this helper.
            return false;
        }

        //******************************************************
        // 開発者ペイロードをリソースから読み込む
        //******************************************************

        if(!LoadKeyDeveloperPayload(kContext,
                ShopDefine.eFILE_KEY_DEVELOPER_PAYLOAD)) {
            return false;
        }

        //******************************************************
        // ストア：暗号化キーをリソースから読み込む
        //******************************************************

        if(!LoadKeyPublic(kContext, ShopDefine.eFILE_KEY_PUBLIC)) {
            return false;
        }

        return true;
    }

    /**************************************************************************************
     * 鍵読み込み（ストア用の暗号化を解除する鍵を作成.）.
     **************************************************************************************/
    protected boolean LoadKeyDecryption(Context kContext) {
        //******************************************************
        // クラス生成と初期化
        //******************************************************

        if(null == m_kDecryption) {
            // Created only once; a repeated Load reuses the existing helper and only rebuilds its
            // key.
            m_kDecryption = new Decryption();
            m_kDecryption.InitializeDecryption();
        }

        //******************************************************
        // 鍵の作成
        //******************************************************

        m_kDecryption.CreateKey("xw#r&e%^$y^",
                "Ff@#%$iuWic",
                "%tifh*drt%$",
                "sdxrt%kjful");

        return true;
    }

    /**************************************************************************************
     * 開発者ペイロード文字列をリソースファイルから読み込み.
     **************************************************************************************/
    protected boolean LoadKeyDeveloperPayload(Context kContext, String strFileKey) {
        //******************************************************
        // 開発者ペイロード文字列
        //******************************************************

        int iFileValue = kContext.getResources().getIdentifier(
                strFileKey,
                "raw",
                kContext.getPackageName());

        // strFileKey is a raw resource name such as ShopDefine.eFILE_KEY_DEVELOPER_PAYLOAD. When
        // it is absent, getIdentifier returns 0 and openRawResource throws the unchecked
        // Resources.NotFoundException, which propagates to the caller. The buffer is sized from
        // available(), so the whole file is expected to arrive in the one read call.
        try {
            //******************************************************
            // リソースファイルを読み込み、バッファに
            //******************************************************

            //リソースファイルを開く
            InputStream kInputStream =
                    kContext.getResources().openRawResource(iFileValue);

            //ファイルから読み込む
            byte[] abyBuffer = new byte[kInputStream.available()];

            //読み込みに失敗したら
            int iRetRead = kInputStream.read(abyBuffer);
            if(-1 == iRetRead) {
                return true;
            }
            //ファイルクローズ
            kInputStream.close();

            //******************************************************
            // 開発者ペイロード文字列
            //******************************************************

            String strKeyDeveloperPayload = new String(abyBuffer);
            // The bytes are turned into text with the platform default charset and kept still
            // masked; unmasking happens only in BuildDeveloperPayloadKey.
            if(false == LoadKeyDeveloperPayload(strKeyDeveloperPayload)) {
                return false;
            }

            return true;
        }
        catch(IOException kException) {
        }

        return true;
    }

    /**************************************************************************************
     * 開発者ペイロードを読み込み.
     **************************************************************************************/
    private boolean LoadKeyDeveloperPayload(String strDeveloperPayload) {
        //******************************************************
        // デベロッパーペイロードキーの設定
        //******************************************************

        m_strKeyDeveloperPayload = strDeveloperPayload;
        return true;
    }

    /**************************************************************************************
     * リソースファイルからKeyPublic読み込み.
     **************************************************************************************/
    protected boolean LoadKeyPublic(Context kContext, String strFileKey) {
        //******************************************************
        // ストア：暗号化キーをリソースから読み込む
        //******************************************************

        int iFileValue = kContext.getResources().getIdentifier(
                strFileKey,
                "raw",
                kContext.getPackageName());

        // Same flow as the payload loader, here for the store key file
        // ShopDefine.eFILE_KEY_PUBLIC: the whole file goes into one buffer, is decoded as
        // default-charset text and is handed to the String overload.
        try {
            //******************************************************
            // リソースファイルを読み込み、バッファに
            //******************************************************

            //リソースファイルを開く
            InputStream kInputStream =
                    kContext.getResources().openRawResource(iFileValue);

            //ファイルから読み込む
            byte[] abyBuffer = new byte[kInputStream.available()];

            //読み込みに失敗したら
            int iRetRead = kInputStream.read(abyBuffer);
            if(-1 == iRetRead) {
                return true;
            }
            //ファイルクローズ
            kInputStream.close();

            //******************************************************
            // キーパブリック読み込み
            //******************************************************

            String strKeyPublic = new String(abyBuffer);
            // The String overload only stores the still-masked text in m_strKeyPublic; nothing is
            // decoded until BuildPublicKey.
            if(!LoadKeyPublic(strKeyPublic)) {
                return false;
            }

            return true;
        }
        catch(IOException kException) {
        }

        return true;
    }

    /**************************************************************************************
     * キーパブリック読み込み.
     **************************************************************************************/
    private boolean LoadKeyPublic(String strKeyPublic) {
        m_strKeyPublic = strKeyPublic;
        return true;
    }

    /**************************************************************************************
     * 公開鍵構築.
     * @return            公開鍵
     **************************************************************************************/
    @Override
    protected String BuildPublicKey() {
        // The stored key is decoded anew on every call and the plain result is only returned,
        // never kept in a field.
        String strDecryptionPublic = BuildPublicKey(m_strKeyPublic);
        return strDecryptionPublic;
    }

    /**************************************************************************************
     * 公開鍵構築.
     * @param uKeyPublic               ストアに登録したキー
     *
     * @return            公開鍵
     **************************************************************************************/
    private String BuildPublicKey(String uKeyPublic) {
        //******************************************************
        // 文字列を取得できたら、復元を行っておく
        //******************************************************

        String uDecryptionPublic = m_kDecryption.ApplyMaskKey(uKeyPublic);
        // The mask is applied to the text loaded from the resource, and the masked string is then
        // reversed; the reversed text is the key returned.
        uDecryptionPublic        = m_kDecryption.ReverseText(uDecryptionPublic);

        return uDecryptionPublic;
    }

    /**************************************************************************************
     * デベロッパーペイロード構築.
     *
     * @return            デベロッパーペイロード
     **************************************************************************************/
    @Override
    protected String BuildDeveloperPayload() {
        // Same decoding as BuildPublicKey, applied to the payload text loaded from
        // ShopDefine.eFILE_KEY_DEVELOPER_PAYLOAD.
        String strDeveloperPayload = BuildDeveloperPayloadKey(m_strKeyDeveloperPayload);
        return strDeveloperPayload;

    }

    /**************************************************************************************
     * デベロッパーペイロード構築.
     * @param uKeyDeveloperPayload      デベロッパーペイロードキー
     *
     * @return            デベロッパーペイロード
     **************************************************************************************/
    private String BuildDeveloperPayloadKey(String uKeyDeveloperPayload) {
        //******************************************************
        // 文字列を取得できたら、復元を行っておく
        //******************************************************

        String uDeveloperPayload = m_kDecryption.ApplyMaskKey(uKeyDeveloperPayload);
        uDeveloperPayload        = m_kDecryption.ReverseText(uDeveloperPayload);

        return uDeveloperPayload;
    }

    /**************************************************************************************
     * 商品登録.
     **************************************************************************************/
    public void AddShopItems() {
        //基本ライセンス
        AddShopItemsId(ShopDefine.eITEM_NAME_STANDARD_LICENSE);
    }

    /**************************************************************************************
     * 商品ID指定で、所有しているアイテムか確認.
     * @param iItemId       商品ID
     *
     * @return              <true:所有している / false:所有していない>
     **************************************************************************************/
    public boolean IsMyItem(int iItemId) {
        // An id without a mapped item name leaves this null and falls through to false, which also
        // keeps it from indexing m_abMyItem.
        String strItemName = null;

        switch(iItemId) {
            // Only the standard license is mapped, so
            // IsMyItem(ShopDefine.eITEM_ID_COSTUME_PACK_FAIRY_BASE_I), id 1, returns false even
            // though the cache has a slot for it.
            case ShopDefine.eITEM_ID_STANDARD_LICENSE:     strItemName = ShopDefine.eITEM_NAME_STANDARD_LICENSE;     break;
        }

        if(null != strItemName) {
            //キャッシュされた情報を使用する
            if(m_abMyItem[iItemId]) {
                // A cached true answers without asking the billing base class again.
                return true;
            }

            //アイテム所有データがあるか
            if(IsMyItemByName(strItemName)) {
                // Only a positive answer is cached; a not-owned result is queried again on each
                // call, so a later purchase is picked up.
                m_abMyItem[iItemId] = true;
                return true;
            }
        }

        return false;
    }

    /**************************************************************************************
     * 課金完了したか.
     *
     * @return              <true:完了 / false:未> 
     **************************************************************************************/
    public boolean IsBillingComplete() {
        //正常に購入できたか
        if(ShopDefine.eBILLING_COMPLETE == m_iBillingState) {
            // Only eBILLING_COMPLETE (2) counts; eBILLING_BEGIN (1) means a purchase has started
            // but not finished.
            return true;
        }

        return false;
    }

    /**************************************************************************************
     * 課金状態設定.
     * @param iBillingState      課金状態
     **************************************************************************************/
    public void SetBillingState(int iBillingState) {
        // Any int is stored without a check; the meaningful values are the ShopDefine eBILLING_
        // constants 0 to 2.
        m_iBillingState = iBillingState;
    }

    /**************************************************************************************
     * 課金状態取得.
     *
     * @return        課金状態
     **************************************************************************************/
    public int GetBillingState() {
        return m_iBillingState;
    }
}
