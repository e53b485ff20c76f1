/*
 * Reads sky settings from a packaged raw resource and keeps them for the sky object. Load stores
 * the context and managers, opens the resource "bin_" + file name under the given resource type,
 * decrypts its bytes into text and hands the '|'-split fields to LoadSky. LoadSky fills the type
 * and either one texture name or six face names, which the getters then return. Initialize resets
 * every field and Terminate clears it, so Load must run after Initialize before any getter returns
 * data.
 */
package com.quavaren.spiraltempest.stage.object.sky.data;

import android.content.Context;

import com.quavaren.library.decryption.Decryption;
import com.quavaren.library.graphic3d.mesh.MeshManager;
import com.quavaren.library.graphic3d.shader.ShaderManager;
import com.quavaren.library.graphic3d.texture.TextureManager;
import com.quavaren.spiraltempest.common.GameObjectData;
import com.quavaren.spiraltempest.stage.object.sky.SkyDefine;

import java.io.IOException;
import java.io.InputStream;

/////////////////////////////////////////////////////////////////////////
/**
 * @namespace	com.quavaren.spiraltempest.stage.object.sky.data
 * @class		SkyData
 * @brief		空データクラス
 */
public class SkyData extends GameObjectData
{
	/**
	 * @brief	占有体
	 */
	public Context			m_kContext			= null;
	/**
	 * These are "" after Initialize but null after Terminate, so reading them between Terminate
	 * and the next Load gives null.
	 */
	public String			m_strFileName		= "";
	public String			m_strFilePath		= "";
	public ShaderManager	m_kShaderManager	= null;
	public MeshManager		m_kMeshManager		= null;
	public TextureManager	m_kTextureManager	= null;

	/**
	 * Only LoadSky sets this, through SkyDefine.TagTypeToId; 0 selects the six-face branch and any
	 * other value selects the single-texture branch.
	 */
	protected int			m_iType				= 0;				// 2D/3D

	/**
	 * All texture names stay null until LoadSky runs, and only the group matching m_iType is
	 * filled.
	 */
	protected String m_strTextureFilePath		= null;
	protected String m_strTextureFileName		= null;
	protected String m_strTexturePosXFileName	= null;
	protected String m_strTextureNegXFileName	= null;
	protected String m_strTexturePosYFileName	= null;
	protected String m_strTextureNegYFileName	= null;
	protected String m_strTexturePosZFileName	= null;
	protected String m_strTextureNegZFileName	= null;

//[Final&Static]---------------------------------------------------------

//[Override]-------------------------------------------------------------
	/////////////////////////////////////////////////////////////////////////
	/**
	 * @brief		ゲームオブジェクトデータの初期化
	 * @return		正常に初期化できたかを返す
	 * @retval		true		初期化に成功した
	 * @retval		false		初期化に失敗した
	 */
	public boolean		Initialize()
	{
		m_kContext			= null;
		m_strFileName		= "";
		m_strFilePath		= "";
		m_kShaderManager	= null;
		m_kMeshManager    	= null;	
		m_kTextureManager	= null;
		m_iType				= 0;	

		m_strTextureFilePath		= null;
		m_strTextureFileName		= null;
		m_strTexturePosXFileName	= null;
		m_strTextureNegXFileName	= null;
		m_strTexturePosYFileName	= null;
		m_strTextureNegYFileName	= null;
		m_strTexturePosZFileName	= null;
		m_strTextureNegZFileName	= null;

		return true;
	}

	/////////////////////////////////////////////////////////////////////////
	/**
	 * @brief		空データの終了
	 * @return		正常に終了できたかを返す
	 * @retval		true		終了に成功した
	 * @retval		false		終了に失敗した
	 */
	public boolean		Terminate()
	{
		m_kContext			= null;
		m_strFileName		= null;
		m_strFilePath		= null;
		m_kShaderManager	= null;
		m_kMeshManager		= null;	
		m_kTextureManager	= null;
		m_iType				= 0;

		m_strTextureFilePath		= null;
		m_strTextureFileName		= null;
		m_strTexturePosXFileName	= null;
		m_strTextureNegXFileName	= null;
		m_strTexturePosYFileName	= null;
		m_strTextureNegYFileName	= null;
		m_strTexturePosZFileName	= null;
		m_strTextureNegZFileName	= null;

		return true;
	}

