package com.quavaren.spiraltempest.stage.data;

import android.content.Context;

import com.quavaren.library.audio.Audio2DManager;
import com.quavaren.library.decryption.Decryption;
import com.quavaren.library.graphic3d.mesh.MeshManager;
import com.quavaren.library.graphic3d.shader.ShaderManager;
import com.quavaren.library.graphic3d.texture.TextureManager;
import com.quavaren.library.particle.ParticleManager;
import com.quavaren.library.utilities.UtilRandom;
import com.quavaren.spiraltempest.common.GameObjectData;
import com.quavaren.spiraltempest.stage.StageDefine;
import com.quavaren.spiraltempest.stage.object.sky.data.SkyData;

import java.io.IOException;
import java.io.InputStream;

/**
 ステージデータ
 */
public class StageData extends GameObjectData {


	/*
	  変数
	 */
	public Context					m_kContext = null;				//コンテキスト
	/**
	 * Looked up as a resource named "bin_" plus this name in the application's own package.
	 */
	public String					m_strFileName = "";				//読み込むファイル名
	/**
	 * Passed to getIdentifier as the resource type, not used as a directory.
	 */
	public String					m_strFilePath = "";				//読み込むファイルパス

	public ShaderManager			m_kShaderManager = null;		//シェーダーマネージャー
	public MeshManager				m_kMeshManager = null;			//メッシュ加工マネージャー
	public TextureManager			m_kTextureManager = null;		//テクスチャーマネージャー
	public ParticleManager			m_kParticleManager = null;		//パーティクルマネージャー
	public Audio2DManager			m_kAudio2DManager = null;		//オーディオ管理
	public UtilRandom				m_kRandom = null;				//乱数ユーティリティ

	protected SkyData				m_kSkyData = null;				//空データ

	/**
	 * Each count is read from the file before its array is made; with a count of 0 the array stays
	 * null, and Terminate loops on the count, not the array length.
	 */
	protected int					m_iSceneObjectNumbers = 0;		//シーンオブジェクトデータ数
	protected StageSceneObjectData	m_akObject[] = null;			//シーンオブジェクトデータ

	protected int					m_iScenePhaseNumbers = 0;		//シーンフェーズ数
	protected StageScenePhaseData	m_akPhase[] = null;				//シーンフェーズデータ



	/*
	  基本処理
	 */
	/**
	 初期化
	 @return
	 成功		trueが帰る
	 失敗		falseが帰る
	 */
	@Override	public boolean Initialize()
	{
		//変数
		m_kContext					= null;
		m_strFileName				= "";
		m_strFilePath				= "";

		//マネージャー
		m_kShaderManager			= null;
		m_kMeshManager				= null;
		m_kTextureManager			= null;
		m_kParticleManager			= null;
		m_kAudio2DManager			= null;
		m_kRandom					= null;

		//データ
		m_kSkyData					= null;
		m_iSceneObjectNumbers		= 0;
		m_akObject					= null;
		m_iScenePhaseNumbers		= 0;
		m_akPhase					= null;

		return true;
	}
	/**
	 解放
	 @return
	 成功		trueが帰る
	 失敗		falseが帰る
	 */
	@Override	public boolean Terminate()
	{
		// Phases are released first, then scene objects, then the sky; a false from any one
		// returns at once and leaves the rest as they are.
		int i;//カウンタ

		//変数
		m_kContext				= null;	//コンテキスト
		m_strFileName			= null;
		m_strFilePath			= null;

		//マネージャー
		m_kShaderManager		= null;	//シェーダーマネージャー
		m_kMeshManager			= null;	//メッシュ加工マネージャー
		m_kTextureManager		= null;	//テクスチャーマネージャー
		m_kParticleManager		= null;	//パーティクル管理
		m_kAudio2DManager		= null;	//オーディオ管理
		m_kRandom				= null;	//乱数ユーティリティ

		//フェーズデータ
		if( m_akPhase != null )
		{
			//ポインタ配列
			for( i = 0 ; i < m_iScenePhaseNumbers ; ++i )
			{
				//終了
				if( m_akPhase[ i ] != null && m_akPhase[ i ].Terminate() == false )return false;
				m_akPhase[ i ] = null;
			}
			m_akPhase = null;
		}

		//シーンオブジェクトデータ
		if( m_akObject != null )
		{
			//ポインタ配列
			for( i = 0 ; i < m_iSceneObjectNumbers ; ++i )
			{
				//終了
				if( m_akObject[ i ] != null && m_akObject[ i ].Terminate() == false )return false;
				m_akObject[ i ] = null;
			}
			m_akObject = null;
		}

		//空データ
		if( m_kSkyData != null )
		{
			//終了
			if( m_kSkyData.Terminate() == false )return false;
			m_kSkyData = null;
		}

		return true;
	}



