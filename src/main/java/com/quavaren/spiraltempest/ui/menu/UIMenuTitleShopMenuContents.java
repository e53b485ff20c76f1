/*
 * Shows the shop's items as a selectable list and runs purchases. Create takes a
 * MenuListShopItemData already loaded by its caller, builds the UI with the data's managers, keeps
 * the data and terminates it in TerminaeExtend. Each row shows an item's name and a description
 * with its price or a purchased mark, or offline messages when the shop has no connection.
 * OnUpdate turns a tapped row into a purchase request that sets the billing state to 1 and blocks
 * further picks. Once the shop manager reports completion, it saves the owned items to the
 * player's config, refreshes the rows and resets the state to 0.
 */
package com.quavaren.spiraltempest.ui.menu;

import android.opengl.GLSurfaceView;

import com.quavaren.library.graphic3d.camera.Camera;
import com.quavaren.library.graphic3d.type.Vec4;
import com.quavaren.spiraltempest.actor.common.player.ActorPlayer;
import com.quavaren.spiraltempest.common.GameDefine;
import com.quavaren.spiraltempest.common.GameObject;
import com.quavaren.spiraltempest.config.ConfigManager;
import com.quavaren.spiraltempest.shop.ShopManager;
import com.quavaren.spiraltempest.token.TokenLanguageManager;
import com.quavaren.spiraltempest.ui.menu.data.MenuListShopItemData;
import com.quavaren.spiraltempest.widget.WidgetButton;
import com.quavaren.spiraltempest.widget.WidgetButtonListSelectSingle;
import com.quavaren.spiraltempest.widget.WidgetButtonListShopItem;
import com.quavaren.spiraltempest.widget.WidgetButtonText;
import com.quavaren.spiraltempest.widget.WidgetDiffuse;

public class UIMenuTitleShopMenuContents extends UIMenuTitleShopMenu {
	/**
	 * Kept once Create stores it, and read by every row builder and billing step.
	 */
	protected MenuListShopItemData	m_kData	= null;



	// ============================================================================
	//
	// 破棄関係の処理
	//
	// ============================================================================

	@Override
	protected boolean InitializeExtend() {
		m_kData	= null;

		return	true;
	}

	@Override
	protected boolean TerminaeExtend() {
		// This menu owns the data Create stored and terminates it here, when it was stored.
		if( m_kData != null ) {
			m_kData.Terminate();
		}
		m_kData	= null;

		return	true;
	}

	public	boolean	Create(
		MenuListShopItemData		kData,
		GLSurfaceView				kSurfaceView,
		TokenLanguageManager		kTokenLanguageManager,
		Camera						camera3d,
		Camera						camera2d,
		ActorPlayer					kActorPlayer  )
	{
		// CreateUI takes its context and managers from kData, so the data must be loaded before
		// this call.
		if( !CreateUI(
			kData.GetContext(),
			kSurfaceView,
			kTokenLanguageManager,
			camera3d,
			camera2d,
			kData.GetShaderManager(),
			kData.GetMeshManager(),
			kData.GetTextureManager(),
			kData.GetParticleManager(),
			kData.GetAudio2DManager() )
		)
		{
			return	false;
		}

		m_kData = kData;
		// 課金状態をリセット (0 : 待機なし).
		m_kData.GetShopManager().SetBillingState( 0 );

		m_kActorPlayer = kActorPlayer;

		m_bEnableClose		= false;

		// セレクトリスト.
		if( !CreateButtonList() ) {
			return	false;
		}

		CreateAudioClick();

		InitializeValue();

		m_fAlphaCount = 0.0f;

		// 更新可.
		m_bEnableUpdate = true;

		return	true;
	}



	// ============================================================================
	//
	// 生成系の処理
	//
	// ============================================================================

