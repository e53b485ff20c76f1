/*
 * Quad data whose SetType override stores 2 in m_iType.
 */
package com.quavaren.spiraltempest.stage.data;

public class StageSceneQuadMultiplyData
		extends StageSceneQuadData
{

//! @name	テクニック設定
	@Override
	protected void SetType(){ m_iType = 2; }

}
