/*
 * Keeps a fixed pool of missile shot entries and the missile types they refer to, and drives their
 * per-frame update, drawing, stage culling and collision tests. Create builds one missile type
 * object and 256 reusable data entries. Add fills the next free slot. Each Update first compacts
 * away entries whose use flag is cleared, then updates the rest and flags those outside the stage
 * for removal on the following Update. Add appends and Delete shifts down, so live entries stay
 * packed at indices below the data count, and the per-frame loops walk only that prefix.
 * Initialize then Create must run before use, SetStage turns on stage culling, and Terminate
 * releases what Create built.
 */
package com.quavaren.spiraltempest.shot;

import android.opengl.GLES20;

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
import com.quavaren.spiraltempest.shot.common.ShotBaseMissile;
import com.quavaren.spiraltempest.shot.common.ShotData;
import com.quavaren.spiraltempest.shot.common.ShotDataMissile;
import com.quavaren.spiraltempest.shot.common.ShotDefine;
import com.quavaren.spiraltempest.shot.missile.ShotMissileTypeA;
import com.quavaren.spiraltempest.stage.Stage;
import com.quavaren.spiraltempest.unit.common.Unit;

public class ShotMissileManager {
	
	//==========
	// 定数群.
	//==========
	
	/*! @brief データ最大数 */
	private static final int		eDATA_MAXIMUM = 256;
	
	//==========
	// 変数群.
	//==========
	
	/*! @brief ミサイル配列 */
	private ShotBaseMissile[]					m_akShots			= null;
	/*! @brief ミサイルデータ配列 */
	private ShotDataMissile[]					m_akData			= null;
	/*! @brief データ最大数 */
	private int									m_iDataMaximum		= 0;
	/*! @brief データ数 */
	private int									m_iDataNumbers		= 0;
	
	/*! @brief カメラインスタンス */
	private Camera								m_kCamera			= null;
	/*! @brief ステージインスタンス */
	private Stage								m_kStage			= null;
	/*! @brief ダミー円メッシュ */
	private Mesh								m_kDummyMeshCircle	= null;
	/*! @brief ダミーテクスチャ */
	private Texture								m_kDummyTexture		= null;
	/*! @brief 各種計算用 */
	private Vec3								m_vTemp				= null;
	
	//==============================================================================
	//!	@fn		:	Initialize
	//!	@brief	:	初期化.
	//==============================================================================
	public boolean Initialize() {
		
		// Only clears references and allocates nothing, so Create must follow before Add,
		// DrawCollision or CalcShotLengthSqared, which dereference the arrays and m_vTemp that
		// these lines leave null.
		m_akShots = null;
		m_akData = null;
		
		m_iDataMaximum = 0;
		m_iDataNumbers = 0;
		
		m_kCamera = null;
		m_kStage = null;
		m_kDummyMeshCircle = null;
		m_kDummyTexture = null;
		
		m_vTemp = null;
		
		
		return( true );
	}
	
	//==============================================================================
	//!	@fn		:	Terminate
	//!	@brief	:	終了.
	//==============================================================================
	public boolean Terminate() {
		
		// 弾削除.
		if( !this.TerminateShots() ) {
			
			// Stops at the first failing step, so the data entries and the dummy mesh and texture
			// stay held if the missile types fail to terminate.
			return( false );
		}
		
		// データ削除.
		if( !this.TerminateData() ) {
			
			return( false );
		}
		
		// ダミー削除.
		if( !this.TerminateDummy() ) {
			
			return( false );
		}
		
		// These three are not terminated: the camera and stage were passed in from outside, and
		// m_vTemp is plain scratch space, so they are only dropped.
		m_kCamera = null;
		m_kStage = null;
		m_vTemp = null;
		
		
		return( true );
	}
	
	//==============================================================================
	//!	@fn		:	TerminateShots
	//!	@brief	:	弾削除.
	//==============================================================================
	protected boolean TerminateShots() {
		
		// The null check lets Terminate run before Create, or a second time, without touching a
		// missing array.
		if( null != m_akShots ) {
			
			int	iShots = m_akShots.length;
			
			// 弾削除.
			for( int i = 0 ; i < iShots ; i++ ) {
				
				// 終了.
				if( !m_akShots[i].Terminate() ) {
					
					// A failing Terminate leaves this slot and the later ones in place and the
					// array still assigned.
					return( false );
				}
				
				m_akShots[i] = null;
			}
			
			m_akShots = null;
		}
		
		
		return( true );
	}
	
