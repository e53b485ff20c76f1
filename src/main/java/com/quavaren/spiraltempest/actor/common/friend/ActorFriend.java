/*
 * Base for friendly actors that drive one unit supplied by the subclass through NewUnit.
 * Initialize builds the property and unit, Create loads unit data, Update runs the controller and
 * then the unit, and Draw draws the unit; each returns false at the first failing call.
 */
package com.quavaren.spiraltempest.actor.common.friend;

import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.spiraltempest.actor.common.Actor;
import com.quavaren.spiraltempest.actor.data.ActorData;
import com.quavaren.spiraltempest.unit.common.Unit;

public abstract class ActorFriend extends Actor
{
	@Override
	public boolean Initialize()
	{			
		// Property and unit are both assigned before InitializeActor runs.
		m_kProperty	= new ActorFriendProperty();
		m_kUnit		= NewUnit();

		// 共通アクターの初期化
		if( !InitializeActor() ){ return false; }

		// Friends get no id and cannot be destroyed.
		SetId( null );
		SetEnableDestroy( false );

		return true;
	}
	
	@Override
	public boolean Terminate()
	{
		// 共通アクターの終了化
		if( !TerminateActor() ){ return false; }

		return true;
	}
	
	@Override
	public boolean Create( ActorData p_kData )
	{
		if( !m_kUnit.Create( p_kData.GetUnitData() ) ){ return false; }

		return true;
	}
	
	@Override
	public boolean Update()
	{
		// リソースがなければ終了
		if( m_kUnit == null ){ return true; }
	
		if( !UpdateController() ){ return false; }

		// 既定の位置にダミーターゲットを配置
		Vec3	kPosition	= GetPosition();
		// Dummy target sits at fixed x 1000 with the actor's own y and z, e.g. position (5, 2, -3)
		// gives (1000, 2, -3), placed before the unit's transform and update run.
		m_kUnit.SetDummyTargetPosition( 1000.f, kPosition.GetY(), kPosition.GetZ() );

		if( !m_kUnit.UpdateTransform() ){ return false; }
		if( !m_kUnit.Update() ){ return false; }
						
		return true;
	}
		
	@Override
	public boolean Draw()
	{
		// リソースがなければ終了
		if( m_kUnit == null ){ return true; }

		if( !m_kUnit.Draw() ){ return false; }
										
		return true;
	}
		
	/**
	 * Friends skip the damage guide range check entirely.
	 */
	@Override
	public void	CheckDamageGuideRange( float p_fRadius )
	{
	}
	
	protected abstract Unit	NewUnit();
}
