/*
 * Enemy type that keeps all ActorEnemyClassRaindropReversal behavior; New returns a fresh
 * ActorEnemyTypeRaindropEReversal instance.
 */
package com.quavaren.spiraltempest.actor.common.enemy;

import com.quavaren.spiraltempest.actor.common.Actor;

public class ActorEnemyTypeRaindropEReversal extends ActorEnemyClassRaindropReversal
{
	@Override
	public Actor New(){ return new ActorEnemyTypeRaindropEReversal(); }
}
