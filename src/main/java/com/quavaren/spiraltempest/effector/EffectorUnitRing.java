/*
 * Draws a textured flat ring mesh as an effector. Create runs the base setup and gives the ring a
 * unit scale. It then builds the mesh from the inner radius, outer radius and division count,
 * picks its shader and loads its texture. Drawing goes through the shared mesh path. Position and
 * rotation keep the caller's own vector objects, while scale is copied into the ring's vector. The
 * update, control and packet hooks only return true, so the per-frame work is just the base world
 * and world-view-projection computation.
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

//*****************************************************************************
// クラス
//*****************************************************************************
// エフェクター［ユニットリング］
public class EffectorUnitRing extends EffectorModelMesh
{
	//-----------------------------------------------------------------------------
	// オーバーライドメソッド
	//-----------------------------------------------------------------------------
	// 初期化
	protected boolean OnInitialize()
	{
		// メッシュ初期化
		if( !InitializeMesh() )
		{
			// Clears mesh, shader, texture and texture coordinates so that Create starts from
			// empty fields.
			return false;
		}

		return true;
	}

	// 終了
	protected boolean OnTerminate()  
	{
		// メッシュ終了
		if( !TerminateMesh() )
		{
			// A failure here is passed up, so the base Terminate keeps its fields.
			return false;
		}

		return true;
	}

	//-------------------------------------------------------------------------
	// 生成
	public boolean Create( Camera		p_kCamera,
							float		p_fInnerRadius,
							float		p_fOuterRadius,
							short		p_sDivisionNumber,
							Vec4		p_vMeshColor,
							Vec4		p_vDiffuse,
							String		p_rcTextureTag,
						   	String		p_rcTextureFilename,
						   	ShaderManager	p_kShaderManager,
						   	MeshManager		p_kMeshManager,
						   	TextureManager	p_kTextureManager)
	{
		// エフェクター作成
		CreateEffector( p_kCamera, p_vDiffuse,
						p_kShaderManager, p_kMeshManager, p_kTextureManager);
		//スケール作成
		m_vScale=new Vec3();
		// Base setup leaves the scale null, and SetScale copies into this vector, so it has to
		// exist before the first SetScale. Position and rotation stay null until they are set, and
		// the transform update skips the ring while the position is null.
		m_vScale.Set(1,1,1);
		// ユニットリング生成
		if( !CreateUnitRing( p_fInnerRadius, p_fOuterRadius, p_sDivisionNumber, p_vMeshColor, p_rcTextureTag, p_rcTextureFilename) )
		{
			// Returns false when the mesh or texture could not be created; the base fields set
			// above stay in place.
			return false;
		}

		return true;
	}

	// エフェクター生成
	protected boolean CreateUnitRing(	float		p_fInnerRadius,
										float		p_fOuterRadius,
										short		p_sDivisionNumber,
										Vec4		p_vMeshColor,
										String		p_rcTextureTag,
										String		p_rcTextureFilename )
	{
		// メッシュ作成
		m_kMesh = m_kMeshManager.CreateMeshRing( p_fInnerRadius, p_fOuterRadius, p_sDivisionNumber, 0.0f, 0.0f, 0.0f, p_vMeshColor );
		// Without a mesh, the shader and texture are never looked up.
		if( m_kMesh == null )
		{
			return false;
		}

		// シェーダ取得
		m_kShader = m_kShaderManager.GetShader( Shader.eShader.eSHADER_PX3T0X2MX1_CRD );

		// テクスチャ取得
		m_kTexture = CreateTexture( m_kTextureManager, p_rcTextureTag, p_rcTextureFilename );
		if( m_kTexture == null )
		{
			return false;
		}

		// テクスチャ座標設定
		m_vTextureCoord = new Vec4();
		// This uses the width, height, U, V order of the sprite frames, giving one rectangle over
		// the whole texture starting at the origin.
		m_vTextureCoord.Set( 1.0f, 1.0f, 0.0f, 0.0f );

		return true;
	}

	//-----------------------------------------------------------------------------
	// 描画
	protected boolean OnDraw()
	{
		//エフェクター描画
		if(!DrawMesh())
		{
			// Reached only while the use flag is on; the mesh path itself returns without drawing
			// if the world-view-projection matrix is missing.
			return false;
		}

		return true;
	}

	//-----------------------------------------------------------------------------
	// 設定
	public void SetPosition(Vec3		p_vPosition)
	{
		// Keeps the caller's vector itself, so later changes to that vector move the ring without
		// another call.
		m_vPosition=p_vPosition;
	}

	public void SetRotation(Vec3		p_vRotation)
	{
		m_vRotation=p_vRotation;
	}
	public void SetScale(Vec3		p_vScale)
	{
		// Copies the values, unlike position and rotation, so the caller may reuse its vector
		// afterwards.
		m_vScale.Set(p_vScale);
	}

	//-----------------------------------------------------------------------------
	// 更新
	protected boolean OnUpdate()
	{
		// No extra per-frame work; the base Update still builds the world and
		// world-view-projection matrices.
		return true;
	}
	protected boolean OnUpdateTransform()
	{
		return true;
	}

	//-----------------------------------------------------------------------------
	// 更新
	public boolean UpdateControl(GameDefine.eControl		p_eButtonA, float p_fUpdateTimeA,  float p_fPrevTimeA, float p_fParamA,
			GameDefine.eControl     p_eButtonB, float p_fUpdateTimeB,  float p_fPrevTimeB, float p_fParamB,
			int			p_iPositionX,		// 位置(X)
			int			p_iPositionY,		// 位置(Y)
			int			p_iMoveX,			// 移動(X)
			int			p_iMoveY,			// 移動(Y)
			String		p_rcInput,			// 入力テキスト
			GameObject	p_pkPlayer)
	{
		// All input and the player are ignored; the ring takes no control.
		return true;
	}

	//-----------------------------------------------------------------------------
	// パケット更新
	public boolean UpdatePacket(GameDefine.ePacket p_ePacket)
	{
		// No packet affects the ring.
		return true;
	}
}
