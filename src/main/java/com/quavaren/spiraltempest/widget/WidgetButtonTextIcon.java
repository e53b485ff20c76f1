/*
 * Combines a background quad, an icon quad and a WidgetText label into one clickable button that
 * tracks pointer and touch input. Create must succeed first, because it scales both quads and the
 * local hit box by the camera's scaled width. OnUpdateTransform moves all three children to the
 * same point and rebuilds the screen hit box used by Test and the Up/Down/Move handlers. OnUpdate
 * tints only the background on state changes, so the icon keeps the colour it was given.
 */
package com.quavaren.spiraltempest.widget;

import android.content.Context;

import com.quavaren.library.audio.Audio2DManager;
import com.quavaren.library.graphic3d.camera.Camera;
import com.quavaren.library.graphic3d.mesh.MeshManager;
import com.quavaren.library.graphic3d.shader.ShaderManager;
import com.quavaren.library.graphic3d.texture.TextureManager;
import com.quavaren.library.graphic3d.texture.TextureText;
import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.library.graphic3d.type.Vec4;
import com.quavaren.library.physics3d.Collision;
import com.quavaren.spiraltempest.common.GameDefine;
import com.quavaren.spiraltempest.common.GameObject;

public class WidgetButtonTextIcon extends WidgetButton
{
	/**
	 * Nulling all three children lets the guarded callbacks and OnTerminate treat the widget as
	 * not yet created.
	 */
	@Override protected boolean OnInitialize()
	{
		/* ボタンの初期化 */
		InitializeButtonState();
		InitializeButtonDiffuse();

		/* メンバの初期化 */
		this.m_kImage = null;
		this.m_kIcon  = null;
		this.m_kText  = null;

		return true;
	}
	/**
	 * Releases the background, icon and label, then the button tables. If a child's Terminate
	 * returns false, this returns false at once and leaves later members and the tables untouched.
	 * Released members are nulled, so a later call skips them.
	 */
	@Override protected boolean OnTerminate()
	{
		/* メンバの解放 */
		if( m_kImage != null )
		{
			/* ウィジットの解放 */
			if( !m_kImage.Terminate() ) return false;
			m_kImage = null;
		}

		/* アイコンの解放 */
		if( m_kIcon != null )
		{
			/* ウィジットの解放 */
			if( !m_kIcon.Terminate() ) return false;
			m_kIcon = null;
		}

		/* テキストの解放 */
		if( m_kText != null )
		{
			/* テキストの解放 */
			if( !m_kText.Terminate() ) return false;
			m_kText = null;
		}

		/* ボタンの解放 */
		TerminateButtonState();
		TerminateButtonDiffuse();

		return true;
	}

