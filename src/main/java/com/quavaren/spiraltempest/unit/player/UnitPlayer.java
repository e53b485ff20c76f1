/*
 * The player's unit, built on UnitHuman. Each instance owns a freshly initialised ScoreManager,
 * control input is passed unchanged to UpdateControlUnitHuman, and packets are ignored. Death sets
 * the dead state, allows destruction, adds two one-shot particle effects at the unit's pose and
 * then plays the death sound.
 */
package com.quavaren.spiraltempest.unit.player;

import com.quavaren.spiraltempest.common.GameDefine;
import com.quavaren.spiraltempest.common.GameObject;
import com.quavaren.spiraltempest.score.ScoreManager;
import com.quavaren.spiraltempest.unit.common.Unit;
import com.quavaren.spiraltempest.unit.common.UnitHuman;

public class UnitPlayer extends UnitHuman
{
	@Override
	protected boolean CreateScoreManager()
	{
		m_kScoreManager = new ScoreManager();
		if( !m_kScoreManager.Initialize())
		{
			return false;
		}

		return true;
	}
	
	@Override
	public boolean UpdateControl(
		GameDefine.eControl eUpError, float fUpErrorX, float fUpErrorY, float fUpErrorZ,
		GameDefine.eControl eDownError, float fDownErrorX, float fDownErrorY, float fDownErrorZ,
		int iMoveKey,
		int iShotKey, int iParam,
		int iReturnCode,
		String strCode,
		GameObject kTagertStageObject )
	{
		// The result mirrors the shared handler: false from it is passed up, and anything else
		// yields true.
		if( !UpdateControlUnitHuman(
			eUpError, fUpErrorX, fUpErrorY, fUpErrorZ,
			eDownError, fDownErrorX, fDownErrorY, fDownErrorZ,
			iMoveKey,
			iShotKey, iParam,
			iReturnCode,
			strCode,
			kTagertStageObject ) )
		{
			return false;
		}

		return true;
	}
	
	@Override
	protected void ApplyStateDead()
	{
		// ステータスの変更
		m_eState = Unit.eState.eSTATE_DEAD;
		
		// 削除可能
		m_bEnableDestroy = true;
		
		// パーティクルの一度出し
		if( !m_kParticleManager.AddParticle(
			GetPosition(), GetRotation(), GetScale(), null, null, null, null,
			15,
			m_kRandom,
			m_kPropsNodeKinematics.GetCamera() ) )
		{
			// If the first effect cannot be added, the second effect and the sound are skipped,
			// but the state and the destroy flag are already set.
			return;
		}
		
		// パーティクルの一度出し
		if( !m_kParticleManager.AddParticle(
			GetPosition(), GetRotation(), GetScale(), null, null, null, null,
			9,
			m_kRandom,
			m_kPropsNodeKinematics.GetCamera() ) )
		{
			return;
		}
		
		// 破壊音
		PlayDeadSound();
	}
	
	@Override
	public boolean UpdatePacket( GameDefine.ePacket eUpPacket )
	{
		// Packets never change the player unit, and the result is always true.
		return true;
	}
};
