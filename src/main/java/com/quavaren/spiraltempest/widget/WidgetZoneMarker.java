/*
 * Draws a pulsing marker: one textured quad drawn several times as layers that grow from zero size
 * and fade with additive blending. Create does the base setup, loads the "png_sky_zone_marker"
 * image from "raw" as a 2D texture, sets a fixed diffuse colour and staggers each layer's starting
 * scale. Each OnUpdate advances every layer's scale, wraps it back to zero at 1, and stores a
 * per-layer world-view-projection built from the shared position and rotation. OnDraw then draws
 * each layer with an alpha that drops as the layer grows and as the factor given to SetLength
 * rises. Both per-layer arrays exist only between Create and OnTerminate.
 */
package com.quavaren.spiraltempest.widget;

import android.content.Context;
import android.opengl.GLES20;

import com.quavaren.library.audio.Audio2DManager;
import com.quavaren.library.graphic3d.camera.Camera;
import com.quavaren.library.graphic3d.mesh.MeshManager;
import com.quavaren.library.graphic3d.shader.Shader;
import com.quavaren.library.graphic3d.shader.ShaderManager;
import com.quavaren.library.graphic3d.texture.Texture;
import com.quavaren.library.graphic3d.texture.TextureManager;
import com.quavaren.library.graphic3d.type.Mat44;
import com.quavaren.library.utilities.UtilGraphic3D;
import com.quavaren.spiraltempest.common.GameDefine;
import com.quavaren.spiraltempest.common.GameObject;

public class WidgetZoneMarker extends WidgetSprite{
	
