/*
 * Enemy type that keeps all ActorEnemyClassHailstoneReversal behavior; New returns a fresh
 * ActorEnemyTypeHailstoneFReversal instance.
 */
package com.quavaren.spiraltempest.actor.common.enemy;

import com.quavaren.spiraltempest.actor.common.Actor;

public class ActorEnemyTypeHailstoneFReversal extends ActorEnemyClassHailstoneReversal
{
	@Override
	public Actor New(){ return new ActorEnemyTypeHailstoneFReversal(); }
}
