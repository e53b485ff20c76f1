/*
 * Shows a single-select list of customisation nodes and dresses the player actor from it, keeping
 * at most one node marked as current. Create builds the UI and one button per node of m_kData,
 * then marks the node whose file matches a props group the actor's unit already wears. Each
 * OnUpdate polls for a pressed button and acts on it. It either removes that node's tag from the
 * actor, or reloads linked groups and attaches the node's file; it then sets or clears the current
 * mark and resets the pressed index. A fade counter rises on each update, and input reaches the
 * list only once the counter hits 1.
 */
package com.quavaren.spiraltempest.ui.menu;

import android.opengl.GLSurfaceView;

import com.quavaren.library.graphic3d.camera.Camera;
import com.quavaren.library.graphic3d.type.Vec4;
import com.quavaren.spiraltempest.actor.common.player.ActorPlayer;
import com.quavaren.spiraltempest.common.GameDefine;
import com.quavaren.spiraltempest.common.GameObject;
import com.quavaren.spiraltempest.props.group.PropsGroup;
import com.quavaren.spiraltempest.props.group.data.PropsGroupData;
import com.quavaren.spiraltempest.token.TokenLanguageManager;
import com.quavaren.spiraltempest.ui.menu.data.MenuListCustomizeGenericData;
import com.quavaren.spiraltempest.unit.common.Unit;
import com.quavaren.spiraltempest.widget.WidgetButton;
import com.quavaren.spiraltempest.widget.WidgetButtonListCustomizeGenericSingle;
import com.quavaren.spiraltempest.widget.WidgetButtonListSelectSingle;
import com.quavaren.spiraltempest.widget.WidgetDiffuse;

/************************************************************
 * タイトルカスタマイズの汎用衣装を単一選択で表示するクラス
 ************************************************************/
public class UIMenuTitleCustomizeMenuCostumeGeneric extends UIMenuTitleCustomizeMenu
{
    protected MenuListCustomizeGenericData m_kData		= null;
    /**
     * The value -1 makes InitializeValue check every group the unit has. Tags 12 to 18 check one
     * group, and tags 13, 14 and 16 also trigger linked reloads in ChangeCostume.
     */
    protected int							m_iPropsGroupTag	= -1;
    /**
     * When true, pressing the current node removes it instead of reapplying it.
     */
    protected boolean						m_bEnableTakeOff	= false;

    @Override
    protected boolean InitializeExtend()
    {
        m_kData			= null;
        m_iPropsGroupTag= -1;
        m_bEnableTakeOff= false;
        return true;
    };
    @Override
    protected boolean TerminaeExtend()
    {
        // The menu terminates the data passed to Create, so the data's lifetime is tied to this
        // menu.
        if ( null != m_kData ){
            m_kData.Terminate();
        }
        m_kData         = null;
        m_iPropsGroupTag= -1;
        m_bEnableTakeOff= false;
        return true;
    }

