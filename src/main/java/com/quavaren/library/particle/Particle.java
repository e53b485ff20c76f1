/*
 * Abstract base holding the per-particle state that drawing and movement read: camera, shader,
 * mesh, texture-frame settings, start and end diffuse colours, blend type, a transform plus an
 * offset transform, three velocity vectors and an energy pair. Subclasses supply the lifecycle
 * (Initialize, Instance, Update, Draw, Terminate) and the world matrix, and rely on three helpers
 * here. InitializeParticle allocates every vector with its default.
 * TerminateParticleForParticleBuffer resets a pooled particle in place for reuse.
 * TerminateParticle drops every reference. The use flag is what ParticleBuffer checks to hand out
 * a free particle and what ParticleDataManager checks to remove one.
 */
package com.quavaren.library.particle;

import com.quavaren.library.graphic3d.camera.Camera;
import com.quavaren.library.graphic3d.mesh.Mesh;
import com.quavaren.library.graphic3d.shader.Shader;
import com.quavaren.library.graphic3d.texture.Texture;
import com.quavaren.library.graphic3d.type.Mat44;
import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.library.graphic3d.type.Vec4;
import com.quavaren.library.utilities.UtilRandom;

public abstract class Particle {
	/**
	 * -1 means no id has been assigned; SetId is the only setter, and every reset path here writes
	 * -1 back.
	 */
	protected int				m_iId						= -1;							// ID
	/**
	 * Read by ParticleBuffer.DistributeParticle to find a free particle and by
	 * ParticleDataManager.Update to decide removal; no member here sets it to true, and each reset
	 * path sets it to false.
	 */
	protected boolean			m_bUse						= false;						// 使用しているか
	/**
	 * Set to true by the buffer subclasses when they create a particle, and cleared by
	 * ParticleBuffer.Terminate before the particle's Terminate runs;
	 * TerminateParticleForParticleBuffer leaves it unchanged.
	 */
	protected boolean			m_bUseBuffer				= false;						// バッファを使用しているか

	// インスタンス化されているかフラグ
	protected boolean			m_bInstance					= false;

	protected Camera			m_kCamera					= null;							// カメラ
	protected Shader			m_kShader					= null;							// シェーダー

	protected Mesh				m_kMesh						= null;							// メッシュ
	protected Texture 			m_kTexture					= null;							// テクスチャ
	/**
	 * No setters for the frame width, height and delay exist here, so they stay 0 unless a
	 * subclass assigns them.
	 */
	protected int				m_iTextureFrameWidth		= 0;							// テクスチャのフレーム幅
	protected int				m_iTextureFrameHeight		= 0;							// テクスチャのフレーム高さ
	protected int				m_iTextureFrameDelay		= 0;							// テクスチャのフレーム切り替えディレイ
	protected boolean			m_bTextureFrameRepeat		= false;						// フレームのリピートを許可するか

	/**
	 * InitializeParticle allocates both colours as opaque white (1,1,1,1); SetDiffuseBegin and
	 * SetDiffuseEnd write into these objects, so they need InitializeParticle to have run first.
	 */
	protected Vec4				m_vDiffuseBegin				= null;							// ビルボードの色情報(開始時)
	protected Vec4				m_vDiffuseEnd				= null;							// ビルボードの色情報(終了時)
	/**
	 * ParticleDataManager.Draw draws a particle only in the pass whose argument equals this value;
	 * that method sets a blend function for 0, 1 and 2 only, and the default -1 matches none of
	 * those.
	 */
	protected int				m_eBlendType				= -1;							// ブレンドタイプ

	// トランスイフォームデータ
	protected Vec3				m_vPosition					= null;							// 座標
	protected Vec3				m_vRotation					= null;							// 回転
	/**
	 * Scale defaults to (1,1,1) on every reset path that keeps the vector, while position and
	 * rotation default to zero.
	 */
	protected Vec3				m_vScale					= null;							// 縮尺

	// パラメーターからくるオフセットトランスフォームデータ
	protected Vec3				m_vPositionOffset			= null;							// 座標オフセット
	protected Vec3				m_vRotationOffset			= null;							// 回転オフセット
	protected Vec3				m_vScaleOffset				= null;							// 縮尺オフセット

	// 移動ベクトル
	protected Vec3				m_vWorldVelocity			= null;							// 単純なワールド移動
	protected Vec3				m_vLocalVelocity			= null;							// 自分を中心とした座標移動
	protected Vec3				m_vGravitationVelocity		= null;							// 重力

	/**
	 * Both are long and start at 0; the setters below do not clamp, so energy may exceed the
	 * maximum.
	 */
	protected long				m_iEnergyMaximum			= 0;							// 活動のための最大基礎エネルギー
	protected long				m_iEnergy					= 0;							// 活動のためのエネルギー


//-------------------------------------------------------------------------------------------------
//
// [ メンバ関数 ]
//
//-------------------------------------------------------------------------------------------------

