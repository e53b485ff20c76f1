/*
 * Builds and runs a spear-shaped shot bullet on top of ShotBaseBullet. Create makes a four-frame
 * sprite on a 4.0 × 0.3 quad and hands it to the base. Update scales the move vector into the move
 * force before the base update runs. Hits use eight spheres strung along the bullet's local X
 * axis: UpdateCollision re-places them from the world matrix, and every Test variant walks them in
 * index order, stopping at the first hit. InitializeCollision must run before any method that
 * indexes those arrays, and m_fCenterOffsetWidth, set by Create, shifts where UpdateCollision puts
 * the spheres.
 */
package com.quavaren.spiraltempest.shot.bullet;

import com.quavaren.library.graphic3d.camera.Camera;
import com.quavaren.library.graphic3d.mesh.Mesh;
import com.quavaren.library.graphic3d.mesh.MeshManager;
import com.quavaren.library.graphic3d.shader.Shader;
import com.quavaren.library.graphic3d.shader.ShaderManager;
import com.quavaren.library.graphic3d.shape.ShapeSprite;
import com.quavaren.library.graphic3d.texture.Texture;
import com.quavaren.library.graphic3d.texture.TextureManager;
import com.quavaren.library.graphic3d.type.Mat44;
import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.library.graphic3d.type.Vec4;
import com.quavaren.library.particle.ParticleManager;
import com.quavaren.library.physics3d.Collision;
import com.quavaren.library.physics3d.CollisionSphere;
import com.quavaren.library.utilities.UtilRandom;
import com.quavaren.spiraltempest.actor.common.Actor;
import com.quavaren.spiraltempest.actor.manager.ActorManager;
import com.quavaren.spiraltempest.props.Props;
import com.quavaren.spiraltempest.shot.common.ShotBaseBullet;

/**********************************************************************

	[ ShotBulletSpearA クラス ]

**********************************************************************/
public class ShotBulletSpearA extends ShotBaseBullet
{
	////////////////////////////////////////////////////////////////////
	//	メンバー定数
	////////////////////////////////////////////////////////////////////
	public static final int eCOLLISION_NUMBERS = 8;				//	衝突判定数


	////////////////////////////////////////////////////////////////////
	//	メンバー変数
	////////////////////////////////////////////////////////////////////
	protected Mesh					m_kMesh;					//	メッシュ
	/**
	 * Held with a reference that Terminate releases.
	 */
	protected Texture				m_kTexture;					//	テクスチャ

	/**
	 * Index order here is the order every Test method checks the spheres in.
	 */
	protected CollisionSphere[]		m_akCollision;				//	衝突判定データ
	/**
	 * World-space sphere centres, rewritten by UpdateCollision.
	 */
	protected Vec3[]				m_avCollisionPosition;		//	衝突判定データ
	protected Vec3[]				m_avCollisionRotation;		//	衝突判定データ
	protected Vec3[]				m_avCollisionScale;			//	衝突判定データ

	/**
	 * Local point with w = 1, so the world transform applies translation as well as rotation.
	 */
	protected Vec4			m_vDir;								//	ローカル座標
	protected Vec4			m_vTemp;								//	作業用

	/**
	 * 2.0 after Create, 0.0 after the constructor, Initialize or Terminate.
	 */
	protected float			m_fCenterOffsetWidth;				//	中心オフセット幅

	/**********************************************************************
		コンストラクタ
	**********************************************************************/
	public ShotBulletSpearA()
	{
		//	メッシュ
		m_kMesh	= null;

		//	テクスチャ
		m_kTexture	= null;

		//	衝突判定
		m_akCollision			= null;
		m_avCollisionPosition	= null;
		m_avCollisionRotation	= null;
		m_avCollisionScale	= null;

		//	ベクトル
		m_vDir	= new Vec4();
		// Allocated again in InitializeCollision, since TerminateCollision sets both to null.
		m_vTemp	= new Vec4();

		//	中心オフセット幅
		m_fCenterOffsetWidth	= 0.0f;
	}


