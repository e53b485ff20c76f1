/*
 * Asks the stage to advance to the next scene after a delay read from the script line. That delay
 * is passed as the first integer argument of the stage's control update.
 */
package com.quavaren.spiraltempest.mission.script;

import com.quavaren.library.graphic3d.camera.Camera;
import com.quavaren.spiraltempest.common.GameDefine;

public class ScriptCommandForwardNextScene extends ScriptCommand {

	protected int m_iDelayFrame = 0; //!< 遅延

	
	@Override
	public ScriptCommand New() {
		return new ScriptCommandForwardNextScene();
	}

	@Override
	protected void CloneScript(ScriptCommand cloneScript){
		ScriptCommandForwardNextScene pScript = (ScriptCommandForwardNextScene)cloneScript;
		
		m_iDelayFrame = pScript.GetDelayFrame();
	}
	
	@Override
	protected boolean InitializeScript() {
		m_eCommand = ScriptCommand.eCommand.eCOMMAND_FORWARD_NEXT_SCENE;
		
		m_iDelayFrame = 0;
		
		return true;
	}

	@Override
	protected boolean TerminateScript() {
		m_iDelayFrame = 0;
		
		return true;
	}

	@Override
	protected int LoadScript(String[] line, int nowLine, ScriptProperty scriptProperty) {
		// Integer.parseInt throws NumberFormatException if the delay token is not a plain integer,
		// so a bad line fails while loading.
		m_iDelayFrame = Integer.parseInt(line[3]);
		m_iCount = LoadScriptFrame(line[4], line[6], scriptProperty);
		
		return -1;
	}

	@Override
	protected boolean ExcuteScript() {
		
		m_kStage.UpdateControl(GameDefine.eControl.eCONTROL_FORWARD_NEXT_SCENE, 0.0f, 0.0f, 0.0f, GameDefine.eControl.eCONTROL_NONE, 0.0f, 0.0f, 0.0f, m_iDelayFrame, 0, 0, 0, null, null);
		
		return true;
	}

	/**
	 * @return m_iDelayFrame
	 */
	public int GetDelayFrame(){
		return m_iDelayFrame;
	}
	
	@Override
	public boolean Preload(Camera kCamera){
		return true;
	}
}
