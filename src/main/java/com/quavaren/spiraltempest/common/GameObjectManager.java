/*
 * Holds GameObject references in a packed array that starts with sixteen slots after Create and
 * doubles whenever Add finds it full. Entries occupy indices 0 to count-1, and every later slot is
 * null. Terminate, Delete of all, Delete by object and Delete by index each call the entry's own
 * Terminate before clearing its slot, and return false as soon as one fails. Find matches by
 * reference only.
 */
package com.quavaren.spiraltempest.common;

public class GameObjectManager
{
	static final public int eDATA_NUMBERS    = 16; // game object data numbers.	

	//////////////////
	// ----- variable
	/////////////////

	GameObject[] m_akData = null;

	/**
	 * Capacity of m_akData, which is zero until Create sets it to eDATA_NUMBERS and is then
	 * doubled by each Increase.
	 */
	private int  m_iDataMaximum = 0;
	private int  m_iDataNumbers = 0;


	////////////////////////////////////////////////////////
	// ----- initialize, terminate, create, reset.
	////////////////////////////////////////////////////////

	public boolean Initialize()
	{
		m_akData = null;

		m_iDataMaximum = 0;
		m_iDataNumbers = 0;

		return true;
	}
	
	public boolean Terminate()
	{
		if( m_akData != null )
		{
			// Unlike the parameterless Delete, this also drops the array itself, so Create or
			// Reset must run before the next Add.
			for( int i = 0; i < m_iDataNumbers; ++i )
			{
				if( m_akData[i].Terminate() == false ) return false;
				m_akData[i] = null;
			}
			m_akData = null;
		}

		m_iDataMaximum = 0;
		m_iDataNumbers = 0;

		return true;
	}

	public boolean Create()
	{
		m_iDataMaximum = eDATA_NUMBERS;
		m_iDataNumbers = 0;
		m_akData       = new GameObject[m_iDataMaximum];

		for( int i = 0; i < m_iDataMaximum; ++i ) m_akData[i] = null;
		
		return true;
	}

	public boolean Reset()
	{
		// Existing entries are ended first, then the fields are cleared, then a fresh sixteen-slot
		// array is built. A failure in Terminate stops before the array is rebuilt.
		if( Terminate() == false ) return false;
		if( Initialize() == false ) return false;
		if( Create() == false ) return false;
		return true;
	}

	////////////////////////////////////////////////////////
	// ----- add, delete
	////////////////////////////////////////////////////////

	public boolean Add( GameObject kData )
	{
		if( m_iDataNumbers == m_iDataMaximum )
		{
			if( Increase() == false ) return false;
		}

		m_akData[m_iDataNumbers] = kData;
		++m_iDataNumbers;

		return true;
	}

	private boolean Increase()
	{
		// Capacity goes 16, 32, 64 and so on, and the old references are copied to the same
		// indices.
		int iNewMaximum = (m_iDataMaximum * 2);
		GameObject[] akNewData = new GameObject[iNewMaximum];
	
		for( int i = 0; i < m_iDataMaximum; ++i )
			akNewData[i] = m_akData[i];
		
		for( int i = m_iDataMaximum; i < iNewMaximum; ++i )
			akNewData[i] = null;
		
		m_akData       = null;
		m_akData       = akNewData;
	
		m_iDataMaximum = iNewMaximum;

		return true;
	}

	public boolean Delete()
	{
		if( m_iDataNumbers == 0 ) return true;

		for( int i = 0; i < m_iDataNumbers; ++i )
		{
			if( m_akData[i].Terminate() == false ) return false;
			m_akData[i] = null;
		}

		m_iDataNumbers = 0;
		
		return true;
	}

	public boolean Delete( GameObject kData )
	{
		// Nothing to remove counts as success, while an object not held here gives false.
		if( m_iDataNumbers == 0 || kData == null ) return true;

		// find input data index.
		int i = Find( kData );
		if( -1 == i ) return false;

		return Delete( i );
	}

	public boolean Delete( int iIndex )
	{
		int i;

		if( m_iDataNumbers == 0 ) return true;
		
		if( m_akData[iIndex].Terminate() == false ) return false;
		m_akData[iIndex] = null;
		
		// Later entries move down to close the gap. With three entries, deleting index 0 moves 1
		// and 2 to 0 and 1 and clears slot 2.
		if( iIndex != (m_iDataNumbers - 1 ) && 1 < m_iDataNumbers )
		{
			for( i = (iIndex+1); i < m_iDataNumbers; ++i )
				m_akData[i - 1] = m_akData[i];
			
			m_akData[m_iDataNumbers - 1] = null;
		}
		
		--m_iDataNumbers;

		return true;
	}

	////////////////////////////////////////////////////////
	//  ----- find, access
	////////////////////////////////////////////////////////

	public int Find( GameObject kData )
	{
		if( m_iDataNumbers == 0 || kData == null ) return -1;
		
		for( int i = 0; i < m_iDataNumbers; ++i )
		{
			// Comparison is by reference, so a different object with equal content is not found.
			if( kData == m_akData[i] ) return i;
		}

		return -1;
	}

	public GameObject GetData( int iIndex )
	{
		return m_akData[iIndex];
	}

	public int GetDataNumbers()
	{
		return m_iDataNumbers;
	}
}
