/*
 * Keeps every live laser shot in one fixed array of 128 slots and drives each shot's lifecycle:
 * creation by type number, a per-frame update, culling by the stage, drawing, collision tests and
 * release. Live shots always sit packed at the front of the array, and a shot that has been
 * flagged unused is removed by compaction at the start of the next Update. Create must run before
 * any other call, because it supplies the shared engine managers, the dummy mesh and texture, the
 * scratch vector and the array itself. Terminate releases the shots first, then the dummy
 * resources.
 */
package com.quavaren.spiraltempest.shot;

import android.opengl.GLES20;

import com.quavaren.library.audio.Audio2DManager;
import com.quavaren.library.graphic3d.camera.Camera;
import com.quavaren.library.graphic3d.mesh.Mesh;
import com.quavaren.library.graphic3d.mesh.MeshManager;
import com.quavaren.library.graphic3d.shader.Shader;
import com.quavaren.library.graphic3d.shader.ShaderManager;
import com.quavaren.library.graphic3d.texture.Texture;
import com.quavaren.library.graphic3d.texture.TextureManager;
import com.quavaren.library.graphic3d.type.Mat44;
import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.library.graphic3d.type.Vec4;
import com.quavaren.library.particle.ParticleManager;
import com.quavaren.library.physics3d.Collision;
import com.quavaren.library.utilities.UtilGraphic3D;
import com.quavaren.library.utilities.UtilRandom;
import com.quavaren.spiraltempest.actor.common.Actor;
import com.quavaren.spiraltempest.actor.manager.ActorManager;
import com.quavaren.spiraltempest.shot.common.Shot;
import com.quavaren.spiraltempest.shot.laser.ShotLaser;
import com.quavaren.spiraltempest.shot.laser.ShotLaserA;
import com.quavaren.spiraltempest.shot.laser.ShotLaserB;
import com.quavaren.spiraltempest.shot.laser.ShotLaserC;
import com.quavaren.spiraltempest.shot.laser.ShotLaserCannon;
import com.quavaren.spiraltempest.shot.laser.ShotLaserD;
import com.quavaren.spiraltempest.shot.laser.ShotLaserE;
import com.quavaren.spiraltempest.stage.Stage;
import com.quavaren.spiraltempest.unit.common.Unit;

//! ショット・レーザーの管理をするためのクラス
public class ShotLaserManager {
	//==========================================================================
	//
	//!	ショット・レーザーを表現する構造体の配列の定義
	//
	//==========================================================================
	private static final int		eDATA_MAXIMUM = 128;					//!< データ上限
	/**
	 * Slots from 0 to m_iDataNumbers-1 always hold non-null shots with no gaps, and every slot
	 * past that is null. Add and Delete keep this true, so the loops below only need to walk up to
	 * the count.
	 */
	private Shot					m_akData[] = null;						//!< データの配列
	private int						m_iDataMaximum = 0;						//!< データの数
	private int						m_iDataNumbers = 0;						//!< データの保持数

	private Camera					m_kCamera = null;						//!< カメラ
	private UtilRandom				m_kRandom = null;						//!< 乱数
	private ShaderManager			m_kShaderManager = null;				//!< シェーダー・マネージャー
	private MeshManager				m_kMeshManager = null;					//!< メッシュ・マネージャー
	private TextureManager			m_kTextureManager = null;				//!< テクスチャ・マネージャー
	private ParticleManager			m_kParticleManager = null;				//!< パーティクル・マネージャー
	private Audio2DManager			m_kAudio2DManager = null;				//!< サウンド・マネージャー
	private Stage					m_kStage = null;						//!< ステージ

	private Mesh					m_kDummyMeshCircle = null;				//!< 円のメッシュ
	private Texture 				m_kDummyTexture = null;					//!< ダミー用テクスチャ

	/**
	 * Scratch vector used by CalcShotLengthSqared, so each call overwrites the result of the
	 * previous one.
	 */
	private Vec3					m_vTemp = null;							//!< 計算用ベクトル

