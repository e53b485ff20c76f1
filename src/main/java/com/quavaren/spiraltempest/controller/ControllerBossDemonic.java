/*
 * Drives one boss unit through an entry move, a timed combat phase and a retreat, and runs a chain
 * of twelve weapon patterns while it fights. Create takes the first actor of the given group as
 * the unit, builds a six-point move path and loads pattern 00; each later Update with a unit set
 * steps the phase, then the base timer, then the mission result. During the progress phase
 * UpdateStateWeapon alternates a 24-call pause with calls to the active pattern's Update method,
 * and when that pattern has used up its bursts the hit-point ratio picks the next Apply method.
 * All patterns keep their state in shared per-slot count, delay and angle arrays, so those arrays
 * must exist before any Apply method runs.
 */
package com.quavaren.spiraltempest.controller;

import com.quavaren.library.audio.Audio2DManager;
import com.quavaren.library.buffer.BufferFloat;
import com.quavaren.library.buffer.BufferVec3;
import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.spiraltempest.actor.common.ActorGroup;
import com.quavaren.spiraltempest.common.GameDefine;
import com.quavaren.spiraltempest.common.GameObject;
import com.quavaren.spiraltempest.mission.MissionResult;
import com.quavaren.spiraltempest.mission.list.MissionList;
import com.quavaren.spiraltempest.unit.common.Unit;

/**
 * Fills in the base boss controller's phase, movement, sound and power fields and calls its fire
 * helpers. Slot indices from the constants below select the per-slot array entries, and several
 * fire calls also take them as arguments.
 */
public class ControllerBossDemonic extends ControllerBoss 
{
	/**
	 * The controlled unit, set by Create from actor 0 of the group. Other methods cast it to Unit
	 * or pass it to base helpers; while it is null, Update does nothing.
	 */
	protected GameObject			m_kObject;
	/**
	 * Active pattern. It stays UNKNOWN until Create loads pattern 00, and UNKNOWN falls through to
	 * the empty default case in UpdateStateWeapon.
	 */
	protected eWeaponPattern		m_eWeaponPattern;
	/**
	 * False during the pause between bursts; true while the active pattern's Update method is
	 * being called each frame.
	 */
	protected boolean 				m_bWeaponFire;
	/**
	 * Bursts left in the active pattern. Each Apply method sets it, and UpdateStateWeapon moves to
	 * the next pattern when it reaches zero.
	 */
	protected int					m_iWeaponFireLoop;
	/**
	 * Countdown for the pause between bursts, reloaded to eTIME_FIRE_MAXIMUM each time firing
	 * resumes.
	 */
	protected int					m_iWeaponFireCount;
	/**
	 * Per-slot volley count and delay. Each Apply method writes only its own slot, so the other
	 * slots keep values from earlier patterns; InitializeWeaponPattern still copies those along,
	 * but each Update method reads only its own slot.
	 */
	protected int[]					m_aiWeaponFireCountDefault;
	protected int[]					m_aiWeaponFireDelayCountDefault;
	protected int[]					m_aiWeaponFireAngleDefault;
	/**
	 * Live per-slot counters, indexed by the eWEAPON_DUMMY constants: count holds the volleys left
	 * and delay the calls left until the next volley step.
	 */
	protected int[]					m_aiWeaponFireCount;
	protected int[]					m_aiWeaponFireDelayCount;
	protected int[]					m_aiWeaponFireAngle;
	/**
	 * Circle angle read by patterns 00 and 04. Min, max and speed are read only by pattern 00's
	 * sweep; the other Apply methods just clear or leave them.
	 */
	protected int					m_iFireRotation;
	/**
	 * Separate angles for pattern 10's two circles; each volley steps one up by 10 and the other
	 * down by 10. Pattern 11 also resets them to -90.
	 */
	protected int					m_iFireRotationUp;
	protected int					m_iFireRotationDn;
	protected int					m_iFireRotationSpeed;
	protected int					m_iFireRotationSpeedUp;
	protected int					m_iFireRotationSpeedDn;
	protected int					m_iFireRotationMin;
	protected int					m_iFireRotationMax;
	
	protected static final int		eTIME_STAY_MAXIMUM = 0;
	/**
	 * Time budget that Create hands to the base timer. The progress phase switches to retreat once
	 * IsEndTime returns true.
	 */
	protected static final int		eTIME_MOVE_MAXIMUM = 999;
	/**
	 * Calls to wait between bursts. The counter is decremented before the zero test, so firing
	 * resumes on the 24th paused call.
	 */
	protected static final int 		eTIME_FIRE_MAXIMUM = 24;
	/**
	 * Slot indices into the per-slot weapon arrays.
	 */
	protected static final int		eWEAPON_DUMMY_HEAD = 0;
	protected static final int		eWEAPON_DUMMY_BODY_FRONT = 1;
	protected static final int		eWEAPON_DUMMY_BODY_BACK = 2;
	protected static final int		eWEAPON_DUMMY_BODY_TAILS = 3;
	protected static final int 		eWEAPON_DUMMY_ARM_CANNON = 4;
	/**
	 * Slot count. It sets the length of all six weapon arrays and bounds every per-slot loop.
	 */
	protected static final int		eWEAPON_DUMMY_NUMBERS = 5;
	
	/**
	 * Pattern ids. The runs 00 to 03, 04 to 07 and 08 to 11 form the three cycles
	 * UpdateStateWeapon moves through as hit points fall.
	 */
	enum eWeaponPattern
	{
		eWEAPON_PATTERN_UNKNOWN,
		eWEAPON_PATTERN_00,
		eWEAPON_PATTERN_01,
		eWEAPON_PATTERN_02,
		eWEAPON_PATTERN_03,
		eWEAPON_PATTERN_04,
		eWEAPON_PATTERN_05,
		eWEAPON_PATTERN_06,
		eWEAPON_PATTERN_07,
		eWEAPON_PATTERN_08,
		eWEAPON_PATTERN_09,
		eWEAPON_PATTERN_10,
		eWEAPON_PATTERN_11,
	}
			
	
	/**
	 * Leaves all arrays null. They are allocated only in Create, so no Apply method may run before
	 * Create.
	 */
	public ControllerBossDemonic( )
	{
		super( );
		
		m_kObject = null;
		
		m_eWeaponPattern = eWeaponPattern.eWEAPON_PATTERN_UNKNOWN;
		
		m_bWeaponFire = false;
		
		m_iWeaponFireLoop = 0;
		
		m_iWeaponFireCount = eTIME_FIRE_MAXIMUM;
		
		m_aiWeaponFireCountDefault = null;
		
		m_aiWeaponFireDelayCountDefault = null;
		
		m_aiWeaponFireAngleDefault = null;
		
		m_aiWeaponFireCount = null;
		
		m_aiWeaponFireDelayCount = null;
		
		m_aiWeaponFireAngle = null;
	
		m_iFireRotation = 0;
	}
	
	/**
	 * After the base common reset, clears the same fields as the constructor and drops the arrays
	 * and the unit. Create must run again before the controller is used.
	 */
	public boolean Initialize( )
	{
		this.InitializeCommon();		
		
		m_kObject = null;
		
		m_bWeaponFire = false;
			
		m_iWeaponFireLoop = 0;
		
		m_iWeaponFireCount = eTIME_FIRE_MAXIMUM;
		
		m_eWeaponPattern = eWeaponPattern.eWEAPON_PATTERN_UNKNOWN;
		
		m_aiWeaponFireCountDefault = null;
		
		m_aiWeaponFireDelayCountDefault = null;
		
		m_aiWeaponFireAngleDefault = null;
		
		m_aiWeaponFireCount = null;
		
		m_aiWeaponFireDelayCount = null;
		
		m_aiWeaponFireAngle = null;
		
		m_iFireRotation = 0;
	
		return true;
	}
	
	/**
	 * Releases the arrays and the unit after the base teardown. Afterwards Update returns true at
	 * once, because the unit is null.
	 */
	public boolean Terminate( )
	{
		this.TerminateCommon();	
		
		m_aiWeaponFireCountDefault = null;
		m_aiWeaponFireDelayCountDefault = null;
		m_aiWeaponFireAngleDefault = null;
		
		m_aiWeaponFireCount = null;
		m_aiWeaponFireDelayCount = null;
		m_aiWeaponFireAngle = null;

		m_kObject = null;
		
		m_eWeaponPattern = eWeaponPattern.eWEAPON_PATTERN_UNKNOWN;
		
		m_bWeaponFire = false;
			
		m_iWeaponFireLoop = 0;
		
		m_iWeaponFireCount = eTIME_FIRE_MAXIMUM;

		m_iFireRotation = 0;
	
		return true;
	}
	
