/*
 * Keeps three fixed registers, named mission, immortal and actors, plus a growable array of
 * further named registers that are found by a linear search on id. Create must run before any
 * other call, because the fixed-register accessors dereference fields and the array methods index
 * the array that only Create sets. Lookups by id return -1 when no register matches. Indexed
 * accessors are not bounds-checked against the filled count.
 */
package com.quavaren.spiraltempest.mission.script;

public class ScriptRegisterArrayManager
{
	private	ScriptRegister		m_kDataMission;
	private	ScriptRegister		m_kDataImmortal;
	private	ScriptRegister		m_kDataActors;

	private	ScriptRegister[]	m_akData;
	private	int					m_iDataMaximum;
	private	int					m_iDataNumbers;

	/**
	 * Starting capacity of the array; each time it fills, Increase doubles it.
	 */
	private	static	final	int	eDATA_NUMBERS	= 8;

	public	boolean	Initialize()
	{
		m_kDataMission	= null;
		m_kDataImmortal	= null;
		m_kDataActors	= null;

		m_akData		= null;

		m_iDataMaximum	= 0;
		m_iDataNumbers	= 0;

		return( true );
	}

	/**
	 * Stops at the first register whose Terminate returns false and returns false, leaving later
	 * registers untouched.
	 */
	public	boolean	Terminate()
	{
		if( m_kDataMission != null )
		{
			if( !m_kDataMission.Terminate() )
				return( false );
			m_kDataMission	= null;
		}
		if( m_kDataImmortal != null )
		{
			if( !m_kDataImmortal.Terminate() )
				return( false );
			m_kDataImmortal	= null;
		}
		if( m_kDataActors != null )
		{
			if( !m_kDataActors.Terminate() )
				return( false );
			m_kDataActors	= null;
		}

		if( m_akData != null )
		{
			// Only the first m_iDataNumbers slots hold registers; the rest are null.
			for( int i = 0; i < m_iDataNumbers; i++ )
			{
				if( !m_akData[ i ].Terminate() )
					return( false );
				m_akData[ i ]	= null;
			}
			m_akData	= null;
		}

		m_iDataMaximum	= 0;
		m_iDataNumbers	= 0;

		return( true );
	}

	public				boolean					Create()
	{
		m_kDataMission	= this.CreateRegister( "mission", 0 );
		if( m_kDataMission == null )
			return false;

		m_kDataImmortal	= this.CreateRegister( "immortal", 0 );
		if( m_kDataImmortal == null )
			return false;

		// The actors register starts at -1 while the other two start at 0.
		m_kDataActors	= this.CreateRegister( "actors", -1 );
		if( m_kDataActors == null )
			return false;

		m_iDataMaximum	= eDATA_NUMBERS;
		m_iDataNumbers	= 0;

		m_akData	= new ScriptRegister[ m_iDataMaximum ];
		for( int i = 0; i < m_iDataMaximum; i++ )
		{
			m_akData[ i ] = null;
		}

		return( true );
	}

	public				boolean					AddRegister( String strId, int iValue )
	{
		ScriptRegister kScriptRegister	= this.CreateRegister( strId, iValue );
		if( null == kScriptRegister )
		{
			return( false );
		}

		// For example, the ninth add finds 8 of 8 slots filled and doubles the capacity to 16
		// before storing.
		if (m_iDataNumbers == m_iDataMaximum)
		{
			if (!this.Increase())
			{
				return false;
			}
		}

		m_akData[ m_iDataNumbers ]	= kScriptRegister;
		m_iDataNumbers++;

		return( true );
	}

	/**
	 * Returns null only when Initialize fails; Create then replaces the -1 that Initialize stored
	 * with iValue.
	 */
	private				ScriptRegister			CreateRegister( String strId, int iValue )
	{
		ScriptRegister	kScriptRegister;

		kScriptRegister	= new ScriptRegister();

		if( !kScriptRegister.Initialize() )
		{
			return( null );
		}

		kScriptRegister.Create( strId, iValue );

		return	kScriptRegister;
	}

