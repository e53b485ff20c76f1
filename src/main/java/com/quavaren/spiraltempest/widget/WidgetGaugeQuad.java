package com.quavaren.spiraltempest.widget;

import com.quavaren.library.graphic3d.camera.Camera;
import com.quavaren.library.graphic3d.type.Vec4;
import com.quavaren.spiraltempest.unit.common.Unit;

/**
 * Base class for gauges drawn as stacked WidgetSpriteGaugeQuad layers. Subclasses fill m_akGauge
 * and m_iLayerNumbers, and layers are drawn in index order.
 */
public abstract class WidgetGaugeQuad extends Widget {

    protected WidgetSpriteGaugeQuad[] m_akGauge;
    protected int m_iLayerNumbers;

    /**
     * コンストラクタ.
     */
    public WidgetGaugeQuad() {
        super();

        m_akGauge = null;
        m_iLayerNumbers = 0;
    }

    /**
     * 初期化処理.
     *
     * @return 成功 or 失敗
     */
    protected boolean InitializeWidgetGauge() {
        m_akGauge = null;
        m_iLayerNumbers = 0;

        return true;
    }

    /**
     * 終了処理.
     *
     * @return 成功 or 失敗
     */
    protected boolean TerminateWidgetGauge() {
        // Termination stops at the first layer that fails and returns false, leaving that layer,
        // later ones and the array still referenced.
        if (m_akGauge != null) {
            for (int iCount = 0; iCount < m_iLayerNumbers; ++iCount) {
                if (!m_akGauge[iCount].Terminate()) {
                    return false;
                }

                m_akGauge[iCount] = null;
            }

            m_akGauge = null;
        }

        m_iLayerNumbers = 0;

        return true;
    }

    /**
     * ウィジウットクアッド生成.
     *
     * @param width   幅
     * @param height  高さ
     * @param pivotX  中心点X
     * @param pivotY  中心点Y
     * @param angle   角度
     * @param mesh    メッシュ名
     * @param texture テクスチャ名
     * @param unit    ユニット
     * @param diffuse ディフューズ色
     * @param value   ゲージ量
     * @param camera  カメラ
     * @return ウィジウットクアッド
     */
    protected WidgetSpriteGaugeQuad CreateWidgetGaugeQuad(float width, float height, float pivotX, float pivotY, float angle, final String mesh, final String texture, final Unit unit, final Vec4 diffuse, float value, final Camera camera) {
        // ゲージクアッド
        WidgetSpriteGaugeQuad kGaugeQuad = new WidgetSpriteGaugeQuad();
        // Any failure returns null and throws the partly built quad away. The managers it uses
        // must already be set on this widget.
        if (!kGaugeQuad.Initialize()) {
            return null;
        }
        // ゲージクアッド作成
        boolean bResult = kGaugeQuad.Create(width, height, pivotX, pivotY, mesh, texture, unit, diffuse, value, camera, m_kShaderManager, m_kMeshManager, m_kTextureManager, m_kAudio2DManager);
        if (!bResult) {
            return null;
        }

        return kGaugeQuad;
    }

    /**
     * ウィジウットゲージ更新.
     *
     * @param layer レイヤー
     * @param value 値
     * @return 成功 or 失敗
     */
    protected boolean UpdateWidgetGauge(int layer, float value) {
        // A missing array or a layer index past the end is skipped and still reports success. A
        // negative index is not guarded.
        if (m_akGauge != null && layer < m_iLayerNumbers) {
            // 値のセット
            m_akGauge[layer].SetGaugeValue(value);

            // 更新
            if (!m_akGauge[layer].Update()) {
                return false;
            }
        }

        return true;
    }

    /**
     * 描画.
     *
     * @return 成功 or 失敗
     */
    protected boolean OnDraw() {
        if (m_akGauge != null) {
            for (int iCount = 0; iCount < m_iLayerNumbers; ++iCount) {
                // クアッド描画
                if (!m_akGauge[iCount].Draw()) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * 値が変更されたかをチェック.
     *
     * @return 変更 or 未変更
     */
    protected abstract boolean IsChangedValue();
}
