/*
 * Manages a group of melee weapon prop nodes. Create builds one PropsNodeWeaponMelee per data
 * entry, attaches it to the owner, and stores it in both node arrays, so the inherited
 * PropsGroupWeapon methods work on melee nodes. The group also sends cut requests to each node.
 */
package com.quavaren.spiraltempest.props.group;

import com.quavaren.spiraltempest.common.GameObjectData;
import com.quavaren.spiraltempest.props.group.data.PropsGroupData;
import com.quavaren.spiraltempest.props.node.PropsNode;
import com.quavaren.spiraltempest.props.node.PropsNodeWeapon;
import com.quavaren.spiraltempest.props.node.PropsNodeWeaponMelee;
import com.quavaren.spiraltempest.weapon.WeaponMelee;

//
/** 打撃武装の拘束アルメットクラス */
//
public class PropsGroupWeaponMelee extends PropsGroupWeapon
{
	/**
	 * コンストラクタ
	 */
	public PropsGroupWeaponMelee()
	{
	}

	/**
	 * 初期化
	 * @return 初期化処理の成否
	 */
	public boolean Initialize()
	{
		if( !this.InitializePropsGroup() )			return false;
		m_akPropsNodeWeapon	= null;
		return true;
	}

	/**
	 * 終了
	 * @return 終了処理の成否
	 */
	public boolean Terminate()
	{
		if( !this.TerminatePropsGroup() )			return false;
		m_akPropsNodeWeapon	= null;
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
		m_akPropsNode		= new PropsNode[m_iPropsNodeNumbers];
		// The weapon array holds the same objects as m_akPropsNode, and Cut below relies on them
		// being melee nodes.
		m_akPropsNodeWeapon	= new PropsNodeWeapon[m_iPropsNodeNumbers];

		for( int i = 0; i < m_iPropsNodeNumbers; ++i )
		{
			//	拘束棒アルメットを生成する
			PropsNodeWeaponMelee pkPropsNode = new PropsNodeWeaponMelee();
			if( !CreatePropsNode(
					pkPropsNode,
					kData.m_akPropsNode[i].m_kPropsNodeData,
					kObjectData,
					pkOwner) )						return false;

			//	親にPropsNodeの拘束ノードとして接続する
			if( !AttachPropsNodeLink(pkOwner, pkPropsNode) )	return false;

			//	格納する
			m_akPropsNode[i]		= pkPropsNode;
			m_akPropsNodeWeapon[i]	= pkPropsNode;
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
		return new PropsGroupWeaponMelee();
	}

	/**
	 * リセット
	 * 拘束棒グループの状態をリセットする
	 * @return リセット処理の成否
	 */
	public boolean Reset()
	{
		// Reset ends at the first failing node, leaving later nodes un-reset.
		for( int i = 0; i < m_iPropsNodeNumbers; ++i )
			if( !m_akPropsNodeWeapon[i].Reset() )		return false;
		return true;
	}

	/**
	 * 武装の切断を設定
	 * @param eMelee	切断したい武装
	 */
	public void Cut( WeaponMelee.eMelee eMelee )
	{
		// The cast holds because Create stores only PropsNodeWeaponMelee here, and each node
		// receives the same eMelee value.
		for( int i = 0; i < m_iPropsNodeNumbers; ++i )
			((PropsNodeWeaponMelee)m_akPropsNodeWeapon[i]).Cut(eMelee);
	}
}
