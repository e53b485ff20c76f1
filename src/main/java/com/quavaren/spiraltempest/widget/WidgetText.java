/*
 * Renders text into a bitmap and draws it on a textured quad. Create does the base widget setup,
 * then CreateSprite builds a sprite shape, a quad mesh and a TextureText sized from the requested
 * width and height, and binds mesh and texture to slot 0. The same TextureText object is held both
 * as m_kTextureText, for the text calls, and as m_kTexture, which the sprite draws.
 * DrawTextOutLine, DrawTextShadow, ClearImage, ApplyImage, GetWidth and GetHeight pass straight to
 * it, so they need Create to have succeeded first. OnDraw sets standard alpha blend factors and
 * draws the quad with the inherited diffuse colour and world-view-projection matrix.
 */
package com.quavaren.spiraltempest.widget;

import android.content.Context;
import android.opengl.GLES20;

import com.quavaren.library.audio.Audio2DManager;
import com.quavaren.library.graphic3d.camera.Camera;
import com.quavaren.library.graphic3d.mesh.MeshManager;
import com.quavaren.library.graphic3d.shader.Shader;
import com.quavaren.library.graphic3d.shader.ShaderManager;
import com.quavaren.library.graphic3d.texture.TextureManager;
import com.quavaren.library.graphic3d.texture.TextureText;
import com.quavaren.library.graphic3d.type.Vec4;
import com.quavaren.spiraltempest.common.GameDefine;
import com.quavaren.spiraltempest.common.GameObject;

public class WidgetText extends WidgetSprite{

