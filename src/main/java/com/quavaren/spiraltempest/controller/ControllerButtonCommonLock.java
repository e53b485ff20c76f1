/*
 * Turns lock-button input into enemy targeting for the controlled unit. UpdateControl stores the
 * chosen actor index and search type, and the per-frame Update acts on the move and release flags
 * it finds. A move with a stored index locks that actor directly, while a release runs SearchActor
 * to step to the next or previous enemy. Each lock is pushed in the same order to the unit, the
 * game camera and the UI, then recorded for replay. Update also compares the unit's melee and
 * force-extra flags with cached copies and tells the UI when either changes.
 */
package com.quavaren.spiraltempest.controller;

import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.spiraltempest.actor.common.Actor;
import com.quavaren.spiraltempest.actor.manager.ActorManager;
import com.quavaren.spiraltempest.common.GameDefine.eControl;
import com.quavaren.spiraltempest.unit.common.Unit;
import com.quavaren.spiraltempest.unit.common.UnitHuman;
import com.quavaren.spiraltempest.widget.WidgetButtonActionMove.eState;

// 共通ロックボタンコントローラークラス.
public class ControllerButtonCommonLock extends ControllerButtonCommon
{
	/**
	 * Search types saved from UpdateControl's last argument and read by SearchActor; with more
	 * than one enemy, eSEARCH_NEAREST and unknown values make SearchActor return null.
	 */
	public static final int	eSEARCH_NONE	= 0 ;											// 検索なし.
	public static final int	eSEARCH_NEXT 	= 1 ;	// 次のユニットタイプ.
	public static final int	eSEARCH_PREVIOUS=2;	// 前のユニットタイプ.
	public static final int	eSEARCH_NEAREST	= 3 ;	// 最寄りのユニットタイプ.

	/**
	 * Update stops raising the counter at this value, and UpdateLock only acts while the counter
	 * is below it.
	 */
	protected static final int	eCOUNT_MAXIMUM	= 60;	// カウントの最大値.
	protected static final int	eTABLE_MAXIMUM	= 48;	// テーブルの最大値.

	protected Unit	m_kUnit;		// ユニット.

	/**
	 * Rises by one per Update up to eCOUNT_MAXIMUM, is set to 0 before each lock attempt and to -1
	 * after one; -1 stops the rise until ResetExtend sets it back to 0.
	 */
	protected int	m_iCount;		// カウンタ.

	protected Vec3 m_vPoint;
	protected Vec3 m_vPointNear;
	protected Vec3 m_vPointFar;
	protected Vec3 m_vFullLength;

	protected boolean m_bIsDragMove;

	protected boolean m_bIsMeleeMode;

	protected boolean m_bIsForceExtraMode;




	protected int				m_iActorTarget = -1;	// ロック対象アクターのインデックス(-1で指定なし).
	protected int				m_eSearchType;		// サーチタイプ.

	/** 初期化.
	 * @return 初期化が成功したらtrue.			*/
	@Override protected boolean InitializeExtend()
	{
		m_kUnit				= null;
		m_vPoint			= new Vec3();
		m_vPointNear		= new Vec3();
		m_vPointFar			= new Vec3();
		m_vFullLength		= new Vec3();

		m_bIsDragMove		= false;
		m_bIsMeleeMode		= false;
		m_bIsForceExtraMode	= false;
		m_iActorTarget		= -1;
		m_eSearchType		= eSEARCH_NONE;

		return(true);
	}

	/** 終了.
	 * @return 終了が成功したらtrue.			*/
	@Override protected boolean TerminateExtend()
	{
		m_kUnit				= null;
		m_vPoint			= null;
		m_vPointNear		= null;
		m_vPointFar			= null;
		m_vFullLength		= null;

		m_bIsMeleeMode		= false;
		m_bIsForceExtraMode	= false;

		m_iActorTarget		= -1;
		m_eSearchType		= eSEARCH_NONE;

		return(true);
	}

	/** 作成.
	 * @return 作成が成功したらtrue.				*/
	@Override protected boolean CreateExtend()
	{
		// m_kObject must be a Unit here; the cached mode flags start equal to the unit's, so the
		// first Update reports no change.
		m_kUnit				= (Unit)m_kObject;

		m_bIsMeleeMode		= m_kUnit.IsEnableMeleeAttack();
		m_bIsForceExtraMode	= m_kUnit.IsForceExtraMode();

		m_iActorTarget		= -1;
		m_eSearchType		= eSEARCH_NONE;

		return(true);
	}

