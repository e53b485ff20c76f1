package com.quavaren.spiraltempest.widget;

import com.quavaren.library.buffer.BufferFloat;
import com.quavaren.library.graphic3d.camera.Camera;
import com.quavaren.library.graphic3d.mesh.MeshManager;
import com.quavaren.library.graphic3d.shader.ShaderManager;
import com.quavaren.library.graphic3d.texture.TextureManager;
import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.library.graphic3d.type.Vec4;
import com.quavaren.library.utilities.UtilFloat;
import com.quavaren.spiraltempest.actor.common.Actor;
import com.quavaren.spiraltempest.actor.manager.ActorManager;
import com.quavaren.spiraltempest.common.GameDefine;
import com.quavaren.spiraltempest.common.GameObject;
import com.quavaren.spiraltempest.unit.common.Unit;

/**
 * センサー
 */
public class WidgetSensor extends Widget
{
    ///< 定義
    protected static final int eLAYER_UNIT = 0;
    protected static final int eLAYER_SHOT = 1;
    /**
     * eLAYER_NUMBERS must stay one past the last layer. It sizes m_akMarker in Create and bounds
     * the release loop in OnTerminate.
     */
    protected static final int eLAYER_NUMBERS = 2;

    /**
     * Own unit. Every arrow angle is measured from its position, and its target unit decides which
     * arrow is highlighted. It must be non-null once Create has run, because DrawUnit always reads
     * its position.
     */
    protected Unit                 m_kUnit = null;                     ///< ユニット
    protected ActorManager         m_kActorEnemyManager = null;       ///< 敵アクターマネージャ
    protected ActorManager         m_kActorFriendManager = null;      ///< 味方アクターマネージャ
    protected WidgetSensorMarker[] m_akMarker = null;                  ///< マーカー
    /**
     * Angles in degrees, one per targetable actor at least 2 units away. The buffers are rebuilt
     * from empty on every OnUpdate.
     */
    protected BufferFloat          m_kUnitEnemyRotation = null;       ///< 敵ユニット角度
    protected BufferFloat          m_kUnitFriendRotation = null;      ///< 味方ユニット角度
    /**
     * Index in the angle buffer of the arrow whose actor's unit is the own unit's target, or -1 for none.
     * DrawUnit draws the arrow whose loop index equals it in white.
     */
    protected int                  m_iTargetUnitEnemy = -1;           ///< ターゲットインデックス
    protected int                  m_iTargetUnitFriend = -1;          ///< ターゲットインデックス
    /**
     * Scratch vector reused for each actor offset, so the per-frame loop allocates nothing. It is
     * only set once Create has run.
     */
    protected Vec3                 m_vTemp = null;                    ///< 作業用

    /**
     * コンストラクタ
     */
    public WidgetSensor()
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
        // Back to the not-created state. OnUpdate and OnDraw test these fields for null and do
        // nothing until Create runs.
        m_kUnit = null;
        m_kActorEnemyManager = null;
        m_kActorFriendManager = null;
        m_akMarker = null;
        m_kUnitEnemyRotation = null;
        m_kUnitFriendRotation = null;
        m_iTargetUnitEnemy = -1;
        m_iTargetUnitFriend = -1;
        m_vTemp = null;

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
        m_kUnit = null;
        m_kActorEnemyManager = null;
        m_kActorFriendManager = null;

        if(m_akMarker != null)
        {
            // Releases markers in layer order and returns false at the first failure. That marker,
            // the later ones and both buffers are left in place.
            for(int iLayer=0; iLayer<eLAYER_NUMBERS; iLayer++)
            {
                if(m_akMarker[iLayer] != null && !m_akMarker[iLayer].Terminate())
                    return false;

                m_akMarker[iLayer] = null;
            }

            m_akMarker = null;
        }

        if(m_kUnitEnemyRotation != null)
        {
            if(!m_kUnitEnemyRotation.Terminate())
                return false;

            m_kUnitEnemyRotation = null;
        }

        if(m_kUnitFriendRotation != null)
        {
            if(!m_kUnitFriendRotation.Terminate())
                return false;

            m_kUnitFriendRotation = null;
        }

        m_iTargetUnitEnemy = -1;
        m_iTargetUnitFriend = -1;

        m_vTemp = null;

