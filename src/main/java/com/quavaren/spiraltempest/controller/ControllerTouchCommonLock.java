/*
 * Turns a tap on the lock zone into a target lock on an enemy actor, and keeps the UI in step with
 * the unit's melee and forced extra modes. A press casts the touch into the scene through TestLock
 * and remembers the id of the actor it hits. A release within the count limit that hits the same
 * actor sets that actor as target on the unit, the game camera and the UI, and records it for
 * replay. Each Update also compares the cached mode flags with the unit and sends a UI event only
 * when one changes.
 */
package com.quavaren.spiraltempest.controller;

import com.quavaren.library.graphic3d.camera.Camera;
import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.library.physics3d.Collision;
import com.quavaren.spiraltempest.actor.common.Actor;
import com.quavaren.spiraltempest.actor.manager.ActorManager;
import com.quavaren.spiraltempest.common.GameDefine;
import com.quavaren.spiraltempest.unit.common.Unit;

//ロックオンコントローラークラス
public class ControllerTouchCommonLock extends ControllerTouchCommon
{
	//******************************
	//プロテクト変数
	//******************************
	protected Unit				m_kUnit;
	/**
	 * Counts Updates since the last press, capped at eCOUNT_MAXIMUM. After a qualifying release it
	 * is set to -1, which stops counting until the next press sets it back to 0.
	 */
	protected int				m_iCount;
	protected Vec3				m_vPoint;			//!< 座標
	protected Vec3				m_vPointNear;		//!< 座標
	protected Vec3				m_vPointFar;		//!< 座標
	protected Vec3				m_vFullLength;		//!< 座標
	protected boolean			m_bIsDragMove;
	protected boolean			m_bIsMeleeMode;
	protected boolean			m_bIsForceExtraMode;
	/**
	 * Holds the id of the actor hit at press time, or null when the press hit nothing. A release
	 * locks only if it hits the actor with this id.
	 */
	protected String			m_strLockActorId;
	
	//******************************
	//プロテクト定数
	//******************************
	protected static final int	eCOUNT_MAXIMUM		= 60;

	@Override protected boolean InitializeExtend()
	{
		m_kUnit						= null;
		m_vPoint					= new Vec3();
		m_vPointNear				= new Vec3();
		m_vPointFar					= new Vec3();
		m_vFullLength				= new Vec3();
		m_bIsDragMove				= false;
		m_bIsMeleeMode				= false;
		m_bIsForceExtraMode			= false;
		m_strLockActorId			= null;

		return true;
	}
	
	@Override protected boolean TerminateExtend()
	{
		m_kUnit						= null;
		m_vPoint					= null;
		m_vPointNear				= null;
		m_vPointFar					= null;
		m_vFullLength				= null;
		m_bIsMeleeMode				= false;
		m_bIsForceExtraMode			= false;
		m_strLockActorId			= null;

		return true;
	}
	
	/**
	 * The mode flags are cached from the unit so that Update can detect changes; the cast requires
	 * m_kObject to be a Unit.
	 */
	@Override protected boolean CreateExtend()
	{
		m_kUnit					= (Unit)m_kObject;
		m_bIsMeleeMode			= m_kUnit.IsEnableMeleeAttack();
		m_bIsForceExtraMode		= m_kUnit.IsForceExtraMode();

		return true;
	}	
	
	@Override protected boolean ResetExtend()
	{
		m_iCount					= 0;
		m_vPoint.Set( 0.0f, 0.0f, 0.0f );			//!< 座標
		m_vPointNear.Set( 0.0f, 0.0f, 0.0f );		//!< 座標
		m_vPointFar.Set( 0.0f, 0.0f, 0.0f );		//!< 座標
		m_vFullLength.Set( 0.0f, 0.0f, 0.0f );		//!< 座標
		m_bIsDragMove				= false;
		// Reset sets both mode flags to false, so after a reset the first Update sends a UI event
		// for any mode the unit has on.
		m_bIsMeleeMode				= false;
		m_bIsForceExtraMode			= false;
		m_strLockActorId			= null;

		return true;
	}
	

