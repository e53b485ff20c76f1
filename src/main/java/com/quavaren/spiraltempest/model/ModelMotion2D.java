package com.quavaren.spiraltempest.model;

/**
 * Motion of one ModelNode2D: its key frame sets, one per state id, of which one at most is
 * active. Play, repeat, end and update all concern the active set only.
 */
public class ModelMotion2D
{
	private	ModelMotion2DKeyFrame[]		m_akKeyFrame			= null;
	private	int							m_iKeyFrameMaximum		= 0;
	private	int							m_iKeyFrameNumbers		= 0;
	/** アクティブなキーフレームのインデックス. -1 は無し. */
	private	int							m_iActiveKeyFrame		= -1;

	public boolean Initialize()
	{
		m_akKeyFrame		= null;
		m_iKeyFrameMaximum	= 0;
		m_iKeyFrameNumbers	= 0;
		m_iActiveKeyFrame	= -1;

		return true;
	}

	/**
	 * Stops at the first key frame set that fails to terminate.
	 */
	public boolean Terminate()
	{
		for(int n = 0; n < m_iKeyFrameNumbers; n ++)
		{
			if(null != m_akKeyFrame[n])
			{
				if(!m_akKeyFrame[n].Terminate()){ return false; }
				m_akKeyFrame[n] = null;
			}
		}
		m_akKeyFrame		= null;

		m_iKeyFrameMaximum	= 0;
		m_iKeyFrameNumbers	= 0;
		m_iActiveKeyFrame	= -1;

		return true;
	}

	/**
	 * Appends a key frame set. It stays inactive until ApplyKeyFrameId selects its id.
	 */
	public boolean AddMotionState(ModelMotion2DKeyFrame kKeyFrame)
	{
		if(m_iKeyFrameNumbers == m_iKeyFrameMaximum)
		{
			IncreaseBuffer();
		}

		m_akKeyFrame[m_iKeyFrameNumbers] = kKeyFrame;
		m_iKeyFrameNumbers ++;

		return true;
	}

	private boolean IncreaseBuffer()
	{
		// 空のバッファからでも最低1つは格納できるようにする.
		int iNewMaximum = (0 < m_iKeyFrameMaximum) ? m_iKeyFrameMaximum * 2 : 1;
		ModelMotion2DKeyFrame[] akNewKeyFrame = new ModelMotion2DKeyFrame[iNewMaximum];

		for(int n = 0; n < m_iKeyFrameMaximum; n ++)
		{
			akNewKeyFrame[n] = m_akKeyFrame[n];
			m_akKeyFrame[n] = null;
		}

		m_akKeyFrame = akNewKeyFrame;
		m_iKeyFrameMaximum = iNewMaximum;

		return true;
	}

	/**
	 * Makes the first set with this id the active one. Play then starts it from its first key.
	 * @return false: no set has this id, and the active set stays as it was.
	 */
	public boolean ApplyKeyFrameId(int iKeyFrameId)
	{
		for(int n = 0; n < m_iKeyFrameNumbers; n ++)
		{
			if(m_akKeyFrame[n].GetKeyFrameId() == iKeyFrameId)
			{
				m_iActiveKeyFrame = n;
				return true;
			}
		}

		return false;
	}

	/**
	 * Poses the node from the active set and advances it; it loops or holds its last key as its
	 * repeat flag says.
	 */
	public boolean Update()
	{
		if(-1 == m_iActiveKeyFrame){ return true; }

		return m_akKeyFrame[m_iActiveKeyFrame].Update();
	}

	/**
	 * Starts (true) or stops (false) the active set from its first key.
	 */
	public void Play(boolean bIsPlay)
	{
		if(-1 == m_iActiveKeyFrame){ return; }

		m_akKeyFrame[m_iActiveKeyFrame].Play(bIsPlay);
	}

	public void SetRepeat(boolean bIsRepeat)
	{
		if(-1 == m_iActiveKeyFrame){ return; }

		m_akKeyFrame[m_iActiveKeyFrame].SetRepeat(bIsRepeat);
	}

	/**
	 * @return true: the active set has played to its end without repeat. False when none is
	 *         active.
	 */
	public boolean IsPlayEnd()
	{
		if(-1 == m_iActiveKeyFrame){ return false; }

		return m_akKeyFrame[m_iActiveKeyFrame].IsPlayEnd();
	}

	/**
	 * @return key index within the active set, -1 when none is active.
	 */
	public int GetCurrentKeyFrameIndex()
	{
		if(-1 == m_iActiveKeyFrame){ return -1; }

		return m_akKeyFrame[m_iActiveKeyFrame].GetFrameIndex();
	}

	/**
	 * @return id of the active set, -1 when none is active.
	 */
	public int GetCurrentKeyFrameId()
	{
		if(-1 == m_iActiveKeyFrame){ return -1; }

		return m_akKeyFrame[m_iActiveKeyFrame].GetKeyFrameId();
	}
}
