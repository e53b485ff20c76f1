/*
 * Draws an on-screen directional move pad and turns touches on it into directions. The pad is a
 * ring sprite with an arrow sprite on top, anchored near the bottom-left of the screen. Create
 * sizes the pad from the camera scale and stores its centre as a projected screen point. Test and
 * CheckState use that centre and radius to hit-test a touch and sort its angle into one of the
 * eState sectors. UpdateControl records the button state and arrow angle, which OnUpdate,
 * OnUpdateTransform and OnDraw then turn into sprite colour, rotation and drawing.
 */
package com.quavaren.spiraltempest.widget;

import android.opengl.GLES20;

import com.quavaren.library.audio.Audio2DManager;
import com.quavaren.library.graphic3d.camera.Camera;
import com.quavaren.library.graphic3d.mesh.MeshManager;
import com.quavaren.library.graphic3d.shader.ShaderManager;
import com.quavaren.library.graphic3d.texture.TextureManager;
import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.library.graphic3d.type.Vec4;
import com.quavaren.library.physics3d.Collision;
import com.quavaren.library.utilities.UtilFloat;
import com.quavaren.spiraltempest.common.GameDefine;
import com.quavaren.spiraltempest.common.GameObject;

public class WidgetButtonActionMove extends WidgetButtonAction
{
	/**
	 * Move directions returned by CheckState. Each diagonal is split into two 22.5-degree halves,
	 * named after the straight direction the half leans toward.
	 */
	static public enum eState
	{
		eSTATE_NONE,
		eSTATE_RIGHT,
		eSTATE_LEFT,
		eSTATE_UP,
		eSTATE_DOWN,
		eSTATE_RIGHT_UP_RIGHT,
		eSTATE_RIGHT_UP_UP,
		eSTATE_RIGHT_DOWN_RIGHT,
		eSTATE_RIGHT_DOWN_DOWN,
		eSTATE_LEFT_UP_LEFT,
		eSTATE_LEFT_UP_UP,
		eSTATE_LEFT_DOWN_LEFT,
		eSTATE_LEFT_DOWN_DOWN,
	}

	/**
	 * Unscaled pad radius. Create multiplies it by the camera scale and 0.9, so a scale of 1 gives
	 * 153.
	 */
	protected static final float	eBUTTON_RADIUS				= 170.0f;
	protected static final float	eBUTTON_OFFSET_WIDTH		= 20.0f;
	protected static final float	eBUTTON_OFFSET_HEIGHT		= 20.0f;

	/**
	 * Indices into m_akSprite; eBUTTON_NUMBERS is the sprite count.
	 */
	protected static final int		eBUTTON_BASE				= 0;
	protected static final int		eBUTTON_ARROW				= 1;
	protected static final int		eBUTTON_NUMBERS				= 2;

	protected GameObject			m_kObject					= null;
	protected WidgetSprite[]		m_akSprite					= null;
	protected int					m_iSpriteNumbers			= 0;

	protected float					m_fRadius					= 0.0f;
	/**
	 * Pad centre in the same coordinate space as the touch points passed to Test, CheckState and
	 * CalculateAngle.
	 */
	protected Vec3					m_vProjectionPoint			= null;
	/**
	 * Arrow angle in degrees, counter-clockwise from pointing right. It is set by
	 * CalcArrowRotation and applied in OnUpdateTransform.
	 */
	protected float					m_fArrowRotation			= 0.0f;

	@Override
	protected boolean OnInitialize()
	{
		InitializeButtonState();

		m_kObject = null;
		m_akSprite = null;
		m_iSpriteNumbers = 0;

		m_fRadius = 0.0f;
		m_vProjectionPoint = null;
		m_fArrowRotation = 0.0f;

		return true;
	}