	////////////////////////////////////////////////////////////////////
	//	継承処理
	////////////////////////////////////////////////////////////////////
	/**********************************************************************
		初期化
	**********************************************************************/
	@Override
	public boolean Initialize()
	{
		// Base state is set up first; on failure the fields below are left untouched.
		if( !InitializeShotBullet() )
		{
			return false;
		}

		//	メッシュ
		m_kMesh	= null;

		//	テクスチャ
		m_kTexture	= null;

		//	中心オフセット幅
		m_fCenterOffsetWidth	= 0.0f;

		return true;
	}

	/**********************************************************************
		初期化：判定
	**********************************************************************/
	@Override
	protected boolean InitializeCollision()
	{
		int iNumber;
		CollisionSphere kData;
		Vec3 vPosition;
		Vec3 vRotation;
		Vec3 vScale;


		//	判定
		m_akCollision			= new CollisionSphere[ eCOLLISION_NUMBERS ];
		// CreateCollision, UpdateCollision, DrawCollision and the Test methods index every slot of
		// these arrays, so this must have run first.
		m_avCollisionPosition	= new Vec3[ eCOLLISION_NUMBERS ];
		m_avCollisionRotation	= new Vec3[ eCOLLISION_NUMBERS ];
		m_avCollisionScale		= new Vec3[ eCOLLISION_NUMBERS ];

		for( iNumber = 0 ; iNumber < eCOLLISION_NUMBERS ; iNumber++ )
		{
			//	作成
			kData	= new CollisionSphere();
			vPosition	= new Vec3();
			vRotation	= new Vec3();
			vScale	= new Vec3();

			//	初期化
			if( !kData.Initialize() )
			{
				// A failing sphere is not stored and ends the method, leaving this slot and later
				// ones null.
				return false;
			}
			vPosition.Set( 0.0f, 0.0f, 0.0f );
			vRotation.Set( 0.0f, 0.0f, 0.0f );
			vScale.Set( 1.0f, 1.0f, 1.0f );

			//	設定
			m_akCollision[ iNumber ]			= kData;
			m_avCollisionPosition[ iNumber ]	= vPosition;
			m_avCollisionRotation[ iNumber ]	= vRotation;
			m_avCollisionScale[ iNumber ]		= vScale;
		}

		//	ベクトル
		m_vDir	= new Vec4();
		m_vTemp	= new Vec4();


		return true;
	}

	/**********************************************************************
		解放
	**********************************************************************/
	@Override
	public boolean Terminate()
	{
		// If the base teardown fails, the mesh and texture references are kept.
		if( !TerminateShotBullet() )
		{
			return false;
		}

		//	メッシュ
		if( m_kMesh != null )
		{
			// Cleared after the release so a repeated Terminate does not decrease the count twice.
			m_kMesh.DecreaseReference();
			m_kMesh	= null;
		}

		//	テクスチャ
		if( m_kTexture != null )
		{
			m_kTexture.DecreaseReference();
			m_kTexture	= null;
		}

		//	中心オフセット幅
		m_fCenterOffsetWidth	= 0.0f;

		return true;
	}

	/**********************************************************************
		解放：判定
	**********************************************************************/
	@Override
	protected boolean TerminateCollision()
	{
		int iNumber;


		//	解放
		for( iNumber = 0 ; iNumber < eCOLLISION_NUMBERS ; iNumber++ )
		{
			// The first failure returns false with later slots and the arrays still set.
			if( !m_akCollision[ iNumber ].Terminate() )
			{
				return false;
			}

			m_akCollision[ iNumber ]			= null;
			m_avCollisionPosition[ iNumber ]	= null;
			m_avCollisionRotation[ iNumber ]	= null;
			m_avCollisionScale[ iNumber ]		= null;
		}
		m_akCollision			= null;
		m_avCollisionPosition	= null;
		m_avCollisionRotation	= null;
		m_avCollisionScale		= null;

		//	ベクトル
		m_vDir	= null;
		// Nulled scratch vectors leave UpdateCollision unusable until InitializeCollision runs
		// again.
		m_vTemp	= null;

		return true;
	}

