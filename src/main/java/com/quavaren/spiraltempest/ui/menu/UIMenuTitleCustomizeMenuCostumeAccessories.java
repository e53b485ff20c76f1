/*
 * Shows a multi-select list of customisation nodes and dresses the player actor from it. Create
 * builds the UI, adds one button per node of m_kData, then marks every node whose file matches a
 * props group the actor's unit already wears. Each OnUpdate polls the list for a pressed button
 * and acts on it: it either removes that node's tag from the actor or attaches the node's file,
 * then plays a click, updates the button's selected mark and clears the pressed index. A fade
 * counter rises on each update, and UpdateControl passes input to the list only once the counter
 * reaches 1. Create must run before any update, since the list, the data and the actor are all set
 * there.
 */
package com.quavaren.spiraltempest.ui.menu;

import android.opengl.GLSurfaceView;

import com.quavaren.library.graphic3d.camera.Camera;
import com.quavaren.library.graphic3d.type.Vec4;
import com.quavaren.spiraltempest.actor.common.player.ActorPlayer;
import com.quavaren.spiraltempest.common.GameDefine;
import com.quavaren.spiraltempest.common.GameObject;
import com.quavaren.spiraltempest.props.group.PropsGroup;
import com.quavaren.spiraltempest.token.TokenLanguageManager;
import com.quavaren.spiraltempest.ui.menu.data.MenuListCustomizeGenericData;
import com.quavaren.spiraltempest.widget.WidgetButton;
import com.quavaren.spiraltempest.widget.WidgetButtonListCustomizeGenericMultiple;
import com.quavaren.spiraltempest.widget.WidgetButtonListSelectMultiple;
import com.quavaren.spiraltempest.widget.WidgetDiffuse;

public class UIMenuTitleCustomizeMenuCostumeAccessories extends UIMenuTitleCustomizeMenu
{
    /**
     * Set only by Create. CreateButtonList, InitializeValue and the handlers all read it, and
     * TerminaeExtend calls Terminate on it when it has been set.
     */
    protected MenuListCustomizeGenericData m_kData		= null;
    /**
     * The value -1 makes InitializeValue check group indexes 0 to 20. Tags 12 to 18 check a single
     * group, and any other value preselects nothing.
     */
    protected int							m_iPropsGroupTag	= -1;
    /**
     * When true, pressing a node that is already selected removes it instead of applying it again
     * (see IsEnableTakeOff).
     */
    protected boolean						m_bEnableTakeOff	= false;

    @Override
    protected boolean InitializeExtend()
    {
        // Fields are reset here and in TerminaeExtend so a reused instance starts without data
        // until Create fills them.
        m_kData			= null;
        m_iPropsGroupTag= -1;
        m_bEnableTakeOff= false;
        return true;
    };
    @Override
    protected boolean TerminaeExtend()
    {
        // The menu terminates the data it was given in Create, so that data's lifetime ends with
        // the menu.
        if ( null != m_kData ){
            m_kData.Terminate();
        }
        m_kData         = null;
        m_iPropsGroupTag= -1;
        m_bEnableTakeOff= false;
        return true;
    }

    /**
     * Returns false if the base UI or the list cannot be built. If the list fails, the fields
     * stored before it stay set, but updates are never enabled. The order matters: data and actor
     * must be stored before CreateButtonList and InitializeValue read them, and the list must
     * exist before InitializeValue marks selections.
     */
    public boolean Create( MenuListCustomizeGenericData kData, int iPropsGroupTag, boolean bEnableTakeOff, GLSurfaceView kGLView, TokenLanguageManager kLanguage, Camera kCamera2D, Camera kCamera3D, ActorPlayer kActor )
    {
        //  生成
        if ( !CreateUI( kData.GetContext(), kGLView, kLanguage, kCamera2D, kCamera3D, kData.GetShaderManager(), kData.GetMeshManager(), kData.GetTextureManager(), kData.GetParticleManager(), kData.GetAudio2DManager() ) ){
            return false;
        }
        //  パラメータ設定
        m_kData             = kData;
        m_iPropsGroupTag    = iPropsGroupTag;
        m_bEnableTakeOff    = bEnableTakeOff;
        m_kActorPlayer      = kActor;
        m_bEnableClose      = false;
        //  リストを作成する
        if ( !CreateButtonList() ){
            return false;
        }
        //  音
        CreateAudioClick();
        //  値を設定する
        InitializeValue();
        //  更新
        m_fAlphaCount = 0.0f;
        m_bEnableUpdate = true;
        //  終了
        return true;
    }

