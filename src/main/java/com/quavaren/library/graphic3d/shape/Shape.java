/*
 * Abstract base for drawable shapes. Subclasses supply the lifecycle, a per-tick Update, two Draw
 * forms and accessors for the geometry, shader, mesh and texture in use. The only shared state is
 * an active index buffer number, which subclasses reset and may pass to their geometry when
 * drawing.
 */
package com.quavaren.library.graphic3d.shape;

import com.quavaren.library.graphic3d.geometry.Geom;
import com.quavaren.library.graphic3d.mesh.Mesh;
import com.quavaren.library.graphic3d.shader.Shader;
import com.quavaren.library.graphic3d.texture.Texture;
import com.quavaren.library.graphic3d.type.Mat44;
import com.quavaren.library.graphic3d.type.Vec4;

// Shape abstract.
public abstract class Shape
{
	/**
	 * Stored without a range check; each subclass decides whether Draw uses it.
	 */
	protected int m_iActiveIndexBuffer = 0; 

	public abstract boolean Initialize();
	public abstract boolean Terminate();
	
	public abstract boolean Draw(Vec4 tLightDirection, Mat44 tWVP);
	public abstract boolean Draw(Vec4 tLightDirection, Texture clsTexture, Mesh clsMesh, Mat44 tWVP);
	
	public abstract void Update();
	
	public void SetActiveIndexBuffer(int iIndex) {
    	m_iActiveIndexBuffer = iIndex;
    }
	
	public int GetActiveIndexBuffer() {
		return m_iActiveIndexBuffer;
	}
	
	public abstract Geom GetObject();
	public abstract Shader GetShader();
	public abstract Mesh GetMesh();
	public abstract Texture GetTexture();
}
