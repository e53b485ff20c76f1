package com.quavaren.spiraltempest.ui.common;

import com.quavaren.spiraltempest.widget.WidgetButton;

/**
 * Adds an event-mode flag. InitializeAction and TerminateAction reset it apart from Initialize and
 * Terminate.
 */
public abstract class UserInterfaceAction extends UserInterface {
	/* using */
	protected boolean			m_bEventMode	= false;
	
	/** Initialize Action */
	public boolean InitializeAction()
	{
		/* using */
		m_bEventMode	= false;
		
		return true;
	}
	
	/** Terminate Action */
	public boolean TerminateAction()
	{
		/* using */
		m_bEventMode	= false;
		
		return true;
	}
	
	/** Set Event Mode */
	public void SetEventMode(boolean bOnEvent)
	{
		m_bEventMode	= bOnEvent;
	}
	
	/** Get Button */
	abstract public WidgetButton GetButton(int iIndex);
}
