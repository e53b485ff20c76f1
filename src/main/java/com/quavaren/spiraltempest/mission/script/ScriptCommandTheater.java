/*
 * Turns one tokenized script line into a scripted control for a named actor, and replays it on
 * that actor when executed. LoadScript parses the control kind with GetTypeTheater, then one
 * argument that depends on the kind: a direction, a switch, a target name, a vector or an emotion.
 * That argument is stored in m_iParam_0, m_strText or m_vValue, and LoadScriptFrame supplies the
 * frame count. ExcuteScript chooses the player or non-player path from the actor id, and each path
 * turns those fields into an Actor.UpdateControl call.
 */
package com.quavaren.spiraltempest.mission.script;

import com.quavaren.library.graphic3d.camera.Camera;
import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.spiraltempest.actor.common.Actor;
import com.quavaren.spiraltempest.common.GameDefine;

public class ScriptCommandTheater extends ScriptCommand
{
	public static final int		
		eTHEATER_UNKNOWN					=	0,
		eTHEATER_MOVE						=	1,
		eTHEATER_DASH						=	2,
		eTHEATER_SHIELD						=	3,
		eTHEATER_TARGET						=	4,
		eTHEATER_TRANSFORM_POSITION_SPEED	=	5,
		eTHEATER_EMOTION					=	6;

	/**
	 * Direction codes returned by GetTypeDirection and matched by the move case of both executors;
	 * each code equals its name's position in that method's table.
	 */
	public static final int		
		eDIRECTION_UNKNOWN		=	0,
		eDIRECTION_CENTER		=	1,
		eDIRECTION_RIGHT		=	2,
		eDIRECTION_LEFT			=	3, 
		eDIRECTION_UP			=	4,
		eDIRECTION_DOWN			=	5;



	/**
	 * Control kind parsed from the second token; it is eCONTROL_NONE for an unrecognized name,
	 * which no executor case handles.
	 */
	private GameDefine.eControl	m_eTheaterId	=	GameDefine.eControl.eCONTROL_NONE;	
	/**
	 * Kind-specific integer: a direction code for move, a switch code (0 off, 1 on, 2 crash) for
	 * dash, fire and shield, or an emotion index; -1 when unset or when the name did not match.
	 */
	private int					m_iParam_0		=	-1;
	private String				m_strText		=	null;
	private Vec3				m_vValue		=	null;

	


	/**
	 * The source must be a ScriptCommandTheater or the cast throws ClassCastException; the vector
	 * is written into this command's own Vec3, allocated here if TerminateScript nulled it, so the
	 * clone is never handed the source's vector reference.
	 */
	@Override
	protected void CloneScript(ScriptCommand pkCommand) 
	{
		ScriptCommandTheater	kTheater		=	null;

		kTheater		=	(ScriptCommandTheater)pkCommand;

		m_eTheaterId	=	kTheater.GetTheaterId();
		m_iParam_0		=	kTheater.GetParam_0();
		m_strText		=	kTheater.GetText();

		if (m_vValue == null)
		{
			m_vValue		=	new	Vec3();
			m_vValue.Set(0.0f, 0.0f, 0.0f);
		}

		m_vValue.Set(kTheater.GetValue());
	}


	
	/**
	 * The zero vector is allocated here because the transform case of LoadScript calls Set on it
	 * without a null check, so this must run before LoadScript.
	 */
	@Override
	protected boolean InitializeScript() 
	{
		m_eCommand		=	ScriptCommand.eCommand.eCOMMAND_THEATER;
		
		m_eTheaterId	=	GameDefine.eControl.eCONTROL_NONE;
		m_iParam_0		=	-1;
		m_strText		=	null;

		m_vValue		=	new	Vec3();
		m_vValue.Set(0.0f, 0.0f, 0.0f);
		return true;
	}

	
	@Override
	protected boolean TerminateScript() 
	{
		m_eTheaterId	=	GameDefine.eControl.eCONTROL_NONE;
		m_iParam_0		=	-1;
		m_strText		=	null;
		m_vValue		=	null;

		return true;
	}




