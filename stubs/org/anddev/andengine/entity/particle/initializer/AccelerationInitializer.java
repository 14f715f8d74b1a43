// Plain stand-in for AndEngine (GLES1, org.anddev.andengine): it draws nothing and uses no OpenGL.
package org.anddev.andengine.entity.particle.initializer;

/** Gives each particle this acceleration. */
public class AccelerationInitializer implements IParticleInitializer {
	private final float accelerationX;
	private final float accelerationY;

	public AccelerationInitializer(float pAccelerationX, float pAccelerationY) {
		accelerationX = pAccelerationX;
		accelerationY = pAccelerationY;
	}
}
