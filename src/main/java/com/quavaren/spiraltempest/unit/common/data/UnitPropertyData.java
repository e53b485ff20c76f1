/*
 * Holds a unit's property values: skin diffuse colour, score points, HP, movement acceleration,
 * dash speed maximum and a set of named sound file entries. Load parses them from a pre-split
 * array of string tokens by walking one read index through fixed positions, then hands that index
 * to LoadSound for the variable-length sound list. LoadSound matches each sound entry by its tag
 * text through TagSoundToId, whose array order must stay aligned with the eSOUND_ constants.
 * Initialize and Terminate return most fields to their defaults. The getters expose whatever the
 * last Load stored, so before Load they give zeros, nulls or the acceleration defaults.
 */
package com.quavaren.spiraltempest.unit.common.data;

import com.quavaren.library.audio.Audio2DManager;
import com.quavaren.library.utilities.UtilRandom;
import com.quavaren.spiraltempest.common.GameObjectData;

/**
 * ユニットのプロパティデータ
 * 
 * サウンドデータはリスト形式
 * サウンドファイル数、パス、ファイル名
 * を設定
 * 
 * パス+ファイル名でサウンドファイルを
 * 読み込むので、最後のスラッシュは忘れずに
 * 
 * (例) asset/sound/ -> asset フォルダの中にsoundフォルダ
 * 
 * サウンドファイル数はファイル名の数で
 * 読み込む
 * 
 */
public class UnitPropertyData extends GameObjectData {

    //----------------------------------------------------
    // define
    //----------------------------------------------------
    /** 移動 */
    public static final int     eSOUND_MOVE_001= 0;
    /**
     * The eSOUND_ values double as positions in the tag arrays of TagSoundToId and IdToTagSound,
     * so "MOVE 002" maps to 1. Inserting or reordering a constant without changing both arrays
     * makes LoadSound store file names in the wrong fields.
     */
    public static final int     eSOUND_MOVE_002= 1;
    public static final int     eSOUND_MOVE_003= 2;
    /** ダッシュ */
    public static final int     eSOUND_DASH_001= 3;
    public static final int     eSOUND_DASH_002= 4;
    public static final int     eSOUND_DASH_003= 5;
    /** シールド */
    public static final int     eSOUND_SHIELD_ON        = 6;
    public static final int     eSOUND_SHIELD_OFF       = 7;
    public static final int     eSOUND_SHIELD_PROGRESS  = 8;
    public static final int     eSOUND_SHIELD_BREAK     = 9;
    /** 近接武器 */
    public static final int     eSOUND_MELEE_SUCCESS    = 10;
    public static final int     eSOUND_MELEE_FAIL       = 11;
    /** ダメージ(HP) */
    public static final int     eSOUND_DAMAGE_001       = 12;
    public static final int     eSOUND_DAMAGE_002       = 13;
    public static final int     eSOUND_DAMAGE_003       = 14;
    /** 仮死状態 */
    public static final int     eSOUND_DEAD_001         = 15;
    public static final int     eSOUND_DEAD_002         = 16;
    public static final int     eSOUND_DEAD_003         = 17;
    /** 移動 加速速度デフォルト */
    protected static final float eMOVE_ACCEL_SPEED_DEFAULT = 0.1f;
    /** 移動 加速速度最大 */
    protected static final float eMOVE_ACCEL_SPEED_MAXIMUM = 0.3f;

    //----------------------------------------------------
    // instance
    //----------------------------------------------------
    /** 2Dオーディオマネージャ */
    protected Audio2DManager    m_kAudio2DManager       = null;
    /** 乱数 */
    UtilRandom                  m_kRandom               = null;

    /** ディフューズ色 R */
    protected int               m_iDiffuseSkinR         = 0;
    /** ディフューズ色 G */
    protected int               m_iDiffuseSkinG         = 0;
    /** ディフューズ色 B */
    protected int               m_iDiffuseSkinB         = 0;
    /** スコアポイント */
    protected long              m_iScore                = 0;

    /** HP最大値 */
    protected int               m_iHpMaximum            = 0;
    /** HP */
    protected int               m_iHp                   = 0;

