/*
 * Fills a single-select list with icon-and-text buttons laid out top to bottom. Each AddButton
 * call builds one button through CreateButton, which renders a name line and a description line
 * into the texture and places the icon near the left edge. AddButton then positions the button
 * from the running m_fButtonPositionYStack, fills the next slot of m_akButton and recomputes the
 * seeker's total and visible lengths from the new count.
 */
package com.quavaren.spiraltempest.widget;

import android.content.Context;

import com.quavaren.library.graphic3d.texture.TextureText;
import com.quavaren.library.graphic3d.type.Vec4;

public class WidgetButtonListCustomizeGenericSingle extends WidgetButtonListSelectSingleCustomize
{
	public boolean AddButton( Context pkContext, float fPositionX, float fPositionY, Vec4 vcTextDiffuse, String strTextName, int iTextSize, float fTextSpace, boolean isTextPremium, String strDescriptionName, int iDescriptionSize, float fDescriptionSpace, boolean isDescriptionPremium, float fOffsetX, float fOffsetY, float fIconX, float fIconY, Vec4 vcIconDiffuse )
	{
		// When every slot is taken the call fails with false and leaves the list unchanged.
		if( m_iButtonMaximum == m_iButtonNumbers )
		{
			return false;
		}

		float fScale = m_kCamera.GetScaledWidth();
		float fSizeY = m_vMaximumLocal.GetY() - m_vMinimumLocal.GetY();

		float fPositionXOffset = -m_fSeekerSizeWidth * 0.5F * fScale;

		// The stack top is computed only for the first button, from the local bounds, so it starts
		// half a button below the upper edge.
		if( 0 == m_iButtonNumbers )
		{
			m_fButtonPositionYStack = (fSizeY * 0.5F) - (m_fButtonSizeHeight * fScale * 0.5F);
		}

		WidgetButton pkButton = this.CreateButton( pkContext, fPositionX, fPositionY, vcTextDiffuse, strTextName, iTextSize, fTextSpace, isTextPremium, strDescriptionName, iDescriptionSize, fDescriptionSpace, isDescriptionPremium, fOffsetX, fOffsetY, fIconX, fIconY, vcIconDiffuse );

		pkButton.SetPositionLocal( fPositionXOffset, m_fButtonPositionYStack, 0.0F );
		pkButton.SetPosition( this.GetPosition() );

		m_akButton[m_iButtonNumbers] = pkButton;
		m_iButtonNumbers++;

		// Each button moves the next slot down by its height plus the gap, scaled: with a height
		// of 80, a gap of 10 and scale 2 the stack drops by 180.
		m_fButtonPositionYStack -= (m_fButtonSizeHeight + m_fButtonPositionYOffset) * fScale;

		float fTotalLength = (m_fButtonSizeHeight + m_fButtonPositionYOffset) * m_iButtonNumbers;
		m_kSeekerScroll.SetTotalLength( fTotalLength );

		// For example, five 80 high buttons with a gap of 10 total 450; a 300 high list shows 310
		// of that length.
		float fBoardLength = Math.min( fTotalLength, m_fSizeHeight + m_fButtonPositionYOffset );
		m_kSeekerScroll.SetBoardLength( fBoardLength );

		return true;
	}

	protected WidgetButton CreateButton( Context pkContext, float fPositionX, float fPositionY, Vec4 vcTextDiffuse, String strTextName, int iTextSize, float fTextSpace, boolean isTextPremium, String strDescriptionName, int iDescriptionSize, float fDescriptionSpace, boolean isDescriptionPremium, float fOffsetX, float fOffsetY, float fIconX, float fIconY, Vec4 vcIconDiffuse )
	{
		WidgetButtonTextIcon pkButtonTextIcon = new WidgetButtonTextIcon();

		if( !pkButtonTextIcon.Initialize() )
		{
			return null;
		}

		if( !pkButtonTextIcon.Create( pkContext, m_fButtonSizeWidth, m_fButtonSizeHeight, fIconX, fIconY, fPositionX, fPositionY, m_avDiffuse[0], m_avDiffuse[1], m_avDiffuse[2], vcIconDiffuse, vcTextDiffuse, "raw", "png_texture_1d_007", "png_ui_white", m_kCamera, m_kShaderManager, m_kMeshManager, m_kTextureManager, m_kAudio2DManager ) )
		{
			return null;
		}

		pkButtonTextIcon.ClearImage();
		pkButtonTextIcon.DrawTextShadow( strTextName, iTextSize, fTextSpace, isTextPremium, TextureText.eAlign.eALIGN_LEFT, true, 255, 255, 255, 255, 0, 0, 0, 2.0F, 2.0F, fOffsetX, fOffsetY );
		// Both lines use the same left alignment and horizontal offset, so they line up in one
		// column.
		pkButtonTextIcon.DrawTextShadow( strDescriptionName, iDescriptionSize, fDescriptionSpace, isDescriptionPremium, TextureText.eAlign.eALIGN_LEFT, true, 255, 255, 255, 255, 0, 0, 0, 2.0F, 2.0F, fOffsetX, fOffsetY + 10.0F + iDescriptionSize );
		pkButtonTextIcon.ApplyImage();

		// Moves the icon from the centre to 10 units inside the left edge, after subtracting the
		// icon width, then scales the distance to screen units.
		float fOffsetIconX = m_fButtonSizeWidth * 0.5F - fIconX - 10.0F;
		fOffsetIconX *= m_kCamera.GetScaledWidth();

		pkButtonTextIcon.SetIconPositionLocal( -fOffsetIconX, 0.0F, 0.0F );

		return pkButtonTextIcon;
	}
}
