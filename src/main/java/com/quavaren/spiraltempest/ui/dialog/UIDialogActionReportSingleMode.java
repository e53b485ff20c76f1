/*
 * Shows the end-of-mission score breakdown for single play, one line per step: battle score, boss
 * destruction bonus, boss battle time bonus, player damage bonus and total. OnCreateReport
 * computes every figure once through CalculateScore and writes the total to the unit's score
 * manager. OnUpdateReport then reveals the next step when a countdown runs out, and touch or
 * joystick input skips ahead through UpdateControlReport. m_eReport is the shared state:
 * OnDrawReport draws every line whose step it has reached, and once the total is shown, input
 * closes the dialog.
 */
package com.quavaren.spiraltempest.ui.dialog;

import com.quavaren.spiraltempest.common.GameDefine;
import com.quavaren.spiraltempest.common.GameObject;
import com.quavaren.spiraltempest.font.Font3D;
import com.quavaren.spiraltempest.score.ScoreManager;

public class UIDialogActionReportSingleMode extends UIDialogActionReport {


	/**
	 * Updates to wait before the first line appears, while updates to wait between each later line
	 * come from eCOUNT_NUMBERS.
	 */
	public static final int	eCOUNT_FIRST_NUMBERS	= 30;
	public static final int	eCOUNT_NUMBERS			= 10;

	/**
	 * Steps in display order; OnDrawReport tests each with <=, so later steps must keep higher
	 * values.
	 */
	public static final int	eREPORT_UNKNOWN						= 0;
	public static final int	eREPORT_BATTLE_SCORE				= 1;
	public static final int	eREPORT_BOSS_DESTRUCTION_BONUS		= 2;
	public static final int	eREPORT_BOSS_TIME_BONUS				= 3;
	public static final int	eREPORT_PLAYER_DAMAGE_BONUS			= 4;
	public static final int	eREPORT_TOTAL_SCORE					= 5;

	/**
	 * The time and damage bonuses are a ratio times 5000, then times 10, so each tops out at 50000
	 * before the no-continue extra.
	 */
	public static final int	eSCORE_DESTRUCTION_BOSS_BONUS	= 100000;
	public static final int	eSCORE_TIME_BONUS				= 5000;
	public static final int	eSCORE_DAMAGE_BONUS				= 5000;

	/**
	 * Highest step revealed so far, never above eREPORT_TOTAL_SCORE; m_iCounter counts updates
	 * left until the next step.
	 */
	protected int	m_eReport	= eREPORT_UNKNOWN;
	protected int	m_iCounter	= eCOUNT_NUMBERS;

	// メッセージ表示中のスコア集計.
	protected long	m_iBattleScore						= 0;
	protected long	m_iDestructionBossBonus				= 0;
	protected long	m_iRestTimeOfBossBattleBonus		= 0;
	protected long	m_iDamageBonus						= 0;
	protected long	m_iTotalScore						= 0;


	public UIDialogActionReportSingleMode() {

		super();
	}
	@Override
	protected boolean OnInitializeReport() {

		m_eReport = eREPORT_UNKNOWN;
		m_iCounter = eCOUNT_FIRST_NUMBERS;
		m_iBattleScore = 0;
		m_iDestructionBossBonus = 0;
		m_iRestTimeOfBossBattleBonus = 0;
		m_iDamageBonus = 0;
		m_iTotalScore = 0;

		return true;
	}

	@Override
	protected boolean OnTerminateReport() {

		m_eReport = eREPORT_UNKNOWN;
		m_iCounter = eCOUNT_NUMBERS;

		// Stores the total again before the fields are cleared, so the computed total outlives the
		// report.
		m_kUnit.GetScoreManager().SetScore( m_iTotalScore );

		m_iBattleScore = 0;
		m_iDestructionBossBonus = 0;
		m_iRestTimeOfBossBattleBonus = 0;
		m_iDamageBonus = 0;
		m_iTotalScore = 0;

		return true;
	}

	@Override
	protected boolean OnCreateReport() {

		m_eReport = eREPORT_UNKNOWN;
		// Restarts the reveal from nothing with the longer first wait.
		m_iCounter = eCOUNT_FIRST_NUMBERS;

		// スコアを集計.
		CalculateScore();

		return true;
	}

