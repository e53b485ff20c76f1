package com.quavaren.spiraltempest.stage.object.board;

import android.content.Context;

import com.quavaren.library.graphic3d.camera.Camera;
import com.quavaren.library.graphic3d.mesh.MeshManager;
import com.quavaren.library.graphic3d.shader.Shader;
import com.quavaren.library.graphic3d.shader.ShaderManager;
import com.quavaren.library.graphic3d.texture.TextureManager;
import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.library.graphic3d.type.Vec4;
import com.quavaren.library.utilities.UtilRandom;

/**
 * Board whose mesh is a trail of a_iChainNumbers points laid along X with random swing.
 */
public class BoardTrail extends Board
{
	/*
	* @brief トレイルボード生成
	* @details トレイルボードを生成する
	*
	* @param [in] a_rkContext : コンテキスト
	* @param [in] a_rkCamera : カメラ
	* @param [in] a_iChainNumbers : チェイン数
	* @param [in] a_fWidth : 幅
	* @param [in] a_fLength : 長さ
	* @param [in] a_fCenter : 中心
	* @param [in] a_bIsPointedHead : とがった先端を設ける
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
		short          a_iChainNumbers ,
		float        a_fWidth ,
		float        a_fLength ,
		float        a_fCenter ,
		float        a_fScaleSwingLength ,
		float        a_fScaleSwingSide ,
		boolean        a_bIsPointedHead ,
		boolean        a_bIsPointedTail ,
		Vec4           a_rkDiffuse ,
		Vec4           a_rkTextureCoord ,
		Vec4           a_rkTextureCoordVector ,
		String         a_strTextureFileName ,
		String         a_strFullPath ,
		ShaderManager  a_rkShaderManager ,
		MeshManager    a_rkMeshManager ,
		TextureManager a_rkTextureManager ,
		UtilRandom     a_rkRandom
		)
	{
		//--Set Camera--//
		//--カメラ設定--//
		SetCamera( a_rkCamera );


		//--Mesh--//
		//--メッシュ--//
		m_kShader = a_rkShaderManager.GetShader( Shader.eShader.eSHADER_PX3T0X2MX1_CRD );
		// Same order and failure behaviour as BoardQuad.Create: shader, then mesh, then texture.
		if( m_kShader == null )
		{
			//--Error--//
			//--エラー--//
			return( false );
		}


		if( !CreateMesh
				(
				a_rkMeshManager, a_rkRandom,
				a_iChainNumbers,
				a_fWidth, a_fLength, a_fCenter,
				a_fScaleSwingLength, a_fScaleSwingSide,
				a_bIsPointedHead, a_bIsPointedTail
				))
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
	* @brief トレイル生成
	* @details トレイルの生成
	*
	* @param [in] a_rkMeshManager : メッシュマネージャ
	* @param [in] a_rkRandom : ランダム
	* @param [in] a_iChainNumbers : チェイン数
	* @param [in] a_fWidth : 幅
	* @param [in] a_fLength : 長さ
	* @param [in] a_bIsPointedHead : とがった先端を設ける
	*
	* @retval true:成功 false:失敗
	*/
	protected boolean CreateMesh
		(
		MeshManager  a_rkMeshManager ,
		UtilRandom               a_rkRandom ,
		short              a_iChainNumbers ,
		float              a_fWidth ,
		float              a_fLength ,
		float              a_fCenter ,
		float              a_fScaleSwingLength ,
		float              a_fScaleSwingSide ,
		boolean              a_bIsPointedHead ,
		boolean              a_bIsPointedTail
		)
	{
		//--Val--//
		//--変数--//
		Vec3[]            avPosition;
		float[]             afScale;
		int                iCount;
		Vec3              vPosition;


		//--Val--//
		//--変数--//
		avPosition           = new Vec3[a_iChainNumbers];
		afScale              = new float[a_iChainNumbers];
		for( iCount=0; iCount<a_iChainNumbers; ++iCount )
		{
			//--Position along the length, with random swing of -1.0 to 1.0 times the swing scale--//
			vPosition = new Vec3();
			// Points sit at count/n of the length, so the last falls one step short: n 4 and
			// length 8 give 0, 2, 4, 6 before swing and center. With a non-negative Random(), %201
			// minus 100 gives -100..100, so a swing of 0.5 shifts by -0.5..0.5. X draws its random
			// value before Y.
			vPosition.Set
			(
			((float)iCount/a_iChainNumbers)*a_fLength + (((a_rkRandom.Random()%(200+1))-100)*0.01f*a_fScaleSwingLength) + a_fCenter,
			                                            (((a_rkRandom.Random()%(200+1))-100)*0.01f*a_fScaleSwingSide) + 0.0f,
			0.0f
			);
			avPosition[iCount] = vPosition;
			// Every point gets the same scale of 1.
			afScale   [iCount] = 1.0f;
		}


		//--Create Trail--//
		//--トレイル生成--//
		m_kMesh = a_rkMeshManager.CreateMeshTrail
		(
		avPosition ,
		afScale    ,
		a_iChainNumbers , a_fWidth, a_bIsPointedHead, a_bIsPointedTail
		);


		//--廃棄--//
		for( iCount=0; iCount<a_iChainNumbers; ++iCount ){ avPosition[iCount] = null; }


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
