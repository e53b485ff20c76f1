package com.quavaren.library.graphic3d.shader;

import android.content.Context;
import android.opengl.GLES20;

import com.quavaren.library.graphic3d.type.Mat44;
import com.quavaren.library.graphic3d.type.Vec4;
import com.quavaren.spiraltempest.R;

import java.nio.FloatBuffer;

//! @class Shader_Px3_T0x2_Mx1
//! @brief シェーダークラス
//! Position,TexCoord0-2、Material0-1用シェーダー
public class Shader_Px3_T0x2_Mx1 extends Shader {

	//! 定数
	//===================================
	// 頂点定義
	private static final int eVERTEX_OFFSET_POSITION = 0;
	private static final int eVERTEX_SIZE_POSITION = 3;
	/**
	 * Offsets are in floats: position starts at 0 and the texture coordinate at 3.
	 */
	private static final int eVERTEX_OFFSET_TEXTURECOORD = eVERTEX_OFFSET_POSITION + eVERTEX_SIZE_POSITION;
	private static final int eVERTEX_SIZE_TEXTURECOORD = 2;
	/**
	 * For example, (3 + 2) * 4 = 20 bytes per vertex, matching Vertex_Px3_T0x2.
	 */
	private static final int eVERTEX_STRIDE_BYTES = (eVERTEX_SIZE_POSITION +
													eVERTEX_SIZE_TEXTURECOORD) * 4;

	//! メンバ変数
	//===================================
	private int m_iInPositionHandle;			// 頂点座標
	private int m_iInTextureHandle;				// テクスチャ座標
	private int m_iInWVPMatrixHandle;			// World-View-Projection Matrix
	private int m_iInMaterialDiffuseHandle;		// マテリアルカラー(拡散光)

	//! @brief コンストラクタ
	//! 規定の初期化を行う
	//! @param なし
	public Shader_Px3_T0x2_Mx1() {
	}


	//! @brief 初期化
	//!
	//! @param なし
	//! @return 処理結果
	@Override
	public boolean Initialize() {
		InitializeShader();

		// The type is set here rather than in the constructor, so ShaderManager lookups by type
		// work only after Initialize.
		m_eShaderType = eShader.eSHADER_PX3T0X2MX1;
		m_iInPositionHandle = 0;
		m_iInTextureHandle = 0;
		m_iInWVPMatrixHandle = 0;
		m_iInMaterialDiffuseHandle = 0;

		return true;
	}

	//! @brief 破棄
	//!
	//! @param なし
	//! @return 処理結果
	@Override
	public boolean Terminate() {
		TerminateShader();

		m_iInPositionHandle = 0;
		m_iInTextureHandle = 0;
		m_iInWVPMatrixHandle = 0;
		m_iInMaterialDiffuseHandle = 0;

		return true;
	}

	//! @brief シェーダー作成
	//!
	//! @param context			:コンテキスト
	//! @return 処理結果
	@Override
	public boolean Create(Context context) {
		// シェーダー作成
		if (CreateShader(context, R.raw.txt_shader_px3_t0x2_mx1_v, R.raw.txt_shader_px3_t0x2_mx1_f) == false) {
			return false;
		}

		// 頂点座標取得
		m_iInPositionHandle = GLES20.glGetAttribLocation(m_iProgram, "aInPosition");
		// -1 means the name is not an active attribute in the linked program. Any missing name
		// fails Create, and the program stays allocated until Terminate.
		if (-1 == m_iInPositionHandle) {
			return false;
		}

		// テクスチャ座標取得
		m_iInTextureHandle = GLES20.glGetAttribLocation(m_iProgram, "aInTextureCoord");
		if (-1 == m_iInTextureHandle) {
			return false;
		}

		// 変換行列取得
		m_iInWVPMatrixHandle = GLES20.glGetUniformLocation(m_iProgram, "uInWVPMatrix");
		// -1 also results when the uniform is unused and removed by the compiler.
		if (-1 == m_iInWVPMatrixHandle) {
			return false;
		}

		// マテリアル取得
		m_iInMaterialDiffuseHandle = GLES20.glGetUniformLocation(m_iProgram, "uInMaterialDiffuse");
		if (-1 == m_iInMaterialDiffuseHandle) {
			return false;
		}

		return true;
	}

