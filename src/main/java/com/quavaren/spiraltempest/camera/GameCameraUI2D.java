/*
 * Base for 2D UI cameras: InitializeCamera clears the held camera, CreateCamera builds an
 * orthographic camera through the parent class and then sets its eye, look-at and up vectors, and
 * TerminateCamera shuts it down. The main and sub target setters do nothing, so targets passed to
 * this camera have no effect.
 */
package com.quavaren.spiraltempest.camera;

import android.content.Context;

import com.quavaren.library.graphic3d.type.Vec3;

public abstract class GameCameraUI2D extends GameCamera {


  //============================================================================
  //  ● 설정
  //============================================================================
  protected boolean InitializeCamera(){

		// This only drops the reference and does not terminate a camera already held, so call
		// TerminateCamera first when reinitializing.
		m_kCamera = null;

		return true;

  } // end InitializeCamera()

  protected boolean TerminateCamera(){

		// 종료 처리
		if( m_kCamera != null ){

			// On a failed shutdown false is returned before the reference is cleared, so the
			// camera stays held.
			if( !m_kCamera.Terminate() )return false;
			m_kCamera = null;

		} // end if

		return true;

  } // end TerminateCamera()

  protected boolean CreateCamera( Context kContext, Vec3 kCenter, Vec3 kUp, Vec3 kEye, float fNear, float fFar ){

		// 그리기 카메라 생성
		if( !CreateOrthoCamera( kContext, kCenter, kUp, kEye, fNear, fFar ) )return false;
		SetEyePosition  ( kCenter );
		SetLookAt       ( kUp );
		SetUpVector     ( kEye );

		return true;

  } // end CreateCamera()


  //============================================================================
  //  ● 제어
  //============================================================================
  @Override
  public void SetMainTarget( Vec3 kPosition, Vec3 kRotation ){}
  @Override
  public void SetSubTarget( int nIndex, Vec3 kPosition, Vec3 kRotation ){}

}
