/*
 * Provides an editable text field drawn on an OpenGL surface, tying an on-screen text texture to
 * the Android soft keyboard. CreateEdit builds the texture and color tables. Each frame
 * UpdateEditState redraws the text from the live input connection (or from the stored text) and
 * then steps a keyboard state machine driven by the ON/DEFAULT edit state. Subclasses change the
 * edit state from input through SetEditState or UpdateControlJoystick, and read IsChangedEditState
 * afterwards to react to transitions. Opening and closing the keyboard each take at least one
 * update call after the state change.
 */
package com.quavaren.spiraltempest.widget;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;

import com.quavaren.library.graphic3d.texture.TextureText;
import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.library.graphic3d.type.Vec4;
import com.quavaren.library.input.EditableInputConnection;
import com.quavaren.library.physics3d.Collision;
import com.quavaren.spiraltempest.common.GameDefine;

public abstract class WidgetEdit extends Widget {
	public static final int eDIFFUSE_DEFAULT	= 0;
	public static final int eDIFFUSE_ON			= 1;
	public static final int eDIFFUSE_NUMBERS	= 2;

	public enum eKeyboardState {
		eSTATE_UNKNOWN,
		eSTATE_SHOW_BEGIN,
		eSTATE_SHOW,
		eSTATE_HIDE_BEGIN,
		eSTATE_HIDE
	};

	public enum eEditState {
		eSTATE_UNKNOWN,
		eSTATE_DEFAULT,
		eSTATE_ON
	};

	protected Context						m_kContext				= null;
	protected GLSurfaceView 				m_kSurfaceView			= null;

	protected EditorInfo					m_kEditorInfo			= null;
	protected EditableInputConnection		m_kInputConnection		= null;

	protected eKeyboardState				m_eKeyboardState		= eKeyboardState.eSTATE_UNKNOWN;
	protected eEditState					m_eEditState			= eEditState.eSTATE_UNKNOWN;
	protected eEditState					m_eEditStateBefore		= eEditState.eSTATE_UNKNOWN;
	protected boolean						m_bIsChangedEditState	= false;

	/**
	 * Widget body colors indexed by eDIFFUSE_DEFAULT and eDIFFUSE_ON, sized eDIFFUSE_NUMBERS.
	 */
	protected Vec4[]						m_avDiffuse				= null;
	protected Vec4[]						m_avDiffuseText			= null;
	/**
	 * Text tint currently applied when the text texture is drawn; subclasses copy a palette entry
	 * into it.
	 */
	protected Vec4							m_vDiffuseText			= null;

	protected TextureText					m_kTextImage			= null;
	protected int							m_iFontSize				= 30;
	/**
	 * Committed text shown while the keyboard is closed; it is refreshed from the input connection
	 * whenever the keyboard is hidden.
	 */
	protected String						m_strText				= null;
	/**
	 * Per-update scratch string for the text being typed.
	 */
	protected String        				m_strTextTemp			= null;
	/**
	 * Character limit applied on every read from the input connection, e.g. 20 typed characters
	 * with a limit of 16 keep only the first 16.
	 */
	protected int							m_iTextMaximum			= 16;

	public abstract Vec3 CalcCentroid(Vec3 vResult);
	public abstract float CalcCentroidX();
	public abstract float CalcCentroidY();
	public abstract float CalcCentroidZ();
	public abstract Collision.eTest Test(float fX, float fY);

	protected abstract boolean OnReset();

	/**
	 * Returns every field to its empty state, with the keyboard marked hidden, ready for
	 * CreateEdit.
	 */
	protected void InitializeEdit() {
		m_kContext				= null;
		m_kSurfaceView			= null;

		m_kEditorInfo			= null;
		m_kInputConnection		= null;

		m_eKeyboardState		= eKeyboardState.eSTATE_HIDE;
		m_eEditState			= eEditState.eSTATE_UNKNOWN;
		m_eEditStateBefore		= eEditState.eSTATE_UNKNOWN;
		m_bIsChangedEditState	= false;

		m_avDiffuse				= null;
		m_avDiffuseText			= null;
		m_vDiffuseText			= null;

		m_iFontSize				= 30;
		m_kTextImage			= null;
		m_strText				= null;
		m_strTextTemp			= null;
	}

