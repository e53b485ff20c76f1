/*
 * Draws the credit line centred near the bottom of the screen, reading the credit state from a
 * CreditManager on every draw. Create builds a fixed-width bitmap font and the anchor position,
 * OnUpdate advances a blink alpha, and OnDraw picks the text and draws it twice: first a dark
 * offset shadow, then white text. A normal credit count uses full alpha, while FREE PLAY and NO
 * CREDIT blink with the alpha that OnUpdate computed, so OnUpdate must run before OnDraw for the
 * blink to move.
 */
package com.quavaren.spiraltempest.widget;

import android.content.Context;

import com.quavaren.library.graphic3d.camera.Camera;
import com.quavaren.library.graphic3d.mesh.MeshManager;
import com.quavaren.library.graphic3d.shader.ShaderManager;
import com.quavaren.library.graphic3d.texture.TextureManager;
import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.library.utilities.UtilFloat;
import com.quavaren.spiraltempest.common.GameDefine;
import com.quavaren.spiraltempest.common.GameObject;
import com.quavaren.spiraltempest.credit.CreditManager;
import com.quavaren.spiraltempest.font.Font3D;

public class WidgetCredit extends WidgetFont
{
	// クレジットテキスト.
	protected String m_strCredit;

	// フォントを表示する場所.
	protected Vec3 m_vFontPosition;

	// Creditの点滅用アルファ.
	protected float m_fCreditAlpha;
	/**
	 * Phase of the blink cycle; OnUpdate steps it from 0 toward 1 and turns it into m_fCreditAlpha
	 * by interpolating between 0 and 1.
	 */
	protected float m_fCreditAlphaRatio;

	// クレジットマネージャ.
	protected CreditManager m_kCreditManager;


	// 初期化.
	protected boolean OnInitialize()
	{
		// フォントを初期化する
		if ( InitializeFont() == false )
			{ return false; }

		// Reached only when the font was set up; if InitializeFont fails, the method returns false
		// and leaves these fields untouched.
		m_strCredit = null;
		m_vFontPosition = null;
		m_fCreditAlpha = 0.0f;
		m_fCreditAlphaRatio = 0.0f;
		m_kCreditManager = null;

		return true;
	}

	// 終了.
	protected boolean OnTerminate()
	{
		// フォントを破棄する
		if ( TerminateFont() == false )
			{ return false; }

		m_strCredit = null;
		m_vFontPosition = null;
		m_fCreditAlpha = 0.0f;
		m_fCreditAlphaRatio = 0.0f;
		m_kCreditManager = null;

		return true;
	}

	// 生成.
	public boolean Create( Context context,
        					CreditManager pkCreditManager,
							Camera kCamera,
        					ShaderManager pkShaderManager,
        					MeshManager kMeshManager,
        					TextureManager kTextureManager )
	{
		// Glyph size and margin are given in base units and multiplied by the camera's scaled
		// width, so at scale 2 each glyph is 32 by 64.
		final float fScale = kCamera.GetScaledWidth();
		final float fWidth = 16.0f * fScale;
		final float fHeight = 32.0f * fScale;
		final int iMargin = 48;
		final String strString = "!#$%&()*+,-./0123456789:;<=>?@ABCDEFGHIJKLMNOPQRSTUVWXYZ[]^_`abcdefghijklmnopqrstuvwxyz{|}~ ";

		// フォントを作成する.
		if ( CreateFont( context , strString , "raw" , "png_font_eng_fixedsys_001" ,
        					16 , 8 , fWidth , fHeight , 0.0f , kCamera ,
        					pkShaderManager , kMeshManager , kTextureManager ) == false )
		{
			return false;
		}

		// クレジット用Alphaの初期化.
		m_fCreditAlpha = 0.0f;

		// クレジット用Alpha割合の初期化.
		m_fCreditAlphaRatio = 0.0f;

		// テキストをNULLにする.
		m_strCredit = null;

		// クレジットマネージャ設定.
		m_kCreditManager = pkCreditManager;

		// 初期化.
		m_vFontPosition = new Vec3();

		// 画面の下中央に来るように計算する.
		final int iX = 0 , iY = kCamera.GetRealScreenHeightHalf() - kCamera.GetLetterBoxSize() - (int)(fScale * iMargin);

		// Y is negated so the text sits below centre: with a half height of 640, no letter box and
		// scale 1, iY is 640 - 0 - 48 = 592 and the anchor is (0, -592, 0).
		m_vFontPosition.Set( (float)iX , -(float)iY , 0.0f );

		// デフォルトの変換を設定する.
		SetPosition( 0.0f , 0.0f , 0.0f );
		SetRotation( 0.0f , 0.0f , 0.0f );
		SetScale( 1.0f , 1.0f , 1.0f );

		return true;
	}

