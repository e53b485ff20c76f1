package com.quavaren.spiraltempest.widget;

import com.quavaren.library.audio.Audio2DManager;
import com.quavaren.library.graphic3d.camera.Camera;
import com.quavaren.library.graphic3d.mesh.MeshManager;
import com.quavaren.library.graphic3d.shader.Shader;
import com.quavaren.library.graphic3d.shader.ShaderManager;
import com.quavaren.library.graphic3d.texture.Texture;
import com.quavaren.library.graphic3d.texture.TextureManager;
import com.quavaren.library.graphic3d.type.Vec4;
import com.quavaren.spiraltempest.common.GameDefine;
import com.quavaren.spiraltempest.common.GameObject;
import com.quavaren.spiraltempest.unit.common.Unit;

/**
 * リングゲージ
 */
class WidgetSpriteGaugeRing extends WidgetSprite
{
    /**
     * Gauge value, scaled by 0.5 into the texture V offset in OnUpdate: 1.0 gives 0.5 and 0.3
     * gives 0.15. It is not clamped.
     */
    protected float m_fValue = 1.0f;                ///< ゲージ値
    /**
     * Unlike the quad gauge, the ring neither follows, updates nor draws while this is null.
     * SetUnit can attach a unit after Create.
     */
    protected Unit  m_kUnit = null;                 ///< ユニット

    /**
     * コンストラクタ
     */
    public WidgetSpriteGaugeRing()
    {
    }

    /**
     * 初期化
     * @return true 成功
     * @return false 失敗
     */
    @Override
    protected boolean OnInitialize()
    {
        m_kShapeSprite = null;
        m_kMesh = null;
        m_kTexture = null;

        m_fValue = 1.0f;

        m_kUnit = null;

        return true;
    }

    /**
     * 終了処理
     * @return true 成功
     * @return false 失敗
     */
    @Override
    protected boolean OnTerminate()
    {
        ///< 図形解放
        if(m_kShapeSprite != null)
        {
            // The shape is terminated here. The mesh and texture only lose a reference, because
            // their managers hold them.
            if(!m_kShapeSprite.Terminate())
                return false;

            m_kShapeSprite = null;
        }

        ///< メッシュ解放
        m_kMesh.DecreaseReference();
        m_kMesh = null;

        ///< テクスチャ解放
        if(m_kTexture != null)
            m_kTexture.DecreaseReference();
        m_kTexture = null;

        m_fValue = 1.0f;

        m_kUnit = null;

        return true;
    }

    /**
     * 生成
     * @param fRadiusOuter 外周半径
     * @param fRadiusInner 内周半径
     * @param iDivision 分割数
     * @param fDegree 角度
     * @param pcAssetFolder アセットフォルダ
     * @param pcAssetFile アセットファイル
     * @param kUnit ユニット
     * @param kDiffuse 拡散光
     * @param fValue 値
     * @param kCamera カメラ
     * @param kShaderManager シェーダーマネージャ
     * @param kMeshManager メッシュマネージャ
     * @param kTextureManager テクスチャマネージャ
     * @return true 成功
     * @return false 失敗
     */
    public boolean Create(float fRadiusOuter, float fRadiusInner, short iDivision, float fDegree, String pcAssetFolder, String pcAssetFile, Unit kUnit, Vec4 kDiffuse, float fValue, Camera kCamera, ShaderManager kShaderManager, MeshManager kMeshManager, TextureManager kTextureManager, Audio2DManager kAudio2DManager)
    {
        ///< 基底クラスの生成
        CreateWidgetBase(kCamera, kDiffuse, kShaderManager, kMeshManager, kTextureManager, kAudio2DManager);

        ///< スプライトの生成
        if(!CreateSprite(fRadiusOuter, fRadiusInner, iDivision, fDegree, pcAssetFolder, pcAssetFile))
            return false;

        ///< 値を設定
        m_fValue = fValue;

        ///< ユニットを設定
        m_kUnit = kUnit;

        return true;
    }

