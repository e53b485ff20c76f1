package com.quavaren.library.graphic3d.texture;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.opengl.GLES20;
import android.opengl.GLUtils;

/**-------------------------------------------------------------
 * テキスト用テクスチャクラス
 *--------------------------------------------------------------*/
public class TextureText extends Texture
{
	/**-------------------------------------------------------------
	 * メンバ変数
	 *--------------------------------------------------------------*/
	protected Bitmap	m_kBitmap	= null;				// テキスト描画先ビットマップ
	/**
	 * Draws into m_kBitmap; nothing reaches the GL texture until ApplyImage uploads the bitmap.
	 */
	protected Canvas	m_kCanvas	= null;				// ビットマップ描画用キャンバス
	protected Paint	m_kPaint	= null;				// テキスト描画用ペイント

	protected int			m_iWidth	= 0;				// テキスト画像幅
	protected int			m_iHeight	= 0;				// テキスト画像高さ


	/**-------------------------------------------------------------
	 * 定数
	 *--------------------------------------------------------------*/
	/** アライン定数
	*/
	public enum eAlign
	{
		/**
		 * Mapped to Paint.Align in UpdatePaint.
		 */
		eALIGN_RIGHT,		/// 右寄せ
		eALIGN_LEFT,		/// 左寄せ
		eALIGN_CENTER		/// 中央寄せ
	}

	/** 初期化
      @return true:成功 false:失敗      */
	public boolean Initialize()
	{
		m_aiTextureId[ 0]	= -1;			// OpenGL管理のテクスチャ番号
		m_iResourceId	= -1;			// リソース番号
		m_strName = null;				// テクスチャ名
		m_kBitmap	= null;				// ビットマップ
		m_kCanvas	= null;				// キャンバス
		m_kPaint	= null;				// ペイント
		m_iWidth = 0;					// テキスト画像幅
		m_iHeight = 0;					// テキスト画像高さ
		m_iReferenceCount	= 0;			// 参照カウンタ

		return true;
	}

	/** 終了
      @return true:成功 false:失敗      */
	public boolean Terminate()
	{
		// ビットマップ解放
		m_kPaint	= null;				// ペイント
		m_kCanvas	= null;				// キャンバス
		// Create must have run first, since a null bitmap here throws.
		m_kBitmap.recycle();				// ビットマップ
		m_kBitmap = null;				// ビットマップ

		// テクスチャを削除
		GLES20.glDeleteTextures( 1, m_aiTextureId, 0);

		// 変数解放
		m_aiTextureId	= null;			// OpenGL管理のテクスチャ番号
		m_iResourceId	= -1;			// リソース番号
		m_strName = null;				// テクスチャ名
		m_iWidth = 0;					// テキスト画像幅
		m_iHeight = 0;					// テキスト画像高さ
		m_iReferenceCount	= 0;			// 参照カウンタ

		return true;
	}

	/** 作成
	@param kContext コンテキスト
	@param iWidth		テクスチャ画像幅
	@param iHeight	テクスチャ画像高さ
	@return true 成功 false 失敗
	*/
	public boolean Create( Context kContext, int iWidth, int iHeight)
	{
		// Bitmap作成
		m_kBitmap	= Bitmap.createBitmap( iWidth, iHeight, Bitmap.Config.ARGB_4444);
		// ARGB_4444 keeps 4 bits per channel, so colour and alpha given to the draw methods are
		// cut to 16 levels; e.g. alpha 200 is stored as roughly 204.
		m_kCanvas	= new Canvas( m_kBitmap);
		m_kPaint	= new Paint();

		// テクスチャ画像サイズ
		m_iWidth	= iWidth;
		m_iHeight	= iHeight;

		// OpenGLテクスチャ作成
		GLES20.glGenTextures( 1, m_aiTextureId, 0);


		// Only a GL name exists at this point; no image or filters are set on it until ApplyImage
		// runs.
		return true;
	}

	/** キャンバスをクリア
	-------------------------------------------------------------*/
	public void	ClearImage()
	{
		// Draws build up on the bitmap, so clear it before redrawing changed text. Every pixel,
		// alpha included, becomes 0.
		m_kBitmap.eraseColor(Color.TRANSPARENT);
	}

