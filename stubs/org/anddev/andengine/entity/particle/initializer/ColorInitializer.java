// Plain stand-in for AndEngine (GLES1, org.anddev.andengine): it draws nothing and uses no OpenGL.
package org.anddev.andengine.entity.particle.initializer;

/** Gives each particle this colour (red, green, blue from 0 to 1). */
public class ColorInitializer implements IParticleInitializer {
	private final float red;
	private final float green;
	private final float blue;

	public ColorInitializer(float pRed, float pGreen, float pBlue) {
		red = pRed;
		green = pGreen;
		blue = pBlue;
	}
}
