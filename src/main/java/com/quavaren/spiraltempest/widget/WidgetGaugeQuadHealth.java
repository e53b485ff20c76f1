/*
 * Builds a thin vertical quad gauge that shows how much of a unit's HP is gone. Create stores the
 * unit, fills the inherited m_fValue from the unit's HP, then hands a fixed panel size, background
 * and gauge colours, texture names and the caller's fValue to CreateCommon. The unit reference is
 * shared by CalculateValue, SetUnit and GetUnit, and it must be set before CalculateValue runs.
 * Control and packet updates accept their input and change nothing.
 */
package com.quavaren.spiraltempest.widget;

import com.quavaren.library.graphic3d.camera.Camera;
import com.quavaren.library.graphic3d.mesh.MeshManager;
import com.quavaren.library.graphic3d.shader.ShaderManager;
import com.quavaren.library.graphic3d.texture.TextureManager;
import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.library.graphic3d.type.Vec4;
import com.quavaren.spiraltempest.common.GameDefine;
import com.quavaren.spiraltempest.common.GameObject;
import com.quavaren.spiraltempest.unit.common.Unit;

public class WidgetGaugeQuadHealth extends WidgetGaugeQuadCommon{

    // ユニットオブジェクト
    protected Unit m_kUnit = null;

    // 初期化
    protected boolean OnInitialize(){
        // 初期化
        if( InitializeCommon() == false )	return false;

        // Cleared after the common setup so that a reused widget holds no unit until Create or
        // SetUnit supplies one.
        m_kUnit = null;


        // 初期化完了
        return true;
    }

    // 終了
    protected boolean OnTerminate(){
        // 解放
        if( TerminateCommon() == false )	return false;

        m_kUnit = null;


        // 解放完了
        return true;
    }


    public boolean Create( Unit	kUnit,
            float fValue,
            float fFontPosX, float fFontPosY,
            Camera kCameraTarget,
            ShaderManager 		kShaderManager,
            MeshManager 		kMeshManager,
            TextureManager 		kTextureManager ){

        // ユニット
        m_kUnit = kUnit;


        // Runs after m_kUnit is assigned because CalculateValue reads the unit's HP through it.
        CalculateValue();

        // Every size below is scaled by the camera's scaled width, so the panel keeps its
        // proportion to the view.
        float	fDrawScale = kCameraTarget.GetScaledWidth();

        // Both gauge sizes are a zero constant times the scale, so they stay 0 whatever the camera
        // returns.
        float	fSizeW = 0.0f * fDrawScale;
        float	fSizeH = 0.0f * fDrawScale;


        // Background colours: the first is fully transparent black, the second is dark grey at
        // quarter alpha.
        Vec4	vRenderStateBg1		= new Vec4(); vRenderStateBg1.Set(0.0f,0.0f,0.0f,0.0f);
        Vec4	vRenderStateBg2		= new Vec4(); vRenderStateBg2.Set(0.2f,0.2f,0.2f,0.25f);

        // Gauge colours run white, white, pale yellow (blue 0.75), then red, the same palette the
        // ring health gauge uses.
        Vec4	vRenderStateGauge1	= new Vec4(); vRenderStateGauge1.Set(1.0f,1.0f,1.0f,1.0f);
        Vec4	vRenderStateGauge2	= new Vec4(); vRenderStateGauge2.Set(1.0f,1.0f,1.0f,1.0f);
        Vec4	vRenderStateGauge3	= new Vec4(); vRenderStateGauge3.Set(1.0f,1.0f,0.75f,1.0f);
        Vec4	vRenderStateGauge4  = new Vec4(); vRenderStateGauge4.Set(1.0f,0.0f,0.0f,1.0f);

        Vec3	vFontPos = new Vec3();
        vFontPos.Set(fFontPosX,fFontPosY,0.0f);


        // 生成
        if( CreateCommon(
                5.0f*fDrawScale,	// パネルサイズ横
                200.0f*fDrawScale,	// パネルサイズ縦
                fSizeW,	// ゲージサイズ横
                fSizeH,	// ゲージサイズ縦
                vRenderStateBg1,		// 背景１
                vRenderStateBg2,		// 背景２
                vRenderStateGauge1,		// ゲージ１
                vRenderStateGauge2,		// ゲージ２
                vRenderStateGauge3,		// ゲージ３
                vRenderStateGauge4,		// ゲージ４
                "raw",
                "png_texture_1d_006",
                "png_texture_1d_006",
                "png_texture_1d_006",
                fValue,
                vFontPos,
                kCameraTarget,
                kShaderManager,
                kMeshManager,
                kTextureManager ) == false ){
            // A failed CreateCommon is passed straight up, and no cleanup is done here.
            return false;
        }


        return true;
    }


    // 値を算出する
    protected void CalculateValue(){
        // Value is the missing fraction of HP. For example, HP 30 of 120 gives 1 - 0.25 = 0.75,
        // and full HP gives 0. A maximum of 0 does not throw under float division; it yields NaN
        // or negative infinity.
        m_fValue = 1.0f - ((float)m_kUnit.GetHp() / (float)m_kUnit.GetHpMaximum());
    }


    // ユニットのセット
    public void SetUnit(Unit kUnit){
        // Only swaps the reference. m_fValue keeps its old number until CalculateValue runs again.
        m_kUnit = kUnit;
        return;
    }
    // ユニットの取得
    public Unit GetUnit(){
        return m_kUnit;
    }


    // 追加の更新
    protected void OnUpdateExtend(){

    }




    // コントロール情報の更新
    public boolean UpdateControl(GameDefine.eControl eControlPre, float xPre, float yPre, float zPre,
            GameDefine.eControl eControlMain, float xMain, float yMain, float zMain,
            int iCurrentFrame , int iCurrentStageFrame , int iTouchInput1P , int iTouchInput2P , String szAccelInputPath ,
            GameObject kGameObjectTarget )
    {

        // All control input is ignored and success is always reported.
        return true;
    }


    // パケット情報の更新
    public boolean UpdatePacket(GameDefine.ePacket ePacketPre){

        return true;
    }
}
