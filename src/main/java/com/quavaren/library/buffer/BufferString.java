/*
 * Keeps a growable list of String references in an array whose capacity can be larger than the
 * number of stored items. Create sets a starting capacity that Reset restores later. AddData
 * appends, and when the array is full IncreaseBuffer swaps in a larger one. DelData fills the gap
 * with the last item, so item order is not kept, and Optimize trims the capacity down to the
 * count.
 */
package com.quavaren.library.buffer;

/**
* 文字列のバッファー
****************************************************************************/
public class BufferString
{
	/**
	 * Only the first m_iDataNumbers slots hold current items; the array is null until Create or
	 * the first AddData.
	 */
	protected String[] m_astrData;
	protected int m_iDataMaximum;
	protected int m_iDataNumbers;
	/**
	 * Capacity from the last Create, saved so that Reset can rebuild at that size.
	 */
	protected int m_iDataDefault;
	protected static final int eMAXIMUM_DEFAULT = 0x00000004;


	/**
	* コンストラクタ
	************************************************************************/
	public BufferString()
	{
	    m_astrData = null;
	    m_iDataDefault = 0;
	    m_iDataMaximum = 0;
	    m_iDataNumbers = 0;
	}


	/**
	* 初期化
	************************************************************************/
	public boolean Initialize()
	{
	    m_astrData = null;
	    m_iDataDefault = 0;
	    m_iDataMaximum = 0;
	    m_iDataNumbers = 0;

	    return true;
	}


	/**
	* 破棄
	************************************************************************/
	public boolean Terminate()
	{
	    if (m_astrData != null) {
	        for (int i = 0; i < m_iDataMaximum; ++i) {
	            m_astrData[i] = null;
	        }
	        m_astrData = null;
	    }

	    m_iDataDefault = 0;
	    m_iDataMaximum = 0;
	    m_iDataNumbers = 0;

	    return true;
	}


	/**
	* 生成
	* @param [in] iMaximum 最大数
	************************************************************************/
	public boolean Create(int iMaximum)
	{
	    m_iDataDefault = iMaximum;
	    m_iDataMaximum = iMaximum;
	    m_iDataNumbers = 0;

	    m_astrData = new String[m_iDataMaximum];

	    return true;
	}


	/**
	* データの追加
	* @param [in] strData データ
	************************************************************************/
	public boolean AddData(String strData)
	{
		// The buffer counts as full before any Create too, since both values are zero, so the
		// first AddData then builds four slots.
		if (m_iDataMaximum == m_iDataNumbers) {
			IncreaseBuffer();
		}

		m_astrData[m_iDataNumbers] = strData;
		m_iDataNumbers++;

	    return true;
	}


	/**
	* バッファーの拡張
	************************************************************************/
	protected void IncreaseBuffer()
	{
	    /* バッファーの生成 */
	    int iDataMaximum = (m_iDataMaximum == 0) ? eMAXIMUM_DEFAULT : m_iDataMaximum * 2;
	    // The capacity grows from zero to four and then doubles each time, giving 4, 8, 16; when
	    // the old capacity is zero the copy and clear loops run no steps.
	    String[] astrData = new String[iDataMaximum];

		/* データをコピー */
		for (int i = 0; i < m_iDataMaximum; ++i) {
			astrData[i] = m_astrData[i];
		}

		/* 元データを削除 */
		for (int i = 0; i < m_iDataMaximum; ++i) {
		    m_astrData[i] = null;
		}
		m_astrData = null;

		/* バッファーの設定 */
		m_astrData = astrData;
		m_iDataMaximum = iDataMaximum;

		return;
	}


	/**
	* データの削除
	* @param [in] iDataIndex データインデックス
	************************************************************************/
	public boolean DelData(int iDataIndex)
	{
		/* 要素が無い場合は処理しない */
		if (m_iDataNumbers == 0) {
			return true;
		}

		/* 中間データと末尾データとが入れ替わる */
		if (iDataIndex != (m_iDataNumbers - 1)) {
			// With five items, deleting index 1 lowers the count to 4, moves the item at index 4
			// into slot 1 and clears slot 4.
			m_iDataNumbers--;

			m_astrData[iDataIndex] = m_astrData[m_iDataNumbers];
			m_astrData[m_iDataNumbers] = null;
		} else {
		    m_iDataNumbers--;
		    m_astrData[m_iDataNumbers] = null;
		}

		return true;
	}


	/**
	* バッファーの最適化
	************************************************************************/
	public void Optimize()
	{
		/* バッファーの生成 */
		String[] astrData = new String[m_iDataNumbers];

		/* データのコピー */
		for (int i = 0; i < m_iDataNumbers; ++i) {
			astrData[i] = m_astrData[i];
		}

		/* ソースデータの削除 */
		for (int i = 0; i < m_iDataMaximum; ++i) {
			m_astrData[i] = null;
		}

		/* バッファーの再設定 */
		m_astrData = null;
		// Capacity now equals the count; with no items the array has length zero, and the next
		// AddData grows it back to four.
		m_astrData = astrData;

		/* 数字の設定 */
		m_iDataMaximum = m_iDataNumbers;
	}


	/**
	* リセット
	************************************************************************/
	public void Reset()
	{
		/* リセット */
		int iDataDefault = m_iDataDefault;
		// The default is read first because Terminate zeroes it; Create then makes an empty array
		// of that capacity.
		Terminate();
		Initialize();
		Create(iDataDefault);
	}


	/**
	* サイズをリセット
	************************************************************************/
	public void ResetNumbers()
	{
		// Only the count changes; earlier references stay in their slots until later adds
		// overwrite them.
		m_iDataNumbers = 0;
	}


	/**
	* データの設定
	* @param [in] iDataIndex データインデックス
	* @param [in] strData 	 データ
	* @return １：成功、０：失敗
	************************************************************************/
	public boolean SetData(int iDataIndex, String strData)
	{
		/* 範囲外アクセス */
		if (0 <= iDataIndex && iDataIndex < m_iDataMaximum) {}
		else {
			// The bound is the capacity, not the count, so a slot past the current items can be
			// written while the count stays the same.
			return false;
	    }

		m_astrData[iDataIndex] = strData;

		return true;
	}


    /**
    * データの最大数を取得
    * @return データの最大数
    ************************************************************************/
    public int GetDataMaximum()
    {
        return m_iDataMaximum;
    }


	/**
	* データの数を取得
	* @return データの数
	************************************************************************/
	public int GetDataNumbers()
	{
		return m_iDataNumbers;
	}


	/**
	* データの取得
	* @param [in] iDataIndex データインデックス
	* @return データ
	************************************************************************/
	public String GetData(int iDataIndex)
	{
		// Reads the slot directly, so an index below the capacity but at or above the count
		// returns a leftover entry or null.
		return m_astrData[iDataIndex];
	}
}
