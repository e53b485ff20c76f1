/*
 * Concrete boss actor whose unit is a UnitBossClassJenisCore. New makes a fresh instance of this
 * class, and NewUnit supplies the unit that ActorBoss.Initialize stores. Resurrection passes the
 * position and rotation to ResurrectionActor, and control input goes to UpdateController, whose
 * failure becomes a false result.
 */
package com.quavaren.spiraltempest.actor.common.boss;

import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.spiraltempest.actor.common.Actor;
import com.quavaren.spiraltempest.common.GameDefine;
import com.quavaren.spiraltempest.common.GameObject;
import com.quavaren.spiraltempest.props.Props;
import com.quavaren.spiraltempest.unit.boss.UnitBossClassJenisCore;
import com.quavaren.spiraltempest.unit.common.Unit;

public class ActorBossClassJenisCore extends ActorBoss
{

	@Override
	public Actor New()
	{
		return new ActorBossClassJenisCore();
	}

	@Override
	protected Unit NewUnit()
	{
		return new UnitBossClassJenisCore();
	}

	@Override
	public void Resurrection( Vec3 kPosition, Vec3 kRotation )
	{
		ResurrectionActor( kPosition, kRotation );
	}

	@Override
	public boolean UpdateControl( GameDefine.eControl ePrimaryButton, float fJoystickX, float fJoystickY, float fJoystickZ,
								  GameDefine.eControl eSecondaryButton, float fSecondaryJoystickX, float fSecondaryJoystickY, float fSecondaryButtonZ,
								  int iTouchX, int iTouchY, int iDisplayWidth, int iDisplayHeight, String strOperationLevel, GameObject kParentScene )
	{
		if( !UpdateController( ePrimaryButton, fJoystickX, fJoystickY, fJoystickZ,
							   eSecondaryButton, fSecondaryJoystickX, fSecondaryJoystickY, fSecondaryButtonZ,
							   iTouchX, iTouchY, iDisplayWidth, iDisplayHeight,
							   strOperationLevel, kParentScene ) ) return false;

		return true;
	}

	/**
	 * This boss does nothing on a figure mode change.
	 */
	@Override
	public void FigureMode( Props.eMotion eFigureMode )
	{
	}

	/**
	 * Packets are not processed, and true is always returned.
	 */
	@Override
	public boolean UpdatePacket( GameDefine.ePacket ePacketType )
	{
		return true;
	}

}
