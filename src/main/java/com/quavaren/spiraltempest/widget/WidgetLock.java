/*
 * Draws a lock-on marker around a unit as four WidgetCircle layers, plus a ring health gauge and a
 * screen-anchored quad health gauge for the current target. Create builds all six child widgets,
 * and it must succeed before the update, transform, draw and control methods run, because they
 * loop over the circle array without checking each element for null. UpdateControl recolours the
 * circles through the shared m_vDiffuse. On a target change it rebinds both gauges to the new unit
 * and turns them on or off. OnDraw switches to alpha blending only for the gauges and then returns
 * to additive blending.
 */
package com.quavaren.spiraltempest.widget;

import android.opengl.GLES20;

import com.quavaren.library.graphic3d.camera.Camera;
import com.quavaren.library.graphic3d.mesh.MeshManager;
import com.quavaren.library.graphic3d.shader.ShaderManager;
import com.quavaren.library.graphic3d.texture.TextureManager;
import com.quavaren.library.graphic3d.type.Vec4;
import com.quavaren.spiraltempest.common.GameDefine;
import com.quavaren.spiraltempest.common.GameObject;
import com.quavaren.spiraltempest.unit.common.Unit;

public class WidgetLock extends Widget
{
	// ============================================================
	// 定数クラス
	// ============================================================

	protected static final int eLAYER_0 = 0;
	protected static final int eLAYER_1 = 1;
	protected static final int eLAYER_2 = 2;
	protected static final int eLAYER_3 = 3;
	/**
	 * Layer indices double as slots in m_akCircle; eLAYER_NUMBERS sizes the array and bounds the
	 * terminate loop.
	 */
	protected static final int eLAYER_NUMBERS = 4;	// 表示数



	// ============================================================
	// メンバー変数
	// ============================================================

	protected WidgetCircle[] m_akCircle = null;
	protected WidgetGaugeRingHealth m_kGaugeRingHealth = null;
	protected WidgetGaugeQuadHealth m_kGaugeQuadHealth = null;
	/**
	 * Last mode received through eCONTROL_LOCK, kept so ApplyDiffuseForceExtraMode can restore the
	 * lock colour when forced mode 0 arrives.
	 */
	protected int m_iLockMode = 0;			// ロックモード



	// ============================================================
	// ライフサイクル関数
	// ============================================================

	@Override
	protected boolean OnInitialize()
	{
		this.m_akCircle = null;
		this.m_kGaugeRingHealth = null;
		this.m_kGaugeQuadHealth = null;
		this.m_iLockMode = 0;

		return true;
	}

	@Override
	protected boolean OnTerminate()
	{
		if(null != this.m_akCircle){
			for(int iLayer=0; iLayer<WidgetLock.eLAYER_NUMBERS; iLayer++){
				// A failing child stops teardown at once: earlier layers are already nulled, while
				// later layers and both gauges stay referenced. Null slots, left by a Create that
				// failed midway, are skipped.
				if(null != this.m_akCircle[iLayer] && !this.m_akCircle[iLayer].Terminate()){
					return false;
				}
				this.m_akCircle[iLayer] = null;
			}
			this.m_akCircle = null;
		}

		if(null != this.m_kGaugeRingHealth){
			if(!this.m_kGaugeRingHealth.Terminate()){
				return false;
			}
			this.m_kGaugeRingHealth = null;
		}
		if(null != this.m_kGaugeQuadHealth){
			if(!this.m_kGaugeQuadHealth.Terminate()){
				return false;
			}
			this.m_kGaugeQuadHealth = null;
		}

		this.m_iLockMode = 0;

		return true;
	}

