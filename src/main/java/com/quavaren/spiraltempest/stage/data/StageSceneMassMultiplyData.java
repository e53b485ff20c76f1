/*
 * Mass object data whose type is set to multiplicative mass.
 */
package com.quavaren.spiraltempest.stage.data;

import com.quavaren.spiraltempest.stage.StageDefine;

/*
	マス乗算データ
*/
public class StageSceneMassMultiplyData extends StageSceneMassData {

	@Override		protected void SetType() {
		// Matches the mass_mul tag in StageDefine.
		m_iType = StageDefine.eTYPE_MASS_MULTIPLY;
	
	}	//種別設定

}