	@Override
	public boolean Update()
	{
	
		//カウント進行
		if( m_iCount >= 0 )
		{	
			// The count advances before the press check, so a press in this Update restarts it at
			// 0 and a release k Updates later sees k. For example, a release 30 Updates later sees
			// 30 and may lock, but at 60 the cap holds the count and the lock is refused.
			++m_iCount;
			
			//タイマー制限
			m_iCount = Math.min( eCOUNT_MAXIMUM, m_iCount );
		}

		//押されたフラグ
		if( m_bIsEnableDown )
		{	//状態更新	
			UpdateStateEnableDown();
			
			//フラグをオフ
			m_bIsEnableDown = false;
			m_bIsDragMove	= false;
		}
		//移動処理
		if( m_bIsEnableMove )
		{	
			//フラグをオフ
			m_bIsEnableMove = false;
			m_bIsDragMove	= true;
		}
		//離されたフラグ
		if( m_bIsEnableUp )
		{	//状態更新
			UpdateStateEnableUp();
			
			//フラグをオフ
			m_bIsEnableUp	= false;
			m_bIsDragMove	= false;
		}

		//格闘モードフラグ変更イベントに対応
		if( m_bIsMeleeMode != m_kUnit.IsEnableMeleeAttack() )
		{	
			// A failed UI update returns false before the cached flags are refreshed, so the same
			// change is sent again on the next Update.
			if( false == m_kUI.UpdateControl(	GameDefine.eControl.eCONTROL_LOCK,
												0.0f, 0.0f, 0.0f,
												GameDefine.eControl.eCONTROL_NONE,
												0.0f, 0.0f, 0.0f,
												m_kUnit.IsEnableMeleeAttack() ? 1 : 0, 0, 0, 0,
												null, null ) )
			{	return false;
			}
		}
		//強制格闘戦発動フラグ変更イベントに対応
		if( m_bIsForceExtraMode != m_kUnit.IsForceExtraMode() )
		{	
			if( false == m_kUI.UpdateControl(	GameDefine.eControl.eCONTROL_FORCE_EXTRA_MODE_READY,
												0.0f, 0.0f, 0.0f,
												GameDefine.eControl.eCONTROL_NONE,
												0.0f, 0.0f, 0.0f,
												m_kUnit.IsForceExtraMode() ? 1 : 0, 0, 0, 0,
												null, null ) )
			{	return false;
			}
		}

		//各値リセット
		m_vMoveVector.Set( 0.0f, 0.0f, 0.0f );

		//フラグ更新
		m_bIsMeleeMode			= m_kUnit.IsEnableMeleeAttack();
		m_bIsForceExtraMode		= m_kUnit.IsForceExtraMode();

		//処理成功
		return true;
	}

	//ボタンオン
	private void UpdateStateEnableDown()
	{	//ロックフラグを落とす
		m_strLockActorId = null;
		
		//ロックしているかどうか判定
		Actor pkActor = TestLock( m_kActorEnemyManager );
		if( pkActor != null )
		{	//ロック
			m_strLockActorId = pkActor.GetId();
		}
		
		//カウントリセット
		m_iCount = 0;
	}
	
