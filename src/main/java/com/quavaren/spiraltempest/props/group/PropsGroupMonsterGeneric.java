/*
 * Manages a group of generic-monster prop nodes: Create builds one PropsNodeMonsterGeneric per
 * entry in the group data, links each to the owner node when one is given, and stores it in the
 * inherited m_akPropsNode array. The collision queries, lock-on check and chase/reversal setters
 * then walk that array in index order and skip null slots. The casts to PropsNodeMonsterGeneric
 * hold because Create stores no other node type. Initialize and Terminate only pass through the
 * base group's result.
 */
package com.quavaren.spiraltempest.props.group;

import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.library.physics3d.Collision;
import com.quavaren.spiraltempest.common.GameObjectData;
import com.quavaren.spiraltempest.props.group.data.PropsGroupData;
import com.quavaren.spiraltempest.props.node.PropsNode;
import com.quavaren.spiraltempest.props.node.PropsNodeMonsterGeneric;

//
/** モンスター(汎用)拘束棒クラス */
//
public class PropsGroupMonsterGeneric extends PropsGroupMonster
{
	/**
	 * コンストラクタ
	 */
	public PropsGroupMonsterGeneric()
	{
	}

	/**
	 * 初期化
	 * @return 初期化処理の成否
	 */
	public boolean Initialize()
	{
		// Unlike the shield and weapon groups, there is no typed array of its own to clear here,
		// so the base group's result is returned unchanged.
		if( !this.InitializePropsGroup() )			return false;
		return true;
	}

	/**
	 * 終了
	 * @return 終了処理の成否
	 */
	public boolean Terminate()
	{
		if( !this.TerminatePropsGroup() )			return false;
		return true;
	}

	/**
	 * 生成
	 * @param kData			拘束棒グループデータ
	 * @param kObjectData	ゲームオブジェクトデータ
	 * @param pkOwner		親のPropsNode
	 * @return 生成処理の成否
	 */
	public boolean Create(
		final PropsGroupData kData,
		final GameObjectData kObjectData,
		final PropsNode pkOwner)
	{
		//	基本データの取得
		m_iPropsNodeNumbers = kData.m_iPropsNodeNumbers;

		//	拘束棒アルメット
		m_akPropsNode = new PropsNode[m_iPropsNodeNumbers];

		// Each node is created, attached, then stored, so a failure returns false with that slot
		// and every later slot still null. For example, with 3 nodes where index 1 fails, slot 0
		// holds a node and slots 1 and 2 are null, which the null checks in the methods below
		// skip.
		for( int i = 0; i < m_iPropsNodeNumbers; ++i )
		{
			//	拘束棒アルメットを生成する
			PropsNodeMonsterGeneric pkPropsNode = new PropsNodeMonsterGeneric();
			if( !CreatePropsNode(
					pkPropsNode,
					kData.m_akPropsNode[i].m_kPropsNodeData,
					kObjectData,
					pkOwner) )						return false;

			// With a null owner the node is still created and stored, just not linked to a parent.
			if( null != pkOwner )
			{
				//	親にPropsNodeの拘束ノードとして接続する
				if( !AttachPropsNodeLink(pkOwner, pkPropsNode) )	return false;
			}

			//	格納する
			m_akPropsNode[i] = pkPropsNode;
		}
		return true;
	}

	/**
	 * 生成
	 * 拘束棒グループクラスを生成する
	 * @return 拘束棒グループのインスタンス
	 */
	public PropsGroup New()
	{
		// The returned instance has not been through Initialize or Create, so it holds no nodes
		// yet.
		return new PropsGroupMonsterGeneric();
	}

	/**
	 * リセット
	 * 拘束棒グループの状態をリセットする
	 * @return リセット処理の成否
	 */
	public boolean Reset()
	{
		// Leaves every node untouched and always reports success.
		return true;
	}

	/**
	 * 	全てのPropsNodeが持っている当たり判定と衝突判定を行う
	 * @param	pkTarget	判定対象
	 * @return	判定結果
	 */
	public Collision.eTest Test(Collision pkTarget)
	{
		// The first non-NONE result in index order wins and later nodes are not tested. For
		// example, nodes answering NONE, X, Y give X.
		Collision.eTest eResult = Collision.eTest.eTEST_NONE;
		if( m_akPropsNode == null )					return eResult;
		for( int i = 0; i < m_iPropsNodeNumbers; ++i )
		{
			if( m_akPropsNode[i] == null )			continue;
			eResult = m_akPropsNode[i].Test(pkTarget);
			if( Collision.eTest.eTEST_NONE != eResult )
				break;
		}
		return eResult;
	}

