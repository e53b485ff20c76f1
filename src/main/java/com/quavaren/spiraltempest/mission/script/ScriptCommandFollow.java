/*
 * Copies the commands of a named act block onto one actor's script controller. LoadScript takes
 * the target actor id and the source block id from the line and caches the property and mission.
 * ExcuteScript looks both up when it runs and queues a fresh clone of every command in the block,
 * each retargeted to that actor's id.
 */
package com.quavaren.spiraltempest.mission.script;

import com.quavaren.library.graphic3d.camera.Camera;
import com.quavaren.spiraltempest.controller.ControllerScript;

public class ScriptCommandFollow extends ScriptCommand {

	private String m_strSourceId = null;
	
	private ScriptProperty m_kProperty = null;
	private ScriptMission m_kScriptMission = null;

	
	
	@Override
	public ScriptCommand New() {
		return new ScriptCommandFollow();
	}

	@Override
	protected void CloneScript(ScriptCommand cloneScript){
		ScriptCommandFollow pScript = (ScriptCommandFollow)cloneScript;
		
		m_strSourceId = pScript.GetSourceId();
		
		m_kProperty = pScript.GetScriptProperty();
		// The mission is read back through the copied property, so the source command must already
		// have been loaded or cloned with a property set.
		m_kScriptMission = (ScriptMission)m_kProperty.GetScriptMission();
	}
	
	@Override
	protected boolean InitializeScript() {
		m_eCommand = ScriptCommand.eCommand.eCOMMAND_FOLLOW;
		
		m_strSourceId = null;
		
		m_kProperty = null;
		m_kScriptMission = null;
		
		return true;
	}
	
	@Override
	protected boolean TerminateScript() {
		m_strSourceId = null;

		m_kProperty = null;
		m_kScriptMission = null;
		
		return true;
	}
	
	@Override
	protected int LoadScript(String[] line, int nowLine, ScriptProperty scriptProperty) {
		m_strId = line[1];
		m_strSourceId = line[4];
		
		m_iCount = LoadScriptFrame(line[5], line[7], scriptProperty);

		m_kProperty = scriptProperty;
		m_kScriptMission = (ScriptMission)m_kProperty.GetScriptMission();
		
		return -1;
	}
	
	@Override
	protected boolean ExcuteScript() {
		ControllerScript pController = (ControllerScript)FindActor(m_strId).GetController();
		// An unknown block id is not an error: the command does nothing and reports success.
		ScriptCommandBlockAct pBlockCommand = (ScriptCommandBlockAct)m_kScriptMission.FindScriptCommand(ScriptCommand.eCommand.eCOMMAND_BLOCK_ACT, m_strSourceId);
		if(null == pBlockCommand){
			return true;
		}
		
		for(int i = 0; i < pBlockCommand.GetCommandNumbers(); ++i){
			ScriptCommand pSrcCommand = pBlockCommand.GetCommand(i);
			
			ScriptCommand pCommand = pSrcCommand.New();
			pCommand.Clone(pSrcCommand);
			pCommand.SetId(m_strId);

			// On the first rejected command the loop stops and returns false, and commands already
			// added stay queued on the controller.
			if(!pController.AddScriptCommand(pCommand)){
				return false;
			}
		}
		
		return true;
	}
	
	public String GetSourceId(){
		return m_strSourceId;
	}
	
	public ScriptProperty GetScriptProperty(){
		return m_kProperty;
	}
	
	@Override
	public boolean Preload(Camera kCamera){
		return true;
	}
}
