package com.quavaren.spiraltempest.stage.data;

import android.content.Context;

import com.quavaren.library.audio.Audio2DManager;
import com.quavaren.library.graphic3d.mesh.MeshManager;
import com.quavaren.library.graphic3d.shader.ShaderManager;
import com.quavaren.library.graphic3d.texture.TextureManager;
import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.library.graphic3d.type.Vec4;
import com.quavaren.spiraltempest.stage.StageDefine;

/*
	マスオブジェクトデータ
*/
abstract public class StageSceneMassData extends StageSceneObjectData {

	/*
	  変数
	 */
	protected float		m_fSizeWidth;				//幅
	protected float		m_fSizeHeight;				//高さ
	protected float		m_fCenterWidth;				//幅中心
	protected float		m_fCenterHeight;			//高さ中心

	/**
	 * Read as two Vec3 after the texture path, minimum first, then maximum.
	 */
	protected Vec3		m_vPositionOffsetMinimum;	//開始位置オフセット
	protected Vec3		m_vPositionOffsetMaximum;	//終了位置オフセット

	protected int		m_iDelayCountBegin;			//開始遅延カウンタ
	protected int		m_iDelayCountMaximum;		//最大遅延時間

	protected Vec4		m_vDiffuse;					//初期ディフューズ値
	/**
	 * An eINTERPOLATION_ value, or -1 when the tag matched none; it is also passed to
	 * LoadInterpolation with the begin and end colours.
	 */
	protected int		m_iDiffuseInterploationType;//ディフューズの補間
	protected float		m_fDiffuseInterpolationBegin;	//開始位置
	protected float		m_fDiffuseInterpolationSpeed;	//再生速度
	protected int		m_iDiffuseInterpolationCount;	//カウント
	protected Vec4		m_vDiffuseBegin;			//開始ディフューズ値
	protected Vec4		m_vDiffuseEnd;				//終了ディフューズ値

	protected Vec4		m_vTextureCoord;			//テクスチャ座標値
	protected Vec4		m_vTextureCoordVector;		//テクスチャ座標ベクトル
	protected String	m_strTexture;				//テクスチャファイル名
	protected String	m_strPath;					//テクスチャファイルパス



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
		//親
		InitializeSceneObject();

		//変数
		m_fSizeWidth				= 0.0f;				//幅
		m_fSizeHeight				= 0.0f;				//高さ
		m_fCenterWidth				= 0.0f;				//幅中心
		m_fCenterHeight				= 0.0f;				//高さ中心

		// Vectors and strings stay null until Load runs, so their getters return null before a
		// load.
		m_vPositionOffsetMinimum	= null;				//開始位置オフセット
		m_vPositionOffsetMaximum	= null;				//終了位置オフセット

		m_iDelayCountBegin			= 0;				//開始遅延カウンタ
		m_iDelayCountMaximum		= 0;

		m_vDiffuse					= null;				//初期ディフューズ値
		m_iDiffuseInterploationType	= 0;				//ディフューズの補間
		m_fDiffuseInterpolationBegin= 0;				//開始位置
		m_fDiffuseInterpolationSpeed= 0;				//再生速度
		m_iDiffuseInterpolationCount= 0;				//カウント
		m_vDiffuseBegin				= null;				//開始ディフューズ値
		m_vDiffuseEnd				= null;				//終了ディフューズ値

		m_vTextureCoord				= null;				//テクスチャ座標値
		m_vTextureCoordVector		= null;				//テクスチャ座標ベクトル
		m_strTexture				= null;				//テクスチャファイル名
		m_strPath					= null;				//テクスチャファイルパス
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
		//親
		TerminateSceneObject();

		//変数
		m_fSizeWidth				= 0.0f;				//幅
		m_fSizeHeight				= 0.0f;				//高さ
		m_fCenterWidth				= 0.0f;				//幅中心
		m_fCenterHeight				= 0.0f;				//高さ中心

