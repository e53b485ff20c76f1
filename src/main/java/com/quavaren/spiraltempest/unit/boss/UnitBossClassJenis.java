/*
 * Gives a boss unit family a protected behaviour phase field, holding one of five phases and
 * starting at unknown.
 */
package com.quavaren.spiraltempest.unit.boss;

import com.quavaren.spiraltempest.unit.common.UnitBoss;

public abstract class UnitBossClassJenis extends UnitBoss {

	enum eBossStatePhase {
		eSTATE_UNKNOWN,
		eSTATE_PROLOGUE,
		eSTATE_PHASE_01,
		eSTATE_PHASE_02,
		eSTATE_EPILOGUE,
	};

	// ボスの行動フェイズ状態
	protected eBossStatePhase m_eBossStatePhase = eBossStatePhase.eSTATE_UNKNOWN;

}
