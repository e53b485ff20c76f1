package com.quavaren.spiraltempest.model;

import com.quavaren.library.graphic3d.type.Vec4;

/**
 * 2D model: a tree of ModelNode2D, drawn node by node from a draw list ordered by draw flag.
 * Trees of other props hung under this one (PropsGroup.AttachPropsNodeLink) are drawn from this
 * list too, so Recollection must run after attaching or detaching them.
 */
public class Model2D extends Model
{
	/** 描画ノードリスト. */
	protected	ModelNode2DCollection			m_kCollection		= null;

	public boolean Initialize()
	{
		if(!InitializeModel()){ return false; }

		m_kCollection = new ModelNode2DCollection();
		if(!m_kCollection.Initialize()){ return false; }

		return true;
	}

	public boolean Terminate()
	{
		if(null != m_kCollection)
		{
			if(!m_kCollection.Terminate()){ return false; }
			m_kCollection = null;
		}

		if(!TerminateModel()){ return false; }

		return true;
	}

	/**
	 * Rebuilds the draw list from the tree as it stands, parent before children.
	 */
	public boolean Recollection()
	{
		if(!m_kCollection.Create(m_kCollection.GetMaximum())){ return false; }

		if(null != m_kRootNode)
		{
			ModelNode2D kRootNode = (ModelNode2D)m_kRootNode;
			kRootNode.CollectNode(m_kCollection, kRootNode);
		}

		return true;
	}

	/**
	 * Draws each listed node alone (its children come from the list), highest draw flag first.
	 * The flag belongs to the active property, which motions change, so the list is sorted on
	 * every draw. A model never collected collects itself here.
	 */
	public boolean Draw()
	{
		if(0 == m_kCollection.GetNumbers())
		{
			if(!Recollection()){ return false; }
		}

		m_kCollection.Sort();

		for(int n = 0; n < m_kCollection.GetNumbers(); n ++)
		{
			if(!m_kCollection.GetNode(n).Draw(true)){ return false; }
		}

		return true;
	}

	/**
	 * With bInherit the flag reaches the whole tree, so nodes of props hung under this model are
	 * hidden too.
	 */
	public void SetEnableDraw(boolean bEnableDraw)
	{
		m_kRootNode.SetEnableDraw(bEnableDraw, true);
	}

	public void SetBlend(int eBlend)
	{
		m_kRootNode.SetBlend(eBlend);
	}

	public void SetDiffuseLight(float fR, float fG, float fB, float fA)
	{
		if(null != m_kRootNode)
		{
			m_kRootNode.SetDiffuseLightNode(fR, fG, fB, fA);
		}
	}

	public ModelNode2D GetRootNode()
	{
		return (ModelNode2D)m_kRootNode;
	}

	public Vec4 GetDiffuse()
	{
		return m_vDiffuse;
	}
}
