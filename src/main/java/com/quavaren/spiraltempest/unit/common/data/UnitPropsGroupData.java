/*
 * Reads one prop group entry of a unit from the token array: a group tag and a file name. It then
 * creates a PropsGroupData, initializes it and loads it from that file with the passed context,
 * path, managers and random source. Only a FACE group goes on to read a node count and that many
 * UnitPropsNodeData entries, each advancing the shared read index by its own two tokens. Terminate
 * tears these down, first the group data and then each node, stopping at the first failure. Group
 * tag strings and the eTAG_GROUP_ constants correspond by array position.
 */
package com.quavaren.spiraltempest.unit.common.data;

import android.content.Context;

import com.quavaren.library.audio.Audio2DManager;
import com.quavaren.library.graphic3d.mesh.MeshManager;
import com.quavaren.library.graphic3d.shader.ShaderManager;
import com.quavaren.library.graphic3d.texture.TextureManager;
import com.quavaren.library.particle.ParticleManager;
import com.quavaren.library.utilities.UtilRandom;
import com.quavaren.spiraltempest.common.GameObjectData;
import com.quavaren.spiraltempest.props.group.data.PropsGroupData;

/**
 * ユニット プロップグループデータ
 */
public class UnitPropsGroupData extends GameObjectData {

    //----------------------------------------------------
    // define
    //----------------------------------------------------
    /** 識別ID 不明 */
    public static final int eTAG_GROUP_UNKNOWN                  = -1;
    /** 識別ID メッシュ */
    /** 識別ID 胴体 */
    public static final int eTAG_GROUP_BODY                     = 0;
    /** 識別ID 顔 */
    public static final int eTAG_GROUP_FACE                     = 1;
    /** 識別ID 髪 */
    public static final int eTAG_GROUP_HAIR                     = 2;
    /** 識別ID フォースリアクタ1種 */
    public static final int eTAG_GROUP_FORCE_REACTOR_SINGLE     = 3;
    /** 識別ID フォースリアクタ2種*/
    public static final int eTAG_GROUP_FORCE_REACTOR_DOUBLE     = 4;
    /** 識別ID フォースリアクタ3種 */
    public static final int eTAG_GROUP_FORCE_REACTOR_TRIPPLE    = 5;
    /** 識別ID シールド */
    public static final int eTAG_GROUP_SHIELD                   = 6;
    /** 識別ID 1次武器 銃 */
    public static final int eTAG_GROUP_WEAPON_PRIMARY_GUN       = 7;
    /** 識別ID 2次武器 銃 */
    public static final int eTAG_GROUP_WEAPON_SECONDARY_GUN     = 8;
    /** 識別ID 近接武器 */
    public static final int eTAG_GROUP_WEAPON_MELEE             = 9;
    /** 識別ID 砲身 */
    public static final int eTAG_GROUP_WEAPON_FORCE_CANNON      = 10;
    /** 識別ID ダミー武器 */
    public static final int eTAG_GROUP_WEAPON_DUMMY             = 11;
    /** 識別ID ドレスハーフズボン */
    public static final int eTAG_GROUP_DRESS_SHORTS             = 12;
    /** 識別ID ドレススカート */
    public static final int eTAG_GROUP_DRESS_SKIRT              = 13;
    /** 識別ID ドレスシャツ */
    public static final int eTAG_GROUP_DRESS_SHIRTS             = 14;
    /** 識別ID ドレスタイ */
    public static final int eTAG_GROUP_DRESS_TIE                = 15;
    /** 識別ID ドレスジャケット */
    public static final int eTAG_GROUP_DRESS_JACKET             = 16;
    /** 識別ID ドレスソックス */
    public static final int eTAG_GROUP_DRESS_SOCKS              = 17;
    /** 識別ID ドレスシューズ */
    public static final int eTAG_GROUP_DRESS_SHOES              = 18;
    /** 識別ID ドレスプロテクタ */
    public static final int eTAG_GROUP_DRESS_PROTECTOR          = 19;
    /** 識別ID ドレスグローブ */
    public static final int eTAG_GROUP_DRESS_GLOVE              = 20;

    //----------------------------------------------------
    // instance
    //----------------------------------------------------
    /** プロップグループ識別ID */
    protected int                   m_iPropsGroupTagId  = -1;

    /**
     * File name token from the data, passed with strPath to PropsGroupData.Load; Initialize sets
     * it to an empty string, while Terminate sets it to null.
     */
    protected String                m_strFileName       = "";
    /** プロップ グループデータ */
    protected PropsGroupData        m_kPropsGroupData   = null;