    /** 移動 初期速度 */
    protected float             m_fMoveAccelSpeedDefault    = eMOVE_ACCEL_SPEED_DEFAULT;
    /** 移動 最大速度 */
    protected float             m_fMoveAccelSpeedMaximum    = eMOVE_ACCEL_SPEED_MAXIMUM;
    /**
     * Dash speed limit. It starts at 1.0f and Load overwrites it from the token after the
     * acceleration maximum's following tag. It is not among the fields Initialize or Terminate
     * reset, so it keeps the last loaded value.
     */
    protected float         m_fDashSpeedMaximum = 1.0f;

    /** サウンドファイル数 */
    protected int               m_iSoundNumbers         = 0;
    /** サウンドファイルパス */
    protected String            m_strSoundPath          = null;
    /** サウンドファイル名 移動 001 */
    protected String            m_strSoundMove_001  = null;
    /** サウンドファイル名 移動 002 */
    protected String            m_strSoundMove_002  = null;
    /** サウンドファイル名 移動 003 */
    protected String            m_strSoundMove_003  = null;
    /** サウンドファイル名 ダッシュ 001 */
    protected String            m_strSoundDash_001  = null;
    /** サウンドファイル名 ダッシュ 002 */
    protected String            m_strSoundDash_002  = null;
    /** サウンドファイル名 ダッシュ 003 */
    protected String            m_strSoundDash_003  = null;
    /** サウンドファイル名 シールド 起動 */
    protected String            m_strSoundShieldOn          = null;
    /** サウンドファイル名 シールド 停止 */
    protected String            m_strSoundShieldOff         = null;
    /** サウンドファイル名 シールド 経過 */
    protected String            m_strSoundShieldProgress    = null;
    /** サウンドファイル名 シールド 破壊 */
    protected String            m_strSoundShieldBreak       = null;
    /** サウンドファイル名 近接攻撃成功 */
    protected String            m_strSoundMeleeSuccess  = null;
    /** サウンドファイル名 近接攻撃失敗 */
    protected String            m_strSoundMeleeFail     = null;
    /** サウンドファイル名 ダメージ 001 */
    protected String            m_strSoundDamage_001    = null;
    /** サウンドファイル名 ダメージ 002 */
    protected String            m_strSoundDamage_002    = null;
    /** サウンドファイル名 ダメージ 003 */
    protected String            m_strSoundDamage_003    = null;
    /** サウンドファイル名 仮死状態 001 */
    protected String            m_strSoundDead_001  = null;
    /** サウンドファイル名 仮死状態 002 */
    protected String            m_strSoundDead_002  = null;
    /** サウンドファイル名 仮死状態 003 */
    protected String            m_strSoundDead_003  = null;

    //----------------------------------------------------
    // public method
    //----------------------------------------------------
    /**
     * 初期化
     * 
     * @return 結果 true=正常 false=異常
     */
    @Override
    public boolean  Initialize() {
        // Resets every field except m_fDashSpeedMaximum to its declared default; the manager and
        // random references are only dropped, with no method called on them.
        m_kAudio2DManager      = null;
        m_kRandom              = null;
        m_iDiffuseSkinR         = 0;
        m_iDiffuseSkinG         = 0;
        m_iDiffuseSkinB         = 0;
        m_iScore                = 0;
        m_iHpMaximum            = 0;
        m_iHp                   = 0;

        // The acceleration pair goes back to the class constants rather than zero, so
        // GetMoveAccelSpeedDefault and GetMoveAccelSpeedMaximum return 0.1f and 0.3f before any
        // Load.
        m_fMoveAccelSpeedDefault    = eMOVE_ACCEL_SPEED_DEFAULT;
        m_fMoveAccelSpeedMaximum    = eMOVE_ACCEL_SPEED_MAXIMUM;

        // With the count at zero and every name null, each sound getter returns null until
        // LoadSound runs again.
        m_iSoundNumbers                 = 0;
        m_strSoundPath                  = null;
        m_strSoundMove_001          = null;
        m_strSoundMove_002          = null;
        m_strSoundMove_003          = null;
        m_strSoundDash_001          = null;
        m_strSoundDash_002          = null;
        m_strSoundDash_003          = null;
        m_strSoundShieldOn          = null;
        m_strSoundShieldOff         = null;
        m_strSoundShieldProgress    = null;
        m_strSoundShieldBreak       = null;
        m_strSoundMeleeSuccess  = null;
        m_strSoundMeleeFail     = null;
        m_strSoundDamage_001    = null;
        m_strSoundDamage_002    = null;
        m_strSoundDamage_003    = null;
        m_strSoundDead_001  = null;
        m_strSoundDead_002  = null;
        m_strSoundDead_003  = null;

        // Nothing in this method can fail, so the result is always true.
        return(true);
    }

