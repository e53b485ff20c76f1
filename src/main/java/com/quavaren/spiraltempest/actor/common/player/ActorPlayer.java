/*
 * Player-controlled actor that owns a player property and a UnitPlayer unit, passes its lifecycle,
 * update, control and draw calls on to the Actor base helpers and the unit, and keeps the manager
 * references handed over through ActorData. Initialize must come before Create: Initialize builds
 * the property and unit and resets the references, and Create then loads the unit and copies the
 * managers and callsign. Update and Draw run only while the base enable flags allow. The
 * customization methods reach the unit as a UnitHuman. The two export methods write a unit file
 * and an actor file that names that same unit file, so both exports together form one matching
 * pair.
 */
package com.quavaren.spiraltempest.actor.common.player;

import android.content.Context;

import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.library.graphic3d.type.Vec4;
import com.quavaren.spiraltempest.actor.common.Actor;
import com.quavaren.spiraltempest.actor.data.ActorData;
import com.quavaren.spiraltempest.actor.data.ActorDataBuilder;
import com.quavaren.spiraltempest.common.GameDefine;
import com.quavaren.spiraltempest.common.GameObject;
import com.quavaren.spiraltempest.config.ConfigManager;
import com.quavaren.spiraltempest.credit.CreditManager;
import com.quavaren.spiraltempest.network.NClientFramework;
import com.quavaren.spiraltempest.props.Props;
import com.quavaren.spiraltempest.props.group.data.PropsGroupData;
import com.quavaren.spiraltempest.shop.ShopManager;
import com.quavaren.spiraltempest.unit.common.UnitHuman;
import com.quavaren.spiraltempest.unit.common.data.UnitDataBuilder;
import com.quavaren.spiraltempest.unit.player.UnitPlayer;

//**********************************************************
// アクタープレイヤークラス
//**********************************************************
public class ActorPlayer extends Actor {
    // メンバ変数
    protected ConfigManager m_kConfigManager;
    /**
     * These references, together with the config manager above, stay null until Create copies them
     * from ActorData; IsUseJoystick dereferences the config manager, so it needs a successful
     * Create first.
     */
    protected CreditManager m_kCreditManager;
    protected ShopManager m_kShopManager;
    protected NClientFramework m_kNClientFramework;
    /**
     * Filled by Create or SetCallsign, cleared by Initialize and Terminate, and written into the
     * exported actor file.
     */
    protected String m_strCallsign;

    //**********************************************************
    // 初期化
    //**********************************************************
    public ActorPlayer() {
        // メンバ変数初期化
        m_kConfigManager    = null;
        m_kCreditManager    = null;
        m_kShopManager      = null;
        m_kNClientFramework = null;

        m_strCallsign = null;
    }

    //**********************************************************
    // 生成
    //**********************************************************
    @Override
    public Actor New() {
        // Returns a fresh, uninitialized instance; the caller still has to run Initialize and
        // Create on it.
        return new ActorPlayer();
    }

    //**********************************************************
    // 初期化
    //**********************************************************
    @Override
    public boolean Initialize() {
        // メンバ変数初期化
        m_kProperty = new ActorPlayerProperty();
        // The property and unit are assigned before InitializeActor runs, so that call already has
        // them in place; if it returns false, Initialize stops before the references below are
        // reset.
        m_kUnit     = new UnitPlayer();

        if( !InitializeActor() ) return false;

        m_kConfigManager    = null;
        m_kCreditManager    = null;
        m_kShopManager      = null;
        m_kNClientFramework = null;

        m_strCallsign = null;

        // A player actor starts with a null id and with destruction turned off.
        SetId( null );
        SetEnableDestroy( false );

        return true;
    }

    //**********************************************************
    // 終了
    //**********************************************************
    @Override
    public boolean Terminate() {
        // Only the callsign is cleared here; the manager references stay set until the next
        // Initialize.
        if( !TerminateActor() ) return false;

        m_strCallsign = null;

        return true;
    }

    //**********************************************************
    // 生成
    //**********************************************************
    @Override
    public boolean Create( ActorData p_kActorData ) {
        // The unit is built first, so if it fails the managers and callsign keep their earlier
        // values, which are null right after Initialize; m_kUnit must already exist, so Initialize
        // has to come first.
        if( !m_kUnit.Create( p_kActorData.GetUnitData() ) ) return false;

        m_kConfigManager    = p_kActorData.GetConfigManager();
        m_kCreditManager    = p_kActorData.GetCreditManager();
        m_kShopManager      = p_kActorData.GetShopManager();
        m_kNClientFramework = p_kActorData.GetNClientFramework();
        m_strCallsign       = p_kActorData.GetCallsign();

        return true;
    }

