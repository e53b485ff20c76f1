/*
 * Drives the state entry, input routing and appearance editing of a human unit built from prop
 * groups. The state entry methods (default, resurrection, figure mode) unlock the kinematics node,
 * pick matching body and force reactor motions, set the shield and reset counters and button flags
 * before writing m_eState. UpdateControlUnitHuman passes one input event to the transform, weapon,
 * dash, move, target and emotion handlers in that fixed order; the dash and weapon handlers shown
 * mostly latch m_eButton* flags that the state code later acts on. Prop group edits take external
 * ids, map them to slots in m_akPropsGroup through GetEditablePropsGroup, and refresh the
 * kinematics node afterwards.
 */
package com.quavaren.spiraltempest.unit.common;

import com.quavaren.library.graphic3d.type.Vec4;
import com.quavaren.spiraltempest.common.GameDefine;
import com.quavaren.spiraltempest.common.GameObject;
import com.quavaren.spiraltempest.props.Props;
import com.quavaren.spiraltempest.props.group.PropsGroup;
import com.quavaren.spiraltempest.props.group.PropsGroupHumanFace;
import com.quavaren.spiraltempest.props.group.data.PropsGroupData;
import com.quavaren.spiraltempest.props.node.PropsNode;
import com.quavaren.spiraltempest.props.node.data.PropsNodeData;
import com.quavaren.spiraltempest.shield.Shield;
import com.quavaren.spiraltempest.unit.common.data.UnitData;
import com.quavaren.spiraltempest.unit.common.data.UnitPropsGroupData;
import com.quavaren.spiraltempest.unit.common.data.UnitPropsNodeData;

/********************************************************************/
/**
 <P>
 ユニット/人/抽象
 </P>
 */
/********************************************************************/
abstract public class UnitHuman extends UnitHumanStateWeapon
{
	/****************************************************************/
	/**
	 <P>
	 ステート/デフォルト
	 </P>
	 @retval	false	異常終了
	 @retval	true	正常終了
	 */
	/****************************************************************/
	@Override
	protected boolean UpdateStateDefault()
	{
		// A false from the generic move update is returned at once, so the melee hiding below is
		// skipped for that update.
		if( !UpdateStateMoveGeneric() ) return false;

		// モーション先頭フレームで近接武器を非表示
		if( m_kPropsNodeKinematics.GetMotionFrameIndex( m_kNodeBody ) == 0 )
		{
			// DeletePropsGroup can set the melee group to null, hence the check; a visible melee
			// weapon is hidden each time the body motion is back at its first frame.
			if( m_kPropsGroupWeaponMelee != null )
			{
				// Only drawing is turned off; the group stays in its slot and attached.
				m_kPropsGroupWeaponMelee.SetEnableDraw( false );
			}
		}

		return true;
	}

	/****************************************************************/
	/**
	 <P>
	 ステート/デフォルトの適応
	 </P>
	 */
	/****************************************************************/
	@Override
	protected void ApplyStateDefault()
	{
		// ノード反転ロック解除
		m_kPropsNodeKinematics.SetLockReversal( false );
		// ノード位置ロック解除
		m_kPropsNodeKinematics.SetLockPosition( false );
		// ノード回転ロック解除
		m_kPropsNodeKinematics.SetLockRotation( false );
		// ノードスケールロック解除
		m_kPropsNodeKinematics.SetLockScale( false );

		// The body and force reactor get paired stand motions; the reactor uses its own
		// eMOTION_FORCE_* motion set.
		m_kPropsNodeKinematics.ApplyMotion( Props.eMotion.eMOTION_STAND, true );
		m_kPropsGroupForceReactor.ApplyMotion( Props.eMotion.eMOTION_FORCE_STAND, true );

		// 回転を設定
		m_kPropsNodeKinematics.SetEnableTargetRotation( m_bEnableTargetRotation );
		// 出力上昇を設定
		m_kPropsGroupForceReactor.SetEnableIncreaseForce( true );

		// Returning to default always drops the shield, including when called from the defense and
		// resurrection paths.
		m_kPropsGroupShield.SetShieldState( Shield.eState.eSTATE_OFF );

		m_bDashCancel = false;

		m_bEnableShotTest = true;
		m_bEnableTestMove = true;
		m_iStateCount = 0;
		// The shield counter is reset to eSHIELD_FRAME (6) on every return to standing.
		m_iShieldCount = eSHIELD_FRAME;

		m_eButtonWeaponFireFullAuto = GameDefine.eButton.eBUTTON_OFF;
		// m_eButtonDefenseMode is not cleared here; UpdateStateDefense clears it itself before
		// calling this method, and UpdateControlDash clears it on shield release.
		m_eButtonDefenseLockMode = GameDefine.eButton.eBUTTON_OFF;

		// Standing hands the primary weapon group to ApplyWeapon, even if another weapon group was
		// in use before.
		ApplyWeapon( m_kPropsGroupWeaponPrimary );

		ApplyEmotion( 0 );

		// The state is set last, after every reset above.
		m_eState = Unit.eState.eSTATE_STAND;
	}

