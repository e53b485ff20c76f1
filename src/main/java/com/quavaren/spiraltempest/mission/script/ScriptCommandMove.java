/*
 * Parses a scripted move for one actor from a token list and, when executed, hands it to that
 * actor as two control updates. LoadScript fills a begin vector and an end vector (four components
 * each), a frame count and an interpolation type, all from fixed token positions. ExcuteScript
 * looks the actor up by m_strId and sends a direction update built from the X, Y and Z parts, then
 * a speed update built from the W parts and the frame count. CloneScript copies this state into
 * fresh vectors.
 */
package com.quavaren.spiraltempest.mission.script;

import com.quavaren.library.graphic3d.camera.Camera;
import com.quavaren.library.graphic3d.type.Vec4;
import com.quavaren.spiraltempest.actor.common.Actor;
import com.quavaren.spiraltempest.common.GameDefine;

public class ScriptCommandMove extends ScriptCommand
{
	private Vec4	m_vMoveBegin	= null;
	private Vec4	m_vMoveEnd		= null;
	private long	m_iMoveFrame	= 0;

	private int		m_eTypeInterpolation	= 0;

	public ScriptCommandMove() {}

	@Override public ScriptCommand New()
	{
		return new ScriptCommandMove();
	}

	@Override protected void CloneScript( final ScriptCommand src )
	{
		final ScriptCommandMove	p	= (ScriptCommandMove)src;
		// Fresh Vec4 instances are allocated and filled with Set rather than taking the source's
		// references.
		m_vMoveBegin	= new Vec4();
		m_vMoveBegin.Set( p.GetMoveBegin() );
		m_vMoveEnd		= new Vec4();
		m_vMoveEnd.Set( p.GetMoveEnd() );
		m_iMoveFrame	= p.GetMoveFrame();
		m_eTypeInterpolation = p.GetTypeInterpolation();
		
		return;
	}

	@Override protected boolean InitializeScript()
	{
		m_eCommand		= ScriptCommand.eCommand.eCOMMAND_MOVE;
		m_vMoveBegin	= null;
		m_vMoveEnd		= null;
		m_iMoveFrame	= 0;
		m_eTypeInterpolation = 0;

		return true;
	}
	@Override protected boolean TerminateScript()
	{
		m_vMoveBegin	= null;
		m_vMoveEnd		= null;
		m_iMoveFrame	= 0;
		m_eTypeInterpolation = 0;

		return true;
	}
	/**
	 * Every value comes from a fixed index: begin at 3–6, end at 9–12, frames at 15, interpolation
	 * at 18, and frame tokens at 19 and 21. A shorter list throws ArrayIndexOutOfBoundsException,
	 * a non-numeric token throws NumberFormatException, and the return is always -1.
	 */
	@Override protected int LoadScript( final String list[], final int iReadN, final ScriptProperty kScriptProperty )
	{
		// begin start x
		float x = Float.parseFloat( list[3] );
		// begin start y
		float y = Float.parseFloat( list[4] );
		// begin start z
		float z = Float.parseFloat( list[5] );
		// begin start w
		float w = Float.parseFloat( list[6] );
		m_vMoveBegin = new Vec4();
		m_vMoveBegin.Set( x, y, z, w );

		// end x
		x = Float.parseFloat( list[9] );
		// end y
		y = Float.parseFloat( list[10] );
		// end z
		z = Float.parseFloat( list[11] );
		// end w
		w = Float.parseFloat( list[12] );
		m_vMoveEnd = new Vec4();
		m_vMoveEnd.Set( x, y, z, w );

		// frame
		m_iMoveFrame = Long.parseLong( list[15] );

		// type interpolation
		m_eTypeInterpolation = GetTypeInterpolation( list[18] );

		// space brace
		int iBrace = 19;
		// frame brace
		m_iCount = LoadScriptFrame( list[iBrace], list[iBrace + 2], kScriptProperty );

		return -1;
	}
	@Override protected boolean ExcuteScript()
	{
		final Actor	p	= FindActor( m_strId );
		// If no actor has this id, the command fails without touching any control.
		if( null == p )
		{
			return false;
		}

		p.UpdateControl( GameDefine.eControl.eCONTROL_MOVE_DIRECTION_VECTOR_FRAMES,
						m_vMoveBegin.GetX(), m_vMoveBegin.GetY(), m_vMoveBegin.GetZ(),
						GameDefine.eControl.eCONTROL_NONE,
						m_vMoveEnd.GetX(), m_vMoveEnd.GetY(), m_vMoveEnd.GetZ(),
						0, 0, 0, 0,
						null, null );

		// The third value is the reciprocal of 1.33 times the frame count, so 60 frames give 1 /
		// 79.8 ≈ 0.0125. A frame count of 0 gives positive infinity, because float division does
		// not throw. The end W is scaled by 0.6, so 10 becomes 6.0.
		p.UpdateControl( GameDefine.eControl.eCONTROL_MOVE_DIRECTION_VECTOR_SPEED,
						m_vMoveBegin.GetW(), m_vMoveEnd.GetW() * 0.6f, 1.0f / ( (float)m_iMoveFrame * 1.33f ),
						GameDefine.eControl.eCONTROL_NONE,
						0.0f, 0.0f, 0.0f,
						m_eTypeInterpolation, 0, 0, 0,
						null, null );

		return true;
	}

	@Override public boolean Preload( final Camera p ) { return true; }

	public Vec4 GetMoveBegin() { return m_vMoveBegin; }
	public Vec4 GetMoveEnd() { return m_vMoveEnd; }
	public long GetMoveFrame() { return m_iMoveFrame; }
	public int GetTypeInterpolation() { return m_eTypeInterpolation; }
}
