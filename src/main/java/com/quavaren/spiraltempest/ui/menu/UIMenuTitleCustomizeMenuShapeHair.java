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
import com.quavaren.spiraltempest.widget.WidgetButtonListCustomizeGenericSingle;
import com.quavaren.spiraltempest.widget.WidgetButtonListSelectSingle;
import com.quavaren.spiraltempest.widget.WidgetDiffuse;

/**
 * カスタマイズメニューUIクラス
 *
 */
public class UIMenuTitleCustomizeMenuShapeHair extends UIMenuTitleCustomizeMenu
{
	protected	MenuListCustomizeGenericData	m_kData				= null;		// メニューリストデータ
	/**
	 * Only decides whether InitializeValue preselects an entry; ChangeShape uses each entry's own
	 * tag type.
	 */
	protected	int								m_iPropsGroupTag	= -1;		// プロップスグループタグ
	protected	boolean							m_bEnableTakeOff	= false;	// 外すことが可能か否か

	/**
	 * 初期化処理
	 * @return true - 成功, false - 失敗
	 */
	@Override
	protected boolean InitializeExtend()
	{

		// 初期化
		this.m_kData			= null;
		this.m_iPropsGroupTag	= -1;
		this.m_bEnableTakeOff	= false;

		return true;
	}

	/**
	 * 終了処理
	 * @return true - 成功, false - 失敗
	 */
	@Override
	protected boolean TerminaeExtend()
	{

		// 終了処理
		if( this.m_kData != null )	this.m_kData.Terminate();
		this.m_kData = null;

		// 初期化
		this.m_iPropsGroupTag	= -1;
		this.m_bEnableTakeOff	= false;

		return true;
	}

	/**
	 * 作成処理
	 * @param kData				[in] リストデータ
	 * @param iPropsGroupTag	[in] プロップスグループタグ
	 * @param bEnableTakeOff	[in] 外すことが可能か否か
	 * @param kGLSurfaceView	[in] サーフェースView
	 * @param kTokenLanguegeManager	[in] 言語トークンマネージャー
	 * @param kCamera3D			[in] 3Dカメラ
	 * @param kCamera2D			[in] 2Dカメラ
	 * @param kActorPlayer		[in] プレイヤー
	 * @return true - 成功, false - 失敗
	 */
	public boolean Create( MenuListCustomizeGenericData kData, int iPropsGroupTag, boolean bEnableTakeOff, GLSurfaceView kGLSurfaceView, TokenLanguageManager kTokenLanguegeManager, Camera kCamera3D, Camera kCamera2D, ActorPlayer kActorPlayer )
	{
		// Runs first; if it fails, nothing is assigned and no list is built.
		if( !CreateUI( kData.GetContext(), kGLSurfaceView, kTokenLanguegeManager, kCamera3D, kCamera2D, kData.GetShaderManager(), kData.GetMeshManager(), kData.GetTextureManager(), kData.GetParticleManager(), kData.GetAudio2DManager() ) )	return	false;
		
		// 引数取得
		this.m_kData			= kData;
		this.m_iPropsGroupTag	= iPropsGroupTag;
		this.m_bEnableTakeOff	= bEnableTakeOff;
		this.m_kActorPlayer		= kActorPlayer;

		// 初期化
		m_bEnableClose = false;

		// リストの作成
		if( !CreateButtonList() )	return	false;

		// オーディオのクリエイト
		CreateAudioClick();

		// 初期値の設定
		InitializeValue();

		// 更新許可
		m_fAlphaCount = 0.0f;
		// Input stays blocked until OnUpdate has raised the fade to 1.0, about five updates.
		m_bEnableUpdate = true;

		return	true;
	}

