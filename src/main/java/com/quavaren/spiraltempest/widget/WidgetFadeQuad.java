package com.quavaren.spiraltempest.widget;

import com.quavaren.library.audio.Audio2DManager;
import com.quavaren.library.graphic3d.camera.Camera;
import com.quavaren.library.graphic3d.mesh.MeshManager;
import com.quavaren.library.graphic3d.shader.ShaderManager;
import com.quavaren.library.graphic3d.texture.TextureManager;
import com.quavaren.library.graphic3d.type.Vec4;
import com.quavaren.library.utilities.UtilFloat;
import com.quavaren.spiraltempest.common.GameDefine;
import com.quavaren.spiraltempest.common.GameObject;

/**
 * フェード用クアッド.
 */
public class WidgetFadeQuad extends Widget {

    /**
     * クアッド.
     */
    protected WidgetImage m_kQuad;

    /**
     * フェード開始時のアルファ値.
     */
    protected float m_fAlphaBegin;

    /**
     * フェード終了時のアルファ値.
     */
    protected float m_fAlphaEnd;

    /**
     * フェードスピード.
     */
    protected float m_fAlphaSpeed;

    /**
     * フェードが最後まで到達すると反転するか.
     */
    protected boolean m_bReverse;

    /**
     * カウント.
     */
    protected float m_fCount;

    /**
     * コンストラクタ.
     */
    public WidgetFadeQuad() {
        // All fields start idle: alpha is fixed at 1 and the count is already at 1, so IsEnd() is
        // true until UpdateControl starts a fade.
        super();

        m_kQuad = null;
        m_fAlphaBegin = 1.0f;
        m_fAlphaEnd = 1.0f;
        m_fAlphaSpeed = 0.0f;
        m_fCount = 1.0f;
        m_bReverse = false;
    }

    /**
     * 初期化処理.
     *
     * @return 成功 or 失敗
     */
    protected boolean OnInitialize() {
        // Resets to the same idle state as the constructor, without terminating any quad that is
        // still held.
        m_kQuad = null;

        m_fAlphaBegin = 1.0f;
        m_fAlphaEnd = 1.0f;
        m_fAlphaSpeed = 0.0f;
        m_fCount = 1.0f;
        m_bReverse = false;

        return true;
    }

    /**
     * 終了処理.
     *
     * @return 成功 or 失敗
     */
    protected boolean OnTerminate() {
        // If the quad fails to terminate, this returns false before the fields are reset, and the
        // quad stays referenced.
        if (m_kQuad != null) {
            if (!m_kQuad.Terminate()) {
                return false;
            }
            m_kQuad = null;
        }

        m_fAlphaBegin = 1.0f;
        m_fAlphaEnd = 1.0f;
        m_fAlphaSpeed = 0.0f;
        m_fCount = 1.0f;
        m_bReverse = false;

        return true;
    }

    /**
     * 生成.
     *
     * @param x 表示位置X
     * @param y 表示位置Y
     * @param width 幅
     * @param height 高
     * @param mesh メッシュ名
     * @param texture テクスチャ名
     * @param diffuse ディフューズ色
     * @param camera カメラ
     * @param shaderManager シェーダーマネージャ
     * @param meshManager メッシュマネージャ
     * @param textureManager テクスチャマネージャ
     * @param audio2DManager 2Dオーディオマネージャ
     * @return 成功 or 失敗
     */
    public boolean Create(float x, float y, float width, float height, final String mesh, final String texture, final Vec4 diffuse, final Camera camera,
                          final ShaderManager shaderManager, final MeshManager meshManager, final TextureManager textureManager, final Audio2DManager audio2DManager) {
        // The managers are stored before the quad is built.
        m_kShaderManager = shaderManager;
        m_kMeshManager = meshManager;
        m_kTextureManager = textureManager;

        // クアッド生成
        m_kQuad = new WidgetImage();
        if (!m_kQuad.Initialize()) {
            return false;
        }

        // ディフューズ
        m_vDiffuse = new Vec4();
        // Only the RGB of this colour is used after creation; OnUpdate replaces the alpha every
        // frame.
        m_vDiffuse.Set(diffuse);

        // 作成
        boolean bResult = m_kQuad.CreateQuad(
                1, 1, 1,
                x, y, width, height,
                mesh, texture,
                m_vDiffuse,
                camera,
                shaderManager,
                meshManager,
                textureManager,
                audio2DManager);
        if (!bResult) {
            return false;
        }

        // A new quad always starts idle, at alpha 1, until UpdateControl sets up a fade.
        m_fAlphaBegin = 1.0f;
        m_fAlphaEnd = 1.0f;
        m_fAlphaSpeed = 0.0f;
        m_fCount = 1.0f;
        m_bReverse = false;

        return true;
    }