	public				boolean					IncreaseRegister( String id )
	{
		int	iRegisterIndex	= this.FindRegister( id );
		if( -1 == iRegisterIndex )
		{
			return( false );
		}
		// Only the first register with a matching id changes, because FindRegister stops at the
		// first match.
		m_akData[ iRegisterIndex ].Increase();
		
		return( true );
	}
	public				void					IncreaseRegisterMission()
	{
		m_kDataMission.Increase();
	}
	public				void					IncreaseRegisterImmortal()
	{
		m_kDataImmortal.Increase();
	}
	public				void					IncreaseRegisterActors()
	{
		m_kDataActors.Increase();
	}

	public				boolean					DecreaseRegister( String id )
	{
		int	iRegisterIndex	= this.FindRegister( id );
		if( -1 == iRegisterIndex )
		{
			return( false );
		}
		m_akData[ iRegisterIndex ].Decrease();

		return( true );
	}
	public				void					DecreaseRegisterMission()
	{
		m_kDataMission.Decrease();
	}
	public				void					DecreaseRegisterImmortal()
	{
		m_kDataImmortal.Decrease();
	}
	public				void					DecreaseRegisterActors()
	{
		m_kDataActors.Decrease();
	}

	/**
	 * Copies the old references into an array twice the size and leaves the new slots null; always
	 * returns true.
	 */
	private				boolean					Increase()
	{
		int					iDataMaximum;
		ScriptRegister[]	akData;

		iDataMaximum	= m_iDataMaximum * 2;

		akData	= new ScriptRegister[ iDataMaximum ];

		for (int i = 0; i < m_iDataMaximum; i++)
		{
			akData[i] = m_akData[ i ];
		}
		for( int i = m_iDataMaximum; i < iDataMaximum; i++ )
		{
			akData[ i ]	= null;
		}

		m_akData	= null;

		m_akData		= akData;
		m_iDataMaximum	= iDataMaximum;

		return( true );
	}

	public				int						FindRegister( String id )
	{
		// With duplicate ids, the earliest added register is found.
		if( ( m_iDataNumbers == 0 ) || ( id == null ) )
			return -1;

		for( int i = 0; i < m_iDataNumbers; i++ )
		{
			// compareTo returning 0 means an exact, case-sensitive match.
			if( id.compareTo( m_akData[i].GetId() ) == 0 )
				return i;
		}

		return( -1 );
	}

	public				void					SetRegisterMissionValue( int value )
	{
		m_kDataMission.SetValue( value );
	}
	public				void					SetRegisterImmortalValue( int value )
	{
		m_kDataImmortal.SetValue( value );
	}
	public				void					SetRegisterActorsValue( int value )
	{
		m_kDataActors.SetValue( value );
	}
	/**
	 * The index must be below GetRegisterNumbers; a null slot or an index out of range throws.
	 */
	public				void					SetRegisterValue( int index, int value )
	{
		m_akData[ index ].SetValue( value );
	}
	public				boolean					SetRegisterValue( String id, int value )
	{
		int	iRegisterIndex	= this.FindRegister( id );
		if( -1 == iRegisterIndex )
		{
			return( false );
		}
		m_akData[ iRegisterIndex ].SetValue( value );
		
		return( true );
	}

	public				int						GetRegisterMissionValue()
	{
		return	m_kDataMission.GetValue();
	}
	public				int						GetRegisterImmortalValue()
	{
		return	m_kDataImmortal.GetValue();
	}
	public				int						GetRegisterActorsValue()
	{
		return	m_kDataActors.GetValue();
	}
	public				int						GetRegisterValue( int index )
	{
		return	m_akData[ index ].GetValue();
	}
	/**
	 * A missing id returns -1, which a caller cannot tell apart from a register that holds -1.
	 */
	public				int						GetRegisterValue( String id )
	{
		int				iRegisterIndex	= this.FindRegister( id );
		if( -1 == iRegisterIndex )
		{
			return( -1 );
		}
		
		return	m_akData[ iRegisterIndex ].GetValue();
	}
	public				int						GetRegisterNumbers()
	{
		return( m_iDataNumbers );
	}
}
