/*
 * Property for friendly actors with no state or behavior: initialize, terminate, update, packet
 * and control hooks each do nothing and return true.
 */
package com.quavaren.spiraltempest.actor.common.friend;

import com.quavaren.spiraltempest.actor.common.ActorProperty;
import com.quavaren.spiraltempest.common.GameDefine;
import com.quavaren.spiraltempest.common.GameObject;

public class ActorFriendProperty extends ActorProperty
{
	@Override
	public boolean Initialize(){ return true; }
	
	@Override
	public boolean Terminate(){ return true; }
	
	@Override
	public boolean Update(){ return true; }
	
	@Override
	public boolean UpdatePacket( GameDefine.ePacket p_eType ){ return true; }
	
	/**
	 * All pitch, roll, player and device arguments are discarded here.
	 */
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
		return true;
	}
}
