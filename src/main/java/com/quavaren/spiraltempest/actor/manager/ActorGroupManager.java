/*
 * Holds the live actor groups in a packed array that doubles when full, and drives their per-frame
 * update, culling and drawing. Update first removes groups that are marked for destruction or
 * culled, shifting later groups down. It then applies the stage light colour, updates every group,
 * and recomputes the cull and out-of-area flags against the stage, so a group culled this frame is
 * removed at the start of the next Update. Each removal flags the group as destroyable and
 * distributable before clearing its slot. FindNearest and GetDataActor look through the actors
 * inside all groups, and FindNearest relies on the m_vTemp scratch vector that Create allocates.
 */
package com.quavaren.spiraltempest.actor.manager;

import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.spiraltempest.actor.common.Actor;
import com.quavaren.spiraltempest.actor.common.ActorGroup;
import com.quavaren.spiraltempest.stage.Stage;

/*----------------------------------------------------------------------------------------------*/
/*																								*/
/* 説明  : アクターグループマネージャー														*/
/*																								*/
/*----------------------------------------------------------------------------------------------*/
public class ActorGroupManager {

	// 内部定義

	public static final int eDATA_NUMBERS = 16;


	// データ

	ActorGroup[] m_akDataActorGroup        = null;
	/**
	 * Capacity of m_akDataActorGroup; Create sets it to eDATA_NUMBERS (16), and Increase doubles
	 * it.
	 */
	private int  m_iDataActorGroupMaximum  = 0;
	/**
	 * Number of groups in use; entries below this count are contiguous, and slots past it are
	 * null.
	 */
	private int  m_iDataActorGroupNumbers  = 0;
	/**
	 * Supplies the light colour and the cull and out-of-area tests; while it is null, Update skips
	 * lighting, culling and out-of-area checks.
	 */
	private Stage m_kStage = null;

	/**
	 * Scratch vector reused by FindNearest for distance maths; it is null until Create runs.
	 */
	private Vec3 m_vTemp = null;


	//////////////////////////////////////////////////////////////////////////////////  public
	//
	// 関数
	//
	/////////////////////////////////////////////////////////////  初期化

	public boolean Initialize () {

		m_akDataActorGroup       = null;
		m_iDataActorGroupMaximum = 0;
		m_iDataActorGroupNumbers = 0;

		m_kStage = null;

		m_vTemp = null;

		return true;

	}


	/////////////////////////////////////////////////////////////  終了

	public boolean Terminate () {

		if (m_akDataActorGroup != null) {

			for (int i = 0; i < m_iDataActorGroupNumbers; i++) {

				// Each group is flagged destroyable and distributable before its reference is
				// dropped, the same as in Delete.
				m_akDataActorGroup[i].SetEnableDestroy(true);
				m_akDataActorGroup[i].SetEnableDistribute(true);

				m_akDataActorGroup[i] = null;

			}

			m_akDataActorGroup = null;

		}

		m_iDataActorGroupMaximum = 0;
		m_iDataActorGroupNumbers = 0;

		m_kStage = null;

		m_vTemp = null;

		return true;

	}


	/////////////////////////////////////////////////////////////  作成

	public boolean Create () {

		// The stage is cleared here too, so after Create or Reset, SetStage must be called again
		// before lighting and culling resume.
		m_kStage = null;

		m_iDataActorGroupMaximum = ActorGroupManager.eDATA_NUMBERS;
		m_iDataActorGroupNumbers = 0;

		m_akDataActorGroup = new ActorGroup[m_iDataActorGroupMaximum];

		for (int i = 0; i < m_iDataActorGroupMaximum; i++) {

			m_akDataActorGroup[i] = null;

		}

		m_vTemp = new Vec3();

		return true;

	}


	/////////////////////////////////////////////////////////////  リセット

	public boolean Reset () {

		if (!Terminate()) {

			return false;

		}

		if (!Initialize()) {

			return false;

		}

		if (!Create()) {

			return false;

		}

		return true;

	}


	/////////////////////////////////////////////////////////////  更新

