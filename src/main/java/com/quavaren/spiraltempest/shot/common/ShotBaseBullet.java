/*
 * Base for sprite bullets. CreateShotBullet stores the sprite, camera, random source and hole
 * particle, resets the pose and transform matrices, creates the collision and marks the shot in
 * use. Each UpdateShotBullet call updates collision, grows the scale up to a maximum, adds the
 * move and rotate forces to position and rotation, rebuilds the transform and steps the sprite
 * animation. DrawShotBullet then draws the current frame with the stored colour and matrix.
 * CreateShotBullet leaves scale, position, rotation, scale maximum, scale force and rotate force
 * null, so the caller must set them before the second update.
 */
package com.quavaren.spiraltempest.shot.common;

import com.quavaren.library.graphic3d.camera.Camera;
import com.quavaren.library.graphic3d.mesh.MeshManager;
import com.quavaren.library.graphic3d.shader.ShaderManager;
import com.quavaren.library.graphic3d.shape.ShapeSprite;
import com.quavaren.library.graphic3d.texture.TextureManager;
import com.quavaren.library.graphic3d.type.Mat44;
import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.library.graphic3d.type.Vec4;
import com.quavaren.library.particle.Particle;
import com.quavaren.library.particle.ParticleManager;
import com.quavaren.library.utilities.UtilRandom;

public abstract class ShotBaseBullet extends Shot
{
//■Define

	/**	collision size middle */
    public static final float eCOLLISION_RADIUS_MIDDLE = ( 0.250f );

    /**	collision size small */
    public static final float eCOLLISION_RADIUS_SMALL = ( 0.125f );

//■Protected
	protected ShapeSprite         	m_kShapeSprite        			= null;
	protected ParticleManager   	m_kParticleManager				= null;
	protected int               	m_iShotHoleParticle				= -1;

	/**
	 * True until the first UpdateShotBullet call has built the transform; while it is true, no
	 * scale, move or rotate force is applied.
	 */
	protected boolean           	m_bFirstUpdate        			= true;

	/**
	 * Per-update scale increment and its per-axis upper bound; both must be non-null once updates
	 * past the first begin.
	 */
	protected Vec3              	m_vScaleMaximum       			= null;
	protected Vec3              	m_vScaleForce         			= null;

	protected Vec3              	m_vMoveVector       			= null;

	protected float        			m_fMoveForce          			= 0.0f;
	protected Vec3              	m_vMoveForce          			= null;
	protected Vec3              	m_vRotateForce       			= null;

	/**
	 * Animation state: frames run over the half-open range [m_iFrameBegin, m_iFrameEnd) and step
	 * by m_iFrameIncrease once every m_iFrameDelay+1 updates, with m_iFrameCounter counting
	 * updates since the last step.
	 */
	protected int               	m_iFrameNow           			= 0;
	protected int               	m_iFrameBegin         			= 0;
	protected int               	m_iFrameEnd           			= 0;
	protected int               	m_iFrameIncrease      			= 1;
	protected int               	m_iFrameDelay         			= 0;
	protected int               	m_iFrameCounter       			= 0;