		m_vPositionOffsetMinimum	= null;				//開始位置オフセット
		m_vPositionOffsetMaximum	= null;				//終了位置オフセット

		m_iDelayCountBegin			= 0;				//開始遅延カウンタ
		m_iDelayCountMaximum		= 0;

		m_vDiffuse					= null;				//初期ディフューズ値
		m_iDiffuseInterploationType	= 0;				//ディフューズの補間
		m_fDiffuseInterpolationBegin= 0;				//開始位置
		m_fDiffuseInterpolationSpeed= 0;				//再生速度
		m_iDiffuseInterpolationCount= 0;				//カウント
		m_vDiffuseBegin				= null;				//開始ディフューズ値
		m_vDiffuseEnd				= null;				//終了ディフューズ値

		m_vTextureCoord				= null;				//テクスチャ座標値
		m_vTextureCoordVector		= null;				//テクスチャ座標ベクトル
		m_strTexture				= null;				//テクスチャファイル名
		m_strPath					= null;				//テクスチャファイルパス
		return true;
	}



	//データ処理
	/**
		データを読み込む
		@param	p_strValue	読み込むデータ配列
		@param	p_iIndex	読み込み開始データ位置
		@param	p_kContext	コンテキスト
		@param	p_pkShaderManager	シェーダーマネージャー
		@param	p_pkMeshManager		メッシュマネージャー
		@param	p_pkTextureManager	テクスチャマネージャー
		@param	p_pkAudio2DManager	オーディオマネージャー
		@param	p_iAttribute		アトリビュート
		@return				次のデータ位置

		マスオブジェクト<br>
		ID<br>
		幅<br>
		高さ<br>
		幅中心<br>
		高さ中心<br>
		開始遅延カウント<br>
		最大遅延カウント<br>

		初期ディフューズカラーデータ<br>
		ディフューズ補正<br>
		ディフューズ開始<br>
		ディフューズスピード<br>
		ディフューズカウント<br>
		開始・終了ディフューズカラーデータ<br>

		テクスチャUV<br>
		{<br>
		  テクスチャU<br>
		  テクスチャV<br>
		  テクスチャW<br>
		  テクスチャH<br>
		}<br>
		テクスチャUVベクトル<br>
		{<br>
		  テクスチャU<br>
		  テクスチャV<br>
		  テクスチャW<br>
		  テクスチャH<br>
		}<br>
		テクスチャ名<br>
		テクスチャパス<br>

		開始位置オフセット<br>
		{<br>
		 開始位置オフセットx<br>
		 開始位置オフセットy<br>
		 開始位置オフセットz<br>
		}<br>
		終了位置オフセット<br>
		{<br>
		 終了位置オフセットx<br>
		 終了位置オフセットy<br>
		 終了位置オフセットz<br>
		}<br>
		トランスフォームデータ<br>
		トランスフォーム補間データ<br>
	*/
	@Override	public int Load( String					p_strValue[],
								 int					p_iIndex,
								 Context				p_kContext,
								 final ShaderManager	p_pkShaderManager,
								 final MeshManager		p_pkMeshManager,
								 final TextureManager	p_pkTextureManager,
								 final Audio2DManager	p_pkAudio2DManager,
								 int					p_iAttribute )
	{
		//アトリビュート
		m_iAttribute = p_iAttribute;

		//ID
		m_strId = p_strValue[ p_iIndex + 1 + 1 ];
		// The index rests on the last token consumed and each value sits two tokens on. Example:
		// from index 8 the ID is token 10, and the index becomes 10.
		p_iIndex += 1 + 1;

		//データ要素
		m_fSizeWidth		= Float.parseFloat( p_strValue[ p_iIndex + 1 + 1 ] );
		m_fSizeHeight		= Float.parseFloat( p_strValue[ p_iIndex + 1 + 1 + 1 ] );
		// Width and height sit side by side, so the index moves by 3 onto the height; the centre
		// and delay pairs follow the same rule.
		p_iIndex += 1 + 1 + 1;

		m_fCenterWidth		= Float.parseFloat( p_strValue[ p_iIndex + 1 + 1 ] );
		m_fCenterHeight		= Float.parseFloat( p_strValue[ p_iIndex + 1 + 1 + 1 ] );
		p_iIndex += 1 + 1 + 1;

		//開始遅延カウント
		m_iDelayCountBegin	 = Integer.parseInt( p_strValue[ p_iIndex +1 +1 ] );
		// Integer.parseInt throws NumberFormatException on text such as "1.5", and nothing in this
		// method catches it; Float.parseFloat does likewise for non-numeric text.
		m_iDelayCountMaximum = Integer.parseInt( p_strValue[ p_iIndex +1 +1 +1 ] );
		p_iIndex += 1 + 1 + 1;

		//ディフューズカラー
		p_iIndex = LoadDiffuse( p_strValue, p_iIndex );
		// Vector readers start at the exact index they are given, so the two-token skip is done
		// before each Vec4 or Vec3 load rather than inside it.
		p_iIndex += 1 + 1;

		//テクスチャ座標
		m_vTextureCoord = new Vec4();
		p_iIndex = m_vTextureCoord.Load( m_vTextureCoord, p_strValue, p_iIndex );
		p_iIndex += 1 + 1;

		//テクスチャ座標ベクトル
		m_vTextureCoordVector = new Vec4();
		p_iIndex = m_vTextureCoordVector.Load( m_vTextureCoordVector, p_strValue, p_iIndex );
		p_iIndex += 1 + 1;

		//テクスチャファイル名+パス
		m_strTexture = p_strValue[ p_iIndex ];
		// The name is read at the index itself, since the skip was already made above; the path is
		// two tokens on and the index then rests on it.
		m_strPath = p_strValue[ p_iIndex + 1 + 1 ];
		p_iIndex += 1 + 1;

		//位置オフセット
		m_vPositionOffsetMinimum = new Vec3();
		// This first offset adds its skip inside the call because the index still rests on the
		// texture path.
		p_iIndex = m_vPositionOffsetMinimum.Load( m_vPositionOffsetMinimum, p_strValue, p_iIndex + 1 + 1 );
		p_iIndex += 1 + 1;
		m_vPositionOffsetMaximum = new Vec3();
		p_iIndex = m_vPositionOffsetMaximum.Load( m_vPositionOffsetMaximum, p_strValue, p_iIndex );
		p_iIndex += 1 + 1;

		//トランスフォーム
		p_iIndex = LoadTransform( p_strValue, p_iIndex );
		// The transform interpolation data follows directly from the index the transform read
		// returns.
		p_iIndex = LoadTransformInterpolation( p_strValue, p_iIndex );

		return p_iIndex;
	}

	/**
		データを読み込む（ディフューズカラー）
		@param	p_strValue	読み込むデータ配列
		@param	p_iIndex	読み込み開始データ位置
		@return				次のデータ位置
	*/
	public int LoadDiffuse( String p_strValue[], int p_iIndex )
	{
		/**
		 初期ディフューズ色
		 ディフューズの補間
		 開始位置
		 再生速度
		 カウント
		 開始ディフューズ色
		 終了ディフューズ色
		*/

		//ディフューズカラー値
		p_iIndex += 1 + 1;
		m_vDiffuse = new Vec4();
		p_iIndex = m_vDiffuse.Load( m_vDiffuse, p_strValue, p_iIndex );
		p_iIndex += 1 + 1;

		//ディフューズカラーの補間
		m_iDiffuseInterploationType = StageDefine.TagInterpolationToId( p_strValue[ p_iIndex ] );
		// The type tag is at the index, then begin, speed and count in the next three tokens with
		// no skip between them.
		m_fDiffuseInterpolationBegin = Float.parseFloat( p_strValue[ p_iIndex + 1 ] );
		m_fDiffuseInterpolationSpeed = Float.parseFloat( p_strValue[ p_iIndex + 1 + 1 ] );
		m_iDiffuseInterpolationCount = Integer.parseInt( p_strValue[ p_iIndex + 1 + 1 + 1 ] );
		// Leaves the index on the count token for LoadInterpolation.
		p_iIndex += 1 + 1 + 1;

		//ディフューズ補正値
		m_vDiffuseBegin = new Vec4();
		m_vDiffuseEnd = new Vec4();
		p_iIndex = LoadInterpolation( m_vDiffuseBegin, m_vDiffuseEnd, m_iDiffuseInterploationType, p_strValue, p_iIndex );

		return p_iIndex;
	}



	//情報取得
	/**
		幅を取得する
		@return	幅
	*/
	public float GetSizeWidth() { return m_fSizeWidth; }
	/**
		高さを取得する
		@return	高さ
	*/
	public float GetSizeHeight() { return m_fSizeHeight; }

	/**
		中心マス位置幅を取得する
		@return	中心マス位置幅
	*/
	public float GetCenterWidth() { return m_fCenterWidth; }
	/**
		中心マス位置高さを取得する
		@return	中心マス位置高さ
	*/
	public float GetCenterHeight() { return m_fCenterHeight; }

	/**
	 開始遅延カウンタを取得する
	 @return	開始遅延カウンタ
	 */
	public int GetDelayCountBegin() { return m_iDelayCountBegin; }
	/**
	 最大遅延カウンタを取得する
	 @return	最大遅延カウンタ
	 */
	public int GetDelayCountMaximum() { return m_iDelayCountMaximum; }

	/**
		ディフューズカラーを取得する
		@return	ディフューズカラー
	*/
	public Vec4 GetDiffuse() { return m_vDiffuse; }
	/**
		ディフューズ補間種別を取得する
		@return	ディフューズ補間種別
	*/
	public int GetDiffuseInterpolationType() { return m_iDiffuseInterploationType; }
	/**
		ディフューズ補間の開始位置を返す
		@return	ディフューズ補間の開始位置
	*/
	public float GetDiffuseInterpolationBegin() { return m_fDiffuseInterpolationBegin; }
	/**
		ディフューズ補間の再生速度を返す
		@return	ディフューズ補間の再生速度
	*/
	public float GetDiffuseInterpolationSpeed() { return m_fDiffuseInterpolationSpeed; }
	/**
		ディフューズ補間のカウントを返す
		@return	ディフューズ補間のカウント
	*/
	public int GetDiffuseInterpolationCount() { return m_iDiffuseInterpolationCount; }
	/**
		ディフューズ開始値を取得する
		@return	ディフューズ開始値
	*/
	public Vec4 GetDiffuseBegin() { return m_vDiffuseBegin; }
	/**
		ディフューズ終了値を取得する
		@return	ディフューズ終了値
	*/
	public Vec4 GetDiffuseEnd() { return m_vDiffuseEnd; }

	/**
		テクスチャ座標値を取得する
		@return	テクスチャ座標値
	*/
	public Vec4 GetTextureCoord() { return m_vTextureCoord; }
	/**
		テクスチャ座標値ベクトルを取得する
		@return	テクスチャ座標値ベクトル
	*/
	public Vec4 GetTextureCoordVector() { return m_vTextureCoordVector; }
	/**
		テクスチャ名を取得する
		@return	テクスチャ名
	*/
	public String GetTextureFileName() { return m_strTexture; }
	/**
		テクスチャパスを取得する
		@return	テクスチャパス
	*/
	public String GetTextureFilePath() { return m_strPath; }

	/**
		開始位置オフセットベクトルを取得する
		@return	開始位置オフセットベクトル
	*/
	public Vec3 GetPositionOffsetMinimum() { return m_vPositionOffsetMinimum; }
	/**
		終了位置オフセットベクトルを取得する
		@return	終了位置オフセットベクトル
	*/
	public Vec3 GetPositionOffsetMaximum() { return m_vPositionOffsetMaximum; }

	@Override	public String GetDataName() {
		return null;
	}
}
