/*
 * Human face expression that holds one eye part and forwards every lifecycle call to it. Create
 * builds and initializes the eye on the given root node, after which Update, Draw, Reset and
 * Terminate pass straight through the base helpers. An eCONTROL_EMOTION control carries an emotion
 * state in its count. ApplyEmotion translates that state into the matching eye state and sends it
 * to the eye as the eye's own eCONTROL_EMOTION control. SetRandom must be called after Initialize,
 * since Initialize clears the random source the eye needs to blink.
 */
package com.quavaren.spiraltempest.emotion;

import com.quavaren.spiraltempest.common.GameDefine;
import com.quavaren.spiraltempest.common.GameObject;
import com.quavaren.spiraltempest.model.ModelNode2D;

public class EmotionHuman extends Emotion
{
	//-----------------------------------------------------------------------------
	// Member.
	//-----------------------------------------------------------------------------
	Emotion m_kEmotionEye;

	
	//-----------------------------------------------------------------------------
	// Constructor.
	//-----------------------------------------------------------------------------
	public EmotionHuman()
	{
		m_kEmotionEye = null;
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

		// Initialize.
		m_kEmotionEye  = null;

		// Succeeded.
		return true;
	}
	@Override
	public boolean Terminate()
	{
		// Default.
		m_kEmotionRootNode = null;
		m_kRandom          = null;

		// Terminate.
		if( TerminateEmotion( m_kEmotionEye ) == false )
		{
			return false;
		}
		m_kEmotionEye  = null;

		// Succeeded.
		return true;
	}
	@Override
	public boolean Reset()
	{
		// Reset.
		if( Reset( m_kEmotionEye ) == false )
		{
			return false;
		}
		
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
		// Create EmotionHumanEye.
		EmotionHumanEye kEmotionEye = new EmotionHumanEye();
		// Initialize.
		if( kEmotionEye.Initialize() == false )
		{
			return false;
		}
		// Create.
		if( kEmotionEye.Create( a_pkEmotionRootNode ) == false )
		{
			return false;
		}
		// Stored only after both eye steps succeed, so a failure leaves any earlier eye in place;
		// this object's own root node field is not touched.
		m_kEmotionEye = kEmotionEye;

		// Succeeded.
		return true;
	}
	@Override
	public boolean Update()
	{
		// Emotion.
		if( Update( m_kEmotionEye ) == false )
		{
			return false;
		}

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
		// Control.
		switch( a_eControl )
		{
		case eCONTROL_EMOTION:
			// The count is read as an emotion state constant; positions, sub-control and the other
			// params are ignored, and any other control is accepted and does nothing.
			if( ApplyEmotion( a_iCount ) == false )
			{
				return false;
			}
			break;
		default:
			break;
		}
		
		// Succeeded.
		return true;
	}
	// Maps the emotion state to the eye state.
	protected boolean ApplyEmotion( int a_eEmotion )
	{
		// Switch.
		switch( a_eEmotion )
		{
		case eEMOTION_STATE_DEFAULT:
			// UpdateControl.
			if( UpdateControl( 
				m_kEmotionEye, 
				GameDefine.eControl.eCONTROL_EMOTION, 
				EmotionHumanEye.eSTATE_BLINK ) == false )
			{
				return false;
			}
			break;

		case eEMOTION_STATE_DAMAGE:
			// UpdateControl.
			if( UpdateControl( 
				m_kEmotionEye, 
				GameDefine.eControl.eCONTROL_EMOTION, 
				EmotionHumanEye.eSTATE_DAMAGE ) == false )
			{
				return false;
			}
			break;

		case eEMOTION_STATE_SLIT:
			// UpdateControl.
			if( UpdateControl( 
				m_kEmotionEye, 
				GameDefine.eControl.eCONTROL_EMOTION, 
				EmotionHumanEye.eSTATE_SLIT ) == false )
			{
				return false;
			}
			break;

		case eEMOTION_STATE_DOT:
			// UpdateControl.
			if( UpdateControl( 
				m_kEmotionEye, 
				GameDefine.eControl.eCONTROL_EMOTION, 
				EmotionHumanEye.eSTATE_DOT ) == false )
			{
				return false;
			}
			break;
		}

		// Succeeded.
		return true;
	}
	@Override
	public boolean Draw()
	{
		// Draw EmotionHumanEye.
		if( Draw( m_kEmotionEye ) == false )
		{
			return false;
		}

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
