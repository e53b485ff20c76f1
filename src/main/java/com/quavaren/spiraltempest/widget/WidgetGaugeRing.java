/*
 * Base for ring-shaped gauges built from layers of WidgetSpriteGaugeRing. A subclass's Create
 * fills m_akGauge and m_iLayerNumbers through CreateWidgetGaugeCircle. Each frame it then passes
 * its value to UpdateWidgetGauge and a layer colour to UpdateFadeOut, which asks the subclass's
 * IsChangedValue whether to show the ring fully or let it fade. OnDraw draws every layer in array
 * order.
 */
package com.quavaren.spiraltempest.widget;

import com.quavaren.library.graphic3d.camera.Camera;
import com.quavaren.library.graphic3d.type.Vec4;
import com.quavaren.spiraltempest.unit.common.Unit;

public abstract class WidgetGaugeRing extends Widget{

	// 定数
	protected static final float	eALPHA_FADE_OUT		= 0.15f;	// フェードアウト
	/**
	 * Alpha drops by this much per unchanged update. From 1.0 it reaches the 0.15 floor after
	 * about 17 updates.
	 */
	protected static final float	eALPHA_FADE_SPEED	= 0.05f;	// 透過速度


	// ゲージオブジェクト
	protected WidgetSpriteGaugeRing[]	m_akGauge			= null;		// ゲージ
	protected int						m_iLayerNumbers		= 0;		// レイヤーの数


	/**
	 * Holds the outcome of the most recent IsChangedValue check made by UpdateFadeOut.
	 */
	protected boolean					m_bChangedValue		= true;		// 値の変化
	protected float						m_fAlpha			= 1.0f;		// 透明度



	// 初期化
	protected boolean InitializeWidgetGauge(){

		// パラメータ初期化
		m_akGauge				= null;		// ゲージ
		m_iLayerNumbers			= 0;		// レイヤー数

		m_bChangedValue			= true;		// 値の変化
		m_fAlpha				= 1.0f;		// 透明度

		return true;
	}

	// 終了
	protected boolean TerminateWidgetGauge(){

		if( m_akGauge != null ){
			// Loops to m_iLayerNumbers rather than the array length, so the two must agree. If one
			// layer fails to terminate, the method returns false with the remaining layers still
			// held.
			for( int i = 0; i < m_iLayerNumbers; i++ ){
				if( m_akGauge[i].Terminate() == false )		return false;
				m_akGauge[i] = null;
			}
			m_akGauge = null;
		}

		m_iLayerNumbers			= 0;		// レイヤー数

		m_bChangedValue			= true;		// 値の変化
		m_fAlpha				= 1.0f;		// 透明度

		return true;
	}

	// ゲージの生成
	protected WidgetSpriteGaugeRing CreateWidgetGaugeCircle(
			float							fInRadius,
			float							fOutRadius,
			short							sSlice,
			float							fPercent,
			String					        szName,
			String                 			szTexture,
			Unit							kUnit,
			Vec4							vOutColor,
			float							fValue,
			Camera							kCameraTarget ){

		WidgetSpriteGaugeRing kWidgetSpriteGaugeRing = new WidgetSpriteGaugeRing();
		// A null return stands for any failure, and callers check for it.
		if( kWidgetSpriteGaugeRing.Initialize() == false )	return null;
		if( kWidgetSpriteGaugeRing.Create(
				fInRadius, fOutRadius,sSlice,fPercent,
				szName, szTexture, kUnit, vOutColor,fValue,
				kCameraTarget,
				m_kShaderManager, m_kMeshManager, m_kTextureManager, m_kAudio2DManager) == false )	return null;
		return kWidgetSpriteGaugeRing;

	}

	// 更新ゲージ
	protected boolean UpdateWidgetGauge( float fValue ){

		if( m_akGauge != null ){
			for( int i = 0; i < m_iLayerNumbers; i++ ){
				// Every layer gets the same value before its own Update.
				m_akGauge[i].SetGaugeValue(fValue);
				if( m_akGauge[i].Update() == false )	return false;
			}
		}

		return true;
	}

	// フェードアウト更新
	protected void UpdateFadeOut(Vec4 v){

		if( IsChangedValue() == true ){
			// A change shows the widget again and snaps alpha back to fully opaque.
			m_bEnableDraw	= true;
			m_bChangedValue		= true;
			m_fAlpha			= 1.0f;
		}else{
			m_bChangedValue = false;
			m_fAlpha -= eALPHA_FADE_SPEED;
			// Clamps at the floor so an idle gauge stays faintly visible instead of vanishing.
			if( eALPHA_FADE_OUT >= m_fAlpha ){
				m_fAlpha = eALPHA_FADE_OUT;
			}
		}

		// Keeps RGB and writes only the computed alpha into v in place.
		v.Set( v.GetX(), v.GetY(), v.GetZ(), m_fAlpha );

	}

	// 値が変化しているか?
	protected abstract boolean IsChangedValue();


	// ゲーム描画
	protected boolean OnDraw(){

		if( m_akGauge != null ){
			for( int i = 0; i < m_iLayerNumbers; i++ ){
				if( m_akGauge[i].Draw() == false )	return false;
			}
		}

		return true;
	}


}