	/**
	 * The game object must be an ActorGroup with at least one actor, or the cast or GetActor(0)
	 * fails. The steps are ordered: the arrays are allocated before ApplyWeaponPattern_00 writes
	 * into them, and the phase starts at PROLOG with the timer frozen.
	 */
	public boolean Create( GameObject a_kGameObject, MissionList.eDifficulty a_eDifficulty, MissionResult a_kMissionResult, Audio2DManager a_kAudio2DManager )
	{
		m_kObject = ((ActorGroup)a_kGameObject).GetActor( 0 ).GetUnit();
		
		m_kMissionResult = a_kMissionResult;
		
		m_kAudio2DManager = a_kAudio2DManager;
			
		m_vMoveVector = new Vec3( );
		m_vMoveVector.Set( 0, 0, 0 );
			
		m_fMoveForce = 0;
			
		m_iMoveStayCount = 0;
			
		m_aiWeaponFireCountDefault = new int[eWEAPON_DUMMY_NUMBERS];
		m_aiWeaponFireDelayCountDefault = new int[eWEAPON_DUMMY_NUMBERS];
		m_aiWeaponFireAngleDefault = new int[eWEAPON_DUMMY_NUMBERS];
			
		m_aiWeaponFireCount = new int[eWEAPON_DUMMY_NUMBERS];
		m_aiWeaponFireDelayCount = new int[eWEAPON_DUMMY_NUMBERS];
		m_aiWeaponFireAngle = new int[eWEAPON_DUMMY_NUMBERS];
			
		m_bWeaponFire = false;
			
		m_iWeaponFireLoop = 0;
		
		m_iWeaponFireCount = eTIME_FIRE_MAXIMUM;
			
		m_eWeaponPattern = eWeaponPattern.eWEAPON_PATTERN_UNKNOWN;
			
		// Loads the first pattern now. Its first volley still waits for the progress phase plus
		// one 24-call pause.
		this.ApplyWeaponPattern_00();
		
		this.InitializePower( a_eDifficulty );
		
		this.CreateSound( );
		
		this.CreateMovePoints( );
		
		m_ePhase = ePhase.ePHASE_PROLOG;
		
		// Places the unit at x 14, the same x as the first move point, with zero rotation, before
		// the entry movement takes over.
		m_kObject.UpdateControl( GameDefine.eControl.eCONTROL_TRANSFORM_POSITION, 14, 0, 0, GameDefine.eControl.eCONTROL_NONE, 0, 0, 0, 0, 0, 0, 0, null, null );
		m_kObject.UpdateControl( GameDefine.eControl.eCONTROL_TRANSFORM_ROTATION, 0, 0, 0, GameDefine.eControl.eCONTROL_NONE, 0, 0, 0, 0, 0, 0, 0, null, null );
		
		// The timer is set full but stays frozen until UpdatePhaseProlog enables it when the entry
		// move ends.
		this.SetTimeMaximum( eTIME_MOVE_MAXIMUM );
			
		this.SetTime( eTIME_MOVE_MAXIMUM );
			
		this.SetEnableUpdateTime( false );
			
		m_iUnitBossMotionCurrent = 0;
			
		return true;
	}
	
	/**
	 * Requires m_kObject to be a Unit. Registers the common weapon sounds and the big-laser
	 * sounds, and sets the tag that pattern 11 plays with each laser volley.
	 */
	private void CreateSound( )
	{
		Unit kUnit = (Unit)m_kObject;
		
		this.CreateSoundCommonWeapon( kUnit );
		this.CreateSoundWeaponLaserBig( kUnit );
		
		m_strFrameSoundTag_01 = "wav_se_boss_sound_002";
	}
	
	/**
	 * Builds the path as two parallel buffers: one of positions and one of speeds.
	 */
	private void CreateMovePoints( )
	{
		// 移動データの生成
		m_vMovePositionBegin = new Vec3( );
		m_vMovePositionEnd = new Vec3( );
		m_vMovePositionCurrent = new Vec3( );
		 
		m_kMovePosition = new BufferVec3( );
		m_kMovePosition.Initialize( );
		// A capacity of 6 matches the six AddData calls on each buffer below.
		m_kMovePosition.Create( 6 );

		m_kMovePositionSpeed = new BufferFloat( );
		m_kMovePositionSpeed.Initialize( );
		m_kMovePositionSpeed.Create( 6 );
		 
		// 位置の生成
	    m_kMovePosition.AddData( 14.0f, -9.0f, 0.0f );
	    m_kMovePositionSpeed.AddData( 0.05f );
	    
	    m_kMovePosition.AddData( 5.0f, 0.0f, 0.0f );
	    m_kMovePositionSpeed.AddData( 0.05f );
	    
	    m_kMovePosition.AddData( 5.0f, 1.5f, 0.0f );
	    m_kMovePositionSpeed.AddData( 0.01f );
	    
	    m_kMovePosition.AddData( 6.0f, -1.5f, 0.0f );
	    m_kMovePositionSpeed.AddData( 0.01f );
	    
	    m_kMovePosition.AddData( 6.0f, 1.5f, 0.0f );
	    m_kMovePositionSpeed.AddData( 0.01f );
	    
	    m_kMovePosition.AddData( 5.0f, -1.5f, 0.0f );
	    m_kMovePositionSpeed.AddData( 0.01f );
	    
	    // 移動制御用データ初期化
	    m_iMovePositionCurrent = 0;
	    // The first segment runs from point 0 to point 1. Its speed is read at the end point's
	    // index 1 (0.05), and the ratio starts at 0.
	    Vec3 vPosition = m_kMovePosition.GetData( m_iMovePositionCurrent );
		this.ApplyMovePositionBegin( vPosition.GetX(), vPosition.GetY(),vPosition.GetZ() );
		 
		m_iMovePositionCurrent++;
		vPosition = m_kMovePosition.GetData( m_iMovePositionCurrent );
		this.ApplyMovePositionEnd( vPosition.GetX(), vPosition.GetY(),vPosition.GetZ() );
		
		m_fMovePositionSpeed = m_kMovePositionSpeed.GetData( m_iMovePositionCurrent );
		m_fMovePositionRatio = 0.0f;
		
		// ループ時の開始地点・終了地点を指定
		m_iMovePositionLoopBegin = 2;
		m_iMovePositionLoopEnd = m_kMovePosition.GetDataNumbers( ) - 1;
	}
	
	/**
	 * Returns false only when UpdatePhase does, and UpdatePhase here always returns true. The
	 * timer and mission result are updated after the phase step of the same frame.
	 */
	public boolean Update( )
	{
		// A null unit means Create has not run yet or Terminate has run, so the frame is skipped.
		if( m_kObject == null )
		{
			return true;
		}
		
		if( ! this.UpdatePhase() )
		{
			return false;
		}
		
		this.UpdateTime( );
		
		Unit kUnit = (Unit)m_kObject;
		this.UpdateMissionResult( kUnit );
		
		return true;
	}
	
	/**
	 * The first switch moves the unit for the current phase. The second switch runs weapons only
	 * if the phase is still PROGRESS afterward. A unit marked DESTROY this frame therefore does
	 * not fire, while one that just left PROLOG starts its pause at once.
	 */
	protected boolean UpdatePhase( ) 
	{
		switch( m_ePhase )
		{
		case ePHASE_PROLOG:
		{
			this.UpdatePhaseProlog( );
			break;
		}
		case ePHASE_PROGRESS:
		{
			this.UpdatePhaseProgress( );
			break;
		}
		case ePHASE_RETREAT:
		{
			this.UpdatePhaseRetreat( );
			break;
		}
		case ePHASE_DESTROY:
		{
			break;
		}
		default:
			break;
		}
		
		switch( m_ePhase )
		{
		case ePHASE_PROGRESS:
		{
			this.UpdateStateWeapon( );
			// When the time budget runs out, the boss leaves from where it stands toward x 20 at
			// 0.005, a tenth of the entry speed. No further weapon steps run, because RETREAT is
			// outside this switch.
			if( this.IsEndTime() )
			{
				m_ePhase = ePhase.ePHASE_RETREAT;
				
				// 現在位置を保存
				Unit kUnit = (Unit)m_kObject;
				Vec3 vPosition = kUnit.GetPosition( );
				
				this.ApplyMovePositionBegin( vPosition.GetX(), vPosition.GetY(),vPosition.GetZ() );
				this.ApplyMovePositionEnd( 20.0f, 0.0f, 0.0f );	
				
				m_fMovePositionSpeed = 0.005f;
				m_fMovePositionRatio = 0.0f;
			}
			break;
		}
		default:
			break;
		}
	
		return true;
	}
	
