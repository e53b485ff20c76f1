/*
 * Holds one video setting, whether the virtual pad is shown, with true as the default. It is
 * stored as a single text line, and Load reads the same line that Save writes.
 */
package com.quavaren.spiraltempest.config.data;

import com.quavaren.library.file.FileDataString;
import com.quavaren.spiraltempest.common.GameObjectData;


/**
 * ビデオデータ
 *
 */
public class ConfigVideoData extends GameObjectData{

	//-- フィールド --//
	private	boolean	m_bEnableDisplayVirtualPad	= true;	// バーチャルパッドを表示するか


	//-- メソッド --//
	/**
	 * 初期化
	 */
	@Override
	public boolean Initialize( ){

		m_bEnableDisplayVirtualPad	= true;

		return true;
	}
	@Override
	public boolean Terminate( ){

		// Terminate restores the default of true, as Initialize does, rather than clearing the
		// flag.
		m_bEnableDisplayVirtualPad	= true;

		return true;
	}
	/**
	 * Consumes exactly one entry and returns i+1, and any text other than "true" (ignoring case)
	 * turns the pad off.
	 */
	public int	Load( String data[], int i ){

		//-- バーチャルパッド --//
		m_bEnableDisplayVirtualPad	= Boolean.parseBoolean( data[i] );
		i++;


		return i;
	}
	public void Save( FileDataString data ){

		data.SetData( Boolean.toString(m_bEnableDisplayVirtualPad) );
		data.SetData( "\n" );

		return ;
	}
	@Override
	public String	GetDataName(){
		return null;
	}

	/** バーチャルパッドを表示するか */
	public boolean	IsDisplayVirtualPad( ){
		return m_bEnableDisplayVirtualPad;
	}
	public void		SetDisplayVirtualPad( boolean b ){
		m_bEnableDisplayVirtualPad	= b;
		return ;
	}
}


//** EOF **//
