/*
 * Wraps a GLES20 shader program that draws textured geometry from interleaved vertices, each
 * holding a 3-float position and a 2-float texture coordinate, under a world-view-projection
 * matrix, a diffuse colour and a texture-coordinate uniform. Initialize zeroes the location
 * handles, and Create builds the program from two raw resources and then looks up every attribute
 * and uniform location, failing at the first that comes back -1. The Upload methods share those
 * handles, so Create must succeed before any of them runs. For each draw, UploadBegin makes the
 * program current, and the transform, vertex and material uploads then set its inputs.
 */
package com.quavaren.library.graphic3d.shader;

import android.content.Context;
import android.opengl.GLES20;

import com.quavaren.library.graphic3d.type.Mat44;
import com.quavaren.library.graphic3d.type.Vec4;
import com.quavaren.spiraltempest.R;

import java.nio.FloatBuffer;

// Px3xTx2Mx1 Shader.
//
//    Px3 : 3D Position.
//    Tx2 : 2D Texture Coord.
//    Mx1 : 1 material.
//    Crd : Texture coord.
public class Shader_Px3_T0x2_Mx1_Crd extends Shader
{
    // Vertex structure offset/count length definition.
    private static final int eVERTEX_OFFSET_POSITION        = 0;
    /**
     * Texture coordinates start 3 floats into each vertex, right after x, y and z.
     */
    private static final int eVERTEX_OFFSET_TEXTURECOORD    = 3;
    private static final int eVERTEX_SIZE_POSITION          = 3;
    private static final int eVERTEX_SIZE_TEXTURECOORD      = 2;
    /**
     * Each vertex is (3 + 2) floats of 4 bytes, so 20 bytes separate one vertex from the next.
     */
    private static final int eVERTEX_STRIDE_BYTES           = (eVERTEX_SIZE_POSITION + eVERTEX_SIZE_TEXTURECOORD) * 4;

    // vertex shader input handle.
    private int m_iInPositionHandle = 0;
    /**
     * Attribute locations stay 0 until Create fills them from the linked program.
     */
    private int m_iInTextureHandle = 0;

    // vertex shader uniform handle.
    private int m_iInWVPMatrixHandle = 0;