	/****************************************************************/
	/**
	 <P>
	 ステート/復活の適応
	 </P>
	 */
	/****************************************************************/
	@Override
	protected void ApplyStateResurrection()
	{
		// 復活開始位置と終了位置が離れている場合はシールドを張って移動する
		boolean	bOnShield = ( !m_vRespawnPositionBegin.IsClosed( m_vRespawnPositionEnd ) );

		// ノード反転ロック解除
		m_kPropsNodeKinematics.SetLockReversal( false );
		// ノード位置ロック解除
		m_kPropsNodeKinematics.SetLockPosition( false );
		// ノード回転ロック解除
		m_kPropsNodeKinematics.SetLockRotation( false );
		// ノードスケールロック解除
		m_kPropsNodeKinematics.SetLockScale( false );
		// ターゲット回転を設定
		m_kPropsNodeKinematics.SetEnableTargetRotation( false );
		// Force regeneration stays off during the resurrection move; ApplyStateDefault turns it
		// back on, and UpdateStateResurrection turns it off again when the rise ends.
		m_kPropsGroupForceReactor.SetEnableIncreaseForce( false );

		// If the begin and end positions are not within IsClosed range, the unit takes the dash
		// motion with the shield on and enters eSTATE_RESURRECTION; otherwise it stands in place
		// with the shield off and goes straight to eSTATE_STAND.
		if( bOnShield )
		{
			m_kPropsNodeKinematics.ApplyMotion( Props.eMotion.eMOTION_DASH_001, true );
			m_kPropsGroupForceReactor.ApplyMotion( Props.eMotion.eMOTION_FORCE_DASH_001, true );

			m_kPropsGroupShield.SetShieldState( Shield.eState.eSTATE_ON );
		}
		else
		{
			m_kPropsNodeKinematics.ApplyMotion( Props.eMotion.eMOTION_STAND, true );
			m_kPropsGroupForceReactor.ApplyMotion( Props.eMotion.eMOTION_FORCE_STAND, true );

			m_kPropsGroupShield.SetShieldState( Shield.eState.eSTATE_OFF );
		}

		m_bDashCancel = false;

		m_bEnableShotTest = true;
		m_iStateCount = 0;

		m_eButtonWeaponFireFullAuto = GameDefine.eButton.eBUTTON_OFF;
		// Unlike ApplyStateDefault, the defense button is cleared here too, so no defense request
		// carries over into the resurrected unit.
		m_eButtonDefenseMode = GameDefine.eButton.eBUTTON_OFF;
		m_eButtonDefenseLockMode = GameDefine.eButton.eBUTTON_OFF;

		CheckDamageGuideRange( -1.0f );

		ApplyWeapon( m_kPropsGroupWeaponPrimary );

		ApplyEmotion( 0 );

		// Immortality is set in both branches, before the state is chosen.
		m_bEnableImmortal = true;

		if( bOnShield )
		{
			// This count is set only on the shielded path.
			m_iResurrectionCount = 119;

			m_eState = Unit.eState.eSTATE_RESURRECTION;
		}
		else
		{
			m_eState = Unit.eState.eSTATE_STAND;
		}
	}

