package com.quavaren.library.audio;

import android.content.Context;

import com.quavaren.library.utilities.UtilFloat;

/**
 * 2D 오디오 관리.
 */
public class Audio2DManager
{
	/** 컨텍스트. */
	private Context	m_kContext	= null;
	
	/** 음악 객체. */
	private AudioMusic	m_kMusic	= null;	
	
	/** 음성 객체. */
	private AudioSound	m_kSound	= null;
		
	//  마스터 사운드 볼륨
	private float	m_fVolumeMaster 			= 1.0F;
	
	//  음악 볼륨.
	private float	m_fVolumeMusic 				= 1.0F;		
	
	// 음성 볼륨. 
	private float	m_fVolumeSound				= 1.0F;
	
	//  음악 페이드볼륨.
	private float	m_fVolumeMusicFade			= 1.0F;      		
	//  음악 페이드 중간 지점.
	private float	m_fVolumeMusicFadeRatio 	= 0.0F;    
	//  음악 페이드 시작 볼륨.
	private float	m_fVolumeMusicFadeBegin 	= 1.0F;   
	//  음악 페이드 끝 볼륨.
	private float	m_fVolumeMusicFadeEnd 		= 1.0F;     
	//  음악 페이드 속도.
	private float	m_fVolumeMusicFadeSpeed 	= 0.0F;  
	
	// 음성 페이드 볼륨.
	private float	m_fVolumeSoundFade			= 1.0F;		 
	//  음성 페이드 중간 지점.
	private float	m_fVolumeSoundFadeRatio 	= 0.0F;    
	//  음성 페이드 시작 볼륨.
	private float	m_fVolumeSoundFadeBegin 	= 1.0F;   
	//  음성 페이드 끝 볼륨.
	private float	m_fVolumeSoundFadeEnd 		= 1.0F;      
	//  음성 페이드 속도.
	private float	m_fVolumeSoundFadeSpeed 	= 0.0F;   

	/**
	 * 초기화.
	 * @retval		true : 성공, false : 실패
	 */	
	public boolean Initialize()
	{
		// The references are dropped without calling Terminate. Call Terminate first to release
		// created players.
		m_kContext = null;
		m_kMusic = null;
		m_kSound = null;
	
		//  마스터 사운드 볼륨
		m_fVolumeMaster 			= 1.0F;	
		
		//  음악 볼륨.
		m_fVolumeMusic 				= 1.0F;		
		
		// 음성 볼륨. 
		m_fVolumeSound				= 1.0F;
		
		//  음악 페이드볼륨.
		m_fVolumeMusicFade			= 1.0F;      		
		//  음악 페이드 중간 지점.
		m_fVolumeMusicFadeRatio 	= 0.0F;    
		//  음악 페이드 시작 볼륨.
		m_fVolumeMusicFadeBegin 	= 1.0F;   
		//  음악 페이드 끝 볼륨.
		m_fVolumeMusicFadeEnd 		= 1.0F;     
		//  음악 페이드 속도.
		m_fVolumeMusicFadeSpeed 	= 0.0F;  
		
		// 음성 페이드 볼륨.
		m_fVolumeSoundFade			= 1.0F;		 
		//  음성 페이드 중간 지점.
		m_fVolumeSoundFadeRatio 	= 0.0F;    
		//  음성 페이드 시작 볼륨.
		m_fVolumeSoundFadeBegin 	= 1.0F;   
		//  음성 페이드 끝 볼륨.
		m_fVolumeSoundFadeEnd 		= 1.0F;      
		//  음성 페이드 속도.
		m_fVolumeSoundFadeSpeed 	= 0.0F;   
		
		return true;
	}
	