	//==========================================================================
	//
	//!	イニシャライズ
	/*!	@return	false : 失敗 */
	//
	//==========================================================================
	public boolean Initialize(){
		// Only clears the fields and allocates nothing, so Create must be called before the
		// manager is used.
		m_akData = null;
		m_iDataMaximum = 0;
		m_iDataNumbers = 0;

		m_kCamera = null;
		m_kRandom = null;
		m_kShaderManager = null;
		m_kMeshManager = null;
		m_kTextureManager = null;
		m_kParticleManager = null;
		m_kAudio2DManager = null;
		m_kStage = null;

		m_kDummyMeshCircle = null;
		m_kDummyTexture = null;

		m_vTemp = null;

		return( true );
	}

	//==========================================================================
	//
	//!	ターミネイト
	/*!	@return	false : 失敗 */
	//
	//==========================================================================
	public boolean Terminate(){
		// Stops at the first failure, so a failure in a shot's Terminate leaves the dummy
		// resources and the manager references as they were.
		if( false == TerminateData() ){
			return( false );
		}			

		if( false == TerminateDummy() ){
			return( false );
		}

		m_kCamera = null;
		m_kRandom = null;
		m_kShaderManager = null;
		m_kMeshManager = null;
		m_kTextureManager = null;
		m_kParticleManager = null;
		m_kAudio2DManager = null;
		m_kStage = null;

		m_vTemp = null;

		return( true );
	}

	//==========================================================================
	//
	//!	ターミネイト
	/*!	@return	false : 失敗 */
	//
	//==========================================================================
	protected boolean TerminateData(){
		if( null == m_akData ){
			return( true );
		}

		// Walks the whole allocated length rather than just the live count. Slots past the count
		// are null and are skipped.
		int iDataMaximum = m_akData.length;
		for( int i=0; i < iDataMaximum; ++i ){
			if( null == m_akData[ i ] ){
				continue;
			}

			// On failure this returns with the array still allocated, and any shots not yet
			// reached stay alive.
			if( false == m_akData[ i ].Terminate() ){
				return( false );
			}
			m_akData[ i ] = null;
		}

		m_akData = null;
		m_iDataMaximum = 0;
		m_iDataNumbers = 0;

		return( true );
	}

	//==========================================================================
	//
	//!	ターミネイト
	/*!	@return	false: 失敗 */
	//
	//==========================================================================
	protected boolean TerminateDummy(){
		if( null != m_kDummyMeshCircle ){
			// Gives back the reference taken when CreateDummy obtained this resource from its
			// manager.
			m_kDummyMeshCircle.DecreaseReference();
			m_kDummyMeshCircle = null;
		}

		if( null != m_kDummyTexture ){
			m_kDummyTexture.DecreaseReference();
			m_kDummyTexture = null;
		}

		return( true );
	}

	//==========================================================================
	//
	//!	クリエイト(動的割り当て作成の場合はこっち）
	/*!	@param	kCamera	なんでもカメラ
		@param	kRandom	なんでもランダム
		@param	kShaderManager なんでもシェーダー・マネージャー
		@param	kMeshManager なんでもメッシュ・マネージャー
		@param	kTextureManager なんでもテクスチャ・マネージャー
		@param	kParticleManager なんでもパーティクル・マネージャー
		@param	kAudio2DManager なんでもサウンド・マネージャー
		@return	false : 失敗 */
	//
	//==========================================================================
	public boolean Create(
		Camera kCamera,
		UtilRandom kRandom,
		ShaderManager kShaderManager,
		MeshManager	kMeshManager,
		TextureManager kTextureManager,
		ParticleManager kParticleManager,
		Audio2DManager kAudio2DManager
	){
		// Culling is turned off until SetStage is called, so SetStage has to come after Create.
		m_kStage = null;

		m_kCamera = kCamera;
		m_kRandom = kRandom;
		m_kShaderManager = kShaderManager;
		m_kMeshManager = kMeshManager;
		m_kTextureManager = kTextureManager;
		m_kParticleManager = kParticleManager;
		m_kAudio2DManager = kAudio2DManager;

		// The dummy resources are set up before the data array; if they fail, the array is never
		// allocated.
		if( false == CreateDummy(
			kShaderManager,
			kMeshManager,
			kTextureManager
		) ){
			return( false );
		}

		m_vTemp = new Vec3();
		m_vTemp.Set( 0.f, 0.f, 0.f );

		if( false == CreateData() ){
			return( false );
		}		

		return( true );
	}

