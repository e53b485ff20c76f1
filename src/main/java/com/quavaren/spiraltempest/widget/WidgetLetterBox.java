/*
 * Covers the bands above and below the picture with two opaque black quads when the camera is not
 * widescreen. Create builds both as WidgetImage quads that span the real screen width at the
 * camera's letter box height, and places one at each vertical edge. The transform, update and draw
 * hooks then forward to both quads. On a widescreen camera nothing is built, m_akQuad stays null,
 * IsEnableDraw returns false, and every hook returns true without work.
 */
package com.quavaren.spiraltempest.widget;

import com.quavaren.library.audio.Audio2DManager;
import com.quavaren.library.graphic3d.camera.Camera;
import com.quavaren.library.graphic3d.mesh.MeshManager;
import com.quavaren.library.graphic3d.shader.ShaderManager;
import com.quavaren.library.graphic3d.texture.TextureManager;
import com.quavaren.library.graphic3d.type.Vec4;
import com.quavaren.spiraltempest.common.GameDefine;
import com.quavaren.spiraltempest.common.GameObject;

public class WidgetLetterBox extends Widget
{
	protected static final int eLETTER_BOX_NUMBERS = 2;

	/**
	 * Holds exactly eLETTER_BOX_NUMBERS quads, index 0 at the top and 1 at the bottom, or is null
	 * when none were built.
	 */
	protected WidgetImage[] m_akQuad = null;

	protected boolean OnInitialize()
	{
		this.m_akQuad = null;

		return true;
	}

	protected boolean OnTerminate()
	{
		if (this.m_akQuad != null)
		{
			// Stops at the first quad whose Terminate fails, leaving that quad and any later ones
			// in the array.
			for (int iQuad = 0; iQuad < eLETTER_BOX_NUMBERS; iQuad++)
			{
				if (this.m_akQuad[iQuad] != null && !this.m_akQuad[iQuad].Terminate())
				{
					return false;
				}

				this.m_akQuad[iQuad] = null;
			}

			this.m_akQuad = null;
		}

		return true;
	}

	public boolean Create(
		Camera kCamera,
		ShaderManager kShaderManager, MeshManager kMeshManager, TextureManager kTextureManager, Audio2DManager kAudio2DManager)
	{
		if (kCamera.IsWideScreen())
		{
			return true;
		}

		this.m_kShaderManager = kShaderManager;
		this.m_kMeshManager = kMeshManager;
		this.m_kTextureManager = kTextureManager;

		// The managers are stored directly here, without CreateWidgetBase; the camera and audio
		// manager are only passed on to each quad.
		this.m_akQuad = new WidgetImage[eLETTER_BOX_NUMBERS];

		this.m_vDiffuse = new Vec4();

		this.m_vDiffuse.Set(0.0f, 0.0f, 0.0f, 1.0f);

		float fRealWidth = kCamera.GetRealScreenWidth();
		float fEndBoxHeight = kCamera.GetLetterBoxSize();

		for (int iQuad = 0; iQuad < eLETTER_BOX_NUMBERS; iQuad++)
		{
			WidgetImage kQuad = new WidgetImage();
			// On failure false is returned and quads already built stay in m_akQuad for
			// OnTerminate; only a quad whose CreateQuad fails is terminated here.
			if (!kQuad.Initialize())
			{
				return false;
			}

			if (!kQuad.CreateQuad(1, 1, 1, fRealWidth, fEndBoxHeight, 0.0f, 0.0f, "raw", "png_ui_white", this.m_vDiffuse, kCamera, kShaderManager, kMeshManager, kTextureManager, kAudio2DManager))
			{
				kQuad.Terminate();
				return false;
			}
			kQuad.SetDiffuse(this.m_vDiffuse);

			this.m_akQuad[iQuad] = kQuad;
		}

		float fHalfRealHeight = kCamera.GetRealScreenHeightHalf();
		float fHalfEndBoxHeight = fEndBoxHeight * 0.5f;

		float fX = 0.0f;
		// For a real height of 1000 and a box height of 100, the top quad sits at y = 500 - 50 =
		// 450 and the bottom one at y = -450, each half a box height in from its screen edge.
		float fY = fHalfRealHeight - fHalfEndBoxHeight;
		this.m_akQuad[0].SetPosition(fX, fY, 0.0f);

		fY = -kCamera.GetRealScreenHeightHalf() + fHalfEndBoxHeight;
		this.m_akQuad[1].SetPosition(fX, fY, 0.0f);

		return true;
	}

	protected boolean OnUpdateTransform()
	{
		if (this.m_akQuad == null)
		{
			return true;
		}

		for (int iCount = 0; iCount < eLETTER_BOX_NUMBERS; iCount++)
		{
			this.m_akQuad[iCount].UpdateTransform();
		}

		return true;
	}

	protected boolean OnUpdate()
	{
		if (this.m_akQuad == null)
		{
			return true;
		}

		for (int iCount = 0; iCount < eLETTER_BOX_NUMBERS; iCount++)
		{
			if (!this.m_akQuad[iCount].Update())
			{
				return false;
			}
		}

		return true;
	}

	protected boolean OnDraw()
	{
		if (this.m_akQuad == null)
		{
			return true;
		}

		for (int iCount = 0; iCount < eLETTER_BOX_NUMBERS; iCount++)
		{
			if (!this.m_akQuad[iCount].Draw())
			{
				return false;
			}
		}

		return true;
	}

	/**
	 * True exactly when Create built the quads, which is false after a widescreen Create or after
	 * OnTerminate.
	 */
	public boolean IsEnableDraw()
	{
		if (this.m_akQuad != null)
		{
			return true;
		}

		return false;
	}
	
	@Override
	public boolean UpdateControl(GameDefine.eControl eSystemControl, float fTouchDownX, float fTouchDownY, float fTouchDownZ, GameDefine.eControl eGameControl, float fTouchMoveX, float fTouchMoveY, float fTouchMoveZ, int iTouchID, int iFrame, int iClientX, int iClientY, String strButtonPath, GameObject kSenderGameObject)
	{
		return true;
	}

	@Override
	public boolean UpdatePacket(GameDefine.ePacket ePacket)
	{
		return true;
	}
}