    /**
     * 終了
     * 
     * @return 結果 true=正常 false=異常
     */
    @Override
    public boolean  Terminate() {
        // Performs the same reset as Initialize, field for field, likewise leaves
        // m_fDashSpeedMaximum as it is, and always returns true.
        m_kAudio2DManager      = null;
        m_kRandom              = null;
        m_iDiffuseSkinR         = 0;
        m_iDiffuseSkinG         = 0;
        m_iDiffuseSkinB         = 0;
        m_iScore                = 0;
        m_iHpMaximum            = 0;
        m_iHp                   = 0;

        m_fMoveAccelSpeedDefault    = eMOVE_ACCEL_SPEED_DEFAULT;
        m_fMoveAccelSpeedMaximum    = eMOVE_ACCEL_SPEED_MAXIMUM;

        m_iSoundNumbers         = 0;
        m_strSoundPath              = null;
        m_strSoundMove_001      = null;
        m_strSoundMove_002      = null;
        m_strSoundMove_003      = null;
        m_strSoundDash_001      = null;
        m_strSoundDash_002      = null;
        m_strSoundDash_003      = null;
        m_strSoundShieldOn      = null;
        m_strSoundShieldOff     = null;
        m_strSoundShieldProgress    = null;
        m_strSoundShieldBreak       = null;
        m_strSoundMeleeSuccess  = null;
        m_strSoundMeleeFail     = null;
        m_strSoundDamage_001        = null;
        m_strSoundDamage_002        = null;
        m_strSoundDamage_003        = null;
        m_strSoundDead_001      = null;
        m_strSoundDead_002      = null;
        m_strSoundDead_003      = null;

        return(true);
    }