	//==============================================================================
	//!	@fn		:	TerminateData
	//!	@brief	:	データ削除.
	//==============================================================================
	protected boolean TerminateData() {
		
		// Counts are reset only when the array existed; otherwise they still hold the zeros from
		// Initialize.
		if( null != m_akData ) {
			
			int	iDatas = m_akData.length;
			
			// データ削除.
			for( int i = 0 ; i < iDatas ; i++ ) {
				
				// 終了.
				if( !m_akData[i].Terminate() ) {
					
					return( false );
				}
				
				m_akData[i] = null;
			}
			
			m_akData = null;
			
			// データ最大数.
			m_iDataMaximum = 0;
			// データ数.
			m_iDataNumbers = 0;
		}
		
		
		return( true );
	}
	
	//==============================================================================
	//!	@fn		:	TerminateDummy
	//!	@brief	:	ダミー削除.
	//==============================================================================
	protected boolean TerminateDummy() {
		
		// Each resource gives back its reference and is nulled, so a repeated call skips it.
		if( null != m_kDummyMeshCircle ) {
			
			m_kDummyMeshCircle.DecreaseReference();
			m_kDummyMeshCircle = null;
		}
		
		if( null != m_kDummyTexture ) {
			
			m_kDummyTexture.DecreaseReference();
			m_kDummyTexture = null;
		}
		
		
		return( true );
	}
	
	//==============================================================================
	//!	@fn		:	Create
	//!	@brief	:	データ作成.
	//==============================================================================
	public boolean Create(	Camera				i_kCamera,
							UtilRandom			i_kRandom,
							ShaderManager		i_kShaderManager,
							MeshManager			i_kMeshManager,
							TextureManager		i_kTextureManager,
							ParticleManager		i_kParticleManager ) {
		
		// Stage starts unset, so Update skips stage culling until SetStage is called.
		m_kStage = null;
		m_kCamera = i_kCamera;
		
		// ダミー作成.
		if( !this.CreateDummy( i_kShaderManager, i_kMeshManager, i_kTextureManager ) ) {
			
			// Each early return leaves later steps undone; for example, a dummy failure leaves
			// m_vTemp, the missile types and the data entries all unset.
			return( false );
		}
		
		// 各種作成.
		m_vTemp = new Vec3();
		// 各種設定.
		m_vTemp.Set( 0.0F, 0.0F, 0.0F );
		
		// 弾データ作成.
		if( !this.CreateShots( i_kRandom, i_kShaderManager, i_kMeshManager, i_kTextureManager, i_kParticleManager ) ) {
			
			return( false );
		}
		
		// データ作成.
		if( !this.CreateData() ) {
			
			return( false );
		}
		
		
		return( true );
	}
	
	//==============================================================================
	//!	@fn		:	CreateShots
	//!	@brief	:	弾データ作成.
	//==============================================================================
	protected boolean CreateShots(	UtilRandom			i_kRandom,
									ShaderManager		i_kShaderManager,
									MeshManager			i_kMeshManager,
									TextureManager		i_kTextureManager,
									ParticleManager		i_kParticleManager ) {
		
		// The array is sized by ShotDefine's missile maximum, but only slot 0 is filled here, with
		// the type-A missile; Add picks a type from this array by index.
		m_akShots = new ShotBaseMissile[ShotDefine.eSHOT_MISSILE_MAXIMUM];
		
		// m_kCamera is already stored by Create at this point, and the missile type receives it in
		// its own Create call.
		ShotMissileTypeA	kMissileTypeA = new ShotMissileTypeA();
		
		// 初期化.
		if( !kMissileTypeA.Initialize() ) {
			
			return( false );
		}
		
		// 作成.
		if( !kMissileTypeA.Create( m_kCamera, i_kRandom, i_kMeshManager, i_kShaderManager, i_kTextureManager, i_kParticleManager ) ) {
			
			return( false );
		}
		
		m_akShots[0] = kMissileTypeA;
		
		
		return( true );
	}
	
