package com.quavaren.spiraltempest.widget;

import com.quavaren.library.audio.Audio2DManager;
import com.quavaren.library.graphic3d.camera.Camera;
import com.quavaren.library.graphic3d.mesh.MeshManager;
import com.quavaren.library.graphic3d.shader.Shader;
import com.quavaren.library.graphic3d.shader.ShaderManager;
import com.quavaren.library.graphic3d.texture.Texture;
import com.quavaren.library.graphic3d.texture.TextureManager;
import com.quavaren.library.graphic3d.type.Vec4;
import com.quavaren.spiraltempest.common.GameDefine;
import com.quavaren.spiraltempest.common.GameObject;

///////////////////////////////////////////////////////////////////////////////////////////////////
// Class
///////////////////////////////////////////////////////////////////////////////////////////////////
class WidgetStatusBar extends WidgetSprite{
	
	///////////////////////////////////////////////////////////////////////////////////////////////////
    // Method   	: OnInitialize
    // Description	: 初期化
	// Arguments	: None
	// Returns		: 
	//					==true  正常
	//					==false 異常
    ///////////////////////////////////////////////////////////////////////////////////////////////////
    @Override
	protected boolean OnInitialize(){
    	// 変数
    	this.m_kShapeSprite	= null;
        // All three start null, so OnUpdate and OnDraw do nothing until CreateSprite has assigned
        // the shape.
        this.m_kMesh		= null;
        this.m_kTexture		= null;
        
        return true;
    }
    
    
    ///////////////////////////////////////////////////////////////////////////////////////////////////
    // Method   	: OnTerminate
    // Description	: 破棄
	// Arguments	: None
	// Returns		: 
	//					==true  正常
	//					==false 異常
    ///////////////////////////////////////////////////////////////////////////////////////////////////
    @Override
	protected boolean OnTerminate(){
    	// シェイプ
    	if(this.m_kShapeSprite != null){
    		// 破棄
    		if(!this.m_kShapeSprite.Terminate())	return false;
    		this.m_kShapeSprite = null;
    	}
        
        // メッシュ
        this.m_kMesh.DecreaseReference();
        // Mesh and texture are released after the shape that uses them. If the shape's Terminate
        // fails, the method has already returned false and both references are still held.
        this.m_kMesh = null;
        
        // テクスチャ
        if(this.m_kTexture != null)	this.m_kTexture.DecreaseReference();
        this.m_kTexture = null;

    	return true;
    }
    
    
    ///////////////////////////////////////////////////////////////////////////////////////////////////
    // Method   	: Create
    // Description	: 生成
	// Arguments	: 
	//					fWidthMax		= 幅(最大値)
	//					fHeightMax		= 高さ(最大値)
	//					fPercent		= 耐久力(パーセント)
	//					kPathFolder		= フォルダ
	//					kPathFile		= ファイル
	//					v4Diffuse		= カラー
	//					kCamera			= カメラ
	//					kShaderManager	= シェーダー管理
	//					kMeshManager	= メッシュ管理
	//					kTextureManager	= テクスチャ管理
	//					kAudioManager	= オーディオ管理
	// Returns		: 
    //					==true  正常
    //					==false 異常
    ///////////////////////////////////////////////////////////////////////////////////////////////////
    public boolean Create(float fWidthMax, float fHeightMax, float fPercent, String kPathFolder, String kPathFile, Vec4 v4Diffuse, Camera kCamera, ShaderManager kShaderManager, MeshManager kMeshManager, TextureManager kTextureManager, Audio2DManager kAudioManager) {
    	// The base is set up first because CreateSprite reads m_kShaderManager, m_kMeshManager and
    	// m_kTextureManager from the fields.
    	CreateWidgetBase(kCamera, v4Diffuse, kShaderManager, kMeshManager, kTextureManager, kAudioManager);
    	// fPercent is fixed into the quad when it is created; nothing in this class rebuilds the
    	// mesh, so a new value needs a new Create.
    	if(!CreateSprite(fWidthMax, fWidthMax, fHeightMax, fPercent, kPathFolder, kPathFile))	return false;

    	return true;
    }
    
    
    ///////////////////////////////////////////////////////////////////////////////////////////////////
    // Method   	: CreateSprite
    // Description	: スプライトを生成
	// Arguments	: None
	// Returns		: 
	//					==true  正常
	//					==false 異常
    ///////////////////////////////////////////////////////////////////////////////////////////////////
    protected boolean CreateSprite(float fWidthMin, float fWidthMax, float fHeightMax, float fPercent, String kPathFolder, String kPathFile){
		// スプライト生成
		this.m_kShapeSprite	= CreateSprite(1, 1, 1, this.m_kShaderManager.GetShader(Shader.eShader.eSHADER_PX3T0X2MX1_CRD));

		// クワッド
		this.m_kMesh		= this.m_kMeshManager.CreateMeshQuad(fWidthMin, fWidthMax, fHeightMax, fPercent);

		// ビットマップ
		this.m_kTexture		= this.m_kTextureManager.Add(Texture.eTexture.eTEXTURE_BITMAP, kPathFile, kPathFolder);
		// A missing bitmap fails creation here, after the shape and mesh are already assigned but
		// before anything is attached to slot 0.
		if(this.m_kTexture == null)return false;

		// セット
		this.m_kShapeSprite.SetMesh(0, this.m_kMesh);
		// Mesh and texture go into slot 0, and OnDraw passes the same objects again to Draw.
		this.m_kShapeSprite.SetTexture(0, this.m_kTexture);

		return true;
    }

    
    ///////////////////////////////////////////////////////////////////////////////////////////////////
    // Method   	: OnUpdate
    // Description	: 更新
	// Arguments	: None
	// Returns		: 
	//					==true  正常
	//					==false 異常
    ///////////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    protected boolean OnUpdate() {
    	// Does nothing when the shape is null, that is, before CreateSprite or after OnTerminate.
    	if(this.m_kShapeSprite == null)	return true;
		this.m_kShapeSprite.Update();
    	return true;
    }
    
    
    ///////////////////////////////////////////////////////////////////////////////////////////////////
    // Method   	: OnDraw
    // Description	: 描画
	// Arguments	: None
	// Returns		: 
	//					==true  正常
	//					==false 異常
    ///////////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    protected boolean OnDraw() {
    	if(this.m_kShapeSprite == null)	return true;
    	// A failed shape draw is passed up as false. This class never updates
    	// m_mWorldViewProjection, because OnUpdateTransform does nothing.
    	if(!this.m_kShapeSprite.Draw(this.m_vDiffuse, this.m_kTexture, this.m_kMesh, this.m_mWorldViewProjection))	return false;
    	return true;
    }
    
    
    ///////////////////////////////////////////////////////////////////////////////////////////////////
    // Method   	: OnUpdateTransform
    // Description	: ワールド変換
	// Arguments	: None
	// Returns		: 
	//					==true  正常
	//					==false 異常
    ///////////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    protected boolean OnUpdateTransform() {
        return true;
    }
    
    
    ///////////////////////////////////////////////////////////////////////////////////////////////////
    // Method   	: UpdateControl
    // Description	: コントロール
	// Arguments	: 
	//					eButton			= [入力]ボタン
	//					fTouchedX		= [入力]タッチX
	//					fTouchedY		= [入力]タッチY
	//					fTouchedZ		= [入力]タッチZ
	//					eDirection		= [入力]方向ボタン
	//					fPower			= [入力]パワー
	//					fDirectionX		= [入力]方向X
	//					fDirectionY		= [入力]方向Y
	//					iEffectID1		= [入力]効果識別ID(1P)
	//					iEffectID2		= [入力]効果識別ID(2P)
	//					iEffectID3		= [入力]効果識別ID(3P)
	//					iEffectID4		= [入力]効果識別ID(4P)
	//					kLabel			= [入力]識別名
	//					kUnit			= [入力]自身
	// Returns		: 
	//					==true  正常
	//					==false 異常
    ///////////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public boolean UpdateControl(GameDefine.eControl eButton, float fTouchedX, float fTouchedY, float fTouchedZ, GameDefine.eControl eDirection, float fPower, float fDirectionX, float fDirectionY, int iEffectID1, int iEffectID2, int iEffectID3, int iEffectID4, String kLabel, GameObject kUnit) {
    	// Bars take no input; true reports no error.
    	return true;
    }
    

    ///////////////////////////////////////////////////////////////////////////////////////////////////
    // Method   	: UpdatePacket
    // Description	: パケット処理
	// Arguments	: 
	//					ePacket			= [入力]識別名
	// Returns		: 
	//					==true  正常
	//					==false 異常
    ///////////////////////////////////////////////////////////////////////////////////////////////////
    @Override
	public boolean UpdatePacket(GameDefine.ePacket ePacket){
    	// Packets are ignored; true reports no error.
    	return true;
    }
    
}
