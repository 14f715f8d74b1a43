// Plain stand-in for AndEngine (GLES1, org.anddev.andengine): it draws nothing and uses no OpenGL.
package org.anddev.andengine.entity.particle.initializer;

/** Gives each particle a rotation (degrees) picked between the bounds. */
public class RotationInitializer implements IParticleInitializer {
	private final float minRotation;
	private final float maxRotation;

	public RotationInitializer(float pMinRotation, float pMaxRotation) {
		minRotation = pMinRotation;
		maxRotation = pMaxRotation;
	}
}
