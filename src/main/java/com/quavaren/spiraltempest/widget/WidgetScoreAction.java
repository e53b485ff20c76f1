/*
 * Draws the player unit's score as a ten-digit, zero-padded string near the top-left corner of the
 * screen, over a dark offset copy that acts as a drop shadow. Create builds the bitmap font and
 * fixes the anchor position. OnDraw reads the score from the unit's ScoreManager every frame, so
 * update, transform, control and packet calls have nothing to do.
 */
package com.quavaren.spiraltempest.widget;

import android.content.Context;

import com.quavaren.library.graphic3d.camera.Camera;
import com.quavaren.library.graphic3d.mesh.MeshManager;
import com.quavaren.library.graphic3d.shader.ShaderManager;
import com.quavaren.library.graphic3d.texture.TextureManager;
import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.spiraltempest.common.GameDefine;
import com.quavaren.spiraltempest.common.GameObject;
import com.quavaren.spiraltempest.font.Font3D;
import com.quavaren.spiraltempest.score.ScoreManager;
import com.quavaren.spiraltempest.unit.common.Unit;

public class WidgetScoreAction extends WidgetFont
{
	// ============================================================
	// メンバー変数
	// ============================================================

	protected String m_strScore = null;		// スコア文字列
	protected Vec3 m_vFontPosition = null;	// フォント座標
	/**
	 * Must be non-null once Create has run, because OnDraw dereferences it without a check.
	 */
	protected Unit m_kUnit	= null;			// 自機



	// ============================================================
	// ライフサイクル関数
	// ============================================================

	@Override
	protected boolean OnInitialize()		// 初期化前処理(派生先で実装)
	{
		// Font setup comes first; if it fails, the fields are left as they were.
		if(!this.InitializeFont()){
			return false;
		}

		this.m_strScore = null;
		this.m_vFontPosition = null;
		this.m_kUnit = null;

		return true;
	}

	@Override
	protected boolean OnTerminate()			// 終了後処理(派生先で実装)
	{
		// If the font cannot be released, the method returns early and the fields keep their
		// values.
		if(!this.TerminateFont()){
			return false;
		}

		this.m_strScore = null;
		if(null != this.m_vFontPosition){
			this.m_vFontPosition = null;
		}
		if(null != this.m_kUnit){
			this.m_kUnit = null;
		}

		return true;
	}

	public boolean Create(Context kContext, Unit kUnit, Camera kCamera
		,ShaderManager kShaderManager
		,MeshManager kMeshManager
		,TextureManager kTextureManager
	){
		// The font texture is split into a 16 by 8 grid of cells. Glyph size scales with the
		// camera's scaled width, so 1.5 gives 36 by 72.
		int iFontUNumber = 16;				// フォントＵ方向数
		int iFontVNumber = 8;				// フォントＶ方向数
		float fWidthTexel = kCamera.GetScaledWidth() * 24.0f;		// フォント幅テクセルサイズ
		float fLengthTexel = kCamera.GetScaledWidth() * 48.0f;		// フォント長さテクセルサイズ
		float fSpaceTexel = 0.0f;			// フォントスペーステクセルサイズ

		// フォントを生成
		if(!this.CreateFont(kContext, "!#$%&()*+,-./0123456789:;<=>?@ABCDEFGHIJKLMNOPQRSTUVWXYZ[]^_`abcdefghijklmnopqrstuvwxyz{|}~ ", "raw", "png_font_eng_fixedsys_001", iFontUNumber, iFontVNumber, fWidthTexel, fLengthTexel, fSpaceTexel, kCamera, kShaderManager, kMeshManager, kTextureManager)){
			return false;
		}

		// スコア文字列
		this.m_strScore = null;

		// ユニット設定
		this.m_kUnit = kUnit;

		// フォント座標を画面左上に配置
		this.m_vFontPosition = new Vec3();
		// The anchor is one glyph width in from the left edge and one glyph length below the top,
		// less the letterbox band. At scaled width 1.0 that is (-halfWidth+24,
		// halfHeight-letterbox-48).
		this.m_vFontPosition.Set(-kCamera.GetRealScreenWidthHalf()+(int)fWidthTexel, kCamera.GetRealScreenHeightHalf()-kCamera.GetLetterBoxSize()-(int)fLengthTexel, 0.0f);

		// The widget transform stays at identity; drawing positions come from m_vFontPosition
		// instead.
		this.SetPosition(0.0f, 0.0f, 0.0f);// 座標設定
		this.SetRotation(0.0f, 0.0f, 0.0f);// 回転設定
		this.SetScale(1.0f, 1.0f, 1.0f);	// 拡大率設定

		return true;
	}

	@Override
	protected boolean OnDraw()
	{
		if(null == this.m_kFont){
			return true;
		}

		ScoreManager kScoreManager = this.m_kUnit.GetScoreManager();
		// With no ScoreManager, the string from the previous frame is reused; if there never was
		// one, nothing is drawn.
		if(null != kScoreManager){
			this.m_strScore = Long.toString(kScoreManager.GetScore());// スコア文字列に変換
		}
		if(null == this.m_strScore){
			return true;
		}

		// スコア文字列を１０文字に拡張
		while(10 != this.m_strScore.length()){
			// A score of 4520 becomes "0000004520".
			this.m_strScore = "0" + this.m_strScore;
		}

		// 影を描画してから本体を描画
		float fZ = this.m_vFontPosition.GetZ();

		// The shadow is drawn first, 3 units right and 3 down in translucent grey, so the white
		// text drawn next covers it.
		this.m_vPosition.Set(this.m_vFontPosition.GetX()+3.0f, this.m_vFontPosition.GetY()-3.0f, fZ);
		this.m_vDiffuse.Set(0.25f, 0.25f, 0.25f, 0.75f);
		this.DrawFont(this.m_vPosition, this.m_vRotation, this.m_vScale, this.m_vDiffuse, Font3D.eSort.eSORT_LEFT, this.m_strScore);

		this.m_vPosition.Set(this.m_vFontPosition);
		this.m_vDiffuse.Set(1.00f, 1.00f, 1.00f, 1.00f);
		this.DrawFont(this.m_vFontPosition, this.m_vRotation, this.m_vScale, this.m_vDiffuse, Font3D.eSort.eSORT_LEFT, this.m_strScore);

		return true;
	}

	@Override
	protected boolean OnUpdate()
	{
		return true;
	}

	@Override
	protected boolean OnUpdateTransform()
	{
		return true;
	}

	// 操作更新
	public boolean UpdateControl(GameDefine.eControl uiControl
		,float fValue0			// 値０
		,float fValue1			// 値１
		,float fValue2			// 値２
		,GameDefine.eControl uiControlSecond	// 第２指定指示
		,float fValue3			// 値３
		,float fValue4			// 値４
		,float fValue5			// 値５
		,int iValue0			// 整数０
		,int iValue1			// 整数１
		,int iValue2			// 整数２
		,int iValue3			// 整数３
		,String strValue0		// 文字列０
		,GameObject pkGameObj	// ゲームオブジェクト
	){
		// Controls and packets have no effect on this widget.
		return true;
	}

	// パケット更新
	public boolean UpdatePacket(GameDefine.ePacket uiPacket)
	{
		return true;
	}
}