    /**
     * 読み込み
     * 
     * @param       strBuffer       格納データ
     * @param       iReadIndex      読み込み位置
     * 
     * @return      iReadIndex      読み込み位置
     * */
    protected   int Load(String[] strBuffer, int iReadIndex, Audio2DManager kAudio2D, UtilRandom kRandom) {
        // On entry iReadIndex points at the block's own tag token, and the token after it is
        // skipped as the opening brace. From then on each value is read at the current index and
        // passed, with one tag token skipped before every value after B. Tokens run tag, {, R, G,
        // B, tag, score, tag, HP max, tag, HP, tag, accel default, tag, accel max, tag, dash
        // speed, so with entry index 0 the dash speed sits at 16.
        m_kAudio2DManager   = kAudio2D;
        // Both references are kept as given and handed back unchanged by GetAudio2DManager and
        // GetRandom.
        m_kRandom           = kRandom;

        // tag
        iReadIndex++;

        // { 
        iReadIndex++;

        // Diffuse SkinR
        m_iDiffuseSkinR = Integer.parseInt(strBuffer[iReadIndex]);
        // parseInt throws NumberFormatException on a token that is not an integer, and indexing
        // throws ArrayIndexOutOfBoundsException when the data ends early. Neither is caught here,
        // so a malformed block ends Load with the fields read so far already overwritten.
        iReadIndex++;

        // Diffuse SkinG
        m_iDiffuseSkinG = Integer.parseInt(strBuffer[iReadIndex]);
        iReadIndex++;

        // Diffuse SkinB
        m_iDiffuseSkinB = Integer.parseInt(strBuffer[iReadIndex]);
        iReadIndex++;

        // tag
        iReadIndex++;

        // Score
        m_iScore = Long.parseLong(strBuffer[iReadIndex]);
        // Score is parsed as a long to match its field, so values beyond the int range are
        // accepted.
        iReadIndex++;

        // tag
        iReadIndex++;

        // HP Maximum
        m_iHpMaximum = Integer.parseInt(strBuffer[iReadIndex]);
        iReadIndex++;

        // tag
        iReadIndex++;

        // Now HP
        m_iHp = Integer.parseInt(strBuffer[iReadIndex]);
        // Current HP is taken as written and is not compared with the maximum read just before it.
        iReadIndex++;

        // tag
        iReadIndex++;

        // 移動 加速速度デフォルト
        m_fMoveAccelSpeedDefault = Float.parseFloat(strBuffer[iReadIndex]);
        iReadIndex++;

        // tag
        iReadIndex++;

        // 移動 加速速度最大
        m_fMoveAccelSpeedMaximum = Float.parseFloat(strBuffer[iReadIndex]);
        // Neither acceleration value is checked against the other or against the class constants;
        // the file's numbers replace the defaults outright.
        iReadIndex++;

        //ダッシュ
         iReadIndex++;

         // Unlike the values above, the index is not advanced after the dash speed, so it still
         // points at that token when LoadSound starts. LoadSound's first step moves past it and
         // its second skips the next token, so the sound count is read two places after the dash
         // speed (16 to 18 in the example).
         m_fDashSpeedMaximum = Float.parseFloat(strBuffer[iReadIndex]);

         // サウンド
        iReadIndex  = LoadSound(strBuffer, iReadIndex);

        // Returns LoadSound's result, which is the index of the last token consumed rather than
        // the next unread one, so a caller must step forward before reading further.
        return(iReadIndex);
    }

    /**
     * サウンド読み込み
     * 
     * @param       strBuffer       格納データ
     * @param       iReadIndex      読み込み位置
     * 
     * @return      iReadIndex      読み込み位置
     * */
    protected   int LoadSound(String[] strBuffer, int iReadIndex) {
        // tag
        iReadIndex++;

        // { 
        iReadIndex++;

        // サウンドファイル数
        m_iSoundNumbers = Integer.parseInt(strBuffer[iReadIndex]);
        // The count sits two tokens after the entry index. Then come one skipped tag and the path,
        // and after them three tokens for each sound: a skipped tag, the ID tag and the file name.
        iReadIndex++;

        // tag
        iReadIndex++;

        // サウンドファイルパス
        m_strSoundPath = strBuffer[iReadIndex];
        // The path is stored unchanged, with no separator added, so the data must already end it
        // with a slash.
        iReadIndex++;

        // サウンドファイル番号取得
        for(int iLoop = 0; iLoop < m_iSoundNumbers; iLoop++) {
            // tag
            iReadIndex++;

            // サウンドファイルID
            int iSoundId = TagSoundToId(strBuffer[iReadIndex]);

            // The loop runs exactly m_iSoundNumbers times whatever tags it meets, so the count in
            // the data must match the number of entries or later tokens are misread. A count of
            // zero or less skips the loop entirely.
            iReadIndex++;

            // サウンドファイル
            switch(iSoundId) {
            // An unknown tag gives -1, which matches no case, so its file name is passed over but
            // still consumed. A tag that appears twice leaves the later file name in the field.
            case eSOUND_MOVE_001:
                m_strSoundMove_001 = strBuffer[iReadIndex];
                break;
            case eSOUND_MOVE_002:
                m_strSoundMove_002 = strBuffer[iReadIndex];
                break;
            case eSOUND_MOVE_003:
                m_strSoundMove_003 = strBuffer[iReadIndex];
                break;
            case eSOUND_DASH_001:
                m_strSoundDash_001 = strBuffer[iReadIndex];
                break;
            case eSOUND_DASH_002:
                m_strSoundDash_002 = strBuffer[iReadIndex];
                break;
            case eSOUND_DASH_003:
                m_strSoundDash_003 = strBuffer[iReadIndex];
                break;
            case eSOUND_SHIELD_ON:
                m_strSoundShieldOn = strBuffer[iReadIndex];
                break;
            case eSOUND_SHIELD_OFF:
                m_strSoundShieldOff = strBuffer[iReadIndex];
                break;
            case eSOUND_SHIELD_PROGRESS:
                m_strSoundShieldProgress = strBuffer[iReadIndex];
                break;
            case eSOUND_SHIELD_BREAK:
                m_strSoundShieldBreak = strBuffer[iReadIndex];
                break;
            case eSOUND_MELEE_SUCCESS:
                m_strSoundMeleeSuccess = strBuffer[iReadIndex];
                break;
            case eSOUND_MELEE_FAIL:
                m_strSoundMeleeFail = strBuffer[iReadIndex];
                break;
            case eSOUND_DAMAGE_001:
                m_strSoundDamage_001 = strBuffer[iReadIndex];
                break;
            case eSOUND_DAMAGE_002:
                m_strSoundDamage_002 = strBuffer[iReadIndex];
                break;
            case eSOUND_DAMAGE_003:
                m_strSoundDamage_003 = strBuffer[iReadIndex];
                break;
            case eSOUND_DEAD_001:
                m_strSoundDead_001 = strBuffer[iReadIndex];
                break;
            case eSOUND_DEAD_002:
                m_strSoundDead_002 = strBuffer[iReadIndex];
                break;
            case eSOUND_DEAD_003:
                m_strSoundDead_003 = strBuffer[iReadIndex];
                break;
            }

            // Example: entry index 10, count "2" at 12, path at 14, entries at 15 to 17 and 18 to
            // 20; the loop ends with the index at 21. The return below subtracts one, giving 20,
            // the last file name; with a count of 0 it gives 14, the path.
            iReadIndex++;
        }

        // 最後に読み込んだ位置を返す
        return(iReadIndex - 1);
    }

