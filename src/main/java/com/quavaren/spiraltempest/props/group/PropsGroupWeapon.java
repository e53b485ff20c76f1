package com.quavaren.spiraltempest.props.group;

import com.quavaren.library.graphic3d.camera.Camera;
import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.library.physics3d.Collision;
import com.quavaren.spiraltempest.camera.GameCamera;
import com.quavaren.spiraltempest.props.node.PropsNodeWeapon;
import com.quavaren.spiraltempest.shot.ShotManager;
import com.quavaren.spiraltempest.unit.common.Unit;

//
/** 武装の拘束アルメットベースクラス */
//
public abstract class PropsGroupWeapon extends PropsGroup
{
	/**
	 * Subclasses fill this in Create with the same nodes as m_akPropsNode. Every loop here expects
	 * m_iPropsNodeNumbers non-null entries.
	 */
	protected PropsNodeWeapon[]	m_akPropsNodeWeapon	= null;	//!<	武装の拘束アルメット

	/**
	 * 当たり判定を取得する
	 * @param pkTarget		当たり判定対象
	 * @return 当たり判定結果
	 */
	public Collision.eTest Test( Collision pkTarget )
	{
		//	当たり判定はさせない
		return Collision.eTest.eTEST_NONE;
	}

	/**
	 * 当たり判定を取得する
	 * @param pkPoint	その座標が衝突判定を持つか確認する
	 * @return 当たり判定結果
	 */
	public Collision.eTest Test( Vec3 pkPoint )
	{
		// Weapon groups report no hit through Test. Melee hits are checked through TestMelee.
		return Collision.eTest.eTEST_NONE;
	}

	/**
	 * PropsNodeの衝突判定を取得する
	 * @param PropsNode		移動判定する基準座標
	 * @param pkOldPos		移動前座標
	 * @param pkNewPos		移動後座標
	 * @return 当たり判定結果
	 */
	public Collision.eTest TestMove( Vec3 PropsNode, Vec3 pkOldPos, Vec3 pkNewPos )
	{
		return Collision.eTest.eTEST_NONE;
	}

	/**
	 *	打撃攻撃判定
	 * @param pkEnemy	敵の攻撃衝突判定
	 * @return	衝突判定結果
	 */
	public Collision.eTest TestMelee( Collision pkEnemy )
	{
		//	基本変数
		Collision.eTest	eResult	= Collision.eTest.eTEST_NONE;
		//	中身処理
		for( int i = 0; i < m_iPropsNodeNumbers; ++i )
		{
			// The first node with a result other than NONE decides the outcome, and later nodes
			// are not tested.
			eResult	= m_akPropsNodeWeapon[i].Test(pkEnemy);
			if( Collision.eTest.eTEST_NONE != eResult )
				break;
		}
		//	基本変数
		return eResult;
	}

	/**
	 * 発射
	 * @return 発射することが出来たか否か
	 */
	public boolean Fire()
	{
		//	発射出来たか否かだけ
		for( int i = 0; i < m_iPropsNodeNumbers; ++i )
			if( !m_akPropsNodeWeapon[i].Fire() )
				return false;
		// Nodes fire in index order and stop at the first failure, so later nodes do not fire.
		// With zero nodes this returns true.
		return true;
	}

	/**
	 * 発射しているか否か
	 * @return 発射している時にtrue
	 */
	public boolean IsFire()
	{
		//	処理するものがあるか
		for( int i = 0; i < m_iPropsNodeNumbers; ++i )
			if( m_akPropsNodeWeapon[i].IsFire() )
				return true;
		// The group counts as firing if any one node is firing. With zero nodes it is false.
		return false;
	}

	/**
	 * 狙いを定める
	 */
	public void Aiming()
	{
		for( int i = 0; i < m_iPropsNodeNumbers; ++i )
			m_akPropsNodeWeapon[i].Aiming();
	}

	/**
	 * 使用可能状態か否か
	 * @return 使用可能状態時にtrue
	 */
	public boolean IsEnableUse()
	{
		for( int i = 0; i < m_iPropsNodeNumbers; ++i )
			if( m_akPropsNodeWeapon[i].IsEnableUse() )
				return true;
		// The group is usable if any one node is usable. With zero nodes it is false.
		return false;
	}

	/**
	 * 使用可能状態か否かを設定する
	 * @param isEnable	使用可能状態か否か
	 */
	public void SetEnableUse( boolean isEnable )
	{
		for( int i = 0; i < m_iPropsNodeNumbers; ++i )
			m_akPropsNodeWeapon[i].SetEnableUse(isEnable);
	}

	/**
	 * 弾のマネージャを設定する
	 * @param pkShotManager		弾のマネージャ
	 */
	public void SetShotManager( ShotManager pkShotManager )
	{
		for( int i = 0; i < m_iPropsNodeNumbers; ++i )
			m_akPropsNodeWeapon[i].SetShotManager(pkShotManager);
	}

	/**
	 * 所持しているユニットを設定する
	 * @param pkOwnerUnit	所持しているユニット
	 */
	public void SetOwnerUnit( Unit pkOwnerUnit )
	{
		for( int i = 0; i < m_iPropsNodeNumbers; ++i )
			m_akPropsNodeWeapon[i].SetOwnerUnit(pkOwnerUnit);
	}

	/**
	 * ターゲットとなるユニットを設定する
	 * @param pkTargetUnit	ターゲットとなるユニット
	 */
	public void SetTargetUnit( Unit pkTargetUnit )
	{
		for( int i = 0; i < m_iPropsNodeNumbers; ++i )
			m_akPropsNodeWeapon[i].SetTargetUnit(pkTargetUnit);
	}

	/**
	 * 描画カメラを設定する
	 * @param pkCamera	描画カメラ
	 */
	public void SetCamera( Camera pkCamera )
	{
		for( int i = 0; i < m_iPropsNodeNumbers; ++i )
			m_akPropsNodeWeapon[i].SetCamera(pkCamera);
	}

	/**
	 * ゲーム用カメラを設定する
	 * @param pkGameCamera		ゲーム用カメラ
	 */
	public void SetGameCamera( GameCamera pkGameCamera )
	{
		for( int i = 0; i < m_iPropsNodeNumbers; ++i )
			m_akPropsNodeWeapon[i].SetGameCamera(pkGameCamera);
	}

	/**
	 * getype武器の視点反転を設定する
	 * @param isReversal	視点反転するか？
	 */
	public void SetReversal( boolean isReversal )
	{
		for( int i = 0; i < m_iPropsNodeNumbers; ++i )
			m_akPropsNodeWeapon[i].SetReversal(isReversal);
	}

	/**
	 * 弾の威力を取得する
	 * @return 弾の威力
	 */
	public int GetShotPower()
	{
		int iPower = 0;
		for( int i = 0; i < m_iPropsNodeNumbers; ++i )
			iPower += m_akPropsNodeWeapon[i].GetShotPower();
		// This is the sum over all nodes. For example, two nodes with power 10 each give 20.
		return iPower;
	}

	/**
	 * 弾のスコアを取得する
	 * @return 弾のスコア
	 */
	public int GetShotScore()
	{
		int iScore = 0;
		for( int i = 0; i < m_iPropsNodeNumbers; ++i )
			iScore += m_akPropsNodeWeapon[i].GetShotScore();
		// Scores are summed the same way as power.
		return iScore;
	}
}
