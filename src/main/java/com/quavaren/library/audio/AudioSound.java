/*
 * Plays short Android sounds by giving each loaded resource its own SoundPool, with parallel
 * buffers that share one index: pool, sample id, current stream id, tag, frames left and loop
 * flag. LoadResource appends one entry to each buffer and returns its index, which Play, Stop,
 * Pause, Resume, SetLoop and SetVolume then take. Update counts frames down on each call and stops
 * and unloads an entry when its count reaches zero. The buffers are static, so every AudioSound
 * instance shares them, and Initialize then Create set them up before use.
 */
package com.quavaren.library.audio;

import android.content.Context;
import android.media.SoundPool;

import com.quavaren.library.buffer.BufferBoolean;
import com.quavaren.library.buffer.BufferInt;
import com.quavaren.library.buffer.BufferString;

public class AudioSound
{
	// コンストラクタ
	public AudioSound()
	{
	}

	// 定数
	public static final int eSOUND_POOL_CHANNEL = 16;			// サウンドプールの最大チャンネル数

	// メンバ変数
	private Context m_kContext;										// コンテキスト

	/**
	 * Capacity given to Create; ResetSound reads it to rebuild the buffers at the same size.
	 */
	private int m_iBufferMaximum = 0;							// バッファMax
	/**
	 * Gates Update: Create, Play and Resume set it, while the all-entry Stop and Pause clear it,
	 * so frame countdowns halt while sound is stopped or paused.
	 */
	private boolean m_bUpdate = false;						// 更新フラグ

	// サウンド
	private static BufferSoundPool m_kBufferSoundPool;		// サウンドプールバッファ
	private static BufferInt m_kBufferSoundId;					// ID
	private static BufferString m_kBufferSoundTagId;				// タグID
	/**
	 * Frames left before Update unloads the entry; -1 means no countdown.
	 */
	private static BufferInt m_kBufferSoundFrame;					// フレーム
	private static BufferBoolean m_kBufferRepeat;					// ループ
	/**
	 * Stream id from the latest successful play, or -1 before any; the per-index Stop, Pause,
	 * Resume, SetLoop and SetVolume skip an entry holding -1.
	 */
	private static BufferInt m_kBufferStreamId;							// ストリームID
	/**
	 * Indices played since the last CleanLaunchBuffer; Play ignores an index found here.
	 * LoadResource and UnloadResource do not touch this buffer.
	 */
	private static BufferInt m_kBufferLaunchSoundId;				// 鳴らしたリソースID

	// 初期化
	public boolean Initialize()
	{
		// 自身のメンバ変数初期化
		m_bUpdate = false;
		// Clears state only; buffers are made by Create, and until then LoadResource and Play
		// reach null buffers and throw NullPointerException.
		m_kContext = null;
		m_iBufferMaximum = 0;
		// サウンド
		if (!InitializeSound())
		{
			return false;
		}
		return true;
	}

	// サウンド初期化
	private boolean InitializeSound()
	{
		// Drops the references without terminating them; ResetSound runs TerminateSound first, so
		// its pools are released before this.
		m_kBufferSoundPool = null;
		m_kBufferSoundId = null;
		m_kBufferSoundTagId = null;
		m_kBufferSoundFrame = null;
		m_kBufferRepeat = null;
		m_kBufferStreamId = null;
		m_kBufferLaunchSoundId = null;
		return true;
	}

	// 終了
	public boolean Terminate()
	{
		// 先にフラグ処理
		m_bUpdate = false;
		// サウンド
		if (!TerminateSound())
		{
			return false;
		}
		// 自身のメンバ変数開放
		m_kContext = null;
		m_iBufferMaximum = 0;
		return true;
	}

