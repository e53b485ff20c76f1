package com.quavaren.library.graphic3d.texture;

import android.content.Context;

/**-------------------------------------------------------------
 * テクウスチャ管理クラス
 *--------------------------------------------------------------*/
public class TextureManager
{
	/**-------------------------------------------------------------
	* メンバ変数
	*--------------------------------------------------------------*/
	// ｺﾝﾃｷｽﾄ
	private Context		m_kContext					= null;

	// バッファ最大値
	private int				m_iTextureIdBufferMaximum	= 0;

	// 登録されているテクスチャ数
	private int				m_iTextureIdBufferNumbers	= 0;

	// テクスチャｸﾗｽバッファ
	private Texture[]		m_akTextures				= null;


	/**-------------------------------------------------------------
	* メソッド
	*--------------------------------------------------------------*/
	/** テクウスチャ管理クラスの初期化
	@return true 成功 false 失敗
	*/
	public boolean Initialize()
	{
		// ｺﾝﾃｷｽﾄ初期化
		m_kContext = null;

		// バッファ最大値初期化
		m_iTextureIdBufferMaximum = 0;

		// 登録されているテクスチャID総数
		m_iTextureIdBufferNumbers = 0;

		// テクスチャｸﾗｽ初期化
		m_akTextures = null;

		return true;
	}

	/** テクウスチャ管理クラスの終了
	@return true 成功 false 失敗
	*/
	public boolean Terminate()
	{
		// バッファのメモリ解放
		if( m_akTextures != null)
		{
			for( int iIndex=0; iIndex<m_iTextureIdBufferMaximum; iIndex++)
			{
				if( m_akTextures[ iIndex] != null)
				{
					// On the first failing Terminate this returns at once, leaving the remaining
					// slots and the counters as they were.
					if( !m_akTextures[ iIndex].Terminate()) return false;
					m_akTextures[ iIndex] = null;
				}
			}
			m_akTextures = null;
		}

		// バッファサイズ初期化
		m_iTextureIdBufferMaximum	= 0;

		// 登録されているテクスチャID総数
		m_iTextureIdBufferNumbers	= 0;

		// ｺﾝﾃｷｽﾄ初期化
		m_kContext = null;

		return true;
	}

	/** 構築
	 @param kContext 実行コンテキスト
	 @param iBufferSize 作成するバッファサイズ
	 @return true:成功 false:失敗*/
	public boolean Create(Context kContext, int iBufferSize)
	{
		// ｺﾝﾃｷｽﾄ初期化
		m_kContext = kContext;

		// バッファ最大値初期化
		m_iTextureIdBufferMaximum = iBufferSize;

		// 登録されているテクスチャID総数
		m_iTextureIdBufferNumbers = 0;

		// テクスチャｸﾗｽメモリ確保
		m_akTextures = new Texture[ m_iTextureIdBufferMaximum];

		return true;
	}

	/** テクスチャバッファ更新
	@return true 成功 false 失敗
	*/
	public boolean Update()
	{
		int iIndex = 0;


		// Entries 0..count-1 are always filled and contiguous. Delete shifts later entries left,
		// so the index is not advanced after a delete. Example: [A(0), B(2), C(0)] loses A, keeps
		// B at index 0, then loses C, leaving one entry.
		while( iIndex!=m_iTextureIdBufferNumbers)
		{
			// 未使用ﾃｸｽﾁｬの終了
			if( m_akTextures[ iIndex] == null) break;

			// 参照カウントが減っていたらバッファをクリア(後続が詰められるので同じ位置を再確認)
			if( m_akTextures[ iIndex].GetReference() == 0)
			{
				Delete( iIndex);
				continue;
			}

			iIndex++;
		}

		return true;
	}

	/** テクスチャ登録
	@param eType テクスチャタイプ
	@param iResourceId リソースID
	@return true 成功 false 失敗
	*/
	public boolean Add(Texture.eTexture eType, int iResourceId)
	{
		// 登録バッファ数を超えていた再作成
		if( m_iTextureIdBufferNumbers == m_iTextureIdBufferMaximum)
		{
			// Capacity doubles here; from 0 it grows to 1.
			if( !IncreaseBuffer()) return false;
		}
		
		int				iBufferIndex;	// バッファのインデックス
		
	
		// New textures always go right after the last live entry, which keeps the filled range
		// contiguous.
		iBufferIndex = m_iTextureIdBufferNumbers;
	
	
		// ﾃｸｽﾁｬｸﾗｽの生成
		TextureFile	kTexture = new TextureFile();
	
		// ﾃｸｽﾁｬｸﾗｽの初期化
		if( !kTexture.Initialize()) return false;
	
		// ﾃｸｽﾁｬｸﾗｽの製造
		if( !kTexture.Create( m_kContext, eType, iResourceId)) return false;
	
	
		// バッファにテクスチャを設定
		m_akTextures[ iBufferIndex]	= kTexture;
	
		// 総数更新
		m_iTextureIdBufferNumbers++;
	
		// A texture registered through this overload starts with reference 0. The next Update
		// deletes it unless its count is raised first.
		return true;
	}

