/*
 * A vertical scroll bar built from two textured quads, a border track and a sliding indicator,
 * with button-style touch states and colors inherited from WidgetButton. Create builds both quads
 * from sizes given as fractions of the camera's scaled width. Each transform update places and
 * scales the border, recomputes its hit box in screen coordinates, and sizes the indicator by the
 * ratio of border to total length, offset along Y by the current value. UpdateControl routes touch
 * events to the Down, Up and Move handlers, which hit-test the box and switch among default, down,
 * move and up; OnUpdate maps a changed state to one of three colors and tints both images.
 * OnUpdateTransform, OnUpdate and OnDraw return early while either image is null, so they do
 * nothing before Create.
 */
package com.quavaren.spiraltempest.widget;

import com.quavaren.library.audio.Audio2DManager;
import com.quavaren.library.graphic3d.camera.Camera;
import com.quavaren.library.graphic3d.mesh.MeshManager;
import com.quavaren.library.graphic3d.shader.ShaderManager;
import com.quavaren.library.graphic3d.texture.TextureManager;
import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.library.graphic3d.type.Vec4;
import com.quavaren.library.physics3d.Collision;
import com.quavaren.spiraltempest.common.GameDefine;
import com.quavaren.spiraltempest.common.GameObject;

/**
 * WidgetUI - ボタン型スクロールシーカー（ボタン式のスクロールバー）
 */
public class WidgetButtonSeekerScroll extends WidgetButton
{
	// Member Variable
	protected					WidgetImage						m_kImageBorder			= null;		// 枠イメージ
	protected					WidgetImage						m_kImageIndicator		= null;		// インジケータイメージ
	protected					Vec4							m_vDiffuseBorder		= null;		// 枠色
	protected					Vec4							m_vDiffuseIndicator		= null;		// インジケータ色
	/**
	 * Lengths are fractions of the camera's scaled width. CalcIndicatorLength and the
	 * value-to-height mapping divide by this, so zero gives an infinite or NaN float result.
	 */
	protected					float							m_fTotalLength			= 0.0f;		// 全体の長さ（実際の画面サイズを1とする）
	/**
	 * Create starts this equal to the total length. The border quad's Y scale is set to it at
	 * every transform update, so SetBoardLength takes effect then.
	 */
	protected					float							m_fBorderLength			= 0.0f;		// 枠の長さ
	/**
	 * Border width as a fraction of scaled width; it fixes the quad width and the X extent of the
	 * hit box.
	 */
	protected					float							m_fBorderSize			= 0.0f;		// 枠の大きさ
	/**
	 * Width of the indicator quad as a fraction of scaled width; its length along Y comes from
	 * CalcIndicatorLength instead.
	 */
	protected					float							m_fIndicatorSize		= 0.0f;		// インジケータの大きさ
	/**
	 * Scroll offset, stored without clamping; each unit moves the indicator by border length
	 * divided by total length.
	 */
	protected					float							m_fValue				= 0.0f;		// 値
	/**
	 * Written by CalcIndicatorRange: begin is always zero, and end is (border length minus total
	 * length) times scaled width, which is negative when the total is longer than the border.
	 */
	protected					float							m_fValueBegin			= 0.0f;		// 値の始まり位置
	protected					float							m_fValueEnd				= 0.0f;		// 値の終わり位置
	/**
	 * Also written by CalcIndicatorRange from the widget position; the indicator's drawn Y is
	 * computed separately by CalcIndicatorHeightFromValue.
	 */
	protected					float							m_fIndicatorBegin		= 0.0f;		// インジケータの始まり位置
	protected					float							m_fIndicatorEnd			= 0.0f;		// インジケータの終わり位置
	/**
	 * Both touch vectors are allocated in Create and are null before it; OnUpdate copies the
	 * current touch into the previous one at the end of each frame.
	 */
	protected					Vec3							m_vTouch				= null;		// タッチ位置
	protected					Vec3							m_vTouchBefore			= null;		// １フレーム前のタッチ位置


	// Function
	
	/**
	 * コンストラクタ
	 */
	public WidgetButtonSeekerScroll()
	{
	}

