/*
 * Manages a group of shield prop nodes: Create builds one PropsNodeShield per data entry, attaches
 * it to the owner, and stores the same object in both the inherited m_akPropsNode and the typed
 * m_akPropsNodeShield arrays at the same index. Point and collision tests go to each node's Shield
 * object, and move tests always report NONE. State and setting changes are broadcast to each node
 * in index order, with shield states turned into an integer passed to UpdateControl.
 */
package com.quavaren.spiraltempest.props.group;

import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.library.physics3d.Collision;
import com.quavaren.spiraltempest.common.GameDefine;
import com.quavaren.spiraltempest.common.GameObjectData;
import com.quavaren.spiraltempest.props.group.data.PropsGroupData;
import com.quavaren.spiraltempest.props.node.PropsNode;
import com.quavaren.spiraltempest.props.node.PropsNodeShield;
import com.quavaren.spiraltempest.shield.Shield;
import com.quavaren.spiraltempest.shot.ShotManager;

//
/** シールドの拘束アルメットクラス */
//
public class PropsGroupShield extends PropsGroup
{
	/**
	 * This array is a typed view of m_akPropsNode, holding the same objects at the same indexes,
	 * so shield calls need no cast.
	 */
	protected	PropsNodeShield[]	m_akPropsNodeShield	= null;	//	制御用拘束アルメット

	/**
	 * コンストラクタ
	 */
	public PropsGroupShield()
	{
	}

	/**
	 * 初期化
	 * @return 初期化処理の成否
	 */
	public boolean Initialize()
	{
		if( !this.InitializePropsGroup() )			return false;
		m_akPropsNodeShield	= null;
		return true;
	}

	/**
	 * 終了
	 * @return 終了処理の成否
	 */
	public boolean Terminate()
	{
		if( !this.TerminatePropsGroup() )			return false;
		m_akPropsNodeShield	= null;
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
		// Both arrays take m_iPropsNodeNumbers as their length, and the loops below use it as
		// their bound.
		m_akPropsNodeShield	= new PropsNodeShield[m_iPropsNodeNumbers];

		for( int i = 0; i < m_iPropsNodeNumbers; ++i )
		{
			//	拘束棒アルメットを生成する
			PropsNodeShield pkPropsNode = new PropsNodeShield();
			if( !CreatePropsNode(
					pkPropsNode,
					kData.m_akPropsNode[i].m_kPropsNodeData,
					kObjectData,
					pkOwner) )						return false;

			//	親にPropsNodeの拘束ノードとして接続する
			if( !AttachPropsNodeLink(pkOwner, pkPropsNode) )	return false;

			//	格納する
			m_akPropsNode[i]		= pkPropsNode;
			m_akPropsNodeShield[i]	= pkPropsNode;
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
		return new PropsGroupShield();
	}

	/**
	 * リセット
	 * 拘束棒グループの状態をリセットする
	 * @return リセット処理の成否
	 */
	public boolean Reset()
	{
		// Null slots are skipped, and the first node whose Reset fails ends the loop with false,
		// leaving later nodes un-reset.
		for( int i = 0; i < m_iPropsNodeNumbers; ++i )
		{
			if( m_akPropsNode[i] == null )			continue;
			if( !m_akPropsNode[i].Reset() )			return false;
		}
		return true;
	}

	/**
	 * 	全てのPropsNodeが持っている当たり判定と衝突判定を行う
	 * @param	pkTarget	判定対象
	 * @return	判定結果
	 */
	public Collision.eTest Test(Collision pkTarget)
	{
		Collision.eTest eResult = Collision.eTest.eTEST_NONE;
		for( int i = 0; i < m_iPropsNodeNumbers; ++i )
		{
			// The test goes to the node's Shield rather than the node, and the first non-NONE
			// result in index order is returned.
			eResult = m_akPropsNodeShield[i].GetShield().Test(pkTarget);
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
		Collision.eTest eResult = Collision.eTest.eTEST_NONE;
		for( int i = 0; i < m_iPropsNodeNumbers; ++i )
		{
			eResult = m_akPropsNodeShield[i].GetShield().Test(kTarget);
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
		// Any input gives NONE, so this group never adds to move collision results.
		return Collision.eTest.eTEST_NONE;
	}

	/**
	 * 	シールドの反転設定
	 * @param	isEnable	ハンドルが反転するか否か
	 */
	public void SetReversal( boolean isEnable )
	{
		for( int i = 0; i < m_iPropsNodeNumbers; ++i )
		{
			m_akPropsNodeShield[i].SetReversal(isEnable);
		}
	}

	/**
	 * 	弾マネージャの設定
	 * @param 	pkShotManager	弾マネージャ
	 */
	public void SetShotManager( ShotManager pkShotManager )
	{
		for( int i = 0; i < m_iPropsNodeNumbers; ++i )
		{
			m_akPropsNodeShield[i].SetShotManager(pkShotManager);
		}
	}

	/**
	 *	シールドの状態設定
	 * @param	eState	シールドの状態
	 */
	public void SetShieldState( final Shield.eState eState )
	{
		//	基本変数
		GameDefine.eControl			eControl		= GameDefine.eControl.eCONTROL_SHIELD;	//!<	制御
		boolean						isResult		= true;									//!<	有効無効
		int							iSetData		= 0;									//!<	設定値
		//	動作
		switch( eState )
		{
		// The states map as OFF to 0, ON to 1 and CRASH to 2, sent as iSetData under
		// eCONTROL_SHIELD with every other argument zeroed, null, or eCONTROL_NONE. Any other
		// state clears isResult so that no node is updated.
		case eSTATE_OFF:		iSetData = 0;	break;
		case eSTATE_ON:			iSetData = 1;	break;
		case eSTATE_CRASH:		iSetData = 2;	break;
		default:																isResult = false;
		}
		if( isResult )
		{
			//	中身処理
			for( int i = 0; i < m_iPropsNodeNumbers; ++i )
			{
				m_akPropsNodeShield[i].UpdateControl(
					eControl,
					0.0f,
					0.0f,
					0.0f,
					GameDefine.eControl.eCONTROL_NONE,
					0.0f,
					0.0f,
					0.0f,
					iSetData,
					0, 0, 0, null, null);
			}
		}
	}

	/**
	 * PropsNodeShieldの取得
	 * @param index	インデックス
	 * @return		シールドのPropsNode
	 */
	public PropsNodeShield GetPropsNodeShield( int index )
	{
		// The index is not range-checked here, and before Create the array is null.
		return m_akPropsNodeShield[index];
	}
}