	/**
	 * If any child fails, this returns false and keeps the children already built. The label gets
	 * its size unscaled and receives the camera factor through its transform scale.
	 */
	public boolean Create( Context kContext, float fWidth, float fHeight, float fIconWidth, float fIconHeight, float fTextWidth, float fTextHeight, Vec4 vDiffuse, Vec4 vDiffusePressedWidget, Vec4 vDiffuseHoverWidget, Vec4 vIconDiffuse, Vec4 vTextDiffuse, String kImageCode, String kMaterialCode, String kIconMaterialCode, Camera kCamera, ShaderManager kShaderManager, MeshManager kMeshManager, TextureManager kTextureManager, Audio2DManager kAudio2DManager )
	{
		float fScale;
		float fX, fY, fZ;

		/* 解像度を取得 */
		fScale = kCamera.GetScaledWidth();

		/* ウィジットの生成 */
		CreateWidgetBase( kCamera, vDiffuse, kShaderManager, kMeshManager, kTextureManager, kAudio2DManager );

		/* ボタンの生成 */
		CreateButtonState();
		CreateButtonDiffuse( vDiffuse, vDiffusePressedWidget, vDiffuseHoverWidget );

		/* ウィジットの生成 */
		m_kImage = new WidgetImage();
		if( !m_kImage.Initialize() ) return false;
		if( !m_kImage.CreateQuad( 1, 1, 1, fWidth * fScale, fHeight * fScale, 0, 0, kImageCode, kMaterialCode, vDiffuse, kCamera, kShaderManager, kMeshManager, kTextureManager, kAudio2DManager ) ) return false;
		m_kImage.SetDiffuse( vDiffuse );

		/* アイコンの生成 */
		m_kIcon = new WidgetImage();
		if( !m_kIcon.Initialize() ) return false;
		// The icon uses the same kImageCode as the background but its own material, size and
		// vIconDiffuse. The hit box below covers only the background size, not the icon.
		if( !m_kIcon.CreateQuad( 1, 1, 1, fIconWidth * fScale, fIconHeight * fScale, 0, 0, kImageCode, kIconMaterialCode, vIconDiffuse, kCamera, kShaderManager, kMeshManager, kTextureManager, kAudio2DManager ) ) return false;
		m_kIcon.SetDiffuse( vIconDiffuse );

		/* テキストの生成 */
		m_kText = new WidgetText();
		if( !m_kText.Initialize() ) return false;
		if( !m_kText.Create( kContext, fTextWidth, fTextHeight, 0, 0, vTextDiffuse, kCamera, kShaderManager, kMeshManager, kTextureManager, kAudio2DManager ) ) return false;

		/* ローカルの当たり判定の生成 */
		fX = -fWidth  * fScale * 0.5f;
		// The local hit box is centred on the origin. For example, fWidth 200, fHeight 80 and a
		// scale of 1.5 give corners (-150, -60, 0) and (150, 60, 0).
		fY = -fHeight * fScale * 0.5f;
		fZ = 0.0f;
		m_vMinimumLocal = new Vec3();
		m_vMinimumLocal.Set( fX, fY, fZ );
		fX = fWidth  * fScale * 0.5f;
		fY = fHeight * fScale * 0.5f;
		fZ = 0.0f;
		m_vMaximumLocal = new Vec3();
		m_vMaximumLocal.Set( fX, fY, fZ );

		/* ボタンの伝播座標の生成 */
		fX = 0.0f;
		fY = 0.0f;
		fZ = 0.0f;
		m_vMinimum = new Vec3();
		m_vMinimum.Set( fX, fY, fZ );
		fX = 0.0f;
		fY = 0.0f;
		fZ = 0.0f;
		m_vMaximum = new Vec3();
		m_vMaximum.Set( fX, fY, fZ );

		return true;
	}

	/**
	 * Resets the state and tints the background with the RGB of m_avDiffuse[0], keeping the
	 * current alpha. The icon's colour is left as it is.
	 */
	@Override protected boolean OnReset()
	{
		float fR, fG, fB;
		float fA;

		/* ボタンの状態をリセット */
		m_eButtonState       = eButtonState.eSTATE_DEFAULT;
		m_eButtonStateBefore = eButtonState.eSTATE_UNKNOWN;
		m_IsChangedButtonState = true;

		fR = m_avDiffuse[ 0 ].GetX();
		fG = m_avDiffuse[ 0 ].GetY();
		fB = m_avDiffuse[ 0 ].GetZ();
		fA = m_vDiffuse.GetW();
		m_vDiffuse.Set( fR, fG, fB, fA );

		m_kImage.SetDiffuse( m_vDiffuse );

		return true;
	}

