/*
 * Abstract boss base class that adds a phase field, starting at eSTATE_UNKNOWN. Its values run
 * from a prologue through two phases to an epilogue.
 */
package com.quavaren.spiraltempest.unit.boss;

import com.quavaren.spiraltempest.unit.common.UnitBoss;

public abstract class UnitBossClassTyphoonB extends UnitBoss
{
	//// 定数
	// プライベート列挙

	 enum eBossStatePhase
	{
		eSTATE_UNKNOWN,
		eSTATE_PROLOGUE,			// 登場演出
		eSTATE_PHASE_01,			// フェイズ1
		eSTATE_PHASE_02,			// フェイズ2
		eSTATE_EPILOGUE,			// 消滅演出
	}

	//// メンバ変数 / オブジェクト
	protected eBossStatePhase	m_eBossStatePhase = eBossStatePhase.eSTATE_UNKNOWN;

}
