/*
 * Aims a perspective camera along the Z axis at a main target unit, with the eye above the
 * target's XY at a fixed Z of 200. UpdateControl picks the main and sub units from incoming game
 * objects. Update reads their positions, copies the main one into the look-at, and passes eye and
 * look-at to m_kCamera before updating it. With no main target, Update returns without moving the
 * camera.
 */
package com.quavaren.spiraltempest.camera;

import android.content.Context;

import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.spiraltempest.common.GameDefine;
import com.quavaren.spiraltempest.common.GameObject;
import com.quavaren.spiraltempest.unit.common.Unit;

/**
 * バトルモードでメインキャラをカメラ注視点として動作する
 */
public class GameCameraBattleTargetDefault
extends
	GameCamera
{
	private Unit	m_kTargetMain;	// メイン注視点情報
	private Unit	m_kTargetSub;	// サブ注視点情報

    /**
     * Per-update copies of the target positions; the sub copy falls back to the main position when
     * no sub target is set.
     */
    private Vec3    m_vMainTargetPosition;
    private Vec3    m_vSubTargetPosition;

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

        return true;
    }

	@Override
    public boolean Terminate()
    {
        // If the inner Terminate fails, this returns false at once and leaves the targets and
        // vectors still set.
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

        return true;
    }

	@Override
    public boolean Update()
    {
    	// With no main target, m_kCamera is not touched at all, so the view keeps the eye and
    	// look-at it last had.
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

        m_vLookAt.Set( m_vMainTargetPosition );
        
        // Example: a target at (3, -2, 0) gives a look-at of (3, -2, 0) and an eye at (3, -2,
        // 200).
        m_vEyePosition.Set(m_vLookAt.GetX(), m_vLookAt.GetY(), 200.0f);   
        
        m_kCamera.SetViewEyePosition( m_vEyePosition );
        m_kCamera.SetViewLookAtPosition( m_vLookAt );
        m_kCamera.Update();

        return true;
    }

	@Override
    public boolean UpdateControl( GameDefine.eControl l_eMainControl, float l_fMainParam0,float l_fMainParam1,float l_fMainParam2,GameDefine.eControl l_eSubControl, float l_fSubParam0,float l_fSubParam1,float l_fSubParam2,int iX, int iY, int iWidth, int iHeight, String strParam ,GameObject _pkGameObj)
    {
        // Only the main control kind and the game object are read. The object must be a Unit, or
        // the cast throws; null clears the chosen slot.
        switch( l_eMainControl )
        {
        	case eCONTROL_TARGET_MAIN:
            {
        		if( _pkGameObj != null )
                {
        			m_kTargetMain = (Unit)_pkGameObj;
                }else
                {
                    m_kTargetMain = null;
                }

                break;
            }
            case eCONTROL_TARGET_SUB:
            {
                if( _pkGameObj != null )
                {
                	m_kTargetSub = (Unit)_pkGameObj;
                }else
                {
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

	@Override
	public void SetMainTarget( Vec3 _vPosition , Vec3 _vDirection )
	{
	}

	@Override
	public void SetSubTarget( int iId , Vec3 _vPosition , Vec3 _vDirection )
	{
	}
}
