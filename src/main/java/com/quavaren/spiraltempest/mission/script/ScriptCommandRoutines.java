/*
 * Abstract base for commands that hold a nested list of child commands together with the
 * ScriptMission they belong to. LoadHeader parses a header token that ends in an opening brace
 * into an id and frame data, and takes the mission from the script property. CreateArray builds an
 * empty child array. CloneScript deep-copies the children by creating each one with New and
 * filling it with Clone, while sharing the mission reference. TerminateScript drops the mission,
 * then resets and releases the array.
 */
package com.quavaren.spiraltempest.mission.script;

import com.quavaren.library.graphic3d.camera.Camera;
import com.quavaren.spiraltempest.common.GameObject;

public abstract class ScriptCommandRoutines extends ScriptCommand
{
	// チャンクミッション
	protected ScriptMission					m_kScriptMission	= null;
	// コマンド保持配列
	protected ScriptCommandArrayManager		m_kScriptArray		= null;

	@Override protected void CloneScript( final ScriptCommand src )
	{
		final ScriptCommandRoutines	p	= (ScriptCommandRoutines)src;
		m_kScriptMission				= (ScriptMission)p.GetScriptMission();

		// 配列を生成する
		if( false == CreateArray() ) { return; }

		for( int i = 0, iLoop = p.GetCommandNumbers(); i < iLoop; i++ )
		{
			final ScriptCommand	q	= p.GetCommand( i );
			final ScriptCommand	r	= q.New();

			r.Clone( q );
			if( false == m_kScriptArray.Add( r ) ) { return; }
		}

		return;
	}
	protected boolean InitializeArray()
	{
		// This only drops the reference; unlike TerminateArray, it does not reset the old array
		// first.
		m_kScriptArray = null;

		return true;
	}
	@Override protected boolean TerminateScript()
	{
		m_kScriptMission = null;

		if( false == TerminateArray() ) { return false; }

		return true;
	}

	protected boolean TerminateArray()
	{
		if( null != m_kScriptArray )
		{
			// The array is reset through Initialize before the reference is dropped. If the reset
			// fails, the reference stays in place and termination fails.
			if( false == m_kScriptArray.Initialize() ) { return false; }
			m_kScriptArray = null;
		}

		return true;
	}
	protected boolean LoadHeader( final String strToken, final ScriptProperty kScriptProperty )
	{
		// トークンの末尾の{を省く
		final String strSubToken = strToken.substring( 0, strToken.length() - 1 );
		// 空白文字で分割する
		final String list[] = new String( strSubToken ).split( "\\s+" );

		// ミッション名
		m_strId = list[ 1 ];

		// フレームを読み込む
		m_iCount = LoadScriptFrame( list[ 2 ], list[ 4 ], kScriptProperty );

		m_kScriptMission = (ScriptMission)kScriptProperty.GetScriptMission();

		return true;
	}
	protected boolean CreateArray()
	{
		m_kScriptArray = new ScriptCommandArrayManager();
		if( false == m_kScriptArray.Initialize() ) { return false; }
		if( false == m_kScriptArray.Create() ) { return false; }

		return true;
	}

	/**
	 * These accessors need an array made by CreateArray or by cloning; after InitializeArray or
	 * termination the array is null.
	 */
	public int GetCommandNumbers() { return m_kScriptArray.GetDataNumbers(); }
	public ScriptCommand GetCommand( final int i ) { return m_kScriptArray.GetData( i ); }
	public GameObject GetScriptMission() { return m_kScriptMission; }

	@Override public boolean Preload( final Camera p ) { return true; }
}
