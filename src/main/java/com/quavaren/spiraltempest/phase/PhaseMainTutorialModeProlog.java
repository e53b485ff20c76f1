/*
 * Shows the prolog screen before tutorial mode: a full-screen quad with a black colour over the
 * raw grid texture, and a short frame countdown that ends the phase and builds the tutorial main
 * phase. Create arms the countdown at 1, and each Update lowers it until at 0 it marks the phase
 * ended. A touch release resets it to 1, which postpones the end. Once the phase has ended, a
 * later Update builds the next phase once and turns input off. The local player's score is kept
 * across the switch.
 */
package com.quavaren.spiraltempest.phase;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import com.quavaren.library.audio.Audio2DManager;
import com.quavaren.library.graphic3d.camera.Camera;
import com.quavaren.library.graphic3d.mesh.MeshManager;
import com.quavaren.library.graphic3d.shader.ShaderManager;
import com.quavaren.library.graphic3d.texture.TextureManager;
import com.quavaren.library.graphic3d.type.Vec4;
import com.quavaren.library.particle.ParticleManager;
import com.quavaren.library.utilities.UtilGraphic3D;
import com.quavaren.spiraltempest.actor.common.player.ActorPlayer;
import com.quavaren.spiraltempest.common.GameDefine;
import com.quavaren.spiraltempest.common.GameObject;
import com.quavaren.spiraltempest.mission.list.MissionList;
import com.quavaren.spiraltempest.network.NClientFramework;
import com.quavaren.spiraltempest.phase.data.PhaseData;
import com.quavaren.spiraltempest.phase.data.PhaseLocalData;
import com.quavaren.spiraltempest.phase.data.PhaseMainTutorialModeData;
import com.quavaren.spiraltempest.score.ScoreManager;
import com.quavaren.spiraltempest.token.TokenLanguageManager;
import com.quavaren.spiraltempest.widget.WidgetFadeQuad;

public class PhaseMainTutorialModeProlog extends PhaseMenu
{
	//==============================================================================
	// 変数
	//==============================================================================

	private WidgetFadeQuad	m_kBackGround = null;		// 背景
	/**
	 * -1 means not counting: it is set by Initialize and Terminate, and Update ignores negative
	 * values; Create and touch release set 1.
	 */
	private int				m_iSkipCount = -1;		// スキップカウント

	//==============================================================================
	// 関数定義
	//==============================================================================

	// 初期化
	@Override
	public boolean Initialize()
	{
		// フェーズの初期化
		InitializePhase();

		// カメラの初期化
		if( InitializeCamera() == false ){ return false; }

		// 背景
		m_kBackGround = null;

		// スキップカウント
		m_iSkipCount = -1;

		// Only clears state; the camera and background are built in Create, which must come before
		// Update or Draw.
		return true;
	}

	// 解放
	@Override
	public boolean Terminate()
	{
		// フェーズの解放
		TerminatePhase();

		// カメラの解放
		if( TerminateCamera() == false ){ return false; }

		// 背景
		if( TerminateWidgetQuad( m_kBackGround ) == false ){ return false; }
		// Cleared only after a successful Terminate; an earlier failure returns false and leaves
		// it set.
		m_kBackGround = null;

		// スキップカウント
		m_iSkipCount = -1;

		return true;
	}

	// 生成
	@Override
	public boolean Create( PhaseData aData )
	{
		// ローカルのデータを変換
		PhaseLocalData pkLocalData = (PhaseLocalData)aData;

		// フェーズの生成
		CreatePhase( aData );

		// カメラの生成
		if( CreateCamera( pkLocalData.GetContext() ) == false ){ return false; }

		// 背景
		{
			Vec4 vColor = new Vec4();
			// Sizing the quad from this camera's scaled screen size makes it cover the whole UI
			// view.
			Camera pkCamera = m_kGameCameraUI2D.GetCamera();
			
			float fWidth = pkCamera.GetScaledScreenWidth();
			float fHeight = pkCamera.GetScaledScreenHeight();

			vColor.Set( 0.0f, 0.0f, 0.0f, 1.0f );

			// Returns null if the quad cannot be created; Update and Draw call it without
			// checking.
			m_kBackGround = CreateWidgetQuad( fWidth, fHeight, 0.0f, 0.0f, "raw", "png_grid", vColor,
											  pkCamera, pkLocalData.GetShaderManager(), pkLocalData.GetMeshManager(),
											  pkLocalData.GetTextureManager(), pkLocalData.GetAudio2DManager() );
		}

		// スキップカウント
		m_iSkipCount = 1;

		// コントロール更新有効
		SetEnableUpdateControl( true );			

		return true;
	}

