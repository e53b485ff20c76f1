package com.quavaren.spiraltempest.stage.data;

import android.content.Context;

import com.quavaren.library.audio.Audio2DManager;
import com.quavaren.library.graphic3d.mesh.MeshManager;
import com.quavaren.library.graphic3d.shader.ShaderManager;
import com.quavaren.library.graphic3d.texture.TextureManager;
import com.quavaren.spiraltempest.props.node.data.PropsNodeData;
import com.quavaren.spiraltempest.stage.StageDefine;

/**
 モデルオブジェクトデータ
 */
public class StageSceneModel3DData extends StageSceneObjectData {


	/*
	  変数
	 */
	protected PropsNodeData	m_kData;	//モデル情報



	/*
	  基本処理
	 */
	/**
	  初期化
	  @return
		成功	trueが帰る
		失敗	falseが帰る
	*/
	@Override	public boolean Initialize()
	{
		//親
		InitializeSceneObject();

		//初期化
		m_kData		= null;		//モデル情報

		return true;
	}
	/**
	  解放
	  @return
		成功	trueが帰る
		失敗	falseが帰る
	*/
	@Override	public boolean Terminate()
	{
		//親
		TerminateSceneObject();

		//変数
		if( m_kData != null )
		{
			// A false here returns at once and leaves m_kData set.
			if( m_kData.Terminate() == false )return false;
			m_kData = null;
		}

		return true;
	}



	/*
		データ処理
	*/
	/**
		データを読み込む
		@param	p_strValue		読み込むデータ
		@param	p_iIndex		読み込み開始データ位置
		@param	p_kContext		コンテキスト
		@param	p_pkShaderManager	シェーダーマネージャー
		@param	p_pkMeshManager		メッシュマネージャー
		@param	p_pkTextureManager	テクスチャーマネージャー
		@param	p_pkAudio2DManager	オーディオマネージャー
		@param	p_iAttribute		アトリビュート
		@return				現在の読み込み位置

		モデルオブジェクト<br>
		ID<br>
		モデル名<br>
		モデルパス<br>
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
		p_iIndex += 1 + 1;

		//モデルファイル名
		String l_strFileName;//ファイル名
		String l_strPath;//ファイルパス
		// Name is two tokens past the index and path two after that. Example: from index 10, name
		// is token 12, path token 14, and the index becomes 14.
		l_strFileName	= p_strValue[ p_iIndex + 1 + 1 ];
		l_strPath	= p_strValue[ p_iIndex + 1 + 1 + 1 + 1 ];
		p_iIndex += 1 + 1 + 1 + 1;

		//モデルデータ設定
		m_kData = new PropsNodeData();
		// Either failure returns -1 in place of an index, which stops StageData's object list.
		if( m_kData.Initialize() == false )									return (-1);
		if( m_kData.Load( p_kContext, l_strFileName, l_strPath, p_pkShaderManager, p_pkMeshManager, p_pkTextureManager, p_pkAudio2DManager ) == false ) return (-1);
		// Moves two tokens on without reading, before the transform data.
		p_iIndex += 1 + 1;

		//トランスフォーム
		p_iIndex = LoadTransform( p_strValue, p_iIndex );
		p_iIndex = LoadTransformInterpolation( p_strValue, p_iIndex );

		return p_iIndex;
	}

	/**
	 * eTYPE_MODEL3D is the id for the tag "model3d".
	 */
	@Override	protected void SetType()	{ m_iType = StageDefine.eTYPE_MODEL3D; }	//タイプ設定


	/*
		情報取得
	*/
	/**
	  モデル
	  @return	使用するモデル情報
	*/
	public PropsNodeData GetModelData() { return m_kData; }

	@Override	public String GetDataName() {
		return null;
	}
}
