/*
 * Abstract base for the game's UI screens: Initialize and Terminate reset the shared fields and
 * call the OnInitialize/OnTerminate hooks, while Update and Draw just pass on to OnUpdate/OnDraw.
 * CreateUI stores the context, surface view, cameras and managers that subclasses and the keyboard
 * helpers use, so it must run after Initialize, which nulls them. The protected helpers cover
 * null-tolerant widget calls, radio-style toggle groups, soft keyboard control and counter
 * clamping or wrapping. They also move a joystick cursor across a button array, and that cursor
 * lives in m_iJoystickSelectPrimaryMenu.
 */
package com.quavaren.spiraltempest.ui.common;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.inputmethod.InputMethodManager;

import com.quavaren.library.audio.Audio2DManager;
import com.quavaren.library.graphic3d.camera.Camera;
import com.quavaren.library.graphic3d.mesh.MeshManager;
import com.quavaren.library.graphic3d.shader.ShaderManager;
import com.quavaren.library.graphic3d.texture.TextureManager;
import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.library.graphic3d.type.Vec4;
import com.quavaren.library.particle.ParticleManager;
import com.quavaren.spiraltempest.actor.common.player.ActorPlayer;
import com.quavaren.spiraltempest.common.GameDefine.eControl;
import com.quavaren.spiraltempest.common.GameObject;
import com.quavaren.spiraltempest.token.TokenLanguageManager;
import com.quavaren.spiraltempest.widget.Widget;
import com.quavaren.spiraltempest.widget.WidgetButton;
import com.quavaren.spiraltempest.widget.WidgetButtonToggle;
import com.quavaren.spiraltempest.widget.WidgetDiffuse;
import com.quavaren.spiraltempest.widget.WidgetEdit;

public abstract class UserInterface extends GameObject {
	/* define */
	protected static final float	eBORDERLINE_WIDTH		= 785.0f;
	protected static final float	eBORDERLINE_HEIGHT		= 4.0f;
	protected static final float	eBORDER_HEIGHT			= 120.0f;
	
	protected static final float	eVOLUME_SPEED			= 0.05f;
	protected static final int		eSLIDE_DOWN_DELAY		= 5;
	
	/* using */
	// context
	protected Context				m_kContext				= null;
	protected GLSurfaceView			m_kSurfaceView			= null;
	
	// manager
	protected TokenLanguageManager	m_kTokenLanguageManager	= null;
	protected Camera				m_kCamera2D				= null;
	protected Camera				m_kCamera3D				= null;
	protected ShaderManager			m_kShaderManager		= null;
	protected MeshManager			m_kMeshManager			= null;
	protected TextureManager		m_kTextureManager		= null;
	protected ParticleManager		m_kParticleManager		= null;
	protected Audio2DManager		m_kAudio2DManager		= null;
	
	// joystick
	protected int					m_iJoystickSelectPrimaryMenu			= -1;
	/**
	 * Receives the new cursor index after each Increase/Decrease step.
	 */
	protected int					m_iJoystickSelectPrimaryMenuBackup		= -1;
	protected boolean				m_bJoystickSelectPrimaryMenu			= false;
	/**
	 * Gates UpdateConnectStatusJoystickPrimaryMenuSimple entirely and makes
	 * UpdateJoystickPrimaryToggleButtonDiffuse fall back to the warning colour when false.
	 */
	protected boolean				m_bJoystickUpdatePrimaryMenu			= true;
	
	/** Initialize */
	@Override
	public boolean Initialize()
	{
		/* context */
		m_kContext				= null;
		m_kSurfaceView			= null;
		
		/* manager */
		m_kTokenLanguageManager	= null;
		m_kCamera2D				= null;
		m_kCamera3D				= null;
		m_kShaderManager		= null;
		m_kMeshManager			= null;
		m_kTextureManager		= null;
		m_kParticleManager		= null;
		m_kAudio2DManager		= null;
		
		/* joystick */
		m_iJoystickSelectPrimaryMenu		= -1;
		m_iJoystickSelectPrimaryMenuBackup	= -1;
		m_bJoystickSelectPrimaryMenu		= false;
		m_bJoystickUpdatePrimaryMenu		= true;
		
		/* OnInitialize */
		if(OnInitialize() == false)
		{
			// A failing hook is reported as false, and the fields stay in the reset state written
			// above.
			return false;
		}
		
		return true;
	}
	
