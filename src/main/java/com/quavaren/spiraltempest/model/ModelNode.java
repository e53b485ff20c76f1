/*
 * Base for drawable scene-graph nodes. Each node holds an extend value, a blend mode and two view
 * matrices that subclasses fill in. SetBlend sets the blend mode on the node and every node below
 * it.
 */
package com.quavaren.spiraltempest.model;

import com.quavaren.library.graphic3d.type.Mat44;
import com.quavaren.library.scenegraph.Node;
import com.quavaren.library.scenegraph.NodeDrawShape;

public abstract class ModelNode extends NodeDrawShape
{
	protected	int								m_iExtend			= 0;
	protected	Mat44							m_mWorldView		= null;
	protected	Mat44							m_mWorldViewProjection = null;
	protected	int								m_eBlend				= -1;
	protected	boolean							m_bDummyProperty	= false;

	@Override
	public abstract Node New();

	public boolean IsDummyProperty()
	{
		return m_bDummyProperty;
	}

	public void SetBlend(int eBlend)
	{
		m_eBlend = eBlend;

		// Recurses into each child, so every child must be a ModelNode or the cast throws.
		for (int n = 0; n < GetNodeNumbers(); n++)
		{
			ModelNode pNode = (ModelNode)GetNode(n);
			pNode.SetBlend(eBlend);
		}
	}

	public void SetExtendValue(int iExtend)
	{
		m_iExtend = iExtend;
	}

	public void SetWorldView(Mat44 mWorldView)
	{
		// Writes into the held matrix rather than replacing it, so a subclass must allocate it
		// first.
		m_mWorldView.Set(mWorldView);
	}

	public void SetWorldViewProjection(Mat44 mWorldViewProjection)
	{
		m_mWorldViewProjection.Set(mWorldViewProjection);
	}

	public int GetExtendValue()
	{
		return m_iExtend;
	}

	public Mat44 GetWorldView()
	{
		return m_mWorldView;
	}

	public Mat44 GetWorldViewProjection()
	{
		return m_mWorldViewProjection;
	}
}