	public boolean Update () {

		if (m_akDataActorGroup == null) {

			return true;

		}

		if (m_iDataActorGroupNumbers == 0) {

			return true;

		}

		//////// 削除対象を詰めながら取り除く( 削除時は同じ位置を再確認 )

		int iIndex = 0;

		// The index advances only when a group is kept; after Delete shifts the later groups down
		// one slot, the same index is checked again. With [A, B, C] and B culled, index 1 is
		// deleted, C moves to index 1 and is examined next, and the loop ends with [A, C].
		while (iIndex < m_iDataActorGroupNumbers) {

			ActorGroup kDataActorGroup = m_akDataActorGroup[iIndex];

			if (!kDataActorGroup.IsEnableDestroy() && !kDataActorGroup.IsCull()) {

				++iIndex;

				continue;
			}

			// A failed delete aborts the rest of the update.
			if (!Delete(iIndex)) {

				return false;

			}

		}

		////////

		if (m_kStage != null) {

			// Each remaining group receives the stage light colour as diffuse RGB, with alpha
			// fixed at 1.0, before the groups update.
			Vec3 kLightColor = m_kStage.GetLightColor();

			for (int i = 0; i < m_iDataActorGroupNumbers; i++) {

				m_akDataActorGroup[i].SetDiffuseLight(kLightColor.GetX(),
													  kLightColor.GetY(),
													  kLightColor.GetZ(),
													  1.0f);

			}

		}

		for (int i = 0; i < m_iDataActorGroupNumbers; i++) {

			if (!m_akDataActorGroup[i].Update()) {

				return false;

			}

		}

		// Culling runs before the out-of-area pass. UpdateCull sets out-of-area along with cull,
		// and UpdateOutOfArea skips culled groups, so that flag stays set until the group is
		// removed at the start of the next Update.
		UpdateCull();
		UpdateOutOfArea();

		return true;

	}


	/////////////////////////////////////////////////////////////  カリング更新

	protected void UpdateCull () {

		if (m_kStage == null) {

			return;

		}

		for (int i = 0; i < m_iDataActorGroupNumbers; i++) {

			ActorGroup kDataActorGroup = m_akDataActorGroup[i];

			// Groups already marked for destruction or already culled are skipped, so a group is
			// flagged culled at most once.
			if (kDataActorGroup.IsEnableDestroy()) {

				continue;

			}

			if (kDataActorGroup.IsCull()) {

				continue;

			}

			// The cull test uses only the group's position, not the positions of its actors.
			if (m_kStage.IsCull(kDataActorGroup.GetPosition())) {

				kDataActorGroup.SetCull(true);
				kDataActorGroup.SetOutOfArea(true);

			}

		}

	}


	/////////////////////////////////////////////////////////////  範囲外更新

	protected void UpdateOutOfArea () {

		if (m_kStage == null) {

			return;

		}

		for (int i = 0; i < m_iDataActorGroupNumbers; i++) {

			ActorGroup kDataActorGroup = m_akDataActorGroup[i];

			if (kDataActorGroup.IsEnableDestroy()) {

				continue;

			}

			if (kDataActorGroup.IsCull()) {

				continue;

			}

			// A group counts as out of area as soon as any one of its actors is, and the flag is
			// recomputed on every call, so it can go back to false.
			boolean bOutOfArea = false;

			for (int j = 0; j < kDataActorGroup.GetActorNumbers(); j++) {

				Actor kDataActor = kDataActorGroup.GetActor(j);

				if (m_kStage.IsOutOfArea(kDataActor)) {

					bOutOfArea = true;

					break;

				}

			}

			kDataActorGroup.SetOutOfArea(bOutOfArea);

		}

	}


	/////////////////////////////////////////////////////////////  描画

	public boolean Draw () {

		if (m_akDataActorGroup == null) {

			return true;

		}

		for (int i = 0; i < m_iDataActorGroupNumbers; i++) {

			if (!m_akDataActorGroup[i].Draw()) {

				return false;

			}

		}

		return true;

	}


	/////////////////////////////////////////////////////////////  追加

	public boolean Add (ActorGroup p_kDataActorGroup) {

		// Capacity grows only when the array is exactly full; for example, the 17th Add grows it
		// from 16 to 32. Duplicates are not checked, so the same group can be added twice.
		if (m_iDataActorGroupNumbers == m_iDataActorGroupMaximum) {

			if (!Increase()) {

				return false;

			}

		}

		m_akDataActorGroup[m_iDataActorGroupNumbers++] = p_kDataActorGroup;

		return true;

	}


	/////////////////////////////////////////////////////////////  増加