	/**
	 * 	全てのPropsNodeが持っている当たり判定と衝突判定を行う
	 * @param	kTarget		判定対象
	 * @return	判定結果
	 */
	public Collision.eTest Test(Vec3 kTarget)
	{
		// Same first-hit rule as the Collision overload, applied to a point.
		Collision.eTest eResult = Collision.eTest.eTEST_NONE;
		if( m_akPropsNode == null )					return eResult;
		for( int i = 0; i < m_iPropsNodeNumbers; ++i )
		{
			if( m_akPropsNode[i] == null )			continue;
			eResult = m_akPropsNode[i].Test(kTarget);
			if( Collision.eTest.eTEST_NONE != eResult )
				break;
		}
		return eResult;
	}

	/**
	 * 	全てのPropsNodeが持っている移動判定と衝突判定を行う
	 * @param	kWallPos		壁の座標
	 * @param	kPosOld			前回座標
	 * @param	kPosNow			現在座標
	 * @return	判定結果
	 */
	public Collision.eTest TestMove(
		final Vec3 kWallPos,
		final Vec3 kPosOld,
		final Vec3 kPosNow)
	{
		// Every node is checked with no early exit, and any non-NONE slide result is reported as
		// COLLISION. For example, NONE, X, NONE gives eTEST_COLLISION, not X.
		Collision.eTest eResult = Collision.eTest.eTEST_NONE;
		if( m_akPropsNode == null )					return eResult;
		for( int i = 0; i < m_iPropsNodeNumbers; ++i )
		{
			if( m_akPropsNode[i] == null )			continue;
			if( Collision.eTest.eTEST_NONE != m_akPropsNode[i].TestSlide(kWallPos, kPosOld, kPosNow) )
				eResult = Collision.eTest.eTEST_COLLISION;
		}
		return eResult;
	}

	/**
	 *	画面中央にロックオンしているか
	 * @return	ロックオン時にtrue
	 */
	public boolean IsChaseLockOn()
	{
		boolean	isHit	= false;
		if( m_akPropsNode == null )					return isHit;
		for( int i = 0; i < m_iPropsNodeNumbers; ++i )
		{
			if( m_akPropsNode[i] == null )			continue;
			// Returns true as soon as one node reports lock-on, so a single locked node is enough.
			if( ((PropsNodeMonsterGeneric)m_akPropsNode[i]).IsChaseLockOn() )
			{
				isHit	= true;
				break;
			}
		}
		return isHit;
	}

	/**
	 * 拘束時の視点反転設定
	 * @param isReversal	視点反転有効化フラグ
	 */
	public void SetLockReversal( boolean isReversal )
	{
		// This setter and the ones below send the same value to each non-null node.
		if( m_akPropsNode == null )					return;
		for( int i = 0; i < m_iPropsNodeNumbers; ++i )
		{
			if( m_akPropsNode[i] == null )			continue;
			((PropsNodeMonsterGeneric)m_akPropsNode[i]).SetLockReversal(isReversal);
		}
	}

	/**
	 * モンスター(汎用)の視点反転有効無効を設定する
	 * @param isEnable	視点の反転有効無効フラグ  trueなら有効 falseなら無効
	 */
	public void SetEnableReversal( boolean isEnable )
	{
		if( m_akPropsNode == null )					return;
		for( int i = 0; i < m_iPropsNodeNumbers; ++i )
		{
			if( m_akPropsNode[i] == null )			continue;
			((PropsNodeMonsterGeneric)m_akPropsNode[i]).SetEnableReversal(isEnable);
		}
	}

	/**
	 * モンスター(汎用)の追跡有効無効を設定する
	 * @param isEnable	追跡の有効無効フラグ trueなら有効 falseなら無効
	 */
	public void SetEnableChase( boolean isEnable )
	{
		if( m_akPropsNode == null )					return;
		for( int i = 0; i < m_iPropsNodeNumbers; ++i )
		{
			if( m_akPropsNode[i] == null )			continue;
			((PropsNodeMonsterGeneric)m_akPropsNode[i]).SetEnableChase(isEnable);
		}
	}

	/**
	 * 追跡角度を設定する
	 * @param iAngle	追跡角度
	 */
	public void SetChaseAngle( int iAngle )
	{
		if( m_akPropsNode == null )					return;
		for( int i = 0; i < m_iPropsNodeNumbers; ++i )
		{
			if( m_akPropsNode[i] == null )			continue;
			((PropsNodeMonsterGeneric)m_akPropsNode[i]).SetChaseAngle(iAngle);
		}
	}
}
