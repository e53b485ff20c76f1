/*
 * Implements the edit field as a textured quad with a screen-space touch box. Create builds the
 * quad and the box size in local units. OnUpdateTransform places the quad and turns the box into
 * touch coordinates. UpdateControl switches the edit state from touches inside or outside that
 * box. OnUpdate runs the shared keyboard and text logic and then recolors the quad on state
 * changes, and OnDraw draws the quad followed by the text texture.
 */
package com.quavaren.spiraltempest.widget;

import android.content.Context;
import android.opengl.GLSurfaceView;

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

public class WidgetEditDefault extends WidgetEdit {
	/**
	 * Quad that carries both the background texture and the text texture.
	 */
	protected WidgetImage	m_kImage			= null;

	/**
	 * Box corners: the local ones are relative to the widget, and the others are in touch
	 * coordinates and are rebuilt by UpdateEditArea.
	 */
	protected Vec3			m_vMinimumLocal		= null;
	protected Vec3			m_vMinimum			= null;
	protected Vec3			m_vMaximumLocal		= null;
	protected Vec3			m_vMaximum			= null;

	@Override
	protected boolean OnInitialize() {
		super.InitializeEdit();

		m_kImage	= null;

		return true;
	}

	/**
	 * If the quad fails to terminate, this returns false before the edit fields are released.
	 */
	@Override
	protected boolean OnTerminate() {
		if (m_kImage != null) {
			if (m_kImage.Terminate() == false) {
				return false;
			}
			m_kImage	= null;
		}

		super.TerminateEdit();

		return true;
	}

	public boolean Create(
		Context kContext,
		GLSurfaceView kSurfaceView,
		float fWidth,
		float fHeight,
		int iTextWidth,
		int iTextHeight,
		int iFontSize,
		int iTextMaximum,
		Vec4 vDiffuse,
		Vec4 vDiffuseOn,
		Vec4 vDiffuseText,
		Vec4 vDiffuseTextOn,
		String strFileNameDiffuse,
		String strFileNameNormal,
		Camera kCamera,
		ShaderManager kShaderManager,
		MeshManager kMeshManager,
		TextureManager kTextureManager,
		Audio2DManager kAudio2DManager) {
		this.CreateWidgetBase(
			kCamera,
			vDiffuse,
			kShaderManager,
			kMeshManager,
			kTextureManager,
			kAudio2DManager);
		this.CreateEdit(
			kContext,
			kSurfaceView,
			iTextWidth,
			iTextHeight,
			iFontSize,
			iTextMaximum,
			vDiffuse,
			vDiffuseOn,
			vDiffuseText,
			vDiffuseTextOn);

		// Widget size is multiplied by the camera's scaled width. For example, width 200 at scale
		// 1.5 gives a quad 300 wide with a local box running from -150 to 150 in X.
		float fScale;
		fScale	= kCamera.GetScaledWidth();

		// Image
		m_kImage = new WidgetImage();
		if (m_kImage.Initialize() == false) {
			return false;
		}

		float fWidthWithScale;
		float fHeightWithScale;
		fWidthWithScale		= fWidth * fScale;
		fHeightWithScale	= fHeight * fScale;

		if (m_kImage.CreateQuad(
			1,
			1,
			1,
			fWidthWithScale,
			fHeightWithScale,
			0.0f,
			0.0f,
			strFileNameDiffuse,
			strFileNameNormal,
			vDiffuse,
			kCamera,
			kShaderManager,
			kMeshManager,
			kTextureManager,
			kAudio2DManager) == false) {
			return false;
		}

		m_kImage.SetDiffuse(vDiffuse);

		// Area
		m_vMinimumLocal	 	= new Vec3();	// X : Left
		m_vMinimumLocal.Set(
				- fWidth * fScale * 0.5f,
				- fHeight * fScale * 0.5f, 0.0f);

		m_vMaximumLocal		= new Vec3();
		m_vMaximumLocal.Set(
				fWidthWithScale * 0.5f,
				fHeightWithScale * 0.5f, 0.0f);

		m_vMinimum			= new Vec3();
		m_vMinimum.Set(0.0f, 0.0f, 0.0f);
		m_vMaximum			= new Vec3();
		m_vMaximum.Set(0.0f, 0.0f, 0.0f);

		return true;
	}