	@Override
	protected boolean OnTerminate()
	{
		if( null != m_akSprite )
		{
			// If a sprite fails to terminate, the method returns false at once, leaving the later
			// sprites and fields untouched.
			for( int i=0; i<m_iSpriteNumbers; i++ )
			{
				if( false == m_akSprite[i].Terminate() )
				{
					return false;
				}

				m_akSprite[i] = null;	
			}

			m_akSprite = null;
		}

		m_iSpriteNumbers = 0;

		m_fRadius = 0.0f;
		m_vProjectionPoint = null;
		m_fArrowRotation = 0.0f;

		m_kObject = null;

		TerminateButtonState();

		return true;
	}

	public boolean Create( GameObject kObject, Vec4 vDiffuse, float fPress, Camera kCamera, ShaderManager kShaderManager, MeshManager kMeshManager, TextureManager kTextureManager, Audio2DManager kAudio2DManager )
	{
		CreateWidgetBase( kCamera, vDiffuse, kShaderManager, kMeshManager, kTextureManager, kAudio2DManager );
		CreateButtonState();

		m_iSpriteNumbers = eBUTTON_NUMBERS;
		m_akSprite = new WidgetSprite[m_iSpriteNumbers];

	    float fCameraScale	= kCamera.GetScaledWidth();
		// m_fRadius must be set before CreateSpriteBase, which reads it to size the ring.
		m_fRadius = eBUTTON_RADIUS*fCameraScale*0.9f;

		m_akSprite[eBUTTON_BASE] = CreateSpriteBase( "raw", "png_ui_white", kCamera, kShaderManager, kMeshManager, kTextureManager, kAudio2DManager );
		SetDiffuseDefault( m_akSprite[eBUTTON_BASE], m_vDiffuse.GetW() );

		m_akSprite[eBUTTON_ARROW] = CreateSpriteArrow( eBUTTON_RADIUS*0.9f, fCameraScale, "raw", "png_ui_arrow_001", kCamera, kShaderManager, kMeshManager, kTextureManager, kAudio2DManager );
		SetDiffuseExtra01( m_akSprite[eBUTTON_ARROW], m_vDiffuse.GetW() );

		m_vProjectionPoint = new Vec3();
		m_vProjectionPoint.Set( 0.0f, 0.0f, 0.0f );

		// Centre is inset by one radius plus the offset, so the whole ring stays on screen. At
		// scale 1 that is 153+20=173 from the left, with the letterbox height added from the
		// bottom.
		float fX = m_fRadius+fCameraScale*eBUTTON_OFFSET_WIDTH;
		float fY = m_fRadius+fCameraScale*eBUTTON_OFFSET_HEIGHT+kCamera.GetLetterBoxSize();

		// The bottom inset is flipped into a top-based y before projecting.
		fY = kCamera.GetRealScreenHeight()-fY;
		ProjectionPoint( m_vProjectionPoint, fX, fY, 0.0f );

		m_fArrowRotation = 0.0f;

		return true;
	}
	
	protected WidgetImage CreateSpriteBase( String strPrimitive, String strTexture, Camera kCamera, ShaderManager kShaderManager, MeshManager kMeshManager, TextureManager kTextureManager, Audio2DManager kAudio2DManager )
	{
		WidgetImage kImage = new WidgetImage();
		kImage.Initialize();

		Vec4 vDiffuse = new Vec4();
		vDiffuse.Set( 1.0f, 1.0f, 1.0f, 0.75f );

		float fRadius = m_fRadius;
	
		// The ring's inner radius is 95% of the outer one, so at radius 153 the band runs from
		// 145.35 to 153.
		kImage.CreateRing(
					1, 1, 1,
					fRadius*0.95f, fRadius,
					(short)24,
					0.0f, 0.0f, 0.0f,

					null,
					strPrimitive, strTexture, vDiffuse,
					kCamera, kShaderManager, kMeshManager, kTextureManager, kAudio2DManager
					);
	
		return kImage;
	}
	
