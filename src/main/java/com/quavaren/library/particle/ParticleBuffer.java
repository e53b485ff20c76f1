/*
 * Pool of ready-made particles whose concrete type comes from the subclass's CreateParticle.
 * Create fills every slot. DistributeParticle returns the first particle whose use flag is false,
 * doubling the pool when every slot is busy. Terminate releases all of them, and Reset runs
 * Terminate, Initialize and Create in that order.
 */
package com.quavaren.library.particle;

public abstract class ParticleBuffer {
	protected Particle[]	m_akParticles	= null;
	protected int			m_iParticlesMaximum = 0;
	public boolean Initialize(){
		m_akParticles = null;
		m_iParticlesMaximum = 0;
		return true;
	}
	public boolean Terminate(){
		if( m_akParticles != null ){
			for( int i=0; i<m_iParticlesMaximum; ++i ){
				if( m_akParticles[i] != null ){
					m_akParticles[i].SetUseBuffer(false);
					// The first failing Terminate returns false at once, leaving the earlier slots
					// nulled and the later ones untouched.
					if( !m_akParticles[i].Terminate() ){return false;}
					m_akParticles[i] = null;
				}
			}
			m_akParticles = null;
		}
		m_iParticlesMaximum = 0;
		return true;
	}
	public boolean Create( int iMaximum ){

		m_iParticlesMaximum = iMaximum;
		m_akParticles = new Particle[m_iParticlesMaximum];

		// 最大数作成
		for( int i=0;i<m_iParticlesMaximum;++i ){
			m_akParticles[i] = CreateParticle();
		}

		return true;
	}
	public boolean Reset( int iMaximum ){
		// 色々消す
		if( !Terminate() ){return false;}
		if( !Initialize() ){return false;}
		// 作り直す
		if( !Create( iMaximum ) ){return false;}
		return true;
	}

	// 空いているパーティクルを取得。
	// 空いてない場合、作る。
	public Particle DistributeParticle() {
		for( int i=0; i<m_iParticlesMaximum; ++i ){
			if( !m_akParticles[i].IsUse() ){return m_akParticles[i];}
		}

		// すべて使ってんだわ。増やすわ。返すわ。
		int iTemp = m_iParticlesMaximum; // この数字の位置に後で入れます。
		if( !Increase() ){return null;}
		return m_akParticles[iTemp];
	}


	// 増加
	private boolean Increase() {

		Particle[] akTempData = null;
		int iMaximum = Math.max( m_iParticlesMaximum * 2, 1 );

		// 一時的に格納
		akTempData = new Particle[iMaximum];

		// 現在のデータを格納
		for(int i=0; i<m_iParticlesMaximum; ++i ){
				akTempData[i] = m_akParticles[i];
		}

		// 増えた分を新たに作成
		for(int i=m_iParticlesMaximum; i<iMaximum; ++i ){
			akTempData[i] = CreateParticle();
		}

		m_akParticles = null;
		m_akParticles = akTempData;

		// ここのタイミングで数を更新
		m_iParticlesMaximum = iMaximum;

		return true;
	}

	// ABSTRACT
	protected abstract Particle CreateParticle();

	enum eType{
		eTYPE_UNKNOWN,
		eTYPE_MESH,
		eTYPE_EMITTER_CIRCLE
	}
}
