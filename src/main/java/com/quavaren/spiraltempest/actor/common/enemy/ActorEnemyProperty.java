/*
 * Enemy actor property with no state of its own: each lifecycle, control and packet hook returns
 * true and does nothing else, so the property ActorEnemy installs never reports a failure.
 */
package com.quavaren.spiraltempest.actor.common.enemy;

import com.quavaren.spiraltempest.actor.common.ActorProperty;
import com.quavaren.spiraltempest.common.GameDefine;
import com.quavaren.spiraltempest.common.GameObject;

/**
 * アクタープロパティ：敵
 * 
 */
public class ActorEnemyProperty extends ActorProperty
{
	@Override
	public boolean Initialize()
	{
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

	/**
	 * All fourteen control arguments are ignored here.
	 */
	@Override
	public boolean UpdateControl( GameDefine.eControl iKey_0, float fVal_0, float fVal_1, float fVal_2, GameDefine.eControl iKey_1, float fVal_3, float fVal_4, float fVal_5, int iParam_0, int iParam_1, int iParam_2, int iParam_3, String sText, GameObject kDispObject )
	{
		return true;
	}

	@Override
	public boolean UpdatePacket( GameDefine.ePacket a_ePacket )
	{
		return true;
	}
}
