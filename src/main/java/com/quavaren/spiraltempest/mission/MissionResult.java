/*
 * MissionResult records the outcome of a boss battle: whether the boss was destroyed, plus a
 * remaining-time value and its maximum, each with a plain setter and getter. Initialize and
 * Terminate reset the three fields to false and 0. Its per-frame methods (Update, UpdateControl,
 * UpdatePacket and Draw) do nothing and return true. Mission.LoadMission passes an instance on to
 * the script, which can fill it in.
 */
package com.quavaren.spiraltempest.mission;

public class MissionResult extends com.quavaren.spiraltempest.common.GameObject
{
	/******************************
		メンバ変数
	******************************/
	protected boolean m_bDestructionBoss;
	
	/**
	 * The upper bound set for the boss-battle time, stored separately from the current value. No
	 * setter clamps one against the other.
	 */
	protected int m_iRestTimeOfBossBattleMaximum;

	/**
	 * The current remaining boss-battle time, stored exactly as given to its setter.
	 */
	protected int m_iRestTimeOfBossBattle;

	/******************************
		初期化
	******************************/
	public boolean Initialize()
	{
		m_bDestructionBoss = false;

		m_iRestTimeOfBossBattle = 0;
		m_iRestTimeOfBossBattleMaximum = 0;

		// Reset always succeeds, so this never returns false.
		return true;
	}

	/******************************
		解放
	******************************/
	public boolean Terminate()
	{
		m_bDestructionBoss = false;

		m_iRestTimeOfBossBattleMaximum = 0;
		m_iRestTimeOfBossBattle = 0;

		return true;
	}

	/******************************
		ボスの破壊
	******************************/
	public boolean IsDestructionBoss()
	{
		return m_bDestructionBoss;
	}

	public void SetDestructionBoss(boolean i_bFlg)
	{
		m_bDestructionBoss = i_bFlg;
	}

	/******************************
		ボスバトル残り時間の最大の設定
	******************************/
	public void SetRestTimeOfBossBattleMaximum(int i_iRestTime)
	{
		m_iRestTimeOfBossBattleMaximum = i_iRestTime;
	}
	/******************************
		ボスバトル残り時間の設定
	******************************/
	public void SetRestTimeOfBossBattle(int i_iRestTime)
	{
		m_iRestTimeOfBossBattle = i_iRestTime;
	}
	
	/******************************
		ボスバトル残り時間の取得
	******************************/
	public int GetRestTimeOfBossBattleMaximum()
	{
		return m_iRestTimeOfBossBattleMaximum;
	}
	
	/******************************
		ボスバトル残り時間の取得
	******************************/
	public int GetRestTimeOfBossBattle()
	{
		return m_iRestTimeOfBossBattle;
	}
	/******************************
		更新
	******************************/
	public boolean Update()
	{
		// Nothing changes per frame; the fields change only through the setters and the resets.
		return true;
	}

	/******************************
		制御更新
	******************************/
	public boolean UpdateControl(
		com.quavaren.spiraltempest.common.GameDefine.eControl	i_eControl1,
		float							i_fAngle1,
		float							i_fPower1,
		float							i_fPower2,
		com.quavaren.spiraltempest.common.GameDefine.eControl	i_eControl2,
		float							i_fAngle2,
		float							i_fPower3,
		float							i_fPower4,
		int								i_iValue1,
		int								i_iValue2,
		int								i_iValue3,
		int								i_iValue4,
		String							i_strText,
		com.quavaren.spiraltempest.common.GameObject					i_object)
	{
		return true;
	}

	/******************************
	パケット更新
	******************************/
	public boolean UpdatePacket(
			com.quavaren.spiraltempest.common.GameDefine.ePacket i_ePacket)
	{
		return true;
	}

	/******************************
		描画
	******************************/
	public boolean Draw()
	{
		return true;
	}
}
