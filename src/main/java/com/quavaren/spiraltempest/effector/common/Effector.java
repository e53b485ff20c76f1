/*
 * Base for drawable effectors. It holds the use flag, camera, position, rotation, scale, colour,
 * the three managers, and the matrices built from them. Subclasses call CreateEffector to get a
 * colour and identity matrices. Each Update then builds the world matrix from parent, translation,
 * rotation and scale, and multiplies it by the camera's view-projection for drawing. Initialize
 * clears the fields before its subclass hook runs, and Terminate clears them after its hook.
 * Update and Draw skip effectors whose use flag is off, which is how the managers keep unused pool
 * entries idle.
 */
package com.quavaren.spiraltempest.effector.common;

import com.quavaren.library.graphic3d.camera.Camera;
import com.quavaren.library.graphic3d.mesh.MeshManager;
import com.quavaren.library.graphic3d.shader.ShaderManager;
import com.quavaren.library.graphic3d.texture.Texture;
import com.quavaren.library.graphic3d.texture.TextureManager;
import com.quavaren.library.graphic3d.type.Mat44;
import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.library.graphic3d.type.Vec4;
import com.quavaren.spiraltempest.common.GameObject;

//*****************************************************************************
// クラス
//*****************************************************************************
// エフェクター
public abstract class Effector extends GameObject
{
	//-------------------------------------------------------------------------
	// メンバ変数
	//-------------------------------------------------------------------------
	protected boolean				m_bEnableUse = false;				// 使用フラグ
	/**
	 * Unlike the other fields, the camera is reset by neither Initialize nor Terminate.
	 */
	protected Camera    			m_kCamera = null;			// カメラ
	protected Vec3					m_vPosition = null;					// 位置
	protected Vec3					m_vRotation = null;					// 回転
	protected Vec3					m_vScale = null;					// スケール
	protected Vec4					m_vDiffuse = null; 		// マテリアル［色］
	protected Mat44					m_mTranslate = null;				// 移動
	protected Mat44					m_mRotateX = null;					// 回転［X軸］
	protected Mat44					m_mRotateY = null;					// 回転［Y軸］
	protected Mat44					m_mRotateZ = null;					// 回転［Z軸］
	protected Mat44					m_mRotate = null;					// 回転
	protected Mat44					m_mScale = null;					// スケール
	protected Mat44					m_mWorld = null;					// ワールド
	/**
	 * Applied on the outside of this effector's own transform; it is identity when there is no
	 * parent.
	 */
	protected Mat44					m_mWorldParent = null;				// ワールド［親］
	/**
	 * Built in Update from the camera's view-projection and the world matrix, and left unchanged
	 * while no camera is set.
	 */
	protected Mat44					m_mWorldViewProjection = null;		// ワールド * ビュー * プロジェクション
	protected ShaderManager			m_kShaderManager = null;			// シェーダ管理
	protected MeshManager			m_kMeshManager = null;				// メッシュ管理
	protected TextureManager		m_kTextureManager = null;			// テクスチャ管理

	//-------------------------------------------------------------------------
	// メソッド
	//-------------------------------------------------------------------------
	// 初期化
	public boolean Initialize()
	{
		// 値のクリア
		m_bEnableUse=false;
		m_vDiffuse=null;
		m_vPosition=null;
		m_vRotation=null;
		m_vScale=null;
		m_mTranslate=null;
		m_mRotateX=null;
		m_mRotateY=null;
		m_mRotateZ=null;
		m_mRotate=null;
		m_mScale=null;
		m_mWorld=null;
		m_mWorldParent=null;
		m_mWorldViewProjection=null;
		m_kShaderManager=null;
		m_kMeshManager=null;
		m_kTextureManager=null;

		// オーバーライド［初期化］
		if( !OnInitialize() )
		{
			// A failed hook makes Initialize fail with the fields already cleared.
			return false;
		}

		return true;
	}

	// 終了
	public boolean Terminate()
	{
		// オーバーライド［終了］
		if( !OnTerminate() )
		{
			// The hook runs before clearing so subclass cleanup can still use the managers and
			// colour. When the hook fails, the fields stay set.
			return false;
		}

		// 値のクリア
		m_bEnableUse=false;
		m_vDiffuse=null;
		m_vPosition=null;
		m_vRotation=null;
		m_vScale=null;
		m_mTranslate=null;
		m_mRotateX=null;
		m_mRotateY=null;
		m_mRotateZ=null;
		m_mRotate=null;
		m_mScale=null;
		m_mWorld=null;
		m_mWorldParent=null;
		m_mWorldViewProjection=null;
		m_kShaderManager=null;
		m_kMeshManager=null;
		m_kTextureManager=null;

		return true;
	}

