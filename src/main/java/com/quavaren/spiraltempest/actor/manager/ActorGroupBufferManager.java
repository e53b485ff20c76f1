/*
 * Keeps a growable list of actor group buffers, at most one per actor type, and hands out actor
 * groups from them. Regist and Distribute both scan the list for a buffer of the requested type;
 * when none exists, IncreaseBuffer creates one and appends it, so a type's buffer is built on
 * first use. The array length and m_iBufferMaximum are kept equal, and DrawAsset and Terminate
 * walk those same entries.
 */
package com.quavaren.spiraltempest.actor.manager;

import com.quavaren.library.graphic3d.camera.Camera;
import com.quavaren.spiraltempest.actor.common.ActorDefine;
import com.quavaren.spiraltempest.actor.common.ActorGroup;
import com.quavaren.spiraltempest.actor.data.ActorGroupData;

/*----------------------------------------------------------------------------------------------*/
/*																								*/
/* 説明  : アクターグループバッファマネージャー												*/
/*																								*/
/*----------------------------------------------------------------------------------------------*/
public class ActorGroupBufferManager {

	// 内部定義
	protected static final int eACTOR_MAXIMUM = 12;

	// データ


	ActorGroupBuffer[] m_akBuffer = null;
	/**
	 * Number of buffers in use; it equals m_akBuffer's length, and every index below it holds a
	 * created buffer.
	 */
	private int        m_iBufferMaximum  = 0;


	//////////////////////////////////////////////////////////////////////////////////  public
	//
	// 関数
	//
	/////////////////////////////////////////////////////////////  初期化

	public boolean Initialize () {

		// Any buffers still held are dropped without their Terminate being called.
		m_akBuffer       = null;
		m_iBufferMaximum = 0;

		return true;

	}


	/////////////////////////////////////////////////////////////  終了

	public boolean Terminate () {

		if (m_akBuffer != null) {

			for (int i = 0; i < m_iBufferMaximum; i++) {

				if (!m_akBuffer[i].Terminate()) {

					// The failed buffer and the later ones move to the front, and the count
					// matches them.
					m_akBuffer       = java.util.Arrays.copyOfRange(m_akBuffer, i, m_iBufferMaximum);
					m_iBufferMaximum = m_akBuffer.length;

					return false;

				}

				m_akBuffer[i] = null;

			}

			m_akBuffer = null;

		}

		m_iBufferMaximum = 0;

		return true;

	}


	/////////////////////////////////////////////////////////////  登録

	public boolean Regist (ActorDefine.eType p_iType,
						   ActorGroupData    p_kDataActorGroup,
						   int               p_iNumbers) {

		// If a buffer already exists for the type, the call succeeds at once; p_iNumbers is then
		// ignored and that buffer keeps its size.
		for (int i = 0; i < m_iBufferMaximum; i++) {

			if (p_iType != m_akBuffer[i].GetActorType()) {

				continue;

			}

			return true;

		}

		if (!IncreaseBuffer(p_iType, p_kDataActorGroup, p_iNumbers)) {

			return false;

		}

		return true;

	}


	/////////////////////////////////////////////////////////////  割当

	public ActorGroup Distribute (ActorDefine.eType p_iType,
								  ActorGroupData    p_kDataActorGroup) {

		// The first buffer of a matching type is used; buffers are added only when no type
		// matches, so there is at most one per type.
		for (int i = 0; i < m_iBufferMaximum; i++) {

			ActorGroupBuffer kBuffer = m_akBuffer[i];

			if (p_iType != kBuffer.GetActorType()) {

				continue;

			}

			return kBuffer.Distribute(p_iType, p_kDataActorGroup);

		}

		// A type with no buffer yet gets one sized for eACTOR_MAXIMUM (12) actors, so Distribute
		// works without a prior Regist.
		if (!IncreaseBuffer(p_iType, p_kDataActorGroup, ActorGroupBufferManager.eACTOR_MAXIMUM)) {

			return null;

		}

		// IncreaseBuffer appends at the end, so the new buffer is the last one; with 2 buffers
		// before, it sits at index 2 and the count becomes 3.
		return m_akBuffer[m_iBufferMaximum - 1].Distribute(p_iType, p_kDataActorGroup);

	}



	/////////////////////////////////////////////////////////////  バッファ拡張

	private boolean IncreaseBuffer (ActorDefine.eType p_iType,
									ActorGroupData    p_kDataActorGroup,
									int               p_iNumbers) {

		// The list grows by one slot per new type, and the old references are copied into a fresh
		// array.
		int                   iExtend    = m_iBufferMaximum + 1;
		ActorGroupBuffer[] pkExtendBuffer = new ActorGroupBuffer[iExtend];

		////////

		for (int i = 0; i < m_iBufferMaximum; i++) {

			pkExtendBuffer[i] = m_akBuffer[i];

		}

		////////

		ActorGroupBuffer kExtendBufferActor = new ActorGroupBuffer();

		// Returning here leaves m_akBuffer and the count unchanged, because the new array is
		// swapped in only after Create succeeds.
		if (!kExtendBufferActor.Initialize()) {

			return false;

		}

		if (!kExtendBufferActor.Create(p_iType,
									   p_kDataActorGroup,
									   p_iNumbers)) {

			return false;

		}

		pkExtendBuffer[m_iBufferMaximum] = kExtendBufferActor;

		////////

		m_akBuffer = null;

		m_akBuffer       = pkExtendBuffer;
		m_iBufferMaximum = iExtend;

		return true;

	}


	/////////////////////////////////////////////////////////////  描画

	public boolean DrawAsset (Camera p_kCamera) {

		for (int i = 0; i < m_iBufferMaximum; i++) {

			if (!m_akBuffer[i].DrawAsset(p_kCamera)) {

				return false;

			}

		}

		return true;

	}


	////////////////////////////////////////////////////////////////////  データアクセサ


	/////////////////////////////////////////////////////////////  バッファ

	public ActorGroupBuffer GetBuffer (int p_iIndex) {

		// p_iIndex must be below GetBufferMaximum(); the index is not checked.
		return m_akBuffer[p_iIndex];

	}

	/////////////////////////////////////////////////////////////  バッファ数

	public int GetBufferMaximum () {

		return m_iBufferMaximum;

	}


}
