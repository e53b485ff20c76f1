/*
 * Displays one message centred on a translucent black board, fading it in, holding it, then
 * switching off. Create builds the base UI, places the dialog, builds the board at that position
 * and starts in the fade-in state. OnUpdateDialog steps the m_eVisible state each update and
 * copies m_fAlpha into m_fDiffuseAlpha, which both the board tint and DrawText read. Input is
 * ignored, and only the off state marks the dialog as closable.
 */
package com.quavaren.spiraltempest.ui.dialog;

import android.content.Context;
import android.opengl.GLSurfaceView;

import com.quavaren.library.audio.Audio2DManager;
import com.quavaren.library.graphic3d.camera.Camera;
import com.quavaren.library.graphic3d.mesh.MeshManager;
import com.quavaren.library.graphic3d.shader.ShaderManager;
import com.quavaren.library.graphic3d.texture.TextureManager;
import com.quavaren.library.graphic3d.type.Vec2;
import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.library.graphic3d.type.Vec4;
import com.quavaren.library.particle.ParticleManager;
import com.quavaren.spiraltempest.common.GameDefine;
import com.quavaren.spiraltempest.common.GameObject;
import com.quavaren.spiraltempest.font.Font3D;
import com.quavaren.spiraltempest.token.TokenLanguageManager;
import com.quavaren.spiraltempest.ui.common.UserInterfaceDialog;

public class UIDialogActionResultMessage extends UserInterfaceDialog {


	/**
	 * Updates the message stays fully shown; counting down from 60, the hold ends on the 61st
	 * update, when the counter goes below zero.
	 */
	protected static final int	eCOUNTER_MAXIMUM	= 60;

	protected Vec4				m_vDiffuse;
	protected Font3D			m_kFont;
	protected long				m_iCounter;
	protected float				m_fAlpha;
	protected String			m_strMessage;


	public UIDialogActionResultMessage() {

		super();

		m_vDiffuse = null;
		m_kFont = null;
		m_iCounter = 0;
		m_fAlpha = 0;
		m_strMessage = null;
	}


	@Override
	protected boolean OnInitializeDialog() {

		// フェードイン状態から開始.
		m_eVisible = eVisible.eVISIBLE_IN;

		m_kFont = null;

		// カウンタ初期化.
		m_iCounter = eCOUNTER_MAXIMUM;

		m_vDiffuse = null;

		// アルファ値初期化.
		m_fAlpha = 0.f;
		// The shared alpha is reset too, so nothing shows before the first fade step.
		m_fDiffuseAlpha = 0.f;

		m_strMessage = null;

		return true;
	}

	@Override
	protected boolean OnTerminateDialog() {

		m_vDiffuse = null;

		m_kFont = null;

		m_iCounter = 0;
		m_fAlpha = 0.f;
		m_fDiffuseAlpha = 0.f;

		m_strMessage = null;

		return true;
	}

	public boolean Create(	Context			context,
							GLSurfaceView	kSurfaceView,
							TokenLanguageManager kTokenLanguageManager,
							String			strMessage,
							Vec3 			vPosition,
							Font3D			kFont,
							Camera			kCamera,
							Camera			kCamera2D,
							ShaderManager	kShaderManager,
							MeshManager		kMeshManager,
							TextureManager	kTextureManager,
							ParticleManager	kParticleManager,
							Audio2DManager		kAudio2DManager	){

		if( false == CreateUI(	context,
								kSurfaceView,
								kTokenLanguageManager,
								kCamera,
								kCamera2D,
								kShaderManager,
								kMeshManager,
								kTextureManager,
								kParticleManager,
								kAudio2DManager	) ){	return false;	}

		// Must come before CreateBoard, which places the board at GetPosition().
		SetPosition( vPosition );

		m_vDiffuse = new Vec4();
		m_vDiffuse.Set( 1.f, 1.f, 1.f, 1.f );

		// フォント設定.
		m_kFont = kFont;

		// カウンタ初期化.
		m_iCounter = eCOUNTER_MAXIMUM;

		m_fDiffuseAlpha = 0.f;

		if( false == CreateBoard( kCamera2D ) ){	return false;	}

		// アルファ値初期化.
		m_fAlpha = 0.f;
		m_fDiffuseAlpha = 0.f;

		m_strMessage = strMessage;

		// フェードイン開始.
		m_eVisible = eVisible.eVISIBLE_IN;

		return true;
	}

