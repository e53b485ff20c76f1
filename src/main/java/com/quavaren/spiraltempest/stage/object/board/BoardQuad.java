package com.quavaren.spiraltempest.stage.object.board;

import android.content.Context;

import com.quavaren.library.graphic3d.camera.Camera;
import com.quavaren.library.graphic3d.mesh.MeshManager;
import com.quavaren.library.graphic3d.shader.Shader;
import com.quavaren.library.graphic3d.shader.ShaderManager;
import com.quavaren.library.graphic3d.texture.TextureManager;
import com.quavaren.library.graphic3d.type.Vec4;

/**
 * Single textured quad board whose texture coordinates scroll by the coordinate vector on each
 * Update.
 */
public class BoardQuad extends Board
{
	/*
	* @brief クアッドボード生成
	* @details クアッドボードを生成する
	*
	* @param [in] a_rkContext : コンテキスト
	* @param [in] a_rkCamera : カメラ
	* @param [in] fOffsetX : 左上の座標
	* @param [in] fOffsetY : 左上の座標
	* @param [in] fWidth : 幅
	* @param [in] fHeight : 高さ
	* @param [in] a_rkDiffuse : ディフューズ
	* @param [in] a_rkTextureCoord : テクスチャ座標
	* @param [in] a_rkTextureCoordVector : テクスチャ座標ベクター
	* @param [in] a_strTextureFileName : テクスチャファイル名
	* @param [in] a_strFullPath : フルパス
	* @param [in] a_rkShaderManager : シェーダマネージャ
	* @param [in] a_rkMeshManager : メッシュマネージャ
	* @param [in] a_rkTextureManager : テクスチャマネージャ
	*
	* @retval true:成功 false:失敗
	*/
	public boolean   Create
		(
		Context        a_rkContext ,
		Camera         a_rkCamera ,
		float        fOffsetX ,
		float        fOffsetY ,
		float        fWidth ,
		float        fHeight ,
		Vec4           a_rkDiffuse ,
		Vec4           a_rkTextureCoord ,
		Vec4           a_rkTextureCoordVector ,
		String         a_strTextureFileName ,
		String         a_strFullPath ,
		ShaderManager  a_rkShaderManager ,
		MeshManager    a_rkMeshManager ,
		TextureManager a_rkTextureManager
		)
	{
		//--Set Camera--//
		//--カメラ設定--//
		SetCamera( a_rkCamera );


		//--Mesh--//
		//--メッシュ--//
		m_kShader = a_rkShaderManager.GetShader( Shader.eShader.eSHADER_PX3T0X2MX1_CRD );
		if( m_kShader == null )
		{
			//--Error--//
			//--エラー--//
			return( false );
		}


		if( !CreateMesh( a_rkMeshManager, fOffsetX, fOffsetY, fWidth, fHeight ))
		{
			//--Error--//
			//--エラー--//
			return( false );
		}


		//--Texture--//
		//--テクスチャ--//
		m_kTexture = CreateTexture
		(
		a_rkTextureManager    ,
		a_strTextureFileName  ,
		a_strFullPath
		);
		if( m_kTexture == null )
		{
			//--Error--//
			//--エラー--//
			return( false );
		}


		//--Val--//
		//--変数--//
		m_vDiffuse.Set( a_rkDiffuse );
		// These write into the vectors made by Initialize, so Initialize must run before Create or
		// these calls throw on null.
		m_vTextureCoord.Set(    a_rkTextureCoord );
		m_vTextureCoordVector.Set( a_rkTextureCoordVector );
		m_mWorldView.Identity();
		m_mWorldViewProjection.Identity();
		m_fCount = 0;


		//--Success--//
		//--成功--//
		return( true );
	}




	/**
	* @brief メッシュ生成
	* @details メッシュを生成する
	*
	* @param [in] a_rkMeshManager : メッシュマネージャ
	* @param [in] fOffsetX : 左上の座標
	* @param [in] fOffsetY : 左上の座標
	* @param [in] fWidth : 幅
	* @param [in] fHeight : 高さ
	*
	* @retval true:成功 false:失敗
	*/
	protected boolean CreateMesh
		(
		MeshManager   a_rkMeshManager ,
		float       fOffsetX ,
		float       fOffsetY ,
		float       fWidth ,
		float       fHeight
		)
	{
		//--This create--//
		//--独自に生成--//
		//--Val--//
		//--変数--//
		Vec4 vTextureCoordVector;


		//--Val--//
		//--変数--//
		vTextureCoordVector  = new Vec4();
		// This coordinate vector is built into the mesh; the scrolling coordinates are uploaded
		// separately in Draw.
		vTextureCoordVector.Set(1.0f,1.0f,0.0f,0.0f);


		//--Create Quad--//
		//--クアッド生成--//
		m_kMesh = a_rkMeshManager.CreateMeshQuad
		(
		fOffsetX, fOffsetY, fWidth, fHeight, 0.0f, vTextureCoordVector
		);


		//--Success--//
		//--成功--//
		return( true );
	}


	/**
	 * Advances m_vTextureCoord in place by m_vTextureCoordVector once per Update.
	 */
	@Override
	protected boolean OnUpdate(){ UpdateTextureCoord(m_vTextureCoord, m_vTextureCoord, m_vTextureCoordVector); return true; }
	@Override
	protected boolean OnInitialize(){ return true; }
	@Override
	protected boolean OnTerminate(){ return true; }
}
