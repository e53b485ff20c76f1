/*
 * Removes all enemy and friend shots. It first spawns a particle at the position of every bullet
 * and missile, so each removed shot leaves an effect behind. Player shots are left alone, and Load
 * reads only the frame timing.
 */
package com.quavaren.spiraltempest.mission.script;

import com.quavaren.library.graphic3d.camera.Camera;
import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.spiraltempest.shot.ShotManager;

public class ScriptCommandClearShot extends ScriptCommand
{
	public ScriptCommandClearShot()
	{
		super();
	}

	public ScriptCommand New()
	{
		return new ScriptCommandClearShot();
	}

	protected void CloneScript( ScriptCommand kScriptCommand )
	{

	}

	protected boolean InitializeScript()
	{
		this.m_eCommand = eCommand.eCOMMAND_CLEAR_SHOT;
		return true;
	}

	protected boolean TerminateScript()
	{
		return true;
	}

	protected boolean ExcuteScript()
	{
		this.ClearShot( this.m_kShotEnemyManager );
		this.ClearShot( this.m_kShotFriendManager );

		return true;
	}

	private void ClearShot( ShotManager kShotManager )
	{
		// A null manager is skipped.
		if( null != kShotManager )
		{
			for( int i = 0 ; i < kShotManager.GetBulletDataNumbers() ; i++ )
			{
				// Particles are placed before ClearShot runs, because their positions are read
				// from the shots that are about to be removed.
				this.AttachParticle( kShotManager.GetBulletData( i ).GetPosition() );
			}
			for( int i = 0 ; i < kShotManager.GetMissileDataNumbers() ; i++ )
			{
				this.AttachParticle( kShotManager.GetMissileData( i ).GetPosition() );
			}

			kShotManager.ClearShot();
		}
	}

	private boolean AttachParticle( Vec3 kPosition )
	{
		// ClearShot ignores this result, so a particle that cannot be added does not stop the
		// shots being cleared.
		if( false == this.m_kParticleManager.AddParticle( kPosition,
			null, null, null, null, null, null,
			5, this.m_kRandom, this.m_kCamera ) )
		{
			return false;
		}

		return true;
	}

	protected int LoadScript( String[] astrCommandBuffer, int iCommandBufferIndex, ScriptProperty kScriptProperty )
	{
		// Frame timing comes from tokens 1 and 3; token 2 is skipped.
		int iIndex = 1;

		this.m_iCount = this.LoadScriptFrame( astrCommandBuffer[ iIndex ], astrCommandBuffer[ iIndex + 2 ], kScriptProperty );

		return -1;
	}

	public boolean Preload( Camera kCamera )
	{
		return true;
	}
}
