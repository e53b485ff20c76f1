package com.quavaren.spiraltempest.stage.object.board;

import com.quavaren.library.graphic3d.camera.Camera;
import com.quavaren.library.graphic3d.mesh.Mesh;
import com.quavaren.library.graphic3d.mesh.buffer.Index;
import com.quavaren.library.graphic3d.shader.Shader;
import com.quavaren.library.graphic3d.texture.Texture;
import com.quavaren.library.graphic3d.texture.TextureManager;
import com.quavaren.library.graphic3d.type.Mat44;
import com.quavaren.library.graphic3d.type.Vec4;
import com.quavaren.spiraltempest.common.GameDefine;
import com.quavaren.spiraltempest.common.GameObject;
import com.quavaren.spiraltempest.common.GameTransformObject;

/**
 * Base for textured boards. Initialize sets defaults, a subclass's Create fills in the shader,
 * mesh and texture, Update builds the matrices and Draw uploads them.
 */
public abstract class Board extends GameTransformObject
{
	//--List--//
	/* var */
	protected Mesh                          m_kMesh                 ;
	protected Shader                        m_kShader               ;
	protected Vec4                          m_vDiffuse              ;
	protected Texture                       m_kTexture              ;
	protected Vec4                          m_vTextureCoord         ;
	protected Vec4                          m_vTextureCoordVector   ;
	protected Mat44                         m_mWorldView            ;
	protected Mat44                         m_mWorldViewProjection  ;
	protected float                         m_fCount                ;
	//--List--//




	/*
	* [内容] スタージ用描画オブジェクトの初期化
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
		m_kTexture               = null;


		//--Val--//
		//--変数--//
		m_vDiffuse               = new Vec4();
		m_vDiffuse.Set( 1.0f, 1.0f, 1.0f, 1.0f );
		m_vTextureCoord          = new Vec4();
		// Default coordinates. UpdateTextureCoord wraps z and w and never wraps x and y.
		m_vTextureCoord.Set(    1.0f, 1.0f, 0.0f, 0.0f );
		m_vTextureCoordVector    = new Vec4();
		// A zero vector means the texture coordinates stay put until a scroll vector is set.
		m_vTextureCoordVector.Set( 0.0f, 0.0f, 0.0f, 0.0f );
		m_mWorldView             = new Mat44();
		m_mWorldView.Identity();
		m_mWorldViewProjection   = new Mat44();
		m_mWorldViewProjection.Identity();
		m_fCount  = 0;



		//--OnInitialize--//
		//--初期化時の操作--//
		if( !OnInitialize() ){ return( false ); }


		//--Success--//
		//--成功--//
		return ( true );
	}




	/*
	* [内容] スタージ用描画オブジェクトを破棄
	*
	* [引数] nothing
	*
	* [返値] true : 成功 false : 失敗
	*/
	@Override
	public boolean   Terminate()
	{
		//--OnTerminate--//
		//--終了時の操作--//
		if( !OnTerminate() ){ return( false ); }


		//--Base--//
		//--基底--//
		TerminateTransform();


		//--Instance--//
		//--参照クラス--//
		m_kShader           = null;
		m_vDiffuse          = null;


		//--Mesh--//
		//--メッシュ--//
		if( m_kMesh != null )
		{
			// The mesh can be null when Create returned false before or at the mesh step.
			m_kMesh.DecreaseReference();
			m_kMesh = null;
		}


		//--Texture--//
		//--テクスチャ--//
		if( m_kTexture != null )
		{
			// The texture can be null when Create returned false before or at the texture step.
			m_kTexture.DecreaseReference();
			m_kTexture = null;
		}


		//--Val--//
		//--変数--//
		m_vTextureCoord       = null;
		m_vTextureCoordVector = null;
		m_mWorldView  = null;
		m_mWorldViewProjection  = null;
		m_fCount = 0;


		//--Success--//
		//--成功--//
		return( true );
	}




