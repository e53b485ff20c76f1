/*
 * Holds an array of actors and applies each group operation to the first m_iActorNumbers of them.
 * The collision tests return the index of the first actor that reports a hit, or -1, and
 * CalculateDamage, DecreaseShieldDamage, IncreaseExtraForce and GetActor take that index. The
 * state checks combine the actors' answers: distribute, immortal, destroy, out-of-area and cull
 * need every actor to agree, while shot test, targeted and change target need only one. The camera
 * is stored here and is given to each actor only during UpdateTransform. Subclasses fill the array
 * and provide position, rotation and scale.
 */
package com.quavaren.spiraltempest.actor.common;

import com.quavaren.library.graphic3d.camera.Camera;
import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.library.graphic3d.type.Vec4;
import com.quavaren.library.physics3d.Collision;
import com.quavaren.library.physics3d.Collision.eTest;
import com.quavaren.library.utilities.UtilRandom;
import com.quavaren.spiraltempest.actor.data.ActorGroupData;
import com.quavaren.spiraltempest.common.GameObject;
import com.quavaren.spiraltempest.controller.Controller;
import com.quavaren.spiraltempest.shot.ShotManager;

public abstract class ActorGroup extends GameObject
{

	// オブジェクトパラメータ
	protected String		m_strId 			= null;
	
	// カメラ
	protected Camera		m_kCamera			= null;

	// アクター
	protected int			m_iActorNumbers 	= 0;
	/**
	 * Only slots 0 to m_iActorNumbers-1 are visited. Every loop except Reload uses these slots
	 * without a null check, so they must all be filled before updates, tests or setters run.
	 */
	protected Actor []		m_akActor 			= null;

	// 初期化・終了処理
	protected boolean InitializeActor()
    {
		// Resets to an empty group. With a count of 0 every loop runs zero times, so the all-agree
		// checks return true, the any-checks return false, the tests return -1 and GetHp returns
		// 0.
		SetId( null );
		m_kCamera = null;
		m_iActorNumbers = 0;
		m_akActor = null;

		return true;
	}

	protected boolean TerminateActor()
    {

		if( m_akActor != null )
		{
			// Actors are terminated in index order. The first failure returns false at once, so
			// later actors, the array and the camera reference are left as they were.
			for( int i = 0; i < m_iActorNumbers; i++ )
			{
				if( !m_akActor[i].Terminate() ) return false;
				m_akActor[i] = null;
			}

			m_akActor = null;
		}

		m_kCamera = null;

		return true;
	}

	// リロード
	public boolean Reload()
    {

		// Reload accepts a missing array and skips null slots, so it can run before the group is
		// filled.
		if ( m_akActor == null ) return true;

		for( int i = 0; i < m_iActorNumbers; i++  )
		{
			if( m_akActor[i] == null ) continue;

			if( !m_akActor[i].Reload() ) return false;
		}
		
		return true;
	}
	
	// ワールドトランスフォーム更新
	protected boolean UpdateTransform()
	{

		for( int i = 0; i < m_iActorNumbers; i++ )
		{
			// Each actor gets the current camera just before its transform update, so a SetCamera
			// call takes effect on the next UpdateTransform.
			m_akActor[i].SetCamera( m_kCamera );
			if( !m_akActor[i].UpdateTransform() ) return false;
		}

		return true;
	}

	protected boolean UpdateActor()
    {
		for( int i = 0; i < m_iActorNumbers; i++ )
		{
			if( !m_akActor[i].Update() ) return false;
		}

		return true;
	}

	// テスト判定
	public int TestNodeKinematics( Collision kCollision )
	{
		// Testing stops at the first hit. If actors 1 and 2 both collide, 1 is returned and actor
		// 2 is not tested.
		for( int i = 0; i < m_iActorNumbers; i++ )
		{
			if( eTest.eTEST_NONE != m_akActor[i].TestNodeKinematics( kCollision ) )
			{
				return i;
			}
		}

		return -1;
	}

