package com.quavaren.spiraltempest.stage.data;

import android.content.Context;

import com.quavaren.library.audio.Audio2DManager;
import com.quavaren.library.graphic3d.mesh.MeshManager;
import com.quavaren.library.graphic3d.shader.ShaderManager;
import com.quavaren.library.graphic3d.texture.TextureManager;
import com.quavaren.library.graphic3d.type.Vec4;
import com.quavaren.spiraltempest.stage.StageDefine;

/**
 * データ
 * 
 */
public abstract class StageSceneTrailData extends StageSceneObjectData
{
	//--List--//
	/* var */
	protected short m_iChainNumbers;
	protected float m_fWidth;
	protected float m_fLength;
	protected float m_fCenter;
	protected float m_fScaleSwingLength;
	protected float m_fScaleSwingSide;
	protected boolean m_bIsPointedHead;
	protected boolean m_bIsPointedTail;
	protected int m_iDelayCountBegin;
	protected int m_iDelayCountMaximum;
	protected Vec4 m_vDiffuse;
	protected int m_iDiffuseInterploationType;
	protected float m_fDiffuseInterpolationBegin;
	protected float m_fDiffuseInterpolationSpeed;
	protected int m_iDiffuseInterpolationCount;
	protected Vec4 m_vDiffuseBegin;
	protected Vec4 m_vDiffuseEnd;
	protected Vec4 m_vTextureCoord;
	protected Vec4 m_vTextureCoordVector;
	protected String m_strTexture;
	protected String m_strPath;
	//--List--//




	/**
	 * Name チェインNo 幅 長さ
	 * 中心 長さのスイング 太さのスイング 
	 * 頭をとがらせるか 尻をとがらせるか
	 * 見えるまでの時間 表示時間 
	 * ディフューズ 補間 補間時間 補間速度 補間量 初期ディフューズ
	 * 終端ディフューズ テクスチャ座標 テクスチャ座標ベクター テクスチャ名
	 * テクスチャのパス 
	 * Position スケール 移動
	 */

		/*
		 * [内容] 表示用頂点データの初期化
		 * 
		 * [引数] nothing
		 * 
		 * [返値] true : 成功 false : 失敗
		 */
		@Override
		public 	boolean	Initialize()
	{
		//--Bace--//
		//--基底--//
		InitializeSceneObject();


		//--Data--//
		//--実データ--//
		m_iChainNumbers           = 0;
		m_fWidth                  = 0.0f;
		m_fLength                 = 0.0f;
		m_fCenter                 = 0.0f;
		m_fScaleSwingLength       = 0.0f;
		m_fScaleSwingSide         = 0.0f;
		m_bIsPointedHead          = false;
		m_bIsPointedTail          = false;
		m_iDelayCountBegin        = 0;
		m_iDelayCountMaximum      = 0;
		// The vectors and strings stay null until Load runs, so their getters return null before
		// Load and after Terminate.
		m_vDiffuse                = null;
		m_iDiffuseInterploationType  = 0;
		m_fDiffuseInterpolationBegin = 0.0f;
		m_fDiffuseInterpolationSpeed = 0.0f;
		m_iDiffuseInterpolationCount = 0;
		m_vDiffuseBegin           = null;
		m_vDiffuseEnd             = null;
		m_vTextureCoord           = null;
		m_vTextureCoordVector     = null;
		m_strTexture              = null;
		m_strPath                 = null;


		//--Success--//
		//--成功--//
		return( true );
	}




	/**
	 * [内容] 表示用頂点データの終末化
	 * 
	 * [引数] nothing
	 * 
	 * [返値] true : 成功 false : 失敗
	 */
	@Override
	public boolean Terminate()
	{
		//--Bace--//
		//--基底--//
		TerminateSceneObject();


		//--Data--//
		//--実データ--//
		m_iChainNumbers           = 0;
		m_fWidth                  = 0.0f;
		m_fLength                 = 0.0f;
		m_fCenter                 = 0.0f;
		m_fScaleSwingLength       = 0.0f;
		m_fScaleSwingSide         = 0.0f;
		m_bIsPointedHead          = false;
		m_bIsPointedTail          = false;
		m_iDelayCountBegin        = 0;
		m_iDelayCountMaximum      = 0;
		m_vDiffuse                = null;
		m_iDiffuseInterploationType  = 0;
		m_fDiffuseInterpolationBegin = 0.0f;
		m_fDiffuseInterpolationSpeed = 0.0f;
		m_iDiffuseInterpolationCount = 0;
		m_vDiffuseBegin           = null;
		m_vDiffuseEnd             = null;
		m_vTextureCoord           = null;
		m_vTextureCoordVector     = null;
		m_strTexture              = null;
		m_strPath                 = null;


		//--Success--//
		//--成功--//
		return( true );
	}




