/*
 * Shows a difficulty-choice menu: a caption and four stacked buttons (easy, normal, hard, back)
 * fade in, and releasing a button writes the chosen difficulty into the game config and sets the
 * player's score scale. Create must run after initialization and before any update, because the
 * update, control and draw paths index the caption and button array it builds. Each update ticks
 * the widgets, reacts to button releases, applies the shared fade alpha and then raises it. Input
 * is ignored until that alpha reaches 1. Draw renders the widgets plus the player's best score and
 * rank for the current mission style and the credit state.
 */
package com.quavaren.spiraltempest.ui.menu;

import android.content.Context;
import android.opengl.GLSurfaceView;

import com.quavaren.library.audio.Audio2DManager;
import com.quavaren.library.graphic3d.camera.Camera;
import com.quavaren.library.graphic3d.mesh.MeshManager;
import com.quavaren.library.graphic3d.shader.ShaderManager;
import com.quavaren.library.graphic3d.texture.TextureManager;
import com.quavaren.library.graphic3d.type.Vec2;
import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.library.graphic3d.type.Vec4;
import com.quavaren.library.particle.ParticleManager;
import com.quavaren.spiraltempest.actor.common.player.ActorPlayer;
import com.quavaren.spiraltempest.common.GameDefine;
import com.quavaren.spiraltempest.common.GameObject;
import com.quavaren.spiraltempest.config.ConfigGame;
import com.quavaren.spiraltempest.config.ConfigPlayRecordSingle;
import com.quavaren.spiraltempest.credit.CreditManager;
import com.quavaren.spiraltempest.font.Font3D;
import com.quavaren.spiraltempest.mission.list.MissionList;
import com.quavaren.spiraltempest.token.TokenLanguageManager;
import com.quavaren.spiraltempest.ui.common.UserInterfaceMenu;
import com.quavaren.spiraltempest.widget.WidgetButton;
import com.quavaren.spiraltempest.widget.WidgetImage;

public class UIMenuTitlePlayDifficulty extends UserInterfaceMenu
{
    /**
     * Button IDs double as indices into m_akButton, so eID_EASY..eID_BACK must stay 0..3 and
     * contiguous; eID_UNKNOWN means no difficulty has been picked.
     */
    public  static final int   eID_UNKNOWN  = -1;
    public  static final int   eID_EASY     = 0;
    public  static final int   eID_NORMAL   = 1;
    public  static final int   eID_HARD     = 2;
    public  static final int   eID_BACK     = 3;
    /**
     * Sizes the button array and bounds every widget loop; it must equal eID_BACK + 1.
     */
    protected static final int eBUTTON_NUMBERS = 4;

    /**
     * Small font supplied to Create, reused by both the play-record and credit drawing, which set
     * its scale, colour and position before every draw.
     */
    protected Font3D       m_kFont = null;
    protected WidgetImage  m_kCaption = null;
    protected WidgetButton m_akButton[] = null;
    protected int          m_iSelected = eID_UNKNOWN;
    /**
     * Shared fade value from 0 to 1, written into every widget's diffuse alpha each update;
     * UpdateControl also treats values below 1 as "still fading in" and ignores input.
     */
    protected float        m_fAlphaCount = 0.0f;
    protected ActorPlayer            m_kActorPlayer = null;
    /**
     * Selects which best score and rank DrawPlayRecord shows; any style other than single story or
     * single arcade shows only the default text.
     */
    protected MissionList.eStyle     m_eMissionStyle = MissionList.eStyle.eUNKNOWN;

    public UIMenuTitlePlayDifficulty()
    {
    }

    @Override
    protected boolean OnInitialize()
    {
        // The base menu is set up first, and nothing is reset if that fails.
        if( !InitializeMenu() )   return false;
        
        m_kFont        = null;
        m_kCaption     = null;
        m_akButton     = null;
        m_iSelected    = eID_UNKNOWN;
        m_fAlphaCount  = 0.0f;
        m_kActorPlayer = null;
        m_eMissionStyle = MissionList.eStyle.eUNKNOWN;

        return  true;
    }