	public boolean Create(Unit kUnit, Camera kCamera, Camera kCameraGauge, ShaderManager kShaderManager, MeshManager kMeshManager, TextureManager kTextureManager)
	{
		this.m_kShaderManager = kShaderManager;
		this.m_kMeshManager = kMeshManager;
		this.m_kTextureManager = kTextureManager;

		this.m_vDiffuse = new Vec4();
		// Starts white; the lock and extra-mode colour setters overwrite it later.
		this.m_vDiffuse.Set(1.0f, 1.0f, 1.0f, 1.0f);

		var vDiffuse = new Vec4();
		this.m_akCircle = new WidgetCircle[WidgetLock.eLAYER_NUMBERS];

		// 拡散色設定
		vDiffuse.Set(0.0f, 0.2f, 1.0f, 0.8f); 
		// Layers 0 and 3 use the white texture with a radius pair 0.02 apart and delta -1.0.
		// Layers 1 and 2 use the lock texture with wider pairs (0.40 and 0.20) and deltas 5.0 and
		// 10.0. Layers 0 and 1 share pre-lock, lock and exit times of 2.0/0.25/1.25, and layers 2
		// and 3 share 3.0/1.0/1.1.
		this.m_akCircle[WidgetLock.eLAYER_0] = CreateWidgetLockCircle(1.38f, 1.40f, (short)32, "raw", "png_ui_white", kUnit, -1.0f, 0.25f, 2.0f, 0.25f, 1.25f, vDiffuse, kCamera);

		vDiffuse.Set(0.0f, 0.2f, 1.0f, 0.5f); 
		this.m_akCircle[WidgetLock.eLAYER_1] = CreateWidgetLockCircle(1.00f, 1.40f, (short)32, "raw", "png_ui_lock_001", kUnit, 5.0f, 0.25f, 2.0f, 0.25f, 1.25f, vDiffuse, kCamera);

		vDiffuse.Set(0.0f, 0.2f, 1.0f, 0.5f); 
		this.m_akCircle[WidgetLock.eLAYER_2] = CreateWidgetLockCircle(1.10f, 1.30f, (short)32, "raw", "png_ui_lock_001", kUnit, 10.0f, 0.25f, 3.0f, 1.0f, 1.1f, vDiffuse, kCamera);

		vDiffuse.Set(0.0f, 0.2f, 1.0f, 0.8f); 
		this.m_akCircle[WidgetLock.eLAYER_3] = CreateWidgetLockCircle(1.08f, 1.10f, (short)32, "raw", "png_ui_white", kUnit, -1.0f, 0.25f, 3.0f, 1.0f, 1.1f, vDiffuse, kCamera);
		// Any failed layer makes Create fail; layers already built stay in the array for
		// OnTerminate to release.
		for(var kCircle : this.m_akCircle){
			if(null == kCircle){
				return false;
			}
		}

		// 体力
		this.m_kGaugeRingHealth = CreateWidgetGaugeRingHealth(kUnit, kCamera);
		if(null == this.m_kGaugeRingHealth){
			return false;
		}

		// 体力(ゲージ)
		this.m_kGaugeQuadHealth = CreateWidgetGaugeQuadHealth(kUnit, kCameraGauge);
		if(null == this.m_kGaugeQuadHealth){
			return false;
		}

		// ロックモード
		this.m_iLockMode = 0;

		return true;
	}

	private WidgetCircle CreateWidgetLockCircle(float fRadiusOut, float fRadius, short sSegments, String strFolder, String strFileName, Unit kUnit, float fDeltaStart, float fDurationEffect, float fDurationPreLock, float fDurationLock, float fDurationExit, Vec4 vDiffuse, Camera kCamera)
	{
		var kCircle = new WidgetCircle();
		if(!kCircle.Initialize()){
			return null;
		}

		boolean bCreate = kCircle.Create(fRadiusOut, fRadius, sSegments, strFolder, strFileName, kUnit, fDeltaStart, fDurationEffect, fDurationPreLock, fDurationLock, fDurationExit, vDiffuse, kCamera, this.m_kShaderManager, this.m_kMeshManager, this.m_kTextureManager, this.m_kAudio2DManager);
		if(!bCreate){
			return null;
		}

		return kCircle;
	}

