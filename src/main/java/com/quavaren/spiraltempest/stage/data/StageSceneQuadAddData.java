/*
 * Quad data whose SetType override stores 1 in m_iType.
 */
package com.quavaren.spiraltempest.stage.data;

public class StageSceneQuadAddData
		extends StageSceneQuadData
{

//! @name	テクニック設定
	@Override
	protected void SetType(){ m_iType = 1; }

}
