/*
 * Abstract boss base that adds a phase enum and one phase field, which starts as unknown.
 * Subclasses change the field; this class reads or changes it nowhere.
 */
package com.quavaren.spiraltempest.unit.boss;

import com.quavaren.spiraltempest.unit.common.UnitBoss;

///////////////////////////////////////////////////////////////////////////////
//!
//!	@file	UnitBossClassTyphoonA.java
//!	@brief	ボスユニット(台風A) クラス
//!
///////////////////////////////////////////////////////////////////////////////

public abstract class UnitBossClassTyphoonA extends UnitBoss {
	///////////////////////////////////////////////////////////////////////////
	//	構造体Define
	///////////////////////////////////////////////////////////////////////////
		enum eBossStatePhase {
			/**
			 * The constants are declared in order from unknown through prologue, two phases and
			 * epilogue.
			 */
			eSTATE_UNKNOWN		,	//!<	不明
			eSTATE_PROLOGUE		,	//!<	プロローグ
			eSTATE_PHASE_01		,	//!<	第一形態
			eSTATE_PHASE_02		,	//!<	第二形態
			eSTATE_EPILOGUE		,	//!<	エピローグ
		};


	///////////////////////////////////////////////////////////////////////////
	//	変数Define
	///////////////////////////////////////////////////////////////////////////
	/*** フラグ・状態 ***/
	protected eBossStatePhase		m_eBossStatePhase			= eBossStatePhase.eSTATE_UNKNOWN;	//!<	ボスの動作フェーズ


}