	/**
	 * リストの作成
	 */
	protected boolean CreateButtonList()
	{

		// 作成する座標の取得
		Camera	kCameraEdit	= this.m_kCamera2D;
		// Same 240-unit offset as the other customize lists, scaled by camera width.
		float	fPosX		= 240.0f * kCameraEdit.GetScaledWidth();

		// ノードの種類数の取得
		int	iTypeNumbers = this.m_kData.GetNodeNumbers();

		// 色を設定
		Vec4	kBackBox		= new Vec4();
		Vec4	kEdgeBox		= new Vec4();
		Vec4	kBackBoxWarning	= new Vec4();
		Vec4	kTextColor		= new Vec4();
		final	float	fAlpha	= 0.85f;
		kBackBox		.Set( 0.0f, 0.0f, 0.0f, fAlpha );
		kEdgeBox		.Set( 0.5f, 0.5f, 0.5f, fAlpha );
		WidgetDiffuse.SetDiffuseWarning( kBackBoxWarning, fAlpha );
		kTextColor		.Set( 1.0f, 1.0f, 1.0f, 1.0f );

		// 作成するリストのタイプを設定
		WidgetButtonListCustomizeGenericSingle	kTypeList	= new WidgetButtonListCustomizeGenericSingle();
		
		// リストの初期化
		if( !kTypeList.Initialize() )		return	false;

		// リストのクリエイト
		if( !kTypeList.Create( iTypeNumbers, 800, 720, 100, kBackBox, kEdgeBox, kBackBoxWarning, kCameraEdit, this.m_kShaderManager, this.m_kMeshManager, this.m_kTextureManager, this.m_kAudio2DManager ) )		return	false;

		// ボタンリストの座標を設定
		kTypeList.SetPosition( fPosX, 0.0f, 0.0f );

		// 色を登録
		Vec4	kNodeDiffuse	= new Vec4();
		// A single colour object is set again for every button before AddButton.
		kNodeDiffuse.Set( 1.0f, 1.0f, 1.0f, 1.0f );

		// ボタンを追加
		for( int i = 0; i < iTypeNumbers; i++ )
		{

			// ボタンの説明文を作成する
			String	strName			= this.m_kData.GetNodeName       ( i );
			String	strDescription	= this.m_kData.GetNodeDescription( i );

			// アイコンの座標を設定
			final	float	fIconSize = 30;
			// Icon 30 and swatch 25. Channels are divided by 255, e.g. 255 becomes 1.0.
			final	float	fDiffuseSize = 25;

			// ディフューズの色を設定
			kNodeDiffuse.Set( this.m_kData.GetNodeDiffuseR( i ) / 255.0f, this.m_kData.GetNodeDiffuseG( i ) / 255.0f, this.m_kData.GetNodeDiffuseB( i ) / 255.0f, 1.0f );
			
			// ボタンを追加
			kTypeList.AddButton( this.m_kContext, 712.5f, 70, kTextColor, strName, 30, 1.0f, true, strDescription, 20, 1.0f, false, fIconSize	, fIconSize, fDiffuseSize, fDiffuseSize, kNodeDiffuse );
		}

		// リストを更新
		kTypeList.Update();

		// リストを登録
		m_kList = kTypeList;

		return	true;
	}

	/**
	 * 初期値の設定
	 */
	protected void InitializeValue()
	{

		// ノードタイプ別で処理
		switch( this.m_iPropsGroupTag )
		{
		// Only tag 2 preselects an entry; any other tag leaves the list with no current entry.
		case	2:
			InitializeValueGeneric( 2 );
			break;
		}

	}

	/**
	 * 初期値の設定
	 * @param iGroupTag	[in] グループタグ
	 */
	protected void InitializeValueGeneric( int iGroupTag )
	{
		
		// 選択中のプロップスグループを取得する
		PropsGroup	kPropsGroup	= this.m_kActorPlayer.GetUnit().GetPropsGroup( iGroupTag );

		// 処理
		if( null != kPropsGroup )
		{
			// 選択タイプの参照
			WidgetButtonListSelectSingle	kTypeList	= (WidgetButtonListSelectSingle)m_kList;

			// プロップスのファイル名の取得
			String	strPropsFileName	= kPropsGroup.GetFileName();

			// リストデータからアクティプデータを検索
			for( int i = 0; i < this.m_kData.GetNodeNumbers(); i++ )
			{

				// リストデータを取得
				String	strListFileName	= this.m_kData.GetNodeFile( i );
				// There is no break, so with duplicate file names the last match becomes current.
				if( 0 == strPropsFileName.compareTo( strListFileName ) )
				{

					// リストの選択項目の設定
					kTypeList.SetCurrentSelect( i );
				}
			}
		}
	}

