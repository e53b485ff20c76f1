/*
 * Holds a table of tag and text pairs that is read from an encrypted raw resource, and looks text
 * up by tag. Initialize builds two parallel BufferString buffers. Load reads, decrypts and splits
 * the resource on '|' and fills both buffers, so index i in each forms one pair. GetString scans
 * the tags linearly, and Terminate releases both buffers. Initialize must run before Load, since
 * Load calls Create on buffers that are null until then.
 */
package com.quavaren.spiraltempest.token;

import android.content.Context;

import com.quavaren.library.buffer.BufferString;
import com.quavaren.library.decryption.Decryption;

import java.io.IOException;
import java.io.InputStream;

public abstract class TokenManager {
	//! CONSTRUCTOR
	public TokenManager() {
		// バッファを未構築状態に.
		this.m_kTag = null;
		this.m_kString = null;
	}

	//! INITIALIZE
	public boolean Initialize() {
		// BufferStringを構築.
		this.m_kTag = new BufferString();
		if(!this.m_kTag.Initialize())		return false;
	
		this.m_kString = new BufferString();
		if(!this.m_kString.Initialize())	return false;
	
		return true;
	}

	//! TERMINATE
	public boolean Terminate() {
		// データを破棄.
		if(null != this.m_kTag) {
			if(!this.m_kTag.Terminate())	return false;
			this.m_kTag = null;
		}
		if(null != this.m_kString) {
			if(!this.m_kString.Terminate())	return false;
			this.m_kString = null;
		}

		return true;
	}

	//! LOAD
	public boolean Load(final Context a_pkContext, final String a_kPath, final String a_kDef) {
		// テキストファイルの読み込み.
		int l_iResource = a_pkContext.getResources().getIdentifier("bin_" + a_kPath, a_kDef, a_pkContext.getPackageName());
		InputStream 		l_pkInputStream = null;	// 入力ストリームバッファ.
		try {
			l_pkInputStream = a_pkContext.getResources().openRawResource(l_iResource);
			// 暗号化データ.
			byte 				l_acEncoding[] = new byte[l_pkInputStream.available()];
	        if(-1 != l_pkInputStream.read(l_acEncoding)) {
	        	// 閉じる.
	        	l_pkInputStream.close();
				// 復号したデータから構築.
				if(!Load(Decryption.DecryptionDataBINFormat("<KEY_PART_1>", "<KEY_PART_2>", "<KEY_PART_3>", "<KEY_PART_4>", l_acEncoding).split("\\|")))
					return false;
	        }
		}
		catch(IOException e) { return false; } 
		finally {
			if(null != l_pkInputStream) {
				try { l_pkInputStream.close(); } catch(IOException e) {}
			}
		}
		// 正常終了.
		return true;
	}
	/**
	 * Fields are read from index 1: that field holds the count, and each pair then takes three
	 * fields, the first of which is skipped. For a count of 2, tags come from indices 3 and 6 and
	 * texts from 4 and 7, so the array needs at least 3*count+2 elements.
	 */
	public boolean Load(final String[] a_pkData) {
		// データを構築.
		// ※[データ数]*([TAG]*[STRING])
		int l_iTmpIndex = 1;
		// データ数を取得.
		int l_iNumData = Integer.parseInt(a_pkData[1]);
		// 各データを構築.
		if(!m_kTag.Create(l_iNumData))		return false;
		if(!m_kString.Create(l_iNumData))	return false;
		{
			for(int i = 0; i < l_iNumData; ++i) {
				// テキストデータを追加.
				if(!m_kTag.AddData(a_pkData[l_iTmpIndex += 2]))			return false;
				if(!m_kString.AddData(a_pkData[++l_iTmpIndex]))			return false;
			}
		}

		// 正常終了.
		return true;
	}
	protected int FindIndex(final String a_kTag) {
		// タグに一致する文字列を検索.
		for(int i = 0; i < this.m_kTag.GetDataNumbers(); ++i) {
			if(0 == a_kTag.compareTo(this.m_kTag.GetData(i)))
				return i;
		}
		// 失敗.
		return -1;
	}
	//! GET STRING
	public String GetString(final String a_kTag) {
		// 対応したテキストを返す.
		int l_iIndex = this.FindIndex(a_kTag);
		// A missing tag gives null rather than an exception, so callers must check the result.
		return (-1 != l_iIndex) ? this.m_kString.GetData(l_iIndex) : null;
	}

	BufferString 				m_kTag;			// 変数タグバッファ.
	BufferString 				m_kString;		// 文字列コンテキストバッファ.
}
