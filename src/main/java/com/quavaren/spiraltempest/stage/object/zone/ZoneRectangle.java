package com.quavaren.spiraltempest.stage.object.zone;

import android.content.Context;

import com.quavaren.library.audio.Audio2DManager;
import com.quavaren.library.graphic3d.camera.Camera;
import com.quavaren.library.graphic3d.mesh.MeshManager;
import com.quavaren.library.graphic3d.shader.ShaderManager;
import com.quavaren.library.graphic3d.texture.TextureManager;
import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.library.physics3d.Collision;
import com.quavaren.spiraltempest.actor.common.Actor;
import com.quavaren.spiraltempest.common.GameDefine;
import com.quavaren.spiraltempest.common.GameObject;
import com.quavaren.spiraltempest.props.Props;
import com.quavaren.spiraltempest.widget.WidgetZoneMarker;

//===============================================
//!	@file		ZoneRectangle.java
//!	@brief		ゾーン矩形クラス.
//===============================================
public class ZoneRectangle extends Zone
{
	//========== 定数・列挙型定義 ==========
	public static final int eMARKER_MAXIMUM = 4;

	//========== 変数 ==========
	private float	m_fSizeWidth		= 0.0f;
	private float	m_fSizeHeight		= 0.0f;
	private float	m_fCullSizeWidth	= 0.0f;
	private float	m_fCullSizeHeight	= 0.0f;
	/**
	 * Bounds handed to TestNodeKinematics. Create sets them to the rectangle (±7.5, ±5.5, ±10),
	 * and IsOutOfArea(Actor) overwrites them with the 1.2-scaled bounds. They stay null until
	 * Create runs.
	 */
	private Vec3	m_vSizeMinimum		= null;
	private Vec3	m_vSizeMaximum		= null;

	//===============================================
	//!	@brief	初期化
	//!	@param	なし
	//!	@retval	true	初期化成功
	//===============================================
	public boolean Initialize()
	{
		InitializeZone();
		InitializeMarker();

		m_fSizeWidth		= 0.0f;
		m_fSizeHeight		= 0.0f;
		m_fCullSizeWidth	= 0.0f;
		m_fCullSizeHeight	= 0.0f;
		m_vSizeMinimum		= null;
		m_vSizeMaximum		= null;

		return true;
	}

	//===============================================
	//!	@brief	終了
	//!	@param	なし
	//!	@retval	true	終了成功
	//===============================================
	public boolean Terminate()
	{
		TerminateZone();
		TerminateMarker();

		m_vSizeMinimum	= null;
		m_vSizeMaximum	= null;

		return true;
	}

	//===============================================
	//!	@brief	終了：マーカー
	//!	@param	なし
	//!	@retval	なし
	//===============================================
	protected void TerminateMarker()
	{
		if( null != m_akMarker )
		{
			for( int iCnt = 0 ; iCnt < eMARKER_MAXIMUM ; iCnt++ )
			{
				if( null != m_akMarker[iCnt] )
				{
					TerminateMarker( m_akMarker[iCnt] );
					m_akMarker[iCnt] = null;
				}
			}
			m_akMarker = null;
		}
	}

	//===============================================
	//!	@brief	生成
	//!	@param	context		[i ]	コンテキスト.
	//!	@param	camera		[i ]	カメラ.
	//!	@param	shader		[i ]	シェーダーマネージャー.
	//!	@param	mesh		[i ]	メッシュマネージャー.
	//!	@param	texture		[i ]	テクスチャーマネージャー.
	//!	@param	audio		[i ]	2Dオーディオマネージャー.
	//!	@retval	true	生成成功
	//!			false	生成失敗
	//===============================================
	public boolean Create( Context context, Camera camera, ShaderManager shader, MeshManager mesh, TextureManager texture, Audio2DManager audio )
	{
		CreateZone( context, camera, shader, mesh, texture );

		if( false == CreateMarker( context, camera, shader, mesh, texture, audio ) )
		{
			return false;
		}

		// Half extents, so the play rectangle spans -7.5..7.5 in X and -5.5..5.5 in Y, centred on
		// the origin.
		m_fSizeWidth	= 7.5f;
		m_fSizeHeight	= 5.5f;

		// Culling uses twice the half extents: 15.0 in X and 11.0 in Y.
		m_fCullSizeWidth	= m_fSizeWidth	* 2.0f;
		m_fCullSizeHeight	= m_fSizeHeight	* 2.0f;

		m_vSizeMinimum	= new Vec3();
		m_vSizeMaximum	= new Vec3();

		m_vSizeMinimum.Set( -m_fSizeWidth,		-m_fSizeHeight,		-10.0f );
		m_vSizeMaximum.Set(  m_fSizeWidth,		m_fSizeHeight,		10.0f );

		return true;
	}