    @Override
    protected boolean OnTerminate()
    {
        // Widgets are terminated after the base menu; the first widget that fails stops teardown
        // and returns false, leaving later fields still set.
        if( !TerminateMenu() )    return false;

        m_kFont        = null;
        if( m_kCaption != null )
        {
            if( !m_kCaption.Terminate() ) return false;
            m_kCaption = null;
        }
        if( m_akButton != null )
        {
            // Every one of the four slots is expected to hold a button here, since each is
            // dereferenced without a check.
            for( int i=0;i<eBUTTON_NUMBERS;i++)
            {
                if( !m_akButton[i].Terminate() ) return false;
                m_akButton[i] = null;
            }
            m_akButton = null;
        }
        m_iSelected   = eID_UNKNOWN;
        m_fAlphaCount = 0.0f;
        m_kActorPlayer  = null;
        m_eMissionStyle = MissionList.eStyle.eUNKNOWN;
        
        return true;
    }

    public boolean Create( 
        Context                context    ,
        GLSurfaceView          view       ,
        TokenLanguageManager   kLanguage  , 
        final Vec3             position   ,
        Font3D                 smallFont  ,
        Font3D                 bigFont    ,
        Camera                 world      ,
        Camera                 scene      ,
        ShaderManager          shader     ,
        MeshManager            mesh       ,
        TextureManager         texture    ,
        ParticleManager        particle   ,
        Audio2DManager         audio      ,
        ActorPlayer            kActorPlayer  ,
        MissionList.eStyle     eMissionStyle )
    {
        // Base UI resources and the 2D camera used later by the draw helpers come from CreateUI; a
        // failure aborts before any widget is built.
        if( !CreateUI( context , view , kLanguage
                     , world , scene , shader , mesh , texture , particle , audio) ) return false;

        m_kActorPlayer = kActorPlayer;
        m_eMissionStyle = eMissionStyle;
        // Closing is only enabled later, by the back button or the touch back control.
        m_bEnableClose = false;

        m_kFont = smallFont;

        // 選択メニュー作成
        m_akButton = new WidgetButton[eBUTTON_NUMBERS];
        // Vertical step between rows, scaled to screen width; with a scaled width of 1 the rows
        // land at y = -67.5, -135, -202.5 and -270 below the caption at 0.
        final float fButtonInSpace = 67.5f * scene.GetScaledWidth();

        // ボタン色
        Vec4 white = new Vec4();
        Vec4 red   = new Vec4();
        Vec4 blue  = new Vec4();

        // キャプション
        white.Set( 0.75f , 0.75f , 0.75f , 1.0f );
        // The three colours are given to each button as three state colours; the second is full
        // white while the other two are 0.75 grey, and all three are set again before every
        // button.
        red.Set( 1.0f , 1.0f , 1.0f , 1.0f );
        blue.Set( 0.75f , 0.75f , 0.75f , 1.0f );

        // Caption size is multiplied by the scene's scaled width, unlike the buttons, which pass a
        // fixed 480 x 50.
        m_kCaption = CreateCaption( 480.0f * scene.GetScaledWidth() , 50.0f * scene.GetScaledWidth()
                                  , "raw" , kLanguage.GetString("difficulty_menu_cap") ,
                                   white , scene );
        m_kCaption.SetPosition( position.GetX() , 0.0f , 0.0f );

        // Easy sits one step below the caption, and each later button moves down one more step.
        float fButtonPosY = 0.0f - fButtonInSpace;
        WidgetButton kButton;

        final String strBtnEasy = kLanguage.GetString( "difficulty_menu_btn_easy" ) ;
        kButton = CreateButtonDefault( 480.0f , 50.0f , white , red , blue
                                     , "raw"
                                     , strBtnEasy
                                     , scene );
        kButton.SetPosition( position.GetX() , fButtonPosY , 0.0f );
        m_akButton[eID_EASY] = kButton;

        fButtonPosY -= fButtonInSpace;

        // ノーマル
        white.Set( 0.75f , 0.75f , 0.75f , 1.0f );
        red.Set( 1.0f , 1.0f , 1.0f , 1.0f );
        blue.Set( 0.75f , 0.75f , 0.75f , 1.0f );

        kButton = CreateButtonDefault( 480.0f , 50.0f , white , red , blue
                                     , "raw"
                                     , kLanguage.GetString( "difficulty_menu_btn_normal" ) 
                                     , scene );
        kButton.SetPosition( position.GetX() , fButtonPosY , 0.0f );
        m_akButton[eID_NORMAL] = kButton;

        // ハード
        fButtonPosY -= fButtonInSpace;

        white.Set( 0.75f , 0.75f , 0.75f , 1.0f );
        red.Set( 1.0f , 1.0f , 1.0f , 1.0f );
        blue.Set( 0.75f , 0.75f , 0.75f , 1.0f );
        kButton = CreateButtonDefault( 480.0f , 50.0f , white , red , blue
                                     , "raw"
                                     , kLanguage.GetString( "difficulty_menu_btn_hard" ) 
                                     , scene );
        kButton.SetPosition( position.GetX() , fButtonPosY , 0.0f );
        m_akButton[eID_HARD] = kButton;

        // 戻る
        white.Set( 0.75f , 0.75f , 0.75f , 1.0f );
        red.Set( 1.0f , 1.0f , 1.0f , 1.0f );
        blue.Set( 0.75f , 0.75f , 0.75f , 1.0f );
        kButton = CreateButtonDefault( 480.0f , 50.0f , white , red , blue
                                     , "raw"
                                     , kLanguage.GetString( "title_menu_btn_back" )
                                     , scene );
        // Unlike the other buttons, the back button's step is applied after it is created, but it
        // still ends up one row below hard.
        fButtonPosY -= fButtonInSpace;
        kButton.SetPosition( position.GetX() , fButtonPosY , 0.0f );
        m_akButton[eID_BACK] = kButton;

        // 色を 0 フェードイン状態
        Vec4 color = m_kCaption.GetDiffuse();
        // m_fAlphaCount is 0 here after OnInitialize, so the caption and buttons start fully
        // transparent.
        m_kCaption.SetDiffuse( color.GetX() , color.GetY()
                             , color.GetZ() , m_fAlphaCount );
        for( int i=0;i<eBUTTON_NUMBERS;i++)
        {
            color = m_akButton[i].GetDiffuse();
            m_akButton[i].SetDiffuse( color.GetX() , color.GetY()
                                    , color.GetZ() , m_fAlphaCount );
        }

        // 選択状態を無効化状態
        m_iSelected              = eID_UNKNOWN;
        m_fAlphaCount            = 0.0f;
        // Clears the joystick menu-selection state kept by the base class so navigation starts
        // without a chosen entry.
        m_iJoystickSelectPrimaryMenu = -1;
        m_bJoystickSelectPrimaryMenu = false;       
        // Marks the menu live; update, control, draw, GetButton and GetSelected all bail out until
        // this is set.
        m_bEnableUpdate          = true;

        return true;
    }

