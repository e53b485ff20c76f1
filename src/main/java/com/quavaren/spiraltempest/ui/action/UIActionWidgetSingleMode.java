/*
 * Builds and runs the single-player action HUD: a score display, quad and ring health gauges, a
 * force ring, two extra-mode gauges, a lock-on marker, a sensor and four virtual pad buttons, all
 * bound to the player actor's unit. OnInitialize clears the references, and Create must succeed
 * before OnUpdate, OnDraw or UpdateControl run, because those call several widgets without null
 * checks. UpdateControl routes each control event by type to the lock marker and extra gauges, and
 * passes every event to the sensor and the buttons. OnDraw switches OpenGL depth, culling and
 * blend state around the widgets. OnTerminate releases the widgets one by one.
 */
package com.quavaren.spiraltempest.ui.action;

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
import com.quavaren.spiraltempest.actor.common.Actor;
import com.quavaren.spiraltempest.actor.common.player.ActorPlayer;
import com.quavaren.spiraltempest.actor.manager.ActorManager;
import com.quavaren.spiraltempest.common.GameDefine;
import com.quavaren.spiraltempest.common.GameObject;
import com.quavaren.spiraltempest.config.ConfigGame;
import com.quavaren.spiraltempest.config.ConfigManager;
import com.quavaren.spiraltempest.config.ConfigVideo;
import com.quavaren.spiraltempest.credit.CreditManager;
import com.quavaren.spiraltempest.token.TokenLanguageManager;
import com.quavaren.spiraltempest.ui.common.UserInterfaceAction;
import com.quavaren.spiraltempest.unit.common.Unit;
import com.quavaren.spiraltempest.widget.WidgetButton;
import com.quavaren.spiraltempest.widget.WidgetButtonActionDash;
import com.quavaren.spiraltempest.widget.WidgetButtonActionMove;
import com.quavaren.spiraltempest.widget.WidgetButtonActionShield;
import com.quavaren.spiraltempest.widget.WidgetButtonActionWeapon;
import com.quavaren.spiraltempest.widget.WidgetGaugeQuad;
import com.quavaren.spiraltempest.widget.WidgetGaugeQuadExtra;
import com.quavaren.spiraltempest.widget.WidgetGaugeQuadHealth;
import com.quavaren.spiraltempest.widget.WidgetGaugeRing;
import com.quavaren.spiraltempest.widget.WidgetGaugeRingExtra;
import com.quavaren.spiraltempest.widget.WidgetGaugeRingForce;
import com.quavaren.spiraltempest.widget.WidgetGaugeRingHealth;
import com.quavaren.spiraltempest.widget.WidgetLock;
import com.quavaren.spiraltempest.widget.WidgetScoreAction;
import com.quavaren.spiraltempest.widget.WidgetSensor;

//=========================================================================================
// UIActionWidgetSingleMode
//=========================================================================================
public class UIActionWidgetSingleMode extends UserInterfaceAction
{
	//---------------------------------------------------------------------------------
	// 定数
	//---------------------------------------------------------------------------------
	public static final int eBUTTON_MOVE    = 0;
	public static final int eBUTTON_DASH    = 1;
	public static final int eBUTTON_WEAPON  = 2;
	public static final int eBUTTON_SHIELD  = 3;
	/**
	 * Length of m_akButton and the bound of every button loop; the four constants above are the
	 * slot indexes, and callers pass them as the int argument of GetButton, GetButtonState and
	 * IsChangedButtonState.
	 */
	public static final int eBUTTON_NUMBERS = 4;


	//---------------------------------------------------------------------------------
	// メンバ変数.
	//---------------------------------------------------------------------------------
	private Actor m_kActorPlayer;
	/**
	 * Copied from Create; when true, IsDrawButtons hides the pad buttons unless m_bAbsoluteDraw is
	 * set.
	 */
	private boolean m_bReplayMode;
	/**
	 * Set only through SetAbsoluteDraw and not cleared by OnInitialize, so a fresh instance starts
	 * at Java's default of false.
	 */
	private boolean m_bAbsoluteDraw;

