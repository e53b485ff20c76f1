/*
 * Base for lasers built from an array of ShotLaserObject segments. The laser has no collision of
 * its own: its collision hooks succeed without work and it leaves no shot hole. It forwards
 * collision drawing and every hit test to each segment. Each test is gated first by m_bIsTest and
 * then by a layer or enable check, and before testing a segment the laser copies its current
 * power, extra energy and score into it.
 */
package com.quavaren.spiraltempest.shot.common;

import com.quavaren.library.audio.Audio2DManager;
import com.quavaren.library.graphic3d.camera.Camera;
import com.quavaren.library.graphic3d.mesh.Mesh;
import com.quavaren.library.graphic3d.mesh.MeshManager;
import com.quavaren.library.graphic3d.shader.Shader;
import com.quavaren.library.graphic3d.shader.ShaderManager;
import com.quavaren.library.graphic3d.texture.TextureManager;
import com.quavaren.library.graphic3d.type.Mat44;
import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.library.particle.ParticleManager;
import com.quavaren.library.physics3d.Collision;
import com.quavaren.library.utilities.UtilRandom;
import com.quavaren.spiraltempest.actor.common.Actor;
import com.quavaren.spiraltempest.actor.manager.ActorManager;
import com.quavaren.spiraltempest.shot.laser.ShotLaserObject;
import com.quavaren.spiraltempest.unit.common.Unit;

public abstract class ShotBaseLaser extends Shot
{
//■Protected
	protected ShotLaserObject[] 	m_akObject			= null;
	protected int               	m_iObjectNumbers	= 0;

	/**
	 * Every hit test reports eTEST_NONE while this is false.
	 */
	protected boolean           	m_bIsTest			= false;

	protected ParticleManager   	m_kParticleManager  = null;
	protected Vec3              	m_vDirection        = null;

	protected Audio2DManager    	m_kAudio2DManager   = null;
	protected String            	m_strSoundTagFire   = null;

//□Protected
	protected boolean InitializeShotLaser()
	{
		// shot
		if ( false == InitializeShot() )
		{
			return false;
		}

		// collision
		if ( false == InitializeCollision() )
		{
			return false;
		}

		// shot laser
		m_akObject						=null;
		m_iObjectNumbers				=0;
		m_bIsTest						=false;
		m_kParticleManager				=null;
		m_vDirection					=null;
		m_kAudio2DManager				=null;
		m_strSoundTagFire				=null;

		return true;
	}

	protected boolean TerminateShotLaser()
	{
		// shot laser
		m_kParticleManager						=null;
		m_vDirection							=null;
		m_kAudio2DManager						=null;
		m_strSoundTagFire						=null;
		if ( null != m_akObject )
		{
			// Segments are terminated in order; the first failure returns false at once, leaving
			// later segments, the collision and the base shot untouched.
			for ( int i=0 ; i < m_iObjectNumbers ; ++i )
			{
				if ( false == m_akObject[i].Terminate() )
				{
					return false;
				}
				m_akObject[i]=null;
			}
			m_akObject=null;
			m_iObjectNumbers=0;
		}
		m_bIsTest								=false;

		// collision
		if ( false == TerminateCollision() )
		{
			return false;
		}

		// shot
		if ( false == TerminateShot() )
		{
			return false;
		}

		return true;
	}

	@Override
	public boolean DrawCollision( Shader a_pkShader, Mesh a_pkMesh, Mat44 a_mWorldViewProjection, Mat44 a_mWorld )
	{
		// Stops at the first segment whose collision draw fails and returns false.
		for ( int iC = 0; iC < m_iObjectNumbers; ++iC )
		{
			if ( false == m_akObject[iC].DrawCollision( a_pkShader, a_pkMesh, a_mWorldViewProjection, a_mWorld ) )
			{
				return false;
			}
		}

		return true;
	}

	/**
	 * Both this laser's position and the other collision's position must be on the layer before
	 * any segment is tested.
	 */
	@Override
	public Collision.eTest Test( Collision a_pkA )
	{
		Collision.eTest eResult = Collision.eTest.eTEST_NONE;

		// disable test no test
		if ( false == m_bIsTest )
		{
			return eResult;
		}

		// layer check
		if ( false == IsOnLayer( this.GetPosition() ) )
		{
			return eResult;
		}
		if ( false == IsOnLayer( a_pkA.GetPosition() ) )
		{
			return eResult;
		}

		// test
		for ( int iC = 0; iC < m_iObjectNumbers; ++iC )
		{
			// Every segment is tested with no early exit, after it receives the current power,
			// extra energy and score; a hit on any one segment makes the result eTEST_COLLISION.
			m_akObject[iC].SetPower( m_iPower );
			m_akObject[iC].SetExtraEnergy( m_iExtraEnergy );
			m_akObject[iC].SetScore( m_iScore );
			if ( Collision.eTest.eTEST_NONE != m_akObject[iC].Test( a_pkA ) )
			{
				eResult = Collision.eTest.eTEST_COLLISION;
			}
		}

		return eResult;
	}

