/*
 * Base for actor property components; Draw does nothing and reports success.
 */
package com.quavaren.spiraltempest.actor.common;

import com.quavaren.spiraltempest.common.GameObject;

public abstract class ActorProperty extends GameObject
{
	@Override
	public boolean Draw()
	{
		return true;
	}
}
