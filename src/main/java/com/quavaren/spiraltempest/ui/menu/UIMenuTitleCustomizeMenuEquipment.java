package com.quavaren.spiraltempest.ui.menu;

import android.opengl.GLSurfaceView;

import com.quavaren.library.graphic3d.camera.Camera;
import com.quavaren.library.graphic3d.type.Vec4;
import com.quavaren.spiraltempest.actor.common.player.ActorPlayer;
import com.quavaren.spiraltempest.common.GameDefine;
import com.quavaren.spiraltempest.common.GameObject;
import com.quavaren.spiraltempest.props.group.PropsGroup;
import com.quavaren.spiraltempest.token.TokenLanguageManager;
import com.quavaren.spiraltempest.ui.menu.data.MenuListCustomizeEquipmentData;
import com.quavaren.spiraltempest.unit.common.Unit;
import com.quavaren.spiraltempest.widget.WidgetButton;
import com.quavaren.spiraltempest.widget.WidgetButtonListCustomizeEquipment;
import com.quavaren.spiraltempest.widget.WidgetButtonListSelectSingle;
import com.quavaren.spiraltempest.widget.WidgetDiffuse;

/**
 * カスタマイズメニュー装備変更UIクラス
 *
 */
public class UIMenuTitleCustomizeMenuEquipment extends UIMenuTitleCustomizeMenu
{
	/**
	 * Terminated in TerminaeExtend, so the data passed to Create is owned by this menu afterwards.
	 */
	protected MenuListCustomizeEquipmentData	m_kData				= null;	// メニューリストデータ
	/**
	 * Only 7 and 8 have an effect: 7 pairs with props group 5, 8 with group 6. Any other tag
	 * leaves no entry preselected and switches no weapon display.
	 */
	protected int								m_iPropsGroupTag	= -1;	// プロップスグループタグ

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
		this.m_iPropsGroupTag = -1;

