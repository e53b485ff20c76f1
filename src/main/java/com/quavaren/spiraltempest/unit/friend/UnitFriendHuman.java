/*
 * A friendly unit that a human controls, built on UnitHuman. Each instance gets its own freshly
 * initialised ScoreManager, and control input goes unchanged to the shared UnitHuman handler.
 * Packets are ignored, and on death the unit marks itself destroyable, spawns two one-shot
 * particle effects at its own position, rotation and scale, then plays the death sound.
 */
package com.quavaren.spiraltempest.unit.friend;

import com.quavaren.spiraltempest.common.GameDefine;
import com.quavaren.spiraltempest.common.GameObject;
import com.quavaren.spiraltempest.score.ScoreManager;
import com.quavaren.spiraltempest.unit.common.Unit;
import com.quavaren.spiraltempest.unit.common.UnitHuman;

public class UnitFriendHuman extends UnitHuman
{
	@Override
	protected boolean CreateScoreManager()
	{
		m_kScoreManager = new ScoreManager();
		// If Initialize fails, the new manager stays assigned to m_kScoreManager, but false is
		// returned so that the caller can stop creating the unit.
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
		// ステータスの変更.
		m_eState = Unit.eState.eSTATE_DEAD;
		
		// The unit is flagged dead and destroyable before any particle is added, so a failed
		// AddParticle below only skips the later effect and the death sound.
		m_bEnableDestroy = true;
		
		// 破壊パーティクルの一度出し
		if( !m_kParticleManager.AddParticle(
			GetPosition(),
			GetRotation(),
			GetScale(),
			null,
			null,
			null,
			null,
			14,
			m_kRandom,
			m_kPropsNodeKinematics.GetCamera() ) )
		{
			return;
		}
		
		// 残骸の出し
		if( !m_kParticleManager.AddParticle(
			GetPosition(),
			GetRotation(),
			GetScale(),
			null,
			null,
			null,
			null,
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
		// Packets have no effect on this unit, and the result is always true.
		return true;
	}
};
