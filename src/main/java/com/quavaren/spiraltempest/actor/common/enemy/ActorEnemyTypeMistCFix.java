/*
 * Enemy type that keeps ActorEnemyClassMistFix behavior; New returns a fresh instance of this
 * class.
 */
package com.quavaren.spiraltempest.actor.common.enemy;

import com.quavaren.spiraltempest.actor.common.Actor;

public class ActorEnemyTypeMistCFix extends ActorEnemyClassMistFix
{
	@Override
	public Actor New(){ return new ActorEnemyTypeMistCFix(); }
}