		return true;
	}

	/**
	 * 作成処理
	 * @param kData				[in] リストデータ
	 * @param iPropsGroupTag	[in] プロップスグループタグ
	 * @param kGLSurfaceView	[in] サーフェースView
	 * @param kTokenLanguegeManager	[in] 言語トークンマネージャー
	 * @param kCamera3D			[in] 3Dカメラ
	 * @param kCamera2D			[in] 2Dカメラ
	 * @param kActorPlayer		[in] プレイヤー
	 * @return true - 成功, false - 失敗
	 */
	public boolean Create( MenuListCustomizeEquipmentData kData, int iPropsGroupTag, GLSurfaceView kGLSurfaceView, TokenLanguageManager kTokenLanguegeManager, Camera kCamera3D, Camera kCamera2D, ActorPlayer kActorPlayer )
	{
		// Runs first; if it fails, no field of this class is assigned and the list is never built.
		if( !CreateUI( kData.GetContext(), kGLSurfaceView, kTokenLanguegeManager, kCamera3D, kCamera2D, kData.GetShaderManager(), kData.GetMeshManager(), kData.GetTextureManager(), kData.GetParticleManager(), kData.GetAudio2DManager() ) )	return	false;
		
		// 引数取得
		this.m_kData			= kData;
		this.m_iPropsGroupTag	= iPropsGroupTag;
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
		// The fade starts at 0, and UpdateControl ignores input until OnUpdate has raised it to
		// 1.0, about five updates at 0.2 each.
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
		// The list sits 240 units right of centre, scaled by the 2D camera width.
		float	fPosX		= 240.0f * kCameraEdit.GetScaledWidth();

		// 装備タイプ数の取得
		int	iEquipmentTypeNumbers = this.m_kData.GetNodeNumbers();

		// 色を設定
		Vec4	kBackBox		= new Vec4();
		Vec4	kEdgeBox		= new Vec4();
		Vec4	kBackBoxWarning	= new Vec4();
		Vec4	kTextColor		= new Vec4();
		// Back, edge and warning boxes share this translucency; text stays fully opaque.
		final	float	fAlpha	= 0.85f;
		kBackBox		.Set( 0.0f, 0.0f, 0.0f, fAlpha );
		kEdgeBox		.Set( 0.5f, 0.5f, 0.5f, fAlpha );
		WidgetDiffuse.SetDiffuseWarning( kBackBoxWarning, fAlpha );
		kTextColor		.Set( 1.0f, 1.0f, 1.0f, 1.0f );

		// 作成するリストのタイプを設定
		WidgetButtonListCustomizeEquipment	kEquipmentTypeList	= new WidgetButtonListCustomizeEquipment();
		
		// リストの初期化
		if( !kEquipmentTypeList.Initialize() )		return	false;

		// リストのクリエイト
		if( !kEquipmentTypeList.Create( iEquipmentTypeNumbers, 800, 720, 100, kBackBox, kEdgeBox, kBackBoxWarning, kCameraEdit, this.m_kShaderManager, this.m_kMeshManager, this.m_kTextureManager, this.m_kAudio2DManager ) )		return	false;

		// ボタンリストの座標を設定
		kEquipmentTypeList.SetPosition( fPosX, 0.0f, 0.0f );

		// ボタンを追加
		for( int i = 0; i < iEquipmentTypeNumbers; i++ )
		{

			// ボタンの説明文を作成する
			String	strDescription = this.m_kTokenLanguageManager.GetString( "msg_customize_weapon_type" ) + " : " + FindType( this.m_kData.GetNodeType( i ) ) + " / " + this.m_kTokenLanguageManager.GetString( "msg_customize_weapon_power" ) + " : " + String.valueOf( this.m_kData.GetNodePower( i ) ) + " / " + FindRateofFire( this.m_kData.GetNodeRateOfFire( i ) );
			
			// ボタンを追加
			kEquipmentTypeList.AddButton( this.m_kContext, 800, 70, kTextColor, this.m_kData.GetNodeName( i ), 30, 1.0f, true, strDescription, 20, 1.0f, false, 30, 30 );
		}

		// リストを更新
		kEquipmentTypeList.Update();

		// リストを登録
		m_kList = kEquipmentTypeList;

		return	true;
	}

	/**
	 * タイプを探す処理
	 * @param iType	[in] 種類
	 * @return タイプフレーズ
	 */
	protected String FindType( int iType )
	{
		// Shown for any type other than 0 or 1. It is a literal, not a language token.
		String  strType = "UNKNOWN";
		switch( iType )
		{
		case 0:
			strType = this.m_kTokenLanguageManager.GetString( "msg_customize_weapon_type_rifle"          );
			break;
		case 1:
			strType = this.m_kTokenLanguageManager.GetString( "msg_customize_weapon_type_submachine_gun" );
			break;
		}

		return	strType;
	}

	/**
	 * 連射を探す処理
	 * @param iRate	[in] 連射レート
	 * @return タイプフレーズ
	 */
	protected String FindRateofFire( int iRate )
	{
		String  strRate;

		// 発射数で変化する
		if( 1 < iRate )
		{
			// Rates above 1 show the count before the burst text, e.g. 3 gives "3" plus the burst
			// token. 1, 0 and negative rates all show as single fire.
			strRate = String.valueOf( iRate ) + this.m_kTokenLanguageManager.GetString( "msg_customize_weapon_fire_burst" );
		}
		else
		{
			strRate = this.m_kTokenLanguageManager.GetString( "msg_customize_weapon_fire_single" );
		}

		return	strRate;
	}


	/**
	 * 初期値の設定
	 */
	protected void InitializeValue()
	{
		
		// 選択中の武器の種類を取得する
		Unit	kPlayer		= this.m_kActorPlayer.GetUnit();

		// プロップグループ
		PropsGroup	kPropsGroup	= null;

		// 武器タイプで処理を分岐
		switch( this.m_iPropsGroupTag )
		{
		// The tag-to-group mapping here must match SetEnableDrawWeaponPrimary (5) and
		// SetEnableDrawWeaponSecondary (6).
		case	7:
			{
				kPropsGroup = kPlayer.GetPropsGroup( 5 );
			}
			break;
		case	8:
			{
				kPropsGroup = kPlayer.GetPropsGroup( 6 );
			}
			break;
		}

		// ファイルネームの取得
		if( null != kPropsGroup )
		{
			// 選択タイプの参照
			WidgetButtonListSelectSingle	kEquipmentTypeList	= (WidgetButtonListSelectSingle)m_kList;

			// プロップスのファイル名の取得
			String	strPropsFileName	= kPropsGroup.GetFileName();

			// リストデータからアクティプデータを検索
			for( int i = 0; i < this.m_kData.GetNodeNumbers(); i++ )
			{

				// リストデータを取得
				String	strListFileName	= this.m_kData.GetNodeFile( i );
				// Needs an exact, case-sensitive match of the whole file name. If nothing matches,
				// no entry is marked current.
				if( 0 == strPropsFileName.compareTo( strListFileName ) )
				{

					// リストの選択項目の設定
					kEquipmentTypeList.SetCurrentSelect( i );

					// The first matching entry wins, so a later duplicate file is never
					// preselected.
					break;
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
				// On failure the pending selection is left untouched and the fade does not advance
				// this frame.
				return	false;
			}

			// リストを取得
			WidgetButtonListSelectSingle	kList	= (WidgetButtonListSelectSingle)this.m_kList;

			// 選択されたリストが存在する場合
			int	iSelectID = kList.GetSelected();
			// -1 means nothing is pending. If ChangeEquipment fails, the method returns before the
			// current selection is updated or the pending one is cleared.
			if( -1 != iSelectID )
			{

				// 現在の選択に登録と違う場合
				if( kList.GetCurrentSelect() != iSelectID )
				{

					// アイテムを変える
					if( !ChangeEquipment( iSelectID ) )		return	false;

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
		// Clamped so the "fully shown" test in UpdateControl stays true from here on.
		m_fAlphaCount = Math.min( 1.0f, m_fAlphaCount );

		return	true;
	}

	/**
	 * 装備変更処理
	 * @param iSelectID	[in] 選択IDコード
	 * @return true-成功, false-失敗
	 */
	protected boolean ChangeEquipment( int iSelectID )
	{

		// ファイル名の取得
		String strFileName = this.m_kData.GetNodeFile( iSelectID );

		// タグの取得
		int	iPropsGroupTag = this.m_iPropsGroupTag;

		// 装備と入れ替え
		if( !DeletePropsGroups( iPropsGroupTag ) )		return	false;
		// The old group is deleted before the new one is applied. If applying fails, the slot
		// stays empty and the list keeps its previous current entry.
		if( !ApplyPropsGroup( iPropsGroupTag, strFileName, "raw" ) )		return	false;

		// 武器の場合は表示切替
		switch( iPropsGroupTag )
		{
		// Only the weapon just changed is shown in the preview; the other slot is hidden.
		case	7:
			SetEnableDrawWeaponPrimary( true );
			SetEnableDrawWeaponSecondary( false );
			break;
		case	8:
			SetEnableDrawWeaponPrimary( false );
			SetEnableDrawWeaponSecondary( true );
			break;
		}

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
	 * 武器表示切替
	 * @param bEnable	[in] 描画許可
	 */
	protected void SetEnableDrawWeaponPrimary( boolean bEnable )
	{
		// Group 5 must exist on the unit, because it is dereferenced without a check.
		this.m_kActorPlayer.GetUnit().GetPropsGroup( 5 ).SetEnableDraw( bEnable );
	}

	/**
	 * 武器表示切替
	 * @param bEnable	[in] 描画許可
	 */
	protected void SetEnableDrawWeaponSecondary( boolean bEnable )
	{
		// Group 6 must exist on the unit, because it is dereferenced without a check.
		this.m_kActorPlayer.GetUnit().GetPropsGroup( 6 ).SetEnableDraw( bEnable );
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