	//==============================================================================
	//!	@fn		:	CreateData
	//!	@brief	:	データ作成.
	//==============================================================================
	protected boolean CreateData() {
		
		// All 256 entries are allocated up front and reused, so Add never allocates; the count
		// marks how many entries at the front are live.
		m_akData = new ShotDataMissile[eDATA_MAXIMUM];
		
		// データ最大数を保存.
		m_iDataMaximum = eDATA_MAXIMUM;
		// データ数を初期化.
		m_iDataNumbers = 0;
		
		// データを作成.
		for( int i = 0 ; i < m_iDataMaximum ; i++ ) {
			
			ShotDataMissile	kData = new ShotDataMissile();
			
			// 初期化.
			if( !kData.Initialize() ) {
				
				// A failure leaves the earlier entries built and the later slots null.
				return( false );
			}
			
			// 作成.
			if( !kData.Create() ) {
				
				return( false );
			}
			
			m_akData[i] = kData;
		}
		
		
		return( true );
	}
	
	//==============================================================================
	//!	@fn		:	CreateDummy
	//!	@brief	:	ダミー作成.
	//==============================================================================
	protected boolean CreateDummy( ShaderManager i_kShaderManager, MeshManager i_kMeshManager, TextureManager i_kTextureManager ) {
		
		// ダミーメッシュ作成.
		m_kDummyMeshCircle = i_kMeshManager.CreateMeshCircle( 1.0F, (short)12, 0.0F, 0.0F );
		
		// ダミーテクスチャを取得.
		m_kDummyTexture = i_kTextureManager.Add( Texture.eTexture.eTEXTURE_2D, "png_texture_1d_001", "raw" );
		// 取得に失敗した.
		if( null == m_kDummyTexture ) {
			
			// Only the texture lookup is checked; this is the single failure path of CreateDummy.
			return( false );
		}
		
		
		return( true );
	}
	
	//==============================================================================
	//!	@fn		:	Update
	//!	@brief	:	データ更新.
	//==============================================================================
	public boolean Update() {
		
		// 一気に削除.
		{
			// The local count tracks removals, while Delete also lowers m_iDataNumbers, so the
			// loop bound shrinks too. Example with [A unused, B, C unused]: i=0 deletes A,
			// shifting B and C down, and i-- rechecks index 0, now B; i=1 finds C, now last, and
			// deletes it without shifting; the count ends at 1 with only B.
			int	iDataNumbers = m_iDataNumbers;
			
			for( int i = 0 ; i < m_iDataNumbers ; i++ ) {
				
				// 使用していない.
				if( !m_akData[i].GetUse() ) {
					
					// 削除.
					if( !this.Delete( i ) ) {
						
						return( false );
					}
					
					iDataNumbers--;
					// Rechecks this index, which now holds the entry shifted down from the next
					// slot.
					i--;
				}
			}
			
			// データ数を設定.
			m_iDataNumbers = iDataNumbers;
		}
		
		// 各弾の更新.
		for( int i = 0 ; i < m_iDataNumbers ; i++ ) {
			
			// After compaction every entry here is in use; an entry's own Update may clear its
			// flag, which the loop below then respects.
			if( !m_akData[i].Update() ) {
				
				return( false );
			}
		}
		
		// ステージアウト判定.
		if( null != m_kStage ) {
			
			// ステージアウト判定.
			for( int i = 0 ; i < m_iDataNumbers ; i++ ) {
				
				// 使用していない.
				if( !m_akData[i].GetUse() ) {
					
					// Skips entries whose own Update just cleared their use flag.
					continue;
				}
				
				// 位置を取得.
				Vec3	vPosition = m_akData[i].GetPosition();
				
				// ステージ外に弾が出たので削除予約.
				if( m_kStage.IsCull( vPosition ) ) {
					
					// Flagged entries stay in the array for this frame and are removed by the
					// compaction at the start of the next Update.
					m_akData[i].SetUse( false );
				}
			}
		}
		
		
		return( true );
	}
	
	//==============================================================================
	//!	@fn		:	ClearShot
	//!	@brief	:	弾消し.
	//==============================================================================
	public void ClearShot() {
		
		// 消す.
		for( int i = 0 ; i < m_iDataNumbers ; i++ ) {
			
			// Only flags entries; they are removed by the next Update, so GetDataNumbers still
			// counts them until then.
			m_akData[i].SetUse( false );
		}
		
		
		return;
	}
	
