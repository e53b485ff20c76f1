/*
 * Holds the widgets' colour palette as static helpers. Each one overwrites the RGB of a Vec4 the
 * caller supplies, passes the given alpha through unchanged, and returns that same Vec4 so the
 * call can be used inline.
 */
package com.quavaren.spiraltempest.widget;

import com.quavaren.library.graphic3d.type.Vec4;

public class WidgetDiffuse
{
	// デフォルト.
	public static Vec4 SetDiffuseDefault( Vec4 vDiffuse , float fAlpha )
	{
		vDiffuse.Set( 0.156f , 0.390f , 0.449f , fAlpha );

		return vDiffuse;
	}

	/**
	 * Brighter than the default colour; the Up variant below uses the same values as the default.
	 */
	public static Vec4 SetDiffuseDefaultDown( Vec4 vDiffuse , float fAlpha )
	{
		vDiffuse.Set( 0.390f , 0.859f , 0.976f , fAlpha );

		return vDiffuse;
	}

	public static Vec4 SetDiffuseDefaultUp( Vec4 vDiffuse , float fAlpha )
	{
		vDiffuse.Set( 0.156f , 0.390f , 0.449f , fAlpha );

		return vDiffuse;
	}

	/**
	 * Orange tone; WarningUp repeats it and WarningDown shifts it to red.
	 */
	public static Vec4 SetDiffuseWarning( Vec4 vDiffuse , float fAlpha )
	{
		vDiffuse.Set( 0.970f , 0.455f , 0.000f , fAlpha );

		return vDiffuse;
	}

	public static Vec4 SetDiffuseWarningDown( Vec4 vDiffuse , float fAlpha )
	{
		vDiffuse.Set( 0.960f , 0.015f , 0.000f , fAlpha );

		return vDiffuse;
	}

	public static Vec4 SetDiffuseWarningUp( Vec4 vDiffuse , float fAlpha )
	{
		vDiffuse.Set( 0.970f , 0.455f , 0.000f , fAlpha );

		return vDiffuse;
	}

	/**
	 * Pale yellow for the extra gauge; the ready mode below is dark red.
	 */
	public static Vec4 SetDiffuseExtraGaugeDefault( Vec4 vDiffuse , float fAlpha )
	{
		vDiffuse.Set( 1.000f , 1.000f , 0.250f , fAlpha );

		return vDiffuse;
	}

	public static Vec4 SetDiffuseExtraReadyMode( Vec4 vDiffuse , float fAlpha )
	{
		vDiffuse.Set( 0.694f , 0.100f , 0.100f , fAlpha );

		return vDiffuse;
	}

	/**
	 * The two joystick cursor colours are close cyan shades.
	 */
	public static Vec4 SetDiffuseJoystickCursor01( Vec4 vDiffuse , float fAlpha )
	{
		vDiffuse.Set( 0.172f , 0.823f , 1.000f , fAlpha );

		return vDiffuse;
	}

	public static Vec4 SetDiffuseJoystickCursor02( Vec4 vDiffuse , float fAlpha )
	{
		vDiffuse.Set( 0.078f , 0.988f , 0.976f , fAlpha );

		return vDiffuse;
	}

	/**
	 * Orange again; Extra01Up repeats it and Extra01Down is a yellower orange.
	 */
	public static Vec4 SetDiffuseExtra01( Vec4 vDiffuse , float fAlpha )
	{
		vDiffuse.Set( 0.968f , 0.429f , 0.000f , fAlpha );

		return vDiffuse;
	}

	public static Vec4 SetDiffuseExtra01Down( Vec4 vDiffuse , float fAlpha )
	{
		vDiffuse.Set( 0.957f , 0.742f , 0.000f , fAlpha );

		return vDiffuse;
	}

	public static Vec4 SetDiffuseExtra01Up( Vec4 vDiffuse , float fAlpha )
	{
		vDiffuse.Set( 0.968f , 0.429f , 0.000f , fAlpha );

		return vDiffuse;
	}
}
