/*
 * Owns two pooled particle buffers, a template store and a live-particle store, and fixes the
 * order in which they are used. Initialize builds them, Create sizes them and enables updates,
 * Update and Draw then run per frame, and Terminate releases them; Reset chains those three. A
 * particle is spawned by instancing a stored template, overriding its transform and motion, and
 * adding it to the data store, which updates and draws it.
 */
package com.quavaren.library.particle;

import android.opengl.GLES20;

import com.quavaren.library.graphic3d.camera.Camera;
import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.library.utilities.UtilRandom;

//パーティクル　管理
public class ParticleManager
{
	//	バッファ
	protected ParticleBuffer		m_kBufferMesh			= null;	//	メッシュ
	protected ParticleBuffer		m_kBufferEmitterCircle	= null;	//	エミッタ円形
	
	//	テンプレート
	protected ParticleTemplateManager	m_kTemplate	= null;	//	テンプレート管理
	
	//	データ
	protected ParticleDataManager	m_kData = null;			//	単位管理
	
	//	更新許可
	protected boolean				m_bEnableUpdate	= false;
	
	//	初期化
	public boolean Initialize()
	{
		// Updates stay off until Create succeeds. An early false return leaves whatever was
		// already built in place for Terminate to release.
		m_bEnableUpdate	= false;
		
		if( !InitializeBuffer() ){	return false;	}
		
		//	テンプレート生成
		m_kTemplate	= new ParticleTemplateManager();
		if( !m_kTemplate.Initialize() )
		{	return false;	}
		
		//	データ
		m_kData	= new ParticleDataManager();
		if( !m_kData.Initialize() ){	return false;	}
		
		return true;
	}
	
	//	バッファ初期化
	protected boolean InitializeBuffer()
	{
		//	メッシュ
		m_kBufferMesh = new ParticleBufferMesh();
		if( !InitializeBuffer( m_kBufferMesh ) ){	return false;	}
		
		//	エミッタ円形
		m_kBufferEmitterCircle = new ParticleBufferEmitterCircle();
		if( !InitializeBuffer( m_kBufferEmitterCircle ) ){	return false;	}
		
		return true;
	}
	
	//	バッファ初期化
	protected boolean InitializeBuffer( ParticleBuffer kBuffer )
	{
		if( !kBuffer.Initialize() ){	return false;	}
		
		return true;
	}
	
	//	終了
	public boolean Terminate()
	{
		m_bEnableUpdate	= false;
		
		// Each part is released only if present, and is set to null only after its own Terminate
		// succeeds, so a failure returns false with that reference still held. Called before
		// Initialize, this returns true.
		if( m_kTemplate != null )
		{
			if( !m_kTemplate.Terminate() )
			{	return false;	}
			m_kTemplate	= null;
		}
		
		if( m_kData != null )
		{
			if( !m_kData.Terminate() ){	return false;	}
			m_kData	= null;
		}
		
		if( !TerminateBuffer() ){	return false;	}
		
		return true;
	}
	
	//	終了
	protected boolean TerminateBuffer()
	{
		//	メッシュ
		if( !TerminateBuffer( m_kBufferMesh ) ){	return false;	}
		m_kBufferMesh	= null;
		
		//	エミッタ円形
		if( !TerminateBuffer( m_kBufferEmitterCircle ) ){	return false;	}
		m_kBufferEmitterCircle	= null;
		
		return true;
	}
	
	//	終了
	protected boolean TerminateBuffer( ParticleBuffer kBuffer )
	{
		// The null check lets buffers that were never built pass through.
		if( kBuffer != null )
		{
			if( !kBuffer.Terminate() ){	return false;	}
		}
		
		return true;
	}
	
	//	生成
	public boolean Create( int iInitNum, int iInitTemplateNum, int iInitDataNum )
	{
		// Initialize must come first, because the buffers, template manager and data manager are
		// used here without checks. Both buffers get the same initial count, iInitNum.
		if( !CreateBuffer(iInitNum) ){	return false;	}
		
		//	テンプレート
		if( !m_kTemplate.Create( iInitTemplateNum ) ){	return false;	}
		
		//	データ
		if( !m_kData.Create( iInitDataNum ) ){	return false;	}
		
		// Only a fully successful Create turns updating on.
		m_bEnableUpdate	= true;
		
		return true;
	}
	
	//	生成
	protected boolean CreateBuffer( int iInitNum )
	{
		//	メッシュ
		if( !CreateBuffer( m_kBufferMesh, iInitNum ) ){	return false;	}
		
		//	エミッタ円形
		if( !CreateBuffer( m_kBufferEmitterCircle, iInitNum ) ){	return false;	}
		
		return true;
	}
	
	//	生成
	protected boolean CreateBuffer( ParticleBuffer kBuffer, int iInitNum )
	{
		if( !kBuffer.Create( iInitNum ) ){	return false;	}
		
		return true;
	}
	
	//	再生成
	public boolean Reset( int iInitNum, int iInitTemplateNum, int iInitDataNum )
	{
		if( !Terminate() ){	return false;	}
		if( !Initialize() ){	return false;	}
		if( !Create( iInitNum, iInitTemplateNum, iInitDataNum ) ){	return false;	}
		
		return true;
	}
	
	//	更新
	public boolean Update()
	{
		// When updates are off, this returns true without touching the data. Draw does not check
		// the flag.
		if( !m_bEnableUpdate ){	return true;	}
		
		//	単位更新
		if( !m_kData.Update() ){	return false;	}
		
		return true;
	}
	