	/****************************************************************/
	/**
	 <P>
	 ステート/図説モードの適応
	 </P>
	 @param[in]	eMotion	モーション
	 */
	/****************************************************************/
	@Override
	protected void ApplyStateFigureMode( Props.eMotion eMotion)
	{
		// ノード反転ロック解除
		m_kPropsNodeKinematics.SetLockReversal( false );
		// ノード位置ロック解除
		m_kPropsNodeKinematics.SetLockPosition( false );
		// ノード回転ロック解除
		m_kPropsNodeKinematics.SetLockRotation( false );
		// ノードスケールロック解除
		m_kPropsNodeKinematics.SetLockScale( false );
		// ターゲット回転を設定
		m_kPropsNodeKinematics.SetEnableTargetRotation( false );
		m_kPropsGroupForceReactor.SetEnableIncreaseForce( false );

		// The same motion value goes to both the body node and the force reactor, unlike the other
		// entry methods, which pair a body motion with a separate eMOTION_FORCE_* motion.
		m_kPropsNodeKinematics.ApplyMotion( eMotion, true );
		m_kPropsGroupForceReactor.ApplyMotion( eMotion, true );
		m_kPropsGroupForceReactor.SetMode( 4 );

		m_kPropsGroupShield.SetShieldState( Shield.eState.eSTATE_OFF );

		// Only pose, shield and state change here; counters and button flags keep their values.
		m_eState = Unit.eState.eSTATE_FIGURE_MODE;
	}

	/****************************************************************/
	/**
	 <P>
	 入力による更新/ユニット/人
	 @param[in]	eControl1	コントロール種別
	 @param[in]	x			X
	 @param[in]	y			Y
	 @param[in]	z			Z
	 @param[in]	eControl2	コントロール種別
	 @param[in]	x2			X
	 @param[in]	y2			Y
	 @param[in]	z2			Z
	 @param[in]	iValue0		入力値
	 @param[in]	iValue1		入力値
	 @param[in]	iValue2		入力値
	 @param[in]	iValue3		入力値
	 @param[in]	sValue		入力された文字列
	 @param[in]	kTarget		ターゲット
	 @retval		false	異常終了
	 @retval		true		正常終了
	 */
	/****************************************************************/
	public boolean UpdateControlUnitHuman( GameDefine.eControl eControl1, float x, float y, float z, GameDefine.eControl eControl2, float x2, float y2, float z2, int iValue0, int iValue1, int iValue2, int iValue3, String sValue, GameObject kTarget )
	{
		// 移動力が未設定の場合は終了
		if( m_kPropsNodeKinematics.GetMoveForce() == null ) return true;

		// 変形時コントロールの更新
		if( !UpdateControlTransform( eControl1, x, y, z, eControl2, x2, y2, z2 ) ) return false;

		// 武器コントロールの更新
		if( !UpdateControlWeapon( eControl1, x, y, z, eControl2, x2, y2, z2, iValue0, iValue1, iValue2, iValue3, sValue, kTarget ) ) return false;

		// ダッシュコントロールの更新
		if( !UpdateControlDash( eControl1, x, y, z, eControl2, x2, y2, z2, iValue0, iValue1, iValue2, iValue3 ) ) return false;

		// 移動コントロールの更新
		if( !UpdateControlMove( eControl1, x, y, z, eControl2, x2, y2, z2 ) ) return false;

		// ターゲットコントロールの更新
		if( !UpdateControlTarget( eControl1, kTarget ) ) return false;

		// 感情コントロールの更新
		if( !UpdateControlEmotion( eControl1, eControl2, iValue0, iValue1, iValue2, iValue3 ) ) return false;

		// Each handler sees the same input, and the first false stops the rest; for example, a
		// weapon failure means no dash, move, target or emotion handling for that event. A null
		// move force returns true before any handler runs.
		return true;
	}

