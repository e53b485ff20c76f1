/*
 * Stores one float per key frame beside the inherited ticks. The value array is sized only after
 * the base helper has set m_iFrameNumbers.
 */
package com.quavaren.library.keyframe;

public class KeyFrameFloat extends KeyFrame
{
	protected float[] m_afData = null;

	public boolean	Initialize()
	{
		if (!InitializeKeyFrame())
		{
			return false;
		}

		this.m_eKeyFrame = eKeyFrame.eKEYFRAME_FLOAT;
		this.m_afData    = null;

		return true;
	}
	public boolean	Terminate()
	{
		if (!TerminateKeyFrame()) 
		{
			return false;
		}

		if(null != this.m_afData)
		{
			this.m_afData   = null;
		}

		return true;
	}
	public boolean	Create(int iNumbers)
	{
		if(!CreateKeyFrame(iNumbers))
		{
			return false;
		}
		this.m_afData = new float[this.m_iFrameNumbers];
		for(int i=0;i<this.m_iFrameNumbers;++i)
		{
			this.m_afData[i]=0;
		}
		return true;
	}

	public boolean Clone(KeyFrame clCloneKeyFrame)
	{
		// If the source is another key-frame type, the cast throws ClassCastException before any
		// field of this object changes.
		KeyFrameFloat clClone = (KeyFrameFloat)clCloneKeyFrame;

		if (!CloneKeyFrame(clClone))
		{
			return false;
		}

		this.m_afData   = new float[this.m_iFrameNumbers];
		for (int i = 0; i < this.m_iFrameNumbers; ++i)
		{
			this.m_afData[i] = clClone.GetData(i);
		}
		return true;
	}

	public boolean SetData(int iFrameNo, float fData)
	{
		// Uses the same 0 <= iFrameNo < m_iFrameNumbers rule as SetTick_, so an out-of-range call
		// returns false instead of throwing.
		if(!(iFrameNo<this.m_iFrameNumbers) || !(0<=iFrameNo))
		{
			return false;
		}
		this.m_afData[iFrameNo] = fData;
		return true;
	}
	public float GetData(int iFrameNo)
	{
		return this.m_afData[iFrameNo];
	}
}