	protected boolean CreateButtonList() {
		// One row per data node: iNUM comes from the data, and the loop index is the node ID
		// passed to the text builders, so row i always shows node i.
		final float	scaledWidth = m_kCamera2D.GetScaledWidth();
		final int	iNUM		= m_kData.GetNodeNumbers();

		// セレクトリスト作成.
		Vec4	v0 = new Vec4();
		Vec4	v1 = new Vec4();
		Vec4	v2 = new Vec4();
		Vec4	v3 = new Vec4();

		v0.Set(0.0f, 0.0f, 0.0f, 0.85f);
		v1.Set(0.5f, 0.5f, 0.5f,0.85f);
		WidgetDiffuse.SetDiffuseWarning( v2, 0.85f );
		v3.Set(1.0f, 1.0f, 1.0f, 1.0f);

		WidgetButtonListShopItem	kWidget = new WidgetButtonListShopItem();

		if( !kWidget.Initialize() ) {
			return	false;
		}

		// These sizes are unscaled units; only the x position is scaled, at 240 times the camera's
		// scaled width.
		final float	fListWidth	= 800.0f;
		final float	fListHeght	= 720.0f;
		final float	fItemHeight	= 100.0f;

		if( !kWidget.Create( 
			iNUM,
			fListWidth, fListHeght, fItemHeight,
			v0, v1, v2,
			m_kCamera2D,
			m_kShaderManager,
			m_kMeshManager,
			m_kTextureManager,
			m_kAudio2DManager )
		)
		{
			return	false;
		}

		final float	fSubY = 0.0f;
		kWidget.SetPosition(
			240.0f * scaledWidth,
			fSubY,
			0.0f
		);

		// セレクトリストの要素追加.
		for( int i = 0; i < iNUM; ++i ) {
			// Both texts reflect the connection and ownership state at creation time, and
			// UpdateText later rebuilds them for rows bought during this session.
			String	strNAME			= BuildTextName( i );
			String	strDESCRIPTION	= BuildTextDescription( i, m_kData.IsNodeMyItem( i ) );

			kWidget.AddButton(
				m_kContext,
				fListWidth, 70.0f,
				v3,
				strNAME,  30, 1.0f, true,
				strDESCRIPTION, 20, 1.0f, false,
				30.0f,
				30.0f
			);
		}

		kWidget.Update();

		m_kList = kWidget;

		return	true;
	}

	protected String	BuildTextName( final int iID ) {
		// Offline, every row shows the same offline message instead of the item name.
		if( m_kData.GetShopManager().IsEnableConnection() ) {
			final String	strNAME = m_kData.GetNodeName( iID );

			return	strNAME;
		}
		else {
			final String	strSTATE = m_kTokenLanguageManager.GetString( "msg_shop_item_offline" );

			return	strSTATE;
		}
	}

	protected String	BuildTextDescription( final int iID, final boolean bMyItem ) {
		String	strDESCRIPTION;

		// Online example: for an unowned node the result is the description, " / ", the price
		// label, " : " and the price, and an owned node ends with the purchased label instead.
		// Offline, only the offline description message is returned.
		if( m_kData.GetShopManager().IsEnableConnection() ) {
			strDESCRIPTION = m_kData.GetNodeDescription( iID );

			strDESCRIPTION += " / ";

			if( !bMyItem ) {
				// 価格表示.
				strDESCRIPTION += m_kTokenLanguageManager.GetString( "msg_shop_price" );
				strDESCRIPTION += " : ";
				strDESCRIPTION += m_kData.GetNodePrice( iID );
			}
			else {
				strDESCRIPTION += m_kTokenLanguageManager.GetString( "msg_shop_purchased" );
			}
		}
		else {
			strDESCRIPTION = m_kTokenLanguageManager.GetString( "msg_shop_description_offline" );
		}

		return	strDESCRIPTION;
	}

	protected void InitializeValue() {

	}



	// ============================================================================
	//
	// 更新系の処理.
	//
	// ============================================================================

	@Override
	protected boolean OnUpdate() {
		if( IsUpdate() == false || IsClose() == true ) {
			return	true;
		}

		if( m_kList != null ) {
			// リスト.
			if( !m_kList.Update() ) {
				return	false;
			}

			// 処理.
			WidgetButtonListSelectSingle kList = ( WidgetButtonListSelectSingle )m_kList;

			// -1 means no row has been picked since the last clear.
			final int	iNode = kList.GetSelected();
			// A pick is cleared back to -1 whether or not it was accepted, so each tap is acted on
			// once.
			if( -1 != iNode ) {
				// 有効な項目か.
				if( IsEnableSelect( iNode ) ) {
					// 購入処理.
					if( m_kData.GetShopManager().IsEnableConnection() ) {
						// The purchase request goes out first; if it fails, the update stops
						// before the click and the current-row marker.
						if( !BuyItem( iNode ) ) {
							return	false;
						}
					}

					PlayAudioClick_003();

					// 選択.
					kList.SetCurrentSelect( iNode );
				}

				// 選択終了.
				kList.SetSelected( -1 );
			}

			// ビリング完了に更新.
			UpdateBilling();
		}

		// Same fade as the parent menu: +0.2 per update, capped at 1, and input waits until the
		// alpha is 1.
		final float	fFADE_RATE = 0.2f;

		m_fAlphaCount += fFADE_RATE;

		m_fAlphaCount = Math.min( 1.0f, m_fAlphaCount );

		return	true;
	}