	/****************************************************************/
	/**
	 <P>
	 入力による更新/ダッシュ
	 @param[in]	eControl1	コントロール種別
	 @param[in]	x			X
	 @param[in]	y			Y
	 @param[in]	z			Z
	 @param[in]	eControl2	コントロール種別
	 @param[in]	x2			X
	 @param[in]	y2			Y
	 @param[in]	z2			Z
	 @param[in]	iValue0		入力値
	 @param[in]	iValue1		入力値
	 @param[in]	iValue2		入力値
	 @param[in]	iValue3		入力値
	 @retval		false	異常終了
	 @retval		true		正常終了
	 */
	/****************************************************************/
	public boolean UpdateControlDash( GameDefine.eControl eControl1, float x, float y, float z, GameDefine.eControl eControl2, float x2, float y2, float z2, int iValue0, int iValue1, int iValue2, int iValue3 )
	{
		// ダッシュ
		switch( eControl1 )
		{
			// ダッシュ
			case eCONTROL_DASH:
			{
				// iValue0 0 is a release and 1 is a press; any other value changes nothing.
				switch( iValue0 )
				{
					case 0:
					{
						m_eButtonDash = GameDefine.eButton.eBUTTON_OFF;
					}
					break;

					case 1:
					{
						// A press only latches when IsEnableDashReady allows it; a refused press
						// is dropped, not stored for later.
						if( IsEnableDashReady() )
						{
							m_eButtonDash = GameDefine.eButton.eBUTTON_ON;
						}
					}
					break;
				}
			}
			break;

			// シールド
			case eCONTROL_SHIELD:
			{
				switch( iValue0 )
				{
					case 0:
					{
						// A release only matters while in defense mode, and it then clears dash,
						// defense and defense lock together.
						if( IsDefenseMode() )
						{
							m_eButtonDash = GameDefine.eButton.eBUTTON_OFF;
							m_eButtonDefenseMode = GameDefine.eButton.eBUTTON_OFF;
							m_eButtonDefenseLockMode = GameDefine.eButton.eBUTTON_OFF;
						}
					}
					break;

					case 1:
					{
						// A press while already defending is ignored; otherwise dash is cleared in
						// the same step, so this handler never leaves dash and defense both
						// requested.
						if( !IsDefenseMode() )
						{
							if( IsEnableDefense() )
							{
								m_eButtonDash = GameDefine.eButton.eBUTTON_OFF;
								m_eButtonDefenseMode = GameDefine.eButton.eBUTTON_ON;
								m_eButtonDefenseLockMode = GameDefine.eButton.eBUTTON_OFF;
							}
						}
					}
					break;
				}
			}
			break;

			// フォースエクストラモードコントロールの更新
			case eCONTROL_FORCE_EXTRA_MODE_READY:
			{
				switch( iValue0 )
				{
					// on→off
					case 0:
					{
						// Leaving extra mode first needs IsEnableForceExtraModeOff and also
						// cancels dash and both defense flags.
						if( IsEnableForceExtraModeOff() )
						{
							m_eButtonDash = GameDefine.eButton.eBUTTON_OFF;
							m_eButtonDefenseMode = GameDefine.eButton.eBUTTON_OFF;
							m_eButtonDefenseLockMode = GameDefine.eButton.eBUTTON_OFF;
							m_eButtonForceExtraMode = GameDefine.eButton.eBUTTON_OFF;
						}
					}
					break;

					// off→on
					case 1:
					{
						// Entering extra mode likewise cancels dash and defense requests, so only
						// the extra-mode flag is left on.
						if( IsEnableForceExtraModeOn() )
						{
							m_eButtonDash = GameDefine.eButton.eBUTTON_OFF;
							m_eButtonDefenseMode = GameDefine.eButton.eBUTTON_OFF;
							m_eButtonDefenseLockMode = GameDefine.eButton.eBUTTON_OFF;
							m_eButtonForceExtraMode = GameDefine.eButton.eBUTTON_ON;
						}
					}
					break;
				}
			}
			break;
		}

		// Always true; controls not listed are ignored here and left for the other handlers.
		return true;
	}

