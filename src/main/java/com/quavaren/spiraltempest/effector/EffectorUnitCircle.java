/*
 * Draws a textured unit circle with a fixed color and no animation. Create sets the common
 * effector state, allocates a unit scale and builds the mesh, shader and texture through
 * CreateUnitCircle. After that only OnDraw does work, since the update and transform hooks return
 * true at once. Position and rotation are kept as the caller's vectors, while scale is written
 * into the effector's own vector.
 */
package com.quavaren.spiraltempest.effector;

import com.quavaren.library.graphic3d.camera.Camera;
import com.quavaren.library.graphic3d.mesh.MeshManager;
import com.quavaren.library.graphic3d.shader.Shader;
import com.quavaren.library.graphic3d.shader.ShaderManager;
import com.quavaren.library.graphic3d.texture.TextureManager;
import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.library.graphic3d.type.Vec4;
import com.quavaren.spiraltempest.common.GameDefine;
import com.quavaren.spiraltempest.common.GameObject;
import com.quavaren.spiraltempest.effector.common.EffectorModelMesh;

public class EffectorUnitCircle extends EffectorModelMesh
{
	//==================================================
	//	初期化・解放
	//==================================================

	//	初期化
	@Override protected boolean                     OnInitialize()
	{
		//	オブジェクトの初期化
		if ( !InitializeMesh() )
		{
			return( false );
		}

		//	処理の実行
        return( true );
	}

	//	解放
	@Override protected boolean                     OnTerminate()
	{
		//	オブジェクトの解放
		if ( !TerminateMesh() )
		{
			return( false );
		}

		//	処理の実行
        return( true );
	}

	//	生成
	public boolean                                  Create( Camera kCamera,
														    short shIndexBase,
														    Vec4 vDiffuse, 
			                                                String pszTexture, String pszTextureNormal,
			                                                ShaderManager kShaderManager, MeshManager kMeshManager, TextureManager kTextureManager )
	{
		//	オブジェクトの生成
		CreateEffector( kCamera, vDiffuse, kShaderManager, kMeshManager, kTextureManager );

		//	変数の初期化
		m_vScale                    = new Vec3();
		// Only scale is allocated here; position and rotation come from SetPosition and
		// SetRotation.
		m_vScale.Set( 1, 1, 1 );

		//	処理の実行
		if ( !CreateUnitCircle( shIndexBase, pszTexture, pszTextureNormal ) )
		{
			return( false );
		}

		return( true );
	}

	protected boolean                               CreateUnitCircle( short shIndexBase, String pszTexture, String pszTextureNormal )
	{
		//	処理の実行
		m_kMesh         = m_kMeshManager.CreateMeshCircle( 1, shIndexBase, 0, 0 );
		if ( m_kMesh == null )
		{
			return( false );
		}
		// The shader lookup result is used without a null check.
		m_kShader       = m_kShaderManager.GetShader( Shader.eShader.eSHADER_PX3T0X2MX1_CRD );

		// The texture is built from the main and normal texture names. A null result fails
		// creation even though the mesh was already assigned.
		m_kTexture      = CreateTexture( m_kTextureManager, pszTexture, pszTextureNormal );
		if ( m_kTexture == null )
		{
			return( false );
		}

		// The texture coordinates stay at 1,1,0,0 for the life of the effector, since nothing here
		// changes them.
		m_vTextureCoord	= new Vec4();
		m_vTextureCoord.Set( 1.0f, 1.0f, 0.0f, 0.0f );

		return( true );
	}


	//==================================================
	//	描画
	//==================================================

	//	更新
	@Override protected boolean                     OnUpdate()
	{
		// The circle has no timed state, so each update is a no-op and it never disables itself.
		return( true );
	}

	//	描画
	@Override protected boolean                     OnDraw()
	{
		//	描画処理
		if ( !DrawMesh() )
		{
			return( false );
		}

		return( true );
	}


	//==================================================
	//	設定・取得
	//==================================================

	//	座標の設定
	@Override public void                          SetPosition( Vec3 vPosition )
	{
		// Keeps the caller's vector itself, so later changes the caller makes to it move the
		// circle without another call.
		m_vPosition = vPosition;
	}

	//	回転の設定
	@Override public void                          SetRotation( Vec3 vRotation )
	{
		m_vRotation = vRotation;
	}

	//	拡縮の設定
	@Override public void                          SetScale( Vec3 vScale )
	{
		// Unlike position and rotation, scale is written into the vector from Create, so it needs
		// Create to have run.
		m_vScale.Set( vScale );
	}


	//==================================================
	//	座標変換の更新
	//==================================================

	//	座標変換の更新
	@Override protected boolean OnUpdateTransform()
	{
		return( true );
	}


	//==================================================
	//	パケット処理
	//==================================================

	//	操作処理の更新
	@Override public boolean                    UpdateControl( GameDefine.eControl eControlCommand, float fParam0, float fParam1, float fParam2,
											                   GameDefine.eControl eControlPrevious, float fParamPrevious0, float fParamPrevious1, float fParamPrevious2,
											                   int iParam0, int iParam1, int iParam2, int iParamPrevious3, String pszText, GameObject kCaller )
	{
		// Control and packet hooks accept everything and change nothing.
		return( true );
	}

	//	パケット処理の更新
	@Override public boolean                    UpdatePacket( GameDefine.ePacket ePacketID )
	{
		return( true );
	}
}
