/*
 * Keeps the tick table that every typed key-frame track shares, with each subclass holding a value
 * array of the same length beside it. Each subclass's Initialize, Create, Clone and Terminate
 * first calls the matching protected helper here and then handles its own data. After Create or
 * Clone, the ticks and the values both have m_iFrameNumbers entries.
 */
package com.quavaren.library.keyframe;

public abstract class KeyFrame
{
	public enum eKeyFrame
	{
		eKEYFRAME_UNKNOWN,
		eKEYFRAME_INT,
		eKEYFRAME_FLOAT,
		eKEYFRAME_VEC2,
		eKEYFRAME_VEC3,
		eKEYFRAME_VEC4,
	}

	protected eKeyFrame			m_eKeyFrame       = eKeyFrame.eKEYFRAME_UNKNOWN;
	protected long[]			m_aiTick          = null;
	protected int				m_iFrameNumbers   = 0;

	protected boolean InitializeKeyFrame()
	{
		m_eKeyFrame      = eKeyFrame.eKEYFRAME_UNKNOWN;
		m_aiTick         = null;
		m_iFrameNumbers  = 0;
		return true;
	}

	protected boolean TerminateKeyFrame()
	{
		m_eKeyFrame = eKeyFrame.eKEYFRAME_UNKNOWN;
		if ( null != m_aiTick )
		{
			m_aiTick        = null;
			m_iFrameNumbers = 0;
		}
		return true;
	}

	protected boolean CreateKeyFrame(int iNumbers)
	{
		m_iFrameNumbers = iNumbers;
		m_aiTick        = new long[m_iFrameNumbers];
		for (int i = 0; i < m_iFrameNumbers; ++i)
		{
			// -1 marks a tick that has not been set yet. A negative iNumbers makes the allocation
			// above throw.
			m_aiTick[i] = -1;
		}
		return true;
	}

	protected boolean CloneKeyFrame(KeyFrame clCloneKeyFrame)
	{
		m_iFrameNumbers = clCloneKeyFrame.GetFrameNumbers();
		m_aiTick        = new long[m_iFrameNumbers];
		for (int i = 0; i < m_iFrameNumbers; ++i)
		{
			m_aiTick[i] = clCloneKeyFrame.GetTick(i);
		}
		return true;
	}

	
	public boolean SetTick_(int iFrameNo, long iFrameTick)
	{
		// Accepts only 0 <= iFrameNo < m_iFrameNumbers. With 4 frames, index 4 or -1 returns false
		// and writes nothing.
		if (!(iFrameNo < m_iFrameNumbers) || !(0 <= iFrameNo))
		{
			return false;
		}
		m_aiTick[iFrameNo] = iFrameTick;
		return true;
	}


	public eKeyFrame GetKeyFrameType()
	{
		return m_eKeyFrame;
	}

	public int GetFrameNumbers()
	{
		return m_iFrameNumbers;
	}
	public long GetTick(int iFrameNo)
	{
		return m_aiTick[iFrameNo];
	}

	public abstract boolean Initialize();
	public abstract boolean Terminate();
	public abstract boolean Create(int iNumbers);
	public abstract boolean Clone(KeyFrame clCloneKeyFrame);
}
