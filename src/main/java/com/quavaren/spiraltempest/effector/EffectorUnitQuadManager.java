/*
 * Keeps a fixed pool of unit-quad effectors that share one size, colour, texture rectangle and
 * texture. Create first runs the base setup, which stores the camera and managers and allocates
 * the slot array. It then fills each slot with a quad built from those shared settings and marked
 * unused. Add claims the first unused slot through the base AddEffector, places it and updates it
 * at once. The inherited Update and Draw then process only the slots in use.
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

//*****************************************************************************
// クラス
//*****************************************************************************
// エフェクター［ユニットクワッド］管理
public class EffectorUnitQuadManager extends EffectorManager
{
	//-------------------------------------------------------------------------
	// メソッド
	//-------------------------------------------------------------------------
	// 作成
	public boolean Create( Camera		p_kCamera,
						   float		p_fSize,
						   Vec4			p_vDiffuse,
						   Vec4			p_vTextureCoord,
						   String		p_rcTextureTag,
						   String		p_rcTextureFilename,
						   ShaderManager	p_kShaderManager,
						   MeshManager		p_kMeshManager,
						   TextureManager	p_kTextureManager,
						   int			p_iDataMaximum )
	{
		CreateCommon( p_kCamera, p_kShaderManager, p_kMeshManager, p_kTextureManager, p_iDataMaximum );
		for( int iIndex = 0 ; iIndex < m_iDataMaximum ; iIndex++ )
		{
			// Each slot gets its own effector. The quad's Create reads the camera and managers
			// that CreateCommon stored, so CreateCommon must run first. A failed build returns
			// null, which is stored in the slot as it is.
			Effector   pkData = CreateEffector( p_fSize, p_vDiffuse, p_vTextureCoord, p_rcTextureTag, p_rcTextureFilename );
			m_akData[ iIndex ] = pkData;
		}

		// Returns true whatever the individual builds returned.
		return true;
	}

	// エフェクター作成
	protected Effector  CreateEffector( float		p_fSize,
										Vec4		p_vDiffuse,
										Vec4		p_vTextureCoord,
										String		p_rcTextureTag,
										String		p_rcTextureFilename )
	{
		// エフェクター［ユニット四角形］作成
		EffectorUnitQuad	pkEffectorUnitQuad = new EffectorUnitQuad();
		// Initialize clears the effector's fields before Create fills them. Either failure yields
		// null rather than a half-built quad.
		if( !pkEffectorUnitQuad.Initialize() )
		{ // 初期化失敗
			return null;
		}
		// ユニット四角形エフェクター作成
		if( !pkEffectorUnitQuad.Create( m_kCamera, p_fSize, p_vDiffuse, p_vTextureCoord,
									   	p_rcTextureTag, p_rcTextureFilename,
										m_kShaderManager, m_kMeshManager, m_kTextureManager ) )
		{ // 作成失敗
			return null;
		}

		// 使用フラグ設定
		pkEffectorUnitQuad.SetEnableUse( false );

		// The base CreateEffector turns the use flag on, and it is turned back off just above. The
		// quad waits in the pool until Add claims it.
		return pkEffectorUnitQuad;
	}

	//-------------------------------------------------------------------------
	// 追加
	public boolean Add(Vec3		p_vPosition,
					   Vec3			p_vRotation,
					   Vec3			p_vScale,
					   Mat44		p_mWorldParent)
	{
		// 追加エフェクター位置取得
		EffectorUnitQuad	pkEffectorUnitQuad = (EffectorUnitQuad)AddEffector( p_vPosition, p_vRotation, p_vScale, p_mWorldParent );
		// Null means every slot is already in use, so nothing is added.
		if( pkEffectorUnitQuad == null )
		{ // 追加失敗
			return false;
		}
		// パラメータ更新
		pkEffectorUnitQuad.SetScale(pkEffectorUnitQuad.GetScale());
		// Scale and colour are written back through their setters. The Update that follows builds
		// the world and world-view-projection matrices, so the quad is ready for the next Draw. If
		// Update fails, Add returns false while the slot stays marked in use.
		pkEffectorUnitQuad.SetDiffuse(pkEffectorUnitQuad.GetDiffuse());
		// 更新
		if(!pkEffectorUnitQuad.Update())
			return false;

		return true;
	}
}