	/**
	 * Uses IsEnableTest instead of the layer checks and passes the owner unit to each segment.
	 */
	@Override
	public Collision.eTest Test( Actor a_pkA )
	{
		Collision.eTest eResult = Collision.eTest.eTEST_NONE;

		// disable test no hit
		if ( false == m_bIsTest )
		{
			return eResult;
		}

		// enable test check
		if ( false == IsEnableTest( a_pkA ) )
		{
			return eResult;
		}

		// test
		for ( int i=0 ; i < m_iObjectNumbers ; ++i )
		{
			m_akObject[i].SetPower( m_iPower );
			m_akObject[i].SetExtraEnergy( m_iExtraEnergy );
			m_akObject[i].SetScore( m_iScore );
			if ( Collision.eTest.eTEST_NONE != m_akObject[i].Test( a_pkA, m_kOwnerUnit ) )
			{
				eResult=Collision.eTest.eTEST_COLLISION;
			}
		}

		return eResult;
	}

	/**
	 * Only this laser's own layer is checked; each segment then tests against the whole manager
	 * along with the owner unit.
	 */
	@Override
	public Collision.eTest Test( ActorManager a_pkAMgr )
	{
		Collision.eTest eResult = Collision.eTest.eTEST_NONE;

		// disable test no hit
		if ( false == m_bIsTest )
		{
			return eResult;
		}

		// layer check
		if ( false == IsOnLayer(this.GetPosition() ) )
		{
			return eResult;
		}

		// test
		for ( int i=0 ; i < m_iObjectNumbers ; ++i )
		{
			m_akObject[i].SetPower( m_iPower );
			m_akObject[i].SetExtraEnergy( m_iExtraEnergy );
			m_akObject[i].SetScore( m_iScore );
			if ( Collision.eTest.eTEST_NONE != m_akObject[i].Test( a_pkAMgr, m_kOwnerUnit ) )
			{
				eResult=Collision.eTest.eTEST_COLLISION;
			}
		}

		return eResult;
	}

	/**
	 * Follows the actor test but calls each segment's TestShield.
	 */
	@Override
	public Collision.eTest TestShield( Actor a_pkA )
	{
		Collision.eTest eResult = Collision.eTest.eTEST_NONE;

		// disable test no hit
		if ( false == m_bIsTest )
		{
			return eResult;
		}

		// enable test check
		if ( false == IsEnableTest( a_pkA ) )
		{
			return eResult;
		}

		// test
		for ( int i=0 ; i < m_iObjectNumbers ; ++i )
		{
			m_akObject[i].SetPower( m_iPower );
			m_akObject[i].SetExtraEnergy( m_iExtraEnergy );
			m_akObject[i].SetScore( m_iScore );
			if ( Collision.eTest.eTEST_NONE != m_akObject[i].TestShield( a_pkA ) )
			{
				eResult=Collision.eTest.eTEST_COLLISION;
			}
		}

		return eResult;
	}

	/**
	 * The laser keeps no collision shape itself, so these four hooks return true without doing
	 * anything.
	 */
	@Override
	protected boolean CreateCollision()
	{
		return true;
	}

	@Override
	protected boolean InitializeCollision()
	{
		return true;
	}

	@Override
	protected boolean TerminateCollision()
	{
		return true;
	}

	@Override
	protected boolean UpdateCollision()
	{
		return true;
	}

	/**
	 * A laser leaves no shot hole.
	 */
	@Override
	protected void AddShotHole( Vec3 a_vHit )
	{
	}

//■GetInstance & SetInstance
//□Public
	@Override
    public    void    SetScale           ( Vec3 a_vScale )
	{
        this.m_vScale = a_vScale;
	}

	@Override
    public    void    SetWorld           ( Mat44 a_mWorld )
	{
        m_mWorld = a_mWorld;
	}

	@Override
    public    void    SetWorldViewProjection( Mat44 a_mWorldViewProjection )
	{
        m_mWorldViewProjection = a_mWorldViewProjection;
	}

	public    void     SetDirection       ( Vec3 a_vDirection ) {m_vDirection = a_vDirection;       }

	public    Vec3 GetDirection   () { return m_vDirection;  }

	public abstract boolean Create(	Camera				a_pkCamera,
									UtilRandom          a_pkRandom,
									int    				a_iPower,
									int    				a_iExtraEnergy,
									int    				a_iScore,
									Unit                a_pkOwnerUnit,
									MeshManager          a_pkMeshManager,
									ShaderManager        a_pkShaderManager,
									TextureManager       a_pkTextureManager,
									ParticleManager      a_pkParticleManager,
									Audio2DManager       a_pkAudio2DManager );
}
