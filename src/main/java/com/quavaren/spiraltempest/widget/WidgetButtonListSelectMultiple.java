/*
 * Button list where any number of buttons can be marked at once: one boolean per slot records
 * whether that button is marked. UpdateCommon runs once per update: it updates the buttons and
 * border lines, computes the touch scroll, records the last tapped button in m_iSelected,
 * recolours through UpdateSelect, syncs the scroll seeker and stores the touch for the next delta.
 * CreateSelect must run before UpdateCommon, because UpdateSelect reads the marks buffer. Marking
 * is done only by callers through SetCurrentSelect; taps here only set m_iSelected.
 */
package com.quavaren.spiraltempest.widget;

import com.quavaren.library.buffer.BufferBoolean;
import com.quavaren.library.graphic3d.type.Vec4;

public abstract class WidgetButtonListSelectMultiple extends WidgetButtonList
{
	/**
	 * Index of the last button tapped, or -1 when none has been tapped since the selection was
	 * created or reset.
	 */
	protected int m_iSelected;

	/**
	 * One flag per slot, true when that button is marked.
	 */
	protected BufferBoolean m_kCurrentSelect;


	public WidgetButtonListSelectMultiple()
	{
		super();

		m_iSelected = -1;

		m_kCurrentSelect = null;
	}

	@Override
	protected void InitializeSelect()
	{
		m_iSelected = -1;

		m_kCurrentSelect = null;
	}

	@Override
	protected void TerminateSelect()
	{
		m_iSelected = -1;

		if( null != m_kCurrentSelect )
		{
			if( !m_kCurrentSelect.Terminate() )
			{
				return;
			}

			m_kCurrentSelect = null;
		}
	}

	@Override
	public void CreateSelect()
	{
		m_iSelected = -1;

		m_kCurrentSelect = new BufferBoolean();

		if( !m_kCurrentSelect.Initialize() )
		{
			return;
		}

		// The buffer holds one flag per possible slot, not per added button, so later adds need no
		// resize.
		if( !m_kCurrentSelect.Create( m_iButtonMaximum ) )
		{
			return;
		}

		// Every slot starts unmarked, so GetData works for any index below the maximum.
		for( int i = 0; i < m_iButtonMaximum; i++ )
		{
			if( !m_kCurrentSelect.AddData( false ) )
			{
				return;
			}
		}
	}

	protected boolean UpdateCommon()
	{
		for( int i = 0; i < m_iButtonNumbers; i++ )
		{
			m_akButton[i].Update();
		}

		for( int i = 0; i < m_iBorderLineNumbers; i++ )
		{
			m_akBorderLine[i].Update();
		}

		this.UpdateButtonState();

		switch( m_eButtonState )
		{
			case eSTATE_DOWN:
			case eSTATE_MOVE:
			{
				if( this.IsEnableScroll() )
				{
					// The scroll is the touch movement since the previous update; for example, a
					// finger moving from y 300 to 280 gives a scroll of 20.
					m_fScroll = m_vTouchBefore.GetY() - m_vTouch.GetY();
				}
			}
			break;

			default:
			{
				// Once released, the scroll decays by a quarter each update, so 20 becomes 15,
				// then 11.25.
				m_fScroll *= 0.75F;
			}
			break;
		}

		// A tap counts only on the update where the list itself turns UP; the first button that
		// turned UP on that same update wins, so one update records at most one index.
		if( this.IsChangedButtonState() )
		{
			if( WidgetButton.eButtonState.eSTATE_UP == m_eButtonState )
			{
				for( int i = 0; i < m_iButtonNumbers; i++ )
				{
					WidgetButton pkButton = m_akButton[i];

					if( pkButton.IsChangedButtonState() )
					{
						if( WidgetButton.eButtonState.eSTATE_UP == pkButton.GetButtonState() )
						{
							m_iSelected = i;
							break;
						}
					}
				}
			}
		}

		UpdateSelect();

		if( null != m_kSeekerScroll )
		{
			if( WidgetButton.eButtonState.eSTATE_MOVE != m_kSeekerScroll.GetButtonState() )
			{
				float fScale = m_kCamera.GetScaledWidth();

				float fSizeY = m_fSizeHeight * 0.5F * fScale;
				// Reads the first slot, so the list must hold at least one button whenever the
				// seeker exists.
				float fLocalPositionY = m_akButton[0].GetPositionLocal().GetY();
				float fSizeYButton = m_fButtonSizeHeight * 0.5F * fScale;

				// With a 300 high list, 80 high buttons and scale 1, a first button at local y 110
				// gives 150 - 110 - 40 = 0.
				float fValue = fSizeY - fLocalPositionY - fSizeYButton;

				// Skipped while the seeker itself is being dragged, so the list does not overwrite
				// the user's drag.
				m_kSeekerScroll.SetValue( fValue );
			}

			m_kSeekerScroll.Update();
		}

		// Stored last, so the next update's scroll is measured from this touch.
		m_vTouchBefore.Set( m_vTouch );

		return true;
	}

