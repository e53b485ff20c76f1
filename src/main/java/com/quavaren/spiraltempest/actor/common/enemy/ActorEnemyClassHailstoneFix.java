/*
 * Enemy actor family whose unit is a UnitEnemyClassHailstoneFix; creation, per-frame update and
 * drawing stay as ActorEnemy defines them. Resurrection hands the position and rotation directly
 * to ResurrectionActor, and UpdateControl forwards all fourteen control arguments unchanged to
 * UpdateController.
 */
package com.quavaren.spiraltempest.actor.common.enemy;

import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.spiraltempest.common.GameDefine;
import com.quavaren.spiraltempest.common.GameObject;
import com.quavaren.spiraltempest.props.Props;
import com.quavaren.spiraltempest.unit.common.UnitMonster;
import com.quavaren.spiraltempest.unit.enemy.UnitEnemyClassHailstoneFix;

/**
 * アクタークラス：敵(雹固定)
 * 
 */
public abstract class ActorEnemyClassHailstoneFix extends ActorEnemy
{
	@Override
	protected UnitMonster NewUnit()
	{
		return new UnitEnemyClassHailstoneFix();
	}

	@Override
	public void Resurrection( Vec3 a_kPosition, Vec3 a_kRotation )
	{
		this.ResurrectionActor( a_kPosition, a_kRotation );
	}

	@Override
	public boolean UpdateControl( GameDefine.eControl iKey_0, float fVal_0, float fVal_1, float fVal_2, GameDefine.eControl iKey_1, float fVal_3, float fVal_4, float fVal_5, int iParam_0, int iParam_1, int iParam_2, int iParam_3, String sText, GameObject kDispObject )
	{
		//! 制御設定
		if ( !this.UpdateController( iKey_0, fVal_0, fVal_1, fVal_2, iKey_1, fVal_3, fVal_4, fVal_5, iParam_0, iParam_1, iParam_2, iParam_3, sText, kDispObject ) )
		{
			// A controller failure is returned as false; otherwise the call succeeds.
			return false;
		}
		
		return true;
	}

	/**
	 * Motion changes are ignored, so this family has no figure mode handling.
	 */
	@Override
	public void FigureMode( Props.eMotion a_eMotion )
	{
	}

	@Override
	public boolean UpdatePacket( GameDefine.ePacket a_ePacket )
	{
		// Every packet counts as handled and none of it is read.
		return true;
	}
}