	//-------------------------------------------------------------------------
	// 作成
	protected void CreateEffector( Camera		p_kCamera,
									Vec4		p_vDiffuse,
									ShaderManager	p_kShaderManager,
									MeshManager		p_kMeshManager,
									TextureManager	p_kTextureManager )
	{
		// カメラ設定
		SetCamera( p_kCamera );

		// 管理設定
		m_kShaderManager = p_kShaderManager;
		m_kMeshManager = p_kMeshManager;
		m_kTextureManager = p_kTextureManager;

		// マテリアル［色］インスタンス生成
		m_vDiffuse = new Vec4();
		if( p_vDiffuse == null )
		{ // マテリアル［色］未設定
			// With no colour given, the material defaults to opaque white.
			m_vDiffuse.Set( 1.0f, 1.0f, 1.0f, 1.0f );
		}
		else
		{ // マテリアル［色］設定
			// The values go into the effector's own new Vec4 rather than keeping the caller's
			// object.
			m_vDiffuse.Set( p_vDiffuse );    
		}

		// 移動インスタンス生成
		m_mTranslate = new Mat44();
		// Every matrix starts as identity, so a transform combined before any setter runs has no
		// effect.
		m_mTranslate.Identity();

		// 回転［X軸］インスタンス生成
		m_mRotateX = new Mat44();
		m_mRotateX.Identity();

		// 回転［Y軸］インスタンス生成
		m_mRotateY = new Mat44();
		m_mRotateY.Identity();

		// 回転［Z軸］インスタンス生成
		m_mRotateZ = new Mat44();
		m_mRotateZ.Identity();

		// 回転インスタンス生成
		m_mRotate = new Mat44();
		m_mRotate.Identity();

		// スケールインスタンス生成
		m_mScale = new Mat44();
		m_mScale.Identity();

		// ワールドインスタンス生成
		m_mWorld = new Mat44();
		m_mWorld.Identity();

		// ワールド［親］インスタンス生成
		m_mWorldParent = new Mat44();
		m_mWorldParent.Identity();

		// ワールド * ビュー * プロジェクション
		m_mWorldViewProjection = new Mat44();
		m_mWorldViewProjection.Identity();

		// 使用フラグON
		m_bEnableUse = true;
	}

	protected Texture CreateTexture( TextureManager		p_kTextureManager,
									 String				p_rcTextureTag,
									 String				p_rcTextureFilename )
	{
		// Registers a 2D texture under the tag with the given manager. Returns null when the
		// manager returns none.
		Texture	pkTexture = p_kTextureManager.Add( Texture.eTexture.eTEXTURE_2D, p_rcTextureTag, p_rcTextureFilename );

		if( pkTexture == null )
		{
			return null;
		}

		return pkTexture;
	}

	//-------------------------------------------------------------------------
	// 更新
	public boolean Update()
	{
		// 使用フラグチェック
		if( !IsEnableUse() )
		{
			// An unused effector counts as a successful update, so a manager looping over its pool
			// does not stop on it.
			return true;
		}

		// オーバーライド［更新［位置反映］］
		if( !OnUpdateTransform() )
		{
			// The subclass hook runs before the matrices are built, so it can change position,
			// rotation or scale for this frame.
			return false;
		}

		// 内部更新［位置反映］
		UpdateTransform();

		// オーバーライド［更新］
		if( !OnUpdate() )
		{ // 更新失敗
			return false;
		}

		Camera	pkCamera = GetCamera();
		if( pkCamera != null )
		{ // カメラ設定済み
			if( m_mWorldViewProjection != null )
			{ // ワールド * ビュー * プロジェクション
				// The camera's view-projection times the world matrix, in that argument order;
				// this is the matrix DrawMesh uploads.
				m_mWorldViewProjection.Multiply( pkCamera.GetViewProjection(), m_mWorld );
			}
		}

		return true;
	}

