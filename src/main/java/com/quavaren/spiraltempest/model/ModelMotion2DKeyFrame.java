/*
 * Animates one 2D model node through key frames. Create looks up the node under a root by id and
 * fills five tracks (image index, position, rotation, scale, extend value) from arrays indexed
 * alike, and every track gets the same scaled ticks. Update is called once per step: it picks the
 * current and next key, blends the three vector tracks between them, applies those and the current
 * key's two integer values to the node, then advances the tick by a fixed step. Play, Pause and
 * SetRepeat set the flags Update reads. Create must run before Update, which dereferences the
 * tracks, node and vectors.
 */
package com.quavaren.spiraltempest.model;

import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.library.keyframe.KeyFrame;
import com.quavaren.library.keyframe.KeyFrameInt;
import com.quavaren.library.keyframe.KeyFrameVec3;
import com.quavaren.library.utilities.Defines;

public class ModelMotion2DKeyFrame
{
	/**
	 * -1 after Initialize or Terminate; holds the caller's id only after Create.
	 */
	protected	int									m_iKeyFrameId	= -1;

	private		ModelNode2D							m_kNode 		= null;
	private		long								m_iTick			= 0;
	/**
	 * Update compares the running tick against this to decide when playback wraps to the start or
	 * stops.
	 */
	private		long								m_iTickMaximum	= 0;
	/**
	 * Index of the key the current tick is at or past; Update moves it forward by at most one per
	 * call.
	 */
	private		int									m_iFrameIndex 	= 0;

	private		boolean								m_bIsPlay		= false;
	private		boolean								m_bIsPlayEnd	= false;
	private		boolean								m_bIsRepeat		= false;

	private		KeyFrameInt							m_kFrameImage		= null;
	private		KeyFrameVec3						m_kFramePosition	= null;
	private		KeyFrameVec3						m_kFrameRotation	= null;
	private		KeyFrameVec3						m_kFrameScale		= null;
	private		KeyFrameInt							m_kFrameExtend		= null;

	/**
	 * Output buffers reused on every Update and passed to the node's offset setters.
	 */
	private		Vec3								m_vPosition		= null;
	private		Vec3								m_vRotation		= null;
	private		Vec3								m_vScale		= null;

	public boolean Initialize()
	{
		m_iKeyFrameId = -1;

		m_kNode			= null;
		m_iTick			= 0;
		m_iTickMaximum	= 0;
		m_iFrameIndex	= 0;

		m_bIsPlay		= false;
		m_bIsPlayEnd	= false;
		m_bIsRepeat		= false;

		m_kFrameImage		= null;
		m_kFrameRotation	= null;
		m_kFramePosition	= null;
		m_kFrameScale		= null;
		m_kFrameExtend		= null;

		m_vPosition	= null;
		m_vRotation	= null;
		m_vScale	= null;

		return true;
	}

	public boolean Terminate()
	{
		m_iKeyFrameId = -1;

		m_kNode			= null;
		m_iTick			= 0;
		m_iTickMaximum	= 0;
		m_iFrameIndex	= 0;

		m_bIsPlay		= false;
		m_bIsPlayEnd	= false;
		m_bIsRepeat		= false;

		// Stops at the first track whose Terminate fails, so that track and the later ones stay
		// assigned.
		if (!TerminateKeyFrame(m_kFrameImage)) return false;
		m_kFrameImage = null;

		if (!TerminateKeyFrame(m_kFrameRotation)) return false;
		m_kFrameRotation = null;

		if (!TerminateKeyFrame(m_kFramePosition)) return false;
		m_kFramePosition = null;

		if (!TerminateKeyFrame(m_kFrameScale)) return false;
		m_kFrameScale = null;

		if (!TerminateKeyFrame(m_kFrameExtend)) return false;
		m_kFrameExtend = null;

		m_vPosition	= null;
		m_vRotation	= null;
		m_vScale	= null;

		return true;
	}

	public boolean TerminateKeyFrame(KeyFrame pKeyFrame)
	{
		// A null track counts as success, so Terminate also works before Create or after a partial
		// Create.
		return pKeyFrame == null || (pKeyFrame != null && pKeyFrame.Terminate());
	}