	private WidgetScoreAction	m_kWidgetScore;
	/**
	 * Declared as the base gauge type, but Create stores a WidgetGaugeQuadHealth here.
	 */
	private WidgetGaugeQuad		m_kWidgetGaugeQuadHealth;
	private WidgetGaugeQuadExtra	m_kWidgetGaugeQuadExtra;
	/**
	 * Declared as the base ring type; Create stores a WidgetGaugeRingHealth here and a
	 * WidgetGaugeRingForce in the next field.
	 */
	private WidgetGaugeRing		m_kWidgetGaugeRingHealth;
	private WidgetGaugeRing		m_kWidgetGaugeRingForce;
	private WidgetGaugeRingExtra	m_kWidgetGaugeRingExtra;
	private WidgetLock			m_kWidgetLockTarget;
	/**
	 * Null until CreateButton runs, then a four-slot array filled by the eBUTTON constants;
	 * UpdateButton, UpdateControl and DrawButton index every slot without a per-slot null check.
	 */
	private WidgetButton[]		m_akButton;
	private WidgetSensor		m_kWidgetSensor;



	//--------------------------------------------------------------------------------------
	// オブジェクト初期化
	//--------------------------------------------------------------------------------------
	@Override
	protected boolean OnInitialize()
	{
		// The base action is set up first; if it fails, the fields below are left as they were.
		if( !InitializeAction() )
		{
			return false;
		}

		// 初期化.
		m_kActorPlayer = null;
		m_kWidgetScore = null;
		m_kWidgetGaugeQuadHealth = null;
		m_kWidgetGaugeQuadExtra = null;
		m_kWidgetGaugeRingHealth = null;
		m_kWidgetGaugeRingForce = null;
		m_kWidgetGaugeRingExtra = null;
		m_kWidgetLockTarget = null;
		m_kWidgetSensor = null;
		m_akButton = null;

		return true;
	}



	//---------------------------------------------------------------------------------
	// オブジェクト解放
	//---------------------------------------------------------------------------------
	@Override
	protected boolean OnTerminate()
	{
		// Widgets are released in a fixed order, and the first failure returns false at once,
		// leaving the later widgets, the buttons and the base action unreleased and their fields
		// still set.
		if( !TerimateWidget( m_kWidgetScore ) )
		{
			return false;
		}

		if( !TerimateWidget( m_kWidgetGaugeQuadHealth ) )
		{
			return false;
		}

		if( !TerimateWidget( m_kWidgetGaugeQuadExtra ) )
		{
			return false;
		}

		if( !TerimateWidget( m_kWidgetGaugeRingHealth ) )
		{
			return false;
		}

		if( !TerimateWidget( m_kWidgetGaugeRingForce ) )
		{
			return false;
		}

		if( !TerimateWidget( m_kWidgetGaugeRingExtra ) )
		{
			return false;
		}

		if( !TerimateWidget( m_kWidgetLockTarget ) )
		{
			return false;
		}

		if( !TerimateWidget( m_kWidgetSensor ) )
		{
			return false;
		}

		// Each button slot is nulled right after it is released, so a failure partway leaves only
		// the earlier slots cleared.
		if( null != m_akButton )
		{
			for( int i = 0;i < eBUTTON_NUMBERS;i++ )
			{
				if( !TerimateWidget( m_akButton[ i ] ) )
				{
					return false;
				}
				m_akButton[ i ] = null;
			}
		}

		m_kWidgetScore = null;
		m_kWidgetGaugeQuadHealth = null;
		m_kWidgetGaugeQuadExtra = null;
		m_kWidgetGaugeRingHealth = null;
		m_kWidgetGaugeRingForce = null;
		m_kWidgetGaugeRingExtra = null;
		m_kWidgetLockTarget = null;
		m_kWidgetSensor = null;
		m_akButton = null;
		m_kActorPlayer = null;

		// The base action is torn down only after every widget has been released and every
		// reference dropped.
		if( !TerminateAction() )
		{
			return false;
		}

		return true;
	}



