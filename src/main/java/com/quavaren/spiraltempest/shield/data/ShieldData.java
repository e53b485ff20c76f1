/*
 * Loads one shield's data from an encrypted binary raw resource and keeps the context and asset
 * managers it was loaded with. Load stores its arguments in the public fields and resolves the
 * resource "bin_" plus the given name. It reads that resource whole, decrypts it into text with
 * four fixed key strings, splits the text on '|' and passes the fields to the LoadShield hook,
 * whose result becomes Load's result. Initialize resets every field to empty values, while
 * Terminate drops all references and sets the name strings to null, so Initialize or Load must run
 * again before the object is reused.
 */
package com.quavaren.spiraltempest.shield.data;

import android.content.Context;

import com.quavaren.library.decryption.Decryption;
import com.quavaren.library.graphic3d.mesh.MeshManager;
import com.quavaren.library.graphic3d.shader.ShaderManager;
import com.quavaren.library.graphic3d.texture.TextureManager;
import com.quavaren.library.particle.ParticleManager;
import com.quavaren.spiraltempest.common.GameObjectData;

import java.io.IOException;
import java.io.InputStream;

/********************************************************************************************************
 * シールドのデータ.
 ********************************************************************************************************/
public class ShieldData extends GameObjectData {
    //******************************************************************************
    // メンバ変数
    //******************************************************************************

    /** Context */
    public Context m_kContext = null;

    /** ファイル名 */
    public String m_strFileName = "";
    /** ファイルパス */
    public String m_strFilePath = "";

    /** シェーダ（管理） */
    public ShaderManager m_kShaderManager = null;
    /** Mesh（管理） */
    public MeshManager m_kMeshManager = null;
    /** Texture（管理） */
    public TextureManager m_kTextureManager = null;
    /** Particle（管理） */
    public ParticleManager m_kParticleManager = null;

    //******************************************************************************
    // メンバ関数
    //******************************************************************************

    /**************************************************************************************
     * コンストラクタ.
     **************************************************************************************/
    public ShieldData() {

    }

    /**************************************************************************************
     * 初期化.
     **************************************************************************************/
    @Override
    public boolean Initialize() {
        //******************************************************
        // メンバ変数の初期化
        //******************************************************

        m_kContext = null;

        m_strFileName = "";
        m_strFilePath = "";

        m_kShaderManager = null;
        m_kMeshManager = null;
        m_kTextureManager = null;
        m_kParticleManager = null;

        return true;
    }

    /**************************************************************************************
     * 開放.
     **************************************************************************************/
    @Override
    public boolean Terminate() {
        m_kContext = null;

        // From here on the name fields are null, unlike the empty strings Initialize leaves, so
        // anything reading them between Terminate and the next Initialize or Load sees null.
        m_strFileName = null;
        m_strFilePath = null;

        m_kShaderManager = null;
        m_kMeshManager = null;
        m_kTextureManager = null;
        m_kParticleManager = null;

        return true;
    }

    /**************************************************************************************
     * 読み込み.
     **************************************************************************************/
    public boolean Load(Context kContext, String strFileName, String strFilePath,
                        ShaderManager kShaderManager,
                        MeshManager   kMeshManager,
                        TextureManager kTextureManager,
                        ParticleManager kParticleManager) {
        // The managers are stored before anything is read, so a LoadShield override can use them
        // through these fields; it receives only the split strings.
        m_kContext        = kContext;

        m_strFileName = strFileName;
        m_strFilePath = strFilePath;

        m_kShaderManager  = kShaderManager;
        m_kMeshManager    = kMeshManager;
        m_kTextureManager = kTextureManager;
        m_kParticleManager = kParticleManager;

        // Declared outside the try so that the finally block can close it whichever way the try
        // exits.
        InputStream kInputStream = null;

        //******************************************************
        // シールドデータファイルの読み込み
        //******************************************************

        //ファイル名の作成
        String strFileNameCSV = "bin_" + strFileName;
        //リソースキーの取得
        int iFileValue = m_kContext.getResources().getIdentifier(strFileNameCSV,
                strFilePath, m_kContext.getPackageName());
        // strFilePath is passed to getIdentifier as the resource type, not as a directory: for
        // example, name "shield_a" with type "raw" looks up the raw resource bin_shield_a. If no
        // such resource exists, getIdentifier yields 0 and openRawResource throws the unchecked
        // Resources.NotFoundException, which propagates to the caller. The split pattern is
        // escaped as "\\|" because a bare '|' is regex alternation.
        try {
            //リソースファイルを開く
            kInputStream = m_kContext.getResources().openRawResource(iFileValue);

            //バイナリファイルの読み込み
            byte[] abyBuffer = new byte[kInputStream.available()];
            //ファイルから読み込む
            int iRetRead = kInputStream.read(abyBuffer);
            //読み込みに失敗したら
            if(-1 == iRetRead) {
                return true;
            }
            //ファイルクローズ
            kInputStream.close();

            //データの復号化
            String strDataDecryption = Decryption.DecryptionDataBINFormat(
                    "xw#r&e%^$y^", "Ff@#%$iuWic",
                    "%tifh*drt%$", "sdxrt%kjful",
                    abyBuffer);

            //|でデータ分割
            String[] astrShieldData = strDataDecryption.split("\\|");

            //シールドデータの読み込み
            return LoadShield(astrShieldData);
        } catch(IOException kException) {
            // An IOException while opening, reading or closing the resource ends the load with
            // false.
            return false;
        } finally {
            // The try may already have closed the stream; this close covers the exception path and
            // any return taken before that explicit close.
            if(kInputStream != null) {
                try {
                    kInputStream.close();
                } catch(IOException kException) {
                }
            }
        }
    }

    /**************************************************************************************
     * データ名取得.
     **************************************************************************************/
    @Override
    public String GetDataName() {
        return null;
    }

    /**************************************************************************************
     * 読み込み.
     **************************************************************************************/
    protected boolean LoadShield(String[] astrShieldData) {
        // Base hook that receives the '|'-separated fields of the decrypted file; its return value
        // becomes Load's result, and this version accepts any input.
        return true;
    }
}
