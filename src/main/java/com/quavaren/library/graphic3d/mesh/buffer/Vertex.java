package com.quavaren.library.graphic3d.mesh.buffer;

import com.quavaren.library.graphic3d.type.Vec2;
import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.library.graphic3d.type.Vec4;

import java.nio.FloatBuffer;

//! @class Vertex
//! @brief 頂点クラス
abstract public class Vertex {

	//! 定数
	//===================================
	//! 頂点種別
	public static enum eVertex {
		eVERTEX_UNKNOWN,		// 不明
		/**
		 * Five floats per vertex: three for position, then two for texture coordinate 0.
		 */
		eVERTEX_PX3T0X2,		// 位置3＋TexCoord0-2＝5
	}

	//! メンバ変数
	//===================================
	protected eVertex m_eVertexType;		//! 頂点種別
	/**
	 * Interleaved floats in a native-order direct buffer; subclasses fill it in Create.
	 */
	protected FloatBuffer m_kBuffer;		//! 頂点バッファ
	/**
	 * Counts vertices, not floats.
	 */
	protected int m_iBufferNumbers;			//! 頂点バッファ数

	//! @brief コンストラクタ
	//! 規定の初期化を行う
	//! @param なし
	public Vertex() {
		m_eVertexType = eVertex.eVERTEX_UNKNOWN;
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

	// バッファ操作
	//===================================
	//! @brief バッファコピー
	//! float単体
	//! @param buffer			:コピー先バッファ
	//! @param buffer_index		:コピー先バッファインデックス
	//! @param vec				:コピー元データ
	//! @return コピー先バッファ
	protected float[] CopyBuffer(float[] buffer, int buffer_index, float vec) {
		// All CopyBuffer overloads write into the given array and return the same array. The
		// caller advances its own index by the number of components written.
		buffer[buffer_index] = vec;

		return buffer;
	}

	//! @brief バッファコピー
	//! Vec2単体
	//! @param buffer			:コピー先バッファ
	//! @param buffer_index		:コピー先バッファインデックス
	//! @param vec				:コピー元データ
	//! @return コピー先バッファ
	protected float[] CopyBuffer(float[] buffer, int buffer_index, Vec2 vec) {
		// Writes 2 floats at buffer_index and buffer_index+1. The caller must leave room, or an
		// ArrayIndexOutOfBoundsException is thrown.
		buffer[buffer_index] = vec.GetX();
		buffer[buffer_index + 1] = vec.GetY();

		return buffer;
	}

	//! @brief バッファコピー
	//! Vec3単体
	//! @param buffer			:コピー先バッファ
	//! @param buffer_index		:コピー先バッファインデックス
	//! @param vec				:コピー元データ
	//! @return コピー先バッファ
	protected float[] CopyBuffer(float[] buffer, int buffer_index, Vec3 vec) {
		// Writes 3 floats, so the caller adds 3 to its index afterwards.
		buffer[buffer_index] = vec.GetX();
		buffer[buffer_index + 1] = vec.GetY();
		buffer[buffer_index + 2] = vec.GetZ();

		return buffer;
	}

	//! @brief バッファコピー
	//! Vec4単体
	//! @param buffer			:コピー先バッファ
	//! @param buffer_index		:コピー先バッファインデックス
	//! @param vec				:コピー元データ
	//! @return コピー先バッファ
	protected float[] CopyBuffer(float[] buffer, int buffer_index, Vec4 vec) {
		// Writes 4 floats, in X, Y, Z, W order.
		buffer[buffer_index] = vec.GetX();
		buffer[buffer_index + 1] = vec.GetY();
		buffer[buffer_index + 2] = vec.GetZ();
		buffer[buffer_index + 3] = vec.GetW();

		return buffer;
	}

	//! @brief バッファコピー
	//! float配列
	//! @param buffer			:コピー先バッファ
	//! @param buffer_index		:コピー先バッファインデックス
	//! @param vec[]			:コピー元データ配列
	//! @return コピー先バッファ
	protected float[] CopyBuffer(float[] buffer, int buffer_index, float vec[]) {
		// buffer_index is a local copy, so the caller's index does not move. An empty array writes
		// nothing.
		for (int i = 0; i < vec.length; i++) {
			buffer[buffer_index] = vec[i];
			buffer_index++;
		}

		return buffer;
	}

	//! @brief バッファコピー
	//! Vec2配列
	//! @param buffer			:コピー先バッファ
	//! @param buffer_index		:コピー先バッファインデックス
	//! @param vec[]			:コピー元データ配列
	//! @return コピー先バッファ
	protected float[] CopyBuffer(float[] buffer, int buffer_index, Vec2 vec[]) {
		// Elements are packed one after another with no gaps. For example, 3 Vec2 at index 0 fill
		// slots 0 to 5.
		for (int i = 0; i < vec.length; i++) {
			buffer[buffer_index] = vec[i].GetX();
			buffer_index++;
			buffer[buffer_index] = vec[i].GetY();
			buffer_index++;
		}

		return buffer;
	}

	//! @brief バッファコピー
	//! Vec3配列
	//! @param buffer			:コピー先バッファ
	//! @param buffer_index		:コピー先バッファインデックス
	//! @param vec[]			:コピー元データ配列
	//! @return コピー先バッファ
	protected float[] CopyBuffer(float[] buffer, int buffer_index, Vec3 vec[]) {
		// Three floats per element: 2 Vec3 at index 10 fill slots 10 to 15.
		for (int i = 0; i < vec.length; i++) {
			buffer[buffer_index] = vec[i].GetX();
			buffer_index++;
			buffer[buffer_index] = vec[i].GetY();
			buffer_index++;
			buffer[buffer_index] = vec[i].GetZ();
			buffer_index++;
		}

		return buffer;
	}

	//! @brief バッファコピー
	//! Vec4配列
	//! @param buffer			:コピー先バッファ
	//! @param buffer_index		:コピー先バッファインデックス
	//! @param vec[]			:コピー元データ配列
	//! @return コピー先バッファ
	protected float[] CopyBuffer(float[] buffer, int buffer_index, Vec4 vec[]) {
		// Four floats per element, in X, Y, Z, W order.
		for (int i = 0; i < vec.length; i++) {
			buffer[buffer_index] = vec[i].GetX();
			buffer_index++;
			buffer[buffer_index] = vec[i].GetY();
			buffer_index++;
			buffer[buffer_index] = vec[i].GetZ();
			buffer_index++;
			buffer[buffer_index] = vec[i].GetW();
			buffer_index++;
		}

		return buffer;
	}

	//! @brief 作成
	//! テクスチャ座標有りでの作成
	//! @param position			:頂点座標データ
	//! @param normal			:法線データ
	//! @param color			:頂点カラー
	//! @param coord0			:テクスチャ座標0
	//! @param coord1			:テクスチャ座標1
	//! @return 処理結果
	abstract public boolean Create(Vec3 position[], Vec3 normal[], Vec4 color[],
							Vec2 coord0[], Vec2 coord1[]);

	//! @brief 作成
	//! テクスチャ座標1無しでの作成
	//! @param position			:頂点座標データ
	//! @param normal			:法線データ
	//! @param color			:頂点カラー
	//! @param coord0			:テクスチャ座標0
	//! @return 処理結果
	abstract public boolean Create(Vec3 position[], Vec3 normal[], Vec4 color[],
							Vec2 coord0[]);

	//! @brief 取得
	//!
	//! @param なし
	//! @return 頂点バッファ
	public FloatBuffer GetBuffer() {
		return m_kBuffer;
	}

	//! @brief 取得
	//!
	//! @param なし
	//! @return 頂点バッファ数
	public int GetBufferNumbers() {
		return m_iBufferNumbers;
	}

	//! @brief 取得
	//!
	//! @param なし
	//! @return 頂点種別
	public eVertex GetVertexType() {
		return m_eVertexType;
	}
}
