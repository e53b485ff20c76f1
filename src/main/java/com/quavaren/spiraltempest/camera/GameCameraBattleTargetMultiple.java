/*
 * Follows a main target unit through a GameCameraBattleRange helper, which moves the view only
 * when the target leaves a box around the eye and holds the eye at Z 420. Each Update copies the
 * helper's eye and look-at, then blends them from a snapshot taken at the last target change. The
 * blend ratio rises by 0.2 per update up to 1, and the result is handed to m_kCamera. Assigning a
 * target takes the snapshot and restarts the ratio, so a switch eases in rather than cutting.
 * SetStage forwards to the helper, which exists only after Create.
 */
package com.quavaren.spiraltempest.camera;

import android.content.Context;

import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.spiraltempest.common.GameDefine;
import com.quavaren.spiraltempest.common.GameObject;
import com.quavaren.spiraltempest.stage.Stage;
import com.quavaren.spiraltempest.unit.common.Unit;

/**
 * バトルモードで複数キャラのカメラ注視点として動作する
 */
public class GameCameraBattleTargetMultiple
extends
	GameCamera
{
    private Unit	m_kTargetMain;	// メイン注視点情報
	private Unit	m_kTargetSub;	// サブ注視点情報

    private Vec3    m_vMainTargetPosition;
    private Vec3    m_vSubTargetPosition;
    /**
     * Weight passed to InterpolationLinear between the snapshot and the helper's view.
     */
    private float   m_fTargetPositionRatio;

	/**
	 * Snapshot taken in UpdateControl when a target is assigned; nothing here refreshes it
	 * afterwards.
	 */
	private Vec3	m_vEyePositionBefore;
	private Vec3	m_vLookAtBefore;

	private Vec3	m_vTemp;
	/**
	 * Created in Create rather than Initialize, so Update and SetStage need Create to have
	 * succeeded.
	 */
	private GameCameraBattleRange	m_kRange;	// 範囲限定時のカメラ

	@Override
	public boolean Initialize()
    {
        m_kCamera = null;

        m_kTargetMain = null;
        m_kTargetSub  = null;

        m_vMainTargetPosition = new Vec3();
        m_vMainTargetPosition.Set( 0.0f , 0.0f , 0.0f );

        m_vSubTargetPosition = new Vec3();
        m_vSubTargetPosition.Set( 0.0f , 0.0f , 0.0f );
        m_fTargetPositionRatio = 0.0f;

        m_vEyePositionBefore = new Vec3();
        m_vLookAtBefore      = new Vec3();

        m_vTemp     = new Vec3();
        m_vTemp.Set( 0.0f , 0.0f , 0.0f );
        m_kRange    = null;
        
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

        m_kRange = new GameCameraBattleRange();

        if(m_kRange.Initialize() == false) return false;

        // The helper starts from the same eye and look-at as this camera, so its first range check
        // is made around the starting eye.
        if(m_kRange.Create( vEye , vLookAt ) == false) return false;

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
        }else
        {
            m_vSubTargetPosition.Set( m_vMainTargetPosition );
        }


        // Must run before InterlopationCamera, because it overwrites eye and look-at with the
        // helper's result, which the blend then mixes with the snapshot.
        if( UpdateRangeMode() == false ) return false;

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
        // Example: after a switch, the ratio used by successive updates runs about 0, 0.2, 0.4,
        // 0.6 and 0.8, then holds at the cap of 1.
        m_fTargetPositionRatio = Math.min( 1.0f , m_fTargetPositionRatio );
    }
    
    private boolean UpdateRangeMode()
    {
    	// Only the main target position feeds the helper. 5.5 and 3.5 are the box half-widths in X
    	// and Y, and 420 is the eye Z it sets.
    	if( m_kRange.Update( m_vMainTargetPosition , 5.5f , 3.5f , 420.0f ) == false ) return false;
    	
    	// 視点位置を設定
        m_vEyePosition.Set( m_kRange.GetEyePosition() );
        // 注視点位置を設定
        m_vLookAt.Set( m_kRange.GetLookAtPosition() );
        
    	return true;
    }

    @Override
    public boolean UpdateControl( GameDefine.eControl l_eMainControl, float l_fMainParam0,float l_fMainParam1,float l_fMainParam2,GameDefine.eControl l_eSubControl, float l_fSubParam0,float l_fSubParam1,float l_fSubParam2,int iX, int iY, int iWidth, int iHeight, String strParam ,GameObject _pkGameObj)
    {
        switch( l_eMainControl )
        {
        	// The snapshot is the view as last shown, before the new target moves it, and the
        	// blend eases away from it.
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
                	// Clearing a target sets the ratio to 1, so no blend is pending; for the main
                	// slot, Update then returns early.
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
                	m_kTargetSub = (Unit)_pkGameObj;

                    m_vEyePositionBefore.Set( m_vEyePosition );
                    m_vLookAtBefore.Set( m_vLookAt );
                }else
                {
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