	/////////////////////////////////////////////////////////////////////////
	/**
	 * @brief		データの読み込み
	 * @param[in]	kContext				コンテキスト
	 * @param[in]	kShaderManager			シェーダ管理者の参照
	 * @param[in]	kMeshManager			メッシュ管理者の参照
	 * @param[in]	kTextureManager			テクスチャ管理者の参照
	 * @param[in]	strFileName				ファイル名
	 * @param[in]	strFilePath				ファイルパス
	 * @return		正常に読み込み出来たか
	 * @retval		true					読み込みに成功
	 * @retval		false					読み込みに失敗している
	 */
	public boolean		Load(final Context kContext, final String strFileName, final String strFilePath,
			final ShaderManager kShaderManager, final MeshManager kMeshManager, final TextureManager kTextureManager)
	{
		m_kContext			= kContext;
		m_strFileName		= strFileName;
		m_strFilePath		= strFilePath;
		m_kShaderManager	= kShaderManager;
		m_kMeshManager		= kMeshManager;
		m_kTextureManager	= kTextureManager;

		// strFilePath is passed as the resource type, so strFileName "sky" with type "raw" looks
		// up raw resource "bin_sky"; getIdentifier returns 0 when no such resource exists.
		String kStrFileName = "bin_" + strFileName;
		int iId = kContext.getResources().getIdentifier( kStrFileName, strFilePath, kContext.getPackageName());
		InputStream kIn = null;

		try
		{
			kIn = kContext.getResources().openRawResource(iId);
			byte[] kData = new byte[kIn.available()];

			// The body runs at most once, because it either returns or reaches the break, so only
			// the first read into kData is decrypted.
			while( kIn.read(kData) != -1 )
			{
				// The stream is closed before the data is decrypted; the finally block closes it a
				// second time and ignores any IOException from that call.
				kIn.close();

				{
					String kKey    = "xw#r&e%^$y^";
					String kIV     = "Ff@#%$iuWic";
					String kAESKey = "%tifh*drt%$";
					String kAESIV  = "sdxrt%kjful";

					// The four strings go to DecryptionDataBINFormat in this order, and the
					// decrypted text it returns is what gets split below.
					String kRet = Decryption.DecryptionDataBINFormat( kKey, kIV, kAESKey, kAESIV, kData ); 

					// The bar is escaped because split takes a regular expression, where a bare |
					// means alternation; "a|b|c" becomes three fields, and trailing empty fields
					// are dropped.
					String kRetList[] = kRet.split( "\\|" );

					if( !this.LoadSky( kRetList ) )
					{
						return false;
					}
				}
				break;
			}
		}
		catch( IOException e )
		{
			// The managers and names stored at the top of Load keep their new values even when
			// this returns false.
			return false;
		}
		finally
		{
			if( kIn != null )
			{
				try
				{
					kIn.close();
				}
				catch( IOException e )
				{
				}
			}
		}

		return true;
	}

	/////////////////////////////////////////////////////////////////////////
	/**
	 * @brief		空データ読み込み
	 * @return		正常に終了したか
	 * @retval		true		正常終了
	 * @retval		false		エラー
	 */
	protected boolean		LoadSky( String[] strSplit )
	{
		// Only odd indices are read: 1 holds the type, 3 the path and 5 onward the names, so a 2D
		// record needs at least 6 fields and a six-face record at least 16, or an
		// ArrayIndexOutOfBoundsException is thrown.
		m_iType				= SkyDefine.TagTypeToId( strSplit[1] );
		m_strTextureFilePath	= strSplit[3];

		if( m_iType != 0 )
		{
			// 2Dの場合
			m_strTextureFileName = strSplit[5];
		}
		else
		{
			// 3Dの場合
			m_strTexturePosXFileName = strSplit[ 5];
			// Face names sit every second field: 5, 7, 9, 11, 13, 15.
			m_strTextureNegXFileName = strSplit[ 7];
			m_strTexturePosYFileName = strSplit[ 9];
			m_strTextureNegYFileName = strSplit[ 11];
			m_strTexturePosZFileName = strSplit[ 13];
			m_strTextureNegZFileName = strSplit[ 15];
		}

		// Always true; malformed input fails through an exception rather than a false result.
		return true;
	}

	/////////////////////////////////////////////////////////////////////////
	/**
	 * @brief		タイプ取得
	 */
	public int GetType()
	{
		return m_iType;
	}

	/////////////////////////////////////////////////////////////////////////
	/**
	 * @brief		テクスチャファイルパス取得
	 * @return		テクスチャパス
	 */
	public String GetTextureFilePath()
	{
		return m_strTextureFilePath;
	}

	/////////////////////////////////////////////////////////////////////////
	/**
	 * @brief		テクスチャファイル名取得
	 * @return		テクスチャ名
	 */
	public String GetTextureFileName()
	{
		return m_strTextureFileName;
	}

	/////////////////////////////////////////////////////////////////////////
	/**
	 * @brief		テクスチャファイル名取得
	 * @return		テクスチャ名
	 */
	public String GetTextureFileName(int iArea)
	{
		String strFileName = null;

		// Index 0 to 5 maps to +X, -X, +Y, -Y, +Z, -Z in that order; any other index, or data of a
		// non-zero type, yields null.
		switch( iArea )
		{
		case 0: strFileName = m_strTexturePosXFileName;	break;
		case 1: strFileName = m_strTextureNegXFileName;	break;
		case 2: strFileName = m_strTexturePosYFileName;	break;
		case 3: strFileName = m_strTextureNegYFileName;	break;
		case 4: strFileName = m_strTexturePosZFileName;	break;
		case 5: strFileName = m_strTextureNegZFileName;	break;
		}
		return strFileName;
	}

	/**
	 * Always returns null, so callers of GetDataName must handle a null name.
	 */
	@Override
	public String GetDataName() {
		return null;
	}
}