	////////////////////////////////////////////////////////////////////////////
	// 概要：初期化
	// 引数：...
	// 戻値：...
	// メモ：...
	////////////////////////////////////////////////////////////////////////////
	public abstract boolean Initialize();


	////////////////////////////////////////////////////////////////////////////
	// 概要：インスタンス生成
	// 引数：[in] kRandom 乱数
	//       [in] kCamera カメラ
	// 戻値：生成したインスタンス
	// メモ：Particle 型にして返す
	////////////////////////////////////////////////////////////////////////////
	public abstract Particle Instance( UtilRandom kRandom, Camera kCamera );


	////////////////////////////////////////////////////////////////////////////
	// 概要：更新
	// 引数：...
	// 戻値：...
	// メモ：...
	////////////////////////////////////////////////////////////////////////////
	public abstract boolean Update();


	////////////////////////////////////////////////////////////////////////////
	// 概要：描画
	// 引数：...
	// 戻値：...
	// メモ：...
	////////////////////////////////////////////////////////////////////////////
	public abstract boolean Draw();


	////////////////////////////////////////////////////////////////////////////
	// 概要：解放
	// 引数：...
	// 戻値：...
	// メモ：...
	////////////////////////////////////////////////////////////////////////////
	public abstract boolean Terminate();
	/**
	 * Returns the particle to the same defaults InitializeParticle gives, but calls Set on the
	 * existing vectors instead of allocating new ones, so a pooled particle can be handed out
	 * again without new objects. It leaves m_bUseBuffer and m_bInstance as they are. It needs
	 * InitializeParticle to have run, or the Set calls dereference null fields.
	 */
	protected void TerminateParticleForParticleBuffer(){
		// 使い回し以外ですべて消す
		m_iId = -1;
		m_bUse = false;
		m_kCamera = null;
		m_kShader = null;

		m_kMesh = null;
		m_kTexture = null;
		m_iTextureFrameWidth = 0;
		m_iTextureFrameHeight = 0;
		m_iTextureFrameDelay = 0;
		m_bTextureFrameRepeat = false;

		// 本来なら null だが、InitializeParticle() で生成した変数は初期値に戻す

		m_vDiffuseBegin.Set( 1.0f, 1.0f, 1.0f, 1.0f );
		m_vDiffuseEnd.Set( 1.0f, 1.0f, 1.0f, 1.0f );
		m_eBlendType = -1;

		// トランスイフォームデータ
		m_vPosition.Set( 0, 0, 0 );
		m_vRotation.Set( 0, 0, 0 );
		m_vScale.Set( 1, 1, 1 );

		// パラメーターからくるオフセットトランスフォームデータ
		m_vPositionOffset.Set( 0, 0, 0 );
		m_vRotationOffset.Set( 0, 0, 0 );
		m_vScaleOffset.Set( 1, 1, 1 );

		// 移動ベクトル
		m_vWorldVelocity.Set( 0, 0, 0 );
		m_vLocalVelocity.Set( 0, 0, 0 );
		m_vGravitationVelocity.Set( 0, 0, 0 );

		// エネルギー
		m_iEnergyMaximum = 0;
		m_iEnergy = 0;
	}


	//////////////////////////////////////////////////////
	// 概要：描画開始座標セット
	// 引数：...
	// 戻値：...
	// メモ：...
	//////////////////////////////////////////////////////
	public abstract void SetWorld( Mat44 matWF );


