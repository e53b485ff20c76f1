package com.quavaren.spiraltempest.widget;

import android.content.Context;

import com.quavaren.library.graphic3d.camera.Camera;
import com.quavaren.library.graphic3d.mesh.MeshManager;
import com.quavaren.library.graphic3d.shader.ShaderManager;
import com.quavaren.library.graphic3d.texture.Texture;
import com.quavaren.library.graphic3d.texture.TextureManager;
import com.quavaren.library.graphic3d.type.Vec2;
import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.library.graphic3d.type.Vec4;
import com.quavaren.spiraltempest.font.Font3D;

/**
 * Base class for widgets that draw text through a Font3D set up by CreateFont.
 */
public abstract class WidgetFont extends Widget {

    /**
     * 桁数
     */
    protected static final int eDIGIT_NUMBERS = 10;
    /**
     * 影位置
     */
    protected static final float eSHADOW_POSITION = 3.0f;
    protected Font3D m_kFont;

    /**
     * コンストラクタ.
     */
    public WidgetFont() {
        super();
        m_kFont = null;
    }

    /**
     * フォント初期化.
     */
    protected boolean InitializeFont() {
        // This only drops the reference; call TerminateFont to release a font that is already
        // created.
        m_kFont = null;
        return true;
    }

    /**
     * フォント終了化.
     */
    protected boolean TerminateFont() {
        // The result of m_kFont.Terminate() is ignored, so this always reports success.
        if (m_kFont != null) {
            m_kFont.Terminate();
            m_kFont = null;
        }
        return true;
    }

    /**
     * フォント生成.
     *
     * @param context コンテキスト
     * @param fontName   フォント名
     * @param texName    テクスチャ名
     * @param texPath    テクスチャパス
     * @param textureCharNumbersX テクスチャ文字数X
     * @param textureCharNumbersY テクスチャ文字数Y
     * @param textureCharDitailX  テクスチャ描画幅(px単位)
     * @param textureCharDitailY  テクスチャ描画幅(px単位)
     * @param space  描画スペース
     * @param camera カメラ
     * @param shaderManager  シェーダーマネージャ
     * @param meshManager    メッシュマネージャ
     * @param textureManager テクスチャマネージャ
     * @return 成功 or 失敗
     */
    protected boolean CreateFont(final Context context, final String fontName, final String texName, final String texPath, int textureCharNumbersX, int textureCharNumbersY, float textureCharDitailX, float textureCharDitailY, float space, final Camera camera, final ShaderManager shaderManager, final MeshManager meshManager, final TextureManager textureManager) {
        // マネージャ類をセット
        m_kShaderManager = shaderManager;
        // The managers must be set first, because the texture lookup below goes through
        // m_kTextureManager.
        m_kMeshManager = meshManager;
        m_kTextureManager = textureManager;

        // テクスチャ
        Texture kTexture = null;
        {
            // A null result fails creation before any font object is made.
            kTexture = m_kTextureManager.Add(Texture.eTexture.eTEXTURE_BITMAP, texPath, texName);
            if (kTexture == null) {
                return false;
            }
        }

        // フォント
        m_kFont = new Font3D();
        // On a failed Initialize or Create, m_kFont stays assigned, so TerminateFont still has to
        // run.
        if (!m_kFont.Initialize()) {
            return false;
        }
        // フォント作成
        {
            boolean bResult = m_kFont.Create(context, camera, kTexture, textureCharNumbersX, textureCharNumbersY, textureCharDitailX, textureCharDitailY, space, fontName);
            if (!bResult) {
                return false;
            }
        }

        // Diffuse値の初期追加
        m_vDiffuse = new Vec4();
        // The default text colour is opaque black until a subclass changes m_vDiffuse.
        m_vDiffuse.Set(0.0f, 0.0f, 0.0f, 1.0f);

        return true;
    }

