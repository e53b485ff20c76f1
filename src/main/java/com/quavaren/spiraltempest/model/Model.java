package com.quavaren.spiraltempest.model;

import com.quavaren.library.graphic3d.camera.Camera;
import com.quavaren.library.graphic3d.shader.Shader;
import com.quavaren.library.graphic3d.type.Mat44;
import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.library.graphic3d.type.Vec4;

/**
 * Owner of a ModelNode tree. The model's transform and camera are those of its root node, so
 * every transform call goes to the root and reaches the children through Node.Update.
 */
public abstract class Model
{
	/** ルートノード. The subclass's Create assigns it. */
	protected	ModelNode						m_kRootNode			= null;
	/** シェーダ. Handed to the nodes when they are created. */
	protected	Shader							m_kShader			= null;
	/** 拡散反射光. */
	protected	Vec4							m_vDiffuse			= null;

	protected boolean InitializeModel()
	{
		m_kRootNode		= null;
		m_kShader		= null;

		m_vDiffuse		= new Vec4();
		m_vDiffuse.Set(1.0f, 1.0f, 1.0f, 1.0f);

		return true;
	}

	/**
	 * Terminates the whole node tree, children first (Node.Terminate).
	 */
	protected boolean TerminateModel()
	{
		if(null != m_kRootNode)
		{
			if(!m_kRootNode.Terminate()){ return false; }
			m_kRootNode = null;
		}

		m_kShader		= null;
		m_vDiffuse		= null;

		return true;
	}

	/**
	 * Updates the tree once: transforms, then motion, sprite and matrices of each node. A root
	 * that hangs under another model's tree is updated by that tree, so it is skipped here, or it
	 * would step twice a frame.
	 */
	public boolean Update()
	{
		if(null == m_kRootNode){ return true; }
		if(null != m_kRootNode.GetNodeParent()){ return true; }

		return m_kRootNode.Update();
	}

	public void SetPosition(Vec3 vPosition)
	{
		m_kRootNode.SetPosition(vPosition);
	}

	public void SetPosition(float fX, float fY, float fZ)
	{
		m_kRootNode.SetPosition(fX, fY, fZ);
	}

	public void SetRotation(Vec3 vRotation)
	{
		m_kRootNode.SetRotation(vRotation);
	}

	public void SetRotation(float fX, float fY, float fZ)
	{
		m_kRootNode.SetRotation(fX, fY, fZ);
	}

	public void SetScale(Vec3 vScale)
	{
		m_kRootNode.SetScale(vScale);
	}

	public void SetScale(float fX, float fY, float fZ)
	{
		m_kRootNode.SetScale(fX, fY, fZ);
	}

	/**
	 * Sets the camera on the whole tree.
	 */
	public void SetCamera(Camera kCamera)
	{
		m_kRootNode.SetCamera(kCamera);
	}

	/**
	 * Sets the light colour on every node of the tree.
	 */
	public void SetDiffuseLight(Vec4 vDiffuseLight)
	{
		if(null != m_kRootNode)
		{
			m_kRootNode.SetDiffuseLightNode(vDiffuseLight);
		}
	}

	public Vec3 GetPosition()
	{
		return m_kRootNode.GetPosition();
	}

	public Vec3 GetRotation()
	{
		return m_kRootNode.GetRotation();
	}

	public Vec3 GetScale()
	{
		return m_kRootNode.GetScale();
	}

	public Mat44 GetWorld()
	{
		return m_kRootNode.GetWorld();
	}

	public Camera GetCamera()
	{
		return m_kRootNode.GetCamera();
	}
}