	//==============================================================================
	//!	@fn		:	Draw
	//!	@brief	:	描画.
	//==============================================================================
	public boolean Draw() {
		
		// Face culling is turned off and standard alpha blending on for the missile draws, and
		// both are restored after the loop.
		UtilGraphic3D.DisableCullFace();
		
		GLES20.glEnable( GLES20.GL_BLEND );
		GLES20.glBlendFunc( GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA );
		
		// The count is read once, so the number of entries drawn is fixed for this call.
		int	iDataNumbers = m_iDataNumbers;
		
		// 描画.
		for( int i = 0 ; i < iDataNumbers ; i++ ) {
			
			if( !m_akData[i].Draw() ) {
				
				return( false );
			}
		}
		
		GLES20.glDisable( GLES20.GL_BLEND );
		
		UtilGraphic3D.EnableCullFace();
		
		
		return( true );
	}
	
	//==============================================================================
	//!	@fn		:	DrawCollision
	//!	@brief	:	当たり判定描画.
	//==============================================================================
	public boolean DrawCollision(	Shader		i_kShader,
									Mesh		i_kMesh,
									Vec4		i_vDiffuse,
									Texture		i_kTexture,
									Mat44		i_kProjection,
									Mat44		i_kView ) {
		
		// 色を設定.
		i_vDiffuse.Set( 1.0F, 1.0F, 1.0F, 0.5F );
		
		// With depth testing off, the collision shapes are drawn over all scene geometry. The
		// depth test is turned back on after the loop, or when an entry fails to draw.
		GLES20.glDisable( GLES20.GL_DEPTH_TEST );
		
		UtilGraphic3D.DisableCullFace();
		
		GLES20.glEnable( GLES20.GL_BLEND );
		GLES20.glBlendFunc( GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA );
		
		// Material and vertex buffer are uploaded once and shared by every entry, and each entry's
		// DrawCollision receives the shader, mesh and both matrices. The caller's i_vDiffuse was
		// overwritten above with white at half alpha, so it no longer holds the caller's colour
		// after this call.
		i_kShader.UploadBegin();
		{
			// マテリアルを設定.
			i_kShader.UploadMaterialDiffuse( i_vDiffuse );
			i_kShader.UploadMaterialTexture( i_kTexture.GetTextureId() );
			
			// 頂点.
			i_kShader.UploadVertex( i_kMesh.GetVertex().GetBuffer() );
			
			// 弾の全てを描画.
			for( int i = 0 ; i < m_iDataNumbers ; i++ ) {
				
				if( !m_akData[i].DrawCollision( i_kShader, i_kMesh, i_kProjection, i_kView ) ) {
					
					// A failed entry returns with the same blend, depth and cull state as the
					// normal exit.
					GLES20.glDisable( GLES20.GL_BLEND );
					GLES20.glEnable( GLES20.GL_DEPTH_TEST );
					UtilGraphic3D.EnableCullFace();
					return( false );
				}
			}
		}
		
		GLES20.glDisable( GLES20.GL_BLEND );
		
		GLES20.glEnable( GLES20.GL_DEPTH_TEST );
		
		UtilGraphic3D.EnableCullFace();
		
		
		return( true );
	}
	
