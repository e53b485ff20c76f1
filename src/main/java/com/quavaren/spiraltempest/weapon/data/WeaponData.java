package com.quavaren.spiraltempest.weapon.data;

import android.content.Context;

import com.quavaren.library.audio.Audio2DManager;
import com.quavaren.library.decryption.Decryption;
import com.quavaren.library.graphic3d.mesh.MeshManager;
import com.quavaren.library.graphic3d.shader.ShaderManager;
import com.quavaren.library.graphic3d.texture.TextureManager;
import com.quavaren.library.particle.ParticleManager;
import com.quavaren.library.utilities.UtilRandom;
import com.quavaren.spiraltempest.common.GameObjectData;
import com.quavaren.spiraltempest.shot.common.ShotDefine;

import java.io.IOException;
import java.io.InputStream;

/**
 * 武器データ基底クラス.
 */
public abstract class WeaponData extends GameObjectData
{
	///< アプリケーションコンテキスト
	protected Context       m_kContext = null;                      ///< コンテキスト.
	/**
	 * Both names are "" after InitializeWeapon and null after TerminateWeapon. Load overwrites
	 * them with the caller's values.
	 */
	protected String        m_strFileName = "";                     ///< ファイル名.
	protected String        m_strFilePath = "";                     ///< ファイルパス.

	///< マネージャ参照
	protected ShaderManager    m_kShaderManager = null;             ///< シェーダマネージャ参照.
	protected MeshManager      m_kMeshManager = null;               ///< メッシュマネージャ.
	protected TextureManager   m_kTextureManager = null;            ///< テクスチャマネージャ.
	protected ParticleManager  m_kParticleManager = null;           ///< パーティクルマネージャ.
	protected Audio2DManager   m_kAudio2DManager = null;            ///< オーディオマネージャ.
	protected UtilRandom       m_kRandom = null;                    ///< 乱数参照.

	///< 弾情報
	protected int           m_iShotCategory = -1;                   ///< 弾種別.
	/**
	 * -1 marks a shot field that no loader has filled. A melee entry (category 3) never sets
	 * m_iShotType, so it keeps its earlier value.
	 */
	protected int           m_iShotType = -1;                       ///< 弾タイプ.
	protected int           m_iShotPower = -1;                      ///< 弾力.
	protected int           m_iShotExtraEnergy = -1;                ///< 追加撃破エネルギ.
	protected int           m_iShotScore = -1;                      ///< 撃破ポイント.

	/**
	 * 武器データ初期化.
	 *
	 * @retval  true    武器データ初期化完了.
	 */
	protected boolean               InitializeWeapon()
	{
		m_kContext = null;                      ///< コンテキスト.
		m_strFileName = "";                     ///< ファイル名.
		m_strFilePath = "";                     ///< ファイルパス.

		///< マネージャ参照
		m_kShaderManager = null;             ///< シェーダマネージャ参照.
		m_kMeshManager = null;               ///< メッシュマネージャ.
		m_kTextureManager = null;            ///< テクスチャマネージャ.
		m_kParticleManager = null;           ///< パーティクルマネージャ.
		m_kAudio2DManager = null;            ///< オーディオマネージャ.
		m_kRandom = null;                    ///< 乱数参照.

		///< 弾情報
		m_iShotCategory = -1;                   ///< 弾種別.
		m_iShotType = -1;                       ///< 弾タイプ.
		m_iShotPower = -1;                      ///< 弾力.
		m_iShotExtraEnergy = -1;                ///< 追加撃破エネルギ.
		m_iShotScore = -1;                      ///< 撃破ポイント.

		return true;
	}

	/**
	 * 武器データ終了.
	 *
	 * @retval  true    武器データ終了完了.
	 */
	protected boolean               TerminateWeapon()
	{
		m_kContext = null;                      ///< コンテキスト.
		// Unlike InitializeWeapon, this sets the names to null rather than "", so GetFileName and
		// GetFilePath return null after termination.
		m_strFileName = null;                   ///< ファイル名.
		m_strFilePath = null;                   ///< ファイルパス.

		///< マネージャ参照
		m_kShaderManager = null;             ///< シェーダマネージャ参照.
		m_kMeshManager = null;               ///< メッシュマネージャ.
		m_kTextureManager = null;            ///< テクスチャマネージャ.
		m_kParticleManager = null;           ///< パーティクルマネージャ.
		m_kAudio2DManager = null;            ///< オーディオマネージャ.
		m_kRandom = null;                    ///< 乱数参照.

		///< 弾情報
		m_iShotCategory = -1;                   ///< 弾種別.
		m_iShotType = -1;                       ///< 弾タイプ.
		m_iShotPower = -1;                      ///< 弾力.
		m_iShotExtraEnergy = -1;                ///< 追加撃破エネルギ.
		m_iShotScore = -1;                      ///< 撃破ポイント.

		return true;
	}

