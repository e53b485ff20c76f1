/*
 * Adds one text button per call to a scrolling shop list. AddButton asks CreateButton for a
 * WidgetButtonText, which is created and then given two left-aligned, shadowed text lines through
 * DrawText. AddButton then places the button at the next free slot of a downward stack, stores it
 * and updates the seeker scroll's lengths. The stack position, the button count and the button
 * array are shared state across calls, and m_kSeekerScroll must already exist before the first
 * add.
 */
package com.quavaren.spiraltempest.widget;

import android.content.Context;

import com.quavaren.library.graphic3d.texture.TextureText;
import com.quavaren.library.graphic3d.type.Vec4;

//------------------------------------------------------------------------------
/**
  * @brief   ショップ項目ボタンリスト. 
  *
  */
//------------------------------------------------------------------------------


public class WidgetButtonListShopItem extends WidgetButtonListSelectSingleCustomize {

	/**
	 * ボタン追加.
	 */
	public boolean AddButton(
		Context		pkAndroidContext
		,
		float		fItemWidth
		,
		float		fItemHeight
		,
		Vec4		colorItemDiffuse
		,
		String		pszFirstText
		,
		int			fFirstTextHeight
		,
		float		fFirstTextWidth
		,
		boolean		bFirstTextJapanase
		,
		String		pszSecondText
		,
		int			fSecondTextHeight
		,
		float		fSecondTextWidth
		,
		boolean		bSecondTextJapanase
		,
		float		fOffsetX
		,
		float		fOffsetY
	){

		// 登録数が最大の場合.
		if( m_iButtonMaximum == m_iButtonNumbers ){	return false;	}

		// 縮尺.
		float fScaledWidth = m_kCamera.GetScaledWidth();

		// 表示高さ*1/2.
		float fHalfHeight
			=
			(m_vMaximumLocal.GetY() - m_vMinimumLocal.GetY()) * 0.5f;

		///////////////////////////////////////////
		// ボタン情報.
		///////////////////////////////////////////
		if(m_iButtonNumbers == 0){
			// Only the first button resets the stack: it starts half a scaled button height below
			// the top of the local range. For example, local Y from -100 to 100 gives a half
			// height of 100; a height of 20 at scale 1 gives a half of 10, so the stack starts at
			// 90.
			float fHalfButtonHeight
				=
				(m_fButtonSizeHeight * fScaledWidth) * 0.5f;

			m_fButtonPositionYStack
			=
			fHalfHeight
				-
				fHalfButtonHeight	// 半分にしたボタン背景イメージの大きさの分を引く.
			;

		}	// #END if


		// X座標(ボタン位置指定).
		float fX = ( -m_fSeekerSizeWidth * 0.5f ) * fScaledWidth;


		// Each later add starts from the stack left by the previous call, which is lowered by
		// (height + offset) * scale. For example, with 20 + 4 at scale 1, 90 becomes 66.
		WidgetButton poButton = CreateButton(
			pkAndroidContext
			,
			fItemWidth
			,
			fItemHeight
			,
			colorItemDiffuse
			,
			pszFirstText
			,
			fFirstTextHeight
			,
			fFirstTextWidth
			,
			bFirstTextJapanase
			,
			pszSecondText
			,
			fSecondTextHeight
			,
			fSecondTextWidth
			,
			bSecondTextJapanase
			,
			fOffsetX
			,
			fOffsetY
		);

		// X shifts left by half the scaled seeker width (width 40 at scale 1 gives -20), and Y
		// takes the current stack value.
		poButton.SetPositionLocal(
			fX								//!< X変換座標.
			,
			m_fButtonPositionYStack			//!< Y変換座標.
			,
			0.0f	//!< Z変換座標.
		); // 移動座標設定.

		// The button copies the list's world position, so its stack offset lives only in the local
		// position.
		poButton.SetPosition( GetPosition() );

		// ボタン動的配列に追加.
		m_akButton[m_iButtonNumbers] = poButton;


		// 追加処理.
		m_iButtonNumbers++;

		// スタック座標更新.
		m_fButtonPositionYStack
			-=
			(
			(
			m_fButtonSizeHeight + m_fButtonPositionYOffset
			)
			*
			fScaledWidth
			);


		///////////////////////////////////////////
		// シーカー情報.
		///////////////////////////////////////////

		// 現在の表示ボタン合計寸法.
		float fTotalLength
			=
			(m_fButtonSizeHeight + m_fButtonPositionYOffset)
			*
			m_iButtonNumbers
			;

		// The total uses unscaled sizes times the count: 3 buttons at 20 + 4 give 72.
		m_kSeekerScroll.SetTotalLength(
			fTotalLength
		);

		// The visible board is capped at the list height plus one offset, so it equals the total
		// while the content fits. For example, height 50 and offset 4 give 54; with a total of 72
		// the board is 54.
		m_kSeekerScroll.SetBoardLength(
			Math.min(
				fTotalLength
				,
				m_fSizeHeight + m_fButtonPositionYOffset
			)
		);


		// The add returns false only when the button count has reached m_iButtonMaximum.
		return true;
	}