	/**
	 * Releases the text texture and drops all references; the texture's Terminate must succeed
	 * before the text fields are cleared.
	 */
	protected void TerminateEdit() {
		int i;
		m_kContext				= null;
		m_kSurfaceView			= null;

		m_kEditorInfo			= null;
		m_kInputConnection		= null;

		m_eKeyboardState		= eKeyboardState.eSTATE_HIDE;
		m_eEditState			= eEditState.eSTATE_UNKNOWN;
		m_eEditStateBefore		= eEditState.eSTATE_UNKNOWN;
		m_bIsChangedEditState	= false;

		if (m_avDiffuse != null) {
			for (i=0; i<eDIFFUSE_NUMBERS; i++) {
				m_avDiffuse[i]		= null;
			}
			m_avDiffuse			= null;
		}

		if (m_avDiffuseText != null) {
			for (i=0; i<eDIFFUSE_NUMBERS; i++) {
				m_avDiffuseText[i]	= null;
			}
			m_avDiffuseText		= null;
		}

		m_vDiffuseText			= null;

		if (m_kTextImage != null) {
			if (m_kTextImage.Terminate() == false) {
				return;
			}
			m_kTextImage		= null;
		}

		m_iFontSize				= 30;
		m_strText				= null;
		m_strTextTemp			= null;
	}

	/**
	 * Sets up the input plumbing and a text texture of iWidth by iHeight pixels, draws the
	 * starting text into it in white, and then builds the edit states and color tables. The input
	 * connection stays null until ShowKeyboard opens it.
	 */
	protected void CreateEdit(
		Context kContext,
		GLSurfaceView kSurfaceView,
		int iWidth,
		int iHeight,
		int iFontSize,
		int iTextMaximum,
		Vec4 vDiffuse,
		Vec4 vDiffuseOn,
		Vec4 vDiffuseText,
		Vec4 vDiffuseTextOn) {

		m_kContext						= kContext;
		m_kSurfaceView					= kSurfaceView;

		m_kEditorInfo					= new EditorInfo();
		m_kInputConnection				= null;

		m_kTextImage					= new TextureText();
		if (m_kTextImage.Initialize() == false) {
			return;
		}

		m_kTextImage.Create(m_kContext, iWidth, iHeight);

		m_strText						= new String();
		m_strText						= "ABC";
		m_strTextTemp					= new String();

		m_iFontSize						= iFontSize;

		// Each texture redraw follows the same order: clear, draw, then apply, so the new pixels
		// take effect.
		m_kTextImage.ClearImage();
		this.WriteText(m_strText, 255, 255, 255, 255);
		m_kTextImage.ApplyImage();

		m_iTextMaximum					= iTextMaximum;

		this.CreateEditState();
		this.CreateEditDiffuse(vDiffuse, vDiffuseOn, vDiffuseText, vDiffuseTextOn);
	}

	/**
	 * Starts in DEFAULT with the previous state also DEFAULT, so no change is reported on the
	 * first update.
	 */
	private void CreateEditState() {
		m_eKeyboardState		= eKeyboardState.eSTATE_HIDE;
		m_eEditState			= eEditState.eSTATE_DEFAULT;
		m_eEditStateBefore		= eEditState.eSTATE_DEFAULT;
		m_bIsChangedEditState	= false;
	}