	/**
	 * Repeat without reverse wraps at the ends; with reverse it bounces: with begin 0 and end 4,
	 * frame 3 stepping to 4 is clamped to 3, the increment flips to -1 and the frame becomes 2.
	 * Without repeat, reverse has no effect and the frame is only clamped.
	 */
	protected boolean           	m_bPlayRepeat         			= false;
	protected boolean           	m_bPlayReverse        			= false;

//□Public
	public abstract boolean Create(		Camera 				a_pkCamera,
										UtilRandom 			a_pkRandom,
										MeshManager          a_pkMeshManager,
										ShaderManager        a_pkShaderManager,
										TextureManager       a_pkTextureManager,
										ParticleManager      a_pkParticleManager );

//□Protected
	protected boolean InitializeShotBullet()
	{
		// shot
		if ( false == InitializeShot() )
		{
			return false;
		}

		// shot bullet
		m_kShapeSprite           			=null;
		m_kParticleManager          		=null;
		m_iShotHoleParticle          		=-1;
		m_bFirstUpdate              		=true;
		m_vScaleMaximum             		=null;
		m_vScaleForce               		=null;
		m_vMoveVector            				=null;
		m_fMoveForce                 		=0;
		m_vMoveForce                		=null;
		m_vRotateForce            		=null;
		m_iFrameNow                  	 	=0;
		m_iFrameBegin                		=0;
		m_iFrameEnd                  		=0;
		m_iFrameIncrease             		=1;
		m_iFrameDelay                		=0;
		m_iFrameCounter              	 	=0;
		m_bPlayRepeat               		=false;
		m_bPlayReverse             		=false;

		return true;
	}

    //---------------------------------------------------------------------------------
    //==
    //	接続しているリソースは全て破棄する
    //---------------------------------------------------------------------------------
	protected boolean TerminateShotBullet()
	{
		// sprite
		if ( null != m_kShapeSprite )
		{
			// The attached sprite is terminated before its reference is cleared below, and the
			// base shot is torn down only after all bullet state is reset.
			m_kShapeSprite.Terminate();
		}

		// shot bullet
		m_kShapeSprite           			=null;
		m_kParticleManager          		=null;
		m_iShotHoleParticle          		=-1;
		m_bFirstUpdate              		=true;
		m_vScaleMaximum             		=null;
		m_vScaleForce               		=null;
		m_vMoveVector            				=null;
		m_fMoveForce                 		=0;
		m_vMoveForce                		=null;
		m_vRotateForce            		=null;
		m_iFrameNow                  	 	=0;
		m_iFrameBegin                		=0;
		m_iFrameEnd                  		=0;
		m_iFrameIncrease             		=1;
		m_iFrameDelay                		=0;
		m_iFrameCounter              	 	=0;
		m_bPlayRepeat               		=false;
		m_bPlayReverse             		=false;

		// shot
		if ( false == TerminateShot() )
		{
			return false;
		}

		return true;
	}

    //---------------------------------------------------------------------------------
    //==
    //	コリジョンを追加する
    //---------------------------------------------------------------------------------
	protected boolean CreateShotBullet(  ShapeSprite 			a_pkShapeSprite,
										Camera 				a_pkCamera,
										UtilRandom 			a_pkRandom,
										int 					a_iShotHoleParticle,
										ParticleManager     a_pkParticleManager )
	{
		// resources
		m_kShapeSprite           			=a_pkShapeSprite;
		// Camera and random source are kept for AddShotHole, which instances particles with them.
		m_kCamera                  		=a_pkCamera;
		m_kRandom                  		=a_pkRandom;
		m_iShotHoleParticle         		=a_iShotHoleParticle;
		m_kParticleManager          		=a_pkParticleManager;

		// shot bullet
		m_bFirstUpdate               =true;
		// Pose starts null, so position, rotation and scale must be supplied after this call and
		// before the second update.
		m_vPosition                  =null;
		m_vRotation                  =null;
		m_vScale                     =null;
		m_vScaleMaximum             =null;
		m_vScaleForce               =null;
		m_vMoveVector            =null;
		m_fMoveForce =0.0f;
		// The move force starts as a zero vector, so a bullet with no force set stays in place.
		m_vMoveForce             =new Vec3();
		m_vMoveForce.Set( 0.0f, 0.0f, 0.0f );
		m_vRotateForce             = null;
		// Transform matrices start as identity while the world and world-view-projection matrices
		// stay null, and DrawShotBullet draws nothing until the latter is set.
		m_mTranslate               =new Mat44();
		m_mTranslate.Identity();
		m_mRotateX              =new Mat44();
		m_mRotateX.Identity();
		m_mRotateY              =new Mat44();
		m_mRotateY.Identity();
		m_mRotateZ              =new Mat44();
		m_mRotateZ.Identity();
		m_mRotate                  =new Mat44();
		m_mRotate.Identity();
		m_mScale               =new Mat44();
		m_mScale.Identity();
		m_mWorld                  =null;
		m_mWorldViewProjection   =null;
		m_vTargetPosition        =null;
		m_vDiffuse               = new Vec4();
		m_vDiffuse.Set( 1.0f, 1.0f, 1.0f, 1.0f );
		m_iFrameNow               =0;
		m_iFrameBegin             =0;
		m_iFrameEnd               =0;
		m_iFrameIncrease          =1;
		m_iFrameDelay             =0;
		m_iFrameCounter           =0;
		m_bPlayRepeat            =false;
		m_bPlayReverse          =false;

		// collision
		if ( false == CreateCollision() )
		{
			return false;
		}

		// m_bUse is set only once the collision has been created; if creation fails, the shot
		// stays unused.
		m_bUse=true;

		return true;
	}