	/** リセット.
	 * @return リセットが成功したらtrue.			*/
	@Override protected boolean ResetExtend()
	{
		m_iCount			= 0;
		m_vPoint			.Set(0.0f, 0.0f, 0.0f);
		m_vPointNear		.Set(0.0f, 0.0f, 0.0f);
		m_vPointFar			.Set(0.0f, 0.0f, 0.0f);
		m_vFullLength		.Set(0.0f, 0.0f, 0.0f);

		m_bIsDragMove		= false;

		// Clearing the cached flags means the next Update sends the UI a change notice if the unit
		// has either mode on; for example, melee enabled leads to UpdateControl with flag 1.
		m_bIsMeleeMode		= false;
		m_bIsForceExtraMode	= false;

		return(true);
	}

	/** 更新.
	 * @return 更新が成功したらtrue.			 */
	public boolean Update()
	{
		// A count of -1 marks a finished lock and is left alone; otherwise the counter climbs, so
		// 59 becomes 60 and then stays at 60.
		if(m_iCount >= 0)
		{
			m_iCount++;
			m_iCount = Math.min(eCOUNT_MAXIMUM, m_iCount);
		}

		// A move event with a stored actor index locks that actor at once; the drag flag stays set
		// until the release is handled below.
		if(m_bIsEnableMove == true)
		{
			if(-1 != m_iActorTarget)
			{
				m_iCount = 0;
				UpdateLock(m_iActorTarget);
			}

			m_bIsEnableMove	= false;
			m_bIsDragMove	= true;
		}

		// On release the target comes from SearchActor, using the search type saved by
		// UpdateControl rather than the stored index.
		if(m_bIsEnableUp == true)
		{
			m_iCount = 0;
			UpdateLock();

			m_bIsEnableUp	= false;
			m_bIsDragMove	= false;
		}

		//変更検出.
		if(m_bIsMeleeMode != m_kUnit.IsEnableMeleeAttack())
		{
			eControl	eControlLeft	= eControl.eCONTROL_LOCK;
			eControl	eControlRight	= eControl.eCONTROL_NONE;

			if(!m_kUI.UpdateControl
			(
				eControlLeft,
				0.0f, 0.0f, 0.0f,
				eControlRight,
				0.0f, 0.0f, 0.0f,
				m_kUnit.IsEnableMeleeAttack()? 1 : 0, 0, 0, 0,
				null, null
			))
			{
				return(false);
			}
		}

		if(m_bIsForceExtraMode != m_kUnit.IsForceExtraMode())
		{
			eControl	eControlLeft	= eControl.eCONTROL_FORCE_EXTRA_MODE_READY;
			eControl	eControlRight	= eControl.eCONTROL_NONE;

			if(!m_kUI.UpdateControl
			(
				eControlLeft,
				0.0f, 0.0f, 0.0f,
				eControlRight,
				0.0f, 0.0f, 0.0f,
				m_kUnit.IsForceExtraMode()? 1 : 0, 0, 0, 0,
				null, null
			))
			{
				return(false);
			}
		}

		// Refreshing the caches after reporting means each change is sent once.
		m_bIsMeleeMode			= m_kUnit.IsEnableMeleeAttack();
		m_bIsForceExtraMode		= m_kUnit.IsForceExtraMode();

		return(true);
	}

	//指定ロック.
	private void UpdateLock(int iActorIndex)
	{
		// Both callers set the count to 0 first, so this holds on those calls; afterwards the
		// count is -1 whether or not an actor was found.
		if(m_iCount < eCOUNT_MAXIMUM)
		{
			Actor	pkActor=null;
			// The index comes from UpdateControl; a null actor skips targeting but still ends the
			// lock attempt.
			pkActor		= m_kActorEnemyManager.GetDataActor(iActorIndex);

			//ターゲッティングの更新.
			if(pkActor != null)
			{
				eControl	eLeft	= eControl.eCONTROL_TARGET;
				eControl	eRight	= eControl.eCONTROL_NONE;

				// The same target unit goes to the controlled object, to the camera as a
				// sub-target and to the UI, and is then recorded for replay.
				m_kObject.UpdateControl(eLeft, 0.0f, 0.0f, 0.0f, eRight, 0.0f, 0.0f, 0.0f, 0, 0, 0, 0, null, pkActor.GetUnit());

				m_kGameCamera.UpdateControl(eControl.eCONTROL_TARGET_SUB, 0.0f, 0.0f, 0.0f, eControl.eCONTROL_NONE, 0.0f, 0.0f, 0.0f, 0, 0, 0, 0, null, pkActor.GetUnit());

				m_kUI.UpdateControl(eControl.eCONTROL_TARGET, 0.0f, 0.0f, 0.0f, eControl.eCONTROL_NONE, 0.0f, 0.0f, 0.0f, 0, 0, 0, 0, null, pkActor.GetUnit());

				RecordReplay(pkActor);
			}

			m_iCount = -1;
		}
	}