	/**
	 * Restores the default body and text colors while keeping the body's current alpha.
	 */
	@Override
	protected boolean OnReset() {
		m_eEditState			= eEditState.eSTATE_DEFAULT;
		m_eEditStateBefore		= eEditState.eSTATE_UNKNOWN;
		m_bIsChangedEditState	= true;

		// Diffuse Color
		m_vDiffuseText.Set(m_avDiffuseText[eDIFFUSE_DEFAULT]);

		float fX, fY, fZ, fW;
		fX	= m_avDiffuse[eDIFFUSE_DEFAULT].GetX();
		fY	= m_avDiffuse[eDIFFUSE_DEFAULT].GetY();
		fZ	= m_avDiffuse[eDIFFUSE_DEFAULT].GetZ();
		fW	= m_vDiffuse.GetW();
		m_vDiffuse.Set(fX, fY, fZ, fW);

		m_kImage.SetDiffuse(m_vDiffuse);

		return true;
	}

	@Override
	protected boolean OnUpdateTransform() {
		if (m_kImage == null) {
			return true;
		}

		Vec3 vPositionLocal;
		vPositionLocal	= GetPositionLocal();

		Vec3 vPosition;
		vPosition		= GetPosition();

		float	fX, fY, fZ;
		fX	= vPositionLocal.GetX() + vPosition.GetX();
		fY	= vPositionLocal.GetY() + vPosition.GetY();
		fZ	= 0.0f;

		m_kImage.SetPosition(fX, fY, fZ);
		m_kImage.SetRotation(0.0f, 0.0f, 0.0f);
		m_kImage.SetScale(1.0f, 1.0f, 1.0f);
		m_kImage.SetCamera(GetCamera());

		this.UpdateEditArea();

		return true;
	}

	/**
	 * World corners are the local box plus the local and world positions. Y is then negated for
	 * touch, with min and max swapped so min stays below max. Both corners are shifted by the
	 * screen center. For example, a box from -20 to 20 at Y 100 gives 80..120, which flips to
	 * -120..-80 and becomes 420..460 on a 1080-high screen.
	 */
	private void UpdateEditArea() {
		float	fYTemp;

		// Minimum and Maximum
		m_vMinimum.Add(m_vMinimumLocal, m_vPositionLocal);
		m_vMinimum.Add(m_vMinimum, m_vPosition);
		m_vMaximum.Add(m_vMaximumLocal, m_vPositionLocal);
		m_vMaximum.Add(m_vMaximum, m_vPosition);

		// Revert Y for Touch
		fYTemp	= m_vMinimum.GetY();
		m_vMinimum.Set(
			m_vMinimum.GetX(),
			- m_vMaximum.GetY(),
			m_vMinimum.GetZ());
		m_vMaximum.Set(
			m_vMaximum.GetX(),
			- fYTemp,
			m_vMaximum.GetZ());

		// Projection Point
		float fScreenCenterX, fScreenCenterY;
		fScreenCenterX	= m_kCamera.GetRealScreenWidthHalf();
		fScreenCenterY	= m_kCamera.GetRealScreenHeightHalf();
		// Height minus the half height, used as the vertical center offset.
		fScreenCenterY	= m_kCamera.GetRealScreenHeight() - fScreenCenterY;

		this.ProjectionPoint(m_vMinimum, fScreenCenterX, fScreenCenterY, 0.0f);
		this.ProjectionPoint(m_vMaximum, fScreenCenterX, fScreenCenterY, 0.0f);
	}

	@Override
	protected boolean OnUpdate() {
		if (m_kImage == null) {
			return true;
		}

		// Runs first so the change flag and the edit state read below are current for this frame.
		this.UpdateEditState();

		// Diffuse Color
		float	fX, fY, fZ;
		Vec4	vDiffuse;
		Vec4	vDiffuseText;
		fX			= m_vDiffuse.GetX();
		fY			= m_vDiffuse.GetY();
		fZ			= m_vDiffuse.GetZ();
		vDiffuse	= null;
		vDiffuseText= null;
		// Colors are switched only on the update where the state changed; otherwise the existing
		// RGB is kept, and alpha is always kept.
		if (this.IsChangedEditState()) {
			switch (m_eEditState) {
			case eSTATE_DEFAULT:
				vDiffuse		= m_avDiffuse[eDIFFUSE_DEFAULT];
				vDiffuseText	= m_avDiffuseText[eDIFFUSE_DEFAULT];
				break;
			case eSTATE_ON:
				vDiffuse		= m_avDiffuse[eDIFFUSE_ON];
				vDiffuseText	= m_avDiffuseText[eDIFFUSE_ON];
				break;
			}
		}

		if (vDiffuseText != null) {
			m_vDiffuseText.Set(vDiffuseText);
		}

		if (vDiffuse != null) {
			fX	= vDiffuse.GetX();
			fY	= vDiffuse.GetY();
			fZ	= vDiffuse.GetZ();
		}
		m_vDiffuse.Set(fX, fY, fZ, m_vDiffuse.GetW());
		m_kImage.SetDiffuse(m_vDiffuse);

		m_kImage.Update();

		return true;
	}