	//==========================================================================
	//
	//!	クリエイト(動的割り当て作成の場合はこっち）
	/*!	@return	false : 失敗 */
	//
	//==========================================================================
	protected boolean CreateData(){
		// Every slot starts empty and the count is zero. Shots are allocated one at a time in Add,
		// not pooled here.
		m_akData = new Shot[ eDATA_MAXIMUM ];

		m_iDataMaximum = eDATA_MAXIMUM;
		m_iDataNumbers = 0;

		for( int i=0; i < m_iDataMaximum; ++i ){
			m_akData[ i ] = null;
		}
		
		return( true );
	}

	//==========================================================================
	//
	//!	クリエイト(動的割り当て作成の場合はこっち）
	/*!	@param	kShaderManager なんでもシェーダー・マネージャー
		@param	kMeshManager なんでもメッシュ・マネージャー
		@param	kTextureManager なんでもテクスチャ・マネージャー
		@return	false : 失敗 */
	//
	//==========================================================================
	protected boolean CreateDummy(
		ShaderManager kShaderManager,
		MeshManager kMeshManager,
		TextureManager kTextureManager
	){		
		// Only the texture result is checked for null below; a null mesh is not treated as a
		// failure.
		m_kDummyMeshCircle = kMeshManager.CreateMeshCircle( 1.f, (short)12, 0.f, 0.f );

		m_kDummyTexture = kTextureManager.Add( 
			Texture.eTexture.eTEXTURE_2D,
			"png_texture_1d_001",
			"raw"
		);
		if( null == m_kDummyTexture ){
			return( false );
		}

		return( true );
	}

	//==========================================================================
	//
	//!	更新
	/*!	@return	false : 失敗 */
	//
	//==========================================================================
	public boolean Update(){
		// Local copy of the count, reduced once for each shot removed during compaction and
		// written back afterwards.
		int iDataNumbers = m_iDataNumbers;

		for( int i=0; i < m_iDataNumbers; ++i ){
			if( null == m_akData[ i ] ){
				continue;
			}

			// Delete shifts the later shots down one slot, so i is decremented to look at the same
			// index again. Example: with count 3 and slot 0 unused, the shots from slots 1 and 2
			// move to slots 0 and 1, the count becomes 2, and slot 0 is checked again.
			if( false == m_akData[ i ].GetUse() ){
				if( false == Delete( i ) ){
					return( false );
				}

				--iDataNumbers;
				--i;
			}
		}

		m_iDataNumbers = iDataNumbers;

		// Only shots that were in use at the start of this Update are updated. A shot that turns
		// itself off here stays in the array until the next call.
		for( int i=0; i < m_iDataNumbers; ++i ){
			if( false == m_akData[ i ].Update() ){
				return( false );
			}
		}

		// Without a stage, no out-of-bounds culling takes place and the shots stay alive until
		// they mark themselves unused.
		if( null == m_kStage ){
			return( true );
		}

		// Out of bounds check
		for( int i=0; i < m_iDataNumbers; ++i ){
			if( false == m_akData[ i ].GetUse() ){
				continue;
			}

			Vec3 vPosition = m_akData[ i ].GetPosition();

			if( true == m_kStage.IsCull( vPosition ) ){
				// Only flags the shot. It is terminated and removed by the compaction pass of the
				// next Update.
				m_akData[ i ].SetUse( false );
			}
		}

		return( true );
	}