	/**
	 * 종료.
	 * @retval		true : 성공, false : 실패
	 */	
	public boolean Terminate()
	{
		// Music is terminated first. If that fails, the method returns before the sound and the
		// volumes are touched, and m_kMusic is kept.
		if( m_kMusic != null )
		{
			if( !m_kMusic.Terminate() )
			{
				return false;
			}

			// Clearing the reference after a successful Terminate stops a second Terminate call
			// from reaching the same object.
			m_kMusic = null;
		}

		if( m_kSound != null )
		{
			if( !m_kSound.Terminate() )
			{
				return false;
			}

			m_kSound = null;
		}

		//  마스터 사운드 볼륨
		m_fVolumeMaster 			= 1.0F;	
		
		//  음악 볼륨.
		m_fVolumeMusic 				= 1.0F;		
		
		// 음성 볼륨. 
		m_fVolumeSound				= 1.0F;
		
		//  음악 페이드볼륨.
		m_fVolumeMusicFade			= 1.0F;      		
		//  음악 페이드 중간 지점.
		m_fVolumeMusicFadeRatio 	= 0.0F;    
		//  음악 페이드 시작 볼륨.
		m_fVolumeMusicFadeBegin 	= 1.0F;   
		//  음악 페이드 끝 볼륨.
		m_fVolumeMusicFadeEnd 		= 1.0F;     
		//  음악 페이드 속도.
		m_fVolumeMusicFadeSpeed 	= 0.0F;  
		
		// 음성 페이드 볼륨.
		m_fVolumeSoundFade			= 1.0F;		 
		//  음성 페이드 중간 지점.
		m_fVolumeSoundFadeRatio 	= 0.0F;    
		//  음성 페이드 시작 볼륨.
		m_fVolumeSoundFadeBegin 	= 1.0F;   
		//  음성 페이드 끝 볼륨.
		m_fVolumeSoundFadeEnd 		= 1.0F;      
		//  음성 페이드 속도.
		m_fVolumeSoundFadeSpeed 	= 0.0F;   

		m_kContext = null;

		return true;
	}
	
	/**
	 * 생성
	 * 
	 * @param      kContext			: 컨텍스트
	 * @param      nSoundBufferCount		: 음성 버퍼 갯수.
	 * @retval		true : 성공, false : 실패
	 */	
	public boolean Create( Context kContext, 
							int nSoundBufferCount )
	{	
		// The context must be set before the players are created. The LoadMusic and LoadSound name
		// lookups depend on it.
		m_kContext = kContext;	
		
		m_kMusic = new AudioMusic();
		m_kMusic.Initialize();								// 음악 초기화.
		if( !m_kMusic.Create( m_kContext ) )
		{
			// If this fails, m_kSound stays as it was. Only Pause, Resume and Terminate check for
			// null.
			return false;
		}
		
		m_kSound = new AudioSound();
		m_kSound.Initialize();								// 음성 초기화.
		if( !m_kSound.Create( m_kContext,
								nSoundBufferCount ) )
		{
			return false;
		}
		
		//  마스터 사운드 볼륨
		m_fVolumeMaster 			= 1.0F;	
		
		//  음악 볼륨.
		m_fVolumeMusic 				= 1.0F;		
		
		// 음성 볼륨. 
		m_fVolumeSound				= 1.0F;
		
		//  음악 페이드볼륨.
		m_fVolumeMusicFade			= 1.0F;      		
		//  음악 페이드 중간 지점.
		m_fVolumeMusicFadeRatio 	= 0.0F;    
		//  음악 페이드 시작 볼륨.
		m_fVolumeMusicFadeBegin 	= 1.0F;   
		//  음악 페이드 끝 볼륨.
		m_fVolumeMusicFadeEnd 		= 1.0F;     
		//  음악 페이드 속도.
		m_fVolumeMusicFadeSpeed 	= 0.0F;  
		
		// 음성 페이드 볼륨.
		m_fVolumeSoundFade			= 1.0F;		 
		//  음성 페이드 중간 지점.
		m_fVolumeSoundFadeRatio 	= 0.0F;    
		//  음성 페이드 시작 볼륨.
		m_fVolumeSoundFadeBegin 	= 1.0F;   
		//  음성 페이드 끝 볼륨.
		m_fVolumeSoundFadeEnd 		= 1.0F;      
		//  음성 페이드 속도.
		m_fVolumeSoundFadeSpeed 	= 0.0F;   

		return true;
	}
	
	/**		
     * 일시 정지.
	 */	
	public void Pause()
	{
		if( m_kMusic != null )
		{
			// Music goes through SystemPause, unlike PauseMusic, which calls Pause. Resume calls
			// Resume on both.
			m_kMusic.SystemPause();
		}

		if( m_kSound != null )
		{
			m_kSound.Pause();
		}
	}

	/**		
	 * 재개
	 */	
	public void Resume()
	{
		if( m_kMusic != null )
		{
			m_kMusic.Resume();
		}

		if( m_kSound != null )
		{
			m_kSound.Resume();
		}
	}

	/**		
	 * 리셋.
	 * 
	 * @retval		true : 성공, false : 실패
	 */	
	public boolean Reset()
	{
		if( !ResetMusic() )
		{
			return false;
		}
		
		// The sound is not reset when the music reset fails.
		if( !ResetSound() )
		{
			return false;
		}
	
		return true;
	}