	//---------------------------------------------------------------------------------
	// UI作成
	//---------------------------------------------------------------------------------
	public boolean Create(
		Context				context,
		GLSurfaceView		glView,
		TokenLanguageManager	tokenLanguageManager,
		boolean				replayMode,
		Actor				actor,
		ActorManager			actorManager,
		ActorManager			enemyManager,
		Camera				camera,
		Camera				cameraUI,
		ShaderManager			shaderManager,
		MeshManager			meshManager,
		TextureManager		textureManager,
		ParticleManager		particleManager,
		Audio2DManager		audio2DManager,
		CreditManager			creditManager )
	{
		// The base UI is created first; the button builders later draw with the base-class manager
		// fields m_kShaderManager, m_kMeshManager, m_kTextureManager and m_kAudio2DManager rather
		// than the parameters of this method.
		if( !CreateUI(
				context,
				glView,
				tokenLanguageManager,
				camera,
				cameraUI,
				shaderManager,
				meshManager,
				textureManager,
				particleManager,
				audio2DManager ) )
		{
			return false;
		}

		// Only CreateUI and CreateButton can make Create return false; the individual widget
		// Create calls are not checked here.
		m_bReplayMode = replayMode;

		//------------------------------------------------------------------------------
		// Actor
		//------------------------------------------------------------------------------
		m_kActorPlayer = actor;


		//------------------------------------------------------------------------------
		// スコア
		//------------------------------------------------------------------------------
		WidgetScoreAction	scoreAction = new WidgetScoreAction();
		scoreAction.Initialize();
		// The score is laid out with cameraUI, the screen-space camera.
		scoreAction.Create(
			context,
			m_kActorPlayer.GetUnit(),
			cameraUI,
			shaderManager,
			meshManager,
			textureManager );
		m_kWidgetScore = scoreAction;


		//------------------------------------------------------------------------------
		// Health ゲージ
		//------------------------------------------------------------------------------
		WidgetGaugeQuadHealth gaugeQuadHealth = new WidgetGaugeQuadHealth();
		gaugeQuadHealth.Initialize();

		// The gauge is anchored inside the screen edge at minus half the width and plus half the
		// height, below the letterbox; pixel offsets scale with the UI and are truncated to ints.
		// For example, scale 1.5, half width 960, half height 540 and letterbox 0 give fX = -960 +
		// 60 = -900 and fY = 540 - 0 - 165 = 375.
		float fScale = cameraUI.GetScaledWidth();
		float fX = -cameraUI.GetRealScreenWidthHalf() + (int)( 40 * fScale );
		float fY = cameraUI.GetRealScreenHeightHalf()- cameraUI.GetLetterBoxSize() - (int)( 110 * fScale );
		// The gauge gets a rotation of -π/2 and the position is truncated to ints again.
		gaugeQuadHealth.Create(
			m_kActorPlayer.GetUnit(),
			(float)( -Math.PI / 2.0f ),
			(int)fX, (int)fY,
			cameraUI,
			shaderManager,
			meshManager,
			textureManager );

		m_kWidgetGaugeQuadHealth = gaugeQuadHealth;



		//------------------------------------------------------------------------------
		// INNER ゲージ
		//------------------------------------------------------------------------------
		WidgetGaugeQuadExtra gaugeQuadExtra = new WidgetGaugeQuadExtra();
		gaugeQuadExtra.Initialize();
		// The extra-mode quad gauge uses cameraUI like the health quad gauge but takes no position
		// from this method.
		gaugeQuadExtra.Create(
			m_kActorPlayer.GetUnit(),
			cameraUI,
			shaderManager,
			meshManager,
			textureManager );

		m_kWidgetGaugeQuadExtra = gaugeQuadExtra;



		//------------------------------------------------------------------------------
		// Health ゲージ
		//------------------------------------------------------------------------------
		WidgetGaugeRingHealth gaugeRingHealth = new WidgetGaugeRingHealth();
		gaugeRingHealth.Initialize();
		// The ring gauges, the lock marker and the sensor use the scene camera rather than
		// cameraUI.
		gaugeRingHealth.Create(
			m_kActorPlayer.GetUnit(),
			camera,
			shaderManager,
			meshManager,
			textureManager );

		m_kWidgetGaugeRingHealth = gaugeRingHealth;



		//------------------------------------------------------------------------------
		// Force ゲージ
		//------------------------------------------------------------------------------
		WidgetGaugeRingForce gaugeRingForce = new WidgetGaugeRingForce();
		gaugeRingForce.Initialize();
		// The force ring is the only gauge that also receives the audio manager.
		gaugeRingForce.Create(
			m_kActorPlayer.GetUnit(),
			camera,
			shaderManager,
			meshManager,
			textureManager,
			audio2DManager );

		m_kWidgetGaugeRingForce = gaugeRingForce;

		//------------------------------------------------------------------------------
		// 追尾ターゲット
		//------------------------------------------------------------------------------
		m_kWidgetLockTarget = new WidgetLock();
		m_kWidgetLockTarget.Initialize();
		// The lock marker gets both cameras, the scene camera and cameraUI.
		m_kWidgetLockTarget.Create(
			m_kActorPlayer.GetUnit(),
			camera,
			cameraUI,
			shaderManager,
			meshManager,
			textureManager );


		//------------------------------------------------------------------------------
		// 内臓ゲージ
		//------------------------------------------------------------------------------
		WidgetGaugeRingExtra gaugeRingExtra = new WidgetGaugeRingExtra();
		gaugeRingExtra.Initialize();
		gaugeRingExtra.Create(
			m_kActorPlayer.GetUnit(),
			camera,
			shaderManager,
			meshManager,
			textureManager );

		m_kWidgetGaugeRingExtra = gaugeRingExtra;



		//------------------------------------------------------------------------------
		// レーダー
		//------------------------------------------------------------------------------
		m_kWidgetSensor = new WidgetSensor();
		m_kWidgetSensor.Initialize();
		// The sensor receives both actor managers in addition to the player's unit.
		m_kWidgetSensor.Create(
			m_kActorPlayer.GetUnit(),
			actorManager,
			enemyManager,
			camera,
			shaderManager,
			meshManager,
			textureManager );


		//------------------------------------------------------------------------------
		// wButton
		//------------------------------------------------------------------------------
		if( !CreateButton( m_kActorPlayer.GetUnit(), cameraUI ) )
		{
			return false;
		}

		return true;
	}