	/** Terminate */
	@Override
	public boolean Terminate()
	{
		/* OnTerminate */
		if(OnTerminate() == false)
		{
			// OnTerminate runs before the references are cleared so the subclass can still reach
			// its managers. On failure every field is left as it was.
			return false;
		}
		
		/* context */
		m_kContext				= null;
		m_kSurfaceView			= null;
		
		/* manager */
		m_kTokenLanguageManager	= null;
		m_kCamera3D				= null;
		m_kCamera2D				= null;
		m_kShaderManager		= null;
		m_kMeshManager			= null;
		m_kTextureManager		= null;
		m_kParticleManager		= null;
		m_kAudio2DManager		= null;
		
		/* joystick */
		m_iJoystickSelectPrimaryMenu		= -1;
		m_iJoystickSelectPrimaryMenuBackup	= -1;
		m_bJoystickSelectPrimaryMenu		= false;
		m_bJoystickUpdatePrimaryMenu		= true;
		
		return true;
	}
	
	/**
	 * A null widget counts as success, so optional widgets can be passed without checks.
	 */
	protected boolean TerimateWidget(Widget kWidget)
	{
		if(kWidget == null)
		{
			return true;
		}
		
		return kWidget.Terminate();
	}
	
	protected boolean UpdateWidget(Widget kWidget, Vec3 kPosition, Vec3 kScale)
	{
		if(kWidget == null)
		{
			return true;
		}
		
		// Position and scale are applied before Update, so the widget updates with this frame's
		// transform.
		kWidget.SetPosition(kPosition);
		kWidget.SetScale(kScale);
		
		return kWidget.Update();
	}
	
	protected boolean DrawWidget(Widget kWidget)
	{
		if(kWidget == null)
		{
			return true;
		}
		
		return kWidget.Draw();
	}
	
	/** Create UI */
	protected boolean CreateUI(Context kContext, GLSurfaceView kSurfaceView,
		TokenLanguageManager kTokenLanguageManager, Camera kCamera3D, Camera kCamera2D, ShaderManager kShaderManager,
		MeshManager kMeshManager, TextureManager kTextureManager, ParticleManager kParticleManager, Audio2DManager kAudio2DManager
	)
	{
		/* context */
		m_kContext				= kContext;
		// Only references are stored and the result is always true. Note the parameter order is 3D
		// camera then 2D camera.
		m_kSurfaceView			= kSurfaceView;
		
		/* manager */
		m_kTokenLanguageManager	= kTokenLanguageManager;
		m_kCamera3D				= kCamera3D;
		m_kCamera2D				= kCamera2D;
		m_kShaderManager		= kShaderManager;
		m_kMeshManager			= kMeshManager;
		m_kTextureManager		= kTextureManager;
		m_kParticleManager		= kParticleManager;
		m_kAudio2DManager		= kAudio2DManager;
		
		return true;
	}
	
	/** Update */
	@Override
	public boolean Update()
	{
		/* OnUpdate */
		if(OnUpdate() == false)
		{
			return false;
		}
		
		return true;
	}
	
	/** Draw */
	@Override
	public boolean Draw()
	{
		/* OnDraw */
		if(OnDraw() == false)
		{
			return false;
		}
		
		return true;
	}
	
	/** Show Keyboard */
	protected boolean ShowKeyboard()
	{
		boolean bResult								= false;
		
		// The keyboard is requested only while the surface view has focus. The result says whether
		// the request was made, not whether a keyboard appeared, and it needs CreateUI to have set
		// m_kContext and m_kSurfaceView.
		if(m_kSurfaceView.hasFocus() == true)
		{
			InputMethodManager kInputMethodManager	= (InputMethodManager)m_kContext.getSystemService(Context.INPUT_METHOD_SERVICE);
			
			/* show soft input */
			kInputMethodManager.showSoftInput(m_kSurfaceView, 0);
			
			bResult									= true;
		}
		
		return bResult;
	}
	
	/** Hide Keyboard */
	protected boolean HideKeyboard()
	{
		boolean bResult								= false;
		
		// Hiding uses the surface view's window token and has the same focus condition and return
		// meaning as ShowKeyboard.
		if(m_kSurfaceView.hasFocus() == true)
		{
			InputMethodManager kInputMethodManager	= (InputMethodManager)m_kContext.getSystemService(Context.INPUT_METHOD_SERVICE);
			
			/* hide soft input */
			kInputMethodManager.hideSoftInputFromWindow(m_kSurfaceView.getWindowToken(), 0);
			
			bResult									= true;
		}
		
		return bResult;
	}
	
