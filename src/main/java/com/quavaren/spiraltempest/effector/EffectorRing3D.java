/*
 * Draws a textured ring mesh whose scale and diffuse color run from begin to end values as a count
 * climbs from 0 by m_fCountSpeed on each update. Create stores both ends, sets the scale to the
 * begin value and builds the mesh, shader and texture through CreateUnitRing. OnUpdate applies the
 * current count through UpdateEffector before advancing it. Once the count passes 1, it disables
 * the effector and restores the begin state so the ring can be used again. The transform, control
 * and packet hooks do nothing.
 */
package com.quavaren.spiraltempest.effector;

import com.quavaren.library.graphic3d.camera.Camera;
import com.quavaren.library.graphic3d.mesh.MeshManager;
import com.quavaren.library.graphic3d.shader.Shader;
import com.quavaren.library.graphic3d.shader.ShaderManager;
import com.quavaren.library.graphic3d.texture.TextureManager;
import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.library.graphic3d.type.Vec4;
import com.quavaren.library.utilities.UtilFloat;
import com.quavaren.spiraltempest.common.GameDefine;
import com.quavaren.spiraltempest.common.GameObject;
import com.quavaren.spiraltempest.effector.common.EffectorModelMesh;

public class	 EffectorRing3D extends EffectorModelMesh
{
	//==================================================
	//	クラス変数
	//==================================================

	//	演算
	protected float				    m_fCount;                           //	経過時間
	/**
	 * Added to m_fCount on each update; at 0 the count never moves and the ring never switches
	 * itself off.
	 */
	protected float				    m_fCountSpeed;                      //	経過速度

	//	描画
	protected float				    m_fScale = 1.0f;                    //	拡縮パラメータ
	/**
	 * Scale and color ends are read with m_fCount as the factor: begin at count 0, end at count 1.
	 */
	protected float                 m_fScaleBegin = 1.0f;               //	開始時のパラメータ
	protected float                 m_fScaleEnd = 1.0f;                 //	終了時のパラメータ

	/**
	 * Null until Create allocates them, so the diffuse setters below need Create to have run.
	 */
	protected Vec4		            m_vDiffuseBegin;                    //	開始時の拡散光パラメータ
	protected Vec4			        m_vDiffuseEnd;                      //	終了時の拡散光パラメータ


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
        m_fScale                            = 1;
        m_fScaleBegin                       = 1;
        m_fScaleEnd                         = 1;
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
        m_fScale                            = 1;
        m_fScaleBegin                       = 1;
        m_fScaleEnd                         = 1;
        m_vDiffuseBegin                     = null;
        m_vDiffuseEnd                       = null;