	/**		
	 * 음악을 리셋해요.
	 * @retval		true : 성공, false : 실패
	 */	
	public boolean ResetMusic()
	{
		// This needs a successful Create, because m_kMusic is used without a null check.
		return m_kMusic.Reset();
	}

	/**		
	 * 음성을 리셋해요.
	 * 
	 * @retval		true : 성공, false : 실패
	 */	
	public boolean ResetSound()
	{
		return m_kSound.Reset();
	}	
	
	/**
	 * 업데이트.
	 * 
	 * @retval		true : 성공, false : 실패
	 */	
	public boolean Update()
	{
		/// 음악, 음성을 업데이트 해 줍니다.
		m_kMusic.Update();
		// The fade advances once per Update call, so a fade's length depends on how often Update
		// is called. Old clips are cleared only after the new volumes are applied.
		m_kSound.Update();
	
		/// 페이드 업데이트 해 줍니다.
		UpdateFade();	
		
		/// 플레이 된 오디오들을 제거해 줍니다.
		m_kSound.CleanLaunchBuffer();	

		// This always returns true. The player Update results are ignored.
		return true;
	}
	
	/**
	 * 페이드를 업데이트.
	 */		
	private void UpdateFade()
	{
		// 음악 페이드를 보간하여 가장 적절한 볼륨을 얻습니다.
		m_fVolumeMusicFade = UtilFloat.InterpolationLinear( m_fVolumeMusicFadeBegin,
															m_fVolumeMusicFadeEnd,
															m_fVolumeMusicFadeRatio );
		// 페이드 속도 만큼 중간 지점을 조절해 줍니다.
		m_fVolumeMusicFadeRatio += m_fVolumeMusicFadeSpeed;
		
		// 페이드 중간 값이 1을 넘으면 안되므로 여기서 처리 해 줍니다.
		m_fVolumeMusicFadeRatio = Math.min( 1.0F,
											m_fVolumeMusicFadeRatio );
		
		// 음성 페이드를 보간하여 가장 적절한 볼륨을 얻습니다.
		m_fVolumeSoundFade = UtilFloat.InterpolationLinear( m_fVolumeSoundFadeBegin,
															m_fVolumeSoundFadeEnd,
															m_fVolumeSoundFadeRatio );
		// 페이드 속도 만큼 중간 지점을 조절해 줍니다.
		m_fVolumeSoundFadeRatio += m_fVolumeSoundFadeSpeed;
		
		// 페이드 중간 값이 1을 넘으면 안되므로 여기서 처리 해 줍니다.
		m_fVolumeSoundFadeRatio = Math.min( 1.0F,
											m_fVolumeSoundFadeRatio );
		
	
		/// 마스터 볼륨 조절.
		ApplyMasterVolume( m_fVolumeMaster );
		
		// 음악 볼륨 조절.	
		ApplyMusicVolume( m_fVolumeMusic );	
		
		// 음성 볼륨 조절.	
		ApplySoundVolume( m_fVolumeSound );	
	}
	
	//  < Music >
	
	/**
	 * 음악을 로드해 줍니다.
	 * 
	 * @param      nResource		: 리소스.
	 */	
	private void LoadMusic( int nResource )
	{
		m_kMusic.LoadResource( nResource );
	}
		
	/**
	 * 음악을 로드합니다.
	 * 
	 * @param      kResourceName		: 리소스 이름.
	 * @param      kResourceType		: 리소스 타입.
	 * @retval		true : 성공, false : 실패
	 */	
	public boolean LoadMusic( String kResourceName, String kResourceType )
	{
		int nResource = m_kContext.getResources().getIdentifier( kResourceName, 
																 kResourceType, 
																 m_kContext.getPackageName() );
		
		// getIdentifier returns 0 when no resource matches the name, type and package. In that
		// case nothing is loaded.
		if( nResource == 0 )
		{
			return false;
		}
		else
		{
			this.LoadMusic( nResource );
		}

	
		return true;
	}
	
	/**
	 * 음악을 플레이 해 줍니다.
	 * 
	 * @param      bLoop		: 루핑 여부.
	 */	
	public void PlayMusic( boolean bLoop )
	{
		// Applying the volume first makes playback start at the current master * fade * music
		// volume.
		ApplyMusicVolume( m_fVolumeMusic );
		m_kMusic.SetLoop( bLoop );
		m_kMusic.Play();
	}
	