	//////////////////////////////////////////////////////
	// 概要：描画座標ゲット
	// 引数：...
	// 戻値：...
	// メモ：...
	//////////////////////////////////////////////////////
	public abstract Mat44 GetWorld();

//-------------------------------------------------------------------------------------------------
// 概要 : 初期化
// 引数 : ...
// 戻値 : ...
// メモ : ...
//-------------------------------------------------------------------------------------------------
	protected void InitializeParticle(){
		// Allocates a new Vec4 or Vec3 for every vector field and clears every flag, so it must
		// run before any vector setter. Calling it again replaces the vectors, and references
		// taken earlier from the getters no longer follow the particle.
		m_iId = -1;

		m_bUse = false;
		m_bUseBuffer = false;
		m_bInstance = false;

		m_kCamera = null;
		m_kShader = null;

		m_kMesh = null;
		m_kTexture = null;
		m_iTextureFrameWidth = 0;
		m_iTextureFrameHeight = 0;
		m_iTextureFrameDelay = 0;
		m_bTextureFrameRepeat = false;
		m_vDiffuseBegin = new Vec4();
		m_vDiffuseBegin.Set( 1.0f, 1.0f, 1.0f, 1.0f );
		m_vDiffuseEnd = new Vec4();
		m_vDiffuseEnd.Set( 1.0f, 1.0f, 1.0f, 1.0f );
		m_eBlendType = -1;

		// トランスイフォームデータ
		m_vPosition = new Vec3();
		m_vPosition.Set( 0, 0, 0 );
		m_vRotation = new Vec3();
		m_vRotation.Set( 0, 0, 0 );
		m_vScale = new Vec3();
		m_vScale.Set( 1, 1, 1 );

		// パラメーターからくるオフセットトランスフォームデータ
		m_vPositionOffset = new Vec3();
		m_vPositionOffset.Set( 0, 0, 0 );
		m_vRotationOffset = new Vec3();
		m_vRotationOffset.Set( 0, 0, 0 );
		m_vScaleOffset = new Vec3();
		m_vScaleOffset.Set( 1, 1, 1 );

		// 移動ベクトル
		m_vWorldVelocity = new Vec3();
		m_vWorldVelocity.Set( 0, 0, 0 );
		m_vLocalVelocity = new Vec3();
		m_vLocalVelocity.Set( 0, 0, 0 );
		m_vGravitationVelocity = new Vec3();
		m_vGravitationVelocity.Set( 0, 0, 0 );

		// エネルギー
		m_iEnergyMaximum = 0;
		m_iEnergy = 0;
	}
	/**
	 * Nulls every reference, vectors included, clears both use flags and sets m_bInstance to true.
	 * Afterwards the vector setters and TerminateParticleForParticleBuffer hit null fields until
	 * InitializeParticle runs again.
	 */
	protected void TerminateParticle(){
		// とにかくすべて消す
		m_iId = -1;

		m_kCamera = null;
		m_kShader = null;

		m_kMesh = null;
		m_kTexture = null;
		m_iTextureFrameWidth = 0;
		m_iTextureFrameHeight = 0;
		m_iTextureFrameDelay = 0;
		m_bTextureFrameRepeat = false;

		m_vDiffuseBegin = null;
		m_vDiffuseEnd = null;
		m_eBlendType = -1;

		// トランスイフォームデータ
		m_vPosition = null;
		m_vRotation = null;
		m_vScale = null;

		// パラメーターからくるオフセットトランスフォームデータ
		m_vPositionOffset = null;
		m_vRotationOffset = null;
		m_vScaleOffset = null;

		// 移動ベクトル
		m_vWorldVelocity = null;
		m_vLocalVelocity = null;
		m_vGravitationVelocity = null;

		m_iEnergyMaximum = 0;
		m_iEnergy = 0;

		m_bUse = false;
		m_bUseBuffer = false;
		m_bInstance = true;
	}

//-------------------------------------------------------------------------------------------------
// 概要 : フラグ取得
// 引数 : ...
// 戻値 : ...
// メモ : ...
//-------------------------------------------------------------------------------------------------
	public boolean IsUse(){return m_bUse;}
	public boolean IsUseBuffer(){return m_bUseBuffer;}
	public boolean IsTextureFrameRepeat(){return m_bTextureFrameRepeat;}
	public boolean IsInstance(){return m_bInstance;}

//-------------------------------------------------------------------------------------------------
// 概要 : セッター
// 引数 : ...
// 戻値 : ...
// メモ : ...
//-------------------------------------------------------------------------------------------------

	public void SetUseBuffer( boolean bBuf ){m_bUseBuffer = bBuf;}
	public void SetInstance( boolean bFlag ){m_bInstance = bFlag;}

	public void SetId( int iId ){m_iId = iId;}

	public void SetCamera( Camera kCamera ){m_kCamera = kCamera;}
	public void SetShader( Shader kShader ){m_kShader = kShader;}

	public void SetMesh( Mesh kMesh ){m_kMesh = kMesh;}
	public void SetTexture( Texture kTexture ){m_kTexture = kTexture;}

	/**
	 * Both colour setters write the four components into the held Vec4 rather than storing a new
	 * object.
	 */
	public void SetDiffuseBegin( float fR, float fG, float fB, float fA ){m_vDiffuseBegin.Set(fR, fG, fB, fA);}
	public void SetDiffuseEnd( float fR, float fG, float fB, float fA ){m_vDiffuseEnd.Set(fR, fG, fB, fA);}
	public void SetBlentType( int eType ){m_eBlendType = eType;}