	/** キャンパスの画像をテクスチャに貼付
	-------------------------------------------------------------*/
	public void	ApplyImage()
	{
		// 使用するテクスチャの設定
		GLES20.glBindTexture( GLES20.GL_TEXTURE_2D, m_aiTextureId[ 0]); 

		// テクスチャの種類定義
		GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);
		// Nearest filtering keeps glyph pixels from blurring when the texture is scaled.
		GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_NEAREST);
		// In OpenGL ES 2.0, GL_REPEAT needs power-of-two sizes; other sizes leave the texture
		// incomplete. The width and height given to Create should be such sizes, e.g. 256x64.
		GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_REPEAT);
		GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_REPEAT);

		// 画像バインド
		GLUtils.texImage2D( GLES20.GL_TEXTURE_2D, 0, m_kBitmap, 0);
	}

	/** ペイントの初期化
	@param iFontSize フォントサイズ
	@param fFontScale フォント横幅倍率
	@param bUseBoldFont ボールドフラグ
	@param eAlign アライン定数
	@param bUseAntiAlias アンチエイリアス利用フラグ
	-------------------------------------------------------------*/
	protected void	UpdatePaint( int iFontSize, float fFontScale, boolean bUseBoldFont, eAlign eAlign, boolean bUseAntiAlias)
	{
		// One Paint serves every draw method, so each attribute is set on every call. One left out
		// here would carry over from the previous draw.
		if( !bUseBoldFont)
			m_kPaint.setTypeface( Typeface.create( Typeface.DEFAULT, Typeface.NORMAL));
		else
			m_kPaint.setTypeface( Typeface.create( Typeface.DEFAULT_BOLD, Typeface.BOLD));

		// 下線を付けるかどうか
		m_kPaint.setUnderlineText( false);
		// 取り消し線を付けるかどうか
		m_kPaint.setStrikeThruText( false);
		// 文字の横傾き
		m_kPaint.setTextSkewX( 0);
		// フォントサイズ
		m_kPaint.setTextSize( iFontSize);
		// フォント横幅倍率
		m_kPaint.setTextScaleX( fFontScale);

		// LEFT is only a starting value, since the switch covers every eAlign. A null eAlign
		// throws at the switch.
		Paint.Align	eAlign2 = Paint.Align.LEFT;
		switch(eAlign)
		{
			// Decides which point of the text fX gives: its right end, its left end, or its
			// centre.
			case eALIGN_RIGHT:	eAlign2 = Paint.Align.RIGHT;	break;
			case eALIGN_LEFT:	eAlign2 = Paint.Align.LEFT;	break;
			case eALIGN_CENTER:	eAlign2 = Paint.Align.CENTER;	break;
		}
		// アライン
		m_kPaint.setTextAlign( eAlign2);

		// アンチエイリアスを利用するかどうか
		m_kPaint.setAntiAlias( bUseAntiAlias);
	}

	/** テキスト描画
	@param kText テキスト
	@param iFontSize フォントサイズ
	@param fFontScale フォント横幅倍率
	@param bUseBoldFont ボールドフラグ
	@param eAlign アライン定数
	@param bUseAntiAlias アンチエイアスフラグ
	@param iRed 赤
	@param iGreen 緑
	@param iBlue 青
	@param iAlpha α値
	@param fX テキストX座標
	@param fY テキストY座標
	-------------------------------------------------------------*/
	public void	DrawText( String kText, int iFontSize, float fFontScale, boolean bUseBoldFont, eAlign eAlign, boolean bUseAntiAlias, int iRed, int iGreen, int iBlue, int iAlpha, float fX, float fY)
	{
		// ペイント更新
		UpdatePaint( iFontSize, fFontScale, bUseBoldFont, eAlign, bUseAntiAlias);

		// 文字色
		m_kPaint.setARGB( iAlpha, iRed, iGreen, iBlue);

		// テキスト描画
		m_kCanvas.drawText( kText, fX, fY, m_kPaint);
	}

	/** テキスト縁取り描画
	@param kText テキスト
	@param iFontSize フォントサイズ
	@param fFontScale フォント横幅倍率
	@param bUseBoldFont ボールドフラグ
	@param eAlign アライン定数
	@param bUseAntiAlias アンチエイアスフラグ
	@param iRed 赤
	@param iGreen 緑
	@param iBlue 青
	@param iAlpha α値
	@param iSideRed 枠線色赤
	@param iSideGreen 枠線色緑
	@param iSideBlue 枠線色青
	@param fSideOffset 枠線オフセット値
	@param fX テキストX座標
	@param fY テキストY座標
	-------------------------------------------------------------*/
	public void	DrawTextOutLine( String kText, int iFontSize, float fFontScale, boolean bUseBoldFont, eAlign eAlign, boolean bUseAntiAlias, int iRed, int iGreen, int iBlue, int iAlpha, int iSideRed, int iSideGreen, int iSideBlue, float fSideOffset, float fX, float fY)
	{
		// ペイント更新
		UpdatePaint( iFontSize, fFontScale, bUseBoldFont, eAlign, bUseAntiAlias);

		// 文字色(枠)
		m_kPaint.setARGB( iAlpha, iSideRed, iSideGreen, iSideBlue);

		// アンチエイアスを利用したテキスト描画(エッジ箇所は設定されないようにする)
		m_kCanvas.drawText( kText, fX + fSideOffset, fY, m_kPaint);
		// With the draw above, these seven place the outline colour at all eight positions around
		// (fX, fY), using the same alpha as the fill. They come before the fill so the fill stays
		// on top. Example: offset 2 at (10, 20) draws at x 8 and 12, y 18 and 22, and the four
		// diagonals.
		m_kCanvas.drawText( kText, fX - fSideOffset, fY, m_kPaint);
		m_kCanvas.drawText( kText, fX, fY + fSideOffset, m_kPaint);
		m_kCanvas.drawText( kText, fX, fY - fSideOffset, m_kPaint);
		m_kCanvas.drawText( kText, fX + fSideOffset, fY + fSideOffset, m_kPaint);
		m_kCanvas.drawText( kText, fX + fSideOffset, fY - fSideOffset, m_kPaint);
		m_kCanvas.drawText( kText, fX - fSideOffset, fY + fSideOffset, m_kPaint);
		m_kCanvas.drawText( kText, fX - fSideOffset, fY - fSideOffset, m_kPaint);

		// 文字色
		m_kPaint.setARGB( iAlpha, iRed, iGreen, iBlue);

		// アンチエイアスを利用したテキスト描画
		m_kCanvas.drawText( kText, fX, fY, m_kPaint);
	}

	/** テキスト影付描画
	@param kText テキスト
	@param iFontSize フォントサイズ
	@param fFontScale フォント横幅倍率
	@param bUseBoldFont ボールドフラグ
	@param eAlign アライン定数
	@param bUseAntiAlias アンチエイアスフラグ
	@param iRed 赤
	@param iGreen 緑
	@param iBlue 青
	@param iAlpha α値
	@param iShadowRed 影色赤
	@param iShadowGreen 影色緑
	@param iShadowBlue 影色青
	@param fDlX 影に描画オフセットX
	@param fDlY 影に描画オフセットY
	@param fX テキストX座標
	@param fY テキストY座標
	-------------------------------------------------------------*/
	public void	DrawTextShadow( String kText, int iFontSize, float fFontScale, boolean bUseBoldFont, eAlign eAlign, boolean bUseAntiAlias, int iRed, int iGreen, int iBlue, int iAlpha, int iShadowRed, int iShadowGreen, int iShadowBlue, float fDlX, float fDlY, float fX, float fY)
	{
		// ペイント更新
		UpdatePaint( iFontSize, fFontScale, bUseBoldFont, eAlign, bUseAntiAlias);

		// 文字色(影)
		m_kPaint.setARGB( iAlpha, iShadowRed, iShadowGreen, iShadowBlue);

		// アンチエイアスを利用したテキスト描画(エッジ箇所は設定されないようにする)
		m_kCanvas.drawText( kText, fX + fDlX, fY + fDlY, m_kPaint);

		// 文字色
		m_kPaint.setARGB( iAlpha, iRed, iGreen, iBlue);

		// アンチエイアスを利用したテキスト描画
		m_kCanvas.drawText( kText, fX, fY, m_kPaint);
	}

	/** テクスチャ幅取得
	@return テクスチャ幅
	*/
	public int	GetWidth( ){ return m_iWidth;}

	/** テクスチャ高さ取得
	@return テクスチャ高さ
	*/
	public int	GetHeight( ){ return m_iHeight;}
}
