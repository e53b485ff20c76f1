package com.quavaren.spiraltempest.action.data;

import android.content.Context;

import com.quavaren.library.audio.Audio2DManager;
import com.quavaren.library.graphic3d.mesh.MeshManager;
import com.quavaren.library.graphic3d.shader.ShaderManager;
import com.quavaren.library.graphic3d.texture.TextureManager;
import com.quavaren.library.particle.ParticleManager;
import com.quavaren.spiraltempest.common.GameObjectData;

import java.io.IOException;
import java.io.InputStream;

/**
 * Base for action data read from an Android raw resource whose text is split into tokens on '|'.
 * Subclasses add their own state through the Extend hooks.
 */
public abstract class ActionData extends GameObjectData
{
	// メンバ変数.
	public Context	m_kContext		= null;	// コンテキスト.

	public ShaderManager		m_kShaderManager	= null;	// シェーダーマネージャー.
	public MeshManager 		m_kMeshManager		= null;	// メッシュマネージャー.
	public TextureManager	m_kTextureManager	= null;	// テクスチャマネージャー.
	public ParticleManager	m_kParticleManager	= null;
	public Audio2DManager	m_kAudio2DManager	= null;

	// 乱数シード値.
	public int m_iRandomSeed = -1;

	/*! 初期化
		@param void.
		@return 初期化の成否.
	*/
	public boolean Initialize()
	{
		// メンバ変数を初期化.
		m_kContext = null;

		// マネージャーを初期化.
		m_kShaderManager = null;
		m_kMeshManager = null;
		m_kTextureManager = null;

		m_kParticleManager = null;

		m_kAudio2DManager = null;

		m_iRandomSeed = -1;

		// The subclass hook runs after the base fields are cleared, so it always sees a reset
		// base.
		if (this.InitializeExtend() == false)
		{
			return false;
		}

		return true;
	}

	/*! 終了
		@param void.
		@return 終了の成否.
	*/
	public boolean Terminate()
	{
		// メンバ変数を解放.
		m_kContext = null;

		// マネージャーを解放.
		m_kShaderManager = null;
		m_kMeshManager = null;
		m_kTextureManager = null;

		m_kParticleManager = null;

		m_kAudio2DManager = null;

		m_iRandomSeed = -1;

		if (this.TerminateExtend() == false)
		{
			return false;
		}

		return true;
	}

	/*! データ名取得
		@param void.
		@return データ名を返す.
		@note Load系のコードを見ながら設定してください！！.
	*/
	public String GetDataName()
	{
		return null;
	}

	/*! 外部から読み込み
		@param[in] kContext    コンテキスト.
		@param[in] iRandomSeed 乱数シード値.
		@param[in] strIdName   リソース名.
		@param[in] strIdType   リソース種別.
		@return 読み込みの成否.
	*/
	protected boolean LoadCommon
	(
		Context			kContext,
		int				iRandomSeed,
		String			strIdName,
		String			strIdType,
		ShaderManager	kShaderManager,
		MeshManager		kMeshManager,
		TextureManager	kTextureManager,
		ParticleManager kParticleManager,
		Audio2DManager  kAudio2DManager
	)
	{
		// コンテキスト設定.
		m_kContext = kContext;

		// Every field is stored before the resource is opened, so Load and LoadExtend can use
		// them. They stay set even when loading fails.
		m_iRandomSeed = iRandomSeed;

		// マネージャー設定.
		m_kShaderManager = kShaderManager;
		m_kMeshManager = kMeshManager;
		m_kTextureManager = kTextureManager;

		m_kParticleManager = kParticleManager;

		m_kAudio2DManager = kAudio2DManager;

		// データを取得.
		int iId = kContext.getResources().getIdentifier(strIdName, strIdType, kContext.getPackageName());
		InputStream kStream = null;

		try
		{
			// ストリームを取得.
			kStream = kContext.getResources().openRawResource(iId);

			// バッファに読み込み.
			byte[] aiData = new byte[kStream.available()];

			// データ存在チェック.
			if (kStream.read(aiData) != -1)
			{
				// データをパース.
				String strData = new String(aiData);
				// The pipe is escaped because split takes a regex. Trailing empty tokens are
				// dropped: "a|b||" gives ["a","b"], and empty text gives [""]. The bytes are
				// decoded with the platform default charset.
				String astData[] = strData.split("\\|");

				// ストリームを閉じる.
				kStream.close();

				// データロード.
				if (this.Load(astData, kContext) == false)
				{
					return false;
				}

			}
		}
		catch (IOException kErr)
		{
			return false;
		}
		finally
		{
			if (kStream != null)
			{
				try
				{
					kStream.close();
				}
				catch (IOException kErr)
				{
				}
			}
		}

		return true;
	}

	/*! データ読み込み
		@param[in] astData  データ.
		@param[in] kContext コンテキスト.
		@return 読み込みの成否.
	*/
	protected boolean Load(String astData[], Context kContext)
	{
		// オプションデータをロード.
		this.LoadExtend(astData, 0, kContext);

		// Subclasses start parsing at token 0. The position returned by LoadExtend is not checked,
		// so this always reports success.
		return true;
	}

	/*! 初期化
		@param void.
		@return 初期化の成否.
	*/
	protected abstract boolean InitializeExtend();

	/*! 終了
		@param void.
		@return 終了の成否.
	*/
	protected abstract boolean TerminateExtend();

	/*! オプションデータ読込
		@param[in] astData  データ.
		@param[in] iReadPos 読込位置.
		@param[in] kContext コンテキスト.
		@return 読み込み位置.
	*/
	protected abstract int LoadExtend(String astData[], int iReadPos, Context kContext);

}
