package com.quavaren.library.audio;

import android.content.Context;

import com.quavaren.library.utilities.UtilFloat;

public class Audio2DManagerDefault
{
	private Context m_kContext = null;
	private AudioMusic m_kMusic = null;
	private AudioSound m_kSound = null;

	private float m_fVolumeMaster = 1.0f;
	private float m_fVolumeMusic = 1.0f;
	private float m_fVolumeSound = 1.0f;

	private float m_fVolumeMusicFade = 1.0f;
	private float m_fVolumeMusicFadeRatio = 0.0f;
	private float m_fVolumeMusicFadeBegin = 1.0f;
	private float m_fVolumeMusicFadeEnd = 1.0f;
	private float m_fVolumeMusicFadeSpeed = 0.0f;

	private float m_fVolumeSoundFade = 1.0f;
	private float m_fVolumeSoundFadeRatio = 0.0f;
	private float m_fVolumeSoundFadeBegin = 1.0f;
	private float m_fVolumeSoundFadeEnd = 1.0f;
	private float m_fVolumeSoundFadeSpeed = 0.0f;

	////////////////////////////////////////////////////////////////////////////////
	// 초기화 함수
	public boolean Initialize()
	{
		// Existing music and sound objects are not terminated here; only the references are
		// cleared.
		m_kContext = null;
		m_kMusic = null;
		m_kSound = null;

		m_fVolumeMaster = 1.0f;
		m_fVolumeMusic = 1.0f;
		m_fVolumeSound = 1.0f;

		m_fVolumeMusicFade = 1.0f;
		m_fVolumeMusicFadeRatio = 0.0f;
		m_fVolumeMusicFadeBegin = 1.0f;
		m_fVolumeMusicFadeEnd = 1.0f;
		m_fVolumeMusicFadeSpeed = 0.0f;

		m_fVolumeSoundFade = 1.0f;
		m_fVolumeSoundFadeRatio = 0.0f;
		m_fVolumeSoundFadeBegin = 1.0f;
		m_fVolumeSoundFadeEnd = 1.0f;
		m_fVolumeSoundFadeSpeed = 0.0f;

		return true;
	}

	// 종료 함수
	public boolean Terminate()
	{
		// 음악 삭제
		if( m_kMusic != null )
		{
			// A failed Terminate returns at once, leaving the sound, the volumes and the context
			// as they were.
			if( m_kMusic.Terminate() == false )
				return false;

			m_kMusic = null;
		}

		// 소리 삭제
		if( m_kSound != null )
		{
			if( m_kSound.Terminate() == false )
				return false;

			m_kSound = null;
		}

		// 볼륨 초기화
		m_fVolumeMaster = 1.0f;
		m_fVolumeMusic = 1.0f;
		m_fVolumeSound = 1.0f;

		m_fVolumeMusicFade = 1.0f;
		m_fVolumeMusicFadeRatio = 0.0f;
		m_fVolumeMusicFadeBegin = 1.0f;
		m_fVolumeMusicFadeEnd = 1.0f;
		m_fVolumeMusicFadeSpeed = 0.0f;

		m_fVolumeSoundFade = 1.0f;
		m_fVolumeSoundFadeRatio = 0.0f;
		m_fVolumeSoundFadeBegin = 1.0f;
		m_fVolumeSoundFadeEnd = 1.0f;
		m_fVolumeSoundFadeSpeed = 0.0f;

		m_kContext = null;
		return true;
	}

	// 생성 함수
	public boolean Create(Context kContext, int iMaxSound)
	{
		m_kContext = kContext;

		// 음악 생성
		{
			m_kMusic = new AudioMusic();
			m_kMusic.Initialize();
			// If music creation fails, the sound object is never created and stays null. Outside
			// Pause, Resume and Terminate, the music and sound calls below expect Create to have
			// succeeded.
			if( m_kMusic.Create(kContext) == false )
				return false;
		}

		// 소리 생성
		{
			m_kSound = new AudioSound();
			m_kSound.Initialize();
			if( m_kSound.Create(kContext,iMaxSound) == false )
				return false;
		}

		// 볼륨 초기화
		m_fVolumeMaster = 1.0f;
		m_fVolumeMusic = 1.0f;
		m_fVolumeSound = 1.0f;

		m_fVolumeMusicFade = 1.0f;
		m_fVolumeMusicFadeRatio = 0.0f;
		m_fVolumeMusicFadeBegin = 1.0f;
		m_fVolumeMusicFadeEnd = 1.0f;
		m_fVolumeMusicFadeSpeed = 0.0f;

		m_fVolumeSoundFade = 1.0f;
		m_fVolumeSoundFadeRatio = 0.0f;
		m_fVolumeSoundFadeBegin = 1.0f;
		m_fVolumeSoundFadeEnd = 1.0f;
		m_fVolumeSoundFadeSpeed = 0.0f;

		return true;
	}