	/**
	 * Reads the id at token 1 and the kind at 2, skips token 3, and reads the argument from 4. For
	 * a dash line whose token 4 is "on", m_iParam_0 becomes 1 and the frame tokens are 5 and 7;
	 * the transform kind reads 4 to 6, which moves its frame tokens to 7 and 9. Too few tokens
	 * throws ArrayIndexOutOfBoundsException, and a non-numeric vector token throws
	 * NumberFormatException.
	 */
	@Override
	protected int LoadScript(String[] astrToken, int i, ScriptProperty pkProperty) 
	{
		int				iIndex;
		float			x, y, z;

		iIndex = 1;

		m_strId			=	astrToken[iIndex++];
		m_eTheaterId	=	GetTypeTheater(astrToken[iIndex++]);

		switch(m_eTheaterId)
		{
		case eCONTROL_THEATER_MOVE:
			iIndex++;
			m_iParam_0	=	GetTypeDirection(astrToken[iIndex]);
			break;
		case eCONTROL_THEATER_DASH:
			iIndex++;
			m_iParam_0	=	GetTypeSwitch(astrToken[iIndex]);
			break;
		case eCONTROL_THEATER_FIRE:
			iIndex++;
			m_iParam_0	=	GetTypeSwitch(astrToken[iIndex]);
			break;
		case eCONTROL_THEATER_SHIELD:
			iIndex++;
			m_iParam_0	=	GetTypeSwitch(astrToken[iIndex]);
			break;
		case eCONTROL_THEATER_TARGET:
			iIndex++;
			m_strText	=	astrToken[iIndex];
			break;
		case eCONTROL_THEATER_TRANSFORM_POSITION_SPEED:
			iIndex++;
			x		=	Float.parseFloat(astrToken[iIndex]);
			iIndex++;
			y		=	Float.parseFloat(astrToken[iIndex]);
			iIndex++;
			z		=	Float.parseFloat(astrToken[iIndex]);
			m_vValue.Set(x, y, z);
			break;
		case eCONTROL_THEATER_EMOTION:
			iIndex++;
			m_iParam_0	=	GetTypeEmotion(astrToken[iIndex]);
			break;
		default:
			// An unrecognized kind has no argument: resetting to 2 makes the shared increment
			// below land on token 3, so its frame tokens are 3 and 5.
			iIndex	=	2;
			break;
		}
		
		iIndex++;
		// The token between the two frame tokens is skipped.
		m_iCount	=	LoadScriptFrame(astrToken[iIndex], astrToken[iIndex + 2], pkProperty);
		return -1;
	}




	/**
	 * Exact, case-sensitive match against a table whose positions line up with Theaters; "unknown"
	 * and any unmatched name, such as "Move", both give eCONTROL_NONE.
	 */
	private GameDefine.eControl GetTypeTheater(String strType)
	{
		String[]					strTheaters		=	{"unknown", "move", "dash", "fire", "shield", "target", "transform_position_speed", "emotion"};
		GameDefine.eControl[]		Theaters		=	{GameDefine.eControl.eCONTROL_NONE, GameDefine.eControl.eCONTROL_THEATER_MOVE,
														GameDefine.eControl.eCONTROL_THEATER_DASH, GameDefine.eControl.eCONTROL_THEATER_FIRE,
														GameDefine.eControl.eCONTROL_THEATER_SHIELD, GameDefine.eControl.eCONTROL_THEATER_TARGET,
														GameDefine.eControl.eCONTROL_THEATER_TRANSFORM_POSITION_SPEED,
														GameDefine.eControl.eCONTROL_THEATER_EMOTION};

		for (int i = 0, iLen = strTheaters.length; i < iLen; i++)
		{
			if (strType.compareTo(strTheaters[i]) == 0)
			{
				return Theaters[i];
			}
		}

		return Theaters[0];
	}	




	/**
	 * "left" sits at index 3 and gives eDIRECTION_LEFT; an unmatched name gives -1, which both
	 * executors handle like eDIRECTION_UNKNOWN by sending eCONTROL_NONE as the direction.
	 */
	private int GetTypeDirection(String strDirection)
	{
		String[]	strDirections	=	{"unknown", "center", "right", "left", "up", "down"};
		int[]	aiDirections		=	{eDIRECTION_UNKNOWN, eDIRECTION_CENTER, eDIRECTION_RIGHT, eDIRECTION_LEFT, 
										eDIRECTION_UP, eDIRECTION_DOWN};

		for (int i = 0, iLen = strDirections.length; i < iLen; i++)
		{
			if (strDirection.compareTo(strDirections[i]) == 0)
			{
				return aiDirections[i];
			}
		}

		return -1;
	}



	/**
	 * Only code 1 later counts as pressed in IsControllerButtonFromSwitch.
	 */
	private int GetTypeSwitch(String strSwitch)
	{
		String[]	strSwitches		=	{"off", "on", "crash"};
		int[]	aiSwitches		=	{0, 1, 2};

		for (int i = 0, iLen = strSwitches.length; i < iLen; i++)
		{
			if (strSwitch.compareTo(strSwitches[i]) == 0)
			{
				return aiSwitches[i];
			}
		}

		return -1;
	}



	private int GetTypeEmotion(String strEmotion)
	{
		String[] 	strEmotions			=	{"default", "damage", "slit", "dot"};
		int[]	aiEmotions				=	{0, 1, 2, 3};
		
		for(int i = 0, iLen = strEmotions.length; i < iLen; i++)
		{
			if(strEmotion.compareTo(strEmotions[i]) == 0)
				return	aiEmotions[i];
		}

		return	-1;
	}