	/**
	 * The background and icon take the widget scale unchanged because their sizes already include
	 * the camera factor. The label's scale is multiplied by that factor, or by 1 when no camera is
	 * set.
	 */
	@Override protected boolean OnUpdateTransform()
	{
		float fScale;
		float fX, fY, fZ;

		/* 未生成なら何もしない */
		if( m_kImage == null ) return true;

		/* ウィジットの位置を反映 */
		fX = this.GetPositionLocal().GetX() + this.GetPosition().GetX();
		fY = this.GetPositionLocal().GetY() + this.GetPosition().GetY();
		fZ = 0;
		m_kImage.SetPosition( fX, fY, fZ );
		m_kImage.SetRotation( 0, 0, 0 );
		m_kImage.SetScale( this.GetScale() );
		m_kImage.SetCamera( this.GetCamera() );

		/* アイコンの位置を反映 */
		m_kIcon.SetPosition( fX, fY, fZ );
		// The icon gets the same position as the background. This method never sets the icon's
		// local position; only SetIconPositionLocal does.
		m_kIcon.SetRotation( 0, 0, 0 );
		m_kIcon.SetScale( this.GetScale() );
		m_kIcon.SetCamera( this.GetCamera() );

		/* スケールを反映 */
		fScale = 1.0f;
		if( m_kCamera != null ) fScale = m_kCamera.GetScaledWidth();

		/* 文字の位置を反映 */
		m_kText.SetPosition( fX, fY, fZ );
		m_kText.SetRotation( 0, 0, 0 );
		m_kText.SetScale( fScale * this.GetScale().GetX(), fScale * this.GetScale().GetY(), fScale * this.GetScale().GetZ() );
		m_kText.SetCamera( this.GetCamera() );

		/* ボタンの領域を更新 */
		UpdateButtonArea();

		return true;
	}
	/**
	 * Each corner becomes local corner plus m_vPositionLocal plus m_vPosition. Then y is negated
	 * and the two y values are swapped so the minimum stays below the maximum: y -20..40 becomes
	 * -40..20. Both corners then go through ProjectionPoint with half the real screen width and
	 * the real height minus its half.
	 */
	private void UpdateButtonArea()
	{
		float fW, fH;
		float fX, fY, fZ;
		float fMinimumY, fMaximumY;

		/* スクリーン上の最小位置を計算 */
		m_vMinimum.Add( m_vMinimumLocal, m_vPositionLocal );
		m_vMinimum.Add( m_vMinimum, m_vPosition );

		/* スクリーン上の最大位置を計算 */
		m_vMaximum.Add( m_vMaximumLocal, m_vPositionLocal );
		m_vMaximum.Add( m_vMaximum, m_vPosition );

		/* スクリーン座標に変換（Y軸を反転し最小と最大を入れ替える） */
		fMinimumY = -m_vMaximum.GetY();
		fMaximumY = -m_vMinimum.GetY();
		fX = m_vMinimum.GetX();
		fZ = m_vMinimum.GetZ();
		m_vMinimum.Set( fX, fMinimumY, fZ );
		fX = m_vMaximum.GetX();
		fZ = m_vMaximum.GetZ();
		m_vMaximum.Set( fX, fMaximumY, fZ );

		/* 第二項の位置を計算 */
		fW = m_kCamera.GetRealScreenWidthHalf();
		fH = m_kCamera.GetRealScreenHeightHalf();
		fX = fW;
		fY = m_kCamera.GetRealScreenHeight() - fH;
		fZ = 0;
		ProjectionPoint( m_vMinimum, fX, fY, fZ );
		ProjectionPoint( m_vMaximum, fX, fY, fZ );
	}
	/**
	 * A new background tint is chosen only when IsChangedButtonState() reports a change: index 0
	 * for default, 1 for down, 2 for up. Otherwise the current RGB stays, and alpha always comes
	 * from m_vDiffuse. The icon and label are updated but not recoloured.
	 */
	@Override protected boolean OnUpdate()
	{
		Vec4 vDiffuse;
		float fR, fG, fB, fA;

		/* 未生成なら何もしない */
		if( m_kImage == null ) return true;

		/* ボタンの状態を取得 */
		UpdateButtonState();

		/* ウィジットの色を取得 */
		fR = m_vDiffuse.GetX();
		fG = m_vDiffuse.GetY();
		fB = m_vDiffuse.GetZ();
		fA = m_vDiffuse.GetW();

		/* ボタンの状態が更新されていたら */
		vDiffuse = null;
		if( IsChangedButtonState() )
		{
			/* ボタンの状態に応じてカラーをセット */
			switch( m_eButtonState )
			{
			case eSTATE_DEFAULT: vDiffuse = m_avDiffuse[ 0 ]; break;
			case eSTATE_DOWN:    vDiffuse = m_avDiffuse[ 1 ]; break;
			case eSTATE_UP:      vDiffuse = m_avDiffuse[ 2 ]; break;
			default: break;
			}
		}

		/* 色が指定されたら */
		if( vDiffuse != null )
		{
			/* ウィジットのカラーを取得 */
			fR = vDiffuse.GetX();
			fG = vDiffuse.GetY();
			fB = vDiffuse.GetZ();
		}

		/* ウィジットの色を反映 */
		m_vDiffuse.Set( fR, fG, fB, fA );
		m_kImage.SetDiffuse( m_vDiffuse );

		m_kImage.Update();
		m_kIcon.Update();
		m_kText.Update();

		return true;
	}

