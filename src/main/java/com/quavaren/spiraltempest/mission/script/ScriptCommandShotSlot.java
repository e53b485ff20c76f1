/*
 * Makes a scripted actor switch to a numbered weapon slot. LoadScript parses the slot from token 1
 * and the frame from tokens 2 and 4. ExcuteScript then sends it as a weapon-select control. The
 * fields reset to -1, meaning no slot, on construction, initialization and termination.
 */
package com.quavaren.spiraltempest.mission.script;

import com.quavaren.library.graphic3d.camera.Camera;
import com.quavaren.spiraltempest.actor.common.Actor;
import com.quavaren.spiraltempest.common.GameDefine;

public class ScriptCommandShotSlot extends ScriptCommand {
	private int m_iWeaponSlot;
		
	public ScriptCommandShotSlot()
	{
		m_iWeaponSlot = -1;
	}
	
	public ScriptCommand New() {
		return new ScriptCommandShotSlot();
	}
	
	protected void CloneScript(ScriptCommand kProperty) {
		ScriptCommandShotSlot kCommand = (ScriptCommandShotSlot)kProperty;				
		m_iWeaponSlot = kCommand.GetWeaponSlot();
	}
	
	protected boolean InitializeScript() {
		m_eCommand = eCommand.eCOMMAND_SHOT_SLOT;
		m_iWeaponSlot = -1;		
		return true;
	}
	
	protected boolean TerminateScript() {
		m_iWeaponSlot = -1;		
		return true;
	}
	
	protected int LoadScript(String[] strTokens, int iIndex, ScriptProperty kProperty) {
		// The value is a slot number, not a shot type. Integer.parseInt throws if the token is not
		// an integer.
		int iTypeShot = Integer.parseInt(strTokens[1]);
		m_iWeaponSlot = iTypeShot;
		
		m_iCount = LoadScriptFrame(strTokens[2], strTokens[4], kProperty);
		
		return -1;
	}

	protected boolean ExcuteScript() {						
		Actor kActor = FindActor(m_strId);
		// Returns false, and selects nothing, when no actor has this id.
		if(null == kActor) {
			return false;
		}
		
		// The slot is passed in the same argument position that the shot command uses for the shot
		// type.
		kActor.UpdateControl(GameDefine.eControl.eCONTROL_WEAPON_SELECT, 0, 0, 0, GameDefine.eControl.eCONTROL_NONE, 0, 0, 0, m_iWeaponSlot, 0, 0, 0, null, null);			
		
		return true;
	}
	
	public int GetWeaponSlot() { return m_iWeaponSlot; }
	
	public boolean Preload(Camera kCamera) { return true; }
}
