/*
 * Follows a main target unit and, when a sub target is also set, mixes two helper cameras by the
 * distance between the two units. A GameCameraBattleRange keeps the view on the main target inside
 * a 5.5 by 3.5 box with the eye at Z 420. A GameCameraBattleMelee is updated from both positions
 * only while a sub target exists. Up to a distance of 5 the melee view is used, from 10 the range
 * view, and in between a linear mix; without a sub target the range view is used alone. The result
 * is eased from a snapshot taken at the last target change before it reaches m_kCamera.
 */
package com.quavaren.spiraltempest.camera;

import android.content.Context;

import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.spiraltempest.common.GameDefine;
import com.quavaren.spiraltempest.common.GameObject;
import com.quavaren.spiraltempest.stage.Stage;
import com.quavaren.spiraltempest.unit.common.Unit;

/**
 * バトルモードで単一キャラのカメラ注視点として動作する
 */
public class GameCameraBattleTargetSingle
extends
	GameCamera
{
	private Unit	m_kTargetMain;	// メイン注視点情報
	private Unit	m_kTargetSub;	// サブ注視点情報

    private Vec3    m_vMainTargetPosition;
    private Vec3    m_vSubTargetPosition;
    private float	m_fTargetPositionRatio;

	private Vec3	m_vEyePositionBefore;
	private Vec3	m_vLookAtBefore;

	private Vec3	m_vTemp;
	private GameCameraBattleRange	m_kRange;	// 範囲限定時のカメラ
	/**
	 * Created in Create with the same starting eye and look-at as m_kRange, and updated only on
	 * updates that have a sub target.
	 */
	private GameCameraBattleMelee	m_kMelee;	// 接敵時のカメラ

	@Override
	public boolean Initialize()
    {
        m_kCamera = null;

        m_kTargetMain = null;
        m_kTargetSub  = null;

        m_vMainTargetPosition = new Vec3( );
        m_vMainTargetPosition.Set( 0.0f , 0.0f , 0.0f );

        m_vSubTargetPosition = new Vec3( );
        m_vSubTargetPosition.Set( 0.0f , 0.0f , 0.0f );
        m_fTargetPositionRatio = 0.0f;
        
        m_vEyePositionBefore = new Vec3( );
        m_vLookAtBefore      = new Vec3( );
        
        m_vTemp = new Vec3( );
        m_vTemp.Set( 0.0f , 0.0f , 0.0f );   
        m_kRange = null;
        m_kMelee = null;
        
        return true;
    }

	@Override
	public boolean Terminate()
    {
        if( m_kCamera != null )
        {
            if( m_kCamera.Terminate() == false )
            {
                return false;
            }

            m_kCamera = null;
        }

        m_kTargetMain = null;
        m_kTargetSub  = null;

        m_vMainTargetPosition = null;
        m_vSubTargetPosition  = null;
        m_fTargetPositionRatio = 0.0f;

        m_vEyePositionBefore = null;
        m_vLookAtBefore      = null;

        m_vTemp     = null;
        
        if( m_kRange != null )
        {
            if( m_kRange.Terminate() == false )
            {
                return false;
            }

            m_kRange  = null;
        }

        if( m_kMelee != null )
        {
            if( m_kMelee.Terminate() == false )
            {
                return false;
            }

            m_kMelee  = null;
        }

        return true;
    }

	public boolean Create( Context _kContext , Vec3 vEye , Vec3 vLookAt , Vec3 vUp , float angle , float near , float far )
    {
        if( CreatePerspectiveCamera( _kContext , vEye , vLookAt , vUp , angle , near , far ) == false )
        {
            return false;
        }

        // 位置を設定
        SetEyePosition(vEye);
        SetLookAt( vLookAt );

        // アップベクトルを設定
        SetUpVector( vUp );

        // 透視投影パラメータを設定する
        SetProjectionFovY( angle );
        SetProjectionDepth( near , far );

        m_kRange = new GameCameraBattleRange( );

        if( m_kRange.Initialize( ) == false )
        {
        	return false;
        }

        if( m_kRange.Create( vEye , vLookAt ) == false )
        {
        	return false;
        }

        m_kMelee = new GameCameraBattleMelee( );

        if( m_kMelee.Initialize( ) == false )
        {
        	return false;
        }

        if( m_kMelee.Create( vEye , vLookAt ) == false )
        {
        	return false;
        }

        return true;
    }

	@Override
	public boolean Update()
    {
    	if( m_kTargetMain == null )
        {
            return true;
        }else
        {
        	m_vMainTargetPosition.Set( m_kTargetMain.GetPosition() );
        }

        if( m_kTargetSub != null )
        {
            m_vSubTargetPosition.Set( m_kTargetSub.GetPosition() );

            // The distance is used twice: capped at 10 for the melee helper, and uncapped for the
            // mix weight. A distance of 14 passes 10 to melee but still gives a mix weight of 1.
            float   l_fRange = CalculateRange();

            if( m_kMelee.Update( m_vMainTargetPosition , m_vSubTargetPosition , Math.min( 10.0f , l_fRange ) , 1.2f , 10.0f , 200.0f , 420.0f ) == false ) return false;
            // Both helpers are updated before mixing, so each keeps tracking even while the mix
            // weight hides its view.
            if( m_kRange.Update( m_vMainTargetPosition , 5.5f , 3.5f , 420.0f ) == false ) return false;

            if( UpdateMixMode( l_fRange ) == false ) return false;
        }else
        {
            m_vSubTargetPosition.Set( m_vMainTargetPosition );

            if( m_kRange.Update( m_vMainTargetPosition , 5.5f , 3.5f , 420.0f ) == false ) return false;
            // Without a sub target the melee helper is not updated, so its state stays as it was
            // on the last update that had one.
            if( UpdateRangeMode() == false ) return false;
        }

        // Runs after the mode step, so it blends the snapshot with this update's mixed or
        // range-only view.
        InterlopationCamera();

        m_kCamera.SetViewEyePosition( m_vEyePosition );
        m_kCamera.SetViewLookAtPosition( m_vLookAt );
        m_kCamera.Update();

        return true;
    }

    private void InterlopationCamera()
    {
        // 視点位置補間
        m_vEyePosition.InterpolationLinear( m_vEyePositionBefore , m_vEyePosition , m_fTargetPositionRatio );
        // 注視点位置補間
        m_vLookAt.InterpolationLinear( m_vLookAtBefore , m_vLookAt , m_fTargetPositionRatio );

        // 変化量補正
        m_fTargetPositionRatio += 0.2f;
        m_fTargetPositionRatio = Math.min( 1.0f , m_fTargetPositionRatio );

        // Once the ease completes, the snapshot is refreshed from the view on every later update
        // until a target change resets the ratio.
        if( 1.0f == m_fTargetPositionRatio )
        {
			m_vEyePositionBefore.Set( m_vEyePosition );
			m_vLookAtBefore.Set( m_vLookAt );
        }
    }

    // ２つの注視点の距離を算出(接敵中心モードとするか自由モードとするか用)
    private float CalculateRange()
    {
        float   l_fRangeLength;

        if( m_vSubTargetPosition != null )
        {
        	// メイン注視点からサブ注視点までの距離を求める
        	m_vTemp.Subtract( m_vSubTargetPosition , m_vMainTargetPosition );
        	// Example: main at (0, 0, 0) and sub at (3, 4, 0) give a difference of (3, 4, 0) and a
        	// distance of 5.
        	l_fRangeLength = m_vTemp.Length(m_vTemp);
        }else
        {
        	l_fRangeLength = m_vSubTargetPosition.Length(m_vSubTargetPosition);
        }

        return l_fRangeLength;
    }

    /**
     * Example: a distance of 7.5 gives (7.5 - 5) / 5 = 0.5, an even mix of the melee and range
     * views. A distance of 5 or less leaves the weight at 0, and 10 or more is capped at 1.
     */
    private boolean UpdateMixMode( float _in_fRange )
    {
        float   l_in_fRatio = 0.0f;
        float   l_fRange = _in_fRange - 5.0f;
        if( 0.0f < l_fRange )
        {
            l_in_fRatio = l_fRange / 5.0f;
            l_in_fRatio = Math.min( 1.0f , l_in_fRatio );
        }

    	m_vEyePosition.InterpolationLinear( m_kMelee.GetEyePosition()   , m_kRange.GetEyePosition()   , l_in_fRatio );
        m_vLookAt.InterpolationLinear(m_kMelee.GetLookAtPosition() , m_kRange.GetLookAtPosition() , l_in_fRatio );

        return true;
    }

    private boolean UpdateRangeMode()
    {
    	m_vEyePosition.Set( m_kRange.GetEyePosition() );
    	m_vLookAt.Set( m_kRange.GetLookAtPosition() );

    	return true;
    }

    @Override
    public boolean UpdateControl( GameDefine.eControl l_eMainControl, float l_fMainParam0,float l_fMainParam1,float l_fMainParam2,GameDefine.eControl l_eSubControl, float l_fSubParam0,float l_fSubParam1,float l_fSubParam2,int iX, int iY, int iWidth, int iHeight, String strParam ,GameObject _pkGameObj)
    {
        switch( l_eMainControl )
        {
        	// Assigning either target snapshots the current view and restarts the ease at 0; the
        	// object must be a Unit or the cast throws.
        	case eCONTROL_TARGET_MAIN:
            {
                if(_pkGameObj != null)
                {
                	m_fTargetPositionRatio = 0.0f;
                    m_kTargetMain = (Unit)_pkGameObj;

					m_vEyePositionBefore.Set( m_vEyePosition );
					m_vLookAtBefore.Set( m_vLookAt );
                }else
                {
                	m_fTargetPositionRatio = 1.0f;
                    m_kTargetMain = null;
                }

                break;
            }
            case eCONTROL_TARGET_SUB:
            {
                if(_pkGameObj != null)
                {
                	m_fTargetPositionRatio = 0.0f;
                    m_kTargetSub =  (Unit)_pkGameObj;

                    m_vEyePositionBefore.Set( m_vEyePosition );
                    m_vLookAtBefore.Set( m_vLookAt );
                }else
                {
                	// Clearing the sub target sets the ratio to 1, so the next update jumps
                	// straight to the range-only view instead of easing.
                	m_fTargetPositionRatio = 1.0f;
                	m_kTargetSub = null;
                }

                break;
            }
            default:
            {
                break;
            }
        }

        return true;
    }

    /**
     * Forwards to the range helper only; the melee helper gets no stage, and m_kRange exists only
     * after Create.
     */
    public void SetStage( Stage _kStage )
    {
        m_kRange.SetStage( _kStage );
    }

	@Override
	public void SetMainTarget( Vec3 _vPosition , Vec3 _vDirection )
	{
	
	}

	@Override
	public void SetSubTarget( int iId , Vec3 _vPosition , Vec3 _vDirection )
	{
		
	}
}
