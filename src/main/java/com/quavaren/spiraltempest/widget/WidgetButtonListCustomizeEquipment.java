/*
 * Fills a single-select list with text buttons that each show a name line and a description line,
 * stacking every new button below the previous one. AddButton checks capacity, has CreateButton
 * build and draw the button texture, places the result at the current stack height, then moves the
 * stack down and resizes the scroll seeker to cover all buttons added so far.
 * m_fButtonPositionYStack carries the next free height between calls and is reset only when the
 * first button is added.
 */
package com.quavaren.spiraltempest.widget;

import android.content.Context;

import com.quavaren.library.graphic3d.texture.TextureText;
import com.quavaren.library.graphic3d.type.Vec4;

public class WidgetButtonListCustomizeEquipment extends WidgetButtonListSelectSingleCustomize
{
	public boolean AddButton( Context pkContext, float fPositionX, float fPositionY, Vec4 vcTextDiffuse, String strTextName, int iTextSize, float fTextSpace, boolean isTextPremium, String strDescriptionName, int iDescriptionSize, float fDescriptionSpace, boolean isDescriptionPremium, float fOffsetX, float fOffsetY )
	{
		// At capacity nothing is built and false is returned, so a caller can stop adding.
		if( m_iButtonMaximum == m_iButtonNumbers )
		{
			return false;
		}

		float fScale = m_kCamera.GetScaledWidth();
		float fSizeY = m_vMaximumLocal.GetY() - m_vMinimumLocal.GetY();

		float fPositionXOffset = -m_fSeekerSizeWidth * 0.5F * fScale;

		// The first button is centred half a button below the top edge: a 400 high area with 80
		// high buttons at scale 1 starts the stack at 200 - 40 = 160.
		if( 0 == m_iButtonNumbers )
		{
			m_fButtonPositionYStack = (fSizeY * 0.5F) - (m_fButtonSizeHeight * fScale * 0.5F);
		}

		WidgetButton pkButton = this.CreateButton( pkContext, fPositionX, fPositionY, vcTextDiffuse, strTextName, iTextSize, fTextSpace, isTextPremium, strDescriptionName, iDescriptionSize, fDescriptionSpace, isDescriptionPremium, fOffsetX, fOffsetY );

		pkButton.SetPositionLocal( fPositionXOffset, m_fButtonPositionYStack, 0.0F );
		pkButton.SetPosition( this.GetPosition() );

		m_akButton[m_iButtonNumbers] = pkButton;
		m_iButtonNumbers++;

		// With an 80 high button and a gap of 10, the next button lands at 160 - 90 = 70.
		m_fButtonPositionYStack -= (m_fButtonSizeHeight + m_fButtonPositionYOffset) * fScale;

		float fTotalLength = (m_fButtonSizeHeight + m_fButtonPositionYOffset) * m_iButtonNumbers;
		m_kSeekerScroll.SetTotalLength( fTotalLength );

		// The visible length is capped at the list height plus one gap: three such buttons total
		// 270, and a 200 high list shows 210 of it.
		float fBoardLength = Math.min( fTotalLength, m_fSizeHeight + m_fButtonPositionYOffset );
		m_kSeekerScroll.SetBoardLength( fBoardLength );

		return true;
	}


	protected WidgetButton CreateButton( Context pkContext, float fPositionX, float fPositionY, Vec4 vcTextDiffuse, String strTextName, int iTextSize, float fTextSpace, boolean isTextPremium, String strDescriptionName, int iDescriptionSize, float fDescriptionSpace, boolean isDescriptionPremium, float fOffsetX, float fOffsetY )
	{
		WidgetButtonText pkButtonText = new WidgetButtonText();

		if( !pkButtonText.Initialize() )
		{
			return null;
		}
		
		if( !pkButtonText.Create( pkContext, m_fButtonSizeWidth, m_fButtonSizeHeight, fPositionX, fPositionY, m_avDiffuse[0], m_avDiffuse[1], m_avDiffuse[2], vcTextDiffuse, "raw", "png_texture_1d_007", m_kCamera, m_kShaderManager, m_kMeshManager, m_kTextureManager, m_kAudio2DManager ) )
		{
			return null;
		}

		pkButtonText.ClearImage();
		pkButtonText.DrawTextShadow( strTextName, iTextSize, fTextSpace, isTextPremium, TextureText.eAlign.eALIGN_LEFT, true, 255, 255, 255, 255, 0, 0, 0, 2.0F, 2.0F, fOffsetX, fOffsetY );
		// The description sits lower than the name by 10 plus its own text size, so a size 24
		// description starts 34 below the name offset.
		pkButtonText.DrawTextShadow( strDescriptionName, iDescriptionSize, fDescriptionSpace, isDescriptionPremium, TextureText.eAlign.eALIGN_LEFT, true, 255, 255, 255, 255, 0, 0, 0, 2.0F, 2.0F, fOffsetX, fOffsetY + 10.0F + iDescriptionSize );
		pkButtonText.ApplyImage();

		return pkButtonText;
	}
}
