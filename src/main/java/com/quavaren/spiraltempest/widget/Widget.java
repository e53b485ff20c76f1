/*
 * Provides the shared lifecycle for on-screen widgets. Initialize clears state and then calls the
 * subclass's OnInitialize; a subclass's own create method calls CreateWidgetBase to attach the
 * camera, managers, diffuse colour and matrix; Terminate calls OnTerminate before dropping base
 * state. Each frame, Update runs OnUpdateTransform, then the inherited transform update, then
 * OnUpdate, and last combines the camera's view-projection with the world matrix, while Draw
 * forwards to OnDraw. The two enable flags turn Update and Draw into a no-op that returns success,
 * so a hidden or frozen widget never halts its caller's loop.
 */
package com.quavaren.spiraltempest.widget;

import com.quavaren.library.audio.Audio2DManager;
import com.quavaren.library.graphic3d.camera.Camera;
import com.quavaren.library.graphic3d.mesh.MeshManager;
import com.quavaren.library.graphic3d.shader.ShaderManager;
import com.quavaren.library.graphic3d.texture.TextureManager;
import com.quavaren.library.graphic3d.type.Mat44;
import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.library.graphic3d.type.Vec4;
import com.quavaren.spiraltempest.common.GameTransformObject;

//---------------------------------------------------------------------------------------------
// ゲームのウィジット基底クラスです。
//
//---------------------------------------------------------------------------------------------
public abstract class Widget extends GameTransformObject
{
	/**
	 * When false, Update returns true without touching the transform, the subclass state or the
	 * matrix.
	 */
	protected boolean					m_bEnableUpdate;			// Update計算をするか
	/**
	 * When false, Draw returns true without calling OnDraw.
	 */
	protected boolean					m_bEnableDraw;				// 描画するか

	protected Vec3						m_vPositionLocal;			// ローカルの座標系
	protected Vec4						m_vDiffuse;					// ディヒューズカラー

	/**
	 * Stays null until CreateWidgetBase, so Update skips the matrix step for a widget that was
	 * only initialized.
	 */
	protected Mat44						m_mWorldViewProjection;		// ワールドビュープロジェクション行列

	protected ShaderManager				m_kShaderManager;			// シェーダーマネージャー
	protected MeshManager				m_kMeshManager;				// メッシュマネージャー
	protected TextureManager			m_kTextureManager;			// テクスチャマネージャー
	protected Audio2DManager			m_kAudio2DManager;			// audio管理

	//-----------------------------------------------------------------------------------------
	// 初期化処理
	//-----------------------------------------------------------------------------------------
	@Override
	public boolean Initialize()
	{
		// 生成やnewは行わないので、クラス共通の初期化を行う。

		// Updateする。しないの切り替え
		m_bEnableUpdate = true;

		// Drawする。しないの切り替え
		m_bEnableDraw = true;

		// 各変数の初期化
		m_vDiffuse = null;

		// Every reference is cleared here so a terminated instance can be initialized again
		// without keeping old managers or colours. The colour and matrix are only allocated later,
		// by CreateWidgetBase.
		m_mWorldViewProjection = null;

		m_kShaderManager = null;
		m_kMeshManager = null;
		m_kTextureManager = null;
		m_kAudio2DManager = null;

		// トランスフォームの初期化
		InitializeTransform();

		// 生成開始

		// ローカル座標系
		m_vPositionLocal = new Vec3();
		// The local position is the only base object allocated here, so SetPositionLocal and
		// GetPositionLocal work as soon as Initialize has run, before any create call.
		m_vPositionLocal.Set( 0.0f, 0.0f, 0.0f );

		// 子供の初期化
		if( OnInitialize() == false )
		{
			// The subclass hook runs last so it sees the base fields already reset; its false
			// result is passed straight to the caller.
			return  false;
		}

		return true;
	}

	//-----------------------------------------------------------------------------------------
	// 終了処理
	//-----------------------------------------------------------------------------------------
	@Override
	public boolean Terminate()
	{
		// 解放する物は解放する。nullにもする

		// 解放処理
		m_bEnableUpdate = false;
		// Both flags are cleared before the subclass hook, so even a failed termination leaves the
		// widget inert in Update and Draw.
		m_bEnableDraw = false;

		// The subclass cleans up first, while its managers and camera are still attached. If it
		// fails, every base field below keeps its value.
		if ( OnTerminate() == false )
		{
			return false;
		}

		// ローカル座標系
		m_vPositionLocal = null;

		// ディヒューズカラー
		m_vDiffuse = null;

		// ワールド行列
		m_mWorldViewProjection = null;

		// トランスフォームの解放
		TerminateTransform();

		// マネージャーたち
		m_kShaderManager = null;
		m_kMeshManager = null;
		m_kTextureManager = null;
		m_kAudio2DManager = null;

		return true;
	}

	//-----------------------------------------------------------------------------------------
	// 生成開始
	//-----------------------------------------------------------------------------------------
	protected void CreateWidgetBase( Camera kCamera, Vec4 vDiffuse, ShaderManager kShaderManager, MeshManager kMeshManager, TextureManager kTextureManager, Audio2DManager kAudio2DManager )
	{
		// ここではインスタンスを生成しないので、nullチェックしません。

		// Updateする。しないの切り替え
		m_bEnableUpdate = true;

		// Drawする。しないの切り替え
		m_bEnableDraw = true;

		// カメラ
		SetCamera( kCamera );

		// マネージャー
		m_kShaderManager = kShaderManager;
		m_kMeshManager = kMeshManager;
		m_kTextureManager = kTextureManager;
		m_kAudio2DManager = kAudio2DManager;

		// ディヒューズカラー
		m_vDiffuse = new Vec4();
		// A null colour yields opaque white (1,1,1,1). Otherwise the given values go into a newly
		// allocated vector, so the field never holds the caller's object.
		if( vDiffuse == null )
		{
			m_vDiffuse.Set( 1.0f, 1.0f, 1.0f, 1.0f );
		}
		else
		{
			m_vDiffuse.Set( vDiffuse );
		}

		// ワールド行列
		m_mWorldViewProjection = new Mat44();
		// The matrix stays identity until the first Update that has a camera overwrites it.
		m_mWorldViewProjection.Identity();
	}

