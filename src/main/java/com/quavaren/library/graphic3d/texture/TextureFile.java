/*
 * Builds an OpenGL ES 2.0 texture from an Android raw resource. Create opens the resource stream,
 * stores the resource id and its entry name, and passes the stream to LoadTexture, which decodes a
 * Bitmap, repacks its pixels as RGBA bytes, uploads them to a newly generated texture name and
 * sets filtering by type. Initialize must run before Create, and Terminate deletes the GL texture.
 * The GLES20 calls need a current GL context on the calling thread.
 */
package com.quavaren.library.graphic3d.texture;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;

/**-------------------------------------------------------------
 * テクスチャクラス
 * ファイルよりテクスチャを生成
 *--------------------------------------------------------------*/
public class TextureFile extends Texture
{
	/** 初期化
      @return true:成功 false:失敗      */
	public boolean Initialize()
	{
		// Until Create generates a name, GetTextureId returns -1.
		m_aiTextureId[ 0]	= -1;			// OpenGL管理のテクスチャ番号
		m_iResourceId	= -1;			// Android管理のリソース番号
		m_strName = null;				// テクスチャ名
		m_iReferenceCount	= 0;			// 参照カウンタ

		return true;
	}

	/** 終了
      @return true:成功 false:失敗      */
	public boolean Terminate()
	{
		// テクスチャを削除
		GLES20.glDeleteTextures( 1, m_aiTextureId, 0);

		// 変数解放
		m_aiTextureId	= null;		// OpenGL管理のテクスチャ番号
		m_iResourceId	= -1;		// Android管理のリソース番号
		m_strName = null;				// テクスチャ名
		m_iReferenceCount	= 0;		// 参照カウンタ

		return true;
	}

	/** テクスチャを生成
	 @param kContext 実行コンテキスト
	 @param eTexture 画像タイプ
	 @param iResourceId リソースＩＤ
	      @return true:成功 false:失敗      */
	public boolean Create(Context kContext, eTexture eTexture, int iResourceId)
	{

		// The finally block closes this stream even if loading throws, and any IOException from
		// close is ignored.
		InputStream kInputStream = kContext.getResources().openRawResource( iResourceId);
		try
		{

		// リソースを保存
		this.m_iResourceId = iResourceId;

		// テクスチャ名
		m_strName = kContext.getResources().getResourceEntryName( iResourceId);
		
		// 読み込み
		LoadTexture( kInputStream, eTexture);
		}
		finally
		{
			try { kInputStream.close(); } catch( IOException e) {}
		}

		// 参照カウンタ初期化
		m_iReferenceCount = 0;

		return true;
	}

	/** テクスチャの読み込み
	 @param kInputStream 読み込みストリーム
	 @param eType    ﾃｸｽﾁｬの種類
	 @return true:成功 false:失敗*/
	private boolean LoadTexture(InputStream kInputStream, eTexture eType)
	{
		// イメージデータ読込
		Bitmap kOriginalBitmap = BitmapFactory.decodeStream( kInputStream);

		// テクスチャ登録用のバッファを作成
		ByteBuffer kTextureBuffer = ByteBuffer.allocateDirect( kOriginalBitmap.getWidth() * kOriginalBitmap.getHeight() * 4);
		// Must be set before asIntBuffer, which takes this order; big-endian puts each int's high
		// byte first in memory.
		kTextureBuffer.order( ByteOrder.BIG_ENDIAN);	// ビッグ・エンディアン
		IntBuffer kIntTextureBuffer = kTextureBuffer.asIntBuffer();

		// ピクセルデータの受け取り
		int iPixel[] = new int[ kOriginalBitmap.getWidth() * kOriginalBitmap.getHeight()];
		kOriginalBitmap.getPixels( iPixel, 0, kOriginalBitmap.getWidth(), 0, 0,
							   kOriginalBitmap.getWidth(), kOriginalBitmap.getHeight());

		// バッファに書き込み

		// Android側の色並びはARGB32だが、OpenGLの色並びはRGBA32のため、
		// 色をずらして入れる
		for( int iIndex=0; iIndex<iPixel.length; iIndex++)
		{
			// Rotates ARGB into RGBA, e.g. 0x80FF2040 becomes 0xFF204000 | 0x80 = 0xFF204080,
			// stored as bytes FF 20 40 80, as GL_RGBA with GL_UNSIGNED_BYTE reads them.
			kIntTextureBuffer.put((iPixel[iIndex] << 8) | (iPixel[iIndex] >>> 24));
		}

		// バッファの書き込み場所を先頭指定
		kIntTextureBuffer.position( 0);

		//テクスチャ生成
		GLES20.glGenTextures( 1, m_aiTextureId, 0);
		// Binding makes the following upload and parameter calls act on this texture.
		GLES20.glBindTexture( GLES20.GL_TEXTURE_2D, m_aiTextureId[ 0]);

		// テクスチャを登録
		GLES20.glTexImage2D(
			GLES20.GL_TEXTURE_2D,
			0,				// ミップマップ無し
			GLES20.GL_RGBA,	// テクスチャをRGBAとして登録
			kOriginalBitmap.getWidth(),
			kOriginalBitmap.getHeight(),
			0 ,
			GLES20.GL_RGBA,	// ピクセルデータをRGBAとして与える
			GLES20.GL_UNSIGNED_BYTE,
			kTextureBuffer	// ピクセルデータ
		);

		// テクスチャが拡大縮小される際の補完方法指定
		// 2D画像は線形補間、ビットマップは最近傍
		switch( eType)
		{
			// Any other type leaves the GL default filters.
			case eTEXTURE_BITMAP:
				GLES20.glTexParameterf( GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);
				GLES20.glTexParameterf( GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_NEAREST);
				break;
			case eTEXTURE_2D:
				GLES20.glTexParameterf( GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
				GLES20.glTexParameterf( GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
				break;
			default:
				break;
		}

		// The pixels have already been copied out of the Bitmap, so it is no longer needed.
		kOriginalBitmap.recycle();

		return true;
	}
}