	/*
	  データ処理
	*/
	/**
	 データを読み込む
	 @param	p_kContext		コンテキスト
	 @param	p_strFileName	ファイル名
	 @param	p_strFilePath	ファイルパス
	 @param	p_pkShaderManager	シェーダーマネージャー
	 @param	p_pkMeshManager		メッシュマネージャー
	 @param	p_pkTextureManager	テクスチャーマネージャー
	 @param	p_pkParticleManager	パーティクルマネージャー
	 @param	p_pkAudio2DManager	オーディオマネージャー
	 @param	p_pkRandom			乱数クラス
	 @return					成功	true

	 空データ<br>
	 シーンオブジェクトデータ数<br>
	 {
	   シーンオブジェクトデータ<br>
	 }<br>
	 シーンフェーズデータ数<br>
	 {
	   シーンフェーズデータ<br>
	 }<br>
	 */
	public boolean Load( Context				p_kContext,
						 String					p_strFileName,
						 String					p_strFilePath,
						 final ShaderManager	p_pkShaderManager,
						 final MeshManager		p_pkMeshManager,
						 final TextureManager	p_pkTextureManager,
						 final ParticleManager	p_pkParticleManager,
						 final Audio2DManager	p_pkAudio2DManager,
						 final UtilRandom		p_pkRandom )
	{
		int				l_iResID;		//リソースID
		InputStream		l_kData = null;	//ファイルストリーム
		int				l_iSize;		//データサイズ
		byte			l_abyBuffer[];	//バッファ
		String			l_strData;		//復号データ

		//変数
		m_kContext				= p_kContext;
		m_strFileName			= p_strFileName;
		m_strFilePath			= p_strFilePath;

		//マネージャー
		m_kShaderManager		= p_pkShaderManager;
		m_kMeshManager			= p_pkMeshManager;
		m_kTextureManager		= p_pkTextureManager;
		m_kParticleManager		= p_pkParticleManager;
		m_kAudio2DManager		= p_pkAudio2DManager;
		m_kRandom				= p_pkRandom;

		//データ呼び出し
		l_iResID = p_kContext.getResources().getIdentifier("bin_" + p_strFileName, p_strFilePath, p_kContext.getPackageName());

		//ファイルを開く
		try
		{

			//ファイルを読み込み
			l_kData			= p_kContext.getResources().openRawResource( l_iResID );
			// A missing resource gives id 0, and the open above then throws
			// Resources.NotFoundException, which is not an IOException.
			l_iSize			= l_kData.available();
			l_abyBuffer		= new byte[ l_iSize ];

			//読み込み
			if( l_kData.read(l_abyBuffer) != -1 )
			{
				//閉じる
				l_kData.close();

				//区切って読み直し
				l_strData = Decryption.DecryptionDataBINFormat( "xw#r&e%^$y^", "Ff@#%$iuWic", "%tifh*drt%$", "sdxrt%kjful", l_abyBuffer );
				// The split pattern is a regex, so the bar is escaped; a bare "|" would split
				// between every character. Trailing empty tokens are dropped.
				if( LoadStage( l_strData.split("\\|") ) == false )	return false;
			}

		}//try
		catch( IOException e )
		{
			return false;
		}//catch
		finally
		{
			if( l_kData != null )
			{
				try
				{
					l_kData.close();
				}
				catch( IOException e )
				{
				}
			}
		}//finally

		return true;
	}

