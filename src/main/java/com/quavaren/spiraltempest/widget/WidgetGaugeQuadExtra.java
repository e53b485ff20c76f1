/*
 * Shows a unit's force-reactor EXTRA amount as a narrow gauge bar whose colour signals whether
 * EXTRA mode is ready. Create takes the reactor from the unit and passes fixed sizes, colours and
 * a screen-edge position to CreateCommon. On each frame the base class calls CalculateValue, which
 * turns the reactor's current and maximum EXTRA into m_fValue. It then calls OnUpdateExtend, which
 * replaces the blended gauge colour. The ready flag is set only through UpdateControl and is read
 * back through IsExtraModeReady.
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
import com.quavaren.spiraltempest.props.group.PropsGroupForceReactor;
import com.quavaren.spiraltempest.unit.common.Unit;

public class WidgetGaugeQuadExtra extends WidgetGaugeQuadCommon {

    /**
     * Set in Create; CalculateValue and OnUpdateExtend read it on every frame, so Create must run
     * before any update.
     */
    protected PropsGroupForceReactor m_kPropsGroupForceReactor;
    /**
     * The blink phase and its interval countdown for the full-gauge colour; OnInitialize and
     * OnTerminate reset neither, so the phase carries over.
     */
    protected boolean m_bToggle;
    /**
     * Set only through UpdateControl; when true it takes precedence over the full-gauge blink.
     */
    protected boolean m_bExtraModeReady;
    protected int m_iToggleCount;

    /**
     * コンストラクタ.
     */
    public WidgetGaugeQuadExtra() {
        super();

        m_kPropsGroupForceReactor = null;
        m_bToggle = false;
        m_bExtraModeReady = false;
        m_iToggleCount = 0;
    }

    /**
     * 初期化処理.
     *
     * @return 成功 or 失敗
     */
    protected boolean OnInitialize() {
        if (!this.InitializeCommon()) {
            return false;
        }

        m_kPropsGroupForceReactor = null;
        m_bExtraModeReady = false;

        return true;
    }

    /**
     * 終了処理.
     *
     * @return 成功 or 失敗
     */
    protected boolean OnTerminate() {
        if (!this.TerminateCommon()) {
            return false;
        }

        m_kPropsGroupForceReactor = null;
        m_bExtraModeReady = false;

        return true;
    }

    /**
     * 生成.
     *
     * @param unit ユニット
     * @param camera カメラ
     * @param shaderManager シェーダーマネージャ
     * @param meshManager メッシュマネージャ
     * @param textureManager テクスチャマネージャ
     * @return 成功 or 失敗
     */
    public boolean Create(final Unit unit, final Camera camera, final ShaderManager shaderManager, final MeshManager meshManager, final TextureManager textureManager) {
        // ユニットからプロップス系統を取得
        m_kPropsGroupForceReactor = (PropsGroupForceReactor) unit.GetPropsGroupForceReactor();

        // 値算出
        this.CalculateValue();

        // Diffuse色生成
        final float fScale = camera.GetScaledWidth();
        // The reactor is fetched above before the first CalculateValue call because that call
        // reads it. Both thicknesses come to 0, so the base and border quads match the gauge in
        // size, and CreateCommon places all three at the same position.
        float fThicknessBase = 0.0f * fScale;
        float fThicknessBorder = 0.0f * fScale;
        Vec4 vDiffuseBase = new Vec4();
        vDiffuseBase.Set(0.0f, 0.0f, 0.0f, 0.0f);
        Vec4 vDiffuseBorder = new Vec4();
        // The base is fully transparent and the border is a dark grey at quarter alpha, drawn
        // before the gauge in layer order.
        vDiffuseBorder.Set(0.2f, 0.2f, 0.2f, 0.25f);
        Vec4 vDiffuseGauge = new Vec4();
        float fAlpha = 1.0f;
        // All four gauge colours come from the same default at alpha 1, so the base-class maximum,
        // middle and minimum blend starts and ends on that one colour.
        WidgetDiffuse.SetDiffuseExtraGaugeDefault(vDiffuseGauge, fAlpha);
        Vec4 vDiffuseGaugeMaximum = new Vec4();
        WidgetDiffuse.SetDiffuseExtraGaugeDefault(vDiffuseGaugeMaximum, fAlpha);
        Vec4 vDiffuseGaugeMiddle = new Vec4();
        WidgetDiffuse.SetDiffuseExtraGaugeDefault(vDiffuseGaugeMiddle, fAlpha);
        Vec4 vDiffuseGaugeMinimun = new Vec4();
        WidgetDiffuse.SetDiffuseExtraGaugeDefault(vDiffuseGaugeMinimun, fAlpha);

        // 位置
        Vec3 vPosition = new Vec3();
        // The offsets from the left and top screen edges (the top one also lowered by the
        // letterbox size) are scaled by the camera width scale and truncated by the int casts.
        // Example: fScale 1.5 gives 82 units in from the left and 195 down from the top.
        vPosition.Set(-camera.GetRealScreenWidthHalf() + (int) (fScale * 55.0f), camera.GetRealScreenHeightHalf() - camera.GetLetterBoxSize() - (int) (fScale * 130.0f), 0.0f);

        // The bar is 5 by 200 scaled units, all three layers share one mesh and one texture, and
        // the angle is minus a quarter turn.
        return CreateCommon(5.0f * fScale, 200.0f * fScale, fThicknessBase, fThicknessBorder, vDiffuseBase, vDiffuseBorder, vDiffuseGauge, vDiffuseGaugeMaximum, vDiffuseGaugeMiddle, vDiffuseGaugeMinimun, "raw", "png_texture_1d_006", "png_texture_1d_006", "png_texture_1d_006", -(float) Math.PI * 0.5f, vPosition, camera, shaderManager, meshManager, textureManager);
    }

    /**
     * 追加更新.
     */
    protected void OnUpdateExtend() {
        // EXTRAモード準備完了フラグに応じてゲージの色を変化させる
        if (!m_bExtraModeReady) {
            // EXTRAモードが可能
            if (m_kPropsGroupForceReactor.GetExtra() == m_kPropsGroupForceReactor.GetExtraMaximum()) {
                // Diffuse色更新
                this.UpdateDiffuseMaximum();
            }
            // EXTRAモードが不可能
            else {
                // ゲージの色も通常にする
                Vec4 vDiffuseGauge = m_akGauge[this.eLAYER_GAUGE].GetDiffuse();
                // Reset to the default colour on every frame the gauge is not full, keeping the
                // alpha left by the base-class blend.
                WidgetDiffuse.SetDiffuseExtraGaugeDefault(vDiffuseGauge, vDiffuseGauge.GetW());
            }
        }
        // EXTRAモード準備完了
        else {
            // Diffuse色更新
            Vec4 vDiffuseGauge = m_akGauge[this.eLAYER_GAUGE].GetDiffuse();
            // The ready colour is checked first, so it shows whatever the current EXTRA amount is.
            WidgetDiffuse.SetDiffuseExtraReadyMode(vDiffuseGauge, vDiffuseGauge.GetW());
        }
    }

    /**
     * Diffuse色更新(最大値).
     */
    private void UpdateDiffuseMaximum() {
        // インターバル制御
        if (m_iToggleCount == 0) {
            // フラグ変更
            m_bToggle = !m_bToggle;
            // The counter is set back to 0 on each flip and no shown code sets it higher. So the
            // flag flips on every call, and the gauge alternates between yellow and the warning
            // colour each frame.
            m_iToggleCount = 0;
        } else {
            m_iToggleCount--;
        }

        // 値に応じてDiffuse色を変更
        if (m_bToggle) {
            // Yellow keeps the current alpha, as the warning colour in the other branch does.
            Vec4 vDiffuseGauge = m_akGauge[this.eLAYER_GAUGE].GetDiffuse();
            vDiffuseGauge.Set(1.0f, 1.0f, 0.0f, vDiffuseGauge.GetW());
        } else {
            Vec4 vDiffuseGauge = m_akGauge[this.eLAYER_GAUGE].GetDiffuse();
            WidgetDiffuse.SetDiffuseWarningUp(vDiffuseGauge, vDiffuseGauge.GetW());
        }
    }

    /**
     * 値算出.
     */
    protected void CalculateValue() {
        // フォースリアクターから値取得
        float fValueMaximum = m_kPropsGroupForceReactor.GetExtraMaximum();
        float fValue = m_kPropsGroupForceReactor.GetExtra();
        // Inverted so that 0 means full and 1 means empty, as the base class expects. Example:
        // EXTRA 30 of 120 gives 1 - 0.25 = 0.75, so the gauge layer is drawn at a quarter of its
        // width. A maximum of 0 makes this float division non-finite rather than throwing.
        m_fValue = 1.0f - (fValue / fValueMaximum);
    }

    /**
     * 操作.
     *
     * @param operation 操作主体
     * @param timeSwitch 未使用
     * @param value 未使用
     * @param speedPositionZ 未使用
     * @param iFlagAxis 未使用
     * @param fPositionX 未使用
     * @param fPositionY 未使用
     * @param fPositionZ 未使用
     * @param iFlag フラグ(0 : EXTRA-MODE準備未完了, 1 : EXTRA-MODE準備完了)
     * @param iNo1 未使用
     * @param iNo2 未使用
     * @param iNo3 未使用
     * @param message 未使用
     * @param enemy 未使用
     * @return 成功 or 失敗
     */
    public boolean UpdateControl(GameDefine.eControl operation, float timeSwitch, float value, float speedPositionZ, GameDefine.eControl iFlagAxis, float fPositionX, float fPositionY, float fPositionZ, int iFlag, int iNo1, int iNo2, int iNo3, String message, GameObject enemy) {
        switch (operation) {
            // EXTRAモード準備状態セット
            case eCONTROL_FORCE_EXTRA_MODE_READY: {
                // Only flags 0 and 1 change the state; any other value leaves it unchanged, and
                // the method returns true for every operation.
                switch (iFlag) {
                    case 0: {
                        m_bExtraModeReady = false;
                    }
                    break;

                    case 1: {
                        m_bExtraModeReady = true;
                    }
                    break;
                }
            }
            break;

            default:
                break;
        }

        return true;
    }

    /**
     * パケット更新.
     *
     * @param type 受信タイプ
     * @return 成功 or 失敗
     */
    public boolean UpdatePacket(GameDefine.ePacket type) {
        // Packets have no effect on this gauge.
        return true;
    }

    /**
     * EXTRA-MODEが可能か.
     *
     * @return 可能 or 不可能
     */
    public boolean IsExtraModeReady() {
        // Reports the flag last set through UpdateControl, not whether the reactor's EXTRA is at
        // its maximum.
        return m_bExtraModeReady;
    }
}