	// 일시 중지 함수
	public void Pause()
	{
		// 음악 일시 중지
		if( m_kMusic != null )
			m_kMusic.SystemPause();

		// 소리 일시 중지
		if( m_kSound != null )
			m_kSound.Pause();
	}

	// 다시 시작 함수
	public void Resume()
	{
		// 음악 다시 시작
		if( m_kMusic != null )
			m_kMusic.Resume();

		// 소리 다시 시작
		if( m_kSound != null )
			m_kSound.Resume();
	}

	// 초기화 함수
	public boolean Reset()
	{
		// 음악 초기화
		if( ResetMusic() == false ) return false;

		// 소리 초기화
		if( ResetSound() == false ) return false;

		return true;
	}

	/**
	 * Reset calls this before ResetSound, so a music failure there skips the sound reset.
	 */
	public boolean ResetMusic()
	{
		return m_kMusic.Reset();
	}

	public boolean ResetSound()
	{
		return m_kSound.Reset();
	}

	////////////////////////////////////////////////////////////////////////////////
	// 실행 함수
	public boolean Update()
	{
		// 음악, 소리 업데이트: play, stop and pause requests take effect here.
		m_kMusic.Update();
		m_kSound.Update();

		// 페이드 설정 업데이트
		UpdateFade();

		// 플레이 된 소리 제거
		m_kSound.CleanLaunchBuffer();

		return true;
	}

	////////////////////////////////////////////////////////////////////////////////
	// 페이드 함수

	// 페이드 설정 업데이트 함수
	private void UpdateFade()
	{
		// 음악 페이드 설정
		m_fVolumeMusicFade = UtilFloat.InterpolationLinear(m_fVolumeMusicFadeBegin,m_fVolumeMusicFadeEnd,m_fVolumeMusicFadeRatio);
		// The fade value is taken before the ratio advances, so the first Update after a fade
		// starts uses the begin volume. With speed 0.25 the ratio runs 0, 0.25, 0.5, 0.75, 1, so
		// the fifth Update reaches the end volume and holds it after that.
		m_fVolumeMusicFadeRatio += m_fVolumeMusicFadeSpeed;
		m_fVolumeMusicFadeRatio = Math.min(1.0f,m_fVolumeMusicFadeRatio);

		// 소리 페이드 설정
		m_fVolumeSoundFade = UtilFloat.InterpolationLinear(m_fVolumeSoundFadeBegin,m_fVolumeSoundFadeEnd,m_fVolumeSoundFadeRatio);
		m_fVolumeSoundFadeRatio += m_fVolumeSoundFadeSpeed;
		m_fVolumeSoundFadeRatio = Math.min(1.0f,m_fVolumeSoundFadeRatio);

		// 사운드 볼륨 업데이트
		{
			// The new fade values reach the players only through these calls, so the volumes are
			// sent again on every Update.
			ApplyMasterVolume(m_fVolumeMaster);  // 마스터 볼륨 재설정
			ApplyMusicVolume(m_fVolumeMusic);  // 음악 볼륨 재설정
			ApplySoundVolume(m_fVolumeSound);  // 소리 볼륨 재설정
		}
	}

	////////////////////////////////////////////////////////////////////////////////
	// 음악 불러오기 함수

	// 음악 불러오기 함수
	public boolean LoadMusic(int iID)
	{
		return m_kMusic.LoadResource(iID);
	}

	// 음악 불러오기 함수
	public boolean LoadMusic(String kName,String kType)
	{
		// getIdentifier returns 0 when no resource matches the name and type.
		return LoadMusic(m_kContext.getResources().getIdentifier(kName,kType,m_kContext.getPackageName()));
	}

	// 음악 재생
	public void PlayMusic(boolean isLoop)
	{
		// The volume is applied before Play so playback starts at the current combined level.
		ApplyMusicVolume(m_fVolumeMusic);
		m_kMusic.SetLoop(isLoop);
		m_kMusic.Play();
	}

	// 음악 멈춤
	public void StopMusic()
	{
		m_kMusic.Stop();
	}

	// 음악 일시정지
	public void PauseMusic()
	{
		m_kMusic.Pause();
	}

	// 음악 재생 여부 확인
	public boolean IsPlayMusic()
	{
		return m_kMusic.IsPlay();
	}

	// 음악 반복 여부 확인
	public boolean IsLoopMusic()
	{
		return m_kMusic.IsLoop();
	}

	////////////////////////////////////////////////////////////////////////////////
	// 소리, 이펙트음 불러오기 함수

	// 사운드 불러오기 함수
	public int LoadSound(String kTag,int iID)
	{
		return m_kSound.LoadResource(kTag,iID,false,-1);
	}

