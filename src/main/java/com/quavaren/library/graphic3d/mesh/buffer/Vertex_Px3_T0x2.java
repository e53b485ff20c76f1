package com.quavaren.library.graphic3d.mesh.buffer;

import com.quavaren.library.graphic3d.type.Vec2;
import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.library.graphic3d.type.Vec4;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

//! @class Vertex_Px3_T0x2
//! @brief 頂点クラス
//! 位置3＋テクスチャ座標2
public class Vertex_Px3_T0x2 extends Vertex {

	//! 定数
	//===================================
	//! 頂点構造
	private static final int eVERTEX_ELEMENT_POSITION = 3;			// 位置
	/**
	 * Together with the 3 position floats this gives a 5-float stride, the layout
	 * Shader_Px3_T0x2_Mx1 reads.
	 */
	private static final int eVERTEX_ELEMENT_TEXTURECOORD0 = 2;		// テクスチャ座標0-2

	//! @brief コンストラクタ
	//! 規定の初期化を行う
	//! @param なし
	public Vertex_Px3_T0x2() {
	}

	//! @brief 作成
	//! テクスチャ座標1は使用しない
	//! @param position			:頂点座標データ
	//! @param normal			:法線データ
	//! @param color			:頂点カラー
	//! @param coord0			:テクスチャ座標0
	//! @param coord1			:テクスチャ座標1(未使用)
	//! @return 処理結果
	@Override
	public boolean Create(Vec3 position[], Vec3 normal[], Vec4 color[],
							Vec2 coord0[], Vec2 coord1[]) {
		// coord1 is ignored; this layout has only one texture coordinate.
		return Create(position, normal, color, coord0);
	}

	//! @brief 作成
	//! 位置とテクスチャ座標0を交互に格納する
	//! @param position			:頂点座標データ
	//! @param normal			:法線データ(未使用)
	//! @param color			:頂点カラー(未使用)
	//! @param coord0			:テクスチャ座標0
	//! @return 処理結果
	@Override
	public boolean Create(Vec3 position[], Vec3 normal[], Vec4 color[],
							Vec2 coord0[]) {
		this.m_eVertexType = eVertex.eVERTEX_PX3T0X2;

		float[] vertex;
		int buffer_index;
		// For example, 3 vertices give 3*3*4 + 3*2*4 = 60 floats. The loop fills the first 15, and
		// the rest stay 0.
		vertex = new float[(eVERTEX_ELEMENT_POSITION * 4 * position.length) +
							(eVERTEX_ELEMENT_TEXTURECOORD0 * 4 * coord0.length)];

		buffer_index = 0;
		// coord0 must have at least position.length entries. Each vertex is written as position
		// then coordinate, interleaved.
		for (int i = 0; i < position.length; i++) {
			vertex = CopyBuffer(vertex, buffer_index, position[i]);
			buffer_index += eVERTEX_ELEMENT_POSITION;
			vertex = CopyBuffer(vertex, buffer_index, coord0[i]);
			buffer_index += eVERTEX_ELEMENT_TEXTURECOORD0;
		}

		// 頂点設定
		ByteBuffer kByteBuffer;
		// Four bytes per float.
		kByteBuffer = ByteBuffer.allocateDirect(vertex.length * 4);
		kByteBuffer.order(ByteOrder.nativeOrder());
		m_kBuffer = null;
		m_kBuffer = kByteBuffer.asFloatBuffer();
		m_kBuffer.put(vertex);
		// Rewinds so attribute pointers start from the first vertex.
		m_kBuffer.position(0);

		// Number of vertices, taken from position.
		m_iBufferNumbers = position.length;

		return true;
	}
}