    @Override
    protected boolean OnUpdate()
    {
        // A closed or not-yet-created menu does nothing and still reports success.
        if( !IsUpdate() || IsClose() ) return  true;

        if( m_kCaption != null )
        {
            if( !m_kCaption.Update() ) return false;
        }

        if( m_akButton != null )
        {
            for( int i=0;i<eBUTTON_NUMBERS;i++)
            {
                if( !m_akButton[i].Update() ) return false;
            }
        }

        // Each button is tested on its own, in the order back, easy, normal, hard. Back only
        // enables closing and stores an unknown difficulty, and it leaves m_iSelected as it was.
        if( IsSelectButton( eID_BACK ) )
        {
            m_bEnableClose = true;
            ApplyCurrentPlayDifficulty( MissionList.eDifficulty.eUNKNOWN );
        }
        if( IsSelectButton( eID_EASY ) )
        {
            m_iSelected = eID_EASY;
            // A difficulty choice records the ID for GetSelected, stores the difficulty in the
            // config and sets the player's score scale: 0.0 for easy, 0.1 for normal, 0.2 for
            // hard.
            ApplyCurrentPlayDifficulty( MissionList.eDifficulty.eEASY );
            {
	            SetScoreScale( 0.0f );
            }
        }
        if( IsSelectButton( eID_NORMAL ) )
        {
            m_iSelected = eID_NORMAL;
            ApplyCurrentPlayDifficulty( MissionList.eDifficulty.eNORMAL );
            {
                SetScoreScale( 0.1f );
            }
        }
        if( IsSelectButton( eID_HARD ) )
        {
            m_iSelected = eID_HARD;
            ApplyCurrentPlayDifficulty( MissionList.eDifficulty.eHARD );
            {
	            SetScoreScale( 0.2f );
            }
        }

        // 色更新
        Vec4 color = m_kCaption.GetDiffuse();
        m_kCaption.SetDiffuse( color.GetX() , color.GetY() , color.GetZ() , m_fAlphaCount );

        for( int i=0;i<eBUTTON_NUMBERS;i++)
        {
            color = m_akButton[i].GetDiffuse();
            m_akButton[i].SetDiffuse( color.GetX() , color.GetY() 
                                    , color.GetZ() , m_fAlphaCount );
        }

        // Lets the base class track joystick connection and highlight among the buttons, starting
        // from eID_EASY.
        UpdateConnectStatusJoystickPrimaryMenuSimple( m_kActorPlayer 
                                                    , m_akButton, eID_EASY
                                                    , -1 );

        // The fade rises by 0.2 per update and is clamped to 1, so input is accepted after about
        // five updates.
        m_fAlphaCount += 0.2f;
        m_fAlphaCount  = Math.min( 1.0f , m_fAlphaCount );
        
        return true;
    }

