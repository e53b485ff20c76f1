/*
 * Drives a boss unit built from one body props group and a set of weapon dummy groups read from
 * unit data. OnCreate walks the unit data's props group list: CreatePropsGroup builds the body for
 * tag 0 and registers each tag 11 weapon after it, so the body sits in slot 0 and the weapons in
 * the slots after it. Each update runs move, weapon and dead handling in that order. Weapon fire
 * starts from a per-dummy button and steps through a begin, fire, end state sequence, while
 * scripted theater control picks body motions by target number.
 */
package com.quavaren.spiraltempest.unit.boss;

import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.spiraltempest.common.GameDefine;
import com.quavaren.spiraltempest.common.GameObject;
import com.quavaren.spiraltempest.props.Props;
import com.quavaren.spiraltempest.props.group.PropsGroup;
import com.quavaren.spiraltempest.props.group.PropsGroupMonsterGeneric;
import com.quavaren.spiraltempest.props.group.PropsGroupWeapon;
import com.quavaren.spiraltempest.props.group.PropsGroupWeaponDummy;
import com.quavaren.spiraltempest.props.group.data.PropsGroupData;
import com.quavaren.spiraltempest.unit.common.data.UnitData;
import com.quavaren.spiraltempest.unit.common.data.UnitPropsGroupData;

public class UnitBossClassDemonicCore extends UnitBossClassDemonic {

	//======//
	// 定数 //
	//======//

	public static final int eGROUP_WEAPON_DUMMY_HEAD = 0;
	public static final int eGROUP_WEAPON_DUMMY_BODY_FRONT = 1;
	public static final int eGROUP_WEAPON_DUMMY_BODY_BACK = 2;
	public static final int eGROUP_WEAPON_DUMMY_BODY_TAIL_01 = 3;
	public static final int eGROUP_WEAPON_DUMMY_BODY_TAIL_02 = 4;
	public static final int eGROUP_WEAPON_DUMMY_BODY_TAIL_03 = 5;
	public static final int eGROUP_WEAPON_DUMMY_ARM_CANNON = 6;
	/**
	 * Count of weapon dummy indices, one past the last index above (0 to 6). It is passed to the
	 * count overload of CreatePropsGroupWeaponDummy in OnCreate.
	 */
	public static final int eGROUP_WEAPON_DUMMY_NUMBERS = 7;


	// ボディグループの添え字定数.
	protected static final int eGROUP_BODY = 0;
	/**
	 * Slot layout of m_akPropsGroup: the body goes in slot 0 and weapon dummy n goes in slot n +
	 * 1, so the first weapon lands in slot 1.
	 */
	protected static final int eGROUP_WEAPON_OFFSET = 1;

	//==============//
	// System Event //
	//==============//

	@Override
	protected boolean OnInitialize() {

		// Same reset as OnTerminate. The phase only moves to prologue once OnCreate gets through
		// every group.
		m_eBossStatePhase = eBossStatePhase.eSTATE_UNKNOWN;

		m_iWeaponDummyIndex = 0;

		return true;
	}

	@Override
	protected boolean OnTerminate() {

		m_eBossStatePhase = eBossStatePhase.eSTATE_UNKNOWN;

		m_iWeaponDummyIndex = 0;

		return true;
	}
	/**
	 * Number of weapon dummy groups registered so far. It is also the index the next one takes in
	 * m_akPropsGroupWeaponDummy, and, plus one, its slot in m_akPropsGroup.
	 */
	protected int  m_iWeaponDummyIndex = 0;

