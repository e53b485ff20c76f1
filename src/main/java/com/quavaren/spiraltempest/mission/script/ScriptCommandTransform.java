/*
 * Sets a named actor's position, rotation and scale from one script line. LoadScript reads the
 * three vectors and the frame count from fixed token positions, and CloneScript gives a copy its
 * own vectors. ExcuteScript sends the vectors to the actor as three transform controls.
 */
package com.quavaren.spiraltempest.mission.script;

import com.quavaren.library.graphic3d.camera.Camera;
import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.spiraltempest.actor.common.Actor;
import com.quavaren.spiraltempest.common.GameDefine;

public class ScriptCommandTransform extends ScriptCommand
{
	private Vec3	m_vPosition		=	null;
	private Vec3	m_vRotation		=	null;
	private Vec3	m_vScale		=	null;

	


	/**
	 * Allocates new vectors and copies the source's components into them, so a clone and its
	 * source never share a Vec3.
	 */
	@Override
	protected void CloneScript(ScriptCommand pkCommand) 
	{
		ScriptCommandTransform	kTransform		=	null;

		kTransform		=	(ScriptCommandTransform)pkCommand;

		m_vPosition		=	new Vec3();
		m_vPosition.Set(kTransform.GetPosition());
		m_vRotation		=	new Vec3();
		m_vRotation.Set(kTransform.GetRotation());
		m_vScale		=	new Vec3();
		m_vScale.Set(kTransform.GetScale());
	}


	
	/**
	 * The vectors stay null until LoadScript or CloneScript fills them, and ExcuteScript
	 * dereferences them without a check, so execution must come after one of those.
	 */
	@Override
	protected boolean InitializeScript() 
	{
		m_eCommand	=	ScriptCommand.eCommand.eCOMMAND_TRANSFORM;
		
		m_vPosition	=	null;
		m_vRotation	=	null;
		m_vScale	=	null;
		
		return true;
	}

	
	@Override
	protected boolean TerminateScript() 
	{
		m_vPosition	=	null;
		m_vRotation	=	null;
		m_vScale	=	null;
		
		return true;
	}




	/**
	 * Uses fixed positions: position at 4 to 6, rotation at 9 to 11, scale at 14 to 16, frame
	 * tokens at 17 and 19, with the tokens between groups skipped. Fewer than 20 tokens throws
	 * ArrayIndexOutOfBoundsException, and a non-numeric component throws NumberFormatException.
	 */
	@Override
	protected int LoadScript(String[] astrToken, int i, ScriptProperty pkProperty) 
	{
		int			iIndex;
		float		x, y, z;
		iIndex		=	1;
	
		m_strId		=	astrToken[iIndex++];

		x			=	Float.parseFloat(astrToken[4]);
		y			=	Float.parseFloat(astrToken[5]);
		z			=	Float.parseFloat(astrToken[6]);
		m_vPosition	=	new Vec3();
		m_vPosition.Set(x, y, z);

		x			=	Float.parseFloat(astrToken[9]);
		y			=	Float.parseFloat(astrToken[10]);
		z			=	Float.parseFloat(astrToken[11]);
		m_vRotation	=	new Vec3();
		m_vRotation.Set(x, y, z);

		x			=	Float.parseFloat(astrToken[14]);
		y			=	Float.parseFloat(astrToken[15]);
		z			=	Float.parseFloat(astrToken[16]);
		m_vScale	=	new Vec3();
		m_vScale.Set(x, y, z);

		m_iCount	=	LoadScriptFrame(astrToken[17], astrToken[19], pkProperty);
		return -1;
	}




	/**
	 * Fails if the id names no actor; otherwise it sends position, then rotation, then scale, each
	 * as a separate control with its components in the three float slots.
	 */
	@Override
	protected boolean ExcuteScript() 
	{
		Actor		kActor		=	null;

		//Get Actor
		kActor	=	FindActor(m_strId);		
		if (kActor == null)
			return	false;

		kActor.UpdateControl(	GameDefine.eControl.eCONTROL_TRANSFORM_POSITION, 
								m_vPosition.GetX(), m_vPosition.GetY(), m_vPosition.GetZ(), 
								GameDefine.eControl.eCONTROL_NONE,
								0.0f, 0.0f, 0.0f,
								0, 0, 0, 0, 
								null, null
							);

		kActor.UpdateControl(	GameDefine.eControl.eCONTROL_TRANSFORM_ROTATION, 
								m_vRotation.GetX(), m_vRotation.GetY(), m_vRotation.GetZ(), 
								GameDefine.eControl.eCONTROL_NONE,
								0.0f, 0.0f, 0.0f,
								0, 0, 0, 0, 
								null, null
		);

		kActor.UpdateControl(	GameDefine.eControl.eCONTROL_TRANSFORM_SCALE, 
								m_vScale.GetX(), m_vScale.GetY(), m_vScale.GetZ(), 
								GameDefine.eControl.eCONTROL_NONE,
								0.0f, 0.0f, 0.0f,
								0, 0, 0, 0, 
								null, null
		);

		return true;
	}

	
	
	
	/////////////////////////////////////////////////////////////////////
	// Description	:Get Function.
	/////////////////////////////////////////////////////////////////////
	Vec3				GetPosition()
	{
		return	m_vPosition;
	}

	Vec3				GetRotation()
	{
		return	m_vRotation;
	}

	Vec3				GetScale()
	{
		return	m_vScale;
	}

	
	@Override
	public ScriptCommand New() 
	{
		return	new	ScriptCommandTransform();
	}




	@Override
	public boolean Preload(Camera pkCamera) 
	{
		return	true;
	}

}