	private WidgetGaugeRingHealth CreateWidgetGaugeRingHealth(Unit kUnit, Camera kCamera)
	{
		var kGauge = new WidgetGaugeRingHealth();
		if(!kGauge.Initialize()){
			return null;
		}

		if(!kGauge.Create(kUnit, kCamera, this.m_kShaderManager, this.m_kMeshManager, this.m_kTextureManager)){
			return null;
		}
		// Gauges start hidden and frozen; eCONTROL_TARGET with a non-null object turns them on.
		kGauge.SetEnableUpdate(false);		// 初期OFF
		kGauge.SetEnableDraw(false);		// 初期OFF

		return kGauge;
	}

	private WidgetGaugeQuadHealth CreateWidgetGaugeQuadHealth(Unit kUnit, Camera kCamera)
	{
		var kGauge = new WidgetGaugeQuadHealth();
		if(!kGauge.Initialize()){
			return null;
		}

		// Both margins scale with GetScaledWidth. At a scaled width of 1.5 the gauge sits 60 units
		// in from the right half-width and 45 units below the top minus the letterbox, near the
		// top-right corner.
		int iBorderLeft = (int)(40.0f * kCamera.GetScaledWidth());
		int iBorderTop = (int)(30.0f * kCamera.GetScaledWidth());
		// The angle argument 1.5707964f equals π/2.
		if(!kGauge.Create(kUnit, 1.5707964f, kCamera.GetRealScreenWidthHalf()-iBorderLeft, kCamera.GetRealScreenHeightHalf()-kCamera.GetLetterBoxSize()-iBorderTop, kCamera, this.m_kShaderManager, this.m_kMeshManager, this.m_kTextureManager)){
			return null;
		}
		kGauge.SetEnableUpdate(false);		// 初期OFF
		kGauge.SetEnableDraw(false);		// 初期OFF

		return kGauge;
	}

	@Override
	protected boolean OnUpdateTransform()
	{
		if(null != this.m_akCircle){
			for(var kCircle : this.m_akCircle){
				kCircle.UpdateTransform();
			}
		}
		if(null != this.m_kGaugeRingHealth){
			this.m_kGaugeRingHealth.UpdateTransform();
		}
		if(null != this.m_kGaugeQuadHealth){
			var kUnit = this.m_kGaugeQuadHealth.GetUnit();

			// 最大体力に応じて横幅を拡大(上限6倍)
			float fScale = 1.0f;
			if(null != kUnit){
				float fUnitHpMaximum = (float)kUnit.GetHpMaximum();		// ユニットのHP最大値取得
				fScale = Math.min((fUnitHpMaximum * 0.001f),6.0f);
			}
			this.m_kGaugeQuadHealth.SetScale(fScale, 1.0f, 1.0f);

			this.m_kGaugeQuadHealth.UpdateTransform();
		}

		return true;
	}

	@Override
	protected boolean OnUpdate()
	{
		if(null != this.m_akCircle){
			for(var kCircle : this.m_akCircle){
				// Only circle results are checked; the gauges' Update return values are not used.
				if(!kCircle.Update()){
					return false;
				}
			}
		}
		if(null != this.m_kGaugeRingHealth){
			this.m_kGaugeRingHealth.Update();
		}
		if(null != this.m_kGaugeQuadHealth){
			this.m_kGaugeQuadHealth.Update();
		}

		return true;
	}

	@Override
	protected boolean OnDraw()
	{
		if(null != this.m_akCircle){
			for(var kCircle : this.m_akCircle){
				if(!kCircle.Draw()){
					return false;
				}
			}
		}
		
		// Circles are drawn in whatever blend mode is active on entry. The gauges then use
		// standard alpha blending, after which additive blending (source alpha, one) is set for
		// whatever draws next.
		GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA,GLES20.GL_ONE_MINUS_SRC_ALPHA);

		if(null != this.m_kGaugeRingHealth){
			this.m_kGaugeRingHealth.Draw();
		}
		if(null != this.m_kGaugeQuadHealth){
			this.m_kGaugeQuadHealth.Draw();
		}

