/*
 * Shows a skin-colour picker on the title customize screen: one button per entry in the menu data,
 * each tinted with that entry's RGB, and a tapped entry recolours the player's unit. Create builds
 * the base UI, stores the data and the player actor, and builds the list. InitializeValue then
 * marks the entry whose colour matches the unit's current skin. OnUpdate turns a new tap into a
 * ChangeDiffuse call, a click sound and a stored current selection. UpdateControl passes touch
 * input to the list, but only once the fade-in count set by OnUpdate reaches 1.
 */
package com.quavaren.spiraltempest.ui.menu;

import android.opengl.GLSurfaceView;

import com.quavaren.library.graphic3d.camera.Camera;
import com.quavaren.library.graphic3d.type.Vec4;
import com.quavaren.spiraltempest.actor.common.player.ActorPlayer;
import com.quavaren.spiraltempest.common.GameDefine;
import com.quavaren.spiraltempest.common.GameObject;
import com.quavaren.spiraltempest.model.Model2D;
import com.quavaren.spiraltempest.props.group.PropsGroup;
import com.quavaren.spiraltempest.token.TokenLanguageManager;
import com.quavaren.spiraltempest.ui.menu.data.MenuListCustomizeGenericData;
import com.quavaren.spiraltempest.unit.common.Unit;
import com.quavaren.spiraltempest.unit.common.UnitHuman;
import com.quavaren.spiraltempest.widget.WidgetButton;
import com.quavaren.spiraltempest.widget.WidgetButtonListCustomizeGenericSingle;
import com.quavaren.spiraltempest.widget.WidgetButtonListSelectSingle;
import com.quavaren.spiraltempest.widget.WidgetDiffuse;

// class
public class UIMenuTitleCustomizeMenuShapeSkin extends UIMenuTitleCustomizeMenu
{
    // member variable
    protected MenuListCustomizeGenericData  m_kData;            // データ

    /**
     * Stays -1 until Create copies in the caller's tag.
     */
    protected int                           m_iPropsGroupTag;   // プロップスグループの識別番号
    protected boolean                       m_bEnableTakeOff;   // 全脱ぎに対応するか？


    // consturctor
    public UIMenuTitleCustomizeMenuShapeSkin()
    {
        // member variable initialize
        m_kData = null;

        m_iPropsGroupTag = -1;
        m_bEnableTakeOff = false;
    }


    // initialize / terminate method
    @Override
    protected boolean InitializeExtend()
    {
        // member variable initialize
        m_kData = null;

        // Puts back the same defaults the constructor sets.
        m_iPropsGroupTag = -1;
        m_bEnableTakeOff = false;

        return true;
    }
    @Override
    protected boolean TerminaeExtend()
    {
        // data
        if ( m_kData != null )
        { m_kData.Terminate(); }
        m_kData = null;

        // member variable initialize
        m_iPropsGroupTag = -1;
        m_bEnableTakeOff = false;

        return true;
    }


    // inquire method
    @Override
    public WidgetButton GetButton(int iID)
    {
        // Returns null for every ID; the buttons are only reached through m_kList.
        return null;
    }


    // create object method
    public boolean Create(MenuListCustomizeGenericData kData, int iPropsGroupTag, boolean bEnableTakeOff,
                            GLSurfaceView pkSurface, TokenLanguageManager pkLangaugeManager,
                            Camera pkCamera2D, Camera pkCamera3D, ActorPlayer pkActorPlayer)
    {
        // create UI
        boolean bResult = CreateUI(kData.GetContext(), pkSurface, pkLangaugeManager,
                                    pkCamera2D, pkCamera3D,
                                    kData.GetShaderManager(), kData.GetMeshManager(), kData.GetTextureManager(),
                                    kData.GetParticleManager(), kData.GetAudio2DManager());

        // On failure this returns before m_kData is stored, so TerminaeExtend will not terminate
        // data it never took.
        if ( !bResult )
        { return false; }

        // data
        m_kData = kData;

        // member variable initialize
        m_iPropsGroupTag = iPropsGroupTag;
        m_bEnableTakeOff = bEnableTakeOff;

        // The actor must be set before InitializeValue, which reads the actor's unit.
        m_kActorPlayer = pkActorPlayer;
        m_bEnableClose = false;

        // create
        if ( !this.CreateButtonList() )
        { return false; }
        // CreateButtonList has to run first, because InitializeValue casts and uses the m_kList it
        // builds.
        this.CreateAudioClick();

        // set
        this.InitializeValue();

        // menu create
        m_fAlphaCount = 0.0f;
        // With the count at 0, UpdateControl ignores input until OnUpdate has raised the count to
        // 1.0.
        m_bEnableUpdate = true;

        return true;
    }