	/** テクスチャー登録
	@param eType テクスチャタイプ
	@param kTextureName テクスチャ名
	@param kTypeName テクスチャ種別名
	@return Texture インスタンスへの参照値  null 失敗 その他 成功
	*/
	public Texture Add(Texture.eTexture eType, String kTextureName, String kTypeName)
	{
		// ﾘｿｰｽの名前から同名が存在するかを検索
		Texture	kTexture = GetTextureByName( kTextureName);
		// 存在したらその参照値を戻す
		if( kTexture != null) return kTexture;
	
		// 登録変数の作成
		int iTextureResourceId = m_kContext.getResources().getIdentifier( kTextureName, kTypeName, m_kContext.getPackageName());
		
		// ﾃｸｽﾁｬの登録
		if( !Add( eType, iTextureResourceId)) return null;
	
		// ﾘｿｰｽの名前から登録したﾃｸｽﾁｬを取得
		kTexture = GetTextureByName( kTextureName);
		// The lookup above adds one reference, so a newly added texture comes back with count 1,
		// and an existing one gains one per call.
		if( kTexture == null) return null;
	
		return kTexture;
	}
	
	/** バッファ拡張
	@return true 成功 false 失敗
	*/
	private boolean	IncreaseBuffer()
	{
		int			iNewBufferSize;			// 新しいバッファの最大値
		int			iIndex;			// バッファのインデックス
	
		Texture[]		akTemp;					// 一時格納用変数
	
		// 新しいﾊﾞｯﾌｧｻｲｽﾞを計算
		iNewBufferSize	= Math.max( m_iTextureIdBufferMaximum * 2, 1);
		akTemp			=  new Texture[ iNewBufferSize];
	
		// 今までのﾃｸｽﾁｬｲﾝﾃﾞｯｸｽを一時ﾊﾞｯﾌｧﾒﾓﾘに格納
		for( iIndex=0; iIndex<m_iTextureIdBufferMaximum; iIndex++)
		{
			akTemp[ iIndex] = m_akTextures[ iIndex];
		}
		while( iIndex<iNewBufferSize)
		{
			akTemp[ iIndex] = null;
			iIndex++;
		}
	
		// 古いﾊﾞｯﾌｧﾒﾓﾘを削除
		m_akTextures	= null;
	
		// 新しいﾊﾞｯﾌｧﾒﾓﾘを設定
		m_akTextures				= akTemp;
		// Example: 4 slots grow to 8, with slots 4..7 null.
		m_iTextureIdBufferMaximum	= iNewBufferSize;
	
		return true;
	}

	/** テクウスチャ削除 
	@param iIndex テクスチャインデックス
	@return true 成功 false 失敗
	*/
	protected boolean Delete(int iIndex)
	{
		// バッファ数が無い場合
		if( m_iTextureIdBufferNumbers == 0) return true;
	
		// 当該箇所のﾃｸｽﾁｬｸﾗｽの終了
		if( !m_akTextures[ iIndex].Terminate()) return false;
	
		// ﾃｸｽﾁｬｸﾗｽﾒﾓﾘの削除
		m_akTextures[ iIndex] = null;
	
		// 削除箇所が最後でない場合
		if( iIndex != m_iTextureIdBufferNumbers - 1 && 1 < m_iTextureIdBufferNumbers)
		{
			// ﾃｸｽﾁｬ未設定箇所からのﾃｸｽﾁｬﾃﾞｰﾀを一つずつも詰めて
			// 新しいﾃｸｽﾁｬが登録できるようにする
			for( int iIndex1=iIndex+1; iIndex1<m_iTextureIdBufferNumbers; iIndex1++)
			{
				// Survivors keep their order; e.g. deleting index 1 of [A, B, C] gives [A, C,
				// null].
				m_akTextures[ iIndex1 - 1] = m_akTextures[ iIndex1];
			}
	
			// 最後のﾃｸｽﾁｬｸﾗｽを解放
			m_akTextures[ m_iTextureIdBufferNumbers - 1] = null;
		}
	
		// Reached only after Terminate succeeded; on failure the slot and the count stay
		// unchanged.
		m_iTextureIdBufferNumbers--;
	
		return true;
	}

	/** テクウスチャ検索
	@param kTextureName 検索ﾃｸｽﾁｬ名
	@return ﾃｸｽﾁｬｸﾗｽへの参照値, null~失敗
	*/
	public Texture GetTextureByName(String kTextureName)
	{
		int	iIndex;

		for( iIndex=0; iIndex<m_iTextureIdBufferNumbers; iIndex++)
		{
			// Every match counts as a new reference, so a call made only to check whether a
			// texture exists also keeps it alive. The name must be non-null, and only an identical
			// string gives 0.
			if( kTextureName.compareTo( m_akTextures[ iIndex].GetTextureName()) == 0)
			{
				// 参照カウントを増加
				m_akTextures[ iIndex].IncreaseReference();

				// ﾃｸｽﾁｬｸﾗｽの参照値を戻す
				return m_akTextures[ iIndex];
			}
		}

		return null;
	}
}
