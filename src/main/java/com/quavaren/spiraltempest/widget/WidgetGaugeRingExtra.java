/*
 * Ring gauge for the "extra" amount held by a unit's force reactor. Create caches the reactor,
 * builds one ring layer (radius 1.35 to 1.4) in the default extra colour, and snapshots that
 * colour. Each OnUpdate recomputes the value, picks the default or ready-mode colour by
 * m_bExtraModeReady, fades, updates the layer, and then stores the value and colour as the
 * "before" state. IsChangedValue compares against that state on the next frame. The ready flag is
 * changed only through UpdateControl.
 */
package com.quavaren.spiraltempest.widget;

import com.quavaren.library.graphic3d.camera.Camera;
import com.quavaren.library.graphic3d.mesh.MeshManager;
import com.quavaren.library.graphic3d.shader.ShaderManager;
import com.quavaren.library.graphic3d.texture.TextureManager;
import com.quavaren.library.graphic3d.type.Vec4;
import com.quavaren.spiraltempest.common.GameDefine;
import com.quavaren.spiraltempest.common.GameObject;
import com.quavaren.spiraltempest.props.group.PropsGroupForceReactor;
import com.quavaren.spiraltempest.unit.common.Unit;

public class WidgetGaugeRingExtra extends WidgetGaugeRing{


	// 定数
	protected static final int		eLAYER_0		= 0;
	protected static final int		eLAYER_NUMBERS	= 1;


	protected static final int		eWARNING_MAXIMUM	= 4;		// 注意点滅のカウント


	// フォース値リアクター
	protected PropsGroupForceReactor	m_kPropsGroupForceReactor	= null;			// リアクターオブジェクト


	// エクストラ値参照用
	protected float						m_fExtraValue				= 0.0f;
	/**
	 * Value from the previous OnUpdate, compared by IsChangedValue.
	 */
	protected float						m_fExtraValueBefore			= 0.0f;
	protected int						m_iWarningCount				= eWARNING_MAXIMUM;

	/**
	 * Chooses the gauge colour. Only UpdateControl sets it, and Create resets it to false.
	 */
	protected boolean					m_bExtraModeReady			= false;


	/**
	 * Copy of the gauge colour from the last update, or null before Create. IsChangedValue skips
	 * the colour check while it is null.
	 */
	protected Vec4						m_vDiffuseBefore			= null;		// ゲージの色




	// 初期化
	protected boolean OnInitialize(){

		if( InitializeWidgetGauge() == false )	return false;

		m_kPropsGroupForceReactor	= null;

		m_fExtraValue				= 0.0f;
		m_fExtraValueBefore			= 0.0f;
		m_iWarningCount				= 0;

		m_bExtraModeReady			= false;

		m_vDiffuseBefore			= null;

		return true;
	}

	// 終了
	protected boolean OnTerminate(){

		if( TerminateWidgetGauge() == false )		return false;

		m_kPropsGroupForceReactor	= null;

		m_fExtraValue				= 0.0f;
		m_fExtraValueBefore			= 0.0f;
		m_iWarningCount				= 0;

		m_bExtraModeReady			= false;

		m_vDiffuseBefore			= null;

		return true;
	}


	// 生成
	public boolean Create(
			Unit							kUnit,						// ユニット
			Camera							kCameraTarget,				// カメラ
			ShaderManager 					kShaderManager,
			MeshManager 					kMeshManager,
			TextureManager 					kTextureManager		){


		// Must come before CreateWidgetGaugeCircle, which reads these fields. The audio manager
		// field is left unchanged here.
		m_kShaderManager	= kShaderManager;
		m_kMeshManager		= kMeshManager;
		m_kTextureManager	= kTextureManager;

		// フォース値リアクター
		m_kPropsGroupForceReactor = (PropsGroupForceReactor)kUnit.GetPropsGroupForceReactor();



		// 値を算出
		CalculateExtraValue();


		// ゲージ
		Vec4		vDiffuse			= new Vec4();

		// レイヤー生成
		{
			m_iLayerNumbers	= eLAYER_NUMBERS;

			m_akGauge		= new WidgetSpriteGaugeRing[m_iLayerNumbers];

			// The colour is set before the layer is built so the ring starts in the default extra
			// colour at full alpha.
			WidgetDiffuse.SetDiffuseExtraGaugeDefault(vDiffuse, 1.0f);

			m_akGauge[eLAYER_0]	=
					CreateWidgetGaugeCircle(
							1.35f,								// 内側
							1.4f,								// 外側
							(short)24,							// 分割
							(float)(Math.PI * 0.5f),			// 度数
							"raw",								// バッファ
							"png_texture_1d_006",				// テクスチャ0
							kUnit,								// ユニット
							vDiffuse,							// ゲージ色
							m_fExtraValue,						// 値
							kCameraTarget				);

			// A failed layer leaves the array holding null and reports failure.
			if( m_akGauge[eLAYER_0] == null )	return false;
		}


		m_iWarningCount = 0;

		// A separate Vec4 holds the colour values, so later edits to the layer's colour don't also
		// change the snapshot.
		m_vDiffuseBefore = new Vec4();
		m_vDiffuseBefore.Set(vDiffuse);

		m_bExtraModeReady = false;

		return true;
	}