	/**
	* @brief シーンロード
	* @details シーン情報をロードする
	*
	* @retval インデックス
	*/
	@Override
	public int Load
		(
		String    []a_strArgument ,
		int     a_iIndex ,
		Context    a_kContext ,
		ShaderManager a_kShaderManager ,
		MeshManager   a_kMeshManager ,
		TextureManager a_kTextureManager ,
		Audio2DManager a_kAudioManager ,
		int     a_iAttribute
		)
	{
		//--Set Attribute--//
		//--アトリビュートの設定--//
		m_iAttribute = a_iAttribute;


		//--Set Order--//
		//--オーダーの設定--//
		a_iIndex += 1;
		a_iIndex += 1;
		// Reads are positional, so this order must match the stage argument layout exactly; moving
		// or adding a field shifts every later read. Each value follows a one-token label, so the
		// two steps before each read pass the last consumed token and then the label.
		m_strId                  = a_strArgument[a_iIndex];
		a_iIndex += 1;
		a_iIndex += 1;
		// The chain count is a short, so text outside -32768..32767 or not an integer throws
		// NumberFormatException. The float and int reads below also throw on malformed text, and a
		// missing token throws ArrayIndexOutOfBoundsException.
		m_iChainNumbers          = Short.parseShort( a_strArgument[a_iIndex] );
		a_iIndex += 1;
		a_iIndex += 1;
		m_fWidth                 = Float.parseFloat( a_strArgument[a_iIndex] );
		a_iIndex += 1;
		a_iIndex += 1;
		m_fLength                = Float.parseFloat( a_strArgument[a_iIndex] );
		a_iIndex += 1;
		a_iIndex += 1;
		m_fCenter                = Float.parseFloat( a_strArgument[a_iIndex] );
		a_iIndex += 1;
		a_iIndex += 1;
		m_fScaleSwingLength      = Float.parseFloat( a_strArgument[a_iIndex] );
		a_iIndex += 1;
		a_iIndex += 1;
		m_fScaleSwingSide        = Float.parseFloat( a_strArgument[a_iIndex] );
		a_iIndex += 1;
		a_iIndex += 1;
		// Boolean.parseBoolean never throws. Anything but "true" (in any case) gives false, so a
		// misspelled flag quietly turns the point off.
		m_bIsPointedHead         = Boolean.parseBoolean( a_strArgument[a_iIndex] );
		a_iIndex += 1;
		a_iIndex += 1;
		m_bIsPointedTail         = Boolean.parseBoolean( a_strArgument[a_iIndex] );
		a_iIndex += 1;
		a_iIndex += 1;
		m_iDelayCountBegin       = Integer.parseInt( a_strArgument[a_iIndex] );
		// Only one step here, because the begin and maximum delay counts share one label and sit
		// in adjacent tokens.
		a_iIndex += 1;
		m_iDelayCountMaximum     = Integer.parseInt( a_strArgument[a_iIndex] );



		//--Diffuse--//
		//--ディフューズ--//
		a_iIndex = LoadDiffuse( a_strArgument, a_iIndex );


		// Indexes returned by LoadDiffuse and Vec4.Load are treated like a just-read value, so two
		// steps reach the next value.
		a_iIndex += 1;
		a_iIndex += 1;
		m_vTextureCoord          = new Vec4();
		a_iIndex = m_vTextureCoord.Load( m_vTextureCoord, a_strArgument, a_iIndex );


		a_iIndex += 1;
		a_iIndex += 1;
		m_vTextureCoordVector    = new Vec4();
		a_iIndex = m_vTextureCoordVector.Load( m_vTextureCoordVector, a_strArgument, a_iIndex );


		a_iIndex += 1;
		a_iIndex += 1;
		m_strTexture             = a_strArgument[a_iIndex];
		a_iIndex += 1;
		a_iIndex += 1;
		m_strPath                = a_strArgument[a_iIndex];




		//--Load Transform--//
		//--変形情報のロード--//
		a_iIndex += 1;
		a_iIndex += 1;
		a_iIndex = LoadTransform( a_strArgument, a_iIndex );


		//--Load Interpolation--//
		//--補間情報のロード--//
		a_iIndex = LoadTransformInterpolation( a_strArgument, a_iIndex );


		//--Success--//
		//--成功--//
		return( a_iIndex );
	}




	/**
	* @brief ディフューズロード
	* @details ディフューズ情報をロードする
	* 
	* @param [in] a_strArgument : 引数
	* @param [in] a_iIndex : インデックス
	*
	* @retval インデックス
	*/
	public int LoadDiffuse( String []a_strArgument, int a_iIndex )
	{
		//--Diffuse--//
		//--ディフューズ--//
		a_iIndex += 1;
		// Expects a_iIndex at the last consumed token; the diffuse vector follows one label.
		a_iIndex += 1;
		m_vDiffuse               = new Vec4();
		a_iIndex = m_vDiffuse.Load( m_vDiffuse, a_strArgument, a_iIndex );


		a_iIndex += 1;
		a_iIndex += 1;
		// After the type label come the type, begin, speed and count in four adjacent tokens, with
		// no labels between them.
		m_iDiffuseInterploationType = StageDefine.TagInterpolationToId( a_strArgument[a_iIndex] );
		a_iIndex                   += 1;
		m_fDiffuseInterpolationBegin = Float.parseFloat( a_strArgument[a_iIndex] );
		a_iIndex                    += 1;
		m_fDiffuseInterpolationSpeed = Float.parseFloat( a_strArgument[a_iIndex] );
		a_iIndex                    += 1;
		m_iDiffuseInterpolationCount = Integer.parseInt( a_strArgument[a_iIndex] );


		// Both vectors must exist before LoadInterpolation, which fills them according to the
		// interpolation type just read.
		m_vDiffuseBegin          = new Vec4();
		m_vDiffuseEnd            = new Vec4();
		a_iIndex                 = LoadInterpolation( m_vDiffuseBegin, m_vDiffuseEnd, m_iDiffuseInterploationType, a_strArgument, a_iIndex );


		//--Success--//
		//--成功--//
		return( a_iIndex );
	}
	
	
	
	
	/**
	* ピントオポイントフラグの取得
	* 
	* @param none
	* 
	* @retval true : 有効 false : 無効
	*/
	public boolean IsPointedHead(){ return( m_bIsPointedHead ); }
	public boolean IsPointedTail(){ return( m_bIsPointedTail ); }