	/**
	 * Colours only the red, green and blue of each button and keeps its alpha. Three passes run in
	 * order: unmarked buttons not held down go to the base colour, marked buttons to the selected
	 * colour, and the joystick cursor is painted last so it wins over both.
	 */
	protected void UpdateSelect()
	{
		for( int i = 0; i < m_iButtonNumbers; i++ )
		{
			if( !m_kCurrentSelect.GetData( i ) )
			{
				WidgetButton pkButton = m_akButton[i];

				if( !pkButton.IsPressDown() )
				{
					Vec4 vcDiffuse = pkButton.GetDiffuse();

					float fDiffuseA = vcDiffuse.GetW();

					vcDiffuse.Set( m_avDiffuse[0] );

					pkButton.SetDiffuse( vcDiffuse.GetX(), vcDiffuse.GetY(), vcDiffuse.GetZ(), fDiffuseA );
				}
			}
		}

		for( int i = 0; i < m_iButtonNumbers; i++ )
		{
			if( m_kCurrentSelect.GetData( i ) )
			{
				WidgetButton pkButton = m_akButton[i];
				Vec4 vcDiffuse = pkButton.GetDiffuse();

				float fDiffuseA = vcDiffuse.GetW();

				vcDiffuse.Set( m_avDiffuse[2] );

				pkButton.SetDiffuse( vcDiffuse.GetX(), vcDiffuse.GetY(), vcDiffuse.GetZ(), fDiffuseA );
			}
		}

		if( -1 != m_iJoystickSelect )
		{
			WidgetButton pkButton = m_akButton[m_iJoystickSelect];
			Vec4 vcDiffuse = pkButton.GetDiffuse();
			float fDiffuseA = vcDiffuse.GetW();

			boolean isSelected = m_kCurrentSelect.GetData( m_iJoystickSelect );

			if( !isSelected )
			{
				// The cursor uses one colour on an unmarked button and another on a marked one, so
				// the mark stays visible under the cursor.
				WidgetDiffuse.SetDiffuseJoystickCursor01( vcDiffuse, 1.0F );
			}
			else
			{
				WidgetDiffuse.SetDiffuseJoystickCursor02( vcDiffuse, 1.0F );
			}

			pkButton.SetDiffuse( vcDiffuse.GetX(), vcDiffuse.GetY(), vcDiffuse.GetZ(), fDiffuseA );
		}
	}


	public void SetSelected( int iSelected )
	{
		m_iSelected = iSelected;
	}

	/**
	 * Marks or unmarks one slot; this is how a button becomes marked, taps alone do not.
	 */
	public void SetCurrentSelect( int iIndex, boolean isSelected )
	{
		m_kCurrentSelect.SetData( iIndex, isSelected );
	}


	public int GetSelected()
	{
		return m_iSelected;
	}

	public boolean GetCurrentSelect( int iIndex )
	{
		return m_kCurrentSelect.GetData( iIndex );
	}
}