    // fragment shader uniform handle.
    private int m_iInMaterialDiffuseHandle = 0;
    /**
     * Uniform locations, filled by Create and used by the Upload methods.
     */
    private int m_iInMaterialTextureCoordHandle = 0;


// Initialize.
public boolean Initialize() {
    InitializeShader();

    // setup shader type.
    m_eShaderType = eShader.eSHADER_PX3T0X2MX1_CRD;

    // vertex shader handle.
    m_iInPositionHandle = 0;
    m_iInTextureHandle = 0;
    
    m_iInWVPMatrixHandle = 0;
    
    // fragment shader handle.
    m_iInMaterialDiffuseHandle = 0;
    m_iInMaterialTextureCoordHandle = 0;
    
    return true;
}

// Terminate.
public boolean Terminate() {
    TerminateShader();

    m_iInPositionHandle = 0;
    m_iInTextureHandle = 0;
    
    m_iInWVPMatrixHandle = 0;
    
    m_iInMaterialDiffuseHandle = 0;
    m_iInMaterialTextureCoordHandle = 0;

    return true;
}


public boolean Create(Context tContext) {
    // The vertex resource is passed first and the fragment resource second; if building fails, no
    // locations are looked up.
    boolean bResult = CreateShader(tContext, R.raw.txt_shader_px3_t0x2_mx1_crd_v, R.raw.txt_shader_px3_t0x2_mx1_crd_f);
    if (!bResult) {
        return false;
    }

    // create vertex shader handle.
    m_iInPositionHandle = GLES20.glGetAttribLocation(m_iProgram, "aInPosition");
    // GLES20 returns -1 for a name that is not an active attribute; returning here leaves every
    // later handle at its old value.
    if (-1 == m_iInPositionHandle) { return false; }
    
    m_iInTextureHandle = GLES20.glGetAttribLocation(m_iProgram, "aInTextureCoord");
    if (-1 == m_iInTextureHandle) { return false; }
    
    // Uniform lookups also return -1 when the name is missing or was optimised out of the program.
    m_iInWVPMatrixHandle = GLES20.glGetUniformLocation(m_iProgram, "uInWVPMatrix");
    if (-1 == m_iInWVPMatrixHandle) { return false; }

    // create fragment shader handle.
    m_iInMaterialDiffuseHandle = GLES20.glGetUniformLocation(m_iProgram, "uInMaterialDiffuse");
    if (-1 == m_iInMaterialDiffuseHandle) { return false; }
    
    m_iInMaterialTextureCoordHandle = GLES20.glGetUniformLocation(m_iProgram, "uInMaterialTextureCoord");
    if (-1 == m_iInMaterialTextureCoordHandle) { return false; }

    return true;
}


// Update draw params.
public void UploadBegin() {
    // use shader program.
    GLES20.glUseProgram(m_iProgram);
    // This must run before the uniform uploads below, because glUniform* writes to the program
    // that is current.
    CheckOpenGLES20Error("glUseProgram");

    return;
}

public void UploadTransform(Mat44 tWVPMatrix) {
    // vertex shader parameters.
    GLES20.glUniformMatrix4fv(m_iInWVPMatrixHandle, 1, false, tWVPMatrix.Get(), 0);
    CheckOpenGLES20Error("glUniformMatrix4fv - wvp matrix");

    return;
}

public void UploadVertex(FloatBuffer tVertex) {
    // vertex shader parameters.
    tVertex.position(eVERTEX_OFFSET_POSITION);
    GLES20.glVertexAttribPointer(m_iInPositionHandle, eVERTEX_SIZE_POSITION, GLES20.GL_FLOAT, false, eVERTEX_STRIDE_BYTES, tVertex);
    CheckOpenGLES20Error("glVertexAttribPointer - position");
    // The attribute must be enabled, or the shader reads a constant value instead of the array.
    GLES20.glEnableVertexAttribArray(m_iInPositionHandle);
    CheckOpenGLES20Error("glEnableVertexAttribArray - position");

    // Same buffer, moved 3 floats on, so vertex k's texture coordinate is at floats 5k+3 and 5k+4
    // with the same 20-byte stride.
    tVertex.position(eVERTEX_OFFSET_TEXTURECOORD);
    GLES20.glVertexAttribPointer(m_iInTextureHandle, eVERTEX_SIZE_TEXTURECOORD, GLES20.GL_FLOAT, false, eVERTEX_STRIDE_BYTES, tVertex);
    CheckOpenGLES20Error("glVertexAttribPointer - texturecoord");
    GLES20.glEnableVertexAttribArray(m_iInTextureHandle);
    CheckOpenGLES20Error("glEnableVertexAttribArray - texturecoord");
    
    return;
}

public void UploadMaterialDiffuse(Vec4 tDiffuse) {
    // fragment shader parameters.
    GLES20.glUniform4fv(m_iInMaterialDiffuseHandle, 1, tDiffuse.Get(), 0);
    CheckOpenGLES20Error("glUniform4fv - material diffuse");

    return;
}

/**
 * The ambient value is ignored, because this program has no ambient uniform.
 */
public void UploadMaterialAmbient(Vec4 tAmbient) {
    // not supported by this shader.
    return;
}

/**
 * Delegates to the indexed form with index 0.
 */
public void UploadMaterialTextureCoord(Vec4 tTexCoord) {
    // fragment shader parameters.
    UploadMaterialTextureCoord(0, tTexCoord);
    
    return;
}

/**
 * iIndex is not used, because there is one texture-coordinate uniform.
 */
public void UploadMaterialTextureCoord(int iIndex, Vec4 tTexCoord) {
    // fragment shader parameters.
    GLES20.glUniform4fv(m_iInMaterialTextureCoordHandle, 1, tTexCoord.Get(), 0);
    CheckOpenGLES20Error("glUniform4fv - material texture coord");
    
    return;
}

public void UploadMaterialTexture(int iTextureHandle) {
    // fragment shader parameters.
    UploadMaterialTexture(0, iTextureHandle);
    
    return;
}

public void UploadMaterialTexture(int iIndex, int iTextureHandle) {
    // texture unit activation.
    GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
    CheckOpenGLES20Error("glActiveTexture");

    // texture bind.
    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, iTextureHandle);
    CheckOpenGLES20Error("glBindTexture");

    return;
}
}
