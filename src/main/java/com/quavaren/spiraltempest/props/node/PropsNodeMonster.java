/*
 * Provides the shared movement and facing logic for monster nodes. Each transform update shifts a
 * 2D model by a force vector and turns it toward a target. It turns either directly or along a
 * chase direction that UtilChase recomputes, then copies the model's position, rotation and scale
 * onto the node. Create must run before any transform update, because it allocates the scratch
 * vectors the update writes into. The chase path keeps its heading in m_vChaseDirection between
 * calls.
 */
package com.quavaren.spiraltempest.props.node;

import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.library.utilities.UtilChase;
import com.quavaren.library.utilities.UtilFloat;
import com.quavaren.spiraltempest.props.Props;
import com.quavaren.spiraltempest.props.node.data.PropsNodeData;

public abstract class PropsNodeMonster extends PropsNode
{
	protected boolean	m_bEnableChase;
	/**
	 * Set only from the UtilChase result on the chase path, and left unchanged on frames where the
	 * offset to the target is near zero.
	 */
	protected boolean	m_bIsChaseLockOn;
	/**
	 * Passed to UtilChase as its angle argument; starts at 180 and is restored to 180 by
	 * Initialize and Terminate.
	 */
	protected int		m_iChaseAngle;
	/**
	 * Null until the first chase update, which creates it as the normalized offset between model
	 * and target and updates it on later calls.
	 */
	protected Vec3		m_vChaseDirection;

	/**
	 * Scratch vectors allocated in Create. The chase path passes m_vTemp_0 to m_vTemp_2 to
	 * UtilChase as scratch and receives the new direction in m_vTemp_3.
	 */
	protected Vec3		m_vTemp_0;
	protected Vec3		m_vTemp_1;
	protected Vec3		m_vTemp_2;
	protected Vec3		m_vTemp_3;
	protected Vec3		m_vTemp_4;


	public PropsNodeMonster()
	{
		m_bEnableChase		= false;
		m_bIsChaseLockOn	= false;
		m_iChaseAngle		= 180;
		m_vChaseDirection	= null;

		m_vTemp_0 = null;
		m_vTemp_1 = null;
		m_vTemp_2 = null;
		m_vTemp_3 = null;
		m_vTemp_4 = null;
	}


	@Override
	public boolean Initialize()
	{
		// If the base step fails, this returns false and leaves the chase fields and scratch
		// vectors as they were.
		if ( !InitializePropsNode() ) return false;

		m_bEnableChase		= false;
		m_bIsChaseLockOn	= false;
		m_iChaseAngle		= 180;
		m_vChaseDirection	= null;

		m_vTemp_0 = null;
		m_vTemp_1 = null;
		m_vTemp_2 = null;
		m_vTemp_3 = null;
		m_vTemp_4 = null;

		return true;
	}
	@Override
	public boolean Terminate()
	{
		if ( !TerminatePropsNode() ) return false;

		m_bEnableChase		= false;
		m_bIsChaseLockOn	= false;
		m_iChaseAngle		= 180;
		m_vChaseDirection	= null;

		m_vTemp_0 = null;
		m_vTemp_1 = null;
		m_vTemp_2 = null;
		m_vTemp_3 = null;
		m_vTemp_4 = null;

		return true;
	}


	@Override
	public boolean Create( PropsNodeData cData )
	{
		if ( !CreatePropsNode( cData ) ) return false;

		// These must exist before UpdateTransform, which writes into m_vTemp_0 with no null check.
		m_vTemp_0 = new Vec3();
		m_vTemp_1 = new Vec3();
		m_vTemp_2 = new Vec3();
		m_vTemp_3 = new Vec3();
		m_vTemp_4 = new Vec3();

		ApplyMotion( Props.eMotion.eMOTION_STAND, true );

		return true;
	}


	@Override
	public boolean Update()
	{
		if ( !UpdateProps() ) return false;

		// The force is zeroed only after UpdateProps succeeds. A force set earlier is dropped
		// unless it is set again before the next transform.
		m_vMoveForce.Set( 0.0f, 0.0f, 0.0f );

		return true;
	}

	@Override
	public boolean UpdateTransform()
	{
		if ( !UpdateTransform( m_vMoveForce ) ) return false;
		return true;
	}
	protected boolean UpdateTransform( Vec3 v3Force )
	{
		if ( !UpdateCollision() ) return false;

		// Calc Position for Force
		{
			Vec3 v3CurPosition = m_kModel2D.GetPosition();
			// The new model position is the current position plus the force, for example (2,3,0)
			// plus (1,0,0) gives (3,3,0).
			m_vTemp_0.Add( v3Force, v3CurPosition );
			m_kModel2D.SetPosition( m_vTemp_0 );
		}

		if ( m_bEnableTargetRotation )
		{
			if ( m_kTargetPosition != null )
			{
				// The chase branch is used only when both target rotation and chase are enabled
				// and a target position exists. Every other case keeps the current facing.
				if ( !m_bEnableChase )
				{
					if ( !UpdateTransformForTargetPosition() ) return false;
				}
				else
				{
					if ( !UpdateTransformForTargetPositionChase() ) return false;
				}
			}
			else
			{
				if ( !UpdateTransformForNonTargetPosition() ) return false;
			}
		}
		else
		{
			if ( !UpdateTransformForNonTargetPosition() ) return false;
		}

		// The model is the source of truth here, and the node's transform copies it after all
		// rotation changes.
		SetPosition( m_kModel2D.GetPosition() );
		SetRotation( m_kModel2D.GetRotation() );
		SetScale   ( m_kModel2D.GetScale() );

		return true;
	}


