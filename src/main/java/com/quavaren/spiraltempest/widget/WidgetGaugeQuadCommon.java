/*
 * Builds a three-layer bar gauge (a base quad, a border quad and a gauge quad, indexed in the
 * inherited layer array) and drives it each frame from a fraction a subclass supplies.
 * CreateCommon must run first: it asks the subclass's CalculateValue for m_fValue, creates the
 * layers, fixes their positions and stores the three tint colours. Each OnUpdate recomputes
 * m_fValue, updates the layers and blends the gauge tint from the maximum colour toward the
 * minimum colour as the value rises, then calls OnUpdateExtend. OnUpdateTransform shrinks the
 * gauge layer along X by 1 - m_fValue, so a value of 0 draws it full and 1 draws it empty.
 */
package com.quavaren.spiraltempest.widget;

import com.quavaren.library.graphic3d.camera.Camera;
import com.quavaren.library.graphic3d.mesh.MeshManager;
import com.quavaren.library.graphic3d.shader.ShaderManager;
import com.quavaren.library.graphic3d.texture.TextureManager;
import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.library.graphic3d.type.Vec4;

/**
 * Subclasses supply CalculateValue and OnUpdateExtend; the colour blend and the X scaling treat
 * m_fValue as a fraction from 0 to 1, though nothing here clamps it.
 */
public abstract class WidgetGaugeQuadCommon extends WidgetGaugeQuad {

    /**
     * ベース層.
     */
    protected static final int eLAYER_BASE = 0;
    /**
     * フレーム線層.
     */
    protected static final int eLAYER_BORDER = 1;
    /**
     * ゲージ層.
     */
    protected static final int eLAYER_GAUGE = 2;
    /**
     * レイヤー数量.
     */
    protected static final int eLAYER_NUMBERS = 3;

    /**
     * ゲージ量.
     */
    protected float m_fValue;
    /**
     * ゲージ量.(更新前)
     */
    protected float m_fValueBefore;

    /**
     * 最大用ディフューズ色.
     */
    protected Vec4 m_vDiffuseMaximum;
    /**
     * 中間用ディフューズ色.
     */
    protected Vec4 m_vDiffuseMiddle;
    /**
     * 最小用ディフューズ色.
     */
    protected Vec4 m_vDiffuseMinimum;

    /**
     * ベース層表示位置.
     */
    protected Vec3 m_vPositionBase;
    /**
     * 境界線層表示位置.
     */
    protected Vec3 m_vPositionBorder;
    /**
     * ゲージ層表示位置.
     */
    protected Vec3 m_vPositionGauge;


    /**
     * コンストラクタ.
     */
    public WidgetGaugeQuadCommon() {
        super();

        // The colours and layer positions stay null until CreateCommon runs; OnUpdate and
        // OnUpdateTransform dereference them, so neither may run before it.
        m_fValue = 0.0f;
        m_fValueBefore = 0.0f;
        m_vDiffuseMaximum = null;
        m_vDiffuseMiddle = null;
        m_vDiffuseMinimum = null;
        m_vPositionBase = null;
        m_vPositionBorder = null;
        m_vPositionGauge = null;
    }

    /**
     * 初期化処理.
     *
     * @return 成功 or 失敗
     */
    protected boolean InitializeCommon() {
        // The inherited gauge reset runs first; if it fails, this returns false and the fields
        // below keep their old values.
        if (!InitializeWidgetGauge()) {
            return false;
        }

        m_fValue = 0.0f;
        m_fValueBefore = 0.0f;
        m_vDiffuseMaximum = null;
        m_vDiffuseMiddle = null;
        m_vDiffuseMinimum = null;
        m_vPositionBase = null;
        m_vPositionBorder = null;
        m_vPositionGauge = null;

        return true;
    }

    /**
     * 終了処理.
     *
     * @return 成功 or 失敗
     */
    protected boolean TerminateCommon() {
        // Layers are terminated before the fields are cleared; a failing layer returns false here
        // with every field left as it was.
        if (!TerminateWidgetGauge()) {
            return false;
        }

        m_fValue = 0.0f;
        m_fValueBefore = 0.0f;
        m_vDiffuseMaximum = null;
        m_vDiffuseMiddle = null;
        m_vDiffuseMinimum = null;
        m_vPositionBase = null;
        m_vPositionBorder = null;
        m_vPositionGauge = null;

        return true;
    }

