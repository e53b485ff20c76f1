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

/**
 * スプライトマーカー
 */
class WidgetSensorMarker extends WidgetSprite
{
    /**
     * コンストラクタ
     */
    public WidgetSensorMarker()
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
        // Not-created state. OnUpdate and OnDraw do nothing while the shape is null.
        m_kShapeSprite = null;
        m_kMesh = null;
        m_kTexture = null;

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
            // The shape is owned and terminated here. The mesh and texture come from the managers
            // and only have their reference dropped.
            if(!m_kShapeSprite.Terminate())
                return false;

            m_kShapeSprite = null;
        }

        ///< メッシュ解放
        if(m_kMesh != null)
            m_kMesh.DecreaseReference();
        m_kMesh = null;

        ///< テクスチャ解放
        if(m_kTexture != null)
            m_kTexture.DecreaseReference();
        m_kTexture = null;

        return true;
    }

    /**
     * 生成
     * @param fSizeX X
     * @param fSizeY Y
     * @param fOffset オフセット
     * @param pcAssetFolder アセットフォルダ
     * @param pcAssetFile アセットファイル
     * @param kDiffuse 拡散光
     * @param kCamera カメラ
     * @param kShaderManager シェーダーマネージャ
     * @param kMeshManager メッシュマネージャ
     * @param kTextureManager テクスチャマネージャ
     * @return true 成功
     * @return false 失敗
     */
    public boolean Create(float fSizeX, float fSizeY, float fOffset, String pcAssetFolder, String pcAssetFile, Vec4 kDiffuse, Camera kCamera, ShaderManager kShaderManager, MeshManager kMeshManager, TextureManager kTextureManager, Audio2DManager kAudio2DManager)
    {
        ///< 基底クラスの生成
        CreateWidgetBase(kCamera, kDiffuse, kShaderManager, kMeshManager, kTextureManager, kAudio2DManager);

        ///< 図形本体の生成
        if(!CreateSprite(fSizeX, fSizeX, fSizeY, fOffset, pcAssetFolder, pcAssetFile))
            return false;

        return true;
    }

    /**
     * スプライト生成
     * @param fSizeX X
     * @param fSizeY Y
     * @param fOffset オフセット
     * @param fSizeZ 幅
     * @param pcAssetFolder アセットフォルダ
     * @param pcAssetFile アセットファイル
     * @return true 成功
     * @return false 失敗
     */
    protected boolean CreateSprite(float fSizeX, float fSizeY, float fOffset, float fSizeZ, String pcAssetFolder, String pcAssetFile)
    {
        ///< 図形の生成
        m_kShapeSprite = CreateSprite(1, 1, 1, m_kShaderManager.GetShader(Shader.eShader.eSHADER_PX3T0X2MX1_CRD));

        ///< メッシュ生成
        m_kMesh = m_kMeshManager.CreateMeshQuad(fSizeX, fSizeY, fOffset, fSizeZ);

        ///< テクスチャ生成
        m_kTexture = m_kTextureManager.Add(Texture.eTexture.eTEXTURE_BITMAP, pcAssetFile, pcAssetFolder);
        // A missing texture fails creation, but the shape and mesh made above are already assigned
        // to the fields.
        if(m_kTexture == null)
            return false;

        // Slot 0 is the only frame, because CreateSprite made a single-frame 1 by 1 grid covering
        // the whole texture.
        m_kShapeSprite.SetMesh(0, m_kMesh);
        m_kShapeSprite.SetTexture(0, m_kTexture);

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
        if(m_kShapeSprite == null)
            return true;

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
        if(m_kShapeSprite == null)
            return true;

        ///< 図形を描画
        if(!m_kShapeSprite.Draw(m_vDiffuse, m_kTexture, m_kMesh, m_mWorldViewProjection))
            return false;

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
        // No transform work here, because WidgetSensor calls UpdateTransform itself after setting
        // each arrow's rotation.
        return true;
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
        // Markers take no input and handle no packets; both methods always return true.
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
