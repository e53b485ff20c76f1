package com.quavaren.spiraltempest.weapon.data;

/**
 * 武器データクラス(ガン).
 */
public class WeaponGunData extends WeaponData
{
	///< 弾パラメータ.
	protected float         m_fShotMoveForce = 0.0f;				///< 移動パワー.
	protected float         m_fShotScale = 0.0f;					///< 弾倍率.
	protected float         m_fShotScaleMaximum = 0.0f;				///< 弾最大倍率.
	protected float         m_fShotScaleForce = 0.0f;				///< 弾倍率の移動パワー.

	///< レーザーパラメータ.
	protected int           m_iShotPhaseCountOnToFire = 0;			///< チャージ中のフェイズカウント.
	protected int           m_iShotPhaseCountFire = 0;				///< 発射中のフェイズカウント.
	protected int           m_iShotPhaseCountFireToOff = 0;			///< 発射終了のフェイズカウント.

	///< ファイルデータ.
	protected String        m_strMuzzleFlashFileName = null;		///< 発射モーションファイル名.
	protected String        m_strMuzzleFlashFilePath = null;		///< 発射モーションファイルパス. 
	protected String        m_strSoundFireFileName = null;			///< 発射Waveファイル名.
	protected String        m_strSoundFireFilePath = null;			///< 発射Waveファイルパス. 

	/**
	 * 武器データ初期化.
	 *
	 * @retval  true    武器データ初期化完了.
	 */
	@Override
	public boolean  Initialize()
	{
		// InitializeWeapon always returns true, so this early return matters only if it is
		// overridden.
		if (InitializeWeapon() == false)
		{
			return false;
		}

		///< 弾パラメータ.
		m_fShotMoveForce = 0.0f;				///< 移動パワー.
		m_fShotScale = 0.0f;					///< 弾倍率.
		m_fShotScaleMaximum = 0.0f;				///< 弾最大倍率.
		m_fShotScaleForce = 0.0f;				///< 弾倍率の移動パワー.

		///< レーザーパラメータ.
		m_iShotPhaseCountOnToFire = 0;			///< チャージ中のフェイズカウント.
		m_iShotPhaseCountFire = 0;				///< 発射中のフェイズカウント.
		m_iShotPhaseCountFireToOff = 0;			///< 発射終了のフェイズカウント.

		///< ファイルデータ.
		m_strMuzzleFlashFileName = null;		///< 発射モーションファイル名.
		m_strMuzzleFlashFilePath = null;		///< 発射モーションファイルパス. 
		m_strSoundFireFileName = null;			///< 発射サウンドファイル名.
		m_strSoundFireFilePath = null;			///< 発射サウンドファイルパス. 

		return true;
	}

	/**
	 * 武器データ終了.
	 *
	 * @retval  true    武器データ終了完了.
	 */
	@Override
	public boolean  Terminate()
	{
		if (TerminateWeapon() == false)
		{
			return false;
		}

		///< 弾パラメータ.
		m_fShotMoveForce = 0.0f;				///< 移動パワー.
		m_fShotScale = 0.0f;					///< 弾倍率.
		m_fShotScaleMaximum = 0.0f;				///< 弾最大倍率.
		m_fShotScaleForce = 0.0f;				///< 弾倍率の移動パワー.

		///< レーザーパラメータ.
		m_iShotPhaseCountOnToFire = 0;			///< チャージ中のフェイズカウント.
		m_iShotPhaseCountFire = 0;				///< 発射中のフェイズカウント.
		m_iShotPhaseCountFireToOff = 0;			///< 発射終了のフェイズカウント.

		///< ファイルデータ.
		m_strMuzzleFlashFileName = null;		///< 発射モーションファイル名.
		m_strMuzzleFlashFilePath = null;		///< 発射モーションファイルパス. 
		m_strSoundFireFileName = null;			///< 発射サウンドファイル名.
		m_strSoundFireFilePath = null;			///< 発射サウンドファイルパス. 

		return true;
	}