	/****************************************************************/
	/**
	 <P>
	 入力による更新/武器
	 @param[in]	eControl1	コントロール種別
	 @param[in]	x			X
	 @param[in]	y			Y
	 @param[in]	z			Z
	 @param[in]	eControl2	コントロール種別
	 @param[in]	x2			X
	 @param[in]	y2			Y
	 @param[in]	z2			Z
	 @param[in]	iValue0		入力値
	 @param[in]	iValue1		入力値
	 @param[in]	iValue2		入力値
	 @param[in]	iValue3		入力値
	 @param[in]	sValue		入力された文字列
	 @param[in]	kTarget		ターゲット
	 @retval		false	異常終了
	 @retval		true		正常終了
	 */
	/****************************************************************/
	public boolean UpdateControlWeapon( GameDefine.eControl eControl1, float x, float y, float z, GameDefine.eControl eControl2, float x2, float y2, float z2, int iValue0, int iValue1, int iValue2, int iValue3, String sValue, GameObject kTarget )
	{
		switch( eControl1 )
		{
			// 武器チャージ
			case eCONTROL_WEAPON_CHARGE:
			{
				// Charging starts only when the weapon allows it and extra mode is off; the count
				// is set to eWEAPON_CHARGE_FRAME (5).
				if( IsEnableWeaponCharge() )
				{
					if( IsButtonOff( m_eButtonForceExtraMode ) )
					{
						m_iWeaponChargeCount = eWEAPON_CHARGE_FRAME;
					}
				}
			}
			break;

			// 武器発射
			case eCONTROL_WEAPON_FIRE:
			{
				// With extra mode off, melee wins over firing when both are possible, and melee
				// also needs a weapon in use; with extra mode on, only firing is considered.
				if( IsButtonOff( m_eButtonForceExtraMode ) )
				{
					if( IsEnableMeleeAttack() )
					{
						if( m_kPropsGroupWeaponUse != null )
						{
							m_eButtonMeleeAttack = GameDefine.eButton.eBUTTON_ON;
						}
					}
					else if( IsEnableWeaponFire() )
					{
						m_eButtonWeaponFire = GameDefine.eButton.eBUTTON_ON;
					}
				}
				else
				{
					if( IsEnableWeaponFire() )
					{
						m_eButtonWeaponFire = GameDefine.eButton.eBUTTON_ON;
					}
				}

				// Every fire input cancels full auto and any pending charge (-1), whether or not a
				// melee or fire flag was set.
				m_eButtonWeaponFireFullAuto = GameDefine.eButton.eBUTTON_OFF;
				m_iWeaponChargeCount = -1;
			}
			break;
		}

		// 武器プロップの更新
		if( m_kPropsGroupWeaponUse != null )
		{
			// The same input, including charge and fire, is then forwarded unchanged to the weapon
			// in use, and a false from it fails this handler.
			if( !m_kPropsGroupWeaponUse.UpdateControl( eControl1, x, y, z, eControl2, x2, y2, z2, iValue0, iValue1, iValue2, iValue3, sValue, kTarget ) ) return false;
		}

		return true;
	}

	/****************************************************************/
	/**
	 <P>
	 カスタマイズを適応
	 @param[in]	kUnitData	ユニットデータ
	 @retval		false	異常終了
	 @retval		true		正常終了
	 */
	/****************************************************************/
	@Override
	protected boolean ApplyCustomize( UnitData kUnitData )
	{
		// Every group entry is scanned, but only those with tag id 1 go to ApplyCustomizeFace; the
		// first failure stops the scan, and an empty list returns true.
		for( int idx = 0; idx < kUnitData.GetPropsGroupNumbers(); ++idx )
		{
			UnitPropsGroupData	kUnitPropsGroupData = kUnitData.GetPropsGroup( idx );

			// 顔グループのカスタマイズ
			if( kUnitPropsGroupData.GetPropsGroupTagId() == 1 )
			{
				if( !ApplyCustomizeFace( kUnitData, kUnitPropsGroupData ) ) return false;
			}
		}

		return true;
	}

	/****************************************************************/
	/**
	 <P>
	 カスタマイズを適応/顔
	 @param[in]	kUnitData				ユニットデータ
	 @param[in]	kPropsGroupUnitData顔	グループ
	 @retval		false	異常終了
	 @retval		true		正常終了
	 */
	/****************************************************************/
	private boolean ApplyCustomizeFace( UnitData kUnitData, UnitPropsGroupData kPropsGroupUnitData )
	{
		// Within the face entry, only nodes tagged 2 are swapped through ChangePropsNodeFaceEye;
		// several matches would each replace the eye in turn.
		for( int idx = 0; idx < kPropsGroupUnitData.GetPropsNodeNumbers(); ++idx )
		{
			UnitPropsNodeData	kUnitPropsNodeData = kPropsGroupUnitData.GetPropsNode( idx );

			// 目ノードのカスタマイズ
			if( kUnitPropsNodeData.GetPropsNodeTagId() == 2 )
			{
				if( !ChangePropsNodeFaceEye( kUnitData, kUnitPropsNodeData ) ) return false;
			}
		}


		return true;
	}

