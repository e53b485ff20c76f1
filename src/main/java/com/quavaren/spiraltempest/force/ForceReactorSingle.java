/*
 * Runs the force reactor's per-frame gauge, particle and ring-effect logic for a props node and
 * its reactor model. Create takes its managers from a ForceReactorData, sets the gauge values and
 * builds the ring effector manager and working vectors, so it must run before Update, ApplyDash or
 * Draw, which use those objects. Update refills force, marks force as enough, updates the
 * extra-gauge sound and then calls UpdateEffect. UpdateEffect aims particle gravity away from the
 * "direction" node, emits a core particle on every fourth pass and tints the model by m_eMode.
 * ApplyDash queues a ring at the holder, Draw renders rings additively, and Reset and Terminate
 * undo this state.
 */
package com.quavaren.spiraltempest.force;

import android.opengl.GLES20;

import com.quavaren.library.graphic3d.camera.Camera;
import com.quavaren.library.graphic3d.type.Mat44;
import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.library.graphic3d.type.Vec4;
import com.quavaren.library.scenegraph.Node;
import com.quavaren.library.scenegraph.Node3D;
import com.quavaren.library.utilities.UtilGraphic3D;
import com.quavaren.spiraltempest.common.GameDefine;
import com.quavaren.spiraltempest.common.GameObject;
import com.quavaren.spiraltempest.common.GameObjectData;
import com.quavaren.spiraltempest.effector.EffectorRing3DManager;
import com.quavaren.spiraltempest.force.data.ForceReactorData;
import com.quavaren.spiraltempest.model.ModelNode2D;
import com.quavaren.spiraltempest.props.node.PropsNode;
import com.quavaren.spiraltempest.props.node.PropsNodeDefine;

public class ForceReactorSingle extends ForceReactor
{
	/**
	 * Allocated in Create and set back to null by Initialize and Terminate.
	 */
	protected Vec3			m_vTemp_0;

	protected static final int eCORE_NUMBERS= 1;

	/**
	 * Created in CreateEffectorManager and released by TerminateEffectorManager; each method that
	 * uses it checks for null first, except ApplyDash.
	 */
	protected EffectorRing3DManager	m_kEffectorManager;
	/**
	 * Working vector that two methods overwrite: ApplyDash sets it to the holder position and then
	 * to the origin, and AttachReactorParticleToNode sets it to the core position. Its value
	 * therefore never carries over from one call to the next.
	 */
	protected Vec3					m_vEffectorPosition;
	protected Vec3					m_vEffectorRotation;
	protected Vec3					m_vEffectorScale;
	/**
	 * Recomputed on each effect pass by UpdateGravitationVelocity and passed by reference to every
	 * new particle.
	 */
	protected Vec3					m_vParticlevGravitationVelocity;
	/**
	 * Parent world matrix that ApplyDash rebuilds before each ring is added; it is set to identity
	 * in Create.
	 */
	protected Mat44					m_mEffectorWorldParent;

	/**
	 * Frames skipped between core particles. The counter goes 3, 2, 1, 0, emits and resets to 3,
	 * so one particle comes out every fourth effect pass, starting with the fourth.
	 */
	protected static final int eDELAY_PARTICLE		= 3;
	protected int				m_iCounter;

	//コンストラクタ
	public ForceReactorSingle()
	{
		// Every reference stays null until Create allocates it.
		super();
		m_vTemp_0= null;
		m_kEffectorManager				= null;
		m_vEffectorPosition				= null;
		m_vEffectorRotation				= null;
		m_vEffectorScale				= null;
		m_vParticlevGravitationVelocity	= null;
		m_mEffectorWorldParent			= null;
		m_iCounter						= eDELAY_PARTICLE;
	}

	//===================================================================================================
	//【ForceReactorSingle】
	//　生成(New)
	//===================================================================================================
	public	ForceReactor	New()
	{
		// Gives back a new, uncreated instance, so callers can make more reactors from an existing
		// one.
		return	new ForceReactorSingle();
	}

	//===================================================================================================
	//【ForceReactorSingle】
	//　初期化(Initialize)
	//===================================================================================================
	public	boolean	Initialize()
	{
		// If the base initialisation fails, false is returned and the fields here keep their
		// values.
		if( !( super.InitializeForceReactor() ) )				{	return	false;	}

		m_kEffectorManager				= null;
		m_vEffectorPosition				= null;
		m_vEffectorRotation				= null;
		m_vEffectorScale				= null;
		m_vParticlevGravitationVelocity	= null;
		m_mEffectorWorldParent			= null;
		m_vTemp_0							= null;
		m_iCounter						= eDELAY_PARTICLE;
		return	true;
	}