    /**
     * フォント描画.
     *
     * @param type  タイプ
     * @param value セットする数値
     * @return 成功 or 失敗
     */
    protected boolean DrawFont(Font3D.eSort type, final String value) {
        m_kFont.SetDiffuse(1.0f, 1.0f, 1.0f, 1.0f);
        // フォントのサイズを取得
        Vec2 kFontSizeCharTex = m_kFont.GetFontSize();
        // フォントの拡大率を取得
        Vec3 kScale = m_kFont.GetScale();
        // 描画はセンターからなので表示位置は左上にオフセットを掛ける
        float fOffsetX, fOffsetY;
        // The offset is half a scaled character cell. A 32x32 cell at scale 2 moves the text +32
        // in X and -32 in Y, so the widget position marks the top-left corner instead of the
        // centre. It uses the font's scale as it stands before this call's SetScale.
        fOffsetX = (kFontSizeCharTex.GetX() * kScale.GetX()) * 0.5f;
        fOffsetY = -(kFontSizeCharTex.GetY() * kScale.GetY()) * 0.5f;

        // このウィジウットの情報を取得
        Vec3 kPosition = GetPosition();
        // Rotation and scale come from the widget itself; only the position gets the corner
        // offset.
        Vec3 kRotation = GetRotation();
        Vec3 kScale2 = GetScale();
        // フォントの座標変換
        m_kFont.SetPosition(fOffsetX + kPosition.GetX(), fOffsetY + kPosition.GetY(), kPosition.GetZ());
        // フォントの回転変換
        m_kFont.SetRotation(kRotation.GetX(), kRotation.GetY(), kRotation.GetZ());
        // フォントの拡大変換
        m_kFont.SetScale(kScale2.GetX(), kScale2.GetY(), kScale2.GetZ());
        // ディヒューズ色のセット
        m_kFont.SetDiffuse(m_vDiffuse.GetX(), m_vDiffuse.GetY(), m_vDiffuse.GetZ(), m_vDiffuse.GetW());
        // ソート種別
        m_kFont.SetSortType(type);
        // 描画
        m_kFont.Draw(value);
        return true;
    }

    /**
     * フォント描画.
     *
     * @param position 位置
     * @param rotation 回転
     * @param scaling  スケール
     * @param diffuse  ディヒューズ色
     * @param type     タイプ
     * @param value    セットする数値
     * @return 成功 or 失敗
     */
    protected boolean DrawFont(final Vec3 position, final Vec3 rotation, final Vec3 scaling, final Vec4 diffuse, Font3D.eSort type, final String value) {
        // Same as the other DrawFont, but the transform and colour come from the caller instead of
        // this widget.
        m_kFont.SetDiffuse(1.0f, 1.0f, 1.0f, 1.0f);
        // フォントのサイズを取得
        Vec2 kFontSizeCharTex = m_kFont.GetFontSize();
        // フォントの拡大率を取得
        Vec3 kScale = m_kFont.GetScale();
        // 描画はセンターからなので表示位置は左上にオフセットを掛ける
        float fOffsetX, fOffsetY;
        fOffsetX = (kFontSizeCharTex.GetX() * kScale.GetX()) * 0.5f;
        fOffsetY = -(kFontSizeCharTex.GetY() * kScale.GetY()) * 0.5f;

        // フォントの座標変換
        m_kFont.SetPosition(fOffsetX + position.GetX(), fOffsetY + position.GetY(), position.GetZ());
        // フォントの回転変換
        m_kFont.SetRotation(rotation.GetX(), rotation.GetY(), rotation.GetZ());
        // フォントの拡大変換
        m_kFont.SetScale(scaling.GetX(), scaling.GetY(), scaling.GetZ());
        // ディヒューズ色のセット
        m_kFont.SetDiffuse(diffuse.GetX(), diffuse.GetY(), diffuse.GetZ(), diffuse.GetW());
        // ソート種別
        m_kFont.SetSortType(type);
        // 描画
        m_kFont.Draw(value);
        return true;
    }
}