    //**********************************************************
    // 復活
    //**********************************************************
    @Override
    public void Resurrection( Vec3 p_kPosition, Vec3 p_kLookAtDirection ) {
        // Resurrection and FigureMode add nothing of their own and defer fully to the base
        // helpers.
        ResurrectionActor( p_kPosition, p_kLookAtDirection );
    }

    //**********************************************************
    // FigureMode
    //**********************************************************
    @Override
    public void FigureMode( Props.eMotion p_eMotion ) {
        FigureModeActor( p_eMotion );
    }

    //**********************************************************
    // 更新
    //**********************************************************
    @Override
    public boolean Update() {
        if( m_kUnit != null && m_bEnableUpdate ) {
            Vec3 kPosition = GetPosition();
            // The dummy target gets a fixed x of 1000 and the actor's own y and z, so it always
            // lies straight along the x axis from the actor; an actor at (5, 2, -3) gets the
            // target (1000, 2, -3). It is refreshed before each unit update so it follows the
            // actor.
            m_kUnit.SetDummyTargetPosition((float) 1000, kPosition.GetY(), kPosition.GetZ() );
            if( !m_kUnit.Update() ) return false;
        }

        return true;
    }

    //**********************************************************
    // 制御更新
    //**********************************************************
    @Override
    public boolean UpdateControl(
        GameDefine.eControl p_eControlMain, float p_fRotMainX, float p_fRotMainY, float p_fRotMainZ,
        GameDefine.eControl p_eControlSub,  float p_fRotSubX,  float p_fRotSubY,  float p_fRotSubZ,
        int p_iIJC_Id, int p_iIJC_Type, int p_iIJC_EventType, int p_iIJC_KeyCode,
        String p_strKeyString,
        GameObject p_kOtherObject ) {
        // A disabled actor skips control handling but still reports success, so the caller does
        // not treat the skipped frame as an error.
        if( !m_bEnableUpdate ) return true;

        if( !UpdateController(
            p_eControlMain, p_fRotMainX, p_fRotMainY, p_fRotMainZ,
            p_eControlSub,  p_fRotSubX,  p_fRotSubY,  p_fRotSubZ,
            p_iIJC_Id, p_iIJC_Type, p_iIJC_EventType, p_iIJC_KeyCode,
            p_strKeyString,
            p_kOtherObject ) ) return false;

        return true;
    }

    //**********************************************************
    // 描画
    //**********************************************************
    @Override
    public boolean Draw() {
        // Drawing happens only when a unit exists and drawing is enabled; a false result from the
        // unit is passed up.
        if( m_kUnit != null && m_bEnableDraw ) if( !m_kUnit.Draw() ) return false;

        return true;
    }

    //**********************************************************
    // ダメージガイドのレンジチェック
    //**********************************************************
    @Override
    public void CheckDamageGuideRange( float p_fRange ) {
        // Unlike Update and Draw there is no null check, so this relies on Initialize having
        // created the unit.
        m_kUnit.CheckDamageGuideRange( p_fRange );
    }

    //**********************************************************
    // パケット更新
    //**********************************************************
    @Override
    public boolean UpdatePacket( GameDefine.ePacket p_ePacket ) {
        // Packets are ignored and always reported as handled.
        return true;
    }

    //**********************************************************
    // 拡散光の色をアプライする
    //**********************************************************
    public boolean ApplyDiffuseGroup( int p_iIndex, Vec4 p_kColor ) {
        // The cast throws ClassCastException if the unit is not a UnitHuman; otherwise the unit's
        // boolean result is returned unchanged.
        if( !( (UnitHuman) m_kUnit ).ApplyDiffuseGroup( p_iIndex, p_kColor ) ) return false;
        return true;
    }
    /**
     * Same as the Vec4 overload, with the color given as separate red, green, blue and alpha
     * components.
     */
    public boolean ApplyDiffuseGroup( int p_iIndex, float p_fRed, float p_fGreen, float p_fBlue, float p_fAlpha ) {
        if( !( (UnitHuman) m_kUnit ).ApplyDiffuseGroup( p_iIndex, p_fRed, p_fGreen, p_fBlue, p_fAlpha ) ) return false;
        return true;
    }