	// サウンド終了
	private boolean TerminateSound()
	{
		// Returns false at the first buffer whose Terminate fails, leaving that buffer and the
		// ones after it assigned.
		if (m_kBufferLaunchSoundId != null)
		{
			if (!m_kBufferLaunchSoundId.Terminate())
			{
				return false;
			}
			m_kBufferLaunchSoundId = null;
		}
		if (m_kBufferSoundPool != null)
		{
			// BufferSoundPool.Terminate calls release on each used SoundPool, freeing its loaded
			// samples.
			if (!m_kBufferSoundPool.Terminate())
			{
				return false;
			}
			m_kBufferSoundPool = null;
		}
		if (m_kBufferSoundId != null)
		{
			if (!m_kBufferSoundId.Terminate())
			{
				return false;
			}
			m_kBufferSoundId = null;
		}
		if (m_kBufferStreamId != null)
		{
			if (!m_kBufferStreamId.Terminate())
			{
				return false;
			}
			m_kBufferStreamId = null;
		}
		if (m_kBufferSoundTagId != null)
		{
			if (!m_kBufferSoundTagId.Terminate())
			{
				return false;
			}
			m_kBufferSoundTagId = null;
		}
		if (m_kBufferSoundFrame != null)
		{
			if (!m_kBufferSoundFrame.Terminate())
			{
				return false;
			}
			m_kBufferSoundFrame = null;
		}
		if (m_kBufferRepeat != null)
		{
			if (!m_kBufferRepeat.Terminate())
			{
				return false;
			}
			m_kBufferRepeat = null;
		}
		return true;
	}

	// 生成
	public boolean Create(Context kContext, int iBufferMaximum)
	{
		// 自身のメンバ変数代入
		m_kContext = kContext;
		// Stored before the buffers are built so ResetSound can rebuild at this size; m_bUpdate
		// stays false if any buffer fails.
		m_iBufferMaximum = iBufferMaximum;
		// サウンドバッファ生成
		if (!CreateSoundBuffer(iBufferMaximum))
		{
			return false;
		}
		// フラグ処理
		m_bUpdate = true;
		return true;
	}

	// サウンドバッファ生成
	private boolean CreateSoundBuffer(int iBufferMaximum)
	{
		// サウンドプールバッファクラスインスタンス化
		m_kBufferSoundPool = new BufferSoundPool();
		// All seven buffers start with the same capacity; a failure returns false with the earlier
		// buffers already assigned.
		if (!m_kBufferSoundPool.Initialize())
		{
			return false;
		}
		if (!m_kBufferSoundPool.Create(iBufferMaximum))
		{
			return false;
		}
		// IDバッファクラスインスタンス化
		m_kBufferSoundId = new BufferInt();
		if (!m_kBufferSoundId.Initialize())
		{
			return false;
		}
		if (!m_kBufferSoundId.Create(iBufferMaximum))
		{
			return false;
		}
		// ストリームIDバッファクラスインスタンス化
		m_kBufferStreamId = new BufferInt();
		if (!m_kBufferStreamId.Initialize())
		{
			return false;
		}
		if (!m_kBufferStreamId.Create(iBufferMaximum))
		{
			return false;
		}
		// タグ検索クラスインスタンス化
		m_kBufferSoundTagId = new BufferString();
		if (!m_kBufferSoundTagId.Initialize())
		{
			return false;
		}
		if (!m_kBufferSoundTagId.Create(iBufferMaximum))
		{
			return false;
		}
		// ループクラスインスタンス化
		m_kBufferRepeat = new BufferBoolean();
		if (!m_kBufferRepeat.Initialize())
		{
			return false;
		}
		if (!m_kBufferRepeat.Create(iBufferMaximum))
		{
			return false;
		}
		// フレーム数バッファクラスインスタンス化
		m_kBufferSoundFrame = new BufferInt();
		if (!m_kBufferSoundFrame.Initialize())
		{
			return false;
		}
		if (!m_kBufferSoundFrame.Create(iBufferMaximum))
		{
			return false;
		}
		// 鳴らしたIDバッファクラス
		m_kBufferLaunchSoundId = new BufferInt();
		if(!m_kBufferLaunchSoundId.Initialize())
		{
			return false;
		}
		if(!m_kBufferLaunchSoundId.Create(iBufferMaximum))
		{
			return false;
		}
		return true;
	}

