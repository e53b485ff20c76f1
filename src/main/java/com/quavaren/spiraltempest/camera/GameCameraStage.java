/*
 * Wraps a perspective camera for stage mode whose eye, look-at and projection are set once in
 * Create and then left alone. Update only forwards to m_kCamera, UpdateControl acts on no control,
 * and both target setters do nothing.
 */
package com.quavaren.spiraltempest.camera;

import android.content.Context;

import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.spiraltempest.common.GameDefine;
import com.quavaren.spiraltempest.common.GameObject;

/**
 * ステージモードの動作を行うカメラクラス
 */
public class GameCameraStage
extends
	GameCamera
{
	@Override
    public boolean Initialize()
    {
        m_kCamera = null;

        return true;
    }

	@Override
	public boolean Terminate()
    {
        // Calls m_kCamera with no null check, so it needs m_kCamera, which Initialize leaves null,
        // to have been set.
        if( m_kCamera.Terminate() == false )
        {
            return false;
        }

        m_kCamera = null;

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
        SetProjectionFovY(angle);
        SetProjectionDepth( near , far );

        return true;
    }

    @Override
    public boolean Update()
    {
        // Only refreshes the inner camera; nothing here moves the eye or the look-at.
        m_kCamera.Update();

        return true;
    }

    @Override
    public boolean UpdateControl( GameDefine.eControl l_eMainControl, float l_fMainParam0,float l_fMainParam1,float l_fMainParam2,GameDefine.eControl l_eSubControl, float l_fSubParam0,float l_fSubParam1,float l_fSubParam2,int iX, int iY, int iWidth, int iHeight, String strParam ,GameObject _pkGameObj)
    {
        // There is only a default branch, so every control kind falls through to returning true.
        switch( l_eMainControl )
        {
            default:
                break;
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