	//==============================================================================
	//!	@fn		:	Add
	//!	@brief	:	弾追加.
	//==============================================================================
	public boolean Add(	int				i_iId,
						int				i_iShot,
						int				i_iPower,
						int				i_iExtraEnergy,
						int				i_iScore,
						float			i_fPositionX,
						float			i_fPositionY,
						float			i_fPositionZ,
						float			i_fRotationX,
						float			i_fRotationY,
						float			i_fRotationZ,
						float			i_fScaleX,
						float			i_fScaleY,
						float			i_fScaleZ,
						float			i_fScaleMaximumX,
						float			i_fScaleMaximumY,
						float			i_fScaleMaximumZ,
						float			i_fScaleForceX,
						float			i_fScaleForceY,
						float			i_fScaleForceZ,
						float			i_fMoveVectorX,
						float			i_fMoveVectorY,
						float			i_fMoveVectorZ,
						float			i_fMoveForce,
						float			i_fRotateForceX,
						float			i_fRotateForceY,
						float			i_fRotateForceZ,
						int				i_iChaseAngle,
						int				i_iChaseFrameMaximum,
						Unit			i_kOwnerUnit,
						Unit			i_kTargetUnit,
						Vec3			i_vTargetPosition ) {
		// 弾数チェック.
		if( eDATA_MAXIMUM == m_iDataNumbers ) {
			
			// A full pool drops the missile but still reports success, so callers cannot tell from
			// the result that nothing was added.
			return( true );
		}
		
		// 未対応の弾種.
		if( 1 == i_iShot ) {
			
			// Index 1 returns false; any other index is used as given to pick from m_akShots,
			// where only slot 0 holds a missile type.
			return( false );
		}
		
		// 追加.
		ShotDataMissile	kMissileData = m_akData[m_iDataNumbers];
		
		// Writes into the first slot after the live prefix. The entry is reused, so it keeps
		// values from any earlier missile in this slot except those set below.
		kMissileData.SetUse( true );
		kMissileData.SetId( i_iId );
		kMissileData.SetShot( m_akShots[i_iShot] );
		
		kMissileData.SetOwnerUnit( i_kOwnerUnit );
		kMissileData.SetTargetUnit( i_kTargetUnit );
		
		kMissileData.SetPosition( i_fPositionX, i_fPositionY, i_fPositionZ );
		kMissileData.SetRotation( i_fRotationX, i_fRotationY, i_fRotationZ );
		kMissileData.SetScale( i_fScaleX, i_fScaleY, i_fScaleZ );
		kMissileData.SetScaleMaximum( i_fScaleMaximumX, i_fScaleMaximumY, i_fScaleMaximumZ );
		kMissileData.SetScaleForce( i_fScaleForceX, i_fScaleForceY, i_fScaleForceZ );
		kMissileData.SetMoveVector( i_fMoveVectorX, i_fMoveVectorY, i_fMoveVectorZ );
		kMissileData.SetMoveForce( i_fMoveForce );
		kMissileData.SetRotateForce( i_fRotateForceX, i_fRotateForceY, i_fRotateForceZ );
		kMissileData.SetTargetPosition( i_vTargetPosition );
		
		// Each entry gets the camera given to Create, the same one the missile types received.
		kMissileData.SetCamera( m_kCamera );
		kMissileData.SetFirstUpdate( true );
		
		kMissileData.SetPower( i_iPower );
		kMissileData.SetExtraEnergy( i_iExtraEnergy );
		kMissileData.SetScore( i_iScore );
		
		kMissileData.SetChaseAngle( i_iChaseAngle );
		kMissileData.SetChaseFrameMaximum( i_iChaseFrameMaximum );
		// The chase counter starts at its maximum, not at zero.
		kMissileData.SetChaseFrameCount( i_iChaseFrameMaximum );
		
		// データ数を加算.
		m_iDataNumbers++;
		
		
		return( true );
	}
	
	//==============================================================================
	//!	@fn		:	Delete
	//!	@brief	:	バレット削除.
	//==============================================================================
	public boolean Delete( int i_iNumber ) {
		
		// 弾が一つもない.
		if( 0 == m_iDataNumbers ) {
			
			// With no entries the index is ignored and nothing changes.
			return( true );
		}
		
		// 削除予約.
		m_akData[i_iNumber].SetUse( false );
		
		// 削除.
		// 削除対象は一番最後.
		if( i_iNumber == m_iDataNumbers - 1 ) {
			
		}
		// データが複数ある.
		else if( 1 < m_iDataNumbers ){
			
			// Flagging the entry above counts only when it is last; otherwise Copy overwrites it
			// with the next entry. Each later entry shifts down one slot, keeping live entries
			// packed in order. Example: with count 4, deleting 1 copies 2 into 1 and 3 into 2,
			// leaving slot 3 as a duplicate past the new count of 3.
			for( int i = i_iNumber + 1 ; i < m_iDataNumbers ; i++ ) {
				
				ShotDataMissile	kTemp;
				
				kTemp = m_akData[i - 0];
				{
					m_akData[i - 1].Copy( kTemp );
				}
			}
		}
		
		// 総数を減らす.
		m_iDataNumbers--;
		
		
		return( true );
	}
	
	//==============================================================================
	//!	@fn		:	Test
	//!	@brief	:	当たり判定.
	//==============================================================================
	public Collision.eTest Test( Collision i_kCollision ) {
		
		// Every live entry is tested even after a hit, and any result other than none is reported
		// as a plain collision.
		Collision.eTest	eTest = Collision.eTest.eTEST_NONE;
		
		for( int i = 0 ; i < m_iDataNumbers ; i++ ) {
			
			if( Collision.eTest.eTEST_NONE != m_akData[i].Test( i_kCollision ) ) {
				
				eTest = Collision.eTest.eTEST_COLLISION;
			}
		}
		
		return( eTest );
	}
	