	/**
	 * The result is false exactly when the chosen path fails.
	 */
	@Override
	protected boolean ExcuteScript() 
	{
		if (!IsPlayerActor(m_strId))
		{
			if (!ExcuteScriptForNPC())		return	false;
		}
		else
		{
			if (!ExcuteScriptForPlayer())	return	false;
		}
		
		return true;
	}




	/**
	 * Fails if no actor has the id. Each kind is forwarded with m_eTheaterId itself as the
	 * control. Move puts an eCONTROL_MOVE_* value in the analog slot, dash, fire and shield pass
	 * the raw switch code, transform passes the vector components, and emotion passes the emotion
	 * index. The target kind has no case, so nothing is sent but the result is still true.
	 */
	protected boolean ExcuteScriptForNPC()
	{
		Actor					kActor		=	null;
		GameDefine.eControl		eAnalog_0			=	GameDefine.eControl.eCONTROL_NONE;
		float					f_0, f_1, f_2;
		f_0		=	0.0f;
		f_1		=	0.0f;
		f_2		=	0.0f;

		kActor		=	FindActor(m_strId);
		if (kActor == null)
			return	false;


		switch(m_eTheaterId)
		{
		//MOVE CONTROL
		case eCONTROL_THEATER_MOVE:
		{
			switch(m_iParam_0)
			{
			case eDIRECTION_CENTER:
				eAnalog_0 = GameDefine.eControl.eCONTROL_MOVE_CENTER;
				break;
			case eDIRECTION_RIGHT:
				eAnalog_0	=	GameDefine.eControl.eCONTROL_MOVE_RIGHT;
				break;
			case eDIRECTION_LEFT:
				eAnalog_0	=	GameDefine.eControl.eCONTROL_MOVE_LEFT;
				break;
			case eDIRECTION_UP:
				eAnalog_0	=	GameDefine.eControl.eCONTROL_MOVE_UP;
				break;
			case eDIRECTION_DOWN:
				eAnalog_0	=	GameDefine.eControl.eCONTROL_MOVE_DOWN;
				break;
			case eDIRECTION_UNKNOWN:	
			default:
				break;
			}

			kActor.UpdateControl(	m_eTheaterId, 
									f_0, f_1, f_2,
									eAnalog_0,
									0.0f, 0.0f, 0.0f,
									0, 0, 0, 0, 
									null, null
								);
			break;
		}		


		//CONTROL
		case eCONTROL_THEATER_DASH:
		case eCONTROL_THEATER_FIRE:
		case eCONTROL_THEATER_SHIELD:
		{
			// Non-player actors receive the switch code itself (0, 1, 2 or -1) in the first
			// integer slot, not a button state as on the player path.
			kActor.UpdateControl(	m_eTheaterId, 
									f_0, f_1, f_2, eAnalog_0,
									0.0f, 0.0f, 0.0f,
									m_iParam_0, 0, 0, 0, 
									null, null
								);
			break;
		}



		//TRANSFORM
		case eCONTROL_THEATER_TRANSFORM_POSITION_SPEED:
		{
			f_0		=	m_vValue.GetX();
			f_1		=	m_vValue.GetY();
			f_2		=	m_vValue.GetZ();

			kActor.UpdateControl(	m_eTheaterId, 
									f_0, f_1, f_2, eAnalog_0,
									0.0f, 0.0f, 0.0f,
									0, 0, 0, 0, 
									null, null
								);
			break;
		}



		//EMOTION
		case eCONTROL_THEATER_EMOTION:
		{
			kActor.UpdateControl(	m_eTheaterId, 
									f_0, f_1, f_2, eAnalog_0,
									0.0f, 0.0f, 0.0f,
									m_iParam_0, 0, 0, 0, 
									null, null
								);
			break;
		}



		default:
			break;
		}


		return	true;
	}




