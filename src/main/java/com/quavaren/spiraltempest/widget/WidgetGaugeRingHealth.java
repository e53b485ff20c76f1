/*
 * Ring gauge for a unit's lost HP. Create stores the unit, builds one white ring layer (radius
 * 1.45 to 1.5) and allocates three reference colours. Each OnUpdate recomputes the value and
 * blends the layer colour from white to pale yellow over the first half of the range, then from
 * yellow to red over the second half. It then fades, updates the layer and stores the value for
 * IsChangedValue. SetUnit retargets both this widget and its layers.
 */
package com.quavaren.spiraltempest.widget;

import com.quavaren.library.graphic3d.camera.Camera;
import com.quavaren.library.graphic3d.mesh.MeshManager;
import com.quavaren.library.graphic3d.shader.ShaderManager;
import com.quavaren.library.graphic3d.texture.TextureManager;
import com.quavaren.library.graphic3d.type.Vec4;
import com.quavaren.spiraltempest.common.GameDefine;
import com.quavaren.spiraltempest.common.GameObject;
import com.quavaren.spiraltempest.unit.common.Unit;

public class WidgetGaugeRingHealth extends WidgetGaugeRing{


	// 定数
	protected static final int		eLAYER_0		= 0;
	protected static final int		eLAYER_NUMBERS	= 1;


	// ユニットオブジェクト
	protected Unit						m_kUnit						= null;			// ユニット

	// ヘルス値参照用
	protected float						m_fHealthValue				= 0.0f;
	protected float						m_fHealthValueBefore		= 0.0f;

	// ゲージの色を変えるのに使う要素
	protected Vec4						m_vDiffuseMaximum			= null;			// 最大	白
	protected Vec4						m_vDiffuseMiddle			= null;			// 中間	薄黄
	protected Vec4						m_vDiffuseMinimum			= null;			// 最小	赤





	// 初期化
	protected boolean OnInitialize(){

		if( InitializeWidgetGauge() == false )			return false;

		m_kUnit							= null;
		m_fHealthValue					= 0.0f;
		m_fHealthValueBefore			= 0.0f;

		// 要素の解放
		m_vDiffuseMaximum				= null;
		m_vDiffuseMiddle				= null;
		m_vDiffuseMinimum				= null;


		return true;
	}

	// 終了
	protected boolean OnTerminate(){

		if( TerminateWidgetGauge() == false )			return false;


		m_kUnit							= null;
		m_fHealthValue					= 0.0f;
		m_fHealthValueBefore			= 0.0f;

		// 要素の解放
		m_vDiffuseMaximum				= null;
		m_vDiffuseMiddle				= null;
		m_vDiffuseMinimum				= null;

		return true;
	}


	// 生成
	public boolean Create(
			Unit							kUnit,						// ユニット
			Camera							kCameraTarget,				// カメラ
			ShaderManager 					kShaderManager,
			MeshManager 					kMeshManager,
			TextureManager 					kTextureManager		){


		m_kShaderManager	= kShaderManager;
		m_kMeshManager		= kMeshManager;
		m_kTextureManager	= kTextureManager;

		// ユニット
		m_kUnit = kUnit;



		// 値を算出
		CalculateHealthValue();


		// ゲージ
		Vec4		vDiffuse			= new Vec4();

		// レイヤー生成
		{
			m_iLayerNumbers	= eLAYER_NUMBERS;

			m_akGauge		= new WidgetSpriteGaugeRing[m_iLayerNumbers];

			// Starts white, the same as the zero-damage end of the blend.
			vDiffuse.Set(1.0f,1.0f,1.0f,1.0f);

			m_akGauge[eLAYER_0]	=
					CreateWidgetGaugeCircle(
							1.45f,								// 内側
							1.5f,								// 外側
							(short)24,							// 分割
							(float)(Math.PI * 0.5f),			// 度数
							"raw",								// バッファ
							"png_texture_1d_006",				// テクスチャ0
							kUnit,								// ユニット
							vDiffuse,							// ゲージ色
							m_fHealthValue,						// 値
							kCameraTarget				);

			// Returning here leaves the three colour fields null.
			if( m_akGauge[eLAYER_0] == null )	return false;
		}


		// ❖Diffuseの要素
		m_vDiffuseMaximum = new Vec4();
		m_vDiffuseMaximum.Set(1.0f,1.0f,1.0f,1.0f);

		m_vDiffuseMiddle = new Vec4();
		m_vDiffuseMiddle.Set(1.0f,1.0f,0.75f,1.0f);

		m_vDiffuseMinimum = new Vec4();
		m_vDiffuseMinimum.Set(1.0f,0.0f,0.0f,1.0f);



		return true;
	}



	// ゲーム更新
	protected boolean OnUpdate(){


		// 📐値を計算
		CalculateHealthValue();


		// ゲージの色
		Vec4	vDiffuse = m_akGauge[eLAYER_0].GetDiffuse();
		// The range is split at 0.5 and each half is scaled back to 0 to 1. For example, 0.25
		// gives t 0.5 between white and yellow, and 0.75 gives t 0.5 between yellow and red.
		if( 0.5f > m_fHealthValue ){
			// 白 → 黄
			vDiffuse.InterpolationSinHalf(m_vDiffuseMaximum, m_vDiffuseMiddle, 1.0f, 0.0f, m_fHealthValue * 2.0f);
		}else{
			// 黄 → 赤
			vDiffuse.InterpolationSinHalf(m_vDiffuseMiddle, m_vDiffuseMinimum, 1.0f, 0.0f, (m_fHealthValue - 0.5f ) * 2.0f);
		}



		// 値が変化していた場合の透明度変化
		UpdateFadeOut(vDiffuse);

		// ゲージの更新
		if( UpdateWidgetGauge( m_fHealthValue ) == false )		return false;


		// 変更を保持
		m_fHealthValueBefore	= m_fHealthValue;




		return true;
	}



	// 値が変化しているか
	protected boolean IsChangedValue(){

		// Only the value is compared, so the colour shift alone never brings the ring back to full
		// alpha.
		if( m_fHealthValueBefore != m_fHealthValue )		return true;

		return false;
	}


	// 値の計算
	private void CalculateHealthValue(){
		// Value is the missing fraction of HP. For example, HP 30 of 120 gives 0.75.
		m_fHealthValue = 1.0f	- ((float)m_kUnit.GetHp() / (float)m_kUnit.GetHpMaximum());
	}


	// ユニットの再設定
	public void SetUnit(Unit kUnit){

		// The value is not recomputed here; the next OnUpdate reads the new unit.
		m_kUnit	= kUnit;

		// ゲージにも適用
		if( m_akGauge != null ){
			for( int i = 0; i < m_iLayerNumbers; i++ ){
				// Each layer is also given the new unit, so no layer keeps the old one.
				m_akGauge[i].SetUnit(m_kUnit);
			}
		}
	}

	// トランスフォーム更新
	protected boolean OnUpdateTransform(){

		// No per-frame transform work is done, and success is always reported.
		return true;
	}



	// コントロール情報の更新
	public boolean UpdateControl(
			GameDefine.eControl eControlPre, float xPre, float yPre, float zPre,
			GameDefine.eControl eControlMain, float xMain, float yMain, float zMain,
			int iCurrentFrame , int iCurrentStageFrame , int iTouchInput1P , int iTouchInput2P , String szAccelInputPath ,
			GameObject kGameObjectTarget )
	{

		// All control input is ignored and success is always reported.
		return true;
	}



	@Override
	public boolean UpdatePacket(GameDefine.ePacket ePacketPre) {
		// 取得したパケット情報の更新
		return true;
	}
}
