package com.quavaren.library.graphic3d.shader;

import android.content.Context;
import android.opengl.GLES20;
import android.util.Log;

import com.quavaren.library.file.FileDataString;
import com.quavaren.library.graphic3d.type.Mat44;
import com.quavaren.library.graphic3d.type.Vec4;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

//! @class Shader
//! @brief シェーダークラス
abstract public class Shader {

	//! 定数
	//===================================
	//! シェーダー種別
	public static enum eShader {
		eSHADER_UNKNOWN,				// 不明
		eSHADER_PX3T0X2MX1,				// Position,TexCoord0-2、Material0-1用シェーダー
		eSHADER_PX3T0X2MX1_CRD,			// Position,TexCoord0-2、Material0-1用シェーダー テクスチャ座標コントロール
	};

	//! メンバ変数
	//===================================
	protected eShader m_eShaderType = eShader.eSHADER_UNKNOWN;	// シェーダー種別
	/**
	 * 0 means no program. TerminateShader deletes only a nonzero handle.
	 */
	protected int m_iProgram = 0;			// プログラムハンドラ

	//! @brief 初期化
	//!
	//! @param なし
	//! @return 処理結果
	abstract public boolean Initialize();

	//! @brief 破棄
	//!
	//! @param なし
	//! @return 処理結果
	abstract public boolean Terminate();

	//! @brief 初期化
	//!
	//! @param なし
	//! @return 処理結果
	protected boolean InitializeShader() {
		m_iProgram = 0;

		return true;
	}

	//! @brief 破棄
	//!
	//! @param なし
	//! @return 処理結果
	protected boolean TerminateShader() {
		if (m_iProgram != 0) {
	        GLES20.glDeleteProgram(m_iProgram);
	        // Reset so a second Terminate does not delete again.
	        m_iProgram = 0;
		}

		return true;
	}

	//! @brief シェーダーの作成
	//! 基本描画用シェーダー作成
	//!
	//! @param context			:コンテキスト
	//! @return 処理結果
	abstract public boolean Create(Context context);

	//! @brief シェーダーの作成
	//! シェーダーデータの取得、作成、ハンドラの取得
	//!
	//! @param context			:コンテキスト
	//! @param vertex_resource	:頂点シェーダーのリソースハンドラ
	//! @param fragment_resource:フラグメントシェーダーのリソース
	//! @return 処理結果
	protected boolean CreateShader(Context context, int vertex_resource, int fragment_resource) {
		// 頂点シェーダー
		FileDataString vertex_file = new FileDataString();
		vertex_file.Initialize();
		vertex_file.Load(context, vertex_resource);
		String vertex_code = vertex_file.GetData();

		// フラグメントシェーダー
		FileDataString fragment_file = new FileDataString();
		fragment_file.Initialize();
		fragment_file.Load(context, fragment_resource);

		// Fails if either stage does not compile or the link fails.
		if (CreateProgram(vertex_code, fragment_file.GetData()) == false) {
			return false;
		}

		return true;
	}

	//! @brief プログラムの作成
	//!
	//! @param vertex_code	:頂点シェーダーコード
	//! @param fragment_code:フラグメントシェーダーコード
	//! @return 処理結果
	private boolean CreateProgram(String vertex_code, String fragment_code) {
		// 頂点シェーダー
		final int vertex_shader = LoadShader(GLES20.GL_VERTEX_SHADER, vertex_code);
		// On early failure m_iProgram is left unchanged.
		if (vertex_shader == 0) {
			return false;
		}

		// フラグメントシェーダー
		final int fragment_shader = LoadShader(GLES20.GL_FRAGMENT_SHADER, fragment_code);
		if (fragment_shader == 0) {
			GLES20.glDeleteShader(vertex_shader);
			return false;
		}

		// プログラム生成
		int program = GLES20.glCreateProgram();

		if (program != 0) {
			// Both stages are attached and then linked. The shader objects are deleted after linking.
			GLES20.glAttachShader(program, vertex_shader);
			GLES20.glAttachShader(program, fragment_shader);
			GLES20.glLinkProgram(program);

			int [] link_status = new int[1];
			GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, link_status, 0);
			// A failed link deletes the program, so m_iProgram ends up 0 and Create reports
			// failure.
			if (link_status[0] != GLES20.GL_TRUE) {
				GLES20.glDeleteProgram(program);
				program = 0;
			}
		}

		GLES20.glDeleteShader(vertex_shader);
		GLES20.glDeleteShader(fragment_shader);

		m_iProgram = program;