	private void CalculateScore() {

		ScoreManager 	kScoreManager = m_kUnit.GetScoreManager();

		// The battle score is read here and the total is written back at the end, so this must run
		// once per report; a second run would take the previous total as the battle score.
		m_iBattleScore = kScoreManager.GetScore();

		// ボス撃破ボーナス.
		if( m_kMissionResult.IsDestructionBoss() ){

			m_iDestructionBossBonus = eSCORE_DESTRUCTION_BOSS_BONUS;
		}

		// ボス戦タイムボーナス.
		if( m_kMissionResult.IsDestructionBoss() ){

			// Example: 30 of 60 left gives 0.5 * 5000 = 2500, times 10 = 25000; without a boss
			// kill it keeps the zero set on initialize.
			m_iRestTimeOfBossBattleBonus = (long)( ( (float)m_kMissionResult.GetRestTimeOfBossBattle() / (float)m_kMissionResult.GetRestTimeOfBossBattleMaximum() ) * (float)eSCORE_TIME_BONUS ) * 10;
		}

		// ダメージボーナス.
		m_iDamageBonus = (long)( ( (float)m_kUnit.GetHp() / (float)m_kUnit.GetHpMaximum() ) * (float)eSCORE_DAMAGE_BONUS ) * 10;

		// コンティニューなしかつノーダメージならダメージボーナス加算.
		if( 0 == m_kCreditManager.GetCreditConsumption() && (float)m_kUnit.GetHp() == m_kUnit.GetHpMaximum() ){

			m_iDamageBonus += 50000;
		}

		// トータルスコア.
		m_iTotalScore = m_iBattleScore + m_iDestructionBossBonus + m_iRestTimeOfBossBattleBonus + m_iDamageBonus;
		kScoreManager.SetScore( m_iTotalScore );
	}

	@Override
	protected boolean OnUpdateReport() {

		// カウンタ消化.
		if( 0 > m_iCounter ){

			IncreaseReoprtState();

			m_iCounter = eCOUNT_NUMBERS;
		}
		else{

			--m_iCounter;
		}

		return true;
	}


	protected void IncreaseReoprtState() {

		++m_eReport;
		// Clamping keeps the step at the total, which is what lets UpdateControlReport switch from
		// advancing to closing.
		m_eReport = Math.min( eREPORT_TOTAL_SCORE, m_eReport );

		m_iCounter = eCOUNT_NUMBERS;
	}

	@Override
	public boolean OnUpdateControlReport( GameDefine.eControl eMainControl, float fMainX, float fMainY, float fMainZ, GameDefine.eControl eSubControl, float fSubX, float fSubY, float fSubZ, int iButtonIndex, int iButtonAction, int iMotion, int iAction, GameObject kTouchObject ){

		// With a joystick in use, touch is ignored; the joystick handler below runs either way.
		if( true == IsUseJoystick( m_kActorPlayer ) ){

		}
		else{

			switch( eMainControl ){

				case	eCONTROL_TOUCH_UP:
				case	eCONTROL_TOUCH_BACK:	{	UpdateControlReport();	}break;
			}
		}

		UpdateControlJoystickMenu( eMainControl, iButtonIndex, iButtonAction );

		return true;
	}

	protected void UpdateControlJoystickMenu( GameDefine.eControl eMainControl, int iButtonIndex, int iButtonAction ) {

		switch( eMainControl ){

		case	eCONTROL_JOYSITCK_DIGITAL:	{

							// ボタン押下時のみ.
							if( 1 == iButtonAction ){

								switch( iButtonIndex ){

									case	4:
									case	5:
									case	6:
									case	7:
									case	8:
									case	9:
									case	10:
									case	11:
									case	12:
									case	13:
									case	14:
									case	15:		{	UpdateControlReport();	}break;
								}
							}
						}break;
		}
	}

	private void UpdateControlReport() {

		// 合計表示以外なら次の項目へ進める.
		if( eREPORT_TOTAL_SCORE != m_eReport ){

			// Reveals the next line at once and restarts the countdown.
			IncreaseReoprtState();
		}
		// 合計表示してたらダイアログを閉じる.
		else{

			// The click plays only on the first close request, so repeated presses stay silent.
			if( false == IsClose() )	{	PlayAudioClick();	}

			// クローズ.
			SetClose( true );
		}
	}

