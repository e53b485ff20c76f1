/*
 * Runs the timed damage reaction, the death check and the two-phase resurrection of a human unit.
 * UpdateStateDamage starts a reaction when m_bIsDecreaseHp is set, then counts m_iDamageStateCount
 * down before restoring emotion 0. UpdateStateDead calls ApplyStateDead once HP reaches 0.
 * UpdateStateResurrection first moves the unit along a rising path from the respawn begin position
 * to the end position, then holds the shield for a fixed count before ending immortality and
 * standing.
 */
package com.quavaren.spiraltempest.unit.common;

import com.quavaren.spiraltempest.common.GameDefine;
import com.quavaren.spiraltempest.shield.Shield;

/********************************************************************/
/**
 <P>
 ユニット/人/抽象/ステート/ダメージ
 </P>
 */
/********************************************************************/
abstract public class UnitHumanStateDamage extends UnitHumanBase
{
	/** ダメージフレーム */
	protected static final int eDAMAGE_COUNT_MAXIMUM = 20;

	/** ダメージ中フラグ */
	protected boolean	m_bIsDamage = false;
	/** ダメージ状態の残りフレーム */
	protected int		m_iDamageStateCount = 0;

	/****************************************************************/
	/**
	 <P>
	 ステート/ダメージ
	 </P>
	 @retval	false	異常終了
	 @retval	true	正常終了
	 */
	/****************************************************************/
	@Override
	protected boolean UpdateStateDamage()
	{
		// ダメージコントロール
		if( !m_bIsDamage )
		{
			// ダメージ感情を設定
			if( m_bIsDecreaseHp ) ApplyStateDamage();
		}
		else
		{
			// With eDAMAGE_COUNT_MAXIMUM at 20, a reaction lasts 21 updates: 20 decrements, then
			// the one that resets the emotion. HP loss during that window is not checked, so it
			// does not restart the count.
			if( m_iDamageStateCount == 0 )
			{
				ApplyEmotion( 0 );

				// ダメージ終了
				m_bIsDamage = false;
			}
			else
			{
				--m_iDamageStateCount;
			}
		}

		return true;
	}

	/****************************************************************/
	/**
	 <P>
	 ステート/ダメージの設定のみ
	 </P>
	 */
	/****************************************************************/
	protected void ApplyStateDamage()
	{
		m_bIsDamage = true;
		m_iDamageStateCount = eDAMAGE_COUNT_MAXIMUM;

		// ダメージ感情を設定
		ApplyEmotion( 1 );
	}

	/****************************************************************/
	/**
	 <P>
	 ステート/死亡
	 </P>
	 @retval	false	異常終了
	 @retval	true	正常終了
	 */
	/****************************************************************/
	@Override
	protected boolean UpdateStateDead()
	{
		// Unknown and dead states are skipped, so ApplyStateDead is called once per death rather
		// than on every update while HP stays at 0 or below.
		switch( m_eState )
		{
			// 不定・死亡の場合は処理しない
			case eSTATE_UNKNOWN:
			case eSTATE_DEAD:
			break;

			default:
			{
				// Hpが0以下になった時点で死亡
				if( m_kPropertyHuman.GetHp() <= 0 )
				{
					// 武器チャージをクリア
					m_iWeaponChargeCount = -1;

					ApplyStateDead();
				}
			}
			break;
		}

		return true;
	}

	/****************************************************************/
	/**
	 <P>
	 ステート/復活
	 </P>
	 @retval	false	異常終了
	 @retval	true	正常終了
	 */
	/****************************************************************/
	@Override
	protected boolean UpdateStateResurrection()
	{
		switch( m_eState )
		{
			case eSTATE_RESURRECTION:
			{
				// The ratio rises by 0.03 per update, so from 0.0 it passes 0.75 after about 26
				// updates. ApplyStateDefault is then called for its resets, and its shield-off and
				// force-regeneration settings are overridden just after.
				if( m_fResurrectionRatio > 0.75f )
				{
					ApplyStateDefault();

					// 出力上昇を設定
					m_kPropsGroupForceReactor.SetEnableIncreaseForce( false );

					// シールドオン
					m_kPropsGroupShield.SetShieldState( Shield.eState.eSTATE_ON );
					// 立ちへ移行するまでのフレーム
					m_iStateCount = eRESURRECTION_TO_STAND_FRAME;

					// 方向を強制的に設定
					m_eControlDirection = GameDefine.eDirection.eDIRECTION_CENTER;
					m_eDashDirection = m_eControlDirection;

					m_eState = Unit.eState.eSTATE_RESURRECTION_TO_STAND;
				}
				else
				{
					m_vTemp.InterpolationSin( m_vRespawnPositionBegin, m_vRespawnPositionEnd, 1.0f, 0.0f, m_fResurrectionRatio );
					// The height offset is ratio × 2 on top of the interpolated point; for
					// example, 1.5 units at ratio 0.75.
					m_vTemp.Set( m_vTemp.GetX(), m_vTemp.GetY() + ( m_fResurrectionRatio * 2.0f ), m_vTemp.GetZ() );
					m_kPropsNodeKinematics.SetPosition( m_vTemp );

					m_fResurrectionRatio += 0.030000001f;
				}
			}
			break;

			case eSTATE_RESURRECTION_TO_STAND:
			{
				// m_iStateCount starts at eRESURRECTION_TO_STAND_FRAME (39), so 40 updates pass
				// before immortality ends and the unit stands.
				if( m_iStateCount == 0 )
				{
					m_bEnableImmortal = false;

					// 効果音を再生
					m_kAudio2DManager.PlayOnLoadSound( m_kPropertyHuman.GetSoundFileShieldOff(), m_kPropertyHuman.GetSoundFileShieldOff(), "raw", 60 );
					// Unlike the earlier call, this default entry is not overridden, so the shield
					// goes off and force regeneration resumes.
					ApplyStateDefault();
				}
				else
				{
					--m_iStateCount;
				}
			}
			break;
		}

		return true;
	}
}