    //---------------------------------------------------------------------------------
    //==
    //	コリジョンを更新する
    //---------------------------------------------------------------------------------
	protected boolean UpdateShotBullet()
	{
		// On the first call the transform is built from the starting pose before collision is
		// updated, and no force is applied. Later calls update collision first, then advance
		// scale, position and rotation and rebuild the transform.
		if ( false == m_bFirstUpdate )
		{
			// update collision
			if ( false == UpdateCollision() )
			{
				return false;
			}

			// scale
			float fScaleX = this.m_vScale.GetX()+m_vScaleForce.GetX();
			float fScaleY = this.m_vScale.GetY()+m_vScaleForce.GetY();
			float fScaleZ = this.m_vScale.GetZ()+m_vScaleForce.GetZ();

			// clamp
			fScaleX = Math.min( fScaleX, m_vScaleMaximum.GetX() );
	        fScaleY = Math.min( fScaleY, m_vScaleMaximum.GetY() );
	        fScaleZ = Math.min( fScaleZ, m_vScaleMaximum.GetZ() );

			// m_vScale is written in place, so a Vec3 passed to SetScale changes along with it.
			m_vScale.Set( fScaleX, fScaleY, fScaleZ );

			// position
			m_vPosition.Add( m_vPosition, m_vMoveForce );

			// rotation
			m_vRotation.Add( m_vRotation, m_vRotateForce );

			// transform
			CalculateTransform();
		}
		else
		{
			// transform
			CalculateTransform();

			// update collision
			if ( false == UpdateCollision() )
			{
				return false;
			}

			// not first update
			m_bFirstUpdate=false;
		}

		// Update Frame
		UpdateFrame();

		return true;
	}

	/**
	 * Requires a non-null sprite, since the frame count is read without a null check; a
	 * single-frame sprite pins the frame to 0.
	 */
	protected void UpdateFrame()
	{
		// 1コマのときは アニメーションしない
		if ( 1 == m_kShapeSprite.GetFrameNumbers() )
		{
			m_iFrameNow = 0;
			return;
		}

		// delay
		m_iFrameCounter++;
		// The frame steps only when the counter exceeds the delay: with delay 2 the counter goes
		// 1, 2, 3, and on the third call it resets and the frame steps, giving one step every
		// three updates.
		if ( m_iFrameCounter > m_iFrameDelay )
		{
			m_iFrameCounter = 0;

			// increase
			m_iFrameNow+=m_iFrameIncrease;
		}

		// 終了または 始まりを越えてた場合
		if ( ( m_iFrameNow >= m_iFrameEnd ) || ( m_iFrameNow < m_iFrameBegin ) )
		{
			// repeat
			if ( true == m_bPlayRepeat )
			{
				// no reverse
				if ( false == m_bPlayReverse )
				{
					// Forward repeat wraps: with begin 0 and end 4, frame 3 plus 1 gives 4, which
					// becomes 0; a frame below begin wraps to end-1.
					if ( m_iFrameNow >= m_iFrameEnd )
					{
						m_iFrameNow = m_iFrameBegin;
					}
					else if ( m_iFrameNow < m_iFrameBegin )
					{
						m_iFrameNow = m_iFrameEnd-1;
					}
				}
				// reverse
				else
				{
					// 位置を補正
					ClampFrameNow();

					// 方向を転地
					m_iFrameIncrease=-1*m_iFrameIncrease;

					// increase
					m_iFrameNow+=m_iFrameIncrease;

					// 位置を補正
					ClampFrameNow();
				}
			}
			// no repeat
			else
			{
				// Without repeat the frame stops at end-1 or at begin, which is the state
				// IsPlayEnd detects.
				ClampFrameNow();
			}
		}
	}

