/*
 * Keeps an ordered, growable array of ScriptCommand objects. Create allocates eight slots and Add
 * appends, doubling the capacity when it is full. GetData, GetDataNumbers and FindScriptCommand
 * read the filled prefix. Terminate calls Terminate on each stored command and drops it. Create
 * must run before Add, because Add indexes m_akData directly.
 */
package com.quavaren.spiraltempest.mission.script;

public class ScriptCommandArrayManager
{
	private ScriptCommand[] m_akData = null;
	/**
	 * Capacity of m_akData; m_iDataNumbers counts the slots filled from index 0 and never exceeds
	 * this value.
	 */
	private int m_iDataMaximum = 0;
	private int m_iDataNumbers = 0;

	private static final int eDATA_NUMBERS = 8;

	public ScriptCommandArrayManager()
	{

	}

	public boolean Initialize()
	{
		this.m_akData = null;
		this.m_iDataMaximum = 0;
		this.m_iDataNumbers = 0;
		return true;
	}

	public boolean Terminate()
	{
		if( null != this.m_akData )
		{
			for( int i = 0 ; i < this.m_iDataNumbers ; i++ )
			{
				if( false == this.m_akData[ i ].Terminate() )
				{
					// Stops at the first command whose Terminate fails and returns false, leaving
					// that command, the later ones and the counts in place.
					return false;
				}
				this.m_akData[ i ] = null;
			}
			this.m_akData = null;
		}
		this.m_iDataMaximum = 0;
		this.m_iDataNumbers = 0;
		return true;
	}

	public boolean Create()
	{
		this.m_iDataMaximum = eDATA_NUMBERS;
		this.m_iDataNumbers = 0;
		this.m_akData = new ScriptCommand[ this.m_iDataMaximum ];

		for( int i = 0 ; i < this.m_iDataMaximum ; i++ )
		{
			this.m_akData[ i ] = null;
		}

		return true;
	}

	public boolean Add( ScriptCommand kData )
	{
		// With 8 of 8 slots filled, Increase raises the capacity to 16 before the new command is
		// written at index 8.
		if( this.m_iDataNumbers == this.m_iDataMaximum )
		{
			if( false == this.Increase() )
			{
				return false;
			}
		}

		this.m_akData[ this.m_iDataNumbers ] = kData;
		this.m_iDataNumbers++;

		return true;
	}

	private boolean Increase()
	{
		// Capacity doubles on each growth: 8, then 16, then 32.
		int iDataMaximum = this.m_iDataMaximum * 2;
		ScriptCommand[] akData = new ScriptCommand[ iDataMaximum ];

		for( int i = 0 ; i < this.m_iDataMaximum ; i++ )
		{
			akData[ i ] = this.m_akData[ i ];
		}
		// Existing entries keep their indexes; the new upper half starts empty.
		for( int i = this.m_iDataMaximum ; i < iDataMaximum ; i++ )
		{
			akData[ i ] = null;
		}

		this.m_akData = null;
		this.m_akData = akData;
		this.m_iDataMaximum = iDataMaximum;

		return true;
	}

	public ScriptCommand FindScriptCommand( ScriptCommand.eCommand eCommand, String strId )
	{
		ScriptCommand kFindScriptCommand = null;
		for( int i = 0 ; i < this.m_iDataNumbers ; i++ )
		{
			ScriptCommand kScriptCommand = this.m_akData[ i ];
			// Filters on command type first, then compares ids character by character. It returns
			// the first match in insertion order, or null if none matches. Both strId and the id
			// of each type-matched command must be non-null.
			if( eCommand == kScriptCommand.GetCommand() )
			{
				boolean bEqual = true;
				String strCompareId = kScriptCommand.GetId();
				if( strId.length() != strCompareId.length() )
				{
					bEqual = false;
				}
				else
				{
					int iIdLenght = strId.length();
					for( int iIndex = 0 ; iIndex < iIdLenght ; iIndex++ )
					{
						if( strId.charAt( iIndex ) != strCompareId.charAt( iIndex ) )
						{
							bEqual = false;
							break;
						}
					}
				}

				if( bEqual )
				{
					kFindScriptCommand = kScriptCommand;
					break;
				}
			}
		}

		return kFindScriptCommand;
	}

	public ScriptCommand GetData( int iIndex )
	{
		// Only the array capacity bounds the index, not m_iDataNumbers; an index past the count
		// but inside the capacity returns null.
		return this.m_akData[ iIndex ];
	}
	public int GetDataNumbers()
	{
		return this.m_iDataNumbers;
	}
}