    /**
     * The value is passed straight to the player unit's score manager; the parameter holds the
     * scale factor, not a difficulty ID.
     */
    private void SetScoreScale(float difficulty)
    {
        m_kActorPlayer.GetUnit().GetScoreManager().SetScoreScale(difficulty);
    }

    /**
     * True only on the update where the button's state changed and it reports a press-up, so a
     * held button is not reported again.
     */
    protected boolean IsSelectButton( int iID )
    {
        WidgetButton kButton = m_akButton[iID];
        if( kButton.IsChangedButtonState()
         && kButton.IsPressUp() ) return true;

        return false;
    }

    /**
     * Stores the difficulty for the current play and resets the current play's cleared flag to
     * false, so a new choice always starts as not cleared.
     */
    private void ApplyCurrentPlayDifficulty( MissionList.eDifficulty eDifficulty )
    {
        ConfigGame kConfig = m_kActorPlayer.GetConfigManager().GetGame();
        kConfig.SetCurrentPlayDifficulty( eDifficulty );
        kConfig.SetClearCurrentPlay(false);
    }

    @Override
    public boolean UpdateControl( 
        final GameDefine.eControl eTouch   ,
        float	fTouchX                  ,
        float	fTouchY                    ,
        float	fTouchOffsetX              ,
        final GameDefine.eControl eKey      ,
        float	fKeyOffsetX                ,
        float	fKeyOffsetY                ,
        float	fKeyOffsetZ                ,
        int	iJoyPad			            ,
        int	iJoyPadPrev			            ,
        int	iPadOffsetX			            ,
        int	iPadOffsetY			            ,
        String 	strKey                   ,
        GameObject kListener                ) 
    {
        if( !IsUpdate() || IsClose() ) return  true;

        // Input is ignored during the fade-in, which keeps buttons from being pressed while still
        // invisible.
        if( 1.0f > m_fAlphaCount ) return true;

        if( m_akButton != null )
        {
            for( int i=0;i<eBUTTON_NUMBERS;i++)
            {
                // Every button receives the same input; the first widget failure stops the loop
                // and is passed up.
                if( !m_akButton[i].UpdateControl( eTouch , fTouchX , fTouchY , fTouchOffsetX 
                                                , eKey , fKeyOffsetX , fKeyOffsetY , fKeyOffsetZ
                                                , iJoyPad,iJoyPadPrev,iPadOffsetX,iPadOffsetY
                                                , strKey , kListener ) )
                {
                    return false;
                }
            }
        }

        switch( eTouch )
        {
        // A touch back action closes the menu without calling ApplyCurrentPlayDifficulty, so the
        // config keeps its earlier difficulty.
        case eCONTROL_TOUCH_BACK:
            m_bEnableClose = true;
            break;
        default:
            break;
        }

        if( IsUseJoystick( m_kActorPlayer ) )
        {
            // Joystick navigation covers the IDs from eID_EASY (0) and is passed eID_BACK + 1 (4)
            // as its bound, together with the current fade value.
            UpdateControlJoystickPrimaryMenuCommon(eTouch, iJoyPad, iJoyPadPrev
                , m_akButton, eID_EASY, eID_BACK+1
                , -1
                , m_fAlphaCount);
        }

        return true;
    }