    /**
     * 生成.
     *
     * @param width ゲージ幅
     * @param height ゲージ高
     * @param baseThickness ベース幅
     * @param borderThickness 境界線幅
     * @param baseDiffuse ベースディフューズ色
     * @param borderDiffuse 境界線ディフューズ色
     * @param gaugeDiffuse ゲージディフューズ色
     * @param maximumDiffuse 最大時のゲージディフューズ色
     * @param middleDiffuse 中間時のゲージディフューズ色
     * @param minimumDiffuse 最小時のゲージディフューズ色
     * @param mesh メッシュ名
     * @param baseTexture ベーステクスチャ名
     * @param borderTexture 境界線テクスチャ名
     * @param gaugeTexture ゲージテクスチャ名
     * @param angle 角度
     * @param position 表示位置
     * @param camera カメラ
     * @param shaderManager シェーダーマネージャ
     * @param meshManager メッシュマネージャ
     * @param textureManager テクスチャマネージャ
     * @return 成功 or 失敗
     */
    public boolean CreateCommon(float width, float height, float baseThickness, float borderThickness, final Vec4 baseDiffuse, final Vec4 borderDiffuse, final Vec4 gaugeDiffuse, final Vec4 maximumDiffuse, final Vec4 middleDiffuse, final Vec4 minimumDiffuse, final String mesh, final String baseTexture, final String borderTexture, final String gaugeTexture, float angle, final Vec3 position, final Camera camera, final ShaderManager shaderManager, final MeshManager meshManager, final TextureManager textureManager) {
        // マネージャ類をセット
        m_kShaderManager = shaderManager;
        // CreateWidgetGaugeQuad reads these managers from the fields, so they must be set before
        // any layer is created below.
        m_kMeshManager = meshManager;
        m_kTextureManager = textureManager;

        // 値算出
        this.CalculateValue();

        // レイヤー数量設定
        m_iLayerNumbers = this.eLAYER_NUMBERS;

        // ゲージクアッド生成
        m_akGauge = new WidgetSpriteGaugeQuad[m_iLayerNumbers];
        // The m_fValue just computed by CalculateValue seeds each layer's gauge amount. Base and
        // border quads are grown by their thickness in both directions, and each pivot Y is minus
        // half that quad's own height. Example: height 200 and thickness 4 give a 204-high quad
        // pivoted at -102.
        m_akGauge[this.eLAYER_BASE] = this.CreateWidgetGaugeQuad(width + baseThickness, height + baseThickness, 0.0f, -(height + baseThickness) * 0.5f, angle, mesh, baseTexture, null, baseDiffuse, m_fValue, camera);
        m_akGauge[this.eLAYER_BORDER] = this.CreateWidgetGaugeQuad(width + borderThickness, height + borderThickness, 0.0f, -(height + borderThickness) * 0.5f, angle, mesh, borderTexture, null, borderDiffuse, m_fValue, camera);
        m_akGauge[this.eLAYER_GAUGE] = this.CreateWidgetGaugeQuad(width, height, 0.0f, -(height) * 0.5f, angle, mesh, gaugeTexture, null, gaugeDiffuse, m_fValue, camera);

        // 表示位置セット
        this.SetPosition(position);

        // 表示位置設定
        m_vPositionBase = new Vec3();
        // OnUpdateTransform reapplies these three stored vectors each frame rather than reading
        // the widget position.
        m_vPositionBase.Set(m_vPosition);
        m_vPositionBorder = new Vec3();
        // The border is shifted along X by half the thickness difference and the gauge by half the
        // base thickness. Example: base 4 and border 2 put the border at +1 and the gauge at +2 on
        // X relative to the base.
        m_vPositionBorder.Set(m_vPosition.GetX() + (baseThickness - borderThickness) * 0.5f, m_vPosition.GetY(), m_vPosition.GetZ());
        m_vPositionGauge = new Vec3();
        m_vPositionGauge.Set(m_vPosition.GetX() + (baseThickness) * 0.5f, m_vPosition.GetY(), m_vPosition.GetZ());

        // 各層に座標をセット
        m_akGauge[this.eLAYER_BASE].SetPosition(m_vPositionBase);
        m_akGauge[this.eLAYER_BORDER].SetPosition(m_vPositionBorder);
        m_akGauge[this.eLAYER_GAUGE].SetPosition(m_vPositionGauge);

        // ディフューズ色セット
        m_vDiffuseMaximum = new Vec4();
        m_vDiffuseMaximum.Set(maximumDiffuse);
        m_vDiffuseMiddle = new Vec4();
        m_vDiffuseMiddle.Set(middleDiffuse);
        m_vDiffuseMinimum = new Vec4();
        m_vDiffuseMinimum.Set(minimumDiffuse);

        return true;
    }