		// 加算合成に戻す
		GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA,GLES20.GL_ONE);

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
		float fDiffuseR = fValue0;
		float fDiffuseG = fValue1;
		float fDiffuseB = fValue2;

		// In the two colour cases the caller's fValue0..2 are replaced by the colour just written
		// to m_vDiffuse, so every circle receives that colour instead of the raw arguments; other
		// controls forward them unchanged.
		switch(uiControl)
		{
		case eCONTROL_FORCE_EXTRA_MODE_READY:		// 強制エクストラモード０
			this.ApplyDiffuseForceExtraMode(iValue0);
			fDiffuseR = this.m_vDiffuse.GetX();
			fDiffuseG = this.m_vDiffuse.GetY();
			fDiffuseB = this.m_vDiffuse.GetZ();
			break;
		case eCONTROL_LOCK:						// ロック
			this.m_iLockMode = iValue0;

			// 拡散色設定
			this.ApplyDiffuseLockMode(this.m_iLockMode);
			fDiffuseR = this.m_vDiffuse.GetX();
			fDiffuseG = this.m_vDiffuse.GetY();
			fDiffuseB = this.m_vDiffuse.GetZ();
			break;
		case eCONTROL_TARGET:					// ターゲット
			var kGaugeRingHealth = this.m_kGaugeRingHealth;
			// pkGameObj may be null: the cast then yields null, and both gauges lose their unit
			// and are disabled. A non-null object must be a Unit, or the cast throws
			// ClassCastException.
			var kUnit = (Unit)pkGameObj;
			kGaugeRingHealth.SetUnit(kUnit);

			this.m_kGaugeQuadHealth.SetUnit(kUnit);

			boolean bEnable = (null != pkGameObj);
			this.m_kGaugeRingHealth.SetEnableUpdate(bEnable);
			this.m_kGaugeRingHealth.SetEnableDraw(bEnable);
			this.m_kGaugeQuadHealth.SetEnableUpdate(bEnable);
			this.m_kGaugeQuadHealth.SetEnableDraw(bEnable);
			break;
		default:
			break;
		}

		// Every control, including the three handled above, is passed on to each circle in layer
		// order; the first circle that reports failure aborts the rest.
		if(null != this.m_akCircle){
			for(var kCircle : this.m_akCircle){
				if(!kCircle.UpdateControl(uiControl, fDiffuseR, fDiffuseG, fDiffuseB, uiControlSecond, fValue3, fValue4, fValue5, iValue0, iValue1, iValue2, iValue3, strValue, pkGameObj)){
					return false;
				}
			}
		}

		return true;
	}

	// 強制エクストラモード
	protected void ApplyDiffuseForceExtraMode(int iModeForceExtra)
	{
		// Mode 0 restores the colour of the stored lock mode, and mode 1 applies the extra-ready
		// colour with argument 1.0. Any other value leaves m_vDiffuse unchanged.
		switch(iModeForceExtra)
		{
		case	0:					// 無し
			this.ApplyDiffuseLockMode(this.m_iLockMode);
			break;
		case	1:	WidgetDiffuse.SetDiffuseExtraReadyMode(this.m_vDiffuse, 1.0f);		break;
		}
	}

	// ロックモード
	protected void ApplyDiffuseLockMode(int iModeLock)
	{
		// Mode 0 is blue (0, 0.2, 1) and mode 1 orange (0.97, 0.455, 0), both at alpha 1; other
		// modes keep the previous colour.
		switch(iModeLock)
		{
		case	0:	this.m_vDiffuse.Set(0.0f, 0.2f, 1.0f, 1.0f);		break;
		case	1:	this.m_vDiffuse.Set(0.970f, 0.455f, 0.0f, 1.0f);	break;
		}
	}
 
	// パケット更新
	public boolean UpdatePacket(GameDefine.ePacket uiPacket)
	{
		// Packets are accepted and ignored.
		return true;
	}
}