	//=========================================================================================
	// Button
	//=========================================================================================
	//---------------------------------------------------------------------------------
	// ボタン作成
	//---------------------------------------------------------------------------------
	protected boolean CreateButton( Unit unit, Camera cameraUI )
	{
		// Replaces any earlier array.
		m_akButton = new WidgetButton[eBUTTON_NUMBERS];

		// The same Vec4 instance goes to all four builders, each time set to the same translucent
		// colour with alpha 0.25 before the call.
		Vec4 vColor = new Vec4();

		vColor.Set( 0.251f, 0.266f, 0.376f, 0.25f );
		m_akButton[ eBUTTON_MOVE ] = CreateButtonMove( cameraUI, vColor, unit );

		vColor.Set( 0.251f, 0.266f, 0.376f, 0.25f );
		m_akButton[ eBUTTON_DASH ] = CreateButtonDash( cameraUI, vColor, unit );

		vColor.Set( 0.251f, 0.266f, 0.376f, 0.25f );
		m_akButton[ eBUTTON_WEAPON ] = CreateButtonWeapon( cameraUI, vColor, unit );

		vColor.Set( 0.251f, 0.266f, 0.376f, 0.25f );
		m_akButton[ eBUTTON_SHIELD ] = CreateButtonShield( cameraUI, vColor, unit );

		// Always returns true; the builders report no failure.
		return true;
	}



	//=========================================================================================
	// wButton 作成
	//=========================================================================================
	//-----------------------------------------------------------------------------------------
	// MOVE
	//-----------------------------------------------------------------------------------------
	protected WidgetButton CreateButtonMove(
		Camera			camera,
		Vec4			color,
		GameObject	gameObject )
	{
		// Builds the move button bound to the given game object, which CreateButton passes as the
		// player's unit, then sets its transform to origin, no rotation and unit scale.
		WidgetButtonActionMove button = new WidgetButtonActionMove();
		button.Initialize();

		button.Create(
			gameObject,
			color,
			1.0f,
			camera,
			m_kShaderManager,
			m_kMeshManager,
			m_kTextureManager,
			m_kAudio2DManager );

		button.SetPosition( 0.0f, 0.0f, 0.0f );
		button.SetRotation( 0.0f, 0.0f, 0.0f );
		button.SetScale( 1.0f, 1.0f, 1.0f );

		return button;
	}



