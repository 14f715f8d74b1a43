// Plain stand-in for AndEngine (GLES1, org.anddev.andengine): it draws nothing and uses no OpenGL.
package org.anddev.andengine.entity.particle.emitter;

/** Emits particles from one point. */
public class PointParticleEmitter {
	private final float centerX;
	private final float centerY;

	public PointParticleEmitter(float pCenterX, float pCenterY) {
		centerX = pCenterX;
		centerY = pCenterY;
	}
}
