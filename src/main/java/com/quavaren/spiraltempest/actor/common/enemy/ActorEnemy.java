/*
 * Base for enemy actors, each owning one unit built by the subclass's NewUnit factory. Initialize
 * installs an enemy property and that unit, runs the shared actor setup, then clears the id and
 * turns destruction off. Create builds the unit from the actor data's unit data. Update runs the
 * controller, the dummy target, the transform and the unit update in that order, and Draw hands
 * off to the unit; each returns false at the first failing step.
 */
package com.quavaren.spiraltempest.actor.common.enemy;

import com.quavaren.spiraltempest.actor.common.Actor;
import com.quavaren.spiraltempest.actor.data.ActorData;
import com.quavaren.spiraltempest.unit.common.UnitMonster;

/**
 * アクター：敵(抽象クラス)
 *
 */
public abstract class ActorEnemy extends Actor
{
	@Override
	public boolean Initialize()
	{
		this.m_kProperty = new ActorEnemyProperty();		//! プロパティ
		this.m_kUnit     = NewUnit();							//! ユニット

		//! アクター系初期化
		if ( !this.InitializeActor() )
		{
			return false;
		}

		this.SetId( null );
		this.SetEnableDestroy( false );
		
		//! 成功
		return true;
	}

	@Override
	public boolean Terminate()
	{
		if ( !this.TerminateActor() )
		{
			return false;
		}

		//! 成功
		return true;
	}

	@Override
	public boolean Create( ActorData a_kActorData )
	{
		//! ユニットの生成
		if ( !this.m_kUnit.Create( a_kActorData.GetUnitData() ) )
		{
			return false;
		}

		//! 成功
		return true;
	}

	@Override
	public boolean Update()
	{
		//! ユニットの生成前は処理をスルー
		if ( this.m_kUnit == null )
		{
			// With no unit, Update reports success without touching the controller or the dummy
			// target.
			return true;
		}

		if ( !this.UpdateController() )
		{
			return false;
		}		
		this.UpdateDummyTarget();

		//! トランスフォームの更新
		if ( !this.m_kUnit.UpdateTransform() )
		{
			return false;
		}

		//! 更新
		if ( !this.m_kUnit.Update() )
		{
			return false;
		}

		//! 成功
		return true;
	}

	@Override
	public boolean Draw()
	{
		//! ユニットの生成前は処理をスルー
		if ( this.m_kUnit == null )
		{
			return true;
		}

		//! 描画
		if ( !this.m_kUnit.Draw() )
		{
			return false;
		}

		//! 成功
		return true;
	}

	/**
	 * The cast holds for the unit Initialize took from NewUnit, which returns a UnitMonster.
	 */
	public void SetRotationAngle( int a_nAngle )
	{
		((UnitMonster)this.m_kUnit).SetRotationAngle(a_nAngle);
	}

	@Override
	public void CheckDamageGuideRange( float a_fDistance )
	{
	}

	/**
	 * Initialize calls this once, before the shared actor setup runs.
	 */
	protected abstract UnitMonster NewUnit();
}
