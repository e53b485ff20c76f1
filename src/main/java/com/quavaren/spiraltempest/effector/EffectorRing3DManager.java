/*
 * Keeps a fixed-size pool of identical ring effectors. Create sets up the common manager state and
 * fills every slot with a ring built from the same parameters, each starting disabled. Add hands a
 * ring out through AddEffector, resets it to its begin scale, begin color and count 0, and runs
 * one update right away.
 */
package com.quavaren.spiraltempest.effector;

import com.quavaren.library.graphic3d.camera.Camera;
import com.quavaren.library.graphic3d.mesh.MeshManager;
import com.quavaren.library.graphic3d.shader.ShaderManager;
import com.quavaren.library.graphic3d.texture.TextureManager;
import com.quavaren.library.graphic3d.type.Mat44;
import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.library.graphic3d.type.Vec4;
import com.quavaren.spiraltempest.effector.common.Effector;
import com.quavaren.spiraltempest.effector.common.EffectorManager;

public class EffectorRing3DManager extends EffectorManager
{
	//==================================================
	//	生成・解放
	//==================================================

	//	管理オブジェクトの生成
	public boolean                              Create( Camera kCamera,
														short tIndexBase,
														float fWidthUV, float fCountSpeed, float fScaleBegin, float fScaleEnd,
														Vec4 vDiffuse0, Vec4 vDiffuse1, Vec4 vColor, 
			                                            String pszTexture1, String pszTexture2,
														ShaderManager kShaderManager, MeshManager kMeshManager, TextureManager kTextureManager,
			                                            int iDataMaximum )
	{
		//	オブジェクトの生成
		CreateCommon( kCamera, kShaderManager, kMeshManager, kTextureManager, iDataMaximum );

		Effector kData = null;
		// A ring that fails to initialize or build comes back null and is stored as null; Create
		// still returns true.
		for ( int iNo = 0; iNo < m_iDataMaximum; iNo++ )
		{
			//	オブジェクトの生成
			kData		            = CreateEffector( tIndexBase, fWidthUV, fCountSpeed, fScaleBegin, fScaleEnd, vDiffuse0, vDiffuse1, vColor, pszTexture1, pszTexture2 );

			//	設定の保持
			m_akData[ iNo ]	= kData;
		}

		return( true );
	}

	//	エフェクタの生成
	protected Effector                          CreateEffector( short tIndexBase, 
			                                            float fWidthUV, float fCountSpeed, float fScaleBegin, float fScaleEnd,
                                                        Vec4 vDiffuse0, Vec4 vDiffuse1, Vec4 vColor, 
                                                        String pszTexture1, String pszTexture2 )
	{
		EffectorRing3D kData    = new EffectorRing3D();
		if ( !kData.Initialize() )
		{
			return( null );
		}

		//	オブジェクトの生成
		if ( !kData.Create( m_kCamera, tIndexBase, fWidthUV, fCountSpeed, fScaleBegin, fScaleEnd, vDiffuse0, vDiffuse1, vColor, pszTexture1, pszTexture2, m_kShaderManager, m_kMeshManager,  m_kTextureManager ) )
		{
			return( null );
		}

		//	設定の変更
		kData.SetEnableUse( false );

		return( kData );
	}


	//==================================================
	//	設定・取得
	//==================================================

	//	設定
	public boolean Add( Vec3 vPosition, Vec3 vRotation, Vec3 vScale, Mat44 mRotation )
	{
		// The cast relies on every pool slot being filled by CreateEffector, which yields an
		// EffectorRing3D or null.
		EffectorRing3D kData = (EffectorRing3D)AddEffector( vPosition, vRotation, vScale, mRotation );
		if ( kData == null )
		{
			return( false );
		}

		//	設定の初期化
		kData.SetScale( kData.GetScaleBegin() );
		kData.SetDiffuse( kData.GetDiffuseBegin() );
		kData.SetCount( 0 );
		// Update runs once immediately, and its failure makes Add return false.
		if ( !kData.Update() )
		{
			return( false );
		}

		return( true );
	}
}