	/**
	 データの読み込み
	 @param	p_strValue		読み込むデータ
	 @return				成功	true
	 */
	protected boolean LoadStage( String p_strValue[] )
	{
		// Every reader keeps the index on the last token it consumed, and reads its next value two
		// tokens on, skipping the token between.
		int i = 0;//カウンタ

		/**
		 * 空データ
		 * シーンオブジェクトデータ
		 * シーンフェーズデータ
		 */
		//データ
		i = LoadSky( p_strValue, i );
		if( (-1) == i )return false;
		// Each reader starts where the previous one stopped, so sky, object list and phase list
		// must come in this order.
		i = LoadSceneObjectList( p_strValue, i );
		if( (-1) == i )return false;
		i = LoadScenePhaseList( p_strValue, i );
		if( (-1) == i )return false;
		return true;
	}

	/**
	 空データの読み込み
	 @param	p_strValue		読み込むデータ
	 @param	p_iIndex		現在のデータ位置
	 @return				カウンタ
	 */
	protected int LoadSky( String p_strValue[], int p_iIndex )
	{
		int					j = p_iIndex;	//データ位置
		String				l_strFilePath;	//ファイルパス
		String				l_strFileName;	//ファイル名

		//空データ初期化
		l_strFilePath = p_strValue[ j + 1 ];
		// From index 0 the path is token 1 and the file name token 3; tokens 0 and 2 are skipped
		// and 3 is returned.
		l_strFileName = p_strValue[ j + 1 + 1 + 1 ];

		//空データ初期化
		m_kSkyData = new SkyData();
		if( m_kSkyData.Initialize() == false )									return (-1);
		if( m_kSkyData.Load( m_kContext, l_strFileName, l_strFilePath, m_kShaderManager, m_kMeshManager, m_kTextureManager ) == false ) return (-1);

		//空データ
		j += 1 + 1 + 1;
		return j;
	}

	/**
	 シーンオブジェクトデータリストの読み込み
	 @param	p_strValue		読み込むデータ
	 @param	p_iIndex		現在のデータ位置
	 @return				カウンタ
	 */
	protected int LoadSceneObjectList( String p_strValue[], int p_iIndex )
	{
		int i,j = p_iIndex;//カウンタ

		//シーンオブジェクトデータ数
		m_iSceneObjectNumbers = Integer.parseInt( p_strValue[ j + 1 + 1 ] );
		// Example: after the sky returns 3, the count is token 5 and the first object reads on
		// from 5.
		j += 1 + 1;
		if( m_iSceneObjectNumbers != 0 )
		{
			//データ初期化
			m_akObject = new StageSceneObjectData[ m_iSceneObjectNumbers ];//配列初期化

			//シーンオブジェクトデータ配列の数分読み込み
			for( i = 0 ; i < m_iSceneObjectNumbers ; ++i )
			{
				//読み込み
				j = LoadSceneObject( i, p_strValue, j );
				// -1 from any object ends the list and is passed up as the result.
				if( (-1) == j )return (-1);
			}
		}
		return j;
	}