	// リセット
	public boolean Reset()
	{
		// サウンド
		if (!ResetSound())
		{
			return false;
		}
		return true;
	}

	// サウンドリセット
	public boolean ResetSound()
	{
		// Releases every SoundPool and rebuilds all seven buffers empty at the Create capacity, so
		// every index from LoadResource stops being valid.
		int iBufferMaximum = m_iBufferMaximum;
		if (!TerminateSound())
		{
			return false;
		}
		if (!InitializeSound())
		{
			return false;
		}
		if (!CreateSoundBuffer(iBufferMaximum))
		{
			return false;
		}
		return true;
	}

	// 更新
	public boolean Update()
	{
		// フラグ処理
		if (!m_bUpdate)
		{	// 更新可能フラグが無ければ処理しない
			return true;
		}
		// Before Create the tag buffer is null, so this returns without touching any buffer.
		if (m_kBufferSoundTagId == null)
		{
			return true;
		}
		// サウンドバッファ更新
		UpdateBufferSound();
		return true;
	}

	// サウンドバッファ更新
	private void UpdateBufferSound()
	{
		// First pass: each entry with a positive count loses one frame; -1 and 0 stay as they are.
		for (int i = 0; i != m_kBufferSoundTagId.GetDataNumbers(); i++)
		{
			int iFrame = m_kBufferSoundFrame.GetData(i);
			if (-1 != iFrame)
			{	// 有効なフレーム数なら
				if (0 != iFrame)
				{	// 残りフレーム数があるなら減らす
					iFrame--;
					m_kBufferSoundFrame.SetData(i, iFrame);
				}
			}
		}
		// Second pass stops and unloads entries at zero. An entry given 3 frames goes 3 to 2, 2 to
		// 1, then 1 to 0 and is unloaded within the third Update; one given 0 is unloaded on the
		// first Update.
		int i = 0;
		while (i != m_kBufferSoundTagId.GetDataNumbers())
		{
			int iFrame = m_kBufferSoundFrame.GetData(i);
			if (-1 != iFrame)
			{	// 有効なフレーム数なら
				if (0 == iFrame)
				{	// 残りフレーム数が０なら（削除で末尾の要素が詰められるので同じ位置を再確認する）
					Stop(i);
					UnloadResource(i);
					continue;
				}
			}
			i++;
		}
	}
	
	// リソース読み込み
	public int LoadResource(String pszTag, int iId, boolean bRepeat, int iFrame)
	{
		// A tag already loaded returns its index without loading again, so new bRepeat and iFrame
		// values are ignored for it.
		int iTagId = FindTagIndex(pszTag);
		if (-1 != iTagId)
		{	// 既に存在していたのでリターン
			return iTagId;
		}
		// bRepeat here only turns on auto-play in BufferSoundPool: the sample plays once,
		// unlooped, when loading completes; the stored loop flag starts false either way.
		SoundPool kSoundPool = m_kBufferSoundPool.CreateSoundPool(eSOUND_POOL_CHANNEL, bRepeat);
		int iSoundId = 0;
		// load returns a sample id at once while decoding continues in the background; priority is
		// 1.
		iSoundId = kSoundPool.load(m_kContext, iId, 1);
		m_kBufferSoundPool.AddData(kSoundPool);
		m_kBufferSoundId.AddData(iSoundId);
		m_kBufferStreamId.AddData(-1);
		m_kBufferSoundTagId.AddData(pszTag);
		m_kBufferSoundFrame.AddData(iFrame);
		m_kBufferRepeat.AddData(false);
		// Index of the new entry, since each buffer gets one append in the same order: with 2
		// entries loaded, the third returns 2.
		return m_kBufferSoundId.GetDataNumbers() - 1;
	}