	/**
	 * Fills both palettes, defaulting to opaque white, and overrides an entry only when its
	 * argument is non-null.
	 */
	private void CreateEditDiffuse(Vec4 vDiffuse, Vec4 vDiffuseOn, Vec4 vDiffuseText, Vec4 vDiffuseTextOn) {
		int i;

		m_avDiffuse	= new Vec4[eDIFFUSE_NUMBERS];
		for (i=0; i<eDIFFUSE_NUMBERS; i++) {
			m_avDiffuse[i]		= new Vec4();
			m_avDiffuse[eDIFFUSE_DEFAULT].Set(1.0f, 1.0f, 1.0f, 1.0f);
		}
		if (vDiffuse != null) {
			m_avDiffuse[eDIFFUSE_DEFAULT].Set(vDiffuse);	// Default Color
		}
		if (vDiffuseOn != null) {
			m_avDiffuse[eDIFFUSE_ON].Set(vDiffuseOn);	// On Color
		}

		m_avDiffuseText	= new Vec4[eDIFFUSE_NUMBERS];
		for (i=0; i<eDIFFUSE_NUMBERS; i++) {
			m_avDiffuseText[i]		= new Vec4();
			m_avDiffuseText[eDIFFUSE_DEFAULT].Set(1.0f, 1.0f, 1.0f, 1.0f);
		}
		if (vDiffuseText != null) {
			m_avDiffuseText[eDIFFUSE_DEFAULT].Set(vDiffuseText);	// Default Color
		}
		if (vDiffuseTextOn != null) {
			m_avDiffuseText[eDIFFUSE_ON].Set(vDiffuseTextOn);	// On Color
		}

		m_vDiffuseText	= new Vec4();
		m_vDiffuseText.Set(vDiffuseText);
	}

	/**
	 * Closes any open keyboard, first keeping its text cut to the limit. Then it returns to
	 * DEFAULT and rebuilds the text texture at its existing size before the subclass hook OnReset
	 * runs. Any failing step returns false.
	 */
	public boolean Reset() {
		if (m_kInputConnection != null) {
			InputMethodManager	kInputMethodManager;
			kInputMethodManager	= (InputMethodManager) m_kContext.getSystemService(Context.INPUT_METHOD_SERVICE);
			m_strText			= m_kInputConnection.GetText();
			if (m_iTextMaximum < m_strText.length()) {
				m_strText		= m_strText.substring(0, m_iTextMaximum);
			}
			kInputMethodManager.hideSoftInputFromWindow(m_kSurfaceView.getWindowToken(), 0);
			m_kInputConnection	= null;
		}

		m_eKeyboardState		= eKeyboardState.eSTATE_HIDE;
		m_eEditState			= eEditState.eSTATE_DEFAULT;
		// With the previous state set to UNKNOWN, the next UpdateEditState sees a difference from
		// DEFAULT and reports a change.
		m_eEditStateBefore		= eEditState.eSTATE_UNKNOWN;
		m_bIsChangedEditState	= true;

		int	iWidth;
		int	iHeight;
		iWidth		= m_kTextImage.GetWidth();
		iHeight		= m_kTextImage.GetHeight();
		if (m_kTextImage.Terminate() == false) {
			return false;
		}
		if (m_kTextImage.Initialize() == false) {
			return false;
		}

		m_kTextImage.Create(m_kContext, iWidth, iHeight);

		if (OnReset() == false) {
			return false;
		}

		return true;
	}

