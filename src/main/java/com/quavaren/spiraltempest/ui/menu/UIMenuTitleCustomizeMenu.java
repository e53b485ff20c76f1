package com.quavaren.spiraltempest.ui.menu;

import com.quavaren.library.graphic3d.camera.Camera;
import com.quavaren.library.graphic3d.type.Vec4;
import com.quavaren.spiraltempest.actor.common.player.ActorPlayer;
import com.quavaren.spiraltempest.props.group.data.PropsGroupData;
import com.quavaren.spiraltempest.ui.common.UserInterfaceMenu;
import com.quavaren.spiraltempest.widget.WidgetButtonList;
import com.quavaren.spiraltempest.widget.WidgetFadeQuad;

/**
 * タイトル画面カスタマイズメニューの基底クラス.
 * 
 */
public abstract class UIMenuTitleCustomizeMenu extends UserInterfaceMenu
{
	// 項目ID.
	public static final int		eID_UNKNOWN		= -1;

	// メンバ変数.
	protected WidgetButtonList	m_kList;						// ウィジェットリスト.
	protected float				m_fAlphaCount;					// フェード用Alpha値.
	protected ActorPlayer		m_kActorPlayer;					// プレイヤー.
	protected String			m_strSEClickTag_003;			// クリックSE(003)タグ.

	/**
	 * コンストラクタ.
	 * 
	 */
	public UIMenuTitleCustomizeMenu()
	{
		// メンバ変数初期化.
		m_kList	= null;
		m_fAlphaCount		= 0.0f;
		m_kActorPlayer		= null;
		m_strSEClickTag_003	= null;
	}

	/**
	 * 初期化処理を行います.
	 * 
	 */
	@Override
	protected boolean OnInitialize()
	{
		// ユーザーインターフェースの初期化.
		if(!InitializeMenu())	return(false);

		// メンバ変数初期化.
		m_kList				= null;
		// These resets run before InitializeExtend below, so values a subclass sets there are not
		// overwritten.
		m_fAlphaCount		= 0.0f;
		m_kActorPlayer		= null;
		m_strSEClickTag_003	= null;

		// サブクラスの初期化処理.
		if(!InitializeExtend())	return(false);

		return(true);
	}

	/**
	 * 終了処理を行います.
	 * 
	 * @param	なし.
	 * @return	処理が成功すると「true」が返ります.<br>
	 * 			処理が失敗すると「false」が返ります.
	 */
	@Override
	protected boolean OnTerminate()
	{
		// サブクラスの終了処理.
		if(!TerminaeExtend())	return(false);

		// ユーザーインターフェースの開放.
		if(!TerminateMenu())	return(false);

		// リストの開放.
		if(null != m_kList)
		{
			// TerminaeExtend has already run above, while the list, the player and the managers
			// were still set.
			if(!m_kList.Terminate())	return(false);
		}
		// Cleared even if it was already null. A failed Terminate above returns before reaching
		// this.
		m_kList	= null;

		m_fAlphaCount		= 0.0f;
		m_kActorPlayer		= null;
		m_strSEClickTag_003	= null;

		return(true);
	}

	/**
	 * ウィジェットクワッドの生成.
	 * 
	 * @param	fScreenX			: 生成パラメータ1.
	 * @param	fScreenY			: 生成パラメータ2.
	 * @param	fScreenZ			: 生成パラメータ3.
	 * @param	fScreenW			: 生成パラメータ4.
	 * @param	strTextureDiffuse	: テクスチャ指定1.
	 * @param	strTextureMask		: テクスチャ指定2.
	 * @param	pkColor				: カラー.
	 * @param	pkCamera			: カメラ.
	 * @return	ウィジェットクワッドが返ってきます.<br>
	 * 			失敗した場合は「null」が返ります.
	 */
	public WidgetFadeQuad CreateWidgetQuad(
									float				fScreenX,
									float				fScreenY,
									float				fScreenZ,
									float				fScreenW,
									String				strTextureDiffuse,
									String				strTextureMask,
									Vec4				pkColor,
									Camera				pkCamera
															)
	{
		WidgetFadeQuad		pkFade;

		// クワッドの作成.
		pkFade	= new WidgetFadeQuad();
		// Returns null if either Initialize or Create fails.
		if(!pkFade.Initialize())	return(null);
		if(!pkFade.Create(
						fScreenX,
						fScreenY,
						fScreenZ,
						fScreenW,
						strTextureDiffuse,
						strTextureMask,
						pkColor,
						pkCamera,
						m_kShaderManager,
						m_kMeshManager,
						m_kTextureManager,
						m_kAudio2DManager
												))			return(null);

		return(pkFade);
	}

