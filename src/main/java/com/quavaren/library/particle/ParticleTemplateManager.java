/*
 * Holds a growable array of particle templates and finds them by id. Add appends and doubles the
 * capacity when the array is full, so it works even before Create. GetTemplate scans only the
 * filled slots for the first matching GetId. Terminate calls each template's Terminate and
 * releases the array, and Reset chains Terminate, Initialize and Create.
 */
package com.quavaren.library.particle;

public class ParticleTemplateManager
{
	private Particle[] m_akParticles;
	private int m_iParticlesMaximum;
	private int m_iParticlesNumbers;

	public ParticleTemplateManager()
	{
		m_akParticles = null;
		m_iParticlesMaximum = 0;
		m_iParticlesNumbers = 0;
	}

	public boolean Initialize()
	{
		m_akParticles = null;
		m_iParticlesMaximum = 0;
		m_iParticlesNumbers = 0;

		return true;
	}

	public boolean Terminate()
	{
		if (m_akParticles != null)
		{
			// If one template fails to terminate, the method stops there, leaving that entry,
			// later entries and the array in place.
			for (int ii = 0; ii < m_iParticlesMaximum; ii++)
			{
				if (m_akParticles[ii] != null)
				{
					if (!m_akParticles[ii].Terminate())
					{
						return false;
					}
					m_akParticles[ii] = null;
				}
			}
			m_akParticles = null;
		}

		m_iParticlesMaximum = 0;
		m_iParticlesNumbers = 0;
		return true;
	}

	public boolean Create(int p_iMaximum)
	{
		m_iParticlesMaximum = p_iMaximum;
		m_iParticlesNumbers = 0;

		m_akParticles = new Particle[m_iParticlesMaximum];

		return true;
	}

	public boolean Reset(int p_iMaximum)
	{
		if (!Terminate())
		{
			return false;
		}

		if (!Initialize())
		{
			return false;
		}

		if (!Create(p_iMaximum))
		{
			return false;
		}

		return true;
	}

	public boolean Add(Particle p_particle)
	{
		// A full array, including the zero-capacity state before Create, is grown before the new
		// entry is stored.
		if (m_iParticlesNumbers == m_iParticlesMaximum)
		{
			if (!Increase())
			{
				return false;
			}
		}

		m_akParticles[m_iParticlesNumbers] = p_particle;
		m_iParticlesNumbers++;

		return true;
	}

	private boolean Increase()
	{
		//  容量0からでも最低1つは確保する
		int iMaximum = Math.max(1, m_iParticlesMaximum * 2);

		// For example, a capacity of 4 grows to 8, and the old entries keep their indices.
		Particle[] akParticles = new Particle[iMaximum];

		for (int ii = 0; ii < m_iParticlesMaximum; ii++)
		{
			akParticles[ii] = m_akParticles[ii];
		}

		for (int ii = m_iParticlesMaximum; ii < iMaximum; ii++)
		{
			akParticles[ii] = null;
		}

		m_akParticles = null;
		m_akParticles = akParticles;
		m_iParticlesMaximum = iMaximum;

		return true;
	}

	public Particle GetTemplate(int p_iTemplateId)
	{
		//  テンプレートIDと同じIDを検索
		for (int ii = 0; ii < m_iParticlesNumbers; ii++)
		{
			// The search is linear, and the first template with a matching id wins if ids repeat.
			if (p_iTemplateId == m_akParticles[ii].GetId())
			{
				return m_akParticles[ii];
			}
		}

		return null;
	}
}