	protected boolean CreateBoard( Camera kCamera2D ) {

		// Scale comes from the camera field set by CreateUI and width from the argument; the board
		// starts black at alpha 0, 1.5 screens wide and two scale units tall.
		float	fScale = m_kCamera2D.GetScaledWidth();
		float	fWidth = kCamera2D.GetRealScreenWidth() * 1.5f;
		float	fHeight = fScale * 2.f;
		Vec4	vColor = new Vec4();

		vColor.Set( 0.f, 0.f, 0.f, 0.f );

		// ボード作成.
		m_kWidgetBoard = CreateBoardDefault( 	kCamera2D,
												m_kShaderManager,
												m_kMeshManager,
												m_kTextureManager,
												m_kAudio2DManager,
												fWidth,
												fHeight,
												0.f,
												0.f,
												1, 1, 1,
												vColor.GetX(), vColor.GetY(), vColor.GetZ(), vColor.GetW(),
												"raw", "png_ui_white" );
		if( null == m_kWidgetBoard ){	return false;	}

		m_kWidgetBoard.SetPositionLocal( 0.f, 0.f, 0.f );
		m_kWidgetBoard.SetPosition( GetPosition() );

		return true;
	}

	@Override
	protected boolean OnUpdateDialog() {

		// ボードアルファ値設定.
		Vec4	vColor = m_kWidgetBoard.GetDiffuse();
		// The board is half as opaque as the text and reads the alpha before this update sets it,
		// so it trails the text by one update.
		m_kWidgetBoard.SetDiffuse( 	vColor.GetX(), vColor.GetY(), vColor.GetZ(),
									m_fDiffuseAlpha * 0.5f );

		// 表示状態ごとの処理.
		switch( m_eVisible ){

		// 待機.
		case		eVISIBLE_OFF:	{

									// クローズ可能設定.
									m_bEnableClose = true;

								}break;

		// 表示中.
		case		eVISIBLE_ON:	{

									--m_iCounter;

									// 一定時間で閉じる.
									if( 0 > m_iCounter ){

										m_iCounter = 0;
										m_eVisible = eVisible.eVISIBLE_OUT;
									}

								}break;

		// フェードイン.
		case		eVISIBLE_IN:	{

									// At 0.1 per update, full opacity comes after about ten
									// updates; the hold counter then restarts.
									m_fAlpha += 0.1f;

									if( 1.f < m_fAlpha ){

										m_fAlpha = 1.f;

										m_iCounter = eCOUNTER_MAXIMUM;

										m_eVisible = eVisible.eVISIBLE_ON;
									}
								}break;

		// フェードアウト.
		case		eVISIBLE_OUT:	{

									// フェードの仕様はないので、そのまま完了にしてしまう.
									m_eVisible = eVisible.eVISIBLE_OFF;

								}break;
		}

		// アルファ値設定.
		m_fDiffuseAlpha = m_fAlpha;

		return true;
	}

	@Override
	public boolean OnUpdateControl( GameDefine.eControl eMainControl, float fMainX, float fMainY, float fMainZ, GameDefine.eControl eSubControl, float fSubX, float fSubY, float fSubZ, int iButtonIndex, int iButtonCode, int iMotion, int iAction, GameObject kTouchObject ){

		// Accepts every input without acting, so the message cannot be dismissed early.
		return true;
	}

	@Override
	protected boolean OnDrawDialog() {

		// テキスト描画
		DrawText();

		return true;
	}

	public void DrawText() {

		float fScale	= m_kCamera2D.GetScaledWidth();
		float fScaleA	= fScale * 1.f;
		Vec2 vFontSize = m_kFont.GetFontSize();

		// テキスト設定.
		m_kFont.SetRotation( 0.f, 0.f, 0.f );
		m_kFont.SetScale( fScaleA, fScaleA, 1.f );
		m_kFont.SetSortType( Font3D.eSort.eSORT_CENTER );
		m_kFont.SetTrackScale( 0.7f );
		float fPosX = 0;
		// Works out to minus half the font height times scale; with height 32 and scale 1 the text
		// sits at -16.
		float fPosY = ( vFontSize.GetY() * 0.5f * fScale ) - vFontSize.GetY() * fScaleA;


		// シャドウテキスト描画
		m_kFont.SetScale( fScaleA * 1.5f, fScaleA * 1.5f, 1.f );
		m_kFont.SetPosition( fPosX, fPosY, 0.f );
		m_kFont.SetDiffuse( 0.f, 0.f, 0.f, m_fDiffuseAlpha * 0.75f );
		m_kFont.Draw( m_strMessage );


		// テキスト描画
		fScaleA = fScale * 1.f;
		fPosY = ( vFontSize.GetY() * 0.5f * fScale ) - vFontSize.GetY() * fScaleA;

		m_kFont.SetScale( fScaleA, fScaleA, 1.f );
		m_kFont.SetDiffuse( 0.f, 0.f, 0.f, m_fDiffuseAlpha * 0.5f );
		m_kFont.SetDiffuse( 0.9f, 0.9f, 1.f, m_fDiffuseAlpha );
		m_kFont.SetPosition( fPosX, fPosY, 0.f );
		m_kFont.Draw( m_strMessage );
	}

	public void SetMessage( String strMessage ) {

		// Changes the text from the next draw without restarting the fade or hold.
		m_strMessage = strMessage;
	}
}