	/**
	 * サブクラスの初期化処理.
	 * 
	 * @param	なし.
	 * @return	処理が成功すると「true」を、<br>
	 * 			処理が失敗すると「false」を返します.
	 */
	protected abstract boolean InitializeExtend();

	/**
	 * サブクラスの終了処理.
	 * 
	 * @param	なし.
	 * @return	処理が成功すると「true」を、<br>
	 * 			処理が失敗すると「false」を返します.
	 */
	protected abstract boolean TerminaeExtend();

	/**
	 * クリック音を生成します.
	 * 
	 * @return	なし.
	 */
	protected void CreateAudioClick()
	{
		// PlayAudioClick_003 plays this tag, so this must be called first.
		m_strSEClickTag_003	= "wav_se_ui_click_003";
		m_kAudio2DManager.LoadSound("wav_se_ui_click_003", "wav_se_ui_click_003", "raw");
	}

	/**
	 * クリック音を再生します.
	 * 
	 * @return	なし.
	 */
	protected void PlayAudioClick_003()
	{
		m_kAudio2DManager.PlaySound(m_strSEClickTag_003, 1.0f, false);
	}

	/**
	 * プロップグループの解除を行います.
	 * 
	 * @param	nGroupID		: グループID.
	 * @return	処理が成功すると「true」が返ります.<br>
	 * 			処理が失敗すると「false」が返ります.
	 */
	protected boolean DeletePropsGroups(int nGroupID)
	{
		// m_kActorPlayer must be set; OnInitialize and OnTerminate both leave it null.
		if(!m_kActorPlayer.DeletePropsGroup(nGroupID))			return(false);

		return(true);
	}


	/**
	 * プロップス丸ごと更新.
	 * 
	 * @param	nGroupID		: グループID.
	 * @param	strFileName	: グループデータファイルパス.
	 * @param	strType		: 型.
	 * @return	処理が成功すると「true」が返ります.<br>
	 * 			処理が失敗すると「false」が返ります.
	 */
	protected boolean ApplyPropsGroup(int nGroupID, String strFileName, String strType)
	{
		PropsGroupData			kGroupData;

		kGroupData	= new PropsGroupData();
		kGroupData.Initialize();
		if(!kGroupData.Load(
								m_kContext,
								strFileName,
								strType,
								m_kShaderManager,
								m_kMeshManager,
								m_kTextureManager,
								m_kParticleManager,
								m_kAudio2DManager,
								m_kActorPlayer.GetRandom()
																			))
		{
			kGroupData.Terminate();
			return(false);
		}
		if(!m_kActorPlayer.ApplyPropsGroup(nGroupID, kGroupData, strFileName))
		{
			kGroupData.Terminate();
			return(false);
		}
		// Terminate runs only after ApplyPropsGroup has used kGroupData. The load also draws on
		// the player's random source, so the player must be set.
		if(!kGroupData.Terminate())										return(false);

		return(true);
	}

	/**
	 * メニュー用リストの取得.
	 * 
	 * @param	なし.
	 * @return	リストが返ってきます.
	 */
	public WidgetButtonList GetList()
	{
		// Null until a subclass creates the list, and null again after OnTerminate.
		return(m_kList);
	}
}