	/**
	 * Runs a pause-and-fire cycle. While not firing, it counts down eTIME_FIRE_MAXIMUM calls;
	 * while firing, it calls the active pattern's Update each frame until that returns true, which
	 * ends one burst. Returns true on every path.
	 */
	private boolean UpdateStateWeapon( )
	{
		if( m_bWeaponFire == false )
		{
			m_iWeaponFireCount--;
			if( m_iWeaponFireCount == 0 )
			{
				m_bWeaponFire = true;
				m_iWeaponFireCount = eTIME_FIRE_MAXIMUM;
			}
			return true;
		}
		
		// The transitions are: 00, 01, 02, 03 repeat while the HP ratio is at least 0.66, and
		// below that the next choice is 04. Then 04 to 07 repeat while the ratio is at least 0.33,
		// and below that the next choice is 08. Finally 08 to 11 repeat with no HP test.
		switch( m_eWeaponPattern )
		{
		case eWEAPON_PATTERN_00:
		{
			if( this.UpdateWeaponPattern_00() )
			{
				m_bWeaponFire = false;
				
				m_iWeaponFireLoop--;
				// The clamp matters. An Update method that cuts its pattern short first sets
				// m_iWeaponFireLoop to 0, so the decrement gives -1; the clamp returns it to 0,
				// and the switch below happens at once.
				m_iWeaponFireLoop = Math.max(  m_iWeaponFireLoop, 0 );
				
				if( m_iWeaponFireLoop == 0 )
				{
					// The ratio is tested only after the last burst. Patterns whose Update methods
					// skip the test therefore finish all their bursts first.
					float fPr = this.CalculateHpRatio( m_kObject );
					if( 0.66f > fPr )
					{
						this.ApplyWeaponPattern_04();
					}	
					else
					{
						this.ApplyWeaponPattern_01();
					}
				}
			}
			break;
		}
		case eWEAPON_PATTERN_01:
		{
			if( this.UpdateWeaponPattern_01() )
			{
				m_bWeaponFire = false;
				
				m_iWeaponFireLoop--;
				m_iWeaponFireLoop = Math.max(  m_iWeaponFireLoop, 0 );
				
				if( m_iWeaponFireLoop == 0 )
				{
					float fPr = this.CalculateHpRatio( m_kObject );
					if( 0.66f > fPr )
					{
						// Only the exit from pattern 01 applies motion 1 before the switch to 04.
						this.ApplyMotion( m_kObject, 1 );
						this.ApplyWeaponPattern_04();
					}	
					else
					{
						this.ApplyWeaponPattern_02();
					}
				}
			}
			break;
		}
		case eWEAPON_PATTERN_02:
		{
			if( this.UpdateWeaponPattern_02() )
			{
				m_bWeaponFire = false;
				
				m_iWeaponFireLoop--;
				m_iWeaponFireLoop = Math.max(  m_iWeaponFireLoop, 0 );
				
				if( m_iWeaponFireLoop == 0 )
				{
					float fPr = this.CalculateHpRatio( m_kObject );
					if( 0.66f > fPr )
					{
						this.ApplyWeaponPattern_04();
					}	
					else
					{
						this.ApplyWeaponPattern_03();
					}
				}
			}
			break;
		}
		case eWEAPON_PATTERN_03:
		{
			if( this.UpdateWeaponPattern_03() )
			{
				m_bWeaponFire = false;
				
				m_iWeaponFireLoop--;
				m_iWeaponFireLoop = Math.max(  m_iWeaponFireLoop, 0 );
				
				if( m_iWeaponFireLoop == 0 )
				{
					float fPr = this.CalculateHpRatio( m_kObject );
					if( 0.66f > fPr )
					{
						this.ApplyWeaponPattern_04();
					}	
					else
					{
						this.ApplyWeaponPattern_00();
					}
				}
			}
			break;
		}
		case eWEAPON_PATTERN_04:
		{
			if( this.UpdateWeaponPattern_04() )
			{
				m_bWeaponFire = false;
				
				m_iWeaponFireLoop--;
				m_iWeaponFireLoop = Math.max(  m_iWeaponFireLoop, 0 );
				
				if( m_iWeaponFireLoop == 0 )
				{
					float fPr = this.CalculateHpRatio( m_kObject );
					// The second stage uses the 0.33 threshold. For example, a ratio of 0.5 keeps
					// the 04 to 07 cycle, while 0.3 jumps to 08.
					if( 0.33f > fPr )
					{
						this.ApplyWeaponPattern_08();
					}	
					else
					{
						this.ApplyWeaponPattern_05();
					}
				}
			}
			break;
		}
		case eWEAPON_PATTERN_05:
		{
			if( this.UpdateWeaponPattern_05() )
			{
				m_bWeaponFire = false;
				
				m_iWeaponFireLoop--;
				m_iWeaponFireLoop = Math.max(  m_iWeaponFireLoop, 0 );
				
				if( m_iWeaponFireLoop == 0 )
				{
					float fPr = this.CalculateHpRatio( m_kObject );
					if( 0.33f > fPr )
					{
						this.ApplyWeaponPattern_08();
					}	
					else
					{
						this.ApplyWeaponPattern_06();
					}
				}
			}
			break;
		}
		case eWEAPON_PATTERN_06:
		{
			if( this.UpdateWeaponPattern_06() )
			{
				m_bWeaponFire = false;
				
				m_iWeaponFireLoop--;
				m_iWeaponFireLoop = Math.max(  m_iWeaponFireLoop, 0 );
				
				if( m_iWeaponFireLoop == 0 )
				{
					float fPr = this.CalculateHpRatio( m_kObject );
					if( 0.33f > fPr )
					{
						this.ApplyWeaponPattern_08();	
					}
					else
					{
						this.ApplyWeaponPattern_07();
					}
				}
			}
			break;
		}
		case eWEAPON_PATTERN_07:
		{
			if( this.UpdateWeaponPattern_07() )
			{
				m_bWeaponFire = false;
				
				m_iWeaponFireLoop--;
				m_iWeaponFireLoop = Math.max(  m_iWeaponFireLoop, 0 );
				
				if( m_iWeaponFireLoop == 0 )
				{
					float fPr = this.CalculateHpRatio( m_kObject );
					if( 0.33f > fPr )
					{
						this.ApplyWeaponPattern_08();
					}	
					else
					{
						this.ApplyWeaponPattern_04();
					}
				}
			}
			break;
		}
		case eWEAPON_PATTERN_08:
		{
			if( this.UpdateWeaponPattern_08() )
			{
				m_bWeaponFire = false;
				
				m_iWeaponFireLoop--;
				m_iWeaponFireLoop = Math.max(  m_iWeaponFireLoop, 0 );
				
				if( m_iWeaponFireLoop == 0 )
				{
					// From pattern 08 on, no hit-point test remains, and the cycle 08, 09, 10, 11
					// repeats.
					this.ApplyWeaponPattern_09();
				}
			}
			break;
		}
		case eWEAPON_PATTERN_09:
		{
			if( this.UpdateWeaponPattern_09() )
			{
				m_bWeaponFire = false;
				
				m_iWeaponFireLoop--;
				m_iWeaponFireLoop = Math.max(  m_iWeaponFireLoop, 0 );
				
				if( m_iWeaponFireLoop == 0 )
				{
					this.ApplyWeaponPattern_10();
				}
			}
			break;
		}
		case eWEAPON_PATTERN_10:
		{
			if( this.UpdateWeaponPattern_10() )
			{
				m_bWeaponFire = false;
				
				m_iWeaponFireLoop--;
				m_iWeaponFireLoop = Math.max(  m_iWeaponFireLoop, 0 );
				
				if( m_iWeaponFireLoop == 0 )
				{
					this.ApplyWeaponPattern_11();
				}
			}
			break;
		}
		case eWEAPON_PATTERN_11:
		{
			if( this.UpdateWeaponPattern_11() )
			{
				m_bWeaponFire = false;
				
				m_iWeaponFireLoop--;
				m_iWeaponFireLoop = Math.max(  m_iWeaponFireLoop, 0 );
				
				if( m_iWeaponFireLoop == 0 )
				{
					this.ApplyWeaponPattern_08();
				}
			}
			break;
		}
		// UNKNOWN lands here. Nothing runs and the fire flag stays true, so no pattern is ever
		// chosen from this state.
		default:
		{
			
			break;
		}
		}
		
		return true;
	}

	
	/**
	 * When UpdateMovePositionSmooth reports the entry segment done, this moves on to the next
	 * point, starts the progress phase and unfreezes the timer. The transform is applied every
	 * frame, and the destroy check runs after it.
	 */
	private boolean UpdatePhaseProlog( )
	{
		if( this.UpdateMovePositionSmooth() )
		{
			this.ApplyNextMovePoint( m_kObject );
			
			m_ePhase = ePhase.ePHASE_PROGRESS;
			
			m_iMoveStayCount = 0;
			
			this.SetEnableUpdateTime( true );
		}
		this.UpdateControlTransform( m_kObject );
		
		if( this.IsEnableDestroyUnit( m_kObject ) )
		{
			m_ePhase = ePhase.ePHASE_DESTROY;
		}
		return true;
	}
	
