/*
 * Enemy type that keeps all ActorEnemyClassHailstoneFix behavior; New returns a fresh instance of
 * this class.
 */
package com.quavaren.spiraltempest.actor.common.enemy;

import com.quavaren.spiraltempest.actor.common.Actor;

public class ActorEnemyTypeHailstoneFFix extends ActorEnemyClassHailstoneFix
{
	@Override
	public Actor New(){ return new ActorEnemyTypeHailstoneFFix(); }
}
