/*
 * Draws a textured unit quad whose diffuse color runs from a begin to an end color while a count
 * grows by m_fCountSpeed on each update. Create allocates both colors before handing the begin
 * color to CreateEffector, builds the quad through CreateUnitQuad, and then picks the starting
 * count from the sign of the speed. Once the count passes 1, the quad disables itself and snaps
 * back to the begin color, so it can be shown again from the start. Position and rotation keep the
 * caller's vectors, and the transform, control and packet hooks do nothing.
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

public class EffectorUnitQuad extends EffectorModelMesh
{
	//==================================================
	//	クラス変数
	//==================================================

	//	演算
	protected float				        m_fCount;                           //	経過時間
	/**
	 * Step added to m_fCount per update; Create uses its sign to choose the starting count.
	 */
	protected float				        m_fCountSpeed;                      //	経過速度

	//	描画
	protected Vec4				        m_vDiffuseBegin;
	/**
	 * Color reached when the count is 1; both color ends are null until Create.
	 */
	protected Vec4				        m_vDiffuseEnd;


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

		//	変数の初期化
        m_fCount                            = 0;
        m_fCountSpeed                       = 0;
        m_vDiffuseBegin                     = null;
        m_vDiffuseEnd                       = null;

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

		//	変数の初期化
        m_fCount                            = 0;
        m_fCountSpeed                       = 0;
        m_vDiffuseBegin                     = null;
        m_vDiffuseEnd                       = null;

		//	処理の実行
        return( true );
	}

	//	生成
	public boolean                                  Create( Camera kCamera,
												            float fCountSpeed, Vec4 vDiffuse0, Vec4 vDiffuse1,
			                                                String pszTexture, String pszTextureNormal,
			                                                ShaderManager kShaderManager, MeshManager kMeshManager, TextureManager kTextureManager )
	{
		//	変数の初期化
		m_vDiffuseBegin             = new Vec4();
		// Both colors must exist before CreateEffector, because it is given m_vDiffuseBegin
		// itself.
		m_vDiffuseBegin.Set( vDiffuse0 );
		m_vDiffuseEnd               = new Vec4();
		m_vDiffuseEnd.Set( vDiffuse1 );

		//	オブジェクトの生成
		CreateEffector( kCamera, m_vDiffuseBegin, kShaderManager, kMeshManager, kTextureManager );

		//	変数の初期化
		m_vScale                    = new Vec3();
		m_vScale.Set( 1, 1, 1 );

		//	処理の実行
		if ( !CreateUnitQuad( pszTexture, pszTextureNormal ) )
		{
			return( false );
		}

		//	変数の初期化
		m_fCountSpeed               = fCountSpeed;

		// A positive speed starts the fade at count 0. A zero or negative speed starts at -1, and
		// since the count then never rises past 1, the quad stays enabled with each update passing
		// -1 or less as the blend factor.
		if ( 0.0f < m_fCountSpeed )
		{
			m_fCount                = 0;
		}
		else
		{
			m_fCount                = -1;
		}

		return( true );
	}

	protected boolean                               CreateUnitQuad( String pszTexture, String pszTextureNormal )
	{
		//	処理の実行
		m_kMesh             = m_kMeshManager.CreateMeshQuad( 1, 1, 0, 0 );
		if ( m_kMesh == null )
		{
			return( false );
		}
		m_kShader           = m_kShaderManager.GetShader( Shader.eShader.eSHADER_PX3T0X2MX1_CRD );
		m_kTexture          = CreateTexture( m_kTextureManager, pszTexture, pszTextureNormal );
		if ( m_kTexture == null )
		{
			return( false );
		}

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
		//	更新処理
		if ( 1.0f < m_fCount )
		{
			// With speed 0.5 the factors applied are 0, 0.5 and 1, and the fourth update lands
			// here.
			SetEnableUse( false );

			// The begin color is set directly instead of interpolated, leaving the quad ready for
			// reuse at count 0.
			m_vDiffuse.Set( m_vDiffuseBegin );
			m_fCount    = 0;
		}
		else
		{
			// The color follows the count before it grows, so a count of exactly 1 still shows the
			// end color.
			m_vDiffuse.InterpolationLinear( m_vDiffuseBegin, m_vDiffuseEnd, m_fCount );
			m_fCount    += m_fCountSpeed;
		}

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
		// Stores the caller's vector rather than a separate one, so later edits to it move the
		// quad.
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
		// Scale writes into the vector Create allocated, so it needs Create to have run.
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
		// Control commands and packets are accepted and ignored.
		return( true );
	}

	//	パケット処理の更新
	@Override public boolean                    UpdatePacket( GameDefine.ePacket ePacketID )
	{
		return( true );
	}
}