	/** Update Switch Buttons */
	protected void UpdateSwitchButtons(WidgetButtonToggle[] kDestButtonToggleList, int iCount)
	{
		/* use at least 2 buttons */
		if(1 < iCount)
		{
			// Radio-group behaviour: it finds the first button that changed to on this frame and
			// forces every other non-null button off. For example, with three buttons where button
			// 1 just turned on, buttons 0 and 2 get the default control state and toggle false.
			for(int i = 0; i < iCount; ++i)
			{
				/* on toggle button */
				WidgetButtonToggle kTargetButtonToggle	= kDestButtonToggleList[i];
				
				if(kTargetButtonToggle == null)
				{
					continue;
				}
				
				if(kTargetButtonToggle.IsChangedToggleState() == true && kTargetButtonToggle.IsToggleOn() == true)
				{
					for(int j = 0; j < iCount; ++j)
					{
						/* off picked back up button */
						if(i != j)
						{
							WidgetButtonToggle kCompareButtonToggle	= kDestButtonToggleList[j];
							
							if(kCompareButtonToggle != null)
							{
								ApplyButtonToggle(kCompareButtonToggle, false);
							}
						}
					}
					
					// Only the first newly-on button wins, and later buttons are not examined this
					// call.
					break;
				}
			}
		}
	}
	
	/** Update Connect Status Joystick Primary Menu Simple */
	protected void UpdateConnectStatusJoystickPrimaryMenuSimple(ActorPlayer kPlayer, WidgetButton[] kJoystickPrimaryButtonList, int iJoystickDefaultIndex, int iIndex)
	{
		if(m_bJoystickUpdatePrimaryMenu == false)
		{
			return;
		}
		
		// iIndex acts as the "no cursor" value. If the player has just switched to a joystick, the
		// cursor jumps to iJoystickDefaultIndex and is highlighted. If the joystick is not in use
		// while a cursor is active, the highlighted button gets its default diffuse and the cursor
		// returns to iIndex. With iIndex -1 and default 0, connecting highlights button 0 and
		// disconnecting restores it and sets -1.
		if(iIndex == m_iJoystickSelectPrimaryMenu)
		{
			if(IsUseJoystick(kPlayer) == true)
			{
				m_iJoystickSelectPrimaryMenu		= iJoystickDefaultIndex;
				
				ApplySelectDiffuseJoystick(kJoystickPrimaryButtonList[m_iJoystickSelectPrimaryMenu]);
			}
		}
		else if(IsUseJoystick(kPlayer) == false)
		{
			WidgetButton kJoystickPrimaryButton	= kJoystickPrimaryButtonList[m_iJoystickSelectPrimaryMenu];
			
			kJoystickPrimaryButton.SetDiffuse(kJoystickPrimaryButton.GetDiffuseDefault());
			
			m_iJoystickSelectPrimaryMenu	= iIndex;
		}
	}
	
	/** Update Joystick Primary Toggle Button Diffuse */
	protected void UpdateJoystickPrimaryToggleButtonDiffuse(ActorPlayer kPlayer, WidgetButtonToggle[] kJoystickPrimaryToggleButtonList, int iCount, int iIndex)
	{
		// Without a joystick the buttons are untouched. With one, all iCount up-colours get the
		// cursor colour while a cursor is active and updates are enabled; otherwise they get the
		// warning colour. The list entries are not null-checked.
		if(IsUseJoystick(kPlayer) == false)
		{
			return;
		}
		
		if(m_bJoystickUpdatePrimaryMenu == true)
		{
			if(iIndex != m_iJoystickSelectPrimaryMenu)
			{
				for(int i = 0; i < iCount; ++i)
				{
					ApplyJoystickDiffuseUp(kJoystickPrimaryToggleButtonList[i]);
				}
			}
			else
			{
				for(int i = 0; i < iCount; ++i)
				{
					ApplyDefaultDiffuseUp(kJoystickPrimaryToggleButtonList[i]);
				}
			}
		}
		else
		{
			for(int i = 0; i < iCount; ++i)
			{
				ApplyDefaultDiffuseUp(kJoystickPrimaryToggleButtonList[i]);
			}
		}
	}
	
	/** Apply Select Diffuse Joystick */
	protected void ApplySelectDiffuseJoystick(WidgetButton kButton)
	{
		Vec4 kDiffuse	= kButton.GetDiffuse();
		// Alpha is read before the recolour and written back, so only the RGB of the diffuse
		// changes.
		float fAlpha	= kDiffuse.GetW();
		
		WidgetDiffuse.SetDiffuseJoystickCursor01(kDiffuse, 1.0f);
		
		kButton.SetDiffuse(kDiffuse.GetX(), kDiffuse.GetY(), kDiffuse.GetZ(), fAlpha);
	}
	