	// リソース開放
	public void UnloadResource(int iId)
	{
		// Unloads the sample, then deletes the index from every buffer; BufferSoundPool.DelData
		// releases the pool and moves the pool from the last index into this one, so callers
		// should look indices up again with FindTagIndex.
		m_kBufferSoundPool.GetData(iId).unload(m_kBufferSoundId.GetData(iId));
		m_kBufferSoundPool.DelData(iId);
		m_kBufferSoundId.DelData(iId);
		m_kBufferStreamId.DelData(iId);
		m_kBufferSoundTagId.DelData(iId);
		m_kBufferSoundFrame.DelData(iId);
		m_kBufferRepeat.DelData(iId);
	}

	// リソース開放
	public void UnloadResource(String pszTag)
	{
		int iId = FindTagIndex(pszTag);
		// Unknown tags are ignored.
		if (-1 == iId)
		{	// 存在していないのでリターン
			return;
		}
		UnloadResource(iId);
	}

	// 起動バッファの情報消去
	public void CleanLaunchBuffer()
	{
		if(m_kBufferLaunchSoundId != null)
		{
			// Lets each index be played again; it stops no stream.
			m_kBufferLaunchSoundId.ResetNumbers();
		}
	}

	// 起動してあるかを取得
	protected boolean FindLaunchSoundId(int iId)
	{
		if(m_kBufferLaunchSoundId != null)
		{
			// Linear scan over the indices played since the last clear.
			for(int i = 0; i < m_kBufferLaunchSoundId.GetDataNumbers(); i++ )
			{
				if(iId == m_kBufferLaunchSoundId.GetData(i))
				{
					return true;
				}
			}
		}
		return false;
	}

	// 音を鳴らす
	public void Play(int iId, float fVolumeLeft, float fVolumeRight, boolean bRepeat, int iFrame)
	{
		// 二重起動を防ぐ
		if(!FindLaunchSoundId(iId))
		{
			SoundPool kSoundPool = m_kBufferSoundPool.GetData(iId);
			int iStreamLoop;
			// SoundPool loop -1 repeats forever; 0 plays once.
			if (bRepeat)
			{
				iStreamLoop = -1;
			}
			else
			{
				iStreamLoop = 0;
			}
			int iStreamId = kSoundPool.play(m_kBufferSoundId.GetData(iId), fVolumeLeft, fVolumeRight, 0, iStreamLoop, 1.0f);
			// SoundPool returns 0 when play fails; then frame, loop and stream id keep their old
			// values, yet the index still goes on the launch list below.
			if (iStreamId != 0)
			{
				if (m_kBufferRepeat.GetData(iId))
				{	// Stop the earlier looping stream before its id is replaced.
					Stop(iId);
				}
				// Restarts the countdown, so each successful play sets how many Updates remain
				// before unloading; -1 keeps the sound loaded.
				m_kBufferSoundFrame.SetData(iId, iFrame);
				m_kBufferRepeat.SetData(iId, bRepeat);
				m_kBufferStreamId.SetData(iId, iStreamId);
			}
			// 起動したサウンドのID
			m_kBufferLaunchSoundId.AddData(iId);
		}
		// 更新
		m_bUpdate = true;
	}

	// 音を止める
	public boolean Stop()
	{
		// Stops every entry's current stream and clears m_bUpdate so countdowns halt until Play or
		// Resume; nothing is unloaded.
		for (int i = 0; i < m_kBufferSoundTagId.GetDataNumbers(); i++)
		{
			Stop(i);
		}
		// 更新フラグをおとす
		m_bUpdate = false;
		return true;
	}

