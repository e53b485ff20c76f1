/*
 * Base for boss actors. Initialize creates an ActorBossProperty and the unit from the subclass's
 * NewUnit, then runs InitializeActor and disables destroy. Each frame Update goes through
 * controller input, then the dummy target, then the unit's transform, then the unit's own update,
 * and finally reports the unit's destroy state to the boss controller.
 */
package com.quavaren.spiraltempest.actor.common.boss;

import com.quavaren.spiraltempest.actor.common.Actor;
import com.quavaren.spiraltempest.actor.data.ActorData;
import com.quavaren.spiraltempest.controller.ControllerBoss;
import com.quavaren.spiraltempest.unit.common.Unit;

public abstract class ActorBoss extends Actor
{

	@Override
	public boolean Initialize()
	{

		// コンポーネントを生成
		m_kProperty = new ActorBossProperty();
		m_kUnit = NewUnit();

		// 初期化処理
		if( !InitializeActor() ) return false;

		// 各項目を初期化
		SetId( null );
		SetEnableDestroy( false );

		// 終了
		return true;
		
	}

	@Override
	public boolean Terminate()
	{

		// 終了処理
		if( !TerminateActor() ) return false;

		// 終了
		return true;

	}

	/**
	 * The unit comes from Initialize, so Initialize must run before Create.
	 */
	@Override
	public boolean Create( ActorData kActorData )
	{

		// ユニットを生成
		if( !m_kUnit.Create( kActorData.GetUnitData() ) ) return false;

		// 終了
		return true;
	}

	/**
	 * The last step casts m_kController to ControllerBoss, so a boss given any other controller
	 * type throws ClassCastException.
	 */
	@Override
	public boolean Update()
	{

		// コンポーネントが存在しない場合は何もしない
		if( m_kUnit == null ) return true;

		// 操作更新
		if( !UpdateController() ) return false;

		// ダミーターゲット更新
		UpdateDummyTarget();

		// 外見データの更新
		if( !m_kUnit.UpdateTransform() ) return false;

		// ユニットの更新
		if( !m_kUnit.Update() ) return false;

		// リザルトの破壊ボス情報更新
		((ControllerBoss)m_kController).SetMissionResultDestructionBoss( m_kUnit.IsEnableDestroy() );

		// 終了
		return true;

	}

	@Override
	public boolean Draw()
	{

		// コンポーネントが存在しない場合は何もしない
		if( m_kUnit == null ) return true;

		// ユニットの描画
		if( !m_kUnit.Draw() ) return false;

		// 終了
		return true;

	}

	/**
	 * Bosses ignore the damage guide range.
	 */
	@Override
	public void CheckDamageGuideRange( float fTargetDistance )
	{
		// do nothing
	}

	// 新たなユニットの作成(継承先で実装)
	protected abstract Unit NewUnit();

}