    /** 表情ノード数 */
    protected int                   m_iPropsNodeNumbers    = 0;
    /** 表情ノードデータ */
    protected UnitPropsNodeData[]   m_akPropsNode          = null;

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
        // Drops the group data and node array without calling Terminate on them; only Terminate
        // does that.
        m_iPropsGroupTagId      = -1;
        m_strFileName       = "";
        m_kPropsGroupData       = null;
        m_iPropsNodeNumbers    = 0;
        m_akPropsNode          = null;
        return(true);
    }

    /**
     * 終了
     * 
     * @return 結果 true=正常 false=異常
     */
    @Override
    public boolean  Terminate() {
        // Returns false as soon as a child's Terminate fails. The failing child and everything
        // after it stay referenced, so a second call retries them.
        m_iPropsGroupTagId = -1;
        m_strFileName      = null;
        if( null != m_kPropsGroupData ) {
            if( !m_kPropsGroupData.Terminate() ) {
                return( false );
            }
            m_kPropsGroupData = null;
        }

        // The count guards the loop, which relies on the array being allocated whenever the count
        // is non-zero, as Load does.
        if( 0 != m_iPropsNodeNumbers ) {
            for( int iLoop = 0; iLoop < m_iPropsNodeNumbers; iLoop++ ) {
                // The null check lets slots left empty by a failed Load, or cleared by an earlier
                // failed Terminate, pass without error.
                if( null != m_akPropsNode[iLoop] && !m_akPropsNode[iLoop].Terminate() ) {
                    return( false );
                }
                m_akPropsNode[iLoop] = null;
            }
            m_iPropsNodeNumbers    = 0;
            m_akPropsNode          = null;
        }

        return(true);
    }

    /**
     * 読み込み
     * 
     * @param       kContext            コンテキスト
     * @param       strBuffer           読み込みデータ
     * @param       iReadIndex          読み込み位置
     * @param       kShaderManager      シェーダマネージャ
     * @param       kMeshManager        メッシュマネージャ
     * @param       kTextureManager     テクスチャマネージャ
     * @param       kParticleManager    パーティクルマネージャ
     * @param       strPath             パス
     * 
     * @return      値               読み込み位置
     * */
    int Load(String[] strBuffer, int iReadIndex,
                                Context kContext, String strPath,
                                ShaderManager kShaderManager, MeshManager kMeshManager, TextureManager kTextureManager,
                                ParticleManager kParticleManager, Audio2DManager kAudio2DManager, UtilRandom kRandom) {
        // tag
        iReadIndex++;

        // プロップ グループID
        iReadIndex++;
        // On entry iReadIndex is the last token already consumed. The next one is skipped as a
        // tag, the group tag is read one further on, and the file name comes after that. An
        // unknown tag stores -1 (eTAG_GROUP_UNKNOWN) without stopping the load.
        m_iPropsGroupTagId = TagGroupToId(strBuffer[iReadIndex]);

        // ファイル名
        iReadIndex++;
        m_strFileName = strBuffer[iReadIndex];

        // A new PropsGroupData replaces any earlier one without terminating it.
        m_kPropsGroupData = new PropsGroupData();

        // init
        if( !m_kPropsGroupData.Initialize() ) {
            // -1 signals failure to the caller in place of an index. m_kPropsGroupData is already
            // assigned by then, so Terminate still reaches it.
            return( -1 );
        }

        if( !m_kPropsGroupData.Load(kContext, m_strFileName, strPath,
                                         kShaderManager, kMeshManager,
                                         kTextureManager, kParticleManager,
                                         kAudio2DManager, kRandom)) {
            return( -1 );
        }

        // Only FACE groups carry a node list; for other groups the returned index is the file
        // name's, three past the entry index.
        if( m_iPropsGroupTagId == eTAG_GROUP_FACE ) {
            // プロップノード数
            iReadIndex++;
            // A count of 0 reads no nodes and leaves the array null. A negative count passes the
            // non-zero test and makes the array allocation throw NegativeArraySizeException.
            m_iPropsNodeNumbers = Integer.parseInt(strBuffer[iReadIndex]);

            if( 0 != m_iPropsNodeNumbers ) {
                // ノードデータ格納領域確保
                m_akPropsNode = new UnitPropsNodeData[m_iPropsNodeNumbers];

                // ノードデータ読み込み
                for(int iLoop = 0; iLoop < m_iPropsNodeNumbers; iLoop++) {
                    UnitPropsNodeData   kNode = new UnitPropsNodeData();

                    // init
                    if( !kNode.Initialize() ) {
                        // Returning here leaves this slot and all later ones null while earlier
                        // nodes stay stored, which Terminate's null check tolerates.
                        return( -1 );
                    }

                    // Each node advances the shared index by two (its tag and file name) and
                    // returns the last one consumed. Example: entry 0 gives skipped tag 1, "FACE"
                    // at 2, file at 3, count "2" at 4, then nodes at 5 to 6 and 7 to 8, and Load
                    // returns 8.
                    iReadIndex = kNode.Load(strBuffer, iReadIndex, kContext, strPath,
                                        kShaderManager, kMeshManager, kTextureManager, kParticleManager,
                                        kAudio2DManager, kRandom);

                    m_akPropsNode[iLoop] = kNode;
                }
            }
        }

        return( iReadIndex );
    }

    /**
     * 識別文字列 -> グループ型変換
     * 
     * @param       strTag      識別文字列
     * 
     * @return      値       グループ型
     * 
     * @note        識別文字列
     *                  BODY, FACE, HAIR
     *                  FORCE REACTOR SINGLE, FORCE REACTOR DOUBLE, FORCE REACTOR TRIPPLE,
     *                  SHIELD
     *                  PRIMARY WEAPON GUN, SECONDARY WEAPON GUN, MELEE WEAPON,
     *                  FORCE CANNON WEAPON, DUMMY WEAPON
     *                  DRESS SHORTS, DRESS SKIRT, DRESS SHIRTS, DRESS TIE, DRESS JACKET,
     *                  DRESS SOCKS, DRESS SHOES, DRESS PROTECTOR, DRESS GLOVE
     */
    public static int   TagGroupToId(String strTag) {
        // Exact, case-sensitive linear search. The position found is the matching eTAG_GROUP_
        // value, e.g. "SHIELD" gives 6 and "DRESS GLOVE" gives 20. A null tag throws
        // NullPointerException at compareTo.
        String  strGroup[] = {
                "BODY",
                "FACE",
                "HAIR",
                "FORCE REACTOR SINGLE",
                "FORCE REACTOR DOUBLE",
                "FORCE REACTOR TRIPPLE",
                "SHIELD",
                "PRIMARY WEAPON GUN",
                "SECONDARY WEAPON GUN",
                "MELEE WEAPON",
                "FORCE CANNON WEAPON",
                "DUMMY WEAPON",
                "DRESS SHORTS",
                "DRESS SKIRT",
                "DRESS SHIRTS",
                "DRESS TIE",
                "DRESS JACKET",
                "DRESS SOCKS",
                "DRESS SHOES",
                "DRESS PROTECTOR",
                "DRESS GLOVE"
        };

        for(int iLoop = 0, iNumbers = strGroup.length; iLoop < iNumbers; iLoop++) {
            if(0 == strTag.compareTo(strGroup[iLoop])) {
                return(iLoop);
            }
        }

        // -1 is the same value as eTAG_GROUP_UNKNOWN.
        return(-1);
    }

    /**
     * グループ型 -> 識別文字列変換
     * 
     * @param       iGroup      グループ型
     * 
     * @return      値       グループ文字列
     */
    public static String    IdToTagGroup(int iGroup) {
        String  strGroup[] = {
                "BODY",
                "FACE",
                "HAIR",
                "FORCE REACTOR SINGLE",
                "FORCE REACTOR DOUBLE",
                "FORCE REACTOR TRIPPLE",
                "SHIELD",
                "PRIMARY WEAPON GUN",
                "SECONDARY WEAPON GUN",
                "MELEE WEAPON",
                "FORCE CANNON WEAPON",
                "DUMMY WEAPON",
                "DRESS SHORTS",
                "DRESS SKIRT",
                "DRESS SHIRTS",
                "DRESS TIE",
                "DRESS JACKET",
                "DRESS SOCKS",
                "DRESS SHOES",
                "DRESS PROTECTOR",
                "DRESS GLOVE"
        };

        // No range check is made: -1 or anything above 20 throws ArrayIndexOutOfBoundsException.
        return(strGroup[iGroup]);
    }

    /**
     * グループIDの取得
     * 
     * @return  グループIDの取得
     */
    public int  GetPropsGroupTagId() {
        return(m_iPropsGroupTagId);
    }

    /**
     * ファイル名の取得
     * 
     * @return          ファイル名取得
     */
    public String   GetFileName() {
        return( m_strFileName );
    }

    /**
     * プロップグループデータ取得
     * 
     * @return      グループデータ
     */
    public PropsGroupData   GetPropsGroupData() {
        return(m_kPropsGroupData);
    }

    /**
     * プロップノード数取得
     * 
     * @return      ノード数
     */
    public int  GetPropsNodeNumbers() {
        return(m_iPropsNodeNumbers);
    }

    /**
     * プロップノードデータ取得
     * 
     * @param       iIndex      インデックス
     * 
     * @return      ノードデータ
     */
    public UnitPropsNodeData    GetPropsNode(int iIndex) {
        // m_akPropsNode is null unless this is a FACE group with a non-zero count, so calling this
        // in any other case throws NullPointerException. Check GetPropsNodeNumbers first; an index
        // at or past it throws ArrayIndexOutOfBoundsException.
        return(m_akPropsNode[iIndex]);
    }

    /**
     * 名前取得
     */
    @Override
    public String   GetDataName() {
        // Always null.
        return(null);
    }
}
