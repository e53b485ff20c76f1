/*
 * Lays out a vertical, scrollable column of child buttons inside a fixed-size box, with separator
 * lines and a scroll indicator supplied through subclass hooks. Create sizes the box and allocates
 * the button array; each OnUpdateTransform then shifts the buttons by m_fScroll, clamps the column
 * to the box edges, places border lines and the seeker, and recomputes the screen-space hit box
 * that Test uses. UpdateControl drives the list's own press/drag state from touch or button input,
 * forwards non-joystick commands to the first m_iButtonNumbers buttons in order, and then lets the
 * digital joystick move, confirm or clear a selected index. OnDraw skips buttons and lines lying
 * outside the box vertically.
 */
package com.quavaren.spiraltempest.widget;

import com.quavaren.library.audio.Audio2DManager;
import com.quavaren.library.graphic3d.camera.Camera;
import com.quavaren.library.graphic3d.mesh.MeshManager;
import com.quavaren.library.graphic3d.shader.ShaderManager;
import com.quavaren.library.graphic3d.texture.TextureManager;
import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.library.graphic3d.type.Vec4;
import com.quavaren.library.physics3d.Collision;
import com.quavaren.spiraltempest.common.GameDefine;
import com.quavaren.spiraltempest.common.GameObject;

//========================================================================================
//  ウィジェット・ボタン・リスト
//========================================================================================


