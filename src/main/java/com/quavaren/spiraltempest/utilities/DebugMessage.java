/*
 * Draws debug text on screen through one shared Font3D and one orthographic Camera, all held in
 * static fields. Initialize must run first to allocate both objects. Create then sets up the
 * camera, with the eye at z=1 looking at the origin, and binds the font to that camera and to a
 * font texture. Draw, DrawFPS and DrawWaterMark each set colour, position, rotation, scale and
 * alignment again before drawing, because they all share the one font object. Terminate releases
 * both objects and sets them to null, so calls made after it need Initialize and Create again.
 */
package com.quavaren.spiraltempest.utilities;

import android.content.Context;

import com.quavaren.library.graphic3d.camera.Camera;
import com.quavaren.library.graphic3d.texture.Texture;
import com.quavaren.library.graphic3d.type.Vec2;
import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.library.utilities.FpsCounter;
import com.quavaren.spiraltempest.font.Font3D;

public class DebugMessage
{
	// メンバ変数
	private static Camera m_kCamera = null;
	/**
	 * Both fields are shared by every static method; they are null before Initialize and after
	 * Terminate, and the draw methods require them to be non-null.
	 */
	private static Font3D m_kFont3D = null;
	
	
	/************************************************************************//**
	 * 初期化.
	 *
	 * @return 成否
	 ***************************************************************************/
	public static boolean Initialize()
	{
		/* Font3D表示クラス */
		m_kFont3D = new Font3D();
		m_kFont3D.Initialize();
		
		/* カメラ */
		m_kCamera = new Camera();
		// The camera exists only once this line has run, and Create configures this instance, so
		// Initialize has to come before Create.
		m_kCamera.Initialize();
		
		return true;
	}
	
	
	/************************************************************************//**
	 * 終了.
	 *
	 * @retval true 成功.
	 * @retval false 失敗.
	 ***************************************************************************/
	public static boolean Terminate()
	{
		if( m_kFont3D != null )
		{
			m_kFont3D.Terminate();
			m_kFont3D = null;
		}
		
		// Each object is terminated only if it is present, so calling Terminate twice, or before
		// Initialize, does nothing and still returns true.
		if( m_kCamera != null )
		{
			m_kCamera.Terminate();
			m_kCamera = null;
		}
		
		return true;
	}
	
	
	/************************************************************************//**
	 * 生成.
	 *
	 * @retval true 成功.
	 * @retval false 失敗.
	 ***************************************************************************/
	public static boolean Create( Context kContext, Texture kTextureFont )
	{
		// カメラの生成
		if( !CreateCamera(kContext) )
		{
			// The camera is set up first because CreateFont3D is handed m_kCamera and binds the
			// font to it.
			return false;
		}
		
		// フォント表示用3Dオブジェクトの生成
		if( !CreateFont3D( kContext, m_kCamera, kTextureFont) )
		{
			return false;
		}
		
		return true;
	}
	
	
	/************************************************************************//**
	 * 生成.
	 *
	 * @retval true 成功.
	 * @retval false 失敗.
	 ***************************************************************************/
	private static boolean CreateCamera( Context kContext )
	{
		// Eye at (0,0,1) looking at the origin with +Y up, under an orthographic projection: text
		// placed at z=0 sits one unit in front of the eye, inside the 0.01 to 1500 clip range.
		Vec3 vEye = new Vec3();
		vEye.Set( 0.0f, 0.0f, 1.0f );
		
		Vec3 vLookAt = new Vec3();
		vLookAt.Set( 0.0f, 0.0f, 0.0f );
		
		Vec3 vUp = new Vec3();
		vUp.Set( 0.0f, 1.0f, 0.0f );
		
		// カメラの生成
		m_kCamera.Create(
			kContext,
			vEye,
			vLookAt,
			vUp,
			0.01f,
			1500.0f,
			Camera.eProject.ePROJECT_ORTHO );
		
		// ビュー/プロジェクション更新.
		m_kCamera.Update();
		
		return true;
	}
	
	
	/************************************************************************//**
	 * 生成.
	 *
	 * @retval true 成功.
	 * @retval false 失敗.
	 ***************************************************************************/
	private static boolean CreateFont3D( Context kContext, Camera kCamera, Texture kTextureFont )
	{
		// The font is bound to the camera passed in (m_kCamera when called from Create) and to the
		// caller's texture; the last argument is the character set, joined from several string
		// literals.
		m_kFont3D.Create(
			kContext,
			kCamera,
			kTextureFont,
			16, 8,
			16.0f, 32.0f,
			0.0f,
			"!#$%&()*+,-./" +
			"0123456789:;<=>?" +
			"@ABCDEFGHIJKLMNO" +
			"PQRSTUVWXYZ[]^_`" +
			"abcdefghijklmnopq" +
			"rstuvwxyz{|}~ " );
		
		return true;
	}
	
	
	/************************************************************************//**
	 * 表示.
	 *
	 * @retval true 成功.
	 * @retval false 失敗.
	 ***************************************************************************/
	public static boolean Draw( float fX, float fY, Font3D.eSort eSort, String strMessage )
	{
		// フォントの色
		m_kFont3D.SetDiffuse( 1.0f, 1.0f, 1.0f, 1.0f );
		
		// フォントのサイズ(ローカルとワールド値)
		Vec2 vFontSize  = m_kFont3D.GetFontSize();
		// The scale read here is the one the previous draw left, which is 1 after any of these
		// methods, because SetScale(1,1,1) is applied only further down.
		Vec3 vFontScale = m_kFont3D.GetScale();
		float fFontWidthHalf  = vFontSize.GetX() * vFontScale.GetX() * 0.5f;
		// Half glyph size in world units is local size times scale times 0.5; the text is then
		// shifted that far right and down from (fX, fY). For example, a 16 by 32 glyph at scale 1
		// gives halves of 8 and 16, so (0,0) becomes (8,-16).
		float fFontHeightHalf = vFontSize.GetY() * vFontScale.GetY() * 0.5f;
		
		// フォントの位置
		m_kFont3D.SetPosition(
			fX + fFontWidthHalf,
			fY - fFontHeightHalf,
			0.0f );
		
		// フォントの回転
		m_kFont3D.SetRotation( 0.0f, 0.0f, 0.0f );
		
		// フォントの拡大
		m_kFont3D.SetScale( 1.0f, 1.0f, 1.0f );
		
		// 文字表記のソート方式（左詰め・中央・右詰め）
		m_kFont3D.SetSortType( eSort );
		
		// 表示
		m_kFont3D.Draw( strMessage );
		
		return true;
	}
	
	
	/************************************************************************//**
	 * FPSの表示.
	 *
	 * @retval true 成功.
	 * @retval false 失敗.
	 ***************************************************************************/
	public static boolean DrawFPS( FpsCounter kFpsCounter )
	{
		// フォントの色
		m_kFont3D.SetDiffuse( 1.0f, 1.0f, 1.0f, 1.0f );
		
		// フォントのサイズ(ローカルとワールド値)
		Vec2 vFontSize  = m_kFont3D.GetFontSize();
		Vec3 vFontScale = m_kFont3D.GetScale();
		float fFontWidthHalf  = vFontSize.GetX() * vFontScale.GetX() * 0.5f;
		// The text is anchored half a glyph inside the top-left screen corner: x = -half screen
		// width + glyph half width, and y = half screen height - glyph half height. For example, a
		// half width of 320 with a glyph half of 8 gives x = -312.
		float fFontHeightHalf = vFontSize.GetY() * vFontScale.GetY() * 0.5f;
		
		// フォントの位置
		m_kFont3D.SetPosition(
			-m_kCamera.GetRealScreenWidthHalf() + fFontWidthHalf,
			m_kCamera.GetRealScreenHeightHalf() - fFontHeightHalf,
			0.0f );
		
		// フォントの回転
		m_kFont3D.SetRotation( 0.0f, 0.0f, 0.0f );
		
		// フォントの拡大
		m_kFont3D.SetScale( 1.0f, 1.0f, 1.0f );
		
		// 文字表記のソート方式（左詰め・中央・右詰め）
		m_kFont3D.SetSortType( Font3D.eSort.eSORT_LEFT );
		
		// The int cast truncates the FPS value toward zero, so 59.9 is shown as 59.
		String strFps = "FPS : " + Integer.toString((int)kFpsCounter.GetFps());
		
		// 表示
		m_kFont3D.Draw( strFps );
		
		return true;
	}
	
	
	/************************************************************************//**
	 * ウォーターマークの表示.
	 *
	 * @retval true 成功.
	 * @retval false 失敗.
	 ***************************************************************************/
	public static boolean DrawWaterMark()
	{
		// フォントの色
		m_kFont3D.SetDiffuse( 1.0f, 1.0f, 1.0f, 1.0f );
		
		// フォントのサイズ(ローカルとワールド値)
		Vec2 vFontSize  = m_kFont3D.GetFontSize();
		Vec3 vFontScale = m_kFont3D.GetScale();
		// Only the height half is needed: the right-aligned text is placed exactly at the right
		// screen edge and lifted half a glyph above the bottom edge.
		float fFontHeightHalf = vFontSize.GetY() * vFontScale.GetY() * 0.5f;
		
		// フォントの位置
		m_kFont3D.SetPosition(
			m_kCamera.GetRealScreenWidthHalf(),
			-m_kCamera.GetRealScreenHeightHalf() + fFontHeightHalf,
			0.0f );
		
		// フォントの回転
		m_kFont3D.SetRotation( 0.0f, 0.0f, 0.0f );
		
		// フォントの拡大
		m_kFont3D.SetScale( 1.0f, 1.0f, 1.0f );
		
		// 文字表記のソート方式（左詰め・中央・右詰め）
		m_kFont3D.SetSortType( Font3D.eSort.eSORT_RIGHT );
		
		// 文字
		String strWaterMark = "<SPIRAL TEMPEST:PROLOGUE> alpha 1186 - Manufactured by Northwind Works(2014)";
		
		// 表示
		m_kFont3D.Draw( strWaterMark );
		
		return true;
	}
	
	
	/************************************************************************//**
	 * 更新.
	 *
	 * @retval true 成功.
	 * @retval false 失敗.
	 ***************************************************************************/
	public static boolean Update()
	{
		// There is nothing to update here, and the method always returns true.
		return true;
	}
};