	/**
	 * Sets up the inherited button state and colors, then clears every field to null or zero, so
	 * the widget holds nothing until Create runs.
	 */
	@Override
	protected boolean OnInitialize()
	{
	// Internal
		// ウィジェットのボタン状態の初期化
		InitializeButtonState();

	// External
		// ウィジェットボタンの色初期化
		InitializeButtonDiffuse();

	// Member Variable
		// 枠イメージ
		m_kImageBorder		= null;

		// インジケータイメージ
		m_kImageIndicator	= null;

		// ローカル座標の最小位置
		m_vMinimumLocal		= null;
		// ローカル座標の最大位置
		m_vMaximumLocal		= null;
		
		// 最小位置
		m_vMinimum			= null;
		// 最大位置
		m_vMaximum			= null;

		// 枠色
		m_vDiffuseBorder		= null;

		// インジケータ色
		m_vDiffuseIndicator		= null;

		// 全体の長さ
		m_fTotalLength			= 0.0f;

		// 枠の長さ
		m_fBorderLength			= 0.0f;

		// 枠の大きさ
		m_fBorderSize			= 0.0f;

		// インジケータの大きさ
		m_fIndicatorSize		= 0.0f;

		// 値
		m_fValue				= 0.0f;

		// 値の開始位置
		m_fValueBegin			= 0.0f;

		// 値の終了位置
		m_fValueEnd				= 0.0f;

		// インジケータの開始位置
		m_fIndicatorBegin		= 0.0f;

		// インジケータの終了位置
		m_fIndicatorEnd			= 0.0f;

		// タッチ位置
		m_vTouch				= null;

		// 1フレーム前のタッチ位置
		m_vTouchBefore			= null;
		
		return true;
	}

	/**
	 * Terminates both images before dropping them. If either termination fails it returns false at
	 * once, leaving the remaining fields and the inherited button state and colors untouched.
	 */
	@Override
	protected boolean OnTerminate()
	{
	// Member Variable
		// 枠イメージ
		if (m_kImageBorder != null)
		{
			if (!m_kImageBorder.Terminate())
				return false;
			m_kImageBorder	= null;
		}

		// インジケータイメージ
		if (m_kImageIndicator != null)
		{
			if (!m_kImageIndicator.Terminate())
				return false;

			m_kImageIndicator	= null;
		}

		// ローカル座標の最小位置
		m_vMinimumLocal		= null;
		// ローカル座標の最大位置
		m_vMaximumLocal		= null;
		
		// 最小位置
		m_vMinimum			= null;
		// 最大位置
		m_vMaximum			= null;
		
		// 枠色
		m_vDiffuseBorder		= null;

		// インジケータ色
		m_vDiffuseIndicator		= null;

		// 全体の長さ
		m_fTotalLength			= 0.0f;

		// 枠の長さ
		m_fBorderLength			= 0.0f;

		// 枠の大きさ
		m_fBorderSize			= 0.0f;

		// インジケータの大きさ
		m_fIndicatorSize		= 0.0f;

		// 値
		m_fValue				= 0.0f;

		// 値の開始位置
		m_fValueBegin			= 0.0f;

		// 値の終了位置
		m_fValueEnd				= 0.0f;

		// インジケータの開始位置
		m_fIndicatorBegin		= 0.0f;

		// インジケータの終了位置
		m_fIndicatorEnd			= 0.0f;

		// タッチ位置
		m_vTouch				= null;

		// 1フレーム前のタッチ位置
		m_vTouchBefore			= null;
		

	// External
		// ウィジェットのボタン状態の解放
		TerminateButtonState();
		// ウィジェットボタンの色解放
		TerminateButtonDiffuse();

		return true;
	}