	// 音を止める
	public void Stop(int iId)
	{
		SoundPool kSoundPool = m_kBufferSoundPool.GetData(iId);
		int iStreamId = m_kBufferStreamId.GetData(iId);
		// The stream id is kept after stopping, so later Pause, Resume or SetVolume calls still
		// address it.
		if (-1 != iStreamId)
		{
			kSoundPool.stop(iStreamId);
		}
	}

	// 音を一時停止
	public boolean Pause()
	{
		// Pauses every entry with a stream and halts countdowns until Resume.
		for (int i = 0; i < m_kBufferSoundTagId.GetDataNumbers(); i++)
		{
			Pause(i);
		}
		// 更新フラグをおとす
		m_bUpdate = false;
		return true;
	}

	// 音を一時停止
	public void Pause(int iId)
	{
		SoundPool kSoundPool = m_kBufferSoundPool.GetData(iId);
		int iStreamId = m_kBufferStreamId.GetData(iId);
		if (-1 != iStreamId)
		{
			kSoundPool.pause(iStreamId);
		}
	}

	// 音を再開
	public boolean Resume()
	{
		// Resumes every stream and re-enables countdowns; entries with stream id -1 are skipped by
		// Resume(int).
		for (int i = 0; i < m_kBufferSoundTagId.GetDataNumbers(); i++)
		{
			Resume(i);
		}
		// 更新フラグをたてる
		m_bUpdate = true;
		return true;
	}

	// 音を再開
	public void Resume(int iId)
	{
		SoundPool kSoundPool = m_kBufferSoundPool.GetData(iId);
		int iStreamId = m_kBufferStreamId.GetData(iId);
		if (-1 != iStreamId)
		{
			kSoundPool.resume(iStreamId);
		}
	}

	// タグインデックス取得
	public int FindTagIndex(String pszTag)
	{
		// Linear search returning the first match; pszTag must not be null, since equals is called
		// on it.
		for (int i = 0; i < m_kBufferSoundTagId.GetDataNumbers(); i++)
		{
			String pszDataTag = m_kBufferSoundTagId.GetData(i);
			if(null == pszDataTag)
			{
				continue;
			}
			if (pszTag.equals(pszDataTag))
			{
				return i;
			}
		}
		return -1;
	}

	// ループ設定
	public void SetLoop(int iId, boolean bRepeat)
	{
		// The flag is stored even with no stream, so the next successful Play stops the old stream
		// first when it is true; a live stream switches via setLoop.
		int iRepeat;
		if(bRepeat)
		{
			iRepeat = -1;
		}
		else
		{
			iRepeat = 0;
		}
		m_kBufferRepeat.SetData(iId, bRepeat);
		SoundPool kSoundPool = m_kBufferSoundPool.GetData(iId);
		int iStreamId = m_kBufferStreamId.GetData(iId);
		if (-1 != iStreamId)
		{
			kSoundPool.setLoop(iStreamId, iRepeat);
		}
	}

	// ボリューム操作
	public void SetVolume(int iIndex, float fLeft, float fRight)
	{
		// Changes only the current stream; later plays take volume from Play's arguments.
		SoundPool kSoundPool = m_kBufferSoundPool.GetData(iIndex);
		int iStreamId = m_kBufferStreamId.GetData(iIndex);
		if (-1 != iStreamId)
		{
			kSoundPool.setVolume(iStreamId, fLeft, fRight);
		}
	}

	// ボリューム操作
	public void SetVolume(float fLeft, float fRight)
	{
		// Stored in the pool buffer as the auto-play volume for samples still loading, then
		// applied to every entry's current stream.
		m_kBufferSoundPool.SetVolume(fLeft, fRight);
		for (int i = 0; i < m_kBufferSoundId.GetDataNumbers(); i++)
		{
			SoundPool kSoundPool = m_kBufferSoundPool.GetData(i);
			int iStreamId = m_kBufferStreamId.GetData(i);
			if (-1 != iStreamId)
			{
				kSoundPool.setVolume(iStreamId, fLeft, fRight);
			}
		}
	}
}