	/**
	 シーンオブジェクトデータの読み込み
	 @param	p_iIndexSceneObject	現在の読み込むシーンオブジェクトデータ
	 @param	p_strValue			読み込むデータ
	 @param	p_iIndex			現在のデータ位置
	 @return					カウンタ
	 */
	protected int LoadSceneObject( int p_iIndexSceneObject, String p_strValue[], int p_iIndex )
	{
		int j = p_iIndex;//カウンタ

		int l_iType;		//種別
		int l_iAttribute;	//アトリビュート

		//種別
		l_iType			= StageDefine.TagTypeToId( p_strValue[ j + 1 + 1 ] );
		// Type and attribute are adjacent, at j+2 and j+3; the index then rests on the attribute.
		l_iAttribute	= StageDefine.TagAttributeToId( p_strValue[ j + 1 + 1 + 1 ] );
		j += 1 + 1 + 1;
		// A type with no case, eTYPE_UNKNOWN or -1 for an unknown tag, stores nothing: the slot
		// stays null and the index stays on the attribute.
		switch( l_iType )
		{
			//Quad Add
			case StageDefine.eTYPE_QUAD_ADD :
			{
				//Quadオブジェクト加工データ格納
				StageSceneQuadAddData l_pkData = new StageSceneQuadAddData();

				//データ初期化
				if( l_pkData.Initialize() == false )return (-1);
				// The object is stored even when its Load returns -1; the list loop then stops on
				// that value.
				j = l_pkData.Load( p_strValue, j,
								   m_kContext,
								   m_kShaderManager,
								   m_kMeshManager,
								   m_kTextureManager,
								   m_kAudio2DManager,
								   l_iAttribute );

				//データ代入
				m_akObject[ p_iIndexSceneObject ] = l_pkData;
				break;
			}
			//Quad Multiply
			case StageDefine.eTYPE_QUAD_MULTIPLY :
			{
				StageSceneQuadMultiplyData l_pkData = new StageSceneQuadMultiplyData();

				if( l_pkData.Initialize() == false )return (-1);
				j = l_pkData.Load( p_strValue, j,
								   m_kContext,
								   m_kShaderManager,
								   m_kMeshManager,
								   m_kTextureManager,
								   m_kAudio2DManager,
								   l_iAttribute );

				//データ代入
				m_akObject[ p_iIndexSceneObject ] = l_pkData;
				break;
			}
			//Trail Add
			case StageDefine.eTYPE_TRAIL_ADD :
			{
				StageSceneTrailAddData l_pkData = new StageSceneTrailAddData();

				if( l_pkData.Initialize() == false )return (-1);
				j = l_pkData.Load( p_strValue, j,
								   m_kContext,
								   m_kShaderManager,
								   m_kMeshManager,
								   m_kTextureManager,
								   m_kAudio2DManager,
								   l_iAttribute );

				//データ代入
				m_akObject[ p_iIndexSceneObject ] = l_pkData;
				break;
			}
			//Trail Multiply
			case StageDefine.eTYPE_TRAIL_MULTIPLY :
			{
				StageSceneTrailMultiplyData l_pkData = new StageSceneTrailMultiplyData();

				if( l_pkData.Initialize() == false )return (-1);
				j = l_pkData.Load( p_strValue, j,
								   m_kContext,
								   m_kShaderManager,
								   m_kMeshManager,
								   m_kTextureManager,
								   m_kAudio2DManager,
								   l_iAttribute );

				//データ代入
				m_akObject[ p_iIndexSceneObject ] = l_pkData;
				break;
			}
			//Mass Add
			case StageDefine.eTYPE_MASS_ADD :
			{
				StageSceneMassAddData l_pkData = new StageSceneMassAddData();

				if( l_pkData.Initialize() == false )return (-1);
				j = l_pkData.Load( p_strValue, j,
								   m_kContext,
								   m_kShaderManager,
								   m_kMeshManager,
								   m_kTextureManager,
								   m_kAudio2DManager,
								   l_iAttribute );

				//データ代入
				m_akObject[ p_iIndexSceneObject ] = l_pkData;
				break;
			}
			//Mass Multiply
			case StageDefine.eTYPE_MASS_MULTIPLY :
			{
				StageSceneMassMultiplyData l_pkData = new StageSceneMassMultiplyData();

				if( l_pkData.Initialize() == false )return (-1);
				j = l_pkData.Load( p_strValue, j,
								   m_kContext,
								   m_kShaderManager,
								   m_kMeshManager,
								   m_kTextureManager,
								   m_kAudio2DManager,
								   l_iAttribute );

				//データ代入
				m_akObject[ p_iIndexSceneObject ] = l_pkData;
				break;
			}
			//Model3D
			case StageDefine.eTYPE_MODEL3D :
			{
				StageSceneModel3DData l_pkData = new StageSceneModel3DData();

				if( l_pkData.Initialize() == false )return (-1);
				j = l_pkData.Load( p_strValue, j,
								   m_kContext,
								   m_kShaderManager,
								   m_kMeshManager,
								   m_kTextureManager,
								   m_kAudio2DManager,
								   l_iAttribute );

				//データ代入
				m_akObject[ p_iIndexSceneObject ] = l_pkData;
				break;
			}
		}

		return j;
	}