	/**********************************************************************
		作成
	**********************************************************************/
	@Override
	public boolean Create(
		Camera kCamera,					//	カメラ
		UtilRandom kRandom,				//	乱数
		MeshManager kMesh,				//	メッシュマネージャ
		ShaderManager kShader,			//	シェーダーマネージャ
		TextureManager kTexture,		//	テクスチャマネージャ
		ParticleManager kParticle		//	パーティクルマネージャ
	)
	{
		//	定数
		final int cFRAME_NUMBER		= 4;
		// Half of this width, 2.0, becomes m_fCenterOffsetWidth below.
		final float cFRAME_SIZE_X	= 4.0f;
		final float cFRAME_SIZE_Y	= 0.3f;


		ShapeSprite kData;
		Shader kShaderSprite;
		Vec4 vFrameSize;
		int iFrameCount;


		//	スプライト
		kData	= new ShapeSprite();
		if( !kData.Initialize() )
		{
			return false;
		}
		// Reserves four frame slots, which are filled by index below through iFrameCount.
		kData.CreateFrames( cFRAME_NUMBER, 0 );

		//	中心オフセット（幅の半分）
		m_fCenterOffsetWidth	= cFRAME_SIZE_X * 0.5f;


		//	メッシュ
		m_kMesh	= kMesh.CreateMeshQuad( cFRAME_SIZE_X, cFRAME_SIZE_Y, 1.0f, 0.0f );

		//	シェーダー
		kShaderSprite	= kShader.GetShader( Shader.eShader.eSHADER_PX3T0X2MX1_CRD );

		//	テクスチャ
		m_kTexture	= CreateTexture( kTexture );

		vFrameSize	= new Vec4();

		//	フレーム 0
		iFrameCount	= 0;
		// The frames differ only in the last two components: (0.0, 0.0), (0.5, 0.0), (0.0, 0.5),
		// then (0.5, 0.5).
		vFrameSize.Set( 0.5f, 0.5f, 0.0f, 0.0f );
		// m_vDiffuse is passed here but only set to (1, 1, 1, 1) after CreateShotBullet.
		kData.Create( iFrameCount++, m_kMesh, kShaderSprite, m_kTexture, vFrameSize, m_vDiffuse );

		//	フレーム 1
		vFrameSize.Set( 0.5f, 0.5f, 0.5f, 0.0f );
		kData.Create( iFrameCount++, m_kMesh, kShaderSprite, m_kTexture, vFrameSize, m_vDiffuse );

		//	フレーム 2
		vFrameSize.Set( 0.5f, 0.5f, 0.0f, 0.5f );
		kData.Create( iFrameCount++, m_kMesh, kShaderSprite, m_kTexture, vFrameSize, m_vDiffuse );

		//	フレーム 3
		vFrameSize.Set( 0.5f, 0.5f, 0.5f, 0.5f );
		kData.Create( iFrameCount++, m_kMesh, kShaderSprite, m_kTexture, vFrameSize, m_vDiffuse );

		//	ショットバレット作成
		if( !CreateShotBullet(
			kData,
			kCamera,
			kRandom,
			5,
			kParticle
		) )
		{
			// If the base refuses the sprite, the colour and animation below are never set.
			return false;
		}

		//	描画
		m_vDiffuse.Set( 1.0f, 1.0f, 1.0f, 1.0f );

		//	アニメ
		m_iFrameNow			= 0;
		// Frames run from 0 with end cFRAME_NUMBER (4), step 1 and delay 1; repeat and reverse
		// play are both on.
		m_iFrameBegin		= 0;
		m_iFrameEnd			= cFRAME_NUMBER;
		m_iFrameIncrease	= 1;
		m_iFrameDelay		= 1;
		m_iFrameCounter		= 0;
		m_bPlayRepeat		= true;
		m_bPlayReverse		= true;


		return true;
	}

	/**********************************************************************
		作成：テクスチャ
	**********************************************************************/
	protected Texture CreateTexture( TextureManager kTexture )
	{
		//	テクスチャ
		Texture kData = kTexture.Add(
			Texture.eTexture.eTEXTURE_2D,
			"png_shot_spear_001",
			"raw"
		);

		//	無い場合は失敗
		if( kData == null )
		{
			// Create stores whatever comes back in m_kTexture; with null there, Terminate skips
			// the release.
			return null;
		}


		return kData;
	}

