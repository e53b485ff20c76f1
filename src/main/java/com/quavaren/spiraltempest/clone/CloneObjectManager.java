/*
 * Fixed-size pool of clone sprites that follow one model node. Create fills the array through two
 * subclass factories, Add claims the first unused slot and configures it, and Update moves every
 * used clone to the target node's position. Draw renders each used clone with a shared sprite
 * using the camera's view-projection. Initialize must run before Draw because it allocates the
 * scratch matrix, and without SetCamera Draw renders nothing.
 */
package com.quavaren.spiraltempest.clone;

import com.quavaren.library.graphic3d.camera.Camera;
import com.quavaren.library.graphic3d.type.Mat44;
import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.spiraltempest.common.GameSpriteObject;
import com.quavaren.spiraltempest.model.ModelNode2D;

public abstract class CloneObjectManager{

	//==========================================================================
	/* ● 변수 */
	//==========================================================================
	protected CloneObject[] m_akData = null;
	/**
	 * Slot count; every loop uses this value rather than the array length.
	 */
	protected int           m_iDataMaximum = 0;
	/**
	 * Node whose position is copied onto every used clone in Update.
	 */
	ModelNode2D m_kTargetNode = null;

	/**
	 * Scratch matrix reused for each clone in Draw, so no matrix is allocated per clone.
	 */
	protected Mat44 m_mWorldViewProjection = null;
	protected Camera m_kCamera = null;


	//==========================================================================
	/* ● 시스템 */
	//==========================================================================
	public boolean Initialize(){

		m_kTargetNode = null;

		m_akData       = null;
		m_iDataMaximum = 0;
		m_mWorldViewProjection = new Mat44();
		m_kCamera = null;

		return true;

	} // end Initialize()

	public boolean Terminate(){

		// 데이터 종료
		if( null != m_akData ){

			for( int i = 0; i < m_iDataMaximum; i++ ){

				// Stops at the first clone that fails, leaving the array and all other fields
				// unchanged.
				if( !m_akData[i].Terminate() )return false;

			} // end for()

			m_akData = null;

		} // end if

		m_kTargetNode  = null;
		m_iDataMaximum = 0;
		m_mWorldViewProjection = null;

		m_kCamera = null;

		return true;

	} // end Terminate()


	//==========================================================================
	/* ● 설정 */
	//==========================================================================
	public boolean Create( ModelNode2D kTargetNode, int iMax ){

		// 멤버 변수 정리
		m_kTargetNode	 = kTargetNode;
		m_iDataMaximum = iMax;

		// 데이터 생성
		m_akData = CreateCloneObjectArray( m_iDataMaximum );
		for( int i = 0; i < iMax; i++ ){

			CloneObject kClone = CreateCloneObject();

			// On failure, false is returned at once and the later slots stay as the array factory
			// made them.
			if( !kClone.Initialize() )return false;
			m_akData[i] = kClone;

		} // end for()

		return true;

	} // end Create()

	/**
	 * Both factories come from the subclass and must agree on type, so that each clone can be
	 * stored in the array.
	 */
	protected abstract CloneObject CreateCloneObject();
	protected abstract CloneObject[] CreateCloneObjectArray( int iMax );

	public boolean Update(){

		for( int i = 0; i < m_iDataMaximum; i++ ) {

			CloneObject kClone = m_akData[i];
			if( !kClone.IsUse() ) continue;

			// Position is overwritten from the target node every frame, so the position given to
			// Add holds only until the next Update.
			kClone.SetPosition( m_kTargetNode.GetPosition() );
			// The world transform is rebuilt before the clone's own Update runs.
			kClone.UpdateTransform();
			if( !kClone.Update() )return false;

		} // end for()

		return true;

	} // end Update()

	/**
	 * Returns true without drawing when no camera is set; otherwise it returns false at the first
	 * failed sprite draw.
	 */
	public boolean Draw( GameSpriteObject kDiffuseObject ){

		// 카메라가 없는 경우 실행하지 않는다
		if( null == m_kCamera )return true;

		// 카메라 준비
		Mat44 kViewProjection = m_kCamera.GetViewProjection();

		// 출력
		for( int i = 0; i < m_iDataMaximum; i++ ) {

			CloneObject  kClone = m_akData[i];
			if( !kClone.IsUse() )continue;

			Mat44 kWorld = kClone.GetWorld();
			// View-projection times world, in that order, gives each clone's final transform.
			m_mWorldViewProjection.Multiply( kViewProjection, kWorld );

			if( !kDiffuseObject.Draw( kClone.GetDiffuse(), m_mWorldViewProjection ) )return false;

		} // end for()

		return true;

  } // end Draw()

	public boolean Add( Vec3 kPosition, Vec3 kRotation, Vec3 kScale,
						float fRotationSpeed, float fScaleSpeed, float fAlphaSpeed,
						float fR, float fG, float fB, float fA ){

		// 비어 있는 데이터 검색
		int iIndex = -1;
		// Linear scan for the first free slot: for example, with slots 0 and 1 in use and slot 2
		// free, index 2 is chosen.
		for( int i = 0; i < m_iDataMaximum; i++ ){

			// 비어 있는가?
			if( m_akData[i].IsUse() )continue;

			// 목록 추가
			iIndex = i;
			break;

		} // end for()

		// When the pool is full nothing is added, and true is still returned.
		if( -1 == iIndex )return true;

		// 데이터 설정
		CloneObject kClone = m_akData[iIndex];

		// Reinitializing first clears the transform and speeds left from the slot's previous use.
		kClone.Initialize();
		kClone.SetPosition    ( kPosition );
		kClone.SetRotation    ( kRotation );
		kClone.SetScale       ( kScale );
		kClone.SetRotationSpeed( fRotationSpeed );
		kClone.SetScaleSpeed  ( fScaleSpeed );
		kClone.SetAlphaSpeed  ( fAlphaSpeed );
		kClone.SetDiffuse     ( fR, fG, fB, fA );
		// The separate alpha starts equal to the colour's alpha component.
		kClone.SetAlpha       ( fA );
		kClone.SetUse         ( true );

		return true;

	} // end Add()

	public void Clear(){

		// Only marks slots free; their settings stay until Add reinitializes them.
		for( int i = 0; i < m_iDataMaximum; i++ ) m_akData[i].SetUse( false );

	} // end Clear()

	public void SetCamera( Camera kCamera ) {

		m_kCamera = kCamera;

	} // end SetCamera()


	//==========================================================================
	/* ● 조회 */
	//==========================================================================
	public int GetDataMaximum(){

		return m_iDataMaximum;

	} // end GetDataMaximum()

	public CloneObject GetData( int iIndex ){

		// Valid indices run from 0 to GetDataMaximum() minus 1, and the returned slot may be
		// unused.
		return m_akData[iIndex];

	} // GetData()

}