	/**
	 * 更新処理
	 * @return true - 成功, false - 失敗
	 */
	@Override
	protected boolean OnUpdate()
	{

		// 表示されていない場合は処理しない
		if( !IsUpdate() || IsClose() )	return	true;

		// リストが存在する場合
		if( null != this.m_kList )
		{
			// リストを更新
			if( !this.m_kList.Update() )
			{
				// On failure the pending selection is kept and the fade does not advance.
				return	false;
			}

			// リストを取得
			WidgetButtonListSelectSingle	kList	= (WidgetButtonListSelectSingle)this.m_kList;

			// 選択されたリストが存在する場合
			int	iSelectID = kList.GetSelected();
			// -1 means nothing is pending. A failed change returns before the current selection is
			// updated or the pending one is cleared.
			if( -1 != iSelectID )
			{

				// 現在の選択に登録と違う場合
				if( kList.GetCurrentSelect() != iSelectID )
				{

					// 変更
					if( !ChangeShape( iSelectID ) )				return	false;

					// クリックサウンドの再生
					PlayAudioClick_003();

					// 現在の選択を更新
					kList.SetCurrentSelect( iSelectID );
				}

				// 選択状態をリセット
				kList.SetSelected( -1 );
			}
		}

		// 表示をします。
		m_fAlphaCount += 0.2f;
		m_fAlphaCount = Math.min( 1.0f, m_fAlphaCount );

		return	true;
	}

	/**
	 * 形状を外す処理
	 * @param iSelectID	[in] 選択IDコード
	 * @return	処理結果
	 */
	protected boolean TakeOffShape( int iSelectID )
	{
		
		// 形状を削除
		if( !DeletePropsGroups( this.m_kData.GetNodeTagType( iSelectID ) ) )		return	false;

		// The deleted group is the one named by the entry's tag type, not m_iPropsGroupTag.
		return	true;
	}

	/**
	 * 形状変更処理
	 * @param iSelectID	[in] 選択IDコード
	 * @return	処理結果
	 */
	protected boolean ChangeShape( int iSelectID )
	{
		// プロップタイプの取得
		int	iPropsGroupTag	= this.m_kData.GetNodeTagType( iSelectID );

		// ファイル名の取得
		String strFileName = this.m_kData.GetNodeFile( iSelectID );

		// 一周脱がして着せるようにする
		if( !TakeOffShape( iSelectID ) )			return	false;

		// プロップスの登録
		if( !ApplyPropsGroup( iPropsGroupTag, strFileName, "raw" ) )		return	false;

		// Delete and apply use the same entry tag. If applying fails after the delete, the group
		// stays removed and the selection is not advanced.
		return	true;
	}

	/**
	 * 入力処理
	 * @param iPadX		[in] コントローラーデバイス（アナログ）
	 * @param fPadX		[in] 位置X
	 * @param fPadY		[in] 位置Y
	 * @param fPadZ		[in] 位置Z
	 * @param iDPadX	[in] コントローラーデバイス（デジタル）
	 * @param fDPadX	[in] 位置X
	 * @param fDPadY	[in] 位置Y
	 * @param fDPadZ	[in] 位置Z
	 * @param iPadTap	[in] 画面タッチコマンド
	 * @param iPadPoint	[in] タッチイベント番号
	 * @param iSX		[in] スクリーン座標X
	 * @param iSY		[in] スクリーン座標Y
	 * @param strEvent	[in] イベント情報
	 * @param kOption	[in] イベントオプション
	 * @return true - 成功, false - 失敗
	 */
	@Override
	public boolean UpdateControl( GameDefine.eControl iPadX, float fPadX, float fPadY, float fPadZ, GameDefine.eControl iDPadX, float fDPadX, float fDPadY, float fDPadZ, int iPadTap, int iPadPoint, int iSX, int iSY, String strEvent, GameObject kOption )
	{

		// 表示されていない場合は処理しない
		if( !IsUpdate() || IsClose() )	return	true;

		// 描画がされるまで処理しない
		if( 1.0f > m_fAlphaCount )	return	true;

		// リストの更新
		if( null != this.m_kList )
		{
			// The list's result is ignored; this method always returns true.
			m_kList.UpdateControl( iPadX, fPadX, fPadY, fPadZ, iDPadX, fDPadX, fDPadY, fDPadZ, iPadTap, iPadPoint, iSX, iSY, strEvent, kOption );
		}

		return	true;
	}

	/**
	 * 描画処理
	 * @return true - 成功, false - 失敗
	 */
	@Override
	protected boolean OnDraw()
	{

		// 表示されていない場合は処理しない
		if( !IsUpdate() || IsClose() )	return	true;

		// リストの描画
		if( null != m_kList )		if( !m_kList.Draw() )		return	false;

		return	true;
	}

	/**
	 * ボタンの取得
	 * @param iNodeIndex	[in] ノードインデックスコード
	 * @return	ボタンデータ
	 */
	@Override
	public WidgetButton GetButton( int iNodeIndex )
	{
		// Always null in this menu; buttons are reached only through m_kList.
		return	null;
	}

}