	/**
	 シーンフェイズデータリストの読み込み
	 @param	p_strValue		読み込むデータ
	 @param	p_iIndex		現在のデータ位置
	 @return				カウンタ
	 */
	protected int LoadScenePhaseList( String p_strValue[], int p_iIndex )
	{
		int i,j = p_iIndex;//カウンタ

		//シーンフェイズデータ数
		m_iScenePhaseNumbers = Integer.parseInt( p_strValue[ j + 1 + 1 ] );
		// Same layout as the object list: the count sits two tokens past the index, and each phase
		// reads on from there.
		j += 1 + 1;
		if( m_iScenePhaseNumbers != 0 )
		{
			//データ初期化
			m_akPhase = new StageScenePhaseData[ m_iScenePhaseNumbers ];//配列初期化

			//シーンフェイズデータ配列の数分読み込み
			for( i = 0 ; i < m_iScenePhaseNumbers ; ++i )
			{
				//読み込み
				j = LoadScenePhase( i, p_strValue, j );
				if( (-1) == j )return (-1);
			}
		}
		return j;
	}

	/**
	 シーンフェイズデータの読み込み
	 @param	p_iIndexScenePhase	現在の読み込むシーンフェイズデータ
	 @param	p_strValue			読み込むデータ
	 @param	p_iIndex			現在のデータ位置
	 @return					カウンタ
	 */
	protected int LoadScenePhase( int p_iIndexScenePhase, String p_strValue[], int p_iIndex )
	{
		int l_iRet;//リターン値

		//シーンフェイズの読み込み開始
		StageScenePhaseData l_pkData = new StageScenePhaseData();
		if( l_pkData.Initialize() == false )return (-1);
		// The phase is stored whatever its Load returns, -1 included.
		l_iRet = l_pkData.Load( p_strValue, p_iIndex );

		//データ代入
		m_akPhase[ p_iIndexScenePhase ] = l_pkData;

		return l_iRet;
	}



	/*
	  情報取得
	 */
	/**
	 空データ情報取得
	 @return	空データ情報
	 */
	public SkyData GetSkyData() { return m_kSkyData; }

	/**
	 シーンオブジェクトデータ数
	 @return	データ数
	 */
	public int GetSceneObjectNumbers() { return m_iSceneObjectNumbers; }
	/**
	 シーンオブジェクトデータを返す
	 @param	p_iIndex				配列番号
	 @return	シーンオブジェクトデータ
	 */
	public StageSceneObjectData GetSceneObject( int p_iIndex ) { return m_akObject[ p_iIndex ]; }

	/**
	 シーンフェーズデータ数
	 @return	データ数
	 */
	public int GetScenePhaseNumbers() { return m_iScenePhaseNumbers; }
	/**
	 シーンフェーズデータを返す
	 @param	p_iIndex				配列番号
	 @return	シーンフェーズデータ
	 */
	public StageScenePhaseData GetScenePhase( int p_iIndex ) { return m_akPhase[ p_iIndex ]; }

	@Override	public String GetDataName() {
		return null;
	}
}