	/**
	 * Draws the background, icon and label in that order and stops at the first false. If any
	 * child is missing, it draws nothing and reports success.
	 */
	@Override protected boolean OnDraw()
	{
		/* 未生成なら何もしない */
		if( m_kImage == null || m_kIcon == null || m_kText == null ) return true;

		if( !m_kImage.Draw() ) return false;
		if( !m_kIcon.Draw() ) return false;
		if( !m_kText.Draw() ) return false;

		return true;
	}

	/**
	 * Only the first control slot changes this button's state. The full event then goes to the
	 * label, and a false result from the label returns false before UpdateControlJoystickButton
	 * runs.
	 */
	@Override public boolean UpdateControl( GameDefine.eControl eUpdateControl0, float fX0, float fY0, float fZ0, GameDefine.eControl eUpdateControl1, float fX1, float fY1, float fZ1, int iCode0, int iCode1, int iCode2, int iCode3, String kString, GameObject kGameObject )
	{
		/* OS依存のコントロール更新 */
		switch( eUpdateControl0 )
		{
		case eCONTROL_BUTTON_NONE:
			m_eButtonState = eButtonState.eSTATE_DEFAULT;
			break;

		case eCONTROL_BUTTON_UP: case eCONTROL_TOUCH_UP:
			UpdateControlButtonStateUp( fX0, fY0, fZ0 );
		    break;

		case eCONTROL_BUTTON_DOWN: case eCONTROL_TOUCH_DOWN:
			UpdateControlButtonStateDown( fX0, fY0, fZ0 );
		    break;

		case eCONTROL_BUTTON_MOVE: case eCONTROL_TOUCH_MOVE:
			UpdateControlButtonStateMove( fX0, fY0, fZ0 );
			break;

		default:
			break;
		}

		/* テキストの更新 */
		if( !m_kText.UpdateControl( eUpdateControl0, fX0, fY0, fZ0, eUpdateControl1, fX1, fY1, fZ1, iCode0, iCode1, iCode2, iCode3, kString, kGameObject ) ) return false;

		/* コントロールの更新 */
		UpdateControlJoystickButton( eUpdateControl0, eUpdateControl1 );

	    return true;
	}
	protected void UpdateControlButtonStateDown( float fPositionX, float fPositionY, float fPositionZ )
	{
		/* 当たり判定の計算 */
		if( Collision.eTest.eTEST_NONE == Test( fPositionX, fPositionY ) ) return;

		/* ボタンがクリックされた状態にする */
		m_eButtonState = eButtonState.eSTATE_DOWN;
	}
	/**
	 * A held press released inside the box becomes eSTATE_UP, which OnUpdate tints with colour 2.
	 * Released outside, it falls back to default. Releases in other states are ignored.
	 */
	protected void UpdateControlButtonStateUp( float fPositionX, float fPositionY, float fPositionZ )
	{
		/* ボタンの状態を取得 */
		switch( m_eButtonState )
		{
		case eSTATE_DOWN:
			/* ボタンからマウスが外れた */
			if( Collision.eTest.eTEST_NONE == Test( fPositionX, fPositionY ) ) m_eButtonState = eButtonState.eSTATE_DEFAULT;
			/* ボタンがクリックされた状態にする */
			else m_eButtonState = eButtonState.eSTATE_UP;
			break;
		default:
			break;
		}
	}
	/**
	 * Dragging a held press out of the box cancels it. Moving back inside does not restore the
	 * press.
	 */
	protected void UpdateControlButtonStateMove( float fPositionX, float fPositionY, float fPositionZ )
	{
		/* ボタンの状態を取得 */
		switch( m_eButtonState )
		{
		case eSTATE_DOWN:
			/* ボタンからマウスが外れた */
			if( Collision.eTest.eTEST_NONE == Test( fPositionX, fPositionY ) ) m_eButtonState = eButtonState.eSTATE_DEFAULT;
			break;
		default:
			break;
		}
	}

