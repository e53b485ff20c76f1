/*
 * Plays one music resource through two MediaPlayer instances driven by a per-frame Update state
 * machine. The players and all playback state are static, so every instance shares them; only the
 * Context is per instance. Callers run Initialize, then Create, then LoadResource, then call
 * Update each frame. Play, Stop and Pause only raise request flags that Update consumes. For
 * looping, the code tracks elapsed time itself and alternates between the two players when the
 * track length is reached.
 */
package com.quavaren.library.audio;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.SystemClock;

import com.quavaren.library.utilities.UtilSystem;

public class AudioMusic	{

	// メディアプレイヤー
	public static final int eMEDIA_PLAYER_MAXIMUM = 2;
	/**
	 * Null until CreateMusic allocates it; its entries stay null until LoadResource fills them.
	 */
	private static MediaPlayer[] m_akMediaPlayer;

	// 楽曲リソース
	private static int m_iMusicResourceId = -1;

	// メディアプレイヤー状態
	private enum eMediaPlayerState	{
		eSTATE_UNKNOWN, eSTATE_LOAD_PROGRESS, eSTATE_LOAD_COMPLETE, eSTATE_PLAY_PROGRESS, eSTATE_PLAY_COMPLETE,
	}
	private static eMediaPlayerState m_eMediaPlayerState = eMediaPlayerState.eSTATE_UNKNOWN;

	// ロードカウンター
	private static int m_iLoadCounter = 0;

	// アップデート
	private static boolean m_bUpdate = false;

	// ループ歌唱
	private static boolean m_bLoop = false;
	
	// 歌唱
	private static boolean m_bPlay = false;
	/**
	 * Each ...On flag is a request raised by Play, Stop or Pause that Update acts on and clears,
	 * while the plain flag holds the current mode.
	 */
	private static boolean m_bPlayOn = false;
	
	// 停止
	private static boolean m_bStop = false;
	private static boolean m_bStopOn = false;

	// 一時停止
	private static boolean m_bPause = false;
	private static boolean m_bPauseOn = false;

	// 音量( 0 〜 1 )
	private static float m_fVolumeLeft = 1.0f;
	private static float m_fVolumeRight = 1.0f;

	// 楽曲の長さ
	private static int m_iMusicLength = 0;
	private static int m_iMusicPlayTime = 0;
	/**
	 * m_iMusicPlayTime sums elapsedRealtime deltas measured from m_iTimeMillisBefore, which is
	 * reset whenever playback starts or resumes so that paused time is not counted.
	 */
	private static long m_iTimeMillisBefore = 0;

	// 現在のプレイヤー
	private static int m_iCurrentMediaPlayer = 0;

	/**
	 * LoadResource passes this to MediaPlayer.create, so Create must run before it.
	 */
	private Context m_kContext;

	
	public AudioMusic()
	{
	}
	
	
	public boolean Initialize()
	{
		m_kContext = null;

		if( !InitializeMusic() )	{
			return false;
		}

		return true;
	}


	private boolean InitializeMusic()
	{
		// メディアプレイヤー
		m_akMediaPlayer = null;

		// メディアプレイヤー状態
		m_eMediaPlayerState = eMediaPlayerState.eSTATE_UNKNOWN;

		// ロードカウンター
		m_iLoadCounter = 0;

		// アップデート
		m_bUpdate = true;

		// ループ歌唱
		m_bLoop = false;
		
		// 歌唱
		m_bPlay = false;
		m_bPlayOn = false;
		
		// 停止
		m_bStop = false;
		m_bStopOn = false;

		// 一時停止
		m_bPause = false;
		m_bPauseOn = false;

		// 音量( 0 〜 1 )
		m_fVolumeLeft = 1.0f;
		m_fVolumeRight = 1.0f;

		// 楽曲の長さ
		m_iMusicLength = 0;
		m_iMusicPlayTime = 0;
		m_iTimeMillisBefore = 0;

		// 現在のプレイヤー
		m_iCurrentMediaPlayer = 0;

		return true;
	}


	public boolean Terminate()	{
		if( !TerminateMusic() ) {
			return false;
		}

		m_kContext = null;

		return true;
	}


