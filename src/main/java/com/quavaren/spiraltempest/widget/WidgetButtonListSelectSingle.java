/*
 * Button list where at most one button is highlighted as chosen, held as an index in
 * m_iCurrentSelect. UpdateCommon updates the buttons and border lines, turns touch movement into
 * scroll, records the last tapped button in m_iSelected, recolours through UpdateSelect and syncs
 * the seeker to the first button's height. A tap only changes m_iSelected; the highlight moves
 * only when a caller passes an index to SetCurrentSelect.
 */
package com.quavaren.spiraltempest.widget;

import com.quavaren.library.graphic3d.type.Vec4;

public abstract class WidgetButtonListSelectSingle extends WidgetButtonList
{
	/**
	 * Last tapped index, or -1 before any tap.
	 */
	protected int m_iSelected;
	/**
	 * Highlighted index, or -1 when nothing is highlighted.
	 */
	protected int m_iCurrentSelect;


	public WidgetButtonListSelectSingle()
	{
		super();

		m_iSelected = -1;
		m_iCurrentSelect = -1;
	}


	@Override
	protected void InitializeSelect()
	{
		m_iSelected = -1;
		m_iCurrentSelect = -1;
	}

	@Override
	protected void TerminateSelect()
	{
		m_iSelected = -1;
		m_iCurrentSelect = -1;
	}

	@Override
	public void CreateSelect()
	{
		m_iSelected = -1;
		m_iCurrentSelect = -1;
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
					// Scroll is the previous touch height minus the current one; a drag from 300
					// to 280 yields 20.
					m_fScroll = m_vTouchBefore.GetY() - m_vTouch.GetY();
				}
			}
			break;

			default:
			{
				// Without a touch the scroll shrinks by a quarter per update: 20, 15, 11.25 and so
				// on.
				m_fScroll *= 0.75F;
			}
			break;
		}

		if( this.IsChangedButtonState() )
		{
			if( WidgetButton.eButtonState.eSTATE_UP == m_eButtonState )
			{
				for( int i = 0; i < m_iButtonNumbers; i++ )
				{
					WidgetButton pkButton = m_akButton[i];

					if( pkButton.IsChangedButtonState() )
					{
						// Only the first button that turned UP on the same update as the list is
						// taken.
						if( WidgetButton.eButtonState.eSTATE_UP == pkButton.GetButtonState() )
						{
							m_iSelected = i;
							break;
						}
					}
				}
			}
		}

		this.UpdateSelect();

		if( null != m_kSeekerScroll )
		{
			if( WidgetButton.eButtonState.eSTATE_MOVE != m_kSeekerScroll.GetButtonState() )
			{
				float fScale = m_kCamera.GetScaledWidth();

				float fSizeY = m_fSizeHeight * 0.5F * fScale;
				// Relies on slot 0 being filled whenever a seeker exists.
				float fLocalPositionY = m_akButton[0].GetPositionLocal().GetY();
				float fSizeYButton = m_fButtonSizeHeight * 0.5F * fScale;

				// A 300 high list, 80 high buttons, scale 1 and a first button at 110 give 150 -
				// 110 - 40 = 0.
				float fValue = fSizeY - fLocalPositionY - fSizeYButton;

				m_kSeekerScroll.SetValue( fValue );
			}

			m_kSeekerScroll.Update();
		}

		// Saved at the end so the next scroll is measured from this touch.
		m_vTouchBefore.Set( m_vTouch );

		return true;
	}

	protected void UpdateSelect()
	{
		for( int i = 0; i < m_iButtonNumbers; i++ )
		{
			// Buttons other than the highlighted one go back to the base colour unless they are
			// held down, and their alpha is kept.
			if( i != m_iCurrentSelect )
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

		// The highlighted button is painted after the reset loop, so the reset cannot undo it.
		if( -1 != m_iCurrentSelect )
		{
			WidgetButton pkButton = m_akButton[m_iCurrentSelect];
			Vec4 vcDiffuse = pkButton.GetDiffuse();

			float fDiffuseA = vcDiffuse.GetW();

			vcDiffuse.Set( m_avDiffuse[2] );

			pkButton.SetDiffuse( vcDiffuse.GetX(), vcDiffuse.GetY(), vcDiffuse.GetZ(), fDiffuseA );
		}

		// The joystick cursor is painted last and uses a second colour when it rests on the
		// highlighted button.
		if( -1 != m_iJoystickSelect )
		{
			WidgetButton pkButton = m_akButton[m_iJoystickSelect];
			Vec4 vcDiffuse = pkButton.GetDiffuse();
			float fDiffuseA = vcDiffuse.GetW();

			if( m_iJoystickSelect != m_iCurrentSelect )
			{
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
	 * Accepts any index; UpdateSelect indexes m_akButton with it, so only -1 or an index of an
	 * added button fits.
	 */
	public void SetCurrentSelect( int iCurrentSelect )
	{
		m_iCurrentSelect = iCurrentSelect;
	}


	public int GetSelected()
	{
		return m_iSelected;
	}

	public int GetCurrentSelect()
	{
		return m_iCurrentSelect;
	}
}