    /**
     * Builds one button per data node and places the list at x = 240 times the 2D camera's scaled
     * width. Returns false if the list fails to initialise or create, and m_kList is then left
     * untouched.
     */
    protected boolean CreateButtonList()
    {
        //  カメラ取得
        Camera kCamera2D = m_kCamera2D;
        //  スケール
        float fScale = kCamera2D.GetScaledWidth();
        //  サイズ設定
        int iNodeNumbers        = m_kData.GetNodeNumbers();
        //  色設定
        Vec4 kColorContentsDark     = new Vec4();
        Vec4 kColorContentsLight    = new Vec4();
        Vec4 kColorTitleDark		= new Vec4();
        Vec4 kColorText     		= new Vec4();
        kColorContentsDark.Set(  0.0f, 0.0f, 0.0f, 0.85f );
        kColorContentsLight.Set( 0.5f, 0.5f, 0.5f, 0.85f );
        WidgetDiffuse.SetDiffuseWarning( kColorTitleDark,0.85f );
        kColorText.Set( 1.0f, 1.0f, 1.0f, 1.0f );
        int iIndex;
        //  生成
        WidgetButtonListCustomizeGenericMultiple kListBase = new WidgetButtonListCustomizeGenericMultiple();
        if ( !kListBase.Initialize() ){
            return false;
        }
        if ( !kListBase.Create(
            iNodeNumbers,
            800.0f, 720.0f, 100.0f,
            kColorContentsDark, kColorContentsLight, kColorTitleDark,
            kCamera2D,
            m_kShaderManager, m_kMeshManager, m_kTextureManager,
            m_kAudio2DManager
        ) ){
            return false;
        }
        //  位置設定
        kListBase.SetPosition( 240.0f * fScale, 0.0f, 0.0f );
        //  テキストの設定
        String strName, strText;
        float fDiffuseR, fDiffuseG, fDiffuseB;
        Vec4 kColorParamsText = new Vec4();
        kColorParamsText.Set( 1.0f, 1.0f, 1.0f, 1.0f );
        //  ノードごとにボタンを追加
        for ( iIndex=0; iIndex<iNodeNumbers; ++iIndex ){
            //  テキスト設定
            strName = m_kData.GetNodeName( iIndex );
            strText = m_kData.GetNodeDescription( iIndex );
            //  値設定
            fDiffuseR = (float)m_kData.GetNodeDiffuseR( iIndex ) / 255.0f;
            fDiffuseG = (float)m_kData.GetNodeDiffuseG( iIndex ) / 255.0f;
            fDiffuseB = (float)m_kData.GetNodeDiffuseB( iIndex ) / 255.0f;
            kColorParamsText.Set( fDiffuseR, fDiffuseG, fDiffuseB, 1.0f );
            //  追加
            kListBase.AddButton(
                m_kContext,
                660.0f + 52.5f, 70.0f,
				kColorText,
                strName, 30,
                1.0f, true, strText, 20, 1.0f, false,
                30, 30,
                25.0f, 25.0f,
                kColorParamsText
            );
        }
        //  更新
        kListBase.Update();
        //  設定
        m_kList = kListBase;
        //  終了
        return true;
    }

