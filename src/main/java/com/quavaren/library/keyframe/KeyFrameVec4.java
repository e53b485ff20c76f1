/*
 * Stores one Vec4 per key frame beside the inherited ticks. Create and Clone allocate a separate
 * Vec4 for every slot, so SetData updates an existing element through Set instead of storing the
 * caller's object.
 */
package com.quavaren.library.keyframe;

import com.quavaren.library.graphic3d.type.Vec4;

public class KeyFrameVec4 extends KeyFrame
{
	protected Vec4[] m_avData = null;

	public boolean	Initialize()
	{
		if (!InitializeKeyFrame())
		{
			return false;
		}

		this.m_eKeyFrame = KeyFrame.eKeyFrame.eKEYFRAME_VEC4;
		this.m_avData = null;

		return true;
	}
	public boolean	Terminate()
	{
		if (!TerminateKeyFrame())
		{
			return false;
		}

		if(null != this.m_avData)
		{
			for (int i = 0; i < this.m_iFrameNumbers; ++i)
			{
				this.m_avData[i] = null;
			}
			this.m_avData = null;
		}

		return true;
	}
	public boolean	Create(int iNumbers)
	{
		if (!CreateKeyFrame(iNumbers))
		{
			return false;
		}
		this.m_avData = new Vec4[this.m_iFrameNumbers];
		for (int i = 0; i < this.m_iFrameNumbers; ++i)
		{
			this.m_avData[i] = new Vec4();
			// Every frame starts at (0,0,0,0) rather than null, because SetData calls Set on the
			// element with no null check.
			this.m_avData[i].Set(0, 0, 0, 0);
		}
		return true;
	}
	public boolean Clone(KeyFrame clCloneKeyFrame)
	{
		KeyFrameVec4 clClone=(KeyFrameVec4)clCloneKeyFrame;
		if (!CloneKeyFrame(clClone))
		{
			return false;
		}

		this.m_avData   = new Vec4[this.m_iFrameNumbers];
		for (int i = 0; i < this.m_iFrameNumbers; ++i)
		{
			// A new Vec4 per frame, filled from the source's element, keeps this track's objects
			// apart from the source's.
			this.m_avData[i] = new Vec4();
			this.m_avData[i].Set(clClone.GetData(i));
		}
		return true;
	}

	public boolean SetData(int iFrameNo, Vec4 vcData)
	{
		if(!(iFrameNo<this.m_iFrameNumbers) || !(0<=iFrameNo))
		{
			return false;
		}
		// Copies into the slot's own Vec4 through Set, so the caller's vcData object is not stored
		// here.
		this.m_avData[iFrameNo].Set(vcData);
		return true;
	}
	public Vec4 GetData(int iFrameNo)
	{
		// Returns the stored Vec4 reference and does no range check.
		return this.m_avData[iFrameNo];
	}
}