    //**********************************************************
    // プロップスグループをアプライする
    //**********************************************************
    public boolean ApplyPropsGroup( int p_iIndex, PropsGroupData p_kPropsGroupData, String p_strPropsGroupFileName ) {
        // Applies a props group at the given slot from its data and its file name; the unit does
        // the work.
        if( !( (UnitHuman) m_kUnit ).ApplyPropsGroup(
            p_iIndex, p_kPropsGroupData, p_strPropsGroupFileName ) ) return false;
        return true;
    }

    //**********************************************************
    // プロップスグループを削除する
    //**********************************************************
    public boolean DeletePropsGroup( int p_iIndex ) {
        // Removes the props group at the given slot through the unit.
        if( !( (UnitHuman) m_kUnit ).DeletePropsGroup( p_iIndex ) ) return false;
        return true;
    }

    //**********************************************************
    // カスタマイズしたアクターデータをエクスポートする
    //**********************************************************
    public boolean ExportCustomizeActorData( Context p_kContext ) {
        // Builds the actor file text with ActorDataBuilder in the order Initialize, setters,
        // Build, Save, Terminate. With callsign "Alpha" the text is " |customize_uni_v001.inf|
        // |Alpha|", which ActorData.Load reads back at token indices 1 and 3.
        ActorDataBuilder kActorDataBuilder = new ActorDataBuilder();

        // 変数宣言
        boolean  bResult = true;
        // This unit file name must stay equal to the one in ExportCustomizeUnitData, or the actor
        // file would point at a file that export never writes.
        String   strPlayerCustomizeUnitFile = "customize_uni_v001.inf";
        String   strPlayerCustomizeActorFile = "customize_acr_v001.inf";

        if( !kActorDataBuilder.Initialize() ) return false;

        kActorDataBuilder.SetUnitFileName( strPlayerCustomizeUnitFile );
        kActorDataBuilder.SetCallsign( GetCallsign() );
        if( !kActorDataBuilder.Build() ) return false;
        // The Save result is kept instead of returned at once, so the builder is still terminated
        // after a failed save; the empty path makes the builder save under the bare file name.
        bResult = kActorDataBuilder.Save( p_kContext, strPlayerCustomizeActorFile, "" );

        // A Terminate failure returns false even when the save succeeded.
        if( !kActorDataBuilder.Terminate() ) return false;

        return bResult;
    }

    //**********************************************************
    // カスタマイズしたユニットデータをエクスポートする
    //**********************************************************
    public boolean ExportCustomizeUnitData( Context p_kContext ) {
        // Serializes the current unit, including any applied diffuse and props groups, into the
        // unit file that the actor export points to.
        UnitDataBuilder kUnitDataBuilder = new UnitDataBuilder();

        // 変数宣言
        boolean bResult = true;
        String  strPlayerCustomizeUnitFile = "customize_uni_v001.inf";

        // ユニットデータビルダーを初期化
        if( !kUnitDataBuilder.Initialize() ) return false;

        // ビルドする
        if( !kUnitDataBuilder.Build( GetUnit() ) ) return false;

        // セーブする
        bResult = kUnitDataBuilder.Save( p_kContext, strPlayerCustomizeUnitFile, "" );

        // 終了する
        if( !kUnitDataBuilder.Terminate() ) return false;

        // As in the actor export, the save result is returned only after Terminate has succeeded.
        return bResult;
    }

    //**********************************************************
    // ジョイスティックの使用状態を取得
    //**********************************************************
    public boolean IsUseJoystick() { return GetConfigManager().GetGame().IsUseJoystick(); }

    //**********************************************************
    // コールサイン設定
    //**********************************************************
    public void SetCallsign( String p_strCallsign ) { m_strCallsign = p_strCallsign; }

    //**********************************************************
    // アクセッサ
    //**********************************************************
    public ConfigManager GetConfigManager() { return m_kConfigManager; }
    public CreditManager GetCreditManager() { return m_kCreditManager; }
    public ShopManager GetShopManager() { return m_kShopManager; }
    public NClientFramework GetNClientFramework() { return m_kNClientFramework; }

    public String GetCallsign() { return m_strCallsign; }
}
