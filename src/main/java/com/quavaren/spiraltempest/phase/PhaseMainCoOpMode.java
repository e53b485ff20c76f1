package com.quavaren.spiraltempest.phase;

import com.quavaren.spiraltempest.common.GameDefine;
import com.quavaren.spiraltempest.common.GameObject;
import com.quavaren.spiraltempest.phase.data.PhaseData;

/*==========================================================================*/
/**
 * @breif メインフェイズ CoOpモードだよ！
 */
/*==========================================================================*/
public class PhaseMainCoOpMode extends PhaseMain {
    
    /*=========================================================================*/
    /**
     * @brief  初期化
     * @return 
     *   @retval true 成功
     *   @retval false 失敗
     */
    /*=========================================================================*/
    @Override
    public boolean Initialize() {
        
        // Does not call InitializePhase, so the base flags keep their field defaults of false and
        // the next phase stays null.
        return( true);
    }
    
    
    
    /*=========================================================================*/
    /**
     * @brief  解放
     * @return 
     *   @retval true 成功
     *   @retval false 失敗
     */
    /*=========================================================================*/
    @Override
    public boolean Terminate() {
        
        return( true);
    }
    
    
    /*=========================================================================*/
    /**
     * @brief  生成
     * @return 
     *   @retval true 成功
     *   @retval false 失敗
     */
    /*=========================================================================*/
    @Override
    public boolean Create( PhaseData kPhaseData) {

        // Keeps no reference to kPhaseData, so m_kPhaseData stays null and IsUseJoystick would
        // throw for this phase.
        return( true);
    }
    
    
    /*=========================================================================*/
    /**
     * @brief  更新
     * @return 
     *   @retval true 成功
     *   @retval false 失敗
     */
    /*=========================================================================*/
    @Override
    public boolean Update() {

        // Never sets the end flag or a next phase. Callers polling IsEndPhase or GetNextPhase see
        // false and null for as long as this phase runs.
        return( true);
    }
    
    
    /*=========================================================================*/
    /**
     * @brief  コントロールの更新
     * @return 
     *   @retval true 成功
     *   @retval false 失敗
     */
    /*=========================================================================*/
    @Override
    public boolean UpdateControl( GameDefine.eControl eTrigger1, float fX1, float fY1, float fZ1, GameDefine.eControl eTrigger2, float fX2, float fY2, float fZ2, int nButton1, int nButton2, int nButton3, int nButton4, String strInput, GameObject kKeyEditController) {
        
        // Input is accepted and discarded, and every call reports success. UpdatePacket and Draw
        // behave the same way.
        return( true);
    }



    /*==========================================================================*/
    /**
     * @brief  パケットをアップデートする
     * @param  ePacket パケット情報
     * @return 処理の成否
     *   @retval true 成功
     *   @retval false 失敗
     */
    /*==========================================================================*/
    @Override
    public boolean UpdatePacket( GameDefine.ePacket ePacket) {

        return( true);
    }
    
    
    
    /*=========================================================================*/
    /**
     * @brief  描画
     * @return 
     *   @retval true 成功
     *   @retval false 失敗
     */
    /*=========================================================================*/
    @Override
    public boolean Draw() {
        
        return( true);
    }
    
    
}
