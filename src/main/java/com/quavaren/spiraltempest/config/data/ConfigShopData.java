/*
 * Keeps one boolean flag for each of the 64 shop items and stores them as one "true" or "false"
 * line per item, in index order. Initialize allocates the array, so it must run before Load,
 * IsItems or SetItem, and Terminate drops the array.
 */
package com.quavaren.spiraltempest.config.data;

import com.quavaren.library.file.FileDataString;
import com.quavaren.spiraltempest.common.GameObjectData;


/**
 *	お店情報（何を買ったか）
 *
 */
public class ConfigShopData extends GameObjectData{

	//-- フィールド --//
	/** アイテム数(定数) */
	static public final int		eITEM_NUMBERS	= 64;


	//-- フィールド --//
	/** 買ってもよいか */
	private	boolean m_abItem[];


	//-- メソッド --//
	/** 初期化 */
	@Override
	public boolean Initialize( ){
		m_abItem	= new boolean[eITEM_NUMBERS];

		for ( int i=0; i<eITEM_NUMBERS; i++ ){
			m_abItem[i]	= false;
		}

		return true;
	}
	@Override
	public boolean Terminate( ){
		m_abItem	= null;

		return true;
	}
	public int	Load( String data[], int i ){

		for ( int j=0; j<eITEM_NUMBERS; j++, i++ ){
			// Boolean.parseBoolean yields false for any text other than "true" (ignoring case), so
			// a malformed line quietly clears that flag, and the returned index is i advanced by
			// 64.
			m_abItem[j]	= Boolean.parseBoolean( data[i] );
		}

		return i;
	}
	public void Save( FileDataString data ){

		for ( int i=0; i<eITEM_NUMBERS; i++ ){
			// データ格納
			data.SetData( Boolean.toString(m_abItem[i]) );
			data.SetData( "\n" );
		}

		return ;
	}
	@Override
	public String	GetDataName(){
		return null;
	}

	/**	アイテムを買ってもよいかチェック */
	public boolean		IsItems( int i ){
		// The index must be 0 to 63, otherwise an ArrayIndexOutOfBoundsException is thrown.
		return m_abItem[i];
	}
	public void			SetItem( int i, boolean data ){
		m_abItem[i]	= data;
		return ;
	}
	/** アイテム数(定数)ゲット */
	public int		GetItemNumbers( ){
		return eITEM_NUMBERS;
	}

}


//** EOF **//