	//! @brief 変換行列の定数登録
	//!
	//! @param transform	:変換行列の定数
	@Override
	public void UploadTransform(Mat44 transform) {
		// GL ES 2.0 requires transpose to be false; the matrix is passed exactly as Get returns
		// it.
		GLES20.glUniformMatrix4fv(m_iInWVPMatrixHandle, 1, false, transform.Get(), 0);
		CheckOpenGLES20Error("glUniformMatrix4fv - wvp matrix");
	}

	//! @brief 頂点定数登録
	//!
	//! @param pos			:頂点座標のバッファ
	@Override
	public void UploadVertex(FloatBuffer pos) {
		// The buffer position, in floats, selects where the attribute starts. GL keeps reading the
		// buffer at draw time, so it must stay alive and unchanged until then.
		pos.position(eVERTEX_OFFSET_POSITION);
		GLES20.glVertexAttribPointer(m_iInPositionHandle, eVERTEX_SIZE_POSITION,
									GLES20.GL_FLOAT, false,
									eVERTEX_STRIDE_BYTES, pos);
		CheckOpenGLES20Error("glVertexAttribPointer - position");

		GLES20.glEnableVertexAttribArray(m_iInPositionHandle);
		CheckOpenGLES20Error("glEnableVertexAttribArray - position");

		// After this the buffer position stays at 3; callers that read the buffer must rewind it.
		pos.position(eVERTEX_OFFSET_TEXTURECOORD);
		GLES20.glVertexAttribPointer(m_iInTextureHandle, eVERTEX_SIZE_TEXTURECOORD,
									GLES20.GL_FLOAT, false,
									eVERTEX_STRIDE_BYTES, pos);
		CheckOpenGLES20Error("glVertexAttribPointer - texturecoord");

		GLES20.glEnableVertexAttribArray(m_iInTextureHandle);
		CheckOpenGLES20Error("glEnableVertexAttribArray - texturecoord");
	}

	//! @brief マテリアルカラー定数登録
	//! このシェーダーでは何もしない
	//! @param color		:マテリアルカラー環境光
	@Override
	public void UploadMaterialAmbient(Vec4 color) {
	}

	//! @brief マテリアルカラー定数登録
	//!
	//! @param color		:マテリアルカラー拡散光
	@Override
	public void UploadMaterialDiffuse(Vec4 color) {
		// Requires UploadBegin first, because glUniform writes to the program currently in use.
		GLES20.glUniform4fv(m_iInMaterialDiffuseHandle, 1, color.Get(), 0);
		CheckOpenGLES20Error("glUniform4fv - material diffuse");
	}

	//! @brief マテリアルテクスチャ座標定数登録
	//! このシェーダーでは何もしない
	//!
	//! @param texcd		:テクスチャ座標
	@Override
	public void UploadMaterialTextureCoord(Vec4 texcd) {
	}

	//! @brief マテリアルテクスチャ座標定数登録
	//! このシェーダーでは何もしない
	//!
	//! @param index		:配列番号
	//! @param texcd		:テクスチャ座標
	@Override
	public void UploadMaterialTextureCoord(int index, Vec4 texcd) {
	}

	//! @brief 定数登録
	//!
	//! @param texture_id	:テクスチャ番号
	@Override
	public void UploadMaterialTexture(int texture_id) {
		UploadMaterialTexture(0, texture_id);
	}

	//! @brief 定数登録
	//! テクスチャユニットは常に0を使用する
	//! @param index		:配列番号
	//! @param texture_id	:テクスチャ番号
	@Override
	public void UploadMaterialTexture(int index, int texture_id) {
		// index is ignored and unit 0 is always used. A sampler that is never assigned a unit
		// reads unit 0.
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		CheckOpenGLES20Error("glActiveTexture");
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture_id);
		CheckOpenGLES20Error("glBindTexture");
	}

	//! @brief 描画準備
	//!
	//! @param なし
	//! @return なし
	@Override
	public void UploadBegin() {
		// Must come before any Upload call that sets uniforms, since those target the current
		// program.
		GLES20.glUseProgram(m_iProgram);
		CheckOpenGLES20Error("glUseProgram");
	}
}