	//===============================================
	//!	@brief	生成：マーカー
	//!	@param	context		[i ]	コンテキスト.
	//!	@param	camera		[i ]	カメラ.
	//!	@param	shader		[i ]	シェーダーマネージャー.
	//!	@param	mesh		[i ]	メッシュマネージャー.
	//!	@param	texture		[i ]	テクスチャーマネージャー.
	//!	@param	audio		[i ]	2Dオーディオマネージャー.
	//!	@retval	true	マーカー生成成功
	//===============================================
	protected boolean CreateMarker( Context context, Camera camera, ShaderManager shader, MeshManager mesh, TextureManager texture, Audio2DManager audio )
	{
		// Two markers for each of the two actor slots: one for the nearer side wall and one for
		// the nearer top or bottom wall.
		m_akMarker	= new WidgetZoneMarker[eMARKER_MAXIMUM];
		for( int iCnt = 0 ; iCnt < eMARKER_MAXIMUM ; iCnt++ )
		{
			m_akMarker[iCnt] = new WidgetZoneMarker();
			CreateMarker( m_akMarker[iCnt], context, camera, shader, mesh, texture, audio );
		}

		return true;
	}

	//===============================================
	//!	@brief	更新
	//!	@param	なし
	//!	@retval	true	更新成功
	//!			false	更新失敗
	//===============================================
	public boolean Update()
	{
		//---------- アクター管理 ----------
		for( int iCnt = 0 ; iCnt < eACTOR_MAXIMUM ; iCnt++ )
		{
			// Only slots 0 and 1 are tracked. Dropping an actor flagged for destruction stops its
			// markers from being updated and drawn.
			if( null != m_akActor[iCnt] )
			{
				if( true == m_akActor[iCnt].IsEnableDestroy() )
				{
					m_akActor[iCnt] = null;
				}
			}
		}


		if( !UpdateMarker() )
		{
			return false;
		}

		return true;
	}

	//===============================================
	//!	@brief	更新：マーカー
	//!	@param	なし
	//!	@retval	true	マーカー更新成功
	//!			false	マーカー更新失敗
	//===============================================
	protected boolean UpdateMarker()
	{
		// iIndex moves by two for each present actor. With one actor in slot 1, that actor uses
		// markers 0 and 1.
		int iIndex	= 0;

		for( int iCnt = 0 ; iCnt < eACTOR_MAXIMUM ; iCnt++ )
		{
			if( null != m_akActor[iCnt] )
			{
				Vec3	vPos	= m_akActor[iCnt].GetPosition();
				float	fX		= vPos.GetX();
				float	fY		= vPos.GetY();

				//---------- 左右判定 ----------
				{
					// The marker sits on the left wall at the actor's height. An actor exactly at
					// x = 0 counts as left.
					float	fMarkerX	= -m_fSizeWidth;
					float	fMarkerY	= fY;
					float	fRotZ		= 0.0f;

					if( 0.0f < fX )
					{
						fMarkerX	= m_fSizeWidth;
						fRotZ		= 180.0f;
					}

					// The left marker is rotated 0 and the right marker 180, so each faces into
					// the zone.
					if( false == UpdateMarker( m_akMarker[iIndex], fMarkerX, fMarkerY, fRotZ, CalcLength( m_fSizeWidth, Math.abs( fX) ) ) )
					{
						return false;
					}
				}

				iIndex++;

				//---------- 上下判定 ----------
				{
					// Bottom wall with rotation 90, top wall with 270. An actor at y = 0 counts as
					// bottom.
					float	fMarkerX	= fX;
					float	fMarkerY	= -m_fSizeHeight;
					float	fRotZ		= 90.0f;

					if( 0.0f < fY )
					{
						fMarkerY	= m_fSizeHeight;
						fRotZ		= 270.0f;
					}

					if( false == UpdateMarker( m_akMarker[iIndex], fMarkerX, fMarkerY, fRotZ, CalcLength( m_fSizeHeight, Math.abs( fY) ) ) )
					{
						return false;
					}
				}

				iIndex++;
			}
		}

		return true;
	}

