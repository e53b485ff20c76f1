/*
 * Loads a group of actors from a packaged resource named "bin_" plus the file name: it decrypts
 * the bytes, splits them on "|", reads the actor count from token 1 and then one actor file name
 * at every second token. Each name is loaded into its own ActorData with this group's path,
 * managers, random generator and camera, and with null for the config, credit, network and shop
 * references. The count, name and data arrays run in parallel, and Terminate walks them to
 * terminate each loaded actor.
 */
package com.quavaren.spiraltempest.actor.data;

import android.content.Context;

import com.quavaren.library.audio.Audio2DManager;
import com.quavaren.library.decryption.Decryption;
import com.quavaren.library.graphic3d.mesh.MeshManager;
import com.quavaren.library.graphic3d.shader.ShaderManager;
import com.quavaren.library.graphic3d.texture.TextureManager;
import com.quavaren.library.particle.ParticleManager;
import com.quavaren.library.utilities.UtilRandom;
import com.quavaren.spiraltempest.camera.GameCamera;
import com.quavaren.spiraltempest.common.GameObjectData;

import java.io.IOException;
import java.io.InputStream;

//**********************************************************
// アクターグループデータクラス
//**********************************************************
public class ActorGroupData extends GameObjectData {
    // メンバ変数
    protected Context            m_kContext;
    /**
     * These are stored at load time and passed unchanged to each member ActorData.
     */
    protected String             m_strFileName;
    protected String             m_strFilePath;
    protected ShaderManager      m_kShaderManager;
    protected MeshManager        m_kMeshManager;
    protected TextureManager     m_kTextureManager;
    protected ParticleManager    m_kParticleManager;
    protected Audio2DManager     m_kAudio2DManager;
    protected UtilRandom         m_kRandom;
    protected GameCamera         m_kGameCamera;

    /**
     * The count sets the size of both parallel arrays; slot i of the names array is the file that
     * slot i of the data array was loaded from.
     */
    protected int                m_iActorNumbers;
    protected String[]           m_astrActorFileName;
    protected ActorData[]        m_akActorData;

    //**********************************************************
    // 初期化
    //**********************************************************
    public ActorGroupData() {
        // メンバ変数初期化
        m_kContext         = null;
        m_strFileName      = "";
        m_strFilePath      = "";
        m_kShaderManager   = null;
        m_kMeshManager     = null;
        m_kTextureManager  = null;
        m_kParticleManager = null;
        m_kAudio2DManager  = null;
        m_kRandom          = null;
        m_kGameCamera      = null;

        m_iActorNumbers     = 0;
        m_astrActorFileName = null;
        m_akActorData       = null;
    }

    //**********************************************************
    // 初期化
    //**********************************************************
    public boolean Initialize() {
        m_kContext = null;
        m_strFileName = "";
        m_strFilePath = "";

        m_kShaderManager  = null;
        m_kMeshManager    = null;
        m_kTextureManager = null;
        m_kParticleManager = null;
        m_kAudio2DManager = null;
        m_kRandom = null;
        m_kGameCamera = null;

        // Repeats the constructor defaults so the instance can be reused after Terminate.
        m_iActorNumbers      = 0;
        m_astrActorFileName  = null;
        m_akActorData        = null;

        return true;
    }

    //**********************************************************
    // 終了
    //**********************************************************
    public boolean Terminate() {
        // 変数宣言
        int iI;

        m_kContext = null;
        m_strFileName = null;
        m_strFilePath = null;
        m_kShaderManager  = null;
        m_kMeshManager    = null;
        m_kTextureManager = null;
        m_kParticleManager = null;
        m_kAudio2DManager = null;
        m_kRandom = null;
        m_kGameCamera = null;

        // Slots that a failed Load left null are skipped.
        for( iI = 0; iI < m_iActorNumbers; iI++ ) {
            m_astrActorFileName[ iI ] = null;
            if( m_akActorData[ iI ] != null && !m_akActorData[ iI ].Terminate() ) return false;
            m_akActorData[ iI ] = null;
        }
        m_astrActorFileName = null;
        m_akActorData       = null;
        // The count is reset last, so a second Terminate does not enter the loop over arrays that
        // are now null.
        m_iActorNumbers     = 0;

        return true;
    }