	/**
	 * Billing state 0 means nothing is waiting, so while a purchase is pending at state 1 every
	 * row is rejected.
	 */
	private boolean IsEnableSelect( final int iNode ) {
		ShopManager		kShop		= m_kData.GetShopManager();

		// 接続出来て、自分のアイテムでなく、購入待ち状態でない.
		if(    kShop.IsEnableConnection()
			&& !m_kData.IsNodeMyItem( iNode )
			&& kShop.GetBillingState() == 0
		)
		{
			return	true;
		}

		return	false;
	}

	private void UpdateBilling() {
		// Polled on every update, and does nothing until the shop manager reports completion.
		ShopManager		kShop		= m_kData.GetShopManager();
		if( !kShop.IsBillingComplete() ) {
			return;
		}

		ConfigManager	kConfig		= m_kActorPlayer.GetConfigManager();

		// Owned items are copied into the player's shop config and saved before the rows are
		// redrawn.
		kConfig.GetShop().ReceiveMyItems( kShop );
		kConfig.Save();

		UpdateText();

		// Resetting the state to 0 last reopens selection through IsEnableSelect.
		kShop.SetBillingState( 0 );
	}

	private void UpdateText() {
		ShopManager		kShop			= m_kData.GetShopManager();

		// 購入済みになった項目のテキストを更新する.
		for( int i = 0; i < m_kList.GetButtonNumbers(); ++i ) {
			// A row is redrawn only when the data marks it unowned but the shop manager now owns
			// it by identifier; rows owned at creation are left as they are.
			final boolean	bMY_ITEM			= m_kData.IsNodeMyItem( i );

			// 未所得のものだけ判定する.
			if( !bMY_ITEM ) {
				final String	strIDENTIFIER		= m_kData.GetNodeId( i );
				final boolean	bMY_ITEM_BASE		= kShop.IsMyItemByName( strIDENTIFIER );
				
				if( bMY_ITEM_BASE ) {
					// The list is the WidgetButtonListShopItem built in CreateButtonList, so both
					// casts hold for that object.
					WidgetButtonListSelectSingle	kParent = ( WidgetButtonListSelectSingle )m_kList;
					WidgetButtonListShopItem		kWidget = ( WidgetButtonListShopItem     )kParent;
					WidgetButtonText				kItem   = ( WidgetButtonText             )kWidget.GetButton( i );

					final String	strNAME			= BuildTextName( i );
					final String	strDESCRIPTION	= BuildTextDescription( i, bMY_ITEM_BASE );

					kWidget.DrawText(
						kItem,
						strNAME,  30, 1.0f, true,
						strDESCRIPTION, 20, 1.0f, false,
						30, 30
					);
				}
			}
		}
	}

	protected boolean BuyItem(
		final int	iNode
	)
	{
		// An already owned item returns true without touching the billing state.
		if( m_kData.IsNodeMyItem( iNode ) ) {
			// 既に購入済みアイテム.
			return	true;
		}

		final String	strIDENTIFIER	= m_kData.GetNodeId( iNode );

		ShopManager		kShop			= m_kData.GetShopManager();
		// 購入待ち状態へ (1).
		kShop.SetBillingState( 1 );

		// The request only starts here, and UpdateBilling picks up its completion later.
		kShop.BuyItem( strIDENTIFIER );

		return	true;
	}



	// ============================================================================
	//
	// 制御系の処理.
	//
	// ============================================================================

	@Override
	public boolean UpdateControl(
		GameDefine.eControl control, final float fParam1, final float fParam2, final float fParam3,
		GameDefine.eControl control2, final float fParam5, final float fParam6, final float fParam7,
		final int iState, final int iPressure, final int iPointerIndex, final int iPointerNumbers,
		String strText, GameObject kGameObject
		)
	{
		// Input is dropped while disabled, closing, or not yet fully faded in.
		if( IsUpdate() == false || IsClose() == true ) {
			return	true;
		}

		if( 1.0f > m_fAlphaCount ) {
			return	true;
		}

		if( m_kList != null ) {
			// The list's result is ignored, so this always returns true once past the checks
			// above.
			m_kList.UpdateControl(
				control, fParam1, fParam2, fParam3,
				control2, fParam5, fParam6, fParam7,
				iState, iPressure, iPointerIndex, iPointerNumbers,
				strText, kGameObject
			);
		}

		return	true;
	}



	// ============================================================================
	//
	// 描画系の処理.
	//
	// ============================================================================

	@Override
	protected boolean OnDraw() {
		if( IsUpdate() == false || IsClose() == true ) {
			return	true;
		}

		if( m_kList != null ) {
			if( !m_kList.Draw() ) {
				return	false;
			}
		}

		return	true;
	}



	// ============================================================================
	//
	// その他.
	//
	// ============================================================================

	@Override
	public WidgetButton GetButton( final int iID ) {
		// This menu has no fixed buttons, so every ID gives null.
		return	null;
	}
}