	private boolean Increase () {

		// Doubling needs a capacity above zero, so Create must run before the first Add.
		int               iExtend    = m_iDataActorGroupMaximum * 2;
		ActorGroup[] pkExtendActorGroup = new ActorGroup[iExtend];

		for (int i = 0; i < m_iDataActorGroupMaximum; i++) {

			pkExtendActorGroup[i] = m_akDataActorGroup[i];

		}

		for (int i = m_iDataActorGroupMaximum; i < iExtend; i++) {

			pkExtendActorGroup[i] = null;

		}

		m_akDataActorGroup = null;

		m_akDataActorGroup       = pkExtendActorGroup;
		m_iDataActorGroupMaximum = iExtend;

		return true;

	}


	/////////////////////////////////////////////////////////////  一斉削除

	public boolean Delete () {

		if (m_iDataActorGroupNumbers == 0) {

			return true;

		}

		// All groups are cleared at once, but the array and its capacity are kept, unlike in
		// Terminate.
		for (int i = 0; i < m_iDataActorGroupNumbers; i++) {

			m_akDataActorGroup[i].SetEnableDestroy(true);
			m_akDataActorGroup[i].SetEnableDistribute(true);

			m_akDataActorGroup[i] = null;

		}

		m_iDataActorGroupNumbers = 0;

		return true;

	}



	/////////////////////////////////////////////////////////////  削除

	public boolean Delete (ActorGroup p_kDataActorGroup) {

		if (m_iDataActorGroupNumbers == 0) {

			return true;

		}

		if (p_kDataActorGroup == null) {

			return true;

		}

		int iSearch = Find(p_kDataActorGroup);


		// A group not held here counts as a failure, while an empty list or a null argument counts
		// as success.
		if (-1 == iSearch) {

			return false;

		}

		return Delete(iSearch);

	}


	/////////////////////////////////////////////////////////////  削除

	public boolean Delete (int p_iIndex) {

		// p_iIndex must be below the count; on an empty list the call succeeds without using the
		// index.
		if (m_iDataActorGroupNumbers == 0) {

			return true;

		}

		//////// 格納先削除

		m_akDataActorGroup[p_iIndex].SetEnableDestroy(true);
		m_akDataActorGroup[p_iIndex].SetEnableDistribute(true);

		m_akDataActorGroup[p_iIndex] = null;

		//////// データ整列

		if ((p_iIndex != m_iDataActorGroupNumbers - 1) && (1 < m_iDataActorGroupNumbers)) {

			for (int i = p_iIndex + 1; i < m_iDataActorGroupNumbers; i++) {

				m_akDataActorGroup[i - 1] = m_akDataActorGroup[i];

			}

			m_akDataActorGroup[m_iDataActorGroupNumbers - 1] = null;

		}

		--m_iDataActorGroupNumbers;

		return true;

	}


	//////////////////////////////////////////////////////////////////////////////////  public
	//
	// 関数
	//
	/////////////////////////////////////////////////////////////  検索( ID 指定 )

	public int Find (String p_kIdActorGroupChara) {

		if (m_iDataActorGroupNumbers == 0) {

			return -1;

		}

		if (p_kIdActorGroupChara == null) {

			return -1;

		}

		for (int i = 0; i < m_iDataActorGroupNumbers; i++) {

			String kIdActorGroupChara = m_akDataActorGroup[i].GetId();

			// Matches on string equality of the group ID and returns the first matching index.
			if (p_kIdActorGroupChara.compareTo(kIdActorGroupChara) == 0) {

				return i;

			}

		}

		return -1;

	}


	/////////////////////////////////////////////////////////////  検索

	public int Find (ActorGroup p_kDataActorGroup) {

		if (m_iDataActorGroupNumbers == 0) {

			return -1;

		}

		if (p_kDataActorGroup == null) {

			return -1;

		}

		for (int i = 0; i < m_iDataActorGroupNumbers; i++) {

			ActorGroup kDataActorGroup = m_akDataActorGroup[i];

			// Groups are compared by reference, so only the same object matches.
			if (p_kDataActorGroup == kDataActorGroup) {

				return i;

			}

		}

		return -1;

	}


	/////////////////////////////////////////////////////////////  最近傍探索

