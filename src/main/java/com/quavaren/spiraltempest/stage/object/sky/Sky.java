package com.quavaren.spiraltempest.stage.object.sky;

import com.quavaren.library.graphic3d.camera.Camera;
import com.quavaren.library.graphic3d.mesh.Mesh;
import com.quavaren.library.graphic3d.mesh.MeshManager;
import com.quavaren.library.graphic3d.mesh.buffer.Index;
import com.quavaren.library.graphic3d.shader.Shader;
import com.quavaren.library.graphic3d.texture.Texture;
import com.quavaren.library.graphic3d.type.Mat44;
import com.quavaren.library.graphic3d.type.Vec4;
import com.quavaren.spiraltempest.common.GameDefine;
import com.quavaren.spiraltempest.common.GameObject;
import com.quavaren.spiraltempest.common.GameObjectData;
import com.quavaren.spiraltempest.common.GameTransformObject;
import com.quavaren.spiraltempest.stage.object.sky.data.SkyData;

/**
 * Base for the stage sky. Create builds the subclass's mesh seen from inside and one texture per
 * index buffer of that mesh, Update centres the sky on the camera eye so it never comes nearer,
 * and Draw draws each index buffer with its own texture.
 */
public abstract class Sky extends GameTransformObject
{
	//--List--//
	/* var */
	protected Mesh                          m_kMesh                 ;
	protected Shader                        m_kShader               ;
	protected Vec4                          m_vDiffuse              ;
	protected Texture[]                     m_akTexture             ;
	protected Mat44                         m_mWorldViewProjection  ;
	//--List--//




	/*
	* [内容] 空の初期化
	*
	* [引数] nothing
	*
	* [返値] true : 成功 false : 失敗
	*/
	@Override
	public boolean   Initialize()
	{
		//--Bace--//
		//--基底--//
		InitializeTransform();


		//--Data--//
		//--実データ--//
		m_kMesh                  = null;
		m_kShader                = null;
		m_akTexture              = null;


		//--Val--//
		//--変数--//
		m_vDiffuse               = new Vec4();
		m_vDiffuse.Set( 1.0f, 1.0f, 1.0f, 1.0f );
		m_mWorldViewProjection   = new Mat44();
		m_mWorldViewProjection.Identity();


		//--Success--//
		//--成功--//
		return ( true );
	}




	/*
	* [内容] 空を破棄
	*
	* [引数] nothing
	*
	* [返値] true : 成功 false : 失敗
	*/
	@Override
	public boolean   Terminate()
	{
		//--Base--//
		//--基底--//
		TerminateTransform();


		//--Instance--//
		//--参照クラス--//
		m_kShader           = null;
		m_vDiffuse          = null;


		//--Mesh--//
		//--メッシュ--//
		m_kMesh.DecreaseReference();
		m_kMesh = null;


		//--Texture--//
		//--テクスチャ--//
		for( int i = 0; i < m_akTexture.length; i++ )
		{
			m_akTexture[ i ].DecreaseReference();
		}
		m_akTexture = null;


		//--Val--//
		//--変数--//
		m_mWorldViewProjection  = null;


		//--Success--//
		//--成功--//
		return( true );
	}




	/*
	* @brief 空生成
	* @details 空データからメッシュとテクスチャを生成する
	*
	* @param [in] a_rkParam : 空データ (SkyData)
	* @param [in] a_rkCamera : カメラ
	*
	* @retval true:成功 false:失敗
	*/
	public boolean   Create
		(
		GameObjectData a_rkParam ,
		Camera         a_rkCamera
		)
	{
		//--Val--//
		//--変数--//
		SkyData kSkyParam = (SkyData)a_rkParam;


		//--Set Camera--//
		//--カメラ設定--//
		SetCamera( a_rkCamera );


		//--Shader--//
		//--シェーダ--//
		m_kShader = kSkyParam.m_kShaderManager.GetShader( Shader.eShader.eSHADER_PX3T0X2MX1 );
		if( m_kShader == null )
		{
			//--Error--//
			//--エラー--//
			return( false );
		}


		//--Mesh--//
		//--メッシュ--//
		m_kMesh = CreateMesh( kSkyParam.m_kMeshManager );
		if( m_kMesh == null )
		{
			//--Error--//
			//--エラー--//
			return( false );
		}


		//--Texture--//
		//--テクスチャ--//
		// One texture per index buffer: six faces for the box, one for the others.
		m_akTexture = new Texture[ m_kMesh.GetIndexNumbers() ];
		for( int i = 0; i < m_akTexture.length; i++ )
		{
			m_akTexture[ i ] = kSkyParam.m_kTextureManager.Add
			(
			Texture.eTexture.eTEXTURE_2D ,
			GetTextureFileName( kSkyParam, i ) ,
			kSkyParam.GetTextureFilePath()
			);
			if( m_akTexture[ i ] == null )
			{
				//--Error--//
				//--エラー--//
				return( false );
			}
		}


		//--Success--//
		//--成功--//
		return( true );
	}