	/**
	* @brief テクスチャ生成
	* @details テクスチャを生成する
	*
	* @param [in] a_rkTextureManager : テクスチャマネージャ
	* @param [in] a_strTextureFileName : テクスチャファイル名
	* @param [in] a_strFullPath : フルパス
	*
	* @retval テクスチャ
	*/
	protected Texture CreateTexture
		(
		TextureManager    a_rkTextureManager ,
		String            a_strTextureFileName ,
		String            a_strFullPath
		)
	{
		//--This create--//
		//--独自に生成--//
		return( AddTexture( a_rkTextureManager, a_strTextureFileName, a_strFullPath ) );
	}




	/**
	* @brief テクスチャ追加
	* @details テクスチャをマネージャに追加する
	*
	* @param [in] a_rkTextureManager : テクスチャマネージャ
	* @param [in] a_strTextureFileName : テクスチャファイル名
	* @param [in] a_strFullPath : フルパス
	*
	* @retval テクスチャ
	*/
	private Texture AddTexture
		(
		TextureManager    a_rkTextureManager ,
		String            a_strTextureFileName ,
		String            a_strFullPath
		)
	{
		//--Val--//
		//--変数--//
		Texture kTexture;


		//--Add--//
		//--追加--//
		kTexture = a_rkTextureManager.Add
		(
		Texture.eTexture.eTEXTURE_2D ,
		a_strTextureFileName  ,
		a_strFullPath
		);
		// A null from the manager is passed on, and Create treats it as failure.
		if( kTexture == null )
		{
			//--Error--//
			//--エラー--//
			return( null );
		}


		//--Success--//
		//--成功--//
		return( kTexture );
	}
	
	
	


	/*
	* [内容] ボードの更新
	*
	* [引数] nothing
	*
	* [返値] true : 成功 false : 失敗
	*/
	@Override
	public boolean   Update()
	{
		//--OnUpdate--//
		//--更新時の操作--//
		if( !OnUpdate() ){ return(false); }


		//--Val--//
		//--変数--//
		Camera kCamera;
		Mat44         mWorld;


		//--Get--//
		//--取得--//
		kCamera = GetCamera();
		// This runs after OnUpdate, so this frame's subclass changes are included. It needs the
		// camera set by Create.
		mWorld  = GetWorld();


		//--Bind--//
		//--バインド--//
		m_mWorldView.Multiply( kCamera.GetView(), mWorld );
		// Draw uploads only this world-view-projection matrix.
		m_mWorldViewProjection.Multiply( kCamera.GetViewProjection(), mWorld );


		//--Success--//
		//--成功--//
		return( true );
	}




	/*
	* @brief テクスチャ座標更新
	* @details テクスチャ座標を座標ベクターを元に動かす
	*
	* @param [in out] a_vTargetWrite : ターゲットのテクスチャ座標の変数
	* @param [in] a_vTargetRead : ターゲットのテクスチャ座標
	* @param [in] a_vVector : テクスチャ座標ベクター
	*
	* @retval none
	*/
	protected void UpdateTextureCoord
		(
		Vec4      a_vTargetWrite,
		Vec4      a_vTargetRead,
		Vec4      a_vVector
		)
	{
		//--Val--//
		//--変数--//
		float       fCoordX;
		float       fCoordY;
		float       fCoordZ;
		float       fCoordW;
		float       fVectorX;
		float       fVectorY;
		float       fVectorZ;
		float       fVectorW;
		float       fSx;
		float       fSy;
		float       fSz;
		float       fSw;


		//--Get Value--//
		//--座標を取得--//
		fCoordX = a_vTargetRead.GetX();
		// All components are read before anything is written, so the same Vec4 can be both read
		// and write target, as the subclasses pass it.
		fCoordY = a_vTargetRead.GetY();
		fCoordZ = a_vTargetRead.GetZ();
		fCoordW = a_vTargetRead.GetW();
		fVectorX = a_vVector.GetX();
		fVectorY = a_vVector.GetY();
		fVectorZ = a_vVector.GetZ();
		fVectorW = a_vVector.GetW();


		//--Update Value--//
		//--座標を更新--//
		fSx = fCoordX + fVectorX;
		fSy = fCoordY + fVectorY;
		fSz = fCoordZ + fVectorZ;
		// z and w wrap by one unit, e.g. 0.9 + 0.3 = 1.2 becomes 0.2. Only one unit is removed per
		// call, so a step above 1 can leave the value outside -1..1, and exactly 1.0 or -1.0 is
		// kept. x and y accumulate without wrapping.
		if( 1.0f < fSz )
		{
			fSz -= 1.0f;
		}
		else if( -1.0f > fSz )
		{
			fSz += 1.0f;
		}
		fSw = fCoordW + fVectorW;
		if( 1.0f < fSw )
		{
			fSw -= 1.0f;
		}
		else if( -1.0f > fSw )
		{
			fSw += 1.0f;
		}


		//--Write Value--//
		//--座標を書き込み--//
		a_vTargetWrite.Set( fSx, fSy, fSz, fSw );
	}




