/*
 * Places four semi-transparent cross markers at fixed points of a 2 by 2 grid and passes the
 * widget lifecycle on to them. Create builds the crosses and positions them row by row. The
 * update, transform and draw methods loop over the array, and control and packet calls are
 * ignored.
 */
package com.quavaren.spiraltempest.widget;

import com.quavaren.library.audio.Audio2DManager;
import com.quavaren.library.graphic3d.camera.Camera;
import com.quavaren.library.graphic3d.mesh.MeshManager;
import com.quavaren.library.graphic3d.shader.ShaderManager;
import com.quavaren.library.graphic3d.texture.TextureManager;
import com.quavaren.library.graphic3d.type.Vec4;
import com.quavaren.spiraltempest.common.GameDefine;
import com.quavaren.spiraltempest.common.GameObject;

public class WidgetScreenGrid extends Widget
{
	// ============================================================
	// 定数クラス
	// ============================================================

	public static final int eGRID_WIDTH = 2;				// グリッド幅
	/**
	 * The spacings are added to the start offsets -6.95 and -4.95 in Create. With 2 by 2 the
	 * crosses land at x = ±6.95 and y = ±4.95, but larger counts would extend only toward positive
	 * x and y.
	 */
	public static final float eGRID_WIDTH_OFFSET = 13.9f;	// グリッド間隔(幅)

	public static final int eGRID_HEIGHT = 2;				// グリッド高さ
	public static final float eGRID_HEIGHT_OFFSET = 9.9f;	// グリッド間隔(高さ)

	/**
	 * Sizes the cross array and bounds the terminate and create loops.
	 */
	public static final int eGRID_NUMBERS = eGRID_WIDTH * eGRID_HEIGHT;	// グリット数



	// ============================================================
	// メンバー変数
	// ============================================================

	protected WidgetCross[] m_akGrid = null;



	// ============================================================
	// ライフサイクル関数
	// ============================================================

	@Override
	protected boolean OnInitialize()
	{
		this.m_akGrid = null;

		return true;
	}

	@Override
	protected boolean OnTerminate()
	{
		if(null != this.m_akGrid){
			for(int iGrid=0; iGrid<eGRID_NUMBERS; iGrid++){
				// Stops at the first cross that fails to terminate, leaving later crosses
				// referenced; null slots from a partial Create are skipped.
				if(null != this.m_akGrid[iGrid] && !this.m_akGrid[iGrid].Terminate()){
					return false;
				}
				this.m_akGrid[iGrid] = null;
			}
			this.m_akGrid = null;
		}

		return true;
	}

	public boolean Create(Camera kCamera, ShaderManager kShaderManager, MeshManager kMeshManager, TextureManager kTextureManager, Audio2DManager kAudio2DManager)
	{
		this.m_kShaderManager = kShaderManager;
		this.m_kMeshManager = kMeshManager;
		this.m_kTextureManager = kTextureManager;
		this.m_kAudio2DManager = kAudio2DManager;
		// The shared colour is set to white at alpha 0.3 and handed to every cross.
		this.m_vDiffuse = new Vec4();

		// グリッド生成
		this.m_vDiffuse.Set(1.0f, 1.0f, 1.0f, 0.3f);
		this.m_akGrid = new WidgetCross[eGRID_NUMBERS];
		for(int iGrid=0; iGrid<eGRID_NUMBERS; iGrid++)
		{
			var kGrid = new WidgetCross();
			if(!kGrid.Initialize()){
				return false;
			}
			if(!kGrid.Create(1.0f, "raw", "png_ui_cross_001", this.m_vDiffuse, kCamera, kShaderManager, kMeshManager, kTextureManager, kAudio2DManager)){
				// A cross that was initialized but failed Create is released here; crosses already
				// stored stay in the array for OnTerminate.
				kGrid.Terminate();
				return false;
			}
			this.m_akGrid[iGrid] = kGrid;
		}

		// グリッド座標
		int iGrid = 0;
		float fPositionX = 0.0f;
		float fPositionY = -4.95f;

		// The index runs row by row from the bottom: 0 at (-6.95, -4.95), 1 at (6.95, -4.95), 2 at
		// (-6.95, 4.95), 3 at (6.95, 4.95).
		for(int iGridY=0; iGridY<eGRID_HEIGHT; iGridY++)	// 高さグリッド
		{
			// X restarts at the left for each row, while Y carries over from the previous row.
			fPositionX = -6.95f;

			for(int iGridX=0; iGridX<eGRID_WIDTH; iGridX++)	// 幅グリッド
			{
				this.m_akGrid[iGrid].SetPosition(fPositionX, fPositionY, 0.0f);

				iGrid++;
				fPositionX += eGRID_WIDTH_OFFSET;
			}
			fPositionY += eGRID_HEIGHT_OFFSET;
		}

		return true;
	}

	@Override
	protected boolean OnUpdateTransform()
	{
		// Relies on a complete Create; a slot left null by a failed Create would throw here.
		if(null != this.m_akGrid){
			for(var kGrid : this.m_akGrid){
				kGrid.UpdateTransform();
			}
		}

		return true;
	}

	@Override
	protected boolean OnUpdate()
	{
		// Update results are ignored, unlike OnDraw, where the first failed Draw aborts the loop.
		if(null != this.m_akGrid){
			for(var kGrid : this.m_akGrid){
				kGrid.Update();
			}
		}

		return true;
	}

	@Override
	protected boolean OnDraw()
	{
		if(null != this.m_akGrid){
			for(var kGrid : this.m_akGrid){
				if(!kGrid.Draw()){
					return false;
				}
			}
		}

		return true;
	}



	// ============================================================
	// メンバー関数
	// ============================================================

	// 操作更新
	public boolean UpdateControl(
		GameDefine.eControl uiControl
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
		,String strValue		// 文字列
		,GameObject pkGameObj	// ゲームオブジェクト
	){
		// Controls and packets are accepted without effect.
		return true;
	}

	// パケット更新
	public boolean UpdatePacket(GameDefine.ePacket uiPacket)
	{
		return true;
	}
}
