/*
 * Gives action buttons helpers that recolour a sprite by state. Each helper reads the sprite's
 * current diffuse vector, hands it with an alpha to the matching WidgetDiffuse method, and writes
 * the vector back through SetDiffuse. WidgetButtonActionDash uses the Default, DefaultDown and
 * DefaultUp helpers for its DEFAULT, DOWN and UP states. The Extra01 set follows the same pattern.
 */
package com.quavaren.spiraltempest.widget;

import com.quavaren.library.graphic3d.type.Vec4;

//---------------------------------------------------------------------------------------------
// アクションボタンの基底クラスとなるクラス
//---------------------------------------------------------------------------------------------
public abstract class WidgetButtonAction extends WidgetButton
{
	/**
	 * Multiplies the camera's scaled width when sizing button geometry. At a scaled width of 2.0,
	 * corner coordinates are multiplied by 1.8.
	 */
	public static final float	eBUTTON_SCALE						= 0.9f;						// ボタンスケール

	//-----------------------------------------------------------------------------------------
	// 通常状態にする
	//-----------------------------------------------------------------------------------------
	protected void SetDiffuseDefault( WidgetSprite kWidgetSprite, float fAlpha )
	{
		Vec4 vDiffuse = kWidgetSprite.GetDiffuse();

		// The same vector read above is passed back to the sprite, so whatever WidgetDiffuse
		// writes into it becomes the sprite's colour.
		WidgetDiffuse.SetDiffuseDefault( vDiffuse, fAlpha );

		kWidgetSprite.SetDiffuse( vDiffuse );
	}

	//-----------------------------------------------------------------------------------------
	// 親が通常状態の時の押した状態にする
	//-----------------------------------------------------------------------------------------
	protected void SetDiffuseDefaultDown( WidgetSprite kWidgetSprite, float fAlpha )
	{
		Vec4 vDiffuse = kWidgetSprite.GetDiffuse();

		WidgetDiffuse.SetDiffuseDefaultDown( vDiffuse, fAlpha );

		kWidgetSprite.SetDiffuse( vDiffuse );
	}

	//-----------------------------------------------------------------------------------------
	// 親が通常状態の時の押した後の状態にする
	//-----------------------------------------------------------------------------------------
	protected void SetDiffuseDefaultUp( WidgetSprite kWidgetSprite, float fAlpha )
	{
		Vec4 vDiffuse = kWidgetSprite.GetDiffuse();

		WidgetDiffuse.SetDiffuseDefaultUp( vDiffuse, fAlpha );

		kWidgetSprite.SetDiffuse( vDiffuse );
	}

	//-----------------------------------------------------------------------------------------
	// 親が特殊01状態にする
	//-----------------------------------------------------------------------------------------
	protected void SetDiffuseExtra01( WidgetSprite kWidgetSprite, float fAlpha )
	{
		Vec4 vDiffuse = kWidgetSprite.GetDiffuse();

		WidgetDiffuse.SetDiffuseExtra01( vDiffuse, fAlpha );

		kWidgetSprite.SetDiffuse( vDiffuse );
	}

	//-----------------------------------------------------------------------------------------
	// 親が特殊01状態の時の押した状態にする
	//-----------------------------------------------------------------------------------------
	protected void SetDiffuseExtra01Down( WidgetSprite kWidgetSprite, float fAlpha )
	{
		Vec4 vDiffuse = kWidgetSprite.GetDiffuse();

		WidgetDiffuse.SetDiffuseExtra01Down( vDiffuse, fAlpha );

		kWidgetSprite.SetDiffuse( vDiffuse );
	}

	//-----------------------------------------------------------------------------------------
	// 親が特殊01状態の時の押した後の状態にする
	//-----------------------------------------------------------------------------------------
	protected void SetDiffuseExtra01Up( WidgetSprite kWidgetSprite, float fAlpha )
	{
		Vec4 vDiffuse = kWidgetSprite.GetDiffuse();

		WidgetDiffuse.SetDiffuseExtra01Up( vDiffuse, fAlpha );

		kWidgetSprite.SetDiffuse( vDiffuse );
	}

}