	/****************************************************************/
	/**
	 <P>
	 顔の目のラベルプロップを変更
	 @param[in]	kUnitData					ユニットデータ
	 @param[in]	kUnitPropsNodeData顔の目	ラベルノードデータ
	 @retval		false	異常終了
	 @retval		true		正常終了
	 */
	/****************************************************************/
	private boolean ChangePropsNodeFaceEye( UnitData kUnitData, UnitPropsNodeData kUnitPropsNodeData )
	{
		// Order: remove the current eye, load the new node data from sFile as "raw", attach it to
		// the face group against the kinematics node, recollect, rebuild emotions, then terminate
		// the loader data.
		String	sFile = kUnitPropsNodeData.GetFileName();

		if( !TakeOffPropsNodeFaceEye() ) return false;

		PropsNodeData	kPropsNodeData = new PropsNodeData();
		kPropsNodeData.Initialize();
		kPropsNodeData.Load( kUnitData.GetContext(), sFile, "raw", kUnitData.GetShaderManager(), kUnitData.GetMeshManager(), kUnitData.GetTextureManager(), m_kAudio2DManager );

		// The cast requires the eGROUP_FACE slot to hold a PropsGroupHumanFace.
		PropsGroupHumanFace	kPropsGroupHumanFace = (PropsGroupHumanFace)GetPropsGroup( eGROUP_FACE );
		kPropsGroupHumanFace.AddPropsNodeEye( kPropsNodeData, (PropsNode)GetPropsNodeKinematics() );

		// Recollection runs before RebuildEmotion, so the rebuild runs with the new eye in place.
		RecollectionPropsNodeKinematics();

		// 感情ノードのリビルド
		if( !RebuildEmotion() ) return false;

		kPropsNodeData.Terminate();

		return true;
	}

	/****************************************************************/
	/**
	 <P>
	 顔の目のプロップを外す
	 @retval		false	異常終了
	 @retval		true		正常終了
	 */
	/****************************************************************/
	private boolean TakeOffPropsNodeFaceEye()
	{
		PropsGroupHumanFace	kPropsGroupHumanFace = (PropsGroupHumanFace)GetPropsGroup( eGROUP_FACE );
		// The old eye is deleted from the face group and the kinematics node recollected before a
		// replacement is loaded.
		kPropsGroupHumanFace.DeletePropsNodeEye();

		RecollectionPropsNodeKinematics();

		return true;
	}

	/****************************************************************/
	/**
	 <P>
	 肌の色の適応
	 @param[in]	iRed	R
	 @param[in]	iGreen	G
	 @param[in]	iBlue	B
	 */
	/****************************************************************/
	@Override
	public void ApplyDiffuseSkin( int iRed, int iGreen, int iBlue )
	{
		// プロップグループがセットされていない場合終了
		if( m_akPropsGroup == null ) return;

		// リンクノードを取り外す
		for( int idx = eGROUP_FACE; idx < eGROUP_NUMBERS; ++idx )
		{
			// Link nodes of every group from eGROUP_FACE (1) up to eGROUP_ADDON_2 (20) are
			// detached before recoloring and reattached after; the body group at index 0 is not
			// detached and is recolored through m_kPropsGroupHumanBody.
			PropsGroup	kPropsGroup = m_akPropsGroup[ idx ];
			if( kPropsGroup == null ) continue;
			kPropsGroup.DetatchPropsNodeLink();
		}

		m_kProperty.SetDiffuseSkin( iRed, iGreen, iBlue );

		// Byte channels are scaled to 0..1; for example, 255 becomes 1.0 and 128 about 0.502,
		// while alpha is fixed at 1.0.
		float	fRed = ((float)iRed/255.0f);
		float	fGreen = ((float)iGreen/255.0f);
		float	fBlue = ((float)iBlue/255.0f);
		m_kPropsGroupHumanBody.SetDiffuse( fRed, fGreen, fBlue, 1.0f );

		PropsGroupHumanFace	kPropsGroupHumanFace = (PropsGroupHumanFace)m_akPropsGroup[ eGROUP_FACE ];
		// The face group takes the same skin color at its index 0.
		kPropsGroupHumanFace.SetDiffuse( 0, fRed, fGreen, fBlue, 1.0f );

		// リンクノードを再取り付け
		for( int idx = eGROUP_FACE; idx < eGROUP_NUMBERS; ++idx )
		{
			PropsGroup	kPropsGroup = m_akPropsGroup[ idx ];
			if( kPropsGroup == null ) continue;
			// Reattachment stops at the first group whose AttachPropsNodeLink fails, and later
			// groups stay detached.
			if( !kPropsGroup.AttachPropsNodeLink( m_kPropsNodeKinematics ) ) return;
		}
	}