	/**
	 * Flags every live shot as unused without freeing any of them; the next Update terminates them
	 * and packs the array.
	 */
	public void ClearShot(){
		for( int i=0; i < m_iDataNumbers; ++i ){
			m_akData[ i ].SetUse( false );
		}
	}

	//==========================================================================
	//
	//!	描画
	/*!	@return	false : 失敗 */
	//
	//==========================================================================
	public boolean Draw(){
		// Face culling is off while the shots draw, so the back faces of their meshes show. If a
		// shot fails to draw, this returns before culling is turned back on.
		UtilGraphic3D.DisableCullFace();
		
		for( int i=0; i < m_iDataNumbers; ++i ){
			if( false == m_akData[ i ].Draw() ){
				return( false );
			}
		}
		
		UtilGraphic3D.EnableCullFace();
		return( true );
	}

	//==========================================================================
	//
	//!	描画
	/*!	@param	kShader		なんでもシェーダー
		@param	kMesh		なんでもメッシュ
		@param	kColor		なんでもカラー
		@param	kTexture	なんでもテクスチャ
		@param	kCameraWorld なんでもカメラ・ワールド
		@param	kCollisionWorld	なんでも当たり判定・ワールド
		@return	false : 失敗 */
	//
	//==========================================================================
	public boolean DrawCollision(
		Shader kShader,
		Mesh kMesh,
		Vec4 kColor,
		Texture kTexture,
		Mat44 kCameraWorld,
		Mat44 kCollisionWorld		
	){
		// Writes white at half alpha into the caller's colour vector, so the caller's value
		// changes.
		kColor.Set( 1.f, 1.f, 1.f, 0.5f );
		
		// Depth test and face culling are turned off so every collision shape shows through the
		// scene; both are turned back on at the end, or when a shot fails to draw.
		GLES20.glDisable( GLES20.GL_DEPTH_TEST );
		UtilGraphic3D.DisableCullFace();
		
		GLES20.glEnable( GLES20.GL_BLEND );
		// With source-alpha-times-one blending, overlapping collision shapes add up and grow
		// brighter where they overlap.
		GLES20.glBlendFunc( GLES20.GL_SRC_ALPHA, GLES20.GL_ONE ); //加算
		
		// The colour, texture and vertex buffer are uploaded once for all shots. Each shot's
		// DrawCollision then draws with kMesh and the two matrices.
		kShader.UploadBegin();
		kShader.UploadMaterialDiffuse( kColor );
		kShader.UploadMaterialTexture( kTexture.GetTextureId() );
		kShader.UploadVertex( kMesh.GetVertex().GetBuffer() );
		
		for( int i=0; i < m_iDataNumbers; ++i ){
			if( false == m_akData[ i ].DrawCollision( kShader, kMesh, kCameraWorld, kCollisionWorld ) ){
				GLES20.glDisable( GLES20.GL_BLEND );
				GLES20.glEnable( GLES20.GL_DEPTH_TEST );
				UtilGraphic3D.EnableCullFace();
				return( false );
			}
		}
	
		GLES20.glDisable( GLES20.GL_BLEND );

		GLES20.glEnable( GLES20.GL_DEPTH_TEST );
		UtilGraphic3D.EnableCullFace();

		return( true );		
	}

