/*
 * Plays a frame-based sprite animation from an array of GeomSprite frames and a current frame
 * index that Update advances once per tick. The call order is Initialize, then CreateFrames to
 * allocate and initialise the frames, then Create for each frame, then Update each tick and Draw
 * to render the current frame. Update moves by m_iFrameIncrease every m_iFrameDelay + 1 calls and
 * keeps the index inside the half-open range [begin, end). It does this by clamping when play is
 * once, wrapping when repeat is on, or bouncing when repeat and reverse are both on. The setters
 * store values without range checks.
 */
package com.quavaren.library.graphic3d.shape;

import com.quavaren.library.graphic3d.geometry.Geom;
import com.quavaren.library.graphic3d.geometry.GeomSprite;
import com.quavaren.library.graphic3d.mesh.Mesh;
import com.quavaren.library.graphic3d.shader.Shader;
import com.quavaren.library.graphic3d.texture.Texture;
import com.quavaren.library.graphic3d.type.Mat44;
import com.quavaren.library.graphic3d.type.Vec4;

// Shape geometry object class.
public class ShapeSprite extends Shape
{
    private int m_iFrameNumbers = 0;
    private int m_iFrameNow = 0;
    /**
     * Begin is inclusive and end is exclusive, so frames begin through end - 1 are played.
     */
    private int m_iFrameBegin = 0;
    private int m_iFrameEnd = 0;
    /**
     * The step added on each advance; ping-pong play flips its sign at each end of the range.
     */
    private int m_iFrameIncrease = 1;
    /**
     * With delay d, the frame advances once every d + 1 Update calls.
     */
    private int m_iFrameDelay = 0;
    private int m_iFrameCounter = 0;

    private boolean m_bPlayRepeat = false;
    private boolean m_bPlayReverse = false;
    
    private GeomSprite m_akFrame[] = null;

    public boolean Initialize() {
    	m_iFrameNumbers = 0;
    	m_iFrameNow = 0;
    	m_iFrameBegin = 0;
    	m_iFrameEnd = 0;
        m_iFrameIncrease = 1;
        m_iFrameDelay = 0;
        m_iFrameCounter = 0;
        m_bPlayRepeat = false;
        m_bPlayReverse = false;

        m_akFrame = null;

        m_iActiveIndexBuffer = 0;
        
        return true;
    }

    public boolean Terminate() {
        // release frame objects.
        for (int i = 0; i < m_iFrameNumbers; i++) {
            m_akFrame[i].Terminate();
        }
        m_akFrame = null;
        
    	m_bPlayRepeat = false;
    	m_bPlayReverse = false;

        m_iFrameNumbers = 0;
		m_iFrameNow = 0;
		m_iFrameBegin = 0;
		m_iFrameEnd = 0;
		m_iFrameDelay = 0;
		m_iFrameCounter = 0;
	
        m_iActiveIndexBuffer = 0;
        
        return true;
    }

    public void CreateFrames(int iNumbers, int iStartFrameNow) {
        m_iFrameNumbers = iNumbers;
        // The start frame is not checked here; Update clamps it only once it lies outside the
        // range.
        m_iFrameNow = iStartFrameNow;
        
        // frame range defaults to all frames.
        m_iFrameBegin = 0;
        // The end equals the count, so the default range covers frames 0 to count - 1.
        m_iFrameEnd = m_iFrameNumbers;
        
        // create frame objects.
        m_akFrame = new GeomSprite[m_iFrameEnd]; 
        for (int i = 0; i < m_iFrameNumbers; i++) {
            m_akFrame[i] = new GeomSprite();
            m_akFrame[i].Initialize();
        }
    
        m_iActiveIndexBuffer = 0;
    }
    
    // create target frame object.
    public boolean Create(int iTargetFrame, Mesh clsMesh, Shader clsShader, Texture clsTexture, Vec4 tDiffuse, Vec4 tTextureCoord) {
        // iTargetFrame must be below the frame count set by CreateFrames.
        if (!m_akFrame[iTargetFrame].Create(clsMesh, clsShader, clsTexture, tDiffuse, tTextureCoord)) { return false; }
        
        return true;
    }
    
