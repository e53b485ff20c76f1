/*
 * Enemy type that keeps all ActorEnemyClassRaindropWatch behavior; New returns a fresh instance of
 * this class.
 */
package com.quavaren.spiraltempest.actor.common.enemy;

import com.quavaren.spiraltempest.actor.common.Actor;

public class ActorEnemyTypeRaindropHWatch extends ActorEnemyClassRaindropWatch
{
	@Override
	public Actor New(){ return new ActorEnemyTypeRaindropHWatch(); }
}