	/**
	 * ウィジェットボタンの作成
	 * @param fSizeBoard			枠の大きさ（画面幅を1とする）
	 * @param fSizeIndicator		インジケータの大きさ（枠の大きさを1とする）
	 * @param fTotalSize			全体の大きさ（画面幅を1とする）
	 * @param vDiffuseBoard			枠の色
	 * @param vDiffuseIndicator		インジケータの色
	 * @param vDiffuseDefault		デフォルトの色
	 * @param vDiffuseDown			押下時の色
	 * @param vDiffuseUp			押し上げ時の色
	 * @param fileName				ファイル名
	 * @param boardFileName			枠のファイル名
	 * @param indicatorFileName		インジケータのファイル名
	 * @param camera				カメラ
	 * @param shaderMan				シェーダーマネージャ
	 * @param meshMan				メッシュマネージャ
	 * @param textureMan			テクスチャマネージャ
	 * @param audio2DMan			オーディオ2Dマネージャ
	 * @return						作成成功
	 */
	public boolean Create(
								float			fSizeBoard,
								float			fSizeIndicator,
								float			fTotalSize,
								Vec4			vDiffuseBoard,
								Vec4			vDiffuseIndicator,
								Vec4			vDiffuseDefault,
								Vec4			vDiffuseDown,
								Vec4			vDiffuseUp,
								String			fileName,
								String			boardFileName,
								String			indicatorFileName,
								Camera			camera,
								ShaderManager	shaderMan,
								MeshManager		meshMan,
								TextureManager	textureMan,
								Audio2DManager	audio2DMan
							)
	{
	// Internal
		// ウィジェットイメージの作成
		CreateWidgetBase( camera, vDiffuseDefault, shaderMan, meshMan, textureMan, audio2DMan );

		// ウィジェットのボタン状態の作成
		CreateButtonState();

		// ウィジェットボタンの色作成
		CreateButtonDiffuse( vDiffuseDefault, vDiffuseDown, vDiffuseUp );
		
	// Member Variable
		// 全体の大きさ登録
		m_fTotalLength	= fTotalSize;

		// 枠の大きさを全体の大きさと同じにする
		m_fBorderLength	= fTotalSize;

		// 枠の大きさ登録
		m_fBorderSize		= fSizeBoard;

		// インジケータの大きさ登録
		m_fIndicatorSize	= fSizeIndicator;

		// 枠色
		m_vDiffuseBorder	= new Vec4();
		// The image helpers below read m_kCamera and the manager fields rather than these
		// parameters, so CreateWidgetBase has to run before them. The colors are held in fresh
		// Vec4 instances filled by Set.
		m_vDiffuseBorder.Set( vDiffuseBoard );
		// インジケータ色
		m_vDiffuseIndicator	= new Vec4();
		m_vDiffuseIndicator.Set( vDiffuseIndicator );

		// 枠イメージの作成
		if (!CreateWidgetImageBorder(
									m_fBorderSize,
									1.0f,
									m_vDiffuseBorder,
									fileName,
									boardFileName
								))
			return false;

		// インジケータの作成
		if (!CreateWidgetImageIndicator(
									m_fIndicatorSize,
									1.0f,
									m_vDiffuseIndicator,
									fileName,
									indicatorFileName
								  ))
			return false;

		// 画面幅登録
		float	fWidth	= camera.GetScaledWidth();

		// ローカルの最小位置登録
		m_vMinimumLocal	= new Vec3();
		// This first box spans 0 to total length times scaled width on Y; UpdateBorderArea
		// replaces it with a box centred on the widget at every transform update.
		m_vMinimumLocal.Set( -m_fBorderSize * fWidth * 0.5f, 0.0f, 0.0f );
		// ローカルの最大位置登録
		m_vMaximumLocal	= new Vec3();
		m_vMaximumLocal.Set( m_fBorderSize * fWidth * 0.5f, fTotalSize * fWidth, 0.0f );

		// 最小位置作成
		m_vMinimum	= new Vec3();
		// Zeroed bounds give Test a degenerate box until the first transform update projects the
		// real one.
		m_vMinimum.Set( 0.0f, 0.0f, 0.0f );
		// 最大位置作成
		m_vMaximum	= new Vec3();
		m_vMaximum.Set( 0.0f, 0.0f, 0.0f );

		// タッチ位置作成
		m_vTouch	= new Vec3();
		// 1フレーム前のタッチ位置
		m_vTouchBefore	= new Vec3();

		// 値範囲
		m_fValueBegin	= 0.0f;
		// These ranges stay zero until CalcIndicatorRange runs on the first indicator transform
		// update.
		m_fValueEnd		= 0.0f;

		// インジケータ範囲
		m_fIndicatorBegin	= 0.0f;
		m_fIndicatorEnd		= 0.0f;

		return true;
	}