    /**
     * 生成
     * @param kData             設定データ
     * @param iPropsGroupTag	プロップスグループ識別タグ
     * @param bEnableTakeOff	外すことは可能か
     * @param kGLView			GLビュー
     * @param kLanguage			言語トークン
     * @param kCamera2D         2D用カメラ
     * @param kCamera3D         3D用カメラ
     * @param kActor            このリストで設定するアクター
     * @return  処理結果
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

    /** リストの作成
     * @return  処理結果
     */
    protected boolean CreateButtonList()
    {
        //  カメラ取得
        Camera kCamera2D        = m_kCamera2D;
        // The list's x position is 240 times this scaled width, so the offset follows the camera's
        // scale.
        float        fScale     = kCamera2D.GetScaledWidth();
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
        WidgetButtonListCustomizeGenericSingle kListBase = new WidgetButtonListCustomizeGenericSingle();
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

    /** 値の初期化
     */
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
    /** アクセサリ初期化
     */
    protected void InitializeValueAccessories()
    {
        //  アクセサリデータを全部調べる
        Unit kUnit = m_kActorPlayer.GetUnit();
        // The bound comes from the unit's own group count and is read on each pass.
        for ( int iIndex=0; iIndex<kUnit.GetPropsGroupNumbers(); ++iIndex ){
            InitializeValueGeneric( iIndex );
        }
    }

    /** 汎用初期化
     */
    protected void InitializeValueGeneric( int iPropsGroup )
    {
        //  ユニットから対象のアクセサリを取得
        PropsGroup kPropsGroup = m_kActorPlayer.GetUnit().GetPropsGroup( iPropsGroup );
        if ( null == kPropsGroup ){
            return;
        }
        //  単一リストにする
        WidgetButtonListSelectSingle kListSingle = (WidgetButtonListSelectSingle)m_kList;
        //  同じファイル名を探しだしてセレクト状態にする
        String strTargetFile = kPropsGroup.GetFileName();
        String strNodeFile;
        int iId, iNodeNumbers;
        for ( iId=0, iNodeNumbers=m_kData.GetNodeNumbers(); iId<iNodeNumbers; ++iId ){
            //  ノードと対象のアクセサリのファイル名が一致するか
            strNodeFile = m_kData.GetNodeFile( iId );
            if ( strTargetFile.compareTo( strNodeFile ) == 0 ){
                //  ノードを現在選択状態にする
                kListSingle.SetCurrentSelect( iId );
            }
        }
    }

    /** 外部更新
     */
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
            //  単一リストにする
            WidgetButtonListSelectSingle kListSingle = (WidgetButtonListSelectSingle)m_kList;
            //  選択しているアイテム取得
            int iSelect = kListSingle.GetSelected();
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
                    kListSingle.SetCurrentSelect( -1 );
                //  着替え
                }else{
                    //  リストの衣装を変更する
                    if ( !ChangeCostume( iSelect ) ){
                        return false;
                    }
                    //  コストーム変更音2
                    PlayAudioClick_003();
                    //  選択状態を変える
                    kListSingle.SetCurrentSelect( iSelect );
                }
                //  選択を元に戻す
                kListSingle.SetSelected( -1 );
            }
        }
        //  徐々に構築させる
        m_fAlphaCount += 0.2f;
        m_fAlphaCount = Math.min( 1.0f, m_fAlphaCount );
        //  終了
        return true;
    }

    /** 外すことが可能か
     * @param iIndex
     */
    protected boolean IsEnableTakeOff( int iIndex )
    {
        //  外すことは不可の場合
        if ( !m_bEnableTakeOff ){
            return false;
        }
        //  現在の選択を取得
        int iCurrentSelect = ((WidgetButtonListSelectSingle)m_kList).GetCurrentSelect();
        if ( -1 == iCurrentSelect ){
            return false;
        }

        //  インデックスと一致する場合は外すことが可能
        return ( iIndex == iCurrentSelect );
    }

    /** 衣装を外す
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
    /** 衣装を変え
     */
    protected boolean ChangeCostume( int iIndex )
    {
        //  特定のタグを選択した場合は異なるノードを再読み込みする
        switch ( m_iPropsGroupTag ){
        case 13:
            ReloadPropsGroup( 14, 11 );
            ReloadPropsGroup( 16, 13 );
            break;
        case 14:
            ReloadPropsGroup( 13, 10 );
            ReloadPropsGroup( 16, 13 );
            break;
        case 16:
            ReloadPropsGroup( 13, 10 );
            ReloadPropsGroup( 14, 11 );
            break;
        }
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
        //  終了
        return true;
    }

    /**
     * プロップスグループを再読み込みする
     * @return  処理結果
     */
    protected boolean ReloadPropsGroup( int iTag, int iTagTarget )
    {
        //  タグからプロップスグループの取得
        PropsGroup kPropsGroup = m_kActorPlayer.GetUnit().GetPropsGroup( iTagTarget );
        //  ない
        if ( null == kPropsGroup ){
            return true;
        }
        //  ファイル名取得
        String strFileName = kPropsGroup.GetFileName();
        //  タグのプロップスグループを削除
        m_kActorPlayer.DeletePropsGroup( iTag );
        //  プロップスグループ
        PropsGroupData kData = new PropsGroupData();
        kData.Initialize();
        // The loaded data is terminated on every exit after Load, including after a successful
        // attach.
        if ( !kData.Load( m_kContext, strFileName, "raw", m_kShaderManager, m_kMeshManager, m_kTextureManager, m_kParticleManager, m_kAudio2DManager, m_kActorPlayer.GetRandom() ) ){
            kData.Terminate();
            return false;
        }
        //  取り付け
        if ( !m_kActorPlayer.ApplyPropsGroup( iTag, kData, strFileName ) ){
            kData.Terminate();
            return false;
        }
        //  解放
        kData.Terminate();
        //  終了
        return true;
    }

    /** 更新制御
     * @param eControlPad	    パッドのコントローラ接続状態
     * @param fX0               パッドのX方向移動量
     * @param fY0               パッドのY方向移動量
     * @param fZ0               パッドのZ方向移動量
     * @param eControlTouch	    タッチのコントロール状態
     * @param fX1               カメラのX方向移動量
     * @param fY1               カメラのY方向移動量
     * @param fZ1               カメラのZ方向移動量
     * @param iKey			    キーボードから入力された文字
     * @param iPadId		        使用するゲームパットのID
     * @param iTouchId		    使用するタッチID
     * @param iCounter	        更新カウンタ
     * @param strChar           操作文字
     * @param kObjectCall	    更新依頼者のインスタンス
     * @return	処理結果
     */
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
        // The list's result is ignored, and this method always returns true.
        if ( null != m_kList ){
            m_kList.UpdateControl(
                eControlPad, fX0, fY0, fZ0,
                eControlTouch, fX1, fY1, fZ1,
                iKey, iPadId, iTouchId, iCounter, strChar,
                kObjectCall
            );
        }
        //  終了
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