	//自動ロック.
	private void UpdateLock()
	{
		if(m_iCount < eCOUNT_MAXIMUM)
		{
			Actor	pkActor=null;
			// The enemy is picked relative to the unit's current target; a null result leaves the
			// current targeting unchanged.
			pkActor		= SearchActor(m_kActorEnemyManager, m_eSearchType);

			//ターゲッティングの更新.
			if(pkActor != null)
			{
				eControl	eLeft	= eControl.eCONTROL_TARGET;
				eControl	eRight	= eControl.eCONTROL_NONE;

				m_kObject.UpdateControl(eLeft, 0.0f, 0.0f, 0.0f, eRight, 0.0f, 0.0f, 0.0f, 0, 0, 0, 0, null, pkActor.GetUnit());

				m_kGameCamera.UpdateControl(eControl.eCONTROL_TARGET_SUB, 0.0f, 0.0f, 0.0f, eControl.eCONTROL_NONE, 0.0f, 0.0f, 0.0f, 0, 0, 0, 0, null, pkActor.GetUnit());

				m_kUI.UpdateControl(eControl.eCONTROL_TARGET, 0.0f, 0.0f, 0.0f, eControl.eCONTROL_NONE, 0.0f, 0.0f, 0.0f, 0, 0, 0, 0, null, pkActor.GetUnit());

				RecordReplay(pkActor);
			}

			m_iCount = -1;
		}
	}

	//操作ボタンの更新.
	public boolean UpdateControl(eControl eType, boolean bIsPush, int iActorIndex, int iSearchType)
	{
		// If the operation is refused, the call still succeeds and the stored target and search
		// type keep their old values; a failed button update returns false and also leaves them
		// unchanged.
		if(UpdateControlOperation(eType, iActorIndex) == false)
		{
			//動作操作できない.
			return(true);
		}
		else
		{
			//ボタン更新.
			if(UpdateControlButton(eType, bIsPush) == false)
			{
				return(false);
			}
		}

		//ターゲットとサーチタイプの保存.
		m_iActorTarget	= iActorIndex;


		m_eSearchType	= iSearchType;

		return(true);
	}

	//敵ユニットのサーチ処理.
	private Actor SearchActor(ActorManager kActorManager, int eSearchType)
	{
		if(kActorManager.GetDataActorNumbers() == 0)
		{
			//敵ユニットがいない場合の処理.
			return(null);
		}

		// A single enemy is locked whatever the search type or current target.
		if(1 == kActorManager.GetDataActorNumbers())
		{
			//ユニットが一体だけならそれをロック.
			return(kActorManager.GetDataActor(0));
		}
		else
		{
			int		i;

			Unit	pkUnitTarget;

			// m_kObject must be a UnitHuman here; without a current target there is no slot to
			// step from.
			pkUnitTarget	= ((UnitHuman)m_kObject).GetTargetUnit();

			if(null == pkUnitTarget)
			{
				return null;
			}

			switch(eSearchType)
			{
			case eSEARCH_NEXT:
				// Linear search for the current target's slot; i ends equal to the count when the
				// target is not among the enemies, and null is then returned.
				for(i = 0; i < kActorManager.GetDataActorNumbers(); i++)
				{
					if(pkUnitTarget == kActorManager.GetDataActor(i).GetUnit())
					{
						break;
					}
				}

				if(i != kActorManager.GetDataActorNumbers())
				{
					// Wraps forward: with 3 enemies and the target at index 2, index 0 is
					// returned.
					return(kActorManager.GetDataActor((i + 1 == kActorManager.GetDataActorNumbers())? 0 : i + 1));
				}

				break;

			case eSEARCH_PREVIOUS:
				for(i = 0; i < kActorManager.GetDataActorNumbers(); i++)
				{
					if(pkUnitTarget == kActorManager.GetDataActor(i).GetUnit())
					{
						break;
					}
				}

				if(i != kActorManager.GetDataActorNumbers())
				{
					// Wraps backward: with 3 enemies and the target at index 0, index 2 is
					// returned.
					return(kActorManager.GetDataActor((i - 1 < 0)? kActorManager.GetDataActorNumbers() - 1 : i - 1));
				}

				break;
			case eSEARCH_NEAREST	:
			default			:
				break;
			}
		}

		return null;
	}

	/** テスト用関数.
	 * @return 引数をそのまま返す. */
	@Override public boolean Test(boolean bEnable)
	{
		return(bEnable);
	}

	/**
	 * The lock button ignores this state-based overload and always reports success.
	 */
	public boolean UpdateControl(eControl eType, eState eStateType, boolean bIsPush, int iCameraNo)
	{
		return(true);
	}
}
