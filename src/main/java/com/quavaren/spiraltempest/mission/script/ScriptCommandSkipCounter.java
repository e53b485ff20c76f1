/*
 * Tells the owning ScriptMission to skip its counter when this command runs. LoadScript reads the
 * frame from tokens 1 and 3 and keeps the ScriptProperty, along with the mission it reports.
 * CloneScript shares those same references instead of copying them. Both fields are null after
 * construction or InitializeScript, so LoadScript or CloneScript must run before ExcuteScript.
 */
package com.quavaren.spiraltempest.mission.script;

import com.quavaren.library.graphic3d.camera.Camera;

public class ScriptCommandSkipCounter extends ScriptCommand {	
	private ScriptProperty m_kProperty;
	private ScriptMission m_kScriptMission;
	
	public ScriptCommandSkipCounter()
	{
		m_kProperty = null;
		m_kScriptMission = null;
	}
	
	public ScriptCommand New() {
		return new ScriptCommandSkipCounter();
	}
	
	protected void CloneScript(ScriptCommand kProperty) {
		ScriptCommandSkipCounter kCommand = (ScriptCommandSkipCounter)kProperty;
		m_kProperty = kCommand.GetScriptProperty();
		// The result is cast to ScriptMission, so the property must report a mission of that
		// class.
		m_kScriptMission = (ScriptMission) m_kProperty.GetScriptMission();
		
	}
	
	protected boolean InitializeScript() {
		m_eCommand = eCommand.eCOMMAND_SKIP_COUNTER;
		m_kProperty = null;
		m_kScriptMission = null;
		return true;
	}
	
	protected boolean TerminateScript() {
		m_kProperty = null;
		m_kScriptMission = null;
		return true;
	}
	
	protected int LoadScript(String[] strTokens, int iIndex, ScriptProperty kProperty) {
		m_iCount = LoadScriptFrame(strTokens[1], strTokens[3], kProperty);
		
		m_kProperty = kProperty;
		m_kScriptMission = (ScriptMission) m_kProperty.GetScriptMission();
		
		return -1;
	}

	protected boolean ExcuteScript() {
		// Does nothing else, and reports success once the mission call returns.
		m_kScriptMission.SkipCounter();
		
		return true;
	}
	
	public ScriptProperty GetScriptProperty() { return m_kProperty; }


	public boolean Preload(Camera kCamera) { return true; }
}
