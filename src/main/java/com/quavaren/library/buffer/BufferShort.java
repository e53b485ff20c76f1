package com.quavaren.library.buffer;

public class BufferShort
{
	protected static final int	eMAXIMUM_DEFAULT					= 4;

	protected short[]					m_aiData					= null;
	protected int						m_iDataDefault				= 0;
	protected int						m_iDataMaximum				= 0;
	protected int						m_iDataNumbers				= 0;

	// Initialize
	public boolean Initialize()
	{
		m_aiData = null;
		m_iDataDefault = 0;
		m_iDataMaximum = 0;
		m_iDataNumbers = 0;

		return true;
	}

	// Terminate
	public boolean Terminate()
	{
		if(m_aiData != null)
		{
			m_aiData = null;
		}

		m_iDataDefault = 0;
		m_iDataMaximum = 0;
		m_iDataNumbers = 0;

		return true;
	}

	// Create
	public boolean Create(int maximum)
	{
		m_iDataDefault = maximum;
		m_iDataMaximum = maximum;
		m_iDataNumbers = 0;
		m_aiData = new short[m_iDataMaximum];

		return true;
	}

	// AddData
	public boolean AddData(short data)
	{
		if(m_iDataMaximum == m_iDataNumbers)
		{
			IncreaseBuffer();
		}

		m_aiData[m_iDataNumbers] = data;
		m_iDataNumbers++;

		return true;
	}

	// IncreaseBuffer
	protected void IncreaseBuffer()
	{
		// declaration
		short[]  tempData = null;

		// create temp buffer
		int  newMaximum = (m_iDataMaximum > 0) ? m_iDataMaximum*2 : eMAXIMUM_DEFAULT;
		tempData = new short[newMaximum];

		// copy saved data from original buffer
		for(int i = 0; i < m_iDataMaximum; i++)
		{
			tempData[i] = m_aiData[i];
		}

		// remove original buffer
		m_aiData = null;
		m_aiData = tempData;

		// now, you can use temp buffer as buffer
		m_iDataMaximum = newMaximum;
	}

	// Optimize
	public void Optimize()
	{
		// create a temp buffer
		short[]  tempData = new short[m_iDataNumbers];

		// copy current data
		for(int i = 0; i < m_iDataNumbers; i++)
		{
			tempData[i] = m_aiData[i];
		}

		// remove original buffer
		m_aiData = null;
		m_aiData = tempData;

		// now, you can use your new buffer
		m_iDataMaximum = m_iDataNumbers;
	}

	// Reset
	public void Reset()
	{
		// declaration
		int  maximum = 0;

		// backup current maximum value
		maximum = m_iDataDefault;

		// terminate current buffer
		Terminate();

		// initialize again
		Initialize();

		// create new buffer
		Create(maximum);
	}
	public void ResetNumbers()
	{
		m_iDataNumbers = 0;
	}

	// SetData
	public boolean SetData(int index, short data)
	{
		// check validation
		if(index >= m_iDataMaximum || index < 0)
			return false;

		// set data
		m_aiData[index] = data;

		return true;
	}

	// GetData
	public int GetDataMaximum()
	{
		return m_iDataMaximum;
	}
	public int GetDataNumbers()
	{
		return m_iDataNumbers;
	}
	public short GetData(int index)
	{
		return m_aiData[index];
	}
	public short[] GetData()
	{
		return m_aiData;
	}
}