    /**
     * トランスフォーム更新.
     *
     * @return 成功 or 失敗
     */
    protected boolean OnUpdateTransform() {
        // クアッドに座標セット
        m_kQuad.SetPosition(GetPosition());

        // クアッドのトランスフォーム更新
        m_kQuad.UpdateTransform();

        return true;
    }

    /**
     * 更新.
     *
     * @return 成功 or 失敗
     */
    protected boolean OnUpdate() {
        // アルファ値を変更
        m_kQuad.SetDiffuse(m_vDiffuse.GetX(), m_vDiffuse.GetY(), m_vDiffuse.GetZ(), UtilFloat.InterpolationLinear(m_fAlphaBegin, m_fAlphaEnd, m_fCount));

        // クアッド更新
        if (!m_kQuad.Update()) {
            return false;
        }

        // The speed is added once per update: at 0.02 a fade from 0 takes 50 updates. With speed 0
        // the count stays where it is and the fade never ends. Only the upper bound is clamped.
        m_fCount += m_fAlphaSpeed;
        // Clamping to exactly 1 lets IsEnd() and the exact comparison in IsEnableDraw() match.
        if (1.0f < m_fCount) {
            m_fCount = 1.0f;
        }

        // 終端まで進んだら逆向きにアルファ値を進める
        if (m_bReverse && IsEnd()) {
            // 互いのアルファ値を入れ替える
            SwapAlphaSide();
            // Restarting at 0 after the swap makes the next frame show the old end alpha again, so
            // the fade runs back and forth without a jump.
            m_fCount = 0.0f;
        }

        return true;
    }

    /**
     * アルファ値の始点終点を入れ替える.
     */
    protected void SwapAlphaSide() {
        float fTemp;
        fTemp = m_fAlphaBegin;
        m_fAlphaBegin = m_fAlphaEnd;
        m_fAlphaEnd = fTemp;
    }

    /**
     * 描画.
     *
     * @return 成功 or 失敗
     */
    protected boolean OnDraw() {
        if (!m_kQuad.Draw()) {
            return false;
        }

        return true;
    }

    /**
     * 操作.
     *
     * @param operation 操作主体
     * @param positionX 開始アルファ値
     * @param positionY 終了アルファ値
     * @param positionZ フェードスピード
     * @param axis 未使用
     * @param value 未使用
     * @param speed 未使用
     * @param timeSwitch 未使用
     * @param iFlag フラグ(0 以外 : 始点/終点を反転する)
     * @param iNo1 未使用
     * @param iNo2 未使用
     * @param iNo3 未使用
     * @param message 未使用
     * @param enemy 未使用
     * @return 成功 or 失敗
     */
    public boolean UpdateControl(GameDefine.eControl operation, float positionX, float positionY, float positionZ, GameDefine.eControl axis, float value, float speed, float timeSwitch, int iFlag, int iNo1, int iNo2, int iNo3, String message, GameObject enemy) {
        switch (operation) {
            case eCONTROL_INTERPOLATE: {
                // positionX, positionY and positionZ carry the begin alpha, end alpha and
                // per-update speed, not coordinates.
                m_fAlphaBegin = positionX;
                m_fAlphaEnd = positionY;
                m_fAlphaSpeed = positionZ;
                // Every call restarts the fade from its begin value.
                m_fCount = 0.0f;
                // フラグのパース
                if (iFlag == 0) {
                    m_bReverse = false;
                } else {
                    m_bReverse = true;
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
        return true;
    }

    /**
     * 描画を有効化するか.
     *
     * @return 有効 or 無効
     */
    public boolean IsEnableDraw() {
        // Drawing is skipped only once a fade has ended fully transparent. In reverse mode the
        // count is reset to 0 at the end, so the quad is never hidden.
        if (1.0f == m_fCount && m_fAlphaEnd == 0.0f) {
            return false;
        }

        return true;
    }

    /**
     * フェードが終点まで到達したかチェック.
     *
     * @return 終点 or そうではない
     */
    public boolean IsEnd() {
        if (1.0f <= m_fCount) {
            return true;
        }

        return false;
    }
}
