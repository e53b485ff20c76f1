/*
 * Builds a lightning effect from six additive trail objects and drives them as one effector.
 * Create stores the context and random source, then fills the array through CreateLightning,
 * growing scale and random spread by 1.25 per trail and giving each trail the next index. Each
 * frame OnUpdateTransform pushes the camera and the effector position into every trail, and
 * OnUpdate and OnDraw then forward to each trail in array order. A null array or slot is skipped
 * throughout. The control and packet handlers accept everything and do nothing.
 */
package com.quavaren.spiraltempest.effector;

import android.content.Context;

import com.quavaren.library.graphic3d.camera.Camera;
import com.quavaren.library.graphic3d.mesh.MeshManager;
import com.quavaren.library.graphic3d.shader.ShaderManager;
import com.quavaren.library.graphic3d.texture.TextureManager;
import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.library.graphic3d.type.Vec4;
import com.quavaren.library.utilities.UtilRandom;
import com.quavaren.spiraltempest.common.GameDefine;
import com.quavaren.spiraltempest.common.GameObject;
import com.quavaren.spiraltempest.effector.common.Effector;
import com.quavaren.spiraltempest.stage.scene.object.SceneTrailAdd;

public class EffectorLightning extends Effector
{
	//==================================================
	//	定数
	//==================================================
	protected final static int			    eOBJECT_NUMBERS = 6;

	//==================================================
	//	クラス変数
	//==================================================
	protected Context                           m_kContext;
	/**
	 * Random source handed to every trail at creation; this class only passes it on and drops it
	 * on terminate.
	 */
	protected UtilRandom                        m_kRandom;
	/**
	 * Holds eOBJECT_NUMBERS trails once Create runs; a slot stays null when CreateLightning failed
	 * for it, and every loop checks for that.
	 */
	protected SceneTrailAdd[]                   m_akLightning;


	//==================================================
	//	初期化・解放
	//==================================================

	//初期化
	@Override protected boolean                 OnInitialize()
	{
		//	変数の初期化
		m_kContext              = null;
		// Leaving the array null makes OnUpdateTransform, OnUpdate and OnDraw return true without
		// doing any work until Create fills it.
		m_kRandom               = null;
		m_akLightning           = null;

		//	処理の実行
        return( true );
	}

	//解放
	@Override protected boolean                 OnTerminate()
	{
		//	処理の実行
		for ( int iNo = 0; m_akLightning != null && iNo < eOBJECT_NUMBERS; iNo++ )
		{
			// A null array or slot is skipped here, as in update and draw. The first failing
			// trail stops termination and leaves later slots and the fields set.
			if ( m_akLightning[ iNo ] == null )
			{
				continue;
			}

			if ( !m_akLightning[ iNo ].Terminate() )
			{
				return( false );
			}

			// Each slot is cleared as soon as its trail terminates, so a later call after a
			// failure starts with the trails that are still live.
			m_akLightning[ iNo ] = null;
		}

		//	変数の初期化
		m_akLightning           = null;
		// Reached only when every non-null trail terminated, so a failed termination keeps the
		// context and random source for another try.
		m_kContext				= null;
		m_kRandom               = null;

		//	処理の実行
        return( true );
	}

