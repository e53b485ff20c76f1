/*
 * Base for menu-style phases: it owns a 2D menu camera and a 3D perspective camera and offers
 * helpers that create quads and update, draw or end menus, dialogs and quads. Subclasses call
 * InitializeCamera, then CreateCamera, then UpdateCamera each frame, then TerminateCamera. The
 * helpers treat a null widget as success, so subclasses may pass fields that were never built. The
 * cameras share one view setup: eye at (0,0,1), looking at the origin, +Y up, depth from 0.01 to
 * 1000.
 */
package com.quavaren.spiraltempest.phase;

import android.content.Context;

import com.quavaren.library.audio.Audio2DManager;
import com.quavaren.library.graphic3d.camera.Camera;
import com.quavaren.library.graphic3d.mesh.MeshManager;
import com.quavaren.library.graphic3d.shader.ShaderManager;
import com.quavaren.library.graphic3d.texture.TextureManager;
import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.library.graphic3d.type.Vec4;
import com.quavaren.spiraltempest.camera.GameCamera;
import com.quavaren.spiraltempest.camera.GameCameraUI2DMenu;
import com.quavaren.spiraltempest.ui.common.UserInterfaceDialog;
import com.quavaren.spiraltempest.ui.common.UserInterfaceMenu;
import com.quavaren.spiraltempest.widget.WidgetFadeQuad;

public abstract class PhaseMenu extends Phase
{
	//==============================================================================
	// 定数定義
	//==============================================================================

	protected static final float eFADE_SPEED = 0.05f;

	//==============================================================================
	// 変数
	//==============================================================================

	protected GameCamera	m_kGameCameraUI2D = null;				// ゲーム用カメラ2D
	/**
	 * Built in CreateCamera3D with a perspective projection; UpdateCamera needs it to be non-null.
	 */
	protected Camera		m_kCamera3D = null;						// カメラ3D

	//==============================================================================
	// 関数定義
	//==============================================================================

	// カメラの初期化
	protected boolean InitializeCamera()
	{
		// カメラの初期化
		m_kGameCameraUI2D = null;
		m_kCamera3D = null;

		return true;
	}

	// カメラの解放
	protected boolean TerminateCamera()
	{
		// ゲームカメラの解放
		if( m_kGameCameraUI2D != null )
		{
			// Each camera is set to null only after it terminates without error, so a failure
			// leaves it set and returns before the 3D camera is handled.
			if( m_kGameCameraUI2D.Terminate() == false ){ return false; }
			m_kGameCameraUI2D = null;
		}
		
		// カメラの解放
		if( m_kCamera3D != null )
		{
			if( m_kCamera3D.Terminate() == false ){ return false; }
			m_kCamera3D = null;
		}
		return true;
	}

	// クワッドUIの解放
	protected boolean TerminateWidgetQuad( WidgetFadeQuad aUIWidgetQuad2D )
	{
		if( aUIWidgetQuad2D == null ){ return true; }
		return aUIWidgetQuad2D.Terminate();
	}

	// メニューの解放
	protected boolean TerimateMenu( UserInterfaceMenu aUIMenu )
	{
		if( aUIMenu == null ){ return true; }
		return aUIMenu.Terminate();
	}

	// 会話UIの解放
	protected boolean TerimateDialog( UserInterfaceDialog aUIDialog )
	{
		if( aUIDialog == null ){ return true; }
		return aUIDialog.Terminate();
	}

	// カメラの生成
	protected boolean CreateCamera( Context aContext )
	{
		// カメラの生成
		if( CreateCameraUI2D( aContext ) == false ){ return false; }
		// The 2D camera is built first; if it fails, the 3D camera is not attempted and stays
		// null.
		if( CreateCamera3D( aContext ) == false ){ return false; }

		return true;
	}