	protected WidgetImage CreateSpriteArrow( float fOffsetY, float fCameraScale, String strPrimitive, String strTexture, Camera kCamera, ShaderManager kShaderManager, MeshManager kMeshManager, TextureManager kTextureManager, Audio2DManager kAudio2DManager )
	{
		WidgetImage kImage = new WidgetImage();
		kImage.Initialize();

		Vec4 vDiffuse = new Vec4();
		vDiffuse.Set( 1.0f, 1.0f, 1.0f, 0.75f );

		// fOffsetY arrives unscaled, so the arrow circle's radius matches m_fRadius once it is
		// multiplied by the camera scale.
		fOffsetY = fOffsetY*fCameraScale;

		kImage.CreateCircle(
					1, 1, 1,
					fOffsetY,
					(short)24,
					fOffsetY*0.25f,
					0.0f,

					strPrimitive, strTexture, vDiffuse,
					kCamera, kShaderManager, kMeshManager, kTextureManager, kAudio2DManager
					);
	
		return kImage;
	}

	@Override
	protected boolean OnReset()
	{
		m_eButtonState = WidgetButton.eButtonState.eSTATE_DEFAULT;
		m_eButtonStateBefore = WidgetButton.eButtonState.eSTATE_UNKNOWN;
		// The state is marked as changed so that OnUpdate reapplies the colour as well.
		m_IsChangedButtonState = true;

		SetDiffuseDefault( m_akSprite[eBUTTON_BASE], m_vDiffuse.GetW() );
		SetDiffuseExtra01( m_akSprite[eBUTTON_ARROW], m_vDiffuse.GetW() );

		return true;
	}

	@Override
	protected boolean OnUpdateTransform()
	{
		if( null == m_akSprite )
		{
			return true;
		}
		
		Camera kCamera = GetCamera();

		int iRealWidthHalf = kCamera.GetRealScreenWidthHalf();
		int iRealHeightHalf = kCamera.GetRealScreenHeightHalf();

		float fCameraScale	= kCamera.GetScaledWidth();

		float fX = m_fRadius+fCameraScale*eBUTTON_OFFSET_WIDTH;
		float fY = m_fRadius+fCameraScale*eBUTTON_OFFSET_HEIGHT+kCamera.GetLetterBoxSize();

		// Sprite positions are relative to the screen centre, so the corner inset from Create is
		// shifted by half the screen size.
		fX = fX-(float)(iRealWidthHalf);
		fY = fY-(float)(iRealHeightHalf);

		WidgetSprite kSprite;

		kSprite = m_akSprite[eBUTTON_BASE];
		kSprite.SetPosition( fX, fY, 0.0f );
		kSprite.SetRotation( 0.0f, 0.0f, 0.0f );
		kSprite.SetScale( 1.0f, 1.0f, 1.0f );
		kSprite.SetCamera( GetCamera() );

		kSprite = m_akSprite[eBUTTON_ARROW];
		kSprite.SetPosition( fX, fY, 0.0f );
		kSprite.SetRotation( 0.0f, 0.0f, m_fArrowRotation );
		kSprite.SetScale( 1.0f, 1.0f, 1.0f );
		kSprite.SetCamera( GetCamera() );

		return true;
	}

	@Override
	protected boolean OnUpdate()
	{
		if( null == m_akSprite )
		{
			return true;
		}

		UpdateButtonState();

		// The base colour is reapplied only when the state changes. eSTATE_MOVE falls to default,
		// which keeps the colour set on the preceding down.
		if( true == IsChangedButtonState() )
		{
			switch( m_eButtonState )
			{
			case eSTATE_DEFAULT:
				SetDiffuseDefault( m_akSprite[eBUTTON_BASE], m_vDiffuse.GetW() );
				break;

			case eSTATE_DOWN:
				SetDiffuseDefaultDown( m_akSprite[eBUTTON_BASE], m_vDiffuse.GetW() );
				break;

			case eSTATE_UP:
				SetDiffuseDefaultUp( m_akSprite[eBUTTON_BASE], m_vDiffuse.GetW() );
				break;

			default:
				break;
			}
		}

		for( int i=0; i<m_iSpriteNumbers; i++ )
		{
			m_akSprite[i].Update();
		}

		return true;
	}

