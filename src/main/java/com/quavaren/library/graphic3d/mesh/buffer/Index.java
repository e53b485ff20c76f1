package com.quavaren.library.graphic3d.mesh.buffer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;

//! @class Index
//! @brief 頂点インデックスクラス
public class Index {

	//! メンバ変数
	//===================================
	private ShortBuffer m_kBuffer;			//! インデックスバッファ
	/**
	 * Counts shorts, not bytes; 0 until Create runs.
	 */
	private int m_iBufferNumbers;			//! インデックス数

	//! @brief コンストラクタ
	//! 規定の初期化を行う
	//! @param なし
	public Index() {
		m_kBuffer = null;
		m_iBufferNumbers = 0;
	}

	//! @brief 初期化
	//!
	//! @param なし
	//! @return 処理結果
	public boolean Initialize() {
		m_kBuffer = null;
		m_iBufferNumbers = 0;

		return true;
	}

	//! @brief 破棄
	//!
	//! @param なし
	//! @return 処理結果
	public boolean Terminate() {
		m_iBufferNumbers = 0;
		// Requires Create to have run first, since the buffer is not null-checked here.
		m_kBuffer.clear();
		m_kBuffer = null;

		return true;
	}

	//! @brief 作成
	//!
	//! @param index			:インデックスデータ
	//! @return 処理結果
	public boolean Create(short[] index) {
		// インデックス設定
		ByteBuffer kByteBuffer;
		// Two bytes per index, so 6 indices take 12 bytes, in a direct buffer as the GL ES
		// bindings expect for client-side data.
		kByteBuffer = ByteBuffer.allocateDirect(index.length * 2);
		// Native byte order, so GL reads the shorts as they were written.
		kByteBuffer.order(ByteOrder.nativeOrder());
		m_kBuffer = null;
		m_kBuffer = kByteBuffer.asShortBuffer();
		m_kBuffer.put(index);
		// put leaves the position at the end; rewinding makes drawing start at the first index.
		m_kBuffer.position(0);

		m_iBufferNumbers = index.length;

		return true;
	}

	//! @brief 取得
	//!
	//! @param なし
	//! @return インデックスバッファ
	public ShortBuffer GetBuffer() {
		return m_kBuffer;
	}

	//! @brief 取得
	//!
	//! @param なし
	//! @return インデックス数
	public int GetBufferNumbers() {
		return m_iBufferNumbers;
	}
}