	/** Apply Joystick Diffuse Up */
	protected void ApplyJoystickDiffuseUp(WidgetButton kButton)
	{
		Vec4 kDiffuseUp	= kButton.GetDiffuseUp();
		float fAlpha	= kDiffuseUp.GetW();
		
		WidgetDiffuse.SetDiffuseJoystickCursor01(kDiffuseUp, 1.0f);
		
		kButton.SetDiffuseUp(kDiffuseUp.GetX(), kDiffuseUp.GetY(), kDiffuseUp.GetZ(), fAlpha);
	}
	
	/** Apply Default Diffuse Up */
	protected void ApplyDefaultDiffuseUp(WidgetButton kButton)
	{
		Vec4 kDiffuseUp	= kButton.GetDiffuseUp();
		float fAlpha	= kDiffuseUp.GetW();
		
		WidgetDiffuse.SetDiffuseWarning(kDiffuseUp, 1.0f);
		
		kButton.SetDiffuseUp(kDiffuseUp.GetX(), kDiffuseUp.GetY(), kDiffuseUp.GetZ(), fAlpha);
	}
	
	/** Apply Button Toggle */
	protected void ApplyButtonToggle(WidgetButtonToggle kButton, boolean bToggle)
	{
		if(bToggle == true)
		{
			// Turning on is simulated as a digital button press and release, then the toggle state
			// is forced. Turning off sends the default control state and clears the toggle, so the
			// final state does not depend on how the widget handled the events.
			kButton.UpdateControl(
				eControl.eCONTROL_JOYSITCK_DIGITAL, 0.0f, 0.0f, 0.0f, eControl.eCONTROL_BUTTON_DOWN, 0.0f, 0.0f, 0.0f, 0, 0, 0, 0, null, null
			);
			kButton.UpdateControl(
				eControl.eCONTROL_JOYSITCK_DIGITAL, 0.0f, 0.0f, 0.0f, eControl.eCONTROL_BUTTON_UP, 0.0f, 0.0f, 0.0f, 0, 0, 0, 0, null, null
			);
			
			kButton.SetToggle(true);
		}
		else
		{
			kButton.UpdateControl(
				eControl.eCONTROL_JOYSITCK_DIGITAL, 0.0f, 0.0f, 0.0f, eControl.eCONTROL_BUTTON_DEFAULT, 0.0f, 0.0f, 0.0f, 0, 0, 0, 0, null, null
			);
			
			kButton.SetToggle(false);
		}
	}
	
	/** Apply Button Joystick */
	protected void ApplyButtonJoystick(WidgetButton kButton, eControl eControlState)
	{
		kButton.UpdateControl(eControl.eCONTROL_JOYSITCK_DIGITAL, 0.0f, 0.0f, 0.0f, eControlState, 0.0f, 0.0f, 0.0f, 0, 0, 0, 0, null, null);
	}
	
	/** Selected Button Joystick Primary Menu */
	protected void SelectedButtonJoystickPrimaryMenu(WidgetButton[] kButtonList, eControl eControlState)
	{
		// Acts on the button under the current joystick cursor, so the cursor must be a valid
		// index into kButtonList.
		kButtonList[m_iJoystickSelectPrimaryMenu].UpdateControl(eControl.eCONTROL_JOYSITCK_DIGITAL, 0.0f, 0.0f, 0.0f, eControlState, 0.0f, 0.0f, 0.0f, 0, 0, 0, 0, null, null);
	}
	
	/** Selected Edit Joystick */
	protected void SelectedEditJoystick(WidgetEdit kEdit, eControl eControlState)
	{
		kEdit.UpdateControl(eControl.eCONTROL_JOYSITCK_DIGITAL, 0.0f, 0.0f, 0.0f, eControlState, 0.0f, 0.0f, 0.0f, 0, 0, 0, 0, null, null);
	}
	
	/** Is Use Joystick */
	protected boolean IsUseJoystick(ActorPlayer kPlayer)
	{
		return (kPlayer.IsUseJoystick() == true);
	}
	
