/*
 * A rectangular push button: one textured quad whose color switches among three diffuse values for
 * the default, pressed and released states, plus an axis-aligned hit box. Create sizes the quad
 * and its local box from the camera's scaled width. OnUpdateTransform places the quad and rebuilds
 * the box, which Test and the touch handlers read. UpdateControl turns button and touch events
 * into state changes: a press inside sets down, moving out cancels, and releasing inside a pressed
 * button gives up. OnUpdate then applies the color for the new state while keeping the current
 * alpha.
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

// 일반적인 버튼
// 사용시 : Initialize - Create - 사용.
public class WidgetButtonDefault extends WidgetButton
{
	/**
	 * This is the only drawn part. It stays null until Create, and every per-frame method returns
	 * early while it is null.
	 */
	protected WidgetImage m_kImage = null;


	////////////////////////////////////////////////////////////////////////////////////
	// Default implements

	@Override
	protected boolean OnInitialize()
	{
		InitializeButtonState();
		InitializeButtonDiffuse();

		m_kImage = null;

		return true;
	}

	@Override
	protected boolean OnTerminate()
	{
		if( m_kImage != null )
		{
			if( !m_kImage.Terminate() )
			{
				return false;
			}

			m_kImage = null;
		}

		TerminateButtonState();
		TerminateButtonDiffuse();

		return true;
	}

	////////////////////////////////////////////////////////////////////////////////////
	// Implements

	public boolean Create(
		float						fWidth,
		float						fHeight,

		Vec4						vDiffuse01,
		Vec4						vDiffuse02,
		Vec4						vDiffuse03,

		String						strMeshUniqueKey,
		String						strTextureUniqueKey,

		Camera						kCamera,
		ShaderManager				kShaderManager,
		MeshManager					kMeshManager,
		TextureManager				kTextureManager,
		Audio2DManager				kAudioManager )
	{
		CreateWidgetBase( kCamera, vDiffuse01, kShaderManager, kMeshManager, kTextureManager, kAudioManager );
		CreateButtonState();
		CreateButtonDiffuse( vDiffuse01, vDiffuse02, vDiffuse03 );

		// Width and height are multiplied by the camera's scaled width. With fWidth 100, fHeight
		// 40 and a scaled width of 2, the quad is 200 by 80 and the local box runs from (-100,
		// -40) to (100, 40).
		float fScale = kCamera.GetScaledWidth();

		// Create sprite
		m_kImage = new WidgetImage();
		if( !m_kImage.Initialize() )
		{
			return false;
		}

		if( !m_kImage.CreateQuad( 
				1,
				1,
				1,
				fWidth * fScale,
				fHeight * fScale, 
				0.0f, 0.0f,
				strMeshUniqueKey, 
				strTextureUniqueKey,  
				vDiffuse01, 
				kCamera, 
				kShaderManager, 
				kMeshManager, 
				kTextureManager, 
				kAudioManager ) )
		{
			return false;
		}

		m_kImage.SetDiffuse( vDiffuse01 );

		m_vMinimumLocal = new Vec3();
		m_vMinimumLocal.Set( -fWidth * fScale * 0.5f,-fHeight * fScale * 0.5f, 0.0f );

		m_vMaximumLocal = new Vec3();
		m_vMaximumLocal.Set( +fWidth * fScale * 0.5f, +fHeight * fScale * 0.5f, 0.0f );

		// The world box starts at zero and is filled in by UpdateButtonArea on each transform
		// update.
		m_vMinimum 		= new Vec3();
		m_vMinimum.Set( 0.0f, 0.0f, 0.0f );
		m_vMaximum 		= new Vec3();
		m_vMaximum.Set( 0.0f, 0.0f, 0.0f );

		return true;
	}

	// Default implements
	@Override
	protected boolean OnReset()
	{
		/* ButtonState Extras */
		m_eButtonState = eButtonState.eSTATE_DEFAULT;
		m_eButtonStateBefore = eButtonState.eSTATE_UNKNOWN;
		m_IsChangedButtonState = true;
		
		// RGB comes from the default color while alpha is kept from the current diffuse, so a
		// faded button stays faded after a reset.
		float fX = m_avDiffuse[ 0 ].GetX();
		float fY = m_avDiffuse[ 0 ].GetY();
		float fZ = m_avDiffuse[ 0 ].GetZ();
		float fW = m_vDiffuse.GetW();

		m_vDiffuse.Set( fX, fY, fZ, fW );

		m_kImage.SetDiffuse( m_vDiffuse );

		return true;
	}

	@Override
	protected boolean OnUpdateTransform()
	{
		if( m_kImage == null )
		{
			return true;
		}

		Vec3 vPosition, vPositionLocal;
		vPositionLocal = GetPositionLocal();
		vPosition = GetPosition();

		// The local offset and the widget position are summed into one quad position, with Z fixed
		// at 0.
		float fX = vPositionLocal.GetX();
		float fY = vPositionLocal.GetY();
		fX += vPosition.GetX();
		fY += vPosition.GetY();
		float fZ = 0;

		m_kImage.SetPosition( fX, fY, fZ );
		m_kImage.SetRotation( 0.0f, 0.0f, 0.0f );
		m_kImage.SetScale( 1.0f, 1.0f, 1.0f );

		m_kImage.SetCamera( GetCamera() );

		// This runs after the quad is placed, so the hit box matches the position used this frame.
		UpdateButtonArea();

		return true;
	}

	private void UpdateButtonArea()
	{
		// Both corners are offset by the local position and then by the widget position, the same
		// sum used for the quad.
		m_vMinimum.Add( m_vMinimumLocal, m_vPositionLocal );
		m_vMinimum.Add( m_vMinimum, m_vPosition );
		
		m_vMaximum.Add( m_vMaximumLocal, m_vPositionLocal );
		m_vMaximum.Add( m_vMaximum, m_vPosition );

		// Y축을 반전하고 최소/최대를 맞바꿈
		float fYMinimum, fYMaximum;
		// With a box from Y -40 to 40 at Y 100, the sums give 60 to 140, and the flip gives -140
		// to -60, so the minimum stays below the maximum.
		fYMinimum = -m_vMaximum.GetY();
		fYMaximum = -m_vMinimum.GetY();

		m_vMinimum.Set( m_vMinimum.GetX(), fYMinimum, m_vMinimum.GetZ() );
		m_vMaximum.Set( m_vMaximum.GetX(), fYMaximum, m_vMaximum.GetZ() );

		// Projection
		float fRealWidthHalf	= m_kCamera.GetRealScreenWidthHalf();
		float fRealHeightHalf	= m_kCamera.GetRealScreenHeightHalf();
		float fProjectionHeight = m_kCamera.GetRealScreenHeight() - fRealHeightHalf;

		ProjectionPoint( m_vMinimum, fRealWidthHalf, fProjectionHeight, 0.0f );
		ProjectionPoint( m_vMaximum, fRealWidthHalf, fProjectionHeight, 0.0f );
	}
	
	@Override
	protected boolean OnUpdate()
	{
		if( m_kImage == null )
		{
			return true;
		}

		UpdateButtonState();

		// Starting from the current color means the quad keeps its color when the state has not
		// changed, or when the state has no color of its own, such as eSTATE_MOVE.
		float fX = m_vDiffuse.GetX();
		float fY = m_vDiffuse.GetY();
		float fZ = m_vDiffuse.GetZ();
		float fW = m_vDiffuse.GetW();

		Vec4 vColor = null;

		if( IsChangedButtonState() )
		{
			switch( m_eButtonState )
			{
			case eSTATE_DEFAULT:
				vColor = m_avDiffuse[ 0 ];
				break;

			case eSTATE_DOWN:
				vColor = m_avDiffuse[ 1 ];
				break;

			case eSTATE_UP:
				vColor = m_avDiffuse[ 2 ];
				break;

			default:
				break;
			}
		}

		// Only RGB is taken from the state color; alpha stays as it is in m_vDiffuse.
		if( vColor != null )
		{
			fX = vColor.GetX();
			fY = vColor.GetY();
			fZ = vColor.GetZ();
		}

		m_vDiffuse.Set( fX, fY, fZ, fW );

		// The color is pushed to the quad on every update, not only when it changes.
		m_kImage.SetDiffuse( m_vDiffuse );
		m_kImage.Update();

		return true;
	}

	@Override
	protected boolean OnDraw()
	{
		if( m_kImage == null )
		{
			return true;
		}

		m_kImage.Draw();

		return true;
	}

	// UpdateControl - default overriding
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

		String					strKeyInput, 	// 12
		GameObject				pkTarget ) 		// 13
	{
		// Button and touch events share the same handlers. eCONTROL_BUTTON_NONE resets to default
		// without any hit test.
		switch( eState )
		{
		case eCONTROL_BUTTON_NONE :
			m_eButtonState = eButtonState.eSTATE_DEFAULT;
			break;

		case eCONTROL_BUTTON_UP :
		case eCONTROL_TOUCH_UP :
			UpdateControlButtonStateUp( fX, fY, fZ );
			break;

		case eCONTROL_BUTTON_DOWN :
		case eCONTROL_TOUCH_DOWN :
			UpdateControlButtonStateDown( fX, fY, fZ );
			break;

		case eCONTROL_BUTTON_MOVE :
		case eCONTROL_TOUCH_MOVE :
			UpdateControlButtonStateMove( fX, fY, fZ );
			break;

		default :	
			break;
		}

		UpdateControlJoystickButton( eState, eControl );

		return true;
	}

	// Movement.
	protected void UpdateControlButtonStateDown( float fX, float fY, float fZ )
	{
		// 화면에서 반응될 위치 인지 검사.
		if( Test( fX, fY ) == Collision.eTest.eTEST_NONE )
		{
			// A press outside the hit box leaves the state as it was.
			return;
		}

		m_eButtonState = eButtonState.eSTATE_DOWN;
	}

	protected void UpdateControlButtonStateUp( float fX, float fY, float fZ )
	{
		// A release counts only while the button is down. Releasing inside gives eSTATE_UP,
		// releasing outside cancels to default, and in any other state the release is ignored.
		switch( m_eButtonState )
		{
		case eSTATE_DOWN :
			if( Test( fX, fY ) == Collision.eTest.eTEST_NONE )
			{
				m_eButtonState = eButtonState.eSTATE_DEFAULT;
			}

			else
			{
				m_eButtonState = eButtonState.eSTATE_UP;
			}
			break;

		default :
			break;
		}
	}

	protected void UpdateControlButtonStateMove( float fX, float fY, float fZ )
	{
		// Dragging off a pressed button cancels the press. Moving back in does not restore it,
		// because only DOWN is checked.
		switch( m_eButtonState )
		{
		case eSTATE_DOWN :
			if( Test( fX, fY ) == Collision.eTest.eTEST_NONE )
			{
				m_eButtonState = eButtonState.eSTATE_DEFAULT;
			}
			break;

		default :
			break;
		}
	}

	@Override
	public Collision.eTest Test( float fX, float fY )
	{
		Collision.eTest eResult = Collision.eTest.eTEST_NONE;

		// Until Create allocates the box corners, every point misses.
		if( ( m_vMinimum == null ) || ( m_vMaximum == null ) )
		{
			return eResult;
		}

		eResult = Collision.TestFastBoxWithPoint( m_vMinimum, m_vMaximum, fX, fY, 0.0f );

		return eResult;
	}

	@Override
	public boolean UpdatePacket( GameDefine.ePacket ePacket )
	{
		// Packets have no effect on this button; it always reports success.
		return true;
	}
}
