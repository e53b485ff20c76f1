/*
 * Switches the stage's current zone when executed. LoadScript turns the zone name in token 1 into
 * a type code and reads the frame count from tokens 2 and 4. ExcuteScript then maps rectangle to
 * zone 0 and circle to zone 1 on m_kStage.
 */
package com.quavaren.spiraltempest.mission.script;

import com.quavaren.library.graphic3d.camera.Camera;

public class ScriptCommandZone extends ScriptCommand 
{
	/**
	 * Each code equals its name's position in the table of GetZoneType.
	 */
	public static final int		
		eZONE_TYPE_UNKNOWN		=	0,
		eZONE_TYPE_RECTANGLE	=	1,
		eZONE_TYPE_CIRCLE		=	2;

	/**
	 * Parsed zone type: 0 unknown, 1 rectangle, 2 circle, or -1 when the name did not match.
	 */
	private int					m_iType						=	0;

	private ScriptProperty		m_kScriptProperty			=	null;

	



	/**
	 * Copies the type and shares the source's ScriptProperty reference.
	 */
	@Override
	protected void CloneScript(ScriptCommand pkCommand) 
	{
		ScriptCommandZone	kSrc					=	(ScriptCommandZone)pkCommand;
		m_iType										=	kSrc.GetType();
		m_kScriptProperty							=	kSrc.GetScriptProperty();
	}



	
	@Override
	protected boolean InitializeScript() 
	{
		m_eCommand							=	eCommand.eCOMMAND_ZONE;

		m_iType								=	0;
		m_kScriptProperty					=	null;

		return	true;
	}




	@Override
	protected boolean TerminateScript() 
	{
		m_iType								=	0;
		m_kScriptProperty					=	null;

		return	true;
	}




	@Override
	protected int LoadScript(String[] astrToken, int i, ScriptProperty pkProperty) 
	{
		m_iType					=	GetZoneType(astrToken[1]);
		m_iCount				=	LoadScriptFrame(astrToken[2], astrToken[4], pkProperty);
		m_kScriptProperty		=	pkProperty;

		return	-1;
	}




	@Override
	protected boolean ExcuteScript() 
	{
		// Unknown and unmatched (-1) types leave the current zone unchanged, and the command still
		// reports success.
		switch(m_iType)
		{
		case eZONE_TYPE_UNKNOWN:
			break;

		case eZONE_TYPE_RECTANGLE:
			m_kStage.SetCurrentZone(0);
			break;

		case eZONE_TYPE_CIRCLE:
			m_kStage.SetCurrentZone(1);
			break;

		default:
			break;
		}

		return	true;
	}




	/**
	 * Exact, case-sensitive match: "circle" sits at index 2 and returns eZONE_TYPE_CIRCLE, while
	 * "Circle" returns -1.
	 */
	protected int GetZoneType(String strType)
	{
		String[]					strTypes		=	{"unknown", "rectangle", "circle"}; 
		int[]						aiTypes			=	{eZONE_TYPE_UNKNOWN, eZONE_TYPE_RECTANGLE, eZONE_TYPE_CIRCLE};

		for (int i = 0, iLen = strTypes.length; i < iLen; i++)
		{
			if (strType.compareTo(strTypes[i]) == 0)
			{
				return aiTypes[i];
			}
		}

		return	-1;
	}




	///////////////////////////////////////////////////////////////////////
	//Description	:Get Function.
	///////////////////////////////////////////////////////////////////////
	public int GetType()
	{
		return	m_iType;
	}

	public ScriptProperty	GetScriptProperty()
	{
		return	m_kScriptProperty;
	}




	@Override
	public ScriptCommand New() 
	{
		return	new	ScriptCommandZone();
	}




	@Override
	public boolean Preload(Camera pkCamera) 
	{
		return	true;
	}
}
