package com.quavaren.spiraltempest.phase;

import com.quavaren.spiraltempest.common.GameObject;
import com.quavaren.spiraltempest.phase.data.PhaseData;
import com.quavaren.spiraltempest.phase.data.PhaseLocalData;

/*==========================================================================*/
/**
 * @breif フェイズクラス
 */
/*==========================================================================*/
public abstract class Phase extends GameObject {
	
	//---------------------------------------------------------------------------
	//  PROTECTED MEMBERS
	//---------------------------------------------------------------------------
	protected boolean m_bEndPhase;
	/**
	 * Gates control input in subclasses. CreatePhase leaves this flag untouched, so it keeps
	 * whatever value it had before creation.
	 */
	protected boolean m_bEnableUpdateControl;
	protected boolean m_bIsEnableEndGame;
	/**
	 * Package-private, unlike the flags above. IsUseJoystick and subclasses cast it to
	 * PhaseLocalData.
	 */
	PhaseData m_kPhaseData = null;
	
	
	
	//---------------------------------------------------------------------------
	//  PROTECTED FUNCTIONS
	//---------------------------------------------------------------------------
	
	/*==========================================================================*/
	/**
	 * @brief  初期化処理
	 * @return なし
	 */
	/*=========================================================================*/
	protected void InitializePhase() {
		// メンバ変数を初期化する
		m_bEnableUpdateControl = false;
		// Clears the next phase as well, so GetNextPhase returns null until a subclass builds one.
		// TerminatePhase runs this same reset.
		m_kNextPhase = null;
		m_bEndPhase = false;
		m_bIsEnableEndGame = false;
		m_kPhaseData = null;
	}



	/*==========================================================================*/
	/**
	 * @brief  初期化後の解放処理
	 * @param  なし
	 * @return なし
	 */
    /*=========================================================================*/
	protected void TerminatePhase() {
		// 初期化処理を呼び出す
		InitializePhase();
	}



	/*=========================================================================*/
	/**
	 * @brief  生成処理
	 * @param  kPhaseData フェイズデータ
	 * @return なし
	 */
	/*=========================================================================*/
	protected void CreatePhase( PhaseData kPhaseData) {
		// メンバ変数を初期化する
		m_kNextPhase = null;
		// Resets the end state and the next phase but not m_bEnableUpdateControl.
		m_bEndPhase = false;
		m_bIsEnableEndGame = false;
		m_kPhaseData = kPhaseData;
	}



	/*=========================================================================*/
	/**
	 * @biref  ジョイスティックを使う設定の確認を行う
	 * @return
	 *   @retval true ジョイスティックを使う
	 *   @retval false ジョイスティックを使わない
	 */
	/*=========================================================================*/
	protected boolean IsUseJoystick() {
	    // Valid only after CreatePhase has received a PhaseLocalData. While m_kPhaseData is null
	    // or of another type, this call throws.
	    return( ((PhaseLocalData) m_kPhaseData).GetLocalPlayer().IsUseJoystick());
    }



	/*=========================================================================*/
	/**
	 * @brief  フェイズの終了処理
	 * @return
	 *   @retval true 終了した
	 *   @retval false 実行中
	 */
	/*=========================================================================*/
	protected boolean IsEndPhase() {
		return( m_bEndPhase);
	}



	/*=========================================================================*/
	/**
	 * @brief  コントロールへのアップデート処理だよ
	 * @return
	 *   @retval true 有効
	 *   @retval false 無効
	 */
	/*=========================================================================*/
	protected boolean IsEnableUpdateControl() {
		return( m_bEnableUpdateControl);
	}
	
	
	
	/*=========================================================================*/
	/**
	 * @brief  ゲームの終了を確認しよう
	 * @return
	 *   @retval true 終了した
	 *   @retval false 実行中
	 */
	/*=========================================================================*/
	public boolean IsEnableEndGame() {
		// Within this class the flag is only ever cleared. Nothing here sets it to true.
		return( m_bIsEnableEndGame);
	}
	
	
	
	/*=========================================================================*/
	/**
	 * @brief  フェイズの終了処理を設定する
	 * @param  bEndPhase
	 *           @arg true 終了したぜひゃっはー！
	 *           @arg false まだまだ実行中！
	 * @return 無し
	 */
	/*=========================================================================*/
	protected void SetEndPhase( boolean bEndPhase) {
		m_bEndPhase = bEndPhase;
	}



	/*=========================================================================*/
	/**
	 * @brief  コントロールへのアップデート処理だよ
	 * @param  bEnable 有効にする
	 * @return なし
	 */
	/*=========================================================================*/
	protected void SetEnableUpdateControl( boolean bEnable) {
		m_bEnableUpdateControl = bEnable;
	}



	//---------------------------------------------------------------------------
	//  PUBLIC FUNCTIONS
	//---------------------------------------------------------------------------
	
	/*=========================================================================*/
	/**
	 * @brief  生成
	 * @param  kPhaseData フェイズデータ
	 * @return 成功
	 *           @arg true 成功
	 *           @arg false 失敗
	 */
	/*=========================================================================*/
	public abstract boolean Create( PhaseData kPhaseData);
	
	
	
	/*=========================================================================*/
	/**
	 * @brief  ネクストフェイズを取得する
	 * @return ネクストフェイズがまだ生成されていなかった場合は、nullを返すよ
	 */
	/*=========================================================================*/
	public Phase GetNextPhase() {
		// Null before a subclass creates the next phase, and null again after InitializePhase or
		// TerminatePhase reset it.
		return( m_kNextPhase);
	}
	
	
	
	//---------------------------------------------------------------------------
	//  MEMBERS
	//---------------------------------------------------------------------------
	protected Phase m_kNextPhase = null;
	
	
}
