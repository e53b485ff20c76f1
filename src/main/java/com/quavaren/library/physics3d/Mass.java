/*
 * Simple point-mass integrator. Callers set mass, friction and gravity, and add force or impulse
 * through the setters; each Update call then turns these into acceleration, velocity and position
 * in one step and clears the force inputs. Vectors are allocated once in the constructor and later
 * written in place by Set, Initialize and Clone, while Create swaps in the caller's own position
 * and gravity objects. Terminate drops every vector, so the vector methods cannot run after it.
 */
package com.quavaren.library.physics3d;

import com.quavaren.library.graphic3d.type.Vec3;

public class Mass
{
	private	float			m_fMass;
	private	float			m_fElasticity;
	private	float			m_fFriction;
	private	Vec3			m_vPosition;
	private	Vec3			m_vGravity;
	private	Vec3			m_vForce;
	private	Vec3			m_vImpulseForce;
	private	Vec3			m_vAcceleration;
	private	Vec3			m_vVelocity;
	private	Vec3			m_vMassGravity;
	private	Vec3			m_vFrictionVeloity;
	
	public Mass()
	{
		m_fMass				= 1.0f;
		m_fElasticity		= 1.0f;
		m_fFriction			= 0.0f;
		m_vPosition			= new Vec3();
		m_vGravity			= new Vec3();
		m_vForce			= new Vec3();
		m_vImpulseForce		= new Vec3();
		m_vAcceleration		= new Vec3();
		m_vVelocity			= new Vec3();
		m_vMassGravity		= new Vec3();
		m_vFrictionVeloity	= new Vec3();
	}

	public boolean Initialize()
	{
		m_fMass				= 1.0f;
		m_fElasticity		= 1.0f;
		m_fFriction			= 0.0f;
		m_vPosition.Set( 0.0f, 0.0f, 0.0f );
		m_vGravity.Set( 0.0f, 0.0f, 0.0f );
		m_vForce.Set( 0.0f, 0.0f, 0.0f );
		m_vImpulseForce.Set( 0.0f, 0.0f, 0.0f );
		m_vAcceleration.Set( 0.0f, 0.0f, 0.0f );
		m_vVelocity.Set( 0.0f, 0.0f, 0.0f );
		m_vMassGravity.Set( 0.0f, 0.0f, 0.0f );
		m_vFrictionVeloity.Set( 0.0f, 0.0f, 0.0f );
		return true;
	}

	public boolean Terminate()
	{
		m_fMass				= 1.0f;
		m_fElasticity		= 1.0f;
		m_fFriction			= 0.0f;
		m_vPosition			= null;
		m_vGravity			= null;
		m_vForce			= null;
		m_vImpulseForce		= null;
		m_vAcceleration		= null;
		m_vVelocity			= null;
		m_vMassGravity		= null;
		m_vFrictionVeloity	= null;
		return true;
	}

	public boolean Create( float fMass, float fElasticity, float fFriction, Vec3 vPosition, Vec3 vGravity )
	{
		m_fMass			= fMass;
		m_fElasticity	= fElasticity;
		m_fFriction		= fFriction;
		// Stores the caller's Vec3 objects themselves, not copies, so later changes by the caller
		// affect this mass, and Update moves the caller's position vector.
		m_vPosition		= vPosition;
		m_vGravity		= vGravity;
		return true;
	}
	
	public boolean Clone( Mass mass )
	{
		// Copies values field by field through the setters, which write into this object's
		// existing vectors, so the two masses share no Vec3 afterward.
		this.SetMass( mass.GetMass() );
		this.SetElasticity( mass.GetElasticity() );
		this.SetFriction( mass.GetFriction() );
		this.SetPosition( mass.GetPosition() );
		this.SetGravity( mass.GetGravity() );
		this.SetForce( mass.GetForce() );
		this.SetImpulseForce( mass.GetImpulseForce() );
		this.SetAcceleration( mass.GetAcceleration() );
		this.SetVelocity( mass.GetVelocity() );
		this.SetMassGravity( mass.GetMassGravity() );
		this.SetFrictionVeloity( mass.GetFrictionVeloity() );
		return true;
	}

