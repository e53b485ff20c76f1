/*
 * Pool filled with initialized ParticleEmitterCircle instances flagged as buffer-owned; a failed
 * Initialize yields null.
 */
package com.quavaren.library.particle;

public class ParticleBufferEmitterCircle extends ParticleBuffer {
	@Override
	protected Particle CreateParticle() {
		ParticleEmitterCircle kParticle = new ParticleEmitterCircle();
		if( !kParticle.Initialize() ){return null;}
		kParticle.SetUseBuffer(true);
		return kParticle;
	}
}