	private boolean TerminateMusic()	{
		// メディアプレイヤー終了関数
		if( null != m_akMediaPlayer )	{
			for (int ii = 0; ii < eMEDIA_PLAYER_MAXIMUM; ii++) {
				if (m_akMediaPlayer[ii] != null) {
					m_akMediaPlayer[ii].release();
					m_akMediaPlayer[ii] = null;
				}
			}
		}

		m_akMediaPlayer = null;

		// メディアプレイヤー状態
		m_eMediaPlayerState = eMediaPlayerState.eSTATE_UNKNOWN;

		// ロードカウンター
		m_iLoadCounter = 0;

		// アップデート
		m_bUpdate = true;

		// ループ歌唱
		m_bLoop = false;
		
		// 歌唱
		m_bPlay = false;
		m_bPlayOn = false;
		
		// 停止
		m_bStop = false;
		m_bStopOn = false;

		// 一時停止
		m_bPause = false;
		m_bPauseOn = false;

		// 音量( 0 〜 1 )
		m_fVolumeLeft = 1.0f;
		m_fVolumeRight = 1.0f;

		// 楽曲の長さ
		m_iMusicLength = 0;
		m_iMusicPlayTime = 0;
		m_iTimeMillisBefore = 0;

		// 現在のプレイヤー
		m_iCurrentMediaPlayer = 0;

		return true;
	}

	public boolean Create(Context kContext)	{
		m_kContext = kContext;

		if( !CreateMusic() )	{
			return false;
		}

		return true;
	}


	/**
	 * LoadResource stores its players into this array, so it must exist before any load.
	 */
	private boolean CreateMusic()	{
		// メディアプレイヤー
		m_akMediaPlayer = new MediaPlayer[eMEDIA_PLAYER_MAXIMUM];
		for (int ii = 0; ii < eMEDIA_PLAYER_MAXIMUM; ii++) {
			m_akMediaPlayer[ii] = null;
		}

		// メディアプレイヤー状態
		m_eMediaPlayerState = eMediaPlayerState.eSTATE_UNKNOWN;

		// ロードカウンター
		m_iLoadCounter = 0;

		// アップデート
		m_bUpdate = true;

		// ループ歌唱
		m_bLoop = false;
		
		// 歌唱
		m_bPlay = false;
		m_bPlayOn = false;
		
		// 停止
		m_bStop = false;
		m_bStopOn = false;

		// 一時停止
		m_bPause = false;
		m_bPauseOn = false;

		// 音量( 0 〜 1 )
		m_fVolumeLeft = 1.0f;
		m_fVolumeRight = 1.0f;

		// 楽曲の長さ
		m_iMusicLength = 0;
		m_iMusicPlayTime = 0;
		m_iTimeMillisBefore = 0;

		// 現在のプレイヤー
		m_iCurrentMediaPlayer = 0;

		return true;
	}

	public boolean Reset()	{
		if( !ResetMusic() )	{
			return false;
		}

		return true;
	}


	/**
	 * Afterwards the array holds no players, so LoadResource must run again before anything plays.
	 */
	public boolean ResetMusic()	{
		if( !TerminateMusic() ) {
			return false;
		}

		if( !InitializeMusic() ) {
			return false;
		}

		if( !CreateMusic() ) {
			return false;
		}

		return true;
	}


	/**
	 * Clearing m_bUpdate freezes Update entirely, so queued requests wait until Resume.
	 */
	public boolean SystemPause()	{
		m_bUpdate = false;

		if( m_bPlay )	{
			if( null != m_akMediaPlayer )	{
				if( null != m_akMediaPlayer[m_iCurrentMediaPlayer] )	{
					m_akMediaPlayer[m_iCurrentMediaPlayer].pause();
				}
			}
		}

		return true;
	}


	public boolean Resume()	{
		if( m_bPlay )	{
			if( null != m_akMediaPlayer )	{
				if( null != m_akMediaPlayer[m_iCurrentMediaPlayer] )	{
					m_akMediaPlayer[m_iCurrentMediaPlayer].setVolume( m_fVolumeLeft, m_fVolumeRight );

					m_akMediaPlayer[m_iCurrentMediaPlayer].start();

					m_iTimeMillisBefore = SystemClock.elapsedRealtime();
				}
			}
		}

		m_bUpdate = true;

		return true;
	}