	//==========================================================================
	//
	//!	データの追加
	/*!	@return	追加したショット	null: 失敗 */
	//
	//==========================================================================
	public Shot Add(
		int iShotId,
		int iShotType,
		int iShotPower,
		int iShotExtraEnergy,
		int iShotScore,
		int iShotTypeNumber,
		int iShotLifeTime,
		int iShotElapsedTime,
		Vec3 vPosition,
		Vec3 vRotation,
		Vec3 vDirection,
		Unit kUnitData,
		Vec3 vTargetPosition		
	){
		// Returns null when all 128 slots are full. A caller has to handle null here, the same as
		// when creation fails.
		if( eDATA_MAXIMUM == m_iDataNumbers ){
			return( null );
		}

		// The type number picks the subclass: 0 to 4 pick ShotLaserA to ShotLaserE and 5 picks
		// ShotLaserCannon. Each case runs Initialize, Create, then the same setters.
		ShotLaser kShot = null;

		switch( iShotType ){
			case 0:
				kShot = new ShotLaserA();
				// If Initialize or Create fails, the new shot is dropped without being stored, and
				// the array and count stay unchanged.
				if( false == kShot.Initialize() ){
					return( null );
				}
			
				if( false == kShot.Create(
					m_kCamera,
					m_kRandom,
					iShotTypeNumber,
					iShotLifeTime,
					iShotElapsedTime,
					kUnitData,
					m_kMeshManager,
					m_kShaderManager,
					m_kTextureManager,
					m_kParticleManager,
					m_kAudio2DManager
				) ){
					return( null );
				}		
			
				kShot.SetPower( iShotPower );
				kShot.SetExtraEnergy( iShotExtraEnergy );
				kShot.SetScore( iShotScore );
				kShot.SetPosition( vPosition );
				kShot.SetRotation( vRotation );
				kShot.SetDirection( vDirection );
				kShot.SetTargetPosition( vTargetPosition );
				break;

			case 1:
				kShot = new ShotLaserB();
				if( false == kShot.Initialize() ){
					return( null );
				}
			
				if( false == kShot.Create(
					m_kCamera,
					m_kRandom,
					iShotTypeNumber,
					iShotLifeTime,
					iShotElapsedTime,
					kUnitData,
					m_kMeshManager,
					m_kShaderManager,
					m_kTextureManager,
					m_kParticleManager,
					m_kAudio2DManager
				) ){
					return( null );
				}		

				kShot.SetPower( iShotPower );
				kShot.SetExtraEnergy( iShotExtraEnergy );
				kShot.SetScore( iShotScore );
				kShot.SetPosition( vPosition );
				kShot.SetRotation( vRotation );
				kShot.SetDirection( vDirection );
				kShot.SetTargetPosition( vTargetPosition );
				break;

			case 2:
				kShot = new ShotLaserC();
				if( false == kShot.Initialize() ){
					return( null );
				}
			
				if( false == kShot.Create(
					m_kCamera,
					m_kRandom,
					iShotTypeNumber,
					iShotLifeTime,
					iShotElapsedTime,
					kUnitData,
					m_kMeshManager,
					m_kShaderManager,
					m_kTextureManager,
					m_kParticleManager,
					m_kAudio2DManager
				) ){
					return( null );
				}		

				kShot.SetPower( iShotPower );
				kShot.SetExtraEnergy( iShotExtraEnergy );
				kShot.SetScore( iShotScore );
				kShot.SetPosition( vPosition );
				kShot.SetRotation( vRotation );
				kShot.SetDirection( vDirection );
				kShot.SetTargetPosition( vTargetPosition );
				break;

			case 3:
				kShot = new ShotLaserD();
				if( false == kShot.Initialize() ){
					return( null );
				}
			
				if( false == kShot.Create(
					m_kCamera,
					m_kRandom,
					iShotTypeNumber,
					iShotLifeTime,
					iShotElapsedTime,
					kUnitData,
					m_kMeshManager,
					m_kShaderManager,
					m_kTextureManager,
					m_kParticleManager,
					m_kAudio2DManager
				) ){
					return( null );
				}		

				kShot.SetPower( iShotPower );
				kShot.SetExtraEnergy( iShotExtraEnergy );
				kShot.SetScore( iShotScore );
				kShot.SetPosition( vPosition );
				kShot.SetRotation( vRotation );
				kShot.SetDirection( vDirection );
				kShot.SetTargetPosition( vTargetPosition );
				break;

			case 4:
				kShot = new ShotLaserE();
				if( false == kShot.Initialize() ){
					return( null );
				}
			
				if( false == kShot.Create(
					m_kCamera,
					m_kRandom,
					iShotTypeNumber,
					iShotLifeTime,
					iShotElapsedTime,
					kUnitData,
					m_kMeshManager,
					m_kShaderManager,
					m_kTextureManager,
					m_kParticleManager,
					m_kAudio2DManager
				) ){
					return( null );
				}		

				kShot.SetPower( iShotPower );
				kShot.SetExtraEnergy( iShotExtraEnergy );
				kShot.SetScore( iShotScore );
				kShot.SetPosition( vPosition );
				kShot.SetRotation( vRotation );
				kShot.SetDirection( vDirection );
				kShot.SetTargetPosition( vTargetPosition );
				break;

			case 5:
				kShot = new ShotLaserCannon();
				if( false == kShot.Initialize() ){
					return( null );
				}
			
				if( false == kShot.Create(
					m_kCamera,
					m_kRandom,
					iShotTypeNumber,
					iShotLifeTime,
					iShotElapsedTime,
					kUnitData,
					m_kMeshManager,
					m_kShaderManager,
					m_kTextureManager,
					m_kParticleManager,
					m_kAudio2DManager
				) ){
					return( null );
				}		

				kShot.SetPower( iShotPower );
				kShot.SetExtraEnergy( iShotExtraEnergy );
				kShot.SetScore( iShotScore );
				kShot.SetPosition( vPosition );
				kShot.SetRotation( vRotation );
				kShot.SetDirection( vDirection );
				kShot.SetTargetPosition( vTargetPosition );
				break;
		}

		// The shot is flagged as in use before it is stored, so the compaction in the next Update
		// keeps it.
		kShot.SetUse( true );

		// Appends at the current count, which keeps the live shots packed at the front.
		m_akData[ m_iDataNumbers ] = kShot;
		++m_iDataNumbers;

		return( kShot );
	}