	/**
	 * Converts each kind into a controller control (move, dash, weapon, shield or lock button)
	 * carrying a button state. It fails only when there is no player actor. Transform and emotion
	 * are ignored here and still return true.
	 */
	protected boolean ExcuteScriptForPlayer()
	{
		GameDefine.eControl			eButton				=	GameDefine.eControl.eCONTROL_CONTROLLER_BUTTON_NONE;
		Actor						kActor				=	m_kActorPlayer;
		int							iActor				=	0;
		float						f_0, f_1, f_2;
		f_0 = 0.0f;
		f_1 = 0.0f;
		f_2 = 0.0f;
		
		if(m_kActorPlayer == null)
			return	false;

		
		switch(m_eTheaterId)
		{
		//MOVE CONTROL
		case eCONTROL_THEATER_MOVE:
		{
			// Move sends the direction as the button value under eCONTROL_CONTROLLER_MOVE_BUTTON;
			// an unknown direction sends eCONTROL_NONE.
			eButton			=	GameDefine.eControl.eCONTROL_NONE;

			switch(m_iParam_0)
			{
			case eDIRECTION_CENTER:
				eButton = GameDefine.eControl.eCONTROL_MOVE_CENTER;
				break;
			case eDIRECTION_RIGHT:
				eButton	=	GameDefine.eControl.eCONTROL_MOVE_RIGHT;
				break;
			case eDIRECTION_LEFT:
				eButton	=	GameDefine.eControl.eCONTROL_MOVE_LEFT;
				break;
			case eDIRECTION_UP:
				eButton	=	GameDefine.eControl.eCONTROL_MOVE_UP;
				break;
			case eDIRECTION_DOWN:
				eButton	=	GameDefine.eControl.eCONTROL_MOVE_DOWN;
				break;
			case eDIRECTION_UNKNOWN:
			default:
				break;
			}

			kActor.UpdateControl(	GameDefine.eControl.eCONTROL_CONTROLLER_MOVE_BUTTON, 
									f_0, f_1, f_2, eButton,
									0.0f, 0.0f, 0.0f,
									0, 0, 0, 0, 
									null, null
								);
			break;
		}



		//CONTROL
		case eCONTROL_THEATER_DASH:
		{
			kActor					=	m_kActorPlayer;
			// Only switch code 1 ("on") presses the button; off, crash and an unmatched name all
			// release it.
			eButton					=	IsControllerButtonFromSwitch(m_iParam_0);	
			kActor.UpdateControl(	GameDefine.eControl.eCONTROL_CONTROLLER_DASH_BUTTON, 
									f_0, f_1, f_2, eButton,
									0.0f, 0.0f, 0.0f,
									0, 0, 0, 0, 
									null, null
								);
			break;
		}

		case eCONTROL_THEATER_FIRE:
		{
			kActor					=	m_kActorPlayer;
			eButton					=	IsControllerButtonFromSwitch(m_iParam_0);	
			kActor.UpdateControl(	GameDefine.eControl.eCONTROL_CONTROLLER_WEAPON_BUTTON, 
									f_0, f_1, f_2, eButton,
									0.0f, 0.0f, 0.0f,
									0, 0, 0, 0, 
									null, null
								);
			break;
		}


		case eCONTROL_THEATER_SHIELD:
		{
			kActor					=	m_kActorPlayer;
			eButton					=	IsControllerButtonFromSwitch(m_iParam_0);	
			kActor.UpdateControl(	GameDefine.eControl.eCONTROL_CONTROLLER_SHIELD_BUTTON,
									f_0, f_1, f_2, eButton,
									0.0f, 0.0f, 0.0f,
									0, 0, 0, 0, 
									null, null
								);
			break;
		}



		//TARGET
		case eCONTROL_THEATER_TARGET:
		{
			kActor					=	m_kActorPlayer;
			// The target name is resolved to an integer through the enemy manager and sent in the
			// first integer slot of the lock-button control.
			iActor					=	m_kActorEnemyManager.FindActor(m_strText);	
			kActor.UpdateControl(	GameDefine.eControl.eCONTROL_CONTROLLER_LOCK_BUTTON, 
									f_0, f_1, f_2, GameDefine.eControl.eCONTROL_CONTROLLER_BUTTON_MOVE,
									0.0f, 0.0f, 0.0f,
									iActor, 0, 0, 0, 
									null, null
								);
			break;
		}


		case eCONTROL_THEATER_TRANSFORM_POSITION_SPEED:
		case eCONTROL_THEATER_EMOTION:
		default:
			break;
		}

		return	true;
	}	




	/**
	 * Example: GetTypeSwitch("crash") gives 2, which maps to BUTTON_UP; the initial BUTTON_NONE is
	 * always overwritten.
	 */
	protected GameDefine.eControl IsControllerButtonFromSwitch(int iSwitch)
	{
		GameDefine.eControl		eButton		=	GameDefine.eControl.eCONTROL_CONTROLLER_BUTTON_NONE;

		if (iSwitch == 1)	eButton = GameDefine.eControl.eCONTROL_CONTROLLER_BUTTON_DOWN;
		else				eButton = GameDefine.eControl.eCONTROL_CONTROLLER_BUTTON_UP;

		return	eButton;
	}



	public GameDefine.eControl GetTheaterId()
	{
		return	m_eTheaterId;
	}

	public int GetParam_0()
	{
		return	m_iParam_0;
	}

	public String GetText()
	{
		return	m_strText;
	}

	public Vec3 GetValue()
	{
		return	m_vValue;
	}

	
	@Override
	public ScriptCommand New() 
	{
		return	new	ScriptCommandTheater();
	}




	@Override
	public boolean Preload(Camera pkCamera) 
	{
		return	true;
	}
}
