/*
 * Animates the eye sprite node of a face model. Create finds the node tagged "eye" under the root.
 * Each Update then either steps a four-phase blink cycle or pins the sprite to one fixed frame,
 * depending on m_eState. UpdateControl switches m_eState and restarts the blink phase and delay,
 * but only when the requested state differs, so repeated controls do not restart the animation.
 * Blinking also needs the random source that the parent hands in before each Update.
 */
package com.quavaren.spiraltempest.emotion;

import com.quavaren.library.scenegraph.Node;
import com.quavaren.spiraltempest.common.GameDefine;
import com.quavaren.spiraltempest.common.GameObject;
import com.quavaren.spiraltempest.model.ModelNode2D;
import com.quavaren.spiraltempest.props.node.PropsNodeDefine;

public class EmotionHumanEye extends Emotion
{
	//-----------------------------------------------------------------------------
	// Enum.
	//-----------------------------------------------------------------------------
	protected enum eStateBlink
	{
		eBEGIN,		// Begin.
		ePROGRESS,	// Progress.
		eEND,		// End.
		eWAIT,		// Wait.
	};

	
	//-----------------------------------------------------------------------------
	// Constant.
	//-----------------------------------------------------------------------------
	public static final int eSTATE_BLINK        = 0;
	public static final int eSTATE_DAMAGE       = 1;
	public static final int eSTATE_SLIT         = 2;
	public static final int eSTATE_DOT          = 3;

	/**
	 * Sprite frame indices on the eye node: the blink plays from frame 0 with its end set to 3,
	 * and each fixed expression uses one frame, with its end set one past it.
	 */
	protected static final int eFRAME_BLINK_BEGIN = 0;
	protected static final int eFRAME_BLINK_END   = 3;
	protected static final int eFRAME_DAMAGE  = 3;
	protected static final int eFRAME_SLIT    = 4;
	protected static final int eFRAME_DOT     = 5;

	
	//-----------------------------------------------------------------------------
	// Member.
	//-----------------------------------------------------------------------------
	protected int           m_eState;
	/**
	 * Phase within the blink cycle, used only while m_eState is eSTATE_BLINK; reset to eBEGIN
	 * whenever the state changes.
	 */
	protected eStateBlink   m_eStateBlink;
	/**
	 * Ticks left in the eWAIT phase, drawn from the random source at eEND.
	 */
	protected int           m_iDelayCounter;

	ModelNode2D  m_kNodeEye;


	//-----------------------------------------------------------------------------
	// Constructor.
	//-----------------------------------------------------------------------------
	public EmotionHumanEye()
	{
		m_eState        = eSTATE_BLINK;
		m_eStateBlink   = eStateBlink.eBEGIN;
		m_iDelayCounter = 0;
		m_kNodeEye      = null;
	}


	//-----------------------------------------------------------------------------
	// Disposer.
	//-----------------------------------------------------------------------------
	@Override
	public boolean Initialize()
	{
		// Default.
		m_kEmotionRootNode = null;
		m_kRandom          = null;

		m_kNodeEye         = null;

		// Initialize.
		m_eState        = eSTATE_BLINK;
		m_eStateBlink   = eStateBlink.eBEGIN;
		m_iDelayCounter = 0;

		// Succeeded.
		return true;
	}
	@Override
	public boolean Terminate()
	{
		// Default.
		m_kEmotionRootNode = null;
		m_kRandom          = null;

		m_kNodeEye         = null;

		// Reset state.
		m_eState        = eSTATE_BLINK;
		m_eStateBlink   = eStateBlink.eBEGIN;
		m_iDelayCounter = 0;

		// Succeeded.
		return true;
	}
	@Override
	public boolean Reset()
	{
		// Default.
		m_eState        = eSTATE_BLINK;
		m_eStateBlink   = eStateBlink.eBEGIN;
		m_iDelayCounter = 0;

		// Succeeded.
		return true;
	}