	// 更新.(OnDraw()より前)
	protected boolean OnUpdate()
	{
		// クレジット更新用のAlphaを更新する.
		if ( 1.0f < m_fCreditAlphaRatio )
				{ m_fCreditAlphaRatio = 0.0f; }
		else	{ m_fCreditAlphaRatio += 0.025f; }

		// The ratio rises by 0.025 per call until it passes 1.0 and drops to 0 on the next call,
		// so one blink cycle lasts about 42 updates.
		m_fCreditAlpha = UtilFloat.InterpolationSin( 0.0f , 1.0f , m_fCreditAlphaRatio );

		return true;
	}

	// クレジット描画.
	protected boolean OnDraw()
	{
		// フォントがまだ作成されていない？
		if ( m_kFont == null )
			{ return true; }

		// 文字列を作成する.
		boolean bFullAlpha = true;

		// Free play is checked before the credit count, so it wins even when credits remain;
		// otherwise an empty count shows the blinking NO CREDIT.
		if ( m_kCreditManager.IsFreeCredit() == false )
		{
			if ( m_kCreditManager.IsEmptyCredit() == false )
			{
				// The count is padded to two digits and made plural above one: 3 gives CREDITS -
				// 03 and 1 gives CREDIT - 01.
				int iCredit = 0;

				if ( m_kCreditManager != null )
					{ iCredit = m_kCreditManager.GetCredit(); m_strCredit = Integer.toString( iCredit ); }

				// 2桁に満たない時はループ.(桁数を確保.)
				while ( m_strCredit.length() < 2 ) { m_strCredit = "0" + m_strCredit; }

				// 2以上の時は複数形.
				if ( 1 < iCredit )
						{ m_strCredit = "CREDITS - " + m_strCredit; }
				else	{ m_strCredit = "CREDIT - "  + m_strCredit; }

			} else {
				// 点滅させる.
				bFullAlpha = false;
				m_strCredit = "NO CREDIT";
			}
		} else {
			// 点滅させる.
			bFullAlpha = false;
			m_strCredit = "FREE PLAY";
		}

		// 末尾に空白を1文字付ける.
		m_strCredit = m_strCredit + " ";

		// The shadow is drawn first, 3 units right and 3 down, so the main text drawn after it
		// covers it.
		m_vPosition.Set( m_vFontPosition.GetX() + 3.0f , m_vFontPosition.GetY() - 3.0f , m_vFontPosition.GetZ() );

		// 影描画.
		m_vDiffuse.Set( 0.25f , 0.25f , 0.25f , 0.75f * ((bFullAlpha == true) ? 1.0f : m_fCreditAlpha ) );

		DrawFont( m_vPosition , m_vRotation , m_vScale , m_vDiffuse , Font3D.eSort.eSORT_CENTER , m_strCredit );

		// フォント描画.

		// 色.
		m_vPosition.Set( m_vFontPosition );
		m_vDiffuse.Set( 1.0f , 1.0f , 1.0f , ((bFullAlpha == true) ? 1.0f : m_fCreditAlpha) * 1.0f );

		DrawFont( m_vFontPosition , m_vRotation , m_vScale , m_vDiffuse , Font3D.eSort.eSORT_CENTER , m_strCredit );

		return true;
	}

	// 更新用マトリックス作成.
	protected boolean OnUpdateTransform()
	{
		// No matrix is built; DrawFont receives the position, rotation and scale vectors directly.
		return true;
	}

	// 制御更新.
	public boolean UpdateControl( GameDefine.eControl eControlBody ,
							float fBodyVecX , float fBodyVecY , float fBodyVecZ ,
							GameDefine.eControl eControlRX ,
							float fRotVecX , float fRotVecY , float fRotVecZ ,
							int iJoystickLX , int iJoystickLY ,
							int iJoystickRX , int iJoystickRY ,
							String strInput ,
							GameObject pkMoveTarget )
	{
		// Input is ignored; the display changes only through the CreditManager state read in
		// OnDraw.
		return true;
	}

	// パケット更新処理.
	public boolean UpdatePacket( GameDefine.ePacket ePacketID )
	{
		// Packets have no effect on this widget.
		return true;
	}
}