	//===================================================================================================
	//【ForceReactorSingle】
	//　停止(Stop)
	//===================================================================================================
	public	boolean	Terminate()
	{
		// The base class is terminated before the effector manager; if either fails, the method
		// returns early and the vectors are not cleared.
		if( !( super.TerminateForceReactor() ) )				{	return	false;	}
		if( !( TerminateEffectorManager() ) )					{	return	false;	}

		m_vEffectorPosition				= null;
		m_vEffectorRotation				= null;
		m_vEffectorScale				= null;
		m_vParticlevGravitationVelocity	= null;
		m_mEffectorWorldParent			= null;
		m_vTemp_0							= null;

		return	true;
	}

	//===================================================================================================
	//【ForceReactorSingle】
	//　エフェクト管理クラス終了(TerminateEffectorManager)
	//===================================================================================================
	protected boolean TerminateEffectorManager()
	{
		//エフェクト管理クラス
		if( m_kEffectorManager != null )
		{
			// On failure the reference is kept, so a later call tries the termination again.
			if( !( m_kEffectorManager.Terminate() ) )			{	return	false;	}

			m_kEffectorManager= null;
		}
		return	true;
	}

	//===================================================================================================
	//【ForceReactorSingle】
	//　作成(Create)
	//===================================================================================================
	public	boolean	Create( GameObjectData kDatas, PropsNode kPropsNodeHolder, ModelNode2D kReactorModel )
	{
		// kDatas must be a ForceReactorData, or the cast throws ClassCastException.
		ForceReactorData	kReactorSingleData	= (ForceReactorData)kDatas;
		m_kPropsNodeHolder			= kPropsNodeHolder;
		m_kForceReactorRootNode		= kReactorModel;
		m_kShaderManager			= kReactorSingleData.m_kShaderManager;
		m_kMeshManager				= kReactorSingleData.m_kMeshManager;
		m_kTextureManager			= kReactorSingleData.m_kTextureManager;
		m_kParticleManager			= kReactorSingleData.m_kParticleManager;
		m_kAudio2DManager			= kReactorSingleData.m_kAudio2DManager;

		//	フォースのみ
		m_eMode						= 0;
		m_bEnableIncreaseForce		= true;											//	自動回復有効

		m_iForceMaximum				= 100;											//	フォース最大値
		m_iForce					= m_iForceMaximum;								//	フォース
		// Amount added on each Update call while auto recovery is enabled.
		m_iIncreaseForce			= 3;											//	フォース回復量

		//	フォースの消費量設定
		m_aiConsumptionForce[0]	= 10;										//	モード0
		m_aiConsumptionForce[1]	= 5;										//	モード1
		m_aiConsumptionForce[2]	= 80;										//	モード2


		//	エキストラ
		m_iExtraMaximum				= 100;											//	エキストラ最大値
		m_iExtra					= 0;											//	エキストラ
		m_iConsumptionExtra			= 100;											//	エキストラ消費量

		//	エフェクト管理クラス
		if( !( CreateEffectorManager() ) )					{	return	false;	}

		//	サウンド
		CreateSound();							//	サウンド

		//ワールド行列計算用
		m_vEffectorPosition					= new Vec3();
		m_vEffectorRotation					= new Vec3();
		m_vEffectorScale					= new Vec3();
		m_vParticlevGravitationVelocity		= new Vec3();
		m_mEffectorWorldParent				= new Mat44();
		// Identity, so the matrix is valid even before the first ApplyDash.
		m_mEffectorWorldParent.Identity();

		//	一時作業用変数
		m_vTemp_0							= new Vec3();

		//	パーティクル更新数字
		m_iCounter			= eDELAY_PARTICLE;

		//	初期のMesh色取得
		m_vDiffuse		= new Vec4();
		// A separate Vec4 keeps the colour the model had when created, so mode 0 can put it back
		// after other modes have tinted the node.
		Vec4	vDiffuse	= m_kForceReactorRootNode.GetDiffuse();
		m_vDiffuse.Set( vDiffuse );

		return	true;
	}

