/*
 * Switches the mission script into or out of event mode and updates the player's control to match.
 * LoadScript reads the flag and frame data from a tokenized line and keeps the shared
 * ScriptProperty. ExcuteScript later applies that flag to the property and to the player actor.
 */
package com.quavaren.spiraltempest.mission.script;

import com.quavaren.library.graphic3d.camera.Camera;
import com.quavaren.spiraltempest.common.GameDefine;

public class ScriptCommandEvent extends ScriptCommand {

	private boolean m_bEvent = false;

	private ScriptProperty	m_kScriptProperty = null;
	
	
	
	@Override
	public ScriptCommand New() {
		return new ScriptCommandEvent();
	}

	@Override
	protected void CloneScript(ScriptCommand cloneScript){
		ScriptCommandEvent pScript = (ScriptCommandEvent)cloneScript;
		
		m_bEvent = pScript.GetEvent();
		m_kScriptProperty = pScript.GetScriptProperty(); 
	}
	
	@Override
	protected boolean InitializeScript() {
		m_eCommand = ScriptCommand.eCommand.eCOMMAND_EVENT;
		
		m_bEvent = false;
		m_kScriptProperty = null;
		
		return true;
	}

	@Override
	protected boolean TerminateScript() {
		m_bEvent = false;
		m_kScriptProperty = null;
		
		return true;
	}

	@Override
	protected int LoadScript(String[] line, int nowLine, ScriptProperty scriptProperty) {
		// Boolean.parseBoolean yields true only for "true" in any letter case; any other token,
		// including a misspelling, leaves event mode off.
		m_bEvent = Boolean.parseBoolean(line[1]);
		m_iCount = LoadScriptFrame(line[2], line[4], scriptProperty);

		m_kScriptProperty = scriptProperty;
		
		return -1;
	}

	@Override
	protected boolean ExcuteScript() {
		// Both branches make the same UpdateControl call except for the first integer argument
		// after the floats: 0 when entering event mode, 1 when leaving it.
		if(m_bEvent){
			m_kScriptProperty.SetEventMode(true);
			m_kActorPlayer.UpdateControl(GameDefine.eControl.eCONTROL_ENABLE_OPERATION, 0.0f, 0.0f, 0.0f, GameDefine.eControl.eCONTROL_NONE, 0.0f, 0.0f, 0.0f, 0, 0, 0, 0, null, null);

		}else{
			m_kScriptProperty.SetEventMode(false);
			m_kActorPlayer.UpdateControl(GameDefine.eControl.eCONTROL_ENABLE_OPERATION, 0.0f, 0.0f, 0.0f, GameDefine.eControl.eCONTROL_NONE, 0.0f, 0.0f, 0.0f, 1, 0, 0, 0, null, null);

		}
		
		return true;
	}
	
	public boolean GetEvent(){
		return m_bEvent;
	}
	
	public ScriptProperty GetScriptProperty(){
		return m_kScriptProperty;
	}
	
	@Override
	public boolean Preload(Camera kCamera){
		return true;
	}
}