	/**********************************************************************
		作成：判定
	**********************************************************************/
	@Override
	protected boolean CreateCollision()
	{
		int iNumber;


		//	判定
		for( iNumber = 0 ; iNumber < eCOLLISION_NUMBERS ; iNumber++ )
		{
			// Radius 0.125 gives a diameter of 0.25, the same as the spacing in UpdateCollision,
			// so neighbouring spheres touch; the first failure ends the method.
			if( !m_akCollision[ iNumber ].Create(
				m_vPosition,
				m_vRotation,
				m_vScale,
				0.125f
			) )
			{
				return false;
			}
		}

		return true;
	}

	/**********************************************************************
		更新
	**********************************************************************/
	@Override
	public boolean Update()
	{
		//	移動
		m_vMoveForce.Scale(
			m_vMoveVector,
			m_fMoveForce
		);

		//	ショットバレット更新処理
		if( !UpdateShotBullet() )
		{
			// This runs after the move force refresh above, so the base update sees this call's
			// m_vMoveVector times m_fMoveForce.
			return false;
		}

		return true;
	}

	/**********************************************************************
		更新：判定
	**********************************************************************/
	@Override
	protected boolean UpdateCollision()
	{
		Mat44 mWorld;
		float fPositionX;
		int iNumber;


		//	ワールド
		mWorld	= GetWorld();

		//	判定
		fPositionX	= -1.5f;
		// Example after Create (offset 2.0): sphere 0 sits at local X -1.5 + 2.0 = 0.5, and each
		// next one is 0.25 further, so sphere 7 is at 2.25 and the chain spans 0.375 to 2.375.
		// Before Create the offset is 0.0 and the chain spans -1.625 to 0.375.
		for( iNumber = 0 ; iNumber < eCOLLISION_NUMBERS ; iNumber++ )
		{
			//	座標（ローカル）
			m_vDir.Set( fPositionX + m_fCenterOffsetWidth, 0.0f, 0.0f, 1.0f );

			//	絶対座標へ変換
			mWorld.Transform( m_vTemp, m_vDir );

			//	座標
			m_avCollisionPosition[ iNumber ].Set(
				m_vTemp.GetX(),
				m_vTemp.GetY(),
				m_vTemp.GetZ()
			);
			m_akCollision[ iNumber ].SetPosition( m_avCollisionPosition[ iNumber ] );
			m_akCollision[ iNumber ].SetPositionTarget( m_avCollisionPosition[ iNumber ] );

			//	座標オフセット
			fPositionX	+= 0.25f;
		}

		return true;
	}

	/**********************************************************************
		描画
	**********************************************************************/
	@Override
	public boolean Draw()
	{
		// Drawing is left to the base bullet, and its result passes through.
		if( !DrawShotBullet() )
		{
			return false;
		}

		return true;
	}

	/**********************************************************************
		描画：判定
	**********************************************************************/
	@Override
	public boolean DrawCollision(
		Shader kShader,					//	シェーダー
		Mesh kMesh,						//	メッシュ
		Mat44 mMat,						//	マトリックス
		Mat44 mTransform )				//	マトリックス
	{
		int iNumber;


		//	判定用の描画
		for( iNumber = 0 ; iNumber < eCOLLISION_NUMBERS ; iNumber++ )
		{
			//	単位マトリックス化
			mMat.Identity();

			//	移動・拡大/縮小マトリックス
			m_mTranslate.Identity();
			m_mScale.Identity();

			//	移動・拡大/縮小マトリックス
			mMat.Identity();
			// Uses the positions UpdateCollision last wrote and the sphere radius, so each debug
			// sphere matches the hit test.
			m_mTranslate.Translate( m_akCollision[ iNumber ].GetPosition() );
			m_mScale.Scale( m_akCollision[ iNumber ].GetRadius() );

			//	マトリックス計算
			mMat.Set( m_mTranslate );				//	（結果）移動マトリックス
			mMat.Multiply( mMat, m_mScale );			//	（結果）移動×拡大/縮小

			//	ビュープロジェクション
			mTransform.Multiply( m_kCamera.GetViewProjection(), mMat );

			//	シェーダーに変換行列を与える
			kShader.UploadTransform( mTransform );

			//	描画
			kShader.DrawIndex(
				kMesh.GetIndex(0).GetBuffer(),
				kMesh.GetIndex(0).GetBufferNumbers()
			);
		}

		return true;
	}