	///////////////////////////////////////////////////////////////////////////////////////////////////
	// Define
	///////////////////////////////////////////////////////////////////////////////////////////////////
	protected static final int eLAYER_NUMBERS			= 4;
	
	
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
        this.m_fLength			= 0.0f;
        this.m_afScale			= null;
        // The arrays stay null until Create, and OnTerminate checks for that.
        this.m_amWorldViewProjection	= null;

        
        return true;
    }
    
    
    ///////////////////////////////////////////////////////////////////////////////////////////////////
    // Method   	: OnTerminate
    // Description	: 破棄
    ///////////////////////////////////////////////////////////////////////////////////////////////////
    @Override
	protected boolean OnTerminate(){
    	// 変数
    	int iLayer;

        
        
    	// シェイプ
    	if(this.m_kShapeSprite != null){
    		// 破棄
    		if(!this.m_kShapeSprite.Terminate())	return false;
    		this.m_kShapeSprite = null;
    	}
    	
        
        // メッシュ
        if(this.m_kMesh != null)this.m_kMesh.DecreaseReference();
        this.m_kMesh = null;

        
        // テクスチャ
        if(this.m_kTexture != null)this.m_kTexture.DecreaseReference();
        this.m_kTexture = null;
        
        
        // 変数破棄
        this.m_fLength			= 0.0f;
        this.m_afScale			= null;

        
        // ワールドビュープロジェクション
        if(this.m_amWorldViewProjection != null){
        	// 変数
        	for(iLayer = 0; iLayer < eLAYER_NUMBERS; iLayer++)this.m_amWorldViewProjection[iLayer] = null;
        	// Each slot is cleared before the array itself is dropped.
        	this.m_amWorldViewProjection = null;
        }
        
        
    	return true;
    }
    
    
    ///////////////////////////////////////////////////////////////////////////////////////////////////
    // Method   	: Create
    // Description	: 生成
    ///////////////////////////////////////////////////////////////////////////////////////////////////
    public boolean Create(Context kContext, Camera kCamera, ShaderManager kShaderManager, MeshManager kMeshManager, TextureManager kTextureManager, Audio2DManager kAudioManager) {
    	// 変数
    	int iLayer;

    	
    	// ウィジェット生成
    	CreateWidgetBase(kCamera, null, kShaderManager, kMeshManager, kTextureManager, kAudioManager);
    	if(!CreateSprite(kContext, "raw", "png_sky_zone_marker"))	return false;

    	// Only the first three components matter afterwards, because OnDraw replaces the fourth
    	// (alpha) for each layer.
    	this.m_vDiffuse.Set(0.98f, 0.01f, 0.0f, 1.0f);

    	
    	// 配列初期化
    	this.m_afScale					= new float[eLAYER_NUMBERS];
    	this.m_amWorldViewProjection	= new Mat44[eLAYER_NUMBERS];

    	// 配列生成
    	for(iLayer = 0; iLayer < eLAYER_NUMBERS; iLayer++){
    		// スケール初期値(レイヤーごとにずらす)
    		this.m_afScale[iLayer]					= (0.25f) * iLayer;
    		// Starting from identity gives each layer a defined matrix if OnDraw runs before the
    		// first OnUpdate.
    		this.m_amWorldViewProjection[iLayer]	= new Mat44();
    		this.m_amWorldViewProjection[iLayer].Identity();
    		
    	}
    	
    	
    	// 変数
    	this.m_fLength	= 0.0f;

    	
    	return true;
    }
    
    
    ///////////////////////////////////////////////////////////////////////////////////////////////////
    // Method   	: CreateSprite
    // Description	: スプライトを生成
    ///////////////////////////////////////////////////////////////////////////////////////////////////
    protected boolean CreateSprite(Context kContext, String pFolder, String pFile){
		// スプライト生成
		this.m_kShapeSprite	= CreateSprite(1, 1, 1, this.m_kShaderManager.GetShader(Shader.eShader.eSHADER_PX3T0X2MX1_CRD));
		
		
		// メッシュ生成
		this.m_kMesh		= this.m_kMeshManager.CreateMeshQuad(2.0f, 2.0f, -1.0f, 0.0f);
		
		
		// テクスチャ
		this.m_kTexture		= this.m_kTextureManager.Add(Texture.eTexture.eTEXTURE_2D, pFile, pFolder);
		if(this.m_kTexture == null)return false;

		
		// セット
		this.m_kShapeSprite.SetMesh(0, this.m_kMesh);
		this.m_kShapeSprite.SetTexture(0, this.m_kTexture);

		
		return true;
    }

    
    ///////////////////////////////////////////////////////////////////////////////////////////////////
    // Method   	: OnUpdate
    // Description	: 更新
    ///////////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    protected boolean OnUpdate() {
    	// 変数
    	Mat44 mWorld;
    	int iLayer;

    	
    	
    	// スプライト
    	if(this.m_kShapeSprite == null)	return true;
		this.m_kShapeSprite.Update();

		
		// ワールド、ワールドビュープロジェクション更新
	    for(iLayer = 0; iLayer < eLAYER_NUMBERS; iLayer++){
	    	// スケーリング
	    	this.m_afScale[iLayer] += 0.05f;
	    	// Stored scales stay below 1, because any value reaching 1 after the 0.05 step resets
	    	// to 0. Each layer therefore repeats roughly every 20 updates.
	    	if(1.0f <= this.m_afScale[iLayer])this.m_afScale[iLayer] = 0.0f;
	    	
	    	
			// スケーリング(上下)
			this.m_vScale.Set(
				3.0f * this.m_afScale[iLayer],
				4.0f * this.m_afScale[iLayer],
				1.0f
			);
	    	
			
	    	// ワールド
			UpdateTransform(this.m_vPosition, this.m_vRotation, this.m_vScale);
	    	// m_vScale and the world matrix are shared across layers, so each layer's product must
	    	// be taken inside the loop before the next iteration overwrites them.
	    	mWorld = GetWorld();
	    	this.m_amWorldViewProjection[iLayer].Multiply(this.m_kCamera.GetViewProjection(), mWorld);
	    }
		
    	
    	return true;
    }
    
    
    ///////////////////////////////////////////////////////////////////////////////////////////////////
    // Method   	: OnDraw
    // Description	: 描画
    ///////////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    protected boolean OnDraw() {
    	// 変数
    	float fAlphaScale;
    	int iLayer;
    	
    	
    	
    	// スプライト
    	if(this.m_kShapeSprite == null)	return true;

    	
    	// デバイス共通設定
    	GLES20.glDisable(GLES20.GL_DEPTH_TEST);
    	// Depth test and face culling are off while the layers draw and are turned back on at the
    	// end.
    	UtilGraphic3D.DisableCullFace();

    	
        // 加算合成で描画
		GLES20.glEnable(GLES20.GL_BLEND);
		// Additive blending (source times alpha plus destination), so overlapping layers brighten
		// instead of covering each other.
		GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
        // Every layer uses the same mesh and texture; only the matrix and alpha differ.
        for(iLayer = 0; iLayer < eLAYER_NUMBERS; iLayer++){
        	// フェードイン、フェードアウト
			fAlphaScale = (1.0f - this.m_afScale[iLayer]) * (1.0f - this.m_fLength);
			
			
			// 色
			this.m_vDiffuse.Set(
				this.m_vDiffuse.GetX(),
				this.m_vDiffuse.GetY(),
				this.m_vDiffuse.GetZ(),
				fAlphaScale
			);
        	
			
        	// 描画
        	if(!this.m_kShapeSprite.Draw(this.m_vDiffuse, this.m_kTexture, this.m_kMesh, this.m_amWorldViewProjection[iLayer]))	return false;
        }
    	
        // 通常合成に戻す
		GLES20.glDisable(GLES20.GL_BLEND);

		
    	// デバイス共通設定を戻す
    	GLES20.glEnable(GLES20.GL_DEPTH_TEST);
    	UtilGraphic3D.EnableCullFace();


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

    
    /**
     * No clamping. 0 leaves the layer fade as it is, 1 hides the marker, and values above 1 make
     * the computed alpha negative.
     */
    public void SetLength(float fLength){
    	this.m_fLength = fLength;
    }
    
    ///////////////////////////////////////////////////////////////////////////////////////////////////
	// Value
	///////////////////////////////////////////////////////////////////////////////////////////////////
    protected float			m_fLength			= 0.0f;
    /**
     * Per-layer growth factor in the range from 0 up to, but not including, 1. It drives both the
     * size and the fade of each layer.
     */
    protected float[]		m_afScale			= null;
    protected Mat44[]		m_amWorldViewProjection	= null;
	
}