    @Override
    protected boolean OnDraw()
    {
        if( !IsUpdate() || IsClose() ) return  true;
        
        if( m_kCaption != null )
        {
            if( !m_kCaption.Draw() ) return false;
        }

        if( m_akButton != null )
        {
            for( int i=0;i<eBUTTON_NUMBERS;i++)
            {
                if( !m_akButton[i].Draw() ) return false;
            }
        }

        // The record and credit text draw after the widgets, so they appear on top.
        DrawPlayRecord();

        DrawCredits();

        return  true;
    }

    /**************************************************

        最大記録、現在の順位を描画

    **************************************************/
    protected void DrawPlayRecord()
    {
        // Best score and clear rank come from the player's single-play record; the story or arcade
        // field is chosen by m_eMissionStyle.
        ConfigPlayRecordSingle kSingle = m_kActorPlayer.GetConfigManager().GetPlayRecord().GetSingle();
        
        String strBest   = "YOUR BEST SCORE / ";
        String strRank   = "YOUR RANK / ";
        // For any other mission style the score stays "0" and the rank line gets no rank text.
        String strScore  = "0";
        switch( m_eMissionStyle )
        {
        case eSINGLE_STORY:
            {
                strBest  += "STORY";
                strScore  = Long.toString( kSingle.GetBestScoreStoryMode() );
                
                strRank  += GetRankText( kSingle.GetClearRankStoryMode() );
            }
            break;
        case eSINGLE_ARCADE:
            {
                strBest  += "ARCADE";
                strScore  = Long.toString( kSingle.GetBestScoreArcadeMode() );
                
                strRank  += GetRankText( kSingle.GetClearRankArcadeMode() );
            }
            break;

        default:
        }

        // Right-aligned text anchored 16 units inside the right half-width, so the lines grow
        // leftward from the screen's right side.
        m_kFont.SetSortType( Font3D.eSort.eSORT_RIGHT );
        m_kFont.SetTrackScale( 1.0f );
        m_kFont.SetRotation( 0.0f , 0.0f , 0.0f );
        
        float fScale = m_kCamera2D.GetScaledWidth() * 0.5f;
        m_kFont.SetScale( fScale , fScale , 1.0f );
        
        float fX = m_kCamera2D.GetRealScreenWidthHalf() - ( 4 * 4 );
        // The heading is placed halfway between the screen centre and the top edge.
        float fY = m_kCamera2D.GetRealScreenHeightHalf() * 0.5f;
        // Each string is drawn twice: black offset by (+2, -2) as a shadow, then white at the true
        // position.
        m_kFont.SetDiffuse( 0.0f , 0.0f , 0.0f , 1.0f );
        m_kFont.SetPosition( fX + 2 , fY - 2 , 0.0f );
        m_kFont.Draw( strBest );
        m_kFont.SetDiffuse( 1.0f , 1.0f , 1.0f , 1.0f );
        m_kFont.SetPosition( fX , fY , 0.0f );
        m_kFont.Draw( strBest );

        {
            float fScaleBig = m_kCamera2D.GetScaledWidth() * 1.5f;
            m_kFont.SetScale( fScaleBig , fScaleBig , 1.0f );
            Vec2 vSize = m_kFont.GetFontSize();
            Vec3 vScaleBig = m_kFont.GetScale();

            // The score line drops by one line height at 1.5x scale; for a font height of 32 and a
            // scaled width of 1 that is 48 units below the heading.
            float fYBest = fY - vSize.GetY() * vScaleBig.GetY();
            m_kFont.SetDiffuse( 0.0f , 0.0f , 0.0f , 1.0f );
            m_kFont.SetPosition( fX + 2 , fYBest - 2 , 0.0f );
            m_kFont.Draw( strScore );
            m_kFont.SetDiffuse( 1.0f , 1.0f , 1.0f , 1.0f );
            m_kFont.SetPosition( fX , fYBest , 0.0f );
            m_kFont.Draw( strScore );

            float fScaleSmall = m_kCamera2D.GetScaledWidth() * 0.5f;
            m_kFont.SetScale( fScaleSmall , fScaleSmall , 1.0f );
            Vec2 vSizeBest = m_kFont.GetFontSize();
            Vec3 vScaleBest = m_kFont.GetScale();

            // The rank line drops two small-scale line heights below the score; with the same
            // numbers that is 2 x 32 x 0.5 = 32 units.
            float fYRank = fYBest - vSizeBest.GetY() * vScaleBest.GetY() * 2.0f;
            m_kFont.SetDiffuse( 0.0f , 0.0f , 0.0f , 1.0f );
            m_kFont.SetPosition( fX + 2 , fYRank - 2 , 0.0f );
            m_kFont.Draw( strRank );
            m_kFont.SetDiffuse( 1.0f , 1.0f , 1.0f , 1.0f );
            m_kFont.SetPosition( fX , fYRank , 0.0f );
            m_kFont.Draw( strRank );
        }
    }