	public boolean Update()
	{
		// Force, impulse and gravity are each scaled by the mass; force and impulse are summed,
		// the weighted gravity is subtracted, and the result is taken as the acceleration as is.
		// Example with mass 2, force (1,0,0), gravity (0,1,0), zero velocity and friction 0.5:
		// force becomes (2,0,0) and weight (0,2,0), so acceleration and velocity are (2,-2,0).
		// Subtracting the friction part (1,-1,0) leaves (1,-1,0), which is added to the position.
		m_vForce.Scale( m_vForce, m_fMass );
		m_vImpulseForce.Scale( m_vImpulseForce, m_fMass );
		m_vMassGravity.Scale( m_vGravity, m_fMass );
		m_vForce.Add( m_vForce, m_vImpulseForce );
		m_vForce.Subtract( m_vForce, m_vMassGravity );
		m_vAcceleration.Set( m_vForce );
		m_vVelocity.Add( m_vVelocity, m_vAcceleration );
		// Friction removes that fraction of the velocity on every step, so 0 keeps the velocity
		// unchanged and 1 stops the mass.
		m_vFrictionVeloity.Scale( m_vVelocity, m_fFriction );
		m_vVelocity.Subtract( m_vVelocity, m_vFrictionVeloity );
		// Snapping tiny velocities to exactly zero keeps the friction decay from leaving the mass
		// creeping by ever smaller amounts.
		if( m_vVelocity.IsAlmostZero() )
		{
			m_vVelocity.Set( 0.0f, 0.0f, 0.0f );
		}
		m_vPosition.Add( m_vPosition, m_vVelocity );
		// Force and impulse are cleared, so each must be set again before the next Update;
		// gravity, mass and friction persist.
		m_vForce.Set( 0.0f, 0.0f, 0.0f );
		m_vImpulseForce.Set( 0.0f, 0.0f, 0.0f );
		return true;
	}

	public	void			SetMass( float fMass )									{ m_fMass			= fMass;			}
	public	void			SetElasticity( float fElasticity )						{ m_fElasticity		= fElasticity;		}
	public	void			SetFriction( float fFriction )							{ m_fFriction		= fFriction;		}
	/**
	 * Setters copy into the held vectors rather than keep the argument.
	 */
	public	void			SetPosition( Vec3 vPosition )							{ m_vPosition.Set( vPosition );			}
	public	void			SetGravity( Vec3 vGravity )								{ m_vGravity.Set( vGravity );			}
	public	void			SetForce( Vec3 vForce )									{ m_vForce.Set( vForce );				}
	public	void			SetImpulseForce( Vec3 vImpulseForce )					{ m_vImpulseForce.Set( vImpulseForce );	}
	public	void	 		SetAcceleration( Vec3 vAcceleration )					{ m_vAcceleration.Set( vAcceleration );	}
	public	void			SetVelocity( Vec3 vVeloity )							{ m_vVelocity.Set( vVeloity ); 			}
	public	void			SetMassGravity( Vec3 vMassGravity )						{ m_vMassGravity.Set( vMassGravity );	}
	public	void	 		SetFrictionVeloity( Vec3 vFrictionVeloity )				{ m_vFrictionVeloity.Set( vFrictionVeloity );	}

	public	float			GetMass()												{ return	m_fMass;								}
	public	float			GetElasticity()											{ return	m_fElasticity;							}
	public	float			GetFriction()											{ return	m_fFriction;							}
	/**
	 * Getters return the held vectors themselves, so writing to a returned Vec3 changes this mass.
	 */
	public	Vec3			GetPosition()											{ return	m_vPosition;							}
	public	Vec3			GetGravity()											{ return	m_vGravity;								}
	public	Vec3	 		GetForce()												{ return	m_vForce;								}
	public	Vec3	 		GetImpulseForce()										{ return	m_vImpulseForce;						}
	public	Vec3	 		GetAcceleration()										{ return	m_vAcceleration;						}
	public	Vec3	 		GetVelocity()											{ return	m_vVelocity;							}
	public	Vec3	 		GetMassGravity()										{ return	m_vMassGravity;							}
	public	Vec3	 		GetFrictionVeloity()									{ return	m_vFrictionVeloity;						}

	public	void			Reset()																							{}
}
