/*
 * Draws a triangular action button as two triangle sprites, a faint black shadow and a translucent
 * white base, and hit-tests touches against the same triangle. Create scales the hard-coded vertex
 * origins and builds both sprites from them. It then rebuilds the vertices into projected points
 * for hit testing. Each frame, OnUpdateTransform anchors both sprites at the screen's right edge
 * and bottom, raised by the letterbox size. OnUpdate recolors only the base, and only when the
 * button state or the forced extra mode changes; OnDraw then draws shadow before base. The button
 * state and the forced mode come from outside through UpdateControl, not from hit-testing touch
 * positions here.
 */
package com.quavaren.spiraltempest.widget;

import android.opengl.GLES20;

import com.quavaren.library.audio.Audio2DManager;
import com.quavaren.library.graphic3d.camera.Camera;
import com.quavaren.library.graphic3d.mesh.MeshManager;
import com.quavaren.library.graphic3d.shader.ShaderManager;
import com.quavaren.library.graphic3d.texture.TextureManager;
import com.quavaren.library.graphic3d.type.Vec2;
import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.library.graphic3d.type.Vec4;
import com.quavaren.library.physics3d.Collision;
import com.quavaren.spiraltempest.common.GameDefine;
import com.quavaren.spiraltempest.common.GameObject;

public class WidgetButtonActionWeapon extends WidgetButtonAction
{
	// 하위 버튼
	protected static final int eBUTTON_SHADOW	= 0;
	protected static final int eBUTTON_BASE		= 1;
	/**
	 * This is the count of sprite slots, not an index. Create sizes the sprite array with it, so a
	 * new layer needs an index below this value and this value raised to fit.
	 */
	protected static final int eBUTTON_NUMBERS	= 2;

	protected GameObject m_kObject = null;
	protected WidgetSprite[]	m_akSprite = null;
	protected int				m_iSpriteNumbers = 0;

	/**
	 * These unscaled triangle vertices are set once in Create. Every rebuild of m_vA..m_vC starts
	 * again from them, so repeated projections never compound.
	 */
	protected Vec3 m_vAOrigin = null;
	protected Vec3 m_vBOrigin = null;
	protected Vec3 m_vCOrigin = null;
	/**
	 * These are working vertices. While Create builds the sprites they hold scaled world points;
	 * after UpdateProjectionPoint they hold hit-test points, which Test refreshes on every call.
	 */
	protected Vec3 m_vA = null;
	protected Vec3 m_vB = null;
	protected Vec3 m_vC = null;
	
	/**
	 * Forced extra mode selects the Extra01 color set for the base sprite. The Before copy is
	 * taken at the end of each OnUpdate, so a toggle counts as a change for exactly one update.
	 */
	protected boolean m_bForceExtraMode = false;
	protected boolean m_bForceExtraModeBefore = false;


	// Default implements
	@Override
	protected boolean OnInitialize()
	{
		InitializeButtonState();

		m_kObject				= null;

		m_akSprite				= null;
		m_iSpriteNumbers		= 0;
		
		m_vAOrigin	= null;
		m_vBOrigin	= null;
		m_vCOrigin	= null;

		m_vA	= null;
		m_vB	= null;
		m_vC	= null;

		m_bForceExtraMode		= false;
		m_bForceExtraModeBefore	= false;

		return true;
	}

	@Override
	protected boolean OnTerminate()
	{
		// Sprites are terminated in slot order. On the first failure this returns false at once,
		// before any of the remaining fields are cleared.
		if( m_akSprite != null )
		{
			for( int i=0; i<m_iSpriteNumbers; ++i )
			{
				if( !m_akSprite[ i ].Terminate() )
				{
					return false;
				}

				m_akSprite[ i ] = null;
			}

			m_akSprite			= null;
		}

		m_iSpriteNumbers		= 0;

		m_vAOrigin	= null;
		m_vBOrigin	= null;
		m_vCOrigin	= null;

		m_vA	= null;
		m_vB	= null;
		m_vC	= null;

		m_kObject				= null;

		m_bForceExtraMode		= false;
		m_bForceExtraModeBefore	= false;

		TerminateButtonState();

		return true;
	}