    // set method
    protected boolean CreateButtonList()
    {
        // create button list
        Camera   pkCamera = m_kCamera2D;

        // The list's x position is 240 times this scaled width, so it moves with the camera scale.
        float                fRight = pkCamera.GetScaledWidth();
        int                iChildNumbers = m_kData.GetNodeNumbers();

        Vec4   kColor1 = new Vec4();
        Vec4   kColor2 = new Vec4();
        Vec4   kColor3 = new Vec4();
        Vec4   kColorText = new Vec4();

        // The three list colours, all with alpha 0.85; the third takes the warning diffuse from
        // WidgetDiffuse.
        kColor1.Set( 0.0f, 0.0f, 0.0f, 0.85f );
        kColor2.Set( 0.5f, 0.5f, 0.5f, 0.85f );
        WidgetDiffuse.SetDiffuseWarning( kColor3, 0.85f );
        kColorText.Set( 1.0f, 1.0f, 1.0f, 1.0f );

        WidgetButtonListCustomizeGenericSingle pkList = new WidgetButtonListCustomizeGenericSingle();

        if ( !pkList.Initialize() )
        { return false; }

        // create
        if ( !pkList.Create( iChildNumbers,
                            800.0f, 720.0f, 100.0f,
                            kColor1, kColor2, kColor3,
                            pkCamera, m_kShaderManager, m_kMeshManager, m_kTextureManager, m_kAudio2DManager ) )
        { return false; }

        pkList.SetPosition( 240.0f * fRight, 0.0f, 0.0f );

        // buttoin add
        Vec4   pkColor1 = new Vec4();

        pkColor1.Set( 1.0f, 1.0f, 1.0f, 1.0f );

        for (int ii=0; ii< iChildNumbers; ii++)
        {
            // data
            String                   acName = m_kData.GetNodeName(ii);
            String                   acDescription = m_kData.GetNodeDescription(ii);

            // Node colours are stored on a 0–255 scale and divided by 255 for the widget; for
            // example 255, 128, 0 gives 1.0, about 0.502 and 0.0. One Vec4 is set again before
            // each AddButton.
            pkColor1.Set( m_kData.GetNodeDiffuseR(ii) / 255.0f, m_kData.GetNodeDiffuseG(ii) / 255.0f,
                        m_kData.GetNodeDiffuseB(ii) / 255.0f, 1.0f );

            pkList.AddButton( m_kContext, 275.0f, 70.0f, kColorText,
                            acName, 30, 1.0f, true,
                            acDescription, 20, 1.0f, false, 30.0f, 30.0f, 150.0f, 50.0f,
                            pkColor1 );
        }


        // list set up
        pkList.Update();
        // Update runs once before the list is stored, so the list is set up before the first
        // frame.
        m_kList = pkList;

        return true;
    }
    protected void InitializeValue()
    {
        // current select set
        Unit            pkUnit = m_kActorPlayer.GetUnit();

        // The check reads only props group 0 and its node 0. If the group, the model or its
        // diffuse is null, the method returns early and no current selection is set.
        PropsGroup            pkPropsGroup = pkUnit.GetPropsGroup(0);

        if ( pkPropsGroup == null )
        {
            return;
        }

        Model2D            pkModel = pkPropsGroup.GetPropsNode(0).GetModel2D();

        if ( pkModel == null )
        {
            return;
        }
        if ( pkModel.GetDiffuse() == null )
        {
            return;
        }

        // Selects the first entry whose R, G and B all equal the unit's skin values exactly. The
        // return stops at the first match, so among duplicate colours the lowest index wins; if
        // nothing matches, the current selection is left unchanged.
        for (int ii=0; ii< m_kData.GetNodeNumbers(); ii++)
        {
            boolean            bSelect = true;
            int            iDiff = 0;

            // R
            iDiff = pkUnit.GetDiffuseSkinR() - m_kData.GetNodeDiffuseR(ii);
            if ( iDiff != 0 )
            { bSelect = false; }

            // G
            iDiff = pkUnit.GetDiffuseSkinG() - m_kData.GetNodeDiffuseG(ii);
            if ( iDiff != 0 )
            { bSelect = false; }

            // B
            iDiff = pkUnit.GetDiffuseSkinB() - m_kData.GetNodeDiffuseB(ii);
            if ( iDiff != 0 )
            { bSelect = false; }


            // store
            if ( bSelect == true )
            {
                ((WidgetButtonListSelectSingle)m_kList).SetCurrentSelect(ii);
                return;
            }
        }
    }