    /**
     * サウンドID取得
     * 
     * @params      strTag      識別文字列
     * 
     * @return      サウンドID
     * 
     * @note        識別文字列
     *                  MOVE 001, MOVE 002, MOVE 003
     *                  DASH 001, DASH 002, DASH 003
     *                  SHIELD ON, SHIELD OFF
     *                  SHIELD PROGRESS, SHIELD BREAK
     *                  MELEE SUCCESS, MELEE FAIL
     *                  DAMAGE 001, DAMAGE 002, DAMAGE 003
     *                  DEAD 001, DEAD 002, DEAD 003
     */
    protected int   TagSoundToId(String strTag) {
        // Linear search over a list rebuilt on every call. compareTo returning 0 means an exact,
        // case-sensitive match, and the position found is the matching eSOUND_ value, e.g. "SHIELD
        // ON" gives 6.
        String  strTagList[] = {
                "MOVE 001",
                "MOVE 002",
                "MOVE 003",
                "DASH 001",
                "DASH 002",
                "DASH 003",
                "SHIELD ON",
                "SHIELD OFF",
                "SHIELD PROGRESS",
                "SHIELD BREAK",
                "MELEE SUCCESS",
                "MELEE FAIL",
                "DAMAGE 001",
                "DAMAGE 002",
                "DAMAGE 003",
                "DEAD 001",
                "DEAD 002",
                "DEAD 003"
        };

        for(int iLoop = 0, iNumbers = strTagList.length; iLoop < iNumbers; iLoop++) {
            // A null tag throws NullPointerException here, since compareTo is called on it.
            if(0 == strTag.compareTo(strTagList[iLoop])) {
                return(iLoop);
            }
        }

        // -1 when nothing matches, such as "shield on" in lower case or a tag with extra spaces.
        return(-1);
    }

