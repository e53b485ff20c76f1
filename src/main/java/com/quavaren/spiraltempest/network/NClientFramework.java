/*
 * Reads two packaged raw resources, decrypts each one into a single string, splits that string on
 * the pipe character, and stores the pieces as achievement and leaderboard ID fields chosen by
 * their position. LoadNClient drives the loading: it calls LoadFileAchievement and then
 * LoadFileBoard, and both of them go through LoadFile. FindAchievementId and FindBoardId later map
 * an enum value to its stored field and pass the field through DecryptionNClient, which returns it
 * unchanged. The fields start as null, so a lookup made before LoadNClient has filled them returns
 * null.
 */
package com.quavaren.spiraltempest.network;

import android.content.Context;

import com.quavaren.library.decryption.Decryption;
import com.quavaren.library.network.NClientActivity;

import java.io.IOException;
import java.io.InputStream;

/**
 * The class is abstract and its ID fields are protected, so a concrete subclass can read the
 * loaded IDs directly.
 */
public abstract class NClientFramework extends NClientActivity {

    //---------------------------------------------------------------------------
    //  PROTECTED MEMBER VARIABLES
    //---------------------------------------------------------------------------
    protected String m_strIdAchievementFairy = null;
    protected String m_strIdAchievementBerserker = null;
    protected String m_strIdAchievementValkyrie = null;
    protected String m_strIdAchievementTempestSurvivor = null;
    protected String m_strIdAchievementInfiniteAmmo = null;
    /**
     * These six board fields are filled from the second file's segments 0 to 5, in the order story
     * easy, normal, hard, then arcade easy, normal, hard.
     */
    protected String m_strIdBoardStoryEasy = null;
    protected String m_strIdBoardStoryNormal = null;
    protected String m_strIdBoardStoryHard = null;
    protected String m_strIdBoardArcadeEasy = null;
    protected String m_strIdBoardArcadeNormal = null;
    protected String m_strIdBoardArcadeHard = null;



    //---------------------------------------------------------------------------
    //  PROTECTED FUNCTIONS
    //---------------------------------------------------------------------------

    /*==========================================================================*/
    /**
     * @brief  ニッククライアントのファイルをロードする
     * @param  context コンテキスト
     * @return
     *   @retval true 成功
     *   @retval false 失敗
     */
    /*==========================================================================*/
    protected boolean LoadNClient( Context context) {
        // The board file is read only if the achievement load returned true, and the first false
        // ends the chain and is returned as the result.
        if( LoadFileAchievement( context) == false) { return( false); }
        if( LoadFileBoard( context) == false) { return( false); }

        return( true);
    }



    /*==========================================================================*/
    /**
     * @brief  実績IDのファイルをロードする
     * @param  context コンテキスト
     * @return
     *   @retval true 成功
     *   @retval false 失敗
     */
    /*==========================================================================*/
    protected boolean LoadFileAchievement( Context context) {
        // LoadFile adds the bin_ prefix to this constant, so the raw resource read here is
        // bin_nclient_001.
        String strBuf[] = LoadFile( context, NClientFrameworkDefine.eFILE_ACHIEVEMENT, "raw");

        // Segments are taken by index, so the decrypted text must hold at least five
        // pipe-separated parts in this fixed order, and any parts after the fifth are ignored.
        m_strIdAchievementFairy = strBuf[0];
        m_strIdAchievementBerserker = strBuf[1];
        m_strIdAchievementValkyrie = strBuf[2];
        m_strIdAchievementTempestSurvivor = strBuf[3];
        m_strIdAchievementInfiniteAmmo = strBuf[4];

        return( true);
    }



    /*==========================================================================*/
    /**
     * @brief  ボードIDのファイルをロードする
     * @param  context コンテキスト
     * @return
     *   @retval true 成功
     *   @retval false 失敗
     */
    /*==========================================================================*/
    protected boolean LoadFileBoard( Context context) {
        // With the bin_ prefix added, this resolves to the raw resource bin_nclient_002.
        String strBuf[] = LoadFile( context, NClientFrameworkDefine.eFILE_BOARD, "raw");

        // This needs at least six segments: indexes 0 to 2 are story easy, normal and hard, and
        // indexes 3 to 5 are the same difficulties for arcade.
        m_strIdBoardStoryEasy = strBuf[0];
        m_strIdBoardStoryNormal = strBuf[1];
        m_strIdBoardStoryHard = strBuf[2];
        m_strIdBoardArcadeEasy = strBuf[3];
        m_strIdBoardArcadeNormal = strBuf[4];
        m_strIdBoardArcadeHard = strBuf[5];

        return( true);
    }