	/**
	 * 枠イメージの作成
	 * @param fSize			大きさ
	 * @param fAspect		アスペクト比
	 * @param vDiffuse		色
	 * @param fileName		ファイル名
	 * @param borderFileName	枠のファイル名
	 * @return					true.成功
	 */
	protected boolean CreateWidgetImageBorder(
												float			fSize,
												float			fAspect,
												Vec4			vDiffuse,
												String			fileName,
												String			borderFileName
											)
	{
		// 画面幅
		float	fWidth	= m_kCamera.GetScaledWidth();

		// 枠イメージの生成
		m_kImageBorder	= new WidgetImage();
		// The quad is fSize times scaled width wide and fAspect times scaled width tall. Create
		// passes aspect 1, so with width 720 and size 0.05 it is 36 by 720 before its Y scale is
		// applied.
		if (!m_kImageBorder.Initialize())
			return false;

		// 枠イメージの作成
		if (!m_kImageBorder.CreateQuad(
											1, 
											1, 
											1,
											fSize * fWidth, 
											fAspect * fWidth, 
											0.0f, 
											0.0f,
											fileName,
											borderFileName,
											vDiffuse,
											m_kCamera,
											m_kShaderManager,
											m_kMeshManager,
											m_kTextureManager,
											m_kAudio2DManager
										))
		{
			// Returning here leaves the half-built image in m_kImageBorder; OnTerminate still
			// terminates it because the field is non-null.
			return false;
		}

		// ウィジェットイメージの色設定
		m_kImageBorder.SetDiffuse( vDiffuse );

		return true;
	}

	/**
	 * インジケータの作成
	 * @param fSize			大きさ
	 * @param fAspect		アスペクト比
	 * @param vDiffuse		色
	 * @param fileName		ファイル名
	 * @param indicatorFileName	インジケータのファイル名
	 * @return					true.成功
	 */
	protected boolean CreateWidgetImageIndicator(
													float				fSize,
													float				fAspect,
													Vec4				vDiffuse,
													String				fileName,
													String				indicatorFileName
												)
	{
		// 画面幅
		float	fWidth	= m_kCamera.GetScaledWidth();

		// インジケータイメージの生成
		m_kImageIndicator	= new WidgetImage();
		// Built the same way as the border quad. Its Y scale is set to CalcIndicatorLength at
		// every update, so the drawn length is that value times scaled width.
		if (!m_kImageIndicator.Initialize())
			return false;

		// インジケータイメージの作成
		if (!m_kImageIndicator.CreateQuad(
											1, 
											1, 
											1,
											fSize * fWidth, 
											fAspect * fWidth, 
											0.0f, 
											0.0f,
											fileName, 
											indicatorFileName,
											vDiffuse,
											m_kCamera,
											m_kShaderManager,
											m_kMeshManager,
											m_kTextureManager,
											m_kAudio2DManager
										))
		{
			return false;
		}

		// ウィジェットイメージの色設定
		m_kImageIndicator.SetDiffuse( vDiffuse );

		return true;
	}


	@Override
	protected boolean OnReset()
	{
		// 状態の初期化
		m_eButtonState				= eButtonState.eSTATE_DEFAULT;
		// Restores the default state and flags a state change, so the next OnUpdate applies the
		// default color.
		m_eButtonStateBefore		= eButtonState.eSTATE_UNKNOWN;
		m_IsChangedButtonState		= true;

		// イメージの色を変える
		float	fR	= m_avDiffuse[ 0 ].GetX();
		// Only RGB comes from the default color in m_avDiffuse[0], and the current alpha is kept.
		// Both images get this same color, without the indicator tint that OnUpdate applies.
		float	fG	= m_avDiffuse[ 0 ].GetY();
		float	fB	= m_avDiffuse[ 0 ].GetZ();
		float	fA	= m_vDiffuse.GetW();
		m_vDiffuse.Set( fR, fG, fB, fA );
		m_kImageBorder.SetDiffuse( m_vDiffuse );
		m_kImageIndicator.SetDiffuse( m_vDiffuse );

		return true;
	}

	/**
	 * Repositions both quads from the widget's current local and global positions, lengths and
	 * value. Updating the border also recomputes the hit box.
	 */
	@Override
	protected boolean OnUpdateTransform()
	{
		// イメージが無ければ何もしない
		if (m_kImageBorder == null || m_kImageIndicator == null)
			return true;

		// 枠イメージの行列更新
		UpdateTransformWidgetImageBorder();

		// インジケータの行列更新
		UpdateTransformWidgetImageIndicator();

		return true;
	}