    public void Update() {
        // frame delay counter.
        m_iFrameCounter++;
        // Example with delay 2: the counter goes 1, 2, 3, and at 3 it resets and the frame steps,
        // so the frame moves every third call.
        if (m_iFrameCounter > m_iFrameDelay) {
            m_iFrameCounter = 0;
            m_iFrameNow += m_iFrameIncrease;
        }
            
        // check frame now clamp.
        if (m_iFrameNow >= m_iFrameEnd || m_iFrameNow < m_iFrameBegin) {
        
            // Play once: the index is held at end - 1 or at begin, where IsPlayEnd reports true.
            if (!m_bPlayRepeat) {
                // once : not loop.
                ClampFrameNow();
                
            } else {
                if (!m_bPlayReverse) {
                    // Wrap example with begin 0 and end 4: stepping forward to 4 gives 0, and
                    // stepping back to -1 gives 3.
                    if (m_iFrameNow >= m_iFrameEnd) {
                        m_iFrameNow = m_iFrameBegin;
                    } else if (m_iFrameNow < m_iFrameBegin) {
                        m_iFrameNow = m_iFrameEnd - 1;
                    }
                } else {
                    // Ping-pong example with begin 0 and end 4: reaching 4 clamps to 3, the step
                    // becomes -1, and the index becomes 2. The second clamp keeps a one-frame
                    // range at frame 0.
                    ClampFrameNow();
                    m_iFrameIncrease = -m_iFrameIncrease;
                    m_iFrameNow += m_iFrameIncrease;
                    ClampFrameNow();
                }
            }
        }
    }
    
    /**
     * After this call, the index lies in [begin, end) whenever begin < end.
     */
    private void ClampFrameNow() {
        if (m_iFrameNow >= m_iFrameEnd) {
            m_iFrameNow = m_iFrameEnd - 1;
        } else if (m_iFrameNow < m_iFrameBegin) {
            m_iFrameNow = m_iFrameBegin;
        }
    }
    
    public boolean Draw(Vec4 tLightDirection, Mat44 tWVP) {
        // sprite drawing.
        if (!m_akFrame[m_iFrameNow].Draw(0, tLightDirection, tWVP)) { return false; }
        
        return true;
    }

    /**
     * This overload is not declared in Shape, so it is reachable only through a ShapeSprite
     * reference.
     */
    public boolean Draw(Vec4 tLightDirection, Texture clsTexture, Mat44 tWVP) {
        // sprite drawing.
        if (!m_akFrame[m_iFrameNow].Draw(0, tLightDirection, clsTexture, tWVP)) { return false; }
        
        return true;
    }
    
    public boolean Draw(Vec4 tLightDirection, Texture clsTexture, Mesh clsMesh, Mat44 tWVP) {
        // sprite drawing.
        if (!m_akFrame[m_iFrameNow].Draw(0, tLightDirection, clsTexture, clsMesh, tWVP)) { return false; }
        
        return true;
    }
    
    // draw a specific frame.
    public boolean Draw(int iIndexBuffer, Vec4 tLightDirection, Mat44 tWVP) {
        // sprite drawing.
        if (!m_akFrame[iIndexBuffer].Draw(0, tLightDirection, tWVP)) { return false; }
        
        return true;
    }
    
    // draw a specific frame with a specific texture.
    public boolean Draw(int iIndexBuffer, Vec4 tLightDirection, Texture clsTexture, Mat44 tWVP) {
        // sprite drawing.
        if (!m_akFrame[iIndexBuffer].Draw(0, tLightDirection, clsTexture, tWVP)) { return false; }
        
        return true;
    }
    
    public boolean IsPlayEnd() {
        // A repeating animation never ends.
        if (m_bPlayRepeat) { return false; }
        
        // With a step of 0, neither branch matches, so the result is false.
        if (m_iFrameIncrease > 0) {
        	if (m_iFrameNow == m_iFrameEnd - 1) { return true; }
        } else if (m_iFrameIncrease < 0) {
        	if (m_iFrameNow == m_iFrameBegin) { return true; }
        }
    
        return false;
    }
    
