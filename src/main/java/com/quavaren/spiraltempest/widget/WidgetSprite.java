package com.quavaren.spiraltempest.widget;

import com.quavaren.library.graphic3d.mesh.Mesh;
import com.quavaren.library.graphic3d.shader.Shader;
import com.quavaren.library.graphic3d.shape.ShapeSprite;
import com.quavaren.library.graphic3d.texture.Texture;
import com.quavaren.library.graphic3d.type.Vec4;

/**
 * ウィジットスプライト
 */
public abstract class WidgetSprite extends Widget
{
    /**
     * Created and released by subclasses. The setters below require m_kShapeSprite to be created
     * first.
     */
    protected ShapeSprite m_kShapeSprite = null;
    protected Mesh m_kMesh = null;
    protected Texture m_kTexture = null;

    /**
     * スプライト生成
     * @param iFrameNumbers フレーム数
     * @param iWidthNumbers 横方向の枚数
     * @param iHeightNumbers 縦方向の枚数
     * @param kShader シェーダー
     * @return ShapeSprite スプライト
     */
    protected ShapeSprite CreateSprite(int iFrameNumbers, int iWidthNumbers, int iHeightNumbers, Shader kShader)
    {
        ///< スプライト生成
        ShapeSprite kShapeSprite = new ShapeSprite();

        ///< 初期化
        if(!kShapeSprite.Initialize())
            return null;

        ///< フレーム生成
        kShapeSprite.CreateFrames(iFrameNumbers, 0);

        ///< テクスチャ情報
        Vec4 vTextureCoord = new Vec4();

        ///< テクスチャサイズ計算
        float fSizeX = 1.0f / (float) iWidthNumbers;
        // Each frame covers one grid cell in texture space. For example, 4 columns by 2 rows gives
        // cells of 0.25 by 0.5.
        float fSizeY = 1.0f / (float) iHeightNumbers;

        ///< 図形にフレームを割り当て
        int iFrame = 0;
        // Frames are laid out row by row, left to right, from the texture origin. Six frames in a
        // 4 by 2 grid put frames 0-3 at V 0, and frames 4-5 at V 0.5 with U 0 and 0.25.
        float fPositionY = 0.0f;
        for(int iCountH=0; iCountH<iHeightNumbers; iCountH++)
        {
            ///< 横軸の分のスプライトを生成
            float fPositionX = 0.0f;
            for(int iCountW=0; iCountW<iWidthNumbers; iCountW++)
            {
                ///< テクスチャ情報を設定
                vTextureCoord.Set(fSizeX, fSizeY, fPositionX, fPositionY);

                kShapeSprite.Create(iFrame, null, kShader, null, vTextureCoord, null);

                ///< フレーム更新
                fPositionX += fSizeX;
                // Both loops stop once iFrameNumbers frames exist, leaving extra cells unused. A
                // grid with fewer cells than iFrameNumbers yields only as many frames as cells.
                iFrame++;

                ///< フレーム分の枚数作成したら終了
                if(iFrame == iFrameNumbers)
                    break;
            }

            fPositionY += fSizeY;

            ///< フレーム分の枚数作成したら終了
            if(iFrame == iFrameNumbers)
                break;
        }

        ///< 再生範囲を設定
        kShapeSprite.SetFrameBegin(0);
        // The play range is fixed to begin 0, end 1 and start frame 0, whatever iFrameNumbers is.
        // Callers change it through the setters below.
        kShapeSprite.SetFrameEnd(1);
        kShapeSprite.SetFrameNow(0);

        ///< 加算設定
        kShapeSprite.SetFrameIncrease(1);

        ///< 描画間隔
        kShapeSprite.SetFrameDelay(0);
        // Zero delay, with repeat and reverse play both off.
        kShapeSprite.SetFrameCounter(0);

        ///< 再生設定
        kShapeSprite.SetPlayRepeat(false);

        ///< 逆再生設定
        kShapeSprite.SetPlayReverse(false);

        return kShapeSprite;
    }

    /**
     * 座標設定
     * @param fU 座標U
     * @param fV 座標V
     * @param fSizeX サイズX
     * @param fSizeY サイズY
     */
    public void SetTextureCoord(float fU, float fV, float fSizeX, float fSizeY)
    {
        // Thin wrappers, each of which needs m_kShapeSprite to be non-null.
        m_kShapeSprite.SetTextureCoord(fU, fV, fSizeX, fSizeY);
    }

    /**
     * フレーム設定
     * @param iFrame フレーム
     */
    public void SetFrameNow(int iFrame)
    {
        m_kShapeSprite.SetFrameNow(iFrame);
    }

    /**
     * フレーム設定
     * @param iFrame フレーム
     */
    public void SetFrameBegin(int iFrame)
    {
        m_kShapeSprite.SetFrameBegin(iFrame);
    }

    /**
     * フレーム設定
     * @param iFrame フレーム
     */
    public void SetFrameEnd(int iFrame)
    {
        m_kShapeSprite.SetFrameEnd(iFrame);
    }

    /**
     * 加算フレーム設定
     * @param iFrame フレーム
     */
    public void SetFrameIncrease(int iFrame)
    {
        m_kShapeSprite.SetFrameIncrease(iFrame);
    }

    /**
     * フレーム待ち設定
     * @param iFrame フレーム
     */
    public void SetFrameDelay(int iFrame)
    {
        m_kShapeSprite.SetFrameDelay(iFrame);
    }

    /**
     * フレーム待ち変数設定
     * @param iCounter 変数
     */
    public void SetFrameCounter(int iCounter)
    {
        m_kShapeSprite.SetFrameCounter(iCounter);
    }

    /**
     * リピート設定
     * @param bFlag フラグ
     */
    public void SetPlayRepeat(boolean bFlag)
    {
        m_kShapeSprite.SetPlayRepeat(bFlag);
    }

    /**
     * 逆再生設定
     * @param bFlag フラグ
     */
    public void SetPlayReverse(boolean bFlag)
    {
        m_kShapeSprite.SetPlayReverse(bFlag);
    }

}