	protected boolean UpdateTransformForNonTargetPosition()
	{
		if ( m_kModel2D == null ) return true;

		if ( IsReversal() )
		{
			Vec3 v3Rotation = m_kModel2D.GetRotation();
			m_kModel2D.SetRotation( 0.0f, 180.0f, v3Rotation.GetZ() );
		}

		Vec3 v3Position		= m_kModel2D.GetPosition();
		// With no target, the stored range becomes the length of the model's own position vector.
		// The previous value still shifts into m_fRangeToTargetBefore.
		float fRangeToTarget	= v3Position.Length( v3Position );

		m_fRangeToTargetBefore	= m_fRangeToTarget;
		m_fRangeToTarget		= fRangeToTarget;

		return true;
	}
	protected boolean UpdateTransformForTargetPosition()
	{
		if ( m_kModel2D == null ) return true;

		// Calc Range to Target
		m_vTemp.Subtract( m_kModel2D.GetPosition(), m_kTargetPosition );


		// -- Make Rotation for Target
		Vec3 v3Range = m_vTemp;

		if ( !IsReversal() )
		{
			// Front for Aim
			float fTangentX = v3Range.GetX();
			float fTangentY = v3Range.GetY();
			// When X and Y are both near zero, the previous rotation is kept. For example, range (0,1,0)
			// gives atan2(-0,1)=0, so the Z rotation is -90.
			if ( !( UtilFloat.IsAlmostZero( fTangentX ) && UtilFloat.IsAlmostZero( fTangentY ) ) )
			{
				float fAngleBeforeRadian	= (float)Math.atan2( ( fTangentX * -1.0f ), fTangentY );
				float fAngleDegree		= UtilFloat.RadianToDegree( fAngleBeforeRadian ) - 90.0f;
				m_kModel2D.SetRotation( 0.0f, 0.0f, fAngleDegree );
			}
		}
		else
		{
			// Face-Right for Aim
			float fTangentX = v3Range.GetX();
			float fTangentY = v3Range.GetY();
			if ( !( UtilFloat.IsAlmostZero( fTangentX ) && UtilFloat.IsAlmostZero( fTangentY ) ) )
			{
				// The reversed branch drops the X negation and sets Y to 180. For a range of
				// (1,0,0) it gives atan2(1,0)=90 and 90-90=0, while the front branch gives
				// -90-90=-180.
				float fAngleBeforeRadian	= (float)Math.atan2( fTangentX, fTangentY );
				float fAngleDegree		= UtilFloat.RadianToDegree( fAngleBeforeRadian ) - 90.0f;
				m_kModel2D.SetRotation( 0.0f, 180.0f, fAngleDegree );
			}
		}

		float fRangeToTarget		= v3Range.Length( v3Range );
		m_fRangeToTargetBefore	= m_fRangeToTarget;
		m_fRangeToTarget		= fRangeToTarget;

		return true;
	}
	protected boolean UpdateTransformForTargetPositionChase()
	{
		if ( m_kModel2D == null ) return true;

		// Calc Range to Target Value
		m_vTemp.Subtract( m_kModel2D.GetPosition(), m_kTargetPosition );


		if ( m_vChaseDirection != null )
		{
			if ( !m_vTemp.IsAlmostZero() )
			{
				// Returns the lock-on flag and writes the next heading into m_vTemp_3. A near-zero
				// offset skips the call and keeps the old heading, since no direction can be
				// derived from it.
				m_bIsChaseLockOn = UtilChase.CalculateChaseDirectonVector( m_vTemp_3, m_kModel2D.GetPosition(), m_vChaseDirection, m_kTargetPosition , m_iChaseAngle, m_vTemp_0, m_vTemp_1, m_vTemp_2 );
			}
			else
			{
				m_vTemp_3.Set( m_vChaseDirection );
			}

			m_vChaseDirection.Set( m_vTemp_3 );
		}
		else
		{
			m_vChaseDirection = new Vec3();
			m_vChaseDirection.Subtract( m_kModel2D.GetPosition(), m_kTargetPosition );
			m_vChaseDirection.Normalize( m_vChaseDirection );

			m_vTemp_3.Set( m_vChaseDirection );
		}

		// Calc Rotation Value
		{
			// m_vTemp_0 is reset to the X axis here, so the scratch values UtilChase left in it do
			// not affect the angle.
			m_vTemp_0.Set( 1.0f , 0.0f, 0.0f );
			float	fDotRadian	= (float)Math.acos( m_vTemp_3.Dot( m_vTemp_0, m_vTemp_3 ) );
			// acos only yields 0 to 180 degrees, so a negative Y flips the sign to cover the full
			// turn. Heading (0,-1,0) gives acos(0)=90, then -90, then -270 after the 180 offset;
			// heading (-1,0,0) gives 180-180=0.
			float	fDotDegree	= UtilFloat.RadianToDegree( ( 0 > m_vTemp_3.GetY() ) ? fDotRadian * -1.0f : fDotRadian );
			m_kModel2D.SetRotation( 0.0f, 0.0f, fDotDegree - 180.0f );
		}

		float fRangeToTarget		= m_vTemp.Length( m_vTemp );
		m_fRangeToTargetBefore	= m_fRangeToTarget;
		m_fRangeToTarget		= fRangeToTarget;

		return true;
	}


	public boolean IsChaseLockOn()
	{
		return m_bIsChaseLockOn;
	}


	public void SetEnableChase( boolean bEnable )
	{
		m_bEnableChase = bEnable;
	}
	public void SetChaseAngle( int iAngle )
	{
		m_iChaseAngle = iAngle;
	}


	@Override
	public boolean Draw()
	{
		// Draws nothing at this level and always reports success.
		return true;
	}
}
