/*
 * Builds the text of an actor file from a unit file name and a callsign and saves it through
 * FileDataString. Each value is written as the call sequence " ", "|", value, "|", so the result
 * matches the layout ActorData's token Load expects, with the unit file name at index 1 and the
 * callsign at index 3. The call order is Initialize, the setters, Build, Save, then Terminate, as
 * in ActorPlayer.ExportCustomizeActorData.
 */
package com.quavaren.spiraltempest.actor.data;

import android.content.Context;

import com.quavaren.library.file.FileDataString;
import com.quavaren.spiraltempest.common.GameObjectData;

public class ActorDataBuilder extends GameObjectData {
    // メンバ変数
    protected FileDataString    m_kFileDataString;
    protected String            m_strUnitFileName;
    protected String            m_strCallsign;

    //**********************************************************
    // 初期化
    //**********************************************************
    public ActorDataBuilder() {
        // The FileDataString is null until Initialize, so Build, Save and Terminate all need
        // Initialize first.
        m_kFileDataString   = null;
        m_strUnitFileName   = null;
        m_strCallsign       = null;
    }

    //**********************************************************
    // 初期化
    //**********************************************************
    public boolean Initialize() {
        m_kFileDataString = new FileDataString();
        if( !m_kFileDataString.Initialize() ) return false;

        m_strUnitFileName   = null;
        m_strCallsign       = null;

        return true;
    }

    //**********************************************************
    // 終了
    //**********************************************************
    public boolean Terminate() {
        if( !m_kFileDataString.Terminate() ) return false;
        m_kFileDataString = null;
        m_strUnitFileName   = null;
        m_strCallsign       = null;

        return true;
    }

    //**********************************************************
    // セーブする
    //**********************************************************
    public boolean Save( Context p_kContext, String p_strFileName, String p_strPath ) {
        // The path is prefixed with no separator added, so path "" and name
        // "customize_acr_v001.inf" save as "customize_acr_v001.inf".
        String strFileName = p_strPath + p_strFileName;

        if( !m_kFileDataString.Save( p_kContext, strFileName ) ) return false;

        return true;
    }

    //**********************************************************
    // ビルドする
    //**********************************************************
    public boolean Build() {
        // BuildUnit always returns true, so Build cannot fail.
        if( !BuildUnit() ) return false;

        return true;
    }

    //**********************************************************
    // ユニットをビルドする
    //**********************************************************
    private boolean BuildUnit() {
        // The unit file name goes before the callsign because the reader takes the unit file name
        // from index 1 and the callsign from index 3.
        BuildLineString( m_strUnitFileName );
        BuildLineString( m_strCallsign );

        return true;
    }

    //**********************************************************
    // 一行の文字列をビルドする
    //**********************************************************
    private void BuildLineString( String p_strData ) {
        // For callsign "Alpha" the calls write " ", "|", "Alpha", "|"; the leading filler token is
        // what the reader skips at the even indices.
        BuildDummyToken();
        BuildSplitToken();
        m_kFileDataString.SetData( p_strData );
        BuildSplitToken();
    }

    //**********************************************************
    // ダミートークンをビルドする
    //**********************************************************
    private void BuildDummyToken() { m_kFileDataString.SetData( " " ); }

    //**********************************************************
    // 区切りトークンをビルドする
    //**********************************************************
    private void BuildSplitToken() {
        // The bar written here is the separator the readers split on.
        m_kFileDataString.SetData( "|" );
    }

    //**********************************************************
    // セッター
    //**********************************************************
    public void SetUnitFileName( String m_p_strData ) { m_strUnitFileName = m_p_strData; }
    public void SetCallsign( String p_strCallsign ) { m_strCallsign = p_strCallsign; }

    /**
     * A builder has no data name, so it returns null.
     */
    @Override
    public String GetDataName() { return null; }
}
