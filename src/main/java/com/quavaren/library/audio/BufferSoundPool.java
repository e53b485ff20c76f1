/*
 * Keeps a growable array of SoundPool objects with a count of used slots and a capacity, and
 * builds each SoundPool for the running Android version. AddData appends and doubles the capacity
 * when full, DelData releases one pool and fills its slot with the last one, and Terminate
 * releases all used pools. The stored left and right volume is read by the auto-play listener that
 * CreateSoundPool can attach.
 */
package com.quavaren.library.audio;

import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

public class BufferSoundPool
{
	public boolean Initialize()
	{
		m_akData = null;			//データポインタ

		m_iDataDefault = 0;			//データ個数デフォルト
		m_iDataMaximum = 0;			//データ個数最大
		m_iDataNumbers = 0;			//データ個数

		m_fVolumeLeft = 1.0f;
		m_fVolumeRight = 1.0f;
		return true;
	}

	public boolean Terminate()
	{
		if(m_akData != null)
		{
			// Releases each used slot below the count, then drops the array.
			for(int i = 0;i < m_iDataNumbers;i++)
			{
				if(m_akData != null)
				{
					m_akData[i].release();
				}
				m_akData[i] = null;
			}
			m_akData = null;
		}

		m_iDataDefault = 0;
		m_iDataMaximum = 0;
		m_iDataNumbers = 0;

		m_fVolumeLeft = 1.0f;
		m_fVolumeRight = 1.0f;
		return true;
	}
	/**
	 * Capacity starts at iDataDefault and count at 0; pools in any earlier array are dropped
	 * without release, and Reset runs Terminate before this.
	 */
	public boolean Create(int iDataDefault)
	{
		//各変数の値を設定
		m_iDataDefault = iDataDefault;		//データ個数デフォルト
		m_iDataMaximum = iDataDefault;		//データ個数最大
		m_iDataNumbers = 0;					//データ個数

		//メモリ確保
		m_akData = new SoundPool[m_iDataMaximum];

		m_fVolumeLeft = 1.0f;
		m_fVolumeRight = 1.0f;
		return true;
	}