	//-----------------------------------------------------------------------------------------
	// DASH
	//-----------------------------------------------------------------------------------------
	protected WidgetButton CreateButtonDash(
		Camera			camera,
		Vec4			color,
		GameObject	gameObject )
	{
		// Same pattern as the move button, for the dash action.
		WidgetButtonActionDash button = new WidgetButtonActionDash();
		button.Initialize();

		button.Create(
			gameObject,
			color,
			1.0f,
			camera,
			m_kShaderManager,
			m_kMeshManager,
			m_kTextureManager,
			m_kAudio2DManager );

		button.SetPosition( 0.0f, 0.0f, 0.0f );
		button.SetRotation( 0.0f, 0.0f, 0.0f );
		button.SetScale( 1.0f, 1.0f, 1.0f );

		return button;
	}



	//-----------------------------------------------------------------------------------------
	// WEAPON
	//-----------------------------------------------------------------------------------------
	protected WidgetButton CreateButtonWeapon(
		Camera			camera,
		Vec4			color,
		GameObject	gameObject )
	{
		// Same pattern as the move button, for the weapon action.
		WidgetButtonActionWeapon button = new WidgetButtonActionWeapon();
		button.Initialize();

		button.Create(
			gameObject,
			color,
			1.0f,
			camera,
			m_kShaderManager,
			m_kMeshManager,
			m_kTextureManager,
			m_kAudio2DManager );

		button.SetPosition( 0.0f, 0.0f, 0.0f );
		button.SetRotation( 0.0f, 0.0f, 0.0f );
		button.SetScale( 1.0f, 1.0f, 1.0f );

		return button;
	}



	//-----------------------------------------------------------------------------------------
	// ボタン
	//-----------------------------------------------------------------------------------------
	protected WidgetButton CreateButtonShield(
		Camera			camera,
		Vec4			color,
		GameObject	gameObject )
	{
		// Same pattern as the move button, for the shield action.
		WidgetButtonActionShield button = new WidgetButtonActionShield();
		button.Initialize();

		button.Create(
			gameObject,
			color,
			1.0f,
			camera,
			m_kShaderManager,
			m_kMeshManager,
			m_kTextureManager,
			m_kAudio2DManager );

		button.SetPosition( 0.0f, 0.0f, 0.0f );
		button.SetRotation( 0.0f, 0.0f, 0.0f );
		button.SetScale( 1.0f, 1.0f, 1.0f );

		return button;
	}



	//=========================================================================================
	// 初期化
	//=========================================================================================
	//-----------------------------------------------------------------------------------------
	// 初期化
	//-----------------------------------------------------------------------------------------
	public boolean Reset()
	{
		// Safe to call before Create, when it returns true; empty slots are skipped, and the first
		// button whose Reset fails stops the loop with false.
		if( null != m_akButton )
		{
			for( int i = 0; i < eBUTTON_NUMBERS;i++ )
			{
				if( null != m_akButton[ i ] )
				{
					if( !m_akButton[ i ].Reset() )
					{
						return false;
					}
				}
			}
		}
		return true;
	}