	@Override
	protected boolean OnDraw() {
		if (m_kImage == null) {
			return true;
		}

		m_kImage.Draw();
		// The text texture is drawn after the body so it lies on top, tinted with the current text
		// color.
		m_kImage.Draw(m_vDiffuseText, m_kTextImage);

		return true;
	}

	@Override
	public boolean UpdateControl(
		GameDefine.eControl eControlAnalog0,
		float fAnalog0X,
		float fAnalog0Y,
		float fAnalog0Z,
		GameDefine.eControl eControlAnalog1,
		float fAnalog1X,
		float fAnalog1Y,
		float fAnalog1Z,
		int iNostick,
		int iHat,
		int iVelocityX,
		int iVelocityY,
		String strString,
		GameObject kGameObject) {
		// Touch down inside the box turns the edit ON, and touch up or move outside turns an ON
		// edit back to DEFAULT. The joystick mapping runs after this, and its result is ignored.
		switch (eControlAnalog0) {
	    case eCONTROL_BUTTON_NONE:
	    	m_eEditState	= eEditState.eSTATE_DEFAULT;
	    	break;
	    case eCONTROL_BUTTON_UP:
	    case eCONTROL_TOUCH_UP:
	    	this.UpdateControlTouchUp(fAnalog0X, fAnalog0Y, fAnalog0Z);
	    	break;
	    case eCONTROL_BUTTON_DOWN:
	    case eCONTROL_TOUCH_DOWN:
	    	this.UpdateControlTouchDown(fAnalog0X, fAnalog0Y, fAnalog0Z);
	    	break;
	    case eCONTROL_BUTTON_MOVE:
	    case eCONTROL_TOUCH_MOVE:
	    	this.UpdateControlButtonStateMove(fAnalog0X, fAnalog0Y, fAnalog0Z);
	    	break;
	    }

	    UpdateControlJoystick(eControlAnalog0, eControlAnalog1);

		return true;
	}

	protected void UpdateControlTouchDown(float fX, float fY, float fZ) {
		if (Collision.eTest.eTEST_NONE == Test(fX, fY)) {
			return;
		}

		m_eEditState		= eEditState.eSTATE_ON;
	}

	protected void UpdateControlTouchUp(float fX, float fY, float fZ) {
		switch (m_eEditState) {
		case eSTATE_ON:
			if (Collision.eTest.eTEST_NONE == Test(fX, fY)) {
				m_eEditState	= eEditState.eSTATE_DEFAULT;
			} else {
				m_eEditState	= eEditState.eSTATE_ON;
			}
			break;
		}
	}

	protected void UpdateControlButtonStateMove(float fX, float fY, float fZ) {
		switch (m_eEditState) {
		case eSTATE_ON:
			if (Collision.eTest.eTEST_NONE == Test(fX, fY)) {
				m_eEditState	= eEditState.eSTATE_DEFAULT;
			}
			break;
		}
	}

	@Override
	public boolean UpdatePacket(GameDefine.ePacket ePacketID) {
		return true;
	}

	/**
	 * Returns the midpoint of the touch box, or null before Create has built it.
	 */
	public Vec3 CalcCentroid(Vec3 vResult) {
		if ((m_vMinimum == null) || (m_vMaximum == null)) {
			return null;
		}

		vResult.InterpolationLinear(m_vMinimum, m_vMaximum, 0.5f);

		return vResult;
	}

	public float CalcCentroidX() {
		return UtilFloat.InterpolationLinear(m_vMinimum.GetX(), m_vMaximum.GetX(), 0.5f);
	}

	public float CalcCentroidY() {
		return UtilFloat.InterpolationLinear(m_vMinimum.GetY(), m_vMaximum.GetY(), 0.5f);
	}

	public float CalcCentroidZ() {
		return UtilFloat.InterpolationLinear(m_vMinimum.GetZ(), m_vMaximum.GetZ(), 0.5f);
	}

	/**
	 * Reports eTEST_NONE until the touch box exists; after that it tests the point at Z 0 against
	 * the box in touch coordinates.
	 */
	public Collision.eTest Test(float fX, float fY) {
		Collision.eTest	eResult;

		eResult	= Collision.eTest.eTEST_NONE;

		if ((m_vMinimum == null) || (m_vMaximum == null)) {
			return eResult;
		}

		eResult	= Collision.TestFastBoxWithPoint(
			m_vMinimum,
			m_vMaximum,
			fX,
			fY,
			0.0f);

		return eResult;
	}
}
