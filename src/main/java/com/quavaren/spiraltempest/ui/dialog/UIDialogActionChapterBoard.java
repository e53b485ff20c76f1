/*
 * Draws two lines of text, a stage label and a title, with a shared Font3D, over a full-screen
 * board that is kept transparent and scaled to zero. Create sets up the base UI, the board and the
 * two text anchor points. After that, OnUpdateDialog runs a visibility state (fade in, on, fade
 * out, off) and, while on, advances the phase counter that both UpdatePhase and DrawPhase switch
 * on. The caller moves the phase out of BEGIN and STEP_1 with IncreasePhase; STEP_2 then counts
 * frames, STEP_3 slides the lines apart while fading them, and END starts the fade-out that ends
 * with the dialog marked closable.
 */
package com.quavaren.spiraltempest.ui.dialog;

import android.content.Context;
import android.opengl.GLSurfaceView;

import com.quavaren.library.audio.Audio2DManager;
import com.quavaren.library.graphic3d.camera.Camera;
import com.quavaren.library.graphic3d.mesh.MeshManager;
import com.quavaren.library.graphic3d.shader.ShaderManager;
import com.quavaren.library.graphic3d.texture.TextureManager;
import com.quavaren.library.graphic3d.type.Vec2;
import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.library.graphic3d.type.Vec4;
import com.quavaren.library.particle.ParticleManager;
import com.quavaren.library.utilities.UtilFloat;
import com.quavaren.spiraltempest.common.GameDefine;
import com.quavaren.spiraltempest.common.GameObject;
import com.quavaren.spiraltempest.font.Font3D;
import com.quavaren.spiraltempest.token.TokenLanguageManager;
import com.quavaren.spiraltempest.ui.common.UserInterfaceDialog;
import com.quavaren.spiraltempest.widget.WidgetImage;

