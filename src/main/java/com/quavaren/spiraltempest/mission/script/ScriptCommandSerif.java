/*
 * Passes a tagged line of text to the shared serif manager, with a colour and a wait-frame
 * interval read from the script. LoadScript reads the tag, the red, green and blue parts and the
 * wait frames from fixed positions, and keeps the script property. ExcuteScript writes the text
 * and then resets that property's touch counter, so LoadScript or CloneScript must run before it.
 */
package com.quavaren.spiraltempest.mission.script;

import com.quavaren.library.graphic3d.camera.Camera;
import com.quavaren.library.graphic3d.type.Rgba;

public class ScriptCommandSerif extends ScriptCommand
{
	private String				m_strSerifDataTagName	= null;
	private Rgba				m_kRgba					= null;
	private int					m_iWaitFrame			= 0;

	// スクリプトプロパティ
	private ScriptProperty		m_kScriptProperty	= null;

	public ScriptCommandSerif() {}

	@Override public ScriptCommand New()
	{
		return new ScriptCommandSerif();
	}

	@Override protected void CloneScript( final ScriptCommand src )
	{
		final ScriptCommandSerif	p	= (ScriptCommandSerif)src;
		m_strSerifDataTagName			= p.GetSerifDataTagName();
		// The clone gets its own Rgba filled by Set, while the tag string and the script property
		// are shared with the source.
		m_kRgba							= new Rgba();
		m_kRgba.Set( p.GetRgba() );
		m_iWaitFrame					= p.GetWaitFrame();
		m_kScriptProperty				= p.GetScriptProperty();

		return;
	}

	@Override protected boolean InitializeScript()
	{
		m_eCommand				= ScriptCommand.eCommand.eCOMMAND_SERIF;
		m_strSerifDataTagName	= null;
		m_kRgba					= null;
		m_iWaitFrame			= 0;
		m_kScriptProperty		= null;

		return true;
	}
	@Override protected boolean TerminateScript()
	{
		m_strSerifDataTagName	= null;
		m_kRgba					= null;
		m_iWaitFrame			= 0;
		m_kScriptProperty		= null;

		return true;
	}
	@Override protected int LoadScript( final String list[], final int iReadN, final ScriptProperty kScriptProperty )
	{
		// セリフデータタグ名
		m_strSerifDataTagName = list[ 1 ];

		// 文字の色
		m_kRgba = new Rgba();

		// R
		int iRed = Integer.parseInt( list[ 4 ] );

		// G
		int iGreen = Integer.parseInt( list[ 5 ] );

		// B
		int iBlue = Integer.parseInt( list[ 6 ] );

		// アルファは255固定
		m_kRgba.Set( iRed, iGreen, iBlue, 255 );

		// 描画する間隔
		m_iWaitFrame = Integer.parseInt( list[ 9 ] );

		// space brace
		int iBrace = 10;
		// frame brace
		m_iCount = LoadScriptFrame( list[ iBrace ], list[ iBrace + 2 ], kScriptProperty );
		m_kScriptProperty = kScriptProperty;

		return -1;
	}
	@Override protected boolean ExcuteScript()
	{
		m_kSerifManager.WriteSerifText( m_strSerifDataTagName, m_kRgba.GetR(), m_kRgba.GetG(), m_kRgba.GetB(), m_iWaitFrame );
		// The touch counter is reset each time a line is written. With a null property, as after
		// InitializeScript, this throws NullPointerException.
		m_kScriptProperty.ResetTouchCounter();

		return true;
	}

	@Override public boolean Preload( final Camera p ) { return true; }

	public String GetSerifDataTagName() { return m_strSerifDataTagName; }
	public Rgba GetRgba() { return m_kRgba; }
	public int GetWaitFrame() { return m_iWaitFrame; }
	public ScriptProperty GetScriptProperty() { return m_kScriptProperty; }
}