	@Override
	protected boolean OnDraw()
	{
		if( null == m_akSprite )
		{
			return true;
		}

		// Sets additive blending in the global GL state before drawing. The call leaves it in
		// place for whatever draws next.
		GLES20.glBlendFunc( GLES20.GL_SRC_ALPHA, GLES20.GL_ONE );

		m_akSprite[eBUTTON_BASE].Draw();

		// The arrow is drawn only while the pad is pressed, so the last direction is not left
		// showing after release.
		if( true == IsPressDown() )
		{
			m_akSprite[eBUTTON_ARROW].Draw();
		}

		return true;
	}

    @Override
    public boolean UpdateControl( GameDefine.eControl eCommand, float fX, float fY, float fPressure, GameDefine.eControl eCurrentControl, float fArg1, float fArg2, float fArg3, int iControlID, int iID, int iPointerIndex, int iFinger, String strName, GameObject kObject )
	{
		switch( eCommand )
		{
		case eCONTROL_BUTTON_NONE:
	        m_eButtonState = WidgetButton.eButtonState.eSTATE_DEFAULT;
			break;

		case eCONTROL_BUTTON_UP:
	        m_eButtonState = WidgetButton.eButtonState.eSTATE_UP;
			break;

		case eCONTROL_BUTTON_DOWN:
	        m_eButtonState = WidgetButton.eButtonState.eSTATE_DOWN;
			// Only down and move update the arrow. NONE and UP keep the previous angle, which is
			// hidden anyway once the pad is released.
			CalcArrowRotation( eCurrentControl );
			break;

		case eCONTROL_BUTTON_MOVE:
	        m_eButtonState = WidgetButton.eButtonState.eSTATE_MOVE;
			CalcArrowRotation( eCurrentControl );
			break;

		default:
			break;
		}

		return true;
	}

	protected void CalcArrowRotation( GameDefine.eControl eCurrentControl )
	{
		// Angles count counter-clockwise from right. Both halves of a diagonal map to the same
		// 45-degree angle. Unlisted controls keep the current angle.
		switch( eCurrentControl )
		{
		case eCONTROL_MOVE_RIGHT:
			m_fArrowRotation = 0.0f;
			break;

		case eCONTROL_MOVE_LEFT:
			m_fArrowRotation = 180.0f;
			break;

		case eCONTROL_MOVE_UP:
			m_fArrowRotation = 90.0f;
			break;

		case eCONTROL_MOVE_DOWN:
			m_fArrowRotation = 270.0f;
			break;

		case eCONTROL_MOVE_RIGHT_UP_RIGHT:
		case eCONTROL_MOVE_RIGHT_UP_UP:
			m_fArrowRotation = 45.0f;
			break;

		case eCONTROL_MOVE_RIGHT_DOWN_RIGHT:
		case eCONTROL_MOVE_RIGHT_DOWN_DOWN:
			m_fArrowRotation = 315.0f;
			break;

		case eCONTROL_MOVE_LEFT_UP_LEFT:
		case eCONTROL_MOVE_LEFT_UP_UP:
			m_fArrowRotation = 135.0f;
			break;

		case eCONTROL_MOVE_LEFT_DOWN_LEFT:
		case eCONTROL_MOVE_LEFT_DOWN_DOWN:
			m_fArrowRotation = 225.0f;
			break;

		default:
			break;
		}
	}