	//===============================================
	//!	@brief	算出：ライン長さ
	//!	@param	fSize	[i ]	サイズ.
	//!	@param	fValue	[i ]	値.
	//!	@retval	ライン長さ
	//===============================================
	private float CalcLength( float fSize, float fValue )
	{
		// Result lies in 0..1. Example with size 7.5 and value 5.5: the gap is 2.0, min(4, 2.0) /
		// 4 gives 0.5. A gap of 4 or more gives 1. At or past the wall it gives 0.
		float	fMinimum	= 4.0f;
		float	fLength		= Math.max( 0.0f, fSize - Math.abs( fValue ) );

		fLength	= Math.min( fMinimum, fLength );
		fLength	/= fMinimum;

		return fLength;
	}

	//===============================================
	//!	@brief	更新：マーカー
	//!	@param	kMarker		[io]	マーカー.
	//!	@param	fX			[i ]	X座標.
	//!	@param	fY			[i ]	Y座標.
	//!	@param	fRotZ		[i ]	回転Z.
	//!	@param	fLength		[i ]	長さ.
	//!	@retval	true	マーカー更新成功
	//!			false	マーカー更新失敗
	//===============================================
	private boolean UpdateMarker( WidgetZoneMarker kMarker, float fX, float fY, float fRotZ, float fLength )
	{
		kMarker.SetPosition( fX, fY, 0.0f );
		kMarker.SetRotation( 0.0f, 0.0f, fRotZ );
		kMarker.SetLength( fLength );

		if( !kMarker.Update() )
		{
			return false;
		}

		return true;
	}

	//===============================================
	//!----------------------------------------------
	//!	@brief	テスト
	//!	@param	kProps	[io]	小道具オブジェクト.
	//!	@retval	なし
	//===============================================
	public void Test( Props kProps )
	{
		// Clamps the props' centre into the rectangle without its extent, and keeps Z unchanged.
		Vec3	vPos	= kProps.GetPosition();
		float	fX		= vPos.GetX();
		float	fY		= vPos.GetY();

		//---------- X軸 ----------
		if( fX > m_fSizeWidth )			{ fX = m_fSizeWidth; }
		else if( fX < -m_fSizeWidth )	{ fX = -m_fSizeWidth; }

		//---------- Y軸 ----------
		if( fY > m_fSizeHeight )		{ fY = m_fSizeHeight; }
		else if( fY < -m_fSizeHeight )	{ fY = -m_fSizeHeight; }

		//---------- 設定 ----------
		kProps.SetPosition( fX, fY, vPos.GetZ() );
	}