    /**
     * スプライト生成
     * @param fOuterRadius 外周半径
     * @param fRadiusInner 内周半径
     * @param iDivision 分割数
     * @param fDegree 角度
     * @param pcAssetFolder アセットフォルダ
     * @param pcAssetFile アセットファイル
     * @return true 成功
     * @return false 失敗
     */
    protected boolean CreateSprite(float fOuterRadius, float fRadiusInner, short iDivision, float fDegree, String pcAssetFolder, String pcAssetFile)
    {
        ///< 図形の生成
        m_kShapeSprite = CreateSprite(1, 1, 1, m_kShaderManager.GetShader(Shader.eShader.eSHADER_PX3T0X2MX1_CRD));

        ///< 基準座標設定
        Vec4 vPivot = new Vec4();
        // Pivot at the middle in X and Y. The ring mesh is built from the outer and inner radius,
        // division count and angle passed to Create.
        vPivot.Set(0.5f, 0.5f, 0.0f, 0.0f);

        ///< メッシュ生成
        m_kMesh = m_kMeshManager.CreateMeshRing(fOuterRadius, fRadiusInner, iDivision, fDegree, 0.0f, 0.0f, vPivot);

        ///< テクスチャ生成
        m_kTexture = m_kTextureManager.Add(Texture.eTexture.eTEXTURE_BITMAP, pcAssetFile, pcAssetFolder);
        // A missing texture fails creation after the shape and mesh are already assigned.
        if(m_kTexture == null)
            return false;

        // Slot 0 is the single frame made by CreateSprite.
        m_kShapeSprite.SetMesh(0, m_kMesh);
        m_kShapeSprite.SetTexture(0, m_kTexture);

        return true;
    }

    /**
     * ワールド行列更新
     * @return true 成功
     * @return false 失敗
     */
    @Override
    protected boolean OnUpdateTransform()
    {
        ///< 準備されていない場合終了
        if(m_kShapeSprite == null)
            return true;

        ///< ゲージと連動するオブジェクトが設定終わったか
        if(m_kUnit == null)
            return true;

        ///< 座標更新
        SetPosition(m_kUnit.GetPosition());

        // The position follows the unit on every transform update, overriding any position set
        // from outside.
        return true;
    }

    /**
     * 更新
     * @return true 成功
     * @return false 失敗
     */
    @Override
    protected boolean OnUpdate()
    {
        ///< 準備されていない場合終了
        if(m_kShapeSprite == null)
            return true;

        ///< ゲージと連動するオブジェクトが設定終わったか
        if(m_kUnit == null)
            return true;

        ///< 定数
        ///    V座標を0が表示、0.5が非表示として半分にカット
        float fTexOffset = 0.5f;

        ///< テクスチャ座標の設定
        m_kShapeSprite.SetTextureCoord(1.0f, 1.0f, 0.0f, fTexOffset * m_fValue);

        ///< 図形を更新
        m_kShapeSprite.Update();

        return true;
    }

    /**
     * 描画
     * @return true 成功
     * @return false 失敗
     */
    @Override
    protected boolean OnDraw()
    {
        ///< 準備されていない場合終了
        if(m_kShapeSprite == null)
        {
            // No shape yet, so nothing is drawn.
            return true;
        }
        ///< ゲージと連動するオブジェクトが設定終わったか
        else if(m_kUnit == null)
        {
            // No unit, so the ring is not drawn even though the shape exists.
            return true;
        }
        else
        {
            ///< 図形を描画
            if(!m_kShapeSprite.Draw(m_vDiffuse, m_kTexture, m_kMesh, m_mWorldViewProjection))
                return false;
        }

        return true;
    }

    /**
     * 現在値の設定
     * @param iNow 値
     */
    public void SetGaugeValue(float iNow)
    {
        // Takes a float despite its name. It is not clamped, and the next OnUpdate recomputes the
        // texture offset from it.
        m_fValue = iNow;
    }

    /**
     * 連動ユニット設定
     * @param kUnit ユニット
     */
    public void SetUnit(Unit kUnit)
    {
        // Attaching a unit enables following, updating and drawing from the next frame. Passing
        // null turns them off again.
        m_kUnit = kUnit;
    }

    /**
     * 操作
     * @return true 成功
     * @return false 失敗
     */
    @Override
    public boolean UpdateControl(GameDefine.eControl  iMode
                                ,float      fPressValue1
                                ,float      fPressValue2
                                ,float      fPressValue3
                                ,GameDefine.eControl iOldMode
                                ,float      fOldPressValue1
                                ,float      fOldPressValue2
                                ,float      fOldPressValue3
                                ,int        iEventDown
                                ,int        iEventUp
                                ,int        iTapCount
                                ,int        iFrameCount
                                ,String     pcText
                                ,GameObject kObject)
    {
        // No input or packet handling; always returns true.
        return true;
    }

    /**
     * パケット操作
     * @return true 成功
     * @return false 失敗
     */
    @Override
    public boolean UpdatePacket(GameDefine.ePacket iMode)
    {
        return true;
    }
}
