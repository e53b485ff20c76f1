/*
 * Stores one face node entry: an ID resolved from the tag BASE, EYEBRAW, EYE or MOUTH, and a file
 * name. Load reads both from the two tokens after the given index. UnitPropsGroupData creates,
 * initializes and loads one of these per node of a FACE group, passing each returned index on to
 * the next node.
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

/**
 * ユニット プロップノードデータ
 */
public class UnitPropsNodeData extends GameObjectData {

    //----------------------------------------------------
    // define
    //----------------------------------------------------
    /** 識別ID 以下は参考 */
    public static final int eTAG_NODE_FACE_UNKNOWN  = -1;
    /**
     * These values equal the positions of the eNAME_FACE_ strings in the arrays of TagNodeToId and
     * IdToTagNode, so the constants and both arrays must change together.
     */
    public static final int eTAG_NODE_FACE_BASE     = 0;
    public static final int eTAG_NODE_FACE_EYEBRAW  = 1;
    public static final int eTAG_NODE_FACE_EYE      = 2;
    public static final int eTAG_NODE_FACE_MOUTH    = 3;

    /** プロップノード名 */
    public static final String  eNAME_FACE_BASE         = "BASE";
    /**
     * These strings are matched exactly, case included, against the node tag tokens in the data.
     */
    public static final String  eNAME_FACE_EYEBRAW      = "EYEBRAW";
    public static final String  eNAME_FACE_EYE          = "EYE";
    public static final String  eNAME_FACE_MOUTH        = "MOUTH";

    //----------------------------------------------------
    // instance
    //----------------------------------------------------
    /** プロップノード識別ID */
    protected int       m_iPropsNodeTagId   = -1;

    /**
     * File name token for the node; empty after Initialize, null after Terminate.
     */
    protected String    m_strFileName       = "";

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
        m_iPropsNodeTagId   = -1;
        m_strFileName       = "";
        return(true);
    }

    /**
     * 終了
     * 
     * @return 結果 true=正常 false=異常
     */
    @Override
    public boolean  Terminate() {
        m_iPropsNodeTagId   = -1;
        m_strFileName       = null;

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
        // プロップ ノードID
        iReadIndex++;
         // The entry index is the last token consumed: the tag is one past it, the file name two
         // past, and the file name's index is returned. An unknown tag stores -1, but the file
         // name is still read.
         m_iPropsNodeTagId = TagNodeToId(strBuffer[iReadIndex]);

        // ファイル名
        iReadIndex++;
        m_strFileName = strBuffer[iReadIndex];

        return(iReadIndex);
    }

    /**
     * 表情文字列 -> ID変換
     * 
     * @params      strType     表情文字列
     * 
     * @return      表情タイプ ID
     * 
     * @note                
     *                      BASE
     *                      EYEBRAW
     *                      EYE
     *                      MOUTH
     */
    public static int   TagNodeToId(String strType) {
        // E.g. "EYE" gives 2, while "eye" gives -1 because compareTo is case-sensitive; a null
        // argument throws NullPointerException.
        String  strNode[] = {
                eNAME_FACE_BASE,
                eNAME_FACE_EYEBRAW,
                eNAME_FACE_EYE,
                eNAME_FACE_MOUTH
        };

        for(int iLoop = 0, iNumbers = strNode.length; iLoop < iNumbers; iLoop++) {
            if(0 == strType.compareTo(strNode[iLoop])) {
                return(iLoop);
            }
        }

        return(-1);
    }

    /**
     * 表情タイプID -> 文字列変換
     * 
     * @params      iType       表情タイプID
     * 
     * @return      表情文字列 
     * 
     * @note
     *          タイプID
     *              BASE = 0
     *              EYEBRAW
     *              EYE
     *              MOUTH
     */
    public static String    IdToTagNode(int iType) {
        String  strNode[] = {
                eNAME_FACE_BASE,
                eNAME_FACE_EYEBRAW,
                eNAME_FACE_EYE,
                eNAME_FACE_MOUTH
        };

        // No range check is made: only 0 to 3 are valid, and the -1 from TagNodeToId throws
        // ArrayIndexOutOfBoundsException.
        return(strNode[iType]);
    }

    /**
     * プロップノードID取得
     * 
     * @return      プロップノードIDの取得
     */
    public int  GetPropsNodeTagId() {
        return(m_iPropsNodeTagId);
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
     * 名前取得
     */
    @Override
    public String   GetDataName() {
        // Always null.
        return(null);
    }
}