    //**********************************************************
    // 読み込み
    //**********************************************************
    public boolean Load(
        Context p_kContext,
        String p_strFileName, String p_strFilePath,
        ShaderManager    p_kShaderManager,
        MeshManager      p_kMeshManager,
        TextureManager   p_kTextureManager,
        ParticleManager  p_kParticleManager,
        Audio2DManager   p_kAudio2DManager,
        UtilRandom       p_kRandom,
        GameCamera       p_kGameCamera ) {
        // 変数宣言
        int          iResourceId;
        InputStream  kInputStream = null;
        byte[]       abByteData;
        String       strData;
        String[]     astrTokens;

        // 情報設定
        m_kContext = p_kContext;
        // The references are stored first because the token overload reads them from the fields
        // when it loads each actor.
        m_strFileName = p_strFileName;
        m_strFilePath = p_strFilePath;
        m_kShaderManager  = p_kShaderManager;
        m_kMeshManager    = p_kMeshManager;
        m_kTextureManager = p_kTextureManager;
        m_kParticleManager = p_kParticleManager;
        m_kAudio2DManager = p_kAudio2DManager;
        m_kRandom = p_kRandom;
        m_kGameCamera = p_kGameCamera;

        // バイナリファイル検索
        strData = "bin_" + m_strFileName;

        // バイナリファイル取得
        iResourceId = p_kContext.getResources().getIdentifier(
            strData, m_strFilePath, p_kContext.getPackageName() );

        // 入力ストリームを開く( InputStreamを作成 )
        try {
            // The stream is read and parsed the same way as in ActorData.Load: one read into a
            // buffer sized by available(), decryption, then splitting on "|".
            kInputStream = p_kContext.getResources().openRawResource( iResourceId );

            // ファイルの読み込み( バイトデータを作成 )
            abByteData = new byte[ kInputStream.available() ];

            // データを読み込む
            if( kInputStream.read( abByteData ) != -1 ) {
                // InputStreamを閉じる
                kInputStream.close();

                // データの複合化
                strData = Decryption.DecryptionDataBINFormat(
                    "xw#r&e%^$y^", "Ff@#%$iuWic",
                    "%tifh*drt%$", "sdxrt%kjful", abByteData );

                // トークン取得
                astrTokens = strData.split( "\\|" );

                // 読み込む
                if( !Load( astrTokens ) ) return false;
            }
        } catch( IOException ex ) {
            // 例外発生
            return false;
        } finally {
            // The stream is closed here on every path; a close failure is swallowed, so it does
            // not change the result.
            if( kInputStream != null ) {
                try {
                    kInputStream.close();
                } catch( IOException ex ) {
                    // 例外発生
                }
            }
        }

        // True is also returned when read reported end of stream and nothing was parsed.
        return true;
    }

    //**********************************************************
    // ロード
    //**********************************************************
    public boolean Load( String[] p_astrTokens ) {
        // 変数宣言
        int iI;
        // Token 0 is a filler, so reading starts at index 1.
        int iNowToken = 1;
        ActorData kActorData;

        // For " |2| |a| |b|" the tokens are " ", "2", " ", "a", " ", "b", so the count is 2 and
        // the names sit at indices 3 and 5. parseInt throws NumberFormatException if the count
        // token has anything other than an integer, spaces included.
        this.m_iActorNumbers = Integer.parseInt( p_astrTokens[ iNowToken ] );
        // 各値の前にダミートークンがあるので読み飛ばす
        iNowToken += 2;

        // A count of zero gives empty arrays and loads nothing; a negative count throws
        // NegativeArraySizeException.
        m_astrActorFileName = new String[ this.m_iActorNumbers ];
        m_akActorData       = new ActorData[ this.m_iActorNumbers ];

        // アクターファイル名を取得する
        for( iI = 0; iI < this.m_iActorNumbers; iI++ ) {
            // The step of 2 skips the filler token in front of each name.
            m_astrActorFileName[ iI ] = p_astrTokens[ iNowToken ];
            iNowToken += 2;
        }

        // アクターをロードする
        for( iI = 0; iI < this.m_iActorNumbers; iI++ ) {
            // アクターデータ生成
            kActorData = new ActorData();
            // Each member gets a fresh ActorData. If its Initialize or Load fails, false is
            // returned at once, so that slot and all later ones stay null.
            if( !kActorData.Initialize() ) return false;

            // アクターデータロード
            if( !kActorData.Load(
                m_kContext, m_astrActorFileName[ iI ], m_strFilePath,
                m_kShaderManager, m_kMeshManager, m_kTextureManager, m_kParticleManager,
                m_kAudio2DManager, null, null, null, null,
                m_kRandom, m_kGameCamera ) ) return false;

            // リストに追加する
            m_akActorData[ iI ] = kActorData;
        }

        return true;
    }

    //**********************************************************
    // アクセッサ
    //**********************************************************
    public Context GetContext() { return m_kContext; }
    public String GetFileName() { return m_strFileName; }
    public String GetFilePath() { return m_strFilePath; }
    public ShaderManager GetShaderManager() { return m_kShaderManager; }
    public MeshManager GetMeshManager() { return m_kMeshManager; }
    public TextureManager GetTextureManager() { return m_kTextureManager; }
    public ParticleManager GetParticleManager() { return m_kParticleManager; }
    public Audio2DManager GetAudio2DManager() {
        return m_kAudio2DManager;
    }
    public UtilRandom GetUtilRandom() { return m_kRandom; }
    public GameCamera GetGameCamera() { return m_kGameCamera; }

    /**
     * The index getters need Load to have run and an index below GetActorNumbers; otherwise they
     * throw.
     */
    public int GetActorNumbers() { return m_iActorNumbers; }
    public String GetActorFileName( int p_iIndex ) { return m_astrActorFileName[ p_iIndex ]; }
    public ActorData GetActorData( int p_iIndex ) { return m_akActorData[ p_iIndex ]; }

    /**
     * The data name is the group file name given to Load.
     */
    @Override
    public String GetDataName() { return m_strFileName; }
}