	public boolean Update()	{

		if( !m_bUpdate )	{
			return true;
		}

		switch( m_eMediaPlayerState )	{
			// 楽曲読み込み
			case eSTATE_LOAD_PROGRESS:
				// Each warm-up completion adds one, so playback cannot begin until both players
				// have finished their silent clip.
				if( eMEDIA_PLAYER_MAXIMUM == m_iLoadCounter )	{
					// 読み込み終了
					m_eMediaPlayerState = eMediaPlayerState.eSTATE_LOAD_COMPLETE;
				}
				break;
			// 楽曲読み込み終了
			case eSTATE_LOAD_COMPLETE:
				if( m_bPlayOn )	{
					m_bPlay = true;
					m_bPlayOn = false;
				}

				if( m_bPlay )	{
					m_akMediaPlayer[m_iCurrentMediaPlayer].setVolume( m_fVolumeLeft, m_fVolumeRight );
					m_akMediaPlayer[m_iCurrentMediaPlayer].seekTo( 0 );
					m_akMediaPlayer[m_iCurrentMediaPlayer].start();

					m_iMusicPlayTime = 0;

					m_iTimeMillisBefore = SystemClock.elapsedRealtime();

					//	楽曲再生中へ
					m_eMediaPlayerState = eMediaPlayerState.eSTATE_PLAY_PROGRESS;
				}
				break;
			// 楽曲再生中
			case eSTATE_PLAY_PROGRESS:
				if( m_bPlay )	{
					m_akMediaPlayer[m_iCurrentMediaPlayer].setVolume( m_fVolumeLeft, m_fVolumeRight );

					// 再生時間の計算
					m_iMusicPlayTime += (SystemClock.elapsedRealtime() - m_iTimeMillisBefore);

					// Example: with a 3000 ms track and 16 ms updates, the sum reaches 3000 after
					// 188 updates and triggers the switch.
					if( m_iMusicLength <= m_iMusicPlayTime )	{
						if( m_bLoop )	{
							// ループ再生の場合、プレイヤーを切り替える
							// Android5.0では切り替えなど操作を行うとクリックノイズが発生する為、再生時間を考慮した切り替えを行う
							if( UtilSystem.IsVersionLolipop() ) {
								SwitchCurrentMediaPlayerSuppressClickNoise();
							}
							else	{
								SwitchCurrentMediaPlayer();
							}
						}

						// 再生完了へ
						m_eMediaPlayerState = eMediaPlayerState.eSTATE_PLAY_COMPLETE;
					}

					m_iTimeMillisBefore = SystemClock.elapsedRealtime();
				}

				// Stop, Pause and Play requests are handled in this order within one update. A
				// Play raised together with Stop therefore restarts from 0, and one raised with
				// Pause resumes from the paused position.
				if( m_bStopOn )	{
					m_akMediaPlayer[m_iCurrentMediaPlayer].pause();
					m_akMediaPlayer[m_iCurrentMediaPlayer].seekTo( 0 );
					m_iMusicPlayTime = 0;

					m_bStop = true;
					m_bPlay = false;
					m_bPause = false;

					m_bStopOn = false;
				}

				if( m_bPauseOn )	{
					m_akMediaPlayer[m_iCurrentMediaPlayer].pause();

					m_bPause = true;
					m_bStop = false;
					m_bPlay = false;

					m_bPauseOn = false;
				}

				// 再生
				if( m_bPlayOn )	{
					// The player is started only when it was stopped or paused, so a running
					// player is not started again.
					if( m_bStop || m_bPause )	{
						m_akMediaPlayer[m_iCurrentMediaPlayer].setVolume( m_fVolumeLeft, m_fVolumeRight );
						m_akMediaPlayer[m_iCurrentMediaPlayer].start();

						m_iTimeMillisBefore = SystemClock.elapsedRealtime();
					}

					m_bPlay = true;
					m_bStop = false;
					m_bPause = false;

					m_bPlayOn = false;
				}
				break;
			// 楽曲再生完了
			case eSTATE_PLAY_COMPLETE:
				// Reached after the switch, so this rewinds the newly current player and makes it
				// audible; without looping, m_bPlay drops and the state stays here.
				if( m_bPlay )	{
					if( m_bLoop )	{
						m_akMediaPlayer[m_iCurrentMediaPlayer].setVolume( m_fVolumeLeft, m_fVolumeRight );
						m_akMediaPlayer[m_iCurrentMediaPlayer].seekTo( 0 );
						m_akMediaPlayer[m_iCurrentMediaPlayer].start();

						m_iTimeMillisBefore = SystemClock.elapsedRealtime();
						m_iMusicPlayTime = 0;

						m_eMediaPlayerState = eMediaPlayerState.eSTATE_PLAY_PROGRESS;
					}
					else	{
						m_bPlay = false;
					}
				}
				break;
		}

		return true;
	}

	// 移動メディアプレイヤーの切り替え
	private void SwitchCurrentMediaPlayer()	{
		// Mutes the finishing player, moves to the other one and starts it muted; PLAY_COMPLETE
		// rewinds it and restores the volume on the next update.
		m_akMediaPlayer[m_iCurrentMediaPlayer].setVolume( 0.0f, 0.0f );

		ChangeCurrentMediaPlayer();

		m_akMediaPlayer[m_iCurrentMediaPlayer].setVolume( 0.0f, 0.0f );
		m_akMediaPlayer[m_iCurrentMediaPlayer].setLooping( false );
		m_akMediaPlayer[m_iCurrentMediaPlayer].start();
	}


