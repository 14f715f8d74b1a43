// Plain stand-in for AndEngine (GLES1, org.anddev.andengine): it draws nothing and uses no OpenGL.
package org.anddev.andengine.entity.particle.initializer;

/** Gives each particle a velocity picked between the bounds. */
public class VelocityInitializer implements IParticleInitializer {
	private final float minVelocityX;
	private final float maxVelocityX;
	private final float minVelocityY;
	private final float maxVelocityY;

	public VelocityInitializer(float pMinVelocityX, float pMaxVelocityX, float pMinVelocityY, float pMaxVelocityY) {
		minVelocityX = pMinVelocityX;
		maxVelocityX = pMaxVelocityX;
		minVelocityY = pMinVelocityY;
		maxVelocityY = pMaxVelocityY;
	}
}