	private boolean UpdatePhaseProgress( )
	{
		// 移動制御
		if( this.UpdateStayCount() )
		{
			// Movement waits while UpdateStayCount returns false. When a segment finishes, the
			// stay counter is reset to 0 for the next point.
			if( this.UpdateMovePositionSmooth() )
			{
				this.ApplyNextMovePoint( m_kObject );
				
				m_iMoveStayCount = 0;
				
				this.SetEnableUpdateTime( true );
			}	
		}
		this.UpdateControlTransform( m_kObject );
		
		if( this.IsEnableDestroyUnit( m_kObject ) )
		{
			m_ePhase = ePhase.ePHASE_DESTROY;
		}
		
		return true;
	}
	
	/**
	 * Follows the same flow as progress, but for the single retreat segment that UpdatePhase sets
	 * up. The weapon state machine is not called in this phase.
	 */
	private boolean UpdatePhaseRetreat( )
	{
		if( this.UpdateStayCount() )
		{
			if( this.UpdateMovePositionSmooth() )
			{
				this.ApplyNextMovePoint( m_kObject );
				
				m_iMoveStayCount = 0;
				
				this.SetEnableUpdateTime( true );
			}	
		}
		this.UpdateControlTransform( m_kObject );
		
		if( this.IsEnableDestroyUnit( m_kObject ) )
		{
			m_ePhase = ePhase.ePHASE_DESTROY;
		}
		
		return true;
	}
	
	/**
	 * Pattern 00 fires from the head slot: one shot every second call, 27 shots in a single burst,
	 * with the angle sweeping between bounds.
	 */
	private void ApplyWeaponPattern_00( )
	{
		// 中央弾横薙ぎ
		
		for( int i=0; i < eWEAPON_DUMMY_NUMBERS; i++ )
		{
			m_aiWeaponFireCount[i] = 0;
			m_aiWeaponFireDelayCount[i] = 0;
			m_aiWeaponFireAngle[i] = 0;
		}
		
		// The sweep starts at -90 and moves 20 per shot. The bound test runs after the step, so
		// the angle goes one step past each bound before turning: -90, -70, -50, -30, -10, -30 and
		// so on down to -150, -170, then back.
		m_iFireRotation = -90;
		m_iFireRotationMin = -150;
		m_iFireRotationMax = -30;
		m_iFireRotationSpeed = 20;
		
		m_aiWeaponFireCountDefault[eWEAPON_DUMMY_HEAD] = 27;
		m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_HEAD] = 1;
		
		// Copies the defaults for all five slots into the live counters, overwriting the zeros
		// written just above.
		for( int i=0; i < eWEAPON_DUMMY_NUMBERS; i++ )
		{
			this.InitializeWeaponPattern( i );
		}
		
		m_iWeaponFireLoop = 1;

