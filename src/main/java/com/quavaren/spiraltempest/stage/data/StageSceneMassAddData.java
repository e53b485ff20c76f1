/*
 * Mass object data whose type is set to additive mass.
 */
package com.quavaren.spiraltempest.stage.data;

import com.quavaren.spiraltempest.stage.StageDefine;

/*
  マス追加データ
 */
public class StageSceneMassAddData extends StageSceneMassData {

	@Override	protected void SetType() {
		// Matches the mass_add tag in StageDefine.
		m_iType = StageDefine.eTYPE_MASS_ADD;
	}	//種別設定

}
