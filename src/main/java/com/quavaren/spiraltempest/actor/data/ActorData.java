/*
 * Actor description read from a token list: the unit file name, the callsign and the UnitData
 * loaded from that unit file, plus the managers and camera supplied at load time. One Load reads a
 * packaged resource named "bin_" plus the file name, decrypts it, splits it on "|" and passes the
 * tokens to Load(String[]), which loads the unit through the resource path. The other Load takes
 * text already read, and its token overload fetches the unit file by name through FileDataString.
 * In both layouts the values sit at odd token indices behind filler tokens. Terminate also
 * terminates the owned UnitData.
 */
package com.quavaren.spiraltempest.actor.data;

import android.content.Context;

import com.quavaren.library.audio.Audio2DManager;
import com.quavaren.library.decryption.Decryption;
import com.quavaren.library.file.FileDataString;
import com.quavaren.library.graphic3d.mesh.MeshManager;
import com.quavaren.library.graphic3d.shader.ShaderManager;
import com.quavaren.library.graphic3d.texture.TextureManager;
import com.quavaren.library.particle.ParticleManager;
import com.quavaren.library.utilities.UtilRandom;
import com.quavaren.spiraltempest.camera.GameCamera;
import com.quavaren.spiraltempest.common.GameObjectData;
import com.quavaren.spiraltempest.config.ConfigManager;
import com.quavaren.spiraltempest.credit.CreditManager;
import com.quavaren.spiraltempest.network.NClientFramework;
import com.quavaren.spiraltempest.shop.ShopManager;
import com.quavaren.spiraltempest.unit.common.data.UnitData;

import java.io.IOException;
import java.io.InputStream;

//**********************************************************
// アクターデータクラス
//**********************************************************
public class ActorData extends GameObjectData {
    // メンバ変数
    protected Context            m_kContext;
    /**
     * The file name is the base of the resource name, and the path is passed to getIdentifier as
     * the resource type and forwarded to unit loading.
     */
    protected String             m_strFileName;
    protected String             m_strFilePath;
    /**
     * These managers and the camera are only stored here and handed to UnitData.Load or exposed
     * through getters. The config, credit, network and shop references never reach the unit;
     * ActorPlayer.Create reads them through the getters.
     */
    protected ShaderManager      m_kShaderManager;
    protected MeshManager        m_kMeshManager;
    protected TextureManager     m_kTextureManager;
    protected ParticleManager    m_kParticleManager;
    protected Audio2DManager     m_kAudio2DManager;
    protected ConfigManager      m_kConfigManager;
    protected CreditManager      m_kCreditManager;
    protected NClientFramework   m_kNClientFramework;
    protected ShopManager        m_kShopManager;
    protected UtilRandom         m_kRandom;
    protected GameCamera         m_kGameCamera;

    protected String             m_strUnitFileName;
    protected String             m_strCallsign;

    /**
     * Owned by this object: created in a token Load and terminated in Terminate.
     */
    protected UnitData           m_kUnitData;

    //**********************************************************
    // 初期化
    //**********************************************************
    public ActorData() {
        // メンバ変数初期化
        m_kContext = null;
        // Strings start as "" rather than null, so the getters return empty text before any Load.
        m_strFileName = "";
        m_strFilePath = "";
        m_kShaderManager  = null;
        m_kMeshManager    = null;
        m_kTextureManager = null;
        m_kParticleManager = null;
        m_kAudio2DManager = null;
        m_kConfigManager = null;
        m_kCreditManager = null;
        m_kNClientFramework = null;
        m_kShopManager = null;
        m_kRandom = null;
        m_kGameCamera = null;

        m_strUnitFileName = "";
        m_strCallsign = "";

        m_kUnitData = null;
    }