    // update method
    @Override
    protected boolean OnUpdate()
    {
        if ( IsUpdate() == false )
        {
            return true;
        }

        if ( IsClose() == true )
        {
            return true;
        }


        // list update
        if ( m_kList != null )
        {
            // If the list update fails, the whole menu update fails.
            boolean               bResult = m_kList.Update();

            if ( !bResult )
            { return false; }


            // input substitution
            WidgetButtonListSelectSingle   pkList = (WidgetButtonListSelectSingle)m_kList;
            // -1 means nothing was tapped since the last clear.
            int                            iButtonSelect = pkList.GetSelected();

            // The single-pass do-while lets the -1 case break out and skip the handling below.
            do 
            {
                if ( -1 == iButtonSelect )
                { break; }

                // edit
                if ( pkList.GetCurrentSelect() != iButtonSelect )
                {
                    bResult = ChangeDiffuse( iButtonSelect );
                    if ( !bResult )
                    { return false; }

                    // play audio
                    PlayAudioClick_003();

                    // store
                    pkList.SetCurrentSelect( iButtonSelect );
                }

                // initialize
                pkList.SetSelected(-1);
            } while ( false );

        }


        // count update
        m_fAlphaCount += 0.2f;
        // The clamp holds the count at exactly 1.0 once the sum passes it, which the 1.0 >
        // m_fAlphaCount check in UpdateControl relies on.
        m_fAlphaCount = Math.min( 1.0f, m_fAlphaCount );

        return true;
    }
    /**
     * Casts the unit to UnitHuman and passes it the node's raw 0–255 components, not the 0–1
     * values used for the button tint. Always returns true.
     */
    protected boolean ChangeDiffuse(int iIndex)
    {
        // player data
        Unit            pkUnit = m_kActorPlayer.GetUnit();

        // pallet apply
        UnitHuman       pkHumanUnit = (UnitHuman)pkUnit;

        pkHumanUnit.ApplyDiffuseSkin( m_kData.GetNodeDiffuseR(iIndex), m_kData.GetNodeDiffuseG(iIndex), m_kData.GetNodeDiffuseB(iIndex) );

        return true;
    }


    // control update method
    @Override
    public boolean UpdateControl(GameDefine.eControl eTouchMajor, float fActionX0, float fActionY0, float fActionZ0,
                                GameDefine.eControl eTouchMinor, float fActionX1, float fActionY1, float fActionZ1,
                                int iTapCountMajor, int iTapCountMinor,
                                int iFlickDirection, int iFlickSpeed, String kSecialControl, GameObject pkGameObject)
    {
        // update check
        if ( IsUpdate() == false )
        {
            return true;
        }

        if ( IsClose() == true )
        {
            return true;
        }

        // Touches are dropped while the menu is still fading in, so a tap during the fade cannot
        // change the colour.
        if ( 1.0f > m_fAlphaCount )
        {
            return true;
        }

        // input update
        if ( m_kList != null )
        {
            m_kList.UpdateControl( eTouchMajor, fActionX0, fActionY0, fActionZ0, eTouchMinor, fActionX1, fActionY1, fActionZ1, 
                                iTapCountMajor, iTapCountMinor, iFlickDirection, iFlickSpeed, kSecialControl, pkGameObject );
        }

        return true;
    }


    // draw method
    @Override
    protected boolean OnDraw()
    {
        // Nothing is drawn before updating is enabled or after the menu is closed, the same gates
        // OnUpdate and UpdateControl use.
        if ( IsUpdate() == false )
        {
            return true;
        }

        if ( IsClose() == true )
        {
            return true;
        }


        // draw list
        if ( m_kList != null )
        {
            if ( !m_kList.Draw() )
            { return false; }
        }


        return true;
    }
};