	@Override
	protected void OnDrawReport() {

		Font3D	kFontReport	= m_kFontPrimary;
		Font3D	kFontNumber	= m_kFontPrimary;

		// 項目フォントの位置設定.
		float fScaleWidth	= m_kCamera2D.GetScaledWidth();
		float fScale		= 3.f * fScaleWidth;

		float fReportX		= -m_kCamera2D.GetRealScreenWidthHalf() + ( 380.f * fScaleWidth );
		// Numbers sit left of the labels by the font width times 0.7 and 0.35, the same factors
		// passed for the labels.
		float fNumberX		= -m_kCamera2D.GetRealScreenWidthHalf() + ( 380.f * fScaleWidth ) - ( kFontReport.GetFontSize().GetX() * ( 0.7f ) * ( 0.35f ) * fScaleWidth );
		float fReportY		= ( m_kCamera2D.GetRealScreenHeightHalf() - ( 170.f * fScaleWidth ) );
		float fReportSpace	= ( fScaleWidth * 30.f )	;
		float fTotalSpace	= ( fScaleWidth * 75.f )	;

		// バトルスコア.
		if( eREPORT_BATTLE_SCORE <= m_eReport ){

			// Each number sits fReportSpace below its label and the next label fTotalSpace below
			// that number; at scale 1 the labels are 105 units apart.
			DrawTextGeneric( kFontReport, fReportX, fReportY, fScale,
							 0.7f, 0.35f,
							 0.75f, 0.75f, 0.75f, 0.25f,
							 "BATTLE SCORE" );

			fReportY -= fReportSpace;

			DrawTextGeneric( kFontNumber, fNumberX, fReportY, fScale,
							 0.7f, 0.8f,
							 1.f, 1.f, 1.f, 0.25f,
							 Long.toString( m_iBattleScore ) );
		}

		// ボス撃破ボーナス.
		if( eREPORT_BOSS_DESTRUCTION_BONUS <= m_eReport ){

			fReportY -= fTotalSpace;

			DrawTextGeneric( kFontReport, fReportX, fReportY, fScale,
							 0.7f, 0.35f,
							 0.75f, 0.75f, 0.75f, 0.25f,
							 "BOSS DESTRUCTION" );

			fReportY -= fReportSpace;

			DrawTextGeneric( kFontNumber, fNumberX, fReportY, fScale,
							 0.7f, 0.8f,
							 1.f, 1.f, 1.f, 0.25f,
							 Long.toString( m_iDestructionBossBonus ) );
		}

		// ボス戦タイムボーナス.
		if( eREPORT_BOSS_TIME_BONUS <= m_eReport ){

			fReportY -= fTotalSpace;

			DrawTextGeneric( kFontReport, fReportX, fReportY, fScale,
							 0.7f, 0.35f,
							 0.75f, 0.75f, 0.75f, 0.25f,
							 "REST TIME OF BOSS BATTLE" );

			fReportY -= fReportSpace;

			DrawTextGeneric( kFontNumber, fNumberX, fReportY, fScale,
							 0.7f, 0.8f,
							 1.f, 1.f, 1.f, 0.25f,
							 Long.toString( m_iRestTimeOfBossBattleBonus ) );
		}

		// プレイヤーダメージボーナス.
		if( eREPORT_PLAYER_DAMAGE_BONUS <= m_eReport ){

			fReportY -= fTotalSpace;

			DrawTextGeneric( kFontReport, fReportX, fReportY, fScale,
							 0.7f, 0.35f,
							 0.75f, 0.75f, 0.75f, 0.25f,
							 "PLAYER DAMAGE" );

			fReportY -= fReportSpace;

			DrawTextGeneric( kFontNumber, fNumberX, fReportY, fScale,
							 0.7f, 0.8f,
							 1.f, 1.f, 1.f, 0.25f,
							 Long.toString( m_iDamageBonus ) );
		}

		// 合計.
		if( eREPORT_TOTAL_SCORE <= m_eReport ){

			fReportY -= fTotalSpace;

			DrawTextGeneric( kFontReport, fReportX, fReportY, fScale,
							 0.7f, 0.35f,
							 0.75f, 0.75f, 0.75f, 0.25f,
							 "TOTAL SCORE" );

			fReportY -= fReportSpace;

			DrawTextGeneric( kFontNumber, fNumberX, fReportY, fScale,
							 0.7f, 0.8f,
							 1.f, 1.f, 1.f, 0.25f,
							 Long.toString( m_iTotalScore ) );
		}
	}
}