	/**********************************************************************
		判定
	**********************************************************************/
	@Override
	public Collision.eTest Test(
		Collision kCollision
	)
	{
		int iNumber;
		Collision.eTest eResult;


		//	初期化
		eResult	= Collision.eTest.eTEST_NONE;

		//	レイヤー確認
		if( !IsOnLayer( GetPosition() ) )
		{
			return eResult;
		}
		// Both this bullet's position and the other collider's must pass IsOnLayer, or no sphere
		// is tested.
		if( !IsOnLayer( kCollision.GetPosition() ) )
		{
			return eResult;
		}

		//	判定
		for( iNumber = 0 ; iNumber < eCOLLISION_NUMBERS ; iNumber++ )
		{
			//	判定
			eResult	= m_akCollision[ iNumber ].Test( kCollision );

			//	ヒットしたか
			if( Collision.eTest.eTEST_NONE != eResult )
			{
				break;
			}
		}

		// Holds the first non-NONE result; for example, if only sphere 3 overlaps, spheres 0 to 2
		// give NONE and the loop stops at 3. With no hit the result is NONE.
		return eResult;
	}

	/**
	 * Tests the actor's kinematics props against each sphere; actors that fail IsEnableTest or
	 * have no props give NONE.
	 */
	@Override
	public Collision.eTest Test(
		Actor kActor
	)
	{
		Collision.eTest eResult;
		Props kProps;
		int iNumber;


		//	初期化
		eResult	= Collision.eTest.eTEST_NONE;

		//	判定
		if( !IsEnableTest( kActor ) )
		{
			return eResult;
		}

		// Without a kinematics props node the loop is skipped and NONE is returned.
		kProps	= kActor.GetUnit().GetPropsNodeKinematics();
		if( kProps != null )
		{
			for( iNumber = 0 ; iNumber < eCOLLISION_NUMBERS ; iNumber++ )
			{
				//	判定
				eResult	= kProps.Test( m_akCollision[ iNumber ] );

				//	ヒットしたか
				if( Collision.eTest.eTEST_NONE != eResult )
				{
					//	弾痕を追加
					AddShotHole( m_akCollision[ iNumber ].GetPosition() );

					// The loop ends at the first hit, so one call adds at most one shot hole, at
					// that sphere's centre.
					break;
				}
			}
		}

		return eResult;
	}

	/**
	 * Actors are tried in index order and the first hit ends the search; an empty manager gives
	 * NONE, and IsEnableTest is applied per actor inside Test(Actor).
	 */
	@Override
	public Collision.eTest Test(
		ActorManager kActor
	)
	{
		int iActor;
		Collision.eTest eResult;


		//	初期化
		eResult	= Collision.eTest.eTEST_NONE;

		//	アクター毎に判定
		for( iActor = 0 ; iActor < kActor.GetDataActorNumbers() ; iActor++ )
		{
			eResult	= Test( kActor.GetDataActor( iActor ) );
			if( Collision.eTest.eTEST_NONE != eResult )
			{
				break;
			}
		}

		return eResult;
	}

	/**
	 * Like Test(Actor) but uses the actor's own shield test, so no props node is needed; a hit
	 * leaves a shot hole at the first sphere hit.
	 */
	@Override
	public Collision.eTest TestShield(
		Actor kActor
	)
	{
		Collision.eTest eResult;
		int iNumber;


		//	初期化
		eResult	= Collision.eTest.eTEST_NONE;

		//	判定
		if( !IsEnableTest( kActor ) )
		{
			return eResult;
		}

		for( iNumber = 0 ; iNumber < eCOLLISION_NUMBERS ; iNumber++ )
		{
			//	判定
			eResult	= kActor.TestShield( m_akCollision[ iNumber ] );

			//	ヒットしたか
			if( Collision.eTest.eTEST_NONE != eResult )
			{
				//	弾痕を追加
				AddShotHole( m_akCollision[ iNumber ].GetPosition() );

				break;
			}
		}

		return eResult;
	}
}
