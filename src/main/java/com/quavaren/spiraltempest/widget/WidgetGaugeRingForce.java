/*
 * Ring gauge for a unit's force-reactor force level. Create caches the unit and its reactor, then
 * builds one green ring layer (radius 1.55 to 1.6). Each OnUpdate recomputes the value and
 * refreshes a warning countdown whenever the reactor reports too little force. It paints red while
 * the countdown runs and green otherwise, fades, updates the layer and stores the value for
 * IsChangedValue. An active warning counts as a change, so the ring stays fully opaque while it
 * lasts.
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
import com.quavaren.spiraltempest.props.group.PropsGroupForceReactor;
import com.quavaren.spiraltempest.unit.common.Unit;

public class WidgetGaugeRingForce extends WidgetGaugeRing{


	// 定数
	protected static final int		eLAYER_0		= 0;
	protected static final int		eLAYER_NUMBERS	= 1;


	protected static final int		eWARNING_MAXIMUM	= 4;		// 注意点滅のカウント


	// ユニットオブジェクト
	protected Unit						m_kUnit						= null;			// ユニット

	// フォース値リアクター
	protected PropsGroupForceReactor	m_kPropsGroupForceReactor	= null;			// リアクターオブジェクト


	// フォース値参照用
	protected float						m_fForceValue				= 0.0f;
	protected float						m_fForceValueBefore			= 0.0f;
	/**
	 * Counts down once per OnUpdate and is reset to eWARNING_MAXIMUM while force is insufficient.
	 */
	protected int						m_iWarningCount				= eWARNING_MAXIMUM;




	// 初期化
	protected boolean OnInitialize(){

		if( InitializeWidgetGauge() == false )	return false;

		m_kUnit						= null;

		m_kPropsGroupForceReactor	= null;

		m_fForceValue				= 0.0f;
		m_fForceValueBefore			= 0.0f;
		m_iWarningCount				= 0;


		return true;
	}

	// 終了
	protected boolean OnTerminate(){

		if( TerminateWidgetGauge() == false )		return false;

		m_kUnit						= null;

		m_kPropsGroupForceReactor	= null;

		m_fForceValue				= 0.0f;
		m_fForceValueBefore			= 0.0f;
		m_iWarningCount				= 0;


		return true;
	}


	// 生成
	public boolean Create(
			Unit							kUnit,						// ユニット
			Camera							kCameraTarget,				// カメラ
			ShaderManager 					kShaderManager,
			MeshManager 					kMeshManager,
			TextureManager 					kTextureManager,
			Audio2DManager 					kAudio2DManager		){


		m_kShaderManager	= kShaderManager;
		m_kMeshManager		= kMeshManager;
		m_kTextureManager	= kTextureManager;
		// All four managers are stored before the layer is built, since CreateWidgetGaugeCircle
		// reads them.
		m_kAudio2DManager	= kAudio2DManager;

		// ユニット
		m_kUnit = kUnit;
		// フォース値リアクター
		m_kPropsGroupForceReactor = (PropsGroupForceReactor)m_kUnit.GetPropsGroupForceReactor();


		// 値を算出
		CalculateForceValue();


		// ゲージ
		Vec4		vDiffuse			= new Vec4();

		// レイヤー生成
		{
			m_iLayerNumbers	= eLAYER_NUMBERS;

			m_akGauge		= new WidgetSpriteGaugeRing[m_iLayerNumbers];

			// Starting colour matches the normal green used in OnUpdate.
			vDiffuse.Set(0.25f,1.0f,0.25f,1.0f);

			m_akGauge[eLAYER_0]	=
					CreateWidgetGaugeCircle(
							1.55f,								// 内側
							1.6f,								// 外側
							(short)24,							// 分割
							(float)(Math.PI * 0.5f),			// 度数
							"raw",								// バッファ
							"png_texture_1d_006",				// テクスチャ0
							kUnit,								// ユニット
							vDiffuse,							// ゲージ色
							m_fForceValue,						// 値
							kCameraTarget				);

			if( m_akGauge[eLAYER_0] == null )	return false;
		}


		m_iWarningCount = 0;


		return true;
	}



	// ゲーム更新
	protected boolean OnUpdate(){


		// 📐値を計算
		CalculateForceValue();

		// Sets the countdown to 4 each frame force is short, and it is decremented right after.
		// Once force becomes enough, the counts 3, 2 and 1 keep the ring red for three more
		// updates before it turns green.
		if( m_kPropsGroupForceReactor.IsEnoughForce() == false ){
			m_iWarningCount = eWARNING_MAXIMUM;
		}


		// ゲージの色の変化
		if( m_iWarningCount != 0 ){
			m_iWarningCount--;
			// The alpha given here does not last: UpdateFadeOut overwrites it with the fade alpha.
			m_akGauge[eLAYER_0].SetDiffuse(1.0f,
					0.25f,
					0.25f,
					0.9f);

		}else{
			m_akGauge[eLAYER_0].SetDiffuse(0.25f,
					1.0f,
					0.25f,
					1.0f);
		}



		// 値が変化していた場合の透明度変化
		UpdateFadeOut(m_akGauge[eLAYER_0].GetDiffuse());


		// ゲージの更新
		if( UpdateWidgetGauge( m_fForceValue ) == false )		return false;


		// 変更を保持
		m_fForceValueBefore	= m_fForceValue;




		return true;
	}




	// 値が変化しているか
	protected boolean IsChangedValue(){

		if( m_fForceValueBefore != m_fForceValue )		return true;
		// A running warning counts as a change, which holds alpha at 1 for the whole red period.
		if( m_iWarningCount != 0 )						return true;

		return false;
	}


	// 値の計算
	private void CalculateForceValue(){
		// Value is the spent fraction of force. For example, 40 of 160 gives 1 - 0.25 = 0.75.
		m_fForceValue = 1.0f	- ((float)m_kPropsGroupForceReactor.GetForce() /
				(float)m_kPropsGroupForceReactor.GetForceMaximum());
	}



	// トランスフォーム更新
	protected boolean OnUpdateTransform(){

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
