/*
 * Enemy type that keeps all ActorEnemyClassMistChase behavior; New returns a fresh instance of
 * this class.
 */
package com.quavaren.spiraltempest.actor.common.enemy;

import com.quavaren.spiraltempest.actor.common.Actor;

public class ActorEnemyTypeMistBChase extends ActorEnemyClassMistChase
{
	@Override
	public Actor New(){ return new ActorEnemyTypeMistBChase(); }
}