	// Create
	public boolean Create(
		GameObject					kObject,
		Vec4						vDiffuse,
		float						fDepth,
		Camera						kCamera,
		ShaderManager				kShaderManager,
		MeshManager					kMeshManager,
		TextureManager				kTextureManager,
		Audio2DManager				kAudioManager )
	{
		// CreateWidgetBase receives the camera and the diffuse before anything below reads
		// m_kCamera or m_vDiffuse.
		CreateWidgetBase( kCamera, vDiffuse, kShaderManager, kMeshManager, kTextureManager, kAudioManager );
		CreateButtonState();

		m_kObject = kObject;

		m_iSpriteNumbers = eBUTTON_NUMBERS;
		m_akSprite = new WidgetSprite[ m_iSpriteNumbers ];

		m_vAOrigin	= new Vec3();
		m_vBOrigin	= new Vec3();
		m_vCOrigin	= new Vec3();
		m_vA		= new Vec3();
		m_vB		= new Vec3();
		m_vC		= new Vec3();


		// 버튼 삼각형 꼭짓점 (하드코딩)
		m_vAOrigin.Set( -220.0f,  200.0f, 0.0f );
		m_vBOrigin.Set( -170.0f,    0.0f, 0.0f );
		m_vCOrigin.Set( -400.0f,    0.0f, 0.0f );

		// The sprites are built from these scaled copies, which have no Y flip. With fScale 2, A
		// (-220, 200, 0) becomes (-440, 400, 0).
		float fScale = kCamera.GetScaledWidth() * eBUTTON_SCALE;
		m_vA.Scale( m_vAOrigin, fScale );
		m_vB.Scale( m_vBOrigin, fScale );
		m_vC.Scale( m_vCOrigin, fScale );

		// Create sprite
		m_akSprite[ eBUTTON_SHADOW ]	= CreateSpriteShadow( "raw", "png_ui_white", kCamera, kShaderManager, kMeshManager, kTextureManager, kAudioManager );
		m_akSprite[ eBUTTON_BASE ]		= CreateSpriteBase( "raw", "png_ui_white", kCamera, kShaderManager, kMeshManager, kTextureManager, kAudioManager );

		// Only the base sprite takes the state colors; the shadow keeps its own fixed black tint.
		SetDiffuseDefault( m_akSprite[ eBUTTON_BASE ], m_vDiffuse.GetW() );

		// From here on, m_vA..m_vC hold hit-test points rather than sprite vertices.
		UpdateProjectionPoint();

		m_bForceExtraMode		= false;
		m_bForceExtraModeBefore	= false;

		return true;
	}


	/**
	 * Rebuilds the hit-test triangle from the origins. Y is negated, the points are scaled by 0.9
	 * times the camera's scaled width, as the drawn triangle is, then projected over the screen
	 * height minus the letterbox. With a scaled width of 2, B (-170, 0, 0) becomes (-306, 0, 0)
	 * before projection.
	 */
	protected void UpdateProjectionPoint()
	{
		float fScale = m_kCamera.GetScaledWidth() * eBUTTON_SCALE;

		// Each rebuild restarts from the origins, so negating and scaling gives the same result no
		// matter how often this runs.
		m_vA.Set( m_vAOrigin.GetX(), -m_vAOrigin.GetY(), m_vAOrigin.GetZ() );
		m_vB.Set( m_vBOrigin.GetX(), -m_vBOrigin.GetY(), m_vBOrigin.GetZ() );
		m_vC.Set( m_vCOrigin.GetX(), -m_vCOrigin.GetY(), m_vCOrigin.GetZ() );
		m_vA.Scale( m_vA, fScale );
		m_vB.Scale( m_vB, fScale );
		m_vC.Scale( m_vC, fScale );

		// The letterbox size is taken off the screen height, mirroring how OnUpdateTransform
		// raises the sprites' Y by the same amount.
		float fProjectionHeight = m_kCamera.GetRealScreenHeight() - m_kCamera.GetLetterBoxSize();
		float fProjectionWidth = m_kCamera.GetRealScreenWidth();
		
		ProjectionPoint( m_vA, fProjectionWidth, fProjectionHeight, 0.0f );
		ProjectionPoint( m_vB, fProjectionWidth, fProjectionHeight, 0.0f );
		ProjectionPoint( m_vC, fProjectionWidth, fProjectionHeight, 0.0f );
	}

	////////////////////////////////////////////////////////////////////////////////////
	// Implements