	//==============================================================================
	//!	@fn		:	Test
	//!	@brief	:	当たり判定.
	//==============================================================================
	public Collision.eTest Test( Actor i_kActor ) {
		
		Collision.eTest	eTest = Collision.eTest.eTEST_NONE;
		
		// Actors with shot tests disabled are never checked and yield none.
		if( i_kActor.IsEnableShotTest() ) {
			
			for( int i = 0 ; i < m_iDataNumbers ; i++ ) {
				
				if( Collision.eTest.eTEST_NONE != m_akData[i].Test( i_kActor ) ) {
					
					eTest = Collision.eTest.eTEST_COLLISION;
				}
			}
		}
		
		return( eTest );
	}
	
	//==============================================================================
	//!	@fn		:	Test
	//!	@brief	:	当たり判定.
	//==============================================================================
	public Collision.eTest Test( ActorManager i_kActorManager ) {
		
		Collision.eTest	eTest = Collision.eTest.eTEST_NONE;
		
		// アクターで判定.
		for( int i = 0 ; i < i_kActorManager.GetDataActorNumbers() ; i++ ) {
			
			// Each actor goes through Test(Actor), so its shot-test flag applies; the result is a
			// collision if any actor touched any missile.
			Actor	kActor = i_kActorManager.GetDataActor( i );
			
			if( Collision.eTest.eTEST_NONE != this.Test( kActor ) ) {
				
				eTest = Collision.eTest.eTEST_COLLISION;
			}
		}
		
		return( eTest );
	}
	
	//==============================================================================
	//!	@fn		:	CheckNearestShot
	//!	@brief	:	弾との距離を調べ一番近い距離を返す.
	//==============================================================================
	public float CheckNearestShot( Actor i_kActor ) {
		
		// 何も弾がない.
		if( 0 == m_iDataNumbers ) {
			
			// -1 means no live missile; the loop also returns -1 when every entry is unused.
			return( -1.0F );
		}
		
		// 距離を計算.
		float	fA = -1.0F;
		
		// 更新.
		for( int i = 0 ; i < m_iDataNumbers ; i++ ) {
			
			// fB is a squared distance, or -1 for an unused entry, which is skipped.
			float	fB = this.CalcShotLengthSqared( i_kActor, i );
			
			if( 0.0F > fB ) {
				
				continue;
			}
			
			// fA stays -1 until the first valid distance and then keeps the minimum. For example,
			// squared distances 9, unused, 4 give 9 and then 4. The result is squared, so it
			// compares against a squared radius.
			fA = ( 0.0F > fA ) ? fB : Math.min( fA, fB );
		}
		
		
		return( fA );
	}
	
	//==============================================================================
	//!	@fn		:	CalcShotLengthSqared
	//!	@brief	:	弾との距離を計算.
	//==============================================================================
	public float CalcShotLengthSqared( Actor i_kActor, int i_ShotNumber ) {
		
		// The index is not checked against the count, so callers keep it below GetDataNumbers. The
		// difference is written into the shared m_vTemp, so two calls cannot overlap. No square
		// root is taken, so an offset of (3,4,0) gives 25.
		ShotData	kShotData = m_akData[i_ShotNumber];
		
		// 使用していない弾.
		if( !kShotData.GetUse() ) {
			
			return( -1.0F );
		}
		
		// アクターと弾の位置の差分.
		m_vTemp.Subtract( i_kActor.GetPosition(), kShotData.GetPosition() );
		
		// 弾距離を計算.
		return( m_vTemp.LengthSquared( m_vTemp ) );
	}
	
	//==============================================================================
	//!	@fn		:	SetStage
	//!	@brief	:	ステージを設定.
	//==============================================================================
	public void SetStage( Stage i_kStage ) {
		
		// A null stage turns off stage culling in Update.
		m_kStage = i_kStage;
		
		
		return;
	}
	
	//==============================================================================
	//!	@fn		:	GetDataNumbers
	//!	@brief	:	データ数を取得.
	//==============================================================================
	public int GetDataNumbers() {
		
		return( m_iDataNumbers );
	}
	
	//==============================================================================
	//!	@fn		:	GetData
	//!	@brief	:	ミサイルデータを取得する.
	//==============================================================================
	public ShotData GetData( int i_iIndex ) {
		
		// Returns the pooled entry itself, so changes made through it affect the live missile.
		// Valid indices are below GetDataNumbers.
		return( m_akData[i_iIndex] );
	}
}
