package com.quavaren.spiraltempest.widget;

import com.quavaren.library.graphic3d.camera.Camera;
import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.library.graphic3d.type.Vec4;
import com.quavaren.library.utilities.UtilFloat;

/**
 * Abstract single-select list that adds a seeker scroll bar, border lines between items, and an
 * alpha fade by each item's vertical distance from Y = 0.
 */
public abstract class WidgetButtonListSelectSingleCustomize extends WidgetButtonListSelectSingle {

	//-------------------------------
	// シーカースクロール作成(カスタマイズ).
	//-------------------------------
	protected boolean CreateSeekerScroll(){

		// 継承前から使用設定.
		m_kSeekerScroll = (WidgetButtonSeekerScroll)this.CreateSeekerScroll(
			m_fSeekerSizeWidth		// 横幅サイズ.
			,
			0.0f					// 奥行きサイズ.
			,
			"raw"					// 頂点ファイルフォルダ名.
			,
			"png_ui_white"
			,
			"png_ui_white"
		);

		return true;
	}


	/**
	 * Builds the seeker scroll button and returns null if Initialize or Create fails.
	 */
	protected WidgetButton CreateSeekerScroll(
			float				fSizeWidth		//!<[in] X軸サイズ.
			,
			float				fSizeHeight		//!<[in] Y軸サイズ.
			,
			String				pszDirectoryName	//!<[in] 頂点ファイルフォルダ名.
			,
			String				pszBody			//!<[in] 本体画像名.
			,
			String				pszShadow		//!<[in] 落ち影画像名.
		)
	{

		// Centre-circle colour, filled by WidgetDiffuse.SetDiffuseWarning at alpha 1.0.
		Vec4 v		 = new Vec4();
		WidgetDiffuse.SetDiffuseWarning( v , 1.0f );

		// 白色.
		Vec4 vText = new Vec4();
		vText.Set( 1.0f , 1.0f , 1.0f , 1.0f );

		// ここで継承先のボタンを生成する.
		WidgetButtonSeekerScroll pkButtonSeekerScroll =
			new WidgetButtonSeekerScroll();
		// Create needs a successfully initialised instance, so a failed Initialize ends here with
		// null.
		if( pkButtonSeekerScroll.Initialize() == false ){	return	null;	}

		// シーカー作成.
		if(pkButtonSeekerScroll.Create(
				fSizeWidth						// サイズ横幅.
				,
				(fSizeWidth - (m_fButtonPositionYOffset * 2.0f) )	// サイズ高さ.
				,
				fSizeHeight						// サイズ奥行き( 0.0f ).
				,
				v								// 中央サークル色.
				,
				vText
				,
				m_avDiffuse[0]					// フォントカラー.
				,
				m_avDiffuse[1]
				,
				m_avDiffuse[2]
				,
				pszDirectoryName				// 頂点ファイルフォルダ名
				,
				pszBody							// 本体画像名.
				,
				pszShadow						// 落ち影画像名.
				,
				m_kCamera						// カメラ.
				,
				m_kShaderManager				//!<[in] シェーダー管理データ.
				,
				m_kMeshManager					//!<[in] メッシュ管理データ.
				,
				m_kTextureManager				//!<[in] テクスチャ管理データ.
				,
				m_kAudio2DManager
				)
			== false)
		{
			// Callers receive null on failure; CreateSeekerScroll() casts this result without
			// checking it.
			return null;
		}

		return pkButtonSeekerScroll;
	}


