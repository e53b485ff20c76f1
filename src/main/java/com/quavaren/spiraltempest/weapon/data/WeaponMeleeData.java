package com.quavaren.spiraltempest.weapon.data;

/**
 * 武器データクラス(格闘).
 */
public class WeaponMeleeData extends WeaponData
{
	///< 近接パラメータ.
	protected float         m_fMeleeRange = 0.0f;					///< 判定範囲

	///< ファイルデータ.
	protected String        m_strSoundSuccessFileName = null;		///< 攻撃成功Waveファイル名.
	protected String        m_strSoundReflectFileName = null;		///< 攻撃反射Waveファイル名.
	protected String        m_strSoundFailFileName = null;			///< 攻撃失敗Waveファイル名.
	protected String        m_strSoundFilePath = null;				///< Waveファイルパス. 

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

		///< 近接パラメータ.
		m_fMeleeRange = 0.0f;					///< 判定範囲

		///< ファイルデータ.
		m_strSoundSuccessFileName = null;		///< 攻撃成功Waveファイル名.
		m_strSoundReflectFileName = null;		///< 攻撃反射Waveファイル名.
		m_strSoundFailFileName = null;			///< 攻撃失敗Waveファイル名.
		m_strSoundFilePath = null;				///< Waveファイルパス. 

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

		///< 近接パラメータ.
		m_fMeleeRange = 0.0f;					///< 判定範囲

		///< ファイルデータ.
		m_strSoundSuccessFileName = null;		///< 攻撃成功Waveファイル名.
		m_strSoundReflectFileName = null;		///< 攻撃反射Waveファイル名.
		m_strSoundFailFileName = null;			///< 攻撃失敗Waveファイル名.
		m_strSoundFilePath = null;				///< Waveファイルパス. 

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
		// For a melee category LoadCommon ends at 7, since there is no type token. The range is
		// then at 9, and the success, reflect and fail sound names and the path at 11, 13, 15 and
		// 17, so 18 tokens are needed. Other categories shift all of these positions, because the
		// category is not checked.
		int	iIndex = 0;

		///< 共通データのロード
		iIndex = LoadCommon(strFileData, iIndex);
		iIndex++;	// 読み飛ばし

		///< 固有データのロード
		iIndex = LoadMelee(strFileData, iIndex);
		iIndex++;	// 読み飛ばし

		///< ファイルデータのロード
		iIndex = LoadFiles(strFileData, iIndex);

		return  true;
	}

	/**
	 * 近接データ読み込み.
	 *
	 * @param[in]   strFileData     ファイルデータ.
	 * @param[in]   iIndex          読み込み先頭位置.
	 * @return  最後に読み込んだ位置を返す。
	 */
	protected int   LoadMelee(String[] strFileData, int iIndex)
	{
		///< 近接パラメータ.
		iIndex++;	// 読み飛ばし
		// With a single value, the returned index is the range's own position.
		m_fMeleeRange = Float.parseFloat(strFileData[iIndex]);		///< 判定範囲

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
		m_strSoundSuccessFileName = strFileData[iIndex++];
		iIndex++;	// 読み飛ばし
		m_strSoundReflectFileName = strFileData[iIndex++];
		iIndex++;	// 読み飛ばし
		m_strSoundFailFileName = strFileData[iIndex++];
		iIndex++;	// 読み飛ばし
		// A single path is read for all three sound file names.
		m_strSoundFilePath = strFileData[iIndex];

		return  iIndex;
	}


	/**
	 * 判定範囲取得.
	 *
	 * @return  判定範囲を返す。
	 */
	public float    GetMeleeRange()
	{
		return  m_fMeleeRange;
	}


	/**
	 * 攻撃成功Waveファイル名取得.
	 *
	 * @return  攻撃成功Waveファイル名を返す。
	 */
	public String   GetSoundSuccessFileName()
	{
		return  m_strSoundSuccessFileName;
	}

	/**
	 * 攻撃反射Waveファイル名取得.
	 *
	 * @return  攻撃反射Waveファイル名を返す。
	 */
	public String   GetSoundReflectFileName()
	{
		return  m_strSoundReflectFileName;
	}

	/**
	 * 攻撃失敗Waveファイル名取得.
	 *
	 * @return  攻撃失敗Waveファイル名を返す。
	 */
	public String   GetSoundFailFileName()
	{
		return  m_strSoundFailFileName;
	}

	/**
	 * Waveファイルパス取得.
	 *
	 * @return  Waveファイルパスを返す。
	 */
	public String   GetSoundFilePath()
	{
		return  m_strSoundFilePath;
	}
}
