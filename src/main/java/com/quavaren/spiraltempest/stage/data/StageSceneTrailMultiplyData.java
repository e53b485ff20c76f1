/*
 * Keeps all inherited trail data loading and getters; only SetType differs, setting the type value
 * to 4.
 */
package com.quavaren.spiraltempest.stage.data;

public class StageSceneTrailMultiplyData extends StageSceneTrailData
{
	@Override
	protected void SetType() { m_iType = 4; }
}