	/**
	 * Called once per frame; the change flag it computes compares the current state with the state
	 * saved at the end of the previous call.
	 */
	protected void UpdateEditState() {
		// Check state change
		m_bIsChangedEditState	= false;
		if (m_eEditStateBefore != m_eEditState) {
			m_bIsChangedEditState	= true;
		}

		// Update Texture
		if (m_kInputConnection != null) {
			m_kTextImage.ClearImage();

			// The text typed so far is the committed text followed by the composing text, cut to
			// the limit.
			m_strTextTemp		= m_kInputConnection.GetCommitText() + m_kInputConnection.GetComposingText();
			if (m_iTextMaximum < m_strTextTemp.length()) {
				m_strTextTemp	= m_strTextTemp.substring(0, m_iTextMaximum);
			}

			String str2;
			str2				= m_strTextTemp;
			// Drops one trailing newline only when the text has more than one character, e.g.
			// "AB\n" becomes "AB".
			if (1 < str2.length()) {
				str2	= str2.substring(str2.length() - 1, str2.length());
				if (str2.compareTo("\n") == 0) {
					m_strTextTemp	= m_strTextTemp.substring(0, m_strTextTemp.length() - 1);
				}
			}

			// Three draws from the same left origin. The text with a cursor underscore is drawn in
			// white, the same text is drawn over it in gray, and then the committed part is drawn
			// in white over that. Only the composing tail and the underscore keep their first
			// colors.
			this.WriteText(m_strTextTemp + "_", 255, 255, 255, 255);
			this.WriteText(m_strTextTemp, 128, 128, 128, 255);

			m_strTextTemp		= m_kInputConnection.GetCommitText();
			if (m_iTextMaximum < m_strTextTemp.length()) {
				m_strTextTemp	= m_strTextTemp.substring(0, m_iTextMaximum);
			}
			this.WriteText(m_strTextTemp, 255, 255, 255, 255);

			m_kTextImage.ApplyImage();
		} else {
			m_kTextImage.ClearImage();

			this.WriteText(m_strText, 255, 255, 255, 255);

			m_kTextImage.ApplyImage();
		}

		// Set State
		if(IsOn())
		{
			// While ON: HIDE moves to SHOW_BEGIN. SHOW_BEGIN opens the keyboard once the surface
			// has focus. In SHOW, a connection marked closed hides the keyboard and drops the edit
			// back to DEFAULT.
			switch (m_eKeyboardState) {
			case eSTATE_SHOW_BEGIN:
				if (ShowKeyboard()) {
					m_eKeyboardState	= eKeyboardState.eSTATE_SHOW;
				}
				break;
			case eSTATE_SHOW:
				if (m_kInputConnection.IsClose()) {
					if (HideKeyboard()) {
						m_eKeyboardState	= eKeyboardState.eSTATE_HIDE;
						m_eEditState		= eEditState.eSTATE_DEFAULT;
						m_bIsChangedEditState	= true;
					}
				}
				break;
			case eSTATE_HIDE:
				m_eKeyboardState	= eKeyboardState.eSTATE_SHOW_BEGIN;
				break;
			}
		} else {
			// While not ON: SHOW moves to HIDE_BEGIN, and HIDE_BEGIN hides the keyboard once the
			// surface has focus.
			switch (m_eKeyboardState) {
			case eSTATE_SHOW:
				m_eKeyboardState	= eKeyboardState.eSTATE_HIDE_BEGIN;
				break;
			case eSTATE_HIDE_BEGIN:
				if (HideKeyboard()) {
					m_eKeyboardState	= eKeyboardState.eSTATE_HIDE;
				}
				break;
			}
		}

		// Copy State Before
		m_eEditStateBefore	= m_eEditState;
	}

	/**
	 * Acts only for the digital joystick: button UP or DOWN turns the edit ON, NONE or DEFAULT
	 * turns it back to DEFAULT, and any other button returns false. Other joystick values return
	 * true and change nothing.
	 */
	protected boolean UpdateControlJoystick(
			GameDefine.eControl eJoystick,
			GameDefine.eControl eButton) {
	    boolean bResult;
	    bResult = true;

	    switch (eJoystick) {
	    case eCONTROL_JOYSITCK_DIGITAL:

	   		switch (eButton) {
	   		case eCONTROL_BUTTON_DOWN:
	   		case eCONTROL_BUTTON_UP:
				m_eEditState	= eEditState.eSTATE_ON;
				break;
	   		case eCONTROL_BUTTON_NONE:
	   		case eCONTROL_BUTTON_DEFAULT:
				m_eEditState	= eEditState.eSTATE_DEFAULT;
				break;
			default:
				bResult	= false;
				break;
			}

	   		break;
	    }

	    return bResult;
	}