	// Create implements - Sprite
	protected WidgetImage CreateSpriteBase(
		String						strMeshUniqueKey,
		String						strTextureUniqueKey,
		Camera						kCamera,
		ShaderManager				kShaderManager,
		MeshManager					kMeshManager,
		TextureManager				kTextureManager,
		Audio2DManager				kAudioManager )
	{
		WidgetImage kSprite = new WidgetImage();
		kSprite.Initialize();

		// Setup position
		Vec3 vA, vB, vC;
		vA = new Vec3();
		vB = new Vec3();
		vC = new Vec3();

		vA.Set( m_vA );
		vB.Set( m_vB );
		vC.Set( m_vC );

		// UVs A (1,1), B (0,1) and C (1,0) map the triangle onto one half of the texture square.
		// The shadow uses the same mapping.
		Vec2 vTextureUVA = new Vec2(), vTextureUVB = new Vec2(), vTextureUVC = new Vec2();
		vTextureUVA.Set( 1.0f, 1.0f );
		vTextureUVB.Set( 0.0f, 1.0f );
		vTextureUVC.Set( 1.0f, 0.0f );

		// The base starts as white at 0.75 alpha. SetDiffuseDefault in Create and the state
		// helpers in OnUpdate then apply the state colors to this sprite.
		Vec4 vDiffuse = new Vec4();
		vDiffuse.Set( 1.0f, 1.0f, 1.0f, 0.75f );

		kSprite.CreateTri(
			1,
			1,
			1,
			"Action_button_dash_base",
			vA,
			vB,
			vC,
			vTextureUVA,
			vTextureUVB,
			vTextureUVC,
			strMeshUniqueKey,
			strTextureUniqueKey,
			vDiffuse,
			kCamera,
			kShaderManager,
			kMeshManager,
			kTextureManager,
			kAudioManager );

		return kSprite;
	}


	protected WidgetImage CreateSpriteShadow(
		String						strMeshUniqueKey,
		String						strTextureUniqueKey,
		Camera						kCamera,
		ShaderManager				kShaderManager,
		MeshManager					kMeshManager,
		TextureManager				kTextureManager,
		Audio2DManager				kAudioManager )
	{
		WidgetImage kSprite = new WidgetImage();
		kSprite.Initialize();

		// Setup position
		float fShadowOffetset = 10.0f;

		Vec3 vA, vB, vC;
		vA = new Vec3();
		vB = new Vec3();
		vC = new Vec3();

		vA.Set( m_vA.GetX() + fShadowOffetset, m_vA.GetY(), m_vA.GetZ() );
		vB.Set( m_vB.GetX() + fShadowOffetset, m_vB.GetY(), m_vB.GetZ() );
		vC.Set( m_vC.GetX() + fShadowOffetset, m_vC.GetY(), m_vC.GetZ() );

		Vec2 vTextureUVA = new Vec2(), vTextureUVB = new Vec2(), vTextureUVC = new Vec2();
		vTextureUVA.Set( 1.0f, 1.0f );
		vTextureUVB.Set( 0.0f, 1.0f );
		vTextureUVC.Set( 1.0f, 0.0f );

		Vec4 vDiffuse = new Vec4();
		// The shadow is black at low alpha, drawn with the standard alpha blend in OnDraw, so it
		// only darkens the scene behind it.
		vDiffuse.Set( 0.0f, 0.0f, 0.0f, 0.15f );

		kSprite.CreateTri(
			1,
			1,
			1,
			"Action_button_dash_shadow",
			vA,
			vB,
			vC,
			vTextureUVA,
			vTextureUVB,
			vTextureUVC,
			strMeshUniqueKey,
			strTextureUniqueKey,
			vDiffuse,
			kCamera,
			kShaderManager,
			kMeshManager,
			kTextureManager,
			kAudioManager );

		return kSprite;
	}
	

	// Default implements
	@Override
	protected boolean OnReset()
	{
		/* ButtonState Extras */
		m_eButtonState = eButtonState.eSTATE_DEFAULT;
		// Setting the previous state to unknown and raising the change flag marks the state as
		// changed. The default color is also applied at once below.
		m_eButtonStateBefore = eButtonState.eSTATE_UNKNOWN;
		m_IsChangedButtonState = true;

		SetDiffuseDefault( m_akSprite[ eBUTTON_BASE ], m_vDiffuse.GetW() );

		// Both forced-mode flags are cleared together, so IsChangedForceExtraMode reports no
		// change after a reset.
		m_bForceExtraMode		= false;
		m_bForceExtraModeBefore	= false;

		return true;
	}

	@Override
	protected boolean OnUpdateTransform()
	{
		if( m_akSprite == null )
		{
			return true;
		}

		Camera kCamera = GetCamera();

		// Every sprite gets the same anchor, the right screen edge and the letterbox-raised
		// bottom. Because the vertices have negative X, the triangle extends leftward from there.
		int xPos = kCamera.GetRealScreenWidthHalf();
		int yPos = -kCamera.GetRealScreenHeightHalf() + kCamera.GetLetterBoxSize();

		for( int i=0; i<m_iSpriteNumbers; ++i )
		{
			m_akSprite[ i ].SetPosition( xPos, yPos, 0.0f );
			m_akSprite[ i ].SetRotation( 0.0f, 0.0f, 0.0f );
			m_akSprite[ i ].SetScale( 1.0f, 1.0f, 1.0f );

			m_akSprite[ i ].SetCamera( GetCamera() );
		}

		return true;
	}