	@Override
	protected boolean OnCreate(UnitData kData) {

		// 武器管理を初期化
		m_iWeaponDummyIndex = 0;
		// Runs with the dummy count of 7 before any props group is built; a false result aborts
		// creation before the group list is read.
		if (CreatePropsGroupWeaponDummy(eGROUP_WEAPON_DUMMY_NUMBERS) == false) { return false; }

		// プロップスグループの作成
		m_iPropsGroupNumbers = kData.GetPropsGroupNumbers();
		m_akPropsGroup = new PropsGroup[m_iPropsGroupNumbers];
		for (int i = 0; i < m_iPropsGroupNumbers; i++) {
			m_akPropsGroup[i] = null;
		}
		// Data order matters: the tag 0 body entry must come before any tag 11 weapon, because
		// each weapon is attached to m_kPropsNodeKinematics, which only the body case sets. The
		// first failing group stops the loop, and OnCreate returns false with the groups built so
		// far left in place.
		for (int i = 0; i < m_iPropsGroupNumbers; i++) {
			UnitPropsGroupData kPropsGroupData = kData.GetPropsGroup(i);
			if (CreatePropsGroup(kPropsGroupData.GetPropsGroupData(),
								 kPropsGroupData.GetPropsGroupTagId(),
								 kPropsGroupData.GetFileName()) == false) { return false; }
		}

		// 向きを変更させない
		SetEnableTargetRotation(false);
		// Both the unit and its body node stop turning toward a target; ApplyStateWeaponFire and
		// ApplyStateDead repeat the node call.
		m_kPropsNodeKinematics.SetEnableTargetRotation(false);

		// 行動パターンを初期化
		m_eBossStatePhase = eBossStatePhase.eSTATE_PROLOGUE;

		// Reached only after every group was built, so the prologue phase set just above marks a
		// complete creation.
		return true;
	}

	@Override
	protected boolean OnCreateExtend() {
		// Slot 0 must already hold the body from the tag 0 case; the cast fails if anything else
		// was stored there.
		PropsGroupMonsterGeneric pkGroupBody = (PropsGroupMonsterGeneric)m_akPropsGroup[eGROUP_BODY];

		// 左右反転できるようにする
		pkGroupBody.SetLockReversal(true);
		pkGroupBody.SetEnableReversal(true);

		return true;
	}

	@Override
	protected boolean OnUpdate() {

		if (!UpdateState()) { return false; }

		return true;
	}

	@Override
	protected boolean OnDraw() {

		if (!DrawCharacter()) { return false; }

		return true;
	}

	@Override
	public boolean UpdateControl(GameDefine.eControl eControlHead, float fDirectionX, float fDirectionY, float fPosX, GameDefine.eControl eControlBack, float fDirectionX_Slave, float fDirectionY_Slave, float fPosX_Slave, int iControlHeadTarget, int iControlHeadCapter, int iControlBackTarget, int iControlBackCapter, String kControl, GameObject pkObject) {
		// Returns false only when the shared monster control handler does; otherwise the control
		// counts as handled.
		if (UpdateControlUnitMonster(eControlHead, fDirectionX, fDirectionY, fPosX, eControlBack, fDirectionX_Slave, fDirectionY_Slave, fPosX_Slave, iControlHeadTarget, iControlHeadCapter, iControlBackTarget, iControlBackCapter, kControl, pkObject) == false) {	return false; }
		return true;
	}

	@Override
	public boolean UpdatePacket(GameDefine.ePacket ePacket) {
		// Packets are ignored and always reported as handled.
		return true;
	}



	//========//
	// Script //
	//========//

	@Override
	protected boolean OnUpdateControl(GameDefine.eControl eControlHead, float fDirectionX, float fDirectionY, float fPosX, GameDefine.eControl eControlBack, float fDirectionX_Slave, float fDirectionY_Slave, float fPosX_Slave, int iControlHeadTarget, int iControlHeadCapter, int iControlBackTarget, int iControlBackCapter, GameObject pkObject) {
		// Only theater motion commands act. The target number picks the body motion: 0 stand, 1
		// forward, 2 backward, 4 primary fire, 5 secondary fire and 6 force cannon. A target of 3
		// or any other number, and every other control, changes nothing, and the method still
		// returns true.
		switch (eControlHead) {
		case eCONTROL_THEATER_MOTION:
			switch (iControlHeadTarget) {
			case 0: {
				m_kPropsNodeKinematics.ApplyMotion(Props.eMotion.eMOTION_STAND, false);
			} break;
			case 1: {
				m_kPropsNodeKinematics.ApplyMotion(Props.eMotion.eMOTION_MOVE_FORWARD, false);
			} break;
			case 2: {
				m_kPropsNodeKinematics.ApplyMotion(Props.eMotion.eMOTION_MOVE_BACKWARD, false);
			} break;
			case 4: {
				m_kPropsNodeKinematics.ApplyMotion(Props.eMotion.eMOTION_FIRE_PRIMARY, false);
			} break;
			case 5: {
				m_kPropsNodeKinematics.ApplyMotion(Props.eMotion.eMOTION_FIRE_SECONDARY, false);
			} break;
			case 6: {
				m_kPropsNodeKinematics.ApplyMotion(Props.eMotion.eMOTION_FORCE_CANNON_FIRE, false);
			} break;
			}
		}

		return true;
	}




