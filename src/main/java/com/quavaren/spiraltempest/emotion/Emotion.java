/*
 * Base for facial-expression parts that are driven through the GameObject calls Initialize,
 * Update, UpdateControl, Draw and Terminate. A parent emotion holds child emotions and reaches
 * them only through the protected helpers here. Each helper skips a null child and returns false
 * as soon as the child reports failure, so one failing child stops the parent's call. The random
 * source is passed down: a parent receives it through SetRandom and hands it to a child just
 * before that child's Update.
 */
package com.quavaren.spiraltempest.emotion;

import com.quavaren.library.utilities.UtilRandom;
import com.quavaren.spiraltempest.common.GameDefine;
import com.quavaren.spiraltempest.common.GameObject;
import com.quavaren.spiraltempest.model.ModelNode2D;

public abstract class Emotion extends GameObject
{
	//-----------------------------------------------------------------------------
	// Constant.
	//-----------------------------------------------------------------------------
	public static final int eEMOTION_STATE_DEFAULT	= 0;
	public static final int eEMOTION_STATE_DAMAGE	= 1;
	public static final int eEMOTION_STATE_SLIT		= 2;
	public static final int eEMOTION_STATE_DOT		= 3;


	//-----------------------------------------------------------------------------
	// Member.
	//-----------------------------------------------------------------------------
	protected ModelNode2D m_kEmotionRootNode;
	protected UtilRandom  m_kRandom;
	

	//-----------------------------------------------------------------------------
	// Constructor.
	//-----------------------------------------------------------------------------
	public Emotion()
	{
		m_kEmotionRootNode = null;
		m_kRandom          = null;
	}
	//-----------------------------------------------------------------------------
	// Disposer.
	//-----------------------------------------------------------------------------
	public abstract boolean Reset();
	
	protected boolean TerminateEmotion( Emotion a_pkEmotion )
	{
		// Safe Release.
		if( a_pkEmotion != null )
		{
			// Terminate.
			if( a_pkEmotion.Terminate() == false )
			{
				return false;
			}
		}

		// Succeeded.
		return true;
	}
	protected boolean Reset( Emotion a_pkEmotion )
	{
		// Safe Reset.
		if( a_pkEmotion != null )
		{
			// Reset.
			if( a_pkEmotion.Reset() == false )
			{
				return false;
			}
		}

		// Succeeded.
		return true;
	}


	//-----------------------------------------------------------------------------
	// Setter.
	//-----------------------------------------------------------------------------
	public void SetRandom( UtilRandom a_pkRandom )
	{
		m_kRandom = a_pkRandom;
	}

	
	//-----------------------------------------------------------------------------
	// Processer.
	//-----------------------------------------------------------------------------
	protected boolean Update( Emotion a_pkEmotion )
	{
		// Safe Update.
		if( a_pkEmotion != null )
		{
			// Update.
			a_pkEmotion.SetRandom( m_kRandom );
			if( a_pkEmotion.Update() == false )
			{
				return false;
			}
		}

		// Succeeded.
		return true;
	}
	protected boolean UpdateControl(
		Emotion             a_pkEmotion,
		GameDefine.eControl a_eControl, 
		int                 a_iCount
	)
	{
		// Safe UpdateControl().
		if( a_pkEmotion != null )
		{
			// UpdateControl.
			if( a_pkEmotion.UpdateControl(
				a_eControl, 
				0.0f,
				0.0f,
				0.0f,
				GameDefine.eControl.eCONTROL_NONE, 
				0.0f, 
				0.0f, 
				0.0f, 
				a_iCount, 
				0, 
				0, 
				0, 
				null,
				null ) == false )
			{
				return false;
			}
		}

		// Succeeded.
		return true;
	}
	protected boolean Draw( Emotion a_pkEmotion )
	{
		// Safe Draw.
		if( a_pkEmotion != null )
		{
			// Draw.
			if( a_pkEmotion.Draw() == false )
			{
				return false;
			}
		}

		// Succeeded.
		return true;
	}
}