	/**
	 * Each of the data arrays needs at least pTicks.length entries. Every tick is scaled by
	 * eUPDATE_KEYFRAME_SCALE as a float and truncated to long. Playback starts playing and
	 * repeating.
	 */
	public boolean Create(ModelNode2D pRootNode, int iFrameTimeMax, int iId, int iNodeId, int[] pTicks, int[] pImages, Vec3[] pPositions, Vec3[] pRotations, Vec3[] pScales, int[] pExtend)
	{
		m_iKeyFrameId = iId;

		m_kNode = (ModelNode2D)ModelNode2D.FindNode(pRootNode, iNodeId);

		int iFrameNumbers = pTicks.length;

		m_kFrameImage = new KeyFrameInt();
		// On failure the tracks built so far stay assigned, and Terminate can still release them.
		if (!CreateKeyFrame(m_kFrameImage, iFrameNumbers)) return false;

		m_kFramePosition = new KeyFrameVec3();
		if (!CreateKeyFrame(m_kFramePosition, iFrameNumbers)) return false;

		m_kFrameRotation = new KeyFrameVec3();
		if (!CreateKeyFrame(m_kFrameRotation, iFrameNumbers)) return false;

		m_kFrameScale = new KeyFrameVec3();
		if (!CreateKeyFrame(m_kFrameScale, iFrameNumbers)) return false;

		m_kFrameExtend = new KeyFrameInt();
		if (!CreateKeyFrame(m_kFrameExtend, iFrameNumbers)) return false;

		for (int i = 0; i < iFrameNumbers; i++)
		{
			m_kFrameImage.SetTick_(i, (long)((float)pTicks[i]*Defines.eUPDATE_KEYFRAME_SCALE));
			m_kFrameImage.SetData(i, pImages[i]);

			m_kFramePosition.SetTick_(i, (long)((float)pTicks[i]*Defines.eUPDATE_KEYFRAME_SCALE));
			m_kFramePosition.SetData(i, pPositions[i]);

			m_kFrameRotation.SetTick_(i, (long)((float)pTicks[i]*Defines.eUPDATE_KEYFRAME_SCALE));
			m_kFrameRotation.SetData(i, pRotations[i]);

			m_kFrameScale.SetTick_(i, (long)((float)pTicks[i]*Defines.eUPDATE_KEYFRAME_SCALE));
			m_kFrameScale.SetData(i, pScales[i]);

			m_kFrameExtend.SetTick_(i, (long)((float)pTicks[i]*Defines.eUPDATE_KEYFRAME_SCALE));
			m_kFrameExtend.SetData(i, pExtend[i]);

		}

		// Stored without the key-tick scale that the track ticks receive.
		m_iTickMaximum = iFrameTimeMax;

		m_bIsPlayEnd = false;
		m_bIsPlay	 = true;
		m_bIsRepeat  = true;

		m_vPosition	= new Vec3();
		m_vRotation	= new Vec3();
		m_vScale	= new Vec3();

		return true;
	}

	public boolean CreateKeyFrame(KeyFrame pKeyFrame, int iFrameNumbers)
	{
		if (!pKeyFrame.Initialize()) return false;
		if (!pKeyFrame.Create(iFrameNumbers)) return false;
		return true;
	}