    //**********************************************************
    // 初期化
    //**********************************************************
    public boolean Initialize() {
        // Repeats the constructor defaults so an instance can be reused after Terminate.
        m_kContext = null;
        m_strFileName = "";
        m_strFilePath = "";

        m_kShaderManager  = null;
        m_kMeshManager    = null;
        m_kTextureManager = null;
        m_kParticleManager = null;
        m_kAudio2DManager = null;
        m_kConfigManager = null;
        m_kCreditManager = null;
        m_kNClientFramework = null;
        m_kShopManager = null;
        m_kRandom = null;
        m_kGameCamera = null;

        m_strUnitFileName = "";
        m_strCallsign = "";

        m_kUnitData = null;

        return true;
    }

    //**********************************************************
    // 終了
    //**********************************************************
    public boolean Terminate() {
        m_kContext = null;
        // Terminate sets the strings to null, unlike Initialize, which sets them to "".
        m_strFileName = null;
        m_strFilePath = null;
        m_kShaderManager  = null;
        m_kMeshManager    = null;
        m_kTextureManager = null;
        m_kParticleManager = null;
        m_kAudio2DManager = null;
        m_kConfigManager = null;
        m_kCreditManager = null;
        m_kNClientFramework = null;
        m_kShopManager = null;
        m_kRandom = null;
        m_kGameCamera = null;

        m_strUnitFileName = null;
        m_strCallsign = null;

        // The unit data is terminated only if a Load created it; if its Terminate fails, false is
        // returned and the reference stays set.
        if( m_kUnitData != null ) {
            if( !m_kUnitData.Terminate() ) return false;
            m_kUnitData = null;
        }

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
        ConfigManager    p_kConfigManager,
        CreditManager    p_kCreditManager,
        NClientFramework p_kNClientFramework,
        ShopManager      p_kShopManager,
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
        // The references are stored before any reading because the token overload reads them from
        // the fields when it loads the unit.
        m_strFileName = p_strFileName;
        m_strFilePath = p_strFilePath;
        m_kShaderManager  = p_kShaderManager;
        m_kMeshManager    = p_kMeshManager;
        m_kTextureManager = p_kTextureManager;
        m_kParticleManager = p_kParticleManager;
        m_kAudio2DManager = p_kAudio2DManager;
        m_kConfigManager = p_kConfigManager;
        m_kCreditManager = p_kCreditManager;
        m_kNClientFramework = p_kNClientFramework;
        m_kShopManager = p_kShopManager;
        m_kRandom = p_kRandom;
        m_kGameCamera = p_kGameCamera;

        // バイナリファイル検索
        strData = "bin_" + m_strFileName;

        // バイナリファイル取得
        iResourceId = p_kContext.getResources().getIdentifier(
            strData, m_strFilePath, p_kContext.getPackageName() );
        // getIdentifier returns 0 when no resource matches, so Load fails without opening
        // anything.
        if( iResourceId == 0 ) return false;

        // 入力ストリームを開く( InputStreamを作成 )
        try {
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
            if( kInputStream != null ) {
                try {
                    kInputStream.close();
                } catch( IOException ex ) {
                    // 例外発生
                }
            }
        }

        return true;
    }

    //**********************************************************
    // 読み込み
    //**********************************************************
    public boolean Load(
        Context p_kContext,
        String p_strFileName, String p_strFilePath, String p_strData,
        ShaderManager    p_kShaderManager,
        MeshManager      p_kMeshManager,
        TextureManager   p_kTextureManager,
        ParticleManager  p_kParticleManager,
        Audio2DManager   p_kAudio2DManager,
        ConfigManager    p_kConfigManager,
        CreditManager    p_kCreditManager,
        NClientFramework p_kNClientFramework,
        ShopManager      p_kShopManager,
        UtilRandom       p_kRandom,
        GameCamera       p_kGameCamera ) {
        // 変数宣言
        String[]         astrTokens;
        FileDataString   kFileDataString;

        // 情報設定
        m_kContext = p_kContext;
        m_strFileName = p_strFileName;
        m_strFilePath = p_strFilePath;
        m_kShaderManager  = p_kShaderManager;
        m_kMeshManager    = p_kMeshManager;
        m_kTextureManager = p_kTextureManager;
        m_kParticleManager = p_kParticleManager;
        m_kAudio2DManager = p_kAudio2DManager;
        m_kConfigManager = p_kConfigManager;
        m_kCreditManager = p_kCreditManager;
        m_kNClientFramework = p_kNClientFramework;
        m_kShopManager = p_kShopManager;
        m_kRandom = p_kRandom;
        m_kGameCamera = p_kGameCamera;

        // 変数宣言
        kFileDataString = new FileDataString();

        // トークン取得
        astrTokens = p_strData.split( "\\|" );

        // 読み込む
        if( !Load( astrTokens, kFileDataString ) ) return false;

        return true;
    }