    protected void InitializeValue()
    {
        //  タグが未指定の場合はアクセサリ全体で初期化
        if ( -1 == m_iPropsGroupTag ){
            InitializeValueAccessories();
            return;
        }
        //  タグで初期化設定
        switch ( m_iPropsGroupTag ){
        case 12:
            InitializeValueGeneric( 9 );
            break;
        case 13:
            InitializeValueGeneric( 10 );
            break;
        case 14:
            InitializeValueGeneric( 11 );
            break;
        case 15:
            InitializeValueGeneric( 12 );
            break;
        case 16:
            InitializeValueGeneric( 13 );
            break;
        case 17:
            InitializeValueGeneric( 14 );
            break;
        case 18:
            InitializeValueGeneric( 15 );
            break;
        }
    }

    protected void InitializeValueAccessories()
    {
        //  アクセサリデータを全部調べる
        for ( int iIndex=0; iIndex<21; ++iIndex ){
            InitializeValueGeneric( iIndex );
        }
    }

    /**
     * Marks every node whose file name equals the group's file, so several nodes can end up
     * selected if they share one file. String.compareTo makes the match exact and case sensitive.
     */
    protected void InitializeValueGeneric( int iPropsGroup )
    {
        //  ユニットから対象のアクセサリを取得
        PropsGroup kPropsGroup = m_kActorPlayer.GetUnit().GetPropsGroup( iPropsGroup );
        if ( null == kPropsGroup ){
            return;
        }
        //  複数リストにする
        WidgetButtonListSelectMultiple kListMulti = (WidgetButtonListSelectMultiple)m_kList;
        //  同じファイル名を探しだしてセレクト状態にする
        String strTargetFile = kPropsGroup.GetFileName();
        String strNodeFile;
        int iNodeNumbers = m_kData.GetNodeNumbers();
        for ( int iId=0; iId<iNodeNumbers; ++iId ){
            //  ノードと対象のアクセサリのファイル名が一致するか
            strNodeFile = m_kData.GetNodeFile( iId );
            if ( strTargetFile.compareTo( strNodeFile ) == 0 ){
                //  ノードを現在選択状態にする
                kListMulti.SetCurrentSelect( iId, true );
            }
        }
    }

    @Override
    protected boolean OnUpdate()
    {
        //  更新しているか
        if ( !IsUpdate() ){
            return true;
        }
        //  閉じている場合は更新しない
        if ( IsClose() ){
            return true;
        }
        //  リストの更新
        if ( null != m_kList ){
            //  更新
            if ( !m_kList.Update() ){
                return false;
            }
            //  複数リストにする
            WidgetButtonListSelectMultiple kListMulti = (WidgetButtonListSelectMultiple)m_kList;
            //  選択しているアイテム取得
            int iSelect = kListMulti.GetSelected();
            // A value of -1 means no button was pressed since the last poll.
            if ( -1 != iSelect ){
                //  外す
                if ( IsEnableTakeOff( iSelect ) ){
                    //  選択アイテムを外す
                    if ( !TakeOffCostume( iSelect ) ){
                        return false;
                    }
                    //  コストーム変更音2
                    PlayAudioClick_003();
                    //  選択状態を変える
                    kListMulti.SetCurrentSelect( iSelect, false );
                //  着替え
                }else{
                    //  リストの衣装を変更する
                    if ( !ChangeCostume( iSelect ) ){
                        return false;
                    }
                    //  コストーム変更音2
                    PlayAudioClick_003();
                    //  選択状態を変える
                    kListMulti.SetCurrentSelect( iSelect, true );
                }
                //  選択を元に戻す
                kListMulti.SetSelected( -1 );
            }
        }
        //  徐々に構築させる
        m_fAlphaCount += 0.2f;
        m_fAlphaCount = Math.min( 1.0f, m_fAlphaCount );
        //  終了
        return true;
    }

    /**
     * Take-off applies only when it is enabled and the pressed node is already selected. This
     * turns a second press on a selected node into a toggle that removes it.
     */
    protected boolean IsEnableTakeOff( int iIndex )
    {
        //  外せない場合
        if ( !m_bEnableTakeOff ){
            return false;
        }
        //  複数リストにする
        WidgetButtonListSelectMultiple kListMulti = (WidgetButtonListSelectMultiple)m_kList;
        //  選択状態か
        return kListMulti.GetCurrentSelect( iIndex );
    }

