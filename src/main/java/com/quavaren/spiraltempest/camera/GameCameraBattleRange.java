/*
 * Keeps a camera eye and look-at that follow a target only once it leaves a box around the eye,
 * then eases both toward a stage-clamped result. Update builds the box from the eye's XY plus or
 * minus the given ranges, shifts eye and look-at together by however far the target overshoots,
 * and fixes the eye's Z. It then runs each point through the stage's Clamp and interpolates toward
 * the result with a factor of 0.1. Initialize must run before Create, and SetStage before Update,
 * because Initialize leaves the stage null.
 */
package com.quavaren.spiraltempest.camera;

import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.spiraltempest.stage.Stage;

public class GameCameraBattleRange
{
	private Vec3	m_vEyePosition = null;
	private Vec3	m_vLookAtPosition = null;

	private Stage	m_kStage = null;

	private Vec3	m_vClampPosition = null;
	/**
	 * Scratch vector shared by both halves of Update: it first holds the overshoot offset and is
	 * then overwritten by each Clamp result.
	 */
	private Vec3	m_vTemp = null;

	public boolean Initialize()
	{
		m_vEyePosition = new Vec3();
		m_vEyePosition.Set( 0.0f, 0.0f, 0.0f );
		m_vLookAtPosition = new Vec3();
		m_vLookAtPosition.Set( 0.0f, 0.0f, 0.0f );

		m_kStage = null;

		m_vClampPosition = new Vec3();
		m_vClampPosition.Set( 0.0f, 0.0f, 0.0f );
		m_vTemp = new Vec3();
		m_vTemp.Set( 0.0f, 0.0f, 0.0f );

		return true;
	}

	public boolean Terminate()
	{
		m_vEyePosition = null;
		m_vLookAtPosition = null;

		m_kStage = null;

		m_vClampPosition = null;
		m_vTemp = null;

		return true;
	}

	public boolean Create( Vec3 _in_vEyePosition, Vec3 _in_vLookAtPosition )
	{
		SetEyePosition( _in_vEyePosition );
		SetLookAtPosition( _in_vLookAtPosition );

		return true;
	}

	/**
	 * Example: eye X 0 and range X 5.5 give a box from -5.5 to 5.5; a target at X 7 overshoots by
	 * 1.5, so eye and look-at both move +1.5 in X and the target sits on the box edge again.
	 */
	public boolean Update( Vec3 _in_vTargetPosition, float _in_fRangeX, float _in_fRangeY, float _in_fEyePositionZ )
	{
		float	l_fRangeMinX, l_fRangeMaxX, l_fRangeMinY, l_fRangeMaxY;
		// An axis that stays inside the box keeps a zero offset, so it adds nothing to the shift.
		float	l_fRangeX = 0.0f;
		float	l_fRangeY = 0.0f;

		// Counts the axes that are out of range, from 0 to 2; each else-if pair can add at most
		// one.
		int		l_iCountOutRange;

		// 視点を中心とした範囲を求める
		l_iCountOutRange = 0;
		l_fRangeMinX = m_vEyePosition.GetX( ) - _in_fRangeX;
		l_fRangeMaxX = m_vEyePosition.GetX( ) + _in_fRangeX;
		l_fRangeMinY = m_vEyePosition.GetY( ) - _in_fRangeY;
		l_fRangeMaxY = m_vEyePosition.GetY( ) + _in_fRangeY;

		// 範囲内チェック
		if ( _in_vTargetPosition.GetX( ) < l_fRangeMinX )
		{
			l_iCountOutRange++;
			// Signed distance past the edge: negative here and positive in the branch below, so
			// adding it moves the box toward the target.
			l_fRangeX = _in_vTargetPosition.GetX( ) - l_fRangeMinX;
		}
		else if ( _in_vTargetPosition.GetX( ) > l_fRangeMaxX )
		{
			l_iCountOutRange++;
			l_fRangeX = _in_vTargetPosition.GetX( ) - l_fRangeMaxX;
		}
		if ( _in_vTargetPosition.GetY( ) < l_fRangeMinY )
		{
			l_iCountOutRange++;
			l_fRangeY = _in_vTargetPosition.GetY( ) - l_fRangeMinY;
		}
		else if ( _in_vTargetPosition.GetY( ) > l_fRangeMaxY )
		{
			l_iCountOutRange++;
			l_fRangeY = _in_vTargetPosition.GetY( ) - l_fRangeMaxY;
		}

		// 範囲内
		if ( 0 == l_iCountOutRange )
		{
			// 視線のXY座標は動かさない
			m_vEyePosition.Set( m_vEyePosition.GetX( ), m_vEyePosition.GetY( ), _in_fEyePositionZ );
		}
		else
		{
			// 範囲外
			m_vTemp.Set( l_fRangeX, l_fRangeY, 0.0f );
			m_vEyePosition.Add( m_vEyePosition, m_vTemp );
			m_vEyePosition.Set( m_vEyePosition.GetX( ), m_vEyePosition.GetY( ), _in_fEyePositionZ );	// 視線のZ座標だけ設定
			// The look-at gets the same XY shift, so the view direction is kept; only the eye's Z
			// is overridden.
			m_vLookAtPosition.Add( m_vLookAtPosition, m_vTemp );
		}

		// 範囲補正
		m_kStage.Clamp(
			m_vTemp,
			m_vEyePosition,
			-_in_fRangeX,
			-_in_fRangeY,
			_in_fRangeX,
			_in_fRangeY );

		// 視線のXY座標を補間
		m_vEyePosition.InterpolationLinear( m_vEyePosition, m_vTemp, 0.1f );

		// 注視点も補間
		m_kStage.Clamp(
			m_vTemp,
			m_vLookAtPosition,
			-_in_fRangeX,
			-_in_fRangeY,
			_in_fRangeX,
			_in_fRangeY );
		// The look-at uses the same Clamp bounds and the same 0.1 factor as the eye; Clamp must
		// refill m_vTemp first because it still holds the eye's result.
		m_vLookAtPosition.InterpolationLinear( m_vLookAtPosition, m_vTemp, 0.1f );

		return true;
	}

	//==============================================================================
	// Brief  : 視点座標を設定
	//==============================================================================
	public void SetEyePosition( Vec3 _in_vEyePosition ) { m_vEyePosition.Set( _in_vEyePosition ); }

	//==============================================================================
	// Brief  : 注視点座標を設定
	//==============================================================================
	public void SetLookAtPosition( Vec3 _in_vLookAtPosition ) { m_vLookAtPosition.Set( _in_vLookAtPosition ); }

	//==============================================================================
	// Brief  : ステージを設定
	//==============================================================================
	public void SetStage( Stage _in_kStage ) { m_kStage = _in_kStage; }

	//==============================================================================
	// Brief  : 視点座標を取得
	//==============================================================================
	public Vec3 GetEyePosition( ) { return m_vEyePosition; }

	//==============================================================================
	// Brief  : 注視点座標を取得
	//==============================================================================
	public Vec3 GetLookAtPosition( ) { return m_vLookAtPosition; }
}