	//==========================================================================
	//
	//!	削除
	/*!	@param	i		添字
		@return	false	失敗 */
	//
	//==========================================================================
	public boolean Delete( int i ){
		// A call on an empty manager does nothing and still reports success.
		if( 0 == m_iDataNumbers ){
			return( true );
		}

		// The shot is terminated before its slot is cleared. Its Terminate result is not checked,
		// so Delete reports success either way.
		m_akData[ i ].Terminate();
		m_akData[ i ] = null;

		// 最後の要素ならば無視
		if( i == ( m_iDataNumbers - 1 ) ){
		}
		// データが１つの場合は無視
		else if( 1 >= m_iDataNumbers ){
		}
		// I + 1 番目以降を前に詰める
		else{
			// Moves each later shot one slot down and nulls the slot it left. Example: with count
			// 4, Delete(1) moves slots 2 and 3 to slots 1 and 2, nulls slot 3, and the count
			// becomes 3.
			for( int j=( i + 1 ); j < m_iDataNumbers; ++j ){
				m_akData[ j - 1 ] = m_akData[ j ];
				m_akData[ j ] = null;
			}
		}

		--m_iDataNumbers;

		return( true );
	}

	//==========================================================================
	//
	//!	テスト
	/*!	@param	kCollision	なんでも当たり判定
		@return	テストの列挙子
	*/
	//
	//==========================================================================
	public Collision.eTest Test( Collision kCollision ){
		// Every shot is tested with no early exit, so each shot's Test is run even after a hit has
		// been found.
		Collision.eTest eReturnValue = Collision.eTest.eTEST_NONE;

		for( int i=0; i < m_iDataNumbers; ++i ){
			if( Collision.eTest.eTEST_NONE != m_akData[ i ].Test( kCollision ) ){
				eReturnValue = Collision.eTest.eTEST_COLLISION;
			}
		}

		return( eReturnValue );
	}