        return true;
    }

    /**
     * 生成
     * @param kUnit ユニット
     * @param kActorEnemyManager 敵アクターマネージャ
     * @param kActorFriendManager 味方アクターマネージャ
     * @param kCamera カメラ
     * @param kShaderManager シェーダーマネージャ
     * @param kMeshManager メッシュマネージャ
     * @param kTextureManager テクスチャマネージャ
     */
    public boolean Create(Unit kUnit, ActorManager kActorEnemyManager, ActorManager kActorFriendManager, Camera kCamera, ShaderManager kShaderManager, MeshManager kMeshManager, TextureManager kTextureManager)
    {
        // The managers must be stored before CreateMarker below, because it reads them from the
        // fields, not from parameters.
        m_kShaderManager = kShaderManager;
        m_kMeshManager = kMeshManager;
        m_kTextureManager = kTextureManager;

        m_kUnit = kUnit;
        m_kActorEnemyManager = kActorEnemyManager;
        m_kActorFriendManager = kActorFriendManager;

        // One colour object is reused and set again before each marker is created.
        Vec4 kDiffuse = new Vec4();

        ///< スプライト生成
        m_akMarker = new WidgetSensorMarker[eLAYER_NUMBERS];

        kDiffuse.Set(1.0f, 1.0f, 1.0f, 1.0f);
        // Both layers use a 0.25 by 1.65 marker with no offset and differ only in texture.
        // CreateMarker returns null on failure.
        m_akMarker[eLAYER_UNIT] = CreateMarker(0.25f, 1.65f, 0.0f, "raw", "png_ui_arrow_002", kDiffuse, kCamera);
        if(m_akMarker[eLAYER_UNIT] == null)
            return false;

        kDiffuse.Set(1.0f, 1.0f, 1.0f, 1.0f);
        m_akMarker[eLAYER_SHOT] = CreateMarker(0.25f, 1.65f, 0.0f, "raw", "png_ui_arrow_001", kDiffuse, kCamera);
        if(m_akMarker[eLAYER_SHOT] == null)
            return false;

        ///< 敵角度バッファ生成
        m_kUnitEnemyRotation = new BufferFloat();
        // Each buffer is initialized before Create(16) sizes it for 16 angles.
        m_kUnitEnemyRotation.Initialize();

        ///< サイズ生成
        m_kUnitEnemyRotation.Create(16);

        ///< 味方角度バッファ生成
        m_kUnitFriendRotation = new BufferFloat();
        m_kUnitFriendRotation.Initialize();

        ///< サイズ生成
        m_kUnitFriendRotation.Create(16);

        m_vTemp = new Vec3();

        return true;
    }

    /**
     * マーカー生成
     * @param fSizeX X
     * @param fSizeY Y
     * @param fOffset オフセット
     * @param pcAssetFolder アセットフォルダ
     * @param pcAssetFile アセットファイル
     * @param kDiffuse 拡散光
     * @param kCamera カメラ
     * @return SpriteMarker マーカー
     */
    private WidgetSensorMarker CreateMarker(float fSizeX, float fSizeY, float fOffset, String pcAssetFolder, String pcAssetFile, Vec4 kDiffuse, Camera kCamera)
    {
        WidgetSensorMarker kSpriteMarker = new WidgetSensorMarker();

        if(!kSpriteMarker.Initialize())
            return null;

        if(!kSpriteMarker.Create(fSizeX, fSizeY, fOffset, pcAssetFolder, pcAssetFile, kDiffuse, kCamera, m_kShaderManager, m_kMeshManager, m_kTextureManager, m_kAudio2DManager))
            return null;

        return kSpriteMarker;
    }

    /**
     * 更新
     * @return true 成功
     * @return false 失敗
     */
    @Override
    protected boolean OnUpdate()
    {
        // Nothing to rebuild before Create has made the buffers.
        if(m_kUnitEnemyRotation == null)
            return true;

        ///< 敵の更新
        {
            // Cleared first, so a missing or empty manager leaves no arrows and no target from the
            // previous frame.
            m_iTargetUnitEnemy = -1;
            m_kUnitEnemyRotation.ResetNumbers();

            if(   m_kActorEnemyManager == null
               || m_kActorEnemyManager.GetDataActorNumbers() == 0)
                ;
            else
            {
                m_iTargetUnitEnemy = UpdateUnitRotation(m_kActorEnemyManager, m_kUnitEnemyRotation);
            }
        }

        ///< 味方の更新
        {
            m_iTargetUnitFriend = -1;
            m_kUnitFriendRotation.ResetNumbers();

            if(   m_kActorFriendManager == null
               || m_kActorFriendManager.GetDataActorNumbers() == 0)
                ;
            else
            {
                m_iTargetUnitFriend = UpdateUnitRotation(m_kActorFriendManager, m_kUnitFriendRotation);
            }
        }

        return true;
    }

    /**
     * ユニット回転更新
     * @param kActorManager アクターマネージャ
     * @param kBufferRotation 角度バッファ
     * @return int ターゲットユニットのインデックス
     */
    private int UpdateUnitRotation(ActorManager kActorManager, BufferFloat kBufferRotation)
    {
        // All offsets are taken from the own unit's position.
        Vec3 vPosAttract = m_kUnit.GetPosition();

        int iTargetIndex = -1;

        // The actor count is read on every pass, not cached.
        for(int iIndex=0; iIndex<kActorManager.GetDataActorNumbers(); iIndex++)
        {
            Actor kActor = kActorManager.GetDataActor(iIndex);
            // Untargetable actors get no arrow and can never become the target index.
            if(kActor.IsEnableTargeted() == false)
                continue;

            Vec3 vPosTarget = kActor.GetPosition();

            // Offset between actor and own unit. A squared length of at least 4 means a distance
            // of at least 2, tested without a square root. An offset of (1, 1, 0) gives 2 and is
            // hidden; (2, 0, 0) gives 4 and is shown.
            m_vTemp.Subtract(vPosTarget, vPosAttract);

            ///< ある程度離れていたら表示する
            if(m_vTemp.LengthSquared(m_vTemp) >= 4.0f)
            {
                // Z is ignored. atan2 of Y over X, turned into degrees, gives -180 to 180 with 0
                // along +X, so an offset of (0, 3) gives 90.
                float fRotation = UtilFloat.RadianToDegree((float) Math.atan2((double) m_vTemp.GetY(), (double) m_vTemp.GetX()));

                kBufferRotation.AddData(fRotation);

                ///< ユニットが同じならばターゲットに設定
                if(m_kUnit.GetTargetUnit() == kActor.GetUnit())
                {
                    // Checked only for actors that get an arrow. If several actors share the
                    // target unit, the last index wins.
                    iTargetIndex = kBufferRotation.GetDataNumbers() - 1;
                }
            }
        }

        return iTargetIndex;
    }

    /**
     * 描画
     * @return true 成功
     * @return false 失敗
     */
    @Override
    protected boolean OnDraw()
    {
        if(m_akMarker == null)
            return true;

        // Enemy arrows are tinted (0.5, 0.25, 0, 0.75) and friendly ones (0, 0.5, 0.25, 0.75). The
        // target arrow is drawn white with the same 0.75 alpha.
        if(!DrawUnit(m_kUnitEnemyRotation, m_iTargetUnitEnemy, 0.50f, 0.25f, 0.00f, 0.75f))
            return false;

        if(!DrawUnit(m_kUnitFriendRotation, m_iTargetUnitFriend, 0.00f, 0.50f, 0.25f, 0.75f))
            return false;

        return true;
    }

    /**
     * ユニット描画
     * @param kUnitRotation 角度バッファ
     * @param iTargetIndex ターゲットインデックス
     * @param fResultR 乗算結果
     * @param fResultG 乗算結果
     * @param fResultB 乗算結果
     * @param fResultA 乗算結果
     * @return true 成功
     * @return false 失敗
     */
    private boolean DrawUnit(BufferFloat kUnitRotation, int iTargetIndex, float fResultR, float fResultG, float fResultB, float fResultA)
    {
        // One marker is reused for every arrow. Each pass keeps the marker's existing X and Y
        // rotation, sets Z to the buffered angle, rebuilds the transform, picks the colour, then
        // updates and draws at once. These settings must stay before Draw in the loop, because the
        // next pass overwrites them. The position is set before the buffer null check, so it
        // changes even when nothing is drawn.
        WidgetSensorMarker kSpriteMarker = m_akMarker[eLAYER_UNIT];

        ///< 座標取得
        Vec3 vPosition = m_kUnit.GetPosition();

        ///< 回転取得
        Vec3 vRotation = kSpriteMarker.GetRotation();

        ///< 座標設定
        kSpriteMarker.SetPosition(vPosition);

        ///< 角度非準備の場合終了
        if(kUnitRotation == null)
            return true;

        ///< ワールド変換行列更新
        for(int iIndex=0; iIndex<kUnitRotation.GetDataNumbers(); iIndex++)
        {
            ///< 回転設定
            kSpriteMarker.SetRotation(vRotation.GetX(), vRotation.GetY(), kUnitRotation.GetData(iIndex));

            ///< 行列更新
            kSpriteMarker.UpdateTransform();

            ///< ディフューズ設定
            if(iIndex != iTargetIndex)
                kSpriteMarker.SetDiffuse(fResultR, fResultG, fResultB, fResultA);
            else
                kSpriteMarker.SetDiffuse(1.0f, 1.0f, 1.0f, fResultA);

            ///< 更新
            if(!kSpriteMarker.Update())
                return false;

            ///< 描画
            if(!kSpriteMarker.Draw())
                return false;
        }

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
        // Nothing here, because the marker transform is rebuilt per arrow in DrawUnit.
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
        // The sensor takes no input and handles no packets; both methods always return true.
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
