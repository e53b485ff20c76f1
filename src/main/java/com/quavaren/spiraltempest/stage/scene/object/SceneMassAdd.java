/*
 * Concrete SceneMass that only sets m_iType to 5 on initialization; all motion, delay and drawing
 * behaviour comes from SceneMass.
 */
package com.quavaren.spiraltempest.stage.scene.object;

public class SceneMassAdd extends SceneMass
{
	///////////////////////////////////////////////////////////////////////
	// メソッド

	// 初期化
	@Override
	protected boolean OnInitialize()
	{
		// 種類の設定
		m_iType	= 5;

		return true;
	}
	// 終了
	@Override
	protected boolean OnTerminate()
	{
		return true;
	}

	///////////////////////////////////////////////////////////////////////
}