	/**
	 * 枠イメージの行列更新
	 * @return				true.成功
	 */
	protected boolean UpdateTransformWidgetImageBorder()
	{
		// イメージ更新
		if (m_kImageBorder == null)
			return true;

		// ローカル位置取得
		Vec3	vPositionLocal	= GetPositionLocal();
		// グローバル位置取得
		Vec3	vPosition		= GetPosition();

		// 位置計算
		float	fX	= vPositionLocal.GetX() +  vPosition.GetX();
		// The border sits at the local plus global position, with Z fixed at zero.
		float	fY	= vPositionLocal.GetY() +  vPosition.GetY();
		float	fZ	= 0.0f;

		// イメージの行列設定
		m_kImageBorder.SetPosition( fX, fY, fZ );
		m_kImageBorder.SetRotation( 0.0f, 0.0f, 0.0f );
		// The quad was built one scaled width tall, so a Y scale equal to the border length draws
		// it border length times scaled width long: 0.5 of 720 is 360.
		m_kImageBorder.SetScale( 1.0f, m_fBorderLength, 1.0f );
		m_kImageBorder.SetCamera( GetCamera() );

		// 枠のエリア更新
		UpdateBorderArea();

		return true;
	}

	/**
	 * インジケータの行列更新
	 * @return				true.成功
	 */
	protected boolean UpdateTransformWidgetImageIndicator()
	{
		// イメージ更新
		if (m_kImageIndicator == null)
			return true;

		// インジケータの範囲計算
		CalcIndicatorRange();

		// ローカル位置取得
		Vec3	vPositionLocal	= GetPositionLocal();
		// グローバル位置取得
		Vec3	vPosition		= GetPosition();

		// インジケータの大きさ計算
		float	fSize	= CalcIndicatorLength();

		// インジケータの位置計算
		float	fX	= vPositionLocal.GetX() +  vPosition.GetX();
		// Y comes from the value rather than the widget position, while X matches the border, so
		// the indicator stays centred on the track.
		float	fY	= CalcIndicatorHeightFromValue();
		float	fZ	= 0.0f;

		// イメージの行列設定
		m_kImageIndicator.SetPosition( fX, fY, fZ );
		m_kImageIndicator.SetRotation( 0.0f, 0.0f, 0.0f );
		// With border 0.5 and total 1.0, CalcIndicatorLength gives 0.25, so the indicator is drawn
		// a quarter of scaled width long, half the border.
		m_kImageIndicator.SetScale( 1.0f, fSize, 1.0f );
		m_kImageIndicator.SetCamera( GetCamera() );

		return true;
	}

	/**
	 * 枠のエリア更新
	 */
	private void UpdateBorderArea()
	{
		// 画面幅取得
		float	fWidth	= m_kCamera.GetScaledWidth();

		// ローカルの最小位置登録
		m_vMinimumLocal.Set( -m_fBorderSize * fWidth * 0.5f, -m_fBorderLength * fWidth * 0.5f, 0.0f );
		// ローカルの最大位置登録
		m_vMaximumLocal.Set( m_fBorderSize * fWidth * 0.5f, m_fBorderLength * fWidth * 0.5f, 0.0f );
		// 最小位置作成
		m_vMinimum.Add( m_vMinimumLocal, m_vPositionLocal );
		// The bounds are the local box plus the widget's local offset plus its global position.
		// The first Add seeds m_vMinimum and the second adds onto it, so their order matters.
		m_vMinimum.Add( m_vMinimum, m_vPosition );
		// 最大位置作成
		m_vMaximum.Add( m_vMaximumLocal, m_vPositionLocal );
		m_vMaximum.Add( m_vMaximum, m_vPosition );

		// 最小、最大のY座標を反転
		float	fY0			= -m_vMaximum.GetY();
		float	fY1			= -m_vMinimum.GetY();
		m_vMinimum.Set( m_vMinimum.GetX(), fY0, m_vMinimum.GetZ() );
		m_vMaximum.Set( m_vMaximum.GetX(), fY1, m_vMaximum.GetZ() );
		
		// 画面サイズの半分
		float fScreenX	= m_kCamera.GetRealScreenWidthHalf();
		// The projection origin is the real screen centre in X. In Y it is the screen height minus
		// half the height, which also comes to half the height: 1280 gives 640.
		float fScreenY	= m_kCamera.GetRealScreenHeightHalf();

		// 画面の高さから半分を引いた位置
		fScreenY		= m_kCamera.GetRealScreenHeight() - fScreenY;

		// 点を画面座標へ投影
		ProjectionPoint( m_vMinimum, fScreenX, fScreenY, 0.0f );
		// Test compares touch coordinates against these projected bounds.
		ProjectionPoint( m_vMaximum, fScreenX, fScreenY, 0.0f );
	}