	//	描画
	public boolean Draw()
	{
		// Depth test and back-face culling are off while particles draw and are switched back on
		// afterwards, whether or not the passes succeed.
		GLES20.glDisable( GLES20.GL_DEPTH_TEST );
		// The passes run multiply (1), subtract (2), then add (0), the blend codes the emitter
		// loader produces. The first failing pass stops the rest.
		GLES20.glDisable( GLES20.GL_CULL_FACE );
		
		//	乗算描画
		if( !m_kData.Draw( 1 ) ){	GLES20.glEnable( GLES20.GL_CULL_FACE );	GLES20.glEnable( GLES20.GL_DEPTH_TEST );	return false;	}
		//	減算描画
		if( !m_kData.Draw( 2 ) ){	GLES20.glEnable( GLES20.GL_CULL_FACE );	GLES20.glEnable( GLES20.GL_DEPTH_TEST );	return false;	}
		//	加算描画
		if( !m_kData.Draw( 0 ) ){	GLES20.glEnable( GLES20.GL_CULL_FACE );	GLES20.glEnable( GLES20.GL_DEPTH_TEST );	return false;	}
		
		GLES20.glEnable( GLES20.GL_CULL_FACE );
		GLES20.glEnable( GLES20.GL_DEPTH_TEST );
		
		return true;
	}
	
	//	テンプレート追加
	public boolean AddTemplate( Particle pkIn )
	{
		if( !m_kTemplate.Add( pkIn ) ){	return false;	}
		return true;
	}
	
	//	単位追加
	public boolean AddParticle( Vec3 v3Pos, Vec3 v3Rot, Vec3 v3Scale,
								Vec3 v3PosOffset, Vec3 v3RotOffset, Vec3 v3ScaleOffset,
								Vec3 v3FallVelocity,
								int iLocalTemplateID, UtilRandom pkRandom, Camera pkCamera )
	{
		// The template's Instance builds the particle from the given random source and camera. The
		// seven vectors then replace its position, rotation, scale, their offsets and its gravity
		// velocity before it joins the data store.
		Particle	pkNew;
		//	新規作成
		pkNew	= GetTemplate( iLocalTemplateID ).Instance( pkRandom, pkCamera );
		
		//	設定
		pkNew.SetPosition( v3Pos );
		pkNew.SetRotation( v3Rot );
		pkNew.SetScale( v3Scale );
		pkNew.SetPositionOffset( v3PosOffset );
		pkNew.SetRotationOffset( v3RotOffset );
		pkNew.SetScaleOffset( v3ScaleOffset );
		pkNew.SetGravitationVelocity( v3FallVelocity );
		//	追加
		if( !AddData( pkNew ) ){	return false;	}
		
		return true;
	}
	
	public boolean AddParticle( float fPosX, float fPosY, float fPosZ,
								float fRotX, float fRotY, float fRotZ,
								float fScaleX, float fScaleY, float fScaleZ,
								float fPosOffsetX, float fPosOffsetY, float fPosOffsetZ,
								float fRotOffsetX, float fRotOffsetY, float fRotOffsetZ,
								float fScaleOffsetX, float fScaleOffsetY, float fScaleOffsetZ,
								float fFallVelocityX, float fFallVelocityY, float fFallVelocityZ,
								int iLocalTemplateID, UtilRandom pkRandom, Camera pkCamera )
	{
		// This behaves like the Vec3 overload, with each vector given as three floats.
		Particle	pkNew;
		
		//	新規作成
		pkNew	= GetTemplate( iLocalTemplateID ).Instance( pkRandom, pkCamera );
		//	設定
		pkNew.SetPosition( fPosX, fPosY, fPosZ );
		pkNew.SetRotation( fRotX, fRotY, fRotZ );
		pkNew.SetScale( fScaleX, fScaleY, fScaleZ );
		pkNew.SetPositionOffset( fPosOffsetX, fPosOffsetY, fPosOffsetZ );
		pkNew.SetRotationOffset( fRotOffsetX, fRotOffsetY, fRotOffsetZ );
		pkNew.SetScaleOffset( fScaleOffsetX, fScaleOffsetY, fScaleOffsetZ );
		pkNew.SetGravitationVelocity( fFallVelocityX, fFallVelocityY, fFallVelocityZ );
		//	追加
		if( !AddData( pkNew ) ){	return false;	}
		
		return true;
	}
	
	//	データ追加
	public boolean AddData( Particle pkIn )
	{
		if( !m_kData.Add( pkIn ) ){	return false;	}
		return true;
	}
	
	//	削除
	public boolean DeleteData()
	{
		if( !m_kData.Delete() ){	return false;	}
		return true;
	}
	
	//	単位割り当て
	public Particle DistributeParticle( ParticleBuffer.eType eType )
	{
		Particle	pkRet	= null;
		
		// Only the mesh and circle emitter types have a pool here; any other type returns null.
		switch( eType )
		{
			//	メッシュ
			case	eTYPE_MESH:
				pkRet	= m_kBufferMesh.DistributeParticle();
				break;
			//	エミッタ円形
			case	eTYPE_EMITTER_CIRCLE:
				pkRet	= m_kBufferEmitterCircle.DistributeParticle();
				break;
		}
		
		return pkRet;
	}
	
	//	設定：更新許可
	public void SetEnableUpdate( boolean b )
	{
		// Lets callers pause and resume Update without tearing anything down. Create sets the flag
		// to true, while Initialize and Terminate set it to false.
		m_bEnableUpdate	= b;
	}
	
	//	取得：テンプレート
	public Particle GetTemplate( int iID )
	{
		return m_kTemplate.GetTemplate( iID );
	}
	
}