	//===============================================
	//!----------------------------------------------
	//!	@brief	制御更新
	//!	@param	eAxisX	[i ]	制御タイプ.
	//!	@retval	true	制御更新成功
	//===============================================
	public boolean UpdateControl
	(
		GameDefine.eControl	eAxisX,		//	[i ] X軸.
		float		fAxisY_1,		//  [i ] 上半身角度.
		float		fAxisY_2,	//  [i ] 下半身角度.
		float		fAxisZ,		//  [i ] ジャンプ量.
		GameDefine.eControl	eButton,	//  [i ] ボタン状態.
		float		fReserve_1,	//  [i ] 予備.
		float		fReserve_2,	//  [i ] 予備.
		float		fReserve_3,	//  [i ] 予備.
		int			iControlID,	//  [i ] コントロールID.
		int			iProps,		//  [i ] 小道具種別.
		int			iPosX,		//  [i ] 配置X.
		int			iPosY,		//  [i ] 配置Y.
		String		strFileName, //  [i ] ファイル名.
		GameObject	kObject		 //  [i ] オブジェクト. 
	)
	{
		// Only eCONTROL_OBJECT_ACTOR is handled. iControlID picks the actor slot, and only slots 0
		// and 1 get markers. A non-null kObject that is not an Actor throws ClassCastException.
		switch( eAxisX )
		{
		//=====================================
		//[case] オブジェクト：アクター
		//=====================================
		case eCONTROL_OBJECT_ACTOR:
			{
				if( null != kObject )
				{
					m_akActor[iControlID] = (Actor)kObject;
				}
				else
				{
					// A null object clears the slot, which hides that slot's markers.
					m_akActor[iControlID] = null;
				}
			}
			break;
		default:
			break;
		}

		return true;
	}

	//===============================================
	//!	@brief	描画
	//!	@param	なし
	//!	@retval	true	描画成功
	//!			false	描画失敗
	//===============================================
	public boolean Draw()
	{
		if( !DrawMarker() )
		{
			return false;
		}

		return true;
	}

	//===============================================
	//!	@brief	描画：マーカー
	//!	@param	なし
	//!	@retval	true	マーカー描画成功
	//!			false	マーカー描画失敗
	//===============================================
	protected boolean DrawMarker()
	{
		// Uses the same index walk as UpdateMarker, so each drawn marker was positioned for the
		// same actor.
		int iIndex	= 0;

		for( int iCnt = 0 ; iCnt < eACTOR_MAXIMUM ; iCnt++ )
		{
			if( null != m_akActor[iCnt] )
			{
				if( !m_akMarker[iIndex].Draw() )
				{
					return false;
				}

				iIndex++;

				if( !m_akMarker[iIndex].Draw() )
				{
					return false;
				}

				iIndex++;
			}
		}

		return true;
	}

	//===============================================
	//!	@brief	補正
	//!	@param	vResult			[io]	補正結果.
	//!	@param	vPosition		[i ]	座標.
	//!	@param	fBBox_Minimum_X	[i ]	バウンディングボックス：最小X.
	//!	@param	fBBox_Minimum_Y	[i ]	バウンディングボックス：最小Y.
	//!	@param	fBBox_Maximum_X	[i ]	バウンディングボックス：最大X.
	//!	@param	fBBox_Maximum_Y	[i ]	バウンディングボックス：最大Y.
	//!	@retval	true	補正あり
	//!			false	補正なし
	//===============================================
	public boolean Clamp( Vec3 vResult, Vec3 vPosition, float fBBox_Minimum_X, float fBBox_Minimum_Y, float fBBox_Maximum_X, float fBBox_Maximum_Y )
	{
		// Box edges in zone space, found by offsetting the local bounding box by the position.
		float	fBox_MinimumX	= vPosition.GetX() + fBBox_Minimum_X;
		float	fBox_MaximumX	= vPosition.GetX() + fBBox_Maximum_X;
		float	fBox_MinimumY	= vPosition.GetY() + fBBox_Minimum_Y;
		float	fBox_MaximumY	= vPosition.GetY() + fBBox_Maximum_Y;
		float	fResultX		= vPosition.GetX();
		float	fResultY		= vPosition.GetY();

		boolean	bClamp	= false;
		{
			int		iCount		= 0;

			//---------- X軸 ----------
			if( -m_fSizeWidth > fBox_MinimumX )
			{
				iCount++;
				fResultX	= -m_fSizeWidth - fBBox_Minimum_X;
			}
			else if( m_fSizeWidth < fBox_MaximumX )
			{
				iCount++;
				// Moves the box so its edge touches the wall. Example with width 7.5, x 7.0 and
				// box max X 1.0: the edge 8.0 exceeds 7.5, so x becomes 6.5.
				fResultX	= m_fSizeWidth - fBBox_Maximum_X;
			}

			//---------- Y軸 ----------
			if( -m_fSizeHeight > fBox_MinimumY )
			{
				iCount++;
				fResultY	= -m_fSizeHeight - fBBox_Minimum_Y;
			}
			else if( m_fSizeHeight < fBox_MaximumY )
			{
				iCount++;
				fResultY	= m_fSizeHeight - fBBox_Maximum_Y;
			}

			// An unclamped result is a copy of the position. A clamped one keeps the position's Z.
			if( 0 == iCount )
			{
				vResult.Set( vPosition );
			}
			else
			{
				vResult.Set( fResultX, fResultY, vPosition.GetZ() );
				bClamp	= true;
			}
		}

		return bClamp;
	}

