/*
 * Battle-screen 2D UI camera that passes its lifecycle to the GameCameraUI2D helpers. Initialize
 * clears the camera, Create builds the orthographic camera, Update advances it each frame, and
 * Terminate releases it. Create must succeed before Update, because only Create sets the camera
 * that Update uses. Control input is accepted and ignored.
 */
package com.quavaren.spiraltempest.camera;

import android.content.Context;

import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.spiraltempest.common.GameDefine;
import com.quavaren.spiraltempest.common.GameObject;

public class GameCameraUI2DBattle extends GameCameraUI2D {

	//==========================================================================
	/* ● 시스템 */
	//==========================================================================
	@Override
	public boolean Initialize(){

		if( !InitializeCamera() ) {

			return false;

		} //end if

		return true;

	} // end Initialize()

	@Override
	public boolean Terminate(){

		if( !TerminateCamera() ) {

			return false;

		} //end if

		return true;

	} // end Terminate()

	public boolean Create( Context kContext,
						   Vec3 kCenter, Vec3 kUp, Vec3 kEye, float fNear, float fFar  ){

		// A failure while building the camera is passed up as false.
		if( !CreateCamera( kContext, kCenter, kUp, kEye, fNear, fFar ) ){

			return false;

		} // end if

		return true;

	} // end Create()

	/**
	 * This is a precondition: with no camera created, the call dereferences null.
	 */
	@Override
	public boolean Update(){

		// 카메라 준비
		m_kCamera.Update();

		return true;

	} // end Update()

	@Override
	public boolean UpdateControl( GameDefine.eControl kMainControl, float fMainValue0, float fMainValue1, float fMainValue2,
								  GameDefine.eControl kSubControl, float fSubValue0, float fSubValue1, float fSubValue2,
								  int nValue0, int nValue1, int nValue2, int nValue3,
								  String kString, GameObject kCaller ) {
		// Control events never change this camera and are reported as handled.
		return true;
	}

}
