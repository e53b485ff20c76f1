/*
 * Triggers the mission's warning with a scripted wait time in frames. LoadScript stores the wait
 * frames, the frame count and the script property. ExcuteScript reaches the mission through that
 * property and sends it an activate-warning control.
 */
package com.quavaren.spiraltempest.mission.script;

import com.quavaren.library.graphic3d.camera.Camera;
import com.quavaren.spiraltempest.common.GameDefine;

/////////////////////////////////////////////////////////////
//	Description	:CommandWarning
/////////////////////////////////////////////////////////////
public class ScriptCommandWarning extends ScriptCommand
{
	private int				m_iWaitFrame		=	0;
	private ScriptProperty	m_kScriptProperty	=	null;





	/**
	 * Copies the wait frames and shares the source's ScriptProperty object instead of copying it.
	 */
	@Override
	protected void CloneScript(ScriptCommand pkCommand) 
	{
		ScriptCommandWarning		kSrc		=	(ScriptCommandWarning)pkCommand;
		m_iWaitFrame						=	kSrc.GetWaitFrame();
		m_kScriptProperty					=	kSrc.GetScriptProperty();
	}




	@Override
	protected boolean InitializeScript() 
	{
		m_eCommand				=	eCommand.eCOMMAND_WARNING;
		m_iWaitFrame			=	0;
		m_kScriptProperty		=	null;

		return	true;
	}




	@Override
	protected boolean TerminateScript() 
	{
		m_iWaitFrame		=	0;
		m_kScriptProperty	=	null;

		return	true;
	}




	@Override
	protected int LoadScript(String[] astrToken, int i, ScriptProperty pkProperty) 
	{
		// Wait frames come from token 3 and the frame count from tokens 4 and 6; a non-integer
		// token throws NumberFormatException.
		m_iWaitFrame			=	Integer.parseInt(astrToken[3]);
		m_iCount				=	LoadScriptFrame(astrToken[4], astrToken[6], pkProperty);
		// Kept because ExcuteScript reaches the mission through it; it is null after
		// InitializeScript, so LoadScript or CloneScript must run before execution.
		m_kScriptProperty		=	pkProperty;

		return	-1;
	}




	@Override
	protected boolean ExcuteScript() 
	{
		// The wait frames travel in the first integer slot, and the command fails whenever the
		// mission rejects the control.
		if(!GetScriptProperty().
			GetScriptMission().
			UpdateControl(	GameDefine.eControl.eCONTROL_ACTIVATE_WARNING, 
							0.0f, 0.0f, 0.0f, GameDefine.eControl.eCONTROL_NONE,
							0.0f, 0.0f, 0.0f,
							GetWaitFrame(), 0, 0, 0, 
							null, null
						)
		)
			return	false;

		return	true;
	}




	///////////////////////////////////////////////////////////////////////
	//Description	:Get Function.
	///////////////////////////////////////////////////////////////////////
	public int GetWaitFrame()
	{
		return	m_iWaitFrame;
	}

	public ScriptProperty	GetScriptProperty()
	{
		return	m_kScriptProperty;
	}


	@Override
	public ScriptCommand New() 
	{
		return	new	ScriptCommandWarning();
	}




	@Override
	public boolean Preload(Camera pkCamera) 
	{
		return	true;
	}

}