	/**
	 * ボタン生成.
	 */
	protected WidgetButton CreateButton(
		Context		pkAndroidContext
		,
		float		fWidth
		,
		float		fHeight
		,
		Vec4		colorItemDiffuse
		,
		String		pszFirstText
		,
		int			fFirstTextHeight
		,
		float		fFirstTextWidth
		,
		boolean		bFirstTextJapanase
		,
		String		pszSecondText
		,
		int			fSecondTextHeight
		,
		float		fSecondTextWidth
		,
		boolean		bSecondTextJapanase
		,
		float		fOffsetX
		,
		float		fOffsetY
	){

		// 継承前から使用設定.
		final String pszTextureDirectory = "raw";

		// ここで継承先のボタンを生成する.
		WidgetButtonText pkButtonText =
			new WidgetButtonText();
		// A failed Initialize returns null before any geometry or text is made.
		if( pkButtonText.Initialize() == false ){	return	null;	}

		// The list's button size is the drawn size, and fWidth and fHeight are passed as the
		// source size. The three list colours and the item colour are passed through as well.
		if(
				// ボタン作成.
				pkButtonText.Create(
					pkAndroidContext
					,
					m_fButtonSizeWidth		// サイズ横幅.
					,
					m_fButtonSizeHeight		// サイズ高さ.
					,
					fWidth					// 元サイズ横幅.
				  	,
					fHeight					// 元サイズ高さ.
					,
					m_avDiffuse[0]			// 中央サークル色.
					,
					m_avDiffuse[1]
					,
					m_avDiffuse[2]
					,
					colorItemDiffuse		// ボタンカラー.
					,
					pszTextureDirectory		// 頂点ファイルフォルダ名.
					,
					"png_texture_1d_007"	// 本体画像名.
					,
					m_kCamera				// 関連カメラ.
					,
					m_kShaderManager		//!<[in] シェーダー管理データ.
					,
					m_kMeshManager			//!<[in] メッシュ管理データ.
					,
					m_kTextureManager		//!<[in] テクスチャ管理データ.
					,
					m_kAudio2DManager
				)
				== false)
		{
			// When Create fails, DrawText is skipped.
			return null;
		}	// #END if


		//////////////////////////////////
		// テキスト描画.
		//////////////////////////////////
		DrawText(
			pkButtonText
			,
			pszFirstText
			,
			fFirstTextHeight
			,
			fFirstTextWidth
			,
			bFirstTextJapanase
			,
			pszSecondText
			,
			fSecondTextHeight
			,
			fSecondTextWidth
			,
			bSecondTextJapanase
			,
			fOffsetX
			,
			fOffsetY
		);

		// The returned button already has both text lines bound by ApplyImage.
		return pkButtonText;
	}


	//-------------------------------
	// テキスト描画.
	//-------------------------------
	public void DrawText(
			WidgetButtonText	pkWidgetButton
			,
			String				pszFirstText
			,
			int					fFirstTextHeight
			,
			float				fFirstTextWidth
			,
			boolean				bFirstTextJapanase
			,
			String				pszSecondText
			,
			int					fSecondTextHeight
			,
			float				fSecondTextWidth
			,
			boolean				bSecondTextJapanase
			,
			float				fOffsetX
			,
			float				fOffsetY
	){

		// 生成済み画像のクリア.
		pkWidgetButton.ClearImage();

		// テキスト1.
		pkWidgetButton.DrawTextShadow(
			pszFirstText
			,
			fFirstTextHeight
			,
			fFirstTextWidth
			,
			bFirstTextJapanase
			,
			TextureText.eAlign.eALIGN_LEFT
			,
			true
			,255	// 文字色r.
			,255	// 文字色g.
			,255	// 文字色b.
			,255	// 文字透明度.
			,
			0		// 影色r.
			,
			0		// 影色g.
			,
			0		// 影色b.
			,
			2.0f	// 透明度倍率.
			,
			2.0f	// ピクセル平均回数.
			,
			fOffsetX		// 横位置.
			,
			fOffsetY		// 縦位置.
		);


		// テキスト2.
		pkWidgetButton.DrawTextShadow(
			pszSecondText
			,
			fSecondTextHeight
			,
			fSecondTextWidth
			,
			bSecondTextJapanase
			,
			TextureText.eAlign.eALIGN_LEFT
			,
			true
			,
			255		// 文字色r.
			,
			255		// 文字色g.
			,255	// 文字色b.
			,255	// 文字透明度.
			,0		// 影色r.
			,0		// 影色g.
			,0		// 影色b.
			,2.0f	// 透明度倍率.
			,2.0f	// ピクセル平均回数.
			,
			fOffsetX		// 横位置.
			,
			fOffsetY		// 縦位置.
			+ 10.0f
			+ fSecondTextHeight
		);

		// 登録済みのイメージにバインド処理.
		pkWidgetButton.ApplyImage();
	}


}