	public Actor FindNearest (Vec3 p_vPosition) {

		if (GetDataActorGroupNumbers() == 0) {

			return null;

		}

		Actor kNearestActor        = null;
		float fNearestLengthSquare = 0.0f;

		boolean  bFirst = true;

		for (int i = 0; i < GetDataActorGroupNumbers(); i++) {

			ActorGroup         pkDataActorGroup = GetDataActorGroup(i);

			for (int j = 0; j < pkDataActorGroup.GetActorNumbers(); j++) {

				Actor kActor = pkDataActorGroup.GetActor(j);

				// Destroyed actors and actors that cannot be targeted are skipped, so the result
				// can be null even when groups exist.
				if (kActor.IsEnableDestroy()) {

					continue;

				}

				if (!kActor.IsEnableTargeted()) {

					continue;

				}

				// Squared distances are compared; they order actors the same way as true distances
				// without needing a square root.
				m_vTemp.Subtract(p_vPosition, kActor.GetPosition());

				float fLengthSquare = m_vTemp.LengthSquared(m_vTemp);

				if (bFirst) {

					kNearestActor        = kActor;
					fNearestLengthSquare = fLengthSquare;

					bFirst = false;

				} else {

					// The comparison is strictly greater, so the earlier actor is kept on a tie.
					if (fNearestLengthSquare > fLengthSquare) {

						kNearestActor        = kActor;
						fNearestLengthSquare = fLengthSquare;

					}

				}

			}

		}

		return kNearestActor;

	}


	/////////////////////////////////////////////////////////////  テスト移動

	public void TestMove (Vec3 p_vPosition,
						  Vec3 p_vAcceleration,
						  Vec3 p_vForce) {

		for (int i = 0; i < m_iDataActorGroupNumbers; i++) {

			ActorGroup kDataActorGroup = m_akDataActorGroup[i];

			for (int j = 0; j < kDataActorGroup.GetActorNumbers(); j++) {

				Actor kDataActor = kDataActorGroup.GetActor(j);

				// Only actors that are not destroyed, not culled and allow test moves receive the
				// shared vectors.
				if (kDataActor.IsEnableDestroy()) {

					continue;

				}

				if (kDataActor.IsCull()) {

					continue;

				}

				if (!kDataActor.IsEnableTestMove()) {

					continue;

				}

				kDataActor.TestMove(p_vPosition, p_vAcceleration, p_vForce);

			}

		}

		// After all actors are processed, the Z of p_vPosition is set to zero and X and Y are
		// kept; this changes the caller's vector.
		p_vPosition.Set(p_vPosition.GetX(), p_vPosition.GetY(), 0.0f);

	}


	//////////////////////////////////////////////////////////////////////////////////  public
	//
	// 関数
	//
	/////////////////////////////////////////////////////////////  ステージ

	public void SetStage (Stage p_kStage) {

		m_kStage = p_kStage;

	}


	////////////////////////////////////////////////////////////////////  データアクセサ


	/////////////////////////////////////////////////////////////  アクターグループ

	public ActorGroup GetDataActorGroup (int p_iIndex) {

		return m_akDataActorGroup[p_iIndex];

	}


	/////////////////////////////////////////////////////////////  アクターグループ数

	public int GetDataActorGroupNumbers () {

		return m_iDataActorGroupNumbers;

	}

	/////////////////////////////////////////////////////////////  アクター

	public Actor GetDataActor (int p_iIndex) {

		// Actors are indexed as if all groups were laid end to end. With groups of 3 and 2 actors,
		// index 4 passes the first group (running total 3) and falls inside the second (total 5);
		// the inner loop counts 3 and then 4 and returns that group's actor 1. An index at or past
		// the total returns null.
		int iFind = 0;

		for (int i = 0; i < m_iDataActorGroupNumbers; i++) {

			ActorGroup kDataActorGroup = m_akDataActorGroup[i];

			int iDataActorGroupNumber = kDataActorGroup.GetActorNumbers();

			int iNext = iFind + iDataActorGroupNumber;

			if (p_iIndex < iNext) {

				iNext = iFind;

				for (int j = 0; j < iDataActorGroupNumber; j++) {

					if (iNext == p_iIndex) {

						return kDataActorGroup.GetActor(j);

					}

					++iNext;

				}

			}

			iFind = iNext;

		}

		return null;

	}


	////////////////////////////////////////////////////////////////////  データアクセサ


	/////////////////////////////////////////////////////////////  アクター数

	public int GetDataActorNumbers () {

		int iNumbers = 0;

		for (int i = 0; i < m_iDataActorGroupNumbers; i++) {

			// The sum is recomputed on each call by walking every group.
			iNumbers += m_akDataActorGroup[i].GetActorNumbers();

		}

		return iNumbers;

	}


}