	public int TestNodeKinematics( Vec3 kPosition )
	{

		for( int i = 0; i < m_iActorNumbers; i++ )
		{
			if( eTest.eTEST_NONE != m_akActor[i].TestNodeKinematics( kPosition ) )
			{
				return i;
			}
		}

		return -1;
	}

	public int TestShield( Collision kCollision )
	{

		for( int i = 0; i < m_iActorNumbers; i++ )
		{
			if( eTest.eTEST_NONE != m_akActor[i].TestShield( kCollision ) )
			{
				return i;
			}
		}

		return -1;
	}

	public int TestShield( Vec3 kPosition )
	{

		for( int i = 0; i < m_iActorNumbers; i++ )
		{
			if( eTest.eTEST_NONE != m_akActor[i].TestShield( kPosition ) )
			{
				return i;
			}
		}

		return -1;
	}

	public eTest TestMove( Vec3 kOldPosition, Vec3 kNewPosition, Vec3 kCollision )
	{

		eTest eRet = eTest.eTEST_NONE;

		// Unlike the index-returning tests, every actor is tested here with the same arguments.
		// Any hit is reduced to eTEST_COLLISION, so the caller cannot tell which actor hit or what
		// kind of hit it was.
		for( int i = 0; i < m_iActorNumbers; i++ )
		{
			if( eTest.eTEST_NONE != m_akActor[i].TestMove( kOldPosition, kNewPosition, kCollision ) )
			{
				eRet = eTest.eTEST_COLLISION;
			}
		}

		return eRet;
	}

	public boolean CalculateDamage( int iNodeId, int iDamage )
	{
		// iNodeId is expected to come from a Test method. Passing the -1 no-hit result throws
		// ArrayIndexOutOfBoundsException.
		return m_akActor[iNodeId].CalculateDamage( iDamage );
	}

	public void DecreaseShieldDamage( int iNodeId, int iDamage )
	{
		m_akActor[iNodeId].DecreaseShieldDamage( iDamage );
	}

	public void IncreaseExtraForce( int iNodeId, int iForce )
	{
		m_akActor[iNodeId].IncreaseExtraForce( iForce );		
	}

	public boolean IsEnableDistribute()
	{
		// All actors must agree. One false actor makes the whole group false, and an empty group
		// is true.
		for( int i = 0; i < m_iActorNumbers; i++ )
		{
			if( !m_akActor[i].IsEnableDistribute() ) return false;
		}

		return true;
	}

	public boolean IsEnableImmortal()
	{
		for( int i = 0; i < m_iActorNumbers; i++ )
		{
			if( !m_akActor[i].IsEnableImmortal() ) return false;
		}

		return true;
	}

	public boolean IsEnableDestroy()
	{
		for( int i = 0; i < m_iActorNumbers; i++ )
		{
			if( !m_akActor[i].IsEnableDestroy() ) return false;
		}

		return true;
	}

	public boolean IsOutOfArea()
	{
		for( int i = 0; i < m_iActorNumbers; i++ )
		{
			if( !m_akActor[i].IsOutOfArea() ) return false;
		}

		return true;
	}

	public boolean IsCull()
	{
		for( int i = 0; i < m_iActorNumbers; i++ )
		{
			if( !m_akActor[i].IsCull() ) return false;
		}

		return true;
	}

	public boolean IsEnableShotTest()
	{
		// Any one actor is enough. An empty group returns false.
		for( int i = 0; i < m_iActorNumbers; i++ )
		{
			if( m_akActor[i].IsEnableShotTest() ) return true;
		}

		return false;
	}

	public boolean IsEnableTargeted()
	{
		for( int i = 0; i < m_iActorNumbers; i++ )
		{
			if( m_akActor[i].IsEnableTargeted() ) return true;
		}

		return false;
	}

