/*
 * Stores one int per key frame beside the inherited ticks. Create zero-fills the values, while the
 * base helper fills the ticks with -1.
 */
package com.quavaren.library.keyframe;

public class KeyFrameInt extends KeyFrame
{
	protected int[] m_aiData = null;

	public boolean	Initialize()
	{
		if (!InitializeKeyFrame())
		{
			return false;
		}

		this.m_eKeyFrame = eKeyFrame.eKEYFRAME_INT;
		this.m_aiData   = null;

		return true;
	}
	public boolean	Terminate()
	{
		if(!TerminateKeyFrame())
		{
			return false;
		}

		if(null!=this.m_aiData)
		{
			this.m_aiData   = null;
		}
		
		return true;
	}
	public boolean	Create(int iNumbers)
	{
		if (!CreateKeyFrame(iNumbers))
		{
			return false;
		}
		this.m_aiData = new int[this.m_iFrameNumbers];
		for (int i = 0; i < this.m_iFrameNumbers; ++i)
		{
			this.m_aiData[i] = 0;
		}
		return true;
	}
	public boolean Clone(KeyFrame clCloneKeyFrame)
	{
		// A source of another key-frame subtype throws ClassCastException here, before this object
		// is modified.
		KeyFrameInt clClone = (KeyFrameInt)clCloneKeyFrame;

		if (!CloneKeyFrame(clClone))
		{
			return false;
		}

		this.m_aiData   = new int[this.m_iFrameNumbers];
		for (int i = 0; i < this.m_iFrameNumbers; ++i)
		{
			this.m_aiData[i] = clClone.GetData(i);
		}
		return true;
	}

	/**
	 * Returns false for any index outside 0..m_iFrameNumbers-1 and leaves the array untouched.
	 */
	public boolean SetData(int iFrameNo, int iData)
	{
		if (!(iFrameNo < this.m_iFrameNumbers) || !(0 <= iFrameNo))
		{
			return false;
		}
		this.m_aiData[iFrameNo] = iData;
		return true;
	}
	public int GetData(int iFrameNo)
	{
		// Unlike SetData, this read has no range check and throws ArrayIndexOutOfBoundsException
		// outside 0..m_iFrameNumbers-1.
		return this.m_aiData[iFrameNo];
	}
}