	/**
	 * ボーダーライン生成.
	 *
	 * @param [in] i 表示最大数.
	 *
	 * @return 成功=true.
	 */
	protected boolean CreateBorderLine( int i ){

		// Stored so that UpdateDiffuse fades exactly this many border lines.
		m_iBorderLineNumbers = i;

		// サイズ設定.
		final float fSizeWidth = m_fButtonSizeWidth * m_kCamera.GetScaledWidth();
		// Each line is as tall as the scaled gap between buttons. For example, an offset of 0.5 at
		// scale 2 gives 1.0.
		final float fSizeHeight = m_fButtonPositionYOffset * m_kCamera.GetScaledWidth();

		// 表示時の座標.
		final float fPositionX = 0.0f;
		// Half the gap, negated and scaled. For example, an offset of 2 at scale 1.5 gives -1.5.
		final float fPositionY =
			// ボタンY軸オフセット座標の中心.
			(m_fButtonPositionYOffset * 0.5f)
			*
			-1.0f	// 反転.
			*
			m_kCamera.GetScaledWidth() // 縮尺.
			;
		final float fPositionZ = 0.0f;

		// 画像のテクスチャー名.
		String pszBorderLineTexture = "png_texture_1d_007";

		m_akBorderLine
			= new WidgetImage[m_iButtonMaximum];

		WidgetImage poImage;
		int iCount;
		Camera kCamera = m_kCamera;

		// 頂点ファイルフォルダ名.
		String pszDirectoryName = "raw";

		Vec4 colorDiffuse = new Vec4();
		WidgetDiffuse.SetDiffuseWarning( colorDiffuse , 1.0f );

		for( iCount = 0 ; iCount < m_iBorderLineNumbers ; iCount++ )
		{
			// The X and Y positions are passed into CreateWidgetImage's fAlignX and fAlignY slots,
			// not used as coordinates.
			poImage = CreateWidgetImage(
				fSizeWidth							// X軸サイズ.
				,
				fSizeHeight							// Y軸サイズ.
				,
				fPositionX							// 座標X.
				,
				fPositionY							// 座標Y.
				,
				pszDirectoryName					// 頂点ファイルフォルダ名.
				,
				pszBorderLineTexture				// テクスチャ名.
				,
				colorDiffuse
				,
				kCamera								// 関連カメラ.
			);


			// 座標設定.
			poImage.SetPosition(
				fPositionX			// 座標X.
				,
				0.0f				// 座標Y.
				,
				fPositionZ			// 座標Z.
			);

			// ポインタ格納.
			m_akBorderLine[iCount] = poImage;

		}

		return true;
	}


	/**
	 * Widget画像生成.
	 *
	 * @param [in] fSizeWidth 大きさX.
	 * @param [in] fSizeHeight 大きさY.
	 * @param [in] fAlignX 横使用数.
	 * @param [in] fAlignY 縦使用数.
	 * @param [in] pszDirectoryName 頂点ファイルフォルダ名.
	 * @param [in] pszTextureName テクスチャ名.
	 * @param [in] colorDiffuse 頂点色.
	 * @param [in] kCamera カメラ.
	 * @return 生成クラス.
	 */
	protected WidgetImage CreateWidgetImage(
			float				fSizeWidth
			,
			float				fSizeHeight
			,
			float				fAlignX
			,
			float				fAlignY
			,
			String				pszDirectoryName
			,
			String				pszTextureName
			,
			Vec4				colorDiffuse
			,
			Camera				kCamera
	){

		// クラス生成.
		WidgetImage pkWidgetImage = new WidgetImage();
		// 初期化.
		if( pkWidgetImage.Initialize() == false )	{	return null;	}

		// 画像生成( 形状作成 ).
		pkWidgetImage.CreateQuad(
			1	//!<[in] 横分割数.
			,
			1	//!<[in] 縦分割数.
			,
			1	//!<[in] 法線タイプ.
			,
			fSizeWidth	//!<[in] X軸サイズ.
			,
			fSizeHeight	//!<[in] Y軸サイズ.
			,
			fAlignX	//!<[in] X軸分割数.
			,
			fAlignY	//!<[in] Y軸分割数.
			,
			pszDirectoryName	// 頂点ファイルフォルダ名.
			,
			pszTextureName			//!<[in] テクスチャファイル名.
			,
			colorDiffuse
			,
			kCamera
			,					//!<[in] 関連カメラ.
			m_kShaderManager	//!<[in] シェーダー管理データ.
			,
			m_kMeshManager		//!<[in] メッシュ管理データ.
			,
			m_kTextureManager	//!<[in] テクスチャ管理データ.
			,
			m_kAudio2DManager
		) ;

		return pkWidgetImage;
	}





	//-------------------------------
	// 下位移動更新.
	//-------------------------------
	protected boolean OnUpdateTransformExtend(){

		if( m_akButton == null )		return true;


		return true;
	}


	//-------------------------------
	// 更新.
	//-------------------------------
	protected boolean OnUpdate(){

		if( m_akButton == null ){	return true;	}

		// 項目の座標更新処理.
		if( UpdateCommon() == false )	{	return false;	}

		// 色更新処理( アルファー値の変更のみ ).
		UpdateDiffuse();


		return true;
	}


