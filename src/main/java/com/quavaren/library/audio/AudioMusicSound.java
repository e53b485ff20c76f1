/*
 * Wraps a SoundPool that holds one sample and tracks the one stream it last played. Callers run
 * Create with a Context, then LoadResource, then Play. Loop and volume settings are stored for the
 * next Play and also applied to the live stream. A sample or stream id of -1 means nothing is
 * loaded or nothing has been played.
 */
package com.quavaren.library.audio;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

public class AudioMusicSound	{
	// サウンドプール
	private SoundPool m_kSoundPool;

	// サウンドリソースID
	private int m_iSoundPoolId;
	
	// ストリームID
	private int m_iStreamId;

	// ループ歌唱
	private boolean m_bLoop;
	
	// 音量
	private float m_fVolumeLeft;
	private float m_fVolumeRight;

	private Context m_kContext;
	
	
	public AudioMusicSound()
	{
		m_kSoundPool = null;
		m_iSoundPoolId = -1;
		m_iStreamId = -1;

		m_bLoop = false;

		m_fVolumeLeft = 0.0f;
		m_fVolumeRight = 0.0f;
	}
	
	
	public boolean Initialize()	{
		m_kContext = null;
		if( !InitializeSound() )	{
			return false;
		}

		return true;
	}


	private boolean InitializeSound()
	{
		// サウンドプール
		m_kSoundPool = null;

		// サウンドリソースID
		m_iSoundPoolId = -1;

		// ストリームID
		m_iStreamId = -1;

		// ループ歌唱
		m_bLoop = false;

		// 音量
		m_fVolumeLeft = 0.0f;
		m_fVolumeRight = 0.0f;

		return true;
	}


	public boolean Terminate()	{
		if( !TerminateSound() ) {
			return false;
		}

		m_kContext = null;

		return true;
	}


	private boolean TerminateSound()	{
		// サウンドプール
		if( null != m_kSoundPool )	{
			m_kSoundPool.release();
			m_kSoundPool = null;
		}

		// サウンドリソースID
		m_iSoundPoolId = -1;

		// ストリームID
		m_iStreamId = -1;

		// ループ歌唱
		m_bLoop = false;

		// 音量
		m_fVolumeLeft = 0.0f;
		m_fVolumeRight = 0.0f;

		return true;
	}


	public boolean Create(Context kContext)	{
		m_kContext = kContext;

		if( !CreateSound() )	{
			return false;
		}

		return true;
	}


	private boolean CreateSound()	{
		// サウンドプール
		m_kSoundPool = CreateSoundPool();

		// サウンドリソースID
		m_iSoundPoolId = -1;

		// ストリームID
		m_iStreamId = -1;

		// ループ歌唱
		m_bLoop = false;

		// 音量
		m_fVolumeLeft = 0.0f;
		m_fVolumeRight = 0.0f;

		return true;
	}


	@SuppressWarnings("deprecation")
	public SoundPool CreateSoundPool()	{
		// On API level 21 and up the pool is built from AudioAttributes for game music. Older
		// levels use the legacy constructor with the music stream type, one stream and quality 0.
		SoundPool kSoundPool;

		// サウンドプール生成
		if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)	{
			kSoundPool = CreateSoundPoolNew(1);		// Android5.0(LOLLIPOP)以上
		}
		else	{
			kSoundPool = CreateSoundPoolOld(1);		// Android4.4(KitKat)以下
		}

		return kSoundPool;
	}


	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	private SoundPool CreateSoundPoolNew(int iMaxStreams)	{
		SoundPool kSoundPool;

		AudioAttributes.Builder builder = new AudioAttributes.Builder();
		builder.setUsage(AudioAttributes.USAGE_GAME);						// 用途
		builder.setContentType(AudioAttributes.CONTENT_TYPE_MUSIC);			// 音源の種類

		AudioAttributes kAudioAttributes = builder.build();

		SoundPool.Builder kBuilder = new SoundPool.Builder();
		kBuilder.setAudioAttributes(kAudioAttributes);

		kSoundPool = kBuilder.build();

		return kSoundPool;
	}


	@SuppressWarnings("deprecation")
	private SoundPool CreateSoundPoolOld(int iMaxStreams)	{
		return new SoundPool(iMaxStreams, AudioManager.STREAM_MUSIC, 0);
	}


	public boolean Reset()	{
		if( !ResetSound() )	{
			return false;
		}

		return true;
	}


	public boolean ResetSound()	{
		// Releases the pool and builds a new empty one, so LoadResource must run again.
		if( !TerminateSound() ) {
			return false;
		}

		if( !InitializeSound() ) {
			return false;
		}

		if( !CreateSound() ) {
			return false;
		}

		return true;
	}


	public boolean Resume() {
		// Resume, Stop and Pause act only on a stream started by Play, so before the first Play
		// they do nothing.
		if( -1 != m_iStreamId )	{
			m_kSoundPool.resume(m_iStreamId);
		}

		return true;
	}

	// サウンドリソースの読み込み
	public void LoadResource(int iResourceId)	{
		// Unloading first keeps at most one sample in the pool.
		if( -1 != m_iSoundPoolId )	{
			UnloadResource();
		}

		m_iSoundPoolId = m_kSoundPool.load(m_kContext, iResourceId, 1);
	}

	// サウンドリソースの解放
	public void UnloadResource()	{
		m_kSoundPool.unload(m_iSoundPoolId);  // 音を開放
		m_iSoundPoolId = -1;
	}
	
	// 再生
	public void Play()	{
		// A loop count of -1 repeats forever and 0 plays once. The stream plays at priority 0 and
		// normal rate. Volumes stay 0 until SetVolume runs after Create, so an earlier Play is
		// silent.
		int iLoop = 0;	// ループは0か-1(無限)
		if( m_bLoop )	{
			iLoop = -1;
		}

		m_iStreamId = m_kSoundPool.play(m_iSoundPoolId, m_fVolumeLeft, m_fVolumeRight, 0, iLoop, 1.0f);
	}


	public void Stop() {
		if( -1 != m_iStreamId )	{
			m_kSoundPool.stop(m_iStreamId);
		}
	}


	public void Pause() {
		if( -1 != m_iStreamId )	{
			m_kSoundPool.pause(m_iStreamId);
		}
	}
	
	public boolean IsLoop() {
		return m_bLoop;
	}


	public void SetLoop(boolean bLoop) {
		int iLoop = 0;	// ループは0か-1(無限)
		if (bLoop) {
			iLoop = -1;
		}
		
		// Applies the setting to the live stream and also stores it for the next Play.
		if (-1 != m_iStreamId) {
			m_kSoundPool.setLoop(m_iStreamId, iLoop);
		}
		m_bLoop = bLoop;
	}


	public void SetVolume(float fVolumeLeft, float fVolumeRight) {
		m_fVolumeLeft = fVolumeLeft;
		m_fVolumeRight = fVolumeRight;

		if (-1 != m_iStreamId) {
			m_kSoundPool.setVolume(m_iStreamId, m_fVolumeLeft, m_fVolumeRight);
		}
	}

}