	//===================================================================================================
	//【ForceReactorSingle】
	//	エフェクト管理クラス作成(CreateEffectorManager)
	//===================================================================================================
	protected boolean CreateEffectorManager()
	{
		// The manager is assigned before Initialize, so after a failure Terminate can still
		// release it.
		m_kEffectorManager	= new EffectorRing3DManager();
		if( !( m_kEffectorManager.Initialize() ) )						{	return	false;	}

		//----------------------------------------
		//	カメラ取得
		Camera	kCamera		= m_kPropsNodeHolder.GetCamera();

		//----------------------------------------
		//	エフェクトデータ作成
		Vec4	vColorStart	= new Vec4();
		// Rings fade from opaque white to fully transparent white, since only alpha changes, from
		// 1 to 0.
		vColorStart.Set( 1.0f, 1.0f, 1.0f, 1.0f );
		Vec4	vColorEnd	= new Vec4();
		vColorEnd.Set( 1.0f, 1.0f, 1.0f, 0.0f );
		Vec4	vStartScale	= new Vec4();
		vStartScale.Set( 1.0f, 1.0f, 0.0f, 0.0f );
		if( !m_kEffectorManager.Create(	kCamera,
										(short) 24,
										0.30f, 0.15f,
										0.5f, 4.0f,
										vColorStart,			//	スタート色
										vColorEnd,				//	エンド色
										vStartScale,			//	スタートスケール
										"png_texture_1d_005",
										"raw",
										m_kShaderManager,
										m_kMeshManager,
										m_kTextureManager,
										16 ) )		{	return	false;	}


		return	true;
	}

	//===================================================================================================
	//【ForceReactorSingle】
	//　リソース再読み込み(Reload)
	//===================================================================================================
	public	boolean	Reload()
	{
		// Only the sound is rebuilt; the effector manager, the vectors and the gauge values are
		// kept.
		CreateSound();										//	サウンド

		return	true;
	}

	//===================================================================================================
	//【ForceReactorSingle】
	//　リセット(Reset)
	//===================================================================================================
	public	boolean	Reset()
	{
		//	エフェクト管理クラス
		if( m_kEffectorManager != null )
		{
			// A null manager, before Create or after Terminate, is skipped rather than treated as
			// an error.
			if( !( m_kEffectorManager.Reset() ) )				{	return	false;	}
		}

		//	基底クラス
		if( !( ResetForceReactor() ) )							{	return	false;	}

		//	パーティクル更新数字
		m_iCounter			= eDELAY_PARTICLE;

		return true;

	}

	//===================================================================================================
	//【ForceReactorSingle】
	//　フレーム更新(Update)
	//===================================================================================================
	public	boolean	Update()
	{
		//	フォースゲージ
		if( IsEnableIncreaseForce() )	{	IncreaseForce( m_iIncreaseForce );	}		//	フォース回復

		//	必須消費存在フラグ
		m_bIsEnoughForce	=	true;														//	フォースは有りってことにしてどうぞ

	    //	エフェクト処理
	    UpdateEffect();                                             //	エフェクトの処理

		//	エキストラゲージ
		UpdateExtraGauge();											//	エキストラ- ゲージ処理

		//	フォースエラーサウンド
		UpdateSoundForceError();									//	サウンド

		//	正常更新した
		return	true;
	}

	//===================================================================================================
	//【ForceReactorSingle】
	//　エキストラゲージ処理(UpdateExtraGauge)
	//===================================================================================================
	protected void	UpdateExtraGauge()
	{
		//	満タン処理
		boolean	bIsEnough	=	false;
		// Edge detection: the sound plays only on the frame the gauge first reaches its maximum.
		// For example, 90 then 100 plays it once, and staying at 100 plays nothing more. The flag
		// is updated even when no sound tag is set.
		if( m_iExtra >= m_iExtraMaximum )
		{
			//	前は満タンでない場合
			bIsEnough	=	true;
			if( !( m_bIsEnoughExtraBefore ) && m_strSoundTagExtraMaximum != null )
			{
				//	サウンド
				PlaySoundExtraMaximum();
			}		
		}
		m_bIsEnoughExtraBefore	=	bIsEnough;

	}