	@Override
	protected boolean OnUpdate()
	{
		// イメージが無ければ何もしない
		if (m_kImageBorder == null || m_kImageIndicator == null)
			return true;

		// ウィジェットボタンの状態更新
		UpdateButtonState();

		// 枠イメージの色更新
		// 変える値
		float	fR	= m_vDiffuse.GetX();
		float	fG	= m_vDiffuse.GetY();
		float	fB	= m_vDiffuse.GetZ();
		float	fA	= m_vDiffuse.GetW();
		// Stays null when the state did not change, or when the state has no case below such as
		// MOVE; the current RGB is then kept.
		Vec4	vDiffuse	= null;

		// ボタンの状態が変わっていたら、状態ごとに変える
		if (	IsChangedButtonState() )
		{
			// Indexes 0, 1 and 2 of m_avDiffuse hold the default, down and up colors passed to
			// Create, in that order.
			switch (m_eButtonState)
			{
			case eSTATE_DEFAULT:
				vDiffuse = m_avDiffuse[ 0 ];
				break;
			case eSTATE_DOWN:
				vDiffuse = m_avDiffuse[ 1 ];
				break;
			case eSTATE_UP:
				vDiffuse = m_avDiffuse[ 2 ];
				break;
			}
		}
		// 変える色存在
		if (vDiffuse != null)
		{
			// Only RGB is replaced; the alpha never comes from the state color.
			fR	= vDiffuse.GetX();
			fG	= vDiffuse.GetY();
			// The indicator below is tinted by multiplying this base color with its own color,
			// component by component: base (1, 0.5, 0.5, 1) and indicator (0.2, 1, 1, 0.8) give
			// (0.2, 0.5, 0.5, 0.8).
			fB	= vDiffuse.GetZ();
		}

		// ベース色の設定
		m_vDiffuse.Set(
						fR,
						fG,
						fB,
						fA
					  );
		// 枠イメージ更新
		m_kImageBorder.Update();

		// インジケータ更新
		// インジケータイメージの色更新
		m_kImageIndicator.SetDiffuse(
										fR * m_vDiffuseIndicator.GetX(),
										fG * m_vDiffuseIndicator.GetY(),
										fB * m_vDiffuseIndicator.GetZ(),
										fA * m_vDiffuseIndicator.GetW()
								   );
		// インジケータの更新
		m_kImageIndicator.Update();

		// 1フレーム前のタッチ位置設定
		m_vTouchBefore.Set( m_vTouch );
		
		// After the copy above, both touch vectors match until a Move event updates m_vTouch.
		return true;
	}
	
	/**
	 * インジケータの範囲計算
	 */
	protected void CalcIndicatorRange()
	{
		// With border 0.5, total 1.0 and scaled width 720: the indicator length is 0.25, the half
		// offset is (0.5 - 0.25) * 0.5 * 720 = 90, the value end is (0.5 - 1.0) * 720 = -360, and
		// the indicator end is begin + (-360 / 1.0) * 0.5 = begin - 180.
		Vec3	vPositionLocal	= GetPositionLocal();
		Vec3	vPosition		= GetPosition();

		float	fSizeIndicator			= CalcIndicatorLength();
		float	fSizeIndicatorHalf		= (m_fBorderLength - fSizeIndicator) * 0.5f * m_kCamera.GetScaledWidth();

		// 値範囲計算
		m_fValueBegin	= 0.0f;
		m_fValueEnd		= (m_fBorderLength - m_fTotalLength) * m_kCamera.GetScaledWidth();

		// インジケータ範囲計算
		m_fIndicatorBegin	= vPositionLocal.GetY() +  vPosition.GetY() + fSizeIndicatorHalf;
		m_fIndicatorEnd		= m_fIndicatorBegin + (m_fValueEnd / m_fTotalLength) * m_fBorderLength;
	}

