/*
 * Enemy type that keeps all ActorEnemyClassRaindropChase behavior; New returns a fresh instance of
 * this class.
 */
package com.quavaren.spiraltempest.actor.common.enemy;

import com.quavaren.spiraltempest.actor.common.Actor;

public class ActorEnemyTypeRaindropHChase extends ActorEnemyClassRaindropChase
{
	@Override
	public Actor New(){ return new ActorEnemyTypeRaindropHChase(); }
}
