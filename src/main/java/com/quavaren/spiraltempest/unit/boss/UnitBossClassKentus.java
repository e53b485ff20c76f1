/*
 * Abstract boss base that adds a five-value battle phase enum and a protected phase field starting
 * at eSTATE_UNKNOWN. The Kentus core resets the field to that value and sets eSTATE_PROLOGUE once
 * creation succeeds.
 */
package com.quavaren.spiraltempest.unit.boss;

import com.quavaren.spiraltempest.unit.common.UnitBoss;

public abstract class UnitBossClassKentus extends UnitBoss{

//###################################################################################################
//	■　enum
//---------------------------------------------------------------------------------------------------
	enum eBossStatePhase
	{
		eSTATE_UNKNOWN,
		eSTATE_PROLOGUE,
		eSTATE_PHASE_01,
		eSTATE_PHASE_02,
		eSTATE_EPILOGUE,
	};

//###################################################################################################
//	■　protected変数
	protected eBossStatePhase	m_eBossStatePhase	= eBossStatePhase.eSTATE_UNKNOWN;
}
