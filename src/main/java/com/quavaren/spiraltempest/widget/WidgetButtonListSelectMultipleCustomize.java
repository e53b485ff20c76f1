/*
 * Adds the scroll seeker, the border lines and a position-based fade to the multi-select button
 * list. OnUpdate first runs the shared UpdateCommon, which sets each button's colour but keeps its
 * alpha, and then UpdateDiffuse, which replaces only the alpha. Buttons and border lines are faded
 * by their height relative to the list origin, so items near the middle and near the edges get
 * different transparency.
 */
package com.quavaren.spiraltempest.widget;

import com.quavaren.library.graphic3d.camera.Camera;
import com.quavaren.library.graphic3d.type.Vec3;
import com.quavaren.library.graphic3d.type.Vec4;
import com.quavaren.library.utilities.UtilFloat;

public abstract class WidgetButtonListSelectMultipleCustomize extends WidgetButtonListSelectMultiple
{
	@Override
	protected boolean CreateSeekerScroll()
	{
		// The seeker is as wide as m_fSeekerSizeWidth and has no offset; it always reports
		// success.
		m_kSeekerScroll = (WidgetButtonSeekerScroll)CreateSeekerScroll( m_fSeekerSizeWidth, 0.0F, "raw", "png_ui_white", "png_ui_white" );

		return true;
	}

	protected WidgetButton CreateSeekerScroll( float fWidth, float fOffset, String strVertex, String strFragment, String strTextureName )
	{
		final Vec4 vcButtonUpDiffuse = new Vec4();
		WidgetDiffuse.SetDiffuseWarning( vcButtonUpDiffuse, 1.0F );

		final Vec4 vcButtonDownDiffuse = new Vec4();
		vcButtonDownDiffuse.Set( 1.0F, 1.0F, 1.0F, 1.0F );

		WidgetButtonSeekerScroll pkButtonSeekerScroll = new WidgetButtonSeekerScroll();

		if( !pkButtonSeekerScroll.Initialize() )
		{
			return null;
		}

		// The seeker's second size is its width less two gaps: a width of 40 and a gap of 10 give
		// 20. Up state uses the warning colour and down state plain white.
		if( !pkButtonSeekerScroll.Create( fWidth, fWidth - (m_fButtonPositionYOffset * 2), fOffset, vcButtonUpDiffuse, vcButtonDownDiffuse, m_avDiffuse[0], m_avDiffuse[1], m_avDiffuse[2], strVertex, strFragment, strTextureName, m_kCamera, m_kShaderManager, m_kMeshManager, m_kTextureManager, m_kAudio2DManager ) )
		{
			return null;
		}

		return pkButtonSeekerScroll;
	}

	@Override
	protected boolean CreateBorderLine( int iBorderLineNumbers )
	{
		m_iBorderLineNumbers = iBorderLineNumbers;
		// The array is sized by the button maximum, but only the first iBorderLineNumbers slots
		// are filled and updated.
		m_akBorderLine = new WidgetImage[m_iButtonMaximum];

		Camera pkCamera = m_kCamera;

		float fSizeX = m_fButtonSizeWidth;
		float fSizeY = m_fButtonPositionYOffset;

		float fScale = m_kCamera.GetScaledWidth();
		Vec4 vcUpDiffuse = new Vec4();

		WidgetDiffuse.SetDiffuseWarning( vcUpDiffuse, 1.0F );

		for( int i = 0; i < m_iBorderLineNumbers; i++ )
		{
			// Each line is a quad as wide as a button and as tall as the gap between buttons,
			// centred half a gap below its origin; a 400 wide button with a gap of 10 at scale 1
			// gives a 400 by 10 quad at y -5.
			WidgetImage pkImage = this.CreateWidgetImage( fSizeX * fScale, fSizeY * fScale, 0.0F, -fSizeY * 0.5F * fScale, "raw", "png_texture_1d_007", vcUpDiffuse, pkCamera );
			pkImage.SetPosition( 0.0F, 0.0F, 0.0F );

			m_akBorderLine[i] = pkImage;
		}

		return true;
	}