	//--------------------------------------------------------------------------------------
	// 更新
	//--------------------------------------------------------------------------------------
	@Override
	protected boolean OnUpdate()
	{
		// There are no null checks in this method, so it must only run after Create has filled
		// every widget.
		m_kWidgetScore.Update();
		m_kWidgetGaugeQuadHealth.Update();
		m_kWidgetGaugeRingHealth.Update();
		m_kWidgetGaugeRingForce.Update();

		// While the actor is destroyed, the same synthetic events that UpdateControl would route
		// are sent every frame, with zero coordinates, no touches and a null target:
		// extra-mode-ready to the lock marker and both extra gauges, then lock to the lock marker.
		// They are sent before those widgets' Update so that the change applies in this frame.
		if( m_kActorPlayer.IsEnableDestroy() )
		{
			// 破壊されたら内蔵ゲージを消す.
			m_kWidgetLockTarget.UpdateControl(
				GameDefine.eControl.eCONTROL_FORCE_EXTRA_MODE_READY, 0.0f, 0.0f, 0.0f,
				GameDefine.eControl.eCONTROL_NONE, 0.0f, 0.0f, 0.0f, 0, 0, 0, 0, null, null );

			m_kWidgetGaugeQuadExtra.UpdateControl(
				GameDefine.eControl.eCONTROL_FORCE_EXTRA_MODE_READY, 0.0f, 0.0f, 0.0f,
				GameDefine.eControl.eCONTROL_NONE, 0.0f, 0.0f, 0.0f, 0, 0, 0, 0, null, null );

			m_kWidgetGaugeRingExtra.UpdateControl(
				GameDefine.eControl.eCONTROL_FORCE_EXTRA_MODE_READY, 0.0f, 0.0f, 0.0f,
				GameDefine.eControl.eCONTROL_NONE, 0.0f, 0.0f, 0.0f, 0, 0, 0, 0, null, null );

			m_kWidgetLockTarget.UpdateControl(
				GameDefine.eControl.eCONTROL_LOCK, 0.0f, 0.0f, 0.0f,
				GameDefine.eControl.eCONTROL_NONE, 0.0f, 0.0f, 0.0f, 0, 0, 0, 0, null, null );
		}

		// The extra gauges, the lock marker and the sensor update after any synthetic events
		// above.
		m_kWidgetGaugeQuadExtra.Update();
		m_kWidgetGaugeRingExtra.Update();
		m_kWidgetLockTarget.Update();

		m_kWidgetSensor.Update();

		// UpdateButton always returns true, so the result of this method depends only on reaching
		// this point.
		if( !UpdateButton() )
		{
			return false;
		}

		return true;
	}



	//---------------------------------------------------------------------------------
	// ボタンの更新
	//---------------------------------------------------------------------------------
	private boolean UpdateButton()
	{
		//------------------------------------------------------------------------------
		// wButton
		//------------------------------------------------------------------------------
		if( null != m_akButton )
		{
			// Assumes all four slots were filled by CreateButton.
			for( int i = 0;i < eBUTTON_NUMBERS;i++ )
			{
				m_akButton[ i ].Update();
			}
		}

		return true;
	}



	//=========================================================================================
	// コントロール更新
	//=========================================================================================
	//-----------------------------------------------------------------------------------------
	// 更新
	//-----------------------------------------------------------------------------------------
	@Override
	public boolean UpdateControl(
		GameDefine.eControl	type,
		float		x,
		float		y,
		float		z,
		GameDefine.eControl	typeSub,
		float		xSub,
		float		ySub,
		float		zSub,
		int			addTouch,
		int			newTouch,
		int			releaseTouch,
		int			quickFlick,
		String		string,
		GameObject	ptr	)
	{
		// Only lock, extra-mode-ready and target events get special routing; the sensor and
		// buttons below receive every type.
		switch( type )
		{
			// Both types fall through to one block, which sends the event to the lock marker and
			// then to each extra gauge that exists.
			case eCONTROL_LOCK:
			case eCONTROL_FORCE_EXTRA_MODE_READY:
			{
				// Unlike the extra gauges, the lock marker is called without a null check, so this
				// needs Create to have run.
				m_kWidgetLockTarget.UpdateControl(
					type, x, y, z,
					typeSub, xSub, ySub, zSub,
					addTouch, newTouch, releaseTouch, quickFlick,
					string, ptr );

				if( null != m_kWidgetGaugeQuadExtra )
				{
					m_kWidgetGaugeQuadExtra.UpdateControl(
						type, x, y, z,
						typeSub, xSub, ySub, zSub,
						addTouch, newTouch, releaseTouch, quickFlick,
						string, ptr );
				}

				if( null != m_kWidgetGaugeRingExtra )
				{
					m_kWidgetGaugeRingExtra.UpdateControl(
						type, x, y, z,
						typeSub, xSub, ySub, zSub,
						addTouch, newTouch, releaseTouch, quickFlick,
						string, ptr );
				}
			}
			break;

			// With a non-null ptr the event is forwarded only if the actor currently allows a
			// target change. With a null ptr it is always forwarded, so an empty tap can never be
			// blocked by that check.
			case eCONTROL_TARGET:
			{
				if( null != ptr )
				{
					// アクターを特定できた場合のみ合わせる.
					if( m_kActorPlayer.IsEnableChangeTarget() )
					{
						m_kWidgetLockTarget.UpdateControl(
							type, x, y, z,
							typeSub, xSub, ySub, zSub,
							addTouch, newTouch, releaseTouch, quickFlick,
							string, ptr );
					}
				}
				else
				{
					// なにもないときには. 仮想のターゲットにロックさせる.
					m_kWidgetLockTarget.UpdateControl(
						type, x, y, z,
						typeSub, xSub, ySub, zSub,
						addTouch, newTouch, releaseTouch, quickFlick,
						string, ptr );
				}
			}
			break;

			// Other types skip the lock marker and gauges and only reach the sensor and buttons.
			default:
			break;
		}

		// その他の更新
		if( null != m_kWidgetSensor )
		{
			// The sensor and buttons get every event, including those already handled above.
			m_kWidgetSensor.UpdateControl(
				type, x, y, z,
				typeSub, xSub, ySub, zSub,
				addTouch, newTouch, releaseTouch, quickFlick,
				string, ptr );
		}

		//------------------------------------------------------------------------------
		// wButton
		//------------------------------------------------------------------------------
		if( null != m_akButton )
		{
			for( int i = 0;i < eBUTTON_NUMBERS;i++ )
			{
				m_akButton[ i ].UpdateControl(
					type, x, y, z,
					typeSub, xSub, ySub, zSub,
					addTouch, newTouch, releaseTouch, quickFlick,
					string, ptr );
			}
		}

		// Always true, whatever the routing did.
		return true;
	}