	/**
	 * 음악을 중지 합니다.
	 */	
	public void StopMusic()
	{
		m_kMusic.Stop();
	}
	
	/**
	 * 음악을 일시 정지 합니다.
	 */	
	public void PauseMusic()
	{
		m_kMusic.Pause();
	}

	/**
	 * 음성을 재개 합니다.
	 */	
	public void ResumeSound()
	{
		m_kSound.Resume();
	}

	/**
	 * 음성을 일시 정지 합니다.
	 */	
	public void PauseSound()
	{
		m_kSound.Pause();
	}

	/**
	 * 음악이 반복된 음악인지를 반환 합니다.
	 * 
	 * @retval		true : 반복, false : 반복X
	 */	
	public boolean IsLoopMusic()
	{
		return m_kMusic.IsLoop();
	}	
	
	//  < Sound >

	/**
	 * 음성을 로드 합니다.
	 * 
	 * @param      kResourceName		: 리소스 이름.
	 * @param      nResource			: 리소스 넘버.
	 */	
	public int LoadSound( String kResourceName, int nResource )
	{
		return m_kSound.LoadResource( kResourceName,
									   nResource,
									   false,
									   -1 );
	}
	
	/**
	 * 음성을 로드 합니다.
	 * 
	 * @param      kResourceTag		: 리소스 태그(이름).
	 * @param      kResourceName		: 리소스 이름.
	 * @param      kResourceType		: 리소스 타입.
	 */	
	public int LoadSound( String kResourceTag, 
			  String kResourceName,
			  String kResourceType )
	{
		// The identifier goes to LoadResource as found, including 0.
		int nResource = m_kContext.getResources().getIdentifier( kResourceName, 
										 	kResourceType, 
										 	m_kContext.getPackageName() );	
		
		return this.LoadSound( kResourceTag,
							    nResource );
	}
	
	/**
	 * 음성을 로드 합니다.
	 * 
	 * @param      kResourceName		: 리소스 이름.
	 * @param      nResource			: 리소스 넘버.
	 * @param      nPriority			: 출력 우선순위.
	 */	
	public int LoadSound( String kResourceName, int nResource, int nPriority )
	{
		return m_kSound.LoadResource( kResourceName, 
									   nResource, 
									   false,
									   nPriority );
	}
	
	/**
	 * 음성을 로드 합니다.
	 * 
	 * @param      kResourceTag		: 리소스 태그(이름).
	 * @param      kResourceName		: 리소스 이름.
	 * @param      kResourceType		: 리소스 타입.
	 * @param      nPriority			: 출력 우선순위.
	 */	
	public int LoadSound( String kResourceTag, 
			  String kResourceName,
			  String kResourceType,
			  int nPriority )
	{
		int nResource = m_kContext.getResources().getIdentifier( kResourceName, 
										 	kResourceType, 
										 	m_kContext.getPackageName() );	
		
		return this.LoadSound( kResourceTag,
							    nResource,
								nPriority );
	}
	
	
	/**
	 * 음성을 언로드 합니다.
	 * 
	 * @param      kResourceName		: 리소스 명.
	 */	
	public void UnloadSound( String kResourceName )
	{
		m_kSound.UnloadResource( kResourceName );
	}
	
	/**
	 * 음성을 언로드 합니다.
	 * 
	 * @param      nResourceIndex		: 리소스 인덱스.
	 */	
	public void UnloadSound( int nResourceIndex )
	{
		m_kSound.UnloadResource( nResourceIndex );
	}
	
	/**
	 * 음성을 플레이 합니다.
	 * 
	 * @param      iIndex		: 인덱스.
	 * @param      fVolume		: 오디오 출력 경과
	 * @param      bLoop		: 루핑 여부.
	 */	
	public void PlaySound( int iIndex, float fVolume, boolean bLoop )
	{
		// The play volume is master * sound * fVolume, with the fade factor left out. For example,
		// 0.5 * 0.8 * 1.0 = 0.4, sent to both channels. The fade reaches sounds only through
		// ApplySoundVolume.
		float fPlayVolume = ( m_fVolumeMaster )*
							( m_fVolumeSound  )*	
							 fVolume;
		                     
		m_kSound.Play( iIndex,
					   fPlayVolume,
                	   fPlayVolume,
                	   bLoop,
                	   -1 );
	}