	/**
	 * インジケータの大きさ計算
	 * @return			インジケータの大きさ
	 */
	protected float CalcIndicatorLength()
	{
		// The border length times the fraction of the total it shows. Equal lengths give a
		// full-length indicator.
		return (m_fBorderLength / m_fTotalLength) * m_fBorderLength;
	}

	/**
	 * 値からインジケータの高さ計算
	 * @return			インジケータの高さ
	 */
	protected float CalcIndicatorHeightFromValue()
	{
		// Starts at the same point as the indicator begin in CalcIndicatorRange, then adds value /
		// total times border length. Value -360 with total 1.0 and border 0.5 moves the indicator
		// 180 below that start.
		Vec3	vPositionLocal	= GetPositionLocal();
		Vec3	vPosition		= GetPosition();

		float	fSizeIndicator			= CalcIndicatorLength();
		float	fSizeIndicatorHalf		= (m_fBorderLength - fSizeIndicator) * 0.5f * m_kCamera.GetScaledWidth();

		float	fIndicatorY			= vPositionLocal.GetY() +  vPosition.GetY() + fSizeIndicatorHalf;
		fIndicatorY					+= (m_fValue / m_fTotalLength) * m_fBorderLength;

		return fIndicatorY;
	}

	/**
	 * Draws the border first and then the indicator, and only once Create has built both images.
	 */
	@Override
	protected boolean OnDraw()
	{
		// イメージが無ければ何もしない
		if (m_kImageBorder == null || m_kImageIndicator == null)
			return true;

		// 枠描画
		m_kImageBorder.Draw();
		
		// インジケータ描画
		m_kImageIndicator.Draw();
		
		return true;
	}

	/**
	 * Only eControlOld is read; the new control, deltas, screen sizes, command file and root
	 * object are ignored here. An event with no case leaves the state unchanged. Always returns
	 * true.
	 */
	@Override
	public boolean UpdateControl
													(
														GameDefine.eControl		eControlOld,
														float			fX,
														float			fY,
														float			fZ,
														GameDefine.eControl		eControlNew,
														float			fDX,
														float			fDY,
														float			fDZ,
														int				nScreenCX,
														int				nScreenCY,
														int				nRealCX,
														int				nRealCY,
														String			pathCommandFile,
														GameObject		rootObject
													)
	{
		switch (eControlOld)
		{
		// ボタンの状態更新
		case eCONTROL_BUTTON_DOWN:
		case eCONTROL_TOUCH_DOWN:
			UpdateControlButtonStateDown( fX, fY, fZ );
			break;
		case eCONTROL_BUTTON_UP:
		case eCONTROL_TOUCH_UP:
			UpdateControlButtonStateUp( fX, fY, fZ );
			break;
		case eCONTROL_BUTTON_MOVE:
		case eCONTROL_TOUCH_MOVE:
			UpdateControlButtonStateMove( fX, fY, fZ );
			break;
		case eCONTROL_BUTTON_NONE:
			// A button-none event sets the default state directly, with no hit test and no touch
			// update.
			m_eButtonState	= eButtonState.eSTATE_DEFAULT;
			break;
		}

		return true;
	}

	/**
	 * ウィジェットボタンの状態更新
	 * @param fX			座標X
	 * @param fY			座標Y
	 * @param fZ			座標Ｚ
	 */
	protected void UpdateControlButtonStateDown
														(
															float			fX,
															float			fY,
															float			fZ
														)
	{
		// 座標記憶
		m_vTouch.Set( fX, fY, fZ );
		// Both touch vectors get the same point, so a press starts with no movement between them.
		// A press outside the hit box leaves the state as it was.
		m_vTouchBefore.Set( fX, fY, fZ );
		
		// 当たり判定
		Collision.eTest	eTest	= Test( fX, fY );
		if ( Collision.eTest.eTEST_NONE == eTest )
			return;

		// 押下状態
		m_eButtonState	= eButtonState.eSTATE_DOWN;
	}