	/**
	 * 資源ファイルから弾情報読み込み.
	 *
	 * @param[in]   strFileData     ファイルデータ.
	 * @retval  true    弾情報読み込み完了.
	 */
	@Override
	protected boolean       LoadWeapon(String[] strFileData)
	{
		int	iIndex = 0;

		///< 共通データのロード
		iIndex = LoadCommon(strFileData, iIndex);
		iIndex++;	// 読み飛ばし

		///< 毎の弾データのロード
		switch (m_iShotCategory)
		{
			case 0:		// 弾.
				{
					///< 固有データのロード
					iIndex = LoadBullet(strFileData, iIndex);
					iIndex++;	// 読み飛ばし

					///< ファイルデータのロード
					iIndex = LoadFiles(strFileData, iIndex);
				}
				break;
			case 1:		// ミサイル.
				{
					///< 固有データのロード
					iIndex = LoadMissile(strFileData, iIndex);
					iIndex++;	// 読み飛ばし

					///< ファイルデータのロード
					iIndex = LoadFiles(strFileData, iIndex);
				}
				break;
			case 2:		// レーザ.
				{
					///< 固有データのロード
					iIndex = LoadLaser(strFileData, iIndex);
				}
				break;
		}

		// Always true. A bad number or a short array throws instead.
		return  true;
	}

	/**
	 * 弾データ読み込み.
	 *
	 * @param[in]   strFileData     ファイルデータ.
	 * @param[in]   iIndex          読み込み先頭位置.
	 * @return  最後に読み込んだ位置を返す。
	 */
	protected int   LoadBullet(String[] strFileData, int iIndex)
	{
		///< 弾パラメータ.
		iIndex++;	// 読み飛ばし
		m_fShotMoveForce = Float.parseFloat(strFileData[iIndex++]);			///< 移動パワー.
		iIndex++;	// 読み飛ばし
		m_fShotScale = Float.parseFloat(strFileData[iIndex++]);				///< 弾倍率.
		iIndex++;	// 読み飛ばし
		m_fShotScaleMaximum = Float.parseFloat(strFileData[iIndex++]);		///< 弾最大倍率.
		iIndex++;	// 読み飛ばし
		m_fShotScaleForce = Float.parseFloat(strFileData[iIndex]);		///< 弾倍率の移動パワー.

		return  iIndex;
	}

	/**
	 * レーザーデータ読み込み.
	 *
	 * @param[in]   strFileData     ファイルデータ.
	 * @param[in]   iIndex          読み込み先頭位置.
	 * @return  最後に読み込んだ位置を返す。
	 */
	protected int   LoadLaser(String[] strFileData, int iIndex)
	{
		///< レーザーパラメータ.
		iIndex++;	// 読み飛ばし
		m_iShotPhaseCountOnToFire = Integer.parseInt(strFileData[iIndex++]);			///< チャージ中の時間.
		iIndex++;	// 読み飛ばし
		m_iShotPhaseCountFire = Integer.parseInt(strFileData[iIndex++]);				///< 発射中の時間.
		iIndex++;	// 読み飛ばし
		m_iShotPhaseCountFireToOff = Integer.parseInt(strFileData[iIndex]);			///< 発射終了の時間.

		return  iIndex;
	}

	/**
	 * ミサイルデータ読み込み.
	 *
	 * @param[in]   strFileData     ファイルデータ.
	 * @param[in]   iIndex          読み込み先頭位置.
	 * @return  最後に読み込んだ位置を返す。
	 */
	protected int   LoadMissile(String[] strFileData, int iIndex)
	{
		///< ミサイルパラメータ.
		iIndex++;	// 読み飛ばし
		m_fShotMoveForce = Float.parseFloat(strFileData[iIndex++]);			///< 移動パワー.
		iIndex++;	// 読み飛ばし
		m_fShotScale = Float.parseFloat(strFileData[iIndex++]);				///< 弾倍率.
		iIndex++;	// 読み飛ばし
		m_fShotScaleMaximum = Float.parseFloat(strFileData[iIndex++]);		///< 弾最大倍率.
		iIndex++;	// 読み飛ばし
		m_fShotScaleForce = Float.parseFloat(strFileData[iIndex]);		///< 弾倍率の移動パワー.

		return  iIndex;
	}