	/*
	* [内容] 空の更新
	*
	* [引数] nothing
	*
	* [返値] true : 成功 false : 失敗
	*/
	@Override
	public boolean   Update()
	{
		//--Val--//
		//--変数--//
		Camera kCamera;


		//--Get--//
		//--取得--//
		kCamera = GetCamera();


		//--Follow Eye--//
		//--視点に追従--//
		SetPosition( kCamera.GetViewEyePosition() );
		UpdateTransform();


		//--Bind--//
		//--バインド--//
		m_mWorldViewProjection.Multiply( kCamera.GetViewProjection(), GetWorld() );


		//--Success--//
		//--成功--//
		return( true );
	}




	/*
	* [内容] 空の描画
	*
	* [引数] nothing
	*
	* [返値] true : 成功 false : 失敗
	*/
	@Override
	public boolean   Draw()
	{
		//--Upload Geometory--//
		//--ジオメトリアップロード--//
		m_kShader.UploadBegin();
		m_kShader.UploadMaterialDiffuse       ( m_vDiffuse );
		m_kShader.UploadTransform        ( m_mWorldViewProjection );
		m_kShader.UploadVertex( m_kMesh.GetVertex().GetBuffer() );

		//--Draw--//
		//--描画--//
		Index kIndex;

		// Index buffer i is drawn with texture i.
		for( int i = 0; i < m_akTexture.length; i++ )
		{
			m_kShader.UploadMaterialTexture( 0, m_akTexture[ i ].GetTextureId() );
			kIndex = m_kMesh.GetIndex( i );
			m_kShader.DrawIndex( kIndex.GetBuffer(), kIndex.GetBufferNumbers() );
		}

		//--Success--//
		//--成功--//
		return( true );
	}




	/*
	* @brief メッシュ生成
	* @details 継承先の形のメッシュを内側向きで生成する
	*
	* @param [in] a_rkMeshManager : メッシュマネージャ
	*
	* @retval メッシュ null:失敗
	*/
	protected abstract Mesh     CreateMesh( MeshManager a_rkMeshManager );


	/*
	* @brief テクスチャファイル名取得
	* @details インデックスバッファ番号に貼るテクスチャ名を返す
	*
	* @param [in] a_rkParam : 空データ
	* @param [in] a_iIndex : インデックスバッファ番号
	*
	* @retval テクスチャファイル名
	*/
	protected abstract String   GetTextureFileName( SkyData a_rkParam, int a_iIndex );




	/*
	* [内容] コントロールの同期
	*
	* [返値] true : 成功 false : 失敗
	*/
	@Override
	public boolean   UpdateControl
		( GameDefine.eControl a_eControl, float a_fPositionX, float a_fPositionY, float a_fPositionZ,
		GameDefine.eControl a_eSubControl, float a_fSubValueX, float a_fSubValueY, float a_fSubValueZ,
		int a_iTargetGroup, int a_iTargetID, int a_iTargetSubA, int a_iTargetSubB,
		String a_strTargetName, GameObject a_rkObject
		)
	{
		return( true );
	}




	/*
	* [内容] パケットの同期
	*
	* [引数] nothing
	*
	* [返値] true : 成功 false : 失敗
	*/
	@Override
	public boolean   UpdatePacket( GameDefine.ePacket a_ePacket )
	{
		return( true );
	}




}