	//ボタンオフ　
	private void UpdateStateEnableUp()
	{
		//カウントチェック
		if( m_iCount < eCOUNT_MAXIMUM )
		{	//ロックしているかどうか判定
			// The lock test runs again at release. If the press hit actor A and the release also
			// hits A, the lock is applied. If the release hits another actor or nothing, there is
			// no lock, but the count still goes to -1.
			Actor pkActor = TestLock( m_kActorEnemyManager );
			if( pkActor != null )
			{	//ターゲットが設定されているかどうか
				if( m_strLockActorId != null )
				{	//同じアクターかどうか確認
					if( m_strLockActorId.compareTo( pkActor.GetId() ) == 0 )
					{	//ターゲット設定
						m_kObject.UpdateControl(	GameDefine.eControl.eCONTROL_TARGET,
													0.0f, 0.0f, 0.0f,
													GameDefine.eControl.eCONTROL_NONE,
													0.0f, 0.0f, 0.0f,
													0, 0, 0, 0,
													null, pkActor.GetUnit() );
						
						//カメラ設定
						m_kGameCamera.UpdateControl(	GameDefine.eControl.eCONTROL_TARGET_SUB,	//!< コントロールタイプ0
														0.0f, 0.0f, 0.0f,							//!< ベクターポジション0(XYZ)
														GameDefine.eControl.eCONTROL_NONE,			//!< コントロールタイプ1
														0.0f, 0.0f, 0.0f,							//!< ベクターポジション1(XYZ)
														0, 0, 0, 0,									//!< ID
														null, pkActor.GetUnit() );					//!< アクタ
						//UI設定.
						m_kUI.UpdateControl(	GameDefine.eControl.eCONTROL_TARGET,
												0.0f, 0.0f, 0.0f,
												GameDefine.eControl.eCONTROL_NONE,
												0.0f, 0.0f, 0.0f,
												0, 0, 0, 0,
												null, pkActor.GetUnit() );	
						//リプレイ情報登録.
						RecordReplay( pkActor );
					}
				}
			}

			//カウントオフ
			m_iCount = -1;
		}
	}

	/**
	 * Checks the touch against the zone corners as a rectangle with inclusive edges and ignores Z.
	 */
	@Override public boolean Test( float fX, float fY )
	{
		//あたり判定
		if( fX < m_vZoneMinimum.GetX() ) { return false; }		
		if( fX > m_vZoneMaximum.GetX() ) { return false; }		
		if( fY < m_vZoneMinimum.GetY() ) { return false; }		
		if( fY > m_vZoneMaximum.GetY() ) { return false; }		

		//当たっている.
		return true;
	}

	/**
	 * Builds the ray under the touch by unprojecting it at depth -1 and 1, picks one point on that
	 * ray, and returns the first actor in manager order whose kinematic nodes contain the point,
	 * or null if none does.
	 */
	private Actor TestLock( ActorManager pkActorManager )
	{
		Actor							pkActor				= null;
		Collision.eTest					eTest				= Collision.eTest.eTEST_NONE;
		Camera							pkCamera			= m_kGameCamera.GetCamera();
		float							fRatio				= 0.0f;
		float							fLength0			= 0.0f;
		float							fLength1			= 0.0f;

		//Nearへ投影.
		pkCamera.Unprojection( m_vPointNear, m_fPx, m_fPy, -1.0f );
		
		//Farへ投影.
		pkCamera.Unprojection( m_vPointFar, m_fPx, m_fPy, 1.0f );
		
		//距離を算出.
		m_vFullLength.Subtract( m_vPointFar, m_vPointNear );
		fLength0 = m_vFullLength.Length( m_vFullLength );
		
		//Nearからゼロ距離の補正.
		m_vPoint.Normalize( m_vFullLength );
		// The chosen point lies on the ray at a distance from the near point equal to the near
		// point's absolute Z, and fRatio is that distance as a share of the ray length. For
		// example, with near (0,0,-1) and far (0,0,-101) the length is 100 and fLength1 is 1, so
		// the ratio is 0.01 and the point is (0,0,-2).
		m_vPoint.Scale( m_vPoint, 0 - m_vPointNear.GetZ() );
		fLength1 = m_vPoint.Length( m_vPoint );
		
		//割合算出.
		fRatio = ( fLength1 / fLength0 );
		m_vPoint.Scale( m_vFullLength, fRatio );
		m_vPoint.Add( m_vPoint, m_vPointNear );
		
		//アクターごとに当たり判定.
		for( int i = 0; i < pkActorManager.GetDataActorNumbers(); i++ )
		{	//アクター取得.
			pkActor = pkActorManager.GetDataActor( i );
			
			//当たり判定.
			eTest = pkActor.TestNodeKinematics( m_vPoint );
			// Any result other than eTEST_NONE counts as a hit, so when several actors contain the
			// point the one earliest in the manager wins.
			switch( eTest )
			{
				//あたっていない条件は飛ばす.
				case eTEST_NONE: continue;
				
				//あたっている条件
				default:	//以下の句へ.
					//アクター設定してリターン.
					return pkActor;
			}
		}

		//アクターは取得できなかった.
		return null;
	}
	
}