	//-------------------------------
	// 色更新.
	//-------------------------------
	protected boolean UpdateDiffuse(){

		int iCount;

		// 表示範囲を縮小するとベースのメッシュに対して色をアルファー値で
		// 下に下げるにつれてグラデーションさせる.
		final float fScaledWidth = m_kCamera.GetScaledWidth();

		// This is the fade divisor, so m_fSizeHeight and the scaled width must be nonzero. For
		// example, a size height of 10 at scale 1 gives 4.
		final float fHalfHeight
			= (m_fSizeHeight * 0.4f)
			* fScaledWidth
			;

		// 0.0f - 1.0fの間.
		float fTopAlpha = 0.25f;
		float fDownAlpha = 0.85f;

		WidgetButton poButton;

		float fHeight;

		Vec3 v0;
		Vec3 v1;
		Vec4 colorDiffuse;

		{

		float f = 0.0f;

		// 座標.
		Vec3 vLocal;

		// Only the first m_iButtonNumbers slots are visited, and null slots are skipped.
		for( iCount = 0 ; iCount < m_iButtonNumbers ; iCount++ ){
			// 未生成時処理.
			poButton = m_akButton[iCount];
			if( poButton != null )
			{
				// 座標.
				v0 = poButton.GetPosition();
				vLocal = poButton.GetPositionLocal();
				// The sum of the list-relative Y and the local Y. Its sign picks the branch below.
				fHeight = v0.GetY() + vLocal.GetY();

				// A positive height and a non-positive height both give |height| / fHalfHeight,
				// clamped to at most 1. The fade is therefore symmetric about Y = 0: 0 at the
				// centre and 1 at fHalfHeight or beyond. With fHalfHeight 4, a height of 2 or -2
				// gives 0.5.
				if( 0.0f < fHeight )
				{
					f = Math.min(
							fHalfHeight
							,
							fHeight
						)
						/
						fHalfHeight
						;

					f
						=
						UtilFloat.InterpolationLinear(
							fTopAlpha
							,
							fDownAlpha
							,
							f
						)
						;

				}	// #END if
				else
				{
					f = Math.max(
							-fHalfHeight
							,
							fHeight
						)
						/
						( -fHalfHeight )
						;

					f
						=
						UtilFloat.InterpolationLinear(
							fTopAlpha
							,
							fDownAlpha
							,
							f
						)
						;

				}	// #END else




				colorDiffuse = poButton.GetDiffuse();

				// Only alpha is replaced; the RGB values are carried over unchanged.
				poButton.SetDiffuse(
					colorDiffuse.GetX()
					,
					colorDiffuse.GetY()
					,
					colorDiffuse.GetZ()
					,
					f
				);

			}	// #END if

		}	// #END for

		}


		{
		WidgetImage pkBorderImage;

		// Border lines are faded by the same rule as the buttons, so lines and items stay matched.
		for( iCount = 0 ; iCount < m_iBorderLineNumbers ; iCount++ )
		{
			{

				pkBorderImage = m_akBorderLine[iCount];

				v0 = pkBorderImage.GetPosition();
				v1 = pkBorderImage.GetPositionLocal();

				fHeight = v0.GetY() + v1.GetY();

				if( 0.0f < fHeight )
				{
					fHeight = Math.min(
							fHalfHeight
							,
							fHeight
						)
						/
						fHalfHeight
						;

					fHeight
						=
						UtilFloat.InterpolationLinear(
							fTopAlpha
							,
							fDownAlpha
							,
							fHeight
						)
						;
				}
				else
				{

					// 境界線座標計算.
					fHeight = Math.max(
							( -fHalfHeight )
							,
							fHeight
						)
						/
						( -fHalfHeight )
						;

					fHeight
						=
						UtilFloat.InterpolationLinear(
							fTopAlpha
							,
							fDownAlpha
							,
							fHeight
						)
						;
				}	// #END else


				colorDiffuse = pkBorderImage.GetDiffuse();


				pkBorderImage.SetDiffuse(
					colorDiffuse.GetX()
					,
					colorDiffuse.GetY()
					,
					colorDiffuse.GetZ()
					,
					fHeight
				);
			}

		}

		}


		return true;
	}

}