	/**
	 * Builds a single quad image in the given colour; returns null only when Initialize fails.
	 */
	protected WidgetImage CreateWidgetImage( float fWidth, float fHeight, float fPositionX, float fPositionY, String strVertex, String strFragment, Vec4 vcDiffuse, Camera pkCamera )
	{
		WidgetImage pkImage = new WidgetImage();

		if( !pkImage.Initialize() )
		{
			return null;
		}

		pkImage.CreateQuad( 1, 1, 1, fWidth, fHeight, fPositionX, fPositionY, strVertex, strFragment, vcDiffuse, pkCamera, m_kShaderManager, m_kMeshManager, m_kTextureManager, m_kAudio2DManager );

		return pkImage;
	}


	@Override
	protected boolean OnUpdateTransformExtend()
	{
		if( null == m_akButton )
		{
		}


		return true;
	}

	@Override
	protected boolean OnUpdate()
	{
		// Before any buttons array exists, the update is a no-op that still reports success.
		if( null == m_akButton )
		{
			return true;
		}

		if( !this.UpdateCommon() )
		{
			return false;
		}

		// Runs after UpdateCommon so the alpha set here is the last write for this update.
		this.UpdateDiffuse();

		return true;
	}


	protected boolean UpdateDiffuse()
	{
		float fScale = m_kCamera.GetScaledWidth();
		// The fade distance is 40 percent of the list height: a 500 high list at scale 1 fades
		// over 200 units above and below the origin.
		float fSizeY = m_fSizeHeight * 0.4F * fScale;

		for( int i = 0; i < m_iButtonNumbers; i++ )
		{
			if( null != m_akButton[i] )
			{
				WidgetButton pkButton = m_akButton[i];

				Vec3 vcPosition = pkButton.GetPosition();
				Vec3 vcPositionLocal = pkButton.GetPositionLocal();

				float fPositionY = vcPosition.GetY() + vcPositionLocal.GetY();

				float fDiffuseA = 0.0F;

				// Height is the widget position plus the local offset, clamped to the fade
				// distance; a button at y 100 in that list gives a ratio of 0.5.
				if( 0.0F < fPositionY )
				{
					fPositionY = Math.min( fSizeY, fPositionY );

					float fRatio = fPositionY / fSizeY;

					fDiffuseA = UtilFloat.InterpolationLinear( 0.25F, 0.85F, fRatio );
				}
				else
				{
					fPositionY = Math.max( -fSizeY, fPositionY );

					// Below the origin the clamped height is divided by the negative distance, so
					// the ratio is again between 0 and 1 and both sides fade the same way; a
					// height of exactly 0 also lands here.
					float fRatio = fPositionY / -fSizeY;

					fDiffuseA = UtilFloat.InterpolationLinear( 0.25F, 0.85F, fRatio );
				}

				Vec4 vcDiffuse = pkButton.GetDiffuse();

				pkButton.SetDiffuse( vcDiffuse.GetX(), vcDiffuse.GetY(), vcDiffuse.GetZ(), fDiffuseA );
			}
		}

		// Border lines get the same fade as the buttons so they stay in step while scrolling.
		for( int i = 0; i < m_iBorderLineNumbers; i++ )
		{
			WidgetImage pkImage = m_akBorderLine[i];

			Vec3 vcPosition = pkImage.GetPosition();
			Vec3 vcPositionLocal = pkImage.GetPositionLocal();

			float fPositionY = vcPosition.GetY() + vcPositionLocal.GetY();

			float fDiffuseA = 0.0F;

			if( 0.0F < fPositionY )
			{
				fPositionY = Math.min( fSizeY, fPositionY );

				float fRatio = fPositionY / fSizeY;

				fDiffuseA = UtilFloat.InterpolationLinear( 0.25F, 0.85F, fRatio );
			}
			else
			{
				fPositionY = Math.max( -fSizeY, fPositionY );

				float fRatio = fPositionY / -fSizeY;

				fDiffuseA = UtilFloat.InterpolationLinear( 0.25F, 0.85F, fRatio );
			}

			Vec4 vcDiffuse = pkImage.GetDiffuse();

			pkImage.SetDiffuse( vcDiffuse.GetX(), vcDiffuse.GetY(), vcDiffuse.GetZ(), fDiffuseA );
		}

		return true;
	}
}