	//===================================================================================================
	//【ForceReactorSingle】
	//	フォースリアクターエフェクト処理(UpdateEffect)
	//===================================================================================================
	private boolean	UpdateEffect()
	{
		//パーティクル
		Camera	kCamera		= m_kForceReactorRootNode.GetCamera();
		// This early return also skips the gravity update and the counter, so particle timing
		// pauses while the camera or random source is missing.
		if( m_kRandom == null || kCamera == null )			{	return	true;	}


		UpdateGravitationVelocity();									//	パーティクル重力球の処理

		// The core is the first child of the model's first child; both must be Node3D, or the
		// casts throw.
		Node3D	kReactorCore	= ((Node3D)(((Node3D)( m_kForceReactorRootNode.GetNode(0))).GetNode( 0 ) ));

		if( m_iCounter == 0 )
		{
			m_iCounter	= eDELAY_PARTICLE;
			AttachReactorParticleToNode( kReactorCore, kCamera );
		}
		else												{	m_iCounter--;	}

		//	エフェクト管理クラス
		if( m_kEffectorManager != null )
		{
			// The camera is refreshed before each update so the rings follow the reactor model's
			// current camera.
			m_kEffectorManager.SetCamera( kCamera );
			if( !( m_kEffectorManager.Update() ) )						return	false;
		}

		Vec4	vDiffuse	= m_kForceReactorRootNode.GetDiffuse();
		// Mode 0 puts back the colour stored in Create, and mode 3 sets RGB to (0.5, 0.5, 1) and
		// keeps alpha. Modes 1, 2 and any others leave the colour as it is.
		switch( m_eMode )
		{
			case	0:				m_kForceReactorRootNode.SetDiffuseNode( m_vDiffuse );	break;
			case	1:				break;
			case	2:				break;
			// This writes into the Vec4 returned by GetDiffuse before passing it back to
			// SetDiffuseNode.
			case	3:				vDiffuse.Set( 0.5f, 0.5f, 1.0f, vDiffuse.GetW() );
									m_kForceReactorRootNode.SetDiffuseNode( vDiffuse );
									break;
		}
		return	true;
		
	}

	//===================================================================================================
	//【ForceReactorSingle】
	//　重力球座標を設定（UpdateGravitationVelocity）
	//===================================================================================================
	protected void UpdateGravitationVelocity()
	{
		// Looks up the node tagged "direction" under the holder's 2D model and reads where it is
		// in world space. The node must exist and be a ModelNode2D.
		Mat44	mRootNodeWorld	= ( (ModelNode2D)Node.FindNode( m_kPropsNodeHolder.GetModel2D().GetRootNode(), PropsNodeDefine.TagNameToId( "direction" ) ) ).GetWorld();
		mRootNodeWorld.GetTranslate( m_vParticlevGravitationVelocity );
		// Direction from the holder to that node, reduced to unit length and reversed at length
		// 0.15. For example, node (2,0,0) and holder (0,0,0) give (2,0,0), then (1,0,0), then
		// (-0.15,0,0).
		m_vParticlevGravitationVelocity.Subtract( m_vParticlevGravitationVelocity, m_kPropsNodeHolder.GetPosition() );
		m_vParticlevGravitationVelocity.Normalize( m_vParticlevGravitationVelocity );
		m_vParticlevGravitationVelocity.Scale( m_vParticlevGravitationVelocity, -0.15f );
	}

	//===================================================================================================
	//【ForceReactorSingle】
	//　操作更新(UpdateControl)
	//===================================================================================================
	public	boolean	UpdateControl( GameDefine.eControl eLeftButtonUp,
			 						   float fLeftX, float fLeftY, float fLeftZ,
									   GameDefine.eControl eLeftStick, float fLeftStickX, float fLeftStickY, float fLeftStickZ,
				 					   int iDashButtonX, int iDashButtonY,
			 						   int iLeftStickX, int iLeftStickY, String strDashDirection,
			 						   GameObject kRacket )
	{
		// Passes every input on unchanged to the base class, which does all the control handling.
		if( !( UpdateControlForceReactor( eLeftButtonUp, fLeftX, fLeftY, fLeftZ, eLeftStick, fLeftStickX, fLeftStickY, fLeftStickZ, iDashButtonX, iDashButtonY, iLeftStickX, iLeftStickY, strDashDirection, kRacket ) ) )										{	return	false;	}

		return	true;
	}