	public boolean Update()
	{
		// While not playing, the node keeps whatever values it was last given.
		if (!m_bIsPlay) return true;

		int iFrameNumbers = m_kFrameImage.GetFrameNumbers();

		// The end-of-step increment can push the index past the last key, so it is pulled back
		// into range here.
		if (m_iFrameIndex >= iFrameNumbers) m_iFrameIndex = iFrameNumbers - 1;

		// Without repeat, the tick is held at the maximum and the last key is shown. m_bIsPlay
		// stays true, so later calls keep reapplying that key.
		if (m_iTick > m_iTickMaximum)
		{
			if (m_bIsRepeat)
			{
				m_iTick			= 0;
				m_iFrameIndex	= 0;

			}
			else
			{
				m_iTick			= m_iTickMaximum;
				m_iFrameIndex	= iFrameNumbers - 1;

				m_bIsPlayEnd = true;
			}
		}

		int iIndex0 = m_iFrameIndex;
		int iIndex1 = iIndex0 + 1;

		// On the last key both indices match, fRate stays 0 and that key's values are used
		// unblended.
		if (iIndex1 >= iFrameNumbers) iIndex1--;

		float fRate = 0.f;

		// Fraction of the way from the current key's tick to the next one's. For example, keys at
		// ticks 0 and 10 with m_iTick at 4 give 0.4.
		if (iIndex0 != iIndex1) fRate = ((float)(m_iTick-m_kFrameImage.GetTick(iIndex0))/(float)(m_kFrameImage.GetTick(iIndex1)-m_kFrameImage.GetTick(iIndex0)));

		// Image and extend values step at each key and are never blended.
		int iImageIndex = m_kFrameImage.GetData(iIndex0);

		Vec3 vPos0 = m_kFramePosition.GetData(iIndex0);
		Vec3 vPos1 = m_kFramePosition.GetData(iIndex1);
		m_vPosition.InterpolationLinear(vPos0, vPos1, fRate);

		Vec3 vRot0 = m_kFrameRotation.GetData(iIndex0);
		Vec3 vRot1 = m_kFrameRotation.GetData(iIndex1);
		m_vRotation.InterpolationLinear(vRot0, vRot1, fRate);

		Vec3 vScl0 = m_kFrameScale.GetData(iIndex0);
		Vec3 vScl1 = m_kFrameScale.GetData(iIndex1);
		m_vScale.InterpolationLinear(vScl0, vScl1, fRate);

		int iExtend = m_kFrameExtend.GetData(iIndex0);

		m_kNode.SetActiveProperty(iImageIndex);
		m_kNode.SetOffsetPosition(m_vPosition);
		m_kNode.SetOffsetRotation(m_vRotation);
		m_kNode.SetOffsetScale(m_vScale);
		m_kNode.SetExtendValue(iExtend);

		// The index moves on only once the tick reaches the next key's tick.
		if (m_iTick >= m_kFrameImage.GetTick(iIndex1)) m_iFrameIndex++;

		// fixed step per update
		m_iTick += Defines.eUPDATE_TICK_FRAME;

		return true;
	}

	/**
	 * Always rewinds to tick 0, so Play(false) both stops playback and resets it.
	 */
	public void Play(boolean bIsPlay)
	{
		m_bIsPlay		= bIsPlay;
		m_bIsPlayEnd	= false;

		m_iTick			= 0;
		m_iFrameIndex	= 0;
	}

	public void Pause()
	{
		// Toggles playback without touching the tick or frame index, so playback resumes where it
		// left off.
		m_bIsPlay = !m_bIsPlay;
	}

	public boolean IsPlay()
	{
		return m_bIsPlay;
	}

	public boolean IsPlayEnd()
	{
		return m_bIsPlayEnd;
	}

	public boolean IsRepeat()
	{
		return m_bIsRepeat;
	}

	public void SetRepeat(boolean bIsRepeat)
	{
		m_bIsRepeat = bIsRepeat;
	}

	public int GetKeyFrameId()
	{
		return m_iKeyFrameId;
	}

	public ModelNode2D GetNode()
	{
		return m_kNode;
	}

	public long GetTick()
	{
		return m_iTick;
	}

	public long GetTickMaximum()
	{
		return m_iTickMaximum;
	}

	public int GetFrameIndex()
	{
		return m_iFrameIndex;
	}

	public int GetFrameNumbers()
	{
		return m_kFrameImage.GetFrameNumbers();
	}

	public KeyFrameInt GetKeyFrameImage()
	{
		return m_kFrameImage;
	}

	public KeyFrameVec3 GetKeyFramePosition()
	{
		return m_kFramePosition;
	}

	public KeyFrameVec3 GetKeyFrameRotation()
	{
		return m_kFrameRotation;
	}

	public KeyFrameVec3 GetKeyFrameScale()
	{
		return m_kFrameScale;
	}

	public KeyFrameInt GetKeyFrameExtend()
	{
		return m_kFrameExtend;
	}

}
