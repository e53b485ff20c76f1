package com.quavaren.spiraltempest.model;

import com.quavaren.library.graphic3d.type.Mat44;

/**
 * 3D model: a tree of ModelNode3D, drawn node by node from a draw list sorted by view depth.
 */
public class Model3D extends Model
{
	/** 描画ノードリスト. */
	protected	ModelNode3DCollection			m_kCollection		= null;

	public boolean Initialize()
	{
		if(!InitializeModel()){ return false; }

		m_kCollection = new ModelNode3DCollection();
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
	protected boolean Recollection()
	{
		if(!m_kCollection.Create(m_kCollection.GetMaximum())){ return false; }

		if(null != m_kRootNode)
		{
			ModelNode3D kRootNode = (ModelNode3D)m_kRootNode;
			kRootNode.CollectNode(m_kCollection, kRootNode);
		}

		return true;
	}

	/**
	 * Nothing to do: Update rebuilds every node's world matrix from its position, rotation and
	 * scale before the node is updated.
	 */
	public void UpdateTransform()
	{
	}

	/**
	 * Draws the nodes back to front, each alone. Sort reads the view matrices of the last Update
	 * and puts the largest view-space Z first; the camera looks down -Z (Mat44.LookAt), so that
	 * is the nearest node and the list is drawn from its end. A model never collected collects
	 * itself here.
	 */
	public boolean Draw()
	{
		if(0 == m_kCollection.GetNumbers())
		{
			if(!Recollection()){ return false; }
		}

		m_kCollection.Sort();

		for(int n = m_kCollection.GetNumbers() - 1; n >= 0; n --)
		{
			if(!m_kCollection.GetNode(n).Draw(true)){ return false; }
		}

		return true;
	}

	/**
	 * The next Update rebuilds the world matrix from position, rotation and scale.
	 */
	public void SetWorld(Mat44 mWorld)
	{
		m_kRootNode.SetWorld(mWorld);
	}
}
