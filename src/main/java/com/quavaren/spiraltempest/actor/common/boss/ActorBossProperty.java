/*
 * Property component that ActorBoss.Initialize creates for every boss. Each lifecycle, control and
 * packet hook returns true without changing any state, so it never breaks a caller's chain of
 * success checks. Draw comes from ActorProperty.
 */
package com.quavaren.spiraltempest.actor.common.boss;

import com.quavaren.spiraltempest.actor.common.ActorProperty;
import com.quavaren.spiraltempest.common.GameDefine;
import com.quavaren.spiraltempest.common.GameObject;

public class ActorBossProperty extends ActorProperty
{

	/**
	 * There is no state to set up.
	 */
	@Override
	public boolean Initialize()
	{
		// 初期化
		return true;
	}

	@Override
	public boolean Terminate()
	{
		return true;
	}

	@Override
	public boolean Update()
	{
		return true;
	}

	@Override
	public boolean UpdateControl( GameDefine.eControl ePrimaryButton, float fJoystickX, float fJoystickY, float fJoystickZ,
								  GameDefine.eControl eSecondaryButton, float fSecondaryJoystickX, float fSecondaryJoystickY, float fSecondaryButtonZ,
								  int iTouchX, int iTouchY, int iDisplayWidth, int iDisplayHeight, String strOperationLevel, GameObject kParentScene )
	{
		return true;
	}

	@Override
	public boolean UpdatePacket( GameDefine.ePacket ePacketType )
	{
		return true;
	}

}