		m_eWeaponPattern = eWeaponPattern.eWEAPON_PATTERN_00;
	}
	/**
	 * Unlike the other patterns, this one fires when the delay reaches 0, not on the first frame
	 * of the delay. With count 27 and delay 1, call 1 drops the delay to 0 and call 2 fires and
	 * reloads it. Shots therefore land on even calls, the 27th on call 54, and call 55 sees count
	 * 0 and returns true.
	 */
	private boolean UpdateWeaponPattern_00( )
	{
		boolean bWeaponSuccess = true;
		
		int iFireCount = m_aiWeaponFireCount[eWEAPON_DUMMY_HEAD];
		int iFireDelayCount = m_aiWeaponFireDelayCount[eWEAPON_DUMMY_HEAD];
		
		// The count is used up, so the defaults are reloaded for a fresh next burst and the burst
		// is reported finished.
		if( iFireCount == 0 )
		{
			iFireCount = m_aiWeaponFireCountDefault[eWEAPON_DUMMY_HEAD];
			iFireDelayCount = m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_HEAD];
			
			bWeaponSuccess = true;
		}
		else if( iFireDelayCount == 0 )
		{
			// 自機用の射撃処理
			this.FireShotPatternSingle( m_kObject, eWEAPON_DUMMY_HEAD, 0, this.m_iPowerMiddle, 0, m_strWeaponSoundTagFireBullet, 0.5f, this.m_iFireRotation );
			iFireDelayCount = m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_HEAD];
			iFireCount--;
			
			m_iFireRotation += m_iFireRotationSpeed;
			if( m_iFireRotation > m_iFireRotationMax || m_iFireRotation < m_iFireRotationMin )
			{
				m_iFireRotationSpeed *= -1;
			}
			
			bWeaponSuccess = false;
		}
		else
		{
			iFireDelayCount--;
			
			bWeaponSuccess = false;
		}
		
		m_aiWeaponFireCount[ eWEAPON_DUMMY_HEAD ] = iFireCount;
		m_aiWeaponFireDelayCount[ eWEAPON_DUMMY_HEAD ] = iFireDelayCount;
		
		// Tested on every call. Below 0.66 the burst ends at once with the loop zeroed, so
		// UpdateStateWeapon switches to pattern 04 without waiting for the sweep to finish.
		float fPr = this.CalculateHpRatio( m_kObject );
		if( 0.66f > fPr )
		{
			m_iWeaponFireLoop = 0;
			bWeaponSuccess = true;
		}
		
		return bWeaponSuccess;
	}

	/**
	 * Pattern 01 uses the arm cannon slot: 4 volleys spaced 40 calls apart, in one burst. The
	 * rotation fields are cleared.
	 */
	private void ApplyWeaponPattern_01( )
	{
		for( int i=0; i < eWEAPON_DUMMY_NUMBERS; i++ )
		{
			m_aiWeaponFireCount[i] = 0;
			m_aiWeaponFireDelayCount[i] = 0;
			m_aiWeaponFireAngle[i] = 0;
		}
		
		m_iFireRotation = 0;
		m_iFireRotationMin = 0;
		m_iFireRotationMax = 0;
		m_iFireRotationSpeed = 0;
		
		m_aiWeaponFireCountDefault[eWEAPON_DUMMY_ARM_CANNON] = 4;
		m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_ARM_CANNON] = 40;
		
		for( int i=0; i < eWEAPON_DUMMY_NUMBERS; i++ )
		{
			this.InitializeWeaponPattern( i );
		}
		
		m_iWeaponFireLoop = 1;

		m_eWeaponPattern = eWeaponPattern.eWEAPON_PATTERN_01;
	}
	/**
	 * Fires on the first call of each delay cycle, while the delay still equals its default, then
	 * counts the delay down. One volley spans 41 calls (40 decrements plus the reload call), so 4
	 * volleys and the final reload take 165 calls.
	 */
	private boolean UpdateWeaponPattern_01( )
	{
		boolean bWeaponSuccess = false;
		
		int iFireCount = m_aiWeaponFireCount[eWEAPON_DUMMY_ARM_CANNON];
		int iFireDelayCount = m_aiWeaponFireDelayCount[eWEAPON_DUMMY_ARM_CANNON];
		
		if( iFireCount == 0 )
		{
			iFireCount = m_aiWeaponFireCountDefault[eWEAPON_DUMMY_ARM_CANNON];
			iFireDelayCount = m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_ARM_CANNON];
			
			bWeaponSuccess = true;
		}
		else if( iFireDelayCount == 0 )
		{
			
			iFireDelayCount = m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_ARM_CANNON];
			iFireCount--;
		}
		else
		{
			if( m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_ARM_CANNON] == iFireDelayCount )
			{
				// Hit points are tested only at volley time. Below 0.66 the volley is skipped and
				// the burst ends, though the delay still counts down on this call.
				float fPr = this.CalculateHpRatio( m_kObject );
				if( 0.66f > fPr )
				{
					m_iWeaponFireLoop = 0;
					
					bWeaponSuccess = true;
				}
				else
				{
					// 弾
					int iOffset = 0;
					this.FireShotPatternDirectionSpread(
							m_kObject, 6, 2, this.m_iPowerMiddle, iOffset,
							m_strWeaponSoundTagFireBullet, 0.7f, 19, 110, 1 );
					
					this.FireShotPatternChaseCircle( m_kObject, 0, eWEAPON_DUMMY_ARM_CANNON, this.m_iPowerMiddle, iOffset, m_strWeaponSoundTagFireBullet, 0.5f, 3 );
					this.ApplyMotion( m_kObject, 4 );
					
				}
			}
			
			iFireDelayCount--;
			
			if( iFireDelayCount == 0 )
			{
				// Motion 4 plays from the volley until the delay runs out, then motion 1 is
				// applied.
				this.ApplyMotion( m_kObject, 1 );
			}
		}
		
		m_aiWeaponFireCount[ eWEAPON_DUMMY_ARM_CANNON ] = iFireCount;
		m_aiWeaponFireDelayCount[ eWEAPON_DUMMY_ARM_CANNON ] = iFireDelayCount;
			
		return bWeaponSuccess;
	}
	
	// コアキャノン
	private void ApplyWeaponPattern_02( )
	{
		// Pattern 02 uses the head slot: 5 volleys 5 calls apart, repeated over 3 bursts.
		for( int i=0; i < eWEAPON_DUMMY_NUMBERS; i++ )
		{
			m_aiWeaponFireCount[i] = 0;
			m_aiWeaponFireDelayCount[i] = 0;
			m_aiWeaponFireAngle[i] = 0;
		}
		
		m_iFireRotation = 0;
		m_iFireRotationMin = 0;
		m_iFireRotationMax = 0;
		m_iFireRotationSpeed = 0;
		
		m_aiWeaponFireCountDefault[eWEAPON_DUMMY_HEAD] = 5;
		m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_HEAD] = 5;
		
		for( int i=0; i < eWEAPON_DUMMY_NUMBERS; i++ )
		{
			this.InitializeWeaponPattern( i );
		}
		
		m_iWeaponFireLoop = 3;

		m_eWeaponPattern = eWeaponPattern.eWEAPON_PATTERN_02;
	}
	/**
	 * Each volley takes 6 calls (5 decrements plus the reload), so one burst is 31 calls including
	 * the final reload call.
	 */
	private boolean UpdateWeaponPattern_02( )
	{
		boolean bWeaponSuccess = true;
			
		int iFireCount = m_aiWeaponFireCount[eWEAPON_DUMMY_HEAD];
		int iFireDelayCount = m_aiWeaponFireDelayCount[eWEAPON_DUMMY_HEAD];
		
		if( iFireCount == 0 )
		{
			iFireCount = m_aiWeaponFireCountDefault[eWEAPON_DUMMY_HEAD];
			iFireDelayCount = m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_HEAD];
			
			bWeaponSuccess = true;
		}
		else if( iFireDelayCount == 0 )
		{
			iFireDelayCount = m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_HEAD];
			iFireCount--;
			
			bWeaponSuccess = false;
		}
		else
		{
			if( m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_HEAD] == iFireDelayCount )
			{
				int iOffset = 0;
				int iCount = 9;
				// At volley time the count runs 5, 4, 3, 2, 1. Counts 4 and 1 leave remainder 1
				// and fire 10 bullets; the others fire 9.
				if( iFireCount % 3 == 1 )
				{
					iCount++;
				}
				
				// 自機用の射撃処理
				this.FireShotPatternCircle(
					m_kObject, 0, 0, this.m_iPowerMiddle, iOffset,
					m_strWeaponSoundTagFireBullet, 0.5f, iCount, 90 );
			}	
		
			iFireDelayCount--;
			
			bWeaponSuccess = false;
		}
		
		m_aiWeaponFireCount[ eWEAPON_DUMMY_HEAD ] = iFireCount;
		m_aiWeaponFireDelayCount[ eWEAPON_DUMMY_HEAD ] = iFireDelayCount;
		
		// This is the same early exit as in pattern 00: it is tested every call and ends the
		// pattern below 0.66.
		float fPr = this.CalculateHpRatio( m_kObject );
		if( 0.66f > fPr )
		{
			m_iWeaponFireLoop = 0;
			bWeaponSuccess = true;
		}
		
		return bWeaponSuccess;
	}
	
	// 追尾ミサイル大量発射
	private void ApplyWeaponPattern_03( )
	{
		// Pattern 03 uses the body-front slot: 3 missile volleys 40 calls apart, in one burst.
		for( int i=0; i < eWEAPON_DUMMY_NUMBERS; i++ )
		{
			m_aiWeaponFireCount[i] = 0;
			m_aiWeaponFireDelayCount[i] = 0;
			m_aiWeaponFireAngle[i] = 0;
		}
		
		m_iFireRotation = 0;
		m_iFireRotationMin = 0;
		m_iFireRotationMax = 0;
		m_iFireRotationSpeed = 0;
		
		m_aiWeaponFireCountDefault[eWEAPON_DUMMY_BODY_FRONT] = 3;
		m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_BODY_FRONT] = 40;
		
		for( int i=0; i < eWEAPON_DUMMY_NUMBERS; i++ )
		{
			this.InitializeWeaponPattern( i );
		}
		
		m_iWeaponFireLoop = 1;

		m_eWeaponPattern = eWeaponPattern.eWEAPON_PATTERN_03;
	}
	/**
	 * Uses the same timing as pattern 01, with the hit-point test only at volley time. One burst
	 * takes 3 × 41 + 1 = 124 calls.
	 */
	private boolean UpdateWeaponPattern_03( )
	{
		boolean bWeaponSuccess = false;
		
		int iFireCount = m_aiWeaponFireCount[eWEAPON_DUMMY_BODY_FRONT];
		int iFireDelayCount = m_aiWeaponFireDelayCount[eWEAPON_DUMMY_BODY_FRONT];
		
		if( iFireCount == 0 )
		{
			iFireCount = m_aiWeaponFireCountDefault[eWEAPON_DUMMY_BODY_FRONT];
			iFireDelayCount = m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_BODY_FRONT];
			
			bWeaponSuccess = true;
		}
		else if( iFireDelayCount == 0 )
		{		
			iFireDelayCount = m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_BODY_FRONT];
			iFireCount--;
		}
		else
		{
			if( m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_BODY_FRONT] == iFireDelayCount )
			{
				float fPr = this.CalculateHpRatio( m_kObject );
				if( 0.66f > fPr )
				{
					m_iWeaponFireLoop = 0;
					
					bWeaponSuccess = true;
				}
				else
				{
					// ミサイル発射
					
					// ミサイルの射撃方向計算
					int iOffset = 0;
					this.FireMissilePatternDirectionSpread(
						m_kObject, 1, 0, this.m_iPowerMiddle, iOffset,
						this.m_strWeaponSoundTagFireMissile, 0.7f, 1.0f, 5, 90, 3, 45, 12, 20 );
				}
				
			}	
		
			iFireDelayCount--;
		}
		
		m_aiWeaponFireCount[ eWEAPON_DUMMY_BODY_FRONT ] = iFireCount;
		m_aiWeaponFireDelayCount[ eWEAPON_DUMMY_BODY_FRONT ] = iFireDelayCount;
			
		return bWeaponSuccess;
	}
	
	
	
	/**
	 * Pattern 04 uses the body-front slot: 5 volleys 5 calls apart over 3 bursts, with the circle
	 * angle starting at -90.
	 */
	private void ApplyWeaponPattern_04( )
	{
		for( int i=0; i < eWEAPON_DUMMY_NUMBERS; i++ )
		{
			m_aiWeaponFireCount[i] = 0;
			m_aiWeaponFireDelayCount[i] = 0;
			m_aiWeaponFireAngle[i] = 0;
		}
		
		m_iFireRotation = -90;
		m_iFireRotationMin = 0;
		m_iFireRotationMax = 0;
		m_iFireRotationSpeed = 0;
		
		m_aiWeaponFireCountDefault[eWEAPON_DUMMY_BODY_FRONT] = 5;
		m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_BODY_FRONT] = 5;
		
		for( int i=0; i < eWEAPON_DUMMY_NUMBERS; i++ )
		{
			this.InitializeWeaponPattern( i );
		}
		
		m_iWeaponFireLoop = 3;

		m_eWeaponPattern = eWeaponPattern.eWEAPON_PATTERN_04;
	}
	private boolean UpdateWeaponPattern_04( )
	{
		boolean bWeaponSuccess = true;
		
		int iFireCount = m_aiWeaponFireCount[eWEAPON_DUMMY_BODY_FRONT];
		int iFireDelayCount = m_aiWeaponFireDelayCount[eWEAPON_DUMMY_BODY_FRONT];
		
		if( iFireCount == 0 )
		{
			iFireCount = m_aiWeaponFireCountDefault[eWEAPON_DUMMY_BODY_FRONT];
			iFireDelayCount = m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_BODY_FRONT];
			
			bWeaponSuccess = true;
			
				
		}
		else if( iFireDelayCount == 0 )
		{		
			iFireDelayCount = m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_BODY_FRONT];
			iFireCount--;
			
			bWeaponSuccess = false;
		}
		else
		{
			if( m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_BODY_FRONT] == iFireDelayCount )
			{
		
				int iCount = 9;
				int iWeapon = 1;
				int iDummy = 1;
				float afAdjust = 0.25f;
				int iOffset = 5;
				// Volleys alternate on the parity of the remaining count. Counts 5, 3 and 1 use
				// weapon and dummy 2, with adjust 0.5 and no offset; counts 4 and 2 use 1, with
				// adjust 0.25 and offset 5.
				if( iFireCount % 2 == 1 )
				{
					iWeapon = 2;
					iDummy = 2;
					afAdjust = 0.5f;
					iOffset = 0;
				}
				
				this.FireShotPatternCircle(
						m_kObject, iWeapon, iDummy, this.m_iPowerMiddle, iOffset, 
						this.m_strWeaponSoundTagFireBullet, afAdjust, iCount, this.m_iFireRotation );
				
				// Only the Apply method resets the angle, not each burst. Across 3 bursts of 5,
				// the volleys fire at -90, -80 and so on up to 50.
				m_iFireRotation += 10;
			}	
		
			iFireDelayCount--;
			
			bWeaponSuccess = false;
		}
		
		m_aiWeaponFireCount[ eWEAPON_DUMMY_BODY_FRONT ] = iFireCount;
		m_aiWeaponFireDelayCount[ eWEAPON_DUMMY_BODY_FRONT ] = iFireDelayCount;
			
		// Tested every call. Below 0.33 the pattern ends at once, and UpdateStateWeapon moves to
		// 08.
		float fPr = this.CalculateHpRatio( m_kObject );
		if( 0.33f > fPr )
		{
			m_iWeaponFireLoop = 0;
			
			bWeaponSuccess = true;
		}
		return bWeaponSuccess;
	}
	
	/**
	 * Pattern 05 uses the tails slot: 9 missile volleys 3 calls apart, in one burst. The rotation
	 * fields keep whatever the previous pattern left.
	 */
	private void ApplyWeaponPattern_05( )
	{
		for( int i=0; i < eWEAPON_DUMMY_NUMBERS; i++ )
		{
			m_aiWeaponFireCount[i] = 0;
			m_aiWeaponFireDelayCount[i] = 0;
			m_aiWeaponFireAngle[i] = 0;
		}
		
		m_aiWeaponFireCountDefault[eWEAPON_DUMMY_BODY_TAILS] = 9;
		m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_BODY_TAILS] = 3;
		
		for( int i=0; i < eWEAPON_DUMMY_NUMBERS; i++ )
		{
			this.InitializeWeaponPattern( i );
		}
		
		m_iWeaponFireLoop = 1;

		m_eWeaponPattern = eWeaponPattern.eWEAPON_PATTERN_05;
	}
	private boolean UpdateWeaponPattern_05( )
	{
		boolean bWeaponSuccess = true;
		
		int iFireCount = m_aiWeaponFireCount[eWEAPON_DUMMY_BODY_TAILS];
		int iFireDelayCount = m_aiWeaponFireDelayCount[eWEAPON_DUMMY_BODY_TAILS];
		
		if( iFireCount == 0 )
		{
			iFireCount = m_aiWeaponFireCountDefault[eWEAPON_DUMMY_BODY_TAILS];
			iFireDelayCount = m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_BODY_TAILS];
			
			bWeaponSuccess = true;
		}
		else if( iFireDelayCount == 0 )
		{	
			iFireDelayCount = m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_BODY_TAILS];
			iFireCount--;
			
			bWeaponSuccess = false;
		}
		else
		{
			if( m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_BODY_TAILS] == iFireDelayCount )
			{
				int iDummy = 5;

				// The remaining count picks the launch point in turn. Count 9 leaves remainder 0
				// and gives dummy 3, count 8 leaves 2 and gives dummy 4, count 7 leaves 1 and
				// keeps 5, and the order then repeats. Remainder-0 volleys also add a chase
				// circle.
				int iPattern = iFireCount % 3;
				switch( iPattern )
				{
				case 0:
				{
					iDummy = 3;
					break;
				}
				case 2:
				{
					iDummy = 4;
					break;
				}
				default:
					break;
				}
				
				this.FireMissilePatternDirectionSingle(
					m_kObject, iDummy, 0, this.m_iPowerMiddle, 0,
					this.m_strWeaponSoundTagFireMissile, 0.7f, 1.0f, 270, 12, 22 );

				if( iPattern == 0 )
				{	
					this.FireShotPatternChaseCircle( m_kObject, 0, 0, this.m_iPowerMiddle, 0, m_strWeaponSoundTagFireBullet, 0.5f, 3 );
					
				}
				
				
			}	
		
			iFireDelayCount--;
			
			bWeaponSuccess = false;
		}
		
		m_aiWeaponFireCount[ eWEAPON_DUMMY_BODY_TAILS ] = iFireCount;
		m_aiWeaponFireDelayCount[ eWEAPON_DUMMY_BODY_TAILS ] = iFireDelayCount;
			
		float fPr = this.CalculateHpRatio( m_kObject );
		if( 0.33f > fPr )
		{
			m_iWeaponFireLoop = 0;
			
			bWeaponSuccess = true;
		}
		return bWeaponSuccess;
	}
	
	/**
	 * Pattern 06 uses the body-front slot: 4 volleys 40 calls apart, in one burst.
	 */
	private void ApplyWeaponPattern_06( )
	{
		for( int i=0; i < eWEAPON_DUMMY_NUMBERS; i++ )
		{
			m_aiWeaponFireCount[i] = 0;
			m_aiWeaponFireDelayCount[i] = 0;
			m_aiWeaponFireAngle[i] = 0;
		}
		
		m_iFireRotation = 0;
		m_iFireRotationMin = 0;
		m_iFireRotationMax = 0;
		m_iFireRotationSpeed = 0;
		
		m_aiWeaponFireCountDefault[eWEAPON_DUMMY_BODY_FRONT] = 4;
		m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_BODY_FRONT] = 40;
		
		for( int i=0; i < eWEAPON_DUMMY_NUMBERS; i++ )
		{
			this.InitializeWeaponPattern( i );
		}
		
		m_iWeaponFireLoop = 1;

		m_eWeaponPattern = eWeaponPattern.eWEAPON_PATTERN_06;
	}
	/**
	 * Uses the same scheme as pattern 01 but with the 0.33 threshold, tested only at volley time.
	 */
	private boolean UpdateWeaponPattern_06( )
	{
		boolean bWeaponSuccess = false;
		
		int iFireCount = m_aiWeaponFireCount[eWEAPON_DUMMY_BODY_FRONT];
		int iFireDelayCount = m_aiWeaponFireDelayCount[eWEAPON_DUMMY_BODY_FRONT];
		
		if( iFireCount == 0 )
		{
			iFireCount = m_aiWeaponFireCountDefault[eWEAPON_DUMMY_BODY_FRONT];
			iFireDelayCount = m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_BODY_FRONT];
			
			bWeaponSuccess = true;
		}
		else if( iFireDelayCount == 0 )
		{		
			iFireDelayCount = m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_BODY_FRONT];
			iFireCount--;
		}
		else
		{
			if( m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_BODY_FRONT] == iFireDelayCount )
			{
				float fPr = this.CalculateHpRatio( m_kObject );
				if( 0.33f > fPr )
				{
					m_iWeaponFireLoop = 0;
					
					bWeaponSuccess = true;
				}
				else
				{
					this.FireShotPatternDirectionSpread(
						m_kObject, 1, 2, this.m_iPowerMiddle, 0, 
						this.m_strWeaponSoundTagFireBullet, 0.5f, 19, 360, 0 );
				}

			}	
		
			iFireDelayCount--;
		}
		
		m_aiWeaponFireCount[ eWEAPON_DUMMY_BODY_FRONT ] = iFireCount;
		m_aiWeaponFireDelayCount[ eWEAPON_DUMMY_BODY_FRONT ] = iFireDelayCount;
			
		return bWeaponSuccess;
	}
	
	
	
	/**
	 * Pattern 07 uses the body-back slot: 3 volleys 30 calls apart, in one burst.
	 */
	private void ApplyWeaponPattern_07( )
	{
		for( int i=0; i < eWEAPON_DUMMY_NUMBERS; i++ )
		{
			m_aiWeaponFireCount[i] = 0;
			m_aiWeaponFireDelayCount[i] = 0;
			m_aiWeaponFireAngle[i] = 0;
		}
		
		m_iFireRotation = 0;
		m_iFireRotationMin = 0;
		m_iFireRotationMax = 0;
		m_iFireRotationSpeed = 0;
		
		m_aiWeaponFireCountDefault[eWEAPON_DUMMY_BODY_BACK] = 3;
		m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_BODY_BACK] = 30;
		
		for( int i=0; i < eWEAPON_DUMMY_NUMBERS; i++ )
		{
			this.InitializeWeaponPattern( i );
		}
		
		m_iWeaponFireLoop = 1;

		m_eWeaponPattern = eWeaponPattern.eWEAPON_PATTERN_07;
	}
	private boolean UpdateWeaponPattern_07( )
	{
		boolean bWeaponSuccess = false;
		
		int iFireCount = m_aiWeaponFireCount[eWEAPON_DUMMY_BODY_BACK];
		int iFireDelayCount = m_aiWeaponFireDelayCount[eWEAPON_DUMMY_BODY_BACK];
		
		if( iFireCount == 0 )
		{
			iFireCount = m_aiWeaponFireCountDefault[eWEAPON_DUMMY_BODY_BACK];
			iFireDelayCount = m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_BODY_BACK];
			
			bWeaponSuccess = true;
		}
		else if( iFireDelayCount == 0 )
		{		
			iFireDelayCount = m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_BODY_BACK];
			iFireCount--;
		}
		else
		{
			// Each volley pairs a missile spread with a chase circle from the body-back slot.
			// Below 0.33 the volley is skipped and the pattern ends.
			if( m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_BODY_BACK] == iFireDelayCount )
			{
				// ミサイル発射
				float fPr = this.CalculateHpRatio( m_kObject );
				if( 0.33f > fPr )
				{
					m_iWeaponFireLoop = 0;
					
					bWeaponSuccess = true;
				}
				else
				{
					// ミサイルの射撃方向計算
					int iOffset = 0;
					this.FireMissilePatternDirectionSpread(
							m_kObject, 2, 0, this.m_iPowerMiddle, iOffset,
							this.m_strWeaponSoundTagFireMissile, 0.7f, 1.0f, 4, 0, 3, 225, 12, 25 );
					
					this.FireShotPatternChaseCircle( m_kObject, 0, eWEAPON_DUMMY_BODY_BACK, this.m_iPowerMiddle, iOffset, m_strWeaponSoundTagFireMissile, 0.5f, 3 );
				}
			}	
		
			iFireDelayCount--;
		}
		
		m_aiWeaponFireCount[ eWEAPON_DUMMY_BODY_BACK ] = iFireCount;
		m_aiWeaponFireDelayCount[ eWEAPON_DUMMY_BODY_BACK ] = iFireDelayCount;
			
		return bWeaponSuccess;
	}
	
	
	// 連撃弾
	private void ApplyWeaponPattern_08( )
	{
		// Pattern 08 uses the head slot: 2 volleys 25 calls apart, over 2 bursts.
		for( int i=0; i < eWEAPON_DUMMY_NUMBERS; i++ )
		{
			m_aiWeaponFireCount[i] = 0;
			m_aiWeaponFireDelayCount[i] = 0;
			m_aiWeaponFireAngle[i] = 0;
		}
		
		m_iFireRotation = -90;
		m_iFireRotationMin = 0;
		m_iFireRotationMax = 0;
		
		m_aiWeaponFireCountDefault[eWEAPON_DUMMY_HEAD] = 2;
		m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_HEAD] = 25;
		
		for( int i=0; i < eWEAPON_DUMMY_NUMBERS; i++ )
		{
			this.InitializeWeaponPattern( i );
		}
		
		m_iWeaponFireLoop = 2;

		m_eWeaponPattern = eWeaponPattern.eWEAPON_PATTERN_08;
	}
	private boolean UpdateWeaponPattern_08( )
	{
		boolean bWeaponSuccess = false;
		
		int iFireCount = m_aiWeaponFireCount[eWEAPON_DUMMY_HEAD];
		int iFireDelayCount = m_aiWeaponFireDelayCount[eWEAPON_DUMMY_HEAD];
		
		if( iFireCount == 0 )
		{
			iFireCount = m_aiWeaponFireCountDefault[eWEAPON_DUMMY_HEAD];
			iFireDelayCount = m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_HEAD];
			
			bWeaponSuccess = true;
		}
		else if( iFireDelayCount == 0 )
		{
			iFireDelayCount = m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_HEAD];
			iFireCount--;
		}
		else
		{
			if( m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_HEAD] == iFireDelayCount )
			{
				// 自機用の射撃処理
				int iOffset = 0;
				// Fires 24 bullets spread over 360 degrees from a fixed -90. This Update method
				// does not read the m_iFireRotation value set by the Apply method.
				this.FireShotPatternSpread(
							m_kObject, eWEAPON_DUMMY_HEAD, 2, this.m_iPowerMiddle, iOffset, 
							this.m_strWeaponSoundTagFireBullet, 0.6f, 24, 360, 0, -90 );
			}	
			
			iFireDelayCount--;
			
			bWeaponSuccess = false;
		}
		
		m_aiWeaponFireCount[ eWEAPON_DUMMY_HEAD ] = iFireCount;
		m_aiWeaponFireDelayCount[ eWEAPON_DUMMY_HEAD ] = iFireDelayCount;
			
		return bWeaponSuccess;
	}

	/**
	 * Pattern 09 uses the tails slot: 4 volleys 3 calls apart, over 2 bursts.
	 */
	private void ApplyWeaponPattern_09( )
	{
		for( int i=0; i < eWEAPON_DUMMY_NUMBERS; i++ )
		{
			m_aiWeaponFireCount[i] = 0;
			m_aiWeaponFireDelayCount[i] = 0;
			m_aiWeaponFireAngle[i] = 0;
		}
		
		m_aiWeaponFireCountDefault[eWEAPON_DUMMY_BODY_TAILS] = 4;
		m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_BODY_TAILS] = 3;
		
		for( int i=0; i < eWEAPON_DUMMY_NUMBERS; i++ )
		{
			this.InitializeWeaponPattern( i );
		}
		
		m_iWeaponFireLoop = 2;

		m_eWeaponPattern = eWeaponPattern.eWEAPON_PATTERN_09;
	}
	private boolean UpdateWeaponPattern_09( )
	{
		boolean bWeaponSuccess = false;
		
		int iFireCount = m_aiWeaponFireCount[eWEAPON_DUMMY_BODY_TAILS];
		int iFireDelayCount = m_aiWeaponFireDelayCount[eWEAPON_DUMMY_BODY_TAILS];
		
		if( iFireCount == 0 )
		{
			iFireCount = m_aiWeaponFireCountDefault[eWEAPON_DUMMY_BODY_TAILS];
			iFireDelayCount = m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_BODY_TAILS];
			
			bWeaponSuccess = true;
		}
		else if( iFireDelayCount == 0 )
		{	
			iFireDelayCount = m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_BODY_TAILS];
			iFireCount--;
		}
		else
		{
			if( m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_BODY_TAILS] == iFireDelayCount )
			{
				// ミサイル発射
				// ミサイルの射撃方向計算
				int iOffset = 0;
				int iDummy = 5;

				// Counts 4, 3, 2, 1 leave remainders 1, 0, 2, 1, so the first missile comes from
				// dummies 5, 3, 4, 5 in turn. The two fixed missiles leave from 1 at 45 and from 2
				// at 225 on every volley.
				int iPattern = iFireCount % 3;
				switch( iPattern )
				{
				case 0:
				{
					iDummy = 3;
					break;
				}
				case 2:
				{
					iDummy = 4;
					break;
				}
				default:
					break;
				}	
				
				this.FireMissilePatternDirectionSingle(
						m_kObject, iDummy, 0, this.m_iPowerMiddle, iOffset,
						this.m_strWeaponSoundTagFireMissile, 0.7f, 1.0f, 270, 12, 25 );
				
				this.FireMissilePatternDirectionSingle(
						m_kObject, 1, 0, this.m_iPowerMiddle, iOffset,
						this.m_strWeaponSoundTagFireMissile, 0.7f, 1.0f, 45, 12, 25 );
				this.FireMissilePatternDirectionSingle(
						m_kObject, 2, 0, this.m_iPowerMiddle, iOffset,
						this.m_strWeaponSoundTagFireMissile, 0.7f, 1.0f, 225, 12, 25 );
			}	
		
			iFireDelayCount--;
		}
		
		m_aiWeaponFireCount[ eWEAPON_DUMMY_BODY_TAILS ] = iFireCount;
		m_aiWeaponFireDelayCount[ eWEAPON_DUMMY_BODY_TAILS ] = iFireDelayCount;
		
		return bWeaponSuccess;
	}
	// Up/Down 12連射
	private void ApplyWeaponPattern_10( )
	{
		// Pattern 10 uses the head slot: 3 volleys 5 calls apart over 3 bursts, with both circle
		// angles starting at -90.
		for( int i=0; i < eWEAPON_DUMMY_NUMBERS; i++ )
		{
			m_aiWeaponFireCount[i] = 0;
			m_aiWeaponFireDelayCount[i] = 0;
			m_aiWeaponFireAngle[i] = 0;
		}
		
		m_iFireRotation = -90;
		m_iFireRotationMin = 0;
		m_iFireRotationMax = 0;
		
		m_iFireRotationUp = -90;
		m_iFireRotationDn = -90;
		
		m_aiWeaponFireCountDefault[eWEAPON_DUMMY_HEAD] = 3;
		m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_HEAD] = 5;
		
		for( int i=0; i < eWEAPON_DUMMY_NUMBERS; i++ )
		{
			this.InitializeWeaponPattern( i );
		}
		
		m_iWeaponFireLoop = 3;

		m_eWeaponPattern = eWeaponPattern.eWEAPON_PATTERN_10;
	}
	private boolean UpdateWeaponPattern_10( )
	{
		boolean bWeaponSuccess = false;
		
		int iFireCount = m_aiWeaponFireCount[eWEAPON_DUMMY_HEAD];
		int iFireDelayCount = m_aiWeaponFireDelayCount[eWEAPON_DUMMY_HEAD];
		
		if( iFireCount == 0 )
		{
			iFireCount = m_aiWeaponFireCountDefault[eWEAPON_DUMMY_HEAD];
			iFireDelayCount = m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_HEAD];
			
			bWeaponSuccess = true;
		}
		else if( iFireDelayCount == 0 )
		{
			iFireDelayCount = m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_HEAD];
			iFireCount--;
		}
		else
		{
			if( m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_HEAD] == iFireDelayCount )
			{
				
				int iDummy = 2;
				int iOffset = 0;
				int iCount = 6;
				float fAspect = 0.5f;
				
				// Count 2 uses dummy 1, offset 5 and aspect 0.25; counts 3 and 1 use dummy 2, no
				// offset and aspect 0.5. Each circle has six bullets either way.
				if( iFireCount % 2 == 0 )
				{
					iDummy = 1;
					iOffset = 5;
					iCount = 6;
					fAspect = 0.25f;
				}
				
				// 自機用の射撃処理
				this.FireShotPatternCircle(
						m_kObject, 1, iDummy, this.m_iPowerMiddle, iOffset,
						this.m_strWeaponSoundTagFireBullet, fAspect, iCount, this.m_iFireRotationUp );
				
				this.FireShotPatternCircle(
						m_kObject, 2, iDummy, this.m_iPowerMiddle, iOffset,
						this.m_strWeaponSoundTagFireBullet, fAspect, iCount, this.m_iFireRotationDn );
				
				// The two angles move apart by 10 each per volley and are not reset between
				// bursts. After 9 volleys the up angle has run from -90 to -10 and the down angle
				// from -90 to -170.
				m_iFireRotationUp += 10;
				m_iFireRotationDn -= 10;
			}	
			
			iFireDelayCount--;
		}
		
		m_aiWeaponFireCount[ eWEAPON_DUMMY_HEAD ] = iFireCount;
		m_aiWeaponFireDelayCount[ eWEAPON_DUMMY_HEAD ] = iFireDelayCount;
		
		return bWeaponSuccess;
	}	
		
		
		// 撹乱波 大型レーザー
	private void ApplyWeaponPattern_11( )
	{
		// Pattern 11 uses the arm cannon slot: one volley followed by an 80-call hold, over 3
		// bursts.
		for( int i=0; i < eWEAPON_DUMMY_NUMBERS; i++ )
		{
			m_aiWeaponFireCount[i] = 0;
			m_aiWeaponFireDelayCount[i] = 0;
			m_aiWeaponFireAngle[i] = 0;
		}
		
		m_iFireRotation = 0;
		m_iFireRotationMin = 0;
		m_iFireRotationMax = 0;
		
		m_iFireRotationUp = -90;
		m_iFireRotationDn = -90;
		
		m_aiWeaponFireCountDefault[eWEAPON_DUMMY_ARM_CANNON] = 1;
		m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_ARM_CANNON] = 80;
		
		for( int i=0; i < eWEAPON_DUMMY_NUMBERS; i++ )
		{
			this.InitializeWeaponPattern( i );
		}
		
		m_iWeaponFireLoop = 3;

		m_eWeaponPattern = eWeaponPattern.eWEAPON_PATTERN_11;
	}
	private boolean UpdateWeaponPattern_11( )
	{
		boolean bWeaponSuccess = false;
		
		int iFireCount = m_aiWeaponFireCount[eWEAPON_DUMMY_ARM_CANNON];
		int iFireDelayCount = m_aiWeaponFireDelayCount[eWEAPON_DUMMY_ARM_CANNON];
		
		if( iFireCount == 0 )
		{
			iFireCount = m_aiWeaponFireCountDefault[eWEAPON_DUMMY_ARM_CANNON];
			iFireDelayCount = m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_ARM_CANNON];
			
			bWeaponSuccess = true;
		}
		else if( iFireDelayCount == 0 )
		{
			iFireDelayCount = m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_ARM_CANNON];
			iFireCount--;
		}
		else
		{
			// On the volley frame it fires a 70-bullet spread over 320 degrees from 90 and a
			// big-power laser, applies motion 5 and plays the frame sound. Motion 1 returns when
			// the delay runs out, so each burst takes 82 calls.
			if( m_aiWeaponFireDelayCountDefault[eWEAPON_DUMMY_ARM_CANNON] == iFireDelayCount )
			{
				int iOffset = 0;
				int iCount = 70;
				this.FireShotPatternSpread(
						m_kObject, 2, 4, this.m_iPowerMiddle, iOffset, 
						this.m_strWeaponSoundTagFireBullet, 0.7f, iCount, 320, 0, 90 );
				
				this.FireLaserPatternDirection(
						m_kObject, 6, 4, this.m_iPowerBig, 2,
						this.m_strWeaponSoundTagAimLaserBig, 0.5f, 10, 50, 20 );
				
				this.ApplyMotion( m_kObject, 5 );
				
				PlaySound( m_strFrameSoundTag_01, 60 );
				
			}	
			
			iFireDelayCount--;
				
			if( iFireDelayCount == 0 )
			{
				this.ApplyMotion( m_kObject, 1 );
			}			
		}
		
		m_aiWeaponFireCount[ eWEAPON_DUMMY_ARM_CANNON ] = iFireCount;
		m_aiWeaponFireDelayCount[ eWEAPON_DUMMY_ARM_CANNON ] = iFireDelayCount;
		
		return bWeaponSuccess;
	}
		
		
	
	
	/**
	 * Resets no state and returns true.
	 */
	public boolean Reset( )
	{
		return true;
	}
	/**
	 * Forwards outside controls to the unit, filtered by kind. Transforms pass only x, y and z;
	 * weapon fire passes only the tag. The weapon data kinds pass every value, but the sub-control
	 * is always replaced by NONE. Any other kind is dropped. Always returns true, and needs the
	 * unit set by Create.
	 */
	public boolean UpdateControl( GameDefine.eControl a_eControl, float a_fX, float a_fY, float a_fZ, GameDefine.eControl a_eControlSub, float a_fXSub, float a_fYSub, float a_fZSub, int a_iNumber, int a_iTime, int a_iPower, int a_iPenetration, String a_strTag, GameObject a_kObject )
	{
		switch( a_eControl )
		{
		case eCONTROL_TRANSFORM_POSITION:
		case eCONTROL_TRANSFORM_ROTATION:
		case eCONTROL_TRANSFORM_SCALE:
		{
			m_kObject.UpdateControl( a_eControl, a_fX, a_fY, a_fZ, GameDefine.eControl.eCONTROL_NONE, 0, 0, 0, 0, 0, 0, 0, null, null );
			break;
		}
		case eCONTROL_WEAPON_FIRE:
		{
			m_kObject.UpdateControl( a_eControl, 0, 0, 0, GameDefine.eControl.eCONTROL_NONE, 0, 0, 0, 0, 0, 0, 0, a_strTag, null );
			break;
		}
		case eCONTROL_WEAPON_DATA_SHOT_LAUNCH:
		case eCONTROL_WEAPON_DATA_SHOT_BULLET:
		case eCONTROL_WEAPON_DATA_SHOT_MISSILE:
		case eCONTROL_WEAPON_DATA_SHOT_LASER:
		{
			m_kObject.UpdateControl( a_eControl, a_fX, a_fY, a_fZ, GameDefine.eControl.eCONTROL_NONE, a_fXSub, a_fYSub, a_fZSub, a_iNumber, a_iTime, a_iPower, a_iPenetration, a_strTag, a_kObject );
			break;
		}
		default:
			break;
		}
		
		return true;
	}
	/**
	 * Copies one slot's defaults into the live counters. No method in this class writes the angle
	 * defaults, so the live angle takes the 0 that Java puts in the new array Create allocates.
	 */
	private void InitializeWeaponPattern( int a_iIndex )
	{
		m_aiWeaponFireCount[ a_iIndex ] = m_aiWeaponFireCountDefault[a_iIndex];
		m_aiWeaponFireDelayCount[ a_iIndex ] = m_aiWeaponFireDelayCountDefault[a_iIndex];
		m_aiWeaponFireAngle[ a_iIndex ] = m_aiWeaponFireAngleDefault[a_iIndex];
	}
}