    /*==========================================================================*/
    /**
     * @brief  ファイルをロードする
     * @param  strFileName ファイル名
     * @param  strDefType リソースIDのタイプ
     * @return 復号した文字列を「|」区切りで分割したもの（失敗時はnull）
     */
    /*==========================================================================*/
    protected String[] LoadFile( Context context, String strFileName, String strDefType) {
        // ファイルを開く
        String strTmpFileName = "bin_" + strFileName;
        // getIdentifier looks the name up among resources of type strDefType in this app's
        // package, so eFILE_BOARD with "raw" searches for raw/bin_nclient_002. Android returns 0
        // when no such resource exists.
        int nResId = context.getResources().getIdentifier( strTmpFileName, strDefType, context.getPackageName());

        // ストリームを開く
        String[] strBuf = null;
        InputStream inputStream = null;
        try {
            inputStream = context.getResources().openRawResource( nResId);
            // The buffer is sized by available(), and the whole file is taken in by the single
            // read call below.
            byte[] byBuf = new byte[ inputStream.available()];
            // A read result of -1 means the stream was already at its end, so null is returned,
            // and the finally block still closes the stream.
            if( inputStream.read( byBuf) == -1) {
                return( null);
            }
            // The stream is closed as soon as the bytes are in memory, and the finally block
            // closes it again, which has no effect on a Closeable that is already closed.
            inputStream.close();

            // 文字列の復号
            String strKey1 = "DECRYPTION_KEY_1";
            String strKey2 = "DECRYPTION_KEY_2";
            String strKey3 = "DECRYPTION_KEY_3";
            String strKey4 = "DECRYPTION_KEY_4";
            // The library decryptor receives the four key strings and the raw bytes and returns
            // the plain text as one string.
            String strCryptData = Decryption.DecryptionDataBINFormat( strKey1, strKey2, strKey3, strKey4, byBuf);
            // split takes a regular expression, so the pipe has to be escaped, because an
            // unescaped pipe matches the empty string and would split between every character. For
            // example, "a|b|c" gives three elements, and split drops any trailing empty segments.
            strBuf = strCryptData.split( "\\|");
        }
        catch( IOException e) {}
        finally {
            // An IOException leaves strBuf null, so the caller gets null, and the stream is closed
            // here whether or not anything failed.
            if( inputStream != null) {
                try { inputStream.close(); } catch( IOException e) {}
            }
        }

        // This holds the split segments, or null when reading failed.
        return( strBuf);
    }



    //---------------------------------------------------------------------------
    //  PUBLIC FUNCTIONS
    //---------------------------------------------------------------------------

    /*==========================================================================*/
    /**
     * @brief  実績IDを取得する
     * @param  achievementAchievementIndex 実績インデックス
     * @return 実績ID（見つからない場合はnull）
     */
    /*==========================================================================*/
    public String FindAchievementId( NClientFrameworkDefine.eAchievement achievementAchievementIndex) {

        String strId = null;

        // Each enum constant selects its own field, and the default branch gives null for any
        // constant without a case. A null argument makes the switch throw a NullPointerException.
        switch( achievementAchievementIndex) {
            case eFAIRY:
                strId = m_strIdAchievementFairy;
                break;

            case eBERSERKER:
                strId = m_strIdAchievementBerserker;
                break;

            case eVALKYRIE:
                strId = m_strIdAchievementValkyrie;
                break;

            case eTEMPEST_SURVIVOR:
                strId = m_strIdAchievementTempestSurvivor;
                break;

            case eINFINITE_AMMO:
                strId = m_strIdAchievementInfiniteAmmo;
                break;

            default:
                strId = null;
                break;
        }
        // Null here means either a constant with no case or a field that has not been loaded yet,
        // and in both cases DecryptionNClient is skipped.
        if( strId == null) { return( null); }

        // DecryptionNClient returns its input, so the result is the stored field itself.
        String strDecrypId = DecryptionNClient( strId);

        return( strDecrypId);
    }



    /*==========================================================================*/
    /**
     * @brief  ランキングIDを取得する
     * @param  boardMode ボードモード
     * @return ボードID（見つからない場合はnull）
     */
    /*==========================================================================*/
    public String FindBoardId( NClientFrameworkDefine.eBoard boardMode) {

        String strId = null;

        // This uses the same mapping scheme as FindAchievementId, applied to the six board fields.
        switch( boardMode) {
            case eSTORY_EASY:
                strId = m_strIdBoardStoryEasy;
                break;

            case eSTORY_NORMAL:
                strId = m_strIdBoardStoryNormal;
                break;

            case eSTORY_HARD:
                strId = m_strIdBoardStoryHard;
                break;

            case eARCADE_EASY:
                strId = m_strIdBoardArcadeEasy;
                break;

            case eARCADE_NORMAL:
                strId = m_strIdBoardArcadeNormal;
                break;

            case eARCADE_HARD:
                strId = m_strIdBoardArcadeHard;
                break;

            default:
                strId = null;
                break;
        }
        if( strId == null) { return( null); }

        String strDecrypId = DecryptionNClient( strId);

        return( strDecrypId);
    }



    //---------------------------------------------------------------------------
    //  PRIVATE FUNCTIONS
    //---------------------------------------------------------------------------

    /*==========================================================================*/
    /**
     * @brief  IDを復号する（現状は入力をそのまま返す）
     * @param  String strSrc 対象のID
     * @return 復号後の文字列
     */
    /*==========================================================================*/
    private String DecryptionNClient( String strSrc) {

        // The input is returned as it is, yet both Find methods still route their IDs through
        // here.
        String strDecrypt = strSrc;

        return( strDecrypt);
    }

}