	/****************************************************************/
	/**
	 <P>
	 プロップグループの色を変更
	 @param[in]	iPropsGroupId	プロップグループID
	 @param[in]	kVec4		Vec4
	 @retval		false	異常終了
	 @retval		true		正常終了
	 */
	/****************************************************************/
	public boolean ApplyDiffuseGroup( int iPropsGroupId, Vec4 kVec4 )
	{
		// Ids outside the editable set map to -1, and the call returns true without changing
		// anything; for example, id 0 or 6.
		int	iPropsId = GetEditablePropsGroup( iPropsGroupId );
		if( -1 == iPropsId ) return true;

		// An editable but empty slot is skipped in the same silent way.
		if( m_akPropsGroup[ iPropsId ] != null ) m_akPropsGroup[ iPropsId ].SetDiffuse( kVec4 );

		return true;
	}

	/****************************************************************/
	/**
	 <P>
	 プロップグループの色を変更
	 @param[in]	iPropsGroupId	プロップグループID
	 @param[in]	fRed		R
	 @param[in]	fGreen	G
	 @param[in]	fBlue	B
	 @param[in]	fAlpha	A
	 @retval		false	異常終了
	 @retval		true		正常終了
	 */
	/****************************************************************/
	public boolean ApplyDiffuseGroup( int iPropsGroupId, float fRed, float fGreen, float fBlue, float fAlpha )
	{
		// Same mapping and skips as the Vec4 overload; for example, id 14 maps to
		// eGROUP_DRESS_SHIRTS (index 11).
		int	iPropsId = GetEditablePropsGroup( iPropsGroupId );
		if( -1 == iPropsId ) return true;

		if( m_akPropsGroup[ iPropsId ] != null ) m_akPropsGroup[ iPropsId ].SetDiffuse( fRed, fGreen, fBlue, fAlpha );

		return true;
	}

	/****************************************************************/
	/**
	 <P>
	 プロップグループを適応
	 @param[in]	iPropsGroupId	プロップグループID
	 @param[in]	kData			プロップユニットデータ
	 @param[in]	sTag				タグ
	 @retval		false	異常終了
	 @retval		true		正常終了
	 */
	/****************************************************************/
	public boolean ApplyPropsGroup( int iPropsGroupId, PropsGroupData kData, String sTag )
	{
		// Non-editable ids return true untouched; no id maps to the body, shield, force cannon or
		// addon slots, so those cannot be replaced this way.
		if( -1 == GetEditablePropsGroup( iPropsGroupId ) ) return true;

		// 再設定 取り付けと変更を兼用
		if( !CreatePropsGroup( kData, iPropsGroupId, sTag ) ) return false;
		// CreatePropsGroup serves both for a new slot and for a replacement, and the kinematics
		// node is recollected after either.
		if( !m_kPropsNodeKinematics.Recollection() ) return false;


		return true;
	}