	/**
	 * ウィジェットボタンの状態更新
	 * @param fX			座標X
	 * @param fY			座標Y
	 * @param fZ			座標Ｚ
	 */
	protected void UpdateControlButtonStateUp
													(
														float			fX,
														float			fY,
														float			fZ
													)
	{
		// 座標記憶
		m_vTouch.Set( fX, fY, fZ );
		// A release only counts after a press or drag: inside the box it gives UP, which OnUpdate
		// shows in the up color, and outside it returns to DEFAULT. Other states ignore the
		// release.
		m_vTouchBefore.Set( fX, fY, fZ );
		
		switch (m_eButtonState)
		{
		// 押し上げ状態
		case eSTATE_DOWN:
		case eSTATE_MOVE:
			// 当たり判定
			Collision.eTest	eTest	= Test( fX, fY );
			if ( Collision.eTest.eTEST_NONE == eTest )
			{
				m_eButtonState	= eButtonState.eSTATE_DEFAULT;
			}
			else
			{
				m_eButtonState	= eButtonState.eSTATE_UP;
			}
			break;
		}
	}

	/**
	 * ウィジェットボタンの状態更新
	 * @param fX			座標X
	 * @param fY			座標Y
	 * @param fZ			座標Ｚ
	 */
	protected void UpdateControlButtonStateMove
													(
														float			fX,
														float			fY,
														float			fZ
													)
	{
		// A drag only continues from DOWN or MOVE. Leaving the box cancels to DEFAULT and returns
		// before m_vTouch is updated, so the last recorded point stays inside the box.
		switch (m_eButtonState)
		{
		// 押下、押し上げ状態
		case eSTATE_DOWN:
		case eSTATE_MOVE:
			// 当たり判定
			Collision.eTest	eTest	= Test( fX, fY );
			if ( Collision.eTest.eTEST_NONE == eTest )
			{
				m_eButtonState	= eButtonState.eSTATE_DEFAULT;
				return;
			}
			else
			{
				// 座標記憶
				m_vTouch.Set( fX, fY, fZ );
			}
			break;
		default:
			return;
		}

		// Reached only after a hit, so MOVE always follows a touch update.
		m_eButtonState	= eButtonState.eSTATE_MOVE;
	}

	@Override
	public Collision.eTest Test( float fX, float fY )
	{
		Collision.eTest	eTest	= Collision.eTest.eTEST_NONE;
		// Before Create and after OnTerminate the bounds are null, so nothing is hit.
		if (m_vMinimum == null || m_vMaximum == null)
			return eTest;

		// Uses the bounds from the last transform update, so moving the widget changes hits only
		// after the next one.
		eTest	= Collision.TestFastBoxWithPoint( m_vMinimum, m_vMaximum, fX, fY, 0.0f );

		return eTest;
	}

	/**
	 * 値登録
	 * @param fValue		値
	 */
	public void SetValue( float fValue )
	{
		// Not clamped. The indicator moves at the next transform update, and a value outside
		// m_fValueBegin to m_fValueEnd places it beyond the indicator range.
		m_fValue	= fValue;
	}

	/**
	 * 全体の長さ登録
	 * @param fLength		長さ
	 */
	public void SetTotalLength( float fLength )
	{
		// Takes effect at the next transform update; zero makes the indicator length and the value
		// ratio non-finite.
		m_fTotalLength	= fLength;
	}

	/**
	 * 枠の長さ登録
	 * @param fLength		長さ
	 */
	public void SetBoardLength( float fLength )
	{
		// Also resizes the hit box at the next transform update, since UpdateBorderArea uses this
		// length.
		m_fBorderLength	= fLength;
	}

	/**
	 * 値取得
	 * @return		値
	 */
	public float GetValue()
	{
		return m_fValue;
	}

	/**
	 * 全体の長さ取得
	 * @return		長さ
	 */
	public float GetTotalLength()
	{
		return m_fTotalLength;
	}

	/**
	 * 枠の長さ取得
	 * @return		長さ
	 */
	public float GetBoardLength()
	{
		return m_fBorderLength;
	}

	@Override
	public boolean UpdatePacket( GameDefine.ePacket ePacketID )
	{
		// Every packet is accepted and ignored.
		return true;
	}
}