	// android5.0のクリックノイズの為、再生時間を考慮することで回避する対策
	private void SwitchCurrentMediaPlayerSuppressClickNoise()	{
		m_akMediaPlayer[m_iCurrentMediaPlayer].setVolume( 0.0f, 0.0f );
		ChangeCurrentMediaPlayer();

		m_akMediaPlayer[m_iCurrentMediaPlayer].setVolume( 0.0f, 0.0f );
		m_akMediaPlayer[m_iCurrentMediaPlayer].setLooping( false );
		// Same swap, but the new player is first placed 200 ms before its end, e.g. at 2800 ms for
		// a 3000 ms track.
		m_akMediaPlayer[m_iCurrentMediaPlayer].seekTo( m_akMediaPlayer[m_iCurrentMediaPlayer].getDuration() - 200 );
		m_akMediaPlayer[m_iCurrentMediaPlayer].start();
	}

	public boolean LoadResource(int iResourceId)	{
		m_iMusicResourceId = iResourceId;

		// Any previous players are released and every flag is cleared, so a reload starts from
		// player 0 with no pending request.
		m_iCurrentMediaPlayer = 0;

		m_bPlay = false;
		m_bPlayOn = false;
		m_bStop = false;
		m_bStopOn = false;
		m_bPause = false;
		m_bPauseOn = false;

		///////////
		// 読み込み
		///////////
		if(null != m_akMediaPlayer )	{
			for(int ii = 0; ii < eMEDIA_PLAYER_MAXIMUM; ii++)	{
				if( null != m_akMediaPlayer[ii] )	{
					m_akMediaPlayer[ii].release();
					m_akMediaPlayer[ii] = null;
				}
			}
		}

		// 読み込み開始
		m_eMediaPlayerState = eMediaPlayerState.eSTATE_LOAD_PROGRESS;
		m_iLoadCounter = 0;

		for(int ii = 0; ii < eMEDIA_PLAYER_MAXIMUM; ii++)	{

			MediaPlayer kMediaPlayer = MediaPlayer.create(m_kContext, m_iMusicResourceId);
			if( null == kMediaPlayer )	{
				// Returning here leaves the state in load progress with fewer than two warm-ups,
				// so Update never reaches load complete.
				return false;
			}

			// 音量0にして一旦鳴らす
			kMediaPlayer.setVolume( 0.0f, 0.0f );
			kMediaPlayer.setLooping( false );
			// Playing the last 200 ms muted makes the completion fire soon, which marks this
			// player as ready.
			kMediaPlayer.seekTo( kMediaPlayer.getDuration() - 200 );
			kMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				public void onCompletion(MediaPlayer kMediaPlayer) {
					// The listener removes itself, so only the warm-up completion moves
					// m_iLoadCounter.
					kMediaPlayer.setOnCompletionListener(null);
					m_iLoadCounter++;
				}
			});

			kMediaPlayer.start();

			m_akMediaPlayer[ii] = kMediaPlayer;
		}

		// Both players hold the same resource, so player 0's duration is the length that
		// PLAY_PROGRESS compares against.
		m_iMusicLength = m_akMediaPlayer[m_iCurrentMediaPlayer].getDuration();
		m_iMusicPlayTime = 0;

		return true;
	}


	public void Play()	{
		m_bPlayOn = true;  // 再生フラグ
	}


	public void Stop()	{
		m_bStopOn = true;
	}


	public void Pause()	{
		m_bPauseOn = true;
	}


	public boolean IsLoop()	{
		return m_bLoop;
	}


	public boolean IsPlay()	{
		return m_bPlay;
	}

	// 現在のメディアプレイヤー切り替え
	private void ChangeCurrentMediaPlayer()	{
		// With two players the index alternates 0, 1, 0.
		m_iCurrentMediaPlayer++;

		if( eMEDIA_PLAYER_MAXIMUM == m_iCurrentMediaPlayer )	{
			m_iCurrentMediaPlayer = 0;
		}
	}

	public void SetLoop(boolean bLoop)	{
		m_bLoop = bLoop;
	}


	public void SetVolume(float fVolumeLeft, float fVolumeRight)	{  // ボリューム設定 左右 0 〜 1.0
		m_fVolumeLeft = fVolumeLeft;
		m_fVolumeRight = fVolumeRight;
	}

}