	public int LoadSound(String kTag,String kName,String kType,boolean isLoopHint)
	{
		return LoadSound(kTag,m_kContext.getResources().getIdentifier(kName,kType,m_kContext.getPackageName()));
	}

	// 사운드 Tag를 찾아서 삭제하는 함수
	public void UnloadSound(String kTag)
	{
		m_kSound.UnloadResource(kTag);
	}

	// 사운드 Index를 찾아서 삭제하는 함수
	public void UnloadSound(int iID)
	{
		m_kSound.UnloadResource(iID);
	}

	// 사운드 재생 함수
	public void PlaySound(int iID,float fVolume,boolean isLoop,int iPriority)
	{
		// Both channels get the same product of master, sound and per-call volume, for example 1.0
		// * 0.5 * 0.6 = 0.3.
		float fVolume0 = m_fVolumeMaster * m_fVolumeSound * fVolume;
		float fVolume1 = m_fVolumeMaster * m_fVolumeSound * fVolume;
		m_kSound.Play(iID,fVolume0,fVolume1,isLoop,iPriority);
	}

	public void PlaySound(String kTag,float fVolume,boolean isLoop,int iPriority)
	{
		PlaySound(FindSoundTagIndex(kTag),fVolume,isLoop,iPriority);
	}

	// 사운드 중지 함수
	public void StopSound(int iID)
	{
		m_kSound.Stop(iID);
	}

	public void StopSound(String kTag)
	{
		int iID = FindSoundTagIndex(kTag);
		m_kSound.Stop(iID);
	}

	// 사운드 일시중지 함수
	public void PauseSound(int iID)
	{
		m_kSound.Pause(iID);
	}

	public void PauseSound(String kTag)
	{
		int iID = FindSoundTagIndex(kTag);
		m_kSound.Pause(iID);
	}

	// 사운드 Tag 인덱스 찾기 함수
	private int FindSoundTagIndex(String kTag)
	{
		return m_kSound.FindTagIndex(kTag);
	}

	////////////////////////////////////////////////////////////////////////////////
	// 볼륨 설정과 페이드 설정 함수

	// 음악 페이드 볼륨 설정
	public void ApplyFadeMusicVolume(float fVolumeBegin,float fVolumeEnd,float fSpeed)
	{
		m_fVolumeMusicFadeBegin = fVolumeBegin;
		m_fVolumeMusicFadeEnd = fVolumeEnd;
		m_fVolumeMusicFadeSpeed = fSpeed;
		// Setting the ratio back to 0 starts the new fade from fVolumeBegin. The change is heard
		// at the next Update, not here.
		m_fVolumeMusicFadeRatio = 0.0f;
	}

	// 소리 페이드 볼륨 설정
	public void ApplyFadeSoundVolume(float fVolumeBegin,float fVolumeEnd,float fSpeed)
	{
		m_fVolumeSoundFadeBegin = fVolumeBegin;
		m_fVolumeSoundFadeEnd = fVolumeEnd;
		m_fVolumeSoundFadeSpeed = fSpeed;
		m_fVolumeSoundFadeRatio = 0.0f;
	}

	// 볼륨재 설정
	public void ApplyMasterVolume(float fVolume)
	{
		m_fVolumeMaster = fVolume;
		// Music and sound are sent again so their output follows the new master volume.
		ApplyMusicVolume(m_fVolumeMusic);
		ApplySoundVolume(m_fVolumeSound);
	}

	public void ApplyMusicVolume(float fVolume)
	{
		m_fVolumeMusic = fVolume;
		// The stored music volume stays unscaled. The player gets master times fade times music,
		// for example 0.5 * 0.8 * 1.0 = 0.4, on both channels.
		fVolume = m_fVolumeMaster * m_fVolumeMusicFade * m_fVolumeMusic;
		m_kMusic.SetVolume(fVolume,fVolume);
	}

	public void ApplySoundVolume(float fVolume)
	{
		m_fVolumeSound = fVolume;
		fVolume = m_fVolumeMaster * m_fVolumeSoundFade * m_fVolumeSound;
		m_kSound.SetVolume(fVolume,fVolume);
	}

	////////////////////////////////////////////////////////////////////////////////
	// 음악 반복 설정 함수

	public void SetMusicLoop(boolean isLoop)
	{
		m_kMusic.SetLoop(isLoop);
	}

	////////////////////////////////////////////////////////////////////////////////
	// 볼륨 값 받기 함수

	public float	GetMasterVolume()	{ return m_fVolumeMaster; }
	public float	GetMusicVolume()	{ return m_fVolumeMusic; }
	public float	GetSoundVolume()	{ return m_fVolumeSound; }
}