	@Override public boolean UpdatePacket( GameDefine.ePacket ePacketCmd )
	{
		/* テキストの更新 */
		if( !m_kText.UpdatePacket( ePacketCmd ) ) return false;

		return true;
	}

	/**
	 * Returns eTEST_NONE before Create. Afterwards it tests the point at z 0 against the box last
	 * built by UpdateButtonArea.
	 */
	@Override public Collision.eTest Test( float fPositionX, float fPositionY )
	{
		Collision.eTest eTestCurrent;

		/* 戻り値の初期化 */
		eTestCurrent = Collision.eTest.eTEST_NONE;

		/* 値がセットされていなかったら */
		if( m_vMinimum == null || m_vMaximum == null ) return eTestCurrent;

		/* マウスとボタンの当たり判定 */
		return Collision.TestFastBoxWithPoint( m_vMinimum, m_vMaximum, fPositionX, fPositionY, 0.0f );
	}

	/* メンバ関数 */
	public void DrawTextOutLine( String kMessage, int iMessageCount, float fCharWidth, boolean IsBoldFlag, TextureText.eAlign eAlignCity, boolean IsTextureReductionFlag, int iWidth, int iHeight, int iTextureLogicalWidth, int iTextureLogicalHeight, int iTextureRealWidth, int iTextureRealHeight, int iBakeMode, float arBorder0, float arBorder1, float arBorder2 )
	{
		// Forwards to the label. This and the helpers below need a successful Create, because
		// m_kText and m_kIcon are used without a check.
		m_kText.DrawTextOutLine( kMessage, iMessageCount, fCharWidth, IsBoldFlag, eAlignCity, IsTextureReductionFlag, iWidth, iHeight, iTextureLogicalWidth, iTextureLogicalHeight, iTextureRealWidth, iTextureRealHeight, iBakeMode, arBorder0, arBorder1, arBorder2 );
	}
	public void DrawTextShadow( String kMessage, int iMessageCount, float fCharWidth, boolean IsBoldFlag, TextureText.eAlign eAlignCity, boolean IsTextureReductionFlag, int iWidth, int iHeight, int iTextureLogicalWidth, int iTextureLogicalHeight, int iTextureRealWidth, int iTextureRealHeight, int iBakeMode, float arOutLine, float arShadow, float arShadowOffsetX, float arShadowOffsetY )
	{
		m_kText.DrawTextShadow( kMessage, iMessageCount, fCharWidth, IsBoldFlag, eAlignCity, IsTextureReductionFlag, iWidth, iHeight, iTextureLogicalWidth, iTextureLogicalHeight, iTextureRealWidth, iTextureRealHeight, iBakeMode, arOutLine, arShadow, arShadowOffsetX, arShadowOffsetY );
	}
	public void ClearImage()
	{
		m_kText.ClearImage();
	}
	public void ApplyImage()
	{
		m_kText.ApplyImage();
	}

	/**
	 * OnUpdateTransform sets only the icon's position, so the local value set here is kept across
	 * frames.
	 */
	public void SetIconPositionLocal( Vec3 vPosition )
	{
		m_kIcon.SetPositionLocal( vPosition );
	}
	public void SetIconPositionLocal( float fX, float fY, float fZ )
	{
		m_kIcon.SetPositionLocal( fX, fY, fZ );
	}

	/**
	 * Changes only the icon's tint. OnUpdate and OnReset never recolour the icon, so this value
	 * stays until it is set again.
	 */
	public void SetIconDiffuse( Vec4 vDiffuse )
	{
		m_kIcon.SetDiffuse( vDiffuse );
	}
	public void SetIconDiffuse( float fR, float fG, float fB, float fA )
	{
		m_kIcon.SetDiffuse( fR, fG, fB, fA );
	}

	protected WidgetImage      m_kImage = null;
	protected WidgetText       m_kText;
	/**
	 * Icon quad drawn between the background and the label; null until Create.
	 */
	protected WidgetImage    m_kIcon = null;
}