		return m_iProgram != 0;
	}

	//! @brief シェーダー読み込み
	//!
	//! @param shaderType:シェーダータイプ
	//! @param shaderCode:シェーダーコード
	//! @return シェーダーハンドラ(失敗時は0)
	private int LoadShader(int shaderType , String shaderCode) {
		// glCreateShader returns 0 on failure, and 0 is also this method's failure value.
		int shader = GLES20.glCreateShader(shaderType);

		if (shader != 0) {
			GLES20.glShaderSource(shader, shaderCode);
			GLES20.glCompileShader(shader);

			int [] compiled = new int[1];
			GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
			if (compiled[0] == 0) {
				Log.e("Shader", "Could not compile shader " + shaderType + ":");
				// The info log is read before glDeleteShader, because it is no longer available
				// after deletion.
				Log.e("Shader", GLES20.glGetShaderInfoLog(shader));
				GLES20.glDeleteShader(shader);
				shader = 0;
			}
		}

		return shader;
	}

	//! @brief 定数登録
	//!
	//! @param transform	:変換行列の定数
	abstract public void UploadTransform(Mat44 transform);

	//! @brief 定数登録
	//!
	//! @param pos			:頂点座標のバッファ
	abstract public void UploadVertex(FloatBuffer pos);

	//! @brief 定数登録
	//!
	//! @param color		:マテリアルカラー環境光
	abstract public void UploadMaterialAmbient(Vec4 color);

	//! @brief 定数登録
	//!
	//! @param color		:マテリアルカラー拡散光
	abstract public void UploadMaterialDiffuse(Vec4 color);

	//! @brief 定数登録
	//!
	//! @param texcd		:テクスチャ座標
	abstract public void UploadMaterialTextureCoord(Vec4 texcd);

	//! @brief 定数登録
	//!
	//! @param index		:配列番号
	//! @param texcd		:テクスチャ座標
	abstract public void UploadMaterialTextureCoord(int index, Vec4 texcd);

	//! @brief 描画準備
	//!
	//! @param なし
	//! @return なし
	abstract public void UploadBegin();

	//! @brief 描画準備
	//!
	//! @param texture_id	:テクスチャID
	//! @return なし
	abstract public void UploadMaterialTexture(int texture_id);

	//! @brief 描画準備
	//!
	//! @param index		:配列番号
	//! @param texture_id	:テクスチャID
	//! @return なし
	abstract public void UploadMaterialTexture(int index, int texture_id);

	//! @brief 描画
	//!
	//! @param start	:描画開始頂点
	//! @param count	:描画頂点数
	//! @return なし
	public void DrawVertex(int start, int count) {
		// count is vertices, not triangles: 6 draws 2 triangles. The current program and attribute
		// pointers must already be set.
		GLES20.glDrawArrays(GLES20.GL_TRIANGLES, start, count);
	}

	//! @brief 描画
	//!
	//! @param start	:描画開始頂点
	//! @param count	:描画頂点数
	//! @return なし
	public void DrawVertexLine(int start, int count) {
		// Two vertices per line, so a count of 4 draws 2 lines.
		GLES20.glDrawArrays(GLES20.GL_LINES, start, count);
	}

	//! @brief 描画
	//!
	//! @param buffer	:インデックスバッファ
	//! @param count	:描画頂点数
	//! @return なし
	public void DrawIndex(ShortBuffer buffer, int count) {
		// Indices are read from the buffer's current position as unsigned shorts, so each index is
		// 0 to 65535. count is the number of indices.
		GLES20.glDrawElements(GLES20.GL_TRIANGLES, count, GLES20.GL_UNSIGNED_SHORT, buffer);
	}

	//! @brief 描画
	//!
	//! @param buffer	:インデックスバッファ
	//! @param count	:描画頂点数
	//! @return なし
	public void DrawIndexLine(ShortBuffer buffer, int count) {
		GLES20.glDrawElements(GLES20.GL_LINES, count, GLES20.GL_UNSIGNED_SHORT, buffer);
	}

	//! @brief エラー確認
	//!
	//! @param op	:文字列
	//! @return なし
	public void CheckOpenGLES20Error(String op) {
		// Throws on the first recorded GL error, so a failed call stops the frame instead of being
		// ignored.
		int error = GLES20.glGetError();

		if (error != GLES20.GL_NO_ERROR) {
			Log.e("opengl", op + ": glError " + error);
			throw new RuntimeException(op + ": glError " + error);
		}
	}

	//! @brief テクスチャ座標のコントロール管理
	//! テクスチャ座標に計算を施すシェーダーで使用
	//!
	//! @param なし
	//! @return 処理結果
	public boolean IsControlTextureCoord() {
		boolean result = false;

		switch (m_eShaderType) {
		// Only this type applies texture coordinate control.
		case eSHADER_PX3T0X2MX1_CRD:
			result = true;
			break;

		default:
			result = false;
			break;
		}

		return result;
	}

	//! @brief 取得
	//!
	//! @param なし
	//! @return シェーダー種別
	public eShader GetShaderType() {
		return m_eShaderType;
	}
}