	/**
	 * Pulls m_iFrameNow back inside [begin, end): at or past end it becomes end-1, and below begin
	 * it becomes begin.
	 */
	private void ClampFrameNow()
	{
		// 終了位置を越えてた場合
		if ( m_iFrameNow >= m_iFrameEnd )
		{
			m_iFrameNow = m_iFrameEnd-1;
		}
		// 開始位置より小さい場合
		else if ( m_iFrameNow < m_iFrameBegin )
		{
			m_iFrameNow = m_iFrameBegin;
		}
	}

	/**
	 * Returns true without drawing when the sprite, matrix or colour is missing, so an unplaced
	 * bullet is skipped rather than reported as failing; otherwise the sprite's draw result is
	 * returned.
	 */
	protected boolean DrawShotBullet()
	{
		// NULLのときは 表示無し
		if ( null == m_kShapeSprite )
		{
			return true;
		}

		// 行列や 色が無いときは 表示無し
		if ( ( null == m_mWorldViewProjection )||( null == m_vDiffuse ) )
		{
			return true;
		}

		// 描画
		return m_kShapeSprite.Draw
		(
			m_iFrameNow,
			m_vDiffuse,
			m_mWorldViewProjection
		);
	}

	/**
	 * Repeating playback never ends. Otherwise playback is over when a positive increment has
	 * reached end-1 or a negative one has reached begin, and a zero increment never reports an
	 * end.
	 */
	public boolean IsPlayEnd()
	{
	    // repeat
	    if ( true == m_bPlayRepeat )
	    {
	        return false;
	    }

	    // increase += begin to end
	    if ( m_iFrameIncrease > 0 )
	    {
	    	// end
            if ( m_iFrameNow == ( m_iFrameEnd-1 ) )
            {
                return true;
            }
        }
	    // increase -= end to begin
	    else if ( m_iFrameIncrease < 0 )
	    {
	        // end
	        if ( m_iFrameNow==m_iFrameBegin )
	        {
	            return true;
	        }
	    }

	    return false;
	}

	/**
	 * Spawns one hit particle at the given point from its template, using this bullet's rotation.
	 * A particle id of -1, or an id with no template, spawns nothing. Needs the particle manager
	 * stored by CreateShotBullet.
	 */
	@Override
	protected void AddShotHole( Vec3 a_vPosition )
	{
		// no use
		if ( -1 == m_iShotHoleParticle )
		{
			return;
		}

		// template get
		Particle pkTemplate = m_kParticleManager.GetTemplate( m_iShotHoleParticle );
		if ( null == pkTemplate )
		{
			return;
		}

		// instance
		Particle pkInstance = pkTemplate.Instance( m_kRandom, m_kCamera );

		// position
		pkInstance.SetPosition( a_vPosition );

		// rotation
		pkInstance.SetRotation( this.GetRotation() );

		// add
		if ( false == m_kParticleManager.AddData( pkInstance ) )
		{
		}
	}

//■GetInstance & SetInstance
//□Public
	public    void     SetFirstUpdate     ( boolean a_bFirstUpdate )
	{
		// Setting true makes the next update rebuild the transform from the current pose without
		// applying any force.
		m_bFirstUpdate     =a_bFirstUpdate;
	}