	/**
	 * 음성을 플레이 합니다.
	 * 
	 * @param      tag			: 리소스 태그(이름).
	 * @param      fVolume		: 오디오 출력 경과
	 * @param      bLoop		: 루핑 여부.
	 */	
	public void PlaySound( String tag, float fVolume, boolean bLoop )
	{
		// A null tag, or a tag that FindSoundTagIndex reports as -1, plays nothing.
		if( null != tag )
		{
			int nIndex = FindSoundTagIndex(tag);
			if( -1 != nIndex )
				this.PlaySound(nIndex, fVolume, bLoop);
		}

	}

	/**
	 * 음성을 플레이 합니다.
	 * 
	 * @param      iIndex		: 인덱스.
	 * @param      fVolume		: 오디오 출력 경과
	 * @param      bLoop		: 루핑 여부.
	 * @param      iPriority	: 출력 우선순위.
	 */	
	public void PlaySound( int iIndex, float fVolume, boolean bLoop, int iPriority )
	{
		// This uses the same product as the three-argument overload, with iPriority passed on
		// where that one passes -1.
		float fPlayVolume = ( m_fVolumeMaster )*
							( m_fVolumeSound  )*
							 fVolume;
		
		m_kSound.Play( iIndex,
					   fPlayVolume,
                	   fPlayVolume,
                	   bLoop,
                	   iPriority );
	}

	/**
	 * 음성을 플레이 합니다.
	 * 
	 * @param      tag			: 리소스 태그(이름).
	 * @param      fVolume		: 오디오 출력 경과
	 * @param      bLoop		: 루핑 여부.
	 * @param      iPriority	: 출력 우선순위.
	 */	
	public void PlaySound( String tag, float fVolume, boolean bLoop, int iPriority )
	{
		if( null != tag )
		{
			int nIndex = FindSoundTagIndex(tag);
			if( -1 != nIndex )
				this.PlaySound(nIndex, fVolume, bLoop, iPriority );
		}

	}

	/**
	 * 음성을 플레이 합니다.
	 * 
	 * @param      kResourceTag		: 리소스 태그(이름).
	 * @param	   kResourceName	: 리소스 이름.
	 * @param      kResourceType	: 리소스 타입.
	 * @param      nPriority		: 출력 우선순위.
	 */	
	public int PlayOnLoadSound( String kResourceTag, 
								 String kResourceName, 
								 String kResourceType,
								 int nPriority )
	{

		// If the tag is already loaded, the sound plays at volume 1.0 without looping and its
		// index is returned. Otherwise it is loaded with true as the third argument, where
		// LoadSound passes false.
		int iIndex = FindSoundTagIndex( kResourceTag );

		if( -1 != iIndex )
		{
			PlaySound( iIndex, 
					    1.0F, 
					    false, 
					    nPriority );

			/// 아이디를 반환해줍니다.
			return iIndex;
		}

		int resourceId = m_kContext.getResources().getIdentifier( kResourceName, 
										 	kResourceType, 
										 	m_kContext.getPackageName() );	
		
		return m_kSound.LoadResource( kResourceTag, resourceId, true, nPriority );
	}
	
	/**
	 * 음성을 중지시켜줍니다.
	 * 
	 * @param      iIndex		: 인덱스.
	 */	
	public void StopSound( int iIndex )
	{
		m_kSound.Stop( iIndex );
	}
	
	/**
	 * 음성을 중지시켜줍니다.
	 * 
	 * @param      kResourceTag		: 리소스 태그(이름).
	 */	
	public void StopSound( String kResourceTag )
	{
		// The index goes to Stop as found, including -1 for an unknown tag.
		int iIndex = FindSoundTagIndex( kResourceTag );
		m_kSound.Stop( iIndex );
	}
	
	/**
	 * 음성을 일시 정지 합니다.
	 * 
	 * @param      iIndex		: 인덱스.
	 */
	public void PauseSound( int iIndex )
	{
		m_kSound.Pause( iIndex );
	}

	/**
	 * 음성을 일시 정지 합니다.
	 * 
	 * @param      kResourceTag		: 리소스 태그(이름).
	 */	
	public void PauseSound( String kResourceTag )
	{	
		int iIndex = FindSoundTagIndex( kResourceTag );
		m_kSound.Pause( iIndex );
	}
	
	/**
	 * 음성 태그에 따른 인덱스를 얻어옵니다.
	 * 
	 * @param	kResourceTag	: 리소스 태그(이름).
	 * 
	 * @retval	it				: 인덱스.
	 */	
	public int FindSoundTagIndex( String kResourceTag )
	{
		return m_kSound.FindTagIndex( kResourceTag );
	}
	
	
	//  < Adjust >
	