	//==========================================================================
	//
	//!	テスト
	/*!	@param	kObject		なんでもオブジェクト
		@return	eTest		テストの列挙子
	*/
	//
	//==========================================================================
	public Collision.eTest Test( Actor kObject ){
		Collision.eTest eReturnValue = Collision.eTest.eTEST_NONE;

		// An actor that turns off shot tests gets NONE at once, and no shot is tested against it.
		if( false == kObject.IsEnableShotTest() ){
			return( eReturnValue );
		}

		for( int i=0; i < m_iDataNumbers; ++i ){
			if( Collision.eTest.eTEST_NONE != m_akData[ i ].Test( kObject ) ){				
				eReturnValue = Collision.eTest.eTEST_COLLISION;
			}
		}

		return( eReturnValue );
	}

	//==========================================================================
	//
	//!	テスト
	/*!	@param	kObjectManager			なんでもオブジェクト・マネージャー
		@return	eTest		テストの列挙子
	*/
	//
	//==========================================================================
	public Collision.eTest Test( ActorManager kObjectManager ){
		Collision.eTest eReturnValue = Collision.eTest.eTEST_NONE;

		// The result only says whether any shot reported a hit, not which shot or which actor.
		for( int i=0; i < m_iDataNumbers; ++i ){
			if( Collision.eTest.eTEST_NONE != m_akData[ i ].Test( kObjectManager ) ){
				eReturnValue = Collision.eTest.eTEST_COLLISION;
			}
		}		

		return( eReturnValue );
	}

	//==========================================================================
	//
	//!	１番近いショットとの距離の平方を取得
	/*!	@param	kObject	当たり判定をチェックするオブジェクト
		@return	float	ショット配列の距離の平方
	 */
	//
	//==========================================================================		
	public float CheckNearestShot( Actor kObject ){
		// Stays at -1 when there are no shots or when every shot is unused, so -1 means that no
		// shot could be measured.
		float fReturnValue = -1.f;
		if( 0 == m_iDataNumbers ){
			return( fReturnValue );
		}

		for( int i=0; i < m_iDataNumbers; ++i ){
			float fLength = CalcShotLengthSqared( kObject, i );
			if( 0.f > fLength ){
				continue;
			}
			// The first valid distance replaces the -1, and after that only smaller ones do.
			// Example: per-shot results of -1, 9 and 4 give 9, then 4.
			if( 0.f > fReturnValue || fLength < fReturnValue ){
				fReturnValue = fLength;
			}
		}

		return( fReturnValue );
	}

	//==========================================================================
	//
	//!	ショットとの距離を平方で取得
	/*!	@param	kObject	当たり判定をチェックするオブジェクト
		@return	float	ショットの距離の平方
	*/
	//
	//==========================================================================		
	public float CalcShotLengthSqared( Actor kObject, int i ){
		Shot kShot = m_akData[ i ];
		// An unused shot gives -1, which CheckNearestShot skips. The index has to be below the
		// live count, because slots past it are null.
		if( false == kShot.GetUse() ){
			return( -1.f );
		}

		// Squared distance between the actor and the shot. Example: positions (3,4,0) and (0,0,0)
		// give 25, so no square root is taken.
		m_vTemp.Subtract( kObject.GetPosition(), kShot.GetPosition() );
		return( m_vTemp.LengthSquared( m_vTemp ) );
	}

	// カリング判定用
	public void SetStage( Stage kStage ){
		// Passing null turns culling off in Update.
		m_kStage = kStage;
	}

	//==========================================================================
	//
	//!	データの保持数を取得
	/*!	@return	データの保持数 */
	//
	//==========================================================================
	public int GetDataNumbers(){
		return( m_iDataNumbers );
	}

	//==========================================================================
	//
	//!	データを取得
	/*!	@param	i	添字 */
	//
	//==========================================================================
	public Shot GetData( int i ){
		// Only indices below GetDataNumbers hold shots. Higher indices inside the array return
		// null.
		return( m_akData[ i ] );
	}
}