	@Override
    public    void    SetScale            ( Vec3 a_vScale )
	{
        // Keeps the caller's Vec3 by reference; UpdateShotBullet then grows it in place.
        m_vScale = a_vScale;
	}

	public    void    SetScaleMaximum    ( Vec3 a_vScaleMaximum )
	{
		// Scale maximum, scale force and rotate force are kept by reference and read on every
		// update after the first.
		m_vScaleMaximum = a_vScaleMaximum;
	}

	public    void    SetScaleForce     ( Vec3 a_vScaleForce )
	{
		m_vScaleForce = a_vScaleForce;
	}

    public    void    SetMoveVector           ( Vec3 a_vMoveVector )
    {
        m_vMoveVector = a_vMoveVector;
    }

    public    void    SetMoveForce          ( float a_iMoveForce )
	{
		m_fMoveForce     =a_iMoveForce;
	}

	public    void    SetRotateForce         ( Vec3 a_vRotateForce )
	{
		m_vRotateForce      =a_vRotateForce;
	}

	@Override
	public    void    SetWorld            ( Mat44 a_mWorld )
	{
        m_mWorld = a_mWorld;
	}

	@Override
    public    void    SetWorldViewProjection( Mat44 a_mWorldViewProjection )
	{
        m_mWorldViewProjection = a_mWorldViewProjection;
	}

	// animation
	public    void     SetFrameNow        ( int a_iFrameNow        )               {m_iFrameNow=a_iFrameNow;            }
	public    void     SetFrameBegin      ( int a_iFrameBegin      )               {m_iFrameBegin=a_iFrameBegin;        }
	public    void     SetFrameEnd        ( int a_iFrameEnd        )               {m_iFrameEnd=a_iFrameEnd;            }
	/**
	 * A negative increment plays backwards; IsPlayEnd then looks for begin instead of end-1.
	 */
	public    void     SetFrameIncrease   ( int a_iFrameIncrease   )               {m_iFrameIncrease=a_iFrameIncrease;  }
	public    void     SetFrameDelay      ( int a_iFrameDelay      )               {m_iFrameDelay=a_iFrameDelay;        }
	public    void     SetFrameCounter    ( int a_iFrameCounter    )               {m_iFrameCounter=a_iFrameCounter;    }
	public    void     SetPlayRepeat      ( boolean a_bPlayRepeat  )               {m_bPlayRepeat=a_bPlayRepeat;        }
	public    void     SetPlayReverse     ( boolean a_bPlayReverse )               {m_bPlayReverse=a_bPlayReverse;      }

    public    boolean    GetFirstUpdate    ()    {return m_bFirstUpdate;    }

	public    Vec3   GetScaleMaximum   	()    {return m_vScaleMaximum;   }
	public    Vec3   GetScaleForce     	()    {return m_vScaleForce;     }
	public    Vec3   GetMoveVector   	()    {return m_vMoveVector;   }
	public    float   GetMoveForce   	()    {return m_fMoveForce;   }
	public    Vec3   GetRotateForce    	()    {return m_vRotateForce;    }

	public    int    GetFrameNow        () 	{ return m_iFrameNow;      }
	public    int    GetFrameBegin      () 	{ return m_iFrameBegin;    }
	public    int    GetFrameEnd        () 	{ return m_iFrameEnd;      }
	public    int    GetFrameIncrease   () 	{ return m_iFrameIncrease; }
	public    int    GetFrameDelay      () 	{ return m_iFrameDelay;    }
	public    int    GetFrameCounter    () 	{ return m_iFrameCounter;  }
	public    boolean GetPlayRepeat      () 	{ return m_bPlayRepeat;    }
	public    boolean GetPlayReverse     () 	{ return m_bPlayReverse;   }

}