//****************************************************************************************
//  概要
//****************************************************************************************
//  ・ボタン・リスト
//
//****************************************************************************************
abstract public class WidgetButtonList
extends WidgetButton
{
    //========================================================================
    //  定数定義
    //========================================================================


    public static final int eID_UNKNOWN = -1;                                       // 不明なID


    //========================================================================
    //  メンバ変数
    //========================================================================

protected WidgetButtonSeekerScroll      m_kSeekerScroll             = null;

/**
 * Capacity passed to Create; OnTerminate walks this many slots, skipping nulls, and
 * CreateBorderLine receives it as its count.
 */
protected int                           m_iButtonMaximum            = 0;
/**
 * Number of populated slots from the front of m_akButton; layout, scrolling, drawing, input
 * forwarding and joystick wrap-around use only indices below it, and several of those loops
 * dereference each such slot without a null check.
 */
protected int                           m_iButtonNumbers            = 0;
/**
 * Stays null when Create is given a capacity of 0, in which case OnUpdateTransform skips all
 * layout and the hit box is never recomputed.
 */
protected WidgetButton[]                m_akButton                  = null;

/**
 * Number of border lines laid out, drawn and terminated; line i takes its Y from button i in
 * OnUpdateTransform, so every index below this count needs a non-null button.
 */
protected int                           m_iBorderLineNumbers        = 0;
protected WidgetImage[]                 m_akBorderLine              = null;

/**
 * Current touch point and the point recorded at the last press or release; the distance between
 * them decides when a press turns into a drag (MOVE). Both are allocated in Create, so the state
 * handlers assume Create has run.
 */
protected Vec3                          m_vTouch                    = null;
protected Vec3                          m_vTouchBefore              = null;
/**
 * Vertical offset in scaled units added to each active button's local Y on every
 * OnUpdateTransform; the joystick handlers set it to one button height or the whole list height, a
 * positive value raising the buttons' Y.
 */
protected float                         m_fScroll                   = 0.0f;

/**
 * Box size in unscaled units; it is multiplied by the camera's scaled width wherever it becomes a
 * local coordinate.
 */
protected float                         m_fSizeWidth                = 0.0f;
protected float                         m_fSizeHeight               = 0.0f;
/**
 * Button width is the box width less the seeker strip; button height drives list length, scroll
 * steps, the drag threshold and the border-line offset.
 */
protected float                         m_fButtonSizeWidth          = 0.0f;
protected float                         m_fButtonSizeHeight         = 0.0f;
protected float                         m_fButtonPositionYStack     = 0.0f;
/**
 * Gap between stacked buttons in unscaled units, fixed at 4 by Create.
 */
protected float                         m_fButtonPositionYOffset    = 0.0f;
/**
 * Width of the scroll strip at the right edge, fixed at 12 by Create and excluded from the hit
 * box.
 */
protected float                         m_fSeekerSizeWidth          = 0.0f;


/**
 * True while joystick code 4 is held (set on its DOWN, cleared on its UP); cursor moves with codes
 * 2 and 3 are ignored while it is set.
 */
protected boolean                       m_bJoystickSelect           = false;
/**
 * Index of the joystick-selected button, or eID_UNKNOWN when none; code 4 sets it to 0 when unset,
 * codes 5 and 15 clear it, and codes 2 and 3 step it with wrap-around.
 */
protected int                           m_iJoystickSelect           = eID_UNKNOWN;




    //****************************************************************************************
    //  生成(ウィジェットの初期化から呼ばれるます)
    //========================================================================================
    ///
    ///             @return             成功すれば「true」
    ///
    //****************************************************************************************
    protected boolean OnInitialize()
    {
        // Base button state and diffuse helpers are initialised before the list fields are
        // cleared.
        InitializeButtonState();
        InitializeButtonDiffuse();

        // Resets every list field to its declared initial value.
        m_iButtonMaximum            = 0;
        m_iButtonNumbers            = 0;
        m_akButton                  = null;

        m_vTouch                    = null;
        m_vTouchBefore              = null;

        m_fScroll                   = 0.0f;

        m_fSizeWidth                = 0.0f;
        m_fSizeHeight               = 0.0f;
        m_fButtonSizeWidth          = 0.0f;
        m_fButtonSizeHeight         = 0.0f;
        m_fButtonPositionYStack     = 0.0f;
        m_fButtonPositionYOffset    = 0.0f;
        m_fSeekerSizeWidth          = 0.0f;

        m_kSeekerScroll             = null;

        m_iBorderLineNumbers        = 0;
        m_akBorderLine              = null;

        m_bJoystickSelect           = false;
        m_iJoystickSelect           = eID_UNKNOWN;

        // Subclass selection state is initialised only after every list field above is back to its
        // default, so the hook sees cleared fields.
        InitializeSelect();

        return(true);
    }

    //****************************************************************************************
    //  消滅(ウィジェットの終了から呼ばれます)
    //========================================================================================
    ///
    ///             @return             成功すれば「true」
    ///
    //****************************************************************************************
    protected boolean OnTerminate()
    {
        // シークーを解放
        if(m_kSeekerScroll != null)
        {
            // A failing Terminate returns false at once, leaving border lines, buttons and the
            // remaining fields untouched; the seeker reference is dropped only after it terminates
            // successfully.
            if(!m_kSeekerScroll.Terminate()) return(false);
            m_kSeekerScroll = null;
        }

        // ボーダー・ラインを解放
        if(m_akBorderLine != null)
        {
            // Border-line slots are terminated without a null check, so every index below
            // m_iBorderLineNumbers must hold a line; a failure returns false with earlier slots
            // already nulled.
            for(int i = 0; i < m_iBorderLineNumbers; i++)
            {
                if(!m_akBorderLine[i].Terminate()) return(false);
                m_akBorderLine[i] = null;
            }
            m_akBorderLine = null;
        }

        m_iBorderLineNumbers = 0;

        // ボタンを解放
        if(m_akButton != null)
        {
            // Unlike the draw and layout loops, this walks the full capacity and skips null slots,
            // so buttons beyond m_iButtonNumbers are terminated too; slots are not nulled one by
            // one because the whole array is dropped below.
            for(int i = 0; i < m_iButtonMaximum; i++)
            {
                if(m_akButton[i] != null)
                {
                    if(!m_akButton[i].Terminate()) return(false);
                }
            }
        }

        // TerminateSelect runs after all buttons terminate but before the list fields are cleared,
        // so the hook can still read the array, counts and selected index.
        TerminateSelect();

        m_iButtonMaximum            = 0;
        m_iButtonNumbers            = 0;
        m_akButton                  = null;

        m_vTouch                    = null;
        m_vTouchBefore              = null;

        m_fSizeWidth                = 0.0f;
        m_fSizeHeight               = 0.0f;
        m_fScroll                   = 0.0f;

        m_fButtonSizeWidth          = 0.0f;
        m_fButtonSizeHeight         = 0.0f;
        m_fButtonPositionYStack     = 0.0f;
        m_fButtonPositionYOffset    = 0.0f;
        m_fSeekerSizeWidth          = 0.0f;

        m_bJoystickSelect           = false;
        m_iJoystickSelect           = eID_UNKNOWN;

        // Base button state and diffuse are torn down last, the reverse of OnInitialize which sets
        // them up first.
        TerminateButtonState();
        TerminateButtonDiffuse();

        return(true);
    }

    //****************************************************************************************
    //  作成
    //========================================================================================
    ///
    ///             @param          iButtonMax      ボタンの最大数
    ///             @param          fSizeWidth      横サイズ
    ///             @param          fSizeHeight      縦サイズ
    ///             @param          fButtonSizeHeight   ボタンの縦サイズ
    ///             @param          vDiffuseUp      拡散光(通常)
    ///             @param          vDiffuseDown    拡散光(押された)
    ///             @param          vDiffuseCursor  拡散光(カーソル)
    ///             @param          kCamera         カメラ管理
    ///             @param          kShaderManager  シェーダ管理
    ///             @param          kMeshManager    メッシュ管理
    ///             @param          kTextureManager テクスチャ管理
    ///             @param          kAudioManager   オーディオ管理
    ///
    ///        @return                         作成に成功すれば「true」
    ///
    //****************************************************************************************
    public boolean Create(int                       iButtonMax,
                          float                     fSizeWidth,
                          float                     fSizeHeight,
                          float                     fButtonSizeHeight,
                          Vec4                      vDiffuseUp,
                          Vec4                      vDiffuseDown,
                          Vec4                      vDiffuseCursor,
                          Camera                    kCamera,
                          ShaderManager             kShaderManager,
                          MeshManager               kMeshManager,
                          TextureManager            kTextureManager,
                          Audio2DManager            kAudioManager)
    {
        // Base widget setup uses the normal diffuse colour; camera and managers are passed
        // straight through.
        CreateWidgetBase(kCamera, vDiffuseUp, kShaderManager, kMeshManager, kTextureManager, kAudioManager);

        CreateButtonState();
        CreateButtonDiffuse(vDiffuseUp, vDiffuseDown, vDiffuseCursor);

        m_fSizeWidth                = fSizeWidth;
        m_fSizeHeight               = fSizeHeight;
        m_fScroll                   =  0.0f;
        // Seeker width and button gap are fixed here rather than taken as parameters; both are
        // unscaled like the sizes.
        m_fSeekerSizeWidth          = 12.0f;
        m_fButtonPositionYOffset    =  4.0f;
        m_fButtonPositionYStack     = 0.0f;
        // Buttons fill the width left of the seeker strip: a 300-wide box gives 288-wide buttons.
        m_fButtonSizeWidth          = fSizeWidth - m_fSeekerSizeWidth;
        m_fButtonSizeHeight         = fButtonSizeHeight;

        // Every local coordinate below is an unscaled size multiplied by this factor.
        float   fScaledWidth        = kCamera.GetScaledWidth();

        m_vMinimumLocal             = new Vec3();
        // Local box is centred on the widget origin; with width 300, height 400 and scale 1 the
        // minimum is (-150, -200).
        m_vMinimumLocal.Set(-fSizeWidth * fScaledWidth * 0.5f, -fSizeHeight * fScaledWidth * 0.5f, 0.0f);

        m_vMaximumLocal             = new Vec3();
        // Maximum X stops at the seeker strip, 150 - 12 = 138 in the same example, so touches on
        // the strip fall outside this widget's hit box, while Y reaches 200.
        m_vMaximumLocal.Set( fSizeWidth * fScaledWidth * 0.5f - m_fSeekerSizeWidth * fScaledWidth,  fScaledWidth * fSizeHeight * 0.5f, 0.0f);

        m_vMinimum                  = new Vec3();
        // World bounds start at zero and are only filled by UpdateButtonArea during
        // OnUpdateTransform; until then Test checks against a zero-size box.
        m_vMinimum.Set(0.0f, 0.0f, 0.0f);

        m_vMaximum                  = new Vec3();
        m_vMaximum.Set(0.0f, 0.0f, 0.0f);

        m_iButtonMaximum            = iButtonMax;

        // A capacity of 0 leaves m_akButton null; layout, drawing and input forwarding then check
        // for null and skip the buttons.
        if(m_iButtonMaximum != 0)
        {
            // 領域を確保
            m_akButton              = new WidgetButton[m_iButtonMaximum];
        }

        m_iButtonNumbers            = 0;

        m_bJoystickSelect           = false;
        m_iJoystickSelect           = eID_UNKNOWN;

        // CreateSelect runs before the touch vectors are allocated, so at that point m_vTouch and
        // m_vTouchBefore are still as OnInitialize left them.
        CreateSelect();

        m_vTouch                    = new Vec3();
        m_vTouchBefore              = new Vec3();

        // A false from either subclass factory aborts Create with the fields set so far kept; the
        // seeker is not created if the border lines fail.
        if(!CreateBorderLine(m_iButtonMaximum)) return(false);

        if(!CreateSeekerScroll()) return(false);

        return(true);
    }

    //========================================================================================
    //  選択
    //========================================================================================
    protected abstract void  CreateSelect();
    protected abstract void  InitializeSelect();
    protected abstract void  TerminateSelect();


    //****************************************************************************************
    //  リセット
    //========================================================================================
    ///
    ///             @return             成功すれば「true」
    ///
    //****************************************************************************************
    protected boolean OnReset()
    {
        // ボタン状態の設定
        m_eButtonState          = eButtonState.eSTATE_DEFAULT;
        // The previous state is set to unknown so it differs from the new default, consistent with
        // the change flag raised just below.
        m_eButtonStateBefore    = eButtonState.eSTATE_UNKNOWN;

        // ボタン状態の変化を設定
        m_IsChangedButtonState  = true;

        return(true);
    }


    //****************************************************************************************
    //  ボーダー・ラインの作成
    //========================================================================================
    ///
    ///             @return             作成に成功すれば「true」
    ///
    //****************************************************************************************
    protected abstract boolean CreateBorderLine(int iButtonMax);

    //****************************************************************************************
    //  シークーの作成
    //========================================================================================
    ///
    ///             @return             作成に成功すれば「true」
    ///
    //****************************************************************************************
    protected abstract boolean CreateSeekerScroll();


    //****************************************************************************************
    //  トランスフォーム更新
    //========================================================================================
    ///
    ///             @return             成功すれば「true」
    ///
    //****************************************************************************************
    protected boolean OnUpdateTransform()
    {
        // With no button array nothing is laid out and the hit box keeps its last value, but the
        // subclass extension still runs.
        if(m_akButton != null)
        {
            float   fScaledWidth                = m_kCamera.GetScaledWidth();

            Vec3    vPositionButtonLocal        = GetPositionLocal();
            Vec3    vPositionButton             = GetPosition();

            // List origin in world terms, local position plus position; each child button, border
            // line and the seeker takes it as its position so their own layout stays in local
            // coordinates.
            float   fX                          = vPositionButtonLocal.GetX() + vPositionButton.GetX();
            float   fY                          = vPositionButtonLocal.GetY() + vPositionButton.GetY();

            // ボタンを移動
            for(int i = 0; i < m_iButtonNumbers; i++)
            {
                if(m_akButton[i] != null)
                {
                    Vec3        vPosition           = m_akButton[i].GetPositionLocal();
                    // m_fScroll is added on every call, not once: with m_fScroll at 40, each
                    // update raises every active button by 40 before UpdateScroll, when scrolling
                    // is enabled, clamps the column.
                    m_akButton[i].SetPositionLocal(vPosition.GetX(), vPosition.GetY() + m_fScroll, vPosition.GetZ());
                    m_akButton[i].SetPosition(fX, fY, 0.0f);
                    // Rotation, scale and camera are reapplied on each update so the children
                    // follow the list's camera.
                    m_akButton[i].SetRotation(0.0f, 0.0f, 0.0f);
                    m_akButton[i].SetScale(1.0f, 1.0f, 1.0f);
                    m_akButton[i].SetCamera(GetCamera());
                }
            }

            // スクロールの設定
            if(IsEnableScroll())
            {
                // Clamping runs after the scroll offset is applied, so an overshoot from a
                // joystick jump is pulled back in the same update; a list short enough to fit the
                // box is never clamped.
                UpdateScroll();
            }

            // Each border line sits half a button height below its button's centre: height 40 at
            // scale 1 puts it 20 units lower.
            float   fBorderLineOffset   = m_fButtonSizeHeight * 0.5f * fScaledWidth;

            // ボーダー・ラインを移動
            if(m_akBorderLine != null)
            {
                for(int i = 0; i < m_iBorderLineNumbers; i++)
                {
                    // Line i reads button i's local Y after scrolling and clamping, so lines move
                    // with the buttons; button i must be non-null here.
                    Vec3        vPosition           = m_akButton[i].GetPositionLocal();
                    m_akBorderLine[i].SetPositionLocal(vPosition.GetX(), vPosition.GetY() - fBorderLineOffset, vPosition.GetZ());
                    m_akBorderLine[i].SetPosition(fX, fY, 0.0f);
                    m_akBorderLine[i].SetRotation(0.0f, 0.0f, 0.0f);
                    m_akBorderLine[i].SetScale(1.0f, 1.0f, 1.0f);
                    m_akBorderLine[i].SetCamera(GetCamera());
                }
            }

            // シークーを移動
            if(m_kSeekerScroll != null)
            {
                m_kSeekerScroll.SetPosition(fX, fY, 0.0f);

                // Seeker X is the centre of the right-hand strip: (300 - 12) / 2 = 144 at scale 1,
                // between the button edge at 138 and the box edge at 150.
                float   fSeekerPositionX = (m_fSizeWidth - m_fSeekerSizeWidth) * fScaledWidth * 0.5f;
                // Seeker Y is half of box height minus board length, scaled: box 400 and board
                // length 100 at scale 1 give 150.
                float   fSeekerPositionY = (m_fSizeHeight - m_kSeekerScroll.GetBoardLength()) * 0.5f * fScaledWidth;
                m_kSeekerScroll.SetPositionLocal(fSeekerPositionX, fSeekerPositionY, 0.0f);
            }

            // ボタンの領域判定
            UpdateButtonArea();
        }

        // Runs even when m_akButton is null; its false is the only way this method fails.
        if(!OnUpdateTransformExtend()) return(false);

        return(true);
    }

    /**
     * Subclass hook called at the end of every OnUpdateTransform, after buttons, lines, seeker and
     * hit box are placed; returning false makes OnUpdateTransform return false.
     */
    protected abstract boolean OnUpdateTransformExtend();


    //****************************************************************************************
    //  スクロール・更新
    //========================================================================================
    ///
    ///         @return                                 常に「true」
    ///
    //****************************************************************************************
    protected boolean UpdateScroll()
    {
        // An empty list returns at once; below, the first and last slots are read without null
        // checks, so both must hold buttons.
        if(m_iButtonNumbers == 0) return(true);

        float   fScaledWidth                                = m_kCamera.GetScaledWidth();

        // Box bounds in world Y: local -200..200 with the list at Y 0 gives fMinimumY -200 and
        // fMaximumY 200.
        float   fPositionY                                  = m_vPositionLocal.GetY() + m_vPosition.GetY();
        float   fMinimumY                                   = m_vMinimumLocal.GetY()  + fPositionY;
        float   fMaximumY                                   = m_vMaximumLocal.GetY()  + fPositionY;

        // 先頭を移動
        if(m_akButton != null)
        {
            WidgetButton        kButton                     = m_akButton[0];
            Vec3                vButtonPositionLocal        = kButton.GetPositionLocal();
            Vec3                vButtonPosition             = kButton.GetPosition();
            Vec3                vButtonMinimumLocal         = kButton.GetMinimumLocal();
            Vec3                vButtonMaximumLocal         = kButton.GetMaximumLocal();
            // Despite its name fWidth is the button's height (local max Y minus min Y), used with
            // the gap as the stacking step.
            float               fWidth                      = vButtonMaximumLocal.GetY() - vButtonMinimumLocal.GetY();

            // This is the first button's top edge; if the box top lies above it, the column has
            // slid down and is restacked downward from the top.
            float               fButtonMinimumY             = vButtonMaximumLocal.GetY() + vButtonPositionLocal.GetY()  + vButtonPosition.GetY();

            // 先頭を上限まで移動
            if(fMaximumY > fButtonMinimumY)
            {
                // First centre sits half a button below the box top; with top 200, height 40, gap
                // 4 and scale 1 the centres become 180, 136, 92 and so on.
                float   fYStack     = fMaximumY - fWidth * 0.5f;

                for(int i = 0; i < m_iButtonNumbers; i++)
                {
                    if(m_akButton[i] != null)
                    {
                        Vec3        vPosition           = m_akButton[i].GetPositionLocal();
                        m_akButton[i].SetPositionLocal(vPosition.GetX(), fYStack, vPosition.GetZ());
                        // Null slots are skipped without consuming a step, so gaps in the array
                        // leave no gaps in the column.
                        fYStack = fYStack - fWidth  - m_fButtonPositionYOffset * fScaledWidth;
                    }
                }
            }
        }

        // 末尾を移動
        if(m_akButton != null)
        {
            // Reads positions after the block above, so it sees a column already restacked from
            // the top; this checks the last button's bottom edge against the box bottom.
            WidgetButton        kButton                     = m_akButton[m_iButtonNumbers - 1];
            Vec3                vButtonPositionLocal        = kButton.GetPositionLocal();
            Vec3                vButtonPosition             = kButton.GetPosition();
            Vec3                vButtonMinimumLocal         = kButton.GetMinimumLocal();
            Vec3                vButtonMaximumLocal         = kButton.GetMaximumLocal();
            float               fWidth                      = vButtonMaximumLocal.GetY() - vButtonMinimumLocal.GetY();

            float               fButtonMaximumY             = vButtonPositionLocal.GetY() + vButtonPosition.GetY() + vButtonMinimumLocal.GetY();

            // 末尾を下限まで移動
            if(fMinimumY < fButtonMaximumY)
            {
                // Last centre sits half a button above the box bottom and earlier buttons climb by
                // height plus gap: with bottom -200 the centres are -180, -136, -92 going up.
                float   fYStack     = fMinimumY + fWidth * 0.5f;

                for(int i = m_iButtonNumbers - 1; i >=0; i--)
                {
                    if(m_akButton[i] != null)
                    {
                        Vec3        vPosition           = m_akButton[i].GetPositionLocal();
                        m_akButton[i].SetPositionLocal(vPosition.GetX(), fYStack, vPosition.GetZ());
                        fYStack = fYStack + fWidth + m_fButtonPositionYOffset * fScaledWidth;
                    }
                }
            }
        }

        return(true);
    }


    //****************************************************************************************
    //  ボタンの領域設定
    //========================================================================================
    ///
    ///             @return             無し
    ///
    //****************************************************************************************
    private void UpdateButtonArea()
    {
        // 始点の設定
        m_vMinimum.Add(m_vMinimumLocal, m_vPositionLocal);
        // Minimum and maximum become world bounds: local box plus widget local position plus
        // position.
        m_vMinimum.Add(m_vMinimum, m_vPosition);

        // 終端の設定
        m_vMaximum.Add(m_vMaximumLocal, m_vPositionLocal);
        m_vMaximum.Add(m_vMaximum, m_vPosition);

        // Negating swaps the roles so the new minimum Y is minus the old maximum, keeping minimum
        // below maximum after the flip: world Y 50..150 becomes -150..-50.
        float   fYMax   = -m_vMaximum.GetY();
        float   fYMin   = -m_vMinimum.GetY();

        // ローカル座標を画面座標に変換する為に「Y」軸を反転
        m_vMinimum.Set(m_vMinimum.GetX(), fYMax, m_vMinimum.GetZ());
        m_vMaximum.Set(m_vMaximum.GetX(), fYMin, m_vMaximum.GetZ());

        float   fRealXCenter    = m_kCamera.GetRealScreenWidthHalf();
        float   fRealYCenter    = m_kCamera.GetRealScreenHeightHalf();

        // スクリーン座標の中心点をオフセット
        float   fOffsetY        = m_kCamera.GetRealScreenHeight() - fRealYCenter;

        // 領域全体に座標変換を掛ける
        ProjectionPoint(m_vMinimum, fRealXCenter, fOffsetY, 0.0f);
        // The projected corners are what Test compares touch points against.
        ProjectionPoint(m_vMaximum, fRealXCenter, fOffsetY, 0.0f);
    }


    //****************************************************************************************
    //  描画
    //========================================================================================
    ///
    ///             @return             常に「true」
    ///
    //****************************************************************************************
    protected boolean OnDraw()
    {
        // Buttons are drawn first, then border lines, then the seeker; buttons and lines outside
        // the box vertically are skipped, the seeker never is.
        if(m_akButton != null)
        {
            for(int i = 0; i < m_iButtonNumbers; i++)
            {
                if(IsEnableDrawButton(i))
                {
                    // IsEnableDrawButton dereferences slot i, so every slot below m_iButtonNumbers
                    // must be non-null whenever a button array exists.
                    m_akButton[i].Draw();
                }
            }
        }

        if(m_akBorderLine != null)
        {
            for(int i = 0; i < m_iBorderLineNumbers; i++)
            {
                if(IsEnableDrawBorderLine(i))
                {
                    m_akBorderLine[i].Draw();
                }
            }
        }

        if(m_kSeekerScroll != null)
        {
            m_kSeekerScroll.Draw();
        }

        return(true);
    }

    //****************************************************************************************
    //  ボタンを描画可能
    //========================================================================================
    ///
    ///             @param          iIndex          ボタン・インデックス
    ///
    ///             @return                         描画可能なら「true」
    ///
    //****************************************************************************************
    protected boolean IsEnableDrawButton(int                iIndex)
    {
        // Visibility is a vertical overlap test only; a button that partly overlaps the box is
        // still drawn.
        float   fPositionY  = m_vPositionLocal.GetY() + m_vPosition.GetY();
        float   fMinimumY   = m_vMinimumLocal.GetY()  + fPositionY;
        float   fMaximumY   = m_vMaximumLocal.GetY()  + fPositionY;

        WidgetButton        kButton             = m_akButton[iIndex];

        Vec3    vPositionLocal      = kButton.GetPositionLocal();
        Vec3    vPosition           = kButton.GetPosition();
        Vec3    vMinimumLocal       = kButton.GetMinimumLocal();
        Vec3    vMaximumLocal       = kButton.GetMaximumLocal();

        float   fMinimumButtonY     = vMinimumLocal.GetY() + vPositionLocal.GetY() + vPosition.GetY();
        float   fMaximumButtonY     = vMaximumLocal.GetY() + vPositionLocal.GetY() + vPosition.GetY();

        // Hidden only when wholly above or wholly below: with the box at -200..200, a button
        // spanning 190..230 is drawn and one spanning 210..250 is not.
        if(fMinimumButtonY > fMaximumY){return(false);}
        if(fMaximumButtonY < fMinimumY){return(false);}

        return(true);
    }

    //****************************************************************************************
    //  ボーダー・ラインを描画可能
    //========================================================================================
    ///
    ///             @param          iIndex          ボタン・インデックス
    ///
    ///             @return                         描画可能なら「true」
    ///
    //****************************************************************************************
    protected boolean IsEnableDrawBorderLine(int            iIndex)
    {
        float   fScaledWidth    = m_kCamera.GetScaledWidth();

        float   fPositionY  = m_vPositionLocal.GetY() + m_vPosition.GetY();
        // The band is widened by one gap on each side: with gap 4 and scale 1 it is -204..204, so
        // a line at 203 is drawn and one at 205 is not.
        float   fMinimumY   = m_vMinimumLocal.GetY()  + fPositionY - m_fButtonPositionYOffset * fScaledWidth;
        float   fMaximumY   = m_vMaximumLocal.GetY()  + fPositionY + m_fButtonPositionYOffset * fScaledWidth;

        // The line's position plus its local offset is tested, and the line is treated as
        // having no height.
        Vec3    vPosition   = m_akBorderLine[iIndex].GetPosition();
        Vec3    vPositionLocal  = m_akBorderLine[iIndex].GetPositionLocal();
        float   fLineY      = vPosition.GetY() + vPositionLocal.GetY();

        if(fLineY > fMaximumY){return(false);}
        if(fLineY < fMinimumY){return(false);}

        return(true);
    }


    //****************************************************************************************
    //  制御
    //****************************************************************************************


    //****************************************************************************************
    //  制御更新
    //========================================================================================
    ///
    ///             @param          eCMD            制御コマンド
    ///             @param          fX              Ｘ値
    ///             @param          fY              Ｙ値
    ///             @param          fZ              Ｚ値
    ///             @param          eSubCMD         副コマンド
    ///             @param          fJoystickX      ジョイスティック＿Ｘ値
    ///             @param          fJoystickY      ジョイスティック＿Ｙ値
    ///             @param          fJoystickZ      ジョイスティック＿Ｚ値
    ///             @param          iJoystickCode   ジョイスティック・コード
    ///             @param          iParam          パラメタ
    ///             @param          iParam2         パラメタ2
    ///             @param          iParam3         パラメタ3
    ///             @param          kString         文字列
    ///             @param          kGameObject     ゲーム・オブジェクト
    ///
    ///             @return                         成功すれば「true」
    ///
    //****************************************************************************************
    public boolean UpdateControl(GameDefine.eControl    eCMD,
                                 float                  fX,
                                 float                  fY,
                                 float                  fZ,
                                 GameDefine.eControl    eSubCMD,
                                 float                  fJoystickX,
                                 float                  fJoystickY,
                                 float                  fJoystickZ,
                                 int                    iJoystickCode,
                                 int                    iParam,
                                 int                    iParam2,
                                 int                    iParam3,
                                 String                 kString,
                                 GameObject             kGameObject)
    {
        // First pass updates the list's own pressed/dragged state from touch and button events;
        // commands not listed here leave it unchanged.
        switch(eCMD)
        {
            case eCONTROL_BUTTON_NONE:
            {
                // An explicit none command drops the list straight back to default, cancelling any
                // press or drag.
                m_eButtonState = eButtonState.eSTATE_DEFAULT;
            }
            break;

            case eCONTROL_BUTTON_UP:
            case eCONTROL_TOUCH_UP:
            {
                // ボタン・ダウン(アップ)
                UpdateControlButtonStateUp(fX, fY, fZ);
            }
            break;

            case eCONTROL_BUTTON_DOWN:
            case eCONTROL_TOUCH_DOWN:
            {
                // ボタン・ダウン
                UpdateControlButtonStateDown(fX, fY, fZ);
            }
            break;

            case eCONTROL_BUTTON_MOVE:
            case eCONTROL_TOUCH_MOVE:
            {
                // ボタン・ダウン・移動
                UpdateControlButtonStateMove(fX, fY, fZ);
            }
            break;
        }

        // ジョイスティックはボタンに制御を流さない
        switch(eCMD)
        {
            // Joystick commands are not forwarded here; buttons hear of them only through
            // UpdateControlJoystick, which sends each button its own sub-command.
            case eCONTROL_JOYSITCK_DIGITAL:
            case eCONTROL_JOYSITCK_ANALOG:
            case eCONTROL_JOYSITCK_CROSS_DIRECTION:
            break;

            default:
            {
                if(m_akButton != null)
                {
                    // 制御を流す
                    for(int i = 0; i < m_iButtonNumbers; i++)
                    {
                        // Each active button sees every other command in index order; the first
                        // false return stops the loop and skips UpdateControlJoystick, and slots
                        // are not null-checked.
                        if(!m_akButton[i].UpdateControl(eCMD, fX, fY, fZ, eSubCMD, fJoystickX, fJoystickY, fJoystickZ, iJoystickCode, iParam, iParam2, iParam3, kString, kGameObject)) return(false);
                    }
                }
            }
            break;
        }

        // ジョイスティックにより変更
        UpdateControlJoystick(eCMD, iJoystickCode, eSubCMD, iParam);

        return(true);
    }

    //****************************************************************************************
    //  制御更新(ジョイスティック)
    //========================================================================================
    ///
    ///             @param          eCMD            制御コマンド
    ///             @param          iJoystickCode   ジョイスティック・コード
    ///             @param          eSubCMD         副コマンド
    ///             @param          iParam          パラメタ
    ///
    ///             @return                         無し
    ///
    //****************************************************************************************
    protected void UpdateControlJoystick(GameDefine.eControl    eCMD,
                                         int                    iJoystickCode,
                                         GameDefine.eControl    eSubCMD,
                                         int                    iParam)
    {
        // Only digital joystick events with a DOWN or UP sub-command act; analog, cross-direction
        // and other sub-commands do nothing. Cursor moves and cancel react to the UP sub-command
        // only.
        switch(eCMD)
        {
            // デジタル・ジョイスティック
            case eCONTROL_JOYSITCK_DIGITAL:
            {
                switch(eSubCMD)
                {
                    case eCONTROL_BUTTON_DOWN:
                    {
                        switch(iJoystickCode)
                        {
                            // 決定
                            case 4:
                            {
                                // Holding decide blocks cursor moves until the matching release.
                                // With no selection, the press only selects index 0; no button is
                                // told.
                                m_bJoystickSelect = true;
                                if(eID_UNKNOWN != m_iJoystickSelect)
                                {
                                    if(m_akButton != null)
                                    {
                                        // 選択
                                        for(int i = 0; i < m_iButtonNumbers; i++)
                                        {
                                            // Each active button gets a message, the selected one
                                            // DOWN and the rest DEFAULT, so only the selected
                                            // button receives DOWN.
                                            Widget  kButton = m_akButton[i];
                                            if(i == m_iJoystickSelect)
                                            {
                                                // ダウン
                                                m_akButton[m_iJoystickSelect].UpdateControl(GameDefine.eControl.eCONTROL_JOYSITCK_DIGITAL, 0.0f, 0.0f, 0.0f, GameDefine.eControl.eCONTROL_BUTTON_DOWN, 0.0f, 0.0f, 0.0f, 0, 0, 0, 0, null, null);
                                            }
                                            else
                                            {
                                                // デフォルト
                                                kButton.UpdateControl(GameDefine.eControl.eCONTROL_JOYSITCK_DIGITAL, 0.0f, 0.0f, 0.0f, GameDefine.eControl.eCONTROL_BUTTON_DEFAULT, 0.0f, 0.0f, 0.0f, 0, 0, 0, 0, null, null);
                                            }
                                        }
                                    }

                                    // ダウンに設定
                                    m_eButtonState = eButtonState.eSTATE_DOWN;
                                }
                                else
                                {
                                    // 選択を設定
                                    m_iJoystickSelect = 0;
                                }
                            }
                            break;
                        }
                    }
                    break;

                    case eCONTROL_BUTTON_UP:
                    {
                        switch(iJoystickCode)
                        {
                            // 決定
                            case 4:
                            {
                                // Release mirrors the press: the selected button gets UP and the
                                // list state becomes UP. From no selection, a press sets index 0
                                // and its release then sends UP to button 0, so one press-release
                                // reaches the first button.
                                m_bJoystickSelect = false;
                                if(eID_UNKNOWN != m_iJoystickSelect)
                                {
                                    if(m_akButton != null)
                                    {
                                        // 選択
                                        for(int i = 0; i < m_iButtonNumbers; i++)
                                        {
                                            Widget  kButton = m_akButton[i];
                                            if(i == m_iJoystickSelect)
                                            {
                                                // 決定
                                                m_akButton[m_iJoystickSelect].UpdateControl(GameDefine.eControl.eCONTROL_JOYSITCK_DIGITAL, 0.0f, 0.0f, 0.0f, GameDefine.eControl.eCONTROL_BUTTON_UP, 0.0f, 0.0f, 0.0f, 0, 0, 0, 0, null, null);
                                            }
                                            else
                                            {
                                                // デフォルト
                                                kButton.UpdateControl(GameDefine.eControl.eCONTROL_JOYSITCK_DIGITAL, 0.0f, 0.0f, 0.0f, GameDefine.eControl.eCONTROL_BUTTON_DEFAULT, 0.0f, 0.0f, 0.0f, 0, 0, 0, 0, null, null);
                                            }
                                        }
                                    }

                                    // アップに設定
                                    m_eButtonState = eButtonState.eSTATE_UP;
                                }
                                else
                                {
                                    // 選択を設定
                                    m_iJoystickSelect = 0;
                                }
                            }
                            break;

                            // 選択を解除
                            case 5:
                            // Codes 5 and 15 clear the selection on release, resetting the
                            // previously selected button to DEFAULT; the list's own state is left
                            // as it was.
                            case 15:
                            {
                                if(eID_UNKNOWN != m_iJoystickSelect)
                                {
                                    m_akButton[m_iJoystickSelect].UpdateControl(GameDefine.eControl.eCONTROL_JOYSITCK_DIGITAL, 0.0f, 0.0f, 0.0f, GameDefine.eControl.eCONTROL_BUTTON_DEFAULT, 0.0f, 0.0f, 0.0f, 0, 0, 0, 0, null, null);
                                }
                                m_iJoystickSelect = eID_UNKNOWN;
                            }
                            break;

                            // カーソルを下に移動
                            case 3:
                            {
                                // Moves are ignored while code 4 is held and while nothing is
                                // selected, so a decide press is needed before the cursor can
                                // move.
                                if(!m_bJoystickSelect)
                                {
                                    if(eID_UNKNOWN != m_iJoystickSelect)
                                    {
                                        // 選択を移動(下)
                                        Widget  kButton = m_akButton[m_iJoystickSelect];
                                        kButton.UpdateControl(GameDefine.eControl.eCONTROL_JOYSITCK_DIGITAL, 0.0f, 0.0f, 0.0f, GameDefine.eControl.eCONTROL_BUTTON_DEFAULT, 0.0f, 0.0f, 0.0f, 0, 0, 0, 0, null, null);
                                        // Moving past the last index wraps to 0; for a loopable
                                        // list the scroll jumps by minus the whole list height, so
                                        // 20 buttons of height 40 at scale 1 give -800, moving the
                                        // column down by that much.
                                        if(m_iButtonNumbers - 1 == m_iJoystickSelect)
                                        {
                                            // 先頭に移動
                                            m_iJoystickSelect = 0;

                                            // スクロールを設定
                                            if(IsEnableScrollLoop())
                                            {
                                                m_fScroll = -(m_fButtonSizeHeight * m_iButtonNumbers) * m_kCamera.GetScaledWidth();
                                            }
                                        }
                                        else
                                        {
                                            // 下に移動
                                            m_iJoystickSelect++;

                                            // スクロールを設定
                                            if(IsEnableScroll())
                                            {
                                                // The check uses the previously selected button,
                                                // read before the index changed: if its Y is below
                                                // -180 scaled units the list scrolls up one button
                                                // height, so at scale 1 a button at -190 with height
                                                // 40 gives m_fScroll 40.
                                                float   fScrollGuide    = CalculateJoystickScrollGuide();
                                                Vec3    vPositionButton = kButton.GetPosition();
                                                Vec3    vPositionLocal  = kButton.GetPositionLocal();
                                                if(vPositionButton.GetY() + vPositionLocal.GetY() < -fScrollGuide)
                                                {
                                                    // 一つ下を移動
                                                    m_fScroll = (m_fButtonSizeHeight * m_kCamera.GetScaledWidth());
                                                }
                                            }
                                        }

                                        // 選択を設定
                                        m_akButton[m_iJoystickSelect].UpdateControl(GameDefine.eControl.eCONTROL_JOYSITCK_DIGITAL, 0.0f, 0.0f, 0.0f, GameDefine.eControl.eCONTROL_BUTTON_DOWN, 0.0f, 0.0f, 0.0f, 0, 0, 0, 0, null, null);
                                        // The list reports DOWN after any cursor move, even though
                                        // decide is not held.
                                        m_eButtonState = eButtonState.eSTATE_DOWN;
                                    }
                                }
                            }
                            break;

                            // カーソルを上に移動
                            case 2:
                            {
                                if(!m_bJoystickSelect)
                                {
                                    if(eID_UNKNOWN != m_iJoystickSelect)
                                    {
                                        // 選択を移動(上)
                                        Widget  kButton = m_akButton[m_iJoystickSelect];
                                        kButton.UpdateControl(GameDefine.eControl.eCONTROL_JOYSITCK_DIGITAL, 0.0f, 0.0f, 0.0f, GameDefine.eControl.eCONTROL_BUTTON_DEFAULT, 0.0f, 0.0f, 0.0f, 0, 0, 0, 0, null, null);
                                        // Moving above index 0 wraps to the last button and, for a
                                        // loopable list, scrolls by plus the whole list height,
                                        // the mirror of the downward wrap.
                                        if(0 == m_iJoystickSelect)
                                        {
                                            // 末尾に移動
                                            m_iJoystickSelect = m_iButtonNumbers - 1;

                                            // スクロールを設定
                                            if(IsEnableScrollLoop())
                                            {
                                                m_fScroll = (m_fButtonSizeHeight * m_iButtonNumbers) * m_kCamera.GetScaledWidth();
                                            }
                                        }
                                        else
                                        {
                                            // 上に移動
                                            m_iJoystickSelect--;

                                            // スクロールを設定
                                            if(IsEnableScroll())
                                            {
                                                float   fScrollGuide    = CalculateJoystickScrollGuide();
                                                Vec3    vPositionButton = kButton.GetPosition();
                                                Vec3    vPositionLocal  = kButton.GetPositionLocal();
                                                // Mirror of the downward check: a previously
                                                // selected button above +180 scaled units scrolls
                                                // the list down one button height, giving m_fScroll
                                                // -40 for height 40 at scale 1.
                                                if(vPositionButton.GetY() + vPositionLocal.GetY() > fScrollGuide)
                                                {
                                                    // 一つ上を移動
                                                    m_fScroll = -(m_fButtonSizeHeight * m_kCamera.GetScaledWidth());
                                                }
                                            }
                                        }

                                        // 選択を設定
                                        m_akButton[m_iJoystickSelect].UpdateControl(GameDefine.eControl.eCONTROL_JOYSITCK_DIGITAL, 0.0f, 0.0f, 0.0f, GameDefine.eControl.eCONTROL_BUTTON_DOWN, 0.0f, 0.0f, 0.0f, 0, 0, 0, 0, null, null);
                                        m_eButtonState = eButtonState.eSTATE_DOWN;
                                    }
                                }
                            }
                            break;
                        }
                    }
                    break;
                }
            }
            break;
        }
    }

    // ジョイスティックのスクロール範囲を算出
    private float CalculateJoystickScrollGuide()
    {
        // The guide is compared against the button's absolute Y, so the scroll triggers lie at
        // plus and minus 180 unscaled units; at scale 1.5 they are 270.
        return(m_kCamera.GetScaledWidth() * 180.0f);
    }


    //****************************************************************************************
    //  ボタン状態を更新 (ボタン・ダウン)
    //========================================================================================
    ///
    ///             @param          fX              X座標
    ///             @param          fY              Y座標
    ///             @param          fZ              Z座標
    ///
    //****************************************************************************************
    protected void UpdateControlButtonStateDown(float   fX,
                                                float   fY,
                                                float   fZ)
    {
        // Both points are reset to the press position even when the press misses, so a later drag
        // measures from here; a miss leaves the state unchanged rather than forcing default.
        m_vTouch.Set(fX, fY, fZ);
        m_vTouchBefore.Set(fX, fY, fZ);

        // 当たり判定
        if(Collision.eTest.eTEST_NONE == Test(fX, fY)) return;

        // ステートをダウンに更新
        m_eButtonState = eButtonState.eSTATE_DOWN;

        return;
    }

    //****************************************************************************************
    //  ボタン状態を更新 (ボタン・アップ)
    //========================================================================================
    ///
    ///             @param          fX              X座標
    ///             @param          fY              Y座標
    ///             @param          fZ              Z座標
    ///
    //****************************************************************************************
    protected void UpdateControlButtonStateUp(float fX, float fY, float fZ)
    {
        // Release resets both points; only a press that started on the list (DOWN or MOVE) changes
        // state, any other state passes through.
        m_vTouch.Set(fX, fY, fZ);
        m_vTouchBefore.Set(fX, fY, fZ);

        switch(m_eButtonState)
        {
            // A release inside the box gives UP only when no drag happened; a drag that ends
            // inside returns to DEFAULT, and a release outside also gives DEFAULT.
            case eSTATE_DOWN:
            case eSTATE_MOVE:
            {
                // 当たり判定
                if(Collision.eTest.eTEST_NONE == Test(fX, fY))
                {
                    // ステートを通常に更新
                    m_eButtonState = eButtonState.eSTATE_DEFAULT;
                    return;
                }

                // ステートの更新
                if(eButtonState.eSTATE_MOVE == m_eButtonState)
                {
                    // ステートを通常に更新
                    m_eButtonState = eButtonState.eSTATE_DEFAULT;
                }
                else
                {
                    // ステートをアップに更新
                    m_eButtonState = eButtonState.eSTATE_UP;
                }
            }
            break;
        }

        return;
    }

    //****************************************************************************************
    //  ボタン状態を更新 (ボタン・移動)
    //========================================================================================
    ///
    ///             @param          fX              X座標
    ///             @param          fY              Y座標
    ///             @param          fZ              Z座標
    ///
    //****************************************************************************************
    protected void UpdateControlButtonStateMove(float   fX,
                                                float   fY,
                                                float   fZ)
    {
        // While pressed, leaving the box cancels to DEFAULT; staying inside updates the current
        // point. In other states the point is not updated, but the distance check below still runs
        // on whatever m_vTouch last held.
        switch(m_eButtonState)
        {
            case eSTATE_DOWN:
            case eSTATE_MOVE:
            {
                // 当たり判定
                if(Collision.eTest.eTEST_NONE == Test(fX, fY))
                {
                    // ステートを通常に更新
                    m_eButtonState = eButtonState.eSTATE_DEFAULT;
                    return;
                }

                // 座標を保存
                m_vTouch.Set(fX, fY, fZ);
            }
            break;

            default:
            break;
        }

        // Without a camera the scale falls back to 1; both offsets and the threshold are
        // multiplied by the same scale, so it cancels for any positive value.
        float   fScaledWidth    = 1.0f;
        if(m_kCamera != null)
        {
            fScaledWidth = m_kCamera.GetScaledWidth();
        }

        float   fOffsetX    = Math.abs(m_vTouchBefore.GetX() - m_vTouch.GetX()) * fScaledWidth;
        float   fOffsetY    = Math.abs(m_vTouchBefore.GetY() - m_vTouch.GetY()) * fScaledWidth;

        // Threshold is half a button height: height 40 gives 20, so a drag of 25 in X or Y from
        // the press point turns the state into MOVE, while 15 does not.
        float   fMaximumOffset   = m_fButtonSizeHeight * 0.5f * fScaledWidth;

        // Each axis is tested on its own rather than the diagonal distance.
        if(fOffsetX > fMaximumOffset || fOffsetY > fMaximumOffset)
        {
            // ステートを移動に更新
            m_eButtonState = eButtonState.eSTATE_MOVE;
            return;
        }

        return;
    }


    //****************************************************************************************
    //  当たり判定
    //========================================================================================
    ///
    ///             @param          fX              X座標
    ///             @param          fY              Y座標
    ///
    ///             @return                         判定結果
    ///
    //****************************************************************************************
    public Collision.eTest Test(float fX, float fY)
    {
        // Before Create the bounds are null and every point misses; after Create they are the
        // screen-space box from the last UpdateButtonArea, tested at Z 0.
        Collision.eTest   eTest   = Collision.eTest.eTEST_NONE;

        // 領域がない場合は判定不可
        if(m_vMinimum == null || m_vMaximum == null) return(eTest);

        return(Collision.TestFastBoxWithPoint(m_vMinimum, m_vMaximum, fX, fY, 0.0f));
    }


    //****************************************************************************************
    //  パケット更新
    //========================================================================================
    ///
    ///             @param          ePacket         パケット
    ///
    ///             @return                         常に「true」
    ///
    //****************************************************************************************
    public boolean UpdatePacket(GameDefine.ePacket ePacket)
    {
        // Packets are ignored here and always report success.
        return(true);
    }


    //****************************************************************************************
    //  スクロール可能?
    //========================================================================================
    ///
    ///             @return                         可能なら「true」
    ///
    //****************************************************************************************
    protected boolean IsEnableScroll()
    {
        float   fScaledWidth        = m_kCamera.GetScaledWidth();

        float   fMinimumLocalY      = m_vMinimumLocal.GetY();
        float   fMaximumLocalY      = m_vMaximumLocal.GetY();
        float   fLength             = fMaximumLocalY - fMinimumLocalY;
        // List length is n buttons plus n - 1 gaps, scaled: box 400, height 40, gap 4 at scale 1
        // gives 392 for 9 buttons (no scroll) and 436 for 10 (scroll). With 0 buttons the length
        // is negative, so scrolling is off.
        float   fListLength         = m_fButtonSizeHeight * m_iButtonNumbers * fScaledWidth + m_fButtonPositionYOffset * (m_iButtonNumbers - 1) * fScaledWidth;

        // A list exactly as tall as the box still counts as scrollable.
        if(fLength > fListLength) return(false);

        return(true);
    }

    //****************************************************************************************
    //  スクロール可能(ループ)?
    //========================================================================================
    ///
    ///             @return                         可能なら「true」
    ///
    //****************************************************************************************
    protected boolean IsEnableScrollLoop()
    {
        // Compares unscaled height times count with 720, ignoring gaps, box size and scale: at
        // height 40, 19 buttons (760) loop and 18 (720) do not.
        return(m_fButtonSizeHeight * m_iButtonNumbers > 720.0f);
    }


    //****************************************************************************************
    //  ボタンの最大数を取得
    //========================================================================================
    ///
    ///             @return             ボタンの最大数
    ///
    //****************************************************************************************
    public int GetButtonMaximum()
    {
        return(m_iButtonMaximum);
    }

    //****************************************************************************************
    //  ボタンの数を取得
    //========================================================================================
    ///
    ///             @return             ボタンの数
    ///
    //****************************************************************************************
    public int GetButtonNumbers()
    {
        // Count of active slots, which may be less than GetButtonMaximum.
        return(m_iButtonNumbers);
    }

    //****************************************************************************************
    //  ボタンを取得
    //========================================================================================
    ///
    ///             @param          iIndex          インデックス
    ///
    ///             @return                         ボタン
    ///
    //****************************************************************************************
    public WidgetButton GetButton(int                   iIndex)
    {
        // No range check: an index outside the capacity throws ArrayIndexOutOfBoundsException, any
        // index throws NullPointerException when the capacity was 0, and slots at or beyond
        // m_iButtonNumbers may return null.
        return(m_akButton[iIndex]);
    }

}