	//生成
	public boolean                              Create( Context kContext, Camera kCamera,
														short shIndexMinimum, 
	        											float fPrmScale, float fPrmScaleVariance,
			                                            float fPrmRotatoin, float fPrmRotatoinVariance,
			                                            float fPrmRandomSpread, boolean bRandomSpreadX, boolean bRandomSpreadZ,
			                                            Vec4 vCorner0, Vec4 vCorner1,
			                                            int iCornerNumbers, float fPrmRandomExtend, int iPrmBoundary,
			                                            String pszPrmTextureMain, String pszPrmTextureCorrection,
			                                            ShaderManager kPrmShaderManager, MeshManager kPrmMeshManager, TextureManager kPrmTextureManager,
			                                            UtilRandom kPrmRandom )
	{
		//	処理の実行
		CreateEffector( kCamera, vCorner0, kPrmShaderManager, kPrmMeshManager, kPrmTextureManager );

		// The transform vectors are allocated only here, so SetPosition, SetRotation and SetScale
		// write into them and need Create to have run first.
		m_vPosition	        = new Vec3();
		m_vPosition.Set( 0.0f, 0.0f, 0.0f );
		m_vRotation	        = new Vec3();
		m_vRotation.Set( 0.0f, 0.0f, 0.0f );
		m_vScale            = new Vec3();
		m_vScale.Set( 1.0f, 1.0f, 1.0f );

		// CreateLightning reads the context and random source from these fields, so they must be
		// set before the loop below.
		m_kContext          = kContext;
		m_kRandom           = kPrmRandom;

		m_akLightning       = new SceneTrailAdd[ eOBJECT_NUMBERS ];

		int iNo;
		// These working copies change per trail. With fPrmScale 1 the six trails get scales 1,
		// 1.25, 1.5625, 1.953125, 2.44140625 and 3.0517578125, and the random spread grows by the
		// same factor.
		float fScale        = fPrmScale;
		float fRandomSpread = fPrmRandomSpread;
		float fTimer        = 0;
		short shIndex       = shIndexMinimum;

		for ( iNo = 0; iNo < eOBJECT_NUMBERS; iNo++ )
		{
			// A null result is stored as is and Create still goes on; the per-frame loops skip
			// that slot.
			m_akLightning[ iNo ] = CreateLightning( pszPrmTextureMain, pszPrmTextureCorrection,
					shIndex,
					fScale, fPrmScaleVariance,
					fPrmRotatoin, fPrmRotatoinVariance,
					fRandomSpread, bRandomSpreadX, bRandomSpreadZ,
					vCorner0, vCorner1,
					iCornerNumbers, fTimer, fPrmRandomExtend, iPrmBoundary );

			//	パラメータの更新
			fScale	            *= 1.25f;
			fRandomSpread       *= 1.25f;
			// The timer comes from the index of the trail just built, so the six trails receive 0,
			// 0, 1/6, 2/6, 3/6 and 4/6 in order. The float cast keeps these values from truncating
			// to 0.
			fTimer              = iNo / (float)eOBJECT_NUMBERS;
			// Each trail receives its own index, from shIndexMinimum up to shIndexMinimum plus 5.
			shIndex++;
		}

        // Returns true whether or not every trail was built.
        return( true );
	}

	protected SceneTrailAdd                     CreateLightning( String pszPrmTextureMain, String pszPrmTextureCorrection,
			                                                     short shIndexMinimum,
		                                                         float fPrmScale, float fPrmScaleVariance,
                                                                 float fPrmRotatoin, float fPrmRotatoinVariance,
                                                                 float fPrmRandomSpread, boolean bRandomSpreadX, boolean bRandomSpreadZ,
                                                                 Vec4 vCorner0, Vec4 vCorner1,
                                                                 int iCornerNumbers, float fTimer, float fPrmRandomExtend, int iPrmBoundary )
	{
		//	変数宣言
		SceneTrailAdd	kData     = null;

		//	変数の初期化
		Context         kContext			            = m_kContext;
		// The camera comes from the field CreateEffector set, so this method works only after that
		// call in Create.
		Camera          kCamera                         = m_kCamera;

		// These per-trail settings are fixed: texture vector (1,1,0,0), zero color variance, zero
		// position and rotation ranges and a unit scale range, so only the arguments vary between
		// trails.
		Vec4            vTexture                        = new Vec4();
		vTexture.Set( 1, 1, 0, 0 );

		Vec4            vColorVariance                  = new Vec4();
		vColorVariance.Set( 0, 0, 0, 0 );

		Vec3            vPositionMinimum                = new Vec3();
		vPositionMinimum.Set( 0, 0, 0 );
		Vec3            vPositionMaximum                = new Vec3();
		vPositionMaximum.Set( 0, 0, 0 );
		Vec3            vRotationMinimum                = new Vec3();
		vRotationMinimum.Set( 0, 0, 0 );
		Vec3            vRotationMaximum                = new Vec3();
		vRotationMaximum.Set( 0, 0, 0 );
		int             iPositionBoundary               = 1;
		float           fPositionVarianceMinimum        = 0;
		float           fPositionVarianceMaximum        = 1;

		Vec3            vScaleMinimum                   = new Vec3();
		vScaleMinimum.Set( 1, 1, 1 );
		Vec3            vScaleMaximum                   = new Vec3();
		vScaleMaximum.Set( 1, 1, 1 );

        ShaderManager   kShaderManager                  = m_kShaderManager;
		MeshManager     kMeshManager                    = m_kMeshManager;
		TextureManager  kTextureManager                 = m_kTextureManager;
		UtilRandom      kRandom                         = m_kRandom;

		//	処理の実行
		kData               = new SceneTrailAdd();
		// The trail must be initialized before its Create. A failure at either step returns null,
		// and the caller stores that null in its slot.
		if ( !kData.Initialize() )
		{
			return( null );
		}

		// vCorner0 is passed twice: once after the spread flags and once as the first corner
		// beside vCorner1. Position, rotation and scale each get the same boundary and the same 0
		// to 1 variance settings.
		if ( !kData.Create( kContext, kCamera,
							shIndexMinimum,
		                    fPrmScale, fPrmScaleVariance,
		                    fPrmRotatoin, fPrmRotatoinVariance,
		                    fPrmRandomSpread, bRandomSpreadX, bRandomSpreadZ,
		                    vCorner0,
		                    iCornerNumbers, fTimer, fPrmRandomExtend, iPrmBoundary,
                            vCorner0,	vCorner1, vTexture, vColorVariance,
		                    pszPrmTextureMain, pszPrmTextureCorrection,
		                    iPositionBoundary, fPositionVarianceMinimum, fPositionVarianceMaximum, 100,
		                    vPositionMinimum, vPositionMaximum,
		                    iPositionBoundary, fPositionVarianceMinimum, fPositionVarianceMaximum, 100,
		                    vRotationMinimum, vRotationMaximum,
		                    iPositionBoundary, fPositionVarianceMinimum, fPositionVarianceMaximum, 100,
		                    vScaleMinimum, vScaleMaximum,
		                    0, 0,
		                    kShaderManager, kMeshManager, kTextureManager,
		                    kRandom ) )
		{
			return( null );
		}

		// Attribute 0 and both enable flags are set only after Create succeeds, so only a fully
		// built trail becomes active.
		kData.SetAttribute( 0 );
		kData.SetEnableUpdate( true );
		kData.SetEnableDraw( true );

		return( kData );
	}


