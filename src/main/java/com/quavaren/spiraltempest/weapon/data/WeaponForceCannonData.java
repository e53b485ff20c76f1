package com.quavaren.spiraltempest.weapon.data;

/**
 * 武器データクラス(フォースキャノン).
 */
public class WeaponForceCannonData extends WeaponData
{
	///< レーザーパラメータ.
	protected int           m_iShotPhaseCountOnToFire = 0;			///< チャージ中のフェイズカウント.
	protected int           m_iShotPhaseCountFire = 0;				///< 発射中のフェイズカウント.
	protected int           m_iShotPhaseCountFireToOff = 0;			///< 発射終了のフェイズカウント.

	///< ファイルデータ.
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

		///< レーザーパラメータ.
		m_iShotPhaseCountOnToFire = 0;					///< チャージ中のフェイズカウント.
		m_iShotPhaseCountFire = 0;						///< 発射中のフェイズカウント.
		m_iShotPhaseCountFireToOff = 0;					///< 発射終了のフェイズカウント.

		///< ファイルデータ.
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

		///< レーザーパラメータ.
		m_iShotPhaseCountOnToFire = 0;					///< チャージ中のフェイズカウント.
		m_iShotPhaseCountFire = 0;						///< 発射中のフェイズカウント.
		m_iShotPhaseCountFireToOff = 0;					///< 発射終了のフェイズカウント.

		///< ファイルデータ.
		m_strSoundFireFileName = null;			///< 発射サウンドファイル名.
		m_strSoundFireFilePath = null;			///< 発射サウンドファイルパス. 

		return true;
	}

	/**
	 * 資源ファイルからレーザー情報読み込み.
	 *
	 * @param[in]   strFileData     ファイルデータ.
	 * @retval  true    レーザー情報読み込み完了.
	 */
	@Override
	protected boolean       LoadWeapon(String[] strFileData)
	{
		// The category is not checked, so the positions assume a typed category. For a laser entry
		// LoadCommon ends at 9. The phase counts are then read at 11, 13 and 15, and the sound
		// name and path at 17 and 19, so 20 tokens are needed.
		int	iIndex = 0;

		///< 共通データのロード
		iIndex = LoadCommon(strFileData, iIndex);
		// This steps off the last value read so the next loader starts on a label.
		iIndex++;	// 読み飛ばし

		///< レーザーデータのロード
		iIndex = LoadLaser(strFileData, iIndex);
		iIndex++;	// 読み飛ばし

		///< ファイルデータのロード
		iIndex = LoadFiles(strFileData, iIndex);

		// Always true once parsing completes. A bad number or a short array throws instead.
		return  true;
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
	 * ファイルデータ読み込み.
	 *
	 * @param[in]   strFileData     ファイルデータ.
	 * @param[in]   iIndex          読み込み先頭位置.
	 * @return  最後に読み込んだ位置を返す。
	 */
	protected int   LoadFiles(String[] strFileData, int iIndex)
	{
		///< サウンドファイル情報
		iIndex++;	// 読み飛ばし
		m_strSoundFireFileName = strFileData[iIndex++];
		iIndex++;	// 読み飛ばし
		m_strSoundFireFilePath = strFileData[iIndex];

		return  iIndex;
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
