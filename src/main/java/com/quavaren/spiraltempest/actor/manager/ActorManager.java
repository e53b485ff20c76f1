/*
 * Combines a manager for single actors and a manager for actor groups behind one interface, and
 * forwards lifecycle, update, draw, add, delete, find and stage calls to each. The expected order
 * is Initialize to build both managers, then Create to set them up and allocate the scratch
 * vector, and Terminate to release them. Update, Draw, Reset and Delete handle singles before
 * groups and stop at the first failure. Actor lookups treat single actors and group actors as one
 * sequence, with the singles first.
 */
package com.quavaren.spiraltempest.actor.manager;

import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.spiraltempest.actor.common.Actor;
import com.quavaren.spiraltempest.actor.common.ActorGroup;
import com.quavaren.spiraltempest.props.Props;
import com.quavaren.spiraltempest.shot.ShotManager;
import com.quavaren.spiraltempest.stage.Stage;

/*----------------------------------------------------------------------------------------------*/
/*																								*/
/* 説明  : アクターマネージャー																	*/
/*																								*/
/*----------------------------------------------------------------------------------------------*/
public class ActorManager {

	// データ

	protected ActorSingleManager m_kActorSingleManager = null;
	protected ActorGroupManager  m_kActorGroupManager  = null;

	/**
	 * Scratch vector used by FindNearest's final distance comparison; it is allocated in Create.
	 */
	private Vec3 m_vTemp = null;


	//////////////////////////////////////////////////////////////////////////////////  public
	//
	// 関数
	//
	/////////////////////////////////////////////////////////////  初期化

	 public boolean Initialize () {

		// Both managers are built here but not yet set up; Create must follow before Add, Find or
		// the data accessors are used.
		m_kActorSingleManager = new ActorSingleManager();

		if (!m_kActorSingleManager.Initialize()) {

			return false;

		}

		///////

		m_kActorGroupManager = new ActorGroupManager();

		if (!m_kActorGroupManager.Initialize()) {

			return false;

		}

		///////

		m_vTemp = null;

		return true;

	}


	/////////////////////////////////////////////////////////////  終了

	public boolean Terminate () {

		if (m_kActorSingleManager != null) {

			// If the single manager fails to shut down, the group manager is not terminated and
			// both references stay set.
			if (!m_kActorSingleManager.Terminate()) {

				return false;

			}

			m_kActorSingleManager = null;

		}

		///////

		if (m_kActorGroupManager != null) {

			if (!m_kActorGroupManager.Terminate()) {

				return false;

			}

			m_kActorGroupManager = null;

		}

		///////

		m_vTemp = null;

		return true;

	}


	/////////////////////////////////////////////////////////////  作成

	public boolean Create () {

		// Works on the managers built by Initialize; without Initialize first they are null here.
		if (!m_kActorSingleManager.Create()) {

			return false;

		}

		if (!m_kActorGroupManager.Create()) {

			return false;

		}

		m_vTemp = new Vec3();

		return true;

	}


	/////////////////////////////////////////////////////////////  リセット

	public boolean Reset () {

		if (m_kActorSingleManager != null) {

			if (!m_kActorSingleManager.Reset()) {

				return false;

			}

		}

		if (m_kActorGroupManager != null) {

			// The group manager's Reset clears its stage, so SetStage is needed again afterwards
			// for its lighting and culling.
			if (!m_kActorGroupManager.Reset()) {

				return false;

			}

		}

		return true;

	}


	/////////////////////////////////////////////////////////////  更新

	public boolean Update () {

		if (m_kActorSingleManager != null) {

			// If the single manager fails, the group manager is not updated on this call.
			if (!m_kActorSingleManager.Update()) {

				return false;

			}

		}

		if (m_kActorGroupManager != null) {

			if (!m_kActorGroupManager.Update()) {

				return false;

			}

		}

		return true;

	}


	/////////////////////////////////////////////////////////////  テスト更新

	public void UpdateTest (ShotManager p_kShotManager) {

		// The shot manager's Test receives this whole manager rather than a single actor list.
		p_kShotManager.Test(this);

	}


	/////////////////////////////////////////////////////////////  描画

	public boolean Draw () {

		if (m_kActorSingleManager != null) {

			if (!m_kActorSingleManager.Draw()) {

				return false;

			}

		}

		if (m_kActorGroupManager != null) {

			if (!m_kActorGroupManager.Draw()) {

				return false;

			}

		}

		return true;

	}


	/////////////////////////////////////////////////////////////  追加

	public boolean Add (Actor p_kActor) {

		if (!m_kActorSingleManager.Add(p_kActor)) {

			return false;

		}

		return true;

	}


	/////////////////////////////////////////////////////////////  追加

	public boolean Add (ActorGroup p_kActorGroup) {

		if (!m_kActorGroupManager.Add(p_kActorGroup)) {

			return false;

		}

		return true;

	}


	/////////////////////////////////////////////////////////////  一斉削除

	public boolean Delete () {

		if (m_kActorSingleManager != null) {

			// Both managers' contents are cleared, but the managers stay created, unlike in
			// Terminate.
			if (!m_kActorSingleManager.Delete()) {

				return false;

			}

		}

		if (m_kActorGroupManager != null) {

			if (!m_kActorGroupManager.Delete()) {

				return false;

			}

		}

		return true;

	}


	/////////////////////////////////////////////////////////////  削除