	// ゲーム更新
	protected boolean OnUpdate(){

		// 📐値を計算
		CalculateExtraValue();





		// ゲージの色の変化
		if( m_kPropsGroupForceReactor.IsEnoughExtra() == false ){
			m_iWarningCount = eWARNING_MAXIMUM;
		}

		// ゲージの色
		Vec4	vDiffuse = m_akGauge[eLAYER_0].GetDiffuse();

		// Recolours the layer's own diffuse object every frame. A ready-state change therefore
		// appears as an RGB difference in IsChangedValue.
		if( m_bExtraModeReady == false ){
			// 通常
			WidgetDiffuse.SetDiffuseExtraGaugeDefault(vDiffuse, 1.0f);
		}else{
			// エクストラモード準備完了
			WidgetDiffuse.SetDiffuseExtraReadyMode(vDiffuse, 1.0f);
		}

		// 値が変化していた場合の透明度変化
		UpdateFadeOut(vDiffuse);



		// ゲージの更新
		if( UpdateWidgetGauge( m_fExtraValue ) == false )		return false;


		// 変更を保持
		m_fExtraValueBefore	= m_fExtraValue;
		// Taken after UpdateFadeOut, so the snapshot includes this frame's alpha, though only RGB
		// is compared.
		if( m_vDiffuseBefore != null )m_vDiffuseBefore.Set(vDiffuse);


		return true;
	}




	// 値が変化しているか
	protected boolean IsChangedValue(){

		// Exact float comparison, so any change in the reactor's ratio counts.
		if( m_fExtraValueBefore != m_fExtraValue)		return true;

		if( m_vDiffuseBefore != null ){
			Vec4	vDiffuse = m_akGauge[eLAYER_0].GetDiffuse();

			// Alpha is not compared, so the fade's own per-frame alpha drop does not count as a
			// change.
			if( vDiffuse.GetX() != m_vDiffuseBefore.GetX() )		return true;
			if( vDiffuse.GetY() != m_vDiffuseBefore.GetY() )		return true;
			if( vDiffuse.GetZ() != m_vDiffuseBefore.GetZ() )		return true;
		}

		return false;
	}


	// 値の計算
	private void CalculateExtraValue(){
		// Value is the spent fraction of extra. For example, 25 of 100 gives 1 - 0.25 = 0.75.
		m_fExtraValue = 1.0f	- ((float)m_kPropsGroupForceReactor.GetExtra() /
				(float)m_kPropsGroupForceReactor.GetExtraMaximum());
	}



	// コントロール情報の更新
	public boolean UpdateControl(
				GameDefine.eControl eControlPre, float xPre, float yPre, float zPre,
				GameDefine.eControl eControlMain, float xMain, float yMain, float zMain,
				int iCurrentFrame , int iCurrentStageFrame , int iTouchInput1P , int iTouchInput2P , String szAccelInputPath ,
				GameObject kGameObjectTarget )
	{


		// ↓コントロールがこのオブジェクトに当たっていたら
		switch( eControlPre ){

			// フォース値
			case eCONTROL_FORCE_EXTRA_MODE_READY:

				// For this control the frame argument is read as a flag: 1 marks ready, 0 clears
				// it, and any other number leaves the state unchanged.
				switch( iCurrentFrame ){

						// エクストラモード準備
					case 1:		m_bExtraModeReady = true;		break;

						// エクストラモードではない
					case 0:		m_bExtraModeReady = false;		break;

					default:	break;
				}

				break;

			default:
				break;
		}

		return true;
	}



	// 準備完了か？
	public boolean IsExtraModeReady(){
		// Reports the flag last set through UpdateControl.
		return m_bExtraModeReady;
	}

	// トランスフォーム更新
	protected boolean OnUpdateTransform(){

		return true;
	}



	@Override
	public boolean UpdatePacket(GameDefine.ePacket ePacketPre) {
		// 取得したパケット情報の更新
		return true;
	}
}
