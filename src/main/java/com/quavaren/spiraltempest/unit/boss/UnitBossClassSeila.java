/*
 * Abstract boss base that adds a five-value battle phase enum, declared in order from UNKNOWN
 * through PROLOGUE, two phases and EPILOGUE, plus a protected phase field that starts at
 * eSTATE_UNKNOWN.
 */
package com.quavaren.spiraltempest.unit.boss;

import com.quavaren.spiraltempest.unit.common.UnitBoss;

public abstract class UnitBossClassSeila extends UnitBoss{

//###################################################################################################
//	■　enum
//---------------------------------------------------------------------------------------------------
	enum eBossStatePhase
	{
		/**
		 * This is the starting value of m_eBossStatePhase.
		 */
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
