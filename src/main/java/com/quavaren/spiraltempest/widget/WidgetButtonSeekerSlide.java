/*
 * Implements a horizontal slider made of two quads, a track and a knob, where the knob's position
 * follows a value kept between 0 and 1. Create builds both images and their local half-extents.
 * Each transform update places the images from the widget's local and world positions, then
 * rebuilds the screen-space boxes that Test and the input handlers read. Pointer input arrives
 * through UpdateControl: a press inside the track records the pointer x and may jump the value, a
 * drag shifts the value by the x delta scaled to the knob's travel, and a release after a press
 * sets the up state. Each update picks the tint from the button state and multiplies it into the
 * knob color, and drawing renders the track before the knob.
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
import com.quavaren.library.utilities.UtilFloat;
import com.quavaren.spiraltempest.common.GameDefine;
import com.quavaren.spiraltempest.common.GameObject;

public class WidgetButtonSeekerSlide extends WidgetButton
{

    //==================================================
    // 変数定義
    //==================================================
    protected WidgetImage m_kImageBorder             = null;
    protected WidgetImage m_kImageIndicator          = null;

    /**
     * Half-extents of the knob quad around its own center, in the same scaled units as the track's
     * local extents. The next pair holds the knob's screen-space box, which is rebuilt on every
     * transform update and read by IsOnIndicatorArea.
     */
    protected Vec3        m_vMinimumLocalIndicator   = null;
    protected Vec3        m_vMaximumLocalIndicator   = null;
    protected Vec3        m_vMinimumIndicator        = null;
    protected Vec3        m_vMaximumIndicator        = null;

    protected Vec4        m_vDiffuseBorder           = null;
    protected Vec4        m_vDiffuseIndicator        = null;

    /**
     * Widths of the track and the knob, kept as fractions and multiplied by the camera's scaled
     * width wherever a size is needed. The knob's travel is the difference of the two.
     */
    protected float       m_fBorderSize              = 0.0f;
    protected float       m_fIndicatorSize           = 0.0f;
    protected float       m_fValue                   = 0.0f; // 0f-1f
    /**
     * Amount that IncreaseValue and DecreaseValue move the value by. Only those two methods read
     * it.
     */
    protected float       m_fValueStep               = 0.0f;

    /**
     * Knob center in the widget's local space. Only its x differs from the widget's local
     * position, and that x is recomputed from the value on each transform update.
     */
    protected Vec3        m_vPositionLocalIndicator  = null;

    /**
     * Last pointer position seen by a press or a drag. It is -1 until the first press, and each
     * drag measures its delta from it.
     */
    protected float       m_fPxBefore                = -1.0f;
    protected float       m_fPyBefore                = -1.0f;

    //==================================================
    // 処理
    //==================================================
    @Override
    protected boolean OnInitialize()
    {
        // Clears every reference and number, so nothing is drawn or hit-tested until Create runs.
        // Update, Draw and the transform step skip their work while either image is null, and Test
        // reports no hit while the boxes are null.
        InitializeButtonState();
        InitializeButtonDiffuse();

        m_kImageBorder            = null;
        m_kImageIndicator         = null;

        m_vMinimumLocal           = null;
        m_vMaximumLocal           = null;
        m_vMinimum                = null;
        m_vMaximum                = null;

        m_vMinimumLocalIndicator  = null;
        m_vMaximumLocalIndicator  = null;
        m_vMinimumIndicator       = null;
        m_vMaximumIndicator       = null;

        m_vDiffuseBorder          = null;
        m_vDiffuseIndicator       = null;

        m_fBorderSize             = 0.0f;
        m_fIndicatorSize          = 0.0f;
        m_fValue                  = 0.0f;
        m_fValueStep              = 0.0f;

        m_vPositionLocalIndicator = null;

        m_fPxBefore               = -1.0f;
        m_fPyBefore               = -1.0f;

        return true;
    }

    @Override
    protected boolean OnTerminate()
    {
        // Images are terminated before the rest is cleared. A failed Terminate returns false at
        // once, leaving the later fields and the button state untouched.
        if( m_kImageBorder != null ){
            if( !m_kImageBorder.Terminate() )
                return false;

            m_kImageBorder = null;
        }

        if( m_kImageIndicator != null ){
            if( !m_kImageIndicator.Terminate() )
                return false;

            m_kImageIndicator = null;
        }

        m_vMinimumLocal           = null;
        m_vMaximumLocal           = null;
        m_vMinimum                = null;
        m_vMaximum                = null;

        m_vMinimumLocalIndicator  = null;
        m_vMaximumLocalIndicator  = null;
        m_vMinimumIndicator       = null;
        m_vMaximumIndicator       = null;

        m_vDiffuseBorder          = null;
        m_vDiffuseIndicator       = null;

        m_fBorderSize             = 0.0f;
        m_fIndicatorSize          = 0.0f;
        m_fValue                  = 0.0f;
        m_fValueStep              = 0.0f;

        m_vPositionLocalIndicator = null;

        m_fPxBefore               = -1.0f;
        m_fPyBefore               = -1.0f;

        TerminateButtonState();
        TerminateButtonDiffuse();

        return true;
    }

    public boolean Create(
        float fBorderSize  ,
        float fIndicatorSize  ,
        float fHeightSize     ,
        float fValue          ,
        float fValueStep      ,
        Vec4  vDiffuseBorder,
        Vec4  vDiffuseIndicator ,
        Vec4  vDiffuseDefault,
        Vec4  vDiffuseDown   ,
        Vec4  vDiffuseUp     ,
        String strMesh         ,
        String strTextureBorder,
        String strTextureIndicator,
        Camera pCamera             ,
        ShaderManager pShaderManager      ,
        MeshManager pMeshManager        ,
        TextureManager pTextureManager     ,
        Audio2DManager pAudio2DManager
                )
    {
        // The image builders below read m_kCamera and the managers from the widget base, so this
        // call has to come first.
        CreateWidgetBase(
            pCamera      ,
            vDiffuseDefault,
            pShaderManager ,
            pMeshManager   ,
            pTextureManager,
            pAudio2DManager
                        );

        CreateButtonState();
        CreateButtonDiffuse(
            vDiffuseDefault,
            vDiffuseDown   ,
            vDiffuseUp
                           );

        m_fBorderSize    = fBorderSize;
        m_fIndicatorSize = fIndicatorSize;

        m_vDiffuseBorder = new Vec4();
        m_vDiffuseBorder.Set( vDiffuseBorder );

        m_vDiffuseIndicator = new Vec4();
        m_vDiffuseIndicator.Set( vDiffuseIndicator );

        // If either image fails, Create returns false and keeps the fields assigned so far.
        // Terminate still handles a partly built widget because it checks each image for null.
        if( !CreateWidgetImageBorder(
            m_fBorderSize, fHeightSize, m_vDiffuseBorder, strMesh, strTextureBorder
                               ) )
            return false;

        if( !CreateWidgetImageIndicator(
            m_fIndicatorSize, fHeightSize, m_vDiffuseIndicator, strMesh, strTextureIndicator
                                  ) )
            return false;

        float fWidthScaled = pCamera.GetScaledWidth();

        // ローカル内での最小値の設定
        m_vMinimumLocal = new Vec3();
        // Both axes are scaled by the camera's scaled width, so the height follows the screen
        // width too. For border size 0.5, height 0.1 and scaled width 2, the track spans x in
        // [-0.5, 0.5] and y in [-0.1, 0.1].
        m_vMinimumLocal.Set(
            -m_fBorderSize * fWidthScaled * 0.5f, -fHeightSize * fWidthScaled * 0.5f, 0.0f
                          );

        // ローカル内での最大値の設定
        m_vMaximumLocal = new Vec3();
        m_vMaximumLocal.Set(
            m_fBorderSize * fWidthScaled * 0.5f, fHeightSize * fWidthScaled * 0.5f, 0.0f
                          );

        // ワールド上での最小値の設定
        m_vMinimum = new Vec3();
        // The world boxes stay at zero until the first transform update fills them, so a Test
        // before that sees a zero-sized box at the origin.
        m_vMinimum.Set( 0.0f, 0.0f, 0.0f );

        // ワールド上での最大値の設定
        m_vMaximum = new Vec3();
        m_vMaximum.Set( 0.0f, 0.0f, 0.0f );

        // ローカル内での最小値の設定
        m_vMinimumLocalIndicator = new Vec3();
        m_vMinimumLocalIndicator.Set(
            -m_fIndicatorSize * fWidthScaled * 0.5f, -fHeightSize * fWidthScaled * 0.5f, 0.0f
                                    );

        // ローカル内での最大値の設定
        m_vMaximumLocalIndicator = new Vec3();
        m_vMaximumLocalIndicator.Set(
            m_fIndicatorSize * fWidthScaled * 0.5f, fHeightSize * fWidthScaled * 0.5f, 0.0f
                                    );

        // ワールド上での最小値の設定
        m_vMinimumIndicator = new Vec3();
        m_vMinimumIndicator.Set( 0.0f, 0.0f, 0.0f );

        // ワールド上での最大値の設定
        m_vMaximumIndicator = new Vec3();
        m_vMaximumIndicator.Set( 0.0f, 0.0f, 0.0f );

        m_fValue = fValue;
        m_fValueStep = fValueStep;

        m_vPositionLocalIndicator = new Vec3();
        // m_fValue is assigned just above so that the knob starts at the requested value. The y
        // and z copy the widget's local position.
        m_vPositionLocalIndicator.Set( CalcIndicatePositionLocalX(), m_vPositionLocal.GetY(), m_vPositionLocal.GetZ() );

        m_fPxBefore = -1.0f;
        m_fPyBefore = -1.0f;

        return true;
    }

    protected boolean CreateWidgetImageBorder(
        float fWidthSize,
        float fHeightSize    ,
        Vec4  vDiffuse   ,
        String strMesh      ,
        String strTexture
                                )
    {
        float fWidthScaled = m_kCamera.GetScaledWidth();

        m_kImageBorder = new WidgetImage();
        if( !m_kImageBorder.Initialize() )
            return false;

        // Width and height are both multiplied by the camera's scaled width, matching the extents
        // Create stores, so the drawn track and its hit box have the same size.
        if( !m_kImageBorder.CreateQuad(
            1,
            1,
            1,
            fWidthSize  * fWidthScaled,
            fHeightSize * fWidthScaled,
            0.0f,
            0.0f,
            strMesh,
            strTexture,
            vDiffuse,
            m_kCamera,
            m_kShaderManager,
            m_kMeshManager,
            m_kTextureManager,
            m_kAudio2DManager
                                      ) )
            return false;

        // 基底カラーの設定
        m_kImageBorder.SetDiffuse( vDiffuse );

        return true;
    }

    protected boolean CreateWidgetImageIndicator(
        float fWidthSize,
        float fHeightSize    ,
        Vec4  vDiffuse   ,
        String strMesh      ,
        String strTexture
                                  )
    {
        float fWidthScaled = m_kCamera.GetScaledWidth();

        m_kImageIndicator = new WidgetImage();
        if( !m_kImageIndicator.Initialize() )
            return false;

        // Built the same way as the track but with the knob's width, so both quads share height
        // and mesh.
        if( !m_kImageIndicator.CreateQuad(
            1,
            1,
            1,
            fWidthSize  * fWidthScaled,
            fHeightSize * fWidthScaled,
            0.0f,
            0.0f,
            strMesh,
            strTexture,
            vDiffuse,
            m_kCamera,
            m_kShaderManager,
            m_kMeshManager,
            m_kTextureManager,
            m_kAudio2DManager
                                        ) )
            return false;

        // 基底カラーの設定
        m_kImageIndicator.SetDiffuse( vDiffuse );

        return true;
    }

    @Override
    protected boolean OnReset()
    {
        // Marks the state as changed with an unknown predecessor, so state tracking starts fresh.
        m_eButtonState = eButtonState.eSTATE_DEFAULT;
        m_eButtonStateBefore = eButtonState.eSTATE_UNKNOWN;
        m_IsChangedButtonState = true;

        // Restores the default palette color from slot 0 while keeping the current alpha, and
        // pushes it to both images. The knob gets this color without the indicator tint that
        // OnUpdate multiplies in.
        float vR = m_avDiffuse[ 0 ].GetX();
        float vG = m_avDiffuse[ 0 ].GetY();
        float vB = m_avDiffuse[ 0 ].GetZ();
        float vA = m_vDiffuse.GetW();

        m_vDiffuse.Set( vR, vG, vB, vA );

        m_kImageBorder.SetDiffuse( m_vDiffuse );
        m_kImageIndicator.SetDiffuse( m_vDiffuse );

        return true;
    }

    @Override
    protected boolean OnUpdateTransform()
    {
        // Both boxes are rebuilt here, so hit testing and IsOnIndicatorArea reflect the position
        // at the last transform update, not any input received since.
        if( m_kImageBorder != null && m_kImageIndicator != null ) {
            UpdateTransformWidgetImageBorder();
            UpdateTransformWidgetImageIndicator();
        }

        return true;
    }

    protected boolean UpdateTransformWidgetImageBorder()
    {
        if( m_kImageBorder == null )
            return true;

        Vec3 vPositionLocal = GetPositionLocal();

        Vec3 vPosition = GetPosition();

        float vPosX = vPositionLocal.GetX();
        float vPosY = vPositionLocal.GetY();
        
        vPosX += vPosition.GetX();
        vPosY += vPosition.GetY();
        

        // Screen x and y are the local offset plus the widget's world position. Z is forced to 0,
        // and rotation and scale are reset each time so the quad keeps the size it was built with.
        m_kImageBorder.SetPosition( vPosX, vPosY, 0.0f );

        m_kImageBorder.SetRotation( 0.0f, 0.0f, 0.0f );

        m_kImageBorder.SetScale( 1.0f, 1.0f, 1.0f );

        m_kImageBorder.SetCamera( GetCamera() );

        UpdateBorderArea();

        return true;
    }

    protected boolean UpdateTransformWidgetImageIndicator()
    {
        if( m_kImageIndicator == null )
            return true;

        Vec3 vPositionLocal = GetPositionLocal();

        Vec3 vPosition = GetPosition();

        // 中心座標を算出
        m_vPositionLocalIndicator.Set(
            CalcIndicatePositionLocalX(), vPositionLocal.GetY(), vPositionLocal.GetZ()
                           );

        // The knob's x comes from the value, so SetValue or a drag only moves the drawn knob after
        // this runs.
        float vPosX = m_vPositionLocalIndicator.GetX();
        float vPosY = m_vPositionLocalIndicator.GetY();
        
        vPosX += vPosition.GetX();
        vPosY += vPosition.GetY();

        m_kImageIndicator.SetPosition( vPosX, vPosY, 0.0f );

        m_kImageIndicator.SetRotation( 0.0f, 0.0f, 0.0f );

        m_kImageIndicator.SetScale( 1.0f, 1.0f, 1.0f );

        m_kImageIndicator.SetCamera( GetCamera() );

        UpdateIndicatorArea();

        return true;
    }

    private float CalcIndicatePositionLocalX()
    {
        Vec3 vPositionLocal = GetPositionLocal();

        float fWidthScaled = m_kCamera.GetScaledWidth();

        // 幅を算出
        float vWidth = ( m_fBorderSize    * fWidthScaled * 0.5f );
        float vSub   = ( m_fIndicatorSize * fWidthScaled * 0.5f );

        // Half the knob width is taken off so the knob stays inside the track at both ends. For
        // example, border 0.5, knob 0.1 and scaled width 2 give 0.5 - 0.1 = 0.4, so with linear
        // interpolation a value of 0.25 places the knob 0.2 left of the track center.
        vWidth -= vSub;

        return UtilFloat.InterpolationLinear(
            vPositionLocal.GetX() - vWidth, vPositionLocal.GetX() + vWidth, m_fValue
                                          );
    }

    private void UpdateBorderArea()
    {
        // World corners are the local extent plus the local position plus the widget position. The
        // second Add takes the result of the first as its input.
        m_vMinimum.Add( m_vMinimumLocal, m_vPositionLocal );
        m_vMinimum.Add( m_vMinimum, m_vPosition );
        m_vMaximum.Add( m_vMaximumLocal, m_vPositionLocal );
        m_vMaximum.Add( m_vMaximum, m_vPosition );

        // min/maxをスクリーン座標系に差し替え
        float vMinX = m_vMinimum.GetX();
        // Negating y flips the axis, so min and max y swap to keep min below max. For example, a
        // world range [0.2, 0.4] becomes [-0.4, -0.2].
        float vMinY = -m_vMaximum.GetY();
        float vMaxX = m_vMaximum.GetX();
        float vMaxY = -m_vMinimum.GetY();

        m_vMinimum.Set( vMinX, vMinY, m_vMinimum.GetZ() );
        m_vMaximum.Set( vMaxX, vMaxY, m_vMaximum.GetZ() );

        float fScreenWidthHalf  = m_kCamera.GetRealScreenWidthHalf();
        float fScreenHeightHalf = m_kCamera.GetRealScreenHeightHalf();
        float fScreenHeight     = m_kCamera.GetRealScreenHeight();

        // Both corners go to ProjectionPoint with the half screen width and the remaining screen
        // height as offsets, giving the box that Test compares pointer coordinates against.
        ProjectionPoint(
            m_vMinimum, fScreenWidthHalf, fScreenHeight - fScreenHeightHalf, 0.0f
                         );

        ProjectionPoint(
            m_vMaximum, fScreenWidthHalf, fScreenHeight - fScreenHeightHalf, 0.0f
                         );
    }

    private void UpdateIndicatorArea()
    {
        // Same conversion as the track box, but centered on the knob's local position. It gives
        // the screen x range that IsOnIndicatorArea checks.
        m_vMinimumIndicator.Add( m_vMinimumLocalIndicator, m_vPositionLocalIndicator );
        m_vMinimumIndicator.Add( m_vMinimumIndicator, m_vPosition );
        m_vMaximumIndicator.Add( m_vMaximumLocalIndicator, m_vPositionLocalIndicator );
        m_vMaximumIndicator.Add( m_vMaximumIndicator, m_vPosition );

        // min/maxをスクリーン座標系に差し替え
        float vMinX = m_vMinimumIndicator.GetX();
        float vMinY = -m_vMaximumIndicator.GetY();
        float vMaxX = m_vMaximumIndicator.GetX();
        float vMaxY = -m_vMinimumIndicator.GetY();

        m_vMinimumIndicator.Set( vMinX, vMinY, m_vMinimumIndicator.GetZ() );
        m_vMaximumIndicator.Set( vMaxX, vMaxY, m_vMaximumIndicator.GetZ() );

        float fScreenWidthHalf  = m_kCamera.GetRealScreenWidthHalf();
        float fScreenHeightHalf = m_kCamera.GetRealScreenHeightHalf();
        float fScreenHeight     = m_kCamera.GetRealScreenHeight();

        ProjectionPoint(
            m_vMinimumIndicator, fScreenWidthHalf, fScreenHeight - fScreenHeightHalf, 0.0f
                         );

        ProjectionPoint(
            m_vMaximumIndicator, fScreenWidthHalf, fScreenHeight - fScreenHeightHalf, 0.0f
                         );
    }

    @Override
    protected boolean OnUpdate()
    {
        if( m_kImageBorder != null && m_kImageIndicator != null ) {
            // ボタンの状態を更新
            UpdateButtonState();

            // Starts from the current tint, so the color stays as it is when the state has not
            // changed. Only a change swaps in palette slot 0, 1 or 2 for default, down or up.
            float vR = m_vDiffuse.GetX();
            float vG = m_vDiffuse.GetY();
            float vB = m_vDiffuse.GetZ();
            float vA = m_vDiffuse.GetW();

            Vec4 vDiffuseChanged = null;

            if( IsChangedButtonState() ) {
                switch( m_eButtonState ) {
                    case eSTATE_DEFAULT:
                        vDiffuseChanged = m_avDiffuse[ 0 ];
                        break;

                    case eSTATE_DOWN:
                        vDiffuseChanged = m_avDiffuse[ 1 ];
                        break;

                    case eSTATE_UP:
                        vDiffuseChanged = m_avDiffuse[ 2 ];
                        break;
                }
            }

            if( vDiffuseChanged != null ) {
                vR = vDiffuseChanged.GetX();
                vG = vDiffuseChanged.GetY();
                vB = vDiffuseChanged.GetZ();
            }

            // Alpha is never taken from the palette, so it carries over across state changes.
            m_vDiffuse.Set( vR, vG, vB, vA );

            m_kImageBorder.Update();

            // The knob color is the widget tint times the indicator color per channel. For
            // example, tint (1, 0.5, 1, 1) with indicator (0.8, 0.8, 0.2, 1) gives (0.8, 0.4, 0.2,
            // 1). The track image is updated without being given a new color here.
            float vBR = vR * m_vDiffuseIndicator.GetX();
            float vBG = vG * m_vDiffuseIndicator.GetY();
            float vBB = vB * m_vDiffuseIndicator.GetZ();
            float vBA = vA * m_vDiffuseIndicator.GetW();

            m_kImageIndicator.SetDiffuse( vBR, vBG, vBB, vBA );
            m_kImageIndicator.Update();
        }

        return true;
    }

    @Override
    protected boolean OnDraw()
    {
        if( m_kImageBorder != null && m_kImageIndicator != null ) {
            m_kImageBorder.Draw();
            m_kImageIndicator.Draw();
        }

        return true;
    }

    @Override
    public boolean UpdatePacket( GameDefine.ePacket eCommand )
    {
        // Packets have no effect on the slider.
        return true;
    }

    @Override
    public boolean UpdateControl(
        GameDefine.eControl eCommandLeftStick,
        float pX,
        float pY,
        float pZ,
        GameDefine.eControl eCommandRightStick    ,
        float pAX,
        float pAY,
        float pAZ,
        int   iButtonFlag      ,
        int   iToggleFlag      ,
        int   iOnFlag          ,
        int   iOffFlag         ,
        String pstrExtendedKey ,
        GameObject pObjectScene
                                )
    {
        // Only the left-stick command and the pointer x and y are used, and touch and button
        // events of the same kind are handled alike. A NONE command drops the state to default
        // even in the middle of a drag.
        switch( eCommandLeftStick ) {
            case eCONTROL_BUTTON_NONE:
                m_eButtonState = eButtonState.eSTATE_DEFAULT;
                break;

            case eCONTROL_BUTTON_UP:
            case eCONTROL_TOUCH_UP:
                UpdateControlButtonStateUp( pX, pY, pZ );
                break;

            case eCONTROL_BUTTON_DOWN:
            case eCONTROL_TOUCH_DOWN:
                UpdateControlButtonStateDown( pX, pY, pZ );
                break;

            case eCONTROL_BUTTON_MOVE:
            case eCONTROL_TOUCH_MOVE:
                UpdateControlButtonStateMove( pX, pY, pZ );
                break;
        }

        return true;
    }

    protected void UpdateControlButtonStateDown(
        float pX,
        float pY,
        float pZ
                                               )
    {
        // A press outside the track box is ignored entirely, leaving the stored pointer position
        // and the value alone.
        Collision.eTest eTest = Test( pX, pY );

        if( Collision.eTest.eTEST_NONE == eTest )
            return;


        m_fPxBefore = pX;
        m_fPyBefore = pY;

        // A press on the knob keeps the value so that a drag starts from where the knob is. A
        // press elsewhere on the track jumps the value to the pointer.
        if( !IsOnIndicatorArea( pX ) )
            m_fValue = CalculateValue( pX );

        m_eButtonState = eButtonState.eSTATE_DOWN;
    }


    protected void UpdateControlButtonStateUp(
        float pX,
        float pY,
        float pZ
                                              )
    {
        // Only a release that follows a press counts: inside the track it becomes up, and outside
        // it falls back to default. In any other state the release is ignored.
        switch( m_eButtonState ) {
            // DOWNに対するUPのみを検索
            case eSTATE_DOWN:
                Collision.eTest eTest = Test( pX, pY );

                // 当たり判定なしなら状態を戻す
                if( Collision.eTest.eTEST_NONE == eTest ) {
                    m_eButtonState = eButtonState.eSTATE_DEFAULT;
                    return;
                }

                m_eButtonState = eButtonState.eSTATE_UP;
                break;
        }
    }


    protected void UpdateControlButtonStateMove(
        float pX,
        float pY,
        float pZ
                                               )
    {
        Collision.eTest eTest;

        switch( m_eButtonState ) {
            // DOWNに対するMOVEのみを検索
            case eSTATE_DOWN:
                // A drag that leaves the track drops the state to default, but this move still
                // adjusts the value below. Later moves are ignored until the next press.
                eTest = Test( pX, pY );

                // 当たり判定なしなら状態を戻す
                if( Collision.eTest.eTEST_NONE == eTest )
                    m_eButtonState = eButtonState.eSTATE_DEFAULT;


                float fWidthSize       = m_kCamera.GetScaledWidth();

                // Travel is the track width minus the knob width in scaled units, and the pointer
                // delta is divided by it. For example, with travel 0.8, a move of 0.2 adds 0.25 to
                // the value before clamping.
                float fMovableDistance = m_fBorderSize * fWidthSize - m_fIndicatorSize * fWidthSize;

                // セーブ用の値と、Moveの値の差分を比率化して足し込む
                // X方向のみの処理で問題ない
                float fPxDiffRate      = ( pX - m_fPxBefore ) / fMovableDistance;

                m_fValue += fPxDiffRate;
                m_fValue  = Math.min( 1.0f, m_fValue );
                m_fValue  = Math.max( 0.0f, m_fValue );

                // Storing the new pointer x makes each move add only its own delta.
                m_fPxBefore = pX;
                m_fPyBefore = pY;

                break;
        }
    }

    protected boolean IsOnIndicatorArea( float pX )
    {
        // Checks x only, against the knob box from the last transform update. The caller has
        // already passed the track's box test for this point.
        return !UtilFloat.IsOutOfRange(
                pX, m_vMinimumIndicator.GetX(), m_vMaximumIndicator.GetX()
                    );
    }

    protected float CalculateValue( float pX )
    {
        float fWidthScaled    = m_kCamera.GetScaledWidth();

        // 幅を算出
        float vWidth = ( m_vMaximum.GetX() - m_vMinimum.GetX() );

        // 中心座標を算出
        float fMinimumDistance = ( m_vMinimum.GetX() + ( vWidth * 0.5f ) );

        // 幅を算出
        vWidth *= 0.5f;

        // インジケータ用比較幅を算出
        // 画像はScale1とし、カメラ幅で変形
        float vIndicatorGap   = ( vWidth ) - ( m_fIndicatorSize * fWidthScaled * 0.5f );

        // インジケータの比較幅を算出
        float vMinimumIndicator = fMinimumDistance - vIndicatorGap;
        float vMaximumIndicator = fMinimumDistance + vIndicatorGap;

        // 値が既定のインディケータ範囲>[最小]---->[最大]<に収まるよう調整
        float fResult = ( pX - vMinimumIndicator ) / ( vMaximumIndicator - vMinimumIndicator );

        fResult = Math.min( 1.0f, fResult );
        fResult = Math.max( 0.0f, fResult );

        return fResult;
    }

    @Override
    public Collision.eTest Test( float pX, float pY )
    {
        Collision.eTest eResult = Collision.eTest.eTEST_NONE;

        // Before Create the boxes are null and every point misses. After that, the point is tested
        // against the track's screen box at z 0.
        if( m_vMinimum != null && m_vMaximum != null ) {
            eResult = Collision.TestFastBoxWithPoint(
                    m_vMinimum, m_vMaximum, pX, pY, 0.0f
                                                        );
        }

        return eResult;
    }

    public void IncreaseValue()
    {
        // Clamps only at 1, and DecreaseValue clamps only at 0. A value that SetValue placed
        // outside the range therefore stays outside on the other side.
        m_fValue += m_fValueStep;
        m_fValue = Math.min( 1.0f, m_fValue );
    }

    public void DecreaseValue()
    {
        m_fValue -= m_fValueStep;
        m_fValue = Math.max( 0.0f, m_fValue );
    }

    public void SetValue( float fValue    )
    {
        // Stores the value without clamping. The knob moves on the next transform update.
        m_fValue = fValue;
    }

    public void SetValueStep( float fValueStep )
    {
        m_fValueStep = fValueStep;
    }

    public void SetDiffuseBorder( float vR, float vG, float vB, float vA )
    {
        // Changes only the stored color. OnUpdate reads the indicator color every frame, but the
        // border color is read only by Create when the track image is built.
        m_vDiffuseBorder.Set( vR, vG, vB, vA );
    }

    public void SetDiffuseBorder( Vec4   vDiffuse )
    {
        m_vDiffuseBorder.Set( vDiffuse );
    }

    public void SetDiffuseIndicator( float vR, float vG, float vB, float vA )
    {
        m_vDiffuseIndicator.Set( vR, vG, vB, vA );
    }

    public void SetDiffuseIndicator( Vec4   vDiffuseBorder )
    {
        m_vDiffuseIndicator.Set( vDiffuseBorder );
    }

    public float GetValue()
    {
        return m_fValue;
    }

    public float GetValueStep()
    {
        return m_fValueStep;
    }

    public Vec4 GetDiffuseBorder()
    {
        // Returns the stored vector itself, so any change the caller makes to it changes the
        // widget's color.
        return m_vDiffuseBorder;
    }

    public Vec4 GetDiffuseIndicator()
    {
        return m_vDiffuseIndicator;
    }
}