	//==========//
	// Protecte //
	//==========//

	// プロップスグループ作成
	protected boolean CreatePropsGroup(PropsGroupData pkData, int iTagId, String kFileName) {
		// Tags other than 0 and 11 create nothing and still return true, which leaves their slot
		// empty. The slot is chosen by tag and weapon counter, not by the entry's position in the
		// unit data list.
		switch (iTagId) {

		// 本体
		case 0: {

			// 本体生成
			PropsGroupMonsterGeneric pkGroup = new PropsGroupMonsterGeneric();

			// プロップスグループ作成
			if (!CreatePropsGroup(pkGroup, pkData, null, iTagId, kFileName)) { return false; }

			// 配列登録
			m_akPropsGroup[eGROUP_BODY] = pkGroup;
			// Node 0 of the body becomes the unit's kinematics node. It is used for motions and
			// rotation locks, and it is the parent argument for every weapon built later.
			m_kPropsNodeKinematics = pkGroup.GetPropsNode(0);

		} break;

		// 武器
		case 11: {

			// 武器生成
			PropsGroupWeaponDummy pkGroup = new PropsGroupWeaponDummy();

			// プロップスグループ作成
			if (CreatePropsGroup(pkGroup, pkData, m_kPropsNodeKinematics, iTagId, kFileName) == false) { return false; }

			// 武器設定
			pkGroup.SetOwnerUnit(this);

			// Registration uses the counter before it is incremented below. For the third weapon
			// the counter is 2, so the group lands in m_akPropsGroupWeaponDummy[2] and
			// m_akPropsGroup[3].
			if (CreatePropsGroupWeaponDummy(pkData, pkGroup) == false) { return false; }
			pkGroup.SetGameCamera(m_kGameCamera);

			// Counting after registration keeps the counter equal to the number of weapons stored.
			m_iWeaponDummyIndex++;

		} break;

		}

		return true;
	}

	protected boolean CreatePropsGroupWeaponDummy(PropsGroupData pkData, PropsGroupWeaponDummy pkGroup) {

		// The index is shifted by one past the body slot. With N groups in the data, at most N - 1
		// weapons fit before this index runs past the end of m_akPropsGroup.
		int iIndex =  m_iWeaponDummyIndex + eGROUP_WEAPON_OFFSET;

		// 登録
		m_akPropsGroup[iIndex] = pkGroup;
		m_akPropsGroupWeaponDummy[m_iWeaponDummyIndex] = pkGroup;

		return true;
	}

	protected boolean UpdateMoveRotation() {

		// Runs on every move update and assumes every slot after the body holds a weapon group.
		// Both reversal flags are set again each time, not just once.
		for (int i = eGROUP_WEAPON_OFFSET; i < m_iPropsGroupNumbers; i++) {
			PropsGroupWeapon pkGroup = (PropsGroupWeapon)m_akPropsGroup[i];
			pkGroup.SetReversal(true);
			pkGroup.SetEnableReversal(true);
		}

		return true;
	}


	// 状態更新
	protected boolean UpdateState() {

		// The order is move, then weapon, then dead handling; a false from one step skips the
		// later ones for this update.
		if (!UpdateStateMove()) { return false; }
		if (!UpdateStateWeapon()) { return false; }
		if (!UpdateStateDead()) { return false; }

		return true;
	}