    /**************************************************

        クレジット情報を描画

    **************************************************/
    protected void DrawCredits()
    {
        CreditManager kCredit = m_kActorPlayer.GetCreditManager();
        
        String strCredits;
        // With limited credits, the heading is followed by the maximum credit count; free play
        // shows only the "FREE PLAY" heading.
        if( !kCredit.IsFreeCredit() )
        {
            strCredits = "MAXIMUM CREDITS";
        }
        else
        {
            strCredits = "FREE PLAY";
        }

        m_kFont.SetSortType( Font3D.eSort.eSORT_RIGHT );
        m_kFont.SetTrackScale( 1.0f );
        m_kFont.SetRotation( 0.0f , 0.0f , 0.0f );

        float fScale = m_kCamera2D.GetScaledWidth() * 0.5f;
        m_kFont.SetScale( fScale , fScale , 1.0f );

        float fX = m_kCamera2D.GetRealScreenWidthHalf() - ( 4 * 4 );
        // Credits sit at 80 percent of the half-height below the centre, in the lower right of the
        // screen.
        float fY = -m_kCamera2D.GetRealScreenHeightHalf() * 0.8f;
        m_kFont.SetDiffuse( 0.0f , 0.0f , 0.0f , 1.0f );
        m_kFont.SetPosition( fX + 2 , fY - 2 , 0.0f );
        m_kFont.Draw( strCredits );
        m_kFont.SetDiffuse( 1.0f , 1.0f , 1.0f , 1.0f );
        m_kFont.SetPosition( fX , fY , 0.0f );
        m_kFont.Draw( strCredits );

        if( !kCredit.IsFreeCredit() )
        {
            String strCurrent = Integer.toString( kCredit.GetCreditMaximum() );
            
            float fScaleCurrent = m_kCamera2D.GetScaledWidth() * 1.5f;
            m_kFont.SetScale( fScaleCurrent , fScaleCurrent , 1.0f );
            Vec2 vSize = m_kFont.GetFontSize();
            Vec3 vScale = m_kFont.GetScale();

            // The count is drawn one 1.5x line height below the heading, with the same
            // black-shadow-then-white order.
            float fYCurrent = fY - vSize.GetY() * vScale.GetY();
            m_kFont.SetDiffuse( 0.0f , 0.0f , 0.0f , 1.0f );
            m_kFont.SetPosition( fX + 2 , fYCurrent - 2 , 0.0f );
            m_kFont.Draw( strCurrent );
            m_kFont.SetDiffuse( 1.0f , 1.0f , 1.0f , 1.0f );
            m_kFont.SetPosition( fX , fYCurrent , 0.0f );
            m_kFont.Draw( strCurrent );
        }
    }

    @Override
    public WidgetButton GetButton( int iIndex )
    {
        // Returns null while the menu is inactive or closed and for any index outside 0..3, so
        // callers must check the result.
        if( !IsUpdate() || IsClose() ) return null;

        if( 0 > iIndex
         || eID_BACK < iIndex ) return null;
        
        return m_akButton[iIndex];
    }

    public int GetSelected()
    {
        // Reports eID_UNKNOWN while inactive or closed; otherwise it returns the last difficulty
        // chosen, which the back button does not change.
        if( !IsUpdate() || IsClose() ) return  eID_UNKNOWN;

        return  m_iSelected;
    }

    protected String GetRankText( int iRank )
    {
        // Ranks 1 to 3 map to names; 0, negative or larger values all fall through to "NONAME".
        switch( iRank )
        {
        case 1:   return  "FAIRY";      // 妖精
        case 2:   return  "BERSERKER";  // 狂戦士
        case 3:   return  "VALKYRIE";   // 戦乙女
        }
        
        return  "NONAME";
    }
}