	/** Increase Select Joystick Primary Menu */
	protected void IncreaseSelectJoystickPrimaryMenu(WidgetButton[] kButtonList, int iFirst, int iEnd, int iIndex, float fAlpha)
	{
		// With no active cursor (selection equal to iIndex) nothing moves. Otherwise the old
		// button gets its default diffuse, the cursor steps forward within [iFirst, iEnd), and the
		// new button is highlighted with the given fAlpha rather than its own alpha.
		if(iIndex == m_iJoystickSelectPrimaryMenu)
		{
			return;
		}
		
		{
			WidgetButton kJoystickPrimaryButton	= kButtonList[m_iJoystickSelectPrimaryMenu];
			
			kJoystickPrimaryButton.SetDiffuse(kJoystickPrimaryButton.GetDiffuseDefault());
		}
		
		++m_iJoystickSelectPrimaryMenu;
		
		// iEnd is exclusive. For example, with iFirst 0 and iEnd 3, stepping from 2 reaches 3 and
		// wraps to 0.
		if(iEnd == m_iJoystickSelectPrimaryMenu)
		{
			m_iJoystickSelectPrimaryMenu		= iFirst;
		}
		
		{
			WidgetButton kJoystickPrimaryButton	= kButtonList[m_iJoystickSelectPrimaryMenu];
			Vec4 kDiffuse						= kJoystickPrimaryButton.GetDiffuse();
			
			WidgetDiffuse.SetDiffuseJoystickCursor01(kDiffuse, 1.0f);
			
			kJoystickPrimaryButton.SetDiffuse(kDiffuse.GetX(), kDiffuse.GetY(), kDiffuse.GetZ(), fAlpha);
		}
		
		m_iJoystickSelectPrimaryMenuBackup	= m_iJoystickSelectPrimaryMenu;
	}
	
	/** Decrease Select Joystick Primary Menu */
	protected void DecreaseSelectJoystickPrimaryMenu(WidgetButton[] kButtonList, int iFirst, int iEnd, int iIndex, float fAlpha)
	{
		if(iIndex == m_iJoystickSelectPrimaryMenu)
		{
			return;
		}
		
		{
			WidgetButton kJoystickPrimaryButton	= kButtonList[m_iJoystickSelectPrimaryMenu];
			
			kJoystickPrimaryButton.SetDiffuse(kJoystickPrimaryButton.GetDiffuseDefault());
		}
		
		--m_iJoystickSelectPrimaryMenu;
		
		// Wraps backwards. For example, with iFirst 0 and iEnd 3, stepping from 0 gives -1 and
		// becomes 2.
		if(iFirst > m_iJoystickSelectPrimaryMenu)
		{
			m_iJoystickSelectPrimaryMenu		= iEnd - 1;
		}
		
		{
			WidgetButton kJoystickPrimaryButton	= kButtonList[m_iJoystickSelectPrimaryMenu];
			Vec4 kDiffuse						= kJoystickPrimaryButton.GetDiffuse();
			
			WidgetDiffuse.SetDiffuseJoystickCursor01(kDiffuse, 1.0f);
			
			kJoystickPrimaryButton.SetDiffuse(kDiffuse.GetX(), kDiffuse.GetY(), kDiffuse.GetZ(), fAlpha);
		}
		
		m_iJoystickSelectPrimaryMenuBackup	= m_iJoystickSelectPrimaryMenu;
	}
	
	/** Clamp Counter */
	protected int ClampCounter(int iMin, int iMax, int iAdjustCounter, int iAdjustValue)
	{
		// Adds first, then clamps into [iMin, iMax]. For example, min 0, max 10, counter 9 and
		// value +5 gives 10. An int sum that overflows wraps before the clamp.
		return Math.min(iMax, Math.max(iMin, iAdjustCounter + iAdjustValue));
	}
	
	protected float ClampCounter(float fMin, float fMax, float fAdjustCounter, float fAdjustValue)
	{
		return Math.min(fMax, Math.max(fMin, fAdjustCounter + fAdjustValue));
	}
	
	/** Loop Counter */
	protected int LoopCounter(int iMin, int iMax, int iAdjustCounter, int iAdjustValue)
	{
		// Any overshoot jumps to the opposite end instead of carrying the remainder. For example,
		// with min 0 and max 4: 4+1 gives 0, 0-1 gives 4, and 2+5 also gives 0.
		int iTempCounter	= iAdjustCounter + iAdjustValue;
		int iResultCounter	= iMin;
		
		if(iTempCounter <= iMax)
		{
			if(iTempCounter < iMin)
			{
				iResultCounter	= iMax;
			}
			else
			{
				iResultCounter	= iTempCounter;
			}
		}
		
		return iResultCounter;
	}
	
	/** Abstract Method */
	abstract protected boolean OnInitialize();
	abstract protected boolean OnTerminate();
	abstract protected boolean OnUpdate();
	abstract protected boolean OnDraw();
}