	//===================================================================================================
	//【ForceReactorSingle】
	//	リアクターのパーティクル追加(AttachReactorParticleToNode)
	//===================================================================================================
	private boolean	AttachReactorParticleToNode( Node3D kReactorCore, Camera kCamera )
	{
		//	モード別の形状
		int		iForm						= 0;							//	保持形状
		// Modes 0 to 2 use form 0 and mode 3 uses form 1. Mode 4 emits nothing but still reports
		// success, and any other mode falls through with form 0.
		switch( m_eMode )
		{
			case	0:				iForm		= 0;		break;
			case	1:				iForm		= 0;		break;
			case	2:				iForm		= 0;		break;						
			case	3:				iForm		= 1;		break;						
			case	4:															return	true;
		}

		//	中心位置
		kReactorCore.GetWorld().GetTranslate( m_vEffectorPosition );

		// A failure here is returned to UpdateEffect, which does not reset the counter again.
		if( !( m_kParticleManager.AddParticle(	m_vEffectorPosition,		//	位置
								                null,						//	回転
								                null,						//	スケール
								                null,						//	速さ
								                null,						//	角速度
								                null,						//	拡大
								                m_vParticlevGravitationVelocity,					//	重力設定
								                iForm,						//	形状
								                m_kRandom,
								                kCamera ) ) )									{	return	false;	}

		return	true;
	}

	//===================================================================================================
	//【ForceReactorSingle】
	//	フレーム描画(Draw)
	//===================================================================================================
	public	boolean	Draw()
	{
		// Depth test off lets the rings draw over other geometry. SRC_ALPHA with ONE blending adds
		// the rings' colour scaled by their alpha, so fading rings brighten less.
		GLES20.glDisable( GLES20.GL_DEPTH_TEST );						//	デプスバッファを行わない
		UtilGraphic3D.DisableCullFace();								//	裏面カリングを行わない
		GLES20.glEnable (GLES20.GL_BLEND);								//	ブレンド開始
		GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);		//	ブレンド指定

		//	エフェクト描画
		if( m_kEffectorManager != null )
		{
			if( !( m_kEffectorManager.Draw() ) )	{	return	false;
			}
		}

		// Puts back the blend, cull and depth state that the rest of the scene expects.
		GLES20.glDisable(GLES20.GL_BLEND);								//	ブレンド終了
		UtilGraphic3D.EnableCullFace();									//	裏面カリング復旧
		GLES20.glEnable( GLES20.GL_DEPTH_TEST );						//	デプスバッファ行う

		//	正常更新した
		return	true;
	}

	//===================================================================================================
	//【ForceReactorSingle】
	//	ダッシュ開始情報を元に、エフェクトを付加する(ApplyDash)
	//===================================================================================================
	public	boolean ApplyDash( int iDashType, float fRotation )
	{
		//	ダッシュの種類からエフェクトを適用する
		switch( iDashType )
		{
			// Type 0 turns the ring about Z by fRotation, and type 1 copies the holder's rotation
			// and ignores fRotation. Any other type keeps whatever the vectors last held.
			case	0:
				m_vEffectorScale.Set( 1.0f, 1.0f, 1.0f );
				m_vEffectorPosition.Set( m_kPropsNodeHolder.GetPosition() );						//	エフェクト座標
				m_vEffectorRotation.Set( 0.0f, 0.0f, fRotation );

				break;
			case	1:
				m_vEffectorScale.Set( 1.0f, 1.0f, 1.0f );
				m_vEffectorPosition.Set( m_kPropsNodeHolder.GetPosition() );						//	エフェクト座標
				m_vEffectorRotation.Set( m_kPropsNodeHolder.GetRotation() );

				break;
		}

		//	エフェクトの行列算出
		m_kForceReactorRootNode.CalculateWorldMatrix( m_mEffectorWorldParent, m_vEffectorPosition, m_vEffectorRotation, m_vEffectorScale );

		//	エフェクト追加
		m_vEffectorPosition.Set( 0.0f, 0.0f, 0.0f );
		m_vEffectorRotation.Set( 0.0f, 70.0f, 0.0f );
		m_vEffectorScale.Set( 1.0f, 1.0f, 1.0f );
		m_kEffectorManager.Add( 	m_vEffectorPosition,	//	位置
									m_vEffectorRotation,	//	回転
									m_vEffectorScale,		//	スケール
									m_mEffectorWorldParent	//	ワールド行列
									);

		return	true;
	}

	//===================================================================================================
	//【ForceReactorSingle】
	//　パケット更新(UpdatePacket)
	//===================================================================================================
	public	boolean	UpdatePacket( GameDefine.ePacket kPacketState )
	{
		// Does nothing with the packet and always reports success.
		return	true;
	}

}