	private boolean CreateCameraUI2D( Context aContext )
	{
		Vec3 vEyePos, vLookAtPos, vUpVec;
		GameCameraUI2DMenu pkGameCameraUI2D;
		
		vEyePos = new Vec3();
		vLookAtPos = new Vec3();
		vUpVec = new Vec3();

		vUpVec.Set( 0.0f, 1.0f, 0.0f );

		// ゲームカメラ
		pkGameCameraUI2D = new GameCameraUI2DMenu();
		if( pkGameCameraUI2D.Initialize() == false ){ return false; }
		vEyePos.Set( 0.0f, 0.0f, 1.0f );
		vLookAtPos.Set( 0.0f, 0.0f, 0.0f );
		// The field is assigned only after Initialize and Create both succeed, so on failure
		// m_kGameCameraUI2D keeps its previous value.
		if( pkGameCameraUI2D.Create( aContext, vEyePos, vLookAtPos, vUpVec, 0.01f, 1000.0f ) == false ){ return false; }

		// ワークに戻す
		m_kGameCameraUI2D = pkGameCameraUI2D;

		return true;
	}

	private boolean CreateCamera3D( Context aContext )
	{
		Vec3 vEyePos, vLookAtPos, vUpVec;
		Camera pkCamera;
		
		vEyePos = new Vec3();
		vLookAtPos = new Vec3();
		vUpVec = new Vec3();

		vUpVec.Set( 0.0f, 1.0f, 0.0f );

		// カメラ3D
		pkCamera = new Camera();
		if( pkCamera.Initialize() == false ){ return false; }
		vEyePos.Set( 0.0f, 0.0f, 1.0f );
		vLookAtPos.Set( 0.0f, 0.0f, 0.0f );
		// The eye, look-at, up and depth values are set again after Create. The vertical field of
		// view is set to 1.5707964 radians, which is 90 degrees.
		if( pkCamera.Create( aContext, vEyePos, vLookAtPos, vUpVec, 0.01f, 1000.0f, Camera.eProject.ePROJECT_PERSPECTIVE ) == false ){ return false; }
		pkCamera.SetViewEyePosition( vEyePos );
		pkCamera.SetViewLookAtPosition( vLookAtPos );
		pkCamera.SetViewUpVector( vUpVec );
		pkCamera.SetProjectionFovY( 1.5707964f );
		pkCamera.SetProjectionDepth( 0.01f, 1000.0f );

		// ワークに戻す
		m_kCamera3D = pkCamera;

		return true;
	}

	// クワッドの生成
	public WidgetFadeQuad CreateWidgetQuad( float afWidth, float afHeight, float afPosX, float afPosY,
			 								String asMeshFilePath, String asTextureFilePath, Vec4 avColor,
			 								Camera aCamera, ShaderManager aShaderManager, MeshManager aMeshManager,
			 								TextureManager aTextureManager, Audio2DManager aAudio2DManager )
	{
		// Returns null if Initialize or Create fails, so callers must check the result before
		// using it.
		WidgetFadeQuad pkQuad = new WidgetFadeQuad();

		// 初期化
		if( pkQuad.Initialize() == false ){ return null; }
		
		// 生成
		if( pkQuad.Create( afWidth, afHeight, afPosX, afPosY,
						   asMeshFilePath, asTextureFilePath, avColor, aCamera,
						   aShaderManager, aMeshManager, aTextureManager,
						   aAudio2DManager ) == false )
		{
			return null;
		}
		
		return pkQuad;
	}

	// カメラ関連の更新
	protected boolean UpdateCamera()
	{
		// The 3D camera's Update result is not checked. Only the 2D camera's failure makes this
		// return false. Neither field is null-checked, so CreateCamera must have succeeded first.
		m_kCamera3D.Update();

		if( m_kGameCameraUI2D.Update() == false ){ return false; }

		return true;
	}

	// メニュー更新
	protected boolean UpdateMenu( UserInterfaceMenu aUIMenu )
	{
		// As with the other helpers, a null menu counts as success, so optional UI can be passed
		// straight through.
		if( aUIMenu == null ){ return true; }
		return aUIMenu.Update();
	}

	// 会話UI更新
	protected boolean UpdateDialog( UserInterfaceDialog aUIDialog )
	{
		if( aUIDialog == null ){ return true; }
		return aUIDialog.Update();
	}

	// メニュー描画
	protected boolean DrawMenu( UserInterfaceMenu aUIMenu )
	{
		if( aUIMenu == null ){ return true; }
		return aUIMenu.Draw();
	}

	// 会話UI描画
	protected boolean DrawDialog( UserInterfaceDialog aUIDialog )
	{
		if( aUIDialog == null ){ return true; }
		return aUIDialog.Draw();
	}
}
