/*
 * Player-specific actor property in which every lifecycle, update, control and packet hook does
 * nothing and returns true. ActorPlayer.Initialize creates one and hands it to the base, so all
 * per-frame player behavior lives in ActorPlayer and its unit instead.
 */
package com.quavaren.spiraltempest.actor.common.player;

import com.quavaren.spiraltempest.actor.common.ActorProperty;
import com.quavaren.spiraltempest.common.GameDefine;
import com.quavaren.spiraltempest.common.GameObject;

//**********************************************************
// アクタープレイヤープロパティクラス
//**********************************************************
public class ActorPlayerProperty extends ActorProperty {
    //**********************************************************
    // 初期化
    //**********************************************************
    public boolean Initialize() {
        // There is nothing to set up; returning true lets the caller's initialization go on.
        return true;
    }

    //**********************************************************
    // 終了
    //**********************************************************
    public boolean Terminate() {
        // There is nothing to release; returning true lets the caller's shutdown go on.
        return true;
    }

    //**********************************************************
    // 更新
    //**********************************************************
    public boolean Update() { return true; }

    //**********************************************************
    // 制御更新
    //**********************************************************
    public boolean UpdateControl(
        GameDefine.eControl p_eControlMain, float p_fRotMainX, float p_fRotMainY, float p_fRotMainZ,
        GameDefine.eControl p_eControlSub,  float p_fRotSubX,  float p_fRotSubY,  float p_fRotSubZ,
        int p_iIJC_Id, int p_iIJC_Type, int p_iIJC_EventType, int p_iIJC_KeyCode,
        String p_strKeyString,
        GameObject p_kOtherObject ) { return true; }

    //**********************************************************
    // パケット更新
    //**********************************************************
    public boolean UpdatePacket( GameDefine.ePacket p_ePacket ) { return true; }
}