	// 更新
	@Override
	public boolean Update()
	{
		// カメラの更新
		if( UpdateCamera() == false ){ return false; }

		// 背景の更新
		if( m_kBackGround.Update() == false ){ return false; }

		// フェーズ終了取得
		if( IsEndPhase() == false )
		{
			// スキップカウント処理
			if( 0 <= m_iSkipCount )
			{
				// With Create's start value of 1, the first Update lowers it to 0, the second ends
				// the phase, and the third builds the next phase.
				if( 0 < m_iSkipCount )
				{
					m_iSkipCount = m_iSkipCount - 1;
					m_iSkipCount = Math.max( 0, m_iSkipCount );
				}
				else
				{
					// フェーズの終了
					SetEndPhase( true );
				}
			}
		}
		else
		{
			// ローカルのデータを変換
			PhaseLocalData pkLocalData = (PhaseLocalData)m_kPhaseData;

			// 次のフェーズが未作成の場合
			if( GetNextPhase() == null )
			{
				// チュートリアルメイン
				m_kNextPhase = CreatePhaseMainTutorialMode( pkLocalData.GetContext(), pkLocalData.GetSurfaceView(),
														    pkLocalData.GetNClientFramework(), pkLocalData.GetLanguage(),
													        pkLocalData.GetTokenLanguageManager(), pkLocalData.GetMissionList(),
													        pkLocalData.GetLocalPlayer(), pkLocalData.GetShaderManager(),
														    pkLocalData.GetMeshManager(), pkLocalData.GetTextureManager(),
														    pkLocalData.GetParticleManager(), pkLocalData.GetAudio2DManager() );

				// コントロール更新無効
				SetEnableUpdateControl( false );			
			}
		}

		return true;
	}
	
	// メインゲームの生成
	private Phase CreatePhaseMainTutorialMode( Context aContext, GLSurfaceView aSurfaceView, NClientFramework aClientFramework,
											   GameDefine.eLanguage aeLanguage, TokenLanguageManager aTokenLanguageManager, MissionList aMissionList,
									      	   ActorPlayer aLocalPlayer, ShaderManager aShaderManager, MeshManager aMeshManager,
									           TextureManager aTextureManager, ParticleManager aParticleManager, Audio2DManager aAudio2DManager )
	{
		// Carries the shared context, managers, mission list and player into the new phase's
		// Create.
		PhaseMainTutorialModeData kNextData = new PhaseMainTutorialModeData();			// 生成データ
		
		// スコアの取得
		ScoreManager kScoreManager = aLocalPlayer.GetUnit().GetScoreManager();
		// Read before the new phase is initialised and created, and written back afterwards, so
		// the player's score survives whatever those calls do to the local player's score manager.
		long lScore = kScoreManager.GetScore();

		// データを生成
		kNextData.Initialize();
		kNextData.Create( aContext, aSurfaceView, aClientFramework, aeLanguage, aTokenLanguageManager,
				  		  aMissionList, aLocalPlayer, aShaderManager, aMeshManager, aTextureManager,
				  		  aParticleManager, aAudio2DManager );

		// フェーズ生成
		PhaseMainTutorialMode pkNextPhase = new PhaseMainTutorialMode();
		// On failure null is returned before the score is restored.
		if( pkNextPhase.Initialize() == false ){ return null; }
		if( pkNextPhase.Create( kNextData ) == false ){ return null; }

		// スコアの設定
		kScoreManager.SetScore( lScore );
				
		return pkNextPhase;
	}

	// コントロール更新
	@Override
	public boolean UpdateControl( GameDefine.eControl aeControll0, float afPosX0, float afPosY0, float afRadian0,
								  GameDefine.eControl aeControll1, float afPosX1, float afPosY1, float afRadian1,
								  int aiID0, int aiID1,
								  int aiTapCount, int aiTapIndex, String asLetter, GameObject aTarget )
	{
		// 更新無効な場合
		if( IsEnableUpdateControl() == false )
		{
			return true;
		}
		
		// Only the first pointer's control is checked; the second pointer's values are ignored.
		switch( aeControll0 )
		{
			case eCONTROL_TOUCH_UP:
			{
				// Resetting to 1 on every release means continued tapping keeps the prolog from
				// ending.
				m_iSkipCount = 1;
				
				break;
			}

			default:
			{
				break;
			}
		}
		
		return true;
	}

	// 描画
	@Override
	public boolean Draw()
	{
		// 深度テストなしで描画
		GLES20.glDisable( GLES20.GL_DEPTH_TEST );

		// 裏を省く
		UtilGraphic3D.EnableCullFace();
		// Counter-clockwise faces count as front faces, so a quad wound the other way would be
		// culled and not drawn.
		GLES20.glFrontFace( GLES20.GL_CCW );
		GLES20.glCullFace( GLES20.GL_BACK );

		// 背景の描画
		if( m_kBackGround.Draw() == false ){ return false; }

		// 深度テストを戻す
		UtilGraphic3D.EnableCullFace();
		// Culling is left on after the draw; only the depth test is restored.
		GLES20.glEnable( GLES20.GL_DEPTH_TEST );

		return true;
	}

	// パケット更新
	@Override
	public boolean UpdatePacket( GameDefine.ePacket aePacket )
	{
		return true;
	}
}
