// Plain stand-in for AndEngine (GLES1, org.anddev.andengine): it draws nothing and uses no OpenGL.
package org.anddev.andengine.entity.particle.modifier;

/** Scales each particle from fromScale to toScale between fromTime and toTime (seconds of its life). */
public class ScaleModifier implements IParticleModifier {
	private final float fromScale;
	private final float toScale;
	private final float fromTime;
	private final float toTime;

	/**
	 * Stored only; AndEngine scales particles.
	 */
	public ScaleModifier(float pFromScale, float pToScale, float pFromTime, float pToTime) {
		fromScale = pFromScale;
		toScale = pToScale;
		fromTime = pFromTime;
		toTime = pToTime;
	}
}