	public boolean Delete (Actor p_kActor) {

		if (!m_kActorSingleManager.Delete(p_kActor)) {

			return false;

		}

		return true;

	}


	/////////////////////////////////////////////////////////////  削除

	public boolean DeleteActor (int p_iIndex) {

		if (!m_kActorSingleManager.Delete(p_iIndex)) {

			return false;

		}

		return true;

	}


	/////////////////////////////////////////////////////////////  削除

	public boolean Delete (ActorGroup p_kActorGroup) {

		if (!m_kActorGroupManager.Delete(p_kActorGroup)) {

			return false;

		}

		return true;

	}


	/////////////////////////////////////////////////////////////  削除

	public boolean DeleteActorGroup (int p_iIndex) {

		if (!m_kActorGroupManager.Delete(p_iIndex)) {

			return false;

		}

		return true;

	}


	/////////////////////////////////////////////////////////////  検索

	public int FindActor (String p_kIdActor) {

		return m_kActorSingleManager.Find(p_kIdActor);

	}


	/////////////////////////////////////////////////////////////  検索

	public int FindActor (Actor p_pkActor) {

		return m_kActorSingleManager.Find(p_pkActor);

	}


	/////////////////////////////////////////////////////////////  検索( ID 指定 )

	public int FindActorGroup (String p_kIdActorGroup) {

		return m_kActorGroupManager.Find(p_kIdActorGroup);

	}


	/////////////////////////////////////////////////////////////  検索

	public int FindActorGroup (ActorGroup p_pkActorGroup) {

		return m_kActorGroupManager.Find(p_pkActorGroup);

	}


	/////////////////////////////////////////////////////////////  最近傍探索

	public Actor FindNearest (Vec3 p_vPosition) {

		Actor kNearestActorSingle     = m_kActorSingleManager.FindNearest(p_vPosition);
		Actor pkNearestActorGroupChara = m_kActorGroupManager.FindNearest(p_vPosition);

		// If only one manager found a candidate, that candidate is returned; if neither did, the
		// result is null.
		if (pkNearestActorGroupChara == null) {

			return kNearestActorSingle;

		}

		if (kNearestActorSingle == null) {

			return pkNearestActorGroupChara;

		}

		// Distances are recomputed here because each sub-manager returns only the actor; squared
		// lengths are compared to avoid square roots.
		m_vTemp.Subtract(p_vPosition, kNearestActorSingle.GetPosition());

		float fNearestLengthSquareActorSingle = m_vTemp.LengthSquared(m_vTemp);

		////////

		m_vTemp.Subtract(p_vPosition, pkNearestActorGroupChara.GetPosition());

		float fNearestLengthSquareActorGroupChara = m_vTemp.LengthSquared(m_vTemp);

		// On an exact tie the group actor is returned, because only a strictly closer single actor
		// wins.
		if (fNearestLengthSquareActorSingle < fNearestLengthSquareActorGroupChara) {

			return kNearestActorSingle;

		}

		return pkNearestActorGroupChara;

	}


	/////////////////////////////////////////////////////////////  テスト移動

	public void TestMove (Actor p_kActor) {

		if (!p_kActor.IsEnableTestMove()) {

			return;

		}

		Props kProps = p_kActor.GetPropsNodeKinematics();

		Vec3 kPosition     = kProps.GetPosition();
		// The position vector is passed as both the position argument and the acceleration
		// argument.
		Vec3 kAcceleration = kPosition;
		Vec3 kForce        = kProps.GetMoveForce();

		// Every single actor is tested first and then every group actor, all against the same
		// three vectors; the group pass also sets the position's Z to zero when it finishes.
		m_kActorSingleManager.TestMove(kPosition, kAcceleration, kForce);

		m_kActorGroupManager.TestMove(kPosition, kAcceleration, kForce);

	}


	//////////////////////////////////////////////////////////////////////////////////  public
	//
	// 関数
	//
	/////////////////////////////////////////////////////////////  ステージ

	public void SetStage (Stage p_kStage) {

		m_kActorSingleManager.SetStage(p_kStage);

		m_kActorGroupManager.SetStage(p_kStage);

	}


	////////////////////////////////////////////////////////////////////  データアクセサ


	/////////////////////////////////////////////////////////////  アクター

	public Actor GetDataActor (int p_iIndex) {

		// Indices below the single actor count refer to single actors; the rest refer to group
		// actors after that count is subtracted. With 5 single actors, index 7 becomes group-actor
		// index 2.
		if (p_iIndex < m_kActorSingleManager.GetDataActorNumbers()) {

			return m_kActorSingleManager.GetDataActor(p_iIndex);

		}

		int iGroup = p_iIndex - m_kActorSingleManager.GetDataActorNumbers();

		return m_kActorGroupManager.GetDataActor(iGroup);

	}


	/////////////////////////////////////////////////////////////  アクター数

	public int GetDataActorNumbers () {

		// The total matches GetDataActor's indexing: single actors first, then all actors across
		// the groups.
		return m_kActorSingleManager.GetDataActorNumbers() +
			   m_kActorGroupManager.GetDataActorNumbers();

	}


	/////////////////////////////////////////////////////////////  アクターグループ

	public ActorGroup GetDataActorGroup (int p_iIndex) {

		return m_kActorGroupManager.GetDataActorGroup(p_iIndex);

	}


	/////////////////////////////////////////////////////////////  アクターグループ数

	public int GetDataActorGroupNumbers () {

		return m_kActorGroupManager.GetDataActorGroupNumbers();

	}

}
