package com.quavaren.spiraltempest.replay;

import com.quavaren.spiraltempest.common.GameDefine;

/**
 * Growable array of control values; GetDataNumbers counts the entries in use, GetDataMaximum
 * counts the allocated slots.
 */
public class BufferControl
{
	//!< コントロールバッファクラス

	protected GameDefine.eControl[]	m_akData          = null;
	protected int					m_iDataDefault    = 0;
	protected int					m_iDataMaximum    = 0;
	protected int					m_iDataNumbers    = 0;

	protected static final int		eMAXIMUM_DEFAULT  = 4;
										//!< 最大数デフォルト値

	public boolean Initialize()
	{
		//!< 初期化

		m_akData          = null;
		m_iDataDefault    = 0;
		m_iDataMaximum    = 0;
		m_iDataNumbers    = 0;

		return( true );
	}

	public boolean Terminate()
	{
		//!< 解放

		if ( m_akData != null )
		{
			m_akData = null;
		}

		m_iDataDefault    = 0;
		m_iDataMaximum    = 0;
		m_iDataNumbers    = 0;

		return( true );
	}

	public boolean Create(int a_iDataDefault)
	{
		//!< 生成

		m_iDataDefault    = a_iDataDefault;
		m_iDataMaximum    = a_iDataDefault;
		m_iDataNumbers    = 0;

		m_akData          = new GameDefine.eControl[ m_iDataMaximum ];

		return( true );
	}

	public boolean AddData(GameDefine.eControl a_eData)
	{
		//!< データ追加

		//! 上限チェック
		if ( m_iDataMaximum == m_iDataNumbers )
		{
			IncreaseBuffer();
		}

		// コントロールデータ追加
		m_akData[m_iDataNumbers] = a_eData;

		m_iDataNumbers ++;

		return( true );
	}

	/**
	 * AddData calls this only when every slot is full, so all old slots are copied; capacity
	 * doubles, so 4 grows to 8, then 16, and a zero capacity grows to the default size.
	 */
	protected void IncreaseBuffer()
	{
		//!< バッファ拡張

		// バッファ作成
		int iDataMaximum = ( m_iDataMaximum > 0 ) ? m_iDataMaximum * 2 : eMAXIMUM_DEFAULT;
		GameDefine.eControl[] akData = new GameDefine.eControl[ iDataMaximum ];

		// バッファコピー
		for ( int i = 0; i < m_iDataMaximum; i ++ )
		{
			akData[i] = m_akData[i];
		}

		// バッファを上書き
		m_akData = null;
		m_akData = akData;

		// 最大数を更新
		m_iDataMaximum = iDataMaximum;

		return;
	}

	/**
	 * The last entry moves into the freed slot, so entry order is not kept; on an empty buffer
	 * this does nothing.
	 */
	public boolean DelData(int a_iNumber)
	{
		//!< データ削除

		if (0 == m_iDataNumbers)
		{
			// 削除するデータが無い

			return( true );
		}
		if ( a_iNumber != (m_iDataNumbers - 1) )
		{
			--m_iDataNumbers;

			// 要素交換
			m_akData[ a_iNumber ] = m_akData[ m_iDataNumbers ];
		}
		else
		{
			// 最後の要素なので個数を減らすだけで良い
			--m_iDataNumbers;
		}

		return( true );
	}

	/**
	 * Shrinks capacity to the current count, so the next AddData doubles it again.
	 */
	public void Optimize()
	{
		//!< バッファ最適化

		// バッファ作成
		GameDefine.eControl[] akData = new GameDefine.eControl[ m_iDataNumbers ];

		// バッファコピー
		for ( int i = 0; i < m_iDataNumbers; i ++ )
		{
			akData[i] = m_akData[i];
		}

		// バッファを上書き
		m_akData = null;
		m_akData = akData;

		// 最大数を更新
		m_iDataMaximum = m_iDataNumbers;
	}

	/**
	 * The default size is read before Terminate zeroes it, so Create rebuilds with the original
	 * size.
	 */
	public void Reset()
	{
		//!< リセット

		int iDataDefault = m_iDataDefault;

		// 解放

		Terminate();

		// 初期化

		Initialize();

		// 生成

		Create( iDataDefault );
	}

	/**
	 * Keeps the array and its capacity; old entries stay until overwritten.
	 */
	public void ResetNumbers()
	{
		//!< 要素数リセット

		m_iDataNumbers = 0;
	}

	/**
	 * Checked against capacity, not against the count, and leaves the count unchanged.
	 */
	public boolean SetData(int a_iNumber, GameDefine.eControl a_eData)
	{
		//!< データセット

		if ( a_iNumber >= m_iDataMaximum || a_iNumber < 0 )
		{
			return( false );
		}
		m_akData[a_iNumber] = a_eData;

		return( true );
	}

	public int GetDataMaximum()
	{
		//!< データ最大数取得
		return( m_iDataMaximum );
	}

	public int GetDataNumbers()
	{
		//!< データ個数取得
		return( m_iDataNumbers );
	}

	public GameDefine.eControl GetData(int a_iNumber)
	{
		//!< データ取得

		return( m_akData[a_iNumber] );
	}

	/**
	 * Returns the internal array; its length is the capacity, so only the first GetDataNumbers
	 * entries are current.
	 */
	public GameDefine.eControl[] GetData()
	{
		//!< データ取得

		return( m_akData );
	}
}