    //**********************************************************
    // ロード
    //**********************************************************
    public boolean Load( String[] p_astrTokens ) {
        // 各値の前にダミートークンがあるので読み飛ばす
        int iI = 1;

        // Index 1 holds the unit file name and index 3 the callsign, with filler tokens at 0 and
        // 2; a list shorter than four tokens throws ArrayIndexOutOfBoundsException.
        m_strUnitFileName = p_astrTokens[ iI ];
        iI += 2;
        m_strCallsign = p_astrTokens[ iI ];

        // ユニットデータ生成
        m_kUnitData = new UnitData();
        // The UnitData is stored before it loads, so after a failed load the partly loaded unit is
        // still referenced and Terminate cleans it up.
        if( !m_kUnitData.Initialize() ) return false;

        // ユニットデータロード
        if( !m_kUnitData.Load(
            m_kContext, m_strUnitFileName, m_strFilePath,
            m_kShaderManager, m_kMeshManager, m_kTextureManager, m_kParticleManager,
            m_kAudio2DManager, m_kRandom, m_kGameCamera ) ) return false;

        return true;
    }

    //**********************************************************
    // ロード
    //**********************************************************
    public boolean Load( String[] p_astrTokens, FileDataString p_kFileDataString ) {
        // 各値の前にダミートークンがあるので読み飛ばす
        int iI = 1;

        // Same layout as the other token overload: unit file name at index 1, callsign at index 3.
        m_strUnitFileName = p_astrTokens[ iI ];
        iI += 2;
        m_strCallsign = p_astrTokens[ iI ];

        // ファイルデータ文字列初期化
        if( !p_kFileDataString.Initialize() ) return false;
        // ファイルを読み込む
        if( !p_kFileDataString.Load( m_kContext, m_strUnitFileName ) ) return false;

        // ユニットデータ生成
        m_kUnitData = new UnitData();
        // The unit file is read through FileDataString by bare name, without the resource path,
        // and its text is given to UnitData.Load; FileDataString is terminated only when every
        // earlier step has succeeded.
        if( !m_kUnitData.Initialize() ) return false;

        // ユニットデータロード
        if( !m_kUnitData.Load(
            m_kContext, m_strUnitFileName, m_strFilePath, p_kFileDataString.GetData(),
            m_kShaderManager, m_kMeshManager, m_kTextureManager, m_kParticleManager,
            m_kAudio2DManager, m_kRandom, m_kGameCamera ) ) return false;
        // ファイルデータ文字列終了
        if( !p_kFileDataString.Terminate() ) return false;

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
    public TextureManager GetTextureManager() {
        return m_kTextureManager;
    }
    public ParticleManager GetParticleManager() { return m_kParticleManager; }
    public Audio2DManager GetAudio2DManager() {
        return m_kAudio2DManager;
    }
    public ConfigManager GetConfigManager() { return m_kConfigManager; }
    public CreditManager GetCreditManager() { return m_kCreditManager; }
    public NClientFramework GetNClientFramework() {
        return m_kNClientFramework;
    }

    public ShopManager GetShopManager() { return m_kShopManager; }
    /**
     * There is no getter for the camera; it reaches the unit only through Load.
     */
    public UtilRandom GetUtilRandom() { return m_kRandom; }
    public String GetUnitFileName() { return m_strUnitFileName; }

    public UnitData GetUnitData() { return m_kUnitData; }
    public String GetCallsign() { return m_strCallsign; }

    /**
     * The data name is the file name given to Load, or "" before any Load.
     */
    @Override
    public String GetDataName() { return m_strFileName; }
}