	public boolean IsChangedEditState() {
		return m_bIsChangedEditState;
	}

	public boolean IsOn() {
		boolean bResult;
		bResult		= false;

		switch (m_eEditState) {
		case eSTATE_ON:
			bResult		= true;
			break;
		}

		return bResult;
	}

	/**
	 * Offsets vCenter in place by the given amounts.
	 */
	protected void ProjectionPoint(Vec3 vCenter, float fX, float fY, float fZ) {
		vCenter.Set(
			vCenter.GetX() + fX,
			vCenter.GetY() + fY,
			vCenter.GetZ() + fZ);
	}

	/**
	 * Fails without changing anything when the surface lacks focus, so the SHOW_BEGIN state
	 * retries on the next update. On success it seeds a new input connection with the current text
	 * and limit.
	 */
	protected boolean ShowKeyboard() {
		boolean bResult = false;

		if (m_kSurfaceView.hasFocus()) {
			InputMethodManager	kInputMethodManager;
			kInputMethodManager	= (InputMethodManager) m_kContext.getSystemService(Context.INPUT_METHOD_SERVICE);
			kInputMethodManager.showSoftInput(m_kSurfaceView, 0);

			m_kInputConnection		= (EditableInputConnection) m_kSurfaceView.onCreateInputConnection(m_kEditorInfo);
			m_kInputConnection.SetUpdate(true);
			m_kInputConnection.SetClose(false);
			m_kInputConnection.SetTextGuideMaximum(m_iTextMaximum);
			m_kInputConnection.SetText(m_strText);
			m_kInputConnection.SetCommitText("");
			m_kInputConnection.commitText(m_strText, -1);


			bResult				= true;
		}

		return bResult;
	}

	/**
	 * Also needs focus; it copies the connection's text back, cut to the limit, before dropping
	 * the connection.
	 */
	protected boolean HideKeyboard() {
		boolean bResult = false;

		if (m_kSurfaceView.hasFocus()) {
			InputMethodManager	kInputMethodManager;
			kInputMethodManager	= (InputMethodManager) m_kContext.getSystemService(Context.INPUT_METHOD_SERVICE);

			m_strText			= m_kInputConnection.GetText();
			if (m_iTextMaximum < m_strText.length()) {
				m_strText		= m_strText.substring(0, m_iTextMaximum);
			}
			kInputMethodManager.hideSoftInputFromWindow(m_kSurfaceView.getWindowToken(), 0);
			m_kInputConnection	= null;

			bResult				= true;
		}

		return bResult;
	}

	/**
	 * Draws left-aligned 5 pixels in, with the baseline half a font size below the texture's
	 * vertical middle. For example, font size 30 on a 64-pixel-high texture gives fTop = 32 + 15 =
	 * 47. The font size is halved in integer arithmetic, so 31 also gives 15.
	 */
	protected void WriteText(String strString, int iR, int iG, int iB, int iA) {
		float	fLeft		= 5.0f;
		float	fAscender	= m_iFontSize / 2;
		float	fTop		= m_kTextImage.GetHeight() / 2 + fAscender;
		float	fScale		= 1.0f;

		m_kTextImage.DrawText(
			strString
			, m_iFontSize
			, fScale
			, true
			, TextureText.eAlign.eALIGN_LEFT
			, true
			, iR
			, iG
			, iB
			, iA
			, fLeft
			, fTop);
	}

	protected void SetEditState(eEditState eState) {
		m_eEditState	= eState;
	}

	/**
	 * Replaces the stored text and redraws it in white straight away; an open input connection is
	 * not updated.
	 */
	public void SetText(String strText) {
		m_strText		= strText;
		m_kTextImage.ClearImage();

		this.WriteText(m_strText, 255, 255, 255, 255);

		m_kTextImage.ApplyImage();
	}

	public eEditState GetEditState() {
		return m_eEditState;
	}

	public String GetText() {
		return m_strText;
	}
}