	/**
	* チェインナンバーの取得
	* 
	* @param none
	* 
	* @retval チェインナンバー
	*/
	public short   GetChainNumbers(){ return( m_iChainNumbers ); }


	/**
	* 幅の取得
	* 
	* @param none
	* 
	* @retval 幅
	*/
	public float   GetWidth(){ return( m_fWidth ); }


	/**
	* レングスの取得
	* 
	* @param none
	* 
	* @retval レングス
	*/
	public float   GetLength(){ return( m_fLength ); }


	/**
	* センターの取得
	* 
	* @param none
	* 
	* @retval センター
	*/
	public float   GetCenter(){ return( m_fCenter ); }


	/**
	* スケールスイングレングスの取得
	* 
	* @param none
	* 
	* @retval スケールスイングレングス
	*/
	public float   GetScaleSwingLength(){ return( m_fScaleSwingLength ); }


	/**
	* スケールスイングサイドの取得
	* 
	* @param none
	* 
	* @retval スケールスイングサイド
	*/
	public float   GetScaleSwingSide(){ return( m_fScaleSwingSide ); }


	/**
	* ディレイカウントの取得
	* 
	* @param none
	* 
	* @retval ディレイカウント
	*/
	public int     GetDelayCountBegin(){ return( m_iDelayCountBegin ); }


	/**
	* ディレイカウントの取得
	* 
	* @param none
	* 
	* @retval ディレイカウント
	*/
	public int     GetDelayCountMaximum(){ return( m_iDelayCountMaximum ); }


	/**
	* ディフューズの取得
	* 
	* @param none
	* 
	* @retval ディフューズ
	*/
	public Vec4    GetDiffuse(){ return( m_vDiffuse ); }


	/**
	* ディフューズインターポレーションタイプの取得
	* 
	* @param none
	* 
	* @retval ディフューズインターポレーションタイプ
	*/
	public int     GetDiffuseInterpolationType(){ return( m_iDiffuseInterploationType ); }


	/**
	* ディフューズインターポレーション始点の取得
	* 
	* @param none
	* 
	* @retval ディフューズインターポレーション始点
	*/
	public float   GetDiffuseInterpolationBegin(){ return( m_fDiffuseInterpolationBegin ); }


	/**
	* ディフューズインターポレーション速度の取得
	* 
	* @param none
	* 
	* @retval ディフューズインターポレーション速度
	*/
	public float   GetDiffuseInterpolationSpeed(){ return( m_fDiffuseInterpolationSpeed ); }


	/**
	* ディフューズインターポレーションカウントの取得
	* 
	* @param none
	* 
	* @retval ディフューズインターポレーションカウント
	*/
	public int     GetDiffuseInterpolationCount(){ return( m_iDiffuseInterpolationCount ); }


	/**
	* 初期ディフューズの取得
	* 
	* @param none
	* 
	* @retval 初期ディフューズ
	*/
	public Vec4    GetDiffuseBegin(){ return( m_vDiffuseBegin ); }


	/**
	* 終端ディフューズの取得
	* 
	* @param none
	* 
	* @retval 終端ディフューズ
	*/
	public Vec4    GetDiffuseEnd(){ return( m_vDiffuseEnd ); }


	/**
	* テクスチャ座標の取得
	* 
	* @param none
	* 
	* @retval テクスチャ座標
	*/
	public Vec4    GetTextureCoord(){ return( m_vTextureCoord ); }


	/**
	* テクスチャ座標ベクターの取得
	* 
	* @param none
	* 
	* @retval テクスチャ座標ベクター
	*/
	public Vec4    GetTextureCoordVector(){ return( m_vTextureCoordVector ); }


	/**
	* テクスチャファイル名の取得
	* 
	* @param none
	* 
	* @retval テクスチャファイル名
	*/
	public String GetTextureFileName(){ return( m_strTexture ); }


	/**
	* テクスチャファイルパスの取得
	* 
	* @param none
	* 
	* @retval テクスチャファイルパス
	*/
	public String GetTextureFilePath(){ return( m_strPath ); }




	/**
	 * Trail data has no data name, so callers get null.
	 */
	@Override
	public	String  GetDataName(){ return( null ); }
}
