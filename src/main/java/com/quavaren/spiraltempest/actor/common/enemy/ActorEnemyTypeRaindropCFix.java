/*
 * Enemy type that keeps all ActorEnemyClassRaindropFix behavior; New returns a fresh instance of
 * this class.
 */
package com.quavaren.spiraltempest.actor.common.enemy;

import com.quavaren.spiraltempest.actor.common.Actor;

public class ActorEnemyTypeRaindropCFix extends ActorEnemyClassRaindropFix
{
	@Override
	public Actor New(){ return new ActorEnemyTypeRaindropCFix(); }
}
