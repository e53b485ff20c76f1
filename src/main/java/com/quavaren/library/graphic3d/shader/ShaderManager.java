package com.quavaren.library.graphic3d.shader;

import android.content.Context;

//! @class ShaderManager
//! @brief シェーダーマネージャクラス
public class ShaderManager {

	//! メンバ変数
	//===================================
	private Context m_kContext;				// コンテキスト
	private int m_iShaderBufferMaximum;		// シェーダー管理数
	private int m_iShaderBufferNumbers;		// シェーダー作成数
	private Shader []m_akShaders;			// シェーダーインスタンス

	//! @brief 初期化
	//!
	//! @param なし
	//! @return 処理結果
	public boolean Initialize() {
		m_kContext = null;
		m_iShaderBufferMaximum = 0;
		m_iShaderBufferNumbers = 0;
		m_akShaders = null;

		return true;
	}

	//! @brief 破棄
	//!
	//! @param なし
	//! @return 処理結果
	public boolean Terminate() {
		if (m_akShaders != null) {
			// Walks the whole capacity; unused slots are null and skipped.
			for (int i = 0; i < m_iShaderBufferMaximum; i++) {
				if (m_akShaders[i] != null) {
					// Stops at the first failure, leaving the remaining shaders and the array in
					// place.
					if(m_akShaders[i].Terminate() == false) {
						return false;
					}
					m_akShaders[i] = null;
				}
			}
			m_akShaders = null;
		}

		m_iShaderBufferMaximum = 0;
		m_iShaderBufferNumbers = 0;
		m_kContext = null;

		return true;
	}

	//! @brief 作成
	//!
	//! @param kContext		:コンテキスト
	//! @param maximum		:最大シェーダー作成数
	//! @return 処理結果
	public boolean Create(Context kContext, int maximum) {
		m_kContext = kContext;
		m_iShaderBufferMaximum = maximum;
		m_iShaderBufferNumbers = 0;
		m_akShaders = new Shader[m_iShaderBufferMaximum];

		return true;
	}

	//! @brief シェーダーの追加
	//! 既に登録・作成済みのシェーダーなら何もせず成功を返す
	//! @param shader		:シェーダー種別
	//! @return 処理結果
	public boolean Add(Shader.eShader shader) {
		Shader s;

		// Keeps one instance per type; repeated Add calls reuse it.
		s = GetShader(shader);
		if(s != null) {
			return true;
		}

		// Grows only when full, doubling the capacity, for example 4 to 8.
		if (m_iShaderBufferNumbers == m_iShaderBufferMaximum) {
			if (IncreaseBuffer() == false) {
				return false;
			}
		}

		final int index = m_iShaderBufferNumbers;
		// Only the types listed in CreateShader are supported.
		m_akShaders[index] = CreateShader(shader);
		if (m_akShaders[index].Initialize() == false) {
			return false;
		}
		if (m_akShaders[index].Create(m_kContext) == false) {
			m_akShaders[index].Terminate();
			m_akShaders[index] = null;
			return false;
		}

		// The count rises only after Create succeeds. A failed shader stays hidden from GetShader
		// and its slot is reused by the next Add.
		m_iShaderBufferNumbers++;

		return true;
	}

	//! @brief シェーダーインスタンスの作成
	//!
	//! @param shader		:シェーダー種別
	//! @return シェーダーインスタンス(未対応の種別はnull)
	private Shader CreateShader(Shader.eShader shader) {
		Shader result = null;

		switch (shader) {
		case eSHADER_PX3T0X2MX1:
			result = new Shader_Px3_T0x2_Mx1();
			break;

		case eSHADER_PX3T0X2MX1_CRD:
			result = new Shader_Px3_T0x2_Mx1_Crd();
			break;

		default:
			result = null;
			break;
		}

		return result;
	}

	//! @brief バッファの増数
	//! 管理領域を2倍に拡張する
	//! @param なし
	//! @return 処理結果
	private boolean IncreaseBuffer() {
		// 領域作成
		int new_buffer_maximum = Math.max(m_iShaderBufferMaximum * 2, 1);
		Shader []buffer;
		buffer = new Shader[new_buffer_maximum];

		// 中身を新しい領域へコピー
		int i;
		for (i = 0; i < m_iShaderBufferMaximum; i++) {
			buffer[i] = m_akShaders[i];
		}

		// Nullで初期化
		for (; i < new_buffer_maximum; i++) {
			buffer[i] = null;
		}

		// 旧管理領域を開放し、新しい領域を設定
		m_akShaders = null;
		m_akShaders = buffer;
		m_iShaderBufferMaximum = new_buffer_maximum;

		return true;
	}

	//! @brief シェーダーインスタンスの取得
	//!
	//! @param index	:配列番号
	//! @return シェーダーインスタンス(範囲外はnull)
	public Shader GetShader(int index) {
		// Bounded by the created count, not by the capacity.
		if (index < 0 || m_iShaderBufferNumbers <= index) {
			return null;
		}

		return m_akShaders[index];
	}

	//! @brief シェーダーインスタンスの取得
	//!
	//! @param shader	:シェーダー種別
	//! @return シェーダーインスタンス(未登録はnull)
	public Shader GetShader(Shader.eShader shader) {
		// Linear search over the created shaders; the type is only set after Initialize.
		for (int i = 0; i < m_iShaderBufferNumbers; i++) {
			if (shader == m_akShaders[i].GetShaderType()) {
				return m_akShaders[i];
			}
		}

		return null;
	}
}
