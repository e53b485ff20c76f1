/*
 * New returns a fresh ActorEnemyTypeHailstoneCFix, whose behaviour all comes from
 * ActorEnemyClassHailstoneFix.
 */
package com.quavaren.spiraltempest.actor.common.enemy;

import com.quavaren.spiraltempest.actor.common.Actor;

/**
 * アクタータイプ：敵(雹C固定)
 * 
 */
public class ActorEnemyTypeHailstoneCFix extends ActorEnemyClassHailstoneFix
{
	/**
	 * 新しいインスタンスを取得する
	 * 
	 * @return 新しいインスタンス
	 */
	@Override
	public Actor New()
	{
		return new ActorEnemyTypeHailstoneCFix();
	}
}
