/*
 * Loads a body definition from an app resource named "bin_" plus the given file name, of the given
 * resource type. It decrypts the bytes into text, splits the text on '|' and passes the fields to
 * LoadBody, which subclasses override to parse them. The context and the four managers passed to
 * Load are kept so that subclasses and callers can reach them through the getters. Initialize
 * resets to empty names and null references, while Terminate sets the names to null as well.
 */
package com.quavaren.spiraltempest.body.data;

import android.content.Context;

import com.quavaren.library.decryption.Decryption;
import com.quavaren.library.graphic3d.mesh.MeshManager;
import com.quavaren.library.graphic3d.shader.ShaderManager;
import com.quavaren.library.graphic3d.texture.TextureManager;
import com.quavaren.library.particle.ParticleManager;
import com.quavaren.spiraltempest.common.GameObjectData;

import java.io.IOException;
import java.io.InputStream;

/**
 * ボディデータクラス.
 */
public class BodyData extends GameObjectData {
    // コンテキスト.
    protected Context           m_kContext;

    // ファイル名.
    protected String            m_strFileName;

    // ファイルパス.
    protected String            m_strFilePath;

    // シェーダ管理.
    protected ShaderManager     m_kShaderManager;

    // メッシュ管理.
    protected MeshManager       m_kMeshManager;

    // テクスチャ管理.
    protected TextureManager    m_kTextureManager;

    // パーティクル管理.
    protected ParticleManager   m_kParticleManager;

    /**
     * コンストラクタ.
     */
    public BodyData() {
        // These are the same defaults Initialize sets, so a fresh object and an initialized one
        // hold the same state.
        m_kContext = null;
        m_strFileName = "";
        m_strFilePath = "";
        m_kShaderManager = null;
        m_kMeshManager = null;
        m_kTextureManager = null;
        m_kParticleManager = null;
    }

    /**
     * 初期化.
     *
     * @return true:成功　false:失敗
     */
    @Override
    public boolean Initialize() {

        m_kContext = null;
        m_strFileName = "";
        m_strFilePath = "";
        m_kShaderManager = null;
        m_kMeshManager = null;
        m_kTextureManager = null;
        m_kParticleManager = null;

        return true;
    }

    /**
     * 終了処理.
     *
     * @return true:成功　false:失敗
     */
    @Override
    public boolean Terminate() {

        m_kContext = null;
        // After Terminate, GetFileName and GetFilePath return null rather than the empty string
        // they give after Initialize.
        m_strFileName = null;
        m_strFilePath = null;
        m_kShaderManager = null;
        m_kMeshManager = null;
        m_kTextureManager = null;
        m_kParticleManager = null;

        return true;
    }

    /**
     * データロード.
     *
     * @param kContext          コンテキスト.
     * @param strFileName       ファイル名.
     * @param strFilePath       ファイルパス.
     * @param kShaderManager    シェーダ管理.
     * @param kMeshManager      メッシュ管理.
     * @param kTextureManager   テクスチャ管理.
     * @param kParticleManager  パーティクル管理.
     * @return true:成功　false:失敗
     */
    public boolean Load(Context kContext, String strFileName, String strFilePath, ShaderManager kShaderManager, MeshManager kMeshManager, TextureManager kTextureManager, ParticleManager kParticleManager) {

        String[]    kElementList;
        String      strDrawableFileName;
        int         iResourceID;
        InputStream kInputStream = null;

        // The arguments are stored before any reading, so the getters return them even when the
        // load below fails.
        m_kContext = kContext;
        m_strFileName = strFileName;
        m_strFilePath = strFilePath;
        m_kShaderManager = kShaderManager;
        m_kMeshManager = kMeshManager;
        m_kTextureManager = kTextureManager;
        m_kParticleManager = kParticleManager;

        // For example, file name "player" with path "raw" looks up resource "bin_player" of type
        // "raw" in the app's own package. A missing resource gives ID 0, and openRawResource then
        // throws Resources.NotFoundException, which is not an IOException and so passes out of
        // this method.
        strDrawableFileName = "bin_" + strFileName;
        iResourceID = kContext.getResources().getIdentifier(strDrawableFileName, strFilePath, kContext.getPackageName());
        try {
            // データの読み込み.
            kInputStream = kContext.getResources().openRawResource(iResourceID);
            // The buffer is sized by available() and filled in one read. If read returns -1,
            // nothing is parsed and Load still returns true.
            byte[] bData = new byte[kInputStream.available()];
            if(kInputStream.read(bData) != -1) {

                // The stream is closed before decrypting, and the finally block closes it again,
                // ignoring any error from that second close.
                kInputStream.close();
                // The four strings are keys for the library decryption. The pipe is escaped
                // because split takes a regular expression.
                kElementList = Decryption.DecryptionDataBINFormat("xw#r&e%^$y^", "Ff@#%$iuWic", "%tifh*drt%$", "sdxrt%kjful", bData).split("\\|");

                // A false from LoadBody makes Load return false, and the finally block still
                // closes the stream.
                if(LoadBody(kElementList) == false) {
                    return false;
                }
            }
        }

        catch(IOException kException) {
            // Any IOException from opening or reading makes Load return false.
            return false;
        }

        finally {
            if(kInputStream != null) {
                try {
                    kInputStream.close();
                } catch(IOException kException) {
                }
            }
        }

        return true;
    }

    /**
     * コンテキストの取得.
     *
     * @return コンテキスト.
     */
    public Context GetContext() {
        return m_kContext;
    }

    /**
     * ファイル名の取得.
     *
     * @return ファイル名.
     */
    public String GetFileName() {
        return m_strFileName;
    }

    /**
     * ファイルパスの取得.
     *
     * @return ファイルパス.
     */
    public String GetFilePath() {
        return m_strFilePath;
    }

    /**
     * シェーダ管理の取得.
     *
     * @return シェーダ管理.
     */
    public ShaderManager GetShaderManager() {
        return m_kShaderManager;
    }

    /**
     * メッシュ管理の取得.
     *
     * @return メッシュ管理.
     */
    public MeshManager GetMeshManager() {
        return m_kMeshManager;
    }

    /**
     * テクスチャ管理の取得.
     *
     * @return テクスチャ管理.
     */
    public TextureManager GetTextureManager() {
        return m_kTextureManager;
    }

    /**
     * パーティクル管理の取得.
     *
     * @return パーティクル管理.
     */
    public ParticleManager GetParticleManager() {
        return m_kParticleManager;
    }

    /**
     * データ名の取得.
     *
     * @return null.
     */
    @Override
    public String GetDataName() {
        // The base class has no data name, so callers must handle null unless a subclass overrides
        // this.
        return null;
    }

    /**
     * ボディのロード.
     *
     * @param kString データ文字列.
     * @return true:成功　false:失敗
     */
    protected boolean LoadBody(String[] kString) {

        // The base implementation accepts any field list, including an empty one. Subclasses
        // override this to parse the fields.
        return true;
    }
}