	/**
	 * 武器データ読み込み.
	 *
	 * @param[in,out]   kContext            コンテキスト.
	 * @param[in]       strFileName         ファイル名.
	 * @param[in]       strFilePath         ファイルパス.
	 * @param[in]       kShaderManager      シェーダマネージャ参照.
	 * @param[in]       kMeshManager        メッシュマネージャ.
	 * @param[in]       kTextureManager     テクスチャマネージャ.
	 * @param[in]       kParticleManager    パーティクルマネージャ.
	 * @param[in]       kAudio2DManager     オーディオマネージャ.
	 * @param[in]       kRandom             乱数参照.
	 * @retval  true    武器データ読み込み完了.
	 * @retval  false   武器データ読み込み失敗.
	 */
	public boolean  Load(
		Context kContext,
		String strFileName, String strFilePath,
		ShaderManager kShaderManager,
		MeshManager kMeshManager,
		TextureManager kTextureManager,
		ParticleManager kParticleManager,
		Audio2DManager kAudio2DManager,
		UtilRandom kRandom)
	{
		///< 読み込みに必要な情報を先行登録
		m_kContext = kContext;                          ///< コンテキスト.
		// These references are stored before the resource is opened, so they stay set even when
		// reading or parsing later fails.
		m_strFileName = strFileName;                    ///< ファイル名.
		m_strFilePath = strFilePath;                    ///< ファイルパス.
		m_kShaderManager = kShaderManager;              ///< シェーダマネージャ参照.
		m_kMeshManager = kMeshManager;                  ///< メッシュマネージャ.
		m_kTextureManager = kTextureManager;            ///< テクスチャマネージャ.
		m_kParticleManager = kParticleManager;          ///< パーティクルマネージャ.
		m_kAudio2DManager = kAudio2DManager;            ///< オーディオマネージャ.
		m_kRandom = kRandom;                            ///< 乱数参照.

		///< リソースからデータファイルをオープン
		byte[] uData = null;
		InputStream kInputStream = null;
		// The resource name gets a "bin_" prefix, e.g. "gun" is looked up as "bin_gun".
		// strFilePath is passed as the resource type, not as a directory.
		final String  strBINFileName = "bin_" + strFileName;
		int fileID = kContext.getResources().getIdentifier(
			strBINFileName, strFilePath, kContext.getPackageName());
		try
		{
			// getIdentifier yields 0 for an unknown name. openRawResource then throws
			// Resources.NotFoundException, which is not an IOException and so leaves this method.
			kInputStream = kContext.getResources().openRawResource(fileID);

			///< データ用の配列を用意
			uData = new byte[kInputStream.available()];
			// The buffer is sized by available() and filled by a single read. Parsing runs only
			// when read does not return -1. An empty resource gives a zero-length array, for which
			// read returns 0, so parsing still runs.
			if (kInputStream.read(uData) != -1)
			{
				///< 終了
				kInputStream.close();

				///< データの解析
				String resultStr = Decryption.DecryptionDataBINFormat(
					"xw#r&e%^$y^", "Ff@#%$iuWic", "%tifh*drt%$", "sdxrt%kjful", uData);
				// split takes a regex, hence the escaped pipe. Tokens alternate label, value,
				// label, value, and the loaders read only the value tokens.
				final String[] DataArray = resultStr.split("\\|");

				///< データ読み込み
				if (LoadWeapon(DataArray) == false)
				{
					// A false from LoadWeapon or a caught IOException makes Load return false.
					// Number or index errors from parsing propagate to the caller.
					return false;
				}
			}
		} catch (IOException e) 
		{ 
			return false;
		} finally
		{
			if (kInputStream != null)
			{
				try
				{
					kInputStream.close();
				} catch (IOException e)
				{
				}
			}
		}

		return true;
	}

	/**
	 * 共通データ読み込み.
	 *
	 * @param[in]   strFileData     ファイルデータ.
	 * @param[in]   iIndex          読み込み先頭位置.
	 * @return  最後に読み込んだ位置を返す。
	 */
	protected int   LoadCommon(String[] strFileData, int iIndex)
	{
		// All loaders follow one convention. iIndex arrives on the label before the first value,
		// and the return is the index of the last value read. Callers add one before the next
		// loader so it starts on a label again.
		iIndex++;		// 読み飛ばし

		///< 弾種別取得
		m_iShotCategory = ShotDefine.TagNameToShotCategory(strFileData[iIndex]);
		// Bullet, missile and laser use this layout: label 0, category 1, label 2, type 3, then
		// shot parameters from label 4, ending at 9. Melee has no type token, so its parameters
		// start at label 2 and end at 7. Any other category reads nothing more and returns 1.
		switch (m_iShotCategory)
		{
			case 0:		// 弾.
				iIndex++;
				iIndex++;
				m_iShotType = ShotDefine.TagNameToShotTypeBullet(strFileData[iIndex]);
				iIndex++;
				iIndex = LoadCommonShotParameter(strFileData, iIndex);
				break;
			case 1:		// ミサイル.
				iIndex++;
				iIndex++;
				m_iShotType = ShotDefine.TagNameToShotTypeMissile(strFileData[iIndex]);
				iIndex++;
				iIndex = LoadCommonShotParameter(strFileData, iIndex);
				break;
			case 2:		// レーザ.
				iIndex++;
				iIndex++;
				m_iShotType = ShotDefine.TagNameToShotTypeLaser(strFileData[iIndex]);
				iIndex++;
				iIndex = LoadCommonShotParameter(strFileData, iIndex);
				break;
			case 3:		// 近接.
				// No type token for melee, so m_iShotType is not assigned.
				iIndex++;
				iIndex = LoadCommonShotParameter(strFileData, iIndex);
				break;
		}

		return  iIndex;
	}