	public eState CheckState( float fX, float fY )
	{
		eState eDirection = eState.eSTATE_NONE;

		// Touches outside the pad circle give eSTATE_NONE without computing an angle.
		Collision.eTest eTest = Test( fX, fY );
		if( Collision.eTest.eTEST_NONE == eTest )
		{
			return eDirection;
		}

		// Sectors are 22.5 degrees wide on the range given by CalculateAngle. For example, a touch
		// directly right of the centre gives -90, which is eSTATE_RIGHT. A touch directly below,
		// with a larger y, gives 0, which is eSTATE_DOWN.
		float fAngle = CalculateAngle( fX, fY );

		if(			45.0f		> fAngle	&& 22.5f		< fAngle )	{ eDirection = eState.eSTATE_LEFT_DOWN_DOWN; }
		else if(	67.5f		> fAngle	&& 45.0f		< fAngle )	{ eDirection = eState.eSTATE_LEFT_DOWN_LEFT; }
		else if( 	135.0f		> fAngle	&& 112.5f		< fAngle )	{ eDirection = eState.eSTATE_LEFT_UP_LEFT; }
		else if( 	157.5f		> fAngle	&& 135.0f		< fAngle )	{ eDirection = eState.eSTATE_LEFT_UP_UP; }
		else if( 	112.5f		> fAngle	&& 67.5f		< fAngle )	{ eDirection = eState.eSTATE_LEFT; }

		else if( -67.5f			> fAngle	&& -112.5f		< fAngle )	{ eDirection = eState.eSTATE_RIGHT; }
		else if( -22.5f			> fAngle	&& -45.0f		< fAngle )	{ eDirection = eState.eSTATE_RIGHT_DOWN_DOWN; }
		else if( -45.0f			> fAngle	&& -67.5f		< fAngle )	{ eDirection = eState.eSTATE_RIGHT_DOWN_RIGHT; }
		else if( -135.0f 		> fAngle	&& -157.5f		< fAngle )	{ eDirection = eState.eSTATE_RIGHT_UP_UP; }
		else if( -112.5f		> fAngle	&& -135.0f		< fAngle )	{ eDirection = eState.eSTATE_RIGHT_UP_RIGHT; }

		else if( 22.5f			> fAngle	&& -22.5f		< fAngle )	{ eDirection = eState.eSTATE_DOWN; }
		else if( -157.5f		> fAngle	|| 157.5f		< fAngle )	{ eDirection = eState.eSTATE_UP; }

		return eDirection;
	}

	public Vec3 CalculateDirectionVector( Vec3 vOut, float fX, float fY )
	{
		// The offsets are written swapped, so the output X holds the y offset and the output Y
		// holds the x offset. The vector is normalised in place, and vOut is returned for
		// chaining.
		float fIn0 = fX-m_vProjectionPoint.GetX();
		float fIn1 = fY-m_vProjectionPoint.GetY();

		vOut.Set( fIn1, fIn0, 0.0f );
		vOut.Normalize( vOut );

		return vOut;
	}

	protected float CalculateAngle( float fX, float fY )
	{
		float fX0 = m_vProjectionPoint.GetX();
		float fY0 = m_vProjectionPoint.GetY();
		float fX1 = fX;
		float fY1 = fY;

		float fXC = fX0-fX1;
		float fYC = fY0-fY1;

		// Flips the sign so fYC becomes the touch y minus the centre y.
		fYC = -fYC;

		// The x difference is passed as atan2's first argument, so 0 degrees points toward larger
		// y. A touch left of the centre (fXC>0) gives +90, and one to the right gives -90.
		return UtilFloat.RadianToDegree( (float)Math.atan2( fXC, fYC ) );
	}

	@Override
	public Collision.eTest Test( float fX, float fY )
	{
		Collision.eTest eTest = Collision.eTest.eTEST_NONE;

		// Before Create sets the centre, every point misses.
		if( null == m_vProjectionPoint )
		{
			return eTest;
		}

		eTest = Collision.TestPointWithCircle( fX, fY, m_vProjectionPoint.GetX(), m_vProjectionPoint.GetY(), m_fRadius );

		return eTest;
	}

	@Override
	public boolean UpdatePacket( GameDefine.ePacket eCommand )
	{
		return true;
	}
}