    /**
     * These setters store raw values, while Update, Draw and the accessors index the frame array
     * with the current frame, so values must stay within the created frames.
     */
    public void SetFrameNow(int iValue) {
        m_iFrameNow = iValue;
    }
    public void SetFrameBegin(int iValue) {
        m_iFrameBegin = iValue;
    }
    public void SetFrameEnd(int iValue) {
        m_iFrameEnd = iValue;
    }
    public void SetFrameIncrease(int iValue) {
        m_iFrameIncrease = iValue;
    }
    public void SetFrameDelay(int iValue) {
    	m_iFrameDelay = iValue;
    }
    public void SetFrameCounter(int iValue) {
    	m_iFrameCounter = iValue;
    }
    public void SetPlayRepeat(boolean bValue) {
        m_bPlayRepeat = bValue;
    }
    public void SetPlayReverse(boolean bValue) {
    	m_bPlayReverse = bValue;
    }
    
    public void SetMesh(int iFrame, Mesh clsMesh) {
    	m_akFrame[iFrame].SetMesh(clsMesh);
    }
    public void SetShader(int iFrame, Shader clsShader) {
    	m_akFrame[iFrame].SetShader(clsShader);
    }
    public void SetTexture(int iFrame, Texture clsTexture) {
        m_akFrame[iFrame].SetTexture(clsTexture);
    }
    public void SetTextureCoord(int iFrame, Vec4 tTextureCoord) {
    	m_akFrame[iFrame].SetTextureCoord(tTextureCoord);
    }
    public void SetTextureCoord(int iFrame, float fU1, float fV1, float fU2, float fV2) {
    	m_akFrame[iFrame].SetTextureCoord(fU1, fV1, fU2, fV2);
    }
    public void SetTextureCoord(Vec4 tTextureCoord) {
    	// Applies the same coordinates to each created frame.
    	for (int i = 0; i < m_iFrameNumbers; i++) {
    		m_akFrame[i].SetTextureCoord(tTextureCoord);
    	}
    	
    	return;
    }
    public void SetTextureCoord(float fU1, float fV1, float fU2, float fV2) {
        for (int i = 0; i < m_iFrameNumbers; i++) {
            m_akFrame[i].SetTextureCoord(fU1, fV1, fU2, fV2);
        }
        
        return;
    }
    public void SetDiffuse(int iFrame, Vec4 tDiffuse) {
    	m_akFrame[iFrame].SetDiffuse(tDiffuse);
    }
    /**
     * Sets the same diffuse colour on every frame, up to the count given to CreateFrames.
     */
    public void SetDiffuse(Vec4 tDiffuse) {
        for (int i = 0; i < m_iFrameNumbers; i++) {
            m_akFrame[i].SetDiffuse(tDiffuse);
        }
    	
        return;
    }
    
    // Get functions.
    public int GetFrameNumbers() {
        return (m_iFrameNumbers);
    }
    public int GetFrameNow() {
        return (m_iFrameNow);
    }
    public int GetFrameBegin() {
        return (m_iFrameBegin);
    }
    public int GetFrameEnd() {
        return (m_iFrameEnd);
    }
    public int GetFrameIncrease() {
        return (m_iFrameIncrease);
    }
    public int GetFrameDelay() {
    	return (m_iFrameDelay);
    }
    public int GetFrameCounter() {
    	return (m_iFrameCounter);
    }
    public boolean GetPlayRepeat() {
        return (m_bPlayRepeat);
    }
    public boolean GetPlayReverse() {
    	return (m_bPlayReverse);
    }
    
    public GeomSprite GetFrame(int iFrameNow) {
        // Returns null for an index at or above the frame count.
        if (iFrameNow >= m_iFrameNumbers) {
            return (null);
        }

        return (m_akFrame[iFrameNow]);
    }

    public Geom GetObject() {
        // Returns the frame at the current index, so the result changes as Update advances.
        return (m_akFrame[m_iFrameNow]);
    }
    
public Shader GetShader() {
    return (m_akFrame[m_iFrameNow].GetShader());
}

public Mesh GetMesh() {
    return (m_akFrame[m_iFrameNow].GetMesh());
}

public Texture GetTexture() {
    return (m_akFrame[m_iFrameNow].GetTexture());
}
}
