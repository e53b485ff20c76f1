/*
 * Makes the actor with this command's id chase its target. Load reads a speed, an angle, a frame
 * count and an interpolation type from fixed token positions. The run step passes them to
 * Actor.UpdateControl as eCONTROL_MOVE_CHASE_TARGET, and CloneScript copies all four values so a
 * cloned command behaves like its source.
 */
package com.quavaren.spiraltempest.mission.script;

import com.quavaren.library.graphic3d.camera.Camera;
import com.quavaren.spiraltempest.actor.common.Actor;
import com.quavaren.spiraltempest.common.GameDefine;

public class ScriptCommandChase extends ScriptCommand
{
	private float m_fChaseSpeed = 0.0f;
	private int m_iChaseAngle = 0;
	/**
	 * Stored as a long but narrowed to int when passed to UpdateControl.
	 */
	private long m_iChaseFrame = 0;
	private int m_eTypeInterpolation = 0;

	public ScriptCommandChase()
	{
		super();
	}

	public ScriptCommand New()
	{
		return new ScriptCommandChase();
	}

	protected void CloneScript( ScriptCommand kScriptCommand )
	{
		ScriptCommandChase kScriptCommandChase = (ScriptCommandChase)kScriptCommand;

		this.m_fChaseSpeed = kScriptCommandChase.GetChaseSpeed();
		this.m_iChaseAngle = kScriptCommandChase.GetChaseAngle();
		this.m_iChaseFrame = kScriptCommandChase.GetChaseFrame();
		this.m_eTypeInterpolation = kScriptCommandChase.GetTypeInterpolation();
	}

	protected boolean InitializeScript()
	{
		this.m_eCommand = eCommand.eCOMMAND_CHASE;
		this.m_fChaseSpeed = 0.0f;
		this.m_iChaseAngle = 0;
		this.m_iChaseFrame = 0;
		this.m_eTypeInterpolation = 0;

		return true;
	}

	protected boolean TerminateScript()
	{
		this.m_fChaseSpeed = 0.0f;
		this.m_iChaseAngle = 0;
		this.m_iChaseFrame = 0;
		this.m_eTypeInterpolation = 0;

		return true;
	}

	protected boolean ExcuteScript()
	{
		Actor kActor = this.FindActor( this.m_strId );
		// Fails the command when no actor has this id.
		if( null == kActor ) return false;

		// Only the first control slot is used: speed fills its first float, the second slot is
		// eCONTROL_NONE, and the angle and frame count go into the first two int parameters.
		kActor.UpdateControl(
			GameDefine.eControl.eCONTROL_MOVE_CHASE_TARGET, this.m_fChaseSpeed, 0.0f, 0.0f,
			GameDefine.eControl.eCONTROL_NONE, 0.0f, 0.0f, 0.0f,
			this.m_iChaseAngle, (int)this.m_iChaseFrame, 0, 0, null, null );

		return true;
	}

	protected int LoadScript( String[] astrCommandBuffer, int iCommandBufferIndex, ScriptProperty kScriptProperty )
	{
		// Values sit every third token: 3 speed, 6 angle, 9 frame count, 12 interpolation type.
		// Tokens 13 and 15 then go to LoadScriptFrame, and 14 is skipped.
		int iIndex = 3;

		this.m_fChaseSpeed = Float.parseFloat( astrCommandBuffer[ iIndex ] );
		iIndex += 3;
		this.m_iChaseAngle = Integer.parseInt( astrCommandBuffer[ iIndex ] );
		iIndex += 3;
		// A token that is not a number throws NumberFormatException out of LoadScript.
		this.m_iChaseFrame = Long.parseLong( astrCommandBuffer[ iIndex ] );
		iIndex += 3;
		this.m_eTypeInterpolation = this.GetTypeInterpolation( astrCommandBuffer[ iIndex ] );
		iIndex++;
		this.m_iCount = this.LoadScriptFrame( astrCommandBuffer[ iIndex ], astrCommandBuffer[ iIndex + 2 ], kScriptProperty );

		// Always returns -1, which the block loaders take as a successful child load.
		return -1;
	}

	public float GetChaseSpeed()
	{
		return this.m_fChaseSpeed;
	}
	public int GetChaseAngle()
	{
		return this.m_iChaseAngle;
	}
	public long GetChaseFrame()
	{
		return this.m_iChaseFrame;
	}
	public int GetTypeInterpolation()
	{
		return this.m_eTypeInterpolation;
	}

	public boolean Preload( Camera kCamera )
	{
		return true;
	}
}