    /**
     * サウンドID -> タグ
     * 
     * @params      iTagId      サウンドID
     * 
     * @return      識別文字列
     * 
     * @note        識別文字列
     *                  MOVE 001, MOVE 002, MOVE 003
     *                  DASH 001, DASH 002, DASH 003
     *                  SHIELD ON, SHIELD OFF
     *                  SHIELD PROGRESS, SHIELD BREAK
     *                  MELEE SUCCESS, MELEE FAIL
     *                  DAMAGE 001, DAMAGE 002, DAMAGE 003
     *                  DEAD 001, DEAD 002, DEAD 003
     */
    public static String    IdToTagSound(int iTagId) {
        // Inverse of TagSoundToId over the same list, so IdToTagSound(eSOUND_DEAD_003) returns
        // "DEAD 003".
        String  strTagList[] = {
                "MOVE 001",
                "MOVE 002",
                "MOVE 003",
                "DASH 001",
                "DASH 002",
                "DASH 003",
                "SHIELD ON",
                "SHIELD OFF",
                "SHIELD PROGRESS",
                "SHIELD BREAK",
                "MELEE SUCCESS",
                "MELEE FAIL",
                "DAMAGE 001",
                "DAMAGE 002",
                "DAMAGE 003",
                "DEAD 001",
                "DEAD 002",
                "DEAD 003"
        };

        // No range check is made. An ID outside 0 to 17, including the -1 that TagSoundToId
        // returns for unknown tags, throws ArrayIndexOutOfBoundsException.
        return(strTagList[iTagId]);
    }

    /**
     * 2Dオーディオマネージャ取得
     * 
     * @return      2Dオーディオマネージャ
     */
    public Audio2DManager   GetAudio2DManager() {
        // Null until Load stores the caller's manager, and null again after Initialize or
        // Terminate.
        return(m_kAudio2DManager);
    }

    /**
     * 乱数取得
     * 
     * @return      乱数
     */
    public UtilRandom   GetRandom() {
        // Null until Load stores the caller's instance, and null again after Initialize or
        // Terminate.
        return(m_kRandom);
    }

    /**
     * ディフューズスキンR取得
     * 
     * @return      ディフューズR
     */
    public int  GetDiffuseSkinR() {
        // Returned exactly as parsed; no range is enforced on the colour components here or in
        // Load.
        return(m_iDiffuseSkinR);
    }

    /**
     * ディフューズスキンG取得
     * 
     * @return      ディフューズG
     */
    public int  GetDiffuseSkinG() {
        return(m_iDiffuseSkinG);
    }

    /**
     * ディフューズスキンB取得
     * 
     * @return      ディフューズB
     */
    public int  GetDiffuseSkinB() {
        return(m_iDiffuseSkinB);
    }

    /**
     * スコアポイント取得
     * 
     * @return      スコア
     */
    public long GetScore() {
        return(m_iScore);
    }

    /**
     * HP最大値取得
     * 
     * @return      HP最大値
     */
    public int  GetHpMaximum() {
        return(m_iHpMaximum);
    }

    /**
     * HP取得
     * 
     * @return      HP
     */
    public int  GetHp() {
        // Not clamped to GetHpMaximum; it is whatever the data held.
        return(m_iHp);
    }

    /**
     * 移動 加速速度デフォルト取得
     * 
     * @return      加速速度
     */
    public float    GetMoveAccelSpeedDefault() {
        return(m_fMoveAccelSpeedDefault);
    }

    /**
     * 移動 加速速度最大取得
     * 
     * @return      加速速度最大
     */
    public float    GetMoveAccelSpeedMaximum() {
        return(m_fMoveAccelSpeedMaximum);
    }

    public float    GetDashSpeedMaximum() {
        // Unlike the other loaded values this survives Initialize and Terminate, so it returns
        // 1.0f only until the first Load.
        return( m_fDashSpeedMaximum );
    }

    /**
     * サウンドファイル数取得
     * 
     * @return      サウンドファイル数
     */
    public int  GetSoundNumbers() {
        // The count declared in the data, which can exceed the number of non-null sound names when
        // tags were unknown or repeated.
        return(m_iSoundNumbers);
    }

    /**
     * サウンドファイルパス
     * 
     * @return      サウンドファイルパス
     */
    public String   GetSoundPath() {
        // The path token exactly as loaded; null before LoadSound and after Initialize or
        // Terminate.
        return(m_strSoundPath);
    }