	//-----------------------------------------------------------------------------
	// Getter.
	//-----------------------------------------------------------------------------
	//-----------------------------------------------------------------------------
	// Setter.
	//-----------------------------------------------------------------------------
	//-----------------------------------------------------------------------------
	// Processer.
	//-----------------------------------------------------------------------------
	public boolean Create( ModelNode2D a_pkEmotionRootNode )
	{
		m_kEmotionRootNode = a_pkEmotionRootNode;

		// Set NodeEye.
		int iPropsNodeTagIdEye = PropsNodeDefine.TagNameToId( "eye" );
		// The code treats -1 as no known tag id; m_kNodeEye then stays null and Update does
		// nothing.
		if( -1 != iPropsNodeTagIdEye )
		{
			m_kNodeEye = (ModelNode2D)Node.FindNode( 
				a_pkEmotionRootNode, 
				iPropsNodeTagIdEye ); 
		}

		// Default Emotion.
		m_eState        = eSTATE_BLINK;
		m_eStateBlink   = eStateBlink.eBEGIN;
		m_iDelayCounter = 0;

		// Succeeded.
		return true;
	}
	@Override
	public boolean Update()
	{
		// Safe.
		if( m_kNodeEye == null )
		{
			// Without an eye node no state is applied, which keeps ApplySingleFrame and
			// UpdateEyeBlink from using a null node.
			return true;
		}

		// State.
		switch( m_eState )
		{
		// For eSTATE_BLINK.
		case eSTATE_BLINK:
			// Update Eye Blink.
			UpdateEyeBlink();
			break;

		// For eSTATE_DAMAGE.
		case eSTATE_DAMAGE:
			// Apply Damage Emotion.
			ApplySingleFrame( eFRAME_DAMAGE );
			// Called every tick while the state holds, so the frame and frame counter are
			// rewritten to the same values each time.
			break;

		// For eSTATE_SLIT.
		case eSTATE_SLIT:
			// Apply Slit Emotion.
			ApplySingleFrame( eFRAME_SLIT );
			break;

		// For eSTATE_DOT.
		case eSTATE_DOT:
			// Apply Dot Emotion.
			ApplySingleFrame( eFRAME_DOT );
			break;
		}

		// Succeeded.
		return true;
	}
	// Plays the blink animation, then waits a random delay before the next blink.
	public boolean UpdateEyeBlink()
	{
		// Safe.
		if( m_kRandom == null )
		{
			// With no random source the blink stays in its current phase; nothing advances until
			// SetRandom supplies one.
			return true;
		}

		// State.
		switch( m_eStateBlink )
		{
		case eBEGIN:
			// Set.
			m_kNodeEye.SetSpriteBeginFrame( eFRAME_BLINK_BEGIN );
			m_kNodeEye.SetSpriteEndFrame( eFRAME_BLINK_END );
			m_kNodeEye.SetSpriteCurrentFrame( eFRAME_BLINK_BEGIN );
			m_kNodeEye.SetSpriteIncreaseFrame( 1 );
			// Each blink frame is held with a delay of 2, and play is set not to repeat, which
			// ePROGRESS relies on to see the end through IsSpritePlayEnd.
			m_kNodeEye.SetSpriteDelayFrame( 2 );
			m_kNodeEye.SetSpriteFrameCounter( 0 );
			m_kNodeEye.SetSpritePlayRepeat( false );
			m_kNodeEye.SetSpritePlayReverse( false );

			// Time Emotion ePROGRESS.
			m_eStateBlink = eStateBlink.ePROGRESS;
			break;

		case ePROGRESS:
			// Emotion End.
			if( m_kNodeEye.IsSpritePlayEnd() )
			{
				// Time Emotion eEND.
				m_eStateBlink = eStateBlink.eEND;
			}
			break;

		case eEND:
			// Set.
			m_kNodeEye.SetSpriteBeginFrame( 0 );
			m_kNodeEye.SetSpriteEndFrame( 1 );
			m_kNodeEye.SetSpriteCurrentFrame( 0 );
			m_kNodeEye.SetSpriteIncreaseFrame( 1 );
			m_kNodeEye.SetSpritePlayRepeat( false );
			m_kNodeEye.SetSpritePlayReverse( false );

			// Set Delay Counter.
			m_iDelayCounter = ( m_kRandom.Random() % 30 ) + 30;

			// Time Emotion eWAIT.
			m_eStateBlink = eStateBlink.eWAIT;
			break;

		case eWAIT:
			// Check Delay Counter.
			if( m_iDelayCounter == 0 )
			{
				// Time Emotion eBEGIN.
				m_eStateBlink = eStateBlink.eBEGIN;
			}
			else
			{
				// Count down.
				m_iDelayCounter -= 1;
			}
			break;
		}

		// Succeeded.
		return true;
	}
	// Shows a single sprite frame.
	public boolean ApplySingleFrame( int a_iFrame )
	{
		// Set.
		m_kNodeEye.SetSpriteBeginFrame( a_iFrame );
		// For eFRAME_SLIT, which is 4, the range is 4 to 5 and the current frame is 4, giving a
		// one-frame sprite that does not repeat.
		m_kNodeEye.SetSpriteEndFrame( a_iFrame + 1 );
		m_kNodeEye.SetSpriteCurrentFrame( a_iFrame );
		m_kNodeEye.SetSpriteIncreaseFrame( 1 );
		m_kNodeEye.SetSpriteDelayFrame( 1 );
		m_kNodeEye.SetSpriteFrameCounter( 0 );
		m_kNodeEye.SetSpritePlayRepeat( false );
		m_kNodeEye.SetSpritePlayReverse( false );

		// Succeeded.
		return true;
	}
	@Override
	public boolean UpdateControl(
		GameDefine.eControl a_eControl, 
		float               a_fPositionX,
		float               a_fPositionY,
		float               a_fPositionZ,
		GameDefine.eControl a_eSubControl, 
		float               a_fParam0,
		float               a_fParam1,
		float               a_fParam2,
		int                 a_iCount,  
		int                 a_iParam0, 
		int                 a_iParam1, 
		int                 a_iParam2, 
		String              a_cParam0, 
		GameObject          a_kCaller  
	)
	{
		switch( a_eControl )
		{
		case eCONTROL_EMOTION:
			// Emotion.
			if( IsChangeState( a_iCount ) )
			{
				// Set Emotion.
				m_eState = a_iCount;

				// Reset State Time.
				m_eStateBlink = eStateBlink.eBEGIN;
				m_iDelayCounter = 0;
			}
			break;
		default:
			break;
		}

		// Succeeded.
		return true;
	}
	protected boolean IsChangeState( int a_eState )
	{
		// Check.
		if( m_eState != a_eState )
		{
			// Success.
			return true;
		}

		// Failed.
		return false;
	}
	@Override
	public boolean Draw()
	{
		// Succeeded.
		return true;
	}
	@Override
	public boolean UpdatePacket(
		GameDefine.ePacket  a_ePacket
	)
	{
		// Succeeded.
		return true;
	}

}
