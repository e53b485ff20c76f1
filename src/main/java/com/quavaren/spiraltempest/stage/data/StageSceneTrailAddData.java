/*
 * Trail data whose SetType override stores 3 in m_iType.
 */
package com.quavaren.spiraltempest.stage.data;

public class StageSceneTrailAddData
		extends StageSceneTrailData
{

//! @name	テクニック設定
	@Override
	protected void SetType(){ m_iType = 3; }

}
