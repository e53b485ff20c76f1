/*
 * Enemy type that keeps all ActorEnemyClassMistWatch behavior; New returns a fresh instance of
 * this class.
 */
package com.quavaren.spiraltempest.actor.common.enemy;

import com.quavaren.spiraltempest.actor.common.Actor;

public class ActorEnemyTypeMistCWatch extends ActorEnemyClassMistWatch
{
	@Override
	public Actor New(){ return new ActorEnemyTypeMistCWatch(); }
}
