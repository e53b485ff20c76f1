/*
 * Draws a textured cross sprite made of eCROSS_NUMBERS quads, using one texture and the widget's
 * diffuse colour. Create first wires in the managers through CreateWidgetBase, then builds the
 * sprite, the texture and the quad meshes in that order. OnUpdate advances the sprite and OnDraw
 * submits each mesh with the inherited world-view-projection matrix. OnTerminate releases the
 * sprite, the mesh references and the texture reference, skipping any that were never created.
 */
package com.quavaren.spiraltempest.widget;

import com.quavaren.library.audio.Audio2DManager;
import com.quavaren.library.graphic3d.camera.Camera;
import com.quavaren.library.graphic3d.mesh.Mesh;
import com.quavaren.library.graphic3d.mesh.MeshManager;
import com.quavaren.library.graphic3d.shader.Shader;
import com.quavaren.library.graphic3d.shader.ShaderManager;
import com.quavaren.library.graphic3d.texture.Texture;
import com.quavaren.library.graphic3d.texture.TextureManager;
import com.quavaren.library.graphic3d.type.Vec4;
import com.quavaren.spiraltempest.common.GameDefine;
import com.quavaren.spiraltempest.common.GameObject;

public class WidgetCross extends WidgetSprite
{
	// 十字の数.
	public static final int	eCROSS_NUMBERS		= 1;

	// メッシュ.
	protected Mesh[] m_akMesh;

	// 初期化.
	protected boolean OnInitialize()
	{
		// Fields are only cleared here; the sprite, texture and meshes are made in Create.
		m_kShapeSprite = null;
		m_kMesh = null;
		m_kTexture = null;
		m_akMesh = null;

		return true;
	}

	// 終了.
	protected boolean OnTerminate()
	{
		// If the sprite fails to terminate, false is returned before the meshes and texture are
		// released, so their references stay held.
		if ( m_kShapeSprite != null )
		{
			// スプライト破棄.
			if ( m_kShapeSprite.Terminate() == false )
				{ return false; }

			m_kShapeSprite = null;
		}

		if ( m_akMesh != null )
		{
			// Each mesh from the mesh manager holds a reference that is given back here; the loop
			// bound matches the array size set in Create.
			for ( int iLoopCount = 0 ; iLoopCount < eCROSS_NUMBERS ; ++iLoopCount )
			{
				// メッシュ参照剥奪.
				m_akMesh[ iLoopCount ].DecreaseReference();
				m_akMesh[ iLoopCount ] = null;
			}

			m_akMesh = null;
		}

		if ( m_kTexture != null )
		{
			// テクスチャ解放.
			m_kTexture.DecreaseReference();
			m_kTexture = null;
		}

		return true;
	}

	// 生成.
	public boolean Create( float fSize , String strTextureName , String strTexturePath , Vec4 vDiffuse ,
							Camera pkCamera ,
							ShaderManager kShaderManager , MeshManager kMeshManager ,
							TextureManager kTextureManager , Audio2DManager kAudio2DManager )
	{
		// 描画するのに必要なコンポーネントを設定する.
		CreateWidgetBase( pkCamera , vDiffuse , kShaderManager , kMeshManager , kTextureManager , kAudio2DManager );

		// スプライトの作成に失敗したらダメ.
		if ( CreateSprite() == false )
			{ return false; }

		// テクスチャの作成に失敗したらダメ.
		if ( CreateTexture( strTextureName , strTexturePath ) == false )
			{ return false; }

		// メッシュを作る.
		m_akMesh = new Mesh[eCROSS_NUMBERS];
		// Only one slot exists because eCROSS_NUMBERS is 1, and the quad is fSize by fSize. If
		// sprite or texture creation failed earlier, m_akMesh stays null and OnTerminate skips it.
		m_akMesh[0] = m_kMeshManager.CreateMeshQuad( fSize , fSize , 0.0f , 0.0f );

		return true;
	}

	// スプライト作成.
	protected boolean CreateSprite()
	{
		// スプライトを作成する.
		m_kShapeSprite = CreateSprite( 1 , 1 , eCROSS_NUMBERS ,
										m_kShaderManager.GetShader( Shader.eShader.eSHADER_PX3T0X2MX1_CRD ) );

		// 成功したか確認.
		if ( m_kShapeSprite == null )
			{ return false; }

		return true;
	}

	// テクスチャの作成.
	protected boolean CreateTexture( String strTextureName , String strTexturePath )
	{
		// テクスチャを作成する.(ビットマップテクスチャ)
		m_kTexture = m_kTextureManager.Add( Texture.eTexture.eTEXTURE_BITMAP ,
										strTexturePath , strTextureName );

		// 成功したか確認.
		if ( m_kTexture == null )
			{ return false; }

		// The texture reference taken here is released with DecreaseReference in OnTerminate.
		return true;
	}

	// 更新用マトリックス作成.(OnUpdate()より後.)
	protected boolean OnUpdateTransform()
	{
		// スプライトが存在していない？
		if ( m_kShapeSprite == null ) {}

		// No per-widget matrix is built; OnDraw uses the inherited m_mWorldViewProjection as it
		// stands.
		return true;
	}

	// 更新.(OnDraw()より前)
	protected boolean OnUpdate()
	{	
		// スプライトがまだ作成されていない？
		if ( m_kShapeSprite == null )
			{ return true; }

		// スプライトの更新.
		m_kShapeSprite.Update();

		return true;
	}

	// 描画.
	protected boolean OnDraw()
	{
		// スプライトがまだ作成されていない？
		if ( m_kShapeSprite == null )
			{ return true; }

		// 十字を描画する.
		for ( int i = 0 ; i < eCROSS_NUMBERS ; ++i )
		{
			// The first failed draw stops the loop and returns false, so later meshes go undrawn
			// for that frame.
			if ( m_kShapeSprite.Draw( m_vDiffuse , m_kTexture , m_akMesh[i] , m_mWorldViewProjection ) == false )
				{ return false; }
		}

		return true;
	}

	// 制御更新.
	public boolean UpdateControl( GameDefine.eControl eControlBody ,
									float fBodyVecX , float fBodyVecY , float fBodyVecZ ,
									GameDefine.eControl eControlRX ,
									float fRotVecX , float fRotVecY , float fRotVecZ ,
									int iJoystickLX , int iJoystickLY ,
									int iJoystickRX , int iJoystickRY ,
									String strInput ,
									GameObject pkMoveTarget )
	{
		// Input has no effect on this widget.
		return true;
	}

	// パケット更新処理.
	public boolean UpdatePacket( GameDefine.ePacket ePacketID )
	{
		return true;
	}
}