	/**
	 * 음악 페이드 볼륨을 셋 해 줍니다.
	 *
	 * @param      fFadeBegin	: 페이드 시작 볼륨.
	 * @param      fFadeEnd		: 페이드 끝 볼륨.
	 * @param      fFadeSpeed	: 페이드 속도.
	 */
	public void ApplyFadeMusicVolume( float fFadeBegin, 
									  float fFadeEnd, 
									  float fFadeSpeed )
	{
		m_fVolumeMusicFadeBegin = fFadeBegin;
		m_fVolumeMusicFadeEnd   = fFadeEnd;
		m_fVolumeMusicFadeSpeed = fFadeSpeed;
		// Restarting at ratio 0 makes the next Update use fFadeBegin exactly. The ratio then grows
		// by fFadeSpeed per Update call and stops at 1, so fFadeEnd is held. For example, a speed
		// of 0.05 reaches the end after 20 calls.
		m_fVolumeMusicFadeRatio = 0.0F;
	}
	
	/**
	 * 음성 페이드 볼륨을 셋 해 줍니다.
	 *
	 * @param      fFadeBegin	: 페이드 시작 볼륨.
	 * @param      fFadeEnd		: 페이드 끝 볼륨.
	 * @param      fFadeSpeed	: 페이드 속도.
	 */
	public void ApplyFadeSoundVolume( float fFadeBegin,
									  float fFadeEnd, 
									  float fFadeSpeed )
	{
		m_fVolumeSoundFadeBegin = fFadeBegin;
		m_fVolumeSoundFadeEnd   = fFadeEnd;
		m_fVolumeSoundFadeSpeed = fFadeSpeed;
		m_fVolumeSoundFadeRatio = 0.0F;
	}
	
	/**
	 * 마스터 볼륨을 셋 해 줍니다.
	 * 
	 * @param      fVolume	: 볼륨
	 */
	public void ApplyMasterVolume( float fVolume )
	{
		// Music and sound are re-applied so that both players get the new master product right
		// away.
		m_fVolumeMaster = fVolume;
		
		/// 음악 볼륨 적용.
		ApplyMusicVolume( m_fVolumeMusic );
		
		/// 음성 볼륨 적용.
		ApplySoundVolume( m_fVolumeSound );	
	}
	
	/**
	 * 음악 볼륨을 셋 해 줍니다.
	 * 
	 * @param      fVolume	: 볼륨.
	 */
	public void ApplyMusicVolume( float fVolume )
	{
		m_fVolumeMusic = fVolume;
		// The music output is master * fade * music. For example, 0.5 * 1.0 * 0.8 = 0.4. With the
		// defaults (speed 0, begin = end = 1) the fade factor stays 1.
		float fPlayVolume = ( m_fVolumeMaster   )*
						    ( m_fVolumeMusicFade)*
							( m_fVolumeMusic    );	
		
		m_kMusic.SetVolume( fPlayVolume, fPlayVolume );
	}
	
	/**
	 * 음성 볼륨을 셋 해 줍니다.
	 * 
	 * @param      fVolume	: 볼륨.
	 */
	public void ApplySoundVolume( float fVolume )
	{
		m_fVolumeSound = fVolume;
		float fPlayVolume = ( m_fVolumeMaster   )*
							( m_fVolumeSoundFade )*
							( m_fVolumeSound );	
				
		m_kSound.SetVolume( fPlayVolume, fPlayVolume );
	}	
	
	/**
	 * 루핑 여부를 셋 해 줍니다.
	 * 
	 * @param      bLoop	: 루핑 여부.
	 */
	public void SetMusicLoop( boolean bLoop )
	{
		m_kMusic.SetLoop( bLoop );
	}	
	
	/**
	 * 마스터 볼륨을 반환 합니다.
	 * 
	 * @retval		float : 마스터 볼륨.
	 */	
	public float GetMasterVolume()
	{
		return m_fVolumeMaster;
	}
	
	/**
	 * 음악 볼륨을 반환 합니다.
	 * 
	 * @retval		float : 음악 볼륨.
	 */	
	public float GetMusicVolume()
	{
		return m_fVolumeMusic;
	}
	
	/**
	 * 음성 볼륨을 반환 합니다.
	 * 
	 * @retval		float : 음성 볼륨.
	 */	
	public float GetSoundVolume()
	{
		return m_fVolumeSound;
	}
}
