// Plain stand-in for AndEngine (GLES1, org.anddev.andengine): it draws nothing and uses no OpenGL.
package org.anddev.andengine.entity.particle.modifier;

/** Changes each particle's colour from the from to the to values between fromTime and toTime. */
public class ColorModifier implements IParticleModifier {
	private final float fromRed;
	private final float toRed;
	private final float fromGreen;
	private final float toGreen;
	private final float fromBlue;
	private final float toBlue;
	private final float fromTime;
	private final float toTime;

	/**
	 * Stored only; AndEngine recolours each particle over time.
	 */
	public ColorModifier(float pFromRed, float pToRed, float pFromGreen, float pToGreen, float pFromBlue, float pToBlue, float pFromTime, float pToTime) {
		fromRed = pFromRed;
		toRed = pToRed;
		fromGreen = pFromGreen;
		toGreen = pToGreen;
		fromBlue = pFromBlue;
		toBlue = pToBlue;
		fromTime = pFromTime;
		toTime = pToTime;
	}
}