	public boolean IsEnableChangeTarget()
	{
		for( int i = 0; i < m_iActorNumbers; i++ )
		{
			if( m_akActor[i].IsEnableChangeTarget() ) return true;
		}

		return false;
	}

	// setter
	public void SetId( String strId )
	{
		m_strId = strId;
	}

	public void SetEnableDistribute( boolean bEnableDistribute )
	{
		// The setters give the same value to each filled actor. They do nothing when the count is
		// 0.
		for( int i = 0; i < m_iActorNumbers; i++ )
		{
			m_akActor[i].SetEnableDistribute( bEnableDistribute );
		}
	}

	public void SetEnableImmortal( boolean bEnableImmortal )
	{
		for( int i = 0; i < m_iActorNumbers; i++ )
		{
			m_akActor[i].SetEnableImmortal( bEnableImmortal );
		}
	}

	public void SetEnableDestroy( boolean bEnableDestroy )
	{
		for( int i = 0; i < m_iActorNumbers; i++ )
		{
			m_akActor[i].SetEnableDestroy( bEnableDestroy );
		}
	}

	public void SetOutOfArea( boolean bOutOfArea )
	{
		for( int i = 0; i < m_iActorNumbers; i++ )
		{
			m_akActor[i].SetOutOfArea( bOutOfArea );
		}
	}

	public void SetCull( boolean bCull )
	{
		for( int i = 0; i < m_iActorNumbers; i++ )
		{
			m_akActor[i].SetCull( bCull );
		}
	}

	public void SetController( Controller kController )
	{
		for( int i = 0; i < m_iActorNumbers; i++ )
		{
			m_akActor[i].SetController( kController );
		}
	}

	public void SetRandom( UtilRandom random )
	{
		for( int i = 0; i < m_iActorNumbers; i++ )
		{
			m_akActor[i].SetRandom( random );
		}
	}

	public void SetShotManagerLocal( ShotManager kShotManagerLocal )
	{
		for( int i = 0; i < m_iActorNumbers; i++ )
		{
			m_akActor[i].SetShotManagerLocal( kShotManagerLocal );
		}
	}

	public void SetShotManagerEnemy( ShotManager kShotManagerEnemy )
	{
		for( int i = 0; i < m_iActorNumbers; i++ )
		{
			m_akActor[i].SetShotManagerEnemy( kShotManagerEnemy );
		}
	}

	public void SetCamera( Camera kCamera )
	{
		// Unlike the other setters, this one only stores the camera; actors receive it in
		// UpdateTransform.
		m_kCamera = kCamera;
	}

	public void SetDiffuseLight( Vec4 kDiffuseLight )
	{
		for( int i = 0; i < m_iActorNumbers; i++ )
		{
			m_akActor[i].SetDiffuseLight( kDiffuseLight );
		}
	}

	public void SetDiffuseLight( float fRed, float fGreen, float fBlue, float fAlpha )
	{
		for( int i = 0; i < m_iActorNumbers; i++ )
		{
			m_akActor[i].SetDiffuseLight( fRed, fGreen, fBlue, fAlpha );
		}
	}

	// getter
	public String GetId()
	{
		return m_strId;
	}

	public int	  GetActorNumbers()
	{
		return m_iActorNumbers;
	}

	public Actor GetActor( int iNodeId )
	{
		return m_akActor[iNodeId];
	}

	public int	  GetHp()
	{
		// Adds up the HP of all actors. For example, actors with 30 and 20 give 50.
		int iHp = 0;

		for( int i = 0; i < m_iActorNumbers; i++ )
		{
			iHp += m_akActor[i].GetHp();
		}

		return iHp;
	}

	/**
	 * Nothing in this class allocates m_akActor or raises m_iActorNumbers, so subclass code must
	 * do both before the loops are used.
	 */
	public abstract boolean Create( ActorGroupData kActorGroupData );
	public abstract Vec3 GetPosition();
	public abstract Vec3 GetRotation();
	public abstract Vec3 GetScale();

}