	// 移動状態
	protected boolean UpdateStateMove() {

		// m_vMoveForce is rebuilt on each update from the move direction and the scale offset
		// before it is passed on.
		m_vMoveForce.Scale(m_vMoveDirection, m_fMoveForceScaleOffset);

		// 移動力を更新
		UpdateMoveForce(m_vMoveForce);

		// 移動向きの制御
		UpdateMoveRotation();

		return true;
	}

	// 攻撃状態
	protected boolean UpdateStateWeapon() {

		// A button that reads on starts one fire sequence and is reset to off at once, so the
		// dummy fires again only after the button is set on again. The same pass then advances
		// that dummy, so a press fires in the same update. The loop bound is
		// m_iPropsGroupWeaponDummyNumbers, not the registration counter.
		for (int i = 0; i < m_iPropsGroupWeaponDummyNumbers; i++) {

			// 武器発射
			if (IsButtonOn(m_aButtonWeaponDummyFire[i])) {
				ApplyStateWeaponFire(i);
				m_aButtonWeaponDummyFire[i] = GameDefine.eButton.eBUTTON_OFF;
			}

			// 更新
			if (!UpdateStateWeaponFire(i)) { return false; }
		}

		return true;
	}

	// 状態設定
	@Override
	protected void ApplyStateDefault() {
		// Default state: standing motion, shot test enabled and unit state stand.
		m_kPropsNodeKinematics.ApplyMotion(Props.eMotion.eMOTION_STAND, true);
		m_bEnableShotTest = true;
		m_eState = eState.eSTATE_STAND;
	}

	// 破壊状態
	@Override
	protected void ApplyStateDead() {
		m_eState = eState.eSTATE_DEAD;
		// Destruction starts at counter 1 and phase 0, then laser shots are cleared and turning is
		// stopped.
		m_iCounterDestroy = 1;
		m_iDestroyPhase = 0;

		// レーザーショット消去
		m_kShotManager.ClearLaserShot();

		// 向きを変更させない
		SetEnableTargetRotation(false);
		m_kPropsNodeKinematics.SetEnableTargetRotation(false);

	}

	/**
	 * Empty: this boss adds nothing of its own to the dead update.
	 */
	@Override
	protected void OnUpdateStateDead() {
	}

	// 攻撃状態
	protected void ApplyStateWeaponFire(int iIndex) {

		// Starting a fire also stops the body node from turning toward its target.
		m_kPropsNodeKinematics.SetEnableTargetRotation(false);
		m_aStateWeaponDummy[iIndex] = eState.eSTATE_WEAPON_FIRE_BEGIN;
	}

	protected boolean UpdateStateWeaponFire(int iIndex) {

		// Per dummy: BEGIN moves to FIRE and calls Fire once. FIRE waits until IsFire reports
		// false, then moves to END. END and every other state are left unchanged. An empty group
		// slot still advances from BEGIN to FIRE but then stays in FIRE.
		switch (m_aStateWeaponDummy[iIndex]) {

		case eSTATE_WEAPON_FIRE_BEGIN: {

			m_aStateWeaponDummy[iIndex] = eState.eSTATE_WEAPON_FIRE;

			PropsGroupWeapon pkGroup = m_akPropsGroupWeaponDummy[iIndex];
			if (pkGroup != null) { pkGroup.Fire(); }

		} break;

		case eSTATE_WEAPON_FIRE: {

			PropsGroupWeapon pkGroup = m_akPropsGroupWeaponDummy[iIndex];
			if (pkGroup != null && pkGroup.IsFire() == false) {
				m_aStateWeaponDummy[iIndex] = eState.eSTATE_WEAPON_FIRE_END;
			}

		} break;

		}

		return true;
	}

	public UnitBossClassDemonicCore() {
		super();
	}

	/**
	 * Reload and resurrection need no boss-specific work here.
	 */
	@Override
	protected boolean OnReload() {
		return true;
	}

	@Override
	protected void OnResurrection(Vec3 pPos, Vec3 kDir) {
	}
}