    /**
     * Removes the actor's props for the node's tag type through DeletePropsGroups, whichever
     * node's file they came from.
     */
    protected boolean TakeOffCostume( int iIndex )
    {
        //  タグ抽出
        int iTag    = m_kData.GetNodeTagType( iIndex );
        //  アクターの一致するタグを削除
        if ( !DeletePropsGroups( iTag ) ){
            return false;
        }
        //  終了結果
        return true;
    }

    /**
     * Clears the tag first so the node's file replaces what was worn, then attaches that file with
     * location "raw" and fixes the other selection marks. Returns false at the first failure. If
     * attaching fails, the old props are already gone.
     */
    protected boolean ChangeCostume( int iIndex )
    {
        //  インデックスから情報読み込み
        int iTag                = m_kData.GetNodeTagType( iIndex );
        String  strTargetFile   = m_kData.GetNodeFile( iIndex );
        //  対象アイテムを外す
        if ( !TakeOffCostume( iIndex ) ){
            return false;
        }
        //  対象をはめる
        if ( !ApplyPropsGroup( iTag, strTargetFile, "raw" ) ){
            return false;
        }
        //  ノードの選択状態を更新する
        UpdateSelectState( iIndex );
        //  終了
        return true;
    }

    /**
     * Leaves iIndex as the only selected node of its tag type by deselecting every other selected
     * node that shares that tag. Example: nodes 2 and 5 both have tag 7 and node 2 is selected;
     * choosing 5 clears node 2, while a selected node 3 with tag 4 stays selected.
     */
    protected void UpdateSelectState( int iIndex )
    {
        //  インデックスのタグを取得
        int iTag    = m_kData.GetNodeTagType( iIndex );
        //  複数選択リスト
        WidgetButtonListSelectMultiple kListMulti = (WidgetButtonListSelectMultiple)m_kList;
        //  順番に調べて、同じタグがあるか、選択状態でインデックスと異なる場合は選択の解除
        int iLoop, iNodeTag;
        int iButtons = kListMulti.GetButtonNumbers();
        for ( iLoop=0; iLoop<iButtons; ++iLoop ){
            //  これは選択しているか
            if ( !kListMulti.GetCurrentSelect( iLoop ) ){
                continue;
            }
            //  同じ場合は無視する
            if ( iIndex == iLoop ){
                continue;
            }
            //  引数のタグと異なる場合は無視
            iNodeTag = m_kData.GetNodeTagType( iLoop );
            if ( iTag != iNodeTag ){
                continue;
            }
            //  ボタンの選択を解除
            kListMulti.SetCurrentSelect( iLoop, false );
        }
    }

    @Override
    public boolean UpdateControl( GameDefine.eControl eControlPad, float fX0, float fY0, float fZ0, GameDefine.eControl eControlTouch, float fX1, float fY1, float fZ1, int iKey, int iPadId, int iTouchId, int iCounter, String strChar, GameObject kObjectCall )
    {
        //  更新を行わない場合は何もしない
        if ( !IsUpdate() ){
            return true;
        }
        //  閉まっている場合は更新しない
        if ( IsClose() ){
            return true;
        }
        //  リスト更新
        if ( 1.0f > m_fAlphaCount ){
            return true;
        }
        // The list's own result is ignored, and this method always returns true.
        if ( null != m_kList ){
            m_kList.UpdateControl(
                eControlPad, fX0, fY0, fZ0,
                eControlTouch, fX1, fY1, fZ1,
                iKey, iPadId, iTouchId, iCounter, strChar,
                kObjectCall
            );
        }
        return true;
    }

    @Override
    protected boolean OnDraw()
    {
        //  描画しない
        if ( !IsUpdate() ){
            return true;
        }
        //  閉じている場合は描画しない
        if ( IsClose() ){
            return true;
        }
        //  リスト描画
        if ( null != m_kList ){
            if ( !m_kList.Draw() ){
                return false;
            }
        }
        //  終了
        return true;
    }

    @Override
    public WidgetButton GetButton( int iID ){ return null; };
}