	/*
	* [内容] ボードの描画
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
		m_kShader.UploadMaterialTextureCoord( 0, m_vTextureCoord );
		m_kShader.UploadMaterialTexture     (
				0,
				m_kTexture.GetTextureId() );

		//--Draw--//
		//--描画--//
		Index kIndex;

		// Only index buffer 0 of the mesh is drawn, with the texture bound on unit 0.
		kIndex = m_kMesh.GetIndex( 0 );
		m_kShader.DrawIndex( kIndex.GetBuffer(), kIndex.GetBufferNumbers() );

		//--Success--//
		//--成功--//
		return( true );
	}




	/*
	* @brief 初期化
	* @details 継承先の初期化
	*
	* @param none
	*
	* @retval true:成功 false:失敗
	*/
	protected abstract boolean   OnInitialize();


	/*
	* @brief 終了
	* @details 継承先の終了
	*
	* @param none
	*
	* @retval true:成功 false:失敗
	*/
	protected abstract boolean   OnTerminate();


	/*
	* @brief 更新
	* @details 継承先の更新
	*
	* @param none
	*
	* @retval true:成功 false:失敗
	*/
	protected abstract boolean   OnUpdate();




	/**
	* ディフューズの設定
	* 
	* @param [in] a_rkDiffuse : ディフューズ
	* 
	* @retval none
	*/
	public	void     SetDiffuse(   Vec4           a_rkDiffuse      ){ m_vDiffuse.Set( a_rkDiffuse ); }
	public	void     SetDiffuse(   float fr, float fg, float fb, float fa ){ m_vDiffuse.Set( fr, fg, fb, fa ); }




	/**
	* テクスチャ座標ベクターの設定
	* 
	* @param [in] a_rkTextureCoordVector : テクスチャ座標ベクター
	* 
	* @retval none
	*/
	public	void     SetTextureCoordVector(   Vec4         a_rkTextureCoordVector  ){  m_vTextureCoordVector.Set( a_rkTextureCoordVector ); }
	public	void     SetTextureCoordVector(   float fx, float fy, float fz, float fw ){  m_vTextureCoordVector.Set( fx, fy, fz, fw ); }




	/**
	* カウントの設定
	* 
	* @param [in] フレームカウント
	* 
	* @retval none
	*/
	public void    SetCount( float a_fCount ){ m_fCount = a_fCount; }




	/**
	* ディフューズの取得
	* 
	* @param 
	* 
	* @retval ディフューズ
	*/
	public	Vec4     GetDiffuse()  { return( m_vDiffuse ); }




	/**
	* フレームカウントの取得
	* 
	* @param none
	* 
	* @retval : フレームカウント
	*/
	public	float    GetCount()    { return( m_fCount  ); }




	/*
	* [内容] コントロールの同期
	*
	* [引数] a_eControl    : コントロール
	* [引数] a_fPositionX  : 位置情報X
	* [引数] a_fPositionY  : 位置情報Y
	* [引数] a_fPositionZ  : 位置情報Z
	* [引数] a_eSubControl : サブコントロール
	* [引数] a_fSubValueX  : サブコントロール値X
	* [引数] a_fSubValueY  : サブコントロール値Y
	* [引数] a_fSubValueZ  : サブコントロール値Z
	* [引数] a_iTargetGroup : グループID
	* [引数] a_iTargetID   : ID
	* [引数] a_rkObject    : 自身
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
		// Boards ignore control and packet messages and always report success.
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
