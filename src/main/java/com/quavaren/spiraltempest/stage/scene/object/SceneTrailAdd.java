/*
 * Trail variant that sets the scene type to 3 at initialization and does no extra teardown.
 */
package com.quavaren.spiraltempest.stage.scene.object;

public class SceneTrailAdd extends SceneTrail
{
	@Override
	protected boolean OnInitialize()
	{
		m_iType = 3;

		return true;
	}

	@Override
	protected boolean OnTerminate()
	{
		return true;
	}
}