    /**
     * サウンドファイル名取得 移動 001
     * 
     * @return      サウンドファイル名
     */
    public String   GetSoundMove_001() {
        // Null unless a "MOVE 001" entry appeared in the loaded sound list; each sound getter
        // below behaves the same for its own tag.
        return(m_strSoundMove_001);
    }

    /**
     * サウンドファイル名取得 移動 002
     * 
     * @return      サウンドファイル名
     */
    public String   GetSoundMove_002() {
        return(m_strSoundMove_002);
    }

    /**
     * サウンドファイル名取得 移動 003
     * 
     * @return      サウンドファイル名
     */
    public String   GetSoundMove_003() {
        return(m_strSoundMove_003);
    }

    /**
     * サウンドファイル名取得 ダッシュ 001
     * 
     * @return      サウンドファイル名
     */
    public String   GetSoundDash_001() {
        return(m_strSoundDash_001);
    }

    /**
     * サウンドファイル名取得 ダッシュ 002
     * 
     * @return      サウンドファイル名
     */
    public String   GetSoundDash_002() {
        return(m_strSoundDash_002);
    }

    /**
     * サウンドファイル名取得 ダッシュ 003
     * 
     * @return      サウンドファイル名
     */
    public String   GetSoundDash_003() {
        return(m_strSoundDash_003);
    }

    /**
     * サウンドファイル名取得 シールド 起動
     * 
     * @return      サウンドファイル名
     */
    public String   GetSoundShieldOn() {
        return(m_strSoundShieldOn);
    }

    /**
     * サウンドファイル名取得 シールド 停止
     * 
     * @return      サウンドファイル名
     */
    public String   GetSoundShieldOff() {
        return(m_strSoundShieldOff);
    }

    /**
     * サウンドファイル名取得 シールド 経過
     * 
     * @return      サウンドファイル名
     */
    public String   GetSoundShieldProgress() {
        return(m_strSoundShieldProgress);
    }

    /**
     * サウンドファイル名取得 シールド 破壊
     * 
     * @return      サウンドファイル名
     */
    public String   GetSoundShieldBreak() {
        return(m_strSoundShieldBreak);
    }

    /**
     * サウンドファイル名取得 近接攻撃成功
     * 
     * @return      サウンドファイル名
     */
    public String   GetSoundMeleeSuccess() {
        return(m_strSoundMeleeSuccess);
    }

    /**
     * サウンドファイル名取得 近接攻撃失敗
     * 
     * @return      サウンドファイル名
     */
    public String   GetSoundMeleeFail() {
        return(m_strSoundMeleeFail);
    }

    /**
     * サウンドファイル名取得 ダメージ 001
     * 
     * @return      サウンドファイル名
     */
    public String   GetSoundDamage_001() {
        return(m_strSoundDamage_001);
    }

    /**
     * サウンドファイル名取得 ダメージ 002
     * 
     * @return      サウンドファイル名
     */
    public String   GetSoundDamage_002() {
        return(m_strSoundDamage_002);
    }

    /**
     * サウンドファイル名取得 ダメージ 003
     * 
     * @return      サウンドファイル名
     */
    public String   GetSoundDamage_003() {
        return(m_strSoundDamage_003);
    }

    /**
     * サウンドファイル名取得 仮死状態 001
     * 
     * @return      サウンドファイル名
     */
    public String   GetSoundDead_001() {
        return(m_strSoundDead_001);
    }

    /**
     * サウンドファイル名取得 仮死状態 002
     * 
     * @return      サウンドファイル名
     */
    public String   GetSoundDead_002() {
        return(m_strSoundDead_002);
    }

    /**
     * サウンドファイル名取得 仮死状態 003
     * 
     * @return      サウンドファイル名
     */
    public String   GetSoundDead_003() {
        // Like the other sound names, null after Initialize or Terminate until another Load fills
        // it.
        return(m_strSoundDead_003);
    }

    /**
     * 名前取得
     */
    @Override
    public String   GetDataName() {
        // Always null; this class supplies no data name.
        return(null);
    }
}