	/**
	 * 共通弾パラメータデータ読み込み.
	 *
	 * @param[in]   strFileData     ファイルデータ.
	 * @param[in]   iIndex          読み込み先頭位置.
	 * @return  最後に読み込んだ位置を返す。
	 */
	protected int   LoadCommonShotParameter(String[] strFileData, int iIndex)
	{
		// This reads three label/value pairs. Starting from 4, power is at 5, extra energy at 7
		// and score at 9, and 9 is returned.
		iIndex++;	// 読み飛ばし
		m_iShotPower = Integer.parseInt(strFileData[iIndex++]);				// 弾力.
		iIndex++;	// 読み飛ばし
		m_iShotExtraEnergy = Integer.parseInt(strFileData[iIndex++]);		// 追加撃破エネルギ.
		iIndex++;	// 読み飛ばし
		m_iShotScore = Integer.parseInt(strFileData[iIndex]);				// 撃破ポイント.

		return  iIndex;
	}

	/**
	 * 武器データ読み込み.
	 *
	 * @param[in]   strFileData     ファイルデータ.
	 * @retval  true    武器データ読み込み完了.
	 * @retval  false   武器データ読み込み失敗.
	 */
	protected abstract boolean      LoadWeapon(String[] strFileData);


	/**
	 * データ名取得.
	 *
	 * @return  データ名を返す。
	 */
	@Override
	public String   GetDataName()
	{
		return  null;
	}

	/**
	 * コンテキスト取得.
	 *
	 * @return  コンテキストを返す。
	 */
	public Context  GetContext()
	{
		return  m_kContext;
	}

	/**
	 * ファイル名取得.
	 *
	 * @return  ファイル名を返す。
	 */
	public String   GetFileName()
	{
		return  m_strFileName;
	}

	/**
	 * ファイルパス取得.
	 *
	 * @return  ファイルパスを返す。
	 */
	public String   GetFilePath()
	{
		return  m_strFilePath;
	}

	/**
	 * シェーダマネージャ参照取得.
	 *
	 * @return  シェーダマネージャ参照を返す。
	 */
	public ShaderManager    GetShaderManager()
	{
		return  m_kShaderManager;
	}

	/**
	 * メッシュマネージャ参照取得.
	 *
	 * @return  メッシュマネージャ参照を返す。
	 */
	public MeshManager      GetMeshManager()
	{
		return  m_kMeshManager;
	}

	/**
	 * テクスチャマネージャ参照取得.
	 *
	 * @return  テクスチャマネージャ参照を返す。
	 */
	public TextureManager   GetTextureManager()
	{
		return  m_kTextureManager;
	}

	/**
	 * パーティクルマネージャ参照取得.
	 *
	 * @return  パーティクルマネージャ参照を返す。
	 */
	public ParticleManager  GetParticleManager()
	{
		return  m_kParticleManager;
	}

	/**
	 * オーディオマネージャ参照取得.
	 *
	 * @return  オーディオ再生参照を返す。
	 */
	public Audio2DManager   GetAudio2DManager()
	{
		return  m_kAudio2DManager;
	}

	/**
	 * 乱数参照.
	 *
	 * @return  乱数参照を返す。
	 */
	public UtilRandom       GetUtilRandom()
	{
		return  m_kRandom;
	}

	/**
	 * 弾種別取得.
	 *
	 * @return  弾種別を返す。
	 */
	public int      GetShotCategory()
	{
		return  m_iShotCategory;
	}

	/**
	 * 弾タイプ取得.
	 *
	 * @return  弾タイプを返す。
	 */
	public int      GetShotType()
	{
		return  m_iShotType;
	}

	/**
	 * 弾力取得.
	 *
	 * @return  弾力を返す。
	 */
	public int  GetShotPower()
	{
		return  m_iShotPower;
	}

	/**
	 * 追加撃破エネルギ取得.
	 *
	 * @return  追加撃破エネルギを返す。
	 */
	public int  GetShotExtraEnergy()
	{
		return  m_iShotExtraEnergy;
	}

	/**
	 * 撃破ポイント取得.
	 *
	 * @return  撃破ポイントを返す。
	 */
	public int  GetShotScore()
	{
		return  m_iShotScore;
	}
}