	///////////////////////////////////////////////////////////////////////////////////////////////////
    // Method   	: OnInitialize
    // Description	: 初期化
    ///////////////////////////////////////////////////////////////////////////////////////////////////
    @Override
	protected boolean OnInitialize(){
    	// 変数
    	this.m_kShapeSprite		= null;
        this.m_kMesh			= null;
        this.m_kTexture			= null;
        // Both texture references start null so OnTerminate can skip what creation never set.
        this.m_kTextureText		= null;

        
        return true;
    }
    
    
    ///////////////////////////////////////////////////////////////////////////////////////////////////
    // Method   	: OnTerminate
    // Description	: 破棄
    ///////////////////////////////////////////////////////////////////////////////////////////////////
    @Override
	protected boolean OnTerminate(){
    	// シェイプ
    	if(this.m_kShapeSprite != null){
    		// 破棄
    		if(!this.m_kShapeSprite.Terminate())	return false;
    		// If Terminate fails, the method returns false at once and the mesh and textures below
    		// stay held.
    		this.m_kShapeSprite = null;
    	}
    	
        
        // メッシュ
        if(this.m_kMesh != null)	this.m_kMesh.DecreaseReference();
        this.m_kMesh = null;

        
        // テクスチャ
        if(this.m_kTexture != null)	this.m_kTexture.DecreaseReference();
        // m_kTexture is the same object as m_kTextureText, so that object gets this reference
        // decrease and also the Terminate call below.
        this.m_kTexture = null;
        
        
        // テクスチャテキスト
        if(this.m_kTextureText != null){
        	// 破棄
        	if(!this.m_kTextureText.Terminate())	return false;
        	this.m_kTextureText = null;
        }
        
        
    	return true;
    }
    
    
    ///////////////////////////////////////////////////////////////////////////////////////////////////
    // Method   	: Create
    // Description	: 生成
    ///////////////////////////////////////////////////////////////////////////////////////////////////
    public boolean Create(Context kContext, float fWidth, float fHeight, float fOffsetX, float fOffsetY, Vec4 v4Diffuse, Camera kCamera, ShaderManager kShaderManager, MeshManager kMeshManager, TextureManager kTextureManager, Audio2DManager kAudioManager) {
    	CreateWidgetBase(kCamera, v4Diffuse, kShaderManager, kMeshManager, kTextureManager, kAudioManager);
    	// CreateSprite reads this.m_kShaderManager and this.m_kMeshManager, so it runs after the
    	// base setup that receives those managers.
    	if(!CreateSprite(kContext, fWidth, fHeight, fOffsetX, fOffsetY))	return false;

    	return true;
    }
    
    
    ///////////////////////////////////////////////////////////////////////////////////////////////////
    // Method   	: CreateSprite
    // Description	: スプライトを生成
    ///////////////////////////////////////////////////////////////////////////////////////////////////
    protected boolean CreateSprite(Context kContext, float fWidth, float fHeight, float fOffsetX, float fOffsetY){
        // 変数
        int iWidth, iHeight;
        TextureText kTextureText;

        
		// スプライト生成
		this.m_kShapeSprite	= CreateSprite(1, 1, 1, this.m_kShaderManager.GetShader(Shader.eShader.eSHADER_PX3T0X2MX1_CRD));
		
		
		// メッシュ生成
		this.m_kMesh		= this.m_kMeshManager.CreateMeshQuad(fWidth, fHeight, fOffsetX, fOffsetY);
		
		
		// テキスト生成
		// 変数初期化
		iWidth	= (int)fWidth;
		// The cast truncates toward zero, so a width of 100.7f gives a 100-pixel text bitmap. The
		// quad above still uses the unrounded floats.
		iHeight	= (int)fHeight;
		
		// テキスト生成
		kTextureText = new TextureText();
		// On failure here or in Create below, the method returns before the members are set, so
		// m_kTextureText stays null while the sprite and mesh already assigned remain for
		// OnTerminate.
		if(!kTextureText.Initialize())	return false;

		
		// テクスチャテキスト生成
		if(!kTextureText.Create(kContext, iWidth, iHeight))	return false;

		
		// メンバに設定
		this.m_kTextureText = kTextureText;
		// The one object serves both roles: the sprite draws it as m_kTexture, and the text
		// methods below reach it through m_kTextureText.
		this.m_kTexture = kTextureText;

		
		// セット
		this.m_kShapeSprite.SetMesh(0, this.m_kMesh);
		this.m_kShapeSprite.SetTexture(0, this.m_kTexture);

		
		return true;
    }

    
    ///////////////////////////////////////////////////////////////////////////////////////////////////
    // Method   	: UpdateControl
    // Description	: コントロール
    ///////////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public boolean UpdateControl(GameDefine.eControl eButton, float fTouchedX, float fTouchedY, float fTouchedZ, GameDefine.eControl eDirection, float fPower, float fDirectionX, float fDirectionY, int iEffectID1, int iEffectID2, int iEffectID3, int iEffectID4, String kLabel, GameObject kUnit) {
    	return true;
    }
    
    
    ///////////////////////////////////////////////////////////////////////////////////////////////////
    // Method   	: UpdatePacket
    // Description	: パケット
    ///////////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public boolean UpdatePacket(GameDefine.ePacket ePacket){
    	return true;
    }
    
    
    ///////////////////////////////////////////////////////////////////////////////////////////////////
    // Method   	: OnUpdate
    // Description	: 更新
    ///////////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    protected boolean OnUpdate() {
    	if(this.m_kShapeSprite == null)	return true;
		this.m_kShapeSprite.Update();
    	return true;
    }
    
    
    ///////////////////////////////////////////////////////////////////////////////////////////////////
    // Method   	: OnDraw
    // Description	: 描画
    ///////////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    protected boolean OnDraw() {
    	if(this.m_kShapeSprite == null)	return true;
    	
    	// glBlendFunc only sets the factors (source times alpha plus destination times one minus
    	// alpha). Blending takes effect only while GL_BLEND is enabled, which this method does not
    	// do itself.
    	GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

    	if(!this.m_kShapeSprite.Draw(this.m_vDiffuse, this.m_kTexture, this.m_kMesh, this.m_mWorldViewProjection))	return false;
    	return true;
    }
    
    
    ///////////////////////////////////////////////////////////////////////////////////////////////////
    // Method   	: OnUpdateTransform
    // Description	: ワールド変換
    ///////////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    protected boolean OnUpdateTransform() {
        return true;
    }
    
    
    /**
     * Forwards every argument unchanged. m_kTextureText is null until CreateSprite succeeds, so
     * calling this earlier throws NullPointerException.
     */
    public void DrawTextOutLine(String pText, int iSize,
    		float fLineSpacing, boolean bIsHorizontal, TextureText.eAlign eAlignText,
    		boolean bIsAutoCR, int iMarginX, int iMarginY, int iFontRed, int iFontGreen, int iFontBlue,
    		int iFontFade, int iShadowFade, float fShadowAngle, float fShadowScaling, float fFade){
    	this.m_kTextureText.DrawTextOutLine(pText, iSize, fLineSpacing, bIsHorizontal, eAlignText, bIsAutoCR, iMarginX, iMarginY, iFontRed, iFontGreen, iFontBlue, iFontFade, iShadowFade, fShadowAngle, fShadowScaling, fFade);
    }
    
    
    public void DrawTextShadow(String pText, int iSize,
    		float fLineSpacing, boolean bIsHorizontal, TextureText.eAlign eAlignText,
    		boolean bIsAutoCR, int iMarginX, int iMarginY, int iFontRed, int iFontGreen, int iFontBlue,
    		int iFontFade, int iShadowFade, float fShadowAngle, float fShadowScaling, float fFade, float fShadow){
    	this.m_kTextureText.DrawTextShadow(pText, iSize, fLineSpacing, bIsHorizontal, eAlignText, bIsAutoCR, iMarginX, iMarginY, iFontRed, iFontGreen, iFontBlue, iFontFade, iShadowFade, fShadowAngle, fShadowScaling, fFade, fShadow);
    }
	
	/**
	 * Acts on the same object that OnDraw passes as m_kTexture.
	 */
	public void ClearImage(){
		this.m_kTextureText.ClearImage();
	}

	public void ApplyImage(){
		this.m_kTextureText.ApplyImage();
	}

    
    /**
     * Returns the size the TextureText reports, not the float width given to Create.
     */
    public int GetWidth(){
    	return this.m_kTextureText.GetWidth();
    }
    
    public int GetHeight(){
    	return this.m_kTextureText.GetHeight();
    }
    ///////////////////////////////////////////////////////////////////////////////////////////////////
	// Value
	///////////////////////////////////////////////////////////////////////////////////////////////////
    protected TextureText	m_kTextureText	= null;
    
}