		//	処理の実行
        return( true );
	}

	//	生成
	public boolean                                  Create( Camera kCamera,
												            short shIndexBase,
                                                            float fWidthUV, float fCountSpeed, float fScaleBegin, float fScaleEnd,
                                                            Vec4 vDiffuse0, Vec4 vDiffuse1, Vec4 vColor, 
                                                            String pszTexture1, String pszTexture2,
                                                            ShaderManager kShaderManager, MeshManager kMeshManager, TextureManager kTextureManager )
	{
		//	オブジェクトの生成
		CreateEffector( kCamera, vDiffuse0, kShaderManager, kMeshManager, kTextureManager );

		//	変数の初期化
		m_fCountSpeed               = fCountSpeed;
		m_fCount                    = 0.0f;

		m_fScaleBegin               = fScaleBegin;
		m_fScaleEnd                 = fScaleEnd;
		// Starting at the begin scale makes the first draw match what the first update at count 0
		// produces.
		m_fScale                    = m_fScaleBegin;

		m_vDiffuseBegin             = new Vec4();
		// The begin and end colors are written into vectors owned here rather than keeping the
		// caller's objects.
		m_vDiffuseBegin.Set( vDiffuse0 );
		m_vDiffuseEnd               = new Vec4();
		m_vDiffuseEnd.Set( vDiffuse1 );

		m_vPosition	                = new Vec3();
		m_vPosition.Set( 0.0f, 0.0f, 0.0f );
		m_vRotation	                = new Vec3();
		m_vRotation.Set( 0.0f, 0.0f, 0.0f );
		m_vScale                    = new Vec3();
		m_vScale.Set( m_fScale, m_fScale, m_fScale );

		//	処理の実行
		if ( !CreateUnitRing( shIndexBase, fWidthUV, vColor, pszTexture1, pszTexture2 ) )
		{
			return( false );
		}

		return( true );
	}

	protected boolean                               CreateUnitRing( short shIndexBase, float fWidthUV, Vec4 vColor, String pszTexture1, String pszTexture2 )
	{
		//	処理の実行
		m_kMesh                 = m_kMeshManager.CreateMeshRing( 1 - fWidthUV, 1, shIndexBase, 0, 0, 0, vColor );
		// Mesh, shader and texture are set in that order. A null mesh or texture stops creation
		// with false, while the shader lookup is not checked.
		if ( m_kMesh == null )
		{
			return( false );
		}
		m_kShader               = m_kShaderManager.GetShader( Shader.eShader.eSHADER_PX3T0X2MX1_CRD );

		m_kTexture              = CreateTexture( m_kTextureManager, pszTexture1, pszTexture2 );
		if ( m_kTexture == null )
		{
			return( false );
		}

		// The texture coordinates stay at 1,1,0,0, since nothing in this class changes them.
		m_vTextureCoord	        = new Vec4();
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
			// Reached on the update after the count passes 1. With speed 0.25 the factors applied
			// are 0, 0.25, 0.5, 0.75 and 1, and the sixth update lands here.
			SetEnableUse( false );
			m_fCount    = 0;
			// Running UpdateEffector after the count is reset puts scale and color back at their
			// begin values for the next use.
			UpdateEffector();
		}
		else
		{
			// The current count is applied before it grows, so a count of exactly 1 still shows
			// the end values.
			UpdateEffector();
			m_fCount    += m_fCountSpeed;
		}

		return( true );
	}

	private void                                    UpdateEffector()
	{
		// Scale and diffuse both take m_fCount as the blend factor, keeping size and color on the
		// same timeline.
		m_fScale	    = UtilFloat.InterpolationLinear( m_fScaleBegin, m_fScaleEnd, m_fCount );
		m_vScale.Set( m_fScale, m_fScale, m_fScale );

		m_vDiffuse.InterpolationLinear( m_vDiffuseBegin, m_vDiffuseEnd, m_fCount );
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

	//	カウントの設定
	public void                                     SetCount( float fCount )
	{
		// The manager sets 0 here when handing out a ring; any value above 1 makes the next update
		// disable the effector.
		m_fCount    = fCount;
	}

	//	座標の設定
	@Override public void                           SetPosition( Vec3 vPosition )
	{
		m_vPosition.Set( vPosition );
	}

	//	回転量の設定
	@Override public void                           SetRotation( Vec3 vRotation )
	{
		m_vRotation.Set( vRotation );
	}

	//	拡縮量の設定
	@Override public void                           SetScale( Vec3 vScale )
	{
		// Overwrites all three axes without touching m_fScale; the next update replaces them with
		// the interpolated scale again.
		m_vScale.Set( vScale );
	}

	public void                                     SetScale( float fScale )
	{
		m_fScale    = fScale;
		// Keeps m_fScale and the vector in step, though the next update recomputes both from the
		// count.
		m_vScale.Set( m_fScale, m_fScale, m_fScale );
	}

	public void                                     SetDiffuseBegin( Vec4 vValue )
	{
		// Changes the start color used by later updates; the vector exists only after Create.
		m_vDiffuseBegin.Set( vValue );
	}

	public void                                     SetDiffuseBegin( float fR, float fG, float fB, float fA )
	{
		m_vDiffuseBegin.Set( fR, fG, fB, fA );
	}

	public void                                     SetDiffuseEnd( Vec4 vValue )
	{
		m_vDiffuseEnd.Set( vValue );
	}

	public void                                     SetDiffuseEnd( float fR, float fG, float fB, float fA )
	{
		m_vDiffuseEnd.Set( fR, fG, fB, fA );
	}

	public float                                    GetScaleBegin()
	{
		return( m_fScaleBegin );
	}

	public float                                    GetScaleEnd()
	{
		return( m_fScaleEnd );
	}

	public Vec4                                     GetDiffuseBegin()
	{
		// Returns the stored vector itself, so changes made through it alter the start color.
		return( m_vDiffuseBegin );
	}

	public Vec4                                     GetDiffuseEnd()
	{
		return( m_vDiffuseEnd );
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
