/*
 * Human friendly actor: runs ActorFriend's lifecycle with a UnitFriendHuman unit, restores
 * position and rotation through the shared actor resurrection, and passes pitch, roll and device
 * input unchanged to UpdateController. Packets and figure-mode motions are accepted but have no
 * effect.
 */
package com.quavaren.spiraltempest.actor.common.friend;

import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.spiraltempest.actor.common.Actor;
import com.quavaren.spiraltempest.common.GameDefine;
import com.quavaren.spiraltempest.common.GameObject;
import com.quavaren.spiraltempest.props.Props;
import com.quavaren.spiraltempest.unit.common.Unit;
import com.quavaren.spiraltempest.unit.friend.UnitFriendHuman;

public class ActorFriendClassHuman extends ActorFriend
{
	@Override
	public Actor New(){ return new ActorFriendClassHuman(); }
	
	@Override
	protected Unit	NewUnit(){ return new UnitFriendHuman(); }
	
	@Override
	public void Resurrection( Vec3 p_kPosition, Vec3 p_kRotation )
	{
		// 共通アクターの復活
		ResurrectionActor( p_kPosition, p_kRotation );
	}

	/**
	 * Packets are ignored and always reported as handled.
	 */
	@Override
	public boolean UpdatePacket( GameDefine.ePacket p_eType )
	{
		return true;
	}	
	
	@Override
	public boolean UpdateControl(
		GameDefine.eControl	p_ePitch,
		float		p_fPitchPower,
		float		p_fPitchAddFix,
		float		p_fPitchTiltFix,
		GameDefine.eControl	p_eRoll,	
		float		p_fRollPower,
		float		p_fRollAddFix,
		float		p_fRollTiltFix,		
		int			p_iPlayer,
		int			p_iControl,
		int			p_iDeviceId,
		int			p_iJoyStickId,
		String		p_strKey,
		GameObject	p_pkScene )
	{
		// Returns false only when UpdateController fails; every argument is forwarded in the same
		// order.
		if(
			!UpdateController(
				p_ePitch,
				p_fPitchPower,
				p_fPitchAddFix,
				p_fPitchTiltFix,
			
				p_eRoll,	
				p_fRollPower,
				p_fRollAddFix,
				p_fRollTiltFix,		
			
				p_iPlayer,
				p_iControl,
				p_iDeviceId,
				p_iJoyStickId,
				p_strKey,
				p_pkScene ) ){ return false; }
		
		return true;
	}
		
	/**
	 * Motion changes are ignored for this actor.
	 */
	@Override
	public void	FigureMode( Props.eMotion p_eMotion )
	{
	}	
}