	//---------------------------------------------------------------------------------
	// 描画
	//---------------------------------------------------------------------------------
	@Override
	protected boolean OnDraw()
	{
		// In event mode the HUD is not drawn and no GL state is touched.
		if( m_bEventMode )
		{
			return true;
		}

		//------------------------------------------------------------------------------
		// ステイン用に変更.
		//------------------------------------------------------------------------------
		GLES20.glDisable( GLES20.GL_DEPTH_TEST );
		// The HUD is drawn as an overlay with the depth test off, counter-clockwise front faces
		// and back-face culling.
		UtilGraphic3D.EnableCullFace();
		GLES20.glFrontFace( GLES20.GL_CCW );
		GLES20.glCullFace( GLES20.GL_BACK );


		//------------------------------------------------------------------------------
		// 描画開始.
		//------------------------------------------------------------------------------
		GLES20.glEnable( GLES20.GL_BLEND );
		// Standard alpha blending for the score and the quad health gauge.
		GLES20.glBlendFunc( GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA );

		if( null != m_kWidgetScore )
		{
			if( !m_kWidgetScore.Draw() )
			{
				return false;
			}
		}

		if( null != m_kWidgetGaugeQuadHealth )
		{
			if( !m_kWidgetGaugeQuadHealth.Draw() )
			{
				return false;
			}
		}

		// エクストラモード用ゲージ.
		if( null != m_kWidgetGaugeQuadExtra )
		{
			// When extra mode is ready, the quad extra gauge is drawn with additive blending
			// (SRC_ALPHA, ONE), which brightens the pixels behind it instead of covering them.
			if( m_kWidgetGaugeQuadExtra.IsExtraModeReady() )
			{
				GLES20.glBlendFunc( GLES20.GL_SRC_ALPHA, GLES20.GL_ONE );
			}

			if( !m_kWidgetGaugeQuadExtra.Draw() )
			{
				return false;
			}
		}

		// The lock marker and sensor are always drawn additively, and neither is drawn once the
		// actor is destroyed.
		GLES20.glBlendFunc( GLES20.GL_SRC_ALPHA, GLES20.GL_ONE );

		if( !m_kActorPlayer.IsEnableDestroy() )
		{
			if( !m_kWidgetLockTarget.Draw() )
			{
				return false;
			}

			if( !m_kWidgetSensor.Draw() )
			{
				return false;
			}
		}

		// Back to standard alpha blending for the health and force rings, regardless of what the
		// quad extra step left.
		GLES20.glBlendFunc( GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA );

		// All three rings are hidden while the actor is destroyed; the extra ring may switch to
		// additive blending the same way as the quad extra gauge.
		if( !m_kActorPlayer.IsEnableDestroy() )
		{
			if( !m_kWidgetGaugeRingHealth.Draw() )
			{
				return false;
			}

			if( !m_kWidgetGaugeRingForce.Draw() )
			{
				return false;
			}

			// エクストラゲージ.
			if( m_kWidgetGaugeRingExtra.IsExtraModeReady() )
			{
				GLES20.glBlendFunc( GLES20.GL_SRC_ALPHA, GLES20.GL_ONE );
			}
			if( !m_kWidgetGaugeRingExtra.Draw() )
			{
				return false;
			}
		}

		// Reset to standard alpha blending, because the extra ring may have left additive blending
		// on.
		GLES20.glBlendFunc( GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA );
		// Any early false return from a widget leaves blending enabled and the depth test
		// disabled.
		if( !DrawButton() )
		{
			return false;
		}

		//------------------------------------------------------------------------------
		// 描画終了.
		//------------------------------------------------------------------------------
		GLES20.glDisable( GLES20.GL_BLEND );

		//------------------------------------------------------------------------------
		// カリング戻す.
		//------------------------------------------------------------------------------
		GLES20.glEnable( GLES20.GL_DEPTH_TEST );
		// Leaves blending off, the depth test on and culling enabled with the front-face and cull
		// modes set above.
		UtilGraphic3D.EnableCullFace();

		return true;
	}