	@Override
	protected boolean OnUpdate()
	{
		if( m_akSprite == null )
		{
			return true;
		}

		UpdateButtonState();

		// extra mode check
		if( IsChangedButtonState() || IsChangedForceExtraMode() )
		{
			switch( m_eButtonState )
			{
			case eSTATE_DEFAULT:
				if( m_bForceExtraMode )
				{
					SetDiffuseExtra01( m_akSprite[ eBUTTON_BASE ], m_vDiffuse.GetW() );
				}

				else
				{
					SetDiffuseDefault( m_akSprite[ eBUTTON_BASE ], m_vDiffuse.GetW() );
				}
				break;

			case eSTATE_DOWN:
				if( m_bForceExtraMode )
				{
					SetDiffuseExtra01Down( m_akSprite[ eBUTTON_BASE ], m_vDiffuse.GetW() );
				}

				else
				{
					SetDiffuseDefaultDown( m_akSprite[ eBUTTON_BASE ], m_vDiffuse.GetW() );
				}
				break;

			case eSTATE_UP:
				if( m_bForceExtraMode )
				{
					SetDiffuseExtra01Up( m_akSprite[ eBUTTON_BASE ], m_vDiffuse.GetW() );
				}

				else
				{
					SetDiffuseDefaultUp( m_akSprite[ eBUTTON_BASE ], m_vDiffuse.GetW() );
				}
				break;

			default:
				break;
			}
		}

		// Update sprite
		for( int i=0; i<m_iSpriteNumbers; ++i )
		{
			m_akSprite[ i ].Update();
		}

		// Save last state
		m_bForceExtraModeBefore = m_bForceExtraMode;

		return true;
	}

	@Override
	protected boolean OnDraw()
	{
		if( m_akSprite == null )
		{
			return true;
		}

		// 그림자 먼저 그리기.
		GLES20.glBlendFunc( GLES20.GL_SRC_ALPHA ,GLES20.GL_ONE_MINUS_SRC_ALPHA );
		m_akSprite[ eBUTTON_SHADOW ].Draw();

		// 버튼 그리기
		GLES20.glBlendFunc( GLES20.GL_SRC_ALPHA ,GLES20.GL_ONE );
		m_akSprite[ eBUTTON_BASE ].Draw();

		return true;
	}
	
	@Override
	public boolean UpdateControl(
		GameDefine.eControl			eState,	// 0
		float					fX,		// 1
		float					fY,		// 2
		float					fZ,		// 3

		GameDefine.eControl			eControl,	// 4
		float					fXAxis,	// 5
		float					fYAxis,	// 6
		float					fZAxis,	// 7

		int						iDirection0,	// 8
		int						iDirection1,	// 9
		int						iDirection2,	// 10
		int						iDirection3,	// 11

		String					strKeyInput,		// 12
		GameObject				pkTarget )			// 13
	{
		// No hit test happens here. The state comes straight from the control event, and fX and fY
		// are ignored.
		switch( eState )
		{
		case eCONTROL_FORCE_EXTRA_MODE_READY:
			// An iDirection0 of 0 clears the forced extra mode and 1 sets it; any other value
			// leaves it unchanged.
			switch( iDirection0 )
			{
			case 0:
				m_bForceExtraMode = false;
				break;

			case 1:
				m_bForceExtraMode = true;
				break;

			default:
				break;
			}
			break;

		case eCONTROL_BUTTON_NONE:
			m_eButtonState = eButtonState.eSTATE_DEFAULT;
			break;

		case eCONTROL_BUTTON_UP:
			m_eButtonState = eButtonState.eSTATE_UP;
			break;

		case eCONTROL_BUTTON_DOWN:
			m_eButtonState = eButtonState.eSTATE_DOWN;
			break;

		case eCONTROL_BUTTON_MOVE:
			m_eButtonState = eButtonState.eSTATE_MOVE;
			break;

		default:
			break;
		}

		return true;
	}

	@Override
	public Collision.eTest Test( float fX, float fY )
	{
		// The projection is rebuilt on every call, so the hit triangle follows the camera's
		// current screen size and letterbox.
		UpdateProjectionPoint();

		return Collision.TestPointWithTriangle2D( fX, fY, m_vA.GetX(), m_vA.GetY(), m_vB.GetX(), m_vB.GetY(), m_vC.GetX(), m_vC.GetY() );
	}

	public boolean IsChangedForceExtraMode()
	{
		// This is true only from a toggle of m_bForceExtraMode until the end of the next OnUpdate,
		// which copies the value into the Before field.
		return m_bForceExtraMode != m_bForceExtraModeBefore;
	}

	@Override
	public boolean UpdatePacket( GameDefine.ePacket ePacket )
	{
		// Packets have no effect on this button; it always reports success.
		return true;
	}
}