	//-----------------------------------------------------------------------------------------
	// 更新処理
	//-----------------------------------------------------------------------------------------
	@Override
	public boolean Update()
	{
		if( m_bEnableUpdate == false )	// Updateしない
		{
			// Returning true keeps a disabled widget from being reported as a failure.
			return true;
		}

		// 自身
		if( OnUpdateTransform() == false )
		{
			return false;
		}

		// 更新
		UpdateTransform();
		// OnUpdateTransform has already run before the inherited UpdateTransform, and OnUpdate
		// runs only after it. A false result from either hook ends the frame before the matrix is
		// computed.
		if( OnUpdate() == false )
		{
			return false;
		}

		// ワールドビュープロジェクション行列の計算

		// カメラ
		Camera kCamera = GetCamera();
		// With no camera, or before CreateWidgetBase, the matrix keeps its previous value; that is
		// identity if it was never computed.
		if( kCamera != null )
		{
			// ワールド行列とビュー行列で作成
			if( m_mWorldViewProjection != null )
			{
				Mat44 mWorld = GetWorld();
				m_mWorldViewProjection.Multiply( kCamera.GetViewProjection(), mWorld );
			}
		}
		return true;
	}

	//-----------------------------------------------------------------------------------------
	// 描画処理
	//-----------------------------------------------------------------------------------------
	@Override
	public boolean Draw()
	{
		if( m_bEnableDraw == false )	// 描写しない
		{
			return true;
		}

		// 自身
		if(  OnDraw() == false )
		{
			return false;
		}

		return true;
	}


	//-----------------------------------------------------------------------------------------
	// Updateするかどうかの設定
	//-----------------------------------------------------------------------------------------
	public void SetEnableUpdate( boolean i_bEnableUpdate )
	{
		m_bEnableUpdate = i_bEnableUpdate;
	}

	//-----------------------------------------------------------------------------------------
	// Drawするかどうかの設定
	//-----------------------------------------------------------------------------------------
	public void SetEnableDraw( boolean i_bEnableDraw )
	{
		m_bEnableDraw = i_bEnableDraw;
	}


	//-----------------------------------------------------------------------------------------
	// ローカルの座標位置の変更
	//-----------------------------------------------------------------------------------------
	public void SetPositionLocal( final Vec3 vPosition )
	{
		// Requires Initialize to have run; after Terminate the field is null.
		m_vPositionLocal.Set( vPosition );
	}
	public void SetPositionLocal( float x, float y, float z )
	{
		m_vPositionLocal.Set( x, y, z );
	}

	//-----------------------------------------------------------------------------------------
	// ディヒューズカラーの変更
	//-----------------------------------------------------------------------------------------
	public void SetDiffuse( final Vec4 vDiffuse )
	{
		// Requires CreateWidgetBase to have run; before that the colour field is null.
		m_vDiffuse.Set( vDiffuse );
	}
	public void SetDiffuse( float r, float g, float b, float a )
	{
		m_vDiffuse.Set( r, g, b, a );
	}

	//-----------------------------------------------------------------------------------------
	// ローカルの座標位置の取得
	//-----------------------------------------------------------------------------------------
	public Vec3 GetPositionLocal()
	{
		// Returns the held vector itself, so a caller that changes it moves the widget without
		// going through a setter.
		return m_vPositionLocal;
	}

	//-----------------------------------------------------------------------------------------
	// ディヒューズカラーの取得
	//-----------------------------------------------------------------------------------------
	public Vec4 GetDiffuse()
	{
		// Returns the held vector itself; changing it changes the colour this widget uses.
		return m_vDiffuse;
	}

	//-----------------------------------------------------------------------------------------
	// シェーダーマネージャーの取得
	//-----------------------------------------------------------------------------------------
	public ShaderManager GetShaderManager()
	{
		return m_kShaderManager;
	}

	//-----------------------------------------------------------------------------------------
	// メッシュマネージャーの取得
	//-----------------------------------------------------------------------------------------
	public MeshManager GetMeshManager()
	{
		return	m_kMeshManager;
	}

	//-----------------------------------------------------------------------------------------
	// テクスチャマネージャーの取得
	//-----------------------------------------------------------------------------------------
	public TextureManager GetTextureManager()
	{
		return m_kTextureManager;
	}

	//-----------------------------------------------------------------------------------------
	// 初期化
	//-----------------------------------------------------------------------------------------
	protected abstract boolean OnInitialize();

	//-----------------------------------------------------------------------------------------
	// 終了
	//-----------------------------------------------------------------------------------------
	protected abstract boolean OnTerminate();

	//-----------------------------------------------------------------------------------------
	// 自身のワールド変換行列設定(これ以降お子さんたちのトランスフォームをセットする
	//-----------------------------------------------------------------------------------------
	protected abstract boolean OnUpdateTransform();

	//-----------------------------------------------------------------------------------------
	// 更新処理
	//-----------------------------------------------------------------------------------------
	protected abstract boolean OnUpdate();

	//-----------------------------------------------------------------------------------------
	// 描画処理
	//-----------------------------------------------------------------------------------------
	protected abstract boolean OnDraw();
}
