/*
 * Wraps one GeomGeneric and forwards drawing and accessors to it, passing the active index buffer
 * number on each draw. Create initialises and builds a new geometry and stores it only when both
 * steps succeed. Terminate releases the mesh and texture references and terminates the geometry.
 * Every method except Initialize and Create dereferences the stored object, so Create must have
 * succeeded first.
 */
package com.quavaren.library.graphic3d.shape;

import com.quavaren.library.graphic3d.geometry.Geom;
import com.quavaren.library.graphic3d.geometry.GeomGeneric;
import com.quavaren.library.graphic3d.mesh.Mesh;
import com.quavaren.library.graphic3d.shader.Shader;
import com.quavaren.library.graphic3d.texture.Texture;
import com.quavaren.library.graphic3d.type.Mat44;
import com.quavaren.library.graphic3d.type.Vec4;

// Generic shader shape class.
public class ShapeGeneric extends Shape
{
    // generic object.
    private GeomGeneric m_kObject = null;
    
    public boolean Initialize() {
        m_kObject = null;

        m_iActiveIndexBuffer = 0;
        
        return true;
    }

    public boolean Terminate() {
        // memory release.
        final Mesh clsMesh = m_kObject.GetMesh();
        if (null != clsMesh) { clsMesh.DecreaseReference(); }
        
        final Texture clsTexture = m_kObject.GetTexture();
        if (null != clsTexture) { clsTexture.DecreaseReference(); }
        
        m_kObject.Terminate();
        m_kObject = null;
    
        m_iActiveIndexBuffer = 0;
        
        return true;
    }
    
    public boolean Create(Mesh clsMesh, Shader clsShader, Texture clsTexture, Vec4 tDiffuse, Vec4 tTextureCoord) {
        GeomGeneric kObject = new GeomGeneric();
        // On either failure m_kObject keeps its previous value, which is null after Initialize.
        if (!kObject.Initialize()) { return false; }

        if (!kObject.Create(clsMesh, clsShader, clsTexture, tDiffuse, tTextureCoord)) { return false; }
        
        m_kObject = kObject;
        
        m_iActiveIndexBuffer = 0;
        
        return true;
    }

    public void Update() {
        // nothing (override).
    }
    
    public boolean Draw(Vec4 tLightDirection, Mat44 tWVP) {
        // object drawing.
        if (!m_kObject.Draw(m_iActiveIndexBuffer, tLightDirection, tWVP)) { return false; }
        
        return true;
    }

    public boolean Draw(Vec4 tLightDirection, Texture clsTexture, Mesh clsMesh, Mat44 tWVP) {
        // object drawing.
        if (!m_kObject.Draw(m_iActiveIndexBuffer, tLightDirection, clsTexture, clsMesh, tWVP)) { return false; }
        
        return true;
    }
    
    // draws with the active index buffer; the index argument is not used.
    public boolean Draw(int iIndexBuffer, Vec4 tLightDirection, Mat44 tWVP) {
        // object drawing.
        if (!m_kObject.Draw(m_iActiveIndexBuffer, tLightDirection, tWVP)) { return false; }
        
        return true;
    }
    
    public Geom GetObject() {
        // Returns null before a successful Create or after Terminate.
        return (m_kObject);
    }

public Shader GetShader() {
    return m_kObject.GetShader();
}

public Mesh GetMesh() {
    return m_kObject.GetMesh();
}

public Texture GetTexture() {
    return m_kObject.GetTexture();
}
}
