/*
 * Same pool for ParticleMesh instances; a failed Initialize leaves that slot null.
 */
package com.quavaren.library.particle;

public class ParticleBufferMesh extends ParticleBuffer {
	@Override
	protected Particle CreateParticle() {
		ParticleMesh kParticle = new ParticleMesh();
		if( !kParticle.Initialize() ){return null;}
		kParticle.SetUseBuffer(true);
		return kParticle;
	}
}