    /**
     * トランスフォーム更新.
     *
     * @return 成功 or 失敗
     */
    protected boolean OnUpdateTransform() {
        // 各層ゲージに座標セット
        m_akGauge[this.eLAYER_BASE].SetPosition(m_vPositionBase);
        m_akGauge[this.eLAYER_BORDER].SetPosition(m_vPositionBorder);
        m_akGauge[this.eLAYER_GAUGE].SetPosition(m_vPositionGauge);

        // 各層をX軸でスケーリング
        m_akGauge[this.eLAYER_BASE].SetScale(m_vScale.GetX(), 1.0f, 1.0f);
        // Base and border follow only the widget's X scale; their Y and Z scales stay at 1.
        m_akGauge[this.eLAYER_BORDER].SetScale(m_vScale.GetX(), 1.0f, 1.0f);
        // Example: m_fValue 0.25 with widget X scale 1 draws the gauge layer at 0.75 of its width,
        // and m_fValue 1 scales it to zero.
        m_akGauge[this.eLAYER_GAUGE].SetScale(m_vScale.GetX() * (1.0f - m_fValue), 1.0f, 1.0f);

        return true;
    }

    /**
     * 更新.
     *
     * @return 成功 or 失敗
     */
    protected boolean OnUpdate() {
        // 値算出
        this.CalculateValue();

        // 各層ゲージ更新
        {
            // Every layer receives a gauge amount of 0 here; within this class m_fValue reaches
            // the layers only through the X scale set in OnUpdateTransform.
            boolean bResult = this.UpdateWidgetGauge(this.eLAYER_BASE, 0.0f);
            if (!bResult) {
                return false;
            }
            bResult = this.UpdateWidgetGauge(this.eLAYER_BORDER, 0.0f);
            if (!bResult) {
                return false;
            }
            // A failure in any layer ends the frame before the colour blend, the hook and the
            // saving of m_fValueBefore.
            bResult = this.UpdateWidgetGauge(this.eLAYER_GAUGE, 0.0f);
            if (!bResult) {
                return false;
            }
        }

        // ゲージの色決定(開始色,終了色,始点Alpha値,終点Alpha値,割合)
        Vec4 frameDiffuse = m_akGauge[eLAYER_GAUGE].GetDiffuse();
        // 値によって色を変更
        if (0.5f > m_fValue) {
            // 最大～中間
            frameDiffuse.InterpolationSinHalf(m_vDiffuseMaximum, m_vDiffuseMiddle, 1.0f, 0.0f, m_fValue * 2.0f);
        } else {
            // 中間～最小
            frameDiffuse.InterpolationSinHalf(m_vDiffuseMiddle, m_vDiffuseMinimum, 1.0f, 0.0f, (m_fValue - 0.5f) * 2.0f);
        }

        // The blend above works in halves: below 0.5 it runs maximum to middle with t = m_fValue *
        // 2, otherwise middle to minimum with t = (m_fValue - 0.5) * 2, so 0.75 gives t 0.5
        // between middle and minimum. The hook runs after the blend, so a subclass can overwrite
        // the blended gauge colour.
        this.OnUpdateExtend();

        // このフレームの値の退避
        m_fValueBefore = m_fValue;

        return true;
    }

    /*
     * 値が変更されたかをチェック.
     *
     * @return 変更 or 未変更
     */
    protected boolean IsChangedValue() {
        // m_fValueBefore is saved at the end of OnUpdate. During OnUpdateExtend it therefore still
        // holds the previous frame's value, and once OnUpdate returns the two are equal until
        // CalculateValue runs again.
        if (m_fValueBefore != m_fValue) {
            return true;
        }

        return false;
    }

    /**
     * 値算出.
     */
    protected abstract void CalculateValue();

    /**
     * 追加更新.
     */
    protected abstract void OnUpdateExtend();
}