	/****************************************************************/
	/**
	 <P>
	 プロップグループを削除
	 @param[in]	iPropsGroupId	プロップグループID
	 @retval		false	異常終了
	 @retval		true		正常終了
	 */
	/****************************************************************/
	public boolean DeletePropsGroup( int iPropsGroupId )
	{
		int	iPropsGroupIdIndex = GetEditablePropsGroup( iPropsGroupId );

		if( -1 == iPropsGroupIdIndex ) return true;

		// The typed shortcut fields are cleared first; deleting the primary also clears
		// m_kPropsGroupWeaponUse, while face, hair and dress slots have no such field.
		switch( iPropsGroupIdIndex )
		{
			case eGROUP_WEAPON_PRIMARY:
			{
				m_kPropsGroupWeaponPrimary = null;
				m_kPropsGroupWeaponUse = null;
			}
			break;

			case eGROUP_WEAPON_SECONDARY:
			{
				m_kPropsGroupWeaponSecondary = null;
			}
			break;

			case eGROUP_WEAPON_MELEE:
			{
				m_kPropsGroupWeaponMelee = null;
			}
			break;

			case eGROUP_FORCE_REACTOR:
			{
				m_kPropsGroupForceReactor = null;
			}
			break;
		}

		// Detach, terminate and recollect run only when the slot holds a group; a failure returns
		// false with the slot still set.
		if( m_akPropsGroup[ iPropsGroupIdIndex ] != null )
		{
			m_akPropsGroup[ iPropsGroupIdIndex ].DetatchPropsNodeLink();
			if( !m_akPropsGroup[ iPropsGroupIdIndex ].Terminate() ) return false;
			if( !m_kPropsNodeKinematics.Recollection() ) return false;
		}
		// An already empty slot also ends here, with null and true.
		m_akPropsGroup[ iPropsGroupIdIndex ] = null;

		return true;
	}

	/****************************************************************/
	/**
	 <P>
	 変更可能なプロップグループを取得
	 @param[in]	iPropsGroupId	プロップグループID
	 @return	変更可能なグループを返す
	 */
	/****************************************************************/
	protected int GetEditablePropsGroup( int iPropsGroupId )
	{
		// Starts at -1, so any id not listed (such as 0, 6, 10, 11 or anything above 20) reports
		// not editable.
		int	iResultPropsIndex = -1;

		switch( iPropsGroupId )
		{
			case 1:
			{
				iResultPropsIndex = eGROUP_FACE;
			}
			break;

			case 2:
			{
				iResultPropsIndex = eGROUP_HAIR;
			}
			break;

			// Ids 3, 4 and 5 all map to the single force reactor slot (index 3).
			case 3:
			case 4:
			case 5:
			{
				iResultPropsIndex = eGROUP_FORCE_REACTOR;
			}
			break;

			// Ids and slot indexes differ; for example, id 7 gives eGROUP_WEAPON_PRIMARY, which is
			// index 5, so callers must go through this mapping.
			case 7:
			{
				iResultPropsIndex = eGROUP_WEAPON_PRIMARY;
			}
			break;

			case 8:
			{
				iResultPropsIndex = eGROUP_WEAPON_SECONDARY;
			}
			break;

			case 9:
			{
				iResultPropsIndex = eGROUP_WEAPON_MELEE;
			}
			break;

			// Dress ids 12 to 20 map in order to indexes 9 to 17 (eGROUP_DRESS_SHORTS to
			// eGROUP_DRESS_GLOVE).
			case 12:
			{
				iResultPropsIndex = eGROUP_DRESS_SHORTS;
			}
			break;

			case 13:
			{
				iResultPropsIndex = eGROUP_DRESS_SKIRT;
			}
			break;

			case 14:
			{
				iResultPropsIndex = eGROUP_DRESS_SHIRTS;
			}
			break;

			case 15:
			{
				iResultPropsIndex = eGROUP_DRESS_TIE;
			}
			break;

			case 16:
			{
				iResultPropsIndex = eGROUP_DRESS_JACKET;
			}
			break;

			case 17:
			{
				iResultPropsIndex = eGROUP_DRESS_SOCKS;
			}
			break;

			case 18:
			{
				iResultPropsIndex = eGROUP_DRESS_SHOES;
			}
			break;

			case 19:
			{
				iResultPropsIndex = eGROUP_DRESS_PROTECTOR;
			}
			break;

			case 20:
			{
				iResultPropsIndex = eGROUP_DRESS_GLOVE;
			}
			break;
		}

		return iResultPropsIndex;
	}
}