	// 内部更新［位置反映］
	protected void UpdateTransform()
	{   
		// Nothing is built until a position exists. Rotation and scale must also be set by then,
		// since both are read unguarded.
		if( m_mWorld != null && m_vPosition != null )
		{ // 位置反映
			// ワールド変換
			m_mTranslate.Identity();
			m_mTranslate.Translate( m_vPosition );
	    	m_mRotateX.Identity();
	    	m_mRotateX.Rotate( 1.0f, 0.0f, 0.0f, m_vRotation.GetX() );
	    	m_mRotateY.Identity();
	    	m_mRotateY.Rotate( 0.0f, 1.0f, 0.0f, m_vRotation.GetY() );
	    	m_mRotateZ.Identity();
	    	m_mRotateZ.Rotate( 0.0f, 0.0f, 1.0f, m_vRotation.GetZ() );
		    // 回転
		    m_mRotate.Identity();
		    m_mRotate.Multiply( m_mRotateZ, m_mRotateX );
		    // Rotation is combined as Y times (Z times X), in argument order.
		    m_mRotate.Multiply( m_mRotateY, m_mRotate );
		    // スケール
			m_mScale.Identity();
			m_mScale.Scale( m_vScale );    
			// ワールド
			m_mWorld.Identity();
	        m_mWorld.Multiply( m_mTranslate, m_mRotate );
	        m_mWorld.Multiply( m_mWorld, m_mScale );
	        // World ends up as parent times translation times rotation times scale, in argument
	        // order.
	        m_mWorld.Multiply( m_mWorldParent, m_mWorld );
		}
	}

	//-------------------------------------------------------------------------
	// 描画
	public boolean Draw()
	{
		// 使用フラグチェック
		if( !IsEnableUse() )
		{
			// Same rule as Update: an unused effector draws nothing and reports success.
			return true;
		}

		// オーバーライド［描画］
		if( !OnDraw() )
		{
			return false;
		}

		return true;
	}

	//-------------------------------------------------------------------------
	// 取得
	public boolean IsEnableUse()		{ return( m_bEnableUse ); } // 使用フラグ取得
	public Camera   GetCamera()		{ return( m_kCamera ); } // カメラ取得
	public ShaderManager   GetShaderManager()		{ return( m_kShaderManager ); } 	// シェーダ管理取得
	public MeshManager   GetMeshManager()		{ return( m_kMeshManager); }		// メッシュ管理取得
	public TextureManager   GetTextureManager()		{ return(m_kTextureManager  ); }	// テクスチャ管理取得
	public Vec3	GetPosition() { return(m_vPosition);} //位置取得
	public Vec3	GetRotation() { return(m_vRotation);}	//回転取得	
	public Vec3	GetScale() { return( m_vScale );}	//スケール取得
	public Mat44		GetWorld() { return( m_mWorld );}	//ワールド取得	
	public Vec4	GetDiffuse() { return( m_vDiffuse );}	//色取得
	public Mat44		GetWorldParent() { return( m_mWorldParent );} // ワールド［親］取得

	//-------------------------------------------------------------------------
	// 設定
	public void SetEnableUse(boolean bEnableUse)		{ m_bEnableUse = bEnableUse;}; // 使用フラグ設定
	public void SetCamera(Camera		p_kCamera) { m_kCamera = p_kCamera; }; // カメラ設定
	public void SetDiffuse( Vec4		p_vDiffuse )
	{
		// Writes into the vector that CreateEffector created, so CreateEffector must run before
		// either SetDiffuse overload.
		m_vDiffuse.Set( p_vDiffuse );
	}

	public void SetDiffuse( float		p_fR, // R
							float		p_fG, // G
							float		p_fB, // B
							float		p_fA ) // A
	{
		m_vDiffuse.Set( p_fR, p_fG, p_fB, p_fA );
	}
	public void  SetWorldParent( Mat44 p_mWorldParent ) // ワールド［親］設定
	{
		if( p_mWorldParent != null )
		{ // ワールド［親］設定
			// Null resets the parent to identity. Either way the existing matrix is overwritten,
			// so CreateEffector must have run.
			m_mWorldParent.Set( p_mWorldParent );
		}
		else
		{ // ワールド［親］未設定
			m_mWorldParent.Identity();
		}
	}
	
	//-------------------------------------------------------------------------
	// 純粋仮想関数
	//-------------------------------------------------------------------------
	// 初期化
	protected abstract boolean OnInitialize();

	// 終了
	protected abstract boolean OnTerminate();

	// 描画
	protected abstract boolean OnDraw();

	// 更新［位置反映］
	protected abstract boolean OnUpdateTransform();
	
	// 更新
	protected abstract boolean OnUpdate();
	
	/**
	 * Each subclass decides whether to keep or copy these vectors; UpdateTransform reads whatever
	 * it stores.
	 */
	public abstract void SetPosition( Vec3  p_vPosition ); // 位置設定
	public abstract void SetRotation( Vec3  p_vRotation ); // 回転設定
	public abstract void SetScale( Vec3  p_vScale ); // スケール設定
}