public class UIDialogActionChapterBoard
extends UserInterfaceDialog
{
	//******************************************************
	// static
	//******************************************************
	protected static final int ePHASE_STEP_BEGIN	=			0;
	/**
	 * Phase values are consecutive from BEGIN to END, so ++m_ePhase steps to the next phase and
	 * IncreasePhase can clamp against END; UNKNOWN sits outside that range and does nothing in
	 * either switch.
	 */
	protected static final int ePHASE_STEP_UNKNOWN	=			-1;
	protected static final int ePHASE_STEP_1		=					1;
	protected static final int ePHASE_STEP_2		=					2;
	protected static final int ePHASE_STEP_3		=					3;
	protected static final int ePHASE_STEP_END		=				4;

	protected static final float eTITLE_HEIGHT				=				278.0f;

	/**
	 * Number of STEP_2 updates the text stays still before the slide-out starts.
	 */
	protected static final int eTEXT_MAXIMUM		=		25;


	//******************************************************
	// variable
	//******************************************************
	protected Vec4 m_vDiffuse = null;

	protected Font3D m_kFont = null;
	protected String m_strStage = null;
	protected String m_strTitle = null;
	protected Vec3 m_vStage = null;
	protected Vec3 m_vTitle = null;

	/**
	 * Read by both UpdatePhase and DrawPhase, so each frame's drawing matches the step the update
	 * left behind.
	 */
	protected int m_ePhase = ePHASE_STEP_UNKNOWN;
	/**
	 * Alpha used for both text lines; STEP_3 lowers it and END is reached once it drops below
	 * zero.
	 */
	protected float m_fTextAlpha = 1.0f;
	/**
	 * Grows by 0.1 per STEP_3 update and is never clamped, so the per-frame slide distance keeps
	 * growing until the fade ends.
	 */
	protected float m_fTextMoveRatio = 0.0f;
	protected int m_iTextCounter = eTEXT_MAXIMUM;


	//******************************************************
	// functions
	//******************************************************
	@Override
	protected boolean OnInitializeDialog()
	{
		// Restarts in the fade-in state with no phase and no text, so nothing is drawn until
		// Create supplies the font, strings and positions.
		m_eVisible = eVisible.eVISIBLE_IN;

		m_ePhase = ePHASE_STEP_UNKNOWN;
		m_vDiffuse = null;

		m_kFont = null;
		m_strStage = null;
		m_strTitle = null;
		m_vStage = null;
		m_vTitle = null;

		m_fDiffuseAlpha = 0.0f;
		m_fTextAlpha = 1.0f;
		m_fTextMoveRatio = 0.0f;

		return true;
	}

	@Override
	protected boolean OnTerminateDialog()
	{
		m_vDiffuse = null;

		m_kFont = null;
		m_strStage = null;
		m_strTitle = null;
		m_vStage = null;
		m_vTitle = null;

		m_fDiffuseAlpha = 0.0f;
		m_fTextAlpha = 1.0f;

		m_ePhase = ePHASE_STEP_UNKNOWN;

		return true;
	}

	public boolean Create(
			Context _kContext, GLSurfaceView _kGLSurfaceView,
			TokenLanguageManager _kTokenLanguageManager,
			Vec3 _vPosition,
			Font3D _kFont, String _strStage, String _strTitle,
			Camera _kCamera2D, Camera _kCamera3D,
			ShaderManager _kShaderManager, MeshManager _kMeshManager, TextureManager _kTextureManager,
			ParticleManager _kParticleManager, Audio2DManager _kAudio2DManager
			)
	{
		// Base UI creation must succeed first, because CreateBoard and the text layout use the
		// managers and the 2D camera it stores.
		if(!CreateUI(_kContext, _kGLSurfaceView, _kTokenLanguageManager, _kCamera2D, _kCamera3D, _kShaderManager, _kMeshManager, _kTextureManager, _kParticleManager, _kAudio2DManager))
		{
			return false;
		}
		SetScale(1.0f, 1.0f, 1.0f);
		SetPosition(_vPosition);

		m_vDiffuse = new Vec4();
		m_vDiffuse.Set(1.0f, 1.0f, 1.0f, 1.0f);

		//-----------------------------------------------------------------
		// text
		//-----------------------------------------------------------------
		m_kFont = _kFont;
		m_strStage = _strStage;
		m_strTitle = _strTitle;

		//-----------------------------------------------------------------
		// create instance
		//-----------------------------------------------------------------
		if(!CreateBoard(_kCamera3D))
		{
			return false;
		}

		//-----------------------------------------------------------------
		// variable
		//-----------------------------------------------------------------
		m_fDiffuseAlpha = 0.0f;
		m_fTextAlpha = 1.0f;
		m_fTextMoveRatio = 0.0f;

		// Anchors are measured from the left screen edge in units scaled by screen width; e.g. a
		// half width of 540 and a scaled width of 1 put the stage at (-415, 100) and the title at
		// (-340, 0).
		float fScreenWidth = m_kCamera2D.GetScaledWidth();
		float fTokenPositionX = -m_kCamera2D.GetRealScreenWidthHalf() + (125.0f * fScreenWidth);
		m_vStage = new Vec3();
		m_vStage.Set(fTokenPositionX, 100.0f * fScreenWidth, 0.0f);

		fTokenPositionX = -m_kCamera2D.GetRealScreenWidthHalf() + (200.0f * fScreenWidth);
		m_vTitle = new Vec3();
		m_vTitle.Set(fTokenPositionX, 0.0f, 0.0f);

		//-----------------------------------------------------------------
		// phase
		//-----------------------------------------------------------------
		m_ePhase = ePHASE_STEP_BEGIN;
		// BEGIN does nothing by itself; the text appears only after a caller advances the phase
		// with IncreasePhase.
		m_eVisible = eVisible.eVISIBLE_IN;

		return true;
	}

	/**
	 * Builds a board covering the camera's full real screen size with zero diffuse alpha, then
	 * scales it to zero, so it takes up the dialog's board slot without showing.
	 */
	protected boolean CreateBoard(Camera _kCamera2D)
	{
		//-----------------------------------------------------------------
		// ui hint
		//-----------------------------------------------------------------
		float fScreenWidth = _kCamera2D.GetRealScreenWidth();
		float fScreenHeight = _kCamera2D.GetRealScreenHeight();

		Vec4 vDiffuse = new Vec4();
		vDiffuse.Set(0.0f, 0.0f, 0.0f, 0.0f);

		m_kWidgetBoard = CreateBoardDefault(
				_kCamera2D, m_kShaderManager, m_kMeshManager, m_kTextureManager, m_kAudio2DManager,
				fScreenWidth, fScreenHeight,
				0.0f, 0.0f,
				1, 1, 1,
				vDiffuse.GetX(), vDiffuse.GetY(), vDiffuse.GetZ(), vDiffuse.GetW(),
				"raw", "png_ui_white"
				);
		if(null == m_kWidgetBoard)
		{
			return false;
		}
		m_kWidgetBoard.SetScale(0.0f, 0.0f, 0.0f);
		m_kWidgetBoard.SetPositionLocal(0.0f, 0.0f, 0.0f);
		// The board follows the dialog's position as set in Create.
		m_kWidgetBoard.SetPosition(GetPosition());

		return true;
	}

	/**
	 * Returns null only when Initialize fails; the CreateQuad result is not checked, so a widget
	 * is returned even if quad creation fails.
	 */
	protected WidgetImage CreateWidgetImage(
			float _fRegionX, float _fRegionY, float _fWidth, float _fHeight,
			String _strMesh, String _strTexture,
			Vec4 _vDiffuse,
			Camera _kCamera2D
			)
	{
		WidgetImage kWidget = new WidgetImage();
		if(!kWidget.Initialize())
		{
			return null;
		}
		kWidget.CreateQuad(
				1, 1, 1,
				_fRegionX, _fRegionY, _fWidth, _fHeight,
				_strMesh, _strTexture,
				_vDiffuse,
				_kCamera2D,
				m_kShaderManager, m_kMeshManager, m_kTextureManager, m_kAudio2DManager);

		return kWidget;
	}

	@Override
	protected boolean OnUpdateDialog()
	{
		//-----------------------------------------------------------------
		// ui hint
		//-----------------------------------------------------------------
		Vec4 vDiffuse = m_kWidgetBoard.GetDiffuse();
		// Forced back to zero alpha and zero scale on every update, so whatever else changes the
		// board, it never shows.
		m_kWidgetBoard.SetDiffuse(vDiffuse.GetX(), vDiffuse.GetY(), vDiffuse.GetZ(), 0.0f);
		m_kWidgetBoard.SetScale(0.0f, 0.0f, 0.0f);

		//-----------------------------------------------------------------
		// visibles
		//-----------------------------------------------------------------
		switch (m_eVisible)
		{
			case eVISIBLE_IN:
			{
				// m_fDiffuseAlpha moves in whole steps of 1, so the fade-in takes one update to
				// reach 1 and the next update switches to ON.
				if(1.0f == m_fDiffuseAlpha)
				{
					m_eVisible = eVisible.eVISIBLE_ON;
				}
				else
				{
					m_fDiffuseAlpha += 1.0f;
					m_fDiffuseAlpha = Math.min(m_fDiffuseAlpha, 1.0f);
				}
			}
			break;
			case eVISIBLE_ON:
			{
				if(!UpdatePhase())
				{
					return false;
				}
			}
			break;
			case eVISIBLE_OFF:
			{
				// Only here does the dialog allow itself to close, i.e. after the fade-out has
				// fully finished.
				m_bEnableClose = true;
			}
			break;
			case eVISIBLE_OUT:
			{
				// Same one-step fade as fade-in: 1 drops to 0 in one update, and the next update
				// switches to OFF.
				if(0.0f == m_fDiffuseAlpha)
				{
					m_eVisible = eVisible.eVISIBLE_OFF;
				}
				else
				{
					m_fDiffuseAlpha -= 1.0f;
					m_fDiffuseAlpha = Math.max(m_fDiffuseAlpha, 0.0f);
				}
			}
			break;
		}

		return true;
	}

	public boolean UpdatePhase()
	{
		switch (m_ePhase)
		{
			case (ePHASE_STEP_BEGIN):
			{
			}
			break;
			case (ePHASE_STEP_1):
			{
				// Reloaded on every STEP_1 update, so STEP_2 always starts its countdown from the
				// full value when entered through STEP_1.
				m_iTextCounter = eTEXT_MAXIMUM;
			}
			break;
			case (ePHASE_STEP_2):
			{
				// Counts 25 updates down to zero, then advances to STEP_3 by itself.
				m_iTextCounter--;
				if(0 == m_iTextCounter)
				{
					++m_ePhase;
				}
			}
			break;
			case (ePHASE_STEP_3):
			{
				float fScreenWidth = m_kCamera2D.GetScaledWidth();
				// Offset for this frame is the InterpolationSin value at the current ratio times 5
				// scaled-width units, and it is added to the already moved positions, so the slide
				// speeds up.
				float fTextMove = UtilFloat.InterpolationSin(0.0f, 1.0f, m_fTextMoveRatio) * 5.0f * fScreenWidth;

				// Stage label moves left and title moves right by the same amount.
				m_vStage.Set(m_vStage.GetX() - fTextMove, m_vStage.GetY(), m_vStage.GetZ());
				m_vTitle.Set(m_vTitle.GetX() + fTextMove, m_vTitle.GetY(), m_vTitle.GetZ());

				m_fTextMoveRatio += 0.1f;

				// Falls by 0.1 per update, so the text fades out in about ten updates; the clamp
				// to zero keeps the final frame from being drawn with a negative alpha.
				m_fTextAlpha -= 0.1f;
				if(0.0f > m_fTextAlpha)
				{
					m_fTextAlpha = 0.0f;
					++m_ePhase;
				}
			}
			break;
			case (ePHASE_STEP_END):
			{
				//-----------------------------------------------------------------
				// next
				//-----------------------------------------------------------------
				m_eVisible = eVisible.eVISIBLE_OUT;
			}
			break;
			case(ePHASE_STEP_UNKNOWN):
			default:
			{
			}
			break;
		}

		return true;
	}

	@Override
	public boolean OnUpdateControl(
			GameDefine.eControl _eControl, float _fX, float _fY, float _fR,
			GameDefine.eControl _eButton, float _fButtonX, float _fButtonY, float _fButtonScalarSqurae,
			int _iIndex, int _ePointerID, int _eAction, int _iDeviceID, GameObject _kGameObject
			)
	{
		// Menu control with index -1 starts the fade-out at any phase, which skips the rest of the
		// text sequence; every control returns true.
		switch(_eControl)
		{
			case eCONTROL_MENU:
			{
				if(-1 == _iIndex)
				{
					//-----------------------------------------------------------------
					// close
					//-----------------------------------------------------------------
					m_eVisible = eVisible.eVISIBLE_OUT;
				}
			}
			break;
			default:
			break;
		}

		return true;
	}

	@Override
	protected boolean OnDrawDialog()
	{
		// Text is drawn only while fully on, not during the one-frame fades.
		switch (m_eVisible)
		{
			case eVISIBLE_ON:
			{
				if(!DrawPhase())
				{
					return false;
				}
			}
			break;
		}

		return true;
	}

	public boolean DrawPhase()
	{
		// Every phase from STEP_1 to END draws the same text; they differ only in the positions
		// and alpha that UpdatePhase has set.
		switch (m_ePhase)
		{
			case (ePHASE_STEP_BEGIN):
			{
			}
			break;
			case (ePHASE_STEP_1):
			{
				DrawText();
			}
			break;
			case (ePHASE_STEP_2):
			{
				DrawText();
			}
			break;
			case (ePHASE_STEP_3):
			{
				DrawText();
			}
			break;
			case (ePHASE_STEP_END):
			{
				DrawText();
			}
			break;
			case(ePHASE_STEP_UNKNOWN):
			default:
			{
			}
			break;
		}
		return true;
	}

	protected void DrawText()
	{
		//-----------------------------------------------------------------
		// stage
		//-----------------------------------------------------------------
		float fTracking = 0.7f;
		// Track scale is set only before the stage line and still holds when the title line is
		// drawn.
		m_kFont.SetTrackScale(fTracking);
		m_kFont.SetSortType(Font3D.eSort.eSORT_LEFT);
		DrawTextCaption(m_vStage.GetX(), m_vStage.GetY(), 0.5f, 0.9f, 0.9f, 1.0f, m_strStage);

		//-----------------------------------------------------------------
		// caption
		//-----------------------------------------------------------------
		m_kFont.SetSortType(Font3D.eSort.eSORT_LEFT);
		// Title is drawn larger than the stage label, 0.75 against 0.5 before screen scaling.
		DrawTextCaption(m_vTitle.GetX(), m_vTitle.GetY(), 0.75f, 0.9f, 0.9f, 1.0f, m_strTitle);
	}

	protected void DrawTextCaption(
			float _fPositionX, float _fPositionY,
			float _fScale,
			float _fR, float _fG, float _fB,
			String _strText
			)
	{
		float fScreenWidth = m_kCamera2D.GetScaledWidth();
		Vec2 vFontSize = m_kFont.GetFontSize();

		// Caption scale is relative to screen width; e.g. 0.5 with a scaled width of 2 gives a
		// font scale of 1.
		_fScale *= fScreenWidth;

		m_kFont.SetRotation(0.0f, 0.0f, 0.0f);
		m_kFont.SetScale(_fScale, _fScale, 1.0f);

		// Shifts the text right by half a scaled glyph width and down by one scaled glyph height
		// plus the letterbox size; with a 64 by 64 font at scale 1 that is 32 right and 64 down.
		float fAlign = vFontSize.GetX() * _fScale * 0.5f;
		float fPositionY = _fPositionY - (vFontSize.GetY() * _fScale);
		fPositionY -= m_kCamera2D.GetLetterBoxSize();

		m_kFont.SetDiffuse(_fR, _fG, _fB, m_fTextAlpha);
		m_kFont.SetPosition(_fPositionX + fAlign, fPositionY, 0.0f);
		m_kFont.Draw(_strText);
	}

	public boolean IsEnableDraw()
	{
		// True while the base diffuse alpha is nonzero, i.e. from the first fade-in update until
		// the fade-out reaches zero.
		return (0.0f != m_fDiffuseAlpha) ? true : false;
	}

	public void IncreasePhase()
	{
		++m_ePhase;
		// Clamped at END, so extra calls once the sequence is over leave the phase at END; from
		// UNKNOWN one call gives BEGIN.
		m_ePhase = Math.min(m_ePhase, ePHASE_STEP_END);
	}
}