	/**
	 * ファイルデータ読み込み.
	 *
	 * @param[in]   strFileData     ファイルデータ.
	 * @param[in]   iIndex          読み込み先頭位置.
	 * @return  最後に読み込んだ位置を返す。
	 */
	protected int   LoadFiles(String[] strFileData, int iIndex)
	{
		///< モーションファイル情報
		iIndex++;	// 読み飛ばし
		// The order is fixed: muzzle flash name, muzzle flash path, fire sound name, fire sound
		// path. Each value is preceded by a label.
		m_strMuzzleFlashFileName = strFileData[iIndex++];
		iIndex++;	// 読み飛ばし
		m_strMuzzleFlashFilePath = strFileData[iIndex++];

		///< サウンドファイル情報
		iIndex++;	// 読み飛ばし
		m_strSoundFireFileName = strFileData[iIndex++];
		iIndex++;	// 読み飛ばし
		m_strSoundFireFilePath = strFileData[iIndex];

		return  iIndex;
	}


	/**
	 * 弾移動移動パワー取得.
	 *
	 * @return  弾移動移動パワーを返す。
	 */
	public float    GetShotMoveForce()
	{
		return  m_fShotMoveForce;
	}

	/**
	 * 弾倍率取得.
	 *
	 * @return  弾倍率を返す。
	 */
	public float    GetShotScale()
	{
		return  m_fShotScale;
	}

	/**
	 * 弾最大倍率取得.
	 *
	 * @return  弾最大倍率を返す。
	 */
	public float    GetShotScaleMaximum()
	{
		return  m_fShotScaleMaximum;
	}

	/**
	 * 弾倍率の移動パワー取得.
	 *
	 * @return  弾倍率の移動パワーを返す。
	 */
	public float    GetShotScaleForce()
	{
		return  m_fShotScaleForce;
	}


	/**
	 * チャージ中のフェイズカウント取得.
	 *
	 * @return  チャージ中のフェイズカウントを返す。
	 */
	public int      GetShotPhaseCountOnToFire()
	{
		return  m_iShotPhaseCountOnToFire;
	}

	/**
	 * 発射中のフェイズカウント取得.
	 *
	 * @return  発射中のフェイズカウントを返す。
	 */
	public int      GetShotPhaseCountFire()
	{
		return  m_iShotPhaseCountFire;
	}

	/**
	 * 発射終了のフェイズカウント取得.
	 *
	 * @return  発射終了のフェイズカウントを返す。
	 */
	public int      GetShotPhaseCountFireToOff()
	{
		return  m_iShotPhaseCountFireToOff;
	}


	/**
	 * マズルフラッシュファイル名取得.
	 *
	 * @return  マズルフラッシュファイル名を返す。
	 */
	public String   GetMuzzleFlashFileName()
	{
		return  m_strMuzzleFlashFileName;
	}

	/**
	 * マズルフラッシュファイルパス取得.
	 *
	 * @return  マズルフラッシュファイルパスを返す。
	 */
	public String   GetMuzzleFlashFilePath()
	{
		return  m_strMuzzleFlashFilePath;
	}

	/**
	 * 弾発射サウンドファイル名取得.
	 *
	 * @return  弾発射サウンドファイル名を返す。
	 */
	public String   GetSoundFireFileName()
	{
		return  m_strSoundFireFileName;
	}

	/**
	 * 弾発射サウンドファイルパス取得.
	 *
	 * @return  弾発射サウンドファイルパスを返す。
	 */
	public String   GetSoundFireFilePath()
	{
		return  m_strSoundFireFilePath;
	}
}
