/*
 * Stores one Vec2 per key frame beside the inherited ticks. Create and Clone give every slot its
 * own new Vec2, so SetData can write into the existing element with Set instead of replacing the
 * reference.
 */
package com.quavaren.library.keyframe;

import com.quavaren.library.graphic3d.type.Vec2;

public class KeyFrameVec2 extends KeyFrame
{
	protected Vec2[] m_avData = null;

	public boolean	Initialize()
	{
		if (!InitializeKeyFrame())
		{
			return false;
		}
		this.m_eKeyFrame = eKeyFrame.eKEYFRAME_VEC2;
		this.m_avData    = null;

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
		this.m_avData = new Vec2[this.m_iFrameNumbers];
		for (int i = 0; i < this.m_iFrameNumbers; ++i)
		{
			// Slots start as (0,0) objects rather than null. SetData and GetData rely on this,
			// since neither checks for null.
			this.m_avData[i] = new Vec2();
			this.m_avData[i].Set(0,0);
		}
		return true;
	}

	public boolean Clone(KeyFrame clCloneKeyFrame)
	{
		KeyFrameVec2 clClone=(KeyFrameVec2)clCloneKeyFrame;
		if (!CloneKeyFrame(clClone))
		{
			return false;
		}

		this.m_avData   = new Vec2[this.m_iFrameNumbers];
		for (int i = 0; i < this.m_iFrameNumbers; ++i)
		{
			// A fresh Vec2 is filled from the source's element, so the two tracks never share
			// element objects.
			this.m_avData[i] = new Vec2();
			this.m_avData[i].Set(clClone.GetData(i));
		}
		return true;
	}

	public boolean SetData(int iFrameNo, Vec2 vcData)
	{
		if(!(iFrameNo<this.m_iFrameNumbers) || !(0<=iFrameNo))
		{
			return false;
		}
		this.m_avData[iFrameNo].Set(vcData);
		return true;
	}
	public Vec2 GetData(int iFrameNo)
	{
		// Returns the stored element itself, not a new Vec2, and has no range check.
		return this.m_avData[iFrameNo];
	}
}