	// SoundPool生成
	public SoundPool CreateSoundPool(int iMaxStreams, boolean bAutoPlay)
	{
		SoundPool kSoundPool;
		// SoundPool.Builder and AudioAttributes need API 21 (LOLLIPOP); older versions use the
		// constructor with STREAM_MUSIC.
		if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP)
		{
			kSoundPool = CreateSoundPoolNew(iMaxStreams);
		}
		else
		{
			kSoundPool = CreateSoundPoolOld(iMaxStreams);
		}
		// 疑似オートプレイ
		if (bAutoPlay)
		{
			// 自動再生使用
			kSoundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener()
			{
				@Override
				public void onLoadComplete(SoundPool soundPool, int sampleId, int status)
				{
					// Reads the volume when loading completes, so a SetVolume made meanwhile
					// applies; priority 0, no loop, rate 1.0.
					soundPool.play(sampleId, m_fVolumeLeft, m_fVolumeRight, 0, 0, 1.0f);
				}
			});
		}
		return kSoundPool;
	}

	// SoundPool生成(new)
	private SoundPool CreateSoundPoolNew(int iMaxStreams)
	{
		// Marks the streams as game audio with music content.
		AudioAttributes kAudioAttributes = new AudioAttributes.Builder()
		.setUsage(AudioAttributes.USAGE_GAME)
		.setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
		.build();
		SoundPool kSoundPool = new SoundPool.Builder()
		.setMaxStreams(iMaxStreams)
		.setAudioAttributes(kAudioAttributes)
		.build();
		return kSoundPool;
	}

	// SoundPool生成(old)
	private SoundPool CreateSoundPoolOld(int iMaxStreams)
	{
		return new SoundPool(iMaxStreams, AudioManager.STREAM_MUSIC, 0);
	}

	/**
	 * Example: with capacity 2 and 2 stored, the third add doubles capacity to 4, then writes at
	 * index 2.
	 */
	public boolean AddData(SoundPool kSoundPool)
	{
		//データ最大数とデータ個数が同じなら要素を追加する
		if(m_iDataMaximum == m_iDataNumbers)
		{
			IncreaseBuffer();
		}
		//データポインタをセットする
		m_akData[m_iDataNumbers] = kSoundPool;
		m_iDataNumbers++;

		return true;
	}

	//バッファを増やす
	protected void IncreaseBuffer()
	{
		// Capacity doubles, for example 16 to 32. A capacity of 0 grows to 1.
		int iDataMaximum = Math.max(m_iDataMaximum * 2, 1);			//最大数を2倍に

		SoundPool[] akData;
		akData = new SoundPool[iDataMaximum];

		//新しいデータリストに現在のデータをコピー
		for(int i = 0;i < m_iDataMaximum;i++ )
		{
			// Copies up to the old capacity, which equals the count when AddData calls this, since
			// it grows only when full.
			akData[i] = m_akData[i];
		}

		//現在のデータリストを削除
		for(int i = 0;i < m_iDataMaximum;i++)
		{
			m_akData[i] = null;
		}

		//リストを削除
		m_akData = null;

		//新しいデータリストを現在のデータリストに
		m_akData = akData;

		//データ数を設定
		m_iDataMaximum = iDataMaximum;
	}

	/**
	 * Order changes: with 4 pools, deleting index 1 releases it, count becomes 3, and the pool
	 * from index 3 moves to index 1; deleting the last index just releases it.
	 */
	public boolean DelData(int iDataIndex)
	{
		//データポインタ削除

		//データ個数が０ならステップリターン
		if(m_iDataNumbers == 0)
		{
			return true;
		}

		//引数に指定された要素をオフセットとして処理する
		if(iDataIndex == (m_iDataNumbers - 1))
		{
			//引数に指定された要素が削除するデータリストの最後尾であれば
			m_iDataNumbers--;
			m_akData[m_iDataNumbers].release();
			m_akData[m_iDataNumbers] = null;
		}
		else
		{
			//引数に指定された要素の下に要素があるなら 要素を詰める
			m_akData[iDataIndex].release();
			m_akData[iDataIndex] = null;

			m_iDataNumbers--;
			m_akData[iDataIndex] = m_akData[m_iDataNumbers];
			m_akData[m_iDataNumbers] = null;
		}

		return true;
	}

	//最適化処理
	public void Optimize()
	{	
		// Shrinks capacity to the count; with 0 pools the array becomes empty and the next AddData
		// grows it to 1.
		SoundPool[] akData;
		akData = new SoundPool[m_iDataNumbers];

		//新しいデータリストに現在のデータをコピー
		for(int i = 0;i < m_iDataNumbers;i++)
		{
			akData[i] = m_akData[i];
		}

		//現在のデータリストを削除
		for(int i = 0;i < m_iDataMaximum;i++)
		{
			m_akData[i] = null;
		}

		//リストを削除
		m_akData = null;

		//新しいデータリストを現在のデータリストに
		m_akData = akData;

		//データ数を設定
		m_iDataMaximum = m_iDataNumbers;
	}

	/**
	 * Releases every used pool and rebuilds an empty array at the capacity first passed to Create,
	 * not the grown one.
	 */
	public void Reset()
	{
		//現在のデータ個数デフォルトを保持しておく
		int iSaveDataDefault = m_iDataDefault;

		//解放処理
		Terminate();

		//初期化処理
		Initialize();

		//生成処理
		Create(iSaveDataDefault);
	}

	public void ResetNumbers()
	{
		// Only zeroes the count; pools stay in the array unreleased until later AddData calls
		// overwrite them.
		m_iDataNumbers = 0;
	}

	//ボリューム設定
	public void SetVolume(float fLeft, float fRight)
	{
		// Only the auto-play listener reads these, so no stream already playing changes.
		m_fVolumeLeft = fLeft;
		m_fVolumeRight = fRight;
	}

	//サウンドデータのセット
	public boolean SetData(int iDataIndex,SoundPool kSoundPool)
	{
		//範囲外なら失敗
		if((iDataIndex >= m_iDataMaximum) || (iDataIndex < 0))
		{
			return false;
		}

		m_akData[iDataIndex] = kSoundPool;
		return true;
	}

	//データ個数最大の取得
	public int GetDataMaximum()
	{
		return m_iDataMaximum;
	}

	//SoundPool個数取得
	public int GetDataNumbers()
	{
		return m_iDataNumbers;
	}

	//サウンドデータの取得
	public SoundPool GetData(int iDataIndex)
	{
		// No bounds check: an index past capacity throws ArrayIndexOutOfBoundsException, and one
		// between count and capacity can return null or an old pool.
		return m_akData[iDataIndex];
	}

	protected SoundPool[] m_akData = null;	//SoundPool配列

	protected int m_iDataDefault = 0;	//データ個数デフォルト
	protected int m_iDataMaximum = 0;	//データ個数最大
	protected int m_iDataNumbers = 0;	//データ個数

	private float m_fVolumeLeft = 1.0f;
	private float m_fVolumeRight = 1.0f;
}