	//===============================================
	//!----------------------------------------------
	//!	@brief	カリング判定
	//!	@param	vPosition	[i ]	座標.
	//!	@retval	true	カリング対象
	//!			false	カリング対象ではない
	//===============================================
	public boolean IsCull( Vec3 vPosition )
	{
		//---------- 矩形範囲判定 ----------
		float	fPosX	= vPosition.GetX();
		float	fPosY	= vPosition.GetY();

		// Boundaries are inclusive. A point exactly at 15.0 is not culled.
		if( fPosX > m_fCullSizeWidth || fPosX < -m_fCullSizeWidth )
		{
			return true;
		}

		if( fPosY > m_fCullSizeHeight || fPosY < -m_fCullSizeHeight )
		{
			return true;
		}

		return false;
	}

	//===============================================
	//!----------------------------------------------
	//!	@brief	範囲外判定
	//!	@param	vPosition	[i ]	座標.
	//!	@retval	true	範囲外
	//!			false	範囲内
	//===============================================
	public boolean IsOutOfArea( Vec3 vPosition )
	{
		//---------- オンレイヤー判定 ----------
		if( false == IsOnLayer( vPosition ) )
		{
			return true;
		}

		//---------- 矩形範囲判定 ----------
		float	fRate		= 1.2f;
		float	fPosX		= vPosition.GetX();
		float	fPosY		= vPosition.GetY();
		float	fPosWidth	= m_fSizeWidth * fRate;
		float	fPosHeight	= m_fSizeHeight * fRate;

		if( fPosX > fPosWidth || fPosX < -fPosWidth )
		{
			return true;
		}

		if( fPosY > fPosHeight || fPosY < -fPosHeight )
		{
			return true;
		}

		return false;
	}

	//===============================================
	//!----------------------------------------------
	//!	@brief	範囲外判定
	//!	@param	kActor	[i ]	アクター.
	//!	@retval	true	範囲外
	//!			false	範囲内
	//===============================================
	public boolean IsOutOfArea( Actor	kActor )
	{
		// An actor counts as out only when its position is out and no kinematic node overlaps the
		// enlarged box. Requires Create to have set the bound vectors.
		if( IsOutOfArea( kActor.GetPosition() ) )
		{
			float	fPosWidth	= m_fSizeWidth * 1.2f;
			float	fPosHeight	= m_fSizeHeight * 1.2f;

			m_vSizeMinimum.Set( -fPosWidth,		-fPosHeight,		-10.0f );
			m_vSizeMaximum.Set(  fPosWidth,		 fPosHeight,		10.0f );

			if( Collision.eTest.eTEST_NONE == kActor.TestNodeKinematics( m_vSizeMinimum, m_vSizeMaximum ) )
			{
				return true;
			}
		}

		return false;
	}

	//===============================================
	//!	@brief	パケット更新
	//!	@param	ePacket	[i ]	パケット種別.
	//!	@retval	true	パケット更新成功
	//===============================================
	public boolean UpdatePacket( GameDefine.ePacket ePacket )
	{
		return true;
	}
}