	/**
	 * For each Vec3 overload, null resets the vector to its default: zero for position and
	 * rotation, (1,1,1) for scale. Any other argument goes to Set on the held vector, so the field
	 * keeps its own object instead of the caller's.
	 */
	public void SetPosition( Vec3 vPosition ){ if(vPosition==null){ m_vPosition.Set( 0, 0, 0 ); }else{ m_vPosition.Set( vPosition ); } }
	public void SetPosition( float fX, float fY, float fZ ){ m_vPosition.Set( fX, fY, fZ ); }
	public void SetRotation( Vec3 vRotation ){ if(vRotation==null){ m_vRotation.Set( 0, 0, 0 ); }else{ m_vRotation.Set( vRotation ); } }
	public void SetRotation( float fX, float fY, float fZ ){ m_vRotation.Set( fX, fY, fZ ); }
	public void SetScale( Vec3 vScale ){ if(vScale==null){ m_vScale.Set( 1, 1, 1 ); }else{ m_vScale.Set( vScale ); } }
	public void SetScale( float fX, float fY, float fZ ){ m_vScale.Set( fX, fY, fZ ); }

	public void SetPositionOffset( Vec3 vPosition ){ if(vPosition==null){ m_vPositionOffset.Set( 0, 0, 0 ); }else{ m_vPositionOffset.Set( vPosition ); } }
	public void SetPositionOffset( float fX, float fY, float fZ ){ m_vPositionOffset.Set( fX, fY, fZ ); }
	public void SetRotationOffset( Vec3 vRotation ){ if(vRotation==null){ m_vRotationOffset.Set( 0, 0, 0 ); }else{ m_vRotationOffset.Set( vRotation ); } }
	public void SetRotationOffset( float fX, float fY, float fZ ){ m_vRotationOffset.Set( fX, fY, fZ ); }
	public void SetScaleOffset( Vec3 vScale ){ if(vScale==null){ m_vScaleOffset.Set( 1, 1, 1 ); }else{ m_vScaleOffset.Set( vScale ); } }
	public void SetScaleOffset( float fX, float fY, float fZ ){ m_vScaleOffset.Set( fX, fY, fZ ); }

	/**
	 * Unlike the other Vec3 setters, these two have no null branch and hand the argument straight
	 * to Vec3.Set.
	 */
	public void SetWorldVelocity( Vec3 v ){m_vWorldVelocity.Set(v);}
	public void SetLocalVelocity( Vec3 v ){m_vLocalVelocity.Set(v);}
	public void SetGravitationVelocity( Vec3 v ){ if(v==null){ m_vGravitationVelocity.Set( 0, 0, 0 ); }else{ m_vGravitationVelocity.Set( v ); } }
	public void SetGravitationVelocity( float fX, float fY, float fZ ){ m_vGravitationVelocity.Set( fX, fY, fZ ); }

	/**
	 * Both values are stored as given; nothing checks that the energy stays within the maximum.
	 */
	public void SetEnergyMaximum( long iVal ){m_iEnergyMaximum = iVal;}
	public void SetEnergy( long iVal ){m_iEnergy = iVal;}

//-------------------------------------------------------------------------------------------------
// 概要 : ゲッター
// 引数 : ...
// 戻値 : ...
// メモ : ...
//-------------------------------------------------------------------------------------------------

	public int GetId(){return m_iId;}

	public Camera GetCamera(){return m_kCamera;}
	/**
	 * Returns m_kShader, exactly as GetShader does; it overloads SetShader(Shader) only by its
	 * empty parameter list.
	 */
	public Shader SetShader(){return m_kShader;}

	public Mesh GetMesh(){return m_kMesh;}
	public Texture GetTexture(){return m_kTexture;}
	public int GetTextureFrameWidth(){return m_iTextureFrameWidth;}
	public int GetTextureFrameHeight(){return m_iTextureFrameHeight;}
	public int GetTextureFrameDelay(){return m_iTextureFrameDelay;}

	/**
	 * The vector getters return the field reference itself, so changing a returned vector changes
	 * the particle's state directly.
	 */
	public Vec4 GetDiffuseBegin(){return m_vDiffuseBegin;}
	public Vec4 GetDiffuseEnd(){return m_vDiffuseEnd;}
	public int GetBlendType(){return m_eBlendType;}

	public Shader GetShader(){return m_kShader;}

	public Vec3 GetPosition(){return m_vPosition;}
	public Vec3 GetRotation(){return m_vRotation;}
	public Vec3 GetScale(){return m_vScale;}

	public Vec3 GetPositionOffset(){return m_vPositionOffset;}
	public Vec3 GetRotationOffset(){return m_vRotationOffset;}
	public Vec3 GetScaleOffset(){return m_vScaleOffset;}

	public Vec3 GetWorldVelocity(){return m_vWorldVelocity;}
	public Vec3 GetLocalVelocity(){return m_vLocalVelocity;}
	public Vec3 GetGravitationVelocity(){return m_vGravitationVelocity;}

	public long GetEnergyMaximum(){return m_iEnergyMaximum;}
	public long GetEnergy(){return m_iEnergy;}

}