	//----------------------------------------------------------------
	// ボタンの描画
	//----------------------------------------------------------------
	protected boolean DrawButton()
	{
		// The buttons are drawn in slot order, and the first one that fails stops the loop with
		// false.
		if( IsDrawButtons() )
		{
			if( null != m_akButton )
			{
				for( int i = 0;i < eBUTTON_NUMBERS;i++ )
				{
					if( !m_akButton[ i ].Draw() )
					{
						return false;
					}
				}
			}
		}

		return true;
	}



	//----------------------------------------------------------------
	// ボタン.
	//----------------------------------------------------------------
	private boolean IsDrawButtons()
	{
		// リプレイモードでないときのみ Android用パッド有効  あるいフラグが強制ONの時.
		ConfigManager configManager = ((ActorPlayer)m_kActorPlayer).GetConfigManager();
		// The config is read on each call, so a change to the pad or joystick setting takes effect
		// on the next frame.
		ConfigVideo			configVideo		= configManager.GetVideo();
		ConfigGame		configGame		= configManager.GetGame();
		// Pad buttons are shown only outside replay, with the virtual pad display setting on and
		// no joystick in use.
		boolean bEnable =
			((!m_bReplayMode) &&
				configVideo.IsDisplayVirtualPad()  &&  !configGame.IsUseJoystick()  );

		// Absolute draw overrides everything: in replay mode this returns false, unless
		// SetAbsoluteDraw(true) was called, in which case it returns true.
		return m_bAbsoluteDraw ? true : bEnable;
	}



	//---------------------------------------------------------------------------------
	// ボタン状態の変更
	//---------------------------------------------------------------------------------
	public boolean IsChangedButtonState( int button )
	{
		// The index must be one of the eBUTTON constants (0 to 3) and Create must have run;
		// otherwise the array access throws.
		return m_akButton[ button ].IsChangedButtonState();
	}


	/**
	 * Passing true makes IsDrawButtons show the buttons even in replay mode or when a joystick is
	 * in use.
	 */
	public void SetAbsoluteDraw( boolean absoluteDraw )
	{
		m_bAbsoluteDraw = absoluteDraw;
	}

	/**
	 * Returns the widget held in the array, with the same index rules as IsChangedButtonState.
	 */
	@Override
	public WidgetButton GetButton( int button )
	{
		return m_akButton[ button ];
	}

	/**
	 * Same index rules as IsChangedButtonState.
	 */
	protected WidgetButton.eButtonState GetButtonState( int button )
	{
		return m_akButton[ button ].GetButtonState();
	}



	//=========================================================================================
	// Packet 更新
	//=========================================================================================
	//-----------------------------------------------------------------------------------------
	// パケット更新
	//-----------------------------------------------------------------------------------------
	@Override
	public boolean UpdatePacket( GameDefine.ePacket type )
	{
		// Every packet type is ignored and the result is always true.
		return true;
	}
}
