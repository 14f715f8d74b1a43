// Plain stand-in for AndEngine (GLES1, org.anddev.andengine): it draws nothing and uses no OpenGL.
package org.anddev.andengine.entity.particle.modifier;

/** Fades each particle from fromAlpha to toAlpha between fromTime and toTime. */
public class AlphaModifier implements IParticleModifier {
	private final float fromAlpha;
	private final float toAlpha;
	private final float fromTime;
	private final float toTime;

	/**
	 * Stored only; AndEngine fades particles.
	 */
	public AlphaModifier(float pFromAlpha, float pToAlpha, float pFromTime, float pToTime) {
		fromAlpha = pFromAlpha;
		toAlpha = pToAlpha;
		fromTime = pFromTime;
		toTime = pToTime;
	}
}
