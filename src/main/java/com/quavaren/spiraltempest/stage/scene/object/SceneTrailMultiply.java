/*
 * Trail variant that sets the scene type to 4 at initialization and has no extra teardown to
 * perform.
 */
package com.quavaren.spiraltempest.stage.scene.object;

public class SceneTrailMultiply extends SceneTrail
{
	@Override
	protected boolean OnInitialize()
	{
		m_iType = 4;

		return true;
	}

	@Override
	protected boolean OnTerminate()
	{
		return true;
	}
}
