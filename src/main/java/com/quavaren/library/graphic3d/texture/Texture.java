package com.quavaren.library.graphic3d.texture;

/**-------------------------------------------------------------
 * Texture基底ｸﾗｽ
 *--------------------------------------------------------------*/
public abstract class Texture
{
	/**-------------------------------------------------------------
	 * 定数
	 *--------------------------------------------------------------*/
	public enum eTexture
	{
		/**
		 * Selects the filtering in TextureFile: linear for 2D images, nearest for bitmaps.
		 */
		eTEXTURE_2D,	/// 2D画像テクスチャ
		eTEXTURE_BITMAP	/// ビットマップテクスチャ
	}

	/**-------------------------------------------------------------
	 * 変数
	 *--------------------------------------------------------------*/
	protected int[]		m_aiTextureId	= new int[1];		/// テクスチャID
	/**
	 * Stays -1 unless TextureFile.Create sets it; TextureText never sets it.
	 */
	protected int		m_iResourceId	= -1;				/// リソース番号
	/**
	 * TextureManager.Update deletes a registered texture once this reaches 0. Each match in
	 * GetTextureByName adds one.
	 */
	protected int		m_iReferenceCount	= 0;			/// 参照カウンタ
	protected String		m_strName		= null;			/// テクスチャ名

	/**-------------------------------------------------------------
	 * ｸﾗｽ利用
	 *--------------------------------------------------------------*/
	/** 初期化
      @return true:成功 false:失敗      */
	public abstract boolean Initialize();

	/** 終了
      @return true:成功 false:失敗      */
	public abstract boolean Terminate();


	/** 参照数を増やす
	         */
	public void IncreaseReference(){ m_iReferenceCount++;}

	/** 参照数を減らす
	         */
	public void DecreaseReference(){ m_iReferenceCount--;}

	/** 参照数を取得する
	 @return 参照数
	         */
	public int GetReference(){ return m_iReferenceCount;}

	/** テクスチャ管理IDﾞの取得
      @return テクスチャｸﾗｽ管理ID      */
	public int GetTextureId(){ return m_aiTextureId[ 0];}

	/** テクスチャ名の取得
	 @return テクスチャ名	*/
	public String GetTextureName(){ return m_strName;}
	
	/** テクスチャリソース番号の取得
	 @return リソース番号	*/
	public int GetTextureResourceId(){ return m_iResourceId;}
}
