/*
 * Base for fixed-size pools of effectors. A subclass calls CreateCommon to store the camera and
 * managers and allocate the slot array, then fills every slot itself. Update, Draw, Reset and
 * AddEffector walk the slots up to the maximum and dereference each one. AddEffector hands out the
 * first slot whose use flag is off, sets its transform and gives it the manager's camera. Reset
 * returns all slots to unused at once.
 */
package com.quavaren.spiraltempest.effector.common;

import com.quavaren.library.graphic3d.camera.Camera;
import com.quavaren.library.graphic3d.mesh.MeshManager;
import com.quavaren.library.graphic3d.shader.ShaderManager;
import com.quavaren.library.graphic3d.texture.TextureManager;
import com.quavaren.library.graphic3d.type.Mat44;
import com.quavaren.library.graphic3d.type.Vec3;

//*****************************************************************************
// クラス
//*****************************************************************************
// エフェクター管理
public abstract class EffectorManager
{
	//-------------------------------------------------------------------------
	// メンバ変数
	//-------------------------------------------------------------------------
	protected Effector[]				m_akData = null;		// データ（複数）
	protected int					m_iDataMaximum = 0;		// データ最大数
	protected Mat44			m_mWorldViewProjection = null;		// ワールド * ビュー * プロジェクション
	protected Camera    			m_kCamera = null;			// カメラ
	protected ShaderManager			m_kShaderManager = null;			// シェーダ管理
	protected MeshManager			m_kMeshManager = null;				// メッシュ管理
	protected TextureManager		m_kTextureManager = null;			// テクスチャ管理

	//-------------------------------------------------------------------------
	// メソッド
	//-------------------------------------------------------------------------
	// 初期化
	public boolean Initialize()
	{
		//値のクリア
		m_akData = null;
		m_iDataMaximum = 0;
		m_mWorldViewProjection = new Mat44();
		m_kCamera = null;
		m_kShaderManager = null;
		m_kMeshManager = null;
		m_kTextureManager = null;

		return true;
	}

	// 終了
	public boolean Terminate()
	{
		// データ有無チェック
		if( m_akData != null )
		{
			// データをすべて解放
			for( int iIndex = 0 ; iIndex < m_iDataMaximum ; iIndex++ )
			{
				// データエフェクター終了
		        if( !m_akData[ iIndex ].Terminate() )
		        { // エフェクター終了失敗
		            // Stops at the first failure: earlier slots are already cleared and later ones
		            // stay untouched.
		            return false;
		        }
	        
		        m_akData[ iIndex ] = null;
		    }

		    // データ解放
		    m_akData = null;
		}

		//値のクリア
		m_iDataMaximum = 0;
		m_mWorldViewProjection = null;
		m_kCamera = null;
		m_kShaderManager = null;
		m_kMeshManager = null;
		m_kTextureManager = null;

		return true;
	}

	//-------------------------------------------------------------------------
	// 作成
	protected boolean CreateCommon( Camera		p_kCamera,
									ShaderManager	p_kShaderManager,
									MeshManager		p_kMeshManager,
									TextureManager	p_kTextureManager,
									int				p_iDataMaximum )
	{
		// 管理設定
		m_kCamera = p_kCamera;
		m_kShaderManager = p_kShaderManager;
		m_kMeshManager = p_kMeshManager;
		m_kTextureManager = p_kTextureManager;

		// データ最大数設定
		m_iDataMaximum = p_iDataMaximum;

		// データ生成
		m_akData = new Effector[ m_iDataMaximum ];

		// The array holds only nulls at this point. The subclass must fill every slot before
		// Update, Draw, Reset or AddEffector runs.
		return true;
	}

	//--------------------------------------------------------------------------------------
	// リセット
	public boolean Reset()
	{
		for( int iIndex = 0 ; iIndex < m_iDataMaximum ; iIndex++ )
		{
			// Only the flags change; each effector keeps its resources and is reused by a later
			// AddEffector.
			m_akData[ iIndex ].SetEnableUse( false );
		}

		return true;
	}

	//-------------------------------------------------------------------------
	// 更新
	public boolean Update()
	{
		// データ更新
		for( int iIndex = 0 ; iIndex < m_iDataMaximum ; iIndex++ )
		{
			Effector  pkData = m_akData[ iIndex ];

			// Only slots in use are processed. For these, the transform is built here and again
			// inside Effector.Update, after its OnUpdateTransform hook.
			if( pkData.IsEnableUse() )
			{
				// 位置反映
				pkData.UpdateTransform();

				// 更新
				if( !pkData.Update() )
				{ // 更新失敗
					// The first failing effector ends the pass, so later slots are not updated
					// this frame.
					return false;
				}
			}
		}

		return true;
	}

	//-------------------------------------------------------------------------
	// 描画
	public boolean Draw()
	{
		// データ描画
		for( int iIndex = 0 ; iIndex < m_iDataMaximum ; iIndex++ )
		{
			Effector  pkData = m_akData[ iIndex ];

			if( pkData.IsEnableUse() )
			{
		    	// 描画
		        if( !pkData.Draw() )
		        { // 描画失敗
		            // As in Update, the first failure leaves later slots undrawn.
		            return false;
		        }
			}
		}

		return true;
	}

	//-------------------------------------------------------------------------
	// エフェクター追加
	protected Effector AddEffector(	Vec3		p_vPosition,
									Vec3			p_vRotation,
									Vec3			p_vScale,
									Mat44		p_mWorldParent )
	{
		// 使用フラグがOFFのデータを探す
		int		iID = -1;
		// A linear search finds the lowest-numbered free slot. With a maximum of 3 and slots 0 and
		// 1 in use, slot 2 is chosen.
		for( int iIndex = 0 ; iIndex < m_iDataMaximum ; iIndex++ )
		{
			if( !m_akData[ iIndex ].IsEnableUse() )
			{ // 未使用データ発見
				iID = iIndex;
		  		break;
			}
		}

		// データ再生成不可チェック
		if( -1 == iID )
		{ // 生成不可
			// Every slot is in use, so the caller receives null and nothing changes.
			return null;
		}

		// データパラメータ変更
    	Effector pkData = m_akData[ iID ];

		// 位置設定
    	pkData.SetPosition( p_vPosition );

		// 回転設定
    	pkData.SetRotation( p_vRotation );

		// スケール設定
    	pkData.SetScale( p_vScale );

		// ワールド［親］設定
    	pkData.SetWorldParent( p_mWorldParent );

		// カメラ設定
    	pkData.SetCamera( m_kCamera );

		// 使用フラグ設定
    	pkData.SetEnableUse( true );

		// The slot comes back already marked in use and holding the manager's current camera. A
		// later SetCamera on the manager reaches only effectors added after it.
		return pkData;
	}

	//-------------------------------------------------------------------------
	//カメラ設定
	public void SetCamera( Camera		p_kCamera ) { m_kCamera = p_kCamera; };

	//-------------------------------------------------------------------------
	// 取得
	public int   GetDataMaximum()		{ return( m_iDataMaximum ); } 		// データ最大数取得
	/**
	 * No range check is made here; an index outside 0 to the maximum minus 1 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public Effector  GetData(int iIndex)		{ return( m_akData[ iIndex ] ); }		// データ取得

}