	//==================================================
	//	演算
	//==================================================

	//	座標変換の更新
	@Override protected boolean                 OnUpdateTransform()
	{
		//	変数の初期化
		SceneTrailAdd	kData = null;

		//	処理の実行
        if ( m_akLightning == null )
        {
            return( true );
        }

		for ( int iNo = 0; iNo < eOBJECT_NUMBERS; iNo++ )
		{
			if ( m_akLightning[ iNo ] == null )
			{
				continue;
			}

			kData = m_akLightning[ iNo ];
            // Every frame each trail gets the current camera and the shared position, while
            // rotation and scale are forced to zero and one. As a result SetRotation and SetScale
            // on this effector do not reach the trails.
            kData.SetCamera( m_kCamera );
			kData.SetRotation( 0.0f, 0.0f, 0.0f );
		    kData.SetPosition( m_vPosition );
			kData.SetScale( 1.0f, 1.0f, 1.0f );
			kData.UpdateTransform();
		}

		return( true );
	}

	//	更新
	@Override protected boolean                 OnUpdate()
	{
		//	処理の実行
        if ( m_akLightning == null )
        {
            return( true );
        }

		for ( int iNo = 0; iNo < eOBJECT_NUMBERS; iNo++ )
		{
			if ( m_akLightning[ iNo ] == null )
			{
				continue;
			}

			// The first trail that fails ends the frame with false, so the trails after it are not
			// updated this frame.
			if ( !m_akLightning[ iNo ].Update() )
			{
				return( false );
			}
		}

		return( true );
	}


	//==================================================
	//	描画
	//==================================================

	//	描画
	@Override protected boolean                 OnDraw()
	{
		//	処理の実行
        if ( m_akLightning == null )
        {
            return( true );
        }

		for ( int iNo = 0; iNo < eOBJECT_NUMBERS; iNo++ )
		{
			if ( m_akLightning[ iNo ] == null )
			{
				continue;
			}

			// Same rule as OnUpdate: a failing draw stops drawing the remaining trails.
			if ( !m_akLightning[ iNo ].Draw() )
			{
				return( false );
			}
		}

		return( true );
	}


	//==================================================
	//	座標の設定・取得
	//==================================================

	//	座標の設定
	@Override public void                       SetPosition( Vec3 vPosition )
	{
		// The new position reaches the trails at the next OnUpdateTransform, not immediately.
		m_vPosition.Set( vPosition );
	}

	public void                                 SetPosition( float fX, float fY, float fZ )
	{
		m_vPosition.Set( fX, fY, fZ );
	}

	//	回転量の設定
	@Override public void                       SetRotation( Vec3 vRotation )
	{
		// Stored only; within this class OnUpdateTransform sends a fixed zero rotation to the
		// trails instead.
		m_vRotation.Set( vRotation );
	}

	//	拡縮量の設定
	@Override public void                       SetScale( Vec3 vScale )
	{
		m_vScale.Set( vScale );
	}


	//==================================================
	//	パケット処理
	//==================================================

	//	操作処理の更新
	@Override public boolean                    UpdateControl( GameDefine.eControl eControlCommand, float fParam0, float fParam1, float fParam2,
											                   GameDefine.eControl eControlPrevious, float fParamPrevious0, float fParamPrevious1, float fParamPrevious2,
											                   int iParam0, int iParam1, int iParam2, int iParamPrevious3, String pszText, GameObject kCaller )
	{
		// Accepts every control command without acting on it.
		return( true );
	}

	//	パケット処理の更新
	@Override public boolean                    UpdatePacket( GameDefine.ePacket ePacketID )
	{
		// Packets are likewise accepted and ignored.
		return( true );
	}
}
